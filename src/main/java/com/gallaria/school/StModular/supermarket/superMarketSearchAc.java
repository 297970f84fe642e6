/*
 * Searches a course list on a server by course name or by knowledge point, and keeps a local
 * search history. The history is stored under the SPUtils key "recordcourse" as one '#'-separated
 * string with the newest term first. setRecordData writes it, setRecord turns it into tappable
 * chips in fvGroup, and recordVisible shows the clear button only while the store holds something.
 * A search starts from the keyboard action, the search icon or a history chip, and each of these
 * calls loadList, which posts the query and fills rcvList through SupermarketAdapter. The text
 * watcher hides the history while the field has text and rebuilds it from storage once the field
 * is emptied.
 */
package com.gallaria.school.StModular.supermarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanSupermarket;
import com.gallaria.school.R;
import com.gallaria.utils.FlowViewGroup;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.RatioImageView;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 课程超市
 */

public class superMarketSearchAc extends BaseActivity {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.tv_record_del)
    TextView tvRecordDel;
    @BindView(R.id.fv_group)
    FlowViewGroup fvGroup;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Search mode sent to the server as its decimal string, "1" or "2". onViewClicked toggles it
     * and keeps tvType's label in step.
     */
    private int type = 1;//1=课程名称；2=知识点
    /**
     * Replaced by a new instance on each successful search; null until the first one.
     */
    private SupermarketAdapter supermarketAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_exe_supermarket_search);
        ButterKnife.bind(this);//   使用ButterKnife必须调用此方法，绑定上下文的参数
        // Must run after ButterKnife.bind, because fvGroup is null until then; it fills the chips
        // from any history stored earlier.
        setRecord(getApplicationContext(),fvGroup);
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the enter-key path, reported as IME_NULL, both searches and saves the term;
                // the search icon path does not save history.
                if (i == EditorInfo.IME_NULL) {
                    loadList();
                    setRecordData(getApplicationContext(), etContent.getText().toString());
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text hides the history and its clear button. An empty field clears fvGroup
                // before rebuilding it, since setRecord only adds chips and would otherwise
                // duplicate the earlier ones.
                if (!s.toString().equals("")) {
                    fvGroup.setVisibility(View.GONE);
                    tvRecordDel.setVisibility(View.GONE);
                } else {
                    fvGroup.setVisibility(View.VISIBLE);
                    fvGroup.removeAllViews();
                    setRecord(getApplicationContext(),fvGroup);
                    recordVisible();
                }
            }
        });
    }

    /**
     * Handles taps on the five views wired by the binding class; iv_down and tv_type share one
     * case.
     */
    @OnClick({R.id.iv_down, R.id.iv_search, R.id.tv_back, R.id.tv_type,R.id.tv_record_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_down://课程名称
            case R.id.tv_type://课程名称
                // Two-state toggle: 1 becomes 2 with the label 知识点, and anything else returns to 1
                // with the label 课程名称. The new mode applies only to the next search.
                if (type == 1) {
                    tvType.setText("知识点");
                    type = 2;
                } else {
                    tvType.setText("课程名称");
                    type = 1;
                }
                break;
            case R.id.iv_search://搜索
                // An empty field sends nothing, and the term is not added to history.
                if (!etContent.getText().toString().isEmpty()) {
                    loadList();
                }
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_record_del:
                // Storing "" makes setRecord return early and recordVisible hide the clear button,
                // so no other state needs resetting.
                SPUtils.setParam(this,"recordcourse","");
                fvGroup.removeAllViews();
                recordVisible();
                break;
        }
    }

    private void loadList() {
        // The user id falls back to "" when none is stored, and the mode goes as a string, e.g.
        // type 2 is sent as "2".
        Map<String, String> params = Api.GetSearchTypes("" + type, etContent.getText().toString(), SPUtils.getParam(getApplicationContext(), "userid", "").toString());

        PostBuilder postBuilder = http.post().url(Api.url1 + "/StuType/GetSearchTypes");
        postBuilder.params(params).tag(superMarketSearchAc.this).enqueue(new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("超市列表", response.toString());
                BeanSupermarket beanSupermarket = JsonUtils.toBean(response.toString(), BeanSupermarket.class);
                // On success the list gets a fresh layout manager and adapter, so results replace
                // earlier ones rather than append. On a false result the empty view and the
                // server's message are shown, while the previous adapter stays attached.
                if (beanSupermarket.isResult()) {
                    llEmpty.setVisibility(View.GONE);
                    rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    supermarketAdapter = new SupermarketAdapter(R.layout.item_supermarket_list, beanSupermarket.getData(), getApplicationContext());
                    rcvList.setAdapter(supermarketAdapter);
                    supermarketAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            //跳转课程页面
                            Intent intent = new Intent(superMarketSearchAc.this, courseAc.class);
                            // position indexes beanSupermarket.getData(), the same list the
                            // adapter was built from, so the tapped row and the course id match.
                            intent.putExtra("id", beanSupermarket.getData().get(position).getCourseID());
                            startActivity(intent);
                        }
                    });
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(getApplication(), beanSupermarket.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Shows a fixed error string and leaves llEmpty and the list as they were.
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * Binds each BeanSupermarket.Data row to item_supermarket_list: cover image, name, view count
     * and price.
     */
    public class SupermarketAdapter extends BaseQuickAdapter<BeanSupermarket.Data, BaseViewHolder> {

        private Context context;

        private SupermarketAdapter(int layoutResId, List<BeanSupermarket.Data> data,Context context) {
            super(layoutResId, data);
            this.context=context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanSupermarket.Data item) {
            // The cast requires iv_pic in the row layout to be a RatioImageView.
            Glide.with(context).load(item.getPhotourl()).into(((RatioImageView) helper.getView(R.id.iv_pic)));
            helper.setText(R.id.tv_title, item.getName());
            // For example, a Lookcount of 12 shows "12人看过".
            helper.setText(R.id.tv_sum, item.getLookcount() + "人看过");
            // An IsFree of "0" marks a free course, shown in green. Any other value shows the
            // member price in orange, e.g. a Price_Member of 9.9 becomes "￥9.9". getIsFree must
            // not return null here, since equals is called on it.
            if (item.getIsFree().equals("0")) {
                helper.setText(R.id.tv_price, "免费");
                helper.setTextColor(R.id.tv_price, context.getResources().getColor(R.color.green));
            } else {
                helper.setText(R.id.tv_price, "￥" + item.getPrice_Member());
                helper.setTextColor(R.id.tv_price, context.getResources().getColor(R.color.orange));
            }
        }
    }

    /**
     * Adds one chip per stored term in stored order, so the latest search comes first; an empty
     * store adds nothing. It never clears group, so callers remove old chips first.
     */
    public void setRecord(Context context,FlowViewGroup group) {
        String record = SPUtils.getParam(context, "recordcourse", "").toString();
        if (record.equals("")) {
            return;
        }
        // For example, "a#b" yields two chips; split drops trailing empty pieces.
        String[] record1 = record.split("#");
        for (int i = 0; i < record1.length; i++) {
            final TextView text = new TextView(context);
            text.setText(record1[i]);
            text.setTextColor(context.getResources().getColor(R.color.black));
            text.setBackgroundResource(R.drawable.shape_tran_border_gray_5);
            text.setPadding(10, 10, 10, 10);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting the text fires the watcher, which hides fvGroup because the text is
                    // no longer empty; the cursor is then moved to the end.
                    etContent.setText(text.getText().toString());
                    etContent.setSelection(text.getText().toString().length());
                    // A chip search runs loadList but does not reorder or resave the history.
                    loadList();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            });
            group.addView(text);
            // The layout params exist only after addView, when the group assigns them, and the
            // cast relies on FlowViewGroup supplying MarginLayoutParams. Margins and padding are
            // in pixels.
            ViewGroup.MarginLayoutParams tvlp = (ViewGroup.MarginLayoutParams) text
                    .getLayoutParams();
            tvlp.setMargins(10, 10, 10, 10);
            text.setLayoutParams(tvlp);//记得把设置放在 addView() 后面
        }
    }

    /*
         * 保存搜索记录
         */
    public void setRecordData(Context context, String value) {
        // An empty or null term is never stored.
        if (TextUtils.isEmpty(value))
            return;
        String sp = "";
        if (TextUtils.isEmpty(SPUtils.getParam(context, "recordcourse", "").toString())) {
            SPUtils.setParam(context, "recordcourse", value);
        } else {
            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
            // remove is called.
            List<String> list = Arrays.asList(SPUtils.getParam(context, "recordcourse", "").toString().split("#"));
            List<String> arrayList = new ArrayList<>(list);
            Log.e("list.size", "" + list.size());
            // Removes the stored copy of the term so that it sits once at the front. Example: with
            // "java#math" stored, the new term "math" leaves [java], and the store becomes
            // "math#java".
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).equals(value)) {
                    Log.e("position", i + "");
                    arrayList.remove(i);
                }
            }
            // If the term was the only stored entry, nothing is left and the store becomes just
            // the term.
            if (arrayList.size() != 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    if (i == 0) {
                        sp = arrayList.get(i).toString();
                    } else {
                        sp = sp + "#" + arrayList.get(i).toString();
                    }
                }
                value = value + "#" + sp;
            }
            SPUtils.setParam(context, "recordcourse", value);
        }
    }

    /**
     * 搜索历史是否可见
     */
    private void recordVisible() {
        // The history clear button is shown only while the store holds at least one term.
        String comhistory = SPUtils.getParam(getApplicationContext(), "recordcourse", "").toString() + "";
        if (comhistory.equals("")) {
            tvRecordDel.setVisibility(View.GONE);
        } else {
            String[] record1 = comhistory.split("#");
            // A store made only of '#' characters, e.g. "#", splits to an empty array, so the
            // button stays hidden.
            if (record1.length != 0) {
                tvRecordDel.setVisibility(View.VISIBLE);
            } else {
                tvRecordDel.setVisibility(View.GONE);
            }
        }
    }
}
