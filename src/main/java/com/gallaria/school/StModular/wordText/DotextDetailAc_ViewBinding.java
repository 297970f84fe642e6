/*
 * Binds the three views of DotextDetailAc (back icon, text list, next button) to the activity's
 * fields and sends clicks on the back icon and next button to onViewClicked, which tells them
 * apart by view id. unbind clears the fields and both listeners and throws if called a second
 * time.
 */
package com.gallaria.school.StModular.wordText;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class DotextDetailAc_ViewBinding implements Unbinder {
  private DotextDetailAc target;

  private View view2131230974;

  private View view2131231515;

  public DotextDetailAc_ViewBinding(DotextDetailAc target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent from source or the view is not of the declared class;
   * the quoted description names the field in that error.
   */
  public DotextDetailAc_ViewBinding(final DotextDetailAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvTextList = Utils.findRequiredViewAsType(source, R.id.rcv_text_list, "field 'rcvTextList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131231515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DotextDetailAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rcvTextList = null;
    target.tvNext = null;

    // Listeners are cleared here, after the fields, through the views kept in the two view fields.
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
    view2131231515.setOnClickListener(null);
    view2131231515 = null;
  }
}
