/*
 * Connects the settings screen's layout views to fields on a UserSettingAc and sends clicks on
 * eight of them to its one onViewClicked method. Construction finds every view by id, fills the
 * target's fields, attaches debouncing listeners to the clickable rows and stores those rows
 * locally. A later single call to unbind nulls the target's fields and removes each stored
 * listener, after which the binding cannot be reused.
 */
package com.gallaria.school.ThModular;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class UserSettingAc_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and doubles as the guard against unbinding twice.
   */
  private UserSettingAc target;

  /**
   * The eight views that receive click listeners, kept so unbind can remove them.
   */
  private View backView;
  private View phoneView;
  private View pwView;
  private View checkVersionView;
  private View cacheDelView;
  private View loginOutView;
  private View eyeView;
  private View huYanView;

  /**
   * Uses the window's decor view as the search root, so the activity must have set its content
   * layout first.
   */
  public UserSettingAc_ViewBinding(UserSettingAc target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required id absent from source, or a view of the wrong class, makes Butter Knife throw
   * IllegalStateException naming the field, and no later fields are bound.
   */
  public UserSettingAc_ViewBinding(final UserSettingAc target, View source) {
    this.target = target;

    target.rlSettingTitle = Utils.findRequiredViewAsType(source, R.id.rl_setting_title, "field 'rlSettingTitle'", RelativeLayout.class);
    // Looked up untyped so the same instance can be cast for the field and also receive the
    // listener.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // After filtering quick repeat taps, the click is forwarded with the tapped view; every
    // clickable row calls the same onViewClicked, which has to branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The password row has only a container field; no text view is bound alongside it.
    view = Utils.findRequiredView(source, R.id.ll_pw, "field 'llPw' and method 'onViewClicked'");
    target.llPw = Utils.castView(view, R.id.ll_pw, "field 'llPw'", LinearLayout.class);
    pwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Both version text views are display-only, while the row around them carries the listener.
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_check_version, "field 'llCheckVersion' and method 'onViewClicked'");
    target.llCheckVersion = Utils.castView(view, R.id.ll_check_version, "field 'llCheckVersion'", LinearLayout.class);
    checkVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCacheSum = Utils.findRequiredViewAsType(source, R.id.tv_cache_sum, "field 'tvCacheSum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cache_del, "field 'llCacheDel' and method 'onViewClicked'");
    target.llCacheDel = Utils.castView(view, R.id.ll_cache_del, "field 'llCacheDel'", LinearLayout.class);
    cacheDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Unlike the other clickable items, the logout control is a TextView rather than a row layout.
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onViewClicked'");
    target.tvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Parent layout and eye-mode text are bound without listeners; only the eye row below is
    // clickable.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvEye = Utils.findRequiredViewAsType(source, R.id.tv_eye, "field 'tvEye'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_eye, "field 'llEye' and method 'onViewClicked'");
    target.llEye = Utils.castView(view, R.id.ll_eye, "field 'llEye'", LinearLayout.class);
    eyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvHuYan = Utils.findRequiredViewAsType(source, R.id.tv_huyan, "field 'tvHuYan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_huyan, "field 'llHuYan' and method 'onViewClicked'");
    target.llHuYan = Utils.castView(view, R.id.ll_huyan, "field 'llHuYan'", LinearLayout.class);
    huYanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be nulled before clearing, so any repeat call throws at the
    // check.
    UserSettingAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from keeping its views reachable after unbinding.
    target.rlSettingTitle = null;
    target.ivBack = null;
    target.tvPhone = null;
    target.llPhone = null;
    target.llPw = null;
    target.tvNew = null;
    target.tvNewVersion = null;
    target.llCheckVersion = null;
    target.tvCacheSum = null;
    target.llCacheDel = null;
    target.tvLoginOut = null;
    target.llParent = null;
    target.tvEye = null;
    target.llEye = null;
    target.tvHuYan = null;
    target.llHuYan = null;

    // The anonymous listeners hold the target, so detaching them breaks that reference; none of
    // the stored views can be null here because a constructor that returned normally set all
    // eight.
    backView.setOnClickListener(null);
    backView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    pwView.setOnClickListener(null);
    pwView = null;
    checkVersionView.setOnClickListener(null);
    checkVersionView = null;
    cacheDelView.setOnClickListener(null);
    cacheDelView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    eyeView.setOnClickListener(null);
    eyeView = null;
    huYanView.setOnClickListener(null);
    huYanView = null;
  }
}
