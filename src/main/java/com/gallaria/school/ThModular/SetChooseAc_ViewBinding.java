/*
 * Looks up SetChooseAc's bound views inside a root view, assigns them to its fields, and sends
 * clicks on six of those views to onViewClicked. Each clicked view is also kept in its own field
 * so that unbind can detach the listener later. unbind clears all target fields and listeners and
 * may run only once.
 */
package com.gallaria.school.ThModular;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class SetChooseAc_ViewBinding implements Unbinder {
    private SetChooseAc target;

    private View view2131230974;
    private View view2131231110;
    private View view2131231622;
    private View view2131231408;
    private View view2131231407;
    private View view2131231441;

    public SetChooseAc_ViewBinding(SetChooseAc target) {
        // Uses the window's decor view as the root, so the layout must already be set. onCreate
        // calls setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public SetChooseAc_ViewBinding(final SetChooseAc target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the root. The description text appears
        // in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131230974 = view;
        // Clicks go through DebouncingOnClickListener, which drops repeat clicks that arrive in
        // quick succession before reaching doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views are only assigned, with a type-checked lookup, and get no click listener.
        target.rcvCls = Utils.findRequiredViewAsType(source, R.id.rcv_cls, "field 'rcvCls'", RecyclerView.class);
        target.etCustom = Utils.findRequiredViewAsType(source, R.id.et_custom, "field 'etCustom'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
        target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
        view2131231110 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_stop_time, "field 'tvStopTime' and method 'onViewClicked'");
        target.tvStopTime = Utils.castView(view, R.id.tv_stop_time, "field 'tvStopTime'", TextView.class);
        view2131231622 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_answer_time, "field 'tvAnswerTime' and method 'onViewClicked'");
        target.tvAnswerTime = Utils.castView(view, R.id.tv_answer_time, "field 'tvAnswerTime'", TextView.class);
        view2131231408 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.llSubjectiveExistence = Utils.findRequiredViewAsType(source, R.id.ll_subjectiveExistence, "field 'llSubjectiveExistence'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_answer_evaluate, "field 'tvAnswerEvaluate' and method 'onViewClicked'");
        target.tvAnswerEvaluate = Utils.castView(view, R.id.tv_answer_evaluate, "field 'tvAnswerEvaluate'", TextView.class);
        view2131231407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_creat_cls has no field on the target; it is held here only so unbind can detach its
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_creat_cls, "method 'onViewClicked'");
        view2131231441 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetChooseAc target = this.target;
        // A second unbind call fails here, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.rcvCls = null;
        target.etCustom = null;
        target.llNext = null;
        target.tvStopTime = null;
        target.tvAnswerTime = null;
        target.llParent = null;
        target.llEmpty = null;
        target.llSubjectiveExistence = null;
        target.tvAnswerEvaluate = null;

        // Detaching each listener stops the views from keeping a reference to the activity through
        // this binding.
        view2131230974.setOnClickListener(null);
        view2131230974 = null;
        view2131231110.setOnClickListener(null);
        view2131231110 = null;
        view2131231622.setOnClickListener(null);
        view2131231622 = null;
        view2131231408.setOnClickListener(null);
        view2131231408 = null;
        view2131231407.setOnClickListener(null);
        view2131231407 = null;
        view2131231441.setOnClickListener(null);
        view2131231441 = null;
    }
}
