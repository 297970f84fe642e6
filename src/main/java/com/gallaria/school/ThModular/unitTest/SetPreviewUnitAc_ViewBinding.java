/*
 * Binds the views of a SetPreviewUnitAc from a source view and routes clicks on its back icon,
 * delete-all text and next row to target.onViewClicked. The constructor looks up each view by id
 * and writes it into the activity's fields. It keeps the three clickable views here so that unbind
 * can detach their listeners and then clear every field it set.
 */
package com.gallaria.school.ThModular.unitTest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class SetPreviewUnitAc_ViewBinding implements Unbinder {
  private SetPreviewUnitAc target;

  private View ivBackView;

  private View tvDelAllView;

  private View llNextView;

  public SetPreviewUnitAc_ViewBinding(SetPreviewUnitAc target) {
    // Uses the window's decor view as the root for the lookups, so the activity's content view
    // must be set before this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SetPreviewUnitAc_ViewBinding(final SetPreviewUnitAc target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Keeps the clickable view in this object as well as in the activity field, so unbind can
    // still reach it after the field is nulled.
    ivBackView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been reset, which avoids double navigation from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_all, "field 'tvDelAll' and method 'onViewClicked'");
    target.tvDelAll = Utils.castView(view, R.id.tv_del_all, "field 'tvDelAll'", TextView.class);
    tvDelAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and total-time views take no click handler, so they are only looked up and cast.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSumTime = Utils.findRequiredViewAsType(source, R.id.tv_sum_time, "field 'tvSumTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SetPreviewUnitAc target = this.target;
    // A second call to unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.ivBack = null;
    target.tvDelAll = null;
    target.rcvList = null;
    target.llNext = null;
    target.tvSumTime = null;

    // Removing each listener drops the anonymous class's reference to target, so the views no
    // longer keep the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDelAllView.setOnClickListener(null);
    tvDelAllView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
  }
}
