/*
 * Lets the user pick unit tests from a chapter's list into a Homework object and returns that
 * selection through EventBus when the screen closes. onCreate builds an empty Homework from intent
 * extras, or takes the one passed as "data", and then loadUnit fetches the chapter list. The
 * list's choose flags and homework.workid are kept in step from three places: initData on load,
 * the row's toggle button, and SetDelChoose events from the detail screen. When the user goes
 * back, the final homework is posted as a SetUnithomework event.
 */
package com.gallaria.school.ThModular.unitTest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanUnitlist;
import com.gallaria.bean.Homework;
import com.gallaria.bean.Workid;
import com.gallaria.evenbus.SetDelChoose;
import com.gallaria.evenbus.SetUnithomework;
import com.gallaria.school.R;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

public class SetunitTestAc extends BaseActivity {

    /**
     * This is the selection being edited, and its workid list holds one entry per chosen item,
     * with the item id parsed as an int and the item's expected time.
     */
    private Homework homework;
    /**
     * Stays null until the list request succeeds, so the event handler and the adapter can only
     * work on it after loadUnit has finished.
     */
    private BeanUnitlist mData;
    private RechargeListAd unitAdapter;
    /**
     * True only when an existing Homework came in as "data". It turns on re-selection in loadUnit
     * and the position value in the back event.
     */
    private boolean choosed = false;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_qa_sum)
    TextView tvQaSum;
    @BindView(R.id.tv_time_sum)
    TextView tvTimeSum;
    @BindView(R.id.tv_experience)
    TextView tvExperience;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because binding looks up every @BindView
        // id in the content view.
        setContentView(R.layout.ac_th_nettest);
        ButterKnife.bind(this);
        // Registration is paired with the unregister call in onDestroy, so choose receives events
        // only while this activity exists.
        EventBus.getDefault().register(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        homework = new Homework();
        // Fields set here are used only for a new selection, because a "data" extra replaces the
        // whole object below.
        homework.setType(9);
        homework.setBname(getIntent().getStringExtra("bname"));
        homework.setCname(getIntent().getStringExtra("cname"));
        homework.setBid(getIntent().getStringExtra("bid"));
        homework.setCid(getIntent().getStringExtra("cid"));
        ArrayList<Workid> workids = new ArrayList<>();
        homework.setWorkid(workids);

        if (getIntent().getSerializableExtra("data") != null) {
            // The passed Homework brings its own workid list, which initData later matches against
            // the fetched items.
            homework = (Homework) getIntent().getSerializableExtra("data");
            choosed = true;
        }

        tvTitle.setText(getIntent().getStringExtra("type"));
        loadUnit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (unitAdapter != null) {
            unitAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadUnit() {
        Log.e("单元测试", Api.GetChapterSJList(getIntent().getStringExtra("cid")));
        http.get().url(Api.GetChapterSJList(getIntent().getStringExtra("cid")))
                .tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("单元测试", response.toString());
                mData = JsonUtils.toBean(response.toString(), BeanUnitlist.class);
                if (mData.isResult()) {
                    // With no earlier selection every item starts unchosen. Otherwise initData
                    // marks the items already in homework.
                    if (!choosed) {
                        for (int i = 0; i < mData.getSjlist().size(); i++) {
                            mData.getSjlist().get(i).setChoose(false);
                        }
                    } else {
                        initData();
                    }
                    // The adapter wraps mData's list directly, so choose flags changed on those
                    // items show up on the next notifyDataSetChanged.
                    unitAdapter = new RechargeListAd(R.layout.item_unit_list,
                            mData.getSjlist(), getApplicationContext());
                    rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    rcvList.setAdapter(unitAdapter);
                    // A successful result with zero items shows the empty view in place of the
                    // list.
                    if (mData.getSjlist().size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        rcvList.setVisibility(View.GONE);
                    }
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    rcvList.setVisibility(View.GONE);
                    ToastUtil.showToast(getApplicationContext(), mData.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On a network failure the list is never built and mData stays null.
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * 回选已选入作业的题目
     */
    private void initData() {
        boolean getting;
        // For each item, scans homework.workid for an id whose decimal string equals the item's
        // sjid. For example, sjid "12" matches Workid id 12, but "012" does not match it, because
        // "" + 12 gives "12".
        for (int i = 0; i < mData.getSjlist().size(); i++) {
            getting = false;
            for (int j = 0; j < homework.getWorkid().size(); j++) {
                if (mData.getSjlist().get(i).getSjid().equals("" + homework.getWorkid().get(j).getId())) {
                    getting = true;
                    break;
                }
            }
            if (getting) {
                mData.getSjlist().get(i).setChoose(true);
            } else {
                mData.getSjlist().get(i).setChoose(false);
            }
        }
    }

    /**
     * Only the back icon and tv_sure do anything. Both go through onBackPressed, so the selection
     * is posted in either case.
     */
    @OnClick({R.id.iv_back, R.id.tv_title, R.id.tv_experience, R.id.tv_set, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_title:
                break;
            case R.id.tv_experience:
                break;
            case R.id.tv_set:
                break;
            case R.id.tv_sure:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The event is built after super.onBackPressed, which starts finishing the activity. The
        // receiving screen gets the homework with whatever was chosen up to this point.
        super.onBackPressed();
        SetUnithomework setUnithomework = new SetUnithomework();
        if (choosed) {
            // The "position" extra must be a numeric string when "data" was passed, or parseInt
            // throws.
            setUnithomework.setPosition(Integer.parseInt(getIntent().getStringExtra("position")));
        }
        setUnithomework.setHomework(homework);
        Log.e("log", JsonUtils.toJson(setUnithomework));
        EventBus.getDefault().post(setUnithomework);
    }

    /**
     * Handles SetDelChoose events and acts only on type "单元测试". It keeps homework.workid and the
     * items' choose flags in step. It runs on the main thread, and the list is redrawn in
     * onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void choose(SetDelChoose setDelChoose) {
        Log.e("event", "单元测试");
        // Events whose type is not "单元测试" are ignored.
        if (setDelChoose.getType().equals("单元测试")) {
            if (setDelChoose.isAdd()) {
                Workid workid = new Workid();
                workid.setId(Integer.parseInt(setDelChoose.getSjid()));
                workid.setTimeLong(setDelChoose.getExpected());
                // A new Workid is added even when this id is already present, so the same id can
                // appear twice in workid.
                homework.getWorkid().add(workid);
                for (int i = 0; i < mData.getSjlist().size(); i++) {
                    if (mData.getSjlist().get(i).getSjid().equals(setDelChoose.getSjid())) {
                        mData.getSjlist().get(i).setChoose(true);
                    }
                }

            } else {
                for (int i = 0; i < homework.getWorkid().size(); i++) {
                    if (homework.getWorkid().get(i).getId() == Integer.parseInt(setDelChoose.getSjid())) {
                        // Decrementing i after the removal re-checks the element that moves into
                        // slot i. For example, with ids [5,7,7] and sjid "7", both 7s are removed
                        // and [5] is left.
                        homework.getWorkid().remove(i--);
                    }
                }
                // This clears the flag on every item with this sjid, so duplicate list entries
                // stay in step with the removal above.
                for (int i = 0; i < mData.getSjlist().size(); i++) {
                    if (mData.getSjlist().get(i).getSjid().equals(setDelChoose.getSjid())) {
                        mData.getSjlist().get(i).setChoose(false);
                    }
                }
            }
        }
    }

    public class RechargeListAd extends BaseQuickAdapter<BeanUnitlist.Data, BaseViewHolder> {

        private Context context;

        public RechargeListAd(int layoutResId, List<BeanUnitlist.Data> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, final BeanUnitlist.Data item) {
            // Chosen rows show an orange "移除" button, and unchosen rows show a blue "选入" button.
            if (item.isChoose()) {
                helper.setBackgroundRes(R.id.tv_choose, R.drawable.shape_tran_border_orange_5);
                helper.setTextColor(R.id.tv_choose, getResources().getColor(R.color.orange));
                helper.setText(R.id.tv_choose, "移除");
            } else {
                helper.setBackgroundRes(R.id.tv_choose, R.drawable.shape_tran_border_blue_5);
                helper.setTextColor(R.id.tv_choose, getResources().getColor(R.color.blue));
                helper.setText(R.id.tv_choose, "选入");
            }
            helper.setText(R.id.tv_sjname, item.getSjname());
            LinearLayout ll = helper.getView(R.id.ll_unit_detail);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The detail screen opens only when isClickAllowed() returns true.
                    if (!isClickAllowed()) {
                        return;
                    }
                    // Waits 250 ms and then plays a full-screen circular reveal from the tapped
                    // row. The detail screen is started only after that animation ends.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(SetunitTestAc.this, v)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            Intent intent = new Intent(getApplicationContext(),
                                                    SetunitTestDelAc.class);
                                            // "choose" is put only when the item's id is already
                                            // in homework, so the detail screen gets no "choose"
                                            // extra for an unchosen item.
                                            for (int i = 0; i < homework.getWorkid().size(); i++) {
                                                if (homework.getWorkid().get(i).getId() == Integer.parseInt(item.getSjid())) {
                                                    intent.putExtra("choose", true);
                                                }
                                            }
                                            intent.putExtra("type", "单元测试");
                                            intent.putExtra("sjid", item.getSjid());
                                            // The detail screen receives sjid and expected, the
                                            // values a SetDelChoose event needs when the item is
                                            // added back into this homework.
                                            intent.putExtra("expected", item.getExpected());
                                            startActivity(intent);
                                        }
                                    });
                        }
                    }, 250);
                }
            });
            TextView tvChoose = helper.getView(R.id.tv_choose);
            tvChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling here changes the item's flag and homework.workid together, in the
                    // same way as the choose event handler.
                    if (item.isChoose()) {
                        item.setChoose(false);
                        for (int i = 0; i < homework.getWorkid().size(); i++) {
                            if (homework.getWorkid().get(i).getId() == Integer.parseInt(item.getSjid())) {
                                homework.getWorkid().remove(i--);
                            }
                        }
                    } else {
                        item.setChoose(true);
                        Workid workid = new Workid();
                        workid.setId(Integer.parseInt(item.getSjid()));
                        workid.setTimeLong(item.getExpected());
                        homework.getWorkid().add(workid);
                    }
                    // Redraws every row so the button style follows the new flag. The RecyclerView
                    // is not told which single row changed.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
