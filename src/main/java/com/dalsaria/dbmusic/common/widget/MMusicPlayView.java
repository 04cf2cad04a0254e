/*
 * Floating music widget that shows the current song's cover, name, singer and a progress bar, and
 * rotates a background while music plays. Construction inflates the layout, binds its views and
 * loads the current song from the music store. On attach it subscribes to play events through
 * RxBusHelper, using itself as the lifecycle owner. Each song change recomputes frameWidth, the
 * width of the text frame. A frameWidth of 0 makes focus only toggle the base map's selection. Any
 * other value makes focus expand or collapse the frame with a width animation. The lifecycle goes
 * to CREATED on attach and DESTROYED on detach.
 */
package com.dalsaria.dbmusic.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.background.drawable.DrawableCreator;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.databinding.LayoutMusicPlayBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.floatwindow.FloatingMagnetView;
import com.dalsaria.floatwindow.MagnetViewListener;

import app.image.FrescoInitializer;
import app.image.ImageLoader;
import app.ui.anim.ResourceUtils;
import app.ui.anim.SongInfoUtils;
import app.helper.AnimationHelper;
import app.core.AppManager;
import app.core.AppCore;
import app.device.DbccReporter;
import app.playback.jump.PlayerManager;
import app.common.AppContextHolder;
import app.base.util.NetworkUtils2;
import app.util.call.BiAction;
import app.ui.util.ToastHelper;
import lib.load.ScrollLoadController;

/**
 * 音乐播放view
 */
public class MMusicPlayView extends FloatingMagnetView implements View.OnFocusChangeListener, View.OnClickListener, MagnetViewListener, LifecycleOwner {
    public LayoutMusicPlayBinding mViewBinding;
    /**
     * Extra size, in units passed to ResourceUtils, added to the widest text when sizing the
     * frame.
     */
    public int MIN_LENGTH = 200;
    public ObjectAnimator rotateAnimator;
    /**
     * Rounded background for the text frame, created in initViewState and applied once a song has
     * text.
     */
    public Drawable drawable;
    public ValueAnimator openAnimator;
    /**
     * Open width of the text frame; 0 means no song is shown and the frame is not animated.
     */
    public int frameWidth;
    /**
     * Last play status handled by onPlayStatusChanged, used to skip reloading the song when the
     * status repeats.
     */
    public int state;

    public final LifecycleRegistry mLifecycleRegistry;


    public MMusicPlayView(Context context) {
        super(context);
        mLifecycleRegistry = new LifecycleRegistry(this);
        init(context, null, 0);
    }

    public MMusicPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLifecycleRegistry = new LifecycleRegistry(this);
        init(context, attrs, 0);
    }

    public MMusicPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLifecycleRegistry = new LifecycleRegistry(this);
        init(context, attrs, defStyle);
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Load attributes
        initattrs(context, attrs);
        if (!ScrollLoadController.isEnabled()) {
            FrescoInitializer.init(AppContextHolder.getAppContext(), false);
        }
        // Order matters here: the layout is inflated before binding, and the views and drawable
        // exist before loadData writes the song into them.
        inflate(getContext(), R.layout.layout_music_play, this);
        mViewBinding = LayoutMusicPlayBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initView() {
    }

    private void initViewState() {
        setFocusable(true);
        mViewBinding.progressBar.setProgColor(R.color.color_outline_white);
        rotateAnimator = AnimationHelper.createDefaultAnimator(mViewBinding.background);
        mViewBinding.songName.setTypefaceByFocus(true);
        mViewBinding.singerName.setTypefaceByFocus(false);
        // Built here so setSongFrameLayoutLength can put it on the frame when a song loads.
        drawable = new DrawableCreator.Builder()
                .setCornersRadius(ResourceUtils.getDimensionPixelOffset(73))
                .setSolidColor(ResourceUtils.getColorSafe(R.color.color_background_primaryvariant))
                .build();
    }

    private void loadData() {
        String songId = AppCore.getInstance().getMusicStore().getCurrentSongId();
        XLog.e("jdoe loadData MMusicPlayView currentPlaySongId:" + songId);
        // Nothing is drawn when the store has no current id or the id is not found; the views keep
        // their layout defaults.
        if (!TextUtils.isEmpty(songId)) {
            SongBean songToId = AppCore.getInstance().getMusicStore().getSongById(songId);
            XLog.e("jdoe loadData MMusicPlayView songToId:" + songToId);
            if (null != songToId) {
                onSwitchSong(songToId);
            }
        }
    }


    private void setListener() {
        setOnFocusChangeListener(this);
        setOnClickListener(this);
        setMagnetViewListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // With no song width, focus only changes the base map's selected state. Otherwise the
            // frame expands, the song name scrolls and the progress bar changes colour.
            if (0 == frameWidth) {
                mViewBinding.basemapView.setSelected(true);
            } else {
                mViewBinding.progressBar.setProgColor(R.color.color_outline_primaryvariant);
                animateOpen(mViewBinding.frame);
                mViewBinding.songName.startMarquee();
                mViewBinding.basemapView.setSelected(false);
            }
        } else {
            if (0 == frameWidth) {
                mViewBinding.basemapView.setSelected(false);
            } else {
                mViewBinding.progressBar.setProgColor(R.color.color_outline_white);
                animateClose(mViewBinding.frame);
                mViewBinding.songName.stopMarquee();
                mViewBinding.basemapView.setSelected(false);
            }
        }
    }

    /**
     * 打开
     *
     * @param view
     */
    private void animateOpen(View view) {
        if (0 == frameWidth) {
            return;
        }
        // Ending the previous animator first stops two animators from writing the width at once.
        // Doing it before setVisibility matters: ending a close animator fires its listener, which
        // sets the view GONE.
        if (openAnimator != null && openAnimator.isRunning()) {
            openAnimator.end();
        }
        view.setVisibility(VISIBLE);
        openAnimator = createDropAnimator(view, 0, frameWidth);
        openAnimator.start();
    }

    /**
     * 关闭
     *
     * @param view
     */
    private void animateClose(final View view) {
        if (0 == frameWidth) {
            return;
        }
        if (openAnimator != null && openAnimator.isRunning()) {
            openAnimator.end();
        }
        // Animates from the current open width down to 0 and hides the frame only when the
        // animation ends, so the text stays visible while it shrinks.
        openAnimator = createDropAnimator(view, frameWidth, 0);
        openAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(GONE);

            }
        });
        openAnimator.start();
    }

    /**
     * Drives the view's layout width frame by frame from start to end. No duration is set, so
     * ValueAnimator's default applies.
     */
    private ValueAnimator createDropAnimator(View view, int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int value = (int) animator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return valueAnimator;
    }


    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Owner state for the RxBusHelper binding registered just below with this view as owner.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        RxBusHelper.bindPlayStatusChanged(this, new BiAction<Integer, PlayStatusChangedEvent>() {
            @Override
            public void accept(Integer type, PlayStatusChangedEvent statusChangedEvent) {
                // Event types are routed as: 1 to play status, 2 to progress, 3 to play list.
                if (type == 1) {
                    onPlayStatusChanged(statusChangedEvent.getState());
                } else if (type == 3) {
                    onPlayListChange(statusChangedEvent.getPlayListType());
                } else if (type == 2) {
                    onPlayProgress(statusChangedEvent.getCurrent(), statusChangedEvent.getDuration());
                }
            }
        });
        // Restores the display and rotation when the view is re-attached while a song is already
        // set or playing.
        switchSong();
        if (PlayerManager.getInstance().isPlaying()) {
            startAnim();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Moves observers of this lifecycle to DESTROYED before the view leaves the window.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        removeOnKeyListeners();
        super.onDetachedFromWindow();
    }

    private void onPlayProgress(long current, long duration) {
        setTime(current, duration);
    }

    private void onPlayListChange(int playListType) {
    }


    private void onPlayStatusChanged(int state) {
        // Codes 30 and 36 start the rotation, and 36 does so only if the player reports playing.
        // Code 32 only hides the progress bar. Every other code stops the rotation, and 33 also
        // resets progress to 0/0.
        if (state == 30) {
            startAnim();
        } else if (state == 36) {
            if (PlayerManager.getInstance().isPlaying()) {
                startAnim();
            }
        } else if (state == 32) {
            ViewHelper.setGone(mViewBinding.progressBar);
        } else {
            stopAnim();
            if (state == 33) {
                setTime(0, 0);
            }
        }
        // Codes 23 and 22 also blank the icon, texts and progress. This is independent of the
        // branch above.
        if (state == 23 || state == 22) {
            clear();
        }
        // The song is reloaded only when the status differs from the last one seen, so repeated
        // identical events do not rebuild the frame.
        if (this.state == state) {
            return;
        }
        this.state = state;
        onSwitchSong(PlayerManager.getInstance().getCurrentSong());
    }

    private void clear() {
        mViewBinding.icon.clearAndDefault();
        mViewBinding.songName.setText("");
        mViewBinding.singerName.setText("");
        mViewBinding.progressBar.setProgress(0);
    }


    private void onSwitchSong(final SongBean songBean) {
        final String songCover = SongInfoUtils.getSongCover(songBean);
        // Cover is requested as a square of this converted size.
        final int size = ResourceUtils.getDimensionPixelOffset(70);
        if (!TextUtils.isEmpty(songCover)) {
            // Posting queues the image load on the icon's UI message queue instead of running it
            // inline.
            mViewBinding.icon.post(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.loadResized(mViewBinding.icon, songCover, size, size);
                }
            });
        } else {
            mViewBinding.icon.clearAndDefault();
        }
        setSongFrameLayoutLength(songBean);
    }

    private void setSongFrameLayoutLength(SongBean songBean) {
        if (null != songBean) {
            String songName = songBean.getSongName();
            String singerName = songBean.getSingerName();

            mViewBinding.singerName.setText(TextUtils.isEmpty(singerName) ? "" : singerName);
            mViewBinding.songName.setText(TextUtils.isEmpty(songName) ? "" : songName);
            mViewBinding.frame.setBackground(null);
            // Frame width = min(max(singer width, song width) + converted MIN_LENGTH, converted
            // 400). For example, texts of 150 and 220 px with conversions of 200 and 400 give
            // min(420, 400) = 400.
            setFrameWidth(Math.min((int) Math.max(
                    mViewBinding.singerName.getPaint().measureText(TextUtils.isEmpty(singerName) ? "" : singerName),
                    mViewBinding.songName.getPaint().measureText(TextUtils.isEmpty(songName) ? "" : songName))
                            + ResourceUtils.getDimensionPixelSize(getContext(), MIN_LENGTH),
                    ResourceUtils.getDimensionPixelSize(getContext(), 400)));

            ViewGroup.LayoutParams layoutParams = mViewBinding.frame.getLayoutParams();
            layoutParams.width = frameWidth;
            mViewBinding.frame.setLayoutParams(layoutParams);
            if (null != drawable) {
                mViewBinding.frame.setBackground(drawable);
            }
        } else {
            boolean selected = hasFocus();
            mViewBinding.basemapView.setSelected(selected);
            // Collapse runs before the width is zeroed, because animateClose returns early when
            // frameWidth is already 0.
            animateClose(mViewBinding.frame);
            setFrameWidth(0);
        }
    }

    private void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    // 循环播放动画
    private void startAnim() {
        // The isRunning guard keeps repeated play events from restarting the rotation from its
        // start.
        if (rotateAnimator != null && !rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    private void resumeAnim() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rotateAnimator.resume();
        } else {
            rotateAnimator.start();
        }
    }

    private void stopAnim() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            // end() jumps the rotation to its final value rather than freezing it mid-turn.
            rotateAnimator.end();
        }
    }

    @Override
    public void onClick(View v) {
        // Without a network it shows a toast and opens nothing.
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastHelper.showToastOnMainThread("网络异常，请连接网络");
            return;
        }
        AppManager.getInstance().getPlaylistManager().openLogin(getContext(), false);
        DbccReporter.getInstance().reportNavBySearchOrFloat("player");
    }

    public void setTime(long time, long maxTime) {
        // Percent of duration, e.g. 30000 of 120000 gives 25. Any result outside 0..100 shows as
        // full. With maxTime 0, the float 0/0 is NaN and casts to 0.
        int i = (int) ((float) time / (float) maxTime * 100);
        if (0 <= i && i <= 100) {
            mViewBinding.progressBar.setProgress(i);
        } else {
            mViewBinding.progressBar.setProgress(100);
        }
        // A zero duration hides the bar whatever the computed percent.
        if (maxTime == 0) {
            ViewHelper.setGone(mViewBinding.progressBar);
        } else {
            ViewHelper.setVisible(mViewBinding.progressBar);
        }
    }

    public void switchSong() {
        SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
        // Only when the player has no current song does it ask chooseSong(false) for one and
        // display it. An existing current song is left as shown.
        if (currentSong == null) {
            onSwitchSong(PlayerManager.getInstance().chooseSong(false));
        }
    }

    @Override
    public void onRemove(FloatingMagnetView floatingMagnetView) {
    }

    @Override
    public void onClick(FloatingMagnetView floatingMagnetView) {
        // Opens the same target and reports the same event as the view click, here without the
        // network check.
        AppManager.getInstance().getPlaylistManager().openLogin(getContext(), false);
        DbccReporter.getInstance().reportNavBySearchOrFloat("player");
    }
}
