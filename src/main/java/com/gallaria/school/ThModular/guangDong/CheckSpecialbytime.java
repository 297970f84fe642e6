/*
 * Shows class-wide averages for one homework assignment, as named by the hid, roomid, htype and
 * sum intent extras, on two tabs chosen by the type field. Tab "0" groups the per-question
 * averages into sections and draws each question as a pie ring in a nested grid; tab "1" lists
 * per-student averages, and tapping a student opens a record screen. loadDetail serves both tabs
 * and drops responses for a tab the user has already left. The end time can be changed through a
 * date-time picker, but only while the shown end time has not passed and only to a time that is
 * not earlier than now.
 */
package com.gallaria.school.ThModular.guangDong;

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
import com.gallaria.bean.BeanCheckSt;
import com.gallaria.bean.BeanCheckdetail;
import com.gallaria.school.R;
import com.gallaria.school.StModular.guangDong.DoTestResultAc;
import com.gallaria.school.StModular.wordText.CheckStRecordAc;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.TimeUtil;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/**
 * Each tab switch runs loadDetail again, which replaces the adapter on the shared rcvList; the tab
 * indicator views change at once, before the response arrives.
 */
public class CheckSpecialbytime extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    private StAdapter stAdapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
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
    @BindView(R.id.tv_score)
    TextView tvScore;

    /**
     * Holds "0" or "1". It is sent as a query parameter and chooses which parse branch loadDetail
     * runs, so it must be set before loadDetail is called.
     */
    private String type="0";
    /**
     * Replaced by every accepted response, including tab 1 responses, because each one is parsed
     * as BeanCheckdetail first; UpdateEndDate reads the old end date from it.
     */
    private BeanCheckdetail mData;
    private TmAdapter tmAdapter;
    private BeanCheckSt mData1;
    /**
     * Overwritten by every TmAdapter bind, so it only refers to the grid adapter created most
     * recently.
     */
    private ScoreAdapter scoreAdapter;
    /**
     * The tab-0 response regrouped into consecutive sections; TmAdapter is given its inner list
     * directly.
     */
    private BeanData mData0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_check_bytime);
        ButterKnife.bind(this);

        setstatusbarColor(getResources().getColor(R.color.blue));

        // type starts as "0", so the first load fills the per-question tab.
        loadDetail();

    }

    private void loadDetail() {
        // Captures the tab that was current when the request was sent. If the user taps tab 1 and
        // then tab 0 before the reply arrives, the tab-1 response sees type "0" and is discarded
        // by the check below.
        final String reqType = type;
        Log.e("作业详情", Api.GetHomeworkAverage(getIntent().getStringExtra("hid"), getIntent().getStringExtra("roomid"), type, Integer.parseInt(getIntent().getStringExtra("htype"))));
        // htype must be a decimal integer string; Integer.parseInt throws before any request is
        // sent if it is missing or non-numeric.
        http.get().url(Api.GetHomeworkAverage(getIntent().getStringExtra("hid"), getIntent().getStringExtra("roomid"), type, Integer.parseInt(getIntent().getStringExtra("htype"))))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {

                        Log.e("作业详情", response.toString());

                        if (!reqType.equals(type)) {
                            return;
                        }

                        // Parsed before the branch, so a tab-1 response also replaces mData.
                        mData = JsonUtils.toBean(response.toString(), BeanCheckdetail.class);

                        if (type.equals("0")) {
                            //首先确定，是否需要反转
                            //如果list中的subid是一样的，说明，list是倒序的。就需要反转
                            if(mData.getData().size() > 1&&mData.getData().get(0).getType().equals("4")&&mData.getData().get(0).getSubid()==mData.getData().get(1).getSubid()){
                                Collections.reverse(mData.getData());
                                Log.e("倒叙",JsonUtils.toJson(mData));
                            }

                            //转换需要用到的bean类
                            mData0 = new BeanData();
                            ArrayList<CheckSpecialbytime.Data> datas = new ArrayList<>();
                            mData0.setData(datas);
                            Data data = null;
                            Tm tm=null;
                            // The grouping key is kept in shared preferences under "checksub". It
                            // is reset to "-1" so that the first entry starts a new group and the
                            // last-group lookup below never runs on an empty list.
                            SPUtils.setParam(getApplicationContext(), "checksub", "-1");
                            for (int i = 0; i < mData.getData().size(); i++) {
                                //与上一题的type+subid一样，归入同一组
                                if ((mData.getData().get(i).getType() + mData.getData().get(i).getSubid()).equals(SPUtils.getParam(getApplicationContext(), "checksub", "").toString())) {
                                    tm = new Tm();
                                    // Average and id must be integer strings, because parseInt
                                    // throws on a value like a decimal.
                                    tm.setAverage(Integer.parseInt(mData.getData().get(i).getAverage()));
                                    tm.setId(Integer.parseInt(mData.getData().get(i).getId()));
                                    tm.setSubid(mData.getData().get(i).getSubid());
                                    tm.setType(Integer.parseInt(mData.getData().get(i).getType()));
                                    //给最后一个data中的tm加一个
                                    mData0.getData().get(mData0.getData().size() - 1).getTm().add(tm);

                                } else {
                                    //不一样，新建一组
                                    SPUtils.setParam(getApplicationContext(), "checksub", "" + mData.getData().get(i).getType() + mData.getData().get(i).getSubid());
                                    data = new Data();
                                    data.setTm(new ArrayList<CheckSpecialbytime.Tm>());
                                    data.setType(Integer.parseInt(mData.getData().get(i).getType()));
                                    data.setTypename(mData.getData().get(i).getTypename());
                                    tm = new Tm();
                                    tm.setAverage(Integer.parseInt(mData.getData().get(i).getAverage()));
                                    tm.setId(Integer.parseInt(mData.getData().get(i).getId()));
                                    tm.setSubid(mData.getData().get(i).getSubid());
                                    tm.setType(Integer.parseInt(mData.getData().get(i).getType()));
                                    data.getTm().add(tm);
                                    //加一个
                                    mData0.getData().add(data);
                                }
                            }

                            // Clears the key again so it does not carry over into a later load.
                            SPUtils.setParam(getApplicationContext(), "checksub", "-1");
                            //设置adapter
                            tmAdapter = new TmAdapter(R.layout.item_tm_type, mData0.getData(), getApplicationContext());
                            rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            rcvList.setAdapter(tmAdapter);

                            // Converts the server form "yyyy/MM/dd HH:mm:ss" into "yyyy-MM-dd
                            // HH:mm". onViewClicked later parses the label in that second format.
                            tvEndtime.setText(TimeUtil.old2new(mData.getEnddate(), "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
                            tvScore.setText("平均分：" + mData.getAllaverage());
                            // The submission count is not in the response; it comes straight from
                            // the sum extra.
                            tvNum.setText(getIntent().getStringExtra("sum"));

                        } else {
                            // Tab 1 reads the same body again as the per-student bean and builds a
                            // new StAdapter on each load.
                            mData1 = JsonUtils.toBean(response.toString(), BeanCheckSt.class);

                            rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            stAdapter = new StAdapter(getApplicationContext(), mData1);
                            rcvList.setAdapter(stAdapter);

                            tvScore.setText("平均分：" + mData1.getAllaverage());
                            tvNum.setText(getIntent().getStringExtra("sum"));

                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // On failure only a generic toast is shown; the list keeps whatever it
                        // held before.
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * Wrapper for the grouped sections built in loadDetail.
     */
    class BeanData {

        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }
    }

    /**
     * A plain RecyclerView adapter with one row per student in the BeanCheckSt response.
     */
    class StAdapter extends RecyclerView.Adapter<StAdapter.MyViewHolder> {

        private BeanCheckSt Data;
        private Context mContext;

        public StAdapter(Context mContext, BeanCheckSt data) {
            this.mContext = mContext;
            this.Data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_tm_st, parent, false);
            return new MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(StAdapter.MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.setData(Data.getData().get(position));
        }

        @Override
        public int getItemCount() {
            // The row count equals the size of the student list, and is zero when that list is
            // empty.
            return Data != null & Data.getData().size() > 0 ? Data.getData().size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView mId;
            TextView mName;
            TextView mScore;
            LinearLayout llParent;

            MyViewHolder(View view) {
                super(view);

                llParent = view.findViewById(R.id.ll_parent);
                mId = (TextView) view.findViewById(R.id.tv_id);
                mName = (TextView) view.findViewById(R.id.tv_name);
                mScore = (TextView) view.findViewById(R.id.tv_score);

            }

            /**
             * Fills a row with the username, the real name in parentheses and the average followed
             * by "分", then attaches the click handler that opens the student's detail screen.
             */
            public void setData(final BeanCheckSt.Data data) {
                mId.setText(data.getUsername());
                mName.setText("(" + data.getRealname() + ")");

                mScore.setText(data.getAverage() + "分");

                llParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        // Waits 250 ms before the blue circular reveal covers the activity; the
                        // next screen starts only after that animation has ended.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                CircularAnim.fullActivity(CheckSpecialbytime.this, v)
                                        .colorOrImageRes(R.color.blue)
                                        .go(new CircularAnim.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                // An htype of "5" opens DoTestResultAc and also
                                                // passes the student's sid. Any other htype opens
                                                // CheckStRecordAc. Both receive hid, the response
                                                // title, roomid, userid and htype.
                                                if (!getIntent().getStringExtra("htype").equals("5")) {
                                                    Intent intent = new Intent(getApplicationContext(), CheckStRecordAc.class);
                                                    intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                                    intent.putExtra("title", Data.getTitle());
                                                    intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                    intent.putExtra("userid", data.getUserid());
                                                    intent.putExtra("htype", getIntent().getStringExtra("htype"));
                                                    startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(getApplicationContext(), DoTestResultAc.class);
                                                    intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                                    intent.putExtra("title", Data.getTitle());
                                                    intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                    intent.putExtra("userid", data.getUserid());
                                                    intent.putExtra("htype", getIntent().getStringExtra("htype"));
                                                    intent.putExtra("sid", data.getSid());
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                            }
                        }, 250);

                    }
                });
            }
        }
    }

    /**
     * Posts the hid, the new end time and the current end time from mData, reformatted to
     * "yyyy-MM-dd HH:mm". The label changes only when the response's result flag is true, while
     * the server message is shown as a toast in both cases.
     */
    private void UpdateEndDate(final String end) {

        Map<String, String> params = Api.UpdateEndDate(getIntent().getStringExtra("hid"), end, TimeUtil.old2new(mData.getEnddate(), "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm"));

        http.post()
                .url(Api.url1 + "/tchw/UpdateEndDate/?")
                .tag(this)
                .params(params)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("修改截止时间", response.toString());

                        // The reply is read with the detail bean only to get its result flag and
                        // msg.
                        BeanCheckdetail checkdetail = JsonUtils.toBean(response.toString(), BeanCheckdetail.class);

                        if (checkdetail.isResult()) {
                            tvEndtime.setText(end);
                        }

                        ToastUtil.showToast(getApplicationContext(), checkdetail.getMsg());
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }


    /**
     * One row per question group, each holding a 4-column grid of score rings.
     */
    public class TmAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {

        private Context context;

        public TmAdapter(int layoutResId, List<Data> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, final Data item) {

            // Only the row at position 0 shows the tv_tm_type header, so only the first group's
            // typename appears there. Every row still shows its own name with the "（平均分）" label.
            if (helper.getAdapterPosition() == 0) {
                helper.setVisible(R.id.tv_tm_type, true);
            } else {
                helper.setVisible(R.id.tv_tm_type, false);
            }

            helper.setText(R.id.tv_tm_type, item.getTypename());
            helper.setText(R.id.tv_tm_type1, item.getTypename() + "（平均分）");

            RecyclerView recyclerView = helper.getView(R.id.rcv_tm_score);
            // A new layout manager and ScoreAdapter are created on every bind. Nested scrolling is
            // switched off so the inner grid moves with the outer list instead of scrolling by
            // itself.
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
            scoreAdapter = new ScoreAdapter(R.layout.item_tm_score, item.getTm(), getApplicationContext());
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(scoreAdapter);

        }
    }

    /**
     * Each cell draws one question's average as a ring out of 100 and opens a viewer that depends
     * on the question type.
     */
    public class ScoreAdapter extends BaseQuickAdapter<Tm, BaseViewHolder> {

        private Context context;

        public ScoreAdapter(int layoutResId, List<Tm> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Tm item) {

            int color;

            // Averages of 60 and above are drawn green and those below 60 red, so 60 is green and
            // 59 is red.
            if (item.getAverage() >= 60) {
                color = Color.parseColor("#42C642");
            } else {
                color = Color.parseColor("#E64A3B");
            }


            AnimatedPieView mAnimatedPieView = helper.getView(R.id.ap_view);
            AnimatedPieViewConfig config = new AnimatedPieViewConfig();
            // The ring starts at the top (-90 degrees) and has two slices: the average and its
            // remainder to 100. An average of 75 gives slices of 75 and 25. A duration of 0 draws
            // it with no animation, and touch is turned off.
            config.startAngle(-90)// 起始角度
                    .addData(new SimplePieInfo(item.getAverage(), color, ""))// 添加数据
                    .addData(new SimplePieInfo(100 - item.getAverage(), Color.parseColor("#4deeeeee"), ""))// 添加数据
                    .strokeWidth(10)
                    .canTouch(false)
                    .duration(0);
            mAnimatedPieView.applyConfig(config);
            mAnimatedPieView.start();

            helper.setText(R.id.tv_score0, item.getAverage() + "");
            // The question number is the cell position inside its own group plus one, so numbering
            // starts again at 1 in each group.
            helper.setText(R.id.tv_readtype, "第" + (helper.getAdapterPosition() + 1) + "题");

            LinearLayout linearLayout = helper.getView(R.id.ll_parent);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = null;
                    //查看器
                    if (item.getType() == 2) {
                        intent = new Intent(CheckSpecialbytime.this, CheckDSimulateAc.class);
                    } else if (item.getType() == 3) {
                        intent = new Intent(CheckSpecialbytime.this, CheckDInfoAc.class);
                    } else if (item.getType() == 4) {
                        intent = new Intent(CheckSpecialbytime.this, CheckDReportAc.class);
                    }
                    if (intent != null) {
                        intent.putExtra("hid", getIntent().getStringExtra("hid"));
                        intent.putExtra("id", item.getId() + "");
                        intent.putExtra("subid", item.getSubid() + "");
                        intent.putExtra("type", item.getType() + "");
                        intent.putExtra("roomid",getIntent().getStringExtra("roomid"));
                        // position is the zero-based index inside the group, sent as a string like
                        // the other extras.
                        intent.putExtra("position", helper.getAdapterPosition() + "");
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "type错误");
                    }
                }
            });
        }
    }

    /**
     * One group of consecutive questions that share a type and subid, holding its display name and
     * its questions.
     */
    public class Data {
        private int type;
        private String typename;
        private List<Tm> tm;

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<Tm> getTm() {
            return tm;
        }

        public void setTm(List<Tm> tm) {
            this.tm = tm;
        }
    }

    /**
     * One question's id, subid, type and integer average, copied out of the response strings in
     * loadDetail.
     */
    public class Tm {

        private int id;
        private int subid;
        private int type;
        private int average;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSubid() {
            return subid;
        }

        public void setSubid(int subid) {
            this.subid = subid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getAverage() {
            return average;
        }

        public void setAverage(int average) {
            this.average = average;
        }
    }

    /**
     * ButterKnife sends clicks from the back icon, both tabs and the end-time row to this method.
     */
    @OnClick({R.id.iv_back, R.id.rl_tab0, R.id.rl_tab1, R.id.ll_endtime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_endtime:

                // Compares the end-time label, which must be in "yyyy-MM-dd HH:mm" format, with
                // the current time. That time is TimeUtil.getTime() divided by 1000, cast to int
                // and formatted the same way. A non-negative result opens the picker; a negative
                // one shows the timed-out toast.
                int i = TimeUtil.compare_date(tvEndtime.getText().toString(),TimeUtil.getNewStrTime((int) (Long.parseLong(TimeUtil.getTime())/1000)+"",   "yyyy-MM-dd HH:mm"));

                if(i>=0){
                    timePop();
                }else{
                    ToastUtil.showToast(getApplicationContext(),"已超时！不能修改");
                }

                break;
            case R.id.rl_tab0:

                // type is assigned before loadDetail so the request and the stale-response check
                // both use the new tab.
                type = "0";
                loadDetail();

                tvTab0.setTextColor(getResources().getColor(R.color.blue));
                tvTab1.setTextColor(getResources().getColor(R.color.gray));

                vTab0.setVisibility(View.VISIBLE);
                vTab1.setVisibility(View.GONE);


                break;
            case R.id.rl_tab1:

                type = "1";
                loadDetail();

                tvTab0.setTextColor(getResources().getColor(R.color.gray));
                tvTab1.setTextColor(getResources().getColor(R.color.blue));

                vTab0.setVisibility(View.GONE);
                vTab1.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Builds a picker for year, month, day, hour and minute, with no seconds, and opens it at the
     * current time.
     */
    private void timePop() {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here is February and month 11 below is
        // December; the end bound is December 31, twenty years after the current year.
        startDate.set(2013, 1, 1);//控制能选择的开始时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR) + 20, 11, 31);//控制能选择的结束时间

        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // The chosen time is formatted like the end-time label and compared with now in
                // the same way. A non-negative result sends it through UpdateEndDate; a negative
                // one shows the "不能比当前时间短！" toast.
                String cur_date_time = TimeUtil.dateToString(date,"yyyy-MM-dd HH:mm");

                int i = TimeUtil.compare_date(cur_date_time,TimeUtil.getNewStrTime((int) (Long.parseLong(TimeUtil.getTime())/1000)+"",   "yyyy-MM-dd HH:mm"));

                if(i>=0){
                    UpdateEndDate(cur_date_time);
                }else{
                    ToastUtil.showToast(getApplicationContext(),"不能比当前时间短！");
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消").setSubmitText("确定")
                .setContentSize(16).setTitleSize(20)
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

        // Resets the wheels to the current time just before showing, in addition to the builder's
        // setDate.
        pvTime.setDate(Calendar.getInstance());//弹出前重新设置为当前时间
        pvTime.show();

    }

}
