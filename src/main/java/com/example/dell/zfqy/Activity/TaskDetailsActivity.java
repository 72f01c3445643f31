/*
 * Shows one task, named by the "id" extra, with the fields and people lists fetched from the
 * server. initView reads the id and the stored App_token, wires the views and calls SendImages
 * once. That request fills the text fields, fills a five-column grid (rv) with the cc users and a
 * vertical list (rv1) with the executors, and uses the returned flags to show or hide the delete
 * (ll1) and complete (ll3) buttons. Those buttons post the same id to the delete and complete
 * endpoints. Every request sends the token as a Bearer header and compares the status code as a
 * string.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.TaskDetails1Adapter;
import com.example.dell.zfqy.Adapter.TaskDetailsAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.NewSchedBean;
import com.example.dell.zfqy.Bean.TaskDetails1Bean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TaskDetailsActivity extends BaseActivityMvp
{

    private RecyclerView rv1;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private LinearLayout ll1;
    private LinearLayout ll3;
    private RelativeLayout setting;
    /**
     * Task id from the launching intent. Every request sends it as the "id" parameter.
     */
    private String id;
    private String UserId;
    private String Username;
    /**
     * Flags from the detail response. A nonzero value shows the delete (Is_del) or complete
     * (Is_ok) button, and 0 hides it.
     */
    private int Is_del;
    private int Is_ok;
    /**
     * The Mycate lists hold the lists parsed from the response, and the Myfoot lists are copies
     * that an adapter can be given.
     */
    private List<TaskDetails1Bean.InfoBean.ExecutorBean> MycateList = new ArrayList<>();
    private List<TaskDetails1Bean.InfoBean.ExecutorBean> Myfootlist = new ArrayList<>();
    private List<TaskDetails1Bean.InfoBean.CcUseridsBean> MycateLists = new ArrayList<>();
    private List<TaskDetails1Bean.InfoBean.CcUseridsBean> Myfootlists = new ArrayList<>();
    /**
     * Five-column grid for the cc user list. It is attached to rv only once the response has at
     * least one cc user.
     */
    private GridLayoutManager layoutManager;
    private LinearLayoutManager manager1;
    private Gson gson;
    private String App_token;
    private LinearLayout ll2;
    private SharedPreferencesUtil perferncesUtils;
    private RecyclerView rv;

    @Override
    protected BasePresenter createPresenter()
    {
        return new LoginPresenter();
    }

    @Override
    protected void HuaWeiVirtualButton()
    {

    }

    @Override
    public void initParms(Bundle parms)
    {

    }

    @Override
    public View bindView()
    {

        return null;
    }

    @Override
    public int bindLayout()
    {
        return R.layout.task_details_activity;
    }

    @Override
    public void widgetClick(View v)
    {
        // ll2 is registered as a click target but has no case here, so its clicks fall through to
        // default and do nothing.
        switch (v.getId())
        {
            case R.id.ll1:
                DelImagess();
                break;
            case R.id.ll3:
                CompleteImagess();
                break;
            case R.id.setting:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState)
    {
        // getExtras() is used directly, so this screen expects to be started with an intent that
        // carries the "id" extra.
        id = getIntent().getExtras().getString("id");
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // The stored token and user values default to an empty string when nothing is saved. Only
        // App_token is used by the requests in this class.
        App_token = perferncesUtils.getValue("App_token","");
        UserId = perferncesUtils.getValue("UserId","");
        Username = perferncesUtils.getValue("Username","");
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        setting = (RelativeLayout) findViewById(R.id.setting);
        layoutManager = new GridLayoutManager(this, 5);
        manager1 = new LinearLayoutManager(this)
        {
            @Override
            public boolean canScrollVertically()
            {
                //Don't allow vertical scroll
                return false;
            }
        };
        rv1.setLayoutManager(manager1);
        // The detail request runs once per initView. onResume does not fetch again.
        SendImages();
    }

    @Override
    public void setListener()
    {
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext)
    {

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Loads the task detail and renders it. Rendering happens only for status 0, and status 2009
     * clears the stored preferences and returns to LogingActivity. Any other status leaves the
     * screen as it is.
     */
    private void SendImages()
    {
        // The request is tagged with the activity, so OkGo can cancel it by that tag. It is sent
        // as multipart with the id as its only parameter.
        PostRequest Urls1 = OkGo.post("https://www.tasks.example/api/taskdetail")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", id)
                .isMultipart(true);
        Urls1.execute(new StringCallback()
        {
            @Override
            public void onSuccess(String s, Call call, Response response)
            {
                Log.v("GZM_image", s);
                TaskDetails1Bean meet = gson.fromJson(s, TaskDetails1Bean.class);
                // Appending "" turns the status into a string, whatever its type, so it can be
                // compared with "0" and "2009".
                if (TextUtils.equals("0", meet.getStatus() + ""))
                {
                    // The lists are cleared before they are replaced, so a second response cannot
                    // stack onto the items from the first.
                    MycateLists.clear();
                    Myfootlists.clear();
                    MycateList.clear();
                    Myfootlist.clear();
                    // The "" prefix makes the field a string. A null field shows as the text
                    // "null" rather than throwing.
                    tv1.setText(""+meet.getInfo().getContent());
                    tv2.setText(""+meet.getInfo().getCreated_at());
                    tv3.setText(""+meet.getInfo().getEnd_time());
                    // The cc list is copied item by item into Myfootlists, which the grid adapter
                    // then receives.
                    MycateLists = meet.getInfo().getCc_userids();
                        if (MycateLists.size() > 0)
                        {
                            for (int i = 0; i < meet.getInfo().getCc_userids().size(); i++)
                            {
                                Myfootlists.add(MycateLists.get(i));
                            }
                            // The grid layout, spacing and adapter are set up only when at least
                            // one cc user exists, so with no cc users rv never gets an adapter.
                            rv.setLayoutManager(layoutManager);
                            int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                            rv.addItemDecoration(new SpaceItemDecoration(TaskDetailsActivity.this, space));
                            TaskDetailsAdapter adapter = new TaskDetailsAdapter(Myfootlists);
                            rv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        // The executor list goes into rv1 in the same way, but its adapter
                        // receives MycateList, the list parsed from the response.
                        MycateList = meet.getInfo().getExecutor();
                        if (MycateList.size() > 0)
                        {
                            for (int i = 0; i < MycateList.size(); i++)
                            {
                                Myfootlist.add(MycateList.get(i));
                            }
                            rv1.setLayoutManager(manager1);
                            int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                            rv1.addItemDecoration(new SpaceItemDecoration(TaskDetailsActivity.this, space));
                            TaskDetails1Adapter adapter1 = new TaskDetails1Adapter(MycateList);
                            rv1.setAdapter(adapter1);
                            adapter1.notifyDataSetChanged();
                        }
                        Is_del = meet.getInfo().getIs_del();
                        Is_ok = meet.getInfo().getIs_ok();
                        // The server's flags decide whether the delete and complete actions
                        // appear, so the user sees ll1 and ll3 only when they are allowed.
                        if (Is_del == 0)
                        {
                            ll1.setVisibility(View.GONE);
                        } else
                        {
                            ll1.setVisibility(View.VISIBLE);
                        }
                        if (Is_ok == 0)
                        {
                            ll3.setVisibility(View.GONE);
                        } else
                        {
                            ll3.setVisibility(View.VISIBLE);
                        }
                } else if (TextUtils.equals("2009", meet.getStatus() + ""))
                {
                    // Stored data is cleared first, then the login screen opens and this activity
                    // finishes.
                    perferncesUtils.clearData();
                    startActivity(new Intent(TaskDetailsActivity.this, LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e)
            {
                // Network or parse failures get logged and shown in a toast together with the
                // exception text.
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                Toast.makeText(TaskDetailsActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed)
            {
            }

        });
    }

    /**
     * Posts the task id to the delete endpoint. 1025 shows the server message and closes the
     * screen, 1029 shows the message and stays, and 2009 opens LogingActivity and clears stored
     * data without finishing. Any other status shows a fixed toast.
     */
    private void DelImagess()
    {
        PostRequest Urls1 = OkGo.post("https://www.tasks.example/api/deltask")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", id)
                .isMultipart(true);
        Urls1.execute(new StringCallback()
        {
            @Override
            public void onSuccess(String s, Call call, Response response)
            {
                Log.v("GZM_image", s);
                NewSchedBean meet = gson.fromJson(s, NewSchedBean.class);
                if (TextUtils.equals("1025", meet.getStatus() + ""))
                {
                    Toast.makeText(TaskDetailsActivity.this, "" + meet.getMsg().toString(),Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("1029", meet.getStatus() + ""))
                {
                    Toast.makeText(TaskDetailsActivity.this, "" + meet.getMsg().toString(),Toast.LENGTH_SHORT).show();

                } else if (TextUtils.equals("2009", meet.getStatus()+""))
                {
                    startActivity(new Intent(TaskDetailsActivity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                } else
                {
                    Toast.makeText(TaskDetailsActivity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e)
            {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                Toast.makeText(TaskDetailsActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed)
            {
            }

        });
    }

    /**
     * Posts the task id to the complete endpoint, with the same status handling as DelImagess
     * except that success is 1028. Any other unmatched status shows a different fixed toast.
     */
    private void CompleteImagess()
    {
        PostRequest Urls1 = OkGo.post("https://www.tasks.example/api/completetask")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", id)
                .isMultipart(true);
        Urls1.execute(new StringCallback()
        {
            @Override
            public void onSuccess(String s, Call call, Response response)
            {
                Log.v("GZM_image", s);
                NewSchedBean meet = gson.fromJson(s, NewSchedBean.class);
                // Only 1028 finishes the activity. The caller then sees the completed task
                // disappear from this screen.
                if (TextUtils.equals("1028", meet.getStatus() + ""))
                {
                    Toast.makeText(TaskDetailsActivity.this, "" + meet.getMsg().toString(),Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("1029", meet.getStatus() + ""))
                {
                    Toast.makeText(TaskDetailsActivity.this, "" + meet.getMsg().toString(),Toast.LENGTH_SHORT).show();

                } else if (TextUtils.equals("2009", meet.getStatus()+""))
                {
                    startActivity(new Intent(TaskDetailsActivity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                } else
                {
                    Toast.makeText(TaskDetailsActivity.this, "提交失败!", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e)
            {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                Toast.makeText(TaskDetailsActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed)
            {
            }

        });
    }

}
