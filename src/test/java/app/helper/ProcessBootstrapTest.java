package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalsaria.dbmusic.leradmedia.DbRalrerixPlayer;
import com.dalsaria.dbmusic.playerbase.config.PlayerConfig;
import com.dalsaria.dbmusic.playerbase.player.SysMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base.Startup;
import app.core.AppCore;
import app.start.Started;

/**
 * The manifest's Application runs AppInitializer's task graph in the main process: the model task opens
 * AppCore's store, the media task registers the four players and applies the stored player type, the last task
 * registers the activity lifecycle hook.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessBootstrapTest {
    @Test
    public void initTasksRunInMainProcess() {
        assertTrue(Startup.isInitAllowed());
        Started.await();
        assertNotNull(AppCore.getInstance().getStorage());
        assertEquals(SysMediaPlayer.class.getName(), PlayerConfig.getPlan(2).getClassPath());
        assertEquals(DbRalrerixPlayer.class.getName(), PlayerConfig.getPlan(3).getClassPath());
        assertEquals(AppCore.getInstance().getStorage().getPlayerSet(), PlayerConfig.getDefaultPlanId());
        assertNotNull(AppInitializer.activityLifecycleCallbacks);
    }
}
