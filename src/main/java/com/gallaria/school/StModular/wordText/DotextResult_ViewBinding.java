/*
 * Links DotextResult's view fields to views under a root view and sends clicks on iv_back and
 * tv_next to its onViewClicked. The one-argument constructor uses the window's decor view as root,
 * so setContentView must run first. unbind clears every field and listener, and it may be called
 * only once.
 */
package com.gallaria.school.StModular.wordText;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class DotextResult_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null and uses that null to detect a second call.
     */
    private DotextResult target;

    /**
     * Stored only so unbind can detach the click listeners.
     */
    private View viewIvBack;
    private View viewTvNext;

    @UiThread
    public DotextResult_ViewBinding(DotextResult target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DotextResult_ViewBinding(final DotextResult target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or the view has the wrong type, and the
        // description string names the field or method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // The debounced listener drops a click that follows another too closely, which limits
        // repeats of the toast, the event post and the back navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in one call.
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvScore0 = Utils.findRequiredViewAsType(source, R.id.tv_score0, "field 'tvScore0'", TextView.class);
        target.tvScore1 = Utils.findRequiredViewAsType(source, R.id.tv_score1, "field 'tvScore1'", TextView.class);
        target.tvScore2 = Utils.findRequiredViewAsType(source, R.id.tv_score2, "field 'tvScore2'", TextView.class);
        target.tvScore3 = Utils.findRequiredViewAsType(source, R.id.tv_score3, "field 'tvScore3'", TextView.class);
        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        viewTvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.tvUnit0 = Utils.findRequiredViewAsType(source, R.id.tv_unit0, "field 'tvUnit0'", TextView.class);
        target.tvUnit1 = Utils.findRequiredViewAsType(source, R.id.tv_unit1, "field 'tvUnit1'", TextView.class);
        target.tvUnit2 = Utils.findRequiredViewAsType(source, R.id.tv_unit2, "field 'tvUnit2'", TextView.class);
        target.tvUnit3 = Utils.findRequiredViewAsType(source, R.id.tv_unit3, "field 'tvUnit3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DotextResult target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.rlTop = null;
        target.tvScore = null;
        target.tvScore0 = null;
        target.tvScore1 = null;
        target.tvScore2 = null;
        target.tvScore3 = null;
        target.rcvList = null;
        target.tvNext = null;
        target.tvUnit = null;
        target.tvUnit0 = null;
        target.tvUnit1 = null;
        target.tvUnit2 = null;
        target.tvUnit3 = null;

        // Removing the listeners stops these views from holding the activity through the anonymous
        // classes.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
    }
}
