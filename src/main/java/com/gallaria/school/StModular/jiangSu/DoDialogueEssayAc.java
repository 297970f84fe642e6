/*
 * Runs a timed listening test made of sections, each with single-choice questions. Data comes
 * either from a server request for the homework's first work item or from an exam object passed in
 * the intent. The same data is parsed twice: into mDatas for display and into upData for the
 * answers sent back. Each step starts a countdown through timeEnd, whose onFinish posts the next
 * step number to handler. Steps run in order for every section: section audio, prepare, tip tone,
 * read, play twice, answer. After the last section the chosen letters are copied into upData and
 * posted, and the screen moves on.
 */
package com.gallaria.school.StModular.jiangSu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanJiangsu;
import com.gallaria.bean.BeanJiangsuAs;
import com.gallaria.bean.BeanJiangsuExam;
import com.gallaria.bean.Homework;
import com.gallaria.bean.Workid;
import com.gallaria.school.R;
import com.gallaria.utils.HtmlUtils;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zzhoujay.richtext.RichText;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/**
 * Holds the state of one test run: pageIndex selects the current section, the questions in mDatas
 * carry the per-option choose flags that the adapters toggle, and timer keeps only the latest
 * countdown.
 */
public class DoDialogueEssayAc extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_operation_title)
    TextView tvOperationTitle;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_operation_time)
    TextView tvOperationTime;
    @BindView(R.id.ap_view)
    AnimatedPieView apView;
    @BindView(R.id.rcv_tm)
    RecyclerView rcvTm;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.iv_tm_content_btn)
    ImageView ivTmContentBtn;
    @BindView(R.id.tv_tm_content)
    TextView tvTmContent;
    @BindView(R.id.tv_tm)
    TextView tvTm;
    private Homework hwData;
    private BeanJiangsu mDatas;
    private BeanJiangsuAs upData;
    private TmAdapter tmAdapter;
    private OptionAdapter optionAdapter;
    private String id;
    private String sid;
    private int position = 0;
    /**
     * Index into mDatas.getSublist() of the section being run; only step 7 advances it, one
     * section at a time.
     */
    private int pageIndex = 0;
    /**
     * True while the description text is shown; the arrow button flips it.
     */
    private boolean hindTitle = false;
    /**
     * Option letters by position; getPosition and both option renderings index into it, so options
     * map to the letters A to K.
     */
    private String[] abc = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"};
    /**
     * Created during field initialisation on the main thread, so steps run there; each message
     * number is a step, and each case starts the timer whose finish posts the following number.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //放音
                case 0:
                    tvOperationTitle.setText("放音：");
                    // Step 0 plays this section's own description audio, then its timer leads to
                    // the prepare step.
                    playMp3(mDatas.getSublist().get(pageIndex).getDesvoice());
                    timeEnd(mDatas.getSublist().get(pageIndex).getDestime(), 1);
                    // Section 0's adapter was already built in setView, so only later sections
                    // swap in a new one.
                    if (pageIndex != 0) {
                        tmAdapter = new TmAdapter(R.layout.item_dialogue_essay_tm, mDatas.getSublist().get(pageIndex).getQuestionlist(), getApplicationContext());
                        rcvTm.setAdapter(tmAdapter);
                    }
                    // The table picture is optional per section: empty hides tvTm, otherwise its
                    // HTML is rendered after delPsign.
                    if (TextUtils.isEmpty(mDatas.getSublist().get(pageIndex).getTablepicture())) {
                        tvTm.setVisibility(View.GONE);
                    } else {
                        tvTm.setVisibility(View.VISIBLE);
                        RichText.from(HtmlUtils.delPsign(mDatas.getSublist().get(pageIndex).getTablepicture())).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(tvTm);
                    }
                    break;
                //准备
                case 1:
                    tvOperationTitle.setText("请准备：");
                    // Preparetime arrives as a string and must parse as an integer, or parseInt
                    // throws here.
                    timeEnd(Integer.parseInt(mDatas.getSublist().get(pageIndex).getPreparetime()), 2);
                    break;
                //提示音
                case 2:
                    tvOperationTitle.setText("提示音：");
                    // Tip audio and tip time come from the top-level data and are the same for
                    // every section.
                    playMp3(mDatas.getTipvoice());
                    timeEnd(mDatas.getTiptime(), 3);
                    break;
                //阅读题干
                case 3:
                    tvOperationTitle.setText("请阅读相关小题：");
                    // Reading time is shown as a countdown, since timeEnd treats next step 4 as
                    // counted down.
                    timeEnd(mDatas.getSublist().get(pageIndex).getReadtime(), 4);
                    break;
                case 4:
                    tvOperationTitle.setText("第一遍播放：");
                    // The article audio is played twice, each time for arttimelong seconds, which
                    // is also a string that must parse as an integer.
                    playMp3(mDatas.getSublist().get(pageIndex).getArticlevoice());
                    timeEnd(Integer.parseInt(mDatas.getSublist().get(pageIndex).getArttimelong()), 5);
                    break;
                case 5:
                    tvOperationTitle.setText("再一次播放：");
                    playMp3(mDatas.getSublist().get(pageIndex).getArticlevoice());
                    timeEnd(Integer.parseInt(mDatas.getSublist().get(pageIndex).getArttimelong()), 6);
                    break;
                case 6:
                    tvOperationTitle.setText("请选择：");
                    // The answer window; once it runs out, step 7 either opens the next section or
                    // submits.
                    timeEnd(mDatas.getSublist().get(pageIndex).getAnswertime(), 7);
                    break;
                case 7:
                    //查看是否全部做完,如果没完就开始下一道
                    if (pageIndex < mDatas.getSublist().size() - 1) {
                        pageIndex++;
                        timeEnd(1, 0);
                    } else {
                        Log.e("全部做完", JsonUtils.toJson(mDatas));
                        tvOperationTitle.setText("本题结束：");
                        // With no testdata (homework mode) the upload uses examtype 7 and an empty
                        // lightspot; otherwise it uses lightspot "1" and the htype extra as
                        // examtype.
                        if (getIntent().getSerializableExtra("testdata") == null) {
                            upAnswer(1, "", 7);
                        } else {
                            upAnswer(1, "1", getIntent().getIntExtra("htype", 0));
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 音频
     */
    final MediaPlayer mp = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on for the whole timed run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_st_dialogue_essay_del);
        ButterKnife.bind(this);
        //设置状态栏颜色
        setstatusbarColor(getResources().getColor(R.color.orange));
        //初始化
        RichText.initCacheDir(getApplicationContext());
        // Without testdata, the content is fetched using the first workid of the homework; with
        // it, element 1 of the exam data is used and the run starts at once.
        if (getIntent().getSerializableExtra("testdata") == null) {
            hwData = (Homework) getIntent().getSerializableExtra("data");
            position = getIntent().getIntExtra("position", 0);
            id = hwData.getWorkid().get(0).getId() + "";
            sid = hwData.getWorkid().get(0).getSid() + "";
            loadDetail();
        } else {
            mDatas = ((BeanJiangsuExam) getIntent().getSerializableExtra("testdata")).getData().get(1);
            // upData is built by serialising the same section to JSON and parsing it back as
            // BeanJiangsuAs, giving the separate object that receives the answers.
            upData = JsonUtils.toBean(JsonUtils.toJson(((BeanJiangsuExam) getIntent().getSerializableExtra("testdata")).getData().get(1)), BeanJiangsuAs.class);
            setView();


        }
    }


    /**
     * Requests subject type "6" for id. If the result is true, the run starts; otherwise the
     * server message or a generic error is shown and no timer starts.
     */
    private void loadDetail() {
        Log.e("对话短文", Api.GetJSSubject(id, "6"));
        http.get()
                .url(Api.GetJSSubject(id, "6"))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("对话短文", response.toString());

                        // Both beans are parsed from the same response, so upData's sections and
                        // questions line up with mDatas by index.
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
     * Gives every option of every question a false flag, so each choose list matches its options
     * index for index before any adapter reads it. It then shows section 0 and starts with the
     * overall description audio, whose timer leads to step 0.
     */
    private void setView() {
        //默认全部未选
        for (int i = 0; i < mDatas.getSublist().size(); i++) {
            for (int j = 0; j < mDatas.getSublist().get(i).getQuestionlist().size(); j++) {
                List<Boolean> b = new ArrayList<>();
                for (int q = 0; q < mDatas.getSublist().get(i).getQuestionlist().get(j).getOptions().size(); q++) {
                    b.add(false);
                }
                mDatas.getSublist().get(i).getQuestionlist().get(j).setChoose(b);
            }
        }
        tvTmContent.setText(mDatas.getDescription());
        rcvTm.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        tmAdapter = new TmAdapter(R.layout.item_dialogue_essay_tm, mDatas.getSublist().get(pageIndex).getQuestionlist(), getApplicationContext());
        rcvTm.setAdapter(tmAdapter);
        //禁止滑动
        rcvTm.setNestedScrollingEnabled(false);
        //先放音
        tvOperationTitle.setText("放音：");
        playMp3(mDatas.getDesvoice());
        timeEnd(mDatas.getDestime(), 0);
    }

    /**
     * Turns each question's choose flags into a letter, or "" if none is chosen, and stores it in
     * the matching upData question. It then posts the whole upData as JSON with user, room,
     * homework id, examtype, state and lightspot. upData must have the same section and question
     * layout as mDatas.
     */
    private void upAnswer(int state, String lightspot, int examtype) {
        for (int i = 0; i < mDatas.getSublist().size(); i++) {
            for (int j = 0; j < mDatas.getSublist().get(i).getQuestionlist().size(); j++) {
                upData.getSublist().get(i).getQuestionlist().get(j).setStuanswer(getPosition(mDatas.getSublist().get(i).getQuestionlist().get(j).getChoose()));
            }
        }

        Map<String, String> map = Api.SaveNewExamResult(SPUtils.getParam(getApplicationContext(), "userid", "").toString(),
                getIntent().getStringExtra("roomid"),getIntent().getStringExtra("hid"),examtype+"",
                state+"",JsonUtils.toJson(upData),lightspot);

        http.post()
                .url(Api.url1+"/stuhw/SaveNewExamResult?")
                .params(map)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("提交并获取答案", response.toString());
                        BeanJiangsu beanJiangsu=JsonUtils.toBean(response.toString(),BeanJiangsu.class);
                        // On success a full-screen orange reveal plays, then the next screen opens
                        // and this one finishes; on failure the user stays on this screen and sees
                        // a message.
                        if (beanJiangsu.isResult()){
                            CircularAnim.fullActivity(DoDialogueEssayAc.this, llParent)
                                    .colorOrImageRes(R.color.orange)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            // Homework mode goes to the check screen with type 7;
                                            // test mode passes the exam data on to the reading
                                            // screen.
                                            if (getIntent().getSerializableExtra("testdata")==null) {
                                                Intent intent=new Intent(getApplicationContext(),CheckJiangsuAc.class);
                                                intent.putExtra("type", "7");
                                                intent.putExtra("positions",getIntent().getIntExtra("positions",0));
                                                intent.putExtra("hid",getIntent().getStringExtra("hid"));
                                                intent.putExtra("roomid",getIntent().getStringExtra("roomid"));
                                                intent.putExtra("userid",SPUtils.getParam(getApplicationContext(),"userid","").toString());
                                                startActivity(intent);
                                                finish();
                                            }else {
                                                Intent intent = new Intent(DoDialogueEssayAc.this, DoReadingAc.class);
                                                intent.putExtra("testdata", getIntent().getSerializableExtra("testdata"));
                                                intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                                intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                intent.putExtra("htype", getIntent().getIntExtra("htype", 0));
                                                startActivity(intent);
                                                finish();
                                            }
                                        }
                                    });
                        }else{
                            ToastUtil.showToast(getApplicationContext(), beanJiangsu.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
   }

    /**
     * 播放声音
     */
    private void playMp3(String desvoice) {
        // reset returns the player to idle, which MediaPlayer requires before setDataSource. Audio
        // is not tied to the timer: a step ends when its timer does, and the next playMp3 cuts off
        // any clip still playing. An IOException is only logged, and the step still advances.
        mp.reset();
        try {
            mp.setDataSource(desvoice);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                }
            });
            // Preparing asynchronously and starting in onPrepared keeps the main thread free while
            // the source loads.
            mp.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 计时器
     */
    CountDownTimer timer;

    /**
     * 开始计时
     */
    private void timeEnd(int dataTime, final int i) {
        // Runs for (dataTime + 1) seconds with 1-second ticks, then posts i as the next step; for
        // dataTime 5 the step ends after about 6 s. Each call replaces the timer field, and that
        // field is what onDestroy cancels.
        timer = new CountDownTimer((dataTime + 1) * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Timers leading to steps 2, 4 and 7 (prepare, read, answer) show remaining/total:
                // a tick at 6000 ms of a 10-second step shows 00:06/00:10. The others show elapsed
                // time: (10+1)*1000 - 6000 = 5000 ms, shown as 00:05.
                if (i == 2 | i == 4 | i == 7) {
                    tvOperationTime.setText(getTime(millisUntilFinished) + "/" + getTime(dataTime * 1000));
                } else {
                    tvOperationTime.setText(getTime((dataTime + 1) * 1000 - millisUntilFinished));
                }
            }

            public void onFinish() {
                Message msg = Message.obtain();
                msg.what = i;
                handler.sendMessage(msg);
            }

        }.start();
        // The ring has one green slice worth dataTime plus a zero-sized transparent one, drawn
        // from the top (-90°) and animated over dataTime seconds, so it fills as the step runs.
        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        config.startAngle(-90)
                .addData(new SimplePieInfo(dataTime, Color.parseColor("#42C642"), ""))
                .addData(new SimplePieInfo(0, Color.parseColor("#00000000"), ""))
                .strokeWidth(10)// 设置饼图宽度
                .canTouch(false)
                .duration(dataTime * 1000);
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
                // Each tap flips hindTitle together with the arrow icon and the description's
                // visibility; the first tap shows the text.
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
     * Formats milliseconds as minutes:seconds in GMT so no local offset is added. 75000 gives
     * 01:15, and times past an hour wrap: 3661000 gives 01:01.
     */
    private String getTime(long hms) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(hms);
    }

    /**
     * 小题
     */
    public class TmAdapter extends BaseQuickAdapter<BeanJiangsu.Questionlist, BaseViewHolder> {
        private Context context;

        public TmAdapter(int layoutResId, List<BeanJiangsu.Questionlist> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanJiangsu.Questionlist item) {
            // The question stem is HTML, rendered after delPsign into the row's text view.
            RichText.from(HtmlUtils.delPsign(item.getQuestion())).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into((TextView) helper.getView(R.id.tv_tm_content));
            RecyclerView recyclerView = helper.getView(R.id.rcv_option);

            // The layout is chosen from the first option only, so options must be non-empty. If
            // that option contains Api.yuming, the options go in a grid sized by getGridSize;
            // otherwise they go in a single column.
            if (item.getOptions().get(0).contains(Api.yuming)) {
                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), getGridSize(item.getOptions())));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            }
            // Each bind builds a fresh OptionAdapter from this question's options and choose list,
            // so the optionAdapter field holds only the most recently bound one.
            optionAdapter = new OptionAdapter(R.layout.item_dialogue_option, item.getOptions(), item.getChoose(), helper.getAdapterPosition(), getApplicationContext());
            recyclerView.setAdapter(optionAdapter);
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * 选项
     */
    public class OptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private Context context;
        /**
         * Selection flags for this question, one per option at the same index; the click listeners
         * write into this list.
         */
        private List<Boolean> choose;
        private int parentPosition;

        public OptionAdapter(int layoutResId, List<String> data, List<Boolean> choose, int parentPosition, Context context) {
            super(layoutResId, data);
            this.context = context;
            this.choose = choose;
            this.parentPosition = parentPosition;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, String item) {

            /**
             * 图片选项与文字选项
             */

            if (item.contains(Api.yuming)) {
                // Image option: the text row is hidden, and the card shows the image loaded by
                // Glide from the option string, with its letter.
                viewHolder.setVisible(R.id.tv_option, false);
                viewHolder.setVisible(R.id.iv_option, false);
                viewHolder.setVisible(R.id.cv_option, true);
                Glide.with(DoDialogueEssayAc.this)
                        .load(item)
                        .into((ImageView) viewHolder.getView(R.id.iv_pic));
                viewHolder.setText(R.id.tv_option_abc, abc[viewHolder.getAdapterPosition()]);
            } else {
                // Text option: the letter, a period and the option text are rendered as HTML.
                viewHolder.setVisible(R.id.cv_option, false);
                viewHolder.setVisible(R.id.tv_option, true);
                viewHolder.setVisible(R.id.iv_option, true);
                RichText.from(HtmlUtils.delPsign(abc[viewHolder.getAdapterPosition()] + ". " + item)).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into((TextView) viewHolder.getView(R.id.tv_option));
            }
            // A selected option gets a blue background and text and the selected icon; the letter
            // on an image card turns white so it stays readable.
            if (choose.get(viewHolder.getAdapterPosition())) {
                viewHolder.setBackgroundColor(R.id.ll_option, getResources().getColor(R.color.blue));
                viewHolder.setTextColor(R.id.tv_option, getResources().getColor(R.color.blue));
                viewHolder.setImageResource(R.id.iv_option, R.mipmap.common_btn_select_s);
                //如果是图片选项的话,也要处理
                if (item.contains(Api.yuming)) {
                    viewHolder.setTextColor(R.id.tv_option_abc, getResources().getColor(R.color.white));
                }
            } else {
                viewHolder.setBackgroundColor(R.id.ll_option, getResources().getColor(R.color.transparency));
                viewHolder.setTextColor(R.id.tv_option, getResources().getColor(R.color.black));
                viewHolder.setImageResource(R.id.iv_option, R.mipmap.common_btn_select_n);
                //如果是图片选项的话,也要处理
                if (item.contains(Api.yuming)) {
                    viewHolder.setTextColor(R.id.tv_option_abc, getResources().getColor(R.color.black));
                }
            }
            // Single-choice toggle. Tapping the selected option clears it; tapping another clears
            // all flags and then sets that one, so flags [T,F,F] and a tap on C give [F,F,T].
            // notifyDataSetChanged then rebinds every row to restyle it.
            viewHolder.getView(R.id.ll_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (choose.get(viewHolder.getAdapterPosition())) {
                        choose.set(viewHolder.getAdapterPosition(), false);
                    } else {
                        for (int i = 0; i < choose.size(); i++) {
                            choose.set(i, false);
                        }
                        choose.set(viewHolder.getAdapterPosition(), true);
                    }
                    notifyDataSetChanged();
                    viewHolder.getView(R.id.ll_parent).setFocusable(true);
                }
            });
            // The same toggle is set on the text view itself, so taps on the rendered text also
            // change the choice.
            viewHolder.getView(R.id.tv_option).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (choose.get(viewHolder.getAdapterPosition())) {
                        choose.set(viewHolder.getAdapterPosition(), false);
                    } else {
                        for (int i = 0; i < choose.size(); i++) {
                            choose.set(i, false);
                        }
                        choose.set(viewHolder.getAdapterPosition(), true);
                    }
                    notifyDataSetChanged();
                    viewHolder.getView(R.id.tv_option).setFocusable(true);
                }
            });
        }
    }

    /**
     * Column count for image options: 4 options give a 2x2 grid, and any other count gives 3
     * columns.
     */
    private int getGridSize(List<String> options) {
        if (options.size() <= 3) {
            return 3;
        } else if (options.size() == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Returns the letter of the first true flag, so [false, true, false] gives "B"; with no
     * selection it returns "".
     */
    private String getPosition(List<Boolean> b) {
        int index = -1;
        for (int i = 0; i < b.size(); i++) {
            if (b.get(i)) {
                index = i;
                break;
            }
        }
        return index != -1 ? abc[index] : "";
    }

    @Override
    protected void onDestroy() {
        // Stops audio that is still playing, and cancels the current timer so its onFinish does
        // not post a step after the activity is gone. Pending steps are dropped and the player
        // is released.
        if (mp.isPlaying()) {
            mp.reset();
        }
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        mp.release();
        super.onDestroy();
    }
}
