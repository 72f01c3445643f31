/*
 * Collects a reserve-fund request and posts it to a backend through OkGo. The request carries the
 * applicant, department, reserve time, amount, reason, approvers and optional cc people. initView
 * reads the stored token and user data, fills the name and department fields and at once fetches
 * the approvers, whose joined ids end up in type. Tapping ll1 fetches cc users and opens a wheel
 * picker; the chosen ids are joined into type1. The date picker on tv3 sets both the shown text
 * and upData, which is sent as reserve_time, and tapping bt checks the required fields before
 * SendImage posts everything with the bearer token.
 */
package com.example.dell.zfqy.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.example.dell.zfqy.Bean.Approver1Bean;
import com.example.dell.zfqy.Bean.ApproverBean;
import com.example.dell.zfqy.Bean.SendLeaveBean;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

/*预留资金*/
public class ReserveFundActivity extends BaseActivityMvp {
    /**
     * Views of the photo action sheet; they are assigned in showTypeDialog and their clicks are
     * routed to widgetClick.
     */
    private TextView takePhoto, choosePhoto, btn_cancel;
    /**
     * Holds 1, the same value as REQUEST_EXTERNAL_STORAGE and the request code widgetClick passes
     * when starting the gallery pick, so the number alone does not tell these requests apart.
     */
    private final int CAMERA_REQUEST_CODE = 1;
    private RecyclerView rv, rv1, rv2;
    /**
     * Display names and ids from the approver request, filled in the same index order so position
     * n in one list matches position n in the other.
     */
    private ArrayList<String> approverlist = new ArrayList<>();
    private ArrayList<String> approverpslist = new ArrayList<>();
    private ArrayList<String> approverpidlist = new ArrayList<>();
    private ArrayList<String> Myapproverpslist = new ArrayList<>();//选择审核人名字
    private ArrayList<String> Myapproverpidlist = new ArrayList<>();//选择审核人id

    /**
     * Raw lists, but only strings from the picker are added; contains on the name list is what
     * blocks the same cc person being added twice.
     */
    private ArrayList Myapproverpslist1 = new ArrayList<>();//选择抄送人名字
    private ArrayList Myapproverpidlist1 = new ArrayList<>();//选择抄送人id
    private ArrayList<String> approverlist1 = new ArrayList<>();
    private ArrayList<String> approverpidlist1 = new ArrayList<>();
    private Dialog dialog;
    private View inflate;
    /**
     * Built once when the activity object is created, so the file name uses the creation time in
     * milliseconds.
     */
    private String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg";
    private Uri imgUri;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" };
    private ArrayList<Uri> Myapproverpslists = new ArrayList<>();//选择照片
    private Gson gson;
    private File outputImage;
    private String App_token;
    private Uri photoUri;
    private File file, file1, files;//照片路径
    private ArrayList<File> Myfile = new ArrayList<>();
    private TextView tv11, tv10, tv19;
    private LinearLayout ll, ll1, ll2;
    /**
     * Approver levels, kept in the same index order as approverlist and approverpidlist.
     */
    private ArrayList<String> approverpidlevellist = new ArrayList<>();
    private ArrayList<File> MyDatefiles = new ArrayList<>();
    private ImageView iv, iv2, iv3;
    /**
     * type is the comma-joined approver id string sent as appr_id, and type1 is the comma-joined
     * cc id string sent as cc_usersid.
     */
    private String type, type1;
    private String department_id, UserId, Username, department;
    private SharedPreferencesUtil perferncesUtils;
    private EditText tv5;
    private EditText tv4;
    private TextView tv3;
    private EditText tv7;
    private EditText tv9;
    private EditText tv8;
    private TextView tv2;
    private String upLoadFileName;
    private String upLoadFilePaths;
    private RelativeLayout setting;
    private TextView tv1;
    private TextView bt;
    /**
     * parameter1 to parameter5 hold the field texts read at the moment bt is tapped; SendImage
     * reads parameter4 and parameter5 from here.
     */
    private String parameter1;
    private String parameter2;
    private String parameter3;
    private String parameter4;
    private String parameter5;
    private String parameter6;
    private String parameter7;
    private String parameter8;
    private String parameter9;
    private LoadingDialog loadingDialog;
    private GridLayoutManager layoutManager, layoutManager1, layoutManager2, layoutManager3;
    /**
     * Current time in yyyy-MM-dd HH:mm taken in initView; the date picker writes it into tv3 when
     * tv3 has no text.
     */
    private String Tedydate;
    private ArrayList<String> ccuserlist = new ArrayList<>();
    private ArrayList<String> ccuseridlist = new ArrayList<>();
    private Calendar calendar;
    private int year, month, day;
    private TimePickerView pvTime;
    private String EndateTime, dateCurrent, EndateCurrent;
    private String timedata;
    private String datas;
    private String purTypeId;
    /**
     * reserve_time value from DateUtils.data1, assigned only when a date is picked while tv3
     * already has text.
     */
    private String upData;
    private String UpEndateTime;
    private SimpleDateFormat format;

    @Override
    public void widgetClick(View v) {
        // Every click listener registered in setListener and showTypeDialog passes through this
        // one switch on the view id.
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.tv3:
                showDateDialog(1);
                break;

            case R.id.ll1:
                // Argument 2 makes the picker opened after the cc request take the cc branch in
                // showStudentss.
                SendImages(2);
                break;
            case R.id.bt:
                parameter1 = tv1.getText().toString();
                parameter2 = tv2.getText().toString();
                parameter3 = tv3.getText().toString();
                parameter4 = tv4.getText().toString();
                parameter5 = tv5.getText().toString();
                // All five checks must pass: name, department, amount and reason must be
                // non-empty, and tv3 must no longer show the "请选择" placeholder, meaning a date was
                // chosen. For example, an empty amount fails the test and only the toast is shown.
                if (!TextUtils.equals("", parameter1) && !TextUtils.equals("", parameter2) && !TextUtils.equals("请选择", parameter3) && !TextUtils.equals("", parameter4) && !TextUtils.equals("", parameter5)) {
                    // The cc list is only filled after tapping ll1. With no cc person picked,
                    // cc_usersid is sent as "0".
                    if (Myapproverpidlist1.size() <= 0) {
                        type1 = "0";
                    }
                    // The loading dialog is shown before the request, and both SendImage callbacks
                    // dismiss it, whether the request succeeds or fails.
                    loadingDialog.show();
                    SendImage();
                } else {
                    Toast.makeText(this, "必选项不能为空！", Toast.LENGTH_SHORT).show();

                }

                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.choosePhoto:
                // Below Android N the gallery is opened directly; from N on, the write-storage
                // permission is checked first.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Intent intent3 = new Intent(Intent.ACTION_PICK, null);
                    intent3.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent3, 1);
                    dialog.dismiss();
                } else {
                    int permissions = ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
                    if (permissions != PackageManager.PERMISSION_GRANTED) {
                        // When permission is requested, the gallery is not opened and the sheet
                        // stays up, so the user has to tap again after granting.
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        Intent intent3 = new Intent(Intent.ACTION_PICK, null);
                        intent3.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent3, 1);
                        dialog.dismiss();
                    }
                }
                break;
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        // Supplies the presenter the base activity asks for; this screen makes its own requests
        // with OkGo.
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
        return R.layout.reservefund_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        // Order matters here: the token must be read before SendImages() at the end, since every
        // request puts it in the Authorization header.
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        department_id = perferncesUtils.getValue("department_id", "");
        Username = perferncesUtils.getValue("Username", "");
        department = perferncesUtils.getValue("department", "");
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (EditText) findViewById(R.id.tv4);
        tv5 = (EditText) findViewById(R.id.tv5);
        tv9 = (EditText) findViewById(R.id.tv9);
        // Department and user name come from shared preferences and are shown as read-only text,
        // which the submit check then requires to be non-empty.
        tv2.setText("" + department);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        bt = (TextView) findViewById(R.id.bt);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        rv2 = (RecyclerView) findViewById(R.id.rv2);
        setting = (RelativeLayout) findViewById(R.id.setting);
        tv1.setText("" + Username);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so January gives 0 and is stored as 1.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Four separate five-column grids, so each RecyclerView gets its own layout manager
        // instance.
        layoutManager = new GridLayoutManager(this, 5);
        layoutManager1 = new GridLayoutManager(this, 5);
        layoutManager2 = new GridLayoutManager(this, 5);
        layoutManager3 = new GridLayoutManager(this, 5);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Tedydate = sDateFormat.format(new Date());
        loadingDialog = new LoadingDialog(this, "申请发送中...", R.mipmap.ic_dialog_loading);
        // The approvers are fetched at start, so type is normally filled before the user can
        // submit.
        SendImages();

    }

    @Override
    public void setListener() {
        // The activity itself is the listener, so each tap arrives in widgetClick.
        tv1.setOnClickListener(this);
        tv3.setOnClickListener(this);
        ll1.setOnClickListener(this);
        bt.setOnClickListener(this);
        setting.setOnClickListener(this);

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Builds a bottom action sheet from dialog_phone with choose, take and cancel entries, all
     * handled by widgetClick.
     */
    private void showTypeDialog() {
        try {
            dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            inflate = LayoutInflater.from(this).inflate(R.layout.dialog_phone, null);
            choosePhoto = (TextView) inflate.findViewById(R.id.choosePhoto);
            takePhoto = (TextView) inflate.findViewById(R.id.takePhoto);
            btn_cancel = (TextView) inflate.findViewById(R.id.btn_cancel);
            choosePhoto.setOnClickListener(this);
            takePhoto.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);
            dialog.setContentView(inflate);
            Window dialogWindow = dialog.getWindow();
            android.view.WindowManager wm = getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // The sheet is 200 px narrower than the display, for example 880 px on a 1080 px wide
            // screen.
            params.width = width - 200;
            dialog.getWindow().setAttributes(params);

            //设置Dialog靠近底部弹出

            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // With bottom gravity, y moves the sheet 20 px up from the bottom edge.
            lp.y = 20;//设置Dialog距离底部的距离
            //将属性设置给窗体
            if (dialogWindow != null) {
                dialogWindow.setAttributes(lp);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //格式化日期
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Opens a date-time wheel. Type 1 handles the reserve time; any other type compares tv3 with
     * the chosen time and only warns. widgetClick passes 1.
     */
    private void showDateDialog(int dialogType) {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (dialogType == 1) {
                    String endTime = tv3.getText().toString();
                    // With tv3 empty the chosen date is ignored and the init-time Tedydate is
                    // shown instead, and upData stays as it was.
                    if (TextUtils.equals("", endTime)) {
                        tv3.setText(Tedydate);
                    } else {
                        // The seconds format is what DateUtils.data1 converts into the value sent
                        // as reserve_time, while tv3 shows the minute format.
                        dateCurrent = getTime1(date);
                        upData = DateUtils.data1("" + dateCurrent);
                        tv3.setText(getTime(date));
                    }
                } else {
                    String startTime = tv3.getText().toString();
                    // TimeUtil.timeCompare returning 1 triggers the "end must be later" toast and
                    // 2 the "same time" toast; other results show nothing.
                    int compareResult = TimeUtil.timeCompare(startTime, getTime(date));
                    if (compareResult == 1) {
                        Toast.makeText(ReserveFundActivity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                    } else if (compareResult == 2) {
                        Toast.makeText(ReserveFundActivity.this, "结束时间和开始时间相同!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();
        // The wheel always opens on the current time, not on the value already in tv3.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();//弹出时间选择器
    }

    /**
     * Same as getTime but with seconds; it also replaces the shared format field.
     */
    private String getTime1(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    //抄送人
    private void SendImages(final int i) {
        PostRequest params = OkGo.post("https://www.api-host.example/api/ccuser").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true);
        params.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApproverBean meet = gson.fromJson(s, ApproverBean.class);
                // Status is compared as text so the check works on the string form of whatever
                // getStatus returns.
                if (TextUtils.equals("0", "" + meet.getStatus())) {
                    // Both lists are cleared first, so repeated taps on ll1 do not pile up
                    // duplicate candidates.
                    ccuserlist.clear();
                    ccuseridlist.clear();
                    if (meet.getInfo().size() > 0) {
                        // This loop counter hides the outer i only inside the loop; showStudentss
                        // below still receives the method argument.
                        for (int i = 0; i < meet.getInfo().size(); i++) {
                            ccuserlist.add("" + meet.getInfo().get(i).getName());
                            ccuseridlist.add("" + meet.getInfo().get(i).getId());
                        }
                        showStudentss(ReserveFundActivity.this, ccuserlist, ccuseridlist, i);
                    }
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                    startActivity(new Intent(ReserveFundActivity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                } else {
                    Toast.makeText(ReserveFundActivity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(ReserveFundActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }


        });
    }

    //提交
    private void SendImage() {
        PostRequest params = OkGo.post("https://www.api-host.example/api/usereserve")
                .tag(this)
                .isMultipart(true)
                .headers("Authorization", "Bearer " + App_token)
                .params("department_id", department_id)
                .params("reserve_time", "" + upData)
                .params("reserve_price", "" + parameter4)
                .params("reserve_reason", "" + parameter5)
                .params("appr_id", "" + type)
                .params("cc_usersid", "" + type1)
                ;
        params.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                 // The dialog is dismissed before parsing, so it closes even if the reply cannot
                 // be parsed.
                 loadingDialog.dismiss();
                SendLeaveBean meet = gson.fromJson(s, SendLeaveBean.class);
                // 1018 is treated as success: the server message is shown and the screen closes.
                if (TextUtils.equals("1018", "" + meet.getStatus())) {
                    Toast.makeText(ReserveFundActivity.this, "" + meet.getMsg().toString(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (meet.getStatus() == 2009) {
                    startActivity(new Intent(ReserveFundActivity.this, com.example.dell.zfqy.Activity.LogingActivity.class));
                    finish();
                } else if (meet.getStatus() == 1000) {
                    Toast.makeText(ReserveFundActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ReserveFundActivity.this, "申请失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                loadingDialog.dismiss();
                Toast.makeText(ReserveFundActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }

    //审核人
    private void SendImages() {
        PostRequest params = OkGo.post("https://www.api-host.example/api/approvaluser").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("type_id", 12 + "")
                .isMultipart(true);
        params.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);

                Approver1Bean meet = gson.fromJson(s, Approver1Bean.class);
                if (TextUtils.equals("0", "" + meet.getStatus())) {
                    approverlist.clear();
                    approverpidlevellist.clear();
                    approverpidlist.clear();
                    if (TextUtils.equals("0", "" + meet.getStatus())) {
                        approverlist.clear();
                        approverpidlist.clear();
                        if (meet.getInfo().size() > 0) {
                            for (int i = 0; i < meet.getInfo().size(); i++) {
                                approverlist.add("" + meet.getInfo().get(i).getName());
                                approverpidlist.add("" + meet.getInfo().get(i).getId());
                                // Levels are collected alongside names and ids, in the same order.
                                approverpidlevellist.add("" + meet.getInfo().get(i).getLevel());
                            }
                            // This join of levels is overwritten a few lines below, so type ends
                            // up holding the comma-joined ids, for example "3,7" for two
                            // approvers.
                            type = TextUtils.join(",", approverpidlevellist);
                            rv.setLayoutManager(layoutManager);
                            int spaceHs = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                            rv.addItemDecoration(new SpaceItemDecoration(ReserveFundActivity.this, spaceHs));
                            FruitAdapter adapter = new FruitAdapter(approverlist);
                            rv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            type = TextUtils.join(",", approverpidlist);
                        } else {
                            // With an empty approver list, tv9 shows the notice and type keeps its
                            // previous value.
                            tv9.setText("无审核人(请联系后台修改)");
                        }
                    } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                        startActivity(new Intent(ReserveFundActivity.this, com.example.dell.zfqy.Activity.LogingActivity.class));
                        perferncesUtils.clearData();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(ReserveFundActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }


    /**
     * Shows a single-choice wheel over the given names; the pick is handled by mode i, with 1 for
     * approvers, 3 for the name field and any other value for cc users.
     */
    public void showStudentss(Activity mActivity, final ArrayList<String> approverslist, final ArrayList<String> approverMyidlist, final int i) {
        SinglePicker<String> picker = new SinglePicker<>(mActivity, approverslist);
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);
        picker.setTextSize(12);
        // The first entry is preselected, so confirming without scrolling picks index 0.
        picker.setSelectedIndex(0);
        picker.setWheelModeEnable(false);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(this.getResources().getColor(R.color.line3));
        picker.setUnSelectedTextColor(this.getResources().getColor(R.color.line5));
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {

            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // Mode 1: the name is added first, and the grid and id list update only while the
                // list holds fewer than five names afterwards, so at most four ids go into type.
                if (i == 1) {
                    Myapproverpslist.add(approverslist.get(index));
                    rv.setLayoutManager(layoutManager);
                    if (Myapproverpslist.size() < 5) {
                        int spaceHs = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv.addItemDecoration(new SpaceItemDecoration(ReserveFundActivity.this, spaceHs));
                        rv.setHasFixedSize(true);
                        rv.setNestedScrollingEnabled(false);
                        FruitAdapter adapter = new FruitAdapter(Myapproverpslist);
                        rv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        Myapproverpidlist.add(approverMyidlist.get(index));
                        if (Myapproverpidlist.size() > 0) {
                            type = TextUtils.join(",", Myapproverpidlist);
                        }
                    } else {
                        Toast.makeText(ReserveFundActivity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                } else if (i == 3) {
                    // Mode 3 writes the chosen name into tv1 and keeps its id in purTypeId; no
                    // request is sent.
                    tv1.setText(approverslist.get(index));
                    purTypeId = approverMyidlist.get(index);
                } else {
                    String data = "" + approverslist.get(index);
                    // Duplicates are detected by display name, so two different people who share a
                    // name cannot both be added.
                    boolean alreadyAdded = Myapproverpslist1.contains(data);
                    if (alreadyAdded) {
                        Toast.makeText(ReserveFundActivity.this, "您已添加过此人!", Toast.LENGTH_SHORT).show();
                    } else {
                        Myapproverpslist1.add(approverslist.get(index));
                        rv1.setLayoutManager(layoutManager1);
                        // The same limit applies here: a cc entry is accepted while the name list
                        // has fewer than five entries after adding.
                        if (Myapproverpslist1.size() < 5) {
                            int spaceHs = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                            rv1.addItemDecoration(new SpaceItemDecoration(ReserveFundActivity.this, spaceHs));
                            rv.setHasFixedSize(true);
                            rv.setNestedScrollingEnabled(false);
                            FruitAdapter1 adapter = new FruitAdapter1(Myapproverpslist1);
                            rv1.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            Myapproverpidlist1.add(approverMyidlist.get(index));
                            if (Myapproverpidlist1.size() > 0) {
                                // After each accepted pick, type1 holds the comma-joined cc ids,
                                // for example "5,9", which replaces the "0" that the submit check
                                // would otherwise send.
                                type1 = TextUtils.join(",", Myapproverpidlist1);
                            }
                        } else {
                            Toast.makeText(ReserveFundActivity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        picker.show();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
