/*
 * Drives the app's unit-test and listening paper screens end to end under Robolectric, from
 * sign-in through StandIn's backend, then checks both what the screens show and what the backend's
 * JSON data holds. Tests build each next activity from the intent the previous screen started
 * (StandIn.nextStarted), so the order of clicks decides which intent comes next. Some helpers
 * drive the UI to a starting screen (teacherHome, studentHome, opens, answering, checks). Others
 * post requests straight to the backend to set up a published or handed-in paper, and result,
 * wrongTopics and row read the stored rows back for assertions. The only state the tests share is
 * the backend field, set again before each test.
 */
package com.gallaria.school.StModular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gallaria.bean.BeanUnitDetail;
import com.gallaria.school.R;
import com.gallaria.school.StModular.unitTest.DoUnitListenAc;
import com.gallaria.school.StModular.unitTest.DomistakeAc;
import com.gallaria.school.StModular.unitTest.DoUnitListenResultAc;
import com.gallaria.school.StModular.unitTest.DoUnitListenResultDelAc;
import com.gallaria.school.StandIn;
import com.gallaria.school.StModular.unitTest.CheckStUnitlistenAc;
import com.gallaria.school.ThModular.CheckCommentAc;
import com.gallaria.school.ThModular.SetChooseAc;
import com.gallaria.school.ThModular.ThMainAc;
import com.gallaria.school.ThModular.unitTest.CheckUnitlistenbytime;
import com.gallaria.school.ThModular.unitTest.CheckUnitlistendelAc;
import com.gallaria.school.ThModular.unitTest.CheckUnitsubbyStuAc;
import com.gallaria.school.ThModular.unitTest.SetListenTest;
import com.gallaria.school.ThModular.unitTest.SetPreviewUnitAc;
import com.gallaria.school.ThModular.unitTest.SetunitTestAc;
import com.gallaria.school.ThModular.unitTest.SetunitTestDelAc;
import com.gallaria.school.getSet.LoginAc;
import com.gallaria.school.getSet.SectionAc;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import standin.Backend;

/**
 * Unit-test and listening papers: the teacher picks, previews
 * and assigns papers, students answer and hand them in, the teacher checks, marks and comments;
 * each driven from the login against the stand-in, with the paper seeded in stubs/standin/seed.json.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaperJobsTest {
    /**
     * Backend whose data() holds the JSON tables the assertions read (users, homework, results,
     * papers, wrongtopics, sjerrors); it is taken again in setUp for every test.
     */
    private Backend backend;

    @Before
    public void setUp() throws IOException {
        // The backend reference is taken first and StandIn.freshStart is called next, so each
        // test's own setup starts from freshStart's state.
        backend = StandIn.backend();
        StandIn.freshStart();
    }

    @After
    public void tearDown() {
        // JUnit runs this after each test, including one that failed, so StandIn.tidyUp is reached
        // even when an assertion throws.
        StandIn.tidyUp();
    }

    // ------------------------------------------------------------------ unit-test papers

    @Test
    public void teacherPreviewsAUnitTestPaperAndAssignsIt() {
        // Covers picking the one seeded unit-test paper, previewing it question by question,
        // choosing it and publishing it to a class.
        ThMainAc home = teacherHome();
        StandIn.click(home, R.id.ll_unit);
        // The controller is kept so the picker can be paused and resumed later; that resume is how
        // its list shows the choice made on the preview screen.
        ActivityController<SetunitTestAc> picker = Robolectric.buildActivity(SetunitTestAc.class, StandIn.nextStarted(home)).setup();
        SetunitTestAc papers = picker.get();
        RecyclerView list = papers.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(list));
        assertEquals(1, list.getAdapter().getItemCount());
        // A row's texts are joined with a newline after each one, so the title, the details link
        // and the '选入' button give this string.
        assertEquals("Unit 1 单元测试\n查看详情\n选入\n", StandIn.texts(row(list, 0)));

        // Question by question, then chosen from the preview.
        tap(row(list, 0).findViewById(R.id.ll_unit_detail));
        SetunitTestDelAc paper = Robolectric.buildActivity(SetunitTestDelAc.class, StandIn.nextStarted(papers)).setup().get();
        ViewPager pages = paper.findViewById(R.id.ns_vpg);
        // Four pages, one per question: the choice, true/false, blank and essay, which later tests
        // see as questions 101 to 104.
        StandIn.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4);
        assertTrue(StandIn.texts(page(pages, 0)).contains("—Good morning, Alice! —______\n正确答案：B\n"));
        StandIn.click(paper, R.id.tv_next);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(StandIn.texts(page(pages, 1)).contains("\"Hello\" 是打招呼用语。\n正确答案：正确\n"));
        // Choosing from the preview and going back turns the paper's row from '选入' to '移除' once
        // the picker resumes.
        StandIn.click(paper, R.id.tv_choose);
        StandIn.click(paper, R.id.iv_back);
        picker.pause().resume();
        StandIn.await(() -> rowText(list, 0).endsWith("移除\n"));

        StandIn.click(papers, R.id.tv_sure);
        // The half-second idle lets the looper settle after tv_sure before the home is used again.
        StandIn.idle(500);
        StandIn.click(home, R.id.tv_set);
        SetPreviewUnitAc preview = Robolectric.buildActivity(SetPreviewUnitAc.class, StandIn.nextStarted(home)).setup().get();
        assertTrue(StandIn.texts(preview).contains("Unit 1 单元测试\n"));
        assertTrue(StandIn.texts(preview).contains("共1份试卷，预计用时10分钟"));
        StandIn.click(preview, R.id.ll_next);
        Intent choose = StandIn.nextStarted(preview);
        assertEquals(SetChooseAc.class.getName(), choose.getComponent().getClassName());
        // Type "9" marks the unit-test paper and the listening paper below carries "10"; this
        // paper has an essay and reports subjectiveExistence true, while the listening paper
        // reports false.
        assertEquals("9", choose.getStringExtra("type"));
        assertTrue(choose.getBooleanExtra("subjectiveExistence", false));
        // The homework row already exists in the backend before any class is chosen; its first
        // item lists paper id 1, the seeded paper.
        JsonObject hw = homework(choose.getStringExtra("hid"));
        assertEquals(9, hw.get("type").getAsInt());
        assertEquals(1, hw.getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("workid").get(0)
                .getAsJsonObject().get("id").getAsInt());

        SetChooseAc publish = Robolectric.buildActivity(SetChooseAc.class, choose).setup().get();
        assertTrue(StandIn.texts(publish).contains("评分方式"));
        RecyclerView classes = publish.findViewById(R.id.rcv_cls);
        StandIn.await(() -> StandIn.hasRows(classes));
        // The first class row is selected and ll_next is pressed; the toast is awaited before the
        // stored row is checked.
        row(classes, 0).findViewById(R.id.ll_parent).performClick();
        StandIn.click(publish, R.id.ll_next);
        StandIn.awaitToast("发布成功");
        // Publishing sets released and stores marktype "2", the same marking mode the student
        // tests pass to published.
        assertTrue(hw.get("released").getAsBoolean());
        assertEquals("2", hw.get("marktype").getAsString());
    }

    // ------------------------------------------------------------------ error report

    @Test
    public void teacherReportsAnErrorInAQuestion() {
        // Reports a wrong answer on the first question of the previewed paper, then checks the row
        // appended to sjerrors.
        ThMainAc home = teacherHome();
        StandIn.click(home, R.id.ll_unit);
        SetunitTestAc papers = Robolectric.buildActivity(SetunitTestAc.class, StandIn.nextStarted(home)).setup().get();
        RecyclerView list = papers.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(list));
        tap(row(list, 0).findViewById(R.id.ll_unit_detail));
        SetunitTestDelAc paper = Robolectric.buildActivity(SetunitTestDelAc.class, StandIn.nextStarted(papers)).setup().get();
        ViewPager pages = paper.findViewById(R.id.ns_vpg);
        StandIn.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4);
        // sjerrors may not exist yet, in which case the count before is 0; the new report is then
        // expected at index before.
        int before = backend.data().has("sjerrors") ? backend.data().getAsJsonArray("sjerrors").size() : 0;

        press(page(pages, 0).findViewById(R.id.tv_mistake));
        // The report form is a PopupWindow, found as the application's latest popup.
        PopupWindow report = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView types = report.getContentView().findViewById(R.id.rcv_type);
        // Row 1 of the type list is awaited by its text, so the click lands on '答案不正确' only after
        // the types have loaded.
        StandIn.await(() -> rowText(types, 1).equals("答案不正确\n"));
        row(types, 1).findViewById(R.id.tv_content).performClick();
        ((EditText) report.getContentView().findViewById(R.id.et_content)).setText("选项B后多了句号");
        report.getContentView().findViewById(R.id.tv_sure).performClick();
        StandIn.awaitToast("感谢您的反馈");
        assertFalse(report.isShowing());
        JsonArray errors = backend.data().getAsJsonArray("sjerrors");
        assertEquals(before + 1, errors.size());
        JsonObject error = errors.get(before).getAsJsonObject();
        // tmid 101 is the first page's question, the one whose tv_mistake was pressed.
        assertEquals("101", error.get("tmid").getAsString());
        assertEquals("答案不正确", error.get("typename").getAsString());
        assertEquals("选项B后多了句号", error.get("remark").getAsString());
    }

    // ------------------------------------------------------------------ listening papers

    @Test
    public void teacherPicksAListeningPaperOfTheBoundAreaTriesAndAssignsIt() {
        // The teacher's exam area is written straight into the users row (province 44, section 2),
        // the same values the binding test stores through the popup, so the listening list opens
        // already filtered.
        bind(row("users", "username", "teacher"), "44", "2", "初中");
        ThMainAc home = teacherHome();
        StandIn.click(home, R.id.ll_listening);
        SetListenTest papers = Robolectric.buildActivity(SetListenTest.class, StandIn.nextStarted(home)).setup().get();
        assertEquals("广东省初中", ((TextView) papers.findViewById(R.id.tv_area)).getText().toString());
        RecyclerView list = papers.findViewById(R.id.rcv_list);
        StandIn.await(() -> rowText(list, 0).equals("听力练习一\n查看详情\n选入\n"));
        row(list, 0).findViewById(R.id.tv_choose).performClick();
        StandIn.click(papers, R.id.tv_sure);
        StandIn.idle(500);

        // Tried as a student first, then reviewed and assigned.
        StandIn.click(home, R.id.tv_experience_right);
        // The trial screen is built from the intent the home started and lists the chosen
        // listening paper as a task.
        DohwDetail trial = Robolectric.buildActivity(DohwDetail.class, StandIn.nextStarted(home)).setup().get();
        RecyclerView trialItems = trial.findViewById(R.id.rcv_list);
        StandIn.await(() -> rowText(trialItems, 0).contains("听力练习一"));
        // The trial runs against a homework that is still unreleased.
        assertFalse(homework(trial.getIntent().getStringExtra("hid")).get("released").getAsBoolean());
        tap(row(trialItems, 0).findViewById(R.id.ll_parent));
        DoUnitListenAc trying = Robolectric.buildActivity(DoUnitListenAc.class, StandIn.nextStarted(trial)).setup().get();
        StandIn.await(() -> StandIn.texts(trying).contains("What time does Bob get up?"));

        StandIn.click(home, R.id.tv_set_right);
        SetPreviewUnitAc preview = Robolectric.buildActivity(SetPreviewUnitAc.class, StandIn.nextStarted(home)).setup().get();
        assertTrue(StandIn.texts(preview).contains("听力练习一\n"));
        assertTrue(StandIn.texts(preview).contains("共1份试卷，预计用时8分钟"));
        StandIn.click(preview, R.id.ll_next);
        Intent choose = StandIn.nextStarted(preview);
        // Listening papers carry type "10" and no subjective question, the reverse of the
        // unit-test case.
        assertEquals("10", choose.getStringExtra("type"));
        assertFalse(choose.getBooleanExtra("subjectiveExistence", true));
        JsonObject item = homework(choose.getStringExtra("hid")).getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(10, item.get("type").getAsInt());
        assertEquals("听力练习一", item.getAsJsonArray("workid").get(0).getAsJsonObject().get("typename").getAsString());
    }

    // ------------------------------------------------------------------ exam binding

    @Test
    public void teacherBindsProvinceAndSectionThenSeesItsListeningPapers() {
        // The teacher row is fetched up front and asserted after the popup choice; the test
        // expects provinceid and sectionId on it to be set by then.
        JsonObject teacher = row("users", "username", "teacher");
        ThMainAc home = teacherHome();
        StandIn.click(home, R.id.ll_listening);
        SetListenTest papers = Robolectric.buildActivity(SetListenTest.class, StandIn.nextStarted(home)).setup().get();
        // With no area bound, the list is empty and the screen shows '暂无试卷'.
        StandIn.awaitToast("暂无试卷");
        StandIn.click(papers, R.id.ll_area);
        PopupWindow area = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView provinces = area.getContentView().findViewById(R.id.rcv_version);
        // Row 1 is awaited only to know the province list has loaded; row 0 is the one clicked,
        // giving province 44 and the '广东省' asserted below.
        StandIn.await(() -> rowText(provinces, 1).equals("江苏省\n"));
        row(provinces, 0).performClick();
        RecyclerView sections = area.getContentView().findViewById(R.id.rcv_list);
        StandIn.await(() -> rowText(sections, 1).equals("初中\n"));
        // Section row 1, '初中', stores sectionId 2 and reloads the list, which now holds the
        // listening paper.
        row(sections, 1).performClick();
        RecyclerView list = papers.findViewById(R.id.rcv_list);
        StandIn.await(() -> rowText(list, 0).startsWith("听力练习一\n"));
        assertEquals("广东省初中", ((TextView) papers.findViewById(R.id.tv_area)).getText().toString());
        assertEquals("44", teacher.get("provinceid").getAsString());
        assertEquals("2", teacher.get("sectionId").getAsString());
    }

    // ------------------------------------------------------------------ answering a paper

    @Test
    public void studentAnswersSavesResumesAndHandsInAPaper() {
        // Paper 1 is published as a unit test (examtype 9) with marktype 2; in this mode the
        // answering screen offers the student a score box for the essay.
        String hid = published("1", "9", "2", "单元测试");
        DohwDetail detail = opens(studentHome(), hid);
        RecyclerView items = detail.findViewById(R.id.rcv_list);
        StandIn.await(() -> rowText(items, 0).contains("Unit 1 单元测试"));
        // The first attempt's screen is built from the task row; a second one is built later from
        // the same detail screen to show that the saved answers come back.
        ActivityController<DoUnitListenAc> first = answering(detail);
        DoUnitListenAc answer = first.get();
        ViewPager pages = answer.findViewById(R.id.ns_vpg);

        // A choice submitted on its own is graded at once; true/false chosen and marked.
        option(page(pages, 0), 1).findViewById(R.id.tv_option).performClick();
        // Option 1 is B; submitting that single question grades it at once for its full 5 points.
        press(page(pages, 0).findViewById(R.id.tv_submit));
        StandIn.await(() -> StandIn.texts(page(pages, 0)).contains("得分：5分"));
        StandIn.click(answer, R.id.rl_next);
        option(page(pages, 1), 1).findViewById(R.id.tv_option).performClick();
        // ll_sign marks the true/false question; the save later stores tmstatus 2 for question
        // 102.
        press(page(pages, 1).findViewById(R.id.ll_sign));
        StandIn.click(answer, R.id.rl_next);
        ((EditText) option(page(pages, 2), 0).findViewById(R.id.et_fill_content)).setText("Morning");
        // The subjective answer submitted alone, then self-scored.
        StandIn.click(answer, R.id.rl_next);
        View essay = page(pages, 3);
        EditText written = option(essay, 0).findViewById(R.id.et_etSubjective);
        // A touch-down is sent to the essay box before its text is set, as a finger would before
        // typing.
        written.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        written.setText("Good morning, Miss Wang!");
        press(essay.findViewById(R.id.tv_submit));
        // The self-score controls appear only after the essay is submitted, so the test waits for
        // tv_upscore to become visible.
        StandIn.await(() -> essay.findViewById(R.id.tv_upscore).getVisibility() == View.VISIBLE);
        ((EditText) essay.findViewById(R.id.et_stutmscore)).setText("8");
        press(essay.findViewById(R.id.tv_upscore));
        StandIn.await(() -> StandIn.texts(essay).contains("8分"));
        // The self-score is already stored on question 104 before the paper is saved.
        assertEquals("8", result(hid, "1").getAsJsonObject("answers").getAsJsonObject("104").get("stutmscore").getAsString());

        // Save and leave.
        StandIn.click(answer, R.id.tv_choose);
        StandIn.awaitToast("保存成功");
        JsonObject sheet = result(hid, "1");
        // Saving leaves the sheet unsubmitted but stores every answer given so far, including the
        // blank that was never submitted on its own.
        assertFalse(sheet.get("submitted").getAsBoolean());
        assertEquals(2, sheet.getAsJsonObject("answers").getAsJsonObject("102").get("tmstatus").getAsInt());
        assertEquals("Good morning, Miss Wang!", sheet.getAsJsonObject("answers").getAsJsonObject("104")
                .getAsJsonArray("stuanswers").get(0).getAsString());

        // Resumed with the saved answers, then handed in from the last question.
        DoUnitListenAc again = answering(detail).get();
        ViewPager resumed = again.findViewById(R.id.ns_vpg);
        // The answer card jumps to the last question; the marked one shows orange.
        StandIn.click(again, R.id.ll_answer_card);
        // The answer card is the latest popup; each row holds the section name and the question's
        // number within that section.
        RecyclerView card = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rcv_list);
        StandIn.await(() -> rowText(card, 3).equals("书面表达\n1\n"));
        assertEquals(Color.WHITE, ((TextView) row(card, 1).findViewById(R.id.tv_position)).getCurrentTextColor());
        row(card, 3).findViewById(R.id.iv_bg).performClick();
        // Clicking row 3's background jumps the pager straight to the essay page.
        assertEquals(3, resumed.getCurrentItem());
        StandIn.idle(500);
        // The blank's text comes back from the save even though it was never submitted.
        assertEquals("Morning", ((EditText) option(page(resumed, 2), 0).findViewById(R.id.et_fill_content)).getText().toString());
        StandIn.click(again, R.id.rl_next);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // On the last question rl_next raises a confirm dialog; its negative button hands the
        // paper in, which starts the result screen.
        Intent done = StandIn.nextStarted(again);
        DoUnitListenResultAc result = Robolectric.buildActivity(DoUnitListenResultAc.class, done).setup().get();
        // The screen shows 23 of 25 points while the sheet stores the percentage: 23 / 25 * 100 =
        // 92. Of the 23, the choice gives 5 and the essay 8, so 10 come from the true/false and
        // blank together.
        assertEquals("23/", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("25分", ((TextView) result.findViewById(R.id.tv_unit)).getText().toString());
        assertEquals(92, result(hid, "1").get("score").getAsInt());
        assertTrue(result(hid, "1").get("submitted").getAsBoolean());

        // Review of one question.
        RecyclerView sections = result.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(sections));
        assertEquals("第1大题:单项选择\n5\n第1题\n分\n", rowText(sections, 0));
        RecyclerView pies = row(sections, 0).findViewById(R.id.rcv_tm_score);
        StandIn.await(() -> StandIn.hasRows(pies));
        // Each question in a section has a pie; clicking the first one opens the review at that
        // question's page.
        row(pies, 0).findViewById(R.id.ap_view).performClick();
        DoUnitListenResultDelAc review = Robolectric.buildActivity(DoUnitListenResultDelAc.class, StandIn.nextStarted(result)).setup().get();
        ViewPager reviewed = review.findViewById(R.id.ns_vpg);
        assertEquals(0, reviewed.getCurrentItem());
        assertTrue(StandIn.texts(page(reviewed, 0)).contains("正确答案：B\n你的答案：B\n得分：5分\n"));
    }

    /**
     * Paper 4's question 201 has the key A,C; choosing only option 0 (A) scores 0, so a partly
     * right multiple choice earns no points.
     */
    @Test
    public void aWrongAnswerIsGradedWrong() {
        String hid = published("4", "9", "2", "词汇小测");
        DoUnitListenAc answer = answering(opens(studentHome(), hid)).get();
        View question = page(answer.findViewById(R.id.ns_vpg), 0);
        option(question, 0).findViewById(R.id.tv_option).performClick();
        press(question.findViewById(R.id.tv_submit));
        StandIn.await(() -> StandIn.texts(question).contains("得分：0分"));
        assertTrue(StandIn.texts(question).contains("正确答案：A,C\n你的答案：A\n"));
        assertEquals("0", result(hid, "4").getAsJsonObject("answers").getAsJsonObject("201").get("stutmscore").getAsString());
    }

    @Test
    public void leavingBeforeAnAnswersGradeArrives() {
        String hid = published("4", "9", "2", "词汇小测");
        // The controller is kept so the screen can be torn down while the grading request is still
        // unanswered.
        ActivityController<DoUnitListenAc> paper = answering(opens(studentHome(), hid));
        View question = page(paper.get().findViewById(R.id.ns_vpg), 0);
        option(question, 0).findViewById(R.id.tv_option).performClick();
        // The stand-in answers no request while it is held.
        synchronized (backend) {
            // Submitting and destroying both happen while the backend is held, so the grade can
            // only arrive after the activity is gone.
            press(question.findViewById(R.id.tv_submit));
            paper.pause().stop().destroy();
        }
        // mData is the answering screen's sheet, read by reflection from the destroyed activity.
        BeanUnitDetail sheet = ReflectionHelpers.getField(paper.get(), "mData");
        // Once the lock is released, the reply marks the question submitted on that sheet, and the
        // backend keeps the 0 score.
        StandIn.await(() -> sheet.getStlist().get(0).getTmlist().get(0).issubmit());
        assertEquals("0", result(hid, "4").getAsJsonObject("answers").getAsJsonObject("201").get("stutmscore").getAsString());
    }

    @Test
    public void aQuestionsAudioStoppedByTurningThePagePlaysAgainOnReturn() {
        // Before publishing, the seeded paper 1 gets an audio link on its first question, so the
        // answering screen's first page has audio to play.
        for (JsonElement paper : backend.data().getAsJsonArray("papers")) {
            if (paper.getAsJsonObject().get("id").getAsInt() == 1) {
                paper.getAsJsonObject().getAsJsonArray("stlist").get(0).getAsJsonObject().getAsJsonArray("tmlist").get(0)
                        .getAsJsonObject().addProperty("tmvoice", "{host}/audio/read.mp3");
            }
        }
        // ShadowMediaPlayer needs media info for a data source; every source here gets a 10,000 ms
        // duration and a 0 ms preparation delay, so preparing finishes without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        String hid = published("1", "9", "2", "单元测试");
        ViewPager pages = answering(opens(studentHome(), hid)).get().findViewById(R.id.ns_vpg);
        // The MediaPlayer is read from the first page fragment's field mp, the player the play
        // button drives.
        MediaPlayer player = ReflectionHelpers.getField(pages.getAdapter().instantiateItem(pages, 0), "mp");
        press(page(pages, 0).findViewById(R.id.iv_play));
        assertTrue(player.isPlaying());
        // Moving to page 1 and running the looper for 100 ms stops the first page's player.
        pages.setCurrentItem(1);
        StandIn.idle(100);
        assertFalse(player.isPlaying());
        pages.setCurrentItem(0);
        // Back on page 0, the same player starts again from the play button.
        press(page(pages, 0).findViewById(R.id.iv_play));
        assertTrue(player.isPlaying());
    }

    @Test
    public void theBackKeyAsksFirstAndSaveAndExitSavesThePaper() {
        String hid = published("1", "9", "2", "单元测试");
        DoUnitListenAc answer = answering(opens(studentHome(), hid)).get();
        option(page(answer.findViewById(R.id.ns_vpg), 0), 1).findViewById(R.id.tv_option).performClick();

        // The phone's Back key asks over the paper, which stays open until the student chooses.
        StandIn.pressBack(answer);
        // The dialog comes from the Back key; the screen does not finish until a button is
        // pressed.
        AlertDialog out = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(out.isShowing());
        assertFalse(answer.isFinishing());
        // The positive button saves and exits: the save toast shows, the activity finishes, and B
        // is stored for question 101.
        out.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.awaitToast("保存成功");
        assertTrue(answer.isFinishing());
        assertEquals("B", result(hid, "1").getAsJsonObject("answers").getAsJsonObject("101")
                .getAsJsonArray("stuanswers").get(0).getAsString());
    }

    // ------------------------------------------------------------------ wrong-question book

    @Test
    public void studentKeepsAQuestionInTheWrongQuestionBookPractisesAndRemovesIt() {
        String hid = published("4", "9", "2", "词汇小测");
        StMainAc home = studentHome();
        DoUnitListenAc answer = answering(opens(home, hid)).get();
        View question = page(answer.findViewById(R.id.ns_vpg), 0);
        // Option 1 is B, wrong against the key A,C; it scores 0 and tv_join_mistake is then
        // pressed.
        option(question, 1).findViewById(R.id.tv_option).performClick();
        press(question.findViewById(R.id.tv_submit));
        StandIn.await(() -> StandIn.texts(question).contains("得分：0分"));
        press(question.findViewById(R.id.tv_join_mistake));
        StandIn.await(() -> StandIn.texts(question).contains("已加入错题本"));
        // wrongTopics keeps only user 2's rows, so index 0 is this student's kept question.
        assertEquals("201", wrongTopics().get(0).getAsJsonObject().get("tmid").getAsString());

        // ll_tab3 switches the student home to the tab that holds the wrong-question book.
        StandIn.click(home, R.id.ll_tab3);
        StandIn.click(home, R.id.ll_mistake);
        DomistakeAc book = Robolectric.buildActivity(DomistakeAc.class, StandIn.nextStarted(home)).setup().get();
        RecyclerView list = book.findViewById(R.id.rcv_list);
        StandIn.await(() -> rowText(list, 0).contains("哪些是问候语？"));
        assertEquals("共1道题", ((TextView) book.findViewById(R.id.tv_sum)).getText().toString());
        // Practised: answered again and checked against the key, on the phone alone.
        RecyclerView options = row(list, 0).findViewById(R.id.rcv_student_answer);
        StandIn.await(() -> StandIn.hasRows(options));
        // Options 0 and 2 (A and C) match the key, so after tv_submit both the key and the answer
        // read A,C.
        cell(options, 0).findViewById(R.id.tv_option).performClick();
        cell(options, 2).findViewById(R.id.tv_option).performClick();
        row(list, 0).findViewById(R.id.tv_submit).performClick();
        StandIn.await(() -> rowText(list, 0).contains("正确答案：A,C\n") && rowText(list, 0).contains("你的答案：A,C\n"));

        // 取消 closes only the dialog: the book stays open with the question kept.
        row(list, 0).findViewById(R.id.ll_mistake_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After cancelling, both the list and the stored rows still hold the one question.
        StandIn.idle(500);
        assertFalse(book.isFinishing());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, wrongTopics().size());

        // The second removal is confirmed with the positive button; the row leaves the list and
        // the stored row is deleted.
        row(list, 0).findViewById(R.id.ll_mistake_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, wrongTopics().size());
    }

    // ------------------------------------------------------------------ class results

    @Test
    public void teacherChecksTheClassMarksTheEssayAndCommentsOnABand() {
        // Paper 1 is published with marktype 1 and handed in, so the essay waits for the teacher;
        // the average reads '待批阅' until it is marked, even though the sheet was posted with 8 for
        // it.
        String hid = handedIn(published("1", "9", "1", "单元测试"));
        CheckUnitlistenbytime check = checks(hid);
        assertTrue(StandIn.texts(check).contains("平均分：待批阅/25"));
        // One hand-in out of one in class 1.
        assertEquals("1/1", ((TextView) check.findViewById(R.id.tv_num)).getText().toString());
        RecyclerView sections = check.findViewById(R.id.rcv_list);
        assertEquals("第1大题:单项选择\n5.00\n第1题\n分\n", rowText(sections, 0));
        // The essay's section is row 3; scrolling there lets RecyclerView lay the row out so cell
        // can find it.
        sections.scrollToPosition(3);
        View essay = cell(sections, 3);
        assertEquals("第4大题:书面表达\n待批阅\n第1题\n", StandIn.texts(essay));

        // Every answer to the essay, then marked with a remark.
        cell(essay.findViewById(R.id.rcv_tm_score), 0).findViewById(R.id.ap_view).performClick();
        CheckUnitlistendelAc answers = Robolectric.buildActivity(CheckUnitlistendelAc.class, StandIn.nextStarted(check)).setup().get();
        RecyclerView students = answers.findViewById(R.id.rcv_list);
        // Row 1 holds the student's essay answer, still shown as awaiting marking.
        StandIn.await(() -> rowText(students, 1).contains("待批阅"));
        assertTrue(rowText(students, 1).contains("Good morning, Miss Wang!"));
        StandIn.click(answers, R.id.tv_seeanswer);
        CheckUnitsubbyStuAc mark = Robolectric.buildActivity(CheckUnitsubbyStuAc.class, StandIn.nextStarted(answers)).setup().get();
        StandIn.type(mark, R.id.et_score, "8");
        StandIn.type(mark, R.id.et_remarks, "句子完整");
        // tv_next submits the mark of 8 and the remark, which are stored on question 104 as
        // stutmscore and annotation.
        StandIn.click(mark, R.id.tv_next);
        StandIn.awaitToast("批阅成功");
        JsonObject essayAnswer = result(hid, "1").getAsJsonObject("answers").getAsJsonObject("104");
        assertEquals("8", essayAnswer.get("stutmscore").getAsString());
        assertEquals("句子完整", essayAnswer.get("annotation").getAsString());
        // Once marked, the average becomes 18 of 25: 5 from the choice, 8 from the essay, and the
        // other 5 from the true/false and blank.
        StandIn.await(() -> StandIn.texts(check).contains("平均分：18/25"));

        // A comment for the students scoring 60-80 %.
        StandIn.click(check, R.id.ll_comment);
        CheckCommentAc comment = Robolectric.buildActivity(CheckCommentAc.class, StandIn.nextStarted(check)).setup().get();
        RecyclerView bands = comment.findViewById(R.id.rcv_rate);
        // Band 1 covers 60-80 %, and the student's 18 / 25 = 72 % falls in it, so 李明 is listed.
        cell(bands, 1).findViewById(R.id.tv_rate).performClick();
        RecyclerView who = comment.findViewById(R.id.rcv_stu);
        StandIn.await(() -> rowText(who, 0).contains("李明"));
        StandIn.type(comment, R.id.et_comment, "书写认真，继续保持！");
        StandIn.click(comment, R.id.tv_sure);
        StandIn.awaitToast("评价成功！");
        // The comment is stored on the student's result row for paper 1.
        assertEquals("书写认真，继续保持！", result(hid, "1").get("comment").getAsString());
    }

    @Test
    public void anEmptyCommentIsRefused() {
        String hid = handedIn(published("1", "9", "1", "单元测试"));
        CheckUnitlistenbytime check = checks(hid);
        StandIn.click(check, R.id.ll_comment);
        CheckCommentAc comment = Robolectric.buildActivity(CheckCommentAc.class, StandIn.nextStarted(check)).setup().get();
        StandIn.await(() -> StandIn.hasRows(comment.findViewById(R.id.rcv_rate)));
        // Pressing tv_sure with the comment box untouched is refused with a toast, and the stored
        // comment stays the empty string.
        StandIn.click(comment, R.id.tv_sure);
        StandIn.awaitToast("评语不能为空");
        assertEquals("", result(hid, "1").get("comment").getAsString());
    }

    // ------------------------------------------------------------------ one student's papers

    @Test
    public void teacherSeesOneStudentsPaperAndCommentsOnIt() {
        // Handed in under marktype 2, the sheet's 8 for the essay counts at once, so this
        // student's score reads 18 of 25 with no teacher marking step.
        String hid = handedIn(published("1", "9", "2", "单元测试"));
        CheckUnitlistenbytime check = checks(hid);
        // rl_tab1 switches the check screen to its per-student list.
        StandIn.click(check, R.id.rl_tab1);
        RecyclerView students = check.findViewById(R.id.rcv_list);
        StandIn.await(() -> rowText(students, 0).contains("李明"));
        tap(row(students, 0).findViewById(R.id.ll_parent));
        CheckStUnitlistenAc sheet = Robolectric.buildActivity(CheckStUnitlistenAc.class, StandIn.nextStarted(check)).setup().get();
        StandIn.await(() -> "18/".equals(((TextView) sheet.findViewById(R.id.tv_score)).getText().toString()));
        assertEquals("25分", ((TextView) sheet.findViewById(R.id.tv_unit)).getText().toString());
        assertEquals("Unit 1 单元测试", ((TextView) sheet.findViewById(R.id.tv_sj_title)).getText().toString());

        // tv_evalu opens the comment popup, which is awaited until the application has one.
        StandIn.click(sheet, R.id.tv_evalu);
        StandIn.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_comment)).setText("听力部分再细心些");
        pop.findViewById(R.id.tv_sure).performClick();
        StandIn.await(() -> StandIn.texts(sheet).contains("听力部分再细心些"));
        assertEquals("听力部分再细心些", result(hid, "1").get("comment").getAsString());
    }

    // ------------------------------------------------------------------ moves

    /**
     * A paper homework set and published to the student's class as SetPreviewUnitAc and SetChooseAc
     * would (teacherPreviewsAUnitTestPaperAndAssignsIt drives those screens): its hid.
     */
    private static String published(String sjids, String examtype, String marktype, String title) {
        // SetExamPractice creates the homework for the listed paper ids as teacher 1 and answers
        // with its hid.
        JsonObject set = call("/webapi/tchw/SetExamPractice?sjids=" + sjids + "&teacherid=1&examtype=" + examtype, "");
        String hid = set.get("hid").getAsString();
        // The end date is two days after now in the 'yyyy-MM-dd HH:mm' form, so the deadline stays
        // ahead of the test's run.
        String end = LocalDateTime.now().plusDays(2).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        // updatehomework assigns the homework to class 1 (roomids=1) with an empty publicdate; the
        // end date and title are form-encoded, turning the date's space into '+' and its colon
        // into '%3A'.
        JsonObject done = call("/plus/EngLish_TS.aspx", "a=updatehomework&hid=" + hid + "&roomids=1&enddate=" + encode(end)
                + "&publicdate=&customtitle=" + encode(title) + "&type=" + examtype + "&marktype=" + marktype);
        assertTrue(done.get("result").getAsBoolean());
        return hid;
    }

    /**
     * The student hands the paper 1 of homework hid in as DoUnitListenAc would
     * (studentAnswersSavesResumesAndHandsInAPaper drives that screen): the choice right, true/false
     * wrong, the blank right, the essay written; its hid.
     */
    private static String handedIn(String hid) {
        // One entry per big question (stid 11-14), each holding one question (tmid 101-104) with
        // its tmtype, tmstatus 1 and the answer given. The first three carry stutmscore '-1' and
        // issubmit false; the essay carries '8' and issubmit true.
        String sheet = "{\"sjid\":\"1\",\"stlist\":["
                + "{\"stid\":\"11\",\"tmlist\":[{\"tmid\":\"101\",\"tmtype\":\"2\",\"tmstatus\":1,\"stutmscore\":\"-1\",\"issubmit\":false,\"stuanswers\":[\"B\"]}]},"
                + "{\"stid\":\"12\",\"tmlist\":[{\"tmid\":\"102\",\"tmtype\":\"4\",\"tmstatus\":1,\"stutmscore\":\"-1\",\"issubmit\":false,\"stuanswers\":[\"0\"]}]},"
                + "{\"stid\":\"13\",\"tmlist\":[{\"tmid\":\"103\",\"tmtype\":\"5\",\"tmstatus\":1,\"stutmscore\":\"-1\",\"issubmit\":false,\"stuanswers\":[\"morning\"]}]},"
                + "{\"stid\":\"14\",\"tmlist\":[{\"tmid\":\"104\",\"tmtype\":\"1\",\"tmstatus\":1,\"stutmscore\":\"8\",\"issubmit\":true,\"stuanswers\":[\"Good morning, Miss Wang!\"]}]}]}";
        // Posted as user 2, the user result() reads back, with issubmit=1 so the sheet is handed
        // in and not only saved; the sheet travels form-encoded in answerjson.
        JsonObject done = call("/webapi/stuhw/SaveSJAnswer", "userid=2&submittype=0&issubmit=1&hid=" + hid + "&answerjson=" + encode(sheet));
        assertTrue(done.get("result").getAsBoolean());
        return hid;
    }

    /** The teacher opens homework hid of class 1 from the check tab. */
    private static CheckUnitlistenbytime checks(String hid) {
        // Signs in afresh as the teacher instead of reusing a home, and returns only once the
        // check screen's list has rows.
        LoginAc login = StandIn.openLogin();
        StandIn.signIn(login, "teacher", "123456");
        ThMainAc main = Robolectric.buildActivity(ThMainAc.class, StandIn.nextStarted(login)).setup().get();
        StandIn.click(main, R.id.ll_tab1);
        RecyclerView days = main.findViewById(R.id.rcv_hwork);
        // The homework list is grouped by row; row 0's inner rcv_hw lists its homework, and cell 0
        // is the one opened.
        StandIn.await(() -> !rowText(days, 0).isEmpty());
        RecyclerView homework = row(days, 0).findViewById(R.id.rcv_hw);
        tap(cell(homework, 0).findViewById(R.id.ll_parent));
        Intent open = StandIn.nextStarted(main);
        // Other started intents can sit ahead of the check screen's, so intents are taken in order
        // until one names CheckUnitlistenbytime.
        while (!CheckUnitlistenbytime.class.getName().equals(open.getComponent().getClassName())) {
            open = StandIn.nextStarted(main);
        }
        // The opened homework must be the one just published.
        assertEquals(hid, open.getStringExtra("hid"));
        CheckUnitlistenbytime check = Robolectric.buildActivity(CheckUnitlistenbytime.class, open).setup().get();
        StandIn.await(() -> StandIn.hasRows(check.findViewById(R.id.rcv_list)));
        return check;
    }

    /** The student signs in, keeps the section and subject and reaches the home. */
    private static StMainAc studentHome() {
        LoginAc login = StandIn.openLogin();
        StandIn.signIn(login, "student", "123456");
        SectionAc section = Robolectric.buildActivity(SectionAc.class, StandIn.nextStarted(login)).setup().get();
        RecyclerView sections = section.findViewById(R.id.rcv_section);
        RecyclerView subjects = section.findViewById(R.id.rcv_subject);
        StandIn.await(() -> StandIn.hasRows(sections) && StandIn.hasRows(subjects));
        // Section row 1 and subject row 0 are picked before tv_sure; the main screen is then built
        // from the intent SectionAc starts.
        row(sections, 1).performClick();
        row(subjects, 0).performClick();
        StandIn.click(section, R.id.tv_sure);
        return Robolectric.buildActivity(StMainAc.class, StandIn.nextStarted(section)).setup().get();
    }

    /** Opens homework hid, the newest, from the home's homework list. */
    private static DohwDetail opens(StMainAc main, String hid) {
        // The homework list lives in the home's StFg0 fragment; row 0 is taken to be the newest
        // homework, and its hid is checked.
        RecyclerView list = StandIn.fragment(main, StFg0.class).getView().findViewById(R.id.rcv_list);
        StandIn.await(() -> !rowText(list, 0).isEmpty());
        tap(row(list, 0).findViewById(R.id.tv_btn));
        Intent open = StandIn.nextStarted(main);
        assertEquals(hid, open.getStringExtra("hid"));
        return Robolectric.buildActivity(DohwDetail.class, open).setup().get();
    }

    /** Opens the first paper left to do in the homework's task list. */
    private static ActivityController<DoUnitListenAc> answering(DohwDetail detail) {
        RecyclerView items = detail.findViewById(R.id.rcv_list);
        StandIn.await(() -> !rowText(items, 0).isEmpty());
        tap(row(items, 0).findViewById(R.id.ll_parent));
        ActivityController<DoUnitListenAc> paper = Robolectric.buildActivity(DoUnitListenAc.class, StandIn.nextStarted(detail)).setup();
        ViewPager pages = paper.get().findViewById(R.id.ns_vpg);
        // At least one page in the pager shows the paper's questions have loaded.
        StandIn.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
        return paper;
    }

    /** The answer row (option, blank or text box) at position on a question page. */
    private static View option(View page, int position) {
        // Each question page lists its answer rows in rcv_student_answer; position picks among the
        // options, blanks or text boxes.
        return cell(page.findViewById(R.id.rcv_student_answer), position);
    }

    /** A list row once it is laid out. */
    private static View cell(RecyclerView list, int position) {
        // Waits until the row has a view holder, so row() below does not get a null holder.
        StandIn.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return row(list, position);
    }

    /**
     * Finds user 2's result row for homework hid and paper sjid by comparing all three as strings;
     * the first match is returned, and no match fails the test with both ids in the message.
     */
    private JsonObject result(String hid, String sjid) {
        for (JsonElement e : backend.data().getAsJsonArray("results")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("hid").getAsString().equals(hid) && r.get("userid").getAsString().equals("2")
                    && r.get("workid").getAsString().equals(sjid)) {
                return r;
            }
        }
        throw new AssertionError("no sheet " + hid + "/" + sjid);
    }

    /**
     * Builds a new array of the wrong-question rows whose userid is '2'; with none it is empty,
     * which the book test checks after removal.
     */
    private JsonArray wrongTopics() {
        JsonArray mine = new JsonArray();
        for (JsonElement e : backend.data().getAsJsonArray("wrongtopics")) {
            if (e.getAsJsonObject().get("userid").getAsString().equals("2")) {
                mine.add(e);
            }
        }
        return mine;
    }

    /** A request to the stand-in as the app sends it, with its form fields (if any) in the body. */
    private static JsonObject call(String path, String form) {
        // The host comes from the api.host system property and is prefixed to path; an IOException
        // becomes an AssertionError, so callers need no throws clause.
        try {
            return StandIn.post(System.getProperty("api.host") + path, form);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Form-encodes s as UTF-8: a space becomes '+', and non-ASCII text becomes percent-encoded
     * bytes.
     */
    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /**
     * Signs in as the teacher, builds the home from the login's started intent, and waits until
     * the home shows 'Unit 1' before the home's own next intent is taken.
     */
    private ThMainAc teacherHome() {
        LoginAc login = StandIn.openLogin();
        StandIn.signIn(login, "teacher", "123456");
        ThMainAc home = Robolectric.buildActivity(ThMainAc.class, StandIn.nextStarted(login)).setup().get();
        StandIn.await(() -> StandIn.texts(home).contains("Unit 1"));
        StandIn.nextStarted(home); // the yinAc page it opens over itself
        return home;
    }

    /** The teacher's exam province and section, as the exam binding stores them. */
    private static void bind(JsonObject teacher, String provinceId, String sectionId, String sectionName) {
        // Writes the three fields onto the row object passed in; the listening test relies on this
        // to open SetListenTest already bound.
        teacher.addProperty("provinceid", provinceId);
        teacher.addProperty("sectionId", sectionId);
        teacher.addProperty("sectionName", sectionName);
    }

    /**
     * instantiateItem hands back the page for that position, cast to Fragment, and its view is
     * what the tests search.
     */
    private static View page(ViewPager pages, int position) {
        return ((Fragment) pages.getAdapter().instantiateItem(pages, position)).getView();
    }

    /** Presses a view once the main looper has run, as ButterKnife's click debouncing needs. */
    private static void press(View view) {
        // Runs the looper for 100 ms, then clicks.
        StandIn.idle(100);
        view.performClick();
    }

    /** Taps a view after a second's pause, as StandIn.click does (BaseActivity.isClickAllowed). */
    private static void tap(View view) {
        // Thread.sleep lets a real second pass before the looper is run for another second; an
        // interrupt is rethrown as AssertionError, so the helper needs no throws clause.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        StandIn.idle(1000);
        view.performClick();
    }

    /** The texts of a list row once it is laid out, "" before. */
    private static String rowText(RecyclerView list, int position) {
        // Returns '' rather than failing while the row is not laid out, so await conditions on its
        // text can be polled before the list loads.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : StandIn.texts(holder.itemView);
    }

    /**
     * Unlike cell, this does not wait: the row must already be laid out, as it is after an await
     * on hasRows or rowText.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The homework table's row whose hid matches.
     */
    private JsonObject homework(String hid) {
        return row("homework", "hid", hid);
    }

    /** The stand-in's stored row of table whose key is value. */
    private JsonObject row(String table, String key, String value) {
        // Scans the table in order and returns the first row whose key, read as a string, equals
        // value; with no match it fails the test, naming the table and the value.
        for (JsonElement e : backend.data().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + table + " " + value);
    }
}
