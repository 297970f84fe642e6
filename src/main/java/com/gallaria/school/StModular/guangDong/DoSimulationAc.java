/*
 * Runs a timed reading exercise that moves through fixed stages: description audio, article audio,
 * preparation, start tip, recording with an oral-evaluation SDK, end tip, and score upload. Each
 * stage calls timeEnd, which starts a countdown and a pie animation. When the countdown finishes
 * it posts a stage code, and the Handler turns that code into the next stage. SDK callbacks write
 * the raw and opus audio into the tsok folder; onStop parses the result into beanResult and
 * computes stressScore. The upload needs both the end-tip timer and that result, which are
 * coordinated through uploadPending, and its success leads to a result screen or back to DoInfoAc
 * depending on the "testdata" extra.
 */
package com.gallaria.school.StModular.guangDong;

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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanResult;
import com.gallaria.bean.BeanSimulation;
import com.gallaria.bean.BeanSimulationAs;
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
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

//模拟朗读
public class DoSimulationAc extends BaseActivity implements IOralEvalSDK.ICallback {
    private String content;
    static final boolean USE_OFFLINE_SDK_IF_FAIL_TO_SERVER = false;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_operation_title)
    TextView tvOperationTitle;
    @BindView(R.id.tv_operation_time)
    TextView tvOperationTime;
    @BindView(R.id.ap_view)
    AnimatedPieView apView;
    private Homework hwData;
    private int position;
    /**
     * Name of the raw recording file in files. onAudioData reopens it for each new session, which
     * replaces the previous recording's contents.
     */
    private String audioName="testPcm";
    /**
     * Opened lazily by the first onAudioData of a session, then closed and nulled in onStop,
     * onError or onCancel so the next session opens it again.
     */
    private FileOutputStream audioFileOut;
    private FileOutputStream opusFileOut;
    private final String opusName = "testOpus";
    private File files;
    /**
     * The current evaluation session; while it is non-null, startEvaluation does nothing. Stage 4,
     * onError and onCancel set it back to null.
     */
    IOralEvalSDK _oe;
    /**
     * Holds only the most recently started countdown, so onDestroy can cancel only that one;
     * earlier timers have already finished by the time the next stage starts.
     */
    CountDownTimer timer;
    /**
     * Expected reading length in seconds. It is set in stage 3 before startEvaluation because
     * getCfg reads it to set the VAD windows.
     */
    private int readTime;
    /**
     * Null until onStop parses the SDK result. upScore reads its first line, so the upload must
     * not run before it is set.
     */
    private BeanResult beanResult;
    /**
     * Set by stage 5 when the result has not arrived yet; the onStop runnable then uploads
     * instead. Whichever of the two comes last triggers the upload.
     */
    private boolean uploadPending;
    private BeanSimulation mData;
    /**
     * Recording URL reported by the SDK in onStop and sent with the upload.
     */
    private String MyVoiceurl;
    /**
     * One player is reused for every clip; playMp3 resets it each time and onDestroy releases it.
     */
    final MediaPlayer mp = new MediaPlayer();
    /**
     * Average subword score scaled to 0–100, computed in onStop and sent as the fourth value of
     * the score detail.
     */
    private int stressScore;
    /**
     * Detail id used for the question URL and as detailid in the upload; sid is sent as the
     * homework id.
     */
    private String id;
    private String sid;
    private BeanTest testData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept on for the whole activity, because the staged timers run for minutes without any
        // touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_do_simulation);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.orange));
        // The recording, the opus output, result.txt and log.txt go to the tsok folder, as in the
        // read-along screens.
        files = new File(Environment.getExternalStorageDirectory() + "/tsok/");
        if (!files.exists()) {
            files.mkdirs();
        }
        // The presence of a "testdata" extra selects test mode. In homework mode the ids come from
        // the first workid of the Homework; in test mode they come from the first test item and
        // the "sid" extra.
        if(this.getIntent().getSerializableExtra("testdata")==null){
            hwData= (Homework) getIntent().getSerializableExtra("data");
            position=getIntent().getIntExtra("position",0);
            id=hwData.getWorkid().get(0).getId()+"";
            sid=hwData.getWorkid().get(0).getSid()+"";
        }else {
            Log.e("考试","朗读");
            testData= (BeanTest) getIntent().getSerializableExtra("testdata");
            id=testData.getData().get(0).getId();
            sid=getIntent().getStringExtra("sid");
        }
        // Everything else hangs off this request; no stage starts until the detail has loaded.
        loadDetail();
    }

    /**
     * Fetches the question detail. When the result flag is set, it fills the title and article and
     * starts stage 0 through playOperation; when it is not, it shows the server message and
     * leaves. A network failure only shows a toast, and the stages never start.
     */
    private void loadDetail() {
        Log.e("url",Api.gettabledata(id));
        http.get()
                .url(Api.gettabledata(id))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("题目详情", response.toString());
                        mData = JsonUtils.toBean(response.toString(), BeanSimulation.class);
                        if (mData.isResult()) {
                            tvTitle.setText(mData.getData().get(0).getDescription());
                            tvContent.setText(mData.getData().get(0).getArticle());
                            playOperation();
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
     * Stage 0 entry: plays the description voice and starts a type-0 timer. When that timer
     * finishes, it posts 0, which the handler turns into article playback.
     */
    private void playOperation() {
        ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play_green));
        tvOperationTitle.setText("题目说明    ");
        playMp3(mData.getData().get(0).getDesVoice());
        timeEnd(mData.getData().get(0).getDesTimeLong(), 0);
    }

    private void playMp3(String voice) {
        // The player has to be back in the idle state before a new source can be set. Preparing
        // runs in the background, and playback starts once the media is ready.
        mp.reset();
        try {
            mp.setDataSource(voice);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                }
            });
            mp.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * time is in seconds, and type is the stage code posted when the countdown ends. The timer
     * runs one extra second, so time 30 gives a 31000 ms countdown with 1000 ms ticks.
     */
    private void timeEnd(int time, int type) {

        timer = new CountDownTimer((time + 1) * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Types 2 (the preparation timer) and 4 (the recording timer) show remaining over
                // total, e.g. time 30 and l 21000 give "00:21/00:30". The other types show elapsed
                // time.
                if (type == 4 | type == 2) {
                    tvOperationTime.setText(getTime(l) + "/" + getTime(time * 1000));
                } else {
                    // Elapsed equals the total plus the extra second minus the remaining time:
                    // with time 30, l 31000 shows "00:00" and l 21000 shows "00:10".
                    tvOperationTime.setText(getTime(time * 1000 + 1000 - l));
                }
            }

            @Override
            public void onFinish() {
                // The stage change goes through the handler instead of running here, so every
                // stage starts from the same switch.
                Message msg = Message.obtain();
                msg.what = type;
                handler.sendMessage(msg);
            }
        }.start();
        // One green slice worth time plus a transparent zero slice, starting at the top and
        // animated over time seconds, so the ring fills along with the countdown.
        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        config
                .startAngle(-90)// 起始角度
                .addData(new SimplePieInfo(time, Color.parseColor("#42C642"), ""))// 添加数据
                .addData(new SimplePieInfo(0, Color.parseColor("#00000000"), ""))// 添加数据
                .strokeWidth(10)
                .canTouch(false)
                .duration(time * 1000);// view总动画时长
        apView.applyConfig(config);
        apView.start();
    }

    /**
     * Stage machine keyed by the message code. 0 plays the article, 1 starts preparation with no
     * audio, 2 plays the start tip, 3 records, 4 stops and plays the end tip, and 5 uploads. Each
     * case starts the timer that posts the next code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play_green));
                    tvOperationTitle.setText("正在播放信息    ");
                    playMp3(mData.getData().get(0).getArticleVoice());
                    timeEnd(mData.getData().get(0).getArtTimeLong(), 1);
                    break;
                case 1:
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play_green));
                    tvOperationTitle.setText("准备时间    ");
                    timeEnd(mData.getData().get(0).getPreparation(), 2);
                    break;
                case 2:
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play_green));
                    tvOperationTitle.setText("提示音    ");
                    playMp3(mData.getData().get(0).getStarttipvoice());
                    timeEnd(mData.getData().get(0).getStarttiptime(), 3);
                    break;
                case 3:
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play_green));
                    tvOperationTitle.setText("开始录音    ");
                    // The timer starts first, but readTime must be set before startEvaluation
                    // because getCfg uses it for the VAD windows.
                    timeEnd(mData.getData().get(0).getExpected(), 4);
                    readTime=mData.getData().get(0).getExpected();
                    startEvaluation();
                    break;
                case 4:
                    // This needs a session from startEvaluation in stage 3. Stopping makes the SDK
                    // call onStop, which fills beanResult. Stage 5 uploads once beanResult is
                    // there; if the callback comes after the end tip, onStop uploads instead.
                    _oe.stop();
                    // Clearing the session here lets a later startEvaluation create a new one.
                    // onStop still receives the SDK through its own argument.
                    _oe = null;
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play_green));
                    tvOperationTitle.setText("停止录音    ");
                    playMp3(mData.getData().get(0).getEndtipvoice());
                    timeEnd(mData.getData().get(0).getEndtiptime(), 5);
                    break;
                case 5:
                    // Both this check and the onStop runnable run on the main thread, so only one
                    // of them sees the other's state and calls upScore.
                    if (beanResult == null) {
                        uploadPending = true;
                    } else {
                        upScore();
                    }
                    break;
            }
        }
    };
    /**
     * The on-screen back arrow shows the same confirmation as the hardware back key.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        BackDialog();

    }
    private void upScore() {
        // Pronunciation, integrity, fluency, stress and total are rounded by getInt and joined
        // with commas. For example, 86.5, 90.2, 78.0, stress 82 and total 84.4 give
        // "87,90,78,82,84". This needs beanResult to have at least one line.
        String scoreDetail=getInt(Double.valueOf(beanResult.getLines().get(0).getPronunciation()))+","+getInt(Double.valueOf(beanResult.getLines().get(0).getIntegrity()))+","+getInt(Double.valueOf(beanResult.getLines().get(0).getFluency()))+","+stressScore+","+getInt(Double.valueOf(beanResult.getLines().get(0).getScore()));
        // The whole parsed result is sent back as JSON as the answer content.
        content = JsonUtils.toJson(beanResult);
        Map map= Api.SaveExamResult(
                SPUtils.getParam(getApplicationContext(),"userid","").toString(),//用户id
                getIntent().getStringExtra("roomid"),//bid
                sid ,//作业 id
                "2" ,//typeId
                getIntent().getStringExtra("hid") ,//hid
                id ,//detailid
                "" + position,//当前题目序号
                content,//作答结果
                MyVoiceurl,//声音 URL
                scoreDetail,//分数细节 发音准确性,完整度,流利度,重音,总分
                mData.getData().get(0).getId()+"");//页面ID
        // The map's parameters are posted as a form to the save-result endpoint.
        http.post()
                .url(Api.url1+"/stuhw/SaveExamResult/?")
                .tag(this)
                .params(map)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("模仿朗读",response.toString());
                        BeanSimulationAs data = JsonUtils.toBean(response.toString(), BeanSimulationAs.class);
                        // When the server's result flag is false, nothing more happens here and
                        // the screen stays as it is.
                        if(data.isResult()){
                            // The mode is checked again from the "testdata" extra, the same way
                            // onCreate chose it.
                            if(getIntent().getSerializableExtra("testdata")==null){
                                // Homework mode: a circular reveal runs from the play button, then
                                // the result screen opens with the server response and
                                // "positions", and this screen closes.
                                CircularAnim.fullActivity(DoSimulationAc.this, ivPlay)
                                        .colorOrImageRes(R.color.orange)
                                        .go(new CircularAnim.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                Intent intent=new Intent(DoSimulationAc.this,DoSimulationResultAc.class);
                                                intent.putExtra("data",data);
                                                intent.putExtra("positions",getIntent().getIntExtra("positions",0));
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                            }else {
                                Log.e("考试","朗读结束");
                                // Test mode: goes back to DoInfoAc at position 0 and passes
                                // through the test data and the hid, roomid, sid and positions
                                // extras.
                                Intent intent=new Intent(DoSimulationAc.this,DoInfoAc.class);
                                intent.putExtra("testdata",testData);
                                intent.putExtra("position",0);
                                intent.putExtra("hid",getIntent().getStringExtra("hid"));
                                intent.putExtra("roomid",getIntent().getStringExtra("roomid"));
                                intent.putExtra("sid",getIntent().getStringExtra("sid"));
                                intent.putExtra("positions",getIntent().getIntExtra("positions",0));
                                startActivity(intent);
                                finish();
                            }

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Only a toast on failure; the upload is not retried, and the user stays
                        // on this screen.
                        ToastUtil.showToast(getApplicationContext(), error_msg);
                    }
                });

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued stage codes and clearing uploadPending keeps any stage or upload from
        // running after destruction. Cancelling the session leads to onCancel, which closes the
        // audio streams.
        handler.removeCallbacksAndMessages(null);
        uploadPending = false;
        if (_oe != null) {
            _oe.cancel();
            _oe = null;
        }
        if (mp != null) {
            mp.release();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    //时间转换
    private String getTime(long mss) {

        // Formats a millisecond count as minutes and seconds, e.g. 75000 gives "01:15".
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");

        // With GMT the epoch offset reads as a plain duration. Only minutes and seconds are shown,
        // so 3660000 ms prints as "01:00".
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

        return formatter.format(mss);

    }

    /**
     * Starts one evaluation session with the question's check content as the reference text and
     * this activity as the callback. It then shows part of the SDK app key as the title and
     * prepares the output files.
     */
    private void startEvaluation() {
        if (_oe != null) {
            return;
        }
        OralEvalSDKFactory.StartConfig cfg = getCfg(mData.getData().get(0).getCheckContent());
        if (cfg == null)
            return;
        _oe = OralEvalSDKFactory.start(this, cfg, this);
        try {
            // The app key is read by reflection. Any failure, including a key shorter than six
            // characters, is only logged and does not stop the session.
            Class evalClass = _oe.getClass();
            Method getAppkeyMethod = evalClass.getMethod("getAppKey");
            String appkey = (String) getAppkeyMethod.invoke(_oe);
            setTitle(appkey.substring(appkey.length() - 6, appkey.length()));
        } catch (Exception e) {
            Log.e("appkey", "getting appkey", e);
        }

        String state = Environment.getExternalStorageState();
        // Files are prepared only when external storage is mounted. Otherwise a toast is shown,
        // but the already started session keeps running.
        if (state.equals(Environment.MEDIA_MOUNTED)) {//判断是否有SD卡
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
            // Saves the article text under the question title with a .txt suffix, replacing any
            // earlier copy.
            updateFile(mData.getData().get(0).getTitle() + ".txt", mData.getData().get(0).getArticle());
        } else {
            Toast.makeText(this, "没有SD卡", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Builds the SDK start configuration. If files holds test.wav, that file is evaluated instead
     * of the microphone; otherwise the microphone is used with VAD. Common settings follow, and
     * cfg.txt in files can override them.
     */
    private OralEvalSDKFactory.StartConfig getCfg(String refText) {

        OralEvalSDKFactory.StartConfig cfg = null;
        File f = new File(files, "test.wav");
        if (f.exists()) {
            try {
                cfg = new OralEvalSDKFactory.StartConfig(refText, f.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            //创建配置类，配置SDK
            cfg = new OralEvalSDKFactory.StartConfig(refText);
            cfg.setVadEnable(true);
            // Both VAD windows equal the expected reading time, e.g. readTime 40 gives 40000 ms
            // before and after.
            cfg.setVadAfterMs(readTime*1000);
            cfg.setVadBeforeMs(readTime*1000);
        }
        cfg.setBufferLog(true);
        //配置是否需要返回编码后的音频数据
        cfg.setMp3Audio(true);
        //设置评测需要使用的服务器地址类型
        cfg.setServiceType("G");
        // Uses the saved "scorecoefficient" preference as the score adjustment, or 1.5 when the
        // preference is empty.
        if (TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), "scorecoefficient", "").toString())) {
            cfg.setScoreAdjuest(1.5f);
        } else {
            cfg.setScoreAdjuest(Float.parseFloat(SPUtils.getParam(getApplicationContext(), "scorecoefficient", "").toString()));
        }

        InputStream cfgInput = null;
        //尝试从文件中获取webapi的测试参数
        try {
            // A missing or unreadable cfg.txt throws into the catch below, and the configuration
            // built so far is returned unchanged.
            File cfgFile = new File(files, "cfg.txt");
            cfgInput = new FileInputStream(cfgFile);
            int len;
            // The buffer is sized from available(), and the whole file is read with a single read
            // call.
            len = cfgInput.available();
            byte[] cfgInputData = new byte[len];
            cfgInput.read(cfgInputData);
            String cfgData = new String(cfgInputData);
            //开发者测试配置
            Log.e("data", "cfgData:" + cfgData);
            PersistCfg persistCfg = JsonUtils.toBean(cfgData, PersistCfg.class);
            // Score adjustment, service type, socket timeout, mp3 flag and async flag are always
            // replaced; uid and the two IPs are replaced only when non-empty.
            if (persistCfg != null) {
                cfg.setScoreAdjuest(persistCfg._scoreAdjuest);
                cfg.setServiceType(persistCfg.serviceType);
                if (!TextUtils.isEmpty(persistCfg.uid)) {
                    cfg.setUid(persistCfg.uid);
                }
                if (!TextUtils.isEmpty(persistCfg.online_ip)) {
                    cfg.setOnline_ip(persistCfg.online_ip);
                }
                if (!TextUtils.isEmpty(persistCfg.host_ip)) {
                    cfg.setHost_ip(persistCfg.host_ip);
                }
                cfg.setSocket_timeout(persistCfg.socket_timeout);
                cfg.setMp3Audio(persistCfg.mp3Audio);

                Log.e("data", "cfg:_scoreAdjuest:" + persistCfg._scoreAdjuest);
                Log.e("data", "cfg:serviceType:" + persistCfg.serviceType);
                Log.e("data", "cfg:mp3Audio:" + persistCfg.mp3Audio);
                cfg.setAsyncRecognize(persistCfg.setAsyncRecognize);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cfgInput != null) {
                try {
                    cfgInput.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cfg;
    }

    /**
     * Writes data into fileName under files, replacing any earlier contents. Failures are printed
     * and not reported to the caller.
     */
    public void updateFile(String fileName, String data) {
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
            out.write(data.getBytes());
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
     * Called when the SDK session begins; it is only logged here.
     */
    @Override
    public void onStart(IOralEvalSDK iOralEvalSDK, int i) {
        Log.e("onStart", "onStart");
    }

    @Override
    public void onError(IOralEvalSDK iOralEvalSDK, SDKError sdkError, IOralEvalSDK.OfflineSDKError offlineSDKError) {
        Log.e("onError", "onError");
        final String log = iOralEvalSDK.getLog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _oe = null;
                updateFile("log.txt", log);
                Log.e("onError", offlineSDKError + "");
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
                ToastUtil.showToast(DoSimulationAc.this.getApplication(), log);

            }
        });
        finish();
    }

    @Override
    public void onStop(IOralEvalSDK iOralEvalSDK, String result, boolean offline, String url, IOralEvalSDK.EndReason endReason) {
        Log.e("onStop", "onStop()" + ", offline=" + offline+ ", stoptype:" + endReason);
        Log.e("onStop", "result:" + result);
        Log.e("onStop", "url:" + url);
        final String log = iOralEvalSDK.getLog();
        MyVoiceurl=url;
        beanResult= JsonUtils.toBean(result,BeanResult.class);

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
                updateFile("log.txt", log);
                File audioFile = new File(files, audioName);
                if (audioFile != null && audioFile.exists()) {
                    // A recording under 2000 bytes only triggers a short-speech toast; the upload
                    // still goes ahead.
                    if (audioFile.length() < 2000) {
                        ToastUtil.showToast(getApplicationContext(),"说话时间过短");
                    }
                }

                Log.e("updata", "updata");
                double stress = 0;
                int wordsCount = 0;
                // Subword scores from every word except those with the text "sil" are averaged and
                // scaled by 10. For example, 8.0, 9.0 and 7.5 average 8.1667, which gives 81.67
                // and rounds to 82.
                for (int i = 0; i < beanResult.getLines().get(0).getWords().size(); i++) {
                    if (!beanResult.getLines().get(0).getWords().get(i).getText().equals("sil")) {
                        for (int j = 0; j < beanResult.getLines().get(0).getWords().get(i).getSubwords().size(); j++) {
                            wordsCount++;
                            stress += Double.valueOf(beanResult.getLines().get(0).getWords().get(i).getSubwords().get(j).getScore());
                        }
                    }
                }
                // 没有可评分的音节时重音分记为0
                stressScore = wordsCount == 0 ? 0 : getInt(stress / wordsCount * 10);
                if (uploadPending) {
                    uploadPending = false;
                    upScore();
                }
            }
        });
    }

    @Override
    public void onAudioData(IOralEvalSDK iOralEvalSDK, byte[] bytes, int i, int i1) {
        Log.e("onAudioData", "onAudioData");
        //此回调后面返回的录音数据
        try {
            if (audioFileOut == null) {
                audioFileOut = new FileOutputStream(new File(files, audioName));
            }
            audioFileOut.write(bytes, i, i1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpusData(IOralEvalSDK iOralEvalSDK, byte[] bytes, int i, int i1) {
        //此回调是后面返回的opus编码的数据
        try {
            if (opusFileOut == null) {
                opusFileOut = new FileOutputStream(new File(files, opusName));
            }
            opusFileOut.write(bytes, i, i1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAsyncResult(IOralEvalSDK iOralEvalSDK, String s) {
        //当setAsyncRecognize(true)会在后面返回语音识别结果
        Log.e("onAsyncResult", "onAsyncResult");
    }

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

    @Override
    public void onVolume(IOralEvalSDK iOralEvalSDK, int i) {
        //返回音量大小
    }

    @Override
    public void onStartOralEval() {
        Log.e("StartOralEval","StartOralEval");

    }
    /**
     * Rounds half up to an int: 84.5 gives 85 and 84.49 gives 84.
     */
    public static int getInt(double d) {
        return Integer.parseInt(new BigDecimal(d).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed by returning true, so leaving always goes through the
        // confirmation dialog.
        if (keyCode == event.KEYCODE_BACK) {
            BackDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    /**
     * Confirmation that cannot be dismissed by tapping outside. Confirming finishes the activity,
     * and onDestroy then stops the timers and the session; cancelling does nothing, so the stages
     * keep running.
     */
    private void BackDialog(){
        new AlertDialog.Builder(this)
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
