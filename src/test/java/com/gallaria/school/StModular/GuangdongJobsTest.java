package com.gallaria.school.StModular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gallaria.bean.BeanInformation;
import com.gallaria.school.R;
import com.gallaria.school.StModular.guangDong.DoInfoAc;
import com.gallaria.school.StModular.guangDong.DoInfoResultAc;
import com.gallaria.school.StModular.guangDong.DoReportAc;
import com.gallaria.school.StModular.guangDong.DoReportResultAc;
import com.gallaria.school.StModular.guangDong.DoReportResultDelAc;
import com.gallaria.school.StModular.guangDong.DoSimulationAc;
import com.gallaria.school.StModular.guangDong.DoSimulationResultAc;
import com.gallaria.school.StModular.guangDong.DoTestResultAc;
import com.gallaria.school.StModular.guangDong.DohwTestDetail;
import com.gallaria.school.StModular.guangDong.DoinfoResultDelAc;
import com.gallaria.school.StandIn;
import com.gallaria.school.ThModular.SetChooseAc;
import com.gallaria.school.ThModular.SetMistakeAc;
import com.gallaria.school.ThModular.ThMainAc;
import com.gallaria.school.ThModular.guangDong.CheckDInfoAc;
import com.gallaria.school.ThModular.guangDong.CheckDReportAc;
import com.gallaria.school.ThModular.guangDong.CheckDSimulateAc;
import com.gallaria.school.ThModular.guangDong.CheckSpecialbytime;
import com.gallaria.school.ThModular.guangDong.Set1Simulation;
import com.gallaria.school.ThModular.guangDong.Set1SimulationDetail;
import com.gallaria.school.ThModular.guangDong.Set2Information;
import com.gallaria.school.ThModular.guangDong.Set2InformationDetail;
import com.gallaria.school.ThModular.guangDong.Set3Report;
import com.gallaria.school.ThModular.guangDong.Set3ReportDetail;
import com.gallaria.school.ThModular.guangDong.SetSpecial;
import com.gallaria.school.ThModular.guangDong.SetTestAc;
import com.gallaria.school.ThModular.guangDong.SetTestDetailAc;
import com.gallaria.school.ThModular.jiangSu.SetExaminationAc;
import com.gallaria.school.getSet.LoginAc;
import com.gallaria.school.getSet.yinAc;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import java.io.File;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import standin.Backend;

/**
 * The Guangdong jobs: the teacher browses, previews and assigns the
 * special items and the mock paper of the bound province and section, and reports an error; the
 * student does each kind from the homework, the speaking scored by the SDK's engine from the
 * audio fed through the AudioRecord shadow; the teacher checks what the students saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuangdongJobsTest {
    /** The mock paper's parts (the reading, the information, the relay), and the relay item's. */
    private static final String[][] MOCK = {{"2", "1", "1"}, {"3", "3", "21,21,22,22,23,23,23,24,24,24"}, {"4", "6", "31,32,32"}};
    /**
     * Only the relay part of MOCK, so save records just three answers. Its subids are 31, 32, 32
     * at positions 0 to 2, with totals 70 to 72.
     */
    private static final String[][] RELAY = {MOCK[2]};

    private Backend backend;

    @Before
    public void setUp() throws IOException {
        // bind runs after freshStart and edits the teacher's users row directly, without a
        // request.
        backend = StandIn.backend();
        StandIn.freshStart();
        bind("44", "2", "初中");
        // Every data source reports a length of 1000 ms, which later idle times such as 1500 ms
        // are measured against.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The student's voice: a steady tone at a speaking level, 16 kHz like the engine's microphone.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // A counter kept across reads, so the wave's phase carries on from one buffer to the
            // next.
            private long sample;

            @Override
            public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    // Amplitude 6000 out of 32767 at 220 Hz. At 16000 samples per second, one
                    // period is about 72.7 samples.
                    audio[offset + i] = (short) (6000 * Math.sin(2 * Math.PI * 220 * sample++ / 16000));
                }
                // Always reports a full read, so the recorder never sees the source block or end.
                return size;
            }
        });
    }

    // ------------------------------------------------------------------ teacher browses

    @Test
    public void teacherBrowsesSpecialItemsByCategory() {
        // next taps ll_special and builds the activity that the tap starts. texts joins each
        // visible text with a newline, which is why the expected strings end in a newline.
        SetSpecial special = next(home(), R.id.ll_special, SetSpecial.class);
        assertTrue(StandIn.texts(special).contains("广东省初中"));
        RecyclerView tabs = special.findViewById(R.id.rcv_tab);
        RecyclerView list = special.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(tabs) && StandIn.hasRows(list));
        assertEquals("模仿朗读\n信息获取\n信息转述及询问\n", StandIn.texts(tabs));
        assertEquals("模仿朗读 第一篇\n选择\n模仿朗读 第二篇\n选择\n", StandIn.texts(list));

        // Tapping the second tab reloads the list, and await polls until the list text equals that
        // category's one-row listing.
        tap(tabs, 1, R.id.ll_parent);
        StandIn.await(() -> StandIn.texts(list).equals("信息获取 第一篇\n选择\n"));
    }

    @Test
    public void teacherRebindsTheExamProvinceAndSection() {
        // The asserts at the end read this same object after the rebind, so they see the values
        // changed in it in place.
        JsonObject teacher = row("users", "username", "teacher");
        try {
            SetSpecial special = next(home(), R.id.ll_special, SetSpecial.class);
            StandIn.click(special, R.id.ll_area);
            // The category chooser is a PopupWindow, taken from the shadow application as the
            // latest one shown.
            PopupWindow pop = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            RecyclerView provinces = pop.getContentView().findViewById(R.id.rcv_version);
            RecyclerView sections = pop.getContentView().findViewById(R.id.rcv_list);
            StandIn.await(() -> StandIn.hasRows(provinces) && StandIn.hasRows(sections));
            assertEquals("广东省\n江苏省\n", StandIn.texts(provinces));
            provinces.findViewHolderForAdapterPosition(1).itemView.performClick();
            // Gives the section list time to reload for the chosen province before the section row
            // is tapped.
            StandIn.idle(100);
            // rcv_list is looked up again after the province tap, rather than reusing the sections
            // reference.
            RecyclerView again = pop.getContentView().findViewById(R.id.rcv_list);
            again.findViewHolderForAdapterPosition(2).itemView.performClick();
            StandIn.awaitToast("暂无听选分类!");
            assertTrue(StandIn.texts(special).contains("江苏省高中"));
            assertEquals("32", teacher.get("provinceid").getAsString());
            assertEquals("高中", teacher.get("sectionName").getAsString());
        } finally {
            // Restores the binding even when an assert fails; setUp binds again before every test
            // as well.
            bind("44", "2", "初中");
        }
    }

    // ------------------------------------------------------------------ preview and assign

    @Test
    public void teacherPreviewsAndAssignsAModelReading() {
        SetSpecial special = next(home(), R.id.ll_special, SetSpecial.class);
        RecyclerView list = special.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(list));
        tap(list, 0, R.id.ll_parent);
        Set1SimulationDetail detail = next(special, Set1SimulationDetail.class);
        // The item's text arrives by request, so await polls until it is shown before any control
        // is tapped.
        StandIn.await(() -> StandIn.texts(detail).contains("We fed the ducks"));
        assertTrue(StandIn.texts(detail).contains("我们喂了鸭子"));
        StandIn.click(detail, R.id.iv_play);
        assertTrue(player(detail).isPlaying());
        StandIn.click(detail, R.id.tv_set);
        Set1Simulation assign = next(detail, Set1Simulation.class);
        StandIn.await(() -> StandIn.texts(assign).contains("共1道题"));
        StandIn.click(assign, R.id.iv_play);
        assertTrue(player(assign).isPlaying());
        StandIn.click(assign, R.id.ll_next);
        // The new homework must be of type 2 and hold exam item "1". assertAssigned also removes
        // that row.
        assertAssigned(next(assign), 2, "1");
    }

    @Test
    public void teacherPreviewsAndAssignsAnInformationItem() {
        Set2InformationDetail detail = informationDetail();
        RecyclerView parts = detail.findViewById(R.id.rcv_list);
        assertTrue(StandIn.texts(parts).contains("Where is the man going?"));
        // The article plays, then a question's audio to its end: the article keeps its place.
        View article = parts.findViewHolderForAdapterPosition(0).itemView;
        article.findViewById(R.id.iv_play).performClick();
        // Lets the article play for 400 ms before the question is tapped.
        StandIn.idle(400);
        RecyclerView questions = article.findViewById(R.id.rcv_qa);
        questions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content).performClick();
        // 1500 ms of looper time exceeds the 1000 ms each source lasts, so the question's audio
        // reaches its end.
        StandIn.idle(1500);
        ProgressBar place = parts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pb_progress);
        // A progress below its maximum shows the article was not run to the end by the question's
        // playback.
        assertTrue(place.getProgress() < place.getMax());
        StandIn.click(detail, R.id.tv_set);
        Set2Information assign = next(detail, Set2Information.class);
        StandIn.await(() -> StandIn.texts(assign).contains("Who is he talking to?"));
        StandIn.click(assign, R.id.iv_play);
        assertTrue(player(assign).isPlaying());
        StandIn.click(assign, R.id.ll_next);
        assertAssigned(next(assign), 3, "3");
    }

    @Test
    public void anInformationItemsAudioThatFailsToLoadDoesNotPlay() {
        Set2InformationDetail detail = informationDetail();
        RecyclerView parts = detail.findViewById(R.id.rcv_list);
        // The parts list is read from the screen's mDatas field by reflection, so the test uses
        // the same URLs the screen will load.
        BeanInformation.Data part = ReflectionHelpers.<BeanInformation>getField(detail, "mDatas").getData().get(0);
        // addException makes setting this data source on the shadow player throw the given
        // IOException, for the article and for the first question.
        ShadowMediaPlayer.addException(DataSource.toDataSource(part.getArticlevoice()), new IOException("unreachable"));
        ShadowMediaPlayer.addException(DataSource.toDataSource(part.getQuestions().get(0).getQuevoice()), new IOException("unreachable"));
        View article = parts.findViewHolderForAdapterPosition(0).itemView;
        article.findViewById(R.id.iv_play).performClick();
        // The part's play flag must stay false when its audio never loads.
        assertFalse(part.isPlay());
        RecyclerView questions = article.findViewById(R.id.rcv_qa);
        questions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content).performClick();
        assertFalse(player(detail).isPlaying());
    }

    @Test
    public void teacherPreviewsAndAssignsARelayItem() {
        // The relay category is the third tab, and its first item opens Set3ReportDetail.
        SetSpecial special = next(home(), R.id.ll_special, SetSpecial.class);
        RecyclerView tabs = special.findViewById(R.id.rcv_tab);
        RecyclerView list = special.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(tabs));
        tap(tabs, 2, R.id.ll_parent);
        StandIn.await(() -> StandIn.texts(list).startsWith("信息转述 第一篇"));
        tap(list, 0, R.id.ll_parent);
        Set3ReportDetail detail = next(special, Set3ReportDetail.class);
        RecyclerView parts = detail.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(parts));
        assertTrue(StandIn.texts(parts).contains("信息转述"));
        // The relay item's detail lists exactly two parts.
        assertEquals(2, parts.getAdapter().getItemCount());
        StandIn.click(detail, R.id.tv_set);
        Set3Report assign = next(detail, Set3Report.class);
        StandIn.await(() -> StandIn.texts(assign).contains("分钟"));
        StandIn.click(assign, R.id.ll_next);
        // The new homework must be of type 4 and hold exam item "6".
        assertAssigned(next(assign), 4, "6");
    }

    // ------------------------------------------------------------------ mock papers

    @Test
    public void teacherPreviewsAndAssignsAMockPaper() {
        // One question fewer than the seed's 14: the paper's count follows its parts.
        JsonArray info = row("examitems", "id", "3").getAsJsonArray("data");
        // Takes the last entry of item 3's data and drops its last question from the backend's
        // stored JSON.
        JsonArray asked = info.get(info.size() - 1).getAsJsonObject().getAsJsonArray("questions");
        asked.remove(asked.size() - 1);
        SetExaminationAc papers = next(home(), R.id.ll_simulation, SetExaminationAc.class);
        RecyclerView tabs = papers.findViewById(R.id.rcv_tab);
        RecyclerView list = papers.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(tabs) && StandIn.hasRows(list));
        assertEquals("中考模拟\n", StandIn.texts(tabs));
        tap(list, 0, R.id.ll_parent);
        SetTestDetailAc detail = next(papers, SetTestDetailAc.class);
        RecyclerView parts = detail.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(parts));
        assertTrue(StandIn.texts(detail).contains("中考听说模拟卷一"));
        assertTrue(StandIn.texts(parts).contains("We fed the ducks"));
        StandIn.click(detail, R.id.tv_set);
        SetTestAc assign = next(detail, SetTestAc.class);
        StandIn.await(() -> StandIn.texts(assign).contains("共3节"));
        assertTrue(StandIn.texts(assign).contains("第2节：信息获取"));
        StandIn.click(assign, R.id.ll_next);
        // Expects 13, the seed's 14 less the removed question, read from the first workid of the
        // new type-5 homework.
        assertEquals("13", assertAssigned(next(assign), 5, "4").get("sjtmcount").getAsString());
    }

    // ------------------------------------------------------------------ error report

    @Test
    public void teacherReportsAnErrorInAnItemAndEmptyTextIsRefused() {
        SetSpecial special = next(home(), R.id.ll_special, SetSpecial.class);
        RecyclerView list = special.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(list));
        tap(list, 0, R.id.ll_parent);
        Set1SimulationDetail detail = next(special, Set1SimulationDetail.class);
        StandIn.await(() -> StandIn.texts(detail).contains("We fed the ducks"));
        StandIn.click(detail, R.id.tv_mistake);
        SetMistakeAc mistake = next(detail, SetMistakeAc.class);
        StandIn.click(mistake, R.id.tv_set);
        // The empty submission is checked at once, without idling, because refusing empty text
        // needs no request.
        assertEquals("不能为空！", ShadowToast.getTextOfLatestToast());

        // corrections may not exist before the first report, so before falls back to 0 and the new
        // row is read at that index.
        int before = backend.data().has("corrections") ? backend.data().getAsJsonArray("corrections").size() : 0;
        StandIn.type(mistake, R.id.et_mistake, "译文有误");
        StandIn.click(mistake, R.id.tv_set);
        StandIn.awaitToast("纠错提交成功");
        JsonObject row = backend.data().getAsJsonArray("corrections").get(before).getAsJsonObject();
        assertEquals("1", row.get("examid").getAsString());
        assertEquals("1", row.get("etid").getAsString());
        assertEquals("译文有误", row.get("remark").getAsString());
    }

    // ------------------------------------------------------------------ student

    @Test
    public void studentDoesAModelReadingScoredFromTheVoice() {
        // Exam category 1, item 1: the model reading, published to class 1 for tomorrow.
        String hid = published("1", "1");
        // start keeps the clock running until the reading screen is launched from the homework,
        // then builds it; this holds for each later start call too.
        Activity reading = start(homework(hid), DoSimulationAc.class);
        DoSimulationResultAc result = start(reading, DoSimulationResultAc.class);
        JsonObject done = row("results", "hid", hid);
        assertEquals(2, done.get("type").getAsInt());
        assertTrue(done.get("score").getAsInt() > 0);
        // The screen shows a pass or fail word rather than the number, so mark turns the saved
        // score into the expected text.
        assertEquals(mark(done.get("score").getAsInt()), text(result, R.id.tv_score));
        assertTrue(StandIn.texts(result).contains("我们喂了鸭子"));
    }

    @Test
    public void studentDoesAnInformationItemAndOpensAnAnswer() {
        String hid = published("2", "3");
        File tsok = new File(Environment.getExternalStorageDirectory(), "tsok");
        // The old result.txt is deleted so the length check below proves this run wrote it.
        new File(tsok, "result.txt").delete();
        Activity info = start(homework(hid), DoInfoAc.class);
        DoInfoResultAc result = start(info, DoInfoResultAc.class);
        assertEquals(10, answers(hid).size());
        assertEquals(mark(row("results", "hid", hid).get("score").getAsInt()), text(result, R.id.tv_score));
        // The engine's result and the recording are kept in the tsok folder.
        assertTrue(new File(tsok, "result.txt").length() > 0);
        // More than 2000 bytes of recording, at 16-bit samples, means at least 1000 samples were
        // kept.
        assertTrue(new File(tsok, "testPcm").length() > 2000);
        StandIn.click(result, R.id.tv_score1);
        // Built from the intent by hand, so the controller is kept for pauseAndLeave.
        ActivityController<DoinfoResultDelAc> answer = Robolectric.buildActivity(DoinfoResultDelAc.class, next(result)).setup();
        StandIn.await(() -> StandIn.texts(answer.get()).contains("Who is he talking to?"));
        // The second saved answer's scores; as save builds them, the fifth comma-separated value
        // is the total.
        assertEquals(mark(answers(hid).get(1).getAsJsonArray("scores").get(4).getAsInt()), text(answer.get(), R.id.tv_score));
        pauseAndLeave(answer);
    }

    @Test
    public void studentDoesARelayItemAndOpensAnAnswer() {
        String hid = published("6", "6");
        Activity relay = start(homework(hid), DoReportAc.class);
        DoReportResultAc result = start(relay, DoReportResultAc.class);
        assertEquals(3, answers(hid).size());
        assertEquals(mark(row("results", "hid", hid).get("score").getAsInt()), text(result, R.id.tv_score));
        StandIn.click(result, R.id.tv_score0);
        ActivityController<DoReportResultDelAc> answer = Robolectric.buildActivity(DoReportResultDelAc.class, next(result)).setup();
        // The answer's score arrives by request, so the text is polled rather than read once.
        StandIn.await(() -> text(answer.get(), R.id.tv_score).equals(mark(answers(hid).get(0).getAsJsonArray("scores").get(4).getAsInt())));
        pauseAndLeave(answer);
    }

    @Test
    public void tapsBeforeAnItemsDetailArrivesDoNothing() {
        String hid = published("6", "6");
        // Only the intent is taken; the relay screen itself is built inside the lock below.
        Intent relay = startedIntent(homework(hid), DoReportAc.class);
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityController<? extends Activity>> screens = new ArrayList<>();
        // The stand-in answers no request while it is held.
        synchronized (backend) {
            screens.add(Robolectric.buildActivity(DoReportAc.class, relay).setup());
            for (Class<? extends Activity> type : List.of(DoinfoResultDelAc.class, DoReportResultDelAc.class)) {
                // Both answer screens get recordid and orderid "1" with no other extras.
                Intent answer = new Intent(app, type).putExtra("recordid", "1").putExtra("orderid", "1");
                screens.add(Robolectric.buildActivity(type, answer).setup());
            }
            for (ActivityController<? extends Activity> screen : screens) {
                // Every control that may start playback or open a panel; not every screen has
                // every one.
                for (int id : new int[]{R.id.iv_pic, R.id.iv_play, R.id.tv_qa, R.id.ll_my_play, R.id.iv_myvideo,
                        R.id.iv_analysis_video, R.id.tv_analysis_btn}) {
                    View control = screen.get().findViewById(id);
                    // Skips ids that this screen's layout lacks.
                    if (control != null) {
                        // A short idle before each tap lets the screen handle the previous one
                        // first.
                        StandIn.idle(100);
                        control.performClick();
                    }
                }
                // With the detail still unanswered, none of the taps may have started the player.
                assertFalse(player(screen.get()).isPlaying());
            }
        }
        for (ActivityController<? extends Activity> screen : screens) {
            // After the lock is released, each screen waits for its detail to arrive before it is
            // destroyed.
            StandIn.await(() -> ReflectionHelpers.getField(screen.get(), "mData") != null);
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void leavingWhileTheLastAnswerIsScoredSavesNoMore() throws InterruptedException {
        String hid = published("6", "6");
        ActivityController<DoReportAc> relay = started(homework(hid), DoReportAc.class);
        // Reads under the backend's lock so the answers list is not seen mid-update. examanswers
        // may not exist before the first save, hence the has check.
        runUntil(() -> {
            synchronized (backend) {
                return backend.data().has("examanswers") && answers(hid).size() == 2;
            }
        });
        // The result object of the second answer; the next step waits for the field to point at a
        // different one.
        Object second = ReflectionHelpers.getField(relay.get(), "beanResult");
        // The third answer is scored; its upload waits 2 s.
        runUntil(() -> ReflectionHelpers.getField(relay.get(), "beanResult") != second);
        StandIn.idle(100);
        relay.pause().stop().destroy();
        // Three seconds of looper time pass the 2 s upload delay.
        StandIn.idle(3000);
        // A real second lets any network thread that started anyway finish before the count is
        // read.
        Thread.sleep(1000);
        StandIn.idle(100);
        assertEquals(2, answers(hid).size());
        // The destroyed screen must not have started a result screen either.
        assertNull(shadowOf(relay.get()).peekNextStartedActivity());
    }

    @Test
    public void studentTakesTheMockExamInSequence() {
        // Category 3, paper 4: the mock exam, whose item is of type 5 and so passes through the
        // confirmation dialog in homework.
        String hid = published("3", "4");
        DohwDetail detail = homework(hid);
        DohwTestDetail outline = next(detail, DohwTestDetail.class);
        RecyclerView parts = outline.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(parts));
        assertTrue(StandIn.texts(parts).startsWith("模仿朗读\n1\n题"));
        assertTrue(StandIn.texts(parts).contains("信息获取\n10\n题"));
        // tv_next starts the first part, the reading; each start call after that follows the chain
        // of screens.
        StandIn.click(outline, R.id.tv_next);
        Activity reading = start(outline, DoSimulationAc.class);
        Activity info = start(reading, DoInfoAc.class);
        Activity relay = start(info, DoReportAc.class);
        DoTestResultAc sheet = start(relay, DoTestResultAc.class);
        // 14 answers: one reading, ten information answers and three relay answers.
        assertEquals(14, answers(hid).size());
        RecyclerView rows = sheet.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(rows));
        assertTrue(StandIn.texts(rows).contains("模仿朗读（平均分）"));
        assertEquals(mark(row("results", "hid", hid).get("score").getAsInt()), text(sheet, R.id.tv_score));
    }

    // ------------------------------------------------------------------ teacher checks

    @Test
    public void teacherChecksAMockExamPerQuestionAndPerStudent() {
        String hid = published("3", "4");
        // save gives the 14 answers totals of 70 to 83, in MOCK's order.
        save(hid, MOCK);
        CheckSpecialbytime check = check();
        RecyclerView groups = check.findViewById(R.id.rcv_list);
        // Only the first group is laid out: the reading's average of 70 and its single question.
        assertEquals("模仿朗读\n模仿朗读（平均分）\n70\n第1题\n", StandIn.texts(groups));

        Activity reading = checkQuestion(check, groups, 0, 0, CheckDSimulateAc.class);
        assertTrue(StandIn.texts(reading).contains("70分"));
        // In group 1, question 1 is the information part's second answer; n is 2 overall, so 72.
        Activity info = checkQuestion(check, groups, 1, 1, CheckDInfoAc.class);
        StandIn.await(() -> StandIn.texts(info).contains("72分"));
        // The information subids 21 to 24 fill groups 1 to 4, so group 5 holds the relay's subid
        // 31. Its first answer is n = 11, so 81.
        Activity relay = checkQuestion(check, groups, 5, 0, CheckDReportAc.class);
        StandIn.await(() -> StandIn.texts(relay).contains("81分"));

        StandIn.click(check, R.id.rl_tab1);
        StandIn.await(() -> StandIn.texts(groups).contains("李明"));
        groups.getChildAt(0).findViewById(R.id.ll_parent).performClick();
        DoTestResultAc sheet = next(check, DoTestResultAc.class);
        // The per-student sheet opens for userid "2", the student that save recorded as.
        assertEquals("2", sheet.getIntent().getStringExtra("userid"));
        RecyclerView rows = sheet.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(rows));
        assertTrue(StandIn.texts(rows).startsWith("模仿朗读\n模仿朗读（平均分）\n70\n"));
    }

    // ------------------------------------------------------------------ deadline

    @Test
    public void teacherMovesTheDeadlineOfAGuangdongHomework() {
        String hid = published("6", "6");
        // RELAY alone gives the homework three saved answers, so the check screen has rows.
        save(hid, RELAY);
        CheckSpecialbytime check = check();
        String end = row("homework", "hid", hid).get("enddate").getAsString();
        assertEquals(end, ((TextView) check.findViewById(R.id.tv_endtime)).getText().toString());
        StandIn.click(check, R.id.ll_endtime);
        Dialog picker = ShadowDialog.getLatestDialog();
        // find with null returns the first NumberPicker in depth-first order, which is used here
        // as the year.
        NumberPicker year = find(picker.getWindow().getDecorView(), null);
        // Calls the picker's change listener directly through the shadow, moving the value one up.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() + 1);
        find(picker.getWindow().getDecorView(), "确定").performClick();
        StandIn.awaitToast("修改成功");
        String later = row("homework", "hid", hid).get("enddate").getAsString();
        // String order matches time order in the yyyy-MM-dd HH:mm form that published sends.
        assertTrue(later.compareTo(end) > 0);
        assertEquals(later, ((TextView) check.findViewById(R.id.tv_endtime)).getText().toString());
    }

    /** The teacher's check tab, its newest homework in class 1 opened. */
    private static CheckSpecialbytime check() {
        LoginAc login = StandIn.openLogin();
        StandIn.signIn(login, "teacher", "123456");
        ThMainAc main = Robolectric.buildActivity(ThMainAc.class, StandIn.nextStarted(login)).setup().get();
        StandIn.click(main, R.id.ll_tab1);
        RecyclerView days = main.findViewById(R.id.rcv_hwork);
        StandIn.await(() -> StandIn.hasRows(days));
        // Opens the first homework of the first day row shown in the check tab.
        tap(days.getChildAt(0).findViewById(R.id.rcv_hw), 0, R.id.ll_parent);
        CheckSpecialbytime check = next(main, CheckSpecialbytime.class);
        StandIn.await(() -> StandIn.hasRows(check.findViewById(R.id.rcv_list)));
        return check;
    }

    /** The first view under view that is a NumberPicker (text null) or a TextView showing text. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, String text) {
        // Depth first: the view itself is tested, then its children in order, so the first match
        // wins.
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

    /** Taps question at index in the question group (scrolled to) and opens the screen it starts. */
    private static <T extends Activity> T checkQuestion(Activity check, RecyclerView groups, int group, int index, Class<T> type) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled there and idled first.
        groups.scrollToPosition(group);
        StandIn.idle(100);
        RecyclerView questions = groups.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.rcv_tm_score);
        StandIn.await(() -> StandIn.hasRows(questions));
        tap(questions, index, R.id.ll_parent);
        T screen = next(check, type);
        RecyclerView students = screen.findViewById(R.id.rcv_student);
        StandIn.await(() -> StandIn.hasRows(students));
        return screen;
    }

    /**
     * The student's recordings of the parts {type, item, the sections of its questions}, as
     * DoSimulationAc, DoInfoAc and DoReportAc save them: question n scores 70 + n.
     */
    private void save(String hid, String[][] parts) {
        // n runs across all parts, while position restarts at 0 for each part.
        int n = 0;
        for (String[] part : parts) {
            String[] subids = part[2].split(",");
            for (int position = 0; position < subids.length; position++, n++) {
                int total = 70 + n;
                // For n = 2 the score parameter is 80,80,80,80,72; subid is the entry at that
                // position in the part's list.
                JsonObject saved = request("/webapi/stuhw/SaveExamResult/?userid=2&roomid=1&sid=1&type=" + part[0] + "&hid=" + hid
                        + "&examid=" + part[1] + "&position=" + position + "&content=&url=file:/tmp/voice.wav&score=80,80,80,80," + total
                        + "&subid=" + subids[position]);
                assertTrue(saved.get("result").getAsBoolean());
            }
        }
    }

    // ------------------------------------------------------------------ moves

    /**
     * A homework of exam item or paper examid of category etid that the teacher set
     * (SetMidTermTrain) and published to class 1 (updatehomework), as SetTestAc and SetChooseAc
     * send them; removed with what was saved of it after the test.
     */
    private String published(String etid, String examid) {
        // SetMidTermTrain answers with the new homework's hid.
        JsonObject set = request("/webapi/tchw/SetMidTermTrain/?tcid=1&etid=" + etid + "&examids=" + examid);
        String hid = set.get("hid").getAsString();
        // The end date is tomorrow; its space is sent as %20 in the query.
        String end = LocalDateTime.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        assertTrue(request("/plus/EngLish_TS.aspx?a=updatehomework&hid=" + hid + "&roomids=1&enddate="
                + end.replace(" ", "%20") + "&publicdate=&customtitle=&type=1&marktype=2").get("result").getAsBoolean());
        return hid;
    }

    private JsonObject request(String path) {
        try {
            // Wraps IOException as AssertionError so callers need no throws clause.
            return StandIn.post("http://127.0.0.1:" + backend.port() + path);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The teacher's exam binding (Practice's UpdateExamBinder stores it so): Guangdong junior school here. */
    private void bind(String province, String section, String sectionName) {
        JsonObject teacher = row("users", "username", "teacher");
        // Written straight into the backend's users row.
        teacher.addProperty("provinceid", province);
        teacher.addProperty("sectionId", section);
        teacher.addProperty("sectionName", sectionName);
    }

    @After
    public void putBack() {
        StandIn.tidyUp();
    }

    /** The student, logged in, opens homework hid from the list and taps its one item. */
    private DohwDetail homework(String hid) {
        LoginAc login = StandIn.openLogin();
        StandIn.signIn(login, "student", "123456");
        // The started intent is taken and dropped; only the login state is needed.
        StandIn.nextStarted(login);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DohwDetail.class);
        intent.putExtra("hid", hid);
        intent.putExtra("title", row("homework", "hid", hid).get("title").getAsString());
        intent.putExtra("roomid", "1");
        intent.putExtra("position", 0);
        DohwDetail detail = Robolectric.buildActivity(DohwDetail.class, intent).setup().get();
        RecyclerView list = detail.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(list));
        tap(list, 0, R.id.ll_parent);
        // A type-5 item first shows an AlertDialog, whose positive button is pressed before the
        // screen moves on.
        if (row("homework", "hid", hid).getAsJsonArray("items").get(0).getAsJsonObject().get("type").getAsInt() == 5) {
            StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        return detail;
    }

    /**
     * Opens the next screen of a timed task once it starts, running the clock at about twice the
     * wall clock's pace, so that the engine's recordings (fed by the AudioRecord source) and the
     * screens' delayed saves keep their order as on a device.
     */
    private static <T extends Activity> T start(Activity screen, Class<T> type) {
        return started(screen, type).get();
    }

    private static <T extends Activity> ActivityController<T> started(Activity screen, Class<T> type) {
        return Robolectric.buildActivity(type, startedIntent(screen, type)).setup();
    }

    /** The intent of the next screen of a timed task, of the given type, once it starts. */
    private static Intent startedIntent(Activity screen, Class<? extends Activity> type) {
        // peek leaves the intent in place; getNextStartedActivity on the next line takes it.
        runUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the clock as start does until done holds. */
    private static void runUntil(BooleanSupplier done) {
        // Five minutes of wall time at most before the run fails with "timed out".
        long deadline = System.currentTimeMillis() + 300_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Each round adds 20 ms of looper time and sleeps 10 ms of wall time.
            StandIn.idle(20);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The teacher's preview of the first information item, its parts listed. */
    private Set2InformationDetail informationDetail() {
        SetSpecial special = next(home(), R.id.ll_special, SetSpecial.class);
        RecyclerView tabs = special.findViewById(R.id.rcv_tab);
        RecyclerView list = special.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(tabs));
        tap(tabs, 1, R.id.ll_parent);
        StandIn.await(() -> StandIn.texts(list).startsWith("信息获取 第一篇"));
        tap(list, 0, R.id.ll_parent);
        Set2InformationDetail detail = next(special, Set2InformationDetail.class);
        RecyclerView parts = detail.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(parts));
        return detail;
    }

    /** The screen's one audio player. */
    private static MediaPlayer player(Activity screen) {
        // Reads the screen's mp field by reflection, so each screen under test must keep its
        // player there.
        return ReflectionHelpers.getField(screen, "mp");
    }

    /**
     * On an answer's screen: the article plays and pauses, its progress timer stopping; it plays
     * again, and leaving the screen stops both the timer and the player.
     */
    private static void pauseAndLeave(ActivityController<? extends Activity> answer) {
        View play = answer.get().findViewById(R.id.iv_play);
        play.performClick();
        // The tap returns while the article loads, and it plays once it is ready.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player(answer.get())).getState());
        // The idle lets preparation complete, after which playback starts.
        StandIn.idle(100);
        assertTrue(player(answer.get()).isPlaying());
        play.performClick();
        assertFalse(player(answer.get()).isPlaying());
        // Pausing must cancel the timer that drives the progress bar.
        assertCancelled(ReflectionHelpers.getField(answer.get(), "timer"));
        StandIn.idle(100);
        play.performClick();
        StandIn.idle(100);
        assertTrue(player(answer.get()).isPlaying());
        // Kept before destroy so the timer running at that moment is the one checked afterwards.
        Timer playing = ReflectionHelpers.getField(answer.get(), "timer");
        answer.pause().stop().destroy();
        // END is the shadow state after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(answer.get())).getState());
        assertCancelled(playing);
    }

    /** A cancelled Timer takes no more tasks. */
    private static void assertCancelled(Timer timer) {
        // Timer.schedule throws IllegalStateException once the timer is cancelled, so the throw
        // proves the cancel happened.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    private List<JsonObject> answers(String hid) {
        List<JsonObject> rows = new ArrayList<>();
        // Requires examanswers in the backend data; otherwise getAsJsonArray gives null and the
        // loop throws.
        for (JsonElement e : backend.data().getAsJsonArray("examanswers")) {
            if (e.getAsJsonObject().get("hid").getAsString().equals(hid)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** What a student without the paid plan (the seed's applogin: isvip false) sees for a score. */
    private static String mark(int score) {
        // 60 is the boundary: 60 gives the first word and 59 the second.
        return score >= 60 ? "及格" : "不及格";
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The teacher's home after the login, with the bound textbook and exam area loaded. */
    private ThMainAc home() {
        LoginAc login = StandIn.openLogin();
        StandIn.signIn(login, "teacher", "123456");
        ThMainAc main = Robolectric.buildActivity(ThMainAc.class, StandIn.nextStarted(login)).setup().get();
        // Waits for the bound textbook's unit text, so its load has finished before the caller
        // taps.
        StandIn.await(() -> StandIn.texts(main).contains("Unit 1"));
        return main;
    }

    /** Taps view id on the screen, then opens the screen that starts. */
    private static <T extends Activity> T next(Activity screen, int id, Class<T> type) {
        StandIn.click(screen, id);
        return next(screen, type);
    }

    private static <T extends Activity> T next(Activity screen, Class<T> type) {
        Intent intent = next(screen);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen started, past the one-off notice yinAc that the home opens on its first start. */
    private static Intent next(Activity screen) {
        Intent intent = StandIn.nextStarted(screen);
        // Skips at most one yinAc, then takes whatever was started after it.
        return intent.getComponent().getClassName().equals(yinAc.class.getName()) ? StandIn.nextStarted(screen) : intent;
    }

    /** Taps the child view id of the list's row, a second after the last tap (isClickAllowed). */
    private static void tap(RecyclerView list, int row, int id) {
        try {
            // A real one-second sleep on every tap, which adds a second per tap to each test.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Throws NullPointerException for a row that is not laid out. A row whose own id matches
        // is clicked itself; otherwise the child with that id is clicked.
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        (item.getId() == id ? item : item.findViewById(id)).performClick();
    }

    /**
     * Returns null when no row matches, and callers that chain .get then throw.
     */
    private JsonObject row(String table, String key, String value) {
        for (JsonElement e : backend.data().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The class chooser opened for a new homework of the type holding exam item or paper id. */
    private JsonObject assertAssigned(Intent choose, int type, String id) {
        // Checks that the chooser opens with type "1" and a hid that exists in the homework table.
        assertEquals(SetChooseAc.class.getName(), choose.getComponent().getClassName());
        assertEquals("1", choose.getStringExtra("type"));
        JsonObject hw = row("homework", "hid", choose.getStringExtra("hid"));
        assertNotNull(hw);
        assertEquals("1", hw.get("tcid").getAsString());
        assertEquals(type, hw.get("type").getAsInt());
        JsonElement work = hw.getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("workid").get(0);
        assertEquals(id, work.getAsJsonObject().get("id").getAsString());
        // Removes the new homework so it is not left in the shared data for later tests.
        backend.data().getAsJsonArray("homework").remove(hw);
        return work.getAsJsonObject();
    }
}
