/*
 * Shows a read-only preview of one test paper as a pager with one page per question, and lets the
 * user select or remove that paper. onCreate reads the choose flag from the intent and schedules
 * loadData. loadData fetches the paper by the sjid extra, builds one SetunitTestDelFg per question
 * and installs them in the pager. The size field, filled during that build, is shared by
 * setPosition and onViewClicked to decide when the previous and next buttons act as back and
 * finish. Selecting or removing posts a SetDelChoose event on the default EventBus.
 */
package com.gallaria.school.ThModular.unitTest;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanUnitDetail;
import com.gallaria.evenbus.SetDelChoose;
import com.gallaria.school.R;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.NoScrollViewPager;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 备注 预览试卷
 */
public class SetunitTestDelAc extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_about_title)
    RelativeLayout llAboutTitle;
    @BindView(R.id.ns_vpg)
    NoScrollViewPager noScrollViewPager;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    /**
     * Parsed paper response; set in onSuccess and passed whole to every question fragment.
     */
    private BeanUnitDetail mData;
    private List<Fragment> fragmentList;
    /**
     * Total number of questions across all sections, counted while the fragments are built; stays
     * 0 until a successful load, and the last page index is size - 1.
     */
    private int size = 0;
    /**
     * Whether the paper is currently selected; seeded from the choose extra (default false),
     * flipped on each tap of tvChoose, and it decides that button's label.
     */
    private boolean choose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_th_nettest_tm_del);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        // loadData runs on the main thread 800 ms later, after onCreate has returned and the views
        // are bound.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadData();
            }
        }, 800);
        choose = getIntent().getBooleanExtra("choose",false);
        if(choose){
            tvChoose.setText("移除");
        }else{
            tvChoose.setText("选入");
        }
    }

    private void loadData() {
        //获取试卷详情
        Log.e("url:", Api.getListenSJ(getIntent().getStringExtra("sjid")));

        http.get()
                .url(Api.getListenSJ(getIntent().getStringExtra("sjid")))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("题目详情", response.toString());
                        // isResult() separates a usable paper from a server message shown as a
                        // toast; the loading panel is hidden either way.
                        mData = JsonUtils.toBean(response.toString(), BeanUnitDetail.class);
                        llLoading.setVisibility(View.GONE);
                        if (mData.isResult()) {
                            fragmentList = new ArrayList<>();
                            // Flattens sections and their questions into one page list in order:
                            // with two sections of 3 and 2 questions, pages 0-2 get (0,0)-(0,2),
                            // pages 3-4 get (1,0)-(1,1), and size ends at 5.
                            for (int i = 0; i < mData.getStlist().size(); i++) {
                                for (int j = 0; j < mData.getStlist().get(i).getTmlist().size(); j++) {
                                    SetunitTestDelFg fg = SetunitTestDelFg.newInstance(i, j, mData);
                                    fragmentList.add(fg);
                                    size++;
                                }
                            }
                            MyFrageStatePagerAdapter fragePagerAdapter = new MyFrageStatePagerAdapter(getSupportFragmentManager(), fragmentList);
                            noScrollViewPager.setAdapter(fragePagerAdapter);
                            noScrollViewPager.setScanScroll(false);
                            // Labels the buttons for the first page, since a freshly set adapter
                            // starts at item 0.
                            setPosition(noScrollViewPager.getCurrentItem());
                        } else {
                            ToastUtil.showToast(getApplicationContext(), mData.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        llLoading.setVisibility(View.GONE);
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * Relabels the two bottom buttons for the given page: the first page offers back instead of
     * previous, and the page at size - 1 offers finish instead of next. The first branch wins when
     * size is 1, so a one-question paper shows back and next, though next still closes the screen.
     */
    private void setPosition(int currentItem) {
        if (currentItem == 0) {
            tvLast.setText("返回");
            tvNext.setText("下一题");
        } else if (currentItem == size - 1) {
            tvLast.setText("上一题");
            tvNext.setText("完成");
        } else {
            tvLast.setText("上一题");
            tvNext.setText("下一题");
        }
    }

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

    @OnClick({R.id.iv_back, R.id.tv_last, R.id.tv_next,R.id.tv_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_choose:
                // The event tells listeners to add or remove this paper, carrying its sjid, type
                // and expected count (0 if the extra is absent); the add flag equals the new
                // selection state.
                SetDelChoose setDelChoose = new SetDelChoose();
                if(choose){
                    choose = false;
                    setDelChoose.setAdd(false);
                    setDelChoose.setSjid(getIntent().getStringExtra("sjid"));
                    setDelChoose.setType(getIntent().getStringExtra("type"));
                    setDelChoose.setExpected(getIntent().getIntExtra("expected",0));
                    tvChoose.setText("选入");
                }else {
                    choose = true;
                    setDelChoose.setAdd(true);
                    setDelChoose.setSjid(getIntent().getStringExtra("sjid"));
                    setDelChoose.setType(getIntent().getStringExtra("type"));
                    setDelChoose.setExpected(getIntent().getIntExtra("expected",0));
                    tvChoose.setText("移除");
                }
                EventBus.getDefault().post(setDelChoose);
                // When opened with ispreview true, the screen closes right after the choice is
                // posted.
                if(getIntent().getBooleanExtra("ispreview",false)){
                    onBackPressed();
                }
                break;
            case R.id.tv_last:
                // On the first page the previous button leaves the screen; setPosition still runs
                // afterwards.
                if (noScrollViewPager.getCurrentItem() != 0) {
                    noScrollViewPager.setCurrentItem(noScrollViewPager.getCurrentItem() - 1);
                } else {
                    onBackPressed();
                }
                setPosition(noScrollViewPager.getCurrentItem());
                break;
            case R.id.tv_next:
                // Moves forward until index size - 1; with size 5, a tap on page 4 closes the
                // screen instead.
                if (noScrollViewPager.getCurrentItem() != size - 1) {
                    noScrollViewPager.setCurrentItem(noScrollViewPager.getCurrentItem() + 1);
                } else {//最后一个答题为完成
                    onBackPressed();
                }
                setPosition(noScrollViewPager.getCurrentItem());
                break;
        }
    }

}
