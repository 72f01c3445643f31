/*
 * Loads one performance assessment from the server by the "id" passed in the starting Intent and
 * shows its title, month, total score, indicator rows, approvers and cc recipients. Users can then
 * edit each indicator's title, weight and content and send the result back. initView reads the
 * stored token and extras, sets up the lists and calls SendImages. Its success callback fills
 * ZhidList and copies each row's fields into the data map under a field name plus row index.
 * SavedEdit overwrites those entries as the adapter reports edits, and a click on ll3 rebuilds the
 * indicator JSON from the map and posts it through ApprgooutLogin.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditListAdapter9;
import com.example.dell.zfqy.Adapter.AuditListAdapters3;
import com.example.dell.zfqy.Adapter.SuperiorListAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.PerformanceBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements SuperiorListAdapter.SaveEditListener so the indicator adapter can push each row's
 * edited text back into the data map through SavedEdit.
 */
public class ModifyPerformanceDetailsActivity extends BaseActivityMvp implements SuperiorListAdapter.SaveEditListener{
    private Gson gson;
    /**
     * zhid holds the list exactly as parsed from the detail response, and ZhidList is the copy
     * handed to the indicator adapter. The submit loop sizes its JSON array by ZhidList.
     */
    private List<PerformanceBean.InfoBean.ZhibBean> zhid = new ArrayList<>();
    private List<PerformanceBean.InfoBean.ZhibBean> ZhidList =new ArrayList<>();
    private List<PerformanceBean.InfoBean.ApprovalIdBean> cateList =new ArrayList<>();//提交审批
    private List<PerformanceBean.InfoBean.ApprovalIdBean> footlist =new ArrayList<>();
    private List<PerformanceBean.InfoBean.CcUseridsBean> CccateList =new ArrayList<>();//抄送人
    private List<PerformanceBean.InfoBean.CcUseridsBean> Ccfootlist =new ArrayList<>();
    private SharedPreferencesUtil perferncesUtils;
    private String UserId;
    private String App_token;
    private String department_id;
    private String Username;
    private String Is_update;

    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private RecyclerView rv;
    private RecyclerView rv1;
    private RecyclerView rv2;
    private TextView tv9;
    private RelativeLayout setting;
    private JSONArray jsonArray;
    private JSONObject jsonObject;
    private String id;
    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private LinearLayout ll4;
    private LinearLayout ll5;
    /**
     * Jxdate is only displayed in tv2, while JxTime, the numeric form of the same month from
     * getJxdate_int, is what the submit request sends as "jxdate".
     */
    private String Jxdate;
    private int JxTime;
    /**
     * Holds the editable indicator fields under keys of field name plus row position, for example
     * the second row's weight under "weight1". The submit step reads only from here, not from
     * ZhidList, so every edit must reach this map.
     */
    private HashMap<String, String> data = new HashMap<>();
    /**
     * String ids of the approvers, joined with commas into type, so ids 5 and 9 become "5,9" for
     * the approval_id parameter.
     */
    private List<String> footidlist = new ArrayList<>();
    private List<String> CcfootIdlist = new ArrayList<>();
    /**
     * type and type1 carry the joined approver and cc ids. They are only assigned when the detail
     * has entries, so on an empty list they stay null and ""+null sends the text "null".
     */
    private String type;
    private String type1;
    /**
     * Assessment id taken from the detail response rather than from the Intent extra, and sent
     * back as "id" when submitting.
     */
    private int ModifyId;
    private View view;

    @Override
    public void widgetClick(View v) {
        // Only the back button and ll3 are handled, so clicks on ll1, ll2 and ll4, which do have
        // listeners, fall through and do nothing.
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.ll3:
                maxs=0;
                try {
                    // A fresh array on each click keeps rows from an earlier failed attempt out of
                    // the upload.
                    jsonArray = new JSONArray();
                    // Reads each row from the data map by index, so edits reported through
                    // SavedEdit are included. A key that was never stored would turn into the text
                    // "null" through the string concatenation.
                    for (int i = 0; i < ZhidList.size(); i++) {
                        jsonObject = new JSONObject();
                        jsonObject.put("title", "" + data.get("title" + i));
                        jsonObject.put("weight", "" + data.get("weight" + i));
                        jsonObject.put("content", "" + data.get("content" + i));
                        jsonObject.put("type", "" +  data.get("type" + i));
                        jsonObject.put("id", "" +  data.get("id" + i));
                        // put(i, …) places each row at its own index, keeping the array order
                        // equal to the adapter's row order.
                        jsonArray.put(i,jsonObject);
                        // A weight that isn't a whole number throws here. The catch below then
                        // skips the upload and asks for the weight again.
                        maxs = Integer.parseInt(""+data.get("weight" + i));
                    }
                    // Reached only when every weight has parsed, so the request is never sent with
                    // a non-numeric weight.
                    ApprgooutLogin(1);
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(this, "权重须为整数，请重新填写!", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.modifyperformance_details_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        jsonArray = new JSONArray();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token","");//登录token
        UserId = perferncesUtils.getValue("UserId","");//用户ID
        department_id = perferncesUtils.getValue("department_id","");//部门ID
        Username = perferncesUtils.getValue("Username","");//用户名
        // getExtras returns null when the starting Intent had no extras, so callers must pass at
        // least "id" or the next line throws.
        Bundle bundle = this.getIntent().getExtras();
        id = (bundle.getString("id"));//Id
        Is_update = (bundle.getString("Is_update"));

        tv1 = (TextView) findViewById(R.id.tv1);//标题
        tv2 = (TextView) findViewById(R.id.tv2);//月份
        tv3 = (TextView) findViewById(R.id.tv3);//考核总分
        tv9 = (TextView) findViewById(R.id.tv9);

        rv = (RecyclerView) findViewById(R.id.rv);//指标

        rv1 = (RecyclerView) findViewById(R.id.rv1);//审批人
        rv2 = (RecyclerView) findViewById(R.id.rv2);//抄送人

        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        ll5 = (LinearLayout) findViewById(R.id.ll5);

        setting = (RelativeLayout) findViewById(R.id.setting);
        view = (View) findViewById(R.id.view);

        // Pan mode shifts the window so the focused input stays visible above the keyboard instead
        // of being covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//防止键盘挡住输入框

        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv1.setLayoutManager(new LinearLayoutManager(this));
        // This manager replaces the plain one set just above. It reports that it cannot scroll
        // vertically, so the approver list does not scroll on its own.
        LinearLayoutManager manager1 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止纵向滑动
                return false;
            }
        };
        rv1.setLayoutManager(manager1);

        rv2.setLayoutManager(new LinearLayoutManager(this));
        // Same non-scrolling manager for the cc list, again replacing the earlier one.
        LinearLayoutManager manager2 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止纵向滑动
                return false;
            }
        };
        rv2.setLayoutManager(manager2);

        // Is_update "1" only changes the button label. The submit click sends the same request
        // either way.
        if (TextUtils.equals(Is_update,"1")){
            tv9.setText("确定");
        }else {
            tv9.setText("提交");
        }

        SendImages();
    }



    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    //接口数据
    private void SendImages(){
        data.clear();
        footidlist.clear();
        CcfootIdlist.clear();
        ZhidList.clear();
        // The stored token goes in a Bearer header, and the assessment id is sent as a multipart
        // form field.
        OkGo.post("https://www.api-host.example/api/jxdetail")
                .tag(this)
                .headers("Authorization","Bearer "+App_token)//设置请求头
                .params("id", ""+id)
                .isMultipart(true)             // 强制使用multipart/form-data表单
                .execute(new StringCallback() {


                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {

                            Log.v("APP_image", s);
                            // Any missing or malformed field here or below throws into the catch
                            // at the end, which only logs, leaving the views unfilled.
                            PerformanceBean meet = gson.fromJson(s, PerformanceBean.class);
                            //解析解析JSON数据，此处为Gson解析

                                if (TextUtils.equals("0","" + meet.getStatus())) {
                                    Jxdate = meet.getInfo().getJxdate();
                                    JxTime = meet.getInfo().getJxdate_int();
                                    //标题
                                    tv1.setText(""+meet.getInfo().getName());
                                    //月份
                                    tv2.setText(""+Jxdate);
                                    tv3.setText(""+meet.getInfo().getWeight_count());
                                    //考核id
                                    ModifyId = meet.getInfo().getId();
                                    meet.getInfo().getStatus();
                                    zhid = meet.getInfo().getZhib();
                                    //指标
                                    if (zhid.size()>0){

                                        for (int i=0;i<zhid.size();i++){
                                            ZhidList.add(zhid.get(i));
                                        }

                                        SuperiorListAdapter chapterAdapter = new SuperiorListAdapter(ModifyPerformanceDetailsActivity.this, ZhidList);
                                        chapterAdapter.setHasStableIds(true);
                                        // A zero change duration stops the item animator from
                                        // animating row updates while fields are being edited.
                                        rv.getItemAnimator().setChangeDuration(0);
                                        rv.setAdapter(chapterAdapter);
                                    }
                                    cateList = meet.getInfo().getApproval_id();

                                    if (cateList.size()>0){

                                        for (int i=0;i<cateList.size();i++){
                                            footlist.add(cateList.get(i));
                                            footidlist.add(""+cateList.get(i).getId());
                                        }
                                        // Builds the comma list sent later as approval_id.
                                        type = (TextUtils.join(",", footidlist));
                                        AuditListAdapter9 chapterAdapter1 = new AuditListAdapter9(ModifyPerformanceDetailsActivity.this, footlist);
                                        chapterAdapter1.setHasStableIds(true);
                                        chapterAdapter1.notifyDataSetChanged();
                                        rv1.setAdapter(chapterAdapter1);
                                        rv1.setItemAnimator(null);

                                    }else {
                                        // With no approvers the list is cleared, but type keeps
                                        // whatever it held before, which is null on the first
                                        // load.
                                        rv1.setAdapter(null);
                                    }

                                    CccateList = meet.getInfo().getCc_userids();

                                    if (CccateList.size()>0){

                                        for (int i=0;i<CccateList.size();i++){
                                            Ccfootlist.add(CccateList.get(i));
                                            CcfootIdlist.add(""+CccateList.get(i).getId());
                                        }
                                        // Same join for the cc recipients, later sent as
                                        // cc_userids.
                                        type1 = (TextUtils.join(",", CcfootIdlist));
                                        AuditListAdapters3 chapterAdapter3 = new AuditListAdapters3(ModifyPerformanceDetailsActivity.this, Ccfootlist);
                                        chapterAdapter3.setHasStableIds(true);
                                        chapterAdapter3.notifyDataSetChanged();
                                        rv2.setAdapter(chapterAdapter3);
                                        rv2.setItemAnimator(null);

                                    }else {
                                        rv2.setAdapter(null);
                                    }

                                    // Seeds the map from the server values, indexed the same way
                                    // as the adapter positions that SavedEdit reports. For
                                    // example, a third row with weight 30 is stored as "weight2" →
                                    // "30", so an unedited row is still submitted unchanged.
                                    for (int i=0;i<ZhidList.size();i++){
                                        data.put("title" + i, "" + ZhidList.get(i).getTitle());
                                        data.put("weight" + i, "" + ZhidList.get(i).getWeight());
                                        data.put("content" + i, "" + ZhidList.get(i).getContent());
                                        data.put("type" + i, "" + ZhidList.get(i).getType());
                                        data.put("id" + i, "" + ZhidList.get(i).getId());
                                    }

                                }else if (TextUtils.equals("2009","" + meet.getStatus())) {//登录失效
                                    // This path opens the login screen but neither clears
                                    // preferences nor finishes, unlike the same status on submit.
                                    startActivity(new Intent(ModifyPerformanceDetailsActivity.this,LogingActivity.class));

                                }


                        }catch (Exception e){

                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("APP_e", ""+e);
                        Toast.makeText(ModifyPerformanceDetailsActivity.this,"接口崩溃，服务器异常，请求失败！" + e,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                });
    }


    private int maxs = 0;

    //提交修改接口
    private void  ApprgooutLogin(final int i){
        OkGo.post("https://www.api-host.example/api/upjx")
                .tag(this)
                .headers("Authorization","Bearer "+App_token)//设置请求头
                .params("jxdate", ""+JxTime)
                .params("zhib", ""+jsonArray)
                .params("cc_userids", ""+type1)
                .params("users_id", ""+UserId)
                .params("approval_id", ""+type)
                .params("id", ""+ModifyId)

                .isMultipart(true)             // 强制使用multipart/form-data表单
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("APP_image", s);
                        // Status codes 1018, 1030 and 1032 close the screen after the message.
                        // Codes 1023, 1031, 1020 and 1000 only show the message and leave the
                        // screen open for another try. Any other status does nothing.
                        ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                        //解析解析JSON数据，此处为Gson解析
                        if (TextUtils.equals("1023","" + meet.getStatus())) {
                            Toast.makeText(ModifyPerformanceDetailsActivity.this,""+meet.getMsg(),Toast.LENGTH_SHORT).show();

                        }else if (TextUtils.equals("1018","" + meet.getStatus())) {
                            Toast.makeText(ModifyPerformanceDetailsActivity.this,""+meet.getMsg(),Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("1030","" + meet.getStatus())) {
                            Toast.makeText(ModifyPerformanceDetailsActivity.this,""+meet.getMsg(),Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("1031","" + meet.getStatus())) {
                            Toast.makeText(ModifyPerformanceDetailsActivity.this,""+meet.getMsg(),Toast.LENGTH_SHORT).show();

                        }else if (TextUtils.equals("1032","" + meet.getStatus())) {
                            Toast.makeText(ModifyPerformanceDetailsActivity.this,""+meet.getMsg(),Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("1020","" + meet.getStatus())) {
                            Toast.makeText(ModifyPerformanceDetailsActivity.this,""+meet.getMsg(),Toast.LENGTH_SHORT).show();
                        }else if (TextUtils.equals("1000","" + meet.getStatus())) {
                            Toast.makeText(ModifyPerformanceDetailsActivity.this,""+meet.getMsg(),Toast.LENGTH_SHORT).show();
                        }else if (TextUtils.equals("2009","" + meet.getStatus())) {//登录失效
                            perferncesUtils.clearData();
                            startActivity(new Intent(ModifyPerformanceDetailsActivity.this,LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("APP_e", ""+e);
                        Toast.makeText(ModifyPerformanceDetailsActivity.this,"服务器崩溃，接口异常！" + e,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                });

    }

    @Override
    public void SavedEdit(int position, String s, int type) {
        if (type==1){
            data.put("title" + position, s);
        }else if (type==3){
            data.put("content" + position, s);
        }else if (type==2){
            try {
                // The weight is stored before validation, so an out-of-range value such as 150
                // stays in the map after the warning and is still submitted if the user does not
                // change it.
                data.put("weight" + position, s);
                // Only values above 100 and exactly 0 raise a warning. Text that isn't a number is
                // stored silently, and the submit click then stops at its own parse with a message.
                if (Integer.parseInt(s) > 100) {
                    Toast.makeText(this, "评分单项不能大于100,请重新填写!", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(s) == 0) {
                    Toast.makeText(this, "单项评分不能为0，请重新填写!", Toast.LENGTH_SHORT).show();
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
            }

        }


    }

}
