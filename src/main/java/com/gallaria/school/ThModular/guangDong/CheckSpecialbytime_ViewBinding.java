/*
 * Wires a CheckSpecialbytime screen to its layout: each needed view is looked up by id under a
 * root view, cast to its field's type and stored in the target's fields. Four of these views get
 * click listeners that all call target.onViewClicked, so that method must tell them apart by view
 * id. unbind reverses this by nulling the target's fields and detaching the listeners, and it may
 * run only once.
 */
package com.gallaria.school.ThModular.guangDong;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class CheckSpecialbytime_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind, so a null value also marks the bindings as
   * already cleared.
   */
  private CheckSpecialbytime target;

  /**
   * The view7f... fields keep the clickable views so unbind can detach their listeners, including
   * ll_endtime, which has no field on the target.
   */
  private View view7f0800fe;

  private View view7f080248;

  private View view7f080249;

  private View view7f08016a;

  /**
   * Uses the window's decor view as the lookup root, so the target's content view must already be
   * set or the required lookups below will fail.
   */
  public CheckSpecialbytime_ViewBinding(CheckSpecialbytime target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckSpecialbytime_ViewBinding(final CheckSpecialbytime target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string is what the error
    // message names; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0800fe = view;
    // The debouncing listener filters rapid repeated clicks before forwarding the click to the
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEndtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    target.tvTab0 = Utils.findRequiredViewAsType(source, R.id.tv_tab0, "field 'tvTab0'", TextView.class);
    target.vTab0 = Utils.findRequiredView(source, R.id.v_tab0, "field 'vTab0'");
    view = Utils.findRequiredView(source, R.id.rl_tab0, "field 'rlTab0' and method 'onViewClicked'");
    target.rlTab0 = Utils.castView(view, R.id.rl_tab0, "field 'rlTab0'", RelativeLayout.class);
    view7f080248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    target.vTab1 = Utils.findRequiredView(source, R.id.v_tab1, "field 'vTab1'");
    view = Utils.findRequiredView(source, R.id.rl_tab1, "field 'rlTab1' and method 'onViewClicked'");
    target.rlTab1 = Utils.castView(view, R.id.rl_tab1, "field 'rlTab1'", RelativeLayout.class);
    view7f080249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    // Only a listener is bound here; the view is kept solely in view7f08016a for unbind.
    view = Utils.findRequiredView(source, R.id.ll_endtime, "method 'onViewClicked'");
    view7f08016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CheckSpecialbytime target = this.target;
    // A second unbind call fails here instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvEndtime = null;
    target.tvTab0 = null;
    target.vTab0 = null;
    target.rlTab0 = null;
    target.tvTab1 = null;
    target.vTab1 = null;
    target.rlTab1 = null;
    target.tvScore = null;
    target.tvNum = null;
    target.rcvList = null;

    // Detaching the anonymous listeners drops their captured reference to the target.
    view7f0800fe.setOnClickListener(null);
    view7f0800fe = null;
    view7f080248.setOnClickListener(null);
    view7f080248 = null;
    view7f080249.setOnClickListener(null);
    view7f080249 = null;
    view7f08016a.setOnClickListener(null);
    view7f08016a = null;
  }
}
