/*
 * Wires the views of a SetWordAc activity to its fields and directs clicks on the back button,
 * tv_choose_all and tv_sure to its onViewClicked. unbind later nulls those fields and detaches the
 * three listeners, and it throws if called a second time.
 */
package com.gallaria.school.ThModular.wordText;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class SetWordAc_ViewBinding implements Unbinder {
  private SetWordAc target;

  private View view7f0800fe;

  private View view7f0802c4;

  private View view7f080397;

  /**
   * Searching from the decor view requires setContentView to have run already.
   */
  public SetWordAc_ViewBinding(SetWordAc target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any required id missing under source makes binding throw with the quoted field or method
   * description.
   */
  public SetWordAc_ViewBinding(final SetWordAc target, View source) {
    this.target = target;

    View view;
    // A view that carries both a field and a click handler is looked up once and then cast, so the
    // field and the listener-holding field refer to the same View.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0800fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // SetWordAc reads this view's text to decide whether a click selects or clears every word.
    view = Utils.findRequiredView(source, R.id.tv_choose_all, "field 'tvChooseAll' and method 'onViewClicked'");
    target.tvChooseAll = Utils.castView(view, R.id.tv_choose_all, "field 'tvChooseAll'", TextView.class);
    view7f0802c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvWord = Utils.findRequiredViewAsType(source, R.id.rcv_word, "field 'rcvWord'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view7f080397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SetWordAc target = this.target;
    // The first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvChooseAll = null;
    target.rcvWord = null;
    target.tvSure = null;
    target.llEmpty = null;

    // Listeners capture target, so they are detached before the view references are dropped.
    view7f0800fe.setOnClickListener(null);
    view7f0800fe = null;
    view7f0802c4.setOnClickListener(null);
    view7f0802c4 = null;
    view7f080397.setOnClickListener(null);
    view7f080397 = null;
  }
}
