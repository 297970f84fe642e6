/*
 * Binds UserAboutAc's back icon, title bar and version label from a root view and sends debounced
 * back-icon taps to onViewClicked; unbind clears them again. Each lookup is required, so a missing
 * id or a wrong type fails at bind time.
 */
package com.gallaria.school.ThModular;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class UserAboutAc_ViewBinding implements Unbinder {
  private UserAboutAc target;

  private View viewBack;

  /**
   * The activity form binds against the decor view, so setContentView must come before
   * ButterKnife.bind.
   */
  public UserAboutAc_ViewBinding(UserAboutAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserAboutAc_ViewBinding(final UserAboutAc target, View source) {
    this.target = target;

    View view;
    // iv_back is both a field and a click target, so one required lookup feeds both, and castView
    // checks the type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llAboutTitle = Utils.findRequiredViewAsType(source, R.id.ll_about_title, "field 'llAboutTitle'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  /**
   * Throws if called twice; otherwise it nulls the three fields and removes the back-icon
   * listener.
   */
  @Override
  public void unbind() {
    UserAboutAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.llAboutTitle = null;
    target.tvVersion = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
