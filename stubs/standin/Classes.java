// Stand-in backend: the teacher's home, textbook and classes (see Backend).
package standin;

import static standin.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Requests about the teacher's home, textbook choice and classes, and a student's own class.
 * A class's "id" is its class number (the one the screens show and students join with); its
 * "classid" is the number the teacher typed when creating it, whose name the grade's
 * "shortname" and that number make. A teacher's textbook choice is a row of "teacherbooks".
 */
final class Classes {
    /** The password of generated and reset student accounts (the stand-in's message says it). */
    static final String DEFAULT_PASSWORD = "123456";

    private final Backend b;

    Classes(Backend b) {
        this.b = b;
        b.actions.put("getclassroomlist", p -> {
            JsonObject o = new JsonObject();
            o.addProperty("result", "success");
            JsonArray rows = new JsonArray();
            for (JsonElement c : b.table("classes")) {
                if (c.getAsJsonObject().get("tcid").getAsString().equals(Backend.get(p, "tcid"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", c.getAsJsonObject().get("id").getAsString());
                    row.add("name", c.getAsJsonObject().get("name"));
                    rows.add(row);
                }
            }
            o.add("data", rows);
            return o;
        });
        textbook();
        classes();
        students();
        myClass();
    }

    // ---------------------------------------------------------------- teacher home and textbook

    private void textbook() {
        b.actions.put("teacherindex", p -> {
            String userid = Backend.get(p, "userid");
            JsonObject user = b.find("users", "userid", userid);
            JsonObject o = choice(userid);
            JsonObject province = b.find("provinces", "id", text(user, "provinceid"));
            o.addProperty("provinceid", text(province, "id"));
            o.addProperty("provincename", text(province, "name"));
            o.addProperty("sectionid", text(user, "sectionId"));
            o.addProperty("sectionname", text(user, "sectionName"));
            o.addProperty("roomcount", taught(userid).size());
            int homework = 0;
            for (JsonElement h : b.table("homework")) {
                JsonObject row = h.getAsJsonObject();
                if (text(row, "tcid").equals(userid) && row.has("released") && row.get("released").getAsBoolean()) {
                    homework++;
                }
            }
            o.addProperty("homecount", homework);
            return o;
        });
        b.actions.put("getTeacherversion", p -> textList(b.table("versions"), null, null));
        b.actions.put("getteacherbook", p -> {
            // A student's book picker names no version: the bound book's version stands for it.
            String vid = Backend.get(p, "vid");
            return textList(b.table("books"), "versionid", vid.isEmpty() ? choice(Backend.get(p, "userid")).has("aid")
                    ? choice(Backend.get(p, "userid")).get("aid").getAsString() : "" : vid);
        });
        b.actions.put("getteacherchapter", p -> textList(b.table("chapters"), "bookid", Backend.get(p, "bookid")));
        b.actions.put("updateteacher", p -> {
            String userid = Backend.get(p, "userid");
            JsonObject user = b.find("users", "userid", userid);
            JsonObject book = b.find("books", "id", Backend.get(p, "bookid"));
            JsonObject chapter = b.find("chapters", "id", Backend.get(p, "chapterid"));
            if (book != null && (chapter == null || !text(chapter, "bookid").equals(text(book, "id")))) {
                chapter = b.find("chapters", "bookid", text(book, "id")); // a new book starts at its first unit
            }
            if (user == null || book == null || chapter == null) {
                return textResult(false, "教材或单元不存在");
            }
            JsonObject row = b.find("teacherbooks", "userid", userid);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userid", userid);
                b.table("teacherbooks").add(row);
            }
            row.add("bookid", book.get("id"));
            row.add("chapterid", chapter.get("id"));
            JsonObject o = choice(userid);
            o.addProperty("result", "true");
            o.addProperty("msg", "教材设置成功");
            return o;
        });
    }

    /** The user's (teacher's or student's) version, book and unit ids and names (none before any choice). */
    private JsonObject choice(String userid) {
        JsonObject row = b.find("teacherbooks", "userid", userid);
        JsonObject book = row == null ? null : b.find("books", "id", text(row, "bookid"));
        JsonObject chapter = row == null ? null : b.find("chapters", "id", text(row, "chapterid"));
        JsonObject o = new JsonObject();
        if (book != null) { // no "aid" means no textbook bound
            o.addProperty("aid", text(book, "versionid"));
            o.addProperty("bid", text(book, "id"));
            o.addProperty("bname", text(book, "name"));
        }
        if (chapter != null) {
            o.addProperty("cid", text(chapter, "id"));
            o.addProperty("cname", text(chapter, "name"));
        }
        return o;
    }

    /** {result:"true", data:[{id, name}]} of the rows whose key is value (all rows if key is null). */
    private static JsonObject textList(JsonArray table, String key, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : table) {
            JsonObject row = e.getAsJsonObject();
            if (key == null || text(row, key).equals(value)) {
                JsonObject out = new JsonObject();
                out.addProperty("id", text(row, "id"));
                out.addProperty("name", text(row, "name"));
                rows.add(out);
            }
        }
        JsonObject o = textResult(true, "");
        o.add("data", rows);
        return o;
    }

    private static JsonObject textResult(boolean ok, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", String.valueOf(ok));
        o.addProperty("msg", msg);
        return o;
    }

    // ---------------------------------------------------------------- choosing and creating classes

    private void classes() {
        b.paths.put("/webapi/common/gettabledata", p -> {
            // The app names a table of the real service; the stand-in knows this one as "grades".
            if (!Backend.get(p, "table").equals("ks_st_grade")) {
                return Backend.result(false, "没有这个表");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.table("grades")) {
                JsonObject out = new JsonObject();
                for (String field : Backend.get(p, "field").split(",")) {
                    if (e.getAsJsonObject().has(field.trim())) {
                        out.add(field.trim(), e.getAsJsonObject().get(field.trim()));
                    }
                }
                rows.add(out);
            }
            return Backend.list(rows);
        });
        b.paths.put("/webapi/cr/getclassroom", p -> {
            String sid = school(Backend.get(p, "userid"));
            JsonObject o = Backend.result(!sid.isEmpty(), sid.isEmpty() ? "请先设置学校" : "");
            o.addProperty("sid", sid);
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.table("classes")) {
                JsonObject c = e.getAsJsonObject();
                if (!sid.isEmpty() && text(c, "sid").equals(sid) && text(c, "gradeid").equals(Backend.get(p, "gid"))) {
                    JsonObject out = new JsonObject();
                    out.add("id", c.get("id"));
                    out.add("classid", c.get("classid"));
                    out.add("name", c.get("name"));
                    out.add("tcid", c.get("tcid"));
                    rows.add(out);
                }
            }
            o.add("data", rows);
            return o;
        });
        b.paths.put("/webapi/cr/createclassroom", p -> {
            String userid = Backend.get(p, "userid");
            String sid = Backend.get(p, "sid");
            JsonObject grade = b.find("grades", "id", Backend.get(p, "gid"));
            String number = Backend.get(p, "classid");
            if (sid.isEmpty() || !sid.equals(school(userid)) || grade == null || !number.matches("[1-9]\\d{0,5}")) {
                return textResult(false, "班级信息不正确");
            }
            String name = text(grade, "shortname") + "(" + number + ")班";
            for (JsonElement e : b.table("classes")) {
                JsonObject c = e.getAsJsonObject();
                if (text(c, "sid").equals(sid) && (text(c, "name").equals(name)
                        || text(c, "gradeid").equals(text(grade, "id")) && text(c, "classid").equals(number))) {
                    return textResult(false, "班级名称已存在");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", b.nextId("classes", "id"));
            c.addProperty("name", name);
            c.add("gradeid", grade.get("id"));
            c.addProperty("classid", Integer.parseInt(number));
            c.addProperty("sid", Integer.parseInt(sid));
            c.addProperty("tcid", userid);
            c.addProperty("joinable", "1");
            b.table("classes").add(c);
            return textResult(true, "班级创建成功");
        });
        b.paths.put("/webapi/cr/addclassroom", p -> {
            String userid = Backend.get(p, "userid");
            for (String id : Backend.get(p, "roomid").split(",")) {
                JsonObject c = b.find("classes", "id", id.trim());
                if (c == null || !text(c, "tcid").equals("0") && !text(c, "tcid").equals(userid)) {
                    return Backend.result(false, c == null ? "班级不存在" : c.get("name").getAsString() + "已有任课教师");
                }
            }
            for (String id : Backend.get(p, "roomid").split(",")) {
                b.find("classes", "id", id.trim()).addProperty("tcid", userid);
            }
            return Backend.result(true, "班级设置成功");
        });
        b.paths.put("/webapi/cr/delclassroom", p -> {
            JsonObject c = b.find("classes", "id", Backend.get(p, "roomid"));
            if (c == null || !text(c, "tcid").equals(Backend.get(p, "userid"))) {
                return Backend.result(false, "您没有任教此班级");
            }
            c.addProperty("tcid", "0");
            return Backend.result(true, "已不再任教此班级");
        });
    }

    /** The id of the user's school ("" if the user's school is not known). */
    private String school(String userid) {
        JsonObject school = b.find("schools", "name", text(b.find("users", "userid", userid), "school"));
        return text(school, "id");
    }

    // ---------------------------------------------------------------- a class's students

    private void students() {
        b.paths.put("/webapi/cr/getclassstudent", p -> {
            JsonObject c = b.find("classes", "id", Backend.get(p, "roomid"));
            JsonObject o = Backend.result(c != null, c == null ? "班级不存在" : "");
            o.addProperty("id", text(c, "id"));
            o.addProperty("joinable", text(c, "joinable"));
            o.addProperty("publisherslogo", text(b.find("users", "userid", text(c, "tcid")), "publisherslogo"));
            JsonArray rows = new JsonArray();
            for (JsonObject s : members(text(c, "id"))) {
                JsonObject out = new JsonObject();
                out.addProperty("userid", text(s, "userid"));
                out.addProperty("username", text(s, "username"));
                out.addProperty("realname", text(s, "realname"));
                out.addProperty("mobile", text(s, "mobile"));
                out.addProperty("ispaid", s.has("ispaid") ? text(s, "ispaid") : "0");
                rows.add(out);
            }
            o.add("data", rows);
            return o;
        });
        b.paths.put("/webapi/cr/changejoinable", p -> {
            JsonObject c = b.find("classes", "id", Backend.get(p, "roomid"));
            if (c == null) {
                return Backend.result(false, "班级不存在");
            }
            c.addProperty("joinable", text(c, "joinable").equals("0") ? "1" : "0");
            JsonObject o = Backend.result(true, c.get("joinable").getAsString().equals("1") ? "已允许加入" : "已禁止加入");
            o.add("joinable", c.get("joinable"));
            return o;
        });
        b.paths.put("/webapi/cr/addclassstudent", p -> {
            JsonObject c = b.find("classes", "id", Backend.get(p, "roomid"));
            String number = Backend.get(p, "number");
            if (c == null || !text(c, "tcid").equals(Backend.get(p, "userid")) || !number.matches("[1-9]\\d?")) {
                return Backend.result(false, "增加失败");
            }
            for (int i = 0; i < Integer.parseInt(number); i++) {
                String userid = String.valueOf(b.nextId("users", "userid"));
                JsonObject s = new JsonObject();
                s.addProperty("username", "st" + userid);
                s.addProperty("password", DEFAULT_PASSWORD);
                s.addProperty("userid", userid);
                s.addProperty("usertype", "2");
                s.addProperty("realname", "");
                s.addProperty("mobile", "");
                s.addProperty("roomid", text(c, "id"));
                s.addProperty("roomname", text(c, "name"));
                s.addProperty("school", text(b.find("users", "userid", text(c, "tcid")), "school"));
                b.table("users").add(s);
            }
            return Backend.result(true, number + "个学生账号生成成功，初始密码" + DEFAULT_PASSWORD);
        });
        b.paths.put("/webapi/cr/resetrealname", p -> {
            JsonObject s = student(p);
            if (s == null || Backend.get(p, "realname").trim().isEmpty()) {
                return Backend.result(false, "修改失败");
            }
            s.addProperty("realname", Backend.get(p, "realname").trim());
            return Backend.result(true, "修改成功！");
        });
        b.paths.put("/webapi/cr/resetpassword", p -> {
            JsonObject s = student(p);
            if (s == null) {
                return Backend.result(false, "修改失败");
            }
            s.addProperty("password", DEFAULT_PASSWORD);
            return Backend.result(true, "修改成功！密码已重置为" + DEFAULT_PASSWORD);
        });
        b.paths.put("/webapi/cr/delstudent", p -> {
            JsonObject s = student(p);
            if (s == null || !text(s, "roomid").equals(Backend.get(p, "roomid"))) {
                return Backend.result(false, "该学生不在此班级");
            }
            s.addProperty("roomid", "");
            s.addProperty("roomname", "");
            return Backend.result(true, "修改成功！");
        });
    }

    private JsonObject student(Map<String, String> p) {
        JsonObject s = b.find("users", "userid", Backend.get(p, "userid"));
        return s != null && text(s, "usertype").equals("2") ? s : null;
    }

    // ---------------------------------------------------------------- a student's own class

    private void myClass() {
        b.paths.put("/webapi/stuhw/getmyclassroom", p -> {
            JsonObject user = b.find("users", "userid", Backend.get(p, "userid"));
            if (user == null) {
                return Backend.result(false, "用户不存在");
            }
            JsonObject c = b.find("classes", "id", text(user, "roomid"));
            JsonObject o = Backend.result(true, "");
            o.addProperty("joined", c != null);
            if (c != null) {
                JsonObject teacher = b.find("users", "userid", text(c, "tcid"));
                o.addProperty("id", text(c, "id"));
                o.addProperty("name", text(c, "name"));
                o.addProperty("tcname", text(teacher, "username"));
                o.addProperty("realname", text(teacher, "realname"));
                JsonArray rows = new JsonArray();
                for (JsonObject s : members(text(c, "id"))) {
                    JsonObject out = new JsonObject();
                    out.addProperty("username", text(s, "username"));
                    out.addProperty("realname", text(s, "realname"));
                    rows.add(out);
                }
                o.add("data", rows);
                JsonArray teachers = new JsonArray();
                if (teacher != null) {
                    JsonObject out = new JsonObject();
                    out.addProperty("tctype", text(teacher, "subjectName"));
                    out.addProperty("tcname", text(teacher, "realname"));
                    teachers.add(out);
                }
                o.add("teacherList", teachers);
            }
            return o;
        });
        b.paths.put("/webapi/stuhw/joinclassroom", p -> {
            JsonObject user = b.find("users", "userid", Backend.get(p, "userid"));
            JsonObject c = b.find("classes", "id", Backend.get(p, "roomid").trim());
            if (user == null || c == null) {
                return Backend.result(false, "班级号不存在");
            }
            if (text(c, "joinable").equals("0")) {
                return Backend.result(false, "该班级已禁止学生加入");
            }
            user.addProperty("roomid", text(c, "id"));
            user.addProperty("roomname", text(c, "name"));
            JsonObject o = Backend.result(true, "成功加入" + text(c, "name"));
            o.addProperty("classname", text(c, "name"));
            return o;
        });
        b.paths.put("/webapi/stuhw/withdrawclassroom", p -> {
            JsonObject user = b.find("users", "userid", Backend.get(p, "userid"));
            if (user == null || text(user, "roomid").isEmpty() || !text(user, "roomid").equals(Backend.get(p, "roomid"))) {
                return Backend.result(false, "您不在该班级");
            }
            user.addProperty("roomid", "");
            user.addProperty("roomname", "");
            return Backend.result(true, "已退出班级");
        });
    }

    /** The classes the teacher teaches. */
    private JsonArray taught(String userid) {
        JsonArray rows = new JsonArray();
        for (JsonElement c : b.table("classes")) {
            if (text(c.getAsJsonObject(), "tcid").equals(userid)) {
                rows.add(c);
            }
        }
        return rows;
    }

    /** The students of the class, in the order of the users table. */
    private List<JsonObject> members(String roomid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!roomid.isEmpty() && text(u, "usertype").equals("2") && text(u, "roomid").equals(roomid)) {
                rows.add(u);
            }
        }
        return rows;
    }
}
