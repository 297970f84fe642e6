/*
 * Connects the views of the CheckUnitlistenbytime screen to that screen's fields and sends clicks
 * from seven views to its single onViewClicked method. The constructor looks each view up under
 * source by id, casts it to the field's type and stores it on the target. For the clickable views
 * it also keeps a private reference so unbind can detach the listener later. unbind undoes both
 * and can run only once per binding, since it clears target first and throws on a second call.
 */
package com.gallaria.school.ThModular.unitTest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class CheckUnitlistenbytime_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first by unbind; a null value marks the binding as already
   * released.
   */
  private CheckUnitlistenbytime target;

  /**
   * These view fields exist only so unbind can reach each clickable view and clear its listener;
   * ll_comment is kept here even though the target has no field for it.
   */
  private View view2131230974;

  private View view2131231184;

  private View view2131231188;

  private View view2131231186;

  private View view2131231051;

  private View view2131231059;

  private View view2131230944;

  @UiThread
  public CheckUnitlistenbytime_ViewBinding(CheckUnitlistenbytime target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckUnitlistenbytime_ViewBinding(final CheckUnitlistenbytime target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent under source; the description string names the
    // field and method so the error points at the binding that broke.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView before assigning it.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230974 = view;
    // The debouncing listener ignores a rapid repeat click and forwards the clicked view, so
    // onViewClicked can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEndtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_endtime, "field 'llEndtime' and method 'onViewClicked'");
    target.llEndtime = Utils.castView(view, R.id.ll_endtime, "field 'llEndtime'", LinearLayout.class);
    view2131231184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTab0 = Utils.findRequiredViewAsType(source, R.id.tv_tab0, "field 'tvTab0'", TextView.class);
    // The tab indicator views are stored as plain View, so no cast is done.
    target.vTab0 = Utils.findRequiredView(source, R.id.v_tab0, "field 'vTab0'");
    view = Utils.findRequiredView(source, R.id.rl_tab0, "field 'rlTab0' and method 'onViewClicked'");
    target.rlTab0 = Utils.castView(view, R.id.rl_tab0, "field 'rlTab0'", RelativeLayout.class);
    view2131231188 = view;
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
    view2131231186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view2131231051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view2131231059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSjtitle = Utils.findRequiredViewAsType(source, R.id.tv_sj_title, "field 'tvSjtitle'", TextView.class);
    // ll_comment is bound only for its click; nothing is written to the target, so unbind has no
    // field to null for it.
    view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");
    view2131230944 = view;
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
    // Copying target and nulling the field before any clearing makes a second unbind fail fast
    // with IllegalStateException instead of touching released views.
    CheckUnitlistenbytime target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every field means the screen no longer holds its views after unbind.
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
    target.ivLeft = null;
    target.ivRight = null;
    target.tvSjtitle = null;

    // Each anonymous listener captured target, so the listener is removed from its view as well as
    // the stored reference being cleared.
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
    view2131231184.setOnClickListener(null);
    view2131231184 = null;
    view2131231188.setOnClickListener(null);
    view2131231188 = null;
    view2131231186.setOnClickListener(null);
    view2131231186 = null;
    view2131231051.setOnClickListener(null);
    view2131231051 = null;
    view2131231059.setOnClickListener(null);
    view2131231059 = null;
    view2131230944.setOnClickListener(null);
    view2131230944 = null;
  }
}
