/*
 * Shows an about screen with the app's integer version code, plus a back icon that acts like the
 * system back. A non-empty "type" intent extra switches the title bar and status bar from blue to
 * orange.
 */
package com.gallaria.school.ThModular;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallaria.base.BaseActivity;
import com.gallaria.school.R;

/**
 * 用户关于我们
 */
public class UserAboutAc extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_about_title)
    RelativeLayout llAboutTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_user_about);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        // Blue is set first and overridden only when the extra is present, so a missing or empty
        // extra keeps blue.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))){
            llAboutTitle.setBackgroundColor(getResources().getColor(R.color.orange));
            setstatusbarColor(getResources().getColor(R.color.orange));
        }
        tvVersion.setText("当前版本："+getLocalVersion(getApplicationContext()));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }
    /**
     * Reads versionCode for this package from the package manager. If the package is not found,
     * the stack trace is printed and 0 is returned, so the label then shows version 0.
     */
    public static int getLocalVersion(Context ctx) {
        int versionCode = 0;

        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);

            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
