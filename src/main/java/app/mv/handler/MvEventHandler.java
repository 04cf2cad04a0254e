/*
 * Turns player events and request callbacks into calls on an MvVideoPlayerView and the
 * UltimateMvPlayer singleton. handleEvent and the request overrides cast the generic player to
 * MvVideoPlayerView and route to typed methods. dispatchEvent first lets the base class handle the
 * code, then matches MV codes to quality, info, refresh, replay and release actions. Results reach
 * the view through updateGroupValue under DataKeys names. Info and refresh requests store the view
 * in the shared playerRef weak reference, and info subscriptions collect in disposables, which the
 * -1 code clears.
 */
package app.mv.handler;

import android.os.Bundle;
import android.text.TextUtils;

import app.config.player.event.BaseEventHandler;
import app.config.player.log.EventLog;
import app.mv.manager.MvConstants.DataKeys;
import app.mv.manager.MvConstants.EventCodes;
import app.util.call.BiAction;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.zaltatro.ultimatetv.UltimateMvPlayer;
import com.zaltatro.ultimatetv.api.UltimateKtvApi;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zenderex.dbmusic.ultimatetv.mv.MvHelper;
import com.zenderex.dbmusic.ultimatetv.mv.MvInfoBean;
import com.zenderex.dbmusic.ultimatetv.mv.MvVideoPlayerView;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import io.reactivex.functions.Consumer;

public class MvEventHandler extends BaseEventHandler {
    /**
     * Points to the view of the most recent info or refresh request. Each new request overwrites
     * it, so pending callbacks from an earlier request deliver to the latest view.
     */
    public WeakReference<MvVideoPlayerView> playerRef;
    /**
     * Holds the MV info subscriptions so releaseResources can cancel them together; clear leaves
     * the container usable for later requests.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void handleEvent(Object player, int eventCode, Bundle bundle) {
        // The cast throws ClassCastException if any other player type is passed.
        dispatchEvent((MvVideoPlayerView) player, eventCode, bundle);
    }

    // MV事件分发入口
    public void dispatchEvent(MvVideoPlayerView player, int eventCode, Bundle bundle) {
        // Base handling runs first for every code, then at most one MV branch below runs; a code
        // that matches none gets no extra action.
        super.handleEvent(player, eventCode, bundle);
        if (eventCode == EventCodes.EVENT_MINUS_1113) {
            updateQualityList(player);
        } else if (eventCode == EventCodes.EVENT_MINUS_1116) {
            requestPictureQuality(player, bundle);
        } else if (eventCode == EventCodes.EVENT_MINUS_1114) {
            requestMvInfo(player, bundle);
        } else if (eventCode == EventCodes.EVENT_MINUS_1119) {
            requestMvRefresh(player, bundle);
        } else if (eventCode == MvPlayerCodes.CODE_MINUS_ONE) {
            releaseResources();
        } else if (eventCode == EventCodes.EVENT_1130) {
            // The render is updated before replaying from the bundle's int_data position.
            player.updateRender();
            rePlay(player, bundle);
        } else if (eventCode == EventCodes.EVENT_1131) {
            player.releaseMv();
        }
    }

    public void requestPictureQuality(MvVideoPlayerView player, Bundle bundle) {
        // -1 marks a missing quality, so nothing is changed or reported.
        int quality = bundle.getInt(DataKeys.PICTURE_QUALITY, -1);
        if (quality == -1) {
            XLog.i("requestPlayMvPictureQuality===1");
            return;
        }
        // The quality is set on the player singleton only when it differs from the current one.
        if (quality != UltimateMvPlayer.getInstance().getMvQuality()) {
            UltimateMvPlayer.getInstance().setMvQuality(quality);
        }
        // int_arg1 defaults to 0 and is passed on unchanged as the third element of the group
        // value, after true and the quality.
        int state = bundle.getInt("int_arg1", 0);
        // group value
        player.updateGroupValue(DataKeys.SWITCH_QUALITY_STATE, new Object[]{true, quality, state});
    }

    public void replay(MvVideoPlayerView player, Bundle bundle) {
        // Always restarts from position 0, unlike rePlay, which reads int_data.
        player.rePlay(0);
    }

    public void stopPlayer(MvVideoPlayerView player, Bundle bundle) {
        player.stop();
    }

    public void pauseOrStop(MvVideoPlayerView player, Bundle bundle) {
        // Pausing applies only to states that isActiveState accepts; any other state stops the
        // player instead.
        if (isActiveState(player)) {
            player.pause();
        } else {
            player.stop();
        }
    }

    @Override
    public void requestResume(Object player, Bundle bundle) {
        resumeOrReplay((MvVideoPlayerView) player, bundle);
    }

    @Override
    public void requestPlayDataSource(Object player, Bundle bundle) {
        requestPlayDataSource((MvVideoPlayerView) player, bundle);
    }

    @Override
    public void requestSeek(Object player, Bundle bundle) {
        seekAndResume((MvVideoPlayerView) player, bundle);
    }

    @Override
    public void requestPause(Object player, Bundle bundle) {
        pauseOrStop((MvVideoPlayerView) player, bundle);
    }

    @Override
    public void requestRetry(Object player, Bundle bundle) {
        // A retry replays from the bundle's int_data position, while requestReplay always starts
        // from 0.
        rePlay((MvVideoPlayerView) player, bundle);
    }

    @Override
    public void requestReset(Object player, Bundle bundle) {
        // Reset and stop both just stop the player.
        stopPlayer((MvVideoPlayerView) player, bundle);
    }

    @Override
    public void requestReplay(Object player, Bundle bundle) {
        replay((MvVideoPlayerView) player, bundle);
    }

    @Override
    public void requestStop(Object player, Bundle bundle) {
        stopPlayback((MvVideoPlayerView) player, bundle);
    }

    public void resumeOrReplay(MvVideoPlayerView player, Bundle bundle) {
        if (isActiveState(player)) {
            player.resume();
        } else {
            rePlay(player, bundle);
        }
    }

    // 出错、空闲、准备中、已准备和播放完成以外的状态
    private boolean isActiveState(MvVideoPlayerView player) {
        int state = player.getState();
        // Only the five listed values -2, -1, 0, 1 and 5 count as inactive, so for example state 3
        // returns true and state 5 returns false.
        return state != -2
                && state != -1
                && state != 0
                && state != 1
                && state != 5;
    }

    public void rePlay(MvVideoPlayerView player, Bundle bundle) {
        int defPos = 0;
        // A null bundle restarts from 0; a bundle without int_data also gives 0, since getInt
        // defaults to 0.
        if (bundle != null) {
            defPos = bundle.getInt("int_data");
        }
        player.rePlay(defPos);
    }

    public void seekAndResume(MvVideoPlayerView player, Bundle bundle) {
        int defPos = 0;
        if (bundle != null) {
            defPos = bundle.getInt("int_data");
        }
        player.seekTo(defPos);
        // A seek made while paused also resumes playback.
        if (!player.isPlaying()) {
            player.resume();
        }
    }

    public void requestPlayDataSource(MvVideoPlayerView player, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // The cast throws if serializable_data holds another type; a missing key gives null and
        // ends the method after logging.
        DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
        if (dataSource == null) {
            EventLog.log("OnVideoViewEventHandler", "requestPlayDataSource need legal data source");
            return;
        }
        // The current playback is stopped before the new source is set and started.
        player.stop();
        player.setDataSource(dataSource);
        player.start();
    }

    public void stopPlayback(MvVideoPlayerView player, Bundle bundle) {
        player.stop();
    }

    // 更新支持码率列表
    public void updateQualityList(MvVideoPlayerView player) {
        List qualityList = UltimateMvPlayer.getInstance().getSupportQualities();
        if (qualityList == null) {
            return;
        }
        // Collections.sort reorders the returned list in place and throws if its elements are not
        // mutually comparable.
        Collections.sort(qualityList);
        MvInfo mvInfo = UltimateMvPlayer.getInstance().mMvInfo;
        // Without MvInfo the id is empty, but the list is still published.
        String mvId = mvInfo != null ? mvInfo.mvId : "";
        // group value
        player.updateGroupValue(DataKeys.PICTURE_QUALITY_LIST, new Object[]{mvId, qualityList});
    }

    // 请求MV信息
    private void requestMvInfo(MvVideoPlayerView player, Bundle bundle) {
        // Without current MvInfo no request is made and no MV_INFO value is sent.
        MvInfo mvInfo = UltimateMvPlayer.getInstance().mMvInfo;
        if (mvInfo == null) {
            return;
        }
        playerRef = new WeakReference<>(player);
        // The lookup runs on the io scheduler and both callbacks run on the main thread, where the
        // view can be updated.
        io.reactivex.disposables.Disposable disposable = UltimateKtvApi.getMvByMvId(mvInfo.getMvId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<Mv>>() {
                    @Override
                    public void accept(Response<Mv> mvResponse) throws Exception {
                        // If the view has been collected, the result is dropped.
                        if (playerRef.get() != null) {
                            // Code 0 means success; any other code posts an MvInfoBean built from
                            // -1111 instead.
                            if (mvResponse.getCode() == 0) {
                                Mv info = mvResponse.getData();
                                // When the response carries no id, string_data from the triggering
                                // bundle fills it in.
                                if (TextUtils.isEmpty(info.getMvId())) {
                                    info.setMvId(bundle.getString("string_data"));
                                }
                                MvInfoBean mvInfoBean = new MvInfoBean(info);
                                playerRef.get().updateGroupValue(DataKeys.MV_INFO, mvInfoBean);
                            } else {
                                if (playerRef.get() != null) {
                                    playerRef.get().updateGroupValue(DataKeys.MV_INFO, new MvInfoBean(MvPlayerCodes.CODE_MINUS_1111));
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request reports the same -1111 bean as a non-zero response
                        // code.
                        if (playerRef.get() != null) {
                            playerRef.get().updateGroupValue(DataKeys.MV_INFO, new MvInfoBean(MvPlayerCodes.CODE_MINUS_1111));
                        }
                    }
                });
        // Registered so that releaseResources can cancel it.
        disposables.add(disposable);
    }

    // MV刷新请求
    private void requestMvRefresh(MvVideoPlayerView player, Bundle bundle) {
        playerRef = new WeakReference<>(player);
        // int_arg1 defaults to 1 here and comes back as the third element of the REFRESH array.
        final int arg = bundle.getInt("int_arg1", 1);
        // MvHelper gets the application context and calls back either with the two tips or with an
        // error code and bundle.
        MvHelper.requestRefresh(player.getContext().getApplicationContext(), bundle, new BiAction<Long, String>() {
            @Override
            public void accept(final Long testerLimitTips, final String mvExpireTips) {
                if (playerRef.get() == null) {
                    return;
                }
                // Posting to the view moves the update onto its UI thread.
                playerRef.get().post(new Runnable() {
                    @Override
                    public void run() {
                        Object[] objs = new Object[]{testerLimitTips, mvExpireTips, arg};
                        // playerRef is read again when the runnable runs, so it refers to
                        // whichever view the latest request stored.
                        playerRef.get().updateGroupValue(DataKeys.REFRESH, objs);
                    }
                });

            }
        }, new BiAction<Integer, Bundle>() {
            @Override
            public void accept(final Integer errCode, final Bundle bundle) {
                if (playerRef.get() == null) {
                    return;
                }
                playerRef.get().post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the view is stopped before the error code and bundle go to
                        // its error handling.
                        playerRef.get().stop();
                        playerRef.get().onErrorEvent(errCode, bundle);
                    }
                });
            }
        });
    }

    private void releaseResources() {
        // clear disposes every pending info subscription, so their callbacks no longer run.
        disposables.clear();
    }
}
