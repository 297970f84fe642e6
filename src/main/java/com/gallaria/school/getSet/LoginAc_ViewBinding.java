/*
 * Wires LoginAc's views to its fields when constructed and undoes that wiring in unbind. The
 * one-argument constructor searches the activity's window decor view. The two-argument one looks
 * up each id in turn and fails on any id the layout lacks or whose view has the wrong type. All
 * five click listeners call the activity's single onViewClicked, and the views that carry them are
 * kept here so unbind can detach them. unbind may run only once, because a second call finds
 * target already null and throws.
 */
package com.gallaria.school.getSet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.victor.loading.rotate.RotateLoading;
import com.gallaria.school.R;

/**
 * Binds the 11 annotated view fields of LoginAc and routes its 5 click ids to onViewClicked.
 */
public class LoginAc_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as already cleared.
   */
  private LoginAc target;

  /**
   * This and the next four fields hold the views that got click listeners so unbind can remove
   * them. tvRegisterView has no matching activity field, so this is the only reference to it.
   */
  private View ivCarddelView;

  private View ivPwdelView;

  private View tvBtnView;

  private View tvForgetpwView;

  private View tvRegisterView;

  /**
   * The decor view is the search root, so any id in the activity's window can be found. Call this
   * after setContentView, or the required lookups fail.
   */
  public LoginAc_ViewBinding(LoginAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginAc_ViewBinding(final LoginAc target, View source) {
    this.target = target;

    View view;
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
    // The view is fetched once untyped so the same object serves both the field cast and the
    // listener. The description string is the text ButterKnife puts in its error when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_card_del, "field 'ivCarddel' and method 'onViewClicked'");
    target.ivCarddel = Utils.castView(view, R.id.iv_card_del, "field 'ivCarddel'", ImageView.class);
    ivCarddelView = view;
    // The debouncing listener drops a click that arrives right after one it has just passed on, so
    // a fast double tap reaches onViewClicked once. The tapped view p0 is the only thing that
    // tells onViewClicked which of the five sources fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPw = Utils.findRequiredViewAsType(source, R.id.iv_pw, "field 'ivPw'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_pw_del, "field 'ivPwdel' and method 'onViewClicked'");
    target.ivPwdel = Utils.castView(view, R.id.iv_pw_del, "field 'ivPwdel'", ImageView.class);
    ivPwdelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
    target.etPw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'etPw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetpw, "field 'tvForgetpw' and method 'onViewClicked'");
    target.tvForgetpw = Utils.castView(view, R.id.tv_forgetpw, "field 'tvForgetpw'", TextView.class);
    tvForgetpwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.cdLoad = Utils.findRequiredViewAsType(source, R.id.cd_load, "field 'cdLoad'", CardView.class);
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
    // Only a listener is bound here, and no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_regiest, "method 'onViewClicked'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginAc target = this.target;
    // Guards against a second unbind. Without it, the listener views below are already null and
    // would throw a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above trips on any later call.
    this.target = null;

    // Nulling the fields lets the activity drop its view references once unbound.
    target.ivCard = null;
    target.ivCarddel = null;
    target.ivPw = null;
    target.ivPwdel = null;
    target.etCard = null;
    target.etPw = null;
    target.tvBtn = null;
    target.tvForgetpw = null;
    target.llParent = null;
    target.cdLoad = null;
    target.rotateloading = null;

    // Removing each listener breaks the view's hold on the anonymous listener, which in turn holds
    // the activity.
    ivCarddelView.setOnClickListener(null);
    ivCarddelView = null;
    ivPwdelView.setOnClickListener(null);
    ivPwdelView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    tvForgetpwView.setOnClickListener(null);
    tvForgetpwView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
