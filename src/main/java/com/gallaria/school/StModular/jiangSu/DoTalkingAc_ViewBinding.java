/*
 * Binds nine fields of DoTalkingAc to views in its layout, including an AnimatedPieView. Clicks on
 * the back button and iv_tm_content_btn go to onViewClicked. The constructor finds and casts each
 * view by id under source. unbind nulls those fields and detaches both listeners, and a second
 * call throws.
 */
package com.gallaria.school.StModular.jiangSu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.gallaria.school.R;

public class DoTalkingAc_ViewBinding implements Unbinder {
  private DoTalkingAc target;

  private View view7f0800fe;

  private View view7f08013e;

  /**
   * Searches from the window decor view, so the activity's content must be set before this is
   * built.
   */
  public DoTalkingAc_ViewBinding(DoTalkingAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoTalkingAc_ViewBinding(final DoTalkingAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0800fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both clickable views share onViewClicked, which must branch on the view id. Their View
    // references are kept so that unbind can remove the listeners.
    view = Utils.findRequiredView(source, R.id.iv_tm_content_btn, "field 'ivTmContentBtn' and method 'onViewClicked'");
    target.ivTmContentBtn = Utils.castView(view, R.id.iv_tm_content_btn, "field 'ivTmContentBtn'", ImageView.class);
    view7f08013e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTmContent = Utils.findRequiredViewAsType(source, R.id.tv_tm_content, "field 'tvTmContent'", TextView.class);
    target.tvTm = Utils.findRequiredViewAsType(source, R.id.tv_tm, "field 'tvTm'", TextView.class);
    target.apView = Utils.findRequiredViewAsType(source, R.id.ap_view, "field 'apView'", AnimatedPieView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvOperationTitle = Utils.findRequiredViewAsType(source, R.id.tv_operation_title, "field 'tvOperationTitle'", TextView.class);
    target.tvOperationTime = Utils.findRequiredViewAsType(source, R.id.tv_operation_time, "field 'tvOperationTime'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DoTalkingAc target = this.target;
    // Clearing target first makes a repeated unbind fail instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivTmContentBtn = null;
    target.tvTmContent = null;
    target.tvTm = null;
    target.apView = null;
    target.ivPlay = null;
    target.tvOperationTitle = null;
    target.tvOperationTime = null;
    target.llParent = null;

    // Removes the listeners so these views no longer reference the activity through the anonymous
    // classes.
    view7f0800fe.setOnClickListener(null);
    view7f0800fe = null;
    view7f08013e.setOnClickListener(null);
    view7f08013e = null;
  }
}
