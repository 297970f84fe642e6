/*
 * Finds SetExaminationAc's eight views in a root view and sends taps on the back icon, ll_area and
 * ll_empty to its onViewClicked(View), which must branch on the view id. Display-only views such
 * as both RecyclerViews and tvArea get no listener. The constructor binds everything in one pass.
 * unbind() reverses it and can succeed only once.
 */
package com.gallaria.school.ThModular.jiangSu;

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
 * Binds the 8 annotated view fields of SetExaminationAc and routes its 3 click ids to onViewClicked.
 */
public class SetExaminationAc_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind(); its null state is how a repeated unbind() is detected.
   */
  private SetExaminationAc target;

  /**
   * The three click views are kept only so that unbind() can clear their listeners.
   */
  private View ivBackView;

  private View llAreaView;

  private View llEmptyView;

  public SetExaminationAc_ViewBinding(SetExaminationAc target) {
    // Looks views up under the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SetExaminationAc_ViewBinding(final SetExaminationAc target, View source) {
    this.target = target;

    View view;
    // A missing id throws here, and a view of another class throws in castView, so every bound
    // view must exist with the expected type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Each debouncing listener drops a tap made before the previous tap's re-enable has run on the
    // main thread; otherwise it passes the tapped view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rcvTab = Utils.findRequiredViewAsType(source, R.id.rcv_tab, "field 'rcvTab'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    llAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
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
  }

  @Override
  public void unbind() {
    SetExaminationAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first; the stored click views cannot be null here, because the constructor
    // would have thrown otherwise.
    target.ivBack = null;
    target.tvTitle = null;
    target.rcvTab = null;
    target.llArea = null;
    target.tvArea = null;
    target.llParent = null;
    target.rcvList = null;
    target.llEmpty = null;

    // Removing the listeners frees the anonymous objects that reference the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llAreaView.setOnClickListener(null);
    llAreaView = null;
    llEmptyView.setOnClickListener(null);
    llEmptyView = null;
  }
}
