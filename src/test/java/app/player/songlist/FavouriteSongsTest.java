package app.player.songlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.rxweaver.exception.RxCompatException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Single;

import app.core.AppCore;
import app.helper.SongPlaybackHelper;
import app.music.router.interceptor.LoginRouteGateTest;
import app.paging.PageDataSource;
import app.screens.BackendCase;
import app.start.Started;

/**
 * A signed-in user's heart on a song saves it to the backend's favourites, and "my
 * favourites" (list type 58) then lists it; taking the heart back removes it. A guest's
 * favourites list fails with 1016 and asks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteSongsTest extends BackendCase {

    @Test
    public void heartedSongIsListedInFavouritesUntilTakenBack() {
        LoginRouteGateTest.logIn(server, "13800000031");
        SongBean song = new SongBean();
        song.setSongId("10001");
        song.setSingerId("s1");
        get(AppCore.getInstance().getDownloadStore().getCollectApi().collect(song).compose(SongPlaybackHelper.bizErrorTransformer()));
        assertEquals(List.of("10001"), favourites());

        get(AppCore.getInstance().getDownloadStore().getCollectApi().unCollect(song).compose(SongPlaybackHelper.bizErrorTransformer()));
        assertTrue(favourites().isEmpty());
    }

    @Test
    public void guestFavouritesFailWithoutARequest() {
        Started.await(); // the start opens the guest's database on its own threads; switching while it does races it
        switchUser(new UserBean("-1")); // signed out: the "-1" user without a token
        int before = server.requestLog().size();
        try {
            get(new FavoriteSongsSource().fetchPage(1, null).firstOrError());
            throw new AssertionError("a guest got favourites");
        } catch (RxCompatException e) {
            assertEquals(1016, e.getCode());
        }
        assertTrue(server.requestLog().subList(before, server.requestLog().size()).stream().noneMatch(l -> l.contains("myEnjoySongs")));
    }

    private static List<String> favourites() {
        PageDataSource.PageResponse<SongBean> page = get(new FavoriteSongsSource().fetchPage(1, null).firstOrError());
        List<String> ids = new ArrayList<>();
        page.getPageData().forEach(s -> ids.add(s.getSongId()));
        return ids;
    }

    /** The answer of a request whose result is delivered on the main thread. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Single<? extends T> single) {
        AtomicReference<Object> result = new AtomicReference<>();
        single.subscribe(result::set, result::set);
        for (int i = 0; i < 500 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (result.get() instanceof RuntimeException) {
            throw (RuntimeException) result.get();
        }
        assertTrue("no answer " + result.get(), result.get() != null && !(result.get() instanceof Throwable));
        return (T) result.get();
    }
}
