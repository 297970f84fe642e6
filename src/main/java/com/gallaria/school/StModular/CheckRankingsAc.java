/*
 * Shows one homework's class ranking. onCreate finds the views and calls loadRankList, which
 * builds the URL from the "hid" and "roomid" extras and fetches it asynchronously. The JSON
 * response is parsed into BeanRank. On success RankAdapter fills the list, and each row's rank is
 * its adapter position plus one, so rows keep the server's order. A rejected response shows the
 * empty view and the server's msg. A network failure only shows a toast.
 */
package com.gallaria.school.StModular;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.school.R;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

/**
 * 排行榜：一份作业在一个班里的学生名次，按服务器给的顺序（分数从高到低）排列。
 * 从学生作业记录的各个查看页打开，带 "hid" 和 "roomid"。
 */
public class CheckRankingsAc extends BaseActivity {

    RecyclerView rcvList;
    LinearLayout llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_check_rankings);
        setstatusbarColor(getResources().getColor(R.color.orange));
        rcvList = findViewById(R.id.rcv_list);
        llEmpty = findViewById(R.id.ll_empty);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        // This runs after findViewById because the response callback writes to rcvList and
        // llEmpty.
        loadRankList();
    }

    private void loadRankList() {
        // Both extras are read as Strings; a missing one comes through as null.
        String url = Api.GetRankList(getIntent().getStringExtra("hid"), getIntent().getStringExtra("roomid"));
        Log.e("排行榜", url);
        http.get().url(url).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("排行榜", response.toString());
                BeanRank mData = JsonUtils.toBean(response.toString(), BeanRank.class);
                // A null data list is handled like result false. The layout manager and adapter
                // are set only in this branch, so a failed load leaves the list with no adapter
                // behind the empty view.
                if (mData.isResult() && mData.getData() != null) {
                    rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    rcvList.setAdapter(new RankAdapter(R.layout.item_rankings, mData.getData(), getApplicationContext()));
                    // A successful response with an empty list shows the empty view over an empty
                    // adapter.
                    llEmpty.setVisibility(mData.getData().isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(getApplicationContext(), mData.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On a network failure only a toast is shown, and llEmpty keeps whatever
                // visibility it had.
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * 名次、姓名（没有姓名时显示账号）、得分。
     */
    public class RankAdapter extends BaseQuickAdapter<BeanRank.Data, BaseViewHolder> {
        private Context context;

        public RankAdapter(int layoutResId, List<BeanRank.Data> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanRank.Data item) {
            // The rank comes from the row position, not from the data. For example, position 0
            // gives rank 1 and position 2 gives rank 3, both orange; position 3 gives rank 4,
            // which is gray.
            int rank = helper.getAdapterPosition() + 1;
            helper.setText(R.id.tv_rank, rank + "");
            helper.setTextColor(R.id.tv_rank, context.getResources().getColor(rank <= 3 ? R.color.orange : R.color.gray));
            // TextUtils.isEmpty treats null and "" alike, so either one falls back to the account
            // name.
            helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getRealname()) ? item.getUsername() : item.getRealname());
            // The score is shown as the server's text, unparsed, so "95.5" is shown as "95.5分".
            helper.setText(R.id.tv_score, item.getScore() + "分");
        }
    }

    /**
     * GetRankList 的返回：result 为 true 时 data 是已排好序的学生成绩。
     */
    static class BeanRank {
        /**
         * Defaults to false, so a response with no result field counts as a failure.
         */
        private boolean result;
        private String msg;
        /**
         * The list is used in the order received; nothing here sorts it.
         */
        private List<Data> data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        static class Data {
            private String username;
            private String realname;
            private String score;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}
