/*
 * Routes a focus request to the first handler in an ordered list that accepts it. It holds the
 * left, down and right views and the center PlayerViewProvider, and passes those same four to
 * every handler. The handler list can be swapped at runtime. Handlers are checked in list order
 * until one's canApplyFocus returns true, and only that one's applyFocus runs.
 */
package app.ktv.player.anim;

import android.view.View;

import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView;

import app.ktv.player.playback.state.PlayerViewProvider;

import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class FocusNavigation {

    /**
     * Order defines priority, and the list is stored by reference, so a caller that mutates it
     * changes later dispatches.
     */
    @NotNull
    public ArrayList<FocusHandler> handlers;

    @NotNull
    public final View leftView;

    @NotNull
    public final View downView;

    @NotNull
    public final KtvPlayerRightView rightView;

    @NotNull
    public final PlayerViewProvider centerView;

    public FocusNavigation(@NotNull ArrayList<FocusHandler> ssss, @NotNull View left,
        @NotNull View down, @NotNull KtvPlayerRightView right,
        @NotNull PlayerViewProvider center) {
        Intrinsics.checkParameterIsNotNull(ssss, "ssss");
        Intrinsics.checkParameterIsNotNull(left, "left");
        Intrinsics.checkParameterIsNotNull(down, "down");
        Intrinsics.checkParameterIsNotNull(right, "right");
        Intrinsics.checkParameterIsNotNull(center, "center");
        this.handlers = ssss;
        this.leftView = left;
        this.downView = down;
        this.rightView = right;
        this.centerView = center;
    }

    public final void setHandlers(@NotNull ArrayList<FocusHandler> ssss) {
        Intrinsics.checkParameterIsNotNull(ssss, "<set-?>");
        this.handlers = ssss;
    }

    @NotNull
    public final PlayerViewProvider getCenterView() {
        return this.centerView;
    }

    @NotNull
    public final View getDownView() {
        return this.downView;
    }

    @NotNull
    public final View getLeftView() {
        return this.leftView;
    }

    @NotNull
    public final KtvPlayerRightView getRightView() {
        return this.rightView;
    }

    @NotNull
    public final ArrayList<FocusHandler> getHandlers() {
        return this.handlers;
    }

    // 交给第一个能处理的handler
    public final void dispatchFocus() {
        Iterator<FocusHandler> iterator = handlers.iterator();

        FocusHandler handler;
        // Example: with handlers A, B and C where only B accepts, B.applyFocus runs and C is never
        // queried; an empty list, or one where no handler accepts, returns without calling
        // applyFocus.
        do {
            if (!iterator.hasNext()) {
                return;
            }

            handler = iterator.next();
        } while (!handler.canApplyFocus(leftView, downView, rightView, centerView));

        handler.applyFocus(leftView, downView, rightView, centerView);
    }
}
