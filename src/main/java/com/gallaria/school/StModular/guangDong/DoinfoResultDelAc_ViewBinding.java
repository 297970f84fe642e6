/*
 * Connects DoinfoResultDelAc to its layout. The constructor finds each annotated view by id, casts
 * it to its field type and stores it on the activity. For the seven clickable views, it also keeps
 * the view and attaches a debouncing listener that forwards to onViewClicked. unbind reverses this
 * by clearing every field and listener, and it may run only once.
 */
package com.gallaria.school.StModular.guangDong;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class DoinfoResultDelAc_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks bindings that are already
   * cleared.
   */
  private DoinfoResultDelAc target;

  /**
   * Kept only so that unbind can remove the click listener again.
   */
  private View ivBackView;

  private View ivPlayView;

  private View ivMyvideoView;

  private View tvHindBtnView;

  private View tvQaView;

  private View tvAnalysisBtnView;

  private View ivAnalysisVideoView;

  public DoinfoResultDelAc_ViewBinding(DoinfoResultDelAc target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public DoinfoResultDelAc_ViewBinding(final DoinfoResultDelAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and the method for that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single call.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvScore0 = Utils.findRequiredViewAsType(source, R.id.tv_score0, "field 'tvScore0'", TextView.class);
    target.tvScore1 = Utils.findRequiredViewAsType(source, R.id.tv_score1, "field 'tvScore1'", TextView.class);
    target.tvScore2 = Utils.findRequiredViewAsType(source, R.id.tv_score2, "field 'tvScore2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_hind_btn, "field 'tvHindBtn' and method 'onViewClicked'");
    target.tvHindBtn = Utils.castView(view, R.id.tv_hind_btn, "field 'tvHindBtn'", TextView.class);
    tvHindBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_qa, "field 'tvQa' and method 'onViewClicked'");
    target.tvQa = Utils.castView(view, R.id.tv_qa, "field 'tvQa'", TextView.class);
    tvQaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_analysis_btn, "field 'tvAnalysisBtn' and method 'onViewClicked'");
    target.tvAnalysisBtn = Utils.castView(view, R.id.tv_analysis_btn, "field 'tvAnalysisBtn'", TextView.class);
    tvAnalysisBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnalysisText = Utils.findRequiredViewAsType(source, R.id.tv_analysis_text, "field 'tvAnalysisText'", TextView.class);
    target.llAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_analysis, "field 'llAnalysis'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_myvideo, "field 'ivMyvideo' and method 'onViewClicked'");
    target.ivMyvideo = Utils.castView(view, R.id.iv_myvideo, "field 'ivMyvideo'", ImageView.class);
    ivMyvideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvUnit0 = Utils.findRequiredViewAsType(source, R.id.tv_unit0, "field 'tvUnit0'", TextView.class);
    target.tvUnit1 = Utils.findRequiredViewAsType(source, R.id.tv_unit1, "field 'tvUnit1'", TextView.class);
    target.tvUnit2 = Utils.findRequiredViewAsType(source, R.id.tv_unit2, "field 'tvUnit2'", TextView.class);
    target.tvanalysisVideo = Utils.findRequiredViewAsType(source, R.id.tv_analysis_video, "field 'tvanalysisVideo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_analysis_video, "field 'ivanalysisVideo' and method 'onViewClicked'");
    target.ivanalysisVideo = Utils.castView(view, R.id.iv_analysis_video, "field 'ivanalysisVideo'", ImageView.class);
    ivAnalysisVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DoinfoResultDelAc target = this.target;
    // A second call throws instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to the views.
    target.ivBack = null;
    target.rlTop = null;
    target.tvScore = null;
    target.tvScore0 = null;
    target.tvScore1 = null;
    target.tvScore2 = null;
    target.ivPlay = null;
    target.pbProgress = null;
    target.tvTime = null;
    target.tvHindBtn = null;
    target.tvContent = null;
    target.tvQa = null;
    target.rcvList = null;
    target.tvAnalysisBtn = null;
    target.tvAnalysisText = null;
    target.llAnalysis = null;
    target.ivMyvideo = null;
    target.tvUnit = null;
    target.tvUnit0 = null;
    target.tvUnit1 = null;
    target.tvUnit2 = null;
    target.tvanalysisVideo = null;
    target.ivanalysisVideo = null;
    target.llParent = null;

    // Removing the listeners drops their references to the target activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    tvHindBtnView.setOnClickListener(null);
    tvHindBtnView = null;
    tvQaView.setOnClickListener(null);
    tvQaView = null;
    tvAnalysisBtnView.setOnClickListener(null);
    tvAnalysisBtnView = null;
    ivMyvideoView.setOnClickListener(null);
    ivMyvideoView = null;
    ivAnalysisVideoView.setOnClickListener(null);
    ivAnalysisVideoView = null;
  }
}
