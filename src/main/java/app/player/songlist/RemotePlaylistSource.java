package app.player.songlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.data.vm.PlayListHttpResponseVm;

import app.paging.PageDataSource;
import app.core.AppCore;
import app.helper.SongPlaybackHelper;

import io.reactivex.Observable;

/**
 * 酷狗歌单
 */
public class RemotePlaylistSource extends BaseSongListSource<SongBean> {
    public String playlistId;
    public boolean copyright = false;

    @Override
    public void setKeyword(String keyword) {

        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        String[] split = keyword.split("&&&&&&&&&&&&&&&&&&&&&");

        try {
            playlistId = split[0];
            loadedPages = Integer.parseInt(split[1]);
            totalPages = Integer.parseInt(split[2]);
            copyright = Boolean.parseBoolean(split[3]);
        } catch (IndexOutOfBoundsException ignore) {
        }


    }

    @Override
    public String id() {
        return playlistId;
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        playlistId = bundle.getString("id");
        copyright = bundle.getBoolean("copyright", false);
        // The check comes after both fields are read, so a failing Bundle still leaves them
        // assigned before the exception.
        if (TextUtils.isEmpty(playlistId)) {
            throw new IllegalArgumentException("id 不能为空");
        }
    }

    @Override
    public String getTitle() {
        return playlistId + "&&&&&&&&&&&&&&&&&&&&&" + loadedPages + "&&&&&&&&&&&&&&&&&&&&&" + totalPages + "&&&&&&&&&&&&&&&&&&&&&" + copyright;
    }

    @Override
    public <S extends PageDataSource.PageResponse<SongBean>> Observable<S> fetchPage(int page, RxEvent<PageDataSource.RequestParams<SongBean>> event) {
        // Both branches apply the same business-error transformer before the shared mapping, so
        // errors are handled the same way whichever API is used.
        return (copyright ? AppCore.getInstance().getDownloadStore().copyrightPlaylistApi().getSongs(playlistId, page).compose(SongPlaybackHelper.bizErrorTransformer()) : AppCore.getInstance().getDownloadStore().playlistApi().getPlaylistSongs(playlistId, page).compose(SongPlaybackHelper.bizErrorTransformer()))
                .map(response -> (S) new PlayListHttpResponseVm(response));
    }

    @Override
    public String getSubtitle() {
        return "酷狗歌单";
    }

    @Override
    public int type() {
        return 13;
    }
}
