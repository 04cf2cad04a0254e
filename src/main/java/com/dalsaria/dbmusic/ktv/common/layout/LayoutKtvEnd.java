/*
 * Supplies the layout shown when a KTV list has nothing more to load; onViewCreate adds nothing
 * beyond the superclass behaviour.
 */
package com.dalsaria.dbmusic.ktv.common.layout;

import android.content.Context;
import android.view.View;

import com.dalsaria.dbmusic.ktv.R;
import com.zenderex.gamma.callback.GammaCallback;

/**
 * @Description Ktv 加载没有更多数据视图
 */
public class LayoutKtvEnd extends GammaCallback {

    @Override
    public int onCreateView() {
        return R.layout.layout_ktv_load_end;
    }

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
    }
}
