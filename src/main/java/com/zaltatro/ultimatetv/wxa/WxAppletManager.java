/*
 * Bridges a WebSocket link to a phone-side mini-program with the karaoke player. The constructor
 * registers WebSocket callbacks that log in with mCallId when the socket opens, pass each incoming
 * text to onWsMessage, and supply buildStatusMessage as the ping payload. onWsMessage parses the
 * text into a WxaResponse, restarts or reschedules timers, and dispatches on its op and action to
 * the player, to every registered IWxAppletControl and to the single Callback. Queue reports are
 * fetched from the player on an IO thread and sent back over the same socket. Binding is guarded
 * by a three-minute timer that startBindTimeout arms and that a bind success or getIdentityCode
 * cancels.
 */
package com.zaltatro.ultimatetv.wxa;

import app.remote.MessageBuilder;
import app.remote.WebSocketManager;

import android.content.Context;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.UltimateKtvPlayer;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;
import com.zaltatro.ultimatetv.util.ToastUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

@Keep
public class WxAppletManager {
    /**
     * Singleton slot filled by getInstance; handleBindTimeout reaches the socket through it.
     */
    public static WxAppletManager wxAppletManager;
    /**
     * Pending idle-disconnect timer, replaced on every message except a status reply, so only the
     * latest one can fire.
     */
    public Disposable mAliveTimeDisposable;
    public Disposable mBindTimeoutDisposable;
    /**
     * Read in minutes by startAliveTimeout, so the idle limit is 120 minutes.
     */
    public static final int KEEP_ALIVE_TIME = 120;
    /**
     * Read in seconds by startBindTimeout: 3 * 60 gives 180 seconds.
     */
    public static final int BIND_TIME_OUT = 3 * 60;
    public static final String TAG = WxAppletManager.class.getSimpleName();
    /**
     * Hex form of this object's hash code, e.g. 255 becomes "ff"; sent with the login, status,
     * identity-code and report messages.
     */
    public String mCallId;
    /**
     * Passed to MessageBuilder alongside mCallId in status and report messages.
     */
    public String mWechatId;
    public Context mContext;
    /**
     * Single UI-side listener, replaced by both setCallback and getIdentityCode.
     */
    public Callback mCallback;
    /**
     * Set true by an onlinenotice, and false by an offlinenotice, a socket close or a lost
     * network.
     */
    public boolean isWxaOnline;
    /**
     * Copy-on-write, so the dispatch loops iterate a snapshot and a listener may add or remove
     * itself during a callback without a ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<IWxAppletControl> mWXAppletControlImpls = new CopyOnWriteArrayList<>();

    /**
     * Creates the instance on the first call under the class lock; creating it also installs the
     * WebSocket callbacks and the ping provider.
     */
    public static WxAppletManager getInstance() {
        synchronized (WxAppletManager.class) {
            if (null == wxAppletManager) {
                synchronized (WxAppletManager.class) {
                    if (null == wxAppletManager) {
                        wxAppletManager = new WxAppletManager();
                    }
                }
            }
            return wxAppletManager;
        }
    }

    public WxAppletManager() {
        // The context is captured once here and reused for every player call in this class.
        mContext = ContextProvider.get().getContext();
        mCallId = Integer.toHexString(hashCode());
        // The provider lambda builds a new status each time it is called, so each ping carries the
        // current play state, volume and song.
        WebSocketManager.getInstance().setPingPacketProvider(() -> buildStatusMessage());
        WebSocketManager.getInstance().setCallback(new WebSocketManager.Callback() {
            @Override
            public void onOpen2() {
                // Logs in with mCallId on every open, so a reconnect logs in again too.
                WebSocketManager.getInstance().send2(MessageBuilder.buildLogin(mCallId));
            }

            @Override
            public void onMessage2(String msg) {
                onWsMessage(msg);
            }

            @Override
            public void onClosed2(int code, String reason) {
                // Only the flag changes on close; mCallback.onDisconnected is raised just for a
                // lost network.
                isWxaOnline = false;
            }

            @Override
            public void onNetworkUnavailable() {
                if (mCallback!=null) {
                    mCallback.onDisconnected();
                }
                isWxaOnline = false;
            }
        });
    }

    /**
     * Builds the ping payload: mode, play or pause, the current accompaniment volume out of a
     * maximum of 100, and the song id, name and singer when something is playing. With nothing
     * playing the info object stays empty; a JSONException keeps whatever was put before it, and
     * the message is still built.
     */
    private String buildStatusMessage() {
        JSONObject status = new JSONObject();
        JSONObject info = new JSONObject();
        try {
            status.put("mode", "radio");
            boolean isPlaying = UltimateKtvPlayer.getInstance().isPlaying();
            status.put("playstatus", isPlaying ? "play" : "pause");
            int accVolume = UltimateKtvPlayer.getInstance().getAccVolume();
            status.put("volumecur", accVolume);
            status.put("volumemax", 100);
            Accompaniment playingAcc = UltimateKtvPlayer.getInstance().getPlayingAcc();
            if (null != playingAcc) {
                info.put("songid", playingAcc.getAccId());
                info.put("songname", playingAcc.getSongName());
                info.put("singername", playingAcc.getSingerName());
            }
        } catch (JSONException e) {

            // ignore
        }
        return MessageBuilder.buildReportStatus(mCallId, status, info, mWechatId);
    }

    /**
     * Arms the 180-second bind timer, disposing any earlier one so only one runs. Observable.timer
     * emits once and completes on RxJava's computation scheduler, and completion calls
     * handleBindTimeout; the next and error handlers do nothing.
     */
    public void startBindTimeout() {
        RxUtil.dispose(mBindTimeoutDisposable);
        mBindTimeoutDisposable = Observable.timer(BIND_TIME_OUT, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                }, throwable -> {
                }, () -> handleBindTimeout());
    }

    /**
     * Runs on the timer's thread, so the socket is dropped here but the callback is posted to the
     * Android main thread.
     */
    private void handleBindTimeout() {
        KGLog.d(TAG, "bind Timeout");
        getInstance().webSocketDisconnect();
        if (null != mCallback) {
            AndroidSchedulers.mainThread().createWorker().schedule(() -> notifyCallbackTimeout());
        }
    }

    private void notifyCallbackTimeout() {
        mCallback.onBindTimeout();
    }

    public void webSocketDisconnect() {
        WebSocketManager.getInstance().disconnect();
    }

    public void addWXAppletControlImpl(IWxAppletControl wxAppletControl) {
        mWXAppletControlImpls.add(wxAppletControl);
    }

    public void removeWXAppletControlImpl(IWxAppletControl wxAppletControl) {
        mWXAppletControlImpls.remove(wxAppletControl);
    }

    /**
     * Replaces the callback and cancels a pending bind timer before asking the server for a code;
     * the reply arrives in onWsMessage as getidentifyingcode-rsp and goes to
     * onIdentifyCodeReceived.
     */
    public void getIdentityCode(Callback callback) {
        mCallback = callback;
        RxUtil.dispose(mBindTimeoutDisposable);
        WebSocketManager.getInstance().send2(MessageBuilder.buildGetIdentifyingCode(mCallId));
    }

    /**
     * Messages for which parseResponse returns null are dropped before any timer is touched.
     */
    private void onWsMessage(String message) {
        WxaResponse resp = MessageBuilder.parseResponse(message);
        if (resp == null) {
            return;
        }
        // A status reply calls scheduleReconnect, while every other op restarts the 120-minute
        // idle timer, so after 120 minutes with only status replies the socket is disconnected.
        if ("reportstatus-rsp".equals(resp.getOp())) {
            WebSocketManager.getInstance().scheduleReconnect();
        } else {
            startAliveTimeout();
        }
        if ("notify".equals(resp.getOp())) {
            if ("close".equals(resp.getEvent())) {
                // 小程序通知关闭连接
                WebSocketManager.getInstance().disconnect();
            }
        } else if ("onlinenotice".equals(resp.getOp())) {

            isWxaOnline = true;
        } else if ("offlinenotice".equals(resp.getOp())) {

            isWxaOnline = false;
        } else if ("getidentifyingcode-rsp".equals(resp.getOp())) {
            if (null != mCallback) {
                mCallback.onIdentifyCodeReceived(resp.getIdentifyCode());
            }
        } else if ("bindsucessnotice".equals(resp.getOp())) {
            // Order on bind success: listeners first, then the bind timer is cancelled and the
            // Callback told, and finally both queues are pushed to the phone.
            for (IWxAppletControl wxAppletControlImpl : mWXAppletControlImpls) {
                if (null != wxAppletControlImpl) {
                    wxAppletControlImpl.onConnectSucess();
                }
            }
            RxUtil.dispose(mBindTimeoutDisposable);
            if (null != mCallback) {
                mCallback.bindSuccess();
            }
            // 直接上报给点歌列表和已唱列表
            reportToSingSonglist();
            reportSungSonglist();
        } else if ("control".equals(resp.getOp())) {

            // 控制指令
            String action = resp.getAction();
            // Both actions are handled identically: a song is built from the message fields,
            // tagged with source phone and added to the to-sing queue.
            if (WxaResponse.WXAPP_ACTION_CONTROL_PLAYSONG.equals(action) || WxaResponse.WXAPP_ACTION_CONTROL_INSERTONESONG.equals(action)) {
                Accompaniment accompaniment = new Accompaniment();
                accompaniment.setAccId(resp.getSongId());
                accompaniment.setSingerName(resp.getSingerName());
                accompaniment.setSongName(resp.getSongName());
                accompaniment.setAlbumImg(resp.getImg());
                accompaniment.setFormSource("phone");
                // Listeners are notified only after addToSingQueue returns.
                UltimateKtvPlayer.getInstance().addToSingQueue(mContext, accompaniment);
                for (IWxAppletControl wxAppletControlImpl : mWXAppletControlImpls) {
                    if (null != wxAppletControlImpl) {
                        wxAppletControlImpl.onAddToSingAcc(accompaniment);
                    }
                }
            } else if (WxaResponse.WXAPP_ACTION_CONTROL_VOICE_SWITCH.equals(action)) {
                for (IWxAppletControl wxAppletControlImpl : mWXAppletControlImpls) {
                    if (null != wxAppletControlImpl) {
                        wxAppletControlImpl.onSwitchAccState();
                    }
                }
            } else if (WxaResponse.WXAPP_ACTION_CONTROL_PLAY_OR_PAUSE.equals(action)) {
                for (IWxAppletControl wxAppletControlImpl : mWXAppletControlImpls) {
                    if (null != wxAppletControlImpl) {
                        wxAppletControlImpl.onPlayOrPause();
                    }
                }
            } else if (WxaResponse.WXAPP_ACTION_CONTROL_REPLAY.equals(action)) {
                for (IWxAppletControl wxAppletControlImpl : mWXAppletControlImpls) {
                    if (null != wxAppletControlImpl) {
                        wxAppletControlImpl.onResetPlay();
                    }
                }
            } else if (WxaResponse.WXAPP_ACTION_CONTROL_MIC_ADD.equals(action)) {
                for (IWxAppletControl wxAppletControlImpl : mWXAppletControlImpls) {
                    if (null != wxAppletControlImpl) {
                        wxAppletControlImpl.onUpMicVolume();
                    }
                }
            } else if (WxaResponse.WXAPP_ACTION_CONTROL_MIC_DOWN.equals(action)) {
                for (IWxAppletControl wxAppletControlImpl : mWXAppletControlImpls) {
                    if (null != wxAppletControlImpl) {
                        wxAppletControlImpl.onDownMicVolume();
                    }
                }
            } else if (WxaResponse.WXAPP_ACTION_CONTROL_VOL_ADD.equals(action)) {
                for (IWxAppletControl wxAppletControlImpl : mWXAppletControlImpls) {
                    if (null != wxAppletControlImpl) {
                        wxAppletControlImpl.onUpVolume();
                    }
                }
            } else if (WxaResponse.WXAPP_ACTION_CONTROL_VOL_DOWN.equals(action)) {
                for (IWxAppletControl wxAppletControlImpl : mWXAppletControlImpls) {
                    if (null != wxAppletControlImpl) {
                        wxAppletControlImpl.onDownVolume();
                    }
                }
            } else if (WxaResponse.WXAPP_ACTION_CONTROL_SOUND_TYPE.equals(action)) {
                for (IWxAppletControl wxAppletControlImpl : mWXAppletControlImpls) {
                    if (null != wxAppletControlImpl) {
                        wxAppletControlImpl.onChangeEffect();
                    }
                }
            } else if (WxaResponse.WXAPP_ACTION_CONTROL_GET_ORDER_LIST.equals(action)) {
                // Only sends the list back; listeners are not notified.
                reportToSingSonglist();
            } else if (WxaResponse.WXAPP_ACTION_CONTROL_GET_HAS_LIST.equals(action)) {
                reportSungSonglist();
            } else if (WxaResponse.WXAPP_ACTION_CONTROL_CLEAN_LIST.equals(action)) {
                // Player first, then listeners, as in the other queue edits.
                UltimateKtvPlayer.getInstance().clearAccToSingQueue(mContext);
                for (IWxAppletControl wxAppletControlImpl : mWXAppletControlImpls) {
                    if (null != wxAppletControlImpl) {
                        wxAppletControlImpl.onClearToSingAccList();
                    }
                }
            } else if (WxaResponse.WXAPP_ACTION_CONTROL_CLEAN_HAS_LIST.equals(action)) {
                UltimateKtvPlayer.getInstance().clearAccSungQueue(mContext);
                for (IWxAppletControl wxAppletControlImpl : mWXAppletControlImpls) {
                    if (null != wxAppletControlImpl) {
                        wxAppletControlImpl.onClearSungAccList();
                    }
                }
            } else if (WxaResponse.WXAPP_ACTION_CONTROL_LIST_SET_TOP.equals(action)) {
                // The same index goes to the player and to each listener, and topToSingAcc also
                // sends its result back to the phone.
                int indexToTop = resp.getIndex();
                topToSingAcc(indexToTop);
                for (IWxAppletControl wxAppletControlImpl : mWXAppletControlImpls) {
                    if (null != wxAppletControlImpl) {
                        wxAppletControlImpl.onTopToSingAcc(indexToTop);
                    }
                }
            } else if (WxaResponse.WXAPP_ACTION_CONTROL_LIST_DEL_ITEM.equals(action)) {
                int indexToDel = resp.getIndex();
                deleteToSingAcc(indexToDel);
                for (IWxAppletControl wxAppletControlImpl : mWXAppletControlImpls) {
                    if (null != wxAppletControlImpl) {
                        wxAppletControlImpl.onDeleteToSingAcc(indexToDel);
                    }
                }
            } else if (WxaResponse.WXAPP_ACTION_CONTROL_FIRST_PLAY_SONG.equals(action)) {
                // Compares the playing song with the head of the to-sing queue by accompaniment
                // id. Equal ids, e.g. 12 and 12, only show a toast; different ids, or a null on
                // either side, ask listeners to play next.
                Accompaniment playingAcc = UltimateKtvPlayer.getInstance().getPlayingAcc();
                Accompaniment toSingFirstAcc = UltimateKtvPlayer.getInstance().getFirstAccToSing(mContext);
                if (playingAcc != null && toSingFirstAcc != null && playingAcc.getAccId().equals(toSingFirstAcc.getAccId())) {
                    ToastUtil.showL("当前歌曲已在播放中");
                } else {
                    for (IWxAppletControl wxAppletControlImpl : mWXAppletControlImpls) {
                        if (null != wxAppletControlImpl) {
                            wxAppletControlImpl.onPlayNextToSingAcc();
                        }
                    }
                }
            } else if (WxaResponse.WXAPP_ACTION_CONTROL_NEXT.equals(action)) {
                // Unlike the case above, there is no check against the playing song; an action
                // string matched by none of these branches is ignored.
                for (IWxAppletControl wxAppletControlImpl : mWXAppletControlImpls) {
                    if (null != wxAppletControlImpl) {
                        wxAppletControlImpl.onPlayNextToSingAcc();
                    }
                }
            }
        }
    }

    /**
     * Disconnects the socket 120 minutes after the last restarting message; the previous timer is
     * disposed so only the newest deadline counts.
     */
    private void startAliveTimeout() {
        RxUtil.dispose(mAliveTimeDisposable);
        mAliveTimeDisposable = Observable.timer(KEEP_ALIVE_TIME, TimeUnit.MINUTES)
                .subscribe(aLong -> {
                }, throwable -> {
                }, () -> WebSocketManager.getInstance().disconnect());
    }

    private void topToSingAcc(int indexToTop) {
        boolean isTopSucess = UltimateKtvPlayer.getInstance().topAccToSing(mContext, indexToTop);
        // Reports "0" under set_top_isFirst when topAccToSing returns true and "2" otherwise, in
        // an order_list_set_top_rsp message.
        String customHasListRequest = MessageBuilder.buildCustomReport(mCallId, mWechatId, "order_list_set_top_rsp", "set_top_isFirst", isTopSucess ? "0" : "2");
        WebSocketManager.getInstance().send2(customHasListRequest);
    }

    private void deleteToSingAcc(int indexToDel) {
        UltimateKtvPlayer.getInstance().deleteToSingAcc(mContext, indexToDel);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Does nothing while the socket is down; otherwise the sung queue is loaded and sent on an IO
     * thread, so the send happens after this method returns.
     */
    public void reportSungSonglist() {
        if (!WebSocketManager.getInstance().isConnected()) {
            return;
        }
        UltimateKtvPlayer.getInstance().getAccSungQueue(mContext)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(accompaniments -> sendSungListResponse(accompaniments));
    }

    /**
     * Same pattern as reportSungSonglist, applied to the to-sing queue.
     */
    public void reportToSingSonglist() {
        if (!WebSocketManager.getInstance().isConnected()) {
            return;
        }

        UltimateKtvPlayer.getInstance().getAccToSingQueue(mContext)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(accompaniments -> sendToSingListResponse(accompaniments));
    }

    /**
     * Each entry carries its queue position as index, and the id is sent as a number, so "123"
     * becomes 123. A non-numeric id throws NumberFormatException and that entry is skipped;
     * JSONArray.put(i, ...) pads the gap with null, so ids "1", "x", "3" give [obj0, null, obj2].
     */
    private void sendToSingListResponse(List<Accompaniment> toSingAccompanimentList) {
        JSONArray resultArray = new JSONArray();
        for (int i = 0; i < toSingAccompanimentList.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                Accompaniment accompaniment = toSingAccompanimentList.get(i);
                jsonObject.put("index", i);
                jsonObject.put("name", accompaniment.getSongName());
                jsonObject.put("singer", accompaniment.getSingerName());
                jsonObject.put("id", Integer.valueOf(accompaniment.getAccId()));
                jsonObject.put("img", accompaniment.getAlbumImg());
                resultArray.put(i, jsonObject);
            } catch (JSONException | NumberFormatException jsonException) {
                jsonException.printStackTrace();
            }
        }
        String toSingListRequest = MessageBuilder.buildReport(mCallId, mWechatId, "order_list_rsp", resultArray);
        WebSocketManager.getInstance().send2(toSingListRequest);
    }


    /**
     * Same layout as the to-sing report, except the id is sent unchanged as a string, so no entry
     * fails on a non-numeric id.
     */
    private void sendSungListResponse(List<Accompaniment> sungAccompanimentList) {
        JSONArray resultArray = new JSONArray();
        for (int i = 0; i < sungAccompanimentList.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                Accompaniment accompaniment = sungAccompanimentList.get(i);
                jsonObject.put("index", i);
                jsonObject.put("name", accompaniment.getSongName());
                jsonObject.put("singer", accompaniment.getSingerName());
                jsonObject.put("id", accompaniment.getAccId());
                jsonObject.put("img", accompaniment.getAlbumImg());
                resultArray.put(i, jsonObject);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
        String customHasListRequest = MessageBuilder.buildReport(mCallId, mWechatId, "has_sing_list_rsp", resultArray);
        WebSocketManager.getInstance().send2(customHasListRequest);
    }

    /**
     * Events for one UI-side owner: onBindTimeout arrives on the main thread, and the others
     * arrive on whichever thread ran the WebSocket callback.
     */
    public interface Callback {
        void bindSuccess();

        void onBindTimeout();

        void onDisconnected();

        void onIdentifyCodeReceived(String msg);
    }
}
