/*
 * Contract for a play bar: takes progress and status events and the list size, exposes its View
 * and listeners, handles focus and playback requests, and reports current and maximum progress.
 */
package app.playbar.view;

import android.view.View;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;

import app.core.ui.common.widget.EdgeKeyListener2;

public  interface PlayBarView {
    void onPlayProgress(PlayStatusChangedEvent event);
    void onPlayStatusChanged(PlayStatusChangedEvent event);
    void onPlayListChange(int size);
    boolean hasData();
    void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener2 listener);
    void setBasePlayOperateListener(PlayOperateListener listener);
    View view();

    void requestPlayList();
    boolean hasHoldUpOpenUp();
    void requestCustomizeFocus();
    void requestPlayByClick();
    void requestPlayLastByClick();
    void requestCustomizeFocusByCenter();
    void requestPlayNextByClick();
    long getPlayBarCurrent();
    long getPlayBarMax();
}
