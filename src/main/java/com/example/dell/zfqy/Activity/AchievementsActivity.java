/*
 * Drives a screen for filing a monthly performance review: the user enters up to five key
 * indicators, picks a month and cc recipients, and submits them with the approver chain to the
 * server. On start, initView reads the token and user id from preferences, builds the indicator
 * list and fetches the approvers, whose ids end up comma-joined in type. Each indicator edit
 * arrives through SavedEdit, which stores title, content and weight in the data map under keys
 * suffixed by the row position and keeps a running total in maxs. The cc picker fills
 * Myapproverpidlist1 and type1, the month picker sets Mydata, and pottingJSONArray2 turns data
 * into jsonArray, checks the total, the month and the cc list, then calls SendImage to post
 * everything.
 */
package com.example.dell.zfqy.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.example.dell.zfqy.Adapter.AchieveMentAdapter1;
import com.example.dell.zfqy.Adapter.FruitAdapter;
import com.example.dell.zfqy.Adapter.FruitAdapter1;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.Approver1Bean;
import com.example.dell.zfqy.Bean.ApproverBean;
import com.example.dell.zfqy.Bean.SendLeaveBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.Utils.LoadingDialog;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as AchieveMentAdapter1.SaveEditListener, so SavedEdit is the entry point for indicator
 * edits coming from the list rows.
 */
public class AchievementsActivity extends BaseActivityMvp implements AchieveMentAdapter1.SaveEditListener {
    /**
     * Number of indicator rows shown; starts at 1, grows by one per tap on tv up to 5, and bounds
     * the loops in SavedEdit and pottingJSONArray2.
     */
    private int indicatorCount = 1;
    private TextView tv,tv1,tv2,tv6;
    private RecyclerView rv,rv1,rv2;
    private  ArrayList<String> list = new ArrayList<>();
    /**
     * Reused across submits: pottingJSONArray2 writes indices 0 to indicatorCount + 1 with
     * put(index, ...), overwriting earlier entries instead of appending.
     */
    private JSONArray jsonArray = new JSONArray();
    private GridLayoutManager layoutManager,layoutManager1;
    /**
     * type holds the comma-joined approver ids sent as approval_id, type1 the comma-joined cc ids
     * sent as cc_userids; App_token goes into the Bearer header of every request.
     */
    private String department_id,UserId,Username,type,type1,App_token;
    private LinearLayout ll1;
    private ArrayList<String> approverlist = new ArrayList<>();
    private ArrayList<String> approverpslist = new ArrayList<>();
    private ArrayList<String> approverpidlist = new ArrayList<>();
    private ArrayList<String> approverpidlevellist = new ArrayList<>();
    /**
     * Indicator fields keyed as title0, content0, weight0, title1 and so on, where the number is
     * the row position.
     */
    private HashMap<String, String> data;
    private ArrayList<String> upData;
    private JSONObject jsonObject,jsonObject1,jsonObject2,jsonObjectAll,json ;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private LoadingDialog loadingDialog;
    private String parameter1;
    private String parameter5;
    private SimpleDateFormat format;
    private ArrayList<File> MyDatefiles = new ArrayList<>();
    /**
     * Value from DateUtils.getSecondTimestamp for the picked month, sent as jxdate; it stays 0
     * until a month is chosen.
     */
    private long Mydata;
    private TextView maxs;
    private RelativeLayout setting;
    private ArrayList<String> ccuserlist = new ArrayList<>();
    private ArrayList<String> ccuseridlist = new ArrayList<>();
    /**
     * Names of picked cc users, used for the duplicate check and as the list shown in rv2.
     */
    private ArrayList Myapproverpslist1 = new ArrayList<>();
    /**
     * Ids of picked cc users in pick order; submission needs at least one.
     */
    private ArrayList Myapproverpidlist1 = new ArrayList<>();

    private ArrayList<Integer> weightlist= new ArrayList<Integer>();
    private TimePickerView pvTime;
    private int maxScore;
    private int indicatorLimit = 10;
    /**
     * Registered on every adapter built in setDate; the body is empty, so item clicks have no
     * effect here.
     */
    AchieveMentAdapter1.OnPlayClickListener onItemActionClick = new AchieveMentAdapter1.OnPlayClickListener() {

        @Override
        public void onItemClick(int position, int actionId, String stunoo) {

        }

    };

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
        return R.layout.achievments_actvity;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(AchievementsActivity.this);
        // Missing keys fall back to an empty string, which would leave the Bearer header with no
        // token.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        department_id = perferncesUtils.getValue("department_id", "");
        Username = perferncesUtils.getValue("Username", "");
        data =new HashMap<>();
        upData =new ArrayList<>();
        data.clear();
        upData.clear();

        tv = (TextView) findViewById(R.id.tv);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv6 = (TextView) findViewById(R.id.tv6);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        rv2 = (RecyclerView) findViewById(R.id.rv2);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        maxs = (TextView) findViewById(R.id.maxs);
        setting = (RelativeLayout) findViewById(R.id.setting);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Five-column grids: layoutManager for the approver row rv1, layoutManager1 for the cc row
        // rv2.
        layoutManager = new GridLayoutManager(this, 5);
        layoutManager1 = new GridLayoutManager(this, 5);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Shown just before SendImage runs and dismissed in both its success and error callbacks.
        loadingDialog = new LoadingDialog(this, "申请发送中...", R.mipmap.ic_dialog_loading);
        // setDate builds the indicator rows first; SendImages then fetches approvers
        // asynchronously, so type stays null until that reply arrives.
        setDate();
        SendImages();

    }

    /**
     * 动态添加控件
     */
    private  void setDate(){
        //禁止竖向滑动
        LinearLayoutManager manager = new LinearLayoutManager(AchievementsActivity.this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv.setLayoutManager(manager);
        inData();
        // A new adapter is built on every call with the current indicatorCount and the same data
        // map, so values already keyed by position are handed to it again.
        AchieveMentAdapter1 chapterAdapter = new AchieveMentAdapter1(this, indicatorCount, data,list);
        chapterAdapter.setHasStableIds(true);
        chapterAdapter.notifyDataSetChanged();
        rv.setAdapter(chapterAdapter);
        chapterAdapter.setOnPlayClickListener(onItemActionClick);
    }
    private  void  inData(){
    }

    @Override
    public void setListener() {
        tv.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv6.setOnClickListener(this);
        ll1.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv:
                //追加指标
                if (indicatorCount < 5) {
                    indicatorCount ++;
                    setDate();
                } else {
                    Toast.makeText(this, "关键指标不能超过5个!", Toast.LENGTH_SHORT).show();
                }
                break;
            // Submission path: builds jsonArray and posts it only if every check in
            // pottingJSONArray2 passes.
            case R.id.tv2:
                //拼接数据

                pottingJSONArray2();
                break;
            case R.id.tv6:
                // Opens a year-and-month picker; the chosen month sets tv6 and Mydata.
                showDateDialog(1);
                break;
            // Each tap fetches the cc list from the server again and opens the picker on the fresh
            // list.
            case R.id.ll1:
                //添加多个抄送人
                SendImages(2);
                break;
            case R.id.setting:
                finish();
                break;
            default:
        }
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Receives one edited field of row postion: type 1 stores a title, 2 a content and 3 a weight,
     * which also recomputes the total shown in maxs.
     */
    @Override
    public void SavedEdit(int postion, String contents,int type) {
        //每项的赋值
        //将上面的单项的数达到当前的动态view里面
        totalScore =10;
        try {
            if(type == 1){
                data.put("title"+postion,contents);
            }else  if(type == 2){
                data.put("content"+postion,contents);
            }else  if(type == 3){
                // A weight over 100 or equal to 0 is refused with a toast and not stored, so any
                // earlier weight for that row stays in data; text that is not an integer throws
                // NumberFormatException, caught below, and nothing is stored.
                if( Integer.parseInt(contents) > 100){
                    Toast.makeText(this,"评分单项不能大于100,请重新填写!",Toast.LENGTH_SHORT).show();
                }else if( Integer.parseInt(contents) ==0){
                    Toast.makeText(this,"单项评分不能为0，请重新填写!",Toast.LENGTH_SHORT).show();
                }else {
                    data.put("weight" + postion, contents);
                    //计算总分
                    for (int i = 0; i < indicatorCount; i++) {
                        // Every index from 0 to indicatorCount - 1 is summed. A weight not
                        // entered yet adds nothing, so maxs shows the total entered so far.
                        if (data.get("weight" + i) != null) {
                            totalScore = Integer.parseInt("" + data.get("weight" + i)) + totalScore;
                        }
                    }
                    // The total is only redrawn after a weight is accepted; title and content
                    // edits leave maxs as it was.
                    maxs.setText("" + totalScore);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 提交绩效
     */
    public void SendImage() {
        // Posts the review as a multipart form: jxdate is Mydata, zhib the text of jsonArray,
        // cc_userids type1, users_id the stored UserId and approval_id type.
        PostRequest post = OkGo.<String>post("https://www.company.example/api/addjx")
                .tag(this)
                .isMultipart(true)
                .headers("Authorization","Bearer "+ App_token)
                .params("jxdate", Mydata)
                .params("zhib", "" + jsonArray)
                .params("cc_userids", "" + type1)
                .params("users_id", "" + UserId)
                .params("approval_id", "" + type);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                SendLeaveBean meet = gson.fromJson(s, SendLeaveBean.class);
                loadingDialog.dismiss();
                // Status 1018 is the only success: the server message is shown and the screen
                // closes. 2009 opens the login screen and closes this one; any other status keeps
                // the screen open so the form can be corrected.
                if (TextUtils.equals("1018", "" + meet.getStatus())) {
                    Toast.makeText(AchievementsActivity.this, "" + meet.getMsg().toString(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if(meet.getStatus() == 2009) {
                    startActivity(new Intent(AchievementsActivity.this, LogingActivity.class));
                    finish();
                }else{
                    Toast.makeText(AchievementsActivity.this, "申请失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The dialog shown in pottingJSONArray2 is dismissed here too, so a failed request
                // does not leave it on screen.
                loadingDialog.dismiss();
                Log.v("GZM_e", e + "");
                Toast.makeText(AchievementsActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    //----审批人
    private void SendImages() {
        // Fetches the approver chain for this form; type_id is a fixed form value.
        PostRequest post = OkGo.<String>post("https://www.company.example/api/approvaluser")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("type_id","10")
                .isMultipart(true);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                Approver1Bean meet = gson.fromJson(s, Approver1Bean.class);
                // The lists are cleared before the status check, so an error reply also leaves
                // them empty.
                approverlist.clear();
                approverpidlevellist.clear();
                approverpidlist.clear();
                if (TextUtils.equals("0", "" + meet.getStatus())) {//正确
                    //开始解析

                    if (meet.getInfo().size() > 0){
                        for (int i=0;i<meet.getInfo().size();i++){
                            approverlist.add(""+meet.getInfo().get(i).getName());
                            approverpidlist.add(""+meet.getInfo().get(i).getId());
                            approverpidlevellist.add(""+meet.getInfo().get(i).getLevel());
                        }
                        // Overwritten at the end of this block, so the joined levels are not what
                        // gets sent.
                        type = TextUtils.join(",", approverpidlevellist);
                        rv1.setLayoutManager(layoutManager);
                        // Spacing in pixels from a dimension resource, placed between grid cells.
                        int spanCount = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(AchievementsActivity.this, spanCount));
                        final FruitAdapter adapter = new FruitAdapter(approverlist);
                        rv1.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // This is the value sent as approval_id; for ids 3 and 8 it is "3,8".
                        type = TextUtils.join(",", approverpidlist);

                    }
                } else if(TextUtils.equals("2009", ""+meet.getStatus())){
                    // On 2009 the login screen is opened and stored preferences are cleared, but
                    // this screen is not finished.
                    startActivity(new Intent(AchievementsActivity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",e+"");
                Toast.makeText(AchievementsActivity.this, "接口崩溃，服务器异常，请求失败！"+e, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                //这里回调上传进度(该回调在主线程,可以直接更新ui)
            }
        });
    }
    /**
     * 查询抄送人列表
     */
    private void SendImages(int num) {
        // Fetches cc candidates; num is passed through unchanged to showStudentss.
        PostRequest post = OkGo.<String>post("https://www.company.example/api/ccuser")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApproverBean meet = gson.fromJson(s, ApproverBean.class);
                if (TextUtils.equals("0", "" + meet.getStatus())) {
                    // Names and ids are cleared and refilled together, so index i in each list
                    // refers to the same person, which the picker relies on when it maps a picked
                    // index to an id.
                    ccuserlist.clear();
                    ccuseridlist.clear();
                    //开始解析
                    if (meet.getInfo().size() > 0){
                        for (int i=0;i<meet.getInfo().size();i++){
                            ccuserlist.add(""+meet.getInfo().get(i).getName());
                            ccuseridlist.add(""+meet.getInfo().get(i).getId());
                        }
                        showStudentss(AchievementsActivity.this, ccuserlist,ccuseridlist,num);
                    }
                } else if(TextUtils.equals("2009", ""+meet.getStatus())){
                    startActivity(new Intent(AchievementsActivity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                } else{
                    // Any status other than 0 or 2009 shows the message that the department has no
                    // administrator.
                    Toast.makeText(AchievementsActivity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",e+"");
                Toast.makeText(AchievementsActivity.this, "失败！"+e, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                //这里回调上传进度(该回调在主线程,可以直接更新ui)
            }
        });
    }
    /**
     * 选择抄送人
     */
    public void showStudentss(Activity mActivity, final ArrayList<String> approverslist, final ArrayList<String> approverMyidlist, final int num) {

        // Wheel picker over the cc names; the picked index is looked up in both lists passed in.
        SinglePicker<String> picker = new SinglePicker<>(mActivity, approverslist);
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);
        picker.setTextSize(12);
        // Starts on the first entry; the caller only opens the picker when the list is non-empty,
        // so index 0 exists.
        picker.setSelectedIndex(0);
        picker.setWheelModeEnable(false);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(this.getResources().getColor(R.color.line3));
        picker.setUnSelectedTextColor(this.getResources().getColor(R.color.line5));
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // Duplicates are detected by name, not by id.
                String datas = "" + approverslist.get(index);
                boolean contains = Myapproverpslist1.contains(datas);
                if(contains) {

                    Toast.makeText(AchievementsActivity.this, "您已添加过此人!", Toast.LENGTH_SHORT).show();
                }else{

                    // The name is added before the size check, so the check counts the new pick:
                    // picks one to four get their id recorded and the row redrawn, while from the
                    // fifth on the name stays in Myapproverpslist1 but no id is added and a limit
                    // toast appears.
                    Myapproverpslist1.add(approverslist.get(index));
                    rv2.setLayoutManager(layoutManager1);
                    if(Myapproverpslist1.size()<5){
                        int spacing1 = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv2.addItemDecoration(new SpaceItemDecoration(AchievementsActivity.this, spacing1));
                        rv2.setHasFixedSize(true);
                        rv2.setNestedScrollingEnabled(false);
                        // A new FruitAdapter1 backed by Myapproverpslist1 is set on each accepted
                        // pick.
                        final FruitAdapter1 adapter1 = new FruitAdapter1(Myapproverpslist1);
                        rv2.setAdapter(adapter1);
                        adapter1.notifyDataSetChanged();
                        Myapproverpidlist1.add(approverMyidlist.get(index));
                        if (Myapproverpidlist1.size()>0){
                            // Comma-joined cc ids, such as "4,7", sent as cc_userids.
                            type1 = TextUtils.join(",", Myapproverpidlist1);
                        }
                    }else{
                        Toast.makeText(AchievementsActivity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });

        picker.show();

    }
    /**
     * 转时间日期转时间戳
     */

    private void showDateDialog(int pickerType) {
        // The select callback fires when the user confirms: tv6 shows the formatted month and
        // Mydata gets the timestamp. Only the year and month columns are enabled, and the picker
        // opens on the current date.
        pvTime = new TimePickerBuilder(AchievementsActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv6.setText("" + getTime(date));
                Mydata = DateUtils.getSecondTimestamp(date);
                Log.v("MyData_________________", "" + Mydata);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Gives a four-digit year, a dash and a two-digit month; after this tv6 no longer shows
        // the prompt text that pottingJSONArray2 checks for.
        format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }
    /**
     * 拼接json数据0
     */
    private int totalScore=0;//总分
    /**
     * Builds jsonArray from data and runs the checks in order: month chosen, total exactly 100,
     * month again, at least one cc user; only then is the dialog shown and SendImage called.
     */
    public void pottingJSONArray2() {

        try {
            // A field never entered becomes the text "null", since data.get returns null for a
            // missing key and "" + null yields that string.
            for (int i = 0; i < indicatorCount; i++) {
                jsonObject = new JSONObject();
                jsonObject.put("title", "" + data.get("title" + i));
                jsonObject.put("weight", "" + data.get("weight" + i));
                jsonObject.put("content", "" + data.get("content" + i));
                // type 0 marks user-entered indicators; the two fixed entries below use type 1.
                jsonObject.put("type", "0");//0
                jsonArray.put(i, jsonObject);
            }
            jsonObject1 = new JSONObject();
            jsonObject1.put("title", "总结上报");
            jsonObject1.put("weight", "5");
            jsonObject1.put("content", "按时限和要求完成");
            jsonObject1.put("type", "1");//1
            // The fixed entries follow the indicators at indicatorCount and indicatorCount + 1;
            // with 3 indicators they sit at indices 3 and 4.
            jsonArray.put(indicatorCount,jsonObject1);
            jsonObject2 = new JSONObject();
            jsonObject2.put("title", "团队合作");
            jsonObject2.put("weight", "5");
            jsonObject2.put("content", "按时限和要求完成");
            jsonObject2.put("type", "1");//1
            jsonArray.put(indicatorCount + 1,jsonObject2);
            parameter1 = tv6.getText().toString();
            parameter5 = maxs.getText().toString();
              // maxs must hold an integer; otherwise parseInt throws, the catch below prints it,
              // and no message or request follows.
              maxScore = Integer.parseInt("" + parameter5);
           // The month check relies on tv6 still showing its prompt text when no month has been
           // picked.
           if (TextUtils.equals("请选择", parameter1)) {
               Toast.makeText(this, "必选项和必填项不能为!", Toast.LENGTH_SHORT).show();
           } else if (jsonArray.length() > 0) {
               // The total, including the fixed 10, must be exactly 100 to go on.
               if (maxScore > 100) {
                   Toast.makeText(this, "绩效分不能大于100!", Toast.LENGTH_SHORT).show();
               } else if (maxScore < 100) {
                   Toast.makeText(this, "绩效分不能小于100!", Toast.LENGTH_SHORT).show();
               } else {
                   if (TextUtils.equals("请选择", parameter1)) {
                       Toast.makeText(this, "您还没选择绩效月份!", Toast.LENGTH_SHORT).show();
                   }else{
                       // At least one cc id is required before the request is sent.
                       if (Myapproverpidlist1.size() > 0) {
                           loadingDialog.show();
                           SendImage();
                       } else {
                           Toast.makeText(this, "抄送人不能为空!", Toast.LENGTH_SHORT).show();
                       }
                   }

               }
           } else {
               Toast.makeText(this, "关键指标不能为空!", Toast.LENGTH_SHORT).show();
           }
           Log.d(TAG, "jsonObjectAll:" + jsonArray);
       } catch (Exception e) {
        e.printStackTrace();
      }
    }
}
