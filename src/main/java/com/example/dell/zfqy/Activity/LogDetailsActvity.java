/*
 * Shows the details of one week or month summary. The summary id from the intent is posted with
 * the stored bearer token. The JSON reply then fills the text fields, a five-column image grid, a
 * copy-recipient list and an attachment label. Tapping an image opens ImageViewActivity with that
 * image string. Tapping the label downloads the first attached file with OkGo and hands it to an
 * outside viewer. FileUrl and the lists are filled only by SendImages's reply, so the download can
 * work only after a successful detail request. Status "2009" clears the stored preferences and
 * returns to the login screen.
 */
package com.example.dell.zfqy.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditListAdapters2;
import com.example.dell.zfqy.Adapter.FruitAdapter4;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.MyLogDetailsWeekBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.Utils.LoadingDialog;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LogDetailsActvity extends BaseActivityMvp {
    private RelativeLayout setting;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv19;
    private RecyclerView rv1, rv2, rv3;
    private String id,UserId;
    private String App_token;
    /**
     * Built once in initView and attached to each image adapter, so grid taps open the image
     * viewer.
     */
    private FruitAdapter4.OnPlayClickListener onItemActionClick;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private String Username;
    /**
     * Set only from the first entry of the reply's file list. It stays null when there is none,
     * which widgetClick treats as no attachment.
     */
    private String FileUrl;
    private ProgressBar pr;
    /**
     * Image strings from the latest reply that back the FruitAdapter4 grid. It is cleared before
     * each request so repeated requests do not add duplicates.
     */
    private ArrayList<String> Myapproverpslists = new ArrayList<>();
    /**
     * Replaced outright by the reply's cc list. Ccfootlist holds the copy that the adapter
     * actually displays.
     */
    private List<MyLogDetailsWeekBean.InfoBean.CcUseridsBean> CccateList = new ArrayList<>();
    private List<MyLogDetailsWeekBean.InfoBean.CcUseridsBean> Ccfootlist = new ArrayList<>();
    private LoadingDialog loadingDialog;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.tv19:
                // Both null and empty are rejected. The dialog shown here is dismissed by the
                // download's success or error callback.
                if (FileUrl != null && !TextUtils.equals(FileUrl, "")) {
                    loadingDialog.show();
                    // downLoad never reads the two empty strings; the FileCallback it builds takes
                    // no directory or name.
                    downLoad(FileUrl,"","");
                } else {
                    Toast.makeText(this, "没有附件!", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void downLoad(String url, final String destFileDir, final String destFileName){
        OkGo.<File>get(url).tag(this).execute(new FileCallback() {
            @Override
            public void onSuccess(File files, Call call, Response response) {
                loadingDialog.dismiss();
                openFile(LogDetailsActvity.this,files);
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                System.out.println("-----------"+progress);
                // progress is a fraction from 0 to 1, so it equals 1 only once every byte has
                // arrived, for example 2048 of 2048.
                if (progress == 1){
                    int c = (int) currentSize;
                    //当下载完成的时候调用此方法
                    Toast.makeText(LogDetailsActvity.this,"加载完毕!",Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure the dialog is closed as well, so it never stays on screen after a
                // failed download.
                super.onError(call, response, e);
                loadingDialog.dismiss();
                Toast.makeText(LogDetailsActvity.this,"失败!",Toast.LENGTH_SHORT).show();
            }
        });
    }

    //打开文件
    private static void openFile(Context context,File f){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //打开文件待加的一个flags
        String fileUrl = Uri.fromFile(f).toString();//获取文件路径
        // The MIME type comes from the file's extension. For example, a uri ending in report.pdf
        // gives "pdf" and then "application/pdf". For an unknown extension the type may be null.
        String exten = MimeTypeMap.getFileExtensionFromUrl(fileUrl);//获取文件类型
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(exten);//获取mime类型
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){//判断Android版本是否是7.0以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //打开文件待加的一个flags
            Uri fileUri  = FileProvider.getUriForFile(context, "com.example.dell.zfqy.FileProvider", f);
            intent.setDataAndType(fileUri,type);
        }else {
            intent.setDataAndType(Uri.fromFile(f),type);
        }
        // ActivityNotFoundException means no installed app handles this type. The user gets a
        // toast instead of a crash.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此附件的应用!", Toast.LENGTH_SHORT).show();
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
        return R.layout.log_details_actvity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        // Only a non-empty image string opens the viewer. It travels under the "orderId" key that
        // ImageViewActivity reads.
        onItemActionClick = new FruitAdapter4.OnPlayClickListener() {
            @Override
            public void onItemClick(int position, int itemId, String id) {
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = new Intent(LogDetailsActvity.this, ImageViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", id + "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        };
        perferncesUtils = new SharedPreferencesUtil(this);
        // getExtras() must be non-null here. The "id" value becomes the summary_id posted in
        // SendImages.
        id = getIntent().getExtras().getString("id");
        // Each value falls back to an empty string when nothing is stored. An empty token still
        // sends the header "Bearer ".
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv8 = (TextView) findViewById(R.id.tv8);
        tv9 = (TextView) findViewById(R.id.tv9);
        tv19 = (TextView) findViewById(R.id.tv19);

        setting = (RelativeLayout) findViewById(R.id.setting);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        rv3 = (RecyclerView) findViewById(R.id.rv3);
        pr = (ProgressBar) findViewById(R.id.pr);
        // A single dialog instance is reused for every attachment download.
        loadingDialog = new LoadingDialog(this, "文件解析中...", R.mipmap.ic_dialog_loading);
        rv3.setLayoutManager(new LinearLayoutManager(this));

        // Vertical scrolling is turned off, so the copy-recipient list never scrolls by itself.
        LinearLayoutManager manager2 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止列表滑动
                return false;
            }
        };
        rv3.setLayoutManager(manager2);
        // With an empty id no request is made, and the views keep their layout defaults.
        if (!TextUtils.isEmpty(id)) {
            SendImages();
        }
    }

    @Override
    public void setListener() {
        // Only the back header and the attachment label are clickable. Image taps go through the
        // adapter listener instead.
        setting.setOnClickListener(this);
        tv19.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    //获取日志详情
    private void SendImages() {
        // These three clears run before the request, so the reply is added to empty lists.
        Myapproverpslists.clear();
        CccateList.clear();
        Ccfootlist.clear();
        // Posted as multipart with the summary id and the bearer token from preferences.
        PostRequest stringPostRequest = OkGo.post("https://www.company.example/api/summarydetail").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("summary_id", "" + id)
                .isMultipart(true);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                MyLogDetailsWeekBean meet = gson.fromJson(s, MyLogDetailsWeekBean.class);
                // The status is compared as a string, so "0" matches whatever numeric type
                // getStatus returns. Only "0" fills the screen.
                if (TextUtils.equals("0", "" + meet.getStatus())) {
                    tv1.setText("" + meet.getInfo().getName());
                    String Created_at = meet.getInfo().getCreated_at();
                    // The created_at value is formatted with DateUtils.timedate before it is
                    // shown.
                    String data = DateUtils.timedate(Created_at);
                    tv2.setText("" + data);
                    tv3.setText("" + meet.getInfo().getContent());
                    tv4.setText("" + meet.getInfo().getSummary());
                    tv5.setText("" + meet.getInfo().getPlan());
                    tv6.setText("" + meet.getInfo().getSupport());
                    // getImg() must return a list; a null would throw here. The grid shows five
                    // images per row, and grid setup is skipped when the list is empty.
                    if (meet.getInfo().getImg().size() > 0) {
                        for (int i = 0; i < meet.getInfo().getImg().size(); i++) {
                            Myapproverpslists.add(meet.getInfo().getImg().get(i));
                        }
                        GridLayoutManager layoutManager = new GridLayoutManager(LogDetailsActvity.this, 5);
                        rv1.setLayoutManager(layoutManager);
                        int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(LogDetailsActvity.this, space));
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        FruitAdapter4 adapter = new FruitAdapter4(Myapproverpslists, LogDetailsActvity.this);
                        rv1.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        adapter.setOnPlayClickListener(onItemActionClick);
                    }

                    // This replaces the list that was cleared above. Its entries are then copied
                    // into Ccfootlist, the list the adapter holds.
                    CccateList = meet.getInfo().getCc_userids();
                    if (CccateList.size() > 0) {
                        for (int i = 0; i < CccateList.size(); i++) {
                            Ccfootlist.add(CccateList.get(i));
                        }
                        AuditListAdapters2 chapterAdapter = new AuditListAdapters2(LogDetailsActvity.this, Ccfootlist);
                        chapterAdapter.setHasStableIds(true);
                        chapterAdapter.notifyDataSetChanged();
                        rv3.setAdapter(chapterAdapter);
                        rv3.setItemAnimator(null);
                    } else {
                        // Without copy recipients the adapter is removed, so rv3 shows no rows.
                        rv3.setAdapter(null);
                    }
                    if (meet.getInfo().getFile().size() > 0) {
                         // Only the first file is kept, whatever its element type, by calling
                         // toString on it. The label then invites a tap to view it.
                         FileUrl = meet.getInfo().getFile().get(0).toString();
                        tv19.setText("查看");
                    } else {
                        tv19.setText("无附件");
                    }
                    // Type 1 selects the week labels; any other value selects the month labels.
                    if (meet.getInfo().getType() == 1) {
                        tv7.setText("上周工作落实情况:");
                        tv8.setText("本周工作总结:");
                        tv9.setText("下周工作计划:");
                    } else {
                        tv7.setText("上月工作落实情况:");
                        tv8.setText("本月工作总结:");
                        tv9.setText("下月工作计划:");
                    }

                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                    perferncesUtils.clearData();
                    startActivity(new Intent(LogDetailsActvity.this, LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                // The toast includes the exception's text; the screen keeps whatever it showed
                // before the failed request.
                Toast.makeText(LogDetailsActvity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }
}
