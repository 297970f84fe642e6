/*
 * Shows the list of text items for one homework task and opens DotextAc at the first item not yet
 * done. onCreate reads the Homework object and its index from the launching intent. Each onResume
 * fetches the items from the server, parses them into beanWordMsg and replaces the list adapter on
 * success. The next button uses that same beanWordMsg, so it does nothing until a successful load,
 * and it forwards the task's ids along with the item list. A Finish event on the event bus closes
 * the screen.
 */
package com.gallaria.school.StModular.wordText;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanWordMsg;
import com.gallaria.bean.Homework;
import com.gallaria.evenbus.Finish;
import com.gallaria.school.R;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

public class DotextDetailAc extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rcv_text_list)
    RecyclerView rcvTextList;
    @BindView(R.id.tv_next)
    TextView tvNext;
    private TextlistAdapter textlistAdapter;
    /**
     * Last parsed server reply, shared by the adapter and the next button; null until the first
     * load returns.
     */
    BeanWordMsg beanWordMsg;
    private Homework mData;
    /**
     * Index into mData.getWorkid() choosing the task; defaults to 0 when the intent has no
     * "position".
     */
    private int mPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_do_text_list);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so Finish events reach this screen for
        // its whole lifetime, including while it is paused behind DotextAc.
        EventBus.getDefault().register(this);
        setstatusbarColor(getResources().getColor(R.color.orange));
        // Requires a Homework under "data"; without it loadWord fails when it reads mData.
        mData= (Homework) getIntent().getSerializableExtra("data");
        mPosition=getIntent().getIntExtra("position",0);
        rcvTextList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from DotextAc refreshes the list and each item's
        // done state.
        loadWord();
    }

    /**
     * Builds the request URL from the task at mPosition (its id and read type), the homework type
     * and class id, the stored user id and the intent's "hid", logs it, then sends a GET tagged
     * with this activity.
     */
    private void loadWord() {
        Log.e("mdata", JsonUtils.toJson(mData));
        Log.e("mpositon", mPosition+"");
        Log.e("课文", Api.GetSubject(mData.getWorkid().get(mPosition).getId(),mData.getType(),
                mData.getWorkid().get(mPosition).getReadtype(), SPUtils.getParam(
                        getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("hid") ,
                mData.getCid()));
        http.get().url(Api.GetSubject(mData.getWorkid().get(mPosition).getId(),mData.getType(),
                mData.getWorkid().get(mPosition).getReadtype(), SPUtils.getParam(
                        getApplicationContext(), "userid", "").toString(), getIntent().getStringExtra("hid") ,
                mData.getCid())  ).tag(this).enqueue(
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("课文", response.toString());
                        beanWordMsg =
                                JsonUtils.toBean(response.toString(), BeanWordMsg.class);
                        // On any other result the list keeps its old adapter, but beanWordMsg
                        // already holds the failed reply, so the next button stays inactive until
                        // a later load succeeds.
                        if (beanWordMsg.getResult().equals("success")) {
                              textlistAdapter = new TextlistAdapter(getApplicationContext(), beanWordMsg);
                                    rcvTextList.setAdapter(textlistAdapter);
                             
                        } 
                     
                        
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }

                });
    }
    class TextlistAdapter extends RecyclerView.Adapter<TextlistAdapter.MyViewHolder> {

        private Context mContext;
        private BeanWordMsg Data;

        public TextlistAdapter(Context context,  BeanWordMsg mData) {
            mContext = context;
            this.Data = mData;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_textdetail_list, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.setData(Data.getData().get(position), position);

        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Returns the size of the reply's data list, or 0 when the list is empty.
            return Data != null & Data.getData().size() > 0 ? Data.getData().size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mTitle;

            MyViewHolder(View itemView) {
                super(itemView);
                mTitle = itemView.findViewById(R.id.tv_title);

            }

            public void setData(BeanWordMsg.WordMsg data, int index) {

                mTitle.setText(data.getContent());

            }
        }

    }
    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_next:
                // Ignores taps before a successful load, since the search below needs the item
                // list.
                if (beanWordMsg == null || !beanWordMsg.getResult().equals("success")) {
                    break;
                }
                // start at the first item that is not done yet
                int firstUndone =0;
                // Picks the first item whose done flag is not "1"; with flags "1","1","0" it picks
                // 2, and if every item is done firstUndone stays 0, restarting at the first item.
                for(int i=0;i<beanWordMsg.getData().size();i++) {
                    if (!beanWordMsg.getData().get(i).getDone().equals("1")) {
                        firstUndone=i;
                        break;
                    }
                }
                // Copied into an effectively final local because firstUndone is reassigned in the
                // loop and the listener below must capture it.
                int finalPosition = firstUndone;
                // DotextAc opens only after the circular reveal animation ends.
                CircularAnim.fullActivity(this, view)
                        .colorOrImageRes(R.color.orange)
                        .go(new CircularAnim.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                Intent intent = new Intent(DotextDetailAc.this, DotextAc.class);
                                intent.putExtra("data", beanWordMsg);
                                intent.putExtra("position", finalPosition);
                                intent.putExtra("hid", getIntent().getStringExtra("hid"));
                                // aid and sid are sent as strings converted from the task's
                                // values; hid, roomid and sum are passed on unchanged from this
                                // screen's own intent, and positions carries the task index.
                                intent.putExtra("aid", ""+mData.getWorkid().get(mPosition).getId());
                                intent.putExtra("cid",mData.getCid());
                                intent.putExtra("roomid", getIntent().getStringExtra("roomid"));
                                intent.putExtra("sid", ""+mData.getWorkid().get(mPosition).getSid());
                                intent.putExtra("readtype",mData.getWorkid().get(mPosition).getReadtype());
                                intent.putExtra("sum",getIntent().getIntExtra("sum",0));
                                intent.putExtra("positions",mPosition);
                                startActivity(intent);
                            }
                        });
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(Finish event) {
        if (event.isFinish()) {

            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
