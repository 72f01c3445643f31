/*
 * Reimbursement form built on PhotoFormActivity. Tapping tv1 opens a fixed list of categories and
 * writes the chosen one into tv1. submit requires tv1 to tv3 and posts them as category, amount
 * and detail through SendImage, along with the photos.
 */
package com.example.dell.zfqy.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnItemPickListener;

import com.example.dell.zfqy.R;
import com.lzy.okgo.OkGo;

import java.util.Arrays;

/**
 * 报销申请：报销类别、金额、明细和最多五张照片，审核人由后台按 type_id 1 给出
 */
public class ReimbursementActvity extends PhotoFormActivity {
    private TextView tv1;

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.tv1) {
            showCategory();
        } else {
            super.widgetClick(v);
        }
    }

    @Override
    protected void submit() {
        String[] fields = required(R.id.tv1, R.id.tv2, R.id.tv3);
        if (fields != null) {
            // The category is sent as its visible text, since the fixed list carries no ids.
            SendImage(OkGo.post("https://www.app-server.example/api/reimbursement")
                    .params("reimbursement_category", fields[0])
                    .params("reimbursement_amount", fields[1])
                    .params("detailed", fields[2]));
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
        tv1 = clickable(R.id.tv1);
    }

    /**
     * 报销类别
     */
    private void showCategory() {
        showPicker(Arrays.asList("差旅费", "交通费", "餐饮费", "住宿费", "办公费", "通讯费", "招待费", "其他"),
                new OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        tv1.setText(item);
                    }
                });
    }
}
