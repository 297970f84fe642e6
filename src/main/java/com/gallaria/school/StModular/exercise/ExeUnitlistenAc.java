/*
 * Lists practice papers page by page and starts one. The "type" extra picks the mode. With "单元测试"
 * the list is filtered by a book, chosen in a popup of versions and books. With any other type it
 * is filtered by a province and a section, chosen in an area popup. loadUnitlist fills or extends
 * the list. tv_more asks for the next page. Each new book or section choice resets pageIndex to 1,
 * reloads the list and stores the choice on the server. Tapping a paper's button asks the server
 * for an hid, then opens DohwDetail with it.
 */
package com.gallaria.school.StModular.exercise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.base.BaseApp;
import com.gallaria.bean.BeanAreanew;
import com.gallaria.bean.BeanExesj;
import com.gallaria.bean.BeanMateril;
import com.gallaria.bean.BeanThVersion;
import com.gallaria.bean.BeanUpdateteacher;
import com.gallaria.school.R;
import com.gallaria.school.StModular.DohwDetail;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/**
 * Keeps the current filter in fields (bid/bname, or provinceid/learnid/provincename/learnName) so
 * that tv_more can repeat the same query for the next page. The popups and network callbacks all
 * read and write these shared fields.
 */
public class ExeUnitlistenAc extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_textbook)
    TextView tvTextbook;
    @BindView(R.id.ll_textbook)
    LinearLayout llTextbook;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    /**
     * This is the 1-based page most recently requested. tv_more increments it, every new book or
     * area resets it to 1, and a failed later page steps it back by one.
     */
    private int pageIndex = 1;
    /**
     * Holds the list built from the last page-1 response. Later pages are appended to its
     * practicelist, and sjAdapter, which was built from that list, is then notified. onViewClicked
     * reads its pagecount, so it must have been set by a successful page 1 before tv_more is used.
     */
    private BeanExesj mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_exe_unitlisten);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.orange));

        // The "type" extra is required here, because equals is called on it directly. The same
        // extra is read again in the response handlers, the row buttons and onViewClicked, so the
        // mode stays fixed for the life of the screen.
        if (getIntent().getStringExtra("type").equals("单元测试")) {
            llArea.setVisibility(View.GONE);
            // bid and bname are stored so that tv_more can request later pages of the same book.
            bid = getIntent().getStringExtra("bid");
            bname = getIntent().getStringExtra("bname");
            // In book mode the kind is "9", and province and section are sent as "0". bname only
            // appears in tvTextbook once the first page answers.
            loadUnitlist("9", getIntent().getStringExtra("bid"), "0", "0", getIntent().getStringExtra("bname"));
            // The versions load only in book mode, and that load goes on to fetch the books. This
            // way the book popup has data before it is opened.
            loadleftVersion();
        } else {
            llTextbook.setVisibility(View.GONE);
            provinceid = getIntent().getStringExtra("provinceid");
            learnid = getIntent().getStringExtra("sectionid");
            provincename=getIntent().getStringExtra("provincename");
            learnName=getIntent().getStringExtra("sectionname");
            // In area mode the kind is "10" and the book is "0". The label is the province name
            // joined directly to the section name, so "X" and "Y" show as "XY".
            loadUnitlist("10", "0", getIntent().getStringExtra("provinceid"), getIntent().getStringExtra("sectionid"), getIntent().getStringExtra("provincename") + getIntent().getStringExtra("sectionname"));
        }
        tvTitle.setText(getIntent().getStringExtra("type"));
    }

    /**
     * Fetches one page of the practice list for the given kind and filters, then renders it. The
     * parameters are not stored, so callers must keep bid/bname or the province fields up to date
     * for paging. Page 1 replaces the adapter, a later page appends to mData, and tvMore stays
     * visible until pageIndex reaches the server's pagecount.
     */
    private void loadUnitlist(String kindid, String bookid, String provinceid, String sectionid, String bname) {
        Log.e("试卷列表", Api.getpracticelist(SPUtils.getParam(getApplicationContext(), "userid", "").toString(),
                kindid,
                bookid,
                provinceid,
                sectionid,
                pageIndex));
        // Captures the page at send time, because pageIndex may have moved by the time either
        // callback runs.
        final int requestPage = pageIndex;
        http.get().url(Api.getpracticelist(SPUtils.getParam(getApplicationContext(), "userid", "").toString(),
                kindid,
                bookid,
                provinceid,
                sectionid,
                pageIndex))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("试卷列表", response.toString());
                        // A later page that answers after another book or area went back to page 1
                        // belongs to the old list.
                        if (requestPage > 1 && pageIndex == 1) {
                            return;
                        }
                        // The label is written before the result check, so even a failed first
                        // page updates the textbook or area text.
                        if (getIntent().getStringExtra("type").equals("单元测试")) {
                            tvTextbook.setText(bname);
                        } else {
                            tvArea.setText(bname);
                        }
                        // The response is parsed once for the checks. On page 1 mData gets its own
                        // second parse of the same text, so it is a separate object from data.
                        BeanExesj data = JsonUtils.toBean(response.toString(), BeanExesj.class);
                        if (data.isResult()) {
                            // Page 1 builds a new layout manager and a new SJAdapter. This drops
                            // every row from the previous book or area.
                            if (pageIndex == 1) {
                                mData = JsonUtils.toBean(response.toString(), BeanExesj.class);
                                rcvList.setVisibility(View.VISIBLE);
                                rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                sjAdapter = new SJAdapter(R.layout.item_exe_sj, mData.getPracticelist(), getApplicationContext());
                                rcvList.setAdapter(sjAdapter);
                                rcvList.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                // Later pages copy their items into mData's list one by one. The
                                // rows appear only after the notifyDataSetChanged call below.
                                for (int i = 0; i < data.getPracticelist().size(); i++) {
                                    mData.getPracticelist().add(data.getPracticelist().get(i));
                                }
                                sjAdapter.notifyDataSetChanged();
                            }
                            // Equality decides the button. With pagecount 3, pages 1 and 2 show
                            // tvMore and page 3 hides it. With pagecount 0, page 1 still shows it,
                            // but onViewClicked will not advance because 1 < 0 is false.
                            if (pageIndex == data.getPagecount()) {
                                tvMore.setVisibility(View.GONE);
                            }else{
                                tvMore.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A failed page 1 hides the list. A failed later page keeps the rows
                            // already loaded visible.
                            rcvList.setVisibility(pageIndex == 1 ? View.GONE : View.VISIBLE);
                            tvMore.setVisibility(View.GONE);
                            // The empty view shows only when page 1 fails. A failing later page
                            // keeps the list, hides the button and leaves llEmpty as it was.
                            if (pageIndex==1){
                                llEmpty.setVisibility(View.VISIBLE);
                                rcvList.setVisibility(View.GONE);

                            }
                            // The server's msg is shown for every failed result, whatever the
                            // page.
                            ToastUtil.showToast(getApplicationContext(), data.getMsg());
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // The increment is rolled back only when the failed request was a later
                        // page and is still the current one, so the next tap retries that page.
                        // For example, page 3 fails while pageIndex is 3, so pageIndex becomes 2.
                        // A failure on page 1, or one that arrives after a reset, leaves pageIndex
                        // as it is.
                        if (requestPage > 1 && requestPage == pageIndex) {
                            pageIndex--;
                        }
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * Binds each paper row: its name, a done marker, how many people did it, and a start button.
     * The button's request and the screen change both run from the row's click listener.
     */
    public class SJAdapter extends BaseQuickAdapter<BeanExesj.Practicelist, BaseViewHolder> {

        private Context context;

        public SJAdapter(int layoutResId, List<BeanExesj.Practicelist> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder holder, BeanExesj.Practicelist data) {
            holder.setText(R.id.tv_title, data.getPracticename());
            // tv_done is visible only for papers whose isdone is true. Both branches set it
            // explicitly, so a recycled row never keeps the old state.
            if (data.isdone()) {
                holder.setVisible(R.id.tv_done, true);
            } else {
                holder.setVisible(R.id.tv_done, false);
            }

            // The count is shown with the suffix "人做过" appended directly after the number.
            holder.setText(R.id.tv_sum, data.getNumber() + "人做过");
            TextView tv_btn = holder.getView(R.id.tv_btn);
            tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id;
                    // The id sent to StartSJPractice is "111" only when type is "听力练习". It is
                    // "110" for any other type, including "单元测试".
                    if (getIntent().getStringExtra("type").equals("听力练习")) {
                        id = "111";
                    } else {
                        id = "110";
                    }
                    Log.e("获取hidurl", Api.StartSJPractice(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), id, data.getPracticeid() + ""));
                    // The paper id is turned into a string by concatenating it with "". The
                    // response carries the hid that the next screen needs.
                    http.get().url(Api.StartSJPractice(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), id, data.getPracticeid() + ""))
                            .tag(this)
                            .enqueue(new JsonResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, JSONObject response) {
                                    Log.e("获取hid", response.toString());

                                    // This local data shadows the row's data parameter, so from
                                    // here on getHid and getMsg read the server response.
                                    Beandata data = JsonUtils.toBean(response.toString(), Beandata.class);
                                    if (data.isResult()) {
                                        // The 250 ms delay runs before a circular reveal in blue
                                        // that starts from the tapped button and covers the
                                        // activity. DohwDetail starts only when that animation
                                        // ends. It receives the hid as a string and the fixed
                                        // title "自主学习".
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                CircularAnim.fullActivity(ExeUnitlistenAc.this, v)
                                                        .colorOrImageRes(R.color.blue)
                                                        .go(new CircularAnim.OnAnimationEndListener() {
                                                            @Override
                                                            public void onAnimationEnd() {
                                                                Intent intent = new Intent(getApplicationContext(), DohwDetail.class);
                                                                intent.putExtra("hid", data.getHid() + "");
                                                                intent.putExtra("title", "自主学习");
                                                                startActivity(intent);
                                                            }
                                                        });
                                            }
                                        }, 250);


                                    } else {
                                        // A failed result shows the server message, and the screen
                                        // stays put.
                                        ToastUtil.showToast(getApplicationContext(), data.getMsg());
                                    }

                                }

                                @Override
                                public void onFailure(int statusCode, String error_msg) {
                                    ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                                }
                            });
                }
            });
        }
    }

    /**
     * Response shape for starting a paper, filled by JsonUtils from the fields result, hid, msg
     * and subjective. Only result, hid and msg are read in this activity.
     */
    class Beandata {

        /**
         * result : true
         */

        private boolean result;
        private int hid;
        private String msg;
        private boolean subjective;

        public boolean isSubjective() {
            return subjective;
        }

        public void setSubjective(boolean subjective) {
            this.subjective = subjective;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public int getHid() {
            return hid;
        }

        public void setHid(int hid) {
            this.hid = hid;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }


    /**
     * ll_empty and ll_area both open the area popup, so tapping the empty view opens the area
     * chooser in either mode. tv_more advances only while pageIndex is below mData's pagecount. It
     * then repeats the query for the current mode with the stored filter fields.
     */
    @OnClick({R.id.iv_back, R.id.tv_more,R.id.ll_textbook,R.id.ll_empty,R.id.ll_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_empty:
            case R.id.ll_area:
                mackAreaPop();
                break;
            case R.id.ll_textbook:
                mackBookPop();
                break;
            case R.id.tv_more:
                // Example: with pagecount 4 and pageIndex 4, nothing happens. With pageIndex 2,
                // page 3 is requested.
                if (pageIndex < mData.getPagecount()) {
                    pageIndex++;
                    if (getIntent().getStringExtra("type").equals("单元测试")) {
                        loadUnitlist("9", bid, "0", "0", bname);
                    } else {
                        loadUnitlist("10", "0", provinceid, learnid, provincename + learnName);
                    }
                }
                break;
        }
    }

    /**
     * Each popup field is non-null only while its popup is showing, because its dismiss listener
     * sets it back to null. loadMaterial relies on BookPop to know whether the book list on screen
     * should be rebuilt.
     */
    private CommonPopupWindow BookPop;
    private CommonPopupWindow AreaPop;
    /**
     * These hold the last fetched versions and books. The adapters read them by reference, and the
     * popup click handlers toggle their choose flags in place.
     */
    BeanThVersion beanThversion = null;
    BeanMateril beanMateril = null;
    ThversionAdapter thversionAdapter;
    ThMaterialAdapter thMaterialAdapter;
    BeanUpdateteacher beanUpdateteacher;
    BeanAreanew beanarea;
    AreaAdapter areaAdapter;
    LearnAdapter learnAdapter;
    /**
     * The book list of the book popup is kept here so that loadMaterial can show it, hide it or
     * replace its adapter. It stays null until the popup is first opened.
     */
    RecyclerView rcvMateril;
    /**
     * These fields hold the current area filter used by tv_more. mackAreaPop swaps provincename
     * and provinceid for a while, and updateExamBinder replaces all four.
     */
    String learnid;
    String provinceid;
    String provincename;
    String cityname, cityid;
    private String bid, bname;
    private SJAdapter sjAdapter;
    String learnName;
    /**
     * Builds the book popup, with versions on the left and books on the right, from whatever
     * beanThversion and beanMateril hold now. If they have not loaded yet, both lists show no
     * rows. Tapping a version marks only that one as chosen, then loads its books into the open
     * popup. Tapping a book marks only that one, stores it as the filter, reloads page 1, closes
     * the popup and saves the choice.
     */
    private void mackBookPop() {
        View showPopView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_book_choose, null);
        ImageView iv_cancel = showPopView.findViewById(R.id.iv_cancel);
        RecyclerView rl_bversion = showPopView.findViewById(R.id.rcv_version);
        rcvMateril = showPopView.findViewById(R.id.rcv_book);
        rl_bversion.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcvMateril.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        thversionAdapter = new ThversionAdapter(getApplicationContext(), beanThversion);
        thMaterialAdapter = new ThMaterialAdapter(getApplicationContext(), beanMateril);
        rl_bversion.setAdapter(thversionAdapter);
        rcvMateril.setAdapter(thMaterialAdapter);

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookPop.dismiss();
            }
        });

        thversionAdapter.setOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                // Clearing every flag before setting the tapped one keeps a single version
                // highlighted.
                for (int i = 0; i < beanThversion.getData().size(); i++) {
                    beanThversion.getData().get(i).setChoose(false);
                }
                beanThversion.getData().get(position).setChoose(true);
                thversionAdapter.notifyDataSetChanged();

                // While BookPop is set, loadMaterial replaces thMaterialAdapter with a new one
                // that carries an equivalent click listener. The listener added below therefore
                // only serves the books that were present when the popup opened.
                loadMaterial(beanThversion.getData().get(position).getId());
            }
        });

        thMaterialAdapter.setOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                for (int i = 0; i < beanMateril.getData().size(); i++) {
                    beanMateril.getData().get(i).setIschoose(false);
                }
                beanMateril.getData().get(position).setIschoose(true);
                thMaterialAdapter.notifyDataSetChanged();
                // bid and bname are updated before the reload so that tv_more pages through the
                // newly chosen book.
                bid = beanMateril.getData().get(position).getId();
                bname = beanMateril.getData().get(position).getName();
                // The reset comes before loadUnitlist, so the response is treated as page 1 and
                // replaces the list.
                pageIndex = 1;
                loadUnitlist("9", beanMateril.getData().get(position).getId(), "0", "0", beanMateril.getData().get(position).getName());
                BookPop.dismiss();
                // The book id goes in the sectionid position and "0" in learnstageid.
                saveChange(beanMateril.getData().get(position).getId(), "0");
            }
        });

        // The content is measured first so the popup height can equal the content's measured
        // height.
        CommonUtil.measureWidthAndHeight(showPopView);

        BookPop = new CommonPopupWindow.Builder(this)
                .setView(showPopView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, showPopView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        BookPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is anchored to the bottom of llParent, using the AnimUp style and a background
        // dimmed to level 0.5.
        BookPop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        BookPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Setting this to null marks the popup as closed. Book responses that arrive later
                // then only update beanMateril.
                BookPop = null;
            }
        });

    }

    /**
     * Posts the chosen book as the user's setting, keyed by the stored userid. A success is silent
     * and only a result other than "true" shows the server msg. The list reload runs separately
     * and does not wait for this call.
     */
    private void saveChange(String sectionid, String learnstageid) {
        Log.e("参数", SPUtils.getParam(getApplicationContext(), "userid", "").toString() + "|" + sectionid + "|" + learnstageid);
        Map map = Api.updateteacher(SPUtils.getParam(getApplicationContext(), "userid", "").toString(),
                sectionid,
                learnstageid);
        http.post().url(Api.url)
                .params(map)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {

                        Log.e("保存设置", response.toString());
                        beanUpdateteacher = JsonUtils.toBean(response.toString(), BeanUpdateteacher.class);
                        if (!beanUpdateteacher.getResult().equals("true")) {
                            ToastUtil.showToast(getApplicationContext(), beanUpdateteacher.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });

    }

    /**
     * Loads the versions for the stored userid. It marks as chosen the version whose id equals the
     * "aid" extra and clears all others, then loads that version's books. If several versions
     * matched, the last one's id would be the one passed on.
     */
    private void loadleftVersion() {

        Map map = Api.getTeacherversion(SPUtils.getParam(getApplicationContext(), "userid", "").toString());
        http.post().url(Api.url)
                .params(map)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("教材版本", response.toString());
                        beanThversion = JsonUtils.toBean(response.toString(), BeanThVersion.class);
                        if (beanThversion.getResult().equals("true")) {
                            String aid = "";
                            for (int i = 0; i < beanThversion.getData().size(); i++) {
                                if (beanThversion.getData().get(i).getId().equals(getIntent().getStringExtra("aid"))) {
                                    beanThversion.getData().get(i).setChoose(true);
                                    aid = beanThversion.getData().get(i).getId();
                                } else {
                                    beanThversion.getData().get(i).setChoose(false);
                                }
                            }
                            loadMaterial(aid);
                        } else {
                            // A failed result shows two toasts in a row: a fixed message and then
                            // the server msg.
                            ToastUtil.showToast(getApplicationContext(), "教材版本请求失败!");
                            ToastUtil.showToast(getApplicationContext(), beanThversion.getMsg());
                        }

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);

                    }
                });
    }


    /**
     * Loads the books of one version. It marks the book whose id equals the "bid" extra from the
     * intent as chosen, not the bid field, and chooses the first book when none matches. When the
     * book popup is open, the list is rebuilt with a new adapter. When it is closed, only
     * beanMateril changes, and the next mackBookPop uses it.
     */
    private void loadMaterial(String aid) {

        Map map = Api.getteacherbook(aid, SPUtils.getParam(getApplicationContext(), "userid", "").toString());
        // The log shows the "aid" extra, which can differ from the aid argument once the user taps
        // another version.
        Log.e("版本id", getIntent().getStringExtra("aid"));
        http.post().url(Api.url)
                .params(map)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("教材信息", response.toString());
                        beanMateril = JsonUtils.toBean(response.toString(), BeanMateril.class);
                        if (beanMateril.getResult().equals("true")) {
                            // rcvMateril stays null until the book popup has been opened once, so
                            // the null check covers the first load from onCreate.
                            if (rcvMateril != null) {
                                rcvMateril.setVisibility(View.VISIBLE);
                            }
                            // Example: with books [A, B, C] and a "bid" extra of B, only B is
                            // chosen. If the extra matches nothing, the check at the last index
                            // finds bfile false and chooses A. An empty list skips the loop, so
                            // nothing is chosen.
                            boolean bfile = false;
                            for (int i = 0; i < beanMateril.getData().size(); i++) {
                                if (beanMateril.getData().get(i).getId().equals(getIntent().getStringExtra("bid"))) {
                                    beanMateril.getData().get(i).setIschoose(true);
                                    bfile = true;
                                } else {
                                    beanMateril.getData().get(i).setIschoose(false);

                                }

                                if (i == beanMateril.getData().size() - 1 && !bfile) {
                                    beanMateril.getData().get(0).setIschoose(true);

                                }
                            }

                            // The new adapter and listener copy the logic in mackBookPop so that
                            // taps on the refreshed books behave the same way.
                            if (BookPop != null) {
                                thMaterialAdapter = new ThMaterialAdapter(getApplicationContext(), beanMateril);
                                rcvMateril.setAdapter(thMaterialAdapter);

                                thMaterialAdapter.setOnItemClickListener(new MyOnItemClickListener() {
                                    @Override
                                    public void OnItemClickListener(View view, int position) {
                                        for (int i = 0; i < beanMateril.getData().size(); i++) {
                                            beanMateril.getData().get(i).setIschoose(false);
                                        }
                                        bid = beanMateril.getData().get(position).getId();
                                        bname = beanMateril.getData().get(position).getName();
                                        beanMateril.getData().get(position).setIschoose(true);
                                        thMaterialAdapter.notifyDataSetChanged();
                                        pageIndex = 1;
                                        loadUnitlist("9", beanMateril.getData().get(position).getId(), "0", "0", beanMateril.getData().get(position).getName());
                                        BookPop.dismiss();
                                        saveChange(beanMateril.getData().get(position).getId(), "0");
                                    }
                                });

                            }


                        } else {
                            // A failed result hides the book list if the popup has ever been
                            // built, and shows the server msg.
                            ToastUtil.showToast(getApplicationContext(), beanMateril.getMsg());
                            if (rcvMateril != null) {
                                rcvMateril.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showToast(ExeUnitlistenAc.this, R.string.result_error);

                    }
                });
    }


    /**
     * Click callback shared by all four popup adapters. The position passed is the holder's layout
     * position at the moment of the tap.
     */
    public interface MyOnItemClickListener {
        void OnItemClickListener(View view, int position);
    }

    /**
     * Shows textbook versions from BeanThVersion. A row looks selected when its isChoose flag is
     * set, which the click handlers and loadleftVersion maintain.
     */
    class ThversionAdapter extends RecyclerView.Adapter<ThversionAdapter.MyViewHolder> {
        private Context mContext;
        private MyOnItemClickListener itemClickListener;
        private BeanThVersion Data;

        public ThversionAdapter(Context context, BeanThVersion data) {
            mContext = context;
            Data = data;
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_thversion, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // A click listener is attached only if one was set before binding. Because the
            // position is read on click, it reflects the current layout and not the bind-time
            // index.
            holder.setData(Data.getData().get(position));

            if (itemClickListener != null) {
                //用来触发单击监听
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.OnItemClickListener(holder.itemView, holder.getLayoutPosition());
                    }
                });

            }
        }

        /**
         * The payload overload ignores payloads and always does a full rebind.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // When Data is null, for example when the popup opens before the versions have
            // arrived, the list shows zero rows.
            return Data != null && Data.getData().size() > 0 ? Data.getData().size() : 0;
        }

        public void setOnItemClickListener(MyOnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView mName;
            View mView;

            MyViewHolder(View itemView) {
                super(itemView);
                mName = (TextView) itemView.findViewById(R.id.tv_title);
                mView = itemView.findViewById(R.id.v_left);
            }

            /**
             * A chosen row shows the v_left bar with a white background and blue text. Every other
             * row hides the bar and uses a grey background with grey text, so recycled rows are
             * reset.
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
    }

    /**
     * Shows the books of one version from BeanMateril. Selection comes from each book's ischoose
     * flag, and the row's border drawable and text colour change to match.
     */
    class ThMaterialAdapter extends RecyclerView.Adapter<ThMaterialAdapter.MyViewHolder> {
        private Context mContext;
        private MyOnItemClickListener itemClickListener;
        private BeanMateril Data;

        public ThMaterialAdapter(Context mContext, BeanMateril data) {
            this.mContext = mContext;
            Data = data;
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
                //用来触发单击监听
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.OnItemClickListener(holder.itemView, holder.getLayoutPosition());
                    }
                });

            }
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // A null Data gives zero rows. This happens when the book popup is opened before any
            // books have loaded.
            return Data != null && Data.getData().size() > 0 ? Data.getData().size() : 0;
        }

        public void setOnItemClickListener(MyOnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView mName;

            MyViewHolder(View itemView) {
                super(itemView);
                mName = (TextView) itemView.findViewById(R.id.tv_title);
            }

            /**
             * A chosen book gets the blue bordered drawable and blue text, and every other book
             * gets the grey pair.
             */
            public void setData(BeanMateril.Materil data) {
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
    }

    /**
     * setAdapter writes provinceIndex as the position of provincename in the province list, or 0
     * when no name matches.
     */
    int provinceIndex = 0, cityIndex = 0;

    /**
     * Opens the area popup after pointing provincename and provinceid at the values saved in
     * SPUtils, so the province list highlights the stored province. The values shown before are
     * captured first and put back on dismiss. Any chosen province therefore lasts only until
     * updateExamBinder succeeds. The province and section data is fetched fresh each time the
     * popup opens.
     */
    private void mackAreaPop() {
        // These captured values are what the dismiss listener restores.
        final String shownName = provincename, shownId = provinceid;
        provincename = SPUtils.getParam(this, "provincename", "").toString();
        provinceid= SPUtils.getParam(this, "provinceid", "").toString();
        Log.e("provinceid", "" + SPUtils.getParam(this, "provinceid", "").toString());

        View showPopView = LayoutInflater.from(this).inflate(R.layout.pop_book_choose, null);
        RecyclerView list_area = showPopView.findViewById(R.id.rcv_version);
        RecyclerView list_city = showPopView.findViewById(R.id.rcv_book);
        // The popup reuses the book layout: rcv_version holds provinces, rcv_book is hidden by
        // setAdapter, and rcv_list holds sections.
        RecyclerView list_xd = showPopView.findViewById(R.id.rcv_list);

        ImageView iv_cancel = showPopView.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AreaPop.dismiss();
            }
        });
        list_area.setLayoutManager(new LinearLayoutManager(this));
        list_city.setLayoutManager(new LinearLayoutManager(this));
        list_xd.setLayoutManager(new LinearLayoutManager(this));

        list_xd.setVisibility(View.VISIBLE);

        CommonUtil.measureWidthAndHeight(showPopView);

        AreaPop = new CommonPopupWindow.Builder(this)
                .setView(showPopView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, showPopView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        AreaPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        AreaPop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        // On dismiss the popup field is cleared and the province fields go back to their earlier
        // values. For this reason updateExamBinder assigns its new values only after dismissing.
        AreaPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AreaPop = null;
                provincename = shownName;
                provinceid = shownId;
            }
        });

        //地区列表
        BaseApp.getOkHttp().get().url(Api.getareanewv2())
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("地区", response.toString());
                        beanarea = JsonUtils.toBean(response.toString(), BeanAreanew.class);
                        setAdapter(list_area, list_city, list_xd);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(ExeUnitlistenAc.this, R.string.result_error);
                    }
                });

    }

    /**
     * Rebuilds both popup lists from beanarea using the current provincename, and runs again after
     * every province tap. A province tap only changes the in-memory province and its highlight. A
     * section tap commits the current province together with that section through
     * updateExamBinder. Example: tapping the province at position 2 sets its name and id, this
     * method runs again, and AreaAdapter then highlights that row by name.
     */
    private void setAdapter(RecyclerView list_area, RecyclerView list_city, RecyclerView list_xd) {
        // The search stops at the first name match. A name that matches nothing leaves
        // provinceIndex at 0.
        for (int i = 0; i < beanarea.getProvinces().size(); i++) {
            if (beanarea.getProvinces().get(i).getProvincename().equals(provincename)) {
                provinceIndex = i;
                break;
            } else {
                provinceIndex = 0;
            }
        }

        list_area.setAdapter(areaAdapter = new AreaAdapter(this, beanarea));
        list_city.setVisibility(View.GONE);

        // The section adapter is rebuilt with each province tap, but its highlight depends only on
        // learnName.
        list_xd.setAdapter(learnAdapter = new LearnAdapter(this, beanarea.getLearn()));

        areaAdapter.setOnItemClickListener((clickedView, position) -> {
            provincename = beanarea.getProvinces().get(position).getProvincename();
            provinceid = beanarea.getProvinces().get(position).getProvinceid();
            setAdapter(list_area, list_city, list_xd);
        });

        if (learnAdapter != null) {
            learnAdapter.setOnItemClickListener((clickedView, position) -> {
                if (beanarea.getLearn() != null) {
                    updateExamBinder(provincename, provinceid, beanarea.getLearn().get(position).getName(), beanarea.getLearn().get(position).getId());
                }
            });
        }
    }

    /**
     * Shows provinces from BeanAreanew. The highlight is decided by comparing names with
     * provincename, not by position, so two provinces with the same name would both be
     * highlighted.
     */
    class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.MyViewHolder> {
        private Context mContext;
        private MyOnItemClickListener itemClickListener;
        private BeanAreanew Data;

        public AreaAdapter(Context mContext, BeanAreanew data) {
            this.mContext = mContext;
            Data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_thversion, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            holder.setData(Data.getProvinces().get(position));

            if (itemClickListener != null) {
                //用来触发单击监听
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.OnItemClickListener(holder.itemView, holder.getLayoutPosition());
                    }
                });

            }
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // This gives zero rows when Data is null.
            return Data != null && Data.getProvinces().size() > 0 ? Data.getProvinces().size() : 0;
        }

        public void setOnItemClickListener(MyOnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView mName;
            View mView;

            MyViewHolder(View itemView) {
                super(itemView);
                mName = (TextView) itemView.findViewById(R.id.tv_title);
                mView = itemView.findViewById(R.id.v_left);
            }

            public void setData(BeanAreanew.Provinces data) {
                // provincename holds the saved or tapped province while the popup is open, so the
                // highlight follows the taps.
                if (data.getProvincename().equals(provincename)) {
                    mView.setVisibility(View.VISIBLE);
                    mName.setBackgroundColor(getResources().getColor(R.color.white));
                    mName.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    mView.setVisibility(View.INVISIBLE);
                    mName.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    mName.setTextColor(getResources().getColor(R.color.gray));
                }

                mName.setText(data.getProvincename());

            }
        }
    }

    /**
     * Section list; the highlight compares with learnName, set in onCreate from the "sectionname"
     * extra.
     */
    class LearnAdapter extends RecyclerView.Adapter<LearnAdapter.MyViewHolder> {
        private Context mContext;
        private MyOnItemClickListener itemClickListener;
        private List<BeanAreanew.Learn> Data;

        public LearnAdapter(Context mContext, List<BeanAreanew.Learn> data) {
            this.mContext = mContext;
            Data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_thversion, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            holder.setData(Data.get(position));

            if (itemClickListener != null) {
                //用来触发单击监听
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.OnItemClickListener(holder.itemView, holder.getLayoutPosition());
                    }
                });

            }
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // The count is zero when the section list is null or empty.
            return Data != null && Data.size() > 0 ? Data.size() : 0;
        }

        public void setOnItemClickListener(MyOnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView mName;
            View mView;

            MyViewHolder(View itemView) {
                super(itemView);
                mName = (TextView) itemView.findViewById(R.id.tv_title);
                mView = itemView.findViewById(R.id.v_left);
            }

            public void setData(BeanAreanew.Learn data) {
                // A section is highlighted only when its name equals learnName. That name changes
                // only in onCreate and after a successful updateExamBinder.
                if (data.getName().equals(learnName)) {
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
    }

    /**
     * Binds the chosen province and section to the user on the server. Only a result of "true"
     * applies the choice: the popup closes, the area label updates, all four values are saved in
     * SPUtils for the next popup, the filter fields change, and page 1 reloads with kind "10". Any
     * other result does nothing visible and leaves the popup open.
     */
    private void updateExamBinder(String provinceName, String provinceId, String sectionName, String sectionId) {
        http.get().url(Api.updateExamBinder( SPUtils.getParam(getApplicationContext(), "userid", "").toString(),provinceId,sectionId))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("修改绑定地区", response.toString());
                        BeanUpdateteacher data = JsonUtils.toBean(response.toString(), BeanUpdateteacher.class);
                        if (data.getResult().equals("true")) {
                            // The dismissal comes first because the dismiss listener restores the
                            // province shown before the popup. The assignments below then
                            // overwrite it with the new choice, and reversing the order would
                            // leave the old province in the filter.
                            if (AreaPop!=null) AreaPop.dismiss();//地区选择pop
                            tvArea.setText(provinceName+sectionName);
                            // Saving under these keys is what mackAreaPop reads the next time it
                            // opens.
                            SPUtils.setParam(getApplicationContext(), "provincename", provinceName);
                            SPUtils.setParam(getApplicationContext(), "provinceid", provinceId);
                            SPUtils.setParam(getApplicationContext(), "sectionname", sectionName);
                            SPUtils.setParam(getApplicationContext(), "sectionid", sectionId);
                            provincename = provinceName;
                            provinceid = provinceId;
                            learnName = sectionName;
                            learnid = sectionId;
                            // pageIndex goes back to 1 before the reload so the new area replaces
                            // the list and does not append to it.
                            pageIndex = 1;
                            loadUnitlist("10", "0", provinceId, sectionId, provinceName + sectionName);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

}
