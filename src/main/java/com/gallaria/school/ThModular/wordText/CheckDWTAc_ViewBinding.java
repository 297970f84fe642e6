/*
 * Connects a CheckDWTAc screen's views to its fields and connects its back icon to onViewClicked.
 * The constructor finds each view by id under a root, casts it and stores it on the target. Only
 * the back icon gets a click listener, which is also kept in a field for unbind. unbind clears
 * every field and that listener once, and throws if it is called again.
 */
package com.gallaria.school.ThModular.wordText;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class CheckDWTAc_ViewBinding implements Unbinder {
  private CheckDWTAc target;

  private View view7f0900dd;

  @UiThread
  public CheckDWTAc_ViewBinding(CheckDWTAc target) {
    // Using the decor view as the root lets every id in the activity's layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckDWTAc_ViewBinding(final CheckDWTAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can detach the listener.
    view7f0900dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument because this screen has only one clickable view.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.llTypeWord = Utils.findRequiredViewAsType(source, R.id.ll_type_word, "field 'llTypeWord'", LinearLayout.class);
    target.llTypeText = Utils.findRequiredViewAsType(source, R.id.ll_type_text, "field 'llTypeText'", LinearLayout.class);
    target.rcvTm = Utils.findRequiredViewAsType(source, R.id.rcv_tm, "field 'rcvTm'", RecyclerView.class);
    target.tvPeopleSum = Utils.findRequiredViewAsType(source, R.id.tv_people_sum, "field 'tvPeopleSum'", TextView.class);
    // Both RecyclerViews are bound here, but their layout managers and adapters are set only after
    // the data loads.
    target.rcvPeople = Utils.findRequiredViewAsType(source, R.id.rcv_people, "field 'rcvPeople'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckDWTAc target = this.target;
    // A repeated unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvType = null;
    target.llTypeWord = null;
    target.llTypeText = null;
    target.rcvTm = null;
    target.tvPeopleSum = null;
    target.rcvPeople = null;

    // Detaching the listener releases the anonymous listener that holds a reference to the
    // activity.
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
  }
}
