/*
 * Contract for showing a menu hint anchored to a given menu view and list position.
 */
package app.ktv.player.adapter;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface MenuGuideDisplay {
    /**
     * 显示菜单提示
     *
     * @param menu 菜单View
     */
    void showMenuGuide(@NotNull View menu, int position);
}
