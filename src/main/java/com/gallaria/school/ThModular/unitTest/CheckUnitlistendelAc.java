/*
 * Shows one question of a paper for grading: the paper arrives as a serialized extra, and m and n
 * pick the subject and the question within it. On every resume it puts a CheckUnitlistendelFl for
 * that question into fl_tm and fills rcvList with the students' answers through StuAdapter, whose
 * row 0 is a header. For questions of type 1 the tv_seeanswer button is shown. Tapping it plays a
 * full-screen circular reveal and then opens CheckUnitsubbyStuAc at the first student still
 * awaiting a score. The adapter reads mDatas, m and n from the activity, so they must be set in
 * onCreate before any binding.
 */
package com.gallaria.school.ThModular.unitTest;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanCheckunitlisten;
import com.gallaria.school.R;
import com.gallaria.utils.SQLFlowLayout;
import com.gallaria.utils.ToastUtil;

import java.io.Serializable;
import java.util.List;

import top.wefor.circularanim.CircularAnim;

public class CheckUnitlistendelAc extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_tm)
    FrameLayout flTm;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.tv_seeanswer)
    TextView tvSeeanswer;

    private boolean refresh = false;
    /**
     * Paper data from the "data" extra; m indexes its subject list and n the question list inside
     * that subject, both defaulting to 0 when the extra is absent.
     */
    BeanCheckunitlisten.Sjlist mDatas;
    private int m;
    private int n;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_th_checkunit_del);
        // Binding must follow setContentView, because the generated binding searches the window's
        // decor view for every annotated id.
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        mDatas = (BeanCheckunitlisten.Sjlist) getIntent().getSerializableExtra("data");
        m = getIntent().getIntExtra("m", 0);
        n = getIntent().getIntExtra("n", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running setData here rather than in onCreate rebuilds the fragment and a fresh adapter
        // each time the screen returns, for example after the review screen closes.
        setData();
    }

    private void setData() {
        // Only type 1 questions get the button: a reviewed paper shows a blue view-details label
        // and an unreviewed one an orange start-review label; other types keep the layout's own
        // visibility for tvSeeanswer.
        if (mDatas.getSubjectlist().get(m).getTmlist().get(n).getTmtype()==1){
            if (mDatas.isSjisreview()){
                tvSeeanswer.setVisibility(View.VISIBLE);
                tvSeeanswer.setText("查看学生答案详情");
                tvSeeanswer.setBackground(getResources().getDrawable(R.drawable.shape_blue_5));
            }else {
                tvSeeanswer.setVisibility(View.VISIBLE);
                tvSeeanswer.setText("开始批阅");
                tvSeeanswer.setBackground(getResources().getDrawable(R.drawable.shape_orange_5));
            }
        }
        // The fragment receives the same indices as m and n, read again from the intent with the
        // same defaults.
        CheckUnitlistendelFl fl = CheckUnitlistendelFl.newInstance(getIntent().getIntExtra("m", 0), getIntent().getIntExtra("n", 0), mDatas);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace rather than add keeps a single fragment in fl_tm across repeated resumes.
        transaction.replace(R.id.fl_tm, fl);
        transaction.commit();

        rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter takes the question's student list as is; a null list gives zero rows, not
        // even the header.
        StuAdapter adapter = new StuAdapter(getApplicationContext(), mDatas.getSubjectlist().get(m).getTmlist().get(n).getStusubjectlist());
        rcvList.setAdapter(adapter);
        rcvList.setNestedScrollingEnabled(false);
    }

    @OnClick({R.id.iv_back, R.id.tv_seeanswer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_seeanswer:
                // A null or empty student list means nobody has submitted yet, so a toast is shown
                // instead of opening the review screen.
                if (mDatas.getSubjectlist().get(m).getTmlist().get(n).getStusubjectlist() != null) {
                    if (mDatas.getSubjectlist().get(m).getTmlist().get(n).getStusubjectlist().size() > 0) {
                        // After a 250 ms delay the reveal animation expands from the tapped view
                        // in blue, and only when it finishes does the callback pick a student and
                        // start the next activity.
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(() -> CircularAnim.fullActivity(this, view).colorOrImageRes(R.color.blue).go(
                                () -> {
                                    // Open on the first student still waiting for review
                                    int position = 0;
                                    // Scans for the first score of -1; if every student already
                                    // has a score, position stays 0. For scores 80, -1, -1 it
                                    // stops at index 1.
                                    for (int i=0;i<mDatas.getSubjectlist().get(m).getTmlist().get(n).getStusubjectlist().size();i++){
                                        if (mDatas.getSubjectlist().get(m).getTmlist().get(n).getStusubjectlist().get(i).getStuscore() == -1){
                                            position = i;
                                            break;
                                        }
                                    }
                                    Intent intent = new Intent(getApplicationContext(), CheckUnitsubbyStuAc.class);
                                    // The question object is passed whole, together with the ids
                                    // of the paper, subject and question, and hid copied through
                                    // from this activity's own intent.
                                    intent.putExtra("data", (Serializable) mDatas.getSubjectlist().get(m).getTmlist().get(n));
                                    intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                    intent.putExtra("sjid", mDatas.getSjid());
                                    intent.putExtra("stid", mDatas.getSubjectlist().get(m).getStid());
                                    intent.putExtra("tmid", mDatas.getSubjectlist().get(m).getTmlist().get(n).getTmid());
                                    intent.putExtra("position", position);
                                    startActivity(intent);
                                }
                        ), 250);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "还未有人完成");
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), "还未有人完成");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Row 0 is a header and row i shows Data.get(i - 1), so a list of three students gives four
     * rows and row 2 shows the second student.
     */
    class StuAdapter extends RecyclerView.Adapter<StuAdapter.MyViewHolder> {
        private List<BeanCheckunitlisten.Stusubjectlist> Data;
        private Context mContext;

        public StuAdapter(Context context, List<BeanCheckunitlisten.Stusubjectlist> data) {
            this.mContext = context;
            this.Data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_check_stuanswer, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
            if (i==0) {
                myViewHolder.setData(null, i);
            } else {
                myViewHolder.setData(Data.get(i - 1), i);
            }
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            // Payloads are ignored, so every partial update becomes a full rebind.
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // One extra row for the header at position 0
            return Data != null ? Data.size()+1 : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llparent;
            TextView tvStu;
            TextView tvScore;
            RelativeLayout rlAnswer;
            TextView tvAnswer;
            SQLFlowLayout rcvAnswer;
            /**
             * Text colors taken from the layout at creation, used to undo the red applied to
             * unscored rows when a holder is reused.
             */
            ColorStateList scoreColors;


            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                llparent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
                tvStu = (TextView) itemView.findViewById(R.id.tv_stu);
                tvScore = (TextView) itemView.findViewById(R.id.tv_score);
                scoreColors = tvScore.getTextColors();
                rlAnswer = (RelativeLayout) itemView.findViewById(R.id.rl_answer);
                tvAnswer = (TextView) itemView.findViewById(R.id.tv_answer);
                rcvAnswer = (SQLFlowLayout) itemView.findViewById(R.id.rcv_answer);
            }

            /**
             * Substring test on trimmed values: correct answer "abc" with student text "b" counts
             * as a match.
             */
            private boolean isAnswer(String stu, String answer) {
                return answer.trim().contains(stu.trim());
            }

            public void setData(BeanCheckunitlisten.Stusubjectlist demoData, int position) {
                // The header row keeps the layout's own content and background.
                if (position != 0) {
                    // Odd rows are white and even rows a light tint, giving alternating stripes
                    // starting with the first student.
                    if (position%2==1) {
                        llparent.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        llparent.setBackgroundColor(Color.parseColor("#F5F9FA"));
                    }
                    tvStu.setText(demoData.getUsername() + "(" + demoData.getRealname() + ")");
                    tvScore.setText(demoData.getStuscore() + "");
                    // Restoring the default color first matters because recycled holders may still
                    // be red from an unscored row.
                    tvScore.setTextColor(scoreColors);
                    if (mDatas.getSubjectlist().get(m).getTmlist().get(n).getTmtype()==1){
                        // Type 1 shows only the first entry of the student's answers, and a score
                        // of -1 is replaced by a red pending label.
                        tvAnswer.setText(demoData.getStuanswers().get(0));
                        if (demoData.getStuscore()==-1){
                            tvScore.setText("待批阅");
                            tvScore.setTextColor(getResources().getColor(R.color.red));
                        }
                    }else {
                        // Other types lay each answer out as its own text view in the flow layout;
                        // removeAllViews clears views left over from the holder's previous row.
                        rlAnswer.setVisibility(View.VISIBLE);
                        tvAnswer.setVisibility(View.INVISIBLE);
                        rcvAnswer.setDefaultDisplayMode(SQLFlowLayout.DISPLAY_MODE_EXPAND);
                        rcvAnswer.removeAllViews();
                        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                        //判断是否是正确答案
                        for (int i = 0; i < demoData.getStuanswers().size(); i++) {
                            TextView textView = (TextView) inflater.inflate(R.layout.item_unit_answer, rcvAnswer, false);
                            // The student's i-th answer is checked against the question's i-th
                            // correct answer, black when it matches and red when not, so the two
                            // lists are read index by index.
                            if (isAnswer(demoData.getStuanswers().get(i), mDatas.getSubjectlist().get(m).getTmlist().get(n).getTmanswers().get(i))) {
                                textView.setTextColor(getResources().getColor(R.color.black));
                            } else {
                                textView.setTextColor(getResources().getColor(R.color.red));
                            }
                            // Every entry but the last gets a trailing comma, so answers A and C
                            // display as "A," then "C".
                            if (i + 1 == demoData.getStuanswers().size()) {
                                textView.setText(demoData.getStuanswers().get(i));
                            } else {
                                textView.setText(demoData.getStuanswers().get(i) + ",");
                            }
                            rcvAnswer.addView(textView);
                        }
                    }
                }

            }

        }
    }
}
