/*
 * Fills a DoReportAc screen's view fields from its layout in one pass and undoes that on request.
 * The two-argument constructor looks up each id under the given root, casts it to the field's
 * declared type and stores it in the activity. The back and picture views get debounced listeners
 * that forward to the activity's onViewClicked. The one-argument constructor searches the window's
 * decor view, so it only works after the activity has set its content view. unbind nulls the
 * fields, detaches both listeners and can run once only; a second call throws.
 */
package com.gallaria.school.StModular.guangDong;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.gallaria.school.R;

/**
 * Binds the 11 annotated view fields of DoReportAc and routes its 2 click ids to onViewClicked.
 */
public class DoReportAc_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here is how unbind tells the bindings were
   * already released.
   */
  private DoReportAc target;

  /**
   * Held only so that unbind can take the click listener off the back view again.
   */
  private View ivBackView;

  /**
   * Held for the same reason as ivBackView, for the picture view.
   */
  private View ivPicView;

  public DoReportAc_ViewBinding(DoReportAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoReportAc_ViewBinding(final DoReportAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the layout lacks the id, so a missing
    // view fails at bind time and not later as a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOperationTime = Utils.findRequiredViewAsType(source, R.id.tv_operation_time, "field 'tvOperationTime'", TextView.class);
    target.apView = Utils.findRequiredViewAsType(source, R.id.ap_view, "field 'apView'", AnimatedPieView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    ivPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flPic = Utils.findRequiredViewAsType(source, R.id.fl_pic, "field 'flPic'", FrameLayout.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvOperationTitle = Utils.findRequiredViewAsType(source, R.id.tv_operation_title, "field 'tvOperationTitle'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DoReportAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even an exception further down cannot let a second
    // unbind run.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvOperationTime = null;
    target.apView = null;
    target.tvQuestion = null;
    target.ivPic = null;
    target.flPic = null;
    target.ivPlay = null;
    target.tvInfo = null;
    target.tvOperationTitle = null;
    target.llParent = null;

    // Removing the listeners drops the only references from these views back to the activity that
    // this class created.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivPicView.setOnClickListener(null);
    ivPicView = null;
  }
}
