/*
 * Finds superMarketlistAc's eight views in the given root, checks their types, and sends clicks on
 * iv_back, ll_empty, ll_version and iv_search through debouncing listeners to onViewClicked. Each
 * clickable view is also held in a field of this object, because unbind clears the activity fields
 * first and then needs these to remove the listeners. Binding happens entirely in the constructor,
 * and unbind may be called only once.
 */
package com.gallaria.school.StModular.supermarket;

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
 * Binds the 8 annotated view fields of superMarketlistAc and routes its 4 click ids to onViewClicked.
 */
public class superMarketlistAc_ViewBinding implements Unbinder {
  private superMarketlistAc target;

  private View ivBackView;

  private View llEmptyView;

  private View llVersionView;

  private View ivSearchView;

  public superMarketlistAc_ViewBinding(superMarketlistAc target) {
    // Binding starts at the window's decor view, which requires the content view to be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public superMarketlistAc_ViewBinding(final superMarketlistAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rcvType = Utils.findRequiredViewAsType(source, R.id.rcv_type, "field 'rcvType'", RecyclerView.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    // ll_empty is both a field and a click target; a missing view or one that is not a
    // LinearLayout throws here at bind time.
    view = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
    target.llEmpty = Utils.castView(view, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    llEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_version, "field 'llVersion' and method 'onViewClicked'");
    target.llVersion = Utils.castView(view, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
    llVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // iv_search has no activity field, so only a listener is attached and the view is kept solely
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    superMarketlistAc target = this.target;
    // The target is cleared before anything else, so the second of two unbind calls throws instead
    // of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rcvType = null;
    target.rcvList = null;
    target.llEmpty = null;
    target.tvVersion = null;
    target.llVersion = null;
    target.llParent = null;

    // Detaching each listener before dropping the view stops later clicks from reaching the
    // unbound activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llEmptyView.setOnClickListener(null);
    llEmptyView = null;
    llVersionView.setOnClickListener(null);
    llVersionView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
