package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The server-side rules the account jobs rest on, sent as the app's screens send them. */
public class BackendServerTest {

    private static final String NEW_TEL = "13912349999";
    private static final String EMPLOYEE = "13912340001";

    private final HttpClient http = HttpClient.newHttpClient();
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer();
        server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void register_checksCodePasswordsAndNumber_thenTheUserCanLogIn() throws Exception {
        assertEquals(1998, status(post("/api/textmessage", null, "tel", NEW_TEL)));
        String code = server.smsCode(NEW_TEL);
        assertNotNull(code);

        assertEquals("wrong code", 1003, status(register(NEW_TEL, code + "1", "abc123", "abc123")));
        assertEquals("passwords differ", 1003, status(register(NEW_TEL, code, "abc123", "abc124")));
        assertEquals(1998, status(post("/api/textmessage", null, "tel", EMPLOYEE)));
        assertEquals("number already registered", 1000,
                status(register(EMPLOYEE, server.smsCode(EMPLOYEE), "abc123", "abc123")));

        assertEquals(1004, status(register(NEW_TEL, code, "abc123", "abc123")));
        assertEquals("孙志强", server.user(NEW_TEL).user_name);
        JsonObject login = post("/api/login", null, "tel", NEW_TEL, "password", "abc123", "push_id", "reg1");
        assertEquals(0, status(login));
        JsonObject info = post("/api/userinfo", login.get("access_token").getAsString()).getAsJsonObject("info");
        assertEquals("技术部", info.get("department").getAsString());
        assertEquals("高级-软件工程师", info.get("position").getAsString());
        assertNotEquals(0, info.get("id").getAsInt());
    }

    @Test
    public void forgetpwd_setsTheNewPassword_andTheOldOneNoLongerLogsIn() throws Exception {
        assertEquals(1998, status(post("/api/textmessage", null, "tel", EMPLOYEE)));
        assertEquals("wrong code", 1003, status(post("/api/forgetpwd", null, "tel", EMPLOYEE,
                "password", "new456", "password_confirmation", "new456", "yzm", server.smsCode(EMPLOYEE) + "1")));
        assertEquals(1008, status(post("/api/forgetpwd", null, "tel", EMPLOYEE,
                "password", "new456", "password_confirmation", "new456", "yzm", server.smsCode(EMPLOYEE))));

        assertEquals(1001, status(post("/api/login", null, "tel", EMPLOYEE, "password", "123456", "push_id", "p")));
        assertEquals(0, status(post("/api/login", null, "tel", EMPLOYEE, "password", "new456", "push_id", "p")));
        assertEquals(1007, status(post("/api/login", null, "tel", NEW_TEL, "password", "new456", "push_id", "p")));
    }

    @Test
    public void bearerEndpoints_answer2009_toAMissingOrUnknownToken() throws Exception {
        for (String path : new String[] {"/api/userinfo", "/api/uploadimg", "/api/upgrade", "/api/getcity"}) {
            assertEquals(path, 2009, status(post(path, null)));
            assertEquals(path, 2009, status(post(path, "not-a-token")));
        }
        assertEquals(0, status(post("/api/userinfo", server.tokenFor(EMPLOYEE))));
    }

    private JsonObject register(String tel, String code, String password, String confirmation) throws Exception {
        return post("/api/register", null, "tel", tel, "password", password, "password_confirmation", confirmation,
                "yzm", code, "name", "孙志强", "department_id", "5", "enterprise_id", "2", "position_id", "7",
                "tow_id", "103", "carded", "320102199801010018");
    }

    private JsonObject post(String path, String token, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < form.length; i += 2) {
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(form[i], StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
        }
        HttpRequest.Builder req = HttpRequest.newBuilder(URI.create(server.url() + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString()));
        if (token != null) {
            req.header("Authorization", "Bearer " + token);
        }
        HttpResponse<String> res = http.send(req.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        assertEquals(path, 200, res.statusCode());
        return JsonParser.parseString(res.body()).getAsJsonObject();
    }

    private static int status(JsonObject o) {
        return o.get("status").getAsInt();
    }
}
