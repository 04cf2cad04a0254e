package app.module.ktv;

import android.app.Activity;
import android.content.Context;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import java.util.List;

import app.module.fragment.FragmentTab;
import app.util.call.Action;

import io.reactivex.Observable;

/**
 * KTV operations held by ModuleRegistry.ktvInterface, with CommonOperateImpl installed by default.
 * Most calls return an Observable of KtvSongBean, while saveSongWithCallback reports through an
 * Action instead.
 */
public interface KtvSongApi {

    void init(Context context);


    void attachActivity(Activity context);

    void saveSongWithCallback(Context context, KtvSongBean songBean, Action callback);


    void clear();


    Observable<KtvSongBean> saveSongByIds(Context context, String token, String songId);


    Observable<KtvSongBean> loadSongRemote(Context context, String type, String shareId);


    Observable<KtvSongBean> saveSong(Context context, KtvSongBean ktvSongBean);


    Observable<KtvSongBean> fetchSong(String token, String type, String songId);

    FragmentTab getFragmentTab();


    Observable<KtvSongBean> addSong(KtvSongBean ktvSongBean);


    List<Class> getSupportedTypes();
}
