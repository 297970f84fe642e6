/*
 * Shows a student's homework record screen. It reads the homework, class and user ids from the
 * launching Intent and fetches per-subject averages in loadDetail. Adjacent subjects are grouped
 * into sections, which TmAdapter shows as titled rows. Each row holds a five-column grid from a
 * ScoreAdapter that draws a score ring per subject. Tapping a cell routes on the record type:
 * upAnswer, upScore or upSimulation send a request and open the returned result, while upInfo and
 * upReport open a detail screen directly. Both adapters read the response kept in mData, and they
 * are only created in loadDetail's success callback, after mData is set.
 */
package com.gallaria.school.StModular.wordText;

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

import androidx.annotation.NonNull;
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
import com.gallaria.bean.BeanUpwordAs;
import com.gallaria.bean.BeanstRecordDetail;
import com.gallaria.bean.BeanuptextAs;
import com.gallaria.school.R;
import com.gallaria.school.StModular.CheckRankingsAc;
import com.gallaria.school.StModular.guangDong.DoReportResultDelAc;
import com.gallaria.school.StModular.guangDong.DoSimulationResultAc;
import com.gallaria.school.StModular.guangDong.DoinfoResultDelAc;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 学生-查看作业记录
 */
public class CheckStRecordAc extends BaseActivity {


    /**
     * The views below are injected by ButterKnife.bind in onCreate and stay null until that call
     * has run.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_rankings)
    LinearLayout llRankings;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_score_unit)
    TextView tvScoreUnit;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    private TmAdapter tmAdapter;
    /**
     * Parsed response from loadDetail. Its type string drives the grouping rule, the section
     * titles and the click routing in both adapters, and upInfo and upReport read its hid.
     */
    private BeanstRecordDetail mData;
    private ScoreAdapter scoreAdapter;
    /**
     * htype stays "0" unless the Intent supplies a non-empty value, and it is sent with the
     * averages request. userid is filled in onCreate before any request is built.
     */
    private String htype = "0",userid;
    /**
     * Chooses between numeric scores and the pass/fail word from getVipScore, both for the overall
     * score and for every cell.
     */
    private boolean isVip = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_st_checkrecord);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.orange));
        tvTitle.setText(getIntent().getStringExtra("title"));
        // When no "isvip" preference has been stored, the default true makes the user see numeric
        // scores. The cast expects the stored value to be a Boolean.
        isVip = (boolean) SPUtils.getParam(getApplicationContext(),"isvip",true);
        // A "userid" passed in the Intent takes precedence. Otherwise the id saved in preferences
        // is used, which is an empty string when none is stored.
        if(getIntent().getStringExtra("userid")==null){
            userid = SPUtils.getParam(getApplicationContext(),"userid","").toString();
        }else{
            userid = getIntent().getStringExtra("userid");
        }
        Log.e("htype","?"+getIntent().getStringExtra("htype"));
        // A missing or empty "htype" extra keeps the default "0".
        if(TextUtils.isEmpty(getIntent().getStringExtra("htype"))){
        }else{
            htype = getIntent().getStringExtra("htype");
        }
        if(!htype.equals("0")|!htype.equals("1")){
            tvScoreUnit.setText("平均分");
        }
        // Runs last because userid and htype both go into the request URL.
        loadDetail();
    }

    /**
     * Requests the averages for homework "hid" in class "roomid". On a true result it builds a
     * BeanData of groups, installs TmAdapter and fills the overall score. On a false result the
     * screen is left unchanged, and a network failure only shows a toast.
     */
    private void loadDetail() {
        Log.e("学生作业详情",Api.GetHomeworkAverage(getIntent().getStringExtra("hid"),userid, getIntent().getStringExtra("roomid"),htype));
        http.get().url(Api.GetHomeworkAverage(getIntent().getStringExtra("hid"),userid, getIntent().getStringExtra("roomid"),htype))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("学生作业详情",response.toString());
                        // The activity field is replaced here, so both adapters see this response
                        // from now on.
                        mData = JsonUtils.toBean(response.toString(),BeanstRecordDetail.class);
                        if(mData.isResult()){
                            // "checksthw" holds the key of the previous subject, so consecutive subjects with the same key share one group
                            SPUtils.setParam(getApplicationContext(),"checksthw","-1");
                            BeanData data = new BeanData();
                            List<Datas> listt = new ArrayList<>();
                            data.setDatas(listt);
                            // Record types "0" and "1" group by the subject's int type; every
                            // other record type groups by the subject's id string. Either way only
                            // adjacent equal keys merge: types 0,0,1,0 give three groups, [0,0],
                            // [1] and [0].
                            if(mData.getType().equals("0")|mData.getType().equals("1")){
                                for(int i = 0 ; i<mData.getSubjects().size(); i++){
                                    if(mData.getSubjects().get(i).getType() ==
                                            Integer.parseInt(SPUtils.getParam(getApplicationContext(),"checksthw","").toString())){
                                        Data uData = new Data();
                                        // average and id arrive as strings and are parsed here. A
                                        // non-numeric value throws NumberFormatException inside
                                        // the callback, and no list is shown.
                                        uData.setAverage(Integer.parseInt(mData.getSubjects().get(i).getAverage()));
                                        uData.setId(Integer.parseInt(mData.getSubjects().get(i).getId()));
                                        uData.setReadtype(mData.getSubjects().get(i).getReadtype());
                                        uData.setCid(mData.getSubjects().get(i).getCid());
                                        uData.setSid(mData.getSubjects().get(i).getSid());
                                        uData.setOrderid(mData.getSubjects().get(i).getOrderid());
                                        uData.setRecordid(mData.getSubjects().get(i).getRecordid());
                                        uData.setVidoraid(mData.getSubjects().get(i).getVidoraid());
                                        // The last group is the one opened for the current key, so
                                        // this subject joins the run of matching subjects before
                                        // it.
                                        data.getDatas().get(data.getDatas().size()-1).getData().add(uData);
                                    }else{
                                        // The new key is stored first, so the next subject is
                                        // compared against this one.
                                        SPUtils.setParam(getApplicationContext(),"checksthw",mData.getSubjects().get(i).getType()+"");
                                        Datas tData  = new Datas();
                                        tData.setData(new ArrayList<>());
                                        Data uData = new Data();
                                        tData.setType(mData.getSubjects().get(i).getType());
                                        uData.setAverage(Integer.parseInt(mData.getSubjects().get(i).getAverage()));
                                        uData.setId(Integer.parseInt(mData.getSubjects().get(i).getId()));
                                        uData.setReadtype(mData.getSubjects().get(i).getReadtype());
                                        uData.setCid(mData.getSubjects().get(i).getCid());
                                        uData.setSid(mData.getSubjects().get(i).getSid());
                                        uData.setOrderid(mData.getSubjects().get(i).getOrderid());
                                        uData.setRecordid(mData.getSubjects().get(i).getRecordid());
                                        uData.setVidoraid(mData.getSubjects().get(i).getVidoraid());
                                        tData.getData().add(uData);
                                        listt.add(tData);
                                    }
                                }
                            }else {
                                // Grouping by id means only adjacent subjects with the same id
                                // share a group. vidoraid is not copied here because only the type
                                // "0"/"1" click path reads it.
                                for(int i = 0 ; i<mData.getSubjects().size(); i++){
                                    if(mData.getSubjects().get(i).getId().equals(SPUtils.getParam(getApplicationContext(),"checksthw","").toString())){
                                        Data uData = new Data();
                                        uData.setAverage(Integer.parseInt(mData.getSubjects().get(i).getAverage()));
                                        uData.setId(Integer.parseInt(mData.getSubjects().get(i).getId()));
                                        uData.setReadtype(mData.getSubjects().get(i).getReadtype());
                                        uData.setCid(mData.getSubjects().get(i).getCid());
                                        uData.setSid(mData.getSubjects().get(i).getSid());
                                        uData.setOrderid(mData.getSubjects().get(i).getOrderid());
                                        uData.setRecordid(mData.getSubjects().get(i).getRecordid());
                                        data.getDatas().get(data.getDatas().size()-1).getData().add(uData);
                                    }else{
                                        SPUtils.setParam(getApplicationContext(),"checksthw",mData.getSubjects().get(i).getId());
                                        Datas tData  = new Datas();
                                        tData.setData(new ArrayList<>());
                                        Data uData = new Data();
                                        // The group still takes the subject's type even though
                                        // grouping is by id. TmAdapter uses it to pick the section
                                        // titles.
                                        tData.setType(mData.getSubjects().get(i).getType());
                                        uData.setAverage(Integer.parseInt(mData.getSubjects().get(i).getAverage()));
                                        uData.setId(Integer.parseInt(mData.getSubjects().get(i).getId()));
                                        uData.setReadtype(mData.getSubjects().get(i).getReadtype());
                                        uData.setCid(mData.getSubjects().get(i).getCid());
                                        uData.setSid(mData.getSubjects().get(i).getSid());
                                        uData.setOrderid(mData.getSubjects().get(i).getOrderid());
                                        uData.setRecordid(mData.getSubjects().get(i).getRecordid());
                                        tData.getData().add(uData);
                                        listt.add(tData);
                                    }
                                }
                            }
                            Log.e("data", JsonUtils.toJson(data));
                            // One vertical row per group; each row nests its own grid of cells.
                            rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            tmAdapter = new TmAdapter(getApplicationContext(),data);
                            rcvList.setAdapter(tmAdapter);
                            tvTitle.setText(getIntent().getStringExtra("title"));
                            // Members see the raw overall average. Others see the pass/fail word
                            // at 32sp with the unit hidden, and getAllaverage must then parse as
                            // an int.
                            if(isVip){
                                tvScore.setText(mData.getAllaverage());
                            }else {
                                tvScore.setText(getVipScore(Integer.parseInt(mData.getAllaverage()),null));
                                tvScore.setTextSize(TypedValue.COMPLEX_UNIT_SP,32);
                                tvUnit.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        // A failed request only shows the generic error string; the list stays
                        // empty.
                        ToastUtil.showToast(getApplicationContext(),R.string.result_error);

                    }
                });
    }





    /**
     * Back closes the screen. Rankings opens CheckRankingsAc with the same "hid" and "roomid"
     * extras this screen received.
     */
    @OnClick({R.id.iv_back, R.id.ll_rankings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                CheckStRecordAc.this.onBackPressed();
                break;
            case R.id.ll_rankings:
                Intent intent  = new Intent(CheckStRecordAc.this,CheckRankingsAc.class);
                intent.putExtra("hid",getIntent().getStringExtra("hid"));
                intent.putExtra("roomid",getIntent().getStringExtra("roomid"));
                startActivity(intent);

                break;
        }
    }

    /**
     * Adapter with one row per group built in loadDetail. Each bound row creates a fresh
     * ScoreAdapter for that group's subjects.
     */
    class TmAdapter extends RecyclerView.Adapter<TmAdapter.MyViewHolder> {

        private BeanData Data;
        private Context mContext;

        public TmAdapter(Context context, BeanData Data) {
            mContext = context;
            this.Data = Data;
        }

        @Override
        public int getItemCount() {
            // Returns the number of groups, or 0 when the list is empty.
            return Data != null & Data.getDatas().size() > 0 ? Data.getDatas().size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.setData(Data.getDatas().get(position));
        }

        @Override
        public void onBindViewHolder(@NonNull CheckStRecordAc.TmAdapter.MyViewHolder holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolder(holder, position);

        }

        @NonNull
        @Override
        public CheckStRecordAc.TmAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tm_type, parent, false);
            return new CheckStRecordAc.TmAdapter.MyViewHolder(view);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            private RecyclerView mRcv ;  // 最内层布局
            private TextView mTitle0,mTitle1; //每个小类型的标题

            /**
             * mTitle0 and mTitle1 both get a title in setData; mTitle1 adds the 平均分 or 得分 suffix.
             */
            MyViewHolder(View view) {
                super(view);
                mTitle0 = view.findViewById(R.id.tv_tm_type);
                mTitle1 = view.findViewById(R.id.tv_tm_type1);
                mRcv = view.findViewById(R.id.rcv_tm_score);
            }

            /**
             * The titles come from the pair of the record type in mData and the group type. Pairs
             * not listed, such as record type "2" with group type 1, set no text, so a recycled
             * row keeps the titles from its previous bind.
             */
            public void setData(Datas data) {
                if(mData.getType().equals("0")|mData.getType().equals("1")){
                    if(data.getType() == 0){
                        mTitle0.setText("词汇跟读");
                        mTitle1.setText("词汇跟读（平均分）");
                    }else if(data.getType() == 1){
                        mTitle0.setText("课文跟读");
                        mTitle1.setText("课文跟读（平均分）");
                    }
                }else if(mData.getType().equals("2")){
                    if(data.getType() == 0){
                        mTitle0.setText("模仿朗读");
                        mTitle1.setText("模仿朗读（得分）");
                    }
                }else if(mData.getType().equals("3")){
                    if(data.getType() == 0){
                        mTitle0.setText("信息获取");
                        mTitle1.setText("信息获取（得分）");
                    }else if(data.getType() == 1){
                        mTitle0.setText("回答问题");
                        mTitle1.setText("回答问题（得分）");
                    }
                }else if(mData.getType().equals("4")){
                    if(data.getType() == 0){
                        mTitle0.setText("信息转述");
                        mTitle1.setText("信息转述（得分）");
                    }else if(data.getType() == 1){
                        mTitle0.setText("询问信息");
                        mTitle1.setText("询问信息（得分）");
                    }
                }

                // Five cells per grid row. A new layout manager and adapter are made on each bind,
                // and the scoreAdapter field ends up holding the adapter of the most recently
                // bound row.
                mRcv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
                scoreAdapter = new ScoreAdapter(getApplicationContext(), data,data.getType());
                mRcv.setAdapter(scoreAdapter);
            }
        }
    }

    /**
     * Container for the list of groups built in loadDetail.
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
     * A run of adjacent subjects sharing one grouping key. type is the type of the run's first
     * subject and selects titles and click routing.
     */
    public class Datas {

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
     * One subject cell. average sets both the ring split and the shown score, and the id fields
     * are handed to the click handlers in ScoreAdapter.
     */
    public class Data {

        private int average;
        private int id;
        private String cid;
        private String readtype;
        private String sid;
        private String recordid;
        private String orderid;
        private String vidoraid;

        public String getVidoraid() {
            return vidoraid;
        }

        public void setVidoraid(String vidoraid) {
            this.vidoraid = vidoraid;
        }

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
     * Adapter for the cells of one group. type is the group type, which chooses the cell title and
     * the handler for record types "0" and "1".
     */
    class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.MyViewHolder> {

        private Datas Data;
        private Context mContext;
        private int type;

        public ScoreAdapter(Context context, Datas data,int type) {
            mContext = context;
            this.Data =data;
            this.type = type;
        }

        @Override
        public int getItemCount() {
            // Returns the number of subjects in the group, or 0 when it has none.
            return Data != null & Data.getData().size() > 0 ? Data.getData().size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.setData(Data.getData().get(position),position);
        }

        @Override
        public void onBindViewHolder(@NonNull ScoreAdapter.MyViewHolder holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolder(holder, position);

        }

        @NonNull
        @Override
        public ScoreAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tm_score, parent, false);
            return new ScoreAdapter.MyViewHolder(view);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView mTitle ,mScore0,mUnit;
            private AnimatedPieView mAp;
            private LinearLayout llParent;

            MyViewHolder(View view) {
                super(view);
                mAp = view.findViewById(R.id.ap_view);  //圆形进度条
                mTitle = view.findViewById(R.id.tv_readtype);  //标题
                mScore0 = view.findViewById(R.id.tv_score0);  //得分
                mUnit = view.findViewById(R.id.tv_score1);  //单位
                llParent = view.findViewById(R.id.ll_parent);



            }

            public void setData(Data data,int pos) {
                // Green at 60 and above, red below, which is the same threshold getVipScore uses
                // for its word.
                int color = data.getAverage() >=60 ? Color.parseColor("#42C642"):Color.parseColor("#E64A3B");
                AnimatedPieViewConfig config0 = new AnimatedPieViewConfig();
                // The ring starts at the top and has two slices, the average and 100 minus it. An
                // average of 75 gives 75 parts green and 25 parts grey. With duration 0 the ring
                // is drawn without animation.
                config0.startAngle(-90)// 起始角度
                        .addData(new SimplePieInfo(data.getAverage(), color, ""))   // 具体百分比数据和颜色
                        .addData(new SimplePieInfo(100-data.getAverage(), Color.parseColor("#eeeeee"), ""))   // 具体百分比数据和颜色
                        .strokeWidth(10)// 进度条宽度
                        .canTouch(false)
                        .duration(0);
                mAp.applyConfig(config0);
                mAp.start();

                // For non-members the unit is hidden, and getVipScore also shrinks this text to
                // 12sp.
                if(isVip){
                    mScore0.setText(data.getAverage()+"");
                }else {
                    mUnit.setVisibility(View.GONE);
                    mScore0.setText(getVipScore(data.getAverage(),mScore0));
                }

                // For record types "0"/"1", group type 0 is titled as vocabulary. Any other group
                // is titled by readtype: "0" for sentence reading, any other value for paragraph
                // reading. Every other record type numbers cells by position, so pos 0 shows 第1小题.
                if(mData.getType().equals("0")|mData.getType().equals("1")){
                    if(type == 0){
                        mTitle.setText("词汇跟读");
                    }else{
                        if(data.getReadtype().equals("0")){
                            mTitle.setText("逐句跟读");
                        }else{
                            mTitle.setText("段落跟读");
                        }
                    }
                }else{
                    mTitle.setText("第"+(pos+1)+"小题");
                }
                // The listener captures this cell's data and the adapter's group type. For record
                // types "0"/"1" and "2" it passes 1000 as the score argument.
                llParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mData.getType().equals("0")|mData.getType().equals("1")){
                            if(type == 0){
                                upAnswer(1000,data.getCid(),data.getId()+"");
                            }else{
                                upScore(1000,data.getCid(),data.getId()+"",data.getVidoraid());
                            }
                        }else if(mData.getType().equals("2")){
                            upSimulation(1000,data.getId(),data.getSid());
                        }else if(mData.getType().equals("3")){
                            upInfo(data.getId(),data.getRecordid(),data.getOrderid());
                        }else if(mData.getType().equals("4")){
                            upReport(data.getId(),data.getRecordid(),data.getOrderid());
                        }
                    }
                });
            }
        }
    }

    /**
     * Posts the vocabulary result for this homework, class and subject to SaveHomeworkResult. On a
     * true result it opens DowordResultAc with the parsed bean as the "data" extra. Inside the
     * callback the local mData shadows the activity field.
     */
    private void upAnswer(int score,String cid,String id) {
        Log.e("upas", Api.SaveHomeworkResult(userid,getIntent().getStringExtra("hid"),
                0,score,"",0,cid,getIntent().getStringExtra("roomid"),id));
        http.post().url(Api.SaveHomeworkResult(userid,getIntent().getStringExtra("hid"),
                0,score,"",0,cid,getIntent().getStringExtra("roomid"),id))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("上传词汇答案",response.toString());
                        BeanUpwordAs mData = JsonUtils.toBean(response.toString(),BeanUpwordAs.class);
                        // A false result opens nothing and shows no message.
                        if(mData.isResult()){
                            Intent intent = new Intent(getApplicationContext(),DowordResultAc.class);
                            intent.putExtra("data",mData);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        ToastUtil.showToast(getApplicationContext(),R.string.result_error);
                    }
                });
    }

    /**
     * Sends the text-reading result as a GET built by SaveArticleResult, with vidoraid identifying
     * the recording. The URL uses the literal 1000, the same value the only caller passes. On a
     * true result it opens DotextResult with the parsed bean.
     */
    private void upScore(int score,String cid,String id,String vidoraid) {
        Log.e("int",score+"|"+cid);
        Log.e("上传分",Api.SaveArticleResult(userid,getIntent().getStringExtra("hid"),cid,vidoraid,
                1000,"","",getIntent().getStringExtra("roomid"),id));
        http.get().url(Api.SaveArticleResult(userid,getIntent().getStringExtra("hid"),cid,vidoraid,
                1000,"","",getIntent().getStringExtra("roomid"),id))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("课文答案上传返回",response.toString());
                        BeanuptextAs mData = JsonUtils.toBean(response.toString(),BeanuptextAs.class);
                        if(mData.isResult()){
                            Intent intent  = new Intent(CheckStRecordAc.this,DotextResult.class);
                            intent.putExtra("data",mData);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        ToastUtil.showToast(getApplicationContext(),R.string.result_error);
                    }
                });
    }


    /**
     * Sends the exam result as form parameters with the fixed type "2" and the subject id as cid.
     * score+1 is sent, so the 1000 from the click becomes "1001". On a true result it opens
     * DoSimulationResultAc.
     */
    private void upSimulation(int score,int cid,String sid) {

        Map<String, String> params = Api.SaveExamResult(userid,getIntent().getStringExtra("roomid"),sid,"2",getIntent().getStringExtra("hid"),
                cid+"",(score+1)+"","","","","0");
        http.post()
                .url(Api.url1+"/stuhw/SaveExamResult/?")
                .tag(this)
                .params(params)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("模仿朗读",response.toString());
                        BeanSimulationAs mData = JsonUtils.toBean(response.toString(),BeanSimulationAs.class);
                        if(mData.isResult()){
                            Intent intent = new Intent(CheckStRecordAc.this, DoSimulationResultAc.class);
                            intent.putExtra("data",mData);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        // Unlike the other requests, this failure shows the error text returned by
                        // the handler rather than the generic string.
                        ToastUtil.showToast(getApplicationContext(),error);
                    }
                });
    }




    /**
     * No request is made. It opens the detail screen using the hid from mData, with the parameter
     * names as they stand: score carries the subject id, cid the recordid and sid the orderid.
     */
    private void upInfo(int score,String cid,String sid) {
        Intent intent = new Intent(getApplicationContext(), DoinfoResultDelAc.class);
        intent.putExtra("hid",mData.getHid()+"");
        intent.putExtra("id",score);
        intent.putExtra("orderid",sid);
        intent.putExtra("recordid",cid);
        startActivity(intent);
    }

    /**
     * Mirrors upInfo for the report screen, with the same argument-to-extra mapping.
     */
    private void upReport(int score,String cid,String sid) {
        Intent intent = new Intent(getApplicationContext(), DoReportResultDelAc.class);
        intent.putExtra("hid",mData.getHid()+"");
        intent.putExtra("id",score);
        intent.putExtra("orderid",sid);
        intent.putExtra("recordid",cid);
        startActivity(intent);
    }

    /**
     * Scores below 60 give 不及格, and 60 and above give 及格, matching the ring's colour. When a
     * TextView is given, its text size is set to 12sp as a side effect.
     */
    private String getVipScore(int score,TextView mScore){
        // Only grid cells pass a view. The overall score passes null and sets its own 32sp size in
        // loadDetail.
        if(mScore != null){
            mScore.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        }
        // Sample values: 59 returns 不及格 and 60 returns 及格.
        if(score< 60){
            return "不及格";
        }else{
            return "及格";
        }
    }

}
