/*
 * Drives the account ("me") pages and settings screens of both user types under Robolectric and
 * checks what they show, store and send. Each test logs in through LoginAc with logIn and reaches
 * a home (teacherHome or studentHome). It then opens screens with open and works them with tap,
 * pick, type and the popup helpers. Results are checked three ways: as view texts, as SPUtils
 * preferences, and as the JSON accounts in backend.data(). account hands back the live user
 * objects inside that data, so reading student() or teacher() after a request shows what the app
 * changed, and writing to them changes what later logins receive.
 */
package com.gallaria.school.StModular;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.gallaria.content.EyeProtection;
import com.gallaria.school.R;
import com.gallaria.school.StandIn;
import com.gallaria.school.ThModular.ThFg3;
import com.gallaria.school.ThModular.ThMainAc;
import com.gallaria.school.ThModular.UserAboutAc;
import com.gallaria.school.ThModular.UserMsgAc;
import com.gallaria.school.ThModular.UserSettingAc;
import com.gallaria.school.getSet.LoginAc;
import com.gallaria.school.getSet.SectionAc;
import com.gallaria.school.getSet.huyanAc;
import com.gallaria.school.getSet.yinAc;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.Backend;

/**
 * The "me" and settings jobs and the update check from settings, each driven from
 * the login through the homes' "me" pages against the stand-in backend. Tests that change a
 * seeded account put it back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeAndSettingsJobsTest {
    /**
     * Holds the JSON the tests read and edit: the "users" array searched by account, and the "app"
     * release object whose "version" the update test raises.
     */
    private Backend backend;
    /**
     * The Robolectric application; its shadow records the popups and started activities read
     * throughout, and it is the context for SPUtils reads.
     */
    private Application app;
    /**
     * Replaced by every logIn call; the reminder test pauses, stops and destroys it so only the
     * teacher home stays live.
     */
    private ActivityController<LoginAc> login;

    @Before
    public void setUp() throws IOException {
        backend = StandIn.backend();
        app = RuntimeEnvironment.getApplication();
        StandIn.freshStart();
    }

    @After
    public void tearDown() {
        StandIn.tidyUp();
    }

    // ------------------------------------------------------------------ profile and avatar

    @Test
    public void studentSeesTheProfileChangesAvatarSectionAndSubjectShownAfterANewLogin() throws IOException {
        try {
            // texts appends a newline after each view's text, so three ids give three lines ending
            // in "\n".
            StFg3 me = StandIn.fragment(studentHome(), StFg3.class);
            assertEquals("student（李明）\n未开通套餐\n实验中学（初一(1)班）\n", texts(me, R.id.tv_code_name, R.id.tv_vip,
                    R.id.tv_school_cls));
            // Album, crop and upload run through changeAvatar; assertAvatarStored then fetches the
            // URL saved on the student account and checks it holds a JPEG.
            changeAvatar(me, R.id.iv_user_face, R.id.tv_album);
            assertAvatarStored(student());

            // open first drains intents already started, so the screen built is the one this tap
            // starts.
            UserMsgAc msg = open(me.getActivity(), me.getView().findViewById(R.id.ll_user_info), UserMsgAc.class);
            assertEquals("班级\n初一(1)班\n", texts(msg, R.id.tv_area_cls, R.id.tv_area));
            // A one-wheel picker: row 0 of the section wheel gives "小学", and the label updates
            // only after the request answers, hence the await.
            pick(msg.findViewById(R.id.ll_section), 0);
            StandIn.await(() -> "小学".equals(text(msg, R.id.tv_section)));
            pick(msg.findViewById(R.id.ll_subject), 1);
            StandIn.await(() -> "语文".equals(text(msg, R.id.tv_subject)));
            // Row 0 maps to sectionId "1" and subject row 1 to "语文" on the backend account, which
            // shows both picks reached the backend.
            assertEquals("1", student().get("sectionId").getAsString());
            assertEquals("语文", student().get("subjectName").getAsString());
            // For the student, the area row starts UserClsAc instead of opening a picker as it
            // does for the teacher below.
            tap(msg.findViewById(R.id.ll_area));
            assertEquals(UserClsAc.class.getName(), StandIn.nextStarted(msg).getComponent().getClassName());

            // A second studentHome is a new login, so the preferences and subject text below come
            // from the edited account, not from the first session.
            StFg3 again = StandIn.fragment(studentHome(), StFg3.class);
            assertEquals("小学", SPUtils.getParam(app, "sectionname", ""));
            // "2" matches the rule in assertAvatarStored (host + "/userface/" + userid + ".jpg"),
            // so the student's userid is 2.
            assertEquals(System.getProperty("api.host") + "/userface/2.jpg", SPUtils.getParam(app, "userface", ""));
            assertEquals("语文\n", texts(again, R.id.tv_subject));
        } finally {
            // Fixed literals are written back rather than a snapshot, so they must be kept equal
            // to the seeded student if that seed changes.
            student().addProperty("userface", "");
            student().addProperty("sectionId", "2");
            student().addProperty("sectionName", "初中");
            student().addProperty("subjectId", "1");
            student().addProperty("subjectName", "英语");
        }
    }

    @Test
    public void teacherChangesAvatarNameSexAndAreaShownAfterANewLogin() throws IOException {
        // Snapshot taken before any edit; the finally block restores each touched key from it.
        JsonObject seeded = teacher().deepCopy();
        try {
            ThFg3 me = StandIn.fragment(teacherHome(), ThFg3.class);
            assertEquals("teacher(王老师)\n", texts(me, R.id.tv_name));
            changeAvatar(me, R.id.iv_photo, R.id.tv_album);
            assertAvatarStored(teacher());

            UserMsgAc msg = open(me.getActivity(), me.getView().findViewById(R.id.ll_user), UserMsgAc.class);
            assertEquals("王老师\n女\n广东省广州市\n", texts(msg, R.id.tv_name, R.id.tv_sex, R.id.tv_area));
            tap(msg.findViewById(R.id.ll_name));
            // 300 ms of looper time lets the name popup appear before it is taken as the latest
            // popup.
            StandIn.idle(300);
            PopupWindow name = shadowOf(app).getLatestPopupWindow();
            ((EditText) name.getContentView().findViewById(R.id.et_name)).setText("张老师");
            name.getContentView().findViewById(R.id.tv_save).performClick();
            StandIn.await(() -> !name.isShowing());
            tap(msg.findViewById(R.id.ll_sex));
            // tv_tab0 of the sex popup selects "男", as the texts check below confirms.
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_tab0).performClick();
            StandIn.awaitToast("修改成功");
            // Three wheels (province, city, county) set to rows 0, 1 and 0 give "广东省深圳市南山区" and
            // cityid "4403".
            pick(msg.findViewById(R.id.ll_area), 0, 1, 0);
            // The address preference is written only once the update answers, so it serves as the
            // signal that the change landed.
            StandIn.await(() -> "广东省深圳市南山区".equals(SPUtils.getParam(app, "address", "")));
            assertEquals("张老师\n男\n广东省深圳市南山区\n", texts(msg, R.id.tv_name, R.id.tv_sex, R.id.tv_area));
            assertEquals("4403", teacher().get("cityid").getAsString());

            ThFg3 again = StandIn.fragment(teacherHome(), ThFg3.class);
            assertEquals("teacher(张老师)\n", texts(again, R.id.tv_name));
            assertEquals("男", SPUtils.getParam(app, "sex", ""));
            assertEquals("广东省深圳市南山区", SPUtils.getParam(app, "address", ""));
        } finally {
            // Each key is removed and re-added only if the snapshot had it, so a key the test
            // created, such as userface on an account seeded without one, is dropped again.
            for (String key : new String[]{"userface", "realname", "sex", "address", "provinceid", "cityid", "countyid"}) {
                teacher().remove(key);
                if (seeded.has(key)) {
                    teacher().add(key, seeded.get(key));
                }
            }
        }
    }

    // ------------------------------------------------------------------ settings

    @Test
    public void bindAMobileWithTheSmsCode() {
        String mobile = "13900000041";
        try {
            // Blanked before the settings screen is built, so it loads an account with no mobile;
            // finally writes back "13800000002".
            student().addProperty("mobile", "");
            UserSettingAc settings = studentSettings();
            // mobilePopup types the number and requests a code, waiting for the send toast, so
            // backend.smsCode has a code for this number.
            PopupWindow bind = mobilePopup(settings, mobile);
            type(bind, R.id.et_code, backend.smsCode(mobile));
            // With the right code typed, the mismatch hint stays INVISIBLE; a wrong one makes it
            // VISIBLE, as the next test shows.
            assertEquals(View.INVISIBLE, bind.getContentView().findViewById(R.id.tv_code_result).getVisibility());
            bind.getContentView().findViewById(R.id.tv_save).performClick();
            StandIn.awaitToast("绑定成功");
            assertFalse(bind.isShowing());
            assertEquals(mobile, text(settings, R.id.tv_phone));
            assertEquals(mobile, student().get("mobile").getAsString());
        } finally {
            student().addProperty("mobile", "13800000002");
        }
    }

    @Test
    public void bindingRefusesAWrongSmsCode() {
        String mobile = "13900000042";
        try {
            student().addProperty("mobile", "");
            UserSettingAc settings = studentSettings();
            PopupWindow bind = mobilePopup(settings, mobile);
            // wrong yields a six-digit code that differs from the real one: "000000", or "000001"
            // when the real code is "000000".
            type(bind, R.id.et_code, wrong(backend.smsCode(mobile)));
            assertEquals(View.VISIBLE, bind.getContentView().findViewById(R.id.tv_code_result).getVisibility());
            bind.getContentView().findViewById(R.id.tv_save).performClick();
            StandIn.awaitToast("验证码错误");
            // A refused code leaves the popup open and the account's mobile still "".
            assertTrue(bind.isShowing());
            assertEquals("", student().get("mobile").getAsString());
        } finally {
            student().addProperty("mobile", "13800000002");
        }
    }

    @Test
    public void changeThePasswordLogOutAndLogInWithTheNewOne() {
        try {
            UserSettingAc settings = teacherSettings();
            // passwordPopup types the old password once and the new one into both the password and
            // confirm fields.
            PopupWindow pw = passwordPopup(settings, "123456", "abc789");
            pw.getContentView().findViewById(R.id.tv_save).performClick();
            StandIn.awaitToast("密码修改成功");
            assertFalse(pw.isShowing());
            assertEquals("abc789", teacher().get("password").getAsString());

            // Logging out asks first; confirming starts LoginAc and finishes settings.
            tap(settings.findViewById(R.id.tv_login_out));
            PopupWindow sure = shadowOf(app).getLatestPopupWindow();
            assertEquals("确定退出登录吗？", text(sure.getContentView(), R.id.tv_title));
            sure.getContentView().findViewById(R.id.tv_sure).performClick();
            Intent out = StandIn.nextStarted(settings);
            assertEquals(LoginAc.class.getName(), out.getComponent().getClassName());
            assertTrue(settings.isFinishing());

            // Reaching ThMainAc with "abc789" proves the backend kept the new password.
            LoginAc again = StandIn.openLogin(out);
            StandIn.signIn(again, "teacher", "abc789");
            assertEquals(ThMainAc.class.getName(), StandIn.nextStarted(again).getComponent().getClassName());
        } finally {
            // Every logIn in this class signs the teacher in with "123456", so this restore is
            // what later tests depend on.
            teacher().addProperty("password", "123456");
        }
    }

    @Test
    public void changingThePasswordRefusesAWrongOldPassword() {
        UserSettingAc settings = teacherSettings();
        // "654321" is not the seeded old password, so the hint shows before save and the stored
        // password stays "123456".
        PopupWindow pw = passwordPopup(settings, "654321", "abc789");
        assertEquals(View.VISIBLE, pw.getContentView().findViewById(R.id.tv_oldpw_result).getVisibility());
        pw.getContentView().findViewById(R.id.tv_save).performClick();
        StandIn.awaitToast("原密码错误");
        assertTrue(pw.isShowing());
        assertEquals("123456", teacher().get("password").getAsString());
    }

    @Test
    public void clearTheCache() throws IOException {
        // A 4096-byte file in the cache directory keeps the shown size above "0K" before clearing.
        File cached = new File(app.getCacheDir(), "pages.tmp");
        Files.write(cached.toPath(), new byte[4096]);
        UserSettingAc settings = teacherSettings();
        assertNotEquals("0K", text(settings, R.id.tv_cache_sum));
        tap(settings.findViewById(R.id.ll_cache_del));
        PopupWindow sure = shadowOf(app).getLatestPopupWindow();
        assertEquals("是否要清除缓存", text(sure.getContentView(), R.id.tv_title));
        sure.getContentView().findViewById(R.id.tv_sure).performClick();
        // After confirming, the size reads "0K" and the file is deleted.
        assertEquals("0K", text(settings, R.id.tv_cache_sum));
        assertFalse(cached.exists());
    }

    @Test
    public void theScreenTintAndTheEyeProtectionSwitches() throws InterruptedException {
        ThMainAc home = teacherHome();
        // Taken right after the home is built, while that dialog is still the latest; later
        // dialogs would replace it.
        View tint = ShadowDialog.getLatestDialog().findViewById(R.id.ll_main);
        UserSettingAc settings = open(home, StandIn.fragment(home, ThFg3.class).getView().findViewById(R.id.ll_setting),
                UserSettingAc.class);
        // Starting state: tint "关闭", eye protection "已开启".
        assertEquals("关闭\n已开启\n", texts(settings, R.id.tv_eye, R.id.tv_huyan));

        tap(settings.findViewById(R.id.ll_eye));
        assertEquals("已开启", text(settings, R.id.tv_eye));
        // Switching the tint on paints the dialog view argb(100, 100, 100, 65); switching it off
        // restores R.color.transparency.
        assertEquals(Color.argb(100, 100, 100, 65), ((ColorDrawable) tint.getBackground()).getColor());
        tap(settings.findViewById(R.id.ll_eye));
        assertEquals("关闭", text(settings, R.id.tv_eye));
        assertEquals(settings.getResources().getColor(R.color.transparency), ((ColorDrawable) tint.getBackground()).getColor());

        tap(settings.findViewById(R.id.ll_huyan));
        assertEquals("关闭", text(settings, R.id.tv_huyan));
        // The switch is stored under the key "UserSettingAc"; the default of true means a missing
        // key would fail this check.
        assertEquals(false, SPUtils.getParam(app, "UserSettingAc", true));

        // Cleared so the log checks below see only what happens from the new settings screen on.
        ShadowLog.clear();
        UserSettingAc again = teacherSettings();
        assertEquals("关闭", text(again, R.id.tv_huyan));
        assertTrue(ShadowLog.getLogsForTag("EyeProtection").stream().noneMatch(l -> l.msg.equals("护眼任务开始运行")));
        tap(again.findViewById(R.id.ll_huyan));
        assertEquals("已开启", text(again, R.id.tv_huyan));
        assertTrue(ShadowLog.getLogsForTag("EyeProtection").stream().anyMatch(l -> l.msg.equals("护眼任务开始运行")));
        // Default false here, so only a stored true passes.
        assertEquals(true, SPUtils.getParam(app, "UserSettingAc", false));

        // Off, on and off again within the second the running task takes to end: the new task
        // waits for its thread, takes a resume there, and never runs once it is switched off.
        EyeProtection.getInstance().close();
        EyeProtection.getInstance().start();
        EyeProtection.getInstance().onResume();
        EyeProtection.getInstance().close();
        // The first 2.5 s let the tasks already ending finish; logs are then cleared and only the
        // following 1.5 s must stay silent.
        Thread.sleep(2500);
        ShadowLog.clear();
        Thread.sleep(1500);
        assertTrue(ShadowLog.getLogsForTag("EyeProtection").isEmpty());
    }

    // ------------------------------------------------------------------ update check in settings

    @Test
    public void settingsOfferANewerVersionAndDownloadIt() {
        ThMainAc home = teacherHome();
        // The live release object; version 2 is newer than the installed 1 that the about page
        // shows, so settings offers an update.
        JsonObject release = backend.data().getAsJsonObject("app");
        release.addProperty("version", 2);
        try {
            UserSettingAc settings = open(home, StandIn.fragment(home, ThFg3.class).getView().findViewById(R.id.ll_setting),
                    UserSettingAc.class);
            StandIn.await(() -> "检测到新版本".equals(text(settings, R.id.tv_new_version)));
            assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_new).getVisibility());
            tap(settings.findViewById(R.id.ll_check_version));
            PopupWindow offer = shadowOf(app).getLatestPopupWindow();
            // Confirming closes the offer and starts the download; its progress popup becomes the
            // latest popup.
            offer.getContentView().findViewById(R.id.tv_sure).performClick();
            assertFalse(offer.isShowing());
            StandIn.awaitToast("安装失败");
            // The download reaches "100" and the install step then shows "安装失败", which this test
            // expects.
            assertEquals("100", text(shadowOf(app).getLatestPopupWindow().getContentView(), R.id.tv_progress));
        } finally {
            // Set back to 1 so later settings screens reach "已是最新版本", which teacherSettings waits
            // for.
            release.addProperty("version", 1);
        }
    }

    // ------------------------------------------------------------------ about

    @Test
    public void aboutShowsTheVersion() {
        ThMainAc home = teacherHome();
        UserAboutAc about = open(home, StandIn.fragment(home, ThFg3.class).getView().findViewById(R.id.ll_about),
                UserAboutAc.class);
        // Version text shown on the about page, matching release version 1.
        assertEquals("当前版本：1", text(about, R.id.tv_version));
    }

    // ------------------------------------------------------------------ eye protection

    /**
     * The reminder counts the clock's time (SystemClock, which the test moves on) between checks
     * that its own thread makes about once a second, so each step waits a little over a second.
     */
    @Test
    public void theRestReminderComesAfterTheIntervalNotCountingTimeInTheBackground() throws InterruptedException {
        // The home is built from the login's intent, then the login screen is torn down.
        ActivityController<ThMainAc> home = Robolectric.buildActivity(ThMainAc.class, logIn("teacher", "123456")).setup();
        login.pause().stop().destroy();
        // Drains started intents so the later peek sees only a reminder.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the privacy page the teacher home opens
        }
        // The shortest interval the app takes (10 s), counted by its thread in real seconds.
        EyeProtection.getInstance().setInvokeInterval(10_000);
        try {
            // reminder(15) waits up to 15 s for the reminder intent; huyanAc is built from it.
            ActivityController<huyanAc> rest = Robolectric.buildActivity(huyanAc.class, reminder(15)).setup();
            assertTrue(text(rest.get(), R.id.tv_huyan_tips).endsWith("分钟，请休息一下眼睛"));
            rest.get().findViewById(R.id.tv_huyan_ok).performClick();
            assertTrue(rest.get().isFinishing());
            rest.pause().stop().destroy();

            // Stopped for 12 s, longer than the 10 s interval; no reminder may start because time
            // in the background is not counted.
            home.pause().stop();
            Thread.sleep(12_000);
            StandIn.idle(100);
            assertNull(shadowOf(app).peekNextStartedActivity());
            // After resuming, the reminder must come within the next 15 s.
            home.start().resume();
            assertEquals(huyanAc.class.getName(), reminder(15).getComponent().getClassName());
        } finally {
            // 1_800_000 ms is 30 minutes, the interval put back for other tests.
            EyeProtection.getInstance().setInvokeInterval(1_800_000);
        }
    }

    // ------------------------------------------------------------------ the privacy page

    @Test
    public void thePrivacyPageFromBothHomes() {
        ThMainAc th = Robolectric.buildActivity(ThMainAc.class, logIn("teacher", "123456")).setup().get();
        // The teacher home's first started intent is the privacy page, shown with its agree row.
        Intent first = StandIn.nextStarted(th);
        yinAc check = Robolectric.buildActivity(yinAc.class, first).setup().get();
        assertEquals(View.VISIBLE, check.findViewById(R.id.ll_agree).getVisibility());
        check.findViewById(R.id.tv_agree).performClick();
        assertTrue(check.isFinishing());
        // Agreeing finishes the page and stores "yinagreed" as true.
        assertEquals(true, SPUtils.getParam(app, "yinagreed", false));

        // Opened from the me page, the page hides the agree row and shows the agreement text.
        yinAc fromTeacher = open(th, StandIn.fragment(th, ThFg3.class).getView().findViewById(R.id.ll_yin), yinAc.class);
        assertEquals(View.GONE, fromTeacher.findViewById(R.id.ll_agree).getVisibility());
        assertTrue(StandIn.texts(fromTeacher).startsWith("用户协议与隐私政策\n"));

        StFg3 me = StandIn.fragment(studentHome(), StFg3.class);
        yinAc fromStudent = open(me.getActivity(), me.getView().findViewById(R.id.ll_yin), yinAc.class);
        // The student's me page sends "type" = "student" in its intent.
        assertEquals("student", fromStudent.getIntent().getStringExtra("type"));
        assertEquals(View.GONE, fromStudent.findViewById(R.id.ll_agree).getVisibility());
    }

    // ------------------------------------------------------------------ the Lottie demo

    @Test
    public void theLottieDemoPlaysOnTap() {
        example demo = Robolectric.buildActivity(example.class).setup().get();
        LottieAnimationView animation = demo.findViewById(R.id.animation_view);
        // The composition loads asynchronously; it must not play on its own, even after a further
        // second.
        StandIn.await(() -> animation.getComposition() != null);
        assertFalse(animation.isAnimating());
        StandIn.idle(1000);
        animation.performClick();
        assertTrue(animation.isAnimating());
        StandIn.idle(500);
        // Half a second after the tap, progress must have moved past 0.
        assertTrue(animation.getProgress() > 0);
    }

    // ------------------------------------------------------------------ moves

    /** Logs in from a new login screen and returns what it starts (a home or the section choice). */
    private Intent logIn(String user, String password) {
        // A new login screen each call; the field always points at the latest one.
        login = Robolectric.buildActivity(LoginAc.class).setup();
        // Each login waits for this "no update" toast, which is why the update test raises the
        // version only after teacherHome has returned.
        StandIn.awaitToast("已是最新版本");
        StandIn.signIn(login.get(), user, password);
        // The teacher's login starts ThMainAc; the student's starts SectionAc.
        return StandIn.nextStarted(login.get());
    }

    private ThMainAc teacherHome() {
        return Robolectric.buildActivity(ThMainAc.class, logIn("teacher", "123456")).setup().get();
    }

    /** Logs the student in and confirms the section and subject already chosen. */
    private StMainAc studentHome() {
        SectionAc section = Robolectric.buildActivity(SectionAc.class, logIn("student", "123456")).setup().get();
        // Both lists must be filled before tv_sure, so the section and subject already chosen are
        // confirmed.
        StandIn.await(() -> StandIn.hasRows(section.findViewById(R.id.rcv_section))
                && StandIn.hasRows(section.findViewById(R.id.rcv_subject)));
        StandIn.click(section, R.id.tv_sure);
        StMainAc home = Robolectric.buildActivity(StMainAc.class, StandIn.nextStarted(section)).setup().get();
        // 1.2 s of looper time lets the home show its popup, which is then dismissed before the
        // caller works the page.
        StandIn.idle(1200);
        shadowOf(app).getLatestPopupWindow().dismiss();
        return home;
    }

    private UserSettingAc teacherSettings() {
        ThMainAc home = teacherHome();
        UserSettingAc settings = open(home, StandIn.fragment(home, ThFg3.class).getView().findViewById(R.id.ll_setting),
                UserSettingAc.class);
        // Waits until the screen's version check has answered, so its result cannot change texts
        // mid-test.
        StandIn.await(() -> "已是最新版本".equals(text(settings, R.id.tv_new_version)));
        return settings;
    }

    private UserSettingAc studentSettings() {
        StFg3 me = StandIn.fragment(studentHome(), StFg3.class);
        UserSettingAc settings = open(me.getActivity(), me.getView().findViewById(R.id.ll_setting), UserSettingAc.class);
        StandIn.await(() -> "已是最新版本".equals(text(settings, R.id.tv_new_version)));
        return settings;
    }

    /** Taps view on screen and opens the screen it starts (skipping what started before it). */
    private <T extends Activity> T open(Activity screen, View view, Class<T> type) {
        // Consumes every earlier intent on this screen; the loop body is empty by design.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // only what the tap starts
        }
        tap(view);
        // The newly started intent is built, set up and returned as the requested type.
        return Robolectric.buildActivity(type, StandIn.nextStarted(screen)).setup().get();
    }

    /** Picks a picture from the album, crops it and waits for the upload's answer. */
    private void changeAvatar(Fragment me, int faceId, int albumId) {
        tap(me.getView().findViewById(faceId));
        PopupWindow source = shadowOf(app).getLatestPopupWindow();
        source.getContentView().findViewById(albumId).performClick();
        Activity screen = me.getActivity();
        // The album choice must start an ACTION_PICK for result; its answer is a content URI.
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result returns a 300×300 bitmap in the "data" extra, which the screen uploads.
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(242, 144, 44));
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        StandIn.awaitToast("上传成功");
        // The photo-source popup must be closed once the upload succeeds.
        assertFalse(source.isShowing());
    }

    /** The account's avatar is the uploaded JPEG, served back by the stand-in. */
    private static void assertAvatarStored(JsonObject user) throws IOException {
        // The stored URL may hold "{host}", replaced with the api.host property before comparing
        // and fetching.
        String url = user.get("userface").getAsString().replace("{host}", System.getProperty("api.host"));
        assertEquals(System.getProperty("api.host") + "/userface/" + user.get("userid").getAsString() + ".jpg", url);
        try (InputStream in = new URL(url).openStream()) {
            byte[] head = new byte[2];
            assertEquals(2, in.read(head));
            // A JPEG file starts with the bytes FF D8, so these two bytes show the served avatar
            // is a JPEG.
            assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head);
        }
    }

    private PopupWindow mobilePopup(UserSettingAc settings, String mobile) {
        tap(settings.findViewById(R.id.ll_phone));
        PopupWindow bind = shadowOf(app).getLatestPopupWindow();
        type(bind, R.id.et_phone, mobile);
        tap(bind.getContentView().findViewById(R.id.tv_smg));
        // Waits for the send toast, so a code exists before the caller types one.
        StandIn.awaitToast("发送成功。。。");
        return bind;
    }

    private PopupWindow passwordPopup(UserSettingAc settings, String old, String password) {
        tap(settings.findViewById(R.id.ll_pw));
        PopupWindow pw = shadowOf(app).getLatestPopupWindow();
        type(pw, R.id.et_old_pw, old);
        type(pw, R.id.et_pw, password);
        type(pw, R.id.et_pww, password);
        return pw;
    }

    /** The reminder the eye protection starts (from the application), once it has started. */
    /** Waits up to seconds of real time (the reminder's thread sleeps) for the started reminder. */
    private Intent reminder(int seconds) throws InterruptedException {
        // Up to seconds × 10 rounds of 100 ms real sleep plus 100 ms looper time; for example 15
        // gives 150 rounds. The loop stops as soon as an intent is queued; get then consumes and
        // returns it, or null if none came.
        for (int i = 0; i < seconds * 10 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            StandIn.idle(100);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    /** Taps row, then turns the wheels of the picker it opens to these rows and confirms. */
    private static void pick(View row, int... rows) {
        // Kept so the await can tell when a new dialog has replaced it.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(row);
        StandIn.await(() -> ShadowDialog.getLatestDialog() != before);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are collected depth-first in view order, so rows[i] goes to the i-th wheel.
        wheels(picker.getWindow().getDecorView(), wheels);
        for (int i = 0; i < rows.length; i++) {
            // NumberPicker's setValueInternal with notify true fires the value-change listener as
            // a user scroll would.
            ReflectionHelpers.callInstanceMethod(NumberPicker.class, wheels.get(i), "setValueInternal",
                    ClassParameter.from(int.class, rows[i]), ClassParameter.from(boolean.class, true));
        }
        // The confirm button is found by position: the first child of the wheels' grandparent,
        // then that child's third child. A change to the picker layout breaks this.
        ViewGroup frame = (ViewGroup) wheels.get(0).getParent().getParent();
        ((ViewGroup) frame.getChildAt(0)).getChildAt(2).performClick();
    }

    private static void wheels(View view, List<NumberPicker> into) {
        // Recurses through ViewGroups, collecting each NumberPicker and not looking inside it.
        if (view instanceof NumberPicker) {
            into.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** A tap a second after the last, as a person makes it (see StandIn.click). */
    private static void tap(View view) {
        try {
            // The real second moves the wall clock and idle moves the looper clock; the final 100
            // ms lets work posted by the click run.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new AssertionError(e);
        }
        StandIn.idle(1000);
        view.performClick();
        StandIn.idle(100);
    }

    private static void type(PopupWindow popup, int id, String text) {
        ((EditText) popup.getContentView().findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // Casts to TextView; an id missing from the root fails here.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String texts(Activity screen, int... ids) {
        return texts(screen.getWindow().getDecorView(), ids);
    }

    private static String texts(Fragment fragment, int... ids) {
        return texts(fragment.getView(), ids);
    }

    private static String texts(View root, int... ids) {
        // Each text is followed by '\n', so ids showing "a" and "b" give "a\nb\n".
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            out.append(text(root, id)).append('\n');
        }
        return out.toString();
    }

    private static String wrong(String code) {
        return code.equals("000000") ? "000001" : "000000";
    }

    private JsonObject student() {
        return account("student");
    }

    private JsonObject teacher() {
        return account("teacher");
    }

    private JsonObject account(String name) {
        // Linear search of "users" by username; it returns the live object inside the data, so
        // edits persist, and it throws AssertionError when no user matches.
        for (JsonElement user : backend.data().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("username").getAsString().equals(name)) {
                return user.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + name);
    }
}
