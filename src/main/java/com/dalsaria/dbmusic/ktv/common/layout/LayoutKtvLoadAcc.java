/*
 * Supplies the accompaniment loading layout and keeps its progress TextView, so other code can
 * update the text while it is shown.
 */
package com.dalsaria.dbmusic.ktv.common.layout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dbmusic.ktv.R;
import com.zenderex.gamma.callback.GammaCallback;

/**
 * @Description Ktv 伴奏加载视图
 */
public class LayoutKtvLoadAcc extends GammaCallback {

    public TextView mTextView;

    @Override
    public int onCreateView() {
        return R.layout.layout_ktv_load_acc;
    }

    /**
     * mTextView stays null until onViewCreate runs. Resetting to the default loading message here
     * means text set while the view was shown does not remain.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mTextView != null) {
            mTextView.setText("正在加载中");
        }
    }

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        mTextView = view.findViewById(R.id.layout_ktv_load_acc_pro);
    }

}
