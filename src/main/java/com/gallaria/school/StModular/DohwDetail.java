/*
 * Shows the parts of one homework assignment as a list, lets the student open or resume each part,
 * and reports a done summary when the screen is left. Each onResume fetches the homework detail
 * and parses it into two beans. beanHomework is pruned of finished parts and drives the
 * HwlistAdapter rows, while hwForBack keeps every part for the summary that onBackPressed posts as
 * a sticky Finish event. Tapping a row picks a screen by the part's type code: it either resumes
 * at the next unanswered paper or, when the last paper is already answered, saves the result
 * through one of the up* requests and opens its result screen. The request flag is cleared in
 * onResume and set by either callback of the load, and it holds back leaving until the load has
 * answered.
 */
package com.gallaria.school.StModular;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanHomework;
import com.gallaria.bean.BeanInfoResult;
import com.gallaria.bean.BeanSimulationAs;
import com.gallaria.bean.BeanUnitDetail;
import com.gallaria.bean.BeanUpwordAs;
import com.gallaria.bean.BeanuptextAs;
import com.gallaria.bean.Homework;
import com.gallaria.bean.Workid;
import com.gallaria.evenbus.Finish;
import com.gallaria.school.R;
import com.gallaria.school.StModular.guangDong.DoInfoAc;
import com.gallaria.school.StModular.guangDong.DoInfoResultAc;
import com.gallaria.school.StModular.guangDong.DoReportAc;
import com.gallaria.school.StModular.guangDong.DoReportResultAc;
import com.gallaria.school.StModular.guangDong.DoSimulationAc;
import com.gallaria.school.StModular.guangDong.DoSimulationResultAc;
import com.gallaria.school.StModular.guangDong.DohwTestDetail;
import com.gallaria.school.StModular.jiangSu.DoDialogueAc;
import com.gallaria.school.StModular.jiangSu.DoDialogueEssayAc;
import com.gallaria.school.StModular.jiangSu.DoReadingAc;
import com.gallaria.school.StModular.jiangSu.DoSceneAc;
import com.gallaria.school.StModular.jiangSu.DoTalkingAc;
import com.gallaria.school.StModular.unitTest.DoUnitListenAc;
import com.gallaria.school.StModular.unitTest.DoUnitListenResultAc;
import com.gallaria.school.StModular.video.DoVideoAc;
import com.gallaria.school.StModular.wordText.DotextDetailAc;
import com.gallaria.school.StModular.wordText.DotextResult;
import com.gallaria.school.StModular.wordText.DowordAc;
import com.gallaria.school.StModular.wordText.DowordResultAc;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/**
 * 作业详情
 */
public class DohwDetail extends BaseActivity {

    /**
     * Views bound by ButterKnife.bind in onCreate; they are null before that call, so nothing may
     * touch them earlier.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Tab heading; onCreate replaces its layout text only when the title extra equals the
     * self-study title.
     */
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    /**
     * Share button; this class only ever sets it to VISIBLE, and only after a successful parse
     * whose share URL is non-empty.
     */
    @BindView(R.id.tv_share)
    TextView tvShare;
    /**
     * Gets a fresh LinearLayoutManager and a fresh HwlistAdapter after each successful load.
     */
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;

    /**
     * Rebuilt on every successful load around the pruned beanHomework; the adapter reads that same
     * bean object for its rows.
     */
    private HwlistAdapter hwAdapter;
    /**
     * 作业列表
     */
    BeanHomework beanHomework;
    /**
     * Second parse of the same response, kept without the pruning of finished parts so
     * onBackPressed can count every part; for exam-paper types 9 and 10 it is replaced by a copy
     * of the flattened list taken before pruning.
     */
    BeanHomework hwForBack;
    /**
     * False from each onResume until the detail request answers, whether with success or failure;
     * onBackPressed refuses to leave while it is false.
     */
    private boolean request;

    /**
     * Sets up the layout, binds views and fills the title from the title extra; loading is left to
     * onResume, so the list is fetched again each time the screen returns to the front.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_dohw_detail);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.orange));
        tvTitle.setText(getIntent().getStringExtra("title"));
        // Objects.equals tolerates a missing title extra, since null simply compares unequal; only
        // the exact self-study title switches the tab heading to the practice-details text.
        if (Objects.equals(getIntent().getStringExtra("title"), "自主学习")) {
            tvTabTitle.setText("练习详情");
        }

    }

    /**
     * Runs on first show and on every return from a task or result screen that did not finish this
     * one, so answers saved there show up in the rebuilt list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the new request starts, so a back press during the reload waits for its
        // answer instead of posting a summary from stale data.
        request = false;
        loadDetail();
    }

    private String type;

    /**
     * Fetches the homework detail for the hid extra and the stored userid (an empty string when
     * none is stored). It then builds the rows in three steps: flatten exam-paper parts, prune
     * finished parts, and attach a new adapter. On success, each call replaces both beans, so
     * nothing from an earlier load is kept.
     */
    private void loadDetail() {
        Log.e("url", Api.GetHomeworkDetail(getIntent().getStringExtra("hid"), SPUtils.getParam(getApplicationContext(), "userid", "").toString()));

        // The request is tagged with this activity; a call canceled through that tag ends in
        // onFailure with the Canceled message, which is kept silent there.
        http.get()
                .url(Api.GetHomeworkDetail(getIntent().getStringExtra("hid"), SPUtils.getParam(getApplicationContext(), "userid", "").toString()))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject response) {
                        // Set before parsing, so back works again even when the body reports
                        // failure.
                        request = true;
                        Log.e("作业详情", response.toString());
                        // The same text is parsed twice, giving two independent object graphs, so
                        // pruning beanHomework below leaves hwForBack intact.
                        beanHomework = JsonUtils.toBean(response.toString(), BeanHomework.class);
                        hwForBack = JsonUtils.toBean(response.toString(), BeanHomework.class);
                        // getShareUrl must not be null here; an empty string leaves the button as
                        // the layout set it.
                        if (!beanHomework.getShareUrl().isEmpty()) {
                            tvShare.setVisibility(View.VISIBLE);
                        }
                        // isResult is the server's success flag; only then are rows built and the
                        // screen allowed to close itself.
                        if (beanHomework.isResult()) {
                            // 试卷类作业：每份试卷展开为单独的一项
                            if (beanHomework.getHomework().size() != 0) {

                                // Whether the list is exam papers is decided by the first part
                                // alone: type 9 or 10 there flattens every part, whatever the
                                // types of the others.
                                if (beanHomework.getHomework().get(0).getType() == 9 | beanHomework.getHomework().get(0).getType() == 10)
                                {
                                    {
                                        // The original parts are held in homework, while
                                        // beanHomework gets a fresh empty list to receive one
                                        // flattened row per paper.
                                        List<Homework> homework = beanHomework.getHomework();
                                        List<Homework> list = new ArrayList<>();
                                        beanHomework.setHomework(list);
                                        // Each Workid becomes its own row. It takes the parent's
                                        // type plus the paper's id, done flag, question count,
                                        // sid, type name and read type; no cid and no Workid list
                                        // are set on the new row. Example: two parts with three
                                        // and two papers yield five rows, in paper order.
                                        for (int i1 = 0; i1 < homework.size(); i1++) {
                                            for (int i2 = 0; i2 < homework.get(i1).getWorkid().size(); i2++) {
                                                Homework homework1 = new Homework();
                                                homework1.setType(homework.get(i1).getType());
                                                homework1.setId(homework.get(i1).getWorkid().get(i2).getId());
                                                homework1.setDone(homework.get(i1).getWorkid().get(i2).getDone());
                                                homework1.setSjtmcount(homework.get(i1).getWorkid().get(i2).getSjtmcount());
                                                homework1.setSid(homework.get(i1).getWorkid().get(i2).getSid());
                                                homework1.setTypename(homework.get(i1).getWorkid().get(i2).getTypename());
                                                homework1.setReadtype(homework.get(i1).getWorkid().get(i2).getReadtype());
                                                beanHomework.getHomework().add(homework1);
                                            }
                                        }
                                        // The back-summary copy is rebuilt from the flattened list
                                        // before pruning, so onBackPressed counts the done flag of
                                        // every paper row, finished ones included.
                                        hwForBack = JsonUtils.toBean(JsonUtils.toJson(beanHomework), BeanHomework.class);
                                    }

                                }
                            }

                            // 已做完的作业项从列表中删除
                            Iterator<Homework> iterator = beanHomework.getHomework().iterator();
                            // Removal goes through the iterator, so the list can shrink during the
                            // walk without a ConcurrentModificationException.
                            while (iterator.hasNext()) {
                                Homework homework = iterator.next();
                                // For flattened paper rows, a row is dropped when its own done
                                // flag is exactly "1".
                                if (beanHomework.getHomework().get(0).getType() == 9 | beanHomework.getHomework().get(0).getType() == 10) {
                                    if (homework.getDone().equals("1")) {
                                        iterator.remove();
                                    }
                                } else {
                                    // Counts the papers of a nested part that are marked "1"; each
                                    // paper must carry a non-null done flag. Example: flags
                                    // "1","1","0" give 2 of 3 and the part stays. An empty Workid
                                    // list gives 0 of 0, and that part is removed.
                                    int ints = 0;
                                    for (int i1 = 0; i1 < homework.getWorkid().size(); i1++) {

                                        if (homework.getWorkid().get(i1).getDone().equals("1")) {
                                            ints += 1;
                                        }

                                    }
                                    if (ints == homework.getWorkid().size()) {
                                        iterator.remove();
                                    }
                                }

                            }

                            // With nothing left to do, the screen leaves at once. request is
                            // already true, so onBackPressed posts the Finish summary from
                            // hwForBack before closing; the adapter below is still attached to the
                            // emptied list.
                            if (beanHomework.getHomework().size() == 0) {
                                onBackPressed();
                            }

                            // A new adapter and layout manager on each load. The adapter holds
                            // beanHomework itself, so row positions equal indexes into
                            // beanHomework.getHomework(), which the click handlers use as po.
                            hwAdapter = new HwlistAdapter(getApplicationContext(), beanHomework);
                            rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            rcvList.setAdapter(hwAdapter);
                        } else {
                            // No adapter is set on a failed result, so the list keeps whatever an
                            // earlier load showed. Back then leaves without posting Finish, through
                            // the result check in onBackPressed.
                            ToastUtil.showToast(getApplicationContext(), beanHomework.getMsg());
                        }
                    }

                    // Failure of the detail request: request is released so back works, and both
                    // beans keep their earlier values, which stay null if no load has succeeded
                    // yet.
                    @Override
                    public void onFailure(int i, String s) {
                        request = true;
                        // The exact text of a canceled OkHttp call is compared, so only
                        // cancellation is silent; any other failure shows the generic error
                        // string.
                        if (!s.equals("java.io.IOException: Canceled")) {
                            ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                        }
                    }
                });
    }


    /**
     * ButterKnife routes taps on back, help and share here. Back goes through onBackPressed, so
     * the same request guard and Finish summary apply as for the system back key.
     */
    @OnClick({R.id.iv_back, R.id.tv_help, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_help:
                startActivity(new Intent(getApplicationContext(), HelpAc.class));
                break;
            case R.id.tv_share:
                // Shares the homework's share URL with its title as the text and an empty image
                // URL; the share view becomes visible only after a load has set beanHomework.
                share(this, beanHomework.getShareUrl(), beanHomework.getTitle(), "");
                break;
        }
    }

    /**
     * Opens the ShareSDK one-key share panel. The app name is the title, url serves as both the
     * title link and the page link, content is the body text and image is the picture URL.
     */
    public void share(Context context, String url, String content, String image) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // WeChat chats and Moments are forced to the web-page share type; other platforms
                // keep whatever type the panel picks.
                if (platform.getName().equals(Wechat.NAME) || platform.getName().equals(WechatMoments.NAME)) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
            }
        });
        oks.setTitle(context.getString(R.string.app_name));
        oks.setTitleUrl(url);
        oks.setText(content);
        oks.setImageUrl(image);
        oks.setUrl(url);

        oks.show(context);
    }

    /**
     * Saves a completed vocabulary part and opens its result. lastWord is a count, not an index:
     * lastWord - 1 picks the last Workid for the sid. Example: five words all answered give
     * lastWord 5 and the sid of Workid 4. po is the row index into beanHomework's pruned list.
     */
    private void upWord(int lastWord, int po) {
        String roomid = "";
        // A missing or empty roomid extra is sent as "0"; upText does the same, while the three
        // SaveExamResult senders pass the raw extra.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("roomid"))) {
            roomid = getIntent().getStringExtra("roomid");
        } else {
            roomid = "0";
        }
        Log.e("upas", Api.SaveHomeworkResult(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("hid"), 0, lastWord, "", 0, beanHomework.getHomework().get(po).getCid(), roomid, beanHomework.getHomework().get(po).getWorkid().get(lastWord - 1).getSid() + ""));
        // Every value travels in the URL built by Api.SaveHomeworkResult, sent as a POST with the
        // fixed zero and empty arguments as given. The logged line above rebuilds the same URL, so
        // changes to the arguments belong in both places.
        http.post()
                .url(Api.SaveHomeworkResult(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("hid"), 0, lastWord, "", 0, beanHomework.getHomework().get(po).getCid(), roomid, beanHomework.getHomework().get(po).getWorkid().get(lastWord - 1).getSid() + ""))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject response) {
                        Log.e("上传词汇答案", response.toString());

                        BeanUpwordAs as = JsonUtils.toBean(response.toString(), BeanUpwordAs.class);
                        // On a false result the screen stays with no message. On success the
                        // result screen receives the parsed bean, and this screen stays underneath
                        // and reloads in onResume on return.
                        if (as.isResult()) {
                            Intent intent = new Intent(getApplicationContext(), DowordResultAc.class);
                            intent.putExtra("data", as);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * Saves a completed text-reading part and opens its result. position is the 0-based index of
     * the last paper, whose id and sid are sent; po is the row index in beanHomework. The constant
     * 1000 and the empty strings are passed as they stand.
     */
    private void upText(int position, int po) {
        String roomid = "";
        if (!TextUtils.isEmpty(getIntent().getStringExtra("roomid"))) {
            roomid = getIntent().getStringExtra("roomid");
        } else {
            roomid = "0";
        }
        Log.e("int", "" + position + "|" + po);

        Log.e("上传分", Api.SaveArticleResult(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("hid"), beanHomework.getHomework().get(po).getCid(), beanHomework.getHomework().get(po).getWorkid().get(position).getId() + "", 1000, "", "", roomid, beanHomework.getHomework().get(po).getWorkid().get(position).getSid() + ""));

        // Unlike upWord this is a GET, again with every value placed in the URL.
        http.get()
                .url(Api.SaveArticleResult(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("hid"), beanHomework.getHomework().get(po).getCid(), beanHomework.getHomework().get(po).getWorkid().get(position).getId() + "", 1000, "", "", roomid, beanHomework.getHomework().get(po).getWorkid().get(position).getSid() + ""))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject response) {
                        Log.e("课文答案上传返回", response.toString());
                        BeanuptextAs as = JsonUtils.toBean(response.toString(), BeanuptextAs.class);
                        // Only a successful result opens DotextResult; otherwise nothing is shown.
                        if (as.isResult()) {
                            Intent intent = new Intent(DohwDetail.this, DotextResult.class);
                            intent.putExtra("data", as);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * Saves a completed imitation-reading part. The map from Api.SaveExamResult is posted as form
     * parameters to url1 plus the path, unlike upWord and upText, which put their values in the
     * URL. position is the 0-based last paper, and position + 1 is evaluated as a number before
     * becoming text. Example: index 3 sends "4".
     */
    private void upSimulation(int position, int po) {
        // The roomid extra goes in unchanged here, even when absent; the fixed "2" and the empty
        // and "0" values are passed as they stand.
        Map<String, String> options = Api.SaveExamResult(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("roomid"), beanHomework.getHomework().get(po).getWorkid().get(position).getSid() + "", "2", getIntent().getStringExtra("hid"), beanHomework.getHomework().get(po).getWorkid().get(position).getId() + "", position + 1 + "", "", "", "", "0");
        http.post()
                .url(Api.url1 + "/stuhw/SaveExamResult/?")
                .params(options)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject response) {
                        Log.e("模仿朗读", response.toString());
                        BeanSimulationAs as = JsonUtils.toBean(response.toString(), BeanSimulationAs.class);
                        if (as.isResult()) {
                            Intent intent = new Intent(DohwDetail.this, DoSimulationResultAc.class);
                            intent.putExtra("data", as);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // Unlike the other uploads, this one toasts the raw failure text rather
                        // than the generic error string.
                        ToastUtil.showToast(getApplicationContext(), s);
                    }
                });
    }

    /**
     * Same SaveExamResult post as upSimulation, but with "3" and a fixed "10" in place of "2" and
     * position + 1; the response is read as BeanInfoResult and opens DoInfoResultAc.
     */
    private void upInfo(int position, int po) {

        Map<String, String> options = Api.SaveExamResult(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("roomid"), beanHomework.getHomework().get(po).getWorkid().get(position).getSid() + "", "3", getIntent().getStringExtra("hid"), beanHomework.getHomework().get(po).getWorkid().get(position).getId() + "", "10", "", "", "", "0");
        http.post()
                .url(Api.url1 + "/stuhw/SaveExamResult/?")
                .params(options)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject response) {
                        Log.e("信息获取", response.toString());
                        BeanInfoResult as = JsonUtils.toBean(response.toString(), BeanInfoResult.class);
                        if (as.isResult()) {
                            Intent intent = new Intent(DohwDetail.this, DoInfoResultAc.class);
                            intent.putExtra("data", as);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * Matches upInfo except for the "4" and fixed "3" arguments and the DoReportResultAc target;
     * it also parses BeanInfoResult and logs under the same tag as upInfo.
     */
    private void upReport(int position, int po) {

        Map<String, String> options = Api.SaveExamResult(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("roomid"), beanHomework.getHomework().get(po).getWorkid().get(position).getSid() + "", "4", getIntent().getStringExtra("hid"), beanHomework.getHomework().get(po).getWorkid().get(position).getId() + "", "3", "", "", "", "0");
        http.post()
                .url(Api.url1 + "/stuhw/SaveExamResult/?")
                .params(options)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject response) {
                        Log.e("信息获取", response.toString());
                        BeanInfoResult as = JsonUtils.toBean(response.toString(), BeanInfoResult.class);
                        if (as.isResult()) {
                            Intent intent = new Intent(DohwDetail.this, DoReportResultAc.class);
                            intent.putExtra("data", as);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * Shows the result of an already answered exam paper. It fetches the paper detail through
     * Api.GetSJDetail, using sjid, the stored userid and the hid extra, then opens
     * DoUnitListenResultAc with that detail and the subjective value.
     */
    private void upUnitlisten(int type, int sjid, String hid, String roomid, int subjective) {
        http.get()
                .url(Api.GetSJDetail(sjid + "", SPUtils.getParam(getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("hid")))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject response) {
                        Log.e("题目详情", response.toString());
                        BeanUnitDetail detail = JsonUtils.toBean(response.toString(), BeanUnitDetail.class);
                        // A false result toasts the server message instead of opening anything.
                        if (detail.isResult()) {
                            Log.e("题目详情", "" + detail.isSjisreview());
                            Intent intent = new Intent(getApplicationContext(), DoUnitListenResultAc.class);
                            intent.putExtra("data", detail);
                            intent.putExtra("subjective", subjective);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), detail.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    //    点击返回跳转回作业列表页面
    @Override
    public void onBackPressed() {
        Log.e("onBackPressed", "onBackPressed");
        // While the load is pending, the screen refuses to close and asks the user to wait; since
        // every onResume reloads, this also applies right after each return.
        if (request) {
            Log.e("Json", "" + JsonUtils.toJson(hwForBack));
            boolean done;
            boolean undone;
            // A null hwForBack, possible when no load has succeeded yet, leads to a plain close
            // without any Finish event.
            if (hwForBack != null) {
                // After a failed result the screen leaves without posting Finish.
                if (!hwForBack.isResult()) {
                    super.onBackPressed();
                    return;
                }
                // Chooses how to read the done flags. An empty list, or a first part that is not a
                // paper type, walks every Workid of every part; otherwise the flattened paper rows
                // carry their own flags. `&` binds tighter than `||`, so get(0) is evaluated only
                // when the list is not empty.
                if (hwForBack.getHomework().isEmpty() || hwForBack.getHomework().get(0).getType() != 9 & hwForBack.getHomework().get(0).getType() != 10) {
                    // done ends true only when no flag is "0"; undone ends true when at least one
                    // flag is anything other than "0". Example: flags "1","0" give done false and
                    // undone true; no flags at all give done true and undone false.
                    done = true;
                    undone = false;
                    for (int i = 0; i < hwForBack.getHomework().size(); i++) {
                        for (int i1 = 0; i1 < hwForBack.getHomework().get(i).getWorkid().size(); i1++) {
                            if (hwForBack.getHomework().get(i).getWorkid().get(i1).getDone().equals("0")) {
                                done = false;
                            } else {
                                undone = true;
                            }
                        }
                    }
                } else {
                    done = true;
                    undone = false;
                    for (int i1 = 0; i1 < hwForBack.getHomework().size(); i1++) {
                        if (hwForBack.getHomework().get(i1).getDone().equals("0")) {
                            done = false;
                        } else {
                            undone = true;
                        }
                    }
                }

                // postSticky keeps the last Finish event for subscribers that register later. The
                // position extra (0 when absent) is passed through unchanged, together with the
                // two flags.
                EventBus.getDefault().postSticky(new Finish(getIntent().getIntExtra("position", 0), done, undone));
            }
            // Closing happens after the event is posted; it also happens when hwForBack is null,
            // in which case nothing is posted.
            super.onBackPressed();
        } else {
            ToastUtil.showToast(getApplicationContext(), "请稍等，更新作答记录中！");
        }
    }

    /**
     * 作业项显示适配器
     */
    class HwlistAdapter extends RecyclerView.Adapter<HwlistAdapter.MyViewHolder> {

        /**
         * The context used for inflation (the application context, passed in by loadDetail) and
         * the bean whose homework list backs the rows; Data is the same object as beanHomework at
         * the time of construction.
         */
        private Context mContext;
        private BeanHomework Data;

        public HwlistAdapter(Context mContext, BeanHomework Data) {
            this.mContext = mContext;
            this.Data = Data;
        }

        /**
         * Every row uses the same item layout; viewType is not consulted.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_st_hw_type, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * Rows map one to one onto Data.getHomework(), so position is also the index that the
         * upload methods receive as po.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.setData(Data.getHomework().get(position), position);
        }


        /**
         * Partial rebinds ignore the payloads and redo the full bind.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        /**
         * The row count is the size of the homework list, or 0 when that list is empty.
         */
        @Override
        public int getItemCount() {
            return Data != null & Data.getHomework().size() > 0 ? Data.getHomework().size() : 0;
        }

        /**
         * Holds one row's views, found once per inflation, and refills them from a single Homework
         * in setData.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llParent;
            ImageView mType;
            TextView mTitle;
            TextView mSum;
            TextView tvDone;
            TextView mTypesum;

            /**
             * findViewById runs only here, once per inflated row; later binds just update the
             * views found now.
             */
            MyViewHolder(final View itemView) {
                super(itemView);
                llParent = itemView.findViewById(R.id.ll_parent);
                mType = itemView.findViewById(R.id.iv_type);
                mTitle = itemView.findViewById(R.id.tv_type);
                mSum = itemView.findViewById(R.id.tv_sum);
                mTypesum = itemView.findViewById(R.id.tv_type_sum);
                tvDone = itemView.findViewById(R.id.tv_done);
            }

            /**
             * Labels the row by its type code and wires its tap handler. Types 0, 1 and 1000 count
             * their papers. Types 2 to 8, 11 and 12 take the title from the first paper's type
             * name when it is not null, and type 13 takes the homework title. Types 2 to 8 and 11
             * to 13 all read Workid 0, so they need at least one paper. Types 9 and 10 read fields
             * copied onto the flattened row.
             */
            public void setData(Homework data, int positon) {
                if (data.getType() == 0) {
                    mTitle.setText("词汇跟读");
                    // The count shown is the number of papers, with a unit word naming words or
                    // passages.
                    mSum.setText(data.getWorkid().size() + "");
                    mTypesum.setText("个词汇");
                } else if (data.getType() == 1) {
                    mTitle.setText("课文跟读");
                    mSum.setText(data.getWorkid().size() + "");
                    mTypesum.setText("段课文");
                } else if (data.getType() == 2) {
                    if (data.getWorkid().get(0).getTypename() != null) {
                        mTitle.setText(data.getWorkid().get(0).getTypename());
                    }
                    mSum.setText(data.getWorkid().size() + "");
                    mTypesum.setText("小题");
                } else if (data.getType() == 3) {
                    if (data.getWorkid().get(0).getTypename() != null) {
                        mTitle.setText(data.getWorkid().get(0).getTypename());
                    }
                    // Types 3, 4, 5 and 11 show the fixed counts written in their branches, not
                    // anything taken from the data.
                    mSum.setText(10 + "");
                    mTypesum.setText("小题");

                } else if (data.getType() == 4) {
                    if (data.getWorkid().get(0).getTypename() != null) {
                        mTitle.setText(data.getWorkid().get(0).getTypename());
                    }
                    mSum.setText(3 + "");
                    mTypesum.setText("小题");


                } else if (data.getType() == 5) {
                    if (data.getWorkid().get(0).getTypename() != null) {
                        mTitle.setText(data.getWorkid().get(0).getTypename());
                    }
                    mSum.setText(14 + "");
                    mTypesum.setText("小题");

                } else if (data.getType() == 6) {
                    if (data.getWorkid().get(0).getTypename() != null) {
                        mTitle.setText(data.getWorkid().get(0).getTypename());
                    }
                    // Types 6, 7, 8, 12 and 13 show the first paper's question count.
                    mSum.setText(data.getWorkid().get(0).getSjtmcount());
                    mTypesum.setText("小题");
                } else if (data.getType() == 7) {
                    if (data.getWorkid().get(0).getTypename() != null) {
                        mTitle.setText(data.getWorkid().get(0).getTypename());
                    }
                    mSum.setText(data.getWorkid().get(0).getSjtmcount());
                    mTypesum.setText("小题");
                } else if (data.getType() == 8) {
                    if (data.getWorkid().get(0).getTypename() != null) {
                        mTitle.setText(data.getWorkid().get(0).getTypename());
                    }
                    mSum.setText(data.getWorkid().get(0).getSjtmcount());
                    mTypesum.setText("小题");
                } else if (data.getType() == 9 | data.getType() == 10) {
                    // Flattened paper rows use the type name and question count copied from their
                    // paper in loadDetail.
                    mTitle.setText(data.getTypename());
                    mSum.setText(data.getSjtmcount());
                    mTypesum.setText("小题");

                } else if (data.getType() == 11) {
                    if (data.getWorkid().get(0).getTypename() != null) {
                        mTitle.setText(data.getWorkid().get(0).getTypename());
                    }
                    mSum.setText(2 + "");
                    mTypesum.setText("小题");
                }else if (data.getType() == 12) {
                    if (data.getWorkid().get(0).getTypename() != null) {
                        mTitle.setText(data.getWorkid().get(0).getTypename());
                    }
                    mSum.setText(data.getWorkid().get(0).getSjtmcount());
                    mTypesum.setText("小题");
                } else if (data.getType() == 13) {
                    // Type 13 rows show the whole homework's title rather than a paper's type
                    // name.
                    mTitle.setText(beanHomework.getTitle());
                    mSum.setText(data.getWorkid().get(0).getSjtmcount());
                    mTypesum.setText("小题");
                } else if (data.getType() == 1000) {
                    mTitle.setText("视频");
                    mSum.setText(data.getWorkid().size() + "");
                    mTypesum.setText("个视频");
                }

                // The handler captures data and positon from this bind; setData runs again on
                // every rebind, so a recycled holder always gets a listener for its current row.
                llParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The row reacts only when isClickAllowed returns true.
                        if (isClickAllowed()) {
                            // Type 5 asks for confirmation in a non-cancelable dialog warning that
                            // the exam cannot be interrupted; the cancel button only closes the
                            // dialog.
                            if (data.getType() == 5) {
                                new AlertDialog.Builder(DohwDetail.this)
                                        .setTitle("温馨提示")
                                        .setMessage("考试不可中断，准备好了吗？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // After confirming, a 250 ms delay comes first, then
                                                // the reveal animation; the exam screen opens only
                                                // when that animation ends.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // CircularAnim.fullActivity plays the orange reveal
                                                        // from the tapped row across the activity, and
                                                        // navigation happens in its onAnimationEnd callback.
                                                        CircularAnim.fullActivity(DohwDetail.this, v)
                                                                .colorOrImageRes(R.color.orange)
                                                                .go(new CircularAnim.OnAnimationEndListener() {
                                                                    @Override
                                                                    public void onAnimationEnd() {
                                                                        Intent intent = new Intent(DohwDetail.this, DohwTestDetail.class);
                                                                        intent.putExtra("data", data);
                                                                        intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                                                        intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                                        // The first paper's sid is sent as text, and
                                                                        // "positions" forwards this screen's own position
                                                                        // extra.
                                                                        intent.putExtra("sid", data.getWorkid().get(0).getSid() + "");
                                                                        intent.putExtra("positions", getIntent().getIntExtra("position", 0));
                                                                        startActivity(intent);
                                                                        // finish closes this screen without going through
                                                                        // onBackPressed, so no Finish summary is posted on
                                                                        // this route.
                                                                        finish();
                                                                    }
                                                                });
                                                    }
                                                }, 250);

                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                            } else if (data.getType() == 13 | data.getType() == 14) {
                                // Types 13 and 14 take the same confirmed route to DohwTestDetail
                                // as type 5.
                                new AlertDialog.Builder(DohwDetail.this)
                                        .setTitle("温馨提示")
                                        .setMessage("考试不可中断，准备好了吗？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        CircularAnim.fullActivity(DohwDetail.this, v)
                                                                .colorOrImageRes(R.color.orange)
                                                                .go(new CircularAnim.OnAnimationEndListener() {
                                                                    @Override
                                                                    public void onAnimationEnd() {
                                                                        Intent intent = new Intent(DohwDetail.this, DohwTestDetail.class);
                                                                        intent.putExtra("data", data);
                                                                        intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                                                        intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                                        intent.putExtra("sid", data.getWorkid().get(0).getSid() + "");
                                                                        // This extra is the only difference from the type 5
                                                                        // route.
                                                                        intent.putExtra("type", "jiangsu");
                                                                        intent.putExtra("positions", getIntent().getIntExtra("position", 0));
                                                                        startActivity(intent);
                                                                        finish();
                                                                    }
                                                                });
                                                    }
                                                }, 250);

                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                            } else if (data.getType() == 9 | data.getType() == 10) {
                                // Paper rows skip the dialog. After the reveal, a paper whose done
                                // flag is "0" starts in DoUnitListenAc, and any other flag shows
                                // its saved result through upUnitlisten. This screen does not
                                // finish, so returning triggers onResume and a fresh load.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        CircularAnim.fullActivity(DohwDetail.this, v)
                                                .colorOrImageRes(R.color.orange)
                                                .go(new CircularAnim.OnAnimationEndListener() {
                                                    @Override
                                                    public void onAnimationEnd() {
                                                        if (data.getType() == 9) {
                                                            // The done flag is read from beanHomework at
                                                            // positon; sjid is the paper id that flattening
                                                            // stored as the row id.
                                                            if (beanHomework.getHomework().get(positon).getDone().equals("0")) {
                                                                Intent i = new Intent(DohwDetail.this, DoUnitListenAc.class);
                                                                i.putExtra("sjid", data.getId() + "");
                                                                i.putExtra("hid", getIntent().getStringExtra("hid"));
                                                                i.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                                i.putExtra("subjective", beanHomework.getSubjective());
                                                                startActivity(i);
                                                            } else {
                                                                upUnitlisten(9, data.getId(), getIntent().getStringExtra("hid"), getIntent().getStringExtra("roomid"), beanHomework.getSubjective());
                                                            }
                                                        } else if (data.getType() == 10) {
                                                            if (beanHomework.getHomework().get(positon).getDone().equals("0")) {
                                                                Intent i = new Intent(DohwDetail.this, DoUnitListenAc.class);
                                                                i.putExtra("sjid", data.getId() + "");
                                                                i.putExtra("hid", getIntent().getStringExtra("hid"));
                                                                i.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                                i.putExtra("subjective", beanHomework.getSubjective());
                                                                startActivity(i);
                                                            } else {
                                                                upUnitlisten(10, data.getId(), getIntent().getStringExtra("hid"), getIntent().getStringExtra("roomid"), beanHomework.getSubjective());
                                                            }

                                                        }
                                                    }
                                                });
                                    }
                                }, 250);
                            } else if (data.getType() == 1000) {
                                // Video rows hand over the whole homework bean rather than this
                                // row, and then close this screen.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        CircularAnim.fullActivity(DohwDetail.this, v)
                                                .colorOrImageRes(R.color.orange)
                                                .go(new CircularAnim.OnAnimationEndListener() {
                                                    @Override
                                                    public void onAnimationEnd() {
                                                        Intent intent = new Intent(DohwDetail.this, DoVideoAc.class);
                                                        // Under the "data" key this route passes a
                                                        // BeanHomework, whereas the other task screens
                                                        // receive a single Homework.
                                                        intent.putExtra("data", beanHomework);
                                                        intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                                        intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                        intent.putExtra("positions", getIntent().getIntExtra("position", 0));
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                });
                                    }
                                }, 250);
                            } else {
                                // pt becomes the index of the last paper whose done flag is not
                                // "0", scanning the whole list, so an earlier gap is not
                                // revisited. Example: flags "1","1","0","0" give pt 1 and resume
                                // at index 2; "1","0","1" give pt 2; all "0" give -1 and start at
                                // 0.
                                int pt = -1;
                                for (int i = 0; i < data.getWorkid().size(); i++) {
                                    if (!data.getWorkid().get(i).getDone().equals("0")) {
                                        pt = i;
                                    }
                                }
                                Log.e("pt", "" + pt);
                                // Copied into an effectively final local because the anonymous
                                // Runnable and listener below can only capture such variables.
                                int finalPt = pt;
                                // When the last paper is already answered, the part is saved and
                                // its result shown instead of being reopened. upWord receives the
                                // count finalPt + 1, while the others receive the index finalPt.
                                // Only types 0 to 5 have a branch here, so other types do nothing
                                // on this path.
                                if (finalPt + 1 == data.getWorkid().size()) {
                                    if (data.getType() == 0) {
                                        // Example: five vocabulary papers, all answered, give
                                        // finalPt 4 and upWord(5, positon).
                                        upWord(finalPt + 1, positon);
                                    } else if (data.getType() == 1) {
                                        upText(finalPt, positon);
                                    } else if (data.getType() == 2) {
                                        upSimulation(finalPt, positon);
                                    } else if (data.getType() == 3) {
                                        upInfo(finalPt, positon);
                                    } else if (data.getType() == 4) {
                                        upReport(finalPt, positon);
                                    } else if (data.getType() == 5) {
                                        ToastUtil.showToast(getApplicationContext(), "不应该出现的试题满记录");
                                    }
                                } else {
                                    // Otherwise the part resumes: each task screen gets the row
                                    // and the index finalPt + 1, the first paper after the last
                                    // one answered.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            CircularAnim.fullActivity(DohwDetail.this, v)
                                                    .colorOrImageRes(R.color.orange)
                                                    .go(new CircularAnim.OnAnimationEndListener() {
                                                        @Override
                                                        public void onAnimationEnd() {
                                                            // Vocabulary and text screens leave this screen
                                                            // open, so it reloads on return; types 2 to 12 below
                                                            // close it and pass "positions" on instead.
                                                            if (data.getType() == 0) {
                                                                Intent intent = new Intent(DohwDetail.this, DowordAc.class);
                                                                intent.putExtra("data", data);
                                                                intent.putExtra("position", finalPt + 1);
                                                                intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                                                intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                                startActivity(intent);
                                                            } else if (data.getType() == 1) {
                                                                Intent intent = new Intent(DohwDetail.this, DotextDetailAc.class);
                                                                intent.putExtra("data", data);
                                                                intent.putExtra("position", finalPt + 1);
                                                                // The text screen also receives the total paper
                                                                // count and the row's read type.
                                                                intent.putExtra("sum", data.getWorkid().size());
                                                                intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                                                intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                                intent.putExtra("readtype", data.getReadtype());
                                                                startActivity(intent);
                                                            } else if (data.getType() == 2) {
                                                                Intent intent = new Intent(DohwDetail.this, DoSimulationAc.class);
                                                                intent.putExtra("data", data);
                                                                intent.putExtra("position", finalPt + 1);
                                                                intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                                                intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                                intent.putExtra("positions", getIntent().getIntExtra("position", 0));
                                                                startActivity(intent);
                                                                // From here on, each task screen ends this one with
                                                                // finish, so no Finish summary is posted from
                                                                // onBackPressed on these routes.
                                                                finish();
                                                            } else if (data.getType() == 3) {
                                                                Intent intent = new Intent(DohwDetail.this, DoInfoAc.class);
                                                                intent.putExtra("data", data);
                                                                intent.putExtra("position", finalPt + 1);
                                                                intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                                                intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                                intent.putExtra("positions", getIntent().getIntExtra("position", 0));
                                                                startActivity(intent);
                                                                finish();
                                                            } else if (data.getType() == 4) {
                                                                Intent intent = new Intent(DohwDetail.this, DoReportAc.class);
                                                                intent.putExtra("data", data);
                                                                intent.putExtra("position", finalPt + 1);
                                                                intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                                                intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                                intent.putExtra("positions", getIntent().getIntExtra("position", 0));
                                                                startActivity(intent);
                                                                finish();
                                                            } else if (data.getType() == 6) {
                                                                Intent intent = new Intent(DohwDetail.this, DoDialogueAc.class);
                                                                intent.putExtra("data", data);
                                                                intent.putExtra("position", finalPt + 1);
                                                                intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                                                intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                                intent.putExtra("positions", getIntent().getIntExtra("position", 0));
                                                                startActivity(intent);
                                                                finish();
                                                            } else if (data.getType() == 7) {
                                                                Intent intent = new Intent(DohwDetail.this, DoDialogueEssayAc.class);
                                                                intent.putExtra("data", data);
                                                                intent.putExtra("position", finalPt + 1);
                                                                intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                                                intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                                intent.putExtra("positions", getIntent().getIntExtra("position", 0));
                                                                startActivity(intent);
                                                                finish();
                                                            } else if (data.getType() == 8) {
                                                                Intent intent = new Intent(DohwDetail.this, DoReadingAc.class);
                                                                intent.putExtra("data", data);
                                                                intent.putExtra("position", finalPt + 1);
                                                                intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                                                intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                                intent.putExtra("positions", getIntent().getIntExtra("position", 0));
                                                                startActivity(intent);
                                                                finish();
                                                            } else if (data.getType() == 11) {
                                                                Intent intent = new Intent(DohwDetail.this, DoSceneAc.class);
                                                                intent.putExtra("data", data);
                                                                intent.putExtra("position", finalPt + 1);
                                                                intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                                                intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                                intent.putExtra("positions", getIntent().getIntExtra("position", 0));
                                                                startActivity(intent);
                                                                finish();
                                                            } else if (data.getType() == 12) {
                                                                Intent intent = new Intent(DohwDetail.this, DoTalkingAc.class);
                                                                intent.putExtra("data", data);
                                                                intent.putExtra("position", finalPt + 1);
                                                                intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                                                intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                                                intent.putExtra("positions", getIntent().getIntExtra("position", 0));
                                                                startActivity(intent);
                                                                finish();
                                                            }
                                                        }
                                                    });
                                        }
                                    }, 250);

                                }
                            }
                        }

                    }
                });
            }

        }
    }

}
