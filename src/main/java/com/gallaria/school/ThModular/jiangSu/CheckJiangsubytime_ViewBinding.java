/*
 * Looks up the views of a CheckJiangsubytime screen, stores them in that object's fields, and
 * sends clicks on four of them to its onViewClicked method. unbind later undoes all of this. The
 * constructor finds each id under one root view, checks its type, and assigns it to the target.
 * For the clickable views it also keeps its own reference, so unbind can still detach their
 * listeners after the target's fields are nulled. Build the binding once, after the layout exists,
 * and call unbind only once: a second call throws.
 */
package com.gallaria.school.ThModular.jiangSu;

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

public class CheckJiangsubytime_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private CheckJiangsubytime target;

  /**
   * Kept only so unbind can remove this view's listener, because target.ivBack is already null by
   * that point.
   */
  private View ivBackView;

  private View tvEndtimeView;

  private View rlTab0View;

  private View rlTab1View;

  public CheckJiangsubytime_ViewBinding(CheckJiangsubytime target) {
    // The search root is the activity window's decor view, so the content view must be set first
    // or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public CheckJiangsubytime_ViewBinding(final CheckJiangsubytime target, View source) {
    this.target = target;

    View view;
    // If the id is absent under source, findRequiredView throws IllegalStateException and names
    // the quoted field and method. castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that arrives before the previous one's re-enable is
    // posted, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same method with the tapped view, so the target must branch
        // on the view's id.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime' and method 'onViewClicked'");
    target.tvEndtime = Utils.castView(view, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    tvEndtimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llEndtime = Utils.findRequiredViewAsType(source, R.id.ll_endtime, "field 'llEndtime'", LinearLayout.class);
    target.tvTab0 = Utils.findRequiredViewAsType(source, R.id.tv_tab0, "field 'tvTab0'", TextView.class);
    // Bound as a plain View with no type check, so any view class with this id is accepted.
    target.vTab0 = Utils.findRequiredView(source, R.id.v_tab0, "field 'vTab0'");
    view = Utils.findRequiredView(source, R.id.rl_tab0, "field 'rlTab0' and method 'onViewClicked'");
    target.rlTab0 = Utils.castView(view, R.id.rl_tab0, "field 'rlTab0'", RelativeLayout.class);
    rlTab0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    target.vTab1 = Utils.findRequiredView(source, R.id.v_tab1, "field 'vTab1'");
    view = Utils.findRequiredView(source, R.id.rl_tab1, "field 'rlTab1' and method 'onViewClicked'");
    target.rlTab1 = Utils.castView(view, R.id.rl_tab1, "field 'rlTab1'", RelativeLayout.class);
    rlTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CheckJiangsubytime target = this.target;
    // Guards against a double unbind, which would otherwise hit null listener references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvEndtime = null;
    target.llEndtime = null;
    target.tvTab0 = null;
    target.vTab0 = null;
    target.rlTab0 = null;
    target.tvTab1 = null;
    target.vTab1 = null;
    target.rlTab1 = null;
    target.tvScore = null;
    target.tvNum = null;
    target.rcvList = null;

    // Listeners are removed after the target's fields are cleared, using the references kept in
    // the constructor.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvEndtimeView.setOnClickListener(null);
    tvEndtimeView = null;
    rlTab0View.setOnClickListener(null);
    rlTab0View = null;
    rlTab1View.setOnClickListener(null);
    rlTab1View = null;
  }
}
