package com.zenderex.dbmusic.ultimatetv.mv;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalsaria.dbmusic.playerbase.extension.NetworkEventProducer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.common.media.player.receiver.ReceiverEventListener;
import app.common.media.player.receiver.StateGetter;
import app.key.KeyEventHandler;
import app.playerbase.cover.PlayerStateProvider;
import lib.app.core.player.listener.TimerUpdateListener;
import lib.app.core.player.receiver.BaseCover;
import lib.app.core.player.receiver.ReceiverGroup;

/**
 * The layers of an MvVideoPlayerView: the render view at the bottom, the covers of its receiver
 * group over it, stacked by cover level. Player and error events go to every cover (the progress
 * event -99019 also to its TimerUpdateListener), the covers'
 * requests go to the receiver event listener, keys go to the covers from the top one down, and
 * the event producers' values (network state) go to every cover.
 */
public class MvSuperContainer extends FrameLayout {

    public static final String KEY_NETWORK_STATE = "network_state";

    public final FrameLayout renderContainer;
    public final FrameLayout coverContainer;
    public final List<BaseCover> covers = new ArrayList<>();
    public final List<NetworkEventProducer> producers = new ArrayList<>();
    public ReceiverGroup receiverGroup;
    public StateGetter stateGetter;
    public ReceiverEventListener onReceiverEventListener;

    public MvSuperContainer(Context context) {
        super(context);
        renderContainer = new FrameLayout(context);
        coverContainer = new FrameLayout(context);
        addView(renderContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(coverContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setStateGetter(StateGetter stateGetter) {
        this.stateGetter = stateGetter;
    }

    public void setOnReceiverEventListener(ReceiverEventListener listener) {
        this.onReceiverEventListener = listener;
    }

    public final BaseCover.OnReceiverEventListener coverEventListener = new BaseCover.OnReceiverEventListener() {
        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
            if (onReceiverEventListener != null) {
                onReceiverEventListener.onReceiverEvent(eventCode, bundle);
            }
        }
    };

    public final PlayerStateProvider stateProvider = new PlayerStateProvider() {
        @Override
        public int getState() {
            return stateGetter == null || stateGetter.getPlayerStateGetter() == null
                    ? 0 : stateGetter.getPlayerStateGetter().getState();
        }

        @Override
        public boolean isBuffering() {
            return stateGetter != null && stateGetter.getPlayerStateGetter() != null
                    && stateGetter.getPlayerStateGetter().isBuffering();
        }
    };

    /**
     * Replaces the covers with the group's, lowest level first so higher ones lie on top.
     */
    public void setReceiverGroup(ReceiverGroup group) {
        if (group == receiverGroup) {
            return;
        }
        removeCovers();
        receiverGroup = group;
        if (group == null) {
            return;
        }
        List<BaseCover> list = group.getReceivers();
        Collections.sort(list, new Comparator<BaseCover>() {
            @Override
            public int compare(BaseCover a, BaseCover b) {
                return Integer.compare(a.getCoverLevel(), b.getCoverLevel());
            }
        });
        for (BaseCover cover : list) {
            covers.add(cover);
            cover.bindStateProvider(stateProvider);
            cover.bind(group, coverEventListener);
            View view = cover.getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            coverContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void removeCovers() {
        for (BaseCover cover : covers) {
            cover.unbind();
        }
        covers.clear();
        coverContainer.removeAllViews();
    }

    public void dispatchPlayEvent(int eventCode, Bundle bundle) {
        for (BaseCover cover : new ArrayList<>(covers)) {
            if (eventCode == -99019 && cover instanceof TimerUpdateListener && bundle != null) {
                ((TimerUpdateListener) cover).onTimerUpdate(bundle.getInt("int_arg1"), bundle.getInt("int_arg2"), bundle.getInt("int_arg3"));
            }
            cover.onPlayerEvent(eventCode, bundle);
        }
    }

    public void dispatchErrorEvent(int eventCode, Bundle bundle) {
        for (BaseCover cover : new ArrayList<>(covers)) {
            cover.onErrorEvent(eventCode, bundle);
        }
    }

    /**
     * Puts the render view under the covers, in place of any earlier one. Returns false for a null
     * view, which leaves the layers as they are.
     */
    public boolean setRenderView(View renderView) {
        if (renderView == null) {
            return false;
        }
        removeRender();
        if (renderView.getParent() instanceof ViewGroup) {
            ((ViewGroup) renderView.getParent()).removeView(renderView);
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.CENTER;
        renderContainer.addView(renderView, params);
        return true;
    }

    public void removeRender() {
        renderContainer.removeAllViews();
    }

    public void addEventProducer(NetworkEventProducer producer) {
        if (producer == null || producers.contains(producer)) {
            return;
        }
        producers.add(producer);
        producer.setOnNetworkChangeListener(new NetworkEventProducer.OnNetworkChangeListener() {
            @Override
            public void onNetworkChange(int networkState) {
                for (BaseCover cover : new ArrayList<>(covers)) {
                    cover.onProducerData(KEY_NETWORK_STATE, networkState);
                }
            }
        });
        producer.onAdded();
    }

    /**
     * Stops the producers and unbinds the covers; the render is left to removeRender.
     */
    public void destroy() {
        for (NetworkEventProducer producer : producers) {
            producer.setOnNetworkChangeListener(null);
            producer.onRemoved();
        }
        producers.clear();
        removeCovers();
        receiverGroup = null;
    }

    public boolean onViewKeyDown(int keyCode, KeyEvent event) {
        for (int i = covers.size() - 1; i >= 0; i--) {
            BaseCover cover = covers.get(i);
            if (cover instanceof KeyEventHandler && ((KeyEventHandler) cover).onViewKeyDown(keyCode, event)) {
                return true;
            }
        }
        return false;
    }

    public boolean onViewKeyUp(int keyCode, KeyEvent event) {
        for (int i = covers.size() - 1; i >= 0; i--) {
            BaseCover cover = covers.get(i);
            if (cover instanceof KeyEventHandler && ((KeyEventHandler) cover).onViewKeyUp(keyCode, event)) {
                return true;
            }
        }
        return false;
    }

    public boolean onViewKeyLongPress(int keyCode, KeyEvent event) {
        for (int i = covers.size() - 1; i >= 0; i--) {
            BaseCover cover = covers.get(i);
            if (cover instanceof KeyEventHandler && ((KeyEventHandler) cover).onViewKeyLongPress(keyCode, event)) {
                return true;
            }
        }
        return false;
    }
}
