/*
 * Shows the score result of a mock exam, fetched as JSON for the user, room and homework ids
 * passed in the launching intent. loadScore parses the reply, groups consecutive subjects that
 * share a type and subid into BeanData, then hands that to TmAdapter, which shows one row per
 * group, and each row nests a ScoreAdapter grid of pie charts, one per question. Users without VIP
 * status see pass or fail labels instead of numeric scores. Tapping a question opens a detail
 * screen chosen by its group type. Going back posts a sticky Finish event.
 */
package com.gallaria.school.StModular.guangDong;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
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

import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanSimulationAs;
import com.gallaria.bean.BeanTestScore;
import com.gallaria.evenbus.Finish;
import com.gallaria.school.R;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DoTestResultAc extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.ll_rankings)
    LinearLayout llRankings;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_score_unit)
    TextView tvScoreunit;
    /**
     * Parsed server reply; upInfo and upReport read its hid, so they rely on loadScore having
     * succeeded first.
     */
    private BeanTestScore mData;
    private TmAdapter tmAdapter;
    /**
     * Reassigned each time a TmAdapter row binds, so it only ever holds the grid adapter of the
     * most recently bound group.
     */
    private ScoreAdapter scoreAdapter;
    /**
     * Taken from the "userid" intent extra when that is non-empty, otherwise from the stored
     * "userid" preference (empty string if absent).
     */
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_st_checkrecord);
        ButterKnife.bind(this);
        setstatusbarColor(Color.parseColor("#FFAF36"));
        // Reads the stored VIP flag, defaulting to true when nothing is stored, and overwrites the
        // field initializer below before any score is drawn.
        isVip = (boolean) SPUtils.getParam(getApplicationContext(), "isvip", true);
        if (TextUtils.isEmpty(getIntent().getStringExtra("userid"))) {
            userid = SPUtils.getParam(getApplicationContext(), "userid", "").toString();
        } else {
            userid = getIntent().getStringExtra("userid");
        }
        // The rankings block is always hidden on this screen.
        llRankings.setVisibility(View.GONE);
        loadScore();
    }

    /**
     * Read by both loadScore and ScoreAdapter to choose between numeric scores and pass or fail
     * labels.
     */
    private boolean isVip = false;

    private void loadScore() {
        Log.e("分数", Api.GetSubjectResult(userid, getIntent().getStringExtra("roomid"), getIntent().getStringExtra("hid")));
        // The room and homework ids come from the "roomid" and "hid" intent extras, and the same
        // values are reused later by upSimulation.
        http.get().url(Api.GetSubjectResult(userid, getIntent().getStringExtra("roomid"), getIntent().getStringExtra("hid"))).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("分数", response.toString());
                mData = JsonUtils.toBean(response.toString(), BeanTestScore.class);
                // When the result flag is false nothing is rendered and no message is shown.
                if (mData.isResult()) {
                    // Resets the shared "checksthw" preference, which holds the key of the group
                    // being filled; "-1" contains no "|", so the first subject can never match it
                    // and always opens a new group.
                    SPUtils.setParam(getApplicationContext(), "checksthw", "-1");
                    BeanData beanData = new BeanData();
                    List<Datas> ds = new ArrayList<>();
                    beanData.setDatas(ds);
                    Datas datas;
                    // Only adjacent subjects merge, for example keys 2|a, 2|a, 3|b, 2|a produce
                    // three groups: [2|a x2], [3|b], [2|a].
                    for (int i = 0; i < mData.getSubjects().size(); i++) {
                        if ((mData.getSubjects().get(i).getType() + "|" + mData.getSubjects().get(i).getSubid()).equals(SPUtils.getParam(getApplicationContext(), "checksthw", "").toString())) {
                            Data data = new Data();
                            // Average and id must be integer strings, otherwise Integer.parseInt
                            // throws NumberFormatException inside the callback.
                            data.setAverage(Integer.parseInt(mData.getSubjects().get(i).getAverage()));
                            data.setId(Integer.parseInt(mData.getSubjects().get(i).getId()));
                            data.setOrderid(mData.getSubjects().get(i).getOrderid());
                            data.setRecordid(mData.getSubjects().get(i).getRecordid());
                            // Appending to the last group is correct because the previous
                            // iteration stored this same key when it created or extended that
                            // group.
                            beanData.getDatas().get(beanData.getDatas().size() - 1).getData().add(data);
                        } else {
                            // Remembers the new group key so the next subject can be compared
                            // against it.
                            SPUtils.setParam(getApplicationContext(), "checksthw", mData.getSubjects().get(i).getType() + "|" + mData.getSubjects().get(i).getSubid());
                            datas = new Datas();
                            datas.setData(new ArrayList<Data>());
                            Data data = new Data();
                            datas.setType(mData.getSubjects().get(i).getType());
                            datas.setTypename(mData.getSubjects().get(i).getTypename());
                            data.setAverage(Integer.parseInt(mData.getSubjects().get(i).getAverage()));
                            data.setId(Integer.parseInt(mData.getSubjects().get(i).getId()));
                            data.setOrderid(mData.getSubjects().get(i).getOrderid());
                            data.setRecordid(mData.getSubjects().get(i).getRecordid());
                            datas.getData().add(data);
                            ds.add(datas);
                        }
                    }

                    Log.e("data", JsonUtils.toJson(beanData));
                    tvTitle.setText("中考模拟");
                    rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    tmAdapter = new TmAdapter(getApplicationContext(), beanData);
                    rcvList.setAdapter(tmAdapter);
                    tvScoreunit.setText("得分");
                    if (isVip) {
                        tvScore.setText(mData.getAverage());
                    } else {
                        // Non-VIP users see only a pass or fail label for the overall average, at
                        // a larger 32sp size and with the unit hidden.
                        tvScore.setText(getVipScore(Integer.parseInt(mData.getAverage()), null));
                        tvScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                        tvUnit.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Any network or status failure shows a fixed error string; the list stays empty.
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });

    }

    /**
     * 模仿朗读
     */
    private void upSimulation(final int p, int tmId, String sid) {
        // Sends the question id and p + 1 as strings, so the value 1000 passed from the grid
        // becomes "1001".
        Map param = Api.SaveExamResult(userid, getIntent().getStringExtra("roomid"), sid, "2",
                getIntent().getStringExtra("hid"), tmId + "", (p + 1) + "", "", "", "", "0");
        Log.e("模仿朗读", "roomid:" + getIntent().getStringExtra("roomid") + "sid:" + sid + "type:" + "2" + "hid:" + getIntent().getStringExtra("hid") + "examid:" + tmId);
        http.post().url(Api.url1 + "/stuhw/SaveExamResult/?").tag(this).params(param).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("模仿朗读", response.toString());
                BeanSimulationAs data = JsonUtils.toBean(response.toString(), BeanSimulationAs.class);
                // Only a successful result opens the simulation result screen, passing the parsed
                // bean as the "data" extra; a false result does nothing.
                if (data.isResult()) {
                    Intent i = new Intent(DoTestResultAc.this, DoSimulationResultAc.class);
                    i.putExtra("data", data);
                    startActivity(i);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Shows the error message from the HTTP layer directly.
                ToastUtil.showToast(getApplicationContext(), error_msg);
            }
        });
    }

    /**
     * Opens the detail screen for a type 3 question using the homework id from mData plus the
     * question's id, order id and record id.
     */
    private void upInfo(int p, String recordId, String orderId) {
        Intent i = new Intent(getApplicationContext(), DoinfoResultDelAc.class);
        i.putExtra("hid", (mData.getHid() + ""));
        i.putExtra("id", p);
        i.putExtra("orderid", orderId);
        i.putExtra("recordid", recordId);
        startActivity(i);
    }

    /**
     * Same target screen and extras as upInfo, used for type 4 questions.
     */
    private void upReport(int p, String recordid, String orderid) {
        Intent i = new Intent(getApplicationContext(), DoinfoResultDelAc.class);
        i.putExtra("hid", (mData.getHid() + ""));
        i.putExtra("id", p);
        i.putExtra("orderid", orderid);
        i.putExtra("recordid", recordid);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sticky so a subscriber that registers after this screen closes still receives it;
        // "positions" defaults to 0 when absent.
        EventBus.getDefault().postSticky(new Finish(getIntent().getIntExtra("positions", 0), true, false));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }


    /**
     * Root of the grouped list built by loadScore; each entry becomes one TmAdapter row.
     */
    public class BeanData {

        private List<Datas> datas;

        public List<Datas> getDatas() {
            return datas;
        }

        public void setDatas(List<Datas> datas) {
            this.datas = datas;
        }

    }

    /**
     * Returns one of two labels with 60 as the pass line, so 59 gives the fail label and 60 gives
     * the pass label; when a TextView is given it is shrunk to 14sp to fit the label.
     */
    private String getVipScore(int s, TextView text) {
        if (text != null) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        return s < 60 ? "不及格" : "及格";
    }

    /**
     * One run of consecutive subjects sharing type and subid; the type decides what a tap on its
     * questions does.
     */
    public class Datas {

        private String typename;
        private int type;
        private List<Data> data;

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

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

    }

    /**
     * One question's score and ids as copied from a subject in loadScore.
     */
    public class Data {

        private int id;
        private int average;
        private String cid;
        private String sid;
        private String readtype;
        private String recordid;
        private String orderid;


        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getRecordid() {
            return recordid;
        }

        public void setRecordid(String recordid) {
            this.recordid = recordid;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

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

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

    }

    /**
     * Outer list adapter: one row per group, each row holding its own grid of question scores.
     */
    class TmAdapter extends RecyclerView.Adapter<TmAdapter.MyViewHolder> {

        private BeanData beanData;
        private Context mContext;

        public TmAdapter(Context context, BeanData beanData) {
            this.mContext = context;
            this.beanData = beanData;
        }


        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView mTitle0, mTitle1;
            RecyclerView mRcv;
            View vvv, vvvv;

            MyViewHolder(View itemView) {
                super(itemView);
                mTitle0 = (TextView) itemView.findViewById(R.id.tv_tm_type);
                mTitle1 = (TextView) itemView.findViewById(R.id.tv_tm_type1);
                mRcv = (RecyclerView) itemView.findViewById(R.id.rcv_tm_score);
                vvv = itemView.findViewById(R.id.vvv);
                vvvv = itemView.findViewById(R.id.vvvv);
            }

            public void setData(Datas data, int position) {
                // The top divider appears only above the first group, and the second divider is
                // always hidden.
                if (position == 0) {
                    vvv.setVisibility(View.VISIBLE);
                } else {
                    vvv.setVisibility(View.GONE);
                }
                vvvv.setVisibility(View.GONE);
                mTitle0.setText(data.getTypename());
                mTitle1.setText(data.getTypename()+"（平均分）");
                // A new five-column grid and adapter are built on every bind, so 12 questions lay
                // out as rows of 5, 5 and 2.
                mRcv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
                scoreAdapter = new ScoreAdapter(getApplicationContext(), data, data.getType());
                mRcv.setAdapter(scoreAdapter);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tm_type, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.setData(beanData.getDatas().get(position), position);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            // Payloads are ignored, so partial updates do a full rebind.
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Returns the number of groups, or 0 when the list is empty.
            return beanData != null & beanData.getDatas().size() > 0 ? beanData.getDatas().size() : 0;
        }
    }

    /**
     * Inner grid adapter that draws one pie chart per question of a single group.
     */
    class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.MyViewHolder> {

        private Datas datas;
        private Context mContext;
        private int type;

        public ScoreAdapter(Context context, Datas data, int type) {
            this.mContext = context;
            this.datas = data;
            this.type = type;
        }


        class MyViewHolder extends RecyclerView.ViewHolder {

            AnimatedPieView mAp;
            TextView mTitle, mScore0, mUnit;
            LinearLayout llParent;

            MyViewHolder(View itemView) {
                super(itemView);
                mAp = (AnimatedPieView) itemView.findViewById(R.id.ap_view);
                mTitle = (TextView) itemView.findViewById(R.id.tv_readtype);
                mScore0 = (TextView) itemView.findViewById(R.id.tv_score0);
                mUnit = (TextView) itemView.findViewById(R.id.tv_score1);
                llParent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            }

            public void setData(final Data data, int position) {
                // Green from 60 up, red below.
                int color = data.getAverage() >= 60 ? Color.parseColor("#42C642") : Color.parseColor("#E64A3B");
                AnimatedPieViewConfig config = new AnimatedPieViewConfig();
                // Two slices drawn from the top: the score and its remainder to 100, so an average
                // of 75 gives a 75 coloured slice and a 25 grey one, with no animation and touch
                // disabled.
                config.startAngle(-90)// 起始角度
                        .addData(new SimplePieInfo(data.getAverage(), color, "")) // 数据
                        .addData(new SimplePieInfo(100 - data.getAverage(), Color.parseColor("#eeeeee"), ""))
                        .strokeWidth(10)
                        .canTouch(false).duration(0);
                mAp.applyConfig(config);
                mAp.start();
                if (isVip) {
                    mScore0.setText(data.getAverage() + "");
                } else {
                    // Non-VIP users get the pass or fail label at 14sp with the unit hidden.
                    mScore0.setText(getVipScore(data.getAverage(), mScore0));
                    mUnit.setVisibility(View.GONE);
                }
                // Questions are numbered from 1 within their own group, not across the whole list.
                mTitle.setText("第" + (position + 1) + "小题");
                llParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dispatch by the group type: 2 posts a simulation result, 3 and 4 open
                        // the detail screen, and any other type ignores the tap.
                        if (datas.getType() == 2) {
                            upSimulation(1000, data.getId(), getIntent().getStringExtra("sid"));
                        } else if (datas.getType() == 3) {
                            upInfo(data.getId(), data.getRecordid(), data.getOrderid());
                        } else if (datas.getType() == 4) {
                            upReport(data.getId(), data.getRecordid(), data.getOrderid());
                        }
                    }
                });
            }

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tm_score, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.setData(datas.getData().get(position), position);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Returns the number of questions in this group, or 0 when it has none.
            return datas != null & datas.getData().size() > 0 ? datas.getData().size() : 0;
        }

    }
}
