/*
 * Wraps a SongBean so that song playback can be handed to code expecting MvInfo. An optional
 * MvBean, lyric path, cover URL and liked flag are set after construction. Most getters delegate
 * to the song, so songBean must be non-null before any of them is called. Several interface slots
 * are reused: getLocalPath returns coverUrl, getDownloadPath returns lyricPath, getTag returns the
 * song id and isSelected returns liked.
 */
package app.mv.cover.ctrl;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.ui.anim.SongInfoUtils;

/**
 * 播放数据包装
 */
public class MvPlayItem implements MvInfo {

    public MvBean mvBean;

    public SongBean songBean;

    public String lyricPath;

    public String coverUrl;

    public boolean liked;

    public MvPlayItem(SongBean songBean) {
        this.songBean = songBean;
    }

    public void setMvBean(MvBean mvBean) {
        this.mvBean = mvBean;
    }

    public void setLyricPath(String lyricPath) {
        this.lyricPath = lyricPath;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    @Override
    public String getMvId() {
        return songBean.getMvId();
    }

    @Override
    public String getLocalPath() {
        return coverUrl;
    }

    @Override
    public String getImageUrl() {
        // The MV image is preferred; a missing MvBean or an empty image falls back to the song's
        // cover.
        String imageUrl = mvBean != null ? mvBean.getMv_img() : "";
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = SongInfoUtils.getSongCover(songBean);
        }
        return imageUrl;
    }

    @Override
    public boolean isDownloaded() {
        // Returns true whatever the fields hold.
        return true;
    }

    @Override
    public String getTag() {
        return songBean.getSongId();
    }

    @Override
    public String getMvName() {
        return songBean.getSongName();
    }

    @Override
    public String title() {
        return songBean.getSongName();
    }

    @Override
    public String getArtistName() {
        return songBean.getSingerName();
    }

    @Override
    public boolean isSelected() {
        return liked;
    }

    @Override
    public boolean isPlayable() {
        // A null, empty or literal "0" coverUrl all give false; any other value makes the item
        // playable.
        return !TextUtils.isEmpty(coverUrl) && !TextUtils.equals(coverUrl, "0");
    }

    @Override
    public String getFormSource() {
        return "";
    }

    @Override
    public String getSingerName() {
        return songBean.getSingerName();
    }

    @Override
    public String getSingerId() {
        return songBean.getSingerId();
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public String getDownloadPath() {
        return lyricPath;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public MvBean getMvBean() {
        return mvBean;
    }

    public SongBean getSongBean() {
        return songBean;
    }

    public String getLyricPath() {
        return lyricPath;
    }

    public boolean isLiked() {
        return liked;
    }
}
