/*
 * Supplies a second load-failure layout, layout_ktv_load_no_vip_error, whose retry button forwards
 * clicks to the inherited onReloadListener.
 */
package com.dalsaria.dbmusic.ktv.common.layout;

import android.content.Context;
import android.view.View;

import com.dalsaria.dbmusic.ktv.R;
import com.zenderex.gamma.callback.GammaCallback;

/**
 * @Description Ktv 加载失败视图
 */
public class LayoutKtvNoVipError extends GammaCallback {

    @Override
    public int onCreateView() {
        return R.layout.layout_ktv_load_no_vip_error;
    }

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        // Uses the same retry button id as the generic error layout; clicks do nothing until a
        // reload listener is set.
        view.findViewById(R.id.layout_error_retry_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        });
    }
}
