/*
 * Shows and edits one question of a unit test: the arguments pick section stIndex and question
 * tmIndex inside a BeanUnitDetail, and initData fills every view from that question according to
 * its type code. In initData, "2", "3" and "4" are choice questions, "1" is subjective, and any
 * other code gets the fill-in layout. Three inner adapters render the options, a correct-answer
 * table and the student's own answer cells, and they write the student's input straight back into
 * mData, posting an FgToAcUnit event on each change. Submitting copies the current question into
 * upData through mackUpdata, sends upData as JSON through upSingle, and on a true result marks the
 * question submitted and redraws the answer views. A separate request toggles the question in a
 * wrong-question list that mData keeps as a comma-separated string, and one MediaPlayer driven by
 * a Timer plays the question audio.
 */
package com.gallaria.school.StModular.unitTest;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gallaria.base.Api;
import com.gallaria.base.BaseApp;
import com.gallaria.bean.BeanUnitDetail;
import com.gallaria.bean.BeanUnitDetailUp;
import com.gallaria.evenbus.FgToAcUnit;
import com.gallaria.evenbus.wrongids;
import com.gallaria.school.R;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.HtmlUtils;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.RatioImageView;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DounitTestDelStFg extends Fragment {

    /**
     * stIndex indexes mData.getStlist() and tmIndex indexes that section's getTmlist(); every read
     * and write in this fragment goes through that one pair. subjective comes from the arguments:
     * 1 makes a submitted subjective score read-only, showing either the score or a red waiting
     * label, while 0 and 2 let the student enter and upload a self score.
     */
    private int stIndex, tmIndex, subjective;
    /**
     * Test detail taken from the arguments. The current question inside it is mutated in place by
     * clicks, text watchers and upload results, so it always holds the latest answers, choose
     * flags, mark status and submitted flag.
     */
    private BeanUnitDetail mData;

    /**
     * Builds the fragment without a checkType, so onCreateView reads checkType as 0 (the Bundle
     * default) and neither of the hiding branches at the end of initData runs.
     */
    public static DounitTestDelStFg newInstance(int m, int n, int subjective, String hid, BeanUnitDetail data, BeanUnitDetailUp upData) {
        Bundle args = new Bundle();
        args.putInt("m", m);
        args.putInt("n", n);
        args.putString("hid", hid);
        args.putInt("subjective", subjective);
        args.putSerializable("data", data);
        args.putSerializable("updata", upData);

        DounitTestDelStFg fragment = new DounitTestDelStFg();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same arguments as the other factory plus checkType: 2 hides the mark row and the
     * wrong-question button, and 1 only makes the mark row invisible while keeping its space in
     * the layout.
     */
    public static DounitTestDelStFg newInstance(int m, int n, int subjective, String hid, BeanUnitDetail data, BeanUnitDetailUp upData, int checkType) {
        Bundle args = new Bundle();
        args.putInt("m", m);
        args.putInt("n", n);
        args.putString("hid", hid);
        args.putInt("subjective", subjective);
        args.putSerializable("data", data);
        args.putSerializable("updata", upData);
        args.putInt("checkType", checkType);

        DounitTestDelStFg fragment = new DounitTestDelStFg();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflated root view, kept across onCreateView calls on the same instance so the layout is
     * inflated only once.
     */
    private View mView;
    Unbinder unbinder;
    @BindView(R.id.tv_sjname)
    TextView tvSjname;
    @BindView(R.id.tv_mistake)
    TextView tvMistake;
    @BindView(R.id.tv_tmsum_tmname)
    TextView tvTmsumTmname;
    @BindView(R.id.tv_stintro)
    TextView tvStintro;
    @BindView(R.id.tv_tmcontent)
    TextView tvTmcontent;
    @BindView(R.id.tv_tmarticle_btn)
    TextView tvTmarticleBtn;
    @BindView(R.id.et_stutmscore)
    EditText etStutmscore;
    @BindView(R.id.tv_stutmscore)
    TextView tvStutmscore;
    @BindView(R.id.ll_stutmscore)
    LinearLayout llStutmscore;
    @BindView(R.id.rcv_option)
    RecyclerView rcvOption;
    @BindView(R.id.tv_tmanswer)
    TextView tvTmanswer;
    @BindView(R.id.rcv_tmanswer)
    RecyclerView rcvTmanswer;
    @BindView(R.id.tv_user_answer)
    TextView tvUseranswer;
    @BindView(R.id.tv_user_score)
    TextView tvUserscore;
    @BindView(R.id.rcv_student_answer)
    RecyclerView rcvStudentAnswer;
    @BindView(R.id.tv_analysis_btn)
    TextView tvAnalysisBtn;
    @BindView(R.id.tv_analysis_text)
    TextView tvAnalysistext;
    @BindView(R.id.ll_analysis)
    LinearLayout llAnalysis;
    @BindView(R.id.tv_tmarticle)
    TextView tvTmarticle;
    @BindView(R.id.tv_analysis)
    TextView tvAnalysis;
    @BindView(R.id.sv)
    ScrollView mSv;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_submit_text)
    TextView tvSubmitText;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.ll_mp3)
    LinearLayout llMp3;
    @BindView(R.id.iv_analysis)
    ImageView ivAnalysis;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.iv_sign)
    ImageView ivSign;

    /**
     * Reads all arguments, binds the views with ButterKnife and then runs initData; the binding
     * must come first because initData writes to the bound fields. getArguments() is assumed
     * non-null, which holds when the fragment is made through one of the newInstance factories.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so its root layout params are not taken from
        // the container; a cached mView skips inflation when the view is requested again.
        if (mView == null)
            mView = inflater.inflate(R.layout.fg_st_nettest_tm_del, null);
        stIndex = getArguments().getInt("m");
        tmIndex = getArguments().getInt("n");
        hid = getArguments().getString("hid");
        subjective = getArguments().getInt("subjective");
        mData = (BeanUnitDetail) getArguments().getSerializable("data");
        upData = (BeanUnitDetailUp) getArguments().getSerializable("updata");
        // Missing from the shorter factory's Bundle, so getInt returns 0 in that case.
        checkType = getArguments().getInt("checkType");
        unbinder = ButterKnife.bind(this, mView);
        initData();
        return mView;
    }

    /**
     * Sets up every view from the current question in a fixed order: header and content, hiding
     * empty media, the per-type branch that creates the adapters, article and analysis text, the
     * submitted and public state, the mark, the wrong-question label, the checkType hiding, and
     * finally a scroll listener. Later steps override visibility set by earlier ones, so
     * reordering them changes what is shown.
     */
    private void initData() {
        tvSjname.setText(mData.getTitle());
        // The section number shown to the user is 1-based, so stIndex 0 produces the first-section
        // heading.
        tvTmsumTmname.setText("第" + (stIndex + 1) + "大题：" + mData.getStlist().get(stIndex).getStname());
        // The section introduction is prefixed with two tab characters before it is rendered as
        // rich text into tvStintro.
        RichText.from(HtmlUtils.delPsign("\t\t" + mData.getStlist().get(stIndex).getStintroduce())).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(tvStintro);
        // Question content may contain images; they are scaled with fit_center and resized by
        // RichText.
        RichText.from(HtmlUtils.delPsign(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmcontent())).scaleType(ImageHolder.ScaleType.fit_center).resetSize(true).into(tvTmcontent);


        // With no voice URL there is nothing to play and no listening text to reveal, so both the
        // player row and the article toggle are hidden.
        if (TextUtils.isEmpty(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmvoice())) {
            llMp3.setVisibility(View.GONE);
            tvTmarticleBtn.setVisibility(View.GONE);
        }

        // With no analysis video, the video label and icon are hidden; ivAnalysis is set again
        // later from the same test.
        if (TextUtils.isEmpty(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmanalysisvideo())) {
            tvAnalysistext.setVisibility(View.GONE);
            ivAnalysis.setVisibility(View.GONE);
        }


        // Choice branch for type codes "2", "3" and "4". The non-short-circuit | evaluates all
        // three equals calls, so getTmtype() must not be null here.
        if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("2") |
                mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("3") |
                mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("4")) {


            rcvOption.setVisibility(View.VISIBLE);
            tvUseranswer.setVisibility(View.VISIBLE);
            tvUserscore.setVisibility(View.VISIBLE);
            // Types 2 and 3 show the answer lists joined with commas; for example tmanswers
            // ["A","C"] becomes "A,C" after the label.
            if (!mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("4")) {

                tvTmanswer.setText("正确答案：" + listToString(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmanswers(), ","));
                tvUseranswer.setText("你的答案：" + listToString(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers(), ","));
                tvUserscore.setText("得分：" + mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStutmscore() + "分");
            } else {
                // Type 4 gets a fresh two-entry option list: index 0 is the wrong label and index
                // 1 the correct label. This matches truefalse {"0","1"}, so option position i
                // stands for answer code truefalse[i]. Both tmanswers and stuanswers must have at
                // least one entry, because get(0) is read directly.
                List<String> strings = new ArrayList<>();
                mData.getStlist().get(stIndex).getTmlist().get(tmIndex).setOptions(strings);
                mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getOptions().add(0, "错误");
                mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getOptions().add(1, "正确");
                if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmanswers().get(0).equals("1")) {
                    tvTmanswer.setText("正确答案：" + "正确");
                } else {
                    tvTmanswer.setText("正确答案：" + "错误");
                }
                // A student answer of "1" or "0" shows the matching label; any other value, such
                // as an empty string, shows the no-answer label.
                if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers().get(0).equals("1")) {
                    tvUseranswer.setText("你的答案：" + "正确");
                } else if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers().get(0).equals("0")) {
                    tvUseranswer.setText("你的答案：" + "错误");
                } else {
                    tvUseranswer.setText("你的答案：" + "无");
                }

                tvUserscore.setText("得分：" + mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStutmscore() + "分");
            }
            // The per-blank answer table is only for fill-in questions.
            rcvTmanswer.setVisibility(View.GONE);
            //选项
            if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getOptions().size() > 0) {
                if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getOptions().get(0).contains(Api.yuming)) {
                    rcvOption.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                } else {
                    rcvOption.setLayoutManager(new LinearLayoutManager(getActivity()));
                }
                final OptionAdapter optionAdapter = new OptionAdapter(getActivity(), mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getOptions());
                rcvOption.setAdapter(optionAdapter);
                rcvOption.setNestedScrollingEnabled(false);
                rcvOption.setVisibility(View.GONE);
                rcvOption.setVisibility(View.VISIBLE);
            }


            // Builds one choose flag per option: true when any student answer equals that option's
            // letter (types 2 and 3) or code (type 4). For example, four options with stuanswers
            // ["B","D"] give [false,true,false,true]. abc holds 11 letters, so an option count
            // above 11 would index past it.
            List<Boolean> aa = new ArrayList<>();
            for (int i = 0; i < mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getOptions().size(); i++) {
                boolean isAnswer = false;
                for (int j = 0; j < mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers().size(); j++) {
                    if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("2") |
                            mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("3")) {
                        if (abc[i].equals(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers().get(j))) {
                            isAnswer = true;
                        }
                    } else {
                        if (truefalse[i].equals(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers().get(j))) {
                            isAnswer = true;
                        }
                    }


                }
                aa.add(isAnswer);
            }
            // The choose list drives highlighting in StAnswer and is what option clicks modify
            // before stuanswers is rebuilt from it.
            mData.getStlist().get(stIndex).getTmlist().get(tmIndex).setChoose(aa);
            // For choice questions StAnswer runs over the options, four cells per row, one letter
            // or label per option.
            rcvStudentAnswer.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            stAnswer = new StAnswer(getActivity(), mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getOptions());
            rcvStudentAnswer.setAdapter(stAnswer);
            rcvStudentAnswer.setNestedScrollingEnabled(false);
        } else if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("1")) {//主观
            llMp3.setVisibility(View.GONE);
            tvTmarticleBtn.setVisibility(View.GONE);
            rcvOption.setVisibility(View.GONE);
            rcvTmanswer.setVisibility(View.GONE);

            // Reference answers are joined with an empty separator, so several entries run
            // together after the label line.
            tvTmanswer.setText("参考答案：\n" + listToString(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmanswers(), ""));
            tvTmanswer.setBackgroundColor(Color.parseColor("#F5FAF5"));
            // The score row appears only after submission. A stutmscore of -1 means no score has
            // been given yet, and Float.parseFloat requires the stored value to be a numeric
            // string.
            if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).issubmit()) {
                llStutmscore.setVisibility(View.VISIBLE);
                // With subjective 1 the student never enters a score: a given score is shown as
                // text, otherwise the row shows a red waiting label.
                if (subjective == 1) {
                    etStutmscore.setVisibility(View.GONE);
                    if (Float.parseFloat(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStutmscore()) != -1) {
                        //已批阅
                        tvStutmscore.setText(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStutmscore() + "分");
                    } else {
                        //提交但未批阅
                        tvStutmscore.setText("待老师批阅");
                        tvStutmscore.setTextColor(getResources().getColor(R.color.red));
                    }
                } else {
                    // With subjective 0 or 2, an existing score is shown read-only; a score of -1
                    // opens the input with a hint giving the full mark and shows the upload button
                    // tvUpscore.
                    if (Float.parseFloat(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStutmscore()) != -1) {
                        etStutmscore.setVisibility(View.GONE);
                        tvStutmscore.setText(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStutmscore() + "分");

                    } else {
                        tvUpscore.setVisibility(View.VISIBLE);
                        etStutmscore.setVisibility(View.VISIBLE);
                        etStutmscore.setHint("满分" + mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmscore() + "分!");
                        tvStutmscore.setText("分");
                    }
                }
            }

            // Subjective answers use one column with one StAnswer cell per stuanswers entry, each
            // holding a multi-line text box.
            rcvStudentAnswer.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            stAnswer = new StAnswer(getActivity(), mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers());
            rcvStudentAnswer.setAdapter(stAnswer);
            rcvStudentAnswer.setNestedScrollingEnabled(false);
            // A non-empty teacher annotation is shown as HTML, with the heading and the annotation
            // text in two different font colours.
            if (!TextUtils.isEmpty(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getAnnotation())) {
                tvAnnotation.setVisibility(View.VISIBLE);
                //教师批注
                tvAnnotation.setText(Html.fromHtml("<font color='#353535'>教师批注：<br/></font>" +
                        "<font color='#666666'>" + mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getAnnotation() + "</font>"));
            }
        } else {//填空

            // Fill-in layout: options are hidden and the answer table lists each blank's correct
            // answer next to the student's.
            rcvOption.setVisibility(View.GONE);
            tvTmanswer.setText("答题情况：");
            rcvTmanswer.setVisibility(View.VISIBLE);
            // answerAdapter is created only here, and upSingle's type 5 branch refreshes it after
            // a successful submission.
            answerAdapter = new AnswerAdapter(getActivity(), mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmanswers());
            rcvTmanswer.setLayoutManager(new LinearLayoutManager(getActivity()));
            rcvTmanswer.setAdapter(answerAdapter);
            rcvTmanswer.setNestedScrollingEnabled(false);

            // Fill-in blanks are laid out two per row, one StAnswer cell per stuanswers entry.
            rcvStudentAnswer.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            stAnswer = new StAnswer(getActivity(), mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers());
            rcvStudentAnswer.setAdapter(stAnswer);
            rcvStudentAnswer.setNestedScrollingEnabled(false);
        }
        // The listening text and written analysis are rendered up front but stay hidden until
        // their toggle buttons reveal them.
        RichText.from(HtmlUtils.delPsign((mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmarticle()))).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(tvTmarticle);
        RichText.from(HtmlUtils.delPsign(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmanalysisword())).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(tvAnalysis);

        if (TextUtils.isEmpty(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmanalysisvideo())) {
            ivAnalysis.setVisibility(View.GONE);
        } else {
            ivAnalysis.setVisibility(View.VISIBLE);
        }

        //确定上传笔记
        if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).issubmit() & mData.ispublic()) {
            llSubmit.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.GONE);
            tvSubmitText.setVisibility(View.GONE);
            tvJoinMistake.setVisibility(View.VISIBLE);

        }
        // On a test that is not public, only subjective questions keep the submit button visible.
        if (mData.ispublic() == false & !mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("1")) {
            tvSubmit.setVisibility(View.GONE);
            tvSubmitText.setVisibility(View.GONE);
        }
        // Status 2 draws the marked state; any other status draws the unmarked state.
        setSign(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmstatus());

        //错题本
        if (!TextUtils.isEmpty(mData.getWrongids())) {
            if (useSet(mData.getWrongids().split(","), mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmid())) {
                tvJoinMistake.setText("已加入错题本");
                tvJoinMistake.setTextColor(getResources().getColor(R.color.orange));
            }
        }
        //按查看模式隐藏标记和错题本入口
        if (checkType == 2) {
            llSign.setVisibility(View.GONE);
            tvJoinMistake.setVisibility(View.GONE);
        } else if (checkType == 1) {
            llSign.setVisibility(View.INVISIBLE);
        }
        // Any drag over the ScrollView hides the soft keyboard; returning false lets the
        // ScrollView still handle the scroll.
        mSv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // 隐藏软键盘
                        inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Timer that pushes the player position into pbProgress while audio plays; it is cancelled and
     * set to null on stop, on completion, when the page is hidden and on destroy.
     */
    Timer timer;
    /**
     * Toggle states for the listening text and the analysis panel; each tap on the matching button
     * flips its flag.
     */
    private boolean isArticle = false, isAnalysis = false;
    /**
     * A single player is reused for every play; playMp3 resets it before setting a new source, and
     * it is also reset when the page is hidden or destroyed.
     */
    final MediaPlayer mp = new MediaPlayer();
    /**
     * Loads the given URL into the reused player, prepares it synchronously, then starts playback
     * only when a positive duration is reported. An IOException is only printed, so a source that
     * fails to load leaves the controls unchanged apart from the caller's icon and timer.
     */
    private void playMp3(String result) {
        mp.reset();
        try {
            //设置播放资源的路径
            mp.setDataSource(result);
            //进行缓冲
            mp.prepare();

        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mp.getDuration() > 0) {
            // The duration in milliseconds is shown as HH:mm:ss and also becomes the progress bar
            // maximum, so progress values from getCurrentPosition use the same unit.
            tvTime.setText(getTime(mp.getDuration()));
            pbProgress.setMax(mp.getDuration());
            //开始播放
            mp.start();
            // On completion the timer is stopped, the bar returns to 0, the icon goes back to the
            // stopped image and isPlay is cleared, so the next tap starts playback again.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.e("tag", "播放完毕");
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    pbProgress.setProgress(0);
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop_green));
                    isPlay = false;
                }
            });
        }
    }


    /**
     * Popup shown after a correct choice submission; the dismiss listener sets it back to null,
     * which the delayed dismiss in foxPop checks.
     */
    private CommonPopupWindow foxPop;
    /**
     * Id read from the arguments and sent with every answer upload.
     */
    private String hid;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    /**
     * True while audio is playing; the play button uses it to decide between stopping and
     * starting.
     */
    private boolean isPlay = false;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.tv_join_mistake)
    TextView tvJoinMistake;
    @BindView(R.id.tv_annotation)
    TextView tvAnnotation;
    @BindView(R.id.tv_upscore)
    TextView tvUpscore;
    @BindView(R.id.iv_submit)
    ImageView ivSubmit;

    /**
     * Handles taps on the bound views and dispatches on the view id.
     */
    @OnClick({2131231509, 2131231012, 2131231681, 2131231396, 2131230963, 2131231138, 2131231497, 2131231635, 2131231702})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Toggles playback. Stopping resets progress and the icon and cancels the timer.
            // Starting calls playMp3 and then schedules a task that copies the player position
            // into the progress bar every 200 ms from the timer's own thread, checking pbProgress
            // for null because the views may already be unbound.
            case R.id.iv_play://播放录音
                if (isPlay) {
                    isPlay = false;
                    mp.stop();
                    pbProgress.setProgress(0);
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop_green));
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                } else {
                    isPlay = true;
                    playMp3(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmvoice());
                    ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_play_green));
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (pbProgress != null)
                                pbProgress.setProgress(mp.getCurrentPosition());
                        }
                    }, 0, 200);
                }
                break;
            // Flips the mark. Unmarking (status 2) restores status 1 when any student answer is
            // non-empty and status 0 otherwise; for example, stuanswers ["", "x"] give 1 and [""]
            // gives 0. Any other status becomes 2. The new status is drawn and posted so
            // subscribers receive the changed question.
            case R.id.ll_sign://标记
                //改变标记状态
                if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmstatus() == 2) {
                    //原标记为：已标记(status=2)
                    //根据是否作答恢复状态
                    if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers().size() > 0) {
                        boolean haveAnswer = false;
                        for (int i = 0; i < mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers().size(); i++) {
                            if (!mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers().get(i).equals("")) {
                                haveAnswer = true;
                                break;
                            }
                        }
                        if (haveAnswer) {
                            mData.getStlist().get(stIndex).getTmlist().get(tmIndex).setTmstatus(1);
                        } else {
                            mData.getStlist().get(stIndex).getTmlist().get(tmIndex).setTmstatus(0);
                        }
                    } else {
                        mData.getStlist().get(stIndex).getTmlist().get(tmIndex).setTmstatus(0);
                    }
                } else {
                    mData.getStlist().get(stIndex).getTmlist().get(tmIndex).setTmstatus(2);
                }
                setSign(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmstatus());
                EventBus.getDefault().post(new FgToAcUnit(stIndex, tmIndex, mData.getStlist().get(stIndex).getTmlist().get(tmIndex)));
                break;
            // Uploads a self score. An empty input returns at once. Only a subjective question
            // with subjective 0 or 2 takes the typed value, which must parse as a float and must
            // not exceed tmscore; for example, 12 against a full mark of "10" shows a toast and
            // stops. Otherwise the score sent is "-1".
            case R.id.tv_upscore:

                if (TextUtils.isEmpty(etStutmscore.getText().toString()))
                    return;
                String score = "-1";
                if ((mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("1") &
                        ((subjective == 2) | (subjective == 0)))) {

                    if (Float.parseFloat(etStutmscore.getText().toString()) > Float.parseFloat(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmscore())) {
                        ToastUtil.showToast(getActivity(), "自评分超过本题分数:" + mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmscore());
                        return;
                    }
                    score = etStutmscore.getText().toString();
                }

                // Must run before the next line, because mackUpdata writes the current question's
                // score from mData into upData and that value would otherwise replace the typed
                // score.
                mackUpdata();
                // The entered self score goes with the upload; mData takes it once it is accepted.
                upData.getStlist().get(stIndex).getTmlist().get(tmIndex).setStutmscore(score);
                Log.e("upjson", JsonUtils.toJson(upData));
                upSingle(JsonUtils.toJson(upData), score);

                break;
            // The request toggles the question in the wrong-question list; its response decides
            // whether the label shows added or removed.
            case R.id.tv_join_mistake://加入错题本
                joinMistake();
                break;
            // The listening text can only be revealed when the stored isvip flag is true or the
            // stored usertype is "3"; any other user gets a toast instead.
            case R.id.tv_tmarticle_btn://听力原文
                if (((Boolean) SPUtils.getParam(getActivity(), "isvip", false)) |
                        SPUtils.getParam(getActivity(), "usertype", "").toString().equals("3")) {

                    if (isArticle) {
                        isArticle = false;
                        tvTmarticle.setVisibility(View.GONE);
                        tvTmarticleBtn.setText("显示听力原文");
                    } else {
                        isArticle = true;
                        tvTmarticle.setVisibility(View.VISIBLE);
                        tvTmarticleBtn.setText("隐藏听力原文");
                    }
                } else {
                    ToastUtil.showToast(getActivity(), "请先购买学习套餐!");
                }
                break;
            // Same gate as the listening text, applied to the analysis panel.
            case R.id.tv_analysis_btn://解析
                if (((Boolean) SPUtils.getParam(getActivity(), "isvip", false)) |
                        SPUtils.getParam(getActivity(), "usertype", "").equals("3")) {
                    if (isAnalysis) {
                        isAnalysis = false;
                        llAnalysis.setVisibility(View.GONE);
                        tvAnalysisBtn.setText("显示解析");
                    } else {
                        isAnalysis = true;
                        llAnalysis.setVisibility(View.VISIBLE);
                        tvAnalysisBtn.setText("隐藏解析");
                    }
                } else {
                    ToastUtil.showToast(getActivity(), "请先购买学习套餐!");

                }
                break;
            // Plain answer submission: builds upData for the current question and uploads it with
            // selfScore "-1", so the response handling treats it as a submission without a self
            // score.
            case R.id.tv_submit://提交答案
                mackUpdata();
                Log.e("upjson", JsonUtils.toJson(upData));
                upSingle(JsonUtils.toJson(upData), "-1");

                break;
        }
    }

    /**
     * Sends the whole upData JSON for this hid in one request. selfScore is "-1" when no self score
     * goes with the submission.
     */
    private void upSingle(String upJSON, final String selfScore) {
        //提交单题答案
        BaseApp.getOkHttp().post().url(Api.url1 + "/stuhw/SaveSJAnswer?").params(Api.SaveSJAnswer(SPUtils.getParam(getActivity(), "userid", "").toString(), "1", "0", upJSON, hid)).enqueue(new JsonResponseHandler() {

            // Runs when the upload answers. A true result first marks the question submitted in
            // mData, then, if the view still exists, redraws according to the type code.
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("单题提交", response.toString());
                // The response is mapped onto BeanSingleup, whose result, iscorrect, ispublic and
                // answerpic fields drive everything below.
                BeanSingleup s = JsonUtils.toBean(response.toString(), BeanSingleup.class);
                if (s.isResult()) {
                    mData.getStlist().get(stIndex).getTmlist().get(tmIndex).setIssubmit(true);
                    // A page left before the answer came back has no views to show it in.
                    if (getView() == null) {
                        return;
                    }
                    // Choice questions show the popup with answerpic and rewrite the answer text.
                    // The score shows the full tmscore when the server reports iscorrect and 0
                    // otherwise. stAnswer is refreshed so that, with issubmit now true, chosen
                    // options turn green or red.
                    if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("2") |
                            mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("3") |
                            mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("4")) {

                        foxPop(s.ispublic(), s.getAnswerpic());
                        if (!mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("4"))
                            tvUseranswer.setText("你的答案：" + listToString(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers(), ","));
                        else {
                            if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers().get(0).equals("1")) {
                                tvUseranswer.setText("你的答案：" + "正确");
                            } else if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers().get(0).equals("0")) {
                                tvUseranswer.setText("你的答案：" + "错误");
                            } else {
                                tvUseranswer.setText("你的答案：" + "无");
                            }
                        }

                        if (s.iscorrect)
                            tvUserscore.setText("得分：" + mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmscore() + "分");
                        else
                            tvUserscore.setText("得分：0分");
                        stAnswer.notifyDataSetChanged();
                    } else if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("5")) {

                        llSubmit.setVisibility(View.VISIBLE);
                        tvSubmit.setVisibility(View.GONE);
                        tvSubmitText.setVisibility(View.GONE);
                        tvJoinMistake.setVisibility(View.VISIBLE);
                        if (s.ispublic() == false & SPUtils.getParam(getActivity(), "usertype", "").toString().equals("2")) {
                            llSubmit.setVisibility(View.GONE);
                            tvJoinMistake.setVisibility(View.GONE);
                        }
                        if (!mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("5")) {
                            ivSubmit.setVisibility(View.VISIBLE);
                        }
                        answerAdapter.notifyDataSetChanged();
                        stAnswer.notifyDataSetChanged();
                    } else {
                        llStutmscore.setVisibility(View.VISIBLE);
                        if (selfScore.equals("-1")) {
                            if (subjective == 1) {
                                etStutmscore.setVisibility(View.GONE);
                                tvStutmscore.setText("待老师批阅");
                                tvStutmscore.setTextColor(getResources().getColor(R.color.red));
                                tvUpscore.setVisibility(View.GONE);
                            } else {
                                etStutmscore.setVisibility(View.VISIBLE);
                                etStutmscore.setHint("满分" + mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmscore() + "分!");
                                tvStutmscore.setText("分");
                                tvUpscore.setVisibility(View.VISIBLE);
                            }
                        } else {

                            tvUpscore.setVisibility(View.GONE);
                            etStutmscore.setVisibility(View.GONE);
                            mData.getStlist().get(stIndex).getTmlist().get(tmIndex).setStutmscore(selfScore);
                            tvStutmscore.setText(selfScore + "分");
                            EventBus.getDefault().post(new FgToAcUnit(stIndex, tmIndex, mData.getStlist().get(stIndex).getTmlist().get(tmIndex)));
                        }
                        llSubmit.setVisibility(View.VISIBLE);
                        tvSubmit.setVisibility(View.GONE);
                        tvSubmitText.setVisibility(View.GONE);
                        tvJoinMistake.setVisibility(View.VISIBLE);
                        // Reads the ispublic field directly; it holds the same value the
                        // ispublic() getter returns.
                        if (s.ispublic == false & SPUtils.getParam(getActivity(), "usertype", "").toString().equals("2")) {
                            llSubmit.setVisibility(View.GONE);
                            tvJoinMistake.setVisibility(View.GONE);
                        }
                    }
                    // Redraws the wrong-question label after the visibility changes above, in case
                    // this question's id is already in wrongids.
                    if (!TextUtils.isEmpty(mData.getWrongids())) {
                        if (useSet(mData.getWrongids().split(","), mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmid())) {
                            tvJoinMistake.setText("已加入错题本");
                            tvJoinMistake.setTextColor(getResources().getColor(R.color.orange));
                        }
                    }

                }

            }

            // Any transport failure only shows a toast; mData is not marked submitted, so the
            // student can submit again.
            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getActivity(), R.string.result_error);
            }
        });
    }

    /**
     * Linear scan for an exact, case-sensitive match; an empty array returns false. For example,
     * ["3","7"] with "7" returns true, and with " 7" returns false.
     */
    public static boolean useSet(String[] arr, String targetValue) {
        for (String value : arr) {
            if (value.equals(targetValue)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Response shape for the wrong-question request. result tells whether the call succeeded, msg
     * is shown when it did not, and a flag of 1 means the question is now in the list while any
     * other flag means it was taken out.
     */
    class MistakeResult {

        private boolean result;
        private String msg;
        private int flag;

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Sends the user id and the current question id in one GET request. On success, the label, its
     * colour and mData's comma-separated wrongids are updated to match the flag.
     */
    private void joinMistake() {

        BaseApp.getOkHttp().get().url(Api.addToWrongTopic(SPUtils.getParam(getActivity(), "userid", "").toString(), mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmid())).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("加入错题本", response.toString());
                MistakeResult m = JsonUtils.toBean(response.toString(), MistakeResult.class);
                // A page left before the answer came back has no views to show it in.
                if (getView() == null) {
                    return;
                }
                // On flag 1 the id is appended to the split list and joined back with commas; on
                // any other flag every entry equal to the id is dropped before joining.
                if (m.isResult()) {
                    if (m.getFlag() == 1) {

                        tvJoinMistake.setText("已加入错题本");
                        tvJoinMistake.setTextColor(getResources().getColor(R.color.orange));
                        ToastUtil.showToast(getActivity(), "加入错题本成功");

                        String[] wrongIds = mData.getWrongids().split(",");
                        List<String> strings = new ArrayList<>();
                        Collections.addAll(strings, wrongIds);
                        strings.add(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmid());
                        mData.setWrongids(listToString(strings, ","));
                    } else {

                        tvJoinMistake.setText("放入错题本");
                        tvJoinMistake.setTextColor(getResources().getColor(R.color.blue));
                        ToastUtil.showToast(getActivity(), "移出错题本成功");
                        String[] wrongIds = mData.getWrongids().split(",");
                        List<String> strings = new ArrayList<>();
                        Collections.addAll(strings, wrongIds);
                        for (int i = 0; i < strings.size(); i++) {
                            if (strings.get(i).equals(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmid())) {
                                strings.remove(i);
                            }
                        }
                        mData.setWrongids(listToString(strings, ","));
                    }

                    Log.e("错题本", mData.getWrongids());

                    // Broadcasts the new wrongids string so other subscribers can pick up the
                    // changed list.
                    EventBus.getDefault().post(new wrongids(mData.getWrongids()));


                } else {
                    // A false result shows the server's message as a toast and leaves the label
                    // and wrongids unchanged.
                    ToastUtil.showToast(getActivity(), m.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getActivity(), R.string.result_error);
            }
        });
    }

    /**
     * Prepares upData for a one-question upload. First every question in upData is reset to not
     * submitted with score "-1", so only the current question goes up as answered. upData must
     * have the same sections and question counts as mData, because the loops take their bounds
     * from mData and index upData.
     */
    private void mackUpdata() {
        for (int i = 0; i < mData.getStlist().size(); i++) {
            for (int j = 0; j < mData.getStlist().get(i).getTmlist().size(); j++) {
                //防错，标记全部未做过
                upData.getStlist().get(i).getTmlist().get(j).setIssubmit(false);
                upData.getStlist().get(i).getTmlist().get(j).setStutmscore("-1");
            }
        }


        //上传单题简答题
        if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("1")) {
            if ((subjective == 2) | (subjective == 0)) {
                upData.getStlist().get(stIndex).getTmlist().get(tmIndex).setStutmscore(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStutmscore());
            } else {
                if (Float.parseFloat(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStutmscore()) == -1) {
                    upData.getStlist().get(stIndex).getTmlist().get(tmIndex).setStutmscore(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStutmscore());
                } else {
                    upData.getStlist().get(stIndex).getTmlist().get(tmIndex).setStutmscore("-1");
                }
            }
        } else {
            upData.getStlist().get(stIndex).getTmlist().get(tmIndex).setStutmscore(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStutmscore());
        }
        // Copies the current question's answers, score and mark status from mData into upData; the
        // answer list is passed by reference, not duplicated here.
        upData.getStlist().get(stIndex).getTmlist().get(tmIndex).setStuanswers(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers());
        upData.getStlist().get(stIndex).getTmlist().get(tmIndex).setStutmscore(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStutmscore());
        upData.getStlist().get(stIndex).getTmlist().get(tmIndex).setTmstatus(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmstatus());
        //上传标记
        upData.getStlist().get(stIndex).getTmlist().get(tmIndex).setIssubmit(true);


    }

    /**
     * Shows the answer picture full screen for about a second. The URL is loaded as a GIF into the
     * popup with Glide's DATA disk cache and also as a plain image into ivSubmit. The popup is
     * measured, built full screen with outside touches off, shown centred over llParent, and
     * dismissed by a Handler after 1000 ms unless it is already gone.
     */
    private void foxPop(final boolean ispublic, String url) {
        final View PopView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_fox, null);
        ImageView imageView = (ImageView) PopView.findViewById(R.id.iv_fox);
        //gif加载图片
        Glide.with(getActivity()).asGif().load(url).diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
        Glide.with(getActivity()).load(url).into(ivSubmit);
        CommonUtil.measureWidthAndHeight(PopView);
        foxPop = new CommonPopupWindow.Builder(getActivity()).setView(PopView).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).setBackGroundLevel(1f).setAnimationStyle(R.style.AnimSlow).setOutsideTouchable(false).create();
        foxPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        foxPop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        foxPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the reference stops the delayed runnable from dismissing a popup that
                // is already closed.
                foxPop = null;
                //确定上传笔记
                llSubmit.setVisibility(View.VISIBLE);
                tvSubmit.setVisibility(View.GONE);
                tvSubmitText.setVisibility(View.GONE);
                tvJoinMistake.setVisibility(View.VISIBLE);
                // When the result is not public and the stored usertype is "2", the submit area
                // and the wrong-question button are hidden again.
                if (!ispublic & SPUtils.getParam(getActivity(), "usertype", "").toString().equals("2")) {
                    llSubmit.setVisibility(View.GONE);
                    tvJoinMistake.setVisibility(View.GONE);
                }
                if (!mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("5")) {
                    ivSubmit.setVisibility(View.VISIBLE);
                }
            }
        });
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (foxPop != null)
                    foxPop.dismiss();
            }
        }, 1000);
    }


    //设置标记
    private void setSign(int sign) {
        if (sign == 2) {//已标记
            ivSign.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_mark_s));
            tvSign.setText("已标记");
            tvSign.setTextColor(getResources().getColor(R.color.orange));
        } else {
            ivSign.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_mark_n));
            tvSign.setText("标记此题");
            tvSign.setTextColor(getResources().getColor(R.color.blue));
        }
    }

    /**
     * Adapter for the fill-in answer table; it stays null for choice and subjective questions.
     */
    AnswerAdapter answerAdapter;

    /**
     * Two-part table: position 0 is a header row and each later position p shows correct answer
     * data[p-1] beside stuanswers[p-1]. stuanswers must have at least as many entries as
     * tmanswers.
     */
    class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.MyViewHolder> {

        private Context mContext;
        private List<String> data;

        public AnswerAdapter(Context mContext, List<String> data) {
            this.mContext = mContext;
            this.data = data;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_unittest_answer_st, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
            // The header row has no answer string, so it is bound with an empty one.
            if (position != 0)
                holder.setData(data.get(position - 1), position);
            else
                holder.setData("", position);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // One extra row for the header, so three answers give four rows; an empty list gives
            // none.
            return data != null & data.size() > 0 ? data.size() + 1 : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            LinearLayout llParent;
            TextView mPosition, mAnswer, userAnswer, mScore;

            public MyViewHolder(View itemView) {
                super(itemView);
                llParent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
                mPosition = (TextView) itemView.findViewById(R.id.tv_tm_position);
                userAnswer = (TextView) itemView.findViewById(R.id.tv_user_answer);
                mAnswer = (TextView) itemView.findViewById(R.id.tv_tm_answer);
                mScore = (TextView) itemView.findViewById(R.id.tv_tm_score);
            }

            /**
             * Fills one table row. Rows alternate white and a light tint by odd and even position.
             * Alternatives in a correct answer are separated by "|" and displayed joined with
             * "<或>". The student's entry, trimmed, is compared with each trimmed alternative.
             */
            public void setData(String data, int position) {
                if (position != 0) {
                    if (position % 2 == 1) {
                        llParent.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        llParent.setBackgroundColor(Color.parseColor("#F5F9FA"));
                    }
                    mPosition.setText(position + "");
                    mAnswer.setText(data.replace("|", "<或>"));
                    userAnswer.setVisibility(View.VISIBLE);
                    userAnswer.setText(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers().get(position - 1));
                    mScore.setVisibility(View.VISIBLE);
                    //答案只有一个
                    if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers().get(position - 1).trim().length() == 1) {
                        boolean isAnswer = false;
                        String[] strings = data.split("\\|");
                        for (int i = 0; i < strings.length; i++) {
                            if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers().get(position - 1).trim().equals(strings[i].trim())) {
                                isAnswer = true;
                            }
                        }
                        if (isAnswer) {
                            userAnswer.setTextColor(getResources().getColor(R.color.black));
                            // A matching blank earns an equal share of the question score: tmscore
                            // "6" with three answers shows 2.0 followed by the points label.
                            mScore.setText(Float.parseFloat(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmscore()) /
                                    mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmanswers().size() +
                                    "分");
                        } else {
                            userAnswer.setTextColor(getResources().getColor(R.color.red));
                            mScore.setText("0分");
                        }
                    } else {
                        //答案多个
                        boolean isAnswer = false;
                        String[] strings = data.split("\\|");
                        for (int i = 0; i < strings.length; i++) {
                            if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers().get(position - 1).trim().equals(strings[i].trim())) {
                                isAnswer = true;
                            }
                        }
                        if (isAnswer) {
                            userAnswer.setTextColor(getResources().getColor(R.color.black));
                            mScore.setText(Float.parseFloat(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmscore()) /
                                    mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmanswers().size() +
                                    "分");
                        } else {
                            userAnswer.setTextColor(getResources().getColor(R.color.red));
                            mScore.setText("0分");
                        }
                    }

                } else {
                    // Header row with the column titles and its own background colour.
                    mPosition.setText("题号");
                    userAnswer.setText("你的答案");
                    mAnswer.setText("正确答案");
                    mScore.setText("得分");
                    llParent.setBackgroundColor(Color.parseColor("#E5F9FF"));
                }
            }
        }
    }

    /**
     * Lists the options under a choice question, one row or grid cell per entry of the options
     * list.
     */
    class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.MyViewHolder> {

        private Context mContext;
        private List<String> data;

        public OptionAdapter(Context mContext, List<String> data) {
            this.mContext = mContext;
            this.data = data;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_unittest_options, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
            holder.setData(data.get(position), position);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return data != null & data.size() > 0 ? data.size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView mOption;
            RatioImageView ivPic;

            public MyViewHolder(View itemView) {
                super(itemView);
                mOption = (TextView) itemView.findViewById(R.id.tv_option);
                ivPic = (RatioImageView) itemView.findViewById(R.id.iv_pic);
            }

            public void setData(String data, int position) {

                // Image options show their letter and load the option string as an image through
                // Glide tied to this fragment. Text options are numbered from 1 for type 4 and
                // lettered from A for the other types, then rendered as rich text.
                if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getOptions().get(0).contains(Api.yuming)) {
                    mOption.setText(abc[position] + ".");
                    ivPic.setVisibility(View.VISIBLE);
                    Glide.with(DounitTestDelStFg.this).load(data).into(ivPic);
                } else {
                    if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("4"))
                        RichText.from(HtmlUtils.delPsign((position + 1) + ". " + data)).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(mOption);
                    else
                        RichText.from(HtmlUtils.delPsign(abc[position] + ". " + data)).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(mOption);
                    ivPic.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * abc maps option position to answer letter, covering at most 11 options. truefalse maps type
     * 4 option position to its answer code, in the same order as the two options built in
     * initData.
     */
    private String[] abc = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"};
    private String[] truefalse = {"0", "1"};

    /**
     * Adapter for the student's own answer cells; initData creates it in every branch, and
     * upSingle refreshes it after submission.
     */
    StAnswer stAnswer;
    /**
     * Upload payload with the same shape as mData; mackUpdata rewrites it before each upload.
     */
    private BeanUnitDetailUp upData;
    private int checkType;

    /**
     * One cell per data entry. For choice questions, data is the option list and each cell is a
     * tappable letter; for fill-in and subjective questions, data is stuanswers and each cell is
     * an input box bound to its position.
     */
    class StAnswer extends RecyclerView.Adapter<StAnswer.MyViewHolder> {

        private Context mContext;
        private List<String> data;

        public StAnswer(Context mContext, List<String> data) {
            this.mContext = mContext;
            this.data = data;

        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_st_answer, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
            holder.setData(data.get(position), position);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return data != null & data.size() > 0 ? data.size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvOption, tvFilloption;
            LinearLayout llFill;
            private EditText etFillcontent;
            private EditText etSubjective;
            private TextWatcher fillWatcher;
            private TextWatcher subjectiveWatcher;


            public MyViewHolder(View itemView) {
                super(itemView);
                llFill = (LinearLayout) itemView.findViewById(R.id.ll_fill);//填空题布局
                tvFilloption = (TextView) itemView.findViewById(R.id.tv_fill_option);//填空题标题
                etFillcontent = (EditText) itemView.findViewById(R.id.et_fill_content);//填空题输入框
                etSubjective = (EditText) itemView.findViewById(R.id.et_etSubjective);//主观题输入框
                tvOption = (TextView) itemView.findViewById(R.id.tv_option);//选项
            }

            /**
             * Chooses the cell layout by type code. Choice types always reset the background and
             * text colour first, because recycled holders may still carry colours from another
             * position.
             */
            public void setData(final String data, final int position) {
                //判断选择布局是否显示
                if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("2") |
                        mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("3") |
                        mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("4")) {
                    llFill.setVisibility(View.GONE);
                    etSubjective.setVisibility(View.GONE);
                    tvOption.setVisibility(View.VISIBLE);
                    tvOption.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_gray_5));
                    tvOption.setTextColor(getResources().getColor(R.color.black));
                    //已提交则显示答题情况
                    if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).issubmit()) {
                        //该item在选项中被选中
                        if ((boolean) mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getChoose().get(position)) {
                            boolean iscorrect = false;
                            for (int i = 0; i < mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmanswers().size(); i++) {
                                if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("4")) {
                                    if (truefalse[position].equals(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmanswers().get(i))) {
                                        iscorrect = true;
                                    }
                                } else {
                                    if (abc[position].equals(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmanswers().get(i))) {
                                        iscorrect = true;
                                    }
                                }
                            }
                            if (iscorrect) {
                                //该选项选中，并且是正确的选项
                                tvOption.setBackground(getResources().getDrawable(R.drawable.shape_green_5));
                                tvOption.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                //该选项中，但是不是正确的选项,整块红，字体白
                                tvOption.setBackground(getResources().getDrawable(R.drawable.shape_red_5));
                                tvOption.setTextColor(getResources().getColor(R.color.white));
                            }
                        }
                    } else {
                        //未提交，选中项显示蓝色
                        if ((boolean) mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getChoose().get(position)) {
                            tvOption.setBackground(getResources().getDrawable(R.drawable.shape_blue_5));
                            tvOption.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                    //设置选项
                    if (!mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("4")) {
                        tvOption.setText(abc[position]);
                        tvOption.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //未提交过
                                if (!mData.getStlist().get(stIndex).getTmlist().get(tmIndex).issubmit()) {
                                    //类型2只能选一项，先清除其他选项
                                    if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("2")) {
                                        for (int i = 0; i < mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getChoose().size(); i++) {
                                            mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getChoose().set(i, false);
                                        }
                                    }
                                    //判断改item状态
                                    if ((boolean) mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getChoose().get(position)) {
                                        mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getChoose().set(position, false);
                                    } else {
                                        mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getChoose().set(position, true);
                                    }
                                    //将用户选项保存
                                    List<String> answers = new ArrayList<>();
                                    for (int i = 0; i < mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getChoose().size(); i++) {
                                        if ((boolean) mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getChoose().get(i)) {
                                            answers.add(abc[i]);
                                        }
                                    }
                                    mData.getStlist().get(stIndex).getTmlist().get(tmIndex).setStuanswers(answers);
                                    StAnswer.this.notifyDataSetChanged();

                                    EventBus.getDefault().post(new FgToAcUnit(stIndex, tmIndex, mData.getStlist().get(stIndex).getTmlist().get(tmIndex)));
                                }
                            }
                        });
                    } else {
                        tvOption.setText(data);
                        tvOption.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //未提交过
                                if (!mData.getStlist().get(stIndex).getTmlist().get(tmIndex).issubmit()) {
                                    for (int j = 0; j < mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getChoose().size(); j++) {
                                        mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getChoose().set(j, false);
                                    }
                                    mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getChoose().set(position, true);
                                    //将用户选项保存
                                    List<String> answers = new ArrayList<>();
                                    if (position == 0) {
                                        answers.add("0");
                                    } else {
                                        answers.add("1");
                                    }
                                    mData.getStlist().get(stIndex).getTmlist().get(tmIndex).setStuanswers(answers);
                                    StAnswer.this.notifyDataSetChanged();
                                    EventBus.getDefault().post(new FgToAcUnit(stIndex, tmIndex, mData.getStlist().get(stIndex).getTmlist().get(tmIndex)));
                                }
                            }
                        });
                    }

                } else if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmtype().equals("5")) {
                    llFill.setVisibility(View.VISIBLE);
                    tvOption.setVisibility(View.GONE);
                    etSubjective.setVisibility(View.GONE);
                    tvFilloption.setText((position + 1) + ".");
                    //判断该空位置的答案
                    etFillcontent.setText(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers().get(position));
                    //提交后错误的答案显示红色
                    if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).issubmit()) {
                        String[] strings = mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getTmanswers().get(position).split("\\|");
                        boolean isAnswer = false;
                        for (int i = 0; i < strings.length; i++) {
                            if ((mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers().get(position)).equals(strings[i])) {
                                isAnswer = true;
                            }
                        }
                        if (isAnswer) {
                            etFillcontent.setTextColor(getResources().getColor(R.color.black));
                        } else {
                            etFillcontent.setTextColor(getResources().getColor(R.color.red));
                        }
                    }
                    //已提交的限制输入
                    if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).issubmit()) {
                        etFillcontent.setEnabled(false);
                        etFillcontent.setFocusable(false);
                        etFillcontent.setKeyListener(null);
                        etFillcontent.removeTextChangedListener(fillWatcher);
                    } else {//未提交的允许输入
                        if (!mData.getStlist().get(stIndex).getTmlist().get(tmIndex).issubmit()) {
                            // The previous watcher is removed before a new one is added, so a
                            // recycled holder never writes into the position it showed before.
                            etFillcontent.removeTextChangedListener(fillWatcher);
                            fillWatcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                // Collapses runs of spaces and stores the trimmed text in
                                // stuanswers. The setText call re-enters this watcher, which finds
                                // no double space and just stores the value. For example, "a   b"
                                // becomes "a b".
                                @Override
                                public void afterTextChanged(Editable editable) {
                                    //提交过不在改变
                                    if (!mData.getStlist().get(stIndex).getTmlist().get(tmIndex).issubmit()) {
                                        //双空格变单空格
                                        String str = etFillcontent.getText().toString();
                                        if (str.trim().contains("  ")) {
                                            while (str.contains("  ")) {
                                                str = Filter(str);
                                            }
                                            etFillcontent.setText(str);
                                            etFillcontent.setSelection(str.length());
                                        }
                                        mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers().set(position, str.trim());
                                        EventBus.getDefault().post(new FgToAcUnit(stIndex, tmIndex, mData.getStlist().get(stIndex).getTmlist().get(tmIndex)));
                                    }
                                }
                            };
                            etFillcontent.addTextChangedListener(fillWatcher);
                        } else {//提交过的限制输入
                            etFillcontent.setEnabled(false);
                            etFillcontent.setFocusable(false);
                            etFillcontent.setKeyListener(null);
                            etFillcontent.removeTextChangedListener(fillWatcher);
                        }
                    }
                } else {//主观题
                    llFill.setVisibility(View.GONE);
                    tvOption.setVisibility(View.GONE);
                    tvFilloption.setVisibility(View.GONE);
                    etSubjective.setVisibility(View.VISIBLE);
                    //判断该空位置的答案
                    etSubjective.setText(mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers().get(position));
                    //提交后禁止输入
                    if (mData.getStlist().get(stIndex).getTmlist().get(tmIndex).issubmit()) {
                        etSubjective.setEnabled(false);
                        etSubjective.setFocusable(false);
                        etSubjective.setKeyListener(null);
                        etSubjective.removeTextChangedListener(subjectiveWatcher);
                    } else {
                        // The watcher is attached on the first touch down and replaced on each
                        // later one. Returning false lets the EditText still receive the touch for
                        // focus and cursor placement.
                        etSubjective.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    if (!mData.getStlist().get(stIndex).getTmlist().get(tmIndex).issubmit()) {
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
                                                // Stores the raw text without trimming and posts the
                                                // changed question on every edit.
                                                mData.getStlist().get(stIndex).getTmlist().get(tmIndex).getStuanswers().set(position, etSubjective.getText().toString());
                                                EventBus.getDefault().post(new FgToAcUnit(stIndex, tmIndex, mData.getStlist().get(stIndex).getTmlist().get(tmIndex)));
                                            }
                                        };
                                        etSubjective.addTextChangedListener(subjectiveWatcher);
                                    } else {
                                        etSubjective.setEnabled(false);
                                        etSubjective.setFocusable(false);
                                        etSubjective.setKeyListener(null);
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

    /**
     * Replaces every pair of spaces with one and recurses until no pair remains; for example, four
     * spaces become two, then one. A string without a double space is returned unchanged.
     */
    private String Filter(String str) {
        int i = str.indexOf("  ");//第一次出现的指定字符位置
        if (i != -1) {
            String Str = str.replace("  ", " ");
            str = Filter(Str);
        }
        return str;
    }

    /**
     * Response shape for an answer upload: result gates all handling, iscorrect picks the full or
     * zero score for choice questions, ispublic controls the submit area, and answerpic is the
     * picture shown in the popup.
     */
    class BeanSingleup {

        private boolean result;
        private boolean iscorrect;
        private boolean ispublic;
        private String answerpic;

        public boolean ispublic() {
            return ispublic;
        }

        public void setIspublic(boolean ispublic) {
            this.ispublic = ispublic;
        }

        public boolean iscorrect() {
            return iscorrect;
        }

        public void setIscorrect(boolean iscorrect) {
            this.iscorrect = iscorrect;
        }

        public String getAnswerpic() {
            return answerpic;
        }

        public void setAnswerpic(String answerpic) {
            this.answerpic = answerpic;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

    }


    /**
     * Joins the entries with separator between them and none after the last; null or empty input
     * gives "". For example, ["A","C"] with "," gives "A,C".
     */
    public static String listToString(List<String> strs, String separator) {
        StringBuilder sb = new StringBuilder();
        if (strs != null && strs.size() > 0) {
            for (int i = 0; i < strs.size(); i++) {
                if (i < strs.size() - 1) {
                    sb.append(strs.get(i) + separator);
                } else {
                    sb.append(strs.get(i));
                }
            }
        }
        return sb.toString();
    }

    public static int countStr(String str, String target) {
        if (str.indexOf(target) == -1) {
            return 0;
        } else if (str.indexOf(target) != -1) {
            countStr(str.substring(str.indexOf(target) + target.length()), target);
            return 1;
        }
        return 0;
    }

    /**
     * Formats a millisecond count as HH:mm:ss in GMT, so no local offset is added; 3725000 gives
     * 01:02:05. Values of 24 hours or more wrap around.
     */
    private String getTime(int mss) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(mss);
    }

    /**
     * Stops the progress timer and resets the player and its controls when this page stops being
     * visible, so audio does not keep playing on another page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the page is hidden, playback state is cleared so audio from this page does not
        // continue while another page is visible.
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (mp != null)
                mp.reset();
            // The next tap plays from the start again; the views are there once the page is made.
            isPlay = false;
            if (ivPlay != null) {
                pbProgress.setProgress(0);
                ivPlay.setImageDrawable(getResources().getDrawable(R.mipmap.common_btn_stop_green));
            }
        }
    }


    /**
     * Unbinding clears the ButterKnife view fields; the network callbacks check getView() before
     * touching views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Stops the progress timer and resets the player when the fragment itself is destroyed, in
     * addition to the reset done when the page is hidden.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        if (mp != null)
            mp.reset();
    }
}
