/*
 * Fetches a list of items from the server with the stored bearer token, shows it in a
 * RecyclerView, and opens a detail screen that depends on each row's type when a row is tapped.
 * initView reads the token from preferences, sets up the list view and then calls SendImages. The
 * SendImages callback parses the JSON into MySend3Bean and builds a new AuditedAdapter over
 * footlist. A status of 0 fills the list, while 2009 wipes stored preferences and returns to
 * LogingActivity. footlist is the shared state that the row click listener reads to pick where to
 * go.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditedAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.MySend3Bean;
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

public class AuditedActvity extends BaseActivityMvp {

    private RecyclerView rv;
    /**
     * Receives the server's info list after a successful response; it is reassigned to that list,
     * so the ArrayList made in initView is replaced.
     */
    private List<MySend3Bean.InfoBean> cateList;
    /**
     * Holds the response items in the same order, backs the adapter, and is indexed by adapter
     * position in the click listener.
     */
    private List<MySend3Bean.InfoBean> footlist;
    private SharedPreferencesUtil perferncesUtils;
    private String Username;
    /**
     * Read from preferences in initView; when nothing is stored it is an empty string, and the
     * header then holds just "Bearer ".
     */
    private String App_token;
    private String UserId;
    private RelativeLayout setting;
    private Gson gson;

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        // This layout must contain the views with ids setting and rv that initView looks up.
        return R.layout.my_send2_activity;
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }


    @Override
    public void widgetClick(View v) {
        // Only the setting view is handled, and tapping it closes this screen; clicks on any other
        // id fall through with no action.
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
        }
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        // Every field the network callback touches (both lists, gson, preferences, rv) is created
        // before SendImages runs, since the callback dereferences them.
        cateList = new ArrayList();
        footlist = new ArrayList();
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(AuditedActvity.this);
        // Missing keys come back as empty strings, not null.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        setting = (RelativeLayout) findViewById(R.id.setting);
        rv = (RecyclerView) findViewById(R.id.rv);
        // A layout manager must be attached before an adapter can lay out any rows.
        rv.setLayoutManager(new LinearLayoutManager(AuditedActvity.this));
        SendImages();
    }

    /**
     * Posts a multipart request with no form fields and an Authorization header, then rebuilds the
     * adapter from the response. Tagging the request with this activity lets OkGo cancel it by
     * that tag.
     */
    private void SendImages() {
        PostRequest postRequest = OkGo.<String>post("https://oa.example/api/yiapproved")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true);
        postRequest
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Logs the raw body before parsing, which shows what arrived when the JSON
                        // does not match MySend3Bean.
                        Log.v("GZM_image", s);
                        // Declared final so the click listener below can read meet.getInfo() for
                        // each item's id and status.
                        final MySend3Bean meet = gson.fromJson(s, MySend3Bean.class);
                        // Prefixing with "" turns the status into a string whatever type getStatus
                        // returns, so the check reads the same for 0 or "0"; "0" means success.
                        if (TextUtils.equals("0", ("" + meet.getStatus()))) {
                            // Both lists are emptied first so a repeated response replaces the
                            // rows instead of appending duplicates.
                            cateList.clear();
                            footlist.clear();
                            cateList = meet.getInfo();
                            // With an empty info list nothing below runs, so no adapter is set and
                            // the list view keeps whatever it showed before.
                            if (cateList.size() > 0) {
                                // footlist gets the same elements in the same order as
                                // meet.getInfo(), so position N names the same item in both; the
                                // listener relies on this when it reads the type from footlist and
                                // the id and status from meet.
                                for (int j = 0; j < cateList.size(); j++) {
                                    footlist.add(cateList.get(j));
                                }
                                AuditedAdapter chapterAdapter = new AuditedAdapter(AuditedActvity.this, footlist);
                                // This must come before setAdapter, because RecyclerView.Adapter
                                // refuses to change stable-id mode once an observer is registered.
                                chapterAdapter.setHasStableIds(true);
                                chapterAdapter.notifyDataSetChanged();//更新数据
                                // A fresh adapter is created for each successful response rather
                                // than refreshing an existing one.
                                rv.setAdapter(chapterAdapter);
                                chapterAdapter.setOnItemClickListener(new AuditedAdapter.OnRecyclerViewItemClickListener() {
                                    // Types 0 to 7, 9 and 10 each open their own detail activity
                                    // with the item's id and status as the strings "id" and
                                    // "typename"; type 8 opens JournalActivity with no extras, and
                                    // any other type does nothing. Example: a row with type 3, id
                                    // 42 and status 1 starts LeaveDetailsActivity with id "42" and
                                    // typename "1".
                                    @Override
                                    public void onClick(View view, AuditedAdapter.ViewName viewName, int Position) {
                                        // open the detail screen matching the item's type
                                        if (footlist.get(Position).getType() == 0) {
                                            Intent intent5 = new Intent(AuditedActvity.this, TravelDetailsActivity.class);
                                            Bundle bundle5 = new Bundle();
                                            // Prefixing with "" turns the id into a String
                                            // whatever its type, so the detail screen reads it
                                            // with getString.
                                            bundle5.putString("id", "" + meet.getInfo().get(Position).getId());
                                            // The "typename" extra carries the item's status
                                            // value, not its type.
                                            bundle5.putString("typename", "" + meet.getInfo().get(Position).getStatus());
                                            intent5.putExtras(bundle5);
                                            startActivity(intent5);
                                        } else if (footlist.get(Position).getType() == 1) {
                                            Intent intent5 = new Intent(AuditedActvity.this, ContractDetailsActivity.class);
                                            Bundle bundle5 = new Bundle();
                                            bundle5.putString("id", "" + meet.getInfo().get(Position).getId());
                                            bundle5.putString("typename", "" + meet.getInfo().get(Position).getStatus());
                                            intent5.putExtras(bundle5);
                                            startActivity(intent5);
                                        } else if (footlist.get(Position).getType() == 2) {
                                            Intent intent5 = new Intent(AuditedActvity.this, DetailsOfGoingOutActivity.class);
                                            Bundle bundle5 = new Bundle();
                                            bundle5.putString("id", "" + meet.getInfo().get(Position).getId());
                                            bundle5.putString("typename", "" + meet.getInfo().get(Position).getStatus());
                                            intent5.putExtras(bundle5);
                                            startActivity(intent5);
                                        } else if (footlist.get(Position).getType() == 3) {
                                            Intent intent5 = new Intent(AuditedActvity.this, LeaveDetailsActivity.class);
                                            Bundle bundle5 = new Bundle();
                                            bundle5.putString("id", "" + meet.getInfo().get(Position).getId());
                                            bundle5.putString("typename", "" + meet.getInfo().get(Position).getStatus());
                                            intent5.putExtras(bundle5);
                                            startActivity(intent5);
                                        } else if (footlist.get(Position).getType() == 4) {
                                            Intent intent5 = new Intent(AuditedActvity.this, MeetDetailsActivity.class);
                                            Bundle bundle5 = new Bundle();
                                            bundle5.putString("id", "" + meet.getInfo().get(Position).getId());
                                            bundle5.putString("typename", "" + meet.getInfo().get(Position).getStatus());
                                            intent5.putExtras(bundle5);
                                            startActivity(intent5);
                                        } else if (footlist.get(Position).getType() == 5) {
                                            Intent intent5 = new Intent(AuditedActvity.this, DetailsProposalActivity.class);
                                            Bundle bundle5 = new Bundle();
                                            bundle5.putString("id", "" + meet.getInfo().get(Position).getId());
                                            bundle5.putString("typename", "" + meet.getInfo().get(Position).getStatus());
                                            intent5.putExtras(bundle5);
                                            startActivity(intent5);
                                        } else if (footlist.get(Position).getType() == 6) {
                                            Intent intent5 = new Intent(AuditedActvity.this, ProcurementDetailsActivity.class);
                                            Bundle bundle5 = new Bundle();
                                            bundle5.putString("id", "" + meet.getInfo().get(Position).getId());
                                            bundle5.putString("typename", "" + meet.getInfo().get(Position).getStatus());
                                            intent5.putExtras(bundle5);
                                            startActivity(intent5);
                                        } else if (footlist.get(Position).getType() == 7) {
                                            Intent intent5 = new Intent(AuditedActvity.this, ReimbursementDetailsActivity.class);
                                            Bundle bundle5 = new Bundle();
                                            bundle5.putString("id", "" + meet.getInfo().get(Position).getId());
                                            bundle5.putString("typename", "" + meet.getInfo().get(Position).getStatus());
                                            intent5.putExtras(bundle5);
                                            startActivity(intent5);
                                        } else if (footlist.get(Position).getType() == 9) {
                                            Intent intent5 = new Intent(AuditedActvity.this, OfficialSealDetailsActivity.class);
                                            Bundle bundle5 = new Bundle();
                                            bundle5.putString("id", "" + meet.getInfo().get(Position).getId());
                                            bundle5.putString("typename", "" + meet.getInfo().get(Position).getStatus());
                                            intent5.putExtras(bundle5);
                                            startActivity(intent5);
                                        } else if (footlist.get(Position).getType() == 10) {
                                            Intent intent5 = new Intent(AuditedActvity.this, ReserveFundDetailsActivity.class);
                                            Bundle bundle5 = new Bundle();
                                            bundle5.putString("id", "" + meet.getInfo().get(Position).getId());
                                            bundle5.putString("typename", "" + meet.getInfo().get(Position).getStatus());
                                            intent5.putExtras(bundle5);
                                            startActivity(intent5);
                                        }else if (footlist.get(Position).getType() == 8) {
                                            Intent intent5 = new Intent(AuditedActvity.this, JournalActivity.class);
                                            startActivity(intent5);
                                        }
                                    }
                                });
                            }
                        } else if (TextUtils.equals("2009", ("" + meet.getStatus()))) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(AuditedActvity.this, LogingActivity.class));
                            finish();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The exception is logged and shown in a short toast, and the list keeps
                        // whatever it already showed.
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(AuditedActvity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });

    }

    @Override
    public void setListener() {
        // Registers this activity as the click listener for setting.
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

}
