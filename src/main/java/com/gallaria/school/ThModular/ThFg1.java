/*
 * Shows a teacher's homework records as a paged list grouped by day, filtered by class and by
 * status, and opens a detail screen chosen by the assignment's type. When the page becomes visible
 * and no record adapter exists yet, loadMyCls fetches the teacher's classes, prepends an "all"
 * entry and builds a fixed three-entry status list, and only then calls loadRecord, which reads
 * both lists through the indices lPosition and rPosition. loadRecord fetches one page: page 1
 * replaces the list and its adapter, later pages append to the same mData, and after either case
 * adjacent entries for the same day are merged. Pull-to-refresh, load-more and the two filter
 * popups all set or step pageindex and call loadRecord again.
 */
package com.gallaria.school.ThModular;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.header.WaveSwipeHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.gallaria.base.Api;
import com.gallaria.base.BaseApp;
import com.gallaria.bean.BeanRecord;
import com.gallaria.bean.BeanThcls;
import com.gallaria.bean.Cls;
import com.gallaria.evenbus.ThViewpagePosition;
import com.gallaria.school.R;
import com.gallaria.school.ThModular.guangDong.CheckSpecialbytime;
import com.gallaria.school.ThModular.jiangSu.CheckJiangsubytime;
import com.gallaria.school.ThModular.unitTest.CheckUnitlistenbytime;
import com.gallaria.school.ThModular.video.CheckVideoBytime;
import com.gallaria.school.ThModular.wordText.CheckExebytime;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

public class ThFg1 extends Fragment {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;

    @BindView(R.id.rcv_hwork)
    RecyclerView rcvHwork;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    Unbinder unbinder;
    /**
     * Kept across view recreation so the same inflated layout is returned again, while ButterKnife
     * binds to it anew each time.
     */
    private View mView;
    private HwAdapter hwAdapter;
    private HwdetailAdapter hwdetailAdapter;
    /**
     * Each popup is rebuilt on every tap of its label and set back to null by its dismiss
     * listener.
     */
    private CommonPopupWindow clsPop, typePop;
    private ClsAdapter clsAdapter, rAdapter;
    /**
     * beanThcls is the class list with "全部" (id "0") at index 0; beanRdata is the status list with
     * ids "0", "1" and "2". Both are built in loadMyCls and must exist before loadRecord or either
     * popup runs.
     */
    BeanThcls beanThcls, beanRdata;
    /**
     * Records of all pages loaded so far; HwAdapter holds this same object, so appending to its
     * list and notifying is enough to show a new page.
     */
    private BeanRecord mData;
    /**
     * Indices into beanThcls and beanRdata; 0 selects the "全部" entry of each list.
     */
    private int lPosition = 0, rPosition = 0;
    /**
     * True while a finger is moving the list; the scroll boundary decider lets refresh and
     * load-more start only during such a drag.
     */
    private boolean isTouch = false;
    /**
     * 1-based page number; a load-more raises it before its request and the response handlers
     * lower it again when that page does not arrive.
     */
    private int pageindex = 1;
    /**
     * Two clients so the record and class-list requests are cancelled separately, by the tags
     * "record" and "mycls".
     */
    MyOkHttp recordHttp = BaseApp.getOkHttp(), myclsHttp = BaseApp.getOkHttp();

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static ThFg1 newfragment() {
        ThFg1 fragment = new ThFg1();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the layout from an earlier onCreateView instead of inflating a second copy.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fm_thfg1, null);

        }
        // Binds on every call because onDestroyView unbinds, even when mView is reused.
        unbinder = ButterKnife.bind(this, mView);
        WaveSwipeHeader header = new WaveSwipeHeader(getActivity());
        header.setPrimaryColors(getResources().getColor(R.color.blue));
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(getActivity())
                .setSpinnerStyle(SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(footer);
        // The header is drawn over the list without pushing the content down.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//设置下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(2000) closes the header after 2 s, and the reload below is posted
                // with the same delay, so the new request starts as the header closes.
                refreshlayout.finishRefresh(2000);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-to-refresh always returns to page 1, so the response replaces mData
                        // and the adapter instead of appending.
                        pageindex = 1;
                        loadRecord();
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//设置上拉加载
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Loads more only while the server's page count exceeds the current page, e.g.
                // pagecount 3 with pageindex 2 requests page 3; at pageindex 3, or before any page
                // has loaded (mData null), load-more is ended as failed after 1 s and the "no
                // more" toast is shown.
                if (mData != null && mData.getPagecount() > pageindex) {
                    pageindex++;
                    loadRecord();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishLoadMore(false);
                            ToastUtil.showToast(getActivity(), "我们也是有底线的！");
                        }
                    }, 1000);
                }
            }
        });

        rcvHwork.setOnTouchListener(new View.OnTouchListener() {//记录手指是否正在拖动列表
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Only ACTION_MOVE and ACTION_UP change the flag; other actions leave it as it
                    // was.
                    case MotionEvent.ACTION_MOVE:
                        isTouch = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        isTouch = false;
                        break;
                }
                // Returns false so the RecyclerView still receives and handles every touch event.
                return false;
            }
        });
        refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                if (rcvHwork == null) return false;
                // Refresh is allowed only when the list is scrolled to its very top and the finger
                // is dragging it; the non-short-circuit & gives the same result as && on these
                // booleans.
                return (rcvHwork.computeVerticalScrollOffset() == 0) & isTouch;
            }

            @Override
            public boolean canLoadMore(View content) {
                if (rcvHwork == null) return false;
                // canScrollVertically(1) is false once the list cannot move further down, i.e. the
                // bottom has been reached.
                return !rcvHwork.canScrollVertically(1) & isTouch;
            }
        });
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only until the first successful page 1 creates hwAdapter; later visibility changes
        // keep the data already shown.
        if (isVisibleToUser & hwAdapter == null) {
            loadMyCls();
        }
    }

    private void loadRecord() {
        // After onDestroyView (a delayed refresh or the class list answering late) there is no
        // view to show records in, and the fragment may no longer have an activity.
        if (refreshLayout == null) return;
        Log.e("url", Api.gethomeworklist(SPUtils.getParam(getActivity(), "userid", "").toString(), beanThcls.getData().get(lPosition).getId(),beanRdata.getData().get(rPosition).getId(), pageindex));
        // Cancels any request still pending under the "record" tag, so when filters or pages
        // change quickly only the latest request delivers a response. lPosition and rPosition
        // index into beanThcls and beanRdata, so both must already be loaded by loadMyCls.
        recordHttp.cancel("record");
        // The request URL combines the stored user id, the selected class id, the selected status
        // id and the page number.
        recordHttp.get().url(Api.gethomeworklist(SPUtils.getParam(getActivity(), "userid", "").toString(), beanThcls.getData().get(lPosition).getId(),beanRdata.getData().get(rPosition).getId(), pageindex))
                .tag("record").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The view was destroyed while the request was in flight: the page step is undone
                // and the response is dropped.
                if (refreshLayout == null) {
                    if (pageindex > 1) pageindex--;
                    return;
                }
                Log.e("作业记录", response.toString());
                // bean is parsed on its own; on page 1 mData is parsed again as a separate object,
                // so the merging below changes only mData and bean keeps the raw page for the
                // empty check.
                BeanRecord bean = JsonUtils.toBean(response.toString(), BeanRecord.class);
                if (bean.isResult()) {
                    if (pageindex == 1) {
                        refreshLayout.finishRefresh(true);
                        mData = JsonUtils.toBean(response.toString(), BeanRecord.class);//记录数据
                        // A fresh layout manager and adapter on every page-1 load; creating
                        // hwAdapter also stops setUserVisibleHint from calling loadMyCls again.
                        rcvHwork.setLayoutManager(new LinearLayoutManager(getActivity()));
                        hwAdapter = new HwAdapter(getActivity(), mData);
                        rcvHwork.setAdapter(hwAdapter);
                    } else {

                        refreshLayout.finishLoadMore(true);
                        // Appends the new page's days to mData's list, the same list HwAdapter
                        // reads.
                        for (int i = 0; i < bean.getData().size(); i++) {
                            mData.getData().add(bean.getData().get(i));
                        }
                    }

                    // Merges runs of adjacent entries with the same day: preference "record" holds
                    // the day of the current run and "recordposition" the index of its first
                    // entry, and each later entry of the run copies its rooms into that first
                    // entry. Example: [Mon, Mon, Tue] sets record=Mon, pos=0; the second Mon adds
                    // its rooms to index 0; Tue starts a run at 2. Only neighbours are compared,
                    // and since all of mData is rescanned after each page, a day split across two
                    // pages is joined when the second page arrives.
                    SPUtils.setParam(getActivity(), "record", "record");
                    SPUtils.setParam(getActivity(), "recordposition", "0");
                    for (int i = 0; i < mData.getData().size(); i++) {
                        if (mData.getData().get(i).getDay().equals(SPUtils.getParam(getActivity(), "record", "").toString())) {
                            for (int j = 0; j < mData.getData().get(i).getRooms().size(); j++) {
                                // The index of the run's first entry is stored as a string and
                                // read back with parseInt.
                                mData.getData().get(Integer.parseInt(SPUtils.getParam(getActivity(), "recordposition", "").toString())).getRooms().add(mData.getData().get(i).getRooms().get(j));
                            }
                        } else {
                            SPUtils.setParam(getActivity(), "record", mData.getData().get(i).getDay());
                            SPUtils.setParam(getActivity(), "recordposition", i + "");
                        }
                    }
                    // Removes each entry whose day equals the day of the entry before it, through
                    // the iterator so the list can shrink during the walk; [Mon, Mon, Tue] becomes
                    // [Mon, Tue], and the remaining Mon already holds both sets of rooms.
                    SPUtils.setParam(getActivity(), "recordday", "recordday");
                    for (Iterator<BeanRecord.Days> it = mData.getData().iterator(); it.hasNext(); ) {
                        BeanRecord.Days elt = it.next();
                        if (elt.getDay().equals(SPUtils.getParam(getActivity(), "recordday", "").toString())) {
                            it.remove();
                        } else {
                            SPUtils.setParam(getActivity(), "recordday", elt.getDay());
                        }
                    }
                    hwAdapter.notifyDataSetChanged();
                    Log.e("stup1", JsonUtils.toJson(mData));
                } else {
                    // The failed response may belong to a refresh or a load-more, so both
                    // indicators are finished as failed.
                    refreshLayout.finishRefresh(false).finishLoadMore(false);
                    ToastUtil.showToast(getActivity(), bean.getMsg());
                }
                // The empty view appears only when page 1 itself returned no days; it uses the raw
                // count from bean, so an empty later page keeps the list and hides the empty view.
                if ((bean.getData().size() == 0) & (pageindex == 1)) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
                // A load-more that reports no success undoes its pageindex++, so the next
                // load-more asks for the same page again.
                if (!bean.isResult() && pageindex > 1) {
                    pageindex--;
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                pageindex--;
                if (refreshLayout == null) return;
                refreshLayout.finishRefresh(false).finishLoadMore(false);
                ToastUtil.showToast(getActivity(), R.string.result_error);
            }
        });
    }

    private void loadMyCls() {
        // Cancels an earlier class-list request that is still pending, so at most one answer
        // arrives.
        myclsHttp.cancel("mycls");
        // Api builds the POST parameters for the user's class list, which are sent to Api.url.
        Map<String, String> map = Api.getclassroomlist(SPUtils.getParam(getActivity(), "userid", "").toString());
        myclsHttp.post().url(Api.url).params(map)
                .tag("mycls").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("教师任课班级", response.toString());
                beanThcls = JsonUtils.toBean(response.toString(), BeanThcls.class);
                if (beanThcls.getResult().equals("success")) {

                    // The "全部" entry with id "0" goes to index 0, so lPosition 0 asks for all
                    // classes and resets the label to "班级".
                    Cls cls=new Cls();
                    cls.setName("全部");
                    cls.setId("0");
                    beanThcls.getData().add(0, cls);
                    beanRdata=new BeanThcls();
                    ArrayList<Cls> clses=new ArrayList<>();
                    beanRdata.setData(clses);
                    // Builds the status filter: index 0 "全部" id "0", index 1 "进行中" id "1", index 2
                    // "已结束" id "2"; rPosition indexes this list.
                    for (int i=0;i<3;i++){
                        Cls cls1=new Cls();
                        if (i==0){
                            cls1.setName("全部");
                            cls1.setId("0");
                        }else if (i==1){
                            cls1.setName("进行中");
                            cls1.setId("1");
                        }else {
                            cls1.setName("已结束");
                            cls1.setId("2");
                        }
                        beanRdata.getData().add(cls1);
                    }
                    // Records are requested only after both filter lists exist, because loadRecord
                    // indexes into them.
                    loadRecord();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getActivity(), R.string.result_error);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null; the null checks in loadRecord and its response
        // handlers depend on this.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_creat_hw, R.id.ll_left, R.id.ll_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                // Paging restarts at 1 only when a filter is chosen in the popup.
                switchTab(0);
                clsPop();
                break;
            case R.id.ll_right:
                // Highlights the status label before its popup opens; the popup's dismiss listener
                // restores it.
                switchTab(1);
                typePop();
                break;
            case R.id.tv_creat_hw:
                // Posts position 0 on the default EventBus for its subscribers to act on; nothing
                // is reloaded here.
                EventBus.getDefault().post(new ThViewpagePosition(0));
                break;
        }
    }

    /**
     * Builds a new full-screen popup on each call, listing beanThcls for choosing a class.
     */
    private void clsPop() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_cls_cls, null);// 布局
        RecyclerView mRcv = (RecyclerView) contentView.findViewById(R.id.rcv_cls_cls);// 筛选框
        // Tapping the dimmed background outside the list dismisses the popup.
        contentView.findViewById(R.id.v_bg).setOnClickListener(new View.OnClickListener() {//背景的点击事件
            @Override
            public void onClick(View view) {
                clsPop.dismiss();
            }
        });
        mRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        clsAdapter = new ClsAdapter(getActivity(), beanThcls);
        mRcv.setAdapter(clsAdapter);
        // The listener is registered right after setAdapter and before the list's first layout,
        // which matters because ClsAdapter attaches click handlers only while binding and only
        // when a listener exists.
        clsAdapter.setOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                lPosition = position;
                clsPop.dismiss();
                // A new class restarts paging at 1, so the response replaces the list instead of
                // appending to it.
                pageindex = 1;
                loadRecord();
                // Index 0 is the "全部" entry, so the label falls back to its default text and grey
                // colour; any other index shows the class name in blue.
                if (position == 0) {
                    tvLeft.setText("班级");
                    tvLeft.setTextColor(Color.parseColor("#353535"));
                } else {
                    tvLeft.setText(beanThcls.getData().get(position).getName());
                    tvLeft.setTextColor(getResources().getColor(R.color.blue));
                }
            }
        });

        // Measures the content view before the popup is built with it.
        CommonUtil.measureWidthAndHeight(contentView);
        clsPop = new CommonPopupWindow.Builder(getActivity())
                .setView(contentView)
                .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                .setBackGroundLevel(1.0f)
                .setAnimationStyle(R.style.AnimSlow)
                .create();
        clsPop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        clsPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown at the top of llParent with MATCH_PARENT size, so it covers the whole screen.
        clsPop.showAtLocation(llParent, Gravity.TOP, 0, 0);
        // Restores the label colour and the down arrow, and clears the reference so the next tap
        // builds a new popup.
        clsPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvLeft.setTextColor(getResources().getColor(R.color.black));
                ivLeft.setImageDrawable(getResources().getDrawable(R.mipmap.icon_jt_down));
                clsPop = null;
            }
        });
    }

    /**
     * Mirrors clsPop for the status list: builds a new popup over beanRdata that sets rPosition
     * and the right-hand label.
     */
    private void typePop() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_cls_cls, null);// 布局
        RecyclerView mRcv = (RecyclerView) contentView.findViewById(R.id.rcv_cls_cls);// 筛选框
        View view = contentView.findViewById(R.id.v_bg);
        mRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rAdapter = new ClsAdapter(getActivity(), beanRdata);
        mRcv.setAdapter(rAdapter);
        view.setOnClickListener(new View.OnClickListener() {//背景的点击事件
            @Override
            public void onClick(View view) {
                typePop.dismiss();
            }
        });
        rAdapter.setOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                rPosition=position;
                typePop.dismiss();
                pageindex = 1;
                loadRecord();
                // Index 0 is the "全部" status entry, so the label returns to "状态" in grey.
                if (position == 0) {
                    tvRight.setText("状态");
                    tvRight.setTextColor(Color.parseColor("#353535"));
                } else {
                    tvRight.setText(beanRdata.getData().get(position).getName());
                    tvRight.setTextColor(getResources().getColor(R.color.blue));
                }

            }
        });

        CommonUtil.measureWidthAndHeight(contentView);
        typePop = new CommonPopupWindow.Builder(getActivity())
                .setView(contentView)
                .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                .setBackGroundLevel(1.0f)
                .setAnimationStyle(R.style.AnimSlow)
                .create();
        typePop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        typePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        typePop.showAtLocation(llParent, Gravity.TOP, 0, 0);
        typePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvRight.setTextColor(getResources().getColor(R.color.black));
                ivRight.setImageDrawable(getResources().getDrawable(R.mipmap.icon_jt_down));
                typePop = null;
            }
        });
    }

    /**
     * Outer list with one row per day; each row hosts its own nested list of that day's
     * assignments.
     */
    class HwAdapter extends RecyclerView.Adapter<HwAdapter.MyViewHolder> {
        private Context mContext;
        private BeanRecord Data;

        public HwAdapter(Context mContext, BeanRecord Data) {
            this.mContext = mContext;
            this.Data = Data;
        }

        @Override
        public HwAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_tea_record, parent, false);
            return new HwAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.setData(Data.getData().get(position));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            if ((Data != null) && (Data.getData().size() > 0)) {
                return Data.getData().size();
            } else {
                return 0;
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            RecyclerView rcvHw;
            TextView mDay;

            MyViewHolder(View itemView) {
                super(itemView);
                mDay = (TextView) itemView.findViewById(R.id.tv_day);
                rcvHw = (RecyclerView) itemView.findViewById(R.id.rcv_hw);
            }

            /**
             * Builds a new layout manager and HwdetailAdapter on every bind, so the
             * hwdetailAdapter field refers to the adapter of the most recently bound row.
             */
            public void setData(BeanRecord.Days data) {
                mDay.setText(data.getDay() + "    " + data.getWeek());
                rcvHw.setLayoutManager(new LinearLayoutManager(getActivity()));
                hwdetailAdapter = new HwdetailAdapter(getActivity(), data);
                rcvHw.setAdapter(hwdetailAdapter);

            }
        }
    }

    /**
     * Inner list with one row per assignment (room) of a single day.
     */
    class HwdetailAdapter extends RecyclerView.Adapter<HwdetailAdapter.MyViewHolder> {
        private Context mContext;
        private BeanRecord.Days Data;

        public HwdetailAdapter(Context mContext, BeanRecord.Days Data) {
            this.mContext = mContext;
            this.Data = Data;
        }

        @Override
        public HwdetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_tea_record_hw, parent, false);
            return new HwdetailAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.setData(Data.getRooms().get(position));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            if ((Data != null) && (Data.getRooms().size() > 0)) {
                return Data.getRooms().size();
            } else {
                return 0;
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mClass;
            TextView mStatus;
            TextView mTitle;
            TextView mUnit;
            TextView mPeonum;
            LinearLayout llParent;

            MyViewHolder(View itemView) {
                super(itemView);
                llParent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
                mClass = (TextView) itemView.findViewById(R.id.tv_year);
                mStatus = (TextView) itemView.findViewById(R.id.tv_type);
                mTitle = (TextView) itemView.findViewById(R.id.tv_ttile);
                mUnit = (TextView) itemView.findViewById(R.id.tv_unit);
                mPeonum = (TextView) itemView.findViewById(R.id.tv_peo_sum);
            }

            public void setData(BeanRecord.Rooms data) {
                mClass.setText(data.getClassname());
                // Statuses 0 and 1 both show as in progress and every other value as ended; | on
                // booleans gives the same result as ||.
                if ((data.getStatus() == 1) | (data.getStatus() == 0)) {
                    mStatus.setText("进行中");
                } else {
                    mStatus.setText("已结束");
                }
                mTitle.setText(data.getTitle());
                if (!data.getCname().equals("0")) {
                    mUnit.setText(data.getCname());
                }
                // Shows completed over total, e.g. "12/40"; the same string is passed as the "sum"
                // extra to several detail screens.
                mPeonum.setText(data.getComplete() + "/" + data.getTotal());
                llParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no completions there is nothing to review, so only a toast is
                        // shown.
                        if (data.getComplete() > 0) {
                            // After 250 ms a circular reveal in blue spreads from the tapped row
                            // over the activity, and the detail screen starts only when that
                            // animation ends.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CircularAnim.fullActivity(getActivity(), llParent)
                                            .colorOrImageRes(R.color.blue)
                                            .go(new CircularAnim.OnAnimationEndListener() {
                                                @Override
                                                public void onAnimationEnd() {
                                                    // Chooses the screen by type: 1 opens
                                                    // CheckExebytime; 9 and 10 CheckUnitlistenbytime; 6,
                                                    // 7, 8 and 11 to 14 CheckJiangsubytime; 1000
                                                    // CheckVideoBytime; any other type
                                                    // CheckSpecialbytime. Every branch passes roomid,
                                                    // hid and the type as the string "htype"; e.g. type
                                                    // 7 opens CheckJiangsubytime with htype "7".
                                                    if (data.getType() == 1) {
                                                        Intent intent = new Intent(getActivity(), CheckExebytime.class);
                                                        intent.putExtra("roomid", data.getRoomid());
                                                        intent.putExtra("hid", data.getHid());
                                                        intent.putExtra("sum", data.getComplete() + "/" + data.getTotal());
                                                        intent.putExtra("htype", data.getType()+"");
                                                        startActivity(intent);
                                                    } else if ((data.getType() == 9) | (data.getType() == 10)) {
                                                        Intent intent = new Intent(getActivity(), CheckUnitlistenbytime.class);
                                                        intent.putExtra("roomid", data.getRoomid());
                                                        intent.putExtra("hid", data.getHid());
                                                        intent.putExtra("sum", data.getComplete() + "/" + data.getTotal());
                                                        intent.putExtra("htype", data.getType()+"");
                                                        startActivity(intent);
                                                    }else if ((data.getType() == 12) | (data.getType() == 11)|(data.getType() == 6)|(data.getType() == 7)|(data.getType() == 8)|(data.getType() == 13)|(data.getType() == 14)) {
                                                        Intent intent = new Intent(getActivity(), CheckJiangsubytime.class);
                                                        intent.putExtra("roomid", data.getRoomid());
                                                        intent.putExtra("hid", data.getHid());
                                                        intent.putExtra("htype", data.getType()+"");
                                                        intent.putExtra("userid", SPUtils.getParam(getActivity(), "userid","").toString());
                                                        startActivity(intent);
                                                    }else if (data.getType() == 1000) {
                                                        Intent intent = new Intent(getActivity(), CheckVideoBytime.class);
                                                        intent.putExtra("roomid", data.getRoomid());
                                                        intent.putExtra("hid", data.getHid());
                                                        intent.putExtra("name", data.getTitle());
                                                        intent.putExtra("htype", data.getType()+"");
                                                        intent.putExtra("userid", SPUtils.getParam(getActivity(), "userid","").toString());
                                                        startActivity(intent);
                                                    } else {
                                                        Intent intent = new Intent(getActivity(), CheckSpecialbytime.class);
                                                        intent.putExtra("roomid", data.getRoomid());
                                                        intent.putExtra("hid", data.getHid());
                                                        intent.putExtra("sum", data.getComplete() + "/" + data.getTotal());
                                                        intent.putExtra("htype", data.getType()+"");
                                                        startActivity(intent);
                                                    }
                                                }
                                            });
                                }
                            }, 250);
                        } else {
                            ToastUtil.showToast(getActivity(), "还未有人完成！");
                        }

                    }
                });
            }
        }
    }

    /**
     * Shared by both popups; lists the names of a BeanThcls and reports taps by position.
     */
    class ClsAdapter extends RecyclerView.Adapter<ClsAdapter.MyViewHolder> {
        private Context mContext;
        private BeanThcls Data;
        private MyOnItemClickListener itemClickListener;

        public ClsAdapter(Context mContext, BeanThcls Data) {
            this.mContext = mContext;
            this.Data = Data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_check_cls, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            holder.setData(Data.getData().get(position));
            // The click handler is attached only when a listener is already set at bind time; rows
            // bound before setOnItemClickListener stay without one.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the tap happens, and the popup's listener uses
                        // it directly as an index into the same BeanThcls.
                        itemClickListener.OnItemClickListener(holder.itemView, holder.getLayoutPosition());

                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            if ((Data != null) && (Data.getData().size() > 0)) {
                return Data.getData().size();
            } else {
                return 0;
            }
        }

        /**
         * Must be called before the rows are bound for taps to be reported.
         */
        public void setOnItemClickListener(MyOnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView mName;

            MyViewHolder(View itemView) {
                super(itemView);
                mName = (TextView) itemView.findViewById(R.id.tv_name);
            }

            public void setData(Cls data) {
                mName.setText(data.getName());
            }
        }
    }

    /**
     * Callback from ClsAdapter carrying the tapped row and its index in the adapter's list.
     */
    public interface MyOnItemClickListener {
        void OnItemClickListener(View view, int position);
    }

    /**
     * Marks a filter label as open with blue text and an up arrow; 0 is the class label, 1 the
     * status label, and any other value changes nothing.
     */
    private void switchTab(int position) {
        switch (position) {
            case 0:
                tvLeft.setTextColor(getResources().getColor(R.color.blue));
                ivLeft.setImageDrawable(getResources().getDrawable(R.mipmap.icon_jt_up));
                break;
            case 1:
                tvRight.setTextColor(getResources().getColor(R.color.blue));
                ivRight.setImageDrawable(getResources().getDrawable(R.mipmap.icon_jt_up));
                break;
        }
    }
}
