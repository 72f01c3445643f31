package com.example.dell.zfqy.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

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
    private EditText tv2, tv3, tv4;
    private String parameter1, parameter2, parameter3, parameter4, purTypeId;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv1:
                SendPurType();
                break;
            case R.id.bt:
                parameter1 = tv1.getText().toString();
                parameter2 = tv2.getText().toString().trim();
                parameter3 = tv3.getText().toString().trim();
                parameter4 = tv4.getText().toString().trim();
                if (TextUtils.equals("请选择", parameter1)
                        || TextUtils.equals("", parameter2)
                        || TextUtils.equals("", parameter3)
                        || TextUtils.equals("", parameter4)) {
                    Toast.makeText(this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    SendImage(OkGo.post("https://www.app-server.example/api/purchase")
                            .params("purchase_type", purTypeId)
                            .params("purchase_goods", parameter2)
                            .params("purchase_amount", parameter3)
                            .params("purchase_reason", parameter4));
                }
                break;
            default:
                super.widgetClick(v);
                break;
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
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (EditText) findViewById(R.id.tv2);
        tv3 = (EditText) findViewById(R.id.tv3);
        tv4 = (EditText) findViewById(R.id.tv4);
    }

    @Override
    public void setListener() {
        super.setListener();
        tv1.setOnClickListener(this);
    }

    //采购类型
    private void SendPurType() {
        PostRequest post = OkGo.post("https://www.app-server.example/api/purtype")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                PurDownBean meet = gson.fromJson(s, PurDownBean.class);
                if (TextUtils.equals("0", "" + meet.getStatus())) {
                    ArrayList<String> typelist = new ArrayList<>();
                    ArrayList<String> typeidlist = new ArrayList<>();
                    for (int i = 0; i < meet.getInfo().size(); i++) {
                        typelist.add("" + meet.getInfo().get(i).getName());
                        typeidlist.add("" + meet.getInfo().get(i).getId());
                    }
                    if (typelist.size() > 0) {
                        showPurType(PurchaseActivity.this, typelist, typeidlist);
                    } else {
                        Toast.makeText(PurchaseActivity.this, "采购类型列表为空！", Toast.LENGTH_SHORT).show();
                    }
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                    perferncesUtils.clearData();
                    startActivity(new Intent(PurchaseActivity.this, LogingActivity.class));
                    finish();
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
    public void showPurType(Activity mActivity, final ArrayList<String> typelist, final ArrayList<String> typeidlist) {
        SinglePicker<String> picker = new SinglePicker<>(mActivity, typelist);
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);//显示上下两条线
        picker.setTextSize(12);//字体大小
        picker.setSelectedIndex(0);//初始化选中状态
        picker.setWheelModeEnable(false);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(getResources().getColor(R.color.line3));
        picker.setUnSelectedTextColor(getResources().getColor(R.color.line5));
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                tv1.setText(typelist.get(index));
                purTypeId = typeidlist.get(index);
            }
        });
        picker.show();
    }
}
