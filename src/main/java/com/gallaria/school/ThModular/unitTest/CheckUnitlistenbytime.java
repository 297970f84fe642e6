/*
 * Loads the result summary of a test over HTTP, using the "hid" and "roomid" intent extras, into
 * mDatas and shows one paper of it at a time, picked by tabPosition. For that paper, changeBytype
 * fills the score header and list, and checkTab sets the paper title and arrow visibility. The
 * list shows per-question average pies when type is "0" and per-student scores when type is "1".
 * The end date can be moved forward through a time picker and a POST. A Refresh event reloads
 * everything. EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.gallaria.school.ThModular.unitTest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.gallaria.bean.BeanCheckunitlisten;
import com.gallaria.evenbus.Refresh;
import com.gallaria.school.R;
import com.gallaria.school.StModular.unitTest.CheckStUnitlistenAc;
import com.gallaria.school.ThModular.CheckCommentAc;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.TimeUtil;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/**
 * 检查单元测验
 */
public class CheckUnitlistenbytime extends BaseActivity {

    /**
     * ButterKnife fills these view fields in onCreate, so they are null before bind runs.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_endtime)
    TextView tvEndtime;

    @BindView(R.id.rcv_list)
    RecyclerView rcvList;

    @BindView(R.id.rl_tab0)
    RelativeLayout rlTab0;
    @BindView(R.id.tv_tab0)
    TextView tvTab0;
    @BindView(R.id.v_tab0)
    View vTab0;
    @BindView(R.id.rl_tab1)
    RelativeLayout rlTab1;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.v_tab1)
    View vTab1;

    @BindView(R.id.tv_sj_title)
    TextView tvSjtitle;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.ll_endtime)
    LinearLayout llEndtime;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * tmAdapter is overwritten each time StAdapter binds a row, so it holds only the most recently
     * bound nested adapter.
     */
    private StAdapter stAdapter;
    private TmAdapter tmAdapter;

    /**
     * Stays null until the first successful response, which is why onViewClicked guards on it
     * before touching papers.
     */
    BeanCheckunitlisten mDatas;

    /**
     * "0" selects the per-question view and "1" the per-student view; any other value falls into
     * the per-student branch of changeBytype.
     */
    private String type = "0";
    /**
     * Index into getSjlist() for the paper on screen; the arrows change it and changeBytype,
     * checkTab and the click handlers all read it.
     */
    private int tabPosition = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_check_unit_bytime);
        // Binding must come before any view field is used, and the subscriber is registered before
        // the first load so a Refresh posted during loading is not missed.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setstatusbarColor(getResources().getColor(R.color.blue));

        loadData();
    }

    private void loadData() {
        Log.e("检查作业url", Api.GetExamPracticeAverage(getIntent().getStringExtra("hid"),getIntent().getStringExtra("roomid")));
        http.get()
                .url(Api.GetExamPracticeAverage(getIntent().getStringExtra("hid"),getIntent().getStringExtra("roomid")))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("检查作业", response.toString());
                        mDatas = JsonUtils.toBean(response.toString(), BeanCheckunitlisten.class);
                        // On a false result only the server message is toasted and the screen
                        // keeps whatever it showed before.
                        if (mDatas.isResult()) {
                            tvTitle.setText(mDatas.getTitle());
                            // The end date is shown as "yyyy-MM-dd HH:mm", the same pattern the
                            // end-time click compares against the current time and that
                            // UpdateEndDate sends as the new time.
                            tvEndtime.setText(TimeUtil.old2new(mDatas.getEnddate(),"yyyy/MM/dd HH:mm:ss","yyyy-MM-dd HH:mm" ));
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            // Papers are rendered only when the first entry exists; otherwise the
                            // score line, list and arrows stay as they were. changeBytype runs
                            // before checkTab, but both only read tabPosition.
                            if (!mDatas.getSjlist().isEmpty() && mDatas.getSjlist().get(0) != null) {
                                changeBytype();
                                checkTab();
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(), mDatas.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * Builds the header from the current paper, for example stuaverage 72.5 and sjscore 100 give
     * "平均分：72.5/100" with the average in blue; an unreviewed paper shows a red 待批阅 in place of the
     * average.
     */
    private void changeBytype() {
        if (mDatas.getSjlist().get(tabPosition).isSjisreview()) {
            tvScore.setText(Html.fromHtml("<font color='#888888'>平均分：</font><font color='#0087B0'>"+mDatas.getSjlist().get(tabPosition).getStuaverage() + "</font>/<font color='#888888'>" +
                    mDatas.getSjlist().get(tabPosition).getSjscore()+"</font>"));
        } else {
            tvScore.setText(Html.fromHtml("<font color='#888888'>平均分：</font><font color='#E64A3B'>待批阅</font>/<font color='#888888'>" +
                    mDatas.getSjlist().get(tabPosition).getSjscore()+"</font>"));
        }
        // The count comes from the "sum" intent extra, not from the response, so a reload does not
        // change it.
        tvNum.setText(getIntent().getStringExtra("sum"));

        // A new layout manager and adapter are built on every call, so switching tab or paper
        // rebuilds the list from scratch.
        rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        if (type.equals("0")) {
            // Per-question view: one StAdapter row per section of the current paper, each holding
            // its own grid of questions.
            stAdapter = new StAdapter(R.layout.item_tm_type, mDatas.getSjlist().get(tabPosition).getSubjectlist(), getApplicationContext(), tabPosition);
            rcvList.setAdapter(stAdapter);
        } else {
            // Per-student view: one row per entry in the current paper's student list.
            StuAdapter stuAdapter = new StuAdapter(getApplicationContext(), mDatas.getSjlist().get(tabPosition));
            rcvList.setAdapter(stuAdapter);

        }
        rcvList.setNestedScrollingEnabled(false);
    }

    private void checkTab() {
        tvSjtitle.setText(mDatas.getSjlist().get(tabPosition).getTitle());
        // Chooses arrow visibility from the position and list size, for example with three papers:
        // 0 hides left, 2 hides right, 1 shows both; with one paper both are hidden. INVISIBLE
        // keeps the arrows' layout space and stops them receiving touches.
        if (tabPosition == 0 & tabPosition == mDatas.getSjlist().size() - 1) {
            //只有一页卷子
            ivLeft.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
        }  else if (tabPosition == 0 & tabPosition != mDatas.getSjlist().size() - 1) {
            //在第一页
            ivLeft.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.VISIBLE);
        } else if (tabPosition != 0 & tabPosition == mDatas.getSjlist().size() - 1) {
            //在最后一页
            ivLeft.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
        } else {
            //中间页面
            ivLeft.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_endtime, R.id.rl_tab0, R.id.rl_tab1,R.id.iv_left,R.id.iv_right,R.id.ll_comment})
    public void onViewClicked(View view) {
        // Without a paper to show, only back and the end time respond.
        if (view.getId() != R.id.iv_back && view.getId() != R.id.ll_endtime
                && (mDatas == null || mDatas.getSjlist().isEmpty())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_comment:
                // Waits 250 ms, plays a full-screen circular reveal from the tapped view, and only
                // when it ends opens CheckCommentAc with the current paper, hid and sjid as a
                // string.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CircularAnim.fullActivity(CheckUnitlistenbytime.this, view)
                                .colorOrImageRes(R.color.blue)
                                .go(new CircularAnim.OnAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        Intent intent = new Intent(getApplicationContext(), CheckCommentAc.class);
                                        // The cast needs the paper object to implement
                                        // Serializable, or it throws ClassCastException when the
                                        // animation ends.
                                        intent.putExtra("data", (Serializable) mDatas.getSjlist().get(tabPosition));
                                        intent.putExtra("hid",getIntent().getStringExtra("hid"));
                                        intent.putExtra("sjid",mDatas.getSjlist().get(tabPosition).getSjid()+"");
                                        startActivity(intent);
                                    }
                                });
                    }
                }, 250);
                break;
            case R.id.ll_endtime:
                tvTitle.setFocusable(true);
                tvTitle.setFocusableInTouchMode(true);
                tvTitle.requestFocus();
                tvTitle.clearFocus();
                // Opens the picker only while the shown end time is not earlier than now, with now
                // formatted to the minute from TimeUtil.getTime divided by 1000; otherwise it
                // toasts that the time has passed.
                if (TimeUtil.compare_date(tvEndtime.getText().toString(),TimeUtil.getNewStrTime((int) (Long.parseLong(TimeUtil.getTime()) / 1000)+"","yyyy-MM-dd HH:mm"))>=0) {
                    timePop();
                } else {
                    ToastUtil.showToast(getApplicationContext(),"已超时！不能修改");
                }
                break;
            case R.id.rl_tab0:
                // Switching tabs keeps the same paper and rerenders it, then swaps the text
                // colours and underline views to mark the chosen tab.
                type = "0";
                changeBytype();
                tvTab0.setTextColor(getResources().getColor(R.color.blue));
                tvTab1.setTextColor(getResources().getColor(R.color.gray));
                vTab0.setVisibility(View.VISIBLE);
                vTab1.setVisibility(View.GONE);
                break;
            case R.id.rl_tab1:
                type = "1";
                changeBytype();
                tvTab0.setTextColor(getResources().getColor(R.color.gray));
                tvTab1.setTextColor(getResources().getColor(R.color.blue));
                vTab0.setVisibility(View.GONE);
                vTab1.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_left:
                // No bounds check here: the decrement stays in range because checkTab hides the
                // left arrow on the first paper.
                tabPosition--;
                // checkTab and changeBytype both read the new tabPosition, so the title, arrows,
                // header and list all move to the same paper.
                checkTab();
                changeBytype();
                break;
            case R.id.iv_right:
                // Likewise the right arrow is hidden on the last paper, which keeps the increment
                // within the list size.
                tabPosition++;
                checkTab();
                changeBytype();
                break;
        }
    }

    //时间选择器
    private void timePop() {
        // The picker shows year, month, day, hour and minute, with no seconds. Calendar months are
        // zero-based, so the range starts on 1 February.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2013, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // Month 11 is December, so the picker's upper limit is 31 December twenty years after the
        // current year.
        endDate.set(selectedDate.get(Calendar.YEAR) + 20, 11, 31);

        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(CheckUnitlistenbytime.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is formatted with the same minute pattern as the displayed end
                // time, so both sides of the comparison have the same form.
                String newTime = TimeUtil.dateToString(date,"yyyy-MM-dd HH:mm");
                // Only a time not earlier than now is sent to the server; an earlier pick only
                // shows a toast and leaves the end date unchanged.
                if (TimeUtil.compare_date(newTime,TimeUtil.getNewStrTime((int) (Long.parseLong(TimeUtil.getTime()) / 1000)+"","yyyy-MM-dd HH:mm"))>=0) {
                    UpdateEndDate(newTime);
                } else {
                    ToastUtil.showToast(getApplicationContext(),"不能比当前时间短！");
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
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
                .setRange(selectedDate.get(Calendar.YEAR) - 20, selectedDate.get(Calendar.YEAR) + 20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "：", "", "")
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Resets the wheels to the current time just before showing, so the picker opens on now
        // rather than on the existing end date.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }
    //修改时间
    private void UpdateEndDate(final String newTime) {
        // The request carries hid, the new time, and the old end date taken from the loaded data
        // and converted to the same minute pattern.
        Map<String,String> map = Api.UpdateEndDate(getIntent().getStringExtra("hid"),newTime,TimeUtil.old2new(mDatas.getEnddate(),"yyyy/MM/dd HH:mm:ss","yyyy-MM-dd HH:mm"));
        http.post()
                .url(Api.url1+"/tchw/UpdateEndDate/?")
                .tag(this)
                .params(map)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("修改截止时间", response.toString());
                        BeanCheckdetail bean = JsonUtils.toBean(response.toString(), BeanCheckdetail.class);
                        // The displayed end time changes only on a true result, while the server
                        // message is toasted in both cases.
                        if (bean.isResult()) {
                            tvEndtime.setText(newTime);
                        }
                        ToastUtil.showToast(getApplicationContext(), bean.getMsg());

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }


    //EventBus接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(Refresh refresh) {
        // Events with isRefresh false are ignored; a true one reloads after 500 ms on the main
        // thread.
        if (refresh.isRefresh()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Grid cell adapter for the questions of one section; parentPosition is that section's index
     * in the current paper.
     */
    public class TmAdapter extends BaseQuickAdapter<BeanCheckunitlisten.Tmlist, BaseViewHolder> {
        private Context context;
        private int parentPosition;
        private DecimalFormat decimalFormat = new DecimalFormat("0.00");
        private int sjPosition;

        public TmAdapter(List<BeanCheckunitlisten.Tmlist> data, Context context, int parentPosition, int sjPosition) {
            super(R.layout.item_tm_score, data);
            this.context = context;
            this.parentPosition = parentPosition;
            this.sjPosition = sjPosition;
        }

        @Override
        protected void convert(final BaseViewHolder holder, BeanCheckunitlisten.Tmlist item) {
            final AnimatedPieView mAnimatedPieView = holder.getView(R.id.ap_view);
            // For tmtype 1, a stuaverage of -1 is drawn as a single full grey ring with 待批阅 and
            // the unit label hidden; other values get the two-slice ring.
            if (item.getTmtype() == 1) {
                if (item.getStuaverage() != -1) {
                    int colors ;
                    // Green when the average reaches the integer part of 60% of the question
                    // score, for example tmscore 7 gives 4, so an average of 4 is green and 3 is
                    // red.
                    if (item.getStuaverage()>=(int) (0.6*item.getTmscore())) {
                        colors = Color.parseColor("#42C642");
                    } else {
                        colors = Color.parseColor("#E64A3B");
                    }

                    AnimatedPieViewConfig config = new AnimatedPieViewConfig();
                    // Starts at the top of the ring, with the average as a coloured slice and the
                    // remainder as grey, for example 6 of 10 gives slices of 6 and 4; duration 0
                    // draws it without animating.
                    config.startAngle(-90)
                            .addData(new SimplePieInfo(item.getStuaverage(), colors,""))
                            .addData(new SimplePieInfo(item.getTmscore()-item.getStuaverage(),Color.parseColor("#eeeeee"),""))
                            .strokeWidth(10)
                            .canTouch(false)
                            .duration(0);
                    mAnimatedPieView.applyConfig(config);
                    mAnimatedPieView.start();
                    holder.setText(R.id.tv_score0, decimalFormat.format(item.getStuaverage()));
                    holder.setVisible(R.id.tv_score1,true);
                    holder.setText(R.id.tv_score1, "分");
                } else {
                    AnimatedPieViewConfig config = new AnimatedPieViewConfig();
                    config.startAngle(-90)
                            .addData(new SimplePieInfo(item.getTmscore(), Color.parseColor("#eeeeee"),""))
                            .strokeWidth(10)
                            .canTouch(false)
                            .duration(0);
                    mAnimatedPieView.applyConfig(config);
                    mAnimatedPieView.start();

                    holder.setText(R.id.tv_score0, "待批阅");
                    holder.setVisible(R.id.tv_score1,false);
                }
            } else {
                int colors ;
                if (item.getStuaverage()>=(int) (0.6*item.getTmscore())) {
                    colors = Color.parseColor("#42C642");
                } else {
                    colors = Color.parseColor("#E64A3B");
                }
                AnimatedPieViewConfig config = new AnimatedPieViewConfig();
                config.startAngle(-90)
                        .addData(new SimplePieInfo(item.getStuaverage(), colors,""))
                        .addData(new SimplePieInfo(item.getTmscore()-item.getStuaverage(),Color.parseColor("#eeeeee"),""))
                        .strokeWidth(10)
                        .canTouch(false)
                        .duration(0);
                mAnimatedPieView.applyConfig(config);
                mAnimatedPieView.start();
                holder.setText(R.id.tv_score0, decimalFormat.format(item.getStuaverage()));
                holder.setVisible(R.id.tv_score1,true);
                holder.setText(R.id.tv_score1, "分");
            }


            // Question numbers restart at 1 in each section because they come from the position
            // inside this nested adapter.
            holder.setText(R.id.tv_readtype, "第" + (holder.getAdapterPosition() + 1) + "题");

            // When the pie is tapped, it opens CheckUnitlistendelAc after the 250 ms delay and
            // reveal. It sends the paper under tabPosition at the moment of the tap, with m as the
            // section index and n as the question index.
            mAnimatedPieView.setOnClickListener(v -> {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CircularAnim.fullActivity(CheckUnitlistenbytime.this, mAnimatedPieView)
                                .colorOrImageRes(R.color.blue)
                                .go(new CircularAnim.OnAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        Intent intent = new Intent(getApplicationContext(), CheckUnitlistendelAc.class);
                                        intent.putExtra("data", (Serializable) mDatas.getSjlist().get(tabPosition));
                                        intent.putExtra("m", parentPosition);
                                        intent.putExtra("n", holder.getAdapterPosition());
                                        intent.putExtra("hid",getIntent().getStringExtra("hid"));
                                        startActivity(intent);
                                    }
                                });
                    }
                }, 250);
            });
        }
    }


    /**
     * Section row adapter: each row shows "第N大题:" plus the section name and a four-column grid of
     * its questions.
     */
    public class StAdapter extends BaseQuickAdapter<BeanCheckunitlisten.Subjectlist, BaseViewHolder> {

        private Context context;
        private int sjPosition;

        public StAdapter(int layoutResId, List<BeanCheckunitlisten.Subjectlist> data, Context context, int sjPosition) {
            super(layoutResId, data);
            this.context = context;
            this.sjPosition = sjPosition;
        }

        @Override
        protected void convert(BaseViewHolder holder, BeanCheckunitlisten.Subjectlist item) {
            holder.setText(R.id.tv_tm_type, "第" + (holder.getAdapterPosition() + 1) + "大题:" + item.getStname());
            holder.setVisible(R.id.tv_tm_type1,false);

            RecyclerView rc = holder.getView(R.id.rcv_tm_score);
            rc.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
            // The row's adapter position is passed as the section index, which later travels as
            // the "m" extra.
            tmAdapter = new TmAdapter(item.getTmlist(), getApplicationContext(), holder.getAdapterPosition(), sjPosition);
            rc.setAdapter(tmAdapter);
            rc.setNestedScrollingEnabled(false);

        }

    }

    /**
     * Plain RecyclerView adapter that lists the students of one paper with their scores.
     */
    class StuAdapter extends RecyclerView.Adapter<StuAdapter.MyViewHolder> {

        private Context mContext;
        private BeanCheckunitlisten.Sjlist Data;

        public StuAdapter(Context context, BeanCheckunitlisten.Sjlist sjlist) {
            this.mContext = context;
            Data = sjlist;
        }

        @Override
        public StuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_tm_st, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(StuAdapter.MyViewHolder holder, final int position) {
            holder.setData(Data.getStulist().get(position));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            // Payloads are ignored, so every partial update does a full rebind of the row.
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Returns the student list size, and 0 when the list is empty.
            if (Data != null & Data.getStulist().size() > 0) {
                return Data.getStulist().size();
            } else {
                return 0;
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            /**
             * Scores are shown with two decimals, for example 85 becomes "85.00分".
             */
            private DecimalFormat decimalFormat = new DecimalFormat("0.00");

            LinearLayout llParent;
            TextView mId, mName, mScore;

            MyViewHolder(View itemView) {
                super(itemView);
                llParent = itemView.findViewById(R.id.ll_parent);
                mId = itemView.findViewById(R.id.tv_id);
                mName = itemView.findViewById(R.id.tv_name);
                mScore = itemView.findViewById(R.id.tv_score);
            }

            public void setData(BeanCheckunitlisten.Stulist data) {
                mId.setText(data.getUsername());
                mName.setText("(" + data.getRealname() + ")");
                mScore.setText(decimalFormat.format(data.getScore()) + "分");
                // The listener is replaced on each bind, so it always captures this row's student.
                // After the delay and reveal, it opens CheckStUnitlistenAc with hid, title,
                // roomid, the userid as a string and checktype 2.
                llParent.setOnClickListener(view -> {
                    new Handler().postDelayed(() -> CircularAnim.fullActivity(CheckUnitlistenbytime.this, view)
                            .colorOrImageRes(R.color.blue)
                            .go(new CircularAnim.OnAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    Intent intent = new Intent(getApplicationContext(), CheckStUnitlistenAc.class);
                                    intent.putExtra("hid",getIntent().getStringExtra("hid"));
                                    intent.putExtra("title",mDatas.getTitle());
                                    intent.putExtra("roomid",getIntent().getStringExtra("roomid"));
                                    intent.putExtra("userid",data.getUserid()+"");
                                    intent.putExtra("checktype",2);
                                    startActivity(intent);
                                }
                            }), 250);
                });
            }
        }
    }
}
