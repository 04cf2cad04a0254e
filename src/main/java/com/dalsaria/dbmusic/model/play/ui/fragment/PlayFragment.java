/*
 * Runs the now-playing screen: a spinning cover disc, a pointer arm and a lyrics view, kept in
 * step with the player through bus events. onViewCreated binds the views, builds the rotation
 * animator and registers the lyrics view with the load service. It then subscribes to play-status,
 * seek-release and network events, loads the current song and attaches the vinyl play view, which
 * receives forwarded key and touch input. Status events go through handleStatusChanged, which
 * reloads or clears song info and then calls animateByState. animState keeps repeated states from
 * restarting animations.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.databinding.FragmentPlayBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.VinylRecordPlayView;
import com.dalsaria.dbmusic.model.play.view.lyric.LyricsView;
import com.dalsaria.dbmusic.model.play.vm.PlayStateModeVm;
import com.zenderex.gamma.callback.SuccessCallback;

import app.ui.anim.ResourceUtils;
import app.ui.anim.SongInfoUtils;
import app.helper.AnimationHelper;
import app.transceiver.fragment.contract.BaseFragmentHost;
import app.playback.jump.PlayerManager;
import app.playbar.view.PlayBarTouchListener;
import app.player.client.MusicManager;
import app.util.call.Action;
import app.util.call.BiAction;
import app.util.call.ParamAction;
import app.key.KeyEventHandler;
import app.util.ConfigManager;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

public class PlayFragment extends BaseFragment implements BaseFragmentHost, KeyEventHandler, View.OnTouchListener {

    public PlayStateModeVm playStateModeVm;

    /**
     * Number of progress events dropped after a seek-bar release before the lyrics follow playback
     * again.
     */
    public final static int MIN_PLAY_COUNT = 2;

    /**
     * Load-state holder for the lyrics view. It is null until onViewCreated, so loadSong and
     * onResume must not run before that.
     */
    public LoadService playerController;
    /**
     * Spins frontCoverLayout. It is built in initViewState, and every use checks it for null
     * except the pause and resume helpers.
     */
    public ObjectAnimator rotationAnimator;

    /**
     * Starts at MIN_PLAY_COUNT, so progress applies at once. A seek release sets it to 0, and
     * progress events raise it to 1 and then 2. Those two events are dropped and the third reaches
     * the lyrics.
     */
    public int playListType = 2;
    /**
     * Set on every pause and resume, but read back only below KitKat, where the animator has no
     * pause state of its own.
     */
    public boolean rotationPaused = false;
    /**
     * Last group applied by animateByState: 1 spinning, 2 reset, 3 paused. It is 0 until the first
     * call, so the first call of any group always animates.
     */
    public int animState;

    // vinyl mode
    public LyricsView lyricsView;
    public ImageView pointerView;
    public MOvalView frontCoverView;
    public FrameLayout frontCoverLayout;
    public SongBean song;
    public FragmentPlayBinding binding;
    /**
     * Created after the song loads; the key and touch handlers forward to it and return false
     * while it is null.
     */
    public PlayBarTouchListener vinylRecordView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the host attaches the returned root.
        binding = FragmentPlayBinding.bind(inflater.inflate(R.layout.fragment_play, container, false));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViewState needs the views found here, and loadSong needs
        // playerController, which may receive showSuccess.
        initView(view);
        initData(savedInstanceState);
        initViewState();
        playerController = Gamma.getDefault().register(lyricsView);
        setListener();
        loadSong(PlayerManager.getInstance().getCurrentSong());
        vinylRecordView = new VinylRecordPlayView(binding.content);
        vinylRecordView.attachToActivity(getActivity());
    }

    private void initData(Bundle savedInstanceState) {
        // Scoped to this fragment, so the same instance survives configuration changes.
        playStateModeVm = ViewModelProviders.of(this).get(PlayStateModeVm.class);
    }

    private void initView(View view) {
        frontCoverView = view.findViewById(R.id.framgment_play_frontCover_ov);
        lyricsView = view.findViewById(R.id.fragment_play_lyrics);
        frontCoverLayout = view.findViewById(R.id.fragment_play_frontCover);
        pointerView = view.findViewById(R.id.fragment_play_pointer_iv);
    }

    private void initViewState() {
        rotationAnimator = AnimationHelper.createDefaultAnimator(frontCoverLayout);
        // Pointer starts at 0° while playing and at -20° otherwise, the same two angles
        // animateByState moves between.
        pointerView.setRotation(PlayerManager.getInstance().isPlaying() ? 0 : -20f);
        //为镜头指针设置旋转中心点
        pointerView.setPivotX(ResourceUtils.getDimensionPixelOffset(118));
        pointerView.setPivotY(ResourceUtils.getDimensionPixelOffset(479));
    }

    /**
     * Animator pause state exists only from KitKat on; older devices fall back to the flag.
     */
    private boolean isRotationPaused() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            return rotationAnimator.isPaused();
        }
        return rotationPaused;
    }


    public static BaseFragmentHost newInstance() {
        return new PlayFragment();
    }

    /**
     * Below KitKat cancel stands in for pause, and the flag stops a second cancel; resuming then
     * restarts the spin from its start angle.
     */
    private void pauseRotation() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            rotationAnimator.pause();
        } else if (!rotationPaused) {
            rotationAnimator.cancel();
        }
        rotationPaused = true;
    }

    private void resumeRotation() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            rotationAnimator.resume();
        } else {
            rotationAnimator.start();
        }
        rotationPaused = false;
    }

    private void setListener() {
        // Type 1 goes to handleStatusChanged, type 3 to handlePlayListType and type 2 feeds the
        // lyrics time, gated by the skip counter.
        RxBusHelper.bindPlayStatusChanged(this, new BiAction<Integer, PlayStatusChangedEvent>() {
            @Override
            public void accept(Integer type, PlayStatusChangedEvent event) {
                if (type == 1) {
                    handleStatusChanged(event);
                } else if (type == 3) {
                    handlePlayListType(event.getPlayListType());
                } else if (type == 2) {
                    // Example after a release: 0 becomes 1, then 1 becomes 2, and only the next
                    // event sets the lyrics time.
                    if (playListType < MIN_PLAY_COUNT) {
                        playListType++;
                    } else {
                        setLyricsProgress(event.getCurrent(), event.getDuration());
                    }
                }
            }
        });

        RxBusHelper.bindMusicPlayingSeekBarDragRelease(this, new Action() {
            @Override
            public void call() {
                playListType = 0;
            }
        });

        RxBusHelper.bindNetState(this, new ParamAction<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Acts only when auto resume is on, the network reports up and the player is
                // stopped. It re-inserts the current song if that song is not playing, or picks a
                // song when there is none.
                if (ConfigManager.shouldAutoResume() && aBoolean && MusicManager.getInstance().isStopped()) {
                    SongBean bean = PlayerManager.getInstance().getCurrentSong();
                    if (bean != null) {
                        if (!PlayerManager.getInstance().isPlaying()) {
                            PlayerManager.getInstance().insertSong(bean, true);
                        }
                    } else {
                        PlayerManager.getInstance().chooseSong(true);
                    }
                }
            }
        });
    }

    /**
     * Resumes a paused spin, starts a stopped one and leaves a running one alone; before
     * initViewState it does nothing.
     */
    private void startRotation() {
        if (rotationAnimator != null) {
            if (isRotationPaused()) {
                resumeRotation();
            } else if (!rotationAnimator.isRunning()) {
                rotationAnimator.start();
                rotationPaused = false;
            }
        }
    }

    private void setLyricsProgress(long current, long duration) {
        // Only the current position moves the lyrics.
        lyricsView.setLyricsTime(current);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the animator from driving frontCoverLayout once the fragment is destroyed.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (PlayerManager.getInstance().isPlaying()) {
            // State 31 falls into the last branch of animateByState: the spin pauses and the
            // pointer lifts to -20°.
            animateByState(31);
        }
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public boolean requestFocus() {
        return false;
    }

    @Override
    public boolean onViewKeyDown(int keyCode, KeyEvent event) {
        if (vinylRecordView != null) {
           return  vinylRecordView.onViewKeyDown(keyCode,event);
        }
        return false;
    }

    @Override
    public boolean onViewKeyLongPress(int keyCode, KeyEvent event) {
        if (vinylRecordView != null) {
           return  vinylRecordView.onViewKeyLongPress(keyCode,event);
        }
        return false;
    }

    @Override
    public boolean onViewKeyUp(int keyCode, KeyEvent event) {
        if (vinylRecordView != null) {
           return  vinylRecordView.onViewKeyUp(keyCode,event);
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (PlayerManager.getInstance().isPlaying()) {
            // Resyncs the disc with the player on return. When nothing is playing, the pause
            // branch runs and the load service is switched to success.
            animateByState(30);
        } else {
            animateByState(31);
            playerController.showSuccess();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(vinylRecordView!=null){
            return vinylRecordView.onTouch(v,event);
        }
        return false;
    }

    /**
     * Keeps the song, loads its cover at a square size from ResourceUtils or resets the cover when
     * there is no URL, then refreshes text and lyrics.
     */
    private void loadSong(SongBean songBean) {
        song = songBean;
        final String imageUrl = SongInfoUtils.getSongCover(songBean);
        if (!TextUtils.isEmpty(imageUrl)) {
            int roundImage = ResourceUtils.getDimensionPixelSize(frontCoverView.getContext(), 360);
            frontCoverView.loadImageUrl(imageUrl, roundImage, roundImage);
        } else {
            frontCoverView.clearAndDefault();
        }
        updateSongInfo(songBean);
        if (PlayerManager.getInstance().isPlaying()) {
            // Switches to success only if the load service is not already showing it.
            if(playerController.getCurrentCallback()!=SuccessCallback.class){
                playerController.showSuccess();
            }
        }

    }

    /**
     * A null song blanks album, name and singer. A song without an info bean gets empty lyrics,
     * and an empty lyric shows the no-lyric state. Otherwise the lyrics are keyed by song id.
     */
    private void updateSongInfo(final SongBean songBean) {
        if (songBean == null) {
            lyricsView.setAlbum("");
            lyricsView.setSongName("");
            lyricsView.setSinger("");
        } else {
            lyricsView.setAlbum(songBean.getAlbum_name());
            lyricsView.setSongName(songBean.getSongName());
            lyricsView.setSinger(songBean.getSingerName());
        }
        if (songBean != null && songBean.getSongInfoBean() != null) {
            if (TextUtils.isEmpty(songBean.getSongInfoBean().getLyric())) {
                lyricsView.setNoLyric();
            } else {
                lyricsView.setLyrics(songBean.getSongId(), songBean.getSongInfoBean().getLyric());
            }
        } else {
            lyricsView.setLyrics("");
        }
    }

    private void clear() {
        lyricsView.setAlbum("");
        lyricsView.setSongName("");
        lyricsView.setSinger("");
        lyricsView.setLyrics("");
        updateSongInfo(null);
    }


    private void handlePlayListType(int songQueueListType) {

    }

    /**
     * State 30 reloads the current song. State 32 blanks info, shows the loading layout and loads
     * the event's song. Any other state shows success first; then 34, 23, 35 and 12 clear the view
     * and 11 reloads. animateByState always runs last with the same state.
     */
    private void handleStatusChanged(PlayStatusChangedEvent event) {
        int state = event.getState();
        if (state == 30) {
            loadSong(PlayerManager.getInstance().getCurrentSong());
        } else if (state == 32) {
            updateSongInfo(null);
            playerController.showCallback(LayoutLoading.class);
            loadSong(event.getSongBean());
        } else {
            playerController.showSuccess();
            if (state == 34 || state == 23 || state == 35 || state == 12) {
                clear();
            } else if (state == 11) {
                loadSong(PlayerManager.getInstance().getCurrentSong());
            }
        }
        animateByState(state);
    }


    /**
     * 30 starts the spin and lowers the pointer to 0°. 34, 23, 35 and 12 cancel the spin and lift
     * the pointer. Anything else pauses a running spin and lifts the pointer. A repeated group
     * returns early, but in the last group the pause runs before that check.
     */
    private void animateByState(int state) {
        if (state == 30) {
            if (animState == 1) {
                return;
            }
            animState = 1;
            startRotation();
            ViewCompat.animate(pointerView).rotation(0F).setDuration(500).start();
        } else if (state == 34 || state == 23 || state == 35 || state == 12) {
            if (animState == 2) {
                return;
            }
            animState = 2;
            if (rotationAnimator != null && rotationAnimator.isRunning()) {
                rotationAnimator.cancel();
                // Cancel leaves the cover at its current angle, so it is turned back to 0° over
                // 300 ms.
                ViewCompat.animate(frontCoverLayout).rotation(0F).setDuration(300).start();
            }
            // Lifted only from exactly 0°, so a pointer already up or mid-move is left alone.
            if (pointerView.getRotation() == 0f) {
                ViewCompat.animate(pointerView).setDuration(500).rotation(-20f).start();
            }
        } else {
            if (rotationAnimator != null && rotationAnimator.isRunning()) {
                pauseRotation();
            }
            if (animState == 3) {
                return;
            }
            animState = 3;
            ViewCompat.animate(pointerView).setDuration(500).rotation(-20f).start();
        }
    }

}
