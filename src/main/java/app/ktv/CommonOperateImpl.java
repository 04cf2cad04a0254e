package app.ktv;

import android.app.Activity;
import android.content.Context;

import com.dalsaria.dbmusic.ktv.ui.singer.ui.KtvSingerHomeFragmentV2;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import java.util.Collections;
import java.util.List;

import app.module.fragment.FragmentTab;
import app.module.ktv.KtvSongApi;
import app.util.call.Action;

import io.reactivex.Observable;

/**
 * The KTV operations ModuleRegistry installs by default: the main screen's tab 18 is the KTV singer page; this build
 * orders no songs through it, so the song calls finish without an item.
 */
public class CommonOperateImpl implements KtvSongApi {

    @Override
    public void init(Context context) {
    }

    @Override
    public void attachActivity(Activity context) {
    }

    @Override
    public void saveSongWithCallback(Context context, KtvSongBean songBean, Action callback) {
        if (callback != null) {
            callback.call();
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public Observable<KtvSongBean> saveSongByIds(Context context, String token, String songId) {
        return Observable.empty();
    }

    @Override
    public Observable<KtvSongBean> loadSongRemote(Context context, String type, String shareId) {
        return Observable.empty();
    }

    @Override
    public Observable<KtvSongBean> saveSong(Context context, KtvSongBean ktvSongBean) {
        return Observable.empty();
    }

    @Override
    public Observable<KtvSongBean> fetchSong(String token, String type, String songId) {
        return Observable.empty();
    }

    @Override
    public FragmentTab getFragmentTab() {
        return KtvSingerHomeFragmentV2.newInstance();
    }

    @Override
    public Observable<KtvSongBean> addSong(KtvSongBean ktvSongBean) {
        return Observable.empty();
    }

    @Override
    public List<Class> getSupportedTypes() {
        return Collections.emptyList();
    }
}
