/*
 * Shows the signed-in student's class screen. On start it loads the class for the user id stored
 * in SPUtils. It then either fills the joined panel (class name, head teacher, class id, head
 * count, student list and horizontal teacher list) or shows the join form. Joining sends the typed
 * class id. Leaving asks for confirmation and then sends the id held in mData. Both parse the
 * reply into BeanResult, update the stored "roomname" on success, call loadMyClass again so the
 * panels match the new state, and toast the server message.
 */
package com.gallaria.school.StModular;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.gallaria.bean.BeanMycls;
import com.gallaria.school.R;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.RatioImageView;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

/*
*  用户我的班级，显示学生所在的班级信息。
*/

public class UserClsAc extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.tv_out)
    TextView tvOut;
    @BindView(R.id.et_cls_id)
    EditText etClsId;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.sv_joined_true)
    ScrollView svJoinedTrue;
    @BindView(R.id.ll_joined_false)
    LinearLayout llJoinedFalse;
    @BindView(R.id.iv_logo)
    RatioImageView ivLogo;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_class_id)
    TextView tvClassId;
    @BindView(R.id.rcv_tea)
    RecyclerView rcvTea;
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;

    /**
     * Replaced by a new adapter on each load that reports the user as joined.
     */
    private StudentAdapter studentAdapter;
    /**
     * Holds the most recently parsed class response. withdrawFromClass reads its id, so leaving always
     * targets the class from the latest load.
     */
    private BeanMycls mData;
    /**
     * Like studentAdapter, rebuilt on each joined load with the teacher list from that response.
     */
    private TeacherListAdapter teacherListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_user_cls);
        // Must follow setContentView, because the binder looks the views up in the window's decor
        // view and fails if an id is missing.
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.orange));
        // The logo URL comes from the "publisherslogo" preference. An empty or missing value hides
        // the image view, and any other value is handed to Glide.
        if (TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(),"publisherslogo","").toString())){
            ivLogo.setVisibility(View.GONE);
        }else {
            ivLogo.setVisibility(View.VISIBLE);
            Glide.with(UserClsAc.this).load(SPUtils.getParam(getApplicationContext(),"publisherslogo","").toString()).into(ivLogo);
        }
        // Runs after binding because the response handler writes straight into the bound views.
        loadMyClass();
    }

    /*
     *
     * 获取我的班级信息
     *
     */
    private void loadMyClass() {

        // The user id comes from the "userid" preference and defaults to an empty string when none
        // is stored.
        Log.e("url",Api.GetMyClassRoom(SPUtils.getParam(getApplicationContext(),"userid","").toString()));
        // enqueue returns at once, and one of the two handler methods runs later when the request
        // ends.
        http.get().url(Api.GetMyClassRoom(SPUtils.getParam(getApplicationContext(),"userid","").toString()))
        .tag(this)
        .enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                Log.e("我的班级",response.toString());

                // Overwrites mData on every successful response, including when the user turns out
                // not to be joined.
                mData = JsonUtils.toBean(response.toString(),BeanMycls.class);

                // If the result flag is false, nothing on screen changes: both panels keep their
                // previous visibility and no toast is shown.
                if (mData.isResult()) {

                    if (mData.isJoined()) {

                        // 已加入班级
                        svJoinedTrue.setVisibility(View.VISIBLE);
                        llJoinedFalse.setVisibility(View.GONE);

                        // A new layout manager and adapter are set on every joined load, so a
                        // reload after joining replaces the earlier list instead of appending to
                        // it.
                        rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        studentAdapter = new StudentAdapter(R.layout.item_mycls_stu,mData.getData(),getApplicationContext());
                        rcvList.setAdapter(studentAdapter);
                        // Disabling nested scrolling lets the list scroll together with the
                        // surrounding ScrollView.
                        rcvList.setNestedScrollingEnabled(false);
                        tvClass.setText(mData.getName());
                        // The head teacher line joins two fields. For example, tcname "A" and
                        // realname "B" give "A ( B )".
                        tvTeacherName.setText(mData.getTcname() + " ( " + mData.getRealname() +" )");
                        tvClassId.setText("(班级号：" + mData.getId() + ")");
                        // The head count is the size of the student list. For example, 30 entries
                        // give "共30人".
                        tvSum.setText("共" + mData.getData().size() + "人");

                        // 班级老师

                        teacherListAdapter = new TeacherListAdapter(mData.getTeacherList(),getApplicationContext());

                        LinearLayoutManager TeacherManager = new LinearLayoutManager(getApplicationContext());
                        TeacherManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rcvTea.setLayoutManager(TeacherManager);
                        rcvTea.setAdapter(teacherListAdapter);

                        rcvTea.setNestedScrollingEnabled(false);

                    }else {
                        // 未加入班级
                        svJoinedTrue.setVisibility(View.GONE);
                        // Not joined: the class panel is hidden and the join form with the class
                        // id input is shown.
                        llJoinedFalse.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Network or HTTP failure shows only the generic result_error string, and mData
                // and both panels stay as they were.
                ToastUtil.showToast(getApplicationContext(),R.string.result_error);
            }
        });
    }

    /*
     *
     * 班级学生信息
     *
     * */
    public class StudentAdapter extends BaseQuickAdapter<BeanMycls.Data,BaseViewHolder> {

        private Context context;

        /**
         * Rows use the given item layout and are bound from the student list of the latest joined
         * response.
         */
        public StudentAdapter(int layoutResId, List<BeanMycls.Data> data,Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanMycls.Data item) {

            // The username goes to tv_code. The real name is wrapped in full-width parentheses,
            // and when it is null or empty a fixed placeholder is shown instead.
            helper.setText(R.id.tv_code,item.getUsername());
            if (!TextUtils.isEmpty(item.getRealname())) {
                helper.setText(R.id.tv_name,"（" + item.getRealname() +"）");
            }else {
                helper.setText(R.id.tv_name,"（未绑定姓名）");
            }

        }
    }

    /*
     *
     * 班级老师信息
     *
     * */
    public class TeacherListAdapter extends BaseQuickAdapter<BeanMycls.TeacherList,BaseViewHolder> {

        private Context context;

        /**
         * The row layout is fixed to item_myteacher, unlike StudentAdapter, which takes its layout
         * as a parameter.
         */
        public TeacherListAdapter(List<BeanMycls.TeacherList> list, Context context) {
            super(R.layout.item_myteacher,list);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanMycls.TeacherList item) {

            // Each teacher row shows the teacher type and the teacher name.
            helper.setText(R.id.tv_tctyepe,item.getTctype());
            helper.setText(R.id.tv_name,item.getTcname());

        }
    }

    /**
     * One handler serves the back, leave and join views and branches on the clicked view's id.
     */
    @OnClick({R.id.iv_back, R.id.tv_out, R.id.tv_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_out:
                mackSure();
                break;
            case R.id.tv_join:
                // An empty class id does nothing and shows no message. Text made only of spaces
                // counts as non-empty and is sent as typed.
                if (!TextUtils.isEmpty(etClsId.getText().toString())) {
                    mackJoin();
                }
                break;
        }
    }
    /*
     *
     * 申请退出班级
     *
     */
    private void mackSure() {
        // The dialog cannot be cancelled by back or an outside tap, so it closes only through a
        // button. Confirm starts the withdraw request, and Cancel just closes the dialog.
        new AlertDialog.Builder(UserClsAc.this)
                .setTitle("警告！")
                .setMessage("是否确认退出班级？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        withdrawFromClass();

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).setCancelable(false).show();

    }

    private void withdrawFromClass() {
        // The class id is turned into a string by concatenating it with an empty string and sent
        // along with the stored user id.
        http.get().url(Api.WithdrawClassRoom(SPUtils.getParam(getApplicationContext(),"userid","").toString(),mData.getId()+""))
        .tag(this)
        .enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                Log.e("退出班级",response.toString());

                // Only result and msg from this reply are used here.
                BeanResult result = JsonUtils.toBean(response.toString(),BeanResult.class);
                if (result.isResult()) {
                    // On success the stored room name is cleared and the class is reloaded, so the
                    // screen switches to the join form once the server reports the user as not
                    // joined.
                    SPUtils.setParam(getApplicationContext(),"roomname","");
                    loadMyClass();
                }
                // The server message is shown whether leaving succeeded or not.
                ToastUtil.showToast(getApplicationContext(),result.getMsg());
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(),R.string.result_error);
            }
        });
    }

    /*
    *
    * 学生加入班级
    *
    */
    private void mackJoin() {
        
        // The class id is sent exactly as typed, without trimming.
        http.get().url(Api.JoinClassRoom(SPUtils.getParam(getApplicationContext(),"userid","").toString(),etClsId.getText().toString()))
        .tag(this)
        .enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("加入班级",response.toString());

                BeanResult result = JsonUtils.toBean(response.toString(),BeanResult.class);
                if (result.isResult()) {
                    // On success the joined class name from the reply is stored as "roomname"
                    // before the screen is reloaded.
                    SPUtils.setParam(getApplicationContext(),"roomname",result.getClassname());
                    loadMyClass();
                    //收起软键盘
                    ((InputMethodManager)getApplicationContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etClsId.getWindowToken(), 0);
                }
                // As with leaving, the server message is toasted on both success and failure.
                ToastUtil.showToast(getApplicationContext(),result.getMsg());
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(),R.string.result_error);
            }
        });

    }
    /**
     * Holds the reply to join and withdraw requests, filled through JsonUtils.toBean. Joining
     * reads classname, while withdrawing reads only result and msg.
     */
    class BeanResult {

        private boolean result;
        private String msg;
        private String classname;

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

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
}
