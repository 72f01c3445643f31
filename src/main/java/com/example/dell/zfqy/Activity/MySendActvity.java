/*
 * Shows the signed-in user's own submitted requests as a list and opens the matching detail screen
 * when a row is tapped. Each time the screen comes to the foreground, onResume calls SendImages,
 * which posts to the server with the stored bearer token and parses the JSON reply with Gson into
 * a SendBean. A status of 0 rebuilds the list and its SendAdapter, an empty list clears the
 * adapter, and 2009 wipes stored preferences and sends the user to the login screen. The item
 * click listener maps each entry's type code to one detail activity and passes it the entry's id
 * and status.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.SendAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.SendBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MySendActvity extends BaseActivityMvp {
    private RelativeLayout setting;
    private RecyclerView rv;
    private String UserId;
    private String Username;
    private String App_token;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * Holds the list taken from the latest response; it is replaced on every successful fetch
     * rather than filled.
     */
    private List<SendBean.InfoBean> cateList;
    /**
     * Backing list handed to the adapter; it is refilled in place on each fetch, and the click
     * listener indexes it by adapter position.
     */
    private List<SendBean.InfoBean> footlist;
    private Gson gson;
    /**
     * Only the view registered in setListener reaches here, so the single case closes the screen.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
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
    public int bindLayout() {
        return R.layout.my_send_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        // The lists and the Gson instance are created here because SendImages and its callbacks
        // use them without null checks.
        cateList=new ArrayList<>();
        footlist=new ArrayList<>();
        gson=new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // The token read here is what SendImages puts in the Authorization header; a missing key
        // yields the empty default.
        App_token =  this.perferncesUtils.getValue("App_token", "");
        UserId =  this.perferncesUtils.getValue("UserId", "");
        Username =  this.perferncesUtils.getValue("Username", "");
        setting=(RelativeLayout)findViewById(R.id.setting);
        rv=(RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void onResume() {
        // The list is fetched here rather than once at startup. Returning from a detail screen
        // therefore reloads it, and status changes made there show up.
        super.onResume();
        SendImages();
    }

    private void SendImages() {
        // The request is tagged with this activity so OkGo can find it by tag. It carries no body
        // fields, only the bearer header.
        final  PostRequest post = OkGo.post("https://www.oa-server.example/api/launched").tag(MySendActvity.this)
                .headers("Authorization", "Bearer "+App_token)
                .isMultipart(true);


        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("APP_image", s);
                // Status is turned into text before comparing, so the check works whether the bean
                // holds it as a number or a string. For example, a numeric 0 becomes "0".
                final SendBean meet = gson.fromJson(s, SendBean.class);
                if (TextUtils.equals("0", meet.getStatus() + "")) {
                    // footlist is reused across calls from onResume, so without this clear a
                    // second visit would append again. Three entries would then show as six.
                    cateList.clear();
                    footlist.clear();
                    cateList=meet.getInfo();
                    if(cateList.size()>0){
                        for(int j=0;j<cateList.size();j++){
                            footlist.add(cateList.get(j));
                        }
                        // 设置适配器
                        final SendAdapter chapterAdapter = new SendAdapter(MySendActvity.this, footlist);
                        // This must come before setAdapter, because RecyclerView refuses to change
                        // stable-id mode once an adapter has observers.
                        chapterAdapter.setHasStableIds(true);
                        chapterAdapter.notifyDataSetChanged();
                        rv.setAdapter(chapterAdapter);
                        chapterAdapter.setOnItemClickListener(new SendAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onClick(View view, SendAdapter.ViewName viewName, int position) {
                                // The type code picks the screen: 0 travel, 1 contract, 2 going
                                // out, 3 leave, 4 meeting, 5 proposal, 6 procurement, 7
                                // reimbursement, 9 official seal and 10 reserve fund. The id and
                                // status passed along are read from meet.getInfo() while the type
                                // is read from footlist. These line up because footlist was copied
                                // from that list index by index. Any code not listed, such as 11,
                                // does nothing.
                                if(footlist.get(position).getType()==0){
                                    Intent intent5 = new Intent(MySendActvity.this, TravelDetailsActivity.class);
                                    Bundle bundle5 = new Bundle();
                                    bundle5.putString("id", "" + meet.getInfo().get(position).getId());
                                    bundle5.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                    intent5.putExtras(bundle5);
                                    startActivity(intent5);
                                }else if(footlist.get(position).getType()==1){
                                    Intent intent5 = new Intent(MySendActvity.this, ContractDetailsActivity.class);
                                    Bundle bundle5 = new Bundle();
                                    bundle5.putString("id", "" + meet.getInfo().get(position).getId());
                                    bundle5.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                    intent5.putExtras(bundle5);
                                    startActivity(intent5);
                                }else if(footlist.get(position).getType()==2){
                                    Intent intent5 = new Intent(MySendActvity.this, DetailsOfGoingOutActivity.class);
                                    Bundle bundle5 = new Bundle();
                                    bundle5.putString("id", "" + meet.getInfo().get(position).getId());
                                    bundle5.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                    intent5.putExtras(bundle5);
                                    startActivity(intent5);
                                }else if(footlist.get(position).getType()==3){
                                    Intent intent5 = new Intent(MySendActvity.this, LeaveDetailsActivity.class);
                                    Bundle bundle5 = new Bundle();
                                    bundle5.putString("id", "" + meet.getInfo().get(position).getId());
                                    bundle5.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                    intent5.putExtras(bundle5);
                                    startActivity(intent5);
                                }else if(footlist.get(position).getType()==4){
                                    Intent intent5 = new Intent(MySendActvity.this, MeetDetailsActivity.class);
                                    Bundle bundle5 = new Bundle();
                                    bundle5.putString("id", "" + meet.getInfo().get(position).getId());
                                    bundle5.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                    intent5.putExtras(bundle5);
                                    startActivity(intent5);
                                }else if(footlist.get(position).getType()==5){
                                    Intent intent5 = new Intent(MySendActvity.this, DetailsProposalActivity.class);
                                    Bundle bundle5 = new Bundle();
                                    bundle5.putString("id", "" + meet.getInfo().get(position).getId());
                                    bundle5.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                    intent5.putExtras(bundle5);
                                    startActivity(intent5);
                                }else if(footlist.get(position).getType()==6){
                                    Intent intent5 = new Intent(MySendActvity.this, ProcurementDetailsActivity.class);
                                    Bundle bundle5 = new Bundle();
                                    bundle5.putString("id", "" + meet.getInfo().get(position).getId());
                                    bundle5.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                    intent5.putExtras(bundle5);
                                    startActivity(intent5);
                                }else if(footlist.get(position).getType()==7){
                                    Intent intent5 = new Intent(MySendActvity.this, ReimbursementDetailsActivity.class);
                                    Bundle bundle5 = new Bundle();
                                    bundle5.putString("id", "" + meet.getInfo().get(position).getId());
                                    bundle5.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                    intent5.putExtras(bundle5);
                                    startActivity(intent5);
                                }else if(footlist.get(position).getType()==9){
                                    Intent intent5 = new Intent(MySendActvity.this, OfficialSealDetailsActivity.class);
                                    Bundle bundle5 = new Bundle();
                                    bundle5.putString("id", "" + meet.getInfo().get(position).getId());
                                    bundle5.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                    intent5.putExtras(bundle5);
                                    startActivity(intent5);
                                }else if(footlist.get(position).getType()==10){
                                    Intent intent5 = new Intent(MySendActvity.this, ReserveFundDetailsActivity.class);
                                    Bundle bundle5 = new Bundle();
                                    bundle5.putString("id", "" + meet.getInfo().get(position).getId());
                                    bundle5.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                    intent5.putExtras(bundle5);
                                    startActivity(intent5);
                                }else if(footlist.get(position).getType()==8){
                                    // Type 8 opens the journal screen without passing any extras.
                                    startActivity(new Intent(MySendActvity.this, JournalActivity.class));
                                }
                            }
                        });
                    }else{
                            // An empty reply removes the adapter so rows from an earlier fetch do
                            // not stay on screen.
                            rv.setAdapter(null);
                    }
                }else if (TextUtils.equals("2009", meet.getStatus() + "")){
                    perferncesUtils.clearData();
                    startActivity(new Intent(MySendActvity.this, LogingActivity.class));
                    finish();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("APP_e",e+"");
                Toast.makeText(MySendActvity.this, "服务器异常，错误代码1002！", Toast.LENGTH_SHORT).show();
            }
            // Upload progress is ignored.
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    @Override
    public void setListener() {
        // Registers this activity as the click handler so widgetClick receives taps on the setting
        // view.
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
