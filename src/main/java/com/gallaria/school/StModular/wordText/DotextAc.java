/*
 * Runs one reading-practice session: for each item in the BeanWordMsg passed in the intent, it
 * plays the prompt audio, records the learner's reading through the oral-evaluation SDK, shows the
 * overall, per-dimension and per-word scores, uploads them, and moves to the next item. The item
 * index mPostion drives initView, startEvaluation and upScore, and the SDK callbacks (onAudioData,
 * onStop, onError, onCancel) write the recording to disk and post UI work with runOnUiThread. The
 * flags isPress (recording in progress) and isreadEnd (prompt playback and scoring settled) gate
 * every tap that plays audio, records or advances. After the last item is uploaded it opens
 * DotextResult with the server response and finishes.
 */
package com.gallaria.school.StModular.wordText;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.NestedRecyclerView;
import com.library.flowlayout.SpaceItemDecoration;
import com.polyv.skin.playerfg;
import com.polyv.skin.util.Close;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanResult;
import com.gallaria.bean.BeanTextword;
import com.gallaria.bean.BeanWordMsg;
import com.gallaria.bean.BeanuptextAs;
import com.gallaria.bean.PersistCfg;
import com.gallaria.school.R;
import com.gallaria.school.StModular.HelpAc;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.OralEvalSDKFactory;
import com.altemex.edu.oraleval.sdk.sep15.SDKError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jaygoo.widget.wlv.WaveLineView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/*
* 课文跟读发音评测
* */
public class DotextAc extends BaseActivity implements IOralEvalSDK.ICallback {

    static final boolean USE_OFFLINE_SDK_IF_FAIL_TO_SERVER = false;

    @BindView(R.id.iv_tm_operation)
    ImageView ivTmOperation;
    @BindView(R.id.tv_tm_sum)
    TextView tvTmSum;
    @BindView(R.id.iv_tm_myvoice)
    ImageView ivtmMyvoice;
    @BindView(R.id.ll_speak_mine)
    FrameLayout llSpeakMine;
    @BindView(R.id.tv_tm_score)
    TextView tvTmScore;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_voice_voice)
    TextView tvVoiceVoice;
    @BindView(R.id.tv_voice_score)
    TextView tvVoiceScore;
    @BindView(R.id.tv_voice_text)
    TextView tvVoiceText;
    @BindView(R.id.ll_tab0)
    LinearLayout llTab0;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_tm_next)
    ImageView ivTmNext;
    @BindView(R.id.tv_tm_score_msg)
    TextView tvTmScoremsg;
    @BindView(R.id.tv_tm_type)
    TextView tvTmType;
    @BindView(R.id.rcv_text)
    NestedRecyclerView rcvText;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_translate)
    LinearLayout llTranslate;
    @BindView(R.id.tv_translate)
    TextView tvTranslate;
    @BindView(R.id.iv_toast_score)
    ImageView ivToastScore;
    @BindView(R.id.tv_toast_score)
    TextView tvToastScore;
    @BindView(R.id.fl_toast_score)
    FrameLayout flToastScore;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.cv_video)
    CardView cvVideo;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.rl_tab0)
    RelativeLayout rlTab0;
    @BindView(R.id.waveLineView)
    WaveLineView waveLineView;
    @BindView(R.id.ll_score_4)
    LinearLayout llScore4;
    @BindView(R.id.tv_score_0)
    TextView tvScore0;
    @BindView(R.id.tv_score_1)
    TextView tvScore1;
    @BindView(R.id.tv_score_2)
    TextView tvScore2;
    @BindView(R.id.tv_score_3)
    TextView tvScore3;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.sv)
    ScrollView sv;
    /**
     * Working directory under external storage, created in onCreate; it holds the marker files,
     * logs, result dumps, the opus stream and the optional test.wav and cfg.txt read by getCfg.
     */
    private File files;

    /**
     * Session content from the "data" intent extra; getData() is the item list that mPostion
     * indexes into everywhere below.
     */
    private BeanWordMsg mData;
    private WordAdapter wordAdapter;

    /**
     * Index of the current item, starting at the "position" extra (0 if missing) and advanced by
     * one in upScore only after the server accepts the upload.
     */
    private int mPostion;


    /**
     * Playback URI of the current recording in audioFiles, built before each recording and
     * replayed by the score tap and by the per-word taps.
     */
    private Uri MyVoiceurl;
    /**
     * Audio URL that the SDK reports in onStop; upScore sends it to the server with the scores.
     */
    private String upVoiceurl;
    private String voiceUrl;
    /**
     * Holds the pending auto-stop runnable while a timed recording runs; it is cleared before a
     * new recording and in onDestroy so a stale timer cannot stop the next take.
     */
    Handler handler;

    /**
     * Keeps the wave animation's lifecycle in step with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        waveLineView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        waveLineView.onPause();
    }

    /**
     * Auto-stop for timed reading: when the timer fires and a session is still open, it stops the
     * SDK on the UI thread and restores the record button, just as a tap on the wave does; the
     * score then arrives through onStop.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (oralEvalSdk != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        oralEvalSdk.stop();
                        oralEvalSdk = null;
                        isPress = false;
                        Log.e("结束", "结束");
                        ivTmOperation.setVisibility(View.VISIBLE);
                        waveLineView.setVisibility(View.INVISIBLE);

                    }
                });
            }
        }
    };


    /**
     * Releases the wave view, cancels the auto-stop timer, releases the shared MediaPlayer and
     * stops any open SDK session before the activity goes away, then unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        if (waveLineView != null) {
            waveLineView.release();
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        if (mp != null) {
            mp.release();
        }
        if (oralEvalSdk != null) {
            oralEvalSdk.stop();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Base name for the marker files created in startEvaluation; rebuilt from the item's first and
     * last words in initView.
     */
    private String audioName = "";
    private final String opusName = "testOpus";
    private boolean isPress = false;//监听是否正在评测
    /**
     * Stress score on a 0–100 scale, computed in onStop and reused by upScore, which does not take
     * it from beanResult.
     */
    private int stressScore = 0;
    /**
     * True once the prompt audio has finished or failed to load, or once scoring has settled; it
     * gates replay, recording, per-word playback, video and "next". Recording sets it false until
     * onStop or onError restores it.
     */
    private boolean isreadEnd = false;

    private BeanResult beanResult;

    /**
     * Read from preferences in onCreate; VIP users see numeric scores and finer score bands,
     * others see only a pass/fail label.
     */
    private boolean isVip = false;
    /**
     * Seconds added to the item's reading length when timing the auto-stop.
     */
    private Double delayedTime = 4.0;

    /**
     * Binds views, registers for EventBus, reads the VIP flag and intent extras, makes sure the
     * working directory exists, sets up the word flow layout and hides the score and next controls
     * before initView shows the first item.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_do_text);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setstatusbarColor(getResources().getColor(R.color.orange));
        getAndroidScreenProperty();

        // The stored value is cast straight to Boolean; the default false applies only when the
        // key is absent.
        isVip = (Boolean) SPUtils.getParam(getApplicationContext(), "isvip", false);
        mData = (BeanWordMsg) getIntent().getSerializableExtra("data");
        mPostion = getIntent().getIntExtra("position", 0);
        waveLineView.setVisibility(View.INVISIBLE);

        // Created once up front so that every later file write under it has a parent directory.
        files = new File(Environment.getExternalStorageDirectory() + "/tsok/");
        if (!files.exists()) {
            files.mkdirs();
        }
        // The progress bar counts items, so its maximum equals the number of items and initView
        // sets progress to mPostion + 1.
        pbProgress.setMax(mData.getData().size());

        /**
         *
         * 分段显示控件
         */
        FlowLayoutManager manager = new FlowLayoutManager();
        rcvText.addItemDecoration(new SpaceItemDecoration(8));
        rcvText.setLayoutManager(manager);
        rcvText.setNestedScrollingEnabled(false);
        /**
         *
         * 分段显示控件end
         */

        CircularAnim.hide(tvTmScore).go();
        // Both controls start hidden; onStop reveals them with the same circular animation once a
        // score is ready.
        CircularAnim.hide(ivTmNext).go();

        // initView draws the item at mPostion; upScore calls it again for each following item.
        initView();
    }

    /**
     * Resets the screen for the item at mPostion: progress and "n/total" counter, hidden score
     * widgets, the word list built from the text, prompt playback, translation and video rows. For
     * example, item index 2 of 10 shows progress 3 and "3/10".
     */
    private void initView() {
        Log.e("ivitview", "initview");
        pbProgress.setProgress(mPostion + 1);
        tvTmSum.setText((mPostion + 1) + "/" + mData.getData().size());
        tvTmScore.setVisibility(View.INVISIBLE);
        ivTmNext.setVisibility(View.INVISIBLE);
        tvTmScoremsg.setVisibility(View.INVISIBLE);
        llScore4.setVisibility(View.INVISIBLE);
        rlVoice.setVisibility(View.GONE);

        String content = mData.getData().get(mPostion).getContent();

        // Splitting on a single space yields empty tokens where spaces repeat; "Hello  world"
        // gives "Hello", "", "world", and the empty one is dropped below, leaving two words.
        String[] strContent = content.split(" ");
        List<BeanTextword> wordTexts = new ArrayList<>();
        for (int i = 0; i < strContent.length; i++) {
            if (!TextUtils.isEmpty(strContent[i])) {
                BeanTextword beanTextword = new BeanTextword();
                beanTextword.setText(strContent[i]);
                wordTexts.add(beanTextword);
            }
        }

        // At least one non-empty word is needed here, since get(0) and get(size - 1) are read
        // directly.
        audioName = wordTexts.get(0).getText() + wordTexts.get(wordTexts.size() - 1);
        wordAdapter = new WordAdapter(getApplicationContext(), wordTexts);
        rcvText.setAdapter(wordAdapter);
        // This first adapter holds plain words with no subwords, so every word renders in black;
        // the list stays hidden until onStop replaces it with scored words.
        rcvText.setVisibility(View.GONE);

        tvContent.setText(content);

        voiceUrl = mData.getData().get(mPostion).getVoice();
        // Each item plays its prompt audio automatically. isreadEnd stays false until that
        // playback completes or its audio fails to load.
        playMp3(voiceUrl, null, 0, 0);


        // The translation row is shown only when text exists, and the text itself starts hidden;
        // tapping ll_translate toggles it.
        if (TextUtils.isEmpty(mData.getData().get(mPostion).getTranslate())) {
            llTranslate.setVisibility(View.GONE);
        } else {
            llTranslate.setVisibility(View.VISIBLE);
            tvTranslate.setText(mData.getData().get(mPostion).getTranslate());
            tvTranslate.setVisibility(View.GONE);
        }

        cvVideo.setVisibility(View.GONE);

        // The video row is made INVISIBLE rather than GONE, so it still takes its space in the
        // layout.
        if (TextUtils.isEmpty(mData.getData().get(mPostion).getVideo())) {
            llVideo.setVisibility(View.INVISIBLE);
        } else {
            llVideo.setVisibility(View.VISIBLE);

        }
        // A video left playing from the previous item is stopped so it does not play over the new
        // prompt.
        if (playerFg != null) {
            if (playerFg.statusVideo()) {
                playerFg.stopVideo();
            }
        }


    }


    /**
     * Plays either a remote URL (mp3 non-empty) or a local URI (mp3 empty, vuri used) on the
     * shared MediaPlayer, starting at begin ms. A non-zero end stops playback after end - begin
     * ms; end = 0 plays to completion. The mp3 argument must be non-null, because isEmpty() is
     * called on it.
     */
    private void playMp3(String mp3, Uri vuri, int begin, int end) {
        isreadEnd = false;
        // The current score text is captured before it is cleared below, so the completion and
        // timed-stop paths can put it back afterwards.
        final String score = tvTmScore.getText().toString();
        // reset() returns the shared player to idle, so a clip still playing is cut off and a new
        // data source can be set.
        mp.reset();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // An empty string selects the recorded-voice URI; every caller passes either a prompt
            // URL with a null URI, or "" with MyVoiceurl.
            if (mp3.isEmpty()) {
                mp.setDataSource(this, vuri);

            } else {
                mp.setDataSource(mp3);

            }
            mp.prepare();
            // Playback does not start here; it starts in the seek-complete listener, so even begin
            // = 0 waits for that callback.
            mp.seekTo(begin);
        } catch (IOException e) {
            e.printStackTrace();
            isreadEnd = true;
            return;
        }
        // The listener is set after prepare() and seekTo(), relying on the seek-complete callback
        // being posted back rather than delivered inside seekTo.
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                // Example: a word with begin 1.2 s and end 1.8 s gives begin 1200 and end 1800, so
                // the clip stops after 600 ms.
                if (end != 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The player is released once the screen is destroyed.
                            if (isDestroyed()) {
                                return;
                            }
                            mp.stop();
                            isreadEnd = true;
                            tvTmType.setText("单击录音");
                            ivtmMyvoice.setVisibility(View.INVISIBLE);
                            tvTmScore.setVisibility(View.VISIBLE);
                            tvTmScore.setText(score);
                        }
                    }, end - begin);
                }
            }
        });


        // Warns when the media volume is at or below a fifth of the maximum, using integer
        // division: with a maximum of 15, 15 / 10 * 2 = 2, so volumes 0–2 trigger the toast.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int music = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (music <= streamMaxVolume / 10 * 2) {
            ToastUtil.showToast(getApplicationContext(), 16, "音量过小!\n请调节音量大小");
        }
        tvTmType.setVisibility(View.VISIBLE);
        tvTmType.setText("播放发音中");
        // While the learner's own score is on screen, replay blanks its text and shows the playing
        // gif; the completion listener restores the saved text.
        if (tvTmScore.getVisibility() == View.VISIBLE) {
            tvTmScore.setText("");
            Glide.with(this).asGif().load(R.drawable.common_btn_myaudio).into(ivtmMyvoice);
            ivtmMyvoice.setVisibility(View.VISIBLE);
        }
        // Full playback ends here and sets isreadEnd; clips cut short by the timed stop in the
        // seek listener set it there instead.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                isreadEnd = true;
                tvTmType.setText("单击录音");
                ivtmMyvoice.setVisibility(View.INVISIBLE);
                tvTmScore.setText(score);
            }
        });
    }

    FragmentTransaction transaction;
    playerfg playerFg = null;
    /**
     * One MediaPlayer is shared by prompt playback, recording replay and per-word clips, so
     * starting any of them cuts off the others.
     */
    MediaPlayer mp = new MediaPlayer();

    /**
     * Dispatches every bound tap. Actions that play audio or video first stop a running video, and
     * most are allowed only when no recording is in progress and the previous playback or scoring
     * has settled.
     */
    @OnClick({R.id.iv_back, R.id.iv_tm_operation, R.id.tv_tm_score, R.id.waveLineView, R.id.tv_help, R.id.ll_voice, R.id.iv_tm_next, R.id.ll_video, R.id.ll_translate})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_tm_score:
                if (playerFg != null) {
                    if (playerFg.statusVideo()) {
                        playerFg.stopVideo();
                    }
                }
                // The single & still evaluates both sides; it plays only when not recording and
                // the last playback has ended.
                if (!isPress & isreadEnd) {
                    playMp3("", MyVoiceurl, 0, 0);
                }
                break;
            case R.id.tv_help:
                startActivity(new Intent(getApplicationContext(), HelpAc.class));
                break;
            case R.id.ll_voice:
                if (playerFg != null) {
                    if (playerFg.statusVideo()) {
                        playerFg.stopVideo();
                    }
                }
                if (!isPress & isreadEnd) {
                    playMp3(mData.getData().get(mPostion).getVoice(), null, 0, 0);
                }
                break;
            case R.id.ll_translate:
                if (tvTranslate.getVisibility() == View.VISIBLE) {
                    tvTranslate.setVisibility(View.GONE);
                } else {
                    tvTranslate.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_video:
                if (!isPress & isreadEnd) {

                    DisplayMetrics dm = getResources().getDisplayMetrics();

                    int diagonalPixels = dm.heightPixels;
                    int diagonalPixelsw = dm.widthPixels;
                    cvVideo.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) cvVideo.getLayoutParams();
                    // The video card fills the screen width less 60 px at a 1.77 aspect ratio; for
                    // a width of 1080 px the card is 1020 px wide and (int)(1020 / 1.77) = 576 px
                    // tall.
                    linearParams.height = (int) ((diagonalPixelsw - 60) / 1.77);
                    linearParams.width = diagonalPixelsw - 60;
                    cvVideo.setLayoutParams(linearParams);



                    // Each tap builds a new player fragment for the item's video and replaces
                    // whatever fragment fl_video held.
                    transaction = getSupportFragmentManager().beginTransaction();
                    playerFg = playerfg.newfragment(getApplicationContext(),
                            playerfg.PlayMode.portrait, mData.getData().get(mPostion).getVideo(),
                            0, true, false, 0, "", true);
                    transaction.replace(R.id.fl_video, playerFg).commit();
                }
                break;


            case R.id.iv_tm_operation:
                if (playerFg != null) {
                    if (playerFg.statusVideo()) {
                        playerFg.stopVideo();
                    }
                }
                // Recording starts only when isreadEnd is true; it is set false at once, so a
                // second tap does nothing until onStop or onError sets it back.
                if (isreadEnd) {
                    isreadEnd = false;
                    if (handler != null) {
                        handler.removeCallbacks(runnable);
                        handler = null;
                    }
                    llScore4.setVisibility(View.GONE);
                    tvTmScoremsg.setVisibility(View.INVISIBLE);
                    ivTmNext.setVisibility(View.INVISIBLE);
                    tvTmScore.setVisibility(View.INVISIBLE);
                    ivTmOperation.setVisibility(View.GONE);
                    waveLineView.setVisibility(View.VISIBLE);
                    waveLineView.startAnim();
                    tvTmType.setVisibility(View.VISIBLE);
                    tvTmType.setText("点击波纹，停止录音");
                    tvTmType.setTextColor(getResources().getColor(R.color.orange));
                    isPress = true;

                    // The previous take is deleted, so onAudioData's lazily opened stream starts a
                    // new file, and the length check in onStop only sees audio written for this
                    // take.
                    audioFiles = new File(Environment.getExternalStorageDirectory().getPath(), "b.mp3");
                    if (audioFiles.exists()) {
                        audioFiles.delete();

                    }
                    // On API 24 and above a content URI from FileProvider is used for playback
                    // instead of a file URI; the authority must match a provider declared for the
                    // app.
                    if (Build.VERSION.SDK_INT >= 24) {
                        MyVoiceurl = FileProvider.getUriForFile(DotextAc.this, "com.gallaria.school.fileprovider", audioFiles);
                    } else {
                        MyVoiceurl = Uri.fromFile(audioFiles);
                    }

                    //获取配置并开始评测
                    startEvaluation();
                    // The timed auto-stop runs only when the "readtype" extra is 0, and a missing
                    // extra also counts as 0. The delay casts after adding: a reading length of
                    // "3.5" gives (int)(3.5 + 4.0) = 7, times 1000, so 7000 ms.
                    if (getIntent().getIntExtra("readtype", 0) == 0) {
                        Log.e("readtype", getIntent().getIntExtra("readtype", 0) + "");
                        handler = new Handler();
                        handler.postDelayed(runnable, (int) (Double.parseDouble(mData.getData().get(mPostion).getTimeLong()) + delayedTime) * 1000);
                    }

                }

                break;
            case R.id.waveLineView:
                // Manual stop by tapping the wave; after stop() the SDK sends its result through
                // onStop.
                if (oralEvalSdk != null) {
                    oralEvalSdk.stop();
                    oralEvalSdk = null;
                    ivTmOperation.setVisibility(View.VISIBLE);
                    waveLineView.setVisibility(View.INVISIBLE);
                    isPress = false;
                }
                break;
            case R.id.iv_tm_next:
                // "next" needs the settled state and also a passing isClickAllowed() check.
                if (isreadEnd && isClickAllowed()) {
                    // The score and next controls are hidden before uploading; upScore then either
                    // loads the next item or opens the result screen.
                    tvTmScore.setVisibility(View.GONE);
                    tvTmScoremsg.setVisibility(View.GONE);
                    ivTmNext.setVisibility(View.GONE);
                    upScore();
                }


                break;


        }
    }

    private void upScore() {
        // The room id falls back to "0" when the extra is missing or empty.
        String roomid = "0";
        if (!TextUtils.isEmpty(getIntent().getStringExtra("roomid"))) {
            roomid = getIntent().getStringExtra("roomid");
        }
        // Uploaded values are rounded half-up with getInt, while onStop truncates the values it
        // displays; a pronunciation of 79.6 shows as 79 but uploads as 80.
        int pronunciation = getInt(Double.valueOf(beanResult.getLines().get(0).getPronunciation()));
        int integrity = getInt(Double.valueOf(beanResult.getLines().get(0).getIntegrity()));
        int fluency = getInt(Double.valueOf(beanResult.getLines().get(0).getFluency()));
        int stress = stressScore;
        int total = getInt(Double.valueOf(beanResult.getLines().get(0).getScore()));

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(pronunciation).append(",").append(integrity).append(",").append(fluency).append(",")
                .append(stress).append(",").append(total);

        Log.e("上传分", Api.SaveArticleResult(
                SPUtils.getParam(getApplicationContext(), "userid", "").toString(),
                getIntent().getStringExtra("hid"),
                getIntent().getStringExtra("cid"),
                getIntent().getStringExtra("aid"),
                mPostion,
                upVoiceurl,
                stringBuilder.toString(), roomid,
                getIntent().getStringExtra("sid")));

        // The request URL is built a second time with the same arguments as the logged one, so
        // both show the same query.
        http.get()
                .url(Api.SaveArticleResult(
                        SPUtils.getParam(getApplicationContext(), "userid", "").toString(),
                        getIntent().getStringExtra("hid"),
                        getIntent().getStringExtra("cid"),
                        getIntent().getStringExtra("aid"),
                        mPostion,
                        upVoiceurl,
                        stringBuilder.toString(), roomid,
                        getIntent().getStringExtra("sid")))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("课文答案上传返回", response.toString());
                        BeanuptextAs beanuptextas = JsonUtils.toBean(response.toString(), BeanuptextAs.class);

                        // Only a response whose result flag is set advances; otherwise the screen
                        // stays on the current item with its next button already hidden.
                        if (beanuptextas.isResult()) {
                            mPostion = mPostion + 1;
                            // Example: with 5 items, accepting item index 3 moves mPostion to 4,
                            // which is still in range, so initView shows item 5; accepting item
                            // index 4 moves it to 5 and ends the session.
                            if (mPostion < mData.getData().size()) {
                                initView();
                            } else {
                                // The result screen is opened only after the full-screen reveal
                                // animation ends, and this activity finishes so back does not
                                // return to a completed session.
                                CircularAnim.fullActivity(DotextAc.this, ivTmNext)
                                        .colorOrImageRes(R.color.orange)
                                        .go(new CircularAnim.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                Intent intent = new Intent(DotextAc.this, DotextResult.class);
                                                intent.putExtra("data", beanuptextas);
                                                intent.putExtra("sum",getIntent().getIntExtra("sum",0));
                                                intent.putExtra("positions",getIntent().getIntExtra("positions",0));
                                                startActivity(intent);
                                                finish();
                                            }
                                        });


                            }
                        }

                    }

                    // A failed request only shows a toast; mPostion is unchanged, so the same item
                    // can be uploaded again.
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }


    /**
     * Non-null exactly while an SDK session is open; every path that ends a session (stop, onStop,
     * onError, onCancel) sets it back to null.
     */
    IOralEvalSDK oralEvalSdk;

    /**
     * Opens an SDK session for the current item's text, then creates the marker files in the
     * working directory. A session already open makes this return at once.
     */
    private void startEvaluation() {
        if (oralEvalSdk != null) {
            return;
        }

        //有参考文本，按照有参考文本的模式评测
        String checkcontent = mData.getData().get(mPostion).getCheckcontent();
        // The reference text is the item's check text when present, otherwise its display text.
        OralEvalSDKFactory.StartConfig config = getCfg(TextUtils.isEmpty(checkcontent) ? mData.getData().get(mPostion).getContent() : checkcontent);

        // A null config means the local test.wav could not be opened, so no session starts.
        if (config == null) {
            return;
        }
        //执行开始评测
        oralEvalSdk = OralEvalSDKFactory.start(this, config, this);
        // The SDK key is read by reflection, and its last six characters become the window title;
        // a missing method or a key shorter than six characters is only logged.
        try {
            Method getAppKey = oralEvalSdk.getClass().getMethod("getAppKey");
            String key = (String) getAppKey.invoke(oralEvalSdk);
            setTitle(key.substring(key.length() - 6, key.length()));
        } catch (Exception e) {
            Log.e("appkey", "getting appkey", e);
        }

        // The marker files are created only when external storage is mounted; otherwise a toast is
        // shown, but the session already started above keeps running.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            /** * 创建文件 */
            File newFile = new File(files, audioName);

            if (!newFile.exists()) {
                try {
                    newFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            File newFile2 = new File(files, opusName);

            if (!newFile2.exists()) {
                try {
                    newFile2.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Writes the marker name into a text file named after it, for example "Helloworld.txt"
            // containing the same name.
            updateFile(audioName + ".txt", audioName);

        } else {
            Toast.makeText(this, "没有SD卡", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Writes strBuffer to the named file in the working directory, replacing its content, because
     * the stream is not opened in append mode. The bytes use the platform default charset.
     */
    public void updateFile(String strFilename, String strBuffer) {
        File file = new File(files, strFilename);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            stream.write(strBuffer.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Builds the SDK start config for text. If test.wav exists in the working directory it is
     * scored instead of the microphone; otherwise recording is used with voice detection. Score
     * adjustment comes from the stored coefficient or 1.5, and a cfg.txt in the same directory may
     * override several settings.
     */
    private OralEvalSDKFactory.StartConfig getCfg(String text) {

        //指定本地音频文件用于评测
        File file = new File(files, "test.wav");
        OralEvalSDKFactory.StartConfig cfg = null;
        // An IOException while opening test.wav returns null, and startEvaluation then does not
        // start.
        if (file.exists()) {
            try {
                cfg = new OralEvalSDKFactory.StartConfig(text, file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            //音频文件不存在，使用录音评测
            cfg = new OralEvalSDKFactory.StartConfig(text);
            // With live recording, voice detection ends the take after 5000 ms of silence
            // following speech, and stops waiting after 5000 ms when no speech begins.
            cfg.setVadEnable(true);
            cfg.setVadAfterMs(5000);//录音停顿完成操作的间隔ms数值
            cfg.setVadBeforeMs(5000);//录音等待超时间隔ms数值
        }

        cfg.setBufferLog(true);

        cfg.setMp3Audio(true);

        cfg.setServiceType("G");

        // An empty stored coefficient falls back to 1.5; a stored value must parse as a float.
        if (TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), "scorecoefficient", "").toString())) {
            cfg.setScoreAdjuest(1.5F);
        } else {
            cfg.setScoreAdjuest(Float.parseFloat(SPUtils.getParam(getApplicationContext(), "scorecoefficient", "").toString()));
        }

        // 本地配置文件存在时覆盖上面的配置
        InputStream in = null;
        try {
            // A missing or unreadable cfg.txt throws into the catch below and leaves the config as
            // built above.
            String cfgPath = files + "/cfg.txt";
            File fin = new File(cfgPath);
            in = new FileInputStream(fin);
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            String contents = new String(buffer);
            Log.e("data", "cfgData:" + contents);
            PersistCfg js = JsonUtils.toBean(contents, PersistCfg.class);
            // When the JSON parses, score adjustment, service type, socket timeout, mp3 output and
            // async recognition are always taken from it, while uid and the two IPs are applied
            // only when non-empty.
            if (js != null) {
                cfg.setScoreAdjuest(js._scoreAdjuest);
                cfg.setServiceType(js.serviceType);
                if (!TextUtils.isEmpty(js.uid)) {
                    cfg.setUid(js.uid);
                }
                if (!TextUtils.isEmpty(js.online_ip)) {
                    cfg.setOnline_ip(js.online_ip);
                }
                if (!TextUtils.isEmpty(js.host_ip)) {
                    cfg.setHost_ip(js.host_ip);
                }
                cfg.setSocket_timeout(js.socket_timeout);
                cfg.setMp3Audio(js.mp3Audio);
                Log.e("data", "cfg:_scoreAdjuest:" + js._scoreAdjuest);
                Log.e("data", "cfg:serviceType:" + js.serviceType);
                Log.e("data", "cfg:mp3Audio:" + js.mp3Audio);
                cfg.setAsyncRecognize(js.setAsyncRecognize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return cfg;
    }

    /**
     * Volume levels are ignored; the wave animation does not follow the input level.
     */
    @Override
    public void onVolume(IOralEvalSDK iOralEvalSDK, int i) {
    }

    @Override
    public void onStart(IOralEvalSDK iOralEvalSDK, int i) {
        Log.e("onStart", "onStart");
    }

    /**
     * Ends a failed session on the UI thread: clears the session, writes the SDK log to log.txt,
     * closes both output streams, restores the record button and re-enables taps by setting
     * isreadEnd.
     */
    @Override
    public void onError(final IOralEvalSDK iOralEvalSDK, final SDKError sdkError, final IOralEvalSDK.OfflineSDKError offlineSDKError) {
        Log.e("onError", "onError");
        // The log is read on the callback's thread before posting, while the SDK object is still
        // in hand.
        final String log = iOralEvalSDK.getLog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                oralEvalSdk = null;
                updateFile("log.txt", log);
                Log.e("onError", String.valueOf(offlineSDKError));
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
                ivTmOperation.setVisibility(View.VISIBLE);
                waveLineView.setVisibility(View.INVISIBLE);
                ToastUtil.showToast(getApplicationContext(), "上传评分失败！Error" + sdkError.toString());
                isPress = false;
                // Setting isreadEnd here allows another recording attempt without replaying the
                // prompt.
                isreadEnd = true;

            }
        });
    }

    /**
     * Receives the final result JSON and the uploaded audio URL, parses the result, closes both
     * recording streams, and posts the score display to the UI thread. The revealed score and word
     * list appear after 1 s, and taps are unlocked after 2 s.
     */
    @Override
    public void onStop(IOralEvalSDK iOralEvalSDK, String result, boolean offline,
                       String s, IOralEvalSDK.EndReason endReason) {

        Log.e("onStop", "onStop(), offline=" + offline + ", stoptype:" + endReason);
        Log.e("onStop", "result:" + result);
        Log.e("onStop", "url:" + s);
        // The single | evaluates both sides; the branch runs when the SDK reports no voice or when
        // the wave is still showing, meaning the take ended without a user stop. Parsing and
        // scoring below still run in either case.
        if (endReason.name().equals("NoVoice") | waveLineView.getVisibility() == View.VISIBLE) {
            isPress = false;
            Log.e("结束", "NoVoice");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(getApplicationContext(), "太小声了亲！");
                    ivTmOperation.setVisibility(View.VISIBLE);
                    waveLineView.setVisibility(View.INVISIBLE);

                }
            });


        }
        final String log = iOralEvalSDK.getLog();
        // Saved for upScore, which sends it as the recording's address.
        upVoiceurl = s;

        // beanResult is replaced for every finished take, so "next" always uploads the most recent
        // take.
        beanResult = JsonUtils.toBean(result, BeanResult.class);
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
        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                oralEvalSdk = null;
                updateFile("result.txt", result);
                updateFile("log.txt", log);

                // A recording under 2000 bytes draws a warning but is still scored and shown.
                File file = audioFiles;
                if (file.exists() && file.length() < 2000) {
                    ToastUtil.showToast(getApplicationContext(), "说话时间过短");
                }
                ivTmOperation.setImageDrawable(getResources().getDrawable(R.mipmap.homework_btn_voice));

                flToastScore.setVisibility(View.VISIBLE);
                // The total is truncated for display, so 79.6 shows as 79.
                final int i = (int) beanResult.getScore();
                // VIP users see the number in large type; others see only the pass/fail label from
                // getVipScore, in smaller type.
                if (isVip) {
                    tvToastScore.setText(String.valueOf(i));
                    tvTmScore.setText(String.valueOf(i));
                    tvToastScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 90);
                    tvTmScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                } else {
                    tvToastScore.setText(getVipScore(i));
                    tvTmScore.setText(getVipScore(i));
                    tvToastScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
                    tvTmScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
                llScore4.setVisibility(View.VISIBLE);

                switchScore(i);

                // Averages every subword score into stressScore. Subwords of silence segments are
                // counted but add nothing to the sum, so silence lowers the average.
                double stress = 0;
                int stressnum = 0;
                final List<BeanTextword> data = new ArrayList<BeanTextword>();
                for (int j = 0; j < beanResult.getLines().get(0).getWords().size(); j++) {
                    BeanTextword beanTextword = new BeanTextword();
                    beanTextword.setText(beanResult.getLines().get(0).getWords().get(j).getText());
                    beanTextword.setBegin(Double.parseDouble(beanResult.getLines().get(0).getWords().get(j).getBegin()));
                    beanTextword.setEnd(Double.parseDouble(beanResult.getLines().get(0).getWords().get(j).getEnd()));
                    beanTextword.setScore(beanResult.getLines().get(0).getWords().get(j).getScore());
                    beanTextword.setSubwords(beanResult.getLines().get(0).getWords().get(j).getSubwords());
                    data.add(beanTextword);

                    // Example: a "sil" word with one subword scoring 5 plus a word with subwords 7
                    // and 8 gives a count of 3 and a sum of 15, so the average is 5.0 and
                    // stressScore is 50.
                    for (int k = 0; k < beanResult.getLines().get(0).getWords().get(j).getSubwords().size(); k++) {
                        stressnum = stressnum + 1;
                        if (!beanResult.getLines().get(0).getWords().get(j).getText().equals("sil")) {
                            stress = stress + Double.valueOf(beanResult.getLines().get(0).getWords().get(j).getSubwords().get(k).getScore());
                        }
                    }
                }
                // Scaled by 10 to the 0–100 range and rounded half-up; with no subwords at all the
                // score is 0 rather than a division by zero.
                stressScore = stressnum == 0 ? 0 : getInt((stress / stressnum) * 10);
                // Per-dimension values are truncated for display, the same way as the total.
                if (isVip) {
                    tvScore0.setText("" + (int) Float.parseFloat(beanResult.getLines().get(0).getPronunciation()));
                    tvScore1.setText("" + (int) Float.parseFloat(beanResult.getLines().get(0).getIntegrity()));
                    tvScore2.setText("" + (int) Float.parseFloat(beanResult.getLines().get(0).getFluency()));
                    tvScore3.setText(stressScore + "");
                } else {
                    tvScore0.setText(getVipScore((int) Float.parseFloat(beanResult.getLines().get(0).getPronunciation())));
                    tvScore1.setText(getVipScore((int) Float.parseFloat(beanResult.getLines().get(0).getIntegrity())));
                    tvScore2.setText(getVipScore((int) Float.parseFloat(beanResult.getLines().get(0).getFluency())));
                    tvScore3.setText(getVipScore(stressScore));
                }

                // After one second the big score overlay collapses into the small score badge, and
                // the word list is replaced by the scored words, whose timings and subwords drive
                // per-word playback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        CircularAnim.hide(flToastScore).go();
                        CircularAnim.show(tvTmScore).go();
                        CircularAnim.show(ivTmNext).go();
                        tvTmType.setVisibility(View.VISIBLE);
                        tvTmType.setText("单击录音");
                        tvTmType.setTextColor(getResources().getColor(R.color.green));

                        tvTmScoremsg.setVisibility(View.VISIBLE);

                        wordAdapter = new WordAdapter(getApplicationContext(), data);
                        rcvText.setVisibility(View.VISIBLE);
                        rcvText.setAdapter(wordAdapter);
                        
                    }
                }, 1000);
                // isreadEnd is set one second after the reveal, so taps made during the animation
                // are ignored.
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
     * Chooses the icon, colours and badge background for a score. VIP scores fall into six bands
     * (0–44, 45–59, 60–74, 75–89, 90–99, and everything else, including 100); non-VIP scores use
     * two bands split at 60, matching getVipScore.
     */
    private void switchScore(int score) {
        if (isVip) {
            // Each band checks both bounds; a value outside every range, such as 100 or a negative
            // number, falls through to the top band.
            if (0 <= score & score <= 44) {
                ivToastScore.setImageDrawable(getResources().getDrawable(R.mipmap.common_icon_score_0));
                tvToastScore.setTextColor(getResources().getColor(R.color.color_0));
                tvTmScore.setBackground(getResources().getDrawable(R.drawable.score_bg_0));
                tvTmScoremsg.setTextColor(getResources().getColor(R.color.color_0));
                llScore4.setBackgroundColor(getResources().getColor(R.color.color_0));
            } else if (45 <= score & score <= 59) {
                ivToastScore.setImageDrawable(getResources().getDrawable(R.mipmap.common_icon_score_45));
                tvToastScore.setTextColor(getResources().getColor(R.color.color_45));
                tvTmScore.setBackground(getResources().getDrawable(R.drawable.score_bg_1));
                tvTmScoremsg.setTextColor(getResources().getColor(R.color.color_45));
                llScore4.setBackgroundColor(getResources().getColor(R.color.color_45));
            } else if (60 <= score & score <= 74) {
                ivToastScore.setImageDrawable(getResources().getDrawable(R.mipmap.common_icon_score_60));
                tvToastScore.setTextColor(getResources().getColor(R.color.color_60));
                tvTmScore.setBackground(getResources().getDrawable(R.drawable.score_bg_2));
                tvTmScoremsg.setTextColor(getResources().getColor(R.color.color_60));
                llScore4.setBackgroundColor(getResources().getColor(R.color.color_60));
            } else if (75 <= score & score <= 89) {
                ivToastScore.setImageDrawable(getResources().getDrawable(R.mipmap.common_icon_score_75));
                tvToastScore.setTextColor(getResources().getColor(R.color.color_75));
                tvTmScore.setBackground(getResources().getDrawable(R.drawable.score_bg_3));
                tvTmScoremsg.setTextColor(getResources().getColor(R.color.color_75));
                llScore4.setBackgroundColor(getResources().getColor(R.color.color_75));
            } else if (90 <= score & score <= 99) {
                ivToastScore.setImageDrawable(getResources().getDrawable(R.mipmap.common_icon_score_90));
                tvToastScore.setTextColor(getResources().getColor(R.color.color_90));
                tvTmScore.setBackground(getResources().getDrawable(R.drawable.score_bg_4));
                tvTmScoremsg.setTextColor(getResources().getColor(R.color.color_90));
                llScore4.setBackgroundColor(getResources().getColor(R.color.color_90));
            } else {
                // Reached for 100 and for any value not caught above.
                ivToastScore.setImageDrawable(getResources().getDrawable(R.mipmap.common_icon_score_100));
                tvToastScore.setTextColor(getResources().getColor(R.color.color_100));
                tvTmScore.setBackground(getResources().getDrawable(R.drawable.score_bg_5));
                tvTmScoremsg.setTextColor(getResources().getColor(R.color.color_100));
                llScore4.setBackgroundColor(getResources().getColor(R.color.color_100));
            }
        } else {
            // 60 itself falls in the lower band, as it does in getVipScore where 60 is a fail.
            if (0 <= score & score <= 60) {
                ivToastScore.setImageDrawable(getResources().getDrawable(R.mipmap.common_icon_score_0));
                tvToastScore.setTextColor(getResources().getColor(R.color.color_0));
                tvTmScore.setBackground(getResources().getDrawable(R.drawable.score_bg_0));
                tvTmScoremsg.setTextColor(getResources().getColor(R.color.color_0));
                llScore4.setBackgroundColor(getResources().getColor(R.color.color_0));
            } else {
                ivToastScore.setImageDrawable(getResources().getDrawable(R.mipmap.common_icon_score_100));
                tvToastScore.setTextColor(getResources().getColor(R.color.color_100));
                tvTmScore.setBackground(getResources().getDrawable(R.drawable.score_bg_5));
                tvTmScoremsg.setTextColor(getResources().getColor(R.color.color_100));
                llScore4.setBackgroundColor(getResources().getColor(R.color.color_100));
            }
        }

    }

    /**
     * Rounds to the nearest integer with halves away from zero, so 2.5 gives 3 and -2.5 gives -3.
     * The BigDecimal is built from the exact binary value of the double.
     */
    public static int getInt(double num) {
        BigDecimal bd = new BigDecimal(num);
        BigDecimal bd1 = bd.setScale(0, BigDecimal.ROUND_HALF_UP);//四舍五入取整
        // Results outside the int range make parseInt throw NumberFormatException.
        return Integer.parseInt(bd1.toString());
    }

    /**
     * Called for each chunk of recorded audio; appends the chunk to audioFiles, opening the stream
     * on the first chunk, which is why that file is deleted before each take. The stream is closed
     * in onStop, onError or onCancel.
     */
    @Override
    public void onAudioData(IOralEvalSDK iOralEvalSDK, final byte[] bytes, int offset, int len) {
        Log.e("onAudioData", "onAudioData");
        try {
            // The write happens on the callback's thread, before the UI update is posted.
            if (audioFileOut == null) {
                audioFileOut = new FileOutputStream(audioFiles);
            }
            audioFileOut.write(bytes, offset, len);
        } catch (IOException e) {
            e.printStackTrace();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Audio still arriving after the user stopped means the SDK is scoring. The busy
                // gif loads only when isClickAllowed() allows it, which limits reloads across chunks.
                if (!isPress) {
                    tvTmType.setVisibility(View.VISIBLE);
                    tvTmType.setText("打分中");
                    tvTmType.setTextColor(getResources().getColor(R.color.orange));
                    if (isClickAllowed())
                        Glide.with(DotextAc.this).asGif().load(R.drawable.homework_btn_value).fitCenter().diskCacheStrategy(DiskCacheStrategy.DATA).into(ivTmOperation);
                }
            }
        });


    }

    /**
     * Appends the SDK's opus stream to the opus file in the working directory; the stream opens on
     * the first chunk and is closed by the same end-of-session callbacks as the audio stream.
     */
    @Override
    public void onOpusData(IOralEvalSDK iOralEvalSDK, byte[] bytes, int offset, int len) {
        try {
            if (opusFileOut == null) {
                opusFileOut = new FileOutputStream(new File(files, opusName));
            }
            opusFileOut.write(bytes, offset, len);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAsyncResult(IOralEvalSDK iOralEvalSDK, String s) {
        Log.e("onAsyncResult", "onAsyncResult");
    }

    /**
     * Clears the session and closes both streams, but does not reset the buttons or isreadEnd.
     */
    @Override
    public void onCancel() {
        Log.e("onCancel", "onCancel");
        runOnUiThread(new Runnable() {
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
     * Switches between the portrait layout and a full-screen video layout when the device rotates,
     * and records the orientation for onBackPressed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the tab, top bar and scroll content collapse: the scroll view gets weight
        // 0, so the video card can take the screen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortrait = false;
            rlTab0.setVisibility(View.GONE);
            llTab0.setVisibility(View.GONE);
            llTop.setVisibility(View.GONE);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) cvVideo.getLayoutParams();
            // The stored screen dimensions are swapped, with mWidth used as the height and mHeight
            // as the width, to size the card in landscape.
            linearParams.height = mWidth;
            linearParams.width = mHeight;
            cvVideo.setLayoutParams(linearParams);
            LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0);
            sv.setLayoutParams(linearParams2);

        } else {
            isPortrait = true;
            rlTab0.setVisibility(View.VISIBLE);
            llTab0.setVisibility(View.VISIBLE);
            llTop.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) cvVideo.getLayoutParams();
            // Portrait uses the same size as the video tap, width less 60 px at a 1.77 ratio, and
            // gives the scroll view its weight back.
            linearParams.height = (int) ((mWidth - 60) / 1.77);
            linearParams.width = mWidth - 60;
            cvVideo.setLayoutParams(linearParams);
            LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
            sv.setLayoutParams(linearParams2);
        }
    }

    /**
     * Only orientation changes update this; onBackPressed reads it.
     */
    private boolean isPortrait = true;

    /**
     * Shows words in the flow layout. Built once in initView with plain words and again in onStop
     * with scored words that carry timings and subwords. Scored words are coloured by score and
     * open a detail panel with a clip of the recording when tapped.
     */
    class WordAdapter extends RecyclerView.Adapter<WordAdapter.MyViewHolder> {

        private Context mContext;
        private List<BeanTextword> Data;

        public WordAdapter(Context mContext, List<BeanTextword> data) {
            this.mContext = mContext;
            this.Data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_word_nopadding, parent, false);

            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.setData(Data.get(position), position);
        }


        /**
         * Reports the list length, or 0 for an empty list.
         */
        @Override
        public int getItemCount() {
            if (Data != null & Data.size() > 0) {
                return Data.size();
            }
            return 0;
        }


/*
        ##############################################################################
        ##############自定义item的View####################################################
        ############################################################################
*/

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView mName;

            MyViewHolder(View itemView) {
                super(itemView);
                mName = (TextView) itemView.findViewById(R.id.tv_name);
            }

            /**
             * Blanks silence segments, colours the word by score, and on tap shows the word's
             * score and coloured subwords and plays its part of the recording.
             */
            @SuppressLint("SetTextI18n")
            public void setData(final BeanTextword data, final int position) {
                // Silence segments return before a click listener is attached, so they show
                // nothing and cannot be tapped.
                if (data.getText().equals("sil")) {
                    mName.setText("");
                    return;
                } else {
                    mName.setText(data.getText());
                    // Words from initView have no subwords and stay black; only scored words get a
                    // band colour.
                    if (data.getSubwords() == null) {
                        mName.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        // The score is scaled by 10 and truncated: 0–60 gives the first colour,
                        // 61–80 the second, and anything else the third. For example, 6.05 becomes
                        // 60 and falls in the first band.
                        if (0 <= (int) (Double.parseDouble(data.getScore()) * 10) & (int) (Double.parseDouble(data.getScore()) * 10) <= 60) {
                            mName.setTextColor(Color.parseColor("#000000"));
                        } else if (61 <= (int) (Double.parseDouble(data.getScore()) * 10) & (int) (Double.parseDouble(data.getScore()) * 10) <= 80) {
                            mName.setTextColor(Color.parseColor("#f2902c"));
                        } else {
                            mName.setTextColor(Color.parseColor("#42c642"));
                        }
                    }
                }

                mName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Per-word playback is allowed only when not recording and the last
                        // playback or scoring has settled.
                        if (!isPress & isreadEnd) {
                            rlVoice.setVisibility(View.VISIBLE);
                            // Shown scaled by 10 and rounded to two decimals, so 7.25 displays as
                            // 72.5.
                            BigDecimal bd1 = new BigDecimal(Float.parseFloat(data.getScore()) * 10);//Float型转为BigDecimal
                            BigDecimal bd2 = bd1.setScale(2, BigDecimal.ROUND_HALF_UP);//四舍五入到小数点第二位
                            double punctuation = bd2.doubleValue();//再将BigDecimal型转为Double
                            tvVoiceScore.setText("评分：" + punctuation + "分");
                            tvVoiceText.setText(data.getText());
                            StringBuilder sb = new StringBuilder();
                            sb.append("<font color='#000000'>").append("[").append("</font>");
                            // Subword scores stay on the 0–10 scale: below 6, 6 to 8, and above 8
                            // select the three colours.
                            for (int i = 0; i < data.getSubwords().size(); i++) {
                                if (Double.parseDouble(data.getSubwords().get(i).getScore()) < 6) {
                                    sb.append("<font color='#000000'>").append(data.getSubwords().get(i).getSubtext()).append("</font>");
                                } else if (Double.parseDouble(data.getSubwords().get(i).getScore()) >= 6 & Double.parseDouble(data.getSubwords().get(i).getScore()) <= 8) {
                                    sb.append("<font color='#f2902c'>").append(data.getSubwords().get(i).getSubtext()).append("</font>");
                                } else {
                                    sb.append("<font color='#42c642'>").append(data.getSubwords().get(i).getSubtext()).append("</font>");
                                }
                            }

                            sb.append("<font color='#000000'>").append("]").append("</font>");
                            tvVoiceVoice.setText(Html.fromHtml(sb.toString()));
                            // Word times are in seconds and are converted to milliseconds for
                            // playMp3.
                            int b = Double.valueOf(data.getBegin() * 1000).intValue();
                            int e = Double.valueOf(data.getEnd() * 1000).intValue();
                            // 相邻的静音段一并播放
                            if (position > 0
                                    && Data.get(position - 1).getText() != null
                                    && Data.get(position - 1).getText().equals("sil")) {
                                b = Double.valueOf(Data.get(position - 1).getBegin() * 1000).intValue();
                            }
                            if (position + 1 < Data.size()
                                    && Data.get(position + 1).getText() != null
                                    && Data.get(position + 1).getText().equals("sil")) {
                                e = Double.valueOf(Data.get(position + 1).getEnd() * 1000).intValue();
                            }
                            // Passing a non-zero end plays just this span of the recording.
                            playMp3("", MyVoiceurl, b, e);
                        }


                    }
                });

            }
        }
    }

    /**
     * In landscape, back returns to portrait instead of leaving; only a back press in portrait
     * closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (!isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Recording target for the current take, assigned each time recording starts; onAudioData
     * writes into it and onStop checks its length.
     */
    File audioFiles;
    private FileOutputStream audioFileOut;
    private FileOutputStream opusFileOut;

    /**
     * Runs on the main thread when the video player posts its close event; it stops the fragment
     * and hides the video card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerClosed(Close c) {
        playerFg.onStop();
        cvVideo.setVisibility(View.GONE);
    }

    /**
     * Non-VIP label: 60 or below is a fail, anything higher a pass.
     */
    private String getVipScore(int score) {
        return score <= 60 ? "不及格" : "及格";
    }

}
