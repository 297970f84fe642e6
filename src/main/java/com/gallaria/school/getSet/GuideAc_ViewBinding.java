/*
 * Binds GuideAc's annotated fields to views found under a root view, failing if any required id is
 * missing. It also routes clicks on tv_btn to onViewClicked. unbind reverses all of this, and a
 * second call throws.
 */
package com.gallaria.school.getSet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class GuideAc_ViewBinding implements Unbinder {
    private GuideAc target;

    private View tvBtnView;

    @UiThread
    public GuideAc_ViewBinding(GuideAc target) {
        // With no explicit root, the window's decor view is searched, so the whole inflated layout
        // is covered.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideAc_ViewBinding(final GuideAc target, View source) {
        this.target = target;

        View view;
        target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
        // tv_btn is looked up once and used both for the field and for the click handler.
        view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
        target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
        // The view is kept here so unbind can still detach the listener after target.tvBtn has
        // been nulled.
        tvBtnView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still pending, so quick double taps run onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.iv0 = Utils.findRequiredViewAsType(source, R.id.iv_0, "field 'iv0'", ImageView.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideAc target = this.target;
        // target doubles as the bound flag; nulling it first makes any repeat call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpGuide = null;
        target.tvBtn = null;
        target.iv0 = null;
        target.iv1 = null;
        target.iv2 = null;

        tvBtnView.setOnClickListener(null);
        tvBtnView = null;
    }
}
