/*
 * Looks up every view DoReadingResultAc uses in the given root, type-checks it and assigns it to
 * the activity's field. It also attaches a debouncing click listener that forwards to the
 * activity's onViewClicked for the six clickable ids. The views carrying a listener are also kept
 * in this object's own fields, because unbind needs them to detach the listeners after the
 * activity fields are cleared. Construction must happen after the activity's content view is set,
 * since the lookups run at once, and unbind may run only once per instance.
 */
package com.gallaria.school.StModular.jiangSu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.flowlayout.NestedRecyclerView;
import com.gallaria.school.R;

/**
 * Binds the 26 annotated view fields of DoReadingResultAc and routes its 6 click ids to onViewClicked.
 */
public class DoReadingResultAc_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that is how a second unbind call is detected.
   */
  private DoReadingResultAc target;

  /**
   * Kept only so unbind can clear the listener; the other five View fields below serve the same
   * purpose.
   */
  private View ivBackView;

  private View ivPlayView;

  private View tvAnalysisHindView;

  private View tvNextView;

  private View ivMyvideoView;

  private View llMyvideoView;

  public DoReadingResultAc_ViewBinding(DoReadingResultAc target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // inflated or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public DoReadingResultAc_ViewBinding(final DoReadingResultAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this description if the id is
    // absent, so a layout without iv_back fails at bind time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws with the description if it is of
    // another class.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores a tap that arrives, on this or any other debounced view,
    // before the main thread has run again, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without a click handler use findRequiredViewAsType, which does the lookup and the
    // type check in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScore0 = Utils.findRequiredViewAsType(source, R.id.tv_score0, "field 'tvScore0'", TextView.class);
    target.tvUnit0 = Utils.findRequiredViewAsType(source, R.id.tv_unit0, "field 'tvUnit0'", TextView.class);
    target.tvScore1 = Utils.findRequiredViewAsType(source, R.id.tv_score1, "field 'tvScore1'", TextView.class);
    target.tvUnit1 = Utils.findRequiredViewAsType(source, R.id.tv_unit1, "field 'tvUnit1'", TextView.class);
    target.tvScore2 = Utils.findRequiredViewAsType(source, R.id.tv_score2, "field 'tvScore2'", TextView.class);
    target.tvUnit2 = Utils.findRequiredViewAsType(source, R.id.tv_unit2, "field 'tvUnit2'", TextView.class);
    target.tvScore3 = Utils.findRequiredViewAsType(source, R.id.tv_score3, "field 'tvScore3'", TextView.class);
    target.tvUnit3 = Utils.findRequiredViewAsType(source, R.id.tv_unit3, "field 'tvUnit3'", TextView.class);
    target.tvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'tvTranslate'", TextView.class);
    // rcvText is checked against the library's NestedRecyclerView class, so the layout must
    // declare that class or a subclass at rcv_text.
    target.rcvText = Utils.findRequiredViewAsType(source, R.id.rcv_text, "field 'rcvText'", NestedRecyclerView.class);
    target.tvAnalysisTitle = Utils.findRequiredViewAsType(source, R.id.tv_analysis_title, "field 'tvAnalysisTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_analysis_hind, "field 'tvAnalysisHind' and method 'onViewClicked'");
    target.tvAnalysisHind = Utils.castView(view, R.id.tv_analysis_hind, "field 'tvAnalysisHind'", TextView.class);
    tvAnalysisHindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnalysisText = Utils.findRequiredViewAsType(source, R.id.tv_analysis_text, "field 'tvAnalysisText'", TextView.class);
    target.tvAnalysisVideo = Utils.findRequiredViewAsType(source, R.id.tv_analysis_video, "field 'tvAnalysisVideo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_myvideo, "field 'ivMyvideo' and method 'onViewClicked'");
    target.ivMyvideo = Utils.castView(view, R.id.iv_myvideo, "field 'ivMyvideo'", ImageView.class);
    ivMyvideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAnalysisVideo = Utils.findRequiredViewAsType(source, R.id.iv_analysis_video, "field 'ivAnalysisVideo'", ImageView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // ll_myvideo has a click handler but no field on the activity, so the view is only held in
    // llMyvideoView for unbind and the description names the method alone.
    view = Utils.findRequiredView(source, R.id.ll_myvideo, "method 'onViewClicked'");
    llMyvideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoReadingResultAc target = this.target;
    // Reading target into a local and nulling the field before clearing anything makes the guard
    // work: a repeat call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the bound views.
    target.ivBack = null;
    target.tvTitle = null;
    target.rlTop = null;
    target.tvScore = null;
    target.tvUnit = null;
    target.ivPlay = null;
    target.tvScore0 = null;
    target.tvUnit0 = null;
    target.tvScore1 = null;
    target.tvUnit1 = null;
    target.tvScore2 = null;
    target.tvUnit2 = null;
    target.tvScore3 = null;
    target.tvUnit3 = null;
    target.tvTranslate = null;
    target.rcvText = null;
    target.tvAnalysisTitle = null;
    target.tvAnalysisHind = null;
    target.tvAnalysisText = null;
    target.tvAnalysisVideo = null;
    target.tvNext = null;
    target.pbProgress = null;
    target.tvTime = null;
    target.ivMyvideo = null;
    target.ivAnalysisVideo = null;
    target.llParent = null;

    // Listeners are detached before the held views are released, so a later click on a
    // still-attached view no longer calls into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    tvAnalysisHindView.setOnClickListener(null);
    tvAnalysisHindView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivMyvideoView.setOnClickListener(null);
    ivMyvideoView = null;
    llMyvideoView.setOnClickListener(null);
    llMyvideoView = null;
  }
}
