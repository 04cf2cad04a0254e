/*
 * Adapts a singleton MV player, UltimateMvPlayer, to the BaseInternalPlayer contract. start hands
 * the DataSource URL to the singleton, through loadMv on the first call and nextTo afterwards,
 * together with the inner callback. That callback turns the singleton's notifications into state
 * updates and numeric player or error events. Each control and query method checks the integer
 * state from getState against the values it allows before delegating to the singleton; where it
 * acts, it records the new state and submits an event. A start position is kept in startSeekPos
 * until onPrepared applies it.
 */
package com.zenderex.dbmusic.ultimatetv.mv;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.player.BaseInternalPlayer;
import com.zaltatro.ultimatetv.UltimateMvPlayer;
import com.zaltatro.ultimatetv.data.entity.MvInfo;

import io.reactivex.exceptions.UndeliverableException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.constants.CommonConstants;
import app.config.core.context.AppContext;
import base.common.media.player.event.BundleFactory;
import app.base.util.BackgroundExecutor;
import app.mv.handler.MvTrialChecker;
import io.reactivex.disposables.Disposable;

public final class UltimatetvPlayer extends BaseInternalPlayer {

    public static final String KEY_TAG = "X-LOG-UltimatetvPlayer";

    public static final String KEY_DEVICE_ID = "device_Id";
    public static final String KEY_PID = "PID";
    public static final String KEY_PKEY = "PKEY";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_EXPIRE_TIME = "expire_Time";
    public static final String KEY_IP = "IP";
    public static final String KEY_USER_ID = "user_Id";
    public static final String KEY_USER_IS_LOGIN = "login_is";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_VIP_END_TIME = "vip_end_time";
    public static final String KEY_KTG_VIP_END_TIME = "ktv_vip_end_time";
    public static final String KEY_USER_IS_VIP = "USER_IS_VIP";
    public static final String KEY_USER_AVATAR = "user_avatar";
    /**
     * Set by start from its msc argument and consumed by onPrepared, which seeks to it and resets
     * it to 0, so 0 means no pending seek.
     */
    public int startSeekPos;
    /**
     * False only until the first start or a destroy; while false, start uses loadMv, and after
     * that it uses nextTo.
     */
    public boolean isLoadSuccess = false;
    /**
     * Written by onReceiveMvSize; getVideoWidth and getVideoHeight read the size from the
     * singleton instead.
     */
    public int mVideoWidth;
    public int mVideoHeight;
    public int mVideoDecoder = CommonConstants.DEFAULT_VIDEO_DECODER;
    public DataSource dataSource;

    /**
     * This one instance is passed to loadMv and installed as the singleton's mCallback; destroy
     * removes it only if it is still the one registered.
     */
    public UltimateMvPlayer.Callback callback = new UltimateMvPlayer.Callback() {
        @Override
        public void onReceiveMvSize(int width, int height) {
            XLog.tag(KEY_TAG).d("onReceiveMvSize width:" + width + "   height:" + height);
            mVideoWidth = width;
            mVideoHeight = height;

            final Bundle bundle = BundleFactory.create();
            bundle.putInt("int_arg1", mVideoWidth);
            bundle.putInt("int_arg2", mVideoHeight);
            // Events are always submitted on the main thread; from another thread the
            // already-filled bundle is posted to it.
            if (BackgroundExecutor.isMainThread()) {
                submitPlayerEvent(-99017, bundle);
            } else {
                BackgroundExecutor.runOnMainThread(()-> submitPlayerEvent(-99017, bundle));
            }
        }

        @Override
        public void onPrepared() {
            XLog.tag(KEY_TAG).d("onPrepared: startSeekPos=" + startSeekPos);
            updateStatus(2);

            // Example: start(30000) stores 30000, then onPrepared seeks to 30000 and resets the
            // field to 0, so a later prepare does not seek again.
            if (startSeekPos != 0) {
                UltimateMvPlayer.getInstance().seekTo(startSeekPos);
                startSeekPos = 0;
            }
        }

        @Override
        public void onTrialPlayEnd() {
            XLog.tag(KEY_TAG).d("onTrialPlayEnd");
            // Trial end and normal completion set the same state and submit the same event, so
            // listeners cannot tell them apart from these alone.
            updateStatus(6);
            submitPlayerEvent(-99016, null);
        }

        @Override
        public void onPlayPause() {

        }

        @Override
        public void onSeekComplete() {
            XLog.tag(KEY_TAG).d("onSeekComplete");
            submitPlayerEvent(-99014, null);
        }

        @Override
        public void onBufferingUpdate(int percent) {
            XLog.tag(KEY_TAG).d("onBufferingUpdate" + percent);
        }

        @Override
        public void onPlayComplete() {
            XLog.tag(KEY_TAG).d("onPlayComplete");
            updateStatus(6);
            submitPlayerEvent(-99016, null);
        }

        @Override
        public void onPlayStart() {
            XLog.tag(KEY_TAG).d("onPlayStart");
            updateStatus(3);

            int offersQuality = UltimateMvPlayer.getInstance().getMvQuality();
            // The list is cast to ArrayList so it can be stored with putSerializable.
            ArrayList<Integer> supportQualitys =
                    (ArrayList<Integer>) UltimateMvPlayer.getInstance().getSupportQualities();
            MvInfo mvInfo = UltimateMvPlayer.getInstance().mMvInfo;
            String mvID = "";
            // With no MvInfo on the singleton, mv_id is sent as an empty string.
            if (mvInfo != null) {
                mvID = mvInfo.mvId;
            }
            Bundle bundle = BundleFactory.create();
            bundle.putBoolean("bool_data", UltimateMvPlayer.getInstance().isTrialMode());
            bundle.putString("mv_id", mvID);
            bundle.putSerializable("serializable_data", supportQualitys);
            bundle.putInt("mv_picture_quality", offersQuality);
            submitPlayerEvent(-99015, bundle);
        }

        @Override
        public void onPlayError(int event, String msg) {
            XLog.tag(KEY_TAG).d("播放出错, code:" + event + ",错误信息：" + msg);
            postError(-12, event, msg);
        }

        @Override
        public void onBufferingStart() {
            XLog.tag(KEY_TAG).d("onBufferingStart");
            submitPlayerEvent(-99010, null);
        }

        @Override
        public void onBufferingEnd() {
            XLog.tag(KEY_TAG).d("onBufferingEnd");
            submitPlayerEvent(-99011, null);
        }

        @Override
        public void onLoadError(int event, String msg) {
            XLog.tag(KEY_TAG).d("加载出错, code:" + event + "-----msg:" + msg);

            // Load errors with code -7 are dropped: no state change and no error event.
            if (event == -7) {
                return;
            }
            postError(-20, event, msg);
        }

        @Override
        public void OnFirstFrameRendered() {

        }

        @Override
        public void onReceiveSupportQualities(List<Integer> qualitys) {
            XLog.tag(KEY_TAG).d("onReceiveSupportQualitys qualitys:" + qualitys);
        }

    };


    public UltimatetvPlayer() {

    }

    /**
     * Records state -1 and submits an error event whose code is what. The bundle carries extra in
     * int_arg1, the message in mv_msg, and in string_data a multi-line text that adds the
     * singleton's current MV id and quality.
     */
    private void postError(int what, int extra, String error) {
        String mvId = UltimateMvPlayer.getInstance().gMvId;
        int mvQualty = UltimateMvPlayer.getInstance().getMvQuality();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("错误").append("event").append(":").append(what).append("\n");
        stringBuffer.append("错误").append("code").append(":").append(extra).append("\n");
        stringBuffer.append("错误").append("信息").append(":").append(error).append("\n");
        stringBuffer.append("当前播放的错误信息：").append(error).append("\n");
        stringBuffer.append("当前播放MVID:").append(mvId).append("\n");
        stringBuffer.append("当前播放的清晰度:").append(mvQualty).append("\n");

        updateStatus(-1);
        Bundle bundle = BundleFactory.create();
        bundle.putInt("int_arg1", extra);
        bundle.putString("mv_msg", error);
        bundle.putString("string_data", stringBuffer.toString());
        submitErrorEvent(what, bundle);
    }

    /**
     * 设置mv的清晰度
     *
     * @param quality the quality
     */
    private void switchQuality(int quality) {
        UltimateMvPlayer.getInstance().setMvQuality(quality);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void setSurface(Surface surface) {

    }


    @Override
    public void setDataSource(DataSource dataSource) {
        // Stores the source for start and sets state 1, one of the states start accepts, so start
        // can follow directly.
        this.dataSource = dataSource;
        final Bundle bundle = BundleFactory.create();
        bundle.putSerializable("serializable_data", dataSource);
        submitPlayerEvent(-99001, bundle);
        updateStatus(1);
    }


    @Override
    public void setVolume(float left, float right) {

    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public void start() {
        start(0);
    }

    @Override
    public void start(int msc) {
        // setDataSource must have run first, since dataSource is dereferenced without a check.
        String url = dataSource.getData();
        final int status = getState();
        XLog.tag(KEY_TAG).st(60 * 2)
                .d(">>start<<  当前数据：data=" + url + " 当前的数据状态：status=" + status + ":msc=" + msc);

        // Only states 1, 2, 4 and 6 start loading; in any other state, such as 3 set by
        // onPlayStart, the call does nothing and submits no event.
        if (status == 1 || status == 2
                || status == 4 || status == 6) {
            startSeekPos = msc;
            HashMap<String, String> extparams = dataSource.getExtra();

            boolean haveATry = MvTrialChecker.isMvTrial(dataSource);

            // Quality defaults to 2 unless the extra "mv_default" holds text, e.g. "3" gives 3;
            // text that is not a number makes Integer.parseInt throw out of start.
            int offersQuality = 2;
            String fromSource = "";
            if (extparams != null) {
                String qulitiy = extparams.get("mv_default");
                if (qulitiy != null && !TextUtils.isEmpty(qulitiy)) {
                    offersQuality = Integer.parseInt(qulitiy);
                }
                fromSource = extparams.get("mv_form_source");
            }
            // The fixed path is used when the extras are missing or have no non-empty
            // "mv_form_source".
            if (TextUtils.isEmpty(fromSource)) {
                fromSource = "/v2/monitor/operationlisten";
            }

            XLog.i("UltimatetvPlayer：播放数据：" + dataSource.getData()+"---haveATry->"+haveATry+"--quality-->"+offersQuality+"---fromSource:"+fromSource);

            if (!isLoadSuccess) {
                // The flag is set before loadMv runs, so even if loading fails, later starts take
                // the nextTo path.
                isLoadSuccess = true;
                // 第一次加载
                UltimateMvPlayer.getInstance().loadMv(url, fromSource, "", true,
                        haveATry, offersQuality, callback);
            } else {
                // 此方法不用传Callback
                try {
                    // nextTo takes no callback, so this player's callback is installed only when
                    // the singleton has none; a callback already set by another player is left in
                    // place.
                    if (UltimateMvPlayer.getInstance().mCallback == null) {
                        UltimateMvPlayer.getInstance().mCallback = callback;
                    }
                    UltimateMvPlayer.getInstance().nextTo(AppContext.getContext(), url,
                            fromSource,
                            "", haveATry, offersQuality);
                } catch (IllegalArgumentException exception) {
                    // On IllegalArgumentException the callback is installed unconditionally and
                    // nextTo is tried once more. If mMvGlsv is null, start returns early and
                    // -99004 is not submitted; a second exception propagates.
                    UltimateMvPlayer.getInstance().mCallback = callback;
                    if (UltimateMvPlayer.getInstance().mMvGlsv == null) return;
                    UltimateMvPlayer.getInstance().nextTo(AppContext.getContext(), url,
                            fromSource,
                            "", haveATry, offersQuality);
                }
            }

            // Submitted once the load has been requested, without changing state; state changes
            // come later through the callback.
            submitPlayerEvent(-99004, null);

        }
    }

    public Disposable disposable;

    @Override
    public void stop() {
        final int status = getState();
        // available always returns true, so only the state decides; stop acts in states 2, 3, 4
        // and 6 and then sets 5.
        if (available() && (status == 2 ||
                status == 3 ||
                status == 4 ||
                status == 6)) {
            XLog.st(100).e("stop invoked ======== ");
            UltimateMvPlayer.getInstance().stop();
            updateStatus(5);
            submitPlayerEvent(-99007, null);
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public void pause() {
        try {
            final int status = getState();
            // States -2, -1, 0, 1, 4 and 5 are excluded, so pausing happens in 2, 3, 6 or any
            // other value; the new state 4 is the only one resume accepts.
            boolean isPausable = available()
                    && status != -2
                    && status != -1
                    && status != 0
                    && status != 1
                    && status != 4
                    && status != 5;
            if (isPausable) {
                UltimateMvPlayer.getInstance().pause();
                updateStatus(4);
                submitPlayerEvent(-99005, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resume() {
        try {
            // Only state 4, set by pause, is resumed, and the state returns to 3.
            if (available() && getState() == 4) {
                UltimateMvPlayer.getInstance().resume();
                updateStatus(3);
                submitPlayerEvent(-99006, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // Setting the flag here means a start after destroy uses nextTo rather than loadMv.
        isLoadSuccess = true;
        XLog.tag(KEY_TAG).d("destroy");
        if (available()) {
            // State -2 is rejected by start, stop, pause and seekTo, so those calls do nothing
            // until setDataSource sets state 1 again.
            updateStatus(-2);
            submitPlayerEvent(-99009, null);
        }

        try {
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
        } catch (UndeliverableException ex) {
            ex.printStackTrace();
        }

        // Reference comparison keeps a callback installed by another player from being cleared.
        if (UltimateMvPlayer.getInstance().mCallback == callback) {
            UltimateMvPlayer.getInstance().mCallback = null;
        }

    }

    @Override
    public void seekTo(int msc) {
        XLog.tag(KEY_TAG).st(30).i("seekTo");
        final int status = getState();
        // Seeks only in states 3, 4 and 6; unlike a start position, a seek in any other state is
        // dropped rather than deferred.
        boolean isSeekable =
                available() && (status == 3 || status == 4
                        || status == 6);
        Log.i("X-LOG", "seekto:" + msc + ":当前的播放器状态:" + isSeekable);

        if (isSeekable) {
            UltimateMvPlayer.getInstance().seekTo(msc);
            Bundle bundle = BundleFactory.create();
            bundle.putInt("int_data", msc);
            submitPlayerEvent(-99013, bundle);
        }
    }

    @Override
    public boolean isPlaying() {
        final int status = getState();
        // State -1 forces false; otherwise the singleton decides.
        boolean result = available() && status != -1;
        return result && UltimateMvPlayer.getInstance().isPlaying();
    }


    @Override
    public int getCurrentPosition() {
        int result = 0;
        final int status = getState();
        // Outside states 3, 4 and 6 the position is reported as 0 without asking the singleton.
        boolean good =
                available() && (status == 3 || status == 4
                        || status == 6);
        if (good) {
            result = UltimateMvPlayer.getInstance().getMVCurrentPosition();
        }
        return result;
    }

    @Override
    public int getDuration() {
        int result = 0;
        final int status = getState();
        // States -1, 0 and 1 report a duration of 0; any other state asks the singleton.
        boolean good =
                available() && status != -1 && status != 1
                        && status != 0;
        if (good) {
            result = UltimateMvPlayer.getInstance().getMVDuration();
        }
        return result;
    }

    @Override
    public void setSpeed(float speed) {

    }

    @Override
    public void option(int key, Bundle params) {
        super.option(key, params);
    }

    @Override
    public int getVideoWidth() {
        int width = 0;
        if (available()) {
            width = UltimateMvPlayer.getInstance().getVideoWidth();
        }

        return width;
    }

    @Override
    public int getVideoHeight() {
        int height = 0;
        if (available()) {
            height = UltimateMvPlayer.getInstance().getVideoHeight();
        }
        return height;
    }

    private boolean available() {
        // Always true, so every guard that uses it reduces to its state check.
        return true;
    }
}
