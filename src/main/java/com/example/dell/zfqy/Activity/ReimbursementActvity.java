package com.example.dell.zfqy.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.example.dell.zfqy.R;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

/**
 * 报销申请：报销类别、金额、明细和最多五张照片，审核人由后台按 type_id 1 给出
 */
public class ReimbursementActvity extends PhotoFormActivity {
    private TextView tv1;
    private EditText tv2, tv3;
    private String parameter1, parameter2, parameter3;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv1:
                showCategory(this);
                break;
            case R.id.bt:
                parameter1 = tv1.getText().toString();
                parameter2 = tv2.getText().toString().trim();
                parameter3 = tv3.getText().toString().trim();
                if (TextUtils.equals("请选择", parameter1)
                        || TextUtils.equals("", parameter2)
                        || TextUtils.equals("", parameter3)) {
                    Toast.makeText(this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    SendImage(OkGo.post("https://www.app-server.example/api/reimbursement")
                            .params("reimbursement_category", parameter1)
                            .params("reimbursement_amount", parameter2)
                            .params("detailed", parameter3));
                }
                break;
            default:
                super.widgetClick(v);
                break;
        }
    }

    @Override
    protected String approverType() {
        return "1";
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_reimbursement;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        super.initView(mContextView, savedInstanceState);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (EditText) findViewById(R.id.tv2);
        tv3 = (EditText) findViewById(R.id.tv3);
    }

    @Override
    public void setListener() {
        super.setListener();
        tv1.setOnClickListener(this);
    }

    /**
     * 报销类别
     */
    public void showCategory(Activity mActivity) {
        ArrayList<String> list = new ArrayList<>();
        list.add("差旅费");
        list.add("交通费");
        list.add("餐饮费");
        list.add("住宿费");
        list.add("办公费");
        list.add("通讯费");
        list.add("招待费");
        list.add("其他");
        SinglePicker<String> picker = new SinglePicker<>(mActivity, list);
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
                tv1.setText(item);
            }
        });
        picker.show();
    }
}
