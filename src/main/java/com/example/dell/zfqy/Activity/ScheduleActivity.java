/*
 * Shows the signed-in user's schedule entries for one day and lets the user pick that day either
 * from a wheel date dialog or from a week strip. Both of those paths, as well as initView and
 * onResume, write the chosen day into datas and StartData and then call SendImages. SendImages
 * posts StartData as start_time with the stored bearer token and rebuilds the RecyclerView adapter
 * from the reply. Tapping an entry opens ScheduleDetailsActivity with its id, the add button opens
 * NewScheduleActivity, and a 2009 status clears stored preferences and sends the user to
 * LogingActivity.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.picker.DatePicker;

import com.example.dell.zfqy.Adapter.SchedulerAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.SchedulBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.WeekCalendarView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ScheduleActivity extends BaseActivityMvp implements WeekCalendarView.OnPlayClickListener {
    private TextView tv;
    private Gson gson;
    private String Username;
    private String App_token;
    private String UserId;
    private SharedPreferencesUtil perferncesUtils;
    private RecyclerView rv;
    /**
     * Holds the list taken from the last successful reply; it is reassigned to meet.getInfo(), so
     * the list created in SendImages is replaced on success.
     */
    private List<SchedulBean.InfoBean> cateList;
    /**
     * Backing list handed to the adapter, refilled by copying cateList element by element on every
     * successful reply.
     */
    private List<SchedulBean.InfoBean> footlist;
    private SchedulerAdapter chapterAdapter;
    private RelativeLayout add;
    private WeekCalendarView weekCalendarView;
    private Calendar calendar;
    private int year;
    private int month;
    private int day;
    /**
     * Hyphenated year-month-day text of the current query day, built without zero padding, so
     * month 3 and day 5 give year-3-5.
     */
    private String datas;
    /**
     * String form of the value sent as start_time; every path that changes the day resets it
     * before calling SendImages, otherwise the old day would be queried.
     */
    private String StartData;
    private RelativeLayout setting;
    private String timedata;
    /**
     * Dispatches clicks on the three views registered in setListener: the date text opens the
     * picker, add opens NewScheduleActivity, setting closes this screen.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv:
               showDateDialog();
                break;
            case R.id.add:
                startActivity(new Intent(ScheduleActivity.this, NewScheduleActivity.class));
                break;
            case R.id.setting:
                finish();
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
        return R.layout.schedule_activity;
    }

    /**
     * Reads App_token from SharedPreferencesUtil, with an empty string if absent, and sets today
     * as the query day. SendImages runs before setData, so the date text set here is overwritten
     * at once by the week strip's formatted selected date.
     */
    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        weekCalendarView= (WeekCalendarView) findViewById(R.id.weekCalendarView);
        tv = (TextView)findViewById(R.id.tv);
        add=(RelativeLayout) findViewById(R.id.add);
        rv = (RecyclerView) this.findViewById(R.id.rv);
        setting=(RelativeLayout) this.findViewById(R.id.setting);
        rv.setLayoutManager(new LinearLayoutManager(this));
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so index 2 becomes month 3 here; this 1-based month is
        // what the picker's setSelectedItem receives.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        tv.setText(year + "-" + month + "-" + day);
        datas = year + "-" + month + "-" + day;
        StartData = "" + DateUtils.date3TimeStamp(datas, "yyyy-MM-dd");
        SendImages();
        setData();
    }
    /**
     * Limits the week strip to ten days before through thirty days after now, shows its selected
     * date in the yyyy年MM月dd日 pattern, and registers this activity for its day clicks, which
     * arrive in onItemClick.
     */
    private void setData() {

        Calendar minCal = Calendar.getInstance();
        minCal.add(Calendar.DATE, -10);

        Calendar maxCal = Calendar.getInstance();
        maxCal.add(Calendar.DATE, 30);
        weekCalendarView.setRange(minCal, maxCal);

        Date date = weekCalendarView.getSelectedDate();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        tv.setText( "" + formatter.format(date));
        weekCalendarView.setOnPlayClickListener(this);

    }
    /**
     * Registers this activity as the click listener for the date text, add and setting views,
     * whose ids widgetClick switches on.
     */
    @Override
    public void setListener() {
        tv.setOnClickListener(this);
        add.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }
    //弹出选择时间
    private void showDateDialog(){
        DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        // The dialog only offers dates between the fixed start and end given here; setSelectedItem
        // then preselects the year, month and day fields, which only initView and onResume set.
        picker.setRangeStart(2016, 8, 29);
        picker.setRangeEnd(2111, 1, 11);
        picker.setSelectedItem(year, month, day);
        picker.setWeightEnable(true);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            // The String parameters shadow the int fields year, month and day. A picked date
            // therefore changes datas, StartData and the label, but leaves the fields, and with
            // them the next dialog's preselection, unchanged.
            @Override
            public void onDatePicked(String year, String month, String day) {
                datas = year + "-" + month + "-" + day;
                StartData = "" + DateUtils.date3TimeStamp(datas, "yyyy-MM-dd");
                tv.setText(datas);
                SendImages();
            }
        });
        // Keeps the dialog title showing the date currently on the wheels; each callback
        // substitutes the wheel that just moved and reads the other two from the picker.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * Fetches the schedule for StartData by posting it as the multipart start_time parameter with
     * the bearer token. A reply with a status other than 0 or 2009 changes nothing on screen.
     */
    private void SendImages() {
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        OkGo.post("https://www.app-backend.example/api/listschedule")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("start_time", StartData)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        SchedulBean meet = gson.fromJson(s, SchedulBean.class);
                        // Prefixing an empty string turns the status into text so it can be
                        // compared with "0" whatever type the getter returns.
                        if (TextUtils.equals("0", "" + meet.getStatus())) {
                            cateList.clear();
                            footlist.clear();
                            cateList=meet.getInfo();
                            // An empty info list removes the adapter, so entries from the
                            // previously queried day disappear instead of staying on screen.
                            if (cateList.size()>0){
                            for (int j = 0; j < cateList.size(); j++) {
                                footlist.add(cateList.get(j));
                            }
                            // A new adapter with stable ids is built for every reply; the click
                            // listener is attached after setAdapter and reads ids from meet, the
                            // reply captured by this callback.
                            chapterAdapter=new SchedulerAdapter( ScheduleActivity.this,footlist);
                            chapterAdapter.setHasStableIds( true );
                            chapterAdapter.notifyDataSetChanged();
                            rv.setAdapter( chapterAdapter );
                            chapterAdapter.notifyDataSetChanged();
                                chapterAdapter.setOnItemClickListener(new SchedulerAdapter.OnRecyclerViewItemClickListener() {

                                    @Override
                                    public void onClick(View view, SchedulerAdapter.ViewName viewName, int position) {

                                        Intent intent5 = new Intent(ScheduleActivity.this,ScheduleDetailsActivity.class);
                                        Bundle bundle5 = new Bundle();
                                        // position indexes meet.getInfo(), which holds the same
                                        // elements in the same order as footlist, so the id
                                        // matches the tapped row.
                                        bundle5.putString("id",""+meet.getInfo().get(position).getId());
                                        intent5.putExtras(bundle5);
                                        startActivity(intent5);

                                    }
                                });
                        }else {
                                rv.setAdapter(null);
                            }


                    }else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                            // Status 2009 wipes all stored preferences, including App_token, then
                            // opens LogingActivity and finishes this screen.
                            perferncesUtils.clearData();
                            startActivity(new Intent(ScheduleActivity.this, LogingActivity.class));
                            finish();
                        }
                    }
                    // Network or parse failures are logged and shown in a short toast with the
                    // exception text; the list keeps whatever it showed before.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(ScheduleActivity.this, "失败！" +e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                });


    }
    /**
     * Runs every time the screen comes to the front, including after returning from
     * NewScheduleActivity or ScheduleDetailsActivity. It resets the query day to today, so a day
     * picked earlier is not kept and the label switches back to the hyphenated form.
     */
    @Override
    protected void onResume() {
        super.onResume();
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        tv.setText(year + "-" + month + "-" + day);
        datas = year + "-" + month + "-" + day;
        StartData = "" + DateUtils.date3TimeStamp(datas, "yyyy-MM-dd");
        SendImages();

    }

    /**
     * Called by WeekCalendarView when a day in the strip is chosen; the parameters are not used,
     * and the day is read back from getSelectedDate.
     */
    @Override
    public void onItemClick(int i, int position, String stunoo) {

        Date date = weekCalendarView.getSelectedDate();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        tv.setText( "" + formatter.format(date));
        // The same yyyy年MM月dd日 pattern is used to format and to convert, so the text goes through
        // date2TimeStamp consistently. The picker path uses date3TimeStamp with yyyy-MM-dd
        // instead.
        StartData=DateUtils.date2TimeStamp(  formatter.format(date),"yyyy年MM月dd日");
        SendImages();
    }
}
