/*
 * Collects an overtime application (start and end time, duration, reason and up to five pictures)
 * and submits it as a multipart POST to the approval service. On creation it reads the login token
 * and user data from shared preferences and sets the start time to the current minute. It also
 * requests the approver list, whose ids are kept for submission. Time pickers and a duration wheel
 * write into text views, and the submit click copies those texts into fields before SendImage
 * parses the times into timestamps and posts them. Pictures from the gallery or camera pass
 * through onActivityResult, which keeps a Uri list for the thumbnail grid and a parallel File list
 * for upload.
 */
package com.example.dell.zfqy.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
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
import com.example.dell.zfqy.Adapter.FruitAdapter2;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.Approver1Bean;
import com.example.dell.zfqy.Bean.SendLeaveBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.Utils.LoadingDialog;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
import com.example.dell.zfqy.Utils.TimeUtil;
import com.example.dell.zfqy.Utils.getFileByUri;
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

//加班
public class MOvertimeActivity extends BaseActivityMvp {
    /**
     * tv5 shows the user name, tv6 and tv7 the start and end times, tv11 the duration and tv9 a
     * notice when no approver is configured; bt is the submit view.
     */
    private TextView name, tv5, tv6, tv7, tv9, tv11,bt;
    private EditText et;
    private ImageView iv1;
    private LinearLayout ll;
    private RecyclerView rv, rv1;
    private TextView choosePhoto, takePhoto, btn_cancel;
    private View inflate;
    private Dialog dialog;
    private GridLayoutManager layoutManager, layoutManager1;
    /**
     * Tedydate is the start time captured at screen creation in minute precision; parameter1 to
     * parameter5 are snapshots of the form texts taken on the submit click and read later by
     * SendImage.
     */
    private String Tedydate, parameter1, parameter2, parameter3, parameter4, parameter5;

    private Uri photoUri;
    private Uri imgUri;
    private RelativeLayout setting;
    private TimePickerView pvTime;
    private SimpleDateFormat format, formats;
    private String UserId, department_id, App_token, Username;
    private SharedPreferencesUtil perferncesUtils;
    private LoadingDialog loadingDialog;
    /**
     * dateCurrent holds the start with seconds (set at startup, replaced when a start is accepted)
     * and EndateTime the end with seconds; both feed DateUtils.getDayDatas, whose result
     * EndateCurrent becomes the duration text, while UpEndateTime is the minute-precision end
     * shown in tv7.
     */
    private String EndateCurrent, EndateTime, dateCurrent, UpEndateTime;
    /**
     * approverlist (names), approverpidlist (ids) and approverpidlevellist (levels) are appended
     * to in step by SendImages from one response, so index i in each list describes the same
     * approver.
     */
    private ArrayList<String> approverlist = new ArrayList<>();
    private ArrayList<String> approverpslist = new ArrayList<>();
    private ArrayList<String> approverpidlist = new ArrayList<>();
    private ArrayList<String> Myapproverpslist = new ArrayList<>();
    private Calendar calendar;
    /**
     * year, month and day are taken once in initView from the moment the screen is created.
     */
    private int year, month, day;
    private Gson gson;
    private ArrayList<String> Myapproverpidlist = new ArrayList<>();
    private String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg";
    private ImageView iv;
    /**
     * Permission request code for the camera, separate from the activity result codes 1, 2 and 3
     * that onActivityResult switches on.
     */
    private final int CAMERA_REQUEST_CODE = 1;
    private File outputImage;
    /**
     * Myapproverpslists and file grow together in onActivityResult, one Uri for the thumbnail grid
     * and one File for upload per picture; the Uri list's size is what enforces the five-picture
     * cap.
     */
    private ArrayList<Uri> Myapproverpslists = new ArrayList<>();
    /**
     * type ends up as the comma-joined approver ids and is sent as approval_id on submission.
     */
    private String datas, timedata, type;
    private ArrayList<String> approverpidlevellist = new ArrayList<>();
    private File files;
    private ArrayList<File> file = new ArrayList<>();
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together, from the attachment icon and from the
     * gallery option, under REQUEST_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Dispatches every click by view id, covering the form's views and also the three buttons of
     * the photo sheet built in showTypeDialog, which register this activity as their listener.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv11:
                showStudents(this);
                break;
            case R.id.setting:
                finish();
                break;
            case R.id.bt:
                // All inputs are copied first, so SendImage works from these strings rather than
                // from the views.
                parameter1 = tv5.getText().toString();
                parameter2 = tv6.getText().toString();
                parameter3 = tv7.getText().toString();
                parameter4 = tv11.getText().toString();
                parameter5 = et.getText().toString();
                // Submission is blocked while any of the four pickers still shows its "请选择"
                // placeholder or the reason is empty; only then is the loading dialog shown, and
                // every SendImage callback dismisses it.
                if (TextUtils.equals("请选择", parameter1) || TextUtils.equals("请选择", parameter2) || TextUtils.equals("请选择", parameter3) || TextUtils.equals("请选择", parameter4) || TextUtils.equals("", parameter5)) {
                    Toast.makeText(this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    loadingDialog.show();
                    SendImage();
                }
                break;
            case R.id.tv6:
                // 1 selects the start branch of the picker callback, 2 the end branch.
                showDateDialog(1);
                break;
            case R.id.tv7:
                showDateDialog(2);
                break;
            case R.id.iv1:
                // The photo sheet opens only if storage write permission is already granted;
                // otherwise this click ends after the permission request.
                try {
                    int permission = ActivityCompat.checkSelfPermission(MOvertimeActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MOvertimeActivity.this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);

                    } else {
                        showTypeDialog();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.takePhoto:
                //调用摄像头
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //进入到这里代表没有权限
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        new AlertDialog.Builder(this)
                                .setMessage("申请相机权限")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(MOvertimeActivity.this,
                                                new String[]{Manifest.permission.CAMERA},
                                                CAMERA_REQUEST_CODE);
                                    }
                                })
                                .show();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                    }
                } else {
                    // Before Android 7.0 a plain file Uri on external storage is handed to the
                    // camera and the result returns with request code 2; from 7.0 on OpenPhone
                    // supplies a FileProvider Uri and uses code 3.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        // 激活相机
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        imgUri = Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(),
                                "head" + System.currentTimeMillis() + ".jpg"));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                        startActivityForResult(intent, 2);
                    } else {
                        OpenPhone();
                    }
                }
                break;

            case R.id.choosePhoto:
                // Both branches launch the gallery picker with result code 1; from 7.0 on the
                // storage permission is checked first, and when it is missing the sheet stays open
                // after the request.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Intent intent = new Intent("android.intent.action.PICK", null);
                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 1);
                    dialog.dismiss();
                } else {

                    int permissions = ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissions != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {

                        Intent intent = new Intent("android.intent.action.PICK", null);
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, 1);
                        dialog.dismiss();
                    }
                }
                break;
            case R.id.btn_cancel:
                // Cancel only closes the photo sheet; nothing is added.
                dialog.dismiss();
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
        return R.layout.movertime3_activity;
    }

    /**
     * Credentials and user data are read before anything else because the approver request started
     * at the end of this method sends App_token in its Authorization header.
     */
    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        Myapproverpslists.clear();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        department_id = perferncesUtils.getValue("department_id", "");
        Username = perferncesUtils.getValue("Username", "");

        name = (TextView) findViewById(R.id.name);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv9 = (TextView) findViewById(R.id.tv9);
        tv11 = (TextView) findViewById(R.id.tv11);
        et = (EditText) findViewById(R.id.et);
        ll = (LinearLayout) findViewById(R.id.ll);
        bt = (TextView) findViewById(R.id.bt);
        iv1 = (ImageView) findViewById(R.id.iv1);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        setting = (RelativeLayout) findViewById(R.id.setting);
        //创建GridLayoutManager，5代表5列
        layoutManager = new GridLayoutManager(this, 5);
        layoutManager1 = new GridLayoutManager(this, 5);
        setting = (RelativeLayout) findViewById(R.id.setting);
        // Appending "" keeps the text non-null even when no user name is stored.
        tv5.setText(Username + "");

        name.setText("加班");

        //时间
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // tv6 starts at the current time in "yyyy-MM-dd HH:mm", the same pattern SendImage parses
        // back into a timestamp.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Tedydate = sDateFormat.format(new java.util.Date());
        tv6.setText(Tedydate);
        formats = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // dateCurrent starts as the same moment with seconds so a duration can be computed even
        // when only the end is picked.
        dateCurrent = formats.format(new Date());
        loadingDialog = new LoadingDialog(this, "申请发送中...", R.mipmap.ic_dialog_loading);
        // Loading the approvers here means type is filled, if the request succeeds, before the
        // user can submit.
        SendImages();
    }

    @Override
    public void setListener() {
        // This activity is the listener for each view, and the ids are the ones widgetClick
        // switches on.
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv11.setOnClickListener(this);
        ll.setOnClickListener(this);
        bt.setOnClickListener(this);
        iv1.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    //点击开始和结束时间日历显示
    private void showDateDialog(final int i) {
        // A fresh picker is built on every call, showing year, month, day, hour and minute without
        // seconds and preset to now; i chooses whether a pick updates the start (1) or the end
        // (any other value).
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (i == 1) {
                    // The result of this comparison is not used.
                    TimeUtil.timeCompare(Tedydate, getTime(date));
                    String endTime = tv7.getText().toString();
                    // With an empty end field the pick is not applied: tv6 is set back to the
                    // startup time Tedydate.
                    if (TextUtils.equals("", endTime)) {
                        tv6.setText(Tedydate);
                    } else {
                        // The code treats result 1 as the start lying after the end and 2 as equal
                        // times, rejecting both with a toast; any other result accepts the pick
                        // and refreshes dateCurrent, without recomputing the duration already
                        // shown in tv11.
                        int type = TimeUtil.timeCompare(getTime(date), endTime);
                        if (type == 1) {
                            Toast.makeText(MOvertimeActivity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                        } else {
                            if (type == 2) {
                                Toast.makeText(MOvertimeActivity.this, "结束时间和开始时间相同!", Toast.LENGTH_SHORT).show();
                            } else {
                                dateCurrent = getTime1(date);
                                tv6.setText(getTime(date));
                            }
                        }
                    }
                } else {
                    //结束时间
                    String StartTime = tv6.getText().toString();
                    // The end is compared with the start as displayed in tv6; only an accepted end
                    // writes EndateTime, tv7 and the computed duration in tv11.
                    int type = TimeUtil.timeCompare(StartTime, getTime(date));
                    if (type == 1) {
                        Toast.makeText(MOvertimeActivity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                    } else {
                        if (type == 2) {
                            Toast.makeText(MOvertimeActivity.this, "结束时间和开始时间相同!", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                EndateTime = getTime1(date);
                                UpEndateTime = getTime(date);
                                // If getDayDatas throws, the catch leaves tv7 and tv11 unchanged,
                                // although EndateTime and UpEndateTime already hold the new end.
                                EndateCurrent = DateUtils.getDayDatas(dateCurrent, EndateTime);
                                tv7.setText(UpEndateTime);
                                tv11.setText(EndateCurrent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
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
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Minute-precision text used for display and for the comparisons; each call replaces the
     * shared format field.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Second-precision text used only as input to DateUtils.getDayDatas.
     */
    private String getTime1(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Offers fixed duration labels from two hours to three months in a looping wheel that starts
     * at the first entry; a pick overwrites tv11, replacing any duration computed from the times,
     * and the label text itself is what gets submitted as duration.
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
        list.add("两天");
        list.add("三天");
        list.add("四天");
        list.add("五天");
        list.add("一个月");
        list.add("二个月");
        list.add("三个月");
        SinglePicker<String> picker = new SinglePicker<>(mActivity, list);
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
                tv11.setText(item);
            }
        });
        picker.show();
    }

    //选择相册和拍照弹框
    private void showTypeDialog() {
        // A new bottom sheet is built on each call and kept in the dialog field, which the camera
        // and gallery paths dismiss later.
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
            WindowManager wm = this.getWindowManager();
/*获取Dialog的window对象的layoutparams，修改其宽高（x,y）*/
            int width = wm.getDefaultDisplay().getWidth();// 屏幕宽度
            wm.getDefaultDisplay().getHeight();// 屏幕高度
            android.view.WindowManager.LayoutParams p = dialog.getWindow()
                    .getAttributes(); //获取Dialog的window对象的layoutparams
            // Sheet width is the screen width less 200 px, e.g. 880 px on a 1080 px wide screen,
            // and lp.y below lifts it 20 px off the bottom edge.
            p.width = width - 200;
            dialog.getWindow().setAttributes(p);
            // 设置Dialog的layoutparams。
            dialogWindow.setGravity(Gravity.BOTTOM);  //将位置设置为屏幕底部
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = 20;        //设置y坐标
            if (dialogWindow != null) {
                dialogWindow.setAttributes(lp);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void SendImages() {
        // Asks for the approvers of type_id "3", sending the stored token as a bearer credential.
        PostRequest request = OkGo.post("https://www.approval.example/api/approvaluser")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("type_id", "3")
                .isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                Approver1Bean meet = gson.fromJson(s, Approver1Bean.class);
                // Only status "0" fills the lists; any other status leaves them empty and type
                // unset, and a failed request just shows a toast.
                if (TextUtils.equals("0", meet.getStatus() + "")) {
                    approverlist.clear();
                    approverpidlevellist.clear();
                    approverpidlist.clear();
                    if (TextUtils.equals("0", meet.getStatus() + "")) {
                        approverlist.clear();
                        approverpidlist.clear();
                        if (meet.getInfo().size() > 0) {
                            for (int i = 0; i < meet.getInfo().size(); i++) {
                                approverlist.add(meet.getInfo().get(i).getName() + "");
                                approverpidlist.add(meet.getInfo().get(i).getId() + "");
                                approverpidlevellist.add(meet.getInfo().get(i).getLevel() + "");
                            }
                            // This join of levels is replaced by the join of ids after the adapter
                            // is set, so type ends up holding ids, e.g. ids 12 and 15 give
                            // "12,15".
                            type = TextUtils.join(",", approverpidlevellist);
                            rv.setLayoutManager(layoutManager);
                            int spaceInPixel = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                            rv.addItemDecoration(new SpaceItemDecoration(MOvertimeActivity.this, spaceInPixel));
                            FruitAdapter adapter = new FruitAdapter(approverlist);
                            rv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            type = TextUtils.join(",", approverpidlist);
                        } else {
                            // An empty approver list shows a notice in tv9 instead of a grid.
                            tv9.setText("无审核人(请联系后台修改)");
                        }
                    } else {
                        if (TextUtils.equals("2009", meet.getStatus() + "")) {
                            startActivity(new Intent(MOvertimeActivity.this, LogingActivity.class));
                            perferncesUtils.clearData();
                        }
                    }
                }
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(MOvertimeActivity.this, "服务器崩溃", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void SendImage() {
        // Both times are parsed with the minute pattern used to display them and sent as strings
        // of the returned timestamps.
        long StartData = DateUtils.date3TimeStamp(parameter2, "yyyy-MM-dd HH:mm");
        long EndData = DateUtils.date3TimeStamp(parameter3, "yyyy-MM-dd HH:mm");
        // This branch attaches every picture gathered in onActivityResult under "mypic[]"; the
        // other branch sends the same fields without files, and cc_userids is fixed at "0" in
        // both.
        if (file != null) {
            PostRequest request = OkGo.post("https://www.approval.example/api/overtime")
                    .tag(this)
                    .isMultipart(true)
                    .headers("Authorization", "Bearer " + App_token)
                    .params("users_id", UserId)
                    .params("start_time", "" + StartData)
                    .params("end_time", "" + EndData)
                    .params("duration", parameter4)
                    .params("reason", parameter5)
                    .params("cc_userids", "0")
                    .params("approval_id", "" + type)
                    .addFileParams("mypic[]", file);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.v("GZM_image", s);
                    loadingDialog.dismiss();
                    SendLeaveBean meet = gson.fromJson(s, SendLeaveBean.class);
                    // Status "1018" shows the server message and closes the form; 2009 opens the
                    // login screen and closes the form; any other status keeps it open so the user
                    // can correct and resubmit.
                    if (TextUtils.equals("1018", meet.getStatus() + "")) {
                        Toast.makeText(MOvertimeActivity.this, "" + meet.getMsg().toString(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        if (meet.getStatus() == 2009) {
                            Intent intent = new Intent(MOvertimeActivity.this, LogingActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(MOvertimeActivity.this, "申请失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Dismissing the loading dialog here as well lets the user submit again after
                    // a failed request.
                    loadingDialog.dismiss();
                    Log.v("GZM_e", "" + e);
                    Toast.makeText(MOvertimeActivity.this, "接口崩溃，服务器异常，请求失败！", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            PostRequest request = OkGo.post("https://www.approval.example/api/overtime")
                    .tag(this)
                    .isMultipart(true)
                    .headers("Authorization", "Bearer " + App_token)
                    .params("users_id", UserId)
                    .params("start_time", "" + StartData)
                    .params("end_time", "" + EndData)
                    .params("duration", parameter4)
                    .params("reason", parameter5)
                    .params("cc_userids", "0")
                    .params("approval_id", "" + type);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.v("GZM_image", s);
                    loadingDialog.dismiss();
                    SendLeaveBean meet = gson.fromJson(s, SendLeaveBean.class);
                    // Unlike the branch with files, this one shows the server message on "1018"
                    // but keeps the form open.
                    if (TextUtils.equals("1018", meet.getStatus() + "")) {
                        Toast.makeText(MOvertimeActivity.this, "" + meet.getMsg().toString(), Toast.LENGTH_SHORT).show();
                    } else {
                        if (meet.getStatus() == 2009) {
                            Intent intent = new Intent(MOvertimeActivity.this, LogingActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(MOvertimeActivity.this, "申请失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    Log.v("GZM_e", "" + e);
                    loadingDialog.dismiss();
                    Toast.makeText(MOvertimeActivity.this, "服务器崩溃", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * All three sources end the same way: a File is resolved via getFileByUri, then, while fewer
     * than five pictures are held, the Uri and File are appended and the FruitAdapter2 grid is
     * rebuilt; a sixth picture is refused with a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1://相册
                if (resultCode == RESULT_OK) {
                    // data is read only after RESULT_OK, since a cancelled pick may return no
                    // Intent.
                    Uri uri = data.getData();
                    files = getFileByUri.getFileByUris(uri, this);
                    rv1.setLayoutManager(layoutManager1);
                    if (Myapproverpslists.size() >= 5) {
                        Toast.makeText(this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    } else {
                        file.add(files);
                        Myapproverpslists.add(uri);

                        int spaceInPixel = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(MOvertimeActivity.this, spaceInPixel));
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        FruitAdapter2 adapter = new FruitAdapter2(Myapproverpslists, this);
                        rv1.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

            case 2://相机
                if (resultCode == RESULT_OK) {
                    // imgUri was stored when the camera was launched before Android 7.0, so the
                    // picture is read from that file.
                    files = getFileByUri.getFileByUris(imgUri, this);
                    rv1.setLayoutManager(layoutManager1);
                    if (Myapproverpslists.size() >= 5) {
                        Toast.makeText(this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    } else {
                        file.add(files);
                        Myapproverpslists.add(imgUri);
                        int spaceInPixel = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(MOvertimeActivity.this, spaceInPixel));
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        FruitAdapter2 adapter = new FruitAdapter2(Myapproverpslists, this);
                        rv1.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                }
                break;

            case 3://Android7.0以上打开相机
                if (resultCode == RESULT_OK) {
                    Uri uris;
                    // The camera received a FileProvider Uri, but the list and the conversion use
                    // the file Uri of outputImage created in OpenPhone.
                    uris = Uri.fromFile(outputImage);
                    files = getFileByUri.getFileByUris(uris, this);
                    rv1.setLayoutManager(layoutManager1);
                    if (Myapproverpslists.size() >= 5) {
                        Toast.makeText(this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    } else {
                        file.add(files);
                        Myapproverpslists.add(uris);
                        int spaceInPixel = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(MOvertimeActivity.this, spaceInPixel));
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        FruitAdapter2 adapter = new FruitAdapter2(Myapproverpslists, this);
                        rv1.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
        // super runs for every request code after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //调用相机方法
    public void OpenPhone() {
        // 创建File对象，用于存储拍照后的图片
        long time = System.currentTimeMillis();
        // The picture goes into the app's external cache directory under a timestamped name;
        // outputImage must stay set until result code 3 arrives, because onActivityResult reads it
        // then.
        outputImage = new File(getExternalCacheDir(), "monver" + time + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 on the camera app is given a content Uri from FileProvider under
            // this authority rather than a file Uri.
            photoUri = FileProvider.getUriForFile(this, "com.example.dell.zfqy.FileProvider", outputImage);
        } else {
            photoUri = Uri.fromFile(outputImage);
        }
        //启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 3);
        // The photo sheet is closed once the camera has been started.
        dialog.dismiss();
    }
}
