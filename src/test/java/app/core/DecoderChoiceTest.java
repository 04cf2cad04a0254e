// Row 5.10
package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import app.playback.jump.PlayerControl;
import app.playback.jump.PlayerManager;
import app.receiver.power.SystemEventsStopTest;

/**
 * Job 5.10: the chosen decoder stays when the app leaves the foreground; only the effect decoder
 * (3) is set back to 1 with its Viper effect off when background play is allowed, and without
 * background play the music stops and the decoder is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class DecoderChoiceTest {

    private PlayerControl real;
    private final AtomicInteger stops = new AtomicInteger();

    @Before
    public void setUp() {
        real = PlayerManager.getInstance().delegate.delegate;
        PlayerManager.getInstance().delegate.delegate = SystemEventsStopTest.countStops(real, stops);
    }

    @After
    public void tearDown() {
        PlayerManager.getInstance().delegate.delegate = real;
    }

    @Test
    public void effectDecoderFallsBackWhenLeavingWithBackgroundPlay() {
        AppCore.getInstance().getPlaylistStore().setSleepTimer(1);
        AppCore.getInstance().getStorage().setPlayerSet(3);
        AppCore.getInstance().getStorage().setViperEffect(2);
        AppManager.getInstance().checkVipAndStop();
        assertEquals(1, AppCore.getInstance().getStorage().getPlayerSet());
        assertEquals(0, AppCore.getInstance().getStorage().getViperEffect());

        AppCore.getInstance().getStorage().setPlayerSet(2);
        AppManager.getInstance().checkVipAndStop();
        assertEquals(2, AppCore.getInstance().getStorage().getPlayerSet());
        assertEquals(0, stops.get());
    }

    @Test
    public void withoutBackgroundPlayMusicStopsAndDecoderStays() {
        AppCore.getInstance().getPlaylistStore().setSleepTimer(0);
        AppCore.getInstance().getStorage().setPlayerSet(3);
        AppManager.getInstance().checkVipAndStop();
        assertEquals(1, stops.get());
        assertEquals(3, AppCore.getInstance().getStorage().getPlayerSet());
    }
}
