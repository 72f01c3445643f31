/*
 * Robolectric tests that drive the login, registration and password-reset screens by typing and
 * clicking. They check the toasts, the activities that get started and the saved preferences, and
 * compare them with the users the test backend stores. Each test starts from the backend the
 * TestBackend rule sets up. The registration tests depend on the picker order that
 * fillRegisterForm relies on.
 */
package com.example.dell.zfqy;

import static com.example.dell.zfqy.Ui.click;
import static com.example.dell.zfqy.Ui.started;
import static com.example.dell.zfqy.Ui.text;
import static com.example.dell.zfqy.Ui.toast;
import static com.example.dell.zfqy.Ui.type;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import backend.Store;
import cn.jpush.android.api.JPushInterface;
import com.example.dell.zfqy.Activity.LogingActivity;
import com.example.dell.zfqy.Activity.NewPasswordActivity;
import com.example.dell.zfqy.Activity.RegisterActivity;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.lzy.okgo.OkGo;
import java.time.Duration;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Log in, register, reset a password, through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * A number with no account in the backend, used as the number to register.
     */
    private static final String NEW_TEL = "13912349999";
    /**
     * A number that already has an account, used for the failing-login, taken-number and reset
     * cases.
     */
    private static final String EMPLOYEE = "13912340001";

    /**
     * A new backend is set up for each test, so registrations and password changes never carry
     * over from one test to the next.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void logIn_savesTheProfileAndOpensTheMainScreen() {
        LogingActivity login = Robolectric.buildActivity(LogingActivity.class).setup().get();
        logIn(login, "13912340002", "123456");

        assertEquals("登录成功!", toast());
        assertEquals(MainActivity.class.getName(), started(login));
        assertTrue(login.isFinishing());
        assertFalse(Ui.dialog().isShowing());
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(login);
        Store.User user = backend.server().user("13912340002");
        // The saved token must be one the backend maps to this user's id, not just any non-empty
        // string.
        assertEquals(Integer.valueOf(user.id), backend.server().store().tokens.get(prefs.getValue("App_token", "")));
        assertEquals("2", prefs.getValue("UserId", ""));
        assertEquals("李建国", prefs.getValue("Username", ""));
        assertEquals("行政部", prefs.getValue("department", ""));
        assertEquals("1", prefs.getValue("Openmeeting", ""));
        // The login also sends this device's JPush registration id, and the backend stores it on
        // the user.
        assertEquals(JPushInterface.getRegistrationID(login), user.push_id);
    }

    @Test
    public void logIn_refusesEmptyFieldsAWrongPasswordAndAnUnknownNumber_andClosesTheLoadingDialog() {
        LogingActivity login = Robolectric.buildActivity(LogingActivity.class).setup().get();
        // A password of a single space still counts as empty, so the check trims before testing.
        logIn(login, EMPLOYEE, " ");
        assertEquals("账号和密码不能为空!", toast());

        logIn(login, EMPLOYEE, "654321");
        assertEquals("手机号或密码错误，请重新输入!", toast());
        // After a refused login the loading dialog must be closed again, or the screen would stay
        // blocked.
        assertFalse(Ui.dialog().isShowing());

        logIn(login, NEW_TEL, "123456");
        assertEquals("手机号未注册!", toast());
        assertFalse(Ui.dialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login saves no token.
        assertEquals("", new SharedPreferencesUtil(login).getValue("App_token", ""));
    }

    @Test
    public void logIn_anyOtherStatusAlsoClosesTheLoadingDialog() {
        // The login goes to a path of its own, which answers a status the screen names no branch for.
        backend.server().prefix("/other/", r -> Map.of("status", 1002, "msg", "账号已停用"));
        // Sends all requests to the "/other" prefix registered above, so the login answer carries
        // a status the screen has no special message for.
        System.setProperty(OkGo.SERVER_PROPERTY, backend.server().url() + "/other");
        LogingActivity login = Robolectric.buildActivity(LogingActivity.class).setup().get();
        logIn(login, EMPLOYEE, "123456");
        assertFalse(Ui.dialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void register_fromThePickersAndTheSmsCode_thenTheNewUserLogsIn() {
        LogingActivity login = Robolectric.buildActivity(LogingActivity.class).setup().get();
        login.findViewById(R.id.zc).performClick();
        RegisterActivity register = Ui.next(login, RegisterActivity.class);
        fillRegisterForm(register, NEW_TEL);
        // Asking for the code starts a countdown shown on the same button.
        assertTrue(text(register, R.id.msgs_times).endsWith("s后获取"));
        type(register, R.id.phone_num, backend.server().smsCode(NEW_TEL));
        click(register, R.id.login);

        assertEquals("注册成功", toast());
        assertTrue(register.isFinishing());
        Store.User user = backend.server().user(NEW_TEL);
        assertEquals("孙志强", user.user_name);
        assertEquals(2, user.enterprise_id);
        assertEquals(5, user.department_id);
        assertEquals(7, user.position_id);
        assertEquals(103, user.tow_id);

        // The login screen is still alive under the finished register screen, so the new account
        // can log in from it at once.
        logIn(login, NEW_TEL, "abc123");
        assertEquals("登录成功!", toast());
        // The saved position joins the level and the position the same way the picker label shows
        // them.
        assertEquals("高级-软件工程师", new SharedPreferencesUtil(login).getValue("UserPosition", ""));
    }

    @Test
    public void register_refusesAWrongCodeDifferentPasswordsAndATakenNumber() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.msgs_times);
        assertEquals("手机号不能为空!", toast());
        assertEquals("获取验证码", text(register, R.id.msgs_times));

        fillRegisterForm(register, NEW_TEL);
        // A code with an extra leading character must not match the one the backend sent.
        type(register, R.id.phone_num, "x" + backend.server().smsCode(NEW_TEL));
        click(register, R.id.login);
        assertEquals("验证码错误", toast());

        type(register, R.id.phone_num, backend.server().smsCode(NEW_TEL));
        type(register, R.id.pwd2, "abc124");
        click(register, R.id.login);
        assertEquals("两次输入的密码不一致", toast());

        type(register, R.id.pwd2, "abc123");
        type(register, R.id.name, EMPLOYEE);
        // Moving the main looper on 21 seconds lets the countdown run out, so the button can ask
        // for a code again, this time for the number that is already taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals("重新获取验证码", text(register, R.id.msgs_times));
        click(register, R.id.msgs_times);
        type(register, R.id.phone_num, backend.server().smsCode(EMPLOYEE));
        click(register, R.id.login);
        assertEquals("注册失败,请检查填写是否正确或手机号已经存在!", toast());

        assertFalse(register.isFinishing());
        // None of the refused attempts may create the new account or change the existing one.
        assertNull(backend.server().user(NEW_TEL));
        assertEquals("王小明", backend.server().user(EMPLOYEE).user_name);
    }

    @Test
    public void register_anotherDepartmentOrBranchIsFollowedByItsOwnPicks() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillRegisterForm(register, NEW_TEL);
        type(register, R.id.phone_num, backend.server().smsCode(NEW_TEL));
        // Picking another department clears the chosen position, and registering with it empty is
        // refused.
        click(register, R.id.pwd3);
        Ui.pick(0); // 市场部
        assertEquals("请选择职位", text(register, R.id.pwd4));
        click(register, R.id.login);
        assertEquals("注册项不能为空!", toast());

        // Picking another branch likewise clears the chosen department.
        click(register, R.id.pwd7);
        Ui.pick(0); // 总公司
        assertEquals("请选择部门", text(register, R.id.pwd3));
        click(register, R.id.login);
        assertEquals("注册项不能为空!", toast());
        assertNull(backend.server().user(NEW_TEL));

        click(register, R.id.pwd3);
        Ui.pick(0); // 行政部
        click(register, R.id.pwd4);
        Ui.pick(1); // 行政部经理, no work types
        // Picking a position loads its work types over HTTP. The test waits for that request so
        // the screen's state has settled before it submits.
        TestBackend.waitForHttp();
        click(register, R.id.login);
        assertEquals("注册成功", toast());
        Store.User user = backend.server().user(NEW_TEL);
        // A position without work types registers with a work-type id of 0.
        assertEquals(asList(1, 1, 2, 0), asList(user.enterprise_id, user.department_id, user.position_id, user.tow_id));
    }

    @Test
    public void resetPassword_withTheSmsCode_thenOnlyTheNewPasswordLogsIn() {
        LogingActivity login = Robolectric.buildActivity(LogingActivity.class).setup().get();
        login.findViewById(R.id.newpassword).performClick();
        NewPasswordActivity reset = Ui.next(login, NewPasswordActivity.class);
        type(reset, R.id.phone, EMPLOYEE);
        click(reset, R.id.msg_time);
        assertEquals("验证码已发送，请注意查收", toast());
        type(reset, R.id.phone_num, backend.server().smsCode(EMPLOYEE));
        type(reset, R.id.pwd, "new456");
        type(reset, R.id.pwds, "new456");
        click(reset, R.id.login);

        assertEquals("密码修改成功", toast());
        assertTrue(reset.isFinishing());
        logIn(login, EMPLOYEE, "123456");
        assertEquals("手机号或密码错误，请重新输入!", toast());
        logIn(login, EMPLOYEE, "new456");
        assertEquals("登录成功!", toast());
    }

    @Test
    public void resetPassword_refusesAWrongCodeAndDifferentPasswords() {
        NewPasswordActivity reset = Robolectric.buildActivity(NewPasswordActivity.class).setup().get();
        type(reset, R.id.phone, EMPLOYEE);
        click(reset, R.id.msg_time);
        String code = backend.server().smsCode(EMPLOYEE);
        type(reset, R.id.phone_num, "x" + code);
        type(reset, R.id.pwd, "new456");
        type(reset, R.id.pwds, "new456");
        click(reset, R.id.login);
        // A wrong code and two different passwords both get the same failure toast.
        assertEquals("修改密码失败!", toast());

        type(reset, R.id.phone_num, code);
        type(reset, R.id.pwds, "new457");
        click(reset, R.id.login);
        assertEquals("修改密码失败!", toast());
        assertFalse(reset.isFinishing());
        // Neither failed attempt changed the stored password.
        assertEquals("123456", backend.server().user(EMPLOYEE).password);
    }

    /** Picks 华东分公司, 技术部, 软件工程师 with 高级, fills the fields and asks for the SMS code. */
    private void fillRegisterForm(RegisterActivity register, String tel) {
        click(register, R.id.pwd7);
        Ui.pick(1);
        click(register, R.id.pwd3);
        Ui.pick(1);
        click(register, R.id.pwd4);
        Ui.pick(0);
        // Choosing the position fetches its level list; the test waits for it before the level
        // picker gets pick(2).
        TestBackend.waitForHttp();
        Ui.pick(2);
        assertEquals("华东分公司", text(register, R.id.pwd7));
        assertEquals("技术部", text(register, R.id.pwd3));
        assertEquals("高级-软件工程师", text(register, R.id.pwd4));
        type(register, R.id.name, tel);
        type(register, R.id.pwd, "abc123");
        type(register, R.id.pwd2, "abc123");
        type(register, R.id.pwd5, "孙志强");
        type(register, R.id.pwd6, "320102199801010018");
        // Asking for the code last means the backend's smsCode for this number is the one the form
        // will check.
        click(register, R.id.msgs_times);
        assertEquals("验证码已发送，请注意查收", toast());
    }

    /**
     * Types into the fields and clicks login without waiting. Callers read the toast right after,
     * so the response appears to be handled within the click.
     */
    private static void logIn(LogingActivity login, String tel, String password) {
        type(login, R.id.name, tel);
        type(login, R.id.password, password);
        click(login, R.id.login);
    }
}
