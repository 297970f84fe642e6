package com.gallaria.school.getSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gallaria.school.R;
import com.gallaria.school.StModular.StFg3;
import com.gallaria.school.StModular.StMainAc;
import com.gallaria.school.StandIn;
import com.gallaria.school.ThModular.ThMainAc;
import com.gallaria.utils.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import standin.Backend;

/**
 * The account jobs A2-A6, each driven from the screen the user is on (typing into the fields,
 * clicking the views) against the stand-in backend, which these tests share: a test
 * that changes a seeded account puts it back, and new accounts use their own mobiles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
    private static final String TIPS = "每天坚持朗读十分钟";
    private static final String STUDENT_MOBILE = "13800000002";

    private Backend backend;
    private Context app;

    @Before
    public void setUp() throws IOException {
        backend = StandIn.backend();
        app = RuntimeEnvironment.getApplication();
        // A user who already granted what LoginAc asks for on its first start.
        shadowOf((Application) app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.REQUEST_INSTALL_PACKAGES, android.Manifest.permission.CAMERA);
        ShadowSettings.setCanDrawOverlays(true);
    }

    // ------------------------------------------------------------------ A2 login

    @Test
    public void teacherLogsInToTheTeacherHome() {
        LoginAc login = openLogin();
        signIn(login, "teacher", "123456");
        assertEquals(ThMainAc.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("3", SPUtils.getParam(app, "usertype", ""));
    }

    @Test
    public void studentLogsInToTheSectionChoiceWithTheTips() {
        LoginAc login = openLogin();
        signIn(login, "student", "123456");
        Intent next = nextStarted(login);
        assertEquals(SectionAc.class.getName(), next.getComponent().getClassName());
        assertEquals(TIPS, next.getStringExtra("tips"));
        assertEquals(System.getProperty("api.host") + "/images/tips.png", next.getStringExtra("tipphoto"));
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        LoginAc login = openLogin();
        type(login, R.id.et_card, "student");
        click(login, R.id.tv_btn);
        assertEquals(app.getString(R.string.nocard), ShadowToast.getTextOfLatestToast());

        signIn(login, "student", "654321");
        StandIn.awaitToast("账号或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ A5 section and subject

    @Test
    public void studentPicksSectionAndSubjectThenTheHomeShowsTipsAndSubject() {
        try {
            LoginAc login = openLogin();
            signIn(login, "student", "123456");
            SectionAc section = Robolectric.buildActivity(SectionAc.class, nextStarted(login)).setup().get();
            RecyclerView sections = section.findViewById(R.id.rcv_section);
            RecyclerView subjects = section.findViewById(R.id.rcv_subject);
            StandIn.await(() -> hasRows(sections) && hasRows(subjects));
            assertEquals("小学\n初中\n高中\n", StandIn.texts(sections));
            assertEquals("英语\n语文\n", StandIn.texts(subjects));

            sections.findViewHolderForAdapterPosition(0).itemView.performClick();
            subjects.findViewHolderForAdapterPosition(1).itemView.performClick();
            click(section, R.id.tv_sure);
            Intent home = nextStarted(section);
            assertEquals(StMainAc.class.getName(), home.getComponent().getClassName());
            assertEquals(TIPS, home.getStringExtra("tips"));
            assertEquals("1", student().get("sectionId").getAsString());
            assertEquals("2", student().get("subjectId").getAsString());

            StMainAc main = Robolectric.buildActivity(StMainAc.class, home).setup().get();
            idle(1200);
            PopupWindow tips = shadowOf((Application) app).getLatestPopupWindow();
            assertTrue(tips.isShowing());
            assertEquals(TIPS, ((TextView) tips.getContentView().findViewById(R.id.tv_content)).getText().toString());
            assertEquals("语文", ((TextView) fragment(main, StFg3.class).getView().findViewById(R.id.tv_subject))
                    .getText().toString());

            // The next login answers with the stored choice.
            LoginAc again = openLogin();
            signIn(again, "student", "123456");
            nextStarted(again);
            assertEquals("小学", SPUtils.getParam(app, "sectionname", ""));
            assertEquals("语文", SPUtils.getParam(app, "subjectname", ""));
        } finally {
            student().addProperty("sectionId", "2");
            student().addProperty("sectionName", "初中");
            student().addProperty("subjectId", "1");
            student().addProperty("subjectName", "英语");
        }
    }

    // ------------------------------------------------------------------ A3 registration

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        String mobile = "13900000031";
        RegisterAct register = Robolectric.buildActivity(RegisterAct.class).setup().get();
        sendCode(register, mobile);
        type(register, R.id.et_code, backend.smsCode(mobile));
        type(register, R.id.et_pw, "abc123");
        type(register, R.id.et_pww, "abc123");
        click(register, R.id.tv_save);
        StandIn.awaitToast("注册成功");
        Intent back = nextStarted(register);
        assertEquals(LoginAc.class.getName(), back.getComponent().getClassName());

        LoginAc login = openLogin(back);
        assertEquals(mobile, ((EditText) login.findViewById(R.id.et_card)).getText().toString());
        signIn(login, mobile, "abc123");
        assertEquals(SectionAc.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void registerRefusesAWrongCode() {
        String mobile = "13900000032";
        RegisterAct register = Robolectric.buildActivity(RegisterAct.class).setup().get();
        sendCode(register, mobile);
        type(register, R.id.et_code, wrong(backend.smsCode(mobile)));
        type(register, R.id.et_pw, "abc123");
        type(register, R.id.et_pww, "abc123");
        click(register, R.id.tv_save);
        StandIn.awaitToast("验证码错误");
        assertFalse(register.isFinishing());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ A4 reset

    @Test
    public void resetThePasswordWithTheSmsCode() {
        try {
            SetPwSmsAc reset = Robolectric.buildActivity(SetPwSmsAc.class).setup().get();
            sendCode(reset, STUDENT_MOBILE);
            type(reset, R.id.et_code, backend.smsCode(STUDENT_MOBILE));
            type(reset, R.id.et_pw, "new456");
            type(reset, R.id.et_pww, "new456");
            click(reset, R.id.tv_save);
            StandIn.awaitToast("密码修改成功");
            Intent back = nextStarted(reset);
            assertEquals(LoginAc.class.getName(), back.getComponent().getClassName());

            LoginAc login = openLogin(back);
            assertEquals(STUDENT_MOBILE, ((EditText) login.findViewById(R.id.et_card)).getText().toString());
            signIn(login, STUDENT_MOBILE, "123456");
            StandIn.awaitToast("账号或密码错误");
            idle(1000);
            signIn(login, STUDENT_MOBILE, "new456");
            assertEquals(SectionAc.class.getName(), nextStarted(login).getComponent().getClassName());
        } finally {
            student().addProperty("password", "123456");
        }
    }

    @Test
    public void resetRefusesAWrongCode() {
        SetPwSmsAc reset = Robolectric.buildActivity(SetPwSmsAc.class).setup().get();
        sendCode(reset, STUDENT_MOBILE);
        type(reset, R.id.et_code, wrong(backend.smsCode(STUDENT_MOBILE)));
        type(reset, R.id.et_pw, "new456");
        type(reset, R.id.et_pww, "new456");
        click(reset, R.id.tv_save);
        StandIn.awaitToast("验证码错误");
        assertNull(shadowOf(reset).getNextStartedActivity());
        assertEquals("123456", student().get("password").getAsString());
    }

    // ------------------------------------------------------------------ A6 update check

    @Test
    public void loginSaysTheAppIsUpToDate() {
        openLogin();
        assertEquals(android.widget.Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertNull(shadowOf((Application) app).getLatestPopupWindow());
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndRefusedForItsSignature() {
        JsonObject release = backend.data().getAsJsonObject("app");
        release.addProperty("version", 2);
        try {
            Robolectric.buildActivity(LoginAc.class).setup();
            StandIn.await(() -> shadowOf((Application) app).getLatestPopupWindow() != null);
            PopupWindow offer = shadowOf((Application) app).getLatestPopupWindow();
            assertTrue(StandIn.texts(offer.getContentView()).startsWith("发现新版本，是否更新？"));
            offer.getContentView().findViewById(R.id.tv_sure).performClick();
            assertFalse(offer.isShowing());

            StandIn.awaitToast("安装失败");
            PopupWindow progress = shadowOf((Application) app).getLatestPopupWindow();
            assertEquals("100", ((TextView) progress.getContentView().findViewById(R.id.tv_progress)).getText().toString());
            File folder = new File(Environment.getExternalStorageDirectory(), "ahome");
            assertTrue(folder.isDirectory());
            assertEquals(0, folder.list().length);
        } finally {
            release.addProperty("version", 1);
        }
    }

    // ------------------------------------------------------------------ the user's moves

    /** Opens the login screen and lets its update check (seed version: up to date) answer. */
    private static LoginAc openLogin(Intent intent) {
        LoginAc login = Robolectric.buildActivity(LoginAc.class, intent).setup().get();
        StandIn.awaitToast("已是最新版本");
        return login;
    }

    private static LoginAc openLogin() {
        return openLogin(null);
    }

    private void signIn(LoginAc login, String account, String password) {
        type(login, R.id.et_card, account);
        type(login, R.id.et_pw, password);
        click(login, R.id.tv_btn);
    }

    /** Types the mobile and taps "get code"; the stand-in then holds the code the phone got. */
    private void sendCode(Activity screen, String mobile) {
        type(screen, R.id.et_phone, mobile);
        click(screen, R.id.tv_smg);
        StandIn.awaitToast("发送成功。。。");
        assertNotNull(backend.smsCode(mobile));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Taps the view after a second's pause, as a person would: BaseActivity.isFastClick ignores a
     * tap within a second (of the wall clock) of the last one.
     */
    private static void click(Activity screen, int id) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle(1000);
        screen.findViewById(id).performClick();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits (running the looper, with its animations and delays) for the next screen. */
    private static Intent nextStarted(Activity screen) {
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static boolean hasRows(RecyclerView list) {
        return list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0;
    }

    private static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String wrong(String code) {
        return code.equals("000000") ? "000001" : "000000";
    }

    private JsonObject student() {
        for (JsonElement user : backend.data().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("username").getAsString().equals("student")) {
                return user.getAsJsonObject();
            }
        }
        throw new AssertionError("no student");
    }
}
