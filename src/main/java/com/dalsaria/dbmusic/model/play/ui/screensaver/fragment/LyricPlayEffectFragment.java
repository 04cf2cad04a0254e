/*
 * Hosts a lyric screen with two speaker animations and a waveform view. Once the view exists it
 * creates the presenter and loads the current song. It forwards progress ticks to the presenter
 * and animates each line the presenter sends, using the gap until the next line. Playback status
 * events restart or stop the animations and pass song changes to the presenter. Animations run
 * only while PlayerManager reports playing.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.ActivityLyricPlayBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.PlayEffectPlayView;

import java.util.List;

import app.base.util.BackgroundExecutor;
import app.transceiver.fragment.contract.BaseFragmentHost;
import app.playback.jump.PlayerManager;
import app.playbar.view.PlayBarTouchListener;

public class LyricPlayEffectFragment extends LyricBaseFragment implements LyricPlayEffectContract.IView, BaseFragmentHost {

    public static LyricPlayEffectFragment newInstance() {
        return new LyricPlayEffectFragment();
    }

    public ActivityLyricPlayBinding binding;

    public LyricPlayEffectPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // `binding` is set here and used by every later view method, so nothing that touches it
        // may run before onCreateView.
        binding = ActivityLyricPlayBinding.bind(inflater.inflate(R.layout.activity_lyric_play, container, false));
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both speaker animations only after the base class has handled its own teardown.
        stopAnimations();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        updateAnimations();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // binding is set in onCreateView. The presenter's first onSongChanged calls clearLyric,
        // which uses binding.activityLyricPlayLv.
        initPresenter();
        // The waveform view's visibility below depends on the state this refreshes.
        updateSpectrumState();
        binding.activityLyricLwv.setVisibility(isSpectrumClosed() ? View.GONE : View.VISIBLE);
        updateAnimations();
    }

    private void initPresenter() {
        presenter = new LyricPlayEffectPresenter(this);
        // Seeds the screen with whatever is already playing, so it is not empty until the next
        // song event.
        presenter.onSongChanged(PlayerManager.getInstance().getCurrentSong());
    }

    @Override
    public PlayBarTouchListener createPlayView() {
        // The play bar is attached to the root layout of this binding.
        return new PlayEffectPlayView(binding.activityLyricPlayRootFl);
    }

    /**
     * 处理状态变化
     *
     * @param event 事件
     */
    @Override
    public void handleStatusChange(PlayStatusChangedEvent event) {
        // State codes are plain ints. Codes 31, 34, 23 and 35 only resync the animations. Code 30
        // also refreshes the spectrum and reloads the current song from PlayerManager. Code 32
        // loads the song carried by the event.
        switch (event.getState()) {
            case 31:
                updateAnimations();
                break;
            case 30:
                updateAnimations();
                refreshSpectrum();
                if (event.getState() == 30) {
                    presenter.onSongChanged(PlayerManager.getInstance().getCurrentSong());
                }
                break;
            case 34:
            case 23:
            case 35:
                updateAnimations();
                break;
            case 32:
                SongBean songBean = event.getSongBean();
                presenter.onSongChanged(songBean);
                break;
        }
    }

    private void stopAnimations() {
        // Each animation is checked first, so only the running ones are cancelled.
        if (binding.activityLyricSpeakerLav.isAnimating()) {
            binding.activityLyricSpeakerLav.cancelAnimation();
        }
        if (binding.activityLyricSpeaker2Lav.isAnimating()) {
            binding.activityLyricSpeaker2Lav.cancelAnimation();
        }
    }

    public void updateAnimations() {
        // Keeps both animations in step with playback: it starts any that are idle while playing
        // and cancels them otherwise.
        if (PlayerManager.getInstance().isPlaying()) {
            if (!binding.activityLyricSpeakerLav.isAnimating()) {
                binding.activityLyricSpeakerLav.playAnimation();
            }
            if (!binding.activityLyricSpeaker2Lav.isAnimating()) {
                binding.activityLyricSpeaker2Lav.playAnimation();
            }
        } else {
            stopAnimations();
        }
    }

    @Override
    public void updateProgress(long progress, long duration) {
        // The presenter does the line lookup on a background scheduler, so this returns without
        // waiting.
        presenter.updateProgress(progress, duration);
    }

    @Override
    public boolean requestFocus() {
        return false;
    }

    @Override
    public void showLyricLine(final String currentText, final long nextLineTimeGap) {
        // animateLyric is posted to the lyric view's main thread queue rather than run in this call.
        binding.activityLyricPlayLv.post(new Runnable() {
            @Override
            public void run() {
                binding.activityLyricPlayLv.animateLyric(currentText, nextLineTimeGap);
            }
        });
    }

    @Override
    public void clearLyric(List<String> lyricLine, String songName, String albumName, String singerName) {
        // Only clears the lyric view; the song details passed in are not displayed.
        binding.activityLyricPlayLv.clearLyric();
    }

    @Override
    public void handlePlayListChange(int value) {

    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public void updateVisualizer(Visualizer visualizer, byte[] bytes, int i) {
    }

    @Override
    public void updateWave(byte[] waveform) {
        // Each waveform sample array replaces what the waveform view shows.
        binding.activityLyricLwv.update(waveform);
    }
}
