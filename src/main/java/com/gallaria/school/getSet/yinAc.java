/*
 * Shows the policy text and picks the header colour and the agree bar from intent extras. When
 * check is true and the agreed flag is already stored, open starts nothing. Otherwise it starts
 * the screen, adding NEW_TASK for a non-activity context, which Android requires. Agreeing stores
 * the flag and closes the screen. Disagreeing calls finishAffinity, which closes this activity and
 * the ones below it in the task that share its affinity.
 */
package com.gallaria.school.getSet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gallaria.base.BaseActivity;
import com.gallaria.school.R;
import com.gallaria.utils.SPUtils;

/**
 * 隐私政策（用户协议与隐私政策）。“我的”页里随时可看；老师首页启动时以 check=true 打开，
 * 只在用户还没同意过时显示，并带“同意 / 不同意”：同意后记下不再弹出，不同意则退出应用。
 * type 为 "th" 时标题栏蓝色，"student" 时橙色。
 */
public class yinAc extends BaseActivity {
    private static final String KEY_AGREED = "yinagreed";

    /**
     * @param type  "th" 或 "student"
     * @param check true：仅在尚未同意时打开，并让用户同意
     */
    public static void open(Context context, String type, boolean check) {
        // The flag defaults to false, so the screen shows on first run. The cast assumes the value
        // was stored as a Boolean.
        if (check && (Boolean) SPUtils.getParam(context, KEY_AGREED, false)) {
            return;
        }
        Intent intent = new Intent(context, yinAc.class);
        intent.putExtra("type", type);
        intent.putExtra("check", check);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_yin);
        RelativeLayout rlTitle = findViewById(R.id.rl_title);
        LinearLayout llAgree = findViewById(R.id.ll_agree);
        // Any type other than "th", null included, gets orange.
        if ("th".equals(getIntent().getStringExtra("type"))) {
            setstatusbarColor(getResources().getColor(R.color.blue));
            rlTitle.setBackgroundColor(getResources().getColor(R.color.blue));
        } else {
            setstatusbarColor(getResources().getColor(R.color.orange));
            rlTitle.setBackgroundColor(getResources().getColor(R.color.orange));
        }
        // Without check the agree bar is gone, so the screen is for reading only and Back closes
        // it.
        llAgree.setVisibility(getIntent().getBooleanExtra("check", false) ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            // Stored before finish so later calls to open with check set skip the screen.
            SPUtils.setParam(getApplicationContext(), KEY_AGREED, true);
            finish();
        });
        findViewById(R.id.tv_disagree).setOnClickListener(v -> finishAffinity());
    }
}
