/*
 * Registration screen: the user picks a branch, then a department, then a position (and a sub-type
 * of that position when the server lists any), requests an SMS code and submits the form. Clicks
 * land in widgetClick, which checks what must be chosen first and fires OkGo POST requests. Each
 * list request parses the JSON reply with the one shared Gson into parallel name and id lists and
 * passes them to showStudent, which opens a single-column wheel picker. The picker's type argument
 * (1 department, 2 position, 3 branch, 4 sub-type) decides which label and id field a pick writes,
 * and a new branch or department clears what depends on it. Those id fields are read by the next
 * list request and by the registration request, so picks must go branch, department, position.
 */
package com.example.dell.zfqy.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.BranchOfficeBean;
import com.example.dell.zfqy.Bean.MsgBean;
import com.example.dell.zfqy.Bean.PositionBean;
import com.example.dell.zfqy.Bean.RegisterBean;
import com.example.dell.zfqy.Bean.SendRegisterBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivityMvp {
    private TextView pwd3, pwd4, pwd7;
    private EditText pwd6, name, phone_num, pwd, pwd2;
    private LinearLayout login;
    /**
     * Text read from the inputs at click time; widgetClick fills them just before the SMS or
     * registration request that sends them.
     */
    private String PhoneName, PwdNum, phones_num, Pwd2Num, pwd3Num, pwd4Num, pwd6Num;
    /**
     * Each name list is paired with an id list: footlist/cateList, BranchList/BranchIdList, and in
     * the next line PositionList/PositionIdList and TypeWorkList/TypeWorkListIdList, where entry i
     * of the id list is the id of entry i of the name list.
     */
    private List<String> footlist, BranchList, BranchIdList;
    private ArrayList<String> cateList, PositionList, PositionIdList, TypeWorkList, TypeWorkListIdList;
    /**
     * Screen size in pixels, used only to size the picker dialog.
     */
    private int width, height;
    private EditText pwd5;
    private String pwd5Num;
    private Button msgs;
    private RelativeLayout setting;
    /**
     * Id of the picked department, set by a type-1 pick, sent as department_id by the position
     * request and by registration, and cleared when another branch is picked.
     */
    private String DepartmentId;
    private Gson gson;
    /**
     * One timer per screen: it runs 20 000 ms and ticks every 1 000 ms, locking the SMS button
     * while it runs.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(20000, 1000);
    /**
     * Id of the picked position and of its sub-type; the sub-type id becomes "0" when the position
     * has none.
     */
    private String PositionIdListId, TypeWorkListId;
    /**
     * MyBranchIdList holds the picked branch id; MyPosition holds the picked position name so the
     * sub-type pick can append it to the label.
     */
    private String MyBranchIdList, MyPosition;

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.register_activity;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        pwd3 = (TextView) findViewById(R.id.pwd3);
        pwd6 = (EditText) findViewById(R.id.pwd6);
        pwd4 = (TextView) findViewById(R.id.pwd4);
        login = (LinearLayout) findViewById(R.id.login);
        name = (EditText) findViewById(R.id.name);
        pwd5 = (EditText) findViewById(R.id.pwd5);
        pwd7 = (TextView) findViewById(R.id.pwd7);
        phone_num = (EditText) findViewById(R.id.phone_num);
        pwd = (EditText) findViewById(R.id.pwd);
        pwd2 = (EditText) findViewById(R.id.pwd2);
        msgs = (Button) findViewById(R.id.msgs_times);
        setting = (RelativeLayout) findViewById(R.id.setting);
        // Display size is read once here; showStudent uses width as the item width and height / 3
        // as the picker height.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        // Shared by every network callback below to parse replies.
        gson = new Gson();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public void setListener() {
        // The activity is the listener for all six views; widgetClick tells them apart by view id.
        pwd3.setOnClickListener(this);
        pwd4.setOnClickListener(this);
        pwd7.setOnClickListener(this);
        login.setOnClickListener(this);
        msgs.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            //部门
            case R.id.pwd3:
                // The department request sends the branch id as enterprise_id, so no request is
                // made until a branch has been picked.
                if (TextUtils.isEmpty(MyBranchIdList)){
                    Toast.makeText(this, "请先选择分公司!", Toast.LENGTH_SHORT).show();
                }else {
                    postByOkGos();

                }
                break;
            //职位
            case R.id.pwd4:
                pwd3Num = pwd3.getText().toString().trim();
                // This relies on the label still showing the "请选择部门" placeholder. It changes only
                // when a department is picked, and that pick also sets DepartmentId, which the
                // position request needs; picking another branch puts the placeholder back.
                if (TextUtils.equals(pwd3Num, "请选择部门")) {
                    Toast.makeText(this, "请先选择您的部门!", Toast.LENGTH_SHORT).show();
                } else {
                    postByOkGos2();
                }

                break;
            //发送短信验证码
            case R.id.msgs_times:
                // The SMS code goes to the number typed in the `name` field, the same field
                // registration later sends as tel; only emptiness is checked, not the number's
                // form.
                phones_num = name.getText().toString().trim();
                if (TextUtils.isEmpty(phones_num)) {
                    Toast.makeText(this, "手机号不能为空!", Toast.LENGTH_SHORT).show();

                } else {
                    // The countdown starts before the request is sent and runs whatever the reply,
                    // so the button stays locked for 20 s even when sending fails.
                    myCountDownTimer.start();
                    postByOkGos3();
                }
                break;
            //分公司
            case R.id.pwd7:
                // Branches are the first choice and need nothing picked before them.
                postByOkGos4();
                break;
            case R.id.login:
                // The field mapping in the request is: name as tel, phone_num as yzm, pwd5 as
                // name, pwd6 as carded, pwd and pwd2 as password and password_confirmation.
                PhoneName = name.getText().toString().trim();
                PwdNum = pwd.getText().toString().trim();
                Pwd2Num = pwd2.getText().toString().trim();
                phones_num = phone_num.getText().toString().trim();
                pwd3Num = pwd3.getText().toString().trim();
                pwd4Num = pwd4.getText().toString().trim();
                pwd5Num = pwd5.getText().toString().trim();
                pwd6Num = pwd6.getText().toString().trim();
                // The six text inputs must be non-empty and both the department and position
                // labels must differ from their placeholders; the branch is covered because a
                // department can only be picked after one. The two passwords are not compared
                // here, both are sent.
                if (TextUtils.isEmpty(PhoneName) || TextUtils.isEmpty(PwdNum) || TextUtils.isEmpty(pwd6Num) || TextUtils.isEmpty(Pwd2Num) || TextUtils.isEmpty(pwd5Num) || TextUtils.isEmpty(phones_num) || TextUtils.equals(pwd3Num, "请选择部门") || TextUtils.equals(pwd4Num, "请选择职位")) {
                    Toast.makeText(this, "注册项不能为空!", Toast.LENGTH_SHORT).show();

                } else {
                    postByOkGo();
                }


                break;
            default:
                break;
        }
    }

    /**
     * 部门
     */
    private void postByOkGos() {
        // New lists on every click, so opening the picker twice does not repeat entries.
        footlist = new ArrayList<>();
        cateList = new ArrayList<>();
        OkGo.post("https://www.company.example/api/department")
                .tag(this)
                .params("enterprise_id", MyBranchIdList + "")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // A malformed reply throws JsonSyntaxException, which is printed, and
                            // no picker or toast appears.
                            RegisterBean meet = gson.fromJson(s, RegisterBean.class);
                            for (int i = 0; i < meet.getInfo().size(); i++) {
                                footlist.add(meet.getInfo().get(i).getName());
                                // Ids become strings here because the picker hands back strings
                                // for the id fields.
                                cateList.add(meet.getInfo().get(i).getId() + "");
                            }
                            // With an empty department list a toast is shown instead of a picker.
                            if (footlist.size() > 0) {
                                showStudent(RegisterActivity.this, footlist, cateList, 1);

                            } else {
                                Toast.makeText(RegisterActivity.this, "部门列表为空！", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        super.onError(call, response, e);
                    }

                });

    }

    /**
     * 职位
     */
    private void postByOkGos2() {
        // Same pattern as the department request: fresh lists, then a type-2 picker.
        PositionList = new ArrayList<>();
        PositionIdList = new ArrayList<>();
        OkGo.post("https://www.company.example/api/position")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("department_id", DepartmentId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            PositionBean meet = gson.fromJson(s, PositionBean.class);
                            for (int i = 0; i < meet.getInfo().size(); i++) {
                                PositionList.add(meet.getInfo().get(i).getName());
                                PositionIdList.add(meet.getInfo().get(i).getId() + "");
                            }
                            if (PositionList.size() > 0) {
                                showStudent(RegisterActivity.this, PositionList, PositionIdList, 2);

                            } else {
                                Toast.makeText(RegisterActivity.this, "部门列表为空！", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                });

    }

    /**
     * 工种
     */
    private void postByOkGos5() {
        TypeWorkList = new ArrayList<>();
        TypeWorkListIdList = new ArrayList<>();
        // Asks for the sub-types of the position just picked; it runs from the type-2 pick, after
        // PositionIdListId has been set.
        OkGo.post("https://www.company.example/api/getpos")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("id", PositionIdListId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            PositionBean meet = gson.fromJson(s, PositionBean.class);
                            // Only status 0 is handled; any other status leaves TypeWorkListId as
                            // it was and shows nothing.
                            if (meet.getStatus() == 0) {
                                for (int i = 0; i < meet.getInfo().size(); i++) {
                                    TypeWorkList.add(meet.getInfo().get(i).getName());
                                    TypeWorkListIdList.add(meet.getInfo().get(i).getId() + "");
                                }
                                if (meet.getInfo().size() > 0) {
                                    showStudent(RegisterActivity.this, TypeWorkList, TypeWorkListIdList, 4);

                                } else {
                                    // A position without sub-types still needs a tow_id: picking
                                    // one gives status 0 with an empty list, so TypeWorkListId
                                    // becomes "0" and registration sends tow_id 0.
                                    TypeWorkListId = 0 + "";
                                }
                            }


                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                });

    }

    /**
     * 获取分公司
     */
    private void postByOkGos4() {
        // Fresh lists each time, filled only when the reply status is 0, then shown as a type-3
        // picker.
        BranchList = new ArrayList<>();
        BranchIdList = new ArrayList<>();
        OkGo.post("https://www.company.example/api/getenterprise")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            BranchOfficeBean meet = gson.fromJson(s, BranchOfficeBean.class);
                            if (meet.getStatus() == 0) {
                                for (int i = 0; i < meet.getInfo().size(); i++) {
                                    BranchList.add(meet.getInfo().get(i).getName());
                                    BranchIdList.add(meet.getInfo().get(i).getId() + "");
                                }
                                if (BranchList.size() > 0) {
                                    showStudent(RegisterActivity.this, BranchList, BranchIdList, 3);

                                } else {
                                    Toast.makeText(RegisterActivity.this, "部门列表为空！", Toast.LENGTH_SHORT).show();

                                }
                            }


                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                });

    }

    /**
     * 发送短信验证码
     */
    private void postByOkGos3() {
        // phones_num was just read from the `name` field by the msgs_times click.
        OkGo.post("https://www.company.example/api/textmessage")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("tel", phones_num)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            MsgBean meet = gson.fromJson(s, MsgBean.class);
                            // Status is compared as text; status 1998 shows the server's own
                            // message, any other status a fixed failure message.
                            if (TextUtils.equals("1998", meet.getStatus() + "")) {
                                Toast.makeText(RegisterActivity.this, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(RegisterActivity.this, "短信验证码发送失败，请检查网络是否正常!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                });

    }


    /**
     * 注册
     */
    private void postByOkGo() {
        // Every id comes from a picker pick, so the request reflects the last branch, department,
        // position and sub-type chosen.
        OkGo.post("https://www.company.example/api/register")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("tel", PhoneName)
                .params("password", PwdNum)
                .params("password_confirmation", Pwd2Num)
                .params("yzm", phones_num)
                .params("name", pwd5Num)
                .params("department_id", DepartmentId)
                .params("enterprise_id", MyBranchIdList)
                .params("position_id", PositionIdListId)
                .params("tow_id", TypeWorkListId)
                .params("carded", pwd6Num)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            SendRegisterBean meet = gson.fromJson(s, SendRegisterBean.class);
                            // Status 1004 shows the server message and closes the screen; 1000 and
                            // 1034 show fixed texts, 1003 shows the server message and stays, and
                            // anything else shows a generic message.
                            if (TextUtils.equals("1004", meet.getStatus() + "")) {
                                Toast.makeText(RegisterActivity.this, meet.getMsg().toString() + "", Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (TextUtils.equals("1000", meet.getStatus() + "")) {
                                Toast.makeText(RegisterActivity.this, "注册失败,请检查填写是否正确或手机号已经存在!", Toast.LENGTH_SHORT).show();
                            }else if (TextUtils.equals("1034", meet.getStatus() + "")) {
                                Toast.makeText(RegisterActivity.this, "非法用户,不是本公司员工禁止注册!", Toast.LENGTH_SHORT).show();
                            } else if (TextUtils.equals("1003", meet.getStatus() + "")) {
                                Toast.makeText(RegisterActivity.this, meet.getMsg().toString() + "", Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(RegisterActivity.this, "填写信息不合规，请检查后重新填写!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        super.onError(call, response, e);
                    }

                });

    }


    /**
     * Drives the SMS button's countdown label and its clickable state.
     */
    private class MyCountDownTimer extends CountDownTimer {


        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            msgs.setClickable(false);
            // Integer division drops the remainder, so 14 980 ms left shows 14 seconds.
            msgs.setText(millisUntilFinished / 1000 + "s后获取");
        }

        @Override
        public void onFinish() {
            // On finish the label resets and the button accepts clicks again.
            msgs.setText("重新获取验证码");
            msgs.setClickable(true);
        }

    }


    /**
     * Opens a wheel picker over footlist; the picked index is read from both footlist and
     * cateList, so the two must be equal in length and order, and type picks the field to update.
     */
    public void showStudent(Activity mActivity, final List<String> footlist, final List<String> cateList, final int type) {
        String aa = footlist.toString();
        Log.v("GZM", aa);
        // Nothing opens for an empty list, a null first name, or a first name equal to the text
        // "null".
        if (footlist.size() > 0 && footlist.get(0) != null) {
            if (TextUtils.equals("null", footlist.get(0))) {
                return;
            }
            SinglePicker<String> picker = new SinglePicker<String>(mActivity, footlist);
            // Looping wheel with the first entry preselected, spanning the screen width.
            picker.setCanLoop(true);
            picker.setLineVisible(true);
            picker.setTextSize(12);
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setWeightEnable(true);
            picker.setItemWidth(width);
            picker.setWeightWidth(1.0f);
            // A third of the screen height, so a 1920-pixel screen gives a 640-pixel picker.
            picker.setHeight(height / 3);
            picker.setSelectedTextColor(Color.BLACK);
            picker.setUnSelectedTextColor(getResources().getColor(R.color.home_activity));
            picker.setOnSingleWheelListener(new OnSingleWheelListener() {
                @Override
                public void onWheeled(int index, String item) {
                }
            });
            // index points into both the name list and the id list given to showStudent.
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    //部门
                    if (type == 1) {
                        // The old DepartmentId is compared before being replaced, so picking the
                        // same department again keeps the position and sub-type.
                        pwd3.setText(footlist.get(index));
                        // Another department has other positions, so the position is picked again.
                        if (!TextUtils.equals(DepartmentId, cateList.get(index))) {
                            pwd4.setText("请选择职位");
                            PositionIdListId = null;
                            TypeWorkListId = null;
                        }
                        DepartmentId = cateList.get(index);
                        //职位
                    } else if (type == 2) {
                        // Kept so a later sub-type pick can build the "sub-type-position" label.
                        MyPosition = footlist.get(index);
                        pwd4.setText(footlist.get(index));
                        PositionIdListId = cateList.get(index);
                        // Picking a position fetches its sub-types right away; this either opens a
                        // type-4 picker or sets TypeWorkListId to "0".
                        postByOkGos5();
                        //分公司
                    } else if (type == 3) {
                        // The old MyBranchIdList is compared before being replaced; the same
                        // branch keeps its department and position.
                        pwd7.setText(footlist.get(index));
                        // Another branch has other departments, so department and position are
                        // picked again.
                        if (!TextUtils.equals(MyBranchIdList, cateList.get(index))) {
                            pwd3.setText("请选择部门");
                            DepartmentId = null;
                            pwd4.setText("请选择职位");
                            PositionIdListId = null;
                            TypeWorkListId = null;
                        }
                        MyBranchIdList = cateList.get(index);
                        //工种
                    } else if (type == 4) {
                        // The label shows the sub-type and position joined by a dash, for example
                        // "A-B" for sub-type A under position B.
                        pwd4.setText(footlist.get(index) + "-" + MyPosition);
                        TypeWorkListId = cateList.get(index);
                    }

                }
            });
            // The dismiss listener is set after show and does nothing.
            picker.show();
            picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                }
            });
        }

    }


}
