package com.dalsaria.dbmusic.common.helper.pagestate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.zenderex.gamma.callback.GammaCallback;

/**
 * 歌单里没有歌曲的布局.
 */

public class LayoutNoSongEmpty extends GammaCallback {

    @Override
    public int onCreateView() {
        return R.layout.layout_empty;
    }

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        ((TextView) view.findViewById(R.id.layout_name_tv)).setText("歌单里没有歌曲");
        ((MBSimpleButton) view.findViewById(R.id.layout_error_retry_bt)).setTextMsg("刷新");
        // The retry button is forwarded to the page's reload listener. With no listener set, a
        // click does nothing.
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
