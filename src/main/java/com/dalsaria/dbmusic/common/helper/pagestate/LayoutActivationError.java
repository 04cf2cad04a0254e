package com.dalsaria.dbmusic.common.helper.pagestate;

import android.content.Context;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.zenderex.gamma.callback.GammaCallback;

/**
 * 设备激活失败的布局.
 */

public class LayoutActivationError extends GammaCallback {

    @Override public int onCreateView() {
        return R.layout.layout_activation_error;
    }

    @Override public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        // The retry button asks the page's reload listener to request activation again.
        view.findViewById(R.id.layout_error_retry_bt).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        });
    }
}
