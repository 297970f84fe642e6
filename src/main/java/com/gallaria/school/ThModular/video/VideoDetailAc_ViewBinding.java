/*
 * Connects a VideoDetailAc screen's views to its fields and its click handling, and later undoes
 * that link. The constructor finds each view by id under a root view, casts it to the field's type
 * and stores it on the target. The back icon and the choose text both get listeners that pass the
 * clicked view to target.onViewClicked. Those two views are also kept in fields so that unbind can
 * detach their listeners. unbind works once and throws if it is called again.
 */
package com.gallaria.school.ThModular.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class VideoDetailAc_ViewBinding implements Unbinder {
  private VideoDetailAc target;

  private View view7f0900dd;

  private View view7f0901a0;

  @UiThread
  public VideoDetailAc_ViewBinding(VideoDetailAc target) {
    // The window's decor view is the root of the whole activity layout, so every id used below can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailAc_ViewBinding(final VideoDetailAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept only so unbind can remove this listener again.
    view7f0900dd = view;
    // A debouncing listener ignores repeated taps that arrive in quick succession, so one tap does
    // not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the single onViewClicked handler can tell the back icon
        // from the choose text by id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose, "field 'tvChoose' and method 'onViewClicked'");
    target.tvChoose = Utils.castView(view, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    view7f0901a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.ivCao = Utils.findRequiredViewAsType(source, R.id.iv_cao, "field 'ivCao'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailAc target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.flVideo = null;
    target.tvIntro = null;
    target.tvChoose = null;
    target.tvShare = null;
    target.rlTop = null;
    target.sv = null;
    target.ivCao = null;

    // Removing the listeners drops the anonymous listeners, which each hold a reference to the
    // activity.
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
    view7f0901a0.setOnClickListener(null);
    view7f0901a0 = null;
  }
}
