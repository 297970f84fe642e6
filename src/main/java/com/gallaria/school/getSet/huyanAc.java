package com.gallaria.school.getSet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gallaria.base.BaseActivity;
import com.gallaria.school.R;

/**
 * 护眼提醒: EyeProtection starts it after the app has been used for the interval without a
 * break. While it shows, eye protection is paused; closing it restarts the count from zero.
 */
public class huyanAc extends BaseActivity {
    private static final String EXTRA_INTERVAL = "interval";

    public static Intent newIntent(Context ctx, long intervalMs) {
        Intent intent = new Intent(ctx, huyanAc.class);
        intent.putExtra(EXTRA_INTERVAL, intervalMs);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_huyan);
        setEyeProtectionEnabled(false);
        long minutes = getIntent().getLongExtra(EXTRA_INTERVAL, 0) / 60000;
        TextView tvTips = findViewById(R.id.tv_huyan_tips);
        tvTips.setText("您已连续使用" + minutes + "分钟，请休息一下眼睛");
        findViewById(R.id.tv_huyan_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
