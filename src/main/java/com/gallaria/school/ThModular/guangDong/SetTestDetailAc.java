/*
 * Shows the detail of one simulated exam: loadDetail fetches it by the "id" intent extra, parses
 * it into BeanTest and hands its sections to TmTypeAdapter, which nests TmContentAdapter, then
 * QaAdapter or AnswerAdapter, then TextAsAdapter for reference answers. Every play button and
 * every tappable question or answer goes through playMp3, which owns the single MediaPlayer mp.
 * The play buttons also start the single Timer that samples that player every 200 ms to move a
 * progress bar. Because mp and timer are activity fields shared by all rows, starting any clip
 * replaces the previous one, and onDestroy cancels the timer and releases the player. Play state,
 * saved position and show/hide flags are stored on the bean items, and picture taps open a
 * full-screen zoomable popup.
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.chrisbanes.photoview.PhotoView;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanTest;
import com.gallaria.school.R;
import com.gallaria.school.ThModular.SetMistakeAc;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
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
 * The starting intent is expected to carry "title", "id" and "etid": the title labels the header,
 * id selects the exam to fetch, and both id and etid are forwarded to the screens opened from the
 * header buttons.
 */
public class SetTestDetailAc extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.tv_mistake)
    TextView tvMistake;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    /**
     * Stays null until a successful response is parsed, which is why the mistake button checks it
     * before reading its id.
     */
    private BeanTest mData;
    private TmTypeAdapter tmTypeAdapter;
    /**
     * These two fields are reassigned by the row bindings, so each refers to the adapter of the
     * most recently bound row that sets it.
     */
    private TextAsAdapter textAsAdapter;
    private AnswerAdapter answerAdapter;
    /**
     * The one player for the whole screen; playMp3 releases and replaces it for each clip. A pause
     * branch runs only after the same item's play branch called playMp3, so mp is set whenever
     * pause is called.
     */
    MediaPlayer mp;
    /**
     * Drives the progress bar of the playing row. Only a play branch creates it; pause, playMp3,
     * the completion listener, the question and answer taps, and onDestroy cancel it and set it to
     * null.
     */
    Timer timer;
    /**
     * Holds the picture popup while it is open; its dismiss listener sets it back to null.
     */
    private CommonPopupWindow photoPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before loadDetail runs, because its callback installs the adapter on
        // rcvList.
        setContentView(R.layout.ac_set_test);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        tvTitle.setText(getIntent().getStringExtra("title"));
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer before releasing the player stops further 200 ms ticks from
        // querying a released MediaPlayer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Frees the player of whichever clip was played last; mp is null if nothing was ever
        // played.
        if (mp != null) {
            mp.release();
        }
        super.onDestroy();
    }

    /**
     * Sends a GET request for the exam named by the "id" extra and, on success, fills rcvList with
     * one TmTypeAdapter row per section of the parsed data.
     */
    private void loadDetail() {
        Log.e("url",Api.GetSimulationExam(getIntent().getStringExtra("id")));
        http.get().url(Api.GetSimulationExam(getIntent().getStringExtra("id"))).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("考试题目", response.toString());
                // The whole response is turned back into a string and parsed into BeanTest, so
                // mData reflects exactly the body that was logged.
                mData = JsonUtils.toBean(response.toString(), BeanTest.class);
                // A false result flag means the exam was refused: its msg is shown as a toast and
                // the screen closes through onBackPressed, so nothing is displayed.
                if (mData.isResult()) {
                    rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    tmTypeAdapter = new TmTypeAdapter(R.layout.item_test_tm_type, mData.getData(), getApplicationContext());
                    // Nested scrolling is turned off so the list moves with its scrolling parent
                    // instead of scrolling on its own.
                    rcvList.setNestedScrollingEnabled(false);
                    rcvList.setAdapter(tmTypeAdapter);
                } else {
                    ToastUtil.showToast(getApplicationContext(), mData.getMsg());
                    onBackPressed();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On failure only a toast appears; rcvList gets no adapter and mData stays null,
                // so the mistake button then does nothing.
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_set, R.id.tv_mistake})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_set:
                // Opens SetTestAc with the same id and etid extras this screen was started with.
                Intent intent = new Intent(getApplicationContext(), SetTestAc.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("etid", getIntent().getStringExtra("etid"));
                startActivity(intent);
                break;
            case R.id.tv_mistake:
                // The reveal only runs when isClickAllowed returns true and mData has been loaded,
                // because its id is read after the animation ends.
                if (isClickAllowed() && mData != null) {
                    // The reveal starts 250 ms after the tap and spreads blue from the tapped view
                    // across the activity; SetMistakeAc is opened only from the animation's end
                    // callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(SetTestDetailAc.this, view)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            Intent intent = new Intent(getApplicationContext(), SetMistakeAc.class);
                                            // Appending an empty string turns the id into a string
                                            // extra, e.g. 12 becomes "12".
                                            intent.putExtra("examid", mData.getId() + "");
                                            intent.putExtra("etid", getIntent().getStringExtra("etid"));
                                            startActivity(intent);
                                        }
                                    });
                        }
                    }, 250);

                }
                break;
        }
    }

    /**
     * Treats duration as milliseconds: DateFormat.format accepts the boxed number as a time since
     * the epoch, and fixing the zone to GMT keeps the device's offset out of the result, so 75000
     * gives "00:01:15". Because HH is the hour of the day, durations of 24 hours or more wrap
     * around to 00.
     */
    private String getTime(int duration) {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return df.format(duration);
    }

    /**
     * Binds one exam section. Type 1 shows a single simulated passage block in ll_simulation with
     * its own player and answer toggle; every other type hides that block and lists the section's
     * items in a nested TmContentAdapter that is given the section type.
     */
    public class TmTypeAdapter extends BaseQuickAdapter<BeanTest.Tms, BaseViewHolder> {
        private Context context;

        public TmTypeAdapter(int layoutResId, List<BeanTest.Tms> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanTest.Tms item) {
            if (item.getType() == 1) {
                helper.setVisible(R.id.ll_simulation, true);
                helper.setVisible(R.id.rcv_list, false);
                // The two leading tabs indent each text block as a paragraph.
                helper.setText(R.id.tv_explain, "\t\t" + item.getDescription());
                helper.setText(R.id.tv_content, "\t\t" + item.getArticle());
                helper.setText(R.id.tv_translate, "\t\t" + item.getTranslation());
                helper.setText(R.id.tv_answer, "\t\t" + item.getAnswerSkills());
                // Before playback the time shows the length stored on the item; pressing play
                // replaces it with the duration reported by the prepared player.
                helper.setText(R.id.tv_time, getTime(item.getArtTimeLong()));
                // The item's isHind flag records whether the answer skills are visible; each tap
                // flips it, shows or hides the heading and the text together, and swaps the button
                // label.
                final TextView hind = helper.getView(R.id.tv_answer_btn);
                hind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isHind()) {
                            item.setHind(false);
                            helper.setVisible(R.id.tv_answer_top, false);
                            helper.setVisible(R.id.tv_answer, false);
                            hind.setText("显示解析");
                        } else {
                            item.setHind(true);
                            helper.setVisible(R.id.tv_answer_top, true);
                            helper.setVisible(R.id.tv_answer, true);
                            hind.setText("隐藏解析");
                        }
                    }
                });
                ImageView iv_play = helper.getView(R.id.iv_play);
                iv_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pausing keeps the last position sampled by the timer in the item's
                        // progress and cancels the timer, so the bar stops where the sound
                        // stopped.
                        final ImageView ivPlay = (ImageView) v;
                        if (item.isPlay()) {
                            item.setPlay(false);
                            ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                            mp.pause();
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                        } else {
                            // Resuming builds a new player through playMp3 and seeks to the saved
                            // progress, so playback continues from the paused position rather than
                            // the start.
                            ProgressBar pbProgress = helper.getView(R.id.pb_progress);
                            item.setPlay(true);
                            ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play));
                            playMp3(item.getArticleVoice(), item.getProgress());
                            // Duration and bar maximum are read right after playMp3 has prepared
                            // the clip synchronously, so both are in milliseconds of that clip.
                            helper.setText(R.id.tv_time, getTime(mp.getDuration()));
                            pbProgress.setMax(mp.getDuration());
                            timer = new Timer();
                            // Ticks every 200 ms with no initial delay, on the Timer's own
                            // background thread.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // The last second counts as the end: for a 60000 ms clip at
                                    // 59200, 59200 + 1000 > 60000, so the flag clears, the saved
                                    // position resets to 0 so the next play starts over, and the
                                    // bar fills; at 58000 the sum 59000 is not greater, so the
                                    // position is saved and the bar follows it. The timer itself
                                    // is cancelled by the completion listener in playMp3.
                                    if (mp.getCurrentPosition() + 1000 > mp.getDuration()) {
                                        item.setPlay(false);
                                        item.setProgress(0);
                                        pbProgress.setProgress(mp.getDuration());
                                        // The image swap is posted to the main thread because this
                                        // tick runs on the Timer thread and views are changed on
                                        // the main thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                                            }
                                        });
                                    } else {
                                        item.setProgress(mp.getCurrentPosition());
                                        pbProgress.setProgress(item.getProgress());
                                    }
                                }
                            }, 0, 200);
                        }
                    }
                });
            } else {
                helper.setVisible(R.id.ll_simulation, false);
                helper.setVisible(R.id.rcv_list, true);
                RecyclerView rcv_list = helper.getView(R.id.rcv_list);
                rcv_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                // A fresh nested adapter is built on every bind and carries the section type,
                // which decides the layout of each of its rows.
                TmContentAdapter adapter = new TmContentAdapter(R.layout.item_test_tm, item.getData(), getApplicationContext(), item.getType());
                rcv_list.setNestedScrollingEnabled(false);
                rcv_list.setAdapter(adapter);

            }
        }
    }

    /**
     * Binds one item of a non-simulation section. Section type 2 fills ll_info with a listening
     * passage, its player and a QaAdapter of questions; every other section type fills ll_report,
     * where the item's own type chooses between one analysed question and a list of questions in
     * AnswerAdapter.
     */
    public class TmContentAdapter extends BaseQuickAdapter<BeanTest.Data, BaseViewHolder> {
        private Context context;
        private int type;

        public TmContentAdapter(int layoutResId, List<BeanTest.Data> data, Context context, int type) {
            super(layoutResId, data);
            this.context = context;
            this.type = type;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final BeanTest.Data item) {
            if (type == 2) {
                helper.setVisible(R.id.ll_info, true);
                helper.setVisible(R.id.ll_report, false);
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_content, item.getDescription());
                helper.addOnClickListener(R.id.iv_play);
                helper.addOnClickListener(R.id.tv_hind);

                helper.setText(R.id.tv_text, item.getArticle());
                // Shows or hides the passage text, keeping the choice in the item's isHind flag
                // and swapping the label to match.
                TextView tvHind = helper.getView(R.id.tv_hind);
                tvHind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isHind()) {
                            helper.setVisible(R.id.tv_text, false);
                            helper.setText(R.id.tv_hind, "显示听力原文");
                            item.setHind(false);
                        } else {
                            helper.setVisible(R.id.tv_text, true);
                            helper.setText(R.id.tv_hind, "隐藏听力原文");
                            item.setHind(true);
                        }
                    }
                });

                // The bar is set from the item's saved position on each bind, so a paused clip
                // keeps showing how far it got.
                ProgressBar pbProgress = helper.getView(R.id.pb_progress);
                pbProgress.setProgress(item.getProgress());
                helper.setText(R.id.tv_time, getTime(item.getArttimelong()));
                final ImageView ivPlay = helper.getView(R.id.iv_play);
                // Same play and pause cycle as the simulation block: pause keeps the sampled
                // position and stops the timer, play restarts the clip through playMp3 at that
                // position and starts the 200 ms timer that moves pb_progress.
                ivPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isPlay()) {
                            item.setPlay(false);
                            ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                            mp.pause();
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                        } else {
                            final ProgressBar pb = helper.getView(R.id.pb_progress);
                            item.setPlay(true);
                            ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play));
                            playMp3(item.getArticlevoice(), item.getProgress());

                            helper.setText(R.id.tv_time, getTime(mp.getDuration()));
                            pb.setMax(mp.getDuration());
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (mp.getCurrentPosition() + 1000 > mp.getDuration()) {
                                        item.setPlay(false);
                                        item.setProgress(0);
                                        pb.setProgress(mp.getDuration());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                                            }
                                        });
                                    } else {
                                        item.setProgress(mp.getCurrentPosition());
                                        pb.setProgress(item.getProgress());
                                    }
                                }
                            }, 0, 200);
                        }
                    }
                });

                RecyclerView rcv_qa = helper.getView(R.id.rcv_qa);
                rcv_qa.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                // The row's adapter position is handed to QaAdapter along with the item's
                // questions.
                QaAdapter qaAdapter = new QaAdapter(R.layout.item_information_qa, item.getQuestions(), getApplicationContext(), helper.getAdapterPosition());
                rcv_qa.setNestedScrollingEnabled(false);
                rcv_qa.setAdapter(qaAdapter);
            } else {
                helper.setVisible(R.id.ll_info, false);
                helper.setVisible(R.id.ll_report, true);
                // Item type 0 builds its analysis and reference answers from the first question
                // only, so such an item needs at least one question or get(0) throws.
                if (item.getType() == 0) {
                    helper.setVisible(R.id.ll_analysis, true);
                    helper.setVisible(R.id.rcv_report_qa, false);
                    helper.setText(R.id.tv_analysis_text, item.getQuestions().get(0).getAnalysisword());
                    RecyclerView rcv_answer = helper.getView(R.id.rcv_answer);
                    rcv_answer.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    // This local adapter is separate from the activity field of the same name.
                    TextAsAdapter textAsAdapter = new TextAsAdapter(R.layout.item_information_qa_answer, item.getQuestions().get(0).getReferences(), getApplicationContext());
                    rcv_answer.setNestedScrollingEnabled(false);
                    rcv_answer.setAdapter(textAsAdapter);
                    TextView tvHind = helper.getView(R.id.tv_analysis_hind);
                    // The analysis toggle uses isHindAnalysis, a different flag from the isHind
                    // used by the passage toggle below, so the two show/hide states do not affect
                    // each other.
                    tvHind.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.isHindAnalysis()) {
                                item.setHindAnalysis(false);
                                helper.setText(R.id.tv_analysis_hind, "显示解析");
                                helper.setVisible(R.id.ll_analysis_text, false);
                            } else {
                                item.setHindAnalysis(true);
                                helper.setText(R.id.tv_analysis_hind, "隐藏解析");
                                helper.setVisible(R.id.ll_analysis_text, true);
                            }
                        }
                    });
                } else {
                    helper.setVisible(R.id.ll_analysis, false);
                    helper.setVisible(R.id.rcv_report_qa, true);
                    RecyclerView rcvReportQa = helper.getView(R.id.rcv_report_qa);
                    rcvReportQa.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    // Any item type other than 0 lists all its questions, each with its own
                    // analysis and reference answers.
                    answerAdapter = new AnswerAdapter(R.layout.item_report_answer, item.getQuestions(), getApplicationContext());
                    rcvReportQa.setNestedScrollingEnabled(false);
                    rcvReportQa.setAdapter(answerAdapter);
                }
                // The report heading label also follows the item type: one text for type 0, the
                // other for all remaining types.
                if (item.getType() == 0) {
                    helper.setText(R.id.tv_report_title, "信息转述");
                } else {
                    helper.setText(R.id.tv_report_title, "询问信息");
                }

                // thumbnail(0.1f) shows a copy at a tenth of the size while the full picture
                // loads.
                Glide.with(SetTestDetailAc.this).load(item.getPicture())
                        .thumbnail(0.1f)
                        .into((ImageView) helper.getView(R.id.iv_pic));
                helper.setText(R.id.tv_report_text, item.getArticle());
                ImageView ivpic = helper.getView(R.id.iv_pic);
                // Tapping the picture opens the zoomable popup with the same URL that was loaded
                // into the row.
                ivpic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoPop(item.getPicture());
                    }
                });

                TextView tvHind = helper.getView(R.id.tv_report_hind);
                tvHind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isHind()) {
                            item.setHind(false);
                            helper.setVisible(R.id.ll_text, false);
                            helper.setText(R.id.tv_report_hind, "显示听力原文");
                        } else {
                            item.setHind(true);
                            helper.setVisible(R.id.ll_text, true);
                            helper.setText(R.id.tv_report_hind, "隐藏听力原文");
                        }
                    }
                });
                // Like the other blocks, the time first shows the stored length and is replaced by
                // the player's duration once play is pressed.
                helper.setText(R.id.tv_report_time, getTime(item.getArttimelong()));
                final ImageView ivPlay = helper.getView(R.id.iv_report_play);
                // Third copy of the play cycle, here driving iv_report_play and pb_report_progress
                // with the same 200 ms sampling and last-second end rule.
                ivPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isPlay()) {
                            item.setPlay(false);
                            ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                            mp.pause();
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                        } else {
                            final ProgressBar pb = helper.getView(R.id.pb_report_progress);
                            item.setPlay(true);
                            ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play));
                            playMp3(item.getArticlevoice(), item.getProgress());

                            helper.setText(R.id.tv_report_time, getTime(mp.getDuration()));
                            pb.setMax(mp.getDuration());
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (mp.getCurrentPosition() + 1000 > mp.getDuration()) {
                                        item.setPlay(false);
                                        item.setProgress(0);
                                        pb.setProgress(mp.getDuration());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                                            }
                                        });
                                    } else {
                                        item.setProgress(mp.getCurrentPosition());
                                        pb.setProgress(item.getProgress());
                                    }
                                }
                            }, 0, 200);

                        }
                    }
                });

            }
        }
    }


    /**
     * Binds one question of a report item: question text ending in an audio icon, the written
     * analysis, a nested list of reference answers and a show/hide toggle for ll_analysis. Tapping
     * the question text plays its audio.
     */
    public class AnswerAdapter extends BaseQuickAdapter<BeanTest.Data.Questions, BaseViewHolder> {
        private Context context;

        public AnswerAdapter(int layoutResId, List<BeanTest.Data.Questions> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final BeanTest.Data.Questions item) {
            // The icon is placed by appending a space and covering that last character with an
            // ImageSpan: for "Where?" the text is "Where? " of length 7 and the span covers index
            // 6 to 7. A null question becomes "null " through string concatenation. subSequence(0,
            // length) is the whole string and keeps the span.
            Drawable drawable = getResources().getDrawable(R.mipmap.common_btn_audio);
            // Gives the drawable a 32 by 32 box whose top is at -16.
            drawable.setBounds(0, -16, 32, 16);
            ImageSpan imageSpan = new ImageSpan(drawable);
            String text = item.getQuestion() + " ";
            int length = text.length();
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(imageSpan, length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_content, spannableString.subSequence(0, length));
            helper.setText(R.id.tv_analysis, item.getAnalysisword());
            // A new TextAsAdapter is created for each bound question and given that question's
            // reference answers.
            TextAsAdapter textAsAdapter = new TextAsAdapter(R.layout.item_information_qa_answer, item.getReferences(), getApplicationContext());
            RecyclerView rcvAnswer = helper.getView(R.id.rcv_answer);
            rcvAnswer.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            rcvAnswer.setNestedScrollingEnabled(false);
            rcvAnswer.setAdapter(textAsAdapter);
            // The item's isHind flag decides whether ll_analysis is visible; each tap flips it and
            // swaps the label.
            TextView tvHind = helper.getView(R.id.tv_hind);
            tvHind.setOnClickListener(new View.OnClickListener() {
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

            // Plays the question audio from the start. No progress timer runs for question clips;
            // playMp3 has already cancelled any timer of a playing row.
            TextView tvContent = helper.getView(R.id.tv_content);
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playMp3(item.getQuevoice(), 0);
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            });
        }
    }

    /**
     * Binds one question of a listening item the same way as AnswerAdapter, with a larger icon and
     * a toggle that shows or hides four analysis views together.
     */
    public class QaAdapter extends BaseQuickAdapter<BeanTest.Data.Questions, BaseViewHolder> {
        private Context context;
        private int position;

        public QaAdapter(int layoutResId, List<BeanTest.Data.Questions> data, Context context, int position) {
            super(layoutResId, data);
            this.context = context;
            this.position = position;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final BeanTest.Data.Questions item) {
            Drawable drawable = getResources().getDrawable(R.mipmap.common_btn_audio);
            // A 48 by 48 box, larger than the 32 by 32 used for report questions and reference
            // answers.
            drawable.setBounds(0, -24, 48, 24);
            ImageSpan imageSpan = new ImageSpan(drawable);
            String text = item.getQuestion() + " ";
            int length = text.length();
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(imageSpan, length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_content, spannableString.subSequence(0, length));
            RecyclerView rcvAnswer = helper.getView(R.id.rcv_answer);
            rcvAnswer.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            // Assigns the activity field, so it ends up holding the adapter of the last question
            // bound.
            textAsAdapter = new TextAsAdapter(R.layout.item_information_qa_answer, item.getReferences(), getApplicationContext());
            rcvAnswer.setNestedScrollingEnabled(false);
            rcvAnswer.setAdapter(textAsAdapter);
            helper.setText(R.id.tv_analysis, item.getAnalysisword());
            TextView tvHind = helper.getView(R.id.tv_hind);
            // All four analysis views, the titles, the text and the video image, follow the single
            // isHind flag, so they are always shown or hidden together.
            tvHind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isHind()) {
                        item.setHind(false);
                        helper.setText(R.id.tv_hind, "显示解析");
                        helper.setVisible(R.id.tv_analysis_title, false);
                        helper.setVisible(R.id.tv_analysis_video_title, false);
                        helper.setVisible(R.id.tv_analysis, false);
                        helper.setVisible(R.id.iv_analysis_video, false);
                    } else {
                        item.setHind(true);
                        helper.setText(R.id.tv_hind, "隐藏解析");
                        helper.setVisible(R.id.tv_analysis_title, true);
                        helper.setVisible(R.id.tv_analysis_video_title, true);
                        helper.setVisible(R.id.tv_analysis, true);
                        helper.setVisible(R.id.iv_analysis_video, true);
                    }
                }
            });
            TextView tvContent = helper.getView(R.id.tv_content);
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("url", item.getQuevoice());
                    playMp3(item.getQuevoice(), 0);
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            });
        }
    }

    //播放音频
    private void playMp3(String path, final int progress) {
        // Stops the current timer, releases the previous player and starts path on a new player
        // from progress milliseconds. prepare runs synchronously on the calling thread, which is
        // why callers can read getDuration as soon as this returns. On IOException the trace is
        // printed and the new, unstarted player stays in mp.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mp != null) {
            mp.release();
        }
        mp = new MediaPlayer();
        // Called on a new player, which leaves it in its initial state ready for setDataSource.
        mp.reset();
        try {
            mp.setDataSource(path);
            mp.prepare();
            // seekTo comes after start, so a nonzero progress jumps ahead in a clip already
            // playing, while 0 keeps it at the beginning.
            mp.start();
            mp.seekTo(progress);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This listener cancels whatever timer the field holds when the clip ends. Because mp and
        // timer are shared by every row, that is the timer tracking the current clip.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The parameter mp shadows the field and is the player that finished.
                Log.e("stop", "stop" + mp.getCurrentPosition() + "||" + mp.getDuration());
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        });
    }

    /**
     * Binds one reference answer as text ending in an audio icon, built with the same
     * trailing-space ImageSpan as the question rows; tapping the text plays the reference audio
     * from the start.
     */
    public class TextAsAdapter extends BaseQuickAdapter<BeanTest.Data.Questions.References, BaseViewHolder> {
        private Context context;

        public TextAsAdapter(int layoutResId, List<BeanTest.Data.Questions.References> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, final BeanTest.Data.Questions.References item) {
            Drawable drawable = getResources().getDrawable(R.mipmap.common_btn_audio);
            drawable.setBounds(0, -16, 32, 16);
            ImageSpan imageSpan = new ImageSpan(drawable);
            String text = item.getReferanswer() + " ";
            int length = text.length();
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(imageSpan, length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_answer, spannableString.subSequence(0, length));
            TextView tvAnswer = helper.getView(R.id.tv_answer);
            // No progress timer follows a reference clip; the one of any playing row is already
            // cancelled by playMp3.
            tvAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playMp3(item.getRefervoice(), 0);
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            });
        }
    }

    /**
     * Builds a new full-screen popup on every call, loads the picture at uri into a PhotoView for
     * zooming, dims the screen behind it by half and centres it over llParent.
     */
    private void PhotoPop(String uri) {
        View contentView = LayoutInflater.from(SetTestDetailAc.this).inflate(R.layout.pop_report_pic, null);

        PhotoView pvImage = contentView.findViewById(R.id.pv_image);
        Glide.with(SetTestDetailAc.this).load(uri).into(pvImage);

        CommonUtil.measureWidthAndHeight(contentView);

        photoPop = new CommonPopupWindow.Builder(SetTestDetailAc.this)
                .setView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        photoPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        photoPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // llParent only supplies the window to attach to; the popup fills the screen because of
        // its match-parent size.
        photoPop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        photoPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field on dismiss means photoPop is non-null only while a popup is
                // open.
                photoPop = null;
            }
        });
    }
}
