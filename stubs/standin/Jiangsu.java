// Stand-in backend: Jiangsu listening-speaking items and mock exams (see Backend).
package standin;

import static standin.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Jiangsu items and mock exams. Seed tables: {@code examtypes} (the categories of a province and
 * school section: id, provinceid, sectionid, kind "0" special practice / "1" mock exams, type,
 * name); {@code jsitems} (one item in the shape GetJSSubject answers: id, etid, tmtype 5-9, title,
 * typename, description, timings, sublist [{subid, ..., questionlist [{question, options, answer,
 * answervoice, score (the question's points)}]}]); {@code jspapers} (id, etid, type 10/11, title,
 * items: the five jsitems ids in order).
 * <p>
 * SetMidTermTrain stores a homework row (see Homework) with one ITEM of type 6, 7, 8, 11,
 * 12 (an item of table 5-9) or 13, 14 (a paper of table 10, 11) whose one work item is the item or
 * paper id. SaveNewExamResult (actiontype 1) stores a {@code results} row per student and work
 * item: {@code answers} (the sent answer JSON: sublist [{subid, questionlist [{stuanswer, stuscore,
 * remark}]}]) or, for a paper, {@code parts} (the answer JSON of each of its five parts, null until
 * sent, with {@code partial} true until all are in), and score = the points earned in percent.
 * Choices earn a question's points when the letter is in its answer; a recording earns its points
 * times the engine's total score (0-100) over 100. Actiontype 2 only reads.
 */
final class Jiangsu {
    private static final DateTimeFormatter SLASHED = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    /** Table (GetJSSubject / GetSimulationExam type) of each homework item type, index = table - 5. */
    static final int[] TYPES = {6, 7, 8, 11, 12, 13, 14};

    private final Backend b;

    Jiangsu(Backend b) {
        this.b = b;
        b.paths.put("/webapi/tchw/getexamtype", p -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.table("examtypes")) {
                JsonObject t = e.getAsJsonObject();
                if (text(t, "kind").equals(Backend.get(p, "type")) && text(t, "provinceid").equals(Backend.get(p, "provinceid"))
                        && text(t, "sectionid").equals(Backend.get(p, "sectionid"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", text(t, "id"));
                    row.add("type", t.get("type"));
                    row.add("name", t.get("name"));
                    rows.add(row);
                }
            }
            return Backend.list(rows);
        });
        b.chain("/webapi/tchw/getexamlist", p -> table(Backend.get(p, "type")) > 0, p -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.table(table(Backend.get(p, "type")) < 10 ? "jsitems" : "jspapers")) {
                JsonObject item = e.getAsJsonObject();
                if (text(item, "etid").equals(Backend.get(p, "etid"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", text(item, "id"));
                    row.add("title", item.get("title"));
                    rows.add(row);
                }
            }
            JsonObject o = Backend.list(rows);
            o.addProperty("result", rows.size() > 0);
            o.addProperty("msg", rows.size() > 0 ? "" : "暂无内容");
            return o;
        });
        b.chain("/webapi/tchw/setmidtermtrain", p -> {
            JsonObject type = b.find("examtypes", "id", Backend.get(p, "etid"));
            return type != null && table(text(type, "type")) > 0;
        }, this::assign);
        b.chain("/webapi/tchw/getsimulationexam", p -> table(Backend.get(p, "type")) >= 10, p -> {
            JsonObject paper = paper(Backend.get(p, "id"), Backend.get(p, "type"));
            return paper == null ? Backend.result(false, "试卷不存在") : exam(paper, null);
        });
        b.paths.put("/webapi/tchw/getjssubject", p -> {
            JsonObject item = item(Backend.get(p, "subjectid"), Backend.get(p, "type"));
            return item == null ? Backend.result(false, "题目不存在") : graded(item, null).view;
        });
        b.paths.put("/webapi/stuhw/savenewexamresult", this::save);
        b.paths.put("/webapi/tchw/getjshomeworkrecord", this::record);
    }

    // ---------------------------------------------------------------- teacher

    /** SetMidTermTrain: a new homework of the teacher tcid with the item or paper examids of category etid. */
    private JsonObject assign(Map<String, String> p) {
        JsonObject teacher = b.find("users", "userid", Backend.get(p, "tcid"));
        int table = table(text(b.find("examtypes", "id", Backend.get(p, "etid")), "type"));
        JsonObject source = table < 10 ? item(Backend.get(p, "examids"), String.valueOf(table))
                : paper(Backend.get(p, "examids"), String.valueOf(table));
        if (teacher == null || !text(teacher, "usertype").equals("3")) {
            return Backend.result(false, "请先登录教师账号");
        }
        if (source == null || !text(source, "etid").equals(Backend.get(p, "etid"))) {
            return Backend.result(false, "题目不存在");
        }
        int questions = 0;
        for (JsonObject part : parts(source)) {
            for (JsonElement sub : part.getAsJsonArray("sublist")) {
                questions += sub.getAsJsonObject().getAsJsonArray("questionlist").size();
            }
        }
        String typename = table < 10 ? text(source, "typename") : text(b.find("examtypes", "id", Backend.get(p, "etid")), "name");
        JsonObject work = new JsonObject();
        work.addProperty("id", source.get("id").getAsInt());
        work.add("title", source.get("title"));
        work.addProperty("content", "");
        work.addProperty("readtype", 0);
        work.addProperty("timeLong", 0);
        work.addProperty("sid", "1");
        work.addProperty("typename", typename);
        work.addProperty("sjtmcount", String.valueOf(questions));
        JsonObject item = new JsonObject();
        item.addProperty("type", TYPES[table - 5]);
        item.addProperty("id", 1);
        for (String key : new String[]{"cid", "bid", "bname", "cname"}) {
            item.addProperty(key, "");
        }
        item.addProperty("sid", "1");
        item.addProperty("typename", typename);
        item.addProperty("readtype", 0);
        item.addProperty("sjtmcount", "1");
        JsonArray works = new JsonArray();
        works.add(work);
        item.add("workid", works);
        JsonObject hw = Homework.draft(b, teacher);
        hw.add("type", item.get("type"));
        hw.add("title", source.get("title"));
        JsonArray items = new JsonArray();
        items.add(item);
        hw.add("items", items);
        hw.addProperty("etid", Backend.get(p, "etid"));
        JsonObject o = Backend.result(true, "");
        o.addProperty("hid", hw.get("hid").getAsInt());
        return o;
    }

    /**
     * GetJSHomeworkRecord: the class roomid's results of Jiangsu homework homeworkid: per part and
     * sub-question the students' answers and points (stuscore the mean of those who answered; for
     * a situation part, per question, the class total), and each student's points.
     */
    private JsonObject record(Map<String, String> p) {
        JsonObject hw = b.find("homework", "hid", Backend.get(p, "homeworkid"));
        JsonObject item = hw == null ? null : hw.getAsJsonArray("items").get(0).getAsJsonObject();
        JsonObject source = item == null ? null : source(item);
        if (source == null) {
            return Backend.result(false, "作业不存在");
        }
        List<JsonObject> students = new ArrayList<>();
        for (JsonElement e : b.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (text(u, "usertype").equals("2") && text(u, "roomid").equals(Backend.get(p, "roomid"))) {
                students.add(u);
            }
        }
        List<JsonObject> parts = parts(source);
        JsonArray subjects = new JsonArray();
        for (JsonObject part : parts) {
            subjects.add(graded(part, null).view);
        }
        JsonArray stulist = new JsonArray();
        double points = 0;
        double sum = 0;
        int complete = 0;
        for (JsonObject s : students) {
            JsonObject row = row(hw, item, text(s, "userid"));
            double earned = 0;
            for (int k = 0; k < parts.size(); k++) {
                JsonObject answer = answer(row, item, k);
                if (answer == null) {
                    continue;
                }
                Grade g = graded(parts.get(k), answer);
                earned += g.earned;
                JsonArray subs = subjects.get(k).getAsJsonObject().getAsJsonArray("sublist");
                JsonArray mine = g.view.getAsJsonArray("sublist");
                for (int i = 0; i < subs.size(); i++) {
                    JsonObject sub = subs.get(i).getAsJsonObject();
                    JsonObject own = mine.get(i).getAsJsonObject();
                    if (parts.get(k).get("tmtype").getAsInt() == 8) {
                        JsonArray questions = sub.getAsJsonArray("questionlist");
                        for (int j = 0; j < questions.size(); j++) {
                            JsonObject q = questions.get(j).getAsJsonObject();
                            JsonObject oq = own.getAsJsonArray("questionlist").get(j).getAsJsonObject();
                            add(q, s, number(oq, "stuscore"), text(oq, "stuanswer"));
                            q.addProperty("stuscore", fmt(number(q, "stuscore") + number(oq, "stuscore")));
                        }
                    } else {
                        add(sub, s, number(own, "stuscore"), answerText(own));
                    }
                }
            }
            JsonObject st = student(s, earned);
            stulist.add(st);
            if (row != null && !Homework.bool(row, "partial")) {
                complete++;
                sum += earned;
            }
        }
        for (JsonElement subject : subjects) {
            points += number(subject.getAsJsonObject(), "tmscore");
            for (JsonElement e : subject.getAsJsonObject().getAsJsonArray("sublist")) {
                JsonObject sub = e.getAsJsonObject();
                int n = sub.has("stulist") ? sub.getAsJsonArray("stulist").size() : 0;
                sub.addProperty("stuscore", fmt(n == 0 ? 0 : number(sub, "stuscore") / n));
            }
        }
        JsonObject o = Backend.result(true, "");
        o.add("title", hw.get("title"));
        o.addProperty("enddate", hw.get("enddate").getAsString().isEmpty() ? ""
                : LocalDateTime.parse(hw.get("enddate").getAsString(), Homework.MINUTES).format(SLASHED));
        o.addProperty("average", fmt(complete == 0 ? 0 : sum / complete));
        o.addProperty("score", fmt(points));
        o.addProperty("completecount", complete);
        o.addProperty("totalcount", students.size());
        o.add("subjectlist", subjects);
        o.add("stulist", stulist);
        return o;
    }

    /** Adds student s with points and answer to the stulist of a sub-question or question, summing its stuscore. */
    private static void add(JsonObject to, JsonObject s, double points, String answer) {
        if (!to.has("stulist")) {
            to.add("stulist", new JsonArray());
            to.addProperty("stuscore", "0");
        }
        JsonObject st = student(s, points);
        st.addProperty("answer", answer);
        to.getAsJsonArray("stulist").add(st);
        to.addProperty("stuscore", fmt(number(to, "stuscore") + points));
    }

    private static JsonObject student(JsonObject s, double points) {
        JsonObject st = new JsonObject();
        st.addProperty("userid", s.get("userid").getAsInt());
        st.add("username", s.get("username"));
        st.add("realname", s.get("realname"));
        st.addProperty("score", Double.parseDouble(fmt(points)));
        return st;
    }

    /** The chosen letter (one question), the letters in order (several), or the recording. */
    private static String answerText(JsonObject sub) {
        List<String> answers = new ArrayList<>();
        for (JsonElement q : sub.getAsJsonArray("questionlist")) {
            answers.add(text(q.getAsJsonObject(), "stuanswer"));
        }
        return String.join(",", answers);
    }

    // ---------------------------------------------------------------- student

    /**
     * SaveNewExamResult: actiontype 1 stores the answers (answerjson) of the student userid to the
     * item of type homeworktype in homework homeworkid (for a paper, part position of it); both
     * actiontypes answer with the student's graded item (homeworktype: its item type on a save,
     * its table 5-9 on a read) or, for a paper (read with no homeworktype), the graded paper.
     */
    private JsonObject save(Map<String, String> p) {
        JsonObject hw = b.find("homework", "hid", Backend.get(p, "homeworkid"));
        String userid = Backend.get(p, "userid");
        if (hw == null || b.find("users", "userid", userid) == null) {
            return Backend.result(false, "作业不存在");
        }
        int type = Homework.parseInt(Backend.get(p, "homeworktype"));
        boolean saving = Backend.get(p, "actiontype").equals("1");
        JsonObject item = null;
        for (JsonElement e : hw.getAsJsonArray("items")) {
            int t = e.getAsJsonObject().get("type").getAsInt();
            if (saving ? t == type : type >= 5 && type <= 9 ? t == TYPES[type - 5] : t >= 13) {
                item = e.getAsJsonObject();
            }
        }
        if (item == null) {
            return Backend.result(false, "作业不存在");
        }
        boolean paper = item.get("type").getAsInt() >= 13;
        if (saving) {
            JsonObject answer;
            int part = paper ? Homework.parseInt(Backend.get(p, "position")) : 0;
            try {
                answer = JsonParser.parseString(Backend.get(p, "answerjson")).getAsJsonObject();
            } catch (RuntimeException e) {
                answer = null;
            }
            if (answer == null || !answer.has("sublist") || part < 0 || part >= parts(source(item)).size()) {
                return Backend.result(false, "答案有误");
            }
            JsonObject row = row(hw, item, userid);
            if (row == null) {
                row = new JsonObject();
                row.add("hid", hw.get("hid"));
                row.addProperty("userid", userid);
                row.add("type", item.get("type"));
                row.addProperty("id", item.get("id").getAsString());
                row.addProperty("workid", work(item));
                b.table("results").add(row);
            }
            row.addProperty("date", Homework.now());
            row.addProperty("roomid", Backend.get(p, "roomid"));
            if (paper) {
                if (!row.has("parts")) {
                    JsonArray parts = new JsonArray();
                    for (int k = 0; k < parts(source(item)).size(); k++) {
                        parts.add((JsonElement) null);
                    }
                    row.add("parts", parts);
                }
                row.getAsJsonArray("parts").set(part, answer);
                row.addProperty("partial", row.getAsJsonArray("parts").contains(JsonNull.INSTANCE));
            } else {
                row.add("answers", answer);
            }
            double earned = 0;
            double points = 0;
            List<JsonObject> parts = parts(source(item));
            for (int k = 0; k < parts.size(); k++) {
                Grade g = graded(parts.get(k), answer(row, item, k));
                earned += g.earned;
                points += g.points;
            }
            row.addProperty("score", Math.round(100 * earned / Math.max(1, points)));
        }
        JsonObject row = row(hw, item, userid);
        if (paper) {
            return exam(source(item), row);
        }
        return graded(source(item), answer(row, item, 0)).view;
    }

    /** A paper with its five parts graded from the row's answers (none: unanswered), as GetSimulationExam answers. */
    private JsonObject exam(JsonObject paper, JsonObject row) {
        JsonObject o = Backend.result(true, "");
        o.add("id", paper.get("id"));
        o.add("etid", paper.get("etid"));
        o.add("title", paper.get("title"));
        JsonArray data = new JsonArray();
        double earned = 0;
        double points = 0;
        List<JsonObject> parts = parts(paper);
        for (int k = 0; k < parts.size(); k++) {
            JsonArray answers = row == null ? null : row.getAsJsonArray("parts");
            JsonElement answer = answers == null ? null : answers.get(k);
            Grade g = graded(parts.get(k), answer == null || answer.isJsonNull() ? null : answer.getAsJsonObject());
            data.add(g.view);
            earned += g.earned;
            points += g.points;
        }
        o.addProperty("score", Double.parseDouble(fmt(earned)));
        o.addProperty("totalscore", points);
        o.add("data", data);
        return o;
    }

    /** The points of one graded item and the item as the app reads it, with the student's answers and points. */
    private static final class Grade {
        JsonObject view;
        double earned;
        double points;
    }

    private static Grade graded(JsonObject item, JsonObject answer) {
        Grade g = new Grade();
        g.view = item.deepCopy();
        g.view.addProperty("result", true);
        g.view.addProperty("msg", "");
        g.view.add("tmid", item.get("id"));
        int tmtype = item.get("tmtype").getAsInt();
        JsonArray subs = g.view.getAsJsonArray("sublist");
        for (int i = 0; i < subs.size(); i++) {
            JsonObject sub = subs.get(i).getAsJsonObject();
            double earned = 0;
            double points = 0;
            JsonArray questions = sub.getAsJsonArray("questionlist");
            for (int j = 0; j < questions.size(); j++) {
                JsonObject q = questions.get(j).getAsJsonObject();
                JsonObject a = sent(answer, i, j);
                double pts = number(q, "score");
                String stuanswer = a == null ? "" : text(a, "stuanswer");
                String stuscore = a == null ? "" : text(a, "stuscore");
                double got;
                if (tmtype <= 6) {
                    got = !stuanswer.isEmpty() && q.getAsJsonArray("answer").contains(new JsonPrimitive(stuanswer)) ? pts : 0;
                    stuscore = fmt(got);
                } else {
                    String[] scores = stuscore.isEmpty() ? new String[]{"0"} : stuscore.split(",");
                    got = pts * Math.max(0, Math.min(100, parse(scores[scores.length - 1]))) / 100;
                    stuscore = tmtype == 7 ? (scores.length == 5 ? stuscore : "0,0,0,0,0") : fmt(got);
                    q.addProperty("remark", a == null ? "" : text(a, "remark"));
                }
                q.addProperty("stuanswer", stuanswer);
                q.addProperty("stuscore", stuscore);
                earned += got;
                points += pts;
            }
            sub.addProperty("stuscore", fmt(earned));
            sub.addProperty("score", fmt(points));
            g.earned += earned;
            g.points += points;
        }
        g.view.addProperty("stutmscore", fmt(g.earned));
        g.view.addProperty("tmscore", (int) Math.round(g.points));
        return g;
    }

    /** The sent answer of question j of sub-question i, or null. */
    private static JsonObject sent(JsonObject answer, int i, int j) {
        JsonArray subs = answer == null || !answer.has("sublist") ? null : answer.getAsJsonArray("sublist");
        if (subs == null || i >= subs.size() || !subs.get(i).getAsJsonObject().has("questionlist")) {
            return null;
        }
        JsonArray questions = subs.get(i).getAsJsonObject().getAsJsonArray("questionlist");
        return j < questions.size() && questions.get(j).isJsonObject() ? questions.get(j).getAsJsonObject() : null;
    }

    // ---------------------------------------------------------------- shared

    /** The student's results row of the homework's item, or null. */
    private JsonObject row(JsonObject hw, JsonObject item, String userid) {
        for (JsonElement e : b.table("results")) {
            JsonObject r = e.getAsJsonObject();
            if (text(r, "hid").equals(text(hw, "hid")) && text(r, "userid").equals(userid)
                    && text(r, "type").equals(text(item, "type")) && text(r, "workid").equals(work(item))) {
                return r;
            }
        }
        return null;
    }

    /** The answers of part k stored in the row (part 0 of a single item), or null. */
    private static JsonObject answer(JsonObject row, JsonObject item, int k) {
        if (row == null) {
            return null;
        }
        if (item.get("type").getAsInt() < 13) {
            return row.getAsJsonObject("answers");
        }
        JsonElement part = row.getAsJsonArray("parts").get(k);
        return part.isJsonNull() ? null : part.getAsJsonObject();
    }

    private static String work(JsonObject item) {
        return item.getAsJsonArray("workid").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** The jsitem or jspaper a homework item holds. */
    private JsonObject source(JsonObject item) {
        int type = item.get("type").getAsInt();
        return type >= 13 ? paper(work(item), String.valueOf(type - 3)) : b.find("jsitems", "id", work(item));
    }

    /** The items of a paper in order, or the item itself. */
    private List<JsonObject> parts(JsonObject source) {
        List<JsonObject> parts = new ArrayList<>();
        if (source.has("items")) {
            for (JsonElement id : source.getAsJsonArray("items")) {
                parts.add(b.find("jsitems", "id", id.getAsString()));
            }
        } else {
            parts.add(source);
        }
        return parts;
    }

    private JsonObject item(String id, String table) {
        JsonObject item = b.find("jsitems", "id", id);
        return item != null && text(item, "tmtype").equals(table) ? item : null;
    }

    private JsonObject paper(String id, String table) {
        JsonObject paper = b.find("jspapers", "id", id);
        return paper != null && text(paper, "type").equals(table) ? paper : null;
    }

    /** The table 5-11 a type string names, or 0. */
    private static int table(String type) {
        int t = Homework.parseInt(type);
        return t >= 5 && t <= 11 ? t : 0;
    }

    private static double number(JsonObject row, String key) {
        return parse(text(row, key));
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Points with at most one decimal: 2, 2.5. */
    private static String fmt(double points) {
        double r = Math.round(points * 10) / 10.0;
        return r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r);
    }
}
