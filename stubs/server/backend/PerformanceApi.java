/*
 * Stand-in for the app's backend: monthly performance plans (绩效) and their scoring. One
 * Store.Record per plan (type 8, type_id 10) goes through two phases:
 *  1. the plan: the approvers of type_id 10 (the owner left out) approve in order, the one whose
 *     turn it is may also edit it or reject it with a reason; the owner may urge and revoke it while
 *     it is pending, and edit it until the first approver has acted;
 *  2. once approved, the scoring: the owner scores each indicator (at most its weight), then the
 *     superior (the plan's first approver) does; the totals are the sums of the scores. Until the
 *     superior has scored, the owner may revise or withdraw the own scores and remind the
 *     superior, and the superior may send them back (reject).
 * The plan's texts and scores live in Record.fields: title, name, type_name, department, position,
 * jxdate (unix seconds of the month), month ("yyyy-MM"), indicators (List of Indicator),
 * weight_count, superior (user id), ismy/isup (0/1), myscore/upscore (totals), score_status
 * (1 scoring, 2 scored, 3 own scores withdrawn, 4 own scores sent back), score_reason,
 * myscore_at/upscore_at.
 */
package backend;

import static backend.ApprovalApi.pending;
import static backend.WorkApi.minutes;
import static backend.WorkApi.now;
import static backend.WorkApi.parseLong;
import static backend.WorkApi.userName;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class PerformanceApi implements BackendServer.Group {

    public static final int TYPE = 8;
    public static final int TYPE_ID = 10;

    /** One row of a plan: a key indicator (type 0) or one of the fixed work indicators (type 1). */
    public static class Indicator {
        public int id;
        public int type;
        public String title = "";
        public int weight;
        public String content = "";
        /** The owner's and the superior's score, 0..weight. */
        public int myscore;
        public int upscore;
    }

    @Override
    public void register(BackendServer server) {
        server.bearer("/api/addjx", this::add);
        server.bearer("/api/jxlist", r -> planList(r, rec -> rec.user_id == r.user().id));
        server.bearer("/api/jxsplist", r -> planList(r, rec -> reached(rec, r.user().id)));
        server.bearer("/api/jxdetail", this::detail);
        server.bearer("/api/jxurge", this::urge);
        server.bearer("/api/jxrevoke", this::revoke);
        server.bearer("/api/apprjx", this::approve);
        server.bearer("/api/upjx", this::update);
        server.bearer("/api/scorelist", r -> scoreList(r, rec -> rec.user_id == r.user().id));
        server.bearer("/api/scoresplist", r -> scoreList(r, rec -> num(rec, "superior") == r.user().id));
        server.bearer("/api/scoredetail", this::scoreDetail);
        server.bearer("/api/upmyscore", r -> score(r, true));
        server.bearer("/api/upscore", r -> score(r, false));
    }

    // ---- phase 1: the plan ----

    /**
     * jxdate (unix seconds of the month), zhib (JSON [{title, weight, content, type}]), cc_userids
     * (comma ids), users_id, approval_id (ignored: the approvers are those of type_id 10) -> 1018;
     * 1000 with the reason when the month or the indicators don't hold.
     */
    private Object add(Request r) {
        Store.User me = r.user();
        long jxdate = parseLong(r.text("jxdate"));
        if (jxdate <= 0) {
            return Api.status(1000, "请选择绩效月份");
        }
        List<Indicator> indicators = new ArrayList<>();
        String error = parseIndicators(r.text("zhib"), new ArrayList<>(), indicators);
        if (error != null) {
            return Api.status(1000, error);
        }
        Store.Record rec = new Store.Record();
        rec.id = r.store.nextRecordId();
        rec.type = TYPE;
        rec.type_id = TYPE_ID;
        rec.user_id = me.id;
        rec.created_at = now();
        List<Integer> approvers = r.store.approvers.get(String.valueOf(TYPE_ID));
        for (Integer a : approvers == null ? new ArrayList<Integer>() : approvers) {
            if (a != me.id && !rec.approvers.contains(a) && r.store.userById(a) != null) {
                rec.approvers.add(a);
                rec.results.add(0);
                rec.acted_at.add(0L);
            }
        }
        rec.cc = userIds(r.store, r.text("cc_userids"), me.id);
        Map<String, Object> f = rec.fields;
        f.put("name", me.user_name);
        f.put("type_name", "月度绩效");
        f.put("department", Store.nameOf(r.store.departments, me.department_id));
        f.put("position", Store.nameOf(r.store.positions, me.position_id));
        setMonth(rec, jxdate);
        f.put("indicators", indicators);
        f.put("weight_count", weightCount(indicators));
        f.put("superior", rec.approvers.isEmpty() ? 0 : rec.approvers.get(0));
        f.put("ismy", 0);
        f.put("isup", 0);
        f.put("myscore", 0);
        f.put("upscore", 0);
        f.put("score_status", 0);
        f.put("score_reason", "");
        if (rec.approvers.isEmpty()) {
            approved(rec);
        }
        r.store.records.add(rec);
        return Api.status(1018, "提交成功");
    }

    /** ManageBean rows, newest first. */
    private Object planList(Request r, Predicate<Store.Record> filter) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Record rec : plans(r.store)) {
            if (filter.test(rec)) {
                list.add(0, Api.obj(
                        "id", rec.id,
                        "status", shownStatus(rec),
                        "title", rec.fields.get("title"),
                        "name", rec.fields.get("name"),
                        "jxdate", rec.fields.get("month"),
                        "department", rec.fields.get("department"),
                        "position", rec.fields.get("position"),
                        "created_at", minutes(rec.created_at)));
            }
        }
        return Api.info(list);
    }

    /** id -> PerformanceBean / SupeiorPerformanceDetailes info, with the flags for this viewer. */
    private Object detail(Request r) {
        Store.Record rec = plan(r.store, r.number("id", -1));
        int me = r.user().id;
        if (rec == null) {
            return Api.status(1000, "绩效不存在");
        }
        if (!canView(rec, me)) {
            return Api.status(1031, "无权查看");
        }
        boolean pending = pending(rec);
        boolean myTurn = myTurn(rec, me);
        Map<String, Object> info = common(r.store, rec);
        info.put("status", shownStatus(rec));
        info.put("is_del", rec.user_id == me && pending ? 1 : 0);
        info.put("is_ok", myTurn ? 1 : 0);
        info.put("is_no", myTurn ? 1 : 0);
        info.put("is_update", ownerMayEdit(rec, me) || myTurn ? 1 : 0);
        info.put("reason", rec.reason);
        return Api.info(info);
    }

    /**
     * id -> 1021 urged: while the plan is pending, a system message for the approver whose turn it
     * is; while the superior has the own scores to score, one for the superior. 1020 otherwise.
     */
    private Object urge(Request r) {
        Store.Record rec = plan(r.store, r.number("id", -1));
        Store.User me = r.user();
        if (rec == null) {
            return Api.status(1020, "绩效不存在");
        }
        if (rec.user_id != me.id) {
            return Api.status(1020, "只有申请人可以催办");
        }
        String title = String.valueOf(rec.fields.get("title"));
        if (pending(rec)) {
            r.store.message(rec.approvers.get(rec.step), "绩效审批催办", me.user_name + "提醒您审批「" + title + "」");
            return Api.status(1021, "催办成功");
        }
        if (awaitingSuperior(rec)) {
            r.store.message(num(rec, "superior"), "绩效评分提醒", me.user_name + "提醒您为「" + title + "」评分");
            return Api.status(1021, "已提醒上级评分");
        }
        return Api.status(1020, "当前状态不能催办");
    }

    /**
     * id -> 1023: the owner revokes the pending plan (status 3), or withdraws the own scores the
     * superior has not scored yet (score_status 3). 1020 otherwise.
     */
    private Object revoke(Request r) {
        Store.Record rec = plan(r.store, r.number("id", -1));
        if (rec == null) {
            return Api.status(1020, "绩效不存在");
        }
        if (rec.user_id != r.user().id) {
            return Api.status(1020, "只有申请人可以撤销");
        }
        if (pending(rec)) {
            rec.status = 3;
            return Api.status(1023, "撤销成功");
        }
        if (awaitingSuperior(rec)) {
            clearOwnScores(rec, 3);
            return Api.status(1023, "自评已撤回");
        }
        return Api.status(1020, "当前状态不能撤销");
    }

    /**
     * id, status (1 agree, 2 reject), reason -> on a pending plan, by the approver whose turn it
     * is: 1030 agreed (the next approver's turn, or approved after the last), 1032 rejected with
     * the reason. On an approved plan, status 2 by the superior sends the own scores back
     * (score_status 4) -> 1032. 1023 when the plan was revoked, 1031 otherwise.
     */
    private Object approve(Request r) {
        Store.Record rec = plan(r.store, r.number("id", -1));
        int me = r.user().id;
        int status = r.number("status", 0);
        String reason = r.text("reason");
        if (rec == null) {
            return Api.status(1031, "绩效不存在");
        }
        if (rec.status == 3) {
            return Api.status(1023, "该绩效已撤销");
        }
        if (pending(rec)) {
            if (!myTurn(rec, me)) {
                return Api.status(1031, "当前不是您审批");
            }
            if (status == 1) {
                rec.results.set(rec.step, 1);
                rec.acted_at.set(rec.step, now());
                if (rec.step == rec.approvers.size() - 1) {
                    approved(rec);
                } else {
                    rec.step++;
                    rec.status = 1;
                }
                return Api.status(1030, "审批成功");
            }
            if (status == 2) {
                rec.results.set(rec.step, 2);
                rec.acted_at.set(rec.step, now());
                rec.status = 4;
                rec.reason = reason;
                return Api.status(1032, "已拒绝");
            }
            return Api.status(1031, "审批状态不正确");
        }
        if (status == 2 && num(rec, "superior") == me && awaitingSuperior(rec)) {
            clearOwnScores(rec, 4);
            rec.fields.put("score_reason", reason);
            return Api.status(1032, "已退回自评");
        }
        return Api.status(1031, rec.status == 2 ? "该绩效已审批" : "该绩效已被拒绝");
    }

    /**
     * id, zhib (JSON [{title, weight, content, type, id}]), jxdate (unix seconds), cc_userids,
     * approval_id, users_id -> 1018 saved, by the owner before any approver acted or by the approver
     * whose turn it is (the approval stays where it is); 1031 not allowed, 1000 indicators that
     * don't hold.
     */
    private Object update(Request r) {
        Store.Record rec = plan(r.store, r.number("id", -1));
        int me = r.user().id;
        if (rec == null) {
            return Api.status(1031, "绩效不存在");
        }
        boolean owner = ownerMayEdit(rec, me);
        if (!owner && !myTurn(rec, me)) {
            return Api.status(1031, "当前不能修改");
        }
        List<Indicator> indicators = new ArrayList<>();
        String error = parseIndicators(r.text("zhib"), indicators(rec), indicators);
        if (error != null) {
            return Api.status(1000, error);
        }
        rec.fields.put("indicators", indicators);
        rec.fields.put("weight_count", weightCount(indicators));
        long jxdate = parseLong(r.text("jxdate"));
        if (jxdate > 0) {
            setMonth(rec, jxdate);
        }
        if (owner && !r.text("cc_userids").isEmpty()) {
            rec.cc = userIds(r.store, r.text("cc_userids"), rec.user_id);
        }
        return Api.status(1018, "修改成功");
    }

    // ---- phase 2: the scoring ----

    /** GradingApprovalBean rows of the approved plans, newest first. */
    private Object scoreList(Request r, Predicate<Store.Record> filter) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Record rec : plans(r.store)) {
            if (rec.status == 2 && filter.test(rec)) {
                list.add(0, Api.obj(
                        "id", rec.id,
                        "title", rec.fields.get("title"),
                        "name", rec.fields.get("name"),
                        "jxdate", rec.fields.get("month"),
                        "ismy", num(rec, "ismy"),
                        "isup", num(rec, "isup"),
                        "status", num(rec, "score_status"),
                        "myscore", num(rec, "myscore"),
                        "upscore", num(rec, "upscore"),
                        "created_at", minutes(rec.created_at)));
            }
        }
        return Api.info(list);
    }

    /**
     * id -> SelEvaluationBean info: the plan with both scores per indicator and their totals;
     * is_edit 1 for the owner until the superior has scored, and for the superior once the own
     * scores are in.
     */
    private Object scoreDetail(Request r) {
        Store.Record rec = plan(r.store, r.number("id", -1));
        int me = r.user().id;
        if (rec == null) {
            return Api.status(1000, "绩效不存在");
        }
        if (!canView(rec, me)) {
            return Api.status(1031, "无权查看");
        }
        Map<String, Object> info = common(r.store, rec);
        info.put("status", rec.status == 2 ? num(rec, "score_status") : shownStatus(rec));
        info.put("is_edit", ownMayScore(rec, me) || superiorMayScore(rec, me) ? 1 : 0);
        info.put("ismy", num(rec, "ismy"));
        info.put("isup", num(rec, "isup"));
        info.put("reason", rec.fields.get("score_reason"));
        info.put("superior", userName(r.store, num(rec, "superior")));
        return Api.info(info);
    }

    /**
     * id, score (JSON [{score, id}] with the indicator ids), cc_userids, approval_id -> 1018: every
     * indicator gets a score of 0..its weight, the total is their sum. own: the owner, until the
     * superior has scored; else the superior, once the own scores are in. 1020 otherwise.
     */
    private Object score(Request r, boolean own) {
        Store.Record rec = plan(r.store, r.number("id", -1));
        int me = r.user().id;
        if (rec == null) {
            return Api.status(1020, "绩效不存在");
        }
        if (own ? !ownMayScore(rec, me) : !superiorMayScore(rec, me)) {
            return Api.status(1020, own ? "当前不能自评" : rec.status == 2 && num(rec, "superior") == me
                    && num(rec, "ismy") == 0 ? "员工尚未自评" : "当前不能评分");
        }
        List<Indicator> indicators = indicators(rec);
        Map<Integer, Integer> scores = new LinkedHashMap<>();
        try {
            JsonArray array = JsonParser.parseString(r.text("score")).getAsJsonArray();
            for (JsonElement e : array) {
                JsonObject o = e.getAsJsonObject();
                scores.put(Integer.parseInt(text(o, "id")), Integer.parseInt(text(o, "score")));
            }
        } catch (RuntimeException e) {
            return Api.status(1020, "评分须为整数");
        }
        for (Integer id : scores.keySet()) {
            if (indicator(indicators, id) == null) {
                return Api.status(1020, "评分项不存在");
            }
        }
        int total = 0;
        for (Indicator i : indicators) {
            Integer s = scores.get(i.id);
            if (s == null) {
                return Api.status(1020, "请为每一项评分");
            }
            if (s < 0 || s > i.weight) {
                return Api.status(1020, "「" + i.title + "」的得分须在0到" + i.weight + "之间");
            }
            total += s;
        }
        for (Indicator i : indicators) {
            if (own) {
                i.myscore = scores.get(i.id);
            } else {
                i.upscore = scores.get(i.id);
            }
        }
        Map<String, Object> f = rec.fields;
        if (own) {
            f.put("myscore", total);
            f.put("ismy", 1);
            f.put("myscore_at", now());
            f.put("score_status", 1);
            f.put("score_reason", "");
            return Api.status(1018, "自评已提交");
        }
        f.put("upscore", total);
        f.put("isup", 1);
        f.put("upscore_at", now());
        f.put("score_status", 2);
        return Api.status(1018, "评分已提交");
    }

    // ---- the record's state ----

    /** The status the screens show: 1 in review, 2 approved, 3 revoked, 4 rejected. */
    private static int shownStatus(Store.Record rec) {
        return pending(rec) ? 1 : rec.status;
    }

    private static boolean myTurn(Store.Record rec, int me) {
        return pending(rec) && rec.step < rec.approvers.size() && rec.approvers.get(rec.step) == me;
    }

    /** The owner may edit the plan until the first approver has acted. */
    private static boolean ownerMayEdit(Store.Record rec, int me) {
        return rec.user_id == me && rec.status == 0;
    }

    /** The flow has reached this approver (it is or was their turn). */
    private static boolean reached(Store.Record rec, int me) {
        int i = rec.approvers.indexOf(me);
        return i >= 0 && i <= rec.step;
    }

    private static boolean canView(Store.Record rec, int me) {
        return rec.user_id == me || rec.approvers.contains(me) || rec.cc.contains(me);
    }

    /** Approved, own scores in, superior not scored yet. */
    private static boolean awaitingSuperior(Store.Record rec) {
        return rec.status == 2 && num(rec, "ismy") == 1 && num(rec, "isup") == 0;
    }

    private static boolean ownMayScore(Store.Record rec, int me) {
        return rec.status == 2 && rec.user_id == me && num(rec, "isup") == 0;
    }

    private static boolean superiorMayScore(Store.Record rec, int me) {
        return awaitingSuperior(rec) && num(rec, "superior") == me;
    }

    /** The last approver agreed: the plan is approved and its scoring opens. */
    private static void approved(Store.Record rec) {
        rec.status = 2;
        rec.fields.put("score_status", 1);
    }

    private static void clearOwnScores(Store.Record rec, int scoreStatus) {
        for (Indicator i : indicators(rec)) {
            i.myscore = 0;
        }
        rec.fields.put("ismy", 0);
        rec.fields.put("myscore", 0);
        rec.fields.put("score_status", scoreStatus);
    }

    private static void setMonth(Store.Record rec, long jxdate) {
        String month = DateTimeFormatter.ofPattern("yyyy-MM").withZone(ZoneId.systemDefault())
                .format(Instant.ofEpochSecond(jxdate));
        rec.fields.put("jxdate", jxdate);
        rec.fields.put("month", month);
        rec.fields.put("title", rec.fields.get("name") + "的" + month + "绩效");
    }

    /** The fields both detail answers share. */
    private static Map<String, Object> common(Store s, Store.Record rec) {
        List<Map<String, Object>> zhib = new ArrayList<>();
        for (Indicator i : indicators(rec)) {
            zhib.add(Api.obj("id", i.id, "type", i.type, "title", i.title, "weight", String.valueOf(i.weight),
                    "content", i.content, "myscore", i.myscore, "upscore", i.upscore));
        }
        List<Map<String, Object>> approvers = new ArrayList<>();
        for (int i = 0; i < rec.approvers.size(); i++) {
            long at = rec.acted_at.get(i);
            approvers.add(Api.obj("id", rec.approvers.get(i), "name", userName(s, rec.approvers.get(i)),
                    "status", rec.results.get(i), "updated_at", minutes(at)));
        }
        List<Map<String, Object>> cc = new ArrayList<>();
        for (Integer id : rec.cc) {
            cc.add(Api.obj("id", id, "name", userName(s, id)));
        }
        long jxdate = ((Number) rec.fields.get("jxdate")).longValue();
        return Api.obj(
                "id", rec.id,
                "name", rec.fields.get("name"),
                "title", rec.fields.get("title"),
                "department", rec.fields.get("department"),
                "position", rec.fields.get("position"),
                "jxdate", rec.fields.get("month"),
                "jxdate_int", (int) jxdate,
                "weight_count", num(rec, "weight_count"),
                "myscore", num(rec, "myscore"),
                "upscore", num(rec, "upscore"),
                "created_at", minutes(rec.created_at),
                "zhib", zhib,
                "approval_id", approvers,
                "cc_userids", cc);
    }

    // ---- helpers ----

    /**
     * Reads the zhib JSON into out; the ids of previous are kept (with their scores) where an entry
     * names one. Rules: 1 to 5 key indicators (type 0), each with a title and a whole weight of
     * 1..100, the weights of all rows adding up to 100. Returns the error, or null.
     */
    static String parseIndicators(String json, List<Indicator> previous, List<Indicator> out) {
        JsonArray array;
        try {
            array = JsonParser.parseString(json).getAsJsonArray();
        } catch (RuntimeException e) {
            return "考核指标不能为空";
        }
        int nextId = Store.nextId(previous, p -> p.id);
        int keys = 0;
        int total = 0;
        for (JsonElement e : array) {
            if (!e.isJsonObject()) {
                return "考核指标格式不正确";
            }
            JsonObject o = e.getAsJsonObject();
            Indicator i = new Indicator();
            i.type = "1".equals(text(o, "type")) ? 1 : 0;
            i.title = text(o, "title");
            i.content = text(o, "content");
            int n = out.size() + 1;
            if (i.title.isEmpty()) {
                return "第" + n + "项指标的名称不能为空";
            }
            try {
                i.weight = Integer.parseInt(text(o, "weight"));
            } catch (NumberFormatException ex) {
                return "第" + n + "项指标的权重须为整数";
            }
            if (i.weight < 1 || i.weight > 100) {
                return "第" + n + "项指标的权重须在1到100之间";
            }
            Indicator old = null;
            try {
                old = indicator(previous, Integer.parseInt(text(o, "id")));
            } catch (NumberFormatException ex) {
                // a new row
            }
            if (old != null && indicator(out, old.id) == null) {
                i.id = old.id;
                i.myscore = Math.min(old.myscore, i.weight);
                i.upscore = Math.min(old.upscore, i.weight);
            } else {
                i.id = nextId++;
            }
            keys += i.type == 0 ? 1 : 0;
            total += i.weight;
            out.add(i);
        }
        if (keys < 1 || keys > 5) {
            return "关键指标须为1到5个";
        }
        if (total != 100) {
            return "权重合计须为100（现为" + total + "）";
        }
        return null;
    }

    /** A string value of the JSON object; a missing, null or "null" value is "". */
    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        String s = e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        return "null".equals(s) ? "" : s;
    }

    @SuppressWarnings("unchecked")
    static List<Indicator> indicators(Store.Record rec) {
        Object v = rec.fields.get("indicators");
        return v instanceof List ? (List<Indicator>) v : new ArrayList<>();
    }

    private static Indicator indicator(List<Indicator> list, int id) {
        for (Indicator i : list) {
            if (i.id == id) {
                return i;
            }
        }
        return null;
    }

    private static int weightCount(List<Indicator> list) {
        int sum = 0;
        for (Indicator i : list) {
            sum += i.weight;
        }
        return sum;
    }

    /** All performance plans, oldest first. */
    static List<Store.Record> plans(Store s) {
        List<Store.Record> list = new ArrayList<>();
        for (Store.Record rec : s.records) {
            if (rec.type == TYPE && rec.type_id == TYPE_ID) {
                list.add(rec);
            }
        }
        return list;
    }

    static Store.Record plan(Store s, int id) {
        for (Store.Record rec : plans(s)) {
            if (rec.id == id) {
                return rec;
            }
        }
        return null;
    }

    static int num(Store.Record rec, String key) {
        Object v = rec.fields.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    /** The existing users among the comma-joined ids, without "not" and duplicates. */
    private static List<Integer> userIds(Store s, String csv, int not) {
        List<Integer> ids = new ArrayList<>();
        for (String part : csv.split(",")) {
            try {
                int id = Integer.parseInt(part.trim());
                if (id != not && !ids.contains(id) && s.userById(id) != null) {
                    ids.add(id);
                }
            } catch (NumberFormatException e) {
                // not an id
            }
        }
        return ids;
    }

}
