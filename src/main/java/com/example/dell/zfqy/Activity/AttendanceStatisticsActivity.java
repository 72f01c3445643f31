/*
 * Shows a month of punch-clock attendance as a seven-column calendar grid plus the start and end
 * punch times and places of one chosen day. initView reads the saved token, formats the current
 * month and calls SendImages, which posts that month to the server and, on reply, rebuilds the
 * grid and fills the detail fields for the day the reply marks as today. Choosing a month in the
 * picker replaces Tedydate and calls SendImages again, and tapping a grid cell highlights it and
 * shows that day's details. DayList and DayDataList hold the same day objects, so a flag set
 * through one list is seen through the other.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.dell.zfqy.Adapter.GridAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.DkMonBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.Utils.GridItemDecoration;
import com.example.dell.zfqy.Utils.MyGridLayoutManager;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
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

/*
*
* 考勤统计界面
* */


public class AttendanceStatisticsActivity extends BaseActivityMvp {
    private TimePickerView pvTime;
    private TextView starttime;
    private TextView startaddress;
    private TextView endtime;
    private TextView endaddress;
    private RecyclerView rv;
    private String App_token;
    private String Username;
    private String datas;
    private String Tedydate;
    private GridAdapter mAdapter;
    private Calendar calendar;
    private int year;
    private int month;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * After a reply this points at the parsed list itself; the click handler sets the highlight
     * flag on these objects.
     */
    private List<DkMonBean.DataBeanX> DayList =new ArrayList<>();
    /**
     * Holds the same object references as DayList and is the list given to GridAdapter, so flags
     * set through DayList reach the adapter's cells.
     */
    private List<DkMonBean.DataBeanX> DayDataList =new ArrayList<>();

    private TextView sele_time;
    private String timedata;
    private RelativeLayout setting;
    private TextView tv1;
    private DkMonBean.DataBeanX.DataBean Data;

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public void widgetClick(View v) {
        // The back area closes the screen and the month label opens the month picker.
        switch (v.getId()){
            case R.id.setting :
                finish();
                break;
            case R.id.time:
                showDateDialog();
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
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
        return R.layout.attendstatistics_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        Username = perferncesUtils.getValue("Username", "");
        // Four-digit year, dash, two-digit month; this string is both the label text and the
        // choosemonth parameter sent to the server.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM");
        Tedydate = sDateFormat.format(new java.util.Date());
        rv = (RecyclerView) findViewById(R.id.rv);
        starttime = (TextView) findViewById(R.id.starttime);
        startaddress = (TextView) findViewById(R.id.startaddress);
        endtime = (TextView) findViewById(R.id.endtime);
        endaddress = (TextView) findViewById(R.id.endaddress);
        setting = (RelativeLayout) findViewById(R.id.setting);
        tv1 = (TextView) findViewById(R.id.tv1);

        sele_time = (TextView) findViewById(R.id.time);
        sele_time.setText(""+Tedydate);



        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so 1 is added to get the usual month number.
        month = calendar.get(Calendar.MONTH) + 1;
        SendImages();

    }

    @Override
    public void setListener() {
        // The activity itself is the click listener for the back area and the month label.
        setting.setOnClickListener(this);
        sele_time.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }


    // 获取所选月份的打卡日历
    private void SendImages() {
        // Both lists are emptied before the request so a new reply does not add to the previous
        // month's days.
        DayDataList.clear();
        DayList.clear();
        // The request is tagged with this activity, sends the saved token as a Bearer header and
        // the chosen month as a multipart form field.
        OkGo.post("https://zfqy.example/api/punchcalendar")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("choosemonth", ""+Tedydate)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        DkMonBean meet = gson.fromJson(s, DkMonBean.class);
                        DayList = meet.getData();
                        // Copies each day into DayDataList by reference.
                        for (int i=0;i<DayList.size();i++){
                            DayDataList.add(DayList.get(i));
                        }
                        // msg 为今天在列表中的序号（从 1 开始）
                        int daymas = meet.getMsg();
                        Data = DayDataList.get(daymas-1).getData();

                        // Seven columns, so each grid row holds seven day cells; scrolling is
                        // turned off on this manager.
                        MyGridLayoutManager layoutManager = new MyGridLayoutManager(AttendanceStatisticsActivity.this, 7);
                        layoutManager.setScrollEnabled(false);
                        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                        rv.setLayoutManager(layoutManager);
                        mAdapter = new GridAdapter(AttendanceStatisticsActivity.this,DayDataList);
                        rv.setAdapter(mAdapter);
                        // The RecyclerView survives across requests while the adapter is rebuilt
                        // each time, so the decoration is added only on the first load to keep
                        // spacing from stacking.
                        if(rv.getItemDecorationCount() == 0) {
                            // px2dip of 0 returns (int)(0 + 0.5) = 0, so the grid spacing is zero.
                            rv.addItemDecoration(new GridItemDecoration(px2dip(AttendanceStatisticsActivity.this, 0), 0));
                        }
                        mAdapter.setOnPlayClickListener(onItemActionClick);
                        tv1.setText("今日打卡统计 "+DayDataList.get(daymas-1).getCurrent_time());
                        // Concatenating with "" turns a null position into the text "null", so a
                        // missing start position counts as no punch that day.
                        if (!TextUtils.equals("null", "" + DayDataList.get(daymas-1).getData().getStart_position())){
                            String Start_time = DayDataList.get(daymas-1).getData().getStart_time();
                            String Start_position = DayDataList.get(daymas-1).getData().getStart_position();
                            String End_time = DayDataList.get(daymas-1).getData().getEnd_time();
                            String End_position = DayDataList.get(daymas-1).getData().getEnd_position();
                            starttime.setText(""+ Start_time);
                            startaddress.setText(""+ Start_position);
                            // TextUtils.isEmpty is true for null or "", so a day with only a start
                            // punch shows the placeholder for the end fields.
                            if (TextUtils.isEmpty(End_time)){
                                endtime.setText("暂无打卡");
                            }else{
                                endtime.setText(""+End_time);
                            }
                            if (TextUtils.isEmpty(End_position)){
                                endaddress.setText("暂无打卡");
                            }else{
                                endaddress.setText("" + End_position);
                            }
                        }else{
                            // With no start punch, all four fields get labelled placeholders
                            // instead of values.
                            starttime.setText("开始时间：暂无打卡");
                            startaddress.setText("开始地点：暂无打卡");
                            endtime.setText("结束时间：暂无打卡");
                            endaddress.setText("结束地点：暂无打卡");


                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        // Failures are only logged and shown as a short toast carrying the
                        // exception text.
                        Toast.makeText(AttendanceStatisticsActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }


    /**
     * Divides pixels by the screen density and adds 0.5 before truncating, rounding to the nearest
     * whole number; 30 px at density 2.0 gives 15.5, truncated to 15.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    // 时间选择
    private void showDateDialog() {
        // The picker shows only year and month, per the six flags for year, month, day, hour,
        // minute and second.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Long MyData = date.getTime();
                // The chosen month's string from DateUtils replaces Tedydate, which SendImages
                // sends as choosemonth.
                Tedydate = DateUtils.getDateTimeFromMillisecond(MyData);          //年月日各种拼接
                DateUtils.getTodayDateTime(date);
                sele_time.setText(""+Tedydate);
                SendImages();
            }
        })

                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})
                .build();

        // The picker always opens on the current date, not on the month last chosen.
        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);

        pvTime.show();
    }




    /**
     * Handles a tap on a grid cell by position in DayDataList.
     */
    GridAdapter.OnPlayClickListener onItemActionClick = new GridAdapter.OnPlayClickListener() {

        @Override
        public void onItemClick(int resourceId, final int position,String stunoo) {
            // Exactly one day, the tapped position, ends up flagged as clicked; every other day is
            // cleared.
            for (int i=0;i<DayList.size();i++){
                if (i==position){
                    DayList.get(i).setClicked(true);
                }else{
                    DayList.get(i).setClicked(false);
                }
            }
            tv1.setText("今日打卡统计 "+DayDataList.get(position).getCurrent_time());

            // Redraws the whole grid so both the new and the old highlighted cell update.
            mAdapter.notifyDataSetChanged();
            // Uses the same "null" text test as SendImages; here the end time and place are
            // written as they are, without the placeholder used after a load.
            if (!TextUtils.equals("null", "" + DayDataList.get(position).getData().getStart_position())) {
                starttime.setText("" + DayDataList.get(position).getData().getStart_time());
                startaddress.setText("" + DayDataList.get(position).getData().getStart_position());
                endtime.setText("" + DayDataList.get(position).getData().getEnd_time());
                endaddress.setText("" + DayDataList.get(position).getData().getEnd_position());
            }else{
                starttime.setText("开始时间：暂无打卡");
                startaddress.setText("开始地点：暂无打卡");
                endtime.setText("结束时间：暂无打卡");
                endaddress.setText("结束地点：暂无打卡");

            }
        }
    };

}
