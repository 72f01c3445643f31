/*
 * Stand-in for the app's backend (its data): the in-memory store of the backend stand-in, filled
 * from stubs/server/seed.json. Endpoint groups read and change it while holding its lock
 * (BackendServer dispatches every request inside synchronized (store)).
 */
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

public class Store {

    /** A user account with the profile /api/userinfo answers. */
    public static class User {
        public int id;
        public String tel;
        public String password;
        public String user_name;
        public String carded;
        public String address = "";
        public String area = "";
        public int province_id;
        public int city_id;
        public int area_id;
        public int enterprise_id;
        public int department_id;
        public int position_id;
        /** Second-level position (work type) id, 0 when none. */
        public int tow_id;
        /** "1" may open meetings. */
        public String is_meeting = "0";
        public String img = "";
        public String im_token = "";
        public String push_id = "";
        /** URLs of the ID card photos of /api/uploadcard (front first), empty until uploaded. */
        public List<String> idcards = new ArrayList<>();
    }

    /** An id/name entry: enterprises, remind times, file, seal and purchase types. */
    public static class Item {
        public int id;
        public String name;
    }

    public static class Department extends Item {
        public int enterprise_id;
    }

    /** A position of a department; parent_id != 0 makes it a second-level position (/api/getpos). */
    public static class Position extends Item {
        public int department_id;
        public int parent_id;
    }

    /** A region; parent_id 1 = a province, then its cities, then their areas. */
    public static class City extends Item {
        public int parent_id;
    }

    /** The answer of /api/upgrade and the update-check JSON served at /api/update.json. */
    public static class Upgrade {
        public boolean is_qiangzhi;
        public int version;
        public Map<String, Object> update = new LinkedHashMap<>();
    }

    /** An uploaded file, served back at {@link #url}. */
    public static class StoredFile {
        public final String name;
        public final String contentType;
        public final byte[] data;
        public final String url;

        StoredFile(String name, String contentType, byte[] data, String url) {
            this.name = name;
            this.contentType = contentType;
            this.data = data;
            this.url = url;
        }
    }

    /**
     * One submitted request of any form, and each summary and performance plan: the four approval
     * lists are views of these records.
     */
    public static class Record {
        public int id;
        /** The list item type: 0 travel, 1 contract, 2 going out, 3 leave, 4 meeting, 5 overtime,
         *  6 purchase, 7 reimbursement, 8 summary/performance, 9 seal, 10 reserve fund. */
        public int type;
        /** The form's approver set in {@link #approvers} (seed), 0 when it has none. */
        public int type_id;
        /** The applicant (author). */
        public int user_id;
        /** Unix seconds. */
        public long created_at;
        /** 0 new, 1 partly approved, 2 approved, 3 revoked, 4 rejected. */
        public int status;
        /** Approver user ids in order; {@link #step} is the index of the one whose turn it is. */
        public List<Integer> approvers = new ArrayList<>();
        public int step;
        /** Per approver: 0 waiting, 1 agreed, 2 rejected. */
        public List<Integer> results = new ArrayList<>();
        /** Per approver: unix seconds of the action, 0 while waiting. */
        public List<Long> acted_at = new ArrayList<>();
        /** Users cc'd on the record (meeting attendees, summary and plan readers ...). */
        public List<Integer> cc = new ArrayList<>();
        /** The rejection reason. */
        public String reason = "";
        /** What was submitted: params by name, and uploaded file URLs (List of String) by param name. */
        public Map<String, Object> fields = new LinkedHashMap<>();
    }

    /** A system message for one user (e.g. an urge left for the approver whose turn it is). */
    public static class Message {
        public int id;
        public int user_id;
        public String title;
        public String content;
        public long created_at;
    }

    // ---- seeded (seed.json) ----
    public List<User> users = new ArrayList<>();
    public List<Item> enterprises = new ArrayList<>();
    public List<Department> departments = new ArrayList<>();
    public List<Position> positions = new ArrayList<>();
    public List<City> cities = new ArrayList<>();
    /** Form type_id -> user ids of its approvers, in order. */
    public Map<String, List<Integer>> approvers = new LinkedHashMap<>();
    public List<Item> remind_times = new ArrayList<>();
    public List<Item> file_types = new ArrayList<>();
    public List<Item> seal_types = new ArrayList<>();
    public List<Item> purchase_types = new ArrayList<>();
    public Upgrade upgrade = new Upgrade();

    // ---- runtime ----
    /** Bearer token -> user id. */
    public transient Map<String, Integer> tokens = new HashMap<>();
    /** Phone number -> last SMS code sent to it. */
    public transient Map<String, String> smsCodes = new HashMap<>();
    /** Stored name -> uploaded file. */
    public transient Map<String, StoredFile> files = new LinkedHashMap<>();

    public transient List<Record> records = new ArrayList<>();
    public transient List<Message> messages = new ArrayList<>();

    /** A text a user sent through /api/feedback (ProfileApi). */
    public static class Feedback {
        public int id;
        public int user_id;
        public String content;
        public long created_at;
    }

    public transient List<Feedback> feedbacks = new ArrayList<>();

    // ---- schedules, tasks, punches (WorkApi, PunchApi) ----
    public transient List<WorkApi.Schedule> schedules = new ArrayList<>();
    public transient List<WorkApi.Task> tasks = new ArrayList<>();
    public transient List<PunchApi.Punch> punches = new ArrayList<>();

    private final transient SecureRandom random = new SecureRandom();

    public User user(String tel) {
        for (User u : users) {
            if (u.tel != null && u.tel.equals(tel)) {
                return u;
            }
        }
        return null;
    }

    public User userById(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    /** The user a Bearer token belongs to, or null. */
    public User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : userById(id);
    }

    public String issueToken(User u) {
        String token = randomHex(32);
        tokens.put(token, u.id);
        return token;
    }

    /** Makes a new random 4 to 6 digit code for the number and keeps it. */
    public String newSmsCode(String tel) {
        int digits = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder().append(1 + random.nextInt(9));
        while (code.length() < digits) {
            code.append(random.nextInt(10));
        }
        smsCodes.put(tel, code.toString());
        return code.toString();
    }

    /** True when code is the one last sent to tel (it stays valid until {@link #useSmsCode}). */
    public boolean smsCodeMatches(String tel, String code) {
        String expected = smsCodes.get(tel);
        return expected != null && expected.equals(code);
    }

    /** The code sent to tel has done its work. */
    public void useSmsCode(String tel) {
        smsCodes.remove(tel);
    }

    public StoredFile addFile(String originalName, String contentType, byte[] data, String baseUrl) {
        String clean = originalName == null ? "" : originalName.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = (files.size() + 1) + "-" + randomHex(6) + (clean.isEmpty() ? "" : "-" + clean);
        StoredFile f = new StoredFile(name, contentType, data, baseUrl + "/uploads/" + name);
        files.put(name, f);
        return f;
    }

    public static <T extends Item> T byId(List<T> items, int id) {
        for (T t : items) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    public static <T extends Item> String nameOf(List<T> items, int id) {
        T t = byId(items, id);
        return t == null ? "" : t.name;
    }

    /** The id for a new item of the list: one more than the largest so far (1 for none). */
    public static <T> int nextId(List<T> items, ToIntFunction<T> id) {
        int max = 0;
        for (T item : items) {
            max = Math.max(max, id.applyAsInt(item));
        }
        return max + 1;
    }

    public int nextRecordId() {
        return nextId(records, r -> r.id);
    }

    public int nextUserId() {
        return nextId(users, u -> u.id);
    }

    /** Leaves a system message for the user, sent now. */
    public void message(int userId, String title, String content) {
        Message m = new Message();
        m.id = nextId(messages, o -> o.id);
        m.user_id = userId;
        m.title = title;
        m.content = content;
        m.created_at = WorkApi.now();
        messages.add(m);
    }

    public String randomHex(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    /** Fills what the seed leaves empty. */
    void afterLoad() {
        for (User u : users) {
            if (u.im_token == null || u.im_token.isEmpty()) {
                u.im_token = "im-" + randomHex(24);
            }
        }
    }
}
