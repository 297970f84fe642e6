/*
 * Shows the result of a text read-along exercise. onCreate reads a BeanuptextAs from the intent
 * extra "data", splits its comma-separated average into five scores for the header, then lists
 * each passage through TextListAdapter. The isVip flag, read once from SPUtils, decides what is
 * shown: members see numbers with colour bands, while others see only a pass or fail label from
 * getVipScore, and the adapter applies the same rule. The back icon and the next button both go
 * through onViewClicked, which shows a progress toast, posts a Finish event and leaves the screen.
 */
package com.gallaria.school.StModular.wordText;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanuptextAs;
import com.gallaria.evenbus.Finish;
import com.gallaria.school.R;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 课文跟读结果
 */
public class DotextResult extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_score0)
    TextView tvScore0;
    @BindView(R.id.tv_score1)
    TextView tvScore1;
    @BindView(R.id.tv_score2)
    TextView tvScore2;
    @BindView(R.id.tv_score3)
    TextView tvScore3;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_unit0)
    TextView tvUnit0;
    @BindView(R.id.tv_unit1)
    TextView tvUnit1;
    @BindView(R.id.tv_unit2)
    TextView tvUnit2;
    @BindView(R.id.tv_unit3)
    TextView tvUnit3;

    /**
     * Parts of the average string: index 4 feeds the large main score and indices 0 to 3 feed the
     * four smaller ones.
     */
    private String[] score;
    private BeanuptextAs mData;
    private TextListAdapter textListAdapter;
    /**
     * Replaced in onCreate before any view reads it; the adapter's holders read this outer field
     * when they bind.
     */
    private boolean isVip = false;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.ac_do_text_result);
        ButterKnife.bind (this);

        setstatusbarColor (Color.parseColor ("#FFAF36"));
        // A missing "isvip" preference counts as a member because the default passed is true.
        isVip = (boolean) SPUtils.getParam (getApplicationContext (), "isvip",true);
        mData = (BeanuptextAs)getIntent ().getSerializableExtra ("data");
        // The split must give at least five parts, or reading score[4] throws; for example
        // "80,70,90,60,75" shows 75 as the main score and 80, 70, 90, 60 below it.
        score = mData.getAverage ().split (",");
        Log.e ("sum",score.length+"");
        if (isVip){
            tvScore.setText (score[4]);
            tvScore0.setText (score[0]);
            tvScore1.setText (score[1]);
            tvScore2.setText (score[2]);
            tvScore3.setText (score[3]);
        }else {
            // Null is passed for the main view so getVipScore leaves its styling alone and the
            // 35sp size set next holds. Unit labels are hidden because no number is shown, and
            // every part must parse as an integer, unlike the member branch, which shows the raw
            // text.
            tvScore.setText (getVipScore (Integer.parseInt (score[4]),null));
            tvScore.setTextSize (TypedValue.COMPLEX_UNIT_SP,35);
            tvUnit.setVisibility (View.GONE);
            tvUnit0.setVisibility (View.GONE);
            tvUnit1.setVisibility (View.GONE);
            tvUnit2.setVisibility (View.GONE);
            tvUnit3.setVisibility (View.GONE);
            tvScore0.setText (getVipScore (Integer.parseInt (score[0]),tvScore0));
            tvScore1.setText (getVipScore (Integer.parseInt (score[1]),tvScore1));
            tvScore2.setText (getVipScore (Integer.parseInt (score[2]),tvScore2));
            tvScore3.setText (getVipScore (Integer.parseInt (score[3]),tvScore3));
        }
        textListAdapter = new TextListAdapter (getApplicationContext (),mData);
        rcvList.setLayoutManager (new LinearLayoutManager (getApplicationContext ()));
        rcvList.setAdapter (textListAdapter);
    }

    /**
     * Both ids share one branch, so back and next behave the same.
     */
    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId ()){
            case R.id.iv_back:
            case R.id.tv_next:
                // With positions 2 and sum 3, 2+1 >= 3 gives the all-done toast; with positions 0
                // and sum 3 it gives the keep-going one. If both extras are missing they default
                // to 0, and 1 >= 0 gives the all-done toast.
                if ((getIntent ().getIntExtra ("positions",0)+1)>=getIntent ().getIntExtra ("sum",0)){
                    ToastUtil.showToast (getApplicationContext (),"已完成全部课文跟读作业");
                }else {
                    ToastUtil.showToast (getApplicationContext (),"加油！继续挑战下一段！");

                }
                // Posted on the default EventBus before onBackPressed, so subscribers can react to
                // the finished passage.
                EventBus.getDefault ().post (new Finish (0,true,true));
                onBackPressed ();
                break;
        }
    }

    class TextListAdapter extends RecyclerView.Adapter<TextListAdapter.MyViewHolder> {

        private Context mContext;
        private BeanuptextAs data;

        public TextListAdapter(Context mContext, BeanuptextAs data){
            this.mContext = mContext;
            this.data = data;
        }
        @Override
        public MyViewHolder onCreateViewHolder (@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from (mContext).inflate (R.layout.item_st_hw_texts,viewGroup,false);
            return new MyViewHolder (view);
        }

        /**
         * Payload updates are not handled separately; they fall back to a full bind.
         */
        @Override
        public void onBindViewHolder (@NonNull MyViewHolder myViewHolder, int i, @NonNull List<Object> payloads) {
            onBindViewHolder (myViewHolder,i);
        }

        @Override
        public void onBindViewHolder (@NonNull MyViewHolder myViewHolder, int i) {
                myViewHolder.setData (data.getData ().get (i),i);
        }

        @Override
        public int getItemCount () {
            return data!=null & data.getData ().size ()>0?data.getData ().size ():0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder{
            TextView mScore;
            TextView mTitle;
            public MyViewHolder (@NonNull View itemView) {
                super (itemView);
                mScore = itemView.findViewById (R.id.tv_score);
                mTitle = itemView.findViewById (R.id.tv_title);
            }
            /**
             * Members see the number on a colour band: 0–44, 45–59, 60–74, 75–89 and 90–99 each
             * have a colour, and anything else gets color_100, so 82 gets color_75. Non-members
             * see 不及格 (fail) for scores up to 60 and 及格 (pass) above that, in 10sp text, with
             * color_0 behind scores 0 to 60 and color_100 otherwise. In both modes the score must
             * parse as an integer.
             */
            public void setData(BeanuptextAs.Text data,int positon){
                mTitle.setText (data.getName ());

                if (isVip){
                    mScore.setText (data.getScore ());
                    if (0<=Integer.parseInt (data.getScore ())&&Integer.parseInt (data.getScore ())<=44){
                        mScore.setBackgroundColor (getResources ().getColor (R.color.color_0));

                    }else if (45<=Integer.parseInt (data.getScore ())&&Integer.parseInt (data.getScore ())<=59){
                        mScore.setBackgroundColor (getResources ().getColor (R.color.color_45));

                    }else if (60<=Integer.parseInt (data.getScore ())&&Integer.parseInt (data.getScore ())<=74){
                        mScore.setBackgroundColor (getResources ().getColor (R.color.color_60));

                    }else if (75<=Integer.parseInt (data.getScore ())&&Integer.parseInt (data.getScore ())<=89){
                        mScore.setBackgroundColor (getResources ().getColor (R.color.color_75));

                    }else if (90<=Integer.parseInt (data.getScore ())&&Integer.parseInt (data.getScore ())<=99){
                        mScore.setBackgroundColor (getResources ().getColor (R.color.color_90));

                    }else {
                        mScore.setBackgroundColor (getResources ().getColor (R.color.color_100));

                    }
                }else {
                    if (Integer.parseInt (data.getScore ())<=60){
                        mScore.setText ("不及格");

                    }else {
                        mScore.setText ("及格");
                    }
                    mScore.setTextSize (TypedValue.COMPLEX_UNIT_SP,10);
                    if(0<=Integer.parseInt (data.getScore ())&&Integer.parseInt (data.getScore ())<=60){
                        mScore.setBackgroundColor (getResources ().getColor (R.color.color_0));

                    }else {
                        mScore.setBackgroundColor (getResources ().getColor (R.color.color_100));

                    }
                }
                Log.e ("textdel", JsonUtils.toJson (data));
            }
        }
    }

    /**
     * Returns 不及格 for scores up to 60 and 及格 above, so 60 fails and 61 passes. If a view is given,
     * it is set to 16sp and coloured color_0 for fail or color_100 for pass; the caller still sets
     * the returned text.
     */
    private String getVipScore(int score,TextView textView){
        String sign;
        if (textView!=null){
            textView.setTextSize (TypedValue.COMPLEX_UNIT_SP,16);
        }
        if (score<=60){
            if (textView!=null){
                textView.setTextColor (getResources ().getColor (R.color.color_0));
            }
            sign = "不及格";
        }else {
            if (textView!=null){
                textView.setTextColor (getResources ().getColor (R.color.color_100));
            }
            sign = "及格";
        }
        return sign;

    }
}
