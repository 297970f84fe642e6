// Stand-in for the app's HTTP backend, which can't be had here (see the class comment below).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's HTTP backend, which can't be had here: a small program of its own that
 * listens on 127.0.0.1, keeps its state in memory (seeded from stubs/standin/seed.json) and
 * answers the app's requests in the JSON shapes the app reads ("{host}" in an answer becomes
 * this server's own address). Form actions on
 * /plus/EngLish_TS.aspx are picked by the "a" parameter (Api.url), /webapi/... paths by their
 * lower-cased path (Api.url1), and any other GET is a static file under stubs/standin/files
 * (Api.yuming). Start it alone with: java -cp ... standin.Backend [port] (see README.md).
 */
public class Backend {
    /**
     * A request's parameters, from the query string and a form body together; the answer is null
     * when what it asks about does not exist (then the request gets a 404).
     */
    public interface Action {
        JsonObject answer(Map<String, String> p);
    }

    /** Form actions by "a", and /webapi/... paths (lower-cased), each job group adding its own. */
    final Map<String, Action> actions = new HashMap<>();
    final Map<String, Action> paths = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private final JsonObject data;
    final File files;
    private HttpServer server;

    public Backend(File seed) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        files = new File(seed.getParentFile(), "files");
        accounts();
        new Classes(this);
        new Homework(this);
        new Jiangsu(this);
        new Profile(this);
        new Checks(this);
        new Practice(this);
        new Papers(this);
        new Videos(this);
        new Guangdong(this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080);
        Backend backend = new Backend(new File(System.getProperty("backend.seed", "stubs/standin/seed.json")));
        backend.start(port);
        System.out.println("Stand-in backend on http://127.0.0.1:" + backend.port());
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Answers path with action when mine holds, else as the group registered before did (or
     * refuses): for requests that several job groups share.
     */
    void chain(String path, Predicate<Map<String, String>> mine, Action action) {
        Action before = paths.get(path);
        paths.put(path, p -> mine.test(p) ? action.answer(p) : before != null ? before.answer(p) : result(false, "暂无内容"));
    }

    /** The state, as an operator would edit it (e.g. publishing a newer app version). */
    public JsonObject data() {
        return data;
    }

    /** The last SMS code sent to a mobile: what the user would read on the phone. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), p);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseParts(new String(body, StandardCharsets.UTF_8), type.replaceAll(".*boundary=\"?([^\";]*).*", "$1"), p);
        }
        String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT).replaceAll("/+$", "");
        Action action = path.equals("/plus/english_ts.aspx") ? actions.get(p.get("a")) : paths.get(path);
        if (action != null) {
            JsonObject answer;
            synchronized (this) {
                answer = action.answer(p);
            }
            if (answer != null) {
                String json = answer.toString().replace("{host}", "http://127.0.0.1:" + port());
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        File file = new File(files, ex.getRequestURI().getPath());
        if (file.isFile() && file.getCanonicalPath().startsWith(files.getCanonicalPath())) {
            send(ex, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8).trim();
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!key.isEmpty()) {
                into.put(key, value);
            }
        }
    }

    /** The text fields of a multipart/form-data body (MyOkHttp's upload sends its params so). */
    private static void parseParts(String body, String boundary, Map<String, String> into) {
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head >= 0 && name.find() && name.start() < head) {
                into.put(name.group(1), part.substring(head + 4).replaceAll("\r\n$", ""));
            }
        }
    }

    static String get(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    JsonObject find(String table, String key, String value) {
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** A field of row as text ("" when the row or the field is absent or null). */
    static String text(JsonObject row, String key) {
        JsonElement v = row == null ? null : row.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static JsonObject result(boolean ok, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", ok);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject success(boolean ok, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", ok ? "True" : "False");
        o.addProperty("message", message);
        return o;
    }

    // ---------------------------------------------------------------- accounts

    private void accounts() {
        actions.put("updateapp", p -> {
            JsonObject app = data.getAsJsonObject("app");
            JsonObject o = new JsonObject();
            boolean newer = app.get("version").getAsInt() > Integer.parseInt(get(p, "version").isEmpty() ? "0" : get(p, "version"));
            o.addProperty("result", newer);
            o.addProperty("appurl", newer ? "{host}" + app.get("apk").getAsString() : "");
            return o;
        });
        actions.put("applogin", p -> {
            JsonObject user = account(get(p, "username"));
            if (user == null || !user.get("password").getAsString().equals(get(p, "passWord"))) {
                return success(false, "账号或密码错误");
            }
            JsonObject o = user.deepCopy();
            o.remove("password");
            o.addProperty("success", "True");
            o.addProperty("message", "登录成功");
            o.addProperty("isvip", false);
            return o;
        });
        actions.put("smscode", p -> {
            String mobile = get(p, "username");
            if (!mobile.matches("1\\d{10}")) {
                return success(false, "手机号码不正确");
            }
            smsCodes.put(mobile, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
            System.out.println("SMS code for " + mobile + ": " + smsCodes.get(mobile));
            // The settings screen (binding a mobile) compares the typed code with this one.
            JsonObject o = success(true, "发送成功");
            o.addProperty("code", smsCodes.get(mobile));
            return o;
        });
        actions.put("appreg", p -> {
            String mobile = get(p, "username");
            if (account(mobile) != null) {
                return success(false, "该手机号已注册");
            }
            if (!checkCode(mobile, get(p, "Verifycode"))) {
                return success(false, "验证码错误");
            }
            if (get(p, "password").isEmpty() || !get(p, "password").equals(get(p, "repassword"))) {
                return success(false, "两次输入的密码不一致");
            }
            JsonObject user = new JsonObject();
            user.addProperty("username", mobile);
            user.addProperty("password", get(p, "password"));
            user.addProperty("userid", String.valueOf(nextId("users", "userid")));
            user.addProperty("usertype", get(p, "groupid"));
            user.addProperty("realname", mobile);
            user.addProperty("mobile", mobile);
            table("users").add(user);
            return success(true, "注册成功");
        });
        actions.put("getpassword", p -> {
            JsonObject user = account(get(p, "username"));
            if (user == null) {
                return success(false, "账号不存在");
            }
            if ("1".equals(get(p, "type"))) {
                // type 1: change with the old password in "password" and the new one in "repassword"
                if (!user.get("password").getAsString().equals(get(p, "password"))) {
                    return success(false, "原密码错误");
                }
            } else if (!checkCode(get(p, "username"), get(p, "code"))) {
                return success(false, "验证码错误");
            } else if (!get(p, "password").equals(get(p, "repassword"))) {
                return success(false, "两次输入的密码不一致");
            }
            if (get(p, "repassword").isEmpty()) {
                return success(false, "密码不能为空");
            }
            user.addProperty("password", get(p, "repassword"));
            return success(true, "密码修改成功");
        });
        paths.put("/webapi/stutype/getsection", p -> list(table("sections")));
        paths.put("/webapi/stutype/subjectlist", p -> list(table("subjects")));
        paths.put("/webapi/stutype/updateuser", p -> {
            JsonObject user = find("users", "userid", get(p, "UserID"));
            if (user == null) {
                return result(false, "用户不存在");
            }
            choose(user, "sections", get(p, "SectionTyptID"), "sectionId", "sectionName");
            choose(user, "subjects", get(p, "SubjectlistTyptID"), "subjectId", "subjectName");
            return result(true, "修改成功");
        });
    }

    /** The user whose username or mobile is name (the app signs in and resets with either). */
    JsonObject account(String name) {
        JsonObject user = find("users", "username", name);
        return user != null || name.isEmpty() ? user : find("users", "mobile", name);
    }

    /** Stores a section or subject choice on the user; an empty id leaves it as it is. */
    private void choose(JsonObject user, String table, String id, String idKey, String nameKey) {
        JsonObject row = id.isEmpty() ? null : find(table, "TypeID", id);
        if (row != null) {
            user.addProperty(idKey, id);
            user.addProperty(nameKey, row.get("TypeName").getAsString());
        }
    }

    static JsonObject list(JsonArray rows) {
        JsonObject o = result(true, "");
        o.add("data", rows.deepCopy());
        return o;
    }

    boolean checkCode(String mobile, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(mobile)) && smsCodes.remove(mobile) != null;
    }

    int nextId(String table, String key) {
        int max = 0;
        for (JsonElement row : table(table)) {
            max = Math.max(max, Integer.parseInt(row.getAsJsonObject().get(key).getAsString()));
        }
        return max + 1;
    }
}
