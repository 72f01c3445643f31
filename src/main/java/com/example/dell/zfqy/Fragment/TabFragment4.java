/*
 * Profile and settings tab. When the view is built it reads the stored token, user name and avatar
 * URL from SharedPreferencesUtil, shows the name and the avatar, and sends taps on its rows to
 * other activities or to sign-out. Tapping the avatar checks storage permission and then opens a
 * bottom sheet (gallery, camera, cancel) whose buttons go through the same onClick switch. The
 * picker activities return with request codes 1, 2 or 3, and onActivityResult turns the picked or
 * captured image into files, previews it and uploads it with UpImage. outputImage carries the
 * camera target file across that round trip and is kept in the instance state.
 */
package com.example.dell.zfqy.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.dell.zfqy.Activity.AboutActivity;
import com.example.dell.zfqy.Activity.CustomerActivity;
import com.example.dell.zfqy.Activity.EnterpriseInformationActivity;
import com.example.dell.zfqy.Activity.FeedBackActivity;
import com.example.dell.zfqy.Activity.LogingActivity;
import com.example.dell.zfqy.Activity.PersonalInformationActivity;
import com.example.dell.zfqy.Activity.SendIDActivity;
import com.example.dell.zfqy.Activity.SystemMessageActivity;
import com.example.dell.zfqy.Base.BaseFragment;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ImageBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.LoadingDialog;
import com.example.dell.zfqy.Utils.RoundImageView2;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.getFileByUri;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class TabFragment4 extends BaseFragment implements View.OnClickListener {
    private LinearLayout sj,sj10;
    /**
     * Passed only to requestPermissions for the camera, never to startActivityForResult, so it
     * does not clash with activity request code 1.
     */
    private final int CAMERA_REQUEST_CODE = 1;
    private  LinearLayout sj4;
    private LinearLayout sj5;
    private LinearLayout sj2;
    private LinearLayout sj9;
    private TextView name;
    private LinearLayout sj19;
    private String Username;
    /**
     * Read once in initView; UpImage sends it as the Bearer value of the Authorization header.
     */
    private String App_token;
    private String UserId;
    private RoundImageView2 heard_image;
    private LinearLayout sj1;
    /**
     * Avatar URL loaded from preferences and handed to Glide in initView; the lowercase imageUrl
     * field instead receives the server reply and is written back under this same key.
     */
    private String ImageUrl;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * 头像
     */
    private Dialog dialog;
    /**
     * Views of the bottom sheet, inflated again on every call to showTypeDialog; they exist only
     * after the avatar has been tapped with permission granted.
     */
    private View inflate;
    private TextView choosePhoto;
    private TextView takePhoto;
    private TextView btn_cancel;

    /**
     * Request code for the storage-permission request made from the avatar and gallery branches.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * 权限
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * On API 24 and up this is the content URI from FileProvider that the camera writes into.
     */
    private Uri photoUri;
    /**
     * Target file for the camera, set before launching it and read back in onActivityResult for
     * codes 2 and 3.
     */
    private File outputImage;
    private Gson gson;
    private LoadingDialog loadingDialog;
    private String imageUrl;
    /**
     * Local file resolved from the picked or captured URI; UpImage sends it as the multipart
     * "file" part.
     */
    private File files;


    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {//拍照时界面被重建
            outputImage = (File) savedInstanceState.getSerializable("outputImage");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so the path travels in the bundle; it may be null if no photo was
        // started.
        outState.putSerializable("outputImage", outputImage);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView(View mRootView) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        ImageUrl = perferncesUtils.getValue("ImageUrl", "");

        name = (TextView) findViewById(R.id.name);
        sj = (LinearLayout) findViewById(R.id.sj);
        sj10 = (LinearLayout) findViewById(R.id.sj10);
        sj9 = (LinearLayout) findViewById(R.id.sj9);
        sj5 = (LinearLayout) findViewById(R.id.sj5);
        sj4 = (LinearLayout) findViewById(R.id.sj4);
        sj2 = (LinearLayout) findViewById(R.id.sj2);
        sj19 = (LinearLayout) findViewById(R.id.sj19);
        sj1 = (LinearLayout) findViewById(R.id.sj1);
        heard_image = (RoundImageView2) findViewById(R.id.heard_image);
        name.setText("" + Username);
        /**
         * 初始化数据
         */
        loadingDialog = new LoadingDialog(mActivity, "申请发送中...", R.mipmap.ic_dialog_loading);

        Glide.with(mActivity).load(ImageUrl).into(heard_image);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment4;
    }

    @Override
    protected void setListener() {
        sj.setOnClickListener(this);
        sj1.setOnClickListener(this);
        sj4.setOnClickListener(this);
        sj5.setOnClickListener(this);
        sj2.setOnClickListener(this);
        sj9.setOnClickListener(this);
        sj10.setOnClickListener(this);
        sj19.setOnClickListener(this);
        name.setOnClickListener(this);
        heard_image.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initDatas(Bundle arguments) {

    }

    @Override
    protected void getLoadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sj:
                startActivity(new Intent(mActivity, PersonalInformationActivity.class));
                break;
            case R.id.sj1:
                // Clears every stored value (token, user id, avatar URL), opens login and finishes
                // the host, so Back cannot return to this signed-out screen.
                perferncesUtils.clearData();
                startActivity(new Intent(mActivity, LogingActivity.class));
                mActivity.finish();
                break;
            case R.id.sj5:
                startActivity(new Intent(mActivity, SystemMessageActivity.class));
                break;
            case R.id.sj4:
                startActivity(new Intent(mActivity, FeedBackActivity.class));
                break;
            case R.id.sj2:
                startActivity(new Intent(mActivity, CustomerActivity.class));
                break;
            case R.id.name:
                // Same sign-out as sj1, with login started before the stored data is cleared.
                startActivity(new Intent(mActivity, LogingActivity.class));
                perferncesUtils.clearData();
                mActivity.finish();
                break;
            case R.id.sj9:
                startActivity(new Intent(mActivity, SendIDActivity.class));
                break;
            case R.id.btn_cancel:
                // Only reachable after showTypeDialog has created dialog.
                dialog.dismiss();
                break;
            case R.id.sj10:
                startActivity(new Intent(mActivity, EnterpriseInformationActivity.class));
                break;
            case R.id.sj19:
                startActivity(new Intent(mActivity, AboutActivity.class));
                break;
            case R.id.heard_image:
                try {
                    // Only write permission is checked; if it is missing, both storage permissions
                    // are requested and the sheet is not opened, so the user taps again after
                    // granting.
                    int permission = ActivityCompat.checkSelfPermission(mActivity,
                            "android.permission.WRITE_EXTERNAL_STORAGE");
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(mActivity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        showTypeDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.choosePhoto:
                // Below API 24 the gallery opens directly; from API 24 on, write permission is
                // checked again and, if it is missing, the request is made and the sheet stays
                // open.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Intent intent6 = new Intent("android.intent.action.PICK", null);
                    intent6.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // Code 1 makes onActivityResult take the chosen image URI from data.getData().
                    startActivityForResult(intent6, 1);
                    dialog.dismiss();
                } else {
                    int permissions = ActivityCompat.checkSelfPermission(mActivity,
                            "android.permission.WRITE_EXTERNAL_STORAGE");
                    if (permissions != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(mActivity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        Intent intent6 = new Intent("android.intent.action.PICK", null);
                        intent6.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent6, 1);
                        dialog.dismiss();
                    }
                }
                break;
            case R.id.takePhoto:
                // Without camera permission, the system rationale check decides between an
                // explanatory dialog and a direct request; neither path opens the camera, so a
                // second tap is needed after granting.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA)) {
                        AlertDialog alertDialog = new AlertDialog.Builder(mActivity).setMessage("申请相机权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                            }
                        }).show();
                    } else {
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                    }
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        Intent intent7 = new Intent("android.media.action.IMAGE_CAPTURE");
                        // 拍照结果在 onActivityResult 中通过 outputImage 读取
                        outputImage = new File(Environment.getExternalStorageDirectory(), "head.jpg");
                        intent7.putExtra("output", Uri.fromFile(outputImage));
                        startActivityForResult(intent7, 2);
                    } else {
                        OpenPhone();
                    }
                }
                break;
        }
    }

    /**
     * A new Dialog is built on each call, its buttons are hooked to this fragment's onClick, and
     * any exception is only printed.
     */
    private void showTypeDialog() {
        try {
            dialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
            inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_phone, null);
            choosePhoto = (TextView) inflate.findViewById(R.id.choosePhoto);
            takePhoto = (TextView) inflate.findViewById(R.id.takePhoto);
            btn_cancel = (TextView) inflate.findViewById(R.id.btn_cancel);
            choosePhoto.setOnClickListener(this);
            takePhoto.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);
            dialog.setContentView(inflate);
            Window dialogWindow = dialog.getWindow();
            WindowManager wm = mActivity.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Width is the screen width minus 200 px; for example, a 1080 px wide display gives an
            // 880 px wide sheet.
            params.width = width - 200;
            dialog.getWindow().setAttributes(params);
            //设置dialog的显示位置
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // With bottom gravity, y is measured up from the bottom edge, so the sheet floats 20
            // px above it.
            lp.y = 20;
            if (dialogWindow != null) {
                dialogWindow.setAttributes(lp);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void OpenPhone() {
        // Math.random()*100 lies in [0,100) and the cast truncates, so the suffix is 0 to 99; for
        // example, 0.437 gives goout43.jpg in the app's external cache directory.
        int fileSuffix = (int) ((Math.random() * 100));
        outputImage = new File(mActivity.getExternalCacheDir(), "goout" + fileSuffix + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws.
            photoUri = FileProvider.getUriForFile(mActivity, "com.example.dell.zfqy.FileProvider", outputImage);
        } else {
            photoUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 3);
        // Requires dialog from showTypeDialog, which is always the case here because this is only
        // reached from the sheet's camera button.
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    files = getFileByUri.getFileByUris(uri, mActivity);
                    Glide.with(mActivity).load(uri).into(heard_image);
                    UpImage();
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // With an output target the camera writes into outputImage rather than
                    // returning a URI, so data is ignored and the URI is rebuilt from the file.
                    Uri uris = Uri.fromFile(outputImage);
                    files = getFileByUri.getFileByUris(uris, mActivity);
                    Glide.with(mActivity).load(uris).into(heard_image);
                    UpImage();
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uris = Uri.fromFile(outputImage);
                    files = getFileByUri.getFileByUris(uris, mActivity);
                    Glide.with(mActivity).load(uris).into(heard_image);
                    UpImage();
                }
                break;
        }
        // Called after handling, so the parent still receives every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 图像上传
     */
    private void UpImage() {
        // Multipart POST carrying the Bearer token and files as "file", tagged with this fragment
        // so OkGo can cancel it by tag. The preview was set before this call, so it stays even if
        // the upload fails; only a status-0 reply persists the new URL.
        OkGo.post("https://www.server.example/api/uploadimg")
                .tag(this)
                .isMultipart(true)
                .headers("Authorization", "Bearer " + App_token)
                .params("file", files)
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(String s, Call call, Response response) {
                                 Log.v("GZM_image", s);
                                 ImageBean meet = gson.fromJson(s, ImageBean.class);
                                 // The numeric status is turned into text for the comparison; a
                                 // status of 0 gives "0" and matches.
                                 if (TextUtils.equals("0", "" + meet.getStatus())) {
                                     // info holds the new avatar URL; storing it under ImageUrl
                                     // makes the next initView load it from preferences.
                                     imageUrl = meet.getInfo().toString().trim();
                                     perferncesUtils.setValue("ImageUrl",imageUrl);
                                 } else if (meet.getStatus() == 2009) {
                                     // Status 2009 opens login and finishes the host without
                                     // clearing the stored preferences here.
                                     startActivity(new Intent(mActivity, LogingActivity.class));
                                     mActivity.finish();
                                 } else {
                                     Toast.makeText(mActivity, "申请失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                                 }
                             }
                             @Override
                             public void onError(Call call, Response response, Exception e) {
                                 super.onError(call, response, e);
                                 Log.v("GZM_e", "" + e);
                                 Toast.makeText(mActivity, "服务器异常，错误代码1004!" + e, Toast.LENGTH_SHORT).show();
                             }
                             @Override
                             public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                             }
                         }
                );
    }
}
