/*
 * Stand-in for the app's backend: the request forms and their approval flow. One generic flow
 * (submit, detail, urge, revoke, approve/reject) driven by a table of the ten forms, the lookups
 * the forms pick from (approvers, cc users, meeting attendees, file, seal and purchase types), the
 * system messages, and the four approval lists (pending, approved, launched, received), which are
 * views of store.records (summaries and performance plans of the other groups included).
 */
package backend;

import static backend.WorkApi.now;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;

public class ApprovalApi implements BackendServer.Group {

    /** The id of the "全体人员" entry of /api/ccmeeting: picked as an attendee, it means everyone. */
    public static final int EVERYONE = -1;

    /** Record.status as the launched list shows it. */
    static final String[] STATES = {"审核中", "审核中", "已通过", "已撤销", "已拒绝"};

    /** One request form: its list type, approver set (type_id), paths, params and detail shape. */
    static final class Form {
        final int type;
        final int typeId;
        final String label;
        final String submit, detail, urge, revoke, approve;
        /** Text params kept in Record.fields. */
        String[] params = {};
        /** Params that may not be empty. */
        String[] required = {};
        /** The param with the comma-joined cc user ids, or null. */
        String cc;
        /** The detail key of the approver steps ("approval_id", or "appr_id" where the bean says so). */
        String steps = "approval_id";
        /** "reason" is the form's own text, so the rejection reason goes out as "jreason". */
        boolean ownReason;
        /** What the list rows show as type_name (purchase type, reimbursement category, department). */
        Function<Ctx, String> typeName = c -> "";
        /** Adds the form's own keys to the detail. */
        BiConsumer<Ctx, Map<String, Object>> fill = (c, m) -> { };

        Form(int type, int typeId, String label, String submit, String detail, String urge, String revoke, String approve) {
            this.type = type;
            this.typeId = typeId;
            this.label = label;
            this.submit = submit;
            this.detail = detail;
            this.urge = urge;
            this.revoke = revoke;
            this.approve = approve;
        }

        Form params(String... p) {
            params = p;
            return this;
        }

        Form required(String... p) {
            required = p;
            return this;
        }

        Form cc(String param) {
            cc = param;
            return this;
        }

        Form steps(String key) {
            steps = key;
            return this;
        }

        Form ownReason() {
            ownReason = true;
            return this;
        }

        Form typeName(Function<Ctx, String> f) {
            typeName = f;
            return this;
        }

        Form fill(BiConsumer<Ctx, Map<String, Object>> f) {
            fill = f;
            return this;
        }
    }

    /** start, end and duration of the time-range forms. */
    private static void timed(Ctx c, Map<String, Object> m) {
        m.put("start_time", c.time("start_time"));
        m.put("end_time", c.time("end_time"));
        m.put("duration", c.text("duration"));
    }

    /** The ten forms, with paths, params and detail keys as their screens use them. */
    static final List<Form> FORMS = Arrays.asList(
            new Form(3, 5, "请假", "/api/leave", "/api/leavedetail", "/api/leaveurge", "/api/leaverevoke", "/api/apprleave")
                    .params("leave_type", "start_time", "end_time", "duration", "reason")
                    .required("start_time", "end_time", "duration", "reason").cc("cc_userids").ownReason()
                    .fill((c, m) -> {
                        timed(c, m);
                        m.put("leave_type", c.number("leave_type", 1));
                    }),
            new Form(5, 3, "加班", "/api/overtime", "/api/overtimedet", "/api/overtimeurge", "/api/overtimerevoke", "/api/approvertime")
                    .params("start_time", "end_time", "duration", "reason")
                    .required("start_time", "end_time", "duration", "reason").cc("cc_userids").ownReason()
                    .fill(ApprovalApi::timed),
            new Form(2, 7, "外出", "/api/goout", "/api/gooutdetail", "/api/gooutrurge", "/api/gooutrevoke", "/api/apprgoout")
                    .params("start_time", "end_time", "duration", "reason")
                    .required("start_time", "end_time", "duration", "reason").cc("cc_userids").ownReason()
                    .fill(ApprovalApi::timed),
            new Form(0, 9, "出差", "/api/businesstravel", "/api/traveldetail", "/api/travelurge", "/api/travelrevoke", "/api/apprtravel")
                    .params("vehicle", "departure_city", "destination_city", "start_time", "end_time", "duration", "reason")
                    .required("vehicle", "departure_city", "destination_city", "start_time", "end_time", "duration", "reason")
                    .ownReason()
                    .fill((c, m) -> {
                        timed(c, m);
                        m.put("vehicle", c.text("vehicle"));
                        m.put("departure_city", c.text("departure_city"));
                        m.put("destination_city", c.text("destination_city"));
                    }),
            new Form(9, 11, "办公用章", "/api/useseal", "/api/sealdetail", "/api/sealurge", "/api/sealrevoke", "/api/apprseal")
                    .params("seal_department", "seal_date", "file_name", "file_count", "file_type", "seal_type")
                    .required("seal_date", "file_name", "file_count", "file_type", "seal_type").steps("appr_id")
                    .typeName(c -> c.department("seal_department"))
                    .fill((c, m) -> {
                        m.put("department", c.department("seal_department"));
                        m.put("seal_date", c.time("seal_date"));
                        m.put("file_name", c.text("file_name"));
                        m.put("file_count", c.text("file_count"));
                        m.put("file_type_name", c.itemName(c.s.file_types, "file_type"));
                        m.put("seal_type_name", c.itemName(c.s.seal_types, "seal_type"));
                    }),
            new Form(10, 12, "备用资金", "/api/usereserve", "/api/reservedetail", "/api/reserveurge", "/api/reserverevoke", "/api/reserveapprove")
                    .params("department_id", "reserve_time", "reserve_price", "reserve_reason")
                    .required("reserve_time", "reserve_price", "reserve_reason").cc("cc_usersid").steps("appr_id")
                    .typeName(c -> c.department("department_id"))
                    .fill((c, m) -> {
                        m.put("department", c.department("department_id"));
                        m.put("reserve_time", c.time("reserve_time"));
                        m.put("reserve_price", c.text("reserve_price"));
                        m.put("reserve_reason", c.text("reserve_reason"));
                        m.put("cc_usersid", c.people(c.rec.cc));
                    }),
            new Form(7, 1, "报销", "/api/reimbursement", "/api/reimbdetail", "/api/reimburge", "/api/reimbrevoke", "/api/apprreimbus")
                    .params("reimbursement_category", "reimbursement_amount", "detailed")
                    .required("reimbursement_category", "reimbursement_amount", "detailed")
                    .typeName(c -> c.text("reimbursement_category"))
                    .fill((c, m) -> {
                        m.put("reimbursement_category", c.text("reimbursement_category"));
                        m.put("reimbursement_amount", c.text("reimbursement_amount"));
                        m.put("detailed", c.text("detailed"));
                        m.put("file", c.urls("file"));
                    }),
            new Form(6, 2, "采购", "/api/purchase", "/api/purchasedetail", "/api/purchaseurge", "/api/purchaserevoke", "/api/apprpurchase")
                    .params("purchase_type", "purchase_goods", "purchase_amount", "purchase_reason")
                    .required("purchase_type", "purchase_goods", "purchase_amount", "purchase_reason").steps("appr_id")
                    .typeName(c -> c.itemName(c.s.purchase_types, "purchase_type"))
                    .fill((c, m) -> {
                        m.put("type_name", c.itemName(c.s.purchase_types, "purchase_type"));
                        m.put("purchase_goods", c.text("purchase_goods"));
                        m.put("purchase_amount", c.text("purchase_amount"));
                        m.put("purchase_reason", c.text("purchase_reason"));
                        // ProcurementDetailsBean types these as strings: the joined approver ids,
                        // the joined cc ids and the first attachment.
                        m.put("approval_id", join(c.rec.approvers));
                        m.put("cc_userids", join(c.rec.cc));
                        List<String> file = c.urls("file");
                        m.put("file", file.isEmpty() ? "" : file.get(0));
                    }),
            new Form(1, 13, "合同", "/api/contract", "/api/contractdetail", "/api/contracturge", "/api/contractrevoke", "/api/apprcontract")
                    .params("contract_title", "contract_number", "contract_date", "name_our_company", "charge_our_company",
                            "dname_our_company", "dcharge_our_company", "content")
                    .required("contract_title", "contract_number", "contract_date", "content")
                    .fill((c, m) -> {
                        for (String k : new String[]{"contract_title", "contract_number", "name_our_company",
                                "charge_our_company", "dname_our_company", "dcharge_our_company", "content"}) {
                            m.put(k, c.text(k));
                        }
                        m.put("contract_date", time(c.rec.fields.get("contract_date"), "yyyy-MM-dd"));
                        m.put("file", c.urls("file"));
                    }),
            new Form(4, 4, "会议", "/api/meeting", "/api/meetingdetail", "/api/meetingurge", "/api/meetingrevoke", "/api/apprmeeting")
                    .params("conference_name", "start_time", "end_time", "conference_address", "content")
                    .required("conference_name", "start_time", "end_time", "conference_address", "content").cc("cc_userids")
                    .fill((c, m) -> {
                        m.put("conference_name", c.text("conference_name"));
                        m.put("start_time", c.time("start_time"));
                        m.put("end_time", c.time("end_time"));
                        m.put("conference_address", c.text("conference_address"));
                        m.put("content", c.text("content"));
                        m.put("cc_userids", c.people(c.rec.cc));
                    }));

    @Override
    public void register(BackendServer server) {
        server.bearer("/api/approvaluser", this::approvers);
        server.bearer("/api/ccuser", r -> Api.info(Api.map(colleagues(r.store, r.user()),
                u -> Api.obj("id", u.id, "name", u.user_name))));
        server.bearer("/api/ccmeeting", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(Api.obj("id", EVERYONE, "name", "全体人员"));
            for (Store.User u : colleagues(r.store, r.user())) {
                list.add(Api.obj("id", u.id, "name", u.user_name));
            }
            return Api.info(list);
        });
        server.bearer("/api/filetype", r -> Api.info(Api.idNames(r.store.file_types)));
        server.bearer("/api/seal", r -> Api.info(Api.idNames(r.store.seal_types)));
        server.bearer("/api/purtype", r -> Api.info(Api.idNames(r.store.purchase_types)));

        for (Form f : FORMS) {
            server.bearer(f.submit, r -> submit(f, r));
            server.bearer(f.detail, r -> detail(f, r));
            server.bearer(f.urge, r -> urge(f, r));
            server.bearer(f.revoke, r -> revoke(f, r));
            server.bearer(f.approve, r -> approve(f, r));
        }

        server.bearer("/api/systemmessage", this::messages);
        server.bearer("/api/pendingapproval", r -> list(r, false, rec -> isTurnOf(rec, r.user().id)));
        server.bearer("/api/yiapproved", r -> list(r, false, rec -> actedBy(rec, r.user().id)));
        server.bearer("/api/launched", r -> list(r, true, rec -> rec.user_id == r.user().id));
        // summaries are read through the journal's own received list (/api/mereceived)
        server.bearer("/api/chapproved", r -> list(r, false,
                rec -> rec.cc.contains(r.user().id) && !SummaryApi.isSummary(rec)));
    }

    // ---- lookups ----

    /** type_id -> the approvers of that form in order {id, name, level 1..n}; the asker is left out. */
    private Object approvers(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : chain(r.store, r.number("type_id", -1), r.user().id)) {
            Store.User u = r.store.userById(id);
            list.add(Api.obj("id", u.id, "name", u.user_name, "level", list.size() + 1));
        }
        return Api.info(list);
    }

    /** The approver ids of a form type_id (seed "approvers"), without the applicant. */
    static List<Integer> chain(Store s, int typeId, int applicant) {
        List<Integer> ids = new ArrayList<>();
        List<Integer> set = s.approvers.get(String.valueOf(typeId));
        if (set != null) {
            for (Integer id : set) {
                if (id != null && id != applicant && s.userById(id) != null && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    /** The other users of my enterprise. */
    static List<Store.User> colleagues(Store s, Store.User me) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : s.users) {
            if (u.id != me.id && u.enterprise_id == me.enterprise_id) {
                list.add(u);
            }
        }
        return list;
    }

    // ---- the flow ----

    private Object submit(Form f, Request r) {
        Store.User me = r.user();
        for (String p : f.required) {
            if (blank(r.text(p))) {
                return Api.status(1000, "必选项不能为空！");
            }
        }
        if (f.type == 4 && !"1".equals(me.is_meeting)) {
            return Api.status(1000, "您没有发起会议的权限");
        }
        long start = number(r.text("start_time"), 0);
        long end = number(r.text("end_time"), 0);
        if (start > 0 && end > 0 && end <= start) {
            return Api.status(1000, "结束时间必须大于开始时间！");
        }
        List<Request.Part> photos = nonEmpty(r.files("mypic[]"));
        if (photos.size() > 5) {
            return Api.status(1013, "最多上传5张图片");
        }
        List<Integer> configured = r.store.approvers.get(String.valueOf(f.typeId));
        if (configured == null || configured.isEmpty()) {
            return Api.status(1000, "审核人为空(请联系后台修改)");
        }
        Store.Record rec = new Store.Record();
        rec.id = r.store.nextRecordId();
        rec.type = f.type;
        rec.type_id = f.typeId;
        rec.user_id = me.id;
        rec.created_at = now();
        rec.approvers = chain(r.store, f.typeId, me.id);
        for (int i = 0; i < rec.approvers.size(); i++) {
            rec.results.add(0);
            rec.acted_at.add(0L);
        }
        // An applicant who is the form's only approver has no one left to ask.
        rec.status = rec.approvers.isEmpty() ? 2 : 0;
        if (f.cc != null) {
            rec.cc = ccUsers(r.store, me, r.text(f.cc));
        }
        for (String p : f.params) {
            rec.fields.put(p, r.text(p));
        }
        List<String> urls = new ArrayList<>();
        for (Request.Part p : photos) {
            urls.add(r.keep(p).url);
        }
        rec.fields.put("img", urls);
        List<String> files = new ArrayList<>();
        for (Request.Part p : nonEmpty(r.files("file"))) {
            files.add(r.keep(p).url);
        }
        rec.fields.put("file", files);
        r.store.records.add(rec);
        return Api.status(1018, "提交成功");
    }

    /** Comma-joined user ids; EVERYONE ("全体人员") stands for every colleague; "0", "null", "" for none. */
    static List<Integer> ccUsers(Store s, Store.User me, String csv) {
        List<Integer> ids = new ArrayList<>();
        for (String part : csv.split("[,，\\s]+")) {
            long id = number(part, 0);
            if (id == EVERYONE) {
                for (Store.User u : colleagues(s, me)) {
                    if (!ids.contains(u.id)) {
                        ids.add(u.id);
                    }
                }
            } else if (id > 0 && id != me.id && s.userById((int) id) != null && !ids.contains((int) id)) {
                ids.add((int) id);
            }
        }
        return ids;
    }

    private Object detail(Form f, Request r) {
        Store.Record rec = find(f, r);
        if (rec == null) {
            return Api.status(1020, "申请不存在");
        }
        Store.User me = r.user();
        Ctx c = new Ctx(r.store, rec);
        Map<String, Object> m = Api.obj(
                "id", rec.id,
                "name", c.applicant().user_name,
                "user_name", c.applicant().user_name,
                "department", Store.nameOf(r.store.departments, c.applicant().department_id),
                "created_at", time(rec.created_at, "yyyy-MM-dd HH:mm"),
                "img", c.urls("img"),
                "status", rec.status,
                "is_del", rec.user_id == me.id && pending(rec) ? 1 : 0,
                "is_ok", isTurnOf(rec, me.id) ? 1 : 0,
                f.steps, c.steps());
        if (f.ownReason) {
            m.put("reason", c.text("reason"));
            m.put("jreason", rec.reason);
        } else {
            m.put("reason", rec.reason);
        }
        f.fill.accept(c, m);
        return Api.info(m);
    }

    /** The applicant, while pending: a system message for the approver whose turn it is. */
    private Object urge(Form f, Request r) {
        Store.Record rec = find(f, r);
        Store.User me = r.user();
        if (rec == null || rec.user_id != me.id || !pending(rec) || rec.step >= rec.approvers.size()) {
            return Api.status(1020, "只有申请人可以催办审核中的申请");
        }
        r.store.message(rec.approvers.get(rec.step), "催办提醒", me.user_name + "催您审批TA的" + f.label
                + "申请（提交于" + time(rec.created_at, "yyyy-MM-dd HH:mm") + "），请尽快处理。");
        return Api.status(1021, "催办成功");
    }

    /** The applicant, while pending: revoked (3). */
    private Object revoke(Form f, Request r) {
        Store.Record rec = find(f, r);
        if (rec == null || rec.user_id != r.user().id || !pending(rec)) {
            return Api.status(1020, "只有申请人可以撤销审核中的申请");
        }
        rec.status = 3;
        return Api.status(1023, "撤销成功");
    }

    /** status 1 agree (next approver, the last makes it 2), 2 reject with the reason (4). */
    private Object approve(Form f, Request r) {
        Store.Record rec = find(f, r);
        int me = r.user().id;
        if (rec == null || !isTurnOf(rec, me)) {
            return Api.status(1031, "您不能审批此申请（不是您审批或已审批）");
        }
        String action = r.text("status");
        if (!action.equals("1") && !action.equals("2")) {
            return Api.status(1020, "审批参数错误");
        }
        rec.acted_at.set(rec.step, now());
        if (action.equals("2")) {
            rec.results.set(rec.step, 2);
            rec.status = 4;
            rec.reason = reason(r);
            return Api.status(1032, "已拒绝");
        }
        rec.results.set(rec.step, 1);
        rec.step++;
        rec.status = rec.step >= rec.approvers.size() ? 2 : 1;
        return Api.status(1030, "审批通过");
    }

    /** The rejection reason: "jreason" or "reason". */
    private static String reason(Request r) {
        for (String k : new String[]{"jreason", "reason"}) {
            String v = r.text(k);
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    // ---- messages and lists ----

    private Object messages(Request r) {
        List<Store.Message> mine = new ArrayList<>();
        for (Store.Message m : r.store.messages) {
            if (m.user_id == r.user().id) {
                mine.add(m);
            }
        }
        mine.sort(Comparator.comparingLong((Store.Message m) -> m.created_at).thenComparingInt(m -> m.id).reversed());
        return Api.info(Api.map(mine, m -> Api.obj("id", m.id, "title", m.title, "content", m.content,
                "created_at", time(m.created_at, "yyyy-MM-dd HH:mm"))));
    }

    /** The records that pass, newest first, as list rows (status as text in the launched list). */
    private Object list(Request r, boolean statusText, Predicate<Store.Record> filter) {
        List<Store.Record> found = new ArrayList<>();
        for (Store.Record rec : r.store.records) {
            if (filter.test(rec)) {
                found.add(rec);
            }
        }
        found.sort(Comparator.comparingLong((Store.Record rec) -> rec.created_at).thenComparingInt(rec -> rec.id).reversed());
        return Api.info(Api.map(found, rec -> row(r.store, rec, statusText)));
    }

    /**
     * One list row with the keys the four list adapters read. Records the forms didn't make
     * (summaries, performance plans: type 8) give title, name and type_name from their fields.
     */
    static Map<String, Object> row(Store s, Store.Record rec, boolean statusText) {
        Ctx c = new Ctx(s, rec);
        Form f = formOf(rec.type);
        String applicant = c.applicant().user_name;
        String name = c.text("name").isEmpty() ? applicant : c.text("name");
        String title = c.text("title");
        if (title.isEmpty()) {
            title = name + "的" + (f != null ? f.label + "申请" : rec.type == 8 ? "总结" : "申请");
        }
        String typeName = f != null ? f.typeName.apply(c) : c.text("type_name");
        if (f == null && typeName.isEmpty()) {
            String kind = c.text("summary_type");
            typeName = kind.equals("1") ? "周总结" : kind.equals("2") ? "月总结" : "";
        }
        int st = rec.status;
        return Api.obj(
                "id", rec.id,
                "type", rec.type,
                "status", statusText ? (st >= 0 && st < STATES.length ? STATES[st] : "") : st,
                "title", title,
                "start_time", c.time("start_time"),
                "end_time", c.time("end_time"),
                "created_at", time(rec.created_at, "yyyy-MM-dd HH:mm"),
                "contract_title", c.text("contract_title"),
                "conference_name", c.text("conference_name"),
                "type_name", typeName,
                "name", name,
                "applicant", name,
                "user", name);
    }

    // ---- helpers ----

    static Form formOf(int type) {
        for (Form f : FORMS) {
            if (f.type == type) {
                return f;
            }
        }
        return null;
    }

    /** The record of this form with the request's id, or null. */
    private static Store.Record find(Form f, Request r) {
        int id = r.number("id", -1);
        for (Store.Record rec : r.store.records) {
            if (rec.id == id && rec.type == f.type) {
                return rec;
            }
        }
        return null;
    }

    static boolean pending(Store.Record rec) {
        return rec.status == 0 || rec.status == 1;
    }

    /** Pending and this user is the approver whose turn it is. */
    static boolean isTurnOf(Store.Record rec, int userId) {
        return pending(rec) && rec.step < rec.approvers.size() && rec.approvers.get(rec.step) == userId;
    }

    /** This user approved or rejected the record. */
    static boolean actedBy(Store.Record rec, int userId) {
        for (int i = 0; i < rec.approvers.size() && i < rec.results.size(); i++) {
            if (rec.approvers.get(i) == userId && rec.results.get(i) != 0) {
                return true;
            }
        }
        return false;
    }

    /** Unix seconds (or milliseconds) as text in the pattern; other text as it is; nothing as "". */
    static String time(Object value, String pattern) {
        String text = value == null ? "" : String.valueOf(value).trim();
        long n = number(text, Long.MIN_VALUE);
        if (n == Long.MIN_VALUE) {
            return text;
        }
        if (n <= 0) {
            return "";
        }
        if (n > 100_000_000_000L) {
            n /= 1000;
        }
        return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochSecond(n).atZone(ZoneId.systemDefault()));
    }

    static long number(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static boolean blank(String s) {
        return s.isEmpty() || s.equals("null") || s.equals("请选择");
    }

    static String join(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (Integer id : ids) {
            sb.append(sb.length() == 0 ? "" : ",").append(id);
        }
        return sb.toString();
    }

    private static List<Request.Part> nonEmpty(List<Request.Part> parts) {
        List<Request.Part> list = new ArrayList<>();
        for (Request.Part p : parts) {
            if (p.data.length > 0) {
                list.add(p);
            }
        }
        return list;
    }

    /** A record read for a detail or a list row. */
    static final class Ctx {
        final Store s;
        final Store.Record rec;

        Ctx(Store s, Store.Record rec) {
            this.s = s;
            this.rec = rec;
        }

        String text(String key) {
            Object v = rec.fields.get(key);
            return v == null ? "" : String.valueOf(v);
        }

        int number(String key, int def) {
            return (int) ApprovalApi.number(text(key), def);
        }

        String time(String key) {
            return ApprovalApi.time(rec.fields.get(key), "yyyy-MM-dd HH:mm");
        }

        /** The URLs kept under key (a List of String), or []. */
        List<String> urls(String key) {
            List<String> urls = new ArrayList<>();
            Object v = rec.fields.get(key);
            if (v instanceof List) {
                for (Object o : (List<?>) v) {
                    urls.add(String.valueOf(o));
                }
            }
            return urls;
        }

        Store.User applicant() {
            Store.User u = s.userById(rec.user_id);
            if (u == null) {
                u = new Store.User();
                u.user_name = "";
            }
            return u;
        }

        /** The name of the department whose id is in key; else the text itself; else the applicant's. */
        String department(String key) {
            String v = text(key).trim();
            Store.Department d = Store.byId(s.departments, (int) ApprovalApi.number(v, -1));
            if (d != null) {
                return d.name;
            }
            return blank(v) || v.matches("-?\\d+") ? Store.nameOf(s.departments, applicant().department_id) : v;
        }

        /** The name of the item whose id is in key. */
        String itemName(List<Store.Item> items, String key) {
            return Store.nameOf(items, number(key, -1));
        }

        /** The approver steps: {id, name, status 0 waiting/1 agreed/2 rejected, updated_at}. */
        List<Map<String, Object>> steps() {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < rec.approvers.size(); i++) {
                Store.User u = s.userById(rec.approvers.get(i));
                int result = i < rec.results.size() ? rec.results.get(i) : 0;
                long at = i < rec.acted_at.size() ? rec.acted_at.get(i) : 0;
                list.add(Api.obj("id", rec.approvers.get(i), "name", u == null ? "" : u.user_name,
                        "status", result, "updated_at", at > 0 ? ApprovalApi.time(at, "yyyy-MM-dd HH:mm") : ""));
            }
            return list;
        }

        /** {id, name} of each user. */
        List<Map<String, Object>> people(List<Integer> ids) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Integer id : ids) {
                Store.User u = s.userById(id);
                list.add(Api.obj("id", id, "name", u == null ? "" : u.user_name));
            }
            return list;
        }
    }
}
