/*
 * Handles the "search_voice" route by turning query parameters into a voice search whose results
 * are paged into the player. handleRoute stores the callback and gives the data source the key,
 * need_vip and a JSON list of the other parameters. onObjectResult then sets totalPages, and
 * onDataResult receives each page. The first non-empty page starts the play list and startPolling;
 * later pages are appended. matchesRoute closes the source and cancels polling.
 */
package app.router.operate;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.search.SearchVoiceHttpResponse;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.search.vm.SearchVocieBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.ui.anim.ResourceUtils;
import app.paging.DataSource2;
import app.paging.ObjectListener;
import app.paging.PageListener;
import app.ui.util.ToastHelper;
import app.core.AppCore;
import app.core.AppManager;
import app.cache.GsonHolder;
import app.playback.jump.PlayHelper;
import app.playback.jump.PlayerManager;
import app.cache2.HttpRequestRegistry;
import app.player.client.MusicManager;
import app.util.call.BiAction;
import app.rx.HttpObserver;
import app.common.AppContextHolder;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SearchVoiceOperate extends AbstractOperate implements PageListener<SongBean>, ObjectListener {
    /**
     * Receiver set by handleRoute. All listener callbacks and notifyFinish report through it, so
     * results go to the most recent accepted caller.
     */
    public BiAction<String, Object> callback;
    /**
     * Created on first use and reused by later searches.
     */
    public DataSource2 player;

    /**
     * Page count from onObjectResult, compared with the 1-based page index to detect the last
     * page.
     */
    public int totalPages;
    public int songCount;
    /**
     * Poll ticks since startPolling last reset it; reaching 20 ends the wait.
     */
    public int retryCount;
    /**
     * Whether a non-empty page has already started the list, which decides between starting and
     * appending.
     */
    public boolean hasData;
    /**
     * Raw play_mode value. "3" picks a random start song, and "1", "2" or "3" are also passed as
     * integers to removeAt.
     */
    public String playMode;
    public String serviceMode;
    public String needVip;
    /**
     * Current once-a-second poll, disposed before a new one starts and by matchesRoute.
     */
    public Disposable subscription;

    public SearchVoiceOperate() {
        super();
        setRouteName("search_voice");
    }


    @Override
    public boolean matchesRoute(String path) {
        if (!TextUtils.equals(path, routeName)) {
            return false;
        }
        // A path match cancels the search in progress: the data source is closed and polling is
        // stopped before true ends dispatchUri.
        if (player != null) {
            player.close();
        }
        if (subscription != null) {
            subscription.dispose();
        }
        return true;
    }

    @Override
    public boolean handleRoute(Context context, String path, Uri uri, BiAction<String, Object> callback) {
        XLog.e("AbsOperate: MusicSerachVoice gotodo " + uri);
        XLog.e("AbsOperate:8");
        if (!TextUtils.equals(path, routeName)) {
            return false;
        }

        Set<String> names = uri.getQueryParameterNames();
        // Returning false without parameters, a key or an extra parameter lets the next link try
        // the URI, instead of reporting an error here.
        if (names == null || names.isEmpty()) {
            XLog.e("参数为空");
            XLog.e("AbsOperate:9");
            return false;
        }

        String key = uri.getQueryParameter("key");
        if (TextUtils.isEmpty(key)) {
            XLog.e("参数为空");
            XLog.e("AbsOperate:10");
            return false;
        }

        playMode = uri.getQueryParameter("play_mode");
        serviceMode = uri.getQueryParameter("service_mode");

        needVip = uri.getQueryParameter("need_vip");
        // need_vip defaults to "1" when it is absent or empty.
        if (TextUtils.isEmpty(needVip)) {
            needVip = "1";
        }
        List<String> names2 = new ArrayList<>();

        List<SearchVocieBean> beans = new ArrayList<>();
        // Collects every parameter except the four control names. Empty values are dropped, and
        // getQueryParameter takes the first value of a repeated name. For
        // "?key=k&singer=A&song=&play_mode=3" only singer=A is kept.
        for (String s : names) {
            if (TextUtils.equals(s, "key")) {
                continue;
            }
            if (TextUtils.equals(s, "play_mode")) {
                continue;
            }
            if (TextUtils.equals(s, "need_vip")) {
                continue;
            }
            if (TextUtils.equals(s, "service_mode")) {
                continue;
            }
            if (names2.contains(s)) {
                continue;
            }

            String value = uri.getQueryParameter(s);
            if (!TextUtils.isEmpty(value)) {
                SearchVocieBean bean = new SearchVocieBean();
                bean.setName(s);
                bean.setValue(value);
                beans.add(bean);
            }
            names2.add(s);
        }
        names2.clear();
        if (beans.isEmpty()) {
            XLog.e("参数为空");
            XLog.e("AbsOperate:11");
            return false;
        }

        // Stored only after validation succeeds, so a rejected URI leaves the previous receiver in
        // place.
        this.callback = callback;

        String msg = GsonHolder.getAdapterGson().toJson(beans);
        if (player == null) {
            player = new SongDataFactorys().createData(64);
        }

        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("msg", msg);
        bundle.putString("needVip", needVip);
        // restoreState runs before loadWithCallback, which gets this object as both page and
        // object listener. A failure is only logged, and the route still counts as handled.
        try {
            player.restoreState(bundle);
            player.loadWithCallback(this, this);
        } catch (Exception e) {
            e.printStackTrace();
            XLog.e("AbsOperate:12");
            XLog.e(e);
        }

        // service_mode "1" enables and "2" disables the store setting; any other value leaves it
        // unchanged.
        if (!TextUtils.isEmpty(serviceMode)) {
            if (TextUtils.equals(serviceMode, String.valueOf(1))) {
                setServiceEnabled(true);
            } else if (TextUtils.equals(serviceMode, String.valueOf(2))) {
                setServiceEnabled(false);
            }
        }
        return true;
    }

    @Override
    public void onDataResult(List<SongBean> data, int pollId) {
        // Shifts the page index up by one so the first page is 1 (for example, 2 becomes 3),
        // matching totalPages.
        ++pollId;
        if (pollId == 1) {
            if (data == null || data.isEmpty()) {
                hasData = false;
                // An empty first page is reported as empty only when it is also the last page, as
                // with totalPages 1. Otherwise a later page may still start the list.
                if (pollId == totalPages) {
                    if (callback != null) {
                        callback.accept(PAGE_EMPTY_KEY, null);
                    }
                    sendBroadcastAction("com.dalsaria.dbmusic.action.search.voice.NODATA");
                }
                return;
            } else {
                hasData = true;
            }
            boolean random = TextUtils.equals(playMode, String.valueOf(3));
            if (!TextUtils.isEmpty(playMode)) {
                boolean one = TextUtils.equals(playMode, String.valueOf(1));
                boolean two = TextUtils.equals(playMode, String.valueOf(2));
                if (two || random || one) {
                    PlayerManager.getInstance().removeAt(Integer.parseInt(playMode));
                }
            }
            int position = 0;
            int size = data.size();
            if (random) {
                // The random start index lies in 1..size-1 when size is at least 2, so size 5
                // gives 1 to 4. For size 1, the computed 1 is clamped to 0.
                position = (int) (Math.random() * (size - 1) + 1);
                if (position >= size) {
                    position = size - 1;
                }
            }
            // Hands the page to PlayerManager with the chosen start position, then starts watching
            // for playback.
            PlayerManager.getInstance().addSongList(player.type(), player.getTitle(), data, position);
            startPolling(pollId);
        } else {
            if (data == null || data.isEmpty()) {
                return;
            }
            // Once an earlier page has started the list, a later page is appended to both the
            // music store and the MusicManager list.
            if (hasData) {
                AppCore.getInstance().getMusicStore().addSongs(data);
                MusicManager.getInstance().insertSongList(PlayHelper.toMusicInfos(data));
            } else {
                // The first non-empty page arriving after an empty first page starts the list as
                // the first-page branch does, but without removeAt.
                hasData = true;
                boolean random = TextUtils.equals(playMode, String.valueOf(3));
                int position = 0;
                int size = data.size();
                if (random) {
                    position = (int) (Math.random() * (data.size() - 1) + 1);
                    if (position >= size) {
                        position = size - 1;
                    }
                }
                PlayerManager.getInstance().addSongList(player.type(), player.getTitle(), data, position);
                startPolling(pollId);
            }
        }
        // For pages after the first, reaching the last page sends FINISH_KEY here; the first
        // page's finish comes from the poll.
        if (pollId != 1) {
            if (pollId == totalPages) {
                notifyFinish();
            }
        }
        XLog.e("AbsOperate:" + pollId + "-------:" + totalPages);
    }

    @Override
    public void onNotNextData() {

    }

    @Override
    public void onError(int code) {
        // The source's error code is passed as the callback value, alongside a broadcast.
        if (callback != null) {
            callback.accept(PAGE_ERROR_KEY, code);
        }
        sendBroadcastAction("com.dalsaria.dbmusic.action.search.voice.ERROR");
    }

    @Override
    public void onObjectResult(int error, Object data) {
        if (data instanceof SearchVoiceHttpResponse.DataBean) {
            try {
                int splitNum = ((SearchVoiceHttpResponse.DataBean) data).getSplitNum();
                songCount = ((SearchVoiceHttpResponse.DataBean) data).getSongs().size();
                // Ceiling division: 25 songs with splitNum 10 give 2 remainder 5, so 3 pages. 0
                // songs give 0 pages and an empty report.
                int number = songCount / splitNum;
                if (songCount % splitNum != 0) {
                    ++number;
                }
                totalPages = number;
                if (songCount == 0) {
                    if (callback != null) {
                        callback.accept(PAGE_EMPTY_KEY, null);
                    }
                    sendBroadcastAction("com.dalsaria.dbmusic.action.search.voice.NODATA");
                }
            } catch (NullPointerException e) {
                XLog.e(e);
                if (callback != null) {
                    callback.accept(PAGE_EMPTY_KEY, null);
                }
                sendBroadcastAction("com.dalsaria.dbmusic.action.search.voice.NODATA");
            }
        }
    }

    private void startPolling(int pollId) {
        // Resets the tick count and drops any earlier poll, so only one runs at a time.
        retryCount = 0;
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }

        // The first tick fires at once and then every second, each sampling isPlaying.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(integer -> PlayerManager.getInstance().isPlaying())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isPlay) throws Exception {
                        // Counts every tick, playing or not. The 20th tick, about 19 seconds in,
                        // stops the player, shows a failure toast and sends FINISH_KEY.
                        ++retryCount;
                        if (retryCount >= 20) {
                            if (subscription != null) {
                                subscription.dispose();
                            }
                            ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.play_failed));
                            PlayerManager.getInstance().stop();
                            notifyFinish();
                        }
                    }
                })
                .filter(isPlay -> isPlay)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscription = d;
                    }

                    @Override
                    public void onNext(Boolean bo) {
                        // Ignores a tick delivered after the poll was already cleared.
                        if (subscription == null) {
                            return;
                        }
                        // The first tick with the player playing calls openLogin and ends the
                        // poll. It sends FINISH_KEY only if the last page started this poll.
                        AppManager.getInstance().getPlaylistManager().openLogin(AppContextHolder.getContext(), true);
                        if (subscription != null) {
                            subscription.dispose();
                            subscription = null;
                        }
                        if (pollId == totalPages) {
                            notifyFinish();
                        }
                    }
                });
    }

    private void notifyFinish() {
        if (callback != null) {
            callback.accept(FINISH_KEY, null);
        }
    }

    private void setServiceEnabled(boolean isEnabled) {
        // Does nothing when the playlist store already has the requested state; otherwise passes 1
        // to enable or 2 to disable through setSleepTimer.
        if (AppCore.getInstance().getPlaylistStore().isEnabled() == isEnabled) {
            return;
        }

        AppCore.getInstance().getPlaylistStore().setSleepTimer(isEnabled ? 1 : 2);
    }


}
