/*
 * Lists the student's practice records page by page. loadRecord fetches page pageindex for the
 * stored userid. Page 1 rebuilds mData and the adapter, and later pages are appended to mData's
 * list. pageindex is shared by pull-refresh, load-more, the empty-view click and the response
 * callbacks, and the callbacks roll it back when a later page fails. isTouch, set by the list's
 * touch listener, gates the refresh layout's boundary checks. Tapping a viewable record plays a
 * circular reveal, and then openRecord picks a result screen by the record's type string.
 */
package com.gallaria.school.StModular.exercise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.gallaria.bean.BeanStrecord;
import com.gallaria.school.R;
import com.gallaria.school.StModular.guangDong.DoTestResultAc;
import com.gallaria.school.StModular.jiangSu.CheckJiangsuAc;
import com.gallaria.school.StModular.unitTest.CheckStUnitlistenAc;
import com.gallaria.school.StModular.video.DoVideoResultAc;
import com.gallaria.school.StModular.wordText.CheckStRecordAc;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/**
 * 练习记录：自主练习的记录分页列表（下拉刷新第一页，上拉加载下一页），点击已完成的记录按类型打开
 * 对应的结果页，与作业记录相同。
 */
public class ExeRecordAc extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    RecyclerView rcvList;
    SmartRefreshLayout refreshLayout;
    LinearLayout llEmpty;

    /**
     * Both adapter and mData are set only by a successful page-1 response. onLoadMore checks
     * mData, so the append branch never runs while adapter is still null.
     */
    private RechargeListAd adapter;
    /**
     * The adapter is built over mData.getHomeworks(). Later pages are added to that same list
     * before notifyDataSetChanged is called.
     */
    private BeanStrecord mData;
    /**
     * 手指正在拖动列表时为 true
     */
    private boolean isTouch = false;
    /**
     * 页码，从 1 开始
     */
    private int pageindex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_exe_record);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        rcvList = findViewById(R.id.rcv_list);
        refreshLayout = findViewById(R.id.refreshLayout);
        llEmpty = findViewById(R.id.ll_empty);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        llEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        setstatusbarColor(getResources().getColor(R.color.orange));

        WaveSwipeHeader header = new WaveSwipeHeader(this);
        header.setPrimaryColors(getResources().getColor(R.color.orange));
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableHeaderTranslationContent(false);//设定不随内容变化
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes after 2 s, and the reload is posted after the same 2 s, so the
                // page-1 request starts as the header is closing. The response then calls
                // finishRefresh again.
                refreshlayout.finishRefresh(2000);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reset to 1 so that onSuccess takes the rebuild branch.
                        pageindex = 1;
                        loadRecord();
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageindex is incremented before the request, so the callback sees the page it
                // asked for. For example, with pagecount 3 and pageindex 3 no request is made, and
                // after 1 s the footer closes as failed with the "no more" toast.
                if (mData != null && mData.getPagecount() > pageindex) {
                    pageindex++;
                    loadRecord();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishLoadMore(false);
                            ToastUtil.showToast(getApplicationContext(), "我们也是有底线的！");
                        }
                    }, 1000);
                }
            }
        });
        rcvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // ACTION_MOVE marks a drag and ACTION_UP ends it. Returning false lets the
                // RecyclerView still handle every event.
                if (action == MotionEvent.ACTION_UP) {
                    isTouch = false;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    isTouch = true;
                }
                return false;
            }
        });
        // 只有列表在顶部时才能下拉刷新，在底部时才能上拉加载
        refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                // A scroll offset of 0 means the list is at its top. The single & evaluates both
                // operands but gives the same result as &&.
                return rcvList.computeVerticalScrollOffset() == 0
                        & isTouch;
            }

            @Override
            public boolean canLoadMore(View content) {
                // canScrollVertically(1) is false when the list cannot scroll further down, that
                // is, when it is at its bottom.
                return !rcvList.canScrollVertically(1)
                        & isTouch;
            }
        });
        // The first load uses pageindex 1, so it builds the list.
        loadRecord();
    }

    /**
     * 练习记录
     */
    private void loadRecord() {
        // The URL is built twice from the same values. The userid falls back to "" when none is
        // stored.
        Log.e("练习记录", Api.GetSJPracticeRecord(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), pageindex));
        http.get()
                .url(Api.GetSJPracticeRecord(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), pageindex))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("练习记录", response.toString());
                        // This parse is used for the checks and the new rows; page 1 parses the
                        // response again into mData, a separate object.
                        BeanStrecord data = JsonUtils.toBean(response.toString(), BeanStrecord.class);
                        if (data.isResult()) {
                            // 第一页重建列表，之后的页追加到同一个列表
                            if (pageindex == 1) {
                                // finishRefresh(true) also runs on the first load, when no refresh
                                // is in progress.
                                refreshLayout.finishRefresh(true);
                                mData = JsonUtils.toBean(response.toString(), BeanStrecord.class);
                                // A new adapter needs its own click listener, so addListener must
                                // follow every rebuild.
                                rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                adapter = new RechargeListAd(R.layout.item_st_record_hw, mData.getHomeworks(), getApplicationContext());
                                rcvList.setAdapter(adapter);
                                addListener();
                            } else {
                                refreshLayout.finishLoadMore(true);
                                for (int i = 0; i < data.getHomeworks().size(); i++) {
                                    mData.getHomeworks().add(data.getHomeworks().get(i));
                                }
                                adapter.notifyDataSetChanged();
                            }
                            // The empty view shows only when page 1 is empty. An empty later page
                            // hides it, because the earlier rows are still shown.
                            if (data.getHomeworks().size() == 0 & pageindex == 1) {
                                llEmpty.setVisibility(View.VISIBLE);
                            } else {
                                llEmpty.setVisibility(View.GONE);
                            }
                        } else {
                            // Both are finished because this request may have come from either a
                            // refresh or a load-more.
                            refreshLayout.finishLoadMore(false).finishRefresh(false);
                            ToastUtil.showToast(getApplicationContext(), data.getMsg());
                            // A failed page 1 shows the tappable empty view. A failed later page
                            // undoes the increment; for example, pageindex goes from 2 back to 1,
                            // so the next load-more asks for page 2 again.
                            if (pageindex == 1) {
                                llEmpty.setVisibility(View.VISIBLE);
                            } else {
                                pageindex--;
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // 仅在加载更多失败时回退页码
                        if (pageindex > 1) {
                            // At page 1 there is nothing to undo, so the value stays 1.
                            pageindex--;
                        }
                        refreshLayout.finishLoadMore(false).finishRefresh(false);
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * Each row shows the title, the end date and a coloured status card. ll_parent is registered
     * as a child click target that addListener handles.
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
            helper.setText(R.id.tv_endtime, "练习时间：" + item.getEnddate());
            CardView cardView = (CardView) helper.getView(R.id.cv_score);
            // 待完成、待公布、待批阅为橙色，不及格为红色，及格、完成和分数为绿色
            if (item.getData().equals("未完成") | item.getData().equals("待公布") | item.getData().equals("待批阅")) {
                cardView.setCardBackgroundColor(Color.parseColor("#F2902C"));
                helper.setText(R.id.tv_score, item.getData());
            } else if (item.getData().equals("不及格")) {
                cardView.setCardBackgroundColor(Color.parseColor("#E64A3B"));
                helper.setText(R.id.tv_score, item.getData());
            } else if (item.getData().equals("及格") | item.getData().equals("完成")) {
                cardView.setCardBackgroundColor(Color.parseColor("#42C642"));
                helper.setText(R.id.tv_score, item.getData());
            } else {
                // Any other value is treated as a score and shown with 分 appended; for example,
                // "88" is shown as "88分".
                cardView.setCardBackgroundColor(Color.parseColor("#42C642"));
                helper.setText(R.id.tv_score, item.getData() + "分");
            }
            helper.addOnClickListener(R.id.ll_parent);
        }
    }

    /**
     * 点击记录：未完成和待公布的不能查看，其余按类型打开结果页
     */
    private void addListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.ll_parent) {
                    // 待批阅 records can be opened. Because of the non-short-circuit &,
                    // isClickAllowed() is evaluated on every tap, even for records that are
                    // blocked.
                    if (!mData.getHomeworks().get(position).getData().equals("未完成") & !mData.getHomeworks().get(position).getData().equals("待公布") & BaseActivity.isClickAllowed()) {
                        // After a 250 ms delay the reveal runs, and openRecord reads mData by
                        // position only when the animation ends.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CircularAnim.fullActivity(ExeRecordAc.this, view)
                                        .colorOrImageRes(R.color.orange)
                                        .go(new CircularAnim.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                openRecord(mData.getHomeworks().get(position));
                                            }
                                        });
                            }
                        }, 250L);
                    } else {
                        // This toast also appears when isClickAllowed() returned false for a
                        // viewable record.
                        ToastUtil.showToast(getApplicationContext(), "无法查看!");
                    }
                }
            }
        });
    }

    /**
     * 按记录类型打开结果页："5" 广东试卷，"9"/"10" 单元测试/听力，"6"-"8"、"11"-"14" 江苏，
     * "1000" 视频，其余为跟读与专项练习
     */
    private void openRecord(BeanStrecord.Homeworks record) {
        String type = record.getType();
        String userid = SPUtils.getParam(getApplicationContext(), "userid", "").toString();
        // Types are matched as exact strings. Any value not listed below, including an unknown
        // one, falls through to the read-along screen.
        if (type.equals("5")) {
            //广东试卷【查看】
            Intent intent = new Intent(ExeRecordAc.this, DoTestResultAc.class);
            intent.putExtra("hid", record.getHid());
            intent.putExtra("title", record.getTitle());
            intent.putExtra("roomid", record.getRoomid());
            intent.putExtra("userid", userid);
            intent.putExtra("htype", type);
            intent.putExtra("sid", record.getSid());
            startActivity(intent);
        } else if (type.equals("9") | type.equals("10")) {
            //单元测试/听力【查看】
            Intent intent = new Intent(ExeRecordAc.this, CheckStUnitlistenAc.class);
            intent.putExtra("hid", record.getHid());
            intent.putExtra("title", record.getTitle());
            intent.putExtra("roomid", record.getRoomid());
            intent.putExtra("userid", userid);
            intent.putExtra("htype", type);
            // Only this branch passes checktype, and it is always 1.
            intent.putExtra("checktype", 1);
            startActivity(intent);
        } else if (type.equals("6") | type.equals("7") | type.equals("8") | type.equals("11")
                | type.equals("12") | type.equals("13") | type.equals("14")) {
            //江苏【查看】
            Intent intent = new Intent(ExeRecordAc.this, CheckJiangsuAc.class);
            // Only types 13 and 14 add test=true; the other Jiangsu types leave it unset.
            if (type.equals("13") | type.equals("14")) {
                intent.putExtra("test", true);
            }
            intent.putExtra("type", type);
            intent.putExtra("roomid", record.getRoomid());
            intent.putExtra("hid", record.getHid());
            intent.putExtra("userid", userid);
            startActivity(intent);
        } else if (type.equals("1000")) {
            //视频练习
            Intent intent = new Intent(ExeRecordAc.this, DoVideoResultAc.class);
            intent.putExtra("roomid", record.getRoomid());
            intent.putExtra("hid", record.getHid());
            intent.putExtra("userid", userid);
            startActivity(intent);
        } else {
            //跟读、专项练习【查看】
            Intent intent = new Intent(ExeRecordAc.this, CheckStRecordAc.class);
            intent.putExtra("hid", record.getHid());
            intent.putExtra("title", record.getTitle());
            intent.putExtra("roomid", record.getRoomid());
            intent.putExtra("userid", userid);
            intent.putExtra("htype", type);
            startActivity(intent);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_empty:
                // 空页面点击重新加载
                if (BaseActivity.isClickAllowed()) {
                    // Resetting to 1 makes the retry rebuild the list and the adapter.
                    pageindex = 1;
                    loadRecord();
                }
                break;
        }
    }
}
