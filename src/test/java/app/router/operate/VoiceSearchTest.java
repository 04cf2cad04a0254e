package app.router.operate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.screens.BackendCase;

/**
 * Job 4.2: a voice assistant's search_voice link searches /v2/search/voiceSearch and hands the songs found to the
 * player; a query that finds nothing answers with the NODATA broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest extends BackendCase {

    @Test
    public void voiceQueryFindsSongsOrAnswersNoData() {
        Application app = RuntimeEnvironment.getApplication();
        SearchVoiceOperate op = new SearchVoiceOperate();
        assertTrue(op.handleRoute(app, "search_voice", Uri.parse("music://x/search_voice?key=Slow%20River&song=Slow%20River"), (k, v) -> { }));
        await("found", () -> op.hasData);
        assertFalse(noData(app));

        SearchVoiceOperate none = new SearchVoiceOperate();
        none.handleRoute(app, "search_voice", Uri.parse("music://x/search_voice?key=zzzz&song=zzzz"), (k, v) -> { });
        await("no data answer", () -> noData(app));
        assertFalse(none.hasData);
        op.matchesRoute("search_voice"); // stops its play polling
        none.matchesRoute("search_voice");
    }

    private static boolean noData(Application app) {
        for (Intent i : Shadows.shadowOf(app).getBroadcastIntents()) {
            if ("com.dalsaria.dbmusic.action.search.voice.NODATA".equals(i.getAction())) return true;
        }
        return false;
    }
}
