/*
 * Wires SetMistakeAc's views and clicks. The constructor finds each required view in the source,
 * stores it in the activity's field, and routes both clicks to onViewClicked through debouncing
 * listeners; unbind reverses this. The one-argument constructor uses the activity window's decor
 * view as the source.
 */
package com.gallaria.school.ThModular;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class SetMistakeAc_ViewBinding implements Unbinder {
  private SetMistakeAc target;

  private View view2131231589;

  private View view2131230974;

  public SetMistakeAc_ViewBinding(SetMistakeAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetMistakeAc_ViewBinding(final SetMistakeAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Both clickable views are kept so that unbind can detach their listeners.
    view2131230974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onViewClicked'");
    target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
    view2131231589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMistake = Utils.findRequiredViewAsType(source, R.id.et_mistake, "field 'etMistake'", EditText.class);
  }

  @Override
  public void unbind() {
    SetMistakeAc target = this.target;
    // A second unbind call fails here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSet = null;
    target.etMistake = null;

    // Removing the listeners stops later clicks from reaching the activity after unbinding.
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
    view2131231589.setOnClickListener(null);
    view2131231589 = null;
  }
}
