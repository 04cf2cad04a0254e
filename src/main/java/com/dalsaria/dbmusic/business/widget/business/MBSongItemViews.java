/*
 * Renders one row of a song list whose look depends on focus, playback state, a taken-off flag and
 * a mask flag. The state lives in isTakeOffSong, isPlay (1 playing, 3 loading, any other value
 * treated as not playing) and isHide. Focus changes and the loading, play, noPlay, onTakeOffSong
 * and setMaskIsFocus calls update that state, then rerun setPlayState and setTextColor. Those two
 * read the state plus hasFocus() to pick which indicator shows in the leading slot and which
 * colors apply. Construction inflates getLayout() and binds views before any state method runs,
 * and the menu key or a long click leads to showMenu.
 */
package com.dalsaria.dbmusic.business.widget.business;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBView;

import app.ui.anim.AlbumTitles;
import app.ui.anim.AnimationUtils2;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.base.util.ClickUtils;

/**
 * description: 歌谱歌单 列表类型item
 */
public class MBSongItemViews extends DBFrameLayouts implements View.OnKeyListener {
    public MTypefaceTextView layoutItemSongListSong;
    public MTypefaceTextView layoutItemSongListSinger;
    public MTypefaceTextView layoutItemSongListAlbum;
    public MTypefaceTextView viewItemSongOrderTv;
    public ImageView layoutItemSongListIcon;
    public LottieAnimationView layoutItemSongAnimIcon;
    public View viewItemSongFocusV;
    public DBView viewItemSongBg;
    public DBView viewItemSongVip;
    public DBView viewItemSongMv;
    /**
     * When true, setTextColor uses the dimmed a40 colors and setPlayState shows only the order
     * number, whatever isPlay holds.
     */
    public boolean isTakeOffSong;
    /**
     * Set by setMaskIsFocus; while true, changeViewStateByFocus returns at once, so focus changes
     * still toggle the song marquee but leave typeface, background, indicator and colors
     * unchanged.
     */
    public boolean isHide;
    public ImageView viewItemSongLoadingFl;
    /**
     * Spin animator for the loading image, created in initViewState; setPlayState starts it only
     * in the loading state and ends it in the other states.
     */
    public ObjectAnimator rotateAnimator;
    public ViewGroup viewItemSongNameBg;

    /**
     * Read only by the menu-key path in onKey; the long-click listener calls showMenu without
     * checking it.
     */
    public boolean mIsShowMenu = true;

    /**
     * PAUSE = 2;
     * PLAY = 1;
     * LOADING = 3;
     */
    public int isPlay;
    /**
     * Raw resource id last loaded into the Lottie view, or -1 before any load;
     * showLocalLottieEffects compares against it to avoid reloading the same asset.
     */
    public int currentPlayAnim = -1;

    public MBSongItemViews(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MBSongItemViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MBSongItemViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Order matters: views must be inflated and bound before initViewState configures the Lottie
     * view and animator, and before setListener, which calls setTextColor on those views.
     * getLayout and initView run from here, so in a subclass they run before that subclass's field
     * initializers.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        inflate(getContext(), getLayout(), this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void loadData() {
        // Resets isFilterMenu to false as the last construction step.
        isFilterMenu = false;
    }

    private void setListener() {
        setOnKeyListener(this);
        // Applies initial colors; with default fields (not taken off, unfocused, isPlay 0) this
        // picks the primary and secondary scheme.
        setTextColor();
        // A long click always consumes the event and opens the menu.
        setOnLongClickListener(v -> {
            showMenu();
            return true;
        });
    }

    /**
     * Layout inflated into this view by init; initView and initViewState look up their ids in
     * whichever layout this returns.
     */
    public int getLayout() {
        return R.layout.view_item_song;
    }

    /**
     * Overrides must call super so the base views are bound before initViewState and setListener
     * use them.
     */
    @CallSuper
    public void initView() {
        layoutItemSongListSong = findViewById(R.id.layout_item_song_list_song);
        layoutItemSongListSinger = findViewById(R.id.layout_item_song_list_singer);
        layoutItemSongListAlbum = findViewById(R.id.layout_item_song_list_album);
        viewItemSongOrderTv = findViewById(R.id.view_item_song_order_tv);
        layoutItemSongListIcon = findViewById(R.id.layout_item_song_list_icon);
        layoutItemSongAnimIcon = findViewById(R.id.layout_item_song_anim_icon);
        viewItemSongFocusV = findViewById(R.id.view_item_song_focus_v);
        viewItemSongBg = findViewById(R.id.view_item_song_bg);
        viewItemSongVip = findViewById(R.id.view_item_song_vip);
        viewItemSongMv = findViewById(R.id.view_item_song_mv);
        viewItemSongLoadingFl = findViewById(R.id.view_item_song_loading_fl);
        viewItemSongNameBg = findViewById(R.id.view_item_song_name_bg);
    }

    /**
     * Makes the playing Lottie animation loop forever and creates the spin animator for the
     * loading image.
     */
    public void initViewState() {
        layoutItemSongAnimIcon.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator = AnimationUtils2.spin(viewItemSongLoadingFl, 1000);
    }

    /**
     * Picks one color set for the order, song, singer and album text, checking isTakeOffSong
     * first, then hasFocus(), then isPlay. Example: not taken off, unfocused and isPlay 1 gives
     * primaryvariant for all four; with isPlay 2 instead, order and song get primary while singer
     * and album get secondary. The VIP and MV badges are selected exactly when the row has focus,
     * in both branches.
     */
    private void setTextColor() {
        if (isTakeOffSong) {
            if (hasFocus()) {
                viewItemSongOrderTv.setTextColor(ResourceUtils.getColorSafe(R.color.color_text_block_a40));
                layoutItemSongListSong.setTextColor(ResourceUtils.getColorSafe(R.color.color_text_block_a40));
                layoutItemSongListSinger.setTextColor(ResourceUtils.getColorSafe(R.color.color_text_block_a40));
                layoutItemSongListAlbum.setTextColor(ResourceUtils.getColorSafe(R.color.color_text_block_a40));
                viewItemSongVip.setSelected(true);
                viewItemSongMv.setSelected(true);
            } else {
                viewItemSongOrderTv.setTextColor(ResourceUtils.getColorSafe(R.color.color_text_primary_a40));
                layoutItemSongListSong.setTextColor(ResourceUtils.getColorSafe(R.color.color_text_primary_a40));
                layoutItemSongListSinger.setTextColor(ResourceUtils.getColorSafe(R.color.color_text_primary_a40));
                layoutItemSongListAlbum.setTextColor(ResourceUtils.getColorSafe(R.color.color_text_primary_a40));
                viewItemSongVip.setSelected(false);
                viewItemSongMv.setSelected(false);
            }
        } else {
            if (hasFocus()) {
                viewItemSongOrderTv.setTextColor(ResourceUtils.getColorSafe(R.color.color_text_block));
                layoutItemSongListSong.setTextColor(ResourceUtils.getColorSafe(R.color.color_text_block));
                layoutItemSongListSinger.setTextColor(ResourceUtils.getColorSafe(R.color.color_text_block));
                viewItemSongVip.setSelected(true);
                viewItemSongMv.setSelected(true);

                layoutItemSongListAlbum.setTextColor(ResourceUtils.getColorSafe(R.color.color_text_block));
            } else {
                if (isPlay == 1) {
                    viewItemSongOrderTv.setTextColor(ResourceUtils.getColorSafe(R.color.color_text_primaryvariant));
                    layoutItemSongListSong.setTextColor(ResourceUtils.getColorSafe(R.color.color_text_primaryvariant));
                    layoutItemSongListSinger.setTextColor(ResourceUtils.getColorSafe(R.color.color_text_primaryvariant));
                    layoutItemSongListAlbum.setTextColor(ResourceUtils.getColorSafe(R.color.color_text_primaryvariant));
                    viewItemSongVip.setSelected(false);
                    viewItemSongMv.setSelected(false);
                } else {
                    viewItemSongOrderTv.setTextColor(ResourceUtils.getColorSafe(R.color.color_text_primary));
                    layoutItemSongListSong.setTextColor(ResourceUtils.getColorSafe(R.color.color_text_primary));
                    layoutItemSongListSinger.setTextColor(ResourceUtils.getColorSafe(R.color.color_text_secondary));
                    layoutItemSongListAlbum.setTextColor(ResourceUtils.getColorSafe(R.color.color_text_secondary));
                    viewItemSongVip.setSelected(false);
                    viewItemSongMv.setSelected(false);
                }
            }
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The marquee follows focus even when isHide stops the rest of the focus styling.
        changeViewStateByFocus(gainFocus);
        layoutItemSongListSong.setMarquee(gainFocus);
    }

    /**
     * Full restyle for one focus state: typefaces, row background selection, play indicator and
     * text colors.
     */
    private void changeViewStateByFocus(boolean hasFocus) {
        if (isHide) {
            return;
        }
        viewItemSongOrderTv.setTypefaceByFocus(hasFocus);
        layoutItemSongListSong.setTypefaceByFocus(hasFocus);
        layoutItemSongListSinger.setTypefaceByFocus(hasFocus);
        layoutItemSongListAlbum.setTypefaceByFocus(hasFocus);
        viewItemSongBg.setSelected(hasFocus);
        setPlayState(hasFocus);
        setTextColor();
    }


    /**
     * Chooses which indicator shows in the leading slot: order number, static icon, Lottie
     * animation or spinning loader. A taken-off song always shows the order number. For isPlay 1
     * the loader stops and the animation shows if getPlaying() is true, otherwise a static icon
     * whose drawable depends on focus. isPlay 3 shows the spinning loader. Any other value,
     * including 2 and the initial 0, stops both animations and shows a play icon when focused or
     * the order number when not.
     */
    private void setPlayState(boolean hasFocus) {
        if (isTakeOffSong) {
            ViewHelper.setGone(viewItemSongLoadingFl);
            ViewHelper.setGone(layoutItemSongAnimIcon);
            ViewHelper.setGone(layoutItemSongListIcon);
            ViewHelper.setVisible(viewItemSongOrderTv);
            return;
        }
        if (isPlay == 1) {
            ViewHelper.setGone(viewItemSongLoadingFl);
            // Stops a spin left over from an earlier loading state.
            if (rotateAnimator.isRunning()) {
                rotateAnimator.end();
            }

            // getPlaying returns false in this class, so here the static-icon branch is taken; an
            // override returning true enables the Lottie animation.
            if (getPlaying()) {
                ViewHelper.setGone(viewItemSongOrderTv);
                ViewHelper.setGone(layoutItemSongListIcon);
                ViewHelper.setVisible(layoutItemSongAnimIcon);
                showLocalLottieEffects(hasFocus);
            } else {
                ViewHelper.setGone(viewItemSongOrderTv);
                ViewHelper.setVisible(layoutItemSongListIcon);
                ViewHelper.setGone(layoutItemSongAnimIcon);
                layoutItemSongListIcon.setBackgroundResource(hasFocus ? R.drawable.icon_playbar_playing_nor_3 : R.drawable.icon_playbar_playing_nor2);
                if (layoutItemSongAnimIcon.isAnimating()) {
                    layoutItemSongAnimIcon.cancelAnimation();
                }
            }
        } else if (isPlay == 3) { // 正在加载
            ViewHelper.setVisible(viewItemSongLoadingFl);
            viewItemSongLoadingFl.setBackground(ResourceUtils.getDrawableSafe(hasFocus ? R.drawable.icon_player_list_loading_foc : R.drawable.icon_player_list_loading_nor));
            // Repeated loading or focus updates leave an already running spin alone instead of
            // calling start again.
            if (!rotateAnimator.isRunning()) {
                rotateAnimator.start();
            }
            ViewHelper.setGone(layoutItemSongListIcon);
            ViewHelper.setGone(viewItemSongOrderTv);
            ViewHelper.setGone(layoutItemSongAnimIcon);
        } else {
            if (layoutItemSongAnimIcon.isAnimating()) {
                layoutItemSongAnimIcon.cancelAnimation();
            }
            if (rotateAnimator.isRunning()) {
                rotateAnimator.end();
            }
            ViewHelper.setGone(viewItemSongLoadingFl);
            ViewHelper.setGone(layoutItemSongAnimIcon);
            if (hasFocus) {
                ViewHelper.setVisible(layoutItemSongListIcon);
                ViewHelper.setGone(viewItemSongOrderTv);
                layoutItemSongListIcon.setBackground(ResourceUtils.getDrawableSafe(R.drawable.icon_player_play_focus));
            } else {
                ViewHelper.setVisible(viewItemSongOrderTv);
                ViewHelper.setGone(layoutItemSongListIcon);
            }
        }

    }

    /**
     * 获取当前播放状态
     *
     * @return boolean
     */
    public boolean getPlaying() {
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Consumes only menu-key down events while mIsShowMenu is true. A press inside the
        // ClickUtils fast-click window is swallowed without opening the menu, and any other key
        // returns false so normal handling continues.
        if (KeyEvents.isKeyDown(event) && KeyEvents.isMenuKey(keyCode) && mIsShowMenu) {
            if (ClickUtils.isFastClick()) {
                return true;
            }
            showMenu();
            return true;
        }
        return false;
    }


    /**
     * Picks the focused or unfocused asset and reloads only when it differs from currentPlayAnim.
     * Example: playing while focused loads playing_foc. When focus is lost, playing_nor differs,
     * so the old animation is cancelled, progress reset to 0 and the new one started. If the same
     * asset is already loaded, playback just resumes when stopped.
     */
    private void showLocalLottieEffects(boolean hasFocus) {
        int animRes = hasFocus ? R.raw.playing_foc : R.raw.playing_nor;
        if (currentPlayAnim == -1 || currentPlayAnim != animRes) {
            if (layoutItemSongAnimIcon.isAnimating()) {
                layoutItemSongAnimIcon.cancelAnimation();
            }
            try {
                layoutItemSongAnimIcon.setProgress(0);
                layoutItemSongAnimIcon.setAnimation(animRes);
                layoutItemSongAnimIcon.playAnimation();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            currentPlayAnim = animRes;
        } else {
            if (layoutItemSongAnimIcon.isAnimating()) {
                return;
            } else {
                layoutItemSongAnimIcon.playAnimation();
            }
        }
        ViewHelper.setVisible(layoutItemSongAnimIcon);
    }

    /**
     * Like play, this updates only the indicator and colors, not typefaces or row background, and
     * does so even while isHide is true.
     */
    public void loading() {
        isPlay = 3;
        setPlayState(hasFocus());
        setTextColor();
    }

    public void play(boolean isTerminalPlayed) {
        // false maps to the paused value 2, which setPlayState handles like any not-playing state.
        isPlay = isTerminalPlayed ? 1 : 2;
        setPlayState(hasFocus());
        setTextColor();
    }

    public void noPlay() {
        isPlay = 2;
        // Goes through changeViewStateByFocus, so nothing changes while isHide is true.
        changeViewStateByFocus(hasFocus());
    }

    public void showMenu() {
    }

    /**
     * Text mode for the order slot: the text is also kept as the view's tag, any drawable from
     * setOrderImage is cleared and the width goes back to wrap-content.
     */
    public MBSongItemViews setOrder(String order) {
        viewItemSongOrderTv.setText(order);
        viewItemSongOrderTv.setTag(order);
        viewItemSongOrderTv.setBackground(null);
        ViewGroup.LayoutParams layoutParams = viewItemSongOrderTv.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ResourceUtils.getDimensionPixelOffset(50);
        viewItemSongOrderTv.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * Image mode: the text is emptied and the slot gets a fixed width equal to its height, which
     * stays until setOrder resets it.
     */
    public MBSongItemViews setOrderImage(@DrawableRes int resId) {
        viewItemSongOrderTv.setText("");
        viewItemSongOrderTv.setBackground(ResourceUtils.getDrawableSafe(resId));
        ViewGroup.LayoutParams layoutParams = viewItemSongOrderTv.getLayoutParams();
        layoutParams.width = ResourceUtils.getDimensionPixelOffset(50);
        layoutParams.height = ResourceUtils.getDimensionPixelOffset(50);
        viewItemSongOrderTv.setLayoutParams(layoutParams);
        return this;
    }

    public MBSongItemViews setSongInfo(String songName) {
        // Null or empty names fall back to a fixed unknown-song label; the singer setter uses a
        // string resource instead.
        ViewHelper.setTextIfChanged(layoutItemSongListSong, TextUtils.isEmpty(songName) ? "未知歌曲" : songName);
        return this;
    }

    public MBSongItemViews setSingerInfo(String singerName) {
        ViewHelper.setTextIfChanged(layoutItemSongListSinger, TextUtils.isEmpty(singerName) ? getContext().getString(R.string.unknown_singer) : singerName);
        return this;
    }

    public MBSongItemViews setAlbumInfo(String albumName) {
        // The album text comes only from AlbumTitles.formatAlbumTitle; this method adds no
        // empty-name fallback.
        String album = AlbumTitles.formatAlbumTitle(albumName);
        ViewHelper.setTextIfChanged(layoutItemSongListAlbum, album);
        return this;
    }

    public MBSongItemViews setDurationInfo(String duration) {
        return this;
    }

    public MBSongItemViews setIsVip(boolean isVip) {
        // Absent badges are GONE rather than invisible, so they take no layout space.
        if (isVip) {
            ViewHelper.setVisible(viewItemSongVip);
        } else {
            ViewHelper.setGone(viewItemSongVip);
        }
        return this;
    }

    public MBSongItemViews setHasMv(boolean isMv) {
        if (isMv) {
            ViewHelper.setVisible(viewItemSongMv);
        } else {
            ViewHelper.setGone(viewItemSongMv);
        }
        return this;
    }

    public void setIsShowMenu(boolean isShow) {
        mIsShowMenu = isShow;
    }

    /**
     * 设置是否是被下架的歌
     *
     * @param isTakeOffSong 是否是下架的歌曲
     */
    public void onTakeOffSong(boolean isTakeOffSong) {
        this.isTakeOffSong = isTakeOffSong;
        // Recolors at once but does not rerun setPlayState, so the taken-off indicator appears on
        // the next focus or play-state update.
        setTextColor();
    }

    public void setMaskIsFocus(boolean hasFocus) {
        // The argument becomes isHide. When true, the row background is hidden and focus styling
        // is frozen. When false, background visibility follows current focus and the full focus
        // restyle runs at once.
        this.isHide = hasFocus;
        if (isHide) {
            ViewHelper.setGone(viewItemSongBg);
        } else {
            if (hasFocus()) {
                ViewHelper.setVisible(viewItemSongBg);
            } else {
                ViewHelper.setGone(viewItemSongBg);
            }
            changeViewStateByFocus(hasFocus());
        }
    }
}
