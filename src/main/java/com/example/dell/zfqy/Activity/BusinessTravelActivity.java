/*
 * Drives a business-travel request form. The user picks a vehicle, a departure and a destination,
 * start and end times and a duration, types a reason, and attaches up to five photos. initView
 * reads the stored token and user fields, builds the three-level province/city/area lists from an
 * asset file, and starts the approver request whose ids later become approval_id. Every click goes
 * through widgetClick, and photo results come back through onActivityResult into two lists that
 * grow in step. On submit, the eight displayed values are checked, a loading dialog is shown, and
 * SendImage posts everything as one multipart request whose status decides whether the screen
 * closes.
 */
package com.example.dell.zfqy.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.dell.zfqy.Adapter.FruitAdapter;
import com.example.dell.zfqy.Adapter.FruitAdapter2;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.Approver1Bean;
import com.example.dell.zfqy.Bean.JsonBean;
import com.example.dell.zfqy.Bean.SendLeaveBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.Utils.GetJsonDataUtil;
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
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * Picker callbacks write their choice straight into the matching TextView, and at submit time
 * widgetClick reads those texts back. The displayed text is therefore the only record of each
 * choice, and its format must match what SendImage parses.
 */
public class BusinessTravelActivity extends BaseActivityMvp {
    private RelativeLayout setting;
    private TextView tv1,tv2,tv3,tv5,tv6, tv7,tv11,btn_cancel,choosePhoto,takePhoto,bt,name;
    private EditText et;
    //选择城市
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * For each province index, options2Items holds that province's city names and options3Items
     * holds one list of area names per city. Both are filled in the same loop as options1Items, so
     * one index triple from the picker addresses all three.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    //时间选择器
    private TimePickerView pvTime;
    private boolean isLoaded=false;
    private ImageView iv, iv1;
    private LinearLayout ll;
    //Json解析
    private Gson gson;
    //审批人
    private ArrayList<String> approverlist = new ArrayList<>();
    /**
     * approverlist, approverpidlist and approverpidlevellist are parallel: entry n of each comes
     * from the same element of the approver response. Only the names are shown on screen, and the
     * ids and levels are joined into type.
     */
    private ArrayList<String> approverpslist = new ArrayList<>();
    private ArrayList<String> approverpidlist = new ArrayList<>();
    private ArrayList<String> Myapproverpslist = new ArrayList<>();
    private ArrayList<String> Myapproverpidlist = new ArrayList<>();
    private ArrayList<String> approverpidlevellist = new ArrayList<>();
    private String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + String.valueOf(System.currentTimeMillis())+".jpg";
    /**
     * Target of the pre-N camera capture. onActivityResult case 2 reads this field back, because
     * that intent writes to the location passed in EXTRA_OUTPUT instead of returning the image in
     * data.
     */
    private Uri imgUri;
    private File file;
    /**
     * Serves both as the request code for the gallery pick and for the camera permission request.
     * The two do not collide, because permission results arrive through the permission callback
     * and not through onActivityResult.
     */
    private final int CAMERA_REQUEST_CODE = 1;
    private GridLayoutManager layoutManager,layoutManager1;
    private RecyclerView rv;
    private RecyclerView rv1;
    //数据拿到上传
    private String UserId,type,department_id,App_token;
    private View inflate;
    /**
     * The photo-source sheet built by showTypeDialog. The choosePhoto, btn_cancel and OpenPhone
     * paths call dismiss on it, so they depend on showTypeDialog having run first.
     */
    private Dialog dialog;
    //获取系统日期
    private int month,year,day;
    private Calendar calendar;
    /**
     * The moment the screen opened, in yyyy-MM-dd HH:mm form, used as the initial start time.
     */
    private String Tedydate;
    //多张图片上传
    private List<File> files = new ArrayList<>();
    /**
     * Each accepted photo adds its Uri here for the thumbnail grid and its File to Myfiles for
     * upload, so the two lists keep the same length and order. The size of this list enforces the
     * five-photo cap.
     */
    private ArrayList<Uri> Myapproverpslists = new ArrayList<>();
    private File Myfiless, file1;
    private ArrayList<File> Myfiles = new ArrayList<>();
    //加载loading
    private LoadingDialog loadingDialog;
    private SharedPreferencesUtil perferncesUtils;
    //验证时间
    private String EndateCurrent,EndateTime,dateCurrent;
    /**
     * Snapshot of the form taken on submit: 6 is the vehicle (tv1), 7 the departure (tv2), 9 the
     * destination (tv3), 1 the applicant name (tv5), 2 the start (tv6), 3 the end (tv7), 4 the
     * duration (tv11) and 5 the reason (et).
     */
    private String parameter1, parameter2, parameter3, parameter4, parameter5,parameter6,parameter7,parameter9;
    //验证结束是否大于开始！
    private SimpleDateFormat format;
    private SimpleDateFormat formats;
    /**
     * The accepted end time in the minute format shown in tv7.
     */
    private String UpEndateTime,Username,datas;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    private Thread thread;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together under REQUEST_EXTERNAL_STORAGE whenever
     * write access is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    //拍照
    private File outputImage;
    /**
     * The capture target handed to the camera by OpenPhone: a FileProvider content URI on N and
     * later, a plain file URI before. outputImage is the same file, which onActivityResult reads
     * back under code 3.
     */
    private Uri photoUri;
    private String timedata;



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

    /**
     * One dispatcher for every click. The ids cover both the form views registered in setListener
     * and the three buttons of the photo sheet. Most branches only open a picker, whose callback
     * then fills a field.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.tv11:
                showStudents(this);
                break;
            case R.id.tv1:
                DriveData(this);
                break;
            // tv2 and tv3 share the three-level region picker. The argument decides whether the
            // result goes to the departure field (1) or the destination field (2).
            case R.id.tv2:
                initOptionPicker(1);
                break;
            case R.id.tv3:
                initOptionPicker(2);
                break;
            // The same split applies to dates: 1 edits the start in tv6, and 2 edits the end in
            // tv7.
            case R.id.tv6:
                showDateDialog(1);
                break;
            case R.id.tv7:
                showDateDialog(2);
                break;
            case R.id.iv1:
                try {
                    int permission = ActivityCompat.checkSelfPermission(BusinessTravelActivity.this,
                            "android.permission.WRITE_EXTERNAL_STORAGE");
                    // When the permission is missing, only the request is made, and the photo
                    // dialog is not opened on this tap.
                    if (permission != PackageManager.PERMISSION_GRANTED)
                    {
                        ActivityCompat.requestPermissions(BusinessTravelActivity.this,PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
                    }else {
                        showTypeDialog();
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case R.id.choosePhoto:
                // Before Android N the gallery opens without a storage check. From N on, missing
                // write permission only triggers the request and the sheet stays open, so the user
                // has to tap again after granting.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                    Intent intent=new Intent(Intent.ACTION_PICK,null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                    dialog.dismiss();
                }else {
                    int permission = ActivityCompat.checkSelfPermission(BusinessTravelActivity.this,
                            "android.permission.WRITE_EXTERNAL_STORAGE");
                    if (permission != PackageManager.PERMISSION_GRANTED)
                    {
                        ActivityCompat.requestPermissions(BusinessTravelActivity.this,PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
                    }else
                    {
                        Intent intent=new Intent(Intent.ACTION_PICK,null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                        startActivityForResult(intent, CAMERA_REQUEST_CODE);
                        dialog.dismiss();
                    }
                }

                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.takePhoto:
                // When the camera permission is missing, this tap only asks for it, and capture
                // starts on a later tap once it has been granted.
                if (ContextCompat.checkSelfPermission(BusinessTravelActivity.this,"android.permission.CAMERA")
                        != PackageManager.PERMISSION_GRANTED){
                    //用户曾拒绝过权限，先说明再请求
                    if (ActivityCompat.shouldShowRequestPermissionRationale(BusinessTravelActivity.this,"android.permission.CAMERA")){
                        new AlertDialog.Builder(BusinessTravelActivity.this).setMessage("申请相机权限").
                                setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(BusinessTravelActivity.this,
                                                new String[]{Manifest.permission.CAMERA},CAMERA_REQUEST_CODE);
                                    }
                                }).show();
                    }else {
                        //第一次直接请求授权
                        ActivityCompat.requestPermissions(BusinessTravelActivity.this,
                                new String[]{Manifest.permission.CAMERA},CAMERA_REQUEST_CODE);
                    }
                }else {
                    // Before N, the shot is written to a timestamped file at the external storage
                    // root and returns under code 2. From N on, OpenPhone writes to the app cache
                    // and the result returns under code 3.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        imgUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"head" + System.currentTimeMillis() + ".jpg"));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,imgUri);
                        startActivityForResult(intent,2);
                    }else {
                        OpenPhone();
                    }

                }


                break;
            case R.id.bt:
                parameter6 = tv1.getText().toString();
                parameter7 = tv2.getText().toString();
                parameter9 = tv3.getText().toString();
                parameter1 = tv5.getText().toString();
                parameter2 = tv6.getText().toString();
                parameter3 = tv7.getText().toString();
                parameter4 = tv11.getText().toString();
                parameter5 = et.getText().toString();
                // Submission stops with a toast, before any request, if any picker field still
                // shows the placeholder or the reason is empty. For example, if every picker is
                // set but the reason is left blank, parameter5 is "" and nothing is sent.
                if (TextUtils.equals("请选择", parameter1) || TextUtils.equals("请选择", parameter2)
                        || TextUtils.equals("请选择",parameter3) || TextUtils.equals("请选择", parameter4)
                        || TextUtils.equals("", parameter5) || TextUtils.equals("请选择",parameter6)
                        || TextUtils.equals("请选择",parameter7) || TextUtils.equals("请选择", parameter9)) {
                    Toast.makeText(this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loading dialog stays up until one of SendImage's callbacks dismisses it.
                loadingDialog.show();
                SendImage();
                break;

        }
    }


    @Override
    public int bindLayout() {
        return R.layout.business_travel_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        // The order here matters. gson must exist and App_token must be read before SendImages
        // runs, because the approver callback parses with gson and the request carries the token.
        gson = new Gson();
        // The clears matter because initJsonData replaces options1Items but appends to the city
        // and area lists.
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        perferncesUtils=new SharedPreferencesUtil(this);
        App_token=perferncesUtils.getValue("App_token","");
        UserId=perferncesUtils.getValue("UserId","");
        department_id=perferncesUtils.getValue("department_id","");
        Username=perferncesUtils.getValue("Username","");
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv11 = (TextView) findViewById(R.id.tv11);
        et = (EditText) findViewById(R.id.et);
        ll = (LinearLayout) findViewById(R.id.ll);
        bt = (TextView) findViewById(R.id.bt);
        iv1 = (ImageView) findViewById(R.id.iv1);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        setting = (RelativeLayout)findViewById(R.id.setting);
        tv5.setText(""+Username);
        //获取系统当前日期！
        calendar=Calendar.getInstance();
        year=calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so adding 1 gives 1 to 12.
        month=calendar.get(Calendar.MONTH) + 1;
        day=calendar.get(Calendar.DAY_OF_MONTH);
        // Two separate five-column grids are used, one for approver names (rv) and one for photo
        // thumbnails (rv1).
        layoutManager = new GridLayoutManager(this, 5);
        layoutManager1 = new GridLayoutManager(this, 5);
        // The start field is pre-filled in yyyy-MM-dd HH:mm, the same pattern SendImage parses, so
        // a start the user never touches still converts.
        SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Tedydate = sDateFormat.format(new Date());
        tv6.setText(Tedydate);
        formats = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Because dateCurrent starts as the opening time with seconds, the duration can be
        // computed even if the start is never changed.
        dateCurrent = formats.format(new Date());
        loadingDialog = new LoadingDialog(BusinessTravelActivity.this, "申请发送中...",
                R.mipmap.ic_dialog_loading);
        initJsonData();
        SendImages();
    }

    @Override
    public void setListener() {
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv11.setOnClickListener(this);
        ll.setOnClickListener(this);
        bt.setOnClickListener(this);
        iv1.setOnClickListener(this);
        setting.setOnClickListener(this);

    }

    /**
     * Builds a new time picker on every call, preselected at the current time. Mode 1 edits the
     * start; any other value edits the end.
     */
    private void showDateDialog(final int i) {
        pvTime  = new TimePickerBuilder(this,new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (i == 1) {
                    TimeUtil.timeCompare(Tedydate,getTime(date));
                    String endTime=tv7.getText().toString();
                    // While tv7's text is empty, tv6 is set to Tedydate, the time captured when
                    // the screen opened, instead of the picked date.
                    if (TextUtils.equals("",endTime))
                    {
                        tv6.setText(Tedydate);;
                    }else  {
                        // timeCompare is called with the picked start first. A result of 1 is
                        // reported as the end not being after the start, 2 as equal times, and any
                        // other value accepts the picked start.
                        int type = TimeUtil.timeCompare(getTime(date),endTime);
                        if (type==1) {
                            Toast.makeText(BusinessTravelActivity.this,"结束时间必须大于开始时间！",Toast.LENGTH_SHORT).show();
                        }else if (type==2){
                            Toast.makeText(BusinessTravelActivity.this,"结束时间和开始时间相同!",Toast.LENGTH_SHORT).show();
                        }else {
                            dateCurrent=getTime1(date);
                            tv6.setText(getTime(date));
                        }
                    }
                } else {
                    // In end mode, the current start text is compared with the picked end. For
                    // example, a start of 10:00 and an end of 09:30 on the same day give 1, so the
                    // end is refused with a toast.
                    String StartTime=tv6.getText().toString();
                    int type = TimeUtil.timeCompare(StartTime,getTime(date));
                    if (type==1) {
                        Toast.makeText(BusinessTravelActivity.this,"结束时间必须大于开始时间！",Toast.LENGTH_SHORT).show();
                    }else if (type==2){
                        Toast.makeText(BusinessTravelActivity.this,"结束时间和开始时间相同!",Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // An accepted end is kept in two forms: the seconds form pairs with
                            // dateCurrent for getDayDatas, and the minute form is displayed and
                            // later parsed. The computed duration overwrites any choice made in
                            // the duration picker. If getDayDatas throws, tv7 and tv11 keep their
                            // earlier text.
                            EndateTime=getTime1(date);
                            UpEndateTime=getTime(date);
                            EndateCurrent = DateUtils.getDayDatas(dateCurrent, EndateTime);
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
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * This pattern must stay identical to the one in SendImage's date3TimeStamp calls, because the
     * text written into tv6 and tv7 is what gets parsed there. Each call also replaces the shared
     * format field.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }
    /**
     * The seconds form is used only for dateCurrent and EndateTime, the two inputs to getDayDatas.
     */
    private String getTime1(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * 时长弹出选择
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
        picker.setWeightWidth(1f);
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
                tv11.setText(""+item);
            }
        });
        picker.show();
    }
    /**
     * 城市弹出选择
     */
    public void GoData(Activity mActivity,final int i) {
        ArrayList<String> list = new ArrayList<>();
        list.clear();
        list.add("郑州");
        list.add("洛阳");
        list.add("平顶山");
        list.add("三门峡");
        list.add("巩义");
        list.add("商丘");
        list.add("许昌");
        list.add("武汉");
        list.add("新疆");
        list.add("广东");
        SinglePicker<String> picker = new SinglePicker<>(mActivity, list);
        picker.setCanLoop(true);
        picker.setLineVisible(true);
        picker.setTextSize(12);
        picker.setSelectedIndex(0);
        picker.setWheelModeEnable(false);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1f);
        picker.setSelectedTextColor(0xFF00ff00);
        picker.setUnSelectedTextColor(0xFFff0000);
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                if (i == 1) {
                    tv2.setText(""+item);
                } else {
                    tv3.setText(""+item);
                }

            }
        });
        picker.show();
    }
    /**
     * 交通工具弹出选择
     */
    public void DriveData(Activity mActivity) {
        ArrayList<String> list = new ArrayList<>();
        list.clear();
        list.add("火车");
        list.add("飞机");
        list.add("高铁");
        list.add("轮船");
        list.add("汽车");
        list.add("公交");
        list.add("地铁");
        SinglePicker<String> picker = new SinglePicker<>(mActivity, list);
        picker.setCanLoop(true);
        picker.setLineVisible(true);
        picker.setTextSize(12);
        picker.setSelectedIndex(0);
        picker.setWheelModeEnable(false);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1f);
        picker.setSubmitText("确定");
        picker.setSelectedTextColor(BusinessTravelActivity.this.getResources().getColor(R.color.line3));
        picker.setUnSelectedTextColor(BusinessTravelActivity.this.getResources().getColor(R.color.line5));
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                tv1.setText(""+item);
            }
        });
        picker.show();
    }
    /**
     * 拍照或选择照片
     */
    private void showTypeDialog() {
        try {
            dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            inflate = LayoutInflater.from(this).inflate(R.layout.dialog_phone, null);
            choosePhoto = (TextView) inflate.findViewById(R.id.choosePhoto);
            takePhoto = (TextView)inflate.findViewById(R.id. takePhoto);
            btn_cancel = (TextView) inflate.findViewById(R.id.btn_cancel);
            choosePhoto.setOnClickListener(this);
            takePhoto.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);
            dialog.setContentView(inflate);
            Window dialogWindow = dialog.getWindow();
            WindowManager m = getWindowManager();
            int width = m.getDefaultDisplay().getWidth();
            int height = m.getDefaultDisplay().getHeight();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = width - 200;
            dialog.getWindow().setAttributes(p);
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = 20;
            if (dialogWindow != null) {
                dialogWindow.setAttributes(lp);
            }
            dialog.show();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 获取审批人
     */
    private void SendImages() {
        // Fetches the approvers when the screen opens. The response fills the name grid and sets
        // type, which SendImage later sends as approval_id.
        PostRequest req = OkGo.post("https://www.office-portal.example/api/approvaluser").tag(this).headers("Authorization", "Bearer "+ App_token).params("type_id", "9");
        //设置参数传递
        req.isMultipart(true).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                Approver1Bean meet = gson.fromJson(s, Approver1Bean.class);
                // The status is compared by its string form, so "0" matches a numeric 0.
                if (TextUtils.equals("0", "" + meet.getStatus())) {
                    approverlist.clear();
                    approverpidlist.clear();
                    approverpidlevellist.clear();
                    // An empty info list leaves the three lists cleared, the grid untouched and
                    // type unchanged.
                    if (meet.getInfo().size() > 0) {
                        for (int i = 0; i < meet.getInfo().size(); i++) {
                            approverlist.add("" + meet.getInfo().get(i).getName());
                            approverpidlist.add("" + meet.getInfo().get(i).getId());
                            approverpidlevellist.add("" + meet.getInfo().get(i).getLevel());
                        }
                        // The levels are joined first, but the later join of ids overwrites type,
                        // so approval_id carries the ids. For example, approvers with ids 12 and
                        // 15 give "12,15".
                        type = android.text.TextUtils.join(",", approverpidlevellist);
                        rv.setLayoutManager(layoutManager);
                        int spaceInPixel = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv.addItemDecoration(new SpaceItemDecoration(BusinessTravelActivity.this, spaceInPixel));
                        FruitAdapter adapter = new FruitAdapter(approverlist);
                        rv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        type = android.text.TextUtils.join(",", approverpidlist);

                    }
                }else if (TextUtils.equals("2009", "" + meet.getStatus()))
                {
                    // Opens the login screen and clears stored preferences without calling finish,
                    // so this activity is not finished.
                    startActivity(new Intent(BusinessTravelActivity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure, a toast shows the exception text, and the approver lists and grid
                // keep whatever they held before.
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(BusinessTravelActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {


            }
        });

    }

    private void SendImage() {
        //开始时间和结束时间转换
        long StartData = DateUtils.date3TimeStamp(parameter2, "yyyy-MM-dd HH:mm");
        long EndData = DateUtils.date3TimeStamp(parameter3, "yyyy-MM-dd HH:mm");
        if (Myfiles == null) {
            String urls = "https://www.office-portal.example/api/businesstravel";
            PostRequest req = OkGo.post(urls).tag(this).isMultipart(true).headers("Authorization", "Bearer " + App_token)
                    .params("vehicle", parameter6)//交通工具
                    .params("departure_city", parameter7)//出发地
                    .params("destination_city", parameter9)//目的地
                    .params("users_id", UserId)
                    .params("start_time",""+StartData)//开始时间
                    .params("end_time", ""+EndData)
                    .params("duration", parameter4)//时长
                    .params("reason",parameter5)//事由
                    .params("approval_id", "" + type);//逗号分割审批人ID
            req.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.v("GZM_image", s);
                    loadingDialog.dismiss();
                    // The loading dialog is dismissed before parsing. Status 1018 shows the
                    // server's message and closes the screen, status 2009 opens the login screen
                    // and closes this one, and anything else shows a generic failure toast while
                    // the form stays filled for another attempt.
                    SendLeaveBean meet = gson.fromJson(s, SendLeaveBean.class);
                    if (TextUtils.equals("1018", "" + meet.getStatus())) {
                        Toast.makeText(BusinessTravelActivity.this, "" + meet.getMsg().toString(), Toast.LENGTH_SHORT).show();
                        finish();
                    }else if (meet.getStatus()==2009)
                    {
                        startActivity(new Intent(BusinessTravelActivity.this,LogingActivity.class));
                        finish();
                    }else {
                        Toast.makeText(BusinessTravelActivity.this,"申请失败，请按要求填写!",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    Log.v("GZM_e", "" + e);
                    loadingDialog.dismiss();
                    Toast.makeText(BusinessTravelActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                }
            });
        } else {
            String urls = "https://www.office-portal.example/api/businesstravel";
            PostRequest req = OkGo.post(urls).tag(this).isMultipart(true).headers("Authorization", "Bearer " + App_token)
                    .params("vehicle", parameter6)//交通工具
                    .params("departure_city", parameter7)//出发地
                    .params("destination_city", parameter9)//目的地
                    .params("users_id", UserId)
                    .params("start_time",""+StartData)//开始时间
                    .params("end_time", ""+EndData)
                    .params("duration", parameter4)//时长
                    .params("reason",parameter5)//事由
                    .params("approval_id", "" + type)//逗号分割审批人ID
                    .addFileParams("mypic[]", Myfiles);//图片
            req.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.v("GZM_image", s);
                    loadingDialog.dismiss();
                    // The handling is the same as the branch without files: 1018 shows the message
                    // and finishes, 2009 goes to login and finishes, and anything else shows a
                    // toast and keeps the form.
                    SendLeaveBean meet = gson.fromJson(s, SendLeaveBean.class);
                    if (TextUtils.equals("1018", "" + meet.getStatus())) {
                        Toast.makeText(BusinessTravelActivity.this, "" + meet.getMsg().toString(), Toast.LENGTH_SHORT).show();
                        finish();
                    }else if (meet.getStatus()==2009)
                    {
                        startActivity(new Intent(BusinessTravelActivity.this,LogingActivity.class));
                        finish();
                    } else {
                        Toast.makeText(BusinessTravelActivity.this,"申请失败，请按要求填写!",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    Log.v("GZM_e", "" + e);
                    loadingDialog.dismiss();
                    Toast.makeText(BusinessTravelActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                }
            });
        }
    }

    //图片本地处理！
    /**
     * 获取上传的图片筛选
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // There is one request code per photo source: 1 is a gallery pick with its Uri in data, 2
        // is the pre-N capture read from imgUri, and 3 is the OpenPhone capture read from
        // outputImage. Each case converts the Uri to a File; while fewer than five photos are
        // kept, it appends to both lists and rebuilds the adapter over the whole Uri list. For
        // example, a photo arriving when four are kept becomes the fifth, and the next one only
        // shows the limit toast.
        switch (requestCode) {
            case 2:
                // A cancelled pick or capture adds nothing.
                if (resultCode == RESULT_OK) {
                        Myfiless = getFileByUri.getFileByUris(imgUri, this);
                        rv1.setLayoutManager(layoutManager1);
                        if (Myapproverpslists.size() < 5) {
                            Myfiles.add(Myfiless);
                            Myapproverpslists.add(imgUri);
                            int spaceInPixel = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                            rv1.addItemDecoration(new SpaceItemDecoration(BusinessTravelActivity.this, spaceInPixel));
                            rv1.setHasFixedSize(true);
                            rv1.setNestedScrollingEnabled(false);
                            FruitAdapter2 adapter2 = new FruitAdapter2(Myapproverpslists,BusinessTravelActivity.this);
                            rv1.setAdapter(adapter2);
                            adapter2.notifyDataSetChanged();
                        } else {
                            Toast.makeText(BusinessTravelActivity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                        }
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                        // data is read only after RESULT_OK, when the picker has returned the
                        // chosen image's Uri.
                        Uri uri = data.getData();
                        Myfiless = getFileByUri.getFileByUris(uri, this);
                        rv1.setLayoutManager(layoutManager1);
                        if (Myapproverpslists.size() < 5) {
                            Myfiles.add(Myfiless);
                            Myapproverpslists.add(uri);
                            int spaceInPixel = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                            rv1.addItemDecoration(new SpaceItemDecoration(BusinessTravelActivity.this, spaceInPixel));
                            rv1.setHasFixedSize(true);
                            rv1.setNestedScrollingEnabled(false);
                            FruitAdapter2 adapter2 = new FruitAdapter2(Myapproverpslists,BusinessTravelActivity.this);
                            rv1.setAdapter(adapter2);
                            adapter2.notifyDataSetChanged();
                        } else {
                            Toast.makeText(BusinessTravelActivity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                    case 3:
                        if (resultCode == RESULT_OK) {
                        // The Uri is rebuilt from outputImage rather than taken from the content
                        // URI that was handed to the camera.
                        Uri uris = Uri.fromFile(outputImage);
                        Myfiless = getFileByUri.getFileByUris(uris,this);
                        rv1.setLayoutManager(layoutManager1);
                        if (Myapproverpslists.size()<5){
                            Myfiles.add(Myfiless);
                            Myapproverpslists.add(uris);
                            int spaceInPixel = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                            rv1.addItemDecoration(new SpaceItemDecoration(BusinessTravelActivity.this, spaceInPixel));
                            rv1.setHasFixedSize(true);
                            rv1.setNestedScrollingEnabled(false);
                            FruitAdapter2 adapter2 = new FruitAdapter2(Myapproverpslists,BusinessTravelActivity.this);
                            rv1.setAdapter(adapter2);
                            adapter2.notifyDataSetChanged();
                        }else {
                            Toast.makeText(BusinessTravelActivity.this,"添加达到上限!",Toast.LENGTH_SHORT).show();
                        }
                        }
                        break;

        }
        // The superclass receives every result, including request codes not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }



    private void initOptionPicker(final int i) {//条件选择器
        // Builds a new region picker on every call. The callback joins the selected province, city
        // and area names with hyphens; a city with no areas has the single area "", so its text
        // ends in a hyphen, such as "Province-City-".
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (i == 1) {
                    String tx = options1Items.get(options1).getPickerViewText()
                            + "-" + options2Items.get(options1).get(options2)
                            + "-" + options3Items.get(options1).get(options2).get(options3);
                    tv2.setText("" + tx);
                } else {
                    String ty = options1Items.get(options1).getPickerViewText()
                            + "-" + options2Items.get(options1).get(options2)
                            + "-" + options3Items.get(options1).get(options2).get(options3);
                    tv3.setText("" + ty);
                }
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSelectOptions(15, 0, 1)
                .setBgColor(Color.WHITE)
                .isCenterLabel(true)
                .setTitleColor(BusinessTravelActivity.this.getResources().getColor(R.color.line3))
                .setSubmitColor(BusinessTravelActivity.this.getResources().getColor(R.color.line3))
                .setCancelColor(BusinessTravelActivity.this.getResources().getColor(R.color.line3))
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    private void initJsonData() {

        // Reads the province/city/area tree from the app's assets and flattens it into the three
        // parallel lists the region picker uses.
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // For each province, one city-name list and one list of area lists are built, keeping the
        // city order, so options3Items.get(p).get(c) belongs to city options2Items.get(p).get(c).
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {

                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Each array element is turned back into text and mapped to a JsonBean. Any exception, such as
     * a non-object element for which optJSONObject gives null, ends the loop and returns the
     * entries parsed so far. Text that is not a JSON array returns an empty list, which leaves the
     * region picker with no options.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
    public void OpenPhone()
    {
        // The name takes the current time in milliseconds, so each shot gets a file of its own in
        // the external cache directory.
        long time =System.currentTimeMillis();
        outputImage = new File(getExternalCacheDir(),"business"+ time +".jpg");
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.N){
            // From N on, the camera app gets a FileProvider content URI, because handing a file
            // URI to another app raises FileUriExposedException there. The authority string must
            // match a provider declared in the manifest.
            photoUri = FileProvider.getUriForFile(this,"com.example.dell.zfqy.FileProvider",outputImage);
        }else {
            photoUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
        // The result returns under code 3, where onActivityResult reads outputImage. The sheet is
        // dismissed right after the camera starts.
        startActivityForResult(intent, 3);
        dialog.dismiss();
    }

    @Override
    public void doBusiness(Context mContext) {
    }
}
