/*
 * Attaches a SetTextAc activity's layout views to its fields and sends clicks on the back button,
 * tv_all_btn and tv_sure to its onViewClicked. The constructor fills the fields from the source
 * view, and unbind reverses this by clearing the fields and the listeners. unbind may be called
 * only once.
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

public class SetTextAc_ViewBinding implements Unbinder {
  private SetTextAc target;

  private View view7f0800fe;

  private View view7f0802a1;

  private View view7f080397;

  /**
   * Searches from the window's decor view, so the activity's layout must be in place first.
   */
  public SetTextAc_ViewBinding(SetTextAc target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required id missing under source makes binding throw, and the quoted description names the
   * field or method in the message.
   */
  public SetTextAc_ViewBinding(final SetTextAc target, View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0800fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvTexttab = Utils.findRequiredViewAsType(source, R.id.rcv_text_tab, "field 'rcvTexttab'", RecyclerView.class);
    target.tvAllText = Utils.findRequiredViewAsType(source, R.id.tv_all_text, "field 'tvAllText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_btn, "field 'tvAllBtn' and method 'onViewClicked'");
    target.tvAllBtn = Utils.castView(view, R.id.tv_all_btn, "field 'tvAllBtn'", TextView.class);
    view7f0802a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvText = Utils.findRequiredViewAsType(source, R.id.rcv_text, "field 'rcvText'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // tv_sure gets a click listener but no target field, so view7f080397 is its only reference.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view7f080397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetTextAc target = this.target;
    // Refuses a second unbind with IllegalStateException, because the first call already nulled
    // target and the listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.ivBack = null;
    target.rcvTexttab = null;
    target.tvAllText = null;
    target.tvAllBtn = null;
    target.rcvText = null;
    target.llEmpty = null;

    // Clearing each listener before dropping its view stops that view from keeping target
    // reachable through the anonymous listener.
    view7f0800fe.setOnClickListener(null);
    view7f0800fe = null;
    view7f0802a1.setOnClickListener(null);
    view7f0802a1 = null;
    view7f080397.setOnClickListener(null);
    view7f080397 = null;
  }
}
