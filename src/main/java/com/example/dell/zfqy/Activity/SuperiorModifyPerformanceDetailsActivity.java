/*
 * Loads one performance record by id so a superior can edit its indicators and submit it again. On
 * creation the screen reads the token and user from shared preferences and the record id from the
 * intent, then fetches the record. The record's indicators go into an editable list, its assessors
 * and cc users into two read-only lists, and each indicator's fields are copied into a flat string
 * map. The indicator adapter writes edits back into that map through SavedEdit. Submitting
 * rebuilds a JSON array from the map, requires the weights to add up to exactly 100, and posts the
 * update with ids captured at load time, so it depends on a successful load.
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
 * Implements SaveEditListener so the indicator adapter can send each edited title, weight or
 * content back here by row position.
 */
public class SuperiorModifyPerformanceDetailsActivity extends BaseActivityMvp implements SuperiorListAdapter.SaveEditListener {
    private Gson gson;
    private TextView tv1, tv2, tv3;
    private TextView tv9;
    private SharedPreferencesUtil perferncesUtils;
    private String department_id;
    private String App_token, UserId, Username;
    private RecyclerView rv, rv1, rv2;
    private View view;
    private LinearLayout ll1, ll2, ll3, ll4, ll5;
    private RelativeLayout setting;
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    private String Is_update;
    /**
     * Id of the loaded record, taken from the detail response and sent as "id" on update; it is
     * distinct from the id passed in by the intent.
     */
    private int ModifyId;
    private String id;
    /**
     * Comma-joined id strings for the assessors (type) and cc users (type1), built at load time
     * and posted unchanged on update.
     */
    private String type, type1;
    private String Jxdate;
    /**
     * Numeric form of the period, sent as "jxdate" on update, while Jxdate holds the display text.
     */
    private int JxTime;
    //指标
    private List<PerformanceBean.InfoBean.ZhibBean> zhid = new ArrayList<>();
    /**
     * Working copy of the indicators shared by reference with SuperiorListAdapter; its size also
     * sets how many map entries submit reads back.
     */
    private List<PerformanceBean.InfoBean.ZhibBean> ZhidList = new ArrayList<>();

    //评估人
    private List<PerformanceBean.InfoBean.ApprovalIdBean> cateList = new ArrayList<>();
    private List<PerformanceBean.InfoBean.ApprovalIdBean> footlist = new ArrayList<>();
    //抄送人
    private List<PerformanceBean.InfoBean.CcUseridsBean> CccateList = new ArrayList<>();
    private List<PerformanceBean.InfoBean.CcUseridsBean> Ccfootlist = new ArrayList<>();

    /**
     * Flat store of edited indicator values keyed by field name plus row index, such as "title0"
     * or "weight2"; filled on load, overwritten by SavedEdit, read on submit.
     */
    private HashMap<String, String> data = new HashMap<>();
    private List<String> footidlist = new ArrayList<>();
    private List<String> CcfootIdlist = new ArrayList<>();
    /**
     * Running total of indicator weights, reset on every submit tap.
     */
    private int maxs = 0;

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int bindLayout() {
        return R.layout.modifyperformance_details_activity;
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
     * Binds views and list layouts, then starts the detail request; the request runs last because
     * its callback fills adapters on the RecyclerViews set up here.
     */
    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        jsonArray = new JSONArray();
        //存储数据
        perferncesUtils = new SharedPreferencesUtil(this);
        // Empty-string defaults mean a missing token still produces a request, sent with an empty
        // bearer value.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        department_id = perferncesUtils.getValue("department_id", "");
        Username = perferncesUtils.getValue("Username", "");

        // Expects the launching intent to carry "id" (the record to load) and "Is_update" (which
        // only selects the submit button label).
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        Is_update = bundle.getString("Is_update");

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv9 = findViewById(R.id.tv9);

        rv = findViewById(R.id.rv);
        rv1 = findViewById(R.id.rv1);
        rv2 = findViewById(R.id.rv2);

        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        ll5 = findViewById(R.id.ll5);
        setting = findViewById(R.id.setting);
        view = findViewById(R.id.view);
        //隐藏键盘上移
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        //评分指标
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv1.setLayoutManager(new LinearLayoutManager(this));
        // Replaces the layout manager set just above with one that cannot scroll vertically, so
        // the assessor list does not scroll within the page; rv2 is handled the same way.
        LinearLayoutManager manager1 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv1.setLayoutManager(manager1);
        //抄送
        rv2.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager manager2 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv2.setLayoutManager(manager2);

        // "1" shows the confirm label and any other value, null included, shows the submit label;
        // submission behaves the same in both cases.
        if (TextUtils.equals(Is_update, "1")) {
            tv9.setText("确定");
        } else {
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


    /**
     * Posts the record id to the detail endpoint and, on success, fills the header texts, the
     * three lists and the edit map. It runs once, from initView.
     */
    private void SendImages() {
        // Empties the id lists, edit map and indicator copy so the rebuilt data does not mix with
        // earlier contents.
        data.clear();
        footidlist.clear();
        CcfootIdlist.clear();
        ZhidList.clear();
        OkGo.<String>post("https://www.perf-service.example/api/jxdetail")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // Any exception from parsing or from a missing part of the response is
                        // caught and only printed, leaving the screen partly filled.
                        try {
                            Log.v("GZM_image", body);
                            PerformanceBean meet = gson.fromJson(body, PerformanceBean.class);
                                // Status 0 means the record was returned; status 2009 opens the
                                // login screen; any other status changes nothing on screen.
                                if (TextUtils.equals("0", "" + meet.getStatus())) {
                                    Jxdate = meet.getInfo().getJxdate();
                                    JxTime = meet.getInfo().getJxdate_int();
                                    tv1.setText("" + meet.getInfo().getName());
                                    tv2.setText("" + Jxdate);
                                    tv3.setText("" + meet.getInfo().getWeight_count());
                                    //根据自己绩效Id 去修改
                                    ModifyId = meet.getInfo().getId();
                                    meet.getInfo().getStatus();
                                    zhid = meet.getInfo().getZhib();
                                    // With no indicators no adapter is set on rv, the map gets no
                                    // entries, and submit later sums nothing, giving 0.
                                    if (zhid.size() > 0) {
                                        for (int i = 0; i < zhid.size(); i++) {
                                            ZhidList.add(zhid.get(i));
                                        }
                                        // The adapter receives ZhidList itself, and this activity
                                        // acts as its SaveEditListener.
                                        SuperiorListAdapter chapterAdapter = new SuperiorListAdapter(SuperiorModifyPerformanceDetailsActivity.this, ZhidList);
                                        chapterAdapter.setHasStableIds(true);
                                        rv.getItemAnimator().setChangeDuration(0);
                                        rv.setAdapter(chapterAdapter);
                                    }
                                    //评估人
                                    cateList = meet.getInfo().getApproval_id();
                                    if (cateList.size() > 0) {
                                        for (int j = 0; j < cateList.size(); j++) {
                                            footlist.add(cateList.get(j));
                                            footidlist.add("" + cateList.get(j).getId());
                                        }
                                        // Ids are joined in response order; for example assessors
                                        // with ids 5 and 8 give "5,8".
                                        type = TextUtils.join(",", footidlist);

                                        AuditListAdapter9 chapterAdapter = new AuditListAdapter9(SuperiorModifyPerformanceDetailsActivity.this, footlist);
                                        chapterAdapter.setHasStableIds(true);
                                        chapterAdapter.notifyDataSetChanged();
                                        rv1.setAdapter(chapterAdapter);
                                        rv1.setItemAnimator(null);
                                    } else {
                                        // An empty assessor list clears the adapter; type then
                                        // keeps whatever value it had before.
                                        rv1.setAdapter(null);
                                    }
                                    CccateList = meet.getInfo().getCc_userids();
                                    if (CccateList.size() > 0) {
                                        for (int j = 0; j < CccateList.size(); j++) {
                                            Ccfootlist.add(CccateList.get(j));
                                            CcfootIdlist.add("" + CccateList.get(j).getId());
                                        }
                                        // Built the same way as the assessor ids; for example cc
                                        // ids 3, 7 and 9 give "3,7,9".
                                        type1 = TextUtils.join(",", CcfootIdlist);
                                        AuditListAdapters3 chapterAdapter = new AuditListAdapters3(SuperiorModifyPerformanceDetailsActivity.this, Ccfootlist);
                                        chapterAdapter.setHasStableIds(true);
                                        chapterAdapter.notifyDataSetChanged();
                                        rv2.setAdapter(chapterAdapter);
                                        rv2.setItemAnimator(null);
                                    } else {
                                        rv2.setAdapter(null);
                                    }
                                    // Seeds the edit map with every field of every indicator, so
                                    // submit has a value for each row even when nothing was
                                    // edited. With two indicators this writes title0…id0 and
                                    // title1…id1, ten entries in all.
                                    for (int j = 0; j < ZhidList.size(); j++) {
                                        data.put("title" + j, "" + ZhidList.get(j).getTitle());
                                        data.put("weight" + j, "" + ZhidList.get(j).getWeight());
                                        data.put("content" + j, "" + ZhidList.get(j).getContent());
                                        data.put("type" + j, "" + ZhidList.get(j).getType());
                                        data.put("id" + j, "" + ZhidList.get(j).getId());
                                    }
                                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                                    // Status 2009 opens the login screen but leaves this screen
                                    // and the stored preferences as they are.
                                    startActivity(new Intent(SuperiorModifyPerformanceDetailsActivity.this, LogingActivity.class));
                                }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        // Network or HTTP failures show a toast containing the exception text and
                        // leave the loaded data unchanged.
                        Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    /**
     * Posts the edited indicators and the ids captured at load time to the update endpoint. It is
     * called only from the submit branch, after the weights total 100, and it reads jsonArray as
     * that branch rebuilt it.
     */
    private void ApprgooutLogin(int flag) {

        OkGo.<String>post("https://www.perf-service.example/api/upjx")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("jxdate", "" + JxTime)
                .params("zhib", "" + jsonArray)
                .params("cc_userids", "" + type1)
                .params("users_id", "" + UserId)
                .params("approval_id", "" + type)
                .params("id", "" + ModifyId)
                .isMultipart(true)
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(String body, Call call, Response response) {

                                 Log.v("GZM_image", body);
                                 ApprovalBean meet = gson.fromJson(body, ApprovalBean.class);
                                 // Statuses 1018, 1030 and 1032 show the server message and close
                                 // the screen. Statuses 1023, 1031, 1020 and 1000 show the message
                                 // and keep the screen open so the user can retry. Any other
                                 // status does nothing.
                                 if (TextUtils.equals("1023", "" + meet.getStatus())) {
                                     Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                                 }
                                 else if (TextUtils.equals("1018", "" + meet.getStatus())) {
                                     Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                                     finish();
                                 }
                                 else if (TextUtils.equals("1030", "" + meet.getStatus())) {
                                     Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                                     finish();
                                 }
                                 else if (TextUtils.equals("1031", "" + meet.getStatus())) {
                                     Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                                 }
                                 else if (TextUtils.equals("1032", "" + meet.getStatus())) {
                                     Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                                     finish();
                                 }
                                 else if (TextUtils.equals("1020", "" + meet.getStatus())) {
                                     Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                                 } else if (TextUtils.equals("1000", "" + meet.getStatus())) {
                                     Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                                 } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                                     // Session-expired status: clears all stored preferences
                                     // before opening login and closing this screen.
                                     perferncesUtils.clearData();
                                     startActivity(new Intent(SuperiorModifyPerformanceDetailsActivity.this, LogingActivity.class));
                                     finish();
                                 }
                             }

                             @Override
                             public void onError(Call call, Response response, Exception e) {
                                 super.onError(call, response, e);
                                 Log.v("GZM_e", "" + e);
                                 // Failures show the exception text and keep the screen open, so
                                 // edits stay in the map.
                                 Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();
                             }

                             @Override
                             public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                             }
                         }

                );
    }

    /**
     * Handles clicks on ll3 (submit) and setting (close); the other views registered in
     * setListener run no branch here.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll3:
                maxs = 0;
                try {
                    // Rebuilds the payload from the edit map on every tap, one object per
                    // indicator index, so it always holds the latest edits.
                    jsonArray = new JSONArray();
                    for (int j = 0; j < ZhidList.size(); j++) {
                        jsonObject = new JSONObject();
                        jsonObject.put("title", "" + data.get("title" + j));
                        // An empty stored weight is sent as "0" and also counts as 0 in the total
                        // below.
                        if (TextUtils.equals("" + data.get("weight" + j), "")) {
                            jsonObject.put("weight", "0");
                        } else {
                            jsonObject.put("weight", "" + data.get("weight" + j));
                        }
                        jsonObject.put("content", "" + data.get("content" + j));
                        jsonObject.put("type", "" + data.get("type" + j));
                        jsonObject.put("id", "" + data.get("id" + j));
                        jsonArray.put(j, jsonObject);
                        String key = "weight" + j;
                        String weights = data.get(key);
                        // A weight that is not a number throws NumberFormatException. The catch
                        // below absorbs it, so that tap neither shows a toast nor submits.
                        if (TextUtils.equals("" + data.get("weight" + j), "")) {
                            maxs = Integer.parseInt("0") + maxs;
                        } else {
                            maxs = Integer.parseInt("" + weights) + maxs;
                        }
                    }
                    // The weights must add up to exactly 100. For example 40 and 60 submit, 40 and
                    // an empty weight total 40 and show the "less than 100" toast, and 70 and 50
                    // show the "more than 100" toast.
                    if (maxs > 100) {
                        Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "绩效评分不能大于100!", Toast.LENGTH_SHORT).show();
                    } else if (maxs < 100) {
                        Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "自评绩效评分不能小于100!", Toast.LENGTH_SHORT).show();
                    } else {
                        ApprgooutLogin(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.setting:
                // Closes the screen without saving; edits in the map are dropped with the
                // activity.
                SuperiorModifyPerformanceDetailsActivity.this.finish();
                break;
        }
    }

    /**
     * Called by the indicator adapter on each edit. editType 1 stores a title, 2 a weight and 3 a
     * content under the row position; any other value is ignored.
     */
    @Override
    public void SavedEdit(int position, String value, int editType) {
        if (editType == 1) {
            data.put("title" + position, value);
        } else if (editType == 3) {
            data.put("content" + position, value);
        } else if (editType == 2) {

            try {
                // The weight is stored before it is checked, so out-of-range or non-numeric text
                // is kept. The toasts only warn about values above 100 or equal to 0. A
                // non-numeric entry such as a cleared field skips the checks, and the submit step
                // later treats the cleared, empty value as 0.
                data.put("weight" + position, value);
                if (Integer.parseInt(value) > 100) {
                    Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "评分单项不能大于100,请重新填写!", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(value) == 0) {
                    Toast.makeText(SuperiorModifyPerformanceDetailsActivity.this, "单项评分不能为0，请重新填写!", Toast.LENGTH_SHORT).show();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
    }
}
