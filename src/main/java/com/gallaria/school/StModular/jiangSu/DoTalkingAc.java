/*
 * Runs one timed spoken-answer task: it gets a prompt, plays and times each stage, records and
 * scores the student's answer, then uploads the audio URL and score. Each countdown from timeEnd
 * posts its stage number to the handler when it ends, and that handler case starts the next
 * countdown, so stages 0 to 5 run in order on the main thread. The oral evaluation SDK does the
 * recording and scoring; its callbacks write the raw and opus audio to the tsok folder and fill
 * beanResult and the upload bean. Stage 5 and onStop meet through uploadPending, so the upload
 * waits for whichever of the last timer and the score arrives later. The prompt comes from a
 * server request keyed by the homework id or from a test-data extra, and the two modes differ in
 * upload parameters and in which review screen opens.
 */
package com.gallaria.school.StModular.jiangSu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanJiangsu;
import com.gallaria.bean.BeanJiangsuAs;
import com.gallaria.bean.BeanJiangsuExam;
import com.gallaria.bean.BeanResult;
import com.gallaria.bean.Homework;
import com.gallaria.bean.PersistCfg;
import com.gallaria.bean.Workid;
import com.gallaria.school.R;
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
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/**
 * 口语对话
 */
public class DoTalkingAc extends BaseActivity implements IOralEvalSDK.ICallback {
    @BindView(R.id.tv_operation_title)
    TextView tvOperationTitle;
    @BindView(R.id.tv_operation_time)
    TextView tvOperationTime;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ap_view)
    AnimatedPieView apView;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_tm)
    TextView tvTm;
    @BindView(R.id.tv_tm_content)
    TextView tvTmContent;
    @BindView(R.id.iv_tm_content_btn)
    ImageView ivTmContentBtn;
    /**
     * Indexes the question list inside each sublist, both for the answer file written in
     * startEvaluation and for the fields set before upload; in test mode it keeps its default of
     * 0.
     */
    private int position = 0;//正在进行第几个题目
    private boolean hindTitle = false;
    private BeanJiangsu mDatas;//题目数据
    private Homework hwData;//作业信息
    CountDownTimer timer;
    private String id;//题目id
    private String sid;//作业id
    private BeanJiangsuAs upData;//需要上传的数据
    private String audioName = "testPcm";//录音文件名
    private final String opusName = "testOpus";//opus文件名
    private String MyVoiceurl;//录音完成的地址，上传需要
    private BeanResult beanResult;//评测的结果
    private boolean uploadPending;//阶段5已到但评测结果未返回
    private String contentText;//评测题目内容拼接
    private FileOutputStream audioFileOut;
    private FileOutputStream opusFileOut;
    private File files;//存放录音目录
    private int muteTime;// 录音静音间隔时间
    /**
     * Runs on the main thread's looper because it is created while the activity is constructed, so
     * the stage cases and the uploadPending check in onStop never run at the same time.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Stage 0 follows the description audio; the preparation countdown uses the first
                // sublist's read time.
                case 0:
                    tvOperationTitle.setText("准备回答:");
                    timeEnd(mDatas.getSublist().get(0).getReadtime(), 1);
                    break;
                case 1:
                    tvOperationTitle.setText("提示音:");
                    playMp3(mDatas.getTipvoice());
                    timeEnd(mDatas.getTiptime(), 2);
                    break;
                case 2:
                    tvOperationTitle.setText("开始提示音:");
                    playMp3(mDatas.getStarttipvoice());
                    // The extra second here and in stage 4 lets the tip sound finish before the
                    // next stage starts, for example a 2 second start tip gets a 3 second
                    // countdown.
                    timeEnd(mDatas.getStarttiptime() + 1, 3);
                    break;
                case 3:
                    tvOperationTitle.setText("正在录音:");
                    //开始评测
                    getText();
                    // Clearing the SDK reference makes startEvaluation build a new session,
                    // because it only starts one while _oe is null; muteTime must be set first
                    // because getCfg reads it for the silence limits.
                    _oe = null;
                    muteTime=mDatas.getSublist().get(0).getAnswertime();
                    startEvaluation();
                    timeEnd(mDatas.getSublist().get(0).getAnswertime(), 4);
                    break;
                case 4:
                    tvOperationTitle.setText("停止录音:");
                    // Ends recording when the answer time is over; the score then arrives later
                    // through onStop, possibly after stage 5 has fired.
                    _oe.stop();
                    playMp3(mDatas.getEndtipvoice());
                    timeEnd(mDatas.getEndtiptime() + 1, 5);
                    break;
                case 5:
                    Log.e("全读完", "end");
                    // Upload needs the parsed score, so if onStop has not filled beanResult yet
                    // the stage only raises the flag, and onStop sends message 5 again.
                    if (beanResult == null) {
                        // The score has not arrived yet; onStop runs this stage again once it does.
                        uploadPending = true;
                        break;
                    }
                    // Homework mode uploads with paper "" and htype 12; test mode uses paper "4"
                    // and the htype passed in the intent, defaulting to 0.
                    if (getIntent().getSerializableExtra("testdata") == null) {
                        upAnswer(1, "", 12);
                    } else {
                        upAnswer(1, "4", getIntent().getIntExtra("htype", 0));
                    }
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen stays on for the whole timed sequence so no stage is interrupted by the
        // display sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_st_talking_detail);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.orange));
        // The recording, the opus output, result.txt and log.txt go to the tsok folder, as in the
        // read-along screens.
        files = new File(Environment.getExternalStorageDirectory() + "/tsok/");
        if (!files.exists()) {
            files.mkdirs();
        }
        // The "testdata" extra selects the mode here and again in stage 5 and in upAnswer; without
        // it the activity expects a Homework extra and loads the prompt from the server.
        if (getIntent().getSerializableExtra("testdata") == null) {
            hwData = (Homework) getIntent().getSerializableExtra("data");
            position = getIntent().getIntExtra("position", 0);
            id = hwData.getWorkid().get(0).getId() + "";
            sid = hwData.getWorkid().get(0).getSid() + "";
            loadDetail();
        } else {
            // Test mode reads the entry at index 4 of the exam data, so the exam list must hold at
            // least five entries.
            mDatas = ((BeanJiangsuExam) getIntent().getSerializableExtra("testdata")).getData().get(4);
            // Serializing to JSON and parsing back into BeanJiangsuAs gives the upload bean as a
            // separate object from mDatas, so filling in answers does not touch the displayed
            // data.
            upData = JsonUtils.toBean(JsonUtils.toJson(((BeanJiangsuExam) getIntent().getSerializableExtra("testdata"))
                    .getData().get(4)), BeanJiangsuAs.class);
            setView();
        }
    }

    /**
     * 加载详情信息
     */
    private void loadDetail() {
        // Requests the prompt for this homework id with type "9"; the sequence only begins once
        // the response arrives.
        String urlStr = Api.GetJSSubject(id, "9");
        Log.e("话题简述url", urlStr);
        http.get().url(urlStr).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("话题简述", response.toString());
                // The same response is parsed twice, once as display data and once as the bean
                // that is filled in and sent back on upload.
                mDatas = JsonUtils.toBean(response.toString(), BeanJiangsu.class);
                upData = JsonUtils.toBean(response.toString(), BeanJiangsuAs.class);
                // When the server reports a failed result only its message is shown and no stage
                // starts.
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
     * Shows the scenario and its main points, plays the description audio and starts stage 0,
     * whose countdown lasts the description time.
     */
    private void setView() {
        tvTmContent.setText(mDatas.getDescription());
        tvTm.setText("请看下面的情景提示：\n\n" + mDatas.getSublist().get(0).getMainpoints());
        tvOperationTitle.setText("放音:");
        playMp3(mDatas.getDesvoice());
        timeEnd(mDatas.getDestime(), 0);
    }

    /**
     * 提交作业
     */
    private void upAnswer(final int type, String paper, int htype) {
        // Writes the same audio URL and first-line score into the question at position of every
        // sublist, so the upload bean must have at least as many sublists as mDatas.
        for (int i = 0; i < mDatas.getSublist().size(); i++) {
            upData.getSublist().get(i).getQuestionlist().get(position).setStuanswer(MyVoiceurl);
            upData.getSublist().get(i).getQuestionlist().get(position).setStuscore(beanResult.getLines().get(0).getScore());
        }
        Log.e("updata", JsonUtils.toJson(upData));
        // The upload carries the whole answer bean as JSON together with the user id stored in
        // preferences and the room and homework ids from the intent.
        final Map map = Api.SaveNewExamResult(SPUtils.getParam(getApplicationContext(), "userid", "").toString(),
                getIntent().getStringExtra("roomid"), getIntent().getStringExtra("hid"),
                htype + "", type + "", JsonUtils.toJson(upData), paper);
        http.post().url(Api.url1 + "/stuhw/SaveNewExamResult?").params(map).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("提交并获取答案", response.toString());
                // The response is parsed as a different bean type in each mode, and only a
                // successful result plays the reveal animation and opens the review screen.
                if (DoTalkingAc.this.getIntent().getSerializableExtra("testdata") == null) {
                    BeanJiangsu bz = JsonUtils.toBean(response.toString(), BeanJiangsu.class);
                    if (bz.isResult()) {
                        CircularAnim.fullActivity(DoTalkingAc.this, llParent).colorOrImageRes(R.color.orange)
                                .go(new CircularAnim.OnAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        if (DoTalkingAc.this.getIntent().getSerializableExtra("testdata") == null) {
                                            //普通作业进入查看页面
                                            Intent intent = new Intent(getApplicationContext(), CheckJiangsuAc.class);
                                            // Homework review is opened with type "12" and the
                                            // "positions" extra passed on unchanged.
                                            intent.putExtra("type", "12");
                                            intent.putExtra("positions", getIntent().getIntExtra("positions", 0));
                                            intent.putExtra("userid", SPUtils.getParam(getApplicationContext(), "userid", "").toString());
                                            intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                            intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                });
                    } else {
                        ToastUtil.showToast(getApplicationContext(), bz.getMsg());
                    }
                } else {
                    //测试作业进入查看模式
                    BeanJiangsuExam bz = JsonUtils.toBean(response.toString(), BeanJiangsuExam.class);
                    if (bz.isResult()) {
                        CircularAnim.fullActivity(DoTalkingAc.this, llParent).colorOrImageRes(R.color.orange)
                                .go(new CircularAnim.OnAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        Intent intent = new Intent(getApplicationContext(), CheckJiangsuAc.class);
                                        intent.putExtra("test", true);
                                        // Test review gets the "test" flag and the htype from the
                                        // intent as a string, for example htype 15 becomes "15".
                                        intent.putExtra("type", getIntent().getIntExtra("htype", 0) + "");
                                        intent.putExtra("userid", SPUtils.getParam(getApplicationContext(), "userid", "").toString());
                                        intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                        intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                    } else {
                        ToastUtil.showToast(getApplicationContext(), bz.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    //播放音频
    final MediaPlayer mp = new MediaPlayer();

    /**
     * One player is shared by every stage; reset clears the previous clip so a new source can be
     * set, and prepare loads it synchronously before start.
     */
    private void playMp3(String inputSource) {
        mp.reset();
        try {
            mp.setDataSource(inputSource);
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // When the source cannot be loaded the stage stays silent but its countdown still
            // runs, because each handler case calls timeEnd after playMp3.
            return;
        }
        mp.start();
    }

    /**
     * 倒计时
     */
    private void timeEnd(final int time, final int type) {
        // Counts one second longer than the stage time: with time 30 the timer runs 31000 ms and
        // ticks about every second before posting the stage number.
        timer = new CountDownTimer((time + 1) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The preparation and answer stages, types 1 and 4, show remaining against total,
                // for example 00:31/00:30 on the first tick of a 30 second stage; all other stages
                // show time elapsed since the start.
                if (type == 1 | type == 4) {
                    tvOperationTime.setText(getTime(millisUntilFinished) + "/" + getTime(time * 1000));
                } else {
                    // Elapsed time is the full timer length minus what is left, for example 31000
                    // - 21000 shows 00:10.
                    tvOperationTime.setText(getTime((time + 1) * 1000 - millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                // The message carries the stage that just ended, and the handler case with that
                // number starts the next stage.
                Message message = Message.obtain();
                message.what = type;
                handler.sendMessage(message);
            }
        }.start();
        // The pie has one slice sized to the stage time and one empty slice, and its draw duration
        // equals the stage time in milliseconds, so the ring fills over the same span as the
        // countdown.
        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        // -90表示从上方开始绘制
        config.startAngle(-90)
                // 添加数据
                .addData(new SimplePieInfo(time, Color.parseColor("#42C642"), ""))
                .addData(new SimplePieInfo(0, Color.parseColor("#00000000"), ""))
                .strokeWidth(10)
                .canTouch(false)
                .duration(time * 1000);// 持续绘制时间
        apView.applyConfig(config);
        apView.start();
    }

    @OnClick({R.id.iv_back, R.id.iv_tm_content_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_tm_content_btn:
                // hindTitle true means the description is visible; the first tap shows it with the
                // up arrow, the next hides it with the down arrow.
                if (hindTitle) {
                    hindTitle = false;
                    ivTmContentBtn.setImageDrawable(getResources().getDrawable(R.mipmap.common_icon_arrow_down));
                    tvTmContent.setVisibility(View.GONE);
                } else {
                    hindTitle = true;
                    ivTmContentBtn.setImageDrawable(getResources().getDrawable(R.mipmap.common_icon_arrow_up));
                    tvTmContent.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
    /**
     * Holds the running evaluation session; stage 3 clears it before starting, stage 4 stops it,
     * and onError and onCancel clear it so a later start is not blocked.
     */
    IOralEvalSDK _oe;
    @Override
    public void onStartOralEval() {
    }
    static final boolean USE_OFFLINE_SDK_IF_FAIL_TO_SERVER = false;

    private void startEvaluation() {
        // Starts nothing when a session is already held; getCfg returns null only when building
        // the file-based config fails.
        if (_oe == null) {
            OralEvalSDKFactory.StartConfig cfg = getCfg(contentText);
            if (cfg == null) {
                return;
            }
            _oe = OralEvalSDKFactory.start(this, cfg,
                    this);

            try {
                // The app key is read by reflection and its last six characters become the title;
                // a key shorter than six characters throws, which is caught and only logged.
                String _appKey = (String) _oe.getClass().getMethod("getAppKey").invoke(_oe);
                setTitle(_appKey.substring(_appKey.length() - 6,
                        _appKey.length()));
            } catch (Exception e) {
                Log.e("appkey", "getting appkey", e);
            }
            String state = Environment.getExternalStorageState();
            // The empty recording files are created only when external storage is mounted;
            // otherwise a toast says there is no SD card, while the evaluation session has already
            // started.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File pcmFile = new File(files, audioName);
                if (!pcmFile.exists())
                    try {
                        pcmFile.createNewFile();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                File opusFile = new File(files, opusName);
                if (!opusFile.exists())
                    try {
                        opusFile.createNewFile();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                // Saves the first expected answer of the current question to a text file named
                // after the question.
                updateFile(mDatas.getSublist().get(0).getQuestionlist().get(position).getQuestion() + ".txt", mDatas.getSublist().get(0).getQuestionlist().get(position).getAnswer().get(0));
            } else {
                Toast.makeText(this, "没有SD卡", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Builds the SDK settings in layers: defaults first, then the stored score coefficient, then
     * any values in cfg.txt.
     */
    private OralEvalSDKFactory.StartConfig getCfg(String contentText) {
        InputStream i = null;
        OralEvalSDKFactory.StartConfig cfg = null;
        File file = new File(files, "test.wav");
        // When test.wav exists in the folder the config is built from that file's path instead of
        // with live settings; if that fails the method returns null.
        if (file.exists()) {
            try {
                cfg = new OralEvalSDKFactory.StartConfig(contentText, file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            cfg = new OralEvalSDKFactory.StartConfig(contentText);
            // Live recording uses voice activity detection with the answer time as both silence
            // limits, for example 60 seconds gives 60000 ms before and after.
            cfg.setVadEnable(true);
            cfg.setVadAfterMs(muteTime*1000);//秒
            cfg.setVadBeforeMs(muteTime*1000);//秒
        }
        cfg.setBufferLog(true);
        cfg.setMp3Audio(true);
        cfg.setServiceType("A");
        // With no stored score coefficient the score adjustment is 1.5; a stored value that is not
        // a number throws from Float.parseFloat, which is outside the try block.
        if (TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), "scorecoefficient", "").toString())) {
            cfg.setScoreAdjuest(1.5f);
        } else {
            cfg.setScoreAdjuest(Float.parseFloat(SPUtils.getParam(getApplicationContext(), "scorecoefficient", "").toString()));
        }
        // 本地 cfg.txt 中的配置覆盖默认值
        try {
            i = new FileInputStream(new File(files, "cfg.txt"));
            // Reads the whole file at once into a buffer sized by available(); a missing or
            // unreadable cfg.txt is caught and printed, leaving the earlier settings in place.
            byte[] buf = new byte[i.available()];
            i.read(buf);
            String data = new String(buf);
            Log.e("data", "cfgData:" + data);
            PersistCfg preCfg = JsonUtils.toBean(data, PersistCfg.class);
            // A parsed cfg.txt always overrides score adjustment, service type, socket timeout,
            // mp3 output and async recognition, while uid and the two addresses are only set when
            // non-empty.
            if (preCfg != null) {
                cfg.setScoreAdjuest(preCfg._scoreAdjuest);
                cfg.setServiceType(preCfg.serviceType);
                if (!TextUtils.isEmpty(preCfg.uid)) {
                    cfg.setUid(preCfg.uid);
                }
                if (!TextUtils.isEmpty(preCfg.online_ip)) {
                    cfg.setOnline_ip(preCfg.online_ip);
                }
                if (!TextUtils.isEmpty(preCfg.host_ip)) {
                    cfg.setHost_ip(preCfg.host_ip);
                }
                cfg.setSocket_timeout(preCfg.socket_timeout);
                cfg.setMp3Audio(preCfg.mp3Audio);
                Log.e("data", "cfg:_scoreAdjuest:" + preCfg._scoreAdjuest);
                Log.e("data", "cfg:serviceType:" + preCfg.serviceType);
                Log.e("data", "cfg:mp3Audio:" + preCfg.mp3Audio);
                cfg.setAsyncRecognize(preCfg.setAsyncRecognize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (i != null) {
                try {
                    i.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return cfg;
    }

    /**
     * Replaces the file's content with the string's bytes; opening FileOutputStream truncates, and
     * a null string throws inside the try and is only printed.
     */
    public void updateFile(String filename, String jsonString) {
        OutputStream out = null;
        File file = new File(files, filename);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        try {
            out = new FileOutputStream(file);
            out.write(jsonString.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onStart(IOralEvalSDK sdk, int audioDataStreamIndex) {
        Log.e("onStart", "onStart");
    }

    /**
     * Copies the SDK log before moving to the UI thread, which clears the session, saves the log
     * to log.txt and closes both audio streams before the activity finishes.
     */
    @Override
    public void onError(IOralEvalSDK sdk, final SDKError error, final IOralEvalSDK.OfflineSDKError offlineError) {
        Log.e("onError", "onError");
        final String log = sdk.getLog();
        runOnUiThread(new Runnable() {
            public void run() {
                _oe = null;
                updateFile("log.txt", log);
                Log.e("onError", String.valueOf(offlineError));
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
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(getApplicationContext(), String.valueOf(offlineError));
            }
        });
        // The activity closes on any SDK error, and onDestroy then cancels the timer and pending
        // stage messages.
        finish();
    }

    @Override
    public void onStop(IOralEvalSDK sdk, final String result, boolean offLine, final String audioUrl, IOralEvalSDK.EndReason endReason) {
        Log.e("onStop", "onStop(), offline=" + offLine + ", stoptype:" + endReason);
        Log.e("onStop", "result:" + result);
        Log.e("onStop", "url:" + audioUrl);
        final String logString = sdk.getLog();
        // Both fields are set here, on the callback's thread, before the UI runnable is posted, so
        // when stage 5 runs again from that runnable it finds beanResult filled.
        MyVoiceurl = audioUrl;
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
        // On the UI thread the result and log are saved, a recording under 2000 bytes draws a
        // too-short warning, and a waiting upload is resumed by re-sending stage 5.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateFile("result.txt", result);
                updateFile("log.txt", logString);
                File file = new File(files, audioName);
                if (file.exists()) {
                    if (file.length() < 2000) {
                        ToastUtil.showToast(getApplicationContext(), "说话时间过短");
                    }
                }
                if (uploadPending) {
                    uploadPending = false;
                    handler.sendEmptyMessage(5);
                }
            }
        });
        // Only the first sublist is filled here; upAnswer later writes the same values into every
        // sublist.
        upData.getSublist().get(0).getQuestionlist().get(position).setStuanswer(MyVoiceurl);
        upData.getSublist().get(0).getQuestionlist().get(position).setStuscore(beanResult.getLines().get(0).getScore());
    }

    /**
     * @param buffer 录音音频数据
     */
    @Override
    public void onAudioData(IOralEvalSDK sdk, byte[] buffer, int offset, int length) {
        Log.e("onAudioData", "onAudioData");
        try {
            // The first chunk of each recording opens the file anew, which truncates the previous
            // take; later chunks append until onStop, onError or onCancel closes and clears the
            // stream.
            if (audioFileOut == null) {
                audioFileOut = new FileOutputStream(new File(files, audioName));
            }
            audioFileOut.write(buffer, offset, length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回采用 opus编码的音频数据，通过getCfg方法，cfg.setMp3Audio(true);设置是否使用 MP3编码
     */
    @Override
    public void onOpusData(IOralEvalSDK sdk, byte[] buffer, int offset, int length) {
        try {
            if (opusFileOut == null) {
                // Opened lazily on the first chunk in the same way as the raw audio file, so each
                // recording overwrites the last opus file.
                opusFileOut = new FileOutputStream(new File(files, opusName));
            }
            opusFileOut.write(buffer, offset, length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVolume(IOralEvalSDK sdk, int volume) {
    }

    @Override
    public void onAsyncResult(IOralEvalSDK sdk, String result) {
        Log.e("onAsyncResult", "onAsyncResult");
    }

    @Override
    public void onCancel() {
        Log.e("onCancel", "onCancel");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancel does the same cleanup as an error, without saving the log or closing the
                // activity.
                _oe = null;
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


    /**
     * Rounds half away from zero: 2.5 gives 3 and -2.5 gives -3; a value outside the int range
     * makes parseInt throw.
     */
    public static int getInt(double value) {
        BigDecimal bd = new BigDecimal(value);
        BigDecimal bd1 = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        String intValue = bd1.toString();
        return Integer.parseInt(intValue);
    }

    private void getText() {
        contentText = "";
        for (int i = 0; i < mDatas.getSublist().get(0).getQuestionlist().get(0).getAnswer().size(); i++) {
            if ((i + 1) == mDatas.getSublist().get(0).getQuestionlist().get(0).getAnswer().size()) {
                contentText += mDatas.getSublist().get(0).getQuestionlist().get(0).getAnswer().get(i);
            } else {
                contentText += mDatas.getSublist().get(0).getQuestionlist().get(0).getAnswer().get(i) + "|";
            }
        }
        // Wraps the alternatives in a JSGF grammar inside a JSON string, so the evaluator matches
        // the spoken answer against any one of them between sentence start and end markers.
        contentText = "{" +
                "\"Version\":\"1\"," +
                "\"DisplayText\":\"Jsgf Grammar Tool Generated\"," +
                "\"GrammarWeight\":\"{\\\"weight_struct\\\":[]}\"," +
                "\"Grammar\":\"#JSGF V1.0 utf-8 cn;\\ngrammar main;\\npublic <main> = \\\"<s>\\\"(" + contentText + ")\\\"</s>\\\";\\n\"" +
                "}";
    }

    private String getTime(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        // Formatting in GMT keeps milliseconds as a plain duration, so 90000 gives 01:30;
        // durations of an hour or more wrap, since only minutes and seconds are printed.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return simpleDateFormat.format(time);
    }

    @Override
    protected void onDestroy() {
        // Stops any clip still playing before the player is released.
        if (mp.isPlaying()) {
            mp.reset();
        }
        mp.release();
        // Removes queued stage messages and clears the pending flag so no upload or next stage
        // runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        uploadPending = false;
        // Cancels a running evaluation session and the current countdown so neither calls back
        // into a destroyed activity.
        if (_oe != null) {
            _oe.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
