/*
 * Shows a list of courses for one textbook, filtered by a course-type tab row, and lets the user
 * switch textbook through a bottom popup. On creation it starts two independent chains of
 * requests. One loads the course list for the textbook id from the intent. The other loads
 * teaching versions, then the textbooks of the matching version. The popup lists the stored
 * versions and textbooks: picking a version reloads the textbooks, and picking a textbook updates
 * bid and bname, reloads the course list and closes the popup. The fields courseTypes, bid, bname,
 * beanThversion, beanMateril, BookPop and rcvMateril are shared between the network callbacks, the
 * adapters and the popup.
 */
package com.gallaria.school.StModular.supermarket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanMateril;
import com.gallaria.bean.BeanSupermarket;
import com.gallaria.bean.BeanThVersion;
import com.gallaria.school.R;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.RatioImageView;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class superMarketlistAc extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcv_type)
    RecyclerView rcvType;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    /**
     * Latest course-list response; the click handlers index into it by adapter position, so it is
     * replaced together with both adapters in the same success callback.
     */
    private BeanSupermarket mdata;
    private TypeAdapter typeAdapter;
    private SupermarketAdapter supermarketAdapter;
    /**
     * Selected course type id as a string; it starts empty, so the first request sends an empty
     * type and the first type in the response then becomes selected.
     */
    private String courseTypes="";
    /**
     * Non-null only while the popup is showing, because the dismiss listener resets it;
     * loadMaterial checks it to decide whether to rebind the popup's textbook list.
     */
    private CommonPopupWindow BookPop;
    /**
     * Textbook list inside the popup; it is null until the popup is first built and afterwards
     * keeps pointing at the last popup's view.
     */
    RecyclerView rcvMateril;
    ThversionAdapter thversionAdapter;
    ThMaterialAdapter thMaterialAdapter;
    /**
     * Currently selected textbook; it starts from the intent extras and is replaced when a
     * textbook is picked in the popup.
     */
    private String bid;
    private String bname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_exe_supermarket);
        ButterKnife.bind(this);
        // Both requests are enqueued asynchronously, so their responses may arrive in either
        // order; the course list does not depend on the version or textbook data.
        loadleftVersion();
        bid = getIntent().getStringExtra("bid");
        bname = getIntent().getStringExtra("bname");
        loadList(bid,bname);
    }
    /**
     * Posts the selected type, textbook id and the stored section and subject ids, then on success
     * rebuilds both adapters from scratch instead of updating the existing ones.
     */
    private void loadList(String bid, String bname){
        // The label is set before the request, so it shows the new textbook name even if the
        // request fails.
        tvVersion.setText(bname);
        Map<String, String> map = Api.GetCourseTypes(courseTypes, bid, SPUtils.getParam(this,"sectionid","").toString(), SPUtils.getParam(this,"subjectid","").toString());
        http
                .post()
                .url(Api.url1 + "/StuType/GetCourseTypes")
                .params(map)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("超市列表",response.toString());
                        BeanSupermarket bean = JsonUtils.toBean(response.toString(), BeanSupermarket.class);
                        if(bean.isResult()){
                            // The empty view depends only on the course list; the type tabs below
                            // are still rebuilt when it is empty.
                            if(bean.getData().size()==0){
                                llEmpty.setVisibility(View.VISIBLE);
                            }else{
                                llEmpty.setVisibility(View.GONE);
                            }
                            mdata = bean;
                            // Keeps the current type if the response still contains it, otherwise
                            // falls back to the first one; for example courseTypes "7" with
                            // returned ids 3 and 5 becomes "3". If no types come back, courseTypes
                            // is left unchanged.
                            if(mdata.getCourseType().size()!=0){
                                boolean ischoose = false;
                                for(int j = 0;j<mdata.getCourseType().size();j++){
                                    if((""+mdata.getCourseType().get(j).getId()).equals(courseTypes)){
                                       ischoose = true;
                                    }
                                }
                                if(!ischoose){
                                    courseTypes = ""+mdata.getCourseType().get(0).getId();
                                }
                            }
                            LinearLayoutManager lm = new LinearLayoutManager(superMarketlistAc.this);
                            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
                            rcvType.setLayoutManager(lm);
                            typeAdapter = new TypeAdapter(R.layout.item_supermarket_type,mdata.getCourseType(),superMarketlistAc.this);
                            rcvType.setAdapter(typeAdapter);
                            typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Stores the tapped id and refreshes the tabs so the highlight
                                    // moves at once; loadList then sends the new type and
                                    // recreates both adapters.
                                    courseTypes = ""+mdata.getCourseType().get(position).getId();
                                    typeAdapter.notifyDataSetChanged();
                                    loadList(bid,bname);
                                }
                            });

                            rcvList.setLayoutManager(new LinearLayoutManager(superMarketlistAc.this));
                            supermarketAdapter = new SupermarketAdapter(R.layout.item_supermarket_list,mdata.getData(),superMarketlistAc.this);
                            rcvList.setAdapter(supermarketAdapter);
                            supermarketAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Intent intent = new Intent(superMarketlistAc.this,courseAc.class);
                                    // The course screen receives only the course id under the key
                                    // "id".
                                    intent.putExtra("id",mdata.getData().get(position).getCourseID());
                                    startActivity(intent);
                                }
                            });
                        }else{
                            // A failed result also shows the empty view, and tapping that view
                            // reloads with the current selection.
                            llEmpty.setVisibility(View.VISIBLE);
                            ToastUtil.showToast(superMarketlistAc.this,bean.getMsg());
                        }

                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(superMarketlistAc.this, R.string.result_error);
                    }
        });

    }
    /**
     * Binds the cover image, name, view count and price of each course row.
     */
    public class SupermarketAdapter extends BaseQuickAdapter<BeanSupermarket.Data, BaseViewHolder> {
        private Context context;

        private SupermarketAdapter(int layoutResId, List<BeanSupermarket.Data> data,Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanSupermarket.Data item) {
            Glide.with(context)
                    .load(item.getPhotourl())
                    .into((RatioImageView) helper.getView(R.id.iv_pic));
            helper.setText(R.id.tv_title,item.getName());
            helper.setText(R.id.tv_sum,item.getLookcount()+"人看过");
            // An IsFree value of "0" shows the free label in green; any other value shows the
            // member price after a yuan sign in orange.
            if(item.getIsFree().equals("0")){
                helper.setText(R.id.tv_price,"免费");
                helper.setTextColor(R.id.tv_price,context.getResources().getColor(R.color.green));
            }else {
                helper.setText(R.id.tv_price,"￥"+item.getPrice_Member());
                helper.setTextColor(R.id.tv_price,context.getResources().getColor(R.color.orange));
            }
        }
    }
    /**
     * Reads the outer courseTypes at bind time, so the highlighted tab follows whatever that field
     * holds when notifyDataSetChanged runs; ids are compared as strings.
     */
    public class TypeAdapter extends BaseQuickAdapter<BeanSupermarket.CourseType, BaseViewHolder> {
        private Context context;

        private TypeAdapter(int layoutResId, List<BeanSupermarket.CourseType> data,Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanSupermarket.CourseType item) {
            helper.setText(R.id.tv_content,item.getName());
            // The selected tab gets orange text and a visible indicator view; the others get gray
            // text and a hidden indicator.
            if(courseTypes.equals(""+item.getId())){
                helper.setTextColor(R.id.tv_content,context.getResources().getColor(R.color.orange));
                helper.setVisible(R.id.v,true);
            }else{
                helper.setTextColor(R.id.tv_content,context.getResources().getColor(R.color.gray));
                helper.setVisible(R.id.v,false);
            }
        }
    }
    /**
     * Last parsed version and textbook responses, null until their requests succeed; the popup
     * adapters get these same objects, and selection flags are changed on them in place.
     */
    BeanThVersion beanThversion = null;
    BeanMateril beanMateril = null;

    @OnClick({R.id.iv_back, R.id.iv_search,R.id.ll_empty,R.id.ll_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_search:
                // Forwards the extras this activity was started with; bid and bname here come from
                // the intent, not from the fields the popup updates.
                Intent intent = new Intent(this,superMarketSearchAc.class);
                intent.putExtra("aid",getIntent().getStringExtra("aid"));
                intent.putExtra("bid",getIntent().getStringExtra("bid"));
                intent.putExtra("cid",getIntent().getStringExtra("cid"));
                intent.putExtra("bname",getIntent().getStringExtra("bname"));
                intent.putExtra("cname",getIntent().getStringExtra("cname"));
                startActivity(intent);
                break;
            case R.id.ll_empty:
                // Retries the course list with the current textbook and type.
                loadList(bid,bname);
                break;
            case R.id.ll_version:
                mackBookPop();
                break;
            default:
                break;
        }
    }


    //加载左边教材版本
    private void loadleftVersion() {
        // Requests the user's versions and marks the one whose id equals the intent's "aid" as
        // chosen; its id is passed to loadMaterial. If none matches, vid stays empty and the
        // textbooks are requested with an empty version id.
        Map<String, String> map = Api.getTeacherversion(SPUtils.getParam(getApplicationContext(), "userid", "").toString());
        http
                .post()
                .url(Api.url)
                .params(map)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("教材版本", response.toString());
                        beanThversion = JsonUtils.toBean(response.toString(), BeanThVersion.class);


                        // The result flag is compared as the string "true".
                        if (beanThversion.getResult().equals("true")) {
                            String vid="";
                            for (int i = 0; i < beanThversion.getData().size(); i++) {
                                if (beanThversion.getData().get(i).getId().equals(getIntent().getStringExtra("aid"))) {
                                    beanThversion.getData().get(i).setChoose(true);
                                    vid = beanThversion.getData().get(i).getId();
                                } else {
                                    beanThversion.getData().get(i).setChoose(false);
                                }
                            }
                            // Textbooks are only requested after versions succeed, so beanMateril
                            // can still be null when the popup is opened early.
                            loadMaterial(vid);
                        } else {
                            ToastUtil.showToast(superMarketlistAc.this, "教材版本请求失败!");
                            ToastUtil.showToast(superMarketlistAc.this, beanThversion.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(superMarketlistAc.this, R.string.result_error);
                    }
                });
    }
    //教材
    private void loadMaterial(String vid) {
        // Requests the textbooks of version vid for the stored user id and marks the one matching
        // the intent's textbook id.
        Map<String, String> map = Api.getteacherbook(vid, SPUtils.getParam(getApplicationContext(), "userid", "").toString());
        Log.e("版本id",getIntent().getStringExtra("aid"));
        http
                .post()
                .url(Api.url)
                .params(map)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("教材信息", response.toString());
                        beanMateril = JsonUtils.toBean(response.toString(), BeanMateril.class);
                        if (beanMateril.getResult().equals("true")) {
                            // rcvMateril is null until the popup has been built once, hence the
                            // check.
                            if(rcvMateril!=null)
                                rcvMateril.setVisibility(View.VISIBLE);
                            // Selects the textbook whose id equals the intent's "bid"; if the loop
                            // reaches the last item with no match, the first item is selected
                            // instead. For example ids A, B, C with bid X leave all three false
                            // until i is 2, and then A is chosen. An empty list runs no iterations
                            // and selects nothing.
                            boolean matched = false;
                            for (int i = 0; i < beanMateril.getData().size(); i++) {
                                if (beanMateril.getData().get(i).getId().equals(getIntent().getStringExtra("bid"))) {
                                    beanMateril.getData().get(i).setIschoose(true);
                                    matched = true;
                                } else {
                                    beanMateril.getData().get(i).setIschoose(false);
                                }
                                if((i == beanMateril.getData().size()-1)&(!matched)){
                                    beanMateril.getData().get(0).setIschoose(true);
                                }
                            }
                            // While the popup is open, a version tap lands here; the popup's
                            // adapter still holds the previous BeanMateril object, so a new
                            // adapter and listener are attached. When the popup is closed, nothing
                            // is rebound and the next mackBookPop reads beanMateril directly.
                            if(BookPop!=null){
                                thMaterialAdapter = new ThMaterialAdapter(superMarketlistAc.this,beanMateril);
                                rcvMateril.setAdapter(thMaterialAdapter);
                                thMaterialAdapter.setOnItemClickListener(new MyOnItemClickListener() {
                                    @Override
                                    public void OnItemClickListener(View view, int position) {
                                        // Clears every flag first so exactly one textbook is shown
                                        // as chosen.
                                        for (int i = 0; i < beanMateril.getData().size(); i++) {
                                            beanMateril.getData().get(i).setIschoose(false);
                                        }
                                        beanMateril.getData().get(position).setIschoose(true);
                                        thMaterialAdapter.notifyDataSetChanged();
                                        // Picking a textbook changes the fields loadList uses,
                                        // reloads the courses and closes the popup.
                                        bid = beanMateril.getData().get(position).getId();
                                        bname = beanMateril.getData().get(position).getName();
                                        loadList(bid,bname);
                                        BookPop.dismiss();
                                    }
                                });
                            }
                        } else {
                            ToastUtil.showToast(superMarketlistAc.this, beanMateril.getMsg());
                            if(rcvMateril!=null)
                                rcvMateril.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(superMarketlistAc.this, R.string.result_error);
                    }
                });

    }
    /**
     * Builds a new popup on each call from the version and textbook data held at that moment; both
     * adapters report zero rows while their bean is null.
     */
    private void mackBookPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_book_choose, null);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        RecyclerView rcvVersion = view.findViewById(R.id.rcv_version);

        rcvMateril = view.findViewById(R.id.rcv_book);
        rcvVersion.setLayoutManager(new LinearLayoutManager(this));
        rcvMateril.setLayoutManager(new LinearLayoutManager(this));
        thversionAdapter = new ThversionAdapter(this, beanThversion);
        thMaterialAdapter = new ThMaterialAdapter(this, beanMateril);
        rcvVersion.setAdapter(thversionAdapter);
        rcvMateril.setAdapter(thMaterialAdapter);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs the dismiss listener, which clears BookPop.
                BookPop.dismiss();
            }
        });
        thversionAdapter.setOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                // Marks only the tapped version, then reloads its textbooks with the popup still
                // open; because BookPop is non-null, loadMaterial swaps in a new textbook adapter
                // when the response arrives.
                for (int i = 0; i < beanThversion.getData().size(); i++) {
                    beanThversion.getData().get(i).setChoose(false);
                }
                beanThversion.getData().get(position).setChoose(true);
                thversionAdapter.notifyDataSetChanged();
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
                // Same selection step as in loadMaterial's listener: update bid and bname, reload
                // the courses, close the popup.
                bid = beanMateril.getData().get(position).getId();
                bname = beanMateril.getData().get(position).getName();
                loadList(bid,bname);
                BookPop.dismiss();
            }
        });
        // The view is measured first so the popup height can be set to the content's measured
        // height.
        CommonUtil.measureWidthAndHeight(view);
        BookPop = new CommonPopupWindow.Builder(this)
                .setView(view)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        BookPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        BookPop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        // Clearing BookPop on dismiss tells later loadMaterial responses that there is no open
        // popup to rebind.
        BookPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BookPop = null;
            }
        });
    }

    /**
     * Plain RecyclerView adapter for the version column; a row gets a click handler at bind time
     * only if a listener has already been set.
     */
    class ThversionAdapter extends RecyclerView.Adapter<ThversionAdapter.MyViewHolder> {
        private Context mContext;
        private BeanThVersion Data;

        public ThversionAdapter(Context mContext, BeanThVersion data) {
            this.mContext = mContext;
            this.Data = data;
        }

        private MyOnItemClickListener itemClickListener;

        @Override
        public ThversionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_thversion, parent, false);
            return new ThversionAdapter.MyViewHolder(view);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;
            View mView;

            MyViewHolder(View view) {
                super(view);
                mName = (TextView) view.findViewById(R.id.tv_title);
                mView = view.findViewById(R.id.v_left);
            }

            public void setData(BeanThVersion.VersionData data) {
                // The chosen version shows the left marker with a white background and blue text;
                // the others hide the marker with INVISIBLE, so the row keeps its width, and use a
                // light gray background and gray text.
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

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.setData(Data.getData().get(position));
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not the position captured
                        // at bind time.
                        itemClickListener.OnItemClickListener(holder.itemView, holder.getLayoutPosition());
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            // Payloads are ignored and every partial update does a full rebind.
            this.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Zero rows when the bean is missing or its list is empty.
            boolean BookFlag = (Data != null) && (Data.getData().size() > 0);
            if (BookFlag) {
                return Data.getData().size();
            } else {
                return 0;
            }
        }

        public void setOnItemClickListener(MyOnItemClickListener listener) {
            this.itemClickListener = listener;
        }
    }

    /**
     * Row-click callback shared by both popup adapters, with the clicked row's view and position.
     */
    public interface MyOnItemClickListener {
        void OnItemClickListener(View view, int position);
    }

    /**
     * Adapter for the popup's textbook list; it follows the same listener and binding pattern as
     * the version adapter.
     */
    class ThMaterialAdapter extends RecyclerView.Adapter<ThMaterialAdapter.MyViewHolder> {
        private Context mContext;
        private BeanMateril Data;

        public ThMaterialAdapter(Context mContext, BeanMateril data) {
            this.mContext = mContext;
            this.Data = data;
        }

        private MyOnItemClickListener itemClickListener;

        @Override
        public ThMaterialAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_thmateril, parent, false);
            return new ThMaterialAdapter.MyViewHolder(view);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;

            MyViewHolder(View view) {
                super(view);
                mName = (TextView) view.findViewById(R.id.tv_title);
            }

            public void setData(BeanMateril.Materil materil) {
                // The chosen textbook gets a blue bordered background and blue text; the others
                // get a gray border and gray text.
                if (materil.ischoose()) {
                    mName.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_blue_5));
                    mName.setTextColor(getResources().getColor(R.color.blue));

                } else {
                    mName.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_gray_5));
                    mName.setTextColor(getResources().getColor(R.color.gray));
                }
                mName.setText(materil.getName());
            }
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Binding reads the list from the bean held at construction, so new data needs a new
            // adapter, as loadMaterial does.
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
            this.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // This returns 0 when the bean or the list inside it is null.
            if (Data != null && Data.getData() != null) {
                return Data.getData().size();
            } else {
                return 0;
            }
        }

        /**
         * Must be called before rows bind, because onBindViewHolder attaches a click handler only
         * when a listener is present.
         */
        public void setOnItemClickListener(MyOnItemClickListener listener) {
            this.itemClickListener = listener;
        }
    }

}
