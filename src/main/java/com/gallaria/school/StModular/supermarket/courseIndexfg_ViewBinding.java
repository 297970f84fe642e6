/*
 * Binds courseIndexfg's rcvList from the given root view, failing if R.id.rcv_list is missing or
 * is not a RecyclerView, and clears it on unbind. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.gallaria.school.StModular.supermarket;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class courseIndexfg_ViewBinding implements Unbinder {
  private courseIndexfg target;

  public courseIndexfg_ViewBinding(courseIndexfg target, View source) {
    this.target = target;

    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    courseIndexfg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
  }
}
