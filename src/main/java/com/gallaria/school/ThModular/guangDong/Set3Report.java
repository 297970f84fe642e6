/*
 * Shows a report page for one item, fetched by the "id" intent extra, and lets the user open a
 * zoomable picture, go to a detail screen, or submit and move on. onCreate binds the views and
 * starts loadReport, whose success stores the parsed BeanReport in mDatas. The picture popup and
 * the submit call both do nothing until mDatas is set. Submitting calls a second endpoint with the
 * stored user id, the "etid" extra and the report id. On a positive result it plays a circular
 * reveal before opening SetChooseAc, and the detail link forwards four intent extras to
 * Set3ReportDetail after the same kind of animation.
 */
package com.gallaria.school.ThModular.guangDong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.base.BaseApp;
import com.gallaria.bean.BeanReport;
import com.gallaria.school.R;
import com.gallaria.school.ThModular.SetChooseAc;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

public class Set3Report extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.tv_ttile)
    TextView tvTitle;
    @BindView(R.id.tv_mistake)
    TextView tvMistake;
    @BindView(R.id.iv_pic)
    ImageView ivPic;

    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_expected)
    TextView tvExpected;
    @BindView(R.id.tv_content_detail)
    TextView tvContentDetail;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    /**
     * Null until loadReport receives a response; onViewClicked and upHw check it before reading
     * any report data.
     */
    private BeanReport mDatas;
    /**
     * A client separate from the inherited http field, used only for the submit request so that
     * request can be cancelled by its own tag.
     */
    MyOkHttp uphwHttp = BaseApp.getOkHttp();
    /**
     * Holds the picture popup while it is shown; its dismiss listener sets this back to null.
     */
    private CommonPopupWindow photoPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_report);
        // Binding must follow setContentView, because the generated binder searches the window's
        // decor view for each annotated ID.
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        loadReport();
    }

    private void loadReport() {
        Log.e("report", Api.GWork(getIntent().getStringExtra("id")));
        // Both the log line and the request build the same URL from the "id" extra this activity
        // was started with.
        this.http.get().url(Api.GWork(getIntent().getStringExtra("id"))).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("信息转述",response.toString());
                mDatas = JsonUtils.toBean(response.toString(), BeanReport.class);
                // mDatas is stored before this check, so even a negative result counts as loaded
                // for the click handlers; only a positive flag fills in the picture and the
                // estimate.
                if (mDatas.isResult()) {
                    // The thumbnail request first shows a copy at one tenth of the size while the
                    // full picture loads.
                    Glide.with(Set3Report.this).load(mDatas.getData().get(0).getPicture()).thumbnail(0.1f).into(ivPic);
                    int times = 0;
                    // The first item's answer time counts once and each later item counts twice:
                    // for values 90, 30 and 30 the sum is 90 + 60 + 60 = 210, and getTimes turns
                    // that into 4.
                    for (int i = 0; i < mDatas.getData().size(); i++) {
                        times = times + (i == 0 ? mDatas.getData().get(i).getAnswertimelong() : (2 * mDatas.getData().get(i).getAnswertimelong()));
                    }
                    tvExpected.setText("共1道题，预计用时" + getTimes(times) + "分钟");
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }


    /**
     * Handles every ID in this annotation, and the switch decides the action; the three header
     * views all act as back, so a new clickable ID needs both an entry here and a case below.
     */
    @OnClick({R.id.iv_back, R.id.tv_set, R.id.tv_mistake, R.id.iv_pic, R.id.ll_next, R.id.tv_content_detail})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_set:
            case R.id.tv_mistake:
                onBackPressed();
                break;

            case R.id.iv_pic:
                // The popup needs the first picture URL, so a tap before the report has loaded is
                // ignored.
                if (mDatas == null) {
                    break;
                }
                PhotoPop(mDatas.getData().get(0).getPicture());
                break;
            case R.id.ll_next:
                upHw(view);
                break;

            case R.id.tv_content_detail:
                // The detail screen starts only from the animation's end callback, so it opens
                // after both the 250 ms delay and the reveal have run.
                Handler handler3 = new Handler();
                handler3.postDelayed(new Runnable() {// 延时效果
                    public void run() {

// 动画启动
                        CircularAnim.fullActivity(Set3Report.this, view).colorOrImageRes(R.color.blue).go(new CircularAnim.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                // The detail screen receives the same id, title, etid and table
                                // extras this screen was started with; a missing extra is passed
                                // on as null.
                                Intent intent = new Intent(getApplicationContext(), Set3ReportDetail.class);
                                intent.putExtra("id", getIntent().getStringExtra("id"));
                                intent.putExtra("title", getIntent().getStringExtra("title"));
                                intent.putExtra("etid", getIntent().getStringExtra("etid"));
                                intent.putExtra("table", getIntent().getStringExtra("table"));
                                startActivity(intent);
                            }
                        });

                    }
                }, 250);
                break;
        }
    }

    /**
     * 查看图片的弹窗
     */
    private void PhotoPop(String pic) {
        // Inflating with a null parent leaves the layout root's own size parameters unused; the
        // popup's size comes from the builder below.
        View upView = LayoutInflater.from(Set3Report.this).inflate(R.layout.pop_report_pic, null);
        PhotoView iv = (PhotoView) upView.findViewById(R.id.pv_image);
        Glide.with(Set3Report.this).load(pic).into(iv);
        // 测量View的宽高
        CommonUtil.measureWidthAndHeight(upView);
        // Builds a popup that fills the screen, with background level 0.5 and the AnimUp animation
        // style.
        photoPop = new CommonPopupWindow.Builder(Set3Report.this)
                .setView(upView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp).create();
        photoPop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        photoPop.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // llParent only supplies the window to attach to; Gravity.CENTER with zero offsets places
        // the popup in the middle.
        photoPop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        // Clearing the field on dismiss keeps photoPop null whenever no popup is showing.
        photoPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                photoPop = null;
            }
        });
    }

    /**
     * 上传作业
     */
    private void upHw(final View view) {
        if (mDatas == null) {
            return;
        }
        // Cancels any earlier submit request still pending under the "uphw" tag before sending a
        // new one.
        uphwHttp.cancel("uphw");
        Log.e("url", Api.SetMidTermTrain(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("etid"), mDatas.getId() + ""));
        // The user id is read from saved preferences, falling back to the given default, and the
        // report id is appended as text.
        uphwHttp.get().url(Api.SetMidTermTrain(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("etid"), mDatas.getId() + "")).tag("uphw").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("上传作业", response.toString());
                BeanResult result = JsonUtils.toBean(response.toString(), BeanResult.class);
                // Only a positive result leads on; a negative one leaves the screen as it is, with
                // no message.
                if (result.isResult()) {
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The reveal grows from the tapped view, and SetChooseAc opens with
                            // the returned hid and a fixed type of "1" once it ends.
                            CircularAnim.fullActivity(Set3Report.this, view).colorOrImageRes(R.color.blue).go(new CircularAnim.OnAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    Intent intent = new Intent(getApplicationContext(), SetChooseAc.class);
                                    intent.putExtra("hid", result.getHid() + "");
                                    intent.putExtra("type", "1");
                                    startActivity(intent);
                                }
                            });

                        }
                    }, 250);

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * Divides by 60 as a double and rounds up to a whole number: 61 gives 2, 120 gives 2 and 0
     * gives 0.
     */
    private int getTimes(int l) {
        return (int) Math.ceil(l / 60.0);
    }

    /**
     * 上传作业的返回结果
     */
    class BeanResult {
        private boolean result;
        private int hid;

        public int getHid() {
            return hid;
        }

        public void setHid(int hid) {
            this.hid = hid;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}
