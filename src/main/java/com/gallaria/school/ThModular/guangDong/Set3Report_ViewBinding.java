/*
 * Connects the Set3Report activity's annotated fields to the views in its layout and sends six
 * clickable views to its onViewClicked method, which picks the action by view ID. Nine views are
 * stored in the target. The six clickable ones, including ll_next, which has no field, are also
 * kept here, each with a debouncing listener. unbind nulls the target's view fields and detaches
 * each listener, and it throws if called again.
 */
package com.gallaria.school.ThModular.guangDong;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class Set3Report_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private Set3Report target;

  /**
   * Each clickable view is kept here so unbind can remove its listener, even when the target has
   * no field for that view.
   */
  private View ivBackView;

  private View tvSetView;

  private View tvMistakeView;

  private View ivPicView;

  private View tvContentDetailView;

  private View llNextView;

  /**
   * The decor view must already hold the layout, so this must run after the activity's
   * setContentView.
   */
  public Set3Report_ViewBinding(Set3Report target) {
    this(target, target.getWindow().getDecorView());
  }

  public Set3Report_ViewBinding(final Set3Report target, View source) {
    this.target = target;

    View view;
    // llParent is the anchor Set3Report uses to show its picture popup.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // findRequiredView throws when the ID is absent; the quoted text only names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // All six listeners call the same handler, and Set3Report's switch on the view ID decides what
    // happens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onViewClicked'");
    target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
    tvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ttile, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mistake, "field 'tvMistake' and method 'onViewClicked'");
    target.tvMistake = Utils.castView(view, R.id.tv_mistake, "field 'tvMistake'", TextView.class);
    tvMistakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Taps on the picture reach the handler even before the report loads; Set3Report ignores them
    // until its data is set.
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    ivPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content_detail, "field 'tvContentDetail' and method 'onViewClicked'");
    target.tvContentDetail = Utils.castView(view, R.id.tv_content_detail, "field 'tvContentDetail'", TextView.class);
    tvContentDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvExpected = Utils.findRequiredViewAsType(source, R.id.tv_expected, "field 'tvExpected'", TextView.class);
    // ll_next is bound for clicks only; the handler submits from it and starts the reveal
    // animation at this view.
    view = Utils.findRequiredView(source, R.id.ll_next, "method 'onViewClicked'");
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Set3Report target = this.target;
    // A second call fails here rather than on the listener fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.ivBack = null;
    target.tvSet = null;
    target.tvTitle = null;
    target.tvMistake = null;
    target.ivPic = null;
    target.tvContentDetail = null;
    target.tvTitle1 = null;
    target.tvExpected = null;

    // Detaching the listeners drops the reference each anonymous listener holds to the target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
    tvMistakeView.setOnClickListener(null);
    tvMistakeView = null;
    ivPicView.setOnClickListener(null);
    ivPicView = null;
    tvContentDetailView.setOnClickListener(null);
    tvContentDetailView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
  }
}
