/*
 * Handles JPush broadcasts. onReceive reads the extras bundle, parses the JSON extras and writes a
 * value under the preference key "NewPusid", then branches on the intent action. On registration
 * it stores the registration ID. For a custom message it compares the "out" field with this
 * device's registration ID and clears preferences when they differ. An opened notification goes to
 * openNotification, which starts a detail screen chosen by the extras' "type" and passes along its
 * "id". Exceptions inside onReceive and openNotification are caught and ignored.
 */
package com.example.dell.zfqy.Receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.helper.Logger;

import com.example.dell.zfqy.Activity.DetailsOfGoingOutActivity;
import com.example.dell.zfqy.Activity.DetailsProposalActivity;
import com.example.dell.zfqy.Activity.JournalActivity;
import com.example.dell.zfqy.Activity.LeaveDetailsActivity;
import com.example.dell.zfqy.Activity.MeetDetailsActivity;
import com.example.dell.zfqy.Activity.MyAchievementsActivity;
import com.example.dell.zfqy.Activity.OfficialSealDetailsActivity;
import com.example.dell.zfqy.Activity.ProcurementDetailsActivity;
import com.example.dell.zfqy.Activity.ReimbursementDetailsActivity;
import com.example.dell.zfqy.Activity.ReserveFundDetailsActivity;
import com.example.dell.zfqy.Activity.ScheduleDetailsActivity;
import com.example.dell.zfqy.Activity.TaskActivity;
import com.example.dell.zfqy.Activity.TravelDetailsActivity;
import com.example.dell.zfqy.MainActivity;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送消息接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Log tag for every Logger call here except the notification-opened message, which passes its
     * own tag.
     */
    private static final String TAG = "JIGUANG-Example";
    private NotificationManager nm;

    private static boolean mIsSupportedBade = true;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * State from the latest broadcast: onReceive overwrites content, extra, extratype, Pusid,
     * regId and id on each call, and openNotification overwrites myValue and Jumpid on each tap.
     */
    private String content;
    private String extra;
    private String extratype;
    private String Pusid;
    private String regId;
    private String id;
    private String myValue;
    private String Jumpid;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (nm == null) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Everything after the notification lookup runs inside this try, so any exception, such as
        // a null bundle or malformed JSON, ends the broadcast silently with nothing logged.
        try {
            // A broadcast with no extras leaves bundle null, so the next getString throws and
            // nothing is stored.
            Bundle bundle = intent.getExtras();
            perferncesUtils = new SharedPreferencesUtil(context);
            content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            extratype = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
            regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

            // Extras are parsed before the action is checked. A missing or empty EXTRA_EXTRA, as
            // registration and connection changes carry, reads as an empty object. A non-JSON value
            // throws, and no branch below runs.
            JSONObject extrasJson = new JSONObject(TextUtils.isEmpty(extra) ? "{}" : extra);
            // optString returns "" for an absent key, so a payload without "type" stores "" under
            // "NewPusid"; this write happens for every action before the branches, and the
            // registration and message branches then overwrite it.
            Pusid = extrasJson.optString("type");
            id = extrasJson.optString("id");
            perferncesUtils.setValue("NewPusid",Pusid);
            // printBundle runs for every broadcast that reaches this point and expands the JSON
            // extras into the log text.
            Logger.d(TAG,"Pusid1"+Pusid + ", extras: " + printBundle(bundle));
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                // For registration the stored value is the new registration ID, the same value
                // already held in regId.
                Pusid = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                perferncesUtils.setValue("NewPusid",Pusid);
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                String extras= bundle.getString(JPushInterface.EXTRA_EXTRA);
                // Extras are parsed again without the empty check above, so a custom message with
                // empty or missing extras fails here and the catch drops it.
                JSONObject extrasJson1 = new JSONObject(extras);
                // An absent "out" key gives "", which equals the local ID only when that ID is
                // also empty.
                String  upexa= extrasJson1.optString("out");
                // The device's own registration ID replaces the "type" value written earlier under
                // "NewPusid".
                String pusiss = JPushInterface.getRegistrationID(context);
                perferncesUtils.setValue("NewPusid",pusiss);
                Logger.d(TAG,"Pusid2"+pusiss + ", extras: " + printBundle(bundle));

                // 推送的设备标识与本机不一致时清空本地数据
                if (!upexa.equals(pusiss)) {
                    perferncesUtils.clearData();
                }

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                // 收到通知时不做处理
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                //打开自定义的Activity
                Logger.d("gzm", "[MyReceiver] 用户点击打开了通知");
                // openNotification parses the extras itself and catches its own failures, so a bad
                // payload there never reaches the catch of onReceive.
                openNotification(context, bundle);

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                perferncesUtils.setValue("NewPusid",Pusid);
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Reads as false when the extra is absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }

    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }


    /**
     * Starts the screen that matches the payload's "type" and passes its "id" as the "id" extra.
     * Types "8" and "9" both open TravelDetailsActivity. Any other value, including "" when the
     * key is absent, falls through to MainActivity.
     */
    private void openNotification(Context context, Bundle bundle){//0任务，1报销申请，2采购申请，3方案策划，4会议申请，5请假申请，6日志，7外出申请,8差旅申请
        // A null or non-JSON EXTRA_EXTRA throws before any screen starts and the catch at the end
        // swallows it, so tapping such a notification opens nothing.
        try {
        String myextra = bundle.getString(JPushInterface.EXTRA_EXTRA);


            JSONObject extrasJson = new JSONObject(myextra);
            // optString turns absent keys into "", so myValue and Jumpid are never null.
            myValue = extrasJson.optString("type");
            Jumpid = extrasJson.optString("id");

            if (myValue.equals("0")){

                Intent intent2 = new Intent(context, TaskActivity.class);//任务申请详情
                // ""+Jumpid passes the id as a String; because Jumpid is never null, an absent id
                // arrives as "" and not as "null".
                intent2.putExtra("id", ""+Jumpid);
                // NEW_TASK is required to start an Activity from a receiver's non-Activity
                // context; CLEAR_TOP finishes the activities above an existing instance of the
                // target in its task and brings that instance forward.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent2);

            }
           else if (myValue.equals("11")){

                Intent intent2 = new Intent(context, ScheduleDetailsActivity.class);//拟活动详情
                intent2.putExtra("id", ""+Jumpid);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent2);

            }

           else if (myValue.equals("1")){
                    Intent intent2 = new Intent(context, ReimbursementDetailsActivity.class);//报销申请详情
                    intent2.putExtra("id", ""+Jumpid);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent2);

                }
           else if (myValue.equals("2")){
                    Intent intent2 = new Intent(context, ProcurementDetailsActivity.class);//采购申请及详情
                    intent2.putExtra("id", ""+Jumpid);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent2);

            }

           else if (myValue.equals("3")){
                    Intent intent2 = new Intent(context, DetailsProposalActivity.class);//方案策划
                    intent2.putExtra("id", ""+Jumpid);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent2);

            }
           else if (myValue.equals("4")){
                    Intent intent2 = new Intent(context, MeetDetailsActivity.class);//会议申请详情
                    intent2.putExtra("id", ""+Jumpid);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent2);

            }
           else if (myValue.equals("5")){
                    Intent intent2 = new Intent(context, LeaveDetailsActivity.class);//请假申请详情
                    intent2.putExtra("id", ""+Jumpid);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent2);

            }
           else if (myValue.equals("6")){
                    Intent intent2 = new Intent(context, JournalActivity.class);//日志详情
                    intent2.putExtra("id", ""+Jumpid);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent2);

            }
           else if (myValue.equals("7")){
                    Intent intent2 = new Intent(context, DetailsOfGoingOutActivity.class);//外出申请详情
                    intent2.putExtra("id", ""+Jumpid);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent2);

            }
           else if (myValue.equals("8")){
                    Intent intent2 = new Intent(context, TravelDetailsActivity.class);//差旅申请详情
                    intent2.putExtra("id", ""+Jumpid);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent2);

            }
           else if (myValue.equals("9")){
                    // Type "9" uses the same travel details screen as type "8".
                    Intent intent2 = new Intent(context, TravelDetailsActivity.class);
                    intent2.putExtra("id", ""+Jumpid);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent2);

            }
           else if (myValue.equals("10")){
                    Intent intent2 = new Intent(context, MyAchievementsActivity.class);
                    intent2.putExtra("id", ""+Jumpid);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent2);

            }
           else if (myValue.equals("11")){
                    Intent intent2 = new Intent(context, OfficialSealDetailsActivity.class);//印章管理
                    intent2.putExtra("id", ""+Jumpid);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent2);

            }
           else if (myValue.equals("12")){
                    Intent intent2 = new Intent(context, ReserveFundDetailsActivity.class);//费用管理
                    intent2.putExtra("id", ""+Jumpid);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent2);

            }


           else {
                    // setFlags replaces every flag with NEW_TASK alone, so unlike the branches
                    // above this fallback applies no CLEAR_TOP.
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", ""+Jumpid);
                    context.startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "key, value" line per bundle entry and reads each value with the getter that
        // fits its known type; JSON extras are expanded into one line per field.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                // The notification ID is stored as an int, and getString would return null for it.
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // Empty extras add nothing to the output and are only noted in the log.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Example: extras {"type":"1","id":"42"} add lines ending "[type - 1]" and
                    // "[id - 42]", each labelled with the EXTRA_EXTRA key, in JSONObject's key
                    // order.
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed extras are logged and skipped, and the remaining bundle keys are
                    // still printed.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Any other key is read as a string, so a value of another type prints as null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
