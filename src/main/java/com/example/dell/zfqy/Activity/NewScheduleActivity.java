/*
 * Lets a user create a schedule entry from a typed title and place, a start and end time picked on
 * a date-time wheel, and a reminder chosen from a list fetched from the server. Every click goes
 * through widgetClick, which either opens a picker or, on the submit view, validates the fields
 * and posts them. The time picker writes a choice back to the start or end label only after
 * comparing the two, so those labels carry the chosen times into submission. The reminder picker
 * shows names but keeps the matching id in ReimbType, and that id is what gets sent. Both requests
 * use the token and user id loaded from shared preferences in initView, and a status of 2009 in
 * either reply opens the login screen and clears the stored data.
 */
package com.example.dell.zfqy.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.NewSchedBean;
import com.example.dell.zfqy.Bean.RemindtimeBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.TimeUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

//新增日程
public class NewScheduleActivity extends BaseActivityMvp {
    /**
     * Title and address typed by the user; submission only requires them to be non-empty.
     */
    private EditText tv1,tv2;
    /**
     * Labels for start, end and reminder; submission reads their text back, so they double as the
     * store for the picked values.
     */
    private TextView tv3,tv4,tv5;
    private LinearLayout del;
    private int year, month, day;
    private Calendar calendar;
    private String datas;
    private String timedata;
    /**
     * Id of the chosen reminder option, sent as remind_time; it stays null until a pick is made in
     * showStudentss.
     */
    private String ReimbType;
    private RelativeLayout setting;
    private SimpleDateFormat format;
    /**
     * Time the screen was opened, at minute precision, used as the default start.
     */
    private String Tedydate;
    /**
     * Parallel lists filled from the reminder reply: the name at index i in the first matches the
     * id at index i in the second.
     */
    private ArrayList<String> approverlist1 = new ArrayList<String>();
    private ArrayList<String> approverpidlist1 = new ArrayList<String>();
    /**
     * Rebuilt on every showDateDialog call, so each dialog starts fresh.
     */
    private TimePickerView pvTime;
    private SharedPreferencesUtil perferncesUtils;
    private String parameter1,parameter2,parameter3,parameter4,parameter5;
    /**
     * Read once in initView with empty defaults, so a missing login sends an empty bearer token
     * and user id.
     */
    private String App_token,UserId;
    private Gson gson;
    @Override
    public void widgetClick(View v) {
      switch (v.getId()){
          case R.id.del://下一步
              // Values are copied into fields here because SendImages reads them from fields
              // rather than taking arguments.
              parameter1 = tv1.getText().toString();//描述
              parameter2 = tv2.getText().toString();//地点
              parameter3 = tv3.getText().toString();//开始时间
              parameter4 = tv4.getText().toString();//结束时间
              parameter5 = tv5.getText().toString();//提醒时间

              // An unpicked time still shows the placeholder "请选择", so that text counts as empty;
              // title and address only need some text, so whitespace alone passes.
              if(TextUtils.equals("",parameter1)||TextUtils.equals("",parameter2)||TextUtils.equals("请选择",parameter3)
                      ||TextUtils.equals("请选择",parameter4)||TextUtils.equals("请选择",parameter5)){
                  Toast.makeText(NewScheduleActivity.this,"必选项不能为空！",Toast.LENGTH_SHORT).show();
              }else {
                  SendImages();
              }
              break;
          case R.id.tv3://开始时间
              // 1 selects the start label; any other value makes the dialog set the end label.
              showDateDialog(1);
              break;
          case R.id.tv4://结束时间
              showDateDialog(2);
              break;
          case R.id.tv5://提醒时间
              // The reminder list is fetched from the server on every tap and the picker opens
              // only when the reply arrives.
              SendImages1(3);
              break;
          case R.id.setting://返回
              finish();
              break;
      }
    }


    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.news_chedule_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson =new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId=perferncesUtils.getValue("UserId", "");
        tv1 = (EditText) findViewById(R.id.tv1);
        tv2 = (EditText) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        del = (LinearLayout) findViewById(R.id.del);
        setting = (RelativeLayout) findViewById(R.id.setting);
        // Pre-filling the start label with the same pattern that getTime and SendImages use means
        // an untouched start still parses on submit.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Tedydate= sDateFormat.format(new Date());
        tv3.setText(Tedydate);
    }

    @Override
    public void setListener() {
        del.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }
    private void showDateDialog(final int i){//选择时间
        pvTime=new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Start branch: the picked start is checked against whatever the end label
                // currently holds.
                if(i==1){
                    TimeUtil.timeCompare(Tedydate,getTime(date));
                    String endTime=tv4.getText().toString();
                    // With no end text, the start label is set back to the opening time instead of
                    // the picked one.
                    if(TextUtils.equals("",endTime)){
                        tv3.setText(Tedydate);
                    }else {
                        // Result 1 is handled as end before start and 2 as equal; any other value
                        // accepts the pick.
                        int type = TimeUtil.timeCompare(getTime(date),endTime);
                        if(type==1){
                            Toast.makeText(NewScheduleActivity.this,"结束时间必须大于开始时间！",Toast.LENGTH_SHORT).show();
                        }else if(type==2){
                            Toast.makeText(NewScheduleActivity.this,"结束时间和开始时间相同!",Toast.LENGTH_SHORT).show();
                        }else{
                            tv3.setText(getTime(date));
                        }
                    }
                }else {
                    String StartTime=tv3.getText().toString();
                    // End branch compares the current start label with the picked end. With start
                    // at 09:00, picking 08:30 or 09:00 shows a toast and leaves the label
                    // unchanged, while 09:15 is written.
                    int type = TimeUtil.timeCompare(StartTime,getTime(date));
                    if(type==1){
                        Toast.makeText(NewScheduleActivity.this,"结束时间必须大于开始时间！",Toast.LENGTH_SHORT).show();
                    }else if(type==2){
                        Toast.makeText(NewScheduleActivity.this,"结束时间和开始时间相同!",Toast.LENGTH_SHORT).show();
                    }else{
                        tv4.setText(getTime(date));
                    }
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})// 年月日时分，不显示秒
                .build();
        // The wheel always opens at the current time, not at the value already in the label.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // The pattern drops seconds, so a date at 14:07:45 becomes "… 14:07"; both pickers and
        // submission rely on this same format.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }
    /**
     * Offers a fixed set of labels and fills only the reminder label; ReimbType is left as it was.
     */
    public void showStudents(Activity mActivity) {//提醒时间
        ArrayList<String> data = new ArrayList<String>();
        data.clear();
        data.add("2小时");
        data.add("3小时");
        data.add("4小时");
        data.add("5小时");
        data.add("6小时");
        data.add("7小时");
        data.add("一天");

        SinglePicker<String> picker = new SinglePicker<>(mActivity, data);

        picker.setCanLoop(true);                        //不禁用循环
        picker.setLineVisible(true);                    //显示上下两条横线
        picker.setTextSize(12);
        picker.setSelectedIndex(0);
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
                tv5.setText(item);
            }
        });

        picker.show();
    }
    /**
     * 提交日程
     * <p>
     * <p>
     * *title 标题
     * *address 地点
     * *start_time 开始时间
     * *end_time 结束时间
     * *remind_time 提醒时间
     * *users_id 用户ID
     */
    private void SendImages() {
        // Both labels are parsed with the pattern they were written in and sent as decimal strings
        // of the returned values.
        long StartData = DateUtils.date3TimeStamp(parameter3, "yyyy-MM-dd HH:mm");
        long EndData = DateUtils.date3TimeStamp(parameter4, "yyyy-MM-dd HH:mm");
        // Sent as a multipart form with the stored token as a bearer header; remind_time carries
        // the option id, not the visible label.
        PostRequest request = OkGo.post("https://www.schedule-server.example/api/schedule")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("title", parameter1)
                .params("address",parameter2)
                .params("start_time", "" + StartData)
                .params("end_time", "" + EndData)
                .params("remind_time", ReimbType)
                .params("users_id", UserId)
                .isMultipart(true);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                // The body is parsed straight into NewSchedBean, so a reply that is not matching
                // JSON fails inside this callback.
                NewSchedBean meet = gson.fromJson(s, NewSchedBean.class);
                // Status is turned into a string before comparison, so a numeric or string 1018
                // from the server both match; on success the server message is shown and the
                // screen closes.
                if (TextUtils.equals("1018", "" + meet.getStatus())) {//添加日程成功
                    Toast.makeText(NewScheduleActivity.this, "" + meet.getMsg().toString(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                    startActivity(new Intent(NewScheduleActivity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                } else{
                    Toast.makeText(NewScheduleActivity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                // On a network or server failure the screen stays open with its fields intact, so
                // the user can submit again.
                Toast.makeText(NewScheduleActivity.this,"接口崩溃!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }
    /**
     * 提醒时间
     */
    private void SendImages1(final int i) {
        // Both lists are emptied before each request so repeated taps do not stack duplicate
        // entries.
        approverlist1.clear();
        approverpidlist1.clear();
        PostRequest request = OkGo.post("https://www.schedule-server.example/api/remindtime")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                RemindtimeBean meet = gson.fromJson(s, RemindtimeBean.class);
                // Status 0 carries the options; an empty info list shows no picker and gives no
                // message.
                if (TextUtils.equals("0", "" + meet.getStatus())) {//提醒时间
                    approverlist1.clear();
                    if (meet.getInfo().size() > 0) {
                        for (int i = 0; i < meet.getInfo().size(); i++) {
                            approverlist1.add("" + meet.getInfo().get(i).getName());
                            approverpidlist1.add("" + meet.getInfo().get(i).getId());
                        }
                        // Both lists are passed together so the index picked in the wheel can be
                        // mapped back to an id.
                        showStudentss(NewScheduleActivity.this,approverlist1,approverpidlist1,1);
                    }
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                    startActivity(new Intent(NewScheduleActivity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(NewScheduleActivity.this,"服务器异常，接口崩溃！"+e,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });

    }
    /**
     * The wheel shows approverslist directly, so the index it reports is valid for
     * approverMyidlist as long as both were filled in step.
     */
    public void showStudentss(Activity mActivity,final ArrayList<String> approverslist ,final ArrayList<String> approverMyidlist,final int i) {//提醒时间

        SinglePicker<String> picker = new SinglePicker<>(mActivity, approverslist);

        picker.setCanLoop(true);                        //不禁用循环
        picker.setLineVisible(true);                    //显示上下两条横线
        picker.setTextSize(12);
        picker.setSelectedIndex(0);
        picker.setWheelModeEnable(false);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(Color.GREEN);        //选中字体颜色
        picker.setUnSelectedTextColor(Color.RED);        //未选中字体颜色
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {

            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // Picking the third entry writes approverslist.get(2) to the label and
                // approverMyidlist.get(2) to ReimbType, keeping the name shown and the id sent in
                // agreement.
                tv5.setText(approverslist.get(index));
                ReimbType=approverMyidlist.get(index);
                TimeUtil.timeCompare(ReimbType,Tedydate);
            }
        });

        picker.show();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
