/*
 * Shows the home tab: the current date and hour as a title, then today's schedule list and task
 * list from the server. Each time the fragment resumes, SendImages posts to the index endpoint
 * with the stored bearer token and parses the JSON into Index1Bean with Gson. It then rebuilds the
 * adapters of two RecyclerViews that do not scroll vertically. Tapping a row opens the matching
 * details activity with that item's id, and the two header areas open the full schedule and task
 * screens. The response callback uses gson, App_token, rv and rv1, so initView must have run
 * before the request completes.
 */
package com.example.dell.zfqy.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Activity.LogingActivity;
import com.example.dell.zfqy.Activity.ScheduleActivity;
import com.example.dell.zfqy.Activity.ScheduleDetailsActivity;
import com.example.dell.zfqy.Activity.TaskActivity;
import com.example.dell.zfqy.Activity.TaskDetailsActivity;
import com.example.dell.zfqy.Adapter.InDexSchedulerAdapter;
import com.example.dell.zfqy.Adapter.TaskAdapter;
import com.example.dell.zfqy.Base.BaseFragment;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.Index1Bean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.Utils.LinearItemDecoration;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TabFragment1 extends BaseFragment implements View.OnClickListener {

    private TextView title;
    private LinearLayout ll1, ll2;
    private RecyclerView rv,rv1;
    /**
     * Tedydate holds the creation-time title text; App_token, UserId and Username are read once
     * from preferences in initView, and only App_token is used for the request.
     */
    private String App_token, UserId, Username,Tedydate;

    private SharedPreferencesUtil perferncesUtils;
    private Gson gson;
    /**
     * cateList/cateLists end up pointing at the lists inside the latest response, while
     * footlist/footlists are fragment-owned copies that the adapters display.
     */
    private List<Index1Bean.InfoBean.ScheduleBean> cateList = new ArrayList<>();
    private List<Index1Bean.InfoBean.ScheduleBean> footlist = new ArrayList<>();
    private List<Index1Bean.InfoBean.TaskBean> cateLists = new ArrayList<>();
    private List<Index1Bean.InfoBean.TaskBean> footlists = new ArrayList<>();


    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView(View mRootView) {
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        title = findViewById(R.id.title);

        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        // An empty default means a missing token still sends the header, as the bare string
        // "Bearer ".
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");

        // The pattern gives year, month, day and hour with Chinese unit characters and no minutes;
        // the text is built once here, so it is not refreshed on later resumes.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH点");
        Tedydate = sDateFormat.format(new java.util.Date());


        rv = findViewById(R.id.rv);
        rv1 = findViewById(R.id.rv1);
        // The formatted string is passed to DateUtils.week, and whatever it returns is shown after
        // a space in the title.
        String data = com.example.dell.zfqy.Utils.DateUtils.week(""+Tedydate);
        title.setText(Tedydate + " "+data );
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        // Overriding canScrollVertically to false stops this RecyclerView from scrolling
        // vertically by itself; it replaces the manager set on the previous line.
        LinearLayoutManager s = new LinearLayoutManager(mActivity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv.setLayoutManager(s);
        rv1.setLayoutManager(new LinearLayoutManager(mActivity));
        LinearLayoutManager s1 = new LinearLayoutManager(mActivity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv1.setLayoutManager(s1);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment1;
    }

    @Override
    protected void setListener() {
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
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
        // Ids not listed here are ignored; both cases start their activity without extras.
        switch (v.getId()) {
            case R.id.ll1:
                startActivity(new Intent(mActivity, ScheduleActivity.class));
                break;
            case R.id.ll2:
                startActivity(new Intent(mActivity, TaskActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        // Reloading on every resume refreshes both lists when the user returns from a details or
        // list screen.
        super.onResume();
        SendImages();
    }

    /**
     * tag(this) ties the request to this fragment for OkGo's tag-based handling; the Authorization
     * header carries the token loaded in initView.
     */
    private void SendImages() {
        // 加载首页的日程和任务
        PostRequest image = OkGo.post("https://www.server.example/api/index")//
                .tag(this)//
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true);
        image.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);

                final Index1Bean meet = gson.fromJson(s, Index1Bean.class);
                // Status is compared as a string, so a numeric or string getStatus() both match
                // "0"; other statuses except "2009" leave the current lists as they are.
                if (TextUtils.equals("0", "" + meet.getStatus())) {
                    cateList.clear();
                    footlist.clear();
                    cateList = meet.getInfo().getSchedule();
                    if (cateList.size() > 0) {
                        // Copying in order keeps footlist positions equal to the response's
                        // schedule positions, which the click handler below relies on.
                        for (int j = 0; j < cateList.size(); j++) {
                            footlist.add(cateList.get(j));
                        }
                        InDexSchedulerAdapter chapterAdapter = new InDexSchedulerAdapter(mActivity, footlist);
                        // setHasStableIds must be called before the adapter is attached, because
                        // RecyclerView rejects the change once the adapter has observers;
                        // notifyDataSetChanged here has no observer yet.
                        chapterAdapter.setHasStableIds(true);
                        chapterAdapter.notifyDataSetChanged();
                        // A new adapter is made on every resume, but the divider is added only
                        // once; without this check each refresh would stack another divider.
                        if(rv.getItemDecorationCount() == 0){
                            rv.addItemDecoration(new LinearItemDecoration(mActivity,LinearLayoutManager.VERTICAL));
                        }
                        rv.setAdapter(chapterAdapter);
                        chapterAdapter.setOnItemClickListener(new InDexSchedulerAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onClick(View view, InDexSchedulerAdapter.ViewName viewName, int position) {
                                Intent intent5 = new Intent(mActivity, ScheduleDetailsActivity.class);
                                Bundle bundle5 = new Bundle();
                                // The id is read from the response captured in this callback, so
                                // it always refers to the list shown by this adapter; "" + turns
                                // it into a String extra.
                                bundle5.putString("id", "" + meet.getInfo().getSchedule().get(position).getId());
                                intent5.putExtras(bundle5);
                                startActivity(intent5);
                            }
                        });
                        rv.setItemAnimator(null);
                    } else {
                        // With an empty schedule list the adapter is removed, so rows from an
                        // earlier refresh disappear.
                        rv.setAdapter(null);
                    }


                    cateLists.clear();
                    footlists.clear();
                    // The task list goes through the same copy, adapter, divider and click steps
                    // as the schedule list, opening TaskDetailsActivity instead.
                    cateLists = meet.getInfo().getTask();
                    if (cateLists.size() > 0) {
                        if(cateLists.size()>0 || cateLists!=null) {
                        for (int j = 0; j < cateLists.size(); j++) {
                            footlists.add(cateLists.get(j));
                        }
                        TaskAdapter chapterAdapters = new TaskAdapter(mActivity, footlists);
                        chapterAdapters.setHasStableIds(true);
                        chapterAdapters.notifyDataSetChanged();
                        rv1.setAdapter(chapterAdapters);
                        rv1.setItemAnimator(null);
                        if(rv1.getItemDecorationCount() == 0){
                            rv1.addItemDecoration(new LinearItemDecoration(mActivity,LinearLayoutManager.VERTICAL));
                        }
                        chapterAdapters.setOnItemClickListener(new TaskAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onClick(View view, TaskAdapter.ViewName viewName, int position) {
                                Intent intent6 = new Intent(mActivity, TaskDetailsActivity.class);
                                Bundle bundle6 = new Bundle();
                                bundle6.putString("id", "" + meet.getInfo().getTask().get(position).getId());
                                intent6.putExtras(bundle6);
                                startActivity(intent6);
                            }
                        });

                        }
                        rv1.setItemAnimator(null);
                    } else {
                        // An empty task list likewise clears rv1.
                        rv1.setAdapter(null);
                    }
                } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                    // Status "2009" wipes all stored preferences, including the token, opens the
                    // login screen and finishes the host activity, so Back does not return to this
                    // tab.
                    perferncesUtils.clearData();
                    startActivity(new Intent(mActivity, LogingActivity.class));
                    mActivity.finish();
                }
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                // Any failure reported through onError, from network or server, shows the same
                // fixed toast with code 1001; the exception only goes to the log.
                Toast.makeText(mActivity, "服务器异常，错误代码1001!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Converts pixels to density-independent pixels by dividing by the screen density and adding
     * 0.5 before truncating, which rounds non-negative values to the nearest integer: 301px at
     * density 2.0 gives 150.5 + 0.5 = 151.0, so 151.
     */
    public static int px2dip(Context context, float pxValue) {

        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (pxValue / scale + 0.5f);

    }
}
