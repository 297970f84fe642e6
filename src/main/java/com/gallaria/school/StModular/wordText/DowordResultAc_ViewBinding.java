/*
 * Wires DowordResultAc to its layout. Each bound field is looked up by id in a source view, cast
 * to its declared type and stored on the activity. The back, score and done views get click
 * listeners that forward to onViewClicked. The one-argument constructor uses the window's decor
 * view as the source, so it must run after setContentView, and unbind releases all fields and
 * listeners in one pass.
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

public class DowordResultAc_ViewBinding implements Unbinder {
  private DowordResultAc target;

  /**
   * These references are kept so unbind can detach the listeners attached here.
   */
  private View ivBackClickable;
  private View tvScoreClickable;
  private View tvDoneClickable;

  @UiThread
  public DowordResultAc_ViewBinding(DowordResultAc target) {
    // The decor view contains the whole content view, so every id in the layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DowordResultAc_ViewBinding(final DowordResultAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickable = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_score, "field 'tvScore' and method 'onViewClicked'");
    target.tvScore = Utils.castView(view, R.id.tv_score, "field 'tvScore'", TextView.class);
    tvScoreClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvScore = Utils.findRequiredViewAsType(source, R.id.rcv_score, "field 'rcvScore'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tvDone' and method 'onViewClicked'");
    target.tvDone = Utils.castView(view, R.id.tv_done, "field 'tvDone'", TextView.class);
    tvDoneClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DowordResultAc target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rlTop = null;
    target.tvScore = null;
    target.rcvScore = null;
    target.tvDone = null;
    target.tvUnit = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity through the anonymous listeners.
    ivBackClickable.setOnClickListener(null);
    ivBackClickable = null;
    tvScoreClickable.setOnClickListener(null);
    tvScoreClickable = null;
    tvDoneClickable.setOnClickListener(null);
    tvDoneClickable = null;
  }
}
