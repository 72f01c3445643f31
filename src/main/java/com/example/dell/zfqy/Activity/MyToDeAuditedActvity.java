/*
 * Fetches the pending-approval list from the server, shows it in a RecyclerView and opens a detail
 * screen that depends on the item's type when a row is tapped. initView reads the saved token,
 * finds the views and calls SendImages, and onResume calls SendImages again, so the list is
 * reloaded whenever the screen returns to the foreground. SendImages posts with the token as a
 * bearer header and parses the reply with Gson. On status 0 it copies the items into footlist and
 * builds a fresh ToBeAuditedAdapter over them. On status 2009 it clears the stored preferences and
 * sends the user to LogingActivity.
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

import com.example.dell.zfqy.Adapter.ToBeAuditedAdapter;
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

/*
待审核列表
 */
public class MyToDeAuditedActvity extends BaseActivityMvp {

    private RelativeLayout setting;
    private RecyclerView rv;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token, UserId, Username;
    /**
     * Holds the item list from the latest reply; it is reassigned to the reply's own list rather
     * than filled in place.
     */
    private List<MySend1Bean.InfoBean> cateList;
    /**
     * Backing list handed to the adapter and read by the click handler for each row's type; it is
     * cleared and refilled from cateList on every reply with status 0.
     */
    private List<MySend1Bean.InfoBean> footlist;
    private Gson gson;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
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
        return R.layout.my_send1_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        // The lists and the Gson instance must exist before SendImages runs below, because its
        // callback clears the lists and parses with gson.
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // The token is read once here, so a token stored later is not seen by this screen until
        // initView runs again.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        setting = findViewById(R.id.setting);
        rv = findViewById(R.id.rv);
        SendImages();
    }

    /**
     * Reloads the list each time the activity resumes, so it shows the server's current state
     * after the user comes back from a detail screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SendImages();
    }

    /**
     * Posts to the pending-approval endpoint as multipart form data with no body parameters,
     * tagged with this activity so OkGo can refer to the request by that tag; the StringCallback
     * below handles the reply.
     */
    private void SendImages() {
        OkGo.post("https://www.company.example/api/pendingapproval")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true) //强制指定使用multipart/form-data形式上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        // meet is captured by the click listener below, which reads ids and
                        // statuses from meet.getInfo() at the tapped position.
                        final MySend1Bean meet = gson.fromJson(s, MySend1Bean.class);
                        // The status is concatenated with an empty string so the comparison is
                        // made on text whatever type getStatus returns; any status other than 0 or
                        // 2009 leaves the current list on screen unchanged.
                        if (TextUtils.equals("0", "" + meet.getStatus())) {
                            cateList.clear();
                            footlist.clear();
                            // After this assignment cateList is the reply's own list, so the
                            // clear() above only emptied the previous reply's list.
                            cateList = meet.getInfo();
                            // For example, a reply with three items copies all three into footlist
                            // in order, so position n in footlist matches position n in
                            // meet.getInfo().
                            if (cateList.size() > 0) {
                                for (int j = 0; j < cateList.size(); j++) {
                                    footlist.add(cateList.get(j));
                                }
                                // A new adapter is built on each reply with status 0 rather than
                                // updating the existing one; stable ids are switched on before it
                                // is attached to the RecyclerView.
                                ToBeAuditedAdapter chapterAdapter = new ToBeAuditedAdapter(MyToDeAuditedActvity.this, footlist);
                                chapterAdapter.setHasStableIds(true);
                                //避免刷新页面条目时闪烁
                                rv.getItemAnimator().setChangeDuration(0);
                                ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
                                ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);

                                // The layout manager is replaced on every reload as well, along
                                // with the adapter.
                                rv.setLayoutManager(new LinearLayoutManager(MyToDeAuditedActvity.this));
                                rv.setAdapter(chapterAdapter);
                                // Dispatches on the tapped row's type. Types 0 to 7, 9 and 10 each
                                // open their own detail activity with the item's id and status
                                // passed as the strings "id" and "typename". Type 8 opens
                                // JournalActivity with no extras, and any other type does nothing.
                                chapterAdapter.setOnItemClickListener(new ToBeAuditedAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onClick(View view, ToBeAuditedAdapter.ViewName viewName, int position) {
                                        if (footlist.get(position).getType()==0){
                                            Intent intent2 = new Intent(MyToDeAuditedActvity.this, TravelDetailsActivity.class);
                                            Bundle bundle2 = new Bundle();
                                            // The id and status come from meet.getInfo() while the
                                            // type check reads footlist; both point at the same
                                            // item because footlist was copied from that list in
                                            // order.
                                            bundle2.putString("id", "" + meet.getInfo().get(position).getId());
                                            bundle2.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                            intent2.putExtras(bundle2);
                                            MyToDeAuditedActvity.this.startActivity(intent2);
                                        }else if (footlist.get(position).getType()==1){
                                            Intent intent2 = new Intent(MyToDeAuditedActvity.this, ContractDetailsActivity.class);
                                            Bundle bundle2 = new Bundle();
                                            bundle2.putString("id", "" + meet.getInfo().get(position).getId());
                                            bundle2.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                            intent2.putExtras(bundle2);
                                            MyToDeAuditedActvity.this.startActivity(intent2);
                                        }else if (footlist.get(position).getType()==2){
                                            Intent intent2 = new Intent(MyToDeAuditedActvity.this, DetailsOfGoingOutActivity.class);
                                            Bundle bundle2 = new Bundle();
                                            bundle2.putString("id", "" + meet.getInfo().get(position).getId());
                                            bundle2.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                            intent2.putExtras(bundle2);
                                            MyToDeAuditedActvity.this.startActivity(intent2);
                                        }else if (footlist.get(position).getType()==3){
                                            Intent intent2 = new Intent(MyToDeAuditedActvity.this, LeaveDetailsActivity.class);
                                            Bundle bundle2 = new Bundle();
                                            bundle2.putString("id", "" + meet.getInfo().get(position).getId());
                                            bundle2.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                            intent2.putExtras(bundle2);
                                            MyToDeAuditedActvity.this.startActivity(intent2);
                                        }else if (footlist.get(position).getType()==4){
                                            Intent intent2 = new Intent(MyToDeAuditedActvity.this, MeetDetailsActivity.class);
                                            Bundle bundle2 = new Bundle();
                                            bundle2.putString("id", "" + meet.getInfo().get(position).getId());
                                            bundle2.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                            intent2.putExtras(bundle2);
                                            MyToDeAuditedActvity.this.startActivity(intent2);
                                        }else if (footlist.get(position).getType()==5){
                                            Intent intent2 = new Intent(MyToDeAuditedActvity.this, DetailsProposalActivity.class);
                                            Bundle bundle2 = new Bundle();
                                            bundle2.putString("id", "" + meet.getInfo().get(position).getId());
                                            bundle2.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                            intent2.putExtras(bundle2);
                                            MyToDeAuditedActvity.this.startActivity(intent2);
                                        }else if (footlist.get(position).getType()==6){
                                            Intent intent2 = new Intent(MyToDeAuditedActvity.this, ProcurementDetailsActivity.class);
                                            Bundle bundle2 = new Bundle();
                                            bundle2.putString("id", "" + meet.getInfo().get(position).getId());
                                            bundle2.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                            intent2.putExtras(bundle2);
                                            MyToDeAuditedActvity.this.startActivity(intent2);
                                        }else if (footlist.get(position).getType()==7){
                                            Intent intent2 = new Intent(MyToDeAuditedActvity.this, ReimbursementDetailsActivity.class);
                                            Bundle bundle2 = new Bundle();
                                            bundle2.putString("id", "" + meet.getInfo().get(position).getId());
                                            bundle2.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                            intent2.putExtras(bundle2);
                                            MyToDeAuditedActvity.this.startActivity(intent2);
                                        }else if (footlist.get(position).getType()==9){
                                            Intent intent2 = new Intent(MyToDeAuditedActvity.this, OfficialSealDetailsActivity.class);
                                            Bundle bundle2 = new Bundle();
                                            bundle2.putString("id", "" + meet.getInfo().get(position).getId());
                                            bundle2.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                            intent2.putExtras(bundle2);
                                            MyToDeAuditedActvity.this.startActivity(intent2);
                                        }else if (footlist.get(position).getType()==10){
                                            Intent intent2 = new Intent(MyToDeAuditedActvity.this, ReserveFundDetailsActivity.class);
                                            Bundle bundle2 = new Bundle();
                                            bundle2.putString("id", "" + meet.getInfo().get(position).getId());
                                            bundle2.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                            intent2.putExtras(bundle2);
                                            MyToDeAuditedActvity.this.startActivity(intent2);
                                        }else if (footlist.get(position).getType()==8){
                                            startActivity(new Intent(MyToDeAuditedActvity.this, JournalActivity.class));
                                        }
                                    }
                                });
                            } else {
                                // An empty list detaches the adapter, so rows from an earlier
                                // reply are not left on screen.
                                rv.setAdapter(null);
                            }
                        } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(MyToDeAuditedActvity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Errors are logged and shown in a short toast with the exception text,
                        // and the list keeps whatever it showed before.
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(MyToDeAuditedActvity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        //这里回调上传进度(该回调在主线程,can do ui)

                    }
                });
    }

    @Override
    public void setListener() {
        // Only the back area gets a listener here; the setting case in widgetClick finishes the
        // activity.
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
