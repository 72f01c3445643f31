/*
 * Weekly summary form with photos and copy-to recipients, built directly on PhotoSubmitActivity. A
 * subclass overrides two hooks: getSummaryType is sent as type, and getPeriod is spliced into the
 * title and three labels in initView. Tapping ll1 fetches the recipient list and opens a picker;
 * each pick appends a name and an id to two parallel lists and rewrites type1 as the ids joined by
 * commas. submit requires the first three fields, treats the support field as optional, and sends
 * type1 as cc_userids.
 */
package com.example.dell.zfqy.Activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.listeners.OnItemPickListener;

import com.example.dell.zfqy.Adapter.FruitAdapter1;
import com.example.dell.zfqy.Bean.ApproverBean;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 写周总结：落实情况、总结、计划、需要的支持、抄送人和最多五张照片（照片和提交见 PhotoSubmitActivity）。
 * MonthlySummaryActivity 只换了 type 和"周/月"字样。
 */
public class WeekSummaryActivity extends PhotoSubmitActivity {
    private TextView name, tv5, tv6, tv7;
    private EditText tv4;
    private RecyclerView rv2;
    private ArrayList<String> Myapproverpslist1 = new ArrayList<>();//选择抄送人名字
    private ArrayList<String> Myapproverpidlist1 = new ArrayList<>();//选择抄送人id
    /**
     * Holds the recipient ids joined by commas, e.g. ids 7 and 12 give 7,12. It stays null until a
     * pick or a submit sets it.
     */
    private String type1;

    /**
     * 总结类型：1周总结 2月总结
     */
    protected String getSummaryType() {
        return "1";
    }

    /**
     * 标题和各栏名字里的"周"或"月"
     */
    protected String getPeriod() {
        return "周";
    }

    @Override
    public void widgetClick(View v) {
        // ll1 is the add-recipient row, made clickable in initView.
        if (v.getId() == R.id.ll1) {
            SendImages();
        } else {
            super.widgetClick(v);
        }
    }

    @Override
    protected void submit() {
        String[] fields = required(R.id.tv1, R.id.tv2, R.id.tv3);
        if (fields != null) {
            // 没有选抄送人时发 "0"
            if (Myapproverpidlist1.size() <= 0) {
                type1 = "0";
            }
            // tv4 is read directly rather than through required, so a blank support field is sent
            // as an empty string instead of blocking the submit.
            SendImage(OkGo.post("https://www.api-host.example/api/summary")
                    .params("type", getSummaryType())
                    .params("content", fields[0])
                    .params("summary", fields[1])
                    .params("plan", fields[2])
                    .params("support", tv4.getText().toString().trim())
                    .params("cc_userids", "" + type1));
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_weeksummary;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        super.initView(mContextView, savedInstanceState);
        name = (TextView) findViewById(R.id.name);
        tv4 = (EditText) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        clickable(R.id.ll1);
        rv2 = (RecyclerView) findViewById(R.id.rv2);
        // These labels are built from getPeriod, e.g. 周 gives the title 写周总结 and the label
        // 上周工作落实情况.
        name.setText("写" + getPeriod() + "总结");
        tv5.setText("上" + getPeriod() + "工作落实情况");
        tv6.setText("本" + getPeriod() + "工作总结");
        tv7.setText("下" + getPeriod() + "工作计划");
        // Five columns match the five-recipient cap enforced in showStudentss.
        rv2.setLayoutManager(new GridLayoutManager(this, 5));
        rv2.addItemDecoration(new SpaceItemDecoration(this, getResources().getDimensionPixelSize(R.dimen.text_sizes)));
        rv2.setNestedScrollingEnabled(false);
    }

    //抄送人
    private void SendImages() {
        // The recipient list is fetched on every tap, authorised by the token read in initView.
        PostRequest params = OkGo.post("https://www.api-host.example/api/ccuser").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true);
        params.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApproverBean meet = gson.fromJson(s, ApproverBean.class);
                if (TextUtils.equals("0", "" + meet.getStatus())) {
                    ArrayList<String> ccuserlist = new ArrayList<>();
                    ArrayList<String> ccuseridlist = new ArrayList<>();
                    for (int i = 0; i < meet.getInfo().size(); i++) {
                        ccuserlist.add("" + meet.getInfo().get(i).getName());
                        ccuseridlist.add("" + meet.getInfo().get(i).getId());
                    }
                    // An empty list on status 0 opens nothing and shows no message.
                    if (ccuserlist.size() > 0) {
                        showStudentss(ccuserlist, ccuseridlist);
                    }
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                    toLogin();
                } else {
                    Toast.makeText(WeekSummaryActivity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(WeekSummaryActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }

    /**
     * 抄送人选择，名字和id按下标一一对应
     */
    private void showStudentss(final ArrayList<String> approverslist, final ArrayList<String> approverMyidlist) {
        showPicker(approverslist, new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                String data = "" + approverslist.get(index);
                // Duplicates are checked by name before the cap, so a repeat pick at five
                // recipients gets the repeat message.
                if (Myapproverpslist1.contains(data)) {
                    Toast.makeText(WeekSummaryActivity.this, "您已添加过此人!", Toast.LENGTH_SHORT).show();
                } else if (Myapproverpslist1.size() >= 5) {
                    Toast.makeText(WeekSummaryActivity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                } else {
                    Myapproverpslist1.add(data);
                    Myapproverpidlist1.add(approverMyidlist.get(index));
                    FruitAdapter1 adapter = new FruitAdapter1(Myapproverpslist1);
                    rv2.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // type1 is rejoined after every add, e.g. ids 3 then 8 give 3,8, so it always
                    // mirrors the id list. Nothing removes a recipient once added.
                    type1 = TextUtils.join(",", Myapproverpidlist1);
                }
            }
        });
    }
}
