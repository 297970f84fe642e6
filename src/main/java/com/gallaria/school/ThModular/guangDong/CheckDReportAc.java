/*
 * Shows the report for one question. On create it fetches the question detail, built from five
 * intent extras, and fills in a picture, a text passage, an analysis passage, a list of reference
 * answers and a six-column grid of student recordings. The question audio, every reference answer
 * and every student recording share one MediaPlayer. playMp3 resets that player for each new
 * source, so starting any clip replaces whatever was playing. The fields isPlay, stuPlay and
 * progress, together with a 200 ms Timer, keep the play button, the progress bar and the students'
 * play flags in step with that player.
 */
package com.gallaria.school.ThModular.guangDong;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.gallaria.bean.BeanSpecialCheck;
import com.gallaria.school.R;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class CheckDReportAc extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_hind)
    TextView tvHind;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.ll_text)
    LinearLayout llText;
    @BindView(R.id.rcv_answer)
    RecyclerView rcvAnswer;
    @BindView(R.id.tv_analysis_hind)
    TextView tvAnalysisHind;
    @BindView(R.id.tv_analysis_text)
    TextView tvAnalysisText;
    @BindView(R.id.iv_analysis)
    ImageView ivAnalysis;
    @BindView(R.id.ll_analysis_text)
    LinearLayout llAnalysisText;
    @BindView(R.id.ll_analysis)
    LinearLayout llAnalysis;
    @BindView(R.id.rcv_student)
    RecyclerView rcvStudent;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Polls the player position every 200 ms, but only while the question audio has been started.
     * It is cancelled before a new one is created, when a reference or student clip interrupts, on
     * completion and in onDestroy.
     */
    private Timer timer;
    private boolean isPlay = false;
    /**
     * Last sampled position of the question audio, in ms. When the question audio plays again,
     * playMp3 seeks to this value, so pausing at 5000 ms and tapping play resumes at 5000 ms.
     * Completion resets it to 0.
     */
    private int progress = 0;

    private boolean textShown = false;//文本是否显示
    private boolean analysisShown = false;//解析文本是否显示

    private boolean stuPlay = false;//学生录音文件是否正在播放?

    /**
     * One player serves the question, the reference answers and the students. It is released in
     * onDestroy, after which it must not be touched.
     */
    final MediaPlayer mp = new MediaPlayer();
    /**
     * Stays null until the detail request succeeds. The play and picture taps check it before
     * using it.
     */
    BeanSpecialCheck mData;
    private CommonPopupWindow photoPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_check_report);

        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));

        loadTm();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timer is null if the question audio was never played.
        if (timer != null) {
            timer.cancel();
        }
        // The timer is cancelled before the player is released. A tick already posted to the UI
        // thread is stopped by its isDestroyed check.
        mp.release();
    }

    /**
     * 加载题目
     */
    private void loadTm() {
        // Logs the same URL that the request below uses. It is built from the hid, roomid, type,
        // subid and position extras.
        Log.e("url", Api.GetExamDetail(getIntent().getStringExtra("hid"),
                getIntent().getStringExtra("roomid"),
                getIntent().getStringExtra("type"),
                getIntent().getStringExtra("subid"),
                getIntent().getStringExtra("position")));

        http.get()
                .url(Api.GetExamDetail(getIntent().getStringExtra("hid"),
                        getIntent().getStringExtra("roomid"),
                        getIntent().getStringExtra("type"),
                        getIntent().getStringExtra("subid"),
                        getIntent().getStringExtra("position")))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("详情", response.toString());
                        // Parses the whole response into the bean. Its result flag decides whether
                        // the screen is filled in or closed.
                        mData = JsonUtils.toBean(response.toString(), BeanSpecialCheck.class);
                        if (mData.isResult()) {
                            Glide.with(CheckDReportAc.this)
                                    .load(mData.getDescription())
                                    .into(ivPic);
                            tvText.setText(mData.getArticle());
                            tvAnalysisText.setText(mData.getAnalysisword());

                            // Both adapters are created only here. stuAdapter is therefore null
                            // until a successful load, and playMp3 uses it only after a student
                            // cell has been tapped, which requires this grid.
                            rcvAnswer.setLayoutManager(new LinearLayoutManager(CheckDReportAc.this.getApplicationContext()));
                            textAsAdapter = new TextAsAdapter(R.layout.item_information_qa_answer,
                                    mData.getReferences(),
                                    CheckDReportAc.this.getApplicationContext());
                            rcvAnswer.setAdapter(textAsAdapter);

                            rcvStudent.setLayoutManager(new GridLayoutManager(CheckDReportAc.this.getApplicationContext(), 6));
                            stuAdapter = new StuAdapter(R.layout.item_check_stu_voice,
                                    mData.getStudents(), CheckDReportAc.this.getApplicationContext());
                            rcvStudent.setAdapter(stuAdapter);
                        } else {
                            // The server reported failure, so its message is shown and the screen
                            // is closed.
                            ToastUtil.showToast(CheckDReportAc.this.getApplicationContext(), mData.getMsg());
                            onBackPressed();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A network failure only shows a toast. mData stays null, so the play and
                        // picture taps then do nothing.
                        ToastUtil.showToast(CheckDReportAc.this.getApplicationContext(), R.string.result_error);
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.iv_pic, R.id.iv_play, R.id.tv_hind, R.id.tv_analysis_hind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_hind:
                if (textShown) {
                    textShown = false;
                    llText.setVisibility(View.GONE);
                } else {
                    textShown = true;
                    llText.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_play:
                // Pausing keeps the timer running. Its ticks keep reading the same paused
                // position, so progress holds the point to resume from.
                if (isPlay) {
                    isPlay = false;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                    mp.pause();
                } else {
                    if (mData == null) {
                        break;
                    }
                    isPlay = true;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play));
                    // With the loop flag set, playMp3 reloads the question audio from the start,
                    // then seeks to progress and installs the completion handler.
                    playMp3(mData.getVoice(), true);
                    // Read after playMp3 has prepared the player, so the bar's maximum is the clip
                    // length in ms.
                    pbProgress.setMax(mp.getDuration());
                    // Cancels any earlier timer so that only one keeps polling.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    // Starts immediately, then repeats every 200 ms, about five updates a second.
                    // TimerTask runs off the UI thread, which is why the bar is updated through
                    // runOnUiThread.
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
            case R.id.iv_pic:
                if (mData != null) {
                    PhotoPop(mData.getDescription());
                }
                break;
            case R.id.tv_analysis_hind:
                if (analysisShown) {
                    analysisShown = false;
                    llAnalysisText.setVisibility(View.GONE);
                } else {
                    analysisShown = true;
                    llAnalysisText.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Loads filepath into the shared player synchronously and starts it. isloop true is used only
     * for the question audio and adds resume and completion handling. false is used for reference
     * and student clips.
     */
    private void playMp3(String filepath, boolean isloop) {
        // Pause followed by reset returns the player to idle, whatever state it was in, so
        // setDataSource is accepted.
        mp.pause();
        mp.reset();
        try {
            mp.setDataSource(filepath);
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // On a load failure it returns before starting, leaving flags and listeners as they
            // were.
            return;
        }

        mp.start();

        // A clip that interrupts started question audio cancels the timer and shows the question's
        // stop icon. If the timer is null, the question never ran, so progress is still 0 and the
        // seek below starts the clip from the beginning.
        if (!isloop & timer != null) {
            timer.cancel();
            isPlay = false;
            ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
        } else {
            mp.seekTo(progress);
        }

        // A student clip was playing and has just been replaced. Every student flag is cleared and
        // the grid is redrawn, so no cell keeps showing the play icon.
        if (stuPlay) {
            stuPlay = false;
            for (int i = 0; i < mData.getStudents().size(); i++) {
                mData.getStudents().get(i).setPlay(false);
            }
            stuAdapter.notifyDataSetChanged();
        }

        if (isloop) {
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.e("stop", "stop" + mp.getCurrentPosition() + "||" + mp.getDuration());
                    // Only treats it as a real end when the position is within 1000 ms of the
                    // duration. For example, 29500 + 1000 >= 30000 ends playback, resets progress
                    // to 0 so the next play starts over, and fills the bar.
                    if (mp.getCurrentPosition() + 1000 >= mp.getDuration()) {
                        timer.cancel();
                        progress = 0;
                        isPlay = false;
                        ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                        pbProgress.setProgress(mp.getDuration());
                    }
                }
            });
        } else {
            // Removes the question's completion logic so it cannot fire for a clip. A student tap
            // then installs its own listener.
            mp.setOnCompletionListener(null);
        }
    }


    /**
     * Opens the picture at mPath in a full-screen, zoomable popup centred over the root layout,
     * with the background dimmed to half.
     */
    private void PhotoPop(String mPath) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_report_pic, null);
        PhotoView ivImage = (PhotoView) view.findViewById(R.id.pv_image);

        Glide.with(this)
                .load(mPath)
                .into(ivImage);
        CommonUtil.measureWidthAndHeight(view);
        photoPop = new CommonPopupWindow.Builder(this)
                .setView(view)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        photoPop.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        photoPop.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        photoPop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        // Each tap builds a new popup. The reference is dropped again on dismiss.
        photoPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                photoPop = null;
            }
        });
    }

    private StuAdapter stuAdapter;

    /**
     * Shows one grid cell per student with score, username, name and a play or stop icon. Tapping
     * a cell toggles that student's recording on the shared player.
     */
    public class StuAdapter extends BaseQuickAdapter<BeanSpecialCheck.Students, BaseViewHolder> {
        private Context context;

        public StuAdapter(int layoutResId, @Nullable List<BeanSpecialCheck.Students> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(final BaseViewHolder viewHolder, final BeanSpecialCheck.Students item) {
            viewHolder.setText(R.id.tv_score, item.getScore() + "分");
            viewHolder.setText(R.id.tv_id, item.getUsername());
            viewHolder.setText(R.id.tv_name, item.getReadname());
            LinearLayout linearLayout = viewHolder.getView(R.id.ll_parent);
            // The icon comes from the item's flag, so cells stay correct when playMp3 calls
            // notifyDataSetChanged.
            if (item.isPlay()) {
                viewHolder.setImageResource(R.id.iv_play, R.mipmap.common_btn_play);
            } else {
                viewHolder.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);
            }

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.isPlay()) {
                        // Only pauses. A later tap goes through playMp3, which resets the player,
                        // so the recording starts again from the beginning.
                        mp.pause();

                        item.setPlay(false);
                        stuPlay = false;
                        viewHolder.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop);

                    } else {

                        // playMp3 runs first because it clears every student's flag when stuPlay
                        // is set. This item's flag is set afterwards so that it survives the
                        // clearing.
                        playMp3(item.getStuvoice(), false);
                        item.setPlay(true);
                        stuPlay = true;
                        viewHolder.setImageResource(R.id.iv_play, R.mipmap.common_btn_play);

                        // Replaces the null listener that playMp3 installs for non-looping clips.
                        // When the recording finishes, only this cell is reset.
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

    private TextAsAdapter textAsAdapter;

    /**
     * Lists the reference answers, each followed by an audio icon. Tapping the text plays that
     * answer's recording.
     */
    public class TextAsAdapter extends BaseQuickAdapter<BeanSpecialCheck.References, BaseViewHolder> {
        private Context context;

        public TextAsAdapter(int layoutResId, @Nullable List<BeanSpecialCheck.References> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, final BeanSpecialCheck.References item) {
            Drawable drawable = getResources().getDrawable(R.mipmap.common_btn_audio);
            drawable.setBounds((int) (0f * density), (int) (-12f * density), (int) (20f * density), (int) (8f * density));//左、上、右、下边界，按屏幕密度换算
            ImageSpan span = new ImageSpan(drawable);
            // The trailing space is the character the image replaces. For example, "apple" becomes
            // "apple " (length 6), and the span covers index 5 to 6.
            String str = item.getReferanswer() + " ";
            int length1 = str.length();
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(span, length1 - 1, length1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//末尾空格处替换为图片
            helper.setText(R.id.tv_answer, spannableString.subSequence(0, length1));

            ((TextView) helper.getView(R.id.tv_answer)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-looping clip, so it stops the question audio and any student
                    // recording.
                    playMp3(item.getRefervoice(), false);
                }
            });
        }
    }
}
