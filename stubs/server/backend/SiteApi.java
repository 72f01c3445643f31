/*
 * Stand-in for the app's backend: the pages and files of the site itself: the privacy page
 * (/api/yinsi), the app upgrade check (/api/upgrade) with the update-check JSON it points to
 * (/api/update.json, read by the update stand-in), and uploaded files (/uploads/<name>).
 */
package backend;

import java.nio.charset.StandardCharsets;

public class SiteApi implements BackendServer.Group {

    public static final String UPDATE_PATH = "/api/update.json";

    @Override
    public void register(BackendServer server) {
        server.open("/api/yinsi", r -> Api.html("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>隐私政策</title></head><body>\n"
                + "<h1>隐私政策</h1>\n"
                + "<p>本应用仅为公司内部员工办公使用。我们收集的信息包括：手机号、姓名、身份证号、所在部门与职位、"
                + "考勤打卡时的位置以及您上传的图片和文件，仅用于考勤、审批和内部沟通。</p>\n"
                + "<p>我们不会向公司以外的任何第三方提供您的个人信息。您可以在“我的”页面查看和修改个人资料。</p>\n"
                + "<p>如有疑问，请联系公司行政部。</p>\n</body></html>\n"));
        server.bearer("/api/upgrade", r -> Api.info(Api.obj(
                "is_qiangzhi", r.store.upgrade.is_qiangzhi,
                "version", r.store.upgrade.version,
                "bburl", r.server.url() + UPDATE_PATH)));
        server.open(UPDATE_PATH, r -> r.store.upgrade.update);
        server.prefix("/uploads/", r -> {
            Store.StoredFile f = r.store.files.get(r.path.substring("/uploads/".length()));
            if (f == null) {
                return new Api.Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
            return new Api.Reply(200, f.contentType, f.data);
        });
    }
}
