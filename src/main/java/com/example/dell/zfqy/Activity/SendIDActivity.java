/*
 * Lets the user pick or photograph the front and back of an identity card, then upload them in one
 * request. Tapping iv1 or iv2 sets type to "1" or "2", checks the storage permission and opens a
 * bottom dialog. The dialog's choosePhoto item starts the gallery (request 1). Its takePhoto item
 * starts the camera, with request 2 below Android 7.0 and request 3 through OpenPhone from 7.0 on.
 * onActivityResult turns the returned Uri into a File, stores it in file or file1 according to
 * type, and shows a preview. The bt button posts whichever of file and file1 exist, and these
 * fields plus outputImage and imgUri are kept across recreation through the saved instance state.
 */
package com.example.dell.zfqy.Activity;

import android.Manifest;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.MyUserBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.getFileByUri;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SendIDActivity extends BaseActivityMvp {
    private Button bt;
    private String App_token,Username,UserId;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * Rebuilt from file and file1 on every upload, so it holds at most two entries.
     */
    private List<File> files = new ArrayList<>();//创建一个存放file的容器。
    /**
     * file is the front side and file1 the back side; each stays null until a picture for that
     * side has come back.
     */
    private File file,file1;
    private ImageView iv1,iv2;
    private File outputImage;
    private String imgPath =Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + String.valueOf(System.currentTimeMillis())+".jpg";
    private Uri photoUri, Uris, imgUri;
    /**
     * Both permission request codes are 1, the same value as the gallery's activity request code;
     * these codes are used only for permission requests.
     */
    private final int CAMERA_REQUEST_CODE = 1;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    private RelativeLayout setting;
    private static final String IMAGE_FILE_NAME = "user_head_icon.jpg";
    /**
     * Set when iv1 or iv2 is tapped and read in onActivityResult to choose the slot; any value
     * other than "1" is treated as the back side.
     */
    private String type = "1";//用来判断你点的是正面还是反面
    /**
     * Created anew each time showTypeDialog runs; btn_cancel, choosePhoto and OpenPhone dismiss
     * it.
     */
    private Dialog dialog;
    private View inflate;
    private TextView choosePhoto, takePhoto, btn_cancel;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.bt:
                // The upload is allowed with only one side chosen; it is refused only when neither
                // side exists.
                if (file==null&&file1==null){
                    Toast.makeText(this, "请您上传身份证正面或反面!", Toast.LENGTH_SHORT).show();
                }else {
                    SendImages();
                }

                break;
            case R.id.setting:
                finish();
                break;
            case R.id.iv1://正面
                type = "1";
                try {
                    int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // When the permission is missing, only the request is made and the dialog is
                    // not shown, so the user has to tap the image again after granting it.
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        showTypeDialog();//显示选择照片
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv2://反面
                type = "2";
                try {
                    int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        showTypeDialog();//显示选择照片
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_cancel:
                // The dialog is non-null here because btn_cancel only gets this listener inside
                // showTypeDialog, after the dialog has been created.
                dialog.dismiss();
                break;
            case R.id.takePhoto://照相机
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // If the user refused before, a confirm dialog is shown first and the
                    // permission is requested only from its positive button.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        new AlertDialog.Builder(this)
                                .setMessage("申请相机权限")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(SendIDActivity.this, new String[]{android.Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                                    }
                                })
                                .show();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                    }
                } else {
                    // Below 7.0 a plain file Uri is handed to the camera and kept in imgUri, which
                    // onActivityResult request 2 later reads back.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//7.0以下
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Uses a fixed name in the external storage root, so each new capture
                        // overwrites the previous one.
                        imgUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg"));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                        startActivityForResult(intent, 2);
                    } else {//24以上
                        OpenPhone();
                    }
                }
                break;
            case R.id.choosePhoto:
                // Below 7.0 the picker opens without the storage check that the other branch
                // performs.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Intent intent6 = new Intent(Intent.ACTION_PICK, null);
                    intent6.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent6, 1);
                    // The dialog is closed only after the picker has been launched. When
                    // permission is missing in the other branch, the dialog stays open.
                    dialog.dismiss();
                } else {
                    int permissions = ActivityCompat.checkSelfPermission(SendIDActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);//检测sd卡的权限
                    if (permissions != PackageManager.PERMISSION_GRANTED) {//无访问权限
                        ActivityCompat.requestPermissions(SendIDActivity.this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);//请求访问sd卡权限
                    } else {
                        Intent intent6 = new Intent(Intent.ACTION_PICK, null);
                        intent6.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent6, 1);
                        dialog.dismiss();
                    }
                }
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
        return R.layout.send_id_activity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(SendIDActivity.this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        bt = (Button) findViewById(R.id.bt);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        setting = (RelativeLayout) findViewById(R.id.setting);
        // The camera app can cause this activity to be recreated. Without this restore, a request
        // 2 or 3 result would find imgUri or outputImage null, type would reset to "1", and an
        // earlier chosen side would be lost.
        if (savedInstanceState != null) {//拍照时界面被重建
            outputImage = (File) savedInstanceState.getSerializable("outputImage");
            imgUri = savedInstanceState.getParcelable("imgUri");
            type = savedInstanceState.getString("type", "1");
            file = (File) savedInstanceState.getSerializable("file");
            file1 = (File) savedInstanceState.getSerializable("file1");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in initView.
        outState.putSerializable("outputImage", outputImage);
        outState.putParcelable("imgUri", imgUri);
        outState.putString("type", type);
        outState.putSerializable("file", file);
        outState.putSerializable("file1", file1);
    }

    @Override
    public void setListener() {
        // Only the screen's own views are wired here; the dialog's three items get their listeners
        // in showTypeDialog.
        bt.setOnClickListener(this);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void SendImages() {
        // Clearing first keeps files from an earlier attempt from being sent twice.
        files.clear();
        if (file != null) files.add(file);
        if (file1 != null) files.add(file1);
        OkGo.post("https://www.api-host.example/api/uploadcard")     // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .headers("Authorization", "Bearer " + App_token)
                .addFileParams("mycard[]", files)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        MyUserBean meet = gson.fromJson(s, MyUserBean.class);
                        // The status is turned into a string with + "" before comparing. Only 1015
                        // leads to the success toast and closes the screen.
                        if (TextUtils.equals("1015", meet.getStatus() + "")) {
                            Toast.makeText(SendIDActivity.this, "上传成功!", Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("2009", meet.getStatus() + "")) {
                            // Status 2009 opens the login screen and clears the stored
                            // preferences. This screen stays open.
                            startActivity(new Intent(SendIDActivity.this,LogingActivity.class));
                            perferncesUtils.clearData();
                        } else {
                            // Every status other than 1015 and 2009 ends here with this fixed
                            // message.
                            Toast.makeText(SendIDActivity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                        // The toast appends the exception's text to the failure message.
                        Toast.makeText(SendIDActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    private void showTypeDialog() {
        try {
            // 弹出底部选择照片视频窗口
            dialog = new Dialog(this, R.style.ActionSheetDialogStyle);

            // The layout is inflated with no parent; its size comes from the window parameters set
            // below.
            inflate = LayoutInflater.from(this).inflate(R.layout.dialog_phone, null);
            choosePhoto = (TextView) inflate.findViewById(R.id.choosePhoto);
            takePhoto = (TextView) inflate.findViewById(R.id.takePhoto);
            btn_cancel = (TextView) inflate.findViewById(R.id.btn_cancel);
            choosePhoto.setOnClickListener(this);
            takePhoto.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);

            //将布局设置给Dialog
            dialog.setContentView(inflate);
            //获取当前Activity所在的窗体
            Window dialogWindow = dialog.getWindow();
            WindowManager m = getWindowManager();
            //获取屏幕宽、高用
            int width = m.getDefaultDisplay().getWidth();
            int height = m.getDefaultDisplay().getHeight();
            //获取对话框当前的参值
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            // 宽度
            p.width = width - 200;
            dialog.getWindow().setAttributes(p);//设置生效
            //设置显示位置
            dialogWindow.setGravity(Gravity.BOTTOM);
            //获取窗体布局参数
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // With BOTTOM gravity, y moves the dialog 20 pixels up from the bottom edge.
            lp.y = 20;//设置Dialog距离底部的距离
            //       将属性设置给窗体
            if (dialogWindow != null) {
                dialogWindow.setAttributes(lp);
            }
            dialog.show();//显示对话框
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void OpenPhone() {
        // Uses a fixed name in the app's external cache directory, so each capture overwrites the
        // last one. The File is kept in outputImage so request 3 can find it, including after
        // recreation.
        outputImage = new File(getExternalCacheDir(), "output_image.jpg");//创建File对象，用于存储拍完照后的图片；
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//安卓7.0以上访问沙盒的方式
            // From 7.0 the camera gets a content Uri from FileProvider; the authority string must
            // match the app's declared provider.
            photoUri = FileProvider.getUriForFile(this, "com.example.dell.zfqy.FileProvider", outputImage);
        } else {
            photoUri = Uri.fromFile(outputImage);//将File对象转换成Uri对象
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//创建Intent对象
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Request code 3 is handled in onActivityResult by reading outputImage directly.
        startActivityForResult(intent, 3);
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1://相册
                if (resultCode == RESULT_OK) {
                    // For the gallery, the chosen image's Uri arrives in the result Intent.
                    Uri uri = data.getData();
                    if (TextUtils.equals(type, "1")) {
                        /**
                         * 正面
                         */
                        file = getFileByUri.getFileByUris(uri, this);
                        Picasso.with(SendIDActivity.this).load(file).resize(300, 200).into(iv1);
                    } else {
                        /**
                         * 反面
                         */
                        file1 = getFileByUri.getFileByUris(uri, this);
                        Picasso.with(SendIDActivity.this).load(file1).resize(300, 200).into(iv2);
                    }
                }
                break;
            case 2://7.0以下拍照
                if (resultCode == RESULT_OK) {
                    if (TextUtils.equals(type, "1")) {
                        /**
                         * 正面
                         */
                        file = getFileByUri.getFileByUris(imgUri, this);
                        Picasso.with(SendIDActivity.this).load(file).resize(300, 200).into(iv1);
                    } else {
                        /**
                         * 反面
                         */
                        file1 = getFileByUri.getFileByUris(imgUri, this);
                        Picasso.with(SendIDActivity.this).load(file1).resize(300, 200).into(iv2);
                    }
                }
                break;
            case 3://7.0以上拍照
                if (resultCode == RESULT_OK) {
                    // Builds a plain file Uri from outputImage itself instead of reusing the
                    // content Uri given to the camera.
                    Uri uris = Uri.fromFile(outputImage);
                    if (TextUtils.equals(type, "1")) {
                        /**
                         * 正面
                         */
                        file = getFileByUri.getFileByUris(uris, this);
                        // Each preview is resized to 300 by 200 before it is shown in the image
                        // view for its side.
                        Picasso.with(SendIDActivity.this).load(file).resize(300, 200).into(iv1);
                    } else {
                        /**
                         * 反面
                         */
                        file1 = getFileByUri.getFileByUris(uris, this);
                        Picasso.with(SendIDActivity.this).load(file1).resize(300, 200).into(iv2);
                    }
                }
                break;
        }
        // The base class gets the result after this activity has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
