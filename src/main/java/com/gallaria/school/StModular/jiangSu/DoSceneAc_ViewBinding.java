/*
 * Wires DoSceneAc's nine view fields from the given root and forwards clicks on iv_back and
 * iv_tm_content_btn through debouncing listeners to onViewClicked. The two clickable views are
 * also held here so unbind can detach their listeners. unbind clears the activity fields and then
 * the listeners, and throws if run twice.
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

/**
 * Binds the 9 annotated view fields of DoSceneAc and routes its 2 click ids to onViewClicked.
 */
public class DoSceneAc_ViewBinding implements Unbinder {
  private DoSceneAc target;

  private View ivBackView;

  private View ivTmContentBtnView;

  public DoSceneAc_ViewBinding(DoSceneAc target) {
    // The decor view is the lookup root, so this constructor needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  public DoSceneAc_ViewBinding(final DoSceneAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOperationTime = Utils.findRequiredViewAsType(source, R.id.tv_operation_time, "field 'tvOperationTime'", TextView.class);
    target.tvOperationTitle = Utils.findRequiredViewAsType(source, R.id.tv_operation_title, "field 'tvOperationTitle'", TextView.class);
    // iv_play is bound as a field only, with no listener, so this class routes no taps on it to
    // onViewClicked.
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_tm_content_btn, "field 'ivTmContentBtn' and method 'onViewClicked'");
    target.ivTmContentBtn = Utils.castView(view, R.id.iv_tm_content_btn, "field 'ivTmContentBtn'", ImageView.class);
    ivTmContentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTm = Utils.findRequiredViewAsType(source, R.id.tv_tm, "field 'tvTm'", TextView.class);
    target.tvTmContent = Utils.findRequiredViewAsType(source, R.id.tv_tm_content, "field 'tvTmContent'", TextView.class);
    // apView must be an AnimatedPieView from the pie chart library, or the type check inside this
    // call throws.
    target.apView = Utils.findRequiredViewAsType(source, R.id.ap_view, "field 'apView'", AnimatedPieView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DoSceneAc target = this.target;
    // A second unbind finds target already null and throws instead of touching the released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvOperationTime = null;
    target.tvOperationTitle = null;
    target.ivPlay = null;
    target.ivTmContentBtn = null;
    target.tvTm = null;
    target.tvTmContent = null;
    target.apView = null;
    target.llParent = null;

    // Listener views are handled last, after the activity fields, and each is nulled once
    // detached.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivTmContentBtnView.setOnClickListener(null);
    ivTmContentBtnView = null;
  }
}
