/*
 * Shows the question sections of a homework exam paper before the student starts, then hands off
 * to the answering screen. On creation, the presence of a "type" intent extra picks one of two
 * loaders. The Jiangsu loader fills the list through JiangsuList and keeps the parsed exam for
 * later. The Guangdong loader fills it through RechargeListAd. Pressing next follows the same
 * choice: Guangdong fetches its questions only then and opens DoSimulationAc, while Jiangsu reuses
 * the already loaded exam and opens DoDialogueAc, and both paths close this screen afterwards.
 */
package com.gallaria.school.StModular.guangDong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.gallaria.bean.BeanJiangsu;
import com.gallaria.bean.BeanJiangsuExam;
import com.gallaria.bean.BeanTest;
import com.gallaria.bean.BeanTestDel;
import com.gallaria.bean.Homework;
import com.gallaria.bean.Workid;
import com.gallaria.school.R;
import com.gallaria.school.StModular.jiangSu.DoDialogueAc;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class DohwTestDetail extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Homework from the "data" extra; every request uses the id of its first workid entry, so the
     * extra must be present with at least one workid.
     */
    private Homework hwData;//数据
    private RechargeListAd hwAdapter0;
    private JiangsuList hwAdapter1;
    private BeanTestDel listData;
    private BeanTest mData;
    /**
     * Jiangsu exam, which stays null until loadJSList succeeds; the next button checks it before
     * forwarding it.
     */
    private BeanJiangsuExam mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_dohw_test_detail);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.orange));
        hwData = (Homework) getIntent().getSerializableExtra("data");
        // Any non-empty "type" extra, whatever its value, selects Jiangsu, and an absent or empty
        // one selects Guangdong; onViewClicked repeats this test, so the two must stay in step.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            loadJSList();
        } else {
            loadGDList();
        }
    }

    private void loadGDList() {//加载广东的试卷
        Log.e("广东试卷", Api.GetExamSubject(hwData.getWorkid().get(0).getId() + ""));
        http.get().url(Api.GetExamSubject(hwData.getWorkid().get(0).getId() + "")).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("广东试卷", response.toString());
                listData = JsonUtils.toBean(response.toString(), BeanTestDel.class);
                // A false result toasts the server message and leaves the screen, while a request
                // failure only toasts and keeps the empty list on screen.
                if (listData.isResult()) {
                    rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    hwAdapter0 = new RechargeListAd(R.layout.item_st_hw_type, listData.getData(), getApplicationContext());
                    rcvList.setAdapter(hwAdapter0);
                } else {
                    ToastUtil.showToast(getApplicationContext(), listData.getMsg());
                    onBackPressed();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }

        });
    }

    private void loadJSList() {//请求江苏的数据
        // The second argument is the homework type minus 3, so type 4 is sent as "1".
        Log.e("江苏试卷", Api.GetSimulationExam(hwData.getWorkid().get(0).getId() + "", (hwData.getType() - 3) + ""));
        http.get().url(Api.GetSimulationExam(hwData.getWorkid().get(0).getId() + "", (hwData.getType() - 3) + "")).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("江苏试卷", response.toString());
                // Kept after parsing so the next button can pass this exact object to DoDialogueAc
                // as "testdata" without a second request.
                mDatas = JsonUtils.toBean(response.toString(), BeanJiangsuExam.class);
                if (mDatas.isResult()) {
                    rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    hwAdapter1 = new JiangsuList(R.layout.item_st_hw_type, mDatas.getData(), getApplicationContext());
                    rcvList.setAdapter(hwAdapter1);
                } else {
                    ToastUtil.showToast(getApplicationContext(), mDatas.getMsg());
                    onBackPressed();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }

        });
    }

    /**
     * Jiangsu section rows, which derive the question count from the section's structure instead
     * of reading a ready count.
     */
    public class JiangsuList extends BaseQuickAdapter<BeanJiangsu, BaseViewHolder> {
        private Context context;

        public JiangsuList(int layoutResId, List<BeanJiangsu> data, Context mcontext) {
            super(layoutResId, data);
            context = mcontext;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanJiangsu item) {
            helper.setText(R.id.tv_type, item.getTypename());
            helper.setText(R.id.tv_type_gong, "共");
            int num = 0;
            // Count by tmtype: 5 shows the number of sub-items, 6 sums the question lists of all
            // sub-items (two sub-items with 3 and 4 questions show 7), 7 shows 1, 8 shows 2, and
            // any other type shows 1.
            if (item.getTmtype() == 5) {
                helper.setText(R.id.tv_sum, item.getSublist().size() + "");
            } else if (item.getTmtype() == 6) {
                // count the questions of every sub-item
                for (int i = 0; i < item.getSublist().size(); i++) {
                    for (int j = 0; j < item.getSublist().get(i).getQuestionlist().size(); j++) {
                        num = num + 1;
                    }
                }
                helper.setText(R.id.tv_sum, num + "");
            } else if (item.getTmtype() == 7) {
                helper.setText(R.id.tv_sum, "1");
            } else if (item.getTmtype() == 8) {
                helper.setText(R.id.tv_sum, "2");
            } else {
                helper.setText(R.id.tv_sum, "1");
            }
            helper.setText(R.id.tv_type_sum, "题");
            // Both adapters hide the left icon of the shared row layout.
            helper.setVisible(R.id.iv_left, false);
        }
    }

    /**
     * Guangdong section rows, which show the count the server supplies for each section.
     */
    public class RechargeListAd extends BaseQuickAdapter<BeanTestDel.Data, BaseViewHolder> {
        private Context context;

        public RechargeListAd(int layoutResId, List<BeanTestDel.Data> data, Context mcontext) {
            super(layoutResId, data);
            context = mcontext;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanTestDel.Data item) {
            helper.setText(R.id.tv_type, item.getTypename());
            helper.setText(R.id.tv_type_gong, "共");
            helper.setText(R.id.tv_sum, item.getCount() + "");
            helper.setText(R.id.tv_type_sum, "题");
            helper.setVisible(R.id.iv_left, false);
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_next:
                // Same "type" test as in onCreate, so each region goes to its own answering
                // screen.
                if (TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
                    loadTm();
                } else {
                    // Taps are ignored until loadJSList has stored an exam, so after a failed load
                    // the button does nothing.
                    if (mDatas == null) {
                        return;
                    }
                    Intent mIntent = new Intent(DohwTestDetail.this, DoDialogueAc.class);
                    mIntent.putExtra("testdata", mDatas);
                    mIntent.putExtra("hid", getIntent().getStringExtra("hid"));//作业id
                    mIntent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                    // The raw homework type is sent here, not the value minus 3 used in the
                    // request.
                    mIntent.putExtra("htype", hwData.getType());
                    mIntent.putExtra("positions", getIntent().getIntExtra("positions", 0));
                    startActivity(mIntent);
                    // Finishing means going back from the answering screen skips this overview.
                    finish();
                }

                break;
        }
    }

    /**
     * Guangdong questions are fetched only when next is pressed, using the one-argument
     * GetSimulationExam with the first workid's id; success opens DoSimulationAc, and a false
     * result toasts and leaves.
     */
    private void loadTm() {//请求广东的作业题目
        Log.e("url", Api.GetSimulationExam(hwData.getWorkid().get(0).getId() + ""));
        http.get().url(Api.GetSimulationExam(hwData.getWorkid().get(0).getId() + "")).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("考试题目", response.toString());
                mData = JsonUtils.toBean(response.toString(), BeanTest.class);
                if (mData.isResult()) {
                    Intent mIntent = new Intent(DohwTestDetail.this, DoSimulationAc.class);
                    mIntent.putExtra("testdata", mData);//试题
                    // The answering screen starts at question 0, and the caller's "positions"
                    // value is passed through unchanged.
                    mIntent.putExtra("position", 0);
                    mIntent.putExtra("positions", getIntent().getIntExtra("positions", 0));
                    mIntent.putExtra("hid", getIntent().getStringExtra("hid"));//作业id
                    mIntent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                    mIntent.putExtra("sid", getIntent().getStringExtra("sid"));
                    startActivity(mIntent);
                    finish();
                } else {
                    ToastUtil.showToast(getApplicationContext(), mData.getMsg());
                    onBackPressed();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // The screen stays open on failure, so pressing next again retries the request.
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }

        });

    }
}
