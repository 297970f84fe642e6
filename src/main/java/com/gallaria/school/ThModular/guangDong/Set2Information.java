/*
 * Shows one reading item and plays its audio. On create it fetches the item named by the intent's
 * "id", fills in the question text and the expected time, and prepares the first entry's audio in
 * the shared MediaPlayer. The play button toggles playback and a 200 ms Timer that copies the
 * playback position onto the progress bar. A completion listener stops that timer. The next button
 * submits the item and opens the choose screen with the returned hid, and the detail link opens
 * the detail screen and finishes this one. onDestroy stops the timer and releases the player.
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
import com.gallaria.bean.BeanInformation;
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

public class Set2Information extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_ttile)
    TextView tvTitle;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_expected)
    TextView tvExpected;
    @BindView(R.id.tv_mistake)
    TextView tvMistake;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_content_detail)
    TextView tvContentDetail;

    /**
     * Null until the first successful response, even one whose result flag is false; the next
     * button checks only for non-null before submitting.
     */
    private BeanInformation mDatas;
    /**
     * True while audio plays; the play button and the completion listener both flip it, and it
     * picks which branch the next play click takes.
     */
    private boolean isPlay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_information);
        ButterKnife.bind(this);

        setstatusbarColor(getResources().getColor(R.color.blue));

        loadDetail();
    }

    private void loadDetail() {
        // Logs the same URL that the request below builds.
        Log.e("url", Api.GetInfoReception(getIntent().getStringExtra("id")));
        http.get()
                .url(Api.GetInfoReception(getIntent().getStringExtra("id")))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("信息获取", response.toString());
                        mDatas = JsonUtils.toBean(response.toString(), BeanInformation.class);
                        // When the server reports no result, nothing on screen changes and the
                        // audio is not prepared.
                        if (mDatas.isResult()) {
                            String content = "";
                            // Joins the first entry's questions: the first is followed by a
                            // literal backslash-n and the rest are appended directly, so
                            // "A","B","C" become "A\nBC" before the replace below turns each
                            // literal pair into a real line break.
                            for (int j = 0; j < mDatas.getData().get(0).getQuestions().size(); j++) {
                                if (j == 0) {
                                    content += mDatas.getData().get(0).getQuestions().get(j).getQuestion() + "\\n";
                                } else {
                                    content += mDatas.getData().get(0).getQuestions().get(j).getQuestion();
                                }
                            }
                            tvContent.setText(content.replace("\\n", "\n"));
                            // Weights each entry's answer time: entries 0 to 2 count twice and
                            // later ones four times, so four entries of 30 give 30*2*3 + 30*4 =
                            // 300, which getTimes turns into 5 minutes.
                            int totalTime = 0;
                            for (int i = 0; i < mDatas.getData().size(); i++) {
                                if (i <= 2) {
                                    totalTime += mDatas.getData().get(i).getAnswertimelong() * 2;
                                } else {
                                    totalTime += mDatas.getData().get(i).getAnswertimelong() * 4;
                                }

                            }
                            tvExpected.setText("共1道题，预计用时" + getTimes(totalTime) + "分钟");
                            // The play button plays the first item's article audio.
                            playMp3(mDatas.getData().get(0).getArticlevoice());
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Any request failure only shows a toast; fields keep their layout
                        // defaults.
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }


    @OnClick({R.id.iv_back, R.id.iv_play, R.id.tv_mistake, R.id.ll_next, R.id.tv_content_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The mistake link and the back arrow both leave through onBackPressed.
            case R.id.tv_mistake:
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_play:
                if (isPlay) {
                    // Pausing cancels and clears the timer, so the null check in the tick stops
                    // any update still queued.
                    mp.pause();
                    timer.cancel();
                    timer = null;
                    isPlay = false;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                } else {
                    mp.start();
                    isPlay = true;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play));
                    // A fresh Timer is needed on each start, because a cancelled java.util.Timer
                    // throws IllegalStateException when scheduled again.
                    timer = new Timer();
                    // Ticks start at once and repeat every 200 ms on the timer's own thread, so
                    // each one posts to the UI thread to touch the progress bar.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (timer != null) pbProgress.setProgress(mp.getCurrentPosition());
                                }
                            });
                        }
                    }, 0, 200L);


                }
                break;


            case R.id.ll_next:
                // Submitting needs the loaded item's id, so the click does nothing before data
                // arrives.
                if (mDatas != null) upHw(view);
                break;

            case R.id.tv_content_detail:
                // The detail screen opens only when isClickAllowed returns true.
                if (isClickAllowed()) {
                    // Waits 250 ms, then runs a blue circular reveal from the clicked view over
                    // the whole activity, and starts the detail screen only when that animation
                    // ends.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(Set2Information.this, view)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            Intent intent = new Intent(getApplicationContext(), Set2InformationDetail.class);
                                            intent.putExtra("id", getIntent().getStringExtra("id"));
                                            intent.putExtra("title", getIntent().getStringExtra("title"));
                                            intent.putExtra("etid", getIntent().getStringExtra("etid"));
                                            intent.putExtra("table", getIntent().getStringExtra("table"));
                                            startActivity(intent);
                                            // Finishing removes this screen, so back from the
                                            // detail screen does not return here.
                                            finish();
                                        }
                                    });
                        }
                    }, 250);
                }
                break;
        }
    }

    /**
     * Shared by the click handler, the completion listener and onDestroy; null whenever playback
     * is paused.
     */
    Timer timer;

    /**
     * One player for the activity's whole life: playMp3 reuses it through reset, and onDestroy
     * releases it.
     */
    final MediaPlayer mp = new MediaPlayer();

    @Override
    protected void onDestroy() {
        // The timer is stopped before the player is released, so no later tick reads the released
        // player.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mp.release();
        super.onDestroy();
    }

    private void playMp3(String url) {
        // Reset returns the player to the idle state, where setDataSource may be called again.
        mp.reset();
        try {
            mp.setDataSource(url);
            // prepare is synchronous; it returns once the source is ready, and an IOException here
            // is only printed.
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only a positive duration sets the time label and the bar's maximum, both in
        // milliseconds, the same unit getCurrentPosition reports.
        if (mp.getDuration() > 0) {
            tvTime.setText(getTime(mp.getDuration()));
            pbProgress.setMax(mp.getDuration());
            mp.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.e("tag", "播放完毕");
                    // The timer is cancelled but not cleared; the next play click replaces it with
                    // a new one.
                    if (timer != null) timer.cancel();
                    // A position within one second of the end fills the bar: with duration 60000
                    // and position 59500, 60500 >= 60000 gives progress 60000.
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

    /*格式化时间*/
    private String getTime(int ms) {
        // HH is the 0 to 23 hour field, so a duration of 24 hours or more wraps around.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // The milliseconds are formatted as an instant in GMT, so 0 shows 00:00:00 and 125000
        // shows 00:02:05.
        return formatter.format(ms);
    }


    private void upHw(View view) {
        // Builds the submit URL from the stored userid (empty string by default), the intent's
        // etid and the loaded item's id.
        http.get()
                .url(Api.SetMidTermTrain(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("etid"), mDatas.getId() + ""))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("上传作业", response.toString());
                        BeanResult data = JsonUtils.toBean(response.toString(), BeanResult.class);
                        // Only a true result runs the delayed reveal and opens the choose screen
                        // with hid as text and type "1"; unlike the detail path, this activity
                        // stays open.
                        if (data.isResult()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CircularAnim.fullActivity(Set2Information.this, view)
                                            .colorOrImageRes(R.color.blue)
                                            .go(new CircularAnim.OnAnimationEndListener() {
                                                @Override
                                                public void onAnimationEnd() {
                                                    Intent intent = new Intent(getApplicationContext(), SetChooseAc.class);
                                                    intent.putExtra("hid", data.getHid() + "");
                                                    intent.putExtra("type", "1");
                                                    startActivity(intent);
                                                }
                                            });
                                }
                            }, 250);
                        }


                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * 返回值
     */
    class BeanResult {

        /**
         * Success flag of the submit response; false leaves the screen as it is.
         */
        private boolean result;
        /**
         * Id passed on to the choose screen as the "hid" extra.
         */
        private int hid;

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


    /*秒数换算为预计用时(分钟)*/
    private int getTimes(int seconds) {
        // Rounds up to whole minutes, so 300 gives 5 and 130 gives 3.
        return (int) Math.ceil(seconds / 60.0);
    }
}
