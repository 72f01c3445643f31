package com.example.dell.zfqy;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.example.dell.zfqy.Activity.StudentPhoneListActivity;
import com.example.dell.zfqy.Adapter.MyAdapter;
import com.example.dell.zfqy.Bean.AppUpBean;
import com.example.dell.zfqy.Bean.Friend;
import com.example.dell.zfqy.Bean.UserChatsBean;
import com.example.dell.zfqy.Fragment.ConversationListManFragment;
import com.example.dell.zfqy.Fragment.TabFragment1;
import com.example.dell.zfqy.Fragment.TabFragment2;
import com.example.dell.zfqy.Fragment.TabFragment3;
import com.example.dell.zfqy.Fragment.TabFragment4;
import com.example.dell.zfqy.Utils.CustomScrollViewPager;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SoftKeyBoardListener;
import com.example.dell.zfqy.Utils.UpdateAppHttpUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.vector.update_app.UpdateAppManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ConversationListManFragment homeFragments;

    private CustomScrollViewPager vpContent;
    private BottomBarLayout mBottomBarLayout;
    private SoftKeyBoardListener softKeyBoardListener;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token, Username;
    private Gson gson;

    private List<Friend> GroupHdLists = new ArrayList<>();
    private List<UserChatsBean.InfoEntity.ListEntity> MyhdLists;
    private String GroupName, GroupId;

    private RelativeLayout rl;
    private TextView tv6;
    private int version;
    private String url;
    private boolean installAllowed;
    private String JumpId;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JumpId = intent.getStringExtra("id");
        Log.v("JumpID", (JumpId + "--------------------"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        Username = perferncesUtils.getValue("Username", "");

        vpContent = (CustomScrollViewPager) findViewById(R.id.vp_content);
        mBottomBarLayout = (BottomBarLayout) findViewById(R.id.bbl);
        rl = (RelativeLayout) findViewById(R.id.rl);
        tv6 = (TextView) findViewById(R.id.tv6);
        initData();
        initListener();
        tv6.setOnClickListener(this);

        UpApp();

        setSoftKeyBoardListener();

    }


    private void initData() {
        TabFragment1 homeFragment = new TabFragment1();
        if (!homeFragment.isAdded()) {
            mFragmentList.add(homeFragment);
        }
        TabFragment2 videoFragment = new TabFragment2();
        if (!videoFragment.isAdded()) {
            mFragmentList.add(videoFragment);
        }
        TabFragment3 homeFragments = new TabFragment3();
        if (!homeFragment.isAdded()) {
            mFragmentList.add(homeFragments);
        }
        TabFragment4 meFragment = new TabFragment4();
        if (!meFragment.isAdded()) {
            mFragmentList.add(meFragment);
        }
        RongIM.getInstance().joinChatRoom("1", 0, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Log.i("TAG", "");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.i("TAG", errorCode.getMessage());
            }
        });
        vpContent.setAdapter(new MyAdapter(getSupportFragmentManager(), mFragmentList));
        mBottomBarLayout.setViewPager(vpContent);

    }


    private void setSoftKeyBoardListener() {
        softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mBottomBarLayout.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                mBottomBarLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    private void initListener() {

        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {

                Log.i(MainActivity.class.getSimpleName(), "position: " + currentPosition);
                if (currentPosition == 0) {
                    rl.setVisibility(View.GONE);
                } else if (currentPosition == 1) {
                    rl.setVisibility(View.GONE);
                } else if (currentPosition == 2) {
                    rl.setVisibility(View.GONE);
                } else if (currentPosition == 3) {
                    rl.setVisibility(View.GONE);
                }

            }
        });


    }


    private void UpApp() {

        OkGo.<String>post("https://www.app-server.example/api/upgrade")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        AppUpBean meet = gson.fromJson(s, AppUpBean.class);

                        if (TextUtils.equals("0", ("" + meet.getStatus())) && (meet.getInfo() != null) && meet.getInfo().isIs_qiangzhi()) {
                            try {
                                String s1 = getVersionCode() + "";
                                version = meet.getInfo().getVersion();
                                if (meet.getInfo().getBburl() != null && !meet.getInfo().getBburl().equals("") && version != 0) {
                                    url = meet.getInfo().getBburl();
                                    if (!TextUtils.equals(s1, version + "")) {

                                        //更新App
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            installAllowed = getPackageManager().canRequestPackageInstalls();
                                            if ((installAllowed = true) && (!url.equals("") || url != null)) {
                                                diyUpdate(url);
                                            }
                                        } else {
                                            diyUpdate(url);
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(MainActivity.this, "", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                        Toast.makeText(MainActivity.this, "接口异常！" + e, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private int getVersionCode() throws Exception {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
        return info.versionCode;
    }


    private void diyUpdate(String url) {
        if (url.equals("")) {
            Toast.makeText(MainActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
        } else {
            new UpdateAppManager
                    .Builder()
                    //当前Activity
                    .setActivity(MainActivity.this)
                    //更新地址
                    .setUpdateUrl(url)
                    //实现httpManager接口的对象
                    .setHttpManager(new UpdateAppHttpUtil())
                    .build()
                    .update();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv6:
                startActivity(new Intent(MainActivity.this, StudentPhoneListActivity.class));
                break;
        }
    }
}
