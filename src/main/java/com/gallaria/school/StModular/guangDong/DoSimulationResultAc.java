/*
 * Shows the result of one simulated speaking exercise passed in through the intent: four
 * sub-scores and an overall score, the recognized words colored by score, a translation, and an
 * analysis with an optional video that only VIP users can open. The question voice and the
 * student's recording share one MediaPlayer, so playMp3 resets it for each start, and the
 * isTmVideo and isStuVideo flags plus the play icons track which track holds it. A Timer polls the
 * question track so the progress bar fills near its end, and progress keeps the paused position so
 * the next start resumes there. Leaving the screen posts a sticky Finish event, and onDestroy
 * stops the timer before releasing the player.
 */
package com.gallaria.school.StModular.guangDong;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.NestedRecyclerView;
import com.library.flowlayout.SpaceItemDecoration;
import com.gallaria.utils.JZMediaIjkplayer;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanResult;
import com.gallaria.bean.BeanSimulationAs;
import com.gallaria.bean.BeanTextContent;
import com.gallaria.evenbus.Finish;
import com.gallaria.school.R;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class DoSimulationResultAc extends BaseActivity {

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
    @BindView(R.id.tv_score3)
    TextView tvScore3;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rcv_text)
    NestedRecyclerView rcvText;
    @BindView(R.id.tv_translate)
    TextView tvTranslate;
    @BindView(R.id.tv_analysis_hind)
    TextView tvAnalysisHind;
    @BindView(R.id.tv_analysis_title)
    TextView tvAnalysisTitle;
    @BindView(R.id.tv_analysis_text)
    TextView tvAnalysisText;
    @BindView(R.id.iv_myvideo)
    ImageView ivMyvideo;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_unit0)
    TextView tvUnit0;
    @BindView(R.id.tv_unit1)
    TextView tvUnit1;
    @BindView(R.id.tv_unit2)
    TextView tvUnit2;
    @BindView(R.id.tv_unit3)
    TextView tvUnit3;
    @BindView(R.id.iv_analysis_video)
    ImageView ivAnalysisVideo;
    @BindView(R.id.tv_analysis_video)
    TextView tvAnalysisVideo;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    /**
     * True while the analysis title, text and video controls are visible; each tap of
     * tvAnalysisHind flips it.
     */
    private boolean analysisShown = false;
    /**
     * True while the question voice should be playing on mp; playMp3 clears it when loading fails,
     * and the completion listener clears it at the end of the track.
     */
    private boolean isTmVideo = false;
    /**
     * Same role as isTmVideo, for the student's own recording.
     */
    private boolean isStuVideo = false;
    /**
     * Read from SPUtils in onCreate and true when the key is absent; it chooses between numeric
     * scores and pass/fail labels and decides who may open the analysis.
     */
    private boolean isVip = false;
    private WordAdapter wordAdapter;
    /**
     * The result passed as the "data" extra; only the first entry of getData() is ever read.
     */
    private BeanSimulationAs mData;
    /**
     * The open video popup; its dismiss listener sets it back to null.
     */
    private CommonPopupWindow mp4Pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_simulation_result);
        ButterKnife.bind(this);
        setstatusbarColor(Color.parseColor("#FFAF36"));
        isVip = (boolean) SPUtils.getParam(getApplicationContext(), "isvip", true);
        // This is not null-checked and setdata dereferences it at once, so the activity must be
        // started with a "data" extra.
        mData = (BeanSimulationAs) getIntent().getSerializableExtra("data");
        setdata();
    }

    private void setdata() {

        // average is a comma list: indices 0 to 3 are the sub-scores and index 4 is the overall
        // score. It needs at least five fields, or an ArrayIndexOutOfBoundsException is thrown.
        String[] as = mData.getAverage().split(",");

        if (isVip) {
            tvScore.setText(as[4]);
            tvScore0.setText(as[0]);
            tvScore1.setText(as[1]);
            tvScore2.setText(as[2]);
            tvScore3.setText(as[3]);
        } else {
            // Non-VIP users see pass/fail labels instead of numbers, so the unit labels are hidden
            // and the main label is enlarged. Each field must parse as an integer, or parseInt
            // throws. Example: "55,70,80,62,68" gives 及格 overall, 不及格 for the first sub-score and
            // 及格 for the other three.
            tvScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
            tvUnit.setVisibility(View.GONE);
            tvUnit0.setVisibility(View.GONE);
            tvUnit1.setVisibility(View.GONE);
            tvUnit2.setVisibility(View.GONE);
            tvUnit3.setVisibility(View.GONE);
            // Passing null leaves tvScore's size and color as they are; only the four sub-score
            // views are restyled.
            tvScore.setText(getVipScore(Integer.parseInt(as[4]), null));
            tvScore0.setText(getVipScore(Integer.parseInt(as[0]), tvScore0));
            tvScore1.setText(getVipScore(Integer.parseInt(as[1]), tvScore1));
            tvScore2.setText(getVipScore(Integer.parseInt(as[2]), tvScore2));
            tvScore3.setText(getVipScore(Integer.parseInt(as[3]), tvScore3));
        }

        tvTranslate.setText(mData.getData().get(0).getTranslation());  //翻译
        tvAnalysisText.setText(mData.getData().get(0).getAnswerskills());

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        rcvText.addItemDecoration(new SpaceItemDecoration(8));
        rcvText.setLayoutManager(flowLayoutManager);
        // The first entry's content is a JSON string parsed into BeanResult; only the words of its
        // first line are shown.
        BeanResult result = JsonUtils.toBean(mData.getData().get(0).getContent(), BeanResult.class);
        // Entries whose text is "sil" are removed through the iterator, so the list can shrink
        // during the walk without a ConcurrentModificationException.
        Iterator<BeanResult.Words> iterator = result.getLines().get(0).getWords().iterator();
        while (iterator.hasNext()) {
            BeanResult.Words words = iterator.next();
            if (words.getText().equals("sil")) {
                iterator.remove();
            }
        }

        wordAdapter = new WordAdapter(getApplicationContext(), result.getLines().get(0).getWords());
        rcvText.setAdapter(wordAdapter);
        rcvText.setNestedScrollingEnabled(false);
    }


    /**
     * Playback position in milliseconds, saved when the question voice is paused or nears its end
     * and set to 0 on completion; a main playMp3 seeks to it.
     */
    private int progress;
    /**
     * Polls the question voice every 200 ms; it is cancelled before each new playback and in
     * onDestroy.
     */
    Timer timer;
    /**
     * One player shared by both tracks, so starting either track stops the other.
     */
    final MediaPlayer mp = new MediaPlayer();

    private void playMp3(String inputPath, final boolean ismain) {
        // reset returns the player to idle, so a new source can be set whatever was playing before
        // and even after a failed load.
        mp.reset();//重置为初始状态  
        try {
            //指定音频文件的路径  
            mp.setDataSource(inputPath);
            //让MediaPlayer进入到准备状态  
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // The shared player has no playable source, so both tracks show as stopped.
            isTmVideo = false;
            isStuVideo = false;
            ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop_green));
            ivMyvideo.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop_green));
            return;
        }
        mp.start();

        // Both sides of & are always evaluated. When the student track starts while a question
        // timer exists, the question track has just been displaced, so its timer is stopped and
        // its icon reset; otherwise the player seeks to the saved progress.
        if (!ismain & timer != null) {
            timer.cancel();
            isTmVideo = false;
            ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop_green));
        } else {
            mp.seekTo(progress);
        }

        //为音频对象设置播放完成的监听器  
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                Log.e("stop", "stop" + player.getCurrentPosition() + "||" + player.getDuration());

                // A completion counts as the question track's end only within 1000 ms of the
                // duration. Then the bar is filled, polling stops and progress returns to 0 so the
                // next play starts from the beginning. Example: position 59500 of a 60000 ms track
                // passes.
                if ((player.getCurrentPosition() + 1000 >= player.getDuration()) & ismain) {
                    isTmVideo = false;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop_green));
                    pbProgress.setProgress(player.getDuration());
                    timer.cancel();
                    progress = 0;
                } else if (!ismain) {
                    isStuVideo = false;
                    ivMyvideo.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop_green));
                }
            }
        });
    }

    private void playMp4(String url) {
        // Builds a new popup with a video player on each tap; the view is measured first so its
        // height can size the window.
        View popView = LayoutInflater.from(DoSimulationResultAc.this).inflate(R.layout.pop_mp4, null);
        final JzvdStd jzVideo = (JzvdStd) popView.findViewById(R.id.videoplayer);
        jzVideo.setUp(url, "", 0, JZMediaIjkplayer.class);
        CommonUtil.measureWidthAndHeight(popView);
        mp4Pop = new CommonPopupWindow.Builder(DoSimulationResultAc.this).setView(popView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, popView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        mp4Pop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        mp4Pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mp4Pop.showAtLocation(llParent, Gravity.CENTER, 0, 0);

        mp4Pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Releasing all videos on dismiss stops playback, so sound does not go on after
                // the popup closes.
                JzvdStd.releaseAllVideos();
                mp4Pop = null;
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_play, R.id.tv_analysis_hind, R.id.iv_myvideo, R.id.tv_next, R.id.iv_analysis_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_analysis_video:
                playMp4(mData.getData().get(0).getAnalysisVideo());
                break;
            case R.id.iv_play:
                // Starts the question voice from the saved progress, or pauses it and saves the
                // position.
                if (!isTmVideo) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    isTmVideo = true;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play_green));
                    playMp3(mData.getData().get(0).getVoice(), true);
                    // playMp3 clears isTmVideo when the source could not be loaded; breaking here
                    // avoids reading the duration of an unprepared player and starting a timer for
                    // it.
                    if (!isTmVideo) {
                        break;
                    }
                    // Duration and position are both in milliseconds, so the bar's maximum matches
                    // the positions mp reports.
                    pbProgress.setMax(mp.getDuration());
                    tvTime.setText(getTime(mp.getDuration()));
                    timer = new Timer();
                    // Runs on the Timer's own thread with no initial delay. Each tick checks
                    // whether playback is within its last second; only then does it record the
                    // position, set the bar and cancel itself.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (mp.getCurrentPosition() + 1000 >= mp.getDuration()) {
                                progress = mp.getCurrentPosition();
                                pbProgress.setProgress(progress);
                                timer.cancel();
                            }
                        }
                    }, 0, 200);
                } else {
                    isTmVideo = false;
                    // The next playMp3 calls reset, which clears the player's position, so the
                    // position is saved here for the seek on resume.
                    progress = mp.getCurrentPosition();
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop_green));
                    mp.pause();
                }
                break;
            case R.id.tv_analysis_hind:
                if (!analysisShown) {
                    // Only VIP users can open the analysis; hiding it works for everyone.
                    if (isVip) {
                        analysisShown = true;
                        tvAnalysisTitle.setVisibility(View.VISIBLE);
                        tvAnalysisText.setVisibility(View.VISIBLE);
                        tvAnalysisHind.setText("隐藏解析");
                        Log.e("视频url", mData.getData().get(0).getAnalysisVideo() + "?");
                        // The video button and its label appear only when a video URL is present.
                        if (!TextUtils.isEmpty(mData.getData().get(0).getAnalysisVideo())) {
                            tvAnalysisVideo.setVisibility(View.VISIBLE);
                            ivAnalysisVideo.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "购买套餐后可查看！");
                    }
                } else {
                    analysisShown = false;
                    tvAnalysisTitle.setVisibility(View.GONE);
                    tvAnalysisText.setVisibility(View.GONE);
                    tvAnalysisVideo.setVisibility(View.GONE);
                    ivAnalysisVideo.setVisibility(View.GONE);
                    tvAnalysisHind.setText("显示解析");
                }
                break;
            case R.id.iv_myvideo:
                // The timer is cancelled first, so it does not poll the shared player while the
                // student track plays.
                if (!isStuVideo) {
                    isStuVideo = true;
                    ivMyvideo.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play_green));
                    if (timer != null) {
                        timer.cancel();
                    }
                    playMp3(mData.getData().get(0).getStuvoice(), false);
                } else {
                    isStuVideo = false;
                    ivMyvideo.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop_green));
                    mp.pause();
                }
                break;
            // Next and back both leave through onBackPressed, so both post the Finish event.
            case R.id.tv_next:
                onBackPressed();
                break;
        }
    }

    /**
     * Formats a millisecond count as a time of day in GMT, so no local zone offset is added; 75000
     * ms becomes "00:01:15". Durations of 24 hours or more wrap around.
     */
    private String getTime(long duration) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(duration);
    }

    /**
     * A score below 60 gets the fail label and color_0; 60 and above gets the pass label and
     * color_100. A null view skips all styling.
     */
    private String getVipScore(int score, TextView tv) {
        String string = "";
        if (tv != null) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        if (score < 60) {
            if (tv != null) {
                tv.setTextColor(getResources().getColor(R.color.color_0));
            }
            string = "不及格";
        } else {
            if (tv != null) {
                tv.setTextColor(getResources().getColor(R.color.color_100));
            }
            string = "及格";
        }
        return string;
    }

    /**
     * Shows each recognized word as a chip in the flow layout, colored by its score.
     */
    class WordAdapter extends RecyclerView.Adapter<WordAdapter.MyViewHolder> {

        private Context mContext;
        private List<BeanResult.Words> Data;

        public WordAdapter(Context context, List<BeanResult.Words> data) {
            this.mContext = context;
            this.Data = data;
        }

        @NonNull
        @Override
        public WordAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_word_nopadding, parent, false);
            return new WordAdapter.MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull WordAdapter.MyViewHolder holder, int position) {
            holder.setData(Data.get(position));
        }

        @Override
        public int getItemCount() {
            // Returns the list size, which is 0 for an empty list.
            return Data != null & Data.size() > 0 ? Data.size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;

            public MyViewHolder(View itemView) {
                super(itemView);
                mName = itemView.findViewById(R.id.tv_name);
            }

            /**
             * Words without subwords are always black. Otherwise the score string is multiplied by
             * 10 and truncated: 0 to 60 is black, 61 to 80 is orange, and anything else, negatives
             * included, is green. Example: "7.59" gives 75, orange; "6.09" gives 60, black.
             */
            public void setData(BeanResult.Words words) {
                mName.setText(words.getText());
                if (words.getSubwords() == null) {//无子节点的情况
                    mName.setTextColor(getResources().getColor(R.color.black));
                } else {
                    //子节点字体颜色
                    if ((int) (Double.parseDouble(words.getScore()) * 10) >= 0 & (int) (Double.parseDouble(words.getScore()) * 10) <= 60) {
                        //不及格#000000
                        mName.setTextColor(Color.parseColor("#000000"));
                    } else if (61 <= (int) (Double.parseDouble(words.getScore()) * 10) & (int) (Double.parseDouble(words.getScore()) * 10) <= 80) {
                        //及格#f2902c
                        mName.setTextColor(Color.parseColor("#f2902c"));
                    } else {
                        //优秀#42c642
                        mName.setTextColor(Color.parseColor("#42c642"));
                    }
                }
                // The click listener only logs the word's text.
                mName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("onclick", mName.getText().toString());
                    }
                });
            }
        }
    }

    /**
     * Plain holder for a list of BeanTextContent in its data field.
     */
    class TextData {
        List<BeanTextContent> data;

        public List<BeanTextContent> getData() {
            return data;
        }

        public void setData(List<BeanTextContent> data) {
            this.data = data;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The Finish event carries the "positions" extra, or 0 if it is absent. It is posted as
        // sticky, so a subscriber that registers after the post still receives it.
        if (getIntent().getSerializableExtra("data") != null) {
            EventBus.getDefault().postSticky(new Finish(getIntent().getIntExtra("positions", 0), true, false));
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the player is released, so a pending tick cannot query a
        // released player; mp is final and is never recreated.
        if (timer != null) {
            timer.cancel();
        }
        mp.release();
        super.onDestroy();
    }
}
