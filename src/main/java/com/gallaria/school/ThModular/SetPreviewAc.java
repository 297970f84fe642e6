/*
 * Shows a preview of the chosen homework, lets the user remove items, and uploads the result. The
 * screen works on two BeanHomework objects from the Intent: upDatas drives what is shown and the
 * totals, and myDatas is what gets uploaded. ParentAdapter makes one row per homework group. Type
 * 0 groups nest a WordAdapter in a flow layout, and type 1 groups nest a TextAdapter list. Every
 * removal deletes the same index from both objects so they stay aligned, then refreshes the list
 * and calls setSumTime, which closes the screen once nothing is left. On destroy, upDatas is
 * posted on EventBus as SetPreviewData.
 */
package com.gallaria.school.ThModular;

import android.content.Context;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.NestedRecyclerView;
import com.library.flowlayout.SpaceItemDecoration;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanHomework;
import com.gallaria.bean.Homework;
import com.gallaria.bean.Workid;
import com.gallaria.evenbus.SetPreviewData;
import com.gallaria.school.R;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

public class SetPreviewAc extends BaseActivity {

    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_del_all)
    TextView tvDelAll;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.tv_sum_time)
    TextView tvSumTime;
    private WordAdapter wordAdapter;
    private TextAdapter textAdapter;
    /**
     * Holds the groups that are displayed and counted; its homework list must stay index-aligned
     * with myDatas, because every removal uses one position for both.
     */
    BeanHomework upDatas;
    /**
     * The copy that is serialized and uploaded; child adapters get its group at the same position
     * as the displayed group.
     */
    BeanHomework myDatas;
    private ParentAdapter parentAdapter;
    /**
     * Sent with each upload; starts as "0" and is replaced by the server's hid after a successful
     * upload's animation ends.
     */
    private String hid = "0";
    /**
     * Set while the detail popup exists and cleared in its dismiss listener, so each detail tap
     * builds a fresh popup.
     */
    private CommonPopupWindow detailPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_preview);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        // Data must be read before initView, because the adapter takes both objects in its
        // constructor; setSumTime runs last, once tvSumTime is bound and the data is loaded.
        initData();
        initView();
        setSumTime();
    }

    private void initData() {
        // Both extras are cast to BeanHomework; the keys "mydata" and "updata" must match what the
        // launching screen puts in.
        myDatas = (BeanHomework) getIntent().getSerializableExtra("mydata");
        upDatas = (BeanHomework) getIntent().getSerializableExtra("updata");
        Log.e("mydata", JsonUtils.toJson(myDatas));
        Log.e("updata", JsonUtils.toJson(upDatas));

    }

    private void initView() {
        rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        parentAdapter = new ParentAdapter(getApplicationContext(), upDatas,myDatas);
        rcvList.setAdapter(parentAdapter);

    }

    /**
     * Reached through the debouncing listeners that SetPreviewAc_ViewBinding attaches to these
     * three ids.
     */
    @OnClick({R.id.iv_back, R.id.tv_del_all, R.id.ll_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_del_all:
                // Clears the lists in place rather than replacing them, so ParentAdapter, which
                // calls getHomework() on every query, sees the empty list. setSumTime then counts
                // 0 and finishes the screen.
                Iterator<Homework> it0 = myDatas.getHomework().iterator();
                while (it0.hasNext()) {
                    it0.next();
                    it0.remove();
                }
                Iterator<Homework> it1 = upDatas.getHomework().iterator();
                while (it1.hasNext()) {
                    it1.next();
                    it1.remove();
                }
                parentAdapter.notifyDataSetChanged();
                setSumTime();
                break;
            case R.id.ll_next:

                Log.e("mydata", JsonUtils.toJson(myDatas));
                Log.e("updata", JsonUtils.toJson(upDatas));

                // The clicked view is passed on so the circular animation starts from it after a
                // successful upload.
                upHomework(view);
                break;
        }
    }

    private void upHomework(View view) {
        // Marks the uploaded copy as released before serializing; upDatas is left unchanged.
        myDatas.setRelease(true);
        String data = JsonUtils.toJson(myDatas);
        Log.e("last", data);
        // The user id comes from SPUtils with "" as default; the body carries it, the JSON of
        // myDatas and the current hid.
        Map body = Api.sethomework(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), data, hid);
        http.post()
                .url(Api.url)
                .params(body)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("上传作业", response.toString());
                        beanData data = JsonUtils.toBean(response.toString(), beanData.class);
                        // Only a result of exactly "true" moves on; any other result leaves the
                        // screen as it is, with no message.
                        if (data.getResult().equals("true")) {
                            // After a 250 ms delay, a blue circular reveal grows from the clicked
                            // view to fill the activity. SetChooseAc starts only once that
                            // animation ends, with the new hid and type "0".
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CircularAnim.fullActivity(SetPreviewAc.this, view)
                                            .colorOrImageRes(R.color.blue)
                                            .go(new CircularAnim.OnAnimationEndListener() {
                                                @Override
                                                public void onAnimationEnd() {
                                                    hid = data.getHid();
                                                    Intent intent = new Intent(getApplicationContext(), SetChooseAc.class);
                                                    intent.putExtra("hid", data.getHid());
                                                    intent.putExtra("type", "0");
                                                    startActivity(intent);
                                                }
                                            });
                                }
                            }, 250);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Network or server failures only show the error text as a toast; hid and
                        // the data are untouched.
                        ToastUtil.showToast(getApplicationContext(), error_msg);
                    }
                });
    }

    /**
     * Shape of the upload response: a result flag and the created homework id, both as strings
     * defaulting to "".
     */
    class beanData {

        private String result = "";
        private String hid = "";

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
     * One row per homework group in upDatas; mydata is kept only so each row can hand its child
     * adapter the matching myDatas group.
     */
    class ParentAdapter extends RecyclerView.Adapter<ParentAdapter.MyViewHolder> {

        private Context mContext;
        private BeanHomework Data;
        private BeanHomework mydata;


        public ParentAdapter(Context mContext, BeanHomework beanHomework, BeanHomework mydata) {
            this.mContext = mContext;
            this.Data = beanHomework;
            this.mydata = mydata;
        }

        @Override

        public ParentAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_preview_parent, parent, false);
            return new ParentAdapter.MyViewHolder(view);
        }

        @Override

        public void onBindViewHolder(final ParentAdapter.MyViewHolder holder, final int position) {
            holder.setData(Data.getHomework().get(position), position);
            // The listener reads getLayoutPosition() at click time, so it reports the row's
            // current place even after removals shift rows.
            if (itemClickListener != null) {//为ItemView设置监听器
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.OnItemClickListener(holder.itemView, holder.getLayoutPosition());
                    }
                });
            }

        }

        @Override

        public void onBindViewHolder(final ParentAdapter.MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override

        public int getItemCount() {
            // Yields the group count, or 0 for an empty list.
            return Data != null & Data.getHomework().size() > 0 ? Data.getHomework().size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mTitle;
            TextView mSum;
            LinearLayout llDel;
            TextView mRelease;
            RecyclerView mRcvchild1;
            NestedRecyclerView mRcvchild0;

            public MyViewHolder(View itemView) {
                super(itemView);
                mTitle = itemView.findViewById(R.id.tv_title);
                mSum = itemView.findViewById(R.id.tv_title_sum);
                llDel = itemView.findViewById(R.id.ll_del);
                mRelease = itemView.findViewById(R.id.tv_release);
                mRcvchild0 = itemView.findViewById(R.id.rcv_child0);
                mRcvchild1 = itemView.findViewById(R.id.rcv_child1);
            }

            /**
             * Chooses the row layout by group type. Type 0 shows word chips and a group-wide
             * remove, and type 1 shows a vertical list with per-item remove. The count label shows
             * the number of items in parentheses, for example "(3)".
             */
            public void setData(Homework homework, final int positon) {
                if (homework.getType() == 0) {
                    mTitle.setText("词汇跟读");
                    llDel.setVisibility(View.VISIBLE);
                    mRcvchild0.setVisibility(View.VISIBLE);

                    mRcvchild1.setVisibility(View.GONE);
                    FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
                    // Holders are recycled, so the spacing decoration is added only once; adding
                    // it on every bind would stack the gaps.
                    if (mRcvchild0.getItemDecorationCount() == 0) {
                        mRcvchild0.addItemDecoration(new SpaceItemDecoration(10));
                    }
                    mRcvchild0.setLayoutManager(flowLayoutManager);
                    // A new WordAdapter is built on every bind and stored in the activity field,
                    // so that field refers to the most recently bound word row.
                    wordAdapter = new WordAdapter(getApplicationContext(), homework,mydata.getHomework().get(positon));
                    mRcvchild0.setAdapter(wordAdapter);
                    mRelease.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("移除", "移除单元单词");
                            // Drops the whole group at this index from both objects, then rebuilds
                            // every row and recounts; if that was the last group, setSumTime
                            // finishes the screen.
                            Data.getHomework().remove(positon);
                            mydata.getHomework().remove(positon);
                            parentAdapter.notifyDataSetChanged();
                            setSumTime();
                        }
                    });
                } else if (homework.getType() == 1) {
                    mTitle.setText("课文跟读");
                    // Text groups hide the group delete bar; their items are removed one at a time
                    // through TextAdapter or the detail popup.
                    llDel.setVisibility(View.GONE);
                    mRcvchild0.setVisibility(View.GONE);

                    mRcvchild1.setVisibility(View.VISIBLE);

                    mRcvchild1.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    textAdapter = new TextAdapter(getApplicationContext(), homework,mydata.getHomework().get(positon));
                    mRcvchild1.setAdapter(textAdapter);
                }
                mSum.setText("(" + homework.getWorkid().size() + ")");
            }
        }

        private MyOnItemClickListener itemClickListener;

        public void setOnItemClickListener(MyOnItemClickListener listener) {
            this.itemClickListener = listener;
        }
    }

    /**
     * Display-only chips, one per Workid in a type 0 group, laid out by the parent row's
     * FlowLayoutManager.
     */
    class WordAdapter extends RecyclerView.Adapter<WordAdapter.MyViewHolder> {

        private Context mContext;
        private Homework Data;
        private Homework myData;


        public WordAdapter(Context mContext, Homework homework,Homework myData) {
            this.mContext = mContext;
            this.Data = homework;
            this.myData =myData;
        }

        @Override

        public WordAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_word, parent, false);
            return new WordAdapter.MyViewHolder(view);
        }

        @Override

        public void onBindViewHolder(final WordAdapter.MyViewHolder holder, final int position) {
            holder.setData(Data.getWorkid().get(position));

        }

        @Override

        public void onBindViewHolder(final WordAdapter.MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override

        public int getItemCount() {
            return Data != null & Data.getWorkid().size() > 0 ? Data.getWorkid().size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;
            View mV;

            public MyViewHolder(View itemView) {
                super(itemView);
                mName = itemView.findViewById(R.id.tv_title);
                mV = itemView.findViewById(R.id.v);
            }

            /**
             * Background, colour and underline are reset on every bind because recycled holders
             * may carry another item's styling.
             */
            public void setData(Workid workid) {
                mName.setBackground(null);
                mName.setTextColor(getResources().getColor(R.color.black));
                mV.setVisibility(View.INVISIBLE);
                mV.setBackground(getResources().getDrawable(R.color.blue));
                mName.setText(workid.getContent());
            }
        }
    }

    /**
     * One row per text item in a type 1 group, each with a remove button and a detail button.
     */
    class TextAdapter extends RecyclerView.Adapter<TextAdapter.MyViewHolder> {

        private Context mContext;
        private Homework Data;
        private Homework myData;


        public TextAdapter(Context mContext, Homework homework,Homework myData) {
            this.mContext = mContext;
            this.Data = homework;
            this.myData = myData;
        }

        @Override

        public TextAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_text, parent, false);
            return new TextAdapter.MyViewHolder(view);
        }

        @Override

        public void onBindViewHolder(final TextAdapter.MyViewHolder holder, final int position) {
            holder.setData(Data.getWorkid().get(position),position);
        }

        @Override

        public void onBindViewHolder(final TextAdapter.MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override

        public int getItemCount() {
            return Data != null & Data.getWorkid().size() > 0 ? Data.getWorkid().size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mChoose;
            TextView mTitle;
            TextView mContent;
            TextView mDetailBtn;
            TextView mType;


            public MyViewHolder(View itemView) {
                super(itemView);
                mChoose = itemView.findViewById(R.id.tv_choose_all);
                mTitle = itemView.findViewById(R.id.tv_title);
                mContent = itemView.findViewById(R.id.tv_content);
                mDetailBtn = itemView.findViewById(R.id.tv_detail);
                mType = itemView.findViewById(R.id.tv_type);
            }

            /**
             * The row's button is restyled as an orange remove button. A readtype of 0 picks the
             * first mode label, and any other value picks the second.
             */
            public void setData(final Workid data, final int positon) {
                mChoose.setText("移除");
                mChoose.setTextColor(getResources().getColor(R.color.orange));
                mChoose.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_orange_5));
                mTitle.setText(data.getTitle());
                mContent.setText(data.getContent());
                if (data.getReadtype() == 0) {
                    mType.setText("逐句跟读");
                } else {
                    mType.setText("段落跟读");
                }
                mChoose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("移除", "课文移除");
                        // Removes the item at the same index from the displayed and uploaded
                        // groups.
                        Data.getWorkid().remove(positon);
                        myData.getWorkid().remove(positon);
                        // Any group left with no items is then dropped from both objects at the
                        // same index, so that the two lists stay aligned. For example, if the only
                        // item of group 1 is removed, that group's item list has size 0, and index
                        // 1 is removed from upDatas and myDatas.
                        for (int i = 0; i < upDatas.getHomework().size(); i++) {
                                if (upDatas.getHomework().get(i).getWorkid().size() == 0) {
                                    upDatas.getHomework().remove(i);
                                    myDatas.getHomework().remove(i);
                                }
                        }
                        // A full refresh is needed because groups, not just items, may have been
                        // removed.
                        parentAdapter.notifyDataSetChanged();
                        setSumTime();
                    }
                });
                mDetailBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("详情", "课文详情");
                        // Passes this row's item, both groups and position, so removal from the
                        // popup edits the same places as the row's own button.
                        detailPop(data,Data,myData,positon);
                    }
                });
            }
        }
    }

    /**
     * Builds a full-screen popup with the item's title and content. Back dismisses it, and cancel
     * hides only the ll_pop_bg panel. Its remove button repeats TextAdapter's removal, including
     * dropping emptied groups from both objects, then refreshes, dismisses and recounts.
     */
    private void detailPop(final Workid data,final Homework homework,final Homework myhomework, final int positon) {
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_text_detail, null);
        ImageView back = contentView.findViewById(R.id.iv_back);
        final TextView chooseAll = contentView.findViewById(R.id.tv_choose_all);
        TextView mTitle = contentView.findViewById(R.id.tv_title);
        TextView mContent = contentView.findViewById(R.id.tv_content);
        final LinearLayout llbg = contentView.findViewById(R.id.ll_pop_bg);
        TextView mJuZi = contentView.findViewById(R.id.tv_juzi);
        TextView mDuanLuo = contentView.findViewById(R.id.tv_duanluo);
        TextView mCancel = contentView.findViewById(R.id.tv_cancel);
        mTitle.setText(data.getTitle());
        mContent.setText(data.getContent());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailPop.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llbg.setVisibility(View.GONE);
            }
        });
        chooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("移除", "课文移除");
                homework.getWorkid().remove(positon);
                myhomework.getWorkid().remove(positon);
                for (int i = 0; i < upDatas.getHomework().size(); i++) {
                    if (upDatas.getHomework().get(i).getWorkid().size() == 0) {
                        upDatas.getHomework().remove(i);
                        myDatas.getHomework().remove(i);
                    }
                }

                parentAdapter.notifyDataSetChanged();
                detailPop.dismiss();
                setSumTime();
            }
        });
        chooseAll.setText("移除");
        chooseAll.setTextColor(getResources().getColor(R.color.orange));
        chooseAll.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_orange_5));

        // The content view is measured before the window is built from it.
        CommonUtil.measureWidthAndHeight(contentView);
        detailPop = new CommonPopupWindow.Builder(this)
                .setView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.AnimSlow)
                .create();
        detailPop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        detailPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to llParent, so it can be shown only while the activity's layout is attached.
        detailPop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        detailPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                detailPop = null;
            }
        });

    }

    /**
     * Counts items and sums getTimeLong() over type 0 and type 1 groups; groups of other types add
     * nothing. Example: two words of 5 each and one text of 100 give Sum 3 and a time sum of 110.
     * getTime(110) is 6, so the label shows 3 and 6.
     */
    private void setSumTime() {

        int wordSum = 0;
        int textSum = 0;
        int wordTimeSum = 0;
        int textTimeSum = 0;
        int Sum = 0;
        for (int i = 0; i < upDatas.getHomework().size(); i++) {
            if (upDatas.getHomework().get(i).getType() == 0) {
                for (int j = 0; j < upDatas.getHomework().get(i).getWorkid().size(); j++) {
                    wordSum++;
                    wordTimeSum += upDatas.getHomework().get(i).getWorkid().get(j).getTimeLong();
                }
            } else if (upDatas.getHomework().get(i).getType() == 1) {
                for (int j = 0; j < upDatas.getHomework().get(i).getWorkid().size(); j++) {
                    textSum++;
                    textTimeSum += upDatas.getHomework().get(i).getWorkid().get(j).getTimeLong();
                }
            }
        }
        Sum = wordSum + textSum;
        // With nothing left, the screen is finished; the label is still updated for the closing
        // frame.
        if (Sum == 0) {
            finish();
        }
        tvSumTime.setText("共" + Sum + "道题，预计用时" + getTime(wordTimeSum + textTimeSum) + "分钟");
    }

    /**
     * Rounds time/60 up, multiplies by 2.6, truncates and adds 1. For example, 110 gives
     * ceil(1.83) = 2, then 2 × 2.6 = 5.2, truncated to 5, plus 1 gives 6. An input of 0 gives 1.
     */
    private int getTime(int time) {
        return (int) ((Math.ceil(time / 60.0)) * 2.6) + 1;
    }

    /**
     * Row click callback: the clicked row view and its current adapter position.
     */
    public interface MyOnItemClickListener {//自定义点击的接口
        void OnItemClickListener(View view, int position);
    }

    @Override
    protected void onDestroy() {
        // Posts the edited upDatas before teardown so an EventBus subscriber receives the
        // selection as it stands, including an empty one.
        EventBus.getDefault().post(new SetPreviewData(upDatas));
        super.onDestroy();
    }

}
