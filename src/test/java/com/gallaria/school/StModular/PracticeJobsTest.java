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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gallaria.school.R;
import com.gallaria.school.StandIn;
import com.gallaria.school.getSet.LoginAc;
import com.gallaria.school.getSet.SectionAc;
import com.gallaria.school.StModular.supermarket.courseAc;
import com.gallaria.school.StModular.supermarket.courseIndexfg;
import com.gallaria.school.StModular.supermarket.courseIntrofg;
import com.gallaria.school.StModular.supermarket.questionFg;
import com.gallaria.school.StModular.supermarket.superMarketSearchAc;
import com.gallaria.school.StModular.supermarket.superMarketlistAc;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import standin.Backend;

/**
 * The student's self-practice and course-market jobs G1-G8, each from the login through the
 * practice menu (StFg2) against the stand-in backend. What a test stores (practices, views,
 * bindings) is taken back afterwards: the state is restored to what it was before the test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PracticeJobsTest {
    private Backend backend;
    private JsonObject before;

    @Before
    public void setUp() throws IOException {
        backend = StandIn.backend();
        before = backend.data().deepCopy();
        StandIn.grantWhatLoginAsks();
        // A phone of today's height: the course screen needs more than the default 320x470dp.
        RuntimeEnvironment.setQualifiers("+w412dp-h915dp");
    }

    @After
    public void restore() {
        synchronized (backend) {
            JsonObject data = backend.data();
            for (String key : new ArrayList<>(data.keySet())) {
                data.remove(key);
            }
            for (Map.Entry<String, JsonElement> e : before.entrySet()) {
                data.add(e.getKey(), e.getValue());
            }
        }
    }

    // ------------------------------------------------------------------ G8 course market

    @Test
    public void marketListsCoursesByTypeAndSearchesWithHistory() {
        superMarketlistAc market = open(superMarketlistAc.class, entry(R.id.ll_supermarket));
        RecyclerView courses = market.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(courses));
        assertEquals("语法\n听说\n", StandIn.texts(market.findViewById(R.id.rcv_type)));
        assertEquals("一般现在时\n0人看过\n免费\n听说入门\n0人看过\n￥30\n", StandIn.texts(courses));
        assertEquals("七年级上册", text(market, R.id.tv_version));

        // A type tab narrows the list to that type.
        row(market.findViewById(R.id.rcv_type), 1).performClick();
        StandIn.await(() -> StandIn.texts(courses).equals("听说入门\n0人看过\n￥30\n"));

        StandIn.click(market, R.id.iv_search);
        superMarketSearchAc search = open(superMarketSearchAc.class, StandIn.nextStarted(market));
        RecyclerView found = search.findViewById(R.id.rcv_list);
        StandIn.type(search, R.id.et_content, "听说");
        ((EditText) search.findViewById(R.id.et_content)).onEditorAction(EditorInfo.IME_NULL);
        StandIn.await(() -> StandIn.hasRows(found));
        assertEquals("听说入门\n0人看过\n￥30\n", StandIn.texts(found));

        // Clearing the field shows the search kept in the history; a knowledge point finds the other.
        StandIn.type(search, R.id.et_content, "");
        assertEquals("听说\n", StandIn.texts(search.findViewById(R.id.fv_group)));
        StandIn.click(search, R.id.tv_type);
        assertEquals("知识点", text(search, R.id.tv_type));
        StandIn.type(search, R.id.et_content, "时态");
        StandIn.click(search, R.id.iv_search);
        StandIn.await(() -> StandIn.texts(found).startsWith("一般现在时"));
        row(found, 0).performClick();
        assertEquals("1", StandIn.nextStarted(search).getStringExtra("id"));
    }

    @Test
    public void courseShowsIntroAndCatalogueSharesAndLocksAPaidPeriod() {
        courseAc course = course("听说入门");
        assertEquals("听说入门", text(course, R.id.tv_title));
        assertEquals("类型：听说", text(course, R.id.tv_type_knowledge));
        assertEquals("￥30", text(course, R.id.tv_price));
        RecyclerView catalogue = shown(course, courseIndexfg.class).getView().findViewById(R.id.rcv_list);
        assertEquals("第一章 问候\n1.1 早上好\n试听\n1.2 你好吗\n", StandIn.texts(catalogue));

        // The paid period of an unbought course answers with its lock notice.
        row(catalogue, 2).performClick();
        StandIn.await(() -> popup() != null && StandIn.texts(popup().getContentView())
                .startsWith("本课时为付费内容，购买《听说入门》（￥30）后即可观看。"));
        PopupWindow notice = popup();
        notice.getContentView().findViewById(R.id.tv_know).performClick();
        assertFalse(notice.isShowing());
        assertNull(findVideo(course.findViewById(R.id.videoContainer)));

        StandIn.click(course, R.id.rl_tab0);
        StandIn.await(() -> !course.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof courseIntrofg));
        StandIn.idle(500);
        View intro = shown(course, courseIntrofg.class).getView();
        assertEquals("2", ((TextView) intro.findViewById(R.id.tv_sum)).getText().toString());
        assertEquals("45", ((TextView) intro.findViewById(R.id.tv_time)).getText().toString());
        assertTrue(StandIn.texts(intro).contains("日常问候的听说练习。"));

        StandIn.click(course, R.id.iv_share);
        String host = System.getProperty("api.host");
        assertTrue(ShadowLog.getLogsForTag("OnekeyShare").stream().anyMatch(l -> l.msg.contains("text=听说入门")
                && l.msg.contains("url=" + host + "/course/2")));

        assertTrue(backend.data().getAsJsonArray("courseviews") == null
                || backend.data().getAsJsonArray("courseviews").size() == 0);
    }

    @Test
    public void aFreePeriodPlaysAndItsQuizPopsUpAtItsSecond() {
        courseAc course = course("听说入门");
        RecyclerView catalogue = shown(course, courseIndexfg.class).getView().findViewById(R.id.rcv_list);
        row(catalogue, 1).performClick();
        StandIn.await(() -> course.findViewById(R.id.videoContainer) != null
                && findVideo(course.findViewById(R.id.videoContainer)) != null);
        VideoView video = findVideo(course.findViewById(R.id.videoContainer));
        // Robolectric's video view plays nothing: it is told when the video is ready and where it is.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        StandIn.idle(1000);
        assertTrue(course.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof questionFg));
        video.seekTo(1_000);
        StandIn.await(() -> course.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof questionFg));
        View quiz = shown(course, questionFg.class).getView();
        assertEquals("早上见面说什么？\nA.Good morning!\nB.Good night!\n请选择答案\nA\nB\n", StandIn.texts(quiz));
        row(quiz.findViewById(R.id.rcv_option), 0).performClick();
        assertEquals("答对了：早上见面说 Good morning!\n完成\n", StandIn.texts(quiz));
        quiz.findViewById(R.id.tv_done).performClick();
        StandIn.idle(500);
        assertTrue(course.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof questionFg));

        JsonObject view = backend.data().getAsJsonArray("courseviews").get(0).getAsJsonObject();
        assertEquals("2", view.get("PeriodID").getAsString());
        assertEquals("2", view.get("userid").getAsString());
    }

    // ------------------------------------------------------------------ moves

    /** Logs the student in, through the section choice, to the practice menu, and taps an entry. */
    private Intent entry(int id) {
        LoginAc login = StandIn.openLogin();
        StandIn.signIn(login, "student", "123456");
        SectionAc section = Robolectric.buildActivity(SectionAc.class, StandIn.nextStarted(login)).setup().get();
        StandIn.await(() -> StandIn.hasRows(section.findViewById(R.id.rcv_section))
                && StandIn.hasRows(section.findViewById(R.id.rcv_subject)));
        StandIn.click(section, R.id.tv_sure);
        StMainAc main = Robolectric.buildActivity(StMainAc.class, StandIn.nextStarted(section)).setup().get();
        StFg2 menu = StandIn.fragment(main, StFg2.class);
        StandIn.await(() -> menu.beanThleft != null);
        StandIn.click(main, id);
        return StandIn.nextStarted(main);
    }

    /** The market, then the course of that name. */
    private courseAc course(String name) {
        superMarketlistAc market = open(superMarketlistAc.class, entry(R.id.ll_supermarket));
        RecyclerView courses = market.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(courses));
        for (int i = 0; i < courses.getAdapter().getItemCount(); i++) {
            if (StandIn.texts(row(courses, i)).startsWith(name + "\n")) {
                row(courses, i).performClick();
                break;
            }
        }
        courseAc course = open(courseAc.class, StandIn.nextStarted(market));
        StandIn.await(() -> course.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof courseIndexfg)
                && StandIn.hasRows(shown(course, courseIndexfg.class).getView().findViewById(R.id.rcv_list)));
        return course;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static PopupWindow popup() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The fragment of that type last added: courseAc adds a new tab fragment on each load (twice
     * at the start), and only the last one's view stays in the tab area.
     */
    private static <T extends Fragment> T shown(FragmentActivity screen, Class<T> type) {
        T last = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                last = type.cast(f);
            }
        }
        assertNotNull("no " + type.getSimpleName(), last);
        return last;
    }

    private static VideoView findVideo(View view) {
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                VideoView found = findVideo(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
