/*
 * Runs a word-pronunciation homework one item at a time. loadWord fetches the item at mPosition
 * into beanWordMsg and plays its prompt through the shared MediaPlayer, and once playback ends
 * isreadEnd lets the learner record. A tap on the operation button starts an oral evaluation
 * session, and a timed runnable stops it after the item's time limit. The SDK callbacks write
 * audio chunks to files, parse the score into beanResult and show it. The next button then calls
 * upAnswer, which uploads the score and either loads the following item or opens the result
 * screen.
 */
package com.gallaria.school.StModular.wordText;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Dimension;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.polyv.skin.playerfg;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanResult;
import com.gallaria.bean.BeanUpwordAs;
import com.gallaria.bean.BeanWordMsg;
import com.gallaria.bean.Homework;
import com.gallaria.bean.PersistCfg;
import com.gallaria.bean.Workid;
import com.gallaria.school.R;
import com.gallaria.school.StModular.HelpAc;
import com.gallaria.utils.AutoFitImageViewTarget;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.OralEvalSDKFactory;
import com.altemex.edu.oraleval.sdk.sep15.OralEvalSDKFactory.StartConfig;
import com.altemex.edu.oraleval.sdk.sep15.SDKError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

import jaygoo.widget.wlv.WaveLineView;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/**
 * 单词做题
 */
public class DowordAc extends BaseActivity implements IOralEvalSDK.ICallback {
    static final boolean USE_OFFLINE_SDK_IF_FAIL_TO_SERVER = false;
    @BindView(R.id.tv_tm_type)
    TextView tvTmType;
    @BindView(R.id.tv_tm_sum)
    TextView tvTmSum;
    @BindView(R.id.tv_tm_title)
    TextView tvTmTitle;
    @BindView(R.id.tv_tm_pronunciation)
    TextView tvTmPronunciation;
    @BindView(R.id.tv_tm_score)
    TextView tvTmScore;
    @BindView(R.id.iv_tm_pic)
    ImageView ivTmPic;
    @BindView(R.id.tv_toast_score)
    TextView tvToastScore;
    @BindView(R.id.iv_toast_score)
    ImageView ivToastScore;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.iv_tm_myvoice)
    ImageView ivtmMyvoice;
    @BindView(R.id.iv_tm_operation)
    ImageView ivTmOperation;
    @BindView(R.id.iv_tm_next)
    ImageView ivTmNext;
    /**
     * URL of the current item's prompt audio. loadWord clears it first, so a failed request leaves
     * nothing stale for the voice button to replay.
     */
    private String voiceUrl = "";
    private String picUrl = "";
    /**
     * Name of the recording file, built from the word's name, for example "apple" gives
     * "apple.mp3" inside files. onAudioData writes to it and onStop checks its size.
     */
    private String audioName = "";
    /**
     * Fixed name, so each session's opus output overwrites the same file.
     */
    private final String opusName = "testOpus";
    /**
     * Homework passed in the "data" extra. Its workid list sets the item count, the progress
     * maximum and the end of the sequence.
     */
    private Homework mData;
    /**
     * Zero-based index into mData.getWorkid(). Only upAnswer advances it, and only after a
     * successful upload.
     */
    private int mPosition;
    /**
     * True from the moment recording starts until the user, the timer or onError ends it. While it
     * is set, replay buttons do nothing and onAudioData does not switch the label to scoring.
     */
    private boolean isPress = false;
    /**
     * The main gate on user actions: false while the prompt plays or a session is running, true
     * once the learner may record or move on.
     */
    private boolean isreadEnd = false;
    /**
     * Read from preferences with true as the default when unset. It chooses between numeric scores
     * with six colour bands and a pass/fail display.
     */
    private boolean isVip = false;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_yinbiao)
    TextView tvYinbiao;
    @BindView(R.id.tv_sound)
    TextView tvSound;
    @BindView(R.id.tv_tm_score_msg)
    TextView tvTmScoremsg;
    @BindView(R.id.waveLineView)
    WaveLineView waveLineView;


    /**
     * Non-null only while a session exists. Every end callback nulls it on the UI thread, and
     * startEvaluation creates a new session only when it is null.
     */
    IOralEvalSDK oralEvalSdk;
    /**
     * Server response for the current item. Only element 0 of its data list is ever read.
     */
    BeanWordMsg beanWordMsg;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.fl_toast_score)
    FrameLayout flToastScore;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.cd_video)
    CardView cdVideo;

    /**
     * Parsed in onStop from the SDK result. upAnswer reads its score, so it must be set before any
     * upload.
     */
    private BeanResult beanResult;
    /**
     * 每题完成发抖准备的延迟时间；
     */
    private int delayedTime = 2;

    /**
     * Holds the pending stop runnable. It is replaced on every recording and cleared on destroy,
     * so an old timer cannot stop a new session.
     */
    Handler handler;
    /**
     * Directory on external storage that holds recordings, the log, the result and config files.
     */
    private File files;
    /**
     * Video fragment for the current item. It is created on demand and replaced on each video tap.
     */
    playerfg playerFg = null;
    FragmentTransaction transaction;
    /**
     * Kept in step with the orientation by onConfigurationChanged and read by onBackPressed.
     */
    private boolean isPortrait = true;
    @BindView(R.id.rl_tab0)
    RelativeLayout rlTab0;
    @BindView(R.id.ll_tab0)
    LinearLayout llTab0;

    /**
     * Built with the sized picture width so images fit the card.
     */
    private AutoFitImageViewTarget imageViewTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_do_word);
        // Views must be bound before any of the sizing or visibility calls below touch them.
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.orange));
        getAndroidScreenProperty();
        // Sizes the picture and video areas from mWidth.
        resetCardMediaLayoutParams();
        isVip = (boolean) SPUtils.getParam(getApplicationContext(), "isvip", true);
        mData = (Homework) getIntent().getSerializableExtra("data");
        mPosition = getIntent().getIntExtra("position", 0);
        // All files this screen reads or writes live here, and the directory is created once if
        // missing.
        files = new File(Environment.getExternalStorageDirectory() + "/tsok/");
        if (!files.exists()) {
            files.mkdirs();
        }
        // For example, 5 items gives a maximum of 5, and loadWord sets the progress to mPosition +
        // 1.
        pbProgress.setMax(mData.getWorkid().size());
        // Score and next button stay hidden until onStop shows them for a result.
        CircularAnim.hide(tvTmScore).go();
        CircularAnim.hide(ivTmNext).go();
        loadWord();
        // The wave view appears only while recording.
        waveLineView.setVisibility(View.INVISIBLE);
    }


    @OnClick({R.id.iv_back, R.id.iv_tm_operation, R.id.waveLineView, R.id.ll_voice, R.id.tv_tm_score, R.id.ll_video, R.id.tv_help, R.id.iv_tm_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_tm_next:
                // isreadEnd is true only after prompt playback completes or fails to load, after an
                // SDK error, or 2000 ms after a result. This gates both recording and moving on.
                if (isreadEnd) {
                    // The answer is submitted only when isClickAllowed() returns true.
                    if (!isClickAllowed()) {
                        break;
                    }
                    tvTmScore.setVisibility(View.GONE);
                    tvTmScoremsg.setVisibility(View.GONE);
                    ivTmNext.setVisibility(View.GONE);
                    upAnswer();
                }
                break;
            // Starts a recording. Any running video is stopped first, and the branch runs only
            // when isreadEnd allows it.
            case R.id.iv_tm_operation:
                if (playerFg != null) {
                    if (playerFg.statusVideo()) {
                        playerFg.stopVideo();
                    }
                }
                if (isreadEnd) {
                    // Clearing the flag blocks a second tap until onStop or onError sets it again.
                    isreadEnd = false;
                    if (handler != null) {
                        handler.removeCallbacks(runnable);
                        handler = null;
                    }
                    isPress = true;
                    tvTmScoremsg.setVisibility(View.GONE);
                    ivTmNext.setVisibility(View.GONE);
                    tvTmScore.setVisibility(View.GONE);
                    waveLineView.setVisibility(View.VISIBLE);
                    waveLineView.startAnim();
                    tvTmType.setVisibility(View.VISIBLE);
                    tvTmType.setText("录音中");
                    tvTmType.setTextColor(getResources().getColor(R.color.orange));
                    // If getCfg returns null, no session starts, but the timer below is still
                    // posted; the runnable then finds oralEvalSdk null and does nothing.
                    startEvaluation();
                    handler = new Handler();
                    int time;
                    // The item's time limit is a numeric string in seconds, for example "3" plus 2
                    // gives 5000 ms. A non-numeric value makes parseInt throw.
                    time = (Integer.parseInt(beanWordMsg.getData().get(0).getTimeLong()) + delayedTime) * 1000;

                    handler.postDelayed(runnable, time);
                }

                break;
            // A manual stop. The wave and label are hidden here before stop(), and onStop relies
            // on that hidden wave to tell a user or timer stop from an SDK stop.
            case R.id.waveLineView:
                if (oralEvalSdk != null) {//防止第二次点不停止
                    isPress = false;
                    waveLineView.setVisibility(View.GONE);
                    waveLineView.stopAnim();
                    tvTmType.setVisibility(View.INVISIBLE);
                    oralEvalSdk.stop();
                }
                break;
            case R.id.ll_voice:
                if (playerFg != null) {
                    if (playerFg.statusVideo()) {
                        playerFg.stopVideo();
                    }
                }
                // The non-short-circuit OR evaluates both flags. The prompt replays only when
                // nothing is recording and no playback or scoring is in progress.
                if (isPress | !isreadEnd) {
                } else {
                    playMp3(voiceUrl);
                }

                break;
            case R.id.tv_tm_score:
                if (playerFg != null) {
                    if (playerFg.statusVideo()) {
                        playerFg.stopVideo();
                    }
                }
                if (isPress | !isreadEnd) {
                } else {
                    // MyVoiceurl is the recording URL that onStop received from the SDK, so this
                    // replays the learner's own attempt.
                    playMp3(MyVoiceurl);
                }

                break;
            case R.id.ll_video:
                // Each tap builds a fresh video fragment and removes the previous one in the same
                // transaction. The picture is hidden so the video takes its place.
                if (isPress | !isreadEnd) {
                } else {
                    ivTmPic.setVisibility(View.GONE);
                    transaction = getSupportFragmentManager().beginTransaction();
                    if (playerFg != null) {
                        if (playerFg.statusVideo()) {
                            playerFg.stopVideo();
                        }
                        transaction.remove(playerFg);
                    }
                    playerFg = playerfg.newfragment(getApplicationContext(), playerfg.PlayMode.portrait, beanWordMsg.getData().get(0).getVideo(), 0, true, false, 0, picUrl);
                    transaction.add(R.id.fl_video, playerFg).commit();
                }
                break;
            case R.id.tv_help:
                startActivity(new Intent(getApplicationContext(), HelpAc.class));
                break;
            default:
                break;
        }

    }

    /**
     * Gives the picture a 3:2 box. For example, 1080 px wide gives 1040 wide by 693 high.
     */
    private void resetCardMediaLayoutParams() {
        int mediaLayoutWidth = getMediaLayoutWidth();
        ViewGroup.LayoutParams layoutParams = ivTmPic.getLayoutParams();
        layoutParams.width = mediaLayoutWidth;
        layoutParams.height = (int) (mediaLayoutWidth / 1.5);
        ivTmPic.setLayoutParams(layoutParams);
        imageViewTarget = new AutoFitImageViewTarget(ivTmPic, layoutParams.width);
        resetVideoLayoutParams(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

    }

    /**
     * Leaves 40 px of horizontal margin out of mWidth.
     */
    private int getMediaLayoutWidth() {
        return mWidth - 40;
    }

    /**
     * Portrait uses a 16:9 box, for example 1040 wide gives 585 high. Landscape fills the whole
     * display.
     */
    private void resetVideoLayoutParams(boolean status) {
        if (status) {
            ViewGroup.LayoutParams layoutParams = flVideo.getLayoutParams();
            layoutParams.width = getMediaLayoutWidth();
            layoutParams.height = (int) (layoutParams.width * 1.0 / 16 * 9);
            flVideo.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = flVideo.getLayoutParams();
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;
            flVideo.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wave view follows the activity lifecycle, so it is resumed and paused together with
        // it.
        waveLineView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        waveLineView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels the stop timer, releases the shared player and stops any live session, so no
        // callback outlives the screen.
        if (waveLineView != null) waveLineView.release();
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        if(mp!=null){
            mp.release();
        }
        if (oralEvalSdk != null) {//防止第二次点不停止
            oralEvalSdk.stop();
        }
        super.onDestroy();
    }

    /**
     * Fetches and shows the item at mPosition. The header shows the 1-based position, for example
     * index 2 of 5 shows "3/5".
     */
    private void loadWord() {
        voiceUrl = "";
        picUrl = "";
        MyVoiceurl = "";
        pbProgress.setProgress(mPosition + 1);
        tvTmSum.setText((mPosition + 1) + "/" + mData.getWorkid().size());
        Log.e("单词", Api.GetSubject(mData.getWorkid().get(mPosition).getId()
                , mData.getType(),
                mData.getWorkid().get(mPosition).getReadtype(), SPUtils.getParam(getApplication(), "userid", "").toString(), getIntent().getStringExtra("hid"), mData.getCid()));
        // The request carries the item id, homework type, read type, the stored user id, the "hid"
        // extra and the class id.
        http.get()
                .url(Api.GetSubject(mData.getWorkid().get(mPosition).getId()
                        , mData.getType(),
                        mData.getWorkid().get(mPosition).getReadtype(), SPUtils.getParam(getApplication(), "userid", "").toString(), getIntent().getStringExtra("hid"), mData.getCid()))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("单词", response.toString());
                        beanWordMsg = JsonUtils.toBean(response.toString(), BeanWordMsg.class);
                        // Only a "success" result updates the screen. Any other result leaves the
                        // previous item's state in place.
                        if (beanWordMsg.getResult().equals("success")) {
                            voiceUrl = beanWordMsg.getData().get(0).getVoice();
                            picUrl = beanWordMsg.getData().get(0).getPicture();
                            audioName = beanWordMsg.getData().get(0).getName() + ".mp3";
                            tvTmTitle.setText(beanWordMsg.getData().get(0).getName());
                            tvTmPronunciation.setText(beanWordMsg.getData().get(0).getTranslation());
                            tvYinbiao.setText(beanWordMsg.getData().get(0).getIPA());
                            // Starts the prompt immediately, which also sets isreadEnd false until
                            // playback finishes.
                            playMp3(voiceUrl);
                            if (TextUtils.isEmpty(beanWordMsg.getData().get(0).getVideo())) {
                                llVideo.setVisibility(View.GONE);
                            } else {
                                llVideo.setVisibility(View.VISIBLE);
                            }
                            // Clears the previous item's video and shows the picture again.
                            if (playerFg != null) {
                                if (playerFg.statusVideo()) {
                                    playerFg.stopVideo();
                                }
                                flVideo.removeAllViews();
                                ivTmPic.setVisibility(View.VISIBLE);
                            }
                            // Hides the score, next and sound views left over from the previous
                            // item.
                            if (tvTmScore.getVisibility() == View.VISIBLE) {
                                tvTmScore.setVisibility(View.GONE);
                                tvTmScoremsg.setVisibility(View.GONE);
                            }
                            if (ivTmNext.getVisibility() == View.VISIBLE) {
                                ivTmNext.setVisibility(View.GONE);
                            }
                            if (tvSound.getVisibility() == View.VISIBLE) {
                                tvSound.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });

    }

    /**
     * Uploads the current item's score and recording URL. roomid falls back to "0" when the extra
     * is missing or empty.
     */
    private void upAnswer() {
        String roomid = "0";
        if (!TextUtils.isEmpty(getIntent().getStringExtra("roomid"))) {
            roomid = getIntent().getStringExtra("roomid");
        }
        // The score is truncated to an int before sending, for example 87.6 becomes 87.
        Log.e("upas", Api.SaveHomeworkResult(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("hid"), beanWordMsg.getData().get(0).getId(), mPosition, MyVoiceurl, (int) beanResult.getScore(), mData.getCid(), roomid, mData.getWorkid().get(mPosition).getSid() + ""));
        http.post()
                .url(Api.SaveHomeworkResult(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("hid"), beanWordMsg.getData().get(0).getId(), mPosition, MyVoiceurl, (int) beanResult.getScore(), mData.getCid(), roomid, mData.getWorkid().get(mPosition).getSid() + ""))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("上传词汇答案", response.toString());
                        final BeanUpwordAs beanUpwordAs = JsonUtils.toBean(response.toString(), BeanUpwordAs.class);
                        if (beanUpwordAs.isResult()) {
                            // With 5 items, answering index 4 makes mPosition 5, which ends the
                            // loop and opens the result screen.
                            mPosition++;
                            if (mPosition < mData.getWorkid().size()) {
                                loadWord();
                            } else {
                                // The full-screen reveal grows from the next button, then passes
                                // the upload response to the result screen and closes this one.
                                CircularAnim.fullActivity(DowordAc.this, ivTmNext)
                                        .colorOrImageRes(R.color.orange)
                                        .go(new CircularAnim.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                startActivity(new Intent(getApplicationContext(), DowordResultAc.class)
                                                        .putExtra("data", beanUpwordAs));
                                                finish();
                                            }
                                        });
                            }

                        } else {
                            ToastUtil.showToast(getApplicationContext(), beanUpwordAs.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * Recording URL from the last onStop. loadWord clears it for each item.
     */
    private String MyVoiceurl;
    /**
     * A single player serves both the prompt and the replay of the learner's recording, so each
     * use resets it first.
     */
    final MediaPlayer mp = new MediaPlayer();

    /**
     * Plays a URL synchronously prepared on the calling thread. If loading fails, isreadEnd is set
     * true so the learner can still record.
     */
    private void playMp3(String url) {


        mp.reset();
        try {
            mp.setDataSource(url);
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            isreadEnd = true;
            return;
        }
        mp.start();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume_current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The threshold uses integer division. For a maximum of 15, 15/10*2 is 2, so the warning
        // shows for levels 0 to 2.
        if (volume_current <= volume / 10 * 2) {
            ToastUtil.showToast(getApplicationContext(), Gravity.CENTER_VERTICAL, "音量过小!\n请调节音量大小");
        }
        isreadEnd = false;
        Glide.with(this).load(picUrl).centerCrop().thumbnail(0.1f).into(ivTmPic);
        tvTmType.setVisibility(View.VISIBLE);
        tvTmType.setText("播放发音中");
        tvTmType.setTextColor(getResources().getColor(R.color.green));
        // When a score is already shown, its text is saved and blanked, and a gif marks the voice
        // icon during playback. The completion listener puts the text back.
        final String score = tvTmScore.getText().toString();
        if (tvTmScore.getVisibility() == View.VISIBLE) {
            tvTmScore.setText("");
            Glide.with(this).asGif().load(R.drawable.common_btn_myaudio).into(ivtmMyvoice);
            ivtmMyvoice.setVisibility(View.VISIBLE);
        }
        // Each call installs a new listener that reopens the recording gate and restores the label
        // and score.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isreadEnd = true;
                tvTmType.setText("点击录音");
                ivtmMyvoice.setVisibility(View.GONE);
                tvTmScore.setText(score);
            }
        });
    }

    private void loadImage(String url) {
        Glide.with(this)
                .asBitmap()
                .load(url)
                .thumbnail(0.1f).into(imageViewTarget);
    }

    /**
     * Starts a session only when none is active. The check content is evaluated when present,
     * otherwise the word's name.
     */
    private void startEvaluation() {
        if (oralEvalSdk == null) {      // 每次暂停后需要重新创建评测对象，否则可以重用。
            String name = beanWordMsg.getData().get(0).getCheckContent();
            StartConfig cfg = getCfg(TextUtils.isEmpty(name) ? beanWordMsg.getData().get(0).getName() : name);
            if (cfg == null) {
                return;
            }

            // The activity is passed as the callback, so the SDK reports through onAudioData,
            // onStop, onError and the other overrides below.
            oralEvalSdk = OralEvalSDKFactory.start(this, cfg, this);
            try {
                // Reads the app key by reflection and shows its last six characters as the title.
                // A missing method, a null key or a key shorter than six characters only logs.
                Method method = oralEvalSdk.getClass().getMethod("getAppKey");
                String appKey = (String) method.invoke(oralEvalSdk);
                setTitle(appKey.substring(appKey.length() - 6, appKey.length()));
            } catch (Exception e) {
                Log.e("appkey", "getting appkey", e);
            }
            String state = Environment.getExternalStorageState();
            // Creates empty recording files if absent and writes the word to "<name>.txt". Without
            // mounted storage, only a toast is shown while the session already runs.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File audioFile = new File(files, audioName);
                if (!audioFile.exists()) {
                    try {
                        audioFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                File opus_save_file = new File(files, opusName);
                if (!opus_save_file.exists()) {
                    try {
                        opus_save_file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                updateFile(beanWordMsg.getData().get(0).getName() + ".txt", beanWordMsg.getData().get(0).getName());
            } else {
                Toast.makeText(this, "没有SD卡", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 保存内容到相应文件中
     *
     * @param fileName
     * @param data     写入文件的内容
     */
    public void updateFile(String fileName, String data) {
        // Overwrites rather than appends, because the stream is opened without append. The string
        // is written in the platform default charset, and failures are only printed.
        FileOutputStream fos = null;
        try {
            File fileTXT = new File(files, fileName);
            if (!fileTXT.exists()) {
                try {
                    fileTXT.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            fos = new FileOutputStream(fileTXT);
            fos.write(data.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

    }

    //评测时限到后停止录音
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The null check skips sessions that were already stopped by a tap or an end callback.
            if (oralEvalSdk != null) {//防止第二次点不停止
                DowordAc.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isPress = false;
                        waveLineView.setVisibility(View.GONE);
                        waveLineView.stopAnim();
                        tvTmType.setVisibility(View.INVISIBLE);
                        oralEvalSdk.stop();
                    }
                });
            }
        }
    };

    /**
     * Opened lazily by the first data chunk of a session. They are closed and nulled on stop,
     * error or cancel, so the next session truncates and reopens them.
     */
    private FileOutputStream opusFileOut = null;
    private FileOutputStream audioFileOut = null;

    /**
     * Builds the SDK start config for the given text. It returns null only if building from
     * test.wav throws.
     */
    private StartConfig getCfg(String key) {
        final int start_delay_ms = 5000;
        final int end_delay_ms = 5000;
        File file = new File(files, "test.wav");
        StartConfig cfg;
        // When test.wav exists in files, the config is built from that file's path. Otherwise
        // voice detection is enabled with 5000 ms windows.
        if (file.exists()) {
            try {
                cfg = new StartConfig(key, file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            cfg = new StartConfig(key);
            cfg.setVadEnable(true);
            cfg.setVadAfterMs(start_delay_ms);
            cfg.setVadBeforeMs(end_delay_ms);
        }
        cfg.setBufferLog(true);
        cfg.setMp3Audio(true);
        cfg.setServiceType("G");
        // Score adjustment defaults to 1.5 unless the "scorecoefficient" preference is set. A
        // non-numeric value there throws, because this parse sits outside the try.
        if (TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), "scorecoefficient", "").toString())) {
            cfg.setScoreAdjuest((float) 1.5);
        } else {
            cfg.setScoreAdjuest(Float.parseFloat(SPUtils.getParam(getApplicationContext(), "scorecoefficient", "").toString()));
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(new File(files, "cfg.txt"));
            // available() is taken as the file length, and a single read fills the buffer.
            byte[] data = new byte[in.available()];
            in.read(data);
            String str = new String(data);
            Log.e("data", "cfgData:" + str);
            final PersistCfg cfgObj = JsonUtils.toBean(str, PersistCfg.class);
            if (cfgObj != null) {
                cfg.setScoreAdjuest(cfgObj._scoreAdjuest);
                cfg.setServiceType(cfgObj.serviceType);
                if (!TextUtils.isEmpty(cfgObj.uid)) {
                    cfg.setUid(cfgObj.uid);
                }
                if (!TextUtils.isEmpty(cfgObj.online_ip)) {
                    cfg.setOnline_ip(cfgObj.online_ip);
                }
                if (!TextUtils.isEmpty(cfgObj.host_ip)) {
                    cfg.setHost_ip(cfgObj.host_ip);
                }
                cfg.setSocket_timeout(cfgObj.socket_timeout);
                cfg.setMp3Audio(cfgObj.mp3Audio);
                Log.e("data", "cfg:_scoreAdjuest:" + cfgObj._scoreAdjuest);

                Log.e("data", "cfg:serviceType:" + cfgObj.serviceType);
                Log.e("data", "cfg:mp3Audio:" + cfgObj.mp3Audio);
                cfg.setAsyncRecognize(cfgObj.setAsyncRecognize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cfg;
    }

    @Override
    public void onVolume(IOralEvalSDK iOralEvalSDK, int i) {
    }

    @Override
    public void onStart(IOralEvalSDK iOralEvalSDK, int i) {
        Log.e("onStart", "onStart");
    }

    @Override
    public void onError(IOralEvalSDK iOralEvalSDK, SDKError sdkError, IOralEvalSDK.OfflineSDKError offlineSDKError) {
        Log.e("onError", "onError");
        // The log is read on the callback thread. The UI reset runs on the main thread and reopens
        // both the record button and the replay gates.
        final String log = iOralEvalSDK.getLog();
        //后台线程调用完成结束，需要在ui主线程刷新相关控件。
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                oralEvalSdk = null;
                updateFile("log.txt", log);
                Log.e("onError", sdkError.toString());
                if (audioFileOut != null) {
                    try {
                        audioFileOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    audioFileOut = null;
                }
                if (opusFileOut != null) {
                    try {
                        opusFileOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    opusFileOut = null;
                }
                tvTmType.setText("点击录音");
                tvTmType.setTextColor(getResources().getColor(R.color.green));
                ivTmOperation.setImageDrawable(getResources().getDrawable(R.mipmap.homework_btn_voice));
                ToastUtil.showToast(getApplicationContext(), "上传评分失败！" + "Error" + sdkError.toString());
                DowordAc.this.isPress = false;
                DowordAc.this.isreadEnd = true;
            }
        });
    }

    @Override
    public void onStop(IOralEvalSDK iOralEvalSDK, String s, boolean b, final String s1, IOralEvalSDK.EndReason endReason) {
        Log.e("onStop", "onStop(), offline=" + b + ", stoptype:" + endReason);
        Log.e("onStop", "result:" + s);
        Log.e("onStop", "url:" + s1);
        // NoVoice, or a wave still visible (user taps and the timer both hide it before stopping),
        // means the SDK ended the session itself. The non-short-circuit OR checks both conditions.
        if (endReason.name().equals("NoVoice") | waveLineView.getVisibility() == View.VISIBLE) {
            Log.e("结束", "NoVoice");
            DowordAc.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(getApplicationContext(), "太小声了亲！");
                    DowordAc.this.isPress = false;
                    DowordAc.this.waveLineView.setVisibility(View.GONE);
                    DowordAc.this.waveLineView.stopAnim();
                    DowordAc.this.tvTmType.setVisibility(View.INVISIBLE);
                }
            });
        }
        final String log = iOralEvalSDK.getLog();
        // The recording URL and parsed result are stored before the UI work, and upAnswer and the
        // score replay read them later.
        MyVoiceurl = s1;

        final String result = s;
        beanResult = JsonUtils.toBean(result, BeanResult.class);

        // Streams are closed here on the callback thread so the recording file is complete before
        // its size is checked below.
        if (audioFileOut != null) {
            try {
                audioFileOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            audioFileOut = null;
        }
        if (opusFileOut != null) {
            try {
                opusFileOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            opusFileOut = null;
        }

        //后台线程调用完成结束，需要在ui主线程刷新相关控件。
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                oralEvalSdk = null;
                updateFile("result.txt", result);
                updateFile("log.txt", log);
                File audioFile = new File(files, audioName);
                if (audioFile.exists()) {
                    //如果文件大小小于2k，算作无效语音
                    if (audioFile.length() < 2000) {
                        ToastUtil.showToast(getApplicationContext(), "说话时间过短");
                    }
                }
                ivTmOperation.setImageDrawable(getResources().getDrawable(R.mipmap.homework_btn_voice));
                flToastScore.setVisibility(View.VISIBLE);
                int scoreint = (int) beanResult.getScore();
                if (isVip) {
                    tvToastScore.setText(String.valueOf(scoreint));
                    tvTmScore.setText(String.valueOf(scoreint));
                    tvToastScore.setTextSize(Dimension.SP, 90);
                    tvTmScore.setTextSize(Dimension.SP, 30);
                } else {
                    tvToastScore.setTextSize(Dimension.SP, 60);
                    tvTmScore.setTextSize(Dimension.SP, 18);
                    // Non-VIP users see pass/fail with the pass line above 60, for example 60
                    // fails and 61 passes.
                    if (scoreint <= 60) {
                        tvToastScore.setText("不及格");
                        tvTmScore.setText("不及格");
                    } else {
                        tvToastScore.setText("及格");
                        tvTmScore.setText("及格");
                    }
                }

                tvTmType.setText("点击录音");
                tvTmType.setTextColor(getResources().getColor(R.color.green));
                switchScore(scoreint);
                String text = "";
                // Finds the word whose text equals the check content. The last match wins, and no
                // match leaves the phoneme text empty.
                for (int i = 0; i < beanResult.getLines().get(0).getWords().size(); i++) {
                    if (beanResult.getLines().get(0).getWords().get(i).getText().equals(beanWordMsg.getData().get(0).getCheckContent())) {
                        text = gettext(beanResult.getLines().get(0).getWords().get(i));
                    }
                }
                final String finalText = text;
                // The overlay shows for 1000 ms, then the score, next button and coloured phonemes
                // appear. Recording and next are unblocked only at 2000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CircularAnim.hide(flToastScore).go();
                        CircularAnim.show(tvTmScore).go();
                        CircularAnim.show(ivTmNext).go();
                        tvTmScoremsg.setVisibility(View.VISIBLE);
                        tvSound.setVisibility(View.VISIBLE);
                        tvSound.setText(Html.fromHtml(finalText));
                    }
                }, 1000);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isreadEnd = true;
                    }
                }, 2000);

            }
        });

    }

    /**
     * Picks icon, colours and background for a score. VIP bands are 0-44, 45-59, 60-74, 75-89 and
     * 90-99, for example 72 falls in the 60 band. Any other value, 100 included, takes the top
     * style.
     */
    private void switchScore(int scoreint) {
        if (isVip) {
            if (0 <= scoreint & scoreint <= 44) {
                ivToastScore.setImageDrawable(getResources().getDrawable(R.mipmap.common_icon_score_0));
                tvToastScore.setTextColor(getResources().getColor(R.color.color_0));
                tvTmScore.setBackground(getResources().getDrawable(R.drawable.score_bg_0));
                tvTmScoremsg.setTextColor(getResources().getColor(R.color.color_0));
            } else if (45 <= scoreint & scoreint <= 59) {
                ivToastScore.setImageDrawable(getResources().getDrawable(R.mipmap.common_icon_score_45));
                tvToastScore.setTextColor(getResources().getColor(R.color.color_45));
                tvTmScore.setBackground(getResources().getDrawable(R.drawable.score_bg_1));
                tvTmScoremsg.setTextColor(getResources().getColor(R.color.color_45));
            } else if (60 <= scoreint & scoreint <= 74) {
                ivToastScore.setImageDrawable(getResources().getDrawable(R.mipmap.common_icon_score_60));
                tvToastScore.setTextColor(getResources().getColor(R.color.color_60));
                tvTmScore.setBackground(getResources().getDrawable(R.drawable.score_bg_2));
                tvTmScoremsg.setTextColor(getResources().getColor(R.color.color_60));
            } else if (75 <= scoreint & scoreint <= 89) {
                ivToastScore.setImageDrawable(getResources().getDrawable(R.mipmap.common_icon_score_75));
                tvToastScore.setTextColor(getResources().getColor(R.color.color_75));
                tvTmScore.setBackground(getResources().getDrawable(R.drawable.score_bg_3));
                tvTmScoremsg.setTextColor(getResources().getColor(R.color.color_75));
            } else if (90 <= scoreint & scoreint <= 99) {
                ivToastScore.setImageDrawable(getResources().getDrawable(R.mipmap.common_icon_score_90));
                tvToastScore.setTextColor(getResources().getColor(R.color.color_90));
                tvTmScore.setBackground(getResources().getDrawable(R.drawable.score_bg_4));
                tvTmScoremsg.setTextColor(getResources().getColor(R.color.color_90));
            } else {
                ivToastScore.setImageDrawable(getResources().getDrawable(R.mipmap.common_icon_score_100));
                tvToastScore.setTextColor(getResources().getColor(R.color.color_100));
                tvTmScore.setBackground(getResources().getDrawable(R.drawable.score_bg_5));
                tvTmScoremsg.setTextColor(getResources().getColor(R.color.color_100));
            }
        } else {
            // Non-VIP uses two styles: 0 to 60 gets the lowest, and every other value, negatives
            // included, gets the top one.
            if (0 <= scoreint & scoreint <= 60) {
                ivToastScore.setImageDrawable(getResources().getDrawable(R.mipmap.common_icon_score_0));
                tvToastScore.setTextColor(getResources().getColor(R.color.color_0));
                tvTmScore.setBackground(getResources().getDrawable(R.drawable.score_bg_0));
                tvTmScoremsg.setTextColor(getResources().getColor(R.color.color_0));
            } else {
                ivToastScore.setImageDrawable(getResources().getDrawable(R.mipmap.common_icon_score_100));
                tvToastScore.setTextColor(getResources().getColor(R.color.color_100));
                tvTmScore.setBackground(getResources().getDrawable(R.drawable.score_bg_5));
                tvTmScoremsg.setTextColor(getResources().getColor(R.color.color_100));
            }
        }
    }

    @Override
    public void onAudioData(IOralEvalSDK iOralEvalSDK, byte[] bytes, int i, int i1) {
        // Called once per audio chunk on the SDK's thread. The chunk's offset and length are
        // written to the recording file before the UI update.
        Log.e("onAudioData", "onAudioData");
        //音频分块返回，可用于自由保存音频。
        try {
            if (audioFileOut == null) {
                File audio_save_file = new File(files, audioName);
                audioFileOut = new FileOutputStream(audio_save_file);
            }
            audioFileOut.write(bytes, i, i1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
				// After recording is stopped but before the result arrives, chunks switch the
				// label to scoring and show the scoring gif.
				if (!isPress) {
					tvTmType.setVisibility(View.VISIBLE);
					tvTmType.setText("打分中");

					tvTmType.setTextColor(getResources().getColor(R.color.orange));
                    // This callback fires once per audio chunk, so reloading the scoring gif is
                    // gated by isClickAllowed().
                    if(isClickAllowed()){
                    Glide.with(DowordAc.this)
                            .asGif()
							.load(R.drawable.homework_btn_value)
							.fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
							.into(ivTmOperation);}

				}
            }
        });

    }

    @Override
    public void onOpusData(IOralEvalSDK iOralEvalSDK, byte[] bytes, int i, int i1) {
        // Same lazy open and append pattern as onAudioData, for the opus copy.
        try {
            if (opusFileOut == null) {
                File opus_save_file = new File(files, opusName);
                opusFileOut = new FileOutputStream(opus_save_file);
            }
            opusFileOut.write(bytes, i, i1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAsyncResult(IOralEvalSDK iOralEvalSDK, String s) {
        Log.e("onAsyncResult", "onAsyncResult");
    }

    @Override
    public void onCancel() {
        Log.e("onCancel", "onCancel");
        // Frees the session and closes both streams, but unlike onError it leaves the flags and
        // labels as they are.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                oralEvalSdk = null;
                if (audioFileOut != null) {
                    try {
                        audioFileOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    audioFileOut = null;
                }
                if (opusFileOut != null) {
                    try {
                        opusFileOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    opusFileOut = null;
                }

            }

        });

    }

    @Override
    public void onStartOralEval() {
        Log.e("StartOralEval", "StartOralEval");
    }

    /**
     * Builds HTML that colours each sub-word by score × 10, truncated. "5.5" gives 55, shown
     * black; "7.2" gives 72, shown orange; "9" gives 90, shown green. The result is wrapped in
     * brackets, and a non-numeric score throws.
     */
    private String gettext(BeanResult.Words words) {
        String text = "";
        for (int i = 0; i < words.getSubwords().size(); i++) {
            if (0 <= (int) (Double.parseDouble(words.getSubwords().get(i).getScore()) * 10) & (int) (Double.parseDouble(words.getSubwords().get(i).getScore()) * 10) <= 60) {
                text += "<font color='#000000'>" + words.getSubwords().get(i).getSubtext() + "</font>";
            } else if (60 < (int) (Double.parseDouble(words.getSubwords().get(i).getScore()) * 10) & (int) (Double.parseDouble(words.getSubwords().get(i).getScore()) * 10) <= 80) {
                text += "<font color='#f2902c'>" + words.getSubwords().get(i).getSubtext() + "</font>";
            } else {
                text += "<font color='#42c642'>" + words.getSubwords().get(i).getSubtext() + "</font>";
            }
        }
        text = "[" + text + "]";
        Log.e("gettext", text);
        return text;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides both tab bars and makes the video fill the display. Portrait restores
        // the bars and the 16:9 box.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortrait = false;
            rlTab0.setVisibility(View.GONE);
            llTab0.setVisibility(View.GONE);
            resetVideoLayoutParams(false);
        } else {
            isPortrait = true;
            rlTab0.setVisibility(View.VISIBLE);
            llTab0.setVisibility(View.VISIBLE);
            resetVideoLayoutParams(true);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait. A second back in portrait leaves the
        // screen.
        if (!isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }
}
