/*
 * Shows a teacher's view of one homework assignment's results, loaded by hid and roomid from the
 * launching intent, with a second tab that lists each student's score. loadDetail fetches the
 * record once and keeps it in mDatas; both tabs, every nested adapter and the end-date update read
 * from that field, so they only act once the response has arrived. The first tab nests a
 * per-question grid of score pies inside each subject row; tapping a pie opens a detail screen
 * chosen by the subject's tmtype. The second tab's rows open a per-student screen. Tapping the end
 * time opens a picker, and the chosen time is posted to the server.
 */
package com.gallaria.school.ThModular.jiangSu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanCheckdetail;
import com.gallaria.bean.BeanJSHomework;
import com.gallaria.bean.BeanJiangsu;
import com.gallaria.bean.BeanStulist;
import com.gallaria.school.R;
import com.gallaria.school.StModular.jiangSu.CheckJiangsuAc;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.TimeUtil;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/**
 * Expects the string extras hid, roomid and htype on its intent; the views bound below are filled
 * only after the record request succeeds.
 */
public class CheckJiangsubytime extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_endtime)
    LinearLayout llEndtime;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.rl_tab0)
    RelativeLayout rlTab0;
    @BindView(R.id.rl_tab1)
    RelativeLayout rlTab1;
    @BindView(R.id.tv_tab0)
    TextView tvTab0;
    @BindView(R.id.v_tab0)
    View vTab0;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.v_tab1)
    View vTab1;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;

    /**
     * Parsed homework record; null until the first successful response, and read by every adapter
     * and by UpdateEndDate.
     */
    private BeanJSHomework mDatas;
    private TypeAdapter typeAdapter;
    /**
     * Reassigned by each TypeAdapter row bind, so these two fields only hold the adapter of the
     * most recently bound row.
     */
    private ScoreAdapter scoreAdapter;
    private ScoresAdapter scoresAdapter;
    private StAdapter stAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_th_checkjiangsu);
        // Binding has to come before loadDetail, because the response callback writes into the
        // bound views.
        ButterKnife.bind(this);
        loadDetail();
    }

    private void loadDetail() {
        Log.e("江苏题url", Api.GetJSHomeworkRecord(getIntent().getStringExtra("hid"), getIntent().getStringExtra("roomid")));
        // The record is requested once per onCreate; tab switches reuse mDatas and do not refetch.
        http.get().url(Api.GetJSHomeworkRecord(getIntent().getStringExtra("hid"), getIntent().getStringExtra("roomid")))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("江苏题答案", response.toString());
                        // Parsed before the result flag is checked, so mDatas is set even when
                        // isResult is false; the tab handlers re-check isResult for that reason.
                        mDatas = JsonUtils.toBean(response.toString(), BeanJSHomework.class);
                        if (mDatas.isResult()) {
                            tvTitle.setText(mDatas.getTitle());
                            tvEndtime.setText(mDatas.getEnddate());
                            // Shows the average against the full mark, e.g. average 7.5 and score
                            // 10 give "得分：7.5/10分".
                            tvScore.setText("得分：" + mDatas.getAverage() + "/" + mDatas.getScore() + "分");
                            tvNum.setText(mDatas.getCompletecount() + "/" + mDatas.getTotalcount());
                            // This LinearLayoutManager stays in place for both tabs; the tab
                            // handlers only swap the adapter.
                            rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            typeAdapter = new TypeAdapter(R.layout.ac_chekcjiangsu, mDatas.getSubjectlist(),getApplicationContext());
                            rcvList.setAdapter(typeAdapter);
                            // Nested scrolling is turned off on the outer list, and the same is
                            // done on each inner grid and after every adapter swap.
                            rcvList.setNestedScrollingEnabled(false);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), mDatas.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A failed request leaves mDatas null, so the tab handlers below do
                        // nothing apart from restyling the tabs.
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * Handles the back icon, the two tab headers and the end-time label.
     */
    @OnClick({R.id.iv_back, R.id.rl_tab0, R.id.rl_tab1, R.id.tv_endtime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_tab0:
                // The selected tab gets the blue colour and a visible underline; the other tab
                // goes grey with its underline made invisible but still taking up space.
                tvTab0.setTextColor(getResources().getColor(R.color.blue));
                vTab0.setVisibility(View.VISIBLE);
                tvTab1.setTextColor(Color.parseColor("#888888"));
                vTab1.setVisibility(View.INVISIBLE);
                if (mDatas != null && mDatas.isResult()) {
                    // A new TypeAdapter is built from the same subject list that loadDetail used,
                    // so parentPosition values in the nested adapters still index
                    // mDatas.getSubjectlist().
                    typeAdapter = new TypeAdapter(R.layout.ac_chekcjiangsu, mDatas.getSubjectlist(),getApplicationContext());
                    rcvList.setAdapter(typeAdapter);
                    rcvList.setNestedScrollingEnabled(false);
                }
                break;
            case R.id.rl_tab1:
                tvTab0.setTextColor(Color.parseColor("#888888"));
                vTab0.setVisibility(View.INVISIBLE);
                tvTab1.setTextColor(getResources().getColor(R.color.blue));
                vTab1.setVisibility(View.VISIBLE);
                if (mDatas != null && mDatas.isResult()) {
                    stAdapter = new StAdapter(getApplicationContext(), mDatas.getStulist());
                    rcvList.setAdapter(stAdapter);
                    rcvList.setNestedScrollingEnabled(false);
                }
                break;
            case R.id.tv_endtime:
                // The label text is compared with the current time, built by dividing the value
                // TimeUtil.getTime returns by 1000 and formatting it as "yyyy-MM-dd HH:mm". A
                // result of 0 or more opens the picker; anything else shows a toast saying the
                // deadline has passed and cannot be changed.
                if (TimeUtil.compare_date(tvEndtime.getText().toString(),
                        TimeUtil.getNewStrTime(((int)(Long.parseLong(TimeUtil.getTime())/1000))+ "", "yyyy-MM-dd HH:mm")) >= 0) {
                    timePop();
                } else {
                    ToastUtil.showToast(getApplicationContext(), "已超时！不能修改");
                }
                break;
        }
    }

    /**
     * Maps the question-type codes 5 to 9 to their labels; any other code, including one built
     * from a missing value, yields an empty string.
     */
    private String getTypeStr(String type) {
        String str = "";
        switch (type) {
            case "5":
                str = "听对话回答问题";
                break;
            case "6":
                str = "听对话和短文回答问题";
                break;
            case "7":
                str = "朗读短文";
                break;
            case "8":
                str = "情景问答";
                break;
            case "9":
                str = "话题简述";
                break;
        }
        return str;
    }

    /**
     * One row per subject: its title, its type label and an inner four-column grid of score pies.
     */
    public class TypeAdapter extends BaseQuickAdapter<BeanJiangsu, BaseViewHolder> {

        private Context context;

        public TypeAdapter(int layoutResId, @Nullable List<BeanJiangsu> data,Context context) {
            super(layoutResId, data);
            this.context=context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanJiangsu item) {
            helper.setText(R.id.tv_title1, item.getTitle());
            helper.setText(R.id.tv_type, getTypeStr(item.getTmtype() + ""));
            RecyclerView recyclerView = helper.getView(R.id.rcv_list);
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
            if (item.getTmtype()!=8){
                // The row's adapter position is captured at bind time and passed in as
                // parentPosition, which later selects this subject in mDatas.getSubjectlist() when
                // a pie is tapped.
                scoreAdapter = new ScoreAdapter(R.layout.item_tm_score,item.getSublist(), helper.getAdapterPosition(),getApplicationContext());
                recyclerView.setAdapter(scoreAdapter);
                recyclerView.setNestedScrollingEnabled(false);
            }else {
                scoresAdapter = new ScoresAdapter(R.layout.item_tm_score,item.getSublist().get(0).getQuestionlist(), helper.getAdapterPosition(),getApplicationContext());
                recyclerView.setAdapter(scoresAdapter);
                recyclerView.setNestedScrollingEnabled(false);
            }

        }
    }

    /**
     * Pie cell for one sub-question. Its stuscore and score strings must parse as floats, and
     * parentPosition identifies the owning subject.
     */
    public class ScoreAdapter extends BaseQuickAdapter<BeanJiangsu.Sublist, BaseViewHolder> {

        private int parentPosition;
        private Context context;

        public ScoreAdapter(int layoutResId, @Nullable List<BeanJiangsu.Sublist> data,int parentPosition,Context context) {
            super(layoutResId, data);
            this.context=context;
            this.parentPosition=parentPosition;
        }

        @Override
        protected void convert(final BaseViewHolder helper, BeanJiangsu.Sublist item) {
            // A pie is green when the score reaches 60% of the full mark and red otherwise. For
            // example, with score 10, a stuscore of 6 gives 6 >= 6.0, so green, while 5.5 gives
            // red.
            int color = Float.parseFloat(item.getStuscore()) >= (Float.parseFloat(item.getScore()) * 0.6)
                    ? Color.parseColor("#42C642") : Color.parseColor("#E64A3B");
            AnimatedPieViewConfig config1 = new AnimatedPieViewConfig();
            // Starting at -90 degrees, which is the top of the circle, the first slice is the
            // earned score in the pass/fail colour and the second is the rest of the full mark in
            // grey. With 10 and 7 the slices are 7 coloured and 3 grey. A duration of 0 draws the
            // pie without animation.
            config1.startAngle(-90).addData(new SimplePieInfo(Float.parseFloat(item.getStuscore()),color,""))
                    .addData(new SimplePieInfo(Float.parseFloat(item.getScore()) - Float.parseFloat(item.getStuscore()),Color.parseColor("#eeeeee"),""))
                    .strokeWidth(10)
                    .canTouch(false)
                    .duration(0);
            AnimatedPieView apv = helper.getView(R.id.ap_view);
            apv.applyConfig(config1);
            apv.start();
            helper.setText(R.id.tv_score0, item.getStuscore());
            helper.setText(R.id.tv_score1,  "");
            // Labels are numbered from the cell's adapter position, so the first cell reads
            // "第1小题".
            helper.setText(R.id.tv_readtype, "第" + (helper.getAdapterPosition() + 1) + "小题");
            LinearLayout llparent=helper.getView(R.id.ll_parent);
            llparent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The subject type picks the detail screen: 5 goes to Set4DialogueDetail, 6 to
                    // Set5DialogueEssayDel, 7 to Set6ReadingDetail, and anything else to
                    // Set8TalkingDetail. Type 8 rows use ScoresAdapter, so this else branch is
                    // reached by other types such as 9.
                    if (mDatas.getSubjectlist().get(parentPosition).getTmtype()==5) {
                        // A blue circular reveal from the tapped cell fills the activity, and the
                        // detail screen is started only when that animation ends.
                        CircularAnim.fullActivity(CheckJiangsubytime.this, llparent)
                                .colorOrImageRes(R.color.blue)
                                .go(new CircularAnim.OnAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        Intent intent=new Intent(getApplicationContext(),Set4DialogueDetail.class);
                                        // Passes the whole subject as a Serializable, plus this
                                        // cell's position read at click time, so the detail screen
                                        // can open at the tapped sub-question.
                                        intent.putExtra("data",(Serializable) mDatas.getSubjectlist().get(parentPosition));
                                        intent.putExtra("position",helper.getAdapterPosition());
                                        startActivity(intent);
                                    }
                                });
                    }
                    else if (mDatas.getSubjectlist().get(parentPosition).getTmtype()==6) {
                        CircularAnim.fullActivity(CheckJiangsubytime.this, llparent)
                                .colorOrImageRes(R.color.blue)
                                .go(new CircularAnim.OnAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        Intent intent=new Intent(getApplicationContext(),Set5DialogueEssayDel.class);
                                        intent.putExtra("data",(Serializable) mDatas.getSubjectlist().get(parentPosition));
                                        intent.putExtra("position",helper.getAdapterPosition());
                                        startActivity(intent);
                                    }
                                });
                    }
                    else if (mDatas.getSubjectlist().get(parentPosition).getTmtype()==7) {
                        CircularAnim.fullActivity(CheckJiangsubytime.this, llparent)
                                .colorOrImageRes(R.color.blue)
                                .go(new CircularAnim.OnAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        Intent intent=new Intent(getApplicationContext(),Set6ReadingDetail.class);
                                        intent.putExtra("data",(Serializable) mDatas.getSubjectlist().get(parentPosition));
                                        intent.putExtra("position",helper.getAdapterPosition());
                                        startActivity(intent);
                                    }
                                });
                    }
                    else {
                        CircularAnim.fullActivity(CheckJiangsubytime.this, llparent)
                                .colorOrImageRes(R.color.blue)
                                .go(new CircularAnim.OnAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        Intent intent=new Intent(getApplicationContext(),Set8TalkingDetail.class);
                                        intent.putExtra("data",(Serializable) mDatas.getSubjectlist().get(parentPosition));
                                        intent.putExtra("position",helper.getAdapterPosition());
                                        startActivity(intent);
                                    }
                                });
                    }

                }
            });
        }
    }
    /**
     * Pie cell for the situational Q&A type. Its stuscore is a total over all students, and it is
     * divided by the size of the student list to get a per-student average.
     */
    public class ScoresAdapter extends BaseQuickAdapter<BeanJiangsu.Questionlist, BaseViewHolder> {

        private int parentPosition;
        private Context context;

        public ScoresAdapter(int layoutResId, @Nullable List<BeanJiangsu.Questionlist> data,int parentPosition,Context context) {
            super(layoutResId, data);
            this.context=context;
            this.parentPosition=parentPosition;
        }

        @Override
        protected void convert(final BaseViewHolder helper, BeanJiangsu.Questionlist item) {
            // Uses the same 60% rule as ScoreAdapter, applied to the average. For example, a total
            // of 24 over 4 students gives 6, which against a full mark of 10 is green.
            int color = Float.parseFloat(item.getStuscore())/mDatas.getStulist().size() >= (Float.parseFloat(item.getScore()) * 0.6)
                    ? Color.parseColor("#42C642") : Color.parseColor("#E64A3B");
            AnimatedPieViewConfig config1 = new AnimatedPieViewConfig();
            // The slices are the average and the full mark minus the average. In the same example
            // that is 6 coloured and 4 grey.
            config1.startAngle(-90).addData(new SimplePieInfo(Float.parseFloat(item.getStuscore())/mDatas.getStulist().size(),color,""))
                    .addData(new SimplePieInfo(Float.parseFloat(item.getScore()) - Float.parseFloat(item.getStuscore())/mDatas.getStulist().size(),Color.parseColor("#eeeeee"),""))
                    .strokeWidth(10)
                    .canTouch(false)
                    .duration(0);
            AnimatedPieView apv = helper.getView(R.id.ap_view);
            apv.applyConfig(config1);
            apv.start();
            // Shows the averaged value as a float string, so 6 appears as "6.0".
            helper.setText(R.id.tv_score0, Float.parseFloat(item.getStuscore())/mDatas.getStulist().size()+"");
            helper.setText(R.id.tv_score1, "");
            helper.setText(R.id.tv_readtype, "第" + (helper.getAdapterPosition() + 1) + "小题");
            LinearLayout llparent=helper.getView(R.id.ll_parent);
            llparent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                // Every cell of this type opens Set7SceneDetail after the reveal animation,
                // passing the owning subject and the cell's position.
                CircularAnim.fullActivity(CheckJiangsubytime.this, llparent)
                        .colorOrImageRes(R.color.blue)
                        .go(new CircularAnim.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                Intent intent=new Intent(getApplicationContext(),Set7SceneDetail.class);
                                intent.putExtra("data",(Serializable) mDatas.getSubjectlist().get(parentPosition));
                                intent.putExtra("position",helper.getAdapterPosition());
                                startActivity(intent);
                            }
                        });
            }
    });
        }
    }


    /**
     * Builds and shows a year-month-day-hour-minute wheel picker for choosing a new end time.
     */
    private void timePop() {
        Calendar now = Calendar.getInstance();
        // 时间选择器
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 is February and month 11 in endDate is
        // December. The selectable range therefore ends on 31 December, twenty years after the
        // current year.
        startDate.set(2013, 1, 1);
        endDate.set(now.get(Calendar.YEAR) + 20, 11, 31);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen time is formatted the same way as the "now" string, so the two can be
                // compared by TimeUtil.compare_date.
                String time = TimeUtil.dateToString(date, "yyyy-MM-dd HH:mm");
                // Only a time that compares as 0 or more against the current time is sent to the
                // server; an earlier time only shows a toast.
                if (TimeUtil.compare_date(time, TimeUtil.getNewStrTime(((int)(Long.parseLong(TimeUtil.getTime())/1000))+ "", "yyyy-MM-dd HH:mm")) >= 0) {
                    UpdateEndDate(time);
                } else {
                    ToastUtil.showToast(getApplicationContext(), "不能比当前时间短！");
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分，不显示秒
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(16)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setSubmitColor(getResources().getColor(R.color.blue))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.gray))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                .setRange(now.get(Calendar.YEAR) - 20, now.get(Calendar.YEAR) + 20)//年份范围
                .setDate(now)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "：", "", "")
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Resets the wheels to the current time each time the picker is shown.
        pvTime.setDate(Calendar.getInstance());//弹出前重新设置为当前时间
        pvTime.show();
    }

    /**
     * Posts the new end time for this homework and updates the label only when the server reports
     * success.
     */
    private void UpdateEndDate(final String time) {
        // Sends the hid, the new time, and the loaded end date converted from "yyyy/MM/dd
        // HH:mm:ss" to "yyyy-MM-dd HH:mm". mDatas is not changed after an update, so later calls
        // still send the end date from the initial load.
        Map map = Api.UpdateEndDate
                (getIntent().getStringExtra("hid"),
                        time,
                        TimeUtil.old2new(mDatas.getEnddate(), "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        http.post().url(Api.url1 + "/tchw/UpdateEndDate/?")
                .tag(this)
                .params(map)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("修改截止时间", response.toString());
                        // This local variable hides the mDatas field inside the callback and holds
                        // only the update response.
                        BeanCheckdetail mDatas = JsonUtils.toBean(response.toString(), BeanCheckdetail.class);
                        if (mDatas.isResult()) {
                            // After success the label shows the picker's "yyyy-MM-dd HH:mm" format
                            // instead of the server's original end-date text, and the next
                            // end-time tap compares against this new value.
                            tvEndtime.setText(time);
                        }
                        // The server message is shown whether or not the update succeeded.
                        ToastUtil.showToast(getApplicationContext(), mDatas.getMsg());
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * Plain RecyclerView adapter for the student tab; each row shows a username, real name and
     * score, and opens that student's answers.
     */
    class StAdapter extends RecyclerView.Adapter<StAdapter.MyViewHolder> {

        private Context mContext;
        private List<BeanStulist> Data;

        public StAdapter(Context context, List<BeanStulist> datas) {
            this.mContext = context;
            this.Data = datas;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_tm_st, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.setData(Data.get(position));
        }

        /**
         * The payload form ignores payloads and always does a full rebind.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mId;
            TextView mName;
            TextView mScore;
            LinearLayout llParent;

            MyViewHolder(View itemView) {
                super(itemView);
                llParent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
                mId = itemView.findViewById(R.id.tv_id);
                mName = itemView.findViewById(R.id.tv_name);
                mScore = itemView.findViewById(R.id.tv_score);
            }

            /**
             * Sets the row text, with the real name in parentheses and the score followed by "分",
             * and replaces the row's click listener on each bind so it captures the current
             * student.
             */
            public void setData(final BeanStulist data) {
                mId.setText(data.getUsername());
                mName.setText("(" + data.getRealname() + ")");
                mScore.setText(data.getScore() + "分");
                llParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        Log.e("click","click");
                        // The reveal animation starts 250 ms after the tap, from the tapped view
                        // itself.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                CircularAnim.fullActivity(CheckJiangsubytime.this, v)
                                        .colorOrImageRes(R.color.blue)
                                        .go(new CircularAnim.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                Intent intent = new Intent(getApplicationContext(), CheckJiangsuAc.class);
                                                // Reads htype from this activity's intent, so that
                                                // extra must be present. The values 13 and 14 add
                                                // test=true for the student screen.
                                                if (getIntent().getStringExtra("htype").equals("13")
                                                        | getIntent().getStringExtra("htype").equals("14")){
                                                    intent.putExtra("test",true);
                                                }
                                                // Forwards htype as "type", along with roomid, hid
                                                // and the student's userid as a string, so
                                                // CheckJiangsuAc can load that student's record.
                                                intent.putExtra("type", getIntent().getStringExtra("htype"));
                                                intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                                intent.putExtra("userid", data.getUserid() + "");
                                                startActivity(intent);
                                            }
                                        });
                            }
                        }, 250L);
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // Reports 0 when the student list is null or empty, so a record without students shows
            // an empty tab.
            return Data != null && Data.size() > 0 ? Data.size() : 0;
        }

    }
}
