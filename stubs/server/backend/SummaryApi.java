/*
 * Stand-in for the app's backend: weekly and monthly work summaries. Each one is a Store.Record of
 * type 8 (no approvers, so status 2) with its readers in cc, so the approval lists (launched,
 * received) show it too; its texts, photo and attachment URLs are in fields, marked by
 * fields.summary_type (1 week, 2 month).
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class SummaryApi implements BackendServer.Group {

    @Override
    public void register(BackendServer server) {
        server.bearer("/api/summary", this::submit);
        server.bearer("/api/mesummary", r -> list(r, rec -> rec.user_id == r.user().id));
        server.bearer("/api/mereceived", r -> list(r, rec -> rec.cc.contains(r.user().id)));
        server.bearer("/api/summarydetail", this::detail);
    }

    /** True for a summary record (performance plans share type 8). */
    static boolean isSummary(Store.Record rec) {
        return rec.type == 8 && rec.fields.containsKey("summary_type");
    }

    /**
     * type (1 week, 2 month), content, summary, plan, support, cc_userids (comma-joined ids, "0" =
     * none), photos mypic[], an attachment file -> 1018.
     */
    private Object submit(Request r) {
        int type = r.number("type", 0);
        String content = r.text("content");
        String summary = r.text("summary");
        String plan = r.text("plan");
        if (content.isEmpty() || summary.isEmpty() || plan.isEmpty()) {
            return Api.status(1000, "必选项不能为空！");
        }
        if (type != 1 && type != 2) {
            return Api.status(1000, "请选择周总结或月总结");
        }
        Store.User me = r.user();
        Store.Record rec = new Store.Record();
        rec.id = r.store.nextRecordId();
        rec.type = 8;
        rec.user_id = me.id;
        rec.created_at = WorkApi.now();
        rec.status = 2;
        rec.cc = WorkApi.userIds(r.store, r.text("cc_userids"));
        rec.fields.put("title", me.user_name + (type == 1 ? "的周总结" : "的月总结"));
        rec.fields.put("name", me.user_name);
        rec.fields.put("summary_type", type);
        rec.fields.put("content", content);
        rec.fields.put("summary", summary);
        rec.fields.put("plan", plan);
        rec.fields.put("support", r.text("support"));
        rec.fields.put("img", keep(r, "mypic[]", "mypic"));
        rec.fields.put("file", keep(r, "file", "file[]"));
        r.store.records.add(rec);
        return Api.status(1018, "提交成功");
    }

    /** Keeps the non-empty file parts of these params; their URLs. */
    private static List<String> keep(Request r, String... names) {
        List<String> urls = new ArrayList<>();
        for (String name : names) {
            for (Request.Part p : r.files(name)) {
                if (p.data.length > 0) {
                    urls.add(r.keep(p).url);
                }
            }
        }
        return urls;
    }

    /** The summaries that pass, newest first (MySendWeekBean.InfoEntity). */
    private Object list(Request r, Predicate<Store.Record> filter) {
        List<Store.Record> list = new ArrayList<>();
        for (Store.Record rec : r.store.records) {
            if (isSummary(rec) && filter.test(rec)) {
                list.add(0, rec);
            }
        }
        return Api.info(Api.map(list, rec -> Api.obj(
                "id", rec.id,
                "name", WorkApi.userName(r.store, rec.user_id),
                "title", rec.fields.get("title"),
                "type", type(rec),
                "created_at", String.valueOf(rec.created_at))));
    }

    /** summary_id -> the summary, for its author and its readers. */
    private Object detail(Request r) {
        Store.Record rec = null;
        int id = r.number("summary_id", -1);
        for (Store.Record o : r.store.records) {
            if (o.id == id && isSummary(o)) {
                rec = o;
            }
        }
        if (rec == null) {
            return Api.status(1000, "总结不存在");
        }
        int me = r.user().id;
        if (rec.user_id != me && !rec.cc.contains(me)) {
            return Api.status(1031, "无权查看");
        }
        Map<String, Object> f = rec.fields;
        return Api.info(Api.obj(
                "id", rec.id,
                "name", WorkApi.userName(r.store, rec.user_id),
                "created_at", String.valueOf(rec.created_at),
                "content", f.get("content"),
                "summary", f.get("summary"),
                "plan", f.get("plan"),
                "support", f.get("support"),
                "img", urls(f.get("img")),
                "cc_userids", WorkApi.people(r.store, rec.cc),
                "file", urls(f.get("file")),
                "type", type(rec)));
    }

    private static int type(Store.Record rec) {
        Object t = rec.fields.get("summary_type");
        return t instanceof Number ? ((Number) t).intValue() : (int) WorkApi.parseLong(String.valueOf(t));
    }

    private static Object urls(Object v) {
        return v instanceof List ? v : v == null || String.valueOf(v).isEmpty() ? new ArrayList<>() : Arrays.asList(String.valueOf(v));
    }
}
