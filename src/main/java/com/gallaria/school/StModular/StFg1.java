/*
 * Shows the signed-in student's homework records as a paged list with pull-to-refresh and
 * load-more, a subject picker, and a tap-through from each record to a detail screen. onCreateView
 * sets up the refresh layout and listeners, then marks the fragment prepared, so the next visible
 * setUserVisibleHint starts loadRecord. loadRecord builds a new adapter on page 1 and appends
 * later pages to the same mData list. The shared pageindex field drives paging: refresh resets it
 * to 1, load-more raises it only while mData reports more pages, and a rejected or failed
 * load-more lowers it again. Picking a subject posts it through updateUser, stores it in
 * UserConfigs and reloads from page 1.
 */
package com.gallaria.school.StModular;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.header.WaveSwipeHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.base.BaseApp;
import com.gallaria.bean.BeanSection;
import com.gallaria.bean.BeanStrecord;
import com.gallaria.data.UserConfigs;
import com.gallaria.school.R;
import com.gallaria.school.StModular.guangDong.DoTestResultAc;
import com.gallaria.school.StModular.jiangSu.CheckJiangsuAc;
import com.gallaria.school.StModular.unitTest.CheckStUnitlistenAc;
import com.gallaria.school.StModular.video.DoVideoResultAc;
import com.gallaria.school.StModular.wordText.CheckStRecordAc;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/**
 * Keeps its inflated view in mView for as long as the fragment instance lives. Later onCreateView
 * calls rebind that same view instead of inflating a new one.
 */
public class StFg1 extends Fragment {

    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_subject)
    TextView mTvSubject;
    /**
     * Comes from the ButterKnife.bind call in onCreateView and is released in onDestroyView, so
     * every view re-creation gets a fresh binding.
     */
    Unbinder unbinder;
    /**
     * Rebuilt on every page-1 load. Between rebuilds, later pages reach it by being appended to
     * its backing list.
     */
    private RechargeListAd adapter;

    private View mView;

    private BeanSection mDataSubject; //学段、学科
    /**
     * Holds every page loaded so far. Its homeworks list is the list the adapter was built with,
     * so appending to it and calling notifyDataSetChanged shows the new rows. Its page count
     * decides whether load-more requests another page.
     */
    private BeanStrecord mData;
    /**
     * True from a finger move on the list until the finger lifts. The scroll boundary decider
     * needs it before it lets a refresh or load-more start at an edge.
     */
    private boolean isTouch = false;
    /**
     * Set only at the end of onCreateView and cleared in onDestroyView. setUserVisibleHint loads
     * records only while it is true, because loadRecord writes to bound views.
     */
    private boolean isPrepared;//fragment是否准备好

    /**
     * Page number of the most recently requested page, starting at 1.
     */
    private int pageindex = 1;

    /**
     * Runs the delayed refresh and load-more callbacks. onDestroyView clears it, so pending
     * callbacks do not reach views that are no longer bound.
     */
    private final Handler mRefreshHandler = new Handler();

    /**
     * One shared client for all requests here. Requests tagged "record" or tagged with this
     * fragment are cancelled by tag.
     */
    MyOkHttp recordHttp = BaseApp.getOkHttp();

    /**
     * The attached empty Bundle means getArguments() is never null for fragments made here.
     */
    public static StFg1 newfragment() {
        StFg1 fragment = new StFg1();
        fragment.setArguments(new Bundle());
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout's own root layout_ attributes are not turned
        // into layout params by the inflater.
        if (mView == null) {
            // 防止重复创建view
            mView = inflater.inflate(R.layout.fm_stfg1, null);
        }
        // Binding runs on every call, even when mView is reused, because onDestroyView unbinds.
        unbinder = ButterKnife.bind(this, mView); // 初始化buterknife

        WaveSwipeHeader header = new WaveSwipeHeader(getActivity());
        header.setPrimaryColors(getResources().getColor(R.color.orange));
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableHeaderTranslationContent(false);//设定不随内容变化
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header is told to finish after 2000 ms, and the reload is posted with the
                // same 2000 ms delay. The list therefore reloads from page 1 as the header closes,
                // and loadRecord's success later finishes the refresh again.
                refreshlayout.finishRefresh(2000);
                mRefreshHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageindex = 1;
                        loadRecord();
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with a page count of 3 and pageindex 2, pageindex becomes 3 and page 3
                // loads. At 3, or before any page 1 has arrived (mData null), the else branch ends
                // the load-more as failed after 1 s and shows the end-of-list toast.
                if (mData != null && mData.getPagecount() > pageindex) {
                    pageindex++;
                    loadRecord();
                } else {
                    mRefreshHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishLoadMore(false);
                            ToastUtil.showToast(getActivity(), "我们也是有底线的！");
                        }
                    }, 1000);
                }
            }
        });
        // Returning false leaves the event to the RecyclerView itself. The listener only records
        // whether a drag is in progress.
        rcvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    isTouch = false;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    isTouch = true;
                }
                return false;
            }
        });
        // Both checks need isTouch, so an edge pull starts only from an active drag, not when the
        // list merely rests at an edge.
        refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                // After onDestroyView's unbind the bound fields are null, so no edge action is
                // allowed.
                if (rcvList == null) {
                    return false;
                }
                return rcvList.computeVerticalScrollOffset() == 0
                        & isTouch;
            }

            @Override
            public boolean canLoadMore(View content) {
                if (rcvList == null) {
                    return false;
                }
                // canScrollVertically(1) returns false once the list cannot scroll further down,
                // meaning the last row is reached.
                return !rcvList.canScrollVertically(1)
                        & isTouch;
            }
        });
        mTvSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subject list is fetched fresh on every tap, and the picker appears only
                // after the response arrives.
                getSectionSubject(Api.Subjectlist());
            }
        });
        isPrepared = true;
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Setting the hint before super.onActivityCreated triggers the first page load once the
        // activity exists, even if no container ever sets the hint.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is prepared the views are not bound. When it is hidden, any
        // in-flight record request is dropped instead of updating off-screen views.
        if (!isPrepared || !isVisibleToUser) {
            recordHttp.cancel("record");// 未初始化完成,或者不可见,取消http请求
        } else {
            loadRecord();// 准备完成且可见,执行http请求
        }
    }

    /**
     * 作业记录
     */
    private void loadRecord() {
        // Cancelling first keeps at most one "record" request outstanding, so a slower response
        // for an older page cannot land after a newer request.
        recordHttp.cancel("record");
        mTvSubject.setText(UserConfigs.getInstance().getSubjectName());
        // The user id comes from stored preferences, with "" if absent, and is combined with the
        // current pageindex to form the request URL.
        Log.e("学生作业记录", Api.getmyhomeworkrecord(SPUtils.getParam(getActivity(), "userid", "").toString(), pageindex));
        recordHttp.get()
                .url(Api.getmyhomeworkrecord(SPUtils.getParam(getActivity(), "userid", "").toString(), pageindex))
                .tag("record")
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.d("DATA_TAG", "[作业记录] 加载数据完成 科目=" + SPUtils.getParam(getActivity(), "subjectname", "未知"));
                        Log.e("学生作业记录", response.toString());
                        BeanStrecord data = JsonUtils.toBean(response.toString(), BeanStrecord.class);
                        if (data.isResult()) {
                            // Page 1 replaces everything: a refresh, the first load, a subject
                            // change or an empty-view retry all discard the previous rows.
                            if (pageindex == 1) {
                                refreshLayout.finishRefresh(true);
                                // The response is parsed a second time, so mData is a separate
                                // object from data. It becomes the adapter's backing list.
                                mData = JsonUtils.toBean(response.toString(), BeanStrecord.class);
                                //Recy列表
                                rcvList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                // A new adapter loses the old item-child listener, so addListener
                                // must run again for each one.
                                adapter = new RechargeListAd(R.layout.item_st_record_hw, mData.getHomeworks(), getActivity());
                                rcvList.setAdapter(adapter);
                                addListener();
                            } else {
                                refreshLayout.finishLoadMore(true);
                                // Appending in response order keeps rows ordered by page. The
                                // adapter sees them because it shares mData's homeworks list.
                                for (int i = 0; i < data.getHomeworks().size(); i++) {
                                    mData.getHomeworks().add(data.getHomeworks().get(i));
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Both finishers are called because this branch cannot tell whether a
                            // refresh or a load-more is active.
                            refreshLayout.finishLoadMore(false).finishRefresh(false);
                            ToastUtil.showToast(getActivity(), data.getMsg());
                        }
                        // Uses this response, not mData, so the empty view appears only when page
                        // 1 itself has no rows. For example, an empty page 3 leaves the existing
                        // list visible.
                        if (data.getHomeworks().size() == 0 & pageindex == 1) {
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }
                        // Example: a load-more from page 2 asks for page 3, and the server rejects
                        // it. pageindex returns to 2, so the next load-more asks for page 3 again.
                        if (!data.isResult() && pageindex > 1) {
                            pageindex--;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // 仅在加载更多失败时回退页码
                        if (pageindex > 1) {
                            pageindex--;
                        }
                        refreshLayout.finishLoadMore(false).finishRefresh(false);
                        ToastUtil.showToast(getActivity(), R.string.result_error);
                    }
                });
    }


    /**
     * 获取学科、学段
     */
    private void getSectionSubject(final String url) {
        // Tagged with the fragment, so onDestroyView's cancel(this) drops it.
        recordHttp.get()
                .url(url)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("学段、学科", response.toString());
                        mDataSubject = JsonUtils.toBean(response.toString(), BeanSection.class);
                        if (mDataSubject.isResult()) {
                            List<String> pvCustomOptions = new ArrayList<>();
                            for (int i = 0; i < mDataSubject.getData().size(); i++) {
                                pvCustomOptions.add(mDataSubject.getData().get(i).getTypeName());
                            }
                            // options1 is the picked row index and maps straight back to the same
                            // position in mDataSubject's data. The type id is sent as a string
                            // with an empty phone.
                            final OptionsPickerView pvCustomOption = new OptionsPickerView.Builder(getActivity(), (options1, options2, options3, v) ->
                                    updateUser("", mDataSubject.getData().get(options1).getTypeID() + "", mDataSubject.getData().get(options1).getTypeName()))
                                    .setDividerColor(Color.parseColor("#353535"))
                                    .setTextColorCenter(Color.parseColor("#353535"))
                                    .setSubmitColor(Color.parseColor("#F2902C"))
                                    .setCancelColor(Color.parseColor("#888888"))
                                    .setContentTextSize(20)
                                    .setLineSpacingMultiplier(1.8f)
                                    .setOutSideCancelable(true)
                                    .build();
                            // Only one option list is set, so the picker shows a single column of
                            // subject names.
                            pvCustomOption.setPicker(pvCustomOptions);
                            pvCustomOption.show();
                        } else {
                            ToastUtil.showToast(getActivity(), mDataSubject.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getActivity(), R.string.result_error);
                    }
                });
    }

    /**
     * 修改
     */
    private void updateUser(String phone, final String subjectid, final String subjectname) {
        // The form parameters hold the stored user id, the phone and the subject id. The picker
        // always passes an empty phone.
        Map maps = Api.UpdateUser(SPUtils.getParam(getActivity(), "userid", "").toString(), phone, subjectid);
        recordHttp.post()
                .url(Api.url1 + "/StuType/UpdateUser")
                .params(maps)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("学段、学科修改", response.toString());
                        // Only the result flag and message of this response are read. It replaces
                        // the subject list held in mDataSubject.
                        mDataSubject = JsonUtils.toBean(response.toString(), BeanSection.class);
                        if (mDataSubject.isResult()) {
                            // The subject is saved before the reload because loadRecord reads the
                            // label text from UserConfigs.
                            UserConfigs.getInstance().setSubjectName(subjectname);
                            UserConfigs.getInstance().setSubjectId(subjectid);
                            pageindex = 1;
                            loadRecord();
                        } else {
                            ToastUtil.showToast(getActivity(), mDataSubject.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getActivity(), R.string.result_error);
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the subject name on every resume so the label matches what UserConfigs holds.
        mTvSubject.setText(UserConfigs.getInstance().getSubjectName());
    }

    /**
     * Binds each homework row: title, end date, and a status badge whose color and text depend on
     * the item's data string.
     */
    public class RechargeListAd extends BaseQuickAdapter<BeanStrecord.Homeworks, BaseViewHolder> {
        private Context context;

        public RechargeListAd(int layoutResId, List<BeanStrecord.Homeworks> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanStrecord.Homeworks item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_endtime, "截止时间：" + item.getEnddate());
            CardView cardView = (CardView) helper.getView(R.id.cv_score);
            // "未完成", "待公布" and "待批阅" are shown as they are with #F2902C, "不及格" gets #E64A3B, and
            // "及格" and "完成" get #42C642. Any other value is treated as a score and gets "分"
            // appended: "85" is shown as "85分".
            if (item.getData().equals("未完成") | item.getData().equals("待公布") | item.getData().equals("待批阅")) {
                cardView.setCardBackgroundColor(Color.parseColor("#F2902C"));
                helper.setText(R.id.tv_score, item.getData());
            } else if (item.getData().equals("不及格")) {
                cardView.setCardBackgroundColor(Color.parseColor("#E64A3B"));
                helper.setText(R.id.tv_score, item.getData());
            } else if (item.getData().equals("及格")) {
                cardView.setCardBackgroundColor(Color.parseColor("#42C642"));
                helper.setText(R.id.tv_score, item.getData());
            } else if (item.getData().equals("完成")) {
                cardView.setCardBackgroundColor(Color.parseColor("#42C642"));
                helper.setText(R.id.tv_score, item.getData());
            } else {
                cardView.setCardBackgroundColor(Color.parseColor("#42C642"));
                helper.setText(R.id.tv_score, item.getData() + "分");
            }
            // Registers the row container as a child click target. The tap itself is handled by
            // the listener installed in addListener.
            helper.addOnClickListener(R.id.ll_parent);
        }
    }


    /**
     * 实现监听
     */
    private void addListener() {
        // Reads the record from mData by position, which stays in step with the adapter because
        // both use the same list.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.ll_parent) {
                    // Records marked 未完成 or 待公布 cannot be opened, but 待批阅 can. Because & does not
                    // short-circuit, isClickAllowed() is called on every tap, even when the record
                    // cannot be opened.
                    if (!mData.getHomeworks().get(position).getData().equals("未完成") & !mData.getHomeworks().get(position).getData().equals("待公布") & BaseActivity.isClickAllowed()) {
                        // Waits 250 ms, then plays a full-activity circular reveal from the tapped
                        // row. The detail screen opens only when the animation ends.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CircularAnim.fullActivity(getActivity(), view)
                                        .colorOrImageRes(R.color.orange)
                                        .go(new CircularAnim.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                // Routes by type string. "5" opens DoTestResultAc.
                                                // "9" and "10" open CheckStUnitlistenAc with
                                                // checktype 1. "6", "7", "8", "11", "12", "13" and
                                                // "14" open CheckJiangsuAc. "1000" opens
                                                // DoVideoResultAc. Any other type opens
                                                // CheckStRecordAc.
                                                if (mData.getHomeworks().get(position).getType().equals("5")) {
                                                    //广东试卷【查看】
                                                    Intent intent = new Intent(getActivity(), DoTestResultAc.class);
                                                    intent.putExtra("hid", mData.getHomeworks().get(position).getHid());
                                                    intent.putExtra("title", mData.getHomeworks().get(position).getTitle());
                                                    intent.putExtra("roomid", mData.getHomeworks().get(position).getRoomid());
                                                    intent.putExtra("userid", SPUtils.getParam(getActivity(), "userid", "").toString());
                                                    intent.putExtra("htype", mData.getHomeworks().get(position).getType());
                                                    // Only this branch passes the record's sid.
                                                    intent.putExtra("sid", mData.getHomeworks().get(position).getSid());

                                                    getActivity().startActivity(intent);
                                                } else if (mData.getHomeworks().get(position).getType().equals("9") | mData.getHomeworks().get(position).getType().equals("10")) {
                                                    //单元测试/试听【查看】
                                                    Intent intent = new Intent(getActivity(), CheckStUnitlistenAc.class);
                                                    intent.putExtra("hid", mData.getHomeworks().get(position).getHid());
                                                    intent.putExtra("title", mData.getHomeworks().get(position).getTitle());
                                                    intent.putExtra("roomid", mData.getHomeworks().get(position).getRoomid());
                                                    intent.putExtra("userid", SPUtils.getParam(getActivity(), "userid", "").toString());
                                                    intent.putExtra("htype", mData.getHomeworks().get(position).getType());
                                                    intent.putExtra("checktype", 1);
                                                    getActivity().startActivity(intent);
                                                } else if (mData.getHomeworks().get(position).getType().equals("12") | mData.getHomeworks().get(position).getType().equals("11")
                                                        | mData.getHomeworks().get(position).getType().equals("6") | mData.getHomeworks().get(position).getType().equals("7")
                                                        | mData.getHomeworks().get(position).getType().equals("8")
                                                        | mData.getHomeworks().get(position).getType().equals("13")
                                                        | mData.getHomeworks().get(position).getType().equals("14")) {
                                                    //江苏【查看】
                                                    Intent intent = new Intent(getActivity(), CheckJiangsuAc.class);
                                                    // Of the types routed here, only "13" and "14" add
                                                    // the test flag.
                                                    if (mData.getHomeworks().get(position).getType().equals("13") | mData.getHomeworks().get(position).getType().equals("14")) {
                                                        intent.putExtra("test", true);
                                                    }
                                                    // This screen gets the type under the key "type",
                                                    // where the other branches use "htype".
                                                    intent.putExtra("type", mData.getHomeworks().get(position).getType());
                                                    intent.putExtra("roomid", mData.getHomeworks().get(position).getRoomid());
                                                    intent.putExtra("hid", mData.getHomeworks().get(position).getHid());
                                                    intent.putExtra("userid", SPUtils.getParam(getActivity(), "userid", "").toString());
                                                    startActivity(intent);
                                                } else if (mData.getHomeworks().get(position).getType().equals("1000")) {
                                                    //视频练习
                                                    Intent intent = new Intent(getActivity(), DoVideoResultAc.class);
                                                    // Only the room id, homework id and user id are
                                                    // passed here.
                                                    intent.putExtra("roomid", mData.getHomeworks().get(position).getRoomid());
                                                    intent.putExtra("hid", mData.getHomeworks().get(position).getHid());
                                                    intent.putExtra("userid", SPUtils.getParam(getActivity(), "userid", "").toString());
                                                    startActivity(intent);
                                                } else {
                                                    //点读专项练习、点读提高练习【查看】
                                                    Intent intent = new Intent(getActivity(), CheckStRecordAc.class);
                                                    intent.putExtra("hid", mData.getHomeworks().get(position).getHid());
                                                    intent.putExtra("title", mData.getHomeworks().get(position).getTitle());
                                                    intent.putExtra("roomid", mData.getHomeworks().get(position).getRoomid());
                                                    intent.putExtra("userid", SPUtils.getParam(getActivity(), "userid", "").toString());
                                                    intent.putExtra("htype", mData.getHomeworks().get(position).getType());
                                                    getActivity().startActivity(intent);
                                                }
                                            }
                                        });
                            }
                        }, 250L);
                    } else {
                        ToastUtil.showToast(getActivity(), "无法查看!");
                    }
                }
            }
        });
    }


    /**
     * A tap on the empty view reloads the current pageindex, which is 1 whenever the empty view is
     * showing. isClickAllowed gates the reload.
     */
    @OnClick(R.id.ll_empty)
    public void onViewClicked() {
        if (BaseActivity.isClickAllowed()) {
            loadRecord();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing this makes later setUserVisibleHint calls cancel instead of loading into views
        // that are about to be unbound.
        isPrepared = false;
        mRefreshHandler.removeCallbacksAndMessages(null);
        recordHttp.cancel("record");
        // Cancels the subject-list and update requests, which use the fragment itself as their
        // tag.
        recordHttp.cancel(this);
        // Unbinding comes last, after everything that could touch the views has stopped. mView is
        // kept, so the next onCreateView rebinds the same view.
        unbinder.unbind();
    }
}
