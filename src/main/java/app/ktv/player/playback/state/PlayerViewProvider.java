/*
 * Contract that supplies the ViewGroup to animate and reports whether the success page is showing.
 */
package app.ktv.player.playback.state;

import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

public interface PlayerViewProvider {

    /**
     * 获取动画View
     *
     * @return View
     */
    @NotNull
    ViewGroup requestAnimView();

    /**
     * @return 是否显示成功页面
     */
    boolean isShowSuccessPage();
}
