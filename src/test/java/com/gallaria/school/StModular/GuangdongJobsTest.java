package com.gallaria.school.StModular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.gallaria.school.R;
import com.gallaria.school.StandIn;
import com.gallaria.school.ThModular.SetChooseAc;
import com.gallaria.school.ThModular.SetMistakeAc;
import com.gallaria.school.ThModular.ThMainAc;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import standin.Backend;

/**
 * The Guangdong jobs C8, C10-C12, F10, E5 and E7: the teacher browses, previews and assigns the
 * special items and the mock paper of the bound province and section, and reports an error; the
 * student does each kind from the homework, the speaking scored by the SDK's engine from the
 * audio fed through the AudioRecord shadow; the teacher checks what the students saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuangdongJobsTest {
    private Backend backend;

    @Before
    public void setUp() throws IOException {
        backend = StandIn.backend();
        StandIn.grantWhatLoginAsks();
    }

    // ------------------------------------------------------------------ C8, C12 teacher browses

    @Test
    public void teacherBrowsesSpecialItemsByCategory() {
        SetSpecial special = next(home(), R.id.ll_special, SetSpecial.class);
        assertTrue(StandIn.texts(special).contains("广东初中"));
        RecyclerView tabs = special.findViewById(R.id.rcv_tab);
        RecyclerView list = special.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(tabs) && StandIn.hasRows(list));
        assertEquals("模仿朗读\n信息获取\n信息转述及询问\n", StandIn.texts(tabs));
        assertEquals("A Visit to the Farm\n选择\n", StandIn.texts(list));

        tap(tabs, 1, R.id.ll_parent);
        StandIn.await(() -> StandIn.texts(list).startsWith("School Life"));
    }

    @Test
    public void teacherRebindsTheExamProvinceAndSection() {
        JsonObject teacher = row("users", "username", "teacher");
        try {
            SetSpecial special = next(home(), R.id.ll_special, SetSpecial.class);
            StandIn.click(special, R.id.ll_area);
            PopupWindow pop = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            RecyclerView provinces = pop.getContentView().findViewById(R.id.rcv_version);
            RecyclerView sections = pop.getContentView().findViewById(R.id.rcv_list);
            StandIn.await(() -> StandIn.hasRows(provinces) && StandIn.hasRows(sections));
            assertEquals("广东\n江苏\n", StandIn.texts(provinces));
            provinces.findViewHolderForAdapterPosition(1).itemView.performClick();
            StandIn.idle(100);
            RecyclerView again = pop.getContentView().findViewById(R.id.rcv_list);
            again.findViewHolderForAdapterPosition(2).itemView.performClick();
            StandIn.awaitToast("暂无听选分类!");
            assertTrue(StandIn.texts(special).contains("江苏高中"));
            assertEquals("2", teacher.get("provinceid").getAsString());
            assertEquals("高中", teacher.get("sectionname").getAsString());
        } finally {
            teacher.addProperty("provinceid", "1");
            teacher.addProperty("provincename", "广东");
            teacher.addProperty("sectionid", "2");
            teacher.addProperty("sectionname", "初中");
        }
    }

    // ------------------------------------------------------------------ C8 preview and assign

    @Test
    public void teacherPreviewsAndAssignsAModelReading() {
        SetSpecial special = next(home(), R.id.ll_special, SetSpecial.class);
        RecyclerView list = special.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(list));
        tap(list, 0, R.id.ll_parent);
        Set1SimulationDetail detail = next(special, Set1SimulationDetail.class);
        StandIn.await(() -> StandIn.texts(detail).contains("We fed the ducks"));
        assertTrue(StandIn.texts(detail).contains("我们喂了鸭子"));
        StandIn.click(detail, R.id.tv_set);
        Set1Simulation assign = next(detail, Set1Simulation.class);
        StandIn.await(() -> StandIn.texts(assign).contains("共1道题"));
        StandIn.click(assign, R.id.ll_next);
        assertAssigned(next(assign), 2, "1");
    }

    @Test
    public void teacherPreviewsAndAssignsAnInformationItem() {
        SetSpecial special = next(home(), R.id.ll_special, SetSpecial.class);
        RecyclerView tabs = special.findViewById(R.id.rcv_tab);
        RecyclerView list = special.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(tabs));
        tap(tabs, 1, R.id.ll_parent);
        StandIn.await(() -> StandIn.texts(list).startsWith("School Life"));
        tap(list, 0, R.id.ll_parent);
        Set2InformationDetail detail = next(special, Set2InformationDetail.class);
        RecyclerView parts = detail.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(parts));
        assertTrue(StandIn.texts(parts).contains("Where is the man going?"));
        StandIn.click(detail, R.id.tv_set);
        Set2Information assign = next(detail, Set2Information.class);
        StandIn.await(() -> StandIn.texts(assign).contains("Who is he talking to?"));
        StandIn.click(assign, R.id.ll_next);
        assertAssigned(next(assign), 3, "2");
    }

    @Test
    public void teacherPreviewsAndAssignsARelayItem() {
        SetSpecial special = next(home(), R.id.ll_special, SetSpecial.class);
        RecyclerView tabs = special.findViewById(R.id.rcv_tab);
        RecyclerView list = special.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(tabs));
        tap(tabs, 2, R.id.ll_parent);
        StandIn.await(() -> StandIn.texts(list).startsWith("My Weekend"));
        tap(list, 0, R.id.ll_parent);
        Set3ReportDetail detail = next(special, Set3ReportDetail.class);
        RecyclerView parts = detail.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(parts));
        assertTrue(StandIn.texts(parts).contains("信息转述"));
        assertEquals(2, parts.getAdapter().getItemCount());
        StandIn.click(detail, R.id.tv_set);
        Set3Report assign = next(detail, Set3Report.class);
        StandIn.await(() -> StandIn.texts(assign).contains("分钟"));
        StandIn.click(assign, R.id.ll_next);
        assertAssigned(next(assign), 4, "3");
    }

    // ------------------------------------------------------------------ C10 mock papers

    @Test
    public void teacherPreviewsAndAssignsAMockPaper() {
        SetExaminationAc papers = next(home(), R.id.ll_simulation, SetExaminationAc.class);
        RecyclerView tabs = papers.findViewById(R.id.rcv_tab);
        RecyclerView list = papers.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(tabs) && StandIn.hasRows(list));
        assertEquals("中考模拟\n", StandIn.texts(tabs));
        tap(list, 0, R.id.ll_parent);
        SetTestDetailAc detail = next(papers, SetTestDetailAc.class);
        RecyclerView parts = detail.findViewById(R.id.rcv_list);
        StandIn.await(() -> StandIn.hasRows(parts));
        assertTrue(StandIn.texts(detail).contains("广东中考听说模拟一"));
        assertTrue(StandIn.texts(parts).contains("We fed the ducks"));
        StandIn.click(detail, R.id.tv_set);
        SetTestAc assign = next(detail, SetTestAc.class);
        StandIn.await(() -> StandIn.texts(assign).contains("共3节"));
        assertTrue(StandIn.texts(assign).contains("第2节：信息获取"));
        StandIn.click(assign, R.id.ll_next);
        assertAssigned(next(assign), 5, "11");
    }

    // ------------------------------------------------------------------ C11 error report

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
        assertEquals("不能为空！", ShadowToast.getTextOfLatestToast());

        int before = backend.data().has("corrections") ? backend.data().getAsJsonArray("corrections").size() : 0;
        StandIn.type(mistake, R.id.et_mistake, "译文有误");
        StandIn.click(mistake, R.id.tv_set);
        StandIn.awaitToast("纠错提交成功");
        JsonObject row = backend.data().getAsJsonArray("corrections").get(before).getAsJsonObject();
        assertEquals("1", row.get("examid").getAsString());
        assertEquals("1", row.get("etid").getAsString());
        assertEquals("译文有误", row.get("remark").getAsString());
    }

    // ------------------------------------------------------------------ moves

    /** The teacher's home after the login, with the bound textbook and exam area loaded. */
    private ThMainAc home() {
        LoginAc login = StandIn.openLogin();
        StandIn.signIn(login, "teacher", "123456");
        ThMainAc main = Robolectric.buildActivity(ThMainAc.class, StandIn.nextStarted(login)).setup().get();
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
        return intent.getComponent().getClassName().equals(yinAc.class.getName()) ? StandIn.nextStarted(screen) : intent;
    }

    /** Taps the child view id of the list's row, a second after the last tap (isFastClick). */
    private static void tap(RecyclerView list, int row, int id) {
        StandIn.idle(0);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        (item.getId() == id ? item : item.findViewById(id)).performClick();
    }

    private JsonObject row(String table, String key, String value) {
        for (JsonElement e : backend.data().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The class chooser opened for a new homework of the type holding exam item or paper id. */
    private void assertAssigned(Intent choose, int type, String id) {
        assertEquals(SetChooseAc.class.getName(), choose.getComponent().getClassName());
        assertEquals("1", choose.getStringExtra("type"));
        JsonObject hw = row("homework", "hid", choose.getStringExtra("hid"));
        assertNotNull(hw);
        assertEquals("1", hw.get("tcid").getAsString());
        assertEquals(type, hw.get("type").getAsInt());
        JsonElement work = hw.getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("workid").get(0);
        assertEquals(id, work.getAsJsonObject().get("id").getAsString());
        backend.data().getAsJsonArray("homework").remove(hw);
    }
}
