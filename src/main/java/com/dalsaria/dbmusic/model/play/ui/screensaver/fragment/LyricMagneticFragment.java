/*
 * Renders a tape-deck screensaver. Two reels spin once every 2 s, two film rolls scale with
 * playback progress over the song's remaining time, and two stripe views spin at a rate matched to
 * the reels' rim speed. A presenter feeds lyric lines and song info through IView, and
 * showSongInfo stores the song length that the film scaling uses. Status 31 stops every animation,
 * 30 reloads song info and restarts the reels after 1 s, and 32 reloads info from the event's
 * song. Volume keys and song skips turn two pointer needles.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.FragmentLyticMagneticBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.BasePlayView;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.MagneticPlayView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import app.ui.anim.DateUtils;
import app.ui.anim.FontManager;
import app.transceiver.fragment.contract.BaseFragmentHost;
import app.playback.jump.PlayerManager;
import app.playbar.view.PlayBarTouchListener;
import app.cache2.HttpRequestRegistry;
import app.rx.HttpObserver;

public class LyricMagneticFragment extends LyricBaseFragment implements LyricMagneticContract.IView, BaseFragmentHost {

    public FragmentLyticMagneticBinding binding;

    public LyricMagneticPresenter presenter;
    //歌词列表
    public List<String> lyricLines;
    //指针角度
    public float pointerAngle = 0;
    //目标角度
    public float targetPointerAngle = 0;
    //音量角度
    public float volumeAngle;
    //最大音量、当前音量
    public float maxVolume, currentVolume;
    //当前歌曲的时长
    public float totalDuration;
    //剩余时间
    public long remainingMillis;

    public Disposable delayDisposable;
    /**
     * Milliseconds per full reel turn; onViewCreated sets it to 2000.
     */
    public double rotateDuration;
    /**
     * Reel rim speed in pixels per millisecond, computed as π × reel height / rotateDuration.
     */
    public double speed;

    public static LyricMagneticFragment newInstance() {
        LyricMagneticFragment fragment = new LyricMagneticFragment();
        return fragment;
    }

    private void readVolume() {
        // Without a context, the volume fields keep their previous values.
        if (getContext() == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @SuppressLint("Range")
    private void initPresenter() {
        presenter = new LyricMagneticPresenter(this);
        // Loads info for the song that is already playing, so the screen shows it without waiting
        // for a status event.
        presenter.onSongChanged(PlayerManager.getInstance().getCurrentSong());

        binding.activityLyricScreenSaverWaveMwv.changeSimpleEffect();
        binding.tvMagneticTime.setTypeface(FontManager.getLightFont(getContext()));//设置时间字体
    }

    /**
     * 按切歌方向旋转左侧指针
     */
    private void rotatePointer(boolean isNext) {
        // Example: starting at 0, a next skip animates 0 to 18, and a following previous skip
        // animates 18 back to 0.
        float rOne = isNext ? 18f : -18f;
        targetPointerAngle = pointerAngle + rOne;
        RotateAnimation animation = new RotateAnimation(pointerAngle, targetPointerAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // A repeat count of 1, combined with the listener's cancel on repeat, stops the needle
        // after one pass. fillAfter keeps it at the target angle.
        animation.setRepeatCount(1);
        animation.setFillAfter(true);
        binding.ivMagneticPointerLeft.startAnimation(animation);
        // Stored immediately, so a second skip before the animation ends starts from the new
        // target.
        pointerAngle = targetPointerAngle;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                animation.cancel();
            }
        });
    }

    /**
     * 旋转音量指针
     */
    private void rotateVolumePointer(ImageView view) {
        readVolume();
        // Example: with max 15 and current 10, the needle animates from the stored angle to 180°.
        RotateAnimation animation = new RotateAnimation(volumeAngle, currentVolume / maxVolume * 270, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(1);
        animation.setFillAfter(true);
        view.startAnimation(animation);
        volumeAngle = 270 * (currentVolume / maxVolume);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                animation.cancel();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLyticMagneticBinding.bind(inflater.inflate(R.layout.fragment_lytic_magnetic, container, false));
        return binding.getRoot();
    }

    private void setListener() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initPresenter();
        setListener();
        // super.onViewCreated has already run updateSpectrumState. This second call re-subscribes
        // and restarts the timer, and the old subscription and timer are dropped first.
        updateSpectrumState();
        // Hides the wave view when the setting is closed, since no data reaches it then.
        binding.activityLyricScreenSaverWaveMwv.setVisibility(isSpectrumClosed() ? View.GONE : View.VISIBLE);

        // 旋转一周 2 秒，由此得出转动速度
        rotateDuration = 2 * 1000;
        // Example: a 200 px reel gives π × 200 / 2000 ≈ 0.314 px/ms.
        speed = Math.PI * measureHeight(binding.ivMagneticRotateLeft) / rotateDuration;
        initVolumePointer();
        startRotation();
    }

    /**
     * 初始化音量指针
     */
    private void initVolumePointer() {
        readVolume();
        volumeAngle = 270 * (currentVolume / maxVolume);
        // Animates from 0 because no needle angle has been shown yet.
        RotateAnimation animation = new RotateAnimation(0, volumeAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(1);
        animation.setFillAfter(true);
        binding.ivMagneticPointerRight.startAnimation(animation);
    }

    @Override
    public PlayBarTouchListener createPlayView() {
        BasePlayView basePlayView = new MagneticPlayView(binding.content);
        // The play view reports the skip direction; true turns the needle forward.
        basePlayView.setResultCallback(forward -> {
            rotatePointer(forward);
        });
        return basePlayView;
    }

    @Override
    public boolean onViewKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Runs on key up, so the volume read reflects the change. The event still reaches
                // the play view through super.
                rotateVolumePointer(binding.ivMagneticPointerRight);
                break;
        }
        return super.onViewKeyUp(keyCode, event);
    }

    @Override
    public void handlePlayListChange(int playListType) {

    }

    @Override
    public void handleStatusChange(PlayStatusChangedEvent event) {
        int playState = event.getState();
        // State 31 cancels the pending restart and clears the animations on all six reel, film and
        // stripe views.
        if (playState == 31) {
            if (delayDisposable != null) {
                delayDisposable.dispose();
            }
            binding.ivMagneticRotateLeft.clearAnimation();
            if (binding.ivMagneticRotateLeft.getAnimation() != null) {
                binding.ivMagneticRotateLeft.getAnimation().cancel();
            }
            binding.ivMagneticRotateRight.clearAnimation();
            if (binding.ivMagneticRotateRight.getAnimation() != null) {
                binding.ivMagneticRotateRight.getAnimation().cancel();
            }

            binding.ivMagneticFlimLeft.clearAnimation();
            if (binding.ivMagneticFlimLeft.getAnimation() != null) {
                binding.ivMagneticFlimLeft.getAnimation().cancel();
            }
            binding.ivMagneticFlimRight.clearAnimation();
            if (binding.ivMagneticFlimRight.getAnimation() != null) {
                binding.ivMagneticFlimRight.getAnimation().cancel();
            }

            binding.ivMagneticFlueLeft.clearAnimation();
            if (binding.ivMagneticFlueLeft.getAnimation() != null) {
                binding.ivMagneticFlueLeft.getAnimation().cancel();
            }

            binding.ivMagneticFlueRight.clearAnimation();
            if (binding.ivMagneticFlueRight.getAnimation() != null) {
                binding.ivMagneticFlueRight.getAnimation().cancel();
            }
        } else if (playState == 30) {
            refreshSpectrum();
            presenter.onSongChanged(PlayerManager.getInstance().getCurrentSong());
            if (delayDisposable != null) {
                delayDisposable.dispose();
            }
            // Waits 1000 ms, then re-checks isPlaying, so a pause within that second skips the
            // restart. The disposable is stored so the next status event can cancel it, and it is
            // also handed to the presenter.
            Observable.just("").delay(1000, TimeUnit.MILLISECONDS).subscribeOn(HttpRequestRegistry.getHomeCache()).observeOn(HttpRequestRegistry.getPlaylistCache())
                    .subscribe(new HttpObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            delayDisposable = d;
                            presenter.addDisposable(d);
                        }

                        @Override
                        public void onNext(String s) {
                            if (PlayerManager.getInstance().isPlaying()) {
                                startRotation();
                            }
                        }
                    });
        } else if (playState == 32) {
            SongBean songBean = event.getSongBean();
            presenter.onSongChanged(songBean);
        }
    }

    /**
     * 测量控件高度
     */
    private int measureHeight(View view) {
        // UNSPECIFIED specs give the view's natural height even before layout, which the speed
        // calculation in onViewCreated relies on.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }


    private void startRotation() {
        startRotateAnimations();
    }

    private RotateAnimation createRotateAnimation() {

        // The negative end angle turns counterclockwise. Linear interpolation with infinite repeat
        // gives a constant speed.
        RotateAnimation animation = new RotateAnimation(0, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    private void startRotateAnimations() {
        RotateAnimation rotateAnimation = createRotateAnimation();
        // One animation instance drives both reels, so they turn in step.
        rotateAnimation.setDuration((long) rotateDuration);
        binding.ivMagneticRotateLeft.startAnimation(rotateAnimation);
        binding.ivMagneticRotateRight.startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                float duration = 0;

                duration = PlayerManager.getInstance().getProgress();

                // 按播放进度缩放左右两侧胶片
                float scale = 1 + 0.42499995f * (totalDuration <= 0 ? 0 : (duration / totalDuration));
                LinearInterpolator interpolator = new LinearInterpolator();
                ScaleAnimation scaleAnimation = new ScaleAnimation(scale, 1.425f, scale, 1.425f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setInterpolator(interpolator);
                scaleAnimation.setRepeatCount(0);
                // The remaining song length becomes the scale duration in ms, e.g. 150000 in the
                // example above. It is clamped at 0 when progress exceeds the total or
                // totalDuration is 0.
                long time = Math.max((long) (totalDuration - duration), 0);
                scaleAnimation.setDuration(time);
                binding.ivMagneticFlimLeft.startAnimation(scaleAnimation);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Each stripe view starts spinning when its film roll starts scaling.
                        startLeftFlue();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // The right roll shrinks from 1 to 0.7017544 (0.2982456 = 1 − 0.7017544). A ratio
                // of 0.25 gives a start scale of about 0.92544.
                scale = 1 - (totalDuration <= 0 ? 0 : (duration / totalDuration)) * 0.2982456f;
                scaleAnimation = new ScaleAnimation(scale, 0.7017544f, scale, 0.7017544f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setInterpolator(interpolator);
                scaleAnimation.setRepeatCount(0);
                scaleAnimation.setDuration(Math.max(time, 0));
                binding.ivMagneticFlimRight.startAnimation(scaleAnimation);

                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        startRightFlue();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Log.e("xyz_debug", "onAnimationEnd: ");
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        Log.e("xyz_debug", "onAnimationRepeat: ");
                    }
                });
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 左侧条纹转动
     */
    private void startLeftFlue() {
        RotateAnimation rotateAnimation = createRotateAnimation();
        // A duration of π × h / speed gives the stripe rim the same speed as the reel rim.
        // Example: a 100 px stripe at 0.314 px/ms turns once about every 1000 ms.
        double duration = Math.PI * measureHeight(binding.ivMagneticFlueLeft) / speed;
        rotateAnimation.setDuration((long) duration);
        binding.ivMagneticFlueLeft.startAnimation(rotateAnimation);
    }

    /**
     * 右侧条纹转动
     */
    private void startRightFlue() {
        RotateAnimation rotateAnimation = createRotateAnimation();
        double duration = Math.PI * measureHeight(binding.ivMagneticFlueRight) / speed;
        rotateAnimation.setDuration((long) duration);
        binding.ivMagneticFlueRight.startAnimation(rotateAnimation);
    }

    @Override
    public void updateProgress(long current, long duration) {
        presenter.updateProgress(current, duration);
        // Remaining time is shown with a leading minus and cast to int for the formatter.
        remainingMillis = duration - current;
        ViewHelper.setTextIfChanged(binding.tvMagneticTime, "-" + DateUtils.formatDuration((int) remainingMillis));
    }

    @Override
    public void updateVisualizer(Visualizer visualizer, byte[] waveByte, int rate) {
        // Both volume bars receive the same bytes.
        binding.rectangleVolumeLeft.setTopAl(waveByte);
        binding.rectangleVolumeRight.setTopAl(waveByte);
    }

    @Override
    public void updateWave(byte[] waveData) {
        binding.activityLyricScreenSaverWaveMwv.updateWave(waveData);
    }


    @Override
    public void showLyricLines(String lyricOne, String lyricTwo, String lyricThree, long duration, String lyricFour, String lyricFive) {
        // The list always holds lines one to five in that order, whatever the parameter order.
        lyricLines = new ArrayList<>();
        lyricLines.add(0, lyricOne);
        lyricLines.add(1, lyricTwo);
        lyricLines.add(2, lyricThree);
        lyricLines.add(3, lyricFour);
        lyricLines.add(4, lyricFive);
        binding.tvLyricsMagnetic.setLyrics(lyricLines);
    }

    @Override
    public void showSongInfo(String title, String songId, String singer, String bigCoverUrl, float duration) {
        binding.tvSongTitle.setText(title);
        binding.tvSongTitle.startMarquee();
        binding.tvSongSonger.setText(singer);
        binding.tvSongSonger.startMarquee();
        // Stored for the film scaling; it takes effect the next time startRotateAnimations fires
        // its start callback.
        totalDuration = duration;
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public boolean requestFocus() {
        // Always reports that focus was not taken.
        return false;
    }
}
