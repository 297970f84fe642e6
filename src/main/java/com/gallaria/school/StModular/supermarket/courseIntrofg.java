/*
 * Fragment that shows a course's introduction from the Beancourse passed through newfragment. It
 * displays the count and shixian values as text and renders the note content as rich text after
 * HtmlUtils.delPsign processes it. The view is inflated once and reused, bound in each
 * onCreateView and unbound in onDestroyView.
 */
package com.gallaria.school.StModular.supermarket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gallaria.bean.Beancourse;
import com.gallaria.school.R;
import com.gallaria.utils.HtmlUtils;
import com.zzhoujay.richtext.RichText;

public class courseIntrofg extends Fragment {
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    Unbinder unbinder;
    private View mView;
    private Beancourse mData;
    public static courseIntrofg newfragment(Beancourse mData) {
        courseIntrofg courseIntrofg = new courseIntrofg();
        Bundle args = new Bundle();
        args.putSerializable("data", mData);
        courseIntrofg.setArguments(args);
        return courseIntrofg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fg_course_intro, null);
        }
        unbinder = ButterKnife.bind(this, mView);
        // The RichText cache directory is set up before RichText.from is used below.
        RichText.initCacheDir(getActivity());
        mData = (Beancourse) getArguments().getSerializable("data");
        // Appending "" turns the value into a string, so setText shows it as text whatever its
        // type.
        tvSum.setText(mData.getData().getCountPid()+"");
        tvTime.setText(mData.getData().getShixian()+"");
        RichText.from(HtmlUtils
                .delPsign(mData.getData().getNoteContent()))
                .clickable(false)
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .into(tvContent);
        return mView;

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
