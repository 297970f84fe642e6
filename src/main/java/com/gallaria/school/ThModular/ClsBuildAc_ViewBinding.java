/*
 * Binds ClsBuildAc's layout to its fields and click handlers, and removes that binding on unbind.
 * Each required view is found in the source tree and cast into the activity's field. Clicks on
 * iv_back and ll_sure go to onViewClicked, and the two views are kept so unbind can detach their
 * listeners. unbind runs once; it nulls every field and listener it set.
 */
package com.gallaria.school.ThModular;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class ClsBuildAc_ViewBinding implements Unbinder {
  private ClsBuildAc target;

  private View ivBackView;

  private View llSureView;

  @UiThread
  public ClsBuildAc_ViewBinding(ClsBuildAc target) {
    // Binding against the decor view means every listed id must be in the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClsBuildAc_ViewBinding(final ClsBuildAc target, View source) {
    this.target = target;

    View view;
    // The description string only labels the binding in the exception that findRequiredView throws
    // for a missing id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvYear = Utils.findRequiredViewAsType(source, R.id.rcv_year, "field 'rcvYear'", RecyclerView.class);
    target.rcvLevel = Utils.findRequiredViewAsType(source, R.id.rcv_level, "field 'rcvLevel'", RecyclerView.class);
    target.rcvClass = Utils.findRequiredViewAsType(source, R.id.rcv_class, "field 'rcvClass'", RecyclerView.class);
    // tv_sure is bound only as a field; the click target here is the enclosing ll_sure.
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    // ll_sure has a click handler but no field, so llSureView is its only reference for unbind.
    view = Utils.findRequiredView(source, R.id.ll_sure, "method 'onViewClicked'");
    llSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClsBuildAc target = this.target;
    // Calling unbind twice fails here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rcvYear = null;
    target.rcvLevel = null;
    target.rcvClass = null;
    target.tvSure = null;
    target.llParent = null;
    target.tvSum = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llSureView.setOnClickListener(null);
    llSureView = null;
  }
}
