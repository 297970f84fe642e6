/*
 * Loads the section list and the subject list with two independent GET requests. Each response
 * builds a TypeAdapter in a three-column grid, with the saved id pre-checked. A tap moves that
 * adapter's checked index and redraws the list. On confirm, updateUser takes both checked items
 * and posts the user id with the two type ids. Only when the server reports result true does it
 * store the ids and names locally and open StMainAc.
 */
package com.gallaria.school.getSet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanSection;
import com.gallaria.school.R;
import com.gallaria.school.StModular.StMainAc;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 学生登录后选择学段和学科。已保存的选择（登录时写入的 sectionid / subjectid）预先选中；
 * 确定后提交服务器并保存到本地，然后进入学生首页，登录带来的 tips / tipphoto 原样传过去。
 */
public class SectionAc extends BaseActivity {

    RecyclerView rcvSection;
    RecyclerView rcvSubject;
    TextView tvSure;
    /**
     * Stays null until the matching list loads, and updateUser treats null as nothing chosen.
     */
    private TypeAdapter sectionAdapter, subjectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_section);
        setstatusbarColor(getResources().getColor(R.color.orange));
        rcvSection = findViewById(R.id.rcv_section);
        rcvSubject = findViewById(R.id.rcv_subject);
        tvSure = findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(v -> {
            if (isClickAllowed()) {
                updateUser();
            }
        });
        // The two requests can answer in either order. isSection decides which field each adapter
        // is stored in and which saved key it reads.
        loadTypes(Api.GetSection(), rcvSection, true);
        loadTypes(Api.Subjectlist(), rcvSubject, false);
    }

    /**
     * 学段、学科列表
     */
    private void loadTypes(String url, final RecyclerView rcv, final boolean isSection) {
        http.get().url(url).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("学段、学科", response.toString());
                BeanSection mData = JsonUtils.toBean(response.toString(), BeanSection.class);
                if (mData.isResult()) {
                    // The saved id, for example "3", is compared as text with each item's TypeID.
                    // When nothing was saved the value is "", which leaves no item checked.
                    String checkedId = SPUtils.getParam(getApplicationContext(),
                            isSection ? "sectionid" : "subjectid", "").toString();
                    TypeAdapter adapter = new TypeAdapter(mData.getData(), checkedId, getApplicationContext());
                    adapter.setOnItemClickListener((a, view, position) -> {
                        // Single choice: the new position replaces the old one, and a full refresh
                        // repaints both the old and the new item.
                        adapter.checked = position;
                        adapter.notifyDataSetChanged();
                    });
                    if (isSection) {
                        sectionAdapter = adapter;
                    } else {
                        subjectAdapter = adapter;
                    }
                    // Three items per row.
                    rcv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                    rcv.setAdapter(adapter);
                } else {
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
     * 提交学段、学科
     */
    private void updateUser() {
        // Gives null when a list has not loaded yet or loaded with nothing checked.
        final BeanSection.Data section = sectionAdapter == null ? null : sectionAdapter.getChecked();
        final BeanSection.Data subject = subjectAdapter == null ? null : subjectAdapter.getChecked();
        if (section == null) {
            ToastUtil.showToast(getApplicationContext(), "请选择学段");
            return;
        }
        if (subject == null) {
            ToastUtil.showToast(getApplicationContext(), "请选择学科");
            return;
        }
        Map<String, String> params = Api.UpdateUser(SPUtils.getParam(getApplicationContext(), "userid", "").toString(),
                section.getTypeID() + "", subject.getTypeID() + "");
        http.post().url(Api.url1 + "/StuType/UpdateUser").params(params).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("学段、学科修改", response.toString());
                BeanSection result = JsonUtils.toBean(response.toString(), BeanSection.class);
                if (result.isResult()) {
                    // Stored only after the server accepts, so a failed post keeps the old choice
                    // as next time's default.
                    SPUtils.setParam(getApplicationContext(), "sectionid", section.getTypeID() + "");
                    SPUtils.setParam(getApplicationContext(), "sectionname", section.getTypeName());
                    SPUtils.setParam(getApplicationContext(), "subjectid", subject.getTypeID() + "");
                    SPUtils.setParam(getApplicationContext(), "subjectname", subject.getTypeName());
                    Intent intent = new Intent(SectionAc.this, StMainAc.class);
                    // tips and tipphoto are passed through unchanged, and arrive as null when they
                    // were absent.
                    intent.putExtra("tips", getIntent().getStringExtra("tips"));
                    intent.putExtra("tipphoto", getIntent().getStringExtra("tipphoto"));
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToast(getApplicationContext(), result.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * 学段或学科的选项，选中的一项为橙底白字。
     */
    public class TypeAdapter extends BaseQuickAdapter<BeanSection.Data, BaseViewHolder> {
        private Context context;
        /**
         * -1 means no selection. getChecked returns null for it and for any index past the end of
         * the list.
         */
        int checked = -1;

        public TypeAdapter(List<BeanSection.Data> data, String checkedId, Context context) {
            super(R.layout.item_section, data);
            this.context = context;
            // If several items share the saved id, the last one wins because the loop never stops
            // early.
            for (int i = 0; i < getData().size(); i++) {
                if (!TextUtils.isEmpty(checkedId) && checkedId.equals(getData().get(i).getTypeID() + "")) {
                    checked = i;
                }
            }
        }

        BeanSection.Data getChecked() {
            return checked < 0 || checked >= getData().size() ? null : getData().get(checked);
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanSection.Data item) {
            // The match is by position, not by TypeID, so checked must stay an index into
            // getData().
            boolean isChecked = helper.getAdapterPosition() == checked;
            helper.setText(R.id.tv_name, item.getTypeName());
            helper.setBackgroundRes(R.id.tv_name, isChecked ? R.drawable.shape_orange_5 : R.drawable.shape_tran_border_orange_5);
            helper.setTextColor(R.id.tv_name, context.getResources().getColor(isChecked ? R.color.white : R.color.orange));
        }
    }
}
