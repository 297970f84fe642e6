/*
 * Wires views from an inflated layout into the fields of a StFg1 instance and sends taps on the
 * empty-state container to its onViewClicked method; unbind reverses that work. The constructor
 * must run first, and unbind works only once, since a second call finds target already null and
 * throws.
 */
package com.gallaria.school.StModular;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gallaria.school.R;

public class StFg1_ViewBinding implements Unbinder {
    private StFg1 target;

    /**
     * Kept separately so unbind can still detach the click listener after the target's llEmpty
     * field has been set to null.
     */
    private View llEmptyView;

    public StFg1_ViewBinding(final StFg1 target, View source) {
        this.target = target;

        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
        target.refreshLayout =  Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // Looked up as a plain View first, so one reference serves both the typed field and the
        // listener registration below.
        View view = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
        target.llEmpty = Utils.castView(view, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        llEmptyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mTvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mTvSubject'", TextView.class);
    }

    @Override
    public void unbind() {
        StFg1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any repeated call fail at the check above
        // instead of touching views again.
        this.target = null;

        target.rcvList = null;
        target.refreshLayout = null;
        target.llEmpty =null;
        target.mTvSubject = null;

        llEmptyView.setOnClickListener(null);
        llEmptyView = null;
    }

}
