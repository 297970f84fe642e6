package com.gallaria.school;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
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
}
