/*
 * Connects a detail screen's layout to its activity: the constructor looks up each required view
 * by id, stores it in the matching field of the target, and wires four of them to the target's
 * onViewClicked through a debouncing click listener. The clickable views are also kept here so
 * unbind can detach their listeners. unbind then nulls every target field and these references,
 * leaving the object unusable afterwards.
 */
package com.gallaria.school.ThModular;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;
import com.gallaria.utils.RatioImageView;

import me.xiaopan.switchbutton.SwitchButton;

public class ClsDetailAc_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how unbind recognises a second call
   * and throws.
   */
  private ClsDetailAc target;

  /**
   * Kept only so unbind can remove the click listener later; the same pattern applies to the three
   * view fields below.
   */
  private View ivBackView;

  private View tvNewView;

  private View tvInviteView;

  private View tvBtnView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set or the
   * required lookups below will fail.
   */
  public ClsDetailAc_ViewBinding(ClsDetailAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClsDetailAc_ViewBinding(final ClsDetailAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swSettingBeauty = Utils.findRequiredViewAsType(source, R.id.sw_setting_beauty, "field 'swSettingBeauty'", SwitchButton.class);
    target.rcvStudent = Utils.findRequiredViewAsType(source, R.id.rcv_student, "field 'rcvStudent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_new, "field 'tvNew' and method 'onViewClicked'");
    target.tvNew = Utils.castView(view, R.id.tv_new, "field 'tvNew'", TextView.class);
    tvNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onViewClicked'");
    target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    tvInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", RatioImageView.class);
    // tv_btn is bound for its click only; the activity has no field for it, so only tvBtnView
    // keeps the reference.
    view = Utils.findRequiredView(source, R.id.tv_btn, "method 'onViewClicked'");
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClsDetailAc target = this.target;
    // A second unbind fails fast here instead of running into the nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.swSettingBeauty = null;
    target.rcvStudent = null;
    target.tvNew = null;
    target.tvInvite = null;
    target.tvSum = null;
    target.llParent = null;
    target.llEmpty = null;
    target.ivLogo = null;

    // Each listener holds the target, so it is removed before the view reference is dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvNewView.setOnClickListener(null);
    tvNewView = null;
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
