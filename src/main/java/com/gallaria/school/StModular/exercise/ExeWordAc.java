/*
 * An activity that lists practice items for one book and starts a word practice from a chosen set
 * of words. onCreate loads the list straight from the intent's "bid" extra and, in parallel, loads
 * versions (loadleftVersion) and then that version's books (loadMaterial) into the beanThversion
 * and beanMateril fields, which the bottom book popup (mackBookPop) later shows. Picking a book
 * calls loadList again; tapping a row's button opens the word popup (mackWordPop), which loads the
 * chapter's words into beanWord. Its start button calls getExeid, which dismisses that popup, so
 * getExeid must only run while the word popup is shown. On success getExeid opens DohwDetail.
 */
package com.gallaria.school.StModular.exercise;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanExeWord;
import com.gallaria.bean.BeanMateril;
import com.gallaria.bean.BeanThVersion;
import com.gallaria.bean.BeanUpdateteacher;
import com.gallaria.bean.BeanWord;
import com.gallaria.school.R;
import com.gallaria.school.StModular.DohwDetail;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

public class ExeWordAc extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Practice-list adapter; a new one is built and set on every successful loadList response.
     */
    private RechargeListAd hwAdapter;
    private BeanExeWord mData;
    /**
     * Sent as the hid parameter of every setpractice request in getExeid; nothing in this class
     * reassigns it.
     */
    private String hid = "0";
    /**
     * Words of the chapter in the open word popup. It is reset to null each time the popup opens
     * and stays null until the word request answers, so the choose-all and start buttons check it
     * first.
     */
    BeanWord beanWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_exe_word_text);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.orange));
        // Reads the intent extras "title", "bid" and "bname" here; "aid" is read later inside the
        // version and book callbacks.
        tvTitle.setText(getIntent().getStringExtra("title"));
        loadleftVersion();
        // The practice list is loaded from the intent's book id at once, without waiting for the
        // version or book lists.
        loadList(getIntent().getStringExtra("bid"), getIntent().getStringExtra("bname"));
    }

    /**
     * Set by the version and book responses and read by mackBookPop; if the popup is opened before
     * a response arrives, the matching field is still null.
     */
    BeanThVersion beanThversion = null;
    BeanMateril beanMateril = null;

    /**
     * Fetches the user's versions, marks as chosen only the one whose id equals the intent's "aid"
     * extra, and then loads books for it. If no id matches, versionid stays "" and loadMaterial is
     * called with that empty string.
     */
    private void loadleftVersion() {
        Map map = Api.getTeacherversion(SPUtils.getParam(getApplicationContext(), "userid", "").toString());

        http.post().url(Api.url).params(map).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("教材版本", response.toString());
                beanThversion = JsonUtils.toBean(response.toString(), BeanThVersion.class);
                if (beanThversion.getResult().equals("true")) {
                    String versionid = "";
                    // Example: aid "3" and version ids [1, 3, 5] mark only the second entry as
                    // chosen and give versionid "3".
                    for (int i = 0; i < beanThversion.getData().size(); i++) {
                        if (beanThversion.getData().get(i).getId().equals(getIntent().getStringExtra("aid"))) {
                            beanThversion.getData().get(i).setChoose(true);
                            versionid = beanThversion.getData().get(i).getId();
                        } else {
                            beanThversion.getData().get(i).setChoose(false);
                        }
                    }
                    loadMaterial(versionid);
                } else {
                    ToastUtil.showToast(getApplicationContext(), "教材版本请求失败!");
                    ToastUtil.showToast(getApplicationContext(), beanThversion.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }


    /**
     * Fetches the books of one version and marks as chosen the one whose id equals the intent's
     * "bid" extra, or the first book if none matches. It runs once from loadleftVersion and again
     * on each version tap in the book popup.
     */
    private void loadMaterial(String versionid) {
        Map map = Api.getteacherbook(versionid, SPUtils.getParam(getApplicationContext(), "userid", "").toString());
        Log.e("版本id", getIntent().getStringExtra("aid"));
        http.post().url(Api.url).params(map).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("教材信息", response.toString());
                beanMateril = JsonUtils.toBean(response.toString(), BeanMateril.class);
                if (beanMateril.getResult().equals("true")) {
                    // rcvMateril is null until mackBookPop has run once; after that it keeps
                    // pointing at the list of the last popup built.
                    if (rcvMateril != null) {
                        rcvMateril.setVisibility(View.VISIBLE);
                    }
                    boolean isHave = false;
                    for (int i = 0; i < beanMateril.getData().size(); i++) {
                        if (beanMateril.getData().get(i).getId().equals(getIntent().getStringExtra("bid"))) {
                            beanMateril.getData().get(i).setIschoose(true);
                            isHave = true;
                        } else {
                            beanMateril.getData().get(i).setIschoose(false);
                        }

                        // The fallback is checked on the last pass only. Example: bid "9" with ids
                        // [2, 4] leaves isHave false after index 1, so index 0 is marked; with ids
                        // [2, 9] index 1 sets isHave and nothing else changes.
                        if (i == beanMateril.getData().size() - 1 & !isHave) {
                            beanMateril.getData().get(0).setIschoose(true);
                        }
                    }

                    // While the book popup is open, a new adapter with its own tap handler
                    // replaces the book list. When the popup is closed, only beanMateril changes,
                    // and the next mackBookPop builds its list from it.
                    if (BookPop != null) {
                        thMaterialAdapter = new ThMaterialAdapter(getApplicationContext(), beanMateril);
                        rcvMateril.setAdapter(thMaterialAdapter);
                        thMaterialAdapter.setOnItemClickListener(new MyOnItemClickListener() {
                            @Override
                            public void OnItemClickListener(View view, int position) {
                                for (int i = 0; i < beanMateril.getData().size(); i++) {
                                    beanMateril.getData().get(i).setIschoose(false);
                                }
                                beanMateril.getData().get(position).setIschoose(true);
                                thMaterialAdapter.notifyDataSetChanged();
                                loadList(beanMateril.getData().get(position).getId(), beanMateril.getData().get(position).getName());
                                BookPop.dismiss();
                            }
                        });
                    }


                } else {
                    ToastUtil.showToast(getApplicationContext(), beanMateril.getMsg());
                    if (rcvMateril != null) {
                        rcvMateril.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(ExeWordAc.this, R.string.result_error);
            }
        });
    }

    /**
     * Shows the book name in the header before the request answers. On success it stores the book
     * as the user's setting and rebuilds the list; on a false result it shows the empty view. A
     * network failure only shows a toast and leaves the current list in place.
     */
    private void loadList(final String bid, final String name) {
        this.tvVersion.setText(name);
        // Practice list request over GET: type 0, the book id, three empty strings, then the user
        // id read from preferences.
        http.get().url(Api.okpractice(0, bid, "", "",
                "", SPUtils.getParam(getApplicationContext(), "userid", "").toString())).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("练习列表", response.toString());
                mData = JsonUtils.toBean(response.toString(), BeanExeWord.class);
                if (mData.isResule()) {
                    // The book is saved only after its list loads successfully, so a book whose
                    // list fails is not stored.
                    saveChange(bid, "0");
                    rcvList.setVisibility(View.VISIBLE);
                    rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    hwAdapter = new RechargeListAd(R.layout.item_exe_word, mData.getData(), getApplicationContext());
                    rcvList.setAdapter(hwAdapter);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    rcvList.setVisibility(View.GONE);
                    ToastUtil.showToast(getApplicationContext(), mData.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    BeanUpdateteacher beanUpdateteacher;

    /**
     * Stores the chosen book and classify value for the user. On success nothing is shown; only a
     * false result or a network failure shows a toast.
     */
    private void saveChange(String bid, String classify) {
        Map map = Api.updateteacher(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), bid, classify);
        http.post().url(Api.url).params(map).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("保存设置", response.toString());
                beanUpdateteacher = JsonUtils.toBean(response.toString(), BeanUpdateteacher.class);
                if (beanUpdateteacher.getResult().equals("true")) {
                } else {
                    ToastUtil.showToast(getApplicationContext(), beanUpdateteacher.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }


    /**
     * The back arrow closes the activity; the version header opens the book popup.
     */
    @OnClick({R.id.iv_back, R.id.ll_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_version:
                mackBookPop();
                break;
        }
    }

    private CommonPopupWindow wordPop;

    /**
     * Builds and shows the word popup first and then requests the chapter's words into it; stype
     * and chapterId are kept in the listeners and passed on to getExeid.
     */
    private void mackWordPop(int stype, String chapterId) {
        // Clears the previous popup's words so neither button acts on them before this chapter's
        // words arrive.
        beanWord = null;
        View popView_choose = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_exe_word, null);
        final RecyclerView rcvWord = popView_choose.findViewById(R.id.rcv_word);
        final TextView tvStart = popView_choose.findViewById(R.id.tv_start);
        final TextView tvChoose = popView_choose.findViewById(R.id.tv_choose_all);
        // The button label holds the toggle state. When it shows the cancel-all text, every word
        // is cleared and the label goes back to the choose-all text; otherwise every word is
        // chosen and the label switches to cancel-all. Before the words load, a tap does nothing.
        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beanWord != null && "true".equals(beanWord.getResult())) {
                    if (tvChoose.getText().equals("取消全选")) {
                        tvChoose.setText("全选");
                        for (int i = 0; i < beanWord.getData().size(); i++) {
                            beanWord.getData().get(i).setChoose(false);
                        }
                        wordAdapter.notifyDataSetChanged();
                    } else {
                        tvChoose.setText("取消全选");
                        for (int i = 0; i < beanWord.getData().size(); i++) {
                            beanWord.getData().get(i).setChoose(true);
                        }
                        wordAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Collects the ids of the chosen words in list order and joins them with commas. Example:
        // words 11 and 12 chosen and 13 not gives "11,12". No data or nothing chosen shows the
        // same toast and sends no request.
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> listdata = new ArrayList<>();
                if (beanWord == null || !"true".equals(beanWord.getResult()) || beanWord.getData() == null) {
                    ToastUtil.showToast(getApplicationContext(), "请先选择单词");
                    return;
                }
                for (int i = 0; i < beanWord.getData().size(); i++) {
                    if (beanWord.getData().get(i).isChoose()) {
                        listdata.add(beanWord.getData().get(i).getId());
                    }
                }
                Log.e("listtostring", listToString(listdata, ","));
                if (listdata.size() == 0) {
                    ToastUtil.showToast(getApplicationContext(), "请先选择单词");
                } else {
                    getExeid(stype, chapterId, listToString(listdata, ","));
                }
            }
        });

        // The content view is measured first so the builder can size the popup to its measured
        // width and height.
        CommonUtil.measureWidthAndHeight(popView_choose);
        wordPop = new CommonPopupWindow.Builder(this).setView(popView_choose)
                .setWidthAndHeight(popView_choose.getMeasuredWidth(), popView_choose.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        wordPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        wordPop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        // Clearing wordPop on dismiss lets the word response below find that its popup is gone.
        wordPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                wordPop = null;
            }
        });

        // Requests the words of this chapter; the response fills rcvWord, which belongs to this
        // popup's view.
        Map map = Api.getvocabularyfromchapter(chapterId);
        http.post().url(Api.url).params(map).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("词汇跟读内容", response.toString());
                // The answer of a popup that was closed meanwhile fills nothing.
                if (wordPop == null || wordPop.getContentView() != popView_choose) {
                    return;
                }
                beanWord = JsonUtils.toBean(response.toString(), BeanWord.class);
                if (beanWord.getResult().equals("true")) {
                    // Every word starts out chosen, so pressing start at once sends all the
                    // chapter's words.
                    for (int i = 0; i < beanWord.getData().size(); i++) {
                        beanWord.getData().get(i).setChoose(true);
                    }

                    FlowLayoutManager manager = new FlowLayoutManager();
                    // rcvWord is new for each popup, so the spacing decoration is added once per
                    // list.
                    rcvWord.addItemDecoration(new SpaceItemDecoration(10));
                    rcvWord.setLayoutManager(manager);
                    // Replaces the shared wordAdapter field that the choose-all button refreshes.
                    wordAdapter = new WordAdapter(ExeWordAc.this.getApplicationContext(), beanWord);
                    rcvWord.setAdapter(wordAdapter);

                } else {
                    ToastUtil.showToast(getApplicationContext(), beanWord.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * Null whenever the book popup is closed; loadMaterial checks it to decide whether to rebuild
     * the visible book list.
     */
    private CommonPopupWindow BookPop;
    /**
     * Book list of the last built popup, shared with loadMaterial's response.
     */
    RecyclerView rcvMateril;
    ThversionAdapter thversionAdapter;
    ThMaterialAdapter thMaterialAdapter;
    WordAdapter wordAdapter;

    /**
     * Builds the book popup from the already loaded beanThversion and beanMateril.
     * Either may still be null when this runs, and the matching list is then empty.
     */
    private void mackBookPop() {
        View popView_choose = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_book_choose, null);
        final ImageView ivCancel = popView_choose.findViewById(R.id.iv_cancel);
        final RecyclerView rcvVersion = popView_choose.findViewById(R.id.rcv_version);
        // Stored in the field so that a later loadMaterial response can show, hide or refill this
        // list.
        rcvMateril = popView_choose.findViewById(R.id.rcv_book);
        rcvVersion.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcvMateril.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        thversionAdapter = new ThversionAdapter(getApplicationContext(), beanThversion);
        thMaterialAdapter = new ThMaterialAdapter(getApplicationContext(), beanMateril);
        rcvVersion.setAdapter(thversionAdapter);
        rcvMateril.setAdapter(thMaterialAdapter);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookPop.dismiss();
            }
        });
        // A version tap marks only that version and reloads its books. The popup stays open, so
        // the response replaces the book list through the branch in loadMaterial.
        thversionAdapter.setOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                for (int i = 0; i < beanThversion.getData().size(); i++) {
                    beanThversion.getData().get(i).setChoose(false);
                }
                beanThversion.getData().get(position).setChoose(true);
                thversionAdapter.notifyDataSetChanged();
                loadMaterial(beanThversion.getData().get(position).getId());
            }
        });

        // A book tap marks only that book, loads its practice list and closes the popup.
        thMaterialAdapter.setOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                for (int i = 0; i < beanMateril.getData().size(); i++) {
                    beanMateril.getData().get(i).setIschoose(false);
                }
                beanMateril.getData().get(position).setIschoose(true);
                thMaterialAdapter.notifyDataSetChanged();
                loadList(beanMateril.getData().get(position).getId(), beanMateril.getData().get(position).getName());
                BookPop.dismiss();
            }
        });


        CommonUtil.measureWidthAndHeight(popView_choose);
        // Full width, measured height, shown at the bottom of the parent layout.
        BookPop = new CommonPopupWindow.Builder(this).setView(popView_choose)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, popView_choose.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        BookPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        BookPop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        // Clearing BookPop on dismiss makes later book responses update only beanMateril.
        BookPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BookPop = null;
            }
        });
    }


    /**
     * Joins the items with the separator between them and none after the last. Example: ["a", "b",
     * "c"] with "," gives "a,b,c"; a null or empty list gives "".
     */
    public static String listToString(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i) + separator);
                } else {
                    sb.append(list.get(i));
                }
            }
        }
        return sb.toString();
    }


    /**
     * Row tap callback used by the version and book adapters, which are given the tapped row's
     * view and position.
     */
    public interface MyOnItemClickListener {
        void OnItemClickListener(View view, int position);
    }

    /**
     * Lists versions; the chosen one gets a white background, blue text and a visible left marker,
     * and the others get a gray background, gray text and a hidden marker.
     */
    class ThversionAdapter extends RecyclerView.Adapter<ThversionAdapter.MyViewHolder> {
        private Context mContext;
        private BeanThVersion Data;
        private MyOnItemClickListener itemClickListener;

        public ThversionAdapter(Context context, BeanThVersion listData) {
            mContext = context;
            this.Data = listData;
        }


        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_thversion, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.setData(Data.getData().get(position));
            // The listener is read when a row is bound, so a row bound before
            // setOnItemClickListener gets no tap handler until it is bound again.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the tap happens, not when the row was bound.
                        itemClickListener.OnItemClickListener(holder.itemView, holder.getLayoutPosition());
                    }
                });
            }
        }

        /**
         * Payloads are ignored, so every partial update does a full rebind.
         */
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // A null model gives 0 rows; a non-null model must carry a non-null list.
            return (Data != null) && (Data.getData().size() > 0) ? Data.getData().size() : 0;
        }

        public void setOnItemClickListener(MyOnItemClickListener listener) {
            this.itemClickListener = listener;
        }


        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;
            View mView;

            MyViewHolder(View view) {
                super(view);
                mName = (TextView) view.findViewById(R.id.tv_title);
                mView = view.findViewById(R.id.v_left);
            }

            public void setData(BeanThVersion.VersionData listData) {
                if (listData.isChoose()) {
                    mView.setVisibility(View.VISIBLE);
                    mName.setBackgroundColor(getResources().getColor(R.color.white));
                    mName.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    mView.setVisibility(View.INVISIBLE);
                    mName.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    mName.setTextColor(getResources().getColor(R.color.gray));
                }
                mName.setText(listData.getName());
            }
        }
    }


    /**
     * Lists the books of one version; the chosen book is drawn with a blue border and blue text,
     * the others with a gray border and gray text.
     */
    class ThMaterialAdapter extends RecyclerView.Adapter<ThMaterialAdapter.MyViewHolder> {
        private Context mContext;
        private BeanMateril Data;
        private MyOnItemClickListener itemClickListener;

        public ThMaterialAdapter(Context context, BeanMateril listData) {
            mContext = context;
            this.Data = listData;
        }


        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_thmateril, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.setData(Data.getData().get(position));
            // As with versions, the tap handler is attached only if a listener was set before this
            // row was bound.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.OnItemClickListener(holder.itemView, holder.getLayoutPosition());
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolder(holder, position);
        }


        /**
         * A null model or a null list gives an empty list.
         */
        @Override
        public int getItemCount() {
            return (Data != null) && (Data.getData() != null) ? Data.getData().size() : 0;
        }

        public void setOnItemClickListener(MyOnItemClickListener listener) {
            this.itemClickListener = listener;
        }


        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;


            MyViewHolder(View view) {
                super(view);
                mName = (TextView) view.findViewById(R.id.tv_title);
            }

            /**
             * Only the border drawable and text color change between the chosen and unchosen
             * states.
             */
            public void setData(BeanMateril.Materil listData) {
                if (listData.ischoose()) {
                    mName.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_blue_5));
                    mName.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    mName.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_gray_5));
                    mName.setTextColor(getResources().getColor(R.color.gray));
                }
                mName.setText(listData.getName());
            }
        }
    }


    /**
     * Dismisses the word popup, then posts setpractice with the practice type, chapter id, room
     * id, hid, user id, an empty string and the comma-joined word ids. On success, after 250 ms it
     * plays a full-screen orange circular reveal from llParent and, when that ends, opens
     * DohwDetail with the returned hid and a fixed title.
     */
    private void getExeid(final int stype, String chapterId, String wordid) {
        wordPop.dismiss();
        Map map = Api.setpractice(stype + "", chapterId,
                SPUtils.getParam(getApplicationContext(), "roomid", "").toString(),
                hid, SPUtils.getParam(getApplicationContext(), "userid", "").toString(), "", wordid);
        http.post().url(Api.url).tag(this).params(map).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("获取练习题", response.toString());
                final BeanHid mHid = JsonUtils.toBean(response.toString(), BeanHid.class);
                // A false result only shows the server's message; the word popup has already been
                // closed either way.
                if (mHid.isResult()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CircularAnim.fullActivity(ExeWordAc.this, llParent)
                                    .colorOrImageRes(R.color.orange).go(new CircularAnim.OnAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    Intent intent = new Intent(ExeWordAc.this, DohwDetail.class);
                                    intent.putExtra("hid", mHid.getHid());
                                    intent.putExtra("title", "自主学习");
                                    startActivity(intent);
                                }
                            });
                        }
                    }, 250);
                } else {
                    ToastUtil.showToast(getApplicationContext(), mHid.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * Response model for setpractice, filled by JsonUtils from the response JSON; unlike the other
     * response beans here, result is a boolean rather than the string "true".
     */
    class BeanHid {
        private boolean result;
        private String hid;
        private String msg;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getHid() {
            return hid;
        }

        public void setHid(String hid) {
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
     * Shows one row per practice item with its name, a marker that appears once the item has been
     * started, and a button that opens the word popup.
     */
    public class RechargeListAd extends BaseQuickAdapter<BeanExeWord.Data, BaseViewHolder> {
        private Context context;

        public RechargeListAd(int layoutResId, @Nullable List<BeanExeWord.Data> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, final BeanExeWord.Data item) {
            helper.setText(R.id.tv_name, item.getName());
            // The marker is shown when a non-empty value is stored under the user id, type, book
            // id and item id joined as text. Example: user "7", type 0, book "5", item "12" give
            // the key "70512".
            if (TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), SPUtils.getParam(getApplicationContext(), "userid", "").toString() +
                    item.getType() + item.getBid() + item.getId(), "").toString())) {
                helper.setVisible(R.id.tv_log, false);
            } else {
                helper.setVisible(R.id.tv_log, true);
            }

            final TextView textView = helper.getView(R.id.tv_do);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Storing "0" under that key makes the marker appear the next time this row is
                    // bound; the item's id is then passed on as the chapter id for the word
                    // request.
                    SPUtils.setParam(getApplicationContext(), SPUtils.getParam(getApplicationContext(), "userid", "").toString() +
                            item.getType() + item.getBid() + item.getId(), "0");
                    mackWordPop(item.getType(), item.getId());
                }
            });
        }
    }


    /**
     * Lists the words of a chapter in the word popup; the choice state lives in each
     * BeanWord.Word, which the choose-all and start buttons also read.
     */
    class WordAdapter extends RecyclerView.Adapter<WordAdapter.MyViewHolder> {
        private Context mContext;
        private BeanWord Data;

        public WordAdapter(Context context, BeanWord listData) {
            mContext = context;
            this.Data = listData;
        }


        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_word, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.setData(Data.getData().get(position));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolder(holder, position);
        }


        @Override
        public int getItemCount() {
            return (Data != null) && (Data.getData().size() > 0) ? Data.getData().size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;
            View mV;

            MyViewHolder(View view) {
                super(view);
                mName = (TextView) view.findViewById(R.id.tv_title);
                mV = view.findViewById(R.id.v);
            }

            /**
             * Chosen words get a blue border, blue text and a hidden overlay view; unchosen ones
             * get a gray shape, gray text and a visible overlay.
             */
            public void setData(final BeanWord.Word listData) {
                if (listData.isChoose()) {
                    mName.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_blue_5));
                    mName.setTextColor(getResources().getColor(R.color.blue));
                    mV.setVisibility(View.INVISIBLE);
                } else {
                    mName.setBackground(getResources().getDrawable(R.drawable.shape_gray_5));
                    mName.setTextColor(getResources().getColor(R.color.gray));
                    mV.setVisibility(View.VISIBLE);
                }
                mName.setText(listData.getName());
                // A tap flips the word's own flag and redraws only this row, with no adapter
                // refresh. The start button reads that same flag, so the change is what gets sent.
                mName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listData.isChoose()) {
                            mName.setBackground(getResources().getDrawable(R.drawable.shape_gray_5));
                            mName.setTextColor(getResources().getColor(R.color.gray));
                            mV.setVisibility(View.VISIBLE);
                            listData.setChoose(false);
                        } else {
                            mName.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_blue_5));
                            mName.setTextColor(getResources().getColor(R.color.blue));
                            mV.setVisibility(View.INVISIBLE);
                            listData.setChoose(true);
                        }
                    }
                });
            }
        }
    }
}
