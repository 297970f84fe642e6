// Stand-in backend: the teacher's checks of published homework (see Backend).
package standin;

import static standin.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The teacher's checks of published homework: the list by day, class and status, the class
 * results by item and by student, one item's results, one student's sheet, the class ranking and
 * moving a deadline. All are computed from the "homework" and "results" rows (see
 * Homework's class comment). An item is checked whole, except that each text of a text
 * item (type 1) is checked on its own (its readtype decides sentence or paragraph reading); these
 * are the homework's "subjects", numbered from 1 in their order.
 */
final class Checks {
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static final int PAGE = 10;

    private final Backend b;

    Checks(Backend b) {
        this.b = b;
        b.paths.put("/webapi/tchw/gethomeworklist", this::homeworkList);
        b.paths.put("/webapi/tchw/gethomeworkaverage", this::classAverages);
        b.paths.put("/webapi/tchw/getrecordaverage", this::subjectAverages);
        b.paths.put("/webapi/tchw/updateenddate", p -> {
            JsonObject hw = b.find("homework", "hid", Backend.get(p, "hid"));
            LocalDateTime date;
            try {
                date = LocalDateTime.parse(Backend.get(p, "date"), MINUTES);
            } catch (DateTimeParseException e) {
                return Backend.result(false, "时间格式不正确");
            }
            if (hw == null) {
                return Backend.result(false, "作业不存在");
            }
            if (date.isBefore(LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES))) {
                return Backend.result(false, "不能比当前时间短！");
            }
            hw.addProperty("enddate", date.format(MINUTES));
            return Backend.result(true, "修改成功");
        });
        b.paths.put("/webapi/stuhw/gethomeworkaverage", this::studentSheet);
        b.paths.put("/webapi/stuhw/getranklist", p -> {
            JsonObject hw = b.find("homework", "hid", Backend.get(p, "hid"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : hw == null ? Collections.<JsonObject>emptyList() : students(Backend.get(p, "roomid"))) {
                List<Double> scores = scores(hw, s, null);
                if (!scores.isEmpty()) {
                    JsonObject row = new JsonObject();
                    row.add("username", s.get("username"));
                    row.add("realname", s.get("realname"));
                    row.addProperty("score", mean(scores));
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparingInt((JsonObject r) -> -Integer.parseInt(r.get("score").getAsString())));
            return Backend.list(array(rows));
        });
    }

    /** gethomeworklist: the teacher's released homework per class, newest day first, PAGE a page. */
    private JsonObject homeworkList(Map<String, String> p) {
        String roomid = Backend.get(p, "roomid");
        String status = Backend.get(p, "status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.table("homework")) {
            JsonObject hw = e.getAsJsonObject();
            if (!flag(hw, "released") || flag(hw, "practice") || !text(hw, "tcid").equals(Backend.get(p, "userid"))) {
                continue;
            }
            int state = LocalDateTime.parse(hw.get("enddate").getAsString(), MINUTES).isBefore(LocalDateTime.now()) ? 2 : 1;
            for (JsonElement room : hw.getAsJsonArray("roomids")) {
                JsonObject cls = b.find("classes", "id", room.getAsString());
                if (cls == null || !(roomid.equals("0") || roomid.equals(room.getAsString()))
                        || !(status.equals("0") || status.equals(String.valueOf(state)))) {
                    continue;
                }
                List<JsonObject> students = students(room.getAsString());
                int complete = 0;
                for (JsonObject s : students) {
                    complete += subjects(hw).stream().allMatch(subject -> done(hw, s, subject)) ? 1 : 0;
                }
                JsonArray items = items(hw);
                JsonObject row = new JsonObject();
                row.add("classname", cls.get("name"));
                row.addProperty("status", state);
                row.add("title", hw.get("title"));
                String cname = items.size() == 0 ? "" : text(items.get(0).getAsJsonObject(), "cname");
                row.addProperty("cname", cname.isEmpty() ? "0" : cname);
                row.addProperty("complete", complete);
                row.addProperty("total", students.size());
                row.addProperty("roomid", room.getAsString());
                row.add("hid", hw.get("hid"));
                row.addProperty("type", listType(hw));
                row.add("createdate", hw.get("createdate"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("createdate").getAsString())
                .thenComparingInt(r -> Integer.parseInt(r.get("hid").getAsString())).reversed());
        int page = Math.max(1, Integer.parseInt(Backend.get(p, "pageindex").isEmpty() ? "1" : Backend.get(p, "pageindex")));
        JsonArray days = new JsonArray();
        for (JsonObject row : rows.subList(Math.min(rows.size(), (page - 1) * PAGE), Math.min(rows.size(), page * PAGE))) {
            LocalDateTime created = LocalDateTime.parse(row.remove("createdate").getAsString(), MINUTES);
            String day = created.toLocalDate().toString();
            JsonObject last = days.size() == 0 ? null : days.get(days.size() - 1).getAsJsonObject();
            if (last == null || !last.get("day").getAsString().equals(day)) {
                last = new JsonObject();
                last.addProperty("day", day);
                last.addProperty("week", WEEK[created.getDayOfWeek().getValue() - 1]);
                last.add("rooms", new JsonArray());
                days.add(last);
            }
            last.getAsJsonArray("rooms").add(row);
        }
        JsonObject o = Backend.list(days);
        o.addProperty("pagecount", (rows.size() + PAGE - 1) / PAGE);
        return o;
    }

    /**
     * GetHomeworkAverage (teacher): the class's averages per subject (type 0) or per student (type
     * 1); none (404) for an unknown homework, as both callers read its end date unchecked.
     */
    private JsonObject classAverages(Map<String, String> p) {
        JsonObject hw = b.find("homework", "hid", Backend.get(p, "hid"));
        if (hw == null) {
            return null;
        }
        List<JsonObject> students = students(Backend.get(p, "roomid"));
        JsonArray data = new JsonArray();
        List<Double> all = new ArrayList<>();
        for (JsonObject s : students) {
            all.addAll(scores(hw, s, null));
        }
        if (Backend.get(p, "type").equals("1")) {
            for (JsonObject s : students) {
                List<Double> scores = scores(hw, s, null);
                if (!scores.isEmpty()) {
                    JsonObject row = new JsonObject();
                    row.add("userid", s.get("userid"));
                    row.add("username", s.get("username"));
                    row.add("realname", s.get("realname"));
                    row.addProperty("average", mean(scores));
                    row.addProperty("sid", "");
                    data.add(row);
                }
            }
        } else {
            List<JsonObject[]> subjects = subjects(hw);
            for (int i = 0; i < subjects.size(); i++) {
                List<Double> scores = new ArrayList<>();
                for (JsonObject s : students) {
                    scores.addAll(scores(hw, s, subjects.get(i)));
                }
                JsonObject row = subjectRow(subjects.get(i));
                row.addProperty("id", String.valueOf(i + 1));
                row.addProperty("average", mean(scores));
                data.add(row);
            }
        }
        JsonObject o = Backend.list(data);
        o.addProperty("allaverage", mean(all));
        o.add("title", hw.get("title"));
        o.addProperty("enddate", LocalDateTime.parse(hw.get("enddate").getAsString(), MINUTES)
                .format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")));
        return o;
    }

    /** GetRecordAverage: one subject's class average per word or text, and who finished it. */
    private JsonObject subjectAverages(Map<String, String> p) {
        JsonObject hw = b.find("homework", "hid", Backend.get(p, "hid"));
        List<JsonObject[]> subjects = hw == null ? Collections.<JsonObject[]>emptyList() : subjects(hw);
        int sid = Backend.get(p, "sid").matches("\\d+") ? Integer.parseInt(Backend.get(p, "sid")) : 0;
        if (sid < 1 || sid > subjects.size()) {
            return Backend.result(false, "没有该题");
        }
        JsonObject[] subject = subjects.get(sid - 1);
        List<JsonObject> students = students(Backend.get(p, "roomid"));
        JsonArray lines = new JsonArray();
        for (JsonObject work : works(subject)) {
            List<Double> scores = new ArrayList<>();
            for (JsonObject s : students) {
                scores.addAll(scores(hw, s, new JsonObject[]{subject[0], work}));
            }
            JsonObject line = new JsonObject();
            line.addProperty("content", text(work, "title").isEmpty() ? text(work, "content") : text(work, "title"));
            line.addProperty("average", mean(scores));
            lines.add(line);
        }
        JsonArray finished = new JsonArray();
        for (JsonObject s : students) {
            if (done(hw, s, subject)) {
                JsonObject st = new JsonObject();
                st.add("username", s.get("username"));
                st.add("readname", s.get("realname"));
                finished.add(st);
            }
        }
        JsonObject o = Backend.result(true, "");
        o.add("subjects", lines);
        o.add("students", finished);
        return o;
    }

    /** GetHomeworkAverage (student): one student's sheet, an average per subject. */
    private JsonObject studentSheet(Map<String, String> p) {
        JsonObject hw = b.find("homework", "hid", Backend.get(p, "hid"));
        JsonObject user = b.find("users", "userid", Backend.get(p, "userid"));
        if (hw == null || user == null) {
            return Backend.result(false, "作业不存在");
        }
        JsonArray subjects = new JsonArray();
        for (JsonObject[] subject : subjects(hw)) {
            JsonObject row = subjectRow(subject);
            row.add("type", subject[0].get("type"));
            row.addProperty("average", mean(scores(hw, user, subject)));
            // CheckStRecordAc reads a word or text item back with the saves (position 1000), which find it by its sid
            String sid = text(subject[0], "sid");
            row.addProperty("id", text(subject[0], "type").matches("[01]") && !sid.isEmpty() ? sid : text(own(subject), "id"));
            row.addProperty("cid", text(subject[0], "cid"));
            row.addProperty("sid", text(own(subject), "sid"));
            row.addProperty("vidoraid", subject[1] == null ? "" : text(subject[1], "id"));
            subjects.add(row);
        }
        JsonObject o = Backend.result(true, "");
        o.addProperty("type", String.valueOf(listType(hw)));
        o.addProperty("allaverage", mean(scores(hw, user, null)));
        o.add("hid", hw.get("hid"));
        o.add("subjects", subjects);
        return o;
    }

    /** The subjects in order: {item, text} for each text of a text item, {item, null} for any other item. */
    private static List<JsonObject[]> subjects(JsonObject hw) {
        List<JsonObject[]> subjects = new ArrayList<>();
        for (JsonElement e : items(hw)) {
            JsonObject item = e.getAsJsonObject();
            if (text(item, "type").equals("1")) {
                for (JsonElement work : item.getAsJsonArray("workid")) {
                    subjects.add(new JsonObject[]{item, work.getAsJsonObject()});
                }
            } else {
                subjects.add(new JsonObject[]{item, null});
            }
        }
        return subjects;
    }

    private static List<JsonObject> works(JsonObject[] subject) {
        List<JsonObject> works = new ArrayList<>();
        if (subject[1] != null) {
            works.add(subject[1]);
        } else {
            for (JsonElement work : subject[0].getAsJsonArray("workid")) {
                works.add(work.getAsJsonObject());
            }
        }
        return works;
    }

    /** The text a subject is, or its whole item. */
    private static JsonObject own(JsonObject[] subject) {
        return subject[1] == null ? subject[0] : subject[1];
    }

    /** A subject's type and readtype as the by-item rows carry them. */
    private static JsonObject subjectRow(JsonObject[] subject) {
        JsonObject row = new JsonObject();
        row.addProperty("type", text(subject[0], "type"));
        row.addProperty("typename", text(subject[0], "typename"));
        String readtype = text(own(subject), "readtype");
        row.addProperty("readtype", readtype.isEmpty() ? "0" : readtype);
        return row;
    }

    /**
     * The homework type the list and the student sheet give: 1 for words and texts (updatehomework
     * type 0), the first item's type where updatehomework got the general 1, else as given.
     */
    private static int listType(JsonObject hw) {
        int type = hw.has("type") ? hw.get("type").getAsInt() : 0;
        JsonArray items = items(hw);
        if (type == 0) {
            return 1;
        }
        return type == 1 && items.size() > 0 ? items.get(0).getAsJsonObject().get("type").getAsInt() : type;
    }

    /** The student's saved scores on the homework, or on one subject of it (a paper once handed in). */
    private List<Double> scores(JsonObject hw, JsonObject student, JsonObject[] subject) {
        List<Double> scores = new ArrayList<>();
        for (JsonElement e : b.table("results")) {
            JsonObject r = e.getAsJsonObject();
            if (text(r, "hid").equals(text(hw, "hid")) && text(r, "userid").equals(text(student, "userid"))
                    && (subject == null || covers(subject, r)) && !text(r, "submitted").equals("false")) {
                scores.add(r.get("score").getAsDouble());
            }
        }
        return scores;
    }

    private static boolean covers(JsonObject[] subject, JsonObject result) {
        if (!text(result, "type").equals(text(subject[0], "type"))) {
            return false;
        }
        for (JsonObject work : works(subject)) {
            if (text(work, "id").equals(text(result, "workid"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the student finished every work of the subject, as Homework counts it: a saved row,
     * not partial, holding every part of a text.
     */
    private boolean done(JsonObject hw, JsonObject student, JsonObject[] subject) {
        for (JsonObject work : works(subject)) {
            JsonObject row = null;
            for (JsonElement e : b.table("results")) {
                JsonObject r = e.getAsJsonObject();
                if (text(r, "hid").equals(text(hw, "hid")) && text(r, "userid").equals(text(student, "userid"))
                        && covers(new JsonObject[]{subject[0], work}, r)) {
                    row = r;
                }
            }
            if (row == null || flag(row, "partial") || text(subject[0], "type").equals("1") && (!row.has("parts")
                    || row.getAsJsonArray("parts").size() < Homework.parts(b.find("articles", "id", text(work, "id")),
                    Homework.parseInt(text(work, "readtype"))).size())) {
                return false;
            }
        }
        return true;
    }

    /** The students of a class, in the order of the users table. */
    private List<JsonObject> students(String roomid) {
        List<JsonObject> students = new ArrayList<>();
        for (JsonElement e : b.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (text(u, "usertype").equals("2") && text(u, "roomid").equals(roomid)) {
                students.add(u);
            }
        }
        return students;
    }

    private static JsonArray items(JsonObject hw) {
        return hw.has("items") ? hw.getAsJsonArray("items") : new JsonArray();
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** The whole-number mean as text ("0" for none), as the screens parse it. */
    private static String mean(List<Double> scores) {
        double sum = 0;
        for (double s : scores) {
            sum += s;
        }
        return String.valueOf(scores.isEmpty() ? 0 : Math.round(sum / scores.size()));
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }
}
