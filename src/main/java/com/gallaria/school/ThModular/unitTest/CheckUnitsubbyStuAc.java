/*
 * Lets a teacher step through each student's answer to one subjective question, and score and
 * annotate any answer that has no grade yet. onCreate reads the question data and a starting index
 * from the intent, then setData draws the student at position: it shows the score and remark
 * inputs when stuscore is -1, and the saved score and annotation otherwise. onViewClicked moves
 * position back or forward. Moving forward from an ungraded student first checks the entered score
 * and then calls AddAnnotation. Its success callback updates the local list and posts a Refresh
 * event, then either moves to the next student or closes the screen.
 */
package com.gallaria.school.ThModular.unitTest;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanCheckunitlisten;
import com.gallaria.evenbus.Refresh;
import com.gallaria.school.R;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CheckUnitsubbyStuAc extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_stu)
    TextView tvStu;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.et_score)
    EditText etScore;
    @BindView(R.id.et_remarks)
    EditText etRemarks;
    @BindView(R.id.ll_setscore)
    LinearLayout llSetscore;
    @BindView(R.id.ll_setremarks)
    LinearLayout llSetremarks;
    @BindView(R.id.tv_stu_score)
    TextView tvStuScore;
    @BindView(R.id.tv_stu_remarks)
    TextView tvStuRemarks;
    @BindView(R.id.ll_score)
    LinearLayout llScore;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Index into mDatas.getStusubjectlist() for the student on screen; setData, setPosition, the
     * click handler and the submit callback all read it, and the last two change it.
     */
    private int position = 0;
    /**
     * The question and its student list. A successful submission changes this list in place, so a
     * student visited again shows as graded.
     */
    private BeanCheckunitlisten.Tmlist mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_checkulsub_stu);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        // The intent must carry a "data" extra with at least position+1 students, since setData
        // uses the list directly.
        mDatas= (BeanCheckunitlisten.Tmlist) getIntent().getSerializableExtra("data");
        position=getIntent().getIntExtra("position",0);
        setData();
    }


    /**
     * Redraws every student-specific view for the current position; runs on create and after each
     * move.
     */
    private void setData() {
        //清空上次填写的数据
        etScore.setText("");
        etRemarks.setText("");
        tvStu.setText("学生："+mDatas.getStusubjectlist().get(position).getUsername()+"（"+mDatas.getStusubjectlist().get(position).getRealname()+"）");
        // Only the first entry of the student's answers list is shown, so that list must not be
        // empty.
        tvContent.setText(mDatas.getStusubjectlist().get(position).getStuanswers().get(0));
        //如果-1表示老师未点评，显示批复版面否则显示学生分数与老师批注
        if (mDatas.getStusubjectlist().get(position).getStuscore()==-1){
            llSetscore.setVisibility(View.VISIBLE);
            llSetremarks.setVisibility(View.VISIBLE);
            llScore.setVisibility(View.GONE);
        }else {
            llSetscore.setVisibility(View.GONE);
            llSetremarks.setVisibility(View.GONE);
            llScore.setVisibility(View.VISIBLE);
            tvStuScore.setText("得分："+mDatas.getStusubjectlist().get(position).getStuscore());
            tvStuRemarks.setText("老师批注："+mDatas.getStusubjectlist().get(position).getAnnotation());
        }
        // With a single student, index 0 is both first and last; setPosition takes its first
        // branch and labels the next button "下一题", so the check below relabels it "完成".
        setPosition(position);

        if (mDatas.getStusubjectlist().size()==1){
            tvNext.setText("完成");
        }

        //设置评分只能输入3个数字
        etScore.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        etScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Drops one leading zero when more text follows, so "05" becomes "5" and a lone
                // "0" stays. Each replace edits the Editable and runs this watcher again, so "007"
                // goes to "07" and then to "7".
                String text=s.toString();
                if (s.toString().length() > 1 && text.startsWith("0")) {
                    s.replace(0, 1, "");//  把多余的0删掉
                }
            }
        });
    }

    /**
     * Leaving the screen goes through onBackPressed from the back arrow, from "previous" at index
     * 0, and from "next" on a graded last student.
     */
    @OnClick({R.id.iv_back, R.id.tv_last, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://头部返回
                onBackPressed();
                break;
            case R.id.tv_last://上一个
                // At index 0, "previous" leaves the screen instead of moving to -1.
                if (position==0){
                    onBackPressed();
                }else {
                    position--;
                    setData();
                }
                break;
            case R.id.tv_next://下一个或者完成
                // On the last student a graded answer closes the screen, while an ungraded one
                // must be submitted first.
                if (position==mDatas.getStusubjectlist().size()-1){//表示当前是最后一个
                    if(mDatas.getStusubjectlist().get(position).getStuscore()==-1){
                        //当前学生老师未点评，提交评价
                        if(TextUtils.isEmpty(etScore.getText().toString())){
                            ToastUtil.showToast(getApplicationContext(), "分数不能为空");
                            return;
                        }
                        // Rejects scores above the question's total: with getTmscore() at 10, an
                        // entry of 12 shows a toast and sends nothing.
                        if (Integer.parseInt(etScore.getText().toString()) > mDatas.getTmscore()) {
                            ToastUtil.showToast(getApplicationContext(), "评分不能大于试题总分：" + mDatas.getTmscore());
                            return;
                        }
                        // Nothing moves here; advancing or closing happens only in the submit
                        // callback, after the server replies.
                        AddAnnotation();
                    }else {
                        //表示老师已经点评
                        onBackPressed();
                    }
                }else {//表示当前不是最后一个学生
                    if (mDatas.getStusubjectlist().get(position).getStuscore()==-1){
                        //当前学生老师未点评，提交评价
                        if(TextUtils.isEmpty(etScore.getText().toString())){
                            ToastUtil.showToast(getApplicationContext(), "分数不能为空");
                            return;
                        }
                        if (Integer.parseInt(etScore.getText().toString()) > mDatas.getTmscore()) {
                            ToastUtil.showToast(getApplicationContext(), "评分不能大于试题总分：" + mDatas.getTmscore());
                            return;
                        }
                        AddAnnotation();
                    }else {
                        //表示老师已经点评
                        position++;
                        // A graded student needs no submission, so the screen simply shows the
                        // next one.
                        setData();
                    }
                }

                break;
        }
    }


    /**
     * 提交点评
     */
    private void  AddAnnotation(){
        // Request parameters are the current student's userid, the hid string extra, the sjid,
        // stid and tmid int extras (0 when absent), then the entered score and remarks.
        Map<String, String> map = Api.AddAnnotation(
                "" + mDatas.getStusubjectlist().get(position).getUserid(),
                getIntent().getStringExtra("hid"),
                getIntent().getIntExtra("sjid",0)+"",
                getIntent().getIntExtra("stid",0)+"",
                getIntent().getIntExtra("tmid",0)+"",
                etScore.getText().toString(),
                etRemarks.getText().toString()
        );
        // The reply is handled later, and the callback reads etScore and etRemarks again, so it
        // stores whatever they hold when the reply arrives.
        http.post().url(Api.url1 + "/tchw/AddAnnotation?").params(map).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("批阅主观题", response.toString());
                // Only result decides whether local state changes; msg is shown as a toast whether
                // the result is true or false.
                beanData data = JsonUtils.toBean(response.toString(), beanData.class);
                if (data.isResult()) {
                    //刷新当前列表数据
                    mDatas.getStusubjectlist().get(position).setStuscore(Integer.parseInt(etScore.getText().toString()));
                    mDatas.getStusubjectlist().get(position).setAnnotation(etRemarks.getText().toString());
                    //判断当前是否是最后一个，如果是最后一个提交完点评返回
                    if ((mDatas.getStusubjectlist().size()-1)==position){
                        onBackPressed();
                        // On the last student the event is posted after onBackPressed; it carries
                        // the graded position and the entered score and remarks.
                        EventBus.getDefault().post(new Refresh(true,position,etScore.getText().toString(),etRemarks.getText().toString()));
                    }else {//当前不是最有一个自动跳下一个学生
                        // Posted before position++ so the event carries the index of the student
                        // just graded, not the next one.
                        EventBus.getDefault().post(new Refresh(true,position,etScore.getText().toString(),etRemarks.getText().toString()));
                        position++;
                        setData();
                    }

                }
                ToastUtil.showToast(getApplicationContext(), data.getMsg());
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On a request failure nothing local changes, so the teacher can submit the same
                // input again.
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    //布尔值bean
    class beanData {
        /**
         * Filled from the reply JSON by JsonUtils.toBean; the success callback tests result and
         * shows msg.
         */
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
     * Sets button labels from the index. The index-0 test comes first, so a one-student list gets
     * "下一题" here and setData corrects it afterwards.
     */
    private void setPosition(int position) {
        if (position==0){
            tvLast.setText("返回");
            tvNext.setText("下一题");
        }else if (position==mDatas.getStusubjectlist().size()-1){
            tvLast.setText("上一题");
            tvNext.setText("完成");
        }else {
            tvLast.setText("上一题");
            tvNext.setText("下一题");
        }
    }
}
