/*
 * Fills a DoDialogueEssayAc screen's view fields from its layout and releases them again. The
 * two-argument constructor finds every id under the given root, casts it to the declared field
 * type and assigns it to the activity. The back icon and the content-toggle icon get debounced
 * listeners that call the activity's onViewClicked with the clicked view, so that method tells
 * them apart by id. The one-argument constructor searches the window's decor view and therefore
 * needs the content view already set. unbind clears the fields and both listeners exactly once and
 * throws if called again.
 */
package com.gallaria.school.StModular.jiangSu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.gallaria.school.R;

/**
 * Binds the 10 annotated view fields of DoDialogueEssayAc and routes its 2 click ids to onViewClicked.
 */
public class DoDialogueEssayAc_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private DoDialogueEssayAc target;

  /**
   * Kept only so unbind can remove the back icon's listener.
   */
  private View ivBackView;

  /**
   * Kept only so unbind can remove the content-toggle icon's listener.
   */
  private View ivTmContentBtnView;

  public DoDialogueEssayAc_ViewBinding(DoDialogueEssayAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoDialogueEssayAc_ViewBinding(final DoDialogueEssayAc target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw with this description immediately, instead of
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOperationTitle = Utils.findRequiredViewAsType(source, R.id.tv_operation_title, "field 'tvOperationTitle'", TextView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvOperationTime = Utils.findRequiredViewAsType(source, R.id.tv_operation_time, "field 'tvOperationTime'", TextView.class);
    target.apView = Utils.findRequiredViewAsType(source, R.id.ap_view, "field 'apView'", AnimatedPieView.class);
    target.rcvTm = Utils.findRequiredViewAsType(source, R.id.rcv_tm, "field 'rcvTm'", RecyclerView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_tm_content_btn, "field 'ivTmContentBtn' and method 'onViewClicked'");
    target.ivTmContentBtn = Utils.castView(view, R.id.iv_tm_content_btn, "field 'ivTmContentBtn'", ImageView.class);
    ivTmContentBtnView = view;
    // This listener, like the back icon's, holds target, so it keeps the activity reachable until
    // unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTmContent = Utils.findRequiredViewAsType(source, R.id.tv_tm_content, "field 'tvTmContent'", TextView.class);
    target.tvTm = Utils.findRequiredViewAsType(source, R.id.tv_tm, "field 'tvTm'", TextView.class);
  }

  @Override
  public void unbind() {
    DoDialogueEssayAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later call hits the null check even if clearing below fails.
    this.target = null;

    target.ivBack = null;
    target.tvOperationTitle = null;
    target.ivPlay = null;
    target.tvOperationTime = null;
    target.apView = null;
    target.rcvTm = null;
    target.llParent = null;
    target.ivTmContentBtn = null;
    target.tvTmContent = null;
    target.tvTm = null;

    // Detaching the listeners drops the references from these views to the activity that this
    // binding added.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivTmContentBtnView.setOnClickListener(null);
    ivTmContentBtnView = null;
  }
}
