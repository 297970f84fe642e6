/*
 * Binds the student screen's layout to ClsStudentAc: the constructor fills the activity's view
 * fields from required ids and routes clicks on the back arrow, name edit, set-password and delete
 * views to onViewClicked through debouncing listeners. Those four clickable views are also kept
 * here so unbind can remove their listeners after nulling the activity's fields.
 */
package com.gallaria.school.ThModular;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class ClsStudentAc_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here makes any further unbind call throw IllegalStateException.
   */
  private ClsStudentAc target;

  private View ivBackView;

  private View tvNameEditView;

  private View tvSetPwView;

  private View tvDelView;

  /**
   * Uses the window's decor view as the search root, so setContentView must run first, as
   * ClsStudentAc.onCreate does before binding.
   */
  public ClsStudentAc_ViewBinding(ClsStudentAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClsStudentAc_ViewBinding(final ClsStudentAc target, View source) {
    this.target = target;

    View view;
    // Throws if iv_back is missing, naming both the field and the click method in the message; the
    // other required lookups fail the same way.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_name_edit, "field 'tvNameEdit' and method 'onViewClicked'");
    target.tvNameEdit = Utils.castView(view, R.id.tv_name_edit, "field 'tvNameEdit'", TextView.class);
    tvNameEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_set_pw, "field 'tvSetPw' and method 'onViewClicked'");
    target.tvSetPw = Utils.castView(view, R.id.tv_set_pw, "field 'tvSetPw'", TextView.class);
    tvSetPwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onViewClicked'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llParent is the anchor the activity passes to showAtLocation for all three of its popups.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClsStudentAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvName = null;
    target.tvNameEdit = null;
    target.tvCode = null;
    target.tvPhone = null;
    target.tvPayType = null;
    target.tvSetPw = null;
    target.tvDel = null;
    target.llParent = null;

    // The listeners reference the target activity, so they are detached before these view
    // references are dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvNameEditView.setOnClickListener(null);
    tvNameEditView = null;
    tvSetPwView.setOnClickListener(null);
    tvSetPwView = null;
    tvDelView.setOnClickListener(null);
    tvDelView = null;
  }
}
