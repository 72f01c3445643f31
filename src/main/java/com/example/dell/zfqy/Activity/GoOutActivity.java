/*
 * Screen for filing a going-out request. On start it reads the stored token and user data, shows
 * the current time as the start, and loads the approvers for type_id 7, keeping their comma-joined
 * ids in type. The user sets an end time, which also fills the duration through
 * DateUtils.getDayDatas, or picks a duration from a fixed list. Up to five images can be attached
 * from the gallery or the camera; each result arrives in onActivityResult, which appends to the
 * shared file and Myapproverpslists lists and redraws rv1. Tapping bt checks the fields, then
 * SendImage posts everything as multipart form data with a Bearer token.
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

/**
 * widgetClick switches on view id for the form views that get this as their listener in
 * setListener, and for the image-source dialog buttons that get this in showTypeDialog.
 */
public class GoOutActivity extends BaseActivityMvp {
    private SharedPreferencesUtil perferncesUtils;
    /**
     * Read from SharedPreferences in initView, with an empty default, and sent as the Bearer
     * Authorization header on both requests.
     */
    private String App_token;
    /**
     * Sent as users_id when the request is submitted.
     */
    private String UserId;
    private String department_id;
    /**
     * formats stamps dateCurrent with seconds in initView; format is replaced with a new pattern
     * on every getTime or getTime1 call.
     */
    private SimpleDateFormat formats;
    private SimpleDateFormat format;
    private Calendar calendar;
    private int year, month, day, hour;
    /**
     * tv5 shows the user name, tv6 the start, tv7 the end, tv11 the duration and tv9 the approver
     * heading; bt is the submit button.
     */
    private TextView name, tv6, tv7, tv9, tv11, bt,tv5;
    private EditText et;
    private RecyclerView rv,rv1;
    /**
     * Start time when the screen opened, at minute precision; it is tv6's default and the value
     * tv6 falls back to when no end time is set yet.
     */
    private String Tedydate;
    private String Username;
    private LoadingDialog loadingDialog;
    private RelativeLayout setting;
    private LinearLayout ll;
    private Dialog dialog;
    private ImageView iv1;
    //弹窗里面的控件
    private TextView choosePhoto, takePhoto, btn_cancel;
    private View inflate;
    private Gson gson;
    /**
     * approverlist holds approver names for rv, and approverpidlist holds their ids in the same
     * order; both are refilled by SendImages.
     */
    private ArrayList<String> approverlist = new ArrayList<>();
    private ArrayList<String> approverpslist = new ArrayList<>();
    private ArrayList<String> approverpidlist = new ArrayList<>();
    private ArrayList<String> Myapproverpslist = new ArrayList<>();
    private ArrayList<String> Myapproverpidlist = new ArrayList<>();
    /**
     * Rebuilt on every showDateDialog call, so only the last picker is held here.
     */
    private TimePickerView pvTime;
    /**
     * parameter1 to parameter5 are the form texts read at submit. type ends up as the joined
     * approver ids. dateCurrent and EndateTime are start and end with seconds, UpEndateTime is the
     * end at minutes, and EndateCurrent is the computed duration text.
     */
    private String parameter1, parameter2, parameter3, parameter4, parameter5, type, datas,dateCurrent,EndateTime,timedata,EndateCurrent,UpEndateTime;
    /**
     * Both storage permissions are requested together under this code, before the gallery or the
     * image dialog is opened.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private GridLayoutManager layoutManager,layoutManager1;
    private String imgPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + String.valueOf(System.currentTimeMillis())+".jpg";
    /**
     * photoUri is the camera target on Android N and later; imgUri is the camera target on older
     * versions and is read back for Take_img.
     */
    private Uri photoUri, imgUri;
    /**
     * Last image converted to a File; it is appended to file only when the five-image cap allows
     * it.
     */
    private File files;
    /**
     * Take_img is the activity request code for the pre-N camera; CAMERA_REQUEST_CODE is the
     * permission request code for the camera.
     */
    private final int Take_img = 2;
    private final int CAMERA_REQUEST_CODE = 1;
    /**
     * Uris of attached images, kept in step with file; rv1 shows these, and their count caps
     * attachments at five.
     */
    private ArrayList<Uri> Myapproverpslists = new ArrayList<>();
    /**
     * File the N+ camera writes into; onActivityResult reads it back for request code 3.
     */
    private File outputImage;
    /**
     * Approver levels, joined into type just before type is overwritten with the ids.
     */
    private ArrayList<String> approverpidlevellist = new ArrayList<>();
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Before Android N the gallery opens at once. From N on, write permission is checked
            // first; if it is missing, only the request dialog appears and the user must tap
            // again, with the image dialog still open.
            case R.id.choosePhoto:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    // Request code 1 routes the picked image to the gallery branch of
                    // onActivityResult.
                    startActivityForResult(intent, 1);
                    dialog.dismiss();
                } else {
                    int permissions = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissions != PackageManager.PERMISSION_GRANTED) {
                        // 没有写的权限，去申请写的权限，会弹出对话框
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        startActivityForResult(intent, 1);
                        dialog.dismiss();
                    }
                }
                break;
            case R.id.takePhoto:
                // Without camera permission this tap only asks for it, through a rationale dialog
                // when the system says one should be shown; the camera opens on a later tap once
                // the permission is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        new AlertDialog.Builder(GoOutActivity.this).setMessage("申请相机权限")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(GoOutActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                                    }
                                })
                                .show();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                    }
                } else {
                    // Older versions hand the camera a plain file uri in the storage root. From N
                    // on, OpenPhone goes through FileProvider because file uris can no longer be
                    // passed to other apps.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        imgUri = Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(), "head" + System.currentTimeMillis() + ".jpg"));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                        // Take_img tells onActivityResult to read the photo back from imgUri,
                        // since the result intent need not carry it.
                        startActivityForResult(intent, Take_img);
                    } else {
                        OpenPhone();
                    }
                }
                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.tv6:
                showDateDialog(1);
                break;
            case R.id.tv7:
                showDateDialog(2);
                break;
            case R.id.tv11:
                showStudents(this);
                break;
            // The form is snapshotted into parameter1 to parameter5 at this point; "请选择" is the
            // text of a field not yet chosen, and the reason only has to be non-empty, so
            // whitespace passes.
            case R.id.bt:
                parameter1 = tv5.getText().toString();
                parameter2 = tv6.getText().toString();
                parameter3 = tv7.getText().toString();
                parameter4 = tv11.getText().toString();
                parameter5 = et.getText().toString();
                if (TextUtils.equals("请选择", parameter1)
                        || TextUtils.equals("请选择", parameter2)
                        || TextUtils.equals("请选择", parameter3)
                        || TextUtils.equals("请选择", parameter4)
                        || TextUtils.equals("", parameter5)) {
                    Toast.makeText(this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // The loading dialog shown here is dismissed in SendImage's success and error
                    // callbacks.
                    loadingDialog.show();
                    SendImage();
                }
                break;
            case R.id.iv1:
                // Storage permission must already be granted before the image-source dialog opens;
                // otherwise this tap only requests it.
                try {
                    int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        // 没有写的权限，去申请写的权限，会弹出对话框
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        showTypeDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.setting:
                this.finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected BasePresenter createPresenter() {
        // Presenter handed to BaseActivityMvp for this screen.
        return new LoginPresenter();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        // Layout inflated for this screen; all views found in initView come from it.
        return R.layout.movertime5_activity;
    }

    @Override
    protected void initView(View mContextView,Bundle savedInstanceState) {
        gson = new Gson();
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

        tv5.setText(""+Username);
        name.setText("外出");
        // tv6 shows minutes only, while dateCurrent keeps seconds ("yyyy-MM-dd HH:mm:ss") for the
        // duration calculation in showDateDialog.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Tedydate = sDateFormat.format(new Date());
        tv6.setText(Tedydate);
        // Each RecyclerView needs its own LayoutManager, so rv and rv1 each get a five-column
        // grid.
        layoutManager = new GridLayoutManager(this, 5);
        layoutManager1 = new GridLayoutManager(this, 5);
        formats = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateCurrent = formats.format(new Date());
        loadingDialog = new LoadingDialog(this, "申请发送中...", R.mipmap.ic_dialog_loading);
        // Starts loading approvers as soon as the view is built, so type is normally filled before
        // the user can submit.
        SendImages();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void setListener() {
        // Each view hands its clicks to this activity, and widgetClick dispatches on the view id.
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv11.setOnClickListener(this);
        ll.setOnClickListener(this);
        bt.setOnClickListener(this);
        iv1.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    /**
     * 时间选择器
     *
     * @param i
     */
    private void showDateDialog(final int i) {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (i == 1) {//来自
                    // The result of this comparison is not used; only the comparison against tv7
                    // below decides.
                    TimeUtil.timeCompare(Tedydate, getTime(date));
                    String endTime = tv7.getText().toString();

                    // If tv7 is empty, the picked start is dropped and tv6 goes back to Tedydate;
                    // otherwise the pick is kept only when it comes before the current end.
                    if (TextUtils.equals("", endTime)) {
                        tv6.setText(Tedydate);
                    } else {
                        int type = TimeUtil.timeCompare(getTime(date), endTime);
                        if (type == 1) {
                            Toast.makeText(GoOutActivity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                        } else if (type == 2) {
                            Toast.makeText(GoOutActivity.this, "结束时间和开始时间相同!", Toast.LENGTH_SHORT).show();
                        } else {
                            // dateCurrent moves with the new start, but tv11 keeps the duration
                            // computed for the old start until the end is picked again.
                            dateCurrent = getTime1(date);
                            tv6.setText(getTime(date));
                        }
                    }
                } else {//到达
                    String StartTime = tv6.getText().toString();//来自
                    // The end is checked against tv6's text, so a start of 10:00 and a picked end
                    // of 09:00 yields 1 and a toast.
                    int type = TimeUtil.timeCompare(StartTime, getTime(date));

                    if (type == 1) {
                        Toast.makeText(GoOutActivity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                    } else if (type == 2) {
                        Toast.makeText(GoOutActivity.this, "结束时间和开始时间相同!", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // If getDayDatas throws, tv7 and tv11 keep their old text, because
                            // both setText calls come after it.
                            EndateTime = getTime1(date);
                            UpEndateTime = getTime(date);
                            EndateCurrent = DateUtils.getDayDatas(dateCurrent,EndateTime);
                            tv7.setText(UpEndateTime);
                            tv11.setText(EndateCurrent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).build();
        //设置默认时间
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    //格式化时间
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Minute pattern, the same one tv6 and tv7 display and that SendImage parses back with
        // date3TimeStamp.
        Log.d("getTime()", "choice date millis: " + date.getTime());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    //格式化时间
    private String getTime1(Date date) {//可根据需要自行截取数据显示
        // Seconds pattern, used for dateCurrent and EndateTime, which feed DateUtils.getDayDatas.
        Log.d("getTime()", "choice date millis: " + date.getTime());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * 时长选择
     *
     * @param mActivity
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
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);//显示上下两条线
        picker.setTextSize(12);//字体大小
        // Index 0, the first label, starts selected; looping lets the wheel wrap from the last
        // label back to the first.
        picker.setSelectedIndex(0);//初始化选中状态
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

    /**
     * Builds a bottom sheet with gallery, camera and cancel buttons, all routed to widgetClick.
     * The dialog is kept in the field so those cases and OpenPhone can dismiss it. Exceptions are
     * printed and the sheet is not shown.
     */
    private void showTypeDialog() {
        try {
            dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            inflate = LayoutInflater.from(this).inflate(
                    R.layout.dialog_phone, null);
            choosePhoto = (TextView) inflate.findViewById(R.id.choosePhoto);
            takePhoto = (TextView) inflate.findViewById(R.id.takePhoto);
            btn_cancel = (TextView) inflate.findViewById(R.id.btn_cancel);
            choosePhoto.setOnClickListener(this);
            takePhoto.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);
            // 将布局设置给Dialog
            dialog.setContentView(inflate);
            // 获取当前Activity所在的窗体
            Window dialogWindow = dialog.getWindow();
            //获得屏幕宽高
            WindowManager wm = this.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            // The width is the screen width minus 200 pixels, so a 1080-pixel-wide screen gives an
            // 880-pixel sheet.
            p.width = width-200; //宽度设置为屏幕的剩下
            dialog.getWindow().setAttributes(p);     //设置生效
            // 设置Dialog从窗体底部弹出
            dialogWindow.setGravity(Gravity.BOTTOM);
            // 获得窗体的属性
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // With bottom gravity, y is the gap in pixels above the bottom edge.
            lp.y = 20;//距离底部的距离
            // 将窗口属性设置到dialog
            if (dialogWindow != null) {
                dialogWindow.setAttributes(lp);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //请求审核人
    private void SendImages() {
        OkGo.<String>post("https://www.app-server.example/api/approvaluser")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("type_id", "7")
                .isMultipart(true) // 强制使用multipart/form-data表单传递文件
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        // The response status is compared as text, so a numeric 0 and a string "0"
                        // both match.
                        Approver1Bean meet = gson.fromJson(s, Approver1Bean.class);
                        if (TextUtils.equals("0", meet.getStatus() + "")) {
                            approverlist.clear();
                            approverpidlist.clear();
                            if (meet.getInfo().size()>0){
                                for (int i = 0; i < meet.getInfo().size(); i++) {
                                    approverlist.add(meet.getInfo().get(i).getName() + "");
                                    approverpidlist.add(meet.getInfo().get(i).getId() + "");
                                    approverpidlevellist.add(meet.getInfo().get(i).getLevel() + "");
                                }
                                //审核等级
                                type = TextUtils.join(",", approverpidlevellist);
                                rv.setLayoutManager(layoutManager);
                                int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                                rv.addItemDecoration(new SpaceItemDecoration(GoOutActivity.this, space));

                                FruitAdapter adapter = new FruitAdapter(approverlist);
                                rv.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                //审核人id
                                type = TextUtils.join(",", approverpidlist);
                            }else {
                                // type is not set on this path, so "" + type in SendImage sends
                                // the text null unless an earlier response filled it.
                                tv9.setText("审核人(无审核人,请联系后台修改)");
                            }
                        } else if (TextUtils.equals("2009", meet.getStatus() + "")) {
                            startActivity(new Intent(GoOutActivity.this, LogingActivity.class));
                            perferncesUtils.clearData();
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                        // The exception text itself is shown to the user in the toast.
                        Toast.makeText(GoOutActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    //外出
    private void SendImage() {
        long StartData = DateUtils.date3TimeStamp((parameter2), "yyyy-MM-dd HH:mm");
        long EndData = DateUtils.date3TimeStamp((parameter3), "yyyy-MM-dd HH:mm");

        if (file==null){
            OkGo.<String>post("https://www.app-server.example/api/goout")
                    .tag(this)
                    .isMultipart(true) // 强制使用multipart/form-data表单传递文件
                    .headers("Authorization", "Bearer " + App_token)
                    .params("users_id", UserId)
                    .params("start_time", "" + StartData)
                    .params("end_time", ""+EndData)
                    .params("duration", parameter4)
                    .params("reason", parameter5)
                    .params("cc_userids", "0")
                    .params("approval_id", "" + type)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.v("GZM_image", s);
                            // The loading dialog is closed as soon as any response arrives, before
                            // the status is checked.
                            loadingDialog.dismiss();
                            SendLeaveBean meet = gson.fromJson(s, SendLeaveBean.class);
                            // Status 1018 shows the server's msg; only the branch that sends files
                            // also closes the screen after it.
                            if (TextUtils.equals("1018", meet.getStatus() + "")) {
                                Toast.makeText(GoOutActivity.this, meet.getMsg().toString() + "", Toast.LENGTH_SHORT).show();
                            } else if (meet.getStatus() == 2009) {
                                startActivity(new Intent(GoOutActivity.this, LogingActivity.class));
                                GoOutActivity.this.finish();
                            } else {
                                loadingDialog.dismiss();
                                Toast.makeText(GoOutActivity.this, "申请失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Call call, okhttp3.Response response, Exception e) {
                            super.onError(call, response, e);
                            Log.v("GZM_e", e + "");
                            loadingDialog.dismiss();
                            Toast.makeText(GoOutActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                        }
                    });

        }else {
            OkGo.<String>post("https://www.app-server.example/api/goout")
                    .tag(this)
                    .isMultipart(true) // 强制使用multipart/form-data表单传递文件
                    .headers("Authorization", "Bearer " + App_token)
                    .params("users_id", UserId)
                    .params("start_time", "" + StartData)
                    .params("end_time", ""+EndData)
                    .params("duration", parameter4)
                    .params("reason", parameter5)
                    .params("approval_id", "" + type)
                    .params("cc_userids", "0")
                    .addFileParams("mypic[]", file)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.v("GZM_image", s);
                            loadingDialog.dismiss();
                            SendLeaveBean meet = gson.fromJson(s, SendLeaveBean.class);
                            if (TextUtils.equals("1018", meet.getStatus() + "")) {
                                Toast.makeText(GoOutActivity.this, meet.getMsg().toString() + "", Toast.LENGTH_SHORT).show();
                                // Closes the form after the server's message is shown, returning
                                // to the previous screen.
                                finish();
                            } else if (meet.getStatus() == 2009) {
                                startActivity(new Intent(GoOutActivity.this, LogingActivity.class));
                                GoOutActivity.this.finish();
                            } else {
                                Toast.makeText(GoOutActivity.this, "申请失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Call call, okhttp3.Response response, Exception e) {
                            super.onError(call, response, e);
                            Log.v("GZM_e", e + "");
                            loadingDialog.dismiss();
                            Toast.makeText(GoOutActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                        }
                    });
        }
    }
    /**
     * Files to upload, kept in step with Myapproverpslists and capped at five by the size check in
     * onActivityResult.
     */
    private ArrayList<File> file = new ArrayList<>();

    //调取相册和相机
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1://相册
                // 如果直接从相册获取
                if (resultCode == Activity.RESULT_OK) {
                    // The gallery returns the picked uri in the result intent; the camera branches
                    // read their own stored uri instead, since the camera writes to EXTRA_OUTPUT.
                    Uri uri = data.getData();
                    // The File is made before the cap check, so at the limit it is built and then
                    // dropped.
                    files = getFileByUri.getFileByUris(uri, this);
                    rv1.setLayoutManager(layoutManager1);
                    if (Myapproverpslists.size() < 5) {
                        file.add(files);
                        Myapproverpslists.add(uri);
                        int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(this, space));
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        FruitAdapter2 adapter = new FruitAdapter2(Myapproverpslists,this);
                        rv1.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case Take_img://拍照
                // 如果从摄像头获取图片
                if (resultCode == Activity.RESULT_OK) {
                    files = getFileByUri.getFileByUris(imgUri, this);
                    rv1.setLayoutManager(layoutManager1);
                    if (Myapproverpslists.size() < 5) {
                        file.add(files);
                        Myapproverpslists.add(imgUri);
                        int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(this, space));
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        FruitAdapter2 adapter = new FruitAdapter2(Myapproverpslists,this);
                        rv1.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 3:
                //将Uri图片转换为file
                if (resultCode == Activity.RESULT_OK) {
                    // A file uri is rebuilt from outputImage, so getFileByUris gets a file uri
                    // rather than the FileProvider uri given to the camera.
                    Uri uris = Uri.fromFile(outputImage);
                    files = getFileByUri.getFileByUris(uris, this);
                    rv1.setLayoutManager(layoutManager1);
                    if (Myapproverpslists.size() < 5) {
                        file.add(files);
                        Myapproverpslists.add(uris);
                        int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(this, space));
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        FruitAdapter2 adapter = new FruitAdapter2(Myapproverpslists,this);
                        rv1.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
        // The superclass call comes after the branches, so their list updates are done first.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 拍照
     */
    public void OpenPhone() {
        // The file name takes the current time in milliseconds, so each photo gets a file of its
        // own in the external cache directory.
        long time = System.currentTimeMillis();
        // This path is saved in outputImage, so the result handler for request code 3 can find the
        // photo.
        outputImage = new File(getExternalCacheDir(), "goout" + time + ".jpg");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority string must match the authority declared for the FileProvider, or
            // getUriForFile throws.
            photoUri = FileProvider.getUriForFile(GoOutActivity.this,
                    "com.example.dell.zfqy.FileProvider", outputImage);
        } else {
            photoUri = Uri.fromFile(outputImage);
        }
        // 启动相机程序
        Intent intents = new Intent("android.media.action.IMAGE_CAPTURE");
        intents.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Request code 3 sends the result to the branch that reads outputImage.
        startActivityForResult(intents, 3);

        // dialog was created by showTypeDialog, whose camera button is the only way here, so it
        // exists when this runs.
        dialog.dismiss();
    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
