/*
 * Callback contract that receives the view that was clicked.
 */
package app.ktv.player.playback.state;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface ViewClickCallback {
    /**
     * 点击View
     *
     * @param view view
     */
    void onViewClick(@NotNull View view);

}
