/*
 * Loads one information record by the "id" extra and shows it as a three-level list: one row per
 * article, with its questions nested inside and each question's reference answers nested inside
 * those. Activity-level state is shared by every nested adapter. The single MediaPlayer `mp` plays
 * the article audio, question audio and answer audio, one clip at a time. The Timer `timer` copies
 * the article playback position into the row's progress bar. `mDatas` holds the parsed response.
 * The two header buttons open follow-up screens after a circular reveal, and onDestroy cancels the
 * timer and then releases the player.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.utils.JZMediaIjkplayer;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanInformation;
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

public class Set2InformationDetail extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.tv_mistake)
    TextView tvMistake;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    private MyAdapter myAdapter;
    private QaAdapter qaAdapter;
    private TextAsAdapter textAsAdapter;
    /**
     * Stays null until a response parses, which is why the tv_mistake branch checks it. MyAdapter
     * is given mDatas.getData(), so the question and answer handlers that loop over
     * mDatas.getData() change the same item objects the rows show.
     */
    private BeanInformation mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_informationdetail);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        // Called after ButterKnife.bind so that rcvList is already assigned when the response
        // callback runs.
        loadDetail();
    }

    /**
     * A GET to the URL built from the "id" extra, tagged with this activity. A response whose
     * isResult() is false leaves the list without an adapter and shows no message. Each successful
     * result builds a new MyAdapter over its data.
     */
    private void loadDetail() {
        Log.e("url", Api.GetInfoReception(getIntent().getStringExtra("id")));
        http.get().url(Api.GetInfoReception(getIntent().getStringExtra("id"))).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject json) {
                Log.e("信息获取", json.toString());
                mDatas = JsonUtils.toBean(json.toString(), BeanInformation.class);
                if (mDatas.isResult()) {
                    rcvList.setLayoutManager(new LinearLayoutManager((getApplicationContext())));
                    myAdapter = new MyAdapter(R.layout.item_information, mDatas.getData(), getApplicationContext());
                    rcvList.setNestedScrollingEnabled(false);
                    rcvList.setAdapter(myAdapter);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * Reached through the DebouncingOnClickListener that the binding class sets on each of the
     * three ids.
     */
    @OnClick({R.id.iv_back, R.id.tv_set, R.id.tv_mistake})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_set:
                // Navigation runs only when isClickAllowed() returns true. The 250 ms delay comes
                // before the circular reveal starts.
                if (isClickAllowed()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(Set2InformationDetail.this, view)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            // The four extras this screen received are passed on
                                            // unchanged. finish() removes this screen from the
                                            // back stack, so pressing back in Set2Information does
                                            // not return here.
                                            Intent intent = new Intent(getApplicationContext(), Set2Information.class);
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
                // Needs mDatas because mDatas.getId() is sent as "examid". This branch does not
                // call finish, so this screen stays underneath SetMistakeAc.
                if (mDatas != null && isClickAllowed()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(Set2InformationDetail.this, view)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            Intent intent = new Intent(getApplicationContext(), SetMistakeAc.class);
                                            intent.putExtra("examid", mDatas.getId());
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
     * Binds one article row. The Data field is the same list passed to the base adapter, so the
     * play handler can clear every item's play flag before marking one as playing.
     */
    public class MyAdapter extends BaseQuickAdapter<BeanInformation.Data, BaseViewHolder> {
        private Context context;
        private List<BeanInformation.Data> Data;

        public MyAdapter(int layoutResId, List<BeanInformation.Data> data, Context context) {
            super(layoutResId, data);
            this.context = context;
            this.Data = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, final BeanInformation.Data item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_content, item.getDescription());
            helper.addOnClickListener(R.id.iv_play);
            helper.addOnClickListener(R.id.tv_hind);
            helper.setText(R.id.tv_text, item.getArticle());
            // The isHind flag decides whether the article text is visible and which label the
            // toggle shows. The tv_hind handler flips the flag and redraws only this row.
            if (item.isHind()) {
                helper.setVisible(R.id.tv_text, true);
                helper.setText(R.id.tv_hind, "隐藏听力原文");
            } else {
                helper.setVisible(R.id.tv_text, false);
                helper.setText(R.id.tv_hind, "显示听力原文");
            }
            // isPlay true shows common_btn_play and false shows common_btn_stop. The play handler
            // and the completion listener keep the flag in step with the player.
            if (item.isPlay()) {
                helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_play);
            } else {
                helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
            }
            RecyclerView rcvQa = helper.getView(R.id.rcv_qa);
            rcvQa.setLayoutManager(new LinearLayoutManager((getApplicationContext())));
            // A fresh QaAdapter is built on every bind and is given this row's adapter position,
            // so its toggles can refresh this outer row. The qaAdapter field keeps only the most
            // recently built one.
            qaAdapter = new QaAdapter(R.layout.item_information_qa, item.getQuestions(), getApplicationContext(), helper.getAdapterPosition());
            rcvQa.setNestedScrollingEnabled(false);
            rcvQa.setAdapter(qaAdapter);
            final ProgressBar pb = helper.getView(R.id.pb_progress);
            // Progress is restored from the item, so a rebound row shows where playback stopped.
            // The bar's max is set only when playback starts, so before that the stored value is
            // measured against the bar's existing max.
            pb.setProgress(item.getProgress());
            // The listeners read getAdapterPosition at click time, so they use the row's current
            // position rather than the position at bind time.
            final BaseViewHolder viewHolder = helper;
            ((TextView) helper.getView(R.id.tv_hind)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.isHind()) {
                        item.setHind(false);
                    } else {
                        item.setHind(true);
                    }
                    myAdapter.notifyItemChanged(viewHolder.getAdapterPosition(), "pp");
                }
            });
            ((ImageView) helper.getView(R.id.iv_play)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pausing keeps the item's progress, so the next press resumes from there
                    // through the seek below.
                    if (item.isPlay()) {
                        item.setPlay(false);
                        mp.pause();
                        timer.cancel();
                    } else {
                        // Any earlier playback is stopped and every flag is cleared, so only one
                        // article row is marked as playing. The timer is null before the first
                        // play.
                        if (timer != null) {
                            timer.cancel();
                            for (int i = 0; i < Data.size(); i++) {
                                Data.get(i).setPlay(false);
                            }
                        }
                        Data.get(viewHolder.getAdapterPosition()).setPlay(true);
                        // reset is required before setDataSource can be called on a player that
                        // was already used for another clip. prepare() is synchronous, so the
                        // duration is known on the next line.
                        mp.reset();
                        try {
                            mp.setDataSource(item.getArticlevoice());
                            mp.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // The audio could not be loaded, so nothing plays.
                            item.setPlay(false);
                            myAdapter.notifyDataSetChanged();
                            return;
                        }
                        // Max and progress are both in milliseconds of audio.
                        pb.setMax(mp.getDuration());
                        viewHolder.setText(R.id.tv_time, getTime(mp.getDuration()));
                        mp.start();
                        // Progress equals the duration only after the completion listener has
                        // stored the full length. For example, with a 90000 ms clip and a stored
                        // 90000 the clip restarts at 0, while a stored 30000 resumes at 30000.
                        if (item.getProgress() == mp.getDuration()) {
                            mp.seekTo(0);
                        } else {
                            mp.seekTo(item.getProgress());
                        }
                        // A cancelled Timer cannot be scheduled again, so each play creates a new
                        // one. Ticks start immediately and repeat every 200 ms on the timer
                        // thread, and each tick is handed to the UI thread before it reads the
                        // player or touches the bar.
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {//定时操作获得进度条的当前进度
                                    @Override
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
                        }, 0, 200);
                        // Set anew on each play, it captures this row's item and bar. Within 1000
                        // ms of the end counts as finished: with a 60000 ms clip ending at
                        // position 59500, 59500 + 1000 >= 60000, so the progress becomes 60000 and
                        // the next play restarts at 0.
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                Log.e("stop", "stop" + mediaPlayer.getCurrentPosition() + "||" + mediaPlayer.getDuration());
                                item.setPlay(false);
                                timer.cancel();
                                viewHolder.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
                                if (mediaPlayer.getCurrentPosition() + 1000 >= mediaPlayer.getDuration()) {
                                    Log.e("stop", "判断" + pb.getMax() + "|" + mediaPlayer.getDuration());
                                    pb.setProgress(mediaPlayer.getDuration());
                                    item.setProgress(mediaPlayer.getDuration());
                                    myAdapter.notifyItemChanged(viewHolder.getAdapterPosition(), "pp");
                                } else {
                                    item.setProgress(mediaPlayer.getCurrentPosition());
                                    pb.setProgress(mediaPlayer.getCurrentPosition());
                                }
                            }
                        });
                    }
                    // Redraws every row so that rows whose flags were cleared above also update
                    // their icons.
                    myAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private CommonPopupWindow mp4Pop;

    /**
     * Formats a millisecond count as HH:mm:ss by treating it as an instant in GMT, which keeps the
     * local zone offset out of the result. For example, 125000 becomes 00:02:05. Because HH is the
     * hour of the day, lengths of 24 hours or more wrap around.
     */
    private String getTime(int currentPosition) {
        String formatTime = "";
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        formatTime = df.format(currentPosition);
        return formatTime;
    }

    /**
     * Created with the activity and shared by article, question and answer playback. Each new
     * source is preceded by reset.
     */
    final MediaPlayer mp = new MediaPlayer();

    @Override
    protected void onDestroy() {
        // Stops further ticks before the player is released.
        if (timer != null) {
            timer.cancel();
        }
        mp.release();
        super.onDestroy();
    }

    /**
     * Binds one question row: the question text with an audio icon, its reference answers, and the
     * analysis section. position is the outer article row's index at the time this adapter was
     * built.
     */
    public class QaAdapter extends BaseQuickAdapter<BeanInformation.Data.Questions, BaseViewHolder> {
        private Context context;
        private int position;

        public QaAdapter(int layoutResId, List<BeanInformation.Data.Questions> data, Context context, int position) {
            super(layoutResId, data);
            this.context = context;
            this.position = position;

        }

        @Override
        protected void convert(BaseViewHolder helper, final BeanInformation.Data.Questions item) {
            Drawable d = getResources().getDrawable(R.mipmap.common_btn_audio);
            // Bounds scale with density. At density 2 they are (0,-24,40,16): a 40-pixel square
            // raised 24 pixels above the baseline.
            d.setBounds((int) (density * 0), (int) (density * -12), (int) (density * 20), (int) (density * 8));//设置图片的位置
            ImageSpan span = new ImageSpan(d);
            // A trailing space is appended, and the ImageSpan covers only that last character, so
            // the icon is drawn after the text.
            String imgId = item.getQuestion() + " ";
            int length = imgId.length();
            SpannableString spannableString = new SpannableString(imgId);
            spannableString.setSpan(span, length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            CharSequence content = spannableString.subSequence(0, length);
            helper.setText(R.id.tv_content, content);
            RecyclerView rcv = helper.getView(R.id.rcv_answer);
            rcv.setLayoutManager(new LinearLayoutManager((getApplicationContext())));
            textAsAdapter = new TextAsAdapter(R.layout.item_information_qa_answer, item.getReferences(), getApplicationContext());
            rcv.setNestedScrollingEnabled(false);
            rcv.setAdapter(textAsAdapter);
            helper.setText(R.id.tv_analysis, item.getAnalysisword());
            if (item.isHind()) {
                helper.setText(R.id.tv_hind, "隐藏解析");
                helper.setVisible(R.id.tv_analysis_title, true);
                helper.setVisible(R.id.tv_analysis, true);
                // The video title and icon are shown only when an analysis video URL is present.
                if (!TextUtils.isEmpty(item.getAnalysisvideo())) {
                    helper.setVisible(R.id.tv_analysis_video_title, true);
                    helper.setVisible(R.id.iv_analysis_video, true);
                }

            } else {
                helper.setText(R.id.tv_hind, "显示解析");
                helper.setVisible(R.id.tv_analysis_title, false);
                helper.setVisible(R.id.tv_analysis_video_title, false);
                helper.setVisible(R.id.tv_analysis, false);
                helper.setVisible(R.id.iv_analysis_video, false);
            }
            final BaseViewHolder viewHolder = helper;
            ((TextView) helper.getView(R.id.tv_hind)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.isHind()) {
                        // The flag is set on the question object in this adapter's list. The outer
                        // row is then redrawn, which builds a new QaAdapter over the same objects,
                        // so the change carries over.
                        mData.get(viewHolder.getAdapterPosition()).setHind(false);
                    } else {
                        mData.get(viewHolder.getAdapterPosition()).setHind(true);
                    }
                    myAdapter.notifyItemChanged(position, "pp");
                }
            });

            ((ImageView) helper.getView(R.id.iv_analysis_video)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playMp4(item.getAnalysisvideo());
                }
            });
            ((TextView) helper.getView(R.id.tv_content)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Article playback is stopped in both state and display before the question's
                    // own audio replaces it on the shared player. A load failure is only logged.
                    if (timer != null) {
                        timer.cancel();
                        for (int i = 0; i < mDatas.getData().size(); i++) {
                            mDatas.getData().get(i).setPlay(false);
                        }
                        myAdapter.notifyDataSetChanged();
                    }
                    mp.reset();
                    // The article's completion listener would otherwise take this clip's end as
                    // its own.
                    mp.setOnCompletionListener(null);
                    try {
                        mp.setDataSource(item.getQuevoice());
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
     * Null until the first article play, and replaced on each play.
     */
    Timer timer;

    /**
     * Shows the analysis video in a full-width popup centred over llParent. The popup's height
     * comes from measuring the inflated layout. JzvdStd is given the URL, an empty title and the
     * JZMediaIjkplayer engine. On dismiss, every video is released and mp4Pop is cleared.
     */
    private void playMp4(String url) {
        View pop = LayoutInflater.from(this).inflate(R.layout.pop_mp4, null);
        JzvdStd jzvd = pop.findViewById(R.id.videoplayer);
        jzvd.setUp(url, "", 0, JZMediaIjkplayer.class);
        CommonUtil.measureWidthAndHeight(pop);
        mp4Pop = new CommonPopupWindow.Builder(this)
                .setView(pop)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, pop.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        mp4Pop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        mp4Pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mp4Pop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        mp4Pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                JzvdStd.releaseAllVideos();
                mp4Pop = null;
            }
        });
    }

    /**
     * Binds one reference answer as text with a trailing audio icon, built the same way as the
     * question text. Tapping the answer plays its audio on the shared player.
     */
    public class TextAsAdapter extends BaseQuickAdapter<BeanInformation.Data.Questions.References, BaseViewHolder> {
        private Context context;

        public TextAsAdapter(int layoutResId, List<BeanInformation.Data.Questions.References> data, Context context) {
            super(layoutResId, data);
            this.context = context;

        }

        @Override
        protected void convert(BaseViewHolder helper, final BeanInformation.Data.Questions.References item) {
            Drawable d = getResources().getDrawable(R.mipmap.common_btn_audio);
            d.setBounds((int) (density * 0), (int) (density * -12), (int) (density * 20), (int) (density * 8));//设置图片的位置
            ImageSpan span = new ImageSpan(d);
            String imgId = item.getReferanswer() + " ";
            int length = imgId.length();
            SpannableString spannableString = new SpannableString(imgId);
            spannableString.setSpan(span, length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            CharSequence content = spannableString.subSequence(0, length);
            helper.setText(R.id.tv_answer, content);
            ((TextView) helper.getView(R.id.tv_answer)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears article playback the same way the question tap does, then plays the
                    // answer's audio.
                    if (timer != null) {
                        timer.cancel();
                        for (int i = 0; i < mDatas.getData().size(); i++) {
                            mDatas.getData().get(i).setPlay(false);
                        }
                        myAdapter.notifyDataSetChanged();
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
}
