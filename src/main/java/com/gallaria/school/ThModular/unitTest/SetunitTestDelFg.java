/*
 * Shows one question of a unit test for review, picked by two indices into a BeanUnitDetail taken
 * from the fragment arguments; initData fills the text, option and answer views according to the
 * question type. Play taps stream the question's audio through one MediaPlayer while a Timer
 * copies the playback position into a progress bar. The click handler, the player callbacks, page
 * hiding and destruction all share the play flag, the timer and the player. Other taps toggle the
 * listening text and the analysis, or open an error-report popup whose chosen type and note are
 * sent in a GET request.
 */
package com.gallaria.school.ThModular.unitTest;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.base.Api;
import com.gallaria.base.BaseApp;
import com.gallaria.bean.BeanClss;
import com.gallaria.bean.BeanMistakeType;
import com.gallaria.bean.BeanUnitDetail;
import com.gallaria.school.R;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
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
 * Built through newInstance so that m, n and the data live in the argument bundle; onCreateView
 * reads them back before initData runs.
 */
public class SetunitTestDelFg extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.tv_tmsum_tmname)
    TextView tvTmsumTmname;
    @BindView(R.id.tv_sjname)
    TextView tvSjname;
    @BindView(R.id.tv_stintro)
    TextView tvStintro;
    @BindView(R.id.tv_tmcontent)
    TextView tvTmcontent;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_tmarticle)
    TextView tvTmarticle;
    @BindView(R.id.ll_mp3)
    LinearLayout llMp3;
    @BindView(R.id.tv_analysis)
    TextView tvAnalysis;
    @BindView(R.id.tv_tmarticle_btn)
    TextView tvTmarticleBtn;
    @BindView(R.id.tv_analysis_btn)
    TextView tvAnalysisBtn;
    @BindView(R.id.tv_mistake)
    TextView tvMistake;
    @BindView(R.id.tv_analysis_text)
    TextView tvAnalysistext;
    @BindView(R.id.ll_analysis)
    LinearLayout llAnalysis;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.rcv_option)
    RecyclerView rcvOption;
    @BindView(R.id.iv_analysis)
    ImageView ivAnalysis;
    @BindView(R.id.tv_tmanswer)
    TextView tvTmanswer;
    @BindView(R.id.rcv_tmanswer)
    RecyclerView rcvTmanswer;
    /**
     * Toggle flags for the listening text and the analysis panel; each click flips the flag, the
     * matching view's visibility and the button label together.
     */
    private boolean isArticle = false;
    private boolean isAnalysis = false;
    /**
     * True from a play tap until a stop tap, an error, completion, hiding or an IOException in
     * playMp3; the play button reads it to choose between starting and stopping.
     */
    private boolean isPlay = false;
    /**
     * Polls playback every 200 ms while audio plays. Every stop path cancels it and sets it to
     * null, so a later play tap creates a new one.
     */
    Timer timer;

    /**
     * Kept across view re-creation, so the layout is inflated once and later onCreateView calls
     * rebind and refill the same view.
     */
    private View mView;

    /**
     * m indexes getStlist() and n indexes that entry's getTmlist(); every view fill and the error
     * report use the question at stlist[m].tmlist[n].
     */
    private int m;
    private int n;
    private BeanUnitDetail mData;
    /**
     * Letter labels for option positions 0 to 10, used both for text options and for the caption
     * under image options.
     */
    private String[] abc = {"A.", "B.", "C.", "D.", "E.", "F.", "G.", "H.", "I.", "J.", "K."};
    /**
     * Parallel to mistakestr: entry i of each becomes one error type, so both arrays must keep the
     * same length, nine here. The codes are parsed to ints when the popup is built.
     */
    private String[] mistaketype={"11","12","13","14","15","16","17","18","19"};
    private String[] mistakestr={"含有错别字","答案不正确","题目不完整","图片不存在","解析不正确","内容超纲","过期考点","章节归类错误","其他错误"};
    /**
     * Packs the two indices and the Serializable BeanUnitDetail into the argument bundle;
     * onCreateView reads them back with the same keys, so the keys must match.
     */
    public static SetunitTestDelFg newInstance(int m, int n, BeanUnitDetail data) {
        SetunitTestDelFg fg = new SetunitTestDelFg();
        Bundle args = new Bundle();
        args.putInt("m", m);
        args.putInt("n", n);
        args.putSerializable("data", data);
        fg.setArguments(args);
        return fg;
    }

    /**
     * Set while the error popup is open; the dismiss listener clears it, so the upload callback
     * dismisses only a popup that is still showing.
     */
    private CommonPopupWindow mistakePop;
    /**
     * Rebuilt each time the popup opens; its type list is shared with MistakeAdapter, whose click
     * handler marks the choice that the confirm button reads.
     */
    private BeanMistakeType beanMistakeType;
    private MistakeAdapter mistakeAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fg_th_nettest_tm_del, null);
        }
        RichText.initCacheDir(getActivity());
        // Arguments are read on every view creation, so m, n and mData always match what
        // newInstance stored.
        m = getArguments().getInt("m");
        n = getArguments().getInt("n");
        mData = (BeanUnitDetail) getArguments().getSerializable("data");
        // Binding must come before initData, which writes to the bound views.
        unbinder = ButterKnife.bind(this, mView);
        Log.e("fg", m + "|" + n);
        initData();
        return mView;
    }

    private void initData() {
        tvSjname.setText(mData.getTitle());
        // The heading counts from one: m = 0 is shown as section 1.
        tvTmsumTmname.setText("第" + (m + 1) + "大题：" + mData.getStlist().get(m).getStname());
        RichText.from(HtmlUtils.delPsign(mData.getStlist().get(m).getStintroduce())).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(tvStintro);
        RichText.from(HtmlUtils.delPsign(mData.getStlist().get(m).getTmlist().get(n).getTmcontent())).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(tvTmcontent);
        // Without an audio URL, the player row and the listening-text button are hidden, so
        // neither the play button nor the text toggle can be tapped for this question.
        if (TextUtils.isEmpty(mData.getStlist().get(m).getTmlist().get(n).getTmvoice())) {
            llMp3.setVisibility(View.GONE);
            tvTmarticleBtn.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mData.getStlist().get(m).getTmlist().get(n).getTmanalysisvideo())) {
            tvAnalysistext.setVisibility(View.GONE);
            ivAnalysis.setVisibility(View.GONE);
        }
        // Types 2, 3 and 4 use the option list. The single | evaluates all three comparisons but
        // gives the same result as ||.
        if (mData.getStlist().get(m).getTmlist().get(n).getTmtype().equals("2")
                | mData.getStlist().get(m).getTmlist().get(n).getTmtype().equals("3")
                | mData.getStlist().get(m).getTmlist().get(n).getTmtype().equals("4")) {
            rcvOption.setVisibility(View.VISIBLE);
            // For types 2 and 3 the correct answers are joined with commas, e.g. ["A","C"] shows
            // A,C after the label.
            if (!mData.getStlist().get(m).getTmlist().get(n).getTmtype().equals("4")) {
                tvTmanswer.setText("正确答案：" + listToString(mData.getStlist().get(m).getTmlist().get(n).getTmanswers(), ","));
            } else {
                // Type 4 replaces the question's options in mData with two fixed labels at
                // positions 0 and 1. The answer shown depends only on whether the first answer
                // entry equals "1".
                List<String> option = new ArrayList<>();
                mData.getStlist().get(m).getTmlist().get(n).setOptions(option);
                mData.getStlist().get(m).getTmlist().get(n).getOptions().add(0, "错误");
                mData.getStlist().get(m).getTmlist().get(n).getOptions().add(1, "正确");
                if (mData.getStlist().get(m).getTmlist().get(n).getTmanswers().get(0).equals("1")) {
                    tvTmanswer.setText("正确答案：正确");
                } else {
                    tvTmanswer.setText("正确答案：错误");
                }
            }
            rcvTmanswer.setVisibility(View.GONE);
            if (mData.getStlist().get(m).getTmlist().get(n).getOptions().size() > 0) {
                // Options count as images when the first option contains the Api.yuming string;
                // images go into a three-column grid and text into a single column. OptionAdapter
                // repeats the same test for each row.
                if (mData.getStlist().get(m).getTmlist().get(n).getOptions().get(0).contains(Api.yuming)) {
                    rcvOption.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                } else {
                    rcvOption.setLayoutManager(new LinearLayoutManager(getActivity()));
                }
                OptionAdapter optionAdapter = new OptionAdapter(getActivity(), mData.getStlist().get(m).getTmlist().get(n).getOptions());
                rcvOption.setAdapter(optionAdapter);
                rcvOption.setNestedScrollingEnabled(false);
                rcvOption.setVisibility(View.GONE);
                rcvOption.setVisibility(View.VISIBLE);
            }
        } else if (mData.getStlist().get(m).getTmlist().get(n).getTmtype().equals("1")) {
            // Type 1 has no options and no audio controls; its answers are joined with no
            // separator, on a new line after the label.
            llMp3.setVisibility(View.GONE);
            tvTmarticleBtn.setVisibility(View.GONE);
            rcvOption.setVisibility(View.GONE);
            rcvTmanswer.setVisibility(View.GONE);
            tvTmanswer.setText("正确答案：\n" + listToString(mData.getStlist().get(m).getTmlist().get(n).getTmanswers(), ""));
        } else {
            // Any other type lists its answers in rcvTmanswer through AnswerAdapter, one numbered
            // row per answer.
            rcvOption.setVisibility(View.GONE);
            tvTmanswer.setText("正确答案：");
            rcvTmanswer.setVisibility(View.VISIBLE);
            AnswerAdapter answerAdapter = new AnswerAdapter(getActivity(), mData.getStlist().get(m).getTmlist().get(n).getTmanswers());
            rcvTmanswer.setLayoutManager(new LinearLayoutManager(getActivity()));
            rcvTmanswer.setAdapter(answerAdapter);
            rcvTmanswer.setNestedScrollingEnabled(false);
        }
        // The listening text and the word analysis are always filled, whatever their visibility;
        // the toggle buttons only show or hide them.
        RichText.from(HtmlUtils.delPsign(mData.getStlist().get(m).getTmlist().get(n).getTmarticle())).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(tvTmarticle);
        RichText.from(HtmlUtils.delPsign(mData.getStlist().get(m).getTmlist().get(n).getTmanalysisword())).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(tvAnalysis);
        // The video icon is shown only when an analysis video URL exists.
        if (TextUtils.isEmpty(mData.getStlist().get(m).getTmlist().get(n).getTmanalysisvideo())) {
            ivAnalysis.setVisibility(View.GONE);
        } else {
            ivAnalysis.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One player serves the whole fragment. It is reset before each play and when the page is
     * hidden, and released when the fragment is destroyed.
     */
    final MediaPlayer mp = new MediaPlayer();

    /**
     * Resets the shared player to idle so that a new data source can be set, whether it was
     * playing or had failed. Only setDataSource can throw here synchronously; preparation and
     * start happen later in the callbacks.
     */
    private void playMp3(String url) {
        mp.reset();

        try {
            mp.setDataSource(url);
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    // Returning true marks the error as handled, so MediaPlayer does not follow it
                    // with a completion callback; this handler stops polling and resets the button
                    // and the flag itself. The views are null-checked because the error may arrive
                    // after unbinding.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (ivPlay != null) {
                        ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                    }
                    isPlay = false;
                    return true;
                }
            });
            // Playback starts, and the completion handler is installed, only when a positive
            // duration is reported once preparation is done.
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    if (mp.getDuration() > 0) {
                        // Duration is in milliseconds. It becomes both the shown length and the
                        // progress bar maximum, so the polled positions fill the bar when playback
                        // ends. For 75000 ms the label reads 00:01:15.
                        tvTime.setText(getTime(mp.getDuration()));
                        pbProgress.setMax(mp.getDuration());
                        mp.start();
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer PMediamp) {
                                // The timer is cancelled before the bar is reset, so no further
                                // poll is scheduled to move the bar off zero.
                                Log.e("tag", "播放完毕");
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                                pbProgress.setProgress(0);
                                ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                                isPlay = false;
                            }
                        });
                    }
                }
            });
            // prepareAsync returns at once, so the click handler is not held up. An IOException
            // leaves the play state idle.
            mp.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            isPlay = false;
        }

    }

    @OnClick({R.id.iv_play, R.id.tv_analysis_btn, R.id.tv_mistake, R.id.tv_tmarticle_btn, R.id.iv_analysis})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                // A second tap while playing stops at once. The player is reset rather than
                // paused, so the next tap starts the audio again from the beginning.
                if (isPlay) {
                    isPlay = false;
                    mp.reset();
                    pbProgress.setProgress(0);
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = null;
                } else {
                    // isPlay is set before playMp3 because playMp3 clears it on an IOException;
                    // the check right after then skips the play icon and the timer.
                    isPlay = true;
                    playMp3(mData.getStlist().get(m).getTmlist().get(n).getTmvoice());
                    if (!isPlay) {
                        break;
                    }
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play));
                    // The task reads mp.getCurrentPosition() every 200 ms on the timer's own
                    // thread, starting at once, and skips the update once the bar is unbound.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (pbProgress != null) {
                                pbProgress.setProgress(mp.getCurrentPosition());
                            }

                        }
                    }, 0, 200);
                }
                break;
            // Tappable only when the question has audio, since initData hides this button
            // otherwise.
            case R.id.tv_tmarticle_btn:
                if (isArticle) {
                    isArticle = false;
                    tvTmarticle.setVisibility(View.GONE);
                    tvTmarticleBtn.setText("显示听力原文");
                } else {
                    isArticle = true;
                    tvTmarticle.setVisibility(View.VISIBLE);
                    tvTmarticleBtn.setText("隐藏听力原文");
                }
                break;
            case R.id.tv_analysis_btn:
                if (isAnalysis) {
                    isAnalysis = false;
                    llAnalysis.setVisibility(View.GONE);
                    tvAnalysisBtn.setText("显示解析");
                } else {
                    isAnalysis = true;
                    llAnalysis.setVisibility(View.VISIBLE);
                    tvAnalysisBtn.setText("隐藏解析");
                }
                break;
            case R.id.tv_mistake:
                mistakePop();
                break;
            default:
                break;
        }
    }

    /**
     * 纠错弹框
     */
    private void mistakePop() {
        // Each open builds a fresh list of nine unchosen types from the parallel arrays, so no
        // earlier choice carries over.
        beanMistakeType=new BeanMistakeType();
        for (int i=0;i<mistaketype.length;i++){
            BeanMistakeType.Data data=new BeanMistakeType.Data();
            data.setChoose(false);
            data.setMistakeType(Integer.parseInt(mistaketype[i]));
            data.setMistakeStr(mistakestr[i]);
            beanMistakeType.getType().add(data);
        }
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_unit_mistake, null);
        RecyclerView rcvType=popupView.findViewById(R.id.rcv_type);
        EditText etContent=popupView.findViewById(R.id.et_content);
        TextView tvSure=popupView.findViewById(R.id.tv_sure);
        // Two columns of type labels; MistakeAdapter keeps at most one of them chosen at a time.
        rcvType.setLayoutManager(new GridLayoutManager(getActivity(),2));
        mistakeAdapter=new MistakeAdapter(R.layout.item_mistake_type,beanMistakeType.getType(),getActivity());
        rcvType.setAdapter(mistakeAdapter);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 stands for no choice, since every listed code is between 11 and 19. The loop
                // keeps the last chosen entry, which is the only one the adapter allows. The note
                // may be empty and is sent as typed.
                int type=-1;
                for (int i=0;i<beanMistakeType.getType().size();i++){
                    if (beanMistakeType.getType().get(i).isChoose()){
                        type=beanMistakeType.getType().get(i).getMistakeType();
                    }
                }
                if (type!=-1){
                    upMistake(etContent.getText().toString(),type);
                }else{
                    ToastUtil.showToast(getActivity(),"请先选择错误类型！");
                }

            }
        });
        // The popup takes its size from the measured view, so measurement must run before the
        // builder reads getMeasuredWidth and getMeasuredHeight.
        CommonUtil.measureWidthAndHeight(popupView);
        mistakePop = new CommonPopupWindow.Builder(getActivity())
                .setView(popupView)
                .setWidthAndHeight(popupView.getMeasuredWidth(), popupView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        mistakePop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        mistakePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mistakePop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        mistakePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mistakePop = null;
            }
        });
    }
    /**
     * 纠错接口
     */
    private void upMistake(String content,int type){
        // The same URL is built twice, once for the log and once for the request. userid falls
        // back to an empty default when unset. The request carries the test id, the question id at
        // m and n, the type code and the note.
        Log.e("纠错url", Api.CorrectSJError(SPUtils.getParam(getActivity(),"userid","").toString(),
                mData.getSjid(),mData.getStlist().get(m).getTmlist().get(n).getTmid(),
                type,content));
        // enqueue runs the GET asynchronously, so the callbacks may arrive after the popup was
        // dismissed or the view was destroyed.
        BaseApp.getOkHttp().get().url(Api.CorrectSJError(SPUtils.getParam(getActivity(),"userid","").toString(),
                mData.getSjid(),mData.getStlist().get(m).getTmlist().get(n).getTmid(),
                type,content)).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                Log.e("上传错误",jsonObject.toString());
                // A true result closes the popup if it is still open; the server message is shown
                // in either case.
                BeanClss beanClss=JsonUtils.toBean(jsonObject.toString(),BeanClss.class);
                if (beanClss.isResult() && mistakePop != null){
                    mistakePop.dismiss();
                }
                ToastUtil.showToast(getActivity(),beanClss.getMsg());
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // A failure only shows a generic error; the popup stays open, so the report can be
                // sent again.
                ToastUtil.showToast(getActivity(),R.string.result_error);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bindings are released here. mView is kept for reuse, and the player and timer
        // are handled in setUserVisibleHint and onDestroy.
        unbinder.unbind();
    }

    /**
     * 拼接问题的所有答案
     */
    public static String listToString(List<String> list, String separator) {
        // Puts the separator between items only, e.g. ["A","B","C"] with "," gives A,B,C. A null
        // or empty list gives an empty string.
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
     * 计算某字符串目标字符串在其中出现的次数
     */
    public static int countStr(String str, String target) {
        // Counts non-overlapping matches by recursing on the text after each match.
        // countStr("abab", "ab") finds index 0, recurses on "ab", finds it, then recurses on ""
        // and returns 2; countStr("aaa", "aa") returns 1.
        if (str.indexOf(target) == -1)
            return 0;
        else if (str.indexOf(target) != -1) {
            return 1 + countStr(str.substring(str.indexOf(target)
                            + target.length()), target);
        } else
            return 0;
    }

    private String getTime(int time) {
        // The millisecond value is formatted as a date in GMT, so the epoch offset is zero and the
        // fields read as elapsed hours, minutes and seconds: 3723000 gives 01:02:03.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(time);
    }

    /**
     * 选项列表
     */

    class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.MyViewHolder> {

        /**
         * For type 4 this is the two-label list that initData set on the question.
         */
        private List<String> data;
        private Context mContext;

        public OptionAdapter(Context mContext, List<String> data) {
            this.mContext = mContext;
            this.data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_unittest_options, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.setData(data.get(position), position);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            // A bind with payloads falls back to a full bind.
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // A null or empty list shows no rows.
            return ((data != null) && (data.size() > 0)) ? data.size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mOption;
            RatioImageView ivPic;

            MyViewHolder(View view) {
                super(view);
                mOption = view.findViewById(R.id.tv_option);
                ivPic = view.findViewById(R.id.iv_pic);
            }

            /**
             * The image test reads the current question's first option, not this row's value, so
             * every row of a question uses the same mode. Image rows show the letter and load
             * mdata as the image URL with Glide.
             */
            public void setData(String mdata, int position) {
                //image
                if (mData.getStlist().get(m).getTmlist().get(n).getOptions().get(0).contains(Api.yuming)) {
                    mOption.setText(abc[position]);
                    ivPic.setVisibility(View.VISIBLE);
                    Glide.with(SetunitTestDelFg.this).load(mdata).into(ivPic);
                } else {
                    // Type 4 rows are numbered from 1, e.g. position 0 gives "1. "; other types
                    // use the letter for the position.
                    if (mData.getStlist().get(m).getTmlist().get(n).getTmtype().equals("4")) {
                        RichText.from(HtmlUtils.delPsign("<span>" + (position + 1) + ". </span>" + mdata)).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(mOption);
                    } else {
                        RichText.from(HtmlUtils.delPsign("<span>" + abc[position] + " </span>" + mdata)).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(mOption);
                    }
                    ivPic.setVisibility(View.GONE);
                }


            }
        }
    }

    /**
     * 答案列表
     */

    class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.MyViewHolder> {

        private List<String> data;
        private Context mContext;

        public AnswerAdapter(Context mContext, List<String> data) {
            this.mContext = mContext;
            this.data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_unittest_answer, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Position 0 is never bound with data, so the first row keeps its inflated contents;
            // rows from position 1 on show data[position - 1].
            if (position != 0) {
                holder.setData(data.get(position - 1), position);
            }

        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // One extra row for position 0, so two answers give three rows.
            return ((data != null) && (data.size() > 0)) ? data.size()+1 : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mPosition;
            TextView mAnswer;
            LinearLayout llParent;

            MyViewHolder(View view) {
                super(view);
                llParent = view.findViewById(R.id.ll_parent);
                mPosition = view.findViewById(R.id.tv_tm_position);
                mAnswer = view.findViewById(R.id.tv_tm_answer);
            }

            public void setData(String mdata, int position) {
                if (position!=0){
                    // Rows use white at odd positions and #F5F9FA at even ones. Each | in an
                    // answer is replaced with <或>, e.g. "a|b" shows a<或>b.
                    if (position % 2 == 1) {
                        llParent.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        llParent.setBackgroundColor(Color.parseColor("#F5F9FA"));
                    }
                    mPosition.setText("" + position);
                    mAnswer.setText(mdata.replace("|", "<或>"));
                }

            }
        }
    }

    /**
     * 错误类型
     */
    public class MistakeAdapter extends BaseQuickAdapter<BeanMistakeType.Data, BaseViewHolder> {
        private Context context;

        public MistakeAdapter(int layoutResId, List<BeanMistakeType.Data> data,Context context) {
            super(layoutResId, data);
            this.context=context;
        }

        @Override
        protected void convert(BaseViewHolder helper, final BeanMistakeType.Data item) {
            // Chosen items get blue text and a blue border, the others gray; after
            // notifyDataSetChanged, convert redraws every item.
            if (item.isChoose()) {
                helper
                        .setTextColor(R.id.tv_content, getResources().getColor(R.color.blue))
                        .setBackgroundRes(R.id.tv_content, R.drawable.shape_tran_border_blue_5);
            } else {
                helper
                        .setTextColor(R.id.tv_content, getResources().getColor(R.color.gray))
                        .setBackgroundRes(R.id.tv_content, R.drawable.shape_tran_border_gray_5);
            }
            helper.setText(R.id.tv_content, item.getMistakeStr());

            ((TextView) helper.getView(R.id.tv_content)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every entry of beanMistakeType first keeps a single choice. This is
                    // the list the adapter was given, so the redraw shows the change.
                    for (int i = 0; i < beanMistakeType.getType().size(); i++) {
                        beanMistakeType.getType().get(i).setChoose(false);
                    }
                    item.setChoose(true);
                    notifyDataSetChanged();
                }
            });
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page in a pager stops the progress timer, resets the player and the play
        // button.
        if (!isVisibleToUser) {
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
            if (mp != null) {
                mp.reset();
            }
            isPlay = false;
            if (ivPlay != null) {
                ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
            }
        }
    }

    @Override
    public void onDestroy() {
        // The same cleanup runs on destroy, and the player is then released. Unlike hiding, it
        // also follows unbind in onDestroyView, so views may already be unbound here.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        if (mp != null) {
            mp.reset();
            mp.release();
        }
    }
}
