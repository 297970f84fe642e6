/*
 * Loads one model-reading item from the exam-detail request built from the intent extras, then
 * shows its task, passage and analysis, plus a six-column grid of student recordings with their
 * scores. The single MediaPlayer mp plays both the model recording and the student clips through
 * playMp3. Because playMp3 resets the player, starting one clip stops whatever was playing, and
 * playMp3 also clears the student play flags. When a student clip starts, playMp3 also resets the
 * model recording's timer and icon. While the model recording plays, a Timer samples its position
 * every 200 ms into progress and the bar, and the next play seeks back to that position. onDestroy
 * cancels the timer and releases the player.
 */
package com.gallaria.school.ThModular.guangDong;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanSpecialCheck;
import com.gallaria.school.R;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * The teacher's view of one model-reading (模仿朗读) item of a Guangdong homework, chosen by the
 * "hid", "roomid", "type", "subid" and "position" intent extras: the task, the passage, the model
 * recording, the analysis and every student's recording with its score. One MediaPlayer plays
 * every clip.
 */
public class CheckDSimulateAc extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_analysis_btn)
    TextView tvAnalysisBtn;
    @BindView(R.id.tv_analysis)
    TextView tvAnalysis;
    @BindView(R.id.ll_analysis)
    LinearLayout llAnalysis;
    @BindView(R.id.rcv_student)
    RecyclerView rcvStudent;
    /**
     * True while the model recording plays; it switches ivPlay between the play and stop icons.
     */
    private boolean isPlay = false;
    /**
     * Last model-recording position in milliseconds, so playback resumes where it stopped.
     */
    private int progress = 0;
    /**
     * Drives the model recording's progress bar; a new one is made on each play and cancelled on
     * pause, at the end, when a student clip starts and in onDestroy.
     */
    Timer timer;
    private boolean analysisShown = false;
    private StuAdapter stuAdapter;
    /**
     * True while a student clip is marked playing, so playMp3 knows to clear every student's play
     * flag before it plays another clip.
     */
    private boolean stuPlay = false;
    /**
     * Set by loadTm; it stays null when the request fails, which the play button checks before
     * using it.
     */
    BeanSpecialCheck mData;
    /**
     * The one player for every clip on this screen; released in onDestroy, after which it cannot
     * play again.
     */
    final MediaPlayer mp = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_check_simulate);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        loadTm();
    }

    private void loadTm() {
        String url = Api.GetExamDetail(getIntent().getStringExtra("hid"), getIntent().getStringExtra("roomid"),
                getIntent().getStringExtra("type"), getIntent().getStringExtra("subid"), getIntent().getStringExtra("position"));
        Log.e("url", url);
        http.get().url(url).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject object) {
                Log.e("详情", object.toString());
                mData = JsonUtils.toBean(object.toString(), BeanSpecialCheck.class);
                // With result false the server's message is shown and the screen closes; a network
                // failure only shows a toast, leaving the screen empty and mData null.
                if (mData.isResult()) {
                    tvContent.setText(mData.getDescription());
                    tvText.setText(mData.getArticle());
                    tvAnalysis.setText(mData.getAnalysisword());
                    stuAdapter = new StuAdapter(R.layout.item_check_stu_voice, mData.getStudents(), getApplicationContext());
                    rcvStudent.setLayoutManager(new GridLayoutManager(getApplicationContext(), 6));
                    rcvStudent.setAdapter(stuAdapter);
                } else {
                    ToastUtil.showToast(getApplicationContext(), mData.getMsg());
                    onBackPressed();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * ismain true is the model recording: it resumes at progress and resets the bar when it ends.
     * A student clip stops the model recording's timer and shows it as stopped.
     */
    private void playMp3(String path, final boolean ismain) {
        // reset returns the player to idle so a new source can be set whatever state it was in,
        // and prepare runs synchronously, so the duration is known once playMp3 returns; on an
        // IOException nothing is started.
        mp.reset();
        try {
            mp.setDataSource(path);
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mp.start();
        if (ismain) {
            // Seeking after start resumes the model recording at the last sampled position;
            // student clips are never seeked, so they always start from the beginning.
            mp.seekTo(progress);
        } else if (timer != null) {
            timer.cancel();
            isPlay = false;
            ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
        }
        // The reset above has already stopped any student clip, so every student flag is cleared
        // and the grid redrawn; the adapter sets the tapped student's flag again after this call
        // returns.
        if (stuPlay) {
            stuPlay = false;
            for (int i = 0; i < mData.getStudents().size(); i++) {
                mData.getStudents().get(i).setPlay(false);
            }
            stuAdapter.notifyDataSetChanged();
        }
        // Example: duration 30000 ms and end position 29400: 29400 + 1000 ≥ 30000, so the bar
        // fills and progress goes back to 0; a student tap replaces this listener with its own.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.e("stop", "stop" + mp.getCurrentPosition() + "||" + mp.getDuration());
                // Within 1000 ms of the end counts as finished; the next play starts over.
                if ((mp.getCurrentPosition() + 1000) >= mp.getDuration() & ismain) {
                    isPlay = false;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                    pbProgress.setProgress(mp.getDuration());
                    timer.cancel();
                    progress = 0;
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_play, R.id.tv_analysis_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_play:
                if (mData == null) {
                    return;
                }
                // Pausing keeps progress at the last 200 ms sample; the next play reloads the file
                // through playMp3 and seeks there.
                if (isPlay) {
                    isPlay = false;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                    mp.pause();
                    timer.cancel();
                } else {
                    isPlay = true;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play));
                    playMp3(mData.getVoice(), true);
                    // The duration is known only once the player is prepared.
                    pbProgress.setMax(mp.getDuration());
                    tvTime.setText(getTime(mp.getDuration()));
                    // A fresh Timer is needed each time because a cancelled java.util.Timer cannot
                    // schedule new tasks.
                    timer = new Timer();
                    // Timer tasks run off the UI thread, so each 200 ms update is posted back.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A tick posted just before onDestroy runs after it, when the
                                    // player is already released.
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    progress = mp.getCurrentPosition();
                                    pbProgress.setProgress(progress);
                                }
                            });
                        }
                    }, 0, 200);
                }
                break;
            case R.id.tv_analysis_btn:
                if (analysisShown) {
                    analysisShown = false;
                    llAnalysis.setVisibility(View.GONE);
                } else {
                    analysisShown = true;
                    llAnalysis.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private String getTime(int time) {
        // Milliseconds as minutes and seconds; GMT keeps the local offset out: 65000 gives "01:05".
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(time);
    }

    @Override
    protected void onDestroy() {
        // The player is reset only when it is playing, but it is released either way; cancelling
        // the timer stops further ticks from being posted.
        if (mp.isPlaying()) {
            mp.reset();
        }
        if (timer != null) {
            timer.cancel();
        }
        mp.release();
        super.onDestroy();
    }

    /**
     * Tiles of student recordings; each tile plays its student's clip through the activity's
     * shared player and playMp3, so it shares the model recording's state.
     */
    public class StuAdapter extends BaseQuickAdapter<BeanSpecialCheck.Students, BaseViewHolder> {
        private Context context;

        public StuAdapter(int layoutResId, @Nullable List<BeanSpecialCheck.Students> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(final BaseViewHolder viewHolder, final BeanSpecialCheck.Students item) {
            // The icon is chosen from the item's play flag, so notifyDataSetChanged redraws the
            // states that playMp3 cleared; the play icon marks the clip that is playing.
            viewHolder.setText(R.id.tv_score, item.getScore() + "分");
            viewHolder.setText(R.id.tv_id, item.getUsername());
            viewHolder.setText(R.id.tv_name, item.getReadname());
            LinearLayout view = viewHolder.getView(R.id.ll_parent);
            if (item.isPlay()) {
                viewHolder.setImageResource(R.id.iv_play, R.mipmap.common_btn_play);
            } else {
                viewHolder.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the playing tile pauses it; tapping it again goes through playMp3,
                    // which reloads the clip from the start instead of resuming.
                    if (item.isPlay()) {
                        mp.pause();
                        item.setPlay(false);
                        stuPlay = false;
                        viewHolder.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
                    } else {
                        playMp3(item.getStuvoice(), false);
                        item.setPlay(true);
                        stuPlay = true;
                        viewHolder.setImageResource(R.id.iv_play, R.mipmap.common_btn_play);
                        // Replaces the listener set in playMp3; only this student's icon is reset
                        // when the clip ends.
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                viewHolder.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
                                item.setPlay(false);
                                stuPlay = false;
                            }
                        });
                    }
                }
            });
        }
    }
}
