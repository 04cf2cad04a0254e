package lib.app.core.player.receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.playerbase.cover.PlayerStateProvider;

/**
 * A layer over the player view. The cover makes its view once, in the constructor, from
 * {@link #onCreateCoverView(Context)}. The player's container binds it to the group's shared
 * values and to the listener that takes the cover's events and requests ({@link #bind}), and
 * passes it the player, error and receiver events. While the view is attached to a window the
 * cover is attached: {@link #addToastView()} then {@link #onCoverAttached()} run on attach,
 * {@link #onCoverDetached()} on detach.
 */
public abstract class BaseCover {

    /**
     * Request codes sent through {@link #notifyReceiverEvent(int, Bundle)}; the player's event
     * handler maps them to its requestPause, requestResume, ... calls.
     */
    public static final int CODE_REQUEST_PAUSE = -66001;
    public static final int CODE_REQUEST_RESUME = -66003;
    public static final int CODE_REQUEST_SEEK = -66005;
    public static final int CODE_REQUEST_RETRY = -660011;
    public static final int CODE_REQUEST_REPLAY = -66013;

    /**
     * Takes the events and requests of the covers of one player.
     */
    public interface OnReceiverEventListener {
        void onReceiverEvent(int eventCode, Bundle bundle);
    }

    public final Context context;
    public final View coverView;
    public ReceiverGroup groupValue;
    public OnReceiverEventListener receiverEventListener;
    public PlayerStateProvider stateProvider;

    public BaseCover(Context context) {
        this.context = context;
        this.coverView = onCreateCoverView(context);
        coverView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                addToastView();
                onCoverAttached();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onCoverDetached();
            }
        });
    }

    public abstract View onCreateCoverView(Context context);

    public abstract void onPlayerEvent(int eventCode, Bundle bundle);

    public abstract void onErrorEvent(int eventCode, Bundle bundle);

    public abstract void onReceiverEvent(int eventCode, Bundle bundle);

    /**
     * Joins the cover to a player: the group's shared values and the listener of its events.
     */
    public void bind(ReceiverGroup groupValue, OnReceiverEventListener listener) {
        this.groupValue = groupValue;
        this.receiverEventListener = listener;
        onReceiverBind();
    }

    /**
     * Lets the cover read the player's state; set by the container with {@link #bind}.
     */
    public void bindStateProvider(PlayerStateProvider stateProvider) {
        this.stateProvider = stateProvider;
    }

    public PlayerStateProvider getStateProvider() {
        return stateProvider;
    }

    public void unbind() {
        onReceiverUnbind();
        this.receiverEventListener = null;
    }

    public void onReceiverBind() {
    }

    public void onReceiverUnbind() {
    }

    public void onCoverAttached() {
    }

    public void onCoverDetached() {
    }

    /**
     * Runs on each attach, before {@link #onCoverAttached()}; covers add their overlay views here.
     */
    public void addToastView() {
    }

    /**
     * A value from one of the player's producers, for example "network_state".
     */
    public void onProducerData(String key, Object value) {
    }

    public ReceiverGroup getGroupValue() {
        return groupValue;
    }

    public View getView() {
        return coverView;
    }

    public Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) coverView.findViewById(id);
    }

    public void setCoverVisibility(int visibility) {
        coverView.setVisibility(visibility);
    }

    /**
     * Covers are stacked by level, higher over lower.
     */
    public int getCoverLevel() {
        return levelLow(0);
    }

    /**
     * A level in the low band (0..31), priority clamped to it.
     */
    public int levelLow(int priority) {
        return Math.max(0, Math.min(31, priority));
    }

    public void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (receiverEventListener != null) {
            receiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    public void requestPause(Bundle bundle) {
        notifyReceiverEvent(CODE_REQUEST_PAUSE, bundle);
    }

    public void requestResume(Bundle bundle) {
        notifyReceiverEvent(CODE_REQUEST_RESUME, bundle);
    }

    public void requestSeek(Bundle bundle) {
        notifyReceiverEvent(CODE_REQUEST_SEEK, bundle);
    }

    public void requestRetry(Bundle bundle) {
        notifyReceiverEvent(CODE_REQUEST_RETRY, bundle);
    }

    public void requestReplay(Bundle bundle) {
        notifyReceiverEvent(CODE_REQUEST_REPLAY, bundle);
    }
}
