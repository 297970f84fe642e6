/*
 * Shows the exercise videos for one textbook and lets the user switch textbooks through a bottom
 * popup. On create it starts two requests at once. One loads the exercise list for the intent's
 * "bid". The other loads the teacher's textbook versions, pre-selects the one matching the
 * intent's "aid", and then loads that version's books. The popup reads the shared fields
 * beanThversion and beanMateril. Choosing a version there reloads its books, and choosing a book
 * reloads the exercise list, which on success saves that book id back through saveChange.
 */
package com.gallaria.school.StModular.exercise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanExeWord;
import com.gallaria.bean.BeanMateril;
import com.gallaria.bean.BeanThVersion;
import com.gallaria.bean.BeanUpdateteacher;
import com.gallaria.school.R;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ExeVideoAc extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    /**
     * Rebuilt with a fresh adapter on every successful loadList, so it always wraps the latest
     * mData list.
     */
    private RechargeListAd hwAdapter;
    /**
     * Holds the last exercise-list response and is replaced on each success.
     */
    private BeanExeWord mData;
    private String hid="0";
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Non-null only while a popup is showing: it is assigned in mackBookPop and set back to null
     * by the dismiss listener. loadMaterial checks it to decide whether the popup's book list
     * needs rebinding.
     */
    private CommonPopupWindow BookPop;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    /**
     * Null until the version request succeeds; the popup adapters read it and version clicks
     * change its choose flags in place.
     */
    BeanThVersion beanThversion = null;
    /**
     * Replaced by every successful loadMaterial response, so adapters built earlier keep pointing
     * at the older object.
     */
    BeanMateril beanMateril = null;
    ThversionAdapter thversionAdapter;
    ThMaterialAdapter thMaterialAdapter;
    /**
     * Assigned only in mackBookPop and never cleared, so after a dismiss it still refers to the
     * last popup's book list.
     */
    RecyclerView rcvMateril;
    BeanUpdateteacher beanUpdateteacher;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_exe_word_text);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.orange));
        tvTitle.setText(getIntent().getStringExtra("title"));
        // Neither request waits for the other; the exercise list below uses the intent's book id
        // directly.
        loadleftVersion();
        loadList(getIntent().getStringExtra("bid"),getIntent().getStringExtra("bname"));
    }
    /**
     * 请求左侧栏版本
     */
    private void loadleftVersion(){
        // The user id is read from preferences under "userid", with "" as the fallback passed in;
        // every request here uses the same lookup.
        Map<String, String> params = Api.getTeacherversion(SPUtils.getParam(
                getApplicationContext(), "userid", "").toString());
        http.post()
                .url(Api.url)
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("教材版本",response.toString());
                        beanThversion = JsonUtils.toBean(response.toString(), BeanThVersion.class);
                        // Success is signalled by the string "true", not a boolean.
                        if (beanThversion.getResult().equals("true")){
                            String id ="";
                            // Marks the version whose id equals the intent's "aid" and clears
                            // every other flag. For example, with aid "7" and ids ["3","7"], only
                            // the second is chosen and id becomes "7". If nothing matches, id
                            // stays "" and loadMaterial still runs with it.
                            for (int i=0;i<beanThversion.getData().size();i++){//默认选中
                                if (beanThversion.getData().get(i).getId().equals(getIntent().getStringExtra("aid"))){
                                    beanThversion.getData().get(i).setChoose(true);
                                    id=beanThversion.getData().get(i).getId();
                                }else {
                                    beanThversion.getData().get(i).setChoose(false);
                                }
                            }
                            loadMaterial(id);
                        }else {
                            // Two toasts are queued on failure: a fixed message first, then the
                            // server's msg.
                            ToastUtil.showToast(getApplicationContext(),"教材版本请求失败!");
                            ToastUtil.showToast(getApplicationContext(),beanThversion.getMsg());
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }
    /**
     * 加载内容
     * @param id 版本id
     */
    private void loadMaterial(String id){
        // Fetches the books for one version id and selects one of them, matching the intent's
        // "bid" rather than any book picked later in the popup.
        Map<String, String> params = Api.getteacherbook(id,SPUtils.getParam(
                getApplicationContext(), "userid", "").toString());
        Log.e("版本id",getIntent().getStringExtra("aid"));
        http.post()
                .url(Api.url)
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("教材信息",response.toString());
                        beanMateril = JsonUtils.toBean(response.toString(),BeanMateril.class);
                        if (beanMateril.getResult().equals("true")){
                            // rcvMateril is null until the popup has been opened once, so the
                            // first automatic call only updates data.
                            if (rcvMateril != null){
                                rcvMateril.setVisibility(View.VISIBLE);
                            }
                            boolean flag = false;
                            // Chooses the book whose id equals the intent's "bid" and clears the
                            // rest. On the last pass, if no match was found, the first book is
                            // chosen instead. For example, bid "9" with ids ["4","5"] leaves no
                            // match at i=1, so item 0 is chosen. An empty list chooses nothing.
                            for (int i=0;i<beanMateril.getData().size();i++){
                                if (beanMateril.getData().get(i).getId().equals(getIntent().getStringExtra("bid"))){
                                    beanMateril.getData().get(i).setIschoose(true);
                                    flag = true;
                                }else {
                                    beanMateril.getData().get(i).setIschoose(false);
                                }
                                if (i == beanMateril.getData().size()-1 & !flag){
                                    beanMateril.getData().get(0).setIschoose(true);
                                }
                            }
                            // The adapter built in mackBookPop still holds the previous
                            // beanMateril. So while the popup is open, a new adapter and click
                            // handler are attached to show the fresh books.
                            if (null != BookPop) {
                                thMaterialAdapter = new ThMaterialAdapter(getApplicationContext(), beanMateril);
                                rcvMateril.setAdapter(thMaterialAdapter);
                                // Same handling as the popup's own book click: clear all flags,
                                // choose the tapped book, reload exercises, close the popup.
                                thMaterialAdapter.setOnItemClickListener(new MyOnItemClickListener() {
                                    @Override
                                    public void OnItemClickListener(View itemView, int Postion) {
                                        for (int i=0;i<beanMateril.getData().size();i++){
                                            beanMateril.getData().get(i).setIschoose(false);
                                        }
                                        beanMateril.getData().get(Postion).setIschoose(true);
                                        thMaterialAdapter.notifyDataSetChanged();
                                        loadList(beanMateril.getData().get(Postion).getId(),beanMateril.getData().get(Postion).getName());
                                        BookPop.dismiss();
                                    }
                                });
                            }
                        }else {
                            // On failure the book list is hidden, so an open popup shows only
                            // versions.
                            ToastUtil.showToast(getApplicationContext(),beanMateril.getMsg());
                            if (rcvMateril != null){
                                rcvMateril.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(ExeVideoAc.this, R.string.result_error);
                    }
                });
    }
    /**
     * The header text changes before the request returns and stays even if the request fails.
     * Api.okpractice builds the full GET url from the fixed 4, the book id and the user id.
     */
    private void loadList(String id,String name){
        tvVersion.setText(name);
        http.get()
                .url(Api.okpractice(4,id,"","","",SPUtils.getParam(
                        getApplicationContext(), "userid", "").toString()))
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("练习列表",response.toString());
                        mData = JsonUtils.toBean(response.toString(), BeanExeWord.class);
                        if (mData.isResule()){
                            // The book is saved as the user's setting only after its exercise list
                            // loaded successfully, with lock "0".
                            saveChange(id,"0");
                            rcvList.setVisibility(View.VISIBLE);
                            // A new layout manager and adapter are installed on each success,
                            // replacing the previous list entirely.
                            rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            hwAdapter = new RechargeListAd(R.layout.item_exe_video,mData.getData(),getApplicationContext());
                            rcvList.setAdapter(hwAdapter);
                            llEmpty.setVisibility(View.GONE);
                        }else {
                            // A failed result swaps the list for the empty view and shows the
                            // server's message.
                            llEmpty.setVisibility(View.VISIBLE);
                            rcvList.setVisibility(View.GONE);
                            ToastUtil.showToast(getApplicationContext(),mData.getMsg());
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }
    /**
     * 保存设置的教材版本直接切换
     * @param id
     * @param lock
     */
    private void saveChange(String id,String lock){
        // Posts the chosen book id and lock flag for the current user. Success is silent; only a
        // non-"true" result or a network failure shows a toast.
        Map<String, String> params = Api.updateteacher(SPUtils.getParam(
                getApplicationContext(), "userid", "").toString(),id,lock);
        http.post()
                .url(Api.url)
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("保存设置",response.toString());
                        beanUpdateteacher = JsonUtils.toBean(response.toString(), BeanUpdateteacher.class);
                        if (!beanUpdateteacher.getResult().equals("true")){
                            ToastUtil.showToast(getApplicationContext(),beanUpdateteacher.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }
    /**
     * 弹窗专属adapter
     */
    class ThMaterialAdapter extends RecyclerView.Adapter<ThMaterialAdapter.MyViewHolder>{
        /**
         * Fixed at construction, so replacing the activity's beanMateril field does not change
         * what this adapter shows.
         */
        private BeanMateril Data;
        private Context mContext;
        public ThMaterialAdapter(Context context, BeanMateril data) {
            this.mContext = context;
            this.Data = data;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_thmateril, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // The click handler is attached only if a listener was already set when the row is
            // bound.
            holder.setData(Data.getData().get(position));
            if (itemClickListener != null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at click time, so the reported position
                        // matches the row's current place rather than the one from binding.
                        itemClickListener.OnItemClickListener(holder.itemView,holder.getLayoutPosition());
                    }
                });
            }
        }
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolder(holder,position);
        }

        @Override
        public int getItemCount() {
            // Returns zero when the bean or its list is null, so the popup can open before the
            // book request returns.
            if(Data != null && Data.getData() != null){
                return Data.getData().size();
            }
            return 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder{
            TextView mName;
            private MyViewHolder(View v) {
                super(v);
                mName = v.findViewById(R.id.tv_title);
            }
            public void setData(BeanMateril.Materil data){
                // A chosen book gets the blue border and blue text; every other book gets the gray
                // border and gray text.
                if (data.ischoose()){
                    mName.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_blue_5));
                    mName.setTextColor(getResources().getColor(R.color.blue));
                }else {
                    mName.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_gray_5));
                    mName.setTextColor(getResources().getColor(R.color.gray));
                }
                mName.setText(data.getName());
            }
        }
        /**
         * Set after construction; rows bound before it is set get no click handler.
         */
        private MyOnItemClickListener itemClickListener;
        public void setOnItemClickListener(MyOnItemClickListener itemClickListeners){
            this.itemClickListener = itemClickListeners;
        }
    }
    /**
     * Both popup adapters use this callback, passing the tapped row view and its position.
     */
    public interface MyOnItemClickListener{
        void OnItemClickListener(View itemView, int Postion);
    }
    /**
     * Version list adapter with the same binding and click wiring as ThMaterialAdapter. The chosen
     * row shows a left marker on a white background.
     */
    class ThversionAdapter extends RecyclerView.Adapter<ThversionAdapter.MyViewHolder>{
        private BeanThVersion Data;
        private Context mContext;
        public ThversionAdapter(Context context, BeanThVersion data) {
            this.mContext = context;
            this.Data = data;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_thversion, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            holder.setData(Data.getData().get(position));
            if (itemClickListener != null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.OnItemClickListener(holder.itemView,holder.getLayoutPosition());
                    }
                });
            }
        }
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolder(holder,position);
        }

        @Override
        public int getItemCount() {
            // Returns zero when the bean is null or its list is empty.
            if(Data != null && Data.getData().size()>0){
                return Data.getData().size();
            }
            return 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder{
            TextView mName;
            View mView;
            private MyViewHolder(View v) {
                super(v);
                mName = v.findViewById(R.id.tv_title);
                mView = v.findViewById(R.id.v_left);
            }
            public void setData(BeanThVersion.VersionData data){
                // INVISIBLE keeps the marker's space, so text lines up whether or not a row is
                // chosen; unchosen rows use a light gray background.
                if (data.isChoose()){
                    mView.setVisibility(View.VISIBLE);
                    mName.setBackgroundColor(getResources().getColor(R.color.white));
                    mName.setTextColor(getResources().getColor(R.color.blue));
                }else {
                    mView.setVisibility(View.INVISIBLE);
                    mName.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    mName.setTextColor(getResources().getColor(R.color.gray));
                }
                mName.setText(data.getName());
            }
        }
        private MyOnItemClickListener itemClickListener;
        public void setOnItemClickListener(MyOnItemClickListener itemClickListeners){
            this.itemClickListener = itemClickListeners;
        }
    }
    /**
     * Handles the back arrow and the version bar; each tap on the bar builds a new popup.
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
    /**
     * 构建教材选择弹窗
     */
    private void mackBookPop(){
        // Builds the popup from the current version and book data. If either request has not
        // returned yet, its adapter gets null and shows no rows.
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_book_choose, null);
        ImageView ivBack = contentView.findViewById(R.id.iv_cancel);
        RecyclerView rcvVersion = (RecyclerView) contentView.findViewById(R.id.rcv_version);
        // Kept in a field so loadMaterial can show, hide or rebind this list while the popup is
        // open.
        rcvMateril = (RecyclerView) contentView.findViewById(R.id.rcv_book);
        rcvVersion.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcvMateril.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        thversionAdapter = new ThversionAdapter(getApplicationContext(),beanThversion);
        thMaterialAdapter = new ThMaterialAdapter(getApplicationContext(),beanMateril);
        rcvVersion.setAdapter(thversionAdapter);
        rcvMateril.setAdapter(thMaterialAdapter);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookPop.dismiss();
            }
        });
        // Choosing a version keeps the popup open; since BookPop is set, the loadMaterial response
        // rebinds the book list here.
        thversionAdapter.setOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnItemClickListener(View itemView, int Postion) {
                for (int i=0;i<beanThversion.getData().size();i++){
                    beanThversion.getData().get(i).setChoose(false);
                }
                beanThversion.getData().get(Postion).setChoose(true);
                thversionAdapter.notifyDataSetChanged();
                loadMaterial(beanThversion.getData().get(Postion).getId());
            }
        });
        // Choosing a book reloads the exercise list under the book's name and closes the popup.
        thMaterialAdapter.setOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnItemClickListener(View itemView, int Postion) {
                for (int i=0;i<beanMateril.getData().size();i++){
                    beanMateril.getData().get(i).setIschoose(false);
                }
                beanMateril.getData().get(Postion).setIschoose(true);
                thMaterialAdapter.notifyDataSetChanged();
                loadList(beanMateril.getData().get(Postion).getId(),beanMateril.getData().get(Postion).getName());
                BookPop.dismiss();
            }
        });
        //测量View的宽高
        CommonUtil.measureWidthAndHeight(contentView);
        // Full width and the measured content height, with the background dimmed by 0.5 and an
        // upward animation.
        BookPop = new CommonPopupWindow.Builder(ExeVideoAc.this)
                .setView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, contentView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        // Resize mode lets the window shrink rather than be covered if a soft keyboard appears.
        BookPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the root layout and pinned to the bottom of the screen.
        BookPop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        // Every dismiss, whether from the cancel icon or a book click, clears BookPop, so later
        // loadMaterial responses stop touching this popup.
        BookPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BookPop = null;
            }
        });
    }
    /**
     * Joins items with separator between them and none after the last. For example, ["a","b","c"]
     * with "," gives "a,b,c". A null or empty list gives "".
     */
    public static String listToString(List<String> list, String separator) {
        StringBuilder result = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    // A null element is written as the text "null", both through string
                    // concatenation here and through StringBuilder.append below.
                    result.append(list.get(i) + separator);
                } else {
                    result.append(list.get(i));
                }
            }
        }
        return result.toString();
    }
    /**
     * Binds each exercise row through BaseQuickAdapter's convert, given the row layout and the
     * list from mData.
     */
    public class RechargeListAd extends BaseQuickAdapter<BeanExeWord.Data, BaseViewHolder>{
        private Context context;
        public RechargeListAd(int layoutResId, @Nullable List<BeanExeWord.Data> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(final BaseViewHolder holder, final BeanExeWord.Data item) {
            ImageView ivPic = (ImageView) holder.getView(R.id.iv_pic);
            // Glide is bound to the activity, so loads follow its lifecycle.
            Glide.with(ExeVideoAc.this).load(item.getPhoto()).into(ivPic);
            // The view count is shown only when positive; for example, 12 becomes "12人看过", and 0
            // hides it.
            if(item.getLookcount()>0){
                holder.setVisible(R.id.tv_look_count,true);
                holder.setText(R.id.tv_look_count,item.getLookcount()+"人看过");
            }else {
                holder.setVisible(R.id.tv_look_count,false);
            }
            holder.setText(R.id.tv_name,item.getName());
            // The tv_log mark shows when a preference keyed by userid, type, bid and id joined in
            // that order holds a non-empty value. For example, userid "15", type "2", bid "8" and
            // id "30" give the key "152830".
            if (TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(),
                    SPUtils.getParam(getApplicationContext(), "userid", "").toString()+item.getType()+item.getBid()+item.getId(), "").toString())){
                holder.setVisible(R.id.tv_log,false);
            }else {
                holder.setVisible(R.id.tv_log,true);
            }
            holder.getView(R.id.ll_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinds every row, so each tv_log mark is re-read from preferences before
                    // the detail screen opens.
                    RechargeListAd.this.notifyDataSetChanged();
                    Intent intent = new Intent(getApplicationContext(),ExeVideoDetailAc.class);
                    // The whole item is passed as an extra, which compiles only because the item
                    // type is Serializable or Parcelable.
                    intent.putExtra("video",item);
                    startActivity(intent);
                }
            });
        }
    }
    /**
     * Plain holder for a boolean result, an hid string and a message, each with a getter and
     * setter.
     */
    class BeanHid{
        private boolean result;
        private String hid;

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

        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
