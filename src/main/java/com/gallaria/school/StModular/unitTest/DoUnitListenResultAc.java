/*
 * Shows the result of a listening unit test from a BeanUnitDetail passed in the intent. onCreate
 * fills the header with the total score and a correct rate, or with placeholders when results are
 * not public or not yet marked, then lists each section. StAdapter renders one row per section and
 * builds inside it a four-column TmAdapter grid of questions, each drawn as a pie of earned
 * against possible points. Tapping a pie opens DoUnitListenResultDelAc with the section and
 * question positions. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy; wrong-question ids received in between are written into mDatas, which later detail
 * intents pass on.
 */
package com.gallaria.school.StModular.unitTest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanUnitDetail;
import com.gallaria.evenbus.wrongids;
import com.gallaria.school.R;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.wefor.circularanim.CircularAnim;

/**
 * 做听力后的结果
 */
public class DoUnitListenResultAc extends BaseActivity {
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
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_objective)
    TextView tvObjective;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    /**
     * Shared by onCreate, both adapters and the EventBus handler. It is the object sent to the
     * detail screen, so updates from wrongids reach later intents.
     */
    BeanUnitDetail mDatas;
    /**
     * Reassigned for every section row StAdapter binds, so it refers only to the most recently
     * bound grid.
     */
    private TmAdapter tmAdapter;
    private StAdapter stAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_st_nettest_result);
        ButterKnife.bind(this);
        // Registered before any event can arrive; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        setstatusbarColor(Color.parseColor("#FFAF36"));
        // The caller must supply a BeanUnitDetail under "data"; without one, the getTitle call
        // below throws.
        mDatas = (BeanUnitDetail) getIntent().getSerializableExtra("data");
        //顶部数据
        tvTitle.setText(mDatas.getTitle());
        //是否公开
        if (mDatas.ispublic()) {
            //是否批阅
            if (mDatas.isSjisreview()) {
                // Marked case, shown as earned over total: stuscore "40" and score 50 give "40/",
                // "50分" and 40/50*100 = 80, so "正确率80%". The int cast truncates, so 2 of 3 shows
                // 66%.
                tvScore.setText(mDatas.getStuscore() + "/");
                tvUnit.setText(mDatas.getScore() + "分");
                tvRate.setText("正确率" + (int) ((Float.parseFloat(mDatas.getStuscore()) / mDatas.getScore() * 100)) + "%");
            } else {
                tvScore.setText("待批阅");
                tvScore.setTextSize(35);
                tvUnit.setVisibility(View.GONE);
                // Not yet marked, so only objective points count: the points of every question
                // whose tmtype is "1" are taken off the total before the rate is computed.
                float score = mDatas.getScore();
                for (int i = 0; i < mDatas.getStlist().size(); i++) {
                    for (int j = 0; j < mDatas.getStlist().get(i).getTmlist().size(); j++) {
                        if (mDatas.getStlist().get(i).getTmlist().get(j).getTmtype().equals("1")) {
                            score = score - Float.parseFloat(mDatas.getStlist().get(i).getTmlist().get(j).getTmscore());
                        }
                    }
                }
                // For example, a total of 100 with two type "1" questions worth 10 each leaves 80,
                // and a stuscore of "60" then shows 60/80*100 = 75%.
                tvRate.setText("正确率" + (int) ((Float.parseFloat(mDatas.getStuscore()) / score * 100)) + "%");
                tvObjective.setText("客观题得分：" + mDatas.getStuscore() + "分");
            }
        } else {
            // Unpublished: the score is withheld, and so is the rate.
            tvScore.setText("待公布");
            tvUnit.setVisibility(View.GONE);
            tvRate.setText("正确率：待公布");
            tvObjective.setText("客观题得分：待公布");
        }
        //题目列表
        rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Each section becomes one row. Nested scrolling is turned off so the list scrolls as part
        // of the page instead of on its own.
        stAdapter = new StAdapter(R.layout.item_tm_type, mDatas.getStlist(), getApplicationContext());
        rcvList.setAdapter(stAdapter);
        rcvList.setNestedScrollingEnabled(false);
    }

    @OnClick({R.id.iv_back, R.id.tv_finish})
    public void onViewClicked(View view) {
        // Both the back icon and the finish text leave through onBackPressed.
        switch (view.getId()) {
            case R.id.iv_back: {
                onBackPressed();
            }
            break;
            case R.id.tv_finish: {
                onBackPressed();
            }
            break;
        }
    }

    //题目列表
    public class StAdapter extends BaseQuickAdapter<BeanUnitDetail.Stlist, BaseViewHolder> {
        private Context context;

        public StAdapter(int layoutResId, List<BeanUnitDetail.Stlist> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanUnitDetail.Stlist item) {
            // Sections are numbered from 1 by row position; the second type label is hidden on
            // this screen.
            helper.setText(R.id.tv_tm_type, "第" + (helper.getAdapterPosition() + 1) + "大题:" + item.getStname());
            helper.setVisible(R.id.tv_tm_type1, false);
            RecyclerView rcv_tm_score = helper.getView(R.id.rcv_tm_score);
            rcv_tm_score.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
            // The row's position is handed to the question grid so a tapped question can report
            // which section it belongs to.
            tmAdapter = new TmAdapter(R.layout.item_tm_score, item.getTmlist(), getApplicationContext(), helper.getAdapterPosition());
            rcv_tm_score.setAdapter(tmAdapter);
            rcv_tm_score.setNestedScrollingEnabled(false);
        }
    }

    //题目
    public class TmAdapter extends BaseQuickAdapter<BeanUnitDetail.Tmlist, BaseViewHolder> {
        private Context context;
        private int parentPosition;

        public TmAdapter(int layoutResId, List<BeanUnitDetail.Tmlist> data, Context context, int parentPosition) {
            super(layoutResId, data);
            this.context = context;
            this.parentPosition = parentPosition;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final BeanUnitDetail.Tmlist item) {
            AnimatedPieView mAnimatedPieView = helper.getView(R.id.ap_view);
            //是否公开
            if (mDatas.ispublic()) {
                //主观题
                if (item.getTmtype().equals("1")) {
                    //是否批阅
                    if (item.isTmisreview()) {
                        int color = Color.parseColor("#E64A3B");
                        // The pie is green when the earned points reach 60% of the question's
                        // points and red otherwise: 3 of 5 is green since 3 >= 3.0, while 2.5 of 5
                        // is red.
                        if (Float.parseFloat(item.getStutmscore()) >= (Float.parseFloat(item.getTmscore()) * 0.6)) {
                            color = Color.parseColor("#42C642");
                        }
                        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
                        // Two slices make the full circle: earned points in the chosen color and
                        // the remainder in grey, so 7 of 10 gives slices of 7 and 3. A start angle
                        // of -90 puts the first slice at the top, and duration 0 draws it without
                        // animation.
                        config.startAngle(-90)
                                .addData(new SimplePieInfo(Double.parseDouble(item.getStutmscore()), color, ""))
                                .addData(new SimplePieInfo(Double.parseDouble(item.getTmscore()) - Double.parseDouble(item.getStutmscore()), Color.parseColor("#eeeeee"), ""))
                                .strokeWidth(10)
                                .canTouch(false)
                                .duration(0);
                        mAnimatedPieView.applyConfig(config);
                        mAnimatedPieView.start();
                        helper.setText(R.id.tv_score0, "" + item.getStutmscore());
                        helper.setVisible(R.id.tv_score1, true);
                        helper.setText(R.id.tv_score1, "分");
                    } else {
                        // Awaiting marking: one grey slice of the full points, with "待批阅" in place
                        // of a score and the unit label hidden.
                        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
                        config.startAngle(-90)
                                .addData(new SimplePieInfo(Float.parseFloat(item.getTmscore()), Color.parseColor("#eeeeee"), ""))
                                .strokeWidth(10).canTouch(false).duration(0);
                        mAnimatedPieView.applyConfig(config);
                        mAnimatedPieView.start();
                        helper.setText(R.id.tv_score0, "待批阅");
                        helper.setVisible(R.id.tv_score1, false);
                    }
                } else {
                    // Every type other than "1" is shown with its score directly, with no marking
                    // check.
                    int color = Color.parseColor("#E64A3B");
                    if (Float.parseFloat(item.getStutmscore()) >= (Float.parseFloat(item.getTmscore()) * 0.6)) {
                        color = Color.parseColor("#42C642");
                    }
                    AnimatedPieViewConfig config = new AnimatedPieViewConfig();
                    config.startAngle(-90)
                            .addData(new SimplePieInfo(Double.parseDouble(item.getStutmscore()), color, ""))
                            .addData(new SimplePieInfo(Double.parseDouble(item.getTmscore()) - Double.parseDouble(item.getStutmscore()), Color.parseColor("#eeeeee"), ""))
                            .strokeWidth(10)
                            .canTouch(false)
                            .duration(0);
                    mAnimatedPieView.applyConfig(config);
                    mAnimatedPieView.start();
                    helper.setText(R.id.tv_score0, "" + item.getStutmscore());
                    helper.setVisible(R.id.tv_score1, true);
                    helper.setText(R.id.tv_score1, "分");
                }

            } else {
                //加载灰色饼图
                AnimatedPieViewConfig config = new AnimatedPieViewConfig();
                // Results not public: the same all-grey pie, labelled "待公布".
                config.startAngle(-90)
                        .addData(new SimplePieInfo(Float.parseFloat(item.getTmscore()), Color.parseColor("#eeeeee"), ""))
                        .strokeWidth(10).canTouch(false).duration(0);
                mAnimatedPieView.applyConfig(config);
                mAnimatedPieView.start();
                helper.setText(R.id.tv_score0, "待公布");
                helper.setVisible(R.id.tv_score1, false);
            }
            // Questions are numbered from 1 within their section.
            helper.setText(R.id.tv_readtype, "第" + (helper.getAdapterPosition() + 1) + "题");
            mAnimatedPieView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // & binds tighter than |, so the detail opens when results are public and the
                    // score is not -1, or whenever the stored usertype is "3". Both operators
                    // evaluate every operand, so the score is parsed on every tap.
                    if (mDatas.ispublic() & Float.parseFloat(item.getStutmscore()) != -1 | SPUtils.getParam(getApplicationContext(), "usertype", "").toString().equals("3")) {
                        // After a 250 ms delay, an orange circular reveal grows from the tapped
                        // pie to fill the activity; the detail screen starts only when it ends.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CircularAnim.fullActivity(DoUnitListenResultAc.this, v)
                                        .colorOrImageRes(R.color.orange)
                                        .go(new CircularAnim.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                Intent intent = new Intent(getApplicationContext(), DoUnitListenResultDelAc.class);
                                                intent.putExtra("data", mDatas);
                                                // "m" is the section index and "n" the question
                                                // index. "n" is read when the animation ends, not
                                                // when the row was bound.
                                                intent.putExtra("m", parentPosition);
                                                intent.putExtra("n", helper.getAdapterPosition());
                                                intent.putExtra("checktype", 1);
                                                startActivity(intent);
                                            }
                                        });
                            }
                        }, 250);
                    } else {
                        // Both checks run, so an unpublished question with a score of -1 shows two
                        // toasts; a score of -1 is reported as awaiting marking.
                        if (!mDatas.ispublic()) {
                            ToastUtil.showToast(getApplicationContext(), "未到答案公布时间");
                        }
                        if (Float.parseFloat(item.getStutmscore()) == -1) {
                            ToastUtil.showToast(getApplicationContext(), "待批阅");
                        }
                    }
                }
            });
        }
    }

    //监听错题
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void wrongids(wrongids info) {
        // Delivered on a background thread; the list stored here is what later taps send to the
        // detail screen.
        mDatas.setWrongids(info.getWrongIds());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering to this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
