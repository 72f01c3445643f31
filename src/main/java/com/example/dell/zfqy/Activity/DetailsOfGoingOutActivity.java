/*
 * Shows one going-out request's approval details and lets the current user act on it. initView
 * reads the request id from the launching Intent and the token from SharedPreferencesUtil.
 * SendImages then posts to the detail endpoint and fills the text views, a five-column image grid
 * and the approver list. It also decides which action rows appear from the record's status and its
 * is_del and is_ok flags. Taps on ll1 to ll4 send the urge, revoke, approve or, through a reason
 * dialog, reject request, each with the same id and bearer token. Any response with status 2009
 * clears stored preferences and opens LogingActivity.
 */
package com.example.dell.zfqy.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditListAdapter3;
import com.example.dell.zfqy.Adapter.FruitAdapter4;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.OvertimeDetails4Bean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.ScreenSizeUtils;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 外出申请审批流程详情队列
 */
public class DetailsOfGoingOutActivity extends BaseActivityMvp {
    /**
     * ll1 to ll4 are the urge, revoke, approve and reject rows dispatched in widgetClick;
     * ll_reason holds the rejection reason and is hidden when that reason is an empty string.
     */
    private  LinearLayout ll1,ll2,ll3,ll4,ll_reason;
    private TextView tv,tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10,tv11,tv12,tv_reason;
    private ImageView iv;
    /**
     * Request id from the "id" extra; every request in this class sends it as the id parameter,
     * and onNewIntent replaces it.
     */
    private  String id;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * App_token is read once in initView and sent as a Bearer Authorization header; Jreason keeps
     * the rejection reason from the latest detail response.
     */
    private  String App_token,UserId,Username,TypeName,Jreason;
    /**
     * Holds the info id from the most recent detail response.
     */
    private  int Myid;
    private View view;
    private RecyclerView rv1,rv2;
    private RelativeLayout setting;
    /**
     * Myapproverpidlist1 collects approver names from the detail response, which are joined with
     * commas into tv11.
     */
    private  ArrayList<String> Myapproverpidlist1 = new ArrayList<>();
    private  ArrayList<String> Myapproverpidlist2 = new ArrayList<>();
    /**
     * Joined into the first tv11 text before the approver names are applied.
     */
    private  ArrayList<String> ApprovalName = new ArrayList<>();
    /**
     * Image strings from info.img; this same list instance is handed to FruitAdapter4.
     */
    private ArrayList<String> Myapproverpslists = new ArrayList<>();
    /**
     * cateList is replaced by the response's approval list and footlist receives a copy for
     * AuditListAdapter3, which is why SendImages clears both before loading.
     */
    private List<OvertimeDetails4Bean.InfoBean.ApprovalIdBean> cateList = new ArrayList<>();
    private List<OvertimeDetails4Bean.InfoBean.ApprovalIdBean> footlist = new ArrayList<>();

    @Override
    public  void  widgetClick(View v){
            // Each clicked view id maps to one action: ll3 approves at once with status 1 and an
            // empty reason, while ll4 first asks for a reason and then sends status 2.
            switch (v.getId()){
                case R.id.ll1:
                    UrgeLogin();
                    break;
                case R.id.ll2:
                    RevokeLogin();
                    break;
                case R.id.ll3:
                    ApprgooutLogin(1,"");
                    break;
                case R.id.ll4:
                    customDialog();
                    break;
                case R.id.setting:
                    finish();
                    break;
            }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Supplies the presenter BaseActivityMvp asks for; none of the requests in this class go
        // through it.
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
        return R.layout.detailsprosal_wow_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils=new SharedPreferencesUtil(this);
        // Reads the id and type name passed by the caller; the same id is then sent by every
        // request below.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        TypeName = bundle.getString("typename");
        // Empty-string defaults are used when nothing was stored, so the header is still built,
        // with nothing after "Bearer ".
        App_token=perferncesUtils.getValue("App_token","");
        UserId=perferncesUtils.getValue("UserId","");
        Username=perferncesUtils.getValue("Username","");
        tv=(TextView)findViewById(R.id.tv);
        tv1=(TextView)findViewById(R.id.tv1);
        tv2=(TextView)findViewById(R.id.tv2);
        tv3=(TextView)findViewById(R.id.tv3);
        tv4=(TextView)findViewById(R.id.tv4);
        tv5=(TextView)findViewById(R.id.tv5);
        tv6=(TextView)findViewById(R.id.tv6);
        tv7=(TextView)findViewById(R.id.tv7);
        tv8=(TextView)findViewById(R.id.tv8);
        tv9=(TextView)findViewById(R.id.tv9);
        tv10=(TextView)findViewById(R.id.tv10);
        tv_reason=(TextView)findViewById(R.id.tv_reason);
        ll_reason=(LinearLayout)findViewById(R.id.ll_reason);
        tv11=(TextView)findViewById(R.id.tv11);
        tv12=(TextView)findViewById(R.id.tv12);
        view=(View)findViewById(R.id.view);
        ll1=(LinearLayout)findViewById(R.id.ll1);
        ll2=(LinearLayout)findViewById(R.id.ll2);
        ll3=(LinearLayout)findViewById(R.id.ll3);
        ll4=(LinearLayout)findViewById(R.id.ll4);
        iv=(ImageView)findViewById(R.id.iv);
        rv1=(RecyclerView)findViewById(R.id.rv1);
        rv2=(RecyclerView)findViewById(R.id.rv2);
        setting=(RelativeLayout)findViewById(R.id.setting);
        // This manager is replaced just below by one that refuses vertical scrolling, so rv2 never
        // scrolls by itself.
        rv2.setLayoutManager(new LinearLayoutManager(this));
        //解决嵌套滚动冲突
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv2.setLayoutManager(manager);
        // Loading starts only after every view is bound, because the response callback writes
        // straight into these fields.
        SendImages();
    }





    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only id changes here and the shown details are not reloaded, but later urge, revoke and
        // approve requests send the new id.
        id = intent.getStringExtra("id");
        Log.v("Rei_JumpID",id+"--------------------");
    }


    @Override
    public void setListener() {
        // The activity itself is registered as the listener for the back button and the four
        // action rows.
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
     * 审批详情
     */
    private  void   SendImages(){
        // Both lists are emptied first, so a repeated call starts rv2's data from scratch.
        cateList.clear();
        footlist.clear();
        PostRequest post = OkGo.post("https://www.server.example/api/gooutdetail")
                .tag(this)
                .headers("Authorization","Bearer "+App_token)
                .params("id",""+id)
                .isMultipart(true); // 强制使用multipart/form-data表单
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image",s);
                // The body is parsed as OvertimeDetails4Bean; status is compared as a string, so
                // an int 0 becomes "0" before matching.
                OvertimeDetails4Bean meet=gson.fromJson(s,OvertimeDetails4Bean.class);
                if (TextUtils.equals("0",""+meet.getStatus())) {
                    Myid = meet.getInfo().getId();
                    tv1.setText("" + meet.getInfo().getName());
                    tv3.setText("" + meet.getInfo().getDepartment());
                    tv4.setText("" + meet.getInfo().getStart_time());
                    tv5.setText("" + meet.getInfo().getEnd_time());
                    tv6.setText("" + meet.getInfo().getDuration());
                    tv8.setText("申请人-"+meet.getInfo().getName());
                    tv9.setText("" + meet.getInfo().getReason());
                    Jreason = meet.getInfo().getJreason();
                    // Only an exact empty string hides the reason row; any other value is shown in
                    // tv_reason.
                    if (TextUtils.equals("",Jreason)){
                        ll_reason.setVisibility(View.GONE);
                    }else{
                        ll_reason.setVisibility(View.VISIBLE);
                        tv_reason.setText(""+Jreason);
                    }
                    // The grid is set up only when there is at least one image; with none, rv1
                    // gets no adapter.
                    if (meet.getInfo().getImg().size()>0) {
                        for (int i1 = 0; i1 < meet.getInfo().getImg().size(); i1++) {
                            Myapproverpslists.add(meet.getInfo().getImg().get(i1));
                        }
                        // Five items per row, e.g. seven images give one row of five and one of
                        // two.
                        GridLayoutManager layoutManager = new GridLayoutManager(DetailsOfGoingOutActivity.this, 5);
                        rv1.setLayoutManager(layoutManager);
                        //2设置item之间的间隔
                        int space = DetailsOfGoingOutActivity.this.getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(DetailsOfGoingOutActivity.this, space));
                        rv1.setHasFixedSize(true);
                        //滚动冲突解决
                        rv1.setNestedScrollingEnabled(false);
                        FruitAdapter4 adapter = new FruitAdapter4(Myapproverpslists, DetailsOfGoingOutActivity.this);
                        rv1.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // Taps on a grid item arrive in onItemActionClick, which opens the
                        // large-image screen.
                        adapter.setOnPlayClickListener(onItemActionClick);
                    }
                    // cateList now points at the parsed list, and footlist gets each element
                    // copied, so the adapter reads footlist rather than the parsed object.
                    cateList = meet.getInfo().getApproval_id();
                    if (cateList.size() > 0) {
                        for (int j = 0; j < cateList.size(); j++) {
                            footlist.add(cateList.get(j));
                        }
                        //7设置适配器和布局
                        AuditListAdapter3 chapterAdapter = new AuditListAdapter3(DetailsOfGoingOutActivity.this, footlist);
                        // Stable ids are set before setAdapter, since RecyclerView throws if this
                        // is changed once the adapter has observers.
                        chapterAdapter.setHasStableIds(true);
                        chapterAdapter.notifyDataSetChanged();
                        rv2.setAdapter(chapterAdapter);
                        //解决闪烁
                        rv2.setItemAnimator(null);
                    } else {
                        // With no approvers, any earlier adapter is detached so rv2 shows nothing.
                        rv2.setAdapter(null);
                    }
                    // tv11 gets this text first; when the approval list is non-empty it is
                    // overwritten further down with the approver names.
                    String type=TextUtils.join(",", ApprovalName);
                    tv11.setText("审批人-"+type);
                    tv12.setText(""+meet.getInfo().getEnd_time());
               // Statuses 0 and 1 run identical branches; 0 has its own if, so it also reaches the
               // else-if chain but matches none of its cases.
               int types=meet.getInfo().getStatus();
                    //0、1审核中 2已通过 3已撤销 4已拒绝
                    if (TextUtils.equals(""+types,"0")){
                        tv2.setText("审核中");
                        // These rows are only a default; the is_del and is_ok checks below decide
                        // the final state, e.g. is_del 1 and is_ok 0 leave urge and revoke visible
                        // and hide approve and reject.
                        ll1.setVisibility(View.VISIBLE);
                        ll4.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                        // is_del switches the urge and revoke rows together.
                        if (meet.getInfo().getIs_del()==0){
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.GONE);
                        }else {
                            ll1.setVisibility(View.VISIBLE);
                            ll2.setVisibility(View.VISIBLE);
                        }
                        // is_ok switches the approve and reject rows together.
                        if (meet.getInfo().getIs_ok()==0){
                            ll3.setVisibility(View.GONE);
                            ll4.setVisibility(View.GONE);
                        }else {
                            ll3.setVisibility(View.VISIBLE);
                            ll4.setVisibility(View.VISIBLE);
                        }

                    }
                    if (TextUtils.equals(""+types,"1")){
                        tv2.setText("审核中");
                        ll1.setVisibility(View.VISIBLE);
                        ll4.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                        if (meet.getInfo().getIs_del()==0){
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.GONE);
                        }else {
                            ll1.setVisibility(View.VISIBLE);
                            ll2.setVisibility(View.VISIBLE);
                        }
                        if (meet.getInfo().getIs_ok()==0){
                            ll3.setVisibility(View.GONE);
                            ll4.setVisibility(View.GONE);
                        }else {
                            ll3.setVisibility(View.VISIBLE);
                            ll4.setVisibility(View.VISIBLE);
                        }
                    }else if (TextUtils.equals(""+types,"2")){
                        // Finished states hide every action row and the divider view, so no
                        // request can be started from this screen.
                        tv2.setText("已通过");
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }else if (TextUtils.equals(""+types,"3")){
                        tv2.setText("已撤销");
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }else if (TextUtils.equals(""+types,"4")){
                        tv2.setText("已拒绝");
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }

                    // Replaces the earlier tv11 text with the approvers' names, e.g. approvers A
                    // and B give "审核人-A,B".
                    if (meet.getInfo().getApproval_id().size()>0) {
                        for (int i1 = 0; i1 < meet.getInfo().getApproval_id().size(); i1++) {
                            Myapproverpidlist1.add(meet.getInfo().getApproval_id().get(i1).getName());
                        }

                        String type1= TextUtils.join(",", Myapproverpidlist1);
                        tv11.setText("审核人-"+type1);
                    }

                } else if (TextUtils.equals("2009",""+meet.getStatus())) {
                    // Status 2009 wipes everything SharedPreferencesUtil stored, token included,
                    // opens LogingActivity and closes this screen.
                    perferncesUtils.clearData();//清除Shar里面储存的数据
                    startActivity(new Intent(DetailsOfGoingOutActivity.this,LogingActivity.class));
                    finish();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",""+e);
                // Failures reported by OkGo show a toast with the exception text; whatever the
                // page already shows stays as it is.
                Toast.makeText(DetailsOfGoingOutActivity.this, "服务器崩溃，接口异常！"+e, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });

    }
    //查看大图接口
    FruitAdapter4.OnPlayClickListener onItemActionClick = new FruitAdapter4.OnPlayClickListener() {
        @Override
        public void onItemClick(int type, int position, String stunoo) {
            // Empty strings are ignored; otherwise the string goes to ImageViewActivity under the
            // "orderId" key.
            if(!TextUtils.isEmpty(stunoo)){
                Intent intent=new Intent(DetailsOfGoingOutActivity.this,ImageViewActivity.class);
                Bundle bundle =new Bundle();
                bundle.putString("orderId",""+stunoo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };
    /**
     * 催交

     */
    private  void   UrgeLogin(){
        // Sends only the request id; the reply is parsed as ApprovalBean like the other action
        // requests.
        PostRequest post = OkGo.post("https://www.server.example/api/gooutrurge")
                .tag(this)
                .headers("Authorization","Bearer "+App_token)
                .params("id",""+id)
                .isMultipart(true); // 强制使用multipart/form-data表单
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image",s);
                ApprovalBean meet=gson.fromJson(s,ApprovalBean.class);
                // Every handled status shows the server message; 1020 and 1021 also close the
                // screen, 0 keeps it open, and any other status is silently ignored.
                if (TextUtils.equals("0",""+meet.getStatus())){
                    Toast.makeText(DetailsOfGoingOutActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                }else if (TextUtils.equals("1020",""+meet.getStatus())){
                    Toast.makeText(DetailsOfGoingOutActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }else if (TextUtils.equals("1021",""+meet.getStatus())){
                    Toast.makeText(DetailsOfGoingOutActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else  if (TextUtils.equals("2009",""+meet.getStatus())){
                    perferncesUtils.clearData();//清除Shar里面储存的数据
                    startActivity(new Intent(DetailsOfGoingOutActivity.this,LogingActivity.class));
                    finish();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",""+e);

                Toast.makeText(DetailsOfGoingOutActivity.this, "服务器崩溃，接口异常！"+e, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });

    }
    /**
     * 撤销

     */
    private  void   RevokeLogin(){
        PostRequest post = OkGo.post("https://www.server.example/api/gooutrevoke")
                .tag(this)
                .headers("Authorization","Bearer "+App_token)
                .params("id",""+id)
                .isMultipart(true); // 强制使用multipart/form-data表单
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image",s);
                ApprovalBean meet=gson.fromJson(s,ApprovalBean.class);
                // 1023 closes the screen after the message, 1020 only shows it, and other statuses
                // other than 2009 do nothing.
                if (TextUtils.equals("1023",""+meet.getStatus())){
                    Toast.makeText(DetailsOfGoingOutActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }else if (TextUtils.equals("1020",""+meet.getStatus())){
                    Toast.makeText(DetailsOfGoingOutActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                } else  if (TextUtils.equals("2009",""+meet.getStatus())){
                    perferncesUtils.clearData();//清除Shar里面储存的数据
                    startActivity(new Intent(DetailsOfGoingOutActivity.this,LogingActivity.class));
                    finish();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",""+e);
                Toast.makeText(DetailsOfGoingOutActivity.this, "服务器崩溃，接口异常！"+e, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });

    }
    /**
     * 同意/拒绝
     */
    private  void   ApprgooutLogin(int i,String reason){
        // i becomes the status parameter and reason the jreason parameter; ll3 passes 1 with an
        // empty reason, the dialog passes 2 with the typed text.
        PostRequest post = OkGo.post("https://www.server.example/api/apprgoout")
                .tag(this)
                .headers("Authorization","Bearer "+App_token)
                .params("id",""+id)
                .params("status",""+i)
                .params("jreason",""+reason)
                .isMultipart(true); // 强制使用multipart/form-data表单
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image",s);
                ApprovalBean meet=gson.fromJson(s,ApprovalBean.class);
                // 1030 and 1032 close the screen after the message; 1023, 1031 and 1020 only show
                // it; unlisted statuses do nothing.
                if (TextUtils.equals("1023",""+meet.getStatus())){
                    Toast.makeText(DetailsOfGoingOutActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                }else if (TextUtils.equals("1030",""+meet.getStatus())){
                    Toast.makeText(DetailsOfGoingOutActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }else if (TextUtils.equals("1031",""+meet.getStatus())){
                    Toast.makeText(DetailsOfGoingOutActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                }else if (TextUtils.equals("1032",""+meet.getStatus())){
                    Toast.makeText(DetailsOfGoingOutActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }else if (TextUtils.equals("1020",""+meet.getStatus())){
                    Toast.makeText(DetailsOfGoingOutActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
                } else  if (TextUtils.equals("2009",""+meet.getStatus())){
                    perferncesUtils.clearData();//清除Shar里面储存的数据
                    startActivity(new Intent(DetailsOfGoingOutActivity.this,LogingActivity.class));
                    finish();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",""+e);
                Toast.makeText(DetailsOfGoingOutActivity.this, "服务器崩溃，接口异常！"+e, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });

    }
    /**
     * 拒绝原因
     */
    private  void    customDialog() {
        // A new dialog is built on every tap of the reject row; nothing is kept between calls.
        final Dialog dialog=new Dialog(this,R.style.NormalDialogStyle);
        View view= View.inflate(this, R.layout.dialog_normal,null);
        TextView cancel= (TextView) view.findViewById(R.id.cancel);
        TextView confirm= (TextView) view.findViewById(R.id.confirm);
        final EditText tv1= (EditText) view.findViewById(R.id.tv1);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Sizes are fractions of the screen, e.g. on a 1080 by 1920 screen the dialog is 810 px
        // wide and its content at least 441 px high.
        view.setMinimumHeight((int)(ScreenSizeUtils.getInstance(this).getScreenHeight()*0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int)(ScreenSizeUtils.getInstance(this).getScreenWidth()*0.75f);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent; the trimmed text may be empty, and
                // the request still goes out with status 2.
                dialog.dismiss();
                String reason=tv1.getText().toString().trim();
                ApprgooutLogin(2,reason) ;
            }
        });
        dialog.show();
    }

}
