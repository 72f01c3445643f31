/*
 * Lets a user fill in and submit a meeting request: a name, start and end time, address and
 * content typed into five text views, plus approvers and copied recipients chosen from server
 * lists. On creation it reads the token and user id from shared preferences, puts the current
 * minute into the start field, and fetches the default approvers, whose ids are joined into type.
 * Tapping ll1 fetches candidate recipients and opens a single-choice wheel, and each accepted pick
 * is added to the recipient lists and refreshes type1. The submit button checks that no text field
 * is empty, converts both times to timestamps and posts everything with the bearer token.
 */
package com.example.dell.zfqy.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.example.dell.zfqy.Adapter.FruitAdapter;
import com.example.dell.zfqy.Adapter.FruitAdapter1;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApproverBean;
import com.example.dell.zfqy.Bean.MeetBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.Utils.LoadingDialog;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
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

/**
 * Clicks reach widgetClick because setListener registers this activity as the click listener of
 * each tappable view.
 */
public class MeetingActvity extends BaseActivityMvp {


    private LinearLayout ll;
    private TextView tv5;
    private TextView tv6;
    private TextView tv7;
    private RecyclerView rv;
    private RecyclerView rv1;
    private LinearLayout ll1;
    private TextView bt;
    private TimePickerView pvTime;
    private String timedata;
    private Calendar calendar;
    private int year;
    private int month;
    private SimpleDateFormat format;
    private int day;
    private RelativeLayout setting;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token;
    private String UserId;
    private String department_id;
    private Gson gson;
    /**
     * Names and ids of the default approvers, filled in parallel by SendImagess so that index k of
     * one list matches index k of the other.
     */
    private ArrayList<String> approverlist = new ArrayList<>();
    private ArrayList<String> approverpslist = new ArrayList<>();
    private ArrayList<String> approverpidlist = new ArrayList<>();
    /**
     * Comma-joined approver ids sent as approval_id; it stays null until an approver list arrives
     * or a mode-1 pick is made.
     */
    private String type;
    /**
     * Approver names added through the picker in mode 1, kept parallel to Myapproverpidlist below;
     * their joined ids overwrite type.
     */
    private ArrayList<String> Myapproverpslist = new ArrayList<>();
    private ArrayList<String> Myapproverpidlist = new ArrayList<>();
    private GridLayoutManager layoutManager;
    private String datas;
    private LoadingDialog loadingDialog;
    private TextView tv8;
    private GridLayoutManager layoutManager1;
    private TextView tv9;
    /**
     * Raw lists of copied recipients picked in mode 2; the names are checked for duplicates and
     * for the entry 全体人员 before anything is added.
     */
    private ArrayList Myapproverpslist1 = new ArrayList<>();
    private ArrayList Myapproverpidlist1 = new ArrayList<>();
    /**
     * Comma-joined recipient ids sent as cc_userids; it starts as "0" so a request with no picked
     * recipient still carries a value.
     */
    private String type1 = "0";
    /**
     * The five parameter fields snapshot the input views when bt is pressed; SendImages() reads
     * them, so they must be set before it runs.
     */
    private String parameter1;
    private String parameter2;
    private String parameter3;
    private String parameter4;
    private String parameter5;
    /**
     * Candidate names and ids returned by SendImages(int) and handed to the picker; only the name
     * list is cleared on each successful fetch.
     */
    private ArrayList<String> approverlists = new ArrayList<>();
    private ArrayList<String> approverpidlists = new ArrayList<>();
    /**
     * Current time formatted as yyyy-MM-dd HH:mm at creation, shown as the default start time.
     */
    private String Tedydate;
    private String Username;

    /**
     * Supplies the presenter for the MVP base class; this screen's own requests go through OkGo
     * directly.
     */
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
        return R.layout.meet_actvity;
    }

    @Override
    public void widgetClick(View v) {
        // tv6 and tv7 open the time picker for start and end, ll1 loads recipients in picker mode
        // 2, setting closes the screen, and bt validates and submits.
        switch (v.getId()) {
            case R.id.tv6:
                showDateDialog(1);
                break;
            case R.id.tv7:
                showDateDialog(2);
                break;
            case R.id.ll1:
                SendImages(2);
                break;
            case R.id.setting:
                finish();
                break;
            case R.id.bt:

                // All five fields are read at press time, so a submit always uses the current text
                // rather than values from an earlier press.
                parameter1 = tv5.getText().toString();
                parameter2 = tv6.getText().toString();
                parameter3 = tv7.getText().toString();
                parameter4 = tv8.getText().toString();
                parameter5 = tv9.getText().toString();

                // TextUtils.equals against "" rejects only fully empty text; a field holding just
                // spaces passes this check.
                if (TextUtils.equals("", parameter1) || TextUtils.equals("", parameter2) || TextUtils.equals("", parameter3) || TextUtils.equals("", parameter4) || TextUtils.equals("", parameter5)) {
                    Toast.makeText(MeetingActvity.this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // The meeting is posted only once every text field has content.
                    SendImages();
                }

                break;
        }
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        // Gson must exist before SendImagess(1) runs below, because its callback parses the
        // response with it.
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // Token, user id and department id are read once here and reused by every request this
        // screen makes.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        department_id = perferncesUtils.getValue("department_id", "");
        Username = perferncesUtils.getValue("Username", "");
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv8 = (TextView) findViewById(R.id.tv8);
        tv9 = (TextView) findViewById(R.id.tv9);
        ll = (LinearLayout) findViewById(R.id.ll);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        setting = (RelativeLayout) findViewById(R.id.setting);
        bt = (TextView) findViewById(R.id.bt);

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);//获取年月日
        month = calendar.get(Calendar.MONTH) + 1;//获取到的月份是从0开始计数
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // There are two separate five-column managers because a RecyclerView needs its own
        // LayoutManager instance: rv shows approvers and rv1 shows recipients.
        layoutManager = new GridLayoutManager(MeetingActvity.this, 5);
        layoutManager1 = new GridLayoutManager(MeetingActvity.this, 5);
        // This uses the same pattern as getTime, so the default start value and picker output
        // share one format for TimeUtil.timeCompare and DateUtils.date3TimeStamp.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Tedydate = sDateFormat.format(new Date());
        tv6.setText(Tedydate);
        // Loads the default approvers as soon as the view is built.
        SendImagess(1);


    }

    @Override
    public void setListener() {
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        ll.setOnClickListener(this);
        ll1.setOnClickListener(this);
        setting.setOnClickListener(this);
        bt.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * 显示时间和日期的picker滚轮
     */
    private void showDateDialog(int i) {
        // Builds a fresh picker on every call; i == 1 edits the start field tv6, and any other
        // value edits the end field tv7.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (i == 1) {
                    int types2 = TimeUtil.timeCompare(Tedydate, getTime(date));
                    String times = tv7.getText().toString();
                    // With no end time set yet, any start time is accepted; otherwise the picked
                    // start is compared with the existing end.
                    if (TextUtils.equals("", times)) {
                        tv6.setText(getTime(date));
                    } else {
                        int types1 = TimeUtil.timeCompare(getTime(date), times);
                        // A result of 1 or 2 from TimeUtil.timeCompare shows the 'end must be
                        // later' or 'times are equal' toast and leaves tv6 unchanged; any other
                        // result writes the new start.
                        if (types1 == 1) {
                            Toast.makeText(MeetingActvity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                        } else if (types1 == 2) {
                            Toast.makeText(MeetingActvity.this, "结束时间和开始时间相同!", Toast.LENGTH_SHORT).show();
                        } else {
                            tv6.setText(getTime(date));
                        }
                    }
                } else {
                    String timess = tv6.getText().toString();
                    // The end is compared with whatever tv6 shows, which initView has already
                    // filled with the current time.
                    int typess = TimeUtil.timeCompare(timess, getTime(date));
                    if (typess == 1) {
                        Toast.makeText(MeetingActvity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                    } else if (typess == 2) {
                        Toast.makeText(MeetingActvity.this, "结束时间和开始时间相同!", Toast.LENGTH_SHORT).show();
                    } else {
                        // tv7 is written only when the comparison returns neither 1 nor 2.
                        tv7.setText(getTime(date));
                    }
                }

            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分，不显示秒
                .build();
        pvTime.setDate(Calendar.getInstance());// 这个方法不写的话，也是要传入一个默认的system.CurrentTime()
        pvTime.show();
    }

    /**
     * Formats to minute precision, the same pattern SendImages() gives DateUtils.date3TimeStamp,
     * so a picked value converts back to a timestamp.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Posts type_id 4 with the bearer token. On status 0 it rebuilds both approver lists from
     * info, shows the names in rv and sets type to the joined ids.
     */
    private void SendImagess(int i) {
        PostRequest postRequest = OkGo.post("https://www.office-app.example/api/approvaluser")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("type_id", "4")
                .isMultipart(true);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApproverBean meet = gson.fromJson(s, ApproverBean.class);
                // Prefixing with "" turns the status into text whatever its type, so it can be
                // compared with "0".
                if (TextUtils.equals("0", "" + meet.getStatus())) {
                    // Clearing both lists first keeps them aligned if the fetch runs again.
                    approverlist.clear();
                    approverpidlist.clear();
                    // With an empty info list nothing is shown and type keeps its previous value.
                    if (meet.getInfo().size() > 0) {
                        for (int i = 0; i < meet.getInfo().size(); i++) {
                            approverlist.add("" + meet.getInfo().get(i).getName());
                            approverpidlist.add("" + meet.getInfo().get(i).getId());
                        }
                        rv.setLayoutManager(layoutManager);
                        int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv.addItemDecoration(new SpaceItemDecoration(MeetingActvity.this, space));
                        FruitAdapter adapter = new FruitAdapter(approverlist);
                        rv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // For example, ids 3 and 7 give type "3,7", which is later sent as
                        // approval_id.
                        type = TextUtils.join(",", approverpidlist);
                    }
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                    // Status 2009 opens the login screen and clears all stored preferences.
                    startActivity(new Intent(MeetingActvity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                } else {
                    // Every other status shows the no-administrator toast.
                    Toast.makeText(MeetingActvity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                // Request failures show the exception text in a toast.
                Toast.makeText(MeetingActvity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });

    }

    /**
     * Posts with only the bearer token. On status 0 with a non-empty list, it opens the picker in
     * the mode given by i; ll1 passes 2, so picks go to the recipient lists.
     */
    private void SendImages(int i) {
        PostRequest postRequest = OkGo.post("https://www.office-app.example/api/ccmeeting")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApproverBean meet = gson.fromJson(s, ApproverBean.class);
                if (TextUtils.equals("0", "" + meet.getStatus())) {
                    approverlists.clear();
                    if (meet.getInfo().size() > 0) {
                        // This loop's i is local to the loop; once the loop ends, i again names
                        // the method argument.
                        for (int i = 0; i < meet.getInfo().size(); i++) {
                            approverlists.add("" + meet.getInfo().get(i).getName());
                            approverpidlists.add("" + meet.getInfo().get(i).getId());
                        }
                        // Passes the captured mode, not a loop counter, together with the fetched
                        // names and ids.
                        showStudentss(MeetingActvity.this, approverlists, approverpidlists, i);
                    }
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                    startActivity(new Intent(MeetingActvity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                } else {
                    Toast.makeText(MeetingActvity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                Toast.makeText(MeetingActvity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });

    }

    /**
     * 弹出个人名字的弹框
     */
    public void showStudentss(Activity mActivity, final ArrayList<String> approverslist, final ArrayList<String> approverMyidlist, final int i) {
        // Shows a looping single-choice wheel over the given names, starting at the first. The
        // chosen index selects the name and the id at the same position in the two parallel lists.
        SinglePicker<String> picker = new SinglePicker<>(mActivity, approverslist);
        picker.setCanLoop(true);
        picker.setLineVisible(true);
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
                // Mode 1 fills the approver lists and type; any other mode fills the recipient
                // lists and type1.
                if (i == 1) {
                    Myapproverpslist.add(approverslist.get(index));
                    rv.setLayoutManager(layoutManager);
                    if (Myapproverpslist.size() < 5) {
                        int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv.addItemDecoration(new SpaceItemDecoration(MeetingActvity.this, space));
                        // The adapter is rebuilt with the whole name list on every accepted pick.
                        FruitAdapter adapter = new FruitAdapter(Myapproverpslist);
                        rv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        Myapproverpidlist.add(approverMyidlist.get(index));
                        if (Myapproverpidlist.size() > 0) {
                            type = TextUtils.join(",", Myapproverpidlist);
                        }
                    } else {
                        Toast.makeText(MeetingActvity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String da = "" + approverslist.get(index);
                    // A pick is refused if the same name is already listed, or if the entry 全体人员
                    // is present, which the toast treats as everyone having been added.
                    boolean da1 = Myapproverpslist1.contains(da);
                    boolean da4 = Myapproverpslist1.contains("全体人员");
                    if (da1) {
                        Toast.makeText(MeetingActvity.this, "您已添加过此人!", Toast.LENGTH_SHORT).show();
                    } else {
                        if (da4) {
                            Toast.makeText(MeetingActvity.this, "您已经添加了所有人员!", Toast.LENGTH_SHORT).show();
                        } else {
                            Myapproverpslist1.add(approverslist.get(index));
                            rv1.setLayoutManager(layoutManager1);
                            if (Myapproverpslist1.size() < 5) {
                                int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                                rv1.addItemDecoration(new SpaceItemDecoration(MeetingActvity.this, space));
                                FruitAdapter1 adapter = new FruitAdapter1(Myapproverpslist1);
                                rv1.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                Myapproverpidlist1.add(approverMyidlist.get(index));
                                if (Myapproverpidlist1.size() > 0) {
                                    // type1 replaces its default "0"; for example, recipient ids 5
                                    // and 9 give "5,9" for cc_userids.
                                    type1 = TextUtils.join(",", Myapproverpidlist1);
                                }
                            } else {
                                Toast.makeText(MeetingActvity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                }
            }
        });
        picker.show();
    }

    /**
     * Converts the start and end text from the yyyy-MM-dd HH:mm pattern to timestamps through
     * DateUtils, then posts them with the other fields as a multipart form.
     */
    private void SendImages() {
        long date3TimeStamp = DateUtils.date3TimeStamp(parameter2, "yyyy-MM-dd HH:mm");
        long date3TimeStamp1 = DateUtils.date3TimeStamp(parameter3, "yyyy-MM-dd HH:mm");
        PostRequest postRequest = OkGo.post("https://www.office-app.example/api/meeting")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("conference_name", parameter1)
                .params("start_time", date3TimeStamp + "")
                .params("end_time", date3TimeStamp1 + "")
                .params("conference_address", parameter4)
                .params("cc_userids", type1 + "")
                .params("users_id", UserId + "")
                .params("approval_id", type)
                .params("content", parameter5)
                .isMultipart(true);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                MeetBean meet = gson.fromJson(s, MeetBean.class);
                // For this request, status 1018 is the branch that shows the server's message and
                // closes the screen; status 0 falls into the no-administrator branch.
                if (TextUtils.equals("1018", "" + meet.getStatus())) {
                    Toast.makeText(MeetingActvity.this, "" + meet.getMsg().toString(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                    startActivity(new Intent(MeetingActvity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                } else {
                    // Any status other than 1018 or 2009 leaves the form open with this toast.
                    Toast.makeText(MeetingActvity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                Toast.makeText(MeetingActvity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });

    }
}
