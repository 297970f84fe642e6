/*
 * Binds the RecyclerView, add card, empty view and parent layout of a ThFg2 layout, and routes
 * taps on the add card to the fragment's onViewClicked(View). unbind() clears the fields and the
 * one listener. A second call throws.
 */
package com.gallaria.school.ThModular;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class ThFg2_ViewBinding implements Unbinder {
  private ThFg2 target;

  private View cvAddView;

  public ThFg2_ViewBinding(final ThFg2 target, View source) {
    this.target = target;

    View view;
    target.rcvClass = Utils.findRequiredViewAsType(source, R.id.rcv_class, "field 'rcvClass'", RecyclerView.class);
    // cv_add is fetched once, cast to CardView for the field, and kept in cvAddView so unbind()
    // can remove its listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.cv_add, "field 'cvAdd' and method 'onViewClicked'");
    target.cvAdd = Utils.castView(view, R.id.cv_add, "field 'cvAdd'", CardView.class);
    cvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", RelativeLayout.class);
  }

  /**
   * The fragment's onDestroyView calls this through its Unbinder. Repeating the call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    ThFg2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvClass = null;
    target.cvAdd = null;
    target.llEmpty = null;
    target.llParent = null;

    cvAddView.setOnClickListener(null);
    cvAddView = null;
  }
}
