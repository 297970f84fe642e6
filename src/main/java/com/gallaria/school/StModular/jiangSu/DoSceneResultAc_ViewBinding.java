/*
 * Connects DoSceneResultAc's layout views to its fields and sends clicks on seven views to its one
 * onViewClicked handler, then undoes all of that in unbind. The two-argument constructor does the
 * work. It finds each view under source by id and casts it to the field's type. Each clickable
 * view is also kept in a private View field so that its listener can be cleared later. unbind may
 * run only once, because it clears target and a second call throws.
 */
package com.gallaria.school.StModular.jiangSu;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class DoSceneResultAc_ViewBinding implements Unbinder {
  private DoSceneResultAc target;

  /**
   * Clickable views are held here so that unbind can remove their listeners. ll_myvideo and
   * iv_myvideo have no target field, so these references are the only way to reach them.
   */
  private View view7f0800fe;

  private View view7f080184;

  private View view7f0802a4;

  private View view7f0802ff;

  private View view7f0803ba;

  private View view7f080120;

  private View view7f0803be;

  /**
   * Roots the search at the activity window's decor view, so the content layout must already be
   * set when this runs.
   */
  public DoSceneResultAc_ViewBinding(DoSceneResultAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoSceneResultAc_ViewBinding(final DoSceneResultAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source. The quoted text names the field and
    // method in that error, and castView fails the same way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0800fe = view;
    // All seven listeners call the same onViewClicked, so the activity must tell the views apart
    // by id. DebouncingOnClickListener keeps rapid repeat taps from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvMainpointTitle = Utils.findRequiredViewAsType(source, R.id.tv_mainpoint_title, "field 'tvMainpointTitle'", TextView.class);
    target.tvMainpoint = Utils.findRequiredViewAsType(source, R.id.tv_mainpoint, "field 'tvMainpoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tm_sum, "field 'tvTmSum' and method 'onViewClicked'");
    target.tvTmSum = Utils.castView(view, R.id.tv_tm_sum, "field 'tvTmSum'", TextView.class);
    view7f0803ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tm_voice, "field 'tvTmVoice' and method 'onViewClicked'");
    target.tvTmVoice = Utils.castView(view, R.id.tv_tm_voice, "field 'tvTmVoice'", ImageView.class);
    view7f0803be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hind_btn, "field 'tvHindBtn' and method 'onViewClicked'");
    target.tvHindBtn = Utils.castView(view, R.id.tv_hind_btn, "field 'tvHindBtn'", TextView.class);
    view7f0802ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.rlType11 = Utils.findRequiredViewAsType(source, R.id.rl_type_11, "field 'rlType11'", RelativeLayout.class);
    target.rcvAnswer = Utils.findRequiredViewAsType(source, R.id.rcv_answer, "field 'rcvAnswer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_analysis_btn, "field 'tvAnalysisBtn' and method 'onViewClicked'");
    target.tvAnalysisBtn = Utils.castView(view, R.id.tv_analysis_btn, "field 'tvAnalysisBtn'", TextView.class);
    view7f0802a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnalysisText = Utils.findRequiredViewAsType(source, R.id.tv_analysis_text, "field 'tvAnalysisText'", TextView.class);
    target.tvAnalysisVideo = Utils.findRequiredViewAsType(source, R.id.tv_analysis_video, "field 'tvAnalysisVideo'", TextView.class);
    target.ivAnalysisVideo = Utils.findRequiredViewAsType(source, R.id.iv_analysis_video, "field 'ivAnalysisVideo'", ImageView.class);
    // Only a click handler is bound here and no field is set, so the view is stored solely for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_myvideo, "method 'onViewClicked'");
    view7f080184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_myvideo, "method 'onViewClicked'");
    view7f080120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoSceneResultAc target = this.target;
    // This check makes unbind one-shot: the first call clears target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlTop = null;
    target.tvScore = null;
    target.tvUnit = null;
    target.tvMainpointTitle = null;
    target.tvMainpoint = null;
    target.tvTmSum = null;
    target.tvTmVoice = null;
    target.tvHindBtn = null;
    target.tvText = null;
    target.rlType11 = null;
    target.rcvAnswer = null;
    target.tvAnalysisBtn = null;
    target.tvAnalysisText = null;
    target.tvAnalysisVideo = null;
    target.ivAnalysisVideo = null;

    // Detaching the listeners stops these views from holding the anonymous listeners, which
    // capture the activity.
    view7f0800fe.setOnClickListener(null);
    view7f0800fe = null;
    view7f0803ba.setOnClickListener(null);
    view7f0803ba = null;
    view7f0803be.setOnClickListener(null);
    view7f0803be = null;
    view7f0802ff.setOnClickListener(null);
    view7f0802ff = null;
    view7f0802a4.setOnClickListener(null);
    view7f0802a4 = null;
    view7f080184.setOnClickListener(null);
    view7f080184 = null;
    view7f080120.setOnClickListener(null);
    view7f080120 = null;
  }
}
