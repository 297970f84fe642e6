/*
 * Wires the views of a Set4DialogueDetail screen into that object's fields and routes taps on
 * eight of them to a single onViewClicked method. The constructor resolves each id under a root
 * view, casts it to the declared type, and assigns it. For clickable ones it also saves the view
 * in a private field and attaches a debouncing listener. unbind reverses this: it nulls every
 * target field, then uses the saved references to remove listeners. A binding serves one attach
 * and one unbind, and a second unbind throws.
 */
package com.gallaria.school.ThModular.jiangSu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class Set4DialogueDetail_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null state marks the bindings as cleared.
   */
  private Set4DialogueDetail target;

  /**
   * This and the seven similar fields exist only for unbind, which clears the target's own copies
   * before it detaches listeners.
   */
  private View ivBackView;

  private View tvSetView;

  private View tvMistakeView;

  private View ivPlayView;

  private View tvTmarticleBtnView;

  private View tvAnalysisBtnView;

  private View tvLastView;

  private View tvNextView;

  public Set4DialogueDetail_ViewBinding(Set4DialogueDetail target) {
    // Resolves views from the activity's window decor view, which holds the content only once it
    // has been set, so this must follow that call.
    this(target, target.getWindow().getDecorView());
  }

  public Set4DialogueDetail_ViewBinding(final Set4DialogueDetail target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the quoted field and method, when no
    // view under source has this id. A wrong view class makes castView throw instead. Either way
    // construction stops part-way, with earlier fields already assigned.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debounced click drops a second tap that lands before the first one's re-enable is posted
    // to the main thread. This keeps handlers such as the one for the play or next buttons from
    // running twice on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares this handler and passes itself, so onViewClicked has to
        // switch on v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onViewClicked'");
    target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
    tvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field tvTitle is filled from the id tv_ttile, so renaming either side must keep the
    // layout id and this lookup in step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ttile, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mistake, "field 'tvMistake' and method 'onViewClicked'");
    target.tvMistake = Utils.castView(view, R.id.tv_mistake, "field 'tvMistake'", TextView.class);
    tvMistakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.tvTmContent = Utils.findRequiredViewAsType(source, R.id.tv_tm_content, "field 'tvTmContent'", TextView.class);
    // The RecyclerView is only stored here. Its adapter and layout manager must be set by the
    // target.
    target.rcvOption = Utils.findRequiredViewAsType(source, R.id.rcv_option, "field 'rcvOption'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Non-clickable views like this one get only a type-checked lookup, with no saved reference
    // and no listener.
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tmarticle_btn, "field 'tvTmarticleBtn' and method 'onViewClicked'");
    target.tvTmarticleBtn = Utils.castView(view, R.id.tv_tmarticle_btn, "field 'tvTmarticleBtn'", TextView.class);
    tvTmarticleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTmarticle = Utils.findRequiredViewAsType(source, R.id.tv_tmarticle, "field 'tvTmarticle'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_analysis_btn, "field 'tvAnalysisBtn' and method 'onViewClicked'");
    target.tvAnalysisBtn = Utils.castView(view, R.id.tv_analysis_btn, "field 'tvAnalysisBtn'", TextView.class);
    tvAnalysisBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAnalysisTitle = Utils.findRequiredViewAsType(source, R.id.tv_analysis_title, "field 'tvAnalysisTitle'", TextView.class);
    target.tvAnalysisText = Utils.findRequiredViewAsType(source, R.id.tv_analysis_text, "field 'tvAnalysisText'", TextView.class);
    target.tvAnalysisVideo = Utils.findRequiredViewAsType(source, R.id.tv_analysis_video, "field 'tvAnalysisVideo'", TextView.class);
    target.ivAnalysisVideo = Utils.findRequiredViewAsType(source, R.id.iv_analysis_video, "field 'ivAnalysisVideo'", ImageView.class);
    // The previous and next buttons feed the same onViewClicked as the other six clickable views.
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'onViewClicked'");
    target.tvLast = Utils.castView(view, R.id.tv_last, "field 'tvLast'", TextView.class);
    tvLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.rcvAnswer = Utils.findRequiredViewAsType(source, R.id.rcv_answer, "field 'rcvAnswer'", RecyclerView.class);
    // Two separate ids, rcv_stu_answer and tv_stu_answer, are both required, so the layout must
    // contain each.
    target.rcvStuanswer = Utils.findRequiredViewAsType(source, R.id.rcv_stu_answer, "field 'rcvStuanswer'", RecyclerView.class);
    target.tvStuanswer = Utils.findRequiredViewAsType(source, R.id.tv_stu_answer, "field 'tvStuanswer'", TextView.class);
  }

  @Override
  public void unbind() {
    Set4DialogueDetail target = this.target;
    // A repeated unbind fails fast here instead of throwing a NullPointerException on the nulled
    // listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the target drop its view references, and any later access through them
    // gives null.
    target.ivBack = null;
    target.tvSet = null;
    target.tvTitle = null;
    target.tvMistake = null;
    target.tvTitle1 = null;
    target.tvExplain = null;
    target.tvTmContent = null;
    target.rcvOption = null;
    target.ivPlay = null;
    target.pbProgress = null;
    target.tvTime = null;
    target.tvTmarticleBtn = null;
    target.tvTmarticle = null;
    target.tvAnswer = null;
    target.tvAnalysisBtn = null;
    target.tvAnalysisTitle = null;
    target.tvAnalysisText = null;
    target.tvAnalysisVideo = null;
    target.ivAnalysisVideo = null;
    target.tvLast = null;
    target.tvNext = null;
    target.llParent = null;
    target.llBottom = null;
    target.rcvAnswer = null;
    target.rcvStuanswer = null;
    target.tvStuanswer = null;

    // The saved views are used here because target.ivBack and the rest were nulled above. Each
    // listener is detached, then the reference is released.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
    tvMistakeView.setOnClickListener(null);
    tvMistakeView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    tvTmarticleBtnView.setOnClickListener(null);
    tvTmarticleBtnView = null;
    tvAnalysisBtnView.setOnClickListener(null);
    tvAnalysisBtnView = null;
    tvLastView.setOnClickListener(null);
    tvLastView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
