/*
 * Base activity that each screen extends to get shared setup. In onCreate it clears a fixed
 * orientation on API 26 for translucent or floating themes, registers the screen with AppManager,
 * applies the default configuration and reads the screen size into public fields, all before
 * calling super. Each instance owns a MyOkHttp client, and requests tagged with the activity are
 * cancelled in onDestroy. The eye-protection flag is set through setEyeProtectionEnabled and read
 * in onResume and onDestroy to pause the shared EyeProtection while this screen is shown and
 * resume it when the screen closes. Static helpers throttle clicks and open another activity
 * behind a circular reveal.
 */
package com.gallaria.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.gallaria.base.manager.AppManager;
import com.gallaria.content.EyeProtection;
import com.gallaria.school.R;
import com.tsy.sdk.myokhttp.MyOkHttp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

import top.wefor.circularanim.CircularAnim;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";

    /**
     * mWidth, mHeight and density are filled from the default display by getAndroidScreenProperty,
     * so they stay zero until onCreate has run.
     */
    public int mWidth;
    public int mHeight;
    public float density;

    /**
     * Calls tagged with this activity are cancelled in onDestroy.
     */
    public MyOkHttp http = new MyOkHttp();


    private static final int MIN_CLICK_DELAY_TIME = 1000;//每次相应间隔时间
    /**
     * Static, so one throttle window is shared by every activity and by startBlueAc; it starts at
     * 0, so the first click is always allowed.
     */
    private static long lastClickTime;//记录上次点击时间

    /**
     * True by default; when false, onResume pauses EyeProtection again each time the screen
     * returns, and onDestroy resumes it.
     */
    private boolean isEnableEyeProtection = true;  //用于暂停

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that the orientation stored in mActivityInfo is already
        // unspecified when the platform checks it; on API 26 a translucent or floating activity
        // with a fixed orientation is rejected.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && isTranslucentOrFloating()){
            fixOrientation();
        }

        AppManager.getAppManager().addActivity(this);

        // Runs before super.onCreate and before any layout is inflated, so resources use the
        // default font scale of 1.
        initSystemFont();

        //动态获取屏幕宽 高 替换mHeight mWidth
        getAndroidScreenProperty();

        // Removes the window background so only the content view draws.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
    }

    //重写 和 onDestroy配合暂停和恢复触发
    @Override
    protected void onResume() {
        super.onResume();
        // BaseApp's foreground listener resumes EyeProtection whenever the app comes forward, so a
        // screen that opted out pauses it again here.
        if (!isEnableEyeProtection)
            setEyeProtectionPause();
    }

    @Override
    protected void onDestroy() {

        // Only a screen that opted out has paused EyeProtection, so only that screen clears it and
        // resumes it on the way out.
        if (!isEnableEyeProtection) {
            EyeProtection.getInstance().clearTotal();
            EyeProtection.getInstance().onResumeIgnoreState();
        }

        //取消以本界面为标记的请求
        http.cancel(this);

        super.onDestroy();
    }

    /* 是否使用全局EyeProtection */
    public void setEyeProtectionEnabled(Boolean enable) {

        // enable is a boxed Boolean, so passing null throws NullPointerException here; disabling
        // pauses EyeProtection at once, while enabling only sets the flag and does not resume it.
        isEnableEyeProtection = enable;
        if (!enable)
            EyeProtection.getInstance().onPause();
    }

    /* 设置暂停Pause护眼模式 */
    public void setEyeProtectionPause() {
        EyeProtection.getInstance().onPause();
    }


    /**
     * Sets screenOrientation to unspecified in this instance's private mActivityInfo through
     * reflection; if the field cannot be read, it prints the stack trace and returns false.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            Objects.requireNonNull((ActivityInfo) field.get(this)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断当前主题是否为透明或浮动窗口主题
     */
    private boolean isTranslucentOrFloating() {
        // Starts as false, so any reflection failure means onCreate and setRequestedOrientation
        // treat the theme as opaque.
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the platform's internal Window styleable array, then passes the theme's
            // attributes to the hidden static ActivityInfo.isTranslucentOrFloating.
            int[] styleableRes = (int[]) Objects.requireNonNull(Class.forName("com.android.internal.R$styleable").getField("Window").get(null));
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // This is the same API 26 translucent case that onCreate handles; the request is dropped
        // silently, so no fixed orientation is set there.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    private void initSystemFont() {

        Resources resources = getResources();

        Configuration configuration = new Configuration();

        // setToDefaults sets fontScale to 1 and leaves the other fields undefined;
        // updateConfiguration then applies this to the activity's resources.
        configuration.setToDefaults();//设置默认

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

    }


    public static boolean isClickAllowed() {
        boolean flag = true;
        // Example: clicks at t=5000 and t=5600 are 600 ms apart, which is under 1000, so the
        // second is rejected. lastClickTime still moves to 5600, so a third click at 6300 is also
        // rejected, although it comes 1300 ms after the last accepted one.
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        else{
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }


    public static void startBlueAc(final Activity activity, final Class<?> cls, final View v) {

        // A rejected click does nothing: no animation and no navigation.
        if (isClickAllowed()) {

            // new Handler() binds to the calling thread's Looper, so call this from the main
            // thread. After 250 ms the reveal grows from v across the activity in R.color.blue,
            // and cls starts once the animation ends.
            new Handler().postDelayed(() ->
                    CircularAnim.fullActivity(activity, v)
                            .colorOrImageRes(R.color.blue)
                            .go(() -> activity.startActivity(new Intent(activity, cls))), 250);
        }
    }


    public void getAndroidScreenProperty() {

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        // Values are physical pixels; density is the dp-to-pixel factor, so at 1.5 a 100 dp view
        // is 150 px.
        wm.getDefaultDisplay().getMetrics(dm);

        mWidth = dm.widthPixels;         // 屏幕宽度（像素）

        mHeight = dm.heightPixels;       // 屏幕高度（像素）

        density = dm.density;      // 屏幕密度（0.75 / 1.0 / 1.5）

        int densityDpi = dm.densityDpi;    // 屏幕密度dpi（120 / 160 / 240）

    }

    public void setstatusbarColor(int color) {
        try {

            // setStatusBarColor exists from API 21, so on older versions nothing happens; color is
            // an ARGB int, not a resource id.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.setStatusBarColor(color);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
