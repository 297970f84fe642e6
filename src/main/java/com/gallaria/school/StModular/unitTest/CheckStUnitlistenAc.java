/*
 * Shows one student's results for a homework set, one paper at a time, and lets a teacher-side
 * user leave a comment on the current paper. loadSj fetches the set and flattens its grouped
 * entries into a single list of papers. checkTab and setView then set up the header, and
 * upUnitlisten fetches the paper at tabPosition to fill the score summary and the section list.
 * The arrow clicks move tabPosition and refetch. The StAdapter and TmAdapter rows read the shared
 * mDatas field to draw a score ring for each question. The comment flow runs from
 * commentTemplate's popup to TemplatePop's template list and back, and ends in AddSJComment, which
 * posts the text and updates the comment block in place.
 */
package com.gallaria.school.StModular.unitTest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanComment;
import com.gallaria.bean.BeanHomework;
import com.gallaria.bean.BeanUnitDetail;
import com.gallaria.bean.Homework;
import com.gallaria.school.R;
import com.gallaria.school.StModular.CheckRankingsAc;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

public class CheckStUnitlistenAc extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_evalu)
    TextView tvEvalu;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_sj_title)
    TextView tvSjtitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.v_left)
    View vLeft;
    @BindView(R.id.v_right)
    View vRight;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_objective)
    TextView tvObjective;
    @BindView(R.id.ll_rankings)
    LinearLayout llRankings;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_th_comment)
    TextView tvThcomment;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    /**
     * Homework response. After loadSj it holds one Homework entry per paper rather than per group,
     * and tabPosition indexes into that list.
     */
    BeanHomework tabData;
    private StAdapter stAdapter;
    private TmAdapter tmAdapter;
    /**
     * Index of the paper on screen. Only the arrow clicks change it, and checkTab keeps it within
     * 0..size-1 by hiding the arrow at each end of the list.
     */
    private int tabPosition = 0;
    /**
     * Detail of the current paper. It is null until the first upUnitlisten response arrives and is
     * replaced on every tab change. TmAdapter rows and their click handlers read it, as do the
     * rankings and comment clicks.
     */
    BeanUnitDetail mDatas;
    /**
     * Set each time a comment popup is built and cleared by that popup's dismiss listener, so
     * AddSJComment dismisses it only while it is open.
     */
    private CommonPopupWindow CommentPop;
    private CommonPopupWindow templatePop;
    private TemplateAdapter templateAdapter;
    /**
     * Last template response. TemplatePop reads its comment list, so TemplatePop depends on
     * commentTemplate having succeeded first.
     */
    private BeanComment beanComment;
    /**
     * Set by the comment box's watcher when the text passes 100 characters. It blocks the confirm
     * button and is reset for each new popup.
     */
    boolean exceed=false;
    /**
     * Values taken from the layout in onCreate, so the reviewed branch of upUnitlisten can restore
     * what the pending branches overwrite.
     */
    private float scoreTextSize;
    private CharSequence objectiveText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_st_checkunitlisten);
        ButterKnife.bind(CheckStUnitlistenAc.this);
        // Read before any response changes the views. getTextSize returns pixels, which is why the
        // restore later uses COMPLEX_UNIT_PX.
        scoreTextSize = tvScore.getTextSize();
        objectiveText = tvObjective.getText();
        setstatusbarColor(getResources().getColor(R.color.orange));
        tvTitle.setText(getIntent().getStringExtra("title"));
        // Hides the comment button when the stored usertype is "2". The empty-string default makes
        // the test false when nothing is stored.
        if(SPUtils.getParam(getApplicationContext(),"usertype","").equals("2")){
            tvEvalu.setVisibility(View.GONE);
        }
        // The arrows stay hidden until checkTab shows them for a loaded tab.
        ivLeft.setVisibility(View.INVISIBLE);
        ivRight.setVisibility(View.INVISIBLE);
        // Starts the load chain. The paper detail request waits until the homework list has
        // arrived.
        loadSj();
    }

    private void loadSj() {
        Log.e("试卷tab", Api.GetHomeworkDetail(getIntent().getStringExtra("hid"), getIntent().getStringExtra("userid")));
        // The request URL is built from the hid and userid extras. Both callbacks only update
        // views or show a toast.
        http.get().url(Api.GetHomeworkDetail(getIntent().getStringExtra("hid"), getIntent().getStringExtra("userid"))).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("试卷tab栏", response.toString());
                tabData = JsonUtils.toBean(response.toString(), BeanHomework.class);
                if (tabData.isResult()) {
                    LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
                    manager.setOrientation(RecyclerView.HORIZONTAL);
                    // Flattens the grouped response. Each group has a type and a workid list, and
                    // each workid element becomes its own Homework that takes the group's type.
                    // For example, groups with 2 and 1 workids give three tabs, in group order.
                    if(tabData.getHomework().size()!=0){
                        List<Homework> homework=tabData.getHomework();
                        // The grouped list stays in the local variable while the field gets a new
                        // empty list, which the loop refills.
                        tabData.setHomework(new ArrayList<>());
                        for(int i=0;i<homework.size();i++){
                            for(int j=0;j<homework.get(i).getWorkid().size();j++){
                                Homework bean=new Homework();
                                bean.setType(homework.get(i).getType());
                                bean.setId(homework.get(i).getWorkid().get(j).getId());
                                bean.setDone(homework.get(i).getWorkid().get(j).getDone());
                                bean.setSjtmcount(homework.get(i).getWorkid().get(j).getSjtmcount());
                                bean.setSid(homework.get(i).getWorkid().get(j).getSid());
                                bean.setTypename(homework.get(i).getWorkid().get(j).getTypename());
                                tabData.getHomework().add(bean);
                            }
                        }
                    }
                    // With no papers nothing more is drawn and both arrows stay hidden. Otherwise
                    // tab 0 is shown and its detail is requested.
                    if (!tabData.getHomework().isEmpty() && tabData.getHomework().get(0) != null) {
                        checkTab();
                        setView();
                        upUnitlisten(tabData.getHomework().get(tabPosition).getId());
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), tabData.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * The side markers show only when there are three or more papers. With one or two papers they
     * stay invisible.
     */
    private void setView() {
        if (tabData.getHomework().size() < 3) {
            vLeft.setVisibility(View.INVISIBLE);
            vRight.setVisibility(View.INVISIBLE);
        } else {
            vLeft.setVisibility(View.VISIBLE);
            vRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the current paper's typename in the header and shows an arrow only where a move is
     * possible. For example, with three papers index 0 shows only the right arrow, index 1 shows
     * both, and index 2 shows only the left. A single paper hides both.
     */
    private void checkTab() {
        tvSjtitle.setText(tabData.getHomework().get(tabPosition).getTypename());
        if ((tabPosition == 0) & (tabPosition == tabData.getHomework().size() - 1)) {
            ivLeft.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
        } else if ((tabPosition == 0) & (tabPosition != tabData.getHomework().size() - 1)) {
            ivLeft.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.VISIBLE);
        } else if ((tabPosition != 0) & (tabPosition == tabData.getHomework().size() - 1)) {
            ivLeft.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
        } else {
            ivLeft.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the detail for one paper id and redraws the summary, the section list and the
     * teacher comment. The summary has three states: not published, published but not reviewed,
     * and published and reviewed.
     */
    private void upUnitlisten(int id) {
        Log.e("题目详情", Api.GetSJDetail(id + "", getIntent().getStringExtra("userid"), getIntent().getStringExtra("hid")));
        http.get().url(Api.GetSJDetail(id + "", getIntent().getStringExtra("userid"), getIntent().getStringExtra("hid"))).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("题目详情", response.toString());
                mDatas = JsonUtils.toBean(response.toString(), BeanUnitDetail.class);
                if (mDatas.isResult()) {
                    if(mDatas.ispublic()){
                        if(mDatas.isSjisreview()){
                            //显示得分
                            tvScore.setText(mDatas.getStuscore()+"/");
                            // Restores the pixel size taken in onCreate, because the pending
                            // branch sets 35 sp. Without this step, a reviewed paper opened after
                            // a pending one would keep the large text.
                            tvScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, scoreTextSize);
                            tvUnit.setVisibility(View.VISIBLE);
                            tvObjective.setText(objectiveText);
                            tvUnit.setText(mDatas.getScore()+"分");
                            // The rate is stuscore divided by the full score, times 100, cut to an
                            // int. For example, 25 of 50 gives 0.5 × 100, which is 50%.
                            tvRate.setText("正确率"+((int)(Float.parseFloat(mDatas.getStuscore())/mDatas.getScore()*100))+"%");
                        }else{
                            // Published but not reviewed: the score line shows the pending text in
                            // a larger size, and the unit label is hidden.
                            tvScore.setText("待批阅");
                            tvScore.setTextSize(35);
                            tvUnit.setVisibility(View.GONE);
                            // Subtracts the full marks of every tmtype "1" question from the paper
                            // total, so the rate counts only the remaining questions. TmAdapter
                            // treats tmtype "1" as the kind that waits for review. For example, a
                            // total of 100 with two such questions worth 10 each leaves 80, and
                            // stuscore 60 then gives 75%.
                            float score=mDatas.getScore();
                            for(int i=0;i<mDatas.getStlist().size();i++){
                                for(int j=0;j<mDatas.getStlist().get(i).getTmlist().size();j++){
                                    if(mDatas.getStlist().get(i).getTmlist().get(j).getTmtype().equals("1")){
                                        score=score-Float.parseFloat(mDatas.getStlist().get(i).getTmlist().get(j).getTmscore());
                                    }
                                }
                            }
                            tvRate.setText("正确率"+((int)(Float.parseFloat(mDatas.getStuscore())/score*100))+"%");
                            // Here stuscore is shown as the objective score, not as a score out of
                            // the total.
                            tvObjective.setText("客观题得分："+mDatas.getStuscore()+"分");
                        }
                    }else{
                        // Not published: every summary field shows the not-yet-published text, but
                        // the question list below is still built.
                        tvScore.setText("待公布");
                        tvUnit.setVisibility(View.GONE);
                        tvRate.setText("正确率：待公布");
                        tvObjective.setText("客观题得分：待公布");
                    }
                    // A new adapter is built for each response, which replaces the previous
                    // paper's rows. The list's own nested scrolling is turned off.
                    rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    stAdapter = new StAdapter(R.layout.item_tm_type, mDatas.getStlist(), getApplicationContext());
                    rcvList.setAdapter(stAdapter);
                    rcvList.setNestedScrollingEnabled(false);
                    // The comment block shows only for a non-empty comment, with CR LF pairs
                    // removed before display.
                    if(!TextUtils.isEmpty(mDatas.getComment())){
                        tvThcomment.setVisibility(View.VISIBLE);
                        tvComment.setVisibility(View.VISIBLE);
                        tvComment.setText(mDatas.getComment().replaceAll("\\r\\n",""));
                    }else{
                        tvThcomment.setVisibility(View.GONE);
                        tvComment.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), mDatas.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_left, R.id.iv_right, R.id.ll_rankings, R.id.tv_evalu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_left:
                // isClickAllowed is inherited rather than defined here. An arrow is visible only
                // when a move exists, so the new index stays within the list. The detail request
                // is sent before checkTab updates the header and the arrows.
                if (isClickAllowed()) {
                    tabPosition--;
                    upUnitlisten(tabData.getHomework().get(tabPosition).getId());
                    checkTab();
                }
                break;
            case R.id.iv_right:
                if (isClickAllowed()) {
                    tabPosition++;
                    upUnitlisten(tabData.getHomework().get(tabPosition).getId());
                    checkTab();
                }
                break;
            case R.id.ll_rankings://排行榜
                // The rankings open when the results are published or usertype is "3". Before a
                // detail response has arrived only usertype "3" opens them.
                if((mDatas!=null&&mDatas.ispublic())|SPUtils.getParam(getApplicationContext(),"usertype","").toString().equals("3")){
                    // The hid and roomid extras are passed on unchanged.
                    Intent intent=new Intent(CheckStUnitlistenAc.this,CheckRankingsAc.class);
                    intent.putExtra("hid",getIntent().getStringExtra("hid"));
                    intent.putExtra("roomid",getIntent().getStringExtra("roomid"));
                    startActivity(intent);
                }else {
                    ToastUtil.showToast(getApplicationContext(),"未到公布时间！");
                }
                break;
            case R.id.tv_evalu:
                // A comment is sent for the current tab, so it needs a detail response.
                if (mDatas != null) {
                    commentTemplate("");
                }
                break;
        }
    }

    /**
     * Fetches the comment templates, then builds and shows a new comment popup. An empty str gives
     * an empty box, as from the comment button. A template's text prefills the box when called
     * from TemplateAdapter. The response is kept in beanComment for TemplatePop.
     */
    private void commentTemplate(String str) {
        Log.e("评语模板", Api.GetCommentTemplete("1"));
        http.get().url(Api.GetCommentTemplete("0")).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("评语模板tab栏", response.toString());
                beanComment = JsonUtils.toBean(response.toString(), BeanComment.class);
                if (beanComment.isResult()) {
                    // Reset for the new popup. The watcher is added after any prefill, so the
                    // counter and this flag change only on later edits.
                    exceed = false;
                    View popupView = LayoutInflater.from(CheckStUnitlistenAc.this).inflate(R.layout.pop_comment, null);
                    ImageView ivCancel = popupView.findViewById(R.id.iv_cancel);
                    TextView tvBack = popupView.findViewById(R.id.tv_back);
                    TextView tvComment = popupView.findViewById(R.id.tv_comment);
                    EditText etComment = popupView.findViewById(R.id.et_comment);
                    if(!TextUtils.isEmpty(str)){
                        etComment.setText(str);
                    }
                    TextView tvCommentsum = popupView.findViewById(R.id.tv_comment_sum);
                    TextView tvSure = popupView.findViewById(R.id.tv_sure);
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel and back both just dismiss, and the dismiss listener then
                            // clears CommentPop.
                            CommentPop.dismiss();
                        }
                    });
                    tvBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommentPop.dismiss();
                        }
                    });
                    tvComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The template list opens 500 ms after this popup is dismissed.
                            // Choosing a template comes back through commentTemplate, which builds
                            // a new comment popup.
                            CommentPop.dismiss();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    TemplatePop();
                                }
                            }, 500);
                        }
                    });
                    // After each edit, counts the characters against the limit of 100. Above 100
                    // the count turns red and exceed is set. At 100 or fewer it is grey and exceed
                    // is cleared. For example, 101 characters shows 101/100 in red.
                    etComment.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (etComment.getText().toString().length() > 100) {
                                tvCommentsum.setText(Html.fromHtml("<font color='#E64A3B'>" + etComment.getText().toString().length() + "</font><font color='#A6A6A6'>" + "/100" + "</font>"));
                                exceed = true;
                            } else {
                                tvCommentsum.setText(Html.fromHtml("<font color='#A6A6A6'>" + etComment.getText().toString().length() + "</font><font color='#A6A6A6'>" + "/100" + "</font>"));
                                exceed = false;
                            }
                        }
                    });
                    // Empty text and text over the limit are refused with a toast. Otherwise
                    // AddSJComment posts the text, and the popup stays open until that request
                    // succeeds.
                    tvSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(etComment.getText().toString())) {
                                ToastUtil.showToast(getApplicationContext(), "评语不能为空");
                            }else if (exceed) {
                                ToastUtil.showToast(getApplicationContext(), "字数超限制");
                            }else{
                                AddSJComment(etComment.getText().toString());
                            }
                        }
                    });
                    // The view is measured first so its measured height can size the full-width
                    // popup.
                    CommonUtil.measureWidthAndHeight(popupView);
                    CommentPop = new CommonPopupWindow.Builder(CheckStUnitlistenAc.this)
                            .setView(popupView)
                            .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, popupView.getMeasuredHeight())
                            .setBackGroundLevel(0.5f)
                            .setAnimationStyle(R.style.AnimUp)
                            .create();
                    CommentPop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                    CommentPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    CommentPop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
                    // Clearing the field on dismiss lets AddSJComment's null check skip a popup
                    // that is already closed.
                    CommentPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            CommentPop = null;
                        }
                    });
                } else {
                    ToastUtil.showToast(getApplicationContext(), beanComment.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * Lists the templates from the last commentTemplate response in a popup at the bottom of the
     * screen. Each row's click dismisses this popup and leads back into commentTemplate.
     */
    private void TemplatePop() {
        View popupView = LayoutInflater.from(CheckStUnitlistenAc.this).inflate(R.layout.pop_unit_choose, null);
        TextView tvTitle=popupView.findViewById(R.id.tv_title);
        tvTitle.setText("选择评语模板");
        ImageView ivCancel = popupView.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismiss listener below clears templatePop, which AddSJComment checks before
                // dismissing.
                templatePop.dismiss();
            }
        });
        RecyclerView rcvUnit = popupView.findViewById(R.id.rcv_unit);
        rcvUnit.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter's rows close templatePop themselves, so templatePop must be assigned before
        // any row can be tapped.
        templateAdapter = new TemplateAdapter(R.layout.item_thunit, beanComment.getCommentlist(), getApplicationContext());
        rcvUnit.setAdapter(templateAdapter);
        CommonUtil.measureWidthAndHeight(popupView);
        templatePop = new CommonPopupWindow.Builder(CheckStUnitlistenAc.this)
                .setView(popupView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, popupView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        templatePop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        templatePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        templatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        templatePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                templatePop = null;
            }
        });
    }


    /**
     * Posts the comment for the current paper with the hid and userid extras. On success it shows
     * the text in the comment block without refetching the detail, then dismisses any popup that
     * is still open.
     */
    private void AddSJComment(String comment) {
        // The paper id is read from tabPosition when the request is built, so the comment goes to
        // the tab that was showing when confirm was pressed.
        Map<String, String> map = Api.AddSJComment(getIntent().getStringExtra("hid"), tabData.getHomework().get(tabPosition).getId() + "", getIntent().getStringExtra("userid"), comment);
        http.post().url(Api.url1 + "/tchw/AddSJComment?").tag(this).params(map).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("评价返回", response.toString());
                BeanComment beanCommentAddSJComment = JsonUtils.toBean(response.toString(), BeanComment.class);
                if (beanCommentAddSJComment.isResult()) {
                    ToastUtil.showToast(getApplicationContext(), "评价成功！");
                    tvThcomment.setVisibility(View.VISIBLE);
                    tvComment.setVisibility(View.VISIBLE);
                    // Shown as typed. Only the text loaded by upUnitlisten has CR LF pairs
                    // removed.
                    tvComment.setText(comment);
                    if (CommentPop != null) {
                        CommentPop.dismiss();
                    }
                    if (templatePop != null) {
                        templatePop.dismiss();
                    }

                } else {
                    ToastUtil.showToast(getApplicationContext(), beanCommentAddSJComment.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    //显示题目种类
    public class StAdapter extends BaseQuickAdapter<BeanUnitDetail.Stlist, BaseViewHolder> {
        private Context context;

        public StAdapter(int layoutResId, List<BeanUnitDetail.Stlist> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        /**
         * Each section row shows a one-based heading from its adapter position and fills a
         * four-column grid with a TmAdapter for that section's questions. It passes the section
         * position so a question click can send both indexes.
         */
        @Override
        protected void convert(BaseViewHolder helper, BeanUnitDetail.Stlist item) {
            helper.setText(R.id.tv_tm_type, "第" + (helper.getAdapterPosition() + 1) + "大题:" + item.getStname());
            helper.setVisible(R.id.tv_tm_type1,false);
            RecyclerView rcvTmScore = helper.getView(R.id.rcv_tm_score);
            rcvTmScore.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
            // Overwritten for every bound row, so this field holds only the most recently bound
            // section's adapter.
            tmAdapter = new TmAdapter(R.layout.item_tm_score, item.getTmlist(), getApplicationContext(), helper.getAdapterPosition());
            rcvTmScore.setAdapter(tmAdapter);
            rcvTmScore.setNestedScrollingEnabled(false);
        }
    }

    //显示题目分数情况
    public class TmAdapter extends BaseQuickAdapter<BeanUnitDetail.Tmlist, BaseViewHolder> {
        private Context context;

        /**
         * Position of the owning section in the outer list. A question click sends it as extra
         * "m", with the question's own position as "n".
         */
        private int parentPosition;

        public TmAdapter(int layoutResId, List<BeanUnitDetail.Tmlist> data, Context context,int position) {
            super(layoutResId, data);
            this.context = context;
            this.parentPosition=position;
        }

        /**
         * Draws one ring per question from mDatas and the item. An unpublished paper shows a full
         * grey ring and the pending-publication text. On a published paper the student's share is
         * drawn in colour and the rest in grey, except for tmtype "1" questions not yet reviewed,
         * which get a grey ring and the pending-marking text.
         */
        @Override
        protected void convert(BaseViewHolder helper, BeanUnitDetail.Tmlist item) {
            AnimatedPieView mAp = helper.getView(R.id.ap_view);
            if(mDatas.ispublic()){
                if(item.getTmtype().equals("1")){
                    if(item.isTmisreview()){
                        int color;
                        // Green when the student scored at least 60% of the question's marks, red
                        // otherwise. For example, with 5 marks 4 passes the 3.0 threshold and 2
                        // does not.
                        if(Float.parseFloat(item.getStutmscore()) >= Float.parseFloat(item.getTmscore())*0.6){
                            color=Color.parseColor("#42C642");
                        }else{
                            color=Color.parseColor("#E64A3B");
                        }
                        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
                        // Two slices: the student's score and the rest up to full marks. For
                        // example, 4 of 5 draws 4 in colour and 1 in grey, starting from the top.
                        config
                                .startAngle(-90)// 起始角度
                                .addData(new SimplePieInfo(Double.parseDouble(item.getStutmscore()), color, ""))// 占比，颜色
                                .addData(new SimplePieInfo(Double.parseDouble(item.getTmscore())-Double.parseDouble(item.getStutmscore()),Color.parseColor("#eeeeee"),""))
                                .strokeWidth(10)// 宽度
                                .canTouch(false)// 是否可以触摸
                                .duration(0);// 动画时间

                        mAp.applyConfig(config);// 将config应用到饼图上
                        mAp.start();
                        helper.setText(R.id.tv_score0,""+item.getStutmscore());
                        helper.setVisible(R.id.tv_score1,true);
                        helper.setText(R.id.tv_score1,"分");
                    }else{
                        // Reviewed flag not set: one grey slice of full marks, and the score label
                        // is swapped for the pending-marking text with its unit hidden.
                        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
                        config
                                .startAngle(-90)// 起始角度
                                .addData(new SimplePieInfo(Float.parseFloat(item.getTmscore()), Color.parseColor("#eeeeee"), ""))// 占比，颜色
                                .strokeWidth(10)// 宽度
                                .canTouch(false)// 是否可以触摸
                                .duration(0);// 动画时间

                        mAp.applyConfig(config);// 将config应用到饼图上
                        mAp.start();
                        helper.setText(R.id.tv_score0,"待批阅");
                        helper.setVisible(R.id.tv_score1,false);
                    }
                }else{
                    // Questions of other types are drawn the same way as reviewed tmtype "1"
                    // questions, without checking the reviewed flag.
                    int color;
                    if(Float.parseFloat(item.getStutmscore()) >= Float.parseFloat(item.getTmscore())*0.6){
                        color=Color.parseColor("#42C642");
                    }else{
                        color=Color.parseColor("#E64A3B");
                    }
                    AnimatedPieViewConfig config = new AnimatedPieViewConfig();
                    config
                            .startAngle(-90)// 起始角度
                            .addData(new SimplePieInfo(Double.parseDouble(item.getStutmscore()), color, ""))// 占比，颜色
                            .addData(new SimplePieInfo(Double.parseDouble(item.getTmscore())-Double.parseDouble(item.getStutmscore()),Color.parseColor("#eeeeee"),""))
                            .strokeWidth(10)// 宽度
                            .canTouch(false)// 是否可以触摸
                            .duration(0);// 动画时间

                    mAp.applyConfig(config);// 将config应用到饼图上
                    mAp.start();
                    helper.setText(R.id.tv_score0,""+item.getStutmscore());
                    helper.setVisible(R.id.tv_score1,true);
                    helper.setText(R.id.tv_score1,"分");
                }
            }else{
                // Not published: a full grey ring, and no student score is parsed.
                AnimatedPieViewConfig config = new AnimatedPieViewConfig();
                config
                        .startAngle(-90)// 起始角度
                        .addData(new SimplePieInfo(Double.parseDouble(item.getTmscore()), Color.parseColor("#eeeeee"), ""))// 占比，颜色
                        .strokeWidth(10)// 宽度
                        .canTouch(false)// 是否可以触摸
                        .duration(0);// 动画时间

                mAp.applyConfig(config);// 将config应用到饼图上
                mAp.start();
                helper.setText(R.id.tv_score0,"待公布");
                helper.setVisible(R.id.tv_score1,false);
            }

            // One-based question number within its section.
            helper.setText(R.id.tv_readtype, "第" + (helper.getAdapterPosition() + 1) + "题");
            // Opens the answer detail when the paper is published and the student score is not -1,
            // or when usertype is "3". A 250 ms delay comes first, then a circular reveal from the
            // ring. DoUnitListenResultDelAc is started only when the animation ends.
            mAp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if((mDatas.ispublic()&Double.parseDouble(item.getStutmscore())!=-1)|SPUtils.getParam(getApplicationContext(),"usertype","").toString().equals("3")){
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                CircularAnim.fullActivity(CheckStUnitlistenAc.this, mAp)
                                        .colorOrImageRes(R.color.orange)
                                        .go(new CircularAnim.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                Intent intent = new Intent(getApplicationContext(), DoUnitListenResultDelAc.class);
                                                // mDatas is sent whole, along with the section and
                                                // question indexes and the checktype extra, which
                                                // defaults to 0.
                                                intent.putExtra("data", mDatas);
                                                intent.putExtra("m", parentPosition);
                                                intent.putExtra("n", helper.getAdapterPosition());
                                                intent.putExtra("checktype", getIntent().getIntExtra("checktype", 0));
                                                startActivity(intent);
                                            }
                                        });
                            }
                        }, 250);

                    }else {
                        // Both toasts can show on one tap, one for an unpublished paper and one
                        // for a score of -1.
                        if(!mDatas.ispublic()){
                            ToastUtil.showToast(getApplicationContext(), "未到答案公布时间");
                        }
                        if(Double.parseDouble(item.getStutmscore())==-1){
                            ToastUtil.showToast(getApplicationContext(), "待批阅");
                        }
                    }

                }
            });
        }
    }

    /**
     * Rows for the comment templates. Tapping a row sends its text back into the comment popup.
     */
    public class TemplateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private Context context;

        public TemplateAdapter(int layoutResId, List<String> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // CR LF pairs are removed both here and when the template is passed to
            // commentTemplate, so the list and the prefilled text match.
            helper.setText(R.id.tv_title, item.replaceAll("\\r\\n",""));
            TextView tvTitle = helper.getView(R.id.tv_title);
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the list, then after 500 ms commentTemplate fetches the templates
                    // again and builds a new comment popup prefilled with this row's text.
                    templatePop.dismiss();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            commentTemplate(item.replaceAll("\\r\\n",""));
                        }
                    }, 500);
                }
            });
        }
    }
}
