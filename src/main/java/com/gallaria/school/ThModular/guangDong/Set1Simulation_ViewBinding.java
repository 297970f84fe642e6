/*
 * Ties Set1Simulation's nine view fields to the views in its window by layout id, and sends clicks
 * on six views to its onViewClicked method. ll_next and tv_content_detail get only a click
 * listener and no field. unbind clears all of this and throws if called twice.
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

public class Set1Simulation_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a repeated unbind be detected.
   */
  private Set1Simulation target;

  private View ivBackView;

  private View tvBackView;

  private View tvMistakeView;

  private View ivPlayView;

  /**
   * Kept only so unbind can remove its listener, because this view has no field on the target.
   */
  private View llNextView;

  private View tvContentDetailView;

  public Set1Simulation_ViewBinding(Set1Simulation target) {
    // Looks views up in the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public Set1Simulation_ViewBinding(final Set1Simulation target, View source) {
    this.target = target;

    View view;
    // A missing id fails with an error that uses this description.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Rapid repeated taps are merged into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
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
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvExpected = Utils.findRequiredViewAsType(source, R.id.tv_expected, "field 'tvExpected'", TextView.class);
    // Only the click method is named, because this view is not stored on the target.
    view = Utils.findRequiredView(source, R.id.ll_next, "method 'onViewClicked'");
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content_detail, "method 'onViewClicked'");
    tvContentDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Set1Simulation target = this.target;
    // Throws when the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nine fields are cleared; the two views without fields are handled by the listener
    // removal below.
    target.ivBack = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.tvMistake = null;
    target.ivPlay = null;
    target.pbProgress = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvExpected = null;

    // Listeners are removed so the views no longer call into the target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvMistakeView.setOnClickListener(null);
    tvMistakeView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
    tvContentDetailView.setOnClickListener(null);
    tvContentDetailView = null;
  }
}
