/*
 * Binds courseIntrofg's three TextViews (sum, time and content) from the given root view. Binding
 * fails if an id is missing or is not a TextView. unbind clears them and works only once; a second
 * call throws IllegalStateException.
 */
package com.gallaria.school.StModular.supermarket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class courseIntrofg_ViewBinding implements Unbinder {
  private courseIntrofg target;

  public courseIntrofg_ViewBinding(courseIntrofg target, View source) {
    this.target = target;

    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    courseIntrofg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind hit the guard above.
    this.target = null;

    target.tvSum = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}
