/*
 * Binds CheckStUnitlistenAc to its layout: each annotated view is looked up by id in the given
 * root, type-checked and stored in the activity's field. The five clickable views get debouncing
 * listeners that call onViewClicked. These views are also kept in this object so that unbind,
 * after nulling the activity's eighteen fields, can remove their listeners. unbind throws if
 * called a second time.
 */
package com.gallaria.school.StModular.unitTest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

/**
 * Binds the 18 annotated view fields of CheckStUnitlistenAc and routes its 5 click ids to onViewClicked.
 */
public class CheckStUnitlistenAc_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private CheckStUnitlistenAc target;

  private View ivBackView;

  private View tvEvaluView;

  private View ivLeftView;

  private View ivRightView;

  private View llRankingsView;

  public CheckStUnitlistenAc_ViewBinding(CheckStUnitlistenAc target) {
    // The decor view is the root for every lookup, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CheckStUnitlistenAc_ViewBinding(final CheckStUnitlistenAc target, View source) {
    this.target = target;

    View view;
    // If iv_back is missing, findRequiredView throws with this description, naming both the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a second tap that arrives before the main thread has run
    // again, so one quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_evalu, "field 'tvEvalu' and method 'onViewClicked'");
    target.tvEvalu = Utils.castView(view, R.id.tv_evalu, "field 'tvEvalu'", TextView.class);
    tvEvaluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_left and iv_right both route to the same onViewClicked, which must tell them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name differs from the id tv_sj_title; the description string carries the field
    // name for the error message.
    target.tvSjtitle = Utils.findRequiredViewAsType(source, R.id.tv_sj_title, "field 'tvSjtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vLeft and vRight are checked only against View, so any view class at these ids is accepted.
    target.vLeft = Utils.findRequiredViewAsType(source, R.id.v_left, "field 'vLeft'", View.class);
    target.vRight = Utils.findRequiredViewAsType(source, R.id.v_right, "field 'vRight'", View.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvObjective = Utils.findRequiredViewAsType(source, R.id.tv_objective, "field 'tvObjective'", TextView.class);
    // ll_rankings is the last clickable view; the fields bound after it are display-only.
    view = Utils.findRequiredView(source, R.id.ll_rankings, "field 'llRankings' and method 'onViewClicked'");
    target.llRankings = Utils.castView(view, R.id.ll_rankings, "field 'llRankings'", LinearLayout.class);
    llRankingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvThcomment = Utils.findRequiredViewAsType(source, R.id.tv_th_comment, "field 'tvThcomment'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the target field be nulled before the activity fields are cleared.
    CheckStUnitlistenAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvEvalu = null;
    target.ivLeft = null;
    target.tvSjtitle = null;
    target.ivRight = null;
    target.vLeft = null;
    target.vRight = null;
    target.tvScore = null;
    target.tvUnit = null;
    target.tvRate = null;
    target.tvObjective = null;
    target.llRankings = null;
    target.rcvList = null;
    target.rlTop = null;
    target.tvThcomment = null;
    target.tvComment = null;
    target.llParent = null;

    // The five listener views are detached in the order they were bound, and each is released
    // right after.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvEvaluView.setOnClickListener(null);
    tvEvaluView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    llRankingsView.setOnClickListener(null);
    llRankingsView = null;
  }
}
