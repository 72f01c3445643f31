/*
 * Lists approvals the user has already handled. A bearer-authorised POST returns JSON that Gson
 * parses into MySend1Bean, and a status of 0 fills footlist and binds a new IReceivedsAdapter.
 * Tapping a row checks the entry's type code and opens the matching detail screen, passing the id
 * and status as "id" and "typename" extras. An empty reply removes the adapter, and a 2009 status
 * clears preferences and returns to LogingActivity. The request runs from initView and again in
 * onResume, and the list's layout manager and animator are set up inside each successful callback.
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

import com.example.dell.zfqy.Adapter.IReceivedsAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.MySend1Bean;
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

/**
 * 已审批
 **/
public class IReceivedActvity extends BaseActivityMvp {
    /**
     * Holds the latest entries from the server; each successful reply replaces it with the parsed
     * list.
     */
    private List<MySend1Bean.InfoBean> cateList;
    /**
     * Copy of the entries handed to the adapter and read by the click handler. It is cleared and
     * refilled in reply order, so its positions match those of meet.getInfo().
     */
    private List<MySend1Bean.InfoBean> footlist;
    private Gson gson;
    private RecyclerView rv;
    private RelativeLayout setting;


    /**
     * Bearer token read from preferences in initView and sent in the Authorization header of each
     * request.
     */
    private String App_token;
    private String UserId;
    private String Username;

    private SharedPreferencesUtil perferncesUtils;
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
        return  R.layout.my_send3_activity;
    }

    @Override
    public void widgetClick(View v) {
        // Only the setting view is handled here; tapping it finishes the activity.
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
        }
    }
    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        cateList    = new ArrayList<>();
        footlist    = new ArrayList<>();
        gson        = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // These reads happen before SendImages is called below, because the request header needs
        // App_token.
        App_token   = perferncesUtils.getValue("App_token", "");
        UserId      = perferncesUtils.getValue("UserId", "");
        Username    = perferncesUtils.getValue("Username", "");
        setting=(RelativeLayout) findViewById(R.id.setting);
        rv=(RecyclerView) findViewById(R.id.rv);
        // Unlike the scoring list, the RecyclerView is not configured here; it gets its layout
        // manager and animator settings only once a non-empty reply arrives.
        SendImages();
    }

    @Override
    public void doBusiness(Context mContext) {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so an item whose state changed on a detail screen shows its
        // new state on return.
        SendImages();
    }
    private void SendImages() {
        // Multipart POST with no form fields, so only the Authorization header identifies the
        // user. The tag ties the request to this activity in OkGo.
        OkGo.post("https://www.company.example/api/chapproved")
                .tag(this)
                .headers("Authorization","Bearer " + App_token)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        MySend1Bean meet = gson.fromJson(s,MySend1Bean.class);
                        // The status is appended to an empty string before comparing, so a numeric
                        // 0 in the JSON matches "0".
                        if (TextUtils.equals("0", meet.getStatus()+"")) {
                            cateList.clear();
                            footlist.clear();
                            // cateList now points at the parsed list itself, so the clear() above
                            // affects only the previous list.
                            cateList = meet.getInfo();
                            if (cateList.size() > 0) {
                                for (int j = 0; j < cateList.size() ; j++ ) {
                                    footlist.add(cateList.get(j));
                                }

                                // A fresh adapter is created on every successful reply instead of
                                // updating the existing one.
                                IReceivedsAdapter chapterAdapter = new IReceivedsAdapter(IReceivedActvity.this, footlist);
                                chapterAdapter.setHasStableIds(true);
                                // A zero change duration plus disabled change animations stops
                                // rows from flashing when they are rebound.
                                rv.getItemAnimator().setChangeDuration(0);
                                ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
                                ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
                                // A new LinearLayoutManager is attached on every successful load,
                                // just before the adapter, so the list always has a layout manager
                                // when it is first drawn.
                                rv.setLayoutManager(new LinearLayoutManager(IReceivedActvity.this));
                                rv.setAdapter(chapterAdapter);
                                // The listener is attached after setAdapter; it captures meet, so
                                // taps look up entries in the reply that built this adapter.
                                chapterAdapter.setOnItemClickListener(new IReceivedsAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onClick(View view, IReceivedsAdapter.ViewName viewName, int position) {
                                        // Type codes 0 to 10 each map to exactly one detail
                                        // activity. Every branch builds the same two extras and
                                        // differs only in the target class. A code outside 0 to 10
                                        // matches no branch, and the tap does nothing.
                                        if(footlist.get(position).getType()==0){//出差申请
                                            Intent intent = new Intent(IReceivedActvity.this, TravelDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            // The id is read from meet.getInfo(), but the type
                                            // comes from footlist. Both hold the same entries in
                                            // the same order, so position 4 refers to the fifth
                                            // entry in each.
                                            bundle.putString("id",""+meet.getInfo().get(position).getId());
                                            // The "typename" extra carries the entry's status, not
                                            // its type, converted to a string.
                                            bundle.putString("typename",""+meet.getInfo().get(position).getStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }else if(footlist.get(position).getType()==1){//合同申请
                                            Intent intent = new Intent(IReceivedActvity.this, ContractDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id",""+meet.getInfo().get(position).getId());
                                            bundle.putString("typename",""+meet.getInfo().get(position).getStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }else if(footlist.get(position).getType()==2){//外出申请
                                            Intent intent = new Intent(IReceivedActvity.this, DetailsOfGoingOutActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id",""+meet.getInfo().get(position).getId());
                                            bundle.putString("typename",""+meet.getInfo().get(position).getStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }else if(footlist.get(position).getType()==3){//请假申请
                                            Intent intent = new Intent(IReceivedActvity.this, LeaveDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id",""+meet.getInfo().get(position).getId());
                                            bundle.putString("typename",""+meet.getInfo().get(position).getStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }else if(footlist.get(position).getType()==4){//会议流程
                                            Intent intent = new Intent(IReceivedActvity.this, MeetDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id",""+meet.getInfo().get(position).getId());
                                            bundle.putString("typename",""+meet.getInfo().get(position).getStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }else if(footlist.get(position).getType()==5){//签报流程
                                            Intent intent = new Intent(IReceivedActvity.this, DetailsProposalActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id",""+meet.getInfo().get(position).getId());
                                            bundle.putString("typename",""+meet.getInfo().get(position).getStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }else if(footlist.get(position).getType()==6){//采购流程
                                            Intent intent = new Intent(IReceivedActvity.this, ProcurementDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id",""+meet.getInfo().get(position).getId());
                                            bundle.putString("typename",""+meet.getInfo().get(position).getStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }else if(footlist.get(position).getType()==7){//报销流程
                                            Intent intent = new Intent(IReceivedActvity.this, ReimbursementDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id",""+meet.getInfo().get(position).getId());
                                            bundle.putString("typename",""+meet.getInfo().get(position).getStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }else if(footlist.get(position).getType()==8){//绩效审核申请
                                            Intent intent = new Intent(IReceivedActvity.this, PerformanceDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id",""+meet.getInfo().get(position).getId());
                                            bundle.putString("typename",""+meet.getInfo().get(position).getStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }else if(footlist.get(position).getType()==9){//公章申请
                                            Intent intent = new Intent(IReceivedActvity.this, OfficialSealDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id",""+meet.getInfo().get(position).getId());
                                            bundle.putString("typename",""+meet.getInfo().get(position).getStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }else if(footlist.get(position).getType()==10){//备用金申请
                                            // Code 10 is the highest type handled; it opens
                                            // ReserveFundDetailsActivity with the same id and
                                            // status extras.
                                            Intent intent = new Intent(IReceivedActvity.this, ReserveFundDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id",""+meet.getInfo().get(position).getId());
                                            bundle.putString("typename",""+meet.getInfo().get(position).getStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }else {
                                // With no entries, the adapter is removed so rows from an earlier
                                // load are no longer shown.
                                rv.setAdapter(null);
                            }
                        } else if(TextUtils.equals("2009", meet.getStatus()+"")) {
                            // A 2009 status logs the user out: stored preferences are wiped, the
                            // login screen is started and this screen is closed.
                            perferncesUtils.clearData();
                            startActivity(new Intent(IReceivedActvity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e",""+e);
                        // Unlike the scoring list, this toast shows only the fixed failure
                        // message; the exception is only logged.
                        Toast.makeText(IReceivedActvity.this, "失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    @Override
    public void setListener() {
        // The activity itself is the click listener for the back area, and widgetClick handles its
        // tap.
        setting.setOnClickListener(this);
    }
}
