/*
 * Shows the scored result of one spoken question and lets the student replay audio and reveal
 * hidden text. onCreate reads the section from the intent, picks the sub-item and question by
 * tmtype, fills the header and sets up the answer list. onViewClicked then either flips the
 * hindText or hindAnalysis flag, whose helpers redraw the views, or hands a URL to playMp3. One
 * MediaPlayer serves the question, the student's recording and every reference answer, so starting
 * one clip stops the previous one, and onDestroy releases it.
 */
package com.gallaria.school.StModular.jiangSu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanJiangsu;
import com.gallaria.school.R;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;

import java.io.IOException;
import java.util.List;

/**
 * Result of one Jiangsu spoken question, opened from CheckJiangsuAc with the whole section
 * ("data", BeanJiangsu), "position" and the section label ("type"). For scene Q&amp;A (tmtype 8)
 * "position" indexes the questions of the first sub-item and the screen shows the situation tip
 * and the question (audio, text on demand); for a topic talk (tmtype 9 and the rest) "position"
 * indexes the sub-items and the screen shows the expression points. Both show the score, the
 * student's recording, the reference answers with their audio and the analysis (VIP only).
 */
public class DoSceneResultAc extends BaseActivity {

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
    @BindView(R.id.tv_mainpoint_title)
    TextView tvMainpointTitle;
    @BindView(R.id.tv_mainpoint)
    TextView tvMainpoint;
    @BindView(R.id.tv_tm_sum)
    TextView tvTmSum;
    @BindView(R.id.tv_tm_voice)
    ImageView tvTmVoice;
    @BindView(R.id.tv_hind_btn)
    TextView tvHindBtn;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.rl_type_11)
    RelativeLayout rlType11;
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
    /**
     * The whole section as received; sublist and question below are picked from it in onCreate and
     * stay null when no data extra is passed.
     */
    private BeanJiangsu mDatas;
    private BeanJiangsu.Sublist sublist;
    private BeanJiangsu.Questionlist question;
    private int position;
    private boolean isVip = false;
    /**
     * Both flags start false, so onCreate's calls to hindText and hindAnalysis open the screen
     * with the question text and the analysis hidden.
     */
    private boolean hindText = false;
    private boolean hindAnalysis = false;
    private AnswerAdapter answerAdapter;
    /**
     * Created with the activity and shared by every playback; playMp3 resets it before each clip
     * and onDestroy releases it.
     */
    final MediaPlayer mp = new MediaPlayer();    //音频

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_scene_result);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.orange_2));
        // With no stored flag, the user counts as VIP, as on the other result screens.
        isVip = (boolean) SPUtils.getParam(getApplicationContext(), "isvip", true);
        // Without a data extra nothing is filled in and question stays null, so the audio buttons
        // do nothing; the toggles after this block still run.
        if (getIntent().getSerializableExtra("data") != null) {
            mDatas = (BeanJiangsu) getIntent().getSerializableExtra("data");
            position = getIntent().getIntExtra("position", 0);
            tvTitle.setText(getIntent().getStringExtra("type"));
            if (mDatas.getTmtype() == 8) {
                // Scene Q&A: one sub-item whose questions are scored one by one.
                sublist = mDatas.getSublist().get(0);
                question = sublist.getQuestionlist().get(position);
                // Here the score comes from the question: stuscore "7" with score 10 shows as 7
                // and "/10分".
                tvScore.setText(question.getStuscore());
                tvUnit.setText("/" + question.getScore() + "分");
                rlType11.setVisibility(View.VISIBLE);
                tvMainpointTitle.setText("情景提示");
                tvMainpoint.setText(sublist.getSituationtip());
                // position is zero-based, so position 0 is shown as question 1.
                tvTmSum.setText("问题" + (position + 1) + "：");
                tvText.setText(question.getQuestion());
            } else {
                // Topic talk: each sub-item is one scored answer.
                sublist = mDatas.getSublist().get(position);
                // Only the first question of the chosen sub-item supplies the answers, recordings
                // and analysis used below.
                question = sublist.getQuestionlist().get(0);
                tvScore.setText(sublist.getStuscore());
                tvUnit.setText("/" + sublist.getScore() + "分");
                // In this mode rl_type_11 is hidden and tvTmSum and tvText are left unfilled.
                rlType11.setVisibility(View.GONE);
                tvMainpointTitle.setText("表达要点");
                tvMainpoint.setText(sublist.getMainpoints());
            }
            // The analysis text is set now but shown only once hindAnalysis becomes true.
            tvAnalysisText.setText(getAnalysisword());
            rcvAnswer.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            // The adapter gets the chosen question's answer list, and its convert reads the same
            // question field for the matching recordings, so question must be set before the list
            // is drawn.
            answerAdapter = new AnswerAdapter(R.layout.item_information_qa_answer, question.getAnswer(), getApplicationContext());
            rcvAnswer.setAdapter(answerAdapter);
            rcvAnswer.setNestedScrollingEnabled(false);
        }
        // Applied after the data block so the initial hidden state also covers a screen opened
        // without data.
        hindText();
        hindAnalysis();
    }

    @OnClick({R.id.iv_back, R.id.tv_tm_sum, R.id.tv_tm_voice, R.id.tv_hind_btn, R.id.tv_analysis_btn, R.id.ll_myvideo, R.id.iv_myvideo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_tm_sum:
            case R.id.tv_tm_voice:
                // The null check covers a screen opened without the data extra.
                if (question != null) {
                    playMp3(question.getQuestionvoice());
                }
                break;
            case R.id.ll_myvideo:
            case R.id.iv_myvideo:
                // The student's answer is the URL of the recording.
                if (question != null) {
                    playMp3(question.getStuanswer());
                }
                break;
            case R.id.tv_hind_btn:
                // Each tap flips the flag, and hindText redraws the label and the text to match.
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
            default:
                break;
        }
    }

    /**
     * The question's own analysis, or the sub-item's when the question has none.
     */
    private String getAnalysisword() {
        // A null or empty question analysis falls back to the sub-item's, and to an empty string
        // when no sub-item was picked.
        if (question != null && !TextUtils.isEmpty(question.getAnalysisword())) {
            return question.getAnalysisword();
        }
        return sublist == null ? "" : sublist.getAnalysisword();
    }

    /**
     * Same fallback order as getAnalysisword, for the analysis video URL; hindAnalysis only tests
     * whether the result is empty.
     */
    private String getAnalysisvideo() {
        if (question != null && !TextUtils.isEmpty(question.getAnalysisvideo())) {
            return question.getAnalysisvideo();
        }
        return sublist == null ? "" : sublist.getAnalysisvideo();
    }

    /**
     * hindText true shows the question text.
     */
    private void hindText() {
        if (hindText) {
            tvHindBtn.setText("隐藏问题原文");
            tvText.setVisibility(View.VISIBLE);
        } else {
            tvHindBtn.setText("显示问题原文");
            tvText.setVisibility(View.GONE);
        }
    }

    /**
     * hindAnalysis true shows the analysis; the video label and icon appear only when there is
     * an analysis video.
     */
    private void hindAnalysis() {
        if (hindAnalysis) {
            tvAnalysisBtn.setText("隐藏解析");
            tvAnalysisText.setVisibility(View.VISIBLE);
            // With no video URL the video label and icon keep the state set by the hide branch or
            // the initial call, which is GONE.
            if (!TextUtils.isEmpty(getAnalysisvideo())) {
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

    /**
     * Plays a clip from the start; any clip already playing stops.
     */
    private void playMp3(String url) {
        // A null or empty URL is ignored, and any clip already playing carries on.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // reset stops a playing clip and returns the player to the idle state that setDataSource
        // requires.
        mp.reset();
        try {
            mp.setDataSource(url);
            // Playback starts only after asynchronous preparation finishes, and only when the clip
            // reports a positive duration.
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    if (player.getDuration() > 0) {
                        player.start();
                    }
                }
            });
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    ToastUtil.showToast(getApplicationContext(), "音频加载失败");
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call an OnCompletionListener.
                    return true;
                }
            });
            // prepareAsync keeps loading off the main thread; the listeners set above take over
            // from here.
            mp.prepareAsync();
        } catch (IOException e) {
            // setDataSource throws IOException when the source cannot be opened, and the user sees
            // the same message as for a playback error.
            e.printStackTrace();
            ToastUtil.showToast(getApplicationContext(), "音频加载失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the player cannot be reused, so no playback may start once the activity is
        // destroyed.
        mp.release();
    }

    /**
     * Reference answers; an answer with a recording (answervoice at the same index) gets a trailing
     * audio icon and plays it when tapped.
     */
    public class AnswerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private Context context;

        public AnswerAdapter(int layoutResId, @Nullable List<String> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Answers and recordings are paired by position: with answers [A, B] and one
            // recording, index 1 is past the recording list, so B gets an empty voice and shows as
            // plain text.
            final int index = helper.getAdapterPosition();
            final String voice = question.getAnswervoice() != null && index < question.getAnswervoice().size()
                    ? question.getAnswervoice().get(index) : "";
            if (TextUtils.isEmpty(voice)) {
                helper.setText(R.id.tv_answer, item);
                // Removing the listener matters because holders are reused; a row that once had a
                // recording would otherwise keep playing it.
                helper.getView(R.id.tv_answer).setOnClickListener(null);
                return;
            }
            Drawable drawable = getResources().getDrawable(R.mipmap.common_btn_audio_green);
            // Bounds run from 0 to 20 horizontally and from -12 to 8 vertically, each multiplied
            // by density.
            drawable.setBounds((int) (density * 0), (int) (density * -12), (int) (density * 20), (int) (density * 8));
            ImageSpan span = new ImageSpan(drawable);
            // A space is appended for the span to replace: for "Yes" the content is "Yes " of
            // length 4, and the icon covers index 3 to 4.
            String content = item + " ";
            int length = content.length();
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(span, length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_answer, spannableString.subSequence(0, length));
            // Tapping anywhere on the answer text plays its recording through the shared player,
            // stopping any other clip.
            helper.getView(R.id.tv_answer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playMp3(voice);
                }
            });
        }
    }
}
