/*
 * Abstract base for form screens that collect up to five photos and post them along with the
 * form's own fields. initView reads the saved token and user id and binds the shared views.
 * setListener sends taps on the add-photo image, the submit button and the back area to
 * widgetClick, which opens a bottom sheet offering gallery or camera. Each picked or captured
 * image returns through onActivityResult, which appends its Uri and resolved File to two parallel
 * lists and rebuilds the grid. A subclass's submit validates with required and hands a prepared
 * request to SendImage, which adds the auth header, the user id and every collected File.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.example.dell.zfqy.Adapter.FruitAdapter2;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.SendLeaveBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.LoadingDialog;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
import com.example.dell.zfqy.Utils.getFileByUri;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 带照片的表单页共用的部分：相册或拍照添加的最多五张照片（iv1 添加，rv1 显示，作 mypic[] 上传），
 * 提交请求和它的回复（1018 提示并关闭，2009 重新登录），返回（setting）；还有读必填栏（required）和单列选择器（showPicker）。
 * 子类先调 super.initView 再绑定自己的字段（点开选择器的栏用 clickable），自己的点击处理完其余交给 super.widgetClick；
 * 提交按钮（bt）调 submit，它读齐表单后调 SendImage。
 * PhotoFormActivity 再加上审核人；WeekSummaryActivity 加上抄送人。
 */
public abstract class PhotoSubmitActivity extends BaseActivityMvp {
    /**
     * App_token and UserId are read from preferences in initView and default to an empty string
     * when nothing is saved. App_token goes out as a Bearer header from SendImage and from the
     * subclasses' list requests.
     */
    protected SharedPreferencesUtil perferncesUtils;
    protected String App_token, UserId;
    protected Gson gson;
    private TextView bt;
    //弹窗里面的控件
    private TextView choosePhoto, takePhoto, btn_cancel;
    private ImageView iv1;
    private RecyclerView rv1;
    private RelativeLayout setting;
    private LoadingDialog loadingDialog;
    /**
     * Created only by showTypeDialog. The gallery, camera and cancel branches dismiss it, and
     * their buttons exist only inside that sheet, so those clicks can only arrive after it was
     * built.
     */
    private Dialog dialog;
    /**
     * Request code used when the add-photo and gallery taps ask for both storage permissions in
     * PERMISSIONS_STORAGE at once.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * imgUri is the camera target before Android N. photoUri and outputImage are the target from N
     * on. onActivityResult reads back whichever one matches the request code, because with
     * EXTRA_OUTPUT the camera writes the image to that location.
     */
    private Uri photoUri, imgUri;
    private File outputImage;
    /**
     * Request codes are 1 for the gallery, Take_img 2 for the pre-N camera, and the literal 3 for
     * OpenPhone. CAMERA_REQUEST_CODE is also 1 but is used only for the camera permission request.
     */
    private final int Take_img = 2;
    private final int CAMERA_REQUEST_CODE = 1;
    /**
     * These two lists are kept in step: index i of Myapproverpslists is the Uri shown in the grid,
     * and index i of file is the File uploaded as mypic[]. Both are only appended to, never
     * cleared, and onActivityResult caps them at five.
     */
    private ArrayList<Uri> Myapproverpslists = new ArrayList<>();
    private ArrayList<File> file = new ArrayList<>();

    /**
     * 提交按钮（bt）：读表单（required），齐了就用表单自己的接口和参数调 SendImage
     */
    protected abstract void submit();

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
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        bt = (TextView) findViewById(R.id.bt);
        iv1 = (ImageView) findViewById(R.id.iv1);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        setting = (RelativeLayout) findViewById(R.id.setting);
        // Five columns match the five-photo cap, so all thumbnails fit in one row.
        rv1.setLayoutManager(new GridLayoutManager(this, 5));
        int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
        rv1.addItemDecoration(new SpaceItemDecoration(this, space));
        rv1.setHasFixedSize(true);
        // Nested scrolling is off so the grid does not scroll on its own inside the page.
        rv1.setNestedScrollingEnabled(false);
        // Built once and shown only while a SendImage request runs. Both the success and the error
        // callback dismiss it.
        loadingDialog = new LoadingDialog(this, "申请发送中...", R.mipmap.ic_dialog_loading);
    }

    @Override
    public void setListener() {
        // Only the three shared views are wired here. The sheet's buttons get this listener in
        // showTypeDialog, and subclass fields get it through clickable.
        iv1.setOnClickListener(this);
        bt.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // One dispatcher for the base views and the sheet buttons. Subclasses handle their own ids
        // first and pass the rest here; an id not listed falls to default and does nothing.
        switch (v.getId()) {
            case R.id.iv1:
                // The sheet opens only when write-storage permission is already granted. Otherwise
                // this tap just starts the permission request.
                int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 没有写的权限，去申请写的权限，会弹出对话框
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                } else {
                    showTypeDialog();
                }
                break;
            case R.id.choosePhoto:
                int permissions = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissions != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                } else {
                    // ACTION_PICK on the external images collection lets the user choose one
                    // image. Its content Uri comes back in onActivityResult under request code 1.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 1);
                    dialog.dismiss();
                }
                break;
            case R.id.takePhoto:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // When the system says a rationale should be shown (the user declined before),
                    // a dialog explains first and its OK button repeats the request. Otherwise the
                    // request is made directly.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        new AlertDialog.Builder(this).setMessage("申请相机权限")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(PhotoSubmitActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                                    }
                                })
                                .show();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                    }
                } else {
                    // Before Android N, a plain file Uri to head.jpg in the external storage root
                    // is given to the camera and read back as imgUri under Take_img. From N on,
                    // OpenPhone is used, because file Uris can no longer be shared with other apps
                    // there.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        imgUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg"));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                        startActivityForResult(intent, Take_img);
                        dialog.dismiss();
                    } else {
                        OpenPhone();
                    }
                }
                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.bt:
                submit();
                break;
            case R.id.setting:
                finish();
                break;
            default:
                break;
        }
    }

    private void showTypeDialog() {
        // The sheet is built anew on every add-photo tap, so dialog and the three button fields
        // always point at the latest sheet.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_phone, null);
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
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The sheet is as wide as the screen less 200 px, e.g. 880 px on a 1080 px wide screen.
        lp.width = width - 200;
        // 设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.y = 20;//距离底部的距离
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * 提交：post 已带表单自己的参数，这里加上 users_id 和照片
     */
    protected void SendImage(PostRequest post) {
        // The loader stays up until one of the callbacks below dismisses it. The request is tagged
        // with this activity.
        loadingDialog.show();
        // Multipart is required because every collected File is attached under the one key
        // mypic[]. users_id and the Bearer token are added here, so each subclass supplies only
        // its own fields.
        post.tag(this)
                .isMultipart(true)
                .headers("Authorization", "Bearer " + App_token)
                .params("users_id", UserId)
                .addFileParams("mypic[]", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        loadingDialog.dismiss();
                        SendLeaveBean meet = gson.fromJson(s, SendLeaveBean.class);
                        // Any status other than 1018 and 2009 gets the generic failure toast. The
                        // page stays open with its inputs and photos, so the user can correct the
                        // form and resend.
                        if (TextUtils.equals("1018", meet.getStatus() + "")) {
                            Toast.makeText(PhotoSubmitActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (meet.getStatus() == 2009) {
                            toLogin();
                        } else {
                            Toast.makeText(PhotoSubmitActivity.this, "申请失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network errors also dismiss the loader and show the exception text. The
                        // form stays open for another try.
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                        loadingDialog.dismiss();
                        Toast.makeText(PhotoSubmitActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    /**
     * 页面自己的一栏，点击交给 widgetClick（如点开选择器的栏）
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T clickable(int id) {
        // The caller's variable type picks T, so a mismatched view type fails with
        // ClassCastException at the assignment. The id must exist in the current layout, or
        // setOnClickListener throws NullPointerException.
        T field = (T) findViewById(id);
        field.setOnClickListener(this);
        return field;
    }

    /**
     * 必填栏的文字，按 ids 的顺序：输入框（EditText）去掉首尾空白后不能为空，选择栏（TextView）不能仍是"请选择"。
     * 有一栏没填时提示"必选项不能为空！"并返回 null。
     */
    protected String[] required(int... ids) {
        // Every field is checked even after one fails, and a single toast follows. Example: ids
        // tv1 and tv2 with tv2 blank leave filled false, so the method returns null.
        String[] values = new String[ids.length];
        boolean filled = true;
        for (int i = 0; i < ids.length; i++) {
            // Each id must name a TextView in the layout (EditText included). The EditText test
            // comes first because EditText is itself a TextView.
            TextView field = (TextView) findViewById(ids[i]);
            if (field instanceof EditText) {
                values[i] = field.getText().toString().trim();
                filled &= !TextUtils.equals("", values[i]);
            } else {
                // Picker fields are not trimmed. They count as empty only while they still show
                // the placeholder 请选择.
                values[i] = field.getText().toString();
                filled &= !TextUtils.equals("请选择", values[i]);
            }
        }
        if (!filled) {
            Toast.makeText(this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
            return null;
        }
        return values;
    }

    /**
     * 单列选择器（循环、12 号字、先选第一项），选中的下标和文字交给 listener
     */
    protected void showPicker(List<String> items, OnItemPickListener<String> listener) {
        SinglePicker<String> picker = new SinglePicker<>(this, items);
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);//显示上下两条线
        picker.setTextSize(12);//字体大小
        picker.setSelectedIndex(0);//初始化选中状态
        picker.setWheelModeEnable(false);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(getResources().getColor(R.color.line3));
        picker.setUnSelectedTextColor(getResources().getColor(R.color.line5));
        // The wheel listener does nothing, so scrolling changes no field. Only the confirmed pick
        // reaches listener, with its index into items.
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
            }
        });
        picker.setOnItemPickListener(listener);
        picker.show();
    }

    /**
     * 登录过期（2009）：清掉保存的登录，回登录页
     */
    protected void toLogin() {
        // Clearing all saved preferences also drops App_token and UserId. finish removes this form
        // from the back stack so Back does not return to it.
        perferncesUtils.clearData();
        startActivity(new Intent(this, LogingActivity.class));
        finish();
    }

    //调取相册和相机
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so backing out of the gallery or camera adds nothing.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = null;
            // The request code decides where the image is. The gallery returns it in data, while
            // both camera paths wrote to a location chosen before launch, which is read from
            // imgUri or outputImage.
            if (requestCode == 1) {//相册
                uri = data.getData();
            } else if (requestCode == Take_img) {//拍照
                uri = imgUri;
            } else if (requestCode == 3) {
                uri = Uri.fromFile(outputImage);
            }
            if (uri != null) {
                // The File and the Uri are appended in the same step, so index i matches in both
                // lists. A sixth image is refused with a toast.
                if (Myapproverpslists.size() < 5) {
                    file.add(getFileByUri.getFileByUris(uri, this));
                    Myapproverpslists.add(uri);
                    // A new adapter over the whole list is set each time, which redraws every
                    // thumbnail.
                    FruitAdapter2 adapter = new FruitAdapter2(Myapproverpslists, this);
                    rv1.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // super runs after the handling, for every result code, including ones this class does not
        // use.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 拍照
     */
    public void OpenPhone() {
        // The current millis give each capture its own file name (TAG, then the millis, then .jpg)
        // in the app's external cache, so photos already in the list keep their files.
        long time = System.currentTimeMillis();
        outputImage = new File(getExternalCacheDir(), TAG + time + ".jpg");
        // widgetClick sends only Android N and up here, so the FileProvider branch is the one
        // taken. Its authority string must match the provider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this,
                    "com.example.dell.zfqy.FileProvider", outputImage);
        } else {
            photoUri = Uri.fromFile(outputImage);
        }
        // 启动相机程序
        Intent intents = new Intent("android.media.action.IMAGE_CAPTURE");
        intents.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Request code 3 tells onActivityResult to read the image back from outputImage.
        startActivityForResult(intents, 3);
        dialog.dismiss();
    }
}
