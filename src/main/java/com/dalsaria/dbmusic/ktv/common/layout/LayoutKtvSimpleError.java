/*
 * Supplies a load-failure layout without retry handling; unlike the other error layouts, it
 * registers no click listener.
 */
package com.dalsaria.dbmusic.ktv.common.layout;

import android.content.Context;
import android.view.View;

import com.dalsaria.dbmusic.ktv.R;
import com.zenderex.gamma.callback.GammaCallback;

/**
 * @Description Ktv 加载失败视图
 */
public class LayoutKtvSimpleError extends GammaCallback {

    @Override
    public int onCreateView() {
        return R.layout.layout_ktv_load_simple_error;
    }

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
    }
}
