package app.ktv;

import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import java.util.List;

import app.data.repository.KtvSongStore;

/**
 * The ordered (queued) KTV songs, kept in the KTV song table. The store lists them pinned first
 * (highest topTime), then in insertion order. Every change is posted as a KtvOrderedListEvent, so
 * the ordered lists and the order socket follow it.
 */
public class KtvOrderRepository {

    /**
     * The ordered list holds at most this many songs.
     */
    public static final int MAX_COUNT = 99;

    private final KtvSongStore store;

    public KtvOrderRepository(KtvSongStore store) {
        this.store = store;
    }

    public List<KtvSongBean> getAllKtvSongByDb() {
        return store.getAll();
    }

    public KtvSongBean songById(long id) {
        return store.getById(id);
    }

    /**
     * Appends the song to the ordered list.
     *
     * @return the new row id, or -1 when the list is full
     */
    public synchronized long addToOrder(KtvSongBean bean) {
        if (store.getAll().size() >= MAX_COUNT) {
            return -1L;
        }
        bean.topTime = 0;
        bean.insertionTime = System.currentTimeMillis();
        bean.id = store.insert(bean);
        KtvRxBusHelper.postOrderedListEvent(KtvOrderedListEvent.add(bean));
        return bean.id;
    }

    /**
     * Pins the song at the top of the ordered list, adding it first when it is not in the list.
     *
     * @return false when the song is not in the list and the list is full
     */
    public synchronized boolean moveToTop(KtvSongBean bean) {
        KtvSongBean stored = bean.id != 0 ? store.getById(bean.id) : null;
        if (stored != null) {
            stored.topTime = System.currentTimeMillis();
            store.update(stored);
            bean.topTime = stored.topTime;
            KtvRxBusHelper.postOrderedListEvent(KtvOrderedListEvent.top(stored));
            return true;
        }
        if (store.getAll().size() >= MAX_COUNT) {
            return false;
        }
        bean.topTime = System.currentTimeMillis();
        bean.insertionTime = bean.topTime;
        bean.id = store.insert(bean);
        KtvRxBusHelper.postOrderedListEvent(KtvOrderedListEvent.addAndTop(bean));
        return true;
    }

    /**
     * Pins the stored song with this id at the top; an unknown id changes nothing.
     */
    public synchronized void topSong(long id) {
        KtvSongBean stored = store.getById(id);
        if (stored != null) {
            stored.topTime = System.currentTimeMillis();
            store.update(stored);
            KtvRxBusHelper.postOrderedListEvent(KtvOrderedListEvent.top(stored));
        }
    }

    /**
     * Removes the stored song with this id; an unknown id changes nothing.
     */
    public synchronized void deleteSong(long id) {
        KtvSongBean stored = store.getById(id);
        if (stored != null) {
            store.deleteById(id);
            KtvRxBusHelper.postOrderedListEvent(KtvOrderedListEvent.remove(stored));
        }
    }

    /**
     * Takes the first ordered song (pinned first, then in insertion order) off the list.
     *
     * @return that song, or null when the list is empty
     */
    public synchronized KtvSongBean nextSong() {
        List<KtvSongBean> all = store.getAll();
        if (all == null || all.isEmpty()) {
            return null;
        }
        KtvSongBean next = all.get(0);
        store.deleteById(next.id);
        KtvRxBusHelper.postOrderedListEvent(KtvOrderedListEvent.remove(next));
        return next;
    }
}
