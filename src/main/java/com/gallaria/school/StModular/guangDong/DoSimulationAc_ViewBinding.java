/*
 * Binds a DoSimulationAc screen to its layout in the same pattern: seven required views are looked
 * up under a source view and written to the target's fields. Only the back image gets a click
 * listener, and it calls the target's no-argument onViewClicked. unbind nulls those fields,
 * detaches that one listener, and throws if run a second time.
 */
package com.gallaria.school.StModular.guangDong;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.gallaria.school.R;

public class DoSimulationAc_ViewBinding implements Unbinder {
  private DoSimulationAc target;

  private View view7f0901ad;

  /**
   * Searches from the target's window decor view, so the target's layout must already be on its
   * window.
   */
  public DoSimulationAc_ViewBinding(DoSimulationAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoSimulationAc_ViewBinding(final DoSimulationAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler receives no view, so this listener can serve only the back image.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.apView = Utils.findRequiredViewAsType(source, R.id.ap_view, "field 'apView'", AnimatedPieView.class);
    // ivPlay is only stored; no click handling is attached to it by this binder.
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvOperationTitle = Utils.findRequiredViewAsType(source, R.id.tv_operation_title, "field 'tvOperationTitle'", TextView.class);
    target.tvOperationTime = Utils.findRequiredViewAsType(source, R.id.tv_operation_time, "field 'tvOperationTime'", TextView.class);
  }

  @Override
  public void unbind() {
    DoSimulationAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.apView = null;
    target.ivPlay = null;
    target.tvOperationTitle = null;
    target.tvOperationTime = null;

    // Removing the listener releases the view's reference back to the target, which the click
    // handler captured.
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
  }
}
