/*
 * Shows one speaking-topic item: its description, key points, model answers with audio, an
 * analysis toggled by a button and, when present, a grid of scored student answers. onCreate picks
 * the data source from the intent: with a "test" extra it uses entry 4 of the exam bundle, with a
 * "data" extra it uses the passed item, and otherwise loadDetail fetches the item over HTTP; each
 * path that succeeds ends in setView. One shared MediaPlayer plays both the model-answer audio
 * (playMp3) and the student recordings (StuAdapter), and clearStuPlay clears every student's play
 * flag before a new clip starts. onViewClicked handles back, the edit and mistake screens, the
 * analysis toggle, and previous/next navigation.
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
import java.util.List;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

public class Set8TalkingDetail extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_mistake)
    TextView tvMistake;
    @BindView(R.id.tv_tm_name)
    TextView tvTmName;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rcv_answer)
    RecyclerView rcvAnswer;
    @BindView(R.id.tv_analysis_text)
    TextView tvAnalysisText;
    @BindView(R.id.iv_analysis_video)
    ImageView ivAnalysisVideo;
    @BindView(R.id.tv_analysis_video)
    TextView tvAnalysisVideo;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_analysis_btn)
    TextView tvAnalysisBtn;
    @BindView(R.id.tv_stu_answer)
    TextView tvStuanswer;
    @BindView(R.id.rcv_stu_answer)
    RecyclerView rcvStuanswer;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * setView and the analysis toggle read only sublist entry 0, so the sublist must not be empty.
     */
    private BeanJiangsu mDatas;//主列表数据
    /**
     * Starts false, so the first tap on tv_analysis_btn shows the analysis.
     */
    private boolean analysis = false;//解析开关
    private AnswerAdapter answerAdapter;
    /**
     * Both adapters share one player, so starting any clip resets whatever was playing; onDestroy
     * releases it.
     */
    final MediaPlayer mp = new MediaPlayer();
    /**
     * Stays null when the item has no student list; clearStuPlay checks for that.
     */
    private StuAdapter stuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_talking_detail);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        //测试数据
        if (TextUtils.isEmpty(getIntent().getStringExtra("test"))) {
            // A passed item comes with student answers, so the student section is shown and tvSet
            // is hidden; with no item, loadDetail fetches one by the "id" and "table" extras.
            if (getIntent().getSerializableExtra("data") != null) {
                mDatas = (BeanJiangsu) getIntent().getSerializableExtra("data");
                tvSet.setVisibility(View.GONE);
                tvStuanswer.setVisibility(View.VISIBLE);
                rcvStuanswer.setVisibility(View.VISIBLE);
                setView();
            } else {
                loadDetail();
            }
        } else {
            // In test mode the item at index 4 of the bundle's data list is shown, and the bottom
            // bar holding previous and next is made visible.
            mDatas = ((BeanJiangsuExam) getIntent().getSerializableExtra("datas")).getData().get(4);
            tvSet.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            setView();
        }
    }

    /*
    * 加载话题简述
    * */
    private void loadDetail() {
        Log.e("话题简述url", Api.GetJSSubject(getIntent().getStringExtra("id"), getIntent().getStringExtra("table")));
        // The request is tagged with this activity, and its JSON response is handled on the
        // callbacks below.
        http.get().url(Api.GetJSSubject(getIntent().getStringExtra("id"), getIntent().getStringExtra("table"))).tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("话题简述", response.toString());
                        // The whole response is parsed into BeanJiangsu; setView runs only when
                        // the result flag is true, and otherwise the server's message is toasted.
                        mDatas = JsonUtils.toBean(response.toString(), BeanJiangsu.class);
                        if (mDatas.isResult()) {
                            setView();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), mDatas.getMsg());

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // On failure only a generic error toast appears, and the views stay
                        // unfilled.
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * Fills every view from mDatas using sublist entry 0 and its question 0, so both lists must be
     * non-empty.
     */
    private void setView() {
        tvTitle.setText(mDatas.getTypename());
        tvTmName.setText(mDatas.getTypename());
        // Two tab characters indent the start of the description.
        tvExplain.setText("\t\t" + mDatas.getDescription());
        tvContent.setText(mDatas.getSublist().get(0).getMainpoints());
        tvAnalysisText.setText(mDatas.getSublist().get(0).getAnalysisword());
        rcvAnswer.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Answers and answer voices are parallel lists: the row at position i plays voice i, so
        // the voice list needs at least as many entries as the answer list.
        answerAdapter = new AnswerAdapter(R.layout.item_answer,
                mDatas.getSublist().get(0).getQuestionlist().get(0).getAnswer(),
                mDatas.getSublist().get(0).getQuestionlist().get(0).getAnswervoice(),
                getApplicationContext());
        rcvAnswer.setAdapter(answerAdapter);
        rcvAnswer.setNestedScrollingEnabled(false);
        // Without an analysis video url, both video views are hidden.
        if (TextUtils.isEmpty(mDatas.getSublist().get(0).getAnalysisvideo())) {
            tvAnalysisVideo.setVisibility(View.GONE);
            ivAnalysisVideo.setVisibility(View.GONE);
        } else {
            ivAnalysisVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        if (mDatas.getSublist().get(0).getStulist() != null) {
            // The student grid has 6 columns and is built only when the student list is non-null;
            // otherwise stuAdapter stays null.
            rcvStuanswer.setLayoutManager(new GridLayoutManager(getApplicationContext(), 6));
            stuAdapter = new StuAdapter(R.layout.item_check_stu_voice, mDatas.getSublist().get(0).getStulist(), getApplicationContext());
            rcvStuanswer.setAdapter(stuAdapter);
            rcvStuanswer.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Resets the shared player, which stops any clip, and clears the student play flags. It then
     * sets the source and prepares asynchronously, and playback begins in onPrepared. If
     * setDataSource throws, a toast appears and the player is left reset.
     */
    private void playMp3(String path) {
        mp.reset();
        clearStuPlay();
        try {
            mp.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            return;
        }
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // an OnCompletionListener.
                return true;
            }
        });
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Playback starts only when the prepared clip reports a positive duration.
                if (mp.getDuration() > 0) {
                    mp.start();
                }
            }
        });
        mp.prepareAsync();
    }

    /**
     * Marks every student row as stopped and redraws the whole grid; it does nothing when there is
     * no student list.
     */
    private void clearStuPlay() {
        if (stuAdapter != null) {
            for (BeanStulist stu : stuAdapter.getData()) {
                stu.setPlay(false);
            }
            stuAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_set, R.id.tv_analysis_btn, R.id.tv_last, R.id.tv_mistake, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_set:
                // Both navigation taps are gated by isClickAllowed, then wait 250 ms before a
                // circular reveal spreads from the tapped view; the next screen opens when the
                // animation ends.
                if (isClickAllowed()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(Set8TalkingDetail.this, view)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            // Set9Jiangsu receives the same id, title, etid and
                                            // table extras, and this screen finishes, so back does
                                            // not return to it.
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
            case R.id.tv_mistake:
                if (isClickAllowed()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(Set8TalkingDetail.this, view)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            // The mistake screen receives this item's id under the
                                            // key "examid"; this screen stays open underneath.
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
            case R.id.tv_analysis_btn:
                // The video views reappear only when the item has an analysis video url, matching
                // what setView hid.
                if (analysis) {
                    analysis = false;
                    tvAnalysisText.setVisibility(View.GONE);
                    tvAnalysisVideo.setVisibility(View.GONE);
                    ivAnalysisVideo.setVisibility(View.GONE);
                } else {
                    analysis = true;
                    tvAnalysisText.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mDatas.getSublist().get(0).getAnalysisvideo())) {
                        tvAnalysisVideo.setVisibility(View.VISIBLE);
                        ivAnalysisVideo.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_last:
                // Only in test mode does this open Set7SceneDetail with the same exam bundle and
                // keys, closing this screen; outside test mode the tap does nothing.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("test"))) {
                    Intent intent = new Intent(getApplicationContext(), Set7SceneDetail.class);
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
                // Next simply closes this screen.
                finish();
                break;
        }
    }

    /**
     * Each row is an answer text followed by an audio icon, and tapping the text plays the voice
     * at that row's position.
     */
    public class AnswerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private List<String> mVoice;
        private Context context;

        public AnswerAdapter(int layoutResId, List<String> data, List<String> voice, Context context) {
            super(layoutResId, data);
            this.context = context;
            this.mVoice = voice;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, String string) {
            Drawable yourDrawable = getResources().getDrawable(R.mipmap.common_btn_audio);
            // Bounds of 0, -12, 20, 8 scaled by density give a 20-by-20 icon raised 12 units; at
            // density 2.0 they become 0, -24, 40, 16.
            yourDrawable.setBounds((int) (density * 0.0F), (int) (density * -12.0F), (int) (density * 20.0F), (int) (density * 8.0F));
            ImageSpan span = new ImageSpan(yourDrawable);
            // the trailing space is replaced by the audio icon
            String str = string + " ";
            // For "abc", str becomes "abc " and index is 4, so the span covers only position 3,
            // the added space, and subSequence(0, 4) keeps the whole spanned text.
            int index = str.length();
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(span, index - 1, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.setText(R.id.tv_answer, spannableString.subSequence(0, index));
            viewHolder.getView(R.id.tv_answer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so the voice matches the row's current
                    // place in the list.
                    playMp3(mVoice.get(viewHolder.getAdapterPosition()));
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        // The player is released on exit, whatever its state.
        if (mp.isPlaying()) {
            // Reset is applied only while playing, before the release that always follows.
            mp.reset();
        }
        mp.release();
        super.onDestroy();
    }

    /*
    * 学生答案
    * */
    public class StuAdapter extends BaseQuickAdapter<BeanStulist, BaseViewHolder> {
        private Context context;

        public StuAdapter(int layoutResId, List<BeanStulist> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanStulist item) {
            // The score is shown followed by the unit character 分.
            helper.setText(R.id.tv_score, item.getScore() + "分");
            helper.setText(R.id.tv_id, item.getUsername());
            helper.setText(R.id.tv_name, item.getRealname());
            // A row marked as playing shows common_btn_play, and a stopped row shows
            // common_btn_stop.
            if (item.isPlay()) {
                helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_play);
            } else {
                helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
            }
            ((LinearLayout) helper.getView(R.id.ll_parent)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the playing row pauses the shared player. Tapping any other row
                    // clears all flags, resets the player and loads that student's answer url.
                    if (item.isPlay()) {
                        mp.pause();
                        item.setPlay(false);
                        helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
                    } else {
                        clearStuPlay();
                        mp.reset();
                        try {
                            mp.setDataSource(item.getAnswer());
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                            return;
                        }
                        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                                // On error the row returns to stopped; returning true keeps the
                                // completion callback from also firing.
                                item.setPlay(false);
                                helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
                                return true;
                            }
                        });
                        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                // If the row was switched off before preparation finished, the
                                // clip is not started.
                                if (item.isPlay()) {
                                    mp.start();
                                }
                            }
                        });
                        mp.prepareAsync();
                        // The flag and icon switch to playing as soon as preparation is requested,
                        // before any audio is heard.
                        item.setPlay(true);
                        helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_play);
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                // When the clip ends, the row returns to the stopped icon and
                                // flag.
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
