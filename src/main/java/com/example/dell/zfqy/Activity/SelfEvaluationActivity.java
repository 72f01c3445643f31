/*
 * Shows the details of one self-evaluation and lets the user act on it. initView reads the stored
 * session values and the evaluation id, sets up three lists, then calls SendImages, which posts
 * the id and fills the text fields plus the indicator, approval and copy lists from the parsed
 * reply. widgetClick either closes the screen, opens the revision screen with the same id, or
 * posts the id to one of three other requests. Every request sends the stored token as a Bearer
 * header. The status code in each reply decides between a toast, closing the screen, or sending
 * the user to the login screen.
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
import com.example.dell.zfqy.Adapter.SelfEvaluationListAdapter;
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
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//自评详情
public class SelfEvaluationActivity extends BaseActivityMvp {

    /**
     * Evaluation id taken from the launching Intent. It is sent as the "id" parameter of all four
     * requests and handed on to the revision screen. Because it is joined as ""+id, a null id goes
     * out as the text "null".
     */
    private String id;
    private RelativeLayout setting;
    private TextView tv1,tv2,tv3,tv10;
    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private LinearLayout ll4;
    private RecyclerView rv;
    private RecyclerView rv1;
    private RecyclerView rv2;

    /**
     * Each list comes in a pair. The first field is replaced by the list parsed from the reply,
     * and its items are then appended to the second, which is the list actually bound to the
     * adapter.
     */
    private List<SelEvaluationBean.InfoBean.ZhibBean>zhid= new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.ZhibBean>ZhidList= new ArrayList<>();

    private List<SelEvaluationBean.InfoBean.ApprovalIdBean>cateList=new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.ApprovalIdBean>footlist=new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.CcUseridsBean>CccateList=new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.CcUseridsBean>Ccfootlist=new ArrayList<>();
    /**
     * Supplies the token and user values in initView. The three action replies clear it when their
     * status is 2009.
     */
    private SharedPreferencesUtil perferncesUtils;

    private String department_id;
    private String Username;
    private String App_token;
    private String UserId;
    private Gson gson;
    private View view;

    /**
     * Dispatches clicks on the five views registered in setListener. Any other id falls through
     * the switch and does nothing.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.setting:
                finish();
                break;
            case R.id.ll1:
                UrgeLogin();
                break;
            case R.id.ll2:
                RevokeLogin();
                break;
            case R.id.ll3:
                // Passes the id under the same "id" key this activity reads in initView. This lets
                // the revision screen request the same evaluation.
                Intent intent5 =new Intent(this, SelfAssessmentRevisionActivity.class);
                Bundle bundle5 =new Bundle();
                bundle5.putString("id",""+id);
                intent5.putExtras(bundle5);
                startActivity(intent5);
                break;
            case R.id.ll4:
                // The only caller of ApprgooutLogin, and it always sends status 2.
                ApprgooutLogin(2);
                break;

        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.selfevaluation_activity;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        // These must run before SendImages at the end of this method. The request and its callback
        // use App_token and gson.
        gson=new Gson();
        perferncesUtils=new SharedPreferencesUtil(this);
        App_token=perferncesUtils.getValue("App_token","");
        UserId=perferncesUtils.getValue("UserId","");
        department_id=perferncesUtils.getValue("department_id","");
        Username=perferncesUtils.getValue("Username","");
        // Requires the launching Intent to carry extras. Without any, getExtras() returns null and
        // this line throws.
        id=getIntent().getExtras().getString("id");

        tv1=(TextView)findViewById(R.id.tv1);
        tv2=(TextView)findViewById(R.id.tv2);
        tv3=(TextView)findViewById(R.id.tv3);
        tv10=(TextView)findViewById(R.id.tv10);
        rv=(RecyclerView)findViewById(R.id.rv);
        rv1=(RecyclerView)findViewById(R.id.rv1);
        rv2=(RecyclerView)findViewById(R.id.rv2);
        ll1=(LinearLayout)findViewById(R.id.ll1);
        ll2=(LinearLayout)findViewById(R.id.ll2);
        ll3=(LinearLayout)findViewById(R.id.ll3);
        ll4=(LinearLayout)findViewById(R.id.ll4);
        setting=(RelativeLayout)findViewById(R.id.setting);
        view=(View)findViewById(R.id.view);
        //表单被弹出界面遮挡
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv1.setLayoutManager(new LinearLayoutManager(this));
        // Replaces the manager set on rv1 just above. canScrollVertically returning false means
        // the approval list never scrolls by itself, and the copy list below is handled the same
        // way.
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv1.setLayoutManager(mLayoutManager1);
        rv2.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv2.setLayoutManager(mLayoutManager2);

        // Starts the detail request only after all views are found and the layout managers are in
        // place. The callback writes straight into tv1–tv10 and the three RecyclerViews.
        SendImages();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public void setListener() {
        // Each view passes this activity as its listener, so every click on them ends up in
        // widgetClick.
        setting.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    //请求自评详情

    private void SendImages() {
        // tag(this) marks the request with this activity, so OkGo can cancel it by that tag.
        // isMultipart(true) sends the id as a multipart form field rather than URL-encoded.
        OkGo.post("https://www.api-server.example/api/scoredetail")
                .tag(this)
                .headers("Authorization", "Bearer "+App_token)
                .params("id",""+id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image",s);
                        // Status is compared as text after ""+ conversion, so a numeric 0 and a
                        // string "0" both match. Any code other than 0 or 2009 leaves the screen
                        // unchanged.
                        SelEvaluationBean meet=gson.fromJson(s,SelEvaluationBean.class);
                            if (TextUtils.equals("0",""+meet.getStatus())){
                                tv1.setText(""+meet.getInfo().getName());
                                tv2.setText(""+meet.getInfo().getJxdate());
                                tv3.setText(""+meet.getInfo().getWeight_count());
                                tv10.setText(""+meet.getInfo().getMyscore());

                                meet.getInfo().getStatus();

                                // getZhib() must not be null, because size() is called on it next.
                                // An empty list leaves rv with no adapter.
                                zhid=meet.getInfo().getZhib();
                                // Only the exact value 0 hides the revision entry ll3. Any other
                                // value, for example 1, shows it.
                                if (meet.getInfo().getIs_edit()==0){
                                    ll3.setVisibility(View.GONE);
                                }else {
                                    ll3.setVisibility(View.VISIBLE);
                                }


                                if (zhid.size()>0){
                                    // Items are appended, not swapped in. ZhidList starts empty
                                    // and this request runs once per initView, so the adapter gets
                                    // exactly the reply's items.
                                    for (int j = 0; j <zhid.size() ; j++) {
                                        ZhidList.add(zhid.get(j));
                                    }
                                    SelfEvaluationListAdapter chapterAdapter=new SelfEvaluationListAdapter(SelfEvaluationActivity.this,ZhidList);
                                    // setHasStableIds is called before setAdapter because
                                    // RecyclerView refuses to change it while the adapter has
                                    // registered observers. The same order holds for rv1 and rv2.
                                    chapterAdapter.setHasStableIds(true);
                                    rv.getItemAnimator().setChangeDuration(0);
                                    rv.setAdapter(chapterAdapter);
                                    }





                                //审核
                                cateList=meet.getInfo().getApproval_id();
                                // With at least one approval entry, the list is copied and bound,
                                // and item animations are switched off. With none,
                                // setAdapter(null) clears whatever rv1 showed before.
                                if (cateList.size()>0){
                                    for (int j = 0; j <cateList.size() ; j++) {
                                        footlist.add(cateList.get(j));
                                    }
                                    AuditListAdapter10 chapterAdapter=new AuditListAdapter10(SelfEvaluationActivity.this,footlist);
                                    chapterAdapter.setHasStableIds(true);
                                    chapterAdapter.notifyDataSetChanged();
                                    rv1.setAdapter(chapterAdapter);
                                    rv1.setItemAnimator(null);
                                }else {
                                    rv1.setAdapter(null);
                                }
                                //抄送
                                CccateList=meet.getInfo().getCc_userids();
                                // Copy recipients follow the same rule as the approval list. A
                                // non-empty list is copied into Ccfootlist and bound, and an empty
                                // one leaves rv2 with no adapter.
                                if (CccateList.size()>0){
                                    for (int j = 0; j <CccateList.size() ; j++) {
                                        Ccfootlist.add(CccateList.get(j));
                                    }
                                    AuditListAdapters4 chapterAdapter=new AuditListAdapters4(SelfEvaluationActivity.this,Ccfootlist);
                                    chapterAdapter.setHasStableIds(true);
                                    chapterAdapter.notifyDataSetChanged();
                                    rv2.setAdapter(chapterAdapter);
                                    rv2.setItemAnimator(null);
                                }else {
                                    rv2.setAdapter(null);
                                }
                            }else if (TextUtils.equals("2009",""+meet.getStatus())){
                                // In this reply, 2009 only opens the login screen. The stored
                                // values and this activity stay as they are.
                                startActivity(new Intent(SelfEvaluationActivity.this,LogingActivity.class));
                            }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e",""+e);
                        // The exception text is appended to the toast, so the user sees the raw
                        // error message.
                        Toast.makeText(SelfEvaluationActivity.this, "接口崩溃，服务器异常，请求失败！"+e, Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    //提醒评价上级

    private void UrgeLogin() {

        // Sends only the id. The reply is read as ApprovalBean, using its status and msg.
        OkGo.post("https://www.api-server.example/api/jxurge")
                .tag(this)
                .headers("Authorization", "Bearer "+App_token)
                .params("id",""+id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image",s);
                        ApprovalBean meet=gson.fromJson(s,ApprovalBean.class);
                        // 0 shows the server message and keeps the screen open. 1020 and 1021 show
                        // it and close the screen. 2009 clears the stored values, opens login and
                        // closes this screen. Any other code is ignored.
                        if (TextUtils.equals("0",""+meet.getStatus())){

                            Toast.makeText(SelfEvaluationActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                        }else if (TextUtils.equals("1020",""+meet.getStatus())){
                            Toast.makeText(SelfEvaluationActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("1021",""+meet.getStatus())){
                            Toast.makeText(SelfEvaluationActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("2009",""+meet.getStatus())){
                            perferncesUtils.clearData();
                            startActivity(new Intent(SelfEvaluationActivity.this,LogingActivity.class));
                            finish();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e",""+e);
                        Toast.makeText(SelfEvaluationActivity.this, "服务器崩溃，接口异常！"+e, Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }
    //评价撤回
    private void RevokeLogin() {

        // Sends the same id and header as the detail request. Only the reply handling differs.
        OkGo.post("https://www.api-server.example/api/jxrevoke")
                .tag(this)
                .headers("Authorization", "Bearer "+App_token)
                .params("id",""+id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image",s);
                        ApprovalBean meet=gson.fromJson(s,ApprovalBean.class);
                        // 1023 shows the message and closes the screen, while 1020 shows it and
                        // leaves the screen open. 2009 clears the stored values before opening
                        // login, so the next screen starts without the old token.
                        if (TextUtils.equals("1023",""+meet.getStatus())){

                            Toast.makeText(SelfEvaluationActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("1020",""+meet.getStatus())){
                            Toast.makeText(SelfEvaluationActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();

                        }else if (TextUtils.equals("2009",""+meet.getStatus())){
                            perferncesUtils.clearData();
                            startActivity(new Intent(SelfEvaluationActivity.this,LogingActivity.class));
                            finish();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e",""+e);
                        Toast.makeText(SelfEvaluationActivity.this, "服务器崩溃，接口异常！"+e, Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    //上级审批

    private void ApprgooutLogin(int i) {
        // i is sent unchanged as the "status" form field next to the id.
        OkGo.post("https://www.api-server.example/api/apprjx")
                .tag(this)
                .headers("Authorization", "Bearer "+App_token)
                .params("id",""+id)
                .params("status",""+i)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image",s);
                        ApprovalBean meet=gson.fromJson(s,ApprovalBean.class);
                        // Codes 1030 and 1032 show the message and close the screen. 1023, 1031
                        // and 1020 only show it. 2009 clears the stored values, opens login and
                        // closes this screen. Any other code does nothing.
                        if (TextUtils.equals("1023",""+meet.getStatus())){
                            Toast.makeText(SelfEvaluationActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                        }else if (TextUtils.equals("1030",""+meet.getStatus())){
                            Toast.makeText(SelfEvaluationActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("1031",""+meet.getStatus())){
                            Toast.makeText(SelfEvaluationActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                        }else if (TextUtils.equals("1032",""+meet.getStatus())){
                          Toast.makeText(SelfEvaluationActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                          finish();
                        }else if (TextUtils.equals("1020",""+meet.getStatus())){
                            Toast.makeText(SelfEvaluationActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                        }else if (TextUtils.equals("2009",""+meet.getStatus())){
                            perferncesUtils.clearData();
                            startActivity(new Intent(SelfEvaluationActivity.this,LogingActivity.class));
                            finish();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network or parse failures reported here never close the screen, so the
                        // user can tap the action again.
                        super.onError(call, response, e);
                        Log.v("GZM_e",""+e);
                        Toast.makeText(SelfEvaluationActivity.this, "服务器崩溃，接口异常！"+e, Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }
}
