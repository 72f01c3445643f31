/*
 * Stand-in for the app's backend: the account endpoints (log in, profile, SMS code, register,
 * password reset, avatar upload). The SMS gateway can't be had, so /api/textmessage makes a random
 * code per number and keeps it in the store; register and forgetpwd check it.
 */
package backend;

import java.util.Map;

public class AccountApi implements BackendServer.Group {

    @Override
    public void register(BackendServer server) {
        server.open("/api/login", this::login);
        server.bearer("/api/userinfo", r -> Api.info(profile(r.store, r.user())));
        server.open("/api/textmessage", this::textMessage);
        server.open("/api/register", this::registerUser);
        server.open("/api/forgetpwd", this::forgetPassword);
        server.bearer("/api/uploadimg", this::uploadImage);
    }

    /** tel, password, push_id -> 0 + access_token; 1000 missing, 1007 unknown tel, 1001 wrong password. */
    private Object login(Request r) {
        String tel = r.text("tel");
        String password = r.text("password");
        if (tel.isEmpty() || password.isEmpty()) {
            return Api.status(1000, "手机号和密码不能为空");
        }
        Store.User u = r.store.user(tel);
        if (u == null) {
            return Api.status(1007, "手机号未注册");
        }
        if (!password.equals(u.password)) {
            return Api.status(1001, "密码错误");
        }
        u.push_id = r.text("push_id");
        return Api.obj("status", 0, "msg", "登录成功", "access_token", r.store.issueToken(u));
    }

    /** The profile fields MyUserBean is read for. */
    public static Map<String, Object> profile(Store s, Store.User u) {
        String position = Store.nameOf(s.positions, u.position_id);
        if (u.tow_id != 0) {
            position = Store.nameOf(s.positions, u.tow_id) + "-" + position;
        }
        return Api.obj(
                "id", u.id,
                "user_name", u.user_name,
                "tel", u.tel,
                "carded", u.carded,
                "address", u.address,
                "area", u.area,
                "enterprise", Store.nameOf(s.enterprises, u.enterprise_id),
                "enterprise_id", u.enterprise_id,
                "department", Store.nameOf(s.departments, u.department_id),
                "department_id", u.department_id,
                "position", position,
                "position_id", u.position_id,
                "is_meeting", u.is_meeting,
                "im_token", u.im_token,
                "img", u.img);
    }

    /** tel -> a new code kept for the number; 1998 sent, 1000 bad number. */
    private Object textMessage(Request r) {
        String tel = r.text("tel");
        if (!isPhone(tel)) {
            return Api.status(1000, "手机号格式不正确");
        }
        r.store.newSmsCode(tel);
        return Api.status(1998, "验证码已发送，请注意查收");
    }

    /**
     * The screen's branches: 1004 registered; 1000 "check the form or the number already exists";
     * 1003 shows our msg (wrong code, passwords differ, bad ID number); 1034 "not an employee of
     * this company" (enterprise, department and position don't belong together).
     */
    private Object registerUser(Request r) {
        String tel = r.text("tel");
        String password = r.text("password");
        String name = r.text("name");
        String carded = r.text("carded");
        int enterpriseId = r.number("enterprise_id", 0);
        int departmentId = r.number("department_id", 0);
        int positionId = r.number("position_id", 0);
        int towId = r.number("tow_id", 0);
        if (!isPhone(tel) || password.isEmpty() || name.isEmpty() || carded.isEmpty() || r.text("yzm").isEmpty()) {
            return Api.status(1000, "请检查填写是否完整正确");
        }
        if (!r.store.smsCodeMatches(tel, r.text("yzm"))) {
            return Api.status(1003, "验证码错误");
        }
        if (!password.equals(r.text("password_confirmation"))) {
            return Api.status(1003, "两次输入的密码不一致");
        }
        if (!carded.matches("\\d{17}[\\dXx]")) {
            return Api.status(1003, "身份证号格式不正确");
        }
        if (r.store.user(tel) != null) {
            return Api.status(1000, "该手机号已经注册");
        }
        Store.Department dep = Store.byId(r.store.departments, departmentId);
        Store.Position pos = Store.byId(r.store.positions, positionId);
        Store.Position tow = Store.byId(r.store.positions, towId);
        boolean member = Store.byId(r.store.enterprises, enterpriseId) != null
                && dep != null && dep.enterprise_id == enterpriseId
                && pos != null && pos.department_id == departmentId && pos.parent_id == 0
                && (towId == 0 || tow != null && tow.parent_id == positionId);
        if (!member) {
            return Api.status(1034, "非法用户,不是本公司员工禁止注册");
        }
        Store.User u = new Store.User();
        u.id = r.store.nextUserId();
        u.tel = tel;
        u.password = password;
        u.user_name = name;
        u.carded = carded;
        u.enterprise_id = enterpriseId;
        u.department_id = departmentId;
        u.position_id = positionId;
        u.tow_id = towId;
        u.im_token = "im-" + r.store.randomHex(24);
        r.store.users.add(u);
        r.store.useSmsCode(tel);
        return Api.status(1004, "注册成功");
    }

    /** tel, password, password_confirmation, yzm -> 1008 reset; 1000 missing, 1003 code/passwords, 1007 unknown tel. */
    private Object forgetPassword(Request r) {
        String tel = r.text("tel");
        String password = r.text("password");
        if (tel.isEmpty() || password.isEmpty() || r.text("yzm").isEmpty()) {
            return Api.status(1000, "请检查填写是否完整");
        }
        if (!r.store.smsCodeMatches(tel, r.text("yzm"))) {
            return Api.status(1003, "验证码错误");
        }
        if (!password.equals(r.text("password_confirmation"))) {
            return Api.status(1003, "两次输入的密码不一致");
        }
        Store.User u = r.store.user(tel);
        if (u == null) {
            return Api.status(1007, "手机号未注册");
        }
        u.password = password;
        r.store.useSmsCode(tel);
        return Api.status(1008, "密码修改成功");
    }

    /** multipart file -> kept and served back; becomes the user's img. */
    private Object uploadImage(Request r) {
        Request.Part part = r.file("file");
        if (part == null || part.data.length == 0) {
            return Api.status(1000, "请选择图片");
        }
        Store.StoredFile f = r.keep(part);
        r.user().img = f.url;
        return Api.obj("status", 0, "msg", "上传成功", "info", f.url);
    }

    static boolean isPhone(String tel) {
        return tel != null && tel.matches("1\\d{10}");
    }
}
