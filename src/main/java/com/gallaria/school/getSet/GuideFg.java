/*
 * Shows one full-screen guide image chosen by an integer type. getGuideFragment puts the type into
 * the argument Bundle. onCreateView reads it back, binds ivImg and loads the matching mipmap, and
 * onDestroyView releases the binding. Types 0, 1 and 2 map to guide0, guide1 and guide2.
 */
package com.gallaria.school.getSet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gallaria.school.R;

/**
 * Description : 新手引导 图片
 */
public class GuideFg extends Fragment {

    @BindView(R.id.iv_img)
    ImageView     ivImg;
    Unbinder unbinder;
    private View mView;
    private int mType = 0;

    public static GuideFg getGuideFragment(int type) {
        GuideFg fg = new GuideFg();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fg.setArguments(bundle);
        return fg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once per instance and reused whenever the view is recreated.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fm_guide, null);
        }
        Bundle bundle = getArguments();
        // Without arguments, mType stays 0 and guide0 is shown.
        if (bundle != null) {
            mType = bundle.getInt("type");
        }
        // The binding is renewed on every onCreateView to pair with the unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, mView);
        loadImg(mType);
        return mView;
    }

    /**
     * Any type other than 0–2 leaves the image unset.
     */
    private void loadImg(int type) {
        switch (type){
            case 0:
                ivImg.setImageDrawable(getResources().getDrawable(R.mipmap.guide0));
                break;
            case 1:
                ivImg.setImageDrawable(getResources().getDrawable(R.mipmap.guide1));
                break;
            case 2:
                ivImg.setImageDrawable(getResources().getDrawable(R.mipmap.guide2));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls ivImg, so loadImg must not run after this until the next onCreateView.
        unbinder.unbind();
    }
}
