/*
 * Runs a timed listening-and-answering exercise: it loads a task by id, plays an introduction,
 * then walks each item through its description, reading time, two plays of an article, and for
 * each sub-question a prompt, a repeat, a start tone, a recorded answer and an end tone. Each
 * stage calls timeEnd, whose countdown posts its type code to the handler when it ends, so the
 * code passed to timeEnd decides which stage runs next. While recording, the oral evaluation SDK
 * runs with this activity as its callback; the callbacks write the audio to files and, once the
 * SDK stops, parse the score and upload it through upAnswer two seconds later. The handler and the
 * upload share the position counters, and a successful upload with positionUp of 9 or more opens a
 * result screen for homework or a report screen for a test.
 */
package com.gallaria.school.StModular.guangDong;

import android.content.Context;
import android.content.DialogInterface;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanInfoResult;
import com.gallaria.bean.BeanInformation;
import com.gallaria.bean.BeanResult;
import com.gallaria.bean.BeanTest;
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
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/**
 * Implements the SDK callback itself, so startEvaluation passes `this` both as the context and as
 * the listener.
 */
public class DoInfoAc extends BaseActivity implements IOralEvalSDK.ICallback {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_operation_title)
    TextView tvOperationTitle;
    @BindView(R.id.tv_operation_time)
    TextView tvOperationTime;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.ap_view)
    AnimatedPieView apView;
    @BindView(R.id.tv_stup0_title)
    TextView tvStup0Title;
    @BindView(R.id.tv_stup0_content)
    TextView tvStup0Content;
    @BindView(R.id.ll_stup0)
    LinearLayout llStup0;
    @BindView(R.id.tv_stup1_type)
    TextView tvStup1Type;
    @BindView(R.id.tv_stup1_content)
    TextView tvStup1Content;
    @BindView(R.id.ll_stup1)
    LinearLayout llStup1;
    @BindView(R.id.tv_stup2)
    TextView tvStup2;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    private int positionTm = 0;//题目序号
    private int positionQa = 0;//小题序号
    /**
     * Starts at -1 because case 7 increments it before each recording, so the first upload sends 0
     * and the tenth sends 9.
     */
    private int positionUp = -1;//提交序号
    /**
     * Copy of positionTm taken when a recording starts; the upload runs after onStop plus two
     * seconds, and by then case 8 may already have moved positionTm to the next item.
     */
    private int positionUpTm = 0;//提交题目序号
    /**
     * Reference answer for the current sub-question, filled by getText and handed to getCfg.
     */
    private String contentText;
    private String id;
    private String sid;
    private Homework hwData;
    private BeanInformation mDatas;
    private TmAdapter tmAdapter;
    /**
     * Holds only the latest countdown; each timeEnd call replaces it, and onDestroy cancels
     * whichever one is current.
     */
    CountDownTimer timer;
    private BeanTest testData;
    /**
     * Non-null while an evaluation session exists; startEvaluation starts one only when this is
     * null, and case 8, onError and onCancel set it back to null.
     */
    IOralEvalSDK _oe = null;
    /**
     * Set in onStop and sent by upAnswer with the same recording's scores.
     */
    private String MyVoiceurl;//我的语音
    private BeanResult beanResult;//评测结果
    private File files;
    /**
     * Answer length in seconds, set in case 7 before startEvaluation because getCfg turns it into
     * the VAD before/after windows.
     */
    private int readTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display on for the whole timed sequence, which runs without any touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_do_info);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.orange));
        // The recording, the opus output, result.txt and log.txt go to the tsok folder, as in the
        // read-along screens.
        files = new File(Environment.getExternalStorageDirectory() + "/tsok/");
        if (!files.exists()) {
            files.mkdirs();
        }
        // Two launch modes: homework takes id and sid from the first workid entry, while a test
        // takes the id of the data entry at index 1 and sid from a separate extra.
        if (getIntent().getSerializableExtra("testdata") == null) {
            hwData = (Homework) getIntent().getSerializableExtra("data");
            id = hwData.getWorkid().get(0).getId() + "";
            sid = hwData.getWorkid().get(0).getSid() + "";
        } else {
            Log.e("考试", "获取");
            testData = (BeanTest) getIntent().getSerializableExtra("testdata");
            id = testData.getData().get(1).getId();
            sid = getIntent().getStringExtra("sid");
        }
        // The rest of the exercise starts only if this request succeeds.
        loadDetail();
    }

    /**
     * GETs the task by id and parses it into mDatas; on failure it only shows a toast, so no stage
     * ever starts.
     */
    private void loadDetail() {
        Log.e("信息获取", Api.GetInfoReception(id));
        http.get().url(Api.GetInfoReception(id)
        ).tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {
                        Log.e("信息获取", jsonObject.toString());
                        mDatas = JsonUtils.toBean(jsonObject.toString(), BeanInformation.class);
                        stup0();
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * Intro stage before the first item: it shows the overall description, plays its audio, and
     * uses type 0 so the handler opens item positionTm (0) when the timer ends.
     */
    private void stup0() {
        llStup0.setVisibility(View.VISIBLE);
        llStup1.setVisibility(View.GONE);
        tvStup2.setVisibility(View.GONE);
        tvStup0Content.setText(mDatas.getDescription());
        playMp3(mDatas.getDesvoice());
        timeEnd(mDatas.getDestimelong(), 0);
        tvOperationTitle.setText("正在播放信息    ");
    }

    /**
     * Reuses the single player, so reset() is needed before every new source; an IOException is
     * only printed, and the stage timer still runs, so the sequence goes on without audio.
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
     * One player shared by every stage; onDestroy releases it.
     */
    final MediaPlayer mp = new MediaPlayer();

    /**
     * Starts a countdown of time+1 seconds that ticks each second; when it finishes it posts a
     * message whose what is type, which selects the next handler case. Types 8 and 2 (recording
     * and reading time) show remaining/total, for example time 30 with 25000 ms left gives
     * "00:25/00:30"; every other type shows elapsed time, (31000 − 25000) = 6000 ms gives "00:06".
     */
    private void timeEnd(int time, int type) {
        timer = new CountDownTimer((time + 1) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (type == 8 | type == 2) {
                    tvOperationTime.setText(getTime(millisUntilFinished) + "/" + getTime(time * 1000));
                } else {
                    tvOperationTime.setText(getTime((time + 1) * 1000 - millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                Message message = Message.obtain();
                message.what = type;
                handler.sendMessage(message);
            }
        }.start();
        // The pie has one green slice of value time and one zero-value transparent slice, starts
        // at the top (−90°), is not touchable, and animates over time seconds, one second shorter
        // than the countdown.
        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        config.startAngle(-90).addData(new SimplePieInfo(time, Color.parseColor("#329532"), ""))
                .addData(new SimplePieInfo(0, Color.parseColor("#00000000"), "")).strokeWidth(10).canTouch(false)
                .duration(time * 1000);
        apView.applyConfig(config);
        apView.start();
    }

    /**
     * State machine for each item: 0 description → 1 reading time → 2 article → 3 article again →
     * 4 sub-question → 5 sub-question again → 6 start tone → 7 record → 8 stop, then back to 4 for
     * the next sub-question or 0 for the next item. It is created on the main thread during
     * construction, so the countdown messages run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    llStup0.setVisibility(View.GONE);
                    llStup1.setVisibility(View.VISIBLE);
                    tvStup2.setVisibility(View.GONE);
                    // An item with exactly two questions is labelled as information gathering; any
                    // other count is labelled as answering questions.
                    if (mDatas.getData().get(positionTm).getQuestions().size() == 2) {
                        tvStup1Type.setText("信息获取");
                    } else {
                        tvStup1Type.setText("回答问题");
                    }
                    tvStup1Content.setText(mDatas.getData().get(positionTm).getDescription());
                    tvOperationTitle.setText("题目说明    ");
                    // A new adapter is built for each item, listing that item's questions while
                    // its description plays.
                    rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    tmAdapter = new TmAdapter(R.layout.item_info_tm, mDatas.getData().get(positionTm).getQuestions(), getApplicationContext());
                    rcvList.setAdapter(tmAdapter);
                    playMp3(mDatas.getData().get(positionTm).getDesvoice());
                    timeEnd(mDatas.getData().get(positionTm).getDestimelong(), 1);
                    //题目
                    break;
                // Silent reading stage; it passes type 2 so the clock shows time remaining out of
                // the total.
                case 1:
                    tvOperationTitle.setText("阅读时间    ");
                    //阅读时间
                    timeEnd(mDatas.getData().get(positionTm).getReadtimelong(), 2);
                    break;
                case 2:
                    tvOperationTitle.setText("正在播放信息    ");
                    playMp3(mDatas.getData().get(positionTm).getArticlevoice());
                    //文章
                    timeEnd(mDatas.getData().get(positionTm).getArttimelong(), 3);
                    break;
                // Plays the same article a second time before the sub-questions start.
                case 3:
                    tvOperationTitle.setText("再一遍播放信息    ");
                    playMp3(mDatas.getData().get(positionTm).getArticlevoice());
                    //再读一遍文章
                    timeEnd(mDatas.getData().get(positionTm).getArttimelong(), 4);
                    break;
                case 4:
                    llStup0.setVisibility(View.GONE);
                    llStup1.setVisibility(View.GONE);
                    tvStup2.setVisibility(View.VISIBLE);
                    tvStup2.setText(mDatas.getData().get(positionTm).getQuestions().get(positionQa).getQuestion());
                    // Only sub-questions 0–3 get a title here; a fifth one keeps whatever title
                    // was shown before.
                    if (positionQa == 0) {
                        tvOperationTitle.setText("第一小题播放    ");
                    } else if (positionQa == 1) {
                        tvOperationTitle.setText("第二小题播放    ");
                    } else if (positionQa == 2) {
                        tvOperationTitle.setText("第三小题播放    ");
                    } else if (positionQa == 3) {
                        tvOperationTitle.setText("第四小题播放    ");
                    }
                    playMp3(mDatas.getData().get(positionTm).getQuestions().get(positionQa).getQuevoice());
                    timeEnd(mDatas.getData().get(positionTm).getQuestions().get(positionQa).getQvtimelong(), 5);
                    //准备小问题
                    break;
                case 5:
                    if (positionQa == 0) {
                        tvOperationTitle.setText("第一小题再次播放    ");
                    } else if (positionQa == 1) {
                        tvOperationTitle.setText("第二小题再次播放    ");
                    } else if (positionQa == 2) {
                        tvOperationTitle.setText("第三小题再次播放    ");
                    } else if (positionQa == 3) {
                        tvOperationTitle.setText("第四小题再次播放    ");
                    }
                    playMp3(mDatas.getData().get(positionTm).getQuestions().get(positionQa).getQuevoice());
                    timeEnd(mDatas.getData().get(positionTm).getQuestions().get(positionQa).getQvtimelong(), 6);
                    //重复小问题
                    break;
                case 6:
                    tvOperationTitle.setText("提示音    ");
                    playMp3(mDatas.getData().get(positionTm).getTipstartvoice());
                    timeEnd(mDatas.getData().get(positionTm).getTipstarttimelong(), 7);
                    //提示音1
                    break;
                // The order matters: positionUp and positionUpTm are fixed for the coming upload,
                // and readTime and contentText must be set before startEvaluation builds the
                // config from them.
                case 7:
                    positionUp++;
                    positionUpTm = positionTm;
                    readTime = mDatas.getData().get(positionTm).getAnswertimelong();
                    getText();
                    startEvaluation();
                    tvOperationTitle.setText("开始录音    ");
                    // Recording lasts the item's answer time; type 8 shows remaining/total and
                    // ends the recording in case 8.
                    timeEnd(mDatas.getData().get(positionTm).getAnswertimelong(), 8);
                    //开始录音
                    break;
                case 8:
                    Log.e("info参数:", "positionTm：" + positionTm + "    positionQa:" + positionQa);
                    // stop() leads to onStop, which triggers the upload; clearing the field lets
                    // the next recording start a new session.
                    if (_oe != null) {
                        _oe.stop();
                        _oe = null;
                    }
                    tvOperationTitle.setText("停止录音    ");
                    playMp3(mDatas.getData().get(positionTm).getTipendvoice());
                    //停止录音
                    positionQa++;
                    if (positionQa == mDatas.getData().get(positionTm).getQuestions().size()) {
                        positionTm++;
                        positionQa = 0;
                        // After the item at index 3, no further timer is started; only the last
                        // upload is still pending, and it leads to the next screen.
                        if (positionTm > 3) {
                            Log.e("参数：", "结束");
                        } else {
                            timeEnd(mDatas.getData().get(positionTm).getTipendtimelong(), 0);
                        }
                    } else {
                        timeEnd(mDatas.getData().get(positionTm).getTipendtimelong(), 4);
                    }
                    //提示音2
                    break;
            }
        }
    };

    /**
     * Builds "pronunciation,integrity,fluency,,score" from the first result line, each rounded
     * half-up by getInt; for example 78.5, 90.2, 66.4 and 80.0 give "79,90,66,,80", with an empty
     * fourth field.
     */
    private void upAnswer() {
        String numReadScores = getInt(Double.valueOf(beanResult.getLines().get(0).getPronunciation())) + "," +
                +getInt(Double.valueOf(beanResult.getLines().get(0).getIntegrity())) + "," +
                +getInt(Double.valueOf(beanResult.getLines().get(0).getFluency())) + "," + "," +
                +getInt(Double.valueOf(beanResult.getLines().get(0).getScore()));
        // Sends the user id from preferences, roomid, sid, a fixed type "3", hid, the task id, the
        // recording's index, an empty field, the voice URL, the scores and the id of the item the
        // recording belonged to.
        Map mapAnswer = Api.SaveExamResult(SPUtils.getParam(getApplicationContext(), "userid", "").toString(),
                getIntent().getStringExtra("roomid"), sid,
                "3",
                getIntent().getStringExtra("hid"), id, positionUp + "", "", MyVoiceurl,
                numReadScores,
                mDatas.getData().get(positionUpTm).getId()
        );
        http.post().url(Api.url1 + "/stuhw/SaveExamResult/?").tag(this)
                .params(mapAnswer)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {
                        Log.e("参数:", jsonObject.toString());
                        BeanInfoResult data = JsonUtils.toBean(jsonObject.toString(), BeanInfoResult.class);
                        // Uses `&`, so both operands are evaluated; it navigates only on a
                        // successful result for recording index 9 or later, and any other success
                        // does nothing more.
                        if (data.isResult() & positionUp >= 9) {
                            // Homework mode plays a circular reveal from the play icon, then opens
                            // the result screen with the server result; test mode opens the report
                            // at position 0 and passes the launch extras on.
                            if (getIntent().getSerializableExtra("testdata") == null) {
                                CircularAnim.fullActivity(DoInfoAc.this, ivPlay)
                                        .colorOrImageRes(R.color.orange)
                                        .go(new CircularAnim.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                Intent intent = new Intent(DoInfoAc.this, DoInfoResultAc.class);
                                                intent.putExtra("data", data);
                                                intent.putExtra("positions", getIntent().getIntExtra("positions", 0));
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                            } else {
                                Log.e("考试", "获取结束");
                                Intent intent = new Intent(DoInfoAc.this, DoReportAc.class);
                                intent.putExtra("testdata", testData);
                                intent.putExtra("position", 0);
                                intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                intent.putExtra("sid", getIntent().getStringExtra("sid"));
                                intent.putExtra("positions", getIntent().getIntExtra("positions", 0));
                                startActivity(intent);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * Reads the current sub-question's check answer as the reference text; case 7 calls this
     * before startEvaluation.
     */
    private void getText() {
        contentText = mDatas.getData().get(positionTm).getQuestions().get(positionQa).getCheckanswer();
    }

    /**
     * Name of the raw recording file in the tsok folder; it is also written as the content of
     * testPcm.txt.
     */
    private String audioName = "testPcm";

    /**
     * Does nothing while a session already exists. A null config (only when test.wav exists and
     * its StartConfig throws) also leaves no session. The app key is read by reflection, and its
     * last six characters become the title; any failure there, including a key shorter than six
     * characters, is only logged.
     */
    private void startEvaluation() {
        OralEvalSDKFactory.StartConfig cfg;
        if (_oe == null) {
            cfg = getCfg(contentText);
            if (cfg == null) {
                return;
            }

            _oe = OralEvalSDKFactory.start(this, cfg, this);
            try {
                String appkey = (String) _oe.getClass().getMethod("getAppKey").invoke(_oe);
                setTitle(appkey.substring(appkey.length() - 6, appkey.length()));
            } catch (Exception e) {
                Log.e("appkey", "getting appkey", e);
            }

            // The SDK session has already started here; without mounted storage only a toast
            // appears, and the audio callbacks still try to open their files.
            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                File audioFile = new File(files, audioName);

                if (!audioFile.exists()) {
                    try {
                        audioFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                File audioOpus = new File(files, opusName);
                if (!audioOpus.exists()) {
                    try {
                        audioOpus.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                updateFile(audioName + ".txt", audioName);
            } else {
                Toast.makeText(DoInfoAc.this, "没有SD卡", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }


    /**
     * Creates the file if needed and overwrites its whole content with str in the default charset;
     * errors are only printed. It is used for testPcm.txt, result.txt and log.txt.
     */
    public void updateFile(String fileName, String str) {
        File file = new File(files, fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(str.getBytes());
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

    /**
     * If tsok/test.wav exists, that file is evaluated instead of the microphone; otherwise the
     * microphone is used with VAD, and both VAD windows equal the answer time, for example
     * readTime 20 gives 20000 ms. Common defaults follow, and then cfg.txt, when present and
     * parseable, overrides them.
     */
    private OralEvalSDKFactory.StartConfig getCfg(String text) {
        OralEvalSDKFactory.StartConfig cfg;
        File audioFile = new File(files, "test.wav");
        if (audioFile.exists()) {
            try {
                cfg = new OralEvalSDKFactory.StartConfig(text, audioFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            cfg = new OralEvalSDKFactory.StartConfig(text);
            cfg.setVadEnable(true);
            cfg.setVadAfterMs(readTime * 1000);
            cfg.setVadBeforeMs(readTime * 1000);
        }
        cfg.setBufferLog(true);
        cfg.setMp3Audio(true);
        cfg.setServiceType("A");
        // An empty "scorecoefficient" preference falls back to a score adjustment of 1.5;
        // otherwise the stored value is parsed as a float.
        if (TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), "scorecoefficient", "").toString())) {
            cfg.setScoreAdjuest(1.5f);
        } else {
            cfg.setScoreAdjuest(Float.parseFloat(SPUtils.getParam(getApplicationContext(), "scorecoefficient", "").toString()));
        }
        FileInputStream ins = null;
        try {
            // When cfg.txt is missing, the exception is caught and the config keeps the defaults
            // set above.
            ins = new FileInputStream(new File(files, "cfg.txt"));
            int length = ins.available();

            // Reads the whole file into one buffer sized by available() and decodes it with the
            // default charset.
            byte[] buf = new byte[length];
            ins.read(buf);
            String cfgData = new String(buf);
            Log.e("data", "cfgData:" + cfgData);
            PersistCfg cfgP = JsonUtils.toBean(cfgData, PersistCfg.class);
            if (cfgP != null) {
                cfg.setScoreAdjuest(cfgP._scoreAdjuest);
                cfg.setServiceType(cfgP.serviceType);
                // uid and the two IPs override the defaults only when non-empty, while score
                // adjustment, service type, socket timeout, mp3 and async recognition are always
                // taken from the file.
                if (!TextUtils.isEmpty(cfgP.uid)) {
                    cfg.setUid(cfgP.uid);
                }
                if (!TextUtils.isEmpty(cfgP.online_ip)) {
                    cfg.setOnline_ip(cfgP.online_ip);
                }
                if (!TextUtils.isEmpty(cfgP.host_ip)) {
                    cfg.setHost_ip(cfgP.host_ip);
                }
                cfg.setSocket_timeout(cfgP.socket_timeout);
                cfg.setMp3Audio(cfgP.mp3Audio);
                Log.e("data", "cfg:_scoreAdjuest:" + cfgP._scoreAdjuest);
                Log.e("data", "cfg:serviceType:" + cfgP.serviceType);
                Log.e("data", "cfg:mp3Audio:" + cfgP.mp3Audio);
                cfg.setAsyncRecognize(cfgP.setAsyncRecognize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return cfg;
    }

    /**
     * Volume levels are ignored.
     */
    @Override
    public void onVolume(IOralEvalSDK sdk, int value) {
    }

    @Override
    public void onStart(IOralEvalSDK sdk, int status) {
        Log.e("StartOralEval", "StartOralEval");
    }

    /**
     * Cleanup runs on the UI thread: it clears the session, saves the SDK log to log.txt and
     * closes both audio files. The SDK log is also shown as a toast, and the activity finishes
     * right away, so any SDK error ends the exercise; onDestroy then cancels pending stages.
     */
    @Override
    public void onError(IOralEvalSDK sdk, SDKError error, IOralEvalSDK.OfflineSDKError offlineError) {
        Log.e("onError", "onError");
        final String sdkLog = sdk.getLog();
        DoInfoAc.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                _oe = null;
                updateFile("log.txt", sdkLog);

                Log.e("onError", String.valueOf(offlineError));
                //保证音频录音文件的正常关闭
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
        DoInfoAc.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ToastUtil.showToast(getApplication(), sdkLog);

            }
        });
        finish();
    }

    /**
     * Keeps the audio URL and the parsed result for upAnswer, and closes both audio streams on the
     * callback thread so the next recording reopens them and truncates the files.
     */
    @Override
    public void onStop(IOralEvalSDK sdk, String result, boolean offline, String audioUrl, IOralEvalSDK.EndReason endReason) {
        Log.e("onStop", "onStop(), offline=" + offline +
                ", stoptype:" + endReason);
        Log.e("onStop", "result:" + result);
        Log.e("onStop", "url:" + audioUrl);
        final String sdkLog = sdk.getLog();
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

        DoInfoAc.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                updateFile("result.txt", result);
                updateFile("log.txt", sdkLog);
                File audioFile = new File(files, audioName);
                // Under 2000 bytes of raw audio only produces a warning; the upload below still
                // happens.
                if (audioFile.exists() && audioFile.length() < 2000) {
                    ToastUtil.showToast(getApplicationContext(), "说话时间过短");
                }
            }
        });
        DoInfoAc.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Created inside runOnUiThread, so the delayed upload runs on the main thread two
                // seconds after the stop.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Leaving the screen meanwhile breaks off the answering.
                        if (!isDestroyed()) {
                            upAnswer();
                        }
                    }
                }, 2000);

            }
        });



    }

    /**
     * Opened lazily on the first audio chunk; onStop, onError and onCancel close it and set it to
     * null, so each recording starts a fresh file.
     */
    private FileOutputStream audioFileOut;

    /**
     * Appends bytes arg1[arg2 .. arg2+arg3) to the raw recording; write errors are only printed
     * and the recording continues.
     */
    @Override
    public void onAudioData(IOralEvalSDK sdk, byte[] arg1, int arg2, int arg3) {
        Log.e("onAudioData", "onAudioData");
        try {
            if (audioFileOut == null) {
                audioFileOut = new FileOutputStream(new File(files, audioName));
            }
            audioFileOut.write(arg1, arg2, arg3);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    final private String opusName = "testOpus";
    private FileOutputStream opusFileOut;

    /**
     * Same lazy open and append as onAudioData, for the opus-encoded stream.
     */
    @Override
    public void onOpusData(IOralEvalSDK sdk, byte[] arg1, int arg2, int arg3) {
        try {
            if (opusFileOut == null) {
                opusFileOut = new FileOutputStream(new File(files, opusName));
            }
            opusFileOut.write(arg1, arg2, arg3);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Results from asynchronous recognition are only logged; scores come from onStop.
     */
    @Override
    public void onAsyncResult(IOralEvalSDK sdk, String result) {
        Log.e("onAsyncResult", "onAsyncResult");
    }

    /**
     * Same cleanup as onError, but without writing the log or finishing, so the exercise stays
     * open.
     */
    @Override
    public void onCancel() {
        Log.e("onCancel", "onCancel");
        DoInfoAc.this.runOnUiThread(new Runnable() {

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

    @Override
    public void onStartOralEval() {
        Log.e("StartOralEval", "StartOralEval");
    }

    static final boolean USE_OFFLINE_SDK_IF_FAIL_TO_SERVER = false;


    /**
     * The toolbar back icon asks for confirmation just like the hardware back key.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        BackDialog();
    }

    /**
     * Formats milliseconds as mm:ss in GMT so no zone offset is added, for example 95000 gives
     * "01:35"; minutes wrap after 59.
     */
    private String getTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(time);
    }

    /**
     * Rounds half-up to a whole number, for example 66.5 → 67 and 66.49 → 66, and parses the
     * scale-0 text back to an int.
     */
    public static int getInt(double data) {
        BigDecimal bd = new BigDecimal(data);
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        return Integer.parseInt(bd.toString());
    }

    /**
     * Removing pending messages keeps a finished countdown from starting a stage after
     * destruction; the SDK session is cancelled, the player released and the current timer
     * stopped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (_oe != null) {
            _oe.cancel();
        }
        if (mp != null) {
            mp.release();
        }
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * Lists the current item's sub-questions, showing only each question's text.
     */
    public class TmAdapter extends BaseQuickAdapter<BeanInformation.Data.Questions, BaseViewHolder> {
        private Context context;

        public TmAdapter(int layoutResId, List<BeanInformation.Data.Questions> datas, Context context) {
            super(layoutResId, datas);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanInformation.Data.Questions item) {
            helper.setText(R.id.tv_info_tm, item.getQuestion());
        }
    }

    /**
     * Consumes the back key and shows the confirmation instead of leaving directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BackDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog can't be dismissed by tapping outside it; confirming finishes the activity, while
     * cancelling leaves every timer and recording running.
     */
    private void BackDialog() {
        new AlertDialog.Builder(DoInfoAc.this)
                .setTitle("温馨提示")
                .setMessage("是否中断作答？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false)
                .show();
    }
}
