/*
 * Links DowordAc's view fields to views under a root view and routes clicks on eight views to its
 * single onViewClicked(View), which must tell them apart by view id. The one-argument constructor
 * uses the window's decor view, so setContentView must run first. Each lookup throws if its id is
 * absent or its type is wrong, and the error names the field. unbind may run once; it nulls every
 * field and detaches each listener.
 */
package com.gallaria.school.StModular.wordText;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

import jaygoo.widget.wlv.WaveLineView;

public class DowordAc_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value means the bindings are already cleared.
     */
    private DowordAc target;

    /**
     * One field per clickable view, kept so unbind can remove its listener; tv_help is stored here
     * even though the activity has no field for it.
     */
    private View viewIvBack;
    private View viewWaveLineView;
    private View viewTvTmScore;
    private View viewIvTmOperation;
    private View viewIvTmNext;
    private View viewLlVideo;
    private View viewLlVoice;
    private View viewTvHelp;

    @UiThread
    public DowordAc_ViewBinding(DowordAc target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DowordAc_ViewBinding(final DowordAc target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // Debounced: a click that follows another debounced click too closely is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTmSum = Utils.findRequiredViewAsType(source, R.id.tv_tm_sum, "field 'tvTmSum'", TextView.class);
        target.ivTmPic = Utils.findRequiredViewAsType(source, R.id.iv_tm_pic, "field 'ivTmPic'", ImageView.class);
        target.tvTmTitle = Utils.findRequiredViewAsType(source, R.id.tv_tm_title, "field 'tvTmTitle'", TextView.class);
        target.tvTmPronunciation = Utils.findRequiredViewAsType(source, R.id.tv_tm_pronunciation, "field 'tvTmPronunciation'", TextView.class);
        target.tvTmType = Utils.findRequiredViewAsType(source, R.id.tv_tm_type, "field 'tvTmType'", TextView.class);
        // The WaveLineView from the wlv library is clickable as well, so taps on the waveform
        // reach onViewClicked just like the buttons do.
        view = Utils.findRequiredView(source, R.id.waveLineView, "field 'waveLineView' and method 'onViewClicked'");
        target.waveLineView = Utils.castView(view, R.id.waveLineView, "field 'waveLineView'", WaveLineView.class);
        viewWaveLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The score text is a tap target as well as a display.
        view = Utils.findRequiredView(source, R.id.tv_tm_score, "field 'tvTmScore' and method 'onViewClicked'");
        target.tvTmScore = Utils.castView(view, R.id.tv_tm_score, "field 'tvTmScore'", TextView.class);
        viewTvTmScore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Field names do not always follow the id. For example, iv_tm_myvoice maps to ivtmMyvoice.
        // If a layout id is renamed, the matching lookup here must change too.
        target.ivtmMyvoice = Utils.findRequiredViewAsType(source, R.id.iv_tm_myvoice, "field 'ivtmMyvoice'", ImageView.class);
        target.tvTmScoremsg = Utils.findRequiredViewAsType(source, R.id.tv_tm_score_msg, "field 'tvTmScoremsg'", TextView.class);
        // Operation and next are image views that act as buttons; both share the one click
        // handler.
        view = Utils.findRequiredView(source, R.id.iv_tm_operation, "field 'ivTmOperation' and method 'onViewClicked'");
        target.ivTmOperation = Utils.castView(view, R.id.iv_tm_operation, "field 'ivTmOperation'", ImageView.class);
        viewIvTmOperation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_tm_next, "field 'ivTmNext' and method 'onViewClicked'");
        target.ivTmNext = Utils.castView(view, R.id.iv_tm_next, "field 'ivTmNext'", ImageView.class);
        viewIvTmNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The toast score views are only looked up here; nothing in this class makes them
        // clickable.
        target.ivToastScore = Utils.findRequiredViewAsType(source, R.id.iv_toast_score, "field 'ivToastScore'", ImageView.class);
        target.tvToastScore = Utils.findRequiredViewAsType(source, R.id.tv_toast_score, "field 'tvToastScore'", TextView.class);
        target.flToastScore = Utils.findRequiredViewAsType(source, R.id.fl_toast_score, "field 'flToastScore'", FrameLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.tvSound = Utils.findRequiredViewAsType(source, R.id.tv_sound, "field 'tvSound'", TextView.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
        target.tvYinbiao = Utils.findRequiredViewAsType(source, R.id.tv_yinbiao, "field 'tvYinbiao'", TextView.class);
        // The video and voice rows are whole LinearLayouts that act as buttons, so a tap anywhere
        // in a row counts.
        view = Utils.findRequiredView(source, R.id.ll_video, "field 'llVideo' and method 'onViewClicked'");
        target.llVideo = Utils.castView(view, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
        viewLlVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_voice, "field 'llVoice' and method 'onViewClicked'");
        target.llVoice = Utils.castView(view, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
        viewLlVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The video frame, tab views and card are display-only bindings with no listener.
        target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
        target.rlTab0 = Utils.findRequiredViewAsType(source, R.id.rl_tab0, "field 'rlTab0'", RelativeLayout.class);
        target.llTab0 = Utils.findRequiredViewAsType(source, R.id.ll_tab0, "field 'llTab0'", LinearLayout.class);
        target.cdVideo = Utils.findRequiredViewAsType(source, R.id.cd_video, "field 'cdVideo'", CardView.class);
        // tv_help is bound only for its click. No target field is set, so the activity reaches
        // this view only through the View passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
        viewTvHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DowordAc target = this.target;
        // A second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field means the activity keeps no view references after unbind.
        target.ivBack = null;
        target.tvTmSum = null;
        target.ivTmPic = null;
        target.tvTmTitle = null;
        target.tvTmPronunciation = null;
        target.tvTmType = null;
        target.waveLineView = null;
        target.tvTmScore = null;
        target.ivtmMyvoice = null;
        target.tvTmScoremsg = null;
        target.ivTmOperation = null;
        target.ivTmNext = null;
        target.ivToastScore = null;
        target.tvToastScore = null;
        target.flToastScore = null;
        target.llBottom = null;
        target.tvSound = null;
        target.pbProgress = null;
        target.tvYinbiao = null;
        target.llVideo = null;
        target.llVoice = null;
        target.flVideo = null;
        target.rlTab0 = null;
        target.llTab0 = null;
        target.cdVideo = null;

        // Each stored clickable view drops its listener, which would otherwise hold the activity
        // through its anonymous class; viewTvHelp is cleared here even though the activity has no
        // field for it.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewWaveLineView.setOnClickListener(null);
        viewWaveLineView = null;
        viewTvTmScore.setOnClickListener(null);
        viewTvTmScore = null;
        viewIvTmOperation.setOnClickListener(null);
        viewIvTmOperation = null;
        viewIvTmNext.setOnClickListener(null);
        viewIvTmNext = null;
        viewLlVideo.setOnClickListener(null);
        viewLlVideo = null;
        viewLlVoice.setOnClickListener(null);
        viewLlVoice = null;
        viewTvHelp.setOnClickListener(null);
        viewTvHelp = null;
    }
}
