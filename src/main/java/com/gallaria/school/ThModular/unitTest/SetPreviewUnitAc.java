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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanHomework;
import com.gallaria.bean.BeanUnitPreview;
import com.gallaria.bean.Homework;
import com.gallaria.bean.Workid;
import com.gallaria.evenbus.SetDelChoose;
import com.gallaria.evenbus.SetPreviewUnitdata;
import com.gallaria.school.R;
import com.gallaria.school.ThModular.SetChooseAc;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/**
 * The teacher's review of the chosen unit-test ("单元测试") or listening ("听力练习") papers before
 * assigning them. ThFg0 passes its selection ("mydata", BeanHomework of type 9 or 10 entries whose
 * workid ids are paper ids), the papers' preview ("updata", BeanUnitPreview) and "type". Papers can
 * be opened, removed one by one or all at once; the edited selection goes back to ThFg0 as a
 * SetPreviewUnitdata event when the screen closes. ll_next creates the homework from the papers
 * and opens SetChooseAc to assign it to classes.
 */
public class SetPreviewUnitAc extends BaseActivity {

    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_del_all)
    TextView tvDelAll;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.tv_sum_time)
    TextView tvSumTime;
    BeanHomework myDatas;
    BeanUnitPreview upDatas;
    private String type;
    private UnitAdapter unitAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_preview);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        EventBus.getDefault().register(this);
        myDatas = (BeanHomework) getIntent().getSerializableExtra("mydata");
        upDatas = (BeanUnitPreview) getIntent().getSerializableExtra("updata");
        type = getIntent().getStringExtra("type");
        Log.e("mydata", JsonUtils.toJson(myDatas));
        Log.e("updata", JsonUtils.toJson(upDatas));
        rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        unitAdapter = new UnitAdapter(R.layout.item_unit_list, upDatas.getSjlist(), getApplicationContext());
        rcvList.setAdapter(unitAdapter);
        setSumTime();
    }

    @OnClick({R.id.iv_back, R.id.tv_del_all, R.id.ll_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_del_all:
                // Empties both lists in place; setSumTime then finds nothing and closes the screen.
                upDatas.getSjlist().clear();
                myDatas.getHomework().clear();
                unitAdapter.notifyDataSetChanged();
                setSumTime();
                break;
            case R.id.ll_next:
                // Stays disabled until the request fails or returns a result other than "true", so
                // repeated taps can't create the homework twice. On success it stays disabled.
                llNext.setEnabled(false);
                setExamPractice(view);
                break;
        }
    }

    /**
     * "9" for unit tests, "10" for listening papers: the homework types ThFg0 counts.
     */
    private String getExamtype() {
        return "听力练习".equals(type) ? "10" : "9";
    }

    /**
     * Creates the homework from the chosen papers and hands its hid to SetChooseAc. The reply's
     * subjective flag tells SetChooseAc to offer the marking mode.
     */
    private void setExamPractice(final View view) {
        StringBuilder ids = new StringBuilder();
        for (int j = 0; j < myDatas.getHomework().size(); j++) {
            for (int i = 0; i < myDatas.getHomework().get(j).getWorkid().size(); i++) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(myDatas.getHomework().get(j).getWorkid().get(i).getId());
            }
        }
        final String examtype = getExamtype();
        String url = Api.SetExamPractice(ids.toString(), SPUtils.getParam(getApplicationContext(), "userid", "").toString(), examtype);
        Log.e("unitlisten布置", url);
        http.get().url(url).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("unitlisten布置", response.toString());
                final beanData data = JsonUtils.toBean(response.toString(), beanData.class);
                // result is compared as the text "true".
                if (data.getResult().equals("true")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(SetPreviewUnitAc.this, view)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            Intent intent = new Intent(getApplicationContext(), SetChooseAc.class);
                                            intent.putExtra("hid", data.getHid());
                                            intent.putExtra("type", examtype);
                                            intent.putExtra("subjectiveExistence", data.isSubjective());
                                            startActivity(intent);
                                        }
                                    });
                        }
                    }, 250);
                } else {
                    llNext.setEnabled(true);
                    ToastUtil.showToast(getApplicationContext(), data.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                llNext.setEnabled(true);
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * Removes one paper from the preview and from the selection; selection entries left without
     * papers are dropped.
     */
    private void removePaper(String sjid) {
        Iterator<BeanUnitPreview.Sjlist> sjIterator = upDatas.getSjlist().iterator();
        while (sjIterator.hasNext()) {
            if (sjIterator.next().getSjid().equals(sjid)) {
                sjIterator.remove();
            }
        }
        Iterator<Homework> homeworkIterator = myDatas.getHomework().iterator();
        while (homeworkIterator.hasNext()) {
            Homework homework = homeworkIterator.next();
            Iterator<Workid> workidIterator = homework.getWorkid().iterator();
            while (workidIterator.hasNext()) {
                if ((workidIterator.next().getId() + "").equals(sjid)) {
                    workidIterator.remove();
                }
            }
            if (homework.getWorkid().size() == 0) {
                homeworkIterator.remove();
            }
        }
        unitAdapter.notifyDataSetChanged();
        setSumTime();
    }

    /**
     * The expected minutes of a chosen paper, 0 when it is not in the selection.
     */
    private int getExpected(String sjid) {
        for (int j = 0; j < myDatas.getHomework().size(); j++) {
            for (int i = 0; i < myDatas.getHomework().get(j).getWorkid().size(); i++) {
                Workid workid = myDatas.getHomework().get(j).getWorkid().get(i);
                if ((workid.getId() + "").equals(sjid)) {
                    return workid.getTimeLong();
                }
            }
        }
        return 0;
    }

    /**
     * Counts the chosen papers and adds up their expected minutes (raw minutes, as ThFg0 shows
     * them). An empty selection closes the screen.
     */
    private void setSumTime() {
        int sum = 0;
        int time = 0;
        for (int j = 0; j < myDatas.getHomework().size(); j++) {
            for (int i = 0; i < myDatas.getHomework().get(j).getWorkid().size(); i++) {
                sum++;
                time += myDatas.getHomework().get(j).getWorkid().get(i).getTimeLong();
            }
        }
        if (sum == 0) {
            finish();
        }
        tvSumTime.setText("共" + sum + "份试卷，预计用时" + time + "分钟");
    }

    /**
     * "移除" on the paper's detail screen (opened with ispreview) removes it here too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void choose(SetDelChoose setDelChoose) {
        if (setDelChoose.getType().equals(type) && !setDelChoose.isAdd()) {
            removePaper(setDelChoose.getSjid());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The edited selection goes back to ThFg0 however the screen closes.
        EventBus.getDefault().post(new SetPreviewUnitdata(type, myDatas));
        super.onDestroy();
    }

    /**
     * Reply of SetExamPractice: result is the text "true" on success, hid the new homework.
     */
    class beanData {
        private String result = "";
        private String hid = "";
        private String msg = "";
        private boolean subjective;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getHid() {
            return hid;
        }

        public void setHid(String hid) {
            this.hid = hid;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public boolean isSubjective() {
            return subjective;
        }

        public void setSubjective(boolean subjective) {
            this.subjective = subjective;
        }
    }

    /**
     * One row per chosen paper: its title, a remove button, and a tap that opens the paper
     * question by question.
     */
    public class UnitAdapter extends BaseQuickAdapter<BeanUnitPreview.Sjlist, BaseViewHolder> {
        private Context context;

        public UnitAdapter(int layoutResId, @Nullable List<BeanUnitPreview.Sjlist> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, final BeanUnitPreview.Sjlist item) {
            helper.setText(R.id.tv_sjname, item.getTitle());
            helper.setBackgroundRes(R.id.tv_choose, R.drawable.shape_tran_border_orange_5);
            helper.setTextColor(R.id.tv_choose, getResources().getColor(R.color.orange));
            helper.setText(R.id.tv_choose, "移除");
            helper.getView(R.id.tv_choose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removePaper(item.getSjid());
                }
            });
            helper.getView(R.id.ll_unit_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (!isClickAllowed()) {
                        return;
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(SetPreviewUnitAc.this, v)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            // ispreview makes the detail screen close after
                                            // "移除"; the removal comes back as SetDelChoose.
                                            Intent intent = new Intent(getApplicationContext(), SetunitTestDelAc.class);
                                            intent.putExtra("choose", true);
                                            intent.putExtra("ispreview", true);
                                            intent.putExtra("type", type);
                                            intent.putExtra("sjid", item.getSjid());
                                            intent.putExtra("expected", getExpected(item.getSjid()));
                                            startActivity(intent);
                                        }
                                    });
                        }
                    }, 250);
                }
            });
        }
    }
}
