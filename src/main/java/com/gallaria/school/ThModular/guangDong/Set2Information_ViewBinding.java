/*
 * Connects a Set2Information screen's fields to the views in its layout and sends clicks to its
 * single onViewClicked handler. The constructor looks up eleven views by resource ID and stores
 * ten of them in the target's matching fields. It attaches a debouncing click listener to five of
 * them, including ll_next, which has no field. Those five views are also kept here so unbind can
 * detach the listeners later. unbind reverses this work only once: it clears the target's view
 * fields, then removes and forgets each listener.
 */
package com.gallaria.school.ThModular.guangDong;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class Set2Information_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null value also marks the bindings as already released.
   */
  private Set2Information target;

  /**
   * Kept only so unbind can remove this view's click listener; the other View fields below follow
   * the same pattern.
   */
  private View ivBackView;

  private View tvMistakeView;

  private View tvContentDetailView;

  private View ivPlayView;

  private View llNextView;

  /**
   * Uses the activity window's decor view as the search root, so the target's content view must
   * already be set, or the required lookups fail.
   */
  public Set2Information_ViewBinding(Set2Information target) {
    this(target, target.getWindow().getDecorView());
  }

  public Set2Information_ViewBinding(final Set2Information target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is absent from source; the quoted description is used
    // only in that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops extra clicks that arrive before it re-enables, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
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
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_content_detail, "field 'tvContentDetail' and method 'onViewClicked'");
    target.tvContentDetail = Utils.castView(view, R.id.tv_content_detail, "field 'tvContentDetail'", TextView.class);
    tvContentDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvExpected = Utils.findRequiredViewAsType(source, R.id.tv_expected, "field 'tvExpected'", TextView.class);
    // ll_next has no field on the target; it is looked up only to attach the click handler, and is
    // kept in llNextView for unbind.
    view = Utils.findRequiredView(source, R.id.ll_next, "method 'onViewClicked'");
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Set2Information target = this.target;
    // A second unbind fails fast here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSet = null;
    target.tvTitle = null;
    target.tvMistake = null;
    target.tvContent = null;
    target.tvContentDetail = null;
    target.ivPlay = null;
    target.pbProgress = null;
    target.tvTime = null;
    target.tvExpected = null;

    // Removing each listener breaks the reference from the view back to the target, which the
    // anonymous listener captured.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvMistakeView.setOnClickListener(null);
    tvMistakeView = null;
    tvContentDetailView.setOnClickListener(null);
    tvContentDetailView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
  }
}
