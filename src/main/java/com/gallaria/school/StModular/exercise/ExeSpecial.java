/*
 * Shows practice categories as horizontal tabs and, below them, the exercises of the selected
 * category, filtered by the region and school section passed in the starting intent. onCreate
 * calls loadTab. On success, loadTab selects the first tab, stores its id in etId and calls
 * loadList; each later tab tap does the same for the tapped tab. Tapping an exercise marks it in
 * SPUtils and calls getExeid, which posts for a homework id and, when a class room id is stored,
 * animates into DohwDetail. Tapping the empty view or the version bar opens a region and section
 * picker. A section pick goes through updateExamBinder, which saves the choice and calls loadTab
 * again.
 */
package com.gallaria.school.StModular.exercise;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.gallaria.bean.BeanExeWord;
import com.gallaria.bean.BeanSpecialTab;
import com.gallaria.bean.BeanUpdateteacher;
import com.gallaria.school.R;
import com.gallaria.school.StModular.DohwDetail;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/**
 * Screen state lives in the fields below; callbacks from the network and from the adapters read
 * and write these fields.
 */
public class ExeSpecial extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcv_tab)
    RecyclerView rcvTab;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    /**
     * Last parsed tab response; its per-item choose flags decide which tab RechargeListAd paints
     * as selected.
     */
    private BeanSpecialTab mTab;
    private RechargeListAd tabAdapter;
    private BeanExeWord mData;
    private ListAdapter listAdapter;
    private String bname;// 版本名称
    private String bid = "";// 版本id
    /**
     * Id of the selected tab, as a string; it is sent both with the list request and with the
     * practice request in getExeid.
     */
    private String etId;// 分类id
    /**
     * Sent unchanged as the homework id argument of every setpractice request.
     */
    private String hid = "0";// 作业id
    /**
     * Current picker popup; set back to null when it is dismissed, so updateExamBinder can tell
     * whether a popup is still open.
     */
    private CommonPopupWindow AreaPop;
    AreaAdapter areaAdapter;
    LearnAdapter learnAdapter;
    BeanAreanew beanarea;
    /**
     * Province, section and city values used by the picker; provincename and provinceid are seeded
     * from SPUtils each time the picker opens and change on province taps.
     */
    String provincename;
    String provinceid;
    String learnName;
    String learnid;
    String cityname;
    /**
     * Sent as the city argument of every tab request.
     */
    String cityid = "0";
    int pg0 = 0, pg1 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_exe_special);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setstatusbarColor(getResources().getColor(R.color.orange));

        // The intent must carry title, provincename, sectionname, provinceid and sectionid;
        // loadTab and loadList also read the "type" extra.
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvVersion.setText(getIntent().getStringExtra("provincename") + getIntent().getStringExtra("sectionname"));
        loadTab(getIntent().getStringExtra("provinceid"), getIntent().getStringExtra("sectionid"));

    }

    /**
     * 加载专项分类tab，并加载第一个分类的列表
     */
    private void loadTab(String area, String section) {
        Log.e("听说专项tab", Api.getexamtype(area, section, getIntent().getStringExtra("type"), cityid));
        // The tab URL is built from the area and section arguments, the intent's type extra and
        // cityid.
        http.get().url(Api.getexamtype(area, section, getIntent().getStringExtra("type"), cityid)).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject object) {
                Log.e("听说专项tab", object.toString());
                mTab = JsonUtils.toBean(object.toString(), BeanSpecialTab.class);
                // With no categories, both lists are hidden and the empty view is shown; tapping
                // it opens the region picker through onViewClicked.
                if (mTab.getData().size() == 0) {
                    rcvTab.setVisibility(View.GONE);
                    rcvList.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(getApplicationContext(), "暂无听选分类!");
                } else {
                    // If result is false while data is non-empty, nothing on screen changes.
                    if (mTab.isResult()) {
                        if (mTab.getData().size() > 0) {
                            // Marks the first tab as chosen so RechargeListAd paints it orange,
                            // and makes its id the category sent with the first list request.
                            mTab.getData().get(0).setChoose(true);
                            etId = mTab.getData().get(0).getId() + "";
                        }
                        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
                        manager.setOrientation(RecyclerView.HORIZONTAL);
                        rcvTab.setLayoutManager(manager);
                        tabAdapter = new RechargeListAd(R.layout.item_special_tab, mTab.getData(), getApplicationContext());
                        rcvTab.setAdapter(tabAdapter);
                        rcvTab.setVisibility(View.VISIBLE);

                        // area and section come from this loadTab call rather than from fields, so
                        // the list always matches the region that produced these tabs.
                        loadList(bid, etId, bname, area, section);

                        // Fires for the ll_parent child view that RechargeListAd.convert registers
                        // with addOnClickListener.
                        tabAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                // Single selection: every choose flag is cleared, then only the
                                // tapped tab is set, and notifyDataSetChanged repaints all tabs.
                                for (int i = 0; i < mTab.getData().size(); i++) {
                                    mTab.getData().get(i).setChoose(false);
                                }
                                mTab.getData().get(position).setChoose(true);
                                tabAdapter.notifyDataSetChanged();
                                etId = mTab.getData().get(position).getId() + "";
                                loadList(bid, etId, bname, area, section);
                            }
                        });

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    private void loadList(String bid, String etid, String bname, String area, String section) {
        // A missing tab id is replaced with an empty string before it goes into the request
        // arguments.
        if (etid == null) {
            etid = "";
        }
        // The type extra is parsed as an int and raised by 2 before it is sent; for example, type
        // "1" requests kind 3. A missing or non-numeric extra makes parseInt throw
        // NumberFormatException.
        Log.e("url", Api.okpractice(Integer.parseInt(getIntent().getStringExtra("type")) + 2, bid, etid, area, section, SPUtils.getParam(getApplicationContext(), "userid", "").toString()));
        http.get().url(Api.okpractice(Integer.parseInt(getIntent().getStringExtra("type")) + 2, bid, etid, area, section, SPUtils.getParam(getApplicationContext(), "userid", "").toString())).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject object) {
                Log.e("听说专项", object.toString());
                mData = JsonUtils.toBean(object.toString(), BeanExeWord.class);
                if (mData.isResule()) {
                    rcvList.setVisibility(View.VISIBLE);
                    // Each successful response gets a new layout manager and adapter, replacing
                    // whatever list was shown before.
                    rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    listAdapter = new ListAdapter(R.layout.item_exe_word, mData.getData(), getApplicationContext());
                    rcvList.setAdapter(listAdapter);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    rcvList.setVisibility(View.GONE);
                    ToastUtil.showToast(getApplicationContext(), mData.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On failure only the list is hidden; the empty view keeps its previous
                // visibility.
                rcvList.setVisibility(View.GONE);
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * Binds one exercise row: its title, a "done before" marker read from SPUtils, and a start
     * button.
     */
    public class ListAdapter extends BaseQuickAdapter<BeanExeWord.Data, BaseViewHolder> {
        private Context context;

        public ListAdapter(int layoutResId, @Nullable List<BeanExeWord.Data> data, Context c) {
            super(layoutResId, data);
            this.context = c;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final BeanExeWord.Data item) {
            helper.setText(R.id.tv_name, item.getTitle());
            // The marker key joins userid, type, bid, table and id; for example "u1", 3, "b", "t"
            // and "9" give "u13bt9". tv_log is shown whenever a non-empty value is stored under
            // that key.
            if (TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), SPUtils.getParam(getApplicationContext(), "userid", "").toString() + item.getType() + item.getBid() + item.getTable() + item.getId(), "").toString())) {
                helper.setVisible(R.id.tv_log, false);
            } else {
                helper.setVisible(R.id.tv_log, true);
            }
            TextView tvDo = helper.getView(R.id.tv_do);
            tvDo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores "0" under the same key, which makes the marker show the next time
                    // this row is bound, and then asks for a homework id.
                    SPUtils.setParam(getApplicationContext(), SPUtils.getParam(getApplicationContext(), "userid", "").toString() + item.getType() + item.getBid() + item.getTable() + item.getId(), "0");
                    // Uses the etId field, that is, the tab selected when the button is tapped.
                    getExeid(v, item.getType(), item.getId(), etId);
                }
            });
        }
    }

    /**
     * 获取hid
     *
     * @param view 动画作用view
     */
    private void getExeid(View view, int type, String cpid, String etid) {
        Log.e("参数", type + "|" + cpid + "|" + SPUtils.getParam(getApplicationContext(), "roomid", "").toString() + "|" + hid + "|" + SPUtils.getParam(getApplicationContext(), "userid", "").toString() + "|" + etid);
        // setpractice builds the POST parameters from type, exercise id, stored roomid, hid,
        // userid and tab id, with an empty last argument; they are posted to Api.url.
        Map map = Api.setpractice(type + "", cpid, SPUtils.getParam(getApplicationContext(), "roomid", "").toString(), hid, SPUtils.getParam(getApplicationContext(), "userid", "").toString(), etid, "");
        http.post().url(Api.url).tag(this).params(map).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject object) {
                Log.e("获取练习题", object.toString());
                // The response is read into BeanHid for its result flag, hid and msg.
                final BeanHid mHid = JsonUtils.toBean(object.toString(), BeanHid.class);
                if (mHid.isResult()) {
                    // Practice starts only when a class room id is stored; otherwise a toast says
                    // the user has not joined a class.
                    if (!TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), "roomid", "").toString())) {
                        // After a 250 ms delay, an orange circular reveal grows from the tapped
                        // button to fill the activity, and DohwDetail opens only when that
                        // animation ends.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CircularAnim.fullActivity(ExeSpecial.this, view).colorOrImageRes(R.color.orange).go(new CircularAnim.OnAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        Intent intent = new Intent(ExeSpecial.this, DohwDetail.class);
                                        // DohwDetail receives the returned hid, the stored roomid
                                        // and a fixed title.
                                        intent.putExtra("hid", mHid.getHid());
                                        intent.putExtra("roomid", SPUtils.getParam(getApplicationContext(), "roomid", "").toString());
                                        intent.putExtra("title", "自主学习");
                                        startActivity(intent);
                                    }
                                });
                            }
                        }, 250);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "未加入班级，无法练习");
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), mHid.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * The empty view and the version bar share one action, so an empty screen also lets the user
     * change region.
     */
    @OnClick({R.id.iv_back, R.id.ll_empty, R.id.ll_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_empty:
            case R.id.ll_version:
                mackAreaPop();
                break;
        }
    }

    /**
     * 弹出地区和学段选择框
     */
    private void mackAreaPop() {
        // The picker starts from the stored province, so the saved province is highlighted when
        // the data arrives.
        provincename = SPUtils.getParam(this, "provincename", "").toString();
        provinceid = SPUtils.getParam(this, "provinceid", "").toString();
        Log.e("provinceid", "" + SPUtils.getParam(this, "provinceid", "").toString());


        // The popup layout holds three lists: rcv_version shows provinces, rcv_book is hidden by
        // setAdapter, and rcv_list shows sections.
        View contentView = LayoutInflater.from(ExeSpecial.this).inflate(R.layout.pop_book_choose, null);
        RecyclerView rcv_area = (RecyclerView) contentView.findViewById(R.id.rcv_version);
        RecyclerView rcv_book = (RecyclerView) contentView.findViewById(R.id.rcv_book);
        RecyclerView rcv_learn = (RecyclerView) contentView.findViewById(R.id.rcv_list);

        ImageView iv_cancel = (ImageView) contentView.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AreaPop.dismiss();
            }
        });

        rcv_area.setLayoutManager(new LinearLayoutManager(ExeSpecial.this));
        rcv_book.setLayoutManager(new LinearLayoutManager(ExeSpecial.this));
        rcv_learn.setLayoutManager(new LinearLayoutManager(ExeSpecial.this));

        rcv_learn.setVisibility(View.VISIBLE);


        // The content is measured first so that getMeasuredHeight gives the popup its natural
        // height, while the width fills the screen.
        CommonUtil.measureWidthAndHeight(contentView);
        AreaPop = new CommonPopupWindow.Builder(ExeSpecial.this)
                .setView(contentView)
                .setWidthAndHeight(LinearLayout.LayoutParams.MATCH_PARENT, contentView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)//透明度
                .setAnimationStyle(R.style.AnimUp)
                //PopupWindow的style，一般是用来设置动画效果的
                .create();
        AreaPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown at the bottom of the root layout, with the AnimUp style and a 0.5 background
        // level.
        AreaPop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        AreaPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AreaPop = null;
            }
        });

        Log.e("地区", Api.getareanewv2());
        // Region data is fetched again every time the picker opens; the lists stay empty until the
        // response calls setAdapter.
        BaseApp.getOkHttp().get().url(Api.getareanewv2()).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("地区", response.toString());
                beanarea = JsonUtils.toBean(response.toString(), BeanAreanew.class);
                setAdapter(rcv_area, rcv_book, rcv_learn);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(ExeSpecial.this, R.string.result_error);
            }
        });


    }

    /**
     * Rebuilds both picker adapters from beanarea. A province tap stores the new name and id and
     * calls this method again, so the highlight moves without a new request.
     */
    private void setAdapter(RecyclerView rcv_area, RecyclerView rcv_book, RecyclerView rcv_learn) {
        // pg0 becomes the index of the province whose name equals provincename, or 0 when none
        // matches; for example, a match at index 2 sets 2 and stops the loop.
        for (int i = 0; i < beanarea.getProvinces().size(); i++) {
            if (beanarea.getProvinces().get(i).getProvincename().equals(provincename)) {
                pg0 = i;
                break;
            } else {
                pg0 = 0;
            }
        }
        rcv_area.setAdapter(areaAdapter = new AreaAdapter(ExeSpecial.this, beanarea));
        rcv_book.setVisibility(View.GONE);
        rcv_learn.setAdapter(learnAdapter = new LearnAdapter(ExeSpecial.this, beanarea.getLearn()));
        areaAdapter.setOnItemClickListener((itemView, position) -> {
            provincename = beanarea.getProvinces().get(position).getProvincename();
            provinceid = beanarea.getProvinces().get(position).getProvinceid();
            setAdapter(rcv_area, rcv_book, rcv_learn);
        });
        if (learnAdapter != null) {
            // Tapping a section stores learnName and submits the highlighted province together
            // with that section. A province tap alone saves nothing.
            learnAdapter.setOnItemClickListener((itemView, position) -> {
                if (beanarea.getLearn() != null) {
                    learnName = beanarea.getLearn().get(position).getName();
                    updateExamBinder(provincename, provinceid, beanarea.getLearn().get(position).getName(), beanarea.getLearn().get(position).getId());
                }
            });
        }

    }

    /**
     * Sends userid, province id and section id to the server. Only a result of "true" saves all
     * four values to SPUtils, updates the label, closes the popup and reloads the tabs for the new
     * region.
     */
    private void updateExamBinder(String provincename, String provinceid, String sector, String sectorid) {
        http.get().url(Api.updateExamBinder(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), provinceid, sectorid)).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject object) {
                Log.e("修改绑定地区", object.toString());
                BeanUpdateteacher mBean = JsonUtils.toBean(object.toString(), BeanUpdateteacher.class);
                // Here the result is read as a string and compared to "true"; any other value
                // leaves the screen and stored values unchanged, with no message.
                if (mBean.getResult().equals("true")) {
                    SPUtils.setParam(ExeSpecial.this, "provincename", provincename);
                    SPUtils.setParam(ExeSpecial.this, "provinceid", provinceid);
                    SPUtils.setParam(ExeSpecial.this, "sectionname", sector);
                    SPUtils.setParam(ExeSpecial.this, "sectionid", sectorid);
                    tvVersion.setText(provincename + sector);
                    if (AreaPop != null) {
                        AreaPop.dismiss();
                    }
                    loadTab(provinceid, sectorid);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * Plain RecyclerView adapter over the provinces of a BeanAreanew; a row is highlighted when
     * its name equals the activity's provincename.
     */
    class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.MyViewHolder> {
        private Context mContext;
        private BeanAreanew Data;
        private MyOnItemClickListener itemClickListener;

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;
            View mView;

            MyViewHolder(View itemView) {
                super(itemView);
                mName = itemView.findViewById(R.id.tv_title);
                mView = itemView.findViewById(R.id.v_left);

            }

            /**
             * The selected row shows its left marker, a white background and blue text; the other
             * rows hide the marker and use a light gray background with gray text.
             */
            public void setData(BeanAreanew.Provinces area) {
                if (area.getProvincename().equals(provincename)) {
                    mView.setVisibility(View.VISIBLE);
                    mName.setBackgroundColor(getResources().getColor(R.color.white));
                    mName.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    mView.setVisibility(View.INVISIBLE);
                    mName.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    mName.setTextColor(getResources().getColor(R.color.gray));

                }
                mName.setText(area.getProvincename());
            }
        }

        public AreaAdapter(Context context, BeanAreanew data) {
            this.mContext = context;
            this.Data = data;
        }

        @Override
        public int getItemCount() {
            return Data != null & Data.getProvinces().size() > 0 ? Data.getProvinces().size() : 0;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //实例化视图对象
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_thversion, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Rows are rebuilt on every bind, so the highlight follows provincename whenever the
            // adapter is rebound.
            holder.setData(Data.getProvinces().get(position));
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at click time, so the callback gets the row's
                        // current position, not the one captured at bind time.
                        itemClickListener.OnItemClickListener(holder.itemView, holder.getLayoutPosition());
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        //设置点击事件
        public void setOnItemClickListener(MyOnItemClickListener mListener) {
            this.itemClickListener = mListener;
        }
    }

    /**
     * Same row layout and highlight scheme as AreaAdapter, but over the section list and matched
     * against learnName.
     */
    class LearnAdapter extends RecyclerView.Adapter<LearnAdapter.MyViewHolder> {
        private Context mContext;
        private List<BeanAreanew.Learn> Data;
        private ExeSpecial.MyOnItemClickListener itemClickListener;

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;
            View mView;

            MyViewHolder(View itemView) {
                super(itemView);
                mName = itemView.findViewById(R.id.tv_title);
                mView = itemView.findViewById(R.id.v_left);

            }

            public void setData(BeanAreanew.Learn area) {
                // A section is highlighted only if its name equals learnName, which is set only
                // by a section tap. A freshly opened picker may therefore show no highlighted
                // section.
                if (area.getName().equals(learnName)) {
                    mView.setVisibility(View.VISIBLE);
                    mName.setBackgroundColor(getResources().getColor(R.color.white));
                    mName.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    mView.setVisibility(View.INVISIBLE);
                    mName.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    mName.setTextColor(getResources().getColor(R.color.gray));

                }
                mName.setText(area.getName());
            }
        }

        public LearnAdapter(Context context, List<BeanAreanew.Learn> data) {
            this.mContext = context;
            this.Data = data;
        }

        @Override
        public int getItemCount() {
            // A null or empty section list yields zero rows.
            return Data != null && Data.size() > 0 ? Data.size() : 0;
        }

        @Override
        public ExeSpecial.LearnAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //实例化视图对象
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_thversion, parent, false);
            return new ExeSpecial.LearnAdapter.MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ExeSpecial.LearnAdapter.MyViewHolder holder, final int position) {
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
        public void onBindViewHolder(ExeSpecial.LearnAdapter.MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        //设置点击事件
        public void setOnItemClickListener(ExeSpecial.MyOnItemClickListener mListener) {
            this.itemClickListener = mListener;
        }
    }

    /**
     * Tap callback shared by both picker adapters; it receives the tapped row view and its adapter
     * position.
     */
    public interface MyOnItemClickListener {
        void OnItemClickListener(View view, int position);
    }

    /**
     * Model read from the setpractice response by JsonUtils.toBean: a success flag, the homework
     * id passed on to DohwDetail, and a message shown on failure.
     */
    class BeanHid {

        private boolean result;
        private String hid;
        private String msg;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getHid() {
            return hid;
        }

        public void setHid(String hid) {
            this.hid = hid;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Binds one category tab: the chosen tab has orange text and a visible underline, and the
     * others have gray text with the underline hidden.
     */
    public class RechargeListAd extends BaseQuickAdapter<BeanSpecialTab.Data, BaseViewHolder> {
        private Context context;

        public RechargeListAd(int layoutResId, @Nullable List<BeanSpecialTab.Data> data, Context c) {
            super(layoutResId, data);
            this.context = c;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final BeanSpecialTab.Data item) {
            if (item.isChoose()) {
                helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.orange)).setText(R.id.tv_name, item.getName());
                helper.setVisible(R.id.v, true);
            } else {
                helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.gray)).setText(R.id.tv_name, item.getName());
                helper.setVisible(R.id.v, false);
            }
            // The underline is always colored orange, so only its visibility marks the chosen tab.
            helper.setBackgroundColor(R.id.v, getResources().getColor(R.color.orange));
            // Registers ll_parent as a child click target; the listener set in loadTab depends on
            // this registration to receive tab taps.
            helper.addOnClickListener(R.id.ll_parent);
        }
    }
}
