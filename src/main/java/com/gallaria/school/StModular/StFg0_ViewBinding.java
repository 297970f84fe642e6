/*
 * Implements the ButterKnife binding for StFg0: the constructor looks up the four views by id in
 * the inflated layout and assigns them to the fragment's fields, failing if one is missing or of
 * the wrong type, and unbind sets those fields to null again.
 */
package com.gallaria.school.StModular;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gallaria.school.R;

public class StFg0_ViewBinding implements Unbinder {
    private StFg0 target;

    public StFg0_ViewBinding(StFg0 target, View source) {
        this.target = target;

        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.mTvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mTvSubject'", TextView.class);
    }

    @Override
    public void unbind() {
        StFg0 target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvList = null;
        target.refreshLayout = null;
        target.llEmpty = null;
        target.mTvSubject = null;
    }
}
