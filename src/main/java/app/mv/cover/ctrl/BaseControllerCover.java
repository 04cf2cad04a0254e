/*
 * Base overlay for player controls: it animates a bottom bar and a top bar in and out, hides them
 * 5 seconds after the last activity through a main-looper handler, turns remote keys into playback
 * actions, and forwards player requests to other receivers as numbered events carrying Bundles.
 * playStatus is set from player and error events, and it gates key handling and decides what
 * togglePlayback asks for. Left and right presses are split across onViewKeyDown,
 * onViewKeyLongPress and onViewKeyUp, which share a set of flags. The player and key handlers call
 * toastView, which is assigned in addToastView, so that method has to run first.
 */
package app.mv.cover.ctrl;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.model.play.view.MusicAndMvToastView;
import com.zaltatro.ultimatetv.UltimateMvPlayer;

import app.base.util.ClickUtils;
import app.util.call.Action;
import app.util.call.ParamAction;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.helper.MultiClickDetector;
import app.core.AppCore;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.device.DbccReporter;
import app.player.util.PlayerHandler;
import lib.app.core.player.receiver.BaseCover;
import base.common.media.player.event.BundleFactory;
import app.key.KeyEventHandler;

/**
 * 播放控制覆盖层基类
 */
public abstract class BaseControllerCover extends BaseCover implements KeyEventHandler {
    /**
     * Message id for the auto-hide. cancelHideTimer and resetHideTimer use the literal 101, so
     * this value must stay equal to it.
     */
    public final int hideBarMessage = 101;

    /**
     * Delivers on the main looper, so the hide triggered by hideBarMessage runs on the UI thread.
     */
    public PlayerHandler hideHandler;
    /**
     * Shows the back, last and next hints over the player. It is null until addToastView runs.
     */
    public MusicAndMvToastView toastView;
    public static final String TAG = "AbsBaseControllerCover";

    /**
     * Time in ms of the back press that last showed the back hint. A second press within 2000 ms
     * is left unhandled.
     */
    public long lastBackPressTime;
    /**
     * Set by a left or right long press, so the matching key up ends the hold instead of showing a
     * hint.
     */
    public boolean longPressed;
    /**
     * These two flags hold the result of the multi-click check on the first left or right press
     * while the bar is hidden. When a flag is true, the matching key up shows no hint.
     */
    public boolean prevHoldStarted;
    public boolean nextHoldStarted;
    /**
     * Last status from player event -99031, or -1 after an error. A value of -1 makes
     * onViewKeyDown ignore every key.
     */
    public int playStatus;

    // 计录DPad当前点击时，遥控器状态是否是隐藏状态
    public boolean keyDownWhileHidden = false;

    public BaseControllerCover(Context context) {
        super(context);
        this.hideHandler = new PlayerHandler(Looper.getMainLooper(), new Handler.Callback() {
            public boolean handleMessage(@NonNull Message message) {
                if (message.what == hideBarMessage) {
                    setBarShown(false);
                }
                return false;
            }
        });
    }

    private void animateBarAlpha(boolean shown) {
        animateBarAlpha(shown, null);
    }

    /**
     * Fades the bottom bar over 500 ms. Any fade in progress is cancelled first, so a new call
     * starts from the current alpha. When showing, the bar is set to alpha 0 and made visible as
     * the fade starts; when hiding, it becomes gone only at the end. The callback is invoked with
     * the shown flag at the start of the fade, not at the end, and on API 19 and later only while
     * the root view is attached to a window.
     */
    private void animateBarAlpha(final boolean shown, final ParamAction<Boolean> onAnimationEnd) {
        cancelBarAnimation();
        getBarView().animate()
                .alpha(shown ? 1.0f : 0.0f)
                .setListener(new Animator.AnimatorListener() {
                    public void onAnimationCancel(Animator animation) {
                    }

                    public void onAnimationEnd(Animator animation) {
                        if (!shown) {
                            ViewHelper.setGone(getBarView());
                        }
                    }

                    public void onAnimationRepeat(Animator animation) {
                    }

                    public void onAnimationStart(Animator animation) {
                        if (shown) {
                            getBarView().setAlpha(0.0f);
                            ViewHelper.setVisible(getBarView());
                        }
                        // isAttachedToWindow exists only from API 19, so older versions call the
                        // callback without that check.
                        if (Build.VERSION.SDK_INT >= 19) {
                            if (getView().isAttachedToWindow() && null != onAnimationEnd) {
                                onAnimationEnd.call(shown);
                                return;
                            }
                            return;
                        }
                        if (null != onAnimationEnd) {
                            onAnimationEnd.call(shown);
                        }
                    }
                })
                .setDuration(500).start();
    }

    /**
     * Slides and fades the top bar over 600 ms. Its hidden state is alpha 0 at the offset given by
     * ResourceUtils.getDimensionPixelOffset(-240).
     */
    private void animateTopBar(final boolean shown) {
        // Both the legacy view animation and the property animator are stopped, so neither runs
        // alongside the new one.
        getTopBarView().clearAnimation();
        cancelTopAnimation();
        getTopBarView().animate()
                .translationY(shown ? 0f : ResourceUtils.getDimensionPixelOffset(-240))
                .alpha(shown ? 1.0f : 0.0f)
                .setDuration(600)
                .setListener(new Animator.AnimatorListener() {
                    public void onAnimationCancel(Animator animation) {
                    }

                    public void onAnimationEnd(Animator animation) {
                        if (!shown) {
                            ViewHelper.setGone(getTopBarView());
                        }
                    }

                    public void onAnimationRepeat(Animator animation) {
                    }

                    public void onAnimationStart(Animator animation) {
                        // Showing always restarts from the hidden offset and alpha 0, even if the
                        // bar was only partly hidden.
                        if (shown) {
                            getTopBarView().setTranslationY(ResourceUtils.getDimensionPixelOffset(-240));
                            getTopBarView().setAlpha(0.0f);
                            ViewHelper.setVisible(getTopBarView());
                        }
                    }
                })
                .start();
    }

    /**
     * Any error sets the status to -1. This stops key handling in onViewKeyDown and makes
     * togglePlayback request a retry. Overrides must call this method.
     */
    @Override
    @CallSuper
    public void onErrorEvent(int eventCode, Bundle bundle) {
        playStatus = -1;
    }

    @Override
    @CallSuper
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // Event -99031 carries the new status under "int_data". Any status other than 4 closes
            // the toast.
            case -99031: {
                playStatus = bundle.getInt("int_data");
                XLog.i(TAG + ":status=" + playStatus);
                if (playStatus != 4) {
                    toastView.close();
                }
                return;
            }
            default:
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    public abstract boolean hasNext();

    @Override
    public boolean onViewKeyDown(int keyCode, KeyEvent event) {
        XLog.i(TAG + ":keyCode=" + keyCode + ":status=" + playStatus);

        // After an error, keys are not consumed and pass on to other handlers.
        if (playStatus == -1) {
            return false;
        }

        long curTime = System.currentTimeMillis();
        // Any key press stops the auto-hide. onViewKeyUp rearms it while the bar is visible.
        cancelHideTimer();
        final boolean isShowBar = isBarVisible();
        // Records that this press began with the bar hidden. Every key up clears the flag.
        if (!isShowBar) keyDownWhileHidden = true;
        // With the bar shown, back just hides it. With the bar hidden, the first press shows the
        // back hint and a press within 2000 ms returns false, so back passes through. Presses at 0
        // and 1500 ms give the hint and then pass through; presses at 0 and 2500 ms give the hint
        // twice.
        if (KeyEvents.isBackKey(keyCode)) {
            if (isShowBar) {
                setBarShown(false);
                return true;
            } else if (curTime - lastBackPressTime > 2000L) {
                toastView.showBack();
                lastBackPressTime = curTime;
                return true;
            } else {
                return false;
            }
        }

        // Tracking is needed for Android to report a long press for this key.
        event.startTracking();
        // Enter shows the bar unless the status is 4, then toggles playback.
        if (KeyEvents.isEnterKey(keyCode)) {
            showAndTogglePlayback();
            return true;
        }

        // Left and right are handled here only while the bar is hidden; with the bar shown they
        // fall through to return false. Only the first down event runs the 1200 ms multi-click
        // check, and repeats are consumed without it. The detector's action resets its clicks,
        // requests the track panel, calls onSongSwitched and closes the toast.
        if (KeyEvents.isDpadLeft(keyCode)) {
            if (!isShowBar) {
                event.startTracking();
                if (event.getRepeatCount() == 0) {
                    prevHoldStarted = keyHoldHelper.checkMultiClick(keyCode, 1200L, new Action() {
                        public void call() {
                            getKeyHoldHelper(BaseControllerCover.this).resetClicks();
                            requestTrackPanel();
                            onSongSwitched();
                            toastView.close();
                        }
                    });
                }
                return true;
            }
        } else if (KeyEvents.isDpadRight(keyCode)) {
            // Works the same as left, except the detector's action hides the bar through
            // setBarVisible instead of calling onSongSwitched.
            if (!isShowBar) {
                event.startTracking();
                if (event.getRepeatCount() == 0) {
                    nextHoldStarted = keyHoldHelper.checkMultiClick(keyCode, 1200L, new Action() {
                        public void call() {
                            getKeyHoldHelper(BaseControllerCover.this).resetClicks();
                            requestTrackPanel();
                            setBarVisible(false);
                            toastView.close();
                        }
                    });
                }
                return true;
            }
        } else if (KeyEvents.isMenuKey(keyCode)) {
            onPlaylistRequested();
            return true;
        } else if ((KeyEvents.isDpadUp(keyCode) || KeyEvents.isDpadDown(keyCode)) && showBarIfHidden()) {
            return true;
        }

        return false;
    }

    /**
     * A long press on left or right starts a hold in the subclass. longPressed tells onViewKeyUp
     * to end that hold.
     */
    @Override
    public boolean onViewKeyLongPress(int keyCode, KeyEvent event) {
        XLog.i("key onViewKeyLongPress" + "  ========= " + "keyCode:" + keyCode);
        if (KeyEvents.isDpadLeft(keyCode)) {
            longPressed = true;
            onPrevHoldStart();
            return true;
        } else if (KeyEvents.isDpadRight(keyCode)) {
            longPressed = true;
            onNextHoldStart();
            return true;
        }
        return false;
    }

    @Override
    public boolean onViewKeyUp(int keyCode, KeyEvent event) {
        // Rearms the 5 s hide after each key release while the bar is shown.
        if (isBarVisible()) resetHideTimer();
        if (KeyEvents.isDpadLeft(keyCode) || KeyEvents.isDpadRight(keyCode)) {
            // After a long press, the hold is ended. Otherwise, if the press began with the bar
            // hidden, left shows the last hint unless prevHoldStarted is set, and right shows the
            // next hint only when hasNext() is true and nextHoldStarted is not set. Left and right
            // releases are always consumed.
            if (longPressed) {
                onHoldEnd();
                longPressed = false;
            } else if (keyDownWhileHidden) {
                if (KeyEvents.isDpadLeft(keyCode)) {
                    if (!prevHoldStarted)
                        toastView.showLast();
                } else if (!nextHoldStarted && hasNext()) {
                    toastView.showNext();
                }
            }
            keyDownWhileHidden = false;
            return true;
        }
        keyDownWhileHidden = false;
        return false;
    }

    /**
     * Only the bottom bar decides visibility; the top bar is not checked.
     */
    public boolean isBarVisible() {
        return getBarView().getVisibility() == View.VISIBLE;
    }

    public void setBarShown(boolean shown) {
        setControllerShown(shown, null);
    }

    /**
     * Showing arms the 5 s auto-hide and makes the root view visible. Hiding cancels the timer and
     * leaves the root as it is, with the bars turning gone when their animations end.
     * onShowListener is passed to animateBarAlpha and runs as the fade starts.
     */
    public void setControllerShown(boolean shown, ParamAction<Boolean> onShowListener) {
        if (shown) {
            resetHideTimer();
        } else {
            cancelHideTimer();
        }
        if (shown) {
            ViewHelper.setVisible(getView());
        }
        animateTopBar(shown);
        animateBarAlpha(shown, onShowListener);
    }

    public void cancelBarAnimation() {
        getBarView().animate().cancel();
    }

    public void cancelTopAnimation() {
        getTopBarView().animate().cancel();
    }

    /**
     * Drops a pending hide, so the bars stay until the timer is armed again.
     */
    public void cancelHideTimer() {
        this.hideHandler.removeMessage(101);
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public abstract void onNextHoldStart();

    public abstract void onPrevHoldStart();

    public abstract void onHoldEnd();

    public abstract void onSongSwitched();

    /**
     * Detector shared by the left and right handlers. The static accessor lets the anonymous
     * actions reach it.
     */
    public MultiClickDetector keyHoldHelper = new MultiClickDetector();

    public static MultiClickDetector getKeyHoldHelper(BaseControllerCover cover) {
        return cover.keyHoldHelper;
    }

    public abstract View getBarView();

    public abstract View getTopBarView();

    /**
     * Same effect as calling resetHideTimer alone, which already cancels first.
     */
    public void resetTimers() {
        cancelHideTimer();
        resetHideTimer();
    }

    /**
     * Cancelling first pushes the hide back on each call: calls at 0 and 3000 ms hide the bars at
     * 8000 ms.
     */
    public void resetHideTimer() {
        cancelHideTimer();
        this.hideHandler.sendMessageLater(101, 5000L);
    }

    /**
     * At status 4, the bar is left as it is and only playback is toggled.
     */
    public void showAndTogglePlayback() {
        if (getPlayStatus() != 4) {
            setBarShown(true);
        }
        togglePlayback();
    }

    /**
     * 查看或者隐藏
     */
    public void toggleBar() {
        if (isBarVisible())
            setBarShown(false);
        else
            setBarShown(true);
    }

    /**
     * Returns true only when it had to show the bar, which lets onViewKeyDown consume up and down
     * in just that case.
     */
    public boolean showBarIfHidden() {
        if (!isBarVisible()) {
            setBarShown(true);
            return true;
        }
        return false;
    }

    public abstract void setBarVisible(boolean show);

    /**
     * Status 3 requests a pause, and 6 or -1 requests a retry. Any other status seeks to 0 when
     * the player has no MV info loaded, and otherwise resumes. Key presses never reach here at -1,
     * because onViewKeyDown returns early, but other callers can.
     */
    public void togglePlayback() {
        int status = getPlayStatus();
        if (status == 3) {
            XLog.i("requestPause");
            requestPause(null);
        } else if (status == 6 || status == -1) {
            XLog.i("requestRetry");
            requestRetry(null);
        } else {
            if (UltimateMvPlayer.getInstance().mMvInfo == null) {
                XLog.i("requestPlayAndPause");
                requestSeek(0);
            } else {
                XLog.i("requestResume");
                requestResume(null);
            }
        }
    }

    /**
     * Initialises the file store's operate interface with this context and reports a feedback
     * event.
     */
    public void onFeedbackClicked() {
        AppCore.getInstance().getFileStore().getOperateInterface().initialize(getContext());
        DbccReporter.getInstance().reportCustom("controller", "feedback");
    }

    /**
     * ClickUtils.isFastClick drops rapid repeats, so the playlist opens once.
     */
    public void onPlaylistRequested() {
        if (!ClickUtils.isFastClick()) {
            openPlaylist();
        }
    }

    /**
     * The request methods below send numbered receiver events; this one forwards args unchanged as
     * -1111.
     */
    public final void requestDataUpdate(Bundle args) {
        notifyReceiverEvent(-1111, args);
    }

    /**
     * Builds the play request on the bundle from buildKgBundle, or on an empty one if that is
     * null. When the user is valid but no bundle could be built, it sends error event -1120 with
     * int_arg1 -15 and stops. Otherwise it adds seek, id and quality and sends -1119.
     */
    public final void requestPlayMedia(String id, long seek, int quality) {
        Bundle bundle = AppManager.getInstance().buildKgBundle();
        if (MusicPermissions.isCurrentUserValid() && null == bundle) {
            Bundle errorType = BundleFactory.obtain();
            errorType.putInt("int_arg1", -15);
            notifyReceiverEvent(-1120, errorType);
            return;
        }
        if (null == bundle) {
            bundle = BundleFactory.obtain();
        }
        bundle.putLong("long_data", seek);
        bundle.putString("string_data", id);
        bundle.putInt("int_arg1", quality);
        notifyReceiverEvent(-1119, bundle);
    }

    public final void requestQualitySwitch(int quality, int position) {
        XLog.i("请求切换画质的状态:" + quality);
        Bundle args = BundleFactory.obtain();
        args.putInt("mv_picture_quality", quality);
        args.putInt("int_arg1", position);
        notifyReceiverEvent(-1116, args);
    }

    /**
     * Wraps the position as "int_data" and passes it to the Bundle overload of requestSeek.
     */
    public final void requestSeek(int position) {
        XLog.i("requestSeek:" + position);
        Bundle args = BundleFactory.obtain();
        args.putInt("int_data", position);
        requestSeek(args);
    }

    public final void requestTrackPanel() {
        notifyReceiverEvent(-1121, null);
    }

    /**
     * Runs the login flow first. On success it plays id from seek at the player's current MV
     * quality and then calls onPlay; on failure it resumes the current media. The int seek is
     * widened to long for requestPlayMedia.
     */
    public void checkAndPlay(final String id, final int seek, final Action onPlay) {
        AppManager.getInstance().getRefreshHandler().loginWithCallback(getContext(), new ParamAction<Boolean>() {
            public void call(Boolean isSuccess) {
                if (isSuccess) {
                    requestPlayMedia(id, seek, UltimateMvPlayer.getInstance().getMvQuality());
                } else {
                    requestResume(null);
                }
                if (isSuccess && null != onPlay) {
                    onPlay.call();
                }
            }
        });
    }

    public final void requestSubtitleMenu() {
        notifyReceiverEvent(-1113, null);
    }

    /**
     * Sends -1112 with no arguments, then reports that the playlist was opened.
     */
    public final void openPlaylist() {
        notifyReceiverEvent(-1112, null);
        DbccReporter.getInstance().reportCustom("station", "playlist");
    }

    /**
     * Adds the toast view over the whole root, starting as gone. If the root is not a ViewGroup,
     * toastView stays unset.
     */
    @Override
    public void addToastView() {
        super.addToastView();

        //toast
        if (getView() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) getView();
            toastView = new MusicAndMvToastView(viewGroup.getContext());
            viewGroup.addView(toastView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            ViewHelper.setGone(toastView);
        }
    }
}
