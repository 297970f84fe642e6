/*
 * Shows one listening exercise, a dialogue or short essay split into sub-items, and walks the user
 * through them one index at a time. For each sub-item it shows the audio, the transcript, the
 * questions with options, the accepted answers, an analysis and, when present, each student's
 * answer. onCreate picks the data source from the intent: a serialized item for review, a
 * serialized exam bundle for the test flow, or a network request by id and table. Every change of
 * sub-item goes through setView, which rebuilds the adapters and resets the toggles.
 * setPositionView sets the button labels that onViewClicked later compares to decide between
 * moving within the item and leaving the screen, while one MediaPlayer and a polling Timer drive
 * the audio and progress bar.
 */
package com.gallaria.school.ThModular.jiangSu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.gallaria.utils.HtmlUtils;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zzhoujay.richtext.RichText;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/**
 * The inner adapters read mDatas, mPosition, abc and the resources of this activity, so they only
 * bind correctly after setView has assigned the data and index.
 */
public class Set5DialogueEssayDel extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_hind_btn)
    TextView tvHindBtn;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.iv_analysis_video)
    ImageView ivAnalysisVideo;
    @BindView(R.id.tv_analysis_video)
    TextView tvAnalysisVideo;
    @BindView(R.id.tv_analysis_btn)
    TextView tvAnalysisBtn;
    @BindView(R.id.tv_analysis_title)
    TextView tvAnalysisTitle;
    @BindView(R.id.tv_analysis_text)
    TextView tvAnalysisText;
    @BindView(R.id.rcv_question)
    RecyclerView rcvQuestion;
    @BindView(R.id.rcv_answer)
    RecyclerView rcvAnswer;
    @BindView(R.id.rcv_stu_answer)
    RecyclerView rcvStuanswer;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.tv_mistake)
    TextView tvMistake;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_stu_answer)
    TextView tvStuanswer;

    /**
     * Loaded item; every view is filled from getSublist().get(mPosition), so it must be set before
     * setView runs.
     */
    private BeanJiangsu mDatas;
    private TmAdapter tmAdapter;
    private OptionAdapter optionAdapter;
    private AnswerAdapter answerAdapter;
    /**
     * Index of the shown sub-item; the back and next buttons move it by one, and setPositionView
     * only labels the values 0, 1 and 2.
     */
    private int mPosition;
    private StuAnswer stuAnswer;
    /**
     * True means the transcript is hidden; setView resets it to true on every sub-item change.
     */
    private boolean hindText = true;
    /**
     * True means the analysis block is hidden, reset the same way as the transcript flag.
     */
    private boolean hindAnalysis = true;
    /**
     * Whether the next tap on the play button pauses; it is kept in step with the player only by
     * onViewClicked and the completion listener.
     */
    private boolean play = false;
    /**
     * Option letter prefixes picked by adapter position, so option 0 gets A and option 2 gets C;
     * eleven letters are available.
     */
    private String[] abc = {"A","B","C","D","E","F","G","H","I","J","K"};

    /**
     * One player serves the whole activity; each play reuses it through reset, and it is released
     * in onDestroy.
     */
    final MediaPlayer mp = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_dialogue_essay_del);
        // Binding must come before any use of the annotated views, including the visibility
        // changes below.
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        // The RichText cache directory is set up before setView first renders rich text for the
        // explanation, questions and options.
        RichText.initCacheDir(getApplicationContext());
        // An empty or missing "test" extra means the screen is outside the exam flow.
        if (TextUtils.isEmpty(getIntent().getStringExtra("test"))) {
            // Review mode: the item arrives ready-made with student answers, so the bottom bar and
            // set button are hidden, the student answer list is shown, and the start index comes
            // from "position" (0 if absent).
            if (getIntent().getSerializableExtra("data") != null) {
                mDatas = (BeanJiangsu) getIntent().getSerializableExtra("data");
                llBottom.setVisibility(View.GONE);
                tvSet.setVisibility(View.GONE);
                mPosition = getIntent().getIntExtra("position", 0);
                rcvStuanswer.setVisibility(View.VISIBLE);
                tvStuanswer.setVisibility(View.VISIBLE);
                setView();
            } else {
                // With no item passed, it is fetched, and setView runs only after the response
                // arrives.
                loadDetail();
            }
        } else {
            // Exam flow: the item is entry 1 of the bundle's data list, and the whole bundle is
            // passed on again when moving to the previous or next screen.
            mDatas = ((BeanJiangsuExam) getIntent().getSerializableExtra("datas")).getData().get(1);
            tvSet.setVisibility(View.GONE);
            setView();
        }
    }

    private void loadDetail() {
        // The request URL is built from the "id" and "table" extras, the same values later
        // forwarded to other screens.
        Log.e("对话短文", Api.GetJSSubject(getIntent().getStringExtra("id"), getIntent().getStringExtra("table")));
        http.get().url(Api.GetJSSubject(getIntent().getStringExtra("id"), getIntent().getStringExtra("table"))).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                Log.e("对话短文", jsonObject.toString());
                mDatas = JsonUtils.toBean(jsonObject.toString(), BeanJiangsu.class);
                // On a false result only the server message is shown and no view is filled.
                if (mDatas.isResult()) {
                    mPosition = 0;
                    setView();
                } else {
                    ToastUtil.showToast(getApplicationContext(), mDatas.getMsg());
                }
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * Fills every view for the sub-item at mPosition; it is called on first load and after each
     * move, so it rebuilds the adapters and resets the transcript, analysis and play flags each
     * time.
     */
    private void setView() {
        hindText = true;
        hindAnalysis = true;
        play = false;
        // Only sub-item 0 shows the item description and the second title; sub-item 1 renders its
        // table picture as rich text in the same explanation view; later sub-items hide both.
        if (mPosition == 0) {
            tvExplain.setVisibility(View.VISIBLE);
            tvExplain.setText(mDatas.getDescription());
            tvTitle1.setVisibility(View.VISIBLE);
        } else if (mPosition == 1) {
            tvExplain.setVisibility(View.VISIBLE);
            RichText.from(HtmlUtils.delPsign(mDatas.getSublist().get(mPosition).getTablepicture())).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(tvExplain);
            tvTitle1.setVisibility(View.GONE);
        } else {
            tvExplain.setVisibility(View.GONE);
            tvTitle1.setVisibility(View.GONE);
        }
        tvTitle.setText(mDatas.getTypename());
        tvTitle1.setText(mDatas.getTypename());
        tvText.setText(mDatas.getSublist().get(mPosition).getArticle());
        tvAnalysisText.setText(mDatas.getSublist().get(mPosition).getAnalysisword());
        rcvQuestion.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // A fresh question adapter is made per sub-item, and each question row builds its own
        // option list in TmAdapter.convert.
        tmAdapter = new TmAdapter(R.layout.item_dialogue_essay_tm, mDatas.getSublist().get(mPosition).getQuestionlist(), getApplicationContext());
        rcvQuestion.setAdapter(tmAdapter);
        rcvQuestion.setNestedScrollingEnabled(false);

        rcvAnswer.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The answer table is built from the same question list, one row per question plus a
        // header row.
        answerAdapter = new AnswerAdapter(getApplicationContext(), mDatas.getSublist().get(mPosition).getQuestionlist());
        rcvAnswer.setAdapter(answerAdapter);
        rcvAnswer.setNestedScrollingEnabled(false);

        // Applies the reset flags so the transcript and analysis start hidden on every sub-item.
        hindWord();
        hindAnalysis();
        setPositionView();

        // With a null student list no new student adapter is attached in this call.
        if (mDatas.getSublist().get(mPosition).getStulist() != null) {
            rcvStuanswer.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            stuAnswer = new StuAnswer(getApplicationContext(), mDatas.getSublist().get(mPosition).getStulist());
            rcvStuanswer.setAdapter(stuAnswer);
            rcvStuanswer.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Sets the back and next labels for positions 0 to 2; onViewClicked compares these exact
     * strings to choose between leaving and moving, so a label changed here must also be changed
     * there.
     */
    private void setPositionView() {
        switch (mPosition) {
            case 0:
                tvLast.setText("返回");
                tvNext.setText("下一题");
                break;
            case 1:
                tvLast.setText("上一题");
                tvNext.setText("下一题");
                break;
            case 2:
                tvLast.setText("上一题");
                // At the last sub-item the next label depends on the flow: outside the exam it
                // closes the screen, inside it leads on to the reading screen.
                if (TextUtils.isEmpty(getIntent().getStringExtra("test")))
                    tvNext.setText("完成");
                else
                    tvNext.setText("下一道题");
                break;
        }
    }

    /**
     * Shows or hides the transcript from hindText and sets the toggle label to the opposite
     * action.
     */
    private void hindWord() {
        if (hindText) {
            tvText.setVisibility(View.GONE);
            tvHindBtn.setText("显示听力原文");
        } else {
            tvText.setVisibility(View.VISIBLE);
            tvHindBtn.setText("隐藏听力原文");
        }
    }

    /**
     * Collapsed hides the analysis title, text and both video views; expanded shows title and
     * text, and the video views only when the sub-item has a non-empty analysis video.
     */
    private void hindAnalysis() {
        if (hindAnalysis) {
            tvAnalysisBtn.setText("显示解析");
            tvAnalysisTitle.setVisibility(View.GONE);
            tvAnalysisText.setVisibility(View.GONE);
            tvAnalysisVideo.setVisibility(View.GONE);
            ivAnalysisVideo.setVisibility(View.GONE);
        } else {
            tvAnalysisBtn.setText("隐藏解析");
            tvAnalysisTitle.setVisibility(View.VISIBLE);
            tvAnalysisText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mDatas.getSublist().get(mPosition).getAnalysisvideo())){
                tvAnalysisVideo.setVisibility(View.VISIBLE);
                ivAnalysisVideo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Polls playback progress; non-null means a polling task was started, which the navigation
     * handlers treat as a sign that audio has been played.
     */
    Timer timer;

    /**
     * The player must be reset before a new source is set, because setDataSource only works from
     * the idle state. If prepare fails, an error toast is shown and the UI is left as it was.
     */
    private void playMp3(String voice) {
        mp.reset();
        try {
            mp.setDataSource(voice);
            // prepare is synchronous, so the source is loaded on the calling thread before the
            // duration can be read.
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            return;
        }
        // A zero or negative duration skips all UI updates and never starts playback, so the
        // caller's play flag stays false.
        if (mp.getDuration() > 0) {
            ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play));
            // The total length is shown once; for example 95000 ms is formatted by getTime as
            // 00:01:35.
            tvTime.setText(getTime(mp.getDuration()));
            pbProgress.setMax(mp.getDuration());
            timer = new Timer();
            // Every 200 ms the bar is moved to the current position while playing; during a pause
            // the task keeps running but leaves the bar unchanged.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mp.isPlaying()) {
                        pbProgress.setProgress(mp.getCurrentPosition());
                    }
                }
            }, 0, 200);
            // Playback starts before the completion listener is attached; each call sets a
            // listener that replaces the one from an earlier call.
            mp.start();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.e("tag", "播放完毕");
                    // Stops polling, fills the bar to the full duration and resets the icon and
                    // flag so the next tap plays again.
                    if (timer != null){
                        timer.cancel();
                        timer = null;
                    }
                    pbProgress.setProgress(mp.getDuration());
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                    play = false;
                }
            });
        }
    }

    /**
     * One handler for all clickable views, dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_set, R.id.tv_hind_btn, R.id.iv_play, R.id.tv_analysis_btn, R.id.tv_mistake, R.id.tv_last, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_set:
                // Guarded by isClickAllowed; after a 250 ms delay a full-screen circular reveal
                // runs, and only when it ends is the set screen opened with the forwarded id,
                // title, etid and table, and this screen finished.
                if (isClickAllowed()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(Set5DialogueEssayDel.this, view)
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
                                            finish();
                                        }
                                    });
                        }
                    }, 250);
                }
                break;
            case R.id.tv_hind_btn:
                hindText = !hindText;
                hindWord();
                break;
            case R.id.iv_play:
                if (isClickAllowed()) {
                    // A tap while playing pauses; any other tap cancels a leftover timer and calls
                    // playMp3, which resets the player, so playback starts from the beginning
                    // rather than resuming.
                    if (play) {
                        mp.pause();
                        play = false;
                    } else {
                        if (timer != null){
                            timer.cancel();
                            timer = null;
                        }
                        playMp3(mDatas.getSublist().get(mPosition).getArticlevoice());
                        // play takes the player's real state, so a failed prepare or a zero
                        // duration leaves it false.
                        play = mp.isPlaying();
                    }
                }
                break;
            case R.id.tv_analysis_btn:
                hindAnalysis = !hindAnalysis;
                hindAnalysis();
                break;
            case R.id.tv_mistake:
                // Same delayed reveal as the set button, then opens the mistake screen with the id
                // passed as "examid"; this screen is not finished and stays underneath.
                if (isClickAllowed()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(Set5DialogueEssayDel.this, view)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            Intent intent = new Intent(getApplicationContext(), SetMistakeAc.class);
                                            intent.putExtra("examid", getIntent().getStringExtra("id"));
                                            intent.putExtra("etid", getIntent().getStringExtra("etid"));
                                            startActivity(intent);
                                        }
                                    });
                        }
                    }, 250);
                }
                break;
            case R.id.tv_last:
                // Before moving, any started audio is stopped and the time and bar are reset to 0
                // out of 1000, so the next sub-item starts with an empty bar.
                if (mp.isPlaying() || timer != null) {
                    mp.stop();
                    if (timer != null) {
                        timer.cancel();
                    }
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                    pbProgress.setMax(1000);
                    pbProgress.setProgress(0);
                    tvTime.setText("00:00");
                    play = false;
                }
                // The position-0 label leaves the screen: outside the exam by going back, inside
                // it by reopening the previous dialogue screen with the same bundle and extras.
                if (tvLast.getText().toString().equals("返回")) {
                    if (TextUtils.isEmpty(getIntent().getStringExtra("test")))
                        onBackPressed();
                    else {
                        Intent intent = new Intent(getApplicationContext(), Set4DialogueDetail.class);
                        intent.putExtra("test", "test");
                        intent.putExtra("datas", getIntent().getSerializableExtra("datas"));
                        intent.putExtra("id", getIntent().getStringExtra("id"));
                        intent.putExtra("title", getIntent().getStringExtra("title"));
                        intent.putExtra("etid", getIntent().getStringExtra("etid"));
                        intent.putExtra("table", getIntent().getStringExtra("table"));
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // Any other label steps back one sub-item and redraws.
                    mPosition--;
                    setView();
                }
                break;
            case R.id.tv_next:
                if (mp.isPlaying() || timer != null) {
                    mp.stop();
                    if (timer != null) {
                        timer.cancel();
                    }
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                    pbProgress.setMax(1000);
                    pbProgress.setProgress(0);
                    tvTime.setText("00:00");
                    play = false;
                }
                // Either last-position label ends this screen, outside the exam by going back and
                // inside it by opening the reading screen with the same bundle and extras; any
                // other label moves forward one sub-item.
                if (tvNext.getText().toString().equals("完成") | tvNext.getText().toString().equals("下一道题")) {
                    if (TextUtils.isEmpty(getIntent().getStringExtra("test")))
                        onBackPressed();
                    else {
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
                } else {
                    mPosition++;
                    setView();
                }
                break;
        }
    }

    /**
     * Table of student results with a header row at position 0, so list entry i is shown at
     * position i+1 and the count is the list size plus one, or 0 when the list is null or empty.
     */
    class StuAnswer extends RecyclerView.Adapter<StuAnswer.MyViewHolder> {
        private Context mContext;
        private List<BeanStulist> data;

        public StuAnswer(Context mContext, List<BeanStulist> data) {
            this.mContext = mContext;
            this.data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_jiangsu_stuanswer, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Position 0 passes null, which setData does not dereference because it takes the
            // header branch.
            holder.setData(position != 0 ? data.get(position - 1) : null, position);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            if (data != null && data.size() > 0) {
                return data.size() + 1;
            } else {
                return 0;
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llParent;
            TextView tvStname;
            TextView tvStanswer;
            TextView tvTmscore;

            MyViewHolder(View view) {
                super(view);
                llParent = view.findViewById(R.id.ll_parent);
                tvStname = view.findViewById(R.id.tv_st_name);
                tvStanswer = view.findViewById(R.id.tv_st_answer);
                tvTmscore = view.findViewById(R.id.tv_tm_score);
            }

            public void setData(BeanStulist stulist, int position) {
                if (position != 0) {
                    // Data rows alternate: odd positions are white and even positions a light
                    // tint, so the first student row is white.
                    if (position % 2 == 1) {
                        llParent.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        llParent.setBackgroundColor(Color.parseColor("#F5F9FA"));
                    }
                    tvStname.setText(stulist.getUserid() + "(" + stulist.getRealname() + ")");
                    // The student's answer is split on commas and each part compared, by index,
                    // with the first accepted answer of the question at that index in the current
                    // sub-item; a match is black, a mismatch red. For "A,C" against first answers
                    // A and B, A is black and C red.
                    String[] stu = stulist.getAnswer().split(",");
                    List<String> stulist1 = new ArrayList<>();
                    for (int i = 0; i < stu.length; i++) {
                        if (stu[i].equals(mDatas.getSublist().get(mPosition).getQuestionlist().get(i).getAnswer().get(0))) {
                            stulist1.add("<font color='#000000'>" + stu[i] + "</font>");
                        } else {
                            stulist1.add("<font color='#E64A3B'>" + stu[i] + "</font>");
                        }
                    }

                    // The coloured parts are rejoined with commas and parsed as HTML so the font
                    // colours take effect.
                    tvStanswer.setText(Html.fromHtml(Set5DialogueEssayDel.listToString(stulist1, ",")));
                    tvTmscore.setText(stulist.getScore() + "分");
                } else {
                    // Header row with column titles and its own background colour.
                    tvStname.setText("学生");
                    tvStanswer.setText("学生答案");
                    tvTmscore.setText("得分");
                    llParent.setBackgroundColor(Color.parseColor("#E5F9FF"));
                }
            }
        }
    }

    /**
     * Table of accepted answers per question, with a header row at position 0 that
     * onBindViewHolder never binds, so that row shows the layout's own content.
     */
    class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.MyViewHolder> {
        private Context mContext;
        private List<BeanJiangsu.Questionlist> data;

        public AnswerAdapter(Context mContext, List<BeanJiangsu.Questionlist> data) {
            this.mContext = mContext;
            this.data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_unittest_answer, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            if (position != 0) {
                holder.setData(data.get(position - 1), position);
            }
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            if (data != null && data.size() > 0) {
                return data.size() + 1;
            } else {
                return 0;
            }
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

            /**
             * Rows are numbered by adapter position, which equals the question's 1-based number
             * because of the header, and all accepted answers are joined with the separator string
             * passed to listToString.
             */
            public void setData(BeanJiangsu.Questionlist questionlist, int position) {
                if (position != 0) {
                    if (position % 2 == 1) {
                        llParent.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        llParent.setBackgroundColor(Color.parseColor("#F5F9FA"));
                    }
                    mPosition.setText(position + "");
                    mAnswer.setText(Set5DialogueEssayDel.listToString(questionlist.getAnswer(), "<或>"));
                }
            }
        }
    }

    /**
     * Renders each question's rich-text stem and, inside its row, a nested non-scrolling list of
     * its options.
     */
    public class TmAdapter extends BaseQuickAdapter<BeanJiangsu.Questionlist, BaseViewHolder> {
        private Context context;

        public TmAdapter(int layoutResId, List<BeanJiangsu.Questionlist> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanJiangsu.Questionlist item) {
            RichText.from(HtmlUtils.delPsign(item.getQuestion())).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into((TextView) helper.getView(R.id.tv_tm_content));
            RecyclerView recyclerView = helper.getView(R.id.rcv_option);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            // The shared optionAdapter field is overwritten by each bound question row, so it
            // refers to the adapter of the last row bound.
            optionAdapter = new OptionAdapter(R.layout.item_unittest_options, item.getOptions(), getApplicationContext());
            recyclerView.setAdapter(optionAdapter);
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    public class OptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private Context context;

        public OptionAdapter(int layoutResId, List<String> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // The letter comes from the row's position within its own question's option list, so
            // lettering restarts at A for each question; letter and text are rendered together as
            // rich text.
            RichText.from(HtmlUtils.delPsign(abc[helper.getAdapterPosition()] + ". " + item)).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into((TextView) helper.getView(R.id.tv_option));
            helper.setTextColor(R.id.tv_option, getResources().getColor(R.color.black));
        }
    }

    /**
     * Formats a millisecond count as hours, minutes and seconds; the GMT zone keeps the local
     * offset out of the result, so 3723000 ms becomes 01:02:03.
     */
    private String getTime(int timeMs) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(timeMs);
    }

    /**
     * Joins items with symbol between them and none after the last; null or empty input gives "",
     * and ["A","B"] with "," gives "A,B".
     */
    public static String listToString(List<String> data, String symbol) {
        StringBuilder sb = new StringBuilder();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (i < data.size() - 1) {
                    sb.append(data.get(i) + symbol);
                } else {
                    sb.append(data.get(i));
                }
            }
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        // The progress timer is cancelled and the player is released here.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The timer is cancelled before release so its task does not query a released player.
        mp.release();
        super.onDestroy();
    }
}
