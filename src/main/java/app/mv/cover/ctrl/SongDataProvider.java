/*
 * Supplies next-item data for song playback shown in the MV cover. toMvInfo parses the source tag
 * as SongBean JSON into an MvPlayItem kept in songItem. hasNext follows the same trial and quality
 * checks as the MV-only provider. The next song's name is resolved asynchronously through
 * MusicManager and the local music store.
 */
package app.mv.cover.ctrl;

import android.content.Context;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;

import java.lang.ref.WeakReference;

import app.cache.GsonHolder;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.mv.handler.MvTrialChecker;
import app.player.client.MusicManager;
import app.util.call.Action;
import app.util.call.BiAction;
import app.util.call.ParamAction;

public class SongDataProvider extends NextPlayCover {

    /**
     * Held weakly, so a callback collected before the result arrives gets nothing. Each fetch
     * replaces it, so a late result goes to the newest callback.
     */
    public WeakReference<ParamAction<String>> nameCallback;
    public boolean hasNext;
    public MvPlayItem songItem;

    public SongDataProvider(Context context) {
        super(context);
    }

    @Override
    public MvInfo toMvInfo(DataSource dataSource) {
        hasNext = MvTrialChecker.isMvTrial(dataSource);
        SongBean songBean = GsonHolder.getPlainGson().fromJson(dataSource.getTag(), SongBean.class);
        songItem = new MvPlayItem(songBean);
        // The whole tag JSON is stored as the item's lyric path, which MvPlayItem returns from
        // getDownloadPath.
        songItem.setLyricPath(dataSource.getTag());
        return songItem;
    }

    @Override
    public void applyPictureQuality(int pictureQuality) {
        hasNext = MusicPermissions.isQualityRestricted(pictureQuality);
    }

    @Override
    public boolean isNextAvailable(MvInfo currentMv) {
        return hasNext;
    }

    @Override
    public void fetchNextSongName(ParamAction<String> callback, Action onEmpty) {
        nameCallback = new WeakReference<>(callback);
        MusicManager.getInstance().getNextPlaySongBean(
                1,
                true,
                new BiAction<String, Integer>() {
                    @Override
                    public void accept(String s, Integer integer) {
                        SongBean songBean = AppCore.getInstance().getMusicStore().getSongById(s);
                        if (nameCallback != null && nameCallback.get() != null) {
                            // A song id missing from the store yields an empty name rather than
                            // skipping the callback.
                            nameCallback.get().call(songBean == null ? "" : songBean.getSongName());
                        }
                    }
                },
                onEmpty);
    }
}
