/*
 * Builds and submits a new task from a form: content in tv1, a deadline chosen with a time picker
 * into tv2, a reminder option into tv3, and a title in tv4. It also takes up to five cc users and
 * up to five executors, each picked from a list the server sends. Picker callbacks store the
 * chosen names and ids in fields. Submitting reads those fields and sends one multipart POST with
 * a bearer token from SharedPreferences. Any response whose status is 2009 clears the stored
 * preferences and opens LogingActivity.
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
import android.widget.Button;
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
import com.example.dell.zfqy.Adapter.FruitAdapter;
import com.example.dell.zfqy.Adapter.FruitAdapter1;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApproverBean;
import com.example.dell.zfqy.Bean.NewTaskBean;
import com.example.dell.zfqy.Bean.RemindtimeBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.DateUtils;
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

public class NewTasksActivity extends BaseActivityMvp {
    private Gson gson;
    private String App_token;
    private EditText tv1;
    private TextView tv2;
    private SimpleDateFormat format;
    private RelativeLayout setting;
    private LinearLayout ll;
    private LinearLayout ll1;
    private String datas;
    private String timedata;
    private int year;
    private int month;
    private int day;
    private Calendar calendar;
    private TimePickerView pvTime;
    private SharedPreferencesUtil perferncesUtils;
    private EditText tv4;
    private RecyclerView rv;
    private RecyclerView rv1;
    private LinearLayout del;
    /**
     * Time the screen was created, formatted "yyyy-MM-dd HH:mm". Every deadline pick is compared
     * against this fixed value, not against the time of the pick.
     */
    private String Tedydate;
    private String UserId;
    private Button bt;
    private String parameter1;
    private String parameter2;
    private TextView tv3;
    private String parameter3;
    private String parameter4;
    private String parameter5;
    /**
     * Names and ids returned by the ccuser request. They are filled in the same loop, so index i
     * in one list matches index i in the other, and the picker relies on that.
     */
    private ArrayList<String> approverlist = new ArrayList<>();
    private ArrayList<String> approverpslist = new ArrayList<>();
    private ArrayList<String> approverpidlist = new ArrayList<>();
    /**
     * Cc users picked so far, as names for display in rv and as ids for the request. Both lists
     * grow together, one entry per pick, so they stay parallel.
     */
    private ArrayList<String> Myapproverpslist = new ArrayList<>();
    private ArrayList<String> Myapproverpidlist = new ArrayList<>();
    /**
     * Executors picked so far, names and ids, shown in rv1. Like the cc lists, both gain one entry
     * per pick.
     */
    private ArrayList Myapproverpslist1 = new ArrayList<>();
    private ArrayList Myapproverpidlist1 = new ArrayList<>();
    /**
     * Comma-joined cc ids, sent as cc_userids. It stays null until the first cc pick.
     */
    private String type;
    /**
     * Comma-joined executor ids, sent as executor. It stays null until the first executor pick.
     */
    private String type1;
    private ArrayList<String> approverlist1=new ArrayList<>();
    private ArrayList<String> approverpidlist1=new ArrayList<>();
    /**
     * Id of the chosen reminder option from the remindtime list; the request sends this id, not
     * the text shown in tv3.
     */
    private String remind_time;
    private GridLayoutManager layoutManager;
    private GridLayoutManager layoutManager1;
    private String department_id;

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
        return R.layout.new_task_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // Token, department and user id are read once here. If a key is missing, the value falls
        // back to the empty string given as default, and the Authorization header becomes just
        // "Bearer ".
        App_token = perferncesUtils.getValue("App_token", "");
        department_id = perferncesUtils.getValue("department_id", "");
        UserId = perferncesUtils.getValue("UserId", "");
        tv1 = (EditText) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (EditText) findViewById(R.id.tv4);

        setting = (RelativeLayout) findViewById(R.id.setting);
        ll = (LinearLayout) findViewById(R.id.ll);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        bt = (Button) findViewById(R.id.bt);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added to get a month from 1 to 12.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Tedydate = sDateFormat.format(new Date());
        rv = (RecyclerView) findViewById(R.id.rv);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        bt = (Button) findViewById(R.id.bt);
        // Each grid has five columns, which matches the five-entry cap on each picked list, so a
        // full list fits in one row.
        layoutManager = new GridLayoutManager(NewTasksActivity.this, 5);
        layoutManager1 = new GridLayoutManager(NewTasksActivity.this, 5);
    }

    @Override
    public void setListener() {
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        ll.setOnClickListener(this);
        ll1.setOnClickListener(this);
        bt.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Routes every click registered in setListener. The submit button validates the form, the
     * setting view closes the screen, and the other views start a picker or a server fetch that
     * ends in a picker.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.bt:
                parameter1 = tv1.getText().toString();
                parameter2 = tv2.getText().toString();
                parameter3 = tv3.getText().toString();
                parameter4 = tv4.getText().toString();
                // Only the four visible fields are checked. The text fields must not be empty, and
                // tv2 and tv3 must no longer show the literal "请选择" text that marks an unmade
                // choice. The picked cc users, executors and reminder id are not checked here.
                if (TextUtils.equals("", parameter1) || TextUtils.equals("请选择", parameter2)
                        || TextUtils.equals("请选择", parameter3) || TextUtils.equals("", parameter4)) {
                    Toast.makeText(NewTasksActivity.this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // Validation passed, so the parameter fields hold the form values that
                    // SendImages reads.
                    SendImages();

                }
                break;
            case R.id.setting:
                finish();
                break;
            case R.id.tv2:
                showDateDialog(1);
                break;
            case R.id.ll:
                // The same ccuser endpoint feeds both lists; only mode decides where a pick lands:
                // 1 adds a cc user, 2 adds an executor.
                SendImagess(1);
                break;
            case R.id.ll1:
                SendImagess(2);
                break;
            case R.id.tv3:
                // Mode 3 sends the remindtime list to the shared picker, which then fills tv3 and
                // remind_time.
                SendImages1(3);
                break;
        }
    }

    /**
     * The mode argument does not change how the picker behaves; it always writes to tv2.
     */
    private void showDateDialog(final int mode) {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked time is formatted with the same pattern as Tedydate before the
                // comparison, so both strings match in shape. Results 1 and 2 reject the pick with
                // a message, and any other result accepts it.
                int rers = TimeUtil.timeCompare(Tedydate, getTime(date));
                if (rers == 1) {
                    Toast.makeText(NewTasksActivity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                } else if (rers == 2) {
                    Toast.makeText(NewTasksActivity.this, "结束时间和开始时间相同!", Toast.LENGTH_SHORT).show();
                } else {
                    tv2.setText(getTime(date));
                }

            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();
        // The picker opens at the current time. The setType flags above show year, month, day,
        // hour and minute but not seconds, which matches the minute precision of the format.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Builds a new formatter on each call and stores it in the format field. The output has
        // minute precision, so seconds are dropped.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Shows a fixed list of reminder labels. Picking one sets only the text of tv3 and leaves
     * remind_time unchanged.
     */
    public void showStudents(Activity mActivity) {

        ArrayList<String> list = new ArrayList<>();
        list.clear();
        list.add("2小时");
        list.add("3小时");
        list.add("4小时");
        list.add("5小时");
        list.add("6小时");
        list.add("7小时");
        list.add("一天");

        SinglePicker<String> picker = new SinglePicker<>(mActivity, list);
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);//显示内部横线
        picker.setTextSize(12);
        // Index 0 is preselected, so the wheel opens on the first entry.
        picker.setSelectedIndex(0);//初始化时显示的数据
        picker.setWheelModeEnable(false);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(getResources().getColor(R.color.line3));//选中项字体颜色
        picker.setUnSelectedTextColor(getResources().getColor(R.color.line5));//未选中项字体颜色
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
            }


        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                tv3.setText(item);

            }
        });
        picker.show();

    }


    private void SendImages() {
        // The deadline text in parameter2 is turned into a timestamp by DateUtils.date3TimeStamp,
        // using the same pattern that getTime wrote into tv2.
        long StartData = DateUtils.date3TimeStamp(parameter2, "yyyy-MM-dd HH:mm");
        // Sends the form as multipart fields: tv4 goes as title and tv1 as content. The timestamp
        // is turned into a string, and the joined id strings and reminder id go as they are, so
        // fields never picked are null.
        OkGo.post("https://api.example/api/taskbook")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("title", parameter4)
                .params("content", parameter1)
                .params("end_time", "" + StartData)
                .params("remind_time", remind_time)
                .params("executor", type1)
                .params("cc_userids", type)
                .params("users_id", UserId)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        NewTaskBean meet = gson.fromJson(s, NewTaskBean.class);
                        // Status is turned into a string before comparing, so a numeric or string
                        // status in NewTaskBean matches the same way. Only 1018 counts as success;
                        // it shows the server message and closes the screen.
                        if (TextUtils.equals("1018", "" + meet.getStatus())) {
                            Toast.makeText(NewTasksActivity.this, "" + meet.getMsg().toString(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                            // Opens the login screen and then clears all stored preferences, token
                            // included. This screen stays open behind it.
                            startActivity(new Intent(NewTasksActivity.this, LogingActivity.class));
                            perferncesUtils.clearData();
                        } else {
                            // Any status other than 1018 or 2009 shows the same fixed message,
                            // whatever the server sent.
                            Toast.makeText(NewTasksActivity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();
                        }
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(NewTasksActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });

    }

    private void SendImagess(final int mode) {
        // Fetches the list of selectable users. No parameters are sent beyond the token header.
        OkGo.post("https://api.example/api/ccuser")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ApproverBean meet = gson.fromJson(s, ApproverBean.class);
                        // Status 0 means the list arrived. Both lists are cleared first, so
                        // repeated taps show only the newest response and not duplicates.
                        if (TextUtils.equals("0", "" + meet.getStatus())) {
                            approverlist.clear();
                            approverpidlist.clear();
                            // An empty list opens no picker and shows no message, so the tap seems
                            // to do nothing.
                            if (meet.getInfo().size() > 0) {
                                for (int i = 0; i < meet.getInfo().size(); i++) {
                                    approverlist.add("" + meet.getInfo().get(i).getName());
                                    approverpidlist.add("" + meet.getInfo().get(i).getId());
                                }
                                showStudentss(NewTasksActivity.this, approverlist, approverpidlist, mode);
                            }
                        } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                            startActivity(new Intent(NewTasksActivity.this, LogingActivity.class));
                            perferncesUtils.clearData();
                        } else {
                            Toast.makeText(NewTasksActivity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();
                        }
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(NewTasksActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });

    }


    /**
     * Shared picker for all three modes. approverslist supplies the shown names and
     * approverMyidlist the ids at the same indexes. The picked index selects from both, so the two
     * lists must be the same length and in the same order.
     */
    public void showStudentss(Activity mActivity, final ArrayList<String> approverslist, final ArrayList<String> approverMyidlist,
                              final int mode) {
        SinglePicker<String> picker = new SinglePicker<>(mActivity, approverslist);
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);//显示内部横线
        picker.setTextSize(12);
        // The picked index is used directly in both lists, so with a single item it is 0, and
        // get(0) on the id list needs at least one entry.
        picker.setSelectedIndex(0);//初始化时显示的数据
        picker.setWheelModeEnable(false);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(getResources().getColor(R.color.line3));//选中项字体颜色
        picker.setUnSelectedTextColor(getResources().getColor(R.color.line5));//未选中项字体颜色
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
            }


        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                if (mode == 1) {
                    rv.setLayoutManager(layoutManager);
                    // The size is checked before adding, so the list holds at most five names. A
                    // sixth pick only shows the limit message, and no id is added.
                    if (Myapproverpslist.size() < 5) {
                        Myapproverpslist.add(approverslist.get(index));
                        int SpaceS = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv.addItemDecoration(new SpaceItemDecoration(NewTasksActivity.this, SpaceS));
                        // A new adapter is built over the whole list on every pick, so rv always
                        // shows every cc name picked so far.
                        FruitAdapter adapter = new FruitAdapter(Myapproverpslist);
                        rv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // The id is added after the name, at the same position, which keeps the
                        // name and id lists parallel. For example, picking ids 3 and then 7 gives
                        // type "3,7".
                        Myapproverpidlist.add(approverMyidlist.get(index));
                        if (Myapproverpidlist.size() > 0)
                            type = TextUtils.join(",", Myapproverpidlist);

                    } else {
                        Toast.makeText(NewTasksActivity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                } else if (mode == 3) {
                    // Mode 3 replaces rather than appends: a new pick overwrites both the tv3 text
                    // and remind_time.
                    tv3.setText(approverslist.get(index));
                    remind_time = approverMyidlist.get(index);

                } else {
                    // Any mode other than 1 or 3 is treated as executor selection, which in
                    // practice means mode 2.
                    rv1.setLayoutManager(layoutManager1);
                    // The same five-entry cap applies to executors, checked before adding.
                    if (Myapproverpslist1.size() < 5) {
                        Myapproverpslist1.add(approverslist.get(index));
                        int SpaceS = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(NewTasksActivity.this, SpaceS));
                        FruitAdapter1 adapter = new FruitAdapter1(Myapproverpslist1);
                        rv1.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // The executor ids are joined the same way as the cc ids, for example
                        // "3,7", and sent as executor.
                        Myapproverpidlist1.add(approverMyidlist.get(index));
                        if (Myapproverpidlist1.size() > 0)
                            type1 = TextUtils.join(",", Myapproverpidlist1);
                    } else {
                        Toast.makeText(NewTasksActivity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        picker.show();

    }

    private void SendImages1(final int mode) {
        // Both lists are emptied before the request so an earlier response does not carry over
        // into this one.
        approverlist1.clear();
        approverpidlist1.clear();
        OkGo.post("https://api.example/api/remindtime")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        RemindtimeBean meet = gson.fromJson(s, RemindtimeBean.class);
                        // On status 0 the names and ids are added in the same loop, so index i in
                        // one list matches index i in the other when the picker opens in mode 3.
                        if (TextUtils.equals("0", "" + meet.getStatus())) {
                            approverlist1.clear();
                            if (meet.getInfo().size() > 0) {
                                for (int i = 0; i < meet.getInfo().size(); i++) {
                                    approverlist1.add("" + meet.getInfo().get(i).getName());
                                    approverpidlist1.add("" + meet.getInfo().get(i).getId());
                                }
                                // The picker receives mode 3, so a pick writes the name to tv3 and
                                // the id to remind_time.
                                showStudentss(NewTasksActivity.this, approverlist1, approverpidlist1, mode);
                            }
                        } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                            startActivity(new Intent(NewTasksActivity.this, LogingActivity.class));
                            perferncesUtils.clearData();
                        }
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        // On a network or parse failure a toast shows the exception text. The form
                        // keeps its earlier reminder choice.
                        Toast.makeText(NewTasksActivity.this, "服务器异常，接口崩溃！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }
    @Override
    protected void HuaWeiVirtualButton() {
    }
}
