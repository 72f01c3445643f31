/*
 * Stand-in for the app's backend: the home tab (/api/index), schedules and tasks. Schedules belong
 * to the user who made them; a task has a creator, executors (each completes his own part; the
 * task is completed once every executor has) and cc'd users. They live in store.schedules and
 * store.tasks. Times come in as unix seconds and go out as "yyyy-MM-dd HH:mm", which the screens
 * show as they are (DateUtils.timedate leaves such text alone).
 */
package backend;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class WorkApi implements BackendServer.Group {

    /** A schedule of one user. */
    public static class Schedule {
        public int id;
        /** The owner (who made it). */
        public int user_id;
        public String title = "";
        public String address = "";
        /** Unix seconds. */
        public long start_time;
        public long end_time;
        /** A remind_times id (seed). */
        public int remind_time;
        public long created_at;
    }

    /** A task: set by its creator for its executors, copied to its cc users. */
    public static class Task {
        public int id;
        /** The creator. */
        public int user_id;
        public String title = "";
        public String content = "";
        /** The deadline, unix seconds. */
        public long end_time;
        /** A remind_times id (seed). */
        public int remind_time;
        public List<Integer> executors = new ArrayList<>();
        public List<Integer> cc = new ArrayList<>();
        /** The executors who have completed their part. */
        public List<Integer> done = new ArrayList<>();
        public long created_at;
        /** Unix seconds when the last executor completed, 0 while open. */
        public long completed_at;

        public boolean completed() {
            return !executors.isEmpty() && done.containsAll(executors);
        }
    }

    @Override
    public void register(BackendServer server) {
        server.bearer("/api/index", this::index);
        server.bearer("/api/remindtime", r -> Api.info(Api.idNames(r.store.remind_times)));
        // schedules
        server.bearer("/api/listschedule", this::listSchedule);
        server.bearer("/api/schedule", this::newSchedule);
        server.bearer("/api/scheduledet", this::scheduleDetail);
        server.bearer("/api/delschedule", this::deleteSchedule);
        // tasks: unfinished / finished as an executor (my own part), created by me, cc'd to me
        server.bearer("/api/nocomplete", r -> taskList(r, t -> t.executors.contains(r.user().id) && !t.done.contains(r.user().id)));
        server.bearer("/api/ycomplete", r -> taskList(r, t -> t.executors.contains(r.user().id) && t.done.contains(r.user().id)));
        server.bearer("/api/mycomplete", r -> taskList(r, t -> t.user_id == r.user().id));
        server.bearer("/api/chcomplete", r -> taskList(r, t -> t.cc.contains(r.user().id)));
        server.bearer("/api/taskbook", this::newTask);
        server.bearer("/api/taskdetail", this::taskDetail);
        server.bearer("/api/deltask", this::deleteTask);
        server.bearer("/api/completetask", this::completeTask);
    }

    // ---- home ----

    /** Today's schedules of this user and the tasks still open for him (as executor or creator). */
    private Object index(Request r) {
        int me = r.user().id;
        long from = dayStart(now());
        List<Map<String, Object>> schedules = schedulesOf(r.store, me, from, from + secondsOfDay(from));
        List<Task> open = new ArrayList<>();
        for (Task t : r.store.tasks) {
            if (t.executors.contains(me) && !t.done.contains(me) || t.user_id == me && !t.completed()) {
                open.add(t);
            }
        }
        open.sort(Comparator.comparingLong((Task t) -> t.end_time).thenComparingInt(t -> t.id));
        return Api.info(Api.obj("schedule", schedules, "task", Api.map(open, t -> taskItem(r.store, t, me))));
    }

    // ---- schedules ----

    /** start_time: the picked day (unix seconds of any moment of it; 0 or absent = today). */
    private Object listSchedule(Request r) {
        long day = parseLong(r.text("start_time"));
        long from = dayStart(day > 0 ? day : now());
        return Api.info(schedulesOf(r.store, r.user().id, from, from + secondsOfDay(from)));
    }

    /** The user's schedules that overlap [from, to), by start time. */
    private static List<Map<String, Object>> schedulesOf(Store s, int userId, long from, long to) {
        List<Schedule> list = new ArrayList<>();
        for (Schedule sc : s.schedules) {
            if (sc.user_id == userId && sc.start_time < to && sc.end_time >= from) {
                list.add(sc);
            }
        }
        list.sort(Comparator.comparingLong((Schedule sc) -> sc.start_time).thenComparingInt(sc -> sc.id));
        return Api.map(list, sc -> Api.obj(
                "id", sc.id,
                "title", sc.title,
                "address", sc.address,
                "start_time", minutes(sc.start_time),
                "end_time", minutes(sc.end_time)));
    }

    /** title, address, start_time, end_time (seconds), remind_time (id), users_id -> 1018. */
    private Object newSchedule(Request r) {
        String title = r.text("title");
        String address = r.text("address");
        long start = parseLong(r.text("start_time"));
        long end = parseLong(r.text("end_time"));
        if (title.isEmpty() || address.isEmpty() || start <= 0 || end <= 0) {
            return Api.status(1000, "必选项不能为空！");
        }
        if (end < start) {
            return Api.status(1000, "结束时间必须大于开始时间！");
        }
        Schedule sc = new Schedule();
        sc.id = Store.nextId(r.store.schedules, o -> o.id);
        sc.user_id = r.user().id;
        sc.title = title;
        sc.address = address;
        sc.start_time = start;
        sc.end_time = end;
        sc.remind_time = r.number("remind_time", 0);
        sc.created_at = now();
        r.store.schedules.add(sc);
        return Api.status(1018, "添加成功");
    }

    /** id -> the schedule; only its owner sees it. */
    private Object scheduleDetail(Request r) {
        Schedule sc = schedule(r.store, r.number("id", -1));
        if (sc == null) {
            return Api.status(1000, "日程不存在");
        }
        if (sc.user_id != r.user().id) {
            return Api.status(1031, "无权查看");
        }
        return Api.info(Api.obj(
                "id", sc.id,
                "title", sc.title,
                "address", sc.address,
                "start_time", minutes(sc.start_time),
                "end_time", minutes(sc.end_time),
                "remind_time", Store.nameOf(r.store.remind_times, sc.remind_time),
                "users_name", userName(r.store, sc.user_id),
                "is_del", 1));
    }

    /** id -> 1025 deleted (owner only, else 1031). */
    private Object deleteSchedule(Request r) {
        Schedule sc = schedule(r.store, r.number("id", -1));
        if (sc == null) {
            return Api.status(1000, "日程不存在");
        }
        if (sc.user_id != r.user().id) {
            return Api.status(1031, "只有创建人可以删除日程");
        }
        r.store.schedules.remove(sc);
        return Api.status(1025, "删除成功");
    }

    private static Schedule schedule(Store s, int id) {
        for (Schedule sc : s.schedules) {
            if (sc.id == id) {
                return sc;
            }
        }
        return null;
    }

    // ---- tasks ----

    /** The tasks that pass, newest first. */
    private Object taskList(Request r, Predicate<Task> filter) {
        int me = r.user().id;
        List<Task> list = new ArrayList<>();
        for (Task t : r.store.tasks) {
            if (filter.test(t)) {
                list.add(0, t);
            }
        }
        return Api.info(Api.map(list, t -> taskItem(r.store, t, me)));
    }

    /**
     * A task row (Index1Bean.TaskBean, HangTask1ListBean, MyCompleteBean). status: 1 completed, 0
     * open; for one of its executors, his own part.
     */
    private static Map<String, Object> taskItem(Store s, Task t, int viewer) {
        boolean completed = t.executors.contains(viewer) ? t.done.contains(viewer) : t.completed();
        return Api.obj(
                "id", t.id,
                "title", t.title,
                "content", t.content,
                "end_time", minutes(t.end_time),
                "created_at", minutes(t.created_at),
                "name", userName(s, t.user_id),
                "status", completed ? 1 : 0);
    }

    /** title, content, end_time (seconds), remind_time (id), executor and cc_userids (comma-joined ids) -> 1018. */
    private Object newTask(Request r) {
        String title = r.text("title");
        String content = r.text("content");
        long end = parseLong(r.text("end_time"));
        List<Integer> executors = userIds(r.store, r.text("executor"));
        if (title.isEmpty() || content.isEmpty() || end <= 0) {
            return Api.status(1000, "必选项不能为空！");
        }
        if (executors.isEmpty()) {
            return Api.status(1000, "请选择执行人");
        }
        Task t = new Task();
        t.id = Store.nextId(r.store.tasks, o -> o.id);
        t.user_id = r.user().id;
        t.title = title;
        t.content = content;
        t.end_time = end;
        t.remind_time = r.number("remind_time", 0);
        t.executors = executors;
        t.cc = userIds(r.store, r.text("cc_userids"));
        t.created_at = now();
        r.store.tasks.add(t);
        return Api.status(1018, "添加成功");
    }

    /** id -> the task for its creator, executors and cc users; is_del for the creator, is_ok for an executor not done yet. */
    private Object taskDetail(Request r) {
        Task t = task(r.store, r.number("id", -1));
        int me = r.user().id;
        if (t == null) {
            return Api.status(1000, "任务不存在");
        }
        if (t.user_id != me && !t.executors.contains(me) && !t.cc.contains(me)) {
            return Api.status(1031, "无权查看");
        }
        return Api.info(Api.obj(
                "id", t.id,
                "title", t.title,
                "content", t.content,
                "created_at", minutes(t.created_at),
                "end_time", minutes(t.end_time),
                "remind_time", Store.nameOf(r.store.remind_times, t.remind_time),
                "name", userName(r.store, t.user_id),
                "cc_userids", people(r.store, t.cc),
                "executor", people(r.store, t.executors),
                "status", t.completed() ? 1 : 0,
                "is_del", t.user_id == me ? 1 : 0,
                "is_ok", t.executors.contains(me) && !t.done.contains(me) ? 1 : 0));
    }

    /** id -> 1025 deleted (creator only), else 1029 with the reason. */
    private Object deleteTask(Request r) {
        Task t = task(r.store, r.number("id", -1));
        if (t == null) {
            return Api.status(1029, "任务不存在");
        }
        if (t.user_id != r.user().id) {
            return Api.status(1029, "只有创建人可以删除任务");
        }
        r.store.tasks.remove(t);
        return Api.status(1025, "删除成功");
    }

    /** id -> 1028 the executor's part is completed, else 1029 with the reason. */
    private Object completeTask(Request r) {
        Task t = task(r.store, r.number("id", -1));
        int me = r.user().id;
        if (t == null) {
            return Api.status(1029, "任务不存在");
        }
        if (!t.executors.contains(me)) {
            return Api.status(1029, "您不是该任务的执行人");
        }
        if (t.done.contains(me)) {
            return Api.status(1029, "您已完成该任务");
        }
        t.done.add(me);
        if (t.completed()) {
            t.completed_at = now();
        }
        return Api.status(1028, "任务已完成");
    }

    private static Task task(Store s, int id) {
        for (Task t : s.tasks) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    // ---- shared helpers (also used by the other groups and the Store) ----

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Unix seconds of the local midnight starting the day of t. */
    static long dayStart(long t) {
        ZoneId zone = ZoneId.systemDefault();
        return Instant.ofEpochSecond(t).atZone(zone).toLocalDate().atStartOfDay(zone).toEpochSecond();
    }

    /** The length in seconds of the local day starting at midnight (23 to 25 hours around DST). */
    static long secondsOfDay(long midnight) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = Instant.ofEpochSecond(midnight).atZone(zone).toLocalDate();
        return day.plusDays(1).atStartOfDay(zone).toEpochSecond() - midnight;
    }

    /** Unix seconds as "yyyy-MM-dd HH:mm" (local time), "" for 0. */
    static String minutes(long t) {
        return t <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t * 1000));
    }

    static long parseLong(String s) {
        return ApprovalApi.number(s, 0);
    }

    static String userName(Store s, int id) {
        Store.User u = s.userById(id);
        return u == null ? "" : u.user_name;
    }

    /** The distinct ids of existing users in a comma-joined list ("", "0" and "null" give none). */
    static List<Integer> userIds(Store s, String csv) {
        List<Integer> ids = new ArrayList<>();
        for (String part : csv.split("[,，\\s]+")) {
            int id = (int) parseLong(part);
            if (s.userById(id) != null && !ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** {id, name} of each user. */
    static List<Map<String, Object>> people(Store s, List<Integer> ids) {
        return Api.map(ids, id -> Api.obj("id", id, "name", userName(s, id)));
    }
}
