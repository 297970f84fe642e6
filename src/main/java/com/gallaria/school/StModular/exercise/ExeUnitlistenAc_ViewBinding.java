/*
 * Binds ten view fields of the target found under one root and routes taps on five of them (back,
 * more, empty, textbook and area) to the target's single onViewClicked. Each clickable view is
 * found untyped, cast, stored on the target and kept in a private field here. Its listener can
 * then be removed later without going back through the target. unbind must follow construction
 * exactly once. It empties every target field and only then detaches the five listeners.
 */
package com.gallaria.school.StModular.exercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

/**
 * Binds the 10 annotated view fields of ExeUnitlistenAc and routes its 5 click ids to onViewClicked.
 */
public class ExeUnitlistenAc_ViewBinding implements Unbinder {
  private ExeUnitlistenAc target;

  private View ivBackView;

  private View tvMoreView;

  private View llEmptyView;

  private View llTextbookView;

  private View llAreaView;

  public ExeUnitlistenAc_ViewBinding(ExeUnitlistenAc target) {
    // Convenience form for an activity: its window's decor view becomes the search root, so the
    // layout must be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  public ExeUnitlistenAc_ViewBinding(final ExeUnitlistenAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A debounced listener ignores a second tap that lands before the first tap's handling
    // completes, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the five listeners forwards only the view, so onViewClicked must distinguish the
        // sources itself.
        target.onViewClicked(p0);
      }
    });
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
    target.llEmpty = Utils.castView(view, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    llEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // Display-only views go through findRequiredViewAsType, which finds and casts in one call and
    // keeps no reference here.
    target.tvTextbook = Utils.findRequiredViewAsType(source, R.id.tv_textbook, "field 'tvTextbook'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_textbook, "field 'llTextbook' and method 'onViewClicked'");
    target.llTextbook = Utils.castView(view, R.id.ll_textbook, "field 'llTextbook'", LinearLayout.class);
    llTextbookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    llAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExeUnitlistenAc target = this.target;
    // A second unbind fails because the first one cleared the target before touching anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Target fields are cleared before the listeners, using the local copy, since this.target is
    // already null.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvMore = null;
    target.rcvList = null;
    target.llEmpty = null;
    target.llParent = null;
    target.tvTextbook = null;
    target.llTextbook = null;
    target.tvArea = null;
    target.llArea = null;

    // Each kept view still has a listener holding the target, so the listener is removed before
    // the reference is dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    llEmptyView.setOnClickListener(null);
    llEmptyView = null;
    llTextbookView.setOnClickListener(null);
    llTextbookView = null;
    llAreaView.setOnClickListener(null);
    llAreaView = null;
  }
}
