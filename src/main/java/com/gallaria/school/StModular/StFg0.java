/*
 * Shows a student's homework list in a fragment: each time the page becomes visible it requests
 * page 1, pull-to-refresh requests page 1 again, and load-more appends the next page. Responses
 * are parsed into beanSthwlist, whose homework list the adapter displays directly, so page
 * appends, status-2 filtering and EventBus Finish events all edit that one list and then call
 * notifyDataSetChanged. Tapping the subject label fetches a subject list, shows a picker, posts
 * the choice, stores it in UserConfigs and reloads from page 1. Tapping a row's button plays a
 * reveal animation and opens DohwDetail. Requests carry tags so that onDestroyView can cancel
 * them.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.gallaria.bean.BeanSthwlist;
import com.gallaria.data.UserConfigs;
import com.gallaria.evenbus.Finish;
import com.gallaria.school.R;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

public class StFg0 extends Fragment {
    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind, which sets the
     * bound view fields back to null.
     */
    Unbinder unbinder;

    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    //触摸判断
    private boolean isTouch = false;
    //懒加载
    private View mView;
    /**
     * Set at the end of onCreateView and cleared in onDestroyView; setUserVisibleHint loads only
     * while it is true, because loading needs the bound views.
     */
    private boolean isPrepared;
    //分页
    private int pageindex = 1;
    /**
     * Holds the last visibility hint; messageEventBus ignores Finish events while it is false, so
     * only the visible page edits its list.
     */
    private boolean isHiddenChanged = false;

    /**
     * A single client serves every request here; the list request is tagged "sthw" and the subject
     * requests are tagged with this fragment, so each group can be cancelled on its own.
     */
    MyOkHttp sthwHttp = BaseApp.getOkHttp();
    /**
     * Null until the first successful page-1 load; after that its homework list is also the
     * adapter's data, so later pages are appended to it in place.
     */
    BeanSthwlist beanSthwlist;//学生作业列表

    //for null
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    //学科、学段
    @BindView(R.id.tv_subject)
    TextView mTvSubject;
    /**
     * Overwritten by both the subject-list and the update responses; the picker callback still
     * reads the subject list because updateUser replaces mData only after the selection has been
     * read.
     */
    private BeanSection mData;//学段、学科实体

    /**
     * Rebuilt on every page-1 load; later pages only notify it.
     */
    private RechargeListAd hwAdapter0;

    public static StFg0 newfragment() {
        StFg0 fg = new StFg0();
        Bundle bundle = new Bundle();
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once and reuses mView if the view is created again; inflating with a null
        // parent means the root's XML layout params are not applied.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fm_stfg0, null);
        }

        //绑定控件
        unbinder = ButterKnife.bind(this, mView);
        //注册
        EventBus.getDefault().register(this);

        // 水滴刷新头部
        WaveSwipeHeader header = new WaveSwipeHeader(getActivity());
        header.setPrimaryColors(getResources().getColor(R.color.orange));
        refreshLayout.setRefreshHeader(header);

        //刷新尾部
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        // Keeps the list in place while the wave header is pulled, instead of pushing the content
        // down with it.
        refreshLayout.setEnableHeaderTranslationContent(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header is told to close after 2000 ms and the reload is posted for the same
                // moment, so the spinner ends around when the new request starts; onSuccess calls
                // finishRefresh again.
                refreshLayout.finishRefresh(2000);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the delayed reload if the view was destroyed while waiting, since
                        // the bound fields would be null by then.
                        if (getView() == null) return;
                        pageindex = 1;
                        loadHomeworkList();
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Page count comes from the last page-1 response; e.g. with pagecount 3, pageindex
                // 2 moves to page 3, while pageindex 3 falls to the else branch.
                if (beanSthwlist != null && beanSthwlist.getPagecount() > pageindex) {
                    pageindex += 1;
                    loadHomeworkList();
                } else {
                    // With no more pages, the footer closes after 1 s and a toast says the end of
                    // the list has been reached.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() == null) return;
                            refreshLayout.finishLoadMore(true);
                            ToastUtil.showToast(getActivity(), "我们也是有底线的！");
                        }
                    }, 1000);
                }
            }
        });
        //底部是否可以刷新的判断-默认手指到底
        rcvList.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // isTouch is true only between a finger drag and its lift, so the boundary decider
                // below allows refresh or load-more only while the user is dragging.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        isTouch = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        isTouch = false;
                        break;
                }
                // Returning false leaves the event to the RecyclerView, so normal scrolling still
                // works.
                return false;
            }
        });
        refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                // RecyclerView需要重写canRefresh方法
                if (rcvList == null) return false;
                // Pull-to-refresh needs a drag while the list is scrolled exactly to the top
                // (offset 0).
                return isTouch & (rcvList.computeVerticalScrollOffset() == 0);
            }

            @Override
            public boolean canLoadMore(View content) {
                if (rcvList == null) return false;
                // Load-more needs a drag while the list cannot scroll further down (direction 1).
                return isTouch & !rcvList.canScrollVertically(1);
            }

        });

        //占位图点击事件
        llEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with whatever pageindex currently holds, which is 1 when the placeholder
                // was shown by an empty page-1 load.
                loadHomeworkList();
            }
        });

        //学段、学科选择
        mTvSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only fetches the options; the picker is built in getSectionSubject once they
                // arrive.
                getSectionSubject(Api.Subjectlist());
            }
        });

        //初始化标识
        isPrepared = true;
        return mView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Sending a visible hint here, after onCreateView has set isPrepared, triggers the first
        // list load.
        this.setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void setUserVisibleHint(boolean isvisibletouser) {
        super.setUserVisibleHint(isvisibletouser);
        isHiddenChanged = isvisibletouser;

        // The hint can arrive before onCreateView has bound the views, so loading waits for
        // isPrepared. After that, every time the page becomes visible it reloads from page 1.
        if (isPrepared && isvisibletouser) {
            //查询作业列表
            pageindex = 1;
            loadHomeworkList();
        }
    }

    private void loadHomeworkList() {
        // Cancels any list request still in flight, so an older page's response cannot arrive
        // after this one.
        sthwHttp.cancel("sthw");
        // The label always reflects the subject stored in UserConfigs, which updateUser changes.
        mTvSubject.setText(UserConfigs.getInstance().getSubjectName());
        Log.e("作业列表", Api.stHwlist(SPUtils.getParam(getActivity(), "userid", "").toString(), pageindex));
        // The user id from shared preferences and the page number are built into the URL; the
        // "sthw" tag is what the cancel calls above and in onDestroyView target.
        sthwHttp.post().url(Api.stHwlist(SPUtils.getParam(getActivity(), "userid", "").toString(), pageindex)).tag("sthw").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("作业列表", response.toString());
                BeanSthwlist bean = JsonUtils.toBean(response.toString(), com.gallaria.bean.BeanSthwlist.class);
                if (bean.getResult().equals("true")) {
                    // Page 1 replaces the data with a new adapter and layout manager; later pages
                    // only append and notify.
                    if (pageindex == 1) {
                        refreshLayout.finishRefresh(true);
                        beanSthwlist = JsonUtils.toBean(response.toString(), com.gallaria.bean.BeanSthwlist.class);
                        hwAdapter0 = new RechargeListAd(R.layout.item_st_hw, beanSthwlist.getHomework(), getActivity());
                        initListener();
                        rcvList.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rcvList.setAdapter(hwAdapter0);
                    } else {
                        refreshLayout.finishLoadMore(true);
                        // Appends into beanSthwlist's list, which is the adapter's data, so no new
                        // adapter is needed.
                        for (int i = 0; i < bean.getHomework().size(); i++) {
                            beanSthwlist.getHomework().add(bean.getHomework().get(i));
                        }
                    }
                    // Removes every status-2 entry across the whole list after each page, using
                    // the iterator's own remove so the loop stays valid; row positions used later
                    // refer to this filtered list.
                    for (Iterator<BeanSthwlist.Homeworks> iterator = beanSthwlist.getHomework().iterator();
                         iterator.hasNext(); ) {
                        BeanSthwlist.Homeworks role = iterator.next();
                        if (role.getStatus() == 2) {
                            iterator.remove();
                        }
                    }
                    hwAdapter0.notifyDataSetChanged();
                } else {
                    // A false result closes whichever spinner is open, header or footer, and shows
                    // the server message.
                    refreshLayout.finishLoadMore(false).finishRefresh(false);
                    ToastUtil.showToast(getActivity(), bean.getMsg());
                }
                // Shows the placeholder only when page 1 produced no items or no data; an empty
                // later page keeps the existing list visible.
                if ((beanSthwlist == null || beanSthwlist.getHomework().size() == 0) & (pageindex == 1)) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                // Rolls back the +1 from onLoadMore so the same page is requested again next time.
                // A failed refresh keeps pageindex at 1.
                if (pageindex > 1) pageindex = pageindex - 1;
                refreshLayout.finishLoadMore(false).finishRefresh(false);
                ToastUtil.showToast(getActivity(), R.string.result_error);
            }
        });
    }

    private void getSectionSubject(String url) {
        // Tagged with this fragment, so onDestroyView's cancel(this) stops it.
        sthwHttp.get().url(url).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("学段、学科", response.toString());
                mData = JsonUtils.toBean(response.toString(), BeanSection.class);
                if (mData.isResult()) {//请求成功
                    List<String> list0 = new ArrayList<>();
                    // Labels are added in the same order as mData.getData(), so the picker's
                    // options1 index picks the matching entry.
                    for (int i = 0; i < mData.getData().size(); i++) {
                        list0.add(mData.getData().get(i).getTypeName());
                    }

                    OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(),
                            (options1, options2, options3, v) -> {
                                // The first type id is sent as an empty string; the chosen TypeID
                                // becomes a String by appending "".
                                updateUser("", mData.getData().get(options1).getTypeID() + "",
                                        mData.getData().get(options1).getTypeName());
                            })
                            .setDividerColor(Color.parseColor("#353535"))
                            .setTextColorCenter(Color.parseColor("#353535"))
                            .setSubmitColor(Color.parseColor("#F2902C"))
                            .setCancelColor(Color.parseColor("#888888"))
                            .setContentTextSize(20)
                            .setLineSpacingMultiplier(1.8f)
                            .setOutSideCancelable(true)
                            .build();

                    // A single list makes a one-column picker.
                    pvOptions.setPicker(list0);
                    pvOptions.show();
                } else {//请求失败
                    ToastUtil.showToast(getActivity(), mData.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                ToastUtil.showToast(getActivity(), R.string.result_error);
            }
        });
    }

    private void updateUser(String typeid0, String typeid, String typename) {
        // The user id comes from shared preferences, like the homework list request.
        Map<String, String> params = Api.UpdateUser(SPUtils.getParam(getActivity(), "userid", "").toString(), typeid0, typeid);
        sthwHttp.post()
                .url(Api.url1 + "/StuType/UpdateUser")
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("学段、学科修改", response.toString());
                        // The update response is parsed as BeanSection only to read its result
                        // flag and message.
                        mData = JsonUtils.toBean(response.toString(), BeanSection.class);
                        if (mData.isResult()) {//请求成功
                            // On success the label and stored subject are updated first, then the
                            // list is reloaded from page 1 for the new subject.
                            mTvSubject.setText(typename);
                            UserConfigs.getInstance().setSubjectName(typename);
                            UserConfigs.getInstance().setSubjectId(typeid);
                            pageindex = 1;
                            loadHomeworkList();
                        } else {//请求失败
                            ToastUtil.showToast(getActivity(), mData.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        ToastUtil.showToast(getActivity(), R.string.result_error);
                    }
                });
    }

    /**
     * Built on the same list object as beanSthwlist's homework, so in-place edits appear after
     * notifyDataSetChanged.
     */
    public class RechargeListAd extends BaseQuickAdapter<BeanSthwlist.Homeworks, BaseViewHolder> {
        private Context context;

        public RechargeListAd(int layoutResId, List<BeanSthwlist.Homeworks> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanSthwlist.Homeworks item) {
            // Status 0 shows the green start button and any other status the orange continue
            // button; both register tv_btn as a child click handled in initListener.
            if (item.getStatus() == 0) {
                helper.setBackgroundRes(R.id.tv_btn, R.drawable.shape_green_18).
                        setText(R.id.tv_btn, "开始做作业").addOnClickListener(R.id.tv_btn);
            } else {
                helper.setBackgroundRes(R.id.tv_btn, R.drawable.shape_orange_18).
                        setText(R.id.tv_btn, "继续做作业").addOnClickListener(R.id.tv_btn);
            }
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_endtime, item.getEnddate());
        }
    }

    private void initListener() {
        // Turns on the adapter's item load animation for this new adapter; it runs once per page-1
        // load because a new adapter is created each time.
        hwAdapter0.openLoadAnimation();
        hwAdapter0.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_btn:
                        // Taps are filtered by BaseActivity.isClickAllowed. The reveal animation
                        // starts 250 ms later, and the detail screen opens when it ends.
                        if (BaseActivity.isClickAllowed()) {//是否快速点击
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    // The reveal animation fills the activity from the tapped
                                    // button in orange; the detail screen opens only when it
                                    // finishes.
                                    CircularAnim.fullActivity(getActivity(), view)
                                            .colorOrImageRes(R.color.orange)
                                            .go(new CircularAnim.OnAnimationEndListener() {
                                                @Override
                                                public void onAnimationEnd() {
                                                    //作业详情
                                                    Intent FileIntent = new Intent(getActivity(), DohwDetail.class);
                                                    // The row is read from beanSthwlist at the tapped
                                                    // position when the animation ends; the position is
                                                    // also sent, and messageEventBus indexes the list
                                                    // with the position carried by a Finish event.
                                                    FileIntent.putExtra("hid", beanSthwlist.getHomework().get(position).getHid());
                                                    FileIntent.putExtra("title", beanSthwlist.getHomework().get(position).getTitle());
                                                    FileIntent.putExtra("roomid", beanSthwlist.getHomework().get(position).getRoomid());
                                                    FileIntent.putExtra("position", position);
                                                    getActivity().startActivity(FileIntent);
                                                }
                                            });
                                }
                            }, 250);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared first so that visibility hints arriving after this do not load into unbound
        // views.
        isPrepared = false;
        // Both tags are cancelled: the list request and the subject requests.
        sthwHttp.cancel("sthw");
        sthwHttp.cancel(this);
        unbinder.unbind();
        // Matches the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(com.gallaria.evenbus.Finish finish) {
        Log.e("返回处理", JsonUtils.toJson(finish));
        // Only the page whose last visibility hint was true reacts.
        if (!isHiddenChanged) return;
        if (finish.isFinish()) {//删除
            // Removes the row at the event's position; if that empties the list, the placeholder
            // is shown.
            beanSthwlist.getHomework().remove(finish.getPosition());
            hwAdapter0.notifyDataSetChanged();

            if (beanSthwlist.getHomework().size() == 0) {
                llEmpty.setVisibility(View.VISIBLE);
            }
        } else if (finish.isdone()) {//已完成
            // Status 1 is non-zero, so the row redraws with the orange continue button.
            beanSthwlist.getHomework().get(finish.getPosition()).setStatus(1);
            hwAdapter0.notifyDataSetChanged();
        }
    }
}
