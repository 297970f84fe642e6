/*
 * Binds the views of a CheckExebytime activity to its fields and routes clicks on four views to
 * its onViewClicked, then undoes that in unbind. The constructor looks up each view by id under
 * the source view and casts it where a typed field needs it. It also keeps the clickable views in
 * private fields so that unbind can detach their listeners. unbind works only once; a second call
 * throws IllegalStateException.
 */
package com.gallaria.school.ThModular.wordText;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class CheckExebytime_ViewBinding implements Unbinder {
  private CheckExebytime target;

  /**
   * Holds the back button view so unbind can clear its click listener; the other View fields below
   * serve the same purpose for their views.
   */
  private View view7f0800fe;

  private View view7f080248;

  private View view7f080249;

  private View view7f08016a;

  /**
   * Searches from the activity window's decor view, so the activity's layout must already be set
   * when this runs.
   */
  public CheckExebytime_ViewBinding(CheckExebytime target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws, naming the quoted field or method, if its id is absent
   * under source, so a layout missing any of these ids stops binding.
   */
  public CheckExebytime_ViewBinding(final CheckExebytime target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0800fe = view;
    // All four clickable views call the same onViewClicked, which must tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    target.vTab1 = Utils.findRequiredView(source, R.id.v_tab1, "field 'vTab1'");
    view = Utils.findRequiredView(source, R.id.rl_tab1, "field 'rlTab1' and method 'onViewClicked'");
    target.rlTab1 = Utils.castView(view, R.id.rl_tab1, "field 'rlTab1'", RelativeLayout.class);
    view7f080249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    // ll_endtime is clickable but has no field on the target, so view7f08016a is its only
    // reference, kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_endtime, "method 'onViewClicked'");
    view7f08016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckExebytime target = this.target;
    // A null target means unbind already ran and the listener views were already nulled.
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

    // Each listener is removed before its view reference is dropped, so the view stops holding a
    // listener that captures target.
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
