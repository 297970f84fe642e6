/*
 * Handles one video chosen from a list. onCreate sizes the player, shows the item's name and
 * cover, stores a watched flag, starts setPractice and starts a one-second ticker. setPractice
 * obtains the practice id. Its success starts loadVideo, which picks the video out of that
 * practice, and setVideo hands the stream to the player. The ticker adds a second only while the
 * player is playing. Both the back key and the back icon end in onBackPressed. When time was
 * counted and a video exists, it sends the seconds and finishes only once that request returns;
 * otherwise it uses the default back handling.
 */
package com.gallaria.school.StModular.exercise;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanExeWord;
import com.gallaria.bean.BeanHomework;
import com.gallaria.bean.Workid;
import com.gallaria.school.R;
import com.gallaria.utils.JZMediaIjkplayer;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.Map;

import org.json.JSONObject;

/**
 * 同步课堂视频详情：为所选视频建立一次自主练习（setpractice），取得练习中的视频后播放，
 * 离开时上传观看时长（SaveCourseResult）。
 */
public class ExeVideoDetailAc extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    JzvdStd jzVideo;
    TextView tvIntro;

    /**
     * 列表传入的视频
     */
    private BeanExeWord.Data mData;
    /**
     * setpractice 返回的练习 id，取得前为 "0"
     */
    private String hid = "0";
    /**
     * 练习中的视频，取得前为 null
     */
    private Workid mVideo;
    /**
     * 自上次上传以来实际播放的秒数
     */
    private int playSeconds = 0;

    /**
     * A no-argument Handler posts to the looper of the thread that creates the activity, so the
     * ticks run on that thread together with the player callbacks.
     */
    private final Handler timeHandler = new Handler();
    /**
     * 每秒检查一次：播放中则计时
     */
    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // The state is sampled once per tick, so only ticks that find the player playing
            // count. For example, 30 playing ticks and 10 paused ticks give playSeconds 30.
            if (jzVideo != null && jzVideo.state == Jzvd.STATE_PLAYING) {
                playSeconds++;
            }
            // The ticker reposts itself every time, so it stops only through removeCallbacks in
            // onBackPressed or onDestroy.
            timeHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_exe_video_detail);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        jzVideo = findViewById(R.id.videoplayer);
        tvIntro = findViewById(R.id.tv_intro);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        setstatusbarColor(getResources().getColor(R.color.orange));
        // The caller must supply a BeanExeWord.Data under "video", because getName below
        // dereferences it.
        mData = (BeanExeWord.Data) getIntent().getSerializableExtra("video");

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) jzVideo.getLayoutParams();
        // The cast needs the player's parent to be a LinearLayout. The height is mWidth / 1.77
        // truncated; for example, 1080 gives 610.
        layoutParams.height = (int) (mWidth / 1.77);
        layoutParams.width = mWidth;
        jzVideo.setLayoutParams(layoutParams);

        tvTitle.setText(mData.getName());
        Glide.with(ExeVideoDetailAc.this).load(mData.getPhoto()).into(jzVideo.thumbImageView);
        // 标记为学过，列表据此显示学习记录标识
        SPUtils.setParam(getApplicationContext(), SPUtils.getParam(getApplicationContext(), "userid", "").toString()
                + mData.getType() + mData.getBid() + mData.getId(), "0");
        // The flag above uses the key userid followed by type, bid and id. For example, "u1", 2, 5
        // and 9 give "u1259". The requests that follow are asynchronous, and the ticker counts
        // nothing until setVideo lets playback start.
        setPractice();
        timeHandler.postDelayed(timeRunnable, 1000);
    }

    /**
     * 建立视频练习，取得练习 id
     */
    private void setPractice() {
        // hid is still "0" on this first call. A missing table is sent as an empty string, and the
        // last argument is always empty.
        Map<String, String> map = Api.setpractice(mData.getType() + "", mData.getId(),
                SPUtils.getParam(getApplicationContext(), "roomid", "").toString(),
                hid, SPUtils.getParam(getApplicationContext(), "userid", "").toString(),
                mData.getTable() == null ? "" : mData.getTable(), "");
        http.post()
                .url(Api.url)
                .params(map)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("视频练习", response.toString());
                        ExeVideoAc.BeanHid mHid = JsonUtils.toBean(response.toString(), ExeVideoAc.BeanHid.class);
                        if (mHid.isResult()) {
                            // The practice id must exist before loadVideo, because both the detail
                            // request and the later time upload use it.
                            hid = mHid.getHid();
                            loadVideo();
                        } else {
                            // On refusal or failure no video loads and mVideo stays null, so
                            // leaving the screen skips the upload.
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
     * 读取练习内容，取其中的视频（type 为 1000 的作业项的第一个视频）并准备播放
     */
    private void loadVideo() {
        Log.e("视频详情", Api.GetHomeworkDetail(hid, SPUtils.getParam(getApplicationContext(), "userid", "").toString()));
        http.get()
                .url(Api.GetHomeworkDetail(hid, SPUtils.getParam(getApplicationContext(), "userid", "").toString()))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("视频详情", response.toString());
                        BeanHomework homework = JsonUtils.toBean(response.toString(), BeanHomework.class);
                        if (homework.isResult()) {
                            for (int i = 0; i < homework.getHomework().size(); i++) {
                                // Only the first item of type 1000 that has at least one entry is
                                // used, and only its first entry. The loop stops there.
                                if (homework.getHomework().get(i).getType() == 1000
                                        && homework.getHomework().get(i).getWorkid().size() > 0) {
                                    mVideo = homework.getHomework().get(i).getWorkid().get(0);
                                    break;
                                }
                            }
                            if (mVideo != null) {
                                setVideo();
                            } else {
                                // With no matching item, the player is never set up, and the
                                // ticker keeps running without counting.
                                ToastUtil.showToast(getApplicationContext(), "没有可观看的视频！");
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(), homework.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    private void setVideo() {
        jzVideo.setUp(mVideo.getVideo(), mData.getName(), Jzvd.SCREEN_NORMAL, JZMediaIjkplayer.class);
        // If the practice video has no picture, the list item's photo loaded in onCreate stays as
        // the thumbnail.
        if (!TextUtils.isEmpty(mVideo.getPicture())) {
            Glide.with(ExeVideoDetailAc.this).load(mVideo.getPicture()).into(jzVideo.thumbImageView);
        }
        tvIntro.setText(mVideo.getIntro());
    }

    public void onViewClicked(View view) {
        // The back icon goes through onBackPressed, so it gets the same fullscreen exit and time
        // upload as the back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // 全屏时先退出全屏
        if (Jzvd.backPress()) {
            return;
        }
        // Playback and ticking stop before the upload, so the value sent is final.
        Jzvd.releaseAllVideos();
        timeHandler.removeCallbacks(timeRunnable);
        // Nothing is sent when no second was counted or no video was found.
        if (playSeconds > 0 && mVideo != null) {
            // 先上传观看时长再离开；Api.SaveCourseResult 的第 2、3 个参数分别写入 roomid 和 hid
            String roomid = SPUtils.getParam(getApplicationContext(), "roomid", "").toString();
            if (TextUtils.isEmpty(roomid)) {
                roomid = "0";
            }
            String url = Api.SaveCourseResult(SPUtils.getParam(getApplicationContext(), "userid", "").toString(),
                    roomid, hid, mVideo.getId() + "", playSeconds + "");
            // It is zeroed before the request, so a back press while the upload is pending does
            // not send the same time again.
            playSeconds = 0;
            Log.e("上传视频观看时长", url);
            http.get()
                    .url(url)
                    .tag(this)
                    .enqueue(new JsonResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {
                            Log.e("上传视频观看时长", response.toString());
                            if (!response.optBoolean("result")) {
                                ToastUtil.showToast(getApplicationContext(), response.optString("msg"));
                            }
                            // The screen closes whether or not the server accepted the time; a
                            // refusal only shows its msg first.
                            finish();
                        }

                        @Override
                        public void onFailure(int statusCode, String error_msg) {
                            ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                            finish();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the player library resume the current video when the screen returns to the
        // foreground.
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the player library pause the current video when the screen leaves the foreground.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        // The ticker reposts itself and refers to this activity, so it is removed here for exits
        // that do not pass through onBackPressed.
        timeHandler.removeCallbacks(timeRunnable);
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }
}
