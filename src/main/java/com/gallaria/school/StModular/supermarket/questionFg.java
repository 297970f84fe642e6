/*
 * Fragment that shows one exam question, selected by position, from a CoslivePeriodbus. It
 * displays the question text and illustration, a vertical list of lettered answer texts and a
 * horizontal row of letter buttons. Both lists are built from the same choices, so index i in each
 * is the same choice. Tapping a letter hides both lists and the prompt and shows the done button.
 * The question text is then replaced with the answer or the wrong-answer text, and the pictures
 * are loaded. Done closes the fragment through the courseAc from newfragment or, without one,
 * removes it directly.
 */
package com.gallaria.school.StModular.supermarket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.evenbus.CoslivePeriodbus;
import com.gallaria.school.R;

import java.util.List;

public class questionFg extends Fragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.rcv_option)
    RecyclerView rcvOption;
    @BindView(R.id.tv_done)
    TextView tvDone;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    Unbinder unbinder;
    private View mView;
    private CoslivePeriodbus mData;
    private int position;
    private ChoicesAdapter choicesAdapter;
    private OptionAdapter optionAdapter;
    /**
     * Held in a plain field rather than in the arguments, so only instances made by newfragment
     * have it.
     */
    private courseAc courseac;
    /**
     * Adapter positions index this array directly, so a row maps to a letter by position: row 2
     * gets "C". Only 17 letters exist, so choice lists longer than 17 go past the array.
     */
    private static String [] english = {"A","B","C","D","E","F","G","H","I","J","K",
            "L","M","N","O","P","Q"};
    /**
     * Puts the event and question index into the arguments; onCreateView reads both back.
     */
    public static questionFg newfragment(CoslivePeriodbus mData,int position,courseAc courseac) {
        questionFg questionFg = new questionFg();
        Bundle args = new Bundle();
        args.putSerializable("data", mData);
        args.putInt("position", position);
        questionFg.courseac = courseac;
        questionFg.setArguments(args);
        return questionFg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view survives onDestroyView and is reused; only the binding and adapters
        // are redone.
        if (mView == null) {
            mView = inflater.inflate(R.layout.polyv_question, null);
        }
        unbinder = ButterKnife.bind(this, mView);
        mData = (CoslivePeriodbus) getArguments().getSerializable("data");
        position = getArguments().getInt("position");
        tvTitle.setText(mData.getExam().get(position).getQuestion());
        Glide.with(this).load(mData.getExam().get(position).getIllustration()).into(ivPic);
        // choicesAdapter and optionAdapter share one choices list, so the letter tapped in the row
        // always matches the answer text with the same index.
        choicesAdapter = new ChoicesAdapter(R.layout.polyv_choices_item,mData.getExam().get(position).getChoices(),getActivity());
        rcvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcvList.setAdapter(choicesAdapter);
        rcvList.setNestedScrollingEnabled(false);
        optionAdapter = new OptionAdapter(R.layout.polyv_option_item,mData.getExam().get(position).getChoices(),getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvOption.setLayoutManager(layoutManager);
        rcvOption.setAdapter(optionAdapter);
        optionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position1) {
                // Hiding the option row means only one answer can be submitted per view.
                rcvList.setVisibility(View.GONE);
                tvChoose.setVisibility(View.GONE);
                rcvOption.setVisibility(View.GONE);
                tvDone.setVisibility(View.VISIBLE);
                // A choice with a null right_answer counts as wrong and shows the wrong-answer
                // text; any non-null value shows the answer text. Both cases load the same
                // pictures.
                if(mData.getExam().get(position).getChoices().get(position1).getRight_answer() == null){
                    tvTitle.setText(mData.getExam().get(position).getWrongAnswer());
                    Glide.with(questionFg.this).load(mData.getExam().get(position).getPictures()).into(ivPic);
                }else {
                    tvTitle.setText(mData.getExam().get(position).getAnswer());
                    Glide.with(questionFg.this).load(mData.getExam().get(position).getPictures()).into(ivPic);
                }


            }
        });


        return mView;

    }



    @OnClick(R.id.tv_done)
    public void onViewClicked() {
        // Closing goes through the courseAc that was handed to newfragment. A fragment that the
        // system recreated (e.g. on rotation) has none, and its new courseAc does not know it, so
        // it takes itself off.
        if (courseac == null) {
            getFragmentManager().beginTransaction().remove(this).commit();
            return;
        }
        courseac.closeQuestion();
    }
    public class ChoicesAdapter extends BaseQuickAdapter<CoslivePeriodbus.Choices, BaseViewHolder> {
        private Context context;

        public ChoicesAdapter(int resId, List<CoslivePeriodbus.Choices> data, Context context) {
            super(resId, data);
            this.context = context;
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        protected void convert(@NonNull  BaseViewHolder helper, CoslivePeriodbus.Choices item) {
            // Gives rows "A.", "B.", and so on, followed by the answer text; for example, row 0
            // with answer "x" gives "A.x".
            helper.setText(R.id.tv_content,english[helper.getAdapterPosition()]+"."+item.getAnswer());
        }
    }
    public class OptionAdapter extends BaseQuickAdapter<CoslivePeriodbus.Choices, BaseViewHolder> {
        private Context context;

        public OptionAdapter(int resId, List<CoslivePeriodbus.Choices> data, Context context) {
            super(resId, data);
            this.context = context;
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        protected void convert(@NonNull  BaseViewHolder helper, CoslivePeriodbus.Choices item) {
            // Shows the bare letter only, matching the lettering of the answer list above.
            helper.setText(R.id.tv_option,english[helper.getAdapterPosition()]);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; the unbinder is replaced on each new bind.
        unbinder.unbind();
    }
}
