package app.mv.manager.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.mv.manager.MvConstants;
import lib.app.core.player.receiver.BaseCover;

/**
 * The screensaver layer over the video. It adds nothing to the picture and takes no focus; it
 * tells the group when the screensaver comes on screen (receiver event -100, when its view is
 * attached to a window) and when it leaves it (-104, when its view is detached).
 */
public class ScreenSaverCover extends BaseCover {

    public ScreenSaverCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        FrameLayout view = new FrameLayout(context);
        view.setFocusable(false);
        view.setClickable(false);
        return view;
    }

    @Override
    public void onCoverAttached() {
        super.onCoverAttached();
        notifyReceiverEvent(MvConstants.EventCodes.EVENT_MINUS_100, null);
    }

    @Override
    public void onCoverDetached() {
        super.onCoverDetached();
        notifyReceiverEvent(MvConstants.EventCodes.EVENT_MINUS_104, null);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
