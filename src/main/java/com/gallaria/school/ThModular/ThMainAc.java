/*
 * Hosts the teacher's four-tab home screen. Page swipes, tab-bar taps and ThViewpagePosition
 * events all lead to switchTab, which restyles the tab bar, title and logo; page changes and taps
 * also set the status bar color. On create it also shows a full-screen overlay dialog that takes
 * no focus or touch. The overlay stays transparent until an EyesSwitchbus event with isClose false
 * tints it. The activity registers with EventBus in onCreate and unregisters in onDestroy, where
 * the overlay is also dismissed; back must be pressed twice within 2000 ms to finish.
 */
package com.gallaria.school.ThModular;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gallaria.base.BaseActivity;
import com.gallaria.evenbus.EyesSwitchbus;
import com.gallaria.evenbus.ThViewpagePosition;
import com.gallaria.school.R;
import com.gallaria.school.getSet.yinAc;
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

/**
 * 老师主页面
 */
public class ThMainAc extends BaseActivity {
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
    @BindView(R.id.ns_vpg)
    NoScrollViewPager nsVpg;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_logo)
    RatioImageView ivLogo;
    /**
     * The four tab fragments in page order 0 to 3; the pager adapter is built from this list.
     */
    private List<Fragment> fragmentList;
    MyFrageStatePagerAdapter myFragmentPagerAdapter;


    private ThFg0 thFg0;
    private ThFg1 thFg1;
    private ThFg2 thFg2;
    private ThFg3 thFg3;

    /**
     * Full-screen overlay shown from onCreate until onDestroy dismisses it.
     */
    private Dialog dialog;

    /**
     * Down time in ms of the last back press that showed the exit toast, compared with the next
     * press in onKeyDown.
     */
    private long downTime = 0;
    /**
     * Root view of the overlay dialog; its background color is the tint the user sees.
     */
    private ImageView iv_main;



    /**
     * Set by the first back press; after that every back press is timed against downTime.
     */
    public boolean isBack = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setstatusbarColor(getResources().getColor(R.color.blue));
        setContentView(R.layout.ac_main_th);
        ButterKnife.bind(this);
        // Registering here lets eyesSwitch and userEventBus receive events; onDestroy pairs it
        // with unregister.
        EventBus.getDefault().register(this);

        openAlertWindow();
        // The logo URL comes from shared preferences: an empty value hides the logo, otherwise
        // Glide loads it once here and switchTab only toggles its visibility later.
        if (TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(),"publisherslogo","").toString())){
            ivLogo.setVisibility(View.GONE);
        }else {
            ivLogo.setVisibility(View.VISIBLE);
            Glide.with(this).load(SPUtils.getParam(getApplicationContext(),"publisherslogo","").toString()).into(ivLogo);
        }
        initFragment();
        yinAc.open(ThMainAc.this, "th", true);

    }

    private void openAlertWindow() {
        dialog = new Dialog(ThMainAc.this, R.style.dialog_translucent);
        dialog.setContentView(R.layout.dialog);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
        params.height = WindowManager.LayoutParams.MATCH_PARENT;//设置高度
        // The window ignores focus and touches and lets outside touches through, so the overlay
        // only tints the screen while input still reaches the activity beneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE//设置当前窗口不能获得焦点
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE//设置当前窗口不接收触摸事件
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;//设置窗口之外的焦点可触
        // From API 26 an overlay window must use TYPE_APPLICATION_OVERLAY; older releases take
        // TYPE_SYSTEM_OVERLAY.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        }
        dialog.getWindow().setAttributes(params);
        dialog.show();
        // ll_main from the dialog layout is kept as iv_main, and getData makes it transparent so
        // the overlay starts invisible.
        iv_main = dialog.findViewById(R.id.ll_main);



        getData();

    }

    /**
     * Resets the overlay to the transparent color, the same state eyesSwitch sets when the switch
     * is closed.
     */
    public void getData() {
        iv_main.setBackgroundColor(getResources().getColor(R.color.transparency));
    }

    /**
     * Runs on the main thread. A closed switch clears the overlay; an open one tints it with alpha
     * 100 of 255 and RGB 100,100,65, so about 39% of that color lies over the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eyesSwitch(EyesSwitchbus eyesSwitch) {
        if (eyesSwitch.isClose()) {
            iv_main.setBackgroundColor(getResources().getColor(R.color.transparency));
        } else{
            iv_main.setBackgroundColor(Color.argb(100, 100, 100, 65));

        }
    }

    /**
     * Builds the four fragments in tab order, attaches them through the state pager adapter and
     * sends page changes back to switchTab.
     */
    private void initFragment(){
        fragmentList = new ArrayList<>();
        thFg0 = ThFg0.newfragment();
        thFg1 = ThFg1.newfragment();
        thFg2 = ThFg2.newfragment();
        thFg3 = ThFg3.newfragment();
        fragmentList.add(thFg0);
        fragmentList.add(thFg1);
        fragmentList.add(thFg2);
        fragmentList.add(thFg3);

        myFragmentPagerAdapter = new MyFrageStatePagerAdapter(getSupportFragmentManager(),fragmentList);
        nsVpg.setAdapter(myFragmentPagerAdapter);
        nsVpg.setScanScroll(true);
        // With only four pages, a limit of 4 keeps every page attached while the user moves
        // between tabs.
        nsVpg.setOffscreenPageLimit(4);

        // switchTab(0) runs before the listener is set, so this first selection is styled directly
        // and no callback fires.
        switchTab(0);
        nsVpg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //选择的样式颜色切换
                if (position==3){
                    setstatusbarColor(getResources().getColor(R.color.blue_1));
                }else
                    setstatusbarColor(getResources().getColor(R.color.blue));
                // switchTab calls setCurrentItem, which lands here and runs switchTab once more;
                // that second setCurrentItem targets the page already shown, so the loop ends.
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Tab taps style the tab and the status bar; switchTab's setCurrentItem also reaches
     * onPageSelected when the page actually changes.
     */
    @OnClick({R.id.ll_tab0, R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_tab0:
                switchTab(0);
                getWindow().setStatusBarColor(getResources().getColor(R.color.blue));
                break;
            case R.id.ll_tab1:
                switchTab(1);
                getWindow().setStatusBarColor(getResources().getColor(R.color.blue));
                break;
            case R.id.ll_tab2:
                switchTab(2);
                getWindow().setStatusBarColor(getResources().getColor(R.color.blue));
                break;
            case R.id.ll_tab3:
                switchTab(3);
                getWindow().setStatusBarColor(getResources().getColor(R.color.blue_1));
                break;
            default:
                break;
        }
    }
    /**
     * Resets all four tabs to gray text and unselected icons, then highlights the one at position,
     * sets the title and moves the pager there. A position outside 0..3 leaves every tab
     * unselected and the title unchanged.
     */
    private void switchTab(int position) {
        tvTab0.setTextColor(getResources().getColor(R.color.gray));
        tvTab1.setTextColor(getResources().getColor(R.color.gray));
        tvTab2.setTextColor(getResources().getColor(R.color.gray));
        tvTab3.setTextColor(getResources().getColor(R.color.gray));


        ivTab0.setImageDrawable(getResources().getDrawable(R.mipmap.common_nav_btn_assign_n));
        ivTab1.setImageDrawable(getResources().getDrawable(R.mipmap.common_nav_btn_check_n));
        ivTab2.setImageDrawable(getResources().getDrawable(R.mipmap.common_nav_btn_class_n));
        ivTab3.setImageDrawable(getResources().getDrawable(R.mipmap.common_nav_btn_me_n));


        switch (position) {
            //布置作业
            case 0:
                ivTab0.setImageDrawable(getResources().getDrawable(R.mipmap.common_nav_btn_assign_s));
                tvTab0.setTextColor(getResources().getColor(R.color.blue));
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("布置作业");
                nsVpg.setCurrentItem(0);
                //判断logo是否为空，不为空则显示logo
                if (TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(),"publisherslogo","").toString())){
                    ivLogo.setVisibility(View.GONE);
                }else {
                    ivLogo.setVisibility(View.VISIBLE);
                }
                break;
            //检查作业
            case 1:
                ivTab1.setImageDrawable(getResources().getDrawable(R.mipmap.common_nav_btn_check_s));
                tvTab1.setTextColor(getResources().getColor(R.color.blue));
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("检查作业");
                nsVpg.setCurrentItem(1);
                // Only tab 0 may show the logo; tabs 1 to 3 always hide it.
                ivLogo.setVisibility(View.GONE);

                break;
            //班级管理
            case 2:
                ivTab2.setImageDrawable(getResources().getDrawable(R.mipmap.common_nav_btn_class_s));
                tvTab2.setTextColor(getResources().getColor(R.color.blue));
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("班级管理");
                nsVpg.setCurrentItem(2);
                    ivLogo.setVisibility(View.GONE);
                break;
            //老师个人中心
            case 3:
                ivTab3.setImageDrawable(getResources().getDrawable(R.mipmap.common_nav_btn_me_s));
                tvTab3.setTextColor(getResources().getColor(R.color.blue));
                // Tab 3 hides the title text altogether.
                tvTitle.setVisibility(View.GONE);
                nsVpg.setCurrentItem(3);
                    ivLogo.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Example: a press at down time 5000 ms is recorded. A press at 6500 ms is 1500 ms later,
     * within 2000, so the activity finishes. Had it come at 8000 ms, the 3000 ms gap would show
     * the toast again and record 8000.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //连续按返回键才退出
            if (!isBack) {
                ToastUtil.showToast(getApplicationContext(), R.string.twiceback);
                isBack = true;
                downTime = event.getDownTime();
                return true;
            }
            // A gap of more than 2000 ms since the recorded press restarts the window instead of
            // exiting.
            if (event.getDownTime() - downTime > 2000) {
                ToastUtil.showToast(getApplicationContext(), R.string.twiceback);
                downTime = event.getDownTime();
                return true;
            }
            // Within the window the pending toast is cancelled before the activity finishes.
            ToastUtil.cancelToast();
            finish();
        }
        // Other keys, and the back press that finishes, fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lets other screens choose a tab through EventBus. The status bar color follows only through
     * onPageSelected, so it changes only when the page actually changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userEventBus(ThViewpagePosition thViewpagePosition) {
        nsVpg.setCurrentItem(thViewpagePosition.getPosition());
        switchTab(thViewpagePosition.getPosition());
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus delivery to the destroyed activity, and dismissing the
        // overlay removes its window with it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
