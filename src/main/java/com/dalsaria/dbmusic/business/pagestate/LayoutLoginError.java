/*
 * Page state for an expired device login. It reuses layout_error, replaces the label text, and
 * sends retry clicks to the inherited reload listener.
 */
package com.dalsaria.dbmusic.business.pagestate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dbmusic.business.ui.R;
import com.zenderex.gamma.callback.GammaCallback;

/**
 * 错误的 布局.
 */

public class LayoutLoginError extends GammaCallback {

    @Override public int onCreateView() {
        return R.layout.layout_error;
    }

    @Override public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        ((TextView) view.findViewById(R.id.layout_name_tv)).setText("设备过期，请重新登录");
        view.findViewById(R.id.layout_error_retry_bt).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        });
    }
}
