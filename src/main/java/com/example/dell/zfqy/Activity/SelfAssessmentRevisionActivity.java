/*
 * Loads one self-assessment record by the "id" extra, lets the user change the score of each item,
 * and posts the scores back. initView reads the token from SharedPreferencesUtil, sets up three
 * lists and calls SendImages. SendImages fills the header texts, the item list, the approver list
 * and the copied-user list, and joins the approver and copied-user ids into type and type1. The
 * item adapter reports each edited score through SavedEdit, which writes it into zhid. Tapping ll3
 * turns zhid into jsonArray and sums the scores; UpData runs only when that sum is at most 100.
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
import com.example.dell.zfqy.Adapter.SelfAssessmentListAdapter;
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
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements SaveEditListener so that SelfAssessmentListAdapter can pass each edited score back to
 * this screen.
 */
public class SelfAssessmentRevisionActivity  extends BaseActivityMvp implements SelfAssessmentListAdapter.SaveEditListener {
    /**
     * Record id taken from the launching intent and sent as the "id" parameter of both requests.
     */
    private String id;
    private RecyclerView rv,rv1,rv2;
    private TextView tv1,tv2,tv3,tv10;

    private RelativeLayout setting;
    private String Cc_userid,Username,Approval_id;
    private LinearLayout ll1,ll2,ll3,ll4;
    private String App_token,UserId,department_id;
    private SharedPreferencesUtil perferncesUtils;
    private String Myscore;
    /**
     * Rebuilt on every ll3 tap, then sent as a string by UpData, so it must be filled before
     * UpData runs.
     */
    private JSONArray jsonArray;
    private JSONObject jsonObject;

    private View view;
    /**
     * Replaced by the server's item list in SendImages; SavedEdit changes its scores and the ll3
     * handler reads them.
     */
    private List<SelEvaluationBean.InfoBean.ZhibBean> zhid=new ArrayList<>();
    /**
     * Receives the same item objects as zhid, in the same order, so an adapter position is also
     * the matching index into zhid.
     */
    private List<SelEvaluationBean.InfoBean.ZhibBean> ZhidList=new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.ApprovalIdBean> cateList=new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.ApprovalIdBean> footlist=new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.CcUseridsBean> CccateList=new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.CcUseridsBean> Ccfootlist=new ArrayList<>();
    /**
     * Filled by SavedEdit under keys "score"+position and "id"+position, e.g. "score2" and "id2"
     * for the third item.
     */
    private HashMap<String,String> data= new HashMap<>();
    private Gson gson;
    /**
     * Approver ids gathered in SendImages; joined into type.
     */
    private List<Integer> footIdlist=new ArrayList<>();
    private List<Integer> CcfootIdlist=new ArrayList<>();
    /**
     * Comma-joined approver ids, e.g. ids 3 and 7 give "3,7"; with no approvers it stays null, and
     * UpData then sends the text "null".
     */
    private String type;
    private String type1;

    private HashMap<String, String> datas = new HashMap<>();
    /**
     * Running total of all item scores, compared against 100 before upload.
     */
    private int mas=0;
    @Override
    public int bindLayout() {
        return R.layout.selfeassessment_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils=new SharedPreferencesUtil(this);
        App_token=perferncesUtils.getValue("App_token","");
        UserId= perferncesUtils.getValue("UserId", "");
        department_id = perferncesUtils.getValue("department_id", "");
        Username=perferncesUtils.getValue("Username","");
        data.clear();
        // The launching intent must carry extras holding "id"; getExtras() returns null when there
        // are none, and this line would then throw.
        id=this.getIntent().getExtras().getString("id");



        tv1=findViewById(R.id.tv1);
        tv2=findViewById(R.id.tv2);
        tv3=findViewById(R.id.tv3);
        tv10=findViewById(R.id.tv10);

        rv=findViewById(R.id.rv);
        rv1=findViewById(R.id.rv1);
        rv2=findViewById(R.id.rv2);
        ll1=findViewById(R.id.ll1);
        ll2=findViewById(R.id.ll2);
        ll3=findViewById(R.id.ll3);
        ll4=findViewById(R.id.ll4);

        setting=findViewById(R.id.setting);
        view=findViewById(R.id.view);

        // Pans the window when the keyboard opens, so a focused score field stays in view instead
        // of the layout being resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //去除item刷新动画
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator)rv.getItemAnimator()).setSupportsChangeAnimations(false);

        //LinearLayoutManager 创建recyclerView的布局管理器
        rv.setLayoutManager(new LinearLayoutManager(this));
        // This manager is replaced two statements later, so only the non-scrolling one takes
        // effect.
        rv1.setLayoutManager(new LinearLayoutManager(this));
        // Reports that it cannot scroll vertically, so rv1 does not scroll on its own; rv2 gets
        // the same kind of manager below.
        LinearLayoutManager manager1=new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv1.setLayoutManager(manager1);
        rv2.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager manager=new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv2.setLayoutManager(manager);


        // Runs once each time the screen is created; the lists are filled only when the response
        // arrives.
        SendImages();
    }

    @Override
    public void setListener() {
        // ll1, ll2 and ll4 also get this listener, but widgetClick handles only setting and ll3,
        // so taps on them fall to the default branch and do nothing.
        setting.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            // Submit: serialize the current scores, then check the total.
            case R.id.ll3:
                try {
                // Reset so that repeated taps do not add to the previous total.
                mas=0;
                jsonArray=new JSONArray();
                for(int j=0;j<zhid.size();j++) {
                    jsonObject=new JSONObject();
                    Myscore=(String.valueOf(zhid.get(j).getMyscore()));
                    jsonObject.put("score",""+Myscore);
                    jsonObject.put("id", "" + zhid.get(j).getId());
                    // Each entry looks like {"score":"40","id":"12"}, with both values as strings.
                    jsonArray.put(j,jsonObject);
                    // Example: scores 40, 35 and 30 give mas 105, so the warning shows and nothing
                    // is sent; 40, 35 and 25 give 100 and the upload goes ahead.
                    mas=Integer.parseInt(String.valueOf(zhid.get(j).getMyscore()))+mas;
                }

                    Log.d(TAG,"jsonObjectAll:"+jsonArray);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                int k=100;
                    if(mas>k){
                        Toast.makeText(this,"自评不能大于100分!",Toast.LENGTH_SHORT).show();
                    }else {
                        UpData();
                    }

                break;

            default:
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

    /**
     * 获取自评详情并填充列表
     */
    private void SendImages() {
        footIdlist.clear();
        footlist.clear();
        CcfootIdlist.clear();
        PostRequest post = OkGo.post("https://www.scores.example/api/scoredetail");
        // Tagging with this activity lets OkGo cancel the request by that tag.
        post.tag(this)
                .headers("Authorization", "Bearer "+App_token)
                .params("id","" +id)
                .isMultipart(true).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                SelEvaluationBean meet = gson.fromJson(s, SelEvaluationBean.class);
                    // Status 0 means success; 2009 opens the login screen; any other status
                    // changes nothing on screen.
                    if (TextUtils.equals("0",""+meet.getStatus())) {
                        tv1.setText("" + meet.getInfo().getName());
                        tv2.setText("" + meet.getInfo().getJxdate());
                        tv3.setText(""+meet.getInfo().getWeight_count());
                        tv10.setText(""+meet.getInfo().getMyscore());
                        meet.getInfo().getStatus();

                        // is_edit 0 hides the submit row, so a record that cannot be edited cannot
                        // be resubmitted.
                        if(meet.getInfo().getIs_edit()==0){
                            ll3.setVisibility(View.GONE);
                        }else {
                            ll3.setVisibility(View.VISIBLE);
                        }

                        // Keeps the server's list, which holds the same item objects the adapter
                        // shows, so SavedEdit's changes affect what ll3 later sends.
                        zhid = meet.getInfo().getZhib();
                        if (zhid.size() > 0) {
                            for (int i = 0; i < zhid.size(); i++) {
                                ZhidList.add(zhid.get(i));
                            }
                            SelfAssessmentListAdapter chapterAdapter = new SelfAssessmentListAdapter(SelfAssessmentRevisionActivity.this, ZhidList);
                            chapterAdapter.setHasStableIds(true);
                            // A change duration of zero stops the list from flashing while each
                            // score is edited.
                            rv.getItemAnimator().setChangeDuration(0);
                            rv.setAdapter(chapterAdapter);
                        }

                        cateList = meet.getInfo().getApproval_id();
                        if (cateList.size() > 0) {
                            for (int j=0;j<cateList.size();j++){
                                footlist.add(cateList.get(j));
                                footIdlist.add(cateList.get(j).getId());
                            }

                            // The order of the ids follows the server's approver list.
                            type=   TextUtils.join(",",footIdlist);
                            AuditListAdapter10 chapterAdapter = new AuditListAdapter10(SelfAssessmentRevisionActivity.this, footlist);
                            chapterAdapter.setHasStableIds(true);
                            chapterAdapter.notifyDataSetChanged();
                            rv1.setAdapter(chapterAdapter);
                            rv1.setItemAnimator(null);
                        } else {
                            // With no approvers the list is emptied and type stays null.
                            rv1.setAdapter(null);
                        }
                        CccateList = meet.getInfo().getCc_userids();
                        if (CccateList.size() > 0) {

                            for (int j=0;j<CccateList.size();j++){
                                Ccfootlist.add(CccateList.get(j));
                                CcfootIdlist.add(CccateList.get(j).getId());
                            }
                            // Joined the same way as type, e.g. user ids 5 and 9 give "5,9".
                            type1=   TextUtils.join(",",CcfootIdlist);
                            AuditListAdapters4 chapterAdapter = new AuditListAdapters4(SelfAssessmentRevisionActivity.this, Ccfootlist);
                            chapterAdapter.setHasStableIds(true);
                            chapterAdapter.notifyDataSetChanged();
                            rv2.setAdapter(chapterAdapter);
                            rv2.setItemAnimator(null);
                        } else {
                            rv2.setAdapter(null);
                        }



                        }else if (TextUtils.equals("2009",""+meet.getStatus())) {
                            // Opens the login screen but leaves this activity and the stored
                            // values in place, unlike the 2009 case in UpData.
                            Intent intent3 = new Intent(SelfAssessmentRevisionActivity.this,LogingActivity.class);
                            startActivity(intent3);
                        }

            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                // Appends the exception text to the message shown to the user.
                Toast.makeText(SelfAssessmentRevisionActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

        });
    }

    /**
     * Sends the record id, the copied-user ids (type1), the approver ids (type) and the score
     * array as its JSON text, e.g. [{"score":"40","id":"12"}].
     */
    private void UpData() {
        PostRequest post = OkGo.post("https://www.scores.example/api/upmyscore");
        post.tag(this)
                .headers("Authorization", "Bearer "+App_token)
                .params("id","" +id)
                .params("cc_userids","" +type1)
                .params("approval_id","" +type)
                .params("score","" +jsonArray)
                .isMultipart(true).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApprovalBean meet = gson.fromJson(s, ApprovalBean.class);

                    // Statuses 1018, 1020 and 1021 each show the server message and close the
                    // screen; any other status leaves the screen open with no message.
                    if (TextUtils.equals("1018",""+meet.getStatus())) {
                        Toast.makeText(SelfAssessmentRevisionActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    }else  if (TextUtils.equals("1020",""+meet.getStatus())) {
                        Toast.makeText(SelfAssessmentRevisionActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    }else  if (TextUtils.equals("1021",""+meet.getStatus())) {
                        Toast.makeText(SelfAssessmentRevisionActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    }else if (TextUtils.equals("2009",""+meet.getStatus())) {
                        // Clears every stored value, token included, before sending the user to
                        // log in again and closing this screen.
                        perferncesUtils.clearData();
                        Intent intent3 = new Intent(SelfAssessmentRevisionActivity.this,LogingActivity.class);
                        startActivity(intent3);
                        finish();
                    }



            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                // The screen stays open, so the user can tap submit again.
                Toast.makeText(SelfAssessmentRevisionActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

        });
    }



    /**
     * Called by the adapter when a score changes; only calls with i equal to 1 are recorded, and
     * position must be a valid index into zhid.
     */
    @Override
    public void SavedEdit(int position, String msgs, int i,String ids) {
        if(i==1)
        try {

            // Both map entries are written before the parse, so text that is not a number still
            // ends up in data while zhid keeps its old score.
            data.put("score" + position, msgs);
            data.put("id" + position, ids);
            // Integer.parseInt rejects empty or non-numeric text with an exception, which is
            // caught below.
            zhid.get(position).setMyscore(Integer.parseInt(msgs));

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
