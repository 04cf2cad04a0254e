/*
 * Runs a lyric screen saver: the presenter reports the song, lyric lines and background images,
 * and this fragment writes them into the view binding. It alternates two lyric rows and swaps in a
 * random background once enough lyric time has passed. Playback status events and progress ticks
 * go to the presenter, which calls back into the view methods here. The binding is inflated in
 * onCreateView and must exist before initViews creates the presenter, because the presenter's
 * first updateSong call already writes to the views. State shared between calls is the image list,
 * the current image, the play state and the elapsed lyric time.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.text.CustomTypefaceSpan;
import com.dalsaria.dbmusic.databinding.ActivityLyricScreenSaverBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.SingerPlayView;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;
import app.ui.anim.FontManager;
import app.transceiver.fragment.contract.BaseFragmentHost;
import app.playback.jump.PlayerManager;
import app.playbar.view.PlayBarTouchListener;
import app.util.collection.CollectionUtils;

public class LyricPlayFragment extends LyricBaseFragment implements LyricPlayContract.IView, BaseFragmentHost {

    public static final String TAG = "LyricPlayActivity";
    /**
     * Milliseconds of summed lyric-line time after which showLyricLine picks a new background (15
     * * 1000 = 15000).
     */
    public static final int BACKGROUND_SWITCH_INTERVAL = 15 * 1000;

    /**
     * Sum of the durations of lyric lines shown since the last background switch or song change,
     * compared against BACKGROUND_SWITCH_INTERVAL.
     */
    public int elapsedMillis;

    public ActivityLyricScreenSaverBinding binding;
    public LyricPlayPresenter presenter;
    public List<String> imageUrls;
    /**
     * Last state from handleStatusChange; showLyrics reads it to decide whether an empty image
     * list replaces images already loaded.
     */
    public int playState;
    public String currentImageUrl;
    /**
     * Chooses which of the two text views gets the current line on the next showLyricLine call; it
     * flips on each call and is reset to true on a song change.
     */
    public boolean firstLineVisible = true;

    public static LyricPlayFragment newInstance() {
        return new LyricPlayFragment();
    }


    private void initViews() {
        // Created before the presenter because updateSong calls showLyrics synchronously, and
        // showLyrics reads and fills this list.
        imageUrls = new ArrayList<>();
        this.presenter = new LyricPlayPresenter(this);
        presenter.updateSong(PlayerManager.getInstance().getCurrentSong());
        // A color int of 0 is fully transparent.
        binding.activityLyricScreenSaverSpb.setBackGroundColor(0);
        binding.activityLyricScreenSaverSpb.playing();
        binding.activityLyricScreenSaverSongTv.setSelected(true);
    }

    @Override
    public void handleStatusChange(PlayStatusChangedEvent playStatusChangedEvent) {
        // Stored before the switch so that showLyrics, reached through updateSong, already sees
        // the new state.
        this.playState = playStatusChangedEvent.getState();
        switch (playState) {
            // State 30 re-reads the song from the player manager and refreshes the spectrum, state
            // 32 takes the song carried by the event, and any other state only updates playState.
            case 30:
                presenter.updateSong(PlayerManager.getInstance().getCurrentSong());
                refreshSpectrum();
                break;
            case 32:
                SongBean currentSong = playStatusChangedEvent.getSongBean();
                presenter.updateSong(currentSong);
                break;
            default:
                break;
        }
    }

    @Override
    public PlayBarTouchListener createPlayView() {
        return new SingerPlayView(binding.activityLyricScreenSaverFl);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ActivityLyricScreenSaverBinding.bind(inflater.inflate(R.layout.activity_lyric_screen_saver, container, false));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        updateSpectrumState();
        // The wave view is hidden rather than just idle when the spectrum is switched off.
        binding.activityLyricScreenSaverWaveMwv.setVisibility(isSpectrumClosed() ? View.GONE : View.VISIBLE);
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
    public void updateProgress(long position, long duration) {
        // Every tick is forwarded; the presenter only calls showLyricLine when the line index
        // actually changes.
        presenter.onPlayProgress(position, duration);
    }

    @Override
    public void showLyricLine(String line1, long duration, String line2) {
        // The current line goes alternately into the first and second row, with the other row
        // holding the upcoming line. Only the row with the current line is selected, so the
        // highlight moves between rows instead of the text shifting.
        if (firstLineVisible) {
            binding.activityLyricScreenSaverLyric1Tv.setText(line1);
            binding.activityLyricScreenSaverLyric1Tv.setSelected(true);
            binding.activityLyricScreenSaverLyric2Tv.setText(line2);
            binding.activityLyricScreenSaverLyric2Tv.setSelected(false);
            firstLineVisible = false;
        } else {
            binding.activityLyricScreenSaverLyric1Tv.setText(line2);
            binding.activityLyricScreenSaverLyric1Tv.setSelected(false);
            binding.activityLyricScreenSaverLyric2Tv.setText(line1);
            binding.activityLyricScreenSaverLyric2Tv.setSelected(true);
            firstLineVisible = true;
        }
        //背景切换
        if (elapsedMillis > BACKGROUND_SWITCH_INTERVAL) {
            String imageUrl = CollectionUtils.getOrDefault(imageUrls, random.nextInt(imageUrls.size()), null);
            // An empty pick or the image already shown causes no reload, but the timer is still
            // reset below.
            if (!TextUtils.isEmpty(imageUrl) && !imageUrl.equals(currentImageUrl)) {
                currentImageUrl = imageUrl;
                ImageLoader.loadResized(binding.activityLyricScreenSaverImgFv, imageUrl, 1536, 1350);
            }
            elapsedMillis = 0;
        }
        elapsedMillis += duration;
    }

    @Override
    public void showSongInfo(String songName, String albumName, String singerName) {
        // A new song restarts the row alternation and the background timer, and blanks both rows
        // until the presenter sends the first line of the new lyric.
        firstLineVisible = true;
        binding.activityLyricScreenSaverLyric1Tv.setText("");
        binding.activityLyricScreenSaverLyric2Tv.setText("");
        String songInfoText = "正在播放：" + (TextUtils.isEmpty(songName) ? "" : songName) + "-" + (TextUtils.isEmpty(singerName) ? "" : singerName);
        SpannableString showText = new SpannableString(songInfoText);
        // The span covers indices 0 to 5, the five-character prefix before the song name, which is
        // set in the light font.
        showText.setSpan(new CustomTypefaceSpan(songInfoText, FontManager.getLightFont(getContext())), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.activityLyricScreenSaverSongTv.setText(showText);
        elapsedMillis = 0;
        // The wave effect is chosen from the song name, so it changes with each song.
        binding.activityLyricScreenSaverWaveMwv.changeEffect(songName);
    }

    @Override
    public void showLyrics(List<String> singerBackImages) {
        if (singerBackImages == null || singerBackImages.isEmpty()) {
            if (!imageUrls.isEmpty() && 32 != playState) {
                return;
            }
            imageUrls.clear();
            imageUrls.add(Uri.parse("res://com.dalsaria.dbmusic/" + R.drawable.screen_saver_default_singer1).toString());
            imageUrls.add(Uri.parse("res://com.dalsaria.dbmusic/" + R.drawable.screen_saver_default_singer2).toString());
            imageUrls.add(Uri.parse("res://com.dalsaria.dbmusic/" + R.drawable.screen_saver_default_singer3).toString());
            //初始化背景图片
            String imageUrl = imageUrls.get(random.nextInt(imageUrls.size()));
            this.currentImageUrl = imageUrl;
            ImageLoader.loadResized(binding.activityLyricScreenSaverImgFv, imageUrl, 1536, 1350);
        } else {
            // Given images replace the whole list, and one is picked at random as the immediate
            // background.
            imageUrls.clear();
            imageUrls.addAll(singerBackImages);
            String currentImageUrl = imageUrls.get(random.nextInt(imageUrls.size()));
            // 与当前背景相同则不重新加载
            if (TextUtils.equals(currentImageUrl, this.currentImageUrl)) {
                return;
            }
            this.currentImageUrl = currentImageUrl;
            ImageLoader.loadResized(binding.activityLyricScreenSaverImgFv, currentImageUrl, 1536, 1350);
        }

    }

    @Override
    public void updateWave(byte[] waveForm) {
        binding.activityLyricScreenSaverWaveMwv.updateWave(waveForm);
    }

    @Override
    public void handlePlayListChange(int audioSessionId) {

    }

    @Override
    public void updateVisualizer(Visualizer visualizer, byte[] fft, int samplingRate) {

    }

}
