/*
 * Connects a DoInfoAc instance to its layout. The constructor looks up each required view by id,
 * stores it in a field of the activity, and wires the back image to the activity's no-argument
 * onViewClicked through a debouncing listener. unbind reverses this by nulling those fields and
 * detaching the listener, and it may run only once per binding.
 */
package com.gallaria.school.StModular.guangDong;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.gallaria.school.R;

public class DoInfoAc_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private DoInfoAc target;

  /**
   * Kept apart from target.ivBack because unbind nulls that field while it still needs the view to
   * remove the click listener.
   */
  private View ivBackClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public DoInfoAc_ViewBinding(DoInfoAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoInfoAc_ViewBinding(final DoInfoAc target, View source) {
    this.target = target;

    View view;
    // If the layout lacks iv_back, findRequiredView fails with an exception that quotes this
    // description. The result is cast to ImageView for the field but kept as a plain View for the
    // listener and the cache.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has finished
    // dispatching, so one tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The remaining views are found and cast in one step. Each one must exist in the layout with
    // the stated type, or binding stops with an exception.
    target.tvStup0Title = Utils.findRequiredViewAsType(source, R.id.tv_stup0_title, "field 'tvStup0Title'", TextView.class);
    target.tvStup0Content = Utils.findRequiredViewAsType(source, R.id.tv_stup0_content, "field 'tvStup0Content'", TextView.class);
    target.llStup0 = Utils.findRequiredViewAsType(source, R.id.ll_stup0, "field 'llStup0'", LinearLayout.class);
    target.tvStup1Type = Utils.findRequiredViewAsType(source, R.id.tv_stup1_type, "field 'tvStup1Type'", TextView.class);
    target.tvStup1Content = Utils.findRequiredViewAsType(source, R.id.tv_stup1_content, "field 'tvStup1Content'", TextView.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.llStup1 = Utils.findRequiredViewAsType(source, R.id.ll_stup1, "field 'llStup1'", LinearLayout.class);
    target.tvStup2 = Utils.findRequiredViewAsType(source, R.id.tv_stup2, "field 'tvStup2'", TextView.class);
    target.apView = Utils.findRequiredViewAsType(source, R.id.ap_view, "field 'apView'", AnimatedPieView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvOperationTitle = Utils.findRequiredViewAsType(source, R.id.tv_operation_title, "field 'tvOperationTitle'", TextView.class);
    target.tvOperationTime = Utils.findRequiredViewAsType(source, R.id.tv_operation_time, "field 'tvOperationTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoInfoAc target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvStup0Title = null;
    target.tvStup0Content = null;
    target.llStup0 = null;
    target.tvStup1Type = null;
    target.tvStup1Content = null;
    target.rcvList = null;
    target.llStup1 = null;
    target.tvStup2 = null;
    target.apView = null;
    target.ivPlay = null;
    target.tvOperationTitle = null;
    target.tvOperationTime = null;

    // The anonymous listener captured target, so removing it drops the view's reference to the
    // activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
