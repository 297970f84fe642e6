/*
 * Drives the login, registration, password reset, section choice and update check through each
 * screen's views against one backend whose JSON data the tests share. setUp fetches that backend
 * and calls StandIn.freshStart before each test, and tearDown calls StandIn.tidyUp after it. SMS
 * codes are read back from the backend after sendCode, so a test can type either the issued code
 * or one that surely differs. Tests that change the seeded student or the app release entry put
 * the changed fields back in a finally block, so a failing assertion still leaves the data as the
 * next test expects.
 */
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
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallaria.school.R;
import com.gallaria.school.StModular.StFg3;
import com.gallaria.school.StModular.StMainAc;
import com.gallaria.school.StandIn;
import com.gallaria.school.ThModular.ThMainAc;
import com.gallaria.utils.SPUtils;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import standin.Backend;

/**
 * Logging in, registering and resetting with an SMS code, section and subject, and the update
 * check, each driven from the screen the user is on (typing into the fields,
 * clicking the views) against the stand-in backend, which these tests share: a test
 * that changes a seeded account puts it back, and new accounts use their own mobiles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
    /**
     * Tips text the student login must pass to SectionAc and then to the home screen; it has to
     * match the tips the backend returns for that account.
     */
    private static final String TIPS = "每天坚持朗读十分钟";
    /**
     * Mobile of the seeded student account; the reset tests change and check that account's
     * password through it.
     */
    private static final String STUDENT_MOBILE = "13800000002";

    private Backend backend;
    private Context app;

    /**
     * Runs before each test; the backend is kept in a field because tests read issued SMS codes
     * and seeded JSON through it.
     */
    @Before
    public void setUp() throws IOException {
        backend = StandIn.backend();
        app = RuntimeEnvironment.getApplication();
        StandIn.freshStart();
    }

    /**
     * Runs even when a test fails; the finally blocks inside the tests only restore single fields
     * of the seeded data.
     */
    @After
    public void tearDown() {
        StandIn.tidyUp();
    }

    // ------------------------------------------------------------------ login

    @Test
    public void teacherLogsInToTheTeacherHome() {
        LoginAc login = StandIn.openLogin();
        StandIn.signIn(login, "teacher", "123456");
        // nextStarted returns the Intent the login screen started; the teacher goes straight to
        // ThMainAc, with no section choice.
        assertEquals(ThMainAc.class.getName(), StandIn.nextStarted(login).getComponent().getClassName());
        // Login saves the user type through SPUtils, and the teacher account is expected to store
        // "3".
        assertEquals("3", SPUtils.getParam(app, "usertype", ""));
    }

    @Test
    public void studentLogsInToTheSectionChoiceWithTheTips() {
        LoginAc login = StandIn.openLogin();
        StandIn.signIn(login, "student", "123456");
        Intent next = StandIn.nextStarted(login);
        assertEquals(SectionAc.class.getName(), next.getComponent().getClassName());
        assertEquals(TIPS, next.getStringExtra("tips"));
        // The expected URL is built from the api.host system property, so this check depends on
        // that property being set for the run.
        assertEquals(System.getProperty("api.host") + "/images/tips.png", next.getStringExtra("tipphoto"));
    }

    /**
     * Two refusals in order: a local check when the password is left empty, then the server's
     * answer to a wrong password.
     */
    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        LoginAc login = StandIn.openLogin();
        StandIn.type(login, R.id.et_card, "student");
        StandIn.click(login, R.id.tv_btn);
        // With only the account field filled, the click is refused at once with the
        // R.string.nocard text, before any request.
        assertEquals(app.getString(R.string.nocard), ShadowToast.getTextOfLatestToast());

        StandIn.signIn(login, "student", "654321");
        StandIn.awaitToast("账号或密码错误");
        // No started activity proves that the wrong password did not get past the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ section and subject

    @Test
    public void studentPicksSectionAndSubjectThenTheHomeShowsTipsAndSubject() {
        // Choosing below writes sectionId and subjectId into the seeded student; the finally block
        // restores the seed values (section 2 初中, subject 1 英语) even when an assertion fails.
        try {
            LoginAc login = StandIn.openLogin();
            StandIn.signIn(login, "student", "123456");
            SectionAc section = Robolectric.buildActivity(SectionAc.class, StandIn.nextStarted(login)).setup().get();
            RecyclerView sections = section.findViewById(R.id.rcv_section);
            RecyclerView subjects = section.findViewById(R.id.rcv_subject);
            // Both lists fill after requests return, so the test waits until each RecyclerView has
            // rows before reading them.
            StandIn.await(() -> StandIn.hasRows(sections) && StandIn.hasRows(subjects));
            assertEquals("小学\n初中\n高中\n", StandIn.texts(sections));
            assertEquals("英语\n语文\n", StandIn.texts(subjects));

            // Row 0 is 小学 and row 1 of the subjects is 语文, so the backend should then hold ids 1
            // and 2, as checked below.
            sections.findViewHolderForAdapterPosition(0).itemView.performClick();
            subjects.findViewHolderForAdapterPosition(1).itemView.performClick();
            StandIn.click(section, R.id.tv_sure);
            Intent home = StandIn.nextStarted(section);
            assertEquals(StMainAc.class.getName(), home.getComponent().getClassName());
            assertEquals(TIPS, home.getStringExtra("tips"));
            assertEquals("1", student().get("sectionId").getAsString());
            assertEquals("2", student().get("subjectId").getAsString());

            StMainAc main = Robolectric.buildActivity(StMainAc.class, home).setup().get();
            // Advancing the main looper 1200 ms lets the home screen's delayed work run, after
            // which the tips popup must be showing.
            StandIn.idle(1200);
            PopupWindow tips = shadowOf((Application) app).getLatestPopupWindow();
            assertTrue(tips.isShowing());
            assertEquals(TIPS, ((TextView) tips.getContentView().findViewById(R.id.tv_content)).getText().toString());
            assertEquals("语文", ((TextView) StandIn.fragment(main, StFg3.class).getView().findViewById(R.id.tv_subject))
                    .getText().toString());

            // The next login answers with the stored choice.
            LoginAc again = StandIn.openLogin();
            StandIn.signIn(again, "student", "123456");
            StandIn.nextStarted(again);
            // The second login stores the names the backend now returns, that is the choice made
            // above and not the seed values.
            assertEquals("小学", SPUtils.getParam(app, "sectionname", ""));
            assertEquals("语文", SPUtils.getParam(app, "subjectname", ""));
        } finally {
            // Restores all four fields, because the choice changed both the ids and the names that
            // later logins return.
            student().addProperty("sectionId", "2");
            student().addProperty("sectionName", "初中");
            student().addProperty("subjectId", "1");
            student().addProperty("subjectName", "英语");
        }
    }

    // ------------------------------------------------------------------ registration

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        String mobile = "13900000031";
        RegisterAct register = Robolectric.buildActivity(RegisterAct.class).setup().get();
        sendCode(register, mobile);
        // The code is read from the backend only after sendCode has confirmed it exists for this
        // mobile.
        StandIn.type(register, R.id.et_code, backend.smsCode(mobile));
        StandIn.type(register, R.id.et_pw, "abc123");
        StandIn.type(register, R.id.et_pww, "abc123");
        StandIn.click(register, R.id.tv_save);
        StandIn.awaitToast("注册成功");
        Intent back = StandIn.nextStarted(register);
        // A successful registration returns to LoginAc; openLogin(back) builds that screen from
        // this Intent, which is expected to carry the new mobile.
        assertEquals(LoginAc.class.getName(), back.getComponent().getClassName());

        LoginAc login = StandIn.openLogin(back);
        assertEquals(mobile, ((EditText) login.findViewById(R.id.et_card)).getText().toString());
        StandIn.signIn(login, mobile, "abc123");
        // The new account has no stored section yet, so login leads to the section choice.
        assertEquals(SectionAc.class.getName(), StandIn.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void registerRefusesAWrongCode() {
        String mobile = "13900000032";
        RegisterAct register = Robolectric.buildActivity(RegisterAct.class).setup().get();
        sendCode(register, mobile);
        // wrong() guarantees a six-digit code that differs from the issued one.
        StandIn.type(register, R.id.et_code, wrong(backend.smsCode(mobile)));
        StandIn.type(register, R.id.et_pw, "abc123");
        StandIn.type(register, R.id.et_pww, "abc123");
        StandIn.click(register, R.id.tv_save);
        StandIn.awaitToast("验证码错误");
        // The screen stays open and starts nothing, so the user can correct the code.
        assertFalse(register.isFinishing());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ reset

    @Test
    public void resetThePasswordWithTheSmsCode() {
        // The reset really changes the seeded student's password; the finally block puts "123456"
        // back even if a later assertion fails.
        try {
            SetPwSmsAc reset = Robolectric.buildActivity(SetPwSmsAc.class).setup().get();
            sendCode(reset, STUDENT_MOBILE);
            StandIn.type(reset, R.id.et_code, backend.smsCode(STUDENT_MOBILE));
            StandIn.type(reset, R.id.et_pw, "new456");
            StandIn.type(reset, R.id.et_pww, "new456");
            StandIn.click(reset, R.id.tv_save);
            StandIn.awaitToast("密码修改成功");
            Intent back = StandIn.nextStarted(reset);
            assertEquals(LoginAc.class.getName(), back.getComponent().getClassName());

            LoginAc login = StandIn.openLogin(back);
            assertEquals(STUDENT_MOBILE, ((EditText) login.findViewById(R.id.et_card)).getText().toString());
            StandIn.signIn(login, STUDENT_MOBILE, "123456");
            // The old password must now fail; idle(1000) runs pending main-thread work before the
            // second sign-in is typed.
            StandIn.awaitToast("账号或密码错误");
            StandIn.idle(1000);
            StandIn.signIn(login, STUDENT_MOBILE, "new456");
            assertEquals(SectionAc.class.getName(), StandIn.nextStarted(login).getComponent().getClassName());
        } finally {
            // Only the password is restored; the reset changes nothing else that the other tests
            // check.
            student().addProperty("password", "123456");
        }
    }

    @Test
    public void resetRefusesAWrongCode() {
        SetPwSmsAc reset = Robolectric.buildActivity(SetPwSmsAc.class).setup().get();
        sendCode(reset, STUDENT_MOBILE);
        StandIn.type(reset, R.id.et_code, wrong(backend.smsCode(STUDENT_MOBILE)));
        StandIn.type(reset, R.id.et_pw, "new456");
        StandIn.type(reset, R.id.et_pww, "new456");
        StandIn.click(reset, R.id.tv_save);
        StandIn.awaitToast("验证码错误");
        assertNull(shadowOf(reset).getNextStartedActivity());
        // The password is read straight from the backend data rather than by logging in, proving
        // that the refused reset stored nothing.
        assertEquals("123456", student().get("password").getAsString());
    }

    // ------------------------------------------------------------------ update check

    @Test
    public void loginSaysTheAppIsUpToDate() {
        // Opening login also runs the update check; with the seeded release version it ends in a
        // long toast and no offer popup.
        StandIn.openLogin();
        assertEquals(android.widget.Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertNull(shadowOf((Application) app).getLatestPopupWindow());
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndRefusedForItsSignature() {
        // release is the live JsonObject in the backend data, so raising version to 2 makes the
        // check offer an update; the finally block sets it back to 1.
        JsonObject release = backend.data().getAsJsonObject("app");
        release.addProperty("version", 2);
        try {
            Robolectric.buildActivity(LoginAc.class).setup();
            StandIn.await(() -> shadowOf((Application) app).getLatestPopupWindow() != null);
            PopupWindow offer = shadowOf((Application) app).getLatestPopupWindow();
            assertTrue(StandIn.texts(offer.getContentView()).startsWith("发现新版本，是否更新？"));
            // Accepting the offer must close that popup before the download starts.
            offer.getContentView().findViewById(R.id.tv_sure).performClick();
            assertFalse(offer.isShowing());

            StandIn.awaitToast("安装失败");
            PopupWindow progress = shadowOf((Application) app).getLatestPopupWindow();
            // The latest popup is now the progress window; it reads 100, so the download completed
            // before the install was refused.
            assertEquals("100", ((TextView) progress.getContentView().findViewById(R.id.tv_progress)).getText().toString());
            File folder = new File(Environment.getExternalStorageDirectory(), "ahome");
            assertTrue(folder.isDirectory());
            // The ahome folder exists but ends empty, so the refused download is not left on
            // external storage.
            assertEquals(0, folder.list().length);
        } finally {
            release.addProperty("version", 1);
        }
    }

    /** Types the mobile and taps "get code"; the stand-in then holds the code the phone got. */
    private void sendCode(Activity screen, String mobile) {
        StandIn.type(screen, R.id.et_phone, mobile);
        StandIn.click(screen, R.id.tv_smg);
        StandIn.awaitToast("发送成功。。。");
        // A null code here means the request did not reach the backend, so later typing of
        // backend.smsCode would be meaningless.
        assertNotNull(backend.smsCode(mobile));
    }

    /**
     * An issued code other than 000000 gets 000000, and 000000 gets 000001, so the result always
     * differs; for example 123456 gives 000000.
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "000001" : "000000";
    }

    /**
     * Searches the users array by username and returns the Gson object held in the backend data,
     * so addProperty on it changes what the backend serves. A missing student fails the test with
     * AssertionError instead of returning null.
     */
    private JsonObject student() {
        for (JsonElement user : backend.data().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("username").getAsString().equals("student")) {
                return user.getAsJsonObject();
            }
        }
        throw new AssertionError("no student");
    }
}
