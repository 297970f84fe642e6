/*
 * Counts time on a background thread and, each time the count reaches the configured interval,
 * posts a listener call to the main thread. By default that listener opens the huyanAc activity.
 * One eagerly created instance owns a single-thread executor, a main-looper Handler and at most
 * one current Task, which start() creates and close() discards. The Task sleeps one second per
 * tick and adds to its total only while not paused, so onPause/onResume halt and continue the
 * count without losing it. The count restarts from zero after each trigger, after clearTotal and
 * after an interval change.
 */
package com.gallaria.content;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gallaria.base.BaseApp;
import com.gallaria.school.getSet.huyanAc;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Note：请使用
 * <pre>
 *     {@link #start()}
 *     {@link #onPause()}
 *     {@link #onResume()}
 *     {@link #close()}
 * </pre>
 * 方法控制任务运行状态
 */
public class EyeProtection {
    private static EyeProtection _instance = new EyeProtection();

    private long _invokeInterval = 1800000;// 默认半小时
    private volatile Task _task;
    private ExecutorService _pool = Executors.newSingleThreadExecutor();
    private OnEyeProtectionListener _listener;
    private Handler uiHandler;

    private EyeProtection() {
        // Started from the application context rather than an activity, so FLAG_ACTIVITY_NEW_TASK
        // is required for startActivity; the current interval is handed to the activity each time
        // it opens.
        setOnEyeProtectionListener(() -> {
            Context ctx = BaseApp.getApp();

            Intent intent = huyanAc.newIntent(ctx, _invokeInterval);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        });

        // Bound to the main looper so that listener calls posted from the pool thread run on the
        // UI thread.
        uiHandler = new Handler(Looper.getMainLooper());
    }

    public static EyeProtection getInstance() {
        return _instance;
    }

    /**
     * 任务执行时间配置。
     *
     * @param interval 单位：毫秒，建议设置不得小于10秒
     */
    public void setInvokeInterval(long interval) {
        if (interval <= 0) {
            throw new IllegalArgumentException("time must gt 0.");
        }

        // Rejects anything under 10 seconds, e.g. 5000 throws "time is too small"; an accepted
        // value applies to the running Task from its next tick.
        if (interval < 10000) {
            throw new IllegalArgumentException("time is too small.");
        }

        this._invokeInterval = interval;
        // Resets the running count so the new interval is measured from now rather than from the
        // old accumulated total.
        if (_task != null) {
            _task.clearTotal();
        }
    }

    /**
     * 启动护眼任务，内部会启动新的线程处理
     * <p>
     * Note: 会等待任务执行后再判断任务是否运行中
     */
    synchronized public void start() {
        // isRunning turns true only when run() begins on the pool thread, so the Task reference,
        // which is set as soon as a Task is submitted, decides whether one is already running.
        if (_task != null) {
            log("护眼任务正在运行中，不执行任何操作");
            return;
        }

        _task = new Task();
        _pool.execute(_task);

        log("护眼任务开始运行");
    }

    /** 清除护眼任务当前执行时间 */
    public void clearTotal() {
        if (_task != null) {
            log("护眼任务-清除累计时间");
            _task.clearTotal();
        }
    }

    /** 恢复护眼任务 */
    public void onResume() {
        // Unlike onPause, which quietly returns, this throws when no Task exists, e.g. before
        // start() or after close().
        if (!isTaskRunning()) {
            throw new RuntimeException("task is not running.");
        }

        log("护眼任务-继续计时");
        _task.onResume();
    }

    /**
     * 恢复护眼任务，忽略任务是否未运行状态
     * <p>
     * Note:用于activity被系统销毁，
     * 只需在onCreate中启动{@link #start()}
     */
    public void onResumeIgnoreState() {
        if (_task != null) {
            log("护眼任务-继续计时");
            _task.onResume();
        }
    }

    /** 暂停护眼任务 */
    public void onPause() {
        if (!isTaskRunning())
            return;

        log("护眼任务-暂停计时");
        _task.onPause();
    }

    /**
     * 停止护眼任务，释放内部资源。
     */
    public void close() {// 主动关闭，则释放资源，使静态类的引用链断开
        log("护眼任务-停止工作");

        if (_task != null) {
            // The loop sees this at its next check, so the pool thread may sleep up to one more
            // second before exiting. The executor is kept, so a later start() queues its new Task
            // behind the ending one.
            _task.isRunning = false;
            _task = null;
        }

        // Drops any listener call already posted but not yet run, so nothing fires after close.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置护眼监听器
     *
     * @param listener 监听器
     */
    public void setOnEyeProtectionListener(OnEyeProtectionListener listener) {
        this._listener = listener;
    }

    private void invokeEyeProtection() {
        if (this._listener != null) {
            uiHandler.post(new Runnable() {
                @Override public void run() {
                    _listener.OnEyeProtectionInvoke();
                }
            });
        }
    }

    private boolean isTaskRunning() {
        // As in start(), a submitted Task counts as running before its thread begins.
        return this._task != null;
    }

    private void log(String msg) {
        Log.d("EyeProtection", msg);
    }

    private class Task implements Runnable {
        private static final long TIME_CHECK_INTERVAL = 1000;// 1秒检测一次
        private volatile boolean isRunning = false;
        private volatile long totalTime = 0;
        private volatile boolean isPause = false;

        Task() {
        }

        @Override public void run() {
            // A Task closed, or replaced by a newer one, before its thread began does not run.
            isRunning = _task == this;

            try {
                while (isRunning) {
                    log("护眼任务：准备计时");
                    // An interrupt here raises InterruptedException, which the catch below prints,
                    // ending this Task.
                    Thread.sleep(TIME_CHECK_INTERVAL);

                    if (!isRunning) {
                        break;
                    }

                    if (isPause) {
                        log("护眼任务：已关闭");
                        continue;
                    }

                    log("护眼任务：运行中");
                    totalTime += TIME_CHECK_INTERVAL;
                    log("护眼任务：已执行时间" + totalTime / 1000);

                    // With the default 1800000 ms the listener fires after 1800 unpaused ticks;
                    // with 15000 ms, after 15. Paused ticks never count.
                    if (totalTime >= _invokeInterval) {
                        log("护眼任务：达到执行时间" + totalTime / 1000);
                        invokeEyeProtection();
                        totalTime = 0;
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        void clearTotal() {
            this.totalTime = 0;
        }

        void onPause() {
            this.isPause = true;
        }

        void onResume() {
            this.isPause = false;
        }
    }

    interface OnEyeProtectionListener {
        void OnEyeProtectionInvoke();
    }
}
