/*
 * Shows the graded result of one listening exercise: onCreate binds the views, reads the VIP flag
 * and calls loadDetail, whose response fills the scores, the article and question text, the
 * duration, the analysis text and the reference-answer list. Every audio clip (article, question,
 * reference answers, the student's recording) plays through the one shared MediaPlayer via
 * playMp3. A 200 ms Timer copies the article position into progress and the progress bar. Because
 * of that, starting any other clip stops the article's timer, and the next article play resumes
 * from the saved progress. The analysis video plays in a separate popup player. onDestroy cancels
 * the timer before releasing the player.
 */
package com.gallaria.school.StModular.guangDong;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.utils.JZMediaIjkplayer;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanInfoTmDel;
import com.gallaria.school.R;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class DoinfoResultDelAc extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_score0)
    TextView tvScore0;
    @BindView(R.id.tv_score1)
    TextView tvScore1;
    @BindView(R.id.tv_score2)
    TextView tvScore2;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_hind_btn)
    TextView tvHindBtn;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_qa)
    TextView tvQa;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    /**
     * Built only after the detail arrives, from the response's reference answers.
     */
    private RechargeListAd hwAdapter;
    @BindView(R.id.tv_analysis_btn)
    TextView tvAnalysisBtn;
    @BindView(R.id.tv_analysis_text)
    TextView tvAnalysisText;
    @BindView(R.id.ll_analysis)
    LinearLayout llAnalysis;
    @BindView(R.id.iv_myvideo)
    ImageView ivMyvideo;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_unit0)
    TextView tvUnit0;
    @BindView(R.id.tv_unit1)
    TextView tvUnit1;
    @BindView(R.id.tv_unit2)
    TextView tvUnit2;
    @BindView(R.id.tv_analysis_video)
    TextView tvanalysisVideo;
    @BindView(R.id.iv_analysis_video)
    ImageView ivanalysisVideo;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    /**
     * Stays null until loadDetail succeeds, which is why onViewClicked ignores most taps before
     * then.
     */
    private BeanInfoTmDel mData;
    private boolean textShown = false;
    private boolean analysisShown = false;
    /**
     * True while the article clip is meant to be playing; drives the article play and pause icon.
     */
    private boolean isPlay = false;
    private Timer timer;
    /**
     * Last article position in milliseconds, written by the timer ticks and read by playMp3 as the
     * resume point. It is reset to 0 only when the article reaches its end.
     */
    private int progress = 0;
    private boolean isVip = false;
    /**
     * Play state of the student's own recording, tracked apart from isPlay.
     */
    private boolean isStuVideo = false;
    /**
     * A single player for every clip, so starting one clip cuts off whatever was playing.
     */
    final MediaPlayer mp = new MediaPlayer();
    private CommonPopupWindow mp4Pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_do_info_result_del);
        ButterKnife.bind(this);
        setstatusbarColor(Color.parseColor("#FFAF36"));
        // Falls back to true when the flag was never stored, so full scores and the analysis are
        // shown by default.
        isVip = (boolean) SPUtils.getParam(getApplicationContext(), "isvip", true);
        loadDetail();
    }

    /**
     * 获取详情
     */
    private void loadDetail() {
        // Builds a GET request from the "recordid" and "orderid" intent extras; nothing is filled
        // in unless the response's result flag is true.
        http.get()
                .url(Api.GetSubjectResult(getIntent().getStringExtra("recordid"), getIntent().getStringExtra("orderid")))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("信息获取详情", response.toString());
                        mData = JsonUtils.toBean(response.toString(), BeanInfoTmDel.class);
                        if (mData.isResult()) {
                            // The score string holds comma-separated values, and indexes 0 to 3
                            // are read, so at least four parts are expected. For example,
                            // "85,90,70,55" gives a total of 85 and three part scores.
                            String[] score = mData.getScore().split(",");
                            if (isVip) {
                                tvScore.setText(score[0]);
                                tvScore0.setText(score[1]);
                                tvScore1.setText(score[2]);
                                tvScore2.setText(score[3]);
                            } else {
                                tvScore.setText(getVipScore(Integer.parseInt(score[0]), null));
                                tvScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                                tvUnit.setVisibility(View.GONE);

                                tvScore0.setText(getVipScore(Integer.parseInt(score[1]), tvScore0));
                                tvUnit0.setVisibility(View.GONE);

                                tvScore1.setText(getVipScore(Integer.parseInt(score[2]), tvScore1));
                                tvUnit1.setVisibility(View.GONE);

                                tvScore2.setText(getVipScore(Integer.parseInt(score[3]), tvScore2));
                                tvUnit2.setVisibility(View.GONE);
                            }

                            tvContent.setText(mData.getArticle());
                            Drawable drawable = getResources().getDrawable(R.mipmap.common_btn_audio_green);
                            // Draws the icon in a 32-by-32 box shifted up by half its height, so
                            // it sits centred on the text line.
                            drawable.setBounds(0, -16, 32, 16);
                            ImageSpan span = new ImageSpan(drawable);
                            // A space is appended and then covered by the audio icon. For the
                            // question "Q1", the content is "Q1 ", length is 3, and the span
                            // covers index 2 to 3, which is only the space.
                            int length = (mData.getQuestion() + " ").length();
                            String content = mData.getQuestion() + " ";
                            SpannableString spannableString = new SpannableString(content);
                            spannableString.setSpan(span, length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tvQa.setText(spannableString.subSequence(0, length));
                            // The duration arrives in seconds, and getTime expects milliseconds.
                            tvTime.setText(getTime(Integer.parseInt(mData.getTimelong()) * 1000));
                            tvAnalysisText.setText(mData.getAnalysisword());
                            rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            hwAdapter = new RechargeListAd(R.layout.item_information_qa_answer, mData.getReferences(), getApplicationContext());
                            rcvList.setAdapter(hwAdapter);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.iv_play, R.id.tv_hind_btn, R.id.tv_qa, R.id.iv_analysis_video, R.id.tv_analysis_btn, R.id.iv_myvideo})
    public void onViewClicked(View view) {
        // Until the detail has loaded, only back and the two toggles have something to act on.
        if (mData == null && view.getId() != R.id.iv_back && view.getId() != R.id.tv_hind_btn
                && view.getId() != R.id.tv_analysis_btn) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_analysis_video:
                playMp4(mData.getAnalysisvideo());
                break;
            case R.id.iv_myvideo:
                if (isStuVideo) {
                    isStuVideo = false;
                    ivMyvideo.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop_green));
                    // Pausing leaves the article's timer and progress untouched.
                    mp.pause();
                } else {
                    isStuVideo = true;
                    ivMyvideo.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play_green));
                    // Stops the article's progress polling, because the shared player is about to
                    // switch to the student's recording.
                    if (timer != null) {
                        timer.cancel();
                    }
                    playMp3(mData.getStuvoice(), false);
                }
                break;
            case R.id.iv_play:
                if (isPlay) {
                    isPlay = false;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop_green));
                    mp.pause();
                    // Each play starts a new progress timer, so the current one stops here.
                    timer.cancel();
                } else {
                    isPlay = true;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play_green));
                    playMp3(mData.getArticlevoice(), true);
                    // Polls every 200 ms from the start, on the UI thread, so the bar follows the
                    // player while it plays.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A tick posted just before onDestroy runs after it, when
                                    // the player is already released.
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    // Saves the position so that a later play of the article
                                    // resumes from here.
                                    progress = mp.getCurrentPosition();
                                    pbProgress.setProgress(mp.getCurrentPosition());
                                }
                            });
                        }
                    }, 0, 200);
                }
                break;
            case R.id.tv_hind_btn:
                if (textShown) {
                    textShown = false;
                    tvHindBtn.setText("显示听力原文");
                    tvContent.setVisibility(View.GONE);
                } else {
                    textShown = true;
                    tvHindBtn.setText("隐藏听力原文");
                    tvContent.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_qa:
                playMp3(mData.getQuevoice(), false);
                break;
            case R.id.tv_analysis_btn:
                if (analysisShown) {
                    analysisShown = false;
                    tvAnalysisBtn.setText("显示解析");
                    llAnalysis.setVisibility(View.GONE);
                } else {
                    // Non-VIP users can close the analysis but never open it.
                    if (isVip) {
                        analysisShown = true;
                        tvAnalysisBtn.setText("隐藏解析");
                        llAnalysis.setVisibility(View.VISIBLE);
                        // With no analysis video URL, the video label and its button are hidden.
                        if (mData == null || TextUtils.isEmpty(mData.getAnalysisvideo())) {
                            tvanalysisVideo.setVisibility(View.GONE);
                            ivanalysisVideo.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "购买套餐后可查看！");
                    }

                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        mp.release();
        super.onDestroy();
    }

    /**
     * Switches the shared player to url and starts it once it is prepared. isMain marks the
     * article clip, which sets the progress bar range and seeks to the saved position; other clips
     * start from 0.
     */
    private void playMp3(String url, final boolean isMain) {
        mp.reset();
        // The article goes on from where it was paused. The timer's ticks read 0 from the player
        // until it is ready, so the place is kept here.
        final int from = progress;
        try {
            mp.setDataSource(url);
            // Preparing runs in the background, so a slow download does not hold up the screen.
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    if (isMain) {
                        pbProgress.setMax(player.getDuration());
                        player.seekTo(from);
                    }
                    player.start();
                }
            });
            mp.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A non-article clip stops the article's polling and resets its button. progress keeps its
        // last value, so the article later resumes there.
        if (!isMain & timer != null) {
            timer.cancel();
            isPlay = false;
            ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop_green));
        }

        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.e("stop", "stop" + mp.getCurrentPosition() + "||" + mp.getDuration());
                // Within one second of the end counts as finished. With a duration of 60000 and a
                // position of 59500, 60500 is at least 60000, so the bar fills and progress
                // returns to 0. Otherwise the saved position is kept.
                if (mp.getCurrentPosition() + 1000 >= mp.getDuration()) {
                    if (isMain) {
                        isPlay = false;
                        ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop_green));
                        pbProgress.setProgress(mp.getDuration());
                        timer.cancel();
                        progress = 0;
                    }
                }
            }
        });
    }


    /**
     * Lists the reference answers, each followed by an audio icon. Tapping a row plays that
     * answer's voice through the activity's shared player, which also stops the article if it is
     * playing.
     */
    public class RechargeListAd extends BaseQuickAdapter<BeanInfoTmDel.References, BaseViewHolder> {

        private Context context;

        public RechargeListAd(int layoutResId, List<BeanInfoTmDel.References> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, final BeanInfoTmDel.References item) {
            Drawable drawable = getResources().getDrawable(R.mipmap.common_btn_audio_green);
            // Uses a 40-by-40 icon, centred vertically like the question icon.
            drawable.setBounds(0, -20, 40, 20);
            ImageSpan span = new ImageSpan(drawable);
            int length = (item.getReferanswer() + " ").length();
            String content = item.getReferanswer() + " ";
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(span, length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_answer, spannableString.subSequence(0, length));
            ((TextView) helper.getView(R.id.tv_answer)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playMp3(item.getRefervoice(), false);
                }
            });
        }
    }

    private void playMp4(String url) {
        // Measures the inflated layout first, so its measured height can size the popup: full
        // width, that height, centred, with the background dimmed to half.
        View contentView = LayoutInflater.from(DoinfoResultDelAc.this).inflate(R.layout.pop_mp4, null);
        JzvdStd jzVideo = contentView.findViewById(R.id.videoplayer);
        jzVideo.setUp(url, "", 0, JZMediaIjkplayer.class);
        CommonUtil.measureWidthAndHeight(contentView);
        mp4Pop = new CommonPopupWindow.Builder(this)
                .setView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, contentView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        mp4Pop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        mp4Pop.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mp4Pop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        // Closing the popup releases all video players and drops the popup reference.
        mp4Pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                JzvdStd.releaseAllVideos();
                mp4Pop = null;
            }
        });
    }

    //分和秒换算
    private String getTime(int time) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(time);
    }

    /**
     * Returns the fail word for scores below 60 and the pass word otherwise; 59 fails and 60
     * passes. A non-null tv is also set to 14sp and given the colour for that band.
     */
    private String getVipScore(int score, TextView tv) {
        String vipScore = "";
        if (tv != null) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        if (score < 60) {
            if (tv != null) {
                tv.setTextColor(getResources().getColor(R.color.color_0));
            }
            vipScore = "不及格";
        } else {
            if (tv != null) {
                tv.setTextColor(getResources().getColor(R.color.color_100));
            }

            vipScore = "及格";
        }
        return vipScore;
    }

}
