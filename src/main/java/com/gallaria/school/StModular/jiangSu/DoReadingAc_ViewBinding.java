/*
 * Connects the views of the reading screen to the fields of a DoReadingAc and later releases them.
 * The constructor finds each required view by id, casts it into the activity's field and gives the
 * back view and the content button a click listener that forwards to onViewClicked. unbind nulls
 * those fields, removes both listeners and throws if it is called a second time.
 */
package com.gallaria.school.StModular.jiangSu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.gallaria.school.R;

public class DoReadingAc_ViewBinding implements Unbinder {
  private DoReadingAc target;

  private View ivBackBound;
  private View ivTmContentBtnBound;

  public DoReadingAc_ViewBinding(DoReadingAc target) {
    // Uses the window's decor view as the search root, so this works only after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public DoReadingAc_ViewBinding(final DoReadingAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackBound = view;
    // Only back and the content button forward clicks; ivPlay is bound below as a plain field with
    // no listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tm_content_btn, "field 'ivTmContentBtn' and method 'onViewClicked'");
    target.ivTmContentBtn = Utils.castView(view, R.id.iv_tm_content_btn, "field 'ivTmContentBtn'", ImageView.class);
    ivTmContentBtnBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTmContent = Utils.findRequiredViewAsType(source, R.id.tv_tm_content, "field 'tvTmContent'", TextView.class);
    target.tvTm = Utils.findRequiredViewAsType(source, R.id.tv_tm, "field 'tvTm'", TextView.class);
    // The view with this id must really be an AnimatedPieView in the layout, or castView fails
    // with the description given.
    target.apView = Utils.findRequiredViewAsType(source, R.id.ap_view, "field 'apView'", AnimatedPieView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvOperationTitle = Utils.findRequiredViewAsType(source, R.id.tv_operation_title, "field 'tvOperationTitle'", TextView.class);
    target.tvOperationTime = Utils.findRequiredViewAsType(source, R.id.tv_operation_time, "field 'tvOperationTime'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DoReadingAc target = this.target;
    // A second call finds target already null and throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivTmContentBtn = null;
    target.tvTmContent = null;
    target.tvTm = null;
    target.apView = null;
    target.ivPlay = null;
    target.tvOperationTitle = null;
    target.tvOperationTime = null;
    target.llParent = null;

    // The stored views let the listeners be removed even though the activity's fields were nulled
    // just above.
    ivBackBound.setOnClickListener(null);
    ivBackBound = null;
    ivTmContentBtnBound.setOnClickListener(null);
    ivTmContentBtnBound = null;
  }
}
