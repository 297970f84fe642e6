/*
 * Previews the videos chosen in the BeanHomework passed as the "data" extra and lets the user
 * remove them before submitting. onCreate flattens every Workid of every Homework into one list
 * held by mDatas, marks each as chosen, and totals the count and timeLong. The row's remove button
 * deletes from that flat list and recounts. The next button sends the comma-joined ids to
 * SetCourseTrain and opens SetChooseAc with the returned hid. onBackPressed prunes the original
 * BeanHomework down to the ids still listed and posts it on EventBus as a Setvideo.
 */
package com.gallaria.school.ThModular.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanHomework;
import com.gallaria.bean.Homework;
import com.gallaria.bean.Workid;
import com.gallaria.evenbus.Setvideo;
import com.gallaria.school.R;
import com.gallaria.school.ThModular.SetChooseAc;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.RatioImageView;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/**
 * 预览已选视频
 */
public class SetPreviewVideoAc extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.tv_sum_time)
    TextView tvSumTime;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    private VideoAdapter videoAdapter;

    /**
     * A fresh Homework used only as the container of the flattened Workid list that the adapter,
     * the totals and listToString all read.
     */
    Homework mDatas;
    int hid;
    /**
     * The item count and the summed timeLong (seconds) of the flat list, shown in tvSum and
     * tvSumTime; both are recomputed from scratch after each removal.
     */
    int sum = 0;
    int timeLong = 0;
    BeanHomework beanHomework;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_preview_video);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        // The caller must supply the "data" extra; the loops below read it without a null check.
        beanHomework = (BeanHomework) getIntent().getSerializableExtra("data");
        mDatas = new Homework();
        // For example, two homeworks with workids of 90 and 120 seconds and of 30 seconds give sum
        // 3 and timeLong 240, shown as 4 minutes.
        for (int i = 0; i < beanHomework.getHomework().size(); i++) {
            for (int i1 = 0; i1 < beanHomework.getHomework().get(i).getWorkid().size(); i1++) {
                Workid workid = beanHomework.getHomework().get(i).getWorkid().get(i1);
                // This marks the Workid objects taken from beanHomework itself, so each row starts
                // with the orange remove label.
                workid.setChoose(true);
                sum++;
                timeLong += workid.getTimeLong();
                mDatas.getWorkid().add(workid);
            }
        }

        videoAdapter = new VideoAdapter(R.layout.item_video, mDatas.getWorkid(), getApplicationContext());
        rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcvList.setAdapter(videoAdapter);
        // Turning off nested scrolling makes the list scroll together with any enclosing scroll
        // container instead of on its own.
        rcvList.setNestedScrollingEnabled(false);
        tvSum.setText("(" + sum + "题)");
        tvSumTime.setText("共" + sum + "道题,预计用时" + getTime(timeLong) + "分钟");

    }

    @OnClick({R.id.iv_back, R.id.ll_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_next:
                // Disabled to block repeat submits while the request runs; it is re-enabled on
                // failure or on a non-"true" result, and stays disabled once the request succeeds.
                llNext.setEnabled(false);
                // For ids 5, 8 and 13 this sends "5,8,13".
                SetCourseTrain(listToString(mDatas.getWorkid(), ","), view);
                break;
        }
    }

    /**
     * 同步课堂按钮
     */
    private void SetCourseTrain(String ids, View view) {
        // The user id comes from SPUtils and defaults to "" when it was never stored.
        http.get().url(Api.SetCourseTrain(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), ids)).tag(this).enqueue(new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("同步课堂hid", response.toString());
                beanData data = JsonUtils.toBean(response.toString(), beanData.class);
                // The result is compared as the string "true", not as a boolean.
                if (data.getResult().equals("true")) {
                    // After 250 ms a blue circular reveal grows from the clicked view to fill the
                    // activity, and only when it ends is SetChooseAc started with the new hid and
                    // type "1000".
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(SetPreviewVideoAc.this, view)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            // Integer.parseInt throws if the returned hid is not
                                            // numeric, which would prevent the intent below from
                                            // being sent.
                                            hid = Integer.parseInt(data.getHid());
                                            Intent intent = new Intent(getApplicationContext(), SetChooseAc.class);
                                            intent.putExtra("hid", data.getHid());
                                            intent.putExtra("type", "1000");
                                            startActivity(intent);
                                        }
                                    });
                        }
                    }, 250);
                } else {
                    llNext.setEnabled(true);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                llNext.setEnabled(true);
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Every exit path ends here, both the back arrow and removing the last row, so the
        // original BeanHomework is always pruned before it is posted.
        Iterator<Homework> beanHomeworkIterator = beanHomework.getHomework().iterator();
            while (beanHomeworkIterator.hasNext()) {
                Homework homework = beanHomeworkIterator.next();
                Iterator<Workid> workidIterator = homework.getWorkid().iterator();
                while (workidIterator.hasNext()) {
                    Workid workid = workidIterator.next();
                    boolean stillChosen = false;
                    for (int j = 0; j < mDatas.getWorkid().size(); j++) {
                        // A Workid is kept only if its id matches an entry still in the flat list;
                        // the inner loop stops at the first match.
                        if(workid.getId()==mDatas.getWorkid().get(j).getId()){
                            stillChosen = true;
                            break;
                        }
                    }
                    if (!stillChosen) {
                        workidIterator.remove();
                    }
                }

                // A homework whose workids were all removed is dropped from the outer list too.
                if(homework.getWorkid().size()==0){
                    beanHomeworkIterator.remove();
                }

            }
        // Posts the pruned BeanHomework with position -2 on the default EventBus, then lets the
        // superclass finish the back navigation.
        Setvideo setvideo = new Setvideo();
        setvideo.setBeanHomework(beanHomework);
        setvideo.setPosition(-2);
        EventBus.getDefault().post(setvideo);
        super.onBackPressed();
    }


    /**
     * Target of JsonUtils.toBean for the SetCourseTrain response: result is compared with "true"
     * and hid is forwarded to SetChooseAc.
     */
    class beanData {
        private String result = "";
        private String hid = "";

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
    }

    public class VideoAdapter extends BaseQuickAdapter<Workid, BaseViewHolder> {
        private Context context;

        public VideoAdapter(int layoutResId, List<Workid> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }


        @Override
        protected void convert(BaseViewHolder viewHolder, Workid manager) {
            // Glide first shows a thumbnail at one tenth of full size, then the full picture, in
            // the row's RatioImageView.
            Glide.with(getApplicationContext()).load(manager.getPicture()).thumbnail(0.1f).into((RatioImageView) viewHolder.getView(R.id.iv_pic));
            viewHolder.setText(R.id.tv_title, manager.getName());
            // Chosen rows show the orange remove label and border; other rows show the blue add
            // label and border.
            if (manager.isChoose()) {
                viewHolder.setText(R.id.tv_choose, "移除");
                viewHolder.setTextColor(R.id.tv_choose, getResources().getColor(R.color.orange));
                viewHolder.setBackgroundRes(R.id.tv_choose, R.drawable.shape_tran_border_orange_5);
            } else {
                viewHolder.setText(R.id.tv_choose, "选入");
                viewHolder.setTextColor(R.id.tv_choose, getResources().getColor(R.color.blue));
                viewHolder.setBackgroundRes(R.id.tv_choose, R.drawable.shape_tran_border_blue_5);
            }

            viewHolder.getView(R.id.tv_choose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only chosen rows react; the row is removed at its current adapter position,
                    // so the index matches the flat list even after earlier removals.
                    if (manager.isChoose()) {
                        mDatas.getWorkid().remove(viewHolder.getAdapterPosition());
                        // For example, removing the 120-second item from items of 90, 120 and 30
                        // seconds leaves sum 2 and timeLong 120, shown as 2 minutes.
                        sum = 0;
                        timeLong = 0;
                        for (int i = 0; i < mDatas.getWorkid().size(); i++) {
                            sum++;
                            timeLong += mDatas.getWorkid().get(i).getTimeLong();
                        }
                        tvSum.setText("(" + sum + "题)");
                        tvSumTime.setText("共" + sum + "道题,预计用时" + getTime(timeLong) + "分钟");
                        // Removing the last row leaves nothing to submit, so the screen goes back,
                        // and that pruning empties the homework list.
                        if (sum == 0) {
                            onBackPressed();
                        }
                    }
                    // Runs even for unchosen rows, redrawing every row from the current list.
                    notifyDataSetChanged();
                }
            });

        }

    }

    /**
     * Rounds the seconds up to whole minutes: 90 s → 2, 120 s → 2, 0 s → 0.
     */
    private int getTime(int time) {
        //向上取整
        return (int) Math.ceil(time / 60.0);

    }

    /**
     * 将list转换为String类型
     *
     * @param separator 分隔符
     */
    public static String listToString(List<Workid> list, String separator) {
        // Appends the separator after every id except the last one; a null or empty list gives "".
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i).getId() + separator);
                } else {
                    sb.append(list.get(i).getId());
                }
            }

        }
        return sb.toString();
    }

}
