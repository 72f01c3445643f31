/*
 * Shows one performance-evaluation record for scoring by a superior, and submits the scores. On
 * start, initView reads the stored session values and the "id" intent extra. SendImages then posts
 * that id to the score-detail endpoint and fills three lists: the scoring indicators in rv, the
 * approvers in rv1 and the copied users in rv2. The indicator adapter reports each edit back
 * through SavedEdit, which stores it in the data map by row position. Tapping ll3 merges those
 * edits with the server's scores into jsonArray and shows the total; only a non-zero total calls
 * UpData, which sends the array with the joined approver and copy-user ids.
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

import com.example.dell.zfqy.Adapter.AuditListAdapter10;
import com.example.dell.zfqy.Adapter.AuditListAdapters4;
import com.example.dell.zfqy.Adapter.SuperiorScoresListAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.SelEvaluationBean;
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
 * Implements SaveEditListener so the indicator adapter can push each entered score back into this
 * activity.
 */
public class SuperiorScoreActivity extends BaseActivityMvp implements SuperiorScoresListAdapter.SaveEditListener {

    private RecyclerView rv,rv1,rv2;
    private TextView tv1,tv2,tv3,tv10,tv11;
    private RelativeLayout setting;
    private String Username;
    private Gson gson;
    private int Is_edit;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token,UserId,department_id,Myscore;
    /**
     * Indicator rows from the last detail response; their order defines the positions used as keys
     * in data and as indices in the submitted array.
     */
    private List<SelEvaluationBean.InfoBean.ZhibBean> zhid=new ArrayList<>();
    /**
     * Copy of the indicators handed to the rv adapter; rows are appended to it on every successful
     * detail load.
     */
    private List<SelEvaluationBean.InfoBean.ZhibBean> ZhidList=new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.ApprovalIdBean> cateList=new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.ApprovalIdBean> footlist=new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.CcUseridsBean> CccateList=new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.CcUseridsBean> Ccfootlist=new ArrayList<>();
    /**
     * Scores typed by the user, keyed "score<position>" and "id<position>"; a position with no
     * entry falls back to the server's own score on submit.
     */
    private HashMap<String, String> data = new HashMap<>();
    /**
     * type and type1 hold the approver and copy-user ids joined with commas, so ids 3 and 5 become
     * "3,5"; each stays unset when its list comes back empty.
     */
    private String id,type,type1;
    private List<Integer> footIdlist=new ArrayList<>();
    private List<Integer> CcfootIdlist=new ArrayList<>();
    private HashMap<String, String> datas = new HashMap<>();
    private LinearLayout ll1,ll2,ll3,ll4;
    private View view;
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    /**
     * Total of the scores being submitted, rebuilt on each tap of ll3.
     */
    private int mas=0;


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll3:
                try {
                    // Reset before summing so repeated taps don't add onto the previous total.
                    mas=0;
                    jsonArray = new JSONArray();
                    for (int j = 0; j < zhid.size(); j++) {
                        jsonObject = new JSONObject();
                        // A position the user never edited has no map entry, and string
                        // concatenation turns that null into the text "null", which selects the
                        // server score below.
                        Myscore=""+data.get("score" + j);
                        if (TextUtils.equals(Myscore, "null")) {
                            jsonObject.put("score", zhid.get(j).getMyscore());
                        }else {
                            jsonObject.put("score", ""+data.get("score" + j));
                        }

                        jsonObject.put("id", "" + zhid.get(j).getId());
                        jsonArray.put(j, jsonObject);
                        // Each score must parse as an integer; scores 8, 5 and 7 give mas 20. A
                        // non-numeric score throws, the catch below ends the loop early, and mas
                        // keeps only the rows summed before it.
                        mas=Integer.parseInt(""+jsonObject.get("score"))+mas;
                    }
                    // The new total is shown before any network call is made.
                    tv11.setText(""+mas);
                    Log.d(TAG, "jsonObjectAll:" + jsonArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A total of zero blocks submission with a toast, so at least one non-zero score
                // is required.
                if (mas==0){
                    Toast.makeText(this, "未评分，禁止提交!", Toast.LENGTH_SHORT).show();
                }else {
                    // UpData reads jsonArray, type and type1, so it depends on the loop above and
                    // on a detail load that has already finished.
                    UpData();
                }

                break;
            case R.id.setting:
                finish();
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

        return R.layout.superiorscore1_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        // Session values saved at login; App_token becomes the Bearer header of both requests.
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        department_id = perferncesUtils.getValue("department_id", "");
        Username = perferncesUtils.getValue("Username", "");
        data.clear();
        //获得传的id值
        id = getIntent().getExtras().getString("id");
        tv1= (TextView) findViewById(R.id.tv1);
        tv2= (TextView) findViewById(R.id.tv2);
        tv3= (TextView) findViewById(R.id.tv3);
        tv10= (TextView) findViewById(R.id.tv10);
        tv11= (TextView) findViewById(R.id.tv11);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        rv2 = (RecyclerView) findViewById(R.id.rv2);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        setting = (RelativeLayout) findViewById(R.id.setting);
        view = findViewById(R.id.view);
        ( (DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ( (SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        // Pans the window instead of resizing it when the keyboard opens, which keeps the focused
        // score field in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv1.setLayoutManager(new LinearLayoutManager(this));
        // Vertical scrolling is disabled for the approver and copy-user lists, so they never
        // scroll by themselves.
        LinearLayoutManager manager1 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv1.setLayoutManager(manager1);
        rv2.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager manager2 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv2.setLayoutManager(manager2);
        // Loading starts as soon as the views are bound.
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

    /**
     * Loads the record details and fills all three lists. Status "0" means success, and "2009"
     * opens the login screen.
     */
    private void SendImages() {
        // Clears the id lists first so the joined strings describe only this response.
        footIdlist.clear();
        footlist.clear();
        CcfootIdlist.clear();
        // tag(this) marks the request with this activity so OkGo can cancel it by tag.
        OkGo.<String>post("https://www.server.example/api/scoredetail")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        SelEvaluationBean meet = gson.fromJson(s, SelEvaluationBean.class);
                            // The status is compared as text, so it matches whether the bean holds
                            // it as a number or a string.
                            if (TextUtils.equals("0", "" + meet.getStatus())) {
                                tv1.setText(""+meet.getInfo().getName());
                                tv2.setText(""+meet.getInfo().getJxdate());
                                tv3.setText(""+meet.getInfo().getWeight_count());
                                tv10.setText(""+meet.getInfo().getMyscore());
                                tv11.setText(""+meet.getInfo().getUpscore());
                                //判断是否可编辑
                                Is_edit=meet.getInfo().getIs_edit();
                                // An is_edit of 0 hides the submit row ll3, so the record can then
                                // only be viewed.
                                if (Is_edit==0){
                                    ll3.setVisibility(View.GONE);
                                }else {
                                    ll3.setVisibility(View.VISIBLE);
                                }
                                //状态
                                meet.getInfo().getStatus();
                                // Replaces zhid with the server list, which fixes the row order
                                // that widgetClick uses.
                                zhid=meet.getInfo().getZhib();
                                if (zhid.size()>0){
                                    for (int i1=0;i1<zhid.size();i1++){
                                        ZhidList.add(zhid.get(i1));
                                    }
                                    SuperiorScoresListAdapter chapterAdapter = new SuperiorScoresListAdapter(SuperiorScoreActivity.this,ZhidList);
                                    chapterAdapter.setHasStableIds(true);
                                    rv.getItemAnimator().setChangeDuration(0);
                                    rv.setAdapter(chapterAdapter);

                                }
                                cateList=meet.getInfo().getApproval_id();
                                if (cateList.size()>0){
                                    for (int j=0;j<cateList.size();j++){
                                        footlist.add(cateList.get(j));
                                        footIdlist.add(cateList.get(j).getId());
                                    }
                                    // Joined approver ids, sent later as approval_id.
                                    type = TextUtils.join(",", footIdlist);
                                    AuditListAdapter10 chapterAdapter = new AuditListAdapter10(SuperiorScoreActivity.this,footlist);
                                    chapterAdapter.setHasStableIds(true);
                                    chapterAdapter.notifyDataSetChanged();
                                    rv1.setAdapter(chapterAdapter);
                                    rv1.setItemAnimator(null);
                                }else {
                                    // With no approvers, the list is emptied by removing its
                                    // adapter.
                                    rv1.setAdapter(null);
                                }
                                CccateList=meet.getInfo().getCc_userids();
                                if (CccateList.size()>0){
                                    for (int j=0;j<CccateList.size();j++){
                                        Ccfootlist.add(CccateList.get(j));
                                        CcfootIdlist.add(CccateList.get(j).getId());
                                    }
                                    // Joined copy-user ids, sent later as cc_userids.
                                    type1 = TextUtils.join(",", CcfootIdlist);
                                    AuditListAdapters4 chapterAdapter = new AuditListAdapters4(SuperiorScoreActivity.this,Ccfootlist);
                                    chapterAdapter.setHasStableIds(true);
                                    chapterAdapter.notifyDataSetChanged();
                                    rv2.setAdapter(chapterAdapter);
                                    rv2.setItemAnimator(null);
                                }else {
                                    rv2.setAdapter(null);
                                }
                            } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                                startActivity(new Intent(SuperiorScoreActivity.this, LogingActivity.class));
                            }
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        // Network or parse failures only log and show a toast; the lists stay as
                        // they were.
                        Toast.makeText(SuperiorScoreActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }



    // 提交评分
    private void UpData() {
        // Posts the merged scores; the score field carries jsonArray as JSON text, such as
        // [{"score":"8","id":"12"}] when row 0 was edited to 8.
        OkGo.<String>post("https://www.server.example/api/upscore")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .params("cc_userids", "" + type1)
                .params("approval_id", "" + type)
                .params("score", "" + jsonArray)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);
                        // Statuses 1018, 1020 and 1021 each show the server's message and close
                        // the screen; any other status leaves the screen open with no message.
                        if (TextUtils.equals("1018", "" + meet.getStatus())) {
                            Toast.makeText(SuperiorScoreActivity.this, "" + meet.getMsg().toString(), Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("1020", meet.getStatus()+"")){
                            Toast.makeText(SuperiorScoreActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("1021", meet.getStatus()+"")){
                            Toast.makeText(SuperiorScoreActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("2009", meet.getStatus()+"")) {
                            // Status 2009 wipes the stored session before sending the user to
                            // login.
                            perferncesUtils.clearData();
                            startActivity(new Intent(SuperiorScoreActivity.this, LogingActivity.class));
                            finish();
                        }
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(SuperiorScoreActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    @Override
    public void SavedEdit(int position,String string,int i,String id) {
        // Only a call with i equal to 1 records the edit; other values are ignored. A later edit
        // at the same position overwrites the earlier one.
        if (i == 1) {
            //把key放入数据源中
            data.put("score" + position, string);
            data.put("id" + position, id);
        }
    }
}
