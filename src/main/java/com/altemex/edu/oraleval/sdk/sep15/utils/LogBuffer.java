package com.altemex.edu.oraleval.sdk.sep15.utils;

import android.util.Log;

/**
 * The SDK's log. Every line goes to logcat; when buffering is on, the lines are also kept
 * (the last {@value #MAX_CHARS} characters) so the app can save a session's log. Each session
 * starts a fresh buffer through {@link #SETONE}.
 */
public class LogBuffer {

    private static final int MAX_CHARS = 64 * 1024;

    public static LogBuffer ONE = new LogBuffer(false);

    private final boolean enabled;
    private final StringBuilder buffer = new StringBuilder();

    private LogBuffer(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Replaces the shared log with an empty one that keeps its lines when enabled.
     */
    public static void SETONE(boolean enabled) {
        ONE = new LogBuffer(enabled);
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg);
        append("I", tag, msg, null);
    }

    public void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
        append("E", tag, msg, t);
    }

    public synchronized String getString() {
        return buffer.toString();
    }

    private synchronized void append(String level, String tag, String msg, Throwable t) {
        if (!enabled)
            return;
        buffer.append(System.currentTimeMillis()).append(' ').append(level).append('/').append(tag)
                .append(": ").append(msg);
        if (t != null)
            buffer.append(" (").append(t).append(')');
        buffer.append('\n');
        if (buffer.length() > MAX_CHARS)
            buffer.delete(0, buffer.length() - MAX_CHARS);
    }
}
