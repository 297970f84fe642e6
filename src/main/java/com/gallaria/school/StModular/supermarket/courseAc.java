/*
 * Shows one course. A detail request fills the header and puts an intro or index fragment in the
 * tab area, and a period event from EventBus loads a video player into videoContainer. A Timer
 * reads the player position every 500 ms and hands it to UIHandler on the main thread. When the
 * whole second matches an exam's getMiao value, UIHandler opens a question fragment over the video
 * and calls stopVideo on the player; closeQuestion removes that fragment. Ticks do nothing until a
 * player and a period with exams exist, and onDestroy cancels the timer and unregisters from
 * EventBus.
 */
package com.gallaria.school.StModular.supermarket;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.polyv.skin.playerfg;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.Beancourse;
import com.gallaria.evenbus.CoslivePeriodbus;
import com.gallaria.school.R;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zzhoujay.richtext.RichText;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class courseAc extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_type_knowledge)
    TextView tvTypeKnowledge;
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.tv_tab0)
    TextView tvTab0;
    @BindView(R.id.v_tab0)
    View vTab0;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.v_tab1)
    View vTab1;
    @BindView(R.id.rl_tab0)
    RelativeLayout rlTab0;
    @BindView(R.id.rl_tab1)
    RelativeLayout rlTab1;
    @BindView(R.id.fl_tab)
    FrameLayout flTab;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.videoContainer)
    FrameLayout videoContainer;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    /**
     * loadList removes both of these before adding the fragment for the current type, so at most
     * one is in fl_tab after a successful load.
     */
    private courseIndexfg Indexfg;
    private courseIntrofg Introfg;
    /**
     * type is sent as text with the detail request, so each tab switch fetches the course again.
     */
    private int type = 2;//1：简介；2：目录；
    /**
     * Null until the first successful period event, and each later event destroys it and builds a
     * new one.
     */
    private playerfg playerFg;
    private Timer timer;
    private UIHandler uiHandler;
    final FragmentManager manager = getSupportFragmentManager();
    /**
     * Set by initQuestionFg while a question fragment is shown and cleared by closeQuestion. The
     * timer reads it to decide whether to post.
     */
    private questionFg questionfg;
    /**
     * The whole second of the last tick handled. A question closed within its second does not open
     * again until playback has left that second.
     */
    private int lastSecond = -1;
    /**
     * The what code of tick messages; UIHandler ignores any other code.
     */
    private static final int CHANGE_TIME = 1101;
    /**
     * Latest successful period event. Its exam list decides at which seconds questions open.
     */
    private CoslivePeriodbus coslivePeriod;
    /**
     * Latest detail response. It is null until one arrives, which is why the share click checks
     * it.
     */
    private Beancourse mdata;
    /**
     * Current message popup; its dismiss listener sets it back to null.
     */
    private CommonPopupWindow ImgPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_course);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
        // 0.5625 is 9/16, so the box is 16:9. For example, an mWidth of 1080 gives a height of 607
        // once the cast drops the .5.
        layoutParams.height = (int) ((double) mWidth * 0.5625);
        layoutParams.width = mWidth;
        videoContainer.setLayoutParams(layoutParams);
        getAndroidScreenProperty();
        // switchTab styles the tabs for the starting type 2 and calls loadList itself.
        switchTab();
        loadList();
        setTime();
    }


    private void setTime() {
        timer = new Timer();
        // Created here on the main thread, so the no-argument Handler binds to the main looper.
        // That lets handleMessage touch views and fragments even though the ticks come from the
        // Timer thread.
        uiHandler = new UIHandler();
        // Runs on the Timer's own thread with no first delay and then every 500 ms. That gives
        // about two ticks per second of playback, which is why UIHandler compares whole seconds.
        timer.schedule(new TimerTask() {
            public void run() {
                if (playerFg == null) {
                    return;
                }
                if (coslivePeriod == null) {
                    return;
                }
                if (coslivePeriod.getExam().size() == 0) {
                    return;
                }
                // A position of -1 is treated as not yet available and the tick is skipped.
                if (playerFg.getCurrenPosition() == -1) {
                    return;
                }
                // While a question shows, ticks post nothing.
                if (questionfg != null) {
                    return;
                }
                // The position travels in a Bundle under the key time, which handleMessage reads
                // back.
                Message message = new Message();
                message.what = CHANGE_TIME;
                Bundle bundle = new Bundle();
                bundle.putInt("time", playerFg.getCurrenPosition());
                message.setData(bundle);
                uiHandler.sendMessage(message);

            }
        }, 0, 500);

    }


    private void loadList() {
        // The course id comes from the launching intent's id extra, and the current type is sent
        // along as text.
        Map map = Api.GetDetailed(getIntent().getStringExtra("id"), type + "");
        http.post().url(Api.url1 + "/StuType/GetDetailed").params(map).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("课程详情", response.toString());
                // When isResult is false, only the server message is shown and no view is changed.
                mdata = JsonUtils.toBean(response.toString(), Beancourse.class);
                if (mdata.isResult()) {
                    Glide.with(courseAc.this).load(mdata.getData().getPhotourl()).into(ivPic);
                    tvTitle.setText(mdata.getData().getName());
                    tvTypeKnowledge.setText("类型：" + mdata.getData().getCourseTypeName());
                    tvSum.setText(mdata.getData().getStudentNum() + "人学习");
                    // An IsFree value of 0 hides the price. Any other value shows the member price
                    // after a yen sign, so 99 appears as ￥99.
                    if (mdata.getData().getIsFree() == 0) {
                        tvPrice.setVisibility(View.GONE);
                    } else {
                        tvPrice.setVisibility(View.VISIBLE);
                        tvPrice.setText("￥" + mdata.getData().getPrice_Member());
                    }
                    // The tab area is rebuilt on each success. Its views are cleared, both old
                    // fragments are removed in the same transaction, and one new fragment for the
                    // current type is added with mdata.
                    FragmentTransaction transaction = manager.beginTransaction();
                    flTab.removeAllViews();
                    if (Introfg != null) {
                        transaction.remove(Introfg);
                    }
                    if (Indexfg != null) {
                        transaction.remove(Indexfg);
                    }
                    if (type == 1) {
                        Introfg = courseIntrofg.newfragment(mdata);
                        transaction.add(R.id.fl_tab, Introfg);
                        transaction.commit();
                    } else {
                        Indexfg = courseIndexfg.newfragment(mdata);
                        transaction.add(R.id.fl_tab, Indexfg);
                        transaction.commit();
                    }
                } else {
                    ToastUtil.showToast(courseAc.this, mdata.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // A failed request only shows a toast, and mdata keeps its earlier value.
                ToastUtil.showToast(courseAc.this, R.string.result_error);
            }
        });

    }


    /**
     * A tab tap sets type and goes through switchTab, which fetches the detail again. iv_share
     * does nothing until mdata has loaded.
     */
    @OnClick({R.id.iv_back, R.id.iv_share, R.id.rl_tab0, R.id.rl_tab1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_share:
                if (mdata != null) {
                    share(courseAc.this, mdata.getShareUrl(), mdata.getData().getName(), mdata.getData().getPhotourl());
                }
                break;
            case R.id.rl_tab0:
                type = 1;
                switchTab();
                break;
            case R.id.rl_tab1:
                type = 2;
                switchTab();
                break;
        }
    }

    /**
     * The selected tab gets orange text with its underline shown, and the other gets black text
     * with its underline hidden. Any type other than 1 selects tab1.
     */
    private void switchTab() {
        if (type == 1) {
            tvTab0.setTextColor(getResources().getColor(R.color.orange));
            vTab0.setVisibility(View.VISIBLE);
            tvTab1.setTextColor(getResources().getColor(R.color.black));
            vTab1.setVisibility(View.GONE);
        } else {
            tvTab0.setTextColor(getResources().getColor(R.color.black));
            vTab0.setVisibility(View.GONE);
            tvTab1.setTextColor(getResources().getColor(R.color.orange));
            vTab1.setVisibility(View.VISIBLE);
        }
        loadList();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mWidth and mHeight are used swapped here, so the video fills the rotated screen; the top
        // bar is hidden.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlTop.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
            layoutParams.height = mWidth;
            layoutParams.width = mHeight;
            videoContainer.setLayoutParams(layoutParams);
        } else {
            rlTop.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
            layoutParams.height = (int) ((double) mWidth * 0.5625);
            layoutParams.width = mWidth;
            videoContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // rlTop is hidden only by the landscape branch of onConfigurationChanged, so its
        // visibility tells which orientation is showing.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (rlTop.getVisibility() == View.GONE) {
                //如果现在是横屏状态则转为竖屏状态
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // Consuming the back press here keeps the activity open, so the first back only
                // rotates the screen.
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivered on the main thread. A successful event replaces any player with one for its URL
     * and resets lastSecond so that the new video's seconds are all checked. A failed event only
     * shows its message and image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void coslivePeriodbus(CoslivePeriodbus busevent) {
        if (busevent.isResult()) {
            videoContainer.removeAllViews();
            if (playerFg != null) {
                playerFg.onDestroy();
                playerFg = null;
            }
            coslivePeriod = busevent;
            lastSecond = -1;
            FragmentTransaction transaction = manager.beginTransaction();
            // Reads mdata for the cover image, so the detail request must have succeeded before a
            // successful event arrives.
            playerFg = playerfg.newfragment(getApplicationContext(), playerfg.PlayMode.portrait, busevent.getData().getUrl(), 0, true, false, 0, mdata.getData().getPhotourl());
            transaction.add(R.id.videoContainer, playerFg);
            transaction.commit();
        } else {
            mackImgpop(busevent.getMsg(), busevent.getImg());
        }
    }

    //自定义视图弹出
    private void mackImgpop(String msg, String img) {
        // pop_msg supplies tv_content, iv_img and tv_know. The message is rendered as rich text,
        // and tapping tv_know dismisses the popup.
        View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_msg, null);
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        ImageView iv_img = (ImageView) inflate.findViewById(R.id.iv_img);
        TextView tv_know = (TextView) inflate.findViewById(R.id.tv_know);
        RichText.from(msg).into(tv_content);
        Glide.with(courseAc.this).load(img).into(iv_img);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImgPop.dismiss();
            }
        });
        // The view is measured first because the popup takes its width and height from the
        // measured size. 0.5f dims the screen behind it.
        CommonUtil.measureWidthAndHeight(inflate);
        ImgPop = new CommonPopupWindow.Builder(courseAc.this)
                .setView(inflate)
                .setWidthAndHeight(inflate.getMeasuredWidth(), inflate.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        ImgPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ImgPop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        ImgPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ImgPop = null;
            }
        });
    }

    /**
     * Handles each tick on the main thread. It converts the position to a whole second, skips that
     * second if it equals lastSecond, and otherwise opens a question for each exam whose getMiao
     * value equals it.
     */
    class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CHANGE_TIME) {
                Bundle bundle = msg.getData();
                int time = bundle.getInt("time");
                // For example, ticks at 12250 and 12750 both give second 12, so only the first is
                // acted on.
                if ((time / 1000) == lastSecond) {
                    return;
                }
                lastSecond = time / 1000;
                for (int i = 0; i < coslivePeriod.getExam().size(); i++) {
                    if ((time / 1000) == coslivePeriod.getExam().get(i).getMiao()) {
                        initQuestionFg(i);
                    }
                }
            }
        }
    }

    /**
     * Shares the course link through OnekeyShare. The app name is the title, the title argument is
     * the text, img is the picture, and url is both the title link and the share link.
     */
    public void share(Context context, String url, String title, String img) {
        Log.e("share", url + "|" + title + "|" + img);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback((platform, shareParams) -> {
            if (platform.getName().equals(Wechat.NAME) || platform.getName().equals(WechatMoments.NAME)) {
                shareParams.setShareType(Platform.SHARE_WEBPAGE);  //微信分享链接类型需要设置为4
            }
        });

        // 标题
        oks.setTitle(context.getString(R.string.app_name));

        // 标题的网络链接
        oks.setTitleUrl(url);

        // 分享文本
        oks.setText(title);

        // 图片的网络地址
        oks.setImageUrl(img);

        // 分享链接
        oks.setUrl(url);

        // 启动分享GUI
        oks.show(context);

    }

    /**
     * Adds the question over the video in videoContainer and passes this activity so the question
     * can reach closeQuestion. Once questionfg is set, the timer stops posting ticks.
     */
    private void initQuestionFg(int index) {
        FragmentTransaction transaction = manager.beginTransaction();
        questionfg = questionFg.newfragment(coslivePeriod, index, this);
        transaction.add(R.id.videoContainer, questionfg);
        transaction.commit();
        // playerFg is non-null here, because the timer posts no tick without a player.
        playerFg.stopVideo();
    }


    @Override
    protected void onDestroy() {
        // Cancelling first stops the Timer thread from posting ticks to a destroyed activity. The
        // unregister call pairs with the register in onCreate.
        timer.cancel();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Must follow initQuestionFg, since it removes questionfg and reads playerFg. Clearing
     * questionfg lets the timer post ticks again.
     */
    public void closeQuestion() {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(questionfg);
        transaction.commit();
        questionfg = null;
        playerFg.stopVideo();
    }

}
