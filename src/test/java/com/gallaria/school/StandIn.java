package com.gallaria.school;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gallaria.base.BaseActivity;
import com.gallaria.data.UserConfigs;
import com.gallaria.school.StModular.StMainAc;
import com.gallaria.school.ThModular.ThFg0;
import com.gallaria.school.ThModular.ThMainAc;
import com.gallaria.school.getSet.LoginAc;
import com.gallaria.school.getSet.SectionAc;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.Backend;

/**
 * Test helper: the stand-in backend on the port that the build's "api.host" setting names, and
 * waiting on the main looper while real HTTP calls run. The backend is one per Robolectric
 * sandbox, so every test class that uses it runs in the same one: @GraphicsMode(NATIVE), as
 * AppStartTest's screenshot needs.
 */
public final class StandIn {
    private static Backend backend;
    private static JsonObject before;

    private StandIn() {
    }

    public static synchronized Backend backend() throws IOException {
        if (backend == null) {
            backend = new Backend(new File("stubs/standin/seed.json"));
            backend.start(Integer.getInteger("standin.port"));
        }
        return backend;
    }

    /** Runs the main looper (and its delayed tasks) until done holds, for up to 10 s. */
    public static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The texts of the shown TextViews under view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * What each test starts from, as on a phone: the static tap debounce (BaseActivity.isClickAllowed)
     * and UserConfigs on this test, what LoginAc asks for granted, and the stand-in's state as
     * tidyUp will put it back.
     */
    public static void freshStart() throws IOException {
        before = backend().data().deepCopy();
        BaseActivity.isClickAllowed();
        // UserConfigs keeps the Application of its first use; each test has a new one.
        ReflectionHelpers.setStaticField(UserConfigs.class, "_ctx", RuntimeEnvironment.getApplication());
        grantWhatLoginAsks();
    }

    /**
     * Moves the clock to the wall clock, for screens that compare dates with "now": the app reads
     * it through System.currentTimeMillis, which Robolectric starts near 0 at each test.
     */
    public static void wallClock() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(Instant.now().toEpochMilli() - SystemClock.uptimeMillis()));
        BaseActivity.isClickAllowed();
    }

    /**
     * Runs what the last tap posted (ButterKnife enables taps again then) and lets the screens
     * finish their frames and animations, which would otherwise run in the next test; then puts
     * back the stand-in's state as the test found it.
     */
    public static void tidyUp() {
        idle(2000);
        ShadowPausedSystemClock.reset();
        BaseActivity.isClickAllowed();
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

    /** A user who already granted what LoginAc asks for on its first start. */
    public static void grantWhatLoginAsks() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.CAMERA);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Opens the login screen and lets its update check (seed version: up to date) answer. */
    public static LoginAc openLogin(Intent intent) {
        LoginAc login = Robolectric.buildActivity(LoginAc.class, intent).setup().get();
        awaitToast("已是最新版本");
        return login;
    }

    public static LoginAc openLogin() {
        return openLogin(null);
    }

    public static void signIn(LoginAc login, String account, String password) {
        type(login, R.id.et_card, account);
        type(login, R.id.et_pw, password);
        click(login, R.id.tv_btn);
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Taps the view after a second's pause, as a person would: BaseActivity.isClickAllowed ignores a
     * tap within a second (of the wall clock) of the last one.
     */
    public static void click(Activity screen, int id) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle(1000);
        screen.findViewById(id).performClick();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The phone's Back key: down, a tenth of a second, up, with real event times. */
    public static void pressBack(Activity screen) {
        long down = SystemClock.uptimeMillis();
        screen.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        idle(100);
        screen.dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    /** Waits (running the looper, with its animations and delays) for the next screen. */
    public static Intent nextStarted(Activity screen) {
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The teacher's home after the login, once the bound unit shows; what it started is cleared. */
    public static ThMainAc teacherHome() {
        LoginAc login = openLogin();
        signIn(login, "teacher", "123456");
        ThMainAc home = Robolectric.buildActivity(ThMainAc.class, nextStarted(login)).setup().get();
        View assign = fragment(home, ThFg0.class).getView();
        await(() -> ((TextView) assign.findViewById(R.id.tv_textcontent)).getText().toString().equals("Unit 1"));
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** The student's home after the login and the section choice confirmed, on its homework tab. */
    public static StMainAc studentHome() {
        LoginAc login = openLogin();
        signIn(login, "student", "123456");
        SectionAc section = Robolectric.buildActivity(SectionAc.class, nextStarted(login)).setup().get();
        await(() -> hasRows(section.findViewById(R.id.rcv_subject)));
        click(section, R.id.tv_sure);
        StMainAc home = Robolectric.buildActivity(StMainAc.class, nextStarted(section)).setup().get();
        click(home, R.id.ll_tab0);
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** Posts a request to the stand-in as the app does (e.g. an address Api builds) and gives its answer. */
    public static JsonObject post(String url) throws IOException {
        return post(url, "");
    }

    /** The same with encoded form fields ("a=…&b=…") in the body, as the app's form requests send them. */
    public static JsonObject post(String url, String form) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public static boolean hasRows(RecyclerView list) {
        return list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0;
    }

    public static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
