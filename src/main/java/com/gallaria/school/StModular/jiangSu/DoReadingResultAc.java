/*
 * Shows a student's result for one reading question: the total and four partial scores, a
 * translation, a word-by-word coloured transcript and an analysis text that only VIP users can
 * reveal. onCreate reads the result bean and a sublist index from the intent, fills the views and
 * parses the question's remark JSON into the words shown by WordAdapter. The play button and the
 * student's recording both go through playMp3, which reuses one MediaPlayer and one Timer that
 * drives the progress bar. Every handler that plays audio cancels the running timer first.
 * onDestroy stops the player and the timer and releases the player.
 */
package com.gallaria.school.StModular.jiangSu;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.NestedRecyclerView;
import com.library.flowlayout.SpaceItemDecoration;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanJiangsu;
import com.gallaria.bean.BeanResult;
import com.gallaria.school.R;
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

public class DoReadingResultAc extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_score0)
    TextView tvScore0;
    @BindView(R.id.tv_unit0)
    TextView tvUnit0;
    @BindView(R.id.tv_score1)
    TextView tvScore1;
    @BindView(R.id.tv_unit1)
    TextView tvUnit1;
    @BindView(R.id.tv_score2)
    TextView tvScore2;
    @BindView(R.id.tv_unit2)
    TextView tvUnit2;
    @BindView(R.id.tv_score3)
    TextView tvScore3;
    @BindView(R.id.tv_unit3)
    TextView tvUnit3;
    @BindView(R.id.tv_translate)
    TextView tvTranslate;
    @BindView(R.id.rcv_text)
    NestedRecyclerView rcvText;
    @BindView(R.id.tv_analysis_title)
    TextView tvAnalysisTitle;
    @BindView(R.id.tv_analysis_hind)
    TextView tvAnalysisHind;
    @BindView(R.id.tv_analysis_text)
    TextView tvAnalysisText;
    @BindView(R.id.tv_analysis_video)
    TextView tvAnalysisVideo;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_myvideo)
    ImageView ivMyvideo;
    @BindView(R.id.iv_analysis_video)
    ImageView ivAnalysisVideo;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    /**
     * Assigned only when the "data" extra is present; click handlers read it with position to
     * choose the sublist entry.
     */
    private BeanJiangsu mDatas;
    /**
     * True while the analysis text is shown; tv_analysis_hind flips it.
     */
    private boolean hindAnalysis = false;
    /**
     * Tracks whether the reference audio is playing, so iv_play can toggle; cleared by the
     * completion listener.
     */
    private boolean play = false;
    private WordAdapter wordAdapter;
    /**
     * Index into the sublist, taken from the "position" extra and 0 when that extra is missing.
     */
    private int position;
    private boolean isVip = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_simulation_result);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.orange_2));
        // Reads true when the preference has never been stored.
        isVip = (boolean) SPUtils.getParam(getApplicationContext(), "isvip", true);
        if (getIntent().getSerializableExtra("data") != null) {
            mDatas = (BeanJiangsu) getIntent().getSerializableExtra("data");
            position = getIntent().getIntExtra("position", 0);
            tvTitle.setText(getIntent().getStringExtra("type"));
            tvScore.setText(mDatas.getStutmscore());
            // The maximum score comes from the first sublist entry, whatever position is.
            tvUnit.setText("/" + mDatas.getSublist().get(0).getScore() + "分");
            // stuscore holds comma-separated partial scores, for example "80,75,90,85" puts 80,
            // 75, 90 and 85 into the four score views in order.
            tvScore0.setText(mDatas.getSublist().get(position).getQuestionlist().get(0).getStuscore().split(",")[0]);
            tvScore1.setText(mDatas.getSublist().get(position).getQuestionlist().get(0).getStuscore().split(",")[1]);
            tvScore2.setText(mDatas.getSublist().get(position).getQuestionlist().get(0).getStuscore().split(",")[2]);
            tvScore3.setText(mDatas.getSublist().get(position).getQuestionlist().get(0).getStuscore().split(",")[3]);
            tvTranslate.setText(mDatas.getSublist().get(position).getTranslation());
            tvAnalysisText.setText(mDatas.getSublist().get(position).getAnalysisword());
            FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
            rcvText.addItemDecoration(new SpaceItemDecoration(8));
            rcvText.setLayoutManager(flowLayoutManager);
            // Backslashes are removed from the remark before parsing it as JSON into a BeanResult.
            BeanResult beanResult = JsonUtils.toBean(mDatas.getSublist().get(position).getQuestionlist().get(0).getRemark().replace("\\", ""), BeanResult.class);
            Iterator<BeanResult.Words> it1;
            // Removing through the iterator drops every "sil" word while looping; removing from
            // the list inside a for-each loop would throw ConcurrentModificationException.
            for (it1 = beanResult.getLines().get(0).getWords().iterator(); it1.hasNext(); ) {
                if (it1.next().getText().equals("sil")) {
                    it1.remove();
                }
            }
            // The adapter gets the same list that was filtered above, so "sil" entries never reach
            // the transcript.
            wordAdapter = new WordAdapter(getApplicationContext(), beanResult.getLines().get(0).getWords());
            rcvText.setAdapter(wordAdapter);
            rcvText.setNestedScrollingEnabled(false);
            tvAnalysisHind.setTextColor(getResources().getColor(R.color.green));
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_play, R.id.tv_analysis_hind, R.id.tv_next, R.id.ll_myvideo, R.id.iv_myvideo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_play:
                // The old timer is cancelled first so that only one task updates the progress bar.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // A press after a pause goes through playMp3, which resets the player, so playback
                // starts again from the beginning rather than resuming.
                if (play) {
                    mp.pause();
                    play = false;
                } else {
                    playMp3(mDatas.getSublist().get(position).getArticlevoice());
                    // play stays false if the audio could not be prepared, because the player is
                    // then not playing.
                    play = mp.isPlaying();
                }
                break;
            case R.id.ll_myvideo:
            case R.id.iv_myvideo:
                // Plays the student's own recording; play is cleared only when a timer was
                // running.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                    play = false;
                }
                playMp3(
                        mDatas.getSublist().get(position).getQuestionlist().get(0).getStuanswer());
                break;
            case R.id.tv_analysis_hind:
                if (hindAnalysis) {
                    hindAnalysis = false;
                    tvAnalysisHind.setText("显示解析");
                    tvAnalysisText.setVisibility(View.GONE);
                    tvAnalysisVideo.setVisibility(View.GONE);
                    ivAnalysisVideo.setVisibility(View.GONE);
                } else {
                    // Non-VIP users get a toast and the analysis stays hidden.
                    if (isVip) {
                        hindAnalysis = true;
                        tvAnalysisHind.setText("隐藏解析");
                        tvAnalysisText.setVisibility(View.VISIBLE);
                        // The video row appears only when the entry has a non-empty analysis
                        // video.
                        if (!TextUtils.isEmpty(mDatas.getSublist().get(position).getAnalysisvideo())) {
                            tvAnalysisVideo.setVisibility(View.VISIBLE);
                            ivAnalysisVideo.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "购买套餐后可查看！");
                    }
                }

                break;
            case R.id.tv_next:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Replaced on each successful playMp3 call and cancelled by the handlers, the completion
     * listener and onDestroy.
     */
    Timer timer;           //定时器
    /**
     * One player is reused for both the reference audio and the student's recording, and is
     * released only in onDestroy.
     */
    final MediaPlayer mp = new MediaPlayer();    //音频

    private void playMp3(String url) {
        // reset returns the reused player to the idle state so setDataSource is allowed again.
        mp.reset();
        try {
            mp.setDataSource(url);
            // prepare blocks until the audio is ready; an IOException is only printed, and the
            // duration check below then decides whether anything happens.
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // When the duration is not positive, no views change and playback does not start.
        if (mp.getDuration() > 0) {
            ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play_green));
            tvTime.setText(getTime(mp.getDuration()));
            pbProgress.setMax(mp.getDuration());//设置最大值

            timer = new Timer();

            // Every 200 ms, from the timer's own thread, copies the current playback position into
            // the progress bar.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    pbProgress.setProgress(mp.getCurrentPosition());
                }
            }, 0, 200);

            mp.start();
            // On completion the timer is stopped, the bar is filled to the full duration and play
            // is reset so the next press starts again.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.e("tag", "播放完毕");
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    pbProgress.setProgress(mp.getDuration());
                    play = false;
                    ivPlay.setImageDrawable(getResources()
                            .getDrawable(R.mipmap.common_btn_stop_green));
                }
            });
        }
    }

    /**
     * Formats a duration in milliseconds as a clock time, for example 125000 gives "00:02:05".
     */
    private String getTime(int time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");//初始化Formatter的转换格式。
        // Using GMT stops the device's time zone offset from being added to the hours.
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return format.format(time);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is reset only while it is playing; the timer is cancelled before the player
        // is released.
        if (mp.isPlaying()) {
            mp.reset();
        }
        if (timer != null) {
            timer.cancel();
        }
        mp.release();
    }

    //结果适配器
    class WordAdapter extends RecyclerView.Adapter<WordAdapter.MyViewHolder> {
        /**
         * The adapter's fields keep a context for inflating rows and the word list from onCreate.
         */
        private Context mContext;
        /**
         * The same list that onCreate filtered; the adapter does not copy it.
         */
        private List<BeanResult.Words> Data;

        public WordAdapter(Context mContext, List<BeanResult.Words> listData) {
            this.mContext = mContext;
            this.Data = listData;
        }

        // 创建新view
        public WordAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 创建一个View，简单地使用预定义的布局
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_word_nopadding, parent,
                    false);
            // Each row is inflated without attaching it to the parent, so the RecyclerView can add
            // it itself.
            return new WordAdapter.MyViewHolder(view);
        }

        // 将数据与界面进行绑定的操作
        public void onBindViewHolder(final WordAdapter.MyViewHolder holder, final int position) {
            // Binding passes the word at this adapter position to the holder, which sets its text
            // and colour.
            holder.setData(Data.get(position));
        }

        //自定义的ViewHolder，持有每个Item的的所有界面元素
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;

            public MyViewHolder(View view) {
                super(view);
                // The text view is found once per holder and reused on each bind.
                mName = (TextView) view.findViewById(R.id.tv_name);
            }

            //绑定每个Item的控件
            public void setData(final BeanResult.Words word) {
                mName.setText(word.getText());
                // A word with no subwords is shown in black, whatever its score.
                if (word.getSubwords()==null){
                    mName.setTextColor(getResources().getColor(R.color.black));
                }else{
                    // The score is multiplied by 10 and truncated, so "5.5" gives 55 (first band,
                    // 0 to 60), "7.2" gives 72 (second band, 61 to 80) and "9" gives 90, which
                    // falls in the last colour.
                    if ((int) (Double.parseDouble(word.getScore()) * 10) >= 0 & (int) (Double.parseDouble(word.getScore()) * 10) <= 60) {
                        mName.setTextColor(Color.parseColor("#000000"));
                    } else if (61 <= ((int) (Double.parseDouble(word.getScore()) * 10)) & (int) (Double.parseDouble(word.getScore()) * 10) <= 80) {
                        mName.setTextColor(Color.parseColor("#f2902c"));
                    } else {
                        mName.setTextColor(Color.parseColor("#42c642"));
                    }
                }
                // The row's click listener only logs the word.
                mName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("onclick", mName.getText().toString());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The count is the number of words left after the "sil" entries were removed.
            if (Data != null & Data.size() > 0)
                return Data.size();
            else return 0;
        }
    }
}
