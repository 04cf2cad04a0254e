/*
 * Page state shown while loading. It inflates layout_loading, keeps its MLoadingView, starts the
 * animation on attach and clears it on detach. setTopMargin moves the indicator after creation.
 */
package com.dalsaria.dbmusic.business.pagestate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MLoadingView;
import com.zenderex.gamma.callback.GammaCallback;

import app.ui.anim.ResourceUtils;

/**
 * 加载中的 布局.
 */

public class LayoutLoading extends GammaCallback {

    public MLoadingView mLoadingView;

    @Override public int onCreateView() {
        return R.layout.layout_loading;
    }

    @Override public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        mLoadingView = view.findViewById(R.id.layout_loading_view);
    }

    @Override
    public void onAttach(Context context, View view, Bundle readOnlyArgs) {
        super.onAttach(context, view, readOnlyArgs);
        // Relies on onViewCreate having set mLoadingView; unlike onDetach, there is no null check
        // here.
        if (!mLoadingView.isAnimating()) {
            mLoadingView.playAnimation();
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        if (mLoadingView != null) {
            if (mLoadingView.isAnimating()) {
                mLoadingView.clearAnimation();
            }
        }
    }

    public void setTopMargin(int dimenRes) {
        if (mLoadingView == null) {
            return;
        }
        // The cast requires the view's parent to be a FrameLayout; the dimension resource is
        // turned into a pixel offset.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLoadingView.getLayoutParams();
        layoutParams.topMargin = ResourceUtils.getDimensionPixelOffset(dimenRes);
        mLoadingView.setLayoutParams(layoutParams);
    }
}
