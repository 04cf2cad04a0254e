/*
 * Returns the MVs the song store currently holds as related recommendations, with no request and
 * no keyword. setKeyword ignores its argument, and loadWithCallback runs the base load first, then
 * hands the song store's list to the listener at once with 0.
 */
package app.mv.list;

import android.os.Bundle;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import app.core.AppCore;
import app.paging.ObjectListener;
import app.paging.PageListener;
import app.player.songlist.SongProviderBase;

public class RelatedMvList extends SongProviderBase<MvBean> {

    @Override
    public void setKeyword(String keyword) {

    }

    @Override
    public String getSubtitle() {
        return "歌曲的mv相关推荐";
    }

    @Override
    public int type() {
        return 83;
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);

    }

    @Override
    public void loadWithCallback(PageListener<MvBean> listener, ObjectListener objectListener) {
        super.loadWithCallback(listener, objectListener);
        listener.onDataResult(AppCore.getInstance().getSongStore().getMvs(), 0);
    }

}
