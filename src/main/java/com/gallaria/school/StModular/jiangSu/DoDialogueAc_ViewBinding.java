/*
 * Binds DoDialogueAc's annotated view fields from the source view, which is the window's decor
 * view by default. Clicks on the back button and the content toggle button are routed to the
 * activity's onViewClicked through debouncing listeners. Those two views are kept in view and
 * view2 so that unbind can detach their listeners. unbind nulls every bound field in the activity
 * and throws if it is called again.
 */
package com.gallaria.school.StModular.jiangSu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.gallaria.school.R;

public class DoDialogueAc_ViewBinding implements Unbinder {
  private DoDialogueAc target;

  private View view;

  private View view2;

  public DoDialogueAc_ViewBinding(DoDialogueAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoDialogueAc_ViewBinding(final DoDialogueAc target, View source) {
    this.target = target;

    // Back is both a field and a click target, so it is looked up once and then cast to ImageView
    // before being stored.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The content button is likewise stored as a field and given the shared click handler.
    View view2 = Utils.findRequiredView(source, R.id.iv_tm_content_btn, "field 'ivTmContentBtn' and method 'onViewClicked'");
    target.ivTmContentBtn = Utils.castView(view2, R.id.iv_tm_content_btn, "field 'ivTmContentBtn'", ImageView.class);
    this.view2 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTmContent = Utils.findRequiredViewAsType(source, R.id.tv_tm_content, "field 'tvTmContent'", TextView.class);
    target.rcvTm = Utils.findRequiredViewAsType(source, R.id.rcv_tm, "field 'rcvTm'", RecyclerView.class);
    target.apView = Utils.findRequiredViewAsType(source, R.id.ap_view, "field 'apView'", AnimatedPieView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvOperationTitle = Utils.findRequiredViewAsType(source, R.id.tv_operation_title, "field 'tvOperationTitle'", TextView.class);
    target.tvOperationTime = Utils.findRequiredViewAsType(source, R.id.tv_operation_time, "field 'tvOperationTime'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // The field scrollView is bound to the view with id sv, not to an id matching its own name.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    DoDialogueAc target = this.target;
    // The stored target is cleared first, so a repeated unbind finds null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivTmContentBtn = null;
    target.tvTmContent = null;
    target.rcvTm = null;
    target.apView = null;
    target.ivPlay = null;
    target.tvOperationTitle = null;
    target.tvOperationTime = null;
    target.llParent = null;
    target.scrollView = null;

    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
