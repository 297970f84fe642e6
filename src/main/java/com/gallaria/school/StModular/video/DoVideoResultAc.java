/*
 * Shows the result of a video homework for the signed-in student. It requests the per-video
 * statistics for the "hid" and "roomid" extras through Api.GetRecordCourseTrain, shows the end
 * date, and lists each video with this student's watch time and status. Each row finds the student
 * by comparing the username saved in SPUtils with the usernames in that video's student list. A
 * missing or empty data list shows llEmpty in place of the list.
 */
package com.gallaria.school.StModular.video;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanRecordCourseTrain;
import com.gallaria.school.R;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 视频作业结果：作业中每个视频本人的观看时长和状态（取自老师端同一份视频统计，只显示自己）。
 */
public class DoVideoResultAc extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    TextView tvEndtime;
    RecyclerView rcvList;
    LinearLayout llEmpty;

    private BeanRecordCourseTrain mDatas;
    private ResultAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_do_video_result);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvEndtime = findViewById(R.id.tv_endtime);
        rcvList = findViewById(R.id.rcv_list);
        llEmpty = findViewById(R.id.ll_empty);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        setstatusbarColor(getResources().getColor(R.color.orange));
        GetRecordCourseTrain();
    }

    /**
     * 获取视频观看统计
     */
    private void GetRecordCourseTrain() {
        // The same URL is built twice, once for the log and once for the request.
        Log.e("视频作业结果", Api.GetRecordCourseTrain(getIntent().getStringExtra("hid"), getIntent().getStringExtra("roomid")));
        http.get()
                .url(Api.GetRecordCourseTrain(getIntent().getStringExtra("hid"), getIntent().getStringExtra("roomid")))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("视频作业结果", response.toString());
                        mDatas = JsonUtils.toBean(response.toString(), BeanRecordCourseTrain.class);
                        // When the result flag is false, only the server message is shown; neither
                        // the list nor the empty view is changed.
                        if (mDatas.isResult()) {
                            tvEndtime.setText(mDatas.getEnddate());
                            // A null and an empty data list both count as no videos.
                            if (mDatas.getData() == null || mDatas.getData().size() == 0) {
                                llEmpty.setVisibility(View.VISIBLE);
                                rcvList.setVisibility(View.GONE);
                            } else {
                                llEmpty.setVisibility(View.GONE);
                                rcvList.setVisibility(View.VISIBLE);
                                // The adapter is created only once data has arrived, so the list
                                // stays empty until then.
                                resultAdapter = new ResultAdapter(R.layout.item_do_video_result, mDatas.getData(), getApplicationContext());
                                rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                rcvList.setAdapter(resultAdapter);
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

    /**
     * 在一个视频的学生列表里找到本人（按登录时保存的 username 匹配），没有则返回 null
     */
    private BeanRecordCourseTrain.Student findMe(BeanRecordCourseTrain.Data data) {
        String username = SPUtils.getParam(getApplicationContext(), "username", "").toString();
        if (data.getStudent() != null) {
            for (int i = 0; i < data.getStudent().size(); i++) {
                // The first student whose username matches exactly is returned.
                if (username.equals(data.getStudent().get(i).getUsername())) {
                    return data.getStudent().get(i);
                }
            }
        }
        return null;
    }

    //每个视频本人的观看情况
    public class ResultAdapter extends BaseQuickAdapter<BeanRecordCourseTrain.Data, BaseViewHolder> {
        private Context context;

        public ResultAdapter(int layoutResId, List<BeanRecordCourseTrain.Data> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, BeanRecordCourseTrain.Data item) {
            viewHolder.setText(R.id.tv_name, item.getName());
            BeanRecordCourseTrain.Student me = findMe(item);
            // A video with no entry for this student shows zero time and the not-watched status.
            if (me == null) {
                viewHolder.setText(R.id.tv_time, "观看时长：" + getTime(0));
                viewHolder.setText(R.id.tv_status, "未观看");
                return;
            }
            // studylearntime holds seconds and is turned into milliseconds for getTime: "75" gives
            // 75000 ms and "01:15".
            viewHolder.setText(R.id.tv_time, "观看时长：" + getTime(Integer.parseInt(me.getStudylearntime()) * 1000L));
            // 与老师端相同："0" 未观看，"1" 进行中，其余为已完成
            if (me.getStatus().equals("0")) {
                viewHolder.setText(R.id.tv_status, "未观看");
            } else if (me.getStatus().equals("1")) {
                viewHolder.setText(R.id.tv_status, "进行中");
            } else {
                viewHolder.setText(R.id.tv_status, "已完成");
            }
        }
    }

    public void onViewClicked(View view) {
        onBackPressed();
    }

    //时间换算
    private String getTime(long time) {
        // Formats milliseconds as mm:ss; the GMT zone keeps the local offset out of the result.
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // Whole hours are put in front because mm wraps at 60 minutes: 3725000 ms gives hours 1
        // and "02:05", so "1:02:05". Under an hour only mm:ss is shown.
        long hours = time / 3600000L;
        return hours > 0 ? hours + ":" + format.format(time) : format.format(time);
    }
}
