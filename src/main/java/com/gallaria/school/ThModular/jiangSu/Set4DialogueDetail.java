/*
 * Shows one listening-dialogue exercise set: the audio for the current sub-question, its options,
 * its reference answers, an optional analysis and, when reviewing mistakes, a table of students'
 * answers. onCreate picks one of three modes from the intent and fills mDatas, either directly
 * from the extras or through loadData's network request. initView then renders the sub-question at
 * sublistIndex, and the previous/next buttons move that index and call initView again. A single
 * MediaPlayer and a Timer are shared by playMp3, the click handler and onDestroy, so each path
 * that stops audio also cancels the timer and resets the progress views.
 */
package com.gallaria.school.ThModular.jiangSu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.bumptech.glide.Glide;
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
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

public class Set4DialogueDetail extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_ttile)
    TextView tvTitle;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_tmarticle_btn)
    TextView tvTmarticleBtn;
    @BindView(R.id.tv_tmarticle)
    TextView tvTmarticle;
    @BindView(R.id.tv_tm_content)
    TextView tvTmContent;
    @BindView(R.id.rcv_option)
    RecyclerView rcvOption;
    @BindView(R.id.rcv_answer)
    RecyclerView rcvAnswer;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.tv_analysis_title)
    TextView tvAnalysisTitle;
    @BindView(R.id.tv_analysis_text)
    TextView tvAnalysisText;
    @BindView(R.id.tv_analysis_video)
    TextView tvAnalysisVideo;
    @BindView(R.id.iv_analysis_video)
    ImageView ivAnalysisVideo;
    @BindView(R.id.tv_analysis_btn)
    TextView tvAnalysisBtn;
    @BindView(R.id.rcv_stu_answer)
    RecyclerView rcvStuanswer;
    @BindView(R.id.tv_stu_answer)
    TextView tvStuanswer;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * The whole exercise set; initView and the adapters read from it, so it must be set before
     * initView runs in any of the three modes.
     */
    private BeanJiangsu mDatas;
    /**
     * Index into mDatas.getSublist(); it selects which sub-question is shown, and tv_last and
     * tv_next keep it within 0 to size - 1.
     */
    private int sublistIndex = 0;
    private OptionAdapter optionAdapter;
    private AnswerAdapter answerAdapter;
    private StuAnswer stuAnswer;
    /**
     * Never changed in this class, so only the first question of each sub-question supplies the
     * question text and options.
     */
    private int questionIndex = 0;
    /**
     * hindText and hindAnalysis are true while the listening text or the analysis is hidden; the
     * toggle buttons flip them and initView sets both back to true.
     */
    private boolean hindText = true;
    private boolean hindAnalysis = true;
    /**
     * Option labels are taken by adapter position, so positions 0 to 10 get the letters A to K.
     */
    private String[] abc = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"};
    /**
     * True while playback is running after playMp3; the play button reads it to choose between
     * pausing and starting again.
     */
    private boolean play = false;
    /**
     * One player for the activity's whole life: playMp3 resets and reuses it, and onDestroy
     * releases it.
     */
    final MediaPlayer mp = new MediaPlayer();
    /**
     * Polls playback progress while audio plays; it is null when no poller is running, and each
     * path that starts or ends playback cancels it first.
     */
    Timer timer;
    @BindView(R.id.tv_mistake)
    TextView tvMistake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_dialogue_detail);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));

        RichText.initCacheDir(getApplicationContext());
        // An empty "test" extra means practice or mistake review; any non-empty value means the
        // test flow, where the data arrives already loaded in "datas".
        if (TextUtils.isEmpty(getIntent().getStringExtra("test"))) {
            // A serialized "data" extra means mistake review: the bottom navigation and the set
            // button are hidden, the student answer table is shown, and "position" chooses the
            // starting sub-question.
            if (getIntent().getSerializableExtra("data") != null) {  //查看错题
                mDatas = (BeanJiangsu) getIntent().getSerializableExtra("data");
                llBottom.setVisibility(View.GONE);
                tvSet.setVisibility(View.GONE);
                sublistIndex = getIntent().getIntExtra("position", 0);
                rcvStuanswer.setVisibility(View.VISIBLE);
                tvStuanswer.setVisibility(View.VISIBLE);
                initView();
            } else {                                                //练习
                loadData();
            }

        } else {                                                    //测试关
            // In test mode only the first BeanJiangsu of the exam's data list is shown by this
            // screen.
            mDatas = ((BeanJiangsuExam) getIntent().getSerializableExtra("datas")).getData().get(0);
            tvSet.setVisibility(View.GONE);
            initView();
        }

    }

    /**
     * Fetches the set with a GET built from the "id" and "table" extras and parses the JSON into
     * BeanJiangsu. initView runs only when isResult() is true; otherwise the server's message is
     * shown. A failed request shows a generic error toast and leaves mDatas unset, so the screen
     * stays empty.
     */
    private void loadData() {
        Log.e("听对话url:", Api.GetJSSubject(getIntent().getStringExtra("id"), getIntent().getStringExtra("table")));
        http.get()
                .url(Api.GetJSSubject(getIntent().getStringExtra("id"), getIntent().getStringExtra("table")))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("听对话问答问题", response.toString());
                        mDatas = JsonUtils.toBean(response.toString(), BeanJiangsu.class);
                        if (mDatas.isResult()) {
                            initView();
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
     * Re-renders every part of the screen for the current sublistIndex, so the navigation buttons
     * only need to change the index and call it. The listening text and analysis are hidden again
     * each time, and the type title and description appear only on the first sub-question.
     */
    private void initView() {
        hindText = true;
        hindAnalysis = true;
        if (sublistIndex == 0) {
            tvTitle1.setVisibility(View.VISIBLE);
            tvExplain.setVisibility(View.VISIBLE);
        } else {
            tvTitle1.setVisibility(View.GONE);
            tvExplain.setVisibility(View.GONE);
        }
        tvTitle.setText(mDatas.getTypename());
        tvTitle1.setText(mDatas.getTypename());
        tvExplain.setText(mDatas.getDescription());

        tvTmContent.setText(mDatas.getSublist().get(sublistIndex).getQuestionlist().get(questionIndex).getQuestion());
        tvTmarticle.setText(mDatas.getSublist().get(sublistIndex).getArticle());
        tvAnalysisText.setText(mDatas.getSublist().get(sublistIndex).getAnalysisword());

        // The layout is chosen from the first option alone: if it contains Api.yuming, all options
        // are laid out as an image grid, otherwise as a vertical list.
        if (mDatas.getSublist().get(sublistIndex).getQuestionlist().get(questionIndex).getOptions().get(0).contains(Api.yuming)) {
            rcvOption.setLayoutManager(new GridLayoutManager(getApplicationContext(), getGridSize(mDatas.getSublist().get(sublistIndex).getQuestionlist().get(questionIndex).getOptions())));
        } else {
            rcvOption.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        }
        optionAdapter = new OptionAdapter(R.layout.item_dialogue_option, mDatas.getSublist().get(sublistIndex).getQuestionlist().get(questionIndex).getOptions(), getApplicationContext());
        rcvOption.setAdapter(optionAdapter);
        // Nested scrolling is turned off on each list so the lists do not scroll on their own
        // inside the screen's scrolling layout.
        rcvOption.setNestedScrollingEnabled(false);

        rcvAnswer.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The answer list is given every question of the sub-question, not only the one shown, so
        // each question has its own row in the reference answers.
        answerAdapter = new AnswerAdapter(getApplicationContext(), mDatas.getSublist().get(sublistIndex).getQuestionlist());
        rcvAnswer.setAdapter(answerAdapter);
        rcvAnswer.setNestedScrollingEnabled(false);
        setPosition(mDatas.getSublist().size());
        hindWord();
        hindAnalysis();

        // The student table is rebuilt only when the sub-question has a stulist; if it has none,
        // the adapter from the previous sub-question stays on screen.
        if (mDatas.getSublist().get(sublistIndex).getStulist() != null) {
            rcvStuanswer.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            stuAnswer = new StuAnswer(getApplicationContext(), mDatas.getSublist().get(sublistIndex).getStulist());
            rcvStuanswer.setAdapter(stuAnswer);
            rcvStuanswer.setNestedScrollingEnabled(false);
        }

    }

    /**
     * Applies hindAnalysis to the analysis views. The video title and icon are shown only when the
     * sub-question has a non-empty analysis video, but they are hidden in every hide call.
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
            if (!TextUtils.isEmpty(mDatas.getSublist().get(sublistIndex).getAnalysisvideo())) {
                tvAnalysisVideo.setVisibility(View.VISIBLE);
                ivAnalysisVideo.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Applies hindText to the listening-text view and sets the button label to show or hide to
     * match.
     */
    private void hindWord() {
        if (hindText) {
            tvTmarticleBtn.setText("显示听力原文");
            tvTmarticle.setVisibility(View.GONE);
        } else {
            tvTmarticleBtn.setText("隐藏听力原文");
            tvTmarticle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the number of grid columns for image options: up to three options use 3 columns,
     * exactly four use 2 so they form a 2x2 grid, and five or more use 3 again.
     */
    private int getGridSize(List<String> datas) {
        if (datas.size() <= 3) {
            return 3;
        } else if (datas.size() == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Labels the two navigation buttons from sublistIndex and the sublist size. With size 1 the
     * first case applies (back and finish). At index 0 of 3 the buttons read back and next, and at
     * index 2 of 3 previous and finish, or in test mode a next-question label, because tv_next
     * goes on to another activity there.
     */
    private void setPosition(int size) {
        if (sublistIndex == 0 & sublistIndex == size - 1) {
            tvLast.setText("返回");
            tvLast.setTextColor(getResources().getColor(R.color.gray));
            tvNext.setText("完成");
            tvNext.setTextColor(getResources().getColor(R.color.blue));
        } else if (sublistIndex == 0 & sublistIndex != size - 1) {
            tvLast.setText("返回");
            tvLast.setTextColor(getResources().getColor(R.color.gray));
            tvNext.setText("下一题");
            tvNext.setTextColor(getResources().getColor(R.color.blue));
        } else if (sublistIndex == size - 1) {
            tvLast.setText("上一题");
            tvLast.setTextColor(getResources().getColor(R.color.blue));
            // The same "test" check as in tv_next keeps the last button's label matched to what a
            // click on it will do.
            if (TextUtils.isEmpty(getIntent().getStringExtra("test"))) {
                tvNext.setText("完成");
                tvNext.setTextColor(getResources().getColor(R.color.blue));
            } else {
                tvNext.setText("下一道题");
                tvNext.setTextColor(getResources().getColor(R.color.blue));
            }
        } else {
            tvLast.setText("上一题");
            tvLast.setTextColor(getResources().getColor(R.color.blue));
            tvNext.setText("下一题");
            tvNext.setTextColor(getResources().getColor(R.color.blue));
        }
    }

    /**
     * Plays the given audio source from the start. The player is reset first because setDataSource
     * is valid only in the idle state, which is also why a resume restarts at zero. prepare blocks
     * until the source is ready, and an IOException shows an error toast and returns before any
     * timer starts.
     */
    private void playMp3(String play) {
        mp.reset();
        try {
            mp.setDataSource(play);
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            return;
        }
        // A duration of zero or less starts neither the timer nor the playback, but play stays
        // false, so the next tap tries again.
        if (mp.getDuration() > 0) {
            ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play));
            // Example: a duration of 95000 ms is shown by getTime as "00:01:35", and the progress
            // bar's maximum becomes 95000 so it can take positions straight from the player.
            tvTime.setText(getTime(mp.getDuration()));
            pbProgress.setMax(mp.getDuration());
            timer = new Timer();
            // Starts at once and repeats every 200 ms, copying the playback position to the
            // progress bar only while the player is playing.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mp.isPlaying()) {
                        pbProgress.setProgress(mp.getCurrentPosition());
                    }
                }
            }, 0, 200);
            mp.start();
            this.play = true;
            // When playback ends, the timer is cancelled, play is cleared, the bar is filled to
            // the full duration and the icon switches back, so the next tap plays again from the
            // start.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    Log.e("tag", "播放完毕");
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    Set4DialogueDetail.this.play = false;
                    pbProgress.setProgress(arg0.getDuration());
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                }
            });

        }
    }

    @OnClick({R.id.iv_back, R.id.tv_analysis_btn, R.id.iv_play, R.id.tv_last, R.id.tv_next, R.id.tv_set, R.id.tv_tmarticle_btn, R.id.tv_mistake})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.iv_play:
                if (!isClickAllowed()) {
                    return;
                }
                // A tap during playback only pauses, and the timer keeps running; a tap when not
                // playing cancels any timer before playMp3 makes a new one, so at most one poller
                // runs at a time.
                if (play) {
                    mp.pause();
                    play = false;
                } else {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    playMp3(mDatas.getSublist().get(sublistIndex).getArticlevoice());
                }

                break;
            // The two toggle buttons flip their flag and then apply it, so the label and the views
            // always agree with the flag.
            case R.id.tv_tmarticle_btn:
                hindText = !hindText;
                hindWord();
                break;
            case R.id.tv_analysis_btn:
                hindAnalysis = !hindAnalysis;
                hindAnalysis();
                break;
            // Any audio is stopped and the progress, time and icon are reset first, because
            // initView does not touch the player. The old sub-question's audio must not carry over
            // to the next one.
            case R.id.tv_last:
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
                // On the first sub-question this button leaves the screen instead of going back a
                // step, which matches its back label from setPosition.
                if (sublistIndex == 0) {
                    onBackPressed();
                } else {
                    sublistIndex = sublistIndex - 1;
                    initView();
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
                // At the last sub-question, practice and review modes close the screen, while test
                // mode opens Set5DialogueEssayDel with the same "datas", "id", "title", "etid" and
                // "table" extras and finishes this activity.
                if (sublistIndex == mDatas.getSublist().size() - 1) {
                    if (TextUtils.isEmpty(getIntent().getStringExtra("test"))) {
                        onBackPressed();
                    } else {
                        Intent i = new Intent(getApplicationContext(), Set5DialogueEssayDel.class);
                        i.putExtra("test", "test");
                        i.putExtra("datas", getIntent().getSerializableExtra("datas"));
                        i.putExtra("id", getIntent().getStringExtra("id"));
                        i.putExtra("title", getIntent().getStringExtra("title"));
                        i.putExtra("etid", getIntent().getStringExtra("etid"));
                        i.putExtra("table", getIntent().getStringExtra("table"));
                        startActivity(i);
                        finish();
                    }
                } else {
                    sublistIndex = sublistIndex + 1;
                    initView();
                }
                break;
            // The 250 ms delay lets the click register before a blue circular reveal grows from
            // the tapped view. When it ends, Set9Jiangsu opens with the same id, title, etid and
            // table, and this screen finishes.
            case R.id.tv_set:
                if (!isClickAllowed()) {
                    return;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CircularAnim.fullActivity(Set4DialogueDetail.this, view)
                                .colorOrImageRes(R.color.blue)
                                .go(new CircularAnim.OnAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        Intent i = new Intent(getApplicationContext(), Set9Jiangsu.class);
                                        i.putExtra("id", getIntent().getStringExtra("id"));
                                        i.putExtra("title", getIntent().getStringExtra("title"));
                                        i.putExtra("etid", getIntent().getStringExtra("etid"));
                                        i.putExtra("table", getIntent().getStringExtra("table"));
                                        startActivity(i);
                                        finish();
                                    }
                                });
                    }
                }, 250);

                break;
            // Same delayed reveal, but this opens SetMistakeAc with "id" passed as "examid". This
            // activity is not finished, so going back returns here.
            case R.id.tv_mistake:
                if (!isClickAllowed()) {
                    return;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CircularAnim.fullActivity(Set4DialogueDetail.this, view)
                                .colorOrImageRes(R.color.blue)
                                .go(new CircularAnim.OnAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {

                                        Intent i = new Intent(getApplicationContext(), SetMistakeAc.class);
                                        i.putExtra("examid", getIntent().getStringExtra("id"));
                                        i.putExtra("etid",getIntent().getStringExtra("etid"));
                                        startActivity(i);
                                    }
                                });
                    }
                }, 250);
                break;
            default:
                break;
        }
    }

    /**
     * Table of students' answers with a header row. Row 0 shows fixed column titles, and row n
     * shows stulist entry n - 1, so the count is the list size plus one. An empty list gives no
     * rows at all, not even the header.
     */
    class StuAnswer extends RecyclerView.Adapter<StuAnswer.MyViewHolder> {


        private Context mContext;

        private List<BeanStulist> data;

        public StuAnswer(Context context, List<BeanStulist> list) {

            mContext = context;

            data = list;

        }

        @Override

        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            MyViewHolder holder = null;

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_jiangsu_stuanswer, parent, false);

            holder = new MyViewHolder(view);

            return holder;

        }

        @Override

        public void onBindViewHolder(final MyViewHolder holder, final int position) {


            // Row 0 gets a null entry; setData checks the position before it reads the entry, so
            // the null is never used.
            holder.setData(position == 0 ? null : data.get(position - 1), position);

        }

        /**
         * Calls with a payload are handled as a full rebind, so partial updates redraw the whole
         * row.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override

        public int getItemCount() {

            return data != null & data.size() > 0 ? data.size() + 1 : 0;

        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            LinearLayout llParent;
            TextView tvStname;
            TextView tvStanswer;
            TextView tvTmscore;

            MyViewHolder(View view) {

                super(view);
                llParent = ((LinearLayout) view.findViewById(R.id.ll_parent));
                tvStname = ((TextView) view.findViewById(R.id.tv_st_name));
                tvStanswer = ((TextView) view.findViewById(R.id.tv_st_answer));
                tvTmscore = ((TextView) view.findViewById(R.id.tv_tm_score));
            }

            /**
             * Odd rows are white and even rows are tinted. Answers that scored 0 are drawn in red
             * and any other score in black, and the score gets the points suffix.
             */
            public void setData(BeanStulist data, int position) {
                if (position != 0) {
                    //奇偶颜色不一样
                    if (position % 2 == 1) {
                        llParent.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        llParent.setBackgroundColor(Color.parseColor("#F5F9FA"));
                    }
                    tvStname.setText(data.getUserid() + "(" + data.getRealname() + ")");
                    if (data.getScore() != 0) {
                        tvStanswer.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        tvStanswer.setTextColor(getResources().getColor(R.color.red));
                    }
                    tvStanswer.setText(data.getAnswer());
                    tvTmscore.setText(data.getScore() + "分");
                } else {
                    tvStname.setText("学生");
                    tvStanswer.setText("学生答案");
                    tvTmscore.setText("得分");
                    llParent.setBackgroundColor(Color.parseColor("#E5F9FF"));
                }

            }


        }

    }

    /**
     * Lists the reference answers of each question in the sub-question, using the same
     * header-plus-rows count as StuAnswer. Row n shows question n - 1 with n as its number.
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

            MyViewHolder holder = null;

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_unittest_answer, parent, false);

            holder = new MyViewHolder(view);

            return holder;

        }

        @Override

        public void onBindViewHolder(final MyViewHolder holder, final int position) {


            // Row 0 is not bound at all, so the header shows whatever the item layout holds by
            // default.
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

            return data != null & data.size() > 0 ? data.size() + 1 : 0;

        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            LinearLayout llParent;
            TextView mPosition;
            TextView mAnswer;

            MyViewHolder(View view) {

                super(view);
                llParent = ((LinearLayout) view.findViewById(R.id.ll_parent));
                mPosition = ((TextView) view.findViewById(R.id.tv_tm_position));
                mAnswer = ((TextView) view.findViewById(R.id.tv_tm_answer));
            }

            public void setData(BeanJiangsu.Questionlist data, int position) {
                //奇偶颜色不一样
                if (position != 0) {
                    if (position % 2 == 1) {
                        llParent.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        llParent.setBackgroundColor(Color.parseColor("#F5F9FA"));
                    }
                    mPosition.setText(position + "");
                    // A question with several accepted answers shows them joined by the "<或>"
                    // separator.
                    mAnswer.setText(listToString(data.getAnswer(), "<或>"));
                }
            }


        }

    }

    /**
     * Joins the strings with str between them and none after the last. For example, ["A", "B",
     * "C"] with "<或>" gives "A<或>B<或>C". A null or empty list gives an empty string.
     */
    public static String listToString(List<String> stringList, String str) {
        StringBuilder result = new StringBuilder();
        if (stringList != null && stringList.size() > 0) {
            for (int i = 0; i < stringList.size(); i++) {
                if (i < stringList.size() - 1) {
                    result.append(stringList.get(i) + str);
                } else {
                    result.append(stringList.get(i));
                }
            }
        }
        return result.toString();
    }

    /**
     * Shows each option as text or as an image: a string containing Api.yuming is loaded as an
     * image with Glide and labeled with its letter, and any other string is shown as its letter, a
     * period and the text.
     */
    class OptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private Context context;

        public OptionAdapter(int layoutResId, List<String> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, final String item) {
            if (!item.contains(Api.yuming)) {
                helper.setVisible(R.id.cv_option, false);
                helper.setVisible(R.id.tv_option, true);
                // The letter and the text are joined before HtmlUtils.delPsign and RichText
                // process them, so the letter stays on the same line as the option text.
                RichText.from(HtmlUtils.delPsign(abc[helper.getAdapterPosition()] + ". " + item)).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into((TextView) helper.getView(R.id.tv_option));
            } else {
                helper.setVisible(R.id.tv_option, false);
                helper.setVisible(R.id.cv_option, true);
                Glide.with(Set4DialogueDetail.this).load(item).into((ImageView) helper.getView(R.id.iv_pic));
                helper.setText(R.id.tv_option_abc, abc[helper.getAdapterPosition()]);
            }
        }
    }

    /**
     * Formats a duration in milliseconds as HH:mm:ss. The formatter's zone is set to GMT+00:00 so
     * the device's time zone adds no offset to the value, which is read as time since the epoch.
     */
    private String getTime(int duration) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(duration);
    }

    @Override
    protected void onDestroy() {
        // On exit the polling timer is cancelled, playing audio is stopped and the player is released.
        if (timer != null) {
            // The timer is cancelled before the player is released, so no later polling run
            // touches the released player.
            timer.cancel();
            timer = null;
        }
        if (mp.isPlaying()) {
            mp.reset(); //停止音乐播放
        }
        mp.release();
        super.onDestroy();
    }
}
