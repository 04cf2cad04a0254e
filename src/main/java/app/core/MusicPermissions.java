/*
 * Answers VIP, trial and playback questions for songs, MVs and users. User checks read the current
 * user from the AppCore VIP store. Song checks use the nested SongInfoBean when there is one and
 * fall back to the SongBean's own fields otherwise. isSongPlayable combines the user checks with
 * the MV state held in app storage, and pickBestQuality and isQualityRestricted bound the quality
 * a user may get. switchUser and resetPlayState both open the user's database before setting the
 * current user.
 */
package app.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;
import com.dalsaria.dbmusic.model.db.pojo.UserAndSetMap;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.set.MvStateInfoResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.AppContextHolder;

/**
 * 音乐VIP与播放权限相关判断
 */
public final class MusicPermissions {

    /**
     * Keys -1 through 4 label quality levels; pickBestQuality only ever returns keys 1 to 4.
     */
    public static final Map<Integer, String> qualityNames = new HashMap<Integer, String>(6) {{
        put(-1, "试看");
        put(0, "流畅");
        put(1, "标清");
        put(2, "高清");
        put(3, "超清");
        put(4, "蓝光");
    }};
    /**
     * Keyed by playable code. Codes not listed, such as 0 or 3, get null from getCopyrightMessage.
     */
    public static final Map<Integer, String> copyrightMessages = new HashMap<Integer, String>(6) {{
        put(-1, "这首歌曲暂无版权，我们正在努力争取，您先听听其他歌曲吧");
        put(1, "因为版权的原因，非中国大陆地区无法播放");
        put(2, "这首歌曲暂无版权，我们正在努力争取，您先听听其他歌曲吧");
        put(4, "因为版权的原因，该歌曲需要单独付费即可畅享，请在酷狗音乐APP进行购买");
        put(5, "因为版权的原因，这首歌曲暂时无法播放，您先听听其他歌曲吧");
        put(6, "因为版权的原因，这首歌曲暂时无法播放，您先听听其他歌曲吧");
        put(9, "未知原因，无权播放");
    }};
    /**
     * 已授权列表
     */
    public static List<String> allowedSongs = new ArrayList<String>() {
    };

    public static boolean isSongInfoCollected(SongInfoBean songInfoBean) {
        return songInfoBean.getIscollect() == 1;
    }

    public static boolean isSongCollected(SongBean songBean) {
        if (songBean == null) {
            return false;
        }
        return songBean.getIsCollect() == 1;
    }

    /**
     * whether the song has an mv
     */
    public static boolean hasMv(final SongBean songBean) {
        return !TextUtils.isEmpty(MusicPermissions.getMvId2(songBean));
    }

    /**
     * if has mv，song_infoMVID priority
     */
    public static String getMvId2(SongBean songBean) {
        if (songBean == null) {
            return "";
        }
        String mvId = songBean.getSongInfoBean() != null ? songBean.getSongInfoBean().getMvId() : "";
        if (TextUtils.isEmpty(mvId)) {
            mvId = songBean.getMvId();
        }
        return mvId;
    }

    /**
     * 试听歌曲且不可试听
     */
    public static boolean isTrialLocked(@NonNull SongBean songBean) {
        // The tryPlayable value comes from SongInfoBean when present. A trial song is locked for
        // any value but 1, so 0 means locked and 1 means open. A song that is not a trial song is
        // never locked.
        final int tryPlayable = songBean.getSongInfoBean() != null
                ? songBean.getSongInfoBean().getTryPlayable()
                : songBean.getTryPlayable();
        return isTrialSong(songBean) ? (tryPlayable != 1) : false;
    }

    public static boolean isCurrentKtvMember() {
        return MusicPermissions.isKtvMember(
                AppCore.getInstance().getVipStore().getCurrentUser()
        );
    }

    /**
     * 是否vip
     */
    public static boolean isVipSong(SongBean songBean) {
        if (songBean == null) {
            return false;
        }
        int value;
        // A present SongInfoBean decides, even when its flag differs from the SongBean's.
        SongInfoBean songInfoBean = songBean.getSongInfoBean();
        if (songInfoBean != null) {
            value = songInfoBean.getIsVipSong();
        } else {
            value = songBean.getIsVipSong();
        }
        return MusicPermissions.isCodeOne(value);
    }

    public static boolean isCodeOne(int value) {
        if (value == 1) {
            return true;
        }
        return false;
    }

    public static synchronized void resetPlayState() {
        // Switches the database to the "-1" id before resetting the user, the same order
        // switchUser uses. One reset at a time: a user store asked while another thread's reset
        // has made it but not yet given it its user resets too, and both would insert the guest.
        AppCore.getInstance().openDatabase(AppContextHolder.getContext(), String.valueOf(-1));
        AppCore.getInstance().getVipStore().setCurrentUser(AppCore.getInstance().getVipStore().getCurrentUser());
    }

    public static boolean isBackgroundPlayEnabled(UserAndSetMap userAndSetMap) {
        return userAndSetMap.getBackgroundPlay() == 1;
    }

    public static boolean isCurrentKtvSuperMember() {
        return isKtvSuperMember(AppCore.getInstance().getVipStore().getCurrentUser());
    }

    /**
     * 	判断是否是普通vip
     */
    public static boolean isNormalVip(UserBean userBean) {
         // Only isVip == 1 counts, so a super VIP (2) is not a normal VIP here. That affects every
         // check built on isCurrentNormalVip.
         return userBean.getIsVip() == 1;
    }

    public static boolean isCurrentNormalVip() {
        return MusicPermissions.isNormalVip(
                AppCore.getInstance().getVipStore().getCurrentUser()
        );
    }

    /**
     * 判断是否是超级vip
     */
    public static boolean isSuperVip(UserBean userBean) {
         return userBean.getIsVip() == 2;
    }

    public static boolean isCurrentSuperVip() {
        return MusicPermissions.isSuperVip(
                AppCore.getInstance().getVipStore().getCurrentUser()
        );
    }

    /**
     * is ktv
     */
    public static boolean isKtvMember(UserBean userBean) {
        // Compared as the string "1", so a null value gives false.
        return TextUtils.equals(userBean.getIsKtvVip(), String.valueOf(1));
    }

    /**
     * is ktv super vip
     */
    public static boolean isKtvSuperMember(UserBean userBean) {
        return TextUtils.equals(userBean.getIsKtvVip(), String.valueOf(2));
    }

    /**
     * whether the user is a logged-in user
     */
    public static boolean isUserValid(UserBean userBean) {
        if (userBean == null) {
            return false;
        }
        // A null user or a user with id "-1" and an empty token is invalid. Id "-1" with token
        // "abc" is valid, and so is any other id.
        return (!String.valueOf(-1).equals(userBean.getId())) || !TextUtils.isEmpty(userBean.getToken());
    }

    public static boolean isCurrentUserValid() {
        return MusicPermissions.isUserValid(
                AppCore.getInstance().getVipStore().getCurrentUser()
        );
    }

    /**
     * 未登录，或非普通vip且品质高于2时受限
     */
    public static boolean isQualityRestricted(int quality) {
        if (!MusicPermissions.isCurrentUserValid()) {
            return true;
        }
        // Example for a logged-in user who is not a normal VIP, including a super VIP: quality 3
        // is restricted, quality 2 is not. A logged-out user is restricted at any quality.
        return !MusicPermissions.isCurrentNormalVip() && quality > 2;
    }

    /**
     * 	is kugou logged in
     */
    public static boolean isKgLoggedIn() {
        return TextUtils.equals(AppCore.getInstance().getVipStore().getCurrentUser().getKgLogin(), "1");
    }

    public static void switchUser(UserBean userBean) {
        // The database for the user's id is opened before the VIP store gets the user, the same
        // order resetPlayState keeps.
        AppCore.getInstance().openDatabase(AppContextHolder.getContext(), userBean.getId());
        AppCore.getInstance().getVipStore().setCurrentUser(userBean);
    }

    public static boolean hasPlayerState() {
        // Tests != 0, so a backgroundPlay of 2 counts here, while isBackgroundPlayEnabled needs
        // exactly 1 and returns false for it.
        return (AppCore.getInstance().getPlaylistStore().getUserAndSetMap().getBackgroundPlay() != 0);
    }

    /**
     * 根据songbean 若有songinfo 优先songinfo里面的，否则songbean 里的Playablecode
     */
    public static String getPlayableCode(SongBean songBean) {
        if (songBean == null) {
            return "";
        }
        final SongInfoBean songInfoBean = songBean.getSongInfoBean();
        // Returns the message text for the code, not the code itself. An unlisted code yields
        // null, and only a null song yields "".
        return getCopyrightMessage(
                songInfoBean != null
                        ? songInfoBean.getPlayableCodes()
                        : songBean.getPlayableCode()
        );
    }

    public static String getCopyrightMessage(@NonNull int playableCode) {
        return copyrightMessages.get(playableCode);
    }

    /**
     * 是否为试听歌曲（非vip和可试听）
     */
    public static boolean isTrialSong(SongBean songBean) {
        if (songBean == null) {
            return false;
        }
        // With a SongInfoBean, songType 4 alone decides. Without one, a VIP song is a trial song
        // only for users who are not normal VIPs.
        if (songBean.getSongInfoBean() != null) {
            return songBean.getSongInfoBean().getSongType() == 4;
        } else {
            return isVipSong(songBean) && !MusicPermissions.isCurrentNormalVip();
        }
    }

    public static boolean isSongPlayable(String playableCode) {
        if (TextUtils.isEmpty(playableCode)) {
            return false;
        }
        // A logged-in normal VIP may play any non-empty code, whatever the MV state says.
        if (MusicPermissions.isCurrentUserValid() && MusicPermissions.isCurrentNormalVip()) {
            return true;
        }
        MvStateInfoResponse.DataBean dataBean = AppCore.getInstance().getStorage().getMvStateInfo();
        // Status 0 is blacklist mode, where a missing list allows everything. Status 1 is
        // whitelist mode, where a missing list allows nothing.
        if (dataBean.getStatus() == 0) {
            final List<String> black = dataBean.getBlack();
            return black == null || !black.contains(playableCode);
        } else if (dataBean.getStatus() == 1) {
            final List<String> white = dataBean.getWhite();
            return white != null && white.contains(playableCode);
        }
        // Any other status falls back to allowedSongs, which starts empty, so the code is refused
        // unless an entry was added.
        return allowedSongs.contains(playableCode);
    }

    public static boolean isMvEnjoyable(MvBean mvBean) {
        return MusicPermissions.isFlagOn(mvBean.getMvEnjoy());
    }

    public static boolean isFlagOn(String flag) {
        return TextUtils.equals(flag, "1");
    }

    /**
     * 选择一个合适的播放品质
     */
    public static int pickBestQuality(List<Integer> qualities) {
        if (qualities != null) {
            // Walks from the last entry backwards. A logged-in normal VIP takes the last entry.
            // Anyone else takes the nearest entry below 2, which the clamp turns into 1, so their
            // result is always 1. Example for a VIP: [0, 1, 2, 5] gives min(5, 4) = 4.
            for (int i = qualities.size() - 1; i >= 0; i--) {
                final int qualityId = qualities.get(i);
                if ((MusicPermissions.isCurrentUserValid() && MusicPermissions.isCurrentNormalVip())
                        || qualityId < 2) {
                    return Math.max(Math.min(qualityId, 4), 1);
                }
            }
        }
        // Also returned for a null list, an empty list, or when no entry qualifies.
        return 1;
    }

}
