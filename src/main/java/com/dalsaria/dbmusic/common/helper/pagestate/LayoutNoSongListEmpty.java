package com.dalsaria.dbmusic.common.helper.pagestate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.zenderex.gamma.callback.GammaCallback;

/**
 * 还没有自建歌单的布局；重试按钮由页面用来新建歌单.
 */

public class LayoutNoSongListEmpty extends GammaCallback {

    @Override
    public int onCreateView() {
        return R.layout.layout_empty;
    }

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        ((TextView) view.findViewById(R.id.layout_name_tv)).setText("还没有自建歌单");
        ((MBSimpleButton) view.findViewById(R.id.layout_error_retry_bt)).setTextMsg("新建歌单");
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
