/*
 * Shows the detail screen for one exam item. It reads five intent extras, fetches the item as
 * JSON, and fills in the question, article, analysis, a list of reference answers and a six-column
 * grid of student recordings. One MediaPlayer, mp, plays every clip: the main track, the question
 * audio, the reference answers and the student recordings. playMp3 resets the player first, so
 * starting any clip ends the one before it. Only the main track drives the progress bar, through a
 * Timer whose 200 ms ticks save the position in progress. isPlay, stuPlay and each row's play flag
 * keep the play and stop icons in step.
 */
package com.gallaria.school.ThModular.guangDong;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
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
import com.gallaria.bean.BeanSpecialCheck;
import com.gallaria.school.R;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class CheckDInfoAc extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_hind)
    TextView tvHind;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.rcv_student)
    RecyclerView rcvStudent;
    @BindView(R.id.rcv_answer)
    RecyclerView rcvAnswer;
    @BindView(R.id.tv_analysis_btn)
    TextView tvAnalysisBtn;
    @BindView(R.id.tv_analysis_title)
    TextView tvAnalysisTitle;
    @BindView(R.id.tv_analysis)
    TextView tvAnalysis;
    @BindView(R.id.tv_analysis_video_title)
    TextView tvAnalysisVideoTitle;
    @BindView(R.id.iv_analysis_video)
    ImageView ivAnalysisVideo;
    @BindView(R.id.tv_content_qa)
    TextView tvContentqa;
    @BindView(R.id.ll_analysis)
    LinearLayout llAnalysis;
    /**
     * True while the main track is playing. The play button reads it to choose between pausing and
     * starting.
     */
    private boolean isPlay = false;
    /**
     * Last main-track position in milliseconds. Each timer tick writes it, and it is reset to 0
     * when the track ends; playMp3 seeks to it so the track resumes where it paused.
     */
    private int progress = 0;
    /**
     * A new timer is created on each main-track start. It is cancelled on pause, when another clip
     * starts, when the main track ends and in onDestroy; it is null until the first start.
     */
    Timer timer;
    private boolean textShown = false;
    private boolean analysisShown = false;
    private TextAsAdapter textAsAdapter;
    private StuAdapter stuAdapter;
    /**
     * Set while a student row is flagged as playing, so the next playMp3 call knows to clear every
     * row's flag and redraw the grid.
     */
    private boolean stuPlay = false;
    /**
     * Parsed response. It stays null if the request fails, which is why the click cases that need
     * audio paths check it first.
     */
    BeanSpecialCheck mData;
    /**
     * Single player shared by all clips, owned by this activity and released in onDestroy.
     */
    final MediaPlayer mp = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_check_info);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        loadTm();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the player is released, so no new tick is scheduled
        // against a released player.
        if (timer != null) {
            timer.cancel();
        }
        mp.release();
        super.onDestroy();
    }

    private void loadTm() {
        // The same URL is built from the extras hid, roomid, type, subid and position, once to log
        // it and once to request it.
        Log.e("url", Api.GetExamDetail(getIntent().getStringExtra("hid"), getIntent().getStringExtra("roomid"),
                getIntent().getStringExtra("type"),getIntent().getStringExtra("subid"), getIntent().getStringExtra("position")));
        http.get().url(Api.GetExamDetail(getIntent().getStringExtra("hid"), getIntent().getStringExtra("roomid"),
                getIntent().getStringExtra("type"),getIntent().getStringExtra("subid"), getIntent().getStringExtra("position"))).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject object) {
                Log.e("详情", object.toString());
                mData=JsonUtils.toBean(object.toString(), BeanSpecialCheck.class);
                // When the result flag is false, the server message is shown and the screen
                // closes. The adapters are built only on success, so stuAdapter stays null
                // otherwise.
                if (mData.isResult()) {
                    tvContent.setText(mData.getDescription());
                    tvText.setText(mData.getArticle());
                    Drawable drawable = getResources().getDrawable(R.mipmap.common_btn_audio);
                    // This gives a 20 by 20 dp icon box raised 12 dp to sit on the text line, with
                    // density scaling dp to pixels. At density 2 the bounds are (0, -24, 40, 16).
                    drawable.setBounds((int) (density * 0),
                            (int) (density * -12),
                            (int) (density * 20),
                            (int) (density * 8));
                    ImageSpan mSpan = new ImageSpan(drawable);
                    // The appended space is the character the ImageSpan replaces with the audio
                    // icon. For question "Q", str is "Q " with len 2, and the span covers index 1
                    // to 2. A null question shows as the text null, by string concatenation.
                    String str = mData.getQuestion() + " ";
                    int len = str.length();
                    SpannableString sp = new SpannableString(str);
                    sp.setSpan(mSpan, len - 1, len, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvContentqa.setText(sp.subSequence(0,len));
                    tvAnalysis.setText(mData.getAnalysisword());
                    textAsAdapter = new TextAsAdapter(R.layout.item_information_qa_answer, mData.getReferences(), getApplicationContext());
                    rcvAnswer.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    rcvAnswer.setAdapter(textAsAdapter);
                    stuAdapter = new StuAdapter(R.layout.item_check_stu_voice, mData.getStudents(), getApplicationContext());
                    // Six student recordings per grid row.
                    rcvStudent.setLayoutManager(new GridLayoutManager(getApplicationContext(), 6));
                    rcvStudent.setAdapter(stuAdapter);
                } else {
                    ToastUtil.showToast(getApplicationContext(), mData.getMsg());
                    onBackPressed();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * Loads and starts one clip on the shared player. ismain marks the main track; it decides
     * whether a running main timer is stopped and whether the completion rule resets the main
     * controls.
     */
    private void playMp3(String path, final boolean ismain) {
        // reset returns the player to idle so a new source can be set from any state, and it stops
        // whatever clip was playing.
        mp.reset();
        try {
            mp.setDataSource(path);
            // Synchronous prepare, so getDuration is valid when this method returns. An
            // IOException is logged, and the clip is not started.
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mp.start();
        // Starting another clip while a main timer exists stops that timer and shows the main
        // button as stopped, because reset has just cut the main track off.
        if (!ismain&timer!=null) {
            timer.cancel();
            isPlay = false;
            ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
        } else {
            // This branch runs for the main track, and also for any clip while no timer exists
            // yet. It seeks to the saved progress, so a paused main track continues where it
            // stopped.
            mp.seekTo(progress);
        }
        // Clears every student row's flag, so a row whose clip was just cut off by reset is shown
        // as stopped.
        if (stuPlay) {
            stuPlay = false;
            for (int i = 0; i < mData.getStudents().size(); i++) {
                mData.getStudents().get(i).setPlay(false);
            }
            stuAdapter.notifyDataSetChanged();
        }
        // Sets the player's single completion listener; student rows replace it right after this
        // call. A main track counts as finished when it stops within 1000 ms of its end. With a
        // 30000 ms duration, a stop at 29500 gives 30500 >= 30000, so the button, bar and saved
        // progress are reset.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.e("stop", "stop" + mp.getCurrentPosition() + "||" + mp.getDuration());
                if ((mp.getCurrentPosition() + 1000) >= mp.getDuration()& ismain) {
                    isPlay = false;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                    pbProgress.setProgress(mp.getDuration());
                    timer.cancel();
                    progress = 0;
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_play, R.id.tv_analysis_btn, R.id.tv_content_qa, R.id.tv_hind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_play:
                if (mData == null) {
                    break;
                }
                // Pausing keeps the player's position. The timer is cancelled, and a new one is
                // made on the next start.
                if (isPlay) {
                    isPlay = false;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                    mp.pause();
                    timer.cancel();
                } else {
                    isPlay = true;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play));
                    playMp3(mData.getVoice(), true);
                    // getDuration is valid here because playMp3 prepares synchronously.
                    pbProgress.setMax(mp.getDuration());
                    timer = new Timer();
                    // Ticks at once and then every 200 ms on the timer thread. Each tick posts to
                    // the UI thread, where the progress bar can be updated.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A tick posted just before onDestroy runs after it, when the
                                    // player is already released.
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    progress = mp.getCurrentPosition();
                                    pbProgress.setProgress(progress);
                                }
                            });
                        }
                    }, 0, 200);
                }
                break;
            case R.id.tv_content_qa:
                if (mData == null) {
                    break;
                }
                // Question audio plays as a non-main clip, so it stops the main timer if one
                // exists.
                playMp3(mData.getQuevoice(), false);
                break;
            case R.id.tv_hind:
                // The first click makes the article visible, since textShown starts false.
                if (textShown) {
                    textShown = false;
                    tvText.setVisibility(View.GONE);
                } else {
                    textShown = true;
                    tvText.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_analysis_btn:
                if (analysisShown) {
                    analysisShown = false;
                    llAnalysis.setVisibility(View.GONE);
                } else {
                    analysisShown = true;
                    llAnalysis.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Lists the reference answers, each ending in the audio icon the same way as the question.
     * Tapping a row plays its audio as a non-main clip.
     */
    public class TextAsAdapter extends BaseQuickAdapter<BeanSpecialCheck.References, BaseViewHolder> {
        private Context context;

        public TextAsAdapter(int layoutResId, List<BeanSpecialCheck.References> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder holder, final BeanSpecialCheck.References item) {
            Drawable drawable = getResources().getDrawable(R.mipmap.common_btn_audio);
            drawable.setBounds((int) (density * 0),
                    (int) (density * -12),
                    (int) (density * 20),
                    (int) (density * 8));
            ImageSpan mSpan = new ImageSpan(drawable);
            String str = item.getReferanswer() + " ";
            int len = str.length();
            SpannableString sp = new SpannableString(str);
            sp.setSpan(mSpan, len - 1, len, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_answer, sp.subSequence(0,len));
            TextView tv=holder.getView(R.id.tv_answer);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        playMp3(item.getRefervoice(), false);
                }
            });

        }
    }

    /**
     * Grid of student recordings. Each item's play flag picks the row icon, and tapping a row
     * either pauses its clip or starts it.
     */
    public class StuAdapter extends BaseQuickAdapter<BeanSpecialCheck.Students, BaseViewHolder> {
        private Context context;

        public StuAdapter(int layoutResId, List<BeanSpecialCheck.Students> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(final BaseViewHolder viewHolder, final BeanSpecialCheck.Students item) {
            // The score gets a unit suffix, and the username and read name fill the other two
            // labels.
            viewHolder.setText(R.id.tv_score, item.getScore() + "分");
            viewHolder.setText(R.id.tv_id, item.getUsername());
            viewHolder.setText(R.id.tv_name, item.getReadname());
            LinearLayout view = viewHolder.getView(R.id.ll_parent);
            // Rows are recycled, so the icon is set from the flag on every bind rather than left
            // over from a previous item.
            if (item.isPlay()) {
                viewHolder.setImageResource(R.id.iv_play, R.mipmap.common_btn_play);
            } else {
                viewHolder.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pausing leaves the shared player paused and marks this row and stuPlay as
                    // stopped.
                    if (item.isPlay()) {
                        mp.pause();
                        item.setPlay(false);
                        stuPlay = false;
                        viewHolder.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
                    } else {
                        // playMp3 runs before this row's flag is set, so its clearing loop resets
                        // the previous row without undoing this one.
                        playMp3(item.getStuvoice(), false);
                        item.setPlay(true);
                        stuPlay = true;
                        viewHolder.setImageResource(R.id.iv_play, R.mipmap.common_btn_play);
                        // Replaces the listener playMp3 just installed, so the end of this clip
                        // resets only this row and stuPlay.
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                viewHolder.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
                                item.setPlay(false);
                                stuPlay = false;
                            }
                        });
                    }
                }
            });

        }
    }
}
