/*
 * Reads display fields from song, playlist and album beans, trying several sources in a fixed
 * order. For a SongBean, cover and singer come first from its nested SongInfoBean when one exists,
 * while id and name come first from the SongBean itself. Playlist and album covers fall back
 * through other image fields. Null input yields "" or false, but when every source is empty the
 * last value read is returned, which may be null.
 */
package app.ui.anim;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;

public class SongInfoUtils {
    /**
     * 获取歌曲封面
     */
    public static String getSongCover(SongBean songBean) {
        if (songBean != null) {
            String cover = "";
            // When a SongInfoBean exists, only its fields are tried for the cover; the SongBean's
            // own image fields are skipped.
            SongInfoBean songInfoBean = songBean.getSongInfoBean();
            if (songInfoBean != null) {
                cover = songInfoBean.getImg();
            } else {
                cover = songBean.getImg();
            }
            // The order is img, then album_img_medium, then album_img. If img is empty and
            // album_img_medium is "m.jpg", the result is "m.jpg".
            if (TextUtils.isEmpty(cover)) {
                if (songInfoBean != null) {
                    cover = songInfoBean.getAlbum_img_medium();
                } else {
                    cover = songBean.getAlbum_img_medium();
                }
            }
            if (TextUtils.isEmpty(cover)) {
                if (songInfoBean != null) {
                    cover = songInfoBean.getAlbum_img();
                } else {
                    cover = songBean.getAlbum_img();
                }
            }
            return cover;
        }
        return "";
    }


    public static String getSongMvId(SongBean songBean) {
        if (songBean != null) {
            return songBean.getMvId();
        }
        return "";
    }

    /**
     * 歌曲演唱者，适配SongInfoBean
     */
    public static String getSingerName(SongBean songBean) {
        if (songBean != null) {
            String singer = "";
            // The SongBean's own singer name is used only when the info bean is missing or has an
            // empty value.
            if (songBean.getSongInfoBean() != null) {
                singer = songBean.getSongInfoBean().getSingerNames();
            }
            if (TextUtils.isEmpty(singer)) singer = songBean.getSingerName();
            return singer;
        }
        return "";
    }

    /**
     * 获取ID，适配SongInfoBean
     */
    public static String getSongId(SongBean songBean) {
        if (songBean == null) return "";
        // Here the priority is the reverse of the cover's: the SongBean's id first, then the info
        // bean's.
        String songId = songBean.getSongId();
        if (TextUtils.isEmpty(songId)) {
            SongInfoBean songInfoBean = songBean.getSongInfoBean();
            if (songInfoBean != null) songId = songInfoBean.getSongIds();
        }
        return songId;
    }

    /**
     * 获取歌曲名称，适配SongInfoBean
     */
    public static String getSongName(SongBean songBean) {
        if (songBean == null) return "";
        String songName = songBean.getSongName();
        if (TextUtils.isEmpty(songName)) {
            SongInfoBean songInfoBean = songBean.getSongInfoBean();
            if (songInfoBean != null) songName = songInfoBean.getSongName();
        }
        return songName;
    }

    /**
     * 获得是否有伴奏
     */
    public static boolean hasAccompaniment(SongBean songBean) {
        // Without a SongInfoBean the song counts as having no accompaniment.
        if (songBean != null && songBean.getSongInfoBean() != null) {
            return songBean.getSongInfoBean().isHasAccompany();
        }
        return false;
    }

    /**
     * 获取歌单封面，适配DataBean
     */
    public static String getPlaylistCover(PlayListHttpResponse.DataBean dataBean) {
        if (dataBean == null) return "";
        String cover = dataBean.getImg();
        // Only the first song is consulted, using album_img before album_img_medium. A null or
        // empty song list leaves the playlist's own img as the result.
        if (TextUtils.isEmpty(cover) && dataBean.getData() != null && !dataBean.getData().isEmpty()) {
            SongBean firstSong = dataBean.getData().get(0);
            cover = firstSong.getAlbum_img();
            if (TextUtils.isEmpty(cover)) {
                cover = firstSong.getAlbum_img_medium();
            }
        }
        return cover;
    }

    /**
     * 获取专辑封面，适配AlbumBean
     */
    public static String getAlbumCover(AlbumBean albumBean) {
        if (albumBean == null) return "";
        String cover = albumBean.getImg();
        // The album order is img, then album_img, then album_img_medium, which differs from the
        // song cover order.
        if (TextUtils.isEmpty(cover)) {
            cover = albumBean.getAlbum_img();
            if (TextUtils.isEmpty(cover)) {
                cover = albumBean.getAlbum_img_medium();
            }
        }
        return cover;
    }
}
