/*
 * Runs the login screen. It restores the card number and password saved through SPUtils, keeps
 * each field's icon and clear button in step with its text, and posts the credentials to Api.url
 * when the login button or the keyboard's done action is used. A successful reply is parsed into
 * BeanUser and each profile field is saved through SPUtils. After timed delays the screen animates
 * into ThMainAc for user type "3" or SectionAc for type "2", then finishes itself. Startup also
 * requests storage, audio, install, camera and overlay permissions, then asks the server for a
 * newer version; accepting the offer downloads an APK, shows a progress popup, and installs the
 * file only if its package name and signatures match the installed app.
 */
package com.gallaria.school.getSet;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.maning.updatelibrary.InstallUtils;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanUser;
import com.gallaria.content.EyeProtection;
import com.gallaria.school.R;
import com.gallaria.school.ThModular.ThMainAc;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.DownloadResponseHandler;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/**
 * The http request builder and isClickAllowed are inherited through BaseActivity; every request
 * made here is tagged with this activity.
 */
public class LoginAc extends BaseActivity {

    @BindView(R.id.iv_card)
    ImageView ivCard;
    @BindView(R.id.iv_card_del)
    ImageView ivCarddel;
    @BindView(R.id.iv_pw)
    ImageView ivPw;
    @BindView(R.id.iv_pw_del)
    ImageView ivPwdel;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.et_pw)
    EditText etPw;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_forgetpw)
    TextView tvForgetpw;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.cd_load)
    CardView cdLoad;
    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;
    /**
     * Popup shown while the APK downloads. handUp sets it and its dismiss listener sets it back to
     * null, so the download callbacks check for null before dismissing.
     */
    private CommonPopupWindow handtypePopupWindow;
    /**
     * Update prompt built by versionPop; its dismiss listener resets it to null, so the button
     * lambdas can only use it while the prompt is showing.
     */
    private CommonPopupWindow versionPop;
    /**
     * Percentage label inside the download popup, assigned in handUp; onProgress writes to it, and
     * handUp runs from onStart, before any progress callback.
     */
    TextView progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去title和通知栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ac_login);
        // Fills the @BindView fields; this must run after setContentView, because every field
        // lookup below depends on the inflated layout.
        ButterKnife.bind(this);
        // getParam is given an empty-string default, so on a first launch the field is set to
        // empty text; the cursor is moved to the end of any restored text.
        if (SPUtils.getParam(getApplicationContext(), "id", "") != null) {
            etCard.setText(SPUtils.getParam(getApplicationContext(), "id", "").toString());
            etCard.setSelection(SPUtils.getParam(getApplicationContext(), "id", "").toString().length());
        }
        if (SPUtils.getParam(getApplicationContext(), "pwd", "") != null) {
            etPw.setText(SPUtils.getParam(getApplicationContext(), "pwd", "").toString());
            etPw.setSelection(SPUtils.getParam(getApplicationContext(), "pwd", "").toString().length());
        }
        // The done key on the password keyboard calls getlogin directly, without the empty-field
        // check made in onViewClicked; returning false lets the IME also handle the action.
        etPw.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                getlogin(tvBtn);
            }
            return false;
        });
        // Any edit switches the account icon to its selected state and shows the clear button;
        // afterTextChanged then reverts both when the field ends up empty, so clearing through
        // iv_card_del hides the button again.
        etCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivCard.setImageDrawable(getResources().getDrawable(R.mipmap.login_icon_account_s));
                ivCarddel.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.isEmpty(etCard.getText().toString())) {
                    ivCard.setImageDrawable(getResources().getDrawable(R.mipmap.login_icon_account_n));
                    ivCarddel.setVisibility(View.INVISIBLE);
                } else {
                    ivCard.setImageDrawable(getResources().getDrawable(R.mipmap.login_icon_account_s));
                }

            }
        });
        // Password watcher works the same way, except that the selected icon is set in
        // beforeTextChanged; afterTextChanged decides the final state after each edit.
        etPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ivPw.setImageDrawable(getResources().getDrawable(R.mipmap.login_icon_password_s));
                ivPwdel.setVisibility(View.VISIBLE);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.isEmpty(etPw.getText().toString())) {
                    ivPw.setImageDrawable(getResources().getDrawable(R.mipmap.login_icon_password_n));
                    ivPwdel.setVisibility(View.INVISIBLE);
                } else {
                    ivPw.setImageDrawable(getResources().getDrawable(R.mipmap.login_icon_password_s));
                }

            }
        });
        // The watchers were added after the restored text was set, so they did not fire for it;
        // the icons and clear buttons are set once here to match that text.
        if (TextUtils.isEmpty(etCard.getText().toString())) {
            ivCard.setImageDrawable(getResources().getDrawable(R.mipmap.login_icon_account_n));
            ivCarddel.setVisibility(View.INVISIBLE);
        } else {
            ivCard.setImageDrawable(getResources().getDrawable(R.mipmap.login_icon_account_s));
            ivCarddel.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(etPw.getText().toString())) {
            ivPw.setImageDrawable(getResources().getDrawable(R.mipmap.login_icon_password_n));
            ivPwdel.setVisibility(View.INVISIBLE);
        } else {
            ivPw.setImageDrawable(getResources().getDrawable(R.mipmap.login_icon_password_s));
            ivPwdel.setVisibility(View.VISIBLE);
        }
        // Besides requesting permissions, this call also starts the update check, so a version
        // request is sent every time this screen is created.
        verifyStoragePermissions(this);
    }

    /**
     * Last parsed update reply; the confirm button in versionPop reads its appurl, so it must stay
     * set while the prompt is showing.
     */
    upapp upApp;

    /**
     * JSON shape of the update-check reply, filled by JsonUtils.toBean: result reports whether a
     * newer version exists, and appurl is where the APK is fetched from.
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

    /**
     * Sends the installed versionCode to Api.updateapp, then opens the update prompt or shows a
     * toast that the app is current; a network failure shows the generic result_error text.
     */
    private void updateapp() {
        http.get()
                .url(Api.updateapp(getLocalVersion(getApplicationContext())))
                .tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("校验更新", response.toString());
                upApp = JsonUtils.toBean(response.toString(), upapp.class);
                if (upApp.isResult()) {
                    versionPop();
                } else {
                    ToastUtil.setToast(getApplicationContext(), "已是最新版本");
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });

    }

    /**
     * Cancel only dismisses the prompt; confirm dismisses it and then starts downFile with the URL
     * stored in upApp.
     */
    private void versionPop() {
        View v = LayoutInflater.from(this).inflate(R.layout.pop_user_version, null);
        final TextView cancel, sure;
        cancel = v.findViewById(R.id.tv_cancel);
        sure = v.findViewById(R.id.tv_sure);
        cancel.setOnClickListener(v1 -> versionPop.dismiss());
        sure.setOnClickListener(v1 -> {
            versionPop.dismiss();
            downFile(upApp.getAppurl());
        });
        //将布局设置给Popup
        CommonUtil.measureWidthAndHeight(v);
        // measureWidthAndHeight above must run first, because the popup's height is taken from
        // getMeasuredHeight while its width matches the parent.
        versionPop = new CommonPopupWindow.Builder(this)
                .setView(v)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, v.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimSlow)
                .create();
        versionPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        versionPop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        //设置消失监听
        versionPop.setOnDismissListener(() -> versionPop = null);
    }

    /**
     * Saves to the ahome folder of external storage, under a name made from
     * System.currentTimeMillis(), so each attempt normally gets a fresh file rather than
     * overwriting an earlier one.
     */
    private void downFile(String download) {
        http.download().url(download)
                .filePath(Environment.getExternalStorageDirectory()
                        + "/ahome/" + System.currentTimeMillis() + ".apk")
                .tag(this)
                .enqueue(new DownloadResponseHandler() {
                    @Override
                    public void onStart(long totalBytes) {
                        Log.e("下载", "doDownload onStart");
                        // Opening the progress popup here also assigns the progress label that
                        // onProgress writes to.
                        handUp();
                    }

                    @Override
                    public void onFinish(File downloadFile) {
                        Log.e("下载", "doDownload onFinish:");
                        if (handtypePopupWindow != null) {
                            handtypePopupWindow.dismiss();
                        }
                        // The downloaded APK is deleted and not installed unless
                        // matchesInstalledSignature accepts it.
                        if (!matchesInstalledSignature(downloadFile)) {
                            downloadFile.delete();
                            ToastUtil.showToast(getApplicationContext(), "安装失败");
                            return;
                        }
                        InstallUtils.installAPK(getApplicationContext(), downloadFile.getPath(), new InstallUtils.InstallCallBack() {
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
                        int intProgress = (int) (progress * 100);
                        Log.e("下载", "doDownload onProgress:" + progress + "|||" + intProgress);
                        // Float division happens before scaling, e.g. 2,500 of 10,000 bytes gives
                        // 0.25 × 100 = 25, which is cast to int and shown as "25".
                        LoginAc.this.progress.setText((int) ((float) currentBytes / totalBytes * 100) + "");
                    }

                    @Override
                    public void onFailure(String error_msg) {
                        Log.e("下载", "doDownload onFailure:" + error_msg);
                        // The popup may already be closed, since its dismiss listener nulls the
                        // field, hence the null check.
                        if (handtypePopupWindow != null) {
                            handtypePopupWindow.dismiss();
                        }
                        ToastUtil.showToast(getApplicationContext(), "doDownload onFailure:" + error_msg);
                    }
                });

    }

    /**
     * Accepts the APK only when the archive can be parsed, names this app's package, and carries
     * at least one signature that equals the installed app's signatures; a failed package lookup
     * yields false.
     */
    private boolean matchesInstalledSignature(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the Signature arrays element by element with equals, so count
            // and order must both match; e.g. one identical signer on each side gives true.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds the download popup at its measured size, makes it ignore outside touches, starts its
     * spinner, and keeps its percentage label in the progress field.
     */
    private void handUp() {
        //设置contentView
        View customView = LayoutInflater.from(this).inflate(R.layout.pop_down_app, null);
        // This spinner belongs to the popup layout and shadows the activity's bound rotateloading
        // field.
        RotateLoading rotateloading;
        rotateloading = customView.findViewById(R.id.rotateloading);
        progress = customView.findViewById(R.id.tv_progress);
        rotateloading.start();
        //将布局设置给Popup
        CommonUtil.measureWidthAndHeight(customView);
        handtypePopupWindow = new CommonPopupWindow.Builder(this)
                .setView(customView)
                .setWidthAndHeight(customView.getMeasuredWidth(), customView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setOutsideTouchable(false)
                .create();
        handtypePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        handtypePopupWindow.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        //设置消失监听
        handtypePopupWindow.setOnDismissListener(() -> {
            handtypePopupWindow = null;
            InstallUtils.cancleDownload();
        });
    }


    /**
     * 获取本地软件版本号
     */
    public static int getLocalVersion(Context ctx) {
        // Stays 0 when the package lookup throws, so the update check then sends 0 as the version.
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
     * Clearing a field through its X button fires that field's watcher, which hides the button
     * again and resets the icon.
     */
    @OnClick({R.id.iv_card_del, R.id.tv_btn, R.id.tv_regiest, R.id.iv_pw_del, R.id.tv_forgetpw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_card_del:
                etCard.setText("");
                break;
            case R.id.iv_pw_del:
                etPw.setText("");
                break;
            case R.id.tv_btn:
                // The non-short-circuit | evaluates both checks, but gives the same result as ||:
                // if either field is empty, the nocard toast is shown instead of logging in.
                if (TextUtils.isEmpty(etCard.getText().toString()) | TextUtils.isEmpty(etPw.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), R.string.nocard);
                } else {
                    // isShowKeyboard hides the keyboard and then shows it again if it was open, so
                    // toggleInput is needed afterwards to actually close it.
                    if (isShowKeyboard(getApplicationContext(), etPw)) {
                        toggleInput(getApplicationContext());
                    }
                    getlogin(view);
                }
                break;
            case R.id.tv_regiest:
                // Registration and password reset both open their screens after a full-screen
                // orange circular reveal that starts at the tapped view.
                CircularAnim.fullActivity(LoginAc.this, view)
                        .colorOrImageRes(R.color.orange)
                        .go(() -> startActivity(new Intent(LoginAc.this,
                                RegisterAct.class)));
                break;
            case R.id.tv_forgetpw:
                CircularAnim.fullActivity(LoginAc.this, view)
                        .colorOrImageRes(R.color.orange)
                        .go(() -> startActivity(new Intent(LoginAc.this,
                                SetPwSmsAc.class)));
                break;
        }
    }

    /**
     * Runs only when isClickAllowed permits. It hides the button behind the spinner and posts the
     * "applogin" params built by Api.getLogin; the button and spinner come back after a rejected
     * login, a network error, or once SectionAc starts.
     */
    private void getlogin(final View view) {
        if (isClickAllowed()) {
            CircularAnim.hide(tvBtn).go();
            rotateloading.start();
            Map<String, String> params = Api.getLogin("applogin",
                    etCard.getText().toString(),
                    etPw.getText().toString());
            http.post()
                    .url(Api.url)
                    .params(params)
                    .tag(this)
                    .enqueue(new JsonResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {
                            BeanUser loginGet = JsonUtils.toBean(response.toString(), BeanUser.class);
                            // Success means the exact string "True"; any other value takes the
                            // else branch, which shows the server's message after 1.5 s.
                            if (loginGet.getSuccess().equals("True")) {
                                // The key for the eye-protection setting depends on the user type:
                                // "studentUserSettingAc" for type "2" and "UserSettingAc"
                                // otherwise. It defaults to true, so the feature starts unless it
                                // was switched off.
                                if ((Boolean) SPUtils.getParam(getApplicationContext(), (loginGet.getUsertype().equals("2") ? "student" : "") + "UserSettingAc", true)) {
                                    EyeProtection.getInstance().start();
                                }
                                // Saves the entered card number and password so that onCreate can
                                // restore them next time, then stores each profile field from the
                                // reply under its own key.
                                SPUtils.setParam(getApplicationContext(), "id", etCard.getText().toString());
                                SPUtils.setParam(getApplicationContext(), "pwd", etPw.getText().toString());
                                SPUtils.setParam(getApplicationContext(), "username", loginGet.getUsername());
                                SPUtils.setParam(getApplicationContext(), "userface", loginGet.getUserface());
                                SPUtils.setParam(getApplicationContext(), "apptoken", loginGet.getApptoken());
                                SPUtils.setParam(getApplicationContext(), "userid", loginGet.getUserid());
                                SPUtils.setParam(getApplicationContext(), "usertype", loginGet.getUsertype());
                                SPUtils.setParam(getApplicationContext(), "realname", loginGet.getRealname());
                                SPUtils.setParam(getApplicationContext(), "sex", loginGet.getSex());
                                SPUtils.setParam(getApplicationContext(), "roomid", loginGet.getRoomid());
                                SPUtils.setParam(getApplicationContext(), "roomname", loginGet.getRoomname());
                                SPUtils.setParam(getApplicationContext(), "school", loginGet.getSchool());
                                SPUtils.setParam(getApplicationContext(), "mobile", loginGet.getMobile());
                                SPUtils.setParam(getApplicationContext(), "isvip", loginGet.isvip());
                                SPUtils.setParam(getApplicationContext(), "scorecoefficient", loginGet.getScorecoefficient());
                                SPUtils.setParam(getApplicationContext(), "address", loginGet.getAddress());
                                SPUtils.setParam(getApplicationContext(), "publishers", loginGet.getPublishers());
                                SPUtils.setParam(getApplicationContext(), "publisherslogo", loginGet.getPublisherslogo());
                                SPUtils.setParam(getApplicationContext(), "sectionid", loginGet.getSectionId());
                                SPUtils.setParam(getApplicationContext(), "sectionname", loginGet.getSectionName());
                                SPUtils.setParam(getApplicationContext(), "subjectid", loginGet.getSubjectId());
                                SPUtils.setParam(getApplicationContext(), "subjectname", loginGet.getSubjectName());
                                // Types "3" and "2" each animate into their own screen 1.5 s after
                                // the reply and finish this activity at 2.5 s. For any other type
                                // the profile is still saved, but the spinner keeps running and
                                // the screen stays here.
                                if (loginGet.getUsertype().equals("3")) {
                                    new Handler().postDelayed(() -> {
                                        CircularAnim.fullActivity(LoginAc.this, view)
                                                .colorOrImageRes(R.color.blue)
                                                .go(() -> {
                                                    // Type "3" users get isvip set to true here,
                                                    // overwriting the value saved from the reply, and
                                                    // TSOK_TYPE is set to "th" before ThMainAc starts.
                                                    SPUtils.setParam(getApplicationContext(), "isvip", true);
                                                    SPUtils.setParam(getApplicationContext(), "TSOK_TYPE", "th");
                                                    startActivity(new Intent(LoginAc.this, ThMainAc.class));
                                                });
                                        ToastUtil.showToast(getApplicationContext(), "登入成功");
                                    }, 1500);
                                    new Handler().postDelayed(() -> finish(), 2500);
                                } else if (loginGet.getUsertype().equals("2")) {
                                    new Handler().postDelayed(() -> {
                                        CircularAnim.fullActivity(LoginAc.this, view)
                                                .colorOrImageRes(R.color.orange)
                                                .go(() -> {
                                                    // The student path sets TSOK_TYPE to "st" and passes
                                                    // the reply's tips and tipphoto to SectionAc as
                                                    // extras.
                                                    SPUtils.setParam(getApplicationContext(), "TSOK_TYPE", "st");
                                                    Intent intent = new Intent(LoginAc.this, SectionAc.class);
                                                    intent.putExtra("tips", loginGet.getTips());
                                                    intent.putExtra("tipphoto", loginGet.getTipphoto());
                                                    startActivity(intent);
                                                    CircularAnim.show(tvBtn).go();
                                                    rotateloading.stop();
                                                });
                                        ToastUtil.showToast(getApplicationContext(), "登入成功");
                                    }, 1500);
                                    new Handler().postDelayed(() -> finish(), 2500);
                                }
                            } else {
                                // Because of the 1.5 s delay, the spinner stays visible for a
                                // fixed time even when the reply arrives quickly.
                                new Handler().postDelayed(() -> {
                                    CircularAnim.show(tvBtn).go();
                                    rotateloading.stop();
                                    ToastUtil.showToast(getApplicationContext(), loginGet.getMessage());
                                }, 1500);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String error_msg) {
                            // A network failure shows the result_error toast at once, then 1.5 s
                            // later restores the button and shows a second toast.
                            ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                            new Handler().postDelayed(() -> {
                                CircularAnim.show(tvBtn).go();
                                rotateloading.stop();
                                ToastUtil.showToast(getApplicationContext(), "登入失败");
                            }, 1500);
                        }
                    });
        }
    }

    /**
     * The whole list is passed to requestPermissions in verifyStoragePermissions whenever any one
     * of these checks fails.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.REQUEST_INSTALL_PACKAGES,
            Manifest.permission.CAMERA};
    /**
     * Request code 1 identifies this permission request in the activity's result callback.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * toggleSoftInput with HIDE_NOT_ALWAYS flips the keyboard state; it is only called after
     * isShowKeyboard has shown the keyboard again, so here it closes it.
     */
    private void toggleInput(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 检查输入法状态
     *
     * @param mContext 上下文对象
     * @param editText 编辑文本
     * @return 打开状态，true打开，false关闭
     */
    public static boolean isShowKeyboard(Context mContext, View editText) {
        // Visibility is tested by trying to hide the keyboard: hideSoftInputFromWindow returns
        // true only when the keyboard was shown, and in that case it is shown again before true is
        // returned.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        if (imm.hideSoftInputFromWindow(editText.getWindowToken(), 0)) {
            imm.showSoftInput(editText, 0);
            return true;
        } else {
            return false;
        }
    }

    public void verifyStoragePermissions(AppCompatActivity activity) {
        try {
            //检测是否有所需的权限
            int per = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") |
                    ActivityCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") |
                    ActivityCompat.checkSelfPermission(activity, "android.permission.REQUEST_INSTALL_PACKAGES") |
                    ActivityCompat.checkSelfPermission(activity, "android.permission.CAMERA") |
                    ActivityCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the OR of the five results
            // is 0 only when all five are granted; a single denial makes it -1 and the full list
            // is requested.
            if (per != PackageManager.PERMISSION_GRANTED) {
                // 缺少权限，去申请权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
            // On API 23 and later, if overlay permission is missing, the system overlay settings
            // for this package are opened with request code 10.
            if (Build.VERSION.SDK_INT >= 23) {
                boolean b = Settings.canDrawOverlays(getApplicationContext());
                if (!b) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 10);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The permission requests do not block, so the update check runs straight after them
        // whether or not they are granted, and also after any exception printed above.
        updateapp();
    }
}
