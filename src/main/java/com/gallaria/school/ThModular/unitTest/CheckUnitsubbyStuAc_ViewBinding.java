/*
 * Binds the thirteen view fields of CheckUnitsubbyStuAc from a source view, and sends clicks on
 * the back, previous and next views to the activity's onViewClicked. The one-argument constructor
 * uses the activity window's decor view as the source, so the content view must already be set.
 * unbind nulls those fields and detaches the three listeners; calling it a second time throws.
 */
package com.gallaria.school.ThModular.unitTest;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class CheckUnitsubbyStuAc_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there turns a second call into an exception.
   */
  private CheckUnitsubbyStuAc target;

  /**
   * This and the next two fields are the clickable views, kept here so their listeners can still
   * be removed after the target's fields are nulled.
   */
  private View ivBackView;

  private View tvLastView;

  private View tvNextView;

  public CheckUnitsubbyStuAc_ViewBinding(CheckUnitsubbyStuAc target) {
    // Searches the whole window, which works because onCreate calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CheckUnitsubbyStuAc_ViewBinding(final CheckUnitsubbyStuAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // handler in that message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // All three listeners call the same handler, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStu = Utils.findRequiredViewAsType(source, R.id.tv_stu, "field 'tvStu'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.etScore = Utils.findRequiredViewAsType(source, R.id.et_score, "field 'etScore'", EditText.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    target.llSetscore = Utils.findRequiredViewAsType(source, R.id.ll_setscore, "field 'llSetscore'", LinearLayout.class);
    target.llSetremarks = Utils.findRequiredViewAsType(source, R.id.ll_setremarks, "field 'llSetremarks'", LinearLayout.class);
    target.tvStuScore = Utils.findRequiredViewAsType(source, R.id.tv_stu_score, "field 'tvStuScore'", TextView.class);
    target.tvStuRemarks = Utils.findRequiredViewAsType(source, R.id.tv_stu_remarks, "field 'tvStuRemarks'", TextView.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'onViewClicked'");
    target.tvLast = Utils.castView(view, R.id.tv_last, "field 'tvLast'", TextView.class);
    tvLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckUnitsubbyStuAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call stops at the check above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvStu = null;
    target.tvContent = null;
    target.etScore = null;
    target.etRemarks = null;
    target.llSetscore = null;
    target.llSetremarks = null;
    target.tvStuScore = null;
    target.tvStuRemarks = null;
    target.llScore = null;
    target.tvLast = null;
    target.tvNext = null;

    // Listeners are detached through the saved views because the target's fields are already null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLastView.setOnClickListener(null);
    tvLastView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
