/*
 * Connects DoUnitListenAc to its layout. The constructor looks up each required view under the
 * given root and stores nine of them in the activity's fields. It routes clicks on six views to
 * the activity's single onViewClicked through debouncing listeners. Those six views are also kept
 * here so unbind can detach their listeners, then null the activity's fields; unbind may run only
 * once.
 */
package com.gallaria.school.StModular.unitTest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;
import com.gallaria.utils.NoScrollViewPager;

public class DoUnitListenAc_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private DoUnitListenAc target;

  /**
   * Click-bound views are kept only so unbind can remove their listeners, which capture target.
   */
  private View viewIvBack;

  private View viewTvChoose;

  private View viewRlLast;

  private View viewLlAnswerCard;

  private View viewRlNext;

  private View viewLlAnswerOk;

  public DoUnitListenAc_ViewBinding(DoUnitListenAc target) {
    // Searches from the window's decor view, so every bound id must be reachable from there.
    this(target, target.getWindow().getDecorView());
  }

  public DoUnitListenAc_ViewBinding(final DoUnitListenAc target, View source) {
    this.target = target;

    // A missing id or a view of another class makes ButterKnife throw, and the quoted text names
    // the field in the message.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // The view is looked up once and used for both the field and the click listener.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops a click that comes right after another, so rapid taps reach
    // onViewClicked once. Every click view here shares that one handler, so it must tell the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAboutTitle = Utils.findRequiredViewAsType(source, R.id.ll_about_title, "field 'llAboutTitle'", RelativeLayout.class);
    target.noScrollViewPager = Utils.findRequiredViewAsType(source, R.id.ns_vpg, "field 'noScrollViewPager'", NoScrollViewPager.class);
    target.tvLast = Utils.findRequiredViewAsType(source, R.id.tv_last, "field 'tvLast'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose, "field 'tvChoose' and method 'onViewClicked'");
    target.tvChoose = Utils.castView(view, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    viewTvChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    // rl_last, ll_answer_card, rl_next and ll_answer_ok have no field in the activity; they are
    // looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.rl_last, "method 'onViewClicked'");
    viewRlLast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_answer_card, "method 'onViewClicked'");
    viewLlAnswerCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_next, "method 'onViewClicked'");
    viewRlNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_answer_ok, "method 'onViewClicked'");
    viewLlAnswerOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoUnitListenAc target = this.target;
    // A second call finds target null and throws instead of touching the listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.ivBack = null;
    target.llAboutTitle = null;
    target.noScrollViewPager = null;
    target.tvLast = null;
    target.tvNext = null;
    target.tvChoose = null;
    target.tvTitle = null;
    target.llLoading = null;

    // Listeners are removed so the views stop holding the anonymous classes that capture the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvChoose.setOnClickListener(null);
    viewTvChoose = null;
    viewRlLast.setOnClickListener(null);
    viewRlLast = null;
    viewLlAnswerCard.setOnClickListener(null);
    viewLlAnswerCard = null;
    viewRlNext.setOnClickListener(null);
    viewRlNext = null;
    viewLlAnswerOk.setOnClickListener(null);
    viewLlAnswerOk = null;
  }
}
