// Stand-in backend: Guangdong listening-speaking items and mock papers (see Backend).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Guangdong items and mock papers, in the shared exam tables: the categories ({@code examtypes}:
 * id, provinceid, sectionid, kind "0" special items / "1" mock papers, type: the tab type, for
 * special items 1 model reading, 2 information, 3 relay; listed by Jiangsu's GetExamType) and
 * their items ({@code examitems}: id, etid, type (the homework item type: 2 model reading {title,
 * description, article, ..., expected, checkContent}, 3 information gathering {data: four sections
 * with ten questions in all}, 4 relay and ask {data: a relay section (type 0, one question) and an
 * ask section (type 1, two questions)}, 5 mock paper {parts: the ids of a model reading, an
 * information and a relay item}), title). The exam binding and its lists are Practice's.
 * <p>
 * SetMidTermTrain stores a homework row (see Homework) of one item whose type is the
 * exam item's (2 to 5), with {@code etid} set; its one work item is the exam item or paper. Each
 * recording the student saves (SaveExamResult) is a row of {@code examanswers}: {recordid, hid,
 * userid, roomid, type (2, 3 or 4: the part), examid (the part's item), position (the question's
 * place in the item), subid (its section), url, scores [P, I, F, S, T], content, date}. When an
 * item's recordings are all in (1, 10 or 3; a paper 14), the {@code results} row of the work item
 * holds their mean total as score, which makes it done. Corrections sent with CorrectError are
 * rows of {@code corrections}.
 */
final class Guangdong {
    private static final String[] PARTS = {"模仿朗读", "信息获取", "信息转述及询问"};

    private final Backend b;

    Guangdong(Backend b) {
        this.b = b;
        // Lists, assigning and papers are shared with Jiangsu: a request that is not about a
        // Guangdong category (or, for GetSimulationExam, that names a Jiangsu paper type) goes
        // to the handler registered before this one.
        b.chain("/webapi/tchw/getexamlist", p -> mine(Backend.get(p, "etid")), this::list);
        b.chain("/webapi/tchw/setmidtermtrain", p -> mine(Backend.get(p, "etid")), this::assign);
        b.chain("/webapi/tchw/getsimulationexam", p -> Backend.get(p, "type").isEmpty(), this::paper);
        b.paths.put("/webapi/tchw/getreadaloud", p -> content(p.get("id"), 1));
        b.paths.put("/webapi/tchw/getinforeception", p -> content(p.get("infoid"), 2));
        b.paths.put("/webapi/tchw/getworkinfo", p -> content(p.get("workid"), 3));
        b.paths.put("/webapi/stuhw/getexamsubject", this::outline);
        b.paths.put("/webapi/tchw/correcterror", this::correct);
        b.paths.put("/webapi/stuhw/saveexamresult", this::save);
        b.paths.put("/webapi/stuhw/getsubjectresult", this::answer);
        b.paths.put("/webapi/stuhw/getsimulationexamresult", this::sheet);
        b.paths.put("/webapi/tchw/getexamdetail", this::question);
        // Checks' class averages, per question for Guangdong homework.
        Backend.Action averages = b.paths.get("/webapi/tchw/gethomeworkaverage");
        if (averages != null) {
            b.paths.put("/webapi/tchw/gethomeworkaverage", p -> averages(averages.answer(p), p));
        }
    }

    // ---------------------------------------------------------------- browsing

    /** Whether category etid holds Guangdong items or papers. */
    private boolean mine(String etid) {
        for (JsonElement e : b.table("examitems")) {
            JsonObject item = e.getAsJsonObject();
            int type = item.get("type").getAsInt();
            if (item.get("etid").getAsString().equals(etid) && type >= 2 && type <= 5) {
                return true;
            }
        }
        return false;
    }

    /** The items or papers of category etid. */
    private JsonObject list(Map<String, String> p) {
        JsonArray rows = new JsonArray();
        if (mine(Backend.get(p, "etid"))) {
            for (JsonElement e : b.table("examitems")) {
                if (e.getAsJsonObject().get("etid").getAsString().equals(Backend.get(p, "etid"))) {
                    JsonObject row = new JsonObject();
                    row.add("id", e.getAsJsonObject().get("id"));
                    row.add("title", e.getAsJsonObject().get("title"));
                    rows.add(row);
                }
            }
        }
        JsonObject o = Backend.list(rows);
        o.addProperty("result", rows.size() > 0);
        o.addProperty("msg", rows.size() > 0 ? "" : "暂无题目");
        return o;
    }

    /** The item id of kind (1 model reading, 2 information, 3 relay, 4 paper: its type - 1), or null. */
    private JsonObject item(String id, int kind) {
        JsonObject item = id == null ? null : b.find("examitems", "id", id);
        return item != null && item.get("type").getAsInt() == kind + 1 ? item : null;
    }

    /**
     * getreadaloud, GetInfoReception and getworkinfo: the item as stored (model reading in
     * data[0]). An unknown information item is not found: DoInfoAc reads its answer unchecked.
     */
    private JsonObject content(String id, int kind) {
        JsonObject item = item(id, kind);
        if (item == null) {
            return kind == 2 ? null : Backend.result(false, "题目不存在");
        }
        JsonObject o = kind == 1 ? new JsonObject() : item.deepCopy();
        if (kind == 1) {
            o.add("data", new JsonArray());
            o.getAsJsonArray("data").add(item.deepCopy());
        }
        o.addProperty("result", true);
        o.addProperty("msg", "");
        return o;
    }

    /** GetSimulationExam of a Guangdong paper: its model reading, information and relay parts. */
    private JsonObject paper(Map<String, String> p) {
        JsonObject paper = item(Backend.get(p, "id"), 4);
        if (paper == null) {
            return Backend.result(false, "试卷不存在");
        }
        JsonArray parts = new JsonArray();
        for (int k = 1; k <= 3; k++) {
            JsonObject item = item(paper.getAsJsonArray("parts").get(k - 1).getAsString(), k);
            JsonObject tms = new JsonObject();
            tms.add("id", item.get("id"));
            tms.addProperty("type", k);
            tms.add("description", item.get("description"));
            if (k == 1) {
                for (String key : new String[]{"article", "translation", "answerSkills", "artTimeLong", "articleVoice"}) {
                    tms.add(key, item.get(key));
                }
            } else {
                JsonArray data = new JsonArray();
                for (JsonElement e : item.getAsJsonArray("data")) {
                    JsonObject d = e.getAsJsonObject().deepCopy();
                    d.addProperty("type", d.has("type") ? d.get("type").getAsInt() : 0);
                    data.add(d);
                }
                tms.add("data", data);
            }
            parts.add(tms);
        }
        JsonObject o = Backend.result(true, "");
        o.add("id", paper.get("id"));
        o.add("title", paper.get("title"));
        o.add("data", parts);
        return o;
    }

    /** GetExamSubject: a paper's parts with their question counts. */
    private JsonObject outline(Map<String, String> p) {
        JsonObject paper = item(Backend.get(p, "examid"), 4);
        if (paper == null) {
            return Backend.result(false, "试卷不存在");
        }
        JsonArray data = new JsonArray();
        for (int k = 1; k <= 3; k++) {
            JsonObject row = new JsonObject();
            row.addProperty("typename", PARTS[k - 1]);
            row.addProperty("count", questions(item(paper.getAsJsonArray("parts").get(k - 1).getAsString(), k), k).size());
            data.add(row);
        }
        return Backend.list(data);
    }

    private JsonObject correct(Map<String, String> p) {
        if (b.find("users", "userid", Backend.get(p, "userid")) == null || Backend.get(p, "remark").trim().isEmpty()) {
            return Backend.result(false, "纠错内容不能为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", String.valueOf(b.nextId("corrections", "id")));
        for (String key : new String[]{"userid", "examid", "etid", "remark"}) {
            row.addProperty(key, Backend.get(p, key));
        }
        row.addProperty("date", Homework.now());
        b.table("corrections").add(row);
        return Backend.result(true, "纠错提交成功");
    }

    // ---------------------------------------------------------------- assigning

    /** SetMidTermTrain: a new homework of the teacher tcid holding item or paper examids of category etid. */
    private JsonObject assign(Map<String, String> p) {
        JsonObject teacher = b.find("users", "userid", Backend.get(p, "tcid"));
        JsonObject type = b.find("examtypes", "id", Backend.get(p, "etid"));
        JsonObject exam = b.find("examitems", "id", Backend.get(p, "examids"));
        if (teacher == null || type == null || exam == null || !exam.get("etid").getAsString().equals(Backend.get(p, "etid"))) {
            return Backend.result(false, "题目不存在");
        }
        int hwType = exam.get("type").getAsInt();
        boolean mock = hwType == 5;
        String typename = mock ? type.get("name").getAsString() : PARTS[hwType - 2];
        JsonObject work = new JsonObject();
        work.addProperty("id", exam.get("id").getAsInt());
        work.add("title", exam.get("title"));
        work.addProperty("content", "");
        work.addProperty("readtype", 0);
        work.addProperty("timeLong", 0);
        work.addProperty("sid", "1");
        work.addProperty("typename", typename);
        JsonObject item = new JsonObject();
        item.addProperty("type", hwType);
        item.addProperty("id", 1);
        for (String key : new String[]{"cid", "bid", "bname", "cname"}) {
            item.addProperty(key, "");
        }
        item.addProperty("sid", "1");
        item.addProperty("typename", typename);
        item.addProperty("readtype", 0);
        item.add("workid", new JsonArray());
        item.getAsJsonArray("workid").add(work);
        String count = String.valueOf(count(item));
        work.addProperty("sjtmcount", count);
        item.addProperty("sjtmcount", count);
        JsonObject hw = Homework.draft(b, teacher);
        hw.addProperty("type", hwType);
        hw.add("title", exam.get("title"));
        hw.add("items", new JsonArray());
        hw.getAsJsonArray("items").add(item);
        hw.add("etid", type.get("id"));
        JsonObject o = Backend.result(true, "");
        o.addProperty("hid", hw.get("hid").getAsInt());
        return o;
    }

    // ---------------------------------------------------------------- doing

    /**
     * SaveExamResult: stores one recording (url and score given) of part type (2, 3, 4) of item
     * examid at position for the work item sid of homework hid, then answers with what is saved
     * of that part: the model reading's scores and content (type 2), or each question's total
     * (types 3 and 4). Without url and score it only reads.
     */
    private JsonObject save(Map<String, String> p) {
        JsonObject hw = b.find("homework", "hid", Backend.get(p, "hid"));
        JsonObject item = hw == null ? null : homeworkItem(hw, Backend.get(p, "sid"));
        int type = Homework.parseInt(Backend.get(p, "type"));
        JsonObject exam = type < 2 || type > 4 ? null : item(Backend.get(p, "examid"), type - 1);
        String userid = Backend.get(p, "userid");
        boolean ofItem = false;
        boolean guangdong = item != null && exam != null && item.get("type").getAsInt() >= 2 && item.get("type").getAsInt() <= 5;
        for (JsonObject part : guangdong ? parts(item) : new ArrayList<JsonObject>()) {
            ofItem |= part == exam;
        }
        if (!ofItem || b.find("users", "userid", userid) == null) {
            return Backend.result(false, "作业不存在");
        }
        JsonObject work = item.getAsJsonArray("workid").get(0).getAsJsonObject();
        String hid = hw.get("hid").getAsString();
        if (!Backend.get(p, "url").isEmpty() && !Backend.get(p, "score").isEmpty()) {
            int position = type == 2 ? 0 : Homework.parseInt(Backend.get(p, "position"));
            if (position < 0 || position >= questions(exam, type - 1).size()) {
                return Backend.result(false, "题目不存在");
            }
            JsonObject row = answer(hid, userid, type, exam.get("id").getAsString(), position);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("recordid", String.valueOf(b.nextId("examanswers", "recordid")));
                b.table("examanswers").add(row);
            }
            row.addProperty("hid", hid);
            row.addProperty("userid", userid);
            row.addProperty("roomid", Backend.get(p, "roomid"));
            row.addProperty("type", type);
            row.add("examid", exam.get("id"));
            row.addProperty("position", position);
            row.addProperty("subid", Backend.get(p, "subid"));
            row.addProperty("url", Backend.get(p, "url"));
            JsonArray scores = new JsonArray();
            String[] given = Backend.get(p, "score").split(",", -1);
            for (int i = 0; i < 5; i++) {
                scores.add(i < given.length ? Math.max(0, Math.min(100, Homework.parseInt(given[i]))) : 0);
            }
            row.add("scores", scores);
            row.addProperty("content", Backend.get(p, "content"));
            row.addProperty("date", Homework.now());
            complete(hw, item, work, userid, Backend.get(p, "roomid"));
        }
        List<JsonObject> saved = answers(hid, userid, type, exam.get("id").getAsString());
        JsonObject o = Backend.result(true, "");
        if (type == 2) {
            if (saved.isEmpty()) {
                return Backend.result(false, "尚未作答");
            }
            JsonObject a = saved.get(0);
            StringBuilder average = new StringBuilder();
            for (int i = 0; i < 5; i++) {
                average.append(i == 0 ? "" : ",").append(a.getAsJsonArray("scores").get(i).getAsInt());
            }
            o.addProperty("average", average.toString());
            JsonObject d = new JsonObject();
            d.add("translation", exam.get("translation"));
            d.add("answerskills", exam.get("answerSkills"));
            d.add("content", a.get("content"));
            d.add("voice", exam.get("articleVoice"));
            d.add("stuvoice", a.get("url"));
            d.add("analysisVideo", exam.get("analysisVideo"));
            o.add("data", new JsonArray());
            o.getAsJsonArray("data").add(d);
            return o;
        }
        JsonArray subjects = new JsonArray();
        for (JsonObject a : saved) {
            JsonObject s = new JsonObject();
            s.add("id", a.get("examid"));
            s.addProperty("average", String.valueOf(total(a)));
            s.addProperty("orderid", a.get("position").getAsString());
            s.add("recordid", a.get("recordid"));
            subjects.add(s);
        }
        o.addProperty("hid", hid);
        o.addProperty("average", String.valueOf(mean(saved)));
        o.add("subjects", subjects);
        return o;
    }

    /** Writes the results row of the work item once every question of it has a recording. */
    private void complete(JsonObject hw, JsonObject item, JsonObject work, String userid, String roomid) {
        String hid = hw.get("hid").getAsString();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject part : parts(item)) {
            all.addAll(answers(hid, userid, part.get("type").getAsInt(), part.get("id").getAsString()));
        }
        if (all.size() < count(item)) {
            return;
        }
        JsonObject row = null;
        for (JsonElement e : b.table("results")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("hid").getAsString().equals(hid) && r.get("userid").getAsString().equals(userid)
                    && r.get("workid").getAsString().equals(work.get("id").getAsString())) {
                row = r;
            }
        }
        if (row == null) {
            row = new JsonObject();
            b.table("results").add(row);
        }
        row.addProperty("hid", hid);
        row.addProperty("userid", userid);
        row.add("type", item.get("type"));
        row.addProperty("id", item.get("id").getAsString());
        row.addProperty("workid", work.get("id").getAsString());
        row.addProperty("score", mean(all));
        row.addProperty("date", Homework.now());
        row.addProperty("roomid", roomid);
    }

    /** How many questions the exam items of a homework item hold. */
    private int count(JsonObject item) {
        int count = 0;
        for (JsonObject part : parts(item)) {
            count += questions(part, part.get("type").getAsInt() - 1).size();
        }
        return count;
    }

    /** The exam items of a homework item: its item, or its paper's three items. */
    private List<JsonObject> parts(JsonObject item) {
        String id = item.getAsJsonArray("workid").get(0).getAsJsonObject().get("id").getAsString();
        List<JsonObject> parts = new ArrayList<>();
        if (item.get("type").getAsInt() == 5) {
            JsonObject paper = item(id, 4);
            for (int k = 1; k <= 3; k++) {
                parts.add(item(paper.getAsJsonArray("parts").get(k - 1).getAsString(), k));
            }
        } else {
            parts.add(item(id, item.get("type").getAsInt() - 1));
        }
        return parts;
    }

    /** GetSubjectResult: one saved recording with its question and the item's material. */
    private JsonObject answer(Map<String, String> p) {
        JsonObject a = b.find("examanswers", "recordid", Backend.get(p, "recordid"));
        if (a == null) {
            return Backend.result(false, "记录不存在");
        }
        int type = a.get("type").getAsInt();
        JsonObject exam = item(a.get("examid").getAsString(), type - 1);
        JsonObject[] q = questions(exam, type - 1).get(a.get("position").getAsInt());
        JsonArray s = a.getAsJsonArray("scores");
        JsonObject o = Backend.result(true, "");
        o.addProperty("score", s.get(4).getAsInt() + "," + s.get(0).getAsInt() + "," + s.get(1).getAsInt() + "," + s.get(2).getAsInt());
        o.add("title", q[0].get("title"));
        o.add("question", q[1].get("question"));
        o.add("quevoice", q[1].get("quevoice"));
        o.add("stuvoice", a.get("url"));
        o.addProperty("timelong", q[0].get("answertimelong").getAsString());
        o.add("article", q[0].get("article"));
        o.add("articlevoice", q[0].get("articlevoice"));
        o.add("analysisword", q[1].get("analysisword"));
        o.add("analysisvideo", q[1].get("analysisvideo"));
        o.add("references", q[1].get("references"));
        o.add("infopic", q[0].has("picture") ? q[0].get("picture") : new JsonPrimitive(""));
        o.add("infotext", q[0].has("infotext") ? q[0].get("infotext") : new JsonPrimitive(""));
        o.add("picture1", q[0].has("picture1") ? q[0].get("picture1") : new JsonPrimitive(""));
        o.add("picture2", q[0].has("picture2") ? q[0].get("picture2") : new JsonPrimitive(""));
        return o;
    }

    /** GetSimulationExamResult: every saved recording of a student's mock paper, part by part, with the mean. */
    private JsonObject sheet(Map<String, String> p) {
        JsonObject hw = b.find("homework", "hid", Backend.get(p, "hid"));
        if (hw == null || hw.getAsJsonArray("items").get(0).getAsJsonObject().get("type").getAsInt() != 5) {
            return Backend.result(false, "作业不存在");
        }
        String userid = Backend.get(p, "userid");
        JsonArray subjects = new JsonArray();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject part : parts(hw.getAsJsonArray("items").get(0).getAsJsonObject())) {
            int type = part.get("type").getAsInt();
            List<JsonObject[]> qs = questions(part, type - 1);
            for (JsonObject a : answers(hw.get("hid").getAsString(), userid, type, part.get("id").getAsString())) {
                JsonObject[] q = qs.get(a.get("position").getAsInt());
                JsonObject s = new JsonObject();
                s.addProperty("type", type);
                s.addProperty("subid", q[0].get("id").getAsString());
                s.addProperty("typename", typename(type, q[0]));
                s.addProperty("average", String.valueOf(total(a)));
                s.addProperty("id", a.get("examid").getAsString());
                s.addProperty("orderid", a.get("position").getAsString());
                s.add("recordid", a.get("recordid"));
                subjects.add(s);
                all.add(a);
            }
        }
        JsonObject o = Backend.result(true, "");
        o.addProperty("average", String.valueOf(mean(all)));
        o.add("hid", hw.get("hid"));
        o.add("subjects", subjects);
        return o;
    }

    // ---------------------------------------------------------------- checking

    /**
     * GetExamDetail: question position of section subid of the part htype (2, 3, 4) of homework
     * hid, with the recordings of the class roomid's students.
     */
    private JsonObject question(Map<String, String> p) {
        JsonObject hw = b.find("homework", "hid", Backend.get(p, "hid"));
        int type = Homework.parseInt(Backend.get(p, "htype"));
        JsonObject exam = null;
        if (hw != null) {
            for (JsonObject part : parts(hw.getAsJsonArray("items").get(0).getAsJsonObject())) {
                if (part.get("type").getAsInt() == type) {
                    exam = part;
                }
            }
        }
        int place = -1;
        int inSection = 0;
        List<JsonObject[]> qs = exam == null ? new ArrayList<>() : questions(exam, type - 1);
        for (int i = 0; i < qs.size(); i++) {
            if (qs.get(i)[0].get("id").getAsString().equals(Backend.get(p, "subid"))
                    && inSection++ == Homework.parseInt(Backend.get(p, "position"))) {
                place = i;
            }
        }
        if (place < 0) {
            return Backend.result(false, "题目不存在");
        }
        JsonObject[] q = qs.get(place);
        JsonObject o = Backend.result(true, "");
        o.add("description", type == 4 ? q[0].get("picture") : q[0].get("description"));
        o.add("article", q[0].get("article"));
        o.add("question", q[1].get("question"));
        o.add("quevoice", q[1].get("quevoice"));
        o.add("analysisword", q[1].get("analysisword"));
        o.add("voice", q[0].get("articlevoice"));
        o.add("references", q[1].get("references"));
        JsonArray students = new JsonArray();
        for (JsonElement e : b.table("users")) {
            JsonObject user = e.getAsJsonObject();
            if (!user.get("roomid").getAsString().equals(Backend.get(p, "roomid")) || Backend.get(p, "roomid").isEmpty()) {
                continue;
            }
            JsonObject a = answer(hw.get("hid").getAsString(), user.get("userid").getAsString(), type, exam.get("id").getAsString(), place);
            if (a != null) {
                JsonObject s = new JsonObject();
                s.addProperty("score", String.valueOf(total(a)));
                s.add("username", user.get("username"));
                s.add("readname", user.get("realname"));
                s.add("stuvoice", a.get("url"));
                students.add(s);
            }
        }
        o.add("students", students);
        return o;
    }

    /**
     * Checks' GetHomeworkAverage, for a Guangdong homework checked per question (type 0): one row
     * per question {id, type (the part), subid (its section), typename, readtype, average of the
     * class's recordings}; per student (type 1) each row's sid is the item's.
     */
    private JsonObject averages(JsonObject o, Map<String, String> p) {
        JsonObject hw = b.find("homework", "hid", Backend.get(p, "hid"));
        if (o == null || hw == null || !hw.has("etid")) {
            return o;
        }
        JsonObject item = hw.getAsJsonArray("items").get(0).getAsJsonObject();
        if (Backend.get(p, "type").equals("1")) {
            for (JsonElement row : o.getAsJsonArray("data")) {
                row.getAsJsonObject().add("sid", item.get("sid"));
            }
            return o;
        }
        JsonArray data = new JsonArray();
        for (JsonObject part : parts(item)) {
            int type = part.get("type").getAsInt();
            List<JsonObject[]> qs = questions(part, type - 1);
            for (int i = 0; i < qs.size(); i++) {
                List<JsonObject> saved = new ArrayList<>();
                for (JsonElement e : b.table("users")) {
                    JsonObject user = e.getAsJsonObject();
                    JsonObject a = user.get("roomid").getAsString().equals(Backend.get(p, "roomid"))
                            ? answer(hw.get("hid").getAsString(), user.get("userid").getAsString(), type, part.get("id").getAsString(), i)
                            : null;
                    if (a != null) {
                        saved.add(a);
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", String.valueOf(data.size() + 1));
                row.addProperty("type", String.valueOf(type));
                row.addProperty("subid", qs.get(i)[0].get("id").getAsInt());
                row.addProperty("typename", typename(type, qs.get(i)[0]));
                row.addProperty("readtype", "0");
                row.addProperty("average", String.valueOf(mean(saved)));
                data.add(row);
            }
        }
        o.add("data", data);
        return o;
    }

    // ---------------------------------------------------------------- shared

    /**
     * The questions of an item in order, each {section, question}: the model reading is one
     * question of itself (its id as the section), the others those of their sections.
     */
    static List<JsonObject[]> questions(JsonObject exam, int kind) {
        List<JsonObject[]> qs = new ArrayList<>();
        if (kind == 1) {
            JsonObject section = exam.deepCopy();
            section.add("articlevoice", exam.get("articleVoice"));
            section.addProperty("answertimelong", exam.get("expected").getAsInt());
            JsonObject q = new JsonObject();
            q.add("question", exam.get("checkContent"));
            q.add("quevoice", exam.get("articleVoice"));
            q.add("analysisword", exam.get("answerSkills"));
            q.add("analysisvideo", exam.get("analysisVideo"));
            JsonArray refs = new JsonArray();
            JsonObject ref = new JsonObject();
            ref.add("referanswer", exam.get("article"));
            ref.add("refervoice", exam.get("articleVoice"));
            refs.add(ref);
            q.add("references", refs);
            qs.add(new JsonObject[]{section, q});
            return qs;
        }
        for (JsonElement s : exam.getAsJsonArray("data")) {
            for (JsonElement q : s.getAsJsonObject().getAsJsonArray("questions")) {
                qs.add(new JsonObject[]{s.getAsJsonObject(), q.getAsJsonObject()});
            }
        }
        return qs;
    }

    private static String typename(int type, JsonObject section) {
        if (type == 2) {
            return PARTS[0];
        } else if (type == 3) {
            return section.getAsJsonArray("questions").size() == 2 ? "信息获取" : "回答问题";
        }
        return section.get("type").getAsInt() == 0 ? "信息转述" : "询问信息";
    }

    private static JsonObject homeworkItem(JsonObject hw, String sid) {
        for (JsonElement e : hw.getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("sid").getAsString().equals(sid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject answer(String hid, String userid, int type, String examid, int position) {
        for (JsonObject a : answers(hid, userid, type, examid)) {
            if (a.get("position").getAsInt() == position) {
                return a;
            }
        }
        return null;
    }

    /** The user's recordings of part type of item examid in homework hid, by position. */
    List<JsonObject> answers(String hid, String userid, int type, String examid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.table("examanswers")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("hid").getAsString().equals(hid) && a.get("userid").getAsString().equals(userid)
                    && a.get("type").getAsInt() == type && a.get("examid").getAsString().equals(examid)) {
                rows.add(a);
            }
        }
        rows.sort((x, y) -> x.get("position").getAsInt() - y.get("position").getAsInt());
        return rows;
    }

    static int total(JsonObject answer) {
        return answer.getAsJsonArray("scores").get(4).getAsInt();
    }

    private static long mean(List<JsonObject> answers) {
        int sum = 0;
        for (JsonObject a : answers) {
            sum += total(a);
        }
        return Math.round((double) sum / Math.max(1, answers.size()));
    }
}
