package app.module.ktv;

import android.app.Activity;
import android.content.Context;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import java.util.List;

import app.module.fragment.FragmentTab;
import app.util.call.Action;

import x.a.z_2;

/**
 * KTV operations held by ModuleRegistry.ktvInterface, with CommonOperateImpl installed by default.
 * Most calls return z_2 of KtvSongBean, while saveSongWithCallback reports through an Action
 * instead.
 */
public interface KtvSongApi {

    void init(Context context);


    void attachActivity(Activity context);

    void saveSongWithCallback(Context context, KtvSongBean songBean, Action callback);


    void clear();


    z_2<KtvSongBean> saveSongByIds(Context context, String token, String songId);


    z_2<KtvSongBean> loadSongRemote(Context context, String type, String shareId);


    z_2<KtvSongBean> saveSong(Context context, KtvSongBean ktvSongBean);


    z_2<KtvSongBean> fetchSong(String token, String type, String songId);

    FragmentTab getFragmentTab();


    z_2<KtvSongBean> addSong(KtvSongBean ktvSongBean);


    List<Class> getSupportedTypes();
}
