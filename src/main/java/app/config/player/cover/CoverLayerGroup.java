package app.config.player.cover;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

import lib.app.core.player.receiver.BaseCover;
import lib.app.core.player.receiver.ReceiverGroup;

/**
 * The covers of one video view, by key, and the values they share. While the group is attached to
 * a container (the video view) their views lie over the video, stacked by cover level, higher over
 * lower. A cover's own events go to the other covers and to the group's receiver event listener;
 * the player's events go to every cover.
 */
public class CoverLayerGroup extends ReceiverGroup {

    public final CoverLayerListener coverLayerListener;
    public ViewGroup container;
    public BaseCover.OnReceiverEventListener onReceiverEventListener;

    public CoverLayerGroup(CoverLayerListener coverLayerListener) {
        this.coverLayerListener = coverLayerListener;
    }

    public void setOnReceiverEventListener(BaseCover.OnReceiverEventListener listener) {
        this.onReceiverEventListener = listener;
    }

    /**
     * Adds a cover under the key, in place of the one held there before.
     */
    public void addCover(String key, final BaseCover cover) {
        if (key == null || cover == null) {
            return;
        }
        removeCover(key);
        addReceiver(key, cover);
        cover.bind(this, new BaseCover.OnReceiverEventListener() {
            @Override
            public void onReceiverEvent(int eventCode, Bundle bundle) {
                onCoverEvent(cover, eventCode, bundle);
            }
        });
        if (container != null) {
            addCoverView(cover);
        }
        if (coverLayerListener != null) {
            coverLayerListener.onCoverAdded(key, cover);
        }
    }

    public void removeCover(String key) {
        BaseCover cover = key == null ? null : receivers.remove(key);
        if (cover == null) {
            return;
        }
        removeCoverView(cover);
        cover.unbind();
        if (coverLayerListener != null) {
            coverLayerListener.onCoverRemoved(key, cover);
        }
    }

    public BaseCover getCover(String key) {
        return receivers.get(key);
    }

    /**
     * Puts the cover views into the container, over what it already shows.
     */
    public void attachContainer(ViewGroup container) {
        if (this.container == container) {
            return;
        }
        detachContainer();
        this.container = container;
        if (container != null) {
            for (BaseCover cover : getReceivers()) {
                addCoverView(cover);
            }
        }
    }

    public void detachContainer() {
        for (BaseCover cover : getReceivers()) {
            removeCoverView(cover);
        }
        container = null;
    }

    public void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        for (BaseCover cover : getReceivers()) {
            cover.onPlayerEvent(eventCode, bundle);
        }
    }

    public void dispatchErrorEvent(int eventCode, Bundle bundle) {
        for (BaseCover cover : getReceivers()) {
            cover.onErrorEvent(eventCode, bundle);
        }
    }

    public void dispatchReceiverEvent(int eventCode, Bundle bundle) {
        for (BaseCover cover : getReceivers()) {
            cover.onReceiverEvent(eventCode, bundle);
        }
    }

    private void onCoverEvent(BaseCover sender, int eventCode, Bundle bundle) {
        for (BaseCover cover : getReceivers()) {
            if (cover != sender) {
                cover.onReceiverEvent(eventCode, bundle);
            }
        }
        if (onReceiverEventListener != null) {
            onReceiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    private void addCoverView(BaseCover cover) {
        View view = cover.getView();
        ViewParent parent = view.getParent();
        if (parent == container) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        // Above every view that is not a cover, and above the covers of a lower or equal level.
        int index = container.getChildCount();
        List<BaseCover> covers = getReceivers();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            for (BaseCover other : covers) {
                if (other.getView() == child && other.getCoverLevel() > cover.getCoverLevel()) {
                    index = Math.min(index, i);
                }
            }
        }
        container.addView(view, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeCoverView(BaseCover cover) {
        View view = cover.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
