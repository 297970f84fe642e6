/*
 * Tests the teacher's check screens for read-along homework, starting each test from the homework
 * and scores that setUp seeds rather than from the publishing screens. setUp moves the clock to
 * wall time first, so that the dates it writes (now plus or minus days) and the app's comparisons
 * with "now" agree. It then adds a student, assigns the second class row to teacher 1, publishes
 * two homeworks and saves scores through the app's Api builders. The navigation helpers chain:
 * checkTab logs in, openReading opens the first homework row, byStudent switches its tab and
 * openSheetOfLiMing opens the first student. open skips started Intents until the wanted class
 * appears.
 */
package com.gallaria.school.ThModular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallaria.base.Api;
import com.gallaria.school.R;
import com.gallaria.school.StModular.CheckRankingsAc;
import com.gallaria.school.StModular.wordText.CheckStRecordAc;
import com.gallaria.school.StModular.wordText.DotextResult;
import com.gallaria.school.StModular.wordText.DowordResultAc;
import com.gallaria.school.StandIn;
import com.gallaria.school.ThModular.wordText.CheckDWTAc;
import com.gallaria.school.ThModular.wordText.CheckExebytime;
import com.gallaria.school.getSet.LoginAc;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import standin.Backend;

/**
 * The teacher's checks of read-along homework (list, results, deadline, a student's sheet,
 * ranking) from the login. The setup
 * publishes, as the teacher's screens send it (SetPreviewAc's items, SetChooseAc's publishing), a
 * words-and-text homework to class 1 (open three more days) and a words one to classes 1 and 2
 * (then dated three days back and ended yesterday); two students of class 1 save their scores
 * with the requests DowordAc and DotextAc send: 李明 (hello 80, morning 85, both sentences of the
 * text, 55) and 张华, a student added here (hello 100, morning 91, one sentence read, 95).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp") // a tall screen, so that the lists lay out every row
public class CheckReadAlongJobsTest {
    /**
     * The format of the stored and displayed dates; now drops seconds so that values built with it
     * compare equal to the screens.
     */
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /**
     * A words item (type 0) with word ids 1 and 2; saveWord reads items[0], so WORDS must come
     * first in the reading's publish call.
     */
    private static final String WORDS = "{\"type\":0,\"bid\":\"1\",\"bname\":\"七年级上册\",\"cid\":\"1\",\"cname\":\"Unit 1\","
            + "\"workid\":[{\"id\":1,\"timeLong\":3},{\"id\":2,\"timeLong\":3}]}";
    /**
     * A text item (type 1) with one text; saveSentence reads it as items[1].
     */
    private static final String TEXT = "{\"type\":1,\"bid\":\"1\",\"bname\":\"七年级上册\",\"cid\":\"1\",\"cname\":\"Unit 1\","
            + "\"workid\":[{\"id\":1,\"timeLong\":8,\"readtype\":0}]}";

    private Backend backend;
    /**
     * The stored row of the running homework as found in the backend's homework table; the
     * deadline tests read its enddate after the app changes it.
     */
    private JsonObject reading;
    /**
     * Taken after wallClock and cut to the minute, so dates derived from it match the MINUTES text
     * on screen.
     */
    private LocalDateTime now;

    @Before
    public void setUp() throws IOException {
        backend = StandIn.backend();
        StandIn.freshStart();
        // Must come before now and before publishing, so the ended and running statuses are
        // computed against the same clock the dates were written with.
        StandIn.wallClock();
        now = LocalDateTime.now().withSecond(0).withNano(0);
        // One above the highest seeded user id, so the new student cannot clash with a seeded one.
        String zhang = String.valueOf(maxId("users", "userid") + 1);
        // Gson's parseString is lenient, which is why unquoted keys and single quotes are
        // accepted.
        JsonObject user = JsonParser.parseString("{userid:'" + zhang + "',username:'zhanghua',password:'123456',usertype:'2',"
                + "realname:'张华',roomid:'1',roomname:'初一(1)班'}").getAsJsonObject();
        backend.data().getAsJsonArray("users").add(user);
        // Gives the second class row to teacher 1 so its row of the ended homework is listed for
        // the teacher.
        classes().get(1).getAsJsonObject().addProperty("tcid", "1");
        JsonObject ended = publish("Unit 2 跟读", "1,2", WORDS);
        // Dates are rewritten in the stored row after publishing, because publish always sends now
        // plus three days; this makes the homework ended and files it under an earlier day.
        ended.addProperty("createdate", now.minusDays(3).format(MINUTES));
        ended.addProperty("enddate", now.minusDays(1).format(MINUTES));
        // Published last, so it is the newest row that openReading takes as the first one.
        reading = publish("Unit 1 跟读", "1", WORDS, TEXT);
        // Li Ming's sheet expects 83 for the words ((80+85)/2 = 82.5) and 55 for the text, the
        // mean of 50 and 60, which match the last of each five scores.
        saveWord("2", 0, 80);
        saveWord("2", 1, 85);
        saveSentence("2", 0, "40,60,50,45,50");
        saveSentence("2", 1, "60,70,60,55,60");
        // Zhang only reads sentence 0; 95 matches that sentence's last score.
        saveWord(zhang, 0, 100);
        saveWord(zhang, 1, 91);
        saveSentence(zhang, 0, "90,100,95,90,95");
    }

    @After
    public void tearDown() {
        StandIn.tidyUp();
    }

    // ------------------------------------------------------------------ the list

    @Test
    public void publishedHomeworkByDayClassAndStatus() {
        ThMainAc main = checkTab();
        RecyclerView days = main.findViewById(R.id.rcv_hwork);
        // The ended homework's day heading, then its class 1 and class 2 rows.
        String ended = day(now.minusDays(3)) + room("初一(1)班", "已结束", "Unit 2 跟读", "0/2");
        String inSecond = room("初一(2)班", "已结束", "Unit 2 跟读", "0/0");
        // createdate is set by the backend at publishing, so the heading's day is read from the
        // row.
        LocalDateTime published = LocalDateTime.parse(reading.get("createdate").getAsString(), MINUTES);
        assertEquals(day(published) + room("初一(1)班", "进行中", "Unit 1 跟读", "1/2") + ended + inSecond, StandIn.texts(days));

        // Filter row 2 on the right is expected to leave only the ended homework; row 2 on the
        // left, only class 2's row.
        pick(main, R.id.ll_right, 2);
        StandIn.await(() -> StandIn.texts(days).equals(ended + inSecond));
        pick(main, R.id.ll_left, 2);
        StandIn.await(() -> StandIn.texts(days).equals(day(now.minusDays(3)) + inSecond));
    }

    // ------------------------------------------------------------------ by item and by student

    @Test
    public void resultsByItemThenOneItemThenByStudent() {
        CheckExebytime check = openReading();
        // Expected averages: hello (80+100)/2 = 90 and morning (85+91)/2 = 88 give 89; the text
        // (55+95)/2 gives 75; the overall 84 is (73+95)/2 of the two student totals.
        assertEquals("词汇跟读\n词汇跟读（平均分）\n89\n词汇跟读\n课文跟读\n课文跟读（平均分）\n75\n逐句跟读\n", StandIn.texts(check.findViewById(R.id.rcv_list)));
        assertEquals("平均分：84", text(check, R.id.tv_score));
        assertEquals("1/2", text(check, R.id.tv_num));

        RecyclerView pies = ((ViewGroup) list(check, R.id.rcv_list).getChildAt(0)).findViewById(R.id.rcv_tm_score);
        // The first pie of the words group opens that item's detail.
        pies.getChildAt(0).findViewById(R.id.ll_parent).performClick();
        CheckDWTAc item = open(check, CheckDWTAc.class);
        StandIn.await(() -> StandIn.hasRows(list(item, R.id.rcv_people)));
        assertEquals("hello\n90\nmorning\n88\n", StandIn.texts(item.findViewById(R.id.rcv_tm)));
        assertEquals("已完成（2）", text(item, R.id.tv_people_sum));
        assertEquals("student（李明）\nzhanghua（张华）\n", StandIn.texts(item.findViewById(R.id.rcv_people)));

        byStudent(check);
        // Per student, 73 and 95 match (80+85+55)/3 and (100+91+95)/3, rounded down.
        assertEquals("(李明)\nstudent\n73分\n(张华)\nzhanghua\n95分\n", StandIn.texts(check.findViewById(R.id.rcv_list)));
    }

    // ------------------------------------------------------------------ the deadline

    @Test
    public void aLaterDeadlineIsStoredAndListed() {
        CheckExebytime check = openReading();
        assertEquals(now.plusDays(3).format(MINUTES), text(check, R.id.tv_endtime));

        // Taken before the change, to bound the new deadline from below.
        LocalDateTime opened = LocalDateTime.now().withSecond(0).withNano(0);
        chooseYear(check, 1);
        StandIn.awaitToast("修改成功");
        String later = text(check, R.id.tv_endtime);
        LocalDateTime moved = LocalDateTime.parse(later, MINUTES).minusYears(1);
        // The new deadline, less one year, must lie between opening and now, that is, one year
        // after the moment of the change.
        assertTrue(later, !moved.isBefore(opened) && !moved.isAfter(LocalDateTime.now()));
        assertEquals(later, reading.get("enddate").getAsString());
        // A new screen from the same Intent reloads from the backend, showing the change was
        // stored.
        CheckExebytime again = Robolectric.buildActivity(CheckExebytime.class, check.getIntent()).setup().get();
        StandIn.await(() -> later.equals(text(again, R.id.tv_endtime)));
    }

    @Test
    public void aDeadlineBeforeNowIsRefused() {
        CheckExebytime check = openReading();
        // Cleared so the latest toast can only come from this choice.
        ShadowToast.reset();
        chooseYear(check, -1);
        assertEquals("不能比当前时间短！", ShadowToast.getTextOfLatestToast());
        // Gives any request the refused choice might post time to run before checking that nothing
        // changed.
        StandIn.idle(1000);
        assertEquals(now.plusDays(3).format(MINUTES), reading.get("enddate").getAsString());
        assertEquals(now.plusDays(3).format(MINUTES), text(check, R.id.tv_endtime));
    }

    // ------------------------------------------------------------------ one student, the ranking

    @Test
    public void oneStudentsSheetThenTheClassRanking() {
        CheckStRecordAc sheet = openSheetOfLiMing();
        assertEquals("Unit 1 跟读", text(sheet, R.id.tv_title));
        assertEquals("73", text(sheet, R.id.tv_score));
        assertEquals("词汇跟读\n词汇跟读（平均分）\n83\n词汇跟读\n课文跟读\n课文跟读（平均分）\n55\n逐句跟读\n", StandIn.texts(sheet.findViewById(R.id.rcv_list)));

        // Each cell reads the saved scores back (position 1000) without storing.
        String saved = backend.data().get("results").toString();
        cell(sheet, 0).performClick();
        DowordResultAc words = open(sheet, DowordResultAc.class);
        assertEquals("83", text(words, R.id.tv_score));
        assertEquals("hello\n80\nmorning\n85\n", StandIn.texts(words.findViewById(R.id.rcv_score)));
        cell(sheet, 1).performClick();
        DotextResult sentences = open(sheet, DotextResult.class);
        assertEquals("55", text(sentences, R.id.tv_score));
        // (?s) lets .* cross lines between each sentence and its score.
        assertTrue(StandIn.texts(sentences.findViewById(R.id.rcv_list)).matches("(?s)Good morning, Alice!\n.*50\n.*Good morning, Bob!\n.*60\n.*"));
        assertEquals(saved, backend.data().get("results").toString());

        StandIn.click(sheet, R.id.ll_rankings);
        CheckRankingsAc ranking = open(sheet, CheckRankingsAc.class);
        StandIn.await(() -> StandIn.hasRows(list(ranking, R.id.rcv_list)));
        // Highest total first.
        assertEquals("1\n张华\n95分\n2\n李明\n73分\n", StandIn.texts(ranking.findViewById(R.id.rcv_list)));
    }

    private CheckStRecordAc openSheetOfLiMing() {
        CheckExebytime check = openReading();
        byStudent(check);
        list(check, R.id.rcv_list).getChildAt(0).findViewById(R.id.ll_parent).performClick();
        CheckStRecordAc sheet = open(check, CheckStRecordAc.class);
        StandIn.await(() -> StandIn.hasRows(list(sheet, R.id.rcv_list)));
        return sheet;
    }

    // ------------------------------------------------------------------ moves

    /** Logs the teacher in and opens the check tab with its list loaded. */
    private ThMainAc checkTab() {
        LoginAc login = StandIn.openLogin();
        StandIn.signIn(login, "teacher", "123456");
        ThMainAc main = Robolectric.buildActivity(ThMainAc.class, StandIn.nextStarted(login)).setup().get();
        StandIn.click(main, R.id.ll_tab1);
        StandIn.await(() -> StandIn.hasRows(list(main, R.id.rcv_hwork)));
        return main;
    }

    /** From the check tab, the first row (the reading homework in class 1) opened. */
    private CheckExebytime openReading() {
        ThMainAc main = checkTab();
        RecyclerView rooms = ((ViewGroup) list(main, R.id.rcv_hwork).getChildAt(0)).findViewById(R.id.rcv_hw);
        rooms.getChildAt(0).findViewById(R.id.ll_parent).performClick();
        CheckExebytime check = open(main, CheckExebytime.class);
        StandIn.await(() -> StandIn.hasRows(list(check, R.id.rcv_list)));
        return check;
    }

    private void byStudent(CheckExebytime check) {
        StandIn.click(check, R.id.rl_tab1);
        StandIn.await(() -> StandIn.texts(check.findViewById(R.id.rcv_list)).endsWith("分\n"));
    }

    /** Opens the check tab's filter and taps the row at position in its popup. */
    private static void pick(ThMainAc main, int tab, int position) {
        // The filter is tapped with performClick directly, without StandIn.click's real-time
        // pause.
        StandIn.idle(1000);
        StandIn.fragment(main, ThFg1.class).getView().findViewById(tab).performClick();
        PopupWindow pop = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = pop.getContentView().findViewById(R.id.rcv_cls_cls);
        // Lets the popup lay out its rows before one is taken by child index.
        StandIn.idle(500);
        rows.getChildAt(position).performClick();
    }

    /** Taps the deadline, turns the year wheel by the given years from now and confirms. */
    private static void chooseYear(CheckExebytime check, int years) {
        StandIn.click(check, R.id.ll_endtime);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first NumberPicker found in the dialog is taken as the year wheel.
        NumberPicker year = find(picker.getWindow().getDecorView(), null);
        // The listener is called by hand because NumberPicker.setValue does not fire it; the new
        // value is the current one plus years.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() + years);
        find(picker.getWindow().getDecorView(), "确定").performClick();
    }

    /** The first view under view that is a NumberPicker (text null) or a TextView showing text. */
    private static <T extends View> T find(View view, String text) {
        // Depth-first, in child order, returning the first match: a NumberPicker when text is
        // null, otherwise a TextView whose text equals it exactly.
        if (text == null ? view instanceof NumberPicker
                : view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (T) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the next screen of the given class (skipping others the screen started) and opens it. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Each nextStarted consumes one Intent and non-matching ones are dropped; if the wanted
        // screen never starts, nextStarted's 10 s wait fails the test.
        while (true) {
            Intent next = StandIn.nextStarted(from);
            if (next.getComponent().getClassName().equals(type.getName())) {
                return Robolectric.buildActivity(type, next).setup().get();
            }
        }
    }

    private static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String day(LocalDateTime time) {
        String[] week = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
        // DayOfWeek runs from 1 (Monday) to 7 (Sunday), hence the minus one; LocalDate prints as
        // yyyy-MM-dd, followed by four spaces.
        return time.toLocalDate() + "    " + week[time.getDayOfWeek().getValue() - 1] + "\n";
    }

    private static String room(String cls, String status, String title, String done) {
        // One class row: class, status, title, unit "Unit 1", then the done count such as "1/2".
        return cls + "\n" + status + "\n" + title + "\nUnit 1\n" + done + "\n";
    }

    /** The first score cell of the sheet's group at position. */
    private static View cell(CheckStRecordAc sheet, int position) {
        // position picks the group, 0 for words and 1 for the text, as the sheet lists them.
        RecyclerView cells = ((ViewGroup) list(sheet, R.id.rcv_list).getChildAt(position)).findViewById(R.id.rcv_tm_score);
        return cells.getChildAt(0).findViewById(R.id.ll_parent);
    }

    // ------------------------------------------------------------------ the app's own requests

    /** Stores the items as SetPreviewAc sends them and publishes them as SetChooseAc does; the stored homework. */
    private JsonObject publish(String title, String rooms, String... items) throws IOException {
        String data = "{\"homework\":[" + String.join(",", items) + "],\"release\":true}";
        // hid=0 asks for a new homework; its hid comes back in the answer.
        String hid = StandIn.post(Api.url + "a=sethomework&userid=1&hid=0&data=" + encode(data)).get("hid").getAsString();
        // Type 0 here, where the video homework uses 1000.
        JsonObject answer = StandIn.post(Api.url + "a=updatehomework&hid=" + hid + "&roomids=" + rooms + "&enddate="
                + encode(now.plusDays(3).format(MINUTES)) + "&publicdate=&customtitle=" + encode(title) + "&type=0&marktype=2");
        assertTrue(answer.toString(), answer.get("result").getAsBoolean());
        // The stored row is found by hid, since the answer carries only the id.
        for (JsonElement row : backend.data().getAsJsonArray("homework")) {
            if (row.getAsJsonObject().get("hid").getAsString().equals(hid)) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError("no homework " + hid);
    }

    /** Saves the student's score of the word at position of the reading's word item, as DowordAc does. */
    private void saveWord(String userid, int position, int score) throws IOException {
        // position indexes the word in workid and is also sent as the position argument; sid is
        // read from the stored word.
        JsonObject item = reading.getAsJsonArray("items").get(0).getAsJsonObject();
        JsonObject word = item.getAsJsonArray("workid").get(position).getAsJsonObject();
        assertTrue(StandIn.post(Api.SaveHomeworkResult(userid, reading.get("hid").getAsString(), word.get("id").getAsInt(), position,
                "", score, item.get("cid").getAsString(), "1", word.get("sid").getAsString())).get("result").getAsBoolean());
    }

    /** Saves the student's five scores of the text's sentence at position, as DotextAc does. */
    private void saveSentence(String userid, int position, String scores) throws IOException {
        // The text item's single entry; position here is the sentence index.
        JsonObject item = reading.getAsJsonArray("items").get(1).getAsJsonObject();
        JsonObject text = item.getAsJsonArray("workid").get(0).getAsJsonObject();
        assertTrue(StandIn.post(Api.SaveArticleResult(userid, reading.get("hid").getAsString(), item.get("cid").getAsString(),
                text.get("id").getAsString(), position, "", scores, "1", text.get("sid").getAsString())).get("result").getAsBoolean());
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private int maxId(String table, String key) {
        int max = 0;
        // A missing table counts as empty, so the maximum is 0.
        for (JsonElement row : backend.data().has(table) ? backend.data().getAsJsonArray(table) : new JsonArray()) {
            max = Math.max(max, row.getAsJsonObject().get(key).getAsInt());
        }
        return max;
    }

    private JsonArray classes() {
        return backend.data().getAsJsonArray("classes");
    }
}
