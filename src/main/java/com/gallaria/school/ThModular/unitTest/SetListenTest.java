/*
 * Lets a teacher pick listening tests into a homework assignment and returns that assignment to
 * the screen that opened it. onCreate builds a type-10 Homework from intent extras, or takes a
 * passed-in one, and then fetches the test list for the given province and section. Each row's
 * select/remove button and the detail screen's SetDelChoose events keep the Homework's workid list
 * and each row's choose flag in step. A bottom popup lets the user pick a province and a learning
 * section; the choice is sent to the server, saved in SPUtils, and the list is reloaded. On back,
 * the current Homework is posted over EventBus as a SetListenhomework.
 */
package com.gallaria.school.ThModular.unitTest;

import android.content.Context;
import android.content.Intent;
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
import com.gallaria.bean.BeanUnitlist;
import com.gallaria.bean.BeanUpdateteacher;
import com.gallaria.bean.Homework;
import com.gallaria.bean.Workid;
import com.gallaria.evenbus.SetDelChoose;
import com.gallaria.evenbus.SetListenhomework;
import com.gallaria.school.R;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/**
 * Registered with EventBus from onCreate to onDestroy. The homework field is the selection state,
 * changed both by row buttons and by events from the detail screen.
 */
public class SetListenTest extends BaseActivity {

    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_experience)
    TextView tvExperience;
    @BindView(R.id.tv_qa_sum)
    TextView tvQaSum;
    @BindView(R.id.tv_time_sum)
    TextView tvTimeSum;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    /**
     * Recreated on each successful list load. It stays null until the first load, which is why
     * onResume checks it.
     */
    private RechargeListAd unitAdapter;
    /**
     * Parsed list response; initData, choose() and the row adapter all read and flag entries of
     * its sjlist.
     */
    private BeanUnitlist mData;
    /**
     * Selection being built: workid holds a Workid for each selected test id, carrying that test's
     * expected time.
     */
    private Homework homework;
    /**
     * True when an existing Homework arrived in the "data" extra. Row marks are then restored from
     * it, and onBackPressed also sends the "position" extra.
     */
    private boolean choosed = false;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    AreaAdapter areaAdapter;
    LearnAdapter learnAdapter;
    /**
     * Set to null by its dismiss listener, so updateExamBinder dismisses it only while it is
     * shown.
     */
    private CommonPopupWindow AreaPop;
    private BeanAreanew beanarea;
    /**
     * Position of the saved province in the area list, recomputed in setAdapter; it is 0 when no
     * name matches.
     */
    int provinceIndex = 0;
    /**
     * Province the popup currently has selected. It is seeded from SPUtils, changed by a province
     * click, and sent with the section choice.
     */
    private String provincename;
    private String provinceid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_th_nettest);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        EventBus.getDefault().register(this);
        // Default selection: type 10, blank names, "0" ids and an empty workid list. If "data" is
        // present the whole object is replaced, so these defaults, including the province and
        // section from the extras, are dropped.
        homework = new Homework();
        homework.setType(10);
        homework.setProvinceid(getIntent().getStringExtra("provinceId"));
        homework.setSectionid(getIntent().getStringExtra("sectionId"));
        homework.setBname("");
        homework.setCname("");
        homework.setBid("0");
        homework.setCid("0");
        ArrayList<Workid> workids = new ArrayList<>();
        homework.setWorkid(workids);
        if (getIntent().getSerializableExtra("data") != null) {
            homework = (Homework) getIntent().getSerializableExtra("data");
            choosed = true;
        }
        tvTitle.setText(getIntent().getStringExtra("type"));
        tvArea.setText(getIntent().getStringExtra("ProvinceName") + getIntent().getStringExtra("SectionName"));
        // The list is fetched for the extras' province and section even when the Homework came
        // from "data".
        loadUnit(getIntent().getStringExtra("provinceId"), getIntent().getStringExtra("sectionId"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows read their choose flag on each bind, so this redraw shows changes that choose()
        // made while the detail screen was in front.
        if (unitAdapter != null) {
            unitAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches tests for a province and section, with "0" as the third argument. Each success
     * replaces mData and builds a new adapter over its list.
     */
    private void loadUnit(String provinceId, String sectionId) {
        Log.e("单元测试", Api.GetListenSJList(provinceId, sectionId, "0"));
        http.get().url(Api.GetListenSJList(provinceId, sectionId, "0")).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("听力测试", response.toString());
                mData = JsonUtils.toBean(response.toString(), BeanUnitlist.class);
                // On a true result, a fresh selection clears every row flag, while an edited one
                // marks rows already in workid. A false result hides the list, shows the empty
                // view and toasts the server message.
                if (mData.isResult()) {
                    if (!choosed) {
                        for (int i = 0; i < mData.getSjlist().size(); i++) {
                            mData.getSjlist().get(i).setChoose(false);
                        }
                    } else {
                        initData();
                    }
                    // The adapter is handed mData's own list, so flags set later through mData
                    // appear on the next redraw.
                    unitAdapter = new RechargeListAd(R.layout.item_unit_list, mData.getSjlist(), getApplicationContext());
                    rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    rcvList.setAdapter(unitAdapter);
                    // An empty list shows ll_empty, which is also clickable to open the area
                    // popup.
                    if (mData.getSjlist().size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        rcvList.setVisibility(View.GONE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                        rcvList.setVisibility(View.VISIBLE);
                    }
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    rcvList.setVisibility(View.GONE);
                    ToastUtil.showToast(getApplicationContext(), mData.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On failure only a toast is shown; the list and visibility from the previous load
                // stay as they were.
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * For each row, it linearly scans workid for an entry whose id equals the row's sjid, then
     * sets the row flag to match. The cost is rows × selected entries.
     */
    private void initData() {
        for (int i = 0; i < mData.getSjlist().size(); i++) {
            boolean found = false;
            for (int j = 0; j < homework.getWorkid().size(); j++) {
                // The int id is compared as a string: a Workid id of 57 matches sjid "57" but not
                // "057".
                if (mData.getSjlist().get(i).getSjid().equals("" + homework.getWorkid().get(j).getId())) {
                    found = true;
                    break;
                }

            }
            if (found) {
                mData.getSjlist().get(i).setChoose(true);
            } else {
                mData.getSjlist().get(i).setChoose(false);
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_set, R.id.ll_area, R.id.ll_empty, R.id.ll_setting, R.id.tv_sure, R.id.iv_tran})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both confirm and back go through onBackPressed, so the selection event is posted on
            // either path.
            case R.id.tv_sure:
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_area:
            // The empty view opens the area popup, letting the user switch to a province and
            // section that may have tests.
            case R.id.ll_empty:
                mackAreaPop();
                break;
        }
    }

    /**
     * Seeds the province from SPUtils and shows the popup at once. Its lists are filled by
     * setAdapter only when the area request answers.
     */
    private void mackAreaPop() {
        provincename = SPUtils.getParam(this, "provincename", "").toString();
        provinceid = SPUtils.getParam(this, "provinceid", "").toString();
        Log.e("provinceid", "" + SPUtils.getParam(this, "provinceid", "").toString());
        View view1 = LayoutInflater.from(this).inflate(R.layout.pop_book_choose, null);
        // These variables do not match their ids: rcv_area holds the R.id.rcv_version view and
        // rcv_version holds R.id.rcv_book. setAdapter hides the latter.
        RecyclerView rcv_area = (RecyclerView) view1.findViewById(R.id.rcv_version);
        RecyclerView rcv_version = (RecyclerView) view1.findViewById(R.id.rcv_book);
        RecyclerView rcv_list = (RecyclerView) view1.findViewById(R.id.rcv_list);
        ImageView iv_cancel = (ImageView) view1.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(v -> AreaPop.dismiss());
        rcv_area.setLayoutManager(new LinearLayoutManager(this));
        rcv_version.setLayoutManager(new LinearLayoutManager(this));
        rcv_list.setLayoutManager(new LinearLayoutManager(this));
        rcv_list.setVisibility(View.VISIBLE);
        // The view is measured first so getMeasuredHeight gives the popup's height.
        CommonUtil.measureWidthAndHeight(view1);
        AreaPop = new CommonPopupWindow.Builder(this).setView(view1)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, view1.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();

        AreaPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        AreaPop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        AreaPop.setOnDismissListener(() -> {
            AreaPop = null;
        });

        // Uses the shared BaseApp client without a tag, unlike loadUnit's request.
        BaseApp.getOkHttp().get().url(Api.getareanewv2()).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("地区", response.toString());
                beanarea = JsonUtils.toBean(response.toString(), BeanAreanew.class);
                setAdapter(rcv_area, rcv_version, rcv_list);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(SetListenTest.this, R.string.result_error);
            }
        });
    }

    /**
     * Rebuilds both adapters on each call. A province click updates provincename and provinceid
     * and calls this again, so the highlight, which AreaAdapter derives from provincename, moves
     * to the clicked row. A section click sends the binding with the current province.
     */
    private void setAdapter(RecyclerView rcv_area, RecyclerView rcv_version, RecyclerView rcv_list) {
        // With provinces [A, B, C] and provincename B, the loop sets the index to 1 and breaks. If
        // nothing matches, the last else leaves it at 0.
        for (int i = 0; i < beanarea.getProvinces().size(); i++) {
            if (beanarea.getProvinces().get(i).getProvincename().equals(provincename)) {
                provinceIndex = i;
                break;
            } else {
                provinceIndex = 0;
            }
        }

        rcv_area.setAdapter(areaAdapter = new AreaAdapter(this, beanarea));
        rcv_version.setVisibility(View.GONE);

        rcv_list.setAdapter(learnAdapter = new LearnAdapter(this, beanarea.getLearn()));

        areaAdapter.setOnItemClickListener((view, position) -> {
            provincename = beanarea.getProvinces().get(position).getProvincename();
            provinceid = beanarea.getProvinces().get(position).getProvinceid();
            setAdapter(rcv_area, rcv_version, rcv_list);
        });

        // learnAdapter was assigned just above, so this check passes.
        if (learnAdapter != null) {
            learnAdapter.setOnItemClickListener((view, position) -> {
                if (beanarea.getLearn() != null) {
                    //把你的学习学段选择结果写入到个人信息修改接口
                    updateExamBinder(provincename, provinceid,
                            beanarea.getLearn().get(position).getName(), beanarea.getLearn().get(position).getId());
                }
            });
        }
    }

    /**
     * Sends the user id from SPUtils together with the chosen province and section ids. The
     * reply's result is compared to the string "true"; any other value changes nothing and shows
     * nothing. The homework's own provinceid and sectionid are not updated here.
     */
    private void updateExamBinder(String provincename, String provinceid, String sector, String sectorid) {
        BaseApp.getOkHttp().get()
                .url(Api.updateExamBinder(SPUtils.getParam(this, "userid", "").toString(), provinceid, sectorid)).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("修改绑定地区", response.toString());
                BeanUpdateteacher bean = JsonUtils.toBean(response.toString(), BeanUpdateteacher.class);
                if (bean.getResult().equals("true")) {
                    // Only after the server accepts does the label, the four SPUtils keys and the
                    // list change.
                    tvArea.setText(provincename + sector);
                    SPUtils.setParam(SetListenTest.this, "provincename", provincename);
                    SPUtils.setParam(SetListenTest.this, "provinceid", provinceid);
                    SPUtils.setParam(SetListenTest.this, "sectionname", sector);
                    SPUtils.setParam(SetListenTest.this, "sectionid", sectorid);
                    if (AreaPop != null) {
                        AreaPop.dismiss();
                    }
                    // Loads the new list into a new adapter. Row marks are recomputed from workid
                    // or cleared, depending on choosed.
                    loadUnit(provinceid, sectorid);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(SetListenTest.this, R.string.result_error);
            }
        });
    }


    /**
     * Finishes first, then posts the current homework. When choosed is true, the "position" extra
     * must be a numeric string, because it goes through Integer.parseInt.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SetListenhomework setChoose = new SetListenhomework();
        if (choosed) {
            setChoose.setPosition(Integer.parseInt(getIntent().getStringExtra("position")));
        }
        setChoose.setHomework(homework);
        Log.e("log", JsonUtils.toJson(setChoose));
        EventBus.getDefault().post(setChoose);
    }

    /**
     * Handles choices made on the detail screen, and only for type "听力练习". It runs on the main
     * thread and does not redraw, so the rows refresh in onResume. sjid must parse as an int.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void choose(SetDelChoose choose) {
        Log.e("event", "" + choose.getType());
        if (choose.getType().equals("听力练习")) {
            if (choose.isAdd()) {
                Workid id = new Workid();
                id.setId(Integer.parseInt(choose.getSjid()));
                id.setTimeLong(choose.getExpected());
                homework.getWorkid().add(id);
                // Marks every row whose sjid matches. Nothing is redrawn here; the refresh happens
                // in onResume.
                for (int i = 0; i < mData.getSjlist().size(); i++) {
                    if (mData.getSjlist().get(i).getSjid().equals(choose.getSjid())) {
                        mData.getSjlist().get(i).setChoose(true);
                    }
                }
            } else {
                for (int i = 0; i < homework.getWorkid().size(); i++) {
                    if (homework.getWorkid().get(i).getId() == Integer.parseInt(choose.getSjid())) {
                        // Decrementing after remove re-checks the element that shifted into this
                        // slot. For ids [5, 7, 7, 9], removing 7 deletes both 7s.
                        homework.getWorkid().remove(i--);
                    }
                }
                for (int j = 0; j < mData.getSjlist().size(); j++) {
                    if (mData.getSjlist().get(j).getSjid().equals(choose.getSjid())) {
                        mData.getSjlist().get(j).setChoose(false);
                    }
                }
            }
        }
    }

    /**
     * Click callback shared by the area and section adapters. It receives the row view and its
     * layout position at click time.
     */
    public interface MyOnItemClickListener {
        void OnItemClickListener(View view, int position);
    }

    /**
     * Renders a test row as its name plus a select/remove button. convert runs on each bind, so
     * its listeners are reattached each time and capture that bind's item.
     */
    public class RechargeListAd extends BaseQuickAdapter<BeanUnitlist.Data, BaseViewHolder> {
        private Context context;

        public RechargeListAd(int layoutResId, List<BeanUnitlist.Data> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final BeanUnitlist.Data item) {
            // A chosen row shows an orange "移除" button; any other row shows a blue "选入" one.
            if (item.isChoose()) {
                helper.setBackgroundRes(R.id.tv_choose, R.drawable.shape_tran_border_orange_5);
                helper.setTextColor(R.id.tv_choose, getResources().getColor(R.color.orange));
                helper.setText(R.id.tv_choose, "移除");
            } else {
                helper.setBackgroundRes(R.id.tv_choose, R.drawable.shape_tran_border_blue_5);
                helper.setTextColor(R.id.tv_choose, getResources().getColor(R.color.blue));
                helper.setText(R.id.tv_choose, "选入");
            }
            helper.setText(R.id.tv_sjname, item.getSjname());
            ((LinearLayout) helper.getView(R.id.ll_unit_detail)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen opens only when isClickAllowed() returns true. It opens after
                    // a 250 ms delay followed by the circular reveal animation.
                    if (isClickAllowed()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CircularAnim.fullActivity(SetListenTest.this, v)
                                        .colorOrImageRes(R.color.blue)
                                        .go(new CircularAnim.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                Intent intent_detail = new Intent(getApplicationContext(), SetunitTestDelAc.class);
                                                // "choose" is put only when the item's sjid is
                                                // already in workid; otherwise the extra is absent.
                                                for (int i = 0; i < homework.getWorkid().size(); i++) {
                                                    if (homework.getWorkid().get(i).getId() == Integer.parseInt(item.getSjid())) {
                                                        intent_detail.putExtra("choose", true);
                                                    }
                                                }
                                                intent_detail.putExtra("type", "听力练习");
                                                intent_detail.putExtra("sjid", item.getSjid());
                                                intent_detail.putExtra("expected", item.getExpected());
                                                startActivity(intent_detail);
                                            }
                                        });
                            }
                        }, 250);
                    }
                }
            });

            ((TextView) helper.getView(R.id.tv_choose)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing clears every Workid with this id. Adding appends a new Workid
                    // without checking for an existing one.
                    if (item.isChoose()) {
                        item.setChoose(false);
                        for (int i = 0; i < homework.getWorkid().size(); i++) {
                            if (homework.getWorkid().get(i).getId() == Integer.parseInt(item.getSjid())) {
                                homework.getWorkid().remove(i--);
                            }
                        }
                    } else {
                        item.setChoose(true);
                        Workid id = new Workid();
                        id.setId(Integer.parseInt(item.getSjid()));
                        id.setTimeLong(item.getExpected());
                        homework.getWorkid().add(id);
                    }
                    // Redraws all rows so the button style follows the new flag.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Lists the provinces of the area response. The highlighted row is decided by comparing names
     * with the outer provincename field, not by a stored index.
     */
    class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.MyViewHolder> {
        private BeanAreanew Data;
        private Context mContext;

        public AreaAdapter(Context mContext, BeanAreanew Data) {
            this.mContext = mContext;
            this.Data = Data;
        }

        @Override
        public AreaAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_thversion, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final AreaAdapter.MyViewHolder holder, int position) {
            holder.setData(Data.getProvinces().get(position));
            // The listener is read at bind time, so rows bound while none is set get no click
            // handler.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v ->
                        itemClickListener.OnItemClickListener(holder.itemView, holder.getLayoutPosition()));
            }
        }

        /**
         * Payload updates are treated as a full rebind.
         */
        @Override
        public void onBindViewHolder(AreaAdapter.MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // The count is 0 when Data is null. Otherwise getProvinces() must be non-null.
            return Data != null && Data.getProvinces().size() > 0 ? Data.getProvinces().size() : 0;
        }

        private MyOnItemClickListener itemClickListener;

        public void setOnItemClickListener(MyOnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;
            View mView;

            MyViewHolder(View itemView) {
                super(itemView);
                mName = (TextView) itemView.findViewById(R.id.tv_title);
                mView = itemView.findViewById(R.id.v_left);

            }

            public void setData(BeanAreanew.Provinces name) {

                // The matching province gets a visible left bar, a white background and blue text.
                // Other rows get a hidden bar, grey text and an #EEEEEE background.
                if (name.getProvincename().equals(provincename)) {
                    mView.setVisibility(View.VISIBLE);
                    mName.setBackgroundColor(getResources().getColor(R.color.white));
                    mName.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    mView.setVisibility(View.INVISIBLE);
                    mName.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    mName.setTextColor(getResources().getColor(R.color.gray));
                }
                mName.setText(name.getProvincename());
            }
        }
    }

    /**
     * Lists the learning sections from the area response. Clicking a row triggers the server
     * binding through the listener set in setAdapter.
     */
    class LearnAdapter extends RecyclerView.Adapter<LearnAdapter.MyViewHolder> {
        private List<BeanAreanew.Learn> Data;
        private Context mContext;

        public LearnAdapter(Context mContext, List<BeanAreanew.Learn> Data) {
            this.mContext = mContext;
            this.Data = Data;
        }

        @Override
        public LearnAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_thversion, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final LearnAdapter.MyViewHolder holder, int position) {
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
        public void onBindViewHolder(LearnAdapter.MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null or empty list.
            return Data != null && Data.size() > 0 ? Data.size() : 0;
        }

        private MyOnItemClickListener itemClickListener;

        public void setOnItemClickListener(MyOnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;
            View mView;

            MyViewHolder(View itemView) {
                super(itemView);
                mName = (TextView) itemView.findViewById(R.id.tv_title);
                mView = itemView.findViewById(R.id.v_left);

            }

            public void setData(BeanAreanew.Learn name) {
                // Unlike provinces, every section row is drawn in the same highlighted style.
                mView.setVisibility(View.VISIBLE);
                mName.setBackgroundColor(getResources().getColor(R.color.white));
                mName.setTextColor(getResources().getColor(R.color.blue));
                mName.setText(name.getName());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
