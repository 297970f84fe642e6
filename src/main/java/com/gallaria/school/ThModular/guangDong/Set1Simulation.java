/*
 * Shows one practice item fetched by the id passed in the intent: title, article text, an expected
 * time rounded up to minutes, and the article audio loaded into a MediaPlayer. The play button
 * toggles that player, and while it plays a Timer copies the player's position into the progress
 * bar every 200 ms. The activity, the play button, the completion listener and onDestroy all share
 * the player, the isPlay flag and the timer. The next button submits the item for the current user
 * and then opens SetChooseAc, while the content-detail button opens Set1SimulationDetail and
 * closes this screen.
 */
package com.gallaria.school.ThModular.guangDong;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanSimulation;
import com.gallaria.school.R;
import com.gallaria.school.ThModular.SetChooseAc;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

public class Set1Simulation extends BaseActivity {


    /**
     * Filled by ButterKnife.bind in onCreate, so these views are null before that call.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_mistake)
    TextView tvMistake;
    @BindView(R.id.tv_ttile)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_expected)
    TextView tvExpected;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;

    /**
     * Stays null until the detail request succeeds, and upHw does nothing while it is null.
     */
    private BeanSimulation mData;
    /**
     * Set to true when play is tapped, and cleared by a second tap or when playback completes.
     */
    private boolean isPlay = false;
    /**
     * 音频播放控制类
     */
    final MediaPlayer mp = new MediaPlayer();
    /**
     * Created on each play tap and cancelled on pause, on completion and in onDestroy.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_simulation);
        // Binding must come before loadDetail, because the response callback writes into the bound
        // views.
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the player is released so its task stops reading the
        // player's position.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mp.release();
        super.onDestroy();
    }

    /**
     * 试题详情
     */
    private void loadDetail() {
        // The "id" extra selects which item the URL built by Api.gettabledata fetches.
        Log.e("url", Api.gettabledata(getIntent().getStringExtra("id")));
        http.get().url(Api.gettabledata(getIntent().getStringExtra("id"))).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("题目详情", response.toString());
                mData = JsonUtils.toBean(response.toString(), BeanSimulation.class);
                // Only the first entry of the data list is displayed, and when the result is false
                // the server's message is shown as a toast.
                if (mData.isResult()) {
                    tvTitle.setText(mData.getData().get(0).getTitle());
                    tvContent.setText(mData.getData().get(0).getArticle());
                    // getExpected is passed through getTimes, so 150 becomes ceil(2.5) = 3
                    // minutes.
                    tvExpected.setText("共1道题，预计用时" + getTimes(mData.getData().get(0).getExpected()) + "分钟");
                    // The play button plays the article's audio.
                    playMp3(mData.getData().get(0).getArticleVoice());
                } else {
                    ToastUtil.showToast(getApplicationContext(), mData.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Any request failure shows the same generic error string.
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }


    /**
     * Three of the six ids (tv_mistake, iv_back and tv_back) all act as back.
     */
    @OnClick({R.id.tv_mistake, R.id.iv_back, R.id.tv_back, R.id.tv_content_detail, R.id.iv_play, R.id.ll_next})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.tv_mistake:
            case R.id.iv_back:
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.iv_play:
                // The pause branch switches to the stop icon and ends the progress polling.
                if (isPlay) {//播放，现在暂停
                    mp.pause();
                    isPlay = false;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                    timer.cancel();
                    timer = null;
                } else {
                    // If playback is within 1000 ms of the end it restarts: with a duration of
                    // 60000 and a position of 59500, 60500 >= 60000 seeks to 0, and otherwise the
                    // seek keeps the current position.
                    mp.start();
                    if (mp.getCurrentPosition() + 1000 >= mp.getDuration()) {//接近结尾时从头播放
                        mp.seekTo(0);
                    } else {
                        mp.seekTo(mp.getCurrentPosition());
                    }
                    isPlay = true;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play));
                    // A fresh Timer is made per play because a cancelled Timer cannot be scheduled
                    // again; with a delay of 0 the first update happens at once.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            pbProgress.setProgress(mp.getCurrentPosition());
                        }
                    }, 0, 200);
                }
                break;
            case R.id.ll_next:
                upHw(view);
                break;
            case R.id.tv_content_detail:
                // When isClickAllowed permits it, the reveal animation starts after 250 ms and the
                // detail screen opens only once the animation ends.
                if (isClickAllowed()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(Set1Simulation.this, view)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            Intent mIntent = new Intent(getApplicationContext(), Set1SimulationDetail.class);
                                            // These four intent extras are passed through
                                            // unchanged to the detail screen.
                                            mIntent.putExtra("id", getIntent().getStringExtra("id"));
                                            mIntent.putExtra("title", getIntent().getStringExtra("title"));
                                            mIntent.putExtra("table", getIntent().getStringExtra("table"));
                                            mIntent.putExtra("etid", getIntent().getStringExtra("etid"));
                                            startActivity(mIntent);
                                            // Finishing removes this screen, so going back from
                                            // the detail screen does not return here.
                                            finish();
                                        }
                                    });
                        }
                    }, 250);
                }
                break;
        }
    }

    private void upHw(final View view) {
        // Tapping next before the detail has loaded does nothing.
        if (mData == null) {
            return;
        }
        // The user id comes from SPUtils and falls back to "" when it is absent; it is combined
        // with the "etid" extra and the first item's id.
        Log.e("上传作业", Api.SetMidTermTrain(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("etid"), mData.getData().get(0).getId() + ""));
        http.get().url(Api.SetMidTermTrain(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("etid"), mData.getData().get(0).getId() + "")).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("上传作业", response.toString());
                // The response is parsed into the inner BeanResult, whose hid is passed on to the
                // next screen.
                final BeanResult data = JsonUtils.toBean(response.toString(), BeanResult.class);
                if (data.isResult()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(Set1Simulation.this, view)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            // Unlike the detail path, this activity is not
                                            // finished, so it stays on the back stack.
                                            Intent mIntent = new Intent(getApplicationContext(), SetChooseAc.class);
                                            mIntent.putExtra("hid", data.getHid() + "");
                                            mIntent.putExtra("type", "1");
                                            startActivity(mIntent);
                                        }
                                    });
                        }
                    }, 250);
                } else {
                    ToastUtil.showToast(getApplicationContext(), data.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * 时间int转string
     */
    private String getTime(int time) {
        // Formatting in GMT keeps the local offset from shifting the value: 75000 ms gives
        // "01:15". There is no hour field, so 3675000 ms also gives "01:15".
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // DateFormat.format accepts a Number and treats it as epoch milliseconds, so the int is
        // autoboxed for this call.
        return formatter.format(time);
    }


    private void playMp3(final String url) {
        // reset puts the player back into the idle state, which setDataSource requires.
        mp.reset();//重置
        try {
            mp.setDataSource(url);
            // prepare blocks until the source is ready; if it throws, the error is only logged and
            // the duration check below decides what happens next.
            mp.prepare();// 缓冲

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The time label, the progress maximum and the completion listener are set only when a
        // positive duration was read.
        if (mp.getDuration() > 0) {
            tvTime.setText(getTime(mp.getDuration()));
            pbProgress.setMax(mp.getDuration());
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.e("tag", "播放完毕");
                    if (timer != null) {
                        timer.cancel();
                    }
                    //接近结尾时进度条直接置满
                    if (mp.getCurrentPosition() + 1000 >= mp.getDuration()) {
                        pbProgress.setProgress(mp.getDuration());
                    } else {
                        pbProgress.setProgress(mp.getCurrentPosition());
                    }
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                    isPlay = false;
                }
            });
        }
    }

    /**
     * 秒转分钟
     */
    private int getTimes(int time) {
        // Rounds up to whole minutes, so 59 gives 1, 60 gives 1, and 90 gives 2.
        return (int) Math.ceil(time / 60.0);
    }

    /**
     * Holds the submit response: result selects between opening SetChooseAc and showing msg, and
     * hid is forwarded as a string.
     */
    class BeanResult {

        private String msg;
        private int hid;
        private boolean result;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getHid() {
            return hid;
        }

        public void setHid(int hid) {
            this.hid = hid;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}
