/*
 * Drives a settings screen: on creation it themes itself from an optional "type" extra, shows the
 * stored mobile number, cache size and eye-protection state, and asks the server whether a newer
 * app build exists. Row taps route through onViewClicked to popups for binding a phone by SMS
 * code, changing the password, confirming cache removal, logging out, or downloading an update.
 * Each popup is kept in a field that its dismiss listener resets to null, and network callbacks
 * check that field before dismissing. An update is downloaded behind a progress popup and
 * installed only when its package name and signatures match the running app; the back key first
 * closes that progress popup.
 */
package com.gallaria.school.ThModular;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.maning.updatelibrary.InstallUtils;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanMsg;
import com.gallaria.bean.BeanSetPw;
import com.gallaria.content.EyeProtection;
import com.gallaria.evenbus.EyesSwitchbus;
import com.gallaria.school.R;
import com.gallaria.school.getSet.LoginAc;
import com.gallaria.utils.AcUtil;
import com.gallaria.utils.CacheUtils;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.response.DownloadResponseHandler;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for the http client, setstatusbarColor and isClickAllowed used below.
 */
public class UserSettingAc extends BaseActivity {


    /**
     * Fields marked BindView are filled by ButterKnife.bind in onCreate, so they are null until
     * that call and must not be touched earlier.
     */
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_eye)
    LinearLayout llEye;
    @BindView(R.id.tv_cache_sum)
    TextView tvCacheSum;
    @BindView(R.id.tv_eye)
    TextView tvEye;
    @BindView(R.id.tv_huyan)
    TextView tvHuYan;
    @BindView(R.id.rl_setting_title)
    RelativeLayout rlSettingTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_pw)
    LinearLayout llPw;

    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;
    @BindView(R.id.ll_cache_del)
    LinearLayout llCacheDel;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;
    @BindView(R.id.ll_huyan)
    LinearLayout llHuYan;
    @BindView(R.id.ll_check_version)
    LinearLayout llCheckVersion;
    /**
     * Countdown for the SMS resend button; a new instance is created and started on every accepted
     * tap of the send-code button.
     */
    private TimeCount time;
    /**
     * etPhone and tvsmg belong to the most recent phone-binding popup; sendSms reads etPhone and
     * TimeCount writes tvsmg, so setnamePop must set both before either runs.
     */
    EditText etPhone;
    TextView tvsmg;
    /**
     * Reply of the last sendSms call; the code field's watcher compares the typed code with its
     * getCode value, and it stays null until a reply arrives.
     */
    BeanMsg beanMsg;
    /**
     * Each popup field holds its window while it is shown and is reset to null by its dismiss
     * listener, so a non-null value means that popup is open.
     */
    private CommonPopupWindow phonePop, setpwPop, versionPop, delCachePop, loginoutPop;
    /**
     * Value of the optional type intent extra, empty when absent; it prefixes the preference key
     * of the eye-protection flag, so each type keeps its own stored setting.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        setContentView(R.layout.ac_user_setting);
        ButterKnife.bind(this);
        // Blue is the default theme; a non-empty type extra repaints the status bar, title bar,
        // background and logout button orange below.
        setstatusbarColor(getResources().getColor(R.color.blue));
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
            setstatusbarColor(getResources().getColor(R.color.orange));
            rlSettingTitle.setBackgroundColor(getResources().getColor(R.color.orange));
            llParent.setBackgroundColor(Color.parseColor("#F7F5F2"));
            tvLoginOut.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_orange_5));
            tvLoginOut.setTextColor(getResources().getColor(R.color.orange));

        }

        // initView runs after type is read because the eye-protection key it reads is built from
        // type.
        initView();
        // Only a non-empty stored mobile replaces the label; otherwise it keeps its layout text.
        if (!TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), "mobile", "").toString())) {
            tvPhone.setText(SPUtils.getParam(getApplicationContext(), "mobile", "").toString());
        }
        // Starts the update check; its reply sets upApp, which the version row needs before it can
        // open a popup.
        updateapp();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Re-reads the stored mobile each time the activity comes back from stopped, so a number
        // saved meanwhile appears.
        if (!TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), "mobile", "").toString())) {
            tvPhone.setText(SPUtils.getParam(getApplicationContext(), "mobile", "").toString());

        }

    }

    private void updateapp() {

        // Sends the local versionCode from getLocalVersion to the update endpoint; the reply
        // arrives on the JsonResponseHandler callbacks.
        http.get().url(Api.updateapp(getLocalVersion(getApplicationContext()))).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("校验更新", response.toString());
                // upApp is overwritten by each reply; if the request fails it keeps its previous
                // value, which is null on first launch, so the version row stays inert.
                upApp = JsonUtils.toBean(response.toString(), upapp.class);
                // A true result shows tvNew and the new-version text; false hides tvNew while
                // keeping its space, since INVISIBLE still takes part in layout, and shows the
                // up-to-date text.
                if (upApp.isResult()) {
                    tvNew.setVisibility(View.VISIBLE);
                    tvNewVersion.setVisibility(View.VISIBLE);
                    tvNewVersion.setText("检测到新版本");
                } else {

                    tvNew.setVisibility(View.INVISIBLE);
                    tvNewVersion.setVisibility(View.VISIBLE);
                    tvNewVersion.setText("已是最新版本");

                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    upapp upApp;


    /**
     * Holds the update reply as mapped by JsonUtils.toBean: result decides whether a newer build
     * is offered and appurl is the address handed to downFile.
     */
    class upapp {

        private boolean result;
        private String appurl;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getAppurl() {
            return appurl;
        }

        public void setAppurl(String appurl) {
            this.appurl = appurl;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fills the cache-size and eye-protection labels; if computing the size throws, the error is
     * only printed and the cache label keeps its earlier text.
     */
    private void initView() {

        try {
            String totalCacheSize = CacheUtils.getTotalCacheSize(getApplicationContext());
            tvCacheSum.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag defaults to true, so with nothing stored the label reads as enabled; the cast
        // expects the stored value to be a Boolean, as the ll_huyan branch writes it.
        if ((Boolean) Objects.requireNonNull(SPUtils.getParam(this, type + "UserSettingAc", true))) {
            tvHuYan.setText("已开启");
        } else {
            tvHuYan.setText("关闭");
        }
    }

    /**
     * Single click handler for all rows; each case either acts at once or opens a popup built by a
     * helper below.
     */
    @OnClick({R.id.iv_back, R.id.ll_pw, R.id.ll_check_version, R.id.ll_eye, R.id.ll_huyan, R.id.ll_cache_del, R.id.ll_phone, R.id.tv_login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_pw:

                setPwPop();
                break;
            case R.id.ll_check_version:
                // Tapping before the update check replies, or when no newer build exists, does
                // nothing.
                if (upApp != null && upApp.isResult()) {
                    versionPop();
                }
                break;

            case R.id.ll_eye:
                // This toggle keeps its state only in the label text and is not persisted; moving
                // the label to 已开启 posts EyesSwitchbus(false), moving it to 关闭 posts
                // EyesSwitchbus(true), for any EventBus subscriber.
                if (tvEye.getText().toString().equals("关闭")) {
                    tvEye.setText("已开启");
                    EventBus.getDefault().post(new EyesSwitchbus(false));


                } else {
                    tvEye.setText("关闭");

                    EventBus.getDefault().post(new EyesSwitchbus(true));

                }

                break;
            case R.id.ll_huyan:
                // This toggle stores its flag under the type-prefixed key that initView reads, and
                // starts or closes the EyeProtection singleton to match.
                if (tvHuYan.getText().toString().equals("关闭")) {
                    tvHuYan.setText("已开启");
                    SPUtils.setParam(this, type + "UserSettingAc", true);
                    EyeProtection.getInstance().start();
                } else {
                    tvHuYan.setText("关闭");
                    SPUtils.setParam(this, type + "UserSettingAc", false);
                    EyeProtection.getInstance().close();
                }
                break;

            case R.id.ll_cache_del:

                delCachePop();

                break;
            case R.id.ll_phone:
                // The phone popup opens only while no mobile is stored; once sendPhone saves one,
                // this row stops responding.
                if (TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), "mobile", "").toString())) {
                    setnamePop();

                }

                break;
            case R.id.tv_login_out:
                loginoutPop();

                break;
        }
    }

    /**
     * Builds the phone-binding popup: the send-code button enables at 11 characters, a tap starts
     * a 60-second countdown and sendSms, and Save enables only when the typed 6-character code
     * equals the code in beanMsg.
     */
    private void setnamePop() {
        View upView = LayoutInflater.from(this).inflate(R.layout.pop_user_setphone, null);
        etPhone = (EditText) upView.findViewById(R.id.et_phone);
        EditText etCode = (EditText) upView.findViewById(R.id.et_code);
        tvsmg = (TextView) upView.findViewById(R.id.tv_smg);
        TextView tvCodeResult = (TextView) upView.findViewById(R.id.tv_code_result);
        TextView tvSave = (TextView) upView.findViewById(R.id.tv_save);

        // The send-code button starts disabled and is enabled only by the phone watcher below.
        tvsmg.setClickable(false);
        tvSave.setClickable(true);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An emptied field is skipped, so the button keeps the state set by the last
                // non-empty text.
                if (!TextUtils.isEmpty(etPhone.getText().toString())) {
                    // Exactly 11 characters enable sending; 10 or 12 characters gray it out again.
                    if (etPhone.getText().toString().length() == 11) {
                        tvsmg.setBackground(getResources().getDrawable(R.drawable.shape_blue_5));
                        tvsmg.setClickable(true);
                    } else {
                        tvsmg.setBackground(getResources().getDrawable(R.drawable.shape_gray_5));
                        tvsmg.setClickable(false);
                    }
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Both operands of & are always evaluated, which is fine because the null check
                // does not dereference beanMsg; with no reply yet, Save is grayed out.
                if ((!TextUtils.isEmpty(etCode.getText().toString()) & beanMsg != null)) {
                    // Only a 6-character code is judged: with a reply code of 123456, typing
                    // 123450 shows the error and disables Save, 123456 hides it and enables Save,
                    // and 12345 leaves the current state.
                    if ((!etCode.getText().toString().equals(beanMsg.getCode()) & (etCode.getText().toString().length() == 6))) {
                        tvCodeResult.setVisibility(View.VISIBLE);
                        tvSave.setBackground(getResources().getDrawable(R.drawable.shape_gray_5));
                        tvSave.setClickable(false);
                    } else if (etCode.getText().toString().equals(beanMsg.getCode()) & (etCode.getText().toString().length() == 6)) {
                        tvSave.setBackground(getResources().getDrawable(R.drawable.shape_blue_5));
                        tvCodeResult.setVisibility(View.INVISIBLE);
                        tvSave.setClickable(true);
                    }
                } else {
                    tvSave.setBackground(getResources().getDrawable(R.drawable.shape_gray_5));
                    tvCodeResult.setVisibility(View.INVISIBLE);
                    tvSave.setClickable(false);
                }
            }
        });
        tvsmg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()) {
                    if (TextUtils.isEmpty(etPhone.getText().toString())) {
                        return;
                    } else {

                        // 60000 ms with 1000 ms ticks gives about 60 onTick calls that keep the
                        // button disabled; the countdown starts before the SMS reply, whatever its
                        // outcome.
                        time = new TimeCount(60000, 1000);
                        time.start();
                        // Moves focus to the code field so the code can be typed straight away.
                        etCode.setFocusable(true);
                        etCode.setFocusableInTouchMode(true);
                        etCode.requestFocus();
                        sendSms();
                    }
                }
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever both fields hold; the watchers above decide whether this button
                // is clickable.
                sendPhone(etCode.getText().toString(), etPhone.getText().toString());
            }
        });

        // Measures the inflated view before the popup is built; this full-screen popup does not
        // use the measured size, unlike the smaller dialogs below.
        CommonUtil.measureWidthAndHeight(upView);
        phonePop = new CommonPopupWindow.Builder(this)
                .setView(upView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimSlow)
                .create();
        phonePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Anchored to llParent, so the activity layout must already be attached when this runs.
        phonePop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        phonePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field lets sendPhone see that the popup is gone before it tries to
                // dismiss it.
                phonePop = null;
            }
        });
    }

    /**
     * Builds the password-change popup: the old password is checked against the locally stored pwd
     * value, the two new entries must match, and Save passes all three fields to sendPw.
     */
    private void setPwPop() {

        View upView = LayoutInflater.from(this).inflate(R.layout.pop_user_setpw, null);

        ImageView ivBackPop = (ImageView) upView.findViewById(R.id.iv_back);
        EditText etoldPw = (EditText) upView.findViewById(R.id.et_old_pw);
        TextView tvpwResult = (TextView) upView.findViewById(R.id.tv_oldpw_result);
        EditText etpw = (EditText) upView.findViewById(R.id.et_pw);
        EditText etpww = (EditText) upView.findViewById(R.id.et_pww);
        TextView pwwResult = (TextView) upView.findViewById(R.id.tv_pww_result);
        TextView save = (TextView) upView.findViewById(R.id.tv_save);

        // Save starts disabled until a watcher enables it.
        save.setClickable(false);
        etoldPw.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty old-password field changes nothing; a mismatch with the stored pwd
                // shows the error and disables Save, and a match hides it and enables Save only if
                // both new entries are equal at that moment.
                if (!TextUtils.isEmpty(etoldPw.getText().toString())) {

                    if (!etoldPw.getText().toString().equals(SPUtils.getParam(getApplicationContext(), "pwd", "").toString())) {
                        tvpwResult.setVisibility(View.VISIBLE);
                        save.setClickable(false);
                    } else {
                        tvpwResult.setVisibility(View.INVISIBLE);
                        save.setClickable(etpw.getText().toString().equals(etpww.getText().toString()));
                    }
                }
            }
        });

        etpw.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //表示2次密码一致
                if (!TextUtils.isEmpty(etpww.getText().toString())) {
                    // This watcher acts only once the confirmation field has text, so typing the
                    // first new password alone, say abc with an empty confirmation, leaves Save as
                    // it was.
                    if (etpw.getText().toString().equals(etpww.getText().toString())) {
                        pwwResult.setVisibility(View.INVISIBLE);
                        save.setClickable(true);
                        save.setBackground(getResources().getDrawable(R.drawable.shape_blue_5));
                    } else {
                        pwwResult.setVisibility(View.VISIBLE);
                        save.setClickable(false);
                        save.setBackground(getResources().getDrawable(R.drawable.shape_gray_5));
                    }

                }
            }
        });

        etpww.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //表示2次密码一致
                if (etpw.getText().toString().equals(etpww.getText().toString())) {
                    // The confirmation watcher always compares, so clearing the confirmation while
                    // the first entry holds text shows the mismatch text and grays Save.
                    pwwResult.setVisibility(View.INVISIBLE);
                    save.setClickable(true);
                    save.setBackground(getResources().getDrawable(R.drawable.shape_blue_5));
                } else {
                    pwwResult.setVisibility(View.VISIBLE);
                    save.setClickable(false);
                    save.setBackground(getResources().getDrawable(R.drawable.shape_gray_5));
                }
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // sendPw itself sends nothing unless all three strings are non-empty.
                sendPw(etoldPw.getText().toString(), etpw.getText().toString(), etpww.getText().toString());

            }
        });
        ivBackPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup's own back arrow dismisses it, which fires the listener that resets
                // setpwPop.
                setpwPop.dismiss();

            }
        });

        CommonUtil.measureWidthAndHeight(upView);
        setpwPop = new CommonPopupWindow.Builder(this)
                .setView(upView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimSlow)
                .create();
        setpwPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setpwPop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        setpwPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setpwPop = null;
            }
        });
    }

    /**
     * Drives the resend label on tvsmg, so it must run only after setnamePop has set that field.
     */
    class TimeCount extends CountDownTimer {
        /**
         * 参数 millisInFuture        总时间
         * countDownInterval    间隔时间
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程
            tvsmg.setBackground(getResources().getDrawable(R.drawable.shape_gray_5));
            tvsmg.setClickable(false);//防止重复点击
            // Integer division drops the remainder: 60000 ms left shows 60 and 59400 ms shows 59.
            tvsmg.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");//设置显示内容
        }

        @Override
        public void onFinish() {//计时完成
            // After the countdown the button is re-enabled with resend text, whatever the phone
            // field holds at that time.
            tvsmg.setClickable(true);
            tvsmg.setBackground(getResources().getDrawable(R.drawable.shape_blue_5));
            tvsmg.setText("重新获取验证码");//设置显示内容
        }
    }

    /**
     * Asks whether to install the offered update; confirming dismisses the dialog and calls
     * downFile with the URL from upApp, which onViewClicked has already checked to be non-null.
     */
    private void versionPop() {

        View upView = LayoutInflater.from(this).inflate(R.layout.pop_user_version, null);
        TextView tvCancel = (TextView) upView.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) upView.findViewById(R.id.tv_sure);


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionPop.dismiss();

            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                versionPop.dismiss();
                downFile(upApp.getAppurl());
            }
        });


        CommonUtil.measureWidthAndHeight(upView);
        versionPop = new CommonPopupWindow.Builder(this)
                .setView(upView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimSlow)
                .create();
        versionPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        versionPop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        versionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                versionPop = null;
            }
        });
    }

    /**
     * Percent label inside the download popup; handUp sets it and onProgress writes to it, so it
     * refers to the latest popup.
     */
    TextView progress;

    /**
     * Downloads the APK through the inherited http client; the callbacks show the progress popup
     * at start, update its percent, then either verify and install the file or report the failure.
     */
    private void downFile(String url) {
        // Each download gets a new file under the ahome folder of external storage, named by the
        // current time in milliseconds, so earlier downloads are not overwritten.
        http.download()
                .url(url)
                .filePath(Environment.getExternalStorageDirectory() + "/ahome/" + System.currentTimeMillis() + ".apk")
                .tag(this)
                .enqueue(new DownloadResponseHandler() {
                    @Override
                    public void onStart(long totalBytes) {
                        Log.e("下载", "doDownload onStart");
                        // handUp creates the popup and sets progress before any onProgress call
                        // writes to it.
                        handUp();
                    }

                    @Override
                    public void onFinish(File download_file) {
                        Log.e("下载", "doDownload onFinish:");
                        // The popup may already be gone if back was pressed, which cleared the
                        // field.
                        if (handtypePopupWindow != null) {
                            handtypePopupWindow.dismiss();
                        }
                        // A file whose package name or signing certificates differ from this app's
                        // is deleted and never handed to the installer.
                        if (!hasOwnSigner(download_file.getPath())) {
                            download_file.delete();
                            ToastUtil.showToast(getApplicationContext(), "安装失败");
                            return;
                        }
                        // InstallUtils receives the file path; its callback only reports the
                        // outcome through toasts.
                        InstallUtils.installAPK(getApplicationContext(), download_file.getPath(), new InstallUtils.InstallCallBack() {
                            @Override
                            public void onSuccess() {
                                ToastUtil.showToast(getApplicationContext(), "正在安装程序");
                            }

                            @Override
                            public void onFail(Exception e) {
                                ToastUtil.showToast(getApplicationContext(), "安装失败:" + e.toString());
                            }
                        });
                    }

                    @Override
                    public void onProgress(long currentBytes, long totalBytes) {

                        long progress = currentBytes / totalBytes;
                        Log.e("下载", "doDownload onProgress:" + progress + "|||" + (int) (progress * 100));
                        // Float division keeps the fraction: 512 of 2048 bytes gives 0.25, times
                        // 100 is 25, shown as "25".
                        UserSettingAc.this.progress.setText(((int) (((float) currentBytes / (float) totalBytes) * 100)) + "");
                    }

                    @Override
                    public void onFailure(String error_msg) {
                        Log.e("下载", "doDownload onFailure:" + error_msg);
                        if (handtypePopupWindow != null) {
                            handtypePopupWindow.dismiss();
                        }
                        ToastUtil.showToast(getApplicationContext(), "doDownload onFailure:" + error_msg);
                    }
                });
    }

    /**
     * Reads the APK's package name and signatures without installing it, and returns true only
     * when the package name equals this app's and the signature array equals the installed app's.
     */
    private boolean hasOwnSigner(String apkPath) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        // An unparsable file, one with no signatures, or one built for another package fails
        // before the installed signatures are read.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            Signature[] own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Arrays.equals compares position by position with Signature.equals, so the same
            // signers in another order or with an extra certificate give false; one installed
            // signature against two in the archive fails on length.
            return own != null && Arrays.equals(own, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows the download progress popup with a spinning RotateLoading; touching outside does not
     * close it, only the download callbacks or the back key do.
     */
    private void handUp() {
        View upView = LayoutInflater.from(this).inflate(R.layout.pop_down_app, null);
        RotateLoading mRotateLoading = (RotateLoading) upView.findViewById(R.id.rotateloading);
        progress = (TextView) upView.findViewById(R.id.tv_progress);
        mRotateLoading.start();
        CommonUtil.measureWidthAndHeight(upView);
        handtypePopupWindow = new CommonPopupWindow.Builder(this)
                .setView(upView)
                .setWidthAndHeight(upView.getMeasuredWidth(), upView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setOutsideTouchable(false)
                .create();
        handtypePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        handtypePopupWindow.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        handtypePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, including the one after a finished download, also calls
                // InstallUtils.cancleDownload and clears the field that downFile and onKeyDown
                // check.
                handtypePopupWindow = null;
                InstallUtils.cancleDownload();
            }
        });

    }

    /**
     * Asks before clearing the cache; confirming clears the internal cache through CacheUtils and
     * then recomputes the size label.
     */
    private void delCachePop() {
        View upView = LayoutInflater.from(this).inflate(R.layout.pop_cls_delst, null);
        TextView tvTitle = (TextView) upView.findViewById(R.id.tv_title);
        TextView tvCancel = (TextView) upView.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) upView.findViewById(R.id.tv_sure);

        tvTitle.setText("是否要清除缓存");

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delCachePop.dismiss();

            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CacheUtils.cleanInternalCache(getApplicationContext());
                try {
                    String totalCacheSize = CacheUtils.getTotalCacheSize(getApplicationContext());
                    // The dialog closes only when recomputing the size succeeds; if it throws, the
                    // error is printed and the dialog stays open.
                    tvCacheSum.setText(totalCacheSize);
                    delCachePop.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        CommonUtil.measureWidthAndHeight(upView);
        delCachePop = new CommonPopupWindow.Builder(this)
                .setView(upView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimSlow)
                .create();
        delCachePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        delCachePop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        delCachePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                delCachePop = null;
            }
        });
    }

    private void loginoutPop() {
        // Reuses the cache-clear layout, with a logout question as its title.
        View upView = LayoutInflater.from(this).inflate(R.layout.pop_cls_delst, null);
        TextView tvTitle = (TextView) upView.findViewById(R.id.tv_title);
        TextView tvCancel = (TextView) upView.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) upView.findViewById(R.id.tv_sure);

        tvTitle.setText("确定退出登录吗？");

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginoutPop.dismiss();

            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then hands navigation to AcUtil.startLogin with LoginAc as the
                // target.
                loginoutPop.dismiss();
                AcUtil.startLogin(UserSettingAc.this, LoginAc.class);


            }
        });

        CommonUtil.measureWidthAndHeight(upView);
        loginoutPop = new CommonPopupWindow.Builder(this)
                .setView(upView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimSlow)
                .create();
        loginoutPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        loginoutPop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        loginoutPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                loginoutPop = null;
            }
        });
    }

    /**
     * Requests a code for the number in etPhone and stores the reply in beanMsg, whose code the
     * code watcher in setnamePop compares against.
     */
    private void sendSms() {

        Map map = Api.getSmscode("smscode", etPhone.getText().toString());
        http.post().url(Api.url).params(map).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("发送验证码", response.toString());
                beanMsg = JsonUtils.toBean(response.toString(), BeanMsg.class);
                // Only the exact string False counts as failure and shows the server message; any
                // other value is reported as sent.
                if (beanMsg.getSuccess().equals("False")) {
                    ToastUtil.showToast(getApplicationContext(), beanMsg.getMessage());
                } else {
                    ToastUtil.showToast(getApplicationContext(), "发送成功。。。");
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * Binds the phone number for the stored userid; on a true result it closes the popup, shows
     * the number and saves it under mobile, which also stops the phone row from reopening the
     * popup.
     */
    private void sendPhone(String code, String phone) {
        Log.e("绑定手机", phone + "|" + code);
        Map map = Api.EditMobile(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), phone, code);
        http.post().url(Api.url1 + "/user/EditMobile/? ").tag(this).params(map).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("绑定手机", response.toString());
                BeanSetPw setpw = JsonUtils.toBean(response.toString(), BeanSetPw.class);
                if (setpw.isResult()) {
                    if (phonePop != null) {
                        phonePop.dismiss();
                    }
                    tvPhone.setText(phone);
                    SPUtils.setParam(getApplicationContext(), "mobile", phone);

                }
                // The server message is shown whether binding succeeded or not.
                ToastUtil.showToast(getApplicationContext(), setpw.getMsg());


            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * Sends the change-password request with the stored username, the old password and the
     * confirmation entry; nothing is sent if any of the three is empty.
     */
    private void sendPw(String oldpw, String pw, String pww) {

        Log.e("username", SPUtils.getParam(getApplicationContext(), "username", "").toString());
        // Non-short-circuit & evaluates all three checks, which changes nothing here since none
        // has side effects.
        if (!TextUtils.isEmpty(oldpw) & !TextUtils.isEmpty(pw) & !TextUtils.isEmpty(pww)) {
            Map map = Api.getPassword("getpassword", "", "1", SPUtils.getParam(getApplicationContext(), "username", "").toString(), oldpw, pww);
            http.post().url(Api.url).params(map).tag(this).enqueue(new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {

                    Log.e("修改密码", response.toString());
                    BeanSetPw setpw = JsonUtils.toBean(response.toString(), BeanSetPw.class);
                    // The popup closes only when success is exactly True and it is still open; the
                    // message is shown for every reply.
                    if (setpw.getSuccess().equals("True") && setpwPop != null) {
                        setpwPop.dismiss();
                    }
                    ToastUtil.showToast(getApplicationContext(), setpw.getMessage());

                }

                @Override
                public void onFailure(int statusCode, String error_msg) {
                    ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                }
            });
        }

    }


    /**
     * Divides two doubles through BigDecimal built from their decimal strings, rounding half up to
     * scale digits: div(2, 3, 2) gives 0.67 and div(10, 4, 0) gives 3, since 2.5 rounds up.
     */
    public static double div(double v1, double v2, int scale) {
        // A negative scale is rejected; scale 0 returns a whole number.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Double.toString keeps the short decimal form, so 0.1 becomes exactly 0.1 instead of the
        // long binary expansion that new BigDecimal(0.1) would give.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // A zero divisor makes BigDecimal.divide throw ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Returns this app's versionCode, or 0 if the package cannot be found; updateapp sends it to
     * the server.
     */
    public static int getLocalVersion(Context ctx) {
        int localVersion = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * Progress popup of the running download, null when none is shown; shared by handUp, downFile
     * and onKeyDown.
     */
    private CommonPopupWindow handtypePopupWindow;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键触发的方法
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While a download popup is open, back only closes it, which through its dismiss
            // listener also calls InstallUtils.cancleDownload, and the event is consumed.
            if (handtypePopupWindow != null) {
                handtypePopupWindow.dismiss();
                return true;
            } else {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
