/*
 * Plays the video items of one homework in order and reports how many seconds of each were
 * actually played through Api.SaveCourseResult. onCreate gathers the Workid entries of every
 * type-1000 homework item, opens the first one not marked done "1" and starts a one-second tick.
 * The tick counts seconds while the player reports STATE_PLAYING and, on the first
 * STATE_AUTO_COMPLETE tick, hands over to onVideoComplete. mPosition, playSeconds and completed
 * describe the current video and are reset together by setVideo. Switching videos, completing one
 * and leaving each upload the pending seconds first, and leaving or finishing posts a sticky
 * Finish event that sums up the homework.
 */
package com.gallaria.school.StModular.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanHomework;
import com.gallaria.bean.Homework;
import com.gallaria.bean.Workid;
import com.gallaria.evenbus.Finish;
import com.gallaria.school.R;
import com.gallaria.utils.JZMediaIjkplayer;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 视频作业：依次观看作业中的视频，每个视频的观看时长通过 SaveCourseResult 上传；全部看完后
 * 通知作业列表并打开视频作业结果页。
 */
public class DoVideoAc extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    JzvdStd jzVideo;
    TextView tvName;
    TextView tvIntro;
    RecyclerView rcvList;

    /**
     * 作业数据（DohwDetail 传入的整份作业，已做完的作业项已被去掉）
     */
    private BeanHomework mData;
    /**
     * 作业中所有视频项（type 为 1000 的作业项下的 Workid），按顺序排列
     */
    private List<Workid> videos = new ArrayList<>();
    private VideoAdapter videoAdapter;
    /**
     * 当前播放的视频在 videos 中的下标
     */
    private int mPosition = -1;
    /**
     * 当前视频自上次上传以来实际播放的秒数
     */
    private int playSeconds = 0;
    /**
     * 当前视频是否已播放完毕（播放完毕只处理一次）
     */
    private boolean completed = false;

    /**
     * Created with no looper argument while the activity is constructed, so it uses the main
     * looper; timeRunnable therefore runs on the UI thread and may read the player and change
     * views.
     */
    private final Handler timeHandler = new Handler();
    /**
     * 每秒检查一次播放器状态：播放中则计时，播放完毕则上传并标记该视频已看完。
     */
    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Nothing is counted until setVideo has chosen a video.
            if (jzVideo != null && mPosition >= 0) {
                if (jzVideo.state == Jzvd.STATE_PLAYING) {
                    playSeconds++;
                } else if (jzVideo.state == Jzvd.STATE_AUTO_COMPLETE && !completed) {
                    completed = true;
                    onVideoComplete();
                }
            }
            // Reposting itself keeps the tick alive for the life of the screen; it stops only
            // through removeCallbacks in onBackPressed and onDestroy.
            timeHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_do_video);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        jzVideo = findViewById(R.id.videoplayer);
        tvName = findViewById(R.id.tv_name);
        tvIntro = findViewById(R.id.tv_intro);
        rcvList = findViewById(R.id.rcv_list);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        setstatusbarColor(getResources().getColor(R.color.orange));

        mData = (BeanHomework) getIntent().getSerializableExtra("data");
        if (mData != null) {
            if (!TextUtils.isEmpty(mData.getTitle())) {
                tvTitle.setText(mData.getTitle());
            }
            for (int i = 0; i < mData.getHomework().size(); i++) {
                if (mData.getHomework().get(i).getType() == 1000) {
                    // addAll puts the same Workid objects into videos, so the done marks set later
                    // in onVideoComplete are also seen by postFinish through mData.
                    videos.addAll(mData.getHomework().get(i).getWorkid());
                }
            }
        }
        // With no videos the screen returns before the adapter and the tick are set up; mPosition
        // stays -1, so a later back press uploads nothing.
        if (videos.size() == 0) {
            ToastUtil.showToast(getApplicationContext(), "没有可观看的视频！");
            return;
        }

        videoAdapter = new VideoAdapter(R.layout.item_do_video, videos, getApplicationContext());
        rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcvList.setAdapter(videoAdapter);
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the video already playing is ignored, so its counted seconds are neither
                // uploaded nor reset.
                if (view.getId() == R.id.ll_parent && position != mPosition) {
                    switchVideo(position);
                }
            }
        });

        // 从第一个未看完的视频开始
        int start = 0;
        // If every video is already done, start keeps 0 and the first video is opened again.
        for (int i = 0; i < videos.size(); i++) {
            if (!"1".equals(videos.get(i).getDone())) {
                start = i;
                break;
            }
        }
        setVideo(start);
        timeHandler.postDelayed(timeRunnable, 1000);
    }

    /**
     * 显示并准备播放第 position 个视频
     */
    private void setVideo(int position) {
        // Each new video starts with zero counted seconds and re-arms the completion check in the
        // tick.
        mPosition = position;
        playSeconds = 0;
        completed = false;
        Workid video = videos.get(position);
        jzVideo.setUp(video.getVideo(), video.getName(), Jzvd.SCREEN_NORMAL, JZMediaIjkplayer.class);
        Glide.with(DoVideoAc.this).load(video.getPicture()).into(jzVideo.thumbImageView);
        tvName.setText(video.getName());
        tvIntro.setText(video.getIntro());
        // Redraws every row so the orange highlight follows mPosition.
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * 切换视频：先上传当前视频的观看时长，再换到新的视频
     */
    private void switchVideo(int position) {
        // Releasing first stops the player so the tick counts no more seconds; saveCourse then
        // receives the old mPosition and playSeconds as arguments before setVideo overwrites them.
        Jzvd.releaseAllVideos();
        saveCourse(mPosition, playSeconds, null);
        setVideo(position);
    }

    /**
     * 当前视频播放完毕：标记已看完并上传时长；全部看完则结束作业，否则准备下一个未看完的视频
     */
    private void onVideoComplete() {
        // The video is marked done before the search below so the search skips it; the next target
        // is the first unfinished video in list order, which may lie before the current one.
        videos.get(mPosition).setDone("1");
        videoAdapter.notifyDataSetChanged();
        int next = -1;
        for (int i = 0; i < videos.size(); i++) {
            if (!"1".equals(videos.get(i).getDone())) {
                next = i;
                break;
            }
        }
        final int nextPosition = next;
        saveCourse(mPosition, playSeconds, new Runnable() {
            @Override
            public void run() {
                // This choice waits for the upload callback, which runs after success and failure
                // alike.
                if (nextPosition == -1) {
                    finishHomework();
                } else {
                    ToastUtil.showToast(getApplicationContext(), "请继续观看下一个视频");
                    Jzvd.releaseAllVideos();
                    setVideo(nextPosition);
                }
            }
        });
        // Zeroed at once so a back press while the upload is pending does not send these seconds a
        // second time.
        playSeconds = 0;
    }

    /**
     * 上传一个视频的观看时长（秒）。Api.SaveCourseResult 的第 2、3 个参数分别写入 roomid 和 hid，
     * 所以这里按 (userid, roomid, hid, ...) 的顺序传入。after 在请求结束后执行（成功或失败）。
     */
    private void saveCourse(int position, int seconds, final Runnable after) {
        // Nothing is sent when no video is set, or when there are no seconds and no follow-up.
        // With a follow-up the request goes out even for 0 seconds, so a video that ends with
        // playSeconds 0 still leads on to the next video or the result page.
        if (position < 0 || (seconds <= 0 && after == null)) {
            return;
        }
        String roomid = getIntent().getStringExtra("roomid");
        if (TextUtils.isEmpty(roomid)) {
            // A missing roomid extra is sent as "0".
            roomid = "0";
        }
        String url = Api.SaveCourseResult(SPUtils.getParam(getApplicationContext(), "userid", "").toString(),
                roomid, getIntent().getStringExtra("hid"), videos.get(position).getId() + "", seconds + "");
        Log.e("上传视频观看时长", url);
        http.get()
                .url(url)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("上传视频观看时长", response.toString());
                        // A false result only shows the server message; the follow-up still runs.
                        if (!response.optBoolean("result")) {
                            ToastUtil.showToast(getApplicationContext(), response.optString("msg"));
                        }
                        if (after != null) {
                            after.run();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // On a network failure the follow-up also runs, so moving on or closing
                        // never waits on a successful upload.
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                        if (after != null) {
                            after.run();
                        }
                    }
                });
    }

    /**
     * 视频全部看完：通知作业列表，打开视频作业结果页并关闭本页
     */
    private void finishHomework() {
        // The Finish event is posted before the result page opens; this screen then closes.
        postFinish();
        Intent intent = new Intent(DoVideoAc.this, DoVideoResultAc.class);
        intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
        intent.putExtra("hid", getIntent().getStringExtra("hid"));
        intent.putExtra("userid", SPUtils.getParam(getApplicationContext(), "userid", "").toString());
        startActivity(intent);
        finish();
    }

    /**
     * 按 DohwDetail 返回时的规则统计作业完成情况并发出 Finish（粘性事件）：done 表示没有任何一项为
     * "0"，undone 表示至少有一项已做。positions 为作业在列表中的位置。
     */
    private void postFinish() {
        if (mData == null) {
            return;
        }
        // done starts true and is cleared by any "0"; undone starts false and is set by any value
        // other than "0". Example: Workids marked "1" and "0" give done false and undone true; all
        // "1" gives done true and undone true.
        boolean done = true;
        boolean undone = false;
        for (int i = 0; i < mData.getHomework().size(); i++) {
            Homework homework = mData.getHomework().get(i);
            // Types 9 and 10 are judged by their own done flag, every other type by each of its
            // Workid entries.
            if (homework.getType() == 9 | homework.getType() == 10) {
                if ("0".equals(homework.getDone())) {
                    done = false;
                } else {
                    undone = true;
                }
            } else {
                for (int i1 = 0; i1 < homework.getWorkid().size(); i1++) {
                    if ("0".equals(homework.getWorkid().get(i1).getDone())) {
                        done = false;
                    } else {
                        undone = true;
                    }
                }
            }
        }
        // A missing positions extra is sent as 0.
        EventBus.getDefault().postSticky(new Finish(getIntent().getIntExtra("positions", 0), done, undone));
    }

    public void onViewClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // 全屏时先退出全屏
        if (Jzvd.backPress()) {
            return;
        }
        // Stopping playback and the tick first freezes playSeconds before it is read.
        Jzvd.releaseAllVideos();
        timeHandler.removeCallbacks(timeRunnable);
        if (playSeconds > 0 && mPosition >= 0) {
            // 先上传当前视频的观看时长再离开
            int seconds = playSeconds;
            playSeconds = 0;
            saveCourse(mPosition, seconds, new Runnable() {
                @Override
                public void run() {
                    postFinish();
                    finish();
                }
            });
        } else {
            // With nothing to upload, the Finish event is posted and the screen closes at once.
            postFinish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        // The tick is removed before the player is released so no later tick reads it.
        timeHandler.removeCallbacks(timeRunnable);
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    /**
     * 视频列表：当前播放的显示为橙色，已看完的显示"已看完"
     */
    public class VideoAdapter extends BaseQuickAdapter<Workid, BaseViewHolder> {
        private Context context;

        public VideoAdapter(int layoutResId, List<Workid> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, Workid item) {
            ImageView ivPic = helper.getView(R.id.iv_pic);
            Glide.with(DoVideoAc.this).load(item.getPicture()).into(ivPic);
            helper.setText(R.id.tv_name, item.getName());
            // A row is highlighted when its index in videos equals mPosition.
            if (videos.indexOf(item) == mPosition) {
                helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.orange));
            } else {
                helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.gray));
            }
            if ("1".equals(item.getDone())) {
                helper.setText(R.id.tv_status, "已看完");
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.orange));
            } else {
                helper.setText(R.id.tv_status, "未看完");
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.gray));
            }
            // Registers the row as a child-click target, so a tap reaches the listener set in
            // onCreate with the row's position.
            helper.addOnClickListener(R.id.ll_parent);
        }
    }
}
