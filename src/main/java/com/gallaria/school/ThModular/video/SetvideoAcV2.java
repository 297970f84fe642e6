/*
 * Lets the user pick course videos for a homework item from a paged server list, and hands the
 * picks back through EventBus. onCreate reads the ids and an optional existing Homework from the
 * intent, sets up the SmartRefreshLayout and auto-refreshes. Refreshing calls loadVideo for page
 * 1, and load-more calls it for later pages, putting the pages already held in front. Each item's
 * choose flag is the shared selection state: the row buttons flip it, and VideoDetailAc flips it
 * through a ChooseVideo event. onBackPressed turns the chosen items into Workid entries and posts
 * a Setvideo event before closing.
 */
package com.gallaria.school.ThModular.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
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

/**
 * 添加课件
 */
public class SetvideoAcV2 extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Query values from the intent, passed unchanged to the course-list request; bid and cid are
     * also written into the default Homework.
     */
    private String vid;
    private String cid;
    private String bid;
    /**
     * Collects the selection: built from intent extras with type -1, or replaced whole by the
     * "data" extra when one is given.
     */
    private Homework homework;
    /**
     * Last page loaded successfully; only resetPageIndex changes it, so a failed load-more asks
     * for the same page again.
     */
    private int currentPageIndex = 1;
    /**
     * Latest parsed response, whose course list holds every loaded item; null until the first
     * response arrives.
     */
    private BeanVideo beanVideo;
    private VideoAdapter videoAdapter;
    /**
     * True when an existing Homework came in, which makes loadVideo mark its saved videos as
     * chosen and makes onBackPressed send a position.
     */
    private boolean choosed = false;
    /**
     * Set while a finger moves over the list and cleared when it lifts; the scroll boundary
     * decider needs it for both pull directions.
     */
    private boolean isTouch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_th_video);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        EventBus.getDefault().register(this);
        vid = getIntent().getStringExtra("vid");
        bid = getIntent().getStringExtra("bid");
        cid = getIntent().getStringExtra("cid");
        // Default Homework for a new item; the names and ids set here are dropped if the caller
        // passes "data".
        homework = new Homework();
        homework.setType(-1);
        homework.setBname(getIntent().getStringExtra("bname"));
        homework.setCname(getIntent().getStringExtra("cname"));
        homework.setBid(bid);
        homework.setCid(cid);
        if(getIntent().getSerializableExtra("data")!=null){
            homework = (Homework) getIntent().getSerializableExtra("data");
            choosed = true;
        }
        WaveSwipeHeader mWaveSwipeHeader =new WaveSwipeHeader(getApplicationContext());
        mWaveSwipeHeader.setPrimaryColors(getResources().getColor( R.color.blue));
        refreshLayout.setRefreshHeader(mWaveSwipeHeader);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getApplicationContext()).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Only tracks drag state; returning false leaves the event to the RecyclerView so
        // scrolling still works.
        rcvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        isTouch = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isTouch = true;
                        break;
                }
                return false;
            }
        });
        // A pull starts only from a real drag at an edge: refresh needs a scroll offset of 0, and
        // load-more needs a list that cannot scroll further down.
        refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                // rcvList is null once the view binding's unbind has run, and then no pull is
                // allowed.
                if(rcvList == null){
                    return false;
                }
                return rcvList.computeVerticalScrollOffset() == 0 & isTouch;//向下滑动禁止刷新
            }

            @Override
            public boolean canLoadMore(View content) {
                if(rcvList == null){
                    return false;
                }
                return !rcvList.canScrollVertically(1) & isTouch;//向上滑动禁止上拉加载更多
            }
        });
        // Starts the first load: the layout calls onRefresh, which requests page 1.
        refreshLayout.autoRefresh();
    }

    /**
     * Requests the page after currentPageIndex while the server's page count allows. For example,
     * with pagecount 3 and currentPageIndex 1 it loads page 2, and after success the index becomes
     * 2.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Nothing has been loaded yet, so the footer is closed as failed.
        if(beanVideo == null){
            resetRefreshLayoutState(false,false);
            return;
        }
        if(beanVideo.getPagecount()>currentPageIndex){
            loadVideo(currentPageIndex+1,false);
        }else {
            // Last page reached: the footer is closed as successful and the end-of-list toast is
            // shown.
            resetRefreshLayoutState(false,true);
            ToastUtil.showToast(getApplicationContext(),"我们也是有底线的！");
        }
    }

    /**
     * Pull-down and autoRefresh both reload from page 1, which replaces the whole list.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadVideo(1,true);
    }

    /**
     * Fetches one page of the course list and rebuilds the list view from the response. refresh
     * tells the callback whether to close the header or the footer, and whether earlier pages are
     * kept.
     */
    private void loadVideo(final int pageIndex,final boolean refresh){
        // userid is read from SPUtils with an empty-string default; the request is tagged with
        // this activity.
        http.get().url(Api.GetSTCourseList(SPUtils.getParam(getApplicationContext(),
                "userid","").toString(),String.valueOf(pageIndex),vid,bid,cid))
                .tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    Log.i("同步课堂",response.toString());
                    // Every response replaces beanVideo; on load-more the earlier pages are put in
                    // front of the new page's list.
                    BeanVideo previous = beanVideo;
                    beanVideo = JsonUtils.toBean(response.toString(),BeanVideo.class);
                    // On a false result the list keeps its old adapter, the empty view is shown
                    // and the server message is toasted.
                    if(beanVideo.isResult()){
                        llEmpty.setVisibility(View.GONE);
                        // Without an existing Homework every new item starts unchosen; with one,
                        // initData marks the saved videos. Either way this touches only the new
                        // page, before earlier pages are put in front, so the flags the user set
                        // on those pages stay.
                        if(!choosed){
                            for(int k=0;k<beanVideo.getCourselist().size();k++){
                                beanVideo.getCourselist().get(k).setChoose(false);
                            }
                        }else {
                            initData();
                        }
                        // With 10 items held and 10 new ones, the list ends with 20 in page order.
                        if(!refresh && previous != null && previous.getCourselist() != null){
                            beanVideo.getCourselist().addAll(0, previous.getCourselist());
                        }
                        // A new adapter is built per response over the loaded list; ChooseVideo
                        // positions and onBackPressed refer to this list.
                        videoAdapter = new VideoAdapter(R.layout.item_video, beanVideo.getCourselist(), getApplicationContext());
                        rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        rcvList.setAdapter(videoAdapter);
                        rcvList.setNestedScrollingEnabled(false);
                    }else {
                        llEmpty.setVisibility(View.VISIBLE);
                        ToastUtil.showToast(getApplicationContext(),beanVideo.getMsg());
                    }
                    // Closes the header or footer as successful; this also sets currentPageIndex
                    // to 1 on refresh, or raises it by one on load-more.
                    resetRefreshLayoutState(refresh,true);
                }catch (Exception e){
                    ToastUtil.showToast(getApplicationContext(),e.getMessage());
                    resetRefreshLayoutState(refresh,false);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Network or HTTP errors are toasted and handled the same way as a failed parse.
                ToastUtil.showToast(getApplicationContext(),error_msg);
                resetRefreshLayoutState(refresh,false);
            }
        });
    }

    /**
     * Updates the page index first, then finishes either the refresh header or the load-more
     * footer with the given success flag.
     */
    private void resetRefreshLayoutState(boolean refresh,boolean loadSuccess) {
        resetPageIndex(refresh,loadSuccess);
        if (refresh) {
            refreshLayout.finishRefresh(loadSuccess);
        } else {
            refreshLayout.finishLoadMore(loadSuccess);
        }
    }

    /**
     * Only successful loads move the index: refresh sets it to 1, and load-more adds one, so 2
     * becomes 3.
     */
    private void resetPageIndex(final boolean refresh,final boolean loadSuccess) {
        if (!loadSuccess) {
            return;
        }
        if (refresh) {
            currentPageIndex = 1;
        } else {
            currentPageIndex = currentPageIndex + 1;
        }
    }

    /**
     * Marks each course in the newly parsed page as chosen when its id matches any Workid already
     * in homework, and unchosen otherwise; the inner loop stops at the first match. It expects
     * homework's workid list to be non-null.
     */
    private  void initData(){
        for (int i = 0;i<beanVideo.getCourselist().size();i++){//服务器返回数据
            boolean choose = false;
            for(int j = 0;j<homework.getWorkid().size();j++){//本地

                if(beanVideo.getCourselist().get(i).getId() == homework.getWorkid().get(j).getId()){
                    choose = true;
                    break;
                }
            }
            if(choose){
                beanVideo.getCourselist().get(i).setChoose(true);
            }else {
                beanVideo.getCourselist().get(i).setChoose(false);
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Rebuilds homework's Workid list from scratch out of every chosen item in the loaded list,
     * copying id, name, picture, length, intro and video, so items unchosen here drop out. The
     * Setvideo event carries the homework, plus the position extra when an existing Homework was
     * passed in.
     */
    @Override
    public void onBackPressed() {
        // 列表尚未加载成功时不改动作业数据
        if (beanVideo == null || beanVideo.getCourselist() == null) {
            super.onBackPressed();
            return;
        }
        List<Workid> workidList = new ArrayList<>();
        homework.setWorkid(workidList);
        for (int i =0;i<beanVideo.getCourselist().size();i++){
            if(beanVideo.getCourselist().get(i).isChoose()){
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
        Setvideo setvideo = new Setvideo();
        if(choosed){
            // position arrives as a String extra and must be numeric here, or parseInt throws
            // NumberFormatException.
            setvideo.setPosition(Integer.parseInt(getIntent().getStringExtra("position")));
        }
        setvideo.setHomework(homework);
        Log.e("log", JsonUtils.toJson(setvideo));
        EventBus.getDefault().post(setvideo);
        super.onBackPressed();
    }

    /**
     * Applies a choose change made in VideoDetailAc to the item at the posted adapter position,
     * then redraws the list. It relies on beanVideo and videoAdapter being set, which holds
     * because the detail screen is only opened from a row of a shown list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(ChooseVideo ChooseVideo) {//同步数据
        beanVideo.getCourselist().get(ChooseVideo.getPosition()).setChoose(ChooseVideo.isChoose());
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Edits the items' choose flags in place, so the activity's list always matches the buttons.
     */
    public class VideoAdapter extends BaseQuickAdapter<BeanVideo.Courselist,BaseViewHolder> {
        private Context context;
        public VideoAdapter(int layoutResId, List<BeanVideo.Courselist> data,Context context) {
            super(layoutResId, data);
            this.context =context;
        }
        @Override
        protected void convert(BaseViewHolder viewHolder, final BeanVideo.Courselist item) {
            // Glide shows a thumbnail at 10% size first, then the full picture.
            Glide.with(getApplicationContext()).load(item.getPicture()).thumbnail(0.1f).into((RatioImageView) viewHolder.getView(R.id.iv_pic));
            viewHolder.setText(R.id.tv_title,item.getName());
            // Chosen items show 移除 in orange; all others show 选入 in blue.
            if(item.isChoose()){
                viewHolder.setText(R.id.tv_choose,"移除");
                viewHolder.setTextColor(R.id.tv_choose,getResources().getColor(R.color.orange));
                viewHolder.setBackgroundRes(R.id.tv_choose,R.drawable.shape_tran_border_orange_5);
            }else {
                viewHolder.setText(R.id.tv_choose,"选入");
                viewHolder.setTextColor(R.id.tv_choose,getResources().getColor(R.color.blue));
                viewHolder.setBackgroundRes(R.id.tv_choose,R.drawable.shape_tran_border_blue_5);
            }
            // Toggles the item's flag and redraws the whole list so the button is restyled.
            viewHolder.getView(R.id.tv_choose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(item.isChoose()){
                        item.setChoose(false);
                    }else {
                        item.setChoose(true);
                    }
                    notifyDataSetChanged();
                }
            });
            // Opens the detail screen with the item and its adapter position; that position comes
            // back in the ChooseVideo event.
            viewHolder.getView(R.id.rl_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(),VideoDetailAc.class);
                    intent.putExtra("video",item);
                    intent.putExtra("position",viewHolder.getAdapterPosition());
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Unregisters from EventBus, pairing with the register call in onCreate, so ChooseVideo events
     * stop reaching this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
