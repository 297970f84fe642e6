/*
 * Loads per-student video watch statistics for the "hid" and "roomid" passed in the intent and
 * shows one data group at a time. onCreate binds the views and starts the request. The success
 * callback stores the parsed response in mDatas, fills the end date and the title, and draws the
 * group at mPosition through setTmdata. The left and right arrows move mPosition within the group
 * list and redraw. StuAdapter renders each student row with name, watch time (through getTime) and
 * a status label.
 */
package com.gallaria.school.ThModular.video;

import android.content.Context;
import android.os.Bundle;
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
import com.gallaria.bean.BeanRecordCourseTrain;
import com.gallaria.school.R;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 视频统计页面
 */
public class CheckVideoBytime extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.ll_endtime)
    LinearLayout llEndtime;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_sj_title)
    TextView tvSjTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    /**
     * Null until the request succeeds; the right-arrow handler checks for that before reading the
     * group list.
     */
    private BeanRecordCourseTrain mDatas;
    /**
     * Replaced by a new adapter on every setTmdata call rather than updated in place.
     */
    private StuAdapter stuAdapter;
    /**
     * Index of the group on screen in mDatas.getData(); it starts at 0 and only the arrow handlers
     * change it.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_check_videoby_time);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        GetRecordCourseTrain();
    }
    /**
     * 获取统计数据
     */
    private void GetRecordCourseTrain() {
        // Logs the same request URL that the next line sends, built from the intent extras "hid"
        // and "roomid".
        Log.e("同步课堂结果", Api.GetRecordCourseTrain(getIntent().getStringExtra("hid"), getIntent().getStringExtra("roomid")));
        http.get().url(Api.GetRecordCourseTrain(getIntent().getStringExtra("hid"), getIntent().getStringExtra("roomid"))).tag(this).enqueue(new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("同步课堂结果", response.toString());
                // The whole response is parsed into BeanRecordCourseTrain; the views are filled
                // only when its result flag is true, otherwise the server message is shown as a
                // toast.
                mDatas = JsonUtils.toBean(response.toString(), BeanRecordCourseTrain.class);
                if(mDatas.isResult()){
                    tvEndtime.setText(mDatas.getEnddate());
                    tvTitle.setText(getIntent().getStringExtra("name"));
                    // An empty group list skips setTmdata, because get(mPosition) would throw on
                    // an empty list.
                    if (!mDatas.getData().isEmpty()) {
                        setTmdata();
                    }
                }else {
                    ToastUtil.showToast(getApplicationContext(), mDatas.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }
    /**
     * 设置每一题学生数据数量
     */
    private void setTmdata() {
        // Shows the current group's name, then binds a new adapter over that group's student list,
        // so each arrow press rebuilds the list for the new index.
        tvSjTitle.setText(mDatas.getData().get(mPosition).getName());
        stuAdapter = new StuAdapter(R.layout.item_stu_video, mDatas.getData().get(mPosition).getStudent(), getApplicationContext());
        rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcvList.setAdapter(stuAdapter);


    }
    //视频统计适配器
    public class StuAdapter extends BaseQuickAdapter<BeanRecordCourseTrain.Student, BaseViewHolder> {
        private Context context;

        public StuAdapter(int layoutResId, List<BeanRecordCourseTrain.Student> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }


        @Override
        protected void convert(BaseViewHolder viewHolder, BeanRecordCourseTrain.Student manager) {
            viewHolder.setText(R.id.tv_userid_name, manager.getUsername() + "(" + manager.getRealnaem() + ")");
            // The learn time is parsed as whole seconds and multiplied by 1000 for getTime, which
            // takes milliseconds; for example "125" becomes "02:05". A non-numeric string throws
            // NumberFormatException here.
            viewHolder.setText(R.id.tv_time, "观看时长：" + getTime(Integer.parseInt(manager.getStudylearntime()) * 1000));
            // Status "0" gives the not-watched label and "1" the in-progress label; any other
            // value, including unexpected ones, falls through to the completed label.
            if (manager.getStatus().equals("0")) {
                viewHolder.setText(R.id.tv_status, "未观看");
            } else if (manager.getStatus().equals("1")) {
                viewHolder.setText(R.id.tv_status, "进行中");
            } else {
                viewHolder.setText(R.id.tv_status, "已完成");
            }
        }
    }
    @OnClick({R.id.iv_back, R.id.iv_left, R.id.iv_right, R.id.ll_endtime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_left:
                // This branch needs no null check on mDatas, because mPosition can only rise above
                // 0 through the right-arrow branch, which checks it first.
                if (mPosition > 0) {
                    mPosition--;
                    setTmdata();
                } else {
                    ToastUtil.showToast(getApplicationContext(), "没有更多!");
                }
                break;
            case R.id.iv_right:
                // With three groups, mPosition can go 0, 1, 2; at 2 the bound size - 1 fails and
                // the toast shows instead.
                if (mDatas != null && mDatas.isResult() && mPosition < mDatas.getData().size() - 1) {
                    mPosition++;
                    setTmdata();
                } else {
                    ToastUtil.showToast(getApplicationContext(), "没有更多!");
                }
                break;
            // Clicks on the end-time row are bound but have no effect.
            case R.id.ll_endtime:
                break;
        }
    }
    //时间换算
    private String getTime(long time) {
        // Formats a millisecond span as minutes:seconds, e.g. 125 s → 125000 ms → "02:05". GMT
        // keeps the device time zone from shifting the value. Spans of an hour or more put the
        // hours in front, so 3725 s gives "1:02:05".
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String s = format.format(time);
        long hours = time / 3600000L;
        return hours > 0 ? hours + ":" + s : s;
    }
}
