/*
 * Collects and submits a leave request. When the screen opens it loads the approver chain from the
 * server. Pickers then fill in the leave type, the start and end times and the duration, and a
 * bottom dialog adds up to five photo attachments from the gallery or the camera. Clicks from the
 * layout and from the photo dialog all reach widgetClick, which acts on the view id. The chosen
 * values live in the TextViews and in shared fields: type holds the approver ids, dateCurrent and
 * EndateTime feed the duration calculation, and file and Myapproverpslists list the attachments.
 * The submit button reads them, and SendImage posts them as one multipart request whose JSON
 * status decides what happens next.
 */
package com.example.dell.zfqy.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.example.dell.zfqy.Bean.ApproversBean;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LeaveActvity extends BaseActivityMvp {
    private RelativeLayout setting;
    private TextView tv5,tv6,tv7,t9,tv11,takePhoto,choosePhoto,btn_cancel;
    private ImageView iv,iv1,iv5,iv6,iv7,iv11;
    private TextView bt;
    private Uri photoUri;
    private EditText qjyy;
    private LinearLayout add;
    private RecyclerView rv,rv1;
    private Uri imgUri;
    /**
     * parameter1 to parameter5 are copied from the form when submit is tapped and read by
     * SendImage. type holds the comma-joined approver ids sent as approval_id. dateCurrent and
     * EndateTime are "yyyy-MM-dd HH:mm" strings for the duration calculation. Tedydate keeps the
     * time the screen opened.
     */
    private String data,timedata,parameter1,parameter2,parameter3,parameter4,parameter5,type,userhoiceid,App_token,UserId,Tedydate,UpEndateTime,EndateCurrent,EndateTime,datas,startdatas,department_id,dateCurrent;
    private Dialog dialog;
    private View inflate;
    private TimePickerView pvTime;
    private Date startData;
    private int year,month,day;
    private Calendar calendar;
    private SimpleDateFormat format,formats;
    private LoadingDialog loadingDialog;
    private File outputImage;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * Built once, when the field is initialised, from the external storage root and the current
     * millisecond count.
     */
    private String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg";
    /**
     * Request code for the camera permission prompt. It travels on the permission channel, so
     * sharing the value 1 with REQUEST_EXTERNAL_STORAGE and with the gallery result code does not
     * mix them with onActivityResult.
     */
    private final int CAMERA_REQUEST_CODE = 1;
    private GridLayoutManager layoutManager,layoutManager1;
    private File files;
    /**
     * The approver names, ids and levels from SendImages are kept in parallel lists, one entry per
     * approver, in the order the server returned them.
     */
    private ArrayList<String> approverlist=new ArrayList<>();
    private ArrayList<String> approverpslist=new ArrayList<>();
    private ArrayList<String> approverpidlist=new ArrayList<>();
    /**
     * Approvers picked by hand in showStudentss: names for display and ids for the approval_id
     * string, matched by picker index.
     */
    private ArrayList<String> Myapproverpslist=new ArrayList<>();
    private ArrayList<String> Myapproverpidlist=new ArrayList<>();
    private ArrayList<String> approverpidlevellist=new ArrayList<>();
    /**
     * Attachment URIs shown in rv1. They are added together with the File entries in the file
     * list, so both lists stay the same length and order.
     */
    private ArrayList<Uri> Myapproverpslists=new ArrayList<>();
    private Gson gson;
    private ArrayList<File> file=new ArrayList<>();
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Dates treated as non-working days when getLeaveData works out the leave duration between the
     * chosen start and end times.
     */
    List<String> holidays = Arrays.asList("2020-04-04","2020-04-05","2020-04-06","2020-05-01","2020-05-02","2020-05-03","2020-05-04","2020-05-05","2020-06-25","2020-06-26","2020-06-27","2020-10-01","2020-10-02","2020-10-03","2020-10-04","2020-10-05","2020-10-06","2020-10-08","2020-10-07");
    /**
     * Workday overrides passed alongside holidays; the list is empty, so no extra working days are
     * applied.
     */
    List<String> extraWorkdays = Arrays.asList();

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
        return R.layout.leave_actvity;
    }

    /**
     * The preference reads come first because SendImages, called at the end, puts App_token into
     * its Authorization header. A missing key yields an empty string.
     */
    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token","");
        department_id = perferncesUtils.getValue("department_id","");
        UserId = perferncesUtils.getValue("UserId","");
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        t9 = (TextView) findViewById(R.id.tv9);
        tv11 = (TextView) findViewById(R.id.tv11);
        iv = (ImageView) findViewById(R.id.iv);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv5 = (ImageView) findViewById(R.id.iv5);
        iv6 = (ImageView) findViewById(R.id.iv6);
        iv7 = (ImageView) findViewById(R.id.iv7);
        iv11 = (ImageView) findViewById(R.id.iv11);
        bt = (TextView) findViewById(R.id.bt);
        qjyy = (EditText) findViewById(R.id.qjyy);
        add = (LinearLayout) findViewById(R.id.add);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        setting = (RelativeLayout) findViewById(R.id.setting);

        calendar = Calendar.getInstance();
        formats = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The start field is seeded with the current time in "yyyy-MM-dd HH:mm". The same string
        // seeds dateCurrent, so the duration calculation has a start even if the user never picks
        // one.
        dateCurrent = sDateFormat.format(new java.util.Date());
        Tedydate = dateCurrent;
        tv6.setText(dateCurrent);

        // Both grids have five columns, which matches the five-item limit on picked approvers and
        // attachments.
        layoutManager = new GridLayoutManager(this,5);
        layoutManager1 = new GridLayoutManager(this,5);
        loadingDialog = new LoadingDialog(this, "申请发送中...", R.mipmap.ic_dialog_loading);
        // Starts the approver request as soon as the views are bound. Its callback fills rv and
        // type asynchronously, so type is only set once that reply arrives.
        SendImages();
    }

    /**
     * The activity is the listener for each of these views, and every id here has a case in
     * widgetClick.
     */
    @Override
    public void setListener() {
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv11.setOnClickListener(this);
        iv1.setOnClickListener(this);
        bt.setOnClickListener(this);
        add.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // The buttons inside the photo dialog (choosePhoto, takePhoto, btn_cancel) also arrive
        // here, because showTypeDialog registers the activity as their listener too.
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;

            case R.id.tv5:
                showStudent(this);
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

            case R.id.btn_cancel:
                dialog.dismiss();
                break;

            // Opens the photo-source dialog only when write storage permission is already held.
            // Otherwise this tap only asks for the permission and the dialog does not open.
            case R.id.iv1:
                try {
                    int permission = ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        showTypeDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Before Android N the gallery opens at once. From N on, storage permission is checked
            // first. Result code 1 routes the picked image to the first case of onActivityResult.
            // dialog is set, because this button exists only inside the dialog that showTypeDialog
            // built.
            case R.id.choosePhoto:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                    intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent1, 1);
                    dialog.dismiss();
                } else {
                    int permissions = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if(permissions != PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(this,PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                        intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent1, 1);
                        dialog.dismiss();
                    }
                }
                break;

            // Without camera permission it asks for it, showing an explanation dialog first if the
            // system reports that one should be shown. With permission it launches the camera: a
            // file URI under the storage root with result code 2 before N, or OpenPhone with a
            // FileProvider URI and result code 3 from N on.
            case R.id.takePhoto:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //先判断有没有权限 ，没有就在这里进行权限的申请
                    //给个提示
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CAMERA)) {
                        new AlertDialog.Builder(this).setMessage("申请相机权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(LeaveActvity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                            }
                        }).show();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                    }

                } else {
                    //这里是有权限的
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        imgUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head" + System.currentTimeMillis() + ".jpg"));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                        startActivityForResult(intent, 2);
                    } else {
                        OpenPhone();
                    }
                }
                break;

            case R.id.bt:
                // Every field the request needs is read at the moment of submit, not when picked,
                // so later edits to the fields are taken into account.
                parameter1 = tv5.getText().toString();
                parameter2 = tv6.getText().toString();
                parameter3 = tv7.getText().toString();
                parameter4 = tv11.getText().toString();
                parameter5 = qjyy.getText().toString();
                // Each picker field must no longer hold the "请选择" placeholder, and the reason must
                // not be empty; otherwise a toast says the required fields cannot be empty.
                if (!TextUtils.equals("请选择", parameter1) && !TextUtils.equals("请选择", parameter2) && !TextUtils.equals("请选择", parameter3) && !TextUtils.equals("请选择", parameter4) && !TextUtils.equals("", parameter5)) {
                    // Maps the displayed leave-type label to the numeric leave_type id, for
                    // example "病假" gives "3". An unrecognised label falls back to "1".
                    if (TextUtils.equals("事假", parameter1)) {
                        userhoiceid = "1";
                    } else if (TextUtils.equals("年假", parameter1)) {
                        userhoiceid = "2";
                    } else if (TextUtils.equals("病假", parameter1)) {
                        userhoiceid = "3";
                    } else if (TextUtils.equals("调休", parameter1)) {
                        userhoiceid = "4";
                    } else if (TextUtils.equals("产假", parameter1)) {
                        userhoiceid = "5";
                    } else if (TextUtils.equals("陪产假", parameter1)) {
                        userhoiceid = "6";
                    } else if (TextUtils.equals("婚假", parameter1)) {
                        userhoiceid = "7";
                    } else if (TextUtils.equals("例假", parameter1)) {
                        userhoiceid = "8";
                    } else if (TextUtils.equals("丧假", parameter1)) {
                        userhoiceid = "9";
                    } else if (TextUtils.equals("哺乳假", parameter1)) {
                        userhoiceid = "10";
                    } else {
                        userhoiceid = "1";
                    }
                    // The loading dialog stays up until one of SendImage's callbacks dismisses it.
                    loadingDialog.show();
                    SendImage();
                } else {
                    Toast.makeText(this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * i selects the target: 1 edits the start field tv6, and any other value edits the end field
     * tv7. A fresh picker with year, month, day, hour and minute wheels is built on every call,
     * preset to the current time.
     */
    @SuppressLint("ResourceAsColor")
    private void showDateDialog(final int i){
        pvTime = new TimePickerBuilder(LeaveActvity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                LeaveActvity.this.getTime(date);
                if(i == 1) {
                    // The result of this comparison is not used. The checks that decide anything
                    // are made against the end time below.
                    TimeUtil.timeCompare(Tedydate, getTime(date));
                    String endTime = tv7.getText().toString();
                    // With no end time chosen yet, the start field is reset to Tedydate, the time
                    // captured when the screen opened, and not to the picked date.
                    if(TextUtils.equals("",endTime)){
                        tv6.setText(Tedydate);
                    } else {
                        // The picked start is compared with the current end. A result of 1 shows
                        // the "end must be later" toast, 2 the "same time" toast, and anything
                        // else accepts the start and also stores it in dateCurrent for the
                        // duration calculation.
                        int types = TimeUtil.timeCompare(getTime(date), endTime);
                        if(types == 1){
                            Toast.makeText(LeaveActvity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                        } else if(types == 2){
                            Toast.makeText(LeaveActvity.this, "结束时间和开始时间相同!", Toast.LENGTH_SHORT).show();
                        } else {
                            tv6.setText(getTime(date));
                            dateCurrent = getTime1(date);
                        }
                    }
                } else {
                    String StartTime = tv6.getText().toString();
                    // The current start field is compared with the picked end, using the same 1
                    // and 2 result codes as the start branch.
                    int type = TimeUtil.timeCompare(StartTime, getTime(date));
                    if(type == 1){
                        Toast.makeText(LeaveActvity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                    } else if(type == 2){
                        Toast.makeText(LeaveActvity.this, "结束时间和开始时间相同!", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            EndateTime = getTime1(date);
                            UpEndateTime = getTime(date);
                            tv7.setText(UpEndateTime);
                            // Appending ":00" turns "yyyy-MM-dd HH:mm" into a seconds-precision
                            // timestamp; for example, a start of 09:00 becomes 09:00:00. Working
                            // hours are given as two spans, 08:30–12:00 and 14:00–18:30. The
                            // result replaces whatever the duration picker had put in tv11.
                            data = DateUtils.getLeaveData(dateCurrent + ":00", EndateTime + ":00" , "08:30:00", "12:00:00", "14:00:00", "18:30:00", 2, 3, holidays, extraWorkdays);
                            tv11.setText(data);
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
        }).setType(new boolean[]{true, true, true, true, true, false}).setCancelColor(R.color.black).setDividerColor(R.color.black).setSubmitColor(R.color.black).setTitleSize(12).build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Formats a picked date as "yyyy-MM-dd HH:mm", the shape that the text fields,
     * TimeUtil.timeCompare and date3TimeStamp in SendImage all use. It replaces the shared format
     * field on each call.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Gives the same "yyyy-MM-dd HH:mm" output as getTime. Its results go to dateCurrent and
     * EndateTime, which getLeaveData reads with ":00" appended.
     */
    private String getTime1(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Shows a looping single-column wheel of leave-type labels and writes the picked label into
     * tv5, where the submit handler maps it to a leave_type id. Any error while building the
     * picker is only logged.
     */
    public void showStudent(Activity mActivity) {
        try {
            ArrayList<String> hourList = new ArrayList<String>();
            hourList.clear();
            hourList.add("事假");
            hourList.add("年假");
            hourList.add("病假");
            hourList.add("调休");
            hourList.add("产假");
            hourList.add("婚假");
            hourList.add("例假");
            hourList.add("丧假");
            hourList.add("哺乳假");
            SinglePicker<String> picker = new SinglePicker<>(mActivity, hourList);
            picker.setCanLoop(true);//不禁用循环
            picker.setLineVisible(true);//显示上下两条线
            picker.setTextSize(15);
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setWeightEnable(true);
            picker.setSubmitText("确定");
            picker.setWeightWidth(1);
            picker.setSelectedTextColor(getResources().getColor(R.color.line3));//选中颜色
            picker.setUnSelectedTextColor(getResources().getColor(R.color.line5));//未选中颜色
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
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows a wheel of duration labels and writes the picked one into tv11. Picking an end time
     * later overwrites this with the computed duration.
     */
    public void showStudents(Activity mActivity) {
        ArrayList<String> hourLists = new ArrayList<String>();
            hourLists.clear();
            hourLists.add("2小时");
            hourLists.add("3小时");
            hourLists.add("4小时");
            hourLists.add("5小时");
            hourLists.add("6小时");
            hourLists.add("7小时");
            hourLists.add("一天");
            hourLists.add("两天");
            hourLists.add("三天");
            hourLists.add("四天");
            hourLists.add("五天");
            hourLists.add("一个月");
            hourLists.add("二个月");
            hourLists.add("三个月");
        SinglePicker<String> picker = new SinglePicker<>(mActivity, hourLists);
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);//显示上下两条线
        picker.setTextSize(15);
        picker.setSelectedIndex(0);
        picker.setWheelModeEnable(false);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(getResources().getColor(R.color.line3));//选中颜色
        picker.setUnSelectedTextColor(getResources().getColor(R.color.line5));//未选中颜色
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
     * approverslist and approverMyidlist must be parallel, because the picked index is used to
     * read from both. Each pick adds the name to the display list before the five-item limit is
     * checked.
     */
    public void showStudentss(Activity mActivity,final ArrayList<String> approverslist,final ArrayList<String> approverMyidlist) {
        SinglePicker<String> picker = new SinglePicker<>(mActivity, approverslist);
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);//显示上下两条线
        picker.setTextSize(15);
        picker.setSelectedIndex(0);
        picker.setWheelModeEnable(false);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(getResources().getColor(R.color.line3));//选中颜色
        picker.setUnSelectedTextColor(getResources().getColor(R.color.line5));//未选中颜色
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {

            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                Myapproverpslist.add(approverslist.get(index));
                rv.setLayoutManager(layoutManager);
                if(Myapproverpslist.size() < 5) {
                    int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                    rv.addItemDecoration(new SpaceItemDecoration(LeaveActvity.this, space));
                    FruitAdapter adapter = new FruitAdapter(Myapproverpslist);
                    rv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // Each picked id is appended, and type becomes their comma-joined form,
                    // replacing the list that SendImages loaded; for example, picking ids 4 and
                    // then 9 gives "4,9". The toast shows that string.
                    Myapproverpidlist.add(approverMyidlist.get(index));
                    if (Myapproverpidlist.size() > 0) {
                        type = TextUtils.join(",", Myapproverpidlist);
                        Toast.makeText(LeaveActvity.this, "" + type, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LeaveActvity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        picker.show();
    }

    /**
     * Builds a bottom-anchored dialog from dialog_phone. It is 200 pixels narrower than the screen
     * and lifted 20 pixels from the bottom edge. The dialog field it sets is the one that the
     * choosePhoto, btn_cancel and OpenPhone paths later dismiss.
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
            WindowManager wm = this.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            wm.getDefaultDisplay().getHeight();
            WindowManager.LayoutParams params =
                    dialog.getWindow().getAttributes();  //获取对话框当前的参值
            params.width = width - 200;
            dialog.getWindow().setAttributes(params);
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = 20;
            if (dialogWindow != null) dialogWindow.setAttributes(lp);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void OpenPhone() {
        // The name takes the current time in milliseconds, so each photo gets a cache file of its own.
        long time = System.currentTimeMillis();
        //创建File对象,用于存储拍照后的图片
        outputImage = new File(getExternalCacheDir(), "leave" + time + ".jpg");
        // The authority string passed to FileProvider must match the provider the app declares, or
        // getUriForFile throws. From N on, the camera app is handed a content URI and not a file
        // URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, "com.example.dell.zfqy.FileProvider", outputImage);
        } else {
            photoUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Result code 3 makes onActivityResult read the photo back from outputImage.
        startActivityForResult(intent, 3);
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    // The File is resolved before the limit check. When the limit is already
                    // reached, it is left unused.
                    files = getFileByUri.getFileByUris(uri,this);
                    rv1.setLayoutManager(layoutManager1);
                    // At most five attachments are shown in rv1 and uploaded.
                    if(Myapproverpslists.size() < 5) {
                        file.add(files);
                        Myapproverpslists.add(uri);
                        int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(LeaveActvity.this, space));
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        FruitAdapter2 adapter = new FruitAdapter2(Myapproverpslists, this);
                        rv1.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(LeaveActvity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case 2:
                if (resultCode == RESULT_OK) {
                    // The camera result Intent is not read here. The image is taken from imgUri,
                    // which was set just before the capture was launched.
                    files = getFileByUri.getFileByUris(imgUri,this);
                    rv1.setLayoutManager(layoutManager1);
                    if(Myapproverpslists.size() < 5) {
                        file.add(files);
                        Myapproverpslists.add(imgUri);
                        int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(LeaveActvity.this, space));
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        FruitAdapter2 adapter = new FruitAdapter2(Myapproverpslists, this);
                        rv1.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(LeaveActvity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case 3:
                if (resultCode == RESULT_OK) {
                    // The lookup uses a plain file URI built from outputImage, not the
                    // FileProvider photoUri that was handed to the camera.
                    Uri uri = Uri.fromFile(outputImage);
                    files = getFileByUri.getFileByUris(uri,this);
                    rv1.setLayoutManager(layoutManager1);
                    if(Myapproverpslists.size() < 5 ) {
                        file.add(files);
                        Myapproverpslists.add(uri);
                        int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(LeaveActvity.this, space));
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        FruitAdapter2 adapter = new FruitAdapter2(Myapproverpslists, this);
                        rv1.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(LeaveActvity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Converts the start and end text to timestamps with the same "yyyy-MM-dd HH:mm" pattern the
     * pickers write. It then posts a multipart form with the bearer token, leave type, times,
     * duration, reason, user id and approver ids. cc_userids is always "0".
     */
    private void SendImage(){
        long StartData = DateUtils.date3TimeStamp(parameter2,"yyyy-MM-dd HH:mm");
        long EndData = DateUtils.date3TimeStamp(parameter3,"yyyy-MM-dd HH:mm");
        final PostRequest post1;
        // file is created when the field is initialised and is never reassigned, so this test is
        // false and requests always take the branch that attaches files.
        if(file == null){
            post1 = OkGo.post("https://api.leave-service.example/api/leave")
                    .tag(this)
                    .isMultipart(true)
                    .headers("Authorization", "Bearer " + App_token)
                    .params("leave_type", userhoiceid)
                    .params("start_time", "" + StartData)
                    .params("end_time", "" + EndData)
                    .params("duration", parameter4)
                    .params("reason", parameter5)
                    .params("users_id", UserId)
                    .params("cc_userids", "0")
                    .params("approval_id", "" + type);
            post1.execute(new StringCallback() {

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.v("GZM_image", s);
                    loadingDialog.dismiss();
                    final SendLeaveBean meet = gson.fromJson(s, SendLeaveBean.class);
                    // Status 1018 shows the server message and closes the screen. 2009 opens the
                    // login screen and clears the stored preferences. Any other status keeps the
                    // form open with a generic failure toast.
                    if ((meet.getStatus()==1018)){
                        Toast.makeText(LeaveActvity.this, "" + meet.getMsg().toString(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (meet.getStatus()==2009){
                        startActivity(new Intent(LeaveActvity.this, LogingActivity.class));
                        perferncesUtils.clearData();
                        Toast.makeText(LeaveActvity.this, "登陆过期!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LeaveActvity.this, "请假失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    Log.v("GZM_e", "" +e);
                    loadingDialog.dismiss();
                    Toast.makeText(LeaveActvity.this, "接口异常！"+e, Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            // The whole attachment list goes under the single field name "mypic[]". With no
            // attachments the list is empty but still passed.
            post1 = OkGo.post("https://api.leave-service.example/api/leave")
                    .tag(this)
                    .isMultipart(true)
                    .headers("Authorization", "Bearer " + App_token)
                    .params("leave_type", userhoiceid)
                    .params("start_time", "" + StartData)
                    .params("end_time", "" + EndData)
                    .params("duration", parameter4)
                    .params("reason", parameter5)
                    .params("users_id", UserId)
                    .params("cc_userids", "0")
                    .params("approval_id", "" + type)
                    .addFileParams("mypic[]",file);
            post1.execute(new StringCallback() {

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.v("GZM_image", s);
                    loadingDialog.dismiss();
                    final SendLeaveBean meet = gson.fromJson(s, SendLeaveBean.class);
                    // In this branch 1018 closes the screen, and 1013 shows the server message
                    // while leaving the form open so the user can retry. Any other status gives
                    // the generic failure toast.
                    if ((meet.getStatus()==1018)){
                        Toast.makeText(LeaveActvity.this, "" + meet.getMsg().toString(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (meet.getStatus()==1013){
                        Toast.makeText(LeaveActvity.this, "" + meet.getMsg().toString(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LeaveActvity.this, "请假失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    Log.v("GZM_e", "" +e);
                    // The loading dialog is dismissed on both success and error, so a failed
                    // request never leaves it showing.
                    loadingDialog.dismiss();
                    Toast.makeText(LeaveActvity.this, "服务器异常,接口请求失败！", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }


    /**
     * Asks the approver endpoint for the approver list with type_id "5". The reply is parsed with
     * Gson into ApproversBean, and status is compared as a string, so 0 and "0" are treated the
     * same.
     */
    private void SendImages(){
        final PostRequest post1;
        post1 = OkGo.post("https://api.leave-service.example/api/approvaluser")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("type_id","5")
                .isMultipart(true);
        post1.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                final ApproversBean meet = gson.fromJson(s, ApproversBean.class);
                if (TextUtils.equals("0",""+meet.getStatus())){
                    // The name and id lists are cleared before refilling, so a repeated reply does
                    // not add duplicates to them.
                    approverlist.clear();
                    approverpidlist.clear();
                    if(meet.getInfo().size() > 0) {
                        // Each info entry adds one name, one id and one level at the same index,
                        // which keeps the three lists aligned.
                        for(int i = 0;i < meet.getInfo().size();i++) {
                            approverlist.add("" + meet.getInfo().get(i).getName());
                            approverpidlist.add("" + meet.getInfo().get(i).getId());
                            approverpidlevellist.add("" + meet.getInfo().get(i).getLevel());
                        }
                        // type is first set to the joined levels, then overwritten by the joined
                        // ids before the callback returns, so ids are what SendImage sends; for
                        // example, ids 3 and 7 give "3,7".
                        type = TextUtils.join(",", approverpidlevellist);

                        rv.setLayoutManager(layoutManager);
                        int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv.addItemDecoration(new SpaceItemDecoration(LeaveActvity.this, space));
                        FruitAdapter adapter = new FruitAdapter(approverlist);
                        rv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        type = TextUtils.join(",",approverpidlist);
                    }else {
                        // With an empty approver list, type keeps its previous value, and the
                        // label asks for the approvers to be set up on the server.
                        t9.setText("审核人为空(请联系后台修改)");
                    }
                } else if (TextUtils.equals("2009", ""+meet.getStatus())){
                    startActivity(new Intent(LeaveActvity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                }
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" +e);
                // A failed approver request shows only a toast. rv stays empty and type is left
                // unset.
                Toast.makeText(LeaveActvity.this, "服务器异常,接口请求失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
