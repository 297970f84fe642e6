/*
 * Runs a timed, audio-driven situational question-and-answer exercise. It plays a description and
 * shows a scenario prompt. For each question it plays the question twice, plays cue sounds, then
 * records and scores the spoken reply with an oral-evaluation SDK. The exercise comes either from
 * the server for a homework item or from an exam object in the intent; both paths reach setView,
 * which starts a chain of CountDownTimers whose onFinish posts a stage number to the handler, and
 * each handler case starts the next stage's timer. SDK callbacks write audio and logs to the
 * external folder and store each reply's audio URL and score in upData. After the last question,
 * upAnswer posts upData and opens the next screen.
 */
package com.gallaria.school.StModular.jiangSu;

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
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/**
 * Passes itself to OralEvalSDKFactory.start as the callback, so onStart, onStop, onError, onCancel
 * and the audio callbacks of each session all arrive on this activity.
 */
public class DoSceneAc extends BaseActivity implements IOralEvalSDK.ICallback {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_operation_time)
    TextView tvOperationTime;
    @BindView(R.id.tv_operation_title)
    TextView tvOperationTitle;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_tm_content_btn)
    ImageView ivTmContentBtn;
    @BindView(R.id.tv_tm)
    TextView tvTm;
    @BindView(R.id.tv_tm_content)
    TextView tvTmContent;
    @BindView(R.id.ap_view)
    AnimatedPieView apView;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    private BeanResult beanResult;
    /**
     * A copy of the same exercise as mDatas, in the type that is posted back; onStop fills each
     * question's stuanswer and stuscore here, while mDatas only drives the stages.
     */
    private BeanJiangsuAs upData;
    /**
     * Index of the current question in the first sublist's questionlist. The homework path reads
     * it from the intent, 0 if absent, and the exam path keeps 0; it is advanced only in handler
     * case 7.
     */
    private int position = 0;
    private File files;
    private String audioName = "testPcm";
    /**
     * Opened by onAudioData on the first chunk of a session and closed and nulled by onStop,
     * onError or onCancel, so each session truncates and rewrites the file.
     */
    private FileOutputStream audioFileOut;
    private final String opusName = "testOpus";
    private FileOutputStream opusFileOut;
    private Homework hwData;
    private String id, sid;
    private BeanJiangsu mDatas;
    private String MyVoiceurl;
    /**
     * Answer time in seconds for the current question, set in handler case 5 just before
     * startEvaluation so getCfg can turn it into the VAD silence limits.
     */
    private int muteTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the content view, so the screen stays on while stages advance on timers
        // alone.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_st_scene_detail);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.orange));
        // The recording, the opus output, result.txt and log.txt go to the tsok folder, as in the
        // read-along screens.
        files = new File(Environment.getExternalStorageDirectory() + "/tsok/");
        if (!files.exists()) {
            files.mkdirs();
        }
        // With no testdata extra the exercise is fetched for a homework item; with one, it is
        // taken from the exam object passed in.
        if (getIntent().getSerializableExtra("testdata") == null) {
            hwData = (Homework) getIntent().getSerializableExtra("data");
            position = getIntent().getIntExtra("position", 0);
            // Only the first workid entry is read, and its id selects the exercise in loadDetail.
            id = hwData.getWorkid().get(0).getId() + "";
            sid = hwData.getWorkid().get(0).getSid() + "";
            loadDetail();
        } else {
            // Item 3 of the exam data list is taken as this exercise on both lines.
            mDatas = ((BeanJiangsuExam) getIntent().getSerializableExtra("testdata")).getData().get(3);
            // The JSON round trip builds a separate BeanJiangsuAs object from the same item, so
            // answers written into upData later leave mDatas unchanged.
            upData = JsonUtils.toBean(JsonUtils.toJson(((BeanJiangsuExam) getIntent().getSerializableExtra("testdata")).getData().get(3)), BeanJiangsuAs.class);
            setView();
        }

    }

    static final boolean USE_OFFLINE_SDK_IF_FAIL_TO_SERVER = false;


    /**
     * Parses the one response into both mDatas and upData. setView, and with it the stage chain,
     * starts only when the result flag is true; otherwise the server message is shown and the
     * screen stays idle.
     */
    private void loadDetail() {
        Log.e("情景问答url", Api.GetJSSubject(id, "8"));
        http.get().url(Api.GetJSSubject(id, "8")).tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("情景问答", response.toString());
                        mDatas = JsonUtils.toBean(response.toString(), BeanJiangsu.class);
                        upData = JsonUtils.toBean(response.toString(), BeanJiangsuAs.class);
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
     * Fills the description and scenario prompt and starts stage 0 with a timer of destime
     * seconds; that timer's finish moves to the read-prompt stage.
     */
    private void setView() {
        tvTmContent.setText(mDatas.getDescription());
        tvTm.setText(mDatas.getSublist().get(0).getSituationtip());
        tvOperationTitle.setText("放音:");
        // 播放说明音频并计时
        playMp3(mDatas.getDesvoice());
        timeEnd(mDatas.getDestime(), 0);
    }

    /**
     * Posts the whole upData as JSON, with the user id from preferences and roomid and hid from
     * the intent; s and type go as strings, e.g. case 7 sends s=1 and type 11 for homework. Only
     * when the reply's result flag is true does the orange circular reveal run and, at its end,
     * open the next screen; otherwise the server message is toasted and the activity stays.
     */
    private void upAnswer(int s, String answer, int type) {
        Log.e("updata", JsonUtils.toJson(upData));
        Map<String, String> params = Api.SaveNewExamResult(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("roomid"), getIntent().getStringExtra("hid"), type + "", "" + s, JsonUtils.toJson(upData), answer);
        http.post().url(Api.url1 + "/stuhw/SaveNewExamResult?").params(params).tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("提交并获取答案", response.toString());
                        BeanJiangsu data = JsonUtils.toBean(response.toString(), BeanJiangsu.class);
                        if (data.isResult()) {
                            CircularAnim.fullActivity(DoSceneAc.this, llParent)
                                    .colorOrImageRes(R.color.orange)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            // Homework goes to the check screen with type "11"; an
                                            // exam run carries testdata, hid, roomid and htype on
                                            // to DoTalkingAc.
                                            if (getIntent().getSerializableExtra("testdata") == null) {
                                                Intent intent = new Intent(getApplicationContext(), CheckJiangsuAc.class);
                                                intent.putExtra("type", "11");
                                                intent.putExtra("positions", getIntent().getIntExtra("positions", 0));
                                                intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                                intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                intent.putExtra("userid", SPUtils.getParam(getApplicationContext(), "userid", "").toString());
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                Intent intent = new Intent(DoSceneAc.this, DoTalkingAc.class);
                                                intent.putExtra("testdata", getIntent().getSerializableExtra("testdata"));
                                                intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                                intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                intent.putExtra("htype", getIntent().getIntExtra("htype", 0));
                                                startActivity(intent);
                                                finish();
                                            }
                                        }
                                    });
                        } else {
                            ToastUtil.showToast(getApplicationContext(), data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * One MediaPlayer is reused, so reset clears the previous stage's source first. prepare runs
     * synchronously, so start follows only once the source is ready. On IOException nothing plays,
     * but the caller's timer still starts, so the stage chain keeps advancing.
     */
    private void playMp3(String url) {
        mp.reset();
        try {
            mp.setDataSource(url);
            mp.prepare();
            mp.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every stage and released in onDestroy.
     */
    final MediaPlayer mp = new MediaPlayer();
    /**
     * Holds only the latest countdown; each timeEnd replaces it, and onDestroy cancels that one.
     */
    CountDownTimer timer;


    /**
     * Runs one stage of time seconds: the timer lasts time + 1 seconds with a tick each second,
     * and onFinish posts type as msg.what so the handler runs the case numbered type. Example:
     * timeEnd(10, 2) runs 11 seconds, then the handler runs case 2.
     */
    private void timeEnd(final int time, final int type) {
        timer = new CountDownTimer((time + 1) * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Stages 1 and 6 show remaining over total, e.g. time 10 with l 5000 gives
                // "00:05/00:10". Other stages show elapsed time: (10 + 1) * 1000 - 5000 = 6000,
                // shown as "00:06".
                if (type == 1 | type == 6) {
                    tvOperationTime.setText(getTime(l) + "/" + getTime(time * 1000));
                } else {
                    tvOperationTime.setText(getTime((time + 1) * 1000 - l));
                }
            }

            @Override
            public void onFinish() {
                Message msg = Message.obtain();
                msg.what = type;
                handler.sendMessage(msg);
            }
        };
        timer.start();
        // 加载动画信息
        AnimatedPieViewConfig config1 = new AnimatedPieViewConfig();
        // startAngle ,当前比例，颜色。
        // 底部的饼图
        config1.startAngle(-90).addData(new SimplePieInfo(time, Color.parseColor("#42C642"), "")).addData(new SimplePieInfo(0, Color.parseColor("#00000000"), ""))
                .strokeWidth(10).canTouch(false).duration(time * 1000);
        // The ring has one green slice worth time and a transparent zero slice, starts at -90
        // degrees, and animates over time * 1000 ms, one second shorter than the countdown.
        apView.applyConfig(config1);
        apView.start();
    }

    /**
     * Created on the UI thread, so every stage runs there. Each case ends by starting the timer
     * for the next stage, giving the order 0, 1, 2, 3, 4, 5, 6, 7; case 7 loops back to 1 through
     * the tip sound while questions remain.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 阅读情景提示
                    tvOperationTitle.setText("阅读情景提示:");
                    tvTm.setVisibility(View.VISIBLE);
                    tvTmContent.setVisibility(View.GONE);
                    // The student reads the prompt for readtime seconds, with the remaining/total
                    // display.
                    timeEnd(mDatas.getSublist().get(0).getReadtime(), 1);
                    break;
                case 1:// 问题播放
                    tvOperationTitle.setText("问题" + (position + 1) + "第一遍播放:");
                    // The same question audio plays twice, in case 1 and then case 2, each
                    // followed by questiontime seconds.
                    playMp3(mDatas.getSublist().get(0).getQuestionlist().get(position).getQuestionvoice());
                    timeEnd(mDatas.getSublist().get(0).getQuestionlist().get(position).getQuestiontime(), 2);
                    break;
                case 2:// 第2遍播放
                    tvOperationTitle.setText("问题" + (position + 1) + "再一遍播放:");
                    playMp3(mDatas.getSublist().get(0).getQuestionlist().get(position).getQuestionvoice());
                    timeEnd(mDatas.getSublist().get(0).getQuestionlist().get(position).getQuestiontime(), 3);
                    break;
                case 3:// 提示音播放
                    tvOperationTitle.setText("提示音:");
                    playMp3(mDatas.getTipvoice());
                    timeEnd(mDatas.getTiptime(), 4);
                    break;
                case 4:// 开始提示音
                    tvOperationTitle.setText("开始提示音");
                    playMp3(mDatas.getStarttipvoice());
                    // One second is added to starttiptime, so with the extra second from timeEnd
                    // this stage runs starttiptime + 2 seconds.
                    timeEnd(mDatas.getStarttiptime() + 1, 5);
                    break;
                case 5:// 正在录音
                    tvOperationTitle.setText("正在录音:");
                    // getText must run before startEvaluation, because getCfg builds the config
                    // from contentText; clearing _oe lets startEvaluation's guard open a new
                    // session for this question.
                    getText();
                    _oe = null;
                    // 开始评测
                    muteTime = mDatas.getSublist().get(0).getAnswertime();
                    startEvaluation();
                    // The recording stage lasts answertime + 1 seconds with the remaining/total
                    // display, and its end triggers case 6.
                    timeEnd(mDatas.getSublist().get(0).getAnswertime(), 6);
                    break;
                case 6:// 停止录音
                    tvOperationTitle.setText("停止录音:");
                    // 停止评测
                    _oe.stop();
                    playMp3(mDatas.getEndtipvoice());
                    // endtiptime gets the same extra second as the start tip.
                    timeEnd(mDatas.getEndtiptime() + 1, 7);
                    break;
                case 7:// 提示音播放结束
                    // 下一道题
                    if (position < mDatas.getSublist().get(0).getQuestionlist().size() - 1) {
                        position = position + 1;
                        tvOperationTitle.setText("提示音:");
                        playMp3(mDatas.getTipvoice());
                        timeEnd(mDatas.getTiptime(), 1);
                    } else {
                        Log.e("读完", "end");
                        if (getIntent().getSerializableExtra("testdata") == null) {
                            // Homework submits type 11 with an empty answer; an exam submits
                            // answer "3" with the htype from the intent, 0 if absent.
                            upAnswer(1, "", 11);
                        } else {
                            upAnswer(1, "3", getIntent().getIntExtra("htype", 0));
                        }
                    }
                    break;
            }
        }
    };

    /**
     * The arrow button toggles the description text and swaps the arrow icon to match; back goes
     * through onBackPressed.
     */
    @OnClick({R.id.iv_back, R.id.iv_tm_content_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_tm_content_btn:
                if (tvTmContent.getVisibility() == View.VISIBLE) {
                    ivTmContentBtn.setImageDrawable(getResources().getDrawable(R.mipmap.common_icon_arrow_down));
                    tvTmContent.setVisibility(View.GONE);
                } else {
                    ivTmContentBtn.setImageDrawable(getResources().getDrawable(R.mipmap.common_icon_arrow_up));
                    tvTmContent.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    /**
     * The current evaluation session; null means none. It is cleared in case 5, onError and
     * onCancel.
     */
    IOralEvalSDK _oe;


    /**
     * Starts one SDK session with this activity as callback, then prepares the output files. It
     * returns without starting when a session is already set or getCfg returns null.
     */
    private void startEvaluation() {
        if (_oe !=
                null)
            return;

        //request config
        OralEvalSDKFactory.StartConfig cfg = getCfg(contentText);
        if (cfg == null) {
            return;
        }
        //request start
        _oe = OralEvalSDKFactory.start(this, cfg, this);
        // 获取appkey
        try {
            // getAppKey is looked up by reflection on the runtime SDK class, and its last six
            // characters become the activity title. Any failure, including a key shorter than six
            // characters, is only logged.
            Class clazz = _oe.getClass();
            Method method = clazz.getMethod("getAppKey");
            String appkey = (String) method.invoke(_oe);
            setTitle(appkey.substring(appkey.length() - 6, appkey.length()));
        } catch (Exception e) {
            Log.e("appkey", "getting appkey", e);
        }

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Empty audio and opus files are created if missing; onAudioData and onOpusData open
            // them for writing.
            File file = new File(files, audioName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            File fopus = new File(files, opusName);
            if (!fopus.exists()) {
                try {
                    fopus.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Writes the question's first answer to a file named after the question text, e.g.
            // question "Q" gives Q.txt, replacing any earlier content.
            updateFile(mDatas.getSublist().get(0).getQuestionlist().get(position).getQuestion() + ".txt", mDatas.getSublist().get(0).getQuestionlist().get(position).getAnswer().get(0));
        } else {
            Toast.makeText(this, "没有SD卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the SDK config for the given grammar text. If test.wav exists in the folder, the
     * config is made with that file's path and VAD is left unset; otherwise VAD is on with both
     * before and after limits of muteTime * 1000 ms, e.g. an answer time of 20 gives 20000.
     * Returns null only when the test.wav constructor throws.
     */
    private OralEvalSDKFactory.StartConfig getCfg(String text) {
        OralEvalSDKFactory.StartConfig cfg = null;
        boolean isPreset = false;
        File tmp = new File(files, "test.wav");
        if (tmp.exists()) {
            try {
                cfg = new OralEvalSDKFactory.StartConfig(text,
                        tmp.getAbsolutePath());
                isPreset = true;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        if (!isPreset) {
            cfg = new OralEvalSDKFactory.StartConfig(text);
            cfg.setVadEnable(true);
            cfg.setVadAfterMs(muteTime * 1000);
            cfg.setVadBeforeMs(muteTime * 1000);
        }
        cfg.setBufferLog(true);
        cfg.setMp3Audio(true);
        // 设置服务类型
        cfg.setServiceType("A");
        // 没赋值时给一个默认的评测系数
        if (TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), "scorecoefficient", "").toString())) {
            cfg.setScoreAdjuest(Float.valueOf(1.5f));
        } else {
            cfg.setScoreAdjuest(Float
                    .valueOf(Float.parseFloat(SPUtils.getParam(getApplicationContext(), "scorecoefficient", "").toString())));
        }

        FileInputStream fin = null;
        try {
            // cfg.txt, if present, overrides values set above. Score adjust, service type, socket
            // timeout, the mp3 flag and async recognition are always replaced; uid, online_ip and
            // host_ip only when non-empty. A missing or unreadable file is logged, and the config
            // built so far is returned.
            fin = new FileInputStream(new File(files, "cfg.txt"));
            // available() sizes the buffer for a single read; the bytes are decoded with the
            // platform default charset.
            byte[] cfgByte = new byte[fin.available()];
            fin.read(cfgByte);
            String cfgData = new String(cfgByte);
            Log.e("data", "cfgData:" + cfgData);
            PersistCfg pcfg = JsonUtils.toBean(cfgData, PersistCfg.class);
            if (pcfg != null) {
                cfg.setScoreAdjuest(pcfg._scoreAdjuest);
                cfg.setServiceType(pcfg.serviceType);
                if (!TextUtils.isEmpty(pcfg.uid))
                    cfg.setUid(pcfg.uid);
                if (!TextUtils.isEmpty(pcfg.online_ip))
                    cfg.setOnline_ip(pcfg.online_ip);
                if (!TextUtils.isEmpty(pcfg.host_ip))
                    cfg.setHost_ip(pcfg.host_ip);
                cfg.setSocket_timeout(pcfg.socket_timeout);
                cfg.setMp3Audio(pcfg.mp3Audio);
                Log.e("data", "cfg:_scoreAdjuest:" + pcfg._scoreAdjuest);
                Log.e("data", "cfg:serviceType:" + pcfg.serviceType);
                Log.e("data", "cfg:mp3Audio:" + pcfg.mp3Audio);

                cfg.setAsyncRecognize(pcfg.setAsyncRecognize);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return cfg;
    }

    /**
     * Writes strings to name in the folder, replacing any earlier content because the stream is
     * opened without append. Any failure, including a null strings, is logged and ignored.
     */
    public void updateFile(String name, String strings) {
        File file = new File(files, name);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(strings.getBytes());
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
    public void onStart(IOralEvalSDK iOralEvalSDK, int volumeSample) {
        Log.e("onStart", "onStart");

    }

    /**
     * On the UI thread, clears the session, writes the SDK log to log.txt and closes both
     * recording streams. A second runnable toasts the offline error, and the activity then
     * finishes.
     */
    @Override
    public void onError(IOralEvalSDK iOralEvalSDK, final SDKError error, final IOralEvalSDK.OfflineSDKError offline) {
        Log.e("onError", "onError");
        // The log is read on the callback's own thread, before either runnable runs.
        final String sdkLog = iOralEvalSDK.getLog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _oe = null;
                // log
                updateFile("log.txt", sdkLog);
                Log.e("onError", String.valueOf(offline));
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
                ToastUtil.showToast(getApplicationContext(), String.valueOf(offline));
            }
        });
        finish();
    }

    /**
     * Keeps the audio URL and parsed result, and closes both streams so the next session's first
     * chunk opens fresh files. It saves result.txt and log.txt on the UI thread, then writes the
     * audio URL and the first result line's score into upData for the question at position as it
     * stands when this callback runs.
     */
    @Override
    public void onStop(IOralEvalSDK oe, String result, boolean isOnline, String audioURL, IOralEvalSDK.EndReason reason) {
        Log.e("onStop", "onStop(), offline=" + isOnline + ", stoptype:" + reason);

        Log.e("onStop", "result:" + result);
        Log.e("onStop", "url:" + audioURL);
        // log
        final String sdkLog = oe.getLog();
        MyVoiceurl = audioURL;
        // 解析数据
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
        final String finalResult = result;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateFile("result.txt", finalResult);
                updateFile("log.txt", sdkLog);

                File file = new File(files, audioName);
                // 考虑最小时长
                if (file.exists() && file.length() < 2000) {
                    ToastUtil.showToast(getApplicationContext(), "说话时间过短");
                }
            }
        });

        upData.getSublist().get(0).getQuestionlist().get(position).setStuanswer(MyVoiceurl);
        upData.getSublist().get(0).getQuestionlist().get(position).setStuscore(beanResult.getLines().get(0).getScore());
    }

    /**
     * Each chunk is appended to one stream; the first chunk of a session opens the audioName file
     * and so truncates it.
     */
    @Override
    public void onAudioData(IOralEvalSDK iOralEvalSDK, byte[] data, int offset, int length) {
        // save mp3
        Log.e("onAudioData", "onAudioData");
        try {
            if (audioFileOut == null) {
                audioFileOut = new FileOutputStream(new File(files, audioName));
            }
            audioFileOut.write(data, offset, length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same pattern as onAudioData, into the opusName file.
     */
    @Override
    public void onOpusData(IOralEvalSDK iOralEvalSDK, byte[] data, int offset, int length) {
        // save to files
        try {
            if (opusFileOut == null) {
                opusFileOut = new FileOutputStream(new File(files, opusName));
            }
            opusFileOut.write(data, offset, length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVolume(IOralEvalSDK iOralEvalSDK, final int volume) {
    }

    @Override
    public void onAsyncResult(IOralEvalSDK iOralEvalSDK, final String line) {
        Log.e("onAsyncResult", "onAsyncResult");
    }

    /**
     * Clears the session and closes both streams on the UI thread, as onError does, but writes no
     * log and keeps the activity open.
     */
    @Override
    public void onCancel() {
        Log.e("onCancel", "onCancel");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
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
     * Rounds half away from zero through BigDecimal: 2.5 gives 3, 2.4 gives 2, and -2.5 gives -3.
     * A result outside the int range makes parseInt throw NumberFormatException.
     */
    public static int getInt(double d) {
        int parseInt = 0;
        BigDecimal b = new BigDecimal(d);
        parseInt = Integer.parseInt(b.setScale(0, BigDecimal.ROUND_HALF_UP).toString());
        return parseInt;
    }

    /**
     * Grammar text for the current question, rebuilt by getText in case 5 and read by getCfg.
     */
    private String contentText;

    /**
     * Joins the question's accepted answers with "|" and wraps them in a JSGF grammar inside a
     * JSON string, so any one alternative can match. Answers "yes" and "yes it is" give the rule
     * (yes|yes it is); an empty list gives ().
     */
    private void getText() {
        contentText = "";
        // 拼接标准答案
        for (int j = 0; j < mDatas.getSublist().get(0).getQuestionlist().get(position).getAnswer().size(); j++) {
            // The last answer gets no separator after it.
            if (j + 1 == mDatas.getSublist().get(0).getQuestionlist().get(position).getAnswer().size()) {
                contentText = contentText + mDatas.getSublist().get(0).getQuestionlist().get(position).getAnswer().get(j);

            } else {
                contentText = contentText + mDatas.getSublist().get(0).getQuestionlist().get(position).getAnswer().get(j) + "|";

            }
        }
        // 以JSGF语法包装标准答案
        contentText = "{" + "\"Version\":\"1\"," + "\"DisplayText\":\"Jsgf Grammar Tool Generated\"," + "\"GrammarWeight\":\"{\\\"weight_struct\\\":[]}\"," + "\"Grammar\":\""
                + "#JSGF V1.0 utf-8 cn;\\n" + "grammar main;\\n" + "public <main> = \\\"<s>\\\"" + "("
                + contentText
                + ")" + "\\\"</s>\\\";\\n\"}";
    }

    /**
     * Formats a millisecond count as minutes and seconds in GMT, so no zone offset is added; 75000
     * gives "01:15". mm is the minute of the hour, so 3660000 gives "01:00".
     */
    private String getTime(long ms) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(ms);
    }

    /**
     * Frees the player, drops pending stage messages, and cancels any open session and the current
     * countdown, so the pending stage does not fire after the screen closes.
     */
    @Override
    protected void onDestroy() {
        if (mp.isPlaying()) {
            mp.reset();
        }
        mp.release();
        handler.removeCallbacksAndMessages(null);
        if (_oe != null) {
            _oe.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onStartOralEval() {

    }


}
