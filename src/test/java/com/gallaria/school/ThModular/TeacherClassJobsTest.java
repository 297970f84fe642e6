/*
 * Robolectric tests that sign in through LoginAc and drive the teacher home, the textbook picker,
 * the class picker, the class detail and student screens, and the student's own class screen. Each
 * test checks both what the screens show and the JSON rows held in backend.data(). Each test that
 * changes seeded rows puts them back in its own finally block. Private helpers reach each screen
 * in the order a user would (login, home, tab, screen) and wait for its lists to fill before
 * returning. Small lookups find class and user rows by name for seeding and checking.
 */
package com.gallaria.school.ThModular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gallaria.school.R;
import com.gallaria.school.StModular.StFg3;
import com.gallaria.school.StModular.StMainAc;
import com.gallaria.school.StModular.UserClsAc;
import com.gallaria.school.StandIn;
import com.gallaria.school.getSet.LoginAc;
import com.gallaria.school.getSet.SectionAc;
import com.gallaria.school.getSet.yinAc;
import com.gallaria.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Iterator;

import standin.Backend;

/**
 * The teacher's home, textbook and classes and a student's own class, each
 * driven from the login through the app's screens against the stand-in backend. Tests that
 * change seeded rows put them back; new classes and accounts are removed again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeacherClassJobsTest {
    /**
     * Shared backend whose data() JSON the tests read to check effects and edit to seed or restore
     * rows; it is assigned again before each test.
     */
    private Backend backend;

    @Before
    public void setUp() throws IOException {
        backend = StandIn.backend();
        // freshStart runs after the backend reference is fetched and before any screen is built,
        // so every test begins from the same call sequence.
        StandIn.freshStart();
    }

    @After
    public void tearDown() {
        // This runs even when a test fails; rows changed inside a test are still restored by that
        // test's own finally block.
        StandIn.tidyUp();
    }

    // ------------------------------------------------------------------ teacher home

    @Test
    public void teacherHomeShowsTabsLogoAndTheProfileCardCounts() {
        // A released homework row for teacher id 1 gives the profile card something to count; the
        // card is then expected to read 1.
        JsonObject homework = new JsonObject();
        homework.addProperty("hid", "9001");
        homework.addProperty("tcid", "1");
        homework.addProperty("released", true);
        // The homework array may be missing from the data, so it is created first; the finally
        // block removes only the added object, leaving an empty array behind if one was created.
        if (!backend.data().has("homework")) {
            backend.data().add("homework", new JsonArray());
        }
        backend.data().getAsJsonArray("homework").add(homework);
        try {
            ThMainAc home = teacherHome();
            ImageView logo = home.findViewById(R.id.iv_logo);
            TextView title = home.findViewById(R.id.tv_title);
            assertEquals("布置作业", title.getText().toString());
            // The logo loads later than the title, so the test waits for a drawable before
            // checking it; the next tab hides it again.
            StandIn.await(() -> logo.getDrawable() != null);
            assertEquals(View.VISIBLE, logo.getVisibility());
            StandIn.click(home, R.id.ll_tab1);
            assertEquals("检查作业", title.getText().toString());
            assertEquals(View.GONE, logo.getVisibility());
            StandIn.click(home, R.id.ll_tab2);
            assertEquals("班级管理", title.getText().toString());
            StandIn.click(home, R.id.ll_tab3);
            // On this tab the title view is hidden instead of being given new text.
            assertEquals(View.GONE, title.getVisibility());

            View me = StandIn.fragment(home, ThFg3.class).getView();
            assertEquals("teacher(王老师)", text(me, R.id.tv_name));
            ((SmartRefreshLayout) me.findViewById(R.id.refreshLayout)).autoRefresh();
            StandIn.await(() -> text(me, R.id.tv_hwork).equals("1"));
            // The expected class count is computed from the backend rows whose tcid is 1, so it
            // follows the seeded data rather than a fixed number.
            assertEquals(String.valueOf(taughtBy("1")), text(me, R.id.tv_cls));
        } finally {
            backend.data().getAsJsonArray("homework").remove(homework);
        }
    }

    @Test
    public void backTwiceQuicklyLeavesEitherHome() {
        // The student home is checked first, then a fresh teacher home, with the same double-Back
        // rule.
        leaveWithBackTwice(StandIn.studentHome());
        leaveWithBackTwice(teacherHome());
    }

    // ------------------------------------------------------------------ textbook

    @Test
    public void switchVersionBookAndUnitKeptForTheNextLogin() {
        // The first teacherbooks row holds the saved book and chapter; the test expects bookid 3
        // and chapterid 5 afterwards and resets both to 1 in finally.
        JsonObject choice = backend.data().getAsJsonArray("teacherbooks").get(0).getAsJsonObject();
        try {
            ThFg0 home = StandIn.fragment(teacherHome(), ThFg0.class);
            View assign = home.getView();
            // The book popup opens only once both its lists have arrived.
            StandIn.await(() -> text(assign, R.id.tv_textbook).equals("七年级上册") && home.beanThversion != null
                    && home.beanMateril != null);
            assertEquals("Unit 1", text(assign, R.id.tv_textcontent));

            click(assign, R.id.ll_textbook);
            PopupWindow books = latestPopup();
            RecyclerView versions = books.getContentView().findViewById(R.id.rcv_version);
            RecyclerView bookList = books.getContentView().findViewById(R.id.rcv_book);
            StandIn.await(() -> StandIn.hasRows(versions) && StandIn.hasRows(bookList));
            assertEquals("人教版\n外研版\n", StandIn.texts(versions));
            assertEquals("七年级上册\n七年级下册\n", StandIn.texts(bookList));
            // Picking the second version narrows the book list to its one book; picking that book
            // saves it, closes the popup and moves the unit to Module 1.
            versions.findViewHolderForAdapterPosition(1).itemView.performClick();
            StandIn.await(() -> StandIn.texts(bookList).equals("七年级上册(外研)\n"));
            bookList.findViewHolderForAdapterPosition(0).itemView.performClick();
            StandIn.awaitToast("教材设置成功");
            assertFalse(books.isShowing());
            assertEquals("七年级上册(外研)", text(assign, R.id.tv_textbook));
            assertEquals("Module 1", text(assign, R.id.tv_textcontent));

            click(assign, R.id.ll_textcontent);
            RecyclerView units = latestPopup().getContentView().findViewById(R.id.rcv_unit);
            StandIn.await(() -> StandIn.hasRows(units));
            assertEquals("Module 1\nModule 2\n", StandIn.texts(units));
            // Picking the second unit writes straight to the teacherbooks row, which the
            // assertions then read as bookid 3 and chapterid 5.
            units.findViewHolderForAdapterPosition(1).itemView.performClick();
            StandIn.await(() -> text(assign, R.id.tv_textcontent).equals("Module 2"));
            assertEquals("3", choice.get("bookid").getAsString());
            assertEquals("5", choice.get("chapterid").getAsString());

            // A second sign-in builds a new home, which shows the choice is read back from the
            // backend and is not only held by the first screen.
            View again = StandIn.fragment(teacherHome(), ThFg0.class).getView();
            StandIn.await(() -> text(again, R.id.tv_textbook).equals("七年级上册(外研)"));
            assertEquals("Module 2", text(again, R.id.tv_textcontent));
        } finally {
            choice.addProperty("bookid", 1);
            choice.addProperty("chapterid", 1);
        }
    }

    // ------------------------------------------------------------------ my classes

    @Test
    public void classTabListsMyClassesAndOpensOne() {
        ThMainAc home = teacherHome();
        StandIn.click(home, R.id.ll_tab2);
        RecyclerView list = StandIn.fragment(home, ThFg2.class).getView().findViewById(R.id.rcv_class);
        StandIn.await(() -> StandIn.hasRows(list));
        // Each row title joins the class name with its class number, for example 初一(1)班 with
        // number 1.
        assertEquals("初一(1)班(班级号:1)\n", titles(list));
        // The tap target is ll_item inside the row; the started intent carries the class id and
        // the bare class name as extras.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        Intent detail = StandIn.nextStarted(home);
        assertEquals(ClsDetailAc.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
        assertEquals("初一(1)班", detail.getStringExtra("title"));
    }

    // ------------------------------------------------------------------ choose and create classes

    @Test
    public void createAClassStopTeachingOneAndChooseClassesPerGrade() {
        try {
            ClsBuildAc build = classBuilder();
            RecyclerView tiles = build.findViewById(R.id.rcv_level);
            RecyclerView mine = build.findViewById(R.id.rcv_class);
            // Starting state: two grades, the first grade's two classes plus the + add tile, and
            // the one class this teacher already teaches.
            assertEquals("七年级\n八年级\n", titles(build.findViewById(R.id.rcv_year)));
            assertEquals("初一(1)班\n初一(2)班\n+\n", StandIn.texts(tiles));
            assertEquals("初一(1)班\n", StandIn.texts(mine));

            // Entering 3 in the add popup creates 初一(3)班 in the grade shown, and the backend also
            // lists it among this teacher's classes.
            tile(tiles, "+").performClick();
            View create = latestPopup().getContentView();
            ((EditText) create.findViewById(R.id.et_num)).setText("3");
            create.findViewById(R.id.tv_dismiss).performClick();
            StandIn.awaitToast("班级创建成功");
            StandIn.await(() -> StandIn.texts(tiles).equals("初一(1)班\n初一(2)班\n初一(3)班\n+\n")
                    && StandIn.texts(mine).equals("初一(1)班\n初一(3)班\n"));
            // The created row belongs to teacher 1 and carries gradeid 7.
            JsonObject created = classNamed("初一(3)班");
            assertEquals("1", created.get("tcid").getAsString());
            assertEquals("7", created.get("gradeid").getAsString());

            // The current adapter is kept so the wait below can tell when the tiles have been
            // rebuilt by the reload that follows the removal.
            RecyclerView.Adapter<?> shown = tiles.getAdapter();
            tile(tiles, "初一(1)班").performClick();
            // Tapping a class already taught opens a popup whose tv_cancel stops teaching it; the
            // backend sets that row's tcid to 0.
            latestPopup().getContentView().findViewById(R.id.tv_cancel).performClick();
            StandIn.awaitToast("移除成功！您已不再任教此班级！");
            assertEquals("0", classNamed("初一(1)班").get("tcid").getAsString());
            assertEquals("初一(3)班\n", StandIn.texts(mine));

            // The removal reloads the grade's classes: a grade picked before that answer lands
            // would be overwritten by it.
            StandIn.await(() -> tiles.getAdapter() != shown && tile(tiles, "初一(2)班") != null);
            // Tapping 初一(2)班 only selects it; the selection survives the switch to the second
            // grade, where 初二(1)班 is selected too.
            tile(tiles, "初一(2)班").performClick();
            RecyclerView grades = build.findViewById(R.id.rcv_year);
            grades.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item).performClick();
            StandIn.await(() -> titles(tiles).equals("初二(1)班\n+\n"));
            tile(tiles, "初二(1)班").performClick();
            // No answer is awaited after the last tap, so a short idle lets the list update. Newly
            // picked classes carry their grade name in front, the class already taught keeps its
            // bare name, and tv_sum counts all three.
            StandIn.idle(100);
            assertEquals("初一(3)班\n七年级初一(2)班\n八年级初二(1)班\n", StandIn.texts(mine));
            assertEquals("已选3个班级", ((TextView) build.findViewById(R.id.tv_sum)).getText().toString());
            // Confirming writes tcid 1 onto both picked rows and finishes the picker.
            StandIn.click(build, R.id.ll_sure);
            StandIn.awaitToast("班级创建成功！");
            assertTrue(build.isFinishing());
            assertEquals("1", classNamed("初一(2)班").get("tcid").getAsString());
            assertEquals("1", classNamed("初二(1)班").get("tcid").getAsString());
        } finally {
            // Puts the seed back: 初一(1)班 to teacher 1, the two picked classes to 0, and the
            // created class removed; classNamed returns null for an unknown name, so these lines
            // rely on the seeded rows existing.
            classNamed("初一(1)班").addProperty("tcid", "1");
            classNamed("初一(2)班").addProperty("tcid", "0");
            classNamed("初二(1)班").addProperty("tcid", "0");
            removeClass("初一(3)班");
        }
    }

    @Test
    public void creatingAClassWhoseNameExistsIsRefused() {
        // The class count is taken first so the refusal can be shown to add no row.
        int before = backend.data().getAsJsonArray("classes").size();
        ClsBuildAc build = classBuilder();
        tile(build.findViewById(R.id.rcv_level), "+").performClick();
        PopupWindow create = latestPopup();
        ((EditText) create.getContentView().findViewById(R.id.et_num)).setText("1");
        create.getContentView().findViewById(R.id.tv_dismiss).performClick();
        StandIn.awaitToast("班级名称已存在");
        assertTrue(create.isShowing());
        assertEquals(before, backend.data().getAsJsonArray("classes").size());
    }

    // ------------------------------------------------------------------ class detail

    @Test
    public void classDetailShowsStudentsSwitchesJoiningAndGeneratesAccounts() {
        // New accounts are appended to users, so this size marks both where they start and how
        // many the finally block must delete.
        int before = backend.data().getAsJsonArray("users").size();
        try {
            ClsDetailAc detail = classDetail();
            RecyclerView students = detail.findViewById(R.id.rcv_student);
            // Each student row gives the real name in brackets, the username and the payment
            // state.
            assertEquals("（李明）\nstudent\n未缴费\n", StandIn.texts(students));
            assertEquals("共1人", ((TextView) detail.findViewById(R.id.tv_sum)).getText().toString());

            // Each tap on this switch writes joinable 0 or 1 onto the class row; the test waits
            // for each write before the next tap so the two requests cannot cross.
            CompoundButton joining = detail.findViewById(R.id.sw_setting_beauty);
            assertTrue(joining.isChecked());
            joining.performClick();
            StandIn.await(() -> classNamed("初一(1)班").get("joinable").getAsString().equals("0"));
            joining.performClick();
            StandIn.await(() -> classNamed("初一(1)班").get("joinable").getAsString().equals("1"));

            StandIn.click(detail, R.id.tv_invite);
            View invite = latestPopup().getContentView();
            // The invite text embeds the class number 1.
            assertEquals("学生填写我的班级号（1），选择并加入对应班级", text(invite, R.id.tv_title));
            invite.findViewById(R.id.tv_cancel).performClick();

            StandIn.click(detail, R.id.tv_new);
            View generate = latestPopup().getContentView();
            ((EditText) generate.findViewById(R.id.et_num)).setText("2");
            generate.findViewById(R.id.tv_sure).performClick();
            StandIn.await(() -> ((TextView) detail.findViewById(R.id.tv_sum)).getText().toString().equals("共3人"));
            assertEquals(before + 2, backend.data().getAsJsonArray("users").size());
            JsonObject account = backend.data().getAsJsonArray("users").get(before).getAsJsonObject();
            assertEquals("1", account.get("roomid").getAsString());
            // A generated account has no real name yet, so its row shows the no-student-bound text
            // in place of a name; row scrolls position 1 into view first.
            assertEquals("（还没有学生绑定）\n" + account.get("username").getAsString() + "\n", StandIn.texts(row(students, 1)));

            LoginAc login = StandIn.openLogin();
            // The generated account signs in with password 123456 and moves on to SectionAc like
            // any student.
            StandIn.signIn(login, account.get("username").getAsString(), "123456");
            assertEquals(SectionAc.class.getName(), StandIn.nextStarted(login).getComponent().getClassName());
        } finally {
            // Removing at index before until the size is back deletes every account added during
            // the test, however many steps ran before a failure.
            while (backend.data().getAsJsonArray("users").size() > before) {
                backend.data().getAsJsonArray("users").remove(before);
            }
        }
    }

    @Test
    public void leavingAndComingBackKeepsTheJoiningSetting() {
        JsonObject cls = classNamed("初一(1)班");
        try {
            // The controller is kept so this same screen instance can be stopped now and restarted
            // later.
            ActivityController<ClsDetailAc> here = classDetailScreen();
            here.pause().stop();
            // Meanwhile the teacher blocks joining from another phone.
            ((CompoundButton) classDetail().findViewById(R.id.sw_setting_beauty)).performClick();
            StandIn.await(() -> cls.get("joinable").getAsString().equals("0"));

            // On restart the first screen must reload the switch as off, which the wait below
            // checks.
            here.start().resume();
            CompoundButton joining = here.get().findViewById(R.id.sw_setting_beauty);
            StandIn.await(() -> !joining.isChecked());
            // Long enough for a toggle request sent on the reload to land.
            Thread.sleep(1000);
            StandIn.idle(100);
            // A toggle request sent while the switch was being reloaded would have written
            // joinable again; it must still read 0.
            assertEquals("0", cls.get("joinable").getAsString());
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            cls.addProperty("joinable", "1");
        }
    }

    // ------------------------------------------------------------------ one student

    @Test
    public void renameResetThePasswordAndRemoveAStudent() {
        // A second student in room 1 is seeded with password old789, so the later sign-in with
        // 123456 proves the reset happened.
        JsonObject pupil = new JsonObject();
        pupil.addProperty("username", "zhanghua");
        pupil.addProperty("password", "old789");
        pupil.addProperty("userid", "9041");
        pupil.addProperty("usertype", "2");
        pupil.addProperty("realname", "张华");
        pupil.addProperty("mobile", "13900000041");
        pupil.addProperty("roomid", "1");
        pupil.addProperty("roomname", "初一(1)班");
        backend.data().getAsJsonArray("users").add(pupil);
        try {
            ClsDetailAc detail = classDetail();
            RecyclerView students = detail.findViewById(R.id.rcv_student);
            // Row 1 is the seeded pupil, after the student already listed at row 0.
            View row = row(students, 1);
            assertEquals("（张华）\nzhanghua\n未缴费\n", StandIn.texts(row));
            row.performClick();
            // Tapping the row starts ClsStudentAc, which is built from the captured intent so the
            // test continues on that screen.
            ClsStudentAc student = Robolectric.buildActivity(ClsStudentAc.class, StandIn.nextStarted(detail)).setup().get();
            assertEquals("张华\nzhanghua\n13900000041\n未缴费\n", texts(student, R.id.tv_name, R.id.tv_code, R.id.tv_phone,
                    R.id.tv_pay_type));

            StandIn.click(student, R.id.tv_name_edit);
            View rename = latestPopup().getContentView();
            ((EditText) rename.findViewById(R.id.et_name)).setText("张小华");
            rename.findViewById(R.id.tv_save).performClick();
            // The new name is read from the window's decor view and is also written to the pupil
            // row's realname.
            StandIn.await(() -> text(student.getWindow().getDecorView(), R.id.tv_name).equals("张小华"));
            assertEquals("张小华", pupil.get("realname").getAsString());

            StandIn.click(student, R.id.tv_set_pw);
            PopupWindow reset = latestPopup();
            // Confirming the reset closes the popup; the new password is checked by the sign-in
            // below.
            reset.getContentView().findViewById(R.id.tv_sure).performClick();
            StandIn.await(() -> !reset.isShowing());

            StandIn.click(student, R.id.tv_del);
            latestPopup().getContentView().findViewById(R.id.tv_sure).performClick();
            StandIn.await(student::isFinishing);
            // Removing a student empties the row's roomid and finishes the screen, but the account
            // stays in users and can still sign in.
            assertEquals("", pupil.get("roomid").getAsString());

            LoginAc login = StandIn.openLogin();
            StandIn.signIn(login, "zhanghua", "123456");
            Intent next = StandIn.nextStarted(login);
            assertEquals(SectionAc.class.getName(), next.getComponent().getClassName());
            // After sign-in the saved realname preference holds the renamed value, so the login
            // read the changed row.
            assertEquals("张小华", SPUtils.getParam(RuntimeEnvironment.getApplication(), "realname", ""));
        } finally {
            backend.data().getAsJsonArray("users").remove(pupil);
        }
    }

    // ------------------------------------------------------------------ a student's class

    @Test
    public void studentViewsLeavesAndJoinsTheirClass() {
        // The seeded student row is edited in place by the screens, and the finally block puts it
        // back in room 1.
        JsonObject student = user("student");
        try {
            UserClsAc mine = studentClass();
            StandIn.await(() -> StandIn.hasRows(mine.findViewById(R.id.rcv_list)));
            // The joined view lists the class name and number, the teacher, the subject, the head
            // count and the members, then the leave button.
            assertEquals("初一(1)班\n(班级号：1)\nteacher ( 王老师 )\n王老师\n英语\n共1人\n（李明）\nstudent\n退出班级\n",
                    StandIn.texts((View) mine.findViewById(R.id.sv_joined_true)));

            StandIn.click(mine, R.id.tv_out);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StandIn.awaitToast("已退出班级");
            StandIn.await(() -> mine.findViewById(R.id.ll_joined_false).getVisibility() == View.VISIBLE);
            assertEquals("", student.get("roomid").getAsString());

            // Joining with class number 1 sets roomid back to 1 and saves roomname in the
            // preferences.
            StandIn.type(mine, R.id.et_cls_id, "1");
            StandIn.click(mine, R.id.tv_join);
            StandIn.awaitToast("成功加入初一(1)班");
            StandIn.await(() -> mine.findViewById(R.id.sv_joined_true).getVisibility() == View.VISIBLE);
            assertEquals("1", student.get("roomid").getAsString());
            assertEquals("初一(1)班", SPUtils.getParam(RuntimeEnvironment.getApplication(), "roomname", ""));
        } finally {
            student.addProperty("roomid", "1");
            student.addProperty("roomname", "初一(1)班");
        }
    }

    @Test
    public void joiningIsRefusedWhileTheTeacherBlocksIt() {
        JsonObject student = user("student");
        JsonObject cls = classNamed("初一(1)班");
        // The student starts without a class and the class starts closed, so the not-joined view
        // shows from the start.
        student.addProperty("roomid", "");
        cls.addProperty("joinable", "0");
        try {
            UserClsAc mine = studentClass();
            StandIn.await(() -> mine.findViewById(R.id.ll_joined_false).getVisibility() == View.VISIBLE);
            StandIn.type(mine, R.id.et_cls_id, "1");
            StandIn.click(mine, R.id.tv_join);
            StandIn.awaitToast("该班级已禁止学生加入");
            assertEquals("", student.get("roomid").getAsString());
        } finally {
            cls.addProperty("joinable", "1");
            student.addProperty("roomid", "1");
        }
    }

    @Test
    public void joiningAnUnknownClassNumberIsRefused() {
        JsonObject student = user("student");
        student.addProperty("roomid", "");
        try {
            UserClsAc mine = studentClass();
            StandIn.await(() -> mine.findViewById(R.id.ll_joined_false).getVisibility() == View.VISIBLE);
            // 999 matches no class row, so the backend refuses it and roomid stays empty.
            StandIn.type(mine, R.id.et_cls_id, "999");
            StandIn.click(mine, R.id.tv_join);
            StandIn.awaitToast("班级号不存在");
            assertEquals("", student.get("roomid").getAsString());
        } finally {
            student.addProperty("roomid", "1");
        }
    }

    // ------------------------------------------------------------------ moves

    private static ThMainAc teacherHome() {
        // Each call signs in again and builds a new ThMainAc from the intent that the login
        // started.
        LoginAc login = StandIn.openLogin();
        StandIn.signIn(login, "teacher", "123456");
        ThMainAc home = Robolectric.buildActivity(ThMainAc.class, StandIn.nextStarted(login)).setup().get();
        // The privacy page (yinAc, tested in MeAndSettingsJobsTest) opens over the home until the
        // user has agreed.
        Intent privacy = shadowOf(home).peekNextStartedActivity();
        if (privacy != null && privacy.getComponent().getClassName().equals(yinAc.class.getName())) {
            shadowOf(home).getNextStartedActivity();
        }
        return home;
    }

    /** The class tab's add card: the class picker, with its grades, tiles and my classes loaded. */
    private static ClsBuildAc classBuilder() {
        ThMainAc home = teacherHome();
        StandIn.click(home, R.id.ll_tab2);
        StandIn.click(home, R.id.cv_add);
        // The picker is built from the intent the add card started and returned only once both the
        // tiles and the taught-class list have rows.
        ClsBuildAc build = Robolectric.buildActivity(ClsBuildAc.class, StandIn.nextStarted(home)).setup().get();
        StandIn.await(() -> StandIn.hasRows(build.findViewById(R.id.rcv_level)) && StandIn.hasRows(build.findViewById(R.id.rcv_class)));
        return build;
    }

    /** The first class of the class tab, opened, with its students loaded. */
    private static ClsDetailAc classDetail() {
        return classDetailScreen().get();
    }

    /**
     * Returns the controller rather than the activity so a caller can drive its lifecycle; setup
     * has already resumed the screen and the student list has rows.
     */
    private static ActivityController<ClsDetailAc> classDetailScreen() {
        ThMainAc home = teacherHome();
        StandIn.click(home, R.id.ll_tab2);
        RecyclerView list = StandIn.fragment(home, ThFg2.class).getView().findViewById(R.id.rcv_class);
        StandIn.await(() -> StandIn.hasRows(list));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        ActivityController<ClsDetailAc> detail = Robolectric.buildActivity(ClsDetailAc.class, StandIn.nextStarted(home)).setup();
        StandIn.await(() -> StandIn.hasRows(detail.get().findViewById(R.id.rcv_student)));
        return detail;
    }

    /** The student's "my class" screen, reached from the login through the home's me tab. */
    private static UserClsAc studentClass() {
        LoginAc login = StandIn.openLogin();
        StandIn.signIn(login, "student", "123456");
        // The student's sign-in leads to SectionAc, whose list must fill before tv_sure moves on
        // to StMainAc.
        SectionAc section = Robolectric.buildActivity(SectionAc.class, StandIn.nextStarted(login)).setup().get();
        StandIn.await(() -> StandIn.hasRows(section.findViewById(R.id.rcv_section)));
        StandIn.click(section, R.id.tv_sure);
        StMainAc main = Robolectric.buildActivity(StMainAc.class, StandIn.nextStarted(section)).setup().get();
        // A fixed 1200 ms idle lets the student home settle before the ll_cls link in StFg3 is
        // tapped.
        StandIn.idle(1200);
        StandIn.fragment(main, StFg3.class).getView().findViewById(R.id.ll_cls).performClick();
        return Robolectric.buildActivity(UserClsAc.class, StandIn.nextStarted(main)).setup().get();
    }

    /** Two Back presses half a second apart: the first says press again, the second leaves. */
    private static void leaveWithBackTwice(Activity home) {
        StandIn.pressBack(home);
        // The first Back only shows the twiceback toast and keeps the home open.
        assertEquals(home.getString(R.string.twiceback), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Half a second between presses still counts as quick, so the second press finishes the
        // activity.
        StandIn.idle(500);
        StandIn.pressBack(home);
        assertTrue("the second Back leaves", home.isFinishing());
    }

    /** Taps a view of a fragment after the pause StandIn.click keeps. */
    private static void click(View root, int id) {
        // The looper is drained, a second of real time passes, then looper work up to 1000 ms
        // runs, so the pause has passed whether it is measured by the wall clock or the looper
        // clock.
        StandIn.idle(0);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        StandIn.idle(1000);
        root.findViewById(id).performClick();
    }

    private static PopupWindow latestPopup() {
        // A short idle lets the popup opened by the last tap appear; the assertion fails when the
        // latest popup is not showing.
        StandIn.idle(100);
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /**
     * Only attached children are searched, so a tile scrolled off screen is not found; it returns
     * the title view, which is the tap target, or null when no tile has that name.
     */
    private static View tile(RecyclerView tiles, String name) {
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView title = tiles.getChildAt(i).findViewById(R.id.tv_title);
            if (title.getText().toString().equals(name)) {
                return title;
            }
        }
        return null;
    }

    /** The list's row at position, scrolled into view as a user would. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the holder exist, since findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        list.scrollToPosition(position);
        StandIn.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row titles (tv_title) of a list, one per line. */
    private static String titles(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // Only children laid out at the time are read, so a long list may be cut short.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(text(list.getChildAt(i), R.id.tv_title)).append('\n');
        }
        return out.toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String texts(Activity screen, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // Each id is looked up from the decor view, so views anywhere in the window are found.
            out.append(text(screen.getWindow().getDecorView(), id)).append('\n');
        }
        return out.toString();
    }

    /**
     * Counts class rows whose tcid string equals userid; the home test compares this count with
     * the profile card's class count.
     */
    private int taughtBy(String userid) {
        int n = 0;
        for (JsonElement c : backend.data().getAsJsonArray("classes")) {
            n += c.getAsJsonObject().get("tcid").getAsString().equals(userid) ? 1 : 0;
        }
        return n;
    }

    /**
     * Returns the first class with that exact name, or null when none matches; callers use the
     * result without a null check.
     */
    private JsonObject classNamed(String name) {
        for (JsonElement c : backend.data().getAsJsonArray("classes")) {
            if (c.getAsJsonObject().get("name").getAsString().equals(name)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Removing through the iterator lets every matching row go during the loop without a
     * ConcurrentModificationException.
     */
    private void removeClass(String name) {
        for (Iterator<JsonElement> it = backend.data().getAsJsonArray("classes").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("name").getAsString().equals(name)) {
                it.remove();
            }
        }
    }

    /**
     * Unlike classNamed, a missing username fails the test at once instead of returning null.
     */
    private JsonObject user(String username) {
        for (JsonElement u : backend.data().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("username").getAsString().equals(username)) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + username);
    }
}
