/*
 * Connects five views of CheckUnitlistendelAc to its fields and sends clicks on the back icon and
 * tv_seeanswer to onViewClicked, matching that method's @OnClick ids. The two clickable views are
 * also kept here so unbind can remove their listeners. unbind runs once, after which a further
 * call throws.
 */
package com.gallaria.school.ThModular.unitTest;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class CheckUnitlistendelAc_ViewBinding implements Unbinder {
  private CheckUnitlistendelAc target;

  /**
   * Held only so unbind can clear the click listeners on the back icon and tv_seeanswer.
   */
  private View view2131230974;
  private View view2131231587;

  @UiThread
  public CheckUnitlistendelAc_ViewBinding(CheckUnitlistendelAc target) {
    // Reached from ButterKnife.bind(this) in onCreate, after setContentView, so the decor view
    // already contains the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckUnitlistendelAc_ViewBinding(final CheckUnitlistendelAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flTm = Utils.findRequiredViewAsType(source, R.id.fl_tm, "field 'flTm'", FrameLayout.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    // tv_seeanswer is both stored in a field and wired for clicks, since the activity changes its
    // text, background and visibility.
    view = Utils.findRequiredView(source, R.id.tv_seeanswer, "field 'tvSeeanswer' and method 'onViewClicked'");
    target.tvSeeanswer = Utils.castView(view, R.id.tv_seeanswer, "field 'tvSeeanswer'", TextView.class);
    view2131231587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind throw instead of clearing views twice.
    CheckUnitlistendelAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.flTm = null;
    target.rcvList = null;
    target.tvSeeanswer = null;

    view2131230974.setOnClickListener(null);
    view2131230974 = null;
    view2131231587.setOnClickListener(null);
    view2131231587 = null;
  }
}
