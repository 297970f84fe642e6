/*
 * Runs a three-page introduction in a ViewPager, with each page a GuideFg built for type 0, 1 or 2
 * and held in a fixed list. Every page change does two things: it shows or hides the start button,
 * and it moves the highlight among the three indicator images. Tapping the button starts LoginAc
 * through AcUtil and then stores "guidetype" as "1" in SPUtils. The views must be bound before
 * intFragment runs, because it dereferences vpGuide and tvBtn.
 */
package com.gallaria.school.getSet;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallaria.base.BaseActivity;
import com.gallaria.school.R;
import com.gallaria.utils.AcUtil;
import com.gallaria.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideAc extends BaseActivity {

    @BindView(R.id.vp_guide)
    ViewPager    vpGuide;
    @BindView(R.id.tv_btn)
    TextView     tvBtn;
    @BindView(R.id.iv_0)
    ImageView    iv0;
    @BindView(R.id.iv_1)
    ImageView    iv1;
    @BindView(R.id.iv_2)
    ImageView    iv2;
    private List<Fragment>               fragmentList;
    private MyFrageStatePagerAdapter     mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent-status flag is set on the window attributes before the layout is
        // inflated.
        getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        setContentView(R.layout.ac_guide);
        // Binding has to come before intFragment; otherwise vpGuide would still be null when the
        // adapter is set.
        ButterKnife.bind(this);
        intFragment();
    }

    private void intFragment() {
        fragmentList = new ArrayList<>();
        Fragment fg0 = GuideFg.getGuideFragment(0);
        Fragment fg1 = GuideFg.getGuideFragment(1);
        Fragment fg2 = GuideFg.getGuideFragment(2);
        fragmentList.add(fg0);
        fragmentList.add(fg1);
        fragmentList.add(fg2);
        mAdapter = new MyFrageStatePagerAdapter(getSupportFragmentManager(), fragmentList);
        vpGuide.setAdapter(mAdapter);
        // This listener fires only on page changes, so the state on first display (page 0) comes
        // from the layout, not from this code.
        vpGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // the start button is only shown on the last page
                if (position == 2) {
                    tvBtn.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the button's layout space, so the indicator and pager do not
                    // shift when it appears.
                    tvBtn.setVisibility(View.INVISIBLE);
                }
                intPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Resets all three indicators to the unselected drawable, then marks only the one for
     * position; for example, position 1 leaves iv0 and iv2 unselected and iv1 selected. A position
     * outside 0–2 leaves none marked.
     */
    private void intPosition(int position) {
        iv0.setBackground(getResources().getDrawable(R.drawable.shape_cyanl_border_null20));
        iv1.setBackground(getResources().getDrawable(R.drawable.shape_cyanl_border_null20));
        iv2.setBackground(getResources().getDrawable(R.drawable.shape_cyanl_border_null20));
        switch (position) {
            case 0:
                iv0.setBackground(getResources().getDrawable(R.drawable.shape_cyan_border_null20));
                break;
            case 1:
                iv1.setBackground(getResources().getDrawable(R.drawable.shape_cyan_border_null20));
                break;
            case 2:
                iv2.setBackground(getResources().getDrawable(R.drawable.shape_cyan_border_null20));
                break;
        }
    }


    /**
     * Serves the pre-built fragments from the list by index, so each page keeps the type argument
     * given in intFragment.
     */
    public class MyFrageStatePagerAdapter extends FragmentPagerAdapter {
        List<Fragment> list;

        public MyFrageStatePagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
        }
    }

    /**
     * The "guidetype" value is written only on this tap, after the login screen is started.
     */
    @OnClick(R.id.tv_btn)
    public void onViewClicked() {
        AcUtil.startLogin(this, LoginAc.class);
        SPUtils.setParams(getApplicationContext(),"guidetype","1");
    }
}
