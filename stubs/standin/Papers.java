// Stand-in backend: unit-test and listening papers, set by the teacher, done by students (see Backend).
package standin;

import static standin.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Papers: seed table {@code papers} (shared with Practice) {id, practicetype (9 unit test of
 * bookid and chapterid, 10 listening of provinceid and sectionid), name, expected minutes, stlist:
 * [{stid, stname, stintroduce, tmlist:
 * [{tmid, tmtype ("1" subjective, "2" single choice, "3" multiple choice, "4" true/false with "1"
 * true, "5" fill-in, one answer per blank with "|" between alternatives), tmscore, tmcontent,
 * options, tmanswers, tmvoice, tmarticle, tmanalysisword, tmanalysisvideo}]}]}; ids are numbers as
 * text. The teacher picks papers and makes them a homework (SetExamPractice: a homework row (see Homework)
 * with an item per chapter (listening: one) of type 9 or 10 whose work items are the
 * papers, id = the paper's id, typename its name), which updatehomework publishes.
 * <p>
 * A student's paper is one {@code results} row (type 9/10, workid = the paper's id) with {@code answers}
 * {tmid: {stuanswers, tmstatus, issubmit, stutmscore, annotation}}, {@code submitted} once handed
 * in (then the paper is done), {@code points} and score = points in percent of the paper, and
 * {@code comment}. Objective questions are graded against the keys; a subjective one keeps -1
 * until the student's self-score (marktype 2) or the teacher's mark (AddAnnotation). Also stored:
 * {@code wrongtopics} {userid, tmid, date}, {@code sjerrors} {userid, sjid, tmid, errortype,
 * remark, date}, and seed {@code commentbands} ({mingrade, maxgrade} in percent) and
 * {@code commenttemplates}. The exam binding the listening list uses is Practice's
 * UpdateExamBinder (provinceid, sectionId on the user, which teacherindex answers).
 */
final class Papers {
    private static final int PAGE = 10;
    private static final String[] ERRORS = {"含有错别字", "答案不正确", "题目不完整", "图片不存在", "解析不正确", "内容超纲",
            "过期考点", "章节归类错误", "其他错误"};

    private final Backend b;

    Papers(Backend b) {
        this.b = b;
        b.paths.put("/webapi/tchw/getchaptersjlist", p -> paperList("9", "chapterid", Backend.get(p, "chapterid"), null, null));
        b.paths.put("/webapi/tchw/getlistensjlist", p -> paperList("10", "provinceid", Backend.get(p, "provinceid"),
                "sectionid", Backend.get(p, "sectionid")));
        b.paths.put("/webapi/tchw/getlistensj", p -> {
            JsonObject paper = b.find("papers", "id", Backend.get(p, "sjid"));
            if (paper == null) {
                return Backend.result(false, "试卷不存在");
            }
            JsonObject o = Backend.result(true, "");
            o.add("title", paper.get("name"));
            o.add("sjid", paper.get("id"));
            o.add("stlist", paper.get("stlist").deepCopy());
            return o;
        });
        b.paths.put("/webapi/tchw/getsjpreview", p -> {
            JsonArray list = new JsonArray();
            for (String id : Backend.get(p, "sjids").split(",")) {
                JsonObject paper = b.find("papers", "id", id.trim());
                if (paper != null) {
                    JsonObject row = new JsonObject();
                    row.add("sjid", paper.get("id"));
                    row.add("title", paper.get("name"));
                    row.addProperty("stcount", paper.getAsJsonArray("stlist").size());
                    row.add("stlist", paper.get("stlist").deepCopy());
                    list.add(row);
                }
            }
            JsonObject o = Backend.result(list.size() > 0, list.size() > 0 ? "" : "请先选择试卷");
            o.add("sjlist", list);
            return o;
        });
        b.paths.put("/webapi/tchw/setexampractice", this::setExamPractice);
        b.paths.put("/webapi/tchw/correctsjerror", p -> {
            JsonObject paper = b.find("papers", "id", Backend.get(p, "sjid"));
            int type = Homework.parseInt(Backend.get(p, "errortype"));
            if (b.find("users", "userid", Backend.get(p, "userid")) == null || paper == null
                    || question(paper, Backend.get(p, "tmid")) == null) {
                return Backend.result(false, "题目不存在");
            }
            if (type < 11 || type > 19) {
                return Backend.result(false, "请选择错误类型");
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"userid", "sjid", "tmid", "remark"}) {
                row.addProperty(key, Backend.get(p, key));
            }
            row.addProperty("errortype", type);
            row.addProperty("typename", ERRORS[type - 11]);
            row.addProperty("date", Homework.now());
            b.table("sjerrors").add(row);
            return Backend.result(true, "感谢您的反馈");
        });
        b.paths.put("/webapi/stuhw/getsjdetail", p -> {
            JsonObject hw = b.find("homework", "hid", Backend.get(p, "hid"));
            JsonObject paper = hw == null ? null : b.find("papers", "id", Backend.get(p, "sjid"));
            if (paper == null || work(hw, paper) == null) {
                return Backend.result(false, "试卷不存在");
            }
            return sheet(hw, paper, Backend.get(p, "userid"), "");
        });
        b.paths.put("/webapi/stuhw/savesjanswer", this::saveAnswer);
        b.paths.put("/webapi/stuhw/addtowrongtopic", p -> {
            String userid = Backend.get(p, "userid");
            if (b.find("users", "userid", userid) == null || topic(Backend.get(p, "tmid")) == null) {
                return Backend.result(false, "题目不存在");
            }
            JsonObject row = wrong(userid, Backend.get(p, "tmid"));
            if (row != null) {
                b.table("wrongtopics").remove(row);
            } else {
                row = new JsonObject();
                row.addProperty("userid", userid);
                row.addProperty("tmid", Backend.get(p, "tmid"));
                row.addProperty("date", Homework.now());
                b.table("wrongtopics").add(row);
            }
            boolean in = wrong(userid, Backend.get(p, "tmid")) != null;
            JsonObject o = Backend.result(true, in ? "已加入错题本" : "已移出错题本");
            o.addProperty("flag", in ? 1 : 0);
            return o;
        });
        b.paths.put("/webapi/stuhw/getwrongtopic", this::wrongTopics);
        b.paths.put("/webapi/tchw/getexampracticeaverage", this::classResults);
        b.paths.put("/webapi/tchw/addannotation", this::annotate);
        b.paths.put("/webapi/tchw/getcommenttemplete", p -> {
            JsonObject o = Backend.result(true, "");
            o.add("gradelist", b.table("commentbands").deepCopy());
            o.add("commentlist", b.table("commenttemplates").deepCopy());
            return o;
        });
        b.paths.put("/webapi/tchw/addsjcomment", this::comment);
    }

    // ---------------------------------------------------------------- teacher

    /** The papers of a kind whose key (and key2) match, as {sjid, sjname, expected}. */
    private JsonObject paperList(String kind, String key, String value, String key2, String value2) {
        JsonArray list = new JsonArray();
        for (JsonElement e : b.table("papers")) {
            JsonObject paper = e.getAsJsonObject();
            if (paper.get("practicetype").getAsString().equals(kind) && text(paper, key).equals(value)
                    && (key2 == null || text(paper, key2).equals(value2))) {
                JsonObject row = new JsonObject();
                row.add("sjid", paper.get("id"));
                row.add("sjname", paper.get("name"));
                row.add("expected", paper.get("expected"));
                list.add(row);
            }
        }
        JsonObject o = Backend.result(list.size() > 0, list.size() > 0 ? "" : "暂无试卷");
        o.add("sjlist", list);
        return o;
    }

    /**
     * SetExamPractice: a new homework of the teacher from the papers sjids, an item per chapter
     * (listening papers: one item), examtype 9 or 10; answers its hid and whether a paper has a
     * subjective question (SetChooseAc then offers the marking mode).
     */
    private JsonObject setExamPractice(Map<String, String> p) {
        String teacherid = Backend.get(p, "teacherid");
        String examtype = Backend.get(p, "examtype");
        JsonObject teacher = b.find("users", "userid", teacherid);
        if (teacher == null || !(examtype.equals("9") || examtype.equals("10"))) {
            return Backend.result(false, "请先选择试卷");
        }
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        boolean subjective = false;
        for (String id : Backend.get(p, "sjids").split(",")) {
            JsonObject paper = b.find("papers", "id", id.trim());
            if (paper == null || !paper.get("practicetype").getAsString().equals(examtype)) {
                return Backend.result(false, "试卷不存在");
            }
            String chapterid = text(paper, "chapterid");
            JsonObject item = groups.get(chapterid);
            if (item == null) {
                item = new JsonObject();
                item.addProperty("type", Integer.parseInt(examtype));
                item.addProperty("id", groups.size() + 1);
                JsonObject chapter = b.find("chapters", "id", chapterid);
                JsonObject book = chapter == null ? null : b.find("books", "id", chapter.get("bookid").getAsString());
                item.addProperty("cid", chapterid);
                item.addProperty("bid", book == null ? "" : book.get("id").getAsString());
                item.addProperty("bname", book == null ? "" : book.get("name").getAsString());
                item.addProperty("cname", chapter == null ? "" : chapter.get("name").getAsString());
                item.addProperty("sid", String.valueOf(groups.size() + 1));
                item.addProperty("typename", examtype.equals("9") ? "单元测试" : "听力练习");
                item.addProperty("readtype", 0);
                item.add("workid", new JsonArray());
                groups.put(chapterid, item);
            }
            JsonObject work = new JsonObject();
            work.addProperty("id", paper.get("id").getAsInt());
            work.add("title", paper.get("name"));
            work.add("content", paper.get("name"));
            work.addProperty("readtype", 0);
            work.add("timeLong", paper.get("expected"));
            work.add("sid", item.get("sid"));
            work.add("typename", paper.get("name"));
            work.addProperty("sjtmcount", String.valueOf(questions(paper).size()));
            item.getAsJsonArray("workid").add(work);
            for (JsonObject tm : questions(paper)) {
                subjective |= tm.get("tmtype").getAsString().equals("1");
            }
        }
        JsonArray items = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonObject item : groups.values()) {
            item.addProperty("sjtmcount", String.valueOf(item.getAsJsonArray("workid").size()));
            items.add(item);
            names.add((item.get("cname").getAsString() + " " + item.get("typename").getAsString()).trim());
        }
        JsonObject hw = Homework.draft(b, teacher);
        hw.addProperty("type", Integer.parseInt(examtype));
        hw.addProperty("title", String.join("、", names));
        hw.add("items", items);
        JsonObject o = Backend.result(true, "");
        o.addProperty("result", "true");
        o.add("hid", hw.get("hid"));
        o.addProperty("subjective", subjective);
        return o;
    }

    /**
     * GetExamPracticeAverage: per paper of the homework, the class's handed-in sheets: per student
     * the points and rate, per question the mean points (-1 while a subjective answer is unmarked)
     * and every student's answer.
     */
    private JsonObject classResults(Map<String, String> p) {
        JsonObject hw = b.find("homework", "hid", Backend.get(p, "hid"));
        if (hw == null || !(hw.get("type").getAsInt() == 9 || hw.get("type").getAsInt() == 10)) {
            return Backend.result(false, "作业不存在");
        }
        List<JsonObject> students = new ArrayList<>();
        for (JsonElement e : b.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("usertype").getAsString().equals("2") && text(u, "roomid").equals(Backend.get(p, "roomid"))) {
                students.add(u);
            }
        }
        JsonArray sjlist = new JsonArray();
        for (JsonObject paper : papers(hw)) {
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> who = new ArrayList<>();
            for (JsonObject u : students) {
                JsonObject row = row(hw, paper, u.get("userid").getAsString());
                if (row != null && Homework.bool(row, "submitted")) {
                    rows.add(row);
                    who.add(u);
                }
            }
            double total = total(paper);
            JsonArray stulist = new JsonArray();
            boolean reviewed = true;
            double sum = 0;
            for (int i = 0; i < rows.size(); i++) {
                JsonObject s = new JsonObject();
                s.addProperty("userid", who.get(i).get("userid").getAsInt());
                s.add("username", who.get(i).get("username"));
                s.add("realname", who.get(i).get("realname"));
                s.addProperty("score", rows.get(i).get("points").getAsDouble());
                s.add("sjid", paper.get("id"));
                s.addProperty("sjisreview", reviewed(paper, rows.get(i)));
                s.addProperty("scorerate", Math.round(100 * rows.get(i).get("points").getAsDouble() / total));
                stulist.add(s);
                reviewed &= reviewed(paper, rows.get(i));
                sum += rows.get(i).get("points").getAsDouble();
            }
            JsonArray subjects = new JsonArray();
            for (JsonElement st : paper.getAsJsonArray("stlist")) {
                JsonObject subject = st.getAsJsonObject().deepCopy();
                subject.addProperty("sttype", 0);
                for (JsonElement t : subject.getAsJsonArray("tmlist")) {
                    JsonObject tm = t.getAsJsonObject();
                    JsonArray answers = new JsonArray();
                    double points = 0;
                    boolean marked = true;
                    for (int i = 0; i < rows.size(); i++) {
                        JsonObject a = answer(rows.get(i), paper, tm);
                        JsonObject s = new JsonObject();
                        s.addProperty("userid", who.get(i).get("userid").getAsInt());
                        s.add("username", who.get(i).get("username"));
                        s.add("realname", who.get(i).get("realname"));
                        s.add("stuscore", a.get("stutmscore"));
                        s.add("stuanswers", a.get("stuanswers"));
                        s.add("annotation", a.get("annotation"));
                        answers.add(s);
                        marked &= a.get("stutmscore").getAsDouble() >= 0;
                        points += Math.max(0, a.get("stutmscore").getAsDouble());
                    }
                    double mean = rows.isEmpty() ? 0 : points / rows.size();
                    tm.addProperty("stuaverage", marked ? Math.round(mean * 10) / 10.0 : -1);
                    tm.addProperty("stuscorerate", Math.round(100 * mean / tm.get("tmscore").getAsDouble()));
                    tm.add("stusubjectlist", answers);
                }
                subjects.add(subject);
            }
            JsonObject s = new JsonObject();
            s.addProperty("sjid", paper.get("id").getAsInt());
            s.add("title", paper.get("name"));
            s.addProperty("sjscore", (int) Math.round(total));
            s.addProperty("sjisreview", reviewed);
            s.addProperty("stuaverage", number(rows.isEmpty() ? 0 : Math.round(sum / rows.size() * 10) / 10.0));
            s.addProperty("completecount", rows.size());
            s.addProperty("totalcount", students.size());
            s.add("stulist", stulist);
            s.add("subjectlist", subjects);
            sjlist.add(s);
        }
        JsonObject o = Backend.result(true, "");
        o.add("title", hw.get("title"));
        String end = text(hw, "enddate");
        o.addProperty("enddate", end.isEmpty() ? "" : end.replace('-', '/') + ":00");
        o.add("sjlist", sjlist);
        return o;
    }

    /** AddAnnotation: the teacher's mark (0 to the question's score) and remark on a student's subjective answer. */
    private JsonObject annotate(Map<String, String> p) {
        JsonObject hw = b.find("homework", "hid", Backend.get(p, "hid"));
        JsonObject paper = hw == null ? null : b.find("papers", "id", Backend.get(p, "sjid"));
        JsonObject tm = paper == null || work(hw, paper) == null ? null : question(paper, Backend.get(p, "tmid"));
        JsonObject row = tm == null ? null : row(hw, paper, Backend.get(p, "userid"));
        if (row == null || !Homework.bool(row, "submitted")) {
            return Backend.result(false, "该学生还未提交");
        }
        double score;
        try {
            score = Double.parseDouble(Backend.get(p, "score"));
        } catch (NumberFormatException e) {
            return Backend.result(false, "请输入分数");
        }
        if (score < 0 || score > tm.get("tmscore").getAsDouble()) {
            return Backend.result(false, "分数超出本题分值");
        }
        JsonObject a = answer(row, paper, tm);
        a.addProperty("stutmscore", number(score));
        a.addProperty("annotation", Backend.get(p, "annotation"));
        row.getAsJsonObject("answers").add(tm.get("tmid").getAsString(), a);
        sum(row, paper);
        return Backend.result(true, "批阅成功");
    }

    /** AddSJComment: the comment on paper sjid of homework hid for each handed-in student of userids. */
    private JsonObject comment(Map<String, String> p) {
        String text = Backend.get(p, "comment").trim();
        if (text.isEmpty()) {
            return Backend.result(false, "评语不能为空");
        }
        if (text.length() > 100) {
            return Backend.result(false, "字数超限制");
        }
        JsonObject hw = b.find("homework", "hid", Backend.get(p, "hid"));
        JsonObject paper = hw == null ? null : b.find("papers", "id", Backend.get(p, "sjid"));
        if (paper == null || work(hw, paper) == null) {
            return Backend.result(false, "试卷不存在");
        }
        int n = 0;
        for (String userid : Backend.get(p, "userids").split(",")) {
            JsonObject row = row(hw, paper, userid.trim());
            if (row != null && Homework.bool(row, "submitted")) {
                row.addProperty("comment", text);
                n++;
            }
        }
        return n > 0 ? Backend.result(true, "评价成功") : Backend.result(false, "没有已交卷的学生");
    }

    // ---------------------------------------------------------------- student

    /**
     * SaveSJAnswer: submittype 1 submits the one question sent with issubmit true (answers iscorrect
     * and ispublic); submittype 0 saves the whole sheet (issubmit 0) or hands it in (1, answering
     * with the graded sheet in GetSJDetail's shape). Objective answers are graded once submitted
     * (alone or with the sheet); a handed-in sheet is not changed again.
     */
    private JsonObject saveAnswer(Map<String, String> p) {
        JsonObject sent;
        try {
            sent = JsonParser.parseString(Backend.get(p, "answerjson")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Backend.result(false, "答案格式不正确");
        }
        String userid = Backend.get(p, "userid");
        JsonObject hw = b.find("homework", "hid", Backend.get(p, "hid"));
        JsonObject paper = hw == null || !sent.has("sjid") ? null : b.find("papers", "id", sent.get("sjid").getAsString());
        JsonObject work = paper == null ? null : work(hw, paper);
        if (work == null || b.find("users", "userid", userid) == null) {
            return Backend.result(false, "试卷不存在");
        }
        JsonObject row = row(hw, paper, userid);
        if (row != null && Homework.bool(row, "submitted")) {
            return Backend.result(false, "试卷已交，不能再改");
        }
        if (row == null) {
            row = new JsonObject();
            row.add("hid", hw.get("hid"));
            row.addProperty("userid", userid);
            row.addProperty("type", hw.get("type").getAsInt());
            row.addProperty("id", item(hw, paper).get("id").getAsString());
            row.addProperty("workid", paper.get("id").getAsString());
            row.addProperty("score", 0);
            row.addProperty("points", 0);
            row.addProperty("submitted", false);
            row.addProperty("comment", "");
            row.add("answers", new JsonObject());
            b.table("results").add(row);
        }
        boolean single = Backend.get(p, "submittype").equals("1");
        boolean handIn = !single && Backend.get(p, "issubmit").equals("1");
        boolean self = !text(hw, "marktype").equals("1");
        JsonObject graded = null;
        for (JsonElement st : sent.getAsJsonArray("stlist")) {
            for (JsonElement t : st.getAsJsonObject().getAsJsonArray("tmlist")) {
                JsonObject up = t.getAsJsonObject();
                JsonObject tm = question(paper, up.get("tmid").getAsString());
                if (tm == null || single && !Homework.bool(up, "issubmit")) {
                    continue;
                }
                JsonObject a = answer(row, paper, tm);
                a.add("stuanswers", up.has("stuanswers") && up.get("stuanswers").isJsonArray() ? up.get("stuanswers") : a.get("stuanswers"));
                a.addProperty("tmstatus", up.has("tmstatus") ? up.get("tmstatus").getAsInt() : 0);
                a.addProperty("issubmit", Homework.bool(a, "issubmit") || Homework.bool(up, "issubmit") || handIn);
                String given = up.has("stutmscore") && !up.get("stutmscore").isJsonNull() ? up.get("stutmscore").getAsString() : "-1";
                if (!tm.get("tmtype").getAsString().equals("1")) {
                    a.addProperty("stutmscore", a.get("issubmit").getAsBoolean() ? number(grade(tm, a.getAsJsonArray("stuanswers"))) : "-1");
                } else if (self && !given.equals("-1") && a.get("stutmscore").getAsString().equals("-1")) {
                    double score = Math.max(0, Math.min(tm.get("tmscore").getAsDouble(), Homework.parseInt(given)));
                    a.addProperty("stutmscore", number(score));
                }
                row.getAsJsonObject("answers").add(tm.get("tmid").getAsString(), a);
                graded = a;
            }
        }
        row.addProperty("submitted", handIn);
        row.addProperty("date", Homework.now());
        row.addProperty("roomid", Backend.get(p, "roomid"));
        sum(row, paper);
        if (single) {
            if (graded == null) {
                return Backend.result(false, "请先作答");
            }
            JsonObject o = Backend.result(true, "提交成功");
            JsonObject tm = question(paper, graded.get("tmid").getAsString());
            boolean right = graded.get("stutmscore").getAsDouble() >= tm.get("tmscore").getAsDouble();
            o.addProperty("iscorrect", right);
            o.addProperty("ispublic", isPublic(hw));
            o.addProperty("answerpic", "{host}/images/" + (right ? "right" : "wrong") + ".gif");
            return o;
        }
        return sheet(hw, paper, userid, handIn ? "交卷成功" : "保存成功");
    }

    /** GetSJDetail's shape: the paper with the user's answers, marks, scores, wrong-question ids and comment. */
    private JsonObject sheet(JsonObject hw, JsonObject paper, String userid, String msg) {
        JsonObject row = row(hw, paper, userid);
        JsonObject o = Backend.result(true, msg);
        o.add("title", paper.get("name"));
        o.add("sjid", paper.get("id"));
        o.addProperty("ispublic", isPublic(hw));
        o.addProperty("sjisreview", row != null && reviewed(paper, row));
        o.addProperty("stuscore", number(row == null ? 0 : row.get("points").getAsDouble()));
        o.addProperty("score", (int) Math.round(total(paper)));
        List<String> wrong = new ArrayList<>();
        for (JsonObject tm : questions(paper)) {
            if (wrong(userid, tm.get("tmid").getAsString()) != null) {
                wrong.add(tm.get("tmid").getAsString());
            }
        }
        o.addProperty("wrongids", String.join(",", wrong));
        o.addProperty("comment", row == null ? "" : row.get("comment").getAsString());
        JsonArray stlist = paper.getAsJsonArray("stlist").deepCopy();
        for (JsonElement st : stlist) {
            for (JsonElement t : st.getAsJsonObject().getAsJsonArray("tmlist")) {
                JsonObject tm = t.getAsJsonObject();
                JsonObject a = row == null ? blank(tm) : answer(row, paper, tm);
                for (String key : new String[]{"stuanswers", "tmstatus", "issubmit", "stutmscore", "annotation"}) {
                    tm.add(key, a.get(key));
                }
                tm.addProperty("tmisreview", a.get("stutmscore").getAsDouble() >= 0);
            }
        }
        o.add("stlist", stlist);
        return o;
    }

    /** GetWrongTopic: the user's wrong-question book, newest first, a page at a time, with blank answers. */
    private JsonObject wrongTopics(Map<String, String> p) {
        String userid = Backend.get(p, "userid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.table("wrongtopics")) {
            JsonObject tm = topic(e.getAsJsonObject().get("tmid").getAsString());
            if (e.getAsJsonObject().get("userid").getAsString().equals(userid) && tm != null) {
                rows.add(0, tm);
            }
        }
        if (rows.isEmpty()) {
            return Backend.result(false, "错题本还没有题目");
        }
        int page = Math.max(1, Homework.parseInt(Backend.get(p, "pageindex")));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(rows.size(), page * PAGE); i++) {
            JsonObject tm = rows.get(i).deepCopy();
            tm.add("stuanswers", blank(tm).get("stuanswers"));
            tm.addProperty("issubmit", false);
            data.add(tm);
        }
        JsonObject o = Backend.result(true, "");
        o.addProperty("totalcount", rows.size());
        o.addProperty("pagecount", (rows.size() + PAGE - 1) / PAGE);
        o.add("data", data);
        return o;
    }

    // ---------------------------------------------------------------- grading

    /** The points of an objective answer: all or nothing for choices, per blank for fill-in. */
    private static double grade(JsonObject tm, JsonArray given) {
        String type = tm.get("tmtype").getAsString();
        JsonArray keys = tm.getAsJsonArray("tmanswers");
        double full = tm.get("tmscore").getAsDouble();
        if (type.equals("2") || type.equals("3") || type.equals("4")) {
            List<String> a = new ArrayList<>();
            List<String> k = new ArrayList<>();
            given.forEach(e -> a.add(e.getAsString()));
            keys.forEach(e -> k.add(e.getAsString()));
            a.sort(null);
            k.sort(null);
            return a.equals(k) ? full : 0;
        }
        int right = 0;
        for (int i = 0; i < keys.size() && i < given.size(); i++) {
            String answer = given.get(i).getAsString().trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
            right += Arrays.asList(keys.get(i).getAsString().toLowerCase(Locale.ROOT).split("\\|")).contains(answer) ? 1 : 0;
        }
        return keys.size() == 0 ? 0 : Math.round(full * right / keys.size() * 10) / 10.0;
    }

    /** Adds up the sheet's points (unmarked answers count 0) and its score in percent. */
    private void sum(JsonObject row, JsonObject paper) {
        double points = 0;
        for (JsonObject tm : questions(paper)) {
            points += Math.max(0, answer(row, paper, tm).get("stutmscore").getAsDouble());
        }
        row.addProperty("points", points);
        row.addProperty("score", Math.round(100 * points / total(paper)));
    }

    private boolean reviewed(JsonObject paper, JsonObject row) {
        for (JsonObject tm : questions(paper)) {
            if (answer(row, paper, tm).get("stutmscore").getAsDouble() < 0) {
                return false;
            }
        }
        return true;
    }

    /** The stored answer to question tm on the sheet, or a blank one. */
    private static JsonObject answer(JsonObject row, JsonObject paper, JsonObject tm) {
        JsonElement a = row.getAsJsonObject("answers").get(tm.get("tmid").getAsString());
        return a != null ? a.getAsJsonObject().deepCopy() : blank(tm);
    }

    /** An unanswered question: an empty entry per blank (one for true/false and subjective), score -1. */
    private static JsonObject blank(JsonObject tm) {
        String type = tm.get("tmtype").getAsString();
        JsonArray answers = new JsonArray();
        int n = type.equals("2") || type.equals("3") ? 0 : type.equals("5") ? tm.getAsJsonArray("tmanswers").size() : 1;
        for (int i = 0; i < n; i++) {
            answers.add("");
        }
        JsonObject a = new JsonObject();
        a.add("tmid", tm.get("tmid"));
        a.add("stuanswers", answers);
        a.addProperty("tmstatus", 0);
        a.addProperty("issubmit", false);
        a.addProperty("stutmscore", "-1");
        a.addProperty("annotation", "");
        return a;
    }

    // ---------------------------------------------------------------- lookups

    /** Answers are public once the homework's publish time has come (none: at once). */
    private static boolean isPublic(JsonObject hw) {
        String publicdate = text(hw, "publicdate");
        return publicdate.isEmpty() || publicdate.compareTo(Homework.now()) <= 0;
    }

    private JsonObject row(JsonObject hw, JsonObject paper, String userid) {
        for (JsonElement e : b.table("results")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("hid").getAsString().equals(hw.get("hid").getAsString()) && r.get("userid").getAsString().equals(userid)
                    && r.get("workid").getAsString().equals(paper.get("id").getAsString()) && r.has("answers")) {
                return r;
            }
        }
        return null;
    }

    /** The item of the homework that holds the paper, or null. */
    private static JsonObject item(JsonObject hw, JsonObject paper) {
        for (JsonElement e : hw.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (work(item, paper) != null) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject work(JsonObject hwOrItem, JsonObject paper) {
        if (hwOrItem.has("items")) {
            JsonObject item = item(hwOrItem, paper);
            return item == null ? null : work(item, paper);
        }
        for (JsonElement w : hwOrItem.getAsJsonArray("workid")) {
            if (w.getAsJsonObject().get("id").getAsString().equals(paper.get("id").getAsString())) {
                return w.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> papers(JsonObject hw) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : hw.getAsJsonArray("items")) {
            for (JsonElement w : e.getAsJsonObject().getAsJsonArray("workid")) {
                JsonObject paper = b.find("papers", "id", w.getAsJsonObject().get("id").getAsString());
                if (paper != null) {
                    list.add(paper);
                }
            }
        }
        return list;
    }

    static List<JsonObject> questions(JsonObject paper) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement st : paper.getAsJsonArray("stlist")) {
            for (JsonElement t : st.getAsJsonObject().getAsJsonArray("tmlist")) {
                list.add(t.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject question(JsonObject paper, String tmid) {
        for (JsonObject tm : questions(paper)) {
            if (tm.get("tmid").getAsString().equals(tmid)) {
                return tm;
            }
        }
        return null;
    }

    /** Question tmid of any paper, or null. */
    private JsonObject topic(String tmid) {
        for (JsonElement e : b.table("papers")) {
            JsonObject tm = question(e.getAsJsonObject(), tmid);
            if (tm != null) {
                return tm;
            }
        }
        return null;
    }

    private JsonObject wrong(String userid, String tmid) {
        for (JsonElement e : b.table("wrongtopics")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("userid").getAsString().equals(userid) && r.get("tmid").getAsString().equals(tmid)) {
                return r;
            }
        }
        return null;
    }

    private static double total(JsonObject paper) {
        double sum = 0;
        for (JsonObject tm : questions(paper)) {
            sum += tm.get("tmscore").getAsDouble();
        }
        return Math.max(1, sum);
    }

    /** A score as the app shows it: "5" or "2.5". */
    static String number(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
