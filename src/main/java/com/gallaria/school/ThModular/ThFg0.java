/*
 * Drives the teacher's homework setup home screen. It loads the teacher's current textbook
 * version, book and unit from the server, lets the teacher switch them through bottom popups, and
 * gathers homework picked on other screens into separate BeanHomework buckets. Loading runs as a
 * chain of callbacks: loadLeftMsg fills beanThleft, then loadleftVersion flags the current version
 * and calls loadMaterial, while loadUnit flags the current unit. Picking a book or a unit leads to
 * saveChange, which writes the choice back into beanThleft and the header labels. EventBus events
 * from the setup screens add, replace or reset bucket entries and refresh the counters, and the
 * set and experience buttons send the buckets for preview or trial assignment.
 */
package com.gallaria.school.ThModular;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.base.BaseApp;
import com.gallaria.bean.BeanHomework;
import com.gallaria.bean.BeanMateril;
import com.gallaria.bean.BeanThLeft;
import com.gallaria.bean.BeanThVersion;
import com.gallaria.bean.BeanUnit;
import com.gallaria.bean.BeanUnitPreview;
import com.gallaria.bean.BeanUpdateteacher;
import com.gallaria.evenbus.SetHomework;
import com.gallaria.evenbus.SetHwSuccess;
import com.gallaria.evenbus.SetListenhomework;
import com.gallaria.evenbus.SetPreviewData;
import com.gallaria.evenbus.SetPreviewUnitdata;
import com.gallaria.evenbus.SetUnithomework;
import com.gallaria.evenbus.Setvideo;
import com.gallaria.school.R;
import com.gallaria.school.StModular.DohwDetail;
import com.gallaria.school.ThModular.guangDong.SetSpecial;
import com.gallaria.school.ThModular.jiangSu.SetExaminationAc;
import com.gallaria.school.ThModular.unitTest.SetListenTest;
import com.gallaria.school.ThModular.unitTest.SetPreviewUnitAc;
import com.gallaria.school.ThModular.unitTest.SetunitTestAc;
import com.gallaria.school.ThModular.video.SetPreviewVideoAc;
import com.gallaria.school.ThModular.video.SetvideoAcV2;
import com.gallaria.school.ThModular.wordText.SetTextAc;
import com.gallaria.school.ThModular.wordText.SetWordAc;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/**
 * Every click handler, popup and network callback reads or writes the same fields, so the order in
 * which server responses arrive decides what the popups and launched screens see. The launch
 * buttons do nothing useful until beanThleft has loaded, because they check it for null before
 * starting a screen.
 */
public class ThFg0 extends Fragment {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.v_left)
    View vLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.v_right)
    View vRight;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_textbook)
    TextView tvTextbook;
    @BindView(R.id.ll_textbook)
    LinearLayout llTextbook;
    @BindView(R.id.tv_textcontent)
    TextView tvTextcontent;
    @BindView(R.id.tv_unit_sum)
    TextView unitSum;
    @BindView(R.id.tv_word_sum)
    TextView wordSum;
    @BindView(R.id.tv_text_sum)
    TextView textSum;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_qa_sum)
    TextView tvQaSum;
    @BindView(R.id.tv_time_sum)
    TextView tvTimeSum;
    @BindView(R.id.tv_video_sum)
    TextView tvVideosum;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.ll_setting_right)
    LinearLayout llSettingRight;
    @BindView(R.id.tv_time_sum_right)
    TextView tvTimeSumRight;
    @BindView(R.id.tv_qa_sum_right)
    TextView tvQaSumRight;
    @BindView(R.id.tv_unit_sum_right)
    TextView unitSumRight;
    /**
     * Holds the ButterKnife binding made in onCreateView. It is released in onDestroyView, after
     * which the bound views must not be touched.
     */
    Unbinder unbinder;
    /**
     * Cached root view. onCreateView inflates the layout only while this is null, so a recreated
     * view hierarchy reuses the same root and binds to its widgets again.
     */
    private View mView;
    /**
     * The teacher's current settings from the index request. It is assigned only in loadLeftMsg's
     * success callback and later updated by saveChange, so it is null until that first response
     * arrives.
     */
    BeanThLeft beanThleft;
    /**
     * Word and text exercises for the current homework, entries of type 0 and 1. upHomework sends
     * this bucket as JSON, and a SetHwSuccess event resets it.
     */
    private BeanHomework beanHomework;
    /**
     * Unit-test bucket. Its totals count only entries of type 9.
     */
    private BeanHomework beanUnitwork;//单元测试
    /**
     * Video bucket. Its totals count only entries of type -1, and a Setvideo event with position
     * -2 replaces it wholesale.
     */
    private BeanHomework beanVideowork;

    /**
     * Each request kind has its own client field and tag. Starting a new request can then cancel
     * only the earlier request of the same kind, and onDestroyView can cancel them all by tag.
     */
    MyOkHttp leftHttp = BaseApp.getOkHttp();
    MyOkHttp versionHttp = BaseApp.getOkHttp();
    MyOkHttp materialHttp = BaseApp.getOkHttp();
    MyOkHttp unitHttp = BaseApp.getOkHttp();
    MyOkHttp saveHttp = BaseApp.getOkHttp();
    /**
     * Version, book and unit lists from the server. They stay null until their first successful
     * response, and the book popup opens only once the version and book lists are both set.
     */
    BeanThVersion beanThversion = null;
    BeanMateril beanMateril = null;
    BeanUnit beanUnit = null;
    /**
     * Last reply from saveChange. Its ids and names are copied into beanThleft when the save
     * succeeds.
     */
    BeanUpdateteacher beanUpdateteacher;
    /**
     * These are non-null only while a popup is showing. mackBookPop and mackUnitPop assign them,
     * and their dismiss listeners reset them to null. loadMaterial and saveChange use this to tell
     * whether a popup is open.
     */
    private CommonPopupWindow BookPop;
    private CommonPopupWindow UnitPop;
    /**
     * Book list inside the book popup. mackBookPop assigns it so that loadMaterial can show, hide
     * or refill it when a version is picked.
     */
    RecyclerView rcvMateril;
    /**
     * Listening bucket shown on the right-hand panel. Its totals count only entries of type 10.
     */
    private BeanHomework beanListenwork;
    ThversionAdapter thversionAdapter;
    ThMaterialAdapter thMaterialAdapter;
    ThunitAdapter thunitAdapter;
    /**
     * Client for upHomework, cancelled under the tag "uphw".
     */
    MyOkHttp upHomework = BaseApp.getOkHttp();

    /**
     * Factory method. The arguments bundle is empty, so the fragment carries no start-up
     * parameters.
     */
    public static ThFg0 newfragment() {
        ThFg0 fragment = new ThFg0();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds the views, registers for EventBus and starts the settings load each time a view is
     * created. The matching unbind and unregister happen in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            // The layout is inflated without a parent, so the container's layout parameters are
            // not applied to the root.
            mView = inflater.inflate(R.layout.fm_thfg0, null);
        }
        unbinder = ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        // The request is asynchronous and its callback runs later on the main thread, so the
        // buckets created on the next lines exist before any callback or event handler reads them.
        loadLeftMsg();
        // The four buckets are created anew with every view, so selections made before the view
        // was destroyed do not carry over to the new view.
        beanHomework = new BeanHomework();
        beanUnitwork = new BeanHomework();
        beanListenwork = new BeanHomework();
        beanVideowork = new BeanHomework();
        return mView;
    }

    private void loadLeftMsg() {
        // Cancelling by tag first drops any earlier index request that is still pending, so only
        // the latest response fills beanThleft.
        leftHttp.cancel("left");
        // The request is keyed by the user id stored in shared preferences. The other requests in
        // this class read the same key.
        Map map = Api.teacherindex(SPUtils.getParam(getActivity(), "userid", "").toString());
        leftHttp.post().url(Api.url).params(map).tag("left").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("教师左首页", response.toString());
                // The parsed response becomes the shared settings object, and the header labels
                // show its book and unit names.
                beanThleft = JsonUtils.toBean(response.toString(), BeanThLeft.class);
                tvTextbook.setText(beanThleft.getBname());
                tvTextcontent.setText(beanThleft.getCname());
                // Class and homework counts, province and section are written to shared
                // preferences. The numeric province and section ids are stored as strings through
                // the + "" concatenation.
                SPUtils.setParam(getActivity(), "thclssum", beanThleft.getRoomcount());
                SPUtils.setParam(getActivity(), "thhwsum", beanThleft.getHomecount());
                SPUtils.setParam(getActivity(), "provincename", beanThleft.getProvincename());
                SPUtils.setParam(getActivity(), "provinceid", beanThleft.getProvinceid()+"");
                SPUtils.setParam(getActivity(), "sectionname", beanThleft.getSectionname());
                SPUtils.setParam(getActivity(), "sectionid", beanThleft.getSectionid()+"");
                // Two requests start in parallel. The first is the version chain that leads to the
                // book list. The second is the unit list for the current book, with isSave false,
                // so the current unit is only flagged and nothing is written back.
                loadleftVersion();
                loadUnit(beanThleft.getBid(),false);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Any transport failure shows the same generic error toast. The version and unit
                // chains are then not started, and beanThleft stays null.
                ToastUtil.showToast(getActivity(), R.string.result_error);
            }
        });
    }

    /**
     * 加载教材版本
     */
    private void loadleftVersion() {
        // Reloads the version list. It is called only from loadLeftMsg after beanThleft is set,
        // because the flagging loop below reads beanThleft's version id.
        versionHttp.cancel("version");
        Map map = Api.getTeacherversion(SPUtils.getParam(getActivity(), "userid", "").toString());
        versionHttp.post().url(Api.url).params(map).tag("version").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("教材版本", response.toString());
                beanThversion = JsonUtils.toBean(response.toString(), BeanThVersion.class);
                // The result field is compared as the string "true". Any other value shows the
                // failure toast and stops the chain before the book list loads.
                if (beanThversion.getResult().equals("true")) {
                    // Flags each version whose id equals the teacher's current version id and
                    // clears the rest. If none matches, no version is highlighted in the popup.
                    for (int i = 0; i < beanThversion.getData().size(); i++) {
                        if (beanThversion.getData().get(i).getId().equals(beanThleft.getAid())) {
                            beanThversion.getData().get(i).setChoose(true);
                        } else {
                            beanThversion.getData().get(i).setChoose(false);
                        }
                    }
                    // Loads the books of the teacher's saved version. A version picked in the
                    // popup goes through the popup's own click listener instead.
                    loadMaterial(beanThleft.getAid());
                } else {
                    ToastUtil.showToast(getActivity(), "教材版本请求失败!");
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getActivity(), R.string.result_error);
            }
        });

    }

    /**
     * 获取教材信息
     */
    private void loadMaterial(String vId) {
        // Loads the books of version vId. It runs once from the start-up chain and again whenever
        // a version is clicked in the book popup.
        materialHttp.cancel("material");
        Map map = Api.getteacherbook(vId,
                SPUtils.getParam(getActivity(), "userid", "").toString());
        materialHttp.post().url(Api.url).params(map).tag("material").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("教材信息", response.toString());
                // beanMateril is replaced before the result check, so a failed reply also becomes
                // the current book data.
                beanMateril = JsonUtils.toBean(response.toString(), BeanMateril.class);
                if (beanMateril.getResult().equals("true")) {
                    // The list exists only after mackBookPop has run, so this null check covers
                    // the start-up call.
                    if (rcvMateril != null) {
                        rcvMateril.setVisibility(View.VISIBLE);
                    }
                    // choose records whether the saved book appears in the list. When the last
                    // item is reached without a match, the first book is flagged instead. Example:
                    // ids a, b, c with saved book d flag nothing inside the loop, so at i = 2 item
                    // 0 is set. An empty list flags nothing.
                    boolean choose=false;
                    for (int i = 0; i < beanMateril.getData().size(); i++) {
                        if (beanMateril.getData().get(i).getId().equals(beanThleft.getBid())) {
                            beanMateril.getData().get(i).setIschoose(true);
                            choose=true;
                        } else {
                            beanMateril.getData().get(i).setIschoose(false);
                        }
                        // The single & evaluates both sides. Neither side has side effects, so the
                        // result is the same as with &&.
                        if (i == beanMateril.getData().size()-1&(!choose)){
                            beanMateril.getData().get(0).setIschoose(true);
                        }
                    }
                    // BookPop is non-null here only while the popup is open, that is, after a
                    // version click. A fresh adapter is built for the new list and given the same
                    // book-click handling as in mackBookPop, since the old adapter still points at
                    // the previous BeanMateril.
                    if (BookPop != null) {
                        thMaterialAdapter = new ThMaterialAdapter(getActivity(), beanMateril);
                        rcvMateril.setAdapter(thMaterialAdapter);
                        thMaterialAdapter.setOnItemClickListener(new MyOnItemClickListener() {
                            @Override
                            public void OnItemClickListener(View view, int postion) {
                                for (int i = 0; i < beanMateril.getData().size(); i++) {
                                    beanMateril.getData().get(i).setIschoose(false);
                                }
                                beanMateril.getData().get(postion).setIschoose(true);
                                thMaterialAdapter.notifyDataSetChanged();
                                // isSave true makes loadUnit store the picked book together with
                                // one of its units.
                                loadUnit(beanMateril.getData().get(postion).getId(),true);
                            }
                        });
                    }

                } else {
                    // On a failed result the server message is shown and the book list is hidden.
                    ToastUtil.showToast(getActivity(), beanMateril.getMsg());
                    if (rcvMateril != null) {
                        rcvMateril.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getActivity(), R.string.result_error);
            }
        });
    }

    /**
     * Loads the units of book bid. isSave is true only for book clicks in the popup, where the
     * chosen book and a unit must be saved together.
     */
    private void loadUnit(String bid,boolean isSave) {
        unitHttp.cancel("unit");
        Map map = Api.getteacherchapter(bid);
        unitHttp.post().url(Api.url).params(map).tag("unit").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("单元信息", response.toString());
                // The reply is parsed into a local first, so beanUnit keeps the previous list when
                // the result is not "true".
                BeanUnit unit = JsonUtils.toBean(response.toString(), BeanUnit.class);
                if (unit.getResult().equals("true")) {
                    beanUnit = unit;
                    String chooseId = "";
                    for (int i = 0; i < beanUnit.getData().size(); i++) {
                        // Flags the unit whose id matches the teacher's saved unit and remembers
                        // that id. After a book change, a match happens only if the new book has a
                        // unit with that same id.
                        if (beanUnit.getData().get(i).getId().equals(beanThleft.getCid())) {
                            beanUnit.getData().get(i).setChoose(true);
                            chooseId = beanUnit.getData().get(i).getId();
                        } else {
                            beanUnit.getData().get(i).setChoose(false);
                        }
                    }
                    // When saving, the matched unit is kept; otherwise the first unit is chosen
                    // and flagged. Example: switching to a book whose units are u1 and u2 while
                    // the saved unit is u7 saves the book with u1. An empty unit list saves
                    // nothing, so an open popup stays open.
                    if (isSave){
                        if (!TextUtils.isEmpty(chooseId)) {
                            saveChange(bid, chooseId);
                        } else {
                            if (beanUnit.getData().size() > 0) {
                                saveChange(bid, beanUnit.getData().get(0).getId());
                                beanUnit.getData().get(0).setChoose(true);
                            }
                        }
                    }

                } else {
                    ToastUtil.showToast(getActivity(), unit.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getActivity(), R.string.result_error);
            }
        });

    }

    /**
     * Writes the chosen book and unit to the server. On success it closes any open popup and
     * copies the returned book, unit and version ids and names into beanThleft, so the filters and
     * launches that follow use the new choice.
     */
    private void saveChange(String bid, String cid) {
        Log.e("参数", SPUtils.getParam(getActivity(), "userid", "").toString() + "|" + bid + "|" + cid);
        // Drops any earlier save still in flight, so a quick second click leaves only the latest
        // choice pending.
        saveHttp.cancel("save");
        Map map = Api.updateteacher(SPUtils.getParam(getActivity(), "userid", "").toString(),
                bid, cid);
        saveHttp.post().url(Api.url).params(map).tag("save").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("保存设置", response.toString());
                beanUpdateteacher = JsonUtils.toBean(response.toString(), BeanUpdateteacher.class);
                if (beanUpdateteacher.getResult().equals("true")) {
                    if (BookPop != null) {
                        BookPop.dismiss();
                    }
                    if (UnitPop != null) {
                        UnitPop.dismiss();
                    }
                    // beanThleft is updated from the server reply rather than from the clicked
                    // item, so the labels show what the server stored.
                    beanThleft.setBid(beanUpdateteacher.getBid());
                    beanThleft.setBname(beanUpdateteacher.getBname());
                    beanThleft.setCid(beanUpdateteacher.getCid());
                    beanThleft.setCname(beanUpdateteacher.getCname());
                    beanThleft.setAid(beanUpdateteacher.getAid());
                    tvTextbook.setText(beanUpdateteacher.getBname());
                    tvTextcontent.setText(beanUpdateteacher.getCname());

                }
                // The server message is toasted whether or not the result was "true".
                ToastUtil.showToast(getActivity(), beanUpdateteacher.getMsg());
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getActivity(), R.string.result_error);
            }
        });
    }

    /**
     * Uploads the word and text bucket as JSON. The caller sets the bucket's release flag first,
     * false for set and true for experience, and isExperience decides which screen opens after a
     * successful reply.
     */
    private void upHomework(View view, boolean isExperience) {
        upHomework.cancel("uphw");
        Log.e("上传预览作业", JsonUtils.toJson(beanHomework));
        Map map = Api.sethomework(SPUtils.getParam(getActivity(), "userid", "").toString(),
                JsonUtils.toJson(beanHomework),"0");
        upHomework.post().url(Api.url).params(map).tag("uphw").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("上传作业", response.toString());
                BeanHomework data = JsonUtils.toBean(response.toString(), BeanHomework.class);
                // Set path: the preview screen receives both the locally built bucket and the
                // server's reply.
                if (!isExperience) {
                    if (data.isResult()) {
                        // Each activity start in this class follows a 250 ms delay and a circular
                        // reveal from the clicked view. The new activity starts only when the
                        // animation ends.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CircularAnim.fullActivity(getActivity(), view)
                                        .colorOrImageRes(R.color.blue)
                                        .go(new CircularAnim.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                Intent intent = new Intent(getActivity(), SetPreviewAc.class);
                                                intent.putExtra("mydata", beanHomework);
                                                intent.putExtra("updata", data);
                                                getActivity().startActivity(intent);
                                            }
                                        });
                            }
                        }, 250);
                    } else {
                        ToastUtil.showToast(getActivity(), data.getMsg());
                    }


                } else if (data.isResult()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(getActivity(), view)
                                    .colorOrImageRes(R.color.orange)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            Intent intent = new Intent(getActivity(), DohwDetail.class);
                                            intent.putExtra("hid", data.getHid());
                                            intent.putExtra("title", "体验作业");
                                            getActivity().startActivity(intent);
                                        }
                                    });
                        }
                    }, 250);

                } else {
                    ToastUtil.showToast(getActivity(), data.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getActivity(), R.string.result_error);
            }
        });
    }

    /**
     * Fetches a preview for the comma-joined question ids with a GET. type is the label that
     * decides which bucket goes along as mydata: the unit-test label sends beanUnitwork, and any
     * other label sends beanListenwork.
     */
    private void GetSJPreview(String ids, View view, String type) {
        BaseApp.getOkHttp().get().url(Api.GetSJPreview(ids)).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("单元，听力", type + ":" + response.toString());
                BeanUnitPreview data = JsonUtils.toBean(response.toString(), BeanUnitPreview.class);
                if (data.isResult()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may have been detached during the delay, so the launch
                            // is skipped when there is no activity.
                            if (getActivity() == null) return;
                            CircularAnim.fullActivity(getActivity(), view)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            Intent intent = new Intent(getActivity(), SetPreviewUnitAc.class);
                                            if (type.equals("单元测试")) {
                                                intent.putExtra("mydata", beanUnitwork);
                                            } else {
                                                intent.putExtra("mydata", beanListenwork);
                                            }
                                            // The preview screen gets the local bucket, the server
                                            // preview and the label, so it can handle unit tests
                                            // and listening the same way.
                                            intent.putExtra("updata", data);
                                            intent.putExtra("type", type);
                                            getActivity().startActivity(intent);
                                        }
                                    });
                        }
                    }, 250);


                } else {
                    ToastUtil.showToast(getActivity(), data.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getActivity(), R.string.result_error);
            }
        });
    }

    /**
     * Creates a trial assignment from a bucket by flattening every workid id of every entry into
     * one comma list. Example: entries with ids [3, 5] and [8] give "3,5,8". Callers pass type "9"
     * for unit tests and "10" for listening.
     */
    private void getUnitexperience(BeanHomework request, View view, String type) {
        List<String> list = new ArrayList<>();
        for (int j = 0; j < request.getHomework().size(); j++) {
            for (int i = 0; i < request.getHomework().get(j).getWorkid().size(); i++) {
                list.add(request.getHomework().get(j).getWorkid().get(i).getId() + "");
            }
        }
        String idstr = listToString(list, ",");
        Log.e("unitlistenurl", Api.SetExamPractice(idstr, SPUtils.getParam(getActivity(), "userid", "").toString(), type));
        BaseApp.getOkHttp()
                .get()
                .url(Api.SetExamPractice(idstr, SPUtils.getParam(getActivity(), "userid", "").toString(), type))
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("unitlisten布置", response.toString());
                        beanData data = JsonUtils.toBean(response.toString(), beanData.class);
                        // Only a "true" result leads anywhere. On any other result nothing is
                        // shown to the user.
                        if (data.getResult().equals("true")) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    CircularAnim.fullActivity(getActivity(), view)
                                            .colorOrImageRes(R.color.blue)
                                            .go(new CircularAnim.OnAnimationEndListener() {
                                                @Override
                                                public void onAnimationEnd() {
                                                    Intent intent = new Intent(getActivity(), DohwDetail.class);
                                                    intent.putExtra("hid", data.getHid());
                                                    intent.putExtra("title", "体验作业");
                                                    // roomid is read from shared preferences at launch
                                                    // time and handed to the detail screen.
                                                    intent.putExtra("roomid", SPUtils.getParam(getActivity(), "roomid", "").toString());
                                                    startActivity(intent);
                                                }
                                            });
                                }
                            }, 250);

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getActivity(), R.string.result_error);
                    }
                });
    }

    /**
     * Applies the same flattening as getUnitexperience to the video bucket, then sends the ids
     * with the user id to the course-training endpoint.
     */
    private void SetCourseTrain(View view) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < beanVideowork.getHomework().size(); i++) {
            for (int j = 0; j < beanVideowork.getHomework().get(i).getWorkid().size(); j++) {
                list.add(beanVideowork.getHomework().get(i).getWorkid().get(j).getId() + "");
            }
        }
        BaseApp.getOkHttp().get().url(Api.SetCourseTrain(SPUtils.getParam(getActivity(), "userid", "").toString(),
                listToString(list, ","))).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("同步课堂hid", response.toString());
                beanData data = JsonUtils.toBean(response.toString(), beanData.class);
                if (data.getResult().equals("true")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            CircularAnim.fullActivity(getActivity(), view)
                                    .colorOrImageRes(R.color.blue)
                                    .go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            Intent intent = new Intent(getActivity(), DohwDetail.class);
                                            intent.putExtra("hid", data.getHid());
                                            intent.putExtra("title", "体验作业");
                                            intent.putExtra("roomid", SPUtils.getParam(getActivity(), "roomid", "").toString());
                                            startActivity(intent);
                                        }
                                    });
                        }
                    }, 250);

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getActivity(), R.string.result_error);
            }
        });
    }

    /**
     * Cancels every tagged request so that late callbacks do not write to views that unbind is
     * about to release. It then drops the EventBus registration made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        leftHttp.cancel("left");
        versionHttp.cancel("version");
        materialHttp.cancel("material");
        unitHttp.cancel("unit");
        saveHttp.cancel("save");
        upHomework.cancel("uphw");
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler serves all fifteen clickable ids. The word/text, unit-test and video launch
     * buttons each open only while the other two left-hand buckets are empty; otherwise a dialog
     * explains that the kinds cannot be combined.
     */
    @OnClick({R.id.rl_left, R.id.rl_right, R.id.ll_textbook, R.id.ll_textcontent,
            R.id.ll_unit, R.id.ll_word, R.id.ll_text, R.id.tv_set, R.id.tv_experience, R.id.ll_video, R.id.tv_set_right, R.id.tv_experience_right, R.id.ll_special, R.id.ll_simulation, R.id.ll_listening})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tab switch: shows the left panel and highlights its label and underline. The
            // rl_right case below mirrors it.
            case R.id.rl_left:
                llLeft.setVisibility(View.VISIBLE);
                llRight.setVisibility(View.GONE);
                tvLeft.setTextColor(getResources().getColor(R.color.blue));
                vLeft.setVisibility(View.VISIBLE);
                tvRight.setTextColor(getResources().getColor(R.color.gray));
                vRight.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_right:
                llLeft.setVisibility(View.GONE);
                llRight.setVisibility(View.VISIBLE);
                tvLeft.setTextColor(getResources().getColor(R.color.gray));
                vLeft.setVisibility(View.INVISIBLE);
                tvRight.setTextColor(getResources().getColor(R.color.blue));
                vRight.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_textbook:
                // The book popup needs both the version and the book lists. Until both responses
                // have arrived, the click does nothing.
                if (beanThversion != null & beanMateril != null) {
                    mackBookPop();
                }
                break;
            case R.id.ll_textcontent:
                // The unit popup is built from whatever beanUnit currently holds.
                mackUnitPop();
                break;
            case R.id.ll_listening:
                // Each launch button is gated by BaseActivity.isClickAllowed().
                if (BaseActivity.isClickAllowed()) {
                    new Handler().postDelayed(() -> CircularAnim.fullActivity(getActivity(), view)
                            .colorOrImageRes(R.color.blue)
                            .go(() -> {
                                // beanThleft is checked only after the animation, so a click
                                // before the settings load still plays the reveal but opens
                                // nothing.
                                if (beanThleft != null) {
                                    Intent intent = new Intent(getActivity(), SetListenTest.class);
                                    intent.putExtra("type","听力练习");
                                    // Looks for an existing listening entry of type 10 for the
                                    // teacher's province and section. If one is found, it is
                                    // passed with its index as a string; the SetListenhomework
                                    // handler removes the entry at the position an event carries
                                    // before adding the new one.
                                    for (int i = 0; i < beanListenwork.getHomework().size(); i++) {
                                        if (beanListenwork.getHomework().get(i).getProvinceid().equals(beanThleft.getProvinceid()+"")&
                                                beanListenwork.getHomework().get(i).getSectionid().equals(beanThleft.getSectionid()+"")
                                                &beanListenwork.getHomework().get(i).getType()==10){
                                            intent.putExtra("data", beanListenwork.getHomework().get(i));
                                            intent.putExtra("position", i+"");
                                            break;
                                        }
                                    }
                                    // Province and section names and ids come from beanThleft, and
                                    // the ids are sent as strings.
                                    intent.putExtra("ProvinceName", beanThleft.getProvincename());
                                    intent.putExtra("SectionName", beanThleft.getSectionname());
                                    intent.putExtra("provinceId", beanThleft.getProvinceid()+"");
                                    intent.putExtra("sectionId", beanThleft.getSectionid()+"");
                                    Objects.requireNonNull(getActivity()).startActivity(intent);
                                }
                            }), 250);
                }
                break;
            case R.id.ll_simulation:
                if (BaseActivity.isClickAllowed()) {
                    new Handler().postDelayed(() -> CircularAnim.fullActivity(getActivity(), view)
                            .colorOrImageRes(R.color.blue)
                            .go(() -> {
                                if (beanThleft != null) {
                                    Intent intent = new Intent(getActivity(), SetExaminationAc.class);
                                    // The simulation and special screens receive only the label
                                    // and the province and section, with no existing bucket entry.
                                    intent.putExtra("type","听说模拟");
                                    intent.putExtra("ProvinceName", beanThleft.getProvincename());
                                    intent.putExtra("SectionName", beanThleft.getSectionname());
                                    intent.putExtra("provinceId", beanThleft.getProvinceid()+"");
                                    intent.putExtra("sectionId", beanThleft.getSectionid()+"");
                                    Objects.requireNonNull(getActivity()).startActivity(intent);
                                }
                            }), 250);
                }
                break;
            case R.id.ll_special:
                if (BaseActivity.isClickAllowed()) {
                    new Handler().postDelayed(() -> CircularAnim.fullActivity(getActivity(), view)
                            .colorOrImageRes(R.color.blue)
                            .go(() -> {
                                if (beanThleft != null) {
                                    Intent intent = new Intent(getActivity(), SetSpecial.class);
                                    intent.putExtra("type","听说专项");
                                    intent.putExtra("ProvinceName", beanThleft.getProvincename());
                                    intent.putExtra("SectionName", beanThleft.getSectionname());
                                    intent.putExtra("provinceId", beanThleft.getProvinceid()+"");
                                    intent.putExtra("sectionId", beanThleft.getSectionid()+"");
                                    Objects.requireNonNull(getActivity()).startActivity(intent);
                                }
                            }), 250);
                }
                break;
            case R.id.ll_unit:
                if (BaseActivity.isClickAllowed()) {
                    // Unit tests open only when both the word/text and video buckets are empty.
                    if (beanHomework.getHomework().size() == 0 & beanVideowork.getHomework().size() == 0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CircularAnim.fullActivity(getActivity(), view)
                                        .colorOrImageRes(R.color.blue)
                                        .go(new CircularAnim.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                if (beanThleft == null) return;
                                                Intent intent = new Intent(getActivity(), SetunitTestAc.class);
                                                // Reuses the type 9 unit-test entry whose book and
                                                // unit names match the current ones. It is passed
                                                // with its index so an edited entry can replace the
                                                // old one.
                                                for (int i = 0; i < beanUnitwork.getHomework().size(); i++) {
                                                    if (beanUnitwork.getHomework().get(i).getBname().equals(beanThleft.getBname())&
                                                            beanUnitwork.getHomework().get(i).getCname().equals(beanThleft.getCname())
                                                    &beanUnitwork.getHomework().get(i).getType()==9){
                                                        intent.putExtra("data", beanUnitwork.getHomework().get(i));
                                                        intent.putExtra("position", i+"");
                                                        break;
                                                    }
                                                }
                                                // The current book, unit and version ids and names
                                                // are always passed, whether or not an existing
                                                // entry was found.
                                                intent.putExtra("cid", beanThleft.getCid());
                                                intent.putExtra("bid", beanThleft.getBid());
                                                intent.putExtra("bname", beanThleft.getBname());
                                                intent.putExtra("cname", beanThleft.getCname());
                                                intent.putExtra("vid", beanThleft.getAid());
                                                intent.putExtra("type", "单元测试");
                                                getActivity().startActivity(intent);
                                            }
                                        });
                            }
                        }, 250);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog appears after the same 250 ms delay used by the
                                // launch paths.
                                mackSure("跟读练习和单元测试不能一起布置", "您可以移除已经布置的题目重新进入，或者将已选择的题目发布后在进入布置");
                            }
                        }, 250);

                    }
                }
                break;
            case R.id.ll_word:
                if (BaseActivity.isClickAllowed()) {
                    // Word exercises open only when the unit-test and video buckets are empty.
                    // Word and text share beanHomework, so they can be combined with each other.
                    if (beanUnitwork.getHomework().size() == 0 & beanVideowork.getHomework().size() == 0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CircularAnim.fullActivity(getActivity(), view)
                                        .colorOrImageRes(R.color.blue)
                                        .go(new CircularAnim.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                if (beanThleft == null) return;
                                                Intent intent = new Intent(getActivity(), SetWordAc.class);
                                                // Type 0 entries for the current book and unit are
                                                // the word entries handed to SetWordAc.
                                                for (int i = 0; i < beanHomework.getHomework().size(); i++) {
                                                    if (beanHomework.getHomework().get(i).getBname().equals(beanThleft.getBname())&
                                                            beanHomework.getHomework().get(i).getCname().equals(beanThleft.getCname())
                                                    &beanHomework.getHomework().get(i).getType()==0){
                                                        intent.putExtra("data", beanHomework.getHomework().get(i));
                                                        intent.putExtra("position", i+"");
                                                        break;
                                                    }
                                                }
                                                intent.putExtra("cid", beanThleft.getCid());
                                                intent.putExtra("bid", beanThleft.getBid());
                                                intent.putExtra("bname", beanThleft.getBname());
                                                intent.putExtra("cname", beanThleft.getCname());
                                                getActivity().startActivity(intent);
                                            }
                                        });
                            }
                        }, 250);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mackSure("跟读练习和单元测试不能一起布置", "您可以移除已经布置的题目重新进入，或者将已选择的题目发布后在进入布置");
                            }
                        }, 250);

                    }
                }
                break;
            case R.id.ll_text:
                if (BaseActivity.isClickAllowed()) {
                    if (beanUnitwork.getHomework().size() == 0 & beanVideowork.getHomework().size() == 0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CircularAnim.fullActivity(getActivity(), view)
                                        .colorOrImageRes(R.color.blue)
                                        .go(new CircularAnim.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                if (beanThleft == null) return;
                                                Intent intent = new Intent(getActivity(), SetTextAc.class);
                                                // Type 1 entries for the current book and unit are
                                                // handed to SetTextAc. Unlike the word launch, this
                                                // one also passes the version id.
                                                for (int i = 0; i < beanHomework.getHomework().size(); i++) {
                                                    if (beanHomework.getHomework().get(i).getBname().equals(beanThleft.getBname())&
                                                            beanHomework.getHomework().get(i).getCname().equals(beanThleft.getCname())
                                                    &beanHomework.getHomework().get(i).getType()==1){
                                                        intent.putExtra("data", beanHomework.getHomework().get(i));
                                                        intent.putExtra("position", i+"");
                                                        break;
                                                    }

                                                }
                                                intent.putExtra("cid", beanThleft.getCid());
                                                intent.putExtra("bid", beanThleft.getBid());
                                                intent.putExtra("bname", beanThleft.getBname());
                                                intent.putExtra("cname", beanThleft.getCname());
                                                intent.putExtra("vid", beanThleft.getAid());
                                                getActivity().startActivity(intent);
                                            }
                                        });
                            }
                        }, 250);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mackSure("跟读练习和单元测试不能一起布置", "您可以移除已经不值得题目重新进入，或者将已选择的题目发布后在进入布置");
                            }
                        }, 250);

                    }
                }
                break;
            case R.id.ll_video:
                if (BaseActivity.isClickAllowed()) {
                    // Video opens only when the word/text and unit-test buckets are empty.
                    if (beanHomework.getHomework().size() == 0 & beanUnitwork.getHomework().size() == 0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CircularAnim.fullActivity(getActivity(), view)
                                        .colorOrImageRes(R.color.blue)
                                        .go(new CircularAnim.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                if (beanThleft == null) return;
                                                Intent intent = new Intent(getActivity(), SetvideoAcV2.class);
                                                // Type -1 marks video entries. The match uses book
                                                // and unit names rather than ids.
                                                for (int i = 0; i < beanVideowork.getHomework().size(); i++) {
                                                    if (beanVideowork.getHomework().get(i).getBname().equals(beanThleft.getBname())&
                                                            beanVideowork.getHomework().get(i).getCname().equals(beanThleft.getCname())
                                                    &beanVideowork.getHomework().get(i).getType()==-1){
                                                        intent.putExtra("data", beanVideowork.getHomework().get(i));
                                                        intent.putExtra("position", i+"");
                                                        break;
                                                    }
                                                }
                                                intent.putExtra("cid", beanThleft.getCid());
                                                intent.putExtra("bid", beanThleft.getBid());
                                                intent.putExtra("bname", beanThleft.getBname());
                                                intent.putExtra("cname", beanThleft.getCname());
                                                intent.putExtra("vid", beanThleft.getAid());
                                                intent.putExtra("type", "同步课堂");
                                                getActivity().startActivity(intent);
                                            }
                                        });
                            }
                        }, 250);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mackSure("跟读练习和单元测试不能一起布置", "您可以移除已经布置的题目重新进入，或者将已选择的题目发布后在进入布置");
                            }
                        }, 250);

                    }
                }
                break;
            // Each non-empty bucket starts its own flow, so one click can launch more than one
            // preview if several left-hand buckets hold entries.
            case R.id.tv_set:
                if (BaseActivity.isClickAllowed()) {
                    if (beanHomework.getHomework().size() != 0) {
                        // release false marks this upload as the normal set path before upHomework
                        // serialises the bucket.
                        beanHomework.setRelease(false);
                        upHomework(view,false);
                    }
                    if (beanUnitwork.getHomework().size() != 0) {
                        List<String> list = new ArrayList<>();
                        for (int j = 0; j < beanUnitwork.getHomework().size(); j++) {
                            for (int i = 0; i < beanUnitwork.getHomework().get(j).getWorkid().size(); i++) {
                                list.add(beanUnitwork.getHomework().get(j).getWorkid().get(i).getId() + "");
                            }
                        }
                        // Unit tests are previewed from the server by their question ids instead
                        // of being uploaded first.
                        GetSJPreview(listToString(list, ","), view,"单元测试");
                    }
                    if (beanVideowork.getHomework().size() != 0) {
                        List<String> list = new ArrayList<>();
                        for (int j = 0; j < beanVideowork.getHomework().size(); j++) {
                            for (int i = 0; i < beanVideowork.getHomework().get(j).getWorkid().size(); i++) {
                                list.add(beanVideowork.getHomework().get(j).getWorkid().get(i).getId() + "");
                            }
                        }
                                // The video bucket is passed to the preview screen directly,
                                // without a server request.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        CircularAnim.fullActivity(getActivity(), view)
                                                .colorOrImageRes(R.color.blue)
                                                .go(new CircularAnim.OnAnimationEndListener() {
                                                    @Override
                                                    public void onAnimationEnd() {
                                                        Intent intent = new Intent(getActivity(), SetPreviewVideoAc.class);
                                                        intent.putExtra("data", beanVideowork);
                                                        startActivity(intent);
                                                    }
                                                });
                                    }
                                }, 250);
                    }
                }
                break;
            case R.id.tv_set_right:
                // The single & evaluates both checks. The listening preview runs only if the
                // bucket has entries.
                if (BaseActivity.isClickAllowed()&beanListenwork.getHomework().size()!=0) {
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < beanListenwork.getHomework().size(); j++) {
                        for (int i = 0; i < beanListenwork.getHomework().get(j).getWorkid().size(); i++) {
                            list.add(beanListenwork.getHomework().get(j).getWorkid().get(i).getId() + "");
                        }
                    }
                    GetSJPreview(listToString(list, ","), view,"听力练习");
                }
                break;
            case R.id.tv_experience:
                if (BaseActivity.isClickAllowed()) {
                    if (beanHomework.getHomework().size() != 0) {
                        // release true marks this upload as the experience path.
                        beanHomework.setRelease(true);
                        upHomework(view,true);
                    }
                    if (beanUnitwork.getHomework().size() != 0) {
                        // Unit tests and listening share getUnitexperience and are told apart by
                        // the type codes "9" and "10". Video uses its own endpoint in
                        // SetCourseTrain.
                        getUnitexperience(beanUnitwork, view, "9");
                    }
                    if (beanVideowork.getHomework().size() != 0) {
                        SetCourseTrain(view);
                    }
                }
                break;
            case R.id.tv_experience_right:
                if (BaseActivity.isClickAllowed()&beanListenwork.getHomework().size()!=0) {
                    getUnitexperience(beanListenwork, view, "10");
                }
                break;
        }
    }

    /**
     * Informational dialog with one dismiss button that does nothing beyond closing.
     * setCancelable(false) keeps touches outside and the back key from closing it.
     */
    private void mackSure(String title, String message) {
        new AlertDialog.Builder(getActivity())
                .setTitle(title)//设置对话框的标题
                .setMessage(message)//设置对话框的内容
                //设置对话框的按钮
                .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setCancelable(false)//是否可以点击其它区域取消
                .show();
    }

    /**
     * 切换教材
     */
    private void mackBookPop() {
        // Builds a fresh book popup each time it opens. The version and book columns share the
        // fragment's beanThversion and beanMateril, so flag changes made in the click handlers
        // show after notifyDataSetChanged.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_book_choose, null);
        ImageView ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
        RecyclerView rcvVersion = (RecyclerView) view.findViewById(R.id.rcv_version);
        // Stored in the field so that a version click can refill this list through loadMaterial
        // while the popup is open.
        rcvMateril = (RecyclerView) view.findViewById(R.id.rcv_book);
        rcvVersion.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcvMateril.setLayoutManager(new LinearLayoutManager(getActivity()));
        thversionAdapter = new ThversionAdapter(getActivity(), beanThversion);
        thMaterialAdapter = new ThMaterialAdapter(getActivity(), beanMateril);
        rcvVersion.setAdapter(thversionAdapter);
        rcvMateril.setAdapter(thMaterialAdapter);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookPop.dismiss();
            }
        });
        // A version click moves the flag to that version and reloads its books. Because BookPop is
        // set by then, loadMaterial swaps in a new book adapter.
        thversionAdapter.setOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnItemClickListener(View view, int postion) {
                for (int i = 0; i < beanThversion.getData().size(); i++) {
                    beanThversion.getData().get(i).setChoose(false);
                }
                beanThversion.getData().get(postion).setChoose(true);
                thversionAdapter.notifyDataSetChanged();
                loadMaterial(beanThversion.getData().get(postion).getId());
            }
        });
        // A book click moves the flag and loads that book's units with isSave true. That path
        // saves the book with a unit and dismisses the popup on success.
        thMaterialAdapter.setOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnItemClickListener(View view, int postion) {
                for (int i = 0; i < beanMateril.getData().size(); i++) {
                    beanMateril.getData().get(i).setIschoose(false);
                }
                beanMateril.getData().get(postion).setIschoose(true);
                thMaterialAdapter.notifyDataSetChanged();
                loadUnit(beanMateril.getData().get(postion).getId(),true);
            }
        });
        // Full width; the height is taken from measuring the inflated view before it is shown, so
        // the sheet fits its content as built.
        int width = FrameLayout.LayoutParams.MATCH_PARENT;
        CommonUtil.measureWidthAndHeight(view);
        int height = view.getMeasuredHeight();
        BookPop = new CommonPopupWindow.Builder(getActivity())
                .setView(view)
                .setWidthAndHeight(width, height)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        BookPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the bottom of the root layout with no offset.
        BookPop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        BookPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field tells loadMaterial and saveChange that the popup is gone.
                BookPop = null;
            }
        });
    }

    /**
     * 切换单元
     */
    private void mackUnitPop() {
        // Builds the unit popup from the current beanUnit. A unit click saves immediately together
        // with the current book.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_unit_choose, null);
        ImageView ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
        RecyclerView rcvUnit = (RecyclerView) view.findViewById(R.id.rcv_unit);
        rcvUnit.setLayoutManager(new LinearLayoutManager(getActivity()));
        // beanUnit may still be null if no unit request has succeeded. The adapter then reports
        // zero items.
        thunitAdapter = new ThunitAdapter(getActivity(), beanUnit);
        rcvUnit.setAdapter(thunitAdapter);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnitPop.dismiss();
            }
        });
        thunitAdapter.setOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnItemClickListener(View view, int postion) {
                // The save starts before the flags change. The flags are updated locally so that
                // the next popup built from beanUnit highlights the clicked unit, and a successful
                // save dismisses this one.
                saveChange(beanThleft.getBid(), beanUnit.getData().get(postion).getId());
                for (int i = 0; i < beanUnit.getData().size(); i++) {
                    beanUnit.getData().get(i).setChoose(false);
                }
                beanUnit.getData().get(postion).setChoose(true);
            }
        });
        int width = FrameLayout.LayoutParams.MATCH_PARENT;
        CommonUtil.measureWidthAndHeight(view);
        int height = view.getMeasuredHeight();
        UnitPop = new CommonPopupWindow.Builder(getActivity())
                .setView(view)
                .setWidthAndHeight(width, height)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        UnitPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        UnitPop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        UnitPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UnitPop = null;
            }
        });
    }

    /**
     * A position other than -1 means the event replaces the entry at that index. The old entry is
     * removed first, and the event's entry is added back only if it still has questions, so an
     * emptied entry is simply deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(SetHomework event) {
        if (event.getPosition() != -1) {
            beanHomework.getHomework().remove(event.getPosition());
        }
        Log.e("加作业", event.getPosition() + "");
        if (event.getHomework().getWorkid().size() != 0) {
            // Type 0 entries go to the front and all other entries to the end.
            if (event.getHomework().getType() == 0) {//钉子题放到第一个
                beanHomework.getHomework().add(0, event.getHomework());
            } else {
                beanHomework.getHomework().add(event.getHomework());
            }
        }
        // Totals are recomputed from the whole bucket: each workid item counts as one question and
        // adds its timeLong. Example: two type 0 entries with 3 and 2 items of timeLong 30 each
        // give wordsum 5 and wordtime 150, which getTime turns into 6 minutes.
        int wordsum = 0;
        int textsum = 0;
        int wordtime = 0;
        int texttime = 0;
        for (int i = 0; i < beanHomework.getHomework().size(); i++) {
            if (beanHomework.getHomework().get(i).getType() == 0) {
                for (int j = 0; j < beanHomework.getHomework().get(i).getWorkid().size(); j++) {
                    wordsum = wordsum + 1;
                    wordtime = wordtime + beanHomework.getHomework().get(i).getWorkid().get(j).getTimeLong();
                }
            } else if (beanHomework.getHomework().get(i).getType() == 1) {
                for (int j = 0; j < beanHomework.getHomework().get(i).getWorkid().size(); j++) {
                    textsum = textsum + 1;
                    texttime = texttime + beanHomework.getHomework().get(i).getWorkid().get(j).getTimeLong();
                }
            }
        }
        // Each counter badge is hidden with INVISIBLE rather than GONE, so the row layout keeps
        // its space.
        if (wordsum != 0) {
            wordSum.setVisibility(View.VISIBLE);
            wordSum.setText("已选择" + wordsum + "题");
        } else {
            wordSum.setVisibility(View.INVISIBLE);
        }
        if (textsum != 0) {
            textSum.setVisibility(View.VISIBLE);
            textSum.setText("已选择" + textsum + "题");
        } else {
            textSum.setVisibility(View.INVISIBLE);
        }
        // The settings bar shows while the bucket holds at least one word or text question. The
        // unit-test and video handlers write to the same bar, so whichever handler ran last
        // decides its text.
        if (wordsum + textsum != 0) {
            llSetting.setVisibility(View.VISIBLE);
            tvQaSum.setVisibility(View.VISIBLE);
            tvQaSum.setText("已选择" + (wordsum + textsum) + "题");
            tvTimeSum.setVisibility(View.VISIBLE);
            int m = getTime(wordtime + texttime);
            tvTimeSum.setText("预计用时" + m + "分钟");
        } else {
            llSetting.setVisibility(View.GONE);
        }
        Log.e("加作业", JsonUtils.toJson(beanHomework));
    }

    /**
     * 单元测试(试卷)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(SetUnithomework event) {
        // Applies the same remove-then-add rule as the SetHomework handler, here to the unit-test
        // bucket.
        if (event.getPosition() != -1) {
            beanUnitwork.getHomework().remove(event.getPosition());
        }
        Log.e("加作业Unit", event.getPosition() + "");
        if (event.getHomework().getWorkid().size() != 0) {
            if (event.getHomework().getType() == 0) {//钉子题放到第一个
                beanUnitwork.getHomework().add(0, event.getHomework());
            } else {
                beanUnitwork.getHomework().add(event.getHomework());
            }
        }
        // Only type 9 entries are counted, and the summed timeLong is shown as minutes directly,
        // without getTime.
        int unitsum = 0;
        int unittime = 0;

        for (int i = 0; i < beanUnitwork.getHomework().size(); i++) {
            if (beanUnitwork.getHomework().get(i).getType() == 9) {
                for (int j = 0; j < beanUnitwork.getHomework().get(i).getWorkid().size(); j++) {
                    unitsum = unitsum + 1;
                    unittime = unittime + beanUnitwork.getHomework().get(i).getWorkid().get(j).getTimeLong();
                }
            }
        }
        if (unitsum != 0) {
            unitSum.setVisibility(View.VISIBLE);
            unitSum.setText("已选择" + unitsum + "份");
        } else {
            unitSum.setVisibility(View.INVISIBLE);
        }
        // The shared settings bar shows the paper count when this bucket has at least one type 9
        // question.
        if (unitsum != 0) {
            llSetting.setVisibility(View.VISIBLE);
            tvQaSum.setVisibility(View.VISIBLE);
            tvQaSum.setText("已选择" + unitsum + "份试卷");
            tvTimeSum.setVisibility(View.VISIBLE);
            tvTimeSum.setText("预计用时" + unittime + "分钟");
        } else {
            llSetting.setVisibility(View.GONE);
        }
        Log.e("加作业Unit", JsonUtils.toJson(beanUnitwork));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(SetListenhomework event) {
        // Applies the same remove-then-add rule to the listening bucket, which drives the
        // right-hand panel's own counters and settings bar.
        if (event.getPosition() != -1) {
            beanListenwork.getHomework().remove(event.getPosition());
        }
        Log.e("加作业Listen", event.getPosition() + "");
        if (event.getHomework().getWorkid().size() != 0) {
            if (event.getHomework().getType() == 0) {//钉子题放到第一个
                beanListenwork.getHomework().add(0, event.getHomework());
            } else {
                beanListenwork.getHomework().add(event.getHomework());
            }
        }
        int unitsum = 0;
        int unittime = 0;

        for (int i = 0; i < beanListenwork.getHomework().size(); i++) {
            // Only type 10 entries are counted, and the time is shown without conversion.
            if (beanListenwork.getHomework().get(i).getType() == 10) {
                for (int j = 0; j < beanListenwork.getHomework().get(i).getWorkid().size(); j++) {
                    unitsum = unitsum + 1;
                    unittime = unittime + beanListenwork.getHomework().get(i).getWorkid().get(j).getTimeLong();
                }
            }
        }
        if (unitsum != 0) {
            unitSumRight.setVisibility(View.VISIBLE);
            unitSumRight.setText("已选择" + unitsum + "份");
        } else {
            unitSumRight.setVisibility(View.INVISIBLE);
        }
        if (unitsum != 0) {
            llSettingRight.setVisibility(View.VISIBLE);
            tvQaSumRight.setVisibility(View.VISIBLE);
            tvQaSumRight.setText("已选择" + unitsum + "题");
            tvTimeSumRight.setVisibility(View.VISIBLE);
            tvTimeSumRight.setText("预计用时" + unittime + "分钟");
        } else {
            llSettingRight.setVisibility(View.GONE);
        }
        Log.e("加作业Listen", JsonUtils.toJson(beanListenwork));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(SetPreviewData event) {
        // Replaces the word/text bucket with the one returned from the preview screen instead of
        // merging, then recomputes the same totals as the SetHomework handler.
        beanHomework = event.getHomework();
        int wordsum = 0;
        int textsum = 0;
        int wordtime = 0;
        int texttime = 0;
        for (int i = 0; i < beanHomework.getHomework().size(); i++) {
            if (beanHomework.getHomework().get(i).getType() == 0) {
                for (int j = 0; j < beanHomework.getHomework().get(i).getWorkid().size(); j++) {
                    wordsum = wordsum + 1;
                    wordtime = wordtime + beanHomework.getHomework().get(i).getWorkid().get(j).getTimeLong();
                }
            } else if (beanHomework.getHomework().get(i).getType() == 1) {
                for (int j = 0; j < beanHomework.getHomework().get(i).getWorkid().size(); j++) {
                    textsum = textsum + 1;
                    texttime = texttime + beanHomework.getHomework().get(i).getWorkid().get(j).getTimeLong();
                }
            }
        }
        if (wordsum != 0) {
            wordSum.setVisibility(View.VISIBLE);
            wordSum.setText("已选择" + wordsum + "题");
        } else {
            wordSum.setVisibility(View.INVISIBLE);
        }
        if (textsum != 0) {
            textSum.setVisibility(View.VISIBLE);
            textSum.setText("已选择" + textsum + "题");
        } else {
            textSum.setVisibility(View.INVISIBLE);
        }
        if (wordsum + textsum != 0) {
            llSetting.setVisibility(View.VISIBLE);
            tvQaSum.setVisibility(View.VISIBLE);
            tvQaSum.setText("已选择" + (wordsum + textsum) + "题");
            tvTimeSum.setVisibility(View.VISIBLE);
            int m = getTime(wordtime + texttime);
            tvTimeSum.setText("预计用时" + m + "分钟");
        } else {
            llSetting.setVisibility(View.GONE);
        }
        Log.e("加作业", JsonUtils.toJson(beanHomework));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(SetPreviewUnitdata event) {
        // The event's type label picks the bucket to replace. The listening label updates the
        // listening bucket and the right panel; any other label updates the unit-test bucket and
        // the left panel.
        Log.e("加作业type", event.getType());
        if (event.getType().equals("听力练习")) {
            beanListenwork = event.getHomework();
            int unitsum = 0;
            int unittime = 0;
            for (int i = 0; i < beanListenwork.getHomework().size(); i++) {
                if (beanListenwork.getHomework().get(i).getType() == 10) {
                    for (int j = 0; j < beanListenwork.getHomework().get(i).getWorkid().size(); j++) {
                        unitsum = unitsum + 1;
                        unittime = unittime + beanListenwork.getHomework().get(i).getWorkid().get(j).getTimeLong();
                    }
                }
            }
            //设置右边的
            if (unitsum != 0) {
                unitSumRight.setVisibility(View.VISIBLE);
                unitSumRight.setText("已选择" + unitsum + "份");
            } else {
                unitSumRight.setVisibility(View.INVISIBLE);
            }
            // Adding 0 leaves the count unchanged. The bar shows when at least one type 10
            // question remains.
            if (unitsum + 0 != 0) {
                llSettingRight.setVisibility(View.VISIBLE);
                tvQaSumRight.setVisibility(View.VISIBLE);
                tvQaSumRight.setText("已选择" + (unitsum + 0) + "题");
                tvTimeSumRight.setVisibility(View.VISIBLE);
                int m = unittime + 0;
                tvTimeSumRight.setText("预计用时" + m + "分钟");
            } else {
                llSettingRight.setVisibility(View.GONE);
            }

        } else {
            beanUnitwork = event.getHomework();
            int unitsum = 0;
            int unittime = 0;

            for (int i = 0; i < beanUnitwork.getHomework().size(); i++) {
                if (beanUnitwork.getHomework().get(i).getType() == 9) {
                    for (int j = 0; j < beanUnitwork.getHomework().get(i).getWorkid().size(); j++) {
                        unitsum = unitsum + 1;
                        unittime = unittime + beanUnitwork.getHomework().get(i).getWorkid().get(j).getTimeLong();
                    }
                }
            }
            //设置左边的
            if (unitsum!=0) {
                unitSum.setVisibility(View.VISIBLE);
                unitSum.setText("已选择" + unitsum + "份");
            } else {
                unitSum.setVisibility(View.INVISIBLE);
            }
            // Same rule on the left: the shared bar shows when at least one type 9 question
            // remains, otherwise it is hidden.
            if (unitsum + 0 != 0) {
                llSetting.setVisibility(View.VISIBLE);
                tvQaSum.setVisibility(View.VISIBLE);
                tvQaSum.setText("已选择" + (unitsum + 0) + "份试卷");
                tvTimeSum.setVisibility(View.VISIBLE);
                int m = unittime + 0;
                tvTimeSum.setText("预计用时" + m + "分钟");
            } else {
                llSetting.setVisibility(View.GONE);
            }
        }
        Log.e("加作业", JsonUtils.toJson(beanUnitwork));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(Setvideo event) {
        // Position -2 rebuilds the video bucket by serialising the event's bean to JSON and
        // parsing it back. Other positions use the usual remove-then-add rule.
        if (event.getPosition() == -2) {
            beanVideowork = JsonUtils.toBean(JsonUtils.toJson(event.getBeanHomework()), BeanHomework.class);
        } else {
            if (event.getPosition() != -1) {
                beanVideowork.getHomework().remove(event.getPosition());
            }
            Log.e("加作业", event.getPosition() + "");
            if (event.getHomework().getWorkid().size() != 0) {
                // In this bucket, type -1 entries go to the front.
                if (event.getHomework().getType() == -1) {//钉子题放到第一个
                    beanVideowork.getHomework().add(0, event.getHomework());
                } else {
                    beanVideowork.getHomework().add(event.getHomework());
                }
            }
        }
        int unitsum = 0;
        int unittime = 0;

        for (int i = 0; i < beanVideowork.getHomework().size(); i++) {
            if (beanVideowork.getHomework().get(i).getType() == -1) {
                for (int j = 0; j < beanVideowork.getHomework().get(i).getWorkid().size(); j++) {
                    unitsum = unitsum + 1;
                    unittime = unittime + beanVideowork.getHomework().get(i).getWorkid().get(j).getTimeLong();
                }
            }
        }
        if (unitsum != 0) {
            tvVideosum.setVisibility(View.VISIBLE);
            tvVideosum.setText("已选择" + unitsum + "题");
        } else {
            tvVideosum.setVisibility(View.INVISIBLE);
        }
        if (unitsum + 0 != 0) {
            llSetting.setVisibility(View.VISIBLE);
            tvQaSum.setVisibility(View.VISIBLE);
            tvQaSum.setText("已选择" + (unitsum + 0) + "题");
            tvTimeSum.setVisibility(View.VISIBLE);
            // Video time uses getTimes rather than getTime. Example: a summed timeLong of 150
            // gives 150 / 60 = 2, then 2 × 1.6 = 3.2, truncated to 3, plus 1 = 4.
            int m = getTimes(unittime);
            tvTimeSum.setText("预计用时" + m + "分钟");
        } else {
            llSetting.setVisibility(View.GONE);
        }
        Log.e("加作业", JsonUtils.toJson(beanVideowork));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(SetHwSuccess event) {
        // After a successful set, this clears only the word/text bucket and its labels. The
        // unit-test, video and listening buckets keep their entries.
        beanHomework = new BeanHomework();
        wordSum.setVisibility(View.INVISIBLE);
        textSum.setVisibility(View.INVISIBLE);
        llSetting.setVisibility(View.GONE);
    }

    /**
     * Parse target for the experience and course-training replies. result is compared with "true",
     * and hid opens the created homework.
     */
    class beanData {
        private String result="";
        private String hid="";
        private boolean subjective;

        public boolean isSubjective() {
            return subjective;
        }

        public void setSubjective(boolean subjective) {
            this.subjective = subjective;
        }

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

    /**
     * sum / 60 is integer division, so Math.ceil receives a whole number. Example: 150 → 2 → 2 ×
     * 2.6 = 5.2 → 5, plus 1 gives 6; any sum below 60 gives 1.
     */
    private int getTime(int sum) {
        return (int) (Math.ceil(sum / 60) * 2.6) + 1;
    }

    /**
     * Same shape as getTime with the factor 1.6. Example: 150 → 2 → 3.2 → 3, plus 1 gives 4.
     */
    private int getTimes(int sum) {
        return (int) (Math.ceil(sum / 60) * 1.6) + 1;
    }

    /**
     * Joins the items with regex used as a plain separator, not a pattern. A null or empty list
     * gives "". Example: ["3","5","8"] with "," gives "3,5,8".
     */
    public static String listToString(List<String> stringList,String regex){
        StringBuilder result=new StringBuilder();
        if (stringList!=null&&stringList.size()>0){
            for (int i = 0; i < stringList.size(); i++) {
                if (i<stringList.size()-1){
                    result.append(stringList.get(i)+regex);
                }else {
                    result.append(stringList.get(i));
                }
            }
        }

        return result.toString();

    }

    /**
     * Lists textbook versions. It holds the same BeanThVersion the fragment flags, so rows reflect
     * the choose flags after notifyDataSetChanged.
     */
    class ThversionAdapter extends RecyclerView.Adapter<ThversionAdapter.MyViewHolder> {
        private Context mContext;
        private BeanThVersion Data;
        private MyOnItemClickListener itemClickListener;

        public ThversionAdapter(Context mContext, BeanThVersion data) {
            this.mContext = mContext;
            this.Data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_thversion, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            holder.setData(Data.getData().get(position));
            // Click handling is attached during binding, so the listener must be set before rows
            // are bound. mackBookPop sets it before showing the popup.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at click time, so the index matches the row's
                        // current place.
                        itemClickListener.OnItemClickListener(holder.itemView, holder.getLayoutPosition());
                    }
                });
            }
        }

        /**
         * Payloads are ignored and the row is fully rebound.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // A null bean shows no rows.
            if (Data != null && Data.getData().size() > 0) {
                return Data.getData().size();
            } else {
                return 0;
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;
            View mView;

            MyViewHolder(View view) {
                super(view);
                mName = (TextView) view.findViewById(R.id.tv_title);
                mView = view.findViewById(R.id.v_left);
            }

            /**
             * The chosen version gets a white background, blue text and a visible marker view.
             * Other versions get a light gray background and gray text.
             */
            public void setData(BeanThVersion.VersionData data) {
                if (data.isChoose()) {
                    mView.setVisibility(View.VISIBLE);
                    mName.setBackgroundColor(getResources().getColor(R.color.white));
                    mName.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    mView.setVisibility(View.INVISIBLE);
                    mName.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    mName.setTextColor(getResources().getColor(R.color.gray));
                }
                mName.setText(data.getName());
            }
        }

        public void setOnItemClickListener(MyOnItemClickListener listener) {
            this.itemClickListener = listener;
        }
    }


    /**
     * Lists the books of the selected version. mackBookPop and loadMaterial each create one, and
     * both attach the same flag-and-load-units click handling.
     */
    class ThMaterialAdapter extends RecyclerView.Adapter<ThMaterialAdapter.MyViewHolder> {
        private Context mContext;
        private BeanMateril Data;
        private MyOnItemClickListener itemClickListener;

        public ThMaterialAdapter(Context mContext, BeanMateril data) {
            this.mContext = mContext;
            this.Data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_thmateril, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            holder.setData(Data.getData().get(position));
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.OnItemClickListener(holder.itemView, holder.getLayoutPosition());
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            if (Data != null && Data.getData().size() > 0) {
                return Data.getData().size();
            } else {
                return 0;
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;

            MyViewHolder(View view) {
                super(view);
                mName = (TextView) view.findViewById(R.id.tv_title);
            }

            public void setData(BeanMateril.Materil data) {
                // Chosen books get the blue bordered shape and blue text; the rest get the gray
                // shape and gray text.
                if (data.ischoose()) {
                    mName.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_blue_5));
                    mName.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    mName.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_gray_5));
                    mName.setTextColor(getResources().getColor(R.color.gray));
                }
                mName.setText(data.getName());
            }
        }

        public void setOnItemClickListener(MyOnItemClickListener listener) {
            this.itemClickListener = listener;
        }
    }

    /**
     * Lists the units of the current book for the unit popup. A row click saves through saveChange
     * via the listener set in mackUnitPop.
     */
    class ThunitAdapter extends RecyclerView.Adapter<ThunitAdapter.MyViewHolder> {
        private Context mContext;
        private BeanUnit Data;
        private MyOnItemClickListener itemClickListener;

        public ThunitAdapter(Context mContext, BeanUnit data) {
            this.mContext = mContext;
            this.Data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_thunit, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            holder.setData(Data.getData().get(position));
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.OnItemClickListener(holder.itemView, holder.getLayoutPosition());
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            if (Data != null && Data.getData().size() > 0) {
                return Data.getData().size();
            } else {
                return 0;
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;

            MyViewHolder(View view) {
                super(view);
                mName = (TextView) view.findViewById(R.id.tv_title);
            }

            public void setData(BeanUnit.Unit data) {
                // Only the text colour marks the chosen unit.
                if (data.isChoose()) {
                    mName.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    mName.setTextColor(getResources().getColor(R.color.gray));
                }
                mName.setText(data.getName());
            }
        }

        public void setOnItemClickListener(MyOnItemClickListener listener) {
            this.itemClickListener = listener;
        }
    }

    /**
     * Shared row-click callback for the three adapters. postion is the row index in the adapter's
     * data list.
     */
    public interface MyOnItemClickListener {
        void OnItemClickListener(View view, int postion);
    }
}
