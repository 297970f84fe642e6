/*
 * Runs one timed read-aloud oral test item. It loads the item either from a server request or from
 * exam data handed in by the previous screen, steps through fixed timed phases, records and scores
 * the reading with the oral evaluation SDK, uploads the marks and opens the next screen. Each
 * phase starts a CountDownTimer and pie animation in timeEnd, and when that timer finishes it
 * posts its type to the handler, which runs the next phase, so phases 0 to 6 run in order. Phase 4
 * opens an evaluation session configured by getCfg. The SDK callbacks stream audio to files in the
 * tsok folder and deliver the result in onStop, which shares beanResult, MyVoiceurl, stressScore
 * and uploadPending with phase 6, where upAnswer posts the marks.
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

public class DoReadingAc extends BaseActivity implements IOralEvalSDK.ICallback {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tm_content)
    TextView tvTmContent;
    @BindView(R.id.iv_tm_content_btn)
    ImageView ivTmContentBtn;
    @BindView(R.id.tv_tm)
    TextView tvTm;
    @BindView(R.id.ap_view)
    AnimatedPieView apView;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_operation_time)
    TextView tvOperationTime;
    @BindView(R.id.tv_operation_title)
    TextView tvOperationTitle;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    /**
     * Item as shown and timed: description, article, voice URLs and phase lengths in seconds; set
     * either from the server response or from the third entry of the exam data.
     */
    private BeanJiangsu mDatas;
    private int position = 0;
    private boolean hindTitle = true;
    /**
     * Seconds of silence the VAD allows before and after speech; set to the expected recording
     * length just before each session starts.
     */
    private int muteTime;
    IOralEvalSDK oralEvalSdk;
    static final boolean USE_OFFLINE_SDK_IF_FAIL_TO_SERVER = false;
    /**
     * File names inside the tsok folder for the raw recording and the opus stream written by
     * onAudioData and onOpusData.
     */
    private String audioName = "testPcm";
    private File files;
    private final String opusName = "testOpus";
    /**
     * Open while a session streams audio; created on the first chunk and closed and set to null by
     * onStop, onError or onCancel, so the next session starts a new file.
     */
    private FileOutputStream audioFileOut;
    private FileOutputStream opusFileOut;
    private String MyVoiceurl;
    /**
     * Average subword score of the non-silence words times ten, rounded; sent as the fourth of the
     * five marks.
     */
    private int stressScore;
    /**
     * Same item in the upload shape; upAnswer writes the student's marks into its first question
     * and posts it as JSON.
     */
    private BeanJiangsuAs upData;
    /**
     * Parsed SDK result, filled by onStop; null until a session has stopped, which is how phase 6
     * tells whether the score is ready.
     */
    private BeanResult beanResult;
    /**
     * Set by phase 6 when the score is not there yet so that onStop sends message 6 again; cleared
     * when it does and in onDestroy.
     */
    private boolean uploadPending;
    private Homework hwData;
    private String id, sid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_st_simulation_detail);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.orange));
        // The recording, the opus output, result.txt and log.txt go to the tsok folder, as in the
        // read-along screens.
        files = new File(Environment.getExternalStorageDirectory() + "/tsok/");
        if (!files.exists()) {
            files.mkdirs();
        }
        // Without "testdata" the screen runs as homework and fetches the item by the first
        // workid's id; with it, the item is entry index 2 of the exam passed in and no request is
        // made.
        if (getIntent().getSerializableExtra("testdata") == null) {
            hwData = (Homework) getIntent().getSerializableExtra("data");
            position = getIntent().getIntExtra("position", 0);
            id = hwData.getWorkid().get(0).getId() + "";
            sid = hwData.getWorkid().get(0).getSid() + "";
            loadDetail();
        } else {
            mDatas = ((BeanJiangsuExam) getIntent().getSerializableExtra("testdata")).getData().get(2);
            // The exam entry is turned into the upload shape by serializing it to JSON and parsing
            // that as BeanJiangsuAs.
            upData = JsonUtils.toBean(JsonUtils.toJson(((BeanJiangsuExam) getIntent().getSerializableExtra("testdata")).getData().get(2)), BeanJiangsuAs.class);
            setView();
        }
    }

    private void loadDetail() {
        Log.e("朗读短文url", Api.GetJSSubject(id, "7"));
        http.get()
                .url(Api.GetJSSubject(id, "7"))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("朗读短文", response.toString());
                        // The same response is parsed twice, once for display and timing and once
                        // in the shape upAnswer posts back; the phase sequence starts only when
                        // the server reports success.
                        mDatas = JsonUtils.toBean(response.toString(), BeanJiangsu.class);
                        upData = JsonUtils.toBean(response.toString(), BeanJiangsuAs.class);
                        Log.e("updata", JsonUtils.toJson(upData));
                        if (mDatas.isResult()) {
                            setView();
                        } else
                            ToastUtil.showToast(getApplicationContext(), mDatas.getMsg());
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * Runs the phase named by each finished timer's message; every phase except 6 starts the next
     * timer, so the sequence advances one step per timer. Created on the main thread, it handles
     * messages on the UI thread, where the views and the player are used.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Runs after the five-second get-ready countdown: shows the article and plays the
                // description audio for destime seconds.
                case 0:
                    tvOperationTitle.setText("放音:");
                    tvTm.setText(mDatas.getSublist().get(0).getArticle());

                    playMp3(mDatas.getDesvoice());
                    timeEnd(mDatas.getDestime(), 1);
                    break;
                case 1:
                    tvOperationTitle.setText("等待中:");
                    // Preparation time before reading, counted down on screen.
                    timeEnd(mDatas.getSublist().get(0).getPreparation(), 2);
                    break;
                case 2:
                    tvOperationTitle.setText("提示音:");
                    playMp3(mDatas.getTipvoice());
                    timeEnd(mDatas.getTiptime(), 3);
                    break;
                case 3:
                    tvOperationTitle.setText("开始提示音:");
                    playMp3(mDatas.getStarttipvoice());
                    // Timers run duration plus one second, so this phase lasts starttiptime plus
                    // two seconds; a 2-second tip holds for 4 seconds before recording.
                    timeEnd(mDatas.getStarttiptime() + 1, 4);
                    break;
                case 4:
                    tvOperationTitle.setText("正在录音:");
                    // Clearing the reference makes startEvaluation build a fresh config and
                    // session; recording lasts expected seconds plus the timer's extra second, and
                    // the VAD gets the same span of silence.
                    oralEvalSdk = null;
                    muteTime = mDatas.getExpected();
                    startEvaluation();
                    timeEnd(mDatas.getExpected(), 5);
                    break;
                case 5:
                    // Stopping the session leads to onStop, which fills beanResult, MyVoiceurl and
                    // stressScore. Step 6 reads all three; if onStop comes after the end tip,
                    // step 6 waits for it.
                    oralEvalSdk.stop();
                    tvOperationTitle.setText("停止录音:");
                    playMp3(mDatas.getEndtipvoice());
                    timeEnd(mDatas.getEndtiptime() + 1, 6);
                    break;
                case 6:
                    Log.e("完了", "end");
                    if (beanResult == null) {
                        // The score has not arrived yet; onStop runs this step again once it does.
                        uploadPending = true;
                        break;
                    }
                    // Homework mode uploads with htype 8 and an empty typeid; exam mode uses
                    // typeid "2" and the htype handed in by the previous screen.
                    if (getIntent().getSerializableExtra("testdata") == null)
                        upAnswer(1, "", 8);
                    else
                        upAnswer(1, "2", getIntent().getIntExtra("htype", 0));
                    break;
            }
        }
    };

    /**
     * Shows the item description and a fixed notice about microphone position, then starts the
     * five-second get-ready countdown that leads to phase 0.
     */
    private void setView() {
        tvTmContent.setText(mDatas.getDescription());
        tvTm.setText("    下面进入口语测试部分，请注意保持好麦克风位置。");

        tvOperationTitle.setText("请准备:");
        timeEnd(5, 0);
    }

    /**
     * Builds the mark string and posts the whole item back; it reads beanResult, so it runs only
     * from phase 6 once onStop has parsed a result.
     */
    private void upAnswer(int type, String typeid, int htype) {
        // Five comma-joined integers: pronunciation, integrity, fluency, stress and total, the
        // decimals rounded half up by getInt; 84.5, 90, 77.2, 40 and 82.6 give "85,90,77,40,83".
        String mark = getInt(Double.valueOf(beanResult.getLines().get(0).getPronunciation())) + "," +
                getInt(Double.valueOf(beanResult.getLines().get(0).getIntegrity())) + "," +
                getInt(Double.valueOf(beanResult.getLines().get(0).getFluency())) + "," +
                stressScore + "," + getInt(Double.valueOf(beanResult.getLines().get(0).getScore()));

        String data = JsonUtils.toJson(beanResult);
        // Only the first question of the first sublist gets the answer: the marks, the full result
        // JSON as remark and the SDK's audio URL as the answer.
        upData.getSublist().get(0).getQuestionlist().get(0).setStuscore(mark);
        upData.getSublist().get(0).getQuestionlist().get(0).setRemark(data);
        upData.getSublist().get(0).getQuestionlist().get(0).setStuanswer(MyVoiceurl);
        Log.e("updata", JsonUtils.toJson(upData));
        // The user id comes from shared preferences and roomid and hid from the starting intent;
        // htype and type are sent as strings.
        Map<String, String> map = Api.SaveNewExamResult(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("roomid"), getIntent().getStringExtra("hid"), htype + "", type + "", JsonUtils.toJson(upData), typeid);
        http.post()
                .url(Api.url1 + "/stuhw/SaveNewExamResult?")
                .params(map)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("提交并获取答案", response.toString());
                        BeanJiangsu data = JsonUtils.toBean(response.toString(), BeanJiangsu.class);
                        // On a successful save an orange reveal covers the screen, then the next
                        // screen opens and this one finishes; a failed save only shows the server
                        // message and the user stays here.
                        if (data.isResult()) {
                            CircularAnim.fullActivity(DoReadingAc.this, llParent)
                                    .colorOrImageRes(R.color.orange)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            if (getIntent().getSerializableExtra("testdata") == null) {
                                                // Homework mode continues to the result check screen
                                                // for type 8.
                                                Intent it = new Intent(getApplicationContext(), CheckJiangsuAc.class);
                                                it.putExtra("type", "8");
                                                it.putExtra("positions", getIntent().getIntExtra("positions", 0));
                                                it.putExtra("hid", getIntent().getStringExtra("hid"));
                                                it.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                it.putExtra("userid", SPUtils.getParam(getApplicationContext(), "userid", "").toString());
                                                startActivity(it);
                                                finish();
                                            } else {
                                                // Exam mode carries the same exam data on to the
                                                // next item's screen.
                                                Intent it = new Intent(DoReadingAc.this, DoSceneAc.class);
                                                it.putExtra("testdata", getIntent().getSerializableExtra("testdata"));
                                                it.putExtra("hid", getIntent().getStringExtra("hid"));
                                                it.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                it.putExtra("htype", getIntent().getIntExtra("htype", 0));
                                                startActivity(it);
                                                finish();
                                            }

                                        }
                                    });
                        } else
                            ToastUtil.showToast(getApplicationContext(), data.getMsg());
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * One player shared by all phases; playMp3 resets it before each new source and onDestroy
     * releases it.
     */
    final MediaPlayer mp = new MediaPlayer();

    /**
     * prepare() is synchronous, so the sound loads on the UI thread before the phase's timer
     * starts; an IOException is only logged and the phase still runs its timer without sound.
     */
    private void playMp3(String path) {
        mp.reset();
        try {
            mp.setDataSource(path);
            mp.prepare();
            mp.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Latest phase timer; a new one starts only after the previous one finished, so cancelling
     * this one in onDestroy stops the sequence.
     */
    CountDownTimer timer;

    /**
     * Starts one phase's timer and matching pie animation; when the timer finishes it posts type
     * to the handler, which runs that phase next.
     */
    private void timeEnd(final int duration, final int type) {
        // The timer runs one second longer than duration and ticks once a second; duration 5 lasts
        // 6 seconds.
        timer = new CountDownTimer((duration + 1) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Get-ready, preparation and recording (types 0, 2 and 5) show time left over the
                // total, such as "00:04/00:05"; the others show elapsed time, so 6000 minus 4000
                // ms left gives "00:02".
                boolean flag = type == 0 | type == 2 | type == 5;
                if (flag) {
                    tvOperationTime.setText(getTime(millisUntilFinished) + "/" + getTime(duration * 1000));
                } else {
                    tvOperationTime.setText(getTime((duration + 1) * 1000 - millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                Message message = Message.obtain();
                message.what = type;
                handler.sendMessage(message);
            }
        }.start();

        // One green slice of size duration plus an empty transparent slice, drawn from the top
        // (-90 degrees) over duration seconds as a clock for the phase.
        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        config.startAngle(-90)// 起始角度
                .addData(new SimplePieInfo(duration, Color.parseColor("#42C642"), ""))// 添加数据
                .addData(new SimplePieInfo(0, Color.parseColor("#00000000"), ""))// 添加数据
                .strokeWidth(10)// 画笔宽度
                .canTouch(false)
                .splitAngle(2)// 饼图之间的间隔角度
                .duration(duration * 1000);// 动画时长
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
                // hindTitle true means the description is visible, its starting state; each tap
                // flips the visibility and the arrow icon.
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
     * Starts one evaluation session per recording phase; does nothing while a session reference is
     * held, and starts none if getCfg returns null.
     */
    private void startEvaluation() {
        if (null == oralEvalSdk) {
            OralEvalSDKFactory.StartConfig cfg = getCfg(mDatas.getSublist().get(0).getCheckcontent());
            if (null == cfg) {
                return;
            }

            oralEvalSdk = OralEvalSDKFactory.start(this, cfg, this);
            try {
                // The app key is read by reflection and its last six characters shown as the
                // title; any failure here, such as no such method or a key under six characters,
                // is only logged.
                Method method = oralEvalSdk.getClass().getMethod("getAppKey");
                String appKey = (String) method.invoke(oralEvalSdk);
                setTitle(appKey.substring(appKey.length() - 6, appKey.length()));
            } catch (Exception e) {
                Log.e("appkey", "getting appkey", e);
            }
            // The audio and opus files are made ahead of time and the text under evaluation is
            // saved as typename plus ".txt"; without mounted external storage only a toast appears
            // and the started session goes on.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {

                // 创建文件
                File audioFile = new File(files, audioName);
                if (!audioFile.exists()) {
                    try {
                        audioFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                File opusFile = new File(files, opusName);
                if (!opusFile.exists()) {
                    try {
                        opusFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // 输入测评内容
                updateFile(mDatas.getTypename() + ".txt", mDatas.getSublist().get(0).getCheckcontent());
            } else {
                Toast.makeText(this, "没有SD卡", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds the session config for the text to evaluate; later steps override earlier ones, so
     * cfg.txt wins over the stored coefficient, which wins over the defaults.
     */
    private OralEvalSDKFactory.StartConfig getCfg(String contentToSend) {

        OralEvalSDKFactory.StartConfig cfg = null;

        File file = new File(files, "test.wav");

        // When tsok/test.wav exists its path goes into the config and the VAD settings are left
        // out; an IOException there makes this method return null.
        if (file.exists()) {
            try {
                cfg = new OralEvalSDKFactory.StartConfig(contentToSend, file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // 在muteTime秒内没有人声时VAD停止
            cfg = new OralEvalSDKFactory.StartConfig(contentToSend);
            cfg.setVadEnable(true);
            // Both VAD windows use muteTime in milliseconds, so 30 expected seconds give 30000 ms.
            cfg.setVadAfterMs(muteTime * 1000);
            cfg.setVadBeforeMs(muteTime * 1000);
        }

        cfg.setBufferLog(true);
        cfg.setMp3Audio(true);
        cfg.setServiceType("G");


        // The score adjustment is the saved scorecoefficient when one is stored and 1.5 otherwise.
        if (TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), "scorecoefficient", "").toString()))
            cfg.setScoreAdjuest(1.5f);
        else
            cfg.setScoreAdjuest(Float.parseFloat(SPUtils.getParam(getApplicationContext(), "scorecoefficient", "").toString()));

        // Cfg from file cfg.txt
        FileInputStream fis = null;
        // Optional overrides from tsok/cfg.txt, read whole and parsed as JSON; if the file is
        // absent or any step throws, the exception is logged and the settings made so far stand.
        try {
            fis = new FileInputStream(new File(files, "cfg.txt"));

            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            String cfgData = new String(buffer);

            Log.e("data", "cfgData:" + cfgData);

            PersistCfg fileCfg = JsonUtils.toBean(cfgData, PersistCfg.class);
            // Score adjustment, service type, socket timeout, mp3 flag and async recognition are
            // always taken from the file, while uid and the two IPs replace the config only when
            // non-empty.
            if (fileCfg != null) {
                cfg.setScoreAdjuest(fileCfg._scoreAdjuest);
                cfg.setServiceType(fileCfg.serviceType);
                if (!TextUtils.isEmpty(fileCfg.uid)) {
                    cfg.setUid(fileCfg.uid);
                }
                if (!TextUtils.isEmpty(fileCfg.online_ip)) {
                    cfg.setOnline_ip(fileCfg.online_ip);
                }
                if (!TextUtils.isEmpty(fileCfg.host_ip)) {
                    cfg.setHost_ip(fileCfg.host_ip);
                }
                cfg.setSocket_timeout(fileCfg.socket_timeout);
                cfg.setMp3Audio(fileCfg.mp3Audio);

                Log.e("data", "cfg:_scoreAdjuest:" + fileCfg._scoreAdjuest);
                Log.e("data", "cfg:serviceType:" + fileCfg.serviceType);
                Log.e("data", "cfg:mp3Audio:" + fileCfg.mp3Audio);

                cfg.setAsyncRecognize(fileCfg.setAsyncRecognize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return cfg;
    }

    /**
     * Writes str to a file in the tsok folder, replacing any earlier content; a failure is only
     * logged, and a null str leaves the file empty because it is already opened for writing.
     */
    public void updateFile(String fileName, String str) {
        File file = new File(files, fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // getBytes() uses the platform default charset.
            fos.write(str.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onStart(IOralEvalSDK oralevalsdk, int i) {
        Log.e("onStart", "onStart");

    }

    /**
     * The session failed: its log goes to log.txt, open audio streams are closed, the error is
     * shown and the screen finishes, so onDestroy stops the phase sequence.
     */
    @Override
    public void onError(IOralEvalSDK oralevalsdk, SDKError sdkerror, final IOralEvalSDK.OfflineSDKError iOfflineSdkError) {
        Log.e("onError", "onError");
        final String tmpStr = oralevalsdk.getLog();
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // With the reference cleared, onDestroy skips its cancel call.
                oralEvalSdk = null;
                updateFile("log.txt", tmpStr);
                Log.e("onError", String.valueOf(iOfflineSdkError));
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
                ToastUtil.showToast(getApplicationContext(), String.valueOf(iOfflineSdkError));
            }
        });
        finish();
    }

    /**
     * Stores the audio URL and parsed result at once on the callback thread and closes the
     * streams, then on the UI thread writes the files, computes the stress score and runs any
     * pending upload.
     */
    @Override
    public void onStop(IOralEvalSDK oralevalsdk, final String result, boolean offline,
                       final String url, IOralEvalSDK.EndReason stopType) {
        Log.e("onStop", "onStop(), offline=" + offline + ", stoptype:" + stopType);
        Log.e("onStop", "result:" + result);
        Log.e("onStop", "url:" + url);

        final String tmpStr = oralevalsdk.getLog();

        MyVoiceurl = url;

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
                updateFile("result.txt", result);
                updateFile("log.txt", tmpStr);
                File file = new File(files, audioName);
                // Under 2000 bytes of raw audio the student is warned that the speech was too
                // short; the result is still used.
                if (file.exists() && file.length() < 2000)
                    ToastUtil.showToast(getApplicationContext(), "说话时间过短");

                Log.e("updata", "updata");
                double stress = 0;
                int mark = 0;
                // Silence entries ("sil") are skipped; every subword of every other word adds one
                // to mark and its score to stress, so subword scores 3, 4 and 5 give 12 / 3 * 10 =
                // 40.
                for (int i = 0; i < beanResult.getLines().get(0).getWords().size(); i++) {
                    if (!beanResult.getLines().get(0).getWords().get(i).getText().equals("sil"))
                        for (int n = 0; n < beanResult.getLines().get(0).getWords().get(i).getSubwords().size(); n++) {
                            mark++;
                            stress += Double.valueOf(beanResult.getLines().get(0).getWords().get(i).getSubwords().get(n).getScore());
                        }
                }
                // A result without scored subwords, such as silence, scores 0.
                stressScore = mark == 0 ? 0 : getInt(stress / mark * 10);
                // Phase 6 ran before this result arrived, so it runs again now that beanResult and
                // stressScore are set.
                if (uploadPending) {
                    uploadPending = false;
                    handler.sendEmptyMessage(6);
                }
            }
        });
    }

    @Override
    public void onVolume(IOralEvalSDK oralevalsdk, int i) {

    }

    /**
     * Raw audio chunks: the first one opens and truncates tsok/testPcm, later ones append until
     * the stream is closed.
     */
    @Override
    public void onAudioData(IOralEvalSDK oralevalsdk, byte[] data, int offset, int len) {
        Log.e("onAudioData", "onAudioData");
        try {
            if (null == audioFileOut) {
                audioFileOut = new FileOutputStream(new File(files, audioName));
            }
            audioFileOut.write(data, offset, len);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same for the opus stream, written to tsok/testOpus.
     */
    @Override
    public void onOpusData(IOralEvalSDK oralevalsdk, byte[] data, int offset, int len) {
        try {
            if (null == opusFileOut) {
                opusFileOut = new FileOutputStream(new File(files, opusName));
            }
            opusFileOut.write(data, offset, len);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAsyncResult(IOralEvalSDK oralevalsdk, final String tips) {
        Log.e("onAsyncResult", "onAsyncResult");
    }


    /**
     * A cancelled session only drops the session reference and closes the audio files; no result
     * or upload follows.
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
     * Rounds half up from an exact BigDecimal of score, so 84.5 gives 85, 84.49 gives 84 and -2.5
     * gives -3; NaN, infinities and values outside the int range throw NumberFormatException.
     */
    public static int getInt(double score) {
        BigDecimal bigDecimal = new BigDecimal(score);
        return Integer.parseInt(bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).toString());
    }

    /**
     * Formats milliseconds as minutes and seconds; the UTC zone keeps the device offset out, and
     * minutes wrap each hour, so 65000 gives "01:05".
     */
    private String getTime(long l) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(l);
    }

    /**
     * Stops playback and releases the player, drops queued phase messages, clears uploadPending so
     * a late onStop cannot restart phase 6, then cancels the session and current timer so nothing
     * advances after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (mp.isPlaying())
            mp.reset();
        mp.release();
        handler.removeCallbacksAndMessages(null);
        uploadPending = false;
        if (oralEvalSdk != null)
            oralEvalSdk.cancel();
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }

}
