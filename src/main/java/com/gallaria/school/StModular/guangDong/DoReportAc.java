/*
 * Runs a timed spoken-exam screen. It fetches a report task, then walks each section through
 * stages: description, reading, listening, preparation, tip tone and answer. It records and scores
 * each answer with the oral evaluation SDK and uploads the scores. Each stage calls timeEnd, whose
 * CountDownTimer posts its type as the handler message code when it finishes; the handler case for
 * that code plays audio, updates the screen and starts the next timer, so the whole run is one
 * chain of timers. The counters positionTm, positionQa and positionUp are shared by the handler,
 * getText and upAnswer, and choose the section, question and answer number in play. Stage 5 starts
 * evaluation and stage 6 stops it; the SDK's onStop then saves result files and, two seconds
 * later, upAnswer posts the scores and opens a result screen once the third answer is saved.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanInfoResult;
import com.gallaria.bean.BeanReport;
import com.gallaria.bean.BeanResult;
import com.gallaria.bean.BeanTest;
import com.gallaria.bean.Homework;
import com.gallaria.bean.PersistCfg;
import com.gallaria.school.R;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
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
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/**
 * Also serves as the evaluation SDK's callback; the SDK reports start, audio chunks, stop, error
 * and cancel to the overrides below, which wrap their UI and state changes in runOnUiThread.
 */
public class DoReportAc extends BaseActivity implements IOralEvalSDK.ICallback {

    static final boolean USE_OFFLINE_SDK_IF_FAIL_TO_SERVER = false;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_operation_time)
    TextView tvOperationTime;
    @BindView(R.id.ap_view)
    AnimatedPieView apView;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.fl_pic)
    FrameLayout flPic;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_operation_title)
    TextView tvOperationTitle;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    /**
     * Timer of the stage now running; each timeEnd call replaces it, and onDestroy cancels only
     * the one held here.
     */
    CountDownTimer timer;
    private BeanReport mData;
    private BeanTest testData;
    private BeanResult beanResult;
    /**
     * Index of the current section in mData's list; stage 6 advances it and stage -1 restarts the
     * run on the new section.
     */
    private int positionTm = 0;
    /**
     * Question index inside an asking section; getText reads the reference answer at this index,
     * and stage 6 counts it up to 2.
     */
    private int positionQa = 0;
    /**
     * Number of the answer being recorded; it starts at -1 and stage 5 increments it, so the first
     * answer is 0, the second 1 and the third 2, the value that lets upAnswer leave the screen.
     */
    private int positionUp = -1;
    /**
     * Audio URL handed back by the SDK's onStop for the latest answer, sent along with the scores.
     */
    private String MyVoiceurl;
    /**
     * Task id used for the detail request and the score upload.
     */
    private String id;
    private String sid;
    private CommonPopupWindow photoPop;
    private Homework hwData;
    /**
     * Section index of the latest answer; stage 6 may already have advanced positionTm before the
     * delayed upload runs, so upAnswer reads the section id through this copy instead.
     */
    private int positionUpTm = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display awake for the whole timed run, since the stages advance without any
        // touch.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_do_report);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.orange));
        // The recording, the opus output, result.txt and log.txt go to the tsok folder, as in the
        // read-along screens.
        files = new File(Environment.getExternalStorageDirectory() + "/tsok/");
        if (!files.exists()) {
            files.mkdirs();
        }
        // Without a "testdata" extra the screen runs in homework mode, otherwise in test mode;
        // upAnswer uses the same check to pick the result screen.
        if (getIntent().getSerializableExtra("testdata") == null) {
            hwData = (Homework) getIntent().getSerializableExtra("data");
            // Homework mode takes the id and sid of the first work entry.
            id = hwData.getWorkid().get(0).getId() + "";
            sid = hwData.getWorkid().get(0).getSid() + "";
        } else {
            Log.e("考试", "转述");
            testData = (BeanTest) getIntent().getSerializableExtra("testdata");
            // Test mode takes the task id from the third entry of the test data and the sid from
            // its own extra.
            id = testData.getData().get(2).getId();
            sid = getIntent().getStringExtra("sid");
        }
        loadDetail();
    }

    /**
     * Requests the task detail for id and, when the response reports success, parses it into mData
     * and starts the first section.
     */
    private void loadDetail() {
        Log.e("url", Api.GWork(id));
        http.get().url(Api.GWork(id)).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("信息转述", response.toString());
                mData = JsonUtils.toBean(response.toString(), BeanReport.class);
                // Only a true result starts the run; otherwise no timer is started and the screen
                // stays idle.
                if (mData.isResult()) {
                    startTm();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * Shows the current section's picture and info text, plays its description audio, and times
     * the description. A relay section (type 0) then goes to reading time (stage 0), while any
     * other section skips reading and listening and goes straight to preparation (stage 3).
     */
    private void startTm() {
        Glide.with(DoReportAc.this).load(mData.getData().get(positionTm).getPicture()).into(ivPic);
        ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play_green));
        tvOperationTitle.setText("题目说明    ");
        if (mData.getData().get(positionTm).getType() == 0) {
            tvTitle.setText("第" + (positionTm + 1) + "节：信息转述");
            playMp3(mData.getData().get(positionTm).getDesvoice());
            timeEnd(mData.getData().get(positionTm).getDestimelong(), 0);
        } else {
            tvTitle.setText("第" + (positionTm + 1) + "节：询问信息");
            playMp3(mData.getData().get(positionTm).getDesvoice());
            //准备说话
            timeEnd(mData.getData().get(positionTm).getDestimelong(), 3);
        }
        // The info text view is hidden when the section has no info text, so it never keeps the
        // previous section's text.
        if (!TextUtils.isEmpty(mData.getData().get(positionTm).getInfotext())) {
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(mData.getData().get(positionTm).getInfotext());
        } else {
            tvInfo.setVisibility(View.GONE);
        }
    }

    /**
     * One player is shared by all stages; playMp3 resets it before each clip, so a new clip cuts
     * off any clip still playing.
     */
    final MediaPlayer mp = new MediaPlayer();

    /**
     * prepare() loads the source synchronously before start(); an IOException is only printed, and
     * the stage timer runs on anyway, so a broken clip passes silently.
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
     * Starts the timer for one stage and animates the ring. time is the stage length in seconds,
     * and type is the handler code posted when the timer ends, so it names the next stage, not the
     * current one.
     */
    private void timeEnd(final int time, final int type) {
        // One extra second is added so the last tick can still show the full length; for time 10
        // the timer runs 11000 ms with ticks every 1000 ms.
        timer = new CountDownTimer((time + 1) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Timers leading to stages 1, 4 and 6 (reading, preparation and answering) show
                // remaining over total, for example "00:08/00:10" with 8000 ms left of 10 s. The
                // others show elapsed time: 11000 - 8000 gives "00:03".
                if (type == 1 | type == 4 | type == 6) {
                    tvOperationTime.setText(getTime(millisUntilFinished) + "/" + getTime(time * 1000));
                } else {
                    tvOperationTime.setText(getTime(((time + 1) * 1000) - millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                // Posting through the handler runs the next stage on the main thread, after this
                // timer's callback has returned.
                Message message = Message.obtain();
                message.what = type;
                handler.sendMessage(message);
            }
        }.start();
        //环形进度条
        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        // The ring has one green slice worth time plus an empty transparent slice, and draws over
        // time*1000 ms, so it closes as the stage ends.
        config.startAngle(-90)// 起始角度
                .addData(new SimplePieInfo(time, Color.parseColor("#42C642"), ""))// 添加数据
                .addData(new SimplePieInfo(0, Color.parseColor("#00000000"), ""))// 添加数据
                .strokeWidth(10)// 画笔宽度
                .canTouch(false) //不可点击操作
                .duration(time * 1000);//时间

        apView.applyConfig(config);
        apView.start();
    }

    /**
     * Reference answer text for the current question, set by getText and passed to getCfg as the
     * evaluation content.
     */
    private String contentText;
    /**
     * Stage machine: msg.what is the stage to enter, posted by the timer of the stage before it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Stage -1 restarts the description stage on the section that stage 6 just moved
                // to.
                case -1:
                    startTm();
                    break;
                case 0:
                    //读题
                    tvOperationTitle.setText("阅题时间    ");
                    // Reading time is counted down and ends in stage 1.
                    timeEnd(mData.getData().get(positionTm).getReadtimelong(), 1);
                    break;
                case 1:
                    //播放信息
                    tvOperationTitle.setText("正在播放信息    ");
                    // A relay section hears the article twice (stage 2 replays it), while an
                    // asking section goes straight to preparation.
                    playMp3(mData.getData().get(positionTm).getArticlevoice());//播放
                    if (mData.getData().get(positionTm).getType() == 0) {
                        timeEnd(mData.getData().get(positionTm).getArttimelong(), 2);
                    } else {
                        //准备说话
                        timeEnd(mData.getData().get(positionTm).getArttimelong(), 3);
                    }
                    break;
                case 2:
                    //再一遍
                    tvOperationTitle.setText("再一遍播放信息    ");
                    playMp3(mData.getData().get(positionTm).getArticlevoice());//播放
                    //准备说话
                    timeEnd(mData.getData().get(positionTm).getArttimelong(), 3);
                    break;
                case 3:
                    //准备时间
                    tvOperationTitle.setText("准备时间    ");
                    // Preparation timer ends in the tip tone (stage 4).
                    timeEnd(mData.getData().get(positionTm).getPreparetime(), 4);
                    if (mData.getData().get(positionTm).getType() != 0) {
                        flPic.setVisibility(View.GONE);
                        // Asking sections swap the picture for a question: answer number 0 shows
                        // the first question and number 1 the second. Stage 5 has not yet
                        // incremented positionUp here, so the value is the count of answers
                        // already given.
                        if (positionUp == 0) {
                            tvQuestion.setText(mData.getData().get(positionTm).getQuestions().get(0).getQuestion());
                        } else if (positionUp == 1) {
                            tvQuestion.setText(mData.getData().get(positionTm).getQuestions().get(1).getQuestion());
                        }
                    }
                    break;
                case 4:
                    //提示音
                    tvOperationTitle.setText("提示音    ");
                    playMp3(mData.getData().get(positionTm).getTipstartvoice());//播放提示音

                    // Tip tone length leads into recording (stage 5).
                    timeEnd(mData.getData().get(positionTm).getTipstarttimelong(), 5);

                    break;
                case 5:
                    // Counts this answer before the upload uses it; positionUpTm keeps the section
                    // it belongs to.
                    ++positionUp;
                    positionUpTm = positionTm;
                    tvOperationTitle.setText("开始录音    ");
                    timeEnd(mData.getData().get(positionTm).getAnswertimelong(), 6);
                    // readTime and contentText must be set before startEvaluation, because getCfg
                    // reads both when it builds the SDK config.
                    readTime = mData.getData().get(positionTm).getAnswertimelong();
                    getText();
                    startEvaluation();
                    break;
                case 6:
                    // Stopping the SDK makes it call onStop with the result; clearing _oe lets the
                    // next stage 5 start a fresh session.
                    if (_oe != null) {
                        _oe.stop();
                        _oe = null;
                    }
                    tvOperationTitle.setText("停止录音    ");
                    playMp3(mData.getData().get(positionTm).getTipendvoice());//播放停止录音提示音
                    if (mData.getData().get(positionTm).getType() == 0) {
                        // After a relay answer numbered 0 or 1 the run moves to the next section;
                        // stage -1 restarts at its description once the end tone has had its time.
                        if (positionUp <= 1) {
                            //下一题
                            ++positionTm;
                            ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play_green));
                            if (mData.getData().get(positionTm).getType() == 0) {
                                tvTitle.setText("第" + (positionTm + 1) + "节：信息转述");
                            } else {
                                tvTitle.setText("第" + (positionTm + 1) + "节：询问信息");
                            }
                            timeEnd(mData.getData().get(positionTm).getTipendtimelong(), -1);
                            Log.e("步骤", "信息转述结束");
                        } else {
                            Log.e("步骤", "信息转述结束");
                        }
                    } else {
                        // Each asking answer counts a question. With one question done the run
                        // returns to preparation for the second; after two it moves to the next
                        // section at stage 0; otherwise the run ends here and waits for the
                        // upload.
                        ++positionQa;
                        if (positionUp <= 1 & positionQa < 2) {
                            timeEnd(mData.getData().get(positionTm).getTipendtimelong(), 3);
                            Log.e("步骤", "询问信息下一题");
                        } else if (positionUp <= 1 & positionQa == 2) {
                            ++positionTm;
                            ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play_green));
                            if (mData.getData().get(positionTm).getType() == 0) {
                                tvTitle.setText("第" + (positionTm + 1) + "节：信息转述");
                            } else {
                                tvTitle.setText("第" + (positionTm + 1) + "节：询问信息");
                            }
                            timeEnd(mData.getData().get(positionTm).getTipendtimelong(), 0);
                            Log.e("步骤", "询问信息结束");
                        } else {
                            Log.e("步骤", "询问信息结束");
                        }
                    }
                    break;

            }
        }
    };

    @OnClick({R.id.iv_back, R.id.iv_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                BackDialog();
                break;
            case R.id.iv_pic:
                // startTm shows the picture once the detail has loaded.
                if (mData != null && mData.isResult()) {
                    PhotoPop(mData.getData().get(positionTm).getPicture());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the picture full screen in a zoomable PhotoView over a dimmed background; tapping the
     * image closes it.
     */
    private void PhotoPop(String picUrl) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_report_pic, null);

        PhotoView iv = (PhotoView) view.findViewById(R.id.pv_image);
        Glide.with(DoReportAc.this).load(picUrl).into(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPop.dismiss();
            }
        });

        // Measures the inflated view before the popup is built from it.
        CommonUtil.measureWidthAndHeight(view);
        // 创建并显示popWindow
        photoPop = new CommonPopupWindow.Builder(DoReportAc.this)
                .setView(view)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackGroundLevel(0.5f)//取值范围0.0f-1.0f 值越小越暗
                .setAnimationStyle(R.style.AnimUp)
                .create();

        photoPop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        photoPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        photoPop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        photoPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dropping the reference on dismiss means the next tap builds a new popup.
                photoPop = null;
            }
        });
    }

    ///////////////////////////////////////开始评测//////////////////////////////////
    IOralEvalSDK _oe;
    /**
     * Stream for the raw audio chunks; onAudioData opens it lazily, and onStop, onError and
     * onCancel close it and set it back to null.
     */
    private FileOutputStream audioFileOut;
    private FileOutputStream opusFileOut;
    /**
     * Output folder for recordings and the text files, created in onCreate.
     */
    private File files;
    /**
     * Answer length in seconds, copied from the section in stage 5 for the VAD limits in getCfg.
     */
    private int readTime;
    private String audioName = "testPcm";
    private final String opusName = "testOpus";
    /**
     * Starts an SDK session for the current answer unless one is already running, and shows the
     * last six characters of the SDK's app key as the window title. When external storage is
     * mounted it creates the audio files and writes the first section's article to a file named
     * after its title.
     */
    private void startEvaluation() {
        if (_oe == null) {
            StartConfig cfg = getCfg(contentText);
            // A null config (test.wav could not be opened) leaves _oe null and records nothing for
            // this answer.
            if (cfg == null) {
                return;
            } else {
                _oe = OralEvalSDKFactory.start(this, cfg, this);
                try {
                    // getAppKey is looked up by reflection on the SDK object; any failure,
                    // including a key shorter than six characters, is only logged.
                    Method getAppkey = _oe.getClass().getMethod("getAppKey");
                    String appkey = (String) getAppkey.invoke(_oe);
                    setTitle(appkey.substring(appkey.length() - 6, appkey.length()));
                } catch (Exception e) {
                    Log.e("appkey", "getting appkey", e);
                }
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    File file = new File(files, audioName);
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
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
                    // Always writes the first section's article, whichever section is being
                    // answered.
                    updateFile(mData.getData().get(0).getTitle() + ".txt", mData.getData().get(0).getArticle());
                } else {
                    Toast.makeText(this, "没有SD卡", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Builds the SDK start config for the given reference text. Defaults are set first, then
     * cfg.txt in the output folder may override them.
     */
    private OralEvalSDKFactory.StartConfig getCfg(final String content) {
        StartConfig cfg;
        File wavFile = new File(files, "test.wav");
        // If test.wav is present in the folder the SDK evaluates that file; otherwise it records
        // from the microphone.
        if (wavFile.exists()) {
            try {
                cfg = new StartConfig(content, wavFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

        } else {
            cfg = new StartConfig(content);
            cfg.setVadEnable(true);
            // Both VAD limits equal the answer length, for example 30 s of answer time gives 30000
            // ms before and after.
            cfg.setVadAfterMs(readTime * 1000);
            cfg.setVadBeforeMs(readTime * 1000);
        }
        cfg.setBufferLog(true);
        cfg.setMp3Audio(true);
        cfg.setServiceType("A"); //事先选定测评类型
        // The score coefficient stored in preferences is used when not empty; otherwise the factor
        // is 1.5.
        if (TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), "scorecoefficient", "").toString())) {
            cfg.setScoreAdjuest(1.5f);
        } else {
            cfg.setScoreAdjuest(Float.parseFloat(SPUtils.getParam(getApplicationContext(), "scorecoefficient", "").toString()));
        }

        InputStream is = null;
        // cfg.txt is optional: when it is missing or can't be parsed, the exception is caught and
        // the settings above stay.
        try {
            is = new FileInputStream(new File(files, "cfg.txt"));
            // available() on a local file stream gives the file size, so the whole file is read
            // into one buffer.
            byte[] datas = new byte[is.available()];
            is.read(datas);
            String data = new String(datas);
            Log.e("data", "cfgData:" + data);
            PersistCfg bd = JsonUtils.toBean(data, PersistCfg.class);
            if (bd != null) {
                cfg.setScoreAdjuest(bd._scoreAdjuest);
                cfg.setServiceType(bd.serviceType);
                if (!TextUtils.isEmpty(bd.uid))
                    cfg.setUid(bd.uid);
                if (!TextUtils.isEmpty(bd.online_ip))
                    cfg.setOnline_ip(bd.online_ip);
                if (!TextUtils.isEmpty(bd.host_ip))
                    cfg.setHost_ip(bd.host_ip);
                // Timeout, mp3 flag, score factor, service type and async flag are taken from the
                // file as they are; uid and the two IPs only when non-empty.
                cfg.setSocket_timeout(bd.socket_timeout);
                cfg.setMp3Audio(bd.mp3Audio);
                Log.e("data", "cfg:_scoreAdjuest:" + bd._scoreAdjuest);
                Log.e("data", "cfg:serviceType:" + bd.serviceType);
                Log.e("data", "cfg:mp3Audio:" + bd.mp3Audio);
                cfg.setAsyncRecognize(bd.setAsyncRecognize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cfg;
    }

    /**
     * Writes info to the named file in the output folder, replacing what was there; failures are
     * only printed.
     */
    public void updateFile(String name, String info) {

        File logFile = new File(files, name);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileOutputStream out = null;
        try {
            // Opening without append truncates the file, so each call keeps only the latest text.
            out = new FileOutputStream(logFile);
            out.write(info.getBytes());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * SDK callbacks for start, start of evaluation and volume only log or do nothing.
     */
    @Override
    public void onStart(IOralEvalSDK sdk, int status) {
        Log.e("onStart", "onStart");
    }

    @Override
    public void onStartOralEval() {
    }

    @Override
    public void onVolume(IOralEvalSDK sdk, int vol) {
    }

    /**
     * On an SDK error the session is dropped, the SDK log is saved to log.txt and shown as a
     * toast, the audio streams are closed, and the screen finishes.
     */
    @Override
    public void onError(IOralEvalSDK sdk, final SDKError err, final IOralEvalSDK.OfflineSDKError offlineError) {
        Log.e("onError", "onError");
        final String sdkLog = sdk.getLog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _oe = null;
                updateFile("log.txt", sdkLog);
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
                ToastUtil.showToast(getApplication(), sdkLog);
            }
        });
        // The screen finishes right after posting the two runnables.
        finish();
    }

    /**
     * Called when a session ends. It keeps the audio URL and parsed result, closes the audio
     * streams and saves result.txt and log.txt. It warns when the recording is under 2000 bytes,
     * then schedules the upload two seconds later.
     */
    @Override
    public void onStop(IOralEvalSDK sdk, final String result, final boolean bFromServer, final String url,
                       final IOralEvalSDK.EndReason stoptype) {
        Log.e("onStop", "onStop(), offline=" + bFromServer + ", stoptype:" + stoptype);
        Log.e("onStop", "result:" + result);
        Log.e("onStop", "url:" + url);
        final String sdkLog = sdk.getLog();
        MyVoiceurl = url;
        // beanResult is replaced by each session's result, and upAnswer reads it.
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
                updateFile("log.txt", sdkLog);
                File wavFile = new File(files, audioName);
                // The check uses the raw audio file written by onAudioData, despite the variable
                // name.
                if (wavFile.exists() && wavFile.length() < 2000) {
                    ToastUtil.showToast(getApplicationContext(), "说话时间过短");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The Handler here is created on the UI thread, so the delayed upload runs
                        // there.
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
        });
    }

    @Override
    public void onAudioData(IOralEvalSDK sdk, byte[] audioData, int offset, int datalen) {
        Log.e("onAudioData", "onAudioData");
        try {
            if (audioFileOut == null) {
                audioFileOut = new FileOutputStream(new File(files, audioName));
            }
            audioFileOut.write(audioData, offset, datalen);
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onOpusData(IOralEvalSDK sdk, byte[] opusData, int offset, int datalen) {
        try {
            if (opusFileOut == null) {
                opusFileOut = new FileOutputStream(new File(files, opusName));
            }
            opusFileOut.write(opusData, offset, datalen);
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onAsyncResult(IOralEvalSDK sdk, final String result) {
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


    /**
     * Formats a millisecond count as minutes and seconds, for example 75000 gives "01:15". Minutes
     * wrap after an hour, so 3660000 gives "01:00".
     */
    private String getTime(long time32) {
        SimpleDateFormat time = new SimpleDateFormat("mm:ss");
        // GMT keeps the local zone offset out of the result.
        time.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return time.format(time32);
    }

    /**
     * Uploads the latest answer's scores with its audio URL and answer number. When the server
     * accepts the third answer (positionUp 2), it opens the homework result screen after a
     * circular reveal, or in test mode the test result screen, and then finishes.
     */
    private void upAnswer() {
        // Rounded scores in the order pronunciation, integrity, fluency, an empty field, total;
        // for 85.5, 90.4, 77.0 and 88.5 this gives "86,90,77,,89".
        String scores = getInt(Double.valueOf(beanResult.getLines().get(0).getPronunciation())) + ","
                + getInt(Double.valueOf(beanResult.getLines().get(0).getIntegrity())) + ","
                + getInt(Double.valueOf(beanResult.getLines().get(0).getFluency())) + ","
                + "," + getInt(Double.valueOf(beanResult.getLines().get(0).getScore()));
        // The answer number is sent as positionUp, and the section id comes through positionUpTm
        // because positionTm may already point to the next section.
        Map<String, String> maps = Api.SaveExamResult(SPUtils.getParam(getApplicationContext(), "userid", "").toString(),
                getIntent().getStringExtra("roomid"),
                sid, "4",
                getIntent().getStringExtra("hid"),
                id,
                positionUp + "",
                "",
                MyVoiceurl,
                scores,
                mData.getData().get(positionUpTm).getId() + "");
        Log.e("参数",mData.getData().get(positionUpTm).getId() + "");
        http.post().url(Api.url1 + "/stuhw/SaveExamResult/?").tag(this).params(maps).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("参数:", response.toString());
                BeanInfoResult data = JsonUtils.toBean(response.toString(), BeanInfoResult.class);
                if (data.isResult()) {
                    // Uploads of earlier answers change nothing on the screen when they succeed.
                    if (positionUp>=2) {
                        if (getIntent().getSerializableExtra("testdata") == null) {
                            // Homework mode passes the server reply and the list position on to
                            // the result screen.
                            CircularAnim.fullActivity(DoReportAc.this, ivPlay).colorOrImageRes(R.color.orange).go(new CircularAnim.OnAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    Intent intent1 = new Intent(DoReportAc.this, DoReportResultAc.class);
                                    intent1.putExtra("data", data);
                                    intent1.putExtra("positions", getIntent().getIntExtra("positions", 0));
                                    startActivity(intent1);
                                    finish();
                                }
                            });
                        } else {
                            Log.e("考试", "获取结束");
                            // Test mode passes only the ids, leaving the result screen to fetch
                            // the results itself.
                            Intent intent1 = new Intent(DoReportAc.this, DoTestResultAc.class);
                            intent1.putExtra("sid", sid);
                            intent1.putExtra("hid", getIntent().getStringExtra("hid"));
                            intent1.putExtra("roomid", getIntent().getStringExtra("roomid"));
                            intent1.putExtra("positions", getIntent().getIntExtra("positions", 0));
                            startActivity(intent1);
                            finish();
                            Log.e("考试", "全部结束跳转");
                        }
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
     * Reads the reference answer of question positionQa in the current section.
     */
    private void getText() {
        contentText = mData.getData().get(positionTm).getQuestions().get(positionQa).getCheckanswer();
    }

    /**
     * Rounds half away from zero to a whole number: 2.5 gives 3, 2.4 gives 2 and -2.5 gives -3.
     */
    public static int getInt(double d) {
        BigDecimal b = new BigDecimal(d);
        return Integer.parseInt(b.setScale(0, BigDecimal.ROUND_HALF_UP).toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages first stops any queued stage from running on a closed screen.
        handler.removeCallbacksAndMessages(null);
        if (_oe != null) {
            // cancel() leads to onCancel, which closes the audio streams.
            _oe.cancel();
        }
        if (mp != null) {
            mp.release();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BackDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks whether to break off answering. Confirm finishes the screen, while cancel and touches
     * outside leave the run going, because the dialog can't be dismissed otherwise.
     */
    private void BackDialog() {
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
