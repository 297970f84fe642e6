/*
 * Only two hooks of RegisterAct change: layoutId picks this screen's layout, and submitParams
 * builds the password-reset request. Validation, the SMS countdown and the return to LoginAc are
 * all inherited.
 */
package com.gallaria.school.getSet;

import com.gallaria.base.Api;
import com.gallaria.school.R;

import java.util.Map;

/**
 * 忘记密码：用注册手机号收短信验证码，设置新密码（getpassword 的 type "2"：凭验证码重设，
 * 验证码由服务器核对；type "1" 是设置页里凭原密码修改）。其余与注册页相同：成功后回到登录页，
 * 账号栏填入手机号，密码栏清空。
 */
public class SetPwSmsAc extends RegisterAct {

    @Override
    protected int layoutId() {
        return R.layout.ac_setpw_sms;
    }

    @Override
    protected Map<String, String> submitParams(String phone, String code, String pw, String pww) {
        return Api.getPassword("getpassword", code, "2", phone, pw, pww);
    }
}
