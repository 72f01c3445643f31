/*
 * Presents a grid of shortcut tiles that each open one feature screen: applications, approvals,
 * logs, contacts, clock-in, contracts, meetings and more. initView reads the Openmeeting flag from
 * preferences and looks up the eighteen tile layouts. setListener then registers this fragment as
 * the click listener on every tile, so it depends on initView having found them first. onClick
 * maps the clicked view's id to an activity to start, and only the meeting tile is gated by the
 * stored flag.
 */
package com.example.dell.zfqy.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.dell.zfqy.Activity.AuditedActvity;
import com.example.dell.zfqy.Activity.BusinessTravelActivity;
import com.example.dell.zfqy.Activity.ContractActvity;
import com.example.dell.zfqy.Activity.GoOutActivity;
import com.example.dell.zfqy.Activity.IReceivedActvity;
import com.example.dell.zfqy.Activity.JournalActivity;
import com.example.dell.zfqy.Activity.LeaveActvity;
import com.example.dell.zfqy.Activity.MOvertimeActivity;
import com.example.dell.zfqy.Activity.MeetingActvity;
import com.example.dell.zfqy.Activity.MyAchievementsActivity;
import com.example.dell.zfqy.Activity.MySendActvity;
import com.example.dell.zfqy.Activity.MyToDeAuditedActvity;
import com.example.dell.zfqy.Activity.OfficialSealActivity;
import com.example.dell.zfqy.Activity.PurchaseActivity;
import com.example.dell.zfqy.Activity.ReimbursementActvity;
import com.example.dell.zfqy.Activity.ReserveFundActivity;
import com.example.dell.zfqy.Activity.StudentPhoneListActivity;
import com.example.dell.zfqy.Activity.TestSituationPunchActivity;
import com.example.dell.zfqy.Base.BaseFragment;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;

public class TabFragment2 extends BaseFragment implements View.OnClickListener{
    private SharedPreferencesUtil perferncesUtils;
    /**
     * Read once in initView, so a change to the stored flag is not seen until the view is created
     * again.
     */
    private String Openmeeting;
    /**
     * Each field is one tile whose name matches its layout id, except goOut, which is go_out.
     */
    private LinearLayout yz,fq,dsp,qj,jb,cc,rz,cg,bx,yq,dk,ysp,chat,mymeet,goOut,contract,achievements,wsd;
    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView(View v) {
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        // The empty default means a missing flag counts as no meeting permission.
        Openmeeting = perferncesUtils.getValue("Openmeeting","");

        fq = v.findViewById(R.id.fq);
        dsp = v.findViewById(R.id.dsp);
        qj = v.findViewById(R.id.qj);
        jb = v.findViewById(R.id.jb);
        cc = v.findViewById(R.id.cc);
        rz = v.findViewById(R.id.rz);
        cg = v.findViewById(R.id.cg);
        bx = v.findViewById(R.id.bx);
        yq = v.findViewById(R.id.yq);
        dk = v.findViewById(R.id.dk);
        yz = v.findViewById(R.id.yz);
        ysp=v.findViewById(R.id.ysp);
        chat=v.findViewById(R.id.chat);
        mymeet=v.findViewById(R.id.mymeet);
        goOut=v.findViewById(R.id.go_out);
        contract=v.findViewById(R.id.contract);
        achievements=v.findViewById(R.id.achievements);
        wsd=v.findViewById(R.id.wsd);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment2;
    }

    @Override
    protected void setListener() {

        // A tile only responds if it is found in initView, registered here and handled in onClick;
        // adding a tile needs all three plus the layout id.
        fq.setOnClickListener(this);
        qj.setOnClickListener(this);
        jb.setOnClickListener(this);
        cc.setOnClickListener(this);
        rz.setOnClickListener(this);
        cg.setOnClickListener(this);
        bx.setOnClickListener(this);
        yq.setOnClickListener(this);
        dk.setOnClickListener(this);
        ysp.setOnClickListener(this);
        mymeet.setOnClickListener(this);
        goOut.setOnClickListener(this);
        dsp.setOnClickListener(this);
        chat.setOnClickListener(this);
        contract.setOnClickListener(this);
        achievements.setOnClickListener(this);
        wsd.setOnClickListener(this);
        yz.setOnClickListener(this);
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

    /** 点击监听事件 */
    @Override
    public void onClick(View v) {
        // Every case starts its activity with no extras; an id with no case does nothing.
        switch (v.getId()) {
            //我的成果
            case R.id.achievements:
                startActivity(new Intent(mActivity,MyAchievementsActivity.class));
                break;
            //报销申请
            case R.id.bx:
                startActivity(new Intent(mActivity,ReimbursementActvity.class));
                break;
            //出差申请
            case R.id.cc:
                startActivity(new Intent(mActivity,BusinessTravelActivity.class));
                break;
            //采购申请
            case R.id.cg:
                startActivity(new Intent(mActivity,PurchaseActivity.class));
                break;
            //职员通讯录
            case R.id.chat:
                startActivity(new Intent(mActivity,StudentPhoneListActivity.class));
                break;
            //我的合同
            case R.id.contract:
                startActivity(new Intent(mActivity,ContractActvity.class));
                break;
            //打卡
            case R.id.dk:
                startActivity(new Intent(mActivity,TestSituationPunchActivity.class));
                break;
            //待审批
            case R.id.dsp:
                startActivity(new Intent(mActivity,MyToDeAuditedActvity.class));
                break;
            //我发起的
            case R.id.fq:
                startActivity(new Intent(mActivity,MySendActvity.class));
                break;
            //外出申请
            case R.id.go_out:
                startActivity(new Intent(mActivity,GoOutActivity.class));
                break;
            //加班申请
            case R.id.jb:
                startActivity(new Intent(mActivity,MOvertimeActivity.class));
                break;
            //我的会议
            case R.id.mymeet:
                // Only the exact string "1" opens the meeting screen; empty or any other value
                // falls to the toast.
                if(TextUtils.equals(Openmeeting,"1")){
                    startActivity(new Intent(mActivity,MeetingActvity.class));
                }else {
                    // The toast tells the user they lack permission to publish meetings, and no
                    // screen opens.
                    Toast.makeText(mActivity,"您没有发布会议的权限!",Toast.LENGTH_SHORT).show();
                }

                break;
            //请假申请
            case R.id.qj:
                startActivity(new Intent(mActivity,LeaveActvity.class));
                break;
            //我的日志
            case R.id.rz:
                startActivity(new Intent(mActivity,JournalActivity.class));
                break;
            //我收到的
            case R.id.wsd:
                startActivity(new Intent(mActivity,IReceivedActvity.class));
                break;
            //用钱申请
            case R.id.yq:
                startActivity(new Intent(mActivity,ReserveFundActivity.class));
                break;
            //已审批
            case R.id.ysp:
                startActivity(new Intent(mActivity,AuditedActvity.class));
                break;
            //用章申请
            case R.id.yz:
                startActivity(new Intent(mActivity,OfficialSealActivity.class));
                break;
        }
    }

}
