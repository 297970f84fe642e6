/*
 * Drives every activity that the package manager lists through Robolectric's setup, one after
 * another inside a single test method. For each activity, logIn writes either teacher or student
 * preferences, chosen by the ThModular. prefix, and put copies that activity's EXTRAS pairs into
 * the intent by value type. settle and a timed idle then run the main looper until no OkHttp async
 * call is on any thread stack. The controller is taken down and the looper idled again, so late
 * posts land before the next activity starts. Each failure, from starting or from leaving, is
 * shortened by describe and collected, and one assertion reports them all.
 */
package com.gallaria.school;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.gallaria.bean.BeanCheckunitlisten;
import com.gallaria.bean.BeanExeWord;
import com.gallaria.bean.BeanHomework;
import com.gallaria.bean.BeanInfoResult;
import com.gallaria.bean.BeanJiangsu;
import com.gallaria.bean.BeanSimulationAs;
import com.gallaria.bean.BeanUnitDetail;
import com.gallaria.bean.BeanUnitPreview;
import com.gallaria.bean.BeanUpwordAs;
import com.gallaria.bean.BeanVideo;
import com.gallaria.bean.BeanWordMsg;
import com.gallaria.bean.BeanuptextAs;
import com.gallaria.bean.Homework;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts every activity of the manifest (read from the PackageManager, so a new one is covered)
 * under Robolectric, create to visible, with the extras its callers pass and the login state that
 * LoginAc stores. This test starts no server: requests fail (connection refused) unless another
 * test in the same JVM has started the stand-in backend, whose answers they then get; either way
 * they must not hang. All failures are collected and reported together.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesStartTest {

    /**
     * Manifest names under this prefix are shortened to the remainder, which is both the EXTRAS
     * key and what the ThModular. teacher check looks at. A name outside the prefix is kept whole,
     * so it matches no EXTRAS key and gets no extras.
     */
    private static final String APP = "com.gallaria.school.";

    /** Minimal homework row of the given type, as DohwDetail gets it from GetHomework. */
    private static String hw(int type) {
        // Only type differs between calls: hw(5), for example, yields the same row with "type":5.
        // Every row holds the same two workid entries, ids 51 and 52, both marked not done.
        return "{\"type\":" + type + ",\"id\":21,\"bid\":\"2\",\"bname\":\"Book 1\",\"cid\":\"3\",\"cname\":\"Unit 1\","
                + "\"readtype\":0,\"sid\":\"41\",\"done\":\"0\",\"typename\":\"t\",\"workid\":["
                + "{\"id\":51,\"name\":\"apple\",\"title\":\"Apple\",\"content\":\"An apple.\",\"sid\":\"41\",\"done\":\"0\",\"timeLong\":3},"
                + "{\"id\":52,\"name\":\"pear\",\"title\":\"Pear\",\"content\":\"A pear.\",\"sid\":\"42\",\"done\":\"0\",\"timeLong\":3}]}";
    }

    /**
     * A list result holding one type-0 row built by hw(0). It is parsed into BeanHomework for
     * DoVideoAc and the teacher preview screens further down.
     */
    private static final String HOMEWORK_LIST = "{\"result\":true,\"hid\":\"301\",\"title\":\"Unit 1\",\"subjective\":0,"
            + "\"homework\":[" + hw(0) + "]}";
    /**
     * Built from the api.host system property, so the audio points at the same host as the app's
     * requests. When the property is unset, string concatenation makes the value start with
     * "null".
     */
    private static final String MP3 = System.getProperty("api.host") + "/voice/1.mp3";
    /**
     * One sublist entry with one question of three options and a stored student answer. It is
     * parsed as BeanJiangsu for DoDialogueResultAc and DoSceneResultAc.
     */
    private static final String JIANGSU = "{\"tmtype\":5,\"title\":\"Dialogue\",\"tmscore\":10,\"stutmscore\":\"8\","
            + "\"sublist\":[{\"article\":\"W: Hi.\",\"articlevoice\":\"\",\"stuscore\":\"2\",\"score\":\"2\",\"mainpoints\":\"p\","
            + "\"situationtip\":\"tip\",\"questionlist\":[{\"question\":\"What?\",\"options\":[\"Apple\",\"Pear\",\"Plum\"],"
            + "\"answer\":[\"A\"],\"answervoice\":[\"\"],\"stuanswer\":\"A\",\"stuscore\":\"2\",\"score\":\"2\"}]}]}";
    /** The scorer's result, which read-aloud results keep as a JSON string. */
    private static final String SCORED = JsonUtils.toJson("{\"score\":86,\"lines\":[{\"score\":\"86\",\"words\":["
            + "{\"text\":\"Hello\",\"score\":\"90\"},{\"text\":\"sil\"},{\"text\":\"world\",\"score\":\"82\"}]}]}");
    /** A read-aloud item as CheckJiangsuAc passes it: four sub-scores and the scorer's result in remark. */
    private static final String JIANGSU_READING = "{\"tmtype\":7,\"title\":\"Reading\",\"tmscore\":10,\"stutmscore\":\"8\","
            + "\"sublist\":[{\"article\":\"Hello world.\",\"articlevoice\":\"" + MP3 + "\",\"score\":\"10\",\"translation\":\"t\","
            + "\"analysisword\":\"a\",\"questionlist\":[{\"stuscore\":\"85,90,80,88\",\"stuanswer\":\"" + MP3 + "\",\"remark\":"
            + SCORED + "}]}]}";
    /**
     * Ids, types and scores are quoted strings here, while CHECK_TM gives them as numbers. UNIT_TM
     * goes into BeanUnitDetail and BeanUnitPreview; CHECK_TM goes into the BeanCheckunitlisten
     * types.
     */
    private static final String UNIT_TM = "{\"tmid\":\"1\",\"tmtype\":\"1\",\"tmcontent\":\"Which?\",\"options\":[\"A\",\"B\"],"
            + "\"tmanswers\":[\"A\"],\"stuanswers\":[\"A\"],\"tmscore\":\"5\",\"stutmscore\":\"5\"}";
    /**
     * One question with a single student's answer list. It is used alone as a
     * BeanCheckunitlisten.Tmlist and is also nested inside CHECK_SJ.
     */
    private static final String CHECK_TM = "{\"tmid\":1,\"tmtype\":1,\"tmcontent\":\"Which?\",\"options\":[\"A\",\"B\"],"
            + "\"tmanswers\":[\"A\"],\"tmscore\":5,\"stusubjectlist\":[{\"userid\":1001,\"username\":\"s1\","
            + "\"realname\":\"Li Lei\",\"stuscore\":5,\"stuanswers\":[\"A\"]}]}";
    /**
     * A paper with completecount 1 of totalcount 2, one student row and one part whose tmlist is
     * CHECK_TM.
     */
    private static final String CHECK_SJ = "{\"sjid\":5,\"title\":\"Unit 1\",\"completecount\":1,\"totalcount\":2,\"sjscore\":100,"
            + "\"stulist\":[{\"realname\":\"Li Lei\",\"username\":\"s1\",\"userid\":1001,\"score\":80,\"sjid\":5}],"
            + "\"subjectlist\":[{\"stid\":1,\"stname\":\"Part A\",\"sttype\":1,\"tmlist\":[" + CHECK_TM + "]}]}";

    /** Extras per activity (name after "com.gallaria.school."), as its callers put them. */
    private static final Map<String, Object[]> EXTRAS = new HashMap<>();

    /** Adds key/value pairs to the extras of cls. */
    private static void extras(String cls, Object... keyValues) {
        // Appends rather than replaces, so repeated calls for one activity accumulate. The
        // exercise loop, for instance, adds aid, bid and cid after the title pair set earlier. A
        // key given twice appears twice in the array; put writes the pairs in order, and
        // Intent.putExtra overwrites, so the later value wins.
        Object[] old = EXTRAS.getOrDefault(cls, new Object[0]);
        Object[] all = Arrays.copyOf(old, old.length + keyValues.length);
        System.arraycopy(keyValues, 0, all, old.length, keyValues.length);
        EXTRAS.put(cls, all);
    }

    static {
        // Each call is keyed by the short activity name, and its arguments alternate key then
        // value. The Java type of each value picks the putExtra overload in put: 1800000L stays a
        // long, 0 an int, true a boolean, and beans go as Serializable.
        extras("getSet.huyanAc", "interval", 1800000L);
        extras("getSet.SectionAc", "tips", "Read aloud every day.", "tipphoto", "");
        extras("getSet.yinAc", "type", "th", "check", true);
        extras("StModular.StMainAc", "tips", "Read aloud every day.", "tipphoto", "");
        extras("StModular.DohwDetail", "hid", "301", "title", "Unit 1", "roomid", "11", "position", 0);
        extras("StModular.CheckRankingsAc", "hid", "301", "roomid", "11");
        extras("StModular.exercise.ExeSpecial", "provincename", "Guangdong", "provinceid", "19", "sectionname", "Junior",
                "sectionid", "2", "title", "听说模拟", "type", "1");
        extras("StModular.exercise.ExeUnitlistenAc", "type", "单元测试");
        extras("StModular.exercise.ExeTextAc", "title", "课文跟读");
        extras("StModular.exercise.ExeWordAc", "title", "词汇跟读");
        extras("StModular.exercise.ExeVideoAc", "title", "同步课堂");
        extras("StModular.supermarket.superMarketlistAc", "title", "课程超市");
        // These six screens share the unit ids. Five of them already got a title or type above;
        // superMarketSearchAc gets only these.
        for (String s : new String[]{"exercise.ExeUnitlistenAc", "exercise.ExeTextAc", "exercise.ExeWordAc",
                "exercise.ExeVideoAc", "supermarket.superMarketlistAc", "supermarket.superMarketSearchAc"}) {
            extras("StModular." + s, "aid", "1", "bid", "2", "cid", "3", "bname", "Book 1", "cname", "Unit 1");
        }
        extras("StModular.supermarket.courseAc", "id", "8");
        // The extra is the first element of a parsed BeanExeWord data list, passed as a single
        // item rather than the whole bean.
        extras("StModular.exercise.ExeVideoDetailAc", "video", bean(BeanExeWord.class,
                "{\"data\":[{\"id\":\"7\",\"name\":\"Hello\",\"title\":\"Hello\",\"type\":1,\"bid\":\"2\",\"photo\":\"\"}]}")
                .getData().get(0));
        // DohwDetail starts these with the homework row of their type
        String[] homeworkScreens = {"wordText.DowordAc", "0", "guangDong.DoSimulationAc", "2", "guangDong.DoInfoAc", "3",
                "guangDong.DoReportAc", "4", "jiangSu.DoDialogueAc", "6", "jiangSu.DoDialogueEssayAc", "7",
                "jiangSu.DoReadingAc", "8", "jiangSu.DoSceneAc", "11", "jiangSu.DoTalkingAc", "12"};
        // The array pairs a screen with its homework type, so i steps by two: homeworkScreens[i]
        // is the name, and [i + 1] is parsed back to an int for hw. For example,
        // jiangSu.DoReadingAc gets hw(8).
        for (int i = 0; i < homeworkScreens.length; i += 2) {
            extras("StModular." + homeworkScreens[i], "data", bean(Homework.class, hw(Integer.parseInt(homeworkScreens[i + 1]))),
                    "position", 0, "hid", "301", "roomid", "11", "positions", 0);
        }
        // The text-detail screen gets a type-1 row plus sum and readtype, which the shared loop
        // above does not set.
        extras("StModular.wordText.DotextDetailAc", "data", bean(Homework.class, hw(1)), "position", 0, "sum", 2,
                "hid", "301", "roomid", "11", "readtype", 0);
        // This data bean mixes capitalised keys (Id, Name, Voice, TimeLong) with lower-case ones,
        // and its audio URL is MP3.
        extras("StModular.wordText.DotextAc", "data", bean(BeanWordMsg.class, "{\"result\":\"True\",\"data\":["
                        + "{\"Id\":61,\"Name\":\"Hello.\",\"content\":\"Hello.\",\"Voice\":\"" + MP3 + "\",\"TimeLong\":\"3\",\"done\":\"0\"}]}"),
                "position", 0, "hid", "301", "aid", "51", "cid", "3", "roomid", "11", "sid", "41", "readtype", 0,
                "sum", 2, "positions", 0);
        extras("StModular.wordText.DotextResult", "data", bean(BeanuptextAs.class,
                "{\"result\":true,\"average\":\"80,85,90,75,82\",\"data\":[{\"name\":\"Hello.\",\"score\":\"80\"}]}"),
                "sum", 2, "positions", 0);
        extras("StModular.wordText.DowordResultAc", "data", bean(BeanUpwordAs.class,
                "{\"result\":true,\"average\":\"80\",\"data\":[{\"name\":\"apple\",\"score\":\"80\"}]}"));
        // StFg1 opens a done homework's record by its type
        extras("StModular.wordText.CheckStRecordAc", "htype", "0", "title", "Unit 1");
        extras("StModular.unitTest.CheckStUnitlistenAc", "htype", "9", "title", "Unit 1", "checktype", 1);
        extras("StModular.guangDong.DoTestResultAc", "htype", "5", "title", "Unit 1", "sid", "41");
        extras("StModular.jiangSu.CheckJiangsuAc", "type", "6");
        extras("StModular.video.DoVideoResultAc");
        // The five record screens all get hid, roomid and userid on top of the htype, type or
        // title they received above.
        for (String s : new String[]{"wordText.CheckStRecordAc", "unitTest.CheckStUnitlistenAc", "guangDong.DoTestResultAc",
                "jiangSu.CheckJiangsuAc", "video.DoVideoResultAc"}) {
            extras("StModular." + s, "hid", "301", "roomid", "11", "userid", "1001");
        }
        // Unlike the other homework screens, DoVideoAc takes the whole homework list rather than a
        // single row.
        extras("StModular.video.DoVideoAc", "data", bean(BeanHomework.class, HOMEWORK_LIST), "hid", "301", "roomid", "11",
                "positions", 0);
        extras("StModular.guangDong.DohwTestDetail", "data", bean(Homework.class, hw(5)), "hid", "301", "roomid", "11",
                "sid", "41", "positions", 0);
        // The information result gets ten subjects and the report result three. infoResult numbers
        // them from 1.
        extras("StModular.guangDong.DoInfoResultAc", "data", infoResult(10), "positions", 0);
        extras("StModular.guangDong.DoReportResultAc", "data", infoResult(3), "positions", 0);
        extras("StModular.guangDong.DoSimulationResultAc", "data", bean(BeanSimulationAs.class,
                "{\"result\":true,\"average\":\"80,85,90,75,82\",\"data\":[{\"content\":" + SCORED + ",\"voice\":\"" + MP3
                        + "\",\"stuvoice\":\"" + MP3 + "\",\"translation\":\"t\",\"answerskills\":\"s\"}]}"),
                "positions", 0);
        // Both answer screens receive id as the int 0 while the other ids are strings, so put
        // stores one int extra and three string extras.
        for (String s : new String[]{"DoinfoResultDelAc", "DoReportResultDelAc"}) {
            extras("StModular.guangDong." + s, "hid", "301", "id", 0, "orderid", "1", "recordid", "7");
        }
        for (String s : new String[]{"DoDialogueResultAc", "DoSceneResultAc"}) {
            extras("StModular.jiangSu." + s, "data", bean(BeanJiangsu.class, JIANGSU), "position", 0, "type", "听对话回答问题");
        }
        extras("StModular.jiangSu.DoReadingResultAc", "data", bean(BeanJiangsu.class, JIANGSU_READING), "position", 0,
                "type", "朗读短文");
        extras("StModular.unitTest.DoUnitListenAc", "sjid", "5", "hid", "301", "roomid", "11", "subjective", 0);
        // Parsed once and handed to two screens; put passes this same object to both intents.
        BeanUnitDetail unitDetail = bean(BeanUnitDetail.class, "{\"result\":true,\"title\":\"Unit 1\",\"sjid\":\"5\","
                + "\"score\":100,\"stuscore\":\"80\",\"ispublic\":true,\"stlist\":[{\"stid\":\"1\",\"stname\":\"Part A\","
                + "\"tmlist\":[" + UNIT_TM + "]}]}");
        extras("StModular.unitTest.DoUnitListenResultAc", "data", unitDetail, "subjective", 0);
        extras("StModular.unitTest.DoUnitListenResultDelAc", "data", unitDetail, "m", 0, "n", 0, "checktype", 1);

        // From here the keys are ThModular. screens, for which logIn writes the teacher's
        // preferences.
        extras("ThModular.ClsDetailAc", "id", "11");
        extras("ThModular.ClsStudentAc", "roomid", "11", "username", "s1", "realname", "Li Lei", "ispaid", "1",
                "userid", "1001", "mobile", "13800000000", "position", 0);
        extras("ThModular.SetChooseAc", "hid", "301", "type", "1");
        extras("ThModular.SetMistakeAc", "examid", "5", "etid", "1");
        // One parsed list is passed as both mydata and updata to SetPreviewAc, and again as data
        // to SetPreviewVideoAc.
        BeanHomework homeworkList = bean(BeanHomework.class, HOMEWORK_LIST);
        extras("ThModular.SetPreviewAc", "mydata", homeworkList, "updata", homeworkList);
        extras("ThModular.video.SetPreviewVideoAc", "data", homeworkList);
        extras("ThModular.unitTest.SetPreviewUnitAc", "mydata", homeworkList, "type", "单元测试", "updata",
                bean(BeanUnitPreview.class, "{\"result\":true,\"sjlist\":[{\"sjid\":\"5\",\"title\":\"Unit 1\",\"stcount\":1,"
                        + "\"stlist\":[{\"stid\":\"1\",\"stname\":\"Part A\",\"tmlist\":[" + UNIT_TM + "]}]}]}"));
        extras("ThModular.CheckCommentAc", "data", bean(BeanCheckunitlisten.Sjlist.class, CHECK_SJ), "hid", "301", "sjid", "5");
        extras("ThModular.unitTest.CheckUnitlistendelAc", "data", bean(BeanCheckunitlisten.Sjlist.class, CHECK_SJ),
                "m", 0, "n", 0, "hid", "301");
        extras("ThModular.unitTest.CheckUnitsubbyStuAc", "data", bean(BeanCheckunitlisten.Tmlist.class, CHECK_TM),
                "hid", "301", "sjid", 5, "stid", 1, "tmid", 1, "position", 0);
        // expected is an int and choose a boolean, so these go through the int and boolean
        // overloads of putExtra.
        extras("ThModular.unitTest.SetunitTestDelAc", "sjid", "5", "type", "单元测试", "expected", 0, "choose", true);
        extras("ThModular.unitTest.SetListenTest", "type", "听力练习");
        extras("ThModular.jiangSu.SetExaminationAc", "type", "听说模拟");
        extras("ThModular.guangDong.SetSpecial", "type", "听说专项");
        for (String s : new String[]{"unitTest.SetListenTest", "jiangSu.SetExaminationAc", "guangDong.SetSpecial"}) {
            // The keys are spelled exactly as given: ProvinceName and SectionName are capitalised,
            // while provinceId and sectionId are camel-case.
            extras("ThModular." + s, "ProvinceName", "Guangdong", "SectionName", "Junior", "provinceId", "19", "sectionId", "2");
        }
        // ThFg0 passes the unit to its assign screens, and "type" to some
        extras("ThModular.unitTest.SetunitTestAc", "type", "单元测试");
        extras("ThModular.video.SetvideoAcV2", "type", "同步课堂");
        // vid is added to all five screens, including the three that got no type above.
        for (String s : new String[]{"unitTest.SetunitTestAc", "video.SetvideoAcV2", "video.SetvideoAc", "wordText.SetWordAc",
                "wordText.SetTextAc"}) {
            extras("ThModular." + s, "cid", "3", "bid", "2", "bname", "Book 1", "cname", "Unit 1", "vid", "1");
        }
        // The video extra is the first courselist entry of a parsed BeanVideo, passed together
        // with position 0.
        extras("ThModular.video.VideoDetailAc", "video", bean(BeanVideo.class, "{\"result\":true,\"courselist\":["
                + "{\"id\":9,\"name\":\"Hello\",\"picture\":\"\",\"timelong\":60,\"intro\":\"i\",\"video\":\"\"}]}")
                .getCourselist().get(0), "position", 0);
        // ThFg1 opens a published homework's results by its type
        extras("ThModular.wordText.CheckExebytime", "htype", "1", "sum", "1/2");
        extras("ThModular.unitTest.CheckUnitlistenbytime", "htype", "9", "sum", "1/2");
        extras("ThModular.guangDong.CheckSpecialbytime", "htype", "2", "sum", "1/2");
        extras("ThModular.jiangSu.CheckJiangsubytime", "htype", "6", "userid", "1001");
        extras("ThModular.video.CheckVideoBytime", "htype", "1000", "userid", "1001", "name", "Unit 1");
        for (String s : new String[]{"wordText.CheckExebytime", "unitTest.CheckUnitlistenbytime", "guangDong.CheckSpecialbytime",
                "jiangSu.CheckJiangsubytime", "video.CheckVideoBytime"}) {
            extras("ThModular." + s, "roomid", "11", "hid", "301");
        }
        extras("ThModular.wordText.CheckDWTAc", "hid", "301", "roomid", "11", "sid", "41", "type", "0");
        // Uses the same name-then-type pairing as homeworkScreens: CheckDSimulateAc gets type "2",
        // CheckDInfoAc "3" and CheckDReportAc "4". Here position is the string "0".
        String[] checkItem = {"CheckDSimulateAc", "2", "CheckDInfoAc", "3", "CheckDReportAc", "4"};
        for (int i = 0; i < checkItem.length; i += 2) {
            extras("ThModular.guangDong." + checkItem[i], "hid", "301", "id", "1", "subid", "1", "type", checkItem[i + 1],
                    "roomid", "11", "position", "0");
        }
        // SetSpecial opens an item of its table (item type)
        String[] items = {"guangDong.Set1Simulation", "1", "guangDong.Set1SimulationDetail", "1", "guangDong.Set2Information", "2",
                "guangDong.Set2InformationDetail", "2", "guangDong.Set3Report", "3", "guangDong.Set3ReportDetail", "3",
                "jiangSu.Set4DialogueDetail", "4", "jiangSu.Set5DialogueEssayDel", "6", "jiangSu.Set6ReadingDetail", "7",
                "jiangSu.Set7SceneDetail", "8", "jiangSu.Set8TalkingDetail", "9", "jiangSu.Set9Jiangsu", "4"};
        // Every item screen gets the same id, title and etid, plus its table taken from the pair;
        // jiangSu.Set9Jiangsu, for instance, gets table "4".
        for (int i = 0; i < items.length; i += 2) {
            extras("ThModular." + items[i], "id", "1", "title", "Paper 1", "etid", "1", "table", items[i + 1]);
        }
        for (String s : new String[]{"SetTestDetailAc", "SetTestAc"}) {
            extras("ThModular.guangDong." + s, "id", "1", "title", "Paper 1", "etid", "1");
        }
    }

    /** A result of n subjects, each with its average, order and record ids (GetResult). */
    private static BeanInfoResult infoResult(int n) {
        StringBuilder subjects = new StringBuilder();
        // A comma goes before every subject except the first. For n = 3, ids and orderids run 1 to
        // 3 and recordids run 70 to 72.
        for (int i = 0; i < n; i++) {
            subjects.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i + 1).append("\",\"average\":\"80\",\"orderid\":\"")
                    .append(i + 1).append("\",\"recordid\":\"").append(70 + i).append("\"}");
        }
        return bean(BeanInfoResult.class, "{\"result\":true,\"hid\":\"301\",\"average\":\"80\",\"subjects\":[" + subjects + "]}");
    }

    /**
     * Called from the static block, so every bean above is parsed once, when the class is
     * initialised.
     */
    private static <T> T bean(Class<T> cls, String json) {
        return JsonUtils.toBean(json, cls);
    }

    /** What LoginAc stores on a successful login; usertype 3 is a teacher, 2 a student. */
    private static void logIn(Application app, boolean teacher) {
        // All values are strings except isvip, which is a boolean; SPUtils.setParam receives each
        // one as an Object. Only username, usertype and TSOK_TYPE differ between teacher and
        // student.
        Object[] prefs = {"id", "13800000000", "pwd", "123456", "username", teacher ? "t1" : "s1", "userface", "",
                "apptoken", "token", "userid", "1001", "usertype", teacher ? "3" : "2", "realname", "Li Lei", "sex", "1",
                "roomid", "11", "roomname", "Class 1", "school", "School 1", "mobile", "13800000000", "isvip", true,
                "scorecoefficient", "", "address", "", "publishers", "", "publisherslogo", "", "sectionid", "2",
                "sectionname", "Junior", "subjectid", "1", "subjectname", "English", "TSOK_TYPE", teacher ? "th" : "st"};
        // Reads the array as key/value pairs, stepping by two.
        for (int i = 0; i < prefs.length; i += 2) {
            SPUtils.setParam(app, (String) prefs[i], prefs[i + 1]);
        }
    }

    @Test
    public void everyActivityStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GET_ACTIVITIES fills in the activity list declared in the manifest that Robolectric
        // loaded. Because the list is read at run time, a newly added activity is covered without
        // editing this test.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Robolectric's player knows no data source unless told: every one plays 10 s here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : activities) {
            String name = info.name.startsWith(APP) ? info.name.substring(APP.length()) : info.name;
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
            // These preference keys are rewritten before each activity, so a value one screen
            // changed does not carry over into the next.
            logIn(app, name.startsWith("ThModular."));
            Intent intent = new Intent(app, cls);
            // An activity with no EXTRAS entry starts with a bare intent.
            Object[] kv = EXTRAS.getOrDefault(name, new Object[0]);
            for (int i = 0; i < kv.length; i += 2) {
                put(intent, (String) kv[i], kv[i + 1]);
            }
            String failure = null;
            ActivityController<? extends Activity> controller = null;
            try {
                // setup takes the activity through create, start, post-create, resume and visible.
                controller = Robolectric.buildActivity(cls, intent).setup();
                // Work the screen posts for its first seconds (e.g. StMainAc's tips after 1 s).
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                failure = settle();
            } catch (Throwable t) {
                // Catching Throwable keeps errors such as NoClassDefFoundError or
                // StackOverflowError from stopping the loop; they are recorded like any other
                // failure.
                failure = describe(t);
            }
            // controller stays null when building or setup threw, because the assignment never
            // completed; there is then nothing to take down.
            if (controller != null) {
                try {
                    controller.pause().stop().destroy();
                    // settle's result is dropped here, so a request still running after the screen
                    // left is not counted as a failure.
                    settle();
                    // Ten seconds of looper time let the destroyed screen's delayed posts fire
                    // now. Any error they throw lands in the catch below and is charged to this
                    // activity, not the next.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                } catch (Throwable t) {
                    // Keeps the first failure; a leaving error is recorded only when starting
                    // succeeded.
                    failure = failure == null ? "on leaving: " + describe(t) : failure;
                }
            }
            if (failure != null) {
                failures.add(name + ": " + failure);
            }
        }
        // The message reads, for example, "2 of 120 activities do not start:" followed by one
        // indented line per failure.
        assertTrue(failures.size() + " of " + activities.length + " activities do not start:\n  "
                + String.join("\n  ", failures), failures.isEmpty());
    }

    /**
     * Unboxes the wrappers so the receiving screen finds true int, long and boolean extras. Any
     * other value, beans included, is cast to Serializable, which throws ClassCastException if it
     * does not implement it.
     */
    private static void put(Intent intent, String key, Object value) {
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (int) (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (long) (Long) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (boolean) (Boolean) value);
        } else {
            intent.putExtra(key, (Serializable) value);
        }
    }

    /**
     * Runs the main looper until no request is in flight any more, so that the requests' callbacks
     * run while this activity is the one under test. Gives a failure text after 10 s.
     */
    private static String settle() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            // Runs the tasks queued on the main looper, including callbacks that finished requests
            // have posted there.
            shadowOf(Looper.getMainLooper()).idle();
            if (!requestInFlight()) {
                // One more idle after the last call has gone catches a callback posted just before
                // its thread left the AsyncCall frame.
                shadowOf(Looper.getMainLooper()).idle();
                return null;
            }
            // A short real sleep gives the network threads time to progress between checks.
            Thread.sleep(10);
        } while (System.currentTimeMillis() < deadline);
        return "a request was still running after 10 s";
    }

    private static boolean requestInFlight() {
        // Scans every live thread's stack for a frame of okhttp3.RealCall$AsyncCall. A call that
        // no thread is running yet shows no such frame.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("okhttp3.RealCall$AsyncCall")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The root cause with its message and the first stack frame in the app's own code. */
    private static String describe(Throwable t) {
        Throwable root = t;
        // Follows getCause down to the innermost throwable, and stops on a throwable that is its
        // own cause so the loop cannot spin forever.
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        // The full trace goes to standard error; the returned text stays one line.
        root.printStackTrace();
        String where = "";
        // Takes the first frame from the app's own packages as the location. If no such frame
        // exists, where stays empty and only the type and message are reported.
        for (StackTraceElement frame : root.getStackTrace()) {
            if (frame.getClassName().startsWith("com.gallaria.") || frame.getClassName().startsWith("com.altemex.")) {
                where = " at " + frame;
                break;
            }
        }
        // String.valueOf turns a null message into "null", and only the first line of a multi-line
        // message is kept.
        String message = String.valueOf(root.getMessage()).split("\n")[0];
        return root.getClass().getName() + ": " + message + where;
    }
}
