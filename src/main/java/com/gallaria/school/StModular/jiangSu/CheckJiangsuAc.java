/*
 * Shows a student's result screen after an exam is submitted. onCreate posts the intent's user,
 * room, homework id and mapped type to SaveNewExamResult. When the "test" extra is false, the
 * response is parsed as one BeanJiangsu and wrapped into a one-element BeanJiangsuExam; when it is
 * true, it is parsed as a whole BeanJiangsuExam. initView then fills the score header and a
 * question list. TmAdapter draws each question with a four-column grid of score pies from
 * ScoreAdapter or ScoresAdapter, and tapping a pie opens a result screen chosen by question type.
 * Leaving the screen posts a sticky Finish event.
 */
package com.gallaria.school.StModular.jiangSu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.gallaria.bean.BeanJiangsu;
import com.gallaria.bean.BeanJiangsuExam;
import com.gallaria.evenbus.Finish;
import com.gallaria.school.R;
import com.gallaria.school.StModular.CheckRankingsAc;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

public class CheckJiangsuAc extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.rcv_tm)
    RecyclerView rcvTm;
    @BindView(R.id.tv_next)
    TextView tvNext;
    private TmAdapter tmAdapter;
    /**
     * Set only when "test" is false, and initView reads the header from it in that mode.
     */
    private BeanJiangsu mDatas;
    /**
     * The question list is always built from this, in both modes, so it must be non-null before
     * initView runs.
     */
    private BeanJiangsuExam examData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_check_jiangsu);
        ButterKnife.bind(this);

        setstatusbarColor(getResources().getColor(R.color.orange_2));

        // The "type" extra goes through getType before sending, so "11" is sent as "8" and an
        // unknown code as an empty string. The extra must be present, because a switch on a null
        // String throws NullPointerException.
        Map<String, String> stringMap = Api.SaveNewExamResult(getIntent().getStringExtra("userid"),
                getIntent().getStringExtra("roomid"), getIntent().getStringExtra("hid"), getType(getIntent().getStringExtra("type")), "2", "", "");
        Log.e("SaveNewExamResult", stringMap.toString());
        http.post().url(Api.url1 + "/stuhw/SaveNewExamResult?").params(stringMap).tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("提交并获取答案", response.toString());
                        // The "test" flag decides the response shape: false expects a single
                        // question object, true expects an exam object that carries its own data
                        // list.
                        if (!getIntent().getBooleanExtra("test", false)) {
                            mDatas = JsonUtils.toBean(response.toString(), BeanJiangsu.class);
                            if (mDatas.isResult()) {
                                // The single question is wrapped in a one-element list so that
                                // TmAdapter always receives examData.getData(), whichever mode is
                                // used.
                                examData = new BeanJiangsuExam();
                                ArrayList<BeanJiangsu> data = new ArrayList<>();
                                examData.setData(data);
                                examData.getData().add(mDatas);
                                initView();
                            } else {
                                // When result is false the server message is toasted and initView
                                // is skipped, so the list stays empty.
                                ToastUtil.showToast(getApplicationContext(), mDatas.getMsg());
                            }
                        } else {
                            examData = JsonUtils.toBean(response.toString(), BeanJiangsuExam.class);
                            if (examData.isResult()) {
                                initView();
                            } else {
                                ToastUtil.showToast(getApplicationContext(), examData.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // On a failed request examData stays null and initView is never called;
                        // only a toast is shown.
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    private void initView() {
        if (!getIntent().getBooleanExtra("test", false)) {
            // The header reads mDatas in normal mode and examData in test mode, which matches the
            // fields onCreate filled for each mode.
            tvScore.setText(mDatas.getStutmscore());
            tvUnit.setText("/" + mDatas.getTmscore() + "分");
            tvTitle.setText(mDatas.getTitle());
        } else {
            // Appending an empty string turns the score into text, so setText gets a character
            // sequence.
            tvScore.setText(examData.getScore() + "");
            tvUnit.setText("/" + examData.getTotalscore() + "分");
            tvTitle.setText(examData.getTitle());
        }
        rcvTm.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Items bound by the adapter use the layout item_checkjiangsu_tm, one row per BeanJiangsu
        // question.
        tmAdapter = new TmAdapter(R.layout.item_checkjiangsu_tm, examData.getData(), getApplicationContext());
        rcvTm.setAdapter(tmAdapter);
        rcvTm.setNestedScrollingEnabled(false);
    }

    /**
     * Back and next both go through onBackPressed, so both post the Finish event. Rankings opens
     * CheckRankingsAc with the same hid and roomid this screen received.
     */
    @OnClick({R.id.iv_back, R.id.tv_next, R.id.ll_rankings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_rankings:
                Intent intent = new Intent(CheckJiangsuAc.this, CheckRankingsAc.class);
                intent.putExtra("hid", getIntent().getStringExtra("hid"));
                intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                startActivity(intent);
                break;
            case R.id.tv_next:
                onBackPressed();
                break;
        }
    }

    public class TmAdapter extends BaseQuickAdapter<BeanJiangsu, BaseViewHolder> {
        private Context context;


        public TmAdapter(int layoutResId, List<BeanJiangsu> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder holder, BeanJiangsu item) {
            holder.setText(R.id.tv_title1, item.getTitle());
            holder.setText(R.id.tv_type, item.getTypename());
            RecyclerView rcvScore = holder.getView(R.id.rcv_score);
            // Each question row lays out its score cells four to a line.
            rcvScore.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
            ScoreAdapter adapter = null;
            ScoresAdapter adapters = null;
            // type 8 lists the sub-questions of its first item
            if (item.getTmtype() != 8) {
                adapter = new ScoreAdapter(R.layout.item_tm_score, item.getSublist(), getApplicationContext());
                rcvScore.setAdapter(adapter);
                rcvScore.setNestedScrollingEnabled(false);
            } else {
                adapters = new ScoresAdapter(R.layout.item_tm_score, item.getSublist().get(0).getQuestionlist(), getApplicationContext());
                rcvScore.setAdapter(adapters);
                rcvScore.setNestedScrollingEnabled(false);
            }
            // Only one of adapter and adapters is non-null for a row, so exactly one click
            // listener is attached.
            if (adapter != null) {
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        // Types 5 and 6 open DoDialogueResultAc, type 7 opens DoReadingResultAc,
                        // and every other type in this branch opens DoSceneResultAc (for example
                        // 9). Each intent carries the whole question, the tapped cell's position
                        // and the heading from getTypeStr.
                        if ((item.getTmtype() == 5) | (item.getTmtype() == 6)) {
                            // The next activity starts only when the circular reveal from the
                            // tapped cell ends in orange. Until then, nothing is launched.
                            CircularAnim.fullActivity(CheckJiangsuAc.this, view).colorOrImageRes(R.color.orange)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    Intent intent = new Intent(CheckJiangsuAc.this, DoDialogueResultAc.class);
                                    intent.putExtra("data", item);
                                    intent.putExtra("position", position);
                                    intent.putExtra("type", getTypeStr(item.getTmtype() + ""));
                                    startActivity(intent);
                                }
                            });
                        } else if (item.getTmtype() == 7) {
                            CircularAnim.fullActivity(CheckJiangsuAc.this, view).colorOrImageRes(R.color.orange)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    Intent intent = new Intent(CheckJiangsuAc.this, DoReadingResultAc.class);
                                    intent.putExtra("data", item);
                                    intent.putExtra("position", position);
                                    intent.putExtra("type", getTypeStr(item.getTmtype() + ""));
                                    startActivity(intent);
                                }
                            });
                        } else {
                            CircularAnim.fullActivity(CheckJiangsuAc.this, view).colorOrImageRes(R.color.orange)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    Intent intent = new Intent(CheckJiangsuAc.this, DoSceneResultAc.class);
                                    intent.putExtra("data", item);
                                    intent.putExtra("position", position);
                                    intent.putExtra("type", getTypeStr(item.getTmtype() + ""));
                                    startActivity(intent);
                                }
                            });
                        }

                    }
                });
            }
            if (adapters != null) {
                // Type 8 cells always open DoSceneResultAc. Here position indexes the first
                // sublist entry's questionlist rather than the sublist itself.
                adapters.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        CircularAnim.fullActivity(CheckJiangsuAc.this, view).colorOrImageRes(R.color.orange)
                                .go(new CircularAnim.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                Intent intent = new Intent(CheckJiangsuAc.this, DoSceneResultAc.class);
                                intent.putExtra("data", item);
                                intent.putExtra("position", position);
                                intent.putExtra("type", getTypeStr(item.getTmtype() + ""));
                                startActivity(intent);
                            }
                        });
                    }
                });
            }

        }
    }

    /**
     * Renders the sub-questions of a type 8 question. It draws the same pie as ScoreAdapter, but
     * the label counts "小题" instead of "题".
     */
    public class ScoresAdapter extends BaseQuickAdapter<BeanJiangsu.Questionlist, BaseViewHolder> {
        private Context context;


        public ScoresAdapter(int layoutResId, List<BeanJiangsu.Questionlist> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanJiangsu.Questionlist item) {
            int parseColor;
            // A pie is green when the student earned at least 60% of the full score. For example,
            // score "10" with stuscore "6" gives 6 >= 6.0, so green; stuscore "5" gives red. Both
            // strings must parse as floats, or parseFloat throws.
            if (Float.parseFloat(item.getStuscore()) >= (Float.parseFloat(item.getScore()) * 0.6)) {
                parseColor = Color.parseColor("#42C642");
            } else {
                parseColor = Color.parseColor("#E64A3B");
            }
            // There are two slices: the earned points in the pass or fail colour, and the
            // remainder in grey. For example, 5 of 10 fills half. The pie starts at -90 degrees,
            // the top, and duration 0 draws it at once.
            AnimatedPieViewConfig config = new AnimatedPieViewConfig();
            config.startAngle(-90)// 起始角度
                    .addData(new SimplePieInfo(Float.parseFloat(item.getStuscore()), parseColor, ""))// 添加数据
                    .addData(new SimplePieInfo(Float.parseFloat(item.getScore()) - Float.parseFloat(item.getStuscore()), Color.parseColor("#eeeeee"), ""))// 添加数据
                    .strokeWidth(10)// 画笔宽度
                    .canTouch(false)
                    .duration(0);// 执行时长
            AnimatedPieView apView = helper.getView(R.id.ap_view);
            apView.applyConfig(config);
            apView.start();

            helper.setText(R.id.tv_score0, item.getStuscore());
            helper.setText(R.id.tv_score1, "");
            // The adapter position is zero-based, so adding one numbers the first cell as 1.
            helper.setText(R.id.tv_readtype, "第" + (helper.getAdapterPosition() + 1) + "小题");
        }
    }

    /**
     * Renders one pie per sublist entry for question types other than 8, using the same 60% colour
     * rule and slices as ScoresAdapter.
     */
    public class ScoreAdapter extends BaseQuickAdapter<BeanJiangsu.Sublist, BaseViewHolder> {
        private Context context;


        public ScoreAdapter(int layoutResId, List<BeanJiangsu.Sublist> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanJiangsu.Sublist item) {
            int parseColor;
            if (Float.parseFloat(item.getStuscore()) >= (Float.parseFloat(item.getScore()) * 0.6)) {
                parseColor = Color.parseColor("#42C642");
            } else {
                parseColor = Color.parseColor("#E64A3B");
            }
            AnimatedPieViewConfig config = new AnimatedPieViewConfig();
            config.startAngle(-90)// 起始角度
                    .addData(new SimplePieInfo(Float.parseFloat(item.getStuscore()), parseColor, ""))// 添加数据
                    .addData(new SimplePieInfo(Float.parseFloat(item.getScore()) - Float.parseFloat(item.getStuscore()), Color.parseColor("#eeeeee"), ""))// 添加数据
                    .strokeWidth(10)// 画笔宽度
                    .canTouch(false)
                    .duration(0);// 执行时长
            AnimatedPieView apView = helper.getView(R.id.ap_view);
            apView.applyConfig(config);
            apView.start();

            helper.setText(R.id.tv_score0, item.getStuscore());
            helper.setText(R.id.tv_score1, "");
            helper.setText(R.id.tv_readtype, "第" + (helper.getAdapterPosition() + 1) + "题");
        }
    }


    /**
     * Turns a question type number into the heading passed to the result screens. The values 5 to
     * 9 match the codes getType produces, and any other value gives an empty string.
     */
    private String getTypeStr(String s) {
        switch (s) {
            case "5":
                return "听对话回答问题";
            case "6":
                return "听对话和短文回答问题";
            case "7":
                return "朗读短文";
            case "8":
                return "情景问答";
            case "9":
                return "话题简述";
            default:
                return "";
        }
    }

    /**
     * Maps the intent's type code to the code sent to the server: 6→5, 7→6, 8→7, 11→8, 12→9.
     * Anything else becomes an empty string.
     */
    private String getType(String s) {
        switch (s) {
            case "6":
                return "5";
            case "7":
                return "6";
            case "8":
                return "7";
            case "11":
                return "8";
            case "12":
                return "9";
            default:
                return "";
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The Finish event carries the "positions" extra, default 0, and is posted sticky so that
        // a subscriber registering later still receives it.
        EventBus.getDefault().postSticky(new Finish(getIntent().getIntExtra("positions", 0), true, false));
    }
}
