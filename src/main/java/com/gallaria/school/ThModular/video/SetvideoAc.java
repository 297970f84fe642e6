/*
 * Shows a paged list of courses fetched from the server for the ids passed in the intent, lets the
 * user mark each course as chosen, and on leaving packs the chosen courses into a Homework that is
 * posted over EventBus. onCreate builds the Homework, or takes a passed one for editing, then
 * wires pull-to-refresh and load-more and fetches page 1. Each successful loadVideo replaces
 * beanVideo, sets every course's choice and rebuilds the adapter on that same course list. Choices
 * change through the row buttons or through ChooseVideo events matched by list position, and
 * onBackPressed reads them back from beanVideo.
 */
package com.gallaria.school.ThModular.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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
import com.gallaria.bean.BeanVideo;
import com.gallaria.bean.Homework;
import com.gallaria.bean.Workid;
import com.gallaria.evenbus.ChooseVideo;
import com.gallaria.evenbus.Setvideo;
import com.gallaria.school.R;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.RatioImageView;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SetvideoAc extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private VideoAdapter videoAdapter;
    /**
     * One-based page number sent to the server. A refresh resets it to 1 and load-more increments
     * it.
     */
    private int pageindex = 1;
    /**
     * True only when an existing Homework arrived in the "data" extra. It decides whether choices
     * are restored from that homework's work ids and whether a position is sent back on exit.
     */
    private boolean choosed = false;
    /**
     * Set by the list's touch listener and ANDed into both scroll-boundary checks, so refresh and
     * load-more start only during a finger drag.
     */
    private boolean isTouch = false;
    private Homework homework;
    /**
     * Latest server response, null until the first successful load. After a later page is appended
     * it holds every loaded course, which onBackPressed and onDataSynEvent index into.
     */
    private BeanVideo beanVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_th_video);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        EventBus.getDefault().register(this);
        homework = new Homework();
        homework.setType(-1);
        homework.setBname(getIntent().getStringExtra("bname"));
        homework.setCname(getIntent().getStringExtra("cname"));
        homework.setBid(getIntent().getStringExtra("bid"));
        homework.setCid(getIntent().getStringExtra("cid"));
        // When "data" is present the whole object is replaced, so the type -1 and the names and
        // ids set above are discarded.
        if (getIntent().getSerializableExtra("data") != null) {
            homework = (Homework) getIntent().getSerializableExtra("data");
            choosed = true;
        }
        WaveSwipeHeader waveSwipeHeader = new WaveSwipeHeader(getApplicationContext());
        waveSwipeHeader.setPrimaryColors(getResources().getColor(R.color.blue));
        refreshLayout.setRefreshHeader(waveSwipeHeader);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getApplicationContext()).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The header animation ends after 2 s, and the reload below is posted with the
                // same 2 s delay.
                refreshlayout.finishRefresh(2000);
                //刷新列表时，间隔2秒
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageindex = 1;
                        loadVideo();
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Nothing has loaded yet, so the footer finishes as failed and no page is
                // requested.
                if (beanVideo == null) {
                    refreshLayout.finishLoadMore(false);
                } else if (beanVideo.getPagecount() > pageindex) {
                    pageindex++;
                    loadVideo();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishLoadMore(true);
                            ToastUtil.showToast(getApplicationContext(), "我们也是有底线的！");
                        }
                    }, 1000);
                }
            }
        });
        rcvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        isTouch = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        isTouch = false;
                        break;
                }
                // Returning false leaves the event for the RecyclerView's own scrolling.
                return false;
            }
        });
        refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                if (rcvList == null) {
                    return false;
                }
                // The non-short-circuit & evaluates both sides. It is true only when the list is
                // scrolled to the top and a drag is in progress.
                return (rcvList.computeVerticalScrollOffset() == 0)&isTouch;
            }

            @Override
            public boolean canLoadMore(View content) {
                if (rcvList == null) {
                    return false;
                }
                // canScrollVertically(1) is false once the list can't scroll further down.
                return !rcvList.canScrollVertically(1)&isTouch;
            }
        });
        loadVideo();
    }

    private void loadVideo() {
        // Logs the same URL requested next. It is built from the stored userid (default "" when
        // absent), the page number as text, and the vid, bid and cid extras.
        Log.e("同步课堂", Api.GetSTCourseList(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), pageindex + "", getIntent().getStringExtra("vid"), getIntent().getStringExtra("bid"), getIntent().getStringExtra("cid")));
        http.get().url(Api.GetSTCourseList(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), pageindex + "", getIntent().getStringExtra("vid"), getIntent().getStringExtra("bid"), getIntent().getStringExtra("cid")))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("同步课堂", response.toString());
                        // Also called after a refresh load, since the same handler serves both.
                        refreshLayout.finishLoadMore(true);
                        beanVideo = JsonUtils.toBean(response.toString(), BeanVideo.class);
                        if (beanVideo.isResult()) {
                            llEmpty.setVisibility(View.GONE);
                            // A new selection starts with every course unchosen. An edit marks
                            // courses from the homework's ids in initData. Earlier pages keep
                            // their toggled state, because they are prepended from the old adapter
                            // after this marking.
                            if (!choosed) {
                                for (int i = 0; i < beanVideo.getCourselist().size(); i++) {
                                    beanVideo.getCourselist().get(i).setChoose(false);
                                }
                            } else {
                                initData();
                            }
                            // A new adapter is built on each successful load. Pages after the
                            // first are appended to the courses already shown.
                            if (pageindex > 1 && videoAdapter != null) {
                                // Example: 10 courses shown and page 2 returns 10. The new list
                                // has 20, with the old ones at positions 0–9. A refresh resets
                                // pageindex to 1, so this branch is skipped and earlier pages are
                                // dropped.
                                beanVideo.getCourselist().addAll(0, videoAdapter.getData());
                            }
                            videoAdapter = new VideoAdapter(R.layout.item_video, beanVideo.getCourselist(), getApplicationContext());
                            rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            rcvList.setAdapter(videoAdapter);
                            rcvList.setNestedScrollingEnabled(false);
                        } else {
                            // The previous adapter stays attached while the empty view and server
                            // message are shown.
                            llEmpty.setVisibility(View.VISIBLE);
                            ToastUtil.showToast(getApplicationContext(), beanVideo.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // The previous beanVideo and adapter stay in place.
                        refreshLayout.finishLoadMore(false);
                        ToastUtil.showToast(getApplicationContext(), error_msg);
                    }
                });
    }

    // Marks the courses that are already part of the homework being edited
    private void initData() {
        // For each course, scans the homework's work ids and sets the choice to whether any id
        // matches. Courses not in the homework are explicitly cleared.
        for (int i = 0; i < beanVideo.getCourselist().size(); i++) {
            boolean flag = false;
            for (int j = 0; j < homework.getWorkid().size(); j++) {
                if (beanVideo.getCourselist().get(i).getId() == homework.getWorkid().get(j).getId()) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                beanVideo.getCourselist().get(i).setChoose(true);
            } else {
                beanVideo.getCourselist().get(i).setChoose(false);
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The chosen list is rebuilt from scratch on every exit. Only loaded courses with
        // isChoose set are included, in list order.
        List<Workid> workids = new ArrayList<>();
        // A fresh list is attached before filling, so work ids the homework held before are
        // dropped even for courses not loaded on this screen.
        homework.setWorkid(workids);
        // If no load succeeded, the homework is posted with an empty work list.
        if (beanVideo != null) {
            for (int i = 0; i < beanVideo.getCourselist().size(); i++) {
                if (beanVideo.getCourselist().get(i).isChoose()) {
                    Workid workid = new Workid();
                    workid.setId(beanVideo.getCourselist().get(i).getId());
                    workid.setName(beanVideo.getCourselist().get(i).getName());
                    workid.setPicture(beanVideo.getCourselist().get(i).getPicture());
                    workid.setTimeLong(beanVideo.getCourselist().get(i).getTimelong());
                    workid.setIntro(beanVideo.getCourselist().get(i).getIntro());
                    workid.setVideo(beanVideo.getCourselist().get(i).getVideo());
                    homework.getWorkid().add(workid);
                }
            }
        }
        Setvideo setvideo = new Setvideo();
        if (choosed) {
            // Only in edit mode. Integer.parseInt throws NumberFormatException if the "position"
            // extra is missing or not a number.
            setvideo.setPosition(Integer.parseInt(getIntent().getStringExtra("position")));
        }
        setvideo.setHomework(homework);
        Log.e("log", JsonUtils.toJson(setvideo));
        // Posted before super.onBackPressed finishes the activity, so subscribers receive the
        // homework while this screen is still registered.
        EventBus.getDefault().post(setvideo);
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(ChooseVideo chooseVideo) {
        // The position indexes beanVideo's full course list. The adapter is built on that list, so
        // redrawing shows the change.
        beanVideo.getCourselist().get(chooseVideo.getPosition()).setChoose(chooseVideo.isChoose());
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Renders each course with its picture, name and a toggle button whose label, colour and
     * border reflect isChoose. The stored context is not read by convert.
     */
    public class VideoAdapter extends BaseQuickAdapter<BeanVideo.Courselist, BaseViewHolder> {
        private Context context;

        public VideoAdapter(int layoutResId, List<BeanVideo.Courselist> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(final BaseViewHolder viewHolder, final BeanVideo.Courselist item) {
            // thumbnail(0.1f) shows a preview at a tenth of full size while the full image loads.
            Glide.with(getApplicationContext()).load(item.getPicture()).thumbnail(0.1f).into((RatioImageView) viewHolder.getView(R.id.iv_pic));
            viewHolder.setText(R.id.tv_title, item.getName());
            // Chosen rows show the remove label in orange, and unchosen rows show the select label
            // in blue.
            if (item.isChoose()) {
                viewHolder.setText(R.id.tv_choose, "移除");
                viewHolder.setTextColor(R.id.tv_choose, getResources().getColor(R.color.orange));
                viewHolder.setBackgroundRes(R.id.tv_choose, R.drawable.shape_tran_border_orange_5);
            } else {
                viewHolder.setText(R.id.tv_choose, "选入");
                viewHolder.setTextColor(R.id.tv_choose, getResources().getColor(R.color.blue));
                viewHolder.setBackgroundRes(R.id.tv_choose, R.drawable.shape_tran_border_blue_5);
            }
            viewHolder.getView(R.id.tv_choose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the item object itself, which is the same element
                    // onBackPressed later reads. Every row is then rebound.
                    if (item.isChoose()) {
                        item.setChoose(false);
                    } else {
                        item.setChoose(true);
                    }
                    notifyDataSetChanged();
                }
            });
            viewHolder.getView(R.id.rl_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the course object and its current position in
                    // the adapter.
                    Intent videoDetail = new Intent(getApplicationContext(), VideoDetailAc.class);
                    videoDetail.putExtra("video", item);
                    videoDetail.putExtra("position", viewHolder.getAdapterPosition());
                    startActivity(videoDetail);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no further ChooseVideo events reach this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
