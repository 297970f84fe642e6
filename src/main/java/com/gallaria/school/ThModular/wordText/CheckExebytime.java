/*
 * Shows score statistics for one homework, in two tabs: by question type ("0") and by student
 * ("1"). loadDetail fetches averages for the current tab, using the hid, roomid and htype intent
 * extras. For tab 0 it groups the rows by type into BeanData and shows them through TmAdapter,
 * which nests a five-column ScoreAdapter grid of pie charts for each group. For tab 1 it hands
 * BeanCheckSt to StAdapter. Tab clicks change the shared `type` field before reloading. The
 * end-time row opens timePop, whose callback posts the new date through UpdateEndDate, which needs
 * mData from an earlier tab-0 load.
 */
package com.gallaria.school.ThModular.wordText;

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
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanCheckSt;
import com.gallaria.bean.BeanCheckdetail;
import com.gallaria.school.R;
import com.gallaria.school.StModular.wordText.CheckStRecordAc;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.TimeUtil;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

//作业成绩统计：按题型或按学生查看
public class CheckExebytime extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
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
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    /**
     * Filled only by a tab-0 reply and kept after switching tabs; UpdateEndDate reads its end date
     * as the old value.
     */
    private BeanCheckdetail mData;//按题型的原数据
    private BeanCheckSt mData0;//按学生的原数据
    private TmAdapter tmAdapter;
    private StAdapter stAdapter;
    /**
     * Sent as the request's type parameter and also compared against each reply's captured copy,
     * so it must change before loadDetail is called.
     */
    private String type = "0";//0按题型1按学生
    /**
     * Overwritten each time a TmAdapter row binds, so it refers to the adapter of whichever group
     * was bound last.
     */
    private ScoreAdapter scoreAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_check_bytime);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));

        // type starts as "0", so the first load is always the by-type view.
        loadDetail();
    }

    //获取作业平均分数据
    private void loadDetail() {
        // htype goes through Integer.parseInt, so a missing or non-numeric extra throws
        // NumberFormatException before any request is sent.
        Log.e("作业详情", Api.GetHomeworkAverage(getIntent().getStringExtra("hid"), getIntent().getStringExtra("roomid"),
                type, Integer.parseInt(getIntent().getStringExtra("htype"))));
        // Captures the tab at request time; if the user switches tabs before this reply arrives,
        // the check below discards the stale result.
        final String reqType = type;
        http.get()
                .url(Api.GetHomeworkAverage(getIntent().getStringExtra("hid"), getIntent().getStringExtra("roomid"),
                        type, Integer.parseInt(getIntent().getStringExtra("htype"))))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("作业详情", response.toString());
                        // A reply for a tab that is no longer selected is dropped.
                        if (!reqType.equals(type)) {
                            return;
                        }
                        if (type.equals("0")) {
                            // By-type branch: the flat server rows are folded into groups of
                            // consecutive rows that share the same type.
                            mData = JsonUtils.toBean(response.toString(), BeanCheckdetail.class);
                            //按题型分组的列表
                            BeanData yearList = new BeanData();
                            List<Datas> listYear = new ArrayList<>();
                            yearList.setDatas(listYear);

                            // The "checkhw" preference holds the previous row's type; resetting it
                            // to "-1" makes the first row open a new group unless its type is
                            // literally "-1".
                            SPUtils.setParam(getApplicationContext(), "checkhw", "-1");

                            for (int i = 0; i < mData.getData().size(); i++) {
                                // Only adjacent rows merge: types 0,0,1,0 give three groups, [0:
                                // two items], [1: one], [0: one], not two.
                                if (mData.getData().get(i).getType().equals(SPUtils.getParam(
                                        getApplicationContext(), "checkhw", "").toString())) {
                                    //与上一条同一题型
                                    Data data = new Data();
                                    // average and id are parsed as int, so a server value such as
                                    // "85.5" would throw here.
                                    data.setAverage(Integer.parseInt(mData.getData().get(i).getAverage()));
                                    data.setId(Integer.parseInt(mData.getData().get(i).getId()));
                                    data.setReadtype(mData.getData().get(i).getReadtype());
                                    // Appends to the last group created, which exists because the
                                    // first row always takes the else branch.
                                    yearList.getDatas().get(yearList.getDatas().size() - 1).getData().add(data);
                                } else {
                                    //否则新建一个题型分组
                                    SPUtils.setParam(getApplicationContext(), "checkhw",
                                            mData.getData().get(i).getType() + "");
                                    Datas datas = new Datas();
                                    datas.setData(new ArrayList<>());
                                    Data data = new Data();
                                    datas.setType(Integer.parseInt(mData.getData().get(i).getType()));
                                    data.setAverage(Integer.parseInt(mData.getData().get(i).getAverage()));
                                    data.setId(Integer.parseInt(mData.getData().get(i).getId()));
                                    data.setReadtype(mData.getData().get(i).getReadtype());
                                    datas.getData().add(data);
                                    listYear.add(datas);
                                }
                            }

                            // Reset again so the stored type does not leak into the next load or
                            // anywhere else the preference is read.
                            SPUtils.setParam(getApplicationContext(), "checkhw", "-1");
                            Log.e("data", JsonUtils.toJson(yearList));
                            // Each load installs a new layout manager and adapter, replacing
                            // whatever the other tab showed.
                            rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            tmAdapter = new TmAdapter(getApplicationContext(), yearList);
                            rcvList.setAdapter(tmAdapter);

                            tvScore.setText("平均分：" + mData.getAllaverage());
                            // The count comes from the "sum" intent extra, not from the reply.
                            tvNum.setText(getIntent().getStringExtra("sum"));
                            // The server's yyyy/MM/dd HH:mm:ss end date is shown as yyyy-MM-dd
                            // HH:mm; the end-time click later compares this text with the current
                            // time.
                            tvEndtime.setText(TimeUtil.old2new(
                                    mData.getEnddate(), "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
                        } else {
                            // By-student branch; tvEndtime keeps the value from the last tab-0
                            // load.
                            mData0 = JsonUtils.toBean(response.toString(), BeanCheckSt.class);
                            rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            stAdapter = new StAdapter(getApplicationContext(), mData0);
                            rcvList.setAdapter(stAdapter);
                            tvScore.setText("平均分：" + mData0.getAllaverage());
                            tvNum.setText(getIntent().getStringExtra("sum"));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // On failure only a toast appears; the list and labels keep their previous
                        // content.
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    //修改作业截止时间
    private void UpdateEndDate(final String time) {
        // Parameters are the homework id, the new time and the old end date, reformatted from
        // mData the same way as in loadDetail.
        Map map = Api.UpdateEndDate(getIntent().getStringExtra("hid"), time,
                TimeUtil.old2new(mData.getEnddate(), "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        http.post()
                .url(Api.url1 + "/tchw/UpdateEndDate/?")
                .tag("update")
                .params(map)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("修改截止时间", response.toString());
                        // The reply is parsed as BeanCheckdetail only to read result and msg.
                        BeanCheckdetail beanCheckdetail = JsonUtils.toBean(response.toString(), BeanCheckdetail.class);
                        if (beanCheckdetail.isResult()) {
                            // The label changes only when result is true; the server message is
                            // toasted either way.
                            tvEndtime.setText(time);
                        }
                        ToastUtil.showToast(getApplicationContext(), beanCheckdetail.getMsg());
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);

                    }
                });
    }


    @OnClick({R.id.iv_back, R.id.ll_endtime, R.id.rl_tab0, R.id.rl_tab1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_endtime:
                // Builds the current time as a seconds value, which getNewStrTime below formats to
                // the minute for comparison.
                String time2 = "" + (int) (Long.parseLong(TimeUtil.getTime()) / 1000);
                // The picker opens only when compare_date gives a non-negative result for the
                // shown end time against the current minute; otherwise editing is refused.
                if (TimeUtil.compare_date(tvEndtime.getText().toString(),
                        TimeUtil.getNewStrTime(time2, "yyyy-MM-dd HH:mm")) >= 0) {
                    timePop();
                } else {
                    ToastUtil.showToast(getApplicationContext(), "已超时！不能修改");
                }
                break;
            case R.id.rl_tab0:
                // Highlights tab 0 and dims tab 1, then reloads with the new type.
                tvTab0.setTextColor(getResources().getColor(R.color.blue));
                vTab0.setVisibility(View.VISIBLE);
                tvTab1.setTextColor(Color.parseColor("#888888"));
                vTab1.setVisibility(View.INVISIBLE);
                // Set before loadDetail so both the URL and the captured reqType use the new tab.
                type = "0";
                loadDetail();
                break;
            case R.id.rl_tab1:
                tvTab0.setTextColor(Color.parseColor("#888888"));
                vTab0.setVisibility(View.INVISIBLE);
                tvTab1.setTextColor(getResources().getColor(R.color.blue));
                vTab1.setVisibility(View.VISIBLE);
                type = "1";
                loadDetail();
                break;
        }
    }


    /**
     * 时间选择器
     */
    private void timePop() {
        // The current time serves as the picker's default selection and as the base for the end of
        // the range.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so month 1 here is February,
        // not January.
        startDate.set(2013, 1, 1);
        // Month 11 is December, so the range ends on 31 December, twenty years after the current
        // year.
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR) + 20, 11, 31);


        // The picked time is checked against the current minute again, so choosing a time already
        // in the past never reaches the server.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The format matches tvEndtime's text, so after a successful update the label can
                // be compared the same way as a loaded date.
                String time = TimeUtil.dateToString(date, "yyyy-MM-dd HH:mm");
                String time2 = "" + (int) (Long.parseLong(TimeUtil.getTime()) / 1000);

                if (TimeUtil.compare_date(time,
                        TimeUtil.getNewStrTime(time2, "yyyy-MM-dd HH:mm")) >= 0) {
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
                .setRange(selectedDate.get(Calendar.YEAR) - 20, selectedDate.get(Calendar.YEAR) + 20)
                .setDate(selectedDate)// 默认选中系统当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "：", "", "")//各列标签
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Resets the selection to now just before showing, on top of setDate(selectedDate) in the
        // builder.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    //按题型分组的数据
    public class BeanData {
        /**
         * Groups in the order their first row appeared in the server list.
         */
        private List<Datas> datas;

        public List<Datas> getDatas() {
            return datas;
        }

        public void setDatas(List<Datas> datas) {
            this.datas = datas;
        }
    }

    //一个题型分组
    public class Datas {
        /**
         * Parsed from the server's type string; TmAdapter titles only 0 (vocabulary) and 1 (text).
         */
        private int type;
        private List<Data> data;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }
    }

    /**
     * One question's average within a group; its id is passed on as "sid" when the cell is tapped.
     */
    public class Data {
        private int id;
        private int average;
        /**
         * For groups of a type other than 0, "0" is titled 逐句跟读 and any other value 段落跟读.
         */
        private String readtype;


        public String getReadtype() {
            return readtype;
        }

        public void setReadtype(String readtype) {
            this.readtype = readtype;
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAverage() {
            return average;
        }

        public void setAverage(int average) {
            this.average = average;
        }
    }


    //题型分组列表适配器
    class TmAdapter extends RecyclerView.Adapter<TmAdapter.MyViewHolder> {
        private Context mContext;
        private BeanData beanData;

        public TmAdapter(Context mContext, BeanData beanData) {
            this.mContext = mContext;
            this.beanData = beanData;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tm_type, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // One row per type group, each holding its own nested grid.
            holder.setData(beanData.getDatas().get(position));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Returns the group count, or 0 when the group list is empty.
            return beanData != null & beanData.getDatas().size() > 0 ? beanData.getDatas().size() : 0;
        }


        class MyViewHolder extends RecyclerView.ViewHolder {
            private RecyclerView mRcv;
            private TextView mTitle0, mTitle1;

            MyViewHolder(View view) {
                super(view);
                mTitle0 = (TextView) view.findViewById(R.id.tv_tm_type);
                mTitle1 = (TextView) view.findViewById(R.id.tv_tm_type1);
                mRcv = (RecyclerView) view.findViewById(R.id.rcv_tm_score);
            }

            /**
             * Types other than 0 and 1 leave both titles with whatever text the recycled view
             * already had.
             */
            public void setData(Datas data) {
                if (data.getType() == 0) {
                    mTitle0.setText("词汇跟读");
                    mTitle1.setText("词汇跟读（平均分）");
                } else if (data.getType() == 1) {
                    mTitle0.setText("课文跟读");
                    mTitle1.setText("课文跟读（平均分）");
                }


                // Every bind creates a new grid manager and adapter for the group, so scrolling
                // rebuilds the inner list.
                mRcv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
                // The group's type is passed separately so each cell can pick its title and
                // forward it on click.
                scoreAdapter = new ScoreAdapter(getApplicationContext(), data, data.getType());
                mRcv.setAdapter(scoreAdapter);
            }
        }
    }

    //题型下各题平均分列表适配器
    class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.MyViewHolder> {
        private Context mContext;
        private Datas datas;
        /**
         * Type of the owning group; 0 forces the vocabulary title, and the value is sent as the
         * "type" extra.
         */
        private int type;

        public ScoreAdapter(Context mContext, Datas datas, int type) {
            this.mContext = mContext;
            this.datas = datas;
            this.type = type;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tm_score, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Position indexes the group's own question list, not the flat server list.
            holder.setData(datas.getData().get(position));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Number of questions in this group, or 0 when the list is empty.
            return datas != null & datas.getData().size() > 0 ? datas.getData().size() : 0;
        }


        class MyViewHolder extends RecyclerView.ViewHolder {
            private AnimatedPieView mAp;
            private LinearLayout llParent;
            private TextView mTitle, mScore0;

            MyViewHolder(View view) {
                super(view);
                mAp = (AnimatedPieView) view.findViewById(R.id.ap_view);
                mTitle = (TextView) view.findViewById(R.id.tv_readtype);
                mScore0 = (TextView) view.findViewById(R.id.tv_score0);
                llParent = (LinearLayout) view.findViewById(R.id.ll_parent);
            }

            public void setData(Data data) {
                // Averages of 60 and above are drawn green, anything lower red.
                int color = 0;
                if (data.getAverage() >= 60) {
                    color = Color.parseColor("#42C642");
                } else {
                    color = Color.parseColor("#E64A3B");
                }

                AnimatedPieViewConfig config = new AnimatedPieViewConfig();
                // Two slices make a ring starting at the top (-90°): an average of 75 gives a
                // 75-unit coloured slice and a 25-unit transparent one, so the fill reads as a
                // share of 100.
                config.startAngle(-90)// 起始角度
                        .addData(new SimplePieInfo(data.getAverage(), color, ""))//饼图的部分及颜色
                        .addData(new SimplePieInfo(100 - data.getAverage(), Color.parseColor("#00000000"), ""))//饼图剩余部分及颜色
                        .strokeWidth(10)//画笔宽度
                        .canTouch(false)//禁止点击
                        .duration(2000);//动画时长

                mAp.applyConfig(config);
                // The two-second animation restarts every time the cell is bound, including when
                // it scrolls back into view.
                mAp.start();

                mScore0.setText(data.getAverage() + "");

                // Vocabulary groups share one title; for other types the title depends on the
                // question's readtype.
                if (type == 0) {
                    mTitle.setText("词汇跟读");
                } else {
                    if (data.getReadtype().equals("0")) {
                        mTitle.setText("逐句跟读");
                    } else {
                        mTitle.setText("段落跟读");
                    }

                }


                // Opens the per-question detail screen, forwarding hid and roomid, plus this
                // question's id and the group type, both as strings.
                llParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), CheckDWTAc.class);
                        intent.putExtra("hid", getIntent().getStringExtra("hid"));
                        intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                        intent.putExtra("sid", "" + data.getId());
                        intent.putExtra("type", "" + type);
                        startActivity(intent);
                    }
                });


            }
        }
    }

    //学生作业详情列表适配器
    class StAdapter extends RecyclerView.Adapter<StAdapter.MyViewHolder> {
        /**
         * Holds the whole by-student reply; its title is forwarded on click alongside the row's
         * own fields.
         */
        private Context mContext;
        private BeanCheckSt data;

        public StAdapter(Context mContext, BeanCheckSt data) {
            this.mContext = mContext;
            this.data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tm_st, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Rows map one-to-one to the reply's student list.
            holder.setData(data.getData().get(position));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Student count, or 0 when the list is empty.
            return data != null & data.getData().size() > 0 ? data.getData().size() : 0;
        }


        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView mId, mName, mScore;
            private LinearLayout llParent;

            MyViewHolder(View view) {
                super(view);
                llParent = (LinearLayout) view.findViewById(R.id.ll_parent);
                mId = (TextView) view.findViewById(R.id.tv_id);
                mName = (TextView) view.findViewById(R.id.tv_name);
                mScore = (TextView) view.findViewById(R.id.tv_score);
            }

            /**
             * Shows the username, the real name in parentheses, and the average followed by 分.
             */
            public void setData(final BeanCheckSt.Data data) {
                mId.setText(data.getUsername());
                mName.setText("(" + data.getRealname() + ")");
                mScore.setText(data.getAverage() + "分");

                llParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        Log.e("click", "click");
                        // After a 250 ms delay, a circular blue reveal expands from the tapped row
                        // over the activity, and the record screen starts only when that animation
                        // ends.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                CircularAnim.fullActivity(CheckExebytime.this, v)
                                        .colorOrImageRes(R.color.blue)
                                        .go(new CircularAnim.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                Intent intent = new Intent(getApplicationContext(), CheckStRecordAc.class);
                                                intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                                // StAdapter.this is needed because the parameter
                                                // named data shadows the adapter's field; the title
                                                // belongs to the whole reply, not the row.
                                                intent.putExtra("title", StAdapter.this.data.getTitle());
                                                intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                intent.putExtra("userid", data.getUserid());
                                                // htype is forwarded unchanged so the record screen
                                                // receives the same homework kind this screen was
                                                // opened with.
                                                intent.putExtra("htype", getIntent().getStringExtra("htype"));
                                                startActivity(intent);
                                            }
                                        });
                            }
                        }, 250);


                    }
                });
            }
        }
    }
}
