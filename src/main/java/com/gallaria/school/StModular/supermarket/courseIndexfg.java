/*
 * Fragment that lists a course's catalog from a Beancourse given through newfragment and marks the
 * period the user last opened. Tapping a row whose addtype is 1 or 4 posts the period id and user
 * id to the server. The parsed CoslivePeriodbus is published on EventBus, and when its result is
 * true the period becomes the selected PeriodID and the list redraws. IndexAdapter.convert reads
 * PeriodID and the isbuy flag to choose each row's layout and its icon or text. The view is
 * inflated once per instance, bound in each onCreateView and unbound in onDestroyView.
 */
package com.gallaria.school.StModular.supermarket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.base.Api;
import com.gallaria.bean.Beancourse;
import com.gallaria.evenbus.CoslivePeriodbus;
import com.gallaria.school.R;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class courseIndexfg extends Fragment {
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    Unbinder unbinder;

    private View mView;
    /**
     * Changed only by a successful GetTips; convert compares it with each row's getPeriodID to
     * decide which row shows the play mark.
     */
    private int PeriodID = 0;//当前课程选择
    private Beancourse mData;
    private IndexAdapter indexAdapter;
    /**
     * Requests are tagged with this fragment, so they can be identified by that tag.
     */
    public MyOkHttp myOkHttp = new MyOkHttp();
    /**
     * onCreateView reads the course back from the "data" argument; an instance not made through
     * this method has no arguments and fails there.
     */
    public static courseIndexfg newfragment(Beancourse mData) {
        courseIndexfg courseIndexfg = new courseIndexfg();
        Bundle args = new Bundle();
        args.putSerializable("data", mData);
        courseIndexfg.setArguments(args);
        return courseIndexfg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view survives onDestroyView, so a returning fragment reuses it and only
        // rebinds and rebuilds the adapter below.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fg_course_index, null);
        }
        unbinder = ButterKnife.bind(this, mView);
        mData = (Beancourse) getArguments().getSerializable("data");
        // isbuy is copied into the adapter once, so a later change on mData is not seen until the
        // view is created again.
        indexAdapter = new IndexAdapter(R.layout.item_course_index,mData.getCatalog(),getActivity(),mData.isIsbuy());
        rcvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Keeps the list out of nested scrolling with an enclosing scrolling parent.
        rcvList.setNestedScrollingEnabled(false);
        rcvList.setAdapter(indexAdapter);
        indexAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The non-short-circuit | on two booleans gives the same result as ||: addtype 4
                // gives false|true, true; types 0, 2 and 3 give false and the tap is ignored.
                boolean istips = (mData.getCatalog().get(position).getAddtype() == 1)|(mData.getCatalog().get(position).getAddtype() == 4);
                if (istips) {
                    GetTips(mData.getCatalog().get(position).getPeriodID());
                }
            }
        });
        return mView;

    }


    private void GetTips(final int id) {
        // The user id comes from saved preferences with "" as its default; the period id is sent
        // as a string.
        Map map = Api.GetTips(id+"", SPUtils.getParam(getActivity(), "userid", "").toString());
        myOkHttp.post().url(Api.url1 + "/StuType/GetCoslivePeriod").params(map).tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("课程收费提示接口",response.toString());
                        // The event is posted before isResult is checked, so it is published on
                        // the default EventBus whether or not the result is true.
                        CoslivePeriodbus coslivePeriodbus= JsonUtils.toBean(response.toString(),CoslivePeriodbus.class);
                        EventBus.getDefault().post(coslivePeriodbus);
                        if(coslivePeriodbus.isResult()){
                            // A full redraw is needed because the newly selected row must gain the
                            // play mark and the previous one must lose it.
                            PeriodID = id;
                            indexAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // On failure PeriodID and the list stay as they were; only a toast is
                        // shown.
                        ToastUtil.showToast(getActivity(), R.string.result_error);
                    }
                });
    }

    /**
     * Non-static inner class, so convert reads the fragment's current PeriodID and its resources
     * directly.
     */
    public class IndexAdapter extends BaseQuickAdapter<Beancourse.Catalog, BaseViewHolder> {
        private Context context;
        private boolean isbuy;
        public IndexAdapter(int resId, List<Beancourse.Catalog> data,Context context,boolean isbuy) {
            super(resId, data);
            this.context = context;
            this.isbuy = isbuy;
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        protected void convert(@NonNull  BaseViewHolder helper, Beancourse.Catalog item) {
            // addtype 0 and 2 each get their own plain layout; every other value (1, 3, 4 and so
            // on) gets layout 1 with the arrow logic. Each branch sets all three visibilities
            // because recycled holders keep the previous row's state.
            if(item.getAddtype() == 0){
                helper.setText(R.id.tv_title0,item.getPeriodName());
                helper.setVisible(R.id.ll_period0,true);
                helper.setVisible(R.id.ll_period2,false);
                helper.setVisible(R.id.ll_period1,false);
            }else if(item.getAddtype() == 2){
                helper.setText(R.id.tv_title2,item.getPeriodName());
                helper.setVisible(R.id.ll_period0,false);
                helper.setVisible(R.id.ll_period2,true);
                helper.setVisible(R.id.ll_period1,false);
            }else {
                helper.setText(R.id.tv_title1,item.getPeriodName());
                helper.setVisible(R.id.ll_period0,false);
                helper.setVisible(R.id.ll_period2,false);
                helper.setVisible(R.id.ll_period1,true);
                ImageView ivArrow = (ImageView) helper.getView(R.id.iv_arrow1);
                TextView tvArrow = (TextView) helper.getView(R.id.tv_arrow1);
                // Bought courses never show the text; the icon shows only on the row whose id
                // equals PeriodID.
                if(isbuy){
                    tvArrow.setVisibility(View.GONE);
                    if (PeriodID == item.getPeriodID()){
                        ivArrow.setVisibility(View.VISIBLE);
                        ivArrow.setImageDrawable(getResources().getDrawable(R.mipmap.lesson_icon_playmark));
                    }else {
                        ivArrow.setVisibility(View.GONE);
                    }
                }else {
                    if(item.getIsFree() == 1){
                        //免费
                        if(item.getIsListening() == 0){
                            ivArrow.setVisibility(View.VISIBLE);
                            ivArrow.setImageDrawable(getResources().getDrawable(R.mipmap.login_icon_password_n));
                            tvArrow.setVisibility(View.GONE);
                        }else {
                            ivArrow.setVisibility(View.GONE);
                            tvArrow.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // The VISIBLE set just above is always overridden by the PeriodID check,
                        // so unpaid non-free rows look the same as bought ones.
                        tvArrow.setVisibility(View.GONE);
                        ivArrow.setVisibility(View.VISIBLE);
                        if (PeriodID == item.getPeriodID()){
                            ivArrow.setVisibility(View.VISIBLE);
                            ivArrow.setImageDrawable(getResources().getDrawable(R.mipmap.lesson_icon_playmark));
                        }else {
                            ivArrow.setVisibility(View.GONE);
                        }
                    }
                }

            }


        }
    }







    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; the view itself is kept in mView for reuse.
        unbinder.unbind();
    }
}
