/*
 * Shows the help text. onCreate finds tvContent and calls loadHelp, which requests
 * Api.gethelpcontent() asynchronously and parses the JSON into BeanHelp. When success is exactly
 * "True", the content is rendered from HTML into tvContent. Otherwise the server's message is
 * shown as a toast, and a network failure shows a generic error toast.
 */
package com.gallaria.school.StModular;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.school.R;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

/**
 * 帮助：显示服务器给的帮助说明（HTML）。从作业详情、词汇跟读、课文跟读打开。
 */
public class HelpAc extends BaseActivity {

    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_help);
        setstatusbarColor(getResources().getColor(R.color.orange));
        tvContent = findViewById(R.id.tv_content);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        // This is called after tvContent is found, since the callback writes to it.
        loadHelp();
    }

    private void loadHelp() {
        http.get().url(Api.gethelpcontent()).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("帮助", response.toString());
                BeanHelp help = JsonUtils.toBean(response.toString(), BeanHelp.class);
                // The comparison is case-sensitive, so "true" or a missing success field counts as
                // failure. Putting the constant first keeps a null success from throwing.
                if ("True".equals(help.getSuccess())) {
                    // Null or empty content becomes empty text instead of being passed to
                    // Html.fromHtml.
                    tvContent.setText(TextUtils.isEmpty(help.getContent()) ? "" : Html.fromHtml(help.getContent()));
                } else {
                    ToastUtil.showToast(getApplicationContext(), help.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On a network failure the text view keeps its layout text.
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * gethelpcontent 的返回：success 为 "True" 时 content 是帮助正文（HTML）。
     */
    static class BeanHelp {
        /**
         * success is a String, not a boolean, which is why onSuccess compares it with "True".
         */
        private String success;
        private String message;
        private String content;

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
