/*
 * Shows a single Lottie animation view that starts playing when tapped, unless it is already
 * running.
 */
package com.gallaria.school.StModular;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.gallaria.base.BaseActivity;
import com.gallaria.school.R;

public class example extends BaseActivity {
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.example);

        ButterKnife.bind(this);

    }


    @OnClick(R.id.animation_view)
    public void onViewClicked() {
        // The check keeps a tap during playback from restarting the animation.
        if (!animationView.isAnimating()){
            animationView.playAnimation();
        }
    }
}
