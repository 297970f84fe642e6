/*
 * Connects a Set3ReportDetail screen's fields to the views in its layout and sends taps on the
 * back, set and mistake views to its onViewClicked method. The constructor stores six looked-up
 * views in the target. Three of them also get a debouncing click listener and a field here. unbind
 * clears the target's fields and detaches those listeners, and it may run only once.
 */
package com.gallaria.school.ThModular.guangDong;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class Set3ReportDetail_ViewBinding implements Unbinder {
  private Set3ReportDetail target;

  private View ivBackView;

  private View tvSetView;

  private View tvMistakeView;

  /**
   * Searches from the window's decor view, so the target's layout must already be set, or the
   * required lookups throw.
   */
  public Set3ReportDetail_ViewBinding(Set3ReportDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  public Set3ReportDetail_ViewBinding(final Set3ReportDetail target, View source) {
    this.target = target;

    View view;
    // The description text appears only in the error raised when the ID is not found in source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debouncing ignores further clicks until it re-enables, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onViewClicked'");
    target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
    tvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ttile, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mistake, "field 'tvMistake' and method 'onViewClicked'");
    target.tvMistake = Utils.castView(view, R.id.tv_mistake, "field 'tvMistake'", TextView.class);
    tvMistakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup comes with a checked cast: a view of another type under this ID throws instead
    // of being stored.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Set3ReportDetail target = this.target;
    // Throwing on a repeat call keeps a second unbind from working on views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSet = null;
    target.tvTitle = null;
    target.tvMistake = null;
    target.rcvList = null;
    target.llParent = null;

    // Dropping each listener removes the reference back to the target that the anonymous listener
    // holds.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
    tvMistakeView.setOnClickListener(null);
    tvMistakeView = null;
  }
}
