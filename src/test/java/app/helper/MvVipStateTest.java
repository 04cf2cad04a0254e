package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static com.dalsaria.dbmusic.model.ktv.home.KtvHomeTabTest.waitFor;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.error.music.MvStateException;
import com.dalsaria.dbmusic.model.http.response.set.MvStateInfoResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.AppCore;
import app.core.AppManager;
import app.core.MusicPermissions;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import standin.backend.BackendServer;

/**
 * MV playback rights: the MV list state comes from /v5/setting/mvVipStatus and is kept;
 * with a white list only listed MVs play for a non-member, a black list stops only listed ones,
 * and with MV first a song whose MV may not play is refused before it is played.
 */
@RunWith(RobolectricTestRunner.class)
public class MvVipStateTest {

    /** Songs before MVs again, the default play mode, for the tests after this one (MV first sends a result to the MV player). */
    @After
    public void songsFirstAgain() {
        AppCore.getInstance().getStorage().resetPlayModeView();
    }

    @Test
    public void mvStateIsFetchedAndKept() throws Exception {
        BackendServer api = BackendServer.start(0);
        System.setProperty("standin.api", api.url());
        try {
            AtomicBoolean done = new AtomicBoolean();
            AppManager.getInstance().fetchMvState(r -> done.set(true), null);
            waitFor(done::get);
            MvStateInfoResponse.DataBean kept = AppCore.getInstance().getStorage().getMvStateInfo();
            assertEquals(0, kept.getStatus());
            assertTrue(MusicPermissions.isSongPlayable("mv-1"));
            assertFalse(MusicPermissions.isSongPlayable(""));
        } finally {
            System.clearProperty("standin.api");
            api.stop();
        }
    }

    @Test
    public void listsDecideWhichMvsPlayAndMvFirstRefusesTheSong() throws Exception {
        keep(1, List.of("mv-ok"), null);
        assertTrue(MusicPermissions.isSongPlayable("mv-ok"));
        assertFalse(MusicPermissions.isSongPlayable("mv-other"));
        keep(1, null, null);
        assertFalse(MusicPermissions.isSongPlayable("mv-ok"));
        keep(0, null, List.of("mv-bad"));
        assertFalse(MusicPermissions.isSongPlayable("mv-bad"));
        assertTrue(MusicPermissions.isSongPlayable("mv-ok"));

        AppCore.getInstance().getStorage().setMvPriority();
        SongBean blocked = song("mv-bad");
        TestObserver<SongBean> refused = Observable.just(blocked)
                .compose(SongPlaybackHelper.mvStateTransformer(blocked, false, false, true, false)).test();
        waitFor(() -> refused.isTerminated());
        refused.assertError(MvStateException.class);
        SongBean fine = song("mv-ok");
        TestObserver<SongBean> played = Observable.just(fine)
                .compose(SongPlaybackHelper.mvStateTransformer(fine, false, false, true, false)).test();
        waitFor(() -> played.isTerminated());
        played.assertValue(fine);
    }

    private static void keep(int status, List<String> white, List<String> black) {
        MvStateInfoResponse.DataBean state = new MvStateInfoResponse.DataBean();
        state.setStatus(status);
        state.setWhite(white);
        state.setBlack(black);
        AppCore.getInstance().getStorage().setMvStateInfo(state);
    }

    private static SongBean song(String mvId) {
        SongBean song = new SongBean();
        song.setSongId("s-" + mvId);
        song.setMvId(mvId);
        return song;
    }
}
