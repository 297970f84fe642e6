/*
 * Application class that stores itself in a static field and initialises MobSDK and crash
 * reporting. It also hooks app-wide foreground and background changes, resuming the shared
 * EyeProtection on foreground and pausing it on background. getOkHttp hands out a fresh MyOkHttp
 * with a 10-second connect timeout.
 */
package com.gallaria.base;

import android.util.Log;

import androidx.multidex.MultiDexApplication;

import cn.jzvd.Jzvd;

import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.gallaria.content.EyeProtection;
import com.gallaria.utils.ForegroundCallbacks;
import com.gallaria.utils.JZMediaIjkplayer;
import com.tsy.sdk.myokhttp.MyOkHttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BaseApp extends MultiDexApplication {
    private static final String TAG = "BaseApp";

    /**
     * Returns null until onCreate has assigned mApp.
     */
    public static BaseApp getApp() {
        return mApp;
    }

    private static BaseApp mApp;

    @Override
    public void onCreate() {
        super.onCreate();

        mApp = this;

        // jiaozivideoplayer 7 picks the engine per player: each setUp passes JZMediaIjkplayer.class.

        initModSdk();

        //默认初始化
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        ForegroundCallbacks.init(this);

        // Works with BaseActivity: this resumes EyeProtection each time the app returns to the
        // foreground, and a screen that opted out pauses it again in its own onResume.
        ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {

                EyeProtection.getInstance().onResumeIgnoreState();// onResume逻辑
                Log.d("EyeProtection", "onBecameForeground");
            }

            @Override
            public void onBecameBackground() {
                Log.d("EyeProtection", "onBecameBackground");
                EyeProtection.getInstance().onPause();// onPause逻辑

            }
        });


    }

    private void initModSdk() {
        MobSDK.init(this);
    }

    /**
     * 获取Okhttp
     *
     * @return MyOkhttp
     */
    public static MyOkHttp getOkHttp() {

        // Builds a new client on every call, so callers share no connection pool; only the connect
        // timeout is set, and the other timeouts keep OkHttp defaults.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        return new MyOkHttp(okHttpClient);
    }

    @Override
    public void onTerminate() {

        super.onTerminate();
        // Ends the process once super.onTerminate returns.
        System.exit(0);
    }

}
