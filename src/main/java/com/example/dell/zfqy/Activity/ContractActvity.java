package com.example.dell.zfqy.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
    private EditText tv1, tv2, tv4, tv5, tv6, tv7, tv8;
    private TimePickerView pvTime;
    private String parameter1, parameter2, parameter3, parameter4, parameter5, parameter6, parameter7, parameter8;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv3:
                showDateDialog();
                break;
            case R.id.bt:
                parameter1 = tv1.getText().toString().trim();
                parameter2 = tv2.getText().toString().trim();
                parameter3 = tv3.getText().toString();
                parameter4 = tv4.getText().toString().trim();
                parameter5 = tv5.getText().toString().trim();
                parameter6 = tv6.getText().toString().trim();
                parameter7 = tv7.getText().toString().trim();
                parameter8 = tv8.getText().toString().trim();
                if (TextUtils.equals("", parameter1)
                        || TextUtils.equals("", parameter2)
                        || TextUtils.equals("请选择", parameter3)
                        || TextUtils.equals("", parameter4)
                        || TextUtils.equals("", parameter5)
                        || TextUtils.equals("", parameter6)
                        || TextUtils.equals("", parameter7)
                        || TextUtils.equals("", parameter8)) {
                    Toast.makeText(this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    long ContractData = DateUtils.date3TimeStamp(parameter3, "yyyy-MM-dd");
                    SendImage(OkGo.post("https://www.app-server.example/api/contract")
                            .params("contract_title", parameter1)
                            .params("contract_number", parameter2)
                            .params("contract_date", "" + ContractData)
                            .params("name_our_company", parameter4)
                            .params("charge_our_company", parameter5)
                            .params("dname_our_company", parameter6)
                            .params("dcharge_our_company", parameter7)
                            .params("content", parameter8));
                }
                break;
            default:
                super.widgetClick(v);
                break;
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
        tv1 = (EditText) findViewById(R.id.tv1);
        tv2 = (EditText) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (EditText) findViewById(R.id.tv4);
        tv5 = (EditText) findViewById(R.id.tv5);
        tv6 = (EditText) findViewById(R.id.tv6);
        tv7 = (EditText) findViewById(R.id.tv7);
        tv8 = (EditText) findViewById(R.id.tv8);
    }

    @Override
    public void setListener() {
        super.setListener();
        tv3.setOnClickListener(this);
    }

    /**
     * 合同日期
     */
    private void showDateDialog() {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv3.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }
}
