/*
 * Contract for the playback operation panel: show, hide, dismiss, reset, enable state and a
 * play-list action.
 */
package app.playbar.view;

import app.util.call.Action;

public  interface PlayOperateListener {
    void reset();
    void show();
    void setPlayOperateEnabled(Boolean enabled);
    void dismiss();
    void setPlayList(Action action);
    void hide();
}
