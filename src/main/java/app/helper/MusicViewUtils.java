/*
 * Static view helpers: reading a view's screen position, setting a content margin from it, sizing
 * a cover view to a square two thirds of its parent, and building a translucent rounded card
 * background from a bitmap's Palette on RxJava schedulers. The rest scale a color's alpha, wrap
 * album names in title marks, push play-state flags to a listener for adapter rows, and install
 * D-pad key hooks on the floating view. The helpers share no state; extractPaletteDrawable uses
 * scaleColorAlpha, and setDefaultContentTopMargin and alignContentToView are fixed-argument
 * shortcuts.
 */
package app.helper;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.WorkerThread;
import androidx.palette.graphics.Palette;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.floatwindow.FloatingView;
import com.dalsaria.floatwindow.MagnetKeyViewListener;

import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.cache2.HttpRequestRegistry;
import app.playback.jump.PlayerManager;
import app.home.playstate.PlayingStateListener;
import app.util.call.BiAction;
import app.util.call.ParamAction;
import app.util.call.Producer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class MusicViewUtils {

    /**
     * 获取 view 在屏幕中的位置
     *
     * @param view view
     * @return [x, y]
     */
    public static int[] getScreenLocation(View view) {
        int[] loc = new int[2];
        // getLocationOnScreen fills the two-element array in place with x at index 0 and y at
        // index 1.
        view.getLocationOnScreen(loc);
        return loc;
    }

    /**
     * 以默认偏移 200 设置内容区域距离顶部的 margin。
     *
     * @param content 要修改的view
     * @param cover   参照 view
     */
    public static void setDefaultContentTopMargin(View content, View cover) {
        setContentTopMargin(content, cover, 200);
    }


    /**
     * 设置内容区域距离顶部的 margin：
     * 取参照 view 在屏幕中的 y 与偏移之差的绝对值，经换算后作为 layout_content 的 topMargin。
     *
     * @param content 要修改的view
     * @param cover   参照 view
     * @param padding 偏移大小
     */
    public static void setContentTopMargin(View content, View cover, int padding) {
        // content must contain a child with id layout_content whose params are
        // FrameLayout.LayoutParams, or the cast throws ClassCastException. With the cover at
        // screen y 500 and padding 200, the value 300 goes through
        // ResourceUtils.getDimensionPixelOffset; a cover not yet placed reports y 0, giving 200.
        FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) content.findViewById(R.id.layout_content).getLayoutParams();
        contentLayoutParams.topMargin = ResourceUtils.getDimensionPixelOffset(Math.abs(getScreenLocation(cover)[1] - padding));
        content.findViewById(R.id.layout_content).setLayoutParams(contentLayoutParams);
    }

    /**
     * 对齐内容到歌曲封面
     *
     * @param rootView        根视图，或者理解为 alignContent 的父 view
     * @param coverImageView view
     */
    public static void alignContentToView(View rootView, View coverImageView) {
        sizeToTwoThirdsOf(rootView, coverImageView, null);
    }

    /**
     * 宽高调整为 2/3;
     *
     * @param rootView        父 rootview
     * @param coverImageView view
     * @param onPostCallback  布局完成消息回调
     */
    public static void sizeToTwoThirdsOf(View rootView, View coverImageView, BiAction<Integer, Integer> onPostCallback) {

        // Posting defers the measurement to a later turn of the root view's message queue instead
        // of reading sizes immediately, when they may still be zero before layout.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                final int parentViewWidth = rootView.getWidth();
                final int parentViewHeight = rootView.getHeight();
                // The cover's params must be FrameLayout.LayoutParams, otherwise the cast inside
                // the posted runnable throws.
                FrameLayout.LayoutParams lytp = (FrameLayout.LayoutParams) coverImageView.getLayoutParams();
                // Integer math truncates: for a 1920x1080 parent the two thirds are 1280 and 720,
                // so the cover becomes a 720 px square.
                final int twoThirdsOfParentViewWidth = parentViewWidth * 2 / 3;
                final int twoThirdsOfParentViewHeight = parentViewHeight * 2 / 3;
                // 取宽、高 2/3 中较小者作为正方形边长
                if (twoThirdsOfParentViewWidth > twoThirdsOfParentViewHeight) {
                    lytp.width = twoThirdsOfParentViewHeight;
                    lytp.height = twoThirdsOfParentViewHeight;
                } else {
                    lytp.width = twoThirdsOfParentViewWidth;
                    lytp.height = twoThirdsOfParentViewWidth;
                }
                coverImageView.setLayoutParams(lytp);
                if (onPostCallback != null) {
                    onPostCallback.accept(twoThirdsOfParentViewWidth, parentViewHeight);
                }
            }
        });
    }

    /**
     * 根据歌曲封面解析 Palette, 并生成卡片背景
     *
     * @param coverBitmap   歌曲封面
     * @param cardRadiusRes 卡片背景的圆角
     * @param onCreated     创建完成的回调，失败时回调 null
     * @return subscriber
     */
    @WorkerThread
    public static Disposable extractPaletteDrawable(
            Bitmap coverBitmap,
            int cardRadiusRes,
            ParamAction<GradientDrawable> onCreated) {
        // The bitmap is analysed on the HttpRequestRegistry.getChannelCache scheduler and the
        // result is delivered on getPlaylistCache. The returned Disposable lets the caller cancel
        // before onCreated runs.
        return Observable.just(coverBitmap)
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .flatMap((Function<Bitmap, ObservableSource<Palette>>) bitmap -> {
                    // A zero width or height ends the stream with an error, which reaches the
                    // error consumer, so onCreated receives null.
                    if (bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                        return Observable.error(new NullPointerException("bitmap \u4e3a\u7a7a"));
                    }
                    // Palette generates asynchronously and reports through its listener; the
                    // emitter forwards a non-null palette and then completes. A null palette
                    // completes with no item, so neither consumer runs and onCreated is not
                    // called.
                    return Observable.create(emitter -> Palette.from(bitmap)
                            .generate(palette -> {
                                if (palette != null) {
                                    emitter.onNext(palette);
                                }
                                emitter.onComplete();
                            }));
                })
                .map(palette -> {
                    Palette.Swatch darkVibSwatch;

                    // Each getXxxColor(0) returns the default 0 when that swatch is missing. The
                    // chain therefore takes the first present of dark vibrant, dark muted and
                    // dominant, and otherwise falls back to light muted.
                    if (palette.getDarkVibrantColor(0) != 0) {
                        darkVibSwatch = palette.getDarkVibrantSwatch();
                    } else if (palette.getDarkMutedColor(0) != 0) {
                        darkVibSwatch = palette.getDarkMutedSwatch();
                    } else if (palette.getDominantColor(0) != 0) {
                        darkVibSwatch = palette.getDominantSwatch();
                    } else {
                        darkVibSwatch = palette.getLightMutedSwatch();
                    }

                    // Returning null from an RxJava 2 map is turned into a NullPointerException,
                    // so when no swatch exists the error consumer runs and onCreated gets null.
                    if (darkVibSwatch != null) {
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        // 背景色为调色板采样选择的颜色, 透明度乘以 0.8f
                        gradientDrawable.setColor(scaleColorAlpha(0.8f, darkVibSwatch.getRgb()));
                        // cardRadiusRes is a dimension resource id, converted to pixels here.
                        gradientDrawable.setCornerRadius(ResourceUtils.getDimensionPixelOffset(cardRadiusRes));
                        return gradientDrawable;
                    }
                    return null;
                }).observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new Consumer<GradientDrawable>() {
                    @Override
                    public void accept(GradientDrawable derivedDrawable) throws Exception {
                        onCreated.call(derivedDrawable);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onCreated.call(null);
                    }
                });
    }


    /**
     * 色彩追加透明度通道：保留给定颜色的 RGB 通道，将 A 通道的值乘以 alpha 参数 (范围为 0~1)
     *
     * @param alpha        alpha 范围: 0~1
     * @param currentColor 颜色
     * @return 重新设置透明度的颜色
     */
    public static int scaleColorAlpha(float alpha, int currentColor) {
        int blue = Color.blue(currentColor);
        int green = Color.green(currentColor);
        int red = Color.red(currentColor);
        int alpha1 = Color.alpha(currentColor);
        // Only the alpha channel is scaled: for 0xFF123456 and 0.8, round(255 × 0.8) = 204 gives
        // 0xCC123456. An input already at alpha 128 becomes round(102.4) = 102.
        int newAlpha = Math.round(alpha1 * alpha);
        return Color.argb(newAlpha, red, green, blue);
    }

    /**
     * 格式化专辑名 - 在专辑名两端添加书名号
     *
     * @param albumName 专辑名
     * @return 格式化后的专辑名
     */
    public static String formatAlbumTitle(String albumName) {
        // Null or empty names return the unknown-album string as is, without title marks.
        if (TextUtils.isEmpty(albumName)) {
            return ResourceUtils.getStringSafe(R.string.unknown_album);
        }
        // A seven-character name is wrapped whole. Longer names keep their first six characters,
        // so a ten-character ABCDEFGHIJ becomes ABCDEF... inside the marks.
        if (albumName.length() > 7) {
            StringBuilder sb = new StringBuilder(albumName.substring(0, 6));
            sb.insert(0, '\u300a');
            sb.insert(sb.length(), '\u300b');
            // sb.length() - 1 points just before the closing mark already appended, so the
            // ellipsis lands inside the marks.
            sb.insert(sb.length() - 1, "...");
            return sb.toString();
        } else {
            StringBuilder sb = new StringBuilder(albumName);
            sb.insert(0, '\u300a');
            sb.insert(sb.length(), '\u300b');
            return sb.toString();
        }
    }

    public static void updatePlayState(MultiTypeAdapter mAdapter,
                                boolean isTitle,
                                int currentPosition,
                                String currentPlayId,
                                PlayingStateListener playingStateListener) {
        // Forwards with isDefaultPlay set to true.
        updatePlayState(mAdapter, isTitle, currentPosition, currentPlayId, true, playingStateListener);
    }

    /**
     * 更新播放状态
     *
     * @param mAdapter 适配器
     * @param isTitle  透传给 playing / noPlaying 的标记
     */
    public static void updatePlayState(MultiTypeAdapter mAdapter,
                                boolean isTitle,
                                int currentPosition,
                                String currentPlayId,
                                boolean isDefaultPlay,
                                PlayingStateListener playingStateListener) {
        // Only a HomeAdapter can report a playing row; any other adapter just asks for the play
        // indicator to be shown.
        if (mAdapter instanceof HomeAdapter) {
            int playingPosition = ((HomeAdapter) mAdapter).getPlayingPosition();
            String playId = ((HomeAdapter) mAdapter).getPlayId();
            // Both the position and the play id must match the adapter's. TextUtils.equals treats
            // two nulls as equal, so a null id matches an adapter with no play id.
            if (playingPosition == currentPosition &&
                    TextUtils.equals(currentPlayId, playId)) {
                //处于播放状态
                playingStateListener.isShowPlay(false);
                // For the matching row, the global player state decides between the playing and
                // paused callbacks, both carrying isTitle through.
                if (PlayerManager.getInstance().isPlaying()) {
                    playingStateListener.playing(isTitle);
                } else {
                    playingStateListener.noPlaying(isTitle);
                }
            } else {
                playingStateListener.isShowPlay(true);

            }
        } else {
            playingStateListener.isShowPlay(true);
        }
    }

    public static void bindPlayKeyListener(final Producer<Boolean> listener) {
        // Installs the listener on the FloatingView singleton, which bindMenuKeyListener also
        // writes to.
        FloatingView.get().setOnKeyListener(new MagnetKeyViewListener() {
            @Override
            public boolean onKey(KeyEvent event) {
                if (KeyEvents.isKeyDown(event)) {
                    // Auto-repeat events from a held key are consumed, so the listener fires only
                    // once per press.
                    if (event.getRepeatCount() != 0) {
                        return true;
                    }
                    // startTracking lets the framework keep following this press, for example to
                    // detect a long press.
                    event.startTracking();
                    if (KeyEvents.isDpadDown(event.getKeyCode())
                            || KeyEvents.isDpadRight(event.getKeyCode())
                    ) {
                        if (listener != null) {
                            // D-pad down or right hands the decision to consume the key to the
                            // listener; with a null listener these keys fall through to false.
                            return listener.call();
                        }
                    } else if (KeyEvents.isDpadUp(event.getKeyCode())) {
                        // D-pad up is consumed without action.
                        return true;
                    }

                }
                return false;
            }
        });
    }

    public static void bindMenuKeyListener(final Producer<Boolean> listener) {
        FloatingView.get().setOnKeyListener(new MagnetKeyViewListener() {
            @Override
            public boolean onKey(KeyEvent event) {
                if (KeyEvents.isKeyDown(event)) {
                    // Unlike bindPlayKeyListener, repeat events are not filtered, so holding D-pad
                    // down calls the listener for each repeat.
                    if (KeyEvents.isDpadDown(event.getKeyCode())){
                        if (listener != null) {
                            return listener.call();
                        }
                    }
                }
                return false;
            }
        });
    }

}
