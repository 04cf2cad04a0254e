/*
 * Runs a lyric screensaver that cycles collages of three local pictures beside a short lyric
 * panel. Picture paths are scanned from the custom picture directory into a synchronized list.
 * Once three paths exist, a PictureSwitchHandler is built that reads that same live list. In a
 * ThreadHelper task it picks three distinct pictures, reads their orientation and chooses layout
 * values from orientation-keyed tables. Every SWITCH_INTERVAL it shows the prepared set of three
 * views and animates them. A second handler, PictureAnimHandler, starts the delayed animations of
 * the two secondary views and clears view parameters, while the presenter feeds the song name,
 * singer and current lyric lines to the view callbacks.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import android.graphics.Bitmap;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.ActivityLyricPictureBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.PicturePlayView;
import com.dalsaria.dbmusic.model.play.view.lyric.LyricPictureView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import app.image.ImageLoader;
import app.lib.music.common.bitmap.BitmapUtils;
import app.core.AppCore;
import app.transceiver.fragment.contract.BaseFragmentHost;
import app.playback.jump.PlayerManager;
import app.music.visualizer.tables.WaveKeyframes;
import app.playbar.view.PlayBarTouchListener;
import app.cache.util.PicCacheUtils;
import app.cache2.HttpRequestRegistry;
import app.helper.AnimationHelper;
import app.rx.HttpObserver;
import app.base.util.ThreadHelper;
import app.util.call.Producer;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LyricPictureFragment extends LyricBaseFragment implements BaseFragmentHost, LyricPictureContract.IView {

    // 轮播时间间隔
    public static final int SWITCH_INTERVAL = 6000;
    // 轮播动画时间
    public static final int ANIM_DURATION = 5500;
    // 插值器因子
    public static final float INTERPOLATOR_FACTOR = 3.5f;

    /**
     * View binding inflated in onCreateView; every other method reaches the layout through it, so
     * they must run only after the view exists.
     */
    private ActivityLyricPictureBinding binding;
    /**
     * Created in initPresenter before loadData runs, because the scan subscription registers its
     * Disposable with this presenter.
     */
    private LyricPicturePresenter presenter;
    /**
     * Null until at least three picture paths have arrived, and set back to null in onDestroyView;
     * PictureAnimHandler reads this field on each message and does nothing while it is null.
     */
    private LyricPictureFragment.PictureSwitchHandler switchHandler;
    // 所有图片
    private List<String> pictures;

    /**
     * True when the left lyric panel was made visible; the loading task reads it to choose which
     * rows of the layout tables to use.
     */
    private boolean leftShown;
    private Random random = new Random();

    // 加载图片
    private void loadData() {
        // The list is synchronized because paths are appended on the observer's scheduler while
        // the loading task reads the same instance through the Producer.
        pictures = Collections.synchronizedList(new ArrayList<>());
        // Each emitted string is one file path from the custom picture directory; scanning is
        // subscribed on one HttpRequestRegistry scheduler and observed on another.
        Observable.create((ObservableOnSubscribe<String>) emitter -> PicCacheUtils.scanFilesAsync(AppCore.getInstance().getDatabase().getDir(FileStructure.CUSTOM), emitter))
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .doOnNext((Consumer<String>) s -> {
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Handing the Disposable to the presenter lets the presenter end the scan
                        // together with its other subscriptions.
                        presenter.addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(String value) {
                        pictures.add(value);
                        // The handler needs at least three distinct paths for its three views, so
                        // it is created on the third path; later paths only grow the list, which
                        // the handler picks up on its next load.
                        if (pictures.size() >= 3) {
                            if (switchHandler == null) {
                                initSwitchHandler();
                            }
                        }
                    }
                });
    }

    public static LyricPictureFragment newInstance() {
        return new LyricPictureFragment();
    }

    private void initPresenter() {
        presenter = new LyricPicturePresenter(this);
        // Pushes the song already playing so the title and lyrics appear without waiting for a
        // status event.
        presenter.onSongChanged(PlayerManager.getInstance().getCurrentSong());

        // When a switch handler already exists, the lyric side chosen for it is kept, because its
        // layout rows were picked for that side.
        if (switchHandler != null) {
            return;
        }

        // nextInt(10) gives 0 to 9, five even and five odd values, so each side is shown with
        // equal odds; for example 7 % 2 = 1 shows the right panel.
        int index = random.nextInt(10) % 2;
        if (index == 0) {
            leftShown = true;
            binding.lyricPictureRlLeft.setVisibility(View.VISIBLE);
            binding.lyricPictureRlRight.setVisibility(View.INVISIBLE);
        } else if (index == 1) {
            leftShown = false;
            binding.lyricPictureRlRight.setVisibility(View.VISIBLE);
            binding.lyricPictureRlLeft.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public PlayBarTouchListener createPlayView() {
        return new PicturePlayView(binding.flContent);
    }

    private void initSwitchHandler() {
        // The check and the creation sit inside one lock, so two calls cannot both build a
        // handler.
        synchronized (this) {
            if (switchHandler == null) {
                synchronized (this) {
                    XLog.i("initHandler" + pictures.size());
                    // The Producer hands over the fragment's live list, not a copy, so the handler
                    // sees paths added after it was created.
                    switchHandler = new PictureSwitchHandler(this, new Producer<List<String>>() {
                        @Override
                        public List<String> call() {
                            return pictures;
                        }
                    });
                    // 背景图
                    String randomPicturePath = pictures.get(random.nextInt(pictures.size()));
                    Uri uri = new Uri.Builder().scheme("file").path(randomPicturePath).build();
                    // The blurred background uses a random path from the list at creation time and
                    // is not changed on later switches.
                    ImageLoader.loadSizedUri(binding.lyricPictureDvBg, uri, 800, 800, 16, 6, null);
                    // init must run before the handler receives any message, because handleMessage
                    // reads frames and valuesC, which init allocates; init also starts the first
                    // load.
                    switchHandler.init();
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ActivityLyricPictureBinding.bind(inflater.inflate(R.layout.activity_lyric_picture, container, false));
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only raises the flag so that pending switch messages are ignored; the messages
        // themselves are cleared in onDestroyView.
        if (switchHandler != null) {
            switchHandler.destroyed = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels the running load and clears both handlers' queues; nulling the field makes
        // PictureAnimHandler return early on any message still delivered.
        if (switchHandler != null) {
            switchHandler.release();
            switchHandler = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the presenter must exist before loadData subscribes, and the lyric side
        // is chosen before pictures can trigger the handler.
        initPresenter();
        setListener();
        loadData();
    }

    @Override
    public void handleStatusChange(PlayStatusChangedEvent event) {
        // State 31 is ignored.
        switch (event.getState()) {
            // After 30 the spectrum is refreshed and the current song is re-read from
            // PlayerManager.
            case 30:
                refreshSpectrum();
                presenter.onSongChanged(PlayerManager.getInstance().getCurrentSong());
                break;
            case 31:
                break;
            // State 32 carries its own SongBean, which is passed on instead of asking
            // PlayerManager.
            case 32:
                SongBean songBean = event.getSongBean();
                presenter.onSongChanged(songBean);
                break;
        }
    }

    @Override
    public void updateProgress(long currentPosition, long playDuration) {
        presenter.updateProgress(currentPosition, playDuration);
    }

    @Override
    public void showSongInfo(String lastTwo, String lastOne, String current, long progress, String nextOne, String nextTwo) {
        // Only the previous, current and next lines are used; lastTwo, nextTwo and progress are
        // ignored by this view.
        List<String> lyrics = new ArrayList<>(3);
        lyrics.add(0, lastOne);
        lyrics.add(1, current);
        lyrics.add(2, nextOne);
        // Both lyric views get the same three-line list and differ only in the second argument, 1
        // for the left view and 2 for the right.
        binding.lyricPictureTvLeft.setLyrics(lyrics, 1);
        binding.lyricPictureTvRight.setLyrics(lyrics, 2);
    }

    @Override
    public void showLyrics(List<String> durations, String name, String lyricist, String singer, String composer, float lineWidth) {
        // Of the song details only the name and singer are shown; durations, credits and lineWidth
        // are not used here.
        binding.lyricPictureTvSongName.setText(name);
        binding.lyricPictureTvSinger.setText(singer);
    }

    /**
     * The visualizer, wave and playlist callbacks are left empty, and isSpectrumClosed returns
     * true.
     */
    @Override
    public void updateVisualizer(Visualizer visualizer, byte[] bytes, int samplingRate) {

    }

    @Override
    public void updateWave(byte[] bytes) {

    }

    @Override
    public void handlePlayListChange(int position) {

    }

    private void setListener() {

    }

    @Override
    public BaseFragment requestBaseFragment() {
        // The fragment serves as its own BaseFragment, and requestFocus reports false.
        return this;
    }

    @Override
    public boolean requestFocus() {
        return false;
    }

    @Override
    public boolean isSpectrumClosed() {
        return true;
    }

    /**
     * 轮播图片控制类，负责图片的刷新与动画播放。
     */
    public static class PictureSwitchHandler extends Handler {

        /**
         * Set by onDestroy; handleMessage returns at once while it is true.
         */
        private boolean destroyed = false;

        /**
         * True until the first switch; that switch fades in all three views, and only while it is
         * true does a finished load send the first message itself.
         */
        private boolean firstRun = true;

        /**
         * Kept so release can cancel the load that is in flight.
         */
        private ThreadHelper.Task<Object> loadTask;

        /**
         * Six animation states numbered 1 to 6; the array length 6 is the modulus for pickIndex.
         */
        private static int[] STATES = new int[]{1, 2, 3, 4, 5, 6};

        /**
         * State used by the latest switch; set to 6 on the first run.
         */
        private int lastState;

        /**
         * State last chosen by an animation-end listener; the next switch steps away from it.
         */
        private int listenerState;

        /**
         * Per slot, 1 for a portrait bitmap (width not greater than height) and 2 for a landscape
         * one.
         */
        private int[] orientations;

        /**
         * Each of the five maps takes an orientation sign such as "112" to a WaveKeyframes table,
         * which is read three entries at a time from row offset ranY * 3.
         */
        private HashMap<String, int[]> keysA;

        private HashMap<String, int[]> keysB;

        private HashMap<String, int[]> keysC;

        private HashMap<String, int[]> keysD;

        private HashMap<String, int[]> keysE;

        /**
         * Two sets of three views; one set is shown while the next load fills the other, chosen by
         * frameIndex % 2.
         */
        private List<LyricPictureView[]> frames;

        /**
         * Counts switches; after the increment in handleMessage, frameIndex % 2 names the set that
         * the following load fills.
         */
        private int frameIndex;

        /**
         * Random index from the latest load; it does not choose the pictures and only seeds the
         * animation state.
         */
        private int pickIndex = 1;

        /**
         * The three entries taken from the five tables for the current row. valuesC gives the
         * order in which views are added, valuesD the orientation each slot expects, and A, B, D
         * and E go to setOutParams.
         */
        private int[] valuesA;

        private int[] valuesB;

        private int[] valuesC;

        private int[] valuesD;

        private int[] valuesE;

        /**
         * The three chosen paths, reordered so that each slot's orientation matches valuesD.
         */
        private String[] filePaths = new String[3];

        private Random random = new Random();

        private LyricPictureView viewA;

        private LyricPictureView viewB;

        private LyricPictureView viewC;

        private Producer<List<String>> pictureSource;

        private WeakReference<LyricPictureFragment> fragmentRef;

        /**
         * Created in init for the same fragment; it drives the delayed animations of viewB and
         * viewC.
         */
        private LyricPictureFragment.PictureAnimHandler animHandler;

        public PictureSwitchHandler(LyricPictureFragment fragment, Producer<List<String>> pictureSource) {
            this.pictureSource = pictureSource;
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // After onDestroy the message is dropped and the chain of switches stops, because the
            // next one is only scheduled further down.
            if (destroyed) {
                return;
            }

            // 背景图片
            viewA = frames.get(frameIndex % 2)[0];
            viewB = frames.get(frameIndex % 2)[1];
            viewC = frames.get(frameIndex % 2)[2];
            // With frameIndex 0 set 0 is shown and the counter becomes 1, so the load started
            // below fills set 1.
            frameIndex++;
            // Clearing first means only the current set is in the container; views added later
            // draw over earlier ones.
            fragmentRef.get().binding.lyricPictureFlContainer.removeAllViews();

            // valuesC lists slot numbers in add order, so it decides which picture sits on top;
            // values other than 1, 2 and 3 add nothing.
            for (int index : valuesC) {
                switch (index) {
                    case 1:
                        // 背景图
                        fragmentRef.get().binding.lyricPictureFlContainer.addView(viewA);
                        break;
                    case 2:
                        fragmentRef.get().binding.lyricPictureFlContainer.addView(viewB);
                        break;
                    case 3:
                        fragmentRef.get().binding.lyricPictureFlContainer.addView(viewC);
                        break;
                    default:
                        break;
                }
            }

            if (firstRun) {
                firstRun = false;
                // STATES[5] is 6, so the first regular switch steps away from state 6 if its roll
                // matches.
                lastState = STATES[5];
                AnimationHelper.animateAlpha(viewA, 1.5f, ANIM_DURATION, createAnimationListener(viewA), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                AnimationHelper.animateAlpha(viewB, 1.5f, ANIM_DURATION, createAnimationListener(viewB), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                AnimationHelper.animateAlpha(viewC, 1.5f, ANIM_DURATION, createAnimationListener(viewC), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
            } else {
                int state;
                // pickIndex % 6 gives 0 to 5, and a match with listenerState takes the first
                // branch and adds one; for example pickIndex 9 gives 3, and listenerState 3 makes
                // it 4. A match with lastState alone subtracts one, so lastState 2 turns 2 into 1.
                state = pickIndex % STATES.length;
                // 避免与上次动画状态重复
                if (state == listenerState && state != STATES.length) {
                    state++;
                } else if (state == listenerState && state != 0) {
                    state--;
                } else if (state == listenerState) {
                    state++;
                } else if (state == lastState && state != 0) {
                    state--;
                } else if (state == lastState && state != STATES.length) {
                    state++;
                }

                // Only viewA starts now; viewB and viewC stay hidden until PictureAnimHandler
                // shows them.
                viewB.setVisibility(View.GONE);
                viewC.setVisibility(View.GONE);
                lastState = state;
                switch (state) {
                    case 1:
                        AnimationHelper.animateOffset(viewA, 0, -960, 1, 0, ANIM_DURATION,
                                createAnimationListener(viewA), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                        break;
                    case 2:
                        AnimationHelper.animateOffset(viewA, 0, 960, 1, 0, ANIM_DURATION,
                                createAnimationListener(viewA), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                        break;
                    case 3:
                        AnimationHelper.animateOffsetBy(viewA, 0, -540, 1, 0, ANIM_DURATION,
                                createAnimationListener(viewA), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                        break;
                    case 4:
                        AnimationHelper.animateOffsetBy(viewA, 0, 540, 1, 0, ANIM_DURATION,
                                createAnimationListener(viewA), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                        break;
                    case 5:
                        AnimationHelper.animateScale(viewA, 0.5f, ANIM_DURATION,
                                createAnimationListener(viewA), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                        break;
                    case 6:
                        AnimationHelper.animateAlpha(viewA, 1.5f, ANIM_DURATION, createAnimationListener(viewA),
                                new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    default:
                        break;
                }
                // 重置动画并准备下次动画
                animHandler.sendEmptyMessageDelayed(10000, SWITCH_INTERVAL);
                // 1250 ms plus the 4250 ms that PictureAnimHandler gives viewB and viewC ends
                // their animations at 5500 ms, the same moment as viewA's ANIM_DURATION; the 10000
                // message sent just above clears the three views' parameters when the next switch
                // is due.
                animHandler.sendEmptyMessageDelayed(state, 1250L);
            }

            // 下次切换
            sendEmptyMessageDelayed(0, SWITCH_INTERVAL);
            // 加载数据
            loadPictures();
        }


        /**
         * 加载图片、计算配置参数
         */
        private void loadPictures() {
            // The work is split: doInBackground picks files and layout values, and onSuccess
            // applies them to the view set named by frameIndex % 2.
            ThreadHelper.execute(loadTask = new ThreadHelper.Task<Object>() {

                @Override
                public void onSuccess(Object result) {
                    XLog.d("onSuccess");
                    // setOutParams takes the D, E, A and B values of the same slot before the file
                    // is set on that view.
                    frames.get(frameIndex % 2)[0].setOutParams(valuesD[0], valuesE[0], valuesA[0], valuesB[0]);
                    frames.get(frameIndex % 2)[0].setParamsWithFile(filePaths[0]);
                    frames.get(frameIndex % 2)[1].setOutParams(valuesD[1], valuesE[1], valuesA[1], valuesB[1]);
                    frames.get(frameIndex % 2)[1].setParamsWithFile(filePaths[1]);
                    frames.get(frameIndex % 2)[2].setOutParams(valuesD[2], valuesE[2], valuesA[2], valuesB[2]);
                    frames.get(frameIndex % 2)[2].setParamsWithFile(filePaths[2]);
                    // The first load starts the switch cycle; later loads only refill views that
                    // the next switch will show.
                    if (firstRun) {
                        sendEmptyMessage(0);
                    }
                }

                @Override
                public Object doInBackground() throws Throwable {
                    // 获取所有图片
                    List<String> pictures = pictureSource.call();
                    // The list is read afresh on each load, so newly scanned pictures can be
                    // chosen.
                    pickIndex = random.nextInt(pictures.size());
                    XLog.d("Adroll----->index=" + pickIndex);

                    // Each pick excludes the earlier ones, so the three paths are distinct
                    // positions in the list.
                    int firstIndex = pickUnusedIndex();
                    filePaths[0] = pictures.get(firstIndex);
                    int secondIndex = pickUnusedIndex(firstIndex);
                    filePaths[1] = pictures.get(secondIndex);
                    int thirdIndex = pickUnusedIndex(firstIndex, secondIndex);
                    filePaths[2] = pictures.get(thirdIndex);
                    // 获取Bitmap，确定位置
                    Bitmap bmpA = BitmapUtils.loadSized(filePaths[0], 1536, 864);
                    Bitmap bmpB = BitmapUtils.loadSized(filePaths[1], 1536, 864);
                    Bitmap bmpC = BitmapUtils.loadSized(filePaths[2], 1536, 864);
                    // 1、竖屏 2、横屏
                    if (bmpA.getWidth() > bmpA.getHeight()) {
                        orientations[0] = 2;
                    } else {
                        orientations[0] = 1;
                    }
                    if (bmpB.getWidth() > bmpB.getHeight()) {
                        orientations[1] = 2;
                    } else {
                        orientations[1] = 1;
                    }
                    if (bmpC.getWidth() > bmpC.getHeight()) {
                        orientations[2] = 2;
                    } else {
                        orientations[2] = 1;
                    }
                    // 排序
                    for (int i = 0; i < 3; i++) {
                        for (int j = i + 1; j < 3; j++) {
                            if (orientations[i] - orientations[j] > 0) {
                                int temp = orientations[i];
                                orientations[i] = orientations[j];
                                orientations[j] = temp;
                                String tempImage = filePaths[i];
                                filePaths[i] = filePaths[j];
                                filePaths[j] = tempImage;
                            }
                        }
                    }

                    // After the swap sort above, portraits (1) come before landscapes (2), so sign
                    // is one of "111", "112", "122" and "222", the four keys init puts in every
                    // map; for example orientations 2, 1, 2 sort to 1, 2, 2 and give "122".
                    String sign = "";
                    for (int orientation : orientations) {
                        sign += orientation;
                    }

                    // init puts four keys, so sizeY is 4, sizeY / 2 - 1 is 1 and nextInt(1)
                    // returns 0.
                    int sizeY = keysA.size();
                    int ranY = 0;

                    // With the left panel shown the row is 0. With the right panel shown, a
                    // uniform sign uses row 1 and a mixed sign uses row 4 / 2 + 0 = 2.
                    if (fragmentRef.get().leftShown && (sign.equals("111") || sign.equals("222"))) {
                        ranY = 0;
                    } else {
                        if (fragmentRef.get().leftShown) {
                            ranY = random.nextInt(sizeY / 2 - 1);
                        } else {
                            if (sign.equals("111") || sign.equals("222")) {
                                ranY = 1;
                            } else {
                                ranY = sizeY / 2 + random.nextInt(sizeY / 2 - 1);
                            }
                        }
                    }

                    // Rows are three entries wide, so rows 0, 1 and 2 start at offsets 0, 3 and 6;
                    // with the right panel and sign "112" the tables are read at entries 6, 7 and
                    // 8.
                    ranY *= 3;

                    // The same row offset is read from all five tables, so the values of a slot
                    // stay together.
                    int[] orientA = keysA.get(sign);
                    valuesA[0] = orientA[ranY];
                    valuesA[1] = orientA[ranY + 1];
                    valuesA[2] = orientA[ranY + 2];

                    int[] orientB = keysB.get(sign);
                    valuesB[0] = orientB[ranY];
                    valuesB[1] = orientB[ranY + 1];
                    valuesB[2] = orientB[ranY + 2];

                    int[] orientC = keysC.get(sign);
                    valuesC[0] = orientC[ranY];
                    valuesC[1] = orientC[ranY + 1];
                    valuesC[2] = orientC[ranY + 2];

                    int[] orientD = keysD.get(sign);
                    valuesD[0] = orientD[ranY];
                    valuesD[1] = orientD[ranY + 1];
                    valuesD[2] = orientD[ranY + 2];

                    int[] orientE = keysE.get(sign);
                    valuesE[0] = orientE[ranY];
                    valuesE[1] = orientE[ranY + 1];
                    valuesE[2] = orientE[ranY + 2];

                    // 纠正bitmap文件位置
                    for (int i = 0; i < 3; i++) {
                        // Each slot takes the first later slot whose orientation equals the one
                        // valuesD expects, and the file paths move with it; for example
                        // orientations 1, 2, 2 with valuesD 2, 1, 2 swap slots 0 and 1 to give 2,
                        // 1, 2.
                        if (valuesD[i] != orientations[i]) {
                            for (int j = i + 1; j < 3; j++) {
                                if (valuesD[i] == orientations[j]) {
                                    int temp = orientations[i];
                                    orientations[i] = orientations[j];
                                    orientations[j] = temp;
                                    String tempImage = filePaths[i];
                                    filePaths[i] = filePaths[j];
                                    filePaths[j] = tempImage;
                                    break;
                                }
                            }
                        }
                    }
                    // The task has no result; all of its output is left in the handler's fields
                    // for onSuccess.
                    return null;
                }

                @Override
                public void onCancel() {
                    XLog.d("onCancel");
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    XLog.d("Throwable");
                    // A failed load is retried after one switch interval with a fresh random pick.
                    PictureSwitchHandler.this.postDelayed(() -> loadPictures(), SWITCH_INTERVAL);
                }
            });
        }

        /**
         * 获取随机且未使用的index
         */
        private int pickUnusedIndex(int... unused) {
            // Re-reads the live list size and draws again until the index is not among the
            // excluded ones, so the list must hold more entries than are excluded. loadData only
            // creates the handler once three paths exist.
            int size = pictureSource.call().size();
            int index = random.nextInt(size);
            boolean has = false;
            for (int i = 0; i < unused.length; i++) {
                if (index == unused[i]) {
                    has = true;
                    break;
                }
            }
            if (has) {
                return pickUnusedIndex(unused);
            }
            return index;
        }

        /**
         * 析构
         */
        public void release() {
            // All three steps are needed: cancel the load, drop the pending animation messages and
            // drop the pending switches.
            if (loadTask != null) {
                loadTask.cancel();
            }
            if (animHandler != null) {
                animHandler.removeCallbacksAndMessages(null);
            }
            removeCallbacksAndMessages(null);
        }

        /**
         * 初始化
         */
        public void init() {
            // Allocates every array, map and view that handleMessage and the loading task use,
            // then starts the first load, whose success sends the first switch.
            orientations = new int[3];
            animHandler = new LyricPictureFragment.PictureAnimHandler(fragmentRef.get());
            keysA = new HashMap<>(4);
            keysB = new HashMap<>(4);
            keysC = new HashMap<>(4);
            keysD = new HashMap<>(4);
            keysE = new HashMap<>(4);

            // Six LyricPictureView objects in total, two sets of three, all created with the
            // fragment's context.
            frames = new ArrayList<>(2);
            for (int i = 0; i < 2; i++) {
                LyricPictureView[] frame = new LyricPictureView[3];
                for (int j = 0; j < 3; j++) {
                    LyricPictureView v = new LyricPictureView(fragmentRef.get().getContext());
                    v.clearParams();
                    frame[j] = v;
                }
                frames.add(frame);
            }
            valuesA = new int[3];
            valuesB = new int[3];
            valuesC = new int[3];
            valuesD = new int[3];
            valuesE = new int[3];

            // Each of the five maps gets the same four sign keys, which matches the four signs the
            // sorted orientations can form.
            keysA.put("111", WaveKeyframes.FRAMES_A);
            keysA.put("112", WaveKeyframes.FRAMES_B);
            keysA.put("122", WaveKeyframes.FRAMES_C);
            keysA.put("222", WaveKeyframes.FRAMES_D);

            keysB.put("111", WaveKeyframes.FRAMES_E);
            keysB.put("112", WaveKeyframes.FRAMES_F);
            keysB.put("122", WaveKeyframes.FRAMES_G);
            keysB.put("222", WaveKeyframes.FRAMES_H);

            keysC.put("111", WaveKeyframes.FRAMES_I);
            keysC.put("112", WaveKeyframes.FRAMES_J);
            keysC.put("122", WaveKeyframes.FRAMES_K);
            keysC.put("222", WaveKeyframes.FRAMES_L);

            keysD.put("111", WaveKeyframes.FRAMES_M);
            keysD.put("112", WaveKeyframes.FRAMES_N);
            keysD.put("122", WaveKeyframes.FRAMES_O);
            keysD.put("222", WaveKeyframes.FRAMES_P);

            keysE.put("111", WaveKeyframes.FRAMES_Q);
            keysE.put("112", WaveKeyframes.FRAMES_R);
            keysE.put("122", WaveKeyframes.FRAMES_S);
            keysE.put("222", WaveKeyframes.FRAMES_T);

            loadPictures();
        }

        private Animation.AnimationListener createAnimationListener(View view) {
            return new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    // Runs separately for each animated view, and each run computes its state from
                    // the same pickIndex and lastState. A match with lastState adds one, so
                    // pickIndex 13 with lastState 1 gives 2.
                    int state;
                    state = pickIndex % STATES.length;
                    if (state == lastState && state != STATES.length) {
                        state++;
                    } else if (state == lastState && state != 0) {
                        state--;
                    } else if (state == lastState) {
                        state++;
                    }

                    // Recorded so that the next switch in handleMessage steps away from this
                    // state.
                    listenerState = state;

                    switch (state) {
                        // States 0 and 1 share the left change animation.
                        case 0:
                        case 1:
                            view.startAnimation(AnimationUtils.loadAnimation(fragmentRef.get().getContext(),
                                    R.anim.view_picture_change_left));
                            break;
                        case 2:
                            view.startAnimation(AnimationUtils.loadAnimation(fragmentRef.get().getContext(),
                                    R.anim.view_picture_change_right));
                            break;
                        case 3:
                            view.startAnimation(AnimationUtils.loadAnimation(fragmentRef.get().getContext(),
                                    R.anim.view_picture_change_top));
                            break;
                        case 4:
                            view.startAnimation(AnimationUtils.loadAnimation(fragmentRef.get().getContext(),
                                    R.anim.view_picture_change_bottom));
                            break;
                        case 5:
                            view.startAnimation(AnimationUtils.loadAnimation(fragmentRef.get().getContext(),
                                    R.anim.view_picture_change_enlarge));
                            break;
                        case 6:
                            view.startAnimation(AnimationUtils.loadAnimation(fragmentRef.get().getContext(),
                                    R.anim.view_picture_change_shrink));
                            break;
                        default:
                            break;
                    }
                }
            };
        }
    }


    /**
     * Handles messages sent by PictureSwitchHandler: 10000 clears the current views' parameters,
     * and a state number starts the secondary views' animation for that state.
     */
    public static class PictureAnimHandler extends Handler {

        private WeakReference<LyricPictureFragment> fragmentRef;

        public PictureAnimHandler(LyricPictureFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The handler is looked up through the fragment on each message, so nothing happens
            // once onDestroyView has nulled it.
            LyricPictureFragment.PictureSwitchHandler handler = fragmentRef.get().switchHandler;
            if (handler == null) {
                return;
            }

            switch (msg.what) {
                // State 0 only makes viewA visible and returns before viewB and viewC are shown.
                case 0:
                    handler.viewA.setVisibility(View.VISIBLE);
                    return;
                // Clears the parameters of the three views referenced from the latest switch.
                case 10000:
                    handler.viewA.clearParams();
                    handler.viewB.clearParams();
                    handler.viewC.clearParams();
                    return;
                // Each state repeats viewA's motion for that state on viewB and viewC, with a 4250
                // ms duration and listeners from the switch handler.
                case 1:
                    AnimationHelper.animateOffset(handler.viewB, 0, -960, 1, 0, 4250,
                            handler.createAnimationListener(handler.viewB), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    AnimationHelper.animateOffset(handler.viewC, 0, -960, 1, 0, 4250,
                            handler.createAnimationListener(handler.viewC), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    break;
                case 2:
                    AnimationHelper.animateOffset(handler.viewB, 0, 960, 1, 0, 4250,
                            handler.createAnimationListener(handler.viewB), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    AnimationHelper.animateOffset(handler.viewC, 0, 960, 1, 0, 4250,
                            handler.createAnimationListener(handler.viewC), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    break;
                case 3:
                    AnimationHelper.animateOffsetBy(handler.viewB, 0, -540, 1, 0, 4250,
                            handler.createAnimationListener(handler.viewB), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    AnimationHelper.animateOffsetBy(handler.viewC, 0, -540, 1, 0, 4250,
                            handler.createAnimationListener(handler.viewC), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    break;
                case 4:
                    AnimationHelper.animateOffsetBy(handler.viewB, 0, 540, 1, 0, 4250,
                            handler.createAnimationListener(handler.viewB), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    AnimationHelper.animateOffsetBy(handler.viewC, 0, 540, 1, 0, 4250,
                            handler.createAnimationListener(handler.viewC), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    break;
                case 5:
                    AnimationHelper.animateScale(handler.viewB, 0.5f, 4250,
                            handler.createAnimationListener(handler.viewB), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    AnimationHelper.animateScale(handler.viewC, 0.5f, 4250,
                            handler.createAnimationListener(handler.viewC), new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    break;
                case 6:
                    AnimationHelper.animateAlpha(handler.viewB, 1.5f, 4250, handler.createAnimationListener(handler.viewB),
                            new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                    AnimationHelper.animateAlpha(handler.viewC, 1.5f, 4250, handler.createAnimationListener(handler.viewC),
                            new DecelerateInterpolator(INTERPOLATOR_FACTOR));
                default:
                    break;
            }
            // Runs for states 1 to 6 and for any other value except 0 and 10000, which return
            // earlier.
            handler.viewB.setVisibility(View.VISIBLE);
            handler.viewC.setVisibility(View.VISIBLE);
        }
    }
}
