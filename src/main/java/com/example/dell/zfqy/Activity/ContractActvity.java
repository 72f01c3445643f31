/*
 * Contract application form. It checks eight text fields, turns the chosen date into a timestamp
 * and builds the contract request, then hands it to PhotoFormActivity's SendImage, which adds the
 * approver ids and the submit step. tv3 is filled by a date picker rather than typed.
 */
package com.example.dell.zfqy.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.DateUtils;
import com.lzy.okgo.OkGo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 我的合同：合同名称、编号、日期、我方与对方公司及负责人、合同内容和最多五张照片，审核人由后台按 type_id 13 给出
 */
public class ContractActvity extends PhotoFormActivity {
    private TextView tv3;
    private TimePickerView pvTime;

    @Override
    public void widgetClick(View v) {
        // Only tv3 is handled here; every other click, such as photos and submit, goes to the
        // parent.
        if (v.getId() == R.id.tv3) {
            showDateDialog();
        } else {
            super.widgetClick(v);
        }
    }

    @Override
    protected void submit() {
        // Submission happens only when required returns a non-null array. Values follow the order
        // of the ids, so fields[2] is the tv3 date.
        String[] fields = required(R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8);
        if (fields != null) {
            // The picker writes yyyy-MM-dd, which is the same pattern parsed here, and the
            // resulting timestamp is sent as text.
            long ContractData = DateUtils.date3TimeStamp(fields[2], "yyyy-MM-dd");
            SendImage(OkGo.post("https://www.app-server.example/api/contract")
                    .params("contract_title", fields[0])
                    .params("contract_number", fields[1])
                    .params("contract_date", "" + ContractData)
                    .params("name_our_company", fields[3])
                    .params("charge_our_company", fields[4])
                    .params("dname_our_company", fields[5])
                    .params("dcharge_our_company", fields[6])
                    .params("content", fields[7]));
        }
    }

    @Override
    protected String approverType() {
        return "13";
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_contract;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        super.initView(mContextView, savedInstanceState);
        // super.initView must run first so the parent's views and approver request are set up; tv3
        // is then made clickable so widgetClick receives it.
        tv3 = clickable(R.id.tv3);
    }

    /**
     * 合同日期
     */
    private void showDateDialog() {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only year, month and day are selectable, and the format matches the one submit
                // parses.
                tv3.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).build();
        // The picker opens at today's date each time.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }
}
