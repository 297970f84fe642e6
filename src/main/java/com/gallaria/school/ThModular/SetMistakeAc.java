/*
 * Lets the user type a correction for an exam item and send it to the server. Pressing the set
 * control checks that the text field is not empty, then upMistake builds a GET URL from the stored
 * user id, the "examid" and "etid" intent extras and the typed text. It sends that URL with the
 * shared http client. On success the screen closes; on failure an error toast shows and the screen
 * stays open.
 */
package com.gallaria.school.ThModular;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.school.R;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class SetMistakeAc extends BaseActivity{


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.et_mistake)
    EditText etMistake;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up ivBack, tvSet and
        // etMistake in it.
        setContentView(R.layout.ac_mistake);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
    }


    @OnClick({R.id.iv_back, R.id.tv_set})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_set:
                // Empty text stops here with a toast and sends no request; text of only spaces is
                // not empty and passes.
                if (!TextUtils.isEmpty(etMistake.getText().toString())){
                    upMistake();
                }else{
                    ToastUtil.showToast(getApplicationContext(),"不能为空！");
                }
                break;
        }
    }

    private void upMistake(){

        Log.e("mistake",Api.CorrectError(SPUtils.getParam(getApplicationContext(),"userid","").toString(),getIntent().getStringExtra("examid"),
                getIntent().getStringExtra("etid"),etMistake.getText().toString()));
        // The URL is built the same way as the logged one, from the userid preference (empty
        // string if unset) and both intent extras; tag(this) labels the request with this
        // activity.
        http.get()
                .url(Api.CorrectError(SPUtils.getParam(getApplicationContext(),"userid","").toString(),getIntent().getStringExtra("examid"),
                        getIntent().getStringExtra("etid"),etMistake.getText().toString()))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                        @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("纠错",response.toString());
                        // The toast shows only when the response text contains this message; any
                        // other successful reply closes the screen without it.
                        if (response.toString().contains("纠错提交成功")){
                            ToastUtil.showToast(getApplicationContext(),"纠错提交成功");
                        }
                        onBackPressed();

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg)
                    {
                        // The screen stays open, so the text can be sent again.
                        ToastUtil.showToast(getApplicationContext(),R.string.result_error);
                    }

                });

    }
}
