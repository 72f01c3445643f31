/*
 * Abstract base for forms that attach photos and need approvers. initView runs the parent setup,
 * builds a five-column grid and requests the approvers for approverType. A status 0 reply shows
 * the names in the grid and joins the ids into type, and the SendImage override adds them as
 * approval_id to every submission before the parent sends it. gson, App_token and toLogin are
 * inherited from PhotoSubmitActivity.
 */
package com.example.dell.zfqy.Activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.FruitAdapter;
import com.example.dell.zfqy.Bean.Approver1Bean;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 报销、采购、合同申请页共用的部分：PhotoSubmitActivity 的照片和提交，再加上按 type_id 加载的审核人
 * （rv，无人时 tv9 提示；id 逗号拼接作 approval_id 随提交发出）。
 */
public abstract class PhotoFormActivity extends PhotoSubmitActivity {
    private TextView tv9;
    private RecyclerView rv;
    /**
     * Names for display and ids for submission, kept in the same order and both cleared on each
     * status 0 reply.
     */
    private ArrayList<String> approverlist = new ArrayList<>();
    private ArrayList<String> approverpidlist = new ArrayList<>();
    /**
     * Comma-joined approver ids; ids 5 and 8 give "5,8". It stays null until a reply with at least
     * one approver arrives.
     */
    private String type;

    /**
     * 审核人的 type_id（报销 1，采购 2，合同 13）
     */
    protected abstract String approverType();

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        // super.initView runs first, so the token and gson it sets up exist before the approver
        // request is built.
        super.initView(mContextView, savedInstanceState);
        tv9 = (TextView) findViewById(R.id.tv9);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        rv.addItemDecoration(new SpaceItemDecoration(this, getResources().getDimensionPixelSize(R.dimen.text_sizes)));
        SendImages();
    }

    //请求审核人
    private void SendImages() {
        PostRequest post = OkGo.post("https://www.app-server.example/api/approvaluser")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("type_id", approverType())
                .isMultipart(true);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                Approver1Bean meet = gson.fromJson(s, Approver1Bean.class);
                // Status is compared as text. 0 rebuilds the lists, 2009 goes to login, and any
                // other status changes nothing.
                if (TextUtils.equals("0", meet.getStatus() + "")) {
                    approverlist.clear();
                    approverpidlist.clear();
                    if (meet.getInfo().size() > 0) {
                        for (int i = 0; i < meet.getInfo().size(); i++) {
                            approverlist.add(meet.getInfo().get(i).getName() + "");
                            approverpidlist.add(meet.getInfo().get(i).getId() + "");
                        }
                        // The adapter receives only the names; the ids go into type.
                        FruitAdapter adapter = new FruitAdapter(approverlist);
                        rv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        //审核人id
                        type = TextUtils.join(",", approverpidlist);
                    } else {
                        // With no approvers, only the hint text is shown; the grid and type keep
                        // their earlier values.
                        tv9.setText("无审核人(请联系后台修改)");
                    }
                } else if (TextUtils.equals("2009", meet.getStatus() + "")) {
                    toLogin();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                Toast.makeText(PhotoFormActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    /**
     * 提交：再加上审核人 approval_id
     */
    @Override
    protected void SendImage(PostRequest post) {
        // params returns the same request, so the approver ids are added before the parent's
        // submit logic runs.
        super.SendImage(post.params("approval_id", type));
    }
}
