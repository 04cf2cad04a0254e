/*
 * Page state for a generic error. It inflates layout_error with its default texts and makes the
 * retry button call the inherited reload listener, if one is set at click time.
 */
package com.dalsaria.dbmusic.business.pagestate;

import android.content.Context;
import android.view.View;

import com.dalsaria.dbmusic.business.ui.R;
import com.zenderex.gamma.callback.GammaCallback;

/**
 * 错误的 布局.
 */

public class LayoutError extends GammaCallback {

    @Override public int onCreateView() {
        return R.layout.layout_error;
    }

    @Override public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        view.findViewById(R.id.layout_error_retry_bt).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        });
    }
}
