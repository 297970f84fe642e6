/*
 * Shows one course video opened from the list screen. onCreate sizes the player frame, adds a
 * playerfg fragment for the item's video and picture, and fills in the intro and the choose
 * button. The choose button flips the item's flag here only; on back, the flag and the list
 * position are posted as a ChooseVideo event so the list screen updates that row. isPortrait, kept
 * by onConfigurationChanged, makes a back press in landscape return to portrait instead of
 * closing.
 */
package com.gallaria.school.ThModular.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.polyv.skin.playerfg;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanVideo;
import com.gallaria.evenbus.ChooseVideo;
import com.gallaria.school.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 课件视频详情
 */
public class VideoDetailAc extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.iv_cao)
    ImageView ivCao;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.sv)
    ScrollView sv;

    /**
     * Item passed by the list screen under "video"; its choose flag is what gets sent back.
     */
    BeanVideo.Courselist mData;

    FragmentTransaction transaction;
    playerfg playerFg = null;
    /**
     * False while the screen is in landscape; onBackPressed reads it.
     */
    private boolean isPortrait=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_video_detail);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        // Runs before setVideo, which sizes the player from mWidth.
        getAndroidScreenProperty();
        mData = (BeanVideo.Courselist) getIntent().getSerializableExtra("video");
        setVideo();
        setChoose();
    }
    /**
     * Sizes the frame to the full width at a 1.77 ratio, then adds the player fragment into it in
     * portrait mode with the item's video and picture.
     */
    private void setVideo(){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flVideo.getLayoutParams();
        // Example: mWidth 1080 gives a height of (int)(1080/1.77) = 610.
        layoutParams.height = (int) (mWidth/1.77);
        layoutParams.width = mWidth;
        flVideo.setLayoutParams(layoutParams);

        // The fragment is kept in playerFg so onBackPressed can tell that a player is present.
        transaction=getSupportFragmentManager().beginTransaction();
        playerFg=playerfg.newfragment(getApplicationContext(),playerfg.PlayMode.portrait,mData.getVideo(),0,true,false,0,mData.getPicture());
        transaction.add(R.id.fl_video,playerFg).commit();
        tvIntro.setText(mData.getIntro());
    }
    /**
     * Uses the same styling as the list rows: orange 移除 when chosen, blue 选入 otherwise.
     */
    private void setChoose(){
        if(mData.isChoose()){
            tvChoose.setText("移除");
            tvChoose.setTextColor(getResources().getColor(R.color.orange));
            tvChoose.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_orange_5));
        }else {
            tvChoose.setText("选入");
            tvChoose.setTextColor(getResources().getColor(R.color.blue));
            tvChoose.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_blue_5));
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_choose:
                // Only the item held here changes; the list screen learns of it when back is
                // pressed.
                if(mData.isChoose()){
                    mData.setChoose(false);
                }else {
                    mData.setChoose(true);
                }
                setChoose();
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape the first back press only requests portrait; a later press in portrait
        // posts the choice and closes.
        if(playerFg!=null&&!isPortrait){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            // The position defaults to 0 when the extra is missing.
            EventBus.getDefault().post(new ChooseVideo(getIntent().getIntExtra("position",0),mData.isChoose()));
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape hides the top bar, swaps the frame to the screen's sides and gives the
            // scroll view weight 0.
            isPortrait = false;
            rlTop.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flVideo.getLayoutParams();
            // mWidth and mHeight are swapped so the player fills the landscape screen.
            layoutParams.height = mWidth;
            layoutParams.width = mHeight;
            flVideo.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 0);
            sv.setLayoutParams(linearParams);

        } else {
            // Portrait restores the 1.77 frame and the top bar, and gives the scroll view height 0
            // with weight 1, so in its LinearLayout it takes the space left over.
            isPortrait = true;
            rlTop.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flVideo.getLayoutParams();
            layoutParams.height = (int) (mWidth/1.77);
            layoutParams.width = mWidth;
            flVideo.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    0, 1);
            sv.setLayoutParams(linearParams);
        }
    }
}
