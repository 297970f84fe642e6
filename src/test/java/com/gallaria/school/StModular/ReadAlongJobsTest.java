/*
 * Drives the app's read-along homework screens end to end under Robolectric, against the backend
 * that StandIn holds in memory. Teacher tests select word and text items, preview them, try them
 * and publish them. Student tests list, open, resume, read and score them. Setup records the sizes
 * of the homework and results tables, and tearDown cuts both back to those sizes, so rows one test
 * adds do not reach the next. Helpers either drive the UI, pausing before each tap, or seed data
 * straight through HTTP posts (sethomework, publish), so student tests can skip the teacher
 * screens; read feeds the recorder a tone or silence.
 */
package com.gallaria.school.StModular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallaria.school.R;
import com.gallaria.school.StModular.wordText.CheckStRecordAc;
import com.gallaria.school.StModular.wordText.DotextAc;
import com.gallaria.school.StModular.wordText.DotextDetailAc;
import com.gallaria.school.StModular.wordText.DotextResult;
import com.gallaria.school.StModular.wordText.DowordAc;
import com.gallaria.school.StModular.wordText.DowordResultAc;
import com.gallaria.school.StandIn;
import com.gallaria.school.ThModular.SetChooseAc;
import com.gallaria.school.ThModular.SetPreviewAc;
import com.gallaria.school.ThModular.ThMainAc;
import com.gallaria.school.ThModular.wordText.SetTextAc;
import com.gallaria.school.ThModular.wordText.SetWordAc;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import standin.Backend;

/**
 * The read-along jobs (the teacher picks words and texts of the unit, previews,
 * tries and publishes them, and the student lists, opens and reads them aloud, the
 * record, the subject switch, the help page), from the login against the stand-in backend. The
 * microphone is Robolectric's AudioRecord, fed a tone or silence, scored by the SDK's stand-in
 * engine. Homework and results rows a test adds are removed after it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadAlongJobsTest {
    /**
     * A type 0 (word) item with two word ids, each with timeLong 3, in the shape sethomework joins
     * into its homework array.
     */
    private static final String WORDS = "{\"type\":0,\"bid\":\"1\",\"bname\":\"七年级上册\",\"cid\":\"1\",\"cname\":\"Unit 1\","
            + "\"workid\":[{\"id\":1,\"timeLong\":3},{\"id\":2,\"timeLong\":3}]}";
    /**
     * A type 1 (text) item with one text id, timeLong 8 and readtype 0; the text test expects a
     * sentence list and then one reading screen per sentence after it.
     */
    private static final String TEXT = "{\"type\":1,\"bid\":\"1\",\"bname\":\"七年级上册\",\"cid\":\"1\",\"cname\":\"Unit 1\","
            + "\"workid\":[{\"id\":1,\"timeLong\":8,\"readtype\":0}]}";

    /**
     * Shared by every test and its helpers; row, last, student and trim read and change its data
     * directly instead of going through HTTP.
     */
    private Backend backend;
    /**
     * Size of the homework table after freshStart, or 0 if the table is absent; tearDown trims
     * back to it.
     */
    private int homework;
    /**
     * Size of the results table at the start; tests also use it as the index of the first result
     * they add.
     */
    private int results;

    @Before
    public void setUp() throws IOException {
        // The counts below are taken after freshStart, so the baseline for tearDown includes
        // whatever rows that call leaves.
        backend = StandIn.backend();
        StandIn.freshStart();
        homework = backend.data().has("homework") ? backend.data().getAsJsonArray("homework").size() : 0;
        results = backend.data().has("results") ? backend.data().getAsJsonArray("results").size() : 0;
        // The prompts are placeholder files: each plays for 300 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @After
    public void tearDown() {
        // Runs what the screens posted last, e.g. ButterKnife's re-enabling of taps after a click,
        // which would otherwise be dropped with the looper and leave later tests' taps ignored.
        StandIn.idle(0);
        // trim removes rows from the end, so this relies on every test only appending rows to
        // these tables.
        trim("homework", homework);
        trim("results", results);
        // Drops the source that read installs, so a later test's recorder does not keep hearing
        // the tone.
        ShadowAudioRecord.clearSource();
        StandIn.tidyUp();
    }

    // ------------------------------------------------------------------ words

    @Test
    public void teacherPicksUnitWordsAndPreviewsThemWithTheTime() {
        ThMainAc home = StandIn.teacherHome();
        StandIn.click(home, R.id.ll_word);
        // Robolectric does not launch started activities, so each screen is built from the intent
        // its caller started; the same pattern is used throughout.
        SetWordAc words = Robolectric.buildActivity(SetWordAc.class, StandIn.nextStarted(home)).setup().get();
        RecyclerView list = words.findViewById(R.id.rcv_word);
        StandIn.await(() -> StandIn.hasRows(list));
        assertEquals("hello\nmorning\nname\n", StandIn.texts(list));
        // All three rows start selected (pickAllWords confirms without tapping and later shows
        // three words), so tapping the third row's title toggles it off, leaving two chosen.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_title).performClick();
        StandIn.click(words, R.id.tv_sure);
        assertEquals("已选择2题", text(home, R.id.tv_word_sum));

        SetPreviewAc preview = preview(home);
        assertTrue(StandIn.texts(preview).contains("词汇跟读\n(2)\nhello\nmorning\n"));
        assertEquals("共2道题，预计用时3分钟", text(preview, R.id.tv_sum_time));
        JsonObject draft = last("homework");
        // Opening the preview stores a draft that is not yet released; the assertion below checks
        // that both chosen word ids are in it.
        assertEquals(false, draft.get("released").getAsBoolean());
        assertEquals(2, draft.getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("workid").size());
    }

    // ------------------------------------------------------------------ texts

    @Test
    public void teacherPicksTextsBySentenceAndByParagraph() {
        ThMainAc home = StandIn.teacherHome();
        StandIn.click(home, R.id.ll_text);
        SetTextAc texts = Robolectric.buildActivity(SetTextAc.class, StandIn.nextStarted(home)).setup().get();
        RecyclerView tabs = texts.findViewById(R.id.rcv_text_tab);
        RecyclerView list = texts.findViewById(R.id.rcv_text);
        StandIn.await(() -> StandIn.hasRows(tabs) && StandIn.hasRows(list));
        assertTrue(StandIn.texts(tabs).startsWith("对话\n"));
        assertTrue(StandIn.texts(list).contains("Good morning"));
        // Selects the first text of the first tab in sentence mode; the popup holding the mode
        // buttons is found by choose.
        choose(list, R.id.tv_juzi);

        // The second tab may not be bound yet, and findViewHolderForAdapterPosition returns null
        // for unbound positions, so the tab is scrolled into view first.
        tabs.scrollToPosition(1);
        StandIn.await(() -> tabs.findViewHolderForAdapterPosition(1) != null);
        assertEquals("短文", text(tabs.findViewHolderForAdapterPosition(1).itemView, R.id.tv_title));
        tabs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title).performClick();
        StandIn.await(() -> StandIn.texts(list).contains("My name"));
        choose(list, R.id.tv_duanluo);
        StandIn.click(texts, R.id.tv_sure);
        assertEquals("已选择2题", text(home, R.id.tv_text_sum));

        SetPreviewAc preview = preview(home);
        String shown = StandIn.texts(preview);
        assertTrue(shown, shown.contains("Good morning, Alice! Good morning, Bob!\n逐句跟读\n移除\nGood morning\n"));
        assertTrue(shown, shown.contains("My name is Gina. I am twelve.\nNice to meet you.\n段落跟读\n移除\nMy name\n"));
        assertEquals("共2道题，预计用时3分钟", text(preview, R.id.tv_sum_time));
        JsonArray works = last("homework").getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("workid");
        // The modes are kept in selection order: sentence mode stores readtype 0 and paragraph
        // mode stores readtype 1.
        assertEquals(0, works.get(0).getAsJsonObject().get("readtype").getAsInt());
        assertEquals(1, works.get(1).getAsJsonObject().get("readtype").getAsInt());
    }

    // ------------------------------------------------------------------ trial

    @Test
    public void teacherTriesTheWordsAsAStudent() {
        ThMainAc home = StandIn.teacherHome();
        pickAllWords(home);
        StandIn.click(home, R.id.tv_experience);
        Intent trial = StandIn.nextStarted(home);
        assertEquals(DohwDetail.class.getName(), trial.getComponent().getClassName());
        assertEquals(last("homework").get("hid").getAsString(), trial.getStringExtra("hid"));

        DohwDetail detail = Robolectric.buildActivity(DohwDetail.class, trial).setup().get();
        RecyclerView tasks = detail.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(tasks));
        // The title is compared with a newline appended, which makes the assertion equal to
        // "体验作业\n".
        assertEquals("体验作业\n", text(detail, R.id.tv_title) + "\n");
        // pickAllWords left all three words selected, so the trial task counts three.
        assertTrue(StandIn.texts(tasks).contains("词汇跟读\n3\n个词汇"));
        tapRow(tasks, 0, R.id.ll_parent);
        Intent word = StandIn.nextStarted(detail);
        assertEquals(DowordAc.class.getName(), word.getComponent().getClassName());
        // Nothing has been read yet, so the task opens at position 0.
        assertEquals(0, word.getIntExtra("position", -1));
        // Trying the homework does not release the draft.
        assertEquals(false, last("homework").get("released").getAsBoolean());
    }

    // ------------------------------------------------------------------ publish

    @Test
    public void teacherPublishesToAClassWithDeadlineAndTitle() {
        ThMainAc home = StandIn.teacherHome();
        pickAllWords(home);
        SetPreviewAc preview = preview(home);
        StandIn.click(preview, R.id.ll_next);
        SetChooseAc choose = Robolectric.buildActivity(SetChooseAc.class, StandIn.nextStarted(preview)).setup().get();
        // Word homework shows no marking-method option on the class screen.
        assertFalse(StandIn.texts(choose).contains("评分方式"));
        RecyclerView classes = choose.findViewById(R.id.rcv_cls);
        StandIn.await(() -> StandIn.hasRows(classes));
        assertEquals("初一(1)班\n", StandIn.texts(classes));

        StandIn.click(choose, R.id.ll_next);
        // Tapping next with no class selected is refused with a toast, and nothing is published.
        assertEquals("请先选择一个班级", ShadowToast.getTextOfLatestToast());
        classes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_parent).performClick();
        StandIn.type(choose, R.id.et_custom, "第一单元早读");
        StandIn.click(choose, R.id.ll_next);
        StandIn.awaitToast("发布成功");
        assertEquals(ThMainAc.class.getName(), StandIn.nextStarted(choose).getComponent().getClassName());

        // The expected deadline is the default the screen fills in: two days after today at 23:59,
        // formatted here with the same local calendar.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 2);
        JsonObject published = last("homework");
        assertEquals(true, published.get("released").getAsBoolean());
        // Publishing stores the chosen class ids as a JSON array of strings, the title typed into
        // et_custom, an empty publish date and marktype "2".
        assertEquals("[\"1\"]", published.get("roomids").toString());
        assertEquals("第一单元早读", published.get("title").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()) + " 23:59", published.get("enddate").getAsString());
        assertEquals("", published.get("publicdate").getAsString());
        assertEquals("2", published.get("marktype").getAsString());
    }

    // ------------------------------------------------------------------ list

    @Test
    public void studentHomeListsTheReleasedHomeworkOfTheClass() throws IOException {
        // publish adds one released homework; the sethomework call after it stores a second one
        // that is never passed to updatehomework, and the exact row text below shows only the
        // published one.
        String hid = publish("单词早读", WORDS);
        sethomework(WORDS);
        StMainAc home = StandIn.studentHome();
        RecyclerView list = StandIn.fragment(home, StFg0.class).getView().findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(list));
        // The deadline is read from the stored row rather than repeated here, so the expected text
        // follows whatever publish stored.
        assertEquals("单词早读\n" + row(hid).get("enddate").getAsString() + "\n开始做作业\n", StandIn.texts(list));
    }

    @Test
    public void secondPageLoadedThenTabRoundTripListsEachHomeworkOnce() throws IOException {
        // Eleven homeworks, one more than the first page of ten the list loads, so pulling up must
        // load exactly one more.
        for (int i = 1; i <= 11; i++) {
            publish(String.format("作业%02d", i), WORDS);
        }
        StMainAc home = StandIn.studentHome();
        RecyclerView list = StandIn.fragment(home, StFg0.class).getView().findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(list) && list.getAdapter().getItemCount() == 10);
        pullUp(list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 11);
        // After the second page is added, all eleven titles must differ.
        assertEquals(11, new HashSet<>(titles(list)).size());

        // The current adapter is kept so the wait below can tell when the round trip between tabs
        // has reloaded the list.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        StandIn.click(home, R.id.ll_tab1);
        StandIn.click(home, R.id.ll_tab0);
        // The wait ends once the list has a new adapter or a changed count, meaning the reload has
        // begun.
        StandIn.await(() -> list.getAdapter() != shown || list.getAdapter().getItemCount() != 11);
        // Gives any page loads that follow the reload time to finish before the titles are read.
        StandIn.idle(1000);
        List<String> titles = titles(list);
        // Whatever count the reload ends with, no title may appear twice.
        assertEquals(titles.toString(), titles.size(), new HashSet<>(titles).size());
    }

    // ------------------------------------------------------------------ open, resume, summary

    @Test
    public void studentResumesAtTheNextWordAndLeavesWithTheHomeworkStarted() throws IOException {
        String hid = publish("单词早读", WORDS);
        StMainAc home = StandIn.studentHome();
        RecyclerView list = StandIn.fragment(home, StFg0.class).getView().findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(list));
        tapRow(list, 0, R.id.tv_btn);
        Intent open = StandIn.nextStarted(home);
        assertEquals(hid, open.getStringExtra("hid"));

        // Stores a result for the first word (position 0) directly, so the detail should resume at
        // the second word: two words remain and the task opens at position 1.
        post("/webapi/stuhw/SaveHomeworkResult/?userid=2&hid=" + hid + "&vid=1&position=0&url=&score=80&cid=1&roomid=1&sid=1");
        DohwDetail detail = Robolectric.buildActivity(DohwDetail.class, open).setup().get();
        RecyclerView tasks = detail.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(tasks));
        assertTrue(StandIn.texts(tasks).contains("词汇跟读\n2\n个词汇"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_share).getVisibility());
        StandIn.click(detail, R.id.tv_share);
        // The share call is checked through its log under the tag OnekeyShare, which must carry
        // the title and a link built from api.host and the hid.
        assertTrue(ShadowLog.getLogsForTag("OnekeyShare").stream().anyMatch(l -> l.msg.contains("text=单词早读")
                && l.msg.contains("url=" + System.getProperty("api.host") + "/homework/" + hid)));
        tapRow(tasks, 0, R.id.ll_parent);
        assertEquals(1, StandIn.nextStarted(detail).getIntExtra("position", -1));

        // Going back from the detail makes the home list show the continue label, since one result
        // now exists for the homework.
        detail.onBackPressed();
        StandIn.await(() -> StandIn.texts(list).contains("继续做作业"));
    }

    @Test
    public void backLeavesTheDetailOfHomeworkWithdrawnMeanwhile() throws IOException {
        String hid = publish("单词早读", WORDS);
        StMainAc home = StandIn.studentHome();
        RecyclerView list = StandIn.fragment(home, StFg0.class).getView().findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(list));
        tapRow(list, 0, R.id.tv_btn);
        ActivityController<DohwDetail> screen = Robolectric.buildActivity(DohwDetail.class, StandIn.nextStarted(home)).setup();
        DohwDetail detail = screen.get();
        StandIn.await(() -> StandIn.hasRows(detail.findViewById(R.id.rcv_list)));

        // Removes the homework from the backend behind the open screen; pausing and resuming makes
        // the detail fetch again, and it shows a toast.
        backend.data().getAsJsonArray("homework").remove(row(hid));
        screen.pause().resume();
        StandIn.awaitToast("作业不存在");
        detail.onBackPressed();
        // Back must finish the detail even though its homework no longer exists.
        assertTrue("Back stayed on the detail", detail.isFinishing());
    }

    @Test
    public void finishedLastWordOpensTheSummaryWithoutStoringAgain() throws IOException {
        String hid = publish("单词早读", WORDS);
        // Stores a score of 35 for the second and last word (position 1) before the student opens
        // the homework, so tapping the task goes straight to the summary.
        post("/webapi/stuhw/SaveHomeworkResult/?userid=2&hid=" + hid + "&vid=2&position=1&url=&score=35&cid=1&roomid=1&sid=1");
        StMainAc home = StandIn.studentHome();
        RecyclerView list = StandIn.fragment(home, StFg0.class).getView().findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(list));
        tapRow(list, 0, R.id.tv_btn);
        DohwDetail detail = Robolectric.buildActivity(DohwDetail.class, StandIn.nextStarted(home)).setup().get();
        RecyclerView tasks = detail.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(tasks));
        tapRow(tasks, 0, R.id.ll_parent);

        DowordResultAc summary = Robolectric.buildActivity(DowordResultAc.class, StandIn.nextStarted(detail)).setup().get();
        assertEquals("不及格", text(summary, R.id.tv_score));
        assertTrue(StandIn.texts(summary.findViewById(R.id.rcv_score)).contains("morning"));
        // Exactly one result row was added, the one posted above, so the summary did not save the
        // score a second time.
        assertEquals(results + 1, backend.data().getAsJsonArray("results").size());
        assertEquals(35, last("results").get("score").getAsInt());
    }

    // ------------------------------------------------------------------ subject

    @Test
    public void switchingTheSubjectShowsThatSubjectsHomework() throws IOException {
        publish("单词早读", WORDS);
        StMainAc home = StandIn.studentHome();
        View tab = StandIn.fragment(home, StFg0.class).getView();
        RecyclerView list = tab.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(list));
        // Switching subject writes subjectId to the student's row in the backend, which tearDown
        // does not restore, so the finally block puts English (id "1") back.
        try {
            pickSubject(tab, 1);
            StandIn.await(() -> text(tab, R.id.tv_subject).equals("语文") && tab.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
            // Wheel index 1 stores subjectId "2", and the English homework list is then empty.
            assertEquals("2", student().get("subjectId").getAsString());

            pickSubject(tab, 0);
            StandIn.await(() -> text(tab, R.id.tv_subject).equals("英语") && StandIn.texts(list).contains("单词早读"));
        } finally {
            student().addProperty("subjectId", "1");
            student().addProperty("subjectName", "英语");
        }
    }

    // ------------------------------------------------------------------ record

    @Test
    public void recordShowsUnfinishedThenTheScoreAndOpensTheSheet() throws IOException {
        String hid = publish("单词早读", WORDS);
        // Only the first of the two words is scored, so the record marks the homework unfinished.
        post("/webapi/stuhw/SaveHomeworkResult/?userid=2&hid=" + hid + "&vid=1&position=0&url=&score=90&cid=1&roomid=1&sid=1");
        StMainAc home = StandIn.studentHome();
        StandIn.click(home, R.id.ll_tab1);
        RecyclerView list = StandIn.fragment(home, StFg1.class).getView().findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.texts(list).contains("单词早读"));
        assertTrue(StandIn.texts(list).contains("未完成"));

        // After the second word scores 70, the tab round trip below reloads the record, which
        // shows 80 points, the mean of 90 and 70.
        post("/webapi/stuhw/SaveHomeworkResult/?userid=2&hid=" + hid + "&vid=2&position=1&url=&score=70&cid=1&roomid=1&sid=1");
        StandIn.click(home, R.id.ll_tab0);
        StandIn.click(home, R.id.ll_tab1);
        StandIn.await(() -> StandIn.texts(list).contains("80分"));
        tapRow(list, 0, R.id.ll_parent);
        Intent sheet = StandIn.nextStarted(home);
        assertEquals(CheckStRecordAc.class.getName(), sheet.getComponent().getClassName());
        assertEquals(hid, sheet.getStringExtra("hid"));
        // The record sheet receives the homework id and htype "0" for word homework.
        assertEquals("0", sheet.getStringExtra("htype"));
    }

    // ------------------------------------------------------------------ words

    @Test
    public void wordsReadAloudAreScoredFromTheMicrophoneAndSaved() throws IOException {
        String hid = publish("单词早读", WORDS);
        DowordAc words = Robolectric.buildActivity(DowordAc.class, firstTask(hid)).setup().get();
        StandIn.await(() -> text(words, R.id.tv_tm_title).equals("hello"));
        assertEquals("1/2", text(words, R.id.tv_tm_sum));
        assertEquals("你好", text(words, R.id.tv_tm_pronunciation));
        // The tone scores above 60, and the screen shows the pass label; the silence read below
        // shows the fail label.
        read(words, true);
        assertEquals("及格", text(words, R.id.tv_tm_score));
        StandIn.click(words, R.id.iv_tm_next);

        StandIn.await(() -> text(words, R.id.tv_tm_title).equals("morning"));
        read(words, false);
        assertEquals("不及格", text(words, R.id.tv_tm_score));
        StandIn.click(words, R.id.iv_tm_next);

        DowordResultAc result = Robolectric.buildActivity(DowordResultAc.class, StandIn.nextStarted(words)).setup().get();
        assertTrue(StandIn.texts(result).contains("hello"));
        JsonArray saved = backend.data().getAsJsonArray("results");
        // Each word's result is appended as it is read, so the first new row sits at index results
        // and the second right after it.
        int loud = saved.get(results).getAsJsonObject().get("score").getAsInt();
        int silent = saved.get(results + 1).getAsJsonObject().get("score").getAsInt();
        assertTrue(loud + " / " + silent, loud > 60 && silent <= 60);
        // The saved url points to a local recording file.
        assertTrue(saved.get(results).getAsJsonObject().get("url").getAsString().startsWith("file:"));
    }

    // ------------------------------------------------------------------ text

    @Test
    public void textReadSentenceBySentenceIsScoredAndSaved() throws IOException {
        String hid = publish("课文跟读", TEXT);
        DotextDetailAc sentences = Robolectric.buildActivity(DotextDetailAc.class, firstTask(hid)).setup().get();
        RecyclerView list = sentences.findViewById(R.id.rcv_text_list);
        StandIn.await(() -> StandIn.hasRows(list));
        assertEquals("Good morning, Alice!\nGood morning, Bob!\n", StandIn.texts(list));
        // The sentence list leads to the reading screen, which counts the two sentences of the
        // text as 1/2 and 2/2.
        StandIn.click(sentences, R.id.tv_next);

        DotextAc text = Robolectric.buildActivity(DotextAc.class, StandIn.nextStarted(sentences)).setup().get();
        assertEquals("1/2", text(text, R.id.tv_tm_sum));
        read(text, true);
        assertEquals("及格", text(text, R.id.tv_tm_score));
        StandIn.click(text, R.id.iv_tm_next);
        StandIn.await(() -> text(text, R.id.tv_tm_sum).equals("2/2"));
        read(text, false);
        assertEquals("不及格", text(text, R.id.tv_tm_score));
        StandIn.click(text, R.id.iv_tm_next);

        DotextResult result = Robolectric.buildActivity(DotextResult.class, StandIn.nextStarted(text)).setup().get();
        assertTrue(StandIn.texts(result).contains("Good morning, Bob!"));
        JsonArray parts = last("results").getAsJsonArray("parts");
        // Compares the fifth entry of the scores array stored for each part: the loud sentence
        // must pass, the silent one must not, and the two must differ.
        int loud = parts.get(0).getAsJsonObject().getAsJsonArray("scores").get(4).getAsInt();
        int silent = parts.get(1).getAsJsonObject().getAsJsonArray("scores").get(4).getAsInt();
        assertTrue(loud + " / " + silent, loud > 60 && silent <= 60);
        assertNotEquals(loud, silent);
    }

    // ------------------------------------------------------------------ help

    @Test
    public void helpPageShowsTheHelpText() throws IOException {
        String hid = publish("单词早读", WORDS);
        StMainAc home = StandIn.studentHome();
        RecyclerView list = StandIn.fragment(home, StFg0.class).getView().findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(list));
        tapRow(list, 0, R.id.tv_btn);
        DohwDetail detail = Robolectric.buildActivity(DohwDetail.class, StandIn.nextStarted(home)).setup().get();
        // The help button on the detail opens HelpAc, whose content text loads after the screen
        // starts, hence the wait.
        StandIn.click(detail, R.id.tv_help);
        HelpAc help = Robolectric.buildActivity(HelpAc.class, StandIn.nextStarted(detail)).setup().get();
        StandIn.await(() -> text(help, R.id.tv_content).startsWith("做作业："));
        assertTrue(hid, text(help, R.id.tv_content).contains("点话筒开始朗读"));
    }

    // ------------------------------------------------------------------ moves

    /** The student's home, the homework hid opened, and the screen its first task opens. */
    private Intent firstTask(String hid) {
        // Assumes the homework is the first row of the student's list, and checks this through the
        // hid passed in the intent.
        StMainAc home = StandIn.studentHome();
        RecyclerView list = StandIn.fragment(home, StFg0.class).getView().findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(list));
        tapRow(list, 0, R.id.tv_btn);
        Intent open = StandIn.nextStarted(home);
        assertEquals(hid, open.getStringExtra("hid"));
        DohwDetail detail = Robolectric.buildActivity(DohwDetail.class, open).setup().get();
        RecyclerView tasks = detail.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(tasks));
        tapRow(tasks, 0, R.id.ll_parent);
        return StandIn.nextStarted(detail);
    }

    /**
     * Confirms without tapping any row, so every word of the unit stays selected.
     */
    private void pickAllWords(ThMainAc home) {
        StandIn.click(home, R.id.ll_word);
        SetWordAc words = Robolectric.buildActivity(SetWordAc.class, StandIn.nextStarted(home)).setup().get();
        StandIn.await(() -> StandIn.hasRows(words.findViewById(R.id.rcv_word)));
        StandIn.click(words, R.id.tv_sure);
    }

    /**
     * The tv_set button stores the draft and opens the preview, which tests then read and check
     * against the backend's last homework row.
     */
    private SetPreviewAc preview(ThMainAc home) {
        StandIn.click(home, R.id.tv_set);
        return Robolectric.buildActivity(SetPreviewAc.class, StandIn.nextStarted(home)).setup().get();
    }

    /** Taps "选入" on the list's first row and the reading mode in the popup. */
    private static void choose(RecyclerView list, int mode) {
        // The mode buttons live in a popup outside the list's views, so the latest popup window is
        // read from the application's shadow.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_choose_all).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(mode).performClick();
    }

    /** Opens the subject picker, turns the wheel to the index and confirms. */
    private static void pickSubject(View tab, int index) {
        tap(tab.findViewById(R.id.tv_subject));
        // A one-element array lets the wait lambda store the picker it finds.
        NumberPicker[] wheel = {null};
        StandIn.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Scans every dialog still showing and keeps the last one that holds a
                // NumberPicker.
                if (d.isShowing() && find(d.getWindow().getDecorView(), NumberPicker.class) != null) {
                    wheel[0] = find(d.getWindow().getDecorView(), NumberPicker.class);
                }
            }
            return wheel[0] != null;
        });
        wheel[0].setValue(index);
        // The confirm button is found by its exact text; the assertion fails if no view with that
        // text handles the click.
        assertTrue(clickText(wheel[0].getRootView(), "确定"));
    }

    /**
     * Scrolls the list to its end, then drags a finger up over most of the list's height, in ten
     * steps, and lifts it: far past the footer's trigger. Starts after a second's pause.
     */
    private static void pullUp(RecyclerView list) {
        // Both wall time and looper time advance a second before the gesture starts, as tap does
        // before a click.
        sleep(1000);
        StandIn.idle(1000);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StandIn.idle(100);
        // The touches go to the list's parent, which handles the drag-up gesture, not to the list
        // itself.
        View layout = (View) list.getParent();
        float x = layout.getWidth() / 2f;
        // The finger starts at 90% of the height and rises 8% per step for ten steps, covering
        // 80%; with a height of 1000 it moves from y 900 to 100.
        float from = layout.getHeight() * 0.9f;
        float step = layout.getHeight() * 0.08f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events are 20 ms apart; the up event (i = 11) is sent at the same y as the last
            // move, because the offset is capped at ten steps.
            MotionEvent event = MotionEvent.obtain(down, down + 20L * i, action, x, from - step * Math.min(i, 10), 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The rows' titles, read by scrolling through the list from its top. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only bound rows have holders, so each position is scrolled to and the looper runs
            // for 50 ms before its title is read.
            list.scrollToPosition(i);
            StandIn.idle(50);
            titles.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.tv_title));
        }
        return titles;
    }

    /** Taps the view of the list's row after a second's pause (the list may have been reloaded meanwhile). */
    private static void tapRow(RecyclerView list, int position, int id) {
        sleep(1000);
        StandIn.idle(1000);
        // Throws NullPointerException if the row at that position is not bound when the pause
        // ends.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    /** Taps the view after a second's pause, as StandIn.click does (isClickAllowed). */
    private static void tap(View view) {
        sleep(1000);
        StandIn.idle(1000);
        view.performClick();
    }

    /**
     * Waits for the prompt to end, taps the microphone, lets the microphone hear 0.8 s of a tone
     * (loud) or silence for 1.5 s, taps the wave to stop and waits for the score.
     */
    private static void read(Activity screen, boolean loud) {
        // Counts the samples handed out, across every call the recorder makes, so the tone stops
        // after a fixed total no matter how reads are split.
        final int[] heard = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, heard[0]++) {
                    // At 16000 samples per second, 12800 samples give 0.8 s of a 300 Hz sine with
                    // amplitude 12000; after that, or when silent, every sample is zero.
                    data[offset + i] = loud && heard[0] < 12800 ? (short) (12000 * Math.sin(2 * Math.PI * 300 * heard[0] / 16000.0)) : 0;
                }
                // Always fills the whole request, so the recorder never sees a short read.
                return size;
            }
        });
        View mic = screen.findViewById(R.id.iv_tm_operation);
        View wave = screen.findViewById(R.id.waveLineView);
        // Lets the 300 ms prompt set in setUp finish before the microphone is tapped.
        StandIn.idle(2500);
        mic.performClick();
        StandIn.await(() -> wave.getVisibility() == View.VISIBLE);
        // Fifteen rounds of 100 ms looper time plus 30 ms of sleep give 1.5 s of recording on the
        // looper clock while the recorder thread keeps reading.
        for (int i = 0; i < 15; i++) {
            StandIn.idle(100);
            sleep(30);
        }
        wave.performClick();
        // The next button appears once the score is in; the extra idle lets the score label update
        // before callers read it.
        StandIn.await(() -> screen.findViewById(R.id.iv_tm_next).getVisibility() == View.VISIBLE);
        StandIn.idle(2000);
    }

    /** Stores homework made of the items (as SetPreviewAc sends them) and publishes it to class 1. */
    private static String publish(String title, String... items) throws IOException {
        String hid = sethomework(items);
        // The deadline is far in the future, so the homework stays open, and it is published to
        // class 1 with marktype 2.
        JsonObject answer = post("/plus/EngLish_TS.aspx?a=updatehomework&hid=" + hid + "&roomids=1&enddate="
                + encode("2099-12-31 23:59") + "&publicdate=&customtitle=" + encode(title) + "&type=0&marktype=2");
        // Fails with the backend's whole answer if it did not report success.
        assertTrue(answer.toString(), answer.get("result").getAsBoolean());
        return hid;
    }

    private static String sethomework(String... items) throws IOException {
        // Joins the items into a homework array and returns the hid the backend gives the new row.
        String data = "{\"homework\":[" + String.join(",", items) + "],\"release\":true}";
        return post("/plus/EngLish_TS.aspx?a=sethomework&userid=1&hid=0&data=" + encode(data)).get("hid").getAsString();
    }

    private static JsonObject post(String path) throws IOException {
        // Every request goes to the host in the api.host system property.
        return StandIn.post(System.getProperty("api.host") + path);
    }

    private static String encode(String s) {
        // UTF-8 encoding keeps the Chinese titles and the JSON data intact in the query string.
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String text(Activity screen, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // screen does not have it.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first: checks the view itself first, then its children in order, and returns the first
     * match, or null if none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Matches only exact text; returns the result of performClick for the first matching view, or
     * false if no view matches.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void sleep(long ms) {
        try {
            // An interrupt is rethrown as an AssertionError, so it fails the test instead of
            // shortening the pause.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Linear search by hid; throws when the row is gone, for example after a test removes it.
     */
    private JsonObject row(String hid) {
        for (JsonElement e : backend.data().getAsJsonArray("homework")) {
            if (e.getAsJsonObject().get("hid").getAsString().equals(hid)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no homework " + hid);
    }

    /**
     * The newest row of the table; it assumes the table exists and is not empty.
     */
    private JsonObject last(String table) {
        JsonArray rows = backend.data().getAsJsonArray(table);
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    /**
     * The backend's user whose username is "student", the account studentHome signs in with.
     */
    private JsonObject student() {
        for (JsonElement user : backend.data().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("username").getAsString().equals("student")) {
                return user.getAsJsonObject();
            }
        }
        throw new AssertionError("no student");
    }

    /**
     * A missing table is left alone; otherwise rows are removed from the end until only the first
     * size remain.
     */
    private void trim(String table, int size) {
        if (backend.data().has(table)) {
            JsonArray rows = backend.data().getAsJsonArray(table);
            while (rows.size() > size) {
                rows.remove(rows.size() - 1);
            }
        }
    }
}
