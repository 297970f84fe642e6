/*
 * Drives the student's practice and course-market screens end to end under Robolectric. Each test
 * logs in through home(), taps an entry of the StFg2 menu with tap(), builds the started activity
 * from its Intent with open(), and polls with StandIn.await until rows arrive. It then checks both
 * the texts on screen and the JSON rows the screens wrote into backend.data(), reading and seeding
 * those tables through table() and find(). Popups are read as the application's latest
 * PopupWindow, and list rows come through row(), which waits for layout. setUp must run before any
 * helper, since it sets the backend field and the screen size.
 */
package com.gallaria.school.StModular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.gallaria.school.R;
import com.gallaria.school.StandIn;
import com.gallaria.school.getSet.LoginAc;
import com.gallaria.school.getSet.SectionAc;
import com.gallaria.school.StModular.exercise.ExeRecordAc;
import com.gallaria.school.StModular.exercise.ExeSpecial;
import com.gallaria.school.StModular.exercise.ExeTextAc;
import com.gallaria.school.StModular.exercise.ExeUnitlistenAc;
import com.gallaria.school.StModular.exercise.ExeVideoAc;
import com.gallaria.school.StModular.exercise.ExeVideoDetailAc;
import com.gallaria.school.StModular.exercise.ExeWordAc;
import com.gallaria.school.StModular.supermarket.courseAc;
import com.gallaria.school.StModular.supermarket.courseIndexfg;
import com.gallaria.school.StModular.supermarket.courseIntrofg;
import com.gallaria.school.StModular.supermarket.questionFg;
import com.gallaria.school.StModular.supermarket.superMarketSearchAc;
import com.gallaria.school.StModular.supermarket.superMarketlistAc;
import com.gallaria.school.StModular.wordText.CheckStRecordAc;
import com.gallaria.school.ThModular.UserMsgAc;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Backend;

/**
 * The student's self-practice and course-market jobs, each from the login through the
 * practice menu (StFg2) against the stand-in backend. What a test stores (practices, views,
 * bindings) is taken back afterwards: the state is restored to what it was before the test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PracticeJobsTest {
    /**
     * The JSON store the screens read and write; it is fetched again in every setUp, and all table
     * helpers below go through it.
     */
    private Backend backend;

    @Before
    public void setUp() throws IOException {
        backend = StandIn.backend();
        // Runs before any screen is built; every test then reaches its screens through home() or
        // entry(), which log in from the start.
        StandIn.freshStart();
        // A phone of today's height: the course screen needs more than the default 320x470dp.
        RuntimeEnvironment.setQualifiers("+w412dp-h915dp");
    }

    @After
    public void tearDown() {
        // As an @After method this runs even when an assertion in the test fails, so the next test
        // still starts from the restored state.
        StandIn.tidyUp();
    }

    // ------------------------------------------------------------------ practice menu

    @Test
    public void theMenuAsksForABoundTextbookFirst() {
        // Removes the student's teacherbooks row, found by userid 2 in textbook(), so the word
        // entry has no bound book; JsonArray.remove takes out the first element equal to it.
        backend.data().getAsJsonArray("teacherbooks").remove(textbook());
        StMainAc main = home();
        // The (?s) flag lets '.' cross the newlines that StandIn.texts puts between views, so the
        // pattern checks the eight labels appear in this order with anything between them.
        assertTrue(StandIn.texts(StandIn.fragment(main, StFg2.class).getView())
                .matches("(?s).*单词跟读.*课文跟读.*专项练习.*模拟考试.*课程超市.*单元测试.*视频.*听力练习.*"));
        // Without a bound book, the word entry starts UserMsgAc instead of the practice screen and
        // shows the binding toast.
        Intent next = tap(main, R.id.ll_word);
        assertEquals(UserMsgAc.class.getName(), next.getComponent().getClassName());
        StandIn.awaitToast("缺少版本！请先绑定版本");
    }

    // ------------------------------------------------------------------ word and text practice

    @Test
    public void wordAndTextPracticeStartFromTheChosenUnit() {
        StMainAc main = home();
        // open() asserts the Intent targets ExeWordAc before building it, so a wrong target fails
        // here rather than on a later findViewById.
        ExeWordAc words = open(ExeWordAc.class, tap(main, R.id.ll_word));
        RecyclerView units = words.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(units));
        assertEquals("词汇跟读", text(words, R.id.tv_title));
        assertEquals("七年级上册", text(words, R.id.tv_version));
        // Each unit row contributes its name and its action label, so two units give four lines.
        assertEquals("Unit 1\n练习\nUnit 2\n练习\n", StandIn.texts(units));
        // tv_do on the first unit opens a word chooser in a popup rather than starting an
        // activity.
        row(units, 0).findViewById(R.id.tv_do).performClick();
        PopupWindow pop = popup();
        RecyclerView chips = pop.getContentView().findViewById(R.id.rcv_word);
        StandIn.await(() -> StandIn.hasRows(chips));
        assertEquals("hello\nmorning\nname\n", StandIn.texts(chips));
        // After the chip at position 2 is tapped and start is pressed, the stored practice holds
        // work ids 1 and 2, as asserted below.
        row(chips, 2).findViewById(R.id.tv_title).performClick();
        pop.getContentView().findViewById(R.id.tv_start).performClick();
        Intent detail = StandIn.nextStarted(words);
        // practice() checks that the Intent goes to DohwDetail with the self-study title, then
        // loads the homework row named by its hid extra.
        JsonObject practice = practice(detail);
        // Word practice is stored with type 0; the text practice below is stored with type 1.
        assertEquals(0, practice.get("type").getAsInt());
        assertEquals("[1,2]", workIds(practice));
        assertEquals("Unit 1", item(practice).get("cname").getAsString());

        ExeTextAc texts = open(ExeTextAc.class, tap(main, R.id.ll_text));
        RecyclerView textUnits = texts.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(textUnits));
        assertEquals("Unit 1\n练习\nUnit 2\n练习\n", StandIn.texts(textUnits));
        row(textUnits, 0).findViewById(R.id.tv_do).performClick();
        RecyclerView articles = popup().getContentView().findViewById(R.id.rcv_word);
        StandIn.await(() -> StandIn.hasRows(articles));
        assertTrue(StandIn.texts(articles).contains("My name\nMy name is Gina."));
        // Start is pressed without touching an article, and the text practice still stores ids 1
        // and 2.
        popup().getContentView().findViewById(R.id.tv_start).performClick();
        JsonObject text = practice(StandIn.nextStarted(texts));
        assertEquals(1, text.get("type").getAsInt());
        assertEquals("[1,2]", workIds(text));
    }

    // ------------------------------------------------------------------ class videos

    @Test
    public void aClassVideoOpensAsAPracticeAndCountsItsViewer() {
        StMainAc main = home();
        // The Intent is kept so the same list can be opened a second time at the end of the test.
        Intent videos = tap(main, R.id.ll_video);
        ExeVideoAc list = open(ExeVideoAc.class, videos);
        RecyclerView rows = list.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(rows));
        assertEquals("Unit 1 同步课堂\n", StandIn.texts(rows));
        row(rows, 0).findViewById(R.id.ll_parent).performClick();
        ExeVideoDetailAc detail = open(ExeVideoDetailAc.class, StandIn.nextStarted(list));
        assertEquals("Unit 1 同步课堂", text(detail, R.id.tv_title));
        // The practice row appears asynchronously after the detail screen opens, so the test polls
        // until exactly one practice exists.
        StandIn.await(() -> practices().size() == 1);
        JsonObject practice = practices().get(0);
        // Type 1000 is what a class-video practice is stored with.
        assertEquals(1000, practice.get("type").getAsInt());
        JsonObject video = item(practice).getAsJsonArray("workid").get(0).getAsJsonObject();
        // The stored URL keeps the {host} placeholder; the player below receives it with the
        // api.host system property in its place.
        assertEquals("{host}/videos/lesson.mp4", video.get("video").getAsString());
        // The practice's detail (GetHomeworkDetail) hands the video to the player.
        Jzvd player = detail.findViewById(R.id.videoplayer);
        // jzDataSource stays null until the practice's detail reaches the player, so it is polled.
        StandIn.await(() -> player.jzDataSource != null);
        assertEquals(System.getProperty("api.host") + "/videos/lesson.mp4", player.jzDataSource.getCurrentUrl().toString());

        // A second list built from the same Intent shows the viewer count and the practised label
        // recorded by the first visit.
        ExeVideoAc again = open(ExeVideoAc.class, videos);
        RecyclerView seen = again.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(seen));
        assertEquals("Unit 1 同步课堂\n1人看过\n已练习\n", StandIn.texts(seen));
    }

    // ------------------------------------------------------------------ unit tests and listening

    @Test
    public void unitTestAndListeningPapersStartAsPractices() {
        StMainAc main = home();
        ExeUnitlistenAc units = open(ExeUnitlistenAc.class, tap(main, R.id.ll_unit));
        RecyclerView papers = units.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(papers));
        assertEquals("单元测试", text(units, R.id.tv_title));
        assertEquals("七年级上册", text(units, R.id.tv_textbook));
        // Both papers show zero takers, and the started practice below does not change this
        // screen.
        assertEquals("Unit 1 单元测试\n0人做过\n练习\nUnit 2 单元测试\n0人做过\n练习\n", StandIn.texts(papers));
        // Position 1 is the second paper; the stored item id 2 and title confirm which paper the
        // row maps to.
        row(papers, 1).findViewById(R.id.tv_btn).performClick();
        Intent started = StandIn.nextStarted(units);
        JsonObject practice = practice(started);
        // Unit tests are stored with type 9; listening papers below with type 10.
        assertEquals(9, practice.get("type").getAsInt());
        assertEquals(2, item(practice).get("id").getAsInt());
        assertEquals("Unit 2 单元测试", practice.get("title").getAsString());
        // DohwDetail is built from the same Intent to check that the stored practice loads as a
        // question list.
        RecyclerView rows = Robolectric.buildActivity(DohwDetail.class, started).setup().get().findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(rows));
        // Only the start of the list is pinned, its first section header and question number.
        assertTrue(StandIn.texts(rows).startsWith("单元测试\n1\n小题\n"));

        // The same activity class serves listening from ll_listening; its header shows an area
        // rather than a textbook.
        ExeUnitlistenAc listening = open(ExeUnitlistenAc.class, tap(main, R.id.ll_listening));
        RecyclerView listeningPapers = listening.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(listeningPapers));
        assertEquals("广东省初中", text(listening, R.id.tv_area));
        assertEquals("听力练习一\n0人做过\n练习\n", StandIn.texts(listeningPapers));
        row(listeningPapers, 0).findViewById(R.id.tv_btn).performClick();
        assertEquals(10, practice(StandIn.nextStarted(listening)).get("type").getAsInt());
    }

    // ------------------------------------------------------------------ special and mock practice

    @Test
    public void specialPracticeByCategoryStartsInTheStudentsClass() {
        StMainAc main = home();
        ExeSpecial special = open(ExeSpecial.class, tap(main, R.id.ll_special));
        RecyclerView tabs = special.findViewById(R.id.rcv_tab);
        RecyclerView items = special.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(items));
        assertEquals("听说专项", text(special, R.id.tv_title));
        assertEquals("广东省初中", text(special, R.id.tv_version));
        assertEquals("模仿朗读\n信息获取\n信息转述及询问\n", StandIn.texts(tabs));
        assertEquals("模仿朗读 第一篇\n练习\n模仿朗读 第二篇\n练习\n", StandIn.texts(items));
        // Choosing the tab at position 1 reloads the items; the await compares the exact new text
        // because the old rows would already satisfy hasRows.
        row(tabs, 1).findViewById(R.id.ll_parent).performClick();
        StandIn.await(() -> StandIn.texts(items).equals("信息获取 第一篇\n练习\n"));
        row(items, 0).findViewById(R.id.tv_do).performClick();
        Intent detail = StandIn.nextStarted(special);
        // The roomid extra matches the single entry of the stored roomids array.
        assertEquals("1", detail.getStringExtra("roomid"));
        JsonObject practice = practice(detail);
        assertEquals(3, practice.get("type").getAsInt());
        // sid is compared as a string, since the item stores it in that form.
        assertEquals("2", item(practice).get("sid").getAsString());
        assertEquals("[\"1\"]", practice.get("roomids").toString());

        // Mock exams reuse ExeSpecial, reached from ll_simulation, with their own title and paper
        // list.
        ExeSpecial mock = open(ExeSpecial.class, tap(main, R.id.ll_simulation));
        RecyclerView papers = mock.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(papers));
        assertEquals("听说模拟", text(mock, R.id.tv_title));
        assertEquals("中考听说模拟卷一\n练习\n", StandIn.texts(papers));
    }

    // ------------------------------------------------------------------ practice record

    @Test
    public void theRecordListsWhatWasPractisedWithItsScore() {
        // Two practices as setpractice stores them; the first one's read-along was saved with 84 and 87.
        addPractice("1", 0, "词汇跟读 七年级上册 Unit 1", "2026-12-16 19:30");
        // Practice 2 has no result row, so the record should show it as unfinished.
        addPractice("2", 9, "Unit 2 单元测试", "2026-12-17 08:05");
        // addResult numbers workid from the current table size, so on an empty results table these
        // two rows get workids 1 and 2.
        addResult("1", 84);
        addResult("1", 87);
        StMainAc main = home();
        StandIn.click(main, R.id.tv_exe_record);
        ExeRecordAc record = open(ExeRecordAc.class, StandIn.nextStarted(main));
        RecyclerView rows = record.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(rows));
        // The later-created practice is listed first, and the one with results 84 and 87 shows 86
        // points.
        assertEquals("Unit 2 单元测试\n练习时间：2026-12-17 08:05\n未完成\n"
                + "词汇跟读 七年级上册 Unit 1\n练习时间：2026-12-16 19:30\n86分\n", StandIn.texts(rows));
        StandIn.idle(1000);
        // Row 1 is practice hid 1, the scored one, and it opens CheckStRecordAc with that hid.
        row(rows, 1).findViewById(R.id.ll_parent).performClick();
        Intent result = StandIn.nextStarted(record);
        assertEquals(CheckStRecordAc.class.getName(), result.getComponent().getClassName());
        assertEquals("1", result.getStringExtra("hid"));
    }

    // ------------------------------------------------------------------ textbook and exam binding

    @Test
    public void switchingTheBookAndRebindingProvinceAndSectionAreStored() {
        StMainAc main = home();
        ExeWordAc words = open(ExeWordAc.class, tap(main, R.id.ll_word));
        RecyclerView units = words.findViewById(R.id.rcv_list);
        // booksArrived is awaited as well, because the picker opened by ll_version is built from
        // two lists that come by separate requests.
        StandIn.await(() -> StandIn.hasRows(units) && booksArrived(words));
        StandIn.click(words, R.id.ll_version);
        RecyclerView books = popup().getContentView().findViewById(R.id.rcv_book);
        StandIn.await(() -> StandIn.hasRows(books));
        assertEquals("人教版\n外研版\n", StandIn.texts(popup().getContentView().findViewById(R.id.rcv_version)));
        assertEquals("七年级上册\n七年级下册\n", StandIn.texts(books));
        // Picking the second book stores bookid 2 and chapterid 3 in the student's teacherbooks
        // row and reloads the units.
        row(books, 1).performClick();
        // The list and the stored row change at separate moments, so both are polled in one
        // condition.
        StandIn.await(() -> StandIn.texts(units).equals("Unit 1 下\n练习\n") && "2".equals(string(textbook(), "bookid")));
        assertEquals("七年级下册", text(words, R.id.tv_version));
        assertEquals("3", string(textbook(), "chapterid"));

        ExeSpecial special = open(ExeSpecial.class, tap(main, R.id.ll_special));
        StandIn.await(() -> StandIn.hasRows(special.findViewById(R.id.rcv_list)));
        StandIn.click(special, R.id.ll_version);
        View picker = popup().getContentView();
        RecyclerView provinces = picker.findViewById(R.id.rcv_version);
        RecyclerView sections = picker.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(provinces) && StandIn.hasRows(sections));
        assertEquals("广东省\n江苏省\n", StandIn.texts(provinces));
        assertEquals("小学\n初中\n高中\n", StandIn.texts(sections));
        // The province and the section at position 1 are picked; the student's provinceid then
        // becomes 32, and tabs and items reload for it.
        row(provinces, 1).performClick();
        row(sections, 1).performClick();
        StandIn.await(() -> "32".equals(string(student(), "provinceid")));
        // Tabs and items are polled together, since both reload after the binding is stored.
        StandIn.await(() -> StandIn.texts(special.findViewById(R.id.rcv_tab)).startsWith("听对话回答问题\n")
                && StandIn.texts(special.findViewById(R.id.rcv_list)).equals("问路与时间\n练习\n"));
        assertEquals("江苏省初中", text(special, R.id.tv_version));
    }

    // ------------------------------------------------------------------ course market

    @Test
    public void marketListsCoursesByTypeAndSearchesWithHistory() {
        // entry() logs in afresh and taps the market entry of the practice menu.
        superMarketlistAc market = open(superMarketlistAc.class, entry(R.id.ll_supermarket));
        RecyclerView courses = market.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(courses));
        assertEquals("语法\n听说\n", StandIn.texts(market.findViewById(R.id.rcv_type)));
        // Each course row gives its name, viewer count and price, either free or an amount.
        assertEquals("一般现在时\n0人看过\n免费\n听说入门\n0人看过\n￥30\n", StandIn.texts(courses));
        assertEquals("七年级上册", text(market, R.id.tv_version));

        // A type tab narrows the list to that type; another book has no courses of it.
        row(market.findViewById(R.id.rcv_type), 1).performClick();
        // booksArrived is awaited here too, before ll_version opens the book picker.
        StandIn.await(() -> StandIn.texts(courses).equals("听说入门\n0人看过\n￥30\n") && booksArrived(market));
        StandIn.click(market, R.id.ll_version);
        row(popup().getContentView().findViewById(R.id.rcv_book), 1).performClick();
        // The empty view turning visible marks the end of the reload for the other book, which has
        // no course of the chosen type.
        StandIn.await(() -> market.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("七年级下册", text(market, R.id.tv_version));
        // An empty string from texts means no row is left in the list.
        assertEquals("", StandIn.texts(courses));

        StandIn.click(market, R.id.iv_search);
        superMarketSearchAc search = open(superMarketSearchAc.class, StandIn.nextStarted(market));
        RecyclerView found = search.findViewById(R.id.rcv_list);
        // The query is typed and then submitted through the editor action, as the keyboard's
        // action key would do.
        StandIn.type(search, R.id.et_content, "听说");
        ((EditText) search.findViewById(R.id.et_content)).onEditorAction(EditorInfo.IME_NULL);
        StandIn.await(() -> StandIn.hasRows(found));
        assertEquals("听说入门\n0人看过\n￥30\n", StandIn.texts(found));

        // Clearing the field shows the search kept in the history; a knowledge point finds the other.
        StandIn.type(search, R.id.et_content, "");
        // fv_group holds the search history, which keeps the earlier query after the field is
        // cleared.
        assertEquals("听说\n", StandIn.texts(search.findViewById(R.id.fv_group)));
        // tv_type switches the search mode, and its label changes as asserted.
        StandIn.click(search, R.id.tv_type);
        assertEquals("知识点", text(search, R.id.tv_type));
        StandIn.type(search, R.id.et_content, "时态");
        // This search is submitted with iv_search instead of the editor action.
        StandIn.click(search, R.id.iv_search);
        StandIn.await(() -> StandIn.texts(found).startsWith("一般现在时"));
        row(found, 0).performClick();
        // The first hit opens the course whose id extra is 1.
        assertEquals("1", StandIn.nextStarted(search).getStringExtra("id"));
    }

    @Test
    public void courseShowsIntroAndCatalogueSharesAndLocksAPaidPeriod() {
        // course() opens the market and then the named course, waiting for its catalogue.
        courseAc course = course("听说入门");
        assertEquals("听说入门", text(course, R.id.tv_title));
        assertEquals("类型：听说", text(course, R.id.tv_type_knowledge));
        assertEquals("￥30", text(course, R.id.tv_price));
        // shown() takes the last courseIndexfg, because the course screen adds tab fragments more
        // than once.
        RecyclerView catalogue = shown(course, courseIndexfg.class).getView().findViewById(R.id.rcv_list);
        // The catalogue lists a chapter header and then its periods; here only the first period
        // carries the trial label.
        assertEquals("第一章 问候\n1.1 早上好\n试听\n1.2 你好吗\n", StandIn.texts(catalogue));

        // The paid period of an unbought course answers with its lock notice.
        row(catalogue, 2).performClick();
        // popup() is checked for null before its text is read, since the notice may not have been
        // shown yet.
        StandIn.await(() -> popup() != null && StandIn.texts(popup().getContentView())
                .startsWith("本课时为付费内容，购买《听说入门》（￥30）后即可观看。"));
        PopupWindow notice = popup();
        // Closing the notice must leave the container without a VideoView, so the locked period
        // never played.
        notice.getContentView().findViewById(R.id.tv_know).performClick();
        assertFalse(notice.isShowing());
        assertNull(findVideo(course.findViewById(R.id.videoContainer)));

        // rl_tab0 brings in the intro tab; the idle that follows lets its data fill in before the
        // figures are read.
        StandIn.click(course, R.id.rl_tab0);
        StandIn.await(() -> has(course, courseIntrofg.class));
        StandIn.idle(500);
        View intro = shown(course, courseIntrofg.class).getView();
        // The period count and duration are read as raw text from the intro view.
        assertEquals("2", ((TextView) intro.findViewById(R.id.tv_sum)).getText().toString());
        assertEquals("45", ((TextView) intro.findViewById(R.id.tv_time)).getText().toString());
        assertTrue(StandIn.texts(intro).contains("日常问候的听说练习。"));

        // Sharing is checked through the OnekeyShare log lines, which must carry the course title
        // and a URL built from api.host and course id 2.
        StandIn.click(course, R.id.iv_share);
        String host = System.getProperty("api.host");
        assertTrue(ShadowLog.getLogsForTag("OnekeyShare").stream().anyMatch(l -> l.msg.contains("text=听说入门")
                && l.msg.contains("url=" + host + "/course/2")));

        // Opening the course, the locked period, the intro and the share writes no courseviews
        // row.
        assertEquals(0, table("courseviews").size());
    }

    @Test
    public void aFreePeriodPlaysAndItsQuizPopsUpAtItsSecond() {
        courseAc course = course("听说入门");
        RecyclerView catalogue = shown(course, courseIndexfg.class).getView().findViewById(R.id.rcv_list);
        // Row 1 is the trial period, which plays inside videoContainer.
        row(catalogue, 1).performClick();
        StandIn.await(() -> findVideo(course.findViewById(R.id.videoContainer)) != null);
        VideoView video = findVideo(course.findViewById(R.id.videoContainer));
        // Robolectric's video view plays nothing: it is told when the video is ready and where it is.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        // The prepared callback is called by hand with null because the shadow does not prepare
        // video on its own.
        assertTrue(video.isPlaying());
        // Idling alone does not bring up the quiz; the seek to 1000 ms below does.
        StandIn.idle(1000);
        assertFalse(has(course, questionFg.class));
        video.seekTo(1_000);
        StandIn.await(() -> has(course, questionFg.class));
        View quiz = shown(course, questionFg.class).getView();
        assertEquals("早上见面说什么？\nA.Good morning!\nB.Good night!\n请选择答案\nA\nB\n", StandIn.texts(quiz));
        // Option A is the right answer, and the quiz then shows its explanation and a done button.
        row(quiz.findViewById(R.id.rcv_option), 0).performClick();
        assertEquals("答对了：早上见面说 Good morning!\n完成\n", StandIn.texts(quiz));
        // Done removes questionFg, which the short idle lets complete before the check.
        quiz.findViewById(R.id.tv_done).performClick();
        StandIn.idle(500);
        assertFalse(has(course, questionFg.class));

        // Playing the free period stored one courseviews row for PeriodID 2 and userid 2.
        JsonObject view = table("courseviews").get(0).getAsJsonObject();
        assertEquals("2", view.get("PeriodID").getAsString());
        assertEquals("2", view.get("userid").getAsString());
    }

    // ------------------------------------------------------------------ moves

    /** Logs the student in, through the section choice, to the home on the practice menu (StFg2). */
    private StMainAc home() {
        LoginAc login = StandIn.openLogin();
        StandIn.signIn(login, "student", "123456");
        SectionAc section = Robolectric.buildActivity(SectionAc.class, StandIn.nextStarted(login)).setup().get();
        // Sure is tapped only after both the section and subject lists have rows.
        StandIn.await(() -> StandIn.hasRows(section.findViewById(R.id.rcv_section))
                && StandIn.hasRows(section.findViewById(R.id.rcv_subject)));
        StandIn.click(section, R.id.tv_sure);
        StMainAc main = Robolectric.buildActivity(StMainAc.class, StandIn.nextStarted(section)).setup().get();
        StFg2 menu = StandIn.fragment(main, StFg2.class);
        // Returning before beanThleft is set would let a test tap the menu before its data has
        // arrived.
        StandIn.await(() -> menu.beanThleft != null);
        return main;
    }

    /** Taps an entry of the practice menu: the screen it starts. */
    private static Intent tap(StMainAc main, int id) {
        StandIn.click(main, id);
        return StandIn.nextStarted(main);
    }

    /**
     * Logs in again on every call, so each market test starts from a fresh home screen.
     */
    private Intent entry(int id) {
        return tap(home(), id);
    }

    /** The self-practice that a started DohwDetail (with title "自主学习") is for. */
    private JsonObject practice(Intent detail) {
        assertEquals(DohwDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("自主学习", detail.getStringExtra("title"));
        // find returns null when no homework row has that hid, and assertNotNull turns that into a
        // failure.
        JsonObject hw = find("homework", "hid", detail.getStringExtra("hid"));
        assertNotNull(hw);
        assertTrue(hw.get("practice").getAsBoolean());
        // tcid 2 is the same id that textbook() and addResult use for the student.
        assertEquals("2", hw.get("tcid").getAsString());
        return hw;
    }

    /**
     * Collects homework rows that have a practice key at all, whatever its value; a missing
     * homework table gives an empty list.
     */
    private List<JsonObject> practices() {
        List<JsonObject> found = new ArrayList<>();
        if (backend.data().has("homework")) {
            for (JsonElement e : backend.data().getAsJsonArray("homework")) {
                if (e.getAsJsonObject().has("practice")) {
                    found.add(e.getAsJsonObject());
                }
            }
        }
        return found;
    }

    private static JsonObject item(JsonObject practice) {
        // Only the first entry of items is looked at.
        return practice.getAsJsonArray("items").get(0).getAsJsonObject();
    }

    /**
     * Joins the work ids without spaces: ids 1 and 2 give List.toString "[1, 2]", returned as
     * "[1,2]".
     */
    private static String workIds(JsonObject practice) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement w : item(practice).getAsJsonArray("workid")) {
            ids.add(w.getAsJsonObject().get("id").getAsInt());
        }
        return ids.toString().replace(" ", "");
    }

    /**
     * Seeds a homework row with the fields practice() checks: practice true, tcid 2, one item
     * carrying the same type, and room 1.
     */
    private void addPractice(String hid, int type, String title, String date) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("id", 1);
        item.addProperty("sid", "");
        item.add("workid", new JsonArray());
        JsonObject hw = new JsonObject();
        hw.addProperty("hid", hid);
        hw.addProperty("tcid", "2");
        hw.addProperty("practice", true);
        hw.addProperty("type", type);
        hw.addProperty("title", title);
        hw.add("items", new JsonArray());
        hw.getAsJsonArray("items").add(item);
        hw.add("roomids", new JsonArray());
        hw.getAsJsonArray("roomids").add("1");
        hw.addProperty("enddate", date);
        hw.addProperty("createdate", date);
        table("homework").add(hw);
    }

    /**
     * Seeds a result for the given hid by user 2, type 0 and id 1, with the given score.
     */
    private void addResult(String hid, int score) {
        JsonObject r = new JsonObject();
        r.addProperty("hid", hid);
        r.addProperty("userid", "2");
        r.addProperty("type", 0);
        r.addProperty("id", "1");
        r.addProperty("workid", String.valueOf(table("results").size() + 1));
        r.addProperty("score", score);
        table("results").add(r);
    }

    /**
     * Creates the table as an empty array when absent, so callers can add to it and later reads
     * see the same array.
     */
    private JsonArray table(String name) {
        if (!backend.data().has(name)) {
            backend.data().add(name, new JsonArray());
        }
        return backend.data().getAsJsonArray(name);
    }

    /**
     * Matches through string(), so JSON numbers and strings compare alike; a null value or a
     * missing key never matches, and the first match wins.
     */
    private JsonObject find(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            if (value != null && value.equals(string(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject student() {
        // The student is found by username, as created by the backend's own data.
        return find("users", "username", "student");
    }

    /** The student's textbook choice. */
    private JsonObject textbook() {
        return find("teacherbooks", "userid", "2");
    }

    private static String string(JsonObject row, String key) {
        // getAsString also gives a JSON number as text; an absent key gives null.
        return row.has(key) ? row.get(key).getAsString() : null;
    }

    /** The market, then the course of that name. */
    private courseAc course(String name) {
        superMarketlistAc market = open(superMarketlistAc.class, entry(R.id.ll_supermarket));
        RecyclerView courses = market.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(courses));
        // Row texts start with the course name and a newline, so a name that is only a prefix of
        // another course's name does not match; without a match nothing is clicked.
        for (int i = 0; i < courses.getAdapter().getItemCount(); i++) {
            if (StandIn.texts(row(courses, i)).startsWith(name + "\n")) {
                row(courses, i).performClick();
                break;
            }
        }
        courseAc course = open(courseAc.class, StandIn.nextStarted(market));
        // Waits until a catalogue tab exists and its list has rows, so callers can read the
        // catalogue at once.
        StandIn.await(() -> has(course, courseIndexfg.class)
                && StandIn.hasRows(shown(course, courseIndexfg.class).getView().findViewById(R.id.rcv_list)));
        return course;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The class check comes first, so a wrong target fails as a clear assertion instead of
        // building another screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * ExeWordAc and superMarketlistAc build their book picker from their version and book lists,
     * which arrive by their own requests after the screen's list.
     */
    private static boolean booksArrived(Activity screen) {
        // Reads the two private fields by name; both must be set before the picker has its version
        // and book lists.
        return ReflectionHelpers.getField(screen, "beanThversion") != null
                && ReflectionHelpers.getField(screen, "beanMateril") != null;
    }

    private static PopupWindow popup() {
        // Reads the latest PopupWindow from the application shadow, so the caller need not know
        // which screen showed it.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The row at position, once its list (e.g. in a popup just shown) is laid out. */
    private static View row(RecyclerView list, int position) {
        // Polls until the holder exists, since a list shown a moment ago may not be laid out yet,
        // then looks it up again for its view.
        StandIn.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity screen, int id) {
        // Assumes the view with that id is a TextView; any other type fails with a cast error.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean has(FragmentActivity screen, Class<? extends Fragment> type) {
        // Looks only at the fragments the manager holds now, so a removed fragment no longer
        // counts.
        return screen.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance);
    }

    /**
     * The fragment of that type last added: courseAc adds a new tab fragment on each load (twice
     * at the start), and only the last one's view stays in the tab area.
     */
    private static <T extends Fragment> T shown(FragmentActivity screen, Class<T> type) {
        // Keeps overwriting last, so the fragment latest in the manager's list wins.
        T last = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                last = type.cast(f);
            }
        }
        // Fails with the missing type's name when no such fragment is present.
        assertNotNull("no " + type.getSimpleName(), last);
        return last;
    }

    /**
     * Depth-first search in child order that returns the first VideoView found, or null when the
     * tree has none.
     */
    private static VideoView findVideo(View view) {
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VideoView found = findVideo(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
