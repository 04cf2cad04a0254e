/*
 * Identifies a single song by id, which serves as both id and title; loading is inherited from
 * SongProviderBase.
 */
package app.player.songlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

public class SingleSongProvider extends SongProviderBase<SongBean> {

    public String songId;

    @Override
    public void restoreState(Bundle bundle) {
        // The superclass's restoreState is not called, and an empty id throws.
        songId = bundle.getString("id");
        if (TextUtils.isEmpty(songId)) {
            throw new IllegalArgumentException("id 不能为空");
        }
    }

    @Override
    public String id() {
        return songId;
    }

    @Override
    public String getTitle() {
        return songId;
    }

    @Override
    public String getSubtitle() {
        return "单曲";
    }

    @Override
    public int type() {
        return 4;
    }

}
