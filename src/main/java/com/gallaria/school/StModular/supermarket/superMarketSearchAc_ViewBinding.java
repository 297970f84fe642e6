/*
 * Connects superMarketSearchAc's annotated fields to views found under a source view, and routes
 * taps on five of those views to onViewClicked. The constructor must run before the activity reads
 * any of those fields. unbind reverses it by nulling every field and detaching the stored click
 * listeners. Each lookup throws if the id is absent or the view has the wrong type, so the layout
 * must contain all ten views.
 */
package com.gallaria.school.StModular.supermarket;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;
import com.gallaria.utils.FlowViewGroup;

public class superMarketSearchAc_ViewBinding implements Unbinder {
    private superMarketSearchAc target;

    /**
     * Clickable views kept only so unbind can clear their listeners; nothing else reads them.
     */
    private View view2131231691;
    private View view2131230997;
    private View view2131231024;
    private View view2131231417;
    private View view2131231548;

    @UiThread
    public superMarketSearchAc_ViewBinding(superMarketSearchAc target) {
        // Uses the window's decor view as the root, so ids anywhere in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public superMarketSearchAc_ViewBinding(final superMarketSearchAc target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method that need the view, and it appears in
        // the exception message when the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
        target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
        view2131231691 = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does
        // not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'onViewClicked'");
        target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
        view2131230997 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // etContent has no click handler, so it is looked up and cast in one step and is not kept
        // for unbinding.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        view2131231024 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        view2131231417 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_record_del, "field 'tvRecordDel' and method 'onViewClicked'");
        target.tvRecordDel = Utils.castView(view, R.id.tv_record_del, "field 'tvRecordDel'", TextView.class);
        view2131231548 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.fvGroup = Utils.findRequiredViewAsType(source, R.id.fv_group, "field 'fvGroup'", FlowViewGroup.class);
        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        superMarketSearchAc target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvType = null;
        target.ivDown = null;
        target.etContent = null;
        target.ivSearch = null;
        target.tvBack = null;
        target.tvRecord = null;
        target.tvRecordDel = null;
        target.fvGroup = null;
        target.rcvList = null;
        target.llEmpty = null;

        // Removing the listeners drops their references to target, so the views no longer hold the
        // activity.
        view2131231691.setOnClickListener(null);
        view2131231691 = null;
        view2131230997.setOnClickListener(null);
        view2131230997 = null;
        view2131231024.setOnClickListener(null);
        view2131231024 = null;
        view2131231417.setOnClickListener(null);
        view2131231417 = null;
        view2131231548.setOnClickListener(null);
        view2131231548 = null;
    }
}
