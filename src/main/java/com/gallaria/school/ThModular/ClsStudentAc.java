/*
 * Shows one student's details passed in through intent extras and lets the user rename the
 * student, reset their password or remove them from a room. Each action opens a popup anchored on
 * llParent; confirming sends a GET request built by Api from the userid extra (and roomid for
 * removal). A request counts as successful only when the response text contains the success
 * phrase, and the popup then closes. Leaving through onBackPressed posts a User event with the
 * displayed name and the list position extra, so the student's new name goes out in that event.
 */
package com.gallaria.school.ThModular;

import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.evenbus.User;
import com.gallaria.school.R;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ClsStudentAc extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name_edit)
    TextView tvNameEdit;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_set_pw)
    TextView tvSetPw;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    /**
     * Each popup field is non-null only while its popup is showing; its dismiss listener resets it
     * to null, and the network callbacks check for null before dismissing.
     */
    private CommonPopupWindow setnamePop, setpwPop, delstPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_cls_student);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        tvName.setText(getIntent().getStringExtra("realname"));
        tvCode.setText(getIntent().getStringExtra("username"));
        tvPhone.setText(getIntent().getStringExtra("mobile"));
        // Only the exact string "1" counts as paid (black label); any other value shows the unpaid
        // label in orange.
        if (!getIntent().getStringExtra("ispaid").equals("1")) {
            tvPayType.setText("未缴费");
            tvPayType.setTextColor(getResources().getColor(R.color.orange));
        } else {
            tvPayType.setText("已缴费");
            tvPayType.setTextColor(getResources().getColor(R.color.black));
        }

    }

    @OnClick({R.id.iv_back, R.id.tv_name_edit, R.id.tv_set_pw, R.id.tv_del})
    public void onViewClicked(View view) {
        // The four ids match the @OnClick list, so each case handles one of those views and any
        // other id falls through with nothing done.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_name_edit:
                setnamePop();
                break;
            case R.id.tv_set_pw:
                setpwPop();
                break;
            case R.id.tv_del:
                delstPop();
                break;
        }
    }

    /**
     * Builds a new confirm popup on every tap at full width and the content's own height, dims the
     * screen behind it to half and shows it centred. Confirm only starts the request; the popup
     * stays open until a success response arrives.
     */
    private void setpwPop() {

        View upView = LayoutInflater.from(this).inflate(R.layout.pop_cls_setpw, null);
        TextView tvCancel = upView.findViewById(R.id.tv_cancel);//取消
        TextView tvSure = upView.findViewById(R.id.tv_sure);//确定
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setpwPop.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               reSetpw();
            }
        });
        // The height passed to the builder comes from getMeasuredHeight, which reports 0 for a
        // view that has not been measured.
        CommonUtil.measureWidthAndHeight(upView);
        setpwPop = new CommonPopupWindow.Builder(this)
                .setView(upView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimSlow)
                .create();
        setpwPop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        setpwPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        setpwPop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        // Nulling the field on dismiss lets a late success callback in reSetpw skip the dismiss
        // call.
        setpwPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setpwPop = null;
            }
        });

    }

    /**
     * Asks the server to reset the password of the student from the userid extra. The whole JSON
     * response is searched as text for the success phrase with its full-width exclamation mark;
     * any other content, whatever the status code, shows the failure toast, and a transport
     * failure shows result_error.
     */
    private void reSetpw() {
        http.get().url(Api.ResetPassword(getIntent().getStringExtra("userid")))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject u) {
                        Log.e("重置密码",u.toString());
                        if (u.toString().contains("修改成功！")) {
                            if (setpwPop != null) setpwPop.dismiss();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), "修改失败！");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * Same popup setup as setpwPop, using the removal layout; confirm calls delSt.
     */
    private void delstPop() {

        View upView = LayoutInflater.from(this).inflate(R.layout.pop_cls_delst, null);
        TextView tvCancel = upView.findViewById(R.id.tv_cancel);//取消
        TextView tvSure = upView.findViewById(R.id.tv_sure);//确定
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delstPop.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delSt();
            }
        });
        CommonUtil.measureWidthAndHeight(upView);
        delstPop = new CommonPopupWindow.Builder(this)
                .setView(upView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimSlow)
                .create();
        delstPop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        delstPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        delstPop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        delstPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                delstPop = null;
            }
        });

    }

    /**
     * Removes the student identified by the userid extra from the room in the roomid extra. On
     * success it closes the popup and then calls onBackPressed, which finishes this screen and
     * posts the User event as well.
     */
    private void delSt() {
        Log.e("delurl",Api.DelStudent(getIntent().getStringExtra("userid"),getIntent().getStringExtra("roomid")));
        http.get().url(Api.DelStudent(getIntent().getStringExtra("userid"),getIntent().getStringExtra("roomid")))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject u) {
                        Log.e("移除学生",u.toString());
                        if (u.toString().contains("修改成功！")) {
                            if (delstPop != null) delstPop.dismiss();
                            ClsStudentAc.this.onBackPressed();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), "修改失败!");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * Unlike the other two popups this one fills the screen in both directions and sets no
     * animation style, so the measured height is not used for sizing.
     */
    private void setnamePop() {

        View upView = LayoutInflater.from(this).inflate(R.layout.pop_cls_setname, null);
        ImageView ivBack = upView.findViewById(R.id.iv_back);//返回
        EditText etName = upView.findViewById(R.id.et_name);//输入框
        TextView tvSave = upView.findViewById(R.id.tv_save);//保存

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setnamePop.dismiss();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored without any message; TextUtils.isEmpty checks only
                // length, so a name of spaces is still sent.
                if(!TextUtils.isEmpty(etName.getText().toString())){
                    setName(etName.getText().toString());

                }
            }
        });
        CommonUtil.measureWidthAndHeight(upView);
        setnamePop = new CommonPopupWindow.Builder(this)
                .setView(upView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackGroundLevel(0.5f)
                .create();
        setnamePop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        setnamePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        setnamePop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        setnamePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setnamePop = null;
            }
        });


    }

    /**
     * Sends the new real name for the userid extra. On success tvName is updated before the popup
     * closes, so a later back press posts the edited name; on failure the shown name is left
     * unchanged.
     */
    private void setName(String name) {
        http.get().url(Api.ResetRealname(getIntent().getStringExtra("userid"), name))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject u) {
                        Log.e("改名",u.toString());
                        if (u.toString().contains("修改成功！")) {
                            tvName.setText(name);
                            if (setnamePop != null) setnamePop.dismiss();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), "修改失败！");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * Any exit routed through here, including the back arrow and a successful removal, posts the
     * event after super runs. It carries the text currently in tvName and the position extra,
     * which defaults to 0 when absent.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new User(tvName.getText().toString(),getIntent().getIntExtra("position",0)));
    }
}
