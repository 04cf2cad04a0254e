/*
 * Player activity registered as a router target that takes id, type, finish, source,
 * isForciblySongMusic and group_id parameters. It inflates its layout through view binding and
 * supplies the container id and the play fragment that the fragment host uses. When the song
 * changes, it runs the base class update and then loads that song's cover into the background
 * image, both on the main thread.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.helper.ScreensaverHelper;
import com.dalsaria.dbmusic.databinding.ActivityMusicPlayBinding;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.fragment.PlayFragment;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;

import app.image.ImageLoader;
import app.constants.PlaybackStateProvider;
import app.transceiver.fragment.contract.BaseFragmentHost;
import app.ui.anim.FragmentSwitcher;
import app.ui.anim.SongInfoUtils;
import app.base.util.BackgroundExecutor;

@RRUri(uri = "music://play",
        params = {
                @RRParam(name = "id"),
                @RRParam(name = "type", type = Integer.class),
                @RRParam(name = "finish", type = Boolean.class),
                @RRParam(name = "source"),
                @RRParam(name = "isForciblySongMusic"),
                @RRParam(name = "group_id")
        })
public class MusicPlayActivity extends AbsSongPlayBusinessActivity implements

        FragmentSwitcher.ContextProvider2,

        ScreensaverHelper.ScreensaverIntercept,

        PlaybackStateProvider,

        MusicPlayContract.IView {

    // The cover URL last sent to the background image. loadBg compares against it so the same
    // cover is not loaded twice.
    public String                      mImageUrl;
    public ActivityMusicPlayBinding mViewBinding;

    @Override
    public void initViewAndData() {
    }

    // ------------------------------------------- sub-override --------------------------------------------------

    @Override
    public View getLayoutView() {
        // Keeps the binding so loadBg can reach the background view later. loadBg therefore
        // depends on this having run first.
        return (mViewBinding = ActivityMusicPlayBinding.inflate(LayoutInflater.from(this))).getRoot();
    }

    private void loadBg(final SongBean songBean) {
        final String imageUrl = SongInfoUtils.getSongCover(songBean);
        // An empty URL leaves the current background as it is.
        if (!TextUtils.isEmpty(imageUrl) && !TextUtils.equals(imageUrl, mImageUrl)) {
            mImageUrl = imageUrl;
            ImageLoader.loadWithSize(
                    mViewBinding.activityMusicPlayBg, imageUrl, 16, 6);
        }
    }

    @Override
    public Integer context() {
        // The id of the content frame, which is the value this provider hands out.
        return R.id.activity_music_play_content_fl;
    }

    @Override
    public BaseFragmentHost createMusicFragment() {
        return PlayFragment.newInstance();
    }

    @Override
    public void updateSong(final SongBean songBean) {
        // Both the base update and the background load run on the main thread (at once when
        // called there), so updates apply in the order they came and mImageUrl has one thread.
        BackgroundExecutor.runOnMainThread(() -> {
            super.updateSong(songBean);
            loadBg(songBean);
        });
    }
}
