/*
 * Stand-in for the app's backend: the "me" tab's profile endpoints (edit the profile, upload the ID
 * card photos, send feedback). /api/userinfo, /api/uploadimg and /api/getcity live in AccountApi
 * and OrgApi; what is stored here shows in /api/userinfo afterwards.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

public class ProfileApi implements BackendServer.Group {

    @Override
    public void register(BackendServer server) {
        server.bearer("/api/upuserinfo", this::updateProfile);
        server.bearer("/api/uploadcard", this::uploadCard);
        server.bearer("/api/feedback", this::feedback);
    }

    /**
     * name, tel, carded, province_id, city_id, area_id (region ids of /api/getcity), address (the
     * picked places as text) -> 1011 saved; 1000 bad phone number (or one another user has), 1997
     * bad ID card number, 1003 no name. The user's area becomes the name of area_id.
     */
    private Object updateProfile(Request r) {
        Store.User me = r.user();
        String name = r.text("name");
        String tel = r.text("tel");
        String carded = r.text("carded");
        if (!AccountApi.isPhone(tel)) {
            return Api.status(1000, "手机号格式不正确");
        }
        Store.User other = r.store.user(tel);
        if (other != null && other != me) {
            return Api.status(1000, "该手机号已被其他用户使用");
        }
        if (!carded.matches("\\d{17}[\\dXx]")) {
            return Api.status(1997, "身份证号格式不正确");
        }
        if (name.isEmpty()) {
            return Api.status(1003, "姓名不能为空");
        }
        me.user_name = name;
        me.tel = tel;
        me.carded = carded;
        me.province_id = r.number("province_id", me.province_id);
        me.city_id = r.number("city_id", me.city_id);
        me.area_id = r.number("area_id", me.area_id);
        Store.City area = Store.byId(r.store.cities, me.area_id);
        me.area = area == null ? "" : area.name;
        if (r.param("address") != null) {
            me.address = r.text("address");
        }
        return Api.status(1011, "修改成功，请重新登录");
    }

    /** multipart mycard[] with one or two photos (front first) -> kept as the user's idcards; 1015. */
    private Object uploadCard(Request r) {
        List<Request.Part> parts = new ArrayList<>();
        for (Request.Part p : r.files("mycard[]")) {
            if (p.data.length > 0) {
                parts.add(p);
            }
        }
        if (parts.isEmpty()) {
            return Api.status(1000, "请选择身份证照片");
        }
        if (parts.size() > 2) {
            return Api.status(1000, "最多上传正反两张照片");
        }
        List<String> urls = new ArrayList<>();
        for (Request.Part p : parts) {
            urls.add(r.keep(p).url);
        }
        r.user().idcards = urls;
        return Api.status(1015, "上传成功");
    }

    /** content -> kept as a Store.Feedback of this user; 1018, or 1000 when empty. */
    private Object feedback(Request r) {
        String content = r.text("content");
        if (content.isEmpty()) {
            return Api.status(1000, "反馈内容不能为空");
        }
        Store.Feedback f = new Store.Feedback();
        f.id = Store.nextId(r.store.feedbacks, o -> o.id);
        f.user_id = r.user().id;
        f.content = content;
        f.created_at = WorkApi.now();
        r.store.feedbacks.add(f);
        return Api.status(1018, "提交成功，感谢您的反馈");
    }
}
