/*
 * Shows the report for one listening exercise and lets the user replay its audio and video. The
 * report id from the launching intent is fetched once, parsed into BeanReport, and shown by
 * QaAdapter. A type-0 row shows its first question's analysis and reference answers through
 * TextAsAdapter; other rows nest an AnswerAdapter of questions, each holding a TextAsAdapter.
 * Every clip plays through the single MediaPlayer mp. While an article plays, a Timer polls its
 * position; any question or reference clip first cancels that timer and clears every play flag.
 * Pictures and analysis videos open in popups, and the header buttons open the mistake screen or
 * Set3Report after a circular reveal.
 */
package com.gallaria.school.ThModular.guangDong;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.chrisbanes.photoview.PhotoView;
import com.gallaria.utils.JZMediaIjkplayer;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanReport;
import com.gallaria.school.R;
import com.gallaria.school.ThModular.SetMistakeAc;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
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

public class Set3ReportDetail extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.tv_ttile)
    TextView tvTitle;
    @BindView(R.id.tv_mistake)
    TextView tvMistake;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    /**
     * Null until the first successful response. The mistake button checks it, and the audio click
     * handlers walk its list to clear play flags.
     */
    private BeanReport mDatas;
    /**
     * The top-level list adapter. Nested adapters call notifyDataSetChanged on it so the article
     * play icons redraw after their own clips take over the player.
     */
    private QaAdapter qaAdapter;
    /**
     * Reassigned each time a non-zero-type row is bound, so it refers only to the adapter of the
     * row bound last.
     */
    private AnswerAdapter answerAdapter;
    /**
     * Rebuilt on every picture tap and set back to null on dismiss.
     */
    private CommonPopupWindow photoPop;
    /**
     * Rebuilt on every video tap. Its dismiss listener releases the video players and nulls the
     * field.
     */
    private CommonPopupWindow mp4Pop;
    /**
     * One Timer per article playback. A cancelled Timer cannot be scheduled again, so each start
     * makes a new one. It stays null until the first article play, and keeps its cancelled
     * instance afterwards.
     */
    Timer timer;
    /**
     * One player for the whole screen, shared by article, question and reference audio, and
     * released in onDestroy.
     */
    final MediaPlayer mp = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_report_detail);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        // The RichText cache must exist before QaAdapter binds a type-0 row, because that row
        // renders its analysis with RichText.
        RichText.initCacheDir(getApplicationContext());
        // The report id extra used here is also passed on to Set3Report from the set button.
        loadReport();
    }

    private void loadReport() {
        Log.e("report", Api.GWork(getIntent().getStringExtra("id")));
        http.get().url(Api.GWork(getIntent().getStringExtra("id")))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("信息转述", response.toString());
                        // Even when isResult() is false, mDatas is non-null, so the mistake button
                        // still works while the list stays empty.
                        mDatas = JsonUtils.toBean(response.toString(), BeanReport.class);
                        if (mDatas.isResult()) {
                            // The layout manager and adapter are attached only on a good result,
                            // so nothing is shown before the response arrives.
                            rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            qaAdapter = new QaAdapter(R.layout.item_report, mDatas.getData(), getApplicationContext());
                            // Stops the list from taking part in nested scrolling, so an enclosing
                            // scrolling parent handles the scroll.
                            rcvList.setNestedScrollingEnabled(false);
                            rcvList.setAdapter(qaAdapter);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // On failure mDatas stays null, so the mistake button does nothing.
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }


    /**
     * Builds a fresh full-screen popup each time, with a zoomable image that Glide loads from url.
     * Tapping the image closes the popup, and the dismiss listener clears photoPop.
     */
    private void PhotoPop(String url) {
        View contentView = LayoutInflater.from(Set3ReportDetail.this).inflate(R.layout.pop_report_pic, null);
        PhotoView mAutoScrollView = (PhotoView) contentView.findViewById(R.id.pv_image);
        Glide.with(this).load(url).into(mAutoScrollView);
        mAutoScrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPop.dismiss();
            }
        });
        // Measures the inflated view before the popup is built around it.
        CommonUtil.measureWidthAndHeight(contentView);
        photoPop = new CommonPopupWindow.Builder(this)
                .setView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        photoPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        photoPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown centered on the screen with no offset. llParent only serves as the anchor view.
        photoPop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        photoPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                photoPop = null;
            }
        });

    }


    /**
     * Both navigation cases follow the same pattern: a click guard, then a 250 ms delay, then a
     * full-screen reveal, then startActivity when the reveal ends.
     */
    @OnClick({R.id.iv_back, R.id.tv_mistake, R.id.tv_set})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_mistake:
                // isClickAllowed guards against repeated taps. The reveal starts 250 ms after the
                // tap, and the next screen opens when it ends.
                if (mDatas != null && isClickAllowed()) {
                    Handler handler = new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {
                            CircularAnim.fullActivity(Set3ReportDetail.this, view)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            Intent intent = new Intent(getApplicationContext(), SetMistakeAc.class);
                                            // examid comes from the loaded report. etid is passed
                                            // straight through from this screen's own intent.
                                            intent.putExtra("examid", mDatas.getId());
                                            intent.putExtra("etid", getIntent().getStringExtra("etid"));
                                            startActivity(intent);
                                        }
                                    });
                        }
                    };
                    handler.postDelayed(r, 250);
                }
                break;
            case R.id.tv_set:
                if (isClickAllowed()) {
                    Handler handler = new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {
                            CircularAnim.fullActivity(Set3ReportDetail.this, view)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            // Set3Report receives the same four extras this screen
                                            // was started with.
                                            Intent intent = new Intent(getApplicationContext(), Set3Report.class);
                                            intent.putExtra("id", getIntent().getStringExtra("id"));
                                            intent.putExtra("title", getIntent().getStringExtra("title"));
                                            intent.putExtra("etid", getIntent().getStringExtra("etid"));
                                            intent.putExtra("table", getIntent().getStringExtra("table"));
                                            startActivity(intent);
                                        }
                                    });
                        }
                    };
                    handler.postDelayed(r, 250);
                }


                break;
        }
    }


    /**
     * Shows one row per question of a non-zero-type report entry, with its reference answers in a
     * nested list and an analysis section that can be hidden.
     */
    public class AnswerAdapter extends BaseQuickAdapter<BeanReport.Questions, BaseViewHolder> {
        private Context context;


        public AnswerAdapter(int layoutResId, List<BeanReport.Questions> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, final BeanReport.Questions item) {
            // Bounds are scaled by density: left 0, top -12, right 20, bottom 8. That gives a
            // 20-by-20 icon, raised 12 units above the baseline.
            Drawable drawable = getResources().getDrawable(R.mipmap.common_btn_audio);
            drawable.setBounds((int) (0 * density), (int) (-12 * density), (int) (20 * density), (int) (8 * density));
            ImageSpan imageSpan = new ImageSpan(drawable);
            // A trailing space is appended and the audio icon span covers only that last
            // character, so the icon draws after the text. For example, "Who?" becomes "Who? " of
            // length 5, and the span covers [4, 5).
            String question = item.getQuestion() + " ";
            int length = question.length();
            SpannableString spannableString = new SpannableString(question);
            spannableString.setSpan(imageSpan, length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_content, spannableString.subSequence(0, length));
            helper.setText(R.id.tv_analysis, item.getAnalysisword());
            // Each bind builds a new nested adapter over this question's reference list.
            TextAsAdapter qaAdapter = new TextAsAdapter(R.layout.item_information_qa_answer, item.getReferences(), getApplicationContext());
            RecyclerView rcv = helper.getView(R.id.rcv_answer);
            rcv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            rcv.setNestedScrollingEnabled(false);
            rcv.setAdapter(qaAdapter);
            // isHind true means the analysis is expanded. In that case, a question with no
            // analysis video also has its video label and button hidden.
            if (item.isHind()) {
                helper.setText(R.id.tv_hind, "隐藏解析");
                helper.setVisible(R.id.ll_analysis, true);
                if(TextUtils.isEmpty(item.getAnalysisvideo())){
                    helper.setVisible(R.id.tv_analysis_video, false);
                    helper.setVisible(R.id.iv_analysis_video, false);
                }
            } else {
                helper.setVisible(R.id.ll_analysis, false);
                helper.setText(R.id.tv_hind, "显示解析");
            }
            TextView tv = helper.getView(R.id.tv_hind);
            // The toggle updates the flag and the views directly through helper. Because the flag
            // lives on the item, a later rebind restores the same state.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isHind()) {
                        item.setHind(false);
                        helper.setVisible(R.id.ll_analysis, false);
                        helper.setText(R.id.tv_hind, "显示解析");
                    } else {
                        item.setHind(true);
                        helper.setVisible(R.id.ll_analysis, true);
                        helper.setText(R.id.tv_hind, "隐藏解析");
                    }
                }
            });

            // Opens the analysis video in the popup player.
            ImageView iv_video = helper.getView(R.id.iv_analysis_video);
            iv_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playMp4(item.getAnalysisvideo());
                }
            });
            TextView tv_content = helper.getView(R.id.tv_content);
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before question audio plays, any article playback is stopped: its timer is
                    // cancelled and every Data row's play flag is cleared. timer stays non-null
                    // after cancel, so this branch runs on every later tap too.
                    if (timer != null) {
                        timer.cancel();
                        for (int i = 0; i < mDatas.getData().size(); i++) {
                            mDatas.getData().get(i).setPlay(false);
                        }
                        notifyDataSetChanged();
                    }
                    // reset drops whatever clip the shared player held, including a paused
                    // article, so it can take a new data source.
                    mp.reset();
                    try {
                        mp.setDataSource(item.getQuevoice());
                        mp.prepare();
                        mp.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Replacing the listener keeps the article's completion handler from running
                    // when this question clip ends.
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {

                        }
                    });
                    // Redraws the outer list so article play icons match the cleared flags.
                    Set3ReportDetail.this.qaAdapter.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Shows the reference answers of one question. Tapping an answer plays its recorded voice
     * through the shared player.
     */
    public class TextAsAdapter extends BaseQuickAdapter<BeanReport.References, BaseViewHolder> {
        private Context context;

        public TextAsAdapter(int layoutResId, List<BeanReport.References> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, final BeanReport.References item) {
            // Uses the same trailing-space icon trick as AnswerAdapter: the icon is drawn over the
            // appended last character.
            Drawable drawable = getResources().getDrawable(R.mipmap.common_btn_audio);
            drawable.setBounds((int) (0 * density), (int) (-12 * density), (int) (20 * density), (int) (8 * density));
            ImageSpan imageSpan = new ImageSpan(drawable);
            String answer = item.getReferanswer() + " ";
            int length = answer.length();
            SpannableString spannableString = new SpannableString(answer);
            spannableString.setSpan(imageSpan, length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_answer, spannableString.subSequence(0, length));
            final TextView tv = helper.getView(R.id.tv_answer);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (timer != null) {
                        timer.cancel();
                        for (int i = 0; i < mDatas.getData().size(); i++) {
                            mDatas.getData().get(i).setPlay(false);
                        }
                        // Refreshes the outer adapter, not this one, because only the outer rows
                        // show play state.
                        Set3ReportDetail.this.qaAdapter.notifyDataSetChanged();
                    }
                    mp.reset();
                    // The article's completion listener would otherwise take this clip's end as
                    // its own.
                    mp.setOnCompletionListener(null);
                    try {
                        mp.setDataSource(item.getRefervoice());
                        mp.prepare();
                        mp.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Binds one report entry: its title, info text, picture, article transcript and article audio,
     * plus either a type-0 analysis section or a nested question list.
     */
    public class QaAdapter extends BaseQuickAdapter<BeanReport.Data, BaseViewHolder> {
        private Context context;

        public QaAdapter(int layoutResId, List<BeanReport.Data> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final BeanReport.Data item) {
            // Type 0 reads only the first question, so such an entry needs at least one question.
            // Its analysis text is cleaned by HtmlUtils.delPsign before RichText renders it.
            if (item.getType() == 0) {
                helper.setVisible(R.id.ll_analysis, true);
                helper.setVisible(R.id.rcv_qa, false);
                RichText.from(HtmlUtils.delPsign(item.getQuestions().get(0).getAnalysisword())).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into((TextView) helper.getView(R.id.tv_analysis_text));
                TextAsAdapter qaAdapter = new TextAsAdapter(R.layout.item_information_qa_answer, item.getQuestions().get(0).getReferences(), getApplicationContext());
                RecyclerView rcv = helper.getView(R.id.rcv_answer);
                rcv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                rcv.setNestedScrollingEnabled(false);
                rcv.setAdapter(qaAdapter);
                if (item.isHindAnalysis()) {
                    helper.setText(R.id.tv_analysis_hind, "隐藏解析");
                    helper.setVisible(R.id.ll_analysis_text, true);
                    if(TextUtils.isEmpty(item.getQuestions().get(0).getAnalysisvideo())){
                        helper.setVisible(R.id.tv_analysis_video, false);
                        helper.setVisible(R.id.iv_analysis_video, false);
                    }
                    // Each analysis picture and its label are shown only when that picture URL is
                    // non-empty.
                    if(!TextUtils.isEmpty(item.getPicture1())){
                        Glide.with(Set3ReportDetail.this).load(item.getPicture1()).into((ImageView) helper.getView(R.id.iv_analysis_pic1));
                        helper.setVisible(R.id.iv_analysis_pic1, true);
                        helper.setVisible(R.id.tv_analysis_pic1, true);
                    }
                    if(!TextUtils.isEmpty(item.getPicture2())){
                        Glide.with(Set3ReportDetail.this).load(item.getPicture2()).into((ImageView) helper.getView(R.id.iv_analysis_pic2));
                        helper.setVisible(R.id.iv_analysis_pic2, true);
                        helper.setVisible(R.id.tv_analysis_pic2, true);
                    }
                } else {
                    helper.setText(R.id.tv_analysis_hind, "显示解析");
                    helper.setVisible(R.id.ll_analysis_text, false);
                }
            } else {
                helper.setVisible(R.id.ll_analysis, false);
                helper.setVisible(R.id.rcv_qa, true);
                RecyclerView rcv = helper.getView(R.id.rcv_qa);
                rcv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                answerAdapter = new AnswerAdapter(R.layout.item_report_answer, item.getQuestions(), getApplicationContext());
                rcv.setNestedScrollingEnabled(false);
                rcv.setAdapter(answerAdapter);
            }

            // The heading text is chosen by type: one label for type 0 and another for every other
            // type.
            if (item.getType() == 0) {
                helper.setText(R.id.tv_title, "信息转述");
            } else {
                helper.setText(R.id.tv_title, "询问信息");
            }

            // The info line is hidden when its text is empty or null.
            if (!TextUtils.isEmpty(item.getInfotext())) {
                helper.setVisible(R.id.tv_info, true);
                helper.setText(R.id.tv_info, item.getInfotext());
            } else {
                helper.setVisible(R.id.tv_info, false);
            }

            // Glide first shows a thumbnail at a tenth of full size while the full image loads.
            Glide.with(Set3ReportDetail.this).load(item.getPicture()).thumbnail(0.1f).into((ImageView) helper.getView(R.id.iv_pic));
            helper.setText(R.id.tv_text, item.getArticle());

            // isHind controls whether the article transcript block is visible, and the toggle
            // label is set to match.
            if (item.isHind()) {
                helper.setVisible(R.id.ll_text, true);
                helper.setText(R.id.tv_hind, "隐藏听力原文");
            } else {
                helper.setVisible(R.id.ll_text, false);
                helper.setText(R.id.tv_hind, "显示听力原文");
            }

            // The icon follows isPlay. The play click handler sets the same two icons directly
            // before the list rebinds.
            if (item.isPlay()) {
                helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_play);
            } else {
                helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
            }


            TextView tv = helper.getView(R.id.tv_hind);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the transcript flag and rebinds the whole list, rather than only this
                    // row.
                    if (item.isHind()) {
                        item.setHind(false);
                    } else {
                        item.setHind(true);
                    }
                    notifyDataSetChanged();
                }
            });

            ImageView iv_analysis_video = helper.getView(R.id.iv_analysis_video);
            iv_analysis_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playMp4(item.getQuestions().get(0).getAnalysisvideo());
                }
            });

            TextView tv_hind_analysis = helper.getView(R.id.tv_analysis_hind);
            tv_hind_analysis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same pattern as the transcript toggle, but for the type-0 analysis block.
                    if (item.isHindAnalysis()) {
                        item.setHindAnalysis(false);
                    } else {
                        item.setHindAnalysis(true);
                    }
                    notifyDataSetChanged();
                }
            });

            ImageView iv_play = helper.getView(R.id.iv_play);
            final ProgressBar pb = helper.getView(R.id.pb_progress);
            iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pausing keeps the position from the last timer tick in the item, so a later
                    // play resumes from there.
                    if (item.isPlay()) {
                        item.setPlay(false);
                        mp.pause();
                        timer.cancel();
                        helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
                    } else {
                        // Starting a new article first stops the previous one: its timer is
                        // cancelled and every row's flag is cleared. Then this row, looked up by
                        // adapter position, is marked as playing.
                        if (timer != null) {
                            timer.cancel();
                            for (int i = 0; i < mData.size(); i++) {
                                mData.get(i).setPlay(false);
                            }
                        }
                        mData.get(helper.getAdapterPosition()).setPlay(true);
                        // prepare is synchronous and blocks the UI thread until the clip is ready.
                        // If it fails, the flag is cleared, the list is redrawn and nothing plays.
                        mp.reset();
                        try {
                            mp.setDataSource(item.getArticlevoice());
                            mp.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                            item.setPlay(false);
                            notifyDataSetChanged();
                            return;
                        }
                        // The progress bar works in milliseconds of clip duration, and tv_time
                        // shows that duration as mm:ss.
                        pb.setMax(mp.getDuration());
                        helper.setText(R.id.tv_time, getTime(mp.getDuration()));
                        mp.start();
                        helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_play);
                        // A clip saved at its full duration restarts from 0, and any other saved
                        // position resumes. For example, with a duration of 60000, a progress of
                        // 60000 seeks to 0, while 15000 resumes at 15 s.
                        if (item.getProgress() == mp.getDuration()) {
                            mp.seekTo(0);
                        } else {
                            mp.seekTo(item.getProgress());
                        }
                        // 定时刷新播放进度
                        timer = new Timer();
                        // TimerTask runs on a background thread, so each tick hops to the UI
                        // thread before it reads the player and updates the bar.
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() //run on ui thread
                                {
                                    public void run() {
                                        // A tick posted just before onDestroy runs after it, when
                                        // the player is already released.
                                        if (isDestroyed()) {
                                            return;
                                        }
                                        item.setProgress(mp.getCurrentPosition());
                                        pb.setProgress(item.getProgress());
                                    }
                                });
                            }
                        };
                        // The first tick runs immediately, then one follows every 200 ms until the
                        // timer is cancelled.
                        timer.schedule(task, 0, 200);
                        // When the clip ends, the flag is cleared, the timer is cancelled and the
                        // stop icon is restored. A position within 1000 ms of the end is snapped
                        // to the full duration so the next play restarts from 0. For example,
                        // duration 60000 and position 59400 gives 60400 >= 60000, so progress is
                        // set to 60000.
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                Log.e("stop", "stop" + mp.getCurrentPosition() + "||" + mp.getDuration());
                                item.setPlay(false);
                                timer.cancel();
                                helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
                                if (mp.getCurrentPosition() + 1000 >= mp.getDuration()) {
                                    Log.e("stop", "判断" + pb.getMax() + "|" + mp.getDuration());
                                    pb.setProgress(mp.getDuration());
                                    item.setProgress(mp.getDuration());
                                    notifyItemChanged(helper.getAdapterPosition(), "pp");
                                } else {
                                    item.setProgress(mp.getCurrentPosition());
                                    pb.setProgress(mp.getCurrentPosition());
                                }
                            }
                        });
                    }
                    // Rebinds every row so icons on the other rows reflect their cleared flags.
                    notifyDataSetChanged();
                }

            });

            // Each picture tap opens the zoom popup for that row's own URL.
            ImageView iv_pic = helper.getView(R.id.iv_pic);
            iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoPop(item.getPicture());
                }
            });
            ImageView iv_analysis_pic1 = helper.getView(R.id.iv_analysis_pic1);
            iv_analysis_pic1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoPop(item.getPicture1());
                }
            });
            ImageView iv_analysis_pic2 = helper.getView(R.id.iv_analysis_pic2);
            iv_analysis_pic2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoPop(item.getPicture2());
                }
            });
        }

    }


    /**
     * Formats a millisecond count as minutes:seconds. GMT is used so no local zone offset is
     * added; for example, 75000 gives "01:15". Hours are not shown, so 3700000 gives "01:40".
     */
    private String getTime(int time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return simpleDateFormat.format(time);
    }

    /**
     * Builds a fresh video popup each time, sized to the full width and the measured content
     * height. The IJK-based media engine plays the URL.
     */
    private void playMp4(String url) {
        View contentView = LayoutInflater.from(Set3ReportDetail.this).inflate(R.layout.pop_mp4, null);
        JzvdStd videoplayer = contentView.findViewById(R.id.videoplayer);
        videoplayer.setUp(url, "", 0, JZMediaIjkplayer.class);
        CommonUtil.measureWidthAndHeight(contentView);
        mp4Pop = new CommonPopupWindow.Builder(this)
                .setView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, contentView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        mp4Pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mp4Pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mp4Pop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        mp4Pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Releasing on dismiss stops the video once the popup closes. mp4Pop is then
                // cleared for the next tap.
                JzvdStd.releaseAllVideos();
                mp4Pop = null;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releasing the shared player ends any clip still playing. The timer is then cancelled so
        // no new ticks are scheduled.
        if (mp != null) {
            mp.release();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }


}
