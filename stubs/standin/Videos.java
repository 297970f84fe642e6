// Stand-in backend: video homework, its watching times and who watched what (see Backend).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Video homework: the teacher lists the sync-class videos of a unit (GetSTCourseList; seed table
 * {@code stcourses}: id, chapterid, name, intro, picture, video, timelong in seconds) and stores the
 * picked ones as a homework (SetCourseTrain), published with Homework's updatehomework; the
 * student's watching time per video is saved (SaveCourseResult) and the teacher reads it per
 * video and student (GetRecordCourseTrain).
 * <p>
 * Rows follow Homework's class comment: a homework of type 1000 has an ITEM of type 1000 per unit,
 * whose work items are videos (id = stcourses.id, with name, picture, intro and video besides an
 * ITEM's fields). A {@code results} row (type 1000) is one video: {@code time} the seconds
 * watched so far (each save adds its seconds), {@code partial} until that reaches the video's
 * length (Homework's done flags read it), {@code score} the share watched (0-100).
 */
final class Videos {
    private static final int PAGE = 10;

    private final Backend b;

    Videos(Backend b) {
        this.b = b;
        b.paths.put("/webapi/tchw/getstcourselist", this::courses);
        b.paths.put("/webapi/tchw/setcoursetrain", this::setCourseTrain);
        b.paths.put("/webapi/stuhw/savecourseresult", this::save);
        b.paths.put("/webapi/tchw/getrecordcoursetrain", this::record);
    }

    /** The videos of unit cid, a page at a time. */
    private JsonObject courses(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.table("stcourses")) {
            if (e.getAsJsonObject().get("chapterid").getAsString().equals(Backend.get(p, "cid"))) {
                rows.add(e.getAsJsonObject());
            }
        }
        int page = Math.max(1, Homework.parseInt(Backend.get(p, "pageindex")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(rows.size(), page * PAGE); i++) {
            JsonObject v = rows.get(i);
            JsonObject row = new JsonObject();
            row.add("id", v.get("id"));
            row.add("name", v.get("name"));
            row.addProperty("picture", "{host}" + v.get("picture").getAsString());
            row.add("timelong", v.get("timelong"));
            row.add("intro", v.get("intro"));
            row.addProperty("video", "{host}" + v.get("video").getAsString());
            list.add(row);
        }
        JsonObject o = Backend.result(rows.size() > 0, rows.size() > 0 ? "" : "本单元暂无同步课堂视频");
        o.addProperty("pagecount", (rows.size() + PAGE - 1) / PAGE);
        o.add("courselist", list);
        return o;
    }

    /** Stores the videos ids (comma-separated) of teacher tcid as a new homework, an item per unit. */
    private JsonObject setCourseTrain(Map<String, String> p) {
        JsonObject teacher = b.find("users", "userid", Backend.get(p, "tcid"));
        JsonArray items = new JsonArray();
        List<String> names = new ArrayList<>();
        for (String id : Backend.get(p, "ids").split(",")) {
            JsonObject video = id.trim().isEmpty() ? null : b.find("stcourses", "id", id.trim());
            if (video == null) {
                return answer(false, "请先选择视频", "");
            }
            JsonObject chapter = b.find("chapters", "id", video.get("chapterid").getAsString());
            JsonObject item = null;
            for (JsonElement e : items) {
                if (e.getAsJsonObject().get("cid").getAsString().equals(chapter.get("id").getAsString())) {
                    item = e.getAsJsonObject();
                }
            }
            if (item == null) {
                item = item(chapter, items.size() + 1);
                items.add(item);
                names.add(chapter.get("name").getAsString() + " 同步课堂");
            }
            JsonObject work = new JsonObject();
            work.addProperty("id", video.get("id").getAsInt());
            work.add("title", video.get("name"));
            work.add("content", video.get("intro"));
            work.addProperty("readtype", 0);
            work.add("timeLong", video.get("timelong"));
            work.add("sid", item.get("sid"));
            work.add("typename", item.get("typename"));
            work.addProperty("sjtmcount", "1");
            work.add("name", video.get("name"));
            work.add("intro", video.get("intro"));
            work.addProperty("picture", "{host}" + video.get("picture").getAsString());
            work.addProperty("video", "{host}" + video.get("video").getAsString());
            item.getAsJsonArray("workid").add(work);
            item.addProperty("sjtmcount", String.valueOf(item.getAsJsonArray("workid").size()));
        }
        if (teacher == null) {
            return answer(false, "用户不存在", "");
        }
        JsonObject hw = Homework.draft(b, teacher);
        hw.addProperty("type", 1000);
        hw.addProperty("title", String.join("、", names));
        hw.add("items", items);
        return answer(true, "", hw.get("hid").getAsString());
    }

    private JsonObject item(JsonObject chapter, int id) {
        JsonObject item = new JsonObject();
        item.addProperty("type", 1000);
        item.addProperty("id", id);
        item.addProperty("cid", chapter.get("id").getAsString());
        item.addProperty("bid", chapter.get("bookid").getAsString());
        item.add("bname", b.find("books", "id", chapter.get("bookid").getAsString()).get("name"));
        item.add("cname", chapter.get("name"));
        item.addProperty("sid", String.valueOf(id));
        item.addProperty("typename", "同步课堂");
        item.addProperty("readtype", 0);
        item.add("workid", new JsonArray());
        return item;
    }

    private static JsonObject answer(boolean ok, String msg, String hid) {
        JsonObject o = new JsonObject();
        o.addProperty("result", ok ? "true" : "false");
        o.addProperty("msg", msg);
        o.addProperty("hid", hid);
        return o;
    }

    /** Adds time seconds of watching video courseid of homework hid to the student's results row. */
    private JsonObject save(Map<String, String> p) {
        JsonObject hw = b.find("homework", "hid", Backend.get(p, "hid"));
        String userid = Backend.get(p, "userid");
        String courseid = Backend.get(p, "courseid");
        JsonObject[] found = hw == null ? null : video(hw, courseid);
        if (found == null || b.find("users", "userid", userid) == null) {
            return Backend.result(false, "作业不存在");
        }
        JsonObject row = row(hw.get("hid").getAsString(), userid, courseid);
        if (row == null) {
            row = new JsonObject();
            row.add("hid", hw.get("hid"));
            row.addProperty("userid", userid);
            row.addProperty("type", 1000);
            row.addProperty("id", found[0].get("id").getAsString());
            row.addProperty("workid", courseid);
            row.addProperty("time", 0);
            b.table("results").add(row);
        }
        int time = row.get("time").getAsInt() + Math.max(0, Homework.parseInt(Backend.get(p, "time")));
        // A video of a student's own practice (Practice) has no length: any time watched finishes it.
        int length = Math.max(1, found[1].has("timeLong") ? found[1].get("timeLong").getAsInt() : 0);
        row.addProperty("time", time);
        row.addProperty("partial", time < length);
        row.addProperty("score", Math.min(100, Math.round(time * 100f / length)));
        row.addProperty("date", Homework.now());
        row.addProperty("roomid", Backend.get(p, "roomid"));
        JsonObject o = Backend.result(true, "");
        o.addProperty("time", time);
        o.addProperty("done", time >= length);
        return o;
    }

    /**
     * Per video of homework hid, the students of class roomid (or, for a homework tried outside a
     * class, whoever watched it) with the seconds watched and status "0" none, "1" begun, "2" done.
     */
    private JsonObject record(Map<String, String> p) {
        JsonObject hw = b.find("homework", "hid", Backend.get(p, "hid"));
        if (hw == null) {
            return Backend.result(false, "作业不存在");
        }
        List<JsonObject> students = new ArrayList<>();
        boolean inClass = b.find("classes", "id", Backend.get(p, "roomid")) != null;
        for (JsonElement e : b.table("users")) {
            JsonObject user = e.getAsJsonObject();
            if (inClass ? user.get("usertype").getAsString().equals("2") && user.get("roomid").getAsString().equals(Backend.get(p, "roomid"))
                    : watched(hw.get("hid").getAsString(), user.get("userid").getAsString())) {
                students.add(user);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonElement i : hw.getAsJsonArray("items")) {
            if (i.getAsJsonObject().get("type").getAsInt() != 1000) {
                continue;
            }
            for (JsonElement w : i.getAsJsonObject().getAsJsonArray("workid")) {
                JsonArray list = new JsonArray();
                for (JsonObject user : students) {
                    JsonObject row = row(hw.get("hid").getAsString(), user.get("userid").getAsString(),
                            w.getAsJsonObject().get("id").getAsString());
                    JsonObject s = new JsonObject();
                    s.add("username", user.get("username"));
                    s.add("realnaem", user.get("realname"));
                    s.addProperty("studylearntime", row == null ? "0" : row.get("time").getAsString());
                    s.addProperty("status", row == null ? "0" : Homework.bool(row, "partial") ? "1" : "2");
                    list.add(s);
                }
                JsonObject video = new JsonObject();
                video.add("name", w.getAsJsonObject().get("title"));
                video.add("student", list);
                data.add(video);
            }
        }
        if (data.size() == 0) {
            return Backend.result(false, "该作业没有视频");
        }
        JsonObject o = Backend.result(true, "");
        o.add("enddate", hw.get("enddate"));
        o.add("data", data);
        return o;
    }

    /** The video item and work item of video id in the homework, or null. */
    private static JsonObject[] video(JsonObject hw, String id) {
        for (JsonElement i : hw.getAsJsonArray("items")) {
            if (i.getAsJsonObject().get("type").getAsInt() == 1000) {
                for (JsonElement w : i.getAsJsonObject().getAsJsonArray("workid")) {
                    if (w.getAsJsonObject().get("id").getAsString().equals(id)) {
                        return new JsonObject[]{i.getAsJsonObject(), w.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    private JsonObject row(String hid, String userid, String workid) {
        for (JsonElement e : b.table("results")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("hid").getAsString().equals(hid) && r.get("userid").getAsString().equals(userid)
                    && r.get("type").getAsInt() == 1000 && r.get("workid").getAsString().equals(workid)) {
                return r;
            }
        }
        return null;
    }

    private boolean watched(String hid, String userid) {
        for (JsonElement e : b.table("results")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("hid").getAsString().equals(hid) && r.get("userid").getAsString().equals(userid) && r.get("type").getAsInt() == 1000) {
                return true;
            }
        }
        return false;
    }
}
