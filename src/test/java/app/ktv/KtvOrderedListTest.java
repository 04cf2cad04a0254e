package app.ktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent;
import com.dalsaria.dbmusic.model.db.dao.ktv.KtvDaobase;
import com.dalsaria.dbmusic.model.db.pojo.Accompaniment;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.data.repository.KtvSongStoreImpl;
import app.event.bus.RxBus2;
import app.ui.anim.RxBus;

/**
 * The ordered KTV song list: songs ordered into ktv_song.db come back in order, a song
 * moved to the top is sung next, each change is posted for the list screens, and a full list
 * (99 songs) takes no more.
 */
@RunWith(RobolectricTestRunner.class)
public class KtvOrderedListTest {

    private KtvDaobase db;
    private KtvOrderRepository orders;

    @Before
    public void open() {
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), KtvDaobase.class, "ktv_song.db")
                .allowMainThreadQueries().build();
        orders = new KtvOrderRepository(new KtvSongStoreImpl(db.getKtvSongDao()));
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void toppedSongIsSungNextAndChangesArePosted() {
        List<Integer> posted = new ArrayList<>();
        RxBus2<KtvOrderedListEvent> bus = RxBus.getDefault().register(KtvOrderedListEvent.class);
        bus.subscribe(e -> posted.add(e.type));
        try {
            long a = orders.addToOrder(song("A"));
            orders.addToOrder(song("B"));
            long c = orders.addToOrder(song("C"));
            orders.topSong(c);
            assertEquals("C", orders.getAllKtvSongByDb().get(0).accompaniment.songName);

            assertEquals("C", orders.nextSong().accompaniment.songName);
            assertEquals("A", orders.nextSong().accompaniment.songName);
            orders.deleteSong(a + 100);
            assertEquals(1, orders.getAllKtvSongByDb().size());
            assertEquals(List.of(KtvOrderedListEvent.KEY_KTV_ADD, KtvOrderedListEvent.KEY_KTV_ADD, KtvOrderedListEvent.KEY_KTV_ADD,
                    KtvOrderedListEvent.KEY_KTV_TOP, KtvOrderedListEvent.KEY_KTV_REMOVE, KtvOrderedListEvent.KEY_KTV_REMOVE), posted);
        } finally {
            RxBus.getDefault().unregister(KtvOrderedListEvent.class, bus);
        }
    }

    @Test
    public void fullListTakesNoMoreSongs() {
        while (orders.getAllKtvSongByDb().size() < KtvOrderRepository.MAX_COUNT) {
            orders.addToOrder(song("S"));
        }
        assertEquals(-1L, orders.addToOrder(song("late")));
        assertFalse(orders.moveToTop(song("late")));
        assertEquals(KtvOrderRepository.MAX_COUNT, orders.getAllKtvSongByDb().size());
        KtvSongBean first = orders.getAllKtvSongByDb().get(0);
        orders.moveToTop(first);
        assertEquals(KtvOrderRepository.MAX_COUNT, orders.getAllKtvSongByDb().size());
        while (orders.nextSong() != null) { }
        assertNull(orders.nextSong());
    }

    private static KtvSongBean song(String name) {
        KtvSongBean bean = new KtvSongBean();
        bean.accompaniment = new Accompaniment();
        bean.accompaniment.accId = "acc-" + name;
        bean.accompaniment.songName = name;
        return bean;
    }
}
