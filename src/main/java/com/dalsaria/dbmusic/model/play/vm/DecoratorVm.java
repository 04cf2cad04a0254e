/*
 * Adapts a SongBean to the player's IMusicInfo, with the user's settings map used for the bit-rate
 * choice. Most getters prefer the nested SongInfoBean when it exists. Without it, they fall back
 * to fields on the SongBean or to an empty string or zero. freeType and getTrySource work
 * together: the trial URL is offered only when freeType reports "3".
 */
package com.dalsaria.dbmusic.model.play.vm;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserAndSetMap;
import com.dalsaria.dbmusic.player.client.model.IMusicInfo;

import app.ui.anim.SongInfoUtils;
import app.core.MusicPermissions;

public class DecoratorVm extends VM<SongBean> implements IMusicInfo {
    /**
     * Read only by getSqSource for the bit-rate setting.
     */
    public UserAndSetMap userAndSetMap;

    public DecoratorVm(UserAndSetMap userAndSetMap, @NonNull SongBean model) {
        super(model);
        this.userAndSetMap = userAndSetMap;
    }

    @Override
    public String getMediaId() {
        return getModel().getSongId();
    }

    @Override
    public String getTitle() {
        return getModel().getSongName();
    }

    @Override
    public String getSource() {
        // Returns an empty string rather than null when there is no info bean.
        if (getModel().getSongInfoBean() == null) {
            return "";
        } else {
            return getModel().getSongInfoBean().getSongUrl();
        }
    }

    @Override
    public String getArtist() {
        return getModel().getSingerName();
    }

    @Override
    public String getAlbum() {
        return getModel().getAlbum_name();
    }

    @Override
    public String getDescription() {
        return getModel().getSongName();
    }

    @Override
    public String getArtUrl() {
        // Both art getters return the same cover.
        return SongInfoUtils.getSongCover(getModel());
    }

    @Override
    public String getAlbumArtUrl() {
        return SongInfoUtils.getSongCover(getModel());
    }

    @Override
    public String getSingerId() {
        return getModel().getSingerId();
    }

    @Override
    public String mvId() {
        // Uses the info bean's MV id whenever the bean exists, even if that id is empty, and reads
        // the SongBean's own id only when there is no bean.
        if (getModel().getSongInfoBean() != null) {
            return getModel().getSongInfoBean().getMvId();
        }
        return getModel().getMvId();
    }

    @Override
    public String freeType() {

        // VIP歌曲且当前用户有效且为普通会员
        boolean isCurrentNormalVip = (MusicPermissions.isVipSong(getModel()) &&
                MusicPermissions.isCurrentUserValid() &&
                MusicPermissions.isCurrentNormalVip());

        int playableCode = getModel().getSongInfoBean() != null
                ? getModel().getSongInfoBean().getPlayableCodes() : getModel().getPlayableCode();
        // The && binds before the conditional. For a VIP song with a valid normal-VIP user, code 0
        // becomes "3" and code 2 stays "2"; for any other song or user, code 0 stays "0".
        return isCurrentNormalVip && (playableCode == 0) ? String.valueOf(3) : String.valueOf(playableCode);
    }

    @Override
    public String getTrySource() {
        //试听状态
        int tryPlayable = getModel().getSongInfoBean() != null ?
                getModel().getSongInfoBean().getTryPlayable() : getModel().getTryPlayable();
        // Example: freeType "3" with tryPlayable 1 returns the bean's try URL. Any other
        // combination, or a missing bean, returns "".
        return TextUtils.equals(freeType(), String.valueOf(3)) && tryPlayable == 1 ? (getModel().getSongInfoBean() != null ? getModel().getSongInfoBean().getTryUrl() : "") : "";
    }

    @Override
    public int playType() {
        return getModel().getSongInfoBean() != null ? getModel().getSongInfoBean().getSongType() : 0;
    }

    @Override
    public String getSqSource() {
        // The SQ URL is returned only when the bean exists and the bit-rate setting equals 3;
        // otherwise the result is "".
        return getModel().getSongInfoBean() != null ? (userAndSetMap.getBitRate() == 3 ? getModel().getSongInfoBean().getSongUrlSq() : "") : "";
    }

    /**
     * 获取歌曲的歌词
     *
     * @return 歌词字符串
     */
    @Override
    public String getLyrics() {
        return getModel().getSongInfoBean() != null ? getModel().getSongInfoBean().getLyric() : "";
    }

    @Override
    public String getResetSource() {
        // Returns "ok" when no info bean is present and "on" when one is.
        return getModel().getSongInfoBean() == null ? "ok" : "on";
    }

    @Override
    public long getDuration() {
        // The bean's duration is cast to long, and the result is 0 without a bean.
        return getModel().getSongInfoBean() != null ? (long) getModel().getSongInfoBean().getDuration() : 0;
    }

    @Override
    public String getGenre() {
        return "";
    }
}
