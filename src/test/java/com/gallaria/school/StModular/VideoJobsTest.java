/*
 * Drives three video-homework flows through real activities built with Robolectric against the
 * backend that StandIn runs: the teacher choosing, trying and publishing videos, a student playing
 * them to the end, and the teacher's per-video watching report. Each test either taps through the
 * teacher's screens or seeds the homework directly with publish and the backend's save requests.
 * It then compares screen text from StandIn.texts with JSON rows read through last and shown.
 * setUp must run before any screen is built, since it snapshots the backend and installs the
 * media-info provider that players created later use.
 */
package com.gallaria.school.StModular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallaria.school.R;
import com.gallaria.school.StModular.video.DoVideoAc;
import com.gallaria.school.StModular.video.DoVideoResultAc;
import com.gallaria.school.StandIn;
import com.gallaria.school.ThModular.SetChooseAc;
import com.gallaria.school.ThModular.ThMainAc;
import com.gallaria.school.ThModular.video.CheckVideoBytime;
import com.gallaria.school.ThModular.video.SetPreviewVideoAc;
import com.gallaria.school.ThModular.video.SetvideoAcV2;
import com.gallaria.school.ThModular.video.VideoDetailAc;
import com.gallaria.school.getSet.LoginAc;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import standin.Backend;

/**
 * The video homework jobs (the teacher picks sync-class videos of the unit, tries, reviews and
 * publishes them; the student watches them and sees the result; the teacher sees who
 * watched which video and for how long), from the login against the stand-in backend. The seeded
 * videos are one 3 s placeholder file; Robolectric's player plays each for 3 s, and the test stands
 * in for the display (the player's surface appears and its first frame renders). Each test
 * starts fresh and puts the stand-in's state back (StandIn).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoJobsTest {
    /**
     * Titles of the two seeded videos in list order, ids 1 and 2 (publish("1,2") and
     * shown(1)/shown(2) rely on this order); expected row texts are built from them.
     */
    private static final String VIDEO1 = "Unit 1 课文动画 Good morning";
    private static final String VIDEO2 = "Unit 1 语法讲解 be 动词";

    /**
     * Read live by shown and last, so they see rows the app saved during the test.
     */
    private Backend backend;

    @Before
    public void setUp() throws IOException {
        backend = StandIn.backend();
        StandIn.freshStart();
        // Every MediaPlayer created after this gets a 3000 ms duration with no preparation delay,
        // which is why shown accepts 3 or 4 seconds; the info event scheduled at 1 ms is the
        // first-frame signal the class comment refers to.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, 0);
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
    }

    @After
    public void tearDown() {
        // Restores the snapshot so rows published here never appear in the next test's lists.
        StandIn.tidyUp();
    }

    // ------------------------------------------------------------------ pick, try, review, publish

    @Test
    public void teacherPicksUnitVideosTriesReviewsAndPublishesThem() {
        // teacherHome has already cleared what the home started, so the nextStarted call below
        // returns the screen this tap opens.
        ThMainAc home = StandIn.teacherHome();
        StandIn.click(home, R.id.ll_video);
        // nextStarted only yields the Intent; the activity is built by hand because Robolectric
        // does not launch started activities.
        SetvideoAcV2 pick = Robolectric.buildActivity(SetvideoAcV2.class, StandIn.nextStarted(home)).setup().get();
        RecyclerView list = pick.findViewById(R.id.rcv_list);
        // Rows arrive over a real HTTP call, so the looper is run until the adapter has rows.
        StandIn.await(() -> StandIn.hasRows(list));
        assertEquals(VIDEO1 + "\n选入\n" + VIDEO2 + "\n选入\n", StandIn.texts(list));
        // Video 1 is chosen from its row and video 2 from its detail screen, so both paths must
        // switch the row label to the later expected one.
        tap(list, 0, R.id.tv_choose);
        tap(list, 1, R.id.rl_parent);
        VideoDetailAc detail = Robolectric.buildActivity(VideoDetailAc.class, StandIn.nextStarted(pick)).setup().get();
        assertEquals("am、is、are 的用法。", text(detail, R.id.tv_intro));
        StandIn.click(detail, R.id.tv_choose);
        assertEquals("移除", text(detail, R.id.tv_choose));
        detail.onBackPressed();
        // The list refreshes after returning from the detail screen, so its text is awaited rather
        // than read at once.
        StandIn.await(() -> StandIn.texts(list).equals(VIDEO1 + "\n移除\n" + VIDEO2 + "\n移除\n"));
        pick.onBackPressed();
        assertEquals("已选择2题", text(home, R.id.tv_video_sum));

        StandIn.click(home, R.id.tv_experience);
        Intent trial = StandIn.nextStarted(home);
        assertEquals(DohwDetail.class.getName(), trial.getComponent().getClassName());
        DohwDetail tasks = Robolectric.buildActivity(DohwDetail.class, trial).setup().get();
        RecyclerView trialTasks = tasks.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(trialTasks));
        assertTrue(StandIn.texts(trialTasks).startsWith("视频\n2\n个视频\n"));
        // Trying stores the homework as the last row of the table but leaves released false.
        assertEquals(false, last("homework").get("released").getAsBoolean());

        StandIn.click(home, R.id.tv_set);
        SetPreviewVideoAc preview = Robolectric.buildActivity(SetPreviewVideoAc.class, StandIn.nextStarted(home)).setup().get();
        RecyclerView chosen = preview.findViewById(R.id.rcv_list);
        // A fixed 100 ms of looper time; if the list is still empty the equality below fails
        // instead of timing out.
        StandIn.idle(100);
        assertEquals(VIDEO1 + "\n移除\n" + VIDEO2 + "\n移除\n", StandIn.texts(chosen));
        // Removing row 0 leaves only video 2, and the summary then counts one item.
        tap(chosen, 0, R.id.tv_choose);
        StandIn.idle(100);
        assertEquals(VIDEO2 + "\n移除\n", StandIn.texts(chosen));
        assertEquals("共1道题,预计用时1分钟", text(preview, R.id.tv_sum_time));
        StandIn.click(preview, R.id.ll_next);
        Intent publish = StandIn.nextStarted(preview);
        // Type "1000" marks video homework; the published row's type is checked as 1000 below, and
        // publish sends the same value.
        assertEquals("1000", publish.getStringExtra("type"));

        SetChooseAc choose = Robolectric.buildActivity(SetChooseAc.class, publish).setup().get();
        RecyclerView classes = choose.findViewById(R.id.rcv_cls);
        StandIn.await(() -> StandIn.hasRows(classes));
        // The first class row; roomids ["1"] below shows it is class id 1.
        tap(classes, 0, R.id.ll_parent);
        StandIn.click(choose, R.id.ll_next);
        StandIn.awaitToast("发布成功");
        JsonObject published = last("homework");
        // Trying and publishing use the same hid, which is what lets last("homework") stand for
        // the published row.
        assertEquals(publish.getStringExtra("hid"), published.get("hid").getAsString());
        assertEquals(1000, published.get("type").getAsInt());
        assertEquals("[\"1\"]", published.get("roomids").toString());
        // items[0].workid lists the chosen videos, only video 2 after the removal in preview.
        JsonArray videos = published.getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("workid");
        assertEquals(1, videos.size());
        assertEquals(VIDEO2, videos.get(0).getAsJsonObject().get("name").getAsString());
    }

    // ------------------------------------------------------------------ watch and result

    @Test
    public void studentWatchesTheVideosAndSeesTheResult() throws IOException {
        // Seeds the published homework with the backend's requests instead of the teacher's
        // screens.
        String hid = publish("1,2");
        StMainAc home = StandIn.studentHome();
        // The homework list belongs to the StFg0 fragment, not to the activity's own layout.
        RecyclerView list = StandIn.fragment(home, StFg0.class).getView().findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(list));
        tap(list, 0, R.id.tv_btn);
        DohwDetail detail = Robolectric.buildActivity(DohwDetail.class, StandIn.nextStarted(home)).setup().get();
        RecyclerView tasks = detail.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(tasks));
        tap(tasks, 0, R.id.ll_parent);

        DoVideoAc video = Robolectric.buildActivity(DoVideoAc.class, StandIn.nextStarted(detail)).setup().get();
        assertEquals(VIDEO1, text(video, R.id.tv_name));
        assertEquals(VIDEO1 + "\n未看完\n" + VIDEO2 + "\n未看完\n", StandIn.texts(video.findViewById(R.id.rcv_list)));
        play(video);
        // When the first video ends, the screen moves to the second by itself and shows the toast
        // checked next.
        StandIn.await(() -> text(video, R.id.tv_name).equals(VIDEO2));
        assertEquals("请继续观看下一个视频", ShadowToast.getTextOfLatestToast());
        assertEquals(VIDEO1 + "\n已看完\n" + VIDEO2 + "\n未看完\n", StandIn.texts(video.findViewById(R.id.rcv_list)));
        // When the second video ends, the screen starts the result screen and finishes, as the
        // last assertion checks.
        play(video);

        Intent next = StandIn.nextStarted(video);
        assertEquals(hid, next.getStringExtra("hid"));
        DoVideoResultAc result = Robolectric.buildActivity(DoVideoResultAc.class, next).setup().get();
        RecyclerView watched = result.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(watched));
        // The end time is the enddate that publish sent.
        assertEquals("2099-12-31 23:59", text(result, R.id.tv_endtime));
        // shown reads the seconds the app saved, so the expected text matches whichever of 3 or 4
        // was stored.
        assertEquals(VIDEO1 + "\n观看时长：" + shown(1) + "\n已完成\n" + VIDEO2 + "\n观看时长：" + shown(2) + "\n已完成\n",
                StandIn.texts(watched));
        assertTrue(video.isFinishing());
    }

    // ------------------------------------------------------------------ who watched

    @Test
    public void teacherSeesWhoWatchedWhichVideoAndHowLong() throws IOException {
        // For video 1 two saves of 1 s and 65 s are expected to show as "01:06", 66 s in total;
        // video 2's single 3 s save shows as "00:03".
        String hid = publish("1,2");
        get("/webapi/StuHw/SaveCourseResult/?userid=2&roomid=1&hid=" + hid + "&courseid=1&time=1");
        get("/webapi/StuHw/SaveCourseResult/?userid=2&roomid=1&hid=" + hid + "&courseid=1&time=65");
        // The check opens once a student has finished every video (ThFg1: "还未有人完成！" before).
        get("/webapi/StuHw/SaveCourseResult/?userid=2&roomid=1&hid=" + hid + "&courseid=2&time=3");
        // Signs in directly rather than through teacherHome; what the home starts before the tap
        // is cleared below.
        LoginAc login = StandIn.openLogin();
        StandIn.signIn(login, "teacher", "123456");
        ThMainAc home = Robolectric.buildActivity(ThMainAc.class, StandIn.nextStarted(login)).setup().get();
        StandIn.click(home, R.id.ll_tab1);
        RecyclerView days = home.findViewById(R.id.rcv_hwork);
        StandIn.await(() -> StandIn.hasRows(days));
        shadowOf(home).clearNextStartedActivities();
        // Row 0 of the first day's inner list is the only published homework.
        tap(((ViewGroup) days.getChildAt(0)).findViewById(R.id.rcv_hw), 0, R.id.ll_parent);
        Intent check = StandIn.nextStarted(home);
        assertEquals(CheckVideoBytime.class.getName(), check.getComponent().getClassName());
        CheckVideoBytime screen = Robolectric.buildActivity(CheckVideoBytime.class, check).setup().get();
        RecyclerView students = screen.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(students));
        assertEquals("Unit 1 同步课堂", text(screen, R.id.tv_title));
        assertEquals("2099-12-31 23:59", text(screen, R.id.tv_endtime));
        assertEquals(VIDEO1, text(screen, R.id.tv_sj_title));
        assertEquals("student(李明)\n观看时长：01:06\n已完成\n", StandIn.texts(students));

        // iv_right moves to the next video; at the last one it only shows a toast.
        StandIn.click(screen, R.id.iv_right);
        StandIn.idle(100);
        assertEquals(VIDEO2, text(screen, R.id.tv_sj_title));
        assertEquals("student(李明)\n观看时长：00:03\n已完成\n", StandIn.texts(students));
        StandIn.click(screen, R.id.iv_right);
        assertEquals("没有更多!", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ moves

    /** Taps the view of a list row as a person would: a second after the last tap (see StandIn.click). */
    private static void tap(RecyclerView list, int row, int id) {
        try {
            // A real one-second pause, since the tap debounce compares wall-clock time; an
            // interrupt fails the test instead of tapping early.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        StandIn.idle(1000);
        // The row must be laid out, otherwise findViewHolderForAdapterPosition gives null and the
        // test errors.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
    }

    /**
     * Taps the player's start button (and "continue" on its mobile-data warning), shows its
     * surface as the display would, and plays the video to its end, the player's own thread kept
     * in step with the clock.
     */
    private static void play(DoVideoAc screen) {
        JzvdStd player = screen.findViewById(R.id.videoplayer);
        // Lets the screen finish binding before the start button is tapped.
        StandIn.idle(100);
        player.startButton.performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        // Handles both cases, with no warning shown and with one open.
        if (warning != null && warning.isShowing()) {
            warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // The texture view exists only once playback starts, so it is awaited.
        StandIn.await(() -> player.textureView != null);
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 200);
        Looper media = player.mediaInterface.mMediaHandlerThread.getLooper();
        // Pausing the media thread's looper means its messages run only when the loop below idles
        // it, in step with the main looper's 10 ms steps.
        shadowOf(media).pause();
        long deadline = System.currentTimeMillis() + 10_000;
        boolean started = false;
        // started latches once STATE_PLAYING is seen, so the loop runs through preparing, then
        // playing, and stops at the first later state.
        while (!started || player.state == Jzvd.STATE_PLAYING) {
            // Ten seconds of real time in total.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            StandIn.idle(10);
            shadowOf(media).idle();
            started |= player.state == Jzvd.STATE_PLAYING;
        }
        try {
            shadowOf(media).unPause();
        } catch (IllegalStateException e) {
            // the player already let its thread end, as it does at the end of a video
        }
    }

    /** The watching time of the i-th video the student saved last, as the screens show it. */
    private String shown(int video) {
        JsonArray rows = backend.data().getAsJsonArray("results");
        // Scans from the end, so the latest save for that video wins.
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if (row.get("workid").getAsString().equals(String.valueOf(video))) {
                int time = row.get("time").getAsInt();
                assertTrue("watched " + time + " s of 3", time >= 3 && time <= 4);
                // Minutes and seconds, two digits each: 3 gives "00:03", 65 gives "01:05".
                return String.format("%02d:%02d", time / 60, time % 60);
            }
        }
        throw new AssertionError("no result for video " + video);
    }

    /** Stores the videos ids as the teacher's homework and publishes it to class 1. */
    private static String publish(String ids) throws IOException {
        // Stores the ids as teacher 1's course homework; the answer carries the new hid.
        String hid = get("/webapi/tchw/SetCourseTrain?tcid=1&ids=" + ids).get("hid").getAsString();
        // Publishes to room 1 with the far-future end date that the result screens show; the date
        // is URL-encoded because it contains a space and colons.
        JsonObject answer = get("/plus/EngLish_TS.aspx?a=updatehomework&hid=" + hid + "&roomids=1&enddate="
                + URLEncoder.encode("2099-12-31 23:59", StandardCharsets.UTF_8) + "&publicdate=&customtitle=&type=1000&marktype=2");
        // The answer itself is the failure message, so a refusal shows the backend's reply.
        assertTrue(answer.toString(), answer.get("result").getAsBoolean());
        return hid;
    }

    private static JsonObject get(String path) throws IOException {
        // The host comes from the api.host system property, the same setting StandIn's class
        // comment ties the backend's port to.
        return StandIn.post(System.getProperty("api.host") + path);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The most recently added row; an empty table makes get(-1) throw an index error.
     */
    private JsonObject last(String table) {
        JsonArray rows = backend.data().getAsJsonArray(table);
        return rows.get(rows.size() - 1).getAsJsonObject();
    }
}
