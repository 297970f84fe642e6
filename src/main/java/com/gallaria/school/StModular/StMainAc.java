/*
 * Runs the student main screen: a four-page pager with a tab bar, a title row, a delayed tips
 * popup and a screen-wide tint overlay. onCreate binds views, registers for EventBus, opens the
 * overlay, shows the stored logo, builds the pages starting on page 2 and, if the launching intent
 * carries "tips", schedules the popup. Tab clicks and page swipes both go through switchTab, which
 * restyles the tab bar and title, and each is paired with a status bar color: orange for pages 0
 * to 2, orange_1 for page 3. EyesSwitchbus events recolor the overlay, and onDestroy undoes the
 * registration, the pending popup and both windows.
 */
package com.gallaria.school.StModular;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gallaria.base.BaseActivity;
import com.gallaria.evenbus.EyesSwitchbus;
import com.gallaria.school.R;
import com.gallaria.school.StModular.exercise.ExeRecordAc;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.MyFrageStatePagerAdapter;
import com.gallaria.utils.NoScrollViewPager;
import com.gallaria.utils.RatioImageView;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.wefor.circularanim.CircularAnim;

public class StMainAc extends BaseActivity {


    @BindView(R.id.ns_vpg)
    NoScrollViewPager nsVpg;
    @BindView(R.id.iv_tab0)
    ImageView ivTab0;
    @BindView(R.id.tv_tab0)
    TextView tvTab0;
    @BindView(R.id.iv_tab1)
    ImageView ivTab1;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.iv_tab2)
    ImageView ivTab2;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.iv_tab3)
    ImageView ivTab3;
    @BindView(R.id.tv_tab3)
    TextView tvTab3;
    /**
     * Adapter over fragmentList; the list order fixes the page indexes, so stFg0 to stFg3 are
     * pages 0 to 3 and tab n maps to page n.
     */
    MyFrageStatePagerAdapter myFragmentPagerAdapter;
    @BindView(R.id.tv_exe_record)
    TextView tvExeRecord;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private List<Fragment> fragmentList;
    private StFg0 stFg0;
    private StFg1 stFg1;
    private StFg2 stFg2;
    private StFg3 stFg3;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    /**
     * Tips popup; it is null until the delayed task runs and again after dismissal, which is why
     * onDestroy checks it.
     */
    private CommonPopupWindow imgTypePop;
    /**
     * Created on the main thread while the activity is constructed, so its posted tasks run there;
     * onDestroy clears it.
     */
    private final Handler tipsHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main_st);
        // Must run before any bound field is used below, including ivLogo, which is declared
        // further down but filled here like the others.
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.orange));
        // Registered here for eyesSwitch and unregistered in onDestroy. openAlertWindow runs
        // right after, so iv_main is set before a main-thread event can reach it.
        EventBus.getDefault().register(this);
        this.openAlertWindow();
        // The logo shows only when the stored "publisherslogo" value is non-empty; the default ""
        // keeps it hidden when nothing is stored, otherwise Glide loads that value into ivLogo.
        if (TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), "publisherslogo", "").toString())) {
            ivLogo.setVisibility(View.GONE);
        } else {
            ivLogo.setVisibility(View.VISIBLE);
            Glide.with(this).load(SPUtils.getParam(getApplicationContext(), "publisherslogo", "").toString()).into(ivLogo);
        }
        initfragment();
        // The popup is scheduled only when the intent's "tips" extra is present and non-empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("tips"))) {
            mackSure();
        }
    }

    @BindView(R.id.iv_logo)
    RatioImageView ivLogo;


    private void initfragment() {
        fragmentList = new ArrayList<>();
        stFg0 = StFg0.newfragment();
        stFg1 = StFg1.newfragment();
        stFg2 = StFg2.newfragment();
        stFg3 = StFg3.newfragment(llParent);
        fragmentList.add(stFg0);
        fragmentList.add(stFg1);
        fragmentList.add(stFg2);
        fragmentList.add(stFg3);
        myFragmentPagerAdapter = new MyFrageStatePagerAdapter(getSupportFragmentManager(), fragmentList);
        nsVpg.setAdapter(myFragmentPagerAdapter);
        nsVpg.setScanScroll(true);
        // A limit of 4 exceeds the three neighbours any page can have among four, so no page is
        // torn down while swiping.
        nsVpg.setOffscreenPageLimit(4);
        // Page 2 is the start page; switchTab(2) styles the bar for it, and the orange status bar
        // set earlier in onCreate already matches it.
        switchTab(2);
        nsVpg.setCurrentItem(2);
        // The listener is attached after setCurrentItem(2), so that initial selection does not
        // reach it; later swipes and setCurrentItem calls that change the page do.
        nsVpg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 3 is the only page with orange_1; this must agree with the tab-click branch
                // in onViewClicked.
                if (position == 3) {
                    setstatusbarColor(getResources().getColor(R.color.orange_1));
                } else {
                    setstatusbarColor(getResources().getColor(R.color.orange));
                }
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {


            }
        });
    }
    /**
     * Waits 1000 ms, then builds the tips popup from the intent's "tips" text and "tipphoto" image
     * and centers it over llParent.
     */
    private void mackSure() {
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View contentView = LayoutInflater.from(StMainAc.this).inflate(R.layout.pop_tips_pay, null);
                RatioImageView ivImg = contentView.findViewById(R.id.iv_img);
                TextView tvContent = contentView.findViewById(R.id.tv_content);
                TextView tvKnow = contentView.findViewById(R.id.tv_know);
                tvContent.setText(getIntent().getStringExtra("tips"));
                // Skipping both the Glide disk and memory caches makes the photo load fresh each
                // time instead of from a stored copy.
                Glide.with(StMainAc.this).load(getIntent().getStringExtra("tipphoto")).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(ivImg);
                tvKnow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // imgTypePop is assigned below before the popup is shown, so it is already
                        // set by the time this click can happen.
                        imgTypePop.dismiss();
                    }
                });
                // The content is measured first because its measured width and height become the
                // popup's size.
                CommonUtil.measureWidthAndHeight(contentView);
                imgTypePop = new CommonPopupWindow.Builder(StMainAc.this)
                        .setView(contentView)
                        .setWidthAndHeight(contentView.getMeasuredWidth(), contentView.getMeasuredHeight())
                        .setBackGroundLevel(0.5f)
                        .setAnimationStyle(R.style.AnimSlow)
                        .create();
                imgTypePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                imgTypePop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
                imgTypePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Clearing the field lets onDestroy skip dismiss once the user has already
                        // closed the popup.
                        imgTypePop = null;
                    }
                });
            }
        }, 1000);

    }

    @OnClick({R.id.ll_tab0, R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3, R.id.tv_exe_record})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tv_exe_record) {
            // The circular reveal covers the whole activity in orange, and the record screen
            // starts only in the animation's end callback.
            CircularAnim.fullActivity(StMainAc.this, view)
                    .colorOrImageRes(R.color.orange)
                    .go(new CircularAnim.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            Intent intent1 = new Intent(getApplicationContext(), ExeRecordAc.class);
                            startActivity(intent1);
                        }
                    });
        } else {
            // Each tab click restyles the bar, moves the pager and sets the status bar color; when
            // the page really changes, setCurrentItem also fires onPageSelected, which repeats the
            // same styling.
            switch (i) {
                case R.id.ll_tab0:
                    switchTab(0);
                    nsVpg.setCurrentItem(0);
                    setstatusbarColor(getResources().getColor(R.color.orange));
                    break;
                case R.id.ll_tab1:
                    switchTab(1);
                    nsVpg.setCurrentItem(1);
                    setstatusbarColor(getResources().getColor(R.color.orange));
                    break;
                case R.id.ll_tab2:
                    switchTab(2);
                    nsVpg.setCurrentItem(2);
                    setstatusbarColor(getResources().getColor(R.color.orange));
                    break;
                case R.id.ll_tab3:
                    switchTab(3);
                    nsVpg.setCurrentItem(3);
                    setstatusbarColor(getResources().getColor(R.color.orange_1));
                    break;
            }
        }
    }

    /**
     * 按钮颜色改变
     */
    private void switchTab(int position) {
        // Every tab is reset to gray text and its unselected icon first, so exactly one tab ends
        // up highlighted for positions 0 to 3; any other position leaves all four unselected and
        // the title unchanged.
        tvTab0.setTextColor(getResources().getColor(R.color.gray));
        tvTab1.setTextColor(getResources().getColor(R.color.gray));
        tvTab2.setTextColor(getResources().getColor(R.color.gray));
        tvTab3.setTextColor(getResources().getColor(R.color.gray));
        ivTab0.setImageDrawable(getResources().getDrawable(R.mipmap.common_nav_btn_homework_n));
        ivTab1.setImageDrawable(getResources().getDrawable(R.mipmap.common_nav_btn_record_n));
        ivTab2.setImageDrawable(getResources().getDrawable(R.mipmap.common_nav_btn_practice_n));
        ivTab3.setImageDrawable(getResources().getDrawable(R.mipmap.common_nav_btn_stume_n));
        switch (position) {
            case 0:
                ivTab0.setImageDrawable(getResources().getDrawable(R.mipmap.common_nav_btn_homework_s));
                tvTab0.setTextColor(getResources().getColor(R.color.orange));
                tvTitle.setText("我的作业");
                rlTitle.setVisibility(View.VISIBLE);
                // Only page 2 shows the exercise record entry; pages 0 and 1 hide it.
                tvExeRecord.setVisibility(View.GONE);
                // Page 0 is the only page that can show the logo, under the same stored-value rule
                // as in onCreate.
                if (TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), "publisherslogo", "").toString())) {
                    ivLogo.setVisibility(View.GONE);
                } else {
                    ivLogo.setVisibility(View.VISIBLE);

                }
                break;
            case 1:
                ivTab1.setImageDrawable(getResources().getDrawable(R.mipmap.common_nav_btn_record_s));
                tvTab1.setTextColor(getResources().getColor(R.color.orange));
                tvTitle.setText("作业记录");
                rlTitle.setVisibility(View.VISIBLE);
                tvExeRecord.setVisibility(View.GONE);
                ivLogo.setVisibility(View.GONE);
                break;
            case 2:
                ivTab2.setImageDrawable(getResources().getDrawable(R.mipmap.common_nav_btn_practice_s));
                tvTab2.setTextColor(getResources().getColor(R.color.orange));
                tvTitle.setText("自主学习");
                rlTitle.setVisibility(View.VISIBLE);
                tvExeRecord.setVisibility(View.VISIBLE);
                ivLogo.setVisibility(View.GONE);
                break;
            case 3:
                ivTab3.setImageDrawable(getResources().getDrawable(R.mipmap.common_nav_btn_me_student_s));
                tvTab3.setTextColor(getResources().getColor(R.color.orange));
                tvTitle.setText("我的");
                // Page 3 hides the whole title row and leaves tvExeRecord's visibility as it was.
                rlTitle.setVisibility(View.GONE);
                ivLogo.setVisibility(View.GONE);
                break;
            default:
                break;

        }

    }

    /**
     * Down time, in uptime milliseconds, of the last Back press that showed the exit toast.
     */
    private long downTime = 0;
    /**
     * Set by the first Back press and not reset anywhere in this class, so afterwards only the
     * 2000 ms window decides.
     */
    public boolean isBack = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //把要处理的键码放这里
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Exiting needs a Back press within 2000 ms of the last recorded one. The first press
            // sets isBack and records its time, so the next press within 2000 ms exits.
            // For example, a press at 15000 ms is recorded; a press at 16200 ms (1200 ms later)
            // finishes the activity, while one at 17500 ms would only record again.
            if (!isBack) {
                ToastUtil.showToast(getApplicationContext(), R.string.twiceback);
                isBack = true;
                downTime = event.getDownTime();
                return true;
            }
            if (event.getDownTime() - downTime > 2000) {
                ToastUtil.showToast(getApplicationContext(), R.string.twiceback);
                downTime = event.getDownTime();
                return true;
            }
            // A second press inside the window cancels the toast and finishes the activity; the
            // key then still goes to the superclass.
            ToastUtil.cancelToast();
            finish();
        }
        // Keys other than Back reach the superclass unchanged.
        return super.onKeyDown(keyCode, event);
    }

    //护眼弹窗
    private Dialog dialog;
    private ImageView iv_main;

    //护眼模式
    private void openAlertWindow() {
        // Opens a full-screen translucent dialog that acts as the tint layer; getData then makes
        // its image view transparent.
        dialog = new Dialog(this, R.style.dialog_translucent);
        dialog.setContentView(R.layout.dialog);//设置弹窗显示的布局文件
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;//设置显示的属性
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;//设置显示的属性
        // Not focusable, not touchable and not touch modal together mean the layer takes no input
        // and touches pass to the windows beneath, so the tint never blocks the screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // API 26 and later need TYPE_APPLICATION_OVERLAY for an app overlay window, while earlier
        // versions use TYPE_SYSTEM_OVERLAY; both need the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;

        }
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        // The view with id ll_main in the dialog layout is cast to ImageView; getData and
        // eyesSwitch both paint it, and it stays null until this line runs.
        iv_main = (ImageView) dialog.findViewById(R.id.ll_main);
        getData();
    }

    /**
     * Sets the tint to the transparency color, so the overlay starts with no visible effect.
     */
    public void getData() {
        //关闭护眼模式
        iv_main.setBackgroundColor(getResources().getColor(R.color.transparency));
    }

    /**
     * EventBus delivers this on the main thread, so the view can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eyesSwitch(EyesSwitchbus switchbus) {
        // isClose() true clears the tint; otherwise Color.argb(100, 100, 100, 65) is applied,
        // whose alpha of 100 out of 255 is about 39 percent, so the screen stays visible under it.
        if (switchbus.isClose()) {
            //跟随系统屏幕亮度
            iv_main.setBackgroundColor(getResources().getColor(R.color.transparency));
        } else {
            //打开护眼模式
            iv_main.setBackgroundColor(Color.argb(100, 100, 100, 65));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops eyesSwitch from reaching iv_main after destruction.
        EventBus.getDefault().unregister(this);
        // Removes a still-pending tips task, so the popup is never built on a destroyed activity.
        tipsHandler.removeCallbacksAndMessages(null);
        if (imgTypePop != null) {
            imgTypePop.dismiss();
        }
        // dialog is always set because openAlertWindow runs in onCreate; dismissing it removes the
        // overlay window along with the activity.
        dialog.dismiss();
    }
}
