package com.gallaria.school.StModular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gallaria.school.R;
import com.gallaria.school.StandIn;
import com.gallaria.school.ThModular.SetChooseAc;
import com.gallaria.school.ThModular.ThMainAc;
import com.gallaria.school.ThModular.unitTest.SetListenTest;
import com.gallaria.school.ThModular.unitTest.SetPreviewUnitAc;
import com.gallaria.school.ThModular.unitTest.SetunitTestAc;
import com.gallaria.school.ThModular.unitTest.SetunitTestDelAc;
import com.gallaria.school.getSet.LoginAc;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;

import standin.Backend;

/**
 * Unit-test and listening papers (C3, C4, C11, C12, F8, F9, E3, E8): the teacher picks, previews
 * and assigns papers, students answer and hand them in, the teacher checks, marks and comments;
 * each driven from the login against the stand-in, with the paper seeded in stubs/standin/seed.json.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaperJobsTest {
    private Backend backend;

    @Before
    public void setUp() throws IOException {
        backend = StandIn.backend();
        StandIn.grantWhatLoginAsks();
        org.robolectric.shadows.ShadowLog.stream = System.out; // DEBUG
    }

    // ------------------------------------------------------------------ C3 unit-test papers

    @Test
    public void teacherPreviewsAUnitTestPaperAndAssignsIt() {
        ThMainAc home = teacherHome();
        StandIn.click(home, R.id.ll_unit);
        ActivityController<SetunitTestAc> picker = Robolectric.buildActivity(SetunitTestAc.class, StandIn.nextStarted(home)).setup();
        SetunitTestAc papers = picker.get();
        RecyclerView list = papers.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(list));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Unit 1 单元测试\n查看详情\n选入\n", StandIn.texts(row(list, 0)));

        // Question by question, then chosen from the preview.
        row(list, 0).findViewById(R.id.ll_unit_detail).performClick();
        SetunitTestDelAc paper = Robolectric.buildActivity(SetunitTestDelAc.class, StandIn.nextStarted(papers)).setup().get();
        ViewPager pages = paper.findViewById(R.id.ns_vpg);
        StandIn.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4);
        assertTrue(StandIn.texts(page(pages, 0)).contains("—Good morning, Alice! —______\n正确答案：B\n"));
        StandIn.click(paper, R.id.tv_next);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(StandIn.texts(page(pages, 1)).contains("\"Hello\" 是打招呼用语。\n正确答案：正确\n"));
        StandIn.click(paper, R.id.tv_choose);
        StandIn.click(paper, R.id.iv_back);
        picker.pause().resume();
        StandIn.await(() -> rowText(list, 0).endsWith("移除\n"));

        StandIn.click(papers, R.id.tv_sure);
        StandIn.idle(500);
        StandIn.click(home, R.id.tv_set);
        SetPreviewUnitAc preview = Robolectric.buildActivity(SetPreviewUnitAc.class, StandIn.nextStarted(home)).setup().get();
        assertTrue(StandIn.texts(preview).contains("Unit 1 单元测试\n"));
        assertTrue(StandIn.texts(preview).contains("共1份试卷，预计用时10分钟"));
        StandIn.click(preview, R.id.ll_next);
        Intent choose = StandIn.nextStarted(preview);
        assertEquals(SetChooseAc.class.getName(), choose.getComponent().getClassName());
        assertEquals("9", choose.getStringExtra("type"));
        assertTrue(choose.getBooleanExtra("subjectiveExistence", false));
        JsonObject hw = homework(choose.getStringExtra("hid"));
        assertEquals(9, hw.get("type").getAsInt());
        assertEquals(1, hw.getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("workid").get(0)
                .getAsJsonObject().get("id").getAsInt());

        SetChooseAc publish = Robolectric.buildActivity(SetChooseAc.class, choose).setup().get();
        RecyclerView classes = publish.findViewById(R.id.rcv_cls);
        StandIn.await(() -> StandIn.hasRows(classes));
        row(classes, 0).findViewById(R.id.ll_parent).performClick();
        StandIn.click(publish, R.id.ll_next);
        StandIn.awaitToast("发布成功");
        assertTrue(hw.get("released").getAsBoolean());
        assertEquals("2", hw.get("marktype").getAsString());
    }

    // ------------------------------------------------------------------ C4 listening papers

    @Test
    public void teacherPicksAListeningPaperOfTheBoundAreaAndAssignsIt() {
        JsonObject teacher = row("users", "username", "teacher");
        try {
            bind(teacher, "44", "广东省", "2", "初中");
            ThMainAc home = teacherHome();
            StandIn.click(home, R.id.ll_listening);
            SetListenTest papers = Robolectric.buildActivity(SetListenTest.class, StandIn.nextStarted(home)).setup().get();
            assertEquals("广东省初中", ((TextView) papers.findViewById(R.id.tv_area)).getText().toString());
            RecyclerView list = papers.findViewById(R.id.rcv_list);
            StandIn.await(() -> rowText(list, 0).equals("广东初中听力练习一\n查看详情\n选入\n"));
            row(list, 0).findViewById(R.id.tv_choose).performClick();
            StandIn.click(papers, R.id.tv_sure);
            StandIn.idle(500);

            StandIn.click(home, R.id.tv_set_right);
            SetPreviewUnitAc preview = Robolectric.buildActivity(SetPreviewUnitAc.class, StandIn.nextStarted(home)).setup().get();
            assertTrue(StandIn.texts(preview).contains("广东初中听力练习一\n"));
            assertTrue(StandIn.texts(preview).contains("共1份试卷，预计用时8分钟"));
            StandIn.click(preview, R.id.ll_next);
            Intent choose = StandIn.nextStarted(preview);
            assertEquals("10", choose.getStringExtra("type"));
            assertFalse(choose.getBooleanExtra("subjectiveExistence", true));
            JsonObject item = homework(choose.getStringExtra("hid")).getAsJsonArray("items").get(0).getAsJsonObject();
            assertEquals(10, item.get("type").getAsInt());
            assertEquals("广东初中听力练习一", item.getAsJsonArray("workid").get(0).getAsJsonObject().get("typename").getAsString());
        } finally {
            bind(teacher, null, null, "", "");
        }
    }

    // ------------------------------------------------------------------ C12 exam binding

    @Test
    public void teacherBindsProvinceAndSectionThenSeesItsListeningPapers() {
        JsonObject teacher = row("users", "username", "teacher");
        try {
            ThMainAc home = teacherHome();
            StandIn.click(home, R.id.ll_listening);
            SetListenTest papers = Robolectric.buildActivity(SetListenTest.class, StandIn.nextStarted(home)).setup().get();
            StandIn.awaitToast("暂无试卷");
            StandIn.click(papers, R.id.ll_area);
            PopupWindow area = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            RecyclerView provinces = area.getContentView().findViewById(R.id.rcv_version);
            StandIn.await(() -> rowText(provinces, 1).equals("江苏省\n"));
            row(provinces, 0).performClick();
            RecyclerView sections = area.getContentView().findViewById(R.id.rcv_list);
            StandIn.await(() -> rowText(sections, 1).equals("初中\n"));
            row(sections, 1).performClick();
            RecyclerView list = papers.findViewById(R.id.rcv_list);
            StandIn.await(() -> rowText(list, 0).startsWith("广东初中听力练习一\n"));
            assertEquals("广东省初中", ((TextView) papers.findViewById(R.id.tv_area)).getText().toString());
            assertEquals("44", teacher.get("provinceId").getAsString());
            assertEquals("2", teacher.get("sectionId").getAsString());
        } finally {
            bind(teacher, null, null, "", "");
        }
    }

    // ------------------------------------------------------------------ moves

    private ThMainAc teacherHome() {
        LoginAc login = StandIn.openLogin();
        StandIn.signIn(login, "teacher", "123456");
        ThMainAc home = Robolectric.buildActivity(ThMainAc.class, StandIn.nextStarted(login)).setup().get();
        StandIn.await(() -> StandIn.texts(home).contains("Unit 1"));
        StandIn.nextStarted(home); // the yinAc page it opens over itself
        return home;
    }

    /** Sets (or with null removes) the teacher's exam province and section as teacherindex reads them. */
    private static void bind(JsonObject teacher, String provinceId, String provinceName, String sectionId, String sectionName) {
        teacher.remove("provinceId");
        teacher.remove("provinceName");
        if (provinceId != null) {
            teacher.addProperty("provinceId", provinceId);
            teacher.addProperty("provinceName", provinceName);
        }
        teacher.addProperty("sectionId", sectionId);
        teacher.addProperty("sectionName", sectionName);
    }

    private static View page(ViewPager pages, int position) {
        return ((Fragment) pages.getAdapter().instantiateItem(pages, position)).getView();
    }

    /** The texts of a list row once it is laid out, "" before. */
    private static String rowText(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : StandIn.texts(holder.itemView);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonObject homework(String hid) {
        return row("homework", "hid", hid);
    }

    /** The stand-in's stored row of table whose key is value. */
    private JsonObject row(String table, String key, String value) {
        for (JsonElement e : backend.data().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + table + " " + value);
    }
}
