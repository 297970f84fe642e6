/*
 * Loads one mock-exam paper by its "id" extra, shows its parts as numbered text, and creates a
 * homework from it when ll_next is tapped. onCreate binds the views before calling loadDetail(),
 * whose reply is parsed into mData and rendered, or whose msg is shown in a toast. upHw() does not
 * read mData: it builds its request only from the stored userid and the "id" and "etid" extras. On
 * success it waits 250 ms, plays a circular reveal from the tapped view and starts SetChooseAc
 * once the animation ends. Both requests are tagged with this activity.
 */
package com.gallaria.school.ThModular.guangDong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanTest;
import com.gallaria.school.R;
import com.gallaria.school.ThModular.SetChooseAc;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/**
 * Assigns one Guangdong mock-exam paper. Opened from SetExaminationAc (extras "id", "title",
 * "etid") and SetTestDetailAc ("id", "etid"). Shows the paper's parts, then ll_next creates the
 * homework with SetMidTermTrain and hands its hid to SetChooseAc.
 */
public class SetTestAc extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_expected)
    TextView tvExpected;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    /**
     * Last parsed GetSimulationExam reply; it is written only in loadDetail's success path, and
     * upHw never reads it.
     */
    private BeanTest mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_test_paper);
        // Binding must come after setContentView, because the binding looks up required views in
        // the window's decor view and throws if any id is missing.
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        // SetTestDetailAc sends no title; the screen then keeps the generic one.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }
        loadDetail();
    }

    private void loadDetail() {
        // The same URL, built from the "id" extra, is logged and then requested.
        Log.e("url", Api.GetSimulationExam(getIntent().getStringExtra("id")));
        http.get().url(Api.GetSimulationExam(getIntent().getStringExtra("id"))).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("考试题目", response.toString());
                mData = JsonUtils.toBean(response.toString(), BeanTest.class);
                if (mData.isResult()) {
                    // One line per part, e.g. "第1节：模仿朗读", each followed by its description.
                    StringBuilder content = new StringBuilder();
                    for (int i = 0; i < mData.getData().size(); i++) {
                        BeanTest.Tms tms = mData.getData().get(i);
                        // The separator goes before every part except the first, so no gap trails
                        // the text. For example, a type 1 part with description d and a type 3
                        // part with none give "第1节：模仿朗读\n\t\td\n\n第2节：信息转述及询问", and tvExpected
                        // then reads "共2节".
                        if (i > 0) {
                            content.append("\n\n");
                        }
                        content.append("第" + (i + 1) + "节：" + getTypeName(tms.getType()));
                        // A null or empty description adds nothing, not even the tab indent.
                        if (!TextUtils.isEmpty(tms.getDescription())) {
                            content.append("\n\t\t" + tms.getDescription());
                        }
                    }
                    tvContent.setText(content.toString());
                    tvExpected.setText("共" + mData.getData().size() + "节");
                } else {
                    // When result is false the views keep their earlier text and only the server's
                    // msg is shown.
                    ToastUtil.showToast(getApplicationContext(), mData.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // A network or HTTP failure shows a fixed error string instead of a server
                // message.
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * Part 1 is the model reading, part 2 the information gathering, the rest the relay and ask.
     */
    private String getTypeName(int type) {
        // Any type other than 1 or 2, such as 0, 3 or a negative value, falls to the third label.
        switch (type) {
            case 1:
                return "模仿朗读";
            case 2:
                return "信息获取";
            default:
                return "信息转述及询问";
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_next})
    public void onViewClicked(View view) {
        // Both ids reach this handler; only the ll_next branch is gated by isClickAllowed().
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_next:
                if (isClickAllowed()) {
                    upHw(view);
                }
                break;
        }
    }

    /**
     * Sends the stored "userid" (empty string if unset), etid and the paper id. On success the
     * returned hid is handed to SetChooseAc.
     */
    private void upHw(final View view) {
        String url = Api.SetMidTermTrain(SPUtils.getParam(getApplicationContext(), "userid", "").toString(),
                getIntent().getStringExtra("etid"), getIntent().getStringExtra("id"));
        Log.e("上传作业", url);
        http.get().url(url).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("上传作业", response.toString());
                final BeanResult data = JsonUtils.toBean(response.toString(), BeanResult.class);
                // Only a true result moves on. Otherwise the server msg is toasted and the screen
                // stays as it is.
                if (data.isResult()) {
                    // The reveal starts after a 250 ms delay, and SetChooseAc is started from the
                    // animation-end callback, so it opens only after the reveal has finished. This
                    // screen is not finished.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(SetTestAc.this, view)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            Intent intent = new Intent(getApplicationContext(), SetChooseAc.class);
                                            // hid is an int here and is sent as text, for example
                                            // 57 becomes "57"; from this screen type is always
                                            // "1".
                                            intent.putExtra("hid", data.getHid() + "");
                                            intent.putExtra("type", "1");
                                            startActivity(intent);
                                        }
                                    });
                        }
                    }, 250);
                } else {
                    ToastUtil.showToast(getApplicationContext(), data.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * Shape of the SetMidTermTrain response.
     */
    class BeanResult {

        private String msg;
        private int hid;
        private boolean result;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getHid() {
            return hid;
        }

        public void setHid(int hid) {
            this.hid = hid;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}
