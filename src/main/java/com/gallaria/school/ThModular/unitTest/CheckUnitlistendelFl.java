/*
 * Shows one question of a listening unit test in review mode, with its correct answer, optional
 * audio, listening text and analysis. newInstance stores the question group index m, the question
 * index n and the whole test data in the arguments. onCreateView reads them back, binds the views
 * and calls initData, which picks a layout by question type. The play button drives playMp3 and a
 * Timer that copies the player position into the progress bar. The two inner adapters read the
 * outer mData, m and n, so they only work inside this fragment.
 */
package com.gallaria.school.ThModular.unitTest;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.gallaria.base.Api;
import com.gallaria.bean.BeanCheckunitlisten;
import com.gallaria.school.R;
import com.gallaria.utils.HtmlUtils;
import com.gallaria.utils.RatioImageView;
import com.zzhoujay.richtext.RichText;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class CheckUnitlistendelFl extends Fragment {
    @BindView(R.id.tv_sjname)
    TextView tvSjname;
    @BindView(R.id.rcv_option)
    RecyclerView rcvOption;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.tv_tmarticle_btn)
    TextView tvTmarticleBtn;
    Unbinder unbinder;
    @BindView(R.id.tv_tmsum_tmname)
    TextView tvTmsumTmname;
    @BindView(R.id.tv_stintro)
    TextView tvStintro;
    @BindView(R.id.tv_tmcontent)
    TextView tvTmcontent;
    @BindView(R.id.tv_tmanswer)
    TextView tvTmanswer;
    @BindView(R.id.rcv_tmanswer)
    RecyclerView rcvTmanswer;
    @BindView(R.id.tv_tmarticle)
    TextView tvTmarticle;
    @BindView(R.id.tv_analysis)
    TextView tvAnalysis;
    @BindView(R.id.iv_analysis)
    ImageView ivAnalysis;
    @BindView(R.id.ll_mp3)
    LinearLayout llMp3;
    @BindView(R.id.ll_analysis)
    LinearLayout llAnalysis;
    @BindView(R.id.tv_analysis_btn)
    TextView tvAnalysisBtn;
    @BindView(R.id.ll_mistake)
    LinearLayout llMistake;
    @BindView(R.id.tv_mistake)
    TextView tvMistake;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private boolean isArticle = false;  //听力原文默认隐藏
    private boolean isAnalysis = false;  //解析默认隐藏
    /**
     * Decides whether the play button stops or starts playback; set true before playMp3 and
     * cleared by the stop, error, completion and destroy paths.
     */
    private boolean isPlay = false;  //音频是否在播放

    /**
     * Letter prefixes indexed by option position, covering positions 0 to 10 only.
     */
    private String[] abc = {"A.", "B.", "C.", "D.", "E.", "F.", "G.", "H.", "I.", "J.", "K."};
    /**
     * One player per fragment instance, reused across plays through reset() and released only in
     * onDestroy, so it outlives each view.
     */
    final MediaPlayer mp = new MediaPlayer();
    /**
     * Non-null only while progress polling runs; every stop path cancels it and sets it back to
     * null.
     */
    Timer timer;

    private View mView;
    private BeanCheckunitlisten.Sjlist mData;
    /**
     * m indexes the subject list and n indexes that subject's question list; every lookup in this
     * class goes through get(m) then get(n).
     */
    private int m, n;

    /**
     * Arguments go into a Bundle so they survive fragment recreation; the data object must be
     * Serializable.
     */
    public static CheckUnitlistendelFl newInstance(int m, int n, BeanCheckunitlisten.Sjlist data) {
        CheckUnitlistendelFl checkUnitlistendelFl = new CheckUnitlistendelFl();
        Bundle args = new Bundle();
        args.putInt("m", m);
        args.putInt("n", n);
        args.putSerializable("data", data);
        checkUnitlistendelFl.setArguments(args);

        return checkUnitlistendelFl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused if onCreateView runs again for the same instance;
        // it is inflated without a parent.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fg_th_nettest_tm_del, null);
        }
        // RichText gets its cache directory before initData makes any RichText.from call.
        RichText.initCacheDir(getActivity());
        // getArguments must be non-null here, so the fragment has to be created through
        // newInstance.
        m = getArguments().getInt("m");
        n = getArguments().getInt("n");
        mData = (BeanCheckunitlisten.Sjlist) getArguments().getSerializable("data");

        // Binding must come before initData and llMistake, which use the bound fields.
        unbinder = ButterKnife.bind(this, mView);
        Log.e("fg", m + "|" + n);
        llMistake.setVisibility(View.GONE);
        initData();

        return mView;
    }

    private void initData() {
        tvSjname.setText(mData.getTitle());
        // The group number is one-based for display, e.g. m = 0 gives "第1大题：" followed by the
        // group name.
        tvTmsumTmname.setText("第" + (m + 1) + "大题：" + mData.getSubjectlist().get(m).getStname());
        // The intro and content go through HtmlUtils.delPsign before rendering; the article and
        // analysis further down are passed to RichText as they are.
        RichText.from(HtmlUtils.delPsign(mData.getSubjectlist().get(m).getStintroduce())).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(tvStintro);
        RichText.from(HtmlUtils.delPsign(mData.getSubjectlist().get(m).getTmlist().get(n).getTmcontent())).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(tvTmcontent);
        // With no audio path, both the player row and the listening-text button are hidden, so the
        // text can't be opened.
        if (TextUtils.isEmpty(mData.getSubjectlist().get(m).getTmlist().get(n).getTmvoice())) {
            llMp3.setVisibility(View.GONE);
            tvTmarticleBtn.setVisibility(View.GONE);
        }
        // Types 2, 3 and 4 show an option list; the non-short-circuit | evaluates all three
        // getTmtype calls but gives the same result as ||.
        if (mData.getSubjectlist().get(m).getTmlist().get(n).getTmtype() == 2 |
                mData.getSubjectlist().get(m).getTmlist().get(n).getTmtype() == 3 |
                mData.getSubjectlist().get(m).getTmlist().get(n).getTmtype() == 4) {  //带选项的题型，4为判断题
            rcvOption.setVisibility(View.VISIBLE);
            if (mData.getSubjectlist().get(m).getTmlist().get(n).getTmtype() != 4) {
                // Answers are joined with commas, e.g. ["A","C"] becomes "正确答案：A,C".
                tvTmanswer.setText("正确答案：" + listToString(mData.getSubjectlist().get(m).getTmlist().get(n).getTmanswers(), ","));
            } else {  //判断题答案单独处理，答案为1表示正确
                List<String> list = new ArrayList<>();
                // The question's options are replaced in mData with ["错误","正确"], so index 0 means
                // wrong and index 1 means right. Only the first answer is checked, and the answers
                // list must be non-empty or get(0) throws.
                mData.getSubjectlist().get(m).getTmlist().get(n).setOptions(list);
                mData.getSubjectlist().get(m).getTmlist().get(n).getOptions().add(0, "错误");
                mData.getSubjectlist().get(m).getTmlist().get(n).getOptions().add(1, "正确");
                if (mData.getSubjectlist().get(m).getTmlist().get(n).getTmanswers().get(0).equals("1")) {
                    tvTmanswer.setText("正确答案：正确");
                } else {
                    tvTmanswer.setText("正确答案：错误");
                }
            }
            rcvTmanswer.setVisibility(View.GONE);
            // With no options, no adapter or layout manager is set and the list stays empty.
            if (mData.getSubjectlist().get(m).getTmlist().get(n).getOptions().size() > 0) {
                // If the first option contains Api.yuming, the whole list is treated as images and
                // shown in a three-column grid; otherwise it is a single column.
                // MyViewHolder.setData repeats the same test.
                if (mData.getSubjectlist().get(m).getTmlist().get(n).getOptions().get(0).contains(Api.yuming)) {  //如果是图片
                    rcvOption.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                } else {
                    rcvOption.setLayoutManager(new LinearLayoutManager(getActivity()));
                }
                OptionAdapter optionAdapter = new OptionAdapter(getActivity(), mData.getSubjectlist().get(m).getTmlist().get(n).getOptions());
                rcvOption.setAdapter(optionAdapter);
                rcvOption.setNestedScrollingEnabled(false);
                rcvOption.setVisibility(View.GONE);
                rcvOption.setVisibility(View.VISIBLE);
            }

        } else if (mData.getSubjectlist().get(m).getTmlist().get(n).getTmtype() == 1) {
            llMp3.setVisibility(View.GONE);
            tvTmarticleBtn.setVisibility(View.GONE);
            rcvOption.setVisibility(View.GONE);
            rcvTmanswer.setVisibility(View.GONE);
            tvTmanswer.setText("正确答案：\n" + listToString(mData.getSubjectlist().get(m).getTmlist().get(n).getTmanswers(), ""));
        } else {  //按空列出答案
            rcvOption.setVisibility(View.GONE);
            tvTmanswer.setText("正确答案：");
            rcvTmanswer.setVisibility(View.VISIBLE);
            AnswerAdapter answerAdapter = new AnswerAdapter(getActivity(), mData.getSubjectlist().get(m).getTmlist().get(n).getTmanswers());
            rcvTmanswer.setLayoutManager(new LinearLayoutManager(getActivity()));
            rcvTmanswer.setAdapter(answerAdapter);
            rcvTmanswer.setNestedScrollingEnabled(false);
        }

        // The article and analysis are rendered at once whatever their visibility; onViewClicked
        // only toggles whether they are shown.
        RichText.from(mData.getSubjectlist().get(m).getTmlist().get(n).getTmarticle()).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(tvTmarticle);
        RichText.from(mData.getSubjectlist().get(m).getTmlist().get(n).getTmanalysisword()).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(tvAnalysis);
        // The analysis video icon appears only when a video path is present.
        if (TextUtils.isEmpty(mData.getSubjectlist().get(m).getTmlist().get(n).getTmanalysisvideo())) {  //解析视频
            ivAnalysis.setVisibility(View.GONE);
        } else {
            ivAnalysis.setVisibility(View.VISIBLE);
        }
    }

    /**
     * reset() returns the player to idle so setDataSource can be called again after an earlier
     * play. prepareAsync returns immediately and playback starts in onPrepared. isPlay is cleared
     * synchronously only when setDataSource throws IOException, which is the one case the caller's
     * isPlay check can catch.
     */
    private void playMp3(String path) {
        mp.reset();
        try {
            mp.setDataSource(path);
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener. ivPlay is null-checked because the error can
                    // arrive after the views are unbound.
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
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Only a positive duration sets the time label and the bar maximum and starts
                    // playback; otherwise nothing starts.
                    if (mp.getDuration() > 0) {
                        // For example, a duration of 95000 ms is shown as "00:01:35".
                        tvTime.setText(getTime(mp.getDuration()));
                        pbProgress.setMax(mp.getDuration());
                        mp.start();//开始或恢复播放
                        // Registered on every prepare; on completion it stops polling, empties the
                        // bar and restores the common_btn_stop icon.
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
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
            mp.prepareAsync();//准备播放
        } catch (IOException e) {
            e.printStackTrace();
            isPlay = false;
        }

    }

    @OnClick({R.id.iv_play, R.id.tv_analysis_btn, R.id.tv_tmarticle_btn, R.id.ll_analysis, R.id.ll_mistake})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:  //播放按钮
                // After reset() the prepared state is gone, so the next play prepares again and
                // starts from the beginning.
                if (isPlay) {  //停止播放
                    isPlay = false;
                    mp.reset();
                    pbProgress.setProgress(0);
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));

                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                } else {
                    isPlay = true;
                    playMp3(mData.getSubjectlist().get(m).getTmlist().get(n).getTmvoice());
                    // isPlay is false here only when playMp3 caught an IOException, so the button
                    // keeps its stopped icon and no timer starts.
                    if (!isPlay) {
                        break;
                    }
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play));
                    // The task runs on the Timer's background thread right away and then every 200
                    // ms, copying the position in milliseconds into the bar; onPrepared sets the
                    // bar's maximum to the duration.
                    timer = new Timer();//设置计时器
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            pbProgress.setProgress(mp.getCurrentPosition());
                        }
                    }, 0, 200);//每隔200毫秒设置进度条
                }
                break;
            case R.id.tv_tmarticle_btn:  //显示或隐藏听力原文
                // The flag and the view visibility are flipped together, so the flag stays correct
                // only if the view starts in the state the flag assumes.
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
                // Shows or hides the whole analysis block, which initData has already filled.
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
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (isPlay) {
            isPlay = false;
            mp.reset();
            pbProgress.setProgress(0);
            ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop));
        }
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's native resources; mp is final and can't be used again after this.
        mp.release();
    }

    /**
     * Each item is one option string. setData reads the question type and image test from the
     * outer fields rather than from this list.
     */
    class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.MyViewHolder> {

        private List<String> data;
        private Context mContext;

        public OptionAdapter(Context mContext, List<String> data) {
            this.mContext = mContext;
            this.data = data;
        }

        @NonNull
        @Override
        public OptionAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_unittest_options, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull OptionAdapter.MyViewHolder holder, int position) {
            holder.setData(data.get(position), position);
        }

        @Override
        public void onBindViewHolder(@NonNull OptionAdapter.MyViewHolder holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives zero rows.
            if (data != null && data.size() > 0) {
                return data.size();
            } else {
                return 0;
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView mOption;
            RatioImageView ivPic;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                mOption = itemView.findViewById(R.id.tv_option);
                ivPic = itemView.findViewById(R.id.iv_pic);
            }

            public void setData(String data, int position) {
                // Image options get only a letter and the picture loaded by Glide. Text options of
                // type 4 get a number prefix, e.g. "1. 错误" and "2. 正确"; other text options get a
                // letter, e.g. "A. " followed by the text.
                if (mData.getSubjectlist().get(m).getTmlist().get(n).getOptions().get(0).contains(Api.yuming)) {  //如果是图片
                    mOption.setText(abc[position]);//设置字母
                    ivPic.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(data).into(ivPic);  //加载图片
                } else {
                    if (mData.getSubjectlist().get(m).getTmlist().get(n).getTmtype() == 4) {  //判断题
                        RichText.from(HtmlUtils.delPsign("<span>" + (position + 1) + ". </span>" + data)).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(mOption);
                    } else {
                        RichText.from(HtmlUtils.delPsign("<span>" + abc[position] + " </span>" + data)).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(mOption);
                    }
                    ivPic.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Row 0 is a header and rows 1 to size map to data[position - 1], e.g. three answers give four
     * rows, with row 1 showing the first answer numbered 1.
     */
    class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.MyViewHolder> {

        private List<String> data;
        private Context mContext;

        public AnswerAdapter(Context mContext, List<String> data) {
            this.mContext = mContext;
            this.data = data;
        }

        @NonNull
        @Override
        public AnswerAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_unittest_answer, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AnswerAdapter.MyViewHolder holder, int position) {
            // The header row is never bound, so it keeps what its layout shows.
            if (position != 0) {  //第一项为标题
                holder.setData(data.get(position - 1), position);
            }

        }

        @Override
        public void onBindViewHolder(@NonNull AnswerAdapter.MyViewHolder holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            if (data != null && data.size() > 0) {
                return data.size() + 1; //第一项为标题
            } else {
                return 0;
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView mPosition;
            TextView mAnswer;
            LinearLayout llParent;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                llParent = itemView.findViewById(R.id.ll_parent);
                mPosition = itemView.findViewById(R.id.tv_tm_position);
                mAnswer = itemView.findViewById(R.id.tv_tm_answer);
            }

            public void setData(String answer, int position) {

                if (position != 0) {
                    // Odd rows are white and even rows are #F5F9FA, which gives alternating
                    // stripes from the first answer row.
                    if (position % 2 == 1) {
                        llParent.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        llParent.setBackgroundColor(Color.parseColor("#F5F9FA"));
                    }
                    mPosition.setText(position + "");
                    // "|" separates accepted alternatives and is shown as "<或>", e.g. "cat|cats"
                    // becomes "cat<或>cats".
                    mAnswer.setText(answer.replace("|", "<或>"));
                }
            }
        }
    }

    /*集合转换成字符串*/
    public static String listToString(List<String> list, String symbol) {
        // Null or empty input gives "". Otherwise the items are joined with the separator after
        // each one except the last, e.g. ["A","B","C"] and "," give "A,B,C".
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i) + symbol);
                } else
                    sb.append(list.get(i));
            }
        }
        return sb.toString();
    }

    //统计子串在字符串中出现的次数
    public static int countStr(String str, String sunStr) {
        // Counts non-overlapping matches by searching left to right and recursing on the rest
        // after each match, e.g. "aaaa" with "aa" gives 2.
        if (str.indexOf(sunStr) == -1) {
            return 0;
        } else if (str.indexOf(sunStr) != -1) {
            return 1 + countStr(str.substring(str.indexOf(sunStr) + sunStr.length()), sunStr);
        } else {
            return 0;
        }
    }

    /**
     * 格式化毫秒值为00：00：00
     */
    private String getTime(int time) {
        // format(int) treats the value as milliseconds since the epoch, and the GMT zone turns it
        // into elapsed time; hours wrap after 24.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(time);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden only the progress timer stops; the audio keeps playing and
        // isPlay stays true.
        if (!isVisibleToUser) {//不可见
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }
}
