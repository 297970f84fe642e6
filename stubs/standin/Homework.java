// Stand-in backend: homework the teacher sets and publishes, and the student's view of it (see Backend).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Homework: the teacher picks chapter content (seed tables {@code words}: id, chapterid, name,
 * ipa, translation, expected seconds, voice, picture; {@code articletypes}: id, bookid, name;
 * {@code articles}: id, chapterid, typeid, title, readtype (0 sentences only, 1 also paragraphs),
 * sentences [{para, text, translation, seconds, voice}]), stores it with sethomework and publishes
 * it with updatehomework; students list it (GetMyHomework) and open it (GetHomeworkDetail).
 * <p>
 * The stored rows, which the other job groups share:
 * <ul>
 * <li>{@code homework}: {hid, tcid, practice, type, title, items, roomids, enddate, publicdate,
 * marktype, released, createdate} plus {@code releasedate} (when updatehomework ran) and
 * {@code subjectid} (the teacher's subjectId when it was set; GetMyHomework shows a student only
 * the homework of the subject the student chose). An ITEM is {type, id, cid, bid,
 * bname, cname, sid, typename, readtype, sjtmcount, workid: [{id, title, content, readtype,
 * timeLong, sid, typename, sjtmcount}]}: id is the item's 1-based place in the homework and sid
 * the same as text, the same on each of its work items; a word item's work items are words (id
 * = words.id), a text item's are articles (id = articles.id).</li>
 * <li>{@code results}: {hid, userid, type, id, workid, score, date, roomid, cid, url}. A word row
 * (type 0) is one word: score is its 0-100 score, plus position and name. A text row (type 1) is
 * one article: {@code parts} holds a part per saved sentence (readtype 0) or paragraph (readtype
 * 1), [{position, name, scores: [pronunciation, integrity, fluency, stress, total], url}], and
 * score is the mean total of the saved parts. A work item is done when its row exists (word) or
 * has all its parts (text) and is not {@code partial} (a Jiangsu mock exam not yet handed in whole).</li>
 * </ul>
 * The saves read without storing when called as summaries (SaveHomeworkResult with vid 0 or
 * position 1000, SaveArticleResult with position 1000 or no score): they find the item by its sid
 * and the article by aid, so a sheet that opens them (CheckStRecordAc) passes the item's sid as
 * the subject id and the article id as vidoraid.
 */
final class Homework {
    static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final int PAGE = 10;

    private final Backend b;

    Homework(Backend b) {
        this.b = b;
        b.actions.put("getvocabularyfromchapter", p -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.table("words")) {
                JsonObject w = e.getAsJsonObject();
                if (w.get("chapterid").getAsString().equals(Backend.get(p, "chapterid"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", w.get("id").getAsString());
                    row.add("name", w.get("name"));
                    row.add("expected", w.get("expected"));
                    rows.add(row);
                }
            }
            JsonObject o = Backend.list(rows);
            o.addProperty("result", rows.size() > 0 ? "true" : "false");
            o.addProperty("msg", rows.size() > 0 ? "" : "本单元暂无词汇");
            return o;
        });
        b.actions.put("getarticletype", p -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.table("articletypes")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("bookid").getAsString().equals(Backend.get(p, "bookid"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", t.get("id").getAsString());
                    row.add("name", t.get("name"));
                    rows.add(row);
                }
            }
            JsonObject o = Backend.list(rows);
            o.addProperty("result", rows.size() > 0 ? "success" : "false");
            o.addProperty("msg", rows.size() > 0 ? "" : "本书暂无课文");
            return o;
        });
        b.actions.put("getarticlefromchapter", p -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.table("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("chapterid").getAsString().equals(Backend.get(p, "chapterid"))
                        && a.get("typeid").getAsString().equals(Backend.get(p, "typeid"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", a.get("id").getAsString());
                    row.add("title", a.get("title"));
                    row.addProperty("content", articleText(a));
                    row.addProperty("expected", String.valueOf(seconds(a)));
                    row.add("readtype", a.get("readtype"));
                    rows.add(row);
                }
            }
            JsonObject o = Backend.list(rows);
            o.addProperty("result", rows.size() > 0 ? "true" : "false");
            return o;
        });
        b.actions.put("sethomework", this::setHomework);
        b.actions.put("updatehomework", this::updateHomework);
        b.paths.put("/webapi/stuhw/getmyhomework", this::myHomework);
        b.paths.put("/webapi/stuhw/gethomeworkdetail", p -> {
            JsonObject hw = b.find("homework", "hid", Backend.get(p, "homeworkid"));
            JsonObject o = Backend.result(hw != null, hw != null ? "" : "作业不存在");
            o.addProperty("hid", Backend.get(p, "homeworkid"));
            o.addProperty("title", hw != null ? hw.get("title").getAsString() : "");
            o.addProperty("shareUrl", hw != null ? "{host}/homework/" + Backend.get(p, "homeworkid") : "");
            o.addProperty("subjective", hw != null && hw.has("marktype") ? parseInt(hw.get("marktype").getAsString()) : 0);
            o.add("homework", hw != null ? detail(hw, Backend.get(p, "userid")) : new JsonArray());
            return o;
        });
        b.paths.put("/webapi/stuhw/getsubject", this::subject);
        b.paths.put("/webapi/stuhw/savehomeworkresult", this::saveWord);
        b.paths.put("/webapi/stuhw/savearticleresult", this::saveText);
        b.paths.put("/webapi/stuhw/getmyhomeworkrecord", this::record);
        b.actions.put("gethelpcontent", p -> {
            JsonObject o = Backend.success(true, "");
            o.add("content", b.data().get("help"));
            return o;
        });
    }

    // ---------------------------------------------------------------- teacher

    /**
     * Stores the picked items (data: {homework: [{type, bid, bname, cid, cname, workid: [{id,
     * timeLong, readtype}]}]}) as a new homework (hid "0" or unknown) or as the teacher's homework
     * hid, and answers with the items filled in from the chapter content, in the order sent.
     */
    private JsonObject setHomework(Map<String, String> p) {
        String userid = Backend.get(p, "userid");
        JsonArray sent;
        try {
            sent = JsonParser.parseString(Backend.get(p, "data")).getAsJsonObject().getAsJsonArray("homework");
        } catch (RuntimeException e) {
            sent = null;
        }
        if (b.find("users", "userid", userid) == null || sent == null || sent.size() == 0) {
            return Backend.result(false, "请先选择作业内容");
        }
        JsonArray items = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonElement e : sent) {
            JsonObject item = item(e.getAsJsonObject(), items.size() + 1);
            if (item == null) {
                return Backend.result(false, "作业内容不存在");
            }
            items.add(item);
            String name = item.get("cname").getAsString() + " " + item.get("typename").getAsString();
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        JsonObject teacher = b.find("users", "userid", userid);
        JsonObject hw = b.find("homework", "hid", Backend.get(p, "hid"));
        if (hw == null || !hw.get("tcid").getAsString().equals(userid) || hw.get("released").getAsBoolean()) {
            hw = draft(b, teacher);
        }
        hw.add("type", items.get(0).getAsJsonObject().get("type"));
        hw.addProperty("title", String.join("、", names));
        hw.add("items", items);
        hw.addProperty("subjectid", Backend.text(teacher, "subjectId"));
        JsonObject o = Backend.result(true, "");
        o.add("hid", hw.get("hid"));
        o.add("title", hw.get("title"));
        o.add("homework", items.deepCopy());
        return o;
    }

    /** One ITEM from what the teacher sent, or null if a picked word or text is unknown. */
    private JsonObject item(JsonObject sent, int id) {
        int type = sent.get("type").getAsInt();
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("id", id);
        for (String key : new String[]{"cid", "bid", "bname", "cname"}) {
            item.addProperty(key, sent.has(key) && !sent.get(key).isJsonNull() ? sent.get(key).getAsString() : "");
        }
        item.addProperty("sid", String.valueOf(id));
        item.addProperty("typename", type == 0 ? "词汇跟读" : type == 1 ? "课文跟读" : "");
        JsonArray works = new JsonArray();
        for (JsonElement e : sent.getAsJsonArray("workid")) {
            JsonObject w = e.getAsJsonObject();
            int readtype = w.has("readtype") ? w.get("readtype").getAsInt() : 0;
            JsonObject work = new JsonObject();
            work.addProperty("id", w.get("id").getAsInt());
            if (type == 0) {
                JsonObject word = b.find("words", "id", w.get("id").getAsString());
                if (word == null) {
                    return null;
                }
                work.add("title", word.get("name"));
                work.add("content", word.get("name"));
                work.addProperty("timeLong", word.get("expected").getAsInt());
            } else if (type == 1) {
                JsonObject article = b.find("articles", "id", w.get("id").getAsString());
                if (article == null) {
                    return null;
                }
                work.add("title", article.get("title"));
                work.addProperty("content", articleText(article));
                work.addProperty("timeLong", seconds(article));
            } else {
                return null;
            }
            work.addProperty("readtype", readtype);
            work.addProperty("sid", String.valueOf(id));
            work.add("typename", item.get("typename"));
            work.addProperty("sjtmcount", type == 0 ? "1" : String.valueOf(parts(b.find("articles", "id",
                    w.get("id").getAsString()), readtype).size()));
            works.add(work);
        }
        if (works.size() == 0) {
            return null;
        }
        item.add("readtype", works.get(0).getAsJsonObject().get("readtype"));
        item.addProperty("sjtmcount", String.valueOf(works.size()));
        item.add("workid", works);
        return item;
    }

    /** Publishes homework hid to classes of its teacher with deadline, answer time, title and marking. */
    private JsonObject updateHomework(Map<String, String> p) {
        JsonObject hw = b.find("homework", "hid", Backend.get(p, "hid"));
        if (hw == null) {
            return Backend.result(false, "作业不存在");
        }
        JsonArray rooms = new JsonArray();
        for (String id : Backend.get(p, "roomids").split(",")) {
            JsonObject cls = b.find("classes", "id", id.trim());
            if (cls != null && cls.get("tcid").getAsString().equals(hw.get("tcid").getAsString())) {
                rooms.add(id.trim());
            } else if (!id.trim().isEmpty()) {
                return Backend.result(false, "班级不存在");
            }
        }
        if (rooms.size() == 0) {
            return Backend.result(false, "请先选择一个班级");
        }
        LocalDateTime end;
        try {
            end = LocalDateTime.parse(Backend.get(p, "enddate"), MINUTES);
        } catch (RuntimeException e) {
            return Backend.result(false, "请先选择截止时间");
        }
        if (end.isBefore(LocalDateTime.now())) {
            return Backend.result(false, "截止时间不能早于当前时间");
        }
        hw.add("roomids", rooms);
        hw.addProperty("enddate", Backend.get(p, "enddate"));
        hw.addProperty("publicdate", Backend.get(p, "publicdate"));
        hw.addProperty("marktype", Backend.get(p, "marktype"));
        hw.addProperty("type", Integer.parseInt(Backend.get(p, "type").isEmpty() ? "0" : Backend.get(p, "type")));
        if (!Backend.get(p, "customtitle").trim().isEmpty()) {
            hw.addProperty("title", Backend.get(p, "customtitle").trim());
        }
        hw.addProperty("released", true);
        hw.addProperty("releasedate", now());
        return Backend.result(true, "发布成功");
    }

    // ---------------------------------------------------------------- student

    /**
     * The released homework of the student's class and chosen subject, newest first, a page at a
     * time (none for an unknown user).
     */
    private JsonObject myHomework(Map<String, String> p) {
        JsonObject user = b.find("users", "userid", Backend.get(p, "userid"));
        List<JsonObject> rows = user == null ? new ArrayList<>() : assigned(user);
        int page = Math.max(1, parseInt(Backend.get(p, "pageindex")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(rows.size(), page * PAGE); i++) {
            JsonObject hw = rows.get(i);
            JsonObject row = new JsonObject();
            row.add("hid", hw.get("hid"));
            row.add("title", hw.get("title"));
            row.add("enddate", hw.get("enddate"));
            row.add("roomid", user.get("roomid"));
            int done = 0;
            int all = 0;
            for (JsonElement item : detail(hw, user.get("userid").getAsString())) {
                for (JsonElement w : item.getAsJsonObject().getAsJsonArray("workid")) {
                    all++;
                    done += w.getAsJsonObject().get("done").getAsString().equals("1") ? 1 : 0;
                }
            }
            row.addProperty("status", done == 0 ? 0 : done < all ? 1 : 2);
            list.add(row);
        }
        JsonObject o = Backend.result(true, "");
        o.addProperty("result", "true");
        o.addProperty("pagecount", (rows.size() + PAGE - 1) / PAGE);
        o.add("homework", list);
        return o;
    }

    /** The released, not self-practice homework of the user's class in the user's subject, newest first. */
    List<JsonObject> assigned(JsonObject user) {
        String room = user.has("roomid") ? user.get("roomid").getAsString() : "";
        String subject = user.has("subjectId") ? user.get("subjectId").getAsString() : "";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.table("homework")) {
            JsonObject hw = e.getAsJsonObject();
            if (!room.isEmpty() && hw.get("released").getAsBoolean() && !bool(hw, "practice")
                    && hw.getAsJsonArray("roomids").contains(new JsonPrimitive(room))
                    && (subject.isEmpty() || !hw.has("subjectid") || hw.get("subjectid").getAsString().isEmpty()
                    || hw.get("subjectid").getAsString().equals(subject))) {
                rows.add(0, hw);
            }
        }
        return rows;
    }

    /** The homework's items with the user's done flags ("1"/"0") per work item and per item. */
    JsonArray detail(JsonObject hw, String userid) {
        JsonArray items = hw.getAsJsonArray("items").deepCopy();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            boolean all = true;
            for (JsonElement w : item.getAsJsonArray("workid")) {
                JsonObject work = w.getAsJsonObject();
                boolean done = done(hw.get("hid").getAsString(), userid, item.get("type").getAsInt(), work);
                work.addProperty("done", done ? "1" : "0");
                all &= done;
            }
            item.addProperty("done", all ? "1" : "0");
        }
        return items;
    }

    private boolean done(String hid, String userid, int type, JsonObject work) {
        JsonObject row = result(hid, userid, type, work.get("id").getAsString());
        if (type == 9 || type == 10) {
            return row != null && bool(row, "submitted");
        }
        if (row == null || type != 1) {
            return row != null && !bool(row, "partial");
        }
        return row.has("parts") && row.getAsJsonArray("parts").size() >= parts(b.find("articles", "id", work.get("id").getAsString()),
                work.get("readtype").getAsInt()).size();
    }

    /**
     * The record: each homework with "未完成", "待公布" (answers not yet public) or the mean score
     * (none for an unknown user).
     */
    private JsonObject record(Map<String, String> p) {
        JsonObject user = b.find("users", "userid", Backend.get(p, "userid"));
        List<JsonObject> rows = user == null ? new ArrayList<>() : assigned(user);
        int page = Math.max(1, parseInt(Backend.get(p, "pageindex")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(rows.size(), page * PAGE); i++) {
            JsonObject hw = rows.get(i);
            String userid = user.get("userid").getAsString();
            boolean all = true;
            double sum = 0;
            int n = 0;
            for (JsonElement item : detail(hw, userid)) {
                for (JsonElement w : item.getAsJsonObject().getAsJsonArray("workid")) {
                    all &= w.getAsJsonObject().get("done").getAsString().equals("1");
                    JsonObject r = result(hw.get("hid").getAsString(), userid, item.getAsJsonObject().get("type").getAsInt(),
                            w.getAsJsonObject().get("id").getAsString());
                    if (r != null) {
                        sum += r.get("score").getAsDouble();
                        n++;
                    }
                }
            }
            String publicdate = hw.get("publicdate").getAsString();
            JsonObject row = new JsonObject();
            row.add("hid", hw.get("hid"));
            row.add("title", hw.get("title"));
            row.add("enddate", hw.get("enddate"));
            row.add("roomid", user.get("roomid"));
            row.add("sid", hw.getAsJsonArray("items").get(0).getAsJsonObject().get("sid"));
            // updatehomework's general type 1 (the special items' screens send it) shows as the item's own type
            row.addProperty("type", hw.get("type").getAsInt() == 1 ? hw.getAsJsonArray("items").get(0).getAsJsonObject().get("type").getAsString()
                    : hw.get("type").getAsString());
            row.addProperty("data", !all ? "未完成" : !publicdate.isEmpty() && publicdate.compareTo(now()) > 0 ? "待公布"
                    : String.valueOf(Math.round(sum / Math.max(1, n))));
            list.add(row);
        }
        JsonObject o = Backend.result(true, "");
        o.addProperty("pagecount", (rows.size() + PAGE - 1) / PAGE);
        o.add("homeworks", list);
        return o;
    }

    // ---------------------------------------------------------------- read-along

    /**
     * GetSubject: a word (type 0: one entry) or the parts of an article (type 1: its sentences for
     * readtype 0, its paragraphs for readtype 1), with the user's done flag per entry for hid.
     */
    private JsonObject subject(Map<String, String> p) {
        String id = Backend.get(p, "id");
        String hid = Backend.get(p, "hid");
        String userid = Backend.get(p, "userid");
        JsonArray data = new JsonArray();
        if (Backend.get(p, "type").equals("0")) {
            JsonObject word = b.find("words", "id", id);
            if (word != null) {
                JsonObject w = entry(word.get("id").getAsInt(), word.get("name").getAsString(), word.get("name").getAsString(),
                        word.get("translation").getAsString(), word.get("voice").getAsString(), word.get("expected").getAsInt(),
                        Backend.get(p, "cid"), 0, result(hid, userid, 0, id) != null);
                w.addProperty("Picture", "{host}" + word.get("picture").getAsString());
                w.add("IPA", word.get("ipa"));
                data.add(w);
            }
        } else if (Backend.get(p, "type").equals("1")) {
            JsonObject article = b.find("articles", "id", id);
            if (article != null) {
                JsonObject row = result(hid, userid, 1, id);
                List<JsonObject> parts = parts(article, parseInt(Backend.get(p, "readtype")));
                for (int i = 0; i < parts.size(); i++) {
                    JsonObject part = parts.get(i);
                    data.add(entry(article.get("id").getAsInt(), article.get("title").getAsString(), part.get("text").getAsString(),
                            part.get("translation").getAsString(), part.get("voice").getAsString(), part.get("seconds").getAsInt(),
                            Backend.get(p, "cid"), i, row != null && part(row, i) != null));
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("result", data.size() > 0 ? "success" : "false");
        o.addProperty("msg", data.size() > 0 ? "" : "题目不存在");
        o.add("data", data);
        return o;
    }

    private static JsonObject entry(int id, String name, String content, String translation, String voice, int seconds,
                                    String cid, int order, boolean done) {
        JsonObject e = new JsonObject();
        e.addProperty("Id", id);
        e.addProperty("Name", name);
        e.addProperty("content", content);
        e.addProperty("Translation", translation);
        e.addProperty("translate", translation);
        e.addProperty("Picture", "");
        e.addProperty("IPA", "");
        e.addProperty("Voice", "{host}" + voice);
        e.addProperty("TimeLong", String.valueOf(seconds));
        e.addProperty("Expected", String.valueOf(seconds));
        e.addProperty("Cid", cid);
        e.addProperty("OrderID", String.valueOf(order));
        e.addProperty("AddDate", "");
        e.addProperty("done", done ? "1" : "0");
        e.addProperty("video", "");
        e.addProperty("checkcontent", content);
        e.addProperty("CheckContent", content);
        return e;
    }

    /**
     * SaveHomeworkResult: stores one word's score (vid = the word, position its place) for the word
     * item sid of homework hid, and answers with the item's saved words and their mean. vid 0 or
     * position 1000 only reads (the summary calls of DohwDetail and CheckStRecordAc).
     */
    private JsonObject saveWord(Map<String, String> p) {
        JsonObject hw = b.find("homework", "hid", Backend.get(p, "hid"));
        JsonObject item = hw == null ? null : item(hw, Backend.get(p, "sid"), 0);
        if (item == null) {
            return Backend.result(false, "作业不存在");
        }
        String userid = Backend.get(p, "userid");
        String vid = Backend.get(p, "vid");
        if (!vid.equals("0") && !Backend.get(p, "position").equals("1000")) {
            JsonObject word = work(item, vid);
            if (word == null) {
                return Backend.result(false, "题目不存在");
            }
            JsonObject row = row(hw, item, userid, vid, p);
            row.addProperty("score", Math.max(0, Math.min(100, parseInt(Backend.get(p, "score")))));
            row.addProperty("position", parseInt(Backend.get(p, "position")));
            row.add("name", word.get("title"));
        }
        JsonArray data = new JsonArray();
        int sum = 0;
        for (JsonElement w : item.getAsJsonArray("workid")) {
            JsonObject r = result(hw.get("hid").getAsString(), userid, 0, w.getAsJsonObject().get("id").getAsString());
            if (r != null) {
                JsonObject d = new JsonObject();
                d.add("name", w.getAsJsonObject().get("title"));
                d.addProperty("score", r.get("score").getAsString());
                data.add(d);
                sum += r.get("score").getAsInt();
            }
        }
        JsonObject o = Backend.result(true, "");
        o.addProperty("average", String.valueOf(Math.round((double) sum / Math.max(1, data.size()))));
        o.add("data", data);
        return o;
    }

    /**
     * SaveArticleResult: stores one part's scores ("pronunciation,integrity,fluency,stress,total")
     * of article aid at position for the text item sid of homework hid, and answers with the saved
     * parts of that article and the mean of each score. Position 1000 or no score only reads.
     */
    private JsonObject saveText(Map<String, String> p) {
        JsonObject hw = b.find("homework", "hid", Backend.get(p, "hid"));
        JsonObject item = hw == null ? null : item(hw, Backend.get(p, "sid"), 1);
        JsonObject work = item == null ? null : work(item, Backend.get(p, "aid"));
        if (work == null) {
            return Backend.result(false, "作业不存在");
        }
        String userid = Backend.get(p, "userid");
        String aid = Backend.get(p, "aid");
        List<JsonObject> parts = parts(b.find("articles", "id", aid), work.get("readtype").getAsInt());
        int position = parseInt(Backend.get(p, "position"));
        if (!Backend.get(p, "position").equals("1000") && !Backend.get(p, "score").isEmpty()) {
            String[] given = Backend.get(p, "score").split(",");
            if (position < 0 || position >= parts.size() || given.length < 5) {
                return Backend.result(false, "题目不存在");
            }
            JsonObject row = row(hw, item, userid, aid, p);
            if (!row.has("parts")) {
                row.add("parts", new JsonArray());
            }
            JsonArray saved = row.getAsJsonArray("parts");
            JsonObject part = part(row, position);
            if (part != null) {
                saved.remove(part);
            }
            part = new JsonObject();
            part.addProperty("position", position);
            part.add("name", parts.get(position).get("text"));
            JsonArray scores = new JsonArray();
            for (int i = 0; i < 5; i++) {
                scores.add(Math.max(0, Math.min(100, parseInt(given[i]))));
            }
            part.add("scores", scores);
            part.addProperty("url", Backend.get(p, "url"));
            saved.add(part);
            int total = 0;
            for (JsonElement e : saved) {
                total += e.getAsJsonObject().getAsJsonArray("scores").get(4).getAsInt();
            }
            row.addProperty("score", Math.round((double) total / saved.size()));
        }
        JsonObject row = result(hw.get("hid").getAsString(), userid, 1, aid);
        JsonArray data = new JsonArray();
        int[] sums = new int[5];
        for (int i = 0; i < parts.size(); i++) {
            JsonObject part = row == null ? null : part(row, i);
            if (part != null) {
                JsonObject d = new JsonObject();
                d.add("name", part.get("name"));
                d.addProperty("score", part.getAsJsonArray("scores").get(4).getAsString());
                data.add(d);
                for (int k = 0; k < 5; k++) {
                    sums[k] += part.getAsJsonArray("scores").get(k).getAsInt();
                }
            }
        }
        StringBuilder average = new StringBuilder();
        for (int k = 0; k < 5; k++) {
            average.append(k == 0 ? "" : ",").append(Math.round((double) sums[k] / Math.max(1, data.size())));
        }
        JsonObject o = Backend.result(true, "");
        o.addProperty("average", average.toString());
        o.add("data", data);
        return o;
    }

    /** The results row of the user for work item workid of the item, made (and stored) if new, with this save's fields. */
    private JsonObject row(JsonObject hw, JsonObject item, String userid, String workid, Map<String, String> p) {
        int type = item.get("type").getAsInt();
        JsonObject row = result(hw.get("hid").getAsString(), userid, type, workid);
        if (row == null) {
            row = new JsonObject();
            row.add("hid", hw.get("hid"));
            row.addProperty("userid", userid);
            row.addProperty("type", type);
            row.addProperty("id", item.get("id").getAsString());
            row.addProperty("workid", workid);
            row.addProperty("score", 0);
            b.table("results").add(row);
        }
        row.addProperty("date", now());
        row.addProperty("roomid", Backend.get(p, "roomid"));
        row.addProperty("cid", Backend.get(p, "cid"));
        row.addProperty("url", Backend.get(p, "url"));
        return row;
    }

    /** The item of type with this sid in the homework, or null. */
    private static JsonObject item(JsonObject hw, String sid, int type) {
        for (JsonElement e : hw.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("sid").getAsString().equals(sid) && item.get("type").getAsInt() == type) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject work(JsonObject item, String id) {
        for (JsonElement e : item.getAsJsonArray("workid")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject part(JsonObject row, int position) {
        if (row.has("parts")) {
            for (JsonElement e : row.getAsJsonArray("parts")) {
                if (e.getAsJsonObject().get("position").getAsInt() == position) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- shared

    /** The results row of (hid, userid, type, workid), or null. */
    JsonObject result(String hid, String userid, int type, String workid) {
        for (JsonElement e : b.table("results")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("hid").getAsString().equals(hid) && r.get("userid").getAsString().equals(userid)
                    && r.get("type").getAsInt() == type && r.get("workid").getAsString().equals(workid)) {
                return r;
            }
        }
        return null;
    }

    /**
     * What the student reads of an article, one entry per part: the sentences (readtype 0) or the
     * paragraphs (readtype 1), each {text, translation, seconds, voice}.
     */
    static List<JsonObject> parts(JsonObject article, int readtype) {
        List<JsonObject> parts = new ArrayList<>();
        JsonObject last = null;
        String para = null;
        for (JsonElement e : article.getAsJsonArray("sentences")) {
            JsonObject s = e.getAsJsonObject();
            if (readtype == 0 || last == null || !s.get("para").getAsString().equals(para)) {
                last = s.deepCopy();
                parts.add(last);
            } else {
                last.addProperty("text", last.get("text").getAsString() + " " + s.get("text").getAsString());
                last.addProperty("translation", last.get("translation").getAsString() + s.get("translation").getAsString());
                last.addProperty("seconds", last.get("seconds").getAsInt() + s.get("seconds").getAsInt());
            }
            para = s.get("para").getAsString();
        }
        return parts;
    }

    static String articleText(JsonObject article) {
        StringBuilder text = new StringBuilder();
        for (JsonObject part : parts(article, 1)) {
            text.append(text.length() == 0 ? "" : "\n").append(part.get("text").getAsString());
        }
        return text.toString();
    }

    static int seconds(JsonObject article) {
        int sum = 0;
        for (JsonElement s : article.getAsJsonArray("sentences")) {
            sum += s.getAsJsonObject().get("seconds").getAsInt();
        }
        return sum;
    }

    static String now() {
        return LocalDateTime.now().format(MINUTES);
    }

    /** A new homework row of the teacher, stored unreleased; its type, title and items are the caller's. */
    static JsonObject draft(Backend b, JsonObject teacher) {
        JsonObject hw = new JsonObject();
        hw.addProperty("hid", String.valueOf(b.nextId("homework", "hid")));
        hw.addProperty("tcid", Backend.text(teacher, "userid"));
        hw.addProperty("practice", false);
        hw.add("roomids", new JsonArray());
        hw.addProperty("enddate", "");
        hw.addProperty("publicdate", "");
        hw.addProperty("marktype", "");
        hw.addProperty("released", false);
        hw.addProperty("createdate", now());
        hw.addProperty("subjectid", Backend.text(teacher, "subjectId"));
        b.table("homework").add(hw);
        return hw;
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsBoolean();
    }
}
