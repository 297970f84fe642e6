/*
 * Shows the result of a finished word exercise: an overall average and a per-item score list, both
 * taken from the BeanUpwordAs passed in the intent under "data". onCreate reads the stored VIP
 * flag first, because the header and every list row branch on it. VIP users see numeric scores,
 * and others see only pass or fail text with 60 as the cut-off. The inner adapter reads the
 * activity's isVip field and isEven method to fill and stripe its rows.
 */
package com.gallaria.school.StModular.wordText;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanUpwordAs;
import com.gallaria.school.R;
import com.gallaria.utils.SPUtils;

import java.util.List;

public class DowordResultAc extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.rcv_score)
    RecyclerView rcvScore;
    @BindView(R.id.tv_done)
    TextView tvDone;
    @BindView(R.id.tv_unit)
    TextView tvUnit;

    /**
     * Overwritten in onCreate before any view is filled, and read again by every row when it
     * binds.
     */
    private boolean isVip = false;
    private TmscoreAdapter tmscoreAdapter;
    private BeanUpwordAs mData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_do_word_result);
        ButterKnife.bind(this);
        setstatusbarColor(Color.parseColor("#FFAF36"));

        // When no "isvip" value has been stored, the default true makes the user count as VIP and
        // see raw scores.
        isVip =  (boolean) SPUtils.getParam(getApplicationContext(),"isvip",true);
        mData = (BeanUpwordAs) getIntent().getSerializableExtra("data");
        rcvScore.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter gets the same BeanUpwordAs, so its rows come from mData's getData() list.
        tmscoreAdapter = new TmscoreAdapter(getApplicationContext(),mData);
        rcvScore.setAdapter(tmscoreAdapter);
        if (isVip){
            tvScore.setText(mData.getAverage());
        }else {
            // Non-VIP header: the unit label is hidden and the text is enlarged to 32sp because it
            // holds a word, not a number.
            tvUnit.setVisibility(View.GONE);
            tvScore.setTextSize(TypedValue.COMPLEX_UNIT_SP,32);
            // Scores up to and including 60 fail: an average of "60" shows 不及格 and "61" shows 及格.
            if (Integer.parseInt(mData.getAverage())<=60){
                tvScore.setText("不及格");
            }else {
                tvScore.setText("及格");
            }
        }
    }

    /**
     * Tests evenness from the last character of the decimal string, so negatives work too: -14
     * ends in '4' and is even, and 7 ends in '7' and is not.
     */
    public boolean isEven(int num){
        String str = new Integer(num).toString();
        char c = str.charAt(str.length()-1);
        if ((c == '0')||(c == '2')||(c == '4')||(c == '6')||(c == '8')){
            return true;
        }else {
            return false;
        }

    }


    @OnClick({R.id.iv_back, R.id.tv_score, R.id.tv_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // A click on the score has no effect; back and done both leave the screen the same
            // way.
            case R.id.tv_score:
                break;
            case R.id.tv_done:
                onBackPressed();
                break;
        }
    }


    class TmscoreAdapter extends RecyclerView.Adapter<TmscoreAdapter.MyViewHolder>{
        private Context mContext;
        private BeanUpwordAs Data;
        public TmscoreAdapter(Context mContext,BeanUpwordAs data) {
            this.mContext = mContext;
            this.Data = data;
        }

        @NonNull
        @Override
        public TmscoreAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_st_hw_wordas,parent,false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull TmscoreAdapter.MyViewHolder holder, int position) {
            holder.setData(Data.getData().get(position),position);
        }

        @Override
        public void onBindViewHolder(@NonNull TmscoreAdapter.MyViewHolder holder, int position, @NonNull List<Object> payloads) {
           // Payloads are ignored, so a partial update rebinds the whole row.
           onBindViewHolder(holder,position);
        }

        @Override
        public int getItemCount() {
            // The count follows the size of Data's list and is 0 when that list is empty.
            return Data!=null&Data.getData().size()>0?Data.getData().size():0;
        }


        class MyViewHolder extends RecyclerView.ViewHolder{
            LinearLayout llParent;
            TextView mTitle, mScore;

            MyViewHolder(@NonNull View v) {
                super(v);
                llParent = v.findViewById(R.id.ll_parent);
                mTitle = v.findViewById(R.id.tv_title);
                mScore = v.findViewById(R.id.tv_score);
            }

            public void setData(BeanUpwordAs.Data data, int position) {
                // Rows are striped by their 1-based number. Position 0 is number 1, which is odd,
                // so it gets #F5F9FA; position 1 gets white, and so on.
                if (isEven(position+1)){
                    llParent.setBackgroundColor(DowordResultAc.this.getResources().getColor(R.color.white));
                }else {
                    llParent.setBackgroundColor(Color.parseColor("#F5F9FA"));
                }
                mTitle.setText(data.getName());
                // Same VIP split as the header: VIP users get the raw score string, and others get
                // pass or fail, with scores up to 60 failing.
                if (isVip){
                    mScore.setText(data.getScore());
                }else {
                    if (Integer.parseInt(data.getScore())<=60){
                        mScore.setText("不及格");
                    }else {
                        mScore.setText("及格");
                    }
                }
            }
        }
    }
}
