/*
 * Purchase request form built on PhotoFormActivity. Tapping tv1 fetches the type list from the
 * server and opens a picker. A pick sets tv1's text and keeps the matching id in purTypeId. submit
 * requires tv1 to tv4 and posts purTypeId, not tv1's visible text, together with the other three
 * fields, through SendImage.
 */
package com.example.dell.zfqy.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.listeners.OnItemPickListener;

import com.example.dell.zfqy.Bean.PurDownBean;
import com.example.dell.zfqy.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 采购申请：采购类型（后台下发）、采购物品、金额、事由和最多五张照片，审核人由后台按 type_id 2 给出
 */
public class PurchaseActivity extends PhotoFormActivity {
    private TextView tv1;
    /**
     * Set only when a type is picked, and sent by submit in place of tv1's label.
     */
    private String purTypeId;

    @Override
    public void widgetClick(View v) {
        // tv1 is handled here. Every other id, including bt and the photo controls, goes to the
        // base dispatcher.
        if (v.getId() == R.id.tv1) {
            SendPurType();
        } else {
            super.widgetClick(v);
        }
    }

    @Override
    protected void submit() {
        // fields[0] is used only for validation; the type is sent as its id.
        String[] fields = required(R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4);
        if (fields != null) {
            SendImage(OkGo.post("https://www.app-server.example/api/purchase")
                    .params("purchase_type", purTypeId)
                    .params("purchase_goods", fields[1])
                    .params("purchase_amount", fields[2])
                    .params("purchase_reason", fields[3]));
        }
    }

    @Override
    protected String approverType() {
        return "2";
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_purchase;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        super.initView(mContextView, savedInstanceState);
        tv1 = clickable(R.id.tv1);
    }

    //采购类型
    private void SendPurType() {
        // The type list is fetched on every tap, so server-side changes appear the next time the
        // picker opens.
        PostRequest post = OkGo.post("https://www.app-server.example/api/purtype")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                PurDownBean meet = gson.fromJson(s, PurDownBean.class);
                // On status 0, names and ids are copied into two lists at the same indexes. That
                // shared indexing is what lets showPurType map a pick back to its id.
                if (TextUtils.equals("0", "" + meet.getStatus())) {
                    ArrayList<String> typelist = new ArrayList<>();
                    ArrayList<String> typeidlist = new ArrayList<>();
                    for (int i = 0; i < meet.getInfo().size(); i++) {
                        typelist.add("" + meet.getInfo().get(i).getName());
                        typeidlist.add("" + meet.getInfo().get(i).getId());
                    }
                    // An empty list shows a toast instead of an empty picker.
                    if (typelist.size() > 0) {
                        showPurType(typelist, typeidlist);
                    } else {
                        Toast.makeText(PurchaseActivity.this, "采购类型列表为空！", Toast.LENGTH_SHORT).show();
                    }
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                    toLogin();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                Toast.makeText(PurchaseActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    /**
     * 采购类型选择，名字和id按下标一一对应
     */
    private void showPurType(final ArrayList<String> typelist, final ArrayList<String> typeidlist) {
        showPicker(typelist, new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // The index, not item, is used, so the id is taken from the same position as the
                // name.
                tv1.setText(typelist.get(index));
                purTypeId = typeidlist.get(index);
            }
        });
    }
}
