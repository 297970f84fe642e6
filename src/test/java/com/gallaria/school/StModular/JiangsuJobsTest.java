/*
 * Drives the Jiangsu listening-and-speaking screens end to end under Robolectric, building each
 * activity from the intent the previous screen started. Homework is either created through the
 * teacher's screens or seeded directly with backend requests (assign, then save). The tests then
 * walk the student or teacher screens and compare what is shown with the rows the backend stored.
 * setUp must run first: it records how many homework and results rows exist and installs fixed
 * media and microphone sources. tearDown trims back to those counts and restores any teacher
 * fields that browse overwrote, so each test starts from the same backend data.
 */
package com.gallaria.school.StModular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gallaria.school.R;
import com.gallaria.school.StModular.guangDong.DohwTestDetail;
import com.gallaria.school.StModular.jiangSu.CheckJiangsuAc;
import com.gallaria.school.StModular.jiangSu.DoDialogueAc;
import com.gallaria.school.StModular.jiangSu.DoDialogueEssayAc;
import com.gallaria.school.StModular.jiangSu.DoDialogueResultAc;
import com.gallaria.school.StModular.jiangSu.DoReadingAc;
import com.gallaria.school.StModular.jiangSu.DoReadingResultAc;
import com.gallaria.school.StModular.jiangSu.DoSceneAc;
import com.gallaria.school.StModular.jiangSu.DoSceneResultAc;
import com.gallaria.school.StModular.jiangSu.DoTalkingAc;
import com.gallaria.school.StandIn;
import com.gallaria.school.ThModular.SetChooseAc;
import com.gallaria.school.ThModular.ThMainAc;
import com.gallaria.school.ThModular.guangDong.SetSpecial;
import com.gallaria.school.ThModular.jiangSu.CheckJiangsubytime;
import com.gallaria.school.ThModular.jiangSu.Set4DialogueDetail;
import com.gallaria.school.ThModular.jiangSu.Set5DialogueEssayDel;
import com.gallaria.school.ThModular.jiangSu.Set6ReadingDetail;
import com.gallaria.school.ThModular.jiangSu.Set7SceneDetail;
import com.gallaria.school.ThModular.jiangSu.Set8TalkingDetail;
import com.gallaria.school.ThModular.jiangSu.Set9Jiangsu;
import com.gallaria.school.ThModular.jiangSu.SetExaminationAc;
import com.gallaria.school.getSet.LoginAc;
import com.gallaria.school.getSet.yinAc;
import com.gallaria.utils.SPUtils;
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
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import standin.Backend;

/**
 * The Jiangsu jobs (items and mock exams: preview, assign; the student answers each
 * item type and the mock exam, the speaking scored by the SDK's stand-in engine from a tone the
 * microphone hears, and sees the results; the teacher's class results, the review of one
 * sub-question), from the login against the stand-in backend. The teacher is bound to Jiangsu
 * (province 32) junior school (section 2), as ThFg0 passes it on. Homework and results rows a
 * test adds are removed after it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JiangsuJobsTest {
    /**
     * Teacher fields that browse overwrote, each mapped to its earlier value, or to null when the
     * field was absent; tearDown uses a null value to mean remove without re-adding.
     */
    private final Map<String, JsonElement> bound = new HashMap<>();
    private Backend backend;
    /**
     * Row counts of the homework and results tables before the test; rows past these counts were
     * added by the test.
     */
    private int homework;
    private int results;

    @Before
    public void setUp() throws IOException {
        backend = StandIn.backend();
        StandIn.freshStart();
        // A missing table counts as zero rows, so trim later removes everything the test appended
        // to it.
        homework = backend.data().has("homework") ? backend.data().getAsJsonArray("homework").size() : 0;
        results = backend.data().has("results") ? backend.data().getAsJsonArray("results").size() : 0;
        // The prompts are placeholder files: each plays for 300 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // The student speaks: a steady tone.
        final int[] heard = {0};
        // Every microphone read is filled completely and reports size samples, so recording
        // screens always get full buffers.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // heard is a one-element array so the anonymous source can keep advancing the
                // sample index across reads; the wave then continues smoothly from one buffer into
                // the next.
                for (int i = 0; i < size; i++, heard[0]++) {
                    // Sample n is 12000·sin(2π·300·n/16000), a 300 Hz sine at 16000 samples per
                    // second with peak 12000 of the 32767 short range; one period is about 53.3
                    // samples.
                    data[offset + i] = (short) (12000 * Math.sin(2 * Math.PI * 300 * heard[0] / 16000.0));
                }
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        // Removes only rows appended past the recorded counts, so rows that existed before the
        // test stay in place.
        trim("homework", homework);
        trim("results", results);
        ShadowAudioRecord.clearSource();
        // Each overwritten key is removed first; the key is added back only if it existed before,
        // so the teacher record returns to its earlier shape.
        JsonObject teacher = teacher();
        for (Map.Entry<String, JsonElement> e : bound.entrySet()) {
            teacher.remove(e.getKey());
            if (e.getValue() != null) {
                teacher.add(e.getKey(), e.getValue());
            }
        }
        StandIn.tidyUp();
    }

    // ------------------------------------------------------------------ preview and assign

    @Test
    public void teacherPreviewsEachOfTheFiveItemTypes() {
        SetSpecial special = browse(SetSpecial.class, R.id.ll_special);
        RecyclerView tabs = special.findViewById(R.id.rcv_tab);
        RecyclerView list = special.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(tabs) && StandIn.hasRows(list));
        assertEquals(5, tabs.getAdapter().getItemCount());
        assertTrue(StandIn.texts(tabs).startsWith("听对话回答问题\n"));
        Class<?>[] screens = {Set4DialogueDetail.class, Set5DialogueEssayDel.class, Set6ReadingDetail.class,
                Set7SceneDetail.class, Set8TalkingDetail.class};
        String[] titles = {"问路与时间", "周末计划", "我的学校", "去公园", "我的爱好"};
        String[] shown = {"What time is it now?", "Who will the woman visit?", "My school is big and beautiful.",
                "你的朋友问你周末去公园的事。", "1. 你的爱好是什么；2. 你为什么喜欢它。"};
        for (int k = 0; k < 5; k++) {
            // Tab 0 is expected to be selected when the screen opens, so only the later tabs are
            // tapped.
            if (k > 0) {
                row(tabs, k).findViewById(R.id.ll_parent).performClick();
            }
            String title = titles[k];
            StandIn.await(() -> StandIn.texts(list).equals(title + "\n预览\n") || StandIn.texts(list).startsWith(title + "\n"));
            StandIn.idle(1000);
            sleep(1000);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_parent).performClick();
            // Tapping a row's ll_parent opens the item type's preview screen; the matching screens
            // array gives the class expected for each tab.
            Intent next = StandIn.nextStarted(special);
            assertEquals(screens[k].getName(), next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity preview = Robolectric.buildActivity((Class<? extends Activity>) screens[k], next).setup().get();
            String text = shown[k];
            StandIn.await(() -> StandIn.texts(preview).contains(text));
        }
    }

    @Test
    public void teacherAssignsAnItemToAClass() {
        SetSpecial special = browse(SetSpecial.class, R.id.ll_special);
        RecyclerView list = special.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(list));
        StandIn.idle(1000);
        sleep(1000);
        // On an item row, tv_btn leads to the assignment intro (Set9Jiangsu), whereas ll_parent
        // opens the preview.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_btn).performClick();
        Set9Jiangsu intro = Robolectric.buildActivity(Set9Jiangsu.class, StandIn.nextStarted(special)).setup().get();
        StandIn.await(() -> text(intro, R.id.tv_expected).equals("共1道题，预计用时1分钟"));
        assertEquals("听对话回答问题", text(intro, R.id.tv_title));
        publish(intro);
        JsonObject hw = last("homework");
        // A single item is stored as type 6, which is also the htype that openCheck expects for
        // it.
        assertEquals(6, hw.getAsJsonArray("items").get(0).getAsJsonObject().get("type").getAsInt());
        assertEquals("问路与时间", hw.get("title").getAsString());
    }

    // ------------------------------------------------------------------ mock exams

    @Test
    public void teacherPreviewsAMockExamAndAssignsIt() {
        SetExaminationAc exams = browse(SetExaminationAc.class, R.id.ll_simulation);
        RecyclerView list = exams.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(list));
        assertTrue(StandIn.texts(exams.findViewById(R.id.rcv_tab)).startsWith("江苏听说模拟\n"));
        assertTrue(StandIn.texts(list).startsWith("江苏听说模拟卷一\n"));
        StandIn.idle(1000);
        sleep(1000);
        row(list, 0).findViewById(R.id.ll_parent).performClick();
        // Tapping a mock exam row opens its first part, the dialogue screen, as the preview.
        Set4DialogueDetail part1 = Robolectric.buildActivity(Set4DialogueDetail.class, StandIn.nextStarted(exams)).setup().get();
        StandIn.await(() -> StandIn.texts(part1).contains("What time is it now?"));

        StandIn.idle(1000);
        sleep(1000);
        row(list, 0).findViewById(R.id.tv_btn).performClick();
        Set9Jiangsu intro = Robolectric.buildActivity(Set9Jiangsu.class, StandIn.nextStarted(exams)).setup().get();
        // The whole paper holds five parts, against one question for a single item.
        StandIn.await(() -> text(intro, R.id.tv_expected).equals("共5道题，预计用时9分钟"));
        publish(intro);
        JsonObject hw = last("homework");
        // Mock exams are stored as type 13; workid carries the paper's sjtmcount, which the
        // backend holds as the string "10".
        assertEquals(13, hw.getAsJsonArray("items").get(0).getAsJsonObject().get("type").getAsInt());
        assertEquals("10", hw.getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("workid").get(0)
                .getAsJsonObject().get("sjtmcount").getAsString());
    }

    // ------------------------------------------------------------------ the teacher checks

    @Test
    public void teacherChecksTheClassResultsAndOpensAStudentsSheet() throws IOException {
        // answered seeds answers B, B; only one is right, so the check screen shows 1 of 2 points.
        String hid = answered();
        CheckJiangsubytime check = openCheck();
        StandIn.await(() -> text(check, R.id.tv_title).equals("问路与时间"));
        assertEquals("得分：1/2分", text(check, R.id.tv_score));
        assertEquals("1/1", text(check, R.id.tv_num));
        assertEquals("2099/12/31 23:59:00", text(check, R.id.tv_endtime));
        RecyclerView list = check.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.texts(list).contains("第2小题"));
        assertTrue(StandIn.texts(list).contains("听对话回答问题"));

        // rl_tab1 switches the list from per-question rows to per-student rows.
        StandIn.click(check, R.id.rl_tab1);
        StandIn.await(() -> StandIn.texts(list).contains("李明"));
        assertEquals("(李明)\nstudent\n1.0分\n", StandIn.texts(list));
        row(list, 0).findViewById(R.id.ll_parent).performClick();
        Intent sheet = StandIn.nextStarted(check);
        // userid "2" is the student that save posts answers for.
        assertEquals("2", sheet.getStringExtra("userid"));
        CheckJiangsuAc student = Robolectric.buildActivity(CheckJiangsuAc.class, sheet).setup().get();
        StandIn.await(() -> text(student, R.id.tv_score).equals("1"));
    }

    @Test
    public void teacherReviewsASubQuestionOfEachPartWithEveryStudentsAnswer() throws IOException {
        // etid 60 with id 1 assigns the mock paper; its five parts are saved below under type 13,
        // at positions 0 to 4.
        String hid = assign("60", "1");
        String[] parts = {"[{'questionlist':[{'stuanswer':'B'}]},{'questionlist':[{'stuanswer':'B'}]}]",
                "[{'questionlist':[{'stuanswer':'A'}]},{'questionlist':[{'stuanswer':'B'},{'stuanswer':'C'}]},{'questionlist':[{'stuanswer':''}]}]",
                "[{'questionlist':[{'stuanswer':'file:/r.wav','stuscore':'80,90,70,60,80','remark':''}]}]",
                "[{'questionlist':[{'stuanswer':'file:/s1.wav','stuscore':'50'},{'stuanswer':'file:/s2.wav','stuscore':'100'}]}]",
                "[{'questionlist':[{'stuanswer':'file:/t.wav','stuscore':'60'}]}]"};
        for (int k = 0; k < 5; k++) {
            // Single quotes in parts are written as double quotes by save, so each string becomes
            // a JSON sublist of answers for one part.
            save(hid, "13", String.valueOf(k), "{'sublist':" + parts[k] + "}");
        }
        CheckJiangsubytime check = openCheck("江苏听说模拟卷一", "13");
        assertEquals("得分：14/20分", text(check, R.id.tv_score));
        RecyclerView list = check.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(list));
        Class<?>[] screens = {Set4DialogueDetail.class, Set5DialogueEssayDel.class, Set6ReadingDetail.class,
                Set7SceneDetail.class, Set8TalkingDetail.class};
        String[] shown = {"2(李明)\nB\n0.0分", "2(李明)\nB,C\n2.0分", "李明\n4.0分", "李明\n2.0分", "李明\n3.0分"};
        // For each part, the index of the sub-question row tapped inside that part's row.
        int[] rings = {1, 1, 0, 1, 0};
        for (int k = 0; k < 5; k++) {
            StandIn.idle(1000);
            // The outer list has one row per part, and each row holds its own list of
            // sub-questions.
            row(row(list, k).findViewById(R.id.rcv_list), rings[k]).findViewById(R.id.ll_parent).performClick();
            Intent review = StandIn.nextStarted(check);
            assertEquals(screens[k].getName(), review.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity detail = Robolectric.buildActivity((Class<? extends Activity>) screens[k], review).setup().get();
            String answer = shown[k];
            StandIn.await(() -> StandIn.texts(detail).contains(answer));
            if (k == 0) {
                // The answer key is the tapped second sub-question's (A), not the first's (B).
                assertEquals("1\nA\n", StandIn.texts(detail.findViewById(R.id.rcv_answer)));
            }
        }
    }

    // ------------------------------------------------------------------ the student's items

    @Test
    public void studentAnswersTheDialogueQuestionsAndSeesEachResult() throws IOException {
        String hid = assign("51", "1");
        Intent task = firstTask(hid);
        assertEquals(DoDialogueAc.class.getName(), task.getComponent().getClassName());
        DoDialogueAc dialogue = Robolectric.buildActivity(DoDialogueAc.class, task).setup().get();
        RecyclerView questions = dialogue.findViewById(R.id.rcv_tm);
        StandIn.await(() -> StandIn.hasRows(questions));
        assertTrue(StandIn.texts(questions).contains("A. Six o'clock."));
        // Option index 1 is the second choice (B) for both sub-questions, matching the seeded
        // answers of answered.
        choose(questions, 0, 1);
        choose(questions, 1, 1);
        CheckJiangsuAc check = Robolectric.buildActivity(CheckJiangsuAc.class, finished(dialogue)).setup().get();
        StandIn.await(() -> text(check, R.id.tv_score).equals("1"));
        assertEquals("/2分", text(check, R.id.tv_unit));
        JsonObject saved = last("results");
        // One correct answer out of two is stored as 50, that is 1/2 × 100; the essay test's 1 of
        // 4 stores 25 in the same way.
        assertEquals(50, saved.get("score").getAsInt());
        assertEquals("B", saved.getAsJsonObject("answers").getAsJsonArray("sublist").get(1).getAsJsonObject()
                .getAsJsonArray("questionlist").get(0).getAsJsonObject().get("stuanswer").getAsString());

        RecyclerView rings = check.findViewById(R.id.rcv_tm);
        StandIn.await(() -> StandIn.hasRows(rings));
        // Score rings sit in the rcv_score list of the first item row; tapping ring 1 opens the
        // second sub-question.
        RecyclerView scores = rings.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rcv_score);
        row(scores, 1).performClick();
        Intent second = StandIn.nextStarted(check);
        assertEquals(DoDialogueResultAc.class.getName(), second.getComponent().getClassName());
        DoDialogueResultAc result = Robolectric.buildActivity(DoDialogueResultAc.class, second).setup().get();
        // The second sub-question's B is wrong, so its own result shows 0.
        assertEquals("0", text(result, R.id.tv_score));
        assertTrue(StandIn.texts(result).contains("Where is the library?"));
        // The dialogue's recording loads without holding up the screen, then plays.
        StandIn.click(result, R.id.iv_play);
        // mp is a private field of the result screen, so it is read by reflection.
        MediaPlayer player = ReflectionHelpers.getField(result, "mp");
        // Right after the tap the player is still preparing, so the tap returned without waiting
        // for the media to load; the later await shows that playback starts once preparation
        // completes.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player).getState());
        StandIn.await(player::isPlaying);
    }

    @Test
    public void studentAnswersTheDialogueAndPassageQuestions() throws IOException {
        String hid = assign("52", "2");
        Intent task = firstTask(hid);
        assertEquals(DoDialogueEssayAc.class.getName(), task.getComponent().getClassName());
        DoDialogueEssayAc essay = Robolectric.buildActivity(DoDialogueEssayAc.class, task).setup().get();
        RecyclerView questions = essay.findViewById(R.id.rcv_tm);
        StandIn.await(() -> StandIn.hasRows(questions));
        assertTrue(StandIn.texts(questions).contains("Who will the woman visit?"));
        choose(questions, 0, 0);
        CheckJiangsuAc check = Robolectric.buildActivity(CheckJiangsuAc.class, finished(essay)).setup().get();
        StandIn.await(() -> text(check, R.id.tv_score).equals("1"));
        assertEquals("/4分", text(check, R.id.tv_unit));
        assertEquals(25, last("results").get("score").getAsInt());
    }

    @Test
    public void studentReadsThePassageAloudAndSeesItsScores() throws IOException {
        String hid = assign("53", "3");
        Intent task = firstTask(hid);
        assertEquals(DoReadingAc.class.getName(), task.getComponent().getClassName());
        DoReadingAc reading = Robolectric.buildActivity(DoReadingAc.class, task).setup().get();
        CheckJiangsuAc check = Robolectric.buildActivity(CheckJiangsuAc.class, finished(reading)).setup().get();
        StandIn.await(() -> !text(check, R.id.tv_score).isEmpty());
        String points = text(check, R.id.tv_score);
        // The engine score for the tone must be above 0 and no more than the 5 points shown in the
        // unit.
        assertTrue(points, Double.parseDouble(points) > 0 && Double.parseDouble(points) <= 5);
        assertEquals("/5分", text(check, R.id.tv_unit));
        JsonObject answer = question(last("results"), 0);
        // Read-aloud answers store five comma-separated scores, in the same form as the
        // '80,90,70,60,80' seeded in the review test.
        assertEquals(5, answer.get("stuscore").getAsString().split(",").length);
        assertTrue(answer.get("stuanswer").getAsString().startsWith("file:"));

        // Ring 0 of the results screen opens the read-aloud result, which must repeat the total
        // shown on the results screen.
        DoReadingResultAc result = Robolectric.buildActivity(DoReadingResultAc.class, ring(check, 0)).setup().get();
        assertEquals(points, text(result, R.id.tv_score));
        assertTrue(StandIn.texts(result).contains("我的学校又大又美。校园里有很多树。"));
    }

    @Test
    public void studentAnswersTheSituationQuestionsAloud() throws IOException {
        String hid = assign("54", "4");
        Intent task = firstTask(hid);
        assertEquals(DoSceneAc.class.getName(), task.getComponent().getClassName());
        DoSceneAc scene = Robolectric.buildActivity(DoSceneAc.class, task).setup().get();
        StandIn.await(() -> StandIn.texts(scene).contains("你的朋友问你周末去公园的事。"));
        CheckJiangsuAc check = Robolectric.buildActivity(CheckJiangsuAc.class, finished(scene)).setup().get();
        StandIn.await(() -> !text(check, R.id.tv_score).isEmpty());
        assertEquals("/4分", text(check, R.id.tv_unit));
        // question(..., 1) takes the second answer, which lives in sublist entry 1 when the first
        // sub-question holds only one answer.
        assertTrue(question(last("results"), 1).get("stuanswer").getAsString().startsWith("file:"));

        // Each situation answer is worth 2 of the part's 4 points.
        DoSceneResultAc result = Robolectric.buildActivity(DoSceneResultAc.class, ring(check, 1)).setup().get();
        assertEquals("/2分", text(result, R.id.tv_unit));
        assertTrue(Double.parseDouble(text(result, R.id.tv_score)) > 0);
    }

    @Test
    public void studentTalksAboutTheTopic() throws IOException {
        String hid = assign("55", "5");
        Intent task = firstTask(hid);
        assertEquals(DoTalkingAc.class.getName(), task.getComponent().getClassName());
        DoTalkingAc talking = Robolectric.buildActivity(DoTalkingAc.class, task).setup().get();
        StandIn.await(() -> StandIn.texts(talking).contains("1. 你的爱好是什么；2. 你为什么喜欢它。"));
        CheckJiangsuAc check = Robolectric.buildActivity(CheckJiangsuAc.class, finished(talking)).setup().get();
        StandIn.await(() -> !text(check, R.id.tv_score).isEmpty());
        assertEquals("/5分", text(check, R.id.tv_unit));
        assertTrue(last("results").get("score").getAsInt() > 0);
        DoSceneResultAc result = Robolectric.buildActivity(DoSceneResultAc.class, ring(check, 0)).setup().get();
        assertEquals("/5分", text(result, R.id.tv_unit));
    }

    @Test
    public void studentSitsTheMockExamPartByPart() throws IOException {
        String hid = assign("60", "1");
        Intent task = firstTask(hid);
        assertEquals(DohwTestDetail.class.getName(), task.getComponent().getClassName());
        DohwTestDetail parts = Robolectric.buildActivity(DohwTestDetail.class, task).setup().get();
        RecyclerView list = parts.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(list));
        assertTrue(StandIn.texts(list).contains("听对话回答问题"));
        // tv_next opens the first part; after that, each part's finished screen starts the next
        // one.
        StandIn.click(parts, R.id.tv_next);
        Intent next = StandIn.nextStarted(parts);
        Class<?>[] screens = {DoDialogueAc.class, DoDialogueEssayAc.class, DoReadingAc.class, DoSceneAc.class, DoTalkingAc.class};
        for (Class<?> screen : screens) {
            assertEquals(screen.getName(), next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity part = Robolectric.buildActivity((Class<? extends Activity>) screen, next).setup().get();
            if (screen == DoDialogueAc.class) {
                RecyclerView questions = part.findViewById(R.id.rcv_tm);
                StandIn.await(() -> StandIn.hasRows(questions));
                choose(questions, 0, 1);
            }
            // The intent started by one finished part is the one the next part is built from.
            next = finished(part);
            // Every part but the last (talking) saves a results row marked partial; the talking
            // part's row is the final, complete one.
            assertTrue(last("results").get("partial").getAsBoolean() == (screen != DoTalkingAc.class));
        }
        CheckJiangsuAc check = Robolectric.buildActivity(CheckJiangsuAc.class, next).setup().get();
        StandIn.await(() -> !text(check, R.id.tv_score).isEmpty());
        // The results of the whole paper are scored out of 20, shown with one decimal, and list
        // one ring per part (five in all).
        assertEquals("/20.0分", text(check, R.id.tv_unit));
        assertTrue(Double.parseDouble(text(check, R.id.tv_score)) >= 1);
        assertEquals("江苏听说模拟卷一", text(check, R.id.tv_title));
        RecyclerView rings = check.findViewById(R.id.rcv_tm);
        StandIn.await(() -> rings.getAdapter() != null && rings.getAdapter().getItemCount() == 5);
    }

    @Test
    public void studentSeesTheResultsInTheRecordWithTheClassRanking() throws IOException {
        answered();
        StMainAc home = StandIn.studentHome();
        StandIn.click(home, R.id.ll_tab1);
        RecyclerView list = StandIn.fragment(home, StFg1.class).getView().findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.texts(list).contains("问路与时间"));
        // The record list shows the percentage score, 50 for one of two answers right.
        assertTrue(StandIn.texts(list), StandIn.texts(list).contains("50分"));
        StandIn.idle(1000);
        sleep(1000);
        row(list, 0).findViewById(R.id.ll_parent).performClick();
        CheckJiangsuAc sheet = Robolectric.buildActivity(CheckJiangsuAc.class, StandIn.nextStarted(home)).setup().get();
        StandIn.await(() -> text(sheet, R.id.tv_score).equals("1"));
        assertEquals("问路与时间", text(sheet, R.id.tv_title));

        StandIn.click(sheet, R.id.ll_rankings);
        CheckRankingsAc ranking = Robolectric.buildActivity(CheckRankingsAc.class, StandIn.nextStarted(sheet)).setup().get();
        RecyclerView ranks = ranking.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(ranks));
        // The ranking row holds rank, student name and score; with a single answering student the
        // list has exactly one row.
        assertEquals("1\n李明\n50分\n", StandIn.texts(ranks));
    }

    // ------------------------------------------------------------------ the deadline

    @Test
    public void teacherMovesTheDeadline() throws IOException {
        String hid = answered();
        CheckJiangsubytime check = openCheck();
        StandIn.await(() -> text(check, R.id.tv_endtime).equals("2099/12/31 23:59:00"));
        StandIn.click(check, R.id.tv_endtime);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Takes the first NumberPicker in depth-first order of the dialog's views; the assertions
        // below treat it as the year.
        NumberPicker year = find(picker.getWindow().getDecorView(), null);
        // The listener is called directly because NumberPicker.setValue does not notify listeners;
        // this shifts the year up by one.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() + 1);
        find(picker.getWindow().getDecorView(), "确定").performClick();
        StandIn.awaitToast("修改成功");
        // Index homework is the first row this test added, which is the homework from answered.
        String moved = backend.data().getAsJsonArray("homework").get(homework).getAsJsonObject().get("enddate").getAsString();
        // The stored year must be one more than the current year, so the picker's year is expected
        // to start at the current year rather than at the stored deadline.
        assertEquals(String.valueOf(LocalDate.now().getYear() + 1), moved.substring(0, 4));
        CheckJiangsubytime again = Robolectric.buildActivity(CheckJiangsubytime.class, check.getIntent()).setup().get();
        // The screen shows enddate with its dashes turned into slashes and ":00" seconds appended,
        // matching the format checked earlier.
        StandIn.await(() -> text(again, R.id.tv_endtime).equals(moved.replace('-', '/') + ":00"));
        assertEquals(hid, again.getIntent().getStringExtra("hid"));
    }

    // ------------------------------------------------------------------ moves

    /**
     * The teacher, bound to Jiangsu junior school for the exams (put back after the test), logs in
     * and taps the special items (ll_special: SetSpecial) or the mock exams (ll_simulation:
     * SetExaminationAc) on the assign tab.
     */
    private <T extends Activity> T browse(Class<T> screen, int entry) {
        JsonObject teacher = teacher();
        // Each earlier value is saved in bound before the field is overwritten, so tearDown can
        // put it back.
        for (String[] kv : new String[][]{{"provinceid", "32"}, {"sectionId", "2"}, {"sectionName", "初中"}}) {
            bound.put(kv[0], teacher.has(kv[0]) ? teacher.get(kv[0]) : null);
            teacher.addProperty(kv[0], kv[1]);
        }
        // Clearing the stored province first means the wait below passes only once this login has
        // written the teacher's province "32", not a leftover value.
        SPUtils.setParam(RuntimeEnvironment.getApplication(), "provinceid", "");
        LoginAc login = StandIn.openLogin();
        StandIn.signIn(login, "teacher", "123456");
        ThMainAc home = Robolectric.buildActivity(ThMainAc.class, StandIn.nextStarted(login)).setup().get();
        // The privacy page (yinAc, tested in MeAndSettingsJobsTest) opens over the home until the
        // user has agreed.
        Intent privacy = shadowOf(home).peekNextStartedActivity();
        // The privacy intent is consumed so that the next started intent is the screen opened by
        // the entry tap.
        if (privacy != null && privacy.getComponent().getClassName().equals(yinAc.class.getName())) {
            shadowOf(home).getNextStartedActivity();
        }
        StandIn.await(() -> "32".equals(SPUtils.getParam(RuntimeEnvironment.getApplication(), "provinceid", "")));
        StandIn.click(home, entry);
        Intent next = StandIn.nextStarted(home);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The province bound above is passed to the screen as provinceId.
        assertEquals("32", next.getStringExtra("provinceId"));
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Taps "assign" on the intro, picks class 1 and publishes; the homework is then released to it. */
    private void publish(Set9Jiangsu intro) {
        StandIn.click(intro, R.id.ll_next);
        Intent next = StandIn.nextStarted(intro);
        // The intro has already created the homework row, and its hid travels to the class choice
        // screen.
        assertEquals(last("homework").get("hid").getAsString(), next.getStringExtra("hid"));
        SetChooseAc choose = Robolectric.buildActivity(SetChooseAc.class, next).setup().get();
        RecyclerView classes = choose.findViewById(R.id.rcv_cls);
        StandIn.await(() -> StandIn.hasRows(classes));
        classes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_parent).performClick();
        StandIn.click(choose, R.id.ll_next);
        StandIn.awaitToast("发布成功");
        // After publishing, the homework targets only room "1" and is marked released.
        assertEquals("[\"1\"]", last("homework").get("roomids").toString());
        assertTrue(last("homework").get("released").getAsBoolean());
    }

    /** The student's home, the homework hid opened, and the screen its task opens (a mock exam: after "确定"). */
    private Intent firstTask(String hid) {
        StMainAc home = StandIn.studentHome();
        RecyclerView list = StandIn.fragment(home, StFg0.class).getView().findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(list));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_btn).performClick();
        Intent open = StandIn.nextStarted(home);
        assertEquals(hid, open.getStringExtra("hid"));
        DohwDetail detail = Robolectric.buildActivity(DohwDetail.class, open).setup().get();
        RecyclerView tasks = detail.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(tasks));
        StandIn.idle(1000);
        sleep(1000);
        tasks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_parent).performClick();
        // Only a dialog that is an AlertDialog and still showing is confirmed, so a dialog left
        // over from an earlier step is not clicked again.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        return StandIn.nextStarted(detail);
    }

    /** Taps option of sub-question sub in a timed screen's question list. */
    private static void choose(RecyclerView questions, int sub, int option) {
        RecyclerView options = row(questions, sub).findViewById(R.id.rcv_option);
        row(options, option).findViewById(R.id.ll_parent).performClick();
    }

    /** Row position of the list, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Only positions near the visible part have bound view holders, so the list scrolls first
        // and then waits for the holder.
        list.scrollToPosition(position);
        StandIn.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps score ring i of the first item on the results screen and gives the screen it opens. */
    private static Intent ring(CheckJiangsuAc check, int i) {
        RecyclerView rings = check.findViewById(R.id.rcv_tm);
        StandIn.await(() -> StandIn.hasRows(rings));
        RecyclerView scores = row(rings, 0).findViewById(R.id.rcv_score);
        row(scores, i).performClick();
        return StandIn.nextStarted(check);
    }

    /** The stored answer of question q of the first sub-question (one of several: of sub-question q) of a results row. */
    private static JsonObject question(JsonObject result, int q) {
        JsonArray subs = result.getAsJsonObject("answers").getAsJsonArray("sublist");
        JsonArray questions = subs.get(0).getAsJsonObject().getAsJsonArray("questionlist");
        // If the first sub-question has more than q answers, answer q of it is returned; otherwise
        // answer 0 of sub-question q. For example, with one answer in the first sub-question, q=1
        // gives sublist[1].questionlist[0].
        return (questions.size() > q ? questions : subs.get(q).getAsJsonObject().getAsJsonArray("questionlist")).get(q < questions.size() ? q : 0).getAsJsonObject();
    }

    /** Homework of the dialogue item the student answered B, B (one right of two), as DoDialogueAc saves it. */
    private static String answered() throws IOException {
        String hid = assign("51", "1");
        // Saved as type 6 with an empty position, the form that DoDialogueAc uses for a single
        // item.
        save(hid, "6", "", "{'tmid':1,'tmtype':5,'sublist':[{'subid':1,'questionlist':[{'stuanswer':'B'}]},"
                + "{'subid':2,'questionlist':[{'stuanswer':'B'}]}]}");
        return hid;
    }

    /** Saves the student's answers (quotes written ') as the answering screens do. */
    private static void save(String hid, String type, String position, String answer) throws IOException {
        // ' becomes " before URL encoding, so 'B' is sent as %22B%22; student 2 in room 1 saves
        // with actiontype 1.
        JsonObject saved = get("/webapi/stuhw/SaveNewExamResult?userid=2&roomid=1&homeworkid=" + hid + "&homeworktype=" + type
                + "&actiontype=1&position=" + position + "&answerjson=" + URLEncoder.encode(answer.replace('\'', '"'), StandardCharsets.UTF_8));
        assertTrue(saved.toString(), saved.get("result").getAsBoolean());
    }

    private static CheckJiangsubytime openCheck() {
        return openCheck("问路与时间", "6");
    }

    /** The teacher logs in, opens the check tab and taps the homework of this title (class 1, homework type htype). */
    private static CheckJiangsubytime openCheck(String title, String htype) {
        LoginAc login = StandIn.openLogin();
        StandIn.signIn(login, "teacher", "123456");
        ThMainAc main = Robolectric.buildActivity(ThMainAc.class, StandIn.nextStarted(login)).setup().get();
        StandIn.click(main, R.id.ll_tab1);
        RecyclerView days = main.findViewById(R.id.rcv_hwork);
        StandIn.await(() -> StandIn.texts(days).contains(title));
        RecyclerView rooms = row(days, 0).findViewById(R.id.rcv_hw);
        // Clicks the first visible homework row in the first day group whose text holds the title;
        // rooms is read through its attached child views, so only those rows are searched.
        for (int i = 0; i < rooms.getChildCount(); i++) {
            if (StandIn.texts(rooms.getChildAt(i)).contains(title)) {
                rooms.getChildAt(i).findViewById(R.id.ll_parent).performClick();
                break;
            }
        }
        // Intents started before the check screen are taken and dropped until CheckJiangsubytime
        // appears, so that check screen is the one returned.
        while (true) {
            Intent next = StandIn.nextStarted(main);
            if (next.getComponent().getClassName().equals(CheckJiangsubytime.class.getName())) {
                assertEquals(htype, next.getStringExtra("htype"));
                CheckJiangsubytime check = Robolectric.buildActivity(CheckJiangsubytime.class, next).setup().get();
                StandIn.await(() -> text(check, R.id.tv_title).equals(title));
                return check;
            }
        }
    }

    /** The first view under view that is a NumberPicker (text null) or a TextView showing text. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, String text) {
        // With text null, a NumberPicker matches; otherwise a TextView whose text equals text
        // exactly.
        if (text == null ? view instanceof NumberPicker
                : view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (T) view;
        }
        // Children are searched depth first and in order; the first match wins, and null means no
        // view under view matched.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets a timed screen run its steps (prompts, answer and recording times) until it opens the next screen. */
    private static Intent finished(Activity screen) {
        // Runs at most 1200 rounds of 100 ms idle plus a 5 ms sleep, stopping as soon as the
        // screen has queued a started activity.
        for (int i = 0; i < 1200 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            StandIn.idle(100);
            sleep(5);
        }
        return StandIn.nextStarted(screen);
    }

    /** Assigns item or paper id of category etid as the teacher's homework and publishes it to class 1. */
    private static String assign(String etid, String id) throws IOException {
        // Creates the homework for category etid and item or paper id, with teacher id 1; the hid
        // in the reply identifies it for the later calls.
        JsonObject made = get("/webapi/tchw/SetMidTermTrain/?tcid=1&etid=" + etid + "&examids=" + id);
        assertTrue(made.toString(), made.get("result").getAsBoolean());
        String hid = made.get("hid").getAsString();
        // Publishes the homework to room 1 with a distant deadline, which the check screen later
        // shows as its end time.
        JsonObject answer = get("/plus/EngLish_TS.aspx?a=updatehomework&hid=" + hid + "&roomids=1&enddate="
                + URLEncoder.encode("2099-12-31 23:59", StandardCharsets.UTF_8) + "&publicdate=&customtitle=&type=1&marktype=2");
        assertTrue(answer.toString(), answer.get("result").getAsBoolean());
        return hid;
    }

    private static JsonObject get(String path) throws IOException {
        // Every request goes to the host given in the api.host system property.
        return StandIn.post(System.getProperty("api.host") + path);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private JsonObject teacher() {
        // Edits made through the returned object are the ones browse records and tearDown
        // reverses.
        for (JsonElement user : backend.data().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("username").getAsString().equals("teacher")) {
                return user.getAsJsonObject();
            }
        }
        // The tests cannot proceed without a teacher account, so a missing one fails the test at
        // once.
        throw new AssertionError("no teacher");
    }

    private JsonObject last(String table) {
        JsonArray rows = backend.data().getAsJsonArray(table);
        // An empty table makes get(-1) throw, so callers must only ask after a row was added.
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    private void trim(String table, int size) {
        // A missing table is replaced by an empty array, so trimming it does nothing.
        JsonArray rows = backend.data().has(table) ? backend.data().getAsJsonArray(table) : new JsonArray();
        while (rows.size() > size) {
            rows.remove(rows.size() - 1);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of letting it continue with a shortened wait.
            throw new AssertionError(e);
        }
    }
}
