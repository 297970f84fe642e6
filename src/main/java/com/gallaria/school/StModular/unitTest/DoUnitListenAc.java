/*
 * Drives a paged answering screen. After a short delay it downloads a paper for the sjid and hid
 * intent extras and turns every inner item of each outer list into one pager page. The user can
 * step through the pages, jump to one through a popup answer card, or save or submit. The response
 * is parsed twice: into mData, which fragments update through FgToAcUnit events delivered on the
 * main thread, and into upData, which upAllAnswer fills from mData just before posting it as JSON.
 * Each item's flat page index is stored on it at load time, so the card and upAllAnswer can map an
 * item back to its page.
 */
package com.gallaria.school.StModular.unitTest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanUnitDetail;
import com.gallaria.bean.BeanUnitDetailUp;
import com.gallaria.evenbus.FgToAcUnit;
import com.gallaria.school.R;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.NoScrollViewPager;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

public class DoUnitListenAc extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_about_title)
    RelativeLayout llAboutTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ns_vpg)
    NoScrollViewPager noScrollViewPager;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_choose)
    TextView tvChoose;

    /**
     * One fragment per inner item, in outer-then-inner order; the list index equals the page
     * index.
     */
    private List<Fragment> fragmentList;

    /**
     * Working copy that fragments edit through fgTOac; null until loadData succeeds, and cardPop
     * and upAllAnswer return early while it is null.
     */
    private BeanUnitDetail mData;
    /**
     * Separate object parsed from the same response as mData, so edits to mData reach it only when
     * upAllAnswer copies them over.
     */
    private BeanUnitDetailUp upData;

    /**
     * Total number of pages, counted while fragments are built; setPosition and the next/last
     * handlers compare against size - 1 to detect the last page.
     */
    private int size = 0;

    private RechargeListAd tmAdapter;//答题卡适配器

    /**
     * Holds the open card popup so a card item click can dismiss it; reset to null on dismiss.
     */
    private CommonPopupWindow setnamePop;//答题卡弹窗

    @OnClick({R.id.iv_back, R.id.rl_next, R.id.rl_last, R.id.tv_choose, R.id.ll_answer_card, R.id.ll_answer_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                showOutDialog();
                break;
            case R.id.rl_next:
                // On the last page, "next" opens the submit dialog instead of moving on.
                // isClickAllowed guards against opening it twice.
                if (noScrollViewPager.getCurrentItem() == size - 1) {
                    if (isClickAllowed()) {
                        showUpDialog();
                    }
                } else {
                    // Hiding the keyboard after the page change keeps a keyboard opened by the
                    // previous page's input from staying on screen.
                    noScrollViewPager.setCurrentItem(noScrollViewPager.getCurrentItem() + 1);
                    hideKeyboard();
                }
                // Runs after either branch so the button labels match the page now shown.
                setPosition(noScrollViewPager.getCurrentItem());
                break;
            case R.id.rl_last:
                // On the first page, "back" opens the exit dialog instead of moving.
                if (noScrollViewPager.getCurrentItem() == 0) {
                    if (isClickAllowed()) {
                        showOutDialog();
                    }
                } else {
                    noScrollViewPager.setCurrentItem(noScrollViewPager.getCurrentItem() - 1);
                    hideKeyboard();
                }
                setPosition(noScrollViewPager.getCurrentItem());
                break;
            case R.id.tv_choose:
                if (isClickAllowed()) {
                    upAllAnswer("0");
                }
                break;
            case R.id.ll_answer_card:
                // The card can always be opened, but it shows nothing until data has loaded.
                cardPop();
                break;
            case R.id.ll_answer_ok:
                // Unlike the last-page path through rl_next, this opens the submit dialog without
                // the isClickAllowed check.
                showUpDialog();
                break;
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        // Only hides the keyboard when a focused view with a window token exists, so calls with
        // nothing focused do nothing.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                // 关闭软键盘
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 答题卡pop
     */
    private void cardPop() {
        if (mData == null) {
            return;
        }
        // A fresh view and adapter are built on every open, so the card always reflects the
        // current statuses in mData.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_card, null);

        RecyclerView rcv_List = (RecyclerView) view.findViewById(R.id.rcv_list);
        rcv_List.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        tmAdapter = new RechargeListAd(R.layout.item_card_tmtype, mData.getStlist(), getApplicationContext());
        rcv_List.setAdapter(tmAdapter);

        // The view is measured before the popup is built because its measured height becomes the
        // popup height, while the width fills the parent.
        CommonUtil.measureWidthAndHeight(view);
        setnamePop = new CommonPopupWindow.Builder(this)
                .setView(view)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        setnamePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setnamePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        setnamePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field on dismiss drops the reference to the closed popup; TmListAd
                // dismisses through this field while the card is open.
                setnamePop = null;
            }
        });
    }

    /**
     * 接收小题结果
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fgTOac(FgToAcUnit event) {
        // Replaces the item at outer index M, inner index N with the fragment's copy, then
        // recomputes its status from its answers.
        mData.getStlist().get(event.getM()).getTmlist().set(event.getN(), event.getTmlist());
        boolean hasAnswer = false;
        // Any non-empty answer string counts as answered. For answers ["", "B"], hasAnswer becomes
        // true and the status becomes 1; for ["", ""] or an empty list it stays false and the
        // status becomes 0.
        for (int i = 0; i < mData.getStlist().get(event.getM()).getTmlist().get(event.getN()).getStuanswers().size(); i++) {
            if (!mData.getStlist().get(event.getM()).getTmlist().get(event.getN()).getStuanswers().get(i).equals("")) {
                hasAnswer = true;
                break;
            }
        }
        // Status 2 is left untouched; only statuses other than 2 are switched between 0 and 1.
        // TmListAd shows 0 as gray, 1 as blue and anything else as orange.
        if (mData.getStlist().get(event.getM()).getTmlist().get(event.getN()).getTmstatus() != 2) {
            if (hasAnswer) {
                mData.getStlist().get(event.getM()).getTmlist().get(event.getN()).setTmstatus(1);
            } else {
                mData.getStlist().get(event.getM()).getTmlist().get(event.getN()).setTmstatus(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_st_nettest_tm_del);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.orange));
        // Registered here and unregistered in onDestroy. fgTOac dereferences mData, so events are
        // expected only from the fragments, which are created after a successful load.
        EventBus.getDefault().register(this);
        RichText.initCacheDir(this);
        // Loading starts 800 ms after creation rather than inside onCreate.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadData();
            }
        }, 800);


    }

    private void loadData() {

        Log.e("url:", Api.GetSJDetail(getIntent().getStringExtra("sjid"), SPUtils.getParam(getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("hid")));
        // The URL is built from the sjid and hid extras and the stored userid (empty string when
        // absent). The request is tagged with this activity.
        http.get().url(Api.GetSJDetail(getIntent().getStringExtra("sjid"), SPUtils.getParam(getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("hid"))).tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("题目详情", response.toString());
                        // The loading view is hidden on both success and failure, before the
                        // result flag is checked.
                        llLoading.setVisibility(View.GONE);
                        mData = JsonUtils.toBean(response.toString(), BeanUnitDetail.class);
                        upData = JsonUtils.toBean(response.toString(), BeanUnitDetailUp.class);
                        // When the result flag is false, only the message is shown and the pager
                        // gets no adapter, so size stays 0.
                        if (mData.isResult()) {
                            tvTitle.setText(mData.getTitle());
                            fragmentList = new ArrayList<>();
                            // Walks outer then inner lists to build pages. For outer lists of 3
                            // and 2 items, positions 0, 1, 2, 3 and 4 are assigned and size ends
                            // at 5.
                            for (int i = 0; i < mData.getStlist().size(); i++) {
                                for (int j = 0; j < mData.getStlist().get(i).getTmlist().size(); j++) {
                                    // Each fragment receives its outer and inner index plus the
                                    // shared mData and upData objects, so the indices it sends
                                    // back in FgToAcUnit address the same item.
                                    DounitTestDelStFg ef = DounitTestDelStFg.newInstance(i, j, getIntent().getIntExtra("subjective", 0),
                                            getIntent().getStringExtra("hid"), mData, upData);
                                    fragmentList.add(ef);
                                    // The stored flat index lets a card item jump straight to its
                                    // page.
                                    mData.getStlist().get(i).getTmlist().get(j).setPosition(size);
                                    size = size + 1;
                                }
                            }
                            MyFrageStatePagerAdapter f = new MyFrageStatePagerAdapter(getSupportFragmentManager(), fragmentList);
                            noScrollViewPager.setAdapter(f);
                            noScrollViewPager.setScanScroll(false);
                            // ViewPager treats limits below 1 as 1, so neighbouring pages are
                            // still created.
                            noScrollViewPager.setOffscreenPageLimit(0);
                            // Sets the initial button labels for page 0.
                            setPosition(noScrollViewPager.getCurrentItem());
                        } else {
                            ToastUtil.showToast(DoUnitListenAc.this.getApplicationContext(), mData.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        llLoading.setVisibility(View.GONE);
                        ToastUtil.showToast(DoUnitListenAc.this.getApplicationContext(), R.string.result_error);
                    }


                });
    }

    /**
     * Serves the prebuilt fragment list unchanged; the list passed in is used as given.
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
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁任何页面
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }


    }


    /**
     * submit "0" saves progress and "1" hands the paper in. It copies each item's score, answers,
     * status and submit flag from mData into upData, then posts upData as JSON. On success, a save
     * shows the message and goes back, while a hand-in animates and opens DoUnitListenResultAc.
     */
    private void upAllAnswer(String submit) {
        if (mData == null || upData == null) {
            return;
        }
        // Counts items in the same outer-then-inner order loadData used, so at any point it equals
        // the current item's page index.
        int i1 = 0;
        for (int i = 0; i < mData.getStlist().size(); i++) {
            for (int j = 0; j < mData.getStlist().get(i).getTmlist().size(); j++) {
                // Items with type "1" get extra handling. When handing in with subjective 0 or 2,
                // a score of -1 stops the upload, shows a prompt and jumps to that item's page.
                if (mData.getStlist().get(i).getTmlist().get(j).getTmtype().equals("1")) {
                    if (submit.equals("1")) {
                        if (getIntent().getIntExtra("subjective", 0) == 2 | getIntent().getIntExtra("subjective", 0) == 0) {
                            if (Integer.parseInt(mData.getStlist().get(i).getTmlist().get(j).getStutmscore()) == -1) {
                                ToastUtil.showToast(this.getApplicationContext(), "请提交主观题后填写自评分数");
                                // Jumping by i1 works because i1 matches the position loadData
                                // stored on this item.
                                noScrollViewPager.setCurrentItem(i1);
                                // Returning here means nothing is uploaded, and items already
                                // copied into upData keep the values written so far.
                                return;
                            }
                        }
                    }
                    if (getIntent().getIntExtra("subjective", 0) == 2 | getIntent().getIntExtra("subjective", 0) == 0) {
                        upData.getStlist().get(i).getTmlist().get(j).setStutmscore(mData.getStlist().get(i).getTmlist().get(j).getStutmscore());
                    } else {
                        if (Integer.parseInt(mData.getStlist().get(i).getTmlist().get(j).getStutmscore()) == -1) {
                            upData.getStlist().get(i).getTmlist().get(j).setStutmscore(mData.getStlist().get(i).getTmlist().get(j).getStutmscore());
                        } else {
                            upData.getStlist().get(i).getTmlist().get(j).setStutmscore("-1");
                        }
                    }
                } else {
                    upData.getStlist().get(i).getTmlist().get(j).setStutmscore(mData.getStlist().get(i).getTmlist().get(j).getStutmscore());
                }
                // This assignment runs for every item and decides the score copied into upData,
                // replacing whatever the type-specific branch above wrote. With subjective 0 or 2
                // the score is copied as is. Otherwise a score of -1 stays -1 and any other score
                // is also uploaded as "-1".
                if (getIntent().getIntExtra("subjective", 0) == 2 | getIntent().getIntExtra("subjective", 0) == 0) {
                    upData.getStlist().get(i).getTmlist().get(j).setStutmscore(mData.getStlist().get(i).getTmlist().get(j).getStutmscore());
                } else {
                    if (Double.parseDouble(mData.getStlist().get(i).getTmlist().get(j).getStutmscore()) == -1) {
                        upData.getStlist().get(i).getTmlist().get(j).setStutmscore(mData.getStlist().get(i).getTmlist().get(j).getStutmscore());
                    } else {
                        upData.getStlist().get(i).getTmlist().get(j).setStutmscore("-1");
                    }
                }

                // Answers, status and submit flag are copied for every item regardless of type or
                // subjective.
                upData.getStlist().get(i).getTmlist().get(j).setStuanswers(mData.getStlist().get(i).getTmlist().get(j).getStuanswers());
                upData.getStlist().get(i).getTmlist().get(j).setTmstatus(mData.getStlist().get(i).getTmlist().get(j).getTmstatus());
                upData.getStlist().get(i).getTmlist().get(j).setIssubmit(mData.getStlist().get(i).getTmlist().get(j).issubmit());
                i1 = i1 + 1;
            }
        }
        // upData is serialized only after all items are copied, so the body reflects the whole
        // paper.
        String issubmit = JsonUtils.toJson(upData);
        Log.e("issubmit", issubmit);
        Log.e("整份上传", Api.url1 + "/stuhw/SaveSJAnswer?");
        http.post().url(Api.url1 + "/stuhw/SaveSJAnswer?").tag(this)
                .params(Api.SaveSJAnswer(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), "0", submit, issubmit, getIntent().getStringExtra("hid"))).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("整份上传", response.toString());
                // The response is parsed as a BeanUnitDetail, and that parsed object is what the
                // result screen receives.
                BeanUnitDetail Data = JsonUtils.toBean(response.toString(), BeanUnitDetail.class);
                Log.e("整份上传", "" + Data.isSjisreview());
                if (Data.isResult()) {
                    // A save leaves the screen after showing the server message; any other submit
                    // value takes the hand-in path.
                    if (submit.equals("0")) {
                        ToastUtil.showToast(DoUnitListenAc.this.getApplicationContext(), Data.getMsg());
                        onBackPressed();
                    } else {
                        // The ripple spreads from the next button, and the result screen opens
                        // only after the animation ends.
                        CircularAnim.fullActivity(DoUnitListenAc.this, tvNext)//涟漪扩散开始的位置
                                .colorOrImageRes(R.color.orange)
                                .go(new CircularAnim.OnAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        Intent intent = new Intent(getApplicationContext(), DoUnitListenResultAc.class);
                                        intent.putExtra("data", Data);
                                        intent.putExtra("subjective", getIntent().getIntExtra("subjective", 0));
                                        startActivity(intent);
                                        // finish removes this screen, so going back from the
                                        // result screen does not return to the answered paper.
                                        finish();
                                    }
                                });
                    }
                } else {
                    // On a false result the user stays on the current page with the server
                    // message.
                    ToastUtil.showToast(DoUnitListenAc.this.getApplicationContext(), Data.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(DoUnitListenAc.this.getApplicationContext(), R.string.result_error);
            }


        });

    }

    /**
     * 当返回键按下时的动作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Intercepting the back key routes every hardware back press through the exit dialog; the
        // dialog's own exits call onBackPressed directly, which does not come back through this
        // method.
        if (keyCode == event.KEYCODE_BACK) {
            showOutDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出提醒弹窗
     */
    private void showOutDialog() {
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("是否退出作答？")
                .setPositiveButton("保存退出",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // Saving runs upAllAnswer with "0", which leaves the screen only
                                // after the upload succeeds.
                                upAllAnswer("0");
                            }
                        }).setNegativeButton("直接退出",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        // Leaves without uploading, so answers held only in mData are dropped.
                        onBackPressed();
                    }
                }).setCancelable(true).show();
    }

    /**
     * 上传提醒弹窗
     */
    private void showUpDialog() {
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("是否提交答案？")
                .setPositiveButton("我再想想",
                        new DialogInterface.OnClickListener() {
                            // The positive button only closes the dialog; handing in sits on the
                            // negative button.
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {


                            }
                        }).setNegativeButton("直接交卷",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        // Hands in with "1", which can still stop at an unscored type-"1" item.
                        upAllAnswer("1");
                    }
                }).setCancelable(true).show();
    }


    /**
     * 设置上一题、下一题按钮的文字
     */
    private void setPosition(int p) {
        // The first-page check comes first, so with a single page (size 1) p is 0 and the hand-in
        // label never appears, although rl_next on that page still opens the submit dialog.
        if (p == 0) {
            tvLast.setText("返回");
            tvNext.setText("下一题");
        } else if (p == size - 1) {
            tvLast.setText("上一题");
            tvNext.setText("交卷");
        } else {
            tvLast.setText("上一题");
            tvNext.setText("下一题");
        }
    }

    /**
     * 题目类型，子布局
     */
    public class RechargeListAd extends BaseQuickAdapter<BeanUnitDetail.Stlist, BaseViewHolder> {

        private Context context;

        public RechargeListAd(int layoutResId, @Nullable List<BeanUnitDetail.Stlist> data, Context cxt) {
            super(layoutResId, data);
            context = cxt;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanUnitDetail.Stlist item) {
            // Each outer entry shows its name above a six-column grid of its inner items.
            helper.setText(R.id.tv_tmtype, item.getStname());


            //子布局
            RecyclerView rcv_List_tm = (RecyclerView) helper.getView(R.id.rcv_list_tm);
            // With six columns, a section of 8 items fills one full row and then two cells of the
            // next.
            rcv_List_tm.setLayoutManager(new GridLayoutManager(DoUnitListenAc.this.getApplicationContext(), 6));
            TmListAd adapter = new TmListAd(R.layout.item_card_tm, item.getTmlist(), DoUnitListenAc.this.getApplicationContext());
            rcv_List_tm.setAdapter(adapter);
        }


    }


    public class TmListAd extends BaseQuickAdapter<BeanUnitDetail.Tmlist, BaseViewHolder> {

        private Context context;

        public TmListAd(int layoutResId, @Nullable List<BeanUnitDetail.Tmlist> data, Context cxt) {
            super(layoutResId, data);
            context = cxt;
        }

        @Override
        protected void convert(BaseViewHolder helper, final BeanUnitDetail.Tmlist item) {
            // Numbers come from the position inside this section's grid, so numbering restarts at
            // 1 for each section, while the click below uses the stored flat position.
            helper.setText(R.id.tv_position, (helper.getAdapterPosition() + 1) + "");


            // Colours follow the status set in fgTOac: 0 gives a gray border and black text, 1
            // gives blue, and any other value, such as 2, gives orange.
            if (item.getTmstatus() == 0) {
                helper.setImageResource(R.id.iv_bg, R.drawable.shape_tran_border_gray_5);
                helper.setTextColor(R.id.tv_position, getResources().getColor(R.color.black));
            } else if (item.getTmstatus() == 1) {
                helper.setImageResource(R.id.iv_bg, R.drawable.shape_blue_5);
                helper.setTextColor(R.id.tv_position, getResources().getColor(R.color.white));
            } else {
                helper.setImageResource(R.id.iv_bg, R.drawable.shape_orange_5);
                helper.setTextColor(R.id.tv_position, getResources().getColor(R.color.white));
            }


            ImageView iv_bg = helper.getView(R.id.iv_bg);
            iv_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps by the flat index stored in loadData, updates the button labels to
                    // match, then closes the card, which cardPop stored in setnamePop.
                    noScrollViewPager.setCurrentItem(item.getPosition());
                    setPosition(item.getPosition());
                    setnamePop.dismiss();
                }
            });

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops fgTOac from receiving events after the activity is gone, and
        // RichText.clear releases this activity's rich-text resources.
        EventBus.getDefault().unregister(this);
        RichText.clear(this);
    }
}
