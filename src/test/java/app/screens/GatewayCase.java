package app.screens;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.zaltatro.ultimatetv.UltimateMvPlayer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.accompaniment.api.AccompanimentApi;
import app.accompaniment.api.MusicApi;
import standin.gateway.GatewayServer;

/**
 * Screen tests of the vendor SDK's players (KTV, MV): the backend and the gateway stand-in, the SDK's apis built on
 * this test's gateway as in a fresh process (not on an earlier test's, stopped, gateway), and the permissions a
 * device's user granted.
 */
public abstract class GatewayCase extends BackendCase {

    protected final GatewayServer gateway = GatewayServer.start(0);

    @Before
    public void startGateway() {
        System.setProperty("standin.gateway", gateway.url());
        AccompanimentApi.instance = null;
        MusicApi.instance = null;
        app.accompaniment.api.UserApi.instance = null; // the SDK's user refresh and login clients
        app.accompaniment.api.TrialSongApi.instance = null;
        app.accompaniment.api.KsingMemberApi.instance = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopGateway() {
        System.clearProperty("standin.gateway");
        gateway.stop();
    }

    /** Waits until the vendor MV player plays, the window system giving the screen's MV views their surfaces once they are there. */
    protected static void awaitMvPlays(View root) {
        List<SurfaceView> given = new ArrayList<>();
        await("the MV plays", () -> {
            for (SurfaceView view : surfaces(root, new ArrayList<>())) {
                if (given.contains(view)) continue;
                given.add(view);
                for (SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
                    c.surfaceCreated(view.getHolder());
                }
            }
            return UltimateMvPlayer.getInstance().isPlaying();
        });
    }

    /** Waits until the KTV player sings its song, the window system giving its MV view a surface once the song's MV shows. */
    protected static void awaitKtvSings(com.dalsaria.dbmusic.ktv.ui.player.ui.KtvPlayActivity screen) {
        View mv = screen.getMBinding().ktvView.mBinding.glsvMv;
        boolean[] given = new boolean[1];
        String caller = String.valueOf(screen.getMBinding().ktvView.hashCode()); // this screen's player, not a previous test's MV
        await("the KTV player sings", () -> {
            com.zaltatro.ultimatetv.UltimateKtvPlayer player = com.zaltatro.ultimatetv.UltimateKtvPlayer.getInstance();
            if (!given[0] && caller.equals(player.mCallerId) && player.mMvInfo != null && mv.getVisibility() == View.VISIBLE) {
                given[0] = true;
                for (SurfaceHolder.Callback c : shadowOf((SurfaceView) mv).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(((SurfaceView) mv).getHolder());
            }
            return "START".equals(screen.getMBinding().ktvView.ktvPlayerViewModel.getStateLiveData().getValue());
        });
    }

    /**
     * Waits until the free chart's songs show laid out and the page's focus-once view has the focus, so that Down from it
     * goes into the songs, as a user's first key does (a key pressed before then went to the chart's pager).
     */
    protected static void awaitChartsSongs(View list) {
        android.graphics.Rect shown = new android.graphics.Rect();
        await("the chart's songs", () -> {
            View focus = list.findFocus();
            View row = list.findViewById(com.dalsaria.dbmusic.R.id.fl_view_item_search_result_main_content);
            return Screens.texts(list).contains("\"Morning Rain\"") && focus != null && focus.getId() == com.dalsaria.dbmusic.R.id.activity_ktv_list_focus_once_view
                    && row != null && row.isLaidOut() && row.getGlobalVisibleRect(shown) && shown.height() > 0;
        });
        Screens.idle(100);
    }

    /** The newest window's root view (a dialog over the screen, or the screen). */
    protected static View top() {
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        return WindowManagerGlobal.getInstance().getRootView(names[names.length - 1]);
    }

    private static List<SurfaceView> surfaces(View view, List<SurfaceView> out) {
        if (view instanceof SurfaceView) out.add((SurfaceView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) surfaces(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
