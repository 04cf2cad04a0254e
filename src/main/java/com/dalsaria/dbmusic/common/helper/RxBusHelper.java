/*
 * Central entry point for the app's event bus. Static post methods build event objects and hand
 * them to the RxBus singleton. Observe methods return a per-class RxBus2 registration, and bind
 * methods tie such a registration to a LifecycleOwner. Each bind helper registers on ON_CREATE and
 * delivers on a scheduler, which is the main thread unless the caller passes one. On ON_DESTROY it
 * unregisters under the same event class and detaches itself. PlayStatusChangedEvent carries an
 * integer type that the posters set and that bindPlayStatusChangedOn hands to its callback as the
 * first argument.
 */
package com.dalsaria.dbmusic.common.helper;

import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.ui.anim.RxBus;
import app.event.bus.RxBus2;
import app.util.call.Action;
import app.util.call.BiAction;
import app.util.call.ParamAction;
import app.cache2.HttpRequestRegistry;

import com.dalsaria.dbmusic.model.bean.rxbus.CollectMvEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSingerEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongListEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.DeleteEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.MainSelectEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.MusicPlayingSeekBarDragReleaseEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.MvOperateEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.MvPlayState;
import com.dalsaria.dbmusic.model.bean.rxbus.NetStateEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.OpenPlayListEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayModeEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayMvEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayRecordEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayWaveEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlaylistChangeEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.ReceiverManagerEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.SetPlaySetEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.SetScreensaverEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.SettingInfoBeanEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.SongOperateEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.SwitchMusicPlayStateEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.VoiceOperatePlayListEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.Set;

import io.reactivex.Scheduler;

/**
 * Holds no state of its own; every member is static and works through RxBus.getInstance().
 */
public final class RxBusHelper {

    /**
     * Posts an MvOperateEvent carrying both the operation code and a Uri; postMvOperate below
     * posts the same event type built from the code alone.
     */
    public static void postMvOperateWithUri(int operate, Uri uri) {
        RxBus.getInstance().post(new MvOperateEvent(operate, uri));
    }

    public static void postMvOperate(int operate) {
        RxBus.getInstance().post(new MvOperateEvent(operate));
    }

    /**
     * Posts the event built from the song id only; postSwitchMusicPlayStateForcibly builds the
     * same event type and also sets its forcibly flag.
     */
    public static void postSwitchMusicPlayState(String songId) {
        SwitchMusicPlayStateEvent switchMusicPlayStateEvent = new SwitchMusicPlayStateEvent(songId);
        RxBus.getInstance().post(switchMusicPlayStateEvent);
    }

    public static void postOpenPlayList() {
        RxBus.getInstance().post(new OpenPlayListEvent());
    }


    /**
     * Posts a PlayStatusChangedEvent of type 1 with the given state. postPlayStatusSongBean posts
     * type 1 too, but fixes the state at 32 and adds a song bean. Being static synchronized, this
     * method locks the RxBusHelper class, so it runs one call at a time with the other
     * synchronized posts here.
     */
    public synchronized static void postPlayStatusState(int playState) {
        PlayStatusChangedEvent playStatusChangedEvent = new PlayStatusChangedEvent(1);
        playStatusChangedEvent.setState(playState);
        RxBus.getInstance().post(playStatusChangedEvent);
    }

    /**
     * Posts a SettingInfoBeanEvent built with no arguments, so it works as a plain signal for
     * registrations made through observeSettingInfo.
     */
    public static void postSettingInfo() {
        RxBus.getInstance().post(new SettingInfoBeanEvent());
    }

    public static void postSongOperate(int key) {
        RxBus.getInstance().post(new SongOperateEvent(key));
    }

    /**
     * Registers for CollectSongEvent and returns the RxBus2 registration, which the caller
     * subscribes to through observe(). The observe methods never unregister what they return; the
     * bind methods below show the pairing, calling RxBus.getInstance().unregister with the same
     * class.
     */
    public static RxBus2<CollectSongEvent> observeCollectSong() {
        return RxBus.getInstance().register(CollectSongEvent.class);
    }

    public static RxBus2<CollectSingerEvent> observeCollectSinger() {
        return RxBus.getInstance().register(CollectSingerEvent.class);
    }

    public static RxBus2<CollectSongListEvent> observeCollectSongList() {
        return RxBus.getInstance().register(CollectSongListEvent.class);
    }

    public static RxBus2<DeleteEvent> observeDelete() {
        return RxBus.getInstance().register(DeleteEvent.class);
    }

    /**
     * bindLogin gets its registration through this method and later unregisters it under
     * LoginEvent.class.
     */
    public static RxBus2<LoginEvent> observeLogin() {
        return RxBus.getInstance().register(LoginEvent.class);
    }

    public static RxBus2<MainSelectEvent> observeMainSelect() {
        return RxBus.getInstance().register(MainSelectEvent.class);
    }

    public static RxBus2<CollectMvEvent> observeCollectMv() {
        return RxBus.getInstance().register(CollectMvEvent.class);
    }

    public static RxBus2<MvPlayState> observeMvPlayState() {
        return RxBus.getInstance().register(MvPlayState.class);
    }

    /**
     * bindPlayMode gets its registration through this method, so the class used to unregister
     * there must stay PlayModeEvent.class.
     */
    public static RxBus2<PlayModeEvent> observePlayMode(){
        return RxBus.getInstance().register(PlayModeEvent.class);
    }

    public static RxBus2<PlayMvEvent> observePlayMv() {
        return RxBus.getInstance().register(PlayMvEvent.class);
    }

    public static RxBus2<PlayRecordEvent> observePlayRecord() {
        return RxBus.getInstance().register(PlayRecordEvent.class);
    }

    public static RxBus2<SetScreensaverEvent> observeSetScreensaver() {
        return RxBus.getInstance().register(SetScreensaverEvent.class);
    }

    public static RxBus2<SettingInfoBeanEvent> observeSettingInfo() {
        return RxBus.getInstance().register(SettingInfoBeanEvent.class);
    }

    public static RxBus2<SongOperateEvent> observeSongOperate() {
        return RxBus.getInstance().register(SongOperateEvent.class);
    }

    public static RxBus2<SwitchMusicPlayStateEvent> observeSwitchMusicPlayState() {
        return RxBus.getInstance().register(SwitchMusicPlayStateEvent.class);
    }


    /**
     * Wraps the MV play state together with the song bean it refers to.
     */
    public static void postMvPlayState(int state, SongBean playSongBean){
        RxBus.getInstance().post(new MvPlayState(state,playSongBean));
    }

    public static void postCollectSinger(boolean isCollect,String singerId){
        RxBus.getInstance().post(new CollectSingerEvent(isCollect,singerId));
    }

    /**
     * Subscribers reach this event through observePlayMode or bindPlayMode.
     */
    public static void postPlayMode(int playModeValue){
        RxBus.getInstance().post(new PlayModeEvent(playModeValue));
    }

    public static void postSetScreensaver(int time){
        RxBus.getInstance().post(new SetScreensaverEvent(time));
    }

    /**
     * Posts a VoiceOperatePlayListEvent built with no arguments; no observe or bind method here
     * registers for it.
     */
    public static void postVoiceOperatePlayList(){
        RxBus.getInstance().post(new VoiceOperatePlayListEvent());
    }

    public static void postPlayMv(SongBean songBean){
        PlayMvEvent playMvEvent = new PlayMvEvent(songBean);
        RxBus.getInstance().post(playMvEvent);

    }

    /**
     * Posts a LoginEvent built with no arguments; postLoginEvent does exactly the same, and
     * observeLogin and bindLogin receive events from either method.
     */
    public static void postLogin(){
        RxBus.getInstance().post(new LoginEvent());
    }

    public static void postCollectSongList(boolean isCollect, String songListId) {
        RxBus.getInstance().post(new CollectSongListEvent(isCollect,songListId));
    }

    /**
     * Subscribes action to seek-bar drag-release events for as long as owner lives. The anonymous
     * observer registers on ON_CREATE and tears down on ON_DESTROY. A Lifecycle replays missed
     * events when an observer is added, so this still registers if owner is already past creation.
     * The action is called without a null check, so it must be non-null.
     */
    public static void bindMusicPlayingSeekBarDragRelease(LifecycleOwner owner, Action action) {
        LifecycleObserver rxBusObserver = new LifecycleObserver() {
            // Shared between onCreate and onDestroy so that teardown unregisters the exact
            // registration that creation made.
            RxBus2<MusicPlayingSeekBarDragReleaseEvent> subscription;

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                subscription = RxBus.getInstance().register(MusicPlayingSeekBarDragReleaseEvent.class);
                // observeOn moves each delivery to HttpRequestRegistry.mainThread(), so the action
                // runs there whichever thread posted the event.
                subscription.observe()
                        .observeOn(HttpRequestRegistry.mainThread())
                        .subscribe(subscription.new RxBusSubscriber<MusicPlayingSeekBarDragReleaseEvent>() {
                            @Override
                            public void onEvent(MusicPlayingSeekBarDragReleaseEvent value) {
                                action.call();
                            }
                        });
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                // The null check covers an ON_DESTROY that arrives when onCreate never ran and the
                // field is still null.
                if (subscription != null) {
                    RxBus.getInstance().unregister(MusicPlayingSeekBarDragReleaseEvent.class, subscription);
                }
                // Removing the observer drops the owner's last reference to it, so this observer's
                // teardown runs only once.
                owner.getLifecycle().removeObserver(this);
            }
        };
        owner.getLifecycle().addObserver(rxBusObserver);
    }

    /**
     * Fires the event consumed by bindMusicPlayingSeekBarDragRelease; the event carries no data.
     */
    public static void postMusicPlayingSeekBarDragRelease() {
        RxBus.getInstance().post(new MusicPlayingSeekBarDragReleaseEvent());
    }

    /**
     * Same as postPlayMv but also sets the event's forcibly flag from isForcibly.
     */
    public static void postPlayMvForcibly(SongBean songBean,boolean isForcibly) {
        PlayMvEvent playMvEvent = new PlayMvEvent(songBean);
        playMvEvent.setIsforcibly(isForcibly);
        RxBus.getInstance().post(playMvEvent);
    }

    /**
     * Posts a PlayStatusChangedEvent of type 3 whose only payload set here is the playlist type.
     */
    public synchronized static void postPlayListType(int playListType) {
        PlayStatusChangedEvent playStatusChangedEvent = new PlayStatusChangedEvent(3);
        playStatusChangedEvent.setPlayListType(playListType);
        RxBus.getInstance().post(playStatusChangedEvent);
    }

    public synchronized static void postPlayRecord() {
        RxBus.getInstance().post(new PlayRecordEvent());
    }

    /**
     * Type 1 event with the state fixed at 32 and the song bean attached. A bindPlayStatusChanged
     * callback receives (1, event) and can read both fields.
     */
    public synchronized static void postPlayStatusSongBean(SongBean songBean) {
        PlayStatusChangedEvent playStatusChangedEvent = new PlayStatusChangedEvent(1);
        playStatusChangedEvent.setState(32);
        playStatusChangedEvent.setSongBean(songBean);
        RxBus.getInstance().post(playStatusChangedEvent);
    }

    /**
     * Builds the event like postSwitchMusicPlayState, then sets setRxBusForcibly(true) before
     * posting.
     */
    public static void postSwitchMusicPlayStateForcibly(String songId,String singerId) {
        SwitchMusicPlayStateEvent switchMusicPlayStateEvent = new SwitchMusicPlayStateEvent(songId);
        switchMusicPlayStateEvent.setRxBusForcibly(true);
        switchMusicPlayStateEvent.setSongId(singerId);
        RxBus.getInstance().post(switchMusicPlayStateEvent);
    }

    /**
     * Delivers the integer type field of each SetPlaySetEvent on the main thread until owner is
     * destroyed. It follows the same lifecycle pattern as bindMusicPlayingSeekBarDragRelease.
     */
    public static void bindPlaySetType(LifecycleOwner owner, ParamAction<Integer> action) {
        LifecycleObserver rxBusObserver = new LifecycleObserver() {
            RxBus2<SetPlaySetEvent> subscription;

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                subscription = RxBus.getInstance().register(SetPlaySetEvent.class);
                subscription.observe()
                        .observeOn(HttpRequestRegistry.mainThread())
                        .subscribe(subscription.new RxBusSubscriber<SetPlaySetEvent>() {
                            @Override
                            public void onEvent(SetPlaySetEvent value) {
                                // A null action is tolerated: the registration still exists and
                                // events are received, but nothing is called.
                                if (action != null){
                                    action.call(value.type);
                                }
                            }
                        });
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                if (subscription != null) {
                    RxBus.getInstance().unregister(SetPlaySetEvent.class, subscription);
                }
                owner.getLifecycle().removeObserver(this);
            }
        };
        owner.getLifecycle().addObserver(rxBusObserver);
    }

    /**
     * The third constructor argument is always 1 here. fromWhere, token and tokenSet are passed
     * through unchanged.
     */
    public static void postReceiverManager(int fromWhere,String token,Set<String> tokenSet){
        RxBus.getInstance().post(new ReceiverManagerEvent(fromWhere,token,1,tokenSet));
    }

    /**
     * Posts the caller's own event object as is, so the type it holds is what bindPlaySetType
     * callbacks receive.
     */
    public static void postSetPlaySet(SetPlaySetEvent setPlaySetEvent) {
        RxBus.getInstance().post(setPlaySetEvent);
    }

    /**
     * Pairs with bindPlaylistChange, whose callback receives this nav string back from the event's
     * nav field.
     */
    public static void postPlaylistChange(String nav) {
        RxBus.getInstance().post(new PlaylistChangeEvent(nav));
    }

    public static void postCollectSong(boolean isCollect,SongBean songBean) {
        RxBus.getInstance().post(new CollectSongEvent(isCollect,songBean));
    }

    /**
     * Same lifecycle pattern as bindPlaySetType; a null callback is tolerated and the event's nav
     * field is passed on.
     */
    public static void bindPlaylistChange(LifecycleOwner owner, ParamAction<String> callback) {
        LifecycleObserver rxBusObserver = new LifecycleObserver() {
            RxBus2<PlaylistChangeEvent> subscription;

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                subscription = RxBus.getInstance().register(PlaylistChangeEvent.class);
                subscription.observe()
                        .observeOn(HttpRequestRegistry.mainThread())
                        .subscribe(subscription.new RxBusSubscriber<PlaylistChangeEvent>() {
                            @Override
                            public void onEvent(PlaylistChangeEvent value) {
                                if (callback != null) {
                                    callback.call(value.nav);
                                }
                            }
                        });
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                if (subscription != null) {
                    RxBus.getInstance().unregister(PlaylistChangeEvent.class, subscription);
                }
                owner.getLifecycle().removeObserver(this);
            }
        };
        owner.getLifecycle().addObserver(rxBusObserver);
    }

    /**
     * The CollectMvEvent constructor takes the id before the flag, the reverse of this method's
     * parameter order.
     */
    public static void postCollectMv(boolean isCollect, String id) {
        RxBus.getInstance().post(new CollectMvEvent(id,isCollect));
    }

    /**
     * Unlike most bind methods, this one delivers on the caller's scheduler and passes the whole
     * PlayModeEvent. The callback has no null check, so it must be non-null.
     */
    public static void bindPlayMode(LifecycleOwner owner,Scheduler scheduler, ParamAction<PlayModeEvent> callback) {
        LifecycleObserver rxBusObserver = new LifecycleObserver() {
            RxBus2<PlayModeEvent> subscription;

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                // Registering through observePlayMode goes to the same RxBus register call with
                // PlayModeEvent.class, which matches the class used to unregister in onDestroy.
                subscription = RxBusHelper.observePlayMode();
                subscription.observe()
                        .observeOn(scheduler)
                        .subscribe(subscription.new RxBusSubscriber<PlayModeEvent>() {
                            @Override
                            public void onEvent(PlayModeEvent value) {
                                callback.call(value);
                            }
                        });
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                if (subscription != null) {
                    RxBus.getInstance().unregister(PlayModeEvent.class, subscription);
                }
                owner.getLifecycle().removeObserver(this);
            }
        };
        owner.getLifecycle().addObserver(rxBusObserver);
    }

    /**
     * Carries the index of the currently selected main item to registrations made through
     * observeMainSelect.
     */
    public static void postMainSelect(int nowSelectItem) {
        RxBus.getInstance().post(new MainSelectEvent(nowSelectItem));
    }

    public static void postLoginEvent() {
        RxBus.getInstance().post(new LoginEvent());
    }

    public static void bindPlayStatusChanged(LifecycleOwner owner, BiAction<Integer, PlayStatusChangedEvent> callback) {
        // Same as bindPlayStatusChangedOn, using HttpRequestRegistry.mainThread().
        bindPlayStatusChangedOn(owner, HttpRequestRegistry.mainThread(), callback);
    }

    /**
     * Delivers every PlayStatusChangedEvent as the pair (type, event) on the given scheduler until
     * owner is destroyed. The type lets one callback separate the posts here: 1 for state and song
     * bean, 2 for progress, 3 for playlist type and 4 for session id.
     */
    public static void bindPlayStatusChangedOn(LifecycleOwner owner, Scheduler scheduler, BiAction<Integer, PlayStatusChangedEvent> callback) {
        LifecycleObserver rxBusObserver = new LifecycleObserver() {
            RxBus2<PlayStatusChangedEvent> subscription;

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                subscription = RxBus.getInstance().register(PlayStatusChangedEvent.class);
                subscription.observe()
                        .observeOn(scheduler)
                        .subscribe(subscription.new RxBusSubscriber<PlayStatusChangedEvent>() {
                            @Override
                            public void onEvent(PlayStatusChangedEvent value) {
                                // Example: postPlayStatusProgress(song, 30, 200) posts a type-2
                                // event, so the callback receives accept(2, event), and the event
                                // holds 30, 200 and song.
                                callback.accept(value.getType(), value);
                            }
                        });
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                if (subscription != null) {
                    RxBus.getInstance().unregister(PlayStatusChangedEvent.class, subscription);
                }
                owner.getLifecycle().removeObserver(this);
            }
        };
        owner.getLifecycle().addObserver(rxBusObserver);
    }

    /**
     * Reduces each NetStateEvent to its boolean on the main thread. The callback is not
     * null-checked, so it must be non-null.
     */
    public static void bindNetState(LifecycleOwner owner, ParamAction<Boolean> callback) {
        LifecycleObserver rxBusObserver = new LifecycleObserver() {
            RxBus2<NetStateEvent> subscription;
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate(){
                subscription = RxBus.getInstance().register(NetStateEvent.class);
                subscription.observe()
                        .observeOn(HttpRequestRegistry.mainThread())
                        .subscribe(subscription.new RxBusSubscriber<NetStateEvent>() {
                            @Override
                            public void onEvent(NetStateEvent value) {
                                // isHasNetState() is autoboxed to Boolean for
                                // ParamAction<Boolean>.
                                callback.call(value.isHasNetState());
                            }
                        });
            }
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy(){
                if (subscription != null) {
                    RxBus.getInstance().unregister(NetStateEvent.class, subscription);
                }
                owner.getLifecycle().removeObserver(this);
            }
        };
        owner.getLifecycle().addObserver(rxBusObserver);
    }

    /**
     * Calls action on the main thread for each LoginEvent, whether it came from postLogin or
     * postLoginEvent. A null action is skipped, and the registration is released on ON_DESTROY
     * like the other bind methods.
     */
    public static void bindLogin(LifecycleOwner owner, Action action){

        LifecycleObserver rxBusObserver = new LifecycleObserver() {
            RxBus2<LoginEvent> subscription;

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                subscription = RxBusHelper.observeLogin();
                subscription.observe()
                        .observeOn(HttpRequestRegistry.mainThread())
                        .subscribe((subscription.new RxBusSubscriber<LoginEvent>() {
                            @Override
                            public void onEvent(LoginEvent value) {
                                if (action != null){
                                    action.call();
                                }
                            }
                        }));
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                if (subscription != null) {
                    RxBus.getInstance().unregister(LoginEvent.class, subscription);
                }
                owner.getLifecycle().removeObserver(this);
            }
        };
        owner.getLifecycle().addObserver(rxBusObserver);
    }

    /**
     * Feeds bindNetState callbacks; synchronized on the RxBusHelper class like the other
     * synchronized posts.
     */
    public synchronized static void postNetState(boolean hasNetState) {
        RxBus.getInstance().post(new NetStateEvent(hasNetState));
    }

    /**
     * The three-argument constructor sets type 2 together with the progress and total time, and
     * the song bean is attached after construction.
     */
    public synchronized static void postPlayStatusProgress(SongBean playSongBean, long playProgress, long totalTime) {
        PlayStatusChangedEvent playStatusChangedEvent = new PlayStatusChangedEvent(2, playProgress, totalTime);
        playStatusChangedEvent.setSongBean(playSongBean);
        RxBus.getInstance().post(playStatusChangedEvent);
    }

    public  synchronized static void postDelete(String collectId) {
        RxBus.getInstance().post(new DeleteEvent(collectId));
    }

    /**
     * Wraps the raw byte array in a PlayWaveEvent; no observe or bind method here registers for
     * that event.
     */
    public synchronized static void postPlayWave(byte[] data) {
        RxBus.getInstance().post(new PlayWaveEvent(data));
    }

    /**
     * Type 4 event whose payload set here is the session id; bindPlayStatusChanged callbacks
     * receive it as (4, event).
     */
    public synchronized static void postPlayStatusSessionId(long sessionId) {
        PlayStatusChangedEvent playStatusChangedEvent = new PlayStatusChangedEvent(4);
        playStatusChangedEvent.setSessionId(sessionId);
        RxBus.getInstance().post(playStatusChangedEvent);
    }
}
