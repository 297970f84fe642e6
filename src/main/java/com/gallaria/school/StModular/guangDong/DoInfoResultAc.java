/*
 * Shows an overall test average and ten per-subject averages, each next to a two-slice pie chart,
 * using a BeanInfoResult passed in the launching Intent under "data". onCreate binds the views,
 * reads the VIP flag from preferences and the result from the Intent, and then calls setData,
 * which relies on mData having been set. VIP users see numeric scores, while others see a
 * pass/fail word produced by getVipScore; setPb draws the charts in both cases. Tapping a subject
 * score opens DoinfoResultDelAc for that subject, and pressing back posts a sticky Finish event
 * when the screen was opened with data.
 */
package com.gallaria.school.StModular.guangDong;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanInfoResult;
import com.gallaria.evenbus.Finish;
import com.gallaria.school.R;
import com.gallaria.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 测试结果各项成绩页面
 */
public class DoInfoResultAc extends BaseActivity {
    /**
     * Each apViewN/tvScoreN pair shows subject N of mData.getSubjects(). setData and onViewClicked
     * both use the same index N, so the layout pairs and the subject list order must agree.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.ap_view0)
    AnimatedPieView apView0;
    @BindView(R.id.tv_score0)
    TextView tvScore0;
    @BindView(R.id.ap_view1)
    AnimatedPieView apView1;
    @BindView(R.id.tv_score1)
    TextView tvScore1;
    @BindView(R.id.ap_view2)
    AnimatedPieView apView2;
    @BindView(R.id.tv_score2)
    TextView tvScore2;
    @BindView(R.id.ap_view3)
    AnimatedPieView apView3;
    @BindView(R.id.tv_score3)
    TextView tvScore3;
    @BindView(R.id.ap_view4)
    AnimatedPieView apView4;
    @BindView(R.id.tv_score4)
    TextView tvScore4;
    @BindView(R.id.ap_view5)
    AnimatedPieView apView5;
    @BindView(R.id.tv_score5)
    TextView tvScore5;
    @BindView(R.id.ap_view6)
    AnimatedPieView apView6;
    @BindView(R.id.tv_score6)
    TextView tvScore6;
    @BindView(R.id.ap_view7)
    AnimatedPieView apView7;
    @BindView(R.id.tv_score7)
    TextView tvScore7;
    @BindView(R.id.ap_view8)
    AnimatedPieView apView8;
    @BindView(R.id.tv_score8)
    TextView tvScore8;
    @BindView(R.id.ap_view9)
    AnimatedPieView apView9;
    @BindView(R.id.tv_score9)
    TextView tvScore9;
    /**
     * Unit label next to tvScore. setData hides it for non-VIP users, because a grade word then
     * replaces the number.
     */
    @BindView(R.id.tv_unit)
    TextView tvUnit;

    BeanInfoResult mData;//测试结果数据

    private boolean isVip = false;//是否Vip

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_do_info_result);
        ButterKnife.bind(this);
        setstatusbarColor(Color.parseColor("#FFAF36"));

        // The stored value is cast to Boolean, so the key must hold a boolean. true is passed as
        // the default argument to SPUtils.getParam.
        isVip = (Boolean) SPUtils.getParam(getApplicationContext(), "isvip", true);
        // The extra is read twice, once to test it and once to cast it, and the cast requires it
        // to be a BeanInfoResult.
        if (getIntent().getSerializableExtra("data") != null) {
            mData = (BeanInfoResult) getIntent().getSerializableExtra("data");
        }

        setData();
    }

    /**
     * Precondition: mData is set and getSubjects() holds at least ten entries, indexes 0 to 9. In
     * the non-VIP branch and for every chart, each average is also parsed with Integer.parseInt,
     * so it must be a plain integer string such as "72".
     */
    private void setData() {
        if (isVip) {
            tvScore.setText(mData.getAverage());//平均成绩
            tvScore0.setText(mData.getSubjects().get(0).getAverage());
            tvScore1.setText(mData.getSubjects().get(1).getAverage());
            tvScore2.setText(mData.getSubjects().get(2).getAverage());
            tvScore3.setText(mData.getSubjects().get(3).getAverage());
            tvScore4.setText(mData.getSubjects().get(4).getAverage());
            tvScore5.setText(mData.getSubjects().get(5).getAverage());
            tvScore6.setText(mData.getSubjects().get(6).getAverage());
            tvScore7.setText(mData.getSubjects().get(7).getAverage());
            tvScore8.setText(mData.getSubjects().get(8).getAverage());
            tvScore9.setText(mData.getSubjects().get(9).getAverage());
        }else{
            // The overall score passes null, so getVipScore leaves its size alone. This branch
            // then sets it to 32sp itself and hides the unit.
            tvScore.setText(getVipScore(Integer.parseInt(mData.getAverage()),null));//平均成绩
            tvScore.setTextSize(TypedValue.COMPLEX_UNIT_SP,32);
            tvUnit.setVisibility(View.GONE);
            // Passing the TextView makes getVipScore shrink it to 14sp as a side effect before
            // setText applies the returned word. For example, an average of "45" parses to 45 and
            // shows 不及格.
            tvScore0.setText(getVipScore(Integer.parseInt(mData.getSubjects().get(0).getAverage()),tvScore0));
            tvScore1.setText(getVipScore(Integer.parseInt(mData.getSubjects().get(1).getAverage()),tvScore1));
            tvScore2.setText(getVipScore(Integer.parseInt(mData.getSubjects().get(2).getAverage()),tvScore2));
            tvScore3.setText(getVipScore(Integer.parseInt(mData.getSubjects().get(3).getAverage()),tvScore3));
            tvScore4.setText(getVipScore(Integer.parseInt(mData.getSubjects().get(4).getAverage()),tvScore4));
            tvScore5.setText(getVipScore(Integer.parseInt(mData.getSubjects().get(5).getAverage()),tvScore5));
            tvScore6.setText(getVipScore(Integer.parseInt(mData.getSubjects().get(6).getAverage()),tvScore6));
            tvScore7.setText(getVipScore(Integer.parseInt(mData.getSubjects().get(7).getAverage()),tvScore7));
            tvScore8.setText(getVipScore(Integer.parseInt(mData.getSubjects().get(8).getAverage()),tvScore8));
            tvScore9.setText(getVipScore(Integer.parseInt(mData.getSubjects().get(9).getAverage()),tvScore9));
        }

        // The charts are drawn in both branches from the numeric average, so non-VIP users still
        // see the proportion even though the number itself is replaced by a word.
        setPb(apView0,Integer.parseInt(mData.getSubjects().get(0).getAverage()));
        setPb(apView1,Integer.parseInt(mData.getSubjects().get(1).getAverage()));
        setPb(apView2,Integer.parseInt(mData.getSubjects().get(2).getAverage()));
        setPb(apView3,Integer.parseInt(mData.getSubjects().get(3).getAverage()));
        setPb(apView4,Integer.parseInt(mData.getSubjects().get(4).getAverage()));
        setPb(apView5,Integer.parseInt(mData.getSubjects().get(5).getAverage()));
        setPb(apView6,Integer.parseInt(mData.getSubjects().get(6).getAverage()));
        setPb(apView7,Integer.parseInt(mData.getSubjects().get(7).getAverage()));
        setPb(apView8,Integer.parseInt(mData.getSubjects().get(8).getAverage()));
        setPb(apView9,Integer.parseInt(mData.getSubjects().get(9).getAverage()));
    }

    /**
     * 设置饼图信息
     */
    private void setPb(AnimatedPieView view, int progress){
        // A score of 60 or more is green, matching the 及格 label from getVipScore().
        int color = Color.parseColor("#E64A3B");//评分低于60 显示红色
        if (progress>=60){
            color = Color.parseColor("#42C642");
        }
        // The two slices always sum to 100: the score slice in red or green, then the remainder in
        // a light colour. For example, progress 75 gives a green slice of 75 and a light slice of
        // 25, so the ring reads as the score out of 100.
        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        config.startAngle(-90)                         // 起始角度
                .addData(new SimplePieInfo(progress, color, ""))        // 添加数据
                .addData(new SimplePieInfo(100 - progress, Color.parseColor("#F5F9FA"), ""))
                .strokeWidth(10)                // 画笔宽度
                .canTouch(false)
                .duration(0);

        view.applyConfig(config);
        view.start();
    }

    /**
     * The clicked score view's id picks subject position 0 to 9 for openSubjectResult. iv_back
     * delegates to onBackPressed, so the Finish event logic runs for that button too.
     */
    @OnClick({R.id.iv_back, R.id.tv_score0, R.id.tv_score1, R.id.tv_score2, R.id.tv_score3, R.id.tv_score4, R.id.tv_score5, R.id.tv_score6, R.id.tv_score7, R.id.tv_score8, R.id.tv_score9})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_score0:
                openSubjectResult(0);
                break;
            case R.id.tv_score1:
                openSubjectResult(1);
                break;
            case R.id.tv_score2:
                openSubjectResult(2);
                break;
            case R.id.tv_score3:
                openSubjectResult(3);
                break;
            case R.id.tv_score4:
                openSubjectResult(4);
                break;
            case R.id.tv_score5:
                openSubjectResult(5);
                break;
            case R.id.tv_score6:
                openSubjectResult(6);
                break;
            case R.id.tv_score7:
                openSubjectResult(7);
                break;
            case R.id.tv_score8:
                openSubjectResult(8);
                break;
            case R.id.tv_score9:
                openSubjectResult(9);
                break;
        }
    }

    /**
     * Sends four identifiers to DoinfoResultDelAc. hid comes from the whole result and is turned
     * into a String by concatenation; id, orderid and recordid come from the subject at position.
     */
    private void openSubjectResult(int position){
        Intent intent = new Intent(getApplicationContext(), DoinfoResultDelAc.class);
        intent.putExtra("hid", mData.getHid() + "");
        intent.putExtra("id", mData.getSubjects().get(position).getId());
        intent.putExtra("orderid", mData.getSubjects().get(position).getOrderid());
        intent.putExtra("recordid", mData.getSubjects().get(position).getRecordid());
        startActivity(intent);
    }

    //非VIP时显示及格等级代替分数
    private String getVipScore(int score, TextView textView) {
        // The null check lets the overall score keep the size setData gives it, while each subject
        // score is set to 14sp.
        if (textView!=null){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        }
        // The boundary is exclusive: 59 gives 不及格 and 60 gives 及格.
        return score < 60 ? "不及格" : "及格";
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first and finishes the activity. The event is posted
        // afterwards as sticky, and EventBus keeps the last sticky event of each type for
        // subscribers that register later.
        super.onBackPressed();
        if (getIntent().getSerializableExtra("data") != null) {
            // Posted only when the screen was opened with result data. It carries the launcher's
            // "positions" extra, or 0 if that extra is absent, with the two flags fixed at true
            // and false.
            EventBus.getDefault().postSticky(new Finish(getIntent().getIntExtra("positions", 0), true,false));
        }
    }
}
