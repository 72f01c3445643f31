/*
 * Shows a daily attendance punch screen: it loads today's punch record, tracks the device location
 * and a live clock, and posts a punch to the server when the punch area is tapped. initView reads
 * the token and user name from SharedPreferences, starts continuous AMap location, starts a
 * one-second clock thread and requests today's record. Each successful fix stores coordinates and
 * address and calls getWork, which combines the distance from a fixed point, the current clock
 * text and GoToWork to choose the button label, the Dktype status code and is_address. Both
 * network callbacks write the returned times and places into the labels and move GoToWork forward,
 * so what the next punch sends depends on the last response and the latest fix. Location stops on
 * pause and restarts on start, and the client and clock thread are released on destroy.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Base.Company;
import com.example.dell.zfqy.Bean.DkBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.ButOnClickListener;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.Utils.MapHelper;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

/*打卡*/
public class TestSituationPunchActivity extends BaseActivityMvp implements AMapLocationListener {
    private TextView dktime;
    private TextView starttime;//上班时间
    private TextView startaddress;//上班地点
    private RelativeLayout setting;//返回
    private TextView endtimes;//下班时间
    private TextView endaddress;//下班地点
    private TextView tv_dk;//打卡
    private String App_token;
    private String Day;
    /**
     * HH:mm:ss text of the current time, refreshed by mHandler every second; it stays null until
     * the first tick, and getWork changes nothing before then.
     */
    private CharSequence sysTimeStr;
    /**
     * Off-duty time sent with a punch; getWork sets it to the clock text once a start time is
     * known, and a click fills it from the clock label if it is still empty.
     */
    private String endtime;
    private String Dk_Content;
    /**
     * Status code posted as work_status: getWork sets 0, 3, 4 or 6 for the first punch of the day,
     * 2 or 5 for the off-duty punch, and 1 when GoToWork is 2.
     */
    private int Dktype;
    /**
     * Distance from MapHelper.distance between the latest fix and the fixed reference point; a
     * value above 0.9 counts as field work.
     */
    private double max;//范围
    private double Latitude;//纬度
    private double Longitude;//经度
    private String Address;//地址
    private String Start_time;//上班时间
    private String End_time;//下班时间
    private String Start_position;//上班地点
    private String End_position;//下班地点
    private LinearLayout ll;
    /**
     * Punch progress: starts at 0, becomes 1 once a response carries a start time and 3 once it
     * also carries an end time; getWork reads it to pick labels.
     */
    private int GoToWork;//打卡状态
    /**
     * 1 for a field punch and 0 within range, as decided by getWork; posted with every punch.
     */
    private int is_address;//是否是外勤
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private String Username;
    /**
     * Field flag as text from today's record; "0" selects the normal labels, any other value the
     * field ones.
     */
    private String is_addresss;
    private String name;
    private Company company;

    /**
     * Today's date as yyyy-MM-dd, sent as the day parameter when loading today's record.
     */
    private String Tedydate;//当天日期
    private TextView tv1;
    private TextView names;
    private TextView sameday;
    private TimeThread timeThread;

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
        return R.layout.testsituationounch_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // With the empty default, a missing token still goes out as a header with nothing after
        // Bearer.
        App_token = perferncesUtils.getValue("App_token", "");
        Username = perferncesUtils.getValue("Username", "");
        dktime = findViewById(R.id.time);
        starttime = findViewById(R.id.starttime);
        startaddress = findViewById(R.id.startaddress);
        setting = findViewById(R.id.setting);
        endtimes = findViewById(R.id.endtime);
        endaddress = findViewById(R.id.endaddress);
        tv_dk = findViewById(R.id.tv_dk);
        ll = findViewById(R.id.ll);
        tv1 = findViewById(R.id.tv1);
        names = findViewById(R.id.names);
        sameday = findViewById(R.id.sameday);

        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The date is taken once when the screen opens, so the record request always uses that day
        // even if the screen stays open past midnight.
        Tedydate = sDateFormat.format(new Date());
        sameday.setText("" + Tedydate);

        names.setText("" + Username);

        // Location starts before the clock, so an early fix can arrive while sysTimeStr is still
        // null; getWork then skips the label update until a later fix.
        initLoc();
        //显示时分秒
        timeThread = new TimeThread();
        timeThread.start();
        // Loads today's record so GoToWork reflects punches already made before the user taps.
        SendImages1();

    }

    @Override
    public void setListener() {
        // Only ll starts a punch; tv_dk just shows the label chosen for it and is read on click.
        ll.setOnClickListener(this);
        setting.setOnClickListener(this);
        tv1.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv1:
                startActivity(new Intent(TestSituationPunchActivity.this, AttendanceStatisticsActivity.class));
                break;
            case R.id.setting://返回
                finish();
                break;
            case R.id.ll://打卡
                // When getWork has not set an off-duty time, as on the first punch of the day, the
                // clock label's text is sent as end_time.
                if (TextUtils.isEmpty(endtime)) {
                    String typs = dktime.getText().toString().trim();
                    endtime = typs;
                }
                Dk_Content = tv_dk.getText().toString().trim();
                // The label still showing the locating text means neither getWork nor the record
                // request has replaced it yet, so the punch is refused.
                if (TextUtils.equals("定位中...", Dk_Content)) {
                    Toast.makeText(this, "正在定位中，请等待定位结束，再进行打卡!", Toast.LENGTH_SHORT).show();
                } else {
                    // A false result from isFastClick shows the wait-a-moment toast instead of
                    // posting.
                    if (ButOnClickListener.isFastClick()) {
                        SendImages();
                    } else {
                        Toast.makeText(this, "第二打卡，请稍等一会!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 高德对象
     */
    AMapLocationClient mLocationClient = null;
    /**
     * Kept as a field because onLocationChanged sets the mode on it again after each successful
     * fix.
     */
    public AMapLocationClientOption mLocationOption = null;

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // AMap calls this about every 2000 ms while started; only error code 0 updates the stored
        // position.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                Latitude = amapLocation.getLatitude();//获取纬度
                Longitude = amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                df.format(date);//定位时间
                // The geocoded address is posted as position, unless getWork finds the fix in
                // range and replaces it.
                Address = amapLocation.getAddress();//地址
                amapLocation.getCountry();//国家信息
                amapLocation.getProvince();//省信息
                amapLocation.getCity();//城市信息
                amapLocation.getDistrict();//城区信息
                amapLocation.getStreet();//街道信息
                amapLocation.getStreetNum();//街道门牌号信息
                amapLocation.getCityCode();//城市编码
                amapLocation.getAdCode();//地区编码
                // Every successful fix recomputes the label, status code and field flag, so they
                // follow both the user's movement and the clock.
                getWork();
                Log.e("AmapErrors", "location Error, ErrCode:" + amapLocation.getLatitude() + ", errInfo:" + amapLocation.getLongitude());
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        }
    }


    /**
     * Picks the label and Dktype from three inputs: whether the distance exceeds 0.9, the
     * timeCompare result against 8:30:00, and GoToWork. Example: in range, a result other than 3
     * and GoToWork 0 give Dktype 6 and the on-duty label; the same with result 3 gives 4 and the
     * late label. GoToWork 3 matches no branch, so the label and code keep their last values.
     */
    private void getWork() {

        //与打卡点的距离
        max = MapHelper.distance(Latitude, Longitude, 34.796691, 113.678486);
        Log.v("打卡范围", "" + max);
        // Above 0.9 the punch is marked as field work and the fix's own address is kept.
        if (max > 0.9) {//外勤
            is_address = 1;

            // Nothing changes until the clock thread has produced a time string.
            if (sysTimeStr != null) {
                // timeCompare gets the fixed 8:30:00 and the current HH:mm:ss text; a result of 3
                // selects the late labels for the first punch.
                int type = DateUtils.timeCompare("8:30:00", "" + sysTimeStr);
                if (type == 3) {
                    if (GoToWork == 0) {
                        tv_dk.setText("外勤迟到打卡");
                        Dktype = 0;
                    } else if (GoToWork == 2) {
                        Dktype = 1;
                        tv_dk.setText("全天卡已打");
                    } else if (GoToWork == 1) {
                        Dktype = 2;
                        String typs = dktime.getText().toString().trim();
                        // Once a start time exists, the current clock time becomes the end_time
                        // for the off-duty punch and is refreshed on every fix.
                        endtime = "" + sysTimeStr;
                        tv_dk.setText("外勤下班打卡");
                    }
                } else {

                    if (GoToWork == 0) {
                        Dktype = 3;
                        tv_dk.setText("外勤打卡");
                    } else if (GoToWork == 2) {
                        Dktype = 1;
                        tv_dk.setText("全天卡已打");
                    } else if (GoToWork == 1) {
                        Dktype = 2;
                        String typs = dktime.getText().toString().trim();
                        endtime = "" + sysTimeStr;
                        tv_dk.setText("外勤下班打卡");
                    }

                }
            }

        } else {
            is_address = 0;
            // In range, the position sent is this fixed label instead of the geocoded address; the
            // next fix overwrites Address before getWork runs again.
            Address = "示例大厦";
            if (sysTimeStr != null) {

                int type = DateUtils.timeCompare("8:30:00", "" + sysTimeStr);
                // Same split as the field branch, with codes 4, 5 and 6 in place of 0, 2 and 3.
                if (type == 3) {
                    if (GoToWork == 0) {
                        Dktype = 4;
                        tv_dk.setText("迟到打卡");
                    } else if (GoToWork == 2) {
                        Dktype = 1;
                        tv_dk.setText("全天卡已打");
                    } else if (GoToWork == 1) {
                        Dktype = 5;
                        String typs = dktime.getText().toString().trim();
                        endtime = "" + sysTimeStr;
                        tv_dk.setText("下班打卡");
                    }
                } else {

                    if (GoToWork == 0) {
                        Dktype = 6;
                        tv_dk.setText("上班打卡");
                    } else if (GoToWork == 2) {
                        Dktype = 1;
                        tv_dk.setText("全天卡已打");
                    } else if (GoToWork == 1) {
                        Dktype = 5;
                        String typs = dktime.getText().toString().trim();
                        endtime = "" + sysTimeStr;
                        tv_dk.setText("下班打卡");
                    }
                }
            }
        }
    }

    /**
     * Posts the punch as a multipart form with the bearer token. Every value is turned into text
     * with "" +, so an unset value such as a null end time goes out as the text null. The reply
     * has the same DkBean shape as the daily record.
     */
    private void SendImages() {
        OkGo.post("https://app.example/api/punch")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("position", "" + Address)
                .params("lat", "" + Latitude)
                .params("lon", "" + Longitude)
                .params("start_time", "" + sysTimeStr)
                .params("end_time", "" + endtime)
                .params("work_status", "" + Dktype)
                .params("is_address", "" + is_address)
                .isMultipart(true)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        // A body that is not valid JSON makes Gson throw here, inside the success
                        // callback.
                        DkBean meet = gson.fromJson(s, DkBean.class);
                        // Code 200 carries the updated record, 2001 shows a failure toast, and any
                        // other code is ignored.
                        if (meet.getCode() == 200) {
                            Start_time = meet.getData().getStart_time();
                            End_time = meet.getData().getEnd_time();
                            Start_position = meet.getData().getStart_position();
                            End_position = meet.getData().getEnd_position();

                            // A start time in the reply moves GoToWork to 1, so the next fix
                            // offers the off-duty punch; an end time as well moves it to 3 and
                            // hides the punch area.
                            if (!TextUtils.equals(Start_time, "")) {
                                tv_dk.setText("下班打卡");
                                GoToWork = 1;
                                if (!TextUtils.equals(End_time, "")) {
                                    GoToWork = 3;
                                    ll.setVisibility(View.GONE);
                                }
                            }


                            if (!TextUtils.equals("", Start_time)) {
                                starttime.setText("打卡时间:" + meet.getData().getStart_time());
                            }


                            if (!TextUtils.equals("", Start_position)) {
                                startaddress.setText("打卡地点:" + meet.getData().getStart_position());
                            }


                            // Missing off-duty values show a placeholder, while missing start
                            // values leave those labels as they were.
                            if (!TextUtils.equals("", End_time)) {
                                endtimes.setText("打卡时间:" + meet.getData().getEnd_time());
                            } else {
                                endtimes.setText("打卡时间:暂无打卡");
                            }

                            if (!TextUtils.equals("", End_position)) {
                                endaddress.setText("打卡地点:" + meet.getData().getEnd_position());
                            } else {
                                endaddress.setText("打卡地点:暂无打卡");
                            }
                        } else if (meet.getCode() == 2001) {
                            Toast.makeText(TestSituationPunchActivity.this, "打卡失败!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed request only shows a toast; GoToWork and the labels stay
                        // unchanged, so the user can tap again.
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(TestSituationPunchActivity.this, "网络链接失败，请检查网络后,进行操作！错误代码 10041!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });


    }

    //刷新页面数据
    private void SendImages1() {
        String steDK = tv_dk.getText().toString().trim();
        // Requests the record for Tedydate and applies it like a punch reply, but also reads
        // is_addresss to choose between the normal and field off-duty labels.
        OkGo.post("https://app.example/api/getpunch")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("day", "" + Tedydate)
                .isMultipart(true)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        DkBean meet = gson.fromJson(s, DkBean.class);
                        if (meet.getCode() == 200) {
                            Start_time = meet.getData().getStart_time();
                            End_time = meet.getData().getEnd_time();
                            name = meet.getData().getUser_name();
                            Day = meet.getData().getDay();
                            is_addresss = meet.getData().getIs_address();
                            Start_position = meet.getData().getStart_position();
                            End_position = meet.getData().getEnd_position();
                            // Start and end both present set GoToWork to 3 and hide the punch
                            // area; only a start sets GoToWork to 1 and shows the off-duty label.
                            // With no start, GoToWork stays 0.
                            if (!TextUtils.equals(Start_time, "")) {
                                if (!TextUtils.equals(End_time, "")) {
                                    if (TextUtils.equals("0", "" + is_addresss)) {
                                        tv_dk.setText("下班打卡");
                                        GoToWork = 3;
                                        ll.setVisibility(View.GONE);
                                    } else {
                                        tv_dk.setText("外勤下班打卡");
                                        GoToWork = 3;
                                        ll.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (TextUtils.equals("0", "" + is_addresss)) {
                                        tv_dk.setText("下班打卡");
                                        GoToWork = 1;
                                    } else {
                                        tv_dk.setText("外勤下班打卡");
                                        GoToWork = 1;
                                    }
                                }
                            }

                            if (!TextUtils.equals("", Start_time)) {
                                starttime.setText("打卡时间:" + meet.getData().getStart_time());
                            }


                            if (!TextUtils.equals("", Start_position)) {
                                startaddress.setText("打卡地点:" + meet.getData().getStart_position());
                            }


                            if (!TextUtils.equals("", End_time)) {
                                endtimes.setText("打卡时间:" + meet.getData().getEnd_time());
                            } else {
                                endtimes.setText("打卡时间:暂无打卡");
                            }

                            if (!TextUtils.equals("", End_position)) {
                                endaddress.setText("打卡地点:" + meet.getData().getEnd_position());
                            } else {
                                endaddress.setText("打卡地点:暂无打卡");
                            }
                        } else if (meet.getCode() == 2001) {
                            // 2001 here means no punch for the day, which is only logged.
                            Log.v("GZM_log", "全天无打卡时间");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(TestSituationPunchActivity.this, "网络链接失败，请检查网络后,进行操作！错误代码 10042!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });


    }

    /**
     * 初始化定位
     */
    private void initLoc() {
        //初始化client
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        // 设置定位监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //连续定位
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000L);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //开始定位,启动定位
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is released first; the interrupt then ends the clock thread's loop at its
        // current or next sleep.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
        timeThread.interrupt();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != mLocationClient) {
            // Restarts updates when the screen becomes visible again; onPause stops them.
            mLocationClient.startLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * 刷新UI
     */
    class TimeThread extends Thread {
        @Override
        public void run() {
            do {
                try {
                    // Sleeps first, so the first tick, and the first non-null sysTimeStr, come
                    // about one second after start.
                    Thread.sleep(1000L);
                    // The views are changed in mHandler, not here, because this thread is not the
                    // UI thread.
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt from onDestroy lands here and ends the loop.
                    break;
                }
            } while (true);
        }
    }

    /**
     * 更新UI
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    long sysTime = System.currentTimeMillis();
                    // sysTimeStr updates on every tick, even while the clock label still shows the
                    // locating text and is not refreshed.
                    sysTimeStr = DateFormat.format("HH:mm:ss", sysTime);
                    if (!TextUtils.equals(dktime.getText().toString().trim(), "定位中...")) {
                        dktime.setText(sysTimeStr);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
