/*
 * Runs a timed listening-dialogue exercise. It loads a set of sub-questions, from the server for
 * homework or from an exam object in the intent, and steps through audio and countdown phases
 * until every sub-question is done, then uploads the chosen letters. timeEnd starts a countdown
 * and a pie animation, and the countdown's finish posts a message to handler. handler sets the
 * phase title, plays any audio for it and calls timeEnd with the next phase code, so phases chain
 * through position and mDatas. Option selections live in each sub-question's choose list, which
 * OptionAdapter writes and upAnswer reads.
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
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanJiangsu;
import com.gallaria.bean.BeanJiangsuAs;
import com.gallaria.bean.BeanJiangsuExam;
import com.gallaria.bean.Homework;
import com.gallaria.school.R;
import com.gallaria.utils.HtmlUtils;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

public class DoDialogueAc extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tm_content)
    TextView tvTmContent;
    @BindView(R.id.rcv_tm)
    RecyclerView rcvTm;
    @BindView(R.id.ap_view)
    AnimatedPieView apView;
    @BindView(R.id.tv_operation_time)
    TextView tvOperationTime;
    @BindView(R.id.tv_operation_title)
    TextView tvOperationTitle;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_tm_content_btn)
    ImageView ivTmContentBtn;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.sv)
    ScrollView scrollView;
    private Homework hwData;//作业对象
    private String id;
    private String sid;
    private BeanJiangsu mDatas;//数据对象
    private BeanJiangsuAs upData;//上传答案对象
    private TmAdapter tmAdapter;
    private OptionAdapter optionAdapter;
    /**
     * Index into mDatas.getSublist() of the sub-question currently being run; it is advanced only
     * in handler case 6.
     */
    private int position = 0;
    /**
     * Tracks whether the description text is shown; it starts false, so the first arrow click
     * shows the text.
     */
    private boolean hindTitle = false;
    /**
     * Maps an option index to its label, used both for display and for the submitted answer, so
     * index 2 is shown and sent as "C".
     */
    private String[] abc = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"};
    /**
     * The first four sub-questions go into data0 and the rest into data1; the list shows one of
     * these pages at a time.
     */
    private List<BeanJiangsu.Sublist> data0 = new ArrayList<>();
    private List<BeanJiangsu.Sublist> data1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The exercise advances on timers and audio with no user input, so the screen is kept on
        // for the whole sequence.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_st_dialogue_detail);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.orange));
        RichText.initCacheDir(getApplicationContext());
        // Without a "testdata" extra, the activity runs in homework mode and needs a Homework
        // under "data". Otherwise the exam object in the intent is used directly and nothing is
        // fetched.
        if (getIntent().getSerializableExtra("testdata") == null) {
            hwData = (Homework) getIntent().getSerializableExtra("data");
            position = getIntent().getIntExtra("position", 0);
            // id and sid come from the first workid entry only; loadDetail uses id.
            id = hwData.getWorkid().get(0).getId() + "";
            sid = hwData.getWorkid().get(0).getSid() + "";
            loadDetail();
        } else {
            BeanJiangsuExam data = (BeanJiangsuExam) getIntent().getSerializableExtra("testdata");
            mDatas = data.getData().get(0);
            // upData is made by serializing the first exam item and parsing it as BeanJiangsuAs,
            // so its sublist has the same order and size as mDatas and upAnswer can index both
            // alike.
            upData = JsonUtils.toBean(JsonUtils.toJson(data.getData().get(0)), BeanJiangsuAs.class);
            setView();
        }
    }

    /**
     * 加载详情
     */
    private void loadDetail() {
        String url = Api.GetJSSubject(id, "5");
        Log.e("听对话url:", url);
        http.get().url(url).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("听对话问答问题", response.toString());
                // The same response is parsed into both beans: mDatas drives the screen and upData
                // carries the answers back.
                mDatas = JsonUtils.toBean(response.toString(), BeanJiangsu.class);
                upData = JsonUtils.toBean(response.toString(), BeanJiangsuAs.class);
                if (mDatas.isResult()) {
                    setView();
                } else {
                    ToastUtil.showToast(getApplicationContext(), mDatas.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    private void setView() {
        //初始化选项
        for (int i = 0; i < mDatas.getSublist().size(); i++) {
            // Each sub-question gets one false flag per option of its first question;
            // OptionAdapter and getPosition work on this list, so its size must match the options.
            List<Boolean> choose = new ArrayList<>();
            for (int j = 0; j < mDatas.getSublist().get(i).getQuestionlist().get(0).getOptions().size(); j++) {
                choose.add(false);
            }
            mDatas.getSublist().get(i).getQuestionlist().get(0).setChoose(choose);
        }
        tvTmContent.setText(mDatas.getDescription());
        rcvTm.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        //分组
        for (int i = 0; i < mDatas.getSublist().size(); i++) {
            // With six sub-questions, indexes 0–3 go to data0 and 4–5 to data1; the handler swaps
            // the list to data1 when position reaches 4.
            if (i < 4) {
                data0.add(mDatas.getSublist().get(i));
            } else {
                data1.add(mDatas.getSublist().get(i));
            }
        }

        tmAdapter = new TmAdapter(R.layout.item_dialogue_essay_tm, data0, getApplicationContext());
        rcvTm.setAdapter(tmAdapter);
        rcvTm.setNestedScrollingEnabled(false);
        tvOperationTitle.setText("放音");
        // The description audio plays while a phase-0 countdown of destime seconds runs; when it
        // ends, case 0 starts the first preparation phase.
        playMp3(mDatas.getDesvoice());
        timeEnd(mDatas.getDestime(), 0);
    }

    /**
     * 上传答案
     */
    private void upAnswer(int source, String score, int type) {
        // Rebuilds the sublist as data0 then data1, which keeps the original order, so index i
        // still matches upData's sublist index i.
        mDatas.setSublist(new ArrayList<>());
        mDatas.getSublist().addAll(data0);
        mDatas.getSublist().addAll(data1);
        for (int i = 0; i < mDatas.getSublist().size(); i++) {
            // Each sub-question's answer is the letter of its selected option, or an empty string
            // if nothing was picked.
            upData.getSublist().get(i).getQuestionlist().get(0).setStuanswer(getPosition(mDatas.getSublist().get(i).getQuestionlist().get(0).getChoose()));
        }
        Map params = Api.SaveNewExamResult(
                SPUtils.getParam(getApplicationContext(), "userid", "").toString(),
                getIntent().getStringExtra("roomid"),
                getIntent().getStringExtra("hid"),
                type + "",
                source + "",
                JsonUtils.toJson(upData), score
        );
        http.post().url(Api.url1 + "/stuhw/SaveNewExamResult?").params(params).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("提交并获取答案", response.toString());
                BeanJiangsu data = JsonUtils.toBean(response.toString(), BeanJiangsu.class);
                if (data.isResult()) {
                    // The circular reveal covers the screen before moving on, and the next screen
                    // depends on the mode: CheckJiangsuAc for homework, DoDialogueEssayAc for a
                    // test.
                    CircularAnim.fullActivity(DoDialogueAc.this, llParent)
                            .colorOrImageRes(R.color.orange)
                            .go(new CircularAnim.OnAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    if (getIntent().getSerializableExtra("testdata") == null) {
                                        Intent intent1 = new Intent(getApplicationContext(), CheckJiangsuAc.class);
                                        intent1.putExtra("type", "6");
                                        intent1.putExtra("positions", getIntent().getIntExtra("positions", 0));
                                        intent1.putExtra("userid", SPUtils.getParam(getApplicationContext(), "userid", "").toString());
                                        intent1.putExtra("hid", getIntent().getStringExtra("hid"));
                                        intent1.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                        startActivity(intent1);
                                        finish();
                                    } else {
                                        Intent intent1 = new Intent(DoDialogueAc.this, DoDialogueEssayAc.class);
                                        intent1.putExtra("testdata", getIntent().getSerializableExtra("testdata"));
                                        intent1.putExtra("hid", getIntent().getStringExtra("hid"));
                                        intent1.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                        intent1.putExtra("htype", getIntent().getIntExtra("htype", 0));
                                        startActivity(intent1);
                                        finish();
                                    }

                                }

                            });
                } else {
                    ToastUtil.showToast(getApplicationContext(), data.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    private void playMp3(String path) {
        // Returns the shared player to idle so a new data source can be set. prepare() is
        // synchronous, so start() follows only after it returns successfully.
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
     * 计时
     */
    CountDownTimer timer;

    /**
     * Starts one phase of `time` seconds. When it finishes, the phase code `type` is sent to
     * handler, which picks the next phase.
     */
    private void timeEnd(final int time, final int type) {

        // The total is (time + 1) seconds with a one-second tick; timer keeps only the latest
        // instance, which onDestroy cancels.
        timer = new CountDownTimer((time + 1) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Types 1, 3 and 6 (preparing, reading, answering) show remaining time over the
                // total; the other phases show elapsed time.
                if (type == 1 | type == 3 | type == 6) {
                    tvOperationTime.setText(getTime(millisUntilFinished) + "/" + getTime(time * 1000));
                } else {
                    // Elapsed time is the total minus the time left; for time = 30, a tick with
                    // 21000 ms left shows getTime(10000) = "00:10".
                    tvOperationTime.setText(getTime((time + 1) * 1000 - millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                // The phase code becomes message.what, which selects the switch case in handler.
                Message message = Message.obtain();
                message.what = type;
                handler.sendMessage(message);
            }
        }.start();

        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        // One slice of value time plus a zero-value transparent slice, starting at the top and
        // animated over time seconds, so the ring fills as the phase runs.
        config.startAngle(-90)// 起始角度
                .addData(new SimplePieInfo(time, Color.parseColor("#42C642"), ""))// 添加数据
                .addData(new SimplePieInfo(0, Color.parseColor("#00000000"), ""))// 添加数据
                .strokeWidth(10)// 画笔宽度
                .canTouch(false)
                .duration(time * 1000);// 动画时间
        apView.applyConfig(config);
        apView.start();
    }

    /**
     * Created on the main thread, so handleMessage runs there and may update views. Each case ends
     * by starting the next countdown, which continues the chain.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://放音
                    tvOperationTitle.setText("请准备：");
                    // Preparation time arrives as a string and is parsed; a non-numeric value
                    // would throw here.
                    timeEnd(Integer.parseInt(mDatas.getSublist().get(position).getPreparetime()), 1);
                    break;
                case 1://提示音
                    tvOperationTitle.setText("提示音：");
                    playMp3(mDatas.getTipvoice());
                    timeEnd(mDatas.getTiptime(), 2);
                    break;
                case 2://阅读
                    tvOperationTitle.setText("请阅读题目：");
                    timeEnd(mDatas.getSublist().get(position).getReadtime(), 3);
                    break;
                case 3://播放一遍
                    tvOperationTitle.setText("第" + (position + 1) + "小题第一遍播放：");
                    playMp3(mDatas.getSublist().get(position).getArticlevoice());
                    timeEnd(Integer.parseInt(mDatas.getSublist().get(position).getArttimelong()), 4);
                    break;
                case 4://播放二遍
                    tvOperationTitle.setText("第" + (position + 1) + "小题再一次播放：");
                    playMp3(mDatas.getSublist().get(position).getArticlevoice());
                    timeEnd(Integer.parseInt(mDatas.getSublist().get(position).getArttimelong()), 5);
                    break;
                case 5://答题
                    tvOperationTitle.setText("请选择：");
                    timeEnd(mDatas.getSublist().get(position).getAnswertime(), 6);
                    break;
                case 6://下一个 or 答题结束
                    // After the answer phase of the last sub-question the sequence stops and
                    // answers are uploaded; test mode sends score "0" and the intent's htype as
                    // the type.
                    if (position == mDatas.getSublist().size() - 1) {//全部做完
                        Log.e("全部做完", JsonUtils.toJson(mDatas));
                        tvOperationTitle.setText("本题结束：");
                        if (getIntent().getSerializableExtra("testdata") == null) {
                            upAnswer(1, "", 6);
                        } else {
                            //测试作业
                            upAnswer(1, "0", getIntent().getIntExtra("htype", 0));
                        }
                    } else {
                        tvOperationTitle.setText("提示音：");
                        playMp3(mDatas.getTipvoice());
                        position = position + 1;
                        // Reaching index 4 means data0 is used up, so the list is replaced with
                        // data1 and scrolled back to the top.
                        if (position == 4) {
                            tmAdapter = new TmAdapter(R.layout.item_dialogue_essay_tm, data1, getApplicationContext());
                            rcvTm.setAdapter(tmAdapter);
                            scrollView.scrollTo(0, 0);
                        }
                        // Phase 0 is reused as the tip-tone phase, so when it ends case 0 starts
                        // preparation for the new position.
                        timeEnd(mDatas.getTiptime(), 0);
                    }
                    break;
            }
        }
    };

    public class TmAdapter extends BaseQuickAdapter<BeanJiangsu.Sublist, BaseViewHolder> {
        private Context context;

        public TmAdapter(int layoutResId, @Nullable List<BeanJiangsu.Sublist> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanJiangsu.Sublist item) {
            // Only the first question of each sub-question is shown, after HtmlUtils.delPsign,
            // rendered at full width.
            RichText.from(HtmlUtils.delPsign(item.getQuestionlist().get(0).getQuestion()))
                    .size(ImageHolder.MATCH_PARENT, ImageHolder.WRAP_CONTENT)
                    .into((TextView) helper.getView(R.id.tv_tm_content));

            //选项列表
            RecyclerView rcvOption = helper.getView(R.id.rcv_option);

            // If the first option contains Api.yuming, the options are treated as images and laid
            // out in a grid sized by getGridSize; otherwise they form a vertical list.
            if (item.getQuestionlist().get(0).getOptions().get(0).contains(Api.yuming)) {
                rcvOption.setLayoutManager(new GridLayoutManager(getApplicationContext(), getGridSize(item.getQuestionlist().get(0).getOptions())));
            } else {
                rcvOption.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            }
            // The adapter gets the sub-question's own choose list, so selections stay in mDatas
            // when rows are rebound and upAnswer can read them. The optionAdapter field keeps only
            // the adapter bound last.
            optionAdapter = new OptionAdapter(R.layout.item_dialogue_option, item.getQuestionlist().get(0).getOptions(), item.getQuestionlist().get(0).getChoose(), getApplicationContext());
            rcvOption.setAdapter(optionAdapter);
            rcvOption.setNestedScrollingEnabled(false);
        }
    }

    public class OptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private Context context;
        private List<Boolean> choose;

        public OptionAdapter(int layoutResId, @Nullable List<String> data, List<Boolean> choose, Context context) {
            super(layoutResId, data);
            this.context = context;
            this.choose = choose;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final String item) {
            // Text options show a label, text and select icon; options containing Api.yuming show
            // a picture card loaded by Glide with just the letter.
            if (!item.contains(Api.yuming)) {
                helper.setVisible(R.id.cv_option, false);
                helper.setVisible(R.id.tv_option, true);
                helper.setVisible(R.id.iv_option, true);
                // The letter comes from the row position, so the first option reads "A. " followed
                // by its text.
                RichText.from(HtmlUtils.delPsign(abc[helper.getAdapterPosition()] + ". " + item))
                        .size(ImageHolder.MATCH_PARENT, ImageHolder.WRAP_CONTENT)
                        .into((TextView) helper.getView(R.id.tv_option));
            } else {
                helper.setVisible(R.id.tv_option, false);
                helper.setVisible(R.id.iv_option, false);
                helper.setVisible(R.id.cv_option, true);
                Glide.with(DoDialogueAc.this)
                        .load(item)
                        .into((ImageView) helper.getView(R.id.iv_pic));
                helper.setText(R.id.tv_option_abc, abc[helper.getAdapterPosition()]);
            }
            // Selected rows get a blue background and the selected icon; image cards also turn the
            // letter white so it shows on the blue.
            if (choose.get(helper.getAdapterPosition())) {
                helper.setBackgroundColor(R.id.ll_option, getResources().getColor(R.color.blue));
                helper.setTextColor(R.id.tv_option, getResources().getColor(R.color.blue));
                helper.setImageResource(R.id.iv_option, R.mipmap.common_btn_select_s);
                if (item.contains(Api.yuming)) {
                    helper.setTextColor(R.id.tv_option_abc, getResources().getColor(R.color.white));
                }
            } else {
                helper.setBackgroundColor(R.id.ll_option, getResources().getColor(R.color.transparency));
                helper.setTextColor(R.id.tv_option, getResources().getColor(R.color.black));
                helper.setImageResource(R.id.iv_option, R.mipmap.common_btn_select_n);
                if (item.contains(Api.yuming)) {
                    helper.setTextColor(R.id.tv_option_abc, getResources().getColor(R.color.black));
                }
            }

            // 单选：点击已选项取消，否则只选中当前项
            helper.getView(R.id.ll_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (choose.get(helper.getAdapterPosition())) {
                        choose.set(helper.getAdapterPosition(), false);
                    } else {
                        for (int i = 0; i < choose.size(); i++) {
                            choose.set(i, false);
                        }
                        choose.set(helper.getAdapterPosition(), true);
                    }
                    notifyDataSetChanged();
                }
            });
            // The option text repeats the row's toggle, so a click on either view changes the
            // selection the same way.
            helper.getView(R.id.tv_option).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (choose.get(helper.getAdapterPosition())) {
                        choose.set(helper.getAdapterPosition(), false);
                    } else {
                        for (int i = 0; i < choose.size(); i++) {
                            choose.set(i, false);
                        }
                        choose.set(helper.getAdapterPosition(), true);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_tm_content_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_tm_content_btn:
                // Each click flips the state, switching the arrow icon and showing or hiding the
                // description.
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
     * A single player is shared by every phase; playMp3 resets it before each new source and
     * onDestroy releases it.
     */
    final MediaPlayer mp = new MediaPlayer();

    private String getTime(long m) {
        // Formats a millisecond count as minutes and seconds in GMT so no zone offset is added;
        // 95000 gives "01:35", and minutes wrap after 59.
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(m);
    }

    /**
     * 判断 选项列表 布局管理器
     */
    private int getGridSize(List<String> options) {

        // Up to three options use three columns, four use two columns (a 2×2 grid), and five or
        // more use three columns.
        if (options.size() <= 3) {
            return 3;
        } else if (options.size() == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 获取当前选项位置
     */
    private String getPosition(List<Boolean> choose) {
        // Returns the letter of the first selected flag, so [false, true, false] gives "B"; with
        // no selection it returns an empty string.
        int position = -1;
        for (int i = 0; i < choose.size(); i++) {
            if (choose.get(i)) {
                position = i;
                break;
            }
        }
        return position != -1 ? abc[position] : "";
    }

    @Override
    protected void onDestroy() {
        // The player is reset only while playing, then released.
        if (mp.isPlaying()) {
            mp.reset();
        }
        mp.release();
        // Dropping pending messages and cancelling the timer stop the phase chain from reaching
        // views or the released player after destroy.
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
