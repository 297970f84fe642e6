/*
 * Shows one scene question-and-answer exercise: its title, description, situation tip, a list of
 * questions with answer choices and analysis, and optionally a six-column grid of student
 * recordings. onCreate picks the data source from the launching intent. It uses a serialized bean
 * with student answers, the fourth part of an exam bundle with previous/next navigation, or an
 * HTTP fetch by id and table; setView then builds the views. All three adapters share one
 * MediaPlayer and one Timer. Before a clip starts, they cancel the timer, clear the play flags of
 * the other lists and reset the player. onDestroy cancels the timer and releases the player.
 */
package com.gallaria.school.ThModular.jiangSu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanJiangsu;
import com.gallaria.bean.BeanJiangsuExam;
import com.gallaria.bean.BeanStulist;
import com.gallaria.school.R;
import com.gallaria.school.ThModular.SetMistakeAc;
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

import top.wefor.circularanim.CircularAnim;

/**
 * The extras "id", "table", "etid" and "title" are read from the launching intent each time they
 * are needed rather than cached, so they must be present whenever loadDetail or a navigation click
 * runs.
 */
public class Set7SceneDetail extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_mistake)
    TextView tvMistake;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_ttile)
    TextView tvTitle;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rcv_tm)
    RecyclerView rcvTm;
    @BindView(R.id.tv_stu_answer)
    TextView tvStuanswer;
    @BindView(R.id.rcv_stu_answer)
    RecyclerView rcvStuanswer;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    /**
     * Only the first sublist entry is ever read, because every view and adapter indexes
     * getSublist().get(0), so an empty sublist throws when setView runs.
     */
    private BeanJiangsu mDatas;
    private TmAdapter tmAdapter;
    /**
     * One player serves question audio, answer audio and student recordings, so starting any clip
     * stops whatever was playing; it is released in onDestroy and must not be touched after that.
     */
    final MediaPlayer mp = new MediaPlayer();
    private StuAdapter stuAdapter;
    /**
     * Drives the progress bar of question audio only and is replaced each time a question clip
     * starts; the other adapters treat a non-null timer as a sign that question flags may need
     * clearing.
     */
    Timer timer;
    /**
     * Reassigned on every TmAdapter bind, so it holds only the adapter of the most recently bound
     * question row.
     */
    private AnswerAdapter answerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_scene_detail);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        // An empty or missing "test" extra means a standalone view: a serialized "data" bean is
        // shown with student answers, otherwise the detail is fetched. A non-empty "test" means
        // this screen is one step of an exam sequence.
        if (TextUtils.isEmpty(getIntent().getStringExtra("test"))) {
            if (getIntent().getSerializableExtra("data") != null) {
                mDatas = (BeanJiangsu) getIntent().getSerializableExtra("data");
                tvSet.setVisibility(View.GONE);
                // Keep only the question matching the selected position
                if (getIntent().getIntExtra("position", 0) == 0) {
                    // This mutates the deserialized bean before setView reads it and needs at
                    // least two questions, or remove throws. Position 0 on [A, B] leaves [A]; any
                    // other position, for example 2, removes index 0 and leaves [B].
                    mDatas.getSublist().get(0).getQuestionlist().remove(1);
                } else {
                    mDatas.getSublist().get(0).getQuestionlist().remove(0);
                }
                // Only this mode reveals the student answer section; setView fills it only when
                // the remaining question has a student list.
                tvStuanswer.setVisibility(View.VISIBLE);
                rcvStuanswer.setVisibility(View.VISIBLE);
                setView();
            } else {
                loadDetail();
            }
        } else {
            // The exam bundle's data list must have at least four entries, and the fourth is this
            // scene part; the bottom bar is made visible only in this mode.
            mDatas = ((BeanJiangsuExam) getIntent().getSerializableExtra("datas")).getData().get(3);
            tvSet.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            setView();
        }
    }

    /**
     * The request is tagged with the activity so it can be cancelled by tag. When the parsed bean
     * reports no result, the server message is toasted and setView is skipped, leaving the views
     * unfilled.
     */
    private void loadDetail() {
        Log.e("情景问答url",Api.GetJSSubject(getIntent().getStringExtra("id"), getIntent().getStringExtra("table")));
        http.get()
                .url(Api.GetJSSubject(getIntent().getStringExtra("id"), getIntent().getStringExtra("table")))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("情景问答",response.toString());
                        // mDatas is overwritten before the result flag is checked, so a failed
                        // response still replaces any earlier data.
                        mDatas = JsonUtils.toBean(response.toString(), BeanJiangsu.class);
                        if (mDatas.isResult()) {
                            setView();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), mDatas.getMsg());
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);

                    }
                });
    }

    /**
     * Both title views receive the same type name, and the question list lays out vertically with
     * nested scrolling off so an enclosing scrolling container handles the scroll.
     */
    private void setView() {
        tvTitle.setText(mDatas.getTypename());
        tvTitle1.setText(mDatas.getTypename());
        tvExplain.setText(mDatas.getDescription());
        tvContent.setText(mDatas.getSublist().get(0).getSituationtip());


        rcvTm.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        tmAdapter = new TmAdapter(R.layout.item_scene, mDatas.getSublist().get(0).getQuestionlist(), getApplicationContext());
        rcvTm.setAdapter(tmAdapter);
        rcvTm.setNestedScrollingEnabled(false);

        // The grid is built only when the first question carries a student list; in the
        // serialized-data mode that is the question kept by onCreate, and otherwise stuAdapter
        // stays null.
        if (mDatas.getSublist().get(0).getQuestionlist().get(0).getStulist() != null) {
            rcvStuanswer.setLayoutManager(new GridLayoutManager(getApplicationContext(), 6));
            stuAdapter = new StuAdapter(R.layout.item_check_stu_voice, mDatas.getSublist().get(0).getQuestionlist().get(0).getStulist(), getApplicationContext());
            rcvStuanswer.setAdapter(stuAdapter);
            rcvStuanswer.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Formats a millisecond count as minutes and seconds, with the time zone fixed to GMT so no
     * local offset is added to the epoch-based value. For example, 83000 gives "01:23"; hours are
     * dropped, so 3723000 gives "02:03".
     */
    private String getTime(int mils) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(mils);
    }

    /**
     * Mistake and set clicks are throttled by isClickAllowed, wait 250 ms, then run a circular
     * reveal from the tapped view and start the next screen when the animation ends. Previous and
     * next act only in exam mode.
     */
    @OnClick({R.id.iv_back, R.id.tv_mistake, R.id.tv_set, R.id.tv_last, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_mistake:
                if (isClickAllowed()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(Set7SceneDetail.this, view)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            Intent intent = new Intent(getApplicationContext(), SetMistakeAc.class);
                                            // The exam id is forwarded under the key "examid", not
                                            // "id".
                                            intent.putExtra("examid", getIntent().getStringExtra("id"));
                                            intent.putExtra("etid", getIntent().getStringExtra("etid"));
                                            startActivity(intent);
                                        }
                                    });
                        }
                    }, 250);
                }
                break;
            case R.id.tv_set:
                if (isClickAllowed()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(Set7SceneDetail.this, view)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            Intent intent = new Intent(getApplicationContext(), Set9Jiangsu.class);
                                            intent.putExtra("id", getIntent().getStringExtra("id"));
                                            intent.putExtra("title", getIntent().getStringExtra("title"));
                                            intent.putExtra("etid", getIntent().getStringExtra("etid"));
                                            intent.putExtra("table", getIntent().getStringExtra("table"));
                                            startActivity(intent);
                                            // Unlike the mistake screen, this one finishes the
                                            // current screen, so back does not return here.
                                            finish();
                                        }
                                    });
                        }
                    }, 250);
                }
                break;
            case R.id.tv_last:
                if (!TextUtils.isEmpty(getIntent().getStringExtra("test"))) {
                    // It forwards the same exam bundle and ids with a non-empty "test" extra, then
                    // finishes, so stepping through parts does not stack screens.
                    Intent intent = new Intent(getApplicationContext(), Set6ReadingDetail.class);
                    intent.putExtra("test", "test");
                    intent.putExtra("datas", getIntent().getSerializableExtra("datas"));
                    intent.putExtra("id", getIntent().getStringExtra("id"));
                    intent.putExtra("title", getIntent().getStringExtra("title"));
                    intent.putExtra("etid", getIntent().getStringExtra("etid"));
                    intent.putExtra("table", getIntent().getStringExtra("table"));
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.tv_next:
                if (!TextUtils.isEmpty(getIntent().getStringExtra("test"))) {
                    Intent intent = new Intent(getApplicationContext(), Set8TalkingDetail.class);
                    intent.putExtra("test", "test");
                    intent.putExtra("datas", getIntent().getSerializableExtra("datas"));
                    intent.putExtra("id", getIntent().getStringExtra("id"));
                    intent.putExtra("title", getIntent().getStringExtra("title"));
                    intent.putExtra("etid", getIntent().getStringExtra("etid"));
                    intent.putExtra("table", getIntent().getStringExtra("table"));
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before release so no further ticks are scheduled; ticks already
        // posted to the UI thread are filtered by the isDestroyed check inside the tick.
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
     * Clears every student's play flag and rebinds the grid so every cell shows the stopped icon;
     * each adapter calls it before starting a clip because the player is shared. It does nothing
     * when the grid was never built.
     */
    private void clearStuPlay() {
        if (stuAdapter != null) {
            for (BeanStulist stu : stuAdapter.getData()) {
                stu.setPlay(false);
            }
            stuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One row per question, labelled from its adapter position plus one, so position 0 is labelled
     * as question 1.
     */
    public class TmAdapter extends BaseQuickAdapter<BeanJiangsu.Questionlist, BaseViewHolder> {
        private Context context;

        public TmAdapter(int layoutResId, List<BeanJiangsu.Questionlist> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final BeanJiangsu.Questionlist item) {
            helper.setText(R.id.tv_tm_sum, "问题" + (helper.getAdapterPosition() + 1) + ":");
            helper.setText(R.id.tv_question, item.getQuestion());
            // The analysis video label and icon are hidden when the question has no analysis video
            // URL.
            if (TextUtils.isEmpty(item.getAnalysisvideo())) {
                helper.setVisible(R.id.tv_analysis_video, false);
                helper.setVisible(R.id.iv_analysis_video, false);
            } else {
                helper.setVisible(R.id.tv_analysis_video, true);
                helper.setVisible(R.id.iv_analysis_video, true);
            }

            helper.setText(R.id.tv_analysis_text, item.getAnalysisword());

            // A fresh answer adapter is built on every bind and given this row's position, so an
            // answer click can look up the matching entry in this question's answer-voice list.
            RecyclerView rcvAnswer = helper.getView(R.id.rcv_answer);
            rcvAnswer.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            answerAdapter = new AnswerAdapter(R.layout.item_answer, item.getAnswer(), helper.getAdapterPosition(), getApplicationContext());
            rcvAnswer.setAdapter(answerAdapter);
            rcvAnswer.setNestedScrollingEnabled(false);
            helper.getView(R.id.tv_analysis_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle flips the item's flag and updates this holder's views directly,
                    // switching the button text between its show and hide labels.
                    if (item.isAnalysis()) {
                        item.setAnalysis(false);
                        helper.setVisible(R.id.ll_analysis_text, false);
                        helper.setText(R.id.tv_analysis_btn, "显示解析");
                    } else {
                        item.setAnalysis(true);
                        helper.setVisible(R.id.ll_analysis_text, true);
                        helper.setText(R.id.tv_analysis_btn, "隐藏解析");
                    }
                }
            });
            final ImageView ivPlay = helper.getView(R.id.iv_play);
            final ProgressBar pb = helper.getView(R.id.pb_progress);
            // Each rebind starts the bar at zero; only the timer's next tick moves it back to the
            // current playback position.
            pb.setProgress(0);
            // A playing row shows common_btn_play and an idle row shows common_btn_stop, following
            // the item's play flag.
            if (item.isPlay()) {
                helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_play);
            } else {
                helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
            }
            ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pausing keeps the player's position but cancels the progress timer, so the
                    // bar freezes where it was.
                    if (item.isPlay()) {
                        item.setPlay(false);
                        mp.pause();
                        timer.cancel();
                        helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
                    } else {
                        // A timer exists once any question clip has started, and only then are all
                        // question flags cleared before this row is marked as playing.
                        if (timer != null) {
                            timer.cancel();
                            for (int i = 0; i < mData.size(); i++) {
                                mData.get(i).setPlay(false);
                            }
                        }
                        mData.get(helper.getAdapterPosition()).setPlay(true);
                        clearStuPlay();
                        // Reset returns the player to idle, which setDataSource requires; prepare
                        // runs synchronously, so the UI thread waits until the source is ready.
                        mp.reset();
                        try {
                            mp.setDataSource(item.getQuestionvoice());
                            mp.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                            item.setPlay(false);
                            notifyDataSetChanged();
                            return;
                        }
                        // The bar's maximum is the duration in milliseconds, so getCurrentPosition
                        // values map onto it directly, and the time label shows the total length.
                        pb.setMax(mp.getDuration());
                        helper.setText(R.id.tv_time, getTime(mp.getDuration()));
                        mp.start();
                        helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_play);

                        // A cancelled Timer cannot schedule again, so each start creates a new
                        // one. It ticks immediately and then every 200 ms on a background thread,
                        // so the bar update is posted to the UI thread.
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A tick queued before onDestroy must not read the released player.
                                        if (!isDestroyed()) {
                                            pb.setProgress(mp.getCurrentPosition());
                                        }
                                    }
                                });
                            }
                        }, 0, 200);

                        // Stopping within one second of the end counts as a full play: the bar is
                        // filled and the row is notified with the payload "pp". For example,
                        // duration 30000 and position 29500 give 30500 ≥ 30000, so the bar is
                        // filled; otherwise the bar shows the position reached.
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                item.setPlay(false);
                                timer.cancel();
                                helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
                                if (mp.getCurrentPosition() + 1000 >= mp.getDuration()) {
                                    pb.setProgress(mp.getDuration());
                                    notifyItemChanged(helper.getAdapterPosition(), "pp");
                                } else {
                                    pb.setProgress(mp.getCurrentPosition());
                                }
                            }
                        });
                    }
                    // Rebinding all rows makes rows that were flagged off show the stopped icon.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Each answer string gets an audio icon drawn as an image span over an appended space. Tapping
     * the text plays the answer's voice clip; no play state is kept for answers.
     */
    private class AnswerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private int parentPositon;
        private Context context;

        private AnswerAdapter(int layoutResId, List<String> data, int parentPositon, Context context) {
            super(layoutResId, data);
            this.context = context;
            this.parentPositon = parentPositon;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            Drawable drawable = getResources().getDrawable(R.mipmap.common_btn_audio);
            // Bounds are scaled by density: 20 units wide, running from -12 to 8 vertically, which
            // raises the icon relative to the text baseline.
            drawable.setBounds((int) (0 * density), (int) (-12 * density), (int) (20 * density), (int) (8 * density));
            ImageSpan span = new ImageSpan(drawable);

            // The appended space is the character the span covers; for "Yes" the text becomes "Yes
            // " with length 4, and the span covers index 3 to 4.
            String imgText = item + " ";
            int length = imgText.length();
            SpannableString spannableString = new SpannableString(imgText);
            spannableString.setSpan(span, length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_answer, spannableString.subSequence(0, spannableString.length()));
            ((TextView) helper.getView(R.id.tv_answer)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Question playback is stopped and its flags are cleared so no question row
                    // still shows as playing once the answer clip takes over the player.
                    if (timer != null) {
                        timer.cancel();
                        for (int i = 0; i < mDatas.getSublist().get(0).getQuestionlist().size(); i++) {
                            mDatas.getSublist().get(0).getQuestionlist().get(i).setPlay(false);
                        }
                        tmAdapter.notifyDataSetChanged();
                    }
                    clearStuPlay();
                    mp.reset();
                    // The listener is removed so a question's completion handler left on the
                    // player does not run when this answer clip ends.
                    mp.setOnCompletionListener(null);
                    try {
                        // The answer list and the answer-voice list are matched by index, so they
                        // must have the same order and length for the right clip to play.
                        mp.setDataSource(mDatas.getSublist().get(0).getQuestionlist().get(parentPositon).getAnswervoice().get(helper.getAdapterPosition()));
                        mp.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    mp.start();
                }
            });
        }
    }
    /**
     * One grid cell per student, showing score, username and real name; tapping the cell toggles
     * playback of that student's recorded answer.
     */
    public class StuAdapter extends BaseQuickAdapter<BeanStulist, BaseViewHolder> {
        private Context context;

        public StuAdapter(int layoutResId, List<BeanStulist> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final BeanStulist item) {
            helper.setText(R.id.tv_score, item.getScore() + "分");
            helper.setText(R.id.tv_id, item.getUsername());
            helper.setText(R.id.tv_name, item.getRealname());
            if (item.isPlay()) {
                helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_play);
            } else {
                helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
            }
            ((LinearLayout) helper.getView(R.id.ll_parent)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pausing clears the flag, so the next tap takes the other branch, which
                    // resets the player and plays the recording from the start.
                    if (item.isPlay()) {
                        mp.pause();
                        item.setPlay(false);
                        helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
                    } else {
                        if (timer != null) {
                            timer.cancel();
                            for (int i = 0; i < mDatas.getSublist().get(0).getQuestionlist().size(); i++) {
                                mDatas.getSublist().get(0).getQuestionlist().get(i).setPlay(false);
                            }
                            tmAdapter.notifyDataSetChanged();
                        }
                        // Every student flag is cleared and the grid rebound before playback; this
                        // cell's flag is set only after the clip has started.
                        clearStuPlay();
                        mp.reset();
                        try {
                            mp.setDataSource(item.getAnswer());
                            mp.prepare();
                            mp.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                            return;
                        }
                        item.setPlay(true);
                        helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_play);
                        // The listener updates only this cell's icon and flag when its recording
                        // ends.
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
                                item.setPlay(false);
                            }
                        });
                    }
                }
            });
        }
    }

}
