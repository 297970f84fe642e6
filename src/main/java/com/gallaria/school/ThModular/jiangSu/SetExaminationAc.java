/*
 * Shows exam papers grouped into tabs for the user's bound province and school section, and lets
 * the user change that binding. onCreate reads the names and ids from the launching Intent and
 * calls loadTab, which fetches the tabs, selects the first and calls loadList for its papers. Tab
 * taps call loadList again, and the fields type and etId track the selected tab so late list
 * responses can be dropped. A paper tap waits briefly, plays a circular reveal, then opens one of
 * several screens chosen by tab type and by which view was tapped. The area popup fetches
 * provinces and sections, and choosing a section updates the binding on the server, saves it in
 * SPUtils and reloads the tabs.
 */
package com.gallaria.school.ThModular.jiangSu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.base.BaseApp;
import com.gallaria.bean.BeanAreanew;
import com.gallaria.bean.BeanJiangsuExam;
import com.gallaria.bean.BeanSpecial;
import com.gallaria.bean.BeanSpecialTab;
import com.gallaria.bean.BeanUpdateteacher;
import com.gallaria.school.R;
import com.gallaria.school.ThModular.guangDong.SetSpecial;
import com.gallaria.school.ThModular.guangDong.SetTestAc;
import com.gallaria.school.ThModular.guangDong.SetTestDetailAc;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

public class SetExaminationAc extends BaseActivity {
    private static final String TAG = "SetExaminationAc";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcv_tab)
    RecyclerView rcvTab;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private SpecialListAd specialAdapter;
    LearnAdapter learnAdapter;
    AreaAdapter areaAdapter;
    private RechargeListAd tabAdapter;
    /**
     * Province id and name the area popup starts from; mackAreaPop loads them from SPUtils and a
     * province tap in the popup replaces them, so AreaAdapter highlights whichever row matches
     * provincename.
     */
    private String provinceid;
    private String etId;
    private String provincename;
    /**
     * Type of the selected tab, with etId holding its id as a string; loadTab sets both for the
     * first tab and a tab tap sets them for the new one, and loadList compares against them to
     * drop responses for a tab that is no longer selected.
     */
    private int type;

    /**
     * Papers of the selected tab; the paper click handlers index into it by adapter position when
     * the reveal animation ends.
     */
    BeanSpecial mListData;
    private BeanSpecialTab mTab;
    /**
     * Area popup; its dismiss listener sets it to null, which is why updateExamBinder checks it
     * before dismissing.
     */
    private CommonPopupWindow AreaPop;
    private BeanAreanew beanarea;
    /**
     * Position of the saved province in the fetched province list, set by setAdapter; 0 when no
     * name matches.
     */
    int provinceIndex =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_th_special);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setstatusbarColor(getResources().getColor(R.color.blue));
        // The launching Intent carries the screen title under "type", display names under
        // "ProvinceName" and "SectionName", and ids under "provinceId" and "sectionId"; the area
        // label is the two names joined with no separator.
        tvTitle.setText(getIntent().getStringExtra("type"));
        tvArea.setText(getIntent().getStringExtra("ProvinceName")+getIntent().getStringExtra("SectionName"));
        loadTab(getIntent().getStringExtra("provinceId"),getIntent().getStringExtra("sectionId"));
    }

    /**
     * Fetches the tab list for a province and section, selects the first tab and loads its papers.
     * Called from onCreate and again after a new area is bound, each time replacing the tab
     * adapter and its click listener.
     */
    private void loadTab(String provinceid, String sectionId) {
        Log.e(TAG, "loadTab getexamtype: "+ Api.getexamtype(provinceid,sectionId,"0","0"));
        http.get().
                url(Api.getexamtype(provinceid,sectionId,"1","0"))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {
                        Log.e("听说专项tab", jsonObject.toString());
                        mTab = JsonUtils.toBean(jsonObject.toString(), BeanSpecialTab.class);
                        // An empty tab list hides both lists and shows llEmpty, which is clickable
                        // and opens the area popup so the user can pick another area. This check
                        // runs before isResult, so an empty list shows the empty state whatever
                        // the result flag says.
                        if (mTab.getData().size()==0){
                            ToastUtil.showToast(getApplicationContext(), "暂无听选分类!");
                            llEmpty.setVisibility(View.VISIBLE);
                            rcvTab.setVisibility(View.GONE);
                            rcvList.setVisibility(View.GONE);
                            return;
                        }
                        // With a false result nothing is shown or hidden and no toast appears.
                        if (mTab.isResult()) {
                            if (mTab.getData().size() > 0) {
                                // The first tab starts selected: its choose flag makes
                                // RechargeListAd draw it highlighted, and type and etId are set
                                // before loadList so its response passes the staleness check.
                                mTab.getData().get(0).setChoose(true);
                                type = mTab.getData().get(0).getType();
                                etId = mTab.getData().get(0).getId() + "";
                            }
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            rcvTab.setLayoutManager(layoutManager);
                            tabAdapter = new RechargeListAd(R.layout.item_special_tab, mTab.getData(), getApplicationContext());
                            rcvTab.setAdapter(tabAdapter);
                            rcvTab.setVisibility(View.VISIBLE);
                            loadList(mTab.getData().get(0).getId() + "", mTab.getData().get(0).getType() + "");
                            // Tab tap: clears every choose flag, sets the tapped one and redraws,
                            // leaving a single highlighted tab. type and etId are assigned after
                            // loadList is called; the request is enqueued rather than answered
                            // inline, so they hold the new tab by the time its response is
                            // checked.
                            tabAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    for (int i = 0; i < mTab.getData().size(); i++) {
                                        mTab.getData().get(i).setChoose(false);
                                    }
                                    mTab.getData().get(position).setChoose(true);
                                    tabAdapter.notifyDataSetChanged();
                                    loadList(mTab.getData().get(position).getId() + "", mTab.getData().get(position).getType() + "");
                                    type = mTab.getData().get(position).getType();
                                    etId = mTab.getData().get(position).getId() + "";
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * Fetches the papers of one tab and, when the answer still belongs to the selected tab,
     * replaces the list adapter and rewires its click handling.
     */
    private void loadList(String subjectId, String type) {
        Log.e("table", Api.GetExamList(subjectId, type));
        http.get().
                url(Api.GetExamList(subjectId, type))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {
                        Log.e("题目列表", jsonObject.toString());
                        // Drops a response for a tab that is no longer selected. Example: tap tab
                        // id 5 of type 10, then tab id 7 of type 3 before the first answer
                        // arrives; when the answer for id 5 comes, etId is "7", so it returns
                        // without touching the list.
                        if (!subjectId.equals(etId) || !type.equals(SetExaminationAc.this.type + "")) {
                            return;
                        }
                        mListData = JsonUtils.toBean(jsonObject.toString(), BeanSpecial.class);
                        if (mListData.isResult()) {
                            rcvList.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                            // A new adapter is built for each response, so initListener must run
                            // after it to attach the click handler to this adapter.
                            specialAdapter = new SpecialListAd(R.layout.item_special_list, mListData.getData(), getApplicationContext());
                            rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            rcvList.setAdapter(specialAdapter);
                            initListener();
                        } else {
                            // On a false result the list is hidden and the empty view and a toast
                            // are shown.
                            rcvList.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                            ToastUtil.showToast(getApplicationContext(), mListData.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);

                    }
                });
    }

    /**
     * Attaches paper click handling to the current specialAdapter. The two child views registered
     * in SpecialListAd, ll_parent and tv_btn, lead to different screens, and tab types 10 and 11
     * use a separate set of screens from every other type.
     */
    private void initListener() {
        specialAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Proceeds only when isClickAllowed() returns true. Tab types 10 and 11 open the
                // Jiangsu screens; every other type opens the shared test screens.
                if (isClickAllowed()){
                    if (type== 10 | type==11){
                        // Waits 250 ms, then plays a blue circular reveal from the tapped view
                        // over the whole activity; the next screen is opened only in the
                        // animation's end callback. position and mListData are read at that
                        // moment, not at tap time.
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                CircularAnim.fullActivity(SetExaminationAc.this, view)
                                        .colorOrImageRes(R.color.blue)
                                        .go(new CircularAnim.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                // ll_parent tap on a type 10 or 11 tab: fetches the
                                                // paper's exam data first and opens
                                                // Set4DialogueDetail only when the result is true,
                                                // passing the parsed bean under "datas" along with
                                                // the paper id, title, selected tab id as "etid" and
                                                // tab type as "table". A false result shows the
                                                // server message instead.
                                                if (view.getId() == R.id.ll_parent) {
                                                    Log.e("江苏试卷", Api.GetSimulationExam(mListData.getData().get(position).getId() + "", type + ""));
                                                    http.get().
                                                            url(Api.GetSimulationExam(mListData.getData().get(position).getId() + "", type + ""))
                                                            .tag(this)
                                                            .enqueue(new JsonResponseHandler() {
                                                                @Override
                                                                public void onSuccess(int i, JSONObject jsonObject) {
                                                                    Log.e("江苏试卷", jsonObject.toString());
                                                                    BeanJiangsuExam mData = JsonUtils.toBean(jsonObject.toString(), BeanJiangsuExam.class);
                                                                    if (mData.isResult()) {
                                                                        Intent intentTest = new Intent(getApplicationContext(), Set4DialogueDetail.class);
                                                                        intentTest.putExtra("test", "test");
                                                                        intentTest.putExtra("datas", mData);
                                                                        intentTest.putExtra("id", mListData.getData().get(position).getId() + "");
                                                                        intentTest.putExtra("title", mListData.getData().get(position).getTitle());
                                                                        intentTest.putExtra("etid", etId );
                                                                        intentTest.putExtra("table", type+"");
                                                                        startActivity(intentTest);
                                                                    } else {
                                                                        ToastUtil.showToast(getApplicationContext(), mData.getMsg());
                                                                    }
                                                                }

                                                                @Override
                                                                public void onFailure(int i, String s) {
                                                                    ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                                                                }
                                                            });
                                                } else {
                                                    // A tv_btn tap opens Set9Jiangsu directly with the
                                                    // same id, title, etid and table extras, with no
                                                    // request first.
                                                    Intent intentSpeakTest = new Intent(getApplicationContext(), Set9Jiangsu.class);
                                                    intentSpeakTest.putExtra("id", mListData.getData().get(position).getId() + "");
                                                    intentSpeakTest.putExtra("title", mListData.getData().get(position).getTitle());
                                                    intentSpeakTest.putExtra("etid", etId);
                                                    intentSpeakTest.putExtra("table", type+"");
                                                    startActivity(intentSpeakTest);
                                                }
                                            }
                                        });
                            }
                        },250);
                    }else {
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                CircularAnim.fullActivity(SetExaminationAc.this, view)
                                        .colorOrImageRes(R.color.blue)
                                        .go(new CircularAnim.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                // For all other tab types both screens open
                                                // directly: ll_parent goes to SetTestDetailAc and
                                                // tv_btn to SetTestAc, each with id, title and etid
                                                // but no "table" extra.
                                                if (view.getId() == R.id.ll_parent) {
                                                    Intent intentTest = new Intent(getApplicationContext(), SetTestDetailAc.class);
                                                    intentTest.putExtra("id", mListData.getData().get(position).getId() + "");
                                                    intentTest.putExtra("title", mListData.getData().get(position).getTitle());
                                                    intentTest.putExtra("etid", etId );
                                                    startActivity(intentTest);
                                                } else {
                                                    Intent intentSpeakTest = new Intent(getApplicationContext(), SetTestAc.class);
                                                    intentSpeakTest.putExtra("id", mListData.getData().get(position).getId() + "");
                                                    intentSpeakTest.putExtra("title", mListData.getData().get(position).getTitle());
                                                    intentSpeakTest.putExtra("etid", etId);
                                                    startActivity(intentSpeakTest);
                                                }
                                            }
                                        });
                            }
                        },250);
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.ll_area, R.id.ll_empty})
    public void onViewClicked(View view) {
       if (R.id.iv_back ==view.getId()) { onBackPressed();}
      else if (R.id.ll_area == view.getId() | R.id.ll_empty == view.getId()) {
            mackAreaPop();
        }
    }

    /**
     * Builds and shows the area popup at the bottom of the screen, then fetches the province and
     * section lists and fills it through setAdapter. The saved province name and id are read first
     * so the popup highlights the currently bound province.
     */
    private void mackAreaPop() {
        provincename = SPUtils.getParam(this, "provincename", "").toString();
        provinceid = SPUtils.getParam(this, "provinceid", "").toString();
        Log.e("provinceid", SPUtils.getParam(this, "provinceid", "").toString() + "");

        View popview = LayoutInflater.from(this).inflate(R.layout.pop_book_choose, null);
        RecyclerView rcv_area = (RecyclerView) popview.findViewById(R.id.rcv_version);
        RecyclerView rcv_book = (RecyclerView) popview.findViewById(R.id.rcv_book);
        RecyclerView rcv_list = (RecyclerView) popview.findViewById(R.id.rcv_list);
        ImageView im_close = (ImageView) popview.findViewById(R.id.iv_cancel);
        // Close only dismisses; the dismiss listener below clears AreaPop.
        im_close.setOnClickListener(v -> {
            AreaPop.dismiss();
        });

        rcv_area.setLayoutManager(new LinearLayoutManager(this));
        rcv_book.setLayoutManager(new LinearLayoutManager(this));
        rcv_list.setLayoutManager(new LinearLayoutManager(this));
        // rcv_list shows the section list; rcv_book is hidden once data arrives in setAdapter.
        rcv_list.setVisibility(View.VISIBLE);

        // The view is measured before the window is built so its measured height can serve as the
        // popup height, with width matching the parent.
        CommonUtil.measureWidthAndHeight(popview);
        AreaPop = new CommonPopupWindow.Builder(this)
                .setView(popview)
                .setWidthAndHeight(
                        ViewGroup.LayoutParams.MATCH_PARENT
                        , popview.getMeasuredHeight()
                )
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        AreaPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        AreaPop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        // Nulls the field on any dismissal, so a later updateExamBinder response skips dismissing
        // a window that is already gone, and the next open builds a fresh popup.
        AreaPop.setOnDismissListener(() -> {
            AreaPop = null;
        });
        // Requested through BaseApp's client with no tag; the three RecyclerViews are captured so
        // the response can fill them even though they are locals.
        BaseApp.getOkHttp().get()
                .url(Api.getareanewv2())
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {
                        Log.e("地区", jsonObject.toString());
                        beanarea = JsonUtils.toBean(jsonObject.toString(), BeanAreanew.class);

                        setAdapter(rcv_area, rcv_book, rcv_list);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        ToastUtil.showToast(SetExaminationAc.this, R.string.result_error);
                    }
                });
    }

    /**
     * Fills the popup lists from beanarea and is called again on each province tap, rebuilding
     * both adapters so the province highlight follows provincename.
     */
    private void setAdapter(RecyclerView rcv_area, RecyclerView rcv_book, RecyclerView rcv_list){
         // Finds the first province whose name equals the saved name and stops; each mismatch
         // before it resets the index to 0, so the result is that index, or 0 when none matches.
         // Example: a saved name equal to the third entry gives index 2.
         for (int j=0;j<beanarea.getProvinces().size();j++){
             if (beanarea.getProvinces().get(j).getProvincename().equals(provincename)){
                provinceIndex =j;
                break;
             }else {
                 provinceIndex =0;
             }
         }
        areaAdapter = new AreaAdapter(this, beanarea);
        rcv_area.setAdapter(areaAdapter);
        rcv_book.setVisibility(View.GONE);
        learnAdapter = new LearnAdapter(this, beanarea.getLearn());
        rcv_list.setAdapter(learnAdapter);

        // A province tap updates the selected name and id and recurses to rebuild the lists; the
        // server binding does not change until a section is chosen.
        areaAdapter.setOnItemClickListener((view, position) -> {
            provincename = beanarea.getProvinces().get(position).getProvincename();
            provinceid = beanarea.getProvinces().get(position).getProvinceid();
            setAdapter(rcv_area, rcv_book, rcv_list);
        });
       if (learnAdapter!=null){
           // A section tap binds the currently selected province together with the tapped section,
           // so a province tap followed by closing the popup changes nothing on the server.
           learnAdapter.setOnItemClickListener((view, position) -> {
               if (beanarea.getLearn() != null) {
                   updateExamBinder(provincename, provinceid, beanarea.getLearn().get(position).getName(), beanarea.getLearn().get(position).getId());
               }
           });
       }
    }
    /**
     * Binds the user, read from SPUtils "userid", to the chosen province and section on the
     * server. Only when the result string is "true" are the label updated, the four values saved
     * under the keys mackAreaPop reads, the popup closed and the tabs reloaded for the new area;
     * any other result changes nothing and shows no message.
     */
    private void updateExamBinder(String provincename, String provinceid, String sectionname, String sectionid){
        BaseApp.getOkHttp().get()
                .url(Api.updateExamBinder(SPUtils.getParam(this, "userid", "").toString(),provinceid,sectionid))
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {
                        Log.e("修改绑定地区", jsonObject.toString());
                        BeanUpdateteacher mBean = JsonUtils.toBean(jsonObject.toString(), BeanUpdateteacher.class);
                        if (mBean.getResult().equals("true")){
                        tvArea.setText(provincename+sectionname);
                            SPUtils.setParam(SetExaminationAc.this,"provincename",provincename);
                            SPUtils.setParam(SetExaminationAc.this,"provinceid",provinceid);
                            SPUtils.setParam(SetExaminationAc.this,"sectionname",sectionname);
                            SPUtils.setParam(SetExaminationAc.this,"sectionid",sectionid);
                            // AreaPop may already be null if the user closed the popup before this
                            // response arrived.
                            if (AreaPop!=null){
                                AreaPop.dismiss();
                            }
                            loadTab(provinceid,sectionid);
                        }
                    }
                    @Override
                    public void onFailure(int i, String s) {
                        ToastUtil.showToast(SetExaminationAc.this, R.string.result_error);
                    }
                });
    }
    /**
     * Binds each paper's title and registers tv_btn and ll_parent as child click targets, which
     * initListener tells apart by view id.
     */
    public class SpecialListAd extends BaseQuickAdapter<BeanSpecial.Data, BaseViewHolder> {
        private Context context;

        public SpecialListAd(int layoutResId, @Nullable List<BeanSpecial.Data> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanSpecial.Data item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.addOnClickListener(R.id.tv_btn);
            helper.addOnClickListener(R.id.ll_parent);
        }
    }
    /**
     * Draws the tab strip: the tab with choose set is blue with its indicator view v shown, others
     * are gray with v hidden. Clicks on ll_parent reach the tab listener set in loadTab.
     */
    public class RechargeListAd extends BaseQuickAdapter<BeanSpecialTab.Data, BaseViewHolder> {
        private Context context;

        public RechargeListAd(int layoutResId, @Nullable List<BeanSpecialTab.Data> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanSpecialTab.Data item) {

            if (item.isChoose()) {
                helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.blue)).setText(R.id.tv_name, item.getName());
                helper.setVisible(R.id.v, true);

            } else {
                helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.gray)).setText(R.id.tv_name, item.getName());
                helper.setVisible(R.id.v, false);
            }
            helper.addOnClickListener(R.id.ll_parent);
        }
    }
    /**
     * Province list of the area popup. A row is highlighted when its name equals the activity's
     * provincename field, so the highlight is recomputed from that field on every bind rather than
     * stored per row.
     */
    class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.MyViewHolder> {
        private Context mContext;
        private BeanAreanew Data;
        private SetSpecial.MyOnItemClickListener itemClickListener;

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;
            View mView;

            MyViewHolder(View view) {
                super(view);
                mName = (TextView) view.findViewById(R.id.tv_title);
                mView = view.findViewById(R.id.v_left);//选中标识
            }

            public void setData(BeanAreanew.Provinces item) {
                // The matching row gets the left marker, white background and blue text; every
                // other row hides the marker and gets a light gray background with gray text.
                if (item.getProvincename().equals(provincename)) {
                    mView.setVisibility(View.VISIBLE);
                    mName.setBackgroundColor(getResources().getColor(R.color.white));
                    mName.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    mView.setVisibility(View.INVISIBLE);
                    mName.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    mName.setTextColor(getResources().getColor(R.color.gray));
                }
                mName.setText(item.getProvincename());
            }
        }

        public AreaAdapter(Context context, BeanAreanew data) {
            mContext = context;
            this.Data = data;
        }

        @Override
        public AreaAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_thversion, parent, false);
            return new AreaAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            holder.setData(Data.getProvinces().get(position));

            // The click listener is attached only if one was set before binding, and it reads the
            // holder's current layout position at click time.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    itemClickListener.OnItemClickListener(holder.itemView, holder.getLayoutPosition());
                });
            }
        }

        @Override
        public void onBindViewHolder(@NonNull AreaAdapter.MyViewHolder holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Zero rows when there is no data or no provinces; getProvinces() itself must not be
            // null here.
            return (Data != null && Data.getProvinces().size() > 0) ? Data.getProvinces().size() : 0;
        }

        public void setOnItemClickListener(SetSpecial.MyOnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }
    /**
     * Section list of the area popup; unlike AreaAdapter it draws every row in the selected style,
     * since it keeps no section selection.
     */
    class LearnAdapter extends RecyclerView.Adapter<LearnAdapter.MyViewHolder> {
        private Context mContext;
        private List<BeanAreanew.Learn> Data;
        private SetSpecial.MyOnItemClickListener itemClickListener;

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;
            View mView;

            MyViewHolder(View view) {
                super(view);
                mName = (TextView) view.findViewById(R.id.tv_title);
                mView = view.findViewById(R.id.v_left);//选中标识
            }

            public void setData(BeanAreanew.Learn item) {

                mView.setVisibility(View.VISIBLE);
                mName.setBackgroundColor(getResources().getColor(R.color.white));
                mName.setTextColor(getResources().getColor(R.color.blue));

                mName.setText(item.getName());
            }
        }

        public LearnAdapter(Context context, List<BeanAreanew.Learn> data) {
            mContext = context;
            this.Data = data;
        }

        @Override
        public LearnAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_thversion, parent, false);
            return new LearnAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            holder.setData(Data.get(position));

            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.OnItemClickListener(holder.itemView, holder.getLayoutPosition());
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(@NonNull LearnAdapter.MyViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Payload binds ignore the payloads and perform a full bind.
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Zero rows when the list is null or empty.
            return (Data != null && Data.size() > 0) ? Data.size() : 0;
        }

        public void setOnItemClickListener(SetSpecial.MyOnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }
    /**
     * Click callback taking the clicked view and its position; the adapters in this class take
     * SetSpecial.MyOnItemClickListener instead.
     */
    public interface MyOnItemClickListener {
        void OnItemClickListener(View view, int position);
    }
}
