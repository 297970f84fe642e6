/*
 * Fills a result page in one pass: onCreate looks up the views, sends clicks on the back icon and
 * the three sub-item score labels to onViewClicked, reads the VIP flag and the BeanInfoResult from
 * the "data" extra, and then calls setData. setData chooses between numeric scores for VIP users
 * and pass/fail words for everyone else, and for all users draws a two-slice ring per sub-item
 * through setPb. The pass mark of 60 is used both by setPb's colour and by getVipScore's label.
 * Tapping a sub-item score hands that sub-item's ids to DoReportResultDelAc.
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
 * 转述（信息转述与询问）测试结果各项成绩页面：平均分和 3 个小题的成绩，点击小题查看作答详情。
 */
public class DoReportResultAc extends BaseActivity {
    ImageView ivBack;
    RelativeLayout rlTop;
    TextView tvScore;
    AnimatedPieView apView0;
    TextView tvScore0;
    AnimatedPieView apView1;
    TextView tvScore1;
    AnimatedPieView apView2;
    TextView tvScore2;
    TextView tvUnit;

    BeanInfoResult mData;//测试结果数据

    private boolean isVip = false;//是否Vip

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_do_report_result);
        ivBack = findViewById(R.id.iv_back);
        rlTop = findViewById(R.id.rl_top);
        tvScore = findViewById(R.id.tv_score);
        apView0 = findViewById(R.id.ap_view0);
        tvScore0 = findViewById(R.id.tv_score0);
        apView1 = findViewById(R.id.ap_view1);
        tvScore1 = findViewById(R.id.tv_score1);
        apView2 = findViewById(R.id.ap_view2);
        tvScore2 = findViewById(R.id.tv_score2);
        tvUnit = findViewById(R.id.tv_unit);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        tvScore0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        tvScore1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        tvScore2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        setstatusbarColor(Color.parseColor("#FFAF36"));

        // A missing stored flag defaults to true, so the user counts as VIP until the preference
        // says otherwise.
        isVip = (Boolean) SPUtils.getParam(getApplicationContext(), "isvip", true);
        if (getIntent().getSerializableExtra("data") != null) {
            mData = (BeanInfoResult) getIntent().getSerializableExtra("data");
        }

        // Expects mData to hold at least three subjects whose averages are integer strings.
        setData();
    }

    private void setData() {
        // VIP users see the raw average strings, other users pass/fail labels.
        if (isVip) {
            tvScore.setText(mData.getAverage());//平均成绩
            tvScore0.setText(mData.getSubjects().get(0).getAverage());
            tvScore1.setText(mData.getSubjects().get(1).getAverage());
            tvScore2.setText(mData.getSubjects().get(2).getAverage());
        } else {
            // The overall label passes null so getVipScore leaves its size alone; it is set to
            // 32sp here instead, and the unit label is hidden because no number is shown. For
            // example, an average of "58" shows the fail word.
            tvScore.setText(getVipScore(Integer.parseInt(mData.getAverage()), null));//平均成绩
            tvScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            tvUnit.setVisibility(View.GONE);
            tvScore0.setText(getVipScore(Integer.parseInt(mData.getSubjects().get(0).getAverage()), tvScore0));
            tvScore1.setText(getVipScore(Integer.parseInt(mData.getSubjects().get(1).getAverage()), tvScore1));
            tvScore2.setText(getVipScore(Integer.parseInt(mData.getSubjects().get(2).getAverage()), tvScore2));
        }

        // The rings are drawn for VIP and non-VIP users alike, always from the parsed average of
        // each of the first three subjects.
        setPb(apView0, Integer.parseInt(mData.getSubjects().get(0).getAverage()));
        setPb(apView1, Integer.parseInt(mData.getSubjects().get(1).getAverage()));
        setPb(apView2, Integer.parseInt(mData.getSubjects().get(2).getAverage()));
    }

    /**
     * 设置饼图信息
     */
    private void setPb(AnimatedPieView view, int progress) {
        // Scores of 60 and above make the filled slice green. For example, 75 gives a green 75
        // slice plus a pale 25 slice, and 59 gives a red 59 slice plus a pale 41 slice.
        int color = Color.parseColor("#E64A3B");//评分低于60 显示红色
        if (progress >= 60) {
            color = Color.parseColor("#42C642");
        }
        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        // The two slices always add up to 100, so progress reads as a share of the full ring; -90
        // starts the filled slice at the top.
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
     * Only the back icon and the three score labels are wired to this method; any other id falls
     * through with no action.
     */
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
        }
    }

    /**
     * 查看第 position 小题（0–2）的作答详情
     */
    private void openSubjectResult(int position) {
        // The detail screen gets the test's hid converted to a string, plus the chosen subject's
        // id, orderid and recordid. position matches the label tapped in onViewClicked.
        Intent intent = new Intent(getApplicationContext(), DoReportResultDelAc.class);
        intent.putExtra("hid", mData.getHid() + "");
        intent.putExtra("id", mData.getSubjects().get(position).getId());
        intent.putExtra("orderid", mData.getSubjects().get(position).getOrderid());
        intent.putExtra("recordid", mData.getSubjects().get(position).getRecordid());
        startActivity(intent);
    }

    //非VIP时显示及格等级代替分数
    private String getVipScore(int score, TextView textView) {
        // Only the sub-item labels are shrunk to 14sp here. The word returned depends solely on
        // score, for example 60 gives the pass word and 59 the fail word.
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        return score < 60 ? "不及格" : "及格";
    }

    @Override
    public void onBackPressed() {
        // Posted sticky, only when the page was opened with "data"; positions defaults to 0.
        super.onBackPressed();
        // The event carries the int extra "positions" from the opening intent and is posted after
        // the back navigation has already been started by super.
        if (getIntent().getSerializableExtra("data") != null) {
            EventBus.getDefault().postSticky(new Finish(getIntent().getIntExtra("positions", 0), true, false));
        }
    }
}
