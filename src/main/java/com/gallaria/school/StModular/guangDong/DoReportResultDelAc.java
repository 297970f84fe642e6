/*
 * Shows the result of one graded attempt. The detail is fetched with the intent's recordid and
 * orderid. The response fills the score views, article text, rich-text analysis, picture views and
 * a list of reference answers. Taps toggle the article text and the analysis, and play the article
 * audio with a progress bar. They also play the student recording or a reference answer, and open
 * pictures and the analysis video in popups. One MediaPlayer, the progress Timer and the progress
 * and isPlay fields are shared by every audio path. Starting any clip resets the player, which
 * stops the one before it.
 */
package com.gallaria.school.StModular.guangDong;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.chrisbanes.photoview.PhotoView;
import com.gallaria.utils.JZMediaIjkplayer;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanReportDel;
import com.gallaria.school.R;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.HtmlUtils;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zzhoujay.richtext.RichText;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class DoReportResultDelAc extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.rcv_answer)
    RecyclerView rcvAnswer;
    @BindView(R.id.tv_hind_btn)
    TextView tvHindBtn;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_my_play)
    LinearLayout llMyPlay;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.ll_analysis)
    LinearLayout llAnalysis;
    @BindView(R.id.tv_analysis_btn)
    TextView tvAnalysisBtn;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_unit0)
    TextView tvUnit0;
    @BindView(R.id.tv_score0)
    TextView tvScore0;
    @BindView(R.id.tv_unit1)
    TextView tvUnit1;
    @BindView(R.id.tv_score1)
    TextView tvScore1;
    @BindView(R.id.tv_unit2)
    TextView tvUnit2;
    @BindView(R.id.tv_score2)
    TextView tvScore2;
    @BindView(R.id.tv_analysis_text)
    TextView tvAnalysisText;
    @BindView(R.id.tv_analysis_video)
    TextView tvAnalysisVideo;
    // 解析播放按钮
    @BindView(R.id.iv_analysis_video)
    ImageView ivAnalysisVideo;
    @BindView(R.id.tv_analysis_pic1)
    TextView tvAnalysisPic1;
    // 解析图片1
    @BindView(R.id.iv_analysis_pic1)
    ImageView ivAnalysisPic1;
    @BindView(R.id.tv_analysis_pic2)
    TextView tvAnalysisPic2;
    // 解析图片2
    @BindView(R.id.iv_analysis_pic2)
    ImageView ivAnalysisPic2;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    /**
     * Stays null until a successful response arrives, and onViewClicked ignores most taps while it
     * is null.
     */
    private BeanReportDel mData;
    private RechargeListAd hwAdapter;
    /**
     * Last position of the article audio in milliseconds. Each timer tick writes it, playMp3 reads
     * it to resume there, and it goes back to 0 when the article plays to its end.
     */
    private int progress = 0;
    /**
     * True while the article play button shows the playing state. It is cleared on pause, on
     * completion and when a student or reference clip starts.
     */
    private boolean isPlay = false;
    private boolean isShowText = false;
    private boolean isShowAna = false;
    /**
     * A new Timer is made for each article play. It is cancelled on pause, when another clip
     * starts, on completion and in onDestroy, and is null before the first play.
     */
    private Timer timer;
    /**
     * One player serves the article, the student recording and every reference answer, so only one
     * of them can sound at a time. It is released in onDestroy.
     */
    final MediaPlayer mp = new MediaPlayer();
    /**
     * Decides whether numeric scores are shown and whether the analysis may be opened.
     */
    private boolean isVip = false;
    private CommonPopupWindow mp4Pop;   // 视频弹出框
    private CommonPopupWindow photoPop;   // 图片弹出框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_do_report_result_del);
        ButterKnife.bind(this);
        setstatusbarColor(Color.parseColor("#FFAF36"));
        RichText.initCacheDir(getApplicationContext());
        // When the preference was never stored, the default of true makes the user count as VIP.
        isVip = (boolean) SPUtils.getParam(getApplicationContext(), "isvip", true);
        loadDetail();
    }

    private void loadDetail() {
        // The same URL is built twice from the intent extras. The request is tagged with this
        // activity.
        Log.e("url", Api.GetSubjectResult(getIntent().getStringExtra("recordid"), getIntent().getStringExtra("orderid")));
        http.get()
                .url(Api.GetSubjectResult(getIntent().getStringExtra("recordid"), getIntent().getStringExtra("orderid")))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("信息获取详情", response.toString());
                        // The response is mapped onto BeanReportDel, and nothing is filled in when
                        // its result flag is false.
                        mData = JsonUtils.toBean(response.toString(), BeanReportDel.class);
                        if (mData.isResult()) {
                            // The score string must hold at least four comma-separated integers:
                            // the overall score and then three part scores. For example,
                            // "85,90,80,72" puts 85 in tvScore and 90, 80 and 72 in tvScore0,
                            // tvScore1 and tvScore2.
                            String[] ss = mData.getScore().split(",");
                            if (isVip) {
                                tvScore.setText(ss[0]);
                                tvScore0.setText(ss[1]);
                                tvScore1.setText(ss[2]);
                                tvScore2.setText(ss[3]);
                            } else {
                                // Non-VIP users see only a pass or fail label, such as "不及格" for
                                // an overall 55. The overall view gets a null view in getVipScore,
                                // so its 32sp size is set here instead of 16sp. The unit labels
                                // are hidden because no number is shown.
                                tvScore.setText(getVipScore(Integer.parseInt(ss[0]), null));
                                tvScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                                tvUnit.setVisibility(View.GONE);
                                tvUnit0.setVisibility(View.GONE);
                                tvUnit1.setVisibility(View.GONE);
                                tvUnit2.setVisibility(View.GONE);
                                tvScore0.setText(getVipScore(Integer.parseInt(ss[1]), tvScore0));
                                tvScore1.setText(getVipScore(Integer.parseInt(ss[2]), tvScore1));
                                tvScore2.setText(getVipScore(Integer.parseInt(ss[3]), tvScore2));
                            }
                            Glide.with(DoReportResultDelAc.this).load(mData.getInfopic()).into(ivPic);
                            tvText.setText(mData.getArticle());
                            // The analysis HTML goes through HtmlUtils.delPsign and is rendered by
                            // RichText, whose cache directory was set up in onCreate.
                            RichText.from(HtmlUtils.delPsign(mData.getAnalysisword())).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(tvAnalysisText);
                            rcvAnswer.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            // Each reference answer becomes one row of RechargeListAd, and tapping
                            // a row plays that answer's audio.
                            hwAdapter = new RechargeListAd(R.layout.item_information_qa_answer, mData.getReferences(), getApplicationContext());
                            rcvAnswer.setAdapter(hwAdapter);
                            // An empty analysis video hides the video label and play button. The
                            // analysis toggle repeats this check because it can run before the
                            // data is loaded.
                            if (mData.getAnalysisvideo().equals("")) {
                                ivAnalysisVideo.setVisibility(View.GONE);
                                tvAnalysisVideo.setVisibility(View.GONE);
                            }
                            // The info text and the two analysis pictures are made visible only
                            // when the response carries them.
                            if (!TextUtils.isEmpty(mData.getInfotext())) {
                                tvInfo.setVisibility(View.VISIBLE);
                                tvInfo.setText(mData.getInfotext());
                            }

                            if (!TextUtils.isEmpty(mData.getPicture1())) {
                                Glide.with(DoReportResultDelAc.this).load(mData.getPicture1()).into(ivAnalysisPic1);
                                ivAnalysisPic1.setVisibility(View.VISIBLE);
                                tvAnalysisPic1.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(mData.getPicture2())) {
                                Glide.with(DoReportResultDelAc.this).load(mData.getPicture2()).into(ivAnalysisPic2);
                                ivAnalysisPic2.setVisibility(View.VISIBLE);
                                tvAnalysisPic2.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // On failure only a toast is shown. mData stays null, so every guarded tap
                        // stays a no-op.
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_hind_btn, R.id.iv_play, R.id.ll_my_play, R.id.tv_analysis_btn, R.id.iv_analysis_video, R.id.iv_analysis_pic1, R.id.iv_analysis_pic2, R.id.iv_pic})
    public void onViewClicked(View view) {
        // Until the detail has loaded, only back and the two toggles have something to act on.
        if (mData == null && view.getId() != R.id.iv_back && view.getId() != R.id.tv_hind_btn
                && view.getId() != R.id.tv_analysis_btn) {
            return;
        }
        // Only tv_hind_btn and tv_analysis_btn can reach this switch with mData still null, and
        // neither dereferences it on that path.
        switch (view.getId()) {
            case R.id.iv_analysis_pic1:  // 查看解析图片1
                PhotoPop(mData.getPicture1());
                break;
            case R.id.iv_analysis_pic2:  // 查看解析图片2
                PhotoPop(mData.getPicture2());
                break;
            case R.id.iv_pic:  // 查看大图
                PhotoPop(mData.getInfopic());
                break;
            case R.id.iv_analysis_video:  //  播放解析视频
                playMp4(mData.getAnalysisvideo());
                break;
            case R.id.iv_back: // 返回
                onBackPressed();
                break;
            case R.id.tv_hind_btn:  // 显示/隐藏听力原文
                // Flips the article text between shown and hidden and sets the button label to the
                // opposite action.
                if (isShowText) {
                    isShowText = false;
                    tvText.setVisibility(View.GONE);
                    tvHindBtn.setText("显示听力原文");
                } else {
                    isShowText = true;
                    tvText.setVisibility(View.VISIBLE);
                    tvHindBtn.setText("隐藏听力原文");
                }
                break;
            case R.id.ll_my_play:  // 播放学生录音
                playMp3(mData.getStuvoice(), false);
                break;
            case R.id.tv_analysis_btn: // 显示解析
                // Anyone may hide the analysis, but only VIP users may open it. A non-VIP tap
                // shows a toast and leaves isShowAna false.
                if (isShowAna) {
                    isShowAna = false;
                    llAnalysis.setVisibility(View.GONE);
                    tvAnalysisBtn.setText("显示解析");
                } else {
                    if (isVip) {
                        isShowAna = true;
                        llAnalysis.setVisibility(View.VISIBLE);
                        tvAnalysisBtn.setText("隐藏解析");
                        if (mData == null || TextUtils.isEmpty(mData.getAnalysisvideo())) {
                            tvAnalysisVideo.setVisibility(View.GONE);
                            ivAnalysisVideo.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "购买套餐后可查看！");
                    }
                }
                break;
            case R.id.iv_play:
                // Pausing keeps progress as the last tick wrote it, so the next tap resumes from
                // there.
                if (isPlay) {
                    isPlay = false;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop_green));
                    mp.pause();
                    // Each play starts a new progress timer, so the current one stops here.
                    timer.cancel();
                } else {
                    isPlay = true;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play_green));
                    // With isMain true, playMp3 resumes from progress and sets the bar maximum
                    // once the audio is prepared.
                    playMp3(mData.getArticlevoice(), true);
                    // 更新播放条
                    timer = new Timer();
                    // The task runs on the timer thread every 200 ms with no initial delay, so the
                    // UI update is posted with runOnUiThread. After three seconds of playback, a
                    // tick sets progress and the bar to about 3000 out of the duration.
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
                                    progress = mp.getCurrentPosition();
                                    pbProgress.setProgress(mp.getCurrentPosition());
                                }
                            });
                        }
                    }, 0, 200);
                }
                break;
        }
    }

    /**
     * A new full-screen popup is built on each call. Tapping the image dismisses it, and
     * dismissing clears photoPop.
     */
    private void PhotoPop(String path) {
        View contentViewPic = LayoutInflater.from(this).inflate(R.layout.pop_report_pic, null);
        PhotoView photoView = (PhotoView) contentViewPic.findViewById(R.id.pv_image);
        Glide.with(this)
                .load(path)
                .into(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refers to the popup created below in this call, which exists by the time the
                // image can be tapped.
                photoPop.dismiss();
            }
        });
        CommonUtil.measureWidthAndHeight(contentViewPic);
        // Background level 0.5 and the AnimUp style match the video popup.
        photoPop = new CommonPopupWindow.Builder(this)
                .setView(contentViewPic)
                .setWidthAndHeight(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        // 设置显示位置
        photoPop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        photoPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Centred over llParent, the root layout of the screen.
        photoPop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        photoPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                photoPop = null;
            }
        });
    }

    /**
     * Shows the analysis video in a full-width popup whose height comes from the inflated layout's
     * getMeasuredHeight after the measureWidthAndHeight call.
     */
    private void playMp4(String path) {
        View contentViewMp4 = LayoutInflater.from(this).inflate(R.layout.pop_mp4, null);
        JzvdStd jzVideo = (JzvdStd) contentViewMp4.findViewById(R.id.videoplayer);
        // The video is set up with no title and is played through the JZMediaIjkplayer engine
        // class.
        jzVideo.setUp(path, "", 0, JZMediaIjkplayer.class);
        CommonUtil.measureWidthAndHeight(contentViewMp4);
        mp4Pop = new CommonPopupWindow.Builder(this)
                .setView(contentViewMp4)
                .setWidthAndHeight(LinearLayout.LayoutParams.MATCH_PARENT,
                        contentViewMp4.getMeasuredHeight()
                )
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        // 设置显示位置
        mp4Pop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        mp4Pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mp4Pop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        mp4Pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing the popup releases every Jzvd player, so the video stops with it.
                JzvdStd.releaseAllVideos();
                mp4Pop = null;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The timer is null when the article was never played.
        if (timer != null) {
            timer.cancel();
        }
        // Releasing here ends all audio. A timer tick posted before this call meets isDestroyed
        // and returns without touching the player.
        mp.release();
        super.onDestroy();
    }

    // 播放音频
    private void playMp3(String path, final boolean isMain) {
        // reset returns the shared player to idle and stops whatever clip was sounding, which lets
        // setDataSource be called again.
        mp.reset();
        // The article goes on from where it was paused. The timer's ticks read 0 from the player
        // until it is ready, so the place is kept here.
        final int from = progress;
        try {
            mp.setDataSource(path);
            // Preparing runs in the background, so a slow download does not hold up the screen.
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Only the article sets the bar maximum and seeks to the saved place. The
                    // student and reference clips start from 0.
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
        // Starting a student or reference clip has already stopped the article through reset. The
        // article timer is therefore cancelled and its button goes back to the stopped icon.
        // progress keeps its value, so the article later resumes where it was cut off.
        if (!isMain & timer != null) {
            timer.cancel();
            isPlay = false;
            ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop_green));
        }
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.e("stop", "stop" + mp.getCurrentPosition() + "||" + mp.getDuration());
                // Playback counts as finished only within 1000 ms of the duration. With a duration
                // of 60000 and a position of 59500, the sum of 60500 is at least 60000, so the bar
                // fills, the timer stops and progress becomes 0 so the next play starts at the
                // beginning.
                if ((mp.getCurrentPosition() + 1000 >= mp.getDuration())) {
                    // Only the article has a button, a bar and a timer to reset. The other clips
                    // just stop.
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
     * 回答的适配器
     */
    public class RechargeListAd extends BaseQuickAdapter<BeanReportDel.References, BaseViewHolder> {

        private Context context;

        public RechargeListAd(int layoutResId, List<BeanReportDel.References> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        /**
         * Appends one space to the answer and lays the audio icon over that last character. For
         * "Hello", the string "Hello " has length 6 and the span covers index 5 to 6. The bounds
         * 0, -20, 40, 20 give a 40 by 40 icon shifted up by half its height.
         */
        @Override
        protected void convert(BaseViewHolder helper, final BeanReportDel.References item) {
            Drawable drawable = getResources().getDrawable(R.mipmap.common_btn_audio_green);
            drawable.setBounds(0, -20, 40, 20);
            ImageSpan imageSpan = new ImageSpan(drawable);
            String a = item.getReferanswer() + " ";
            int pos = a.length();
            SpannableString spannableString = new SpannableString(a);
            spannableString.setSpan(imageSpan, pos - 1, pos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // subSequence(0, pos) covers the whole spanned string, so the icon span is kept.
            helper.setText(R.id.tv_answer, spannableString.subSequence(0, pos));
            TextView tv = helper.getView(R.id.tv_answer);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plays the answer through the shared player as a non-article clip, which also
                    // stops the article and its timer.
                    playMp3(item.getRefervoice(), false);
                }
            });
        }
    }


    /**
     * Maps a score to a pass or fail label with a threshold of 60: 59 gives "不及格" in color_0 and
     * 60 gives "及格" in color_100. A non-null view also gets 16sp text and that colour, and with
     * null only the label is returned.
     */
    private String getVipScore(int score, TextView tv) {
        String s;
        if (tv != null) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        if (score < 60) {
            if (tv != null) {
                tv.setTextColor(getResources().getColor(R.color.color_0));
            }
            s = "不及格";
        } else {
            if (tv != null) {
                tv.setTextColor(getResources().getColor(R.color.color_100));
            }
            s = "及格";
        }
        return s;
    }
}
