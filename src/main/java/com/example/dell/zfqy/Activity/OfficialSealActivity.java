/*
 * Builds and submits an official seal-use request form. On start it reads the saved session
 * values, fills in the applicant, department and current time, and fetches the approver list. Taps
 * on the department, file type and seal fields each call a listing endpoint. Each reply is passed
 * to showStudent, a wheel picker that writes the chosen label into a TextView and its id into
 * DepartmentId, TypeId or ReimbType. Images come back through onActivityResult from the gallery or
 * the camera, up to five of them. The submit button checks the required text fields, then
 * SendImage posts the form, the approver ids and the image files as one multipart request.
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

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.dell.zfqy.Adapter.FruitAdapter;
import com.example.dell.zfqy.Adapter.FruitAdapter2;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.Approver1Bean;
import com.example.dell.zfqy.Bean.ProtypeBean;
import com.example.dell.zfqy.Bean.RegisterBean;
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
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OfficialSealActivity extends BaseActivityMvp {
    private ImageView iv1, iv;
    /**
     * tv5 to tv14 are form fields and bt is the submit button. choosePhoto, takePhoto and
     * btn_cancel live in the bottom sheet built by showTypeDialog, so they stay null until that
     * sheet is first built.
     */
    private TextView tv5, tv6, tv7, tv9, tv12, choosePhoto, takePhoto, tv13, tv14, bt, btn_cancel, name;
    /**
     * tv11 is the file name input. Its text becomes parameter4 on submit and is sent as file_name.
     */
    private EditText et, tv11;
    private LinearLayout ll;
    private RecyclerView rv;
    /**
     * Holds the approver names shown in rv. SendImages fills it in the same loop as
     * approverpidlist (ids) and approverpidlevellist (levels), so one index refers to the same
     * approver in all three lists.
     */
    private ArrayList<String> approverlist = new ArrayList<>();
    private SimpleDateFormat formats;
    private Calendar calendar;
    /**
     * width and height are the screen size in pixels, read in initView. showStudent uses them to
     * size the picker.
     */
    private int year, month, day, width, height;
    /**
     * DepartmentId starts as the stored department_id and is replaced when a department is picked.
     * TypeId and ReimbType stay null until the tv12 and tv13 pickers set them; they are sent as
     * file_type and seal_type.
     */
    private String EndateCurrent, dateCurrent, EndateTime, UpEndateTime, DepartmentId, TypeId, ReimbType;
    private TimePickerView pvTime;
    private ArrayList<String> approverpslist = new ArrayList();
    private ArrayList<String> approverpidlist = new ArrayList();
    private ArrayList<String> Myapproverpslist = new ArrayList();
    private ArrayList<String> Myapproverpidlist = new ArrayList();
    private RelativeLayout setting;
    private Uri imgUri, photoUri;
    /**
     * upData is the seal date in epoch milliseconds. It starts at the time initView ran and is
     * replaced when a date is picked in showDateDialog. It is sent as its decimal string.
     */
    private long upData;
    /**
     * type holds the comma-joined approver ids that SendImage sends as appr_id. parameter1 to
     * parameter7 are the form texts captured when submit is tapped.
     */
    private String timedata, Tedydate, Username, UserId, department, department_id, App_token, datas, type, parameter1, parameter2, parameter3, parameter4, parameter5, parameter6, parameter7;
    /**
     * dialog is the photo-source bottom sheet. The choosePhoto, btn_cancel and OpenPhone paths
     * call dismiss on it, so it must have been built by showTypeDialog before those run.
     */
    private Dialog dialog;
    private View inflate;
    private SimpleDateFormat format;
    private LoadingDialog loadingDialog;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private RecyclerView rv1;
    /**
     * The file the camera writes into for request code 3. OpenPhone sets it and onActivityResult
     * reads it back.
     */
    private File outputImage;
    /**
     * The name is built from the time at which the activity object was constructed.
     */
    private String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg";
    private GridLayoutManager layoutManager, layoutManager1;
    private final int CAMERA_REQUEST_CODE = 1;
    /**
     * Uris of the attached images shown in rv1. Each append goes in together with its File in
     * file, so index i of both lists refers to the same image. onActivityResult limits them to
     * five.
     */
    private ArrayList<Uri> Myapproverpslists = new ArrayList<>();
    private ArrayList<String> approverpidlevellist = new ArrayList<>();
    private File files;
    /**
     * The Files uploaded as repeated mypic[] parts by SendImage.
     */
    private ArrayList<File> file = new ArrayList<>();
    private List<String> footlist, cateList;
    /**
     * Read and write storage permissions, requested together in a single call.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE

    };

    private static final int REQUEST_EXTERNAL_STORAGE = 1;//读写权限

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
        // Every id looked up in initView must exist in this layout, or the findViewById result is
        // null and the later setText or setOnClickListener call throws.
        return R.layout.officialseal_activity;
    }

    /**
     * Loads session values from SharedPreferencesUtil, binds the views and prefills the name,
     * department and time. Setting DepartmentId from department_id here lets a submit work without
     * opening the department picker. The last step starts the approver request.
     */
    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        Myapproverpslists.clear();
        perferncesUtils = new SharedPreferencesUtil(this);
        // With no stored token the value is an empty string, so requests carry the header "Bearer
        // " with nothing after it.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        department_id = perferncesUtils.getValue("department_id", "");
        department = perferncesUtils.getValue("department", "");
        Username = perferncesUtils.getValue("Username", "");
        name = findViewById(R.id.name);
        tv5 = findViewById(R.id.tv5);
        tv6 = findViewById(R.id.tv6);
        tv7 = findViewById(R.id.tv7);
        tv9 = findViewById(R.id.tv9);
        tv11 = findViewById(R.id.tv11);
        tv12 = findViewById(R.id.tv12);
        tv13 = findViewById(R.id.tv13);
        tv14 = findViewById(R.id.tv14);
        et = findViewById(R.id.et);
        ll = findViewById(R.id.ll);
        bt = findViewById(R.id.bt);
        iv1 = findViewById(R.id.iv1);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        setting = (RelativeLayout) findViewById(R.id.setting);
        // Each RecyclerView gets its own five-column GridLayoutManager, because one LayoutManager
        // instance cannot be attached to two RecyclerViews at once.
        layoutManager = new GridLayoutManager(this, 5);
        layoutManager1 = new GridLayoutManager(this, 5);
        setting = (RelativeLayout) findViewById(R.id.setting);
        tv5.setText("" + Username);
        tv6.setText("" + department);
        DepartmentId = department_id;
        name.setText("办公用章");
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so a value of 2 becomes month 3.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Formats to minutes with no seconds, the same pattern getTime uses. That keeps Tedydate
        // comparable to the texts the date picker produces.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Tedydate = sDateFormat.format(new java.util.Date());
        tv7.setText(Tedydate);
        // upData gets the current millis, so seal_date has a value even when the user never opens
        // the date picker.
        long thisDay = System.currentTimeMillis();
        upData = thisDay;
        loadingDialog = new LoadingDialog(this, "申请发送中...", R.mipmap.ic_dialog_loading);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Display size in raw pixels, kept for sizing the picker in showStudent.
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        // The approver request starts as soon as the view is ready, so rv and type are usually
        // filled before the user reaches submit.
        SendImages();
    }

    @Override
    public void setListener() {
        // All these clicks go to widgetClick. The bottom sheet's own buttons are wired separately
        // in showTypeDialog.
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv11.setOnClickListener(this);
        tv12.setOnClickListener(this);
        tv13.setOnClickListener(this);
        ll.setOnClickListener(this);
        bt.setOnClickListener(this);
        iv1.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    /**
     * Routes every click by view id, covering both the form views and the bottom sheet's buttons.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.tv6:
                // The department field opens a picker backed by the department endpoint rather
                // than accepting typed text.
                postByOkGos();
                break;
            case R.id.tv7:
                showDateDialog(1);
                break;
            case R.id.bt:
                // Captures the current text of every required field so the check below and
                // SendImage both work from the same values.
                parameter1 = tv5.getText().toString();
                parameter2 = tv6.getText().toString();
                parameter3 = tv7.getText().toString();
                parameter4 = tv11.getText().toString();
                parameter5 = tv12.getText().toString();
                parameter6 = tv13.getText().toString();
                parameter7 = tv14.getText().toString();
                // Fields 1 and 4 to 7 must be non-empty. Department and date must differ from the
                // placeholder "请选择". For example, an untouched department field still reads the
                // placeholder, so the form shows a toast and is not sent.
                if (!TextUtils.equals("", parameter1) && !TextUtils.equals("请选择", parameter2) &&
                        !TextUtils.equals("请选择", parameter3) && !TextUtils.equals("", parameter4) &&
                        !TextUtils.equals("", parameter5) && !TextUtils.equals("", parameter6) && !TextUtils.equals("", parameter7)) {
                    // The loading dialog is shown before the request; both SendImage callbacks
                    // dismiss it.
                    loadingDialog.show();
                    SendImage();
                } else {
                    Toast.makeText(this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.choosePhoto:
                // Below Android N the gallery opens without a permission check. From N on,
                // WRITE_EXTERNAL_STORAGE is checked first. When it is not yet granted, this branch
                // only requests it and does not open the gallery.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Intent intent6 = new Intent(Intent.ACTION_PICK, null);
                    intent6.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // Request code 1 is handled in onActivityResult, which reads the picked image
                    // Uri from data.getData().
                    startActivityForResult(intent6, 1);
                    dialog.dismiss();
                } else {
                    int permissions = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    //检查权限
                    if (permissions != PackageManager.PERMISSION_GRANTED) {
                        //请求权限
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        Intent intent6 = new Intent(Intent.ACTION_PICK, null);
                        intent6.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent6, 1);
                        dialog.dismiss();
                    }
                }
                break;
            // The image button opens the photo-source sheet only when storage write permission is
            // already held; otherwise it requests that permission.
            case R.id.iv1:
                try {
                    int permission = ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                PERMISSIONS_STORAGE,
                                REQUEST_EXTERNAL_STORAGE);
                    } else {
                        showTypeDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Without camera permission, an explanation dialog is shown first when the system asks
            // for a rationale, and the request is made from its positive button. Otherwise the
            // request is made directly.
            case R.id.takePhoto:

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        new AlertDialog.Builder(OfficialSealActivity.this)
                                .setMessage("申请相机权限")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(OfficialSealActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                                    }
                                }).show();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                    }
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        Intent intent7 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //创建图片
                        imgUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head" + System.currentTimeMillis() + ".jpg"));
                        intent7.putExtra(MediaStore.EXTRA_OUTPUT, imgUri); //保存指定路径
                        startActivityForResult(intent7, 2);
                    } else {
                        OpenPhone();
                    }
                }
                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.tv12:
                // tv12 loads the file type list and tv13 loads the seal list; each reply opens the
                // picker.
                SendImages2(3);
                break;
            case R.id.tv13:
                SendImages1(2);
                break;
        }
    }

    /**
     * Opens a date and time wheel starting at the current moment. In mode 1 a non-empty tv7 takes
     * the picked value: dateCurrent gets it with seconds, upData gets it as millis and tv7 shows
     * it to the minute. The other mode checks the pick against tv6 and, when accepted, writes the
     * end time and a day count from DateUtils.getDayDatas.
     */
    private void showDateDialog(int i) {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (i == 1) {

                    int TedyCurrent = TimeUtil.timeCompare(Tedydate, getTime(date));
                    String endTime = tv7.getText().toString();
                    // If tv7 has been cleared, the picked date is ignored and tv6 is set to the
                    // time captured in initView.
                    if (TextUtils.equals("", endTime)) {
                        tv6.setText(Tedydate);
                    } else {
                        int EndCurrent = TimeUtil.timeCompare(endTime, getTime(date));
                        dateCurrent = getTime1(date);
                        // Date.getTime gives epoch milliseconds, and SendImage sends this value as
                        // seal_date.
                        upData = date.getTime();
                        tv7.setText(getTime(date));
                    }

                } else {
                    String StartTime = tv6.getText().toString();
                    int EndCurrent = TimeUtil.timeCompare(StartTime, getTime(date));
                    // A compare result of 1 or 2 rejects the choice with a toast. Any other result
                    // accepts it.
                    if (EndCurrent == 1) {
                        Toast.makeText(OfficialSealActivity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                    } else if (EndCurrent == 2) {
                        Toast.makeText(OfficialSealActivity.this, "结束时间和开始时间相同!", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            EndateTime = getTime1(date);
                            UpEndateTime = getTime(date);
                            // getDayDatas receives two yyyy-MM-dd HH:mm:ss strings. If it throws,
                            // the exception is printed and tv7 and tv11 are left as they were.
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
        }).setType(new boolean[]{true, true, true, true, true, false})
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    /**
     * Minute-precision text, the same pattern as Tedydate, used for display and for
     * TimeUtil.timeCompare.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Second-precision text, used for dateCurrent and EndateTime, which are passed to
     * DateUtils.getDayDatas.
     */
    private String getTime1(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Builds a new bottom sheet on each call and stores it in dialog. Its three buttons route back
     * to widgetClick. Any exception during setup is printed, and the sheet is then not shown.
     */
    private void showTypeDialog() {
        try {
            //初始化Diaog
            dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            inflate = LayoutInflater.from(this).inflate(R.layout.dialog_phone, null);
            //初始化控件
            choosePhoto = (TextView) inflate.findViewById(R.id.choosePhoto);
            takePhoto = (TextView) inflate.findViewById(R.id.takePhoto);
            btn_cancel = (TextView) inflate.findViewById(R.id.btn_cancel);
            //设置点击事件
            choosePhoto.setOnClickListener(this);
            takePhoto.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);

            dialog.setContentView(inflate);
            Window dialogWindow = dialog.getWindow();

            WindowManager wm = this.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); //获取对话框参数

            // The sheet is 200 px narrower than the screen; on a 1080 px wide display it is 880 px
            // wide.
            params.width = width - 200;
            dialog.getWindow().setAttributes(params); //设置对话框参数
            // Bottom gravity with a y offset of 20 px places the sheet just above the screen's
            // lower edge.
            dialogWindow.setGravity(Gravity.BOTTOM);//设置对话框的位置

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            lp.y = 20;//设置Y轴偏移量

            if (dialogWindow != null) {
                dialogWindow.setAttributes(lp);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //审核人
    private void SendImages() {
        // Fetches approvers for type_id 11 with the bearer token. On status 0 it rebuilds the
        // name, id and level lists from info, binds the names to rv through FruitAdapter and sets
        // type. When info is empty, tv9 shows a notice and type stays unset; SendImage then sends
        // appr_id as the text "null", since null + "" gives "null".
        OkGo.post("https://www.office-approval.example/api/approvaluser")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("type_id", "11")
                .isMultipart(true)         // 强制使用 multipart/form-data 形式上传(不管文件是否大与1M)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        Approver1Bean meet = gson.fromJson(s, Approver1Bean.class);
                        // The numeric status is turned into a string before comparing, so a status
                        // of 0 matches "0".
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
                                    type = TextUtils.join(",", approverpidlevellist);
                                    rv.setLayoutManager(layoutManager);
                                    // Item spacing comes from the text_sizes dimension, converted
                                    // to whole pixels.
                                    int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                                    rv.addItemDecoration(new SpaceItemDecoration(OfficialSealActivity.this,space));
                                    FruitAdapter adapter = new FruitAdapter(approverlist);
                                    rv.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    // This second join overwrites the level list joined above, so
                                    // type, sent as appr_id, is the comma-joined approver ids. For
                                    // example, ids 12 and 15 give "12,15".
                                    type = TextUtils.join(",", approverpidlist);
                                } else {
                                    tv9.setText("无审核人(请联系后台修改)");
                                }
                            } else if (TextUtils.equals("2009", meet.getStatus() + "")) {
                                startActivity(new Intent(OfficialSealActivity.this, LogingActivity.class));
                                perferncesUtils.clearData();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        // Network or parse failures show a toast that includes the exception text.
                        Toast.makeText(OfficialSealActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    /**
     * Posts the whole form as multipart with the bearer token. The seal date goes as millis,
     * appr_id as the joined ids in type, and each entry of file as a mypic[] part. Status 1018
     * shows the server message and closes the form. Status 2009 opens LogingActivity and closes
     * it. Status 1000 shows the message and keeps the form open. Any other status shows a generic
     * failure toast.
     */
    private void SendImage() {
        OkGo.post("https://www.office-approval.example/api/useseal")
                .tag(this)
                .isMultipart(true) // 强制使用 multipart/form-data 形式上传(不管文件是否大与1M)
                .headers("Authorization", "Bearer " + App_token)
                .params("seal_department", DepartmentId)
                .params("seal_date", upData + "")
                .params("file_name", parameter4 + "")
                .params("file_count", parameter7)
                .params("file_type", TypeId)
                .params("seal_type", ReimbType)
                .params("appr_id", type + "")
                .addFileParams("mypic[]", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        // The loading dialog is dismissed before the reply is parsed, so it closes
                        // whatever status comes back.
                        loadingDialog.dismiss();
                        SendLeaveBean meet = gson.fromJson(s, SendLeaveBean.class);
                        if (TextUtils.equals("1018", meet.getStatus() + ""))
                        {
                            Toast.makeText(OfficialSealActivity.this, "" + meet.getMsg().toString(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (meet.getStatus() == 2009)
                        {
                            startActivity(new Intent(OfficialSealActivity.this, LogingActivity.class));
                            finish();
                        } else if (meet.getStatus() == 1000)
                        {
                            Toast.makeText(OfficialSealActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else
                        {
                            Toast.makeText(OfficialSealActivity.this, "申请失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        loadingDialog.dismiss();
                        Toast.makeText(OfficialSealActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    private void SendImages1(int i) {//印章
        // Fetches the seal list with the bearer token. On status 0 it appends names and ids, then
        // opens the picker in mode 2, which writes tv13 and ReimbType. Status 2009 opens
        // LogingActivity and clears the stored preferences.
        OkGo.post("https://www.office-approval.example/api/seal")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ProtypeBean meet = gson.fromJson(s, ProtypeBean.class);
                        if (TextUtils.equals("0", meet.getStatus() + "")) {
                            approverlist1.clear();
                            // An empty info list opens no picker and shows no message.
                            if (meet.getInfo().size() > 0) {
                                for (int i = 0; i < meet.getInfo().size(); i++) {
                                    approverlist1.add(meet.getInfo().get(i).getName() + "");
                                    approverpidlist1.add(meet.getInfo().get(i).getId() + "");
                                }
                                showStudent(OfficialSealActivity.this, approverlist1, approverpidlist1, 2);
                            }
                        } else if (TextUtils.equals("2009", meet.getStatus() + "")) {
                            startActivity(new Intent(OfficialSealActivity.this, LogingActivity.class));
                            perferncesUtils.clearData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(OfficialSealActivity.this, "服务器异常，接口崩溃！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    private void SendImages2(int i) {//类型
        // Fetches the file type list. On status 0 both lists are cleared and refilled in one loop,
        // so name i matches id i, and the picker opens in mode 3, which writes tv12 and TypeId.
        // Status 2009 opens LogingActivity and clears the stored preferences.
        OkGo.post("https://www.office-approval.example/api/filetype")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ProtypeBean meet = gson.fromJson(s, ProtypeBean.class);
                        if (TextUtils.equals("0", meet.getStatus() + "")) {
                            approverlist2.clear();
                            approverpidlist2.clear();
                            if (meet.getInfo().size() > 0) {
                                for (int i = 0; i < meet.getInfo().size(); i++) {
                                    approverlist2.add(meet.getInfo().get(i).getName() + "");
                                    approverpidlist2.add(meet.getInfo().get(i).getId() + "");
                                }
                                showStudent(OfficialSealActivity.this, approverlist2, approverpidlist2, 3);
                            }
                        } else if (TextUtils.equals("2009", meet.getStatus() + "")) {
                            startActivity(new Intent(OfficialSealActivity.this, LogingActivity.class));
                            perferncesUtils.clearData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(OfficialSealActivity.this, "服务器异常，接口崩溃！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    /**
     * Name and id lists for the seal picker (list1) and the file type picker (list2), filled by
     * SendImages1 and SendImages2.
     */
    private ArrayList<String> approverpidlist1 = new ArrayList();
    private ArrayList<String> approverlist1 = new ArrayList<>();
    private ArrayList<String> approverpidlist2 = new ArrayList();
    private ArrayList<String> approverlist2 = new ArrayList<>();

    /**
     * Request code 1 is a gallery pick, read from data. Code 2 is a camera shot on pre-N devices,
     * read from imgUri. Code 3 is a camera shot via OpenPhone, read from outputImage. Each
     * converts the Uri to a File, appends to file and Myapproverpslists together while fewer than
     * five are held, and rebuilds the rv1 adapter. Cancelled results change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uris = null;
                    uris = data.getData();
                    files = getFileByUri.getFileByUris(uris, this);
                    rv1.setLayoutManager(layoutManager1);
                    // The size is checked before adding, so five is the maximum. With four images
                    // the fifth is accepted; on the next attempt the size is 5, so the toast
                    // appears and nothing is added.
                    if (Myapproverpslists.size() < 5) {
                        file.add(files);
                        Myapproverpslists.add(uris);
                        int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(OfficialSealActivity.this,space));
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        // A new FruitAdapter2 is built over the same Uri list each time, so rv1
                        // always shows every attached image.
                        FruitAdapter2 adapter = new FruitAdapter2(Myapproverpslists, OfficialSealActivity.this);
                        rv1.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {//判断结果
                    files = getFileByUri.getFileByUris(imgUri, this);
                    rv1.setLayoutManager(layoutManager1);
                    if (Myapproverpslists.size() < 5) {
                        file.add(files);
                        Myapproverpslists.add(imgUri);
                        int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(OfficialSealActivity.this,space));
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        FruitAdapter2 adapter = new FruitAdapter2(Myapproverpslists, OfficialSealActivity.this);
                        rv1.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uris = null;
                    // The result is read through a file Uri built from outputImage rather than the
                    // content Uri given to the camera, so getFileByUris receives a file path.
                    uris = Uri.fromFile(outputImage);
                    files = getFileByUri.getFileByUris(uris, this);
                    rv1.setLayoutManager(layoutManager1);
                    if (Myapproverpslists.size() < 5) {
                        file.add(files);
                        Myapproverpslists.add(uris);
                        int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(OfficialSealActivity.this,space));
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        FruitAdapter2 adapter = new FruitAdapter2(Myapproverpslists, OfficialSealActivity.this);
                        rv1.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
        // Passed on to the superclass after handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates a timestamped file in the app's external cache directory and gives the camera a Uri
     * to it. From N on this is a FileProvider Uri, whose authority string must match the provider
     * declared in the manifest. The camera result returns as request code 3, and the sheet is
     * dismissed.
     */
    public void OpenPhone() {
        //用于保存调用相机拍照后所生成的文件
        long time = System.currentTimeMillis();
        outputImage = new File(getExternalCacheDir(), "monver" + time + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果Android版本大于7.0
            photoUri = FileProvider.getUriForFile(
                    this, //context上下文
                    "com.example.dell.zfqy.FileProvider",//「applicationId.fileprovider」
                    outputImage);
        } else {
            photoUri = Uri.fromFile(outputImage);
        }
        Intent intent7 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent7.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);//指定图片输出地址
        startActivityForResult(intent7, 3); //启动相机程序
        dialog.dismiss();
    }

    private void postByOkGos() {
        // Both lists are created anew on each call, so names and ids from earlier taps do not pile
        // up and index i stays aligned across them.
        footlist = new ArrayList<>();
        cateList = new ArrayList<>();
        // Sends enterprise_id from the stored "Branch" value, with caching disabled and no
        // Authorization header.
        OkGo.post("https://www.office-approval.example/api/department")//获取公司部门
                .tag(this)
                .params("enterprise_id", "" + perferncesUtils.getValue("Branch", ""))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, okhttp3.Response response) {
                        try {
                            RegisterBean meet = gson.fromJson(s, RegisterBean.class);
                            for (int i = 0; i < meet.getInfo().size(); i++) {
                                footlist.add(meet.getInfo().get(i).getName());
                                cateList.add(meet.getInfo().get(i).getId() + "");
                            }
                            // A non-empty list opens the picker in mode 1, which writes tv6 and
                            // DepartmentId. An empty list shows a toast instead.
                            if (footlist.size() > 0) {
                                showStudent(OfficialSealActivity.this, footlist, cateList, 1);
                            } else {
                                Toast.makeText(OfficialSealActivity.this, "职位列表为空！", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        // A failed request calls the superclass only and shows the user nothing.
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Shows a single-choice wheel unless the list is empty or its first item is null or the text
     * "null". The mode i chooses the target: 1 sets tv6 and DepartmentId, 2 sets tv13 and
     * ReimbType, 3 sets tv12 and TypeId. The picked index reads both lists, so cateList must have
     * at least as many items as footlist, in the same order.
     */
    public void showStudent(Activity mActivity, final List<String> footlist, final List<String> cateList, final int i) {
        String aa = footlist.toString();
        Log.v("GZM", aa);
        if (footlist.size() > 0 && footlist.get(0) != null && !TextUtils.equals("null", footlist.get(0))) {
            SinglePicker<String> picker = new SinglePicker<>(mActivity, footlist);
            picker.setCanLoop(true);
            picker.setLineVisible(true);
            picker.setTextSize(12);
            // The wheel loops and starts on the first item; picking it without scrolling still
            // calls onItemPicked with index 0.
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setWeightEnable(true);
            picker.setItemWidth(width);
            picker.setWeightWidth(1.0f);//权重显示
            // The picker spans the full screen width and one third of its height; a 1920 px tall
            // screen gives 640 px.
            picker.setHeight(height / 3);
            picker.setSelectedTextColor(Color.BLACK);
            picker.setUnSelectedTextColor(getResources().getColor(R.color.home_activity));
            picker.setOnSingleWheelListener(new OnSingleWheelListener() {
                @Override
                public void onWheeled(int i, String s) {
                }
            });
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    if (i == 1) {
                        tv6.setText(footlist.get(index));
                        DepartmentId = cateList.get(index);
                    } else if (i == 2) {
                        tv13.setText(footlist.get(index));
                        ReimbType = cateList.get(index);
                    } else if (i == 3) {
                        tv12.setText(footlist.get(index));
                        TypeId = cateList.get(index);
                    }
                }
            });
            picker.show();
            picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                }
            });
        }
    }
}
