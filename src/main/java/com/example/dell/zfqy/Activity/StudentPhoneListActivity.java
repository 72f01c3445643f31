/*
 * Shows the user's groups and group members in two lists and opens RongIM chats from them. On
 * start, Login fetches the groups into lv1 and Logins fetches the members into lv. The two
 * requests run independently, and each fills only its own list. The same data backs the activity's
 * role as RongIM user and group info provider. Members are kept as Friend entries keyed by phone
 * number and groups as Friends entries keyed by group id, and getUserInfo and getGroupInfo search
 * those lists. Tapping a row starts a private chat by phone number or a group chat by group id.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.example.dell.zfqy.Adapter.StudentPhoneListAdapter;
import com.example.dell.zfqy.Adapter.StudentPhoneListAdapters;
import com.example.dell.zfqy.Base.BaseActivity;
import com.example.dell.zfqy.Bean.Friend;
import com.example.dell.zfqy.Bean.Friends;
import com.example.dell.zfqy.Bean.UserChatsBean;
import com.example.dell.zfqy.Bean.UserGroupBean;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class StudentPhoneListActivity extends BaseActivity implements RongIM.UserInfoProvider, RongIM.GroupInfoProvider,
        View.OnTouchListener {
    private ListView lv,lv1;
    private RelativeLayout setting;
    private Handler mHandler = new Handler();
    private StudentPhoneListAdapter adapter;
    private StudentPhoneListAdapters adapters;
    private Gson gson;
    private ScrollView sl;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * footlist backs the lv adapter and its click handler, so row positions index straight into
     * it.
     */
    private List<UserChatsBean.InfoEntity.ListEntity> footlist = new ArrayList<>();
    private List<Friends> hdLists = new ArrayList<>();
    /**
     * Lookup source for getUserInfo, with the phone number as the user id.
     */
    private List<Friend> hdList = new ArrayList<>();
    private String  App_token, Username, classid, IMData, GroupId, TeaGroupId, GroupName;
    private String tGroupName, parlistData;
    private int info;
    /**
     * Lookup source for getGroupInfo, filled in parallel with GroupList.
     */
    private List<Friends> GroupHdLists = new ArrayList<>();

    private List<UserChatsBean.InfoEntity.ListEntity> MyhdLists = new ArrayList<>();
    private List<String> GroupNameLists = new ArrayList<>();

    /**
     * Backs the lv1 adapter; its click handler indexes it by row position.
     */
    private ArrayList<UserGroupBean.InfoBean> GroupList = new ArrayList<>();

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
        }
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
        return R.layout.activity_studentphone_list;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(StudentPhoneListActivity.this);
        App_token = perferncesUtils.getValue("App_token", "");
        Username = perferncesUtils.getValue("Username", "");
        lv = (ListView) findViewById(R.id.lv);
        lv1 = (ListView) findViewById(R.id.lv1);
        sl = (ScrollView) findViewById(R.id.sl);
        setting = (RelativeLayout) findViewById(R.id.setting);
        Login();
        Logins();
        // Scrolls the outer ScrollView back to its top when the screen opens.
        sl.smoothScrollTo(0, 0);
    }

    private void Login() {
        // Both lists must start empty so that GroupList.get(i) in the loop below is the group that
        // was just appended.
        GroupList.clear();
        GroupHdLists.clear();
        OkGo.post("https://www.api-host.example/api/grouplist")     // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        UserGroupBean meet = gson.fromJson(s, UserGroupBean.class);
                        // Only status "0" fills the list. Any other status, or an empty group
                        // list, leaves lv1 without an adapter.
                        if (TextUtils.equals("0", meet.getStatus() + "")) {//请求成功
                            if (meet.getInfo().size() > 0) {//有群组
                                for (int i = 0; i < meet.getInfo().size(); i++) {
                                    GroupList.add(meet.getInfo().get(i));
                                    // Groups are stored with an empty portrait string, which
                                    // getGroupInfo later passes to Uri.parse.
                                    GroupHdLists.add(new Friends(GroupList.get(i).getGroup_id() + "", GroupList.get(i).getGroup_name() + "", ""));
                                }
                                adapters = new StudentPhoneListAdapters(StudentPhoneListActivity.this, GroupList);
                                lv1.setAdapter(adapters);
                                adapters.notifyDataSetChanged();

                                lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The row position indexes GroupList, the same list given
                                        // to the adapter.
                                        String UserId = GroupList.get(position).getGroup_id();
                                        String Name = GroupList.get(position).getGroup_name();
                                        // Rows whose group id is an empty string open nothing.
                                        if (!UserId.equals("") && RongIM.getInstance() != null) {
                                            RongIM.getInstance().startGroupChat(StudentPhoneListActivity.this, UserId, Name);
                                        }
                                    }
                                });
                            }
                        }
                        // This registration runs on every successful response, even when the
                        // status is not "0" or there are no groups.
                        RongIM.setUserInfoProvider(StudentPhoneListActivity.this, true);
                        RongIM.setGroupInfoProvider(StudentPhoneListActivity.this, true);
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    private void GetTeacherData(UserChatsBean meet) {
        footlist.clear();
        MyhdLists.clear();

        // Replaces the list with the one from the response; footlist receives a copy of its
        // entries, and that copy is what the adapter uses.
        MyhdLists = meet.getInfo().getList();
        if (MyhdLists.size() > 0) {
            for (int j = 0; j < MyhdLists.size(); j++) {
                footlist.add(MyhdLists.get(j));
                String tel = footlist.get(j).getTel();
                String name = footlist.get(j).getName();
                // The "" + concatenation turns a null value into the text "null", so a member with
                // no phone number gets the user id "null".
                hdList.add(new Friend("" + tel, "" + name, ""));
            }
            // Registers again, so whichever request finishes first also makes this activity the
            // provider.
            RongIM.setUserInfoProvider(StudentPhoneListActivity.this, true);
            RongIM.setGroupInfoProvider(StudentPhoneListActivity.this, true);
            RongIM.getInstance().setMessageAttachedUserInfo(true);

            adapter = new StudentPhoneListAdapter(this, footlist);
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The phone number serves as the chat's user id, matching the ids stored in
                    // hdList.
                    String UserId = footlist.get(position).getTel();
                    String Name = footlist.get(position).getName();
                    if (!UserId.equals("") && RongIM.getInstance() != null) {
                        RongIM.getInstance().startPrivateChat(StudentPhoneListActivity.this, UserId, Name);
                    }
                }
            });//点击打开融云对话
        }
    }

    private void Logins() {
        OkGo.post("https://www.api-host.example/api/groupmembers")     // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        UserChatsBean meet = gson.fromJson(s, UserChatsBean.class);
                        if (TextUtils.equals("0", meet.getStatus() + "")) {
                            GetTeacherData(meet);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        // Only lv gets the touch listener; because onTouch returns false, the ListView still
        // scrolls and handles clicks.
        lv.setOnTouchListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public Group getGroupInfo(String s) {
        // s is the group id that RongIM is asking about.
        Log.v("ssssssssssssss", s);
        Group groupInfo = null;
        try {
            for (Friends i : GroupHdLists) {
                if (!TextUtils.isEmpty(i.getUserId())) {
                    if (i.getUserId() == null) {
                        break;
                    }
                }
                // Ids are compared exactly, and the first matching entry wins.
                if (i.getUserId().equals(s)) {
                    // Because Login stores an empty portrait, the Group is built with Uri.parse of
                    // an empty string.
                    groupInfo = new Group(i.getUserId(), i.getName(), Uri.parse(i.getPortraitUri()));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns null when no entry matches; any exception is printed and the result found so far
        // is returned.
        return groupInfo;
    }

    @Override
    public UserInfo getUserInfo(String s) {
        try {
            // The size check only skips the loop when no members have been loaded yet.
            if (hdList.size() > 0)
                for (Friend i : hdList) {
                    // 跳过没有id的联系人
                    if (TextUtils.isEmpty(i.getUserId())) {
                        continue;
                    }
                    // The id RongIM passes in must equal a stored phone number for a match.
                    if (i.getUserId().equals(s)) {
                        // The "" + concatenation keeps null fields from reaching the UserInfo
                        // constructor as null; they become the text "null" instead.
                        return new UserInfo(i.getUserId() + "", i.getName() + "", Uri.parse(i.getPortraitUri() + ""));
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null tells the caller that no member with this id is known.
        return null;
    }
}
