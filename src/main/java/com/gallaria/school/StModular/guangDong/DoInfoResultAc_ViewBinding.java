/*
 * Binds a DoInfoResultAc to its layout. The constructor finds each required view by id, assigns it
 * to the activity's field, and attaches a debouncing click listener to the back image and to each
 * of the ten subject score texts. Every listener forwards the clicked View to the activity's
 * single onViewClicked(View), which tells the views apart by id. The clickable views are also
 * cached here, so that unbind, which may run only once, can detach their listeners after the
 * activity fields are nulled.
 */
package com.gallaria.school.StModular.guangDong;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.gallaria.school.R;

public class DoInfoResultAc_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, and unbind checks it to reject a second call.
   */
  private DoInfoResultAc target;

  /**
   * Each *ClickView field holds a view that received a listener in the constructor. unbind needs
   * these because it clears the activity fields that point to the same views first.
   */
  private View ivBackClickView;

  private View tvScore0ClickView;

  private View tvScore1ClickView;

  private View tvScore2ClickView;

  private View tvScore3ClickView;

  private View tvScore4ClickView;

  private View tvScore5ClickView;

  private View tvScore6ClickView;

  private View tvScore7ClickView;

  private View tvScore8ClickView;

  private View tvScore9ClickView;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * runs.
   */
  @UiThread
  public DoInfoResultAc_ViewBinding(DoInfoResultAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoInfoResultAc_ViewBinding(final DoInfoResultAc target, View source) {
    this.target = target;

    View view;
    // If iv_back is missing, the failure message reports this description. The view is kept as a
    // plain View so the same object can be cast for the field, cached, and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // Passing p0 lets onViewClicked switch on its id. The debouncing base class drops clicks that
    // arrive before the previous one has finished dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlTop, tvScore and the charts get no listener, so a typed lookup is enough and nothing is
    // cached for unbind.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.apView0 = Utils.findRequiredViewAsType(source, R.id.ap_view0, "field 'apView0'", AnimatedPieView.class);
    // tvScore0 is both a field and a click source. In the activity, its id maps to subject
    // position 0.
    view = Utils.findRequiredView(source, R.id.tv_score0, "field 'tvScore0' and method 'onViewClicked'");
    target.tvScore0 = Utils.castView(view, R.id.tv_score0, "field 'tvScore0'", TextView.class);
    tvScore0ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apView1 = Utils.findRequiredViewAsType(source, R.id.ap_view1, "field 'apView1'", AnimatedPieView.class);
    // The same pattern applies for tvScore1. The subject index comes from the view id in
    // onViewClicked, not from the order of the lookups here.
    view = Utils.findRequiredView(source, R.id.tv_score1, "field 'tvScore1' and method 'onViewClicked'");
    target.tvScore1 = Utils.castView(view, R.id.tv_score1, "field 'tvScore1'", TextView.class);
    tvScore1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apView2 = Utils.findRequiredViewAsType(source, R.id.ap_view2, "field 'apView2'", AnimatedPieView.class);
    // tvScore2 maps to subject position 2. Its cached view is needed again in unbind.
    view = Utils.findRequiredView(source, R.id.tv_score2, "field 'tvScore2' and method 'onViewClicked'");
    target.tvScore2 = Utils.castView(view, R.id.tv_score2, "field 'tvScore2'", TextView.class);
    tvScore2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apView3 = Utils.findRequiredViewAsType(source, R.id.ap_view3, "field 'apView3'", AnimatedPieView.class);
    // tvScore3 maps to subject position 3, and its listener forwards to the same handler as the
    // others.
    view = Utils.findRequiredView(source, R.id.tv_score3, "field 'tvScore3' and method 'onViewClicked'");
    target.tvScore3 = Utils.castView(view, R.id.tv_score3, "field 'tvScore3'", TextView.class);
    tvScore3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apView4 = Utils.findRequiredViewAsType(source, R.id.ap_view4, "field 'apView4'", AnimatedPieView.class);
    // tvScore4 maps to subject position 4.
    view = Utils.findRequiredView(source, R.id.tv_score4, "field 'tvScore4' and method 'onViewClicked'");
    target.tvScore4 = Utils.castView(view, R.id.tv_score4, "field 'tvScore4'", TextView.class);
    tvScore4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apView5 = Utils.findRequiredViewAsType(source, R.id.ap_view5, "field 'apView5'", AnimatedPieView.class);
    // tvScore5 maps to subject position 5.
    view = Utils.findRequiredView(source, R.id.tv_score5, "field 'tvScore5' and method 'onViewClicked'");
    target.tvScore5 = Utils.castView(view, R.id.tv_score5, "field 'tvScore5'", TextView.class);
    tvScore5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apView6 = Utils.findRequiredViewAsType(source, R.id.ap_view6, "field 'apView6'", AnimatedPieView.class);
    // tvScore6 maps to subject position 6.
    view = Utils.findRequiredView(source, R.id.tv_score6, "field 'tvScore6' and method 'onViewClicked'");
    target.tvScore6 = Utils.castView(view, R.id.tv_score6, "field 'tvScore6'", TextView.class);
    tvScore6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apView7 = Utils.findRequiredViewAsType(source, R.id.ap_view7, "field 'apView7'", AnimatedPieView.class);
    // tvScore7 maps to subject position 7.
    view = Utils.findRequiredView(source, R.id.tv_score7, "field 'tvScore7' and method 'onViewClicked'");
    target.tvScore7 = Utils.castView(view, R.id.tv_score7, "field 'tvScore7'", TextView.class);
    tvScore7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apView8 = Utils.findRequiredViewAsType(source, R.id.ap_view8, "field 'apView8'", AnimatedPieView.class);
    // tvScore8 maps to subject position 8.
    view = Utils.findRequiredView(source, R.id.tv_score8, "field 'tvScore8' and method 'onViewClicked'");
    target.tvScore8 = Utils.castView(view, R.id.tv_score8, "field 'tvScore8'", TextView.class);
    tvScore8ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apView9 = Utils.findRequiredViewAsType(source, R.id.ap_view9, "field 'apView9'", AnimatedPieView.class);
    // tvScore9 maps to subject position 9, the last index that setData and onViewClicked use.
    view = Utils.findRequiredView(source, R.id.tv_score9, "field 'tvScore9' and method 'onViewClicked'");
    target.tvScore9 = Utils.castView(view, R.id.tv_score9, "field 'tvScore9'", TextView.class);
    tvScore9ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvUnit is bound last and has no listener. The activity hides it for non-VIP users.
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoInfoResultAc target = this.target;
    // Throws on a second call because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field the constructor set, whether the view is clickable or not.
    target.ivBack = null;
    target.rlTop = null;
    target.tvScore = null;
    target.apView0 = null;
    target.tvScore0 = null;
    target.apView1 = null;
    target.tvScore1 = null;
    target.apView2 = null;
    target.tvScore2 = null;
    target.apView3 = null;
    target.tvScore3 = null;
    target.apView4 = null;
    target.tvScore4 = null;
    target.apView5 = null;
    target.tvScore5 = null;
    target.apView6 = null;
    target.tvScore6 = null;
    target.apView7 = null;
    target.tvScore7 = null;
    target.apView8 = null;
    target.tvScore8 = null;
    target.apView9 = null;
    target.tvScore9 = null;
    target.tvUnit = null;

    // Each listener is an anonymous class that captured target, so clearing it removes the view's
    // reference to the activity. The cached field is then nulled as well.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvScore0ClickView.setOnClickListener(null);
    tvScore0ClickView = null;
    tvScore1ClickView.setOnClickListener(null);
    tvScore1ClickView = null;
    tvScore2ClickView.setOnClickListener(null);
    tvScore2ClickView = null;
    tvScore3ClickView.setOnClickListener(null);
    tvScore3ClickView = null;
    tvScore4ClickView.setOnClickListener(null);
    tvScore4ClickView = null;
    tvScore5ClickView.setOnClickListener(null);
    tvScore5ClickView = null;
    tvScore6ClickView.setOnClickListener(null);
    tvScore6ClickView = null;
    tvScore7ClickView.setOnClickListener(null);
    tvScore7ClickView = null;
    tvScore8ClickView.setOnClickListener(null);
    tvScore8ClickView = null;
    tvScore9ClickView.setOnClickListener(null);
    tvScore9ClickView = null;
  }
}
