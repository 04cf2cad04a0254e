/*
 * Page state for empty data. It inflates layout_empty, sets the label and the button text, and
 * passes retry clicks to the inherited onReloadListener.
 */
package com.dalsaria.dbmusic.business.pagestate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.zenderex.gamma.callback.GammaCallback;

/**
 * 空数据的 布局.
 */

public class LayoutEmpty extends GammaCallback {

    @Override
    public int onCreateView() {
        return R.layout.layout_empty;
    }

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        ((TextView) view.findViewById(R.id.layout_name_tv)).setText("暂无内容");
        ((MBSimpleButton) view.findViewById(R.id.layout_error_retry_bt)).setTextMsg("刷新");
        view.findViewById(R.id.layout_error_retry_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after the view is built;
                // with none set, a click does nothing.
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        });
    }
}
