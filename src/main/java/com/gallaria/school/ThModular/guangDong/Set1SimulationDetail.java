/*
 * Shows one simulation item fetched by the "id" intent extra: its texts fill the views and its
 * audio URL is prepared in a single reused MediaPlayer. The play button toggles that player, while
 * a Timer polling every 200 ms moves the progress bar and the completion listener resets the icon,
 * timer and flag. The analysis button shows or hides the answer views, plus a video entry that
 * opens a popup player when the item has a video URL. The error-list and set buttons run a
 * circular reveal before starting another screen. mData arrives asynchronously, so handlers that
 * read it check it first; mp, timer and isPlay are shared by the click handler, the completion
 * listener and onDestroy.
 */
package com.gallaria.school.ThModular.guangDong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.gallaria.utils.JZMediaIjkplayer;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanSimulation;
import com.gallaria.school.R;
import com.gallaria.school.ThModular.SetMistakeAc;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

public class Set1SimulationDetail extends BaseActivity {

    /**
     * Filled by Set1SimulationDetail_ViewBinding when ButterKnife.bind runs in onCreate, and set
     * back to null by its unbind.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_ttile)
    TextView tvTitle;
    @BindView(R.id.tv_mistake)
    TextView tvMistake;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_translate)
    TextView tvTranslate;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.tv_answer_btn)
    TextView tvAnswerBtn;
    @BindView(R.id.tv_answer_top)
    TextView tvAnswerTop;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_analysis_video)
    TextView tvanalysisVideo;
    @BindView(R.id.iv_analysis_video)
    ImageView ivanalysisVideo;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    /**
     * Stays null until the first response is parsed; readers check it and isResult() before
     * calling getData().get(0).
     */
    private BeanSimulation mData;
    /**
     * Non-null only while the video popup is open; its dismiss listener clears it.
     */
    private CommonPopupWindow mp4Pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_simulation_detail);
        // Must follow setContentView, because the binding looks views up in the window's decor
        // view.
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));

        // Started only after binding, because the response callback writes straight into the bound
        // views.
        loadDetail();
    }

    private void loadDetail() {
        Log.e("url", Api.gettabledata(getIntent().getStringExtra("id")));
        http.get()
                .url(Api.gettabledata(getIntent().getStringExtra("id")))
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("题目详情", response.toString());
                        // The whole response is parsed into BeanSimulation, and only the first
                        // entry of its data list is shown.
                        mData = JsonUtils.toBean(response.toString(), BeanSimulation.class);
                        if (mData.isResult()) {
                            tvTitle.setText(mData.getData().get(0).getTitle());
                            tvExplain.setText("\t\t" + mData.getData().get(0).getDescription());
                            tvContent.setText("\t\t" + mData.getData().get(0).getArticle());
                            tvTranslate.setText("\t\t" + mData.getData().get(0).getTranslation());
                            tvAnswer.setText("\t\t" + mData.getData().get(0).getAnswerSkills());
                            // This is a fallback label; playMp3 replaces it with the formatted
                            // audio length when the player reports a positive duration.
                            tvTime.setText("" + mData.getData().get(0).getArtTimeLong());
                            playMp3(mData.getData().get(0).getArticleVoice());
                        } else {
                            // A response whose result flag is false shows the server's message
                            // instead of the item.
                            ToastUtil.showToast(getApplicationContext(), mData.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * One player serves the whole screen: reset before each new source and released only in
     * onDestroy.
     */
    final MediaPlayer mp = new MediaPlayer();

    /**
     * True between a play click and the next pause click or completion; it chooses the branch of
     * the play button.
     */
    private boolean isPlay = false;

    private void playMp3(String data) {
        // reset() returns the player to its idle state so a new data source can be set even if one
        // was loaded before.
        mp.reset();
        try {
            mp.setDataSource(data);
            // prepare() blocks until the source is ready; an IOException is only printed, and the
            // duration check below decides whether the audio UI is set up.
            mp.prepare();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // With no positive duration, the time label keeps its fallback text and no completion
        // listener is set.
        if (mp.getDuration() > 0) {
            tvTime.setText(getTime(mp.getDuration()));
            // The bar's maximum is the duration in milliseconds, matching the positions the timer
            // writes into it.
            pbProgress.setMax(mp.getDuration());

            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Log.e("tag", "播放完毕");
                    // The timer is stopped first so no late poll overwrites the full bar set
                    // below.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    // Forces the bar to full, since the last 200 ms poll can land short of the
                    // end.
                    pbProgress.setProgress(mediaPlayer.getDuration());
                    // Same icon and flag value as a pause, so the next click takes the start
                    // branch.
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                    isPlay = false;
                }

            });
        }
    }

    private void playMp4(String url) {
        View contentview = LayoutInflater.from(this).inflate(R.layout.pop_mp4, null);

        JzvdStd jzVideo = contentview.findViewById(R.id.videoplayer);
        // The video is played through JZMediaIjkplayer as the player's media engine.
        jzVideo.setUp(url, "", 0, JZMediaIjkplayer.class);

        // 弹窗高度取自测量后的内部View，所以要在创建弹窗之前调用measureWidthAndHeight
        CommonUtil.measureWidthAndHeight(contentview);
        mp4Pop = new CommonPopupWindow.Builder(this)
                .setView(contentview)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, contentview.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        mp4Pop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        mp4Pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mp4Pop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        // Dismissing the popup stops all video playback and drops the popup reference.
        mp4Pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                JzvdStd.releaseAllVideos();
                mp4Pop = null;
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.tv_mistake, R.id.iv_play, R.id.tv_answer_btn, R.id.tv_set, R.id.iv_analysis_video})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.iv_analysis_video:
                // Ignored until the item has loaded successfully.
                if (mData != null && mData.isResult()) {
                    playMp4(mData.getData().get(0).getAnalysisVideo());
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_mistake:
                // Proceeds only when isClickAllowed() returns true and the item has loaded, because
                // its id is read when the animation ends. The reveal animation is posted 250 ms
                // later on the main thread, and SetMistakeAc starts only when the animation ends.
                if (isClickAllowed() && mData != null && mData.isResult()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(Set1SimulationDetail.this, view)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            Intent intent = new Intent(getApplicationContext(), SetMistakeAc.class);
                                            // The numeric id is turned into a string extra.
                                            intent.putExtra("examid", "" + mData.getData().get(0).getId());
                                            intent.putExtra("etid", getIntent().getStringExtra("etid"));
                                            startActivity(intent);
                                        }
                                    });
                        }
                    }, 250);
                }
                break;
            case R.id.iv_play:
                if (isPlay) {
                    mp.pause();
                    isPlay = false;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                    // Stops progress polling while paused; a new Timer is made on the next start.
                    timer.cancel();
                    timer = null;
                } else {
                    mp.start();
                    // Restarts when within 1 s of the end: with a 60,000 ms duration, position
                    // 59,500 gives 60,500 >= 60,000 and seeks to 0, while position 30,000 stays at
                    // 30,000.
                    if (mp.getCurrentPosition() + 1000 >= mp.getDuration()) {
                        mp.seekTo(0);
                    } else {
                        mp.seekTo(mp.getCurrentPosition());
                    }
                    isPlay = true;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play));
                    timer = new Timer();
                    // The first update runs at once, then every 200 ms on the Timer's own thread
                    // until cancelled.
                    timer.schedule(new TimerTask() {
                        public void run() {
                            pbProgress.setProgress(mp.getCurrentPosition());
                        }

                    }, 0, 200);
                }
                break;
            case R.id.tv_answer_btn:
                // The toggle state is the button's own label, so the branch depends on that exact
                // text.
                if (tvAnswerBtn.getText().equals("显示解析")) {
                    tvAnswerBtn.setText("隐藏解析");
                    tvAnswer.setVisibility(View.VISIBLE);
                    tvAnswerTop.setVisibility(View.VISIBLE);
                    // The video label and icon appear only for a loaded item that has a non-empty
                    // video URL.
                    if (mData != null && mData.isResult()
                            && !TextUtils.isEmpty(mData.getData().get(0).getAnalysisVideo())) {
                        tvanalysisVideo.setVisibility(View.VISIBLE);
                        ivanalysisVideo.setVisibility(View.VISIBLE);

                    }

                } else {
                    tvAnswerBtn.setText("显示解析");
                    tvAnswer.setVisibility(View.GONE);
                    tvAnswerTop.setVisibility(View.GONE);
                    // Hiding always covers the video entry too, whether or not it was shown.
                    tvanalysisVideo.setVisibility(View.GONE);
                    ivanalysisVideo.setVisibility(View.GONE);

                }
                break;
            case R.id.tv_set:
                if (isClickAllowed()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(Set1SimulationDetail.this, view)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            // Reopens Set1Simulation with the same four extras
                                            // this screen received, then finish() closes this
                                            // screen.
                                            Intent intent = new Intent(getApplicationContext(), Set1Simulation.class);

                                            intent.putExtra("id", getIntent().getStringExtra("id"));
                                            intent.putExtra("title", getIntent().getStringExtra("title"));
                                            intent.putExtra("table", getIntent().getStringExtra("table"));
                                            intent.putExtra("etid", getIntent().getStringExtra("etid"));
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                        }
                    }, 250);
                }
                break;
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String getTime(int millis) {
        // Formats a duration as a time of day in GMT, so 95,000 ms gives "00:01:35"; 24 hours or
        // more wraps around.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(millis);
    }

    /**
     * Non-null only while progress polling runs; the play click, completion listener and onDestroy
     * cancel it and set it to null.
     */
    Timer timer;

    @Override
    protected void onDestroy() {
        // The timer is cancelled before release, since its task reads the player's position.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mp.release();
        super.onDestroy();
    }
}
