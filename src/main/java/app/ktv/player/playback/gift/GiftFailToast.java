/*
 * Stateless shared Runnable whose run shows a short toast saying gift playback failed and
 * suggesting leaving the page.
 */
package app.ktv.player.playback.gift;

import com.dalsaria.utils.ToastUtils;

/**
 * 礼物播放失败，建议退出页面重试
 */
public final class GiftFailToast implements Runnable {
    public static final GiftFailToast INSTANCE = new GiftFailToast();

    @Override
    public final void run() {
        ToastUtils.showShort("礼物播放失败，建议退出页面重试", new Object[0]);
    }
}
