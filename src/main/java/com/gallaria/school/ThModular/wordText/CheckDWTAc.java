/*
 * Shows a read-along assignment's per-item average scores and the students who finished it.
 * onCreate reads the intent extra "type", where "0" selects word mode and any other value selects
 * text mode, and hides the header of the other mode. loadDetail then fetches record averages using
 * the extras "hid", "roomid" and "sid". On success the JSON becomes a BeanCheckWT, and two
 * adapters share that bean: TmAdapter lists its subjects and StAdapter lists its students. Each
 * subject row reads "type" again to choose which of its two layouts to show.
 */
package com.gallaria.school.ThModular.wordText;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanCheckWT;
import com.gallaria.school.R;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class CheckDWTAc extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_type_word)
    LinearLayout llTypeWord;
    @BindView(R.id.ll_type_text)
    LinearLayout llTypeText;
    @BindView(R.id.rcv_tm)
    RecyclerView rcvTm;
    @BindView(R.id.tv_people_sum)
    TextView tvPeopleSum;
    @BindView(R.id.rcv_people)
    RecyclerView rcvPeople;

    private TmAdapter tmAdapter;
    private StAdapter stAdapter;

    /**
     * Set only by a successful response; both adapters read from this same object.
     */
    private BeanCheckWT mData;

    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_check_word);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        // Only the exact value "0" gives word mode; the matching header stays visible and the mode
        // label is set.
        if(getIntent().getStringExtra("type").equals("0")){
            llTypeText.setVisibility(View.GONE);
            tvType.setText("词汇跟读");
        }else {
            llTypeWord.setVisibility(View.GONE);
            tvType.setText("课文跟读");
        }
        loadDetail();
        
    }
    /**
     * The URL is built from three intent extras and logged before the GET request is queued, with
     * this activity as the tag.
     */
    private void loadDetail() {
        Log.e("detail",Api.GetRecordAverage(getIntent().getStringExtra("hid"),getIntent().getStringExtra("roomid"),getIntent().getStringExtra("sid")));
        http.get().url(Api.GetRecordAverage(getIntent().getStringExtra("hid"),getIntent().getStringExtra("roomid"),getIntent().getStringExtra("sid")))
                .tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("查看单词课文",response.toString());
                mData= JsonUtils.toBean(response.toString(),BeanCheckWT.class);
                // Adapters are attached only when the result flag is true, so on a false result
                // both lists stay empty and no message is shown.
                if(mData.isResult()){
                    rcvTm.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    tmAdapter = new TmAdapter(getApplicationContext(),mData);
                    rcvTm.setAdapter(tmAdapter);

                    // The header shows the number of students, so three students give "已完成（3）".
                    tvPeopleSum.setText("已完成（"+mData.getStudents().size()+"）");
                    // Students are laid out two per row.
                    rcvPeople.setLayoutManager(new GridLayoutManager(getApplicationContext(),2));
                    stAdapter = new StAdapter(getApplicationContext(),mData);
                    rcvPeople.setAdapter(stAdapter);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Only a request failure shows a toast; a false result flag does not.
                ToastUtil.showToast(getApplicationContext(),R.string.result_error);
            }
        });
    }
    /**
     * Shows one row per subject, holding its content and its average score.
     */
    class TmAdapter extends RecyclerView.Adapter<TmAdapter.MyViewHolder> {
        private Context mContext;
        private BeanCheckWT Data;
        
        public TmAdapter(Context mContext, BeanCheckWT data) {
            this.mContext = mContext;
            Data = data;
        }
        
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_tm_check, viewGroup, false);
            return new MyViewHolder(v);
        }
        
        @Override
        public void onBindViewHolder(@NonNull TmAdapter.MyViewHolder myViewHolder, int i) {
            // The position indexes straight into the subject list, so rows follow the server's
            // order.
            myViewHolder.setData(Data.getSubjects().get(i),i);
        }
        
        /**
         * Payloads are ignored, so every partial update becomes a full rebind.
         */
        @Override
        public void onBindViewHolder(@NonNull TmAdapter.MyViewHolder holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolder(holder, position);
        }
        
        @Override
        public int getItemCount() {
            // The row count equals the number of subjects.
            return (Data != null & Data.getSubjects().size() > 0) ? Data.getSubjects().size() : 0;
        }
        
        /**
         * Each row holds both a word layout and a text layout, and setData shows exactly one of
         * them.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout mLl0, mLl1;
            TextView mTm0, mTm1, mScore0, mScore1;

            public MyViewHolder(View view) {
                super(view);
                mLl0 = view.findViewById(R.id.ll_type_word);
                mLl1 = view.findViewById(R.id.ll_type_text);
                mTm0 = view.findViewById(R.id.tv_tm0);
                mTm1 = view.findViewById(R.id.tv_tm1);
                mScore0=view.findViewById(R.id.tv_score0);
                mScore1=view.findViewById(R.id.tv_score1);
            }

            /**
             * The mode is read from the activity's intent on every bind. Content and average go
             * into the visible layout's views.
             */
            public void setData(BeanCheckWT.Subjects subjects, int position) {
                if(getIntent().getStringExtra("type").equals("0")){
                    mLl0.setVisibility(View.VISIBLE);
                    mLl1.setVisibility(View.GONE);
                    mTm0.setText(subjects.getContent());
                    mScore0.setText(subjects.getAverage());
                }else {
                    mLl0.setVisibility(View.GONE);
                    mLl1.setVisibility(View.VISIBLE);
                    mTm1.setText(subjects.getContent());
                    mScore1.setText(subjects.getAverage());
                }
                // Both layouts are recolored on every bind because holders are recycled, and a
                // reused row would otherwise keep its old shade. Positions 0 and 2 are white,
                // while 1 and 3 get the tint.
                if(isEven(position)){
                    mLl0.setBackgroundColor(Color.parseColor("#ffffff"));
                    mLl1.setBackgroundColor(Color.parseColor("#ffffff"));
                }else {
                    mLl0.setBackgroundColor(Color.parseColor("#F5F9FA"));
                    mLl1.setBackgroundColor(Color.parseColor("#F5F9FA"));
                }
            }
        }
    }
    /**
     * Shows one grid cell per student, taking the names from the same bean as the subject list.
     */
    class StAdapter extends RecyclerView.Adapter<StAdapter.MyViewHolder> {
        private Context mContext;
        private BeanCheckWT Data;
        
        public StAdapter(Context mContext, BeanCheckWT data) {
            this.mContext = mContext;
            Data = data;
        }
        
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_tm_people, viewGroup, false);
            return new MyViewHolder(v);
        }
        
        @Override
        public void onBindViewHolder(@NonNull StAdapter.MyViewHolder myViewHolder, int i) {
            myViewHolder.setData(Data.getStudents().get(i),i);
        }
        
        @Override
        public void onBindViewHolder(@NonNull StAdapter.MyViewHolder holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolder(holder, position);
        }
        
        @Override
        public int getItemCount() {
            // The cell count equals the number of students.
            return (Data != null & Data.getStudents().size() > 0) ? Data.getStudents().size() : 0;
        }
        
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;
            public MyViewHolder(View view) {
                super(view);
                // The tv_title id here is looked up inside the item view, not the activity's
                // title.
                mName = view.findViewById(R.id.tv_title);
            }

            public void setData(BeanCheckWT.Students students, int position) {
                // The cell shows the username followed by the read name in full-width parentheses.
                mName.setText(students.getUsername()+"（"+students.getReadname()+"）");
            }
        }
    }
    /**
     * Parity comes from the last character of the number's decimal text. For example, 14 ends in
     * '4' and gives true, while 7 gives false.
     */
    public boolean isEven(int num) {
        String numStr = new Integer(num).toString();
        char c = numStr.charAt(numStr.length() - 1);
        if( c=='0'||c=='2' ||c=='4'||c=='6'|| c=='8')
            return true;
        else
            return false;

    }
    /**
     * Wired by CheckDWTAc_ViewBinding, which calls this without the view because only the back
     * icon uses it.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
