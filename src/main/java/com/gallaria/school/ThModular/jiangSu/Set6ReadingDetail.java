/*
 * Shows one reading-aloud passage with its translation, analysis and, when given, a grid of
 * student recordings, and plays either the passage audio or one student's recording through a
 * single shared MediaPlayer. onCreate picks the data source from the Intent: a BeanJiangsu passed
 * as "data", an HTTP load keyed by the "id" and "table" extras, or, in test mode, the third entry
 * of a BeanJiangsuExam passed as "datas"; each path ends in setView. The play flag, the progress
 * timer and each student item's play flag together track what the one player is doing, so starting
 * either kind of audio first clears the other's state. In test mode the last and next buttons hand
 * the same extras on to the neighbouring screens and finish this one.
 */
package com.gallaria.school.ThModular.jiangSu;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
 *   Set6ReadingDetail  --朗读短文详情
 */

public class Set6ReadingDetail extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.tv_ttile)
    TextView tvTitle;
    @BindView(R.id.tv_mistake)
    TextView tvMistake;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_translate)
    TextView tvTranslate;
    @BindView(R.id.tv_answer_btn)
    TextView tvAnswerBtn;
    @BindView(R.id.tv_answer_top)
    TextView tvAnswerTop;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.tv_analysis_video)
    TextView tvAnalysisVideo;
    @BindView(R.id.iv_analysis_video)
    ImageView ivAnalysisVideo;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_stu_answer)
    TextView tvStuanswer;
    @BindView(R.id.rcv_stu_answer)
    RecyclerView rcvStuanswer;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Passage data; setView and the click handlers read only sublist entry 0, so the sublist must
     * be non-empty by the time setView runs.
     */
    BeanJiangsu mDatas;
    /**
     * True only while the passage audio is playing; set by playMp3 after start and cleared on
     * pause, on completion, or when a student recording takes over the player.
     */
    private boolean play = false;
    /**
     * Whether the analysis section is shown; flipped by the answer button and false at start.
     */
    private boolean analysisBtn = false;
    /**
     * One player shared by the passage and every student recording; each new source goes through
     * reset first, so only one audio plays at a time.
     */
    final MediaPlayer mp = new MediaPlayer();
    /**
     * Drives the progress bar during passage playback; null whenever no passage playback is being
     * tracked.
     */
    Timer timer;
    /**
     * Stays null when the passage has no student list, which makes clearStuPlay do nothing.
     */
    private StuAdapter stuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_simulation_detail);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        // A non-empty "test" extra means exam mode; otherwise a serialized "data" extra is shown
        // directly together with the student answer list, and without it the passage is fetched
        // over HTTP.
        if (TextUtils.isEmpty(getIntent().getStringExtra("test"))) {
            if (getIntent().getSerializableExtra("data") != null) {
                mDatas = (BeanJiangsu) getIntent().getSerializableExtra("data");
                tvSet.setVisibility(View.GONE);
                rcvStuanswer.setVisibility(View.VISIBLE);
                tvStuanswer.setVisibility(View.VISIBLE);
                setView();
            } else {
                LoadDetail();
            }

        } else {
            // Exam mode takes the third entry of the exam bean's data list, so that list needs at
            // least three entries; only this mode shows the bottom bar holding the last and next
            // buttons.
            mDatas = ((BeanJiangsuExam) getIntent().getSerializableExtra("datas")).getData().get(2);
            tvSet.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            setView();
        }
    }

    /**
     * Fetches the passage by the "id" and "table" extras; setView runs only when the parsed bean
     * reports success, otherwise the bean's message is toasted, and a request failure shows the
     * generic error string.
     */
    private void LoadDetail() {
        Log.e("朗读短文url", Api.GetJSSubject(getIntent().getStringExtra("id"), getIntent().getStringExtra("table")));
        http.get().url(Api.GetJSSubject(getIntent().getStringExtra("id"), getIntent().getStringExtra("table"))).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("朗读短文", response.toString());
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
     * Fills the title and explanation from the bean's top-level fields and the text areas from
     * sublist entry 0; the six-column student grid is built only when that entry carries a student
     * list.
     */
    private void setView() {
        tvTitle.setText(mDatas.getTypename());
        tvExplain.setText(mDatas.getDescription());
        //noinspection ConstantConditions
        tvContent.setText(mDatas.getSublist().get(0).getArticle());
        tvTranslate.setText(mDatas.getSublist().get(0).getTranslation());
        tvAnswer.setText(mDatas.getSublist().get(0).getAnalysisword());
        if (mDatas.getSublist().get(0).getStulist() != null) {
            rcvStuanswer.setLayoutManager(new GridLayoutManager(getApplicationContext(), 6));
            stuAdapter = new StuAdapter(R.layout.item_check_stu_voice, mDatas.getSublist().get(0).getStulist(), getApplicationContext());
            rcvStuanswer.setAdapter(stuAdapter);
            rcvStuanswer.setNestedScrollingEnabled(false);
        }
    }

    /**
     * The binding class routes all seven clickable ids here; each case reads the extras fresh from
     * the Intent instead of from cached fields.
     */
    @OnClick({R.id.iv_back, R.id.tv_mistake, R.id.tv_set, R.id.iv_play, R.id.tv_answer_btn, R.id.tv_last, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_mistake:
                // After a 250 ms delay a circular reveal runs from the tapped view, and only at
                // its end does SetMistakeAc open, with the "id" extra passed on as "examid"; this
                // screen is not finished, so back returns to it.
                if (isClickAllowed()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(Set6ReadingDetail.this, view).colorOrImageRes(R.color.blue).go(new CircularAnim.OnAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    Intent i = new Intent(getApplicationContext(), SetMistakeAc.class);
                                    i.putExtra("examid", getIntent().getStringExtra("id"));
                                    i.putExtra("etid", getIntent().getStringExtra("etid"));
                                    startActivity(i);
                                }
                            });
                        }
                    }, 250);
                }
                break;
            case R.id.iv_play:
                if (isClickAllowed()) {
                    // A tap while playing pauses without cancelling the timer; the next tap goes
                    // through playMp3, whose reset starts the passage again from the beginning
                    // rather than resuming.
                    if (play) {
                        mp.pause();
                        play = false;
                    } else {
                        // An earlier timer is cancelled so that playMp3's new timer is the only
                        // one updating the bar, and student flags are cleared because the shared
                        // player is about to switch to the passage.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        clearStuPlay();
                        playMp3(mDatas.getSublist().get(0).getArticlevoice());
                    }
                }
                break;
            case R.id.tv_answer_btn:
                // Hides or shows the answer header and analysis text; the video label and icon
                // change only when the analysis video string is non-empty, and otherwise keep
                // whatever visibility they already had.
                if (analysisBtn) {
                    analysisBtn = false;
                    tvAnswerBtn.setText("显示解析");
                    tvAnswerTop.setVisibility(View.GONE);
                    tvAnswer.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(mDatas.getSublist().get(0).getAnalysisvideo())) {
                        tvAnalysisVideo.setVisibility(View.GONE);
                        ivAnalysisVideo.setVisibility(View.GONE);
                    }

                } else {
                    analysisBtn = true;
                    tvAnswerBtn.setText("隐藏解析");
                    tvAnswerTop.setVisibility(View.VISIBLE);
                    tvAnswer.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mDatas.getSublist().get(0).getAnalysisvideo())) {
                        tvAnalysisVideo.setVisibility(View.VISIBLE);
                        ivAnalysisVideo.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_set:
                // Same delayed reveal as the mistake button, but opens Set9Jiangsu with the id,
                // title, etid and table extras and finishes this screen, so back does not return
                // here.
                if (isClickAllowed()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(Set6ReadingDetail.this, view).colorOrImageRes(R.color.blue).go(new CircularAnim.OnAnimationEndListener() {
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
                }
                break;
            case R.id.tv_last:
                // Acts only in exam mode; forwards the whole exam bean plus the same extras to
                // Set5DialogueEssayDel and finishes, so the exam screens replace one another
                // instead of stacking.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("test"))) {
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
                break;
            case R.id.tv_next:
                // Mirror of the previous case, moving forward to Set7SceneDetail with the same
                // extras.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("test"))) {
                    Intent i = new Intent(getApplicationContext(), Set7SceneDetail.class);
                    i.putExtra("test", "test");
                    i.putExtra("datas", getIntent().getSerializableExtra("datas"));
                    i.putExtra("id", getIntent().getStringExtra("id"));
                    i.putExtra("title", getIntent().getStringExtra("title"));
                    i.putExtra("etid", getIntent().getStringExtra("etid"));
                    i.putExtra("table", getIntent().getStringExtra("table"));
                    startActivity(i);
                    finish();
                }
                break;
        }
    }

    /**
     * Binds one student's score with the 分 suffix, username and real name to each grid cell and
     * lets a tap on the cell play or pause that student's recording on the shared player. Each
     * item's play flag drives its icon: common_btn_play while playing, common_btn_stop otherwise.
     */
    public class StuAdapter extends BaseQuickAdapter<BeanStulist, BaseViewHolder> {
        private Context context;

        public StuAdapter(int layoutResId, List<BeanStulist> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder viewholder, final BeanStulist item) {
            viewholder.setText(R.id.tv_score, item.getScore() + "分");// 分数
            viewholder.setText(R.id.tv_id, item.getUsername());// 学号
            viewholder.setText(R.id.tv_name, item.getRealname());// 姓名

            if (item.isPlay()) {
                viewholder.setImageResource(R.id.iv_play, R.mipmap.common_btn_play);
            } else {
                viewholder.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
            }
            ((LinearLayout) viewholder.getView(R.id.ll_parent)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a playing item only pauses it; tapping it again takes the reset path
                    // below and starts the recording over from the beginning.
                    if (item.isPlay()) {
                        mp.pause();
                        item.setPlay(false);
                        viewholder.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
                    } else {
                        // The article stops with the reset below, so its timer, flag and icon go too.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        play = false;
                        ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                        // clearStuPlay resets every item's flag and rebinds the grid before this
                        // item's flag and icon are set, so only the tapped cell ends up marked as
                        // playing.
                        clearStuPlay();
                        mp.reset();
                        // prepare is synchronous, so the recording is loaded on the UI thread
                        // before start; on IOException the toast is shown and the item's flag
                        // stays false.
                        try {
                            mp.setDataSource(item.getAnswer());
                            mp.prepare();// 准备
                            mp.start();// 播放
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                            return;
                        }
                        item.setPlay(true);
                        viewholder.setImageResource(R.id.iv_play, R.mipmap.common_btn_play);
                        // This listener replaces the passage's completion listener on the shared
                        // player, so a recording's end touches only this item's icon and flag.
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                viewholder.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
                                item.setPlay(false);
                            }
                        });

                    }
                }
            });

        }
    }

    /**
     * Loads url into the shared player and starts it only when the prepared duration is positive;
     * otherwise nothing plays, the play flag stays false and no timer is created. On success it
     * shows the total time, sizes the progress bar in milliseconds and updates the bar every 200
     * ms from the Timer's own thread.
     */
    private void playMp3(String url) {
        mp.reset();
        try {
            mp.setDataSource(url);
            mp.prepare();// 准备
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            return;
        }
        if (mp.getDuration() > 0) {
            ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play));
            tvTime.setText(getTime(mp.getDuration()));
            pbProgress.setMax(mp.getDuration());

            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    pbProgress.setProgress(mp.getCurrentPosition());
                }
            }, 0, 200);

            mp.start();// 播放
            play = true;

            // On a natural end the timer is cancelled, the bar is filled to the full duration and
            // the icon and flag return to stopped, so the next tap starts playback again.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.e("tag", "播放完毕");
                    if (timer != null) {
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
     * Marks every student recording as not playing and rebinds the whole grid so each icon
     * switches back to stop.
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
     * Formats a millisecond count as hours, minutes and seconds; the GMT zone keeps the device's
     * offset out of the result, e.g. 95000 ms gives 00:01:35. Hours wrap past 24, so 90000000 ms
     * shows 01:00:00.
     */
    private String getTime(int timeMs) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss"); // 初始化Formatter的转换格式。
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(timeMs);
    }

    @Override
    protected void onDestroy() {
        // The progress timer is cancelled and the shared player is released at destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mp.release();
        super.onDestroy();
    }
}
