/*
 * Shows a unit test's questions one per page, with swiping turned off, and builds one fragment per
 * question from the BeanUnitDetail passed in the intent. onCreate inflates the layout and binds
 * the views. onResume then reads the intent, flattens the two-level list of groups and their
 * questions into one fragment list, gives each question its flat page index and opens the pager on
 * the question picked by the "m" and "n" extras. The bottom bar and the choose label are hidden,
 * and the loading overlay is hidden 800 ms later.
 */
package com.gallaria.school.StModular.unitTest;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanUnitDetail;
import com.gallaria.bean.BeanUnitDetailUp;
import com.gallaria.school.R;
import com.gallaria.utils.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class DoUnitListenResultDelAc extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_about_title)
    RelativeLayout llAboutTitle;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    @BindView(R.id.ns_vpg)
    NoScrollViewPager noScrollViewPager;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    private BeanUnitDetail mData;
    private List<Fragment> fragmentList = null;
    private BeanUnitDetailUp upData;

    /**
     * Counts the flattened questions and is reset on every onResume; while the loop runs it is the
     * next free page index, and afterwards it equals fragmentList.size().
     */
    private int size = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_st_nettest_tm_del);
        // Binding must come after setContentView, because it looks the IDs up in the inflated
        // layout; until it runs, every bound field here is null.
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.orange));
    }

    @Override
    protected void onResume() {
        super.onResume();
        llBottom.setVisibility(View.GONE);
        tvChoose.setVisibility(View.GONE);
        // This runs on every resume, so the fragment list and adapter are rebuilt each time. The
        // intent must carry a BeanUnitDetail under "data"; without it mData is null and the next
        // line throws.
        mData = (BeanUnitDetail) getIntent().getSerializableExtra("data");
        tvTitle.setText(mData.getTitle());
        fragmentList = new ArrayList<>();
        Fragment f;

        int current = 0;
        size = 0;
        // Example: two groups holding 3 and 2 questions give pages 0 to 4. With m=1 and n=0, the
        // chosen question is the fourth page, so current ends as 3.
        for (int m = 0; m < mData.getStlist().size(); m++) {
            for (int n = 0; n < mData.getStlist().get(m).getTmlist().size(); n++) {
                f = DounitTestDelStFg.newInstance(m, n, getIntent().getIntExtra("subjective", 0), getIntent().getStringExtra("hid"),mData,null,getIntent().getIntExtra("checktype",0));
                fragmentList.add(f);
                // Stores the flat page index on the question, so the question's data also carries
                // the page it sits on.
                mData.getStlist().get(m).getTmlist().get(n).setPosition(size);
                // Both extras default to 0, so with neither set the pager opens on the first
                // question. The single & evaluates both sides but gives the same result as &&
                // here.
                if (getIntent().getIntExtra("m", 0) == m & getIntent().getIntExtra("n", 0) == n) {
                    current = size;
                }
                size++;
            }
        }
        MyFrageStatePagerAdapter adapter = new MyFrageStatePagerAdapter(getSupportFragmentManager(), fragmentList);
        noScrollViewPager.setAdapter(adapter);
        noScrollViewPager.setScanScroll(false);
        // A limit of 100 keeps up to 100 pages on each side of the current one alive, so a test
        // with that many questions stays in memory while paging.
        noScrollViewPager.setOffscreenPageLimit(100);
        noScrollViewPager.setCurrentItem(current);
        // Handler() takes the calling thread's looper, here the main thread, so the overlay is
        // hidden on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                llLoading.setVisibility(View.GONE);
            }
        }, 800);

    }

    /**
     * Serves fragments from the list built in onResume; page order is the flattened
     * group-then-question order.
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
     * Only the back icon is routed here, and it closes the screen through onBackPressed.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }
}
