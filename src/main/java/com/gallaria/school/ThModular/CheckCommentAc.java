/*
 * Lets a teacher write one comment and send it to the students in a chosen score-rate band.
 * onCreate takes the student list from the intent and requests the comment templates and bands.
 * When the response arrives, the band at tabPosition is marked chosen and mackStus fills a
 * two-column student grid. Tapping a band tab moves tabPosition and rebuilds the grid, and the
 * confirm button posts the comment for whichever students the grid holds at that moment. A text
 * watcher keeps the length counter and the exceed flag current, and a popup lets a template
 * replace the typed text.
 */
package com.gallaria.school.ThModular;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.gallaria.bean.BeanCheckunitlisten;
import com.gallaria.bean.BeanComment;
import com.gallaria.school.R;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CheckCommentAc extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_comment_sum)
    TextView tvCommentSum;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.rcv_rate)
    RecyclerView rcvRate;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.rcv_stu)
    RecyclerView rcvStu;
    /**
     * Filled by loadData. It holds both the band list and the template list, so the band filter
     * and the template popup both depend on that one response.
     */
    private BeanComment mData;
    private BeanCheckunitlisten.Sjlist mStu;
    /**
     * Index of the selected band in mData's band list; it starts on the first band and changes
     * only when a tab is tapped.
     */
    private int tabPosition = 0;
    /**
     * True while the comment is over 100 characters; set on every edit and checked before sending.
     */
    private boolean exceed = false;
    private TabAdapter tabAdapter;
    /**
     * Students of the selected band. The list is replaced on each mackStus call, and its ids are
     * what AddSJComment sends.
     */
    private List<BeanCheckunitlisten.Stulist> mStus;
    private StuAdapter stuAdapter;
    private TemplateAdapter templateAdapter;
    private CommonPopupWindow templatePop;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_checkcomment);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        // The Sjlist arrives as a Serializable extra under "data" and must be set before loadData
        // runs, since mackStus reads it.
        mStu = (BeanCheckunitlisten.Sjlist) getIntent().getSerializableExtra("data");
        loadData();
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit is 100 characters. At 100 the counter stays grey and sending is
                // allowed; at 101 the count turns red and exceed blocks sending.
                if (etComment.getText().toString().length() > 100) {
                    tvCommentSum.setText(Html.fromHtml("<font color='#E64A3B'>" + etComment.getText().toString().length() + "</font>" +
                            "<font color='#A6A6A6'>/100</font>"));
                    exceed = true;
                } else {
                    tvCommentSum.setText(Html.fromHtml("<font color='#A6A6A6'>" + etComment.getText().toString().length() + "</font>" +
                            "<font color='#A6A6A6'>" + "/100" + "</font>"));
                    exceed = false;
                }

            }
        });
    }

    private void loadData() {
        Log.e("评语模板", Api.GetCommentTemplete("0"));
        http.get().url(Api.GetCommentTemplete("0")).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("评语模板tab栏", response.toString());
                mData = JsonUtils.toBean(response.toString(), BeanComment.class);
                // The chosen flag is set before the tab adapter is created, so the first drawing
                // already highlights band tabPosition.
                if (mData.isResult() == true) {
                    if (mData.getGradelist().get(tabPosition) != null) {
                        mData.getGradelist().get(tabPosition).setChoose(true);
                    }
                    //刷新学生列表
                    mackStus();
                    // Bands scroll as one horizontal row.
                    LinearLayoutManager ss = new LinearLayoutManager(getApplicationContext());
                    ss.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rcvRate.setLayoutManager(ss);
                    tabAdapter = new TabAdapter(R.layout.item_rate, mData.getGradelist(), getApplicationContext());
                    rcvRate.setAdapter(tabAdapter);
                } else {
                    // A false result only shows the server's message, so neither list gets an
                    // adapter.
                    ToastUtil.showToast(getApplicationContext(), mData.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * Rebuilds mStus from the students whose scorerate is in the selected band, min inclusive and
     * max exclusive. E.g. band 60 to 80 keeps 60 and 79 but not 80. A band whose max is 100 or
     * equals its min also keeps max. Needs mData loaded and mStu
     * from the intent. A new adapter is set on every call.
     */
    private void mackStus() {
        Log.e("stus", JsonUtils.toJson(mStu));
        mStus = new ArrayList<>();
        for (int i = 0; i < mStu.getStulist().size(); i++) {
            // Worked cases: with band 0 to 100, a rate of exactly 100 is kept through the max ==
            // 100 branch. With band 90 to 90, only a rate of exactly 90 passes both checks.
            boolean isTrue = (mStu.getStulist().get(i).getScorerate() < mData.getGradelist().get(tabPosition).getMaxgrade()
                    || (mStu.getStulist().get(i).getScorerate() <= mData.getGradelist().get(tabPosition).getMaxgrade()
                    && (mData.getGradelist().get(tabPosition).getMaxgrade() == 100
                    || mData.getGradelist().get(tabPosition).getMaxgrade() == mData.getGradelist().get(tabPosition).getMingrade()))) & (
                    mStu.getStulist().get(i).getScorerate() >= mData.getGradelist().get(tabPosition).getMingrade());
            if (isTrue) {
                mStus.add(mStu.getStulist().get(i));
            }
        }
        Log.e("stus", JsonUtils.toJson(mStus));
        // The layout manager and adapter are recreated on every call, so the grid always shows the
        // current mStus instance.
        rcvStu.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        stuAdapter = new StuAdapter(R.layout.item_stu, mStus, getApplicationContext());
        rcvStu.setAdapter(stuAdapter);
    }


    public class TabAdapter extends BaseQuickAdapter<BeanComment.Gradelist, BaseViewHolder> {

        private Context context;

        public TabAdapter(int layoutResId, @Nullable List<BeanComment.Gradelist> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, BeanComment.Gradelist item) {
            // Label rules: a band of 0 to 100 reads 全部 (all), and equal bounds show one percentage
            // such as 90%. Any other band shows max before min, e.g. 80%-60%.
            if ((item.getMingrade() == 0) & (item.getMaxgrade() == 100)) {
                viewHolder.setText(R.id.tv_rate, "全部");

            } else if (item.getMaxgrade() == item.getMingrade()) {
                viewHolder.setText(R.id.tv_rate, "得分率\n" + item.getMaxgrade() + "%");

            } else {
                viewHolder.setText(R.id.tv_rate, "得分率\n" + item.getMaxgrade() + "%-" + item.getMingrade() + "%");
            }
            // The chosen band is drawn filled with white text; the others use a blue border and
            // blue text.
            if (item.isChoose() == true) {
                viewHolder.setTextColor(R.id.tv_rate, getResources().getColor(R.color.white));
                viewHolder.setBackgroundRes(R.id.tv_rate, R.drawable.shape_blue_5);
            } else {
                viewHolder.setTextColor(R.id.tv_rate, getResources().getColor(R.color.blue));
                viewHolder.setBackgroundRes(R.id.tv_rate, R.drawable.shape_tran_border_blue_5);
            }
            // Inside this adapter, mData is the band list it inherits from BaseQuickAdapter, not
            // the activity's BeanComment. The extra view v is shown only after the last tab.
            if (viewHolder.getAdapterPosition() + 1 == mData.size()) {
                viewHolder.setVisible(R.id.v, true);
            } else {
                viewHolder.setVisible(R.id.v, false);
            }
            viewHolder.getView(R.id.tv_rate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All flags are cleared first so only the tapped band stays chosen. Then the
                    // student grid is rebuilt for the new tabPosition, and every tab is redrawn so
                    // the old highlight goes away.
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setChoose(false);
                    }
                    mData.get(viewHolder.getAdapterPosition()).setChoose(true);
                    tabPosition = viewHolder.getAdapterPosition();
                    //刷新学生列表
                    mackStus();
                    tabAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    public class StuAdapter extends BaseQuickAdapter<BeanCheckunitlisten.Stulist, BaseViewHolder> {

        private Context context;

        public StuAdapter(int layoutResId, @Nullable List<BeanCheckunitlisten.Stulist> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, BeanCheckunitlisten.Stulist item) {
            // Each student cell shows the username followed by the real name in brackets.
            viewHolder.setText(R.id.tv_name, item.getUsername() + "(" + item.getRealname() + ")");

        }
    }

    @OnClick({R.id.iv_back, R.id.tv_btn, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_btn:
                TemplatePop();
                break;
            case R.id.tv_sure:
                // Empty text is checked before the length limit, so an empty box always gives the
                // empty-comment message.
                if (TextUtils.isEmpty(etComment.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), "评语不能为空");
                } else {
                    if (exceed == true) {
                        ToastUtil.showToast(getApplicationContext(), "字数超限制");
                    } else {
                        // Only non-empty text of at most 100 characters reaches the request.
                        AddSJComment();
                    }
                }
                break;
        }
    }

    private void AddSJComment() {
        // hid and sjid come from the launching intent. The student ids come from mStus, so the
        // comment goes to the band shown when the button is tapped; for example, ids 3, 7 and 9
        // are sent as "3,7,9".
        Map<String, String> params = Api.AddSJComment(getIntent().getStringExtra("hid"), getIntent().getStringExtra("sjid"),
                listToString(mStus, ","), etComment.getText().toString());
        http.post().url(Api.url1 + "/tchw/AddSJComment?").tag(this).params(params).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("评价返回", response.toString());
                // The reply is parsed as BeanComment only to read its result flag and message; the
                // screen stays open after success.
                BeanComment baseInfo = JsonUtils.toBean(response.toString(), BeanComment.class);
                if (baseInfo.isResult() == true) {
                    ToastUtil.showToast(getApplicationContext(), "评价成功！");

                } else
                    ToastUtil.showToast(getApplicationContext(), baseInfo.getMsg());
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * Shows the comment templates in a bottom popup. Does nothing until the template request has
     * returned, because this reads mData's comment list.
     */
    private void TemplatePop() {
        if (mData == null) {
            return;
        }
        // The popup layout is inflated without a parent, so its height is fixed by the measurement
        // below.
        View view = LayoutInflater.from(CheckCommentAc.this).inflate(R.layout.pop_unit_choose, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("选择评语模板");
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                templatePop.dismiss();
            }
        });
        RecyclerView rcvUnit = view.findViewById(R.id.rcv_unit);
        rcvUnit.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Rows come from the template list in the same response that supplied the bands.
        templateAdapter = new TemplateAdapter(R.layout.item_thunit, mData.getCommentlist(), getApplicationContext());
        rcvUnit.setAdapter(templateAdapter);

        // Measuring first gives getMeasuredHeight a value, so the popup is full width and as tall
        // as its content.
        CommonUtil.measureWidthAndHeight(view);
        templatePop = new CommonPopupWindow.Builder(CheckCommentAc.this)
                .setView(view)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        //设置EditText可点击
        templatePop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        templatePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is anchored to the bottom of the root layout.
        templatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        //设置popup销毁
        templatePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dropping the reference lets the next tap build a fresh popup with a new adapter.
                templatePop = null;
            }
        });
    }


    public class TemplateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private Context context;

        public TemplateAdapter(int layoutResId, @Nullable List<String> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, String item) {
            // The regex removes each CR LF pair, so a template written over several lines shows as
            // one line; a lone LF is kept.
            viewHolder.setText(R.id.tv_title, item.replaceAll("\\r\\n", ""));
            viewHolder.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setText fires the text watcher, so the counter and the exceed flag follow
                    // the template's length. Typed text is replaced, not appended.
                    etComment.setText(item.replaceAll("\\r\\n", ""));
                    templatePop.dismiss();
                }
            });
        }
    }

    /**
     * Joins the user ids with the separator and adds none after the last id; a null or empty list
     * gives an empty string.
     */
    public static String listToString(List<BeanCheckunitlisten.Stulist> list, String separator) {
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1)
                    sb.append(list.get(i).getUserid() + separator);
                else
                    sb.append(list.get(i).getUserid());
            }
        }
        return sb.toString();
    }

}
