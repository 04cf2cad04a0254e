package com.dalsaria.dbmusic.model.play.ui.screensaver;

import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.databinding.ActivityLyricBinding;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.LyricPlayFragment;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;

import app.transceiver.fragment.contract.BaseFragmentHost;

/**
 * 歌词播放
 */
@RRUri(
        uri = "music://screensaver-lyric-play",
        params = {
                @RRParam(name = "id"),
                @RRParam(name = "type", type = Integer.class),
                @RRParam(name = "finish", type = Boolean.class),
                @RRParam(name = "source"),
                @RRParam(name = "isForciblySongMusic"),
                @RRParam(name = "group_id"),
        }
)
public class LyricPlayActivity extends LyricBaseActivity  {


    // Assigned in getLayoutView; read it only after that call.
    public ActivityLyricBinding inflate;

    @Override
    public void initViewAndData() {
    }

    @Override
    public Integer context() {
        return R.id.activity_lyric_content;
    }

    @Override
    public BaseFragmentHost createMusicFragment() {
        // The superclass receives a fresh LyricPlayFragment on each call.
        return LyricPlayFragment.newInstance();
    }

    @Override
    public View getLayoutView() {
        inflate = ActivityLyricBinding.inflate(LayoutInflater.from(this));
        return inflate.getRoot();
    }


    @Override
    public void updateSong(SongBean currentSong) {
        // Code added after this line runs once the superclass has handled the new song.
        super.updateSong(currentSong);

    }

}
