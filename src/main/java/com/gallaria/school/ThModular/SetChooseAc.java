/*
 * Lets a teacher pick one or more classes, a deadline, an optional answer-publish time, a custom
 * text and a marking mode, then posts them together with the homework id and type taken from the
 * launching Intent. onResume reloads the class list every time the screen comes to the front,
 * rebuilding the adapter and clearing clsString. Taps on adapter rows then rebuild clsString as a
 * comma-joined id list. timePop and the two bottom popups write upTime, downTime and marktype, and
 * bindHomework reads all of them when "next" is tapped. On a successful post it broadcasts
 * SetHwSuccess on EventBus and restarts ThMainAc in a cleared task.
 */
package com.gallaria.school.ThModular;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanThcls;
import com.gallaria.bean.Cls;
import com.gallaria.evenbus.SetHwSuccess;
import com.gallaria.school.R;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.TimeUtil;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

public class SetChooseAc extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rcv_cls)
    RecyclerView rcvCls;
    @BindView(R.id.et_custom)
    EditText etCustom;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.tv_stop_time)
    TextView tvStopTime;
    @BindView(R.id.tv_answer_time)
    TextView tvAnswerTime;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_subjectiveExistence)
    LinearLayout llSubjectiveExistence;
    @BindView(R.id.tv_answer_evaluate)
    TextView tvAnswerEvaluate;
    /**
     * Holds the default deadline and is the starting date of both pickers, because timePop calls
     * setDate(upCalendar) whatever isup is. It changes only when a deadline is accepted.
     */
    private Calendar upCalendar;
    /**
     * Latest class-list response. The adapter reads it and flips the choose flag on its Cls
     * objects, so the selection lives inside this bean and is gone once loadCls replaces it.
     */
    BeanThcls beanThcls;


    private ClsAdapter clsAdapter;
    private CommonPopupWindow answerPop;
    private int marktype = 2;//1:老师评分，2:学生自评
    private String upTime = "";
    /**
     * An empty value means answers are published after students submit, which is what the "endNow"
     * choice sets; otherwise it holds a "yyyy-MM-dd HH:mm" string.
     */
    private String downTime = "";
    private CommonPopupWindow evaluateTypePop;
    /**
     * Comma-separated ids of the chosen classes, e.g. "7,9". An empty value means none are chosen
     * and blocks "next".
     */
    private String clsString = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_choose);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        //设置默认时间 +2天
        upCalendar = Calendar.getInstance();
        // Example: opened at 10:15 on the 3rd, the deadline becomes 23:59 on the 5th. Seconds are
        // not reset, but the format drops them.
        upCalendar.add(Calendar.DAY_OF_MONTH, 2);
        upCalendar.set(Calendar.HOUR_OF_DAY, 23);
        upCalendar.set(Calendar.MINUTE, 59);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        upTime = dateFormat.format(upCalendar.getTime());
        tvStopTime.setText(upTime);

        // The evaluation row stays hidden unless this extra is true. marktype defaults to 2 and is
        // sent either way.
        if (getIntent().getBooleanExtra("subjectiveExistence", false)){
            llSubjectiveExistence.setVisibility(View.VISIBLE);
            marktype = 2;//学生自评
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up classes created in ClsBuildAc. It also discards any
        // earlier selection, because a new bean and adapter replace the old ones.
        loadCls();
    }

    /**
     * 获取班级
     */
    private void loadCls() {
        Map map = Api.getclassroomlist(SPUtils.getParam(getApplicationContext(), "userid", "").toString());
        http.post().url(Api.url).params(map).tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("教师任课班级", response.toString());
                        beanThcls = JsonUtils.toBean(response.toString(), BeanThcls.class);
                        // Only a "success" result replaces the list. Any other result leaves the
                        // previous adapter in place, and an empty data list shows llEmpty instead.
                        if (beanThcls.getResult().equals("success")) {
                            rcvCls.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            clsAdapter = new ClsAdapter(getApplicationContext(), beanThcls);
                            rcvCls.setAdapter(clsAdapter);
                            // Must be reset here: the old string named ids chosen in the previous
                            // adapter, which no longer drives the list.
                            clsString = "";
                            if (beanThcls.getData().size()==0){
                                llEmpty.setVisibility(View.VISIBLE);
                            }else {
                                llEmpty.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * Single handler for the six views that SetChooseAc_ViewBinding wires to this method.
     */
    @OnClick({R.id.iv_back, R.id.tv_creat_cls, R.id.ll_next, R.id.tv_stop_time, R.id.tv_answer_time,R.id.tv_answer_evaluate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_creat_cls://创建班级
                // The blue circular reveal covers the screen first, and the class-creation screen
                // opens only when the animation ends.
                CircularAnim.fullActivity(this, view).colorOrImageRes(R.color.blue).go(new CircularAnim.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        startBlueAc(SetChooseAc.this, ClsBuildAc.class, view);
                    }
                });
                break;
            case R.id.ll_next:
                // Checks run in order, class first and then deadline, and each failure returns
                // before any request is made.
                if (TextUtils.isEmpty(clsString)){
                    ToastUtil.showToast(getApplicationContext(),"请先选择一个班级");
                    return;
                }
                if (TextUtils.isEmpty(upTime)){
                    ToastUtil.showToast(getApplicationContext(),"请先选择截止时间");
                    return;
                }
                // The request is sent only when isClickAllowed() returns true.
                if (isClickAllowed()) {
                    bindHomework(view);
                }
                break;
            case R.id.tv_stop_time://截止时间选择
                timePop(true);
                break;
            case R.id.tv_answer_time:
                mackanswerPop();
                break;
            case R.id.tv_answer_evaluate:
                evaluateTypePop();
                break;
        }
    }

    private void bindHomework(View view) {
        // Logs every parameter joined with "||", in the same order they are passed to
        // Api.updatehomework below.
        Log.e("canshu",getIntent().getStringExtra("hid")+"||"+clsString+"||"+upTime+"||"+downTime+"||"+etCustom.getText().toString()+"||"+getIntent().getStringExtra("type")+"||"+marktype);

        // marktype is sent as the string "1" or "2". downTime may be empty, and etCustom may be
        // empty.
        Map map = Api.updatehomework(getIntent().getStringExtra("hid"),
                clsString,upTime,downTime,
                etCustom.getText().toString(),
                getIntent().getStringExtra("type"),
                marktype+"");
        http.post().url(Api.url).params(map).tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("绑定返回", response.toString());
                        // The server's msg is shown whether or not the update succeeded. Only
                        // result == true triggers the event and the navigation.
                        Result result = JsonUtils.toBean(response.toString(), Result.class);
                        ToastUtil.showToast(getApplicationContext(),result.getMsg());
                        if (result.isResult()){
                            // The event is posted at once, before the animation, so listening
                            // screens hear of the new homework even while the reveal is running.
                            EventBus.getDefault().post(new SetHwSuccess(true));//发布作业成功事件
                            CircularAnim.fullActivity(SetChooseAc.this, view).colorOrImageRes(R.color.blue).go(new CircularAnim.OnAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    // NEW_TASK together with CLEAR_TASK empties the back stack, so
                                    // pressing back from ThMainAc cannot return to this form.
                                    Intent intent = new Intent(SetChooseAc.this, ThMainAc.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * Shape of the update response, holding a boolean result and a msg text. JsonUtils.toBean
     * fills it from the response JSON.
     */
    class Result {
        private boolean result;
        private String msg;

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
    }

    /**
     * 班级适配器
     */
    class ClsAdapter extends RecyclerView.Adapter<ClsAdapter.MyViewHolder> {
        /**
         * The same bean the activity holds, so rows toggle flags on the shared Cls objects.
         */
        private BeanThcls Data;
        private Context mContext;

        public ClsAdapter(Context context, BeanThcls data) {
            this.mContext = context;
            this.Data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View holderView = LayoutInflater.from(mContext).inflate(R.layout.item_setchoose_cls, parent, false);
            return new SetChooseAc.ClsAdapter.MyViewHolder(holderView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.setData(Data.getData().get(position));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            // Payloads are ignored, and every partial update becomes a full rebind.
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            int count = 0;
            // Yields the size of the data list, or 0 when it is empty.
            count = (Data != null) & (Data.getData().size() > 0) ? Data.getData().size() : 0;
            return count;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;
            ImageView mChoose;
            LinearLayout llParent;


            MyViewHolder(View itemView) {
                super(itemView);
                mName = (TextView) itemView.findViewById(R.id.tv_title);
                mChoose = (ImageView) itemView.findViewById(R.id.iv_choose);
                llParent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            }

            /**
             * Paints the row from the item's choose flag, then installs a fresh click listener
             * that captures this cls. Recycled holders therefore always toggle the item currently
             * bound to them.
             */
            public void setData(Cls cls) {
                if (cls.isChoose()) {
                    mChoose.setImageDrawable(getResources().getDrawable(R.mipmap.icon_ck_bg_s));
                    mName.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    mChoose.setImageDrawable(getResources().getDrawable(R.mipmap.icon_ck_bg_n));
                    mName.setTextColor(getResources().getColor(R.color.gray));
                }
                mName.setText(cls.getName());

                llParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tapped row is repainted directly and the adapter is not notified, so
                        // only the flag and this row's views change.
                        if (cls.isChoose()) {//已选中，取消选中
                            mChoose.setImageDrawable(getResources().getDrawable(R.mipmap.icon_ck_bg_n));
                            mName.setTextColor(getResources().getColor(R.color.gray));
                            cls.setChoose(false);
                        } else {//未选中，设为选中
                            mChoose.setImageDrawable(getResources().getDrawable(R.mipmap.icon_ck_bg_s));
                            mName.setTextColor(getResources().getColor(R.color.blue));
                            cls.setChoose(true);
                        }
                        // After each toggle, every class is rescanned in list order. The resulting
                        // string therefore follows list order, not the order of taps.
                        List list = new ArrayList();
                        for (int i = 0; i < Data.getData().size(); i++) {
                            if (Data.getData().get(i).isChoose()) {
                                list.add(Data.getData().get(i).getId());
                            }
                        }
                        // Join example: chosen ids "7" and "9" give "7," at i=0 (size 2), then
                        // "7,9" at i=1 (last, no comma). A single id gives "7", and none gives "".
                        clsString = "";
                        for (int i = 0; i < list.size(); i++) {

                            if (i == 0) {//如果第一个，则判断长度
                                if (list.size() == 1) {
                                    clsString = (String) list.get(i);
                                } else {
                                    clsString = (String) list.get(i)+",";
                                }
                            } else {
                                if (i + 1 == list.size()) {//如果是最后一个，只需要加当前的那个，不用加逗号
                                    clsString = clsString+(String) list.get(i) ;
                                } else {//加当前的那个组合
                                    clsString = clsString + (String) list.get(i) + ",";
                                }
                            }
                        }
                    }
                });

            }
        }
    }


    /**
     * window
     */
    private void mackanswerPop() {
        // Bottom popup offering two choices: publish answers after submission, or at a picked
        // time. It is built fresh on every open.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_answer_choose, null);
        TextView endNow = (TextView) contentView.findViewById(R.id.tv_time_endnow);
        TextView endtime = (TextView) contentView.findViewById(R.id.tv_time_endtime);
        TextView cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(v -> answerPop.dismiss());
        endNow.setOnClickListener(v -> {
            answerPop.dismiss();
            // Clearing downTime tells the server to publish answers only after students submit.
            downTime = "";
            tvAnswerTime.setText("学生提交后公布");
        });
        endtime.setOnClickListener(v -> {
            answerPop.dismiss();
            // The publish-time picker opens 500 ms after this popup is dismissed, not at once.
            Handler handler = new Handler();
            handler.postDelayed(() -> timePop(false), 500);
        });
        // Measuring first makes getMeasuredHeight valid, and that height is used as the popup
        // height below.
        CommonUtil.measureWidthAndHeight(contentView);
        //构造PopupWindow
        answerPop = new CommonPopupWindow.Builder(this)
                .setView(contentView)
                //设置WidthAndHeight(具体大小尺寸，如果设置了自适应方式，则设置无效)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, contentView.getMeasuredHeight())
                //设置背景颜色
                .setBackGroundLevel(0.5f)
                //设置PopupWindow弹出和关闭的相关动画
                .setAnimationStyle(R.style.AnimUp)
                .create();
        answerPop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        answerPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置PopupWindow显示在相对于所依附的View的位置（背景是以PopupWindow本身大小为准的）
        answerPop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        //设置popupwindow关闭监听
        answerPop.setOnDismissListener(() -> answerPop = null);

    }

    /**
     * 弹框启动
     *
     * @param isup 标记是否要上传至公共变量
     */
    private void timePop(boolean isup) {
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.YEAR, 1);
        TimePickerView build = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                //点击回调
                String time = TimeUtil.dateToString(date, "yyyy-MM-dd HH:mm");
                // Both the picked time and the current time are cut down to minutes before
                // comparing. The picked minute must therefore be strictly later: at 14:30:50,
                // 14:30 is rejected and 14:31 is accepted.
                String compare = TimeUtil.getNewStrTime(String.valueOf(Long.parseLong(TimeUtil.getTime()) / 1000), "yyyy-MM-dd HH:mm");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    // isup picks the target. true sets the deadline (upTime), and false sets the
                    // publish time (downTime).
                    if (isup){
                        Date d1 = sdf.parse(time);
                        Date d2 = sdf.parse(compare);
                        if (d1.getTime() - d2.getTime() > 0) {
                            upTime = time;
                            tvStopTime.setText(time);
                            // Keeping upCalendar in step makes the next picker start at the
                            // accepted deadline.
                            upCalendar.setTime(date);
                        } else {
                            ToastUtil.showToast(getApplicationContext(),"错误！截止时间必须大于当前时间！");
                        }
                    }else {
                        Date d1 = sdf.parse(time);
                        Date d2 = sdf.parse(compare);
                        if (d1.getTime() - d2.getTime() > 0) {
                            downTime = time;
                            tvAnswerTime.setText(time);
                        } else {
                            ToastUtil.showToast(getApplicationContext(),"错误！公布时间必须大于当前时间！");
                        }
                    }
                }catch (Exception e){

                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(16)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("")
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setSubmitColor(getResources().getColor(R.color.blue))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.gray))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                .setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1)
                .setDate(upCalendar)
                .setLabel("年", "月", "日", "：", "", "")
                .isDialog(false)//是否显示为对话框样式
                .build();
        build.show();

    }

    /**
     * window
     */
    private void evaluateTypePop() {
        // Reuses the answer-popup layout with its two choices relabelled: the "endnow" view
        // becomes teacher scoring (1) and the "endtime" view becomes student self-evaluation (2).
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_answer_choose, null);
        TextView evaluateTeacher = (TextView) contentView.findViewById(R.id.tv_time_endnow);
        TextView evaluateStudent = (TextView) contentView.findViewById(R.id.tv_time_endtime);
        TextView cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        evaluateTeacher.setText("老师评分");
        evaluateStudent.setText("学生自评");
        // The current mode is shown in blue and the other in black.
        if (marktype == 2){
            evaluateTeacher.setTextColor(getResources().getColor(R.color.black));
            evaluateStudent.setTextColor(getResources().getColor(R.color.blue));
        }else {
            evaluateTeacher.setTextColor(getResources().getColor(R.color.blue));
            evaluateStudent.setTextColor(getResources().getColor(R.color.black));
        }
        cancel.setOnClickListener(v -> evaluateTypePop.dismiss());
        evaluateTeacher.setOnClickListener(v -> {
            evaluateTypePop.dismiss();
            marktype = 1;
            tvAnswerEvaluate.setText("老师评分");
        });
        evaluateStudent.setOnClickListener(v -> {
            evaluateTypePop.dismiss();
            marktype = 2;
            tvAnswerEvaluate.setText("学生自评");
        });
        CommonUtil.measureWidthAndHeight(contentView);
        //构造PopupWindow
        evaluateTypePop = new CommonPopupWindow.Builder(this)
                .setView(contentView)
                //设置WidthAndHeight(具体大小尺寸，如果设置了自适应方式，则设置无效)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, contentView.getMeasuredHeight())
                //设置背景颜色
                .setBackGroundLevel(0.5f)
                //设置PopupWindow弹出和关闭的相关动画
                .setAnimationStyle(R.style.AnimUp)
                .create();
        evaluateTypePop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        evaluateTypePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置PopupWindow显示在相对于所依附的View的位置（背景是以PopupWindow本身大小为准的）
        evaluateTypePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        //设置popupwindow关闭监听
        evaluateTypePop.setOnDismissListener(() -> evaluateTypePop = null);

    }
}
