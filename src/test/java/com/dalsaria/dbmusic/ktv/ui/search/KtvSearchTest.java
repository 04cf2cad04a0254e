// Row 8.6
package com.dalsaria.dbmusic.ktv.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static com.dalsaria.dbmusic.model.ktv.home.KtvHomeTabTest.waitFor;

import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchResultPresenter;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/**
 * Job 8.6 (and 4.3, the same job), KTV search: initials typed on the search keyboard find the accompaniments whose names
 * start with them (page state 3); nothing found, or no keyword, shows the empty page (4).
 */
@RunWith(RobolectricTestRunner.class)
public class KtvSearchTest {

    private BackendServer api;

    @Before
    public void setUp() {
        api = BackendServer.start(0);
        System.setProperty("standin.api", api.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.api");
        api.stop();
    }

    @Test
    public void initialsFindSongsAndNothingFoundIsEmpty() throws Exception {
        KtvSearchResultPresenter search = new KtvSearchResultPresenter(RuntimeEnvironment.getApplication());
        search.search(INITIALS, false);
        waitFor(() -> search.getLiveData().getValue() != null);
        assertEquals(3, search.getLiveData().getValue().getState());
        assertFalse(search.getSongsLiveData().getValue().isEmpty());
        for (KtvSongBean song : search.getSongsLiveData().getValue()) {
            String[] words = song.accompaniment.songName.toLowerCase().split(" ");
            assertEquals(song.accompaniment.songName, INITIALS, "" + words[0].charAt(0) + words[1].charAt(0));
        }

        KtvSearchResultPresenter none = new KtvSearchResultPresenter(RuntimeEnvironment.getApplication());
        none.search("qqqqqq", false);
        waitFor(() -> none.getLiveData().getValue() != null);
        assertEquals(4, none.getLiveData().getValue().getState());

        KtvSearchResultPresenter empty = new KtvSearchResultPresenter(RuntimeEnvironment.getApplication());
        empty.search("", false);
        assertEquals(4, empty.getLiveData().getValue().getState());
    }

    static final String INITIALS = "sr";
}
