/*
 * Collects a phone number, an SMS code and a password typed twice, then posts them to Api.url.
 * Subclasses swap the layout through layoutId and the request through submitParams. The send-code
 * button starts a 60-second TimeCount that keeps the button disabled until onFinish, and stopCount
 * ends it early when sending fails. One TextWatcher on both password fields shows the mismatch
 * hint as the user types, while submit re-checks every field before posting.
 */
package com.gallaria.school.getSet;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanMsg;
import com.gallaria.bean.BeanSetPw;
import com.gallaria.school.R;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.Map;

import org.json.JSONObject;

/**
 * 注册：手机号 + 短信验证码 + 两次密码。验证码由服务器在注册时核对；注册成功后回到登录页，
 * 账号栏填入新手机号，密码栏清空。
 */
public class RegisterAct extends BaseActivity {

    ImageView ivBack;
    EditText etPhone;
    EditText etCode;
    TextView tvSmg;
    EditText etPw;
    EditText etPww;
    TextView tvPwwResult;
    TextView tvSave;
    /**
     * Replaced on each send tap, and still null before the first one. onTick makes tvSmg
     * unclickable while it runs.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutId is overridable, so SetPwSmsAc gets its own layout here. That layout must carry
        // every id looked up below, or findViewById returns null and setting the listeners throws.
        setContentView(layoutId());
        setstatusbarColor(getResources().getColor(R.color.orange));
        ivBack = findViewById(R.id.iv_back);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvSmg = findViewById(R.id.tv_smg);
        etPw = findViewById(R.id.et_pw);
        etPww = findViewById(R.id.et_pww);
        tvPwwResult = findViewById(R.id.tv_pww_result);
        tvSave = findViewById(R.id.tv_save);

        ivBack.setOnClickListener(v -> onBackPressed());
        tvSmg.setOnClickListener(v -> {
            if (isClickAllowed()) {
                // Only the length is checked, so any 11-character text passes.
                if (etPhone.getText().toString().length() != 11) {
                    ToastUtil.showToast(getApplicationContext(), "请输入正确的手机号");
                    return;
                }
                // Runs 60000 ms with 1000 ms ticks. The label shows whole seconds, so 59998 ms
                // left displays 59.
                time = new TimeCount(60000, 1000);
                time.start();
                etCode.requestFocus();
                // The countdown starts before the request so the button locks at once. A failed
                // send unlocks it through stopCount.
                sendSms();
            }
        });
        // One watcher serves both fields, so editing either field re-runs the comparison.
        TextWatcher pwWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The hint stays hidden while the confirmation is empty. For example, pw "abc" with
            // pww "" shows nothing, and pww "ab" shows the hint. INVISIBLE keeps the hint's space
            // so the form does not jump.
            @Override
            public void afterTextChanged(Editable s) {
                //两次密码不一致时提示
                if (!TextUtils.isEmpty(etPww.getText().toString())
                        && !etPw.getText().toString().equals(etPww.getText().toString())) {
                    tvPwwResult.setVisibility(View.VISIBLE);
                } else {
                    tvPwwResult.setVisibility(View.INVISIBLE);
                }
            }
        };
        etPw.addTextChangedListener(pwWatcher);
        etPww.addTextChangedListener(pwWatcher);
        tvSave.setOnClickListener(v -> {
            if (isClickAllowed()) {
                submit();
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendSms() {
        Map<String, String> map = Api.getSmscode("smscode", etPhone.getText().toString());
        http.post().url(Api.url).params(map).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("发送验证码", response.toString());
                BeanMsg beanMsg = JsonUtils.toBean(response.toString(), BeanMsg.class);
                // Success means exactly the string "True". Any other value, null included, is
                // treated as failure.
                if ("True".equals(beanMsg.getSuccess())) {
                    ToastUtil.showToast(getApplicationContext(), "发送成功。。。");
                } else {
                    // Resets the button so the user can retry without waiting out the countdown.
                    stopCount();
                    ToastUtil.showToast(getApplicationContext(), beanMsg.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                stopCount();
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    protected int layoutId() {
        return R.layout.ac_register;
    }

    /**
     * 注册的请求；忘记密码页（SetPwSmsAc）换成重设密码的请求，其余相同
     */
    protected Map<String, String> submitParams(String phone, String code, String pw, String pww) {
        // Api.getAppreg takes the code last, unlike this method's parameter order.
        return Api.getAppreg("appreg", phone, pw, pww, code);
    }

    /**
     * 注册
     */
    private void submit() {
        // Declared final because the response callback reads it to save the account.
        final String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        String pw = etPw.getText().toString();
        String pww = etPww.getText().toString();
        // The checks run in order and only the first failing one is shown. pww is checked only by
        // comparison, so an empty confirmation fails as a mismatch.
        if (phone.length() != 11) {
            ToastUtil.showToast(getApplicationContext(), "请输入正确的手机号");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(getApplicationContext(), "请输入验证码");
        } else if (TextUtils.isEmpty(pw)) {
            ToastUtil.showToast(getApplicationContext(), "请输入密码");
        } else if (!pw.equals(pww)) {
            ToastUtil.showToast(getApplicationContext(), "两次输入的密码不一致");
        } else {
            Map<String, String> map = submitParams(phone, code, pw, pww);
            http.post().url(Api.url).params(map).tag(this).enqueue(new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    Log.e(getClass().getSimpleName(), response.toString());
                    BeanSetPw reg = JsonUtils.toBean(response.toString(), BeanSetPw.class);
                    // The server's message is shown whether or not the request succeeded.
                    ToastUtil.showToast(getApplicationContext(), reg.getMessage());
                    if ("True".equals(reg.getSuccess())) {
                        // 登录页在 onCreate 里读 id/pwd，重新打开它即可带上新账号
                        SPUtils.setParam(getApplicationContext(), "id", phone);
                        // Stored empty so the login form opens without any earlier password.
                        SPUtils.setParam(getApplicationContext(), "pwd", "");
                        Intent intent = new Intent(RegisterAct.this, LoginAc.class);
                        // Without SINGLE_TOP, CLEAR_TOP finishes any LoginAc already in the task,
                        // along with the screens above it, and starts a fresh instance.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(int statusCode, String error_msg) {
                    ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                }
            });
        }
    }

    private void stopCount() {
        if (time != null) {
            time.cancel();
            // cancel does not call onFinish, so it is called here by hand to restore the button.
            time.onFinish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks after the activity is gone, since each tick updates this activity's
        // views.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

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
            // Applied again on every tick. The gray background and disabled clicks mark the
            // cooldown period.
            tvSmg.setBackground(getResources().getDrawable(R.drawable.shape_gray_5));
            tvSmg.setClickable(false);//防止重复点击
            tvSmg.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
        }

        @Override
        public void onFinish() {//计时完成
            tvSmg.setClickable(true);
            tvSmg.setBackground(getResources().getDrawable(R.drawable.shape_orange_5));
            tvSmg.setText("重新获取验证码");
        }
    }
}
