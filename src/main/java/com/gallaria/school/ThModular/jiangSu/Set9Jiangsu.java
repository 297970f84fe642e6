/*
 * Shows an introduction screen for a question set: it fetches the set's type name, description and
 * expected time, displays them, and lets the user open a detail screen or submit to begin.
 * onCreate picks the request by the "table" extra: "10" and "11" use getTestData, any other value
 * uses getData. Both fill typeName, tmContent, expected and tmSum, then call setText. The
 * content-detail click opens an activity chosen by the same "table" value, while ll_next calls
 * upHw, which on success animates and opens SetChooseAc with the returned hid. The id, table,
 * title and etid extras are read throughout and passed on.
 */
package com.gallaria.school.ThModular.jiangSu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.gallaria.bean.BeanJiangsu;
import com.gallaria.bean.BeanJiangsuExam;
import com.gallaria.school.R;
import com.gallaria.school.ThModular.SetChooseAc;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

public class Set9Jiangsu extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_back0)
    TextView tvBack0;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_back1)
    TextView tvBack1;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_content_detail)
    TextView tvContentDetail;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.tv_expected)
    TextView tvExpected;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    /**
     * Minutes shown in the summary. getTestData adds each item's value onto this field, while
     * getData replaces it.
     */
    private int expected = 0;
    private String tmContent;
    private String typeName;
    /**
     * Question count shown in the summary. It is fixed at 5 for the exam tables and 1 otherwise;
     * it is not read from the response.
     */
    private int tmSum;
    /**
     * Set only by getTestData's response and forwarded as the "datas" extra for tables 10 and 11.
     * getData uses a local of another type, so this field stays null on that path.
     */
    BeanJiangsuExam mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_jiangsu);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        // The "|" operator evaluates both equals calls; a match on either value selects the exam
        // request.
        if (getIntent().getStringExtra("table").equals("10") | getIntent().getStringExtra("table").equals("11")) {
            getTestData();
        } else {
            getData();
        }
    }

    private void getTestData() {
        Log.e("江苏试卷", Api.GetSimulationExam(getIntent().getStringExtra("id"), getIntent().getStringExtra("table")));
        // The request is tagged with this activity and answered by a callback, so the views are
        // filled only once a response arrives.
        http.get().url(Api.GetSimulationExam(getIntent().getStringExtra("id"), getIntent().getStringExtra("table"))).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                Log.e("江苏试卷", jsonObject.toString());
                mDatas = JsonUtils.toBean(jsonObject.toString(), BeanJiangsuExam.class);
                // When the result flag is false, the server's msg is shown and the screen text
                // stays unchanged.
                if (mDatas.isResult()) {
                    // Type name and description come from the first item, so this path expects a
                    // non-empty data list. Expected time is summed over all items: values 3, 4 and
                    // 5 give 12 minutes.
                    typeName = mDatas.getData().get(0).getTypename();
                    tmContent = mDatas.getData().get(0).getDescription();
                    for (int j = 0; j < mDatas.getData().size(); j++) {
                        expected = expected + mDatas.getData().get(j).getExpected();
                    }
                    tmSum = 5;
                    setText();
                } else {
                    ToastUtil.showToast(getApplicationContext(), mDatas.getMsg());
                }
            }

            @Override
            public void onFailure(int i, String s) {
                // On failure only a generic error toast appears; the fields keep their defaults
                // and setText is not called.
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });

    }

    private void getData() {
        Log.e("五种题型", Api.GetJSSubject(getIntent().getStringExtra("id"), getIntent().getStringExtra("table")));
        http.get().url(Api.GetJSSubject(getIntent().getStringExtra("id"), getIntent().getStringExtra("table"))).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                Log.e("五种题型", jsonObject.toString());
                // This local hides the mDatas field, so the field is left untouched on this path.
                BeanJiangsu mDatas = JsonUtils.toBean(jsonObject.toString(), BeanJiangsu.class);
                if (mDatas.isResult()) {
                    typeName = mDatas.getTypename();
                    tmContent = mDatas.getDescription();
                    // A single-set response carries its own expected value, used directly with no
                    // summing.
                    expected = mDatas.getExpected();
                    tmSum = 1;
                    setText();
                } else {
                    ToastUtil.showToast(getApplicationContext(), mDatas.getMsg());
                }
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });

    }

    /**
     * The title goes into two views. The summary inserts tmSum and expected, so an exam with a
     * 12-minute total shows 5 and 12.
     */
    private void setText() {
        tvTitle.setText(typeName);
        tvTitle1.setText(typeName);
        // Two tab characters indent the start of the description.
        tvContent.setText("\t\t" + tmContent);
        tvExpected.setText("共" + tmSum + "道题，预计用时" + expected + "分钟");
    }

    /**
     * One handler serves five views; the three back views all end in onBackPressed.
     */
    @OnClick({R.id.iv_back, R.id.tv_back0, R.id.tv_back1, R.id.tv_content_detail, R.id.ll_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_back0:
            case R.id.tv_back1:
                onBackPressed();
                break;
            case R.id.ll_next:
                // Submission runs only when isClickAllowed() returns true. This check applies on top
                // of the debouncing listener the binding installs.
                if (isClickAllowed()) {
                    upHw(view);
                }
                break;
            // Tables 5 to 9 each map to their own detail screen. Tables 10 and 11 reuse
            // Set4DialogueDetail with a "test" marker and the exam data. Any other value leaves
            // intent null, so the click does nothing.
            case R.id.tv_content_detail:
                Intent intent = null;
                switch (getIntent().getStringExtra("table")) {
                    case "5":
                        intent = new Intent(getApplicationContext(), Set4DialogueDetail.class);
                        break;
                    case "6":
                        intent = new Intent(getApplicationContext(), Set5DialogueEssayDel.class);
                        break;
                    case "7":
                        intent = new Intent(getApplicationContext(), Set6ReadingDetail.class);
                        break;
                    case "8":
                        intent = new Intent(getApplicationContext(), Set7SceneDetail.class);
                        break;
                    case "9":
                        intent = new Intent(getApplicationContext(), Set8TalkingDetail.class);
                        break;
                    case "10":
                    case "11":
                        intent = new Intent(getApplicationContext(), Set4DialogueDetail.class);
                        intent.putExtra("test", "test");
                        // mDatas holds whatever the exam request stored; if the response has not
                        // arrived yet, it is null here.
                        intent.putExtra("datas", mDatas);
                        break;
                }
                if (intent == null) return;
                // These four extras are copied from this screen's intent whatever the destination.
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("title", getIntent().getStringExtra("title"));
                intent.putExtra("etid", getIntent().getStringExtra("etid"));
                intent.putExtra("table", getIntent().getStringExtra("table"));
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends the stored user id (an empty string if none is saved) with etid and id. The clicked
     * view is kept as the anchor for the reveal animation.
     */
    private void upHw(final View view) {
        Log.e("上传作业", Api.SetMidTermTrain(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("etid"), getIntent().getStringExtra("id")));
        http.get().url(Api.SetMidTermTrain(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("etid"), getIntent().getStringExtra("id"))).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                Log.e("上传作业", jsonObject.toString());
                final BeanResult data = JsonUtils.toBean(jsonObject.toString(), BeanResult.class);
                if (data.isResult()) {
                    // On success, the reveal starts 250 ms later. It expands from the clicked view
                    // to fill the activity in blue, and SetChooseAc is started only when the
                    // animation ends.
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(Set9Jiangsu.this, view)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            Intent intent = new Intent(getApplicationContext(), SetChooseAc.class);
                                            // The integer hid is turned into a String by
                                            // concatenation; type is always "1".
                                            intent.putExtra("hid", data.getHid()+"");
                                            intent.putExtra("type", "1");
                                            startActivity(intent);
                                        }
                                    });
                        }
                    };
                    handler.postDelayed(runnable, 250);

                } else {
                    ToastUtil.showToast(getApplicationContext(), data.getMsg());
                }
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });

    }

    /**
     * Returns doubleTotal / 60 in integer division, plus one: 150 gives 2 + 1 = 3.
     */
    private int getTimes(int doubleTotal) {
        return (int) Math.ceil(doubleTotal / 60) + 1;
    }

    /**
     * Receives the submit response. JsonUtils.toBean fills msg, result and hid from the JSON
     * fields of the same names.
     */
    class BeanResult {

        private String msg;
        private boolean result;
        private int hid;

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
