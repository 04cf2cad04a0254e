package app.mv.manager.base;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.event.OnErrorEventListener;
import com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener;
import com.dalsaria.dbmusic.playerbase.widget.BaseVideoView;

import app.common.AppContextHolder;
import app.config.player.cover.CoverLayerGroup;
import app.config.player.event.BaseEvent;
import app.config.player.event.EventDispatcher;
import lib.app.core.player.receiver.BaseCover;

/**
 * Plays a video in a container with a cover group over it. The video view is made on first use
 * and moves with {@link #attachContainer}; the covers lie over the video inside it. The player's
 * events go to the covers and to the caller's player listener; these and the covers' own events
 * go, through the dispatcher from {@link #createEventDispatcher()}, to this manager's
 * onPlayerEvent, onErrorEvent and onReceiverEvent. {@link #destroy()} releases all of it.
 */
public abstract class BaseScreenSaverManager implements BaseEvent.Handler {

    public BaseVideoView videoView;
    public ViewGroup container;
    public CoverLayerGroup coverGroup;
    public EventDispatcher eventDispatcher;
    public OnPlayerEventListener onPlayerEventListener;
    public DataSource currentDataSource;

    public abstract EventDispatcher createEventDispatcher();

    /**
     * Called at the end of {@link #destroy()}, once the player and the covers are released.
     */
    public abstract void onRelease();

    public EventDispatcher getEventDispatcher() {
        if (eventDispatcher == null) {
            eventDispatcher = createEventDispatcher();
        }
        return eventDispatcher;
    }

    private void dispatch(int type, int eventCode, Bundle bundle) {
        EventDispatcher dispatcher = getEventDispatcher();
        if (dispatcher != null) {
            dispatcher.dispatch(new BaseEvent(type, eventCode, this), bundle);
        }
    }

    private BaseVideoView getVideoView(Context context) {
        if (videoView == null) {
            videoView = new BaseVideoView(context);
            videoView.setOnPlayerEventListener(new OnPlayerEventListener() {
                @Override
                public void onPlayerEvent(int eventCode, Bundle bundle) {
                    if (coverGroup != null) {
                        coverGroup.dispatchPlayerEvent(eventCode, bundle);
                    }
                    if (onPlayerEventListener != null) {
                        onPlayerEventListener.onPlayerEvent(eventCode, bundle);
                    }
                    dispatch(BaseEvent.TYPE_PLAYER, eventCode, bundle);
                }
            });
            videoView.setOnErrorEventListener(new OnErrorEventListener() {
                @Override
                public void onErrorEvent(int eventCode, Bundle bundle) {
                    if (coverGroup != null) {
                        coverGroup.dispatchErrorEvent(eventCode, bundle);
                    }
                    dispatch(BaseEvent.TYPE_ERROR, eventCode, bundle);
                }
            });
            if (coverGroup != null) {
                coverGroup.attachContainer(videoView);
            }
        }
        return videoView;
    }

    /**
     * Shows the video (and its covers) in the container, taking it out of the previous one.
     */
    public void attachContainer(ViewGroup container) {
        if (container == null) {
            return;
        }
        BaseVideoView view = getVideoView(container.getContext());
        ViewParent parent = view.getParent();
        if (parent != container) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        this.container = container;
    }

    public void setContainer(ViewGroup container) {
        attachContainer(container);
    }

    public CoverLayerGroup getCoverGroup() {
        return coverGroup;
    }

    /**
     * Puts the group's covers over the video in place of the previous group's.
     */
    public void setCoverGroup(CoverLayerGroup group) {
        if (coverGroup == group) {
            return;
        }
        if (coverGroup != null) {
            coverGroup.setOnReceiverEventListener(null);
            coverGroup.detachContainer();
        }
        coverGroup = group;
        if (group != null) {
            group.setOnReceiverEventListener(new BaseCover.OnReceiverEventListener() {
                @Override
                public void onReceiverEvent(int eventCode, Bundle bundle) {
                    dispatch(BaseEvent.TYPE_RECEIVER, eventCode, bundle);
                }
            });
            if (videoView != null) {
                group.attachContainer(videoView);
            }
        }
    }

    public void addCover(String key, BaseCover cover) {
        if (coverGroup == null) {
            setCoverGroup(new CoverLayerGroup(null));
        }
        coverGroup.addCover(key, cover);
    }

    public void removeCover(String key) {
        if (coverGroup != null) {
            coverGroup.removeCover(key);
        }
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.onPlayerEventListener = listener;
    }

    /**
     * The source being played; {@link #play(DataSource)} sets it before it starts.
     */
    public void setDataSource(DataSource dataSource) {
        this.currentDataSource = dataSource;
    }

    public void play(DataSource dataSource) {
        if (dataSource == null) {
            return;
        }
        setDataSource(dataSource);
        BaseVideoView view = getVideoView(container != null ? container.getContext() : AppContextHolder.getContext());
        view.setDataSource(dataSource);
        view.start();
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void resume() {
        if (videoView != null) {
            videoView.resume();
        }
    }

    /**
     * Stops the video and keeps the view, the covers and the source, so it can be played again.
     */
    public void reset() {
        if (videoView != null) {
            videoView.stop();
        }
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /**
     * The player state (IPlayer.STATE_*), idle (0) before anything was played.
     */
    public int getState() {
        return videoView == null ? 0 : videoView.getState();
    }

    public void destroy() {
        if (videoView != null) {
            videoView.stopPlayback();
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
        }
        if (coverGroup != null) {
            coverGroup.setOnReceiverEventListener(null);
            coverGroup.detachContainer();
        }
        if (eventDispatcher != null) {
            eventDispatcher.release();
        }
        videoView = null;
        container = null;
        coverGroup = null;
        eventDispatcher = null;
        onPlayerEventListener = null;
        currentDataSource = null;
        onRelease();
    }
}
