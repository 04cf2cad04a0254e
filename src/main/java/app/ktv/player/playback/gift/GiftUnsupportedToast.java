/*
 * Stateless shared Runnable whose run shows a short toast saying gift playback failed because the
 * device lacks support.
 */
package app.ktv.player.playback.gift;

import com.dalsaria.utils.ToastUtils;

/**
 * 礼物播放失败，设备不支持
 */
public final class GiftUnsupportedToast implements Runnable {
    public static final GiftUnsupportedToast INSTANCE = new GiftUnsupportedToast();

    @Override
    public final void run() {
        ToastUtils.showShort("礼物播放失败，设备不支持", new Object[0]);
    }
}
