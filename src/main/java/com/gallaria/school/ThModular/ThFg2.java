/*
 * Shows the classes returned for the stored user id as a list and opens a class detail screen when
 * an item is tapped. Each onResume posts a tagged request. On success the reply is parsed into
 * BeanThcls, a fresh ClsAdapter is attached, and the empty view is toggled by the size of the
 * data. Taps on the add card and on list items run a circular reveal animation before the next
 * screen starts. onDestroyView cancels the pending request and unbinds the views, and the response
 * callback checks for that.
 */
package com.gallaria.school.ThModular;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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
import com.gallaria.bean.BeanThcls;
import com.gallaria.bean.Cls;
import com.gallaria.school.R;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

public class ThFg2 extends Fragment {
    private View mView;
    Unbinder unbinder;
    @BindView(R.id.rcv_class)
    RecyclerView rcvClass;
    @BindView(R.id.cv_add)
    CardView cvAdd;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_parent)
    RelativeLayout llParent;
    /**
     * Replaced with a new instance on every successful load rather than updated in place.
     */
    private ClsAdapter clsAdapter;
    BeanThcls beanThcls;
    /**
     * Shared client from BaseApp. The "cls" tag is what lets this fragment cancel only its own
     * request.
     */
    MyOkHttp clsHttp = BaseApp.getOkHttp();

    /**
     * Attaches an empty Bundle, so no arguments are passed in.
     */
    public static ThFg2 newfragment() {
        ThFg2 fm = new ThFg2();
        Bundle bundle = new Bundle();
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across view re-creation, so a returning fragment reuses the
        // same hierarchy but still binds it again with a new Unbinder.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fm_thfg2, null);
        }
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * Reloading here means coming back from another screen triggers a fresh request for the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadCls();
    }

    private void loadCls() {

        // Cancels any request still tagged "cls" first, so overlapping resumes do not leave two
        // callbacks racing to fill the list.
        clsHttp.cancel("cls");
        // Reads the saved user id and passes it as a string to build the request parameters.
        Map<String, String> params = Api.getclassroomlist(SPUtils.getParam(getActivity(), "userid", "").toString());
        clsHttp.post().url(Api.url).params(params).tag("cls")
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("教师任课班级",response.toString());
                        beanThcls = JsonUtils.toBean(response.toString(), BeanThcls.class);
                        // After onDestroyView, unbind() has nulled rcvClass, so a late reply stops
                        // here before touching views.
                        if (rcvClass == null) return;
                        // The adapter is only replaced when the result field equals "success". The
                        // empty view below is still toggled from the data size either way.
                        if (beanThcls.getResult().equals("success")) {
                            rcvClass.setLayoutManager(new LinearLayoutManager(getActivity()));
                            clsAdapter = new ClsAdapter(getActivity(), beanThcls);
                            rcvClass.setAdapter(clsAdapter);
                        }
                        // Shows the empty view when the reply has zero classes and hides it
                        // otherwise.
                        if (beanThcls.getData().size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        ToastUtil.showToast(getActivity(), R.string.result_error);
                    }
                });

    }


    /**
     * Cancels the request before unbinding, so a response arriving now should not reach views that
     * are being cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clsHttp.cancel("cls");
        unbinder.unbind();
    }

    /**
     * Only cv_add is routed here. The circular reveal fills the activity starting from the tapped
     * view, and the next screen starts only when the animation ends.
     */
    @OnClick({R.id.cv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_add:
                CircularAnim.fullActivity(getActivity(), view).colorOrImageRes(R.color.blue).go(new CircularAnim.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        BaseActivity.startBlueAc(getActivity(), ClsBuildAc.class,view);
                    }
                });
                break;
        }
    }

    /**
     * Reads items straight from the BeanThcls it was given. The row count and each row come from
     * its getData() list.
     */
    class ClsAdapter extends RecyclerView.Adapter<ClsAdapter.MyViewHolder> {
        private Context mContext;
        private BeanThcls Data;

        public ClsAdapter(Context mContext, BeanThcls beanThcls) {
            this.mContext = mContext;
            this.Data = beanThcls;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_st_cls, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override

        public void onBindViewHolder(MyViewHolder holder, int position) {
                // Each position maps one-to-one to an entry in the data list.
                holder.setData(Data.getData().get(position));
        }

        /**
         * Payloads are ignored, so a partial update rebinds the whole row.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return (Data != null & Data.getData().size() > 0) ? Data.getData().size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;
            LinearLayout llItem;


            MyViewHolder(View itemView) {
                super(itemView);
                llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
                mName = (TextView) itemView.findViewById(R.id.tv_title);
            }


            /**
             * The row title is the class name followed by its id in parentheses. For example, a
             * class named A with id 3 shows "A(班级号:3)".
             */
            public void setData(final Cls Data) {
                mName.setText(Data.getName()+"(班级号:"+Data.getId()+")");

                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Waits 250 ms before starting the reveal animation from the tapped row.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                CircularAnim.fullActivity(getActivity(), view).colorOrImageRes(R.color.blue).go(new CircularAnim.OnAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        // Passes the class id as "id" and the class name as
                                        // "title" to ClsDetailAc once the animation finishes.
                                        Intent intent = new Intent(getActivity(), ClsDetailAc.class);
                                        intent.putExtra("id",Data.getId());
                                        intent.putExtra("title",Data.getName());
                                        getActivity().startActivity(intent);
                                    }
                                });
                            }

                        }, 250L);
                    }
                });
            }
        }

    }
}
