/*
 * Music-side operations, installed by default in the registry as MusicOperateInterfaceImpl. They
 * cover lifecycle (initialize, release, pause, stop), opening pages, song and user updates, and
 * status queries. Status checks such as VIP, login, offline mode and permission return an RxJava
 * Single<Boolean>. The callback-based loaders deliver data through ParamAction and report failure
 * or completion through Action.
 */
package app.module.operate;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;

import app.util.call.Action;
import app.util.call.ParamAction;

import io.reactivex.Single;
import io.reactivex.Observable;

public interface MusicOperateInterface {

    void initialize(Context context);

    void openActivityPage(Activity activity, String content);

    void openActivityWithArgs(Activity activity, String content, String bean);

    @WorkerThread
    Single<Boolean> loadLocalDataAsync();

    void release();

    void showMessage(String message);

    void deleteSong(String folderId);

    /**
     * Takes a result type string plus the song id, token, source and song bean.
     */
    void reportSongPlay(String TYPE_SUCCESS, String songId, String token, String source, KtvSongBean ktvSongBean);

    void openSingerPage(Context context, SingerBean bean);

    void cancelRequests();

    boolean hasFeature(int key);

    void loadSettingInfo(ParamAction<SettingInfoResponse> callback, Action failed);

    void addKtvSong(KtvSongBean bean);

    void loadUserInfo(ParamAction<UserBean> callback, Action failed, Action complete);

    void refresh();

    /**
     * May return null, as the annotation states.
     */
    @Nullable
    String getStringRes(int resid);

    UserBean refreshUser(UserBean bean);

    void setActionCallback(Action action);

    Single<Boolean> isVipUser();

    void pause();

    Single<Boolean> isSongCollected();

    Single<Boolean> requestPermission();

    void stop();

    Single<Boolean> isOfflineMode();

    Observable<UserBean> updateUser(UserBean userBean);

    Observable<Boolean> isSongAvailable(String songId);

    void openWebPage(Activity activity, String url);

    Single<Boolean> isLoggedIn();

    int getPlayerState() ;
}
