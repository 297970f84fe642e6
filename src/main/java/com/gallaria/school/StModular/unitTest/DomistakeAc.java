/*
 * Shows a user's saved wrong-answer questions as a paged list where they can re-answer, reveal
 * answers and analysis, play question audio and delete entries. loadData fetches one page at a
 * time into mData. The question list inside mData is the same list TmAdapter displays, so later
 * pages are appended in place, and pageindex moves forward on a load-more click and back when a
 * request fails. TmAdapter.convert builds each card and nests OptionAdapter, StAnswer or
 * AnswerAdapter depending on the question's tmtype string. The nested adapters read and write the
 * same mData beans by parent position, so choices and typed text live on the beans and every
 * rebind redraws from them. One MediaPlayer and one Timer are shared by all cards and are released
 * in onDestroy.
 */
package com.gallaria.school.StModular.unitTest;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.gallaria.bean.BeanMistake;
import com.gallaria.school.R;
import com.gallaria.utils.HtmlUtils;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.RatioImageView;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zzhoujay.richtext.RichText;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * The http client and isClickAllowed() used below are not declared in this class, so they come
 * from BaseActivity.
 */
public class DomistakeAc extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    /**
     * Null until the first page loads successfully. Load-more depends on it being set, and tv_load
     * only becomes visible after a successful response.
     */
    private BeanMistake mData;
    private TmAdapter tmAdapter;
    /**
     * 1-based number of the page last requested. It is incremented before a load-more request and
     * decremented when that request fails or returns result false, so it settles on the last page
     * actually loaded.
     */
    private int pageindex = 1;
    @BindView(R.id.tv_load)
    TextView tvLoad;
    /**
     * Letter labels for choice options by index: option i is shown and compared as abc[i], so a
     * card can label at most 11 options.
     */
    private String[] abc = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"};
    /**
     * Answer codes for true/false questions by option index: index 0 is "0" and index 1 is "1",
     * matching the two option labels that convert installs.
     */
    private String[] truefalse = {"0", "1"};
    /**
     * One player for every card; starting a clip on any card resets it, so a single clip plays at
     * a time.
     */
    final MediaPlayer mp = new MediaPlayer();
    /**
     * Progress ticker for the clip now playing. It is replaced on each new play and cancelled on
     * pause, on completion and in onDestroy.
     */
    Timer timer;
    /**
     * Refers to whichever AnswerAdapter the most recent fill-in or subjective bind created.
     */
    AnswerAdapter answerAdapter;
    @BindView(R.id.tv_sum)
    TextView tvSum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_domistake);
        ButterKnife.bind(this);
        // RichText gets its cache directory before any adapter renders HTML into a TextView.
        RichText.initCacheDir(getApplicationContext());
        loadData();
    }

    private void loadData() {
        // The URL is built twice, once for the log and once for the request. Both read the stored
        // userid, which defaults to "" when absent.
        Log.e("错题本集合", Api.GetWrongTopic(SPUtils.getParam(getApplicationContext(), "userid", "").toString()
                , pageindex + ""));

        http.get()
                .url(Api.GetWrongTopic(SPUtils.getParam(getApplicationContext(), "userid", "").toString()
                        , pageindex + ""))
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject json) {
                        Log.e("错题本集合", json.toString());
                        // This bean is used to check result and read the page count. The
                        // first-page branch parses the JSON again into mData, which is the object
                        // kept for the whole session.
                        BeanMistake bean = JsonUtils.toBean(json.toString(), BeanMistake.class);
                        if (bean.isResult()) {
                            // Page 1 creates the layout manager and the adapter. The adapter is
                            // handed mData.getData() itself, which is why appending to that list
                            // and calling notifyDataSetChanged is enough to show later pages.
                            if (pageindex == 1) {  //第一页
                                mData = JsonUtils.toBean(json.toString(), BeanMistake.class);
                                rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                tmAdapter = new TmAdapter(R.layout.item_mistake, mData.getData(), getApplicationContext());
                                rcvList.setAdapter(tmAdapter);
                                rcvList.setNestedScrollingEnabled(false);
                                tvSum.setText("共"+mData.getTotalcount()+"道题");
                            } else {
                                // Later pages copy each returned entry onto the end of the shared
                                // list, e.g. a 10-entry page 1 followed by a 10-entry page 2 gives
                                // 20 rows.
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    mData.getData().add(bean.getData().get(i));
                                }
                                tmAdapter.notifyDataSetChanged();
                            }

                            // The button hides when this page number equals the page count in this
                            // response, e.g. pagecount 3 and pageindex 3. Otherwise it shows the
                            // load-more text again.
                            if (bean.getPagecount() == pageindex) {
                                tvLoad.setVisibility(View.GONE);
                            } else {
                                tvLoad.setVisibility(View.VISIBLE);
                                tvLoad.setText("加载更多");
                            }

                        } else {
                            ToastUtil.showToast(getApplicationContext(), bean.getMsg());
                            tvLoad.setVisibility(View.GONE);
                            // Undoes the increment made before the request, so the next load-more
                            // asks for the same page again.
                            pageindex--;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                        // Same rollback as the result-false branch. The label goes back from the
                        // loading text to the load-more text.
                        pageindex--;
                        tvLoad.setText("加载更多");
                    }
                });
    }

    //删除错题
    private void delMistake(String tmid, int position) {
        // Sends a GET to Api.addToWrongTopic with the stored userid and the question id. position
        // is the card's adapter position at the moment the dialog's delete button was pressed.
        http.get().url(Api.addToWrongTopic(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), tmid)).tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject json2) {
                        Log.e("加入错题本", json2.toString());
                        DounitTestDelStFg.MistakeResult mistakeResult = JsonUtils.toBean(json2.toString(),
                                DounitTestDelStFg.MistakeResult.class);
                        if (mistakeResult.isResult()) {
                            // Flag 1 only shows an error toast and keeps the card. Any other flag
                            // removes the entry at position from the shared list and redraws, and
                            // tvSum is rewritten from mData.getTotalcount().
                            if (mistakeResult.getFlag() == 1) {
                                ToastUtil.showToast(getApplicationContext(), "错误！查询后台数据");

                            } else {
                                mData.getData().remove(position);
                                tmAdapter.notifyDataSetChanged();
                                tvSum.setText("共"+mData.getTotalcount()+"道题");

                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(), mistakeResult.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int code, String error_msg) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_load})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_load:
                if (isClickAllowed()) {
                    // Requests go no further than the page count received with the first page.
                    // Nothing happens unless isClickAllowed() returns true.
                    if (pageindex < mData.getPagecount()) {
                        // Shows the loading text while the request runs. loadData's handlers later
                        // restore the load-more text or hide the button.
                        tvLoad.setText("加载中...");
                        pageindex++;
                        loadData();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "没有更多");
                    }
                }
                break;
        }
    }


    /**
     * One card per wrong question. tmtype "2", "3" and "4" are choice and true/false cards, "1"
     * shows reference text, and any other value is a fill-in or subjective card. Visibility of
     * submit, listening text, analysis and audio state is read from flags on the bean. Click
     * handlers flip those flags and call notifyDataSetChanged so the card is redrawn from the
     * bean.
     */
    public class TmAdapter extends BaseQuickAdapter<BeanMistake.Data, BaseViewHolder> {
        private Context context;
        /**
         * Overwritten on every bind, so it refers to the answer adapter of the card bound last.
         */
        private StAnswer stAnswer;


        public TmAdapter(int layoutResId, @Nullable List<BeanMistake.Data> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanMistake.Data item) {
            // Card number is adapter position plus one, so the first card reads 1.
            helper.setText(R.id.tv_sum, "题目:" + (helper.getAdapterPosition() + 1));
            TextView tv_tmcontent = helper.getView(R.id.tv_tmcontent);
            RichText.from(HtmlUtils.delPsign(item.getTmcontent())).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(tv_tmcontent);

            //mp3
            if (TextUtils.isEmpty(item.getTmvoice())) {
                helper.setVisible(R.id.ll_mp3, false);
                helper.setVisible(R.id.tv_tmarticle_btn, false);
            } else {
                helper.setVisible(R.id.ll_mp3, true);
                helper.setVisible(R.id.tv_tmarticle_btn, true);
            }

            //解析视频
            if (TextUtils.isEmpty(item.getTmanalysisvideo())) {
                helper.setVisible(R.id.tv_analysis_text, false);
                helper.setVisible(R.id.iv_analysis, false);

            } else {
                helper.setVisible(R.id.tv_analysis_text, true);
                helper.setVisible(R.id.iv_analysis, true);
            }


            //选项
            if (item.getTmtype().equals("2") | item.getTmtype().equals("3") | item.getTmtype().equals("4")) {
                helper.setVisible(R.id.rcv_option, true);
                helper.setVisible(R.id.tv_user_answer, true);
                // Types 2 and 3 join the answer lists with commas, e.g. ["A","C"] becomes "A,C".
                if(!item.getTmtype().equals("4")){
                    helper.setText(R.id.tv_tmanswer, "正确答案：" + listToString(item.getTmanswers(), ","));
                    helper.setText(R.id.tv_user_answer, "你的答案：" + listToString(item.getStuanswers(), ","));
                }else {
                    // True/false cards replace options with two fixed labels so that index 0 pairs
                    // with truefalse "0" and index 1 with "1". tmanswers and stuanswers must each
                    // hold at least one entry because get(0) is read. A student answer that is
                    // neither "1" nor "0", such as "", gets the third text.
                    item.setOptions(new ArrayList<>());
                    item.getOptions().add(0,"错误");
                    item.getOptions().add(1,"正确");
                    if(item.getTmanswers().get(0).equals("1")){
                        helper.setText(R.id.tv_tmanswer, "正确答案：正确");
                    }else {
                        helper.setText(R.id.tv_tmanswer, "正确答案：错误");
                    }

                    if(item.getStuanswers().get(0).equals("1")){
                        helper.setText(R.id.tv_user_answer, "你的答案：正确");
                    }else if(item.getStuanswers().get(0).equals("0")){
                        helper.setText(R.id.tv_user_answer, "你的答案：错误");
                    }else {
                        helper.setText(R.id.tv_user_answer, "你的答案：无");
                    }
                }
                // rcv_tmanswer holds the fill-in answer table, so choice cards hide it.
                helper.setVisible(R.id.rcv_tmanswer, false);
                RecyclerView rcv_type_1 = helper.getView(R.id.rcv_option);
                // The layout is picked from the first option. If it contains Api.yuming, a
                // 3-column grid is used for image options; otherwise a single column.
                if (item.getOptions().size() > 0) {
                    if (item.getOptions().get(0).contains(Api.yuming)) { //含有域名
                        rcv_type_1.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                    } else {
                        rcv_type_1.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    }
                    rcv_type_1.setAdapter(new OptionAdapter(getApplicationContext(), item.getOptions(), helper.getAdapterPosition()));
                    rcv_type_1.setNestedScrollingEnabled(false);
                    helper.setVisible(R.id.rcv_option, false);
                    helper.setVisible(R.id.rcv_option, true);
                }

                //对比答案，选中状态
                List<Boolean> choose = new ArrayList<>();
                for (int i = 0; i < item.getOptions().size(); i++) {
                    boolean flag = false;
                    for (int j = 0; j < item.getStuanswers().size(); j++) {  //对比答案
                        if (item.getTmtype().equals("2") | item.getTmtype().equals("3")) {
                            if (abc[i].equalsIgnoreCase(item.getStuanswers().get(j))) {
                                flag = true;
                            }
                        } else {
                            if (truefalse[i].equalsIgnoreCase(item.getStuanswers().get(j))) {
                                flag = true;
                            }
                        }
                    }
                    choose.add(flag);
                }

                // Stored on the bean so StAnswer can colour cells and change the selection through
                // this same list.
                item.setChoose(choose);
                //答案状态
                RecyclerView rcv_type_1_answer = helper.getView(R.id.rcv_student_answer);
                // For choice types the answer grid gets one cell per option, because its data is
                // getOptions(), laid out 4 per row.
                rcv_type_1_answer.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
                stAnswer = new StAnswer(getApplicationContext(), item.getOptions(), helper.getAdapterPosition());
                rcv_type_1_answer.setAdapter(stAnswer);
                rcv_type_1_answer.setNestedScrollingEnabled(false);
            } else if (item.getTmtype().equals("1")) {
                helper.setVisible(R.id.ll_mp3, false);
                helper.setVisible(R.id.tv_tmarticle_btn, false);
                helper.setVisible(R.id.rcv_option, false);
                helper.setVisible(R.id.rcv_tmanswer, false);
                helper.setText(R.id.tv_tmanswer, "参考答案：\n" + listToString(item.getTmanswers(), ""));
                helper.setBackgroundColor(R.id.tv_tmanswer, Color.parseColor("#F5FAF5"));
                //答案状态
                RecyclerView rcv_type_2_answer = helper.getView(R.id.rcv_student_answer);
                rcv_type_2_answer.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
                stAnswer = new StAnswer(getApplicationContext(), item.getStuanswers(), helper.getAdapterPosition());
                rcv_type_2_answer.setAdapter(stAnswer);
                rcv_type_2_answer.setNestedScrollingEnabled(false);
            } else {  //填空 主观
                helper.setVisible(R.id.rcv_option, false);
                helper.setText(R.id.tv_tmanswer, "答题情况：");
                helper.setVisible(R.id.rcv_tmanswer, true);

                RecyclerView rcv_type_main = helper.getView(R.id.rcv_tmanswer);
                answerAdapter = new AnswerAdapter(DomistakeAc.this.getApplicationContext(), item.getTmanswers(), helper.getAdapterPosition());
                rcv_type_main.setLayoutManager(new LinearLayoutManager(DomistakeAc.this.getApplicationContext()));
                rcv_type_main.setAdapter(answerAdapter);
                rcv_type_main.setNestedScrollingEnabled(false);

                RecyclerView rcv_type_fill_answer = helper.getView(R.id.rcv_student_answer);
                rcv_type_fill_answer.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                stAnswer = new StAnswer(getApplicationContext(), item.getStuanswers(), helper.getAdapterPosition());
                rcv_type_fill_answer.setAdapter(stAnswer);
                rcv_type_fill_answer.setNestedScrollingEnabled(false);
            }

            //听力原文
            TextView tv_tmarticle = helper.getView(R.id.tv_tmarticle);
            RichText.from(HtmlUtils.delPsign(item.getTmarticle())).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(tv_tmarticle);

            TextView tv_analysis = helper.getView(R.id.tv_analysis);
            RichText.from(HtmlUtils.delPsign(item.getTmanalysisword())).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(tv_analysis);


            if (TextUtils.isEmpty(item.getTmanalysisvideo())) {
                helper.setVisible(R.id.iv_analysis, false);
            } else {
                helper.setVisible(R.id.iv_analysis, true);
            }


            // A submitted card shows ll_submit and hides tv_submit; an unsubmitted card shows the
            // reverse.
            if (item.issubmit()) {
                helper.setVisible(R.id.ll_submit, true);
                helper.setVisible(R.id.tv_submit, false);
            } else {
                helper.setVisible(R.id.ll_submit, false);
                helper.setVisible(R.id.tv_submit, true);
            }

            if (item.isArticle()) {
                helper.setVisible(R.id.tv_tmarticle, true);
                helper.setText(R.id.tv_tmarticle_btn, "隐藏听力原文");
            } else {
                helper.setVisible(R.id.tv_tmarticle, false);
                helper.setText(R.id.tv_tmarticle_btn, "显示听力原文");
            }

            //显示解析
            if (item.isAnalysis()) {
                helper.setVisible(R.id.ll_analysis, true);
                helper.setText(R.id.tv_analysis_btn, "隐藏解析");
            } else {
                helper.setVisible(R.id.ll_analysis, false);
                helper.setText(R.id.tv_analysis_btn, "显示解析");
            }

            // Flipping issubmit and rebinding makes StAnswer colour each chosen option green or
            // red and lock the text fields of this card.
            helper.getView(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.issubmit()) {
                        item.setIssubmit(false);
                    } else {
                        item.setIssubmit(true);
                    }
                    notifyDataSetChanged();

                }
            });

            // The listening text toggles only when the stored isvip is true or usertype is "3".
            // isvip is read with default false and cast to Boolean. Other users get a toast and
            // the flag stays as it was.
            helper.getView(R.id.tv_tmarticle_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((Boolean) SPUtils.getParam(getApplicationContext(), "isvip", false) |
                            SPUtils.getParam(getApplicationContext(), "usertype", "").equals("3")) {
                        if (item.isArticle()) {
                            item.setArticle(false);
                        } else {
                            item.setArticle(true);
                        }
                        notifyDataSetChanged();

                    } else {
                        ToastUtil.showToast(getApplicationContext(), "请先购买学习套餐!");
                    }


                }
            });

            // Same access check as the listening-text button, applied to the analysis panel.
            helper.getView(R.id.tv_analysis_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((Boolean) SPUtils.getParam(getApplicationContext(), "isvip", false) |
                            SPUtils.getParam(getApplicationContext(), "usertype", "").equals("3")) {
                        if (item.isAnalysis()) {
                            item.setAnalysis(false);
                        } else {
                            item.setAnalysis(true);
                        }
                        notifyDataSetChanged();

                    } else {
                        ToastUtil.showToast(getApplicationContext(), "请先购买学习套餐!");
                    }


                }
            });


            // Deletion goes through a confirm dialog. The card's position is read when the delete
            // button is pressed, not when the card was bound.
            helper.getView(R.id.ll_mistake_out).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(DomistakeAc.this)
                            .setTitle("温馨提示")
                            .setMessage("是否删除此题？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    delMistake(item.getTmid(), helper.getAdapterPosition());
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The negative button only closes the dialog.
                                    dialog.dismiss();
                                }
                            }).setCancelable(true).show();

                }
            });

            //音频播放
            ImageView iv_play = helper.getView(R.id.iv_play);
            // Each bind resets this card's bar to zero; while its clip plays, the timer ticks
            // refill it.
            ProgressBar pb = helper.getView(R.id.pb_progress);
            pb.setProgress(0);
            iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the card that is playing pauses the shared player, stops the ticker
                    // and swaps the icon.
                    if (item.isPlay()) {
                        item.setPlay(false);
                        mp.pause();
                        timer.cancel();
                        helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop_green);
                    } else {
                        // When an earlier ticker exists, it is cancelled and the play flag of
                        // every entry from mData.get(0) to mData.size() is cleared before this
                        // card is marked as playing.
                        if (timer != null) {
                            timer.cancel();
                            for (int i = 0; i < mData.size(); i++) {
                                mData.get(i).setPlay(false);
                            }
                        }
                        mData.get(helper.getAdapterPosition()).setPlay(true);

                        // reset puts the shared player back to idle so a new source can be set,
                        // whatever clip it held before. prepare blocks until the clip is ready. On
                        // IOException the flag is cleared, the cards are redrawn and nothing
                        // starts.
                        mp.reset();
                        try {
                            mp.setDataSource(item.getTmvoice());
                            mp.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                            item.setPlay(false);
                            notifyDataSetChanged();
                            return;
                        }

                        // Bar maximum and time label both come from the duration in milliseconds,
                        // e.g. 95000 ms shows "01:35".
                        pb.setMax(mp.getDuration());
                        helper.setText(R.id.tv_time, getTime(mp.getDuration()));
                        mp.start();
                        helper.setImageResource(R.id.iv_play,R.mipmap.common_btn_play_green);
                        timer = new Timer();
                        // The first tick runs at once and then every 200 ms. Each tick posts to
                        // the UI thread, because TimerTask runs on the Timer's own thread.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A tick queued before onDestroy runs after the player
                                        // has been released there.
                                        if (!isDestroyed()) {
                                            pb.setProgress(mp.getCurrentPosition());
                                        }
                                    }
                                });


                            }
                        }, 0, 200);
                        // Completion clears the flag and stops the ticker. If the position is
                        // within 1000 ms of the end, the bar is filled. For example, duration
                        // 60000 and position 59500 gives 60500 ≥ 60000, so the bar fills and the
                        // item is notified with payload "pp". Otherwise the bar keeps the last
                        // position.
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                item.setPlay(false);
                                timer.cancel();
                                helper.setImageResource(R.id.iv_play, R.mipmap.common_btn_stop_green);
                                if ((mp.getCurrentPosition() + 1000) >= mp.getDuration()) {
                                    pb.setProgress(mp.getDuration());
                                    notifyItemChanged(helper.getAdapterPosition(), "pp");
                                } else {
                                    pb.setProgress(mp.getCurrentPosition());
                                }

                            }
                        });
                    }
                    // Both branches end by rebinding every card.
                    notifyDataSetChanged();
                }
            });


        }


    }

    //统计子串出现的次数
    public static int countStr(String longStr, String shortStr) {
        if (longStr.indexOf(shortStr) != -1) {
            String mm = longStr.substring(longStr.indexOf(shortStr) + shortStr.length());
            return 1 + countStr(mm, shortStr);
        } else {
            return 0;
        }
    }

    //转换string 数组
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


    //选项
    class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.MyViewHolder> {
        private Context mContext;
        private List<String> data;
        private int parentPosition;

        public OptionAdapter(Context mContext, List<String> data, int parentPosition) {
            this.mContext = mContext;
            this.data = data;
            this.parentPosition = parentPosition;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_unittest_options, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.setData(data.get(position), position);
        }

        /**
         * Payloads are ignored, so every partial update becomes a full rebind.
         */
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolder(holder, position);
        }


        /**
         * A null or empty list gives no rows.
         */
        @Override
        public int getItemCount() {
            if (data != null && data.size() > 0) {
                return data.size();
            } else {
                return 0;
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mOption;
            RatioImageView ivPic;

            MyViewHolder(View view) {
                super(view);
                mOption = (TextView) view.findViewById(R.id.tv_option);
                ivPic = (RatioImageView) view.findViewById(R.id.iv_pic);
            }

            /**
             * The mode is decided by the parent card's first option, not by this one. In image
             * mode the cell shows only the letter and a dot, and Glide loads the option text as
             * the image source. In text mode the cell renders "A. text" with RichText after
             * HtmlUtils.delPsign.
             */
            public void setData(String text, int position) {

                //图片选项 含有域名地址
                if (mData.getData().get(parentPosition).getOptions().get(0).contains(Api.yuming)) {
                    mOption.setText(abc[position] + ".");
                    ivPic.setVisibility(View.VISIBLE);
                    Glide.with(DomistakeAc.this).load(text).into(ivPic);


                } else {  //文字选项
                    RichText.from(HtmlUtils.delPsign(abc[position] + ". " + text)).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(mOption);
                    ivPic.setVisibility(View.GONE);
                }

            }
        }
    }

    //练习答案
    class StAnswer extends RecyclerView.Adapter<StAnswer.MyViewHolder> {
        private Context mContext;
        private List<String> data;
        private int parentPosition;


        public StAnswer(Context mContext, List<String> data, int parentPosition) {
            this.mContext = mContext;
            this.data = data;
            this.parentPosition = parentPosition;


        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_st_answer, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // text is only displayed by true/false cells. Fill-in and subjective cells read the
            // bean's stuanswers directly at the same position.
            holder.setData(data.get(position), position);

        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolder(holder, position);
        }


        @Override
        public int getItemCount() {
            if (data != null && data.size() > 0) {
                return data.size();
            } else {
                return 0;
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llParent;
            final TextView tvOption;
            LinearLayout llFill;
            TextView tvFilloption;
            private EditText etFillcontent;
            private EditText etSubjective;
            /**
             * The watchers are kept so a later touch, or a bind after submission, can detach the
             * one attached earlier.
             */
            private TextWatcher fillWatcher;
            private TextWatcher subjectiveWatcher;


            MyViewHolder(View view) {
                super(view);
                llParent = (LinearLayout) view.findViewById(R.id.ll_parent);
                llFill = view.findViewById(R.id.ll_fill);
                tvFilloption = view.findViewById(R.id.tv_fill_option);
                etFillcontent = view.findViewById(R.id.et_fill_content);
                etSubjective = view.findViewById(R.id.et_etSubjective);
                tvOption = view.findViewById(R.id.tv_option);

            }

            public void setData(String text, int position) {
                //判断选中状态
                //单选 A，B，C 。。。。。。。。。。。。。。。。。。。。。。。。
                if (mData.getData().get(parentPosition).getTmtype().equals("2") | mData.getData().get(parentPosition).getTmtype().equals("3")
                        | mData.getData().get(parentPosition).getTmtype().equals("4")) {
                    llFill.setVisibility(View.GONE);
                    etSubjective.setVisibility(View.GONE);
                    tvOption.setVisibility(View.VISIBLE);

                    // Reset to the neutral look first, since a recycled holder may still carry a
                    // colour from another cell.
                    tvOption.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_gray_5));
                    tvOption.setTextColor(getResources().getColor(R.color.black));

                    // On a submitted card, a chosen option turns green if its code appears in
                    // tmanswers and red if not, while an unchosen option stays neutral. For
                    // example, with correct answer ["B"] and choices A and B, A is red and B is
                    // green.
                    if (mData.getData().get(parentPosition).issubmit()) {
                        if (mData.getData().get(parentPosition).getChoose().get(position)) {  //已选
                            boolean flag = false;
                            for (int i = 0; i < mData.getData().get(parentPosition).getTmanswers().size(); i++) {
                                if(mData.getData().get(parentPosition).getTmtype().equals("4")){
                                    if (truefalse[position].equalsIgnoreCase(mData.getData().get(parentPosition).getTmanswers().get(i))) { //判断是否正确
                                        flag = true;
                                    }
                                }else {
                                    if (abc[position].equalsIgnoreCase(mData.getData().get(parentPosition).getTmanswers().get(i))) { //判断是否正确
                                        flag = true;
                                    }
                                }
                            }
                            if (flag) {  //正确
                                tvOption.setBackground(getResources().getDrawable(R.drawable.shape_green_5));
                                tvOption.setTextColor(getResources().getColor(R.color.white));
                            } else { //错误
                                tvOption.setBackground(getResources().getDrawable(R.drawable.shape_red_5));
                                tvOption.setTextColor(getResources().getColor(R.color.white));
                            }
                        }
                    } else { //未提交
                        // Before submission, a chosen option is blue.
                        if (mData.getData().get(parentPosition).getChoose().get(position)) { //选中
                            tvOption.setBackground(getResources().getDrawable(R.drawable.shape_blue_5));
                            tvOption.setTextColor(getResources().getColor(R.color.white));
                        }
                    }


                    //显示选项
                    if (!mData.getData().get(parentPosition).getTmtype().equals("4")) {        //不是判断题A.B。。。。。
                        tvOption.setText(abc[position]);

                        tvOption.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!mData.getData().get(parentPosition).issubmit()) { //未提交
                                    // For single choice ("2") every flag is cleared before the
                                    // toggle, so the toggle always sets true: tapping the selected
                                    // option keeps it selected. Multiple choice ("3") simply
                                    // toggles.
                                    if (mData.getData().get(parentPosition).getTmtype().equals("2")) {//单选，清空其他选项
                                        for (int i = 0; i < mData.getData().get(parentPosition).getChoose().size(); i++) { //清空选项
                                            mData.getData().get(parentPosition).getChoose().set(i, false);
                                        }
                                    }

                                    if (mData.getData().get(parentPosition).getChoose().get(position)) {  //已选，本次取消
                                        mData.getData().get(parentPosition).getChoose().set(position, false);
                                    } else {  //未选
                                        mData.getData().get(parentPosition).getChoose().set(position, true);
                                    }

                                    // Student answers are rebuilt from choose in option order,
                                    // e.g. [true,false,true] gives ["A","C"].
                                    List<String> stuanswers = new ArrayList<>();
                                    for (int i = 0; i < mData.getData().get(parentPosition).getChoose().size(); i++) {
                                        if (mData.getData().get(parentPosition).getChoose().get(i)) {
                                            stuanswers.add(abc[i]);
                                        }
                                    }
                                    mData.getData().get(parentPosition).setStuanswers(stuanswers);

                                    // Focus moves to the row container, taking it away from
                                    // whichever view held it, before the redraw.
                                    llParent.setFocusable(true);
                                    llParent.setFocusableInTouchMode(true);
                                    llParent.requestFocus();

                                    notifyDataSetChanged();

                                }
                            }
                        });

                    } else {  //判断题  正确，错误
                        // The label is the option text set by convert. A tap selects exactly one
                        // option: position 0 stores "0" and position 1 stores "1", matching
                        // truefalse.
                        tvOption.setText(text);
                        tvOption.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!mData.getData().get(parentPosition).issubmit()) { //未提交

                                    //清空选项
                                    for (int i = 0; i < mData.getData().get(parentPosition).getChoose().size(); i++) {
                                        mData.getData().get(parentPosition).getChoose().set(i, false);
                                    }

                                    mData.getData().get(parentPosition).getChoose().set(position, true);

                                    List<String> stuanswers = new ArrayList<>();

                                    if (position == 0) {  //错误
                                        stuanswers.add("0");
                                    } else {
                                        stuanswers.add("1");

                                    }
                                    mData.getData().get(parentPosition).setStuanswers(stuanswers);

                                    llParent.setFocusable(true);
                                    llParent.setFocusableInTouchMode(true);
                                    llParent.requestFocus();
                                    notifyDataSetChanged();

                                }
                            }
                        });
                    }


                } else if (mData.getData().get(parentPosition).getTmtype().equals("5")) { //填空题
                    // Fill-in: one blank per stuanswers entry. position indexes both stuanswers
                    // and tmanswers, so after submission tmanswers needs at least as many entries.
                    llFill.setVisibility(View.VISIBLE);
                    tvOption.setVisibility(View.GONE);
                    etSubjective.setVisibility(View.GONE);

                    //填空选项序号
                    tvFilloption.setText((position + 1) + ".");

                    etFillcontent.setText(mData.getData().get(parentPosition).getStuanswers().get(position));
                    if (mData.getData().get(parentPosition).issubmit()) {
                        // The reference answer splits on "|" into alternatives, and a blank is
                        // correct when any trimmed alternative equals the trimmed input ignoring
                        // case. For example, "colour|color" with input " Color" matches and stays
                        // black; a blank with no match turns red.
                        String[] options_splite = mData.getData().get(parentPosition).getTmanswers().get(position).split("\\|"); //分割 参考答案
                        boolean flag = false;
                        for (int k = 0; k < options_splite.length; k++) { //对比答案
                            if (mData.getData().get(parentPosition).getStuanswers().get(position).trim().equalsIgnoreCase(options_splite[k].trim())) {
                                flag = true;
                            }
                        }
                        if (flag) {
                            etFillcontent.setTextColor(getResources().getColor(R.color.black));
                        } else {
                            etFillcontent.setTextColor(getResources().getColor(R.color.red));
                        }
                    }


                    // After submission the field is disabled, unfocusable and without a key
                    // listener, and its watcher is removed, so the answer can no longer change.
                    etFillcontent.clearFocus();
                    if (mData.getData().get(parentPosition).issubmit()) {
                        etFillcontent.setEnabled(false);        //不可输入
                        etFillcontent.setFocusable(false);      //不自动获取焦点
                        etFillcontent.setKeyListener(null);     //不可点击编辑
                        etFillcontent.removeTextChangedListener(fillWatcher);
                    } else {
                        // The watcher is attached on ACTION_DOWN after removing the previous one,
                        // which keeps one watcher per field. Returning false lets the EditText
                        // still handle the touch normally.
                        etFillcontent.setOnTouchListener(new View.OnTouchListener() { //按下时绑定输入监听
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    if (!mData.getData().get(parentPosition).issubmit()) {
                                        //数据设置
                                        etFillcontent.removeTextChangedListener(fillWatcher);
                                        fillWatcher = new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                            }

                                            @Override
                                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                            }

                                            @Override
                                            public void afterTextChanged(Editable editable) {
                                                if (!mData.getData().get(parentPosition).issubmit()) {
                                                    String content_str = etFillcontent.getText().toString();

                                                    // The test uses trimmed text, so only runs of spaces
                                                    // inside the text are collapsed. "a  b" becomes "a
                                                    // b", while "ab  " trims to "ab" and is kept
                                                    // unchanged. setText fires this watcher again, but
                                                    // the second pass finds no double space and only
                                                    // stores the text; the caret is then moved to the
                                                    // end.
                                                    if (content_str.trim().contains("  ")) { //含有连续空格
                                                        while (content_str.contains("  ")) {
                                                            content_str = Filter(content_str);
                                                        }
                                                        etFillcontent.setText(content_str);
                                                        etFillcontent.setSelection(content_str.length());
                                                    }
                                                    // Written into this blank's slot of stuanswers,
                                                    // where AnswerAdapter and later binds read it.
                                                    mData.getData().get(parentPosition).getStuanswers().set(position, etFillcontent.getText().toString());
                                                }
                                            }
                                        };
                                        etFillcontent.addTextChangedListener(fillWatcher);
                                    } else {
                                        etFillcontent.setEnabled(false);        //不可输入
                                        etFillcontent.setFocusable(false);      //不自动获取焦点
                                        etFillcontent.setKeyListener(null);     //不可点击编辑
                                        etFillcontent.removeTextChangedListener(fillWatcher);
                                    }
                                }
                                return false;
                            }
                        });
                    }
                } else { //主观题
                    // Subjective answers are stored as typed, with no collapsing of spaces.
                    llFill.setVisibility(View.GONE);
                    tvOption.setVisibility(View.GONE);
                    tvFilloption.setVisibility(View.GONE);
                    etSubjective.setVisibility(View.VISIBLE);

                    etSubjective.setText(mData.getData().get(parentPosition).getStuanswers().get(position));
                    if (mData.getData().get(parentPosition).issubmit()) {
                        etSubjective.setEnabled(false);        //不可输入
                        etSubjective.setFocusable(false);      //不自动获取焦点
                        etSubjective.setKeyListener(null);     //不可点击编辑
                        etSubjective.removeTextChangedListener(subjectiveWatcher);
                    } else {
                        etSubjective.setOnTouchListener(new View.OnTouchListener() { //按下时绑定输入监听
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    if (!mData.getData().get(parentPosition).issubmit()) {
                                        //数据设置
                                        etSubjective.removeTextChangedListener(subjectiveWatcher);
                                        subjectiveWatcher = new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                            }

                                            @Override
                                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                            }

                                            @Override
                                            public void afterTextChanged(Editable editable) {
                                                mData.getData().get(parentPosition).getStuanswers().set(position, etSubjective.getText().toString());
                                            }
                                        };
                                        etSubjective.addTextChangedListener(subjectiveWatcher);
                                    } else {
                                        etSubjective.setEnabled(false);        //不可输入
                                        etSubjective.setFocusable(false);      //不自动获取焦点
                                        etSubjective.setKeyListener(null);     //不可点击编辑
                                        etSubjective.removeTextChangedListener(subjectiveWatcher);
                                    }
                                }
                                return false;
                            }
                        });
                    }

                }
            }
        }
    }

    //将连续空格替换为单个空格
    private String Filter(String s) {
        // Replaces each pair of spaces with one and recurses until no pair is left, e.g. "a    b"
        // with four spaces becomes "a  b" and then "a b".
        if (s.indexOf("  ") != -1)
            s = Filter(s.replace("  ", " "));
        return s;
    }

    //填空题答案
    class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.MyViewHolder> {
        private Context mContext;
        private List<String> data;
        private int parentPosition;

        public AnswerAdapter(Context mContext, List<String> data, int parentPosition) {
            this.mContext = mContext;
            this.data = data;
            this.parentPosition = parentPosition;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_unittest_answer_st, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // The header row consumes position 0, so row n shows data[n-1].
            holder.setData(position == 0 ? "" : data.get(position - 1), position);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolder(holder, position);
        }


        @Override
        public int getItemCount() {
            // One extra row for the header. An empty or null list gives no rows at all, not even
            // the header.
            if (data != null && data.size() > 0) {
                return data.size() + 1;
            } else {
                return 0;
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llParent;
            TextView mPosition;
            TextView userAnswer, mAnswer, mScore;

            MyViewHolder(View view) {
                super(view);
                llParent = (LinearLayout) view.findViewById(R.id.ll_parent);
                mPosition = (TextView) view.findViewById(R.id.tv_tm_position);
                userAnswer = (TextView) view.findViewById(R.id.tv_user_answer);
                mAnswer = (TextView) view.findViewById(R.id.tv_tm_answer);
                mScore = (TextView) view.findViewById(R.id.tv_tm_score);
            }

            public void setData(String text, int position) {
                if (position == 0) {  //第一行
                    mPosition.setText("题号");
                    userAnswer.setText("你的答案");
                    mAnswer.setText("正确答案");
                    mScore.setText("得分");
                    llParent.setBackgroundColor(Color.parseColor("#E5F9FF"));

                } else {
                    // Data rows alternate colours starting from white, so row 1 is white and row 2
                    // is tinted.
                    if (position % 2 == 1) { //奇数
                        llParent.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        llParent.setBackgroundColor(Color.parseColor("#F5F9FA"));
                    }

                    mPosition.setText(position + "");
                    // The "|" between alternative answers is shown as "<或>".
                    mAnswer.setText(text.replace("|", "<或>"));
                    userAnswer.setVisibility(View.VISIBLE);
                    // stuanswers must hold an entry for every reference answer, because it is read
                    // at the same index.
                    userAnswer.setText(mData.getData().get(parentPosition).getStuanswers().get(position - 1));
                    mScore.setVisibility(View.VISIBLE);
                    //对比分数
                    String[] options_splite = text.split("\\|"); //分割 参考答案
                    boolean flag = false;
                    for (int k = 0; k < options_splite.length; k++) { //对比答案
                        if (mData.getData().get(parentPosition).getStuanswers().get(position - 1).trim().equalsIgnoreCase(options_splite[k].trim())) {
                            flag = true;
                        }
                    }

                    // A correct blank earns tmscore divided by the number of blanks, e.g. "10"
                    // over 4 gives 2.5分 and "10" over 3 gives 3.3333333分. tmscore must parse as a
                    // float.
                    if (flag) {
                        userAnswer.setTextColor(getResources().getColor(R.color.black));
                        mScore.setText((Float.parseFloat(mData.getData().get(parentPosition).getTmscore())
                                / mData.getData().get(parentPosition).getTmanswers().size() + "分"));
                    } else {
                        userAnswer.setTextColor(getResources().getColor(R.color.red));
                        mScore.setText(("0分"));
                    }

                }
            }
        }
    }


    /**
     * Formats milliseconds as mm:ss in GMT so no local offset shifts the result. Minutes wrap
     * after an hour, e.g. 3723000 ms gives "02:03".
     */
    private String getTime(int time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return simpleDateFormat.format(time);
    }


    @Override
    protected void onDestroy() {//activity销毁时释放资源
        // release() stops any clip still playing and frees the player when the screen closes, and
        // the timer is cancelled so no more progress updates are posted.
        if (mp != null) {
            mp.release();

        }
        if (timer != null) {

            timer.cancel();

        }
        super.onDestroy();
    }

}
