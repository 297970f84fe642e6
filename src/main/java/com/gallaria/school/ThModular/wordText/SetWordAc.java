/*
 * Lets a user pick vocabulary words from one chapter for a homework, then posts the picked set
 * over EventBus and closes. onCreate builds a Homework from intent extras, or takes a passed-in
 * one for editing, and then calls loadWord. loadWord fetches the chapter's words and fills a
 * flow-layout list. The choices live on each BeanWord.Word's choose flag, which is shared by the
 * adapter's taps, the choose-all button and the confirm handler. The confirm handler turns the
 * chosen words into Workid entries on homework. beanWord stays null until a response arrives, so
 * both button handlers check it first.
 */
package com.gallaria.school.ThModular.wordText;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanWord;
import com.gallaria.bean.Homework;
import com.gallaria.bean.Workid;
import com.gallaria.evenbus.SetHomework;
import com.gallaria.school.R;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SetWordAc extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_choose_all)
    TextView tvChooseAll;
    @BindView(R.id.rcv_word)
    RecyclerView rcvWord;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * True when an existing homework came in through the "data" extra. It switches loadWord to
     * restoring earlier choices and makes the confirm step send a position.
     */
    private boolean choosed = false;
    private Homework homework;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Parsed result of the last response, null before that. The adapter holds this same object, so
     * flag changes made here appear after notifyDataSetChanged.
     */
    BeanWord beanWord = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_th_word);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        // A new homework starts with type 0 plus the book and chapter names and ids from the
        // intent.
        homework = new Homework();
        homework.setType(0);
        homework.setBname(getIntent().getStringExtra("bname"));
        homework.setCname(getIntent().getStringExtra("cname"));
        homework.setBid(getIntent().getStringExtra("bid"));
        homework.setCid(getIntent().getStringExtra("cid"));
        // When a "data" extra is present it replaces the homework just built, so the homework's
        // bname, cname, bid and cid then come from the passed object.
        if (getIntent().getSerializableExtra("data") != null) {
            homework = (Homework) getIntent().getSerializableExtra("data");
            choosed = true;
        }
        loadWord();

    }


    private void loadWord() {
        // Requests are tagged with this activity, and the same tag is passed here before the new
        // post is queued.
        http.cancel(this);
        // Reads cid straight from the intent rather than from homework, so edit mode also queries
        // the chapter given in the extras.
        Map<String, String> map = Api.getvocabularyfromchapter(getIntent().getStringExtra("cid"));
        http.post()
                .url(Api.url)
                .params(map)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("词汇跟读内容", response.toString());
                        beanWord = JsonUtils.toBean(response.toString(), BeanWord.class);
                        // result is compared as the string "true"; any other value shows the empty
                        // view and the server's message.
                        if (beanWord.getResult().equals("true")) {
                            // A new homework preselects every word; an edited one restores only
                            // the words whose ids are already in its Workid list.
                            if (!choosed) {
                                for (int i = 0; i < beanWord.getData().size(); i++) {
                                    beanWord.getData().get(i).setChoose(true);
                                }
                            } else initData();

                            // The adapter is created only after the choose flags are set, so the
                            // first draw already shows them; items are spaced by
                            // SpaceItemDecoration(10).
                            FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
                            rcvWord.addItemDecoration(new SpaceItemDecoration(10));
                            rcvWord.setLayoutManager(flowLayoutManager);
                            wordAdapter = new WordAdapter(getApplicationContext(), beanWord);
                            rcvWord.setAdapter(wordAdapter);
                        } else {
                            llEmpty.setVisibility(View.VISIBLE);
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
     * Sets every word's flag: true only if its id string equals some Workid id converted to a
     * string. For example, word id "12" matches Workid id 12, but "012" does not.
     */
    private void initData() {
        boolean contain = false;
        for (int i = 0; i < beanWord.getData().size(); i++) {
            contain = false;
            for (int j = 0; j < homework.getWorkid().size(); j++) {
                if (beanWord.getData().get(i).getId().equals(homework.getWorkid().get(j).getId() + "")) {
                    contain = true;
                    break;
                }
            }
            if (contain) beanWord.getData().get(i).setChoose(true);
            else beanWord.getData().get(i).setChoose(false);
        }

    }

    WordAdapter wordAdapter;

    @OnClick({R.id.iv_back, R.id.tv_choose_all, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_choose_all:
                // Nothing happens before a successful load. The current label acts as the toggle
                // state: when it reads 取消全选 all flags are cleared and the label becomes 全选;
                // otherwise all flags are set and the label changes back.
                if (beanWord != null && beanWord.getResult().equals("true"))
                    if (tvChooseAll.getText().toString().equals("取消全选")) {
                        for (int i = 0; i < beanWord.getData().size(); i++) {
                            beanWord.getData().get(i).setChoose(false);
                        }
                        wordAdapter.notifyDataSetChanged();
                        tvChooseAll.setText("全选");

                    } else {
                        for (int i = 0; i < beanWord.getData().size(); i++) {
                            beanWord.getData().get(i).setChoose(true);
                        }
                        wordAdapter.notifyDataSetChanged();
                        tvChooseAll.setText("取消全选");
                    }
                break;
            case R.id.tv_sure:
                if (beanWord == null || beanWord.getData() == null) {
                    ToastUtil.showToast(this.getApplicationContext(), "内容为空");
                    return;
                }
                // The button is disabled at once, so a repeated tap does not post a second event
                // while the activity closes.
                tvSure.setEnabled(false);
                // A fresh list replaces any Workid list the edited homework had, so the result
                // reflects only the current flags; with nothing chosen it stays empty.
                ArrayList<Workid> workids = new ArrayList<>();
                homework.setWorkid(workids);
                for (int i = 0; i < beanWord.getData().size(); i++) {
                    if (beanWord.getData().get(i).isChoose()) {
                        Workid workid = new Workid();

                        // Word ids arrive as strings and are parsed to int here; a non-numeric id
                        // throws NumberFormatException.
                        workid.setId(Integer.parseInt(beanWord.getData().get(i).getId()));

                        workid.setTimeLong(beanWord.getData().get(i).getExpected());
                        homework.getWorkid().add(workid);
                    }
                }
                SetHomework setHomework = new SetHomework();
                // Whenever "data" was passed, the "position" extra must hold a numeric string, or
                // parsing throws.
                if (choosed) {
                    //修改需要发送回位置
                    setHomework.setPosition(Integer.parseInt(getIntent().getStringExtra("position")));
                }
                setHomework.setHomework(homework);
                Log.e("log", JsonUtils.toJson(setHomework));
                // The result reaches the caller only through EventBus subscribers; the activity
                // then closes without setResult.
                EventBus.getDefault().post(setHomework);
                onBackPressed();
                break;

        }


    }


    /**
     * Shows each word of the shared BeanWord as a tappable tag. A tap flips the word's choose flag
     * in place, so the confirm handler sees the change without any callback.
     */
    class WordAdapter extends RecyclerView.Adapter<WordAdapter.MyViewHolder> {
        private Context mContext;
        private BeanWord Data;


        public WordAdapter(Context context, BeanWord Data) {

            this.mContext = context;
            this.Data = Data;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_word, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            holder.setData(Data.getData().get(position));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        /**
         * 获取项目的数量
         **/
        @Override
        public int getItemCount() {
            // Returns the size of the word list, or 0 when that list is empty.
            return Data != null & Data.getData().size() > 0 ? Data.getData().size() : 0;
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
             * Chosen words get the blue bordered style with mV hidden, and unchosen ones get gray
             * with mV shown. The tap listener applies the same styles directly rather than asking
             * the adapter to rebind.
             */
            public void setData(final BeanWord.Word data) {
                if (data.isChoose()) {
                    mName.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_blue_5));
                    mName.setTextColor(getResources().getColor(R.color.blue));
                    mV.setVisibility(View.INVISIBLE);
                } else {
                    mName.setBackground(getResources().getDrawable(R.drawable.shape_gray_5));
                    mName.setTextColor(getResources().getColor(R.color.gray));
                    mV.setVisibility(View.VISIBLE);
                }
                mName.setText(data.getName());
                // A new listener is set on every bind and captures this bind's data, so a recycled
                // holder toggles the word it currently shows.
                mName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.isChoose()) {
                            mName.setBackground(getResources().getDrawable(R.drawable.shape_gray_5));
                            mName.setTextColor(getResources().getColor(R.color.gray));
                            mV.setVisibility(View.VISIBLE);
                            data.setChoose(false);
                        } else {
                            mName.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_blue_5));
                            mName.setTextColor(getResources().getColor(R.color.blue));
                            mV.setVisibility(View.INVISIBLE);
                            data.setChoose(true);
                        }

                    }
                });


            }
        }

    }
}
