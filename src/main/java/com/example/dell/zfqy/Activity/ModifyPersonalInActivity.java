/*
 * Lets the user edit name, phone, ID number and a three-level address, then posts them to the
 * profile endpoint. The address is built from a chain of getcity requests. Each response becomes
 * parallel name and id lists, shown in a single-choice wheel by GoData. Each pick either requests
 * the next level or, at the third level, writes the joined names into tv5. The type field carries
 * the current level from the picker into the next response callback, and the saved App_token is
 * sent as a Bearer header on every request.
 */
package com.example.dell.zfqy.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.CityBean;
import com.example.dell.zfqy.Bean.ModifyBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ModifyPersonalInActivity extends BaseActivityMvp {
    private Gson gson;
    /**
     * Hold the field texts read at submit time; they are sent as form parameters by SendImagess.
     */
    private String parameter1,parameter2,parameter3,parameter4,parameter5;
    private EditText tv1;
    private EditText tv2;
    private EditText tv3;
    private TextView tv5;
    private Button bt;
    private RelativeLayout setting;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token, UserId, Username;
    private List<String> citylist = new ArrayList<>();//存储市名字
    private List<String> cityidlist = new ArrayList<>();//存储市名字ID
    /**
     * Address level (1, 2 or 3) that the next getcity response belongs to; it is passed to GoData,
     * which fixes it into that picker's pick handler.
     */
    private int type = 1;
    private String cityid;
    /**
     * Names and ids picked at each level: the names build the tv5 text, and the ids are what
     * SendImagess sends as province_id, city_id and area_id.
     */
    private String ProvinceNane,ProvinceNid;//省级
    private String Area,AreaId;//市级（第二步）
    private String CityNane = "";
    private String CityId;//存储选中的区（第三步）
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.tv5:
                // Starts the address chain (again at step one) by requesting the list for id "1".
                // Later steps are requested from the picker callback in GoData.
                type = 1;
                SendImages("1");
                break;
            case R.id.bt:
                // getText().toString() yields an empty string, not null, for a blank field, so
                // comparing with "" catches every unfilled box.
                parameter1 = tv1.getText().toString();
                parameter2 = tv2.getText().toString();
                parameter3 = tv3.getText().toString();
                parameter5 = tv5.getText().toString();
                // If any required field is empty, a toast is shown and nothing is sent.
                if (TextUtils.equals("", parameter1)|| TextUtils.equals("", parameter2)|| TextUtils.equals("", parameter3)|| TextUtils.equals("", parameter5)) {
                    Toast.makeText(ModifyPersonalInActivity.this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    SendImagess();
                }
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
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

    @Override
    public int bindLayout() {
        return R.layout.modify_personalinfiormation_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        // Gson and the stored session values must be ready before any click, because both request
        // methods read gson and App_token.
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // With no stored token the default "" makes the header just "Bearer ".
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        tv1 = (EditText) findViewById(R.id.tv1);
        tv2 = (EditText) findViewById(R.id.tv2);
        tv3 = (EditText) findViewById(R.id.tv3);
        tv5 = (TextView) findViewById(R.id.tv5);
        bt = (Button) findViewById(R.id.bt);
        setting = (RelativeLayout) findViewById(R.id.setting);
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        tv5.setOnClickListener(this);
        bt.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void SendImages(String id) {
        // Each request gets its own pair of lists, which shadow the same-named fields. A picker
        // still holding the previous level's lists is therefore not changed when this response
        // fills the new ones.
        List<String> citylist = new ArrayList<>();
        List<String> cityidlist = new ArrayList<>();
        OkGo.<String>post("https://www.api-host.example/api/getcity")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("city_id", id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        CityBean com;
                        com = gson.fromJson(s, CityBean.class);
                        // Status is compared as text, so "0" matches whether getStatus returns a
                        // number or a string. Names and ids are added in the same order, so index
                        // i of both lists describes the same entry.
                        if (TextUtils.equals("0", com.getStatus() + "")) {
                            citylist.clear();
                            cityidlist.clear();
                            for (int i = 0; i < com.getInfo().size(); i++) {
                                citylist.add(com.getInfo().get(i).getName());
                                cityidlist.add(com.getInfo().get(i).getId() + "");
                            }
                            // type is read when the response arrives, not when the request was
                            // made; by then onItemPicked has already moved it to the next level.
                            GoData(ModifyPersonalInActivity.this, type, citylist, cityidlist);
                        } else if (TextUtils.equals("2009", com.getStatus() + "")) {
                            // Status 2009 opens LogingActivity and clears the stored preferences;
                            // this screen stays in the back stack.
                            startActivity(new Intent(ModifyPersonalInActivity.this, LogingActivity.class));
                            perferncesUtils.clearData();
                        } else {
                            // Any other status shows a fixed toast and no picker.
                            Toast.makeText(ModifyPersonalInActivity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                        // Network or parse errors are logged under GZM_e and shown in a toast with
                        // the exception text.
                        Toast.makeText(ModifyPersonalInActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends the edited fields together with the ids picked in the address steps. The second pick
     * (the city) goes out as city_id and the third (the district) as area_id.
     */
    private void SendImagess() {
        List<String> citylist = new ArrayList<>();
        List<String> cityidlist = new ArrayList<>();
        // The text fields go as name, tel and carded, and address carries the tv5 text written by
        // the third pick.
        OkGo.<String>post("https://www.api-host.example/api/upuserinfo")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("name", parameter1)
                .params("tel", parameter2)
                .params("carded", parameter3)
                .params("province_id", ProvinceNid)
                .params("city_id", AreaId)
                .params("area_id", CityId)
                .params("address", parameter5)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ModifyBean com;
                        com = gson.fromJson(s, ModifyBean.class);
                        // Status 1011 shows the server's msg, then opens LogingActivity and clears
                        // stored data like 2009. Statuses 1000 and 1997 report phone and ID-number
                        // format errors, and any other status gives no feedback here.
                        if (TextUtils.equals("1011", com.getStatus() + "")) {
                            Toast.makeText(ModifyPersonalInActivity.this, "" + com.getMsg().toString(), Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(ModifyPersonalInActivity.this, LogingActivity.class));
                            perferncesUtils.clearData();
                        } else if (TextUtils.equals("1000", com.getStatus() + "")) {
                            Toast.makeText(ModifyPersonalInActivity.this, "手机格式输入不正确!", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("1997", com.getStatus() + "")) {
                            Toast.makeText(ModifyPersonalInActivity.this, "身份证格式不正确!", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("2009", com.getStatus() + "")) {
                            startActivity(new Intent(ModifyPersonalInActivity.this, LogingActivity.class));
                            perferncesUtils.clearData();
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                        Toast.makeText(ModifyPersonalInActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shows a one-column wheel over citylist; i is the level this picker serves and, being final,
     * stays fixed even after the type field moves on. Example: at level 1 the user picks index 2.
     * ProvinceNane and ProvinceNid take entry 2 of the two lists, getcity is requested with that
     * id, and type becomes 2, so the response opens a level-2 picker.
     */
    public void GoData(final Activity mActivity, final int i, final List<String> citylist, final List<String> cityidlist) {
        SinglePicker<String> picker = new SinglePicker<String>(mActivity, citylist);
        picker.setCanLoop(false);//禁用循环
        picker.setLineVisible(true);//显示横线
        picker.setTextSize(12);
        // Preselects the first entry. The colours are ARGB values: opaque green for the selected
        // row and opaque red for the others.
        picker.setSelectedIndex(0);
        picker.setWheelModeEnable(false);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(0xFF00FF00);
        picker.setUnSelectedTextColor(0xFFFF0000);
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                if (i == 1) {
                    ProvinceNane = citylist.get(index);
                    ProvinceNid = cityidlist.get(index);
                    SendImages(cityidlist.get(index));
                    // Set right after the request call; the response callback reads it later and
                    // builds the level-2 picker from it.
                    type = 2;
                } else if (i == 2) {
                    Area = citylist.get(index);
                    AreaId = cityidlist.get(index);
                    SendImages(cityidlist.get(index));
                    type = 3;
                } else if (i == 3) {
                    CityNane = citylist.get(index);
                    CityId = cityidlist.get(index);
                    // Only the third pick ends the chain: tv5 shows the three names joined by "-",
                    // such as "A-B-C", which also makes tv5 pass the submit check.
                    tv5.setText("" + ProvinceNane + "-" + Area + "-" + CityNane);
                }
            }
        });
        picker.show();
    }
}
