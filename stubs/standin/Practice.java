// Stand-in backend: a student's self-practice and the course market (see Backend).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

/**
 * A student's practice menu: the bound textbook and exam province, the word, text, video,
 * paper and exam-item practices (each stored as a self-practice row of "homework", tcid the
 * student), the practice record, and the course market with its periods and in-video quizzes.
 * A course is bought when "purchases" holds (userid, CourseID); nobody has bought one here, and
 * GetDetailed names no user, so it always answers unbought.
 */
final class Practice {
    private static final int PAGE_SIZE = 10;

    private final Backend b;

    Practice(Backend b) {
        this.b = b;
        textbook();
        lists();
        practices();
        market();
    }

    // ---------------------------------------------------------------- the user's bindings

    /** The exam binding (the textbook choice is Classes'). */
    private void textbook() {
        b.actions.put("getareanewv3", p -> {
            JsonObject o = new JsonObject();
            JsonArray provinces = new JsonArray();
            for (JsonElement e : b.table("provinces")) {
                JsonObject row = new JsonObject();
                row.add("provinceid", e.getAsJsonObject().get("id"));
                row.add("provincename", e.getAsJsonObject().get("name"));
                provinces.add(row);
            }
            JsonArray learn = new JsonArray();
            for (JsonElement e : b.table("sections")) {
                JsonObject row = new JsonObject();
                row.addProperty("id", Backend.text(e.getAsJsonObject(), "TypeID"));
                row.add("name", e.getAsJsonObject().get("TypeName"));
                learn.add(row);
            }
            o.add("provinces", provinces);
            o.add("learn", learn);
            return o;
        });
        b.paths.put("/webapi/tchw/updateexambinder", p -> {
            JsonObject user = b.find("users", "userid", Backend.get(p, "userid"));
            JsonObject province = b.find("provinces", "id", Backend.get(p, "provinceid"));
            JsonObject section = b.find("sections", "TypeID", Backend.get(p, "sectionid"));
            if (user == null || province == null || section == null) {
                return text(false, "请选择省份和学段", null);
            }
            user.addProperty("provinceid", Backend.text(province, "id"));
            user.addProperty("sectionId", Backend.text(section, "TypeID"));
            user.addProperty("sectionName", Backend.text(section, "TypeName"));
            return text(true, "修改成功", null);
        });
    }

    // ---------------------------------------------------------------- what can be practised

    private void lists() {
        b.actions.put("okpractice", p -> {
            String type = Backend.get(p, "type");
            String bid = Backend.get(p, "bid");
            JsonArray data = new JsonArray();
            if (type.equals("0") || type.equals("1")) {
                // The units of the book that have words (0) or texts (1).
                String table = type.equals("0") ? "words" : "articles";
                for (JsonElement e : rows("chapters", r -> Backend.text(r, "bookid").equals(bid))) {
                    String cid = Backend.text(e.getAsJsonObject(), "id");
                    if (rows(table, r -> Backend.text(r, "chapterid").equals(cid)).size() > 0) {
                        data.add(unit(e.getAsJsonObject().get("name").getAsString(), Integer.parseInt(type), cid, bid, ""));
                    }
                }
            } else if (type.equals("4")) {
                for (JsonElement e : rows("videos", r -> Backend.text(r, "bookid").equals(bid))) {
                    JsonObject video = e.getAsJsonObject();
                    JsonObject row = unit(Backend.text(video, "name"), 1000, Backend.text(video, "id"), bid, "");
                    row.addProperty("photo", "{host}" + Backend.text(video, "photo"));
                    row.addProperty("lookcount", practisers(1000, Backend.text(video, "id")).size());
                    data.add(row);
                }
            } else if (type.equals("2") || type.equals("3")) {
                // Items of an exam category of the bound province and section (2 special, 3 mock).
                String etid = Backend.get(p, "table");
                JsonObject category = b.find("examtypes", "id", etid);
                boolean kind = category != null && Backend.text(category, "kind").equals(type.equals("2") ? "0" : "1");
                for (JsonElement e : kind ? rows(examTable(category), r -> Backend.text(r, "etid").equals(etid)) : new JsonArray()) {
                    JsonObject item = e.getAsJsonObject();
                    data.add(unit(Backend.text(item, "title"), examItemType(category), Backend.text(item, "id"), "", etid));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("resule", data.size() > 0);
            o.addProperty("msg", data.size() > 0 ? "" : "暂无练习");
            o.add("data", data);
            return o;
        });
        b.actions.put("getpracticearticle", p -> {
            JsonArray texts = new JsonArray();
            for (JsonElement e : rows("articles", r -> Backend.text(r, "chapterid").equals(Backend.get(p, "cid")))) {
                JsonObject text = e.getAsJsonObject().deepCopy();
                text.addProperty("content", Homework.articleText(text));
                texts.add(text);
            }
            return text(texts.size() > 0, texts.size() > 0 ? "" : "本单元暂无课文", texts);
        });
        b.paths.put("/webapi/tchw/getpracticelist", p -> {
            String kind = Backend.get(p, "practicetype");
            String userid = Backend.get(p, "userid");
            JsonArray papers = rows("papers", r -> Backend.text(r, "practicetype").equals(kind) && (kind.equals("9")
                    ? Backend.text(r, "bookid").equals(Backend.get(p, "bookid"))
                    : Backend.text(r, "provinceid").equals(Backend.get(p, "provinceid")) && Backend.text(r, "sectionid").equals(Backend.get(p, "sectionid"))));
            int page = Math.max(1, parseInt(Backend.get(p, "pageindex")));
            int pages = (papers.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(papers.size(), page * PAGE_SIZE); i++) {
                JsonObject paper = papers.get(i).getAsJsonObject();
                Set<String> users = practisers(Integer.parseInt(kind), Backend.text(paper, "id"));
                JsonObject row = new JsonObject();
                row.addProperty("practiceid", paper.get("id").getAsInt());
                row.add("practicename", paper.get("name"));
                row.addProperty("isdone", done(userid, Integer.parseInt(kind), Backend.text(paper, "id")));
                row.addProperty("number", users.size());
                list.add(row);
            }
            JsonObject o = result(list.size() > 0, list.size() > 0 ? "" : "暂无试卷");
            o.addProperty("pagecount", pages);
            o.addProperty("pageindex", page);
            o.addProperty("pagesurplus", Math.max(0, pages - page));
            o.add("practicelist", list);
            return o;
        });
    }

    /** The table of an exam category's items: Jiangsu's items or papers (Jiangsu), else Guangdong's. */
    private static String examTable(JsonObject category) {
        return category.get("type").getAsInt() < 5 ? "examitems" : Backend.text(category, "kind").equals("1") ? "jspapers" : "jsitems";
    }

    /** The homework item type of a category's items: 2-4 Guangdong items, 5 its mock papers, or Jiangsu's. */
    private static int examItemType(JsonObject category) {
        int type = category.get("type").getAsInt();
        return type >= 5 ? Jiangsu.TYPES[type - 5] : Backend.text(category, "kind").equals("1") ? 5 : type + 1;
    }

    private static JsonObject unit(String name, int type, String id, String bid, String table) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("name", name);
        row.addProperty("title", name);
        row.addProperty("type", type);
        row.addProperty("bid", bid);
        row.addProperty("table", table);
        return row;
    }

    // ---------------------------------------------------------------- starting a practice

    private void practices() {
        b.actions.put("setpractice", p -> {
            JsonObject user = b.find("users", "userid", Backend.get(p, "userid"));
            if (user == null) {
                return result(false, "用户不存在");
            }
            int type = parseInt(Backend.get(p, "type"));
            String id = Backend.get(p, "id");
            JsonObject item;
            String title;
            if (type == 0 || type == 1) {
                JsonObject chapter = b.find("chapters", "id", id);
                List<String> ids = List.of(Backend.get(p, "ids").split(","));
                JsonArray works = rows(type == 0 ? "words" : "articles",
                        r -> Backend.text(r, "chapterid").equals(id) && ids.contains(Backend.text(r, "id")));
                if (chapter == null || works.size() == 0) {
                    return result(false, type == 0 ? "请先选择单词" : "请先选择课文");
                }
                JsonObject book = b.find("books", "id", Backend.text(chapter, "bookid"));
                item = item(type, id, typename(type), book, chapter);
                for (JsonElement e : works) {
                    JsonObject w = e.getAsJsonObject();
                    item.getAsJsonArray("workid").add(work(Backend.text(w, "id"), type == 0 ? Backend.text(w, "name") : Backend.text(w, "title"),
                            type == 0 ? Backend.text(w, "name") : Homework.articleText(w), typename(type)));
                }
                title = typename(type) + " " + Backend.text(book, "name") + " " + Backend.text(chapter, "name");
            } else if (type == 1000) {
                JsonObject video = b.find("videos", "id", id);
                if (video == null) {
                    return result(false, "视频不存在");
                }
                item = item(type, id, typename(type), b.find("books", "id", Backend.text(video, "bookid")),
                        b.find("chapters", "id", Backend.text(video, "chapterid")));
                JsonObject work = work(id, Backend.text(video, "name"), Backend.text(video, "intro"), typename(type));
                work.addProperty("video", "{host}" + Backend.text(video, "video"));
                work.addProperty("picture", "{host}" + Backend.text(video, "photo"));
                work.addProperty("intro", Backend.text(video, "intro"));
                item.getAsJsonArray("workid").add(work);
                title = Backend.text(video, "name");
            } else {
                JsonObject category = b.find("examtypes", "id", Backend.get(p, "table"));
                JsonObject exam = category == null ? null : b.find(examTable(category), "id", id);
                if (exam == null || !Backend.text(exam, "etid").equals(Backend.text(category, "id")) || examItemType(category) != type) {
                    return result(false, "练习不存在");
                }
                item = item(type, id, Backend.text(category, "name"), null, null);
                item.addProperty("sid", Backend.text(exam, "etid"));
                item.addProperty("provinceid", Backend.text(category, "provinceid"));
                item.addProperty("sectionid", Backend.text(category, "sectionid"));
                JsonObject work = work(id, Backend.text(exam, "title"), "", Backend.text(category, "name"));
                work.addProperty("sid", Backend.text(exam, "etid"));
                item.getAsJsonArray("workid").add(work);
                title = Backend.text(exam, "title");
            }
            JsonObject hw = store(user, Backend.get(p, "roomid"), type, title, item);
            JsonObject o = result(true, "");
            o.addProperty("hid", Backend.text(hw, "hid"));
            return o;
        });
        b.paths.put("/webapi/tchw/startsjpractice", p -> {
            JsonObject user = b.find("users", "userid", Backend.get(p, "userid"));
            String kind = Backend.get(p, "practicetype").equals("111") ? "10" : "9";
            JsonObject paper = b.find("papers", "id", Backend.get(p, "sjid"));
            if (user == null || paper == null || !Backend.text(paper, "practicetype").equals(kind)) {
                return result(false, "试卷不存在");
            }
            int type = Integer.parseInt(kind);
            JsonObject item = item(type, Backend.text(paper, "id"), typename(type), b.find("books", "id", Backend.text(paper, "bookid")),
                    b.find("chapters", "id", Backend.text(paper, "chapterid")));
            item.addProperty("provinceid", Backend.text(paper, "provinceid"));
            item.addProperty("sectionid", Backend.text(paper, "sectionid"));
            item.addProperty("sid", Backend.text(paper, "id"));
            JsonObject work = work(Backend.text(paper, "id"), Backend.text(paper, "name"), "", typename(type));
            work.addProperty("sjtmcount", String.valueOf(Papers.questions(paper).size()));
            item.getAsJsonArray("workid").add(work);
            JsonObject hw = store(user, Backend.text(user, "roomid"), type, Backend.text(paper, "name"), item);
            JsonObject o = result(true, "");
            o.addProperty("hid", hw.get("hid").getAsInt());
            o.addProperty("subjective", false);
            return o;
        });
        b.paths.put("/webapi/stuhw/getsjpracticerecord", p -> {
            String userid = Backend.get(p, "userid");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : b.table("homework")) {
                JsonObject hw = e.getAsJsonObject();
                if (hw.has("practice") && hw.get("practice").getAsBoolean() && Backend.text(hw, "tcid").equals(userid)) {
                    mine.add(0, hw);
                }
            }
            int page = Math.max(1, parseInt(Backend.get(p, "pageindex")));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
                JsonObject hw = mine.get(i);
                JsonObject row = new JsonObject();
                row.addProperty("hid", Backend.text(hw, "hid"));
                row.addProperty("title", Backend.text(hw, "title"));
                row.addProperty("enddate", Backend.text(hw, "createdate"));
                JsonArray rooms = hw.getAsJsonArray("roomids");
                row.addProperty("roomid", rooms.size() > 0 ? rooms.get(0).getAsString() : "");
                row.addProperty("sid", Backend.text(hw.getAsJsonArray("items").get(0).getAsJsonObject(), "sid"));
                row.addProperty("type", Backend.text(hw, "type"));
                row.addProperty("data", score(Backend.text(hw, "hid"), userid));
                rows.add(row);
            }
            JsonObject o = result(true, "");
            o.addProperty("pagecount", (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            o.add("homeworks", rows);
            return o;
        });
    }

    /** A new self-practice of user with the one item (see Homework). */
    private JsonObject store(JsonObject user, String roomid, int type, String title, JsonObject item) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
        JsonObject hw = new JsonObject();
        hw.addProperty("hid", String.valueOf(b.nextId("homework", "hid")));
        hw.addProperty("tcid", Backend.text(user, "userid"));
        hw.addProperty("practice", true);
        hw.addProperty("type", type);
        hw.addProperty("title", title);
        JsonArray items = new JsonArray();
        items.add(item);
        hw.add("items", items);
        JsonArray rooms = new JsonArray();
        if (!roomid.isEmpty()) {
            rooms.add(roomid);
        }
        hw.add("roomids", rooms);
        hw.addProperty("enddate", now);
        hw.addProperty("publicdate", "");
        hw.addProperty("marktype", "1");
        hw.addProperty("released", true);
        hw.addProperty("createdate", now);
        b.table("homework").add(hw);
        return hw;
    }

    private static JsonObject item(int type, String id, String typename, JsonObject book, JsonObject chapter) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("id", Integer.parseInt(id));
        item.addProperty("cid", chapter == null ? "" : Backend.text(chapter, "id"));
        item.addProperty("bid", book == null ? "" : Backend.text(book, "id"));
        item.addProperty("bname", book == null ? "" : Backend.text(book, "name"));
        item.addProperty("cname", chapter == null ? "" : Backend.text(chapter, "name"));
        item.addProperty("sid", "");
        item.addProperty("typename", typename);
        item.addProperty("readtype", 0);
        item.add("workid", new JsonArray());
        return item;
    }

    private static JsonObject work(String id, String title, String content, String typename) {
        JsonObject work = new JsonObject();
        work.addProperty("id", Integer.parseInt(id));
        work.addProperty("title", title);
        work.addProperty("content", content);
        work.addProperty("readtype", 0);
        work.addProperty("sid", "");
        work.addProperty("typename", typename);
        return work;
    }

    private static String typename(int type) {
        switch (type) {
            case 0:
                return "词汇跟读";
            case 1:
                return "课文跟读";
            case 9:
                return "单元测试";
            case 10:
                return "听力练习";
            case 1000:
                return "同步课堂";
            default:
                return "";
        }
    }

    /** The users with a self-practice of the item (type, id). */
    private Set<String> practisers(int type, String id) {
        Set<String> users = new HashSet<>();
        for (JsonObject hw : practicesOf(type, id)) {
            users.add(Backend.text(hw, "tcid"));
        }
        return users;
    }

    private List<JsonObject> practicesOf(int type, String id) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : b.table("homework")) {
            JsonObject hw = e.getAsJsonObject();
            if (hw.has("practice") && hw.get("practice").getAsBoolean()) {
                for (JsonElement i : hw.getAsJsonArray("items")) {
                    if (i.getAsJsonObject().get("type").getAsInt() == type && Backend.text(i.getAsJsonObject(), "id").equals(id)) {
                        found.add(hw);
                    }
                }
            }
        }
        return found;
    }

    /** Whether userid saved a result in a practice of the item. */
    private boolean done(String userid, int type, String id) {
        for (JsonObject hw : practicesOf(type, id)) {
            if (Backend.text(hw, "tcid").equals(userid) && rows("results", r -> Backend.text(r, "hid").equals(Backend.text(hw, "hid"))
                    && Backend.text(r, "userid").equals(userid)).size() > 0) {
                return true;
            }
        }
        return false;
    }

    /** The average score of a practice's saved results, or "未完成" before any. */
    private String score(String hid, String userid) {
        JsonArray saved = rows("results", r -> Backend.text(r, "hid").equals(hid) && Backend.text(r, "userid").equals(userid));
        if (saved.size() == 0) {
            return "未完成";
        }
        double sum = 0;
        for (JsonElement e : saved) {
            sum += e.getAsJsonObject().get("score").getAsDouble();
        }
        return String.valueOf(Math.round(sum / saved.size()));
    }

    // ---------------------------------------------------------------- the course market

    private void market() {
        b.paths.put("/webapi/stutype/getcoursetypes", p -> {
            String type = Backend.get(p, "CourseTypes");
            JsonArray courses = courses(c -> (type.isEmpty() || Backend.text(c, "CourseTypes").equals(type))
                    && matches(c, "bid", Backend.get(p, "bid")) && matches(c, "sectionid", Backend.get(p, "sectionid"))
                    && matches(c, "subjectid", Backend.get(p, "subjectid")));
            JsonObject o = result(true, courses.size() > 0 ? "" : "暂无课程");
            o.add("data", courses);
            o.add("courseType", b.table("coursetypes").deepCopy());
            return o;
        });
        b.paths.put("/webapi/stutype/getsearchtypes", p -> {
            String name = Backend.get(p, "SearchName").trim();
            if (name.isEmpty()) {
                return result(false, "请输入搜索内容");
            }
            String key = Backend.get(p, "Type").equals("2") ? "KnowledgeName" : "Name";
            JsonArray courses = courses(c -> Backend.text(c, key).contains(name));
            JsonObject o = result(courses.size() > 0, courses.size() > 0 ? "" : "没有找到相关课程");
            o.add("data", courses);
            return o;
        });
        b.paths.put("/webapi/stutype/getdetailed", p -> {
            JsonObject course = b.find("courses", "CourseID", Backend.get(p, "CourseID"));
            if (course == null) {
                return result(false, "课程不存在");
            }
            String id = Backend.text(course, "CourseID");
            JsonObject type = b.find("coursetypes", "id", Backend.text(course, "CourseTypes"));
            JsonArray catalog = new JsonArray();
            int playable = 0;
            for (JsonElement e : rows("periods", r -> Backend.text(r, "CourseID").equals(id))) {
                JsonObject period = e.getAsJsonObject().deepCopy();
                period.remove("url");
                period.remove("exam");
                playable += period.get("addtype").getAsInt() == 1 || period.get("addtype").getAsInt() == 4 ? 1 : 0;
                catalog.add(period);
            }
            JsonObject data = course.deepCopy();
            data.remove("bid");
            data.addProperty("photourl", "{host}" + Backend.text(course, "photourl"));
            data.addProperty("CourseTypeName", type == null ? "" : Backend.text(type, "name"));
            data.addProperty("StudentNum", viewers(id).size());
            data.addProperty("CountPid", playable);
            JsonObject o = result(true, "");
            o.addProperty("isbuy", bought(Backend.get(p, "userid"), id));
            o.addProperty("shareUrl", "{host}/course/" + id);
            o.addProperty("TypeName", type == null ? "" : Backend.text(type, "name"));
            o.add("data", data);
            o.add("Catalog", catalog);
            return o;
        });
        b.paths.put("/webapi/stutype/getcosliveperiod", p -> {
            JsonObject period = b.find("periods", "PeriodID", Backend.get(p, "PeriodID"));
            JsonObject course = period == null ? null : b.find("courses", "CourseID", Backend.text(period, "CourseID"));
            if (course == null) {
                return result(false, "课时不存在");
            }
            String userid = Backend.get(p, "UserID");
            JsonObject o;
            // IsFree 0 is free (course or period); IsListening 1 is a period anyone may try.
            if (course.get("IsFree").getAsInt() == 0 || period.get("IsFree").getAsInt() == 0
                    || period.get("IsListening").getAsInt() == 1 || bought(userid, Backend.text(course, "CourseID"))) {
                o = result(true, "");
                JsonObject data = new JsonObject();
                data.addProperty("url", "{host}" + Backend.text(period, "url"));
                o.add("data", data);
                JsonArray exam = period.has("exam") ? period.getAsJsonArray("exam").deepCopy() : new JsonArray();
                for (JsonElement e : exam) {
                    for (String key : new String[]{"illustration", "pictures"}) {
                        if (e.getAsJsonObject().has(key)) {
                            e.getAsJsonObject().addProperty(key, "{host}" + Backend.text(e.getAsJsonObject(), key));
                        }
                    }
                }
                o.add("exam", exam);
                JsonObject view = new JsonObject();
                view.addProperty("CourseID", Backend.text(course, "CourseID"));
                view.addProperty("PeriodID", Backend.text(period, "PeriodID"));
                view.addProperty("userid", userid);
                b.table("courseviews").add(view);
            } else {
                o = result(false, "<p>本课时为付费内容，购买《" + Backend.text(course, "Name") + "》（￥"
                        + Backend.text(course, "Price_Member") + "）后即可观看。</p>");
                o.addProperty("img", "{host}" + Backend.text(course, "photourl"));
                o.add("exam", new JsonArray());
            }
            return o;
        });
    }

    /** The market rows of the courses that keep holds (BeanSupermarket.Data). */
    private JsonArray courses(Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.table("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (keep.test(c)) {
                JsonObject row = new JsonObject();
                row.addProperty("CourseID", Backend.text(c, "CourseID"));
                row.addProperty("photourl", "{host}" + Backend.text(c, "photourl"));
                row.add("Name", c.get("Name"));
                row.addProperty("lookcount", viewers(Backend.text(c, "CourseID")).size());
                row.addProperty("IsFree", Backend.text(c, "IsFree"));
                row.addProperty("Price_Member", Backend.text(c, "Price_Member"));
                out.add(row);
            }
        }
        return out;
    }

    /** A course filter by one of its fields: an empty wanted value keeps every course. */
    private static boolean matches(JsonObject course, String key, String wanted) {
        return wanted.isEmpty() || Backend.text(course, key).equals(wanted);
    }

    private Set<String> viewers(String courseId) {
        Set<String> users = new HashSet<>();
        for (JsonElement e : rows("courseviews", r -> Backend.text(r, "CourseID").equals(courseId))) {
            users.add(Backend.text(e.getAsJsonObject(), "userid"));
        }
        return users;
    }

    private boolean bought(String userid, String courseId) {
        return rows("purchases", r -> Backend.text(r, "userid").equals(userid) && Backend.text(r, "CourseID").equals(courseId)).size() > 0;
    }

    // ---------------------------------------------------------------- helpers

    private JsonArray rows(String table, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.table(table)) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e);
            }
        }
        return out;
    }
    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject result(boolean ok, String msg) {
        return Backend.result(ok, msg);
    }

    /** {result: "true"/"false", msg, data} for the beans that read result as text. */
    private static JsonObject text(boolean ok, String msg, JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", String.valueOf(ok));
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data.deepCopy());
        }
        return o;
    }
}
