/*
 * onCreate reads the section and the sub-item from the intent, then fills the header, transcript,
 * analysis text and both question lists from that single sub-item. Without the "data" extra,
 * sublist stays null and the play and video clicks do nothing. Other clicks toggle the transcript
 * and the analysis through the hindText and hindAnalysis flags, start or pause the recording, or
 * open the analysis video in a popup. Playback state is shared by mp, timer and play: playMp3
 * resets and prepares the player, and onPrepared starts it with a timer that polls the position
 * into the progress bar. Pausing, completion, replaying and onDestroy each cancel that timer.
 * TmAdapter creates one OptionAdapter per question, while AnswerAdapter lists the same questions
 * under a header row.
 */
package com.gallaria.school.StModular.jiangSu;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanJiangsu;
import com.gallaria.school.R;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.HtmlUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Result of one Jiangsu listening-and-choosing item (tmtype 5 and 6), opened from CheckJiangsuAc
 * with the whole section ("data", BeanJiangsu), the tapped sub-item ("position", index into its
 * sublist) and the section label ("type"). Shows the sub-item's score, its recording with a
 * progress bar, the listening transcript, each question with the correct option and the student's
 * choice marked, the answer key and the analysis (VIP only).
 */
public class DoDialogueResultAc extends BaseActivity {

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
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_hind_btn)
    TextView tvHindBtn;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.rcv_tm)
    RecyclerView rcvTm;
    @BindView(R.id.rcv_answer)
    RecyclerView rcvAnswer;
    @BindView(R.id.tv_analysis_btn)
    TextView tvAnalysisBtn;
    @BindView(R.id.tv_analysis_text)
    TextView tvAnalysisText;
    @BindView(R.id.tv_analysis_video)
    TextView tvAnalysisVideo;
    @BindView(R.id.iv_analysis_video)
    ImageView ivAnalysisVideo;
    @BindView(R.id.tv_text_tm)
    TextView tvTexttm;
    /**
     * Whole section from the intent; only the sub-item picked by position is shown.
     */
    private BeanJiangsu mDatas;
    /**
     * Sub-item shown on this page; stays null when the "data" extra is missing, and several
     * handlers check for that.
     */
    private BeanJiangsu.Sublist sublist;
    private int position;
    private boolean isVip = false;
    /**
     * True means the transcript is visible; it starts false, so the transcript begins hidden.
     */
    private boolean hindText = false;
    /**
     * True means the analysis is visible; it can only become true for VIP users.
     */
    private boolean hindAnalysis = false;
    /**
     * Tracks whether the recording is playing. The play button, onPrepared and onCompletion each
     * update it.
     */
    private boolean play = false;
    private TmAdapter tmAdapter;
    private AnswerAdapter answerAdapter;
    /**
     * Non-null only while the video popup is open; the popup's dismiss listener resets it.
     */
    private CommonPopupWindow mp4Pop;
    /**
     * Option letters by adapter position, as on the answering screen, so at most 11 options.
     */
    private String[] abc = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_dialogue_result);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.orange_2));
        RichText.initCacheDir(getApplicationContext());
        // With no stored flag, the user counts as VIP, as on the other result screens.
        isVip = (boolean) SPUtils.getParam(getApplicationContext(), "isvip", true);
        // Without the "data" extra nothing is filled in.
        if (getIntent().getSerializableExtra("data") != null) {
            mDatas = (BeanJiangsu) getIntent().getSerializableExtra("data");
            position = getIntent().getIntExtra("position", 0);
            // position is an index into the section's sublist; a value past its end throws here.
            sublist = mDatas.getSublist().get(position);
            tvTitle.setText(getIntent().getStringExtra("type"));
            tvScore.setText(sublist.getStuscore());
            // For example, a stuscore of "8" and a score of 10 show "8" next to "/10分".
            tvUnit.setText("/" + sublist.getScore() + "分");
            // The table or picture of a passage item (tmtype 6) sits above its questions; items
            // without one hide the view.
            if (TextUtils.isEmpty(sublist.getTablepicture())) {
                tvTexttm.setVisibility(View.GONE);
            } else {
                tvTexttm.setVisibility(View.VISIBLE);
                // Rendered as rich text at the view's width so that embedded images scale to fit
                // it.
                RichText.from(HtmlUtils.delPsign(sublist.getTablepicture()))
                        .size(ImageHolder.MATCH_PARENT, ImageHolder.WRAP_CONTENT)
                        .into(tvTexttm);
            }
            tvText.setText(sublist.getArticle());
            tvAnalysisText.setText(sublist.getAnalysisword());

            rcvTm.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            // Both adapters receive the same question list: this one shows questions with marked
            // options, and the answer adapter shows the key.
            tmAdapter = new TmAdapter(R.layout.item_dialogue_essay_tm, sublist.getQuestionlist(), getApplicationContext());
            rcvTm.setAdapter(tmAdapter);
            // Nested scrolling is turned off so the list moves with the page rather than scrolling
            // on its own.
            rcvTm.setNestedScrollingEnabled(false);

            rcvAnswer.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            answerAdapter = new AnswerAdapter(getApplicationContext(), sublist.getQuestionlist());
            rcvAnswer.setAdapter(answerAdapter);
            rcvAnswer.setNestedScrollingEnabled(false);
        }
        // Run even when no data came in, so the transcript and analysis always start hidden and
        // the buttons show their "show" labels.
        hindText();
        hindAnalysis();
    }

    @OnClick({R.id.iv_back, R.id.iv_play, R.id.tv_hind_btn, R.id.tv_analysis_btn, R.id.iv_analysis_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_play:
                // With no sub-item there is no recording to play.
                if (sublist == null) {
                    return;
                }
                // Only one timer updates the progress bar at a time.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // Pausing keeps the position, but playing again starts the recording over.
                if (play) {
                    // A paused player keeps its position, but the next tap calls playMp3, which
                    // resets it and starts from zero.
                    mp.pause();
                    play = false;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop_green));
                } else {
                    playMp3(sublist.getArticlevoice());
                    // Read right after prepareAsync was requested; onPrepared sets play to true
                    // once playback really begins.
                    play = mp.isPlaying();
                }
                break;
            case R.id.tv_hind_btn:
                // Flips the flag and redraws, so each tap alternates between showing and hiding
                // the transcript.
                hindText = !hindText;
                hindText();
                break;
            case R.id.tv_analysis_btn:
                // Hiding is always allowed; showing requires VIP.
                if (hindAnalysis) {
                    hindAnalysis = false;
                    hindAnalysis();
                } else {
                    if (isVip) {
                        hindAnalysis = true;
                        hindAnalysis();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "购买套餐后可查看！");
                    }
                }
                break;
            case R.id.iv_analysis_video:
                // The icon only appears when a video exists, but this check also covers a tap with
                // no sub-item loaded.
                if (sublist != null && !TextUtils.isEmpty(sublist.getAnalysisvideo())) {
                    playMp4(sublist.getAnalysisvideo());
                }
                break;
            default:
                break;
        }
    }

    /**
     * hindText true shows the listening transcript.
     */
    private void hindText() {
        if (hindText) {
            tvHindBtn.setText("隐藏听力原文");
            tvText.setVisibility(View.VISIBLE);
        } else {
            tvHindBtn.setText("显示听力原文");
            tvText.setVisibility(View.GONE);
        }
    }

    /**
     * hindAnalysis true shows the analysis; the video label and icon appear only when the
     * sub-item has an analysis video.
     */
    private void hindAnalysis() {
        if (hindAnalysis) {
            tvAnalysisBtn.setText("隐藏解析");
            tvAnalysisText.setVisibility(View.VISIBLE);
            if (sublist != null && !TextUtils.isEmpty(sublist.getAnalysisvideo())) {
                tvAnalysisVideo.setVisibility(View.VISIBLE);
                ivAnalysisVideo.setVisibility(View.VISIBLE);
            }
        } else {
            tvAnalysisBtn.setText("显示解析");
            tvAnalysisText.setVisibility(View.GONE);
            tvAnalysisVideo.setVisibility(View.GONE);
            ivAnalysisVideo.setVisibility(View.GONE);
        }
    }

    Timer timer;           //定时器
    final MediaPlayer mp = new MediaPlayer();    //音频

    /**
     * Plays from the start once the recording is ready. Playback, the timer and the progress
     * display start only when the duration is positive.
     */
    private void playMp3(String url) {
        // reset returns the player to its idle state so a new data source can be set, whether the
        // player was paused, finished or still playing.
        mp.reset();
        try {
            mp.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(getApplicationContext(), "音频加载失败");
            return;
        }
        // Preparing runs in the background, so a slow download does not hold up the screen.
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // A zero or unknown duration leaves the icon, time and bar unchanged, and nothing
                // plays.
                if (mp.getDuration() > 0) {
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play_green));
                    tvTime.setText(getTime(mp.getDuration()));
                    // The bar's maximum is the duration in milliseconds, so polled positions map
                    // straight onto it; for example, a 125000 maximum is half full at 62500.
                    pbProgress.setMax(mp.getDuration());
                    timer = new Timer();
                    // Polls the playback position every 200 ms from the timer thread.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            pbProgress.setProgress(mp.getCurrentPosition());
                        }
                    }, 0, 200);
                    mp.start();
                    play = true;
                    // Completion cancels the polling and fills the bar to the maximum, since the
                    // last 200 ms poll can stop short of the end.
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            Log.e("tag", "播放完毕");
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            play = false;
                            pbProgress.setProgress(mp.getDuration());
                            ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop_green));
                        }
                    });
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                ToastUtil.showToast(getApplicationContext(), "音频加载失败");
                // Returning true marks the error as handled, so the player does not go on to call
                // a completion listener.
                return true;
            }
        });
        mp.prepareAsync();
    }

    /**
     * Shows the analysis video in a popup player; the video is released when the popup closes.
     */
    private void playMp4(String url) {
        View contentView = LayoutInflater.from(DoDialogueResultAc.this).inflate(R.layout.pop_mp4, null);
        JzvdStd jzVideo = contentView.findViewById(R.id.videoplayer);
        jzVideo.setUp(url, "", 0);
        // Measured before the popup is built so its height can be the content's measured height,
        // with the width filling the parent.
        CommonUtil.measureWidthAndHeight(contentView);
        mp4Pop = new CommonPopupWindow.Builder(this)
                .setView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, contentView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        mp4Pop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        mp4Pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // rlTop is only the anchor the popup is shown through; Gravity.CENTER with zero offsets
        // centres the popup.
        mp4Pop.showAtLocation(rlTop, Gravity.CENTER, 0, 0);
        mp4Pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                JzvdStd.releaseAllVideos();
                mp4Pop = null;
            }
        });
    }

    private String getTime(int time) {
        // Milliseconds as a clock time; GMT keeps the local offset out: 125000 gives "00:02:05".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return format.format(time);
    }

    /**
     * Four image options go in a 2×2 grid, any other count in rows of 3.
     */
    private int getGridSize(List<String> options) {
        if (options.size() == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Joins the items with the separator between them; null or empty gives "".
     */
    private static String listToString(List<String> stringList, String str) {
        StringBuilder result = new StringBuilder();
        if (stringList != null && stringList.size() > 0) {
            for (int i = 0; i < stringList.size(); i++) {
                if (i < stringList.size() - 1) {
                    // For example, ["A", "C"] joined with "<或>" gives "A<或>C", with no separator
                    // after the last item.
                    result.append(stringList.get(i) + str);
                } else {
                    result.append(stringList.get(i));
                }
            }
        }
        return result.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After reset only when playing, release frees the player whatever its state; the player
        // cannot be used afterwards.
        if (mp.isPlaying()) {
            mp.reset();
        }
        if (timer != null) {
            // Cancelled so its task stops polling a player that is about to be released.
            timer.cancel();
        }
        mp.release();
    }

    /**
     * One row per question: the stem and its options.
     */
    public class TmAdapter extends BaseQuickAdapter<BeanJiangsu.Questionlist, BaseViewHolder> {
        private Context context;

        public TmAdapter(int layoutResId, @Nullable List<BeanJiangsu.Questionlist> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanJiangsu.Questionlist item) {
            // The number comes from the row's adapter position, so the first question reads "1. ".
            RichText.from(HtmlUtils.delPsign((helper.getAdapterPosition() + 1) + ". " + item.getQuestion()))
                    .size(ImageHolder.MATCH_PARENT, ImageHolder.WRAP_CONTENT)
                    .into((TextView) helper.getView(R.id.tv_tm_content));
            RecyclerView rcvOption = helper.getView(R.id.rcv_option);
            // If the first option is a URL on Api.yuming, all options are pictures in a grid.
            if (item.getOptions() != null && item.getOptions().size() > 0
                    && item.getOptions().get(0).contains(Api.yuming)) {
                rcvOption.setLayoutManager(new GridLayoutManager(getApplicationContext(), getGridSize(item.getOptions())));
            } else {
                rcvOption.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            }
            OptionAdapter optionAdapter = new OptionAdapter(R.layout.item_dialogue_option, item.getOptions(), item, getApplicationContext());
            rcvOption.setAdapter(optionAdapter);
            rcvOption.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Options of one question. The correct option is green; the student's choice carries the
     * selected icon and is red when it is wrong.
     */
    public class OptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private Context context;
        private BeanJiangsu.Questionlist question;

        public OptionAdapter(int layoutResId, @Nullable List<String> data, BeanJiangsu.Questionlist question, Context context) {
            super(layoutResId, data);
            this.context = context;
            this.question = question;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            String letter = abc[helper.getAdapterPosition()];
            // answer is a list of letters, so several options can be green, while stuanswer is
            // matched exactly against one letter. For example, with answer [B] and stuanswer "C":
            // B is green, C is red with the selected icon, and the rest are black.
            boolean right = question.getAnswer() != null && question.getAnswer().contains(letter);
            boolean chosen = letter.equals(question.getStuanswer());
            // Each option decides on its own whether it is a picture, by whether its text contains
            // Api.yuming; text rows hide the card and show the label and icon, picture rows do the
            // reverse.
            if (!item.contains(Api.yuming)) {
                helper.setVisible(R.id.cv_option, false);
                helper.setVisible(R.id.tv_option, true);
                helper.setVisible(R.id.iv_option, true);
                RichText.from(HtmlUtils.delPsign(letter + ". " + item))
                        .size(ImageHolder.MATCH_PARENT, ImageHolder.WRAP_CONTENT)
                        .into((TextView) helper.getView(R.id.tv_option));
            } else {
                helper.setVisible(R.id.tv_option, false);
                helper.setVisible(R.id.iv_option, false);
                helper.setVisible(R.id.cv_option, true);
                Glide.with(DoDialogueResultAc.this)
                        .load(item)
                        .into((ImageView) helper.getView(R.id.iv_pic));
                helper.setText(R.id.tv_option_abc, letter);
            }
            // The background, colours and icon are set on every bind because rows are recycled and
            // would otherwise keep another option's state.
            helper.setBackgroundColor(R.id.ll_option, getResources().getColor(R.color.transparency));
            if (right) {
                helper.setTextColor(R.id.tv_option, getResources().getColor(R.color.green));
                helper.setTextColor(R.id.tv_option_abc, getResources().getColor(R.color.green));
            } else if (chosen) {
                helper.setTextColor(R.id.tv_option, getResources().getColor(R.color.red));
                helper.setTextColor(R.id.tv_option_abc, getResources().getColor(R.color.red));
            } else {
                helper.setTextColor(R.id.tv_option, getResources().getColor(R.color.black));
                helper.setTextColor(R.id.tv_option_abc, getResources().getColor(R.color.black));
            }
            // The selected icon follows the student's choice alone, whether that choice is right
            // or wrong.
            helper.setImageResource(R.id.iv_option, chosen ? R.mipmap.common_btn_select_s : R.mipmap.common_btn_select_n);
        }
    }

    /**
     * Answer key: row 0 is the header, row n shows question n with the correct answer and the
     * student's answer ("未作答" when none was chosen).
     */
    class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.MyViewHolder> {
        private Context mContext;
        private List<BeanJiangsu.Questionlist> data;

        public AnswerAdapter(Context context, List<BeanJiangsu.Questionlist> list) {
            mContext = context;
            data = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_unittest_answer, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Row 0 is given null data; row n shows question n-1 of the list, so row 3 shows the
            // third question.
            holder.setData(position == 0 ? null : data.get(position - 1), position);
        }

        @Override
        public int getItemCount() {
            // With no questions there are no rows at all, not even the header; otherwise there is
            // one row more than there are questions.
            return data != null && data.size() > 0 ? data.size() + 1 : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llParent;
            TextView mPosition;
            TextView mAnswer;

            MyViewHolder(View view) {
                super(view);
                llParent = view.findViewById(R.id.ll_parent);
                mPosition = view.findViewById(R.id.tv_tm_position);
                mAnswer = view.findViewById(R.id.tv_tm_answer);
            }

            public void setData(BeanJiangsu.Questionlist data, int position) {
                if (position == 0) {
                    mPosition.setText("题号");
                    mAnswer.setText("正确答案（你的答案）");
                    llParent.setBackgroundColor(Color.parseColor("#E5F9FF"));
                    return;
                }
                // Odd and even rows alternate colours.
                if (position % 2 == 1) {
                    llParent.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    llParent.setBackgroundColor(Color.parseColor("#F5F9FA"));
                }
                mPosition.setText(position + "");
                String stuAnswer = TextUtils.isEmpty(data.getStuanswer()) ? "未作答" : data.getStuanswer();
                // For example, a key of ["A", "B"] with no choice shows "A<或>B（未作答）".
                mAnswer.setText(listToString(data.getAnswer(), "<或>") + "（" + stuAnswer + "）");
                // Black only when the student's letter is in the key. A null key shows red, and so
                // does a letter outside the key: with key ["A", "B"], "B" is black and "C" is red.
                if (data.getAnswer() != null && data.getAnswer().contains(data.getStuanswer())) {
                    mAnswer.setTextColor(getResources().getColor(R.color.black));
                } else {
                    mAnswer.setTextColor(getResources().getColor(R.color.red));
                }
            }
        }
    }
}
