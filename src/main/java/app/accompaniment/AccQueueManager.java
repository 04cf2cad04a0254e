/*
 * Keeps two persisted song queues, a to-sing order queue and a sung history, in database tables
 * reached through the AccAppDatabase singleton on every call. Nothing is cached in memory, so
 * counts and contents are always read fresh from the DAOs. Position in the order queue comes only
 * from the orderTime field. Normal adds store the current time, while the move-to-top operations
 * store a negated time, which is smaller than any positive one. Both queues are capped at
 * MAX_QUEUE_SIZE. The order queue refuses further songs at the cap, and the sung queue drops its
 * earliest entry to make room.
 */
package app.accompaniment;

import android.annotation.SuppressLint;

import com.zaltatro.ultimatetv.data.AccAppDatabase;
import com.zaltatro.ultimatetv.data.entity.AccSung;
import com.zaltatro.ultimatetv.data.entity.AccToSing;
import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

/**
 * 已点队列管理类，提供已点队列操作接口
 *
 */
public class AccQueueManager {

    /**
     * Log tag; messages are only written when KGLog.DEBUG is set.
     */
    public static final String TAG = "AccQueueManager";

    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed instance.
     */
    public static volatile AccQueueManager sInstance;

    /**
     * 最大存储数量
     */
    public static final int MAX_QUEUE_SIZE = 100;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static AccQueueManager getInstance() {
        if (sInstance == null) {
            synchronized (AccQueueManager.class) {
                if (sInstance == null) {
                    sInstance = new AccQueueManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 添加歌曲到已点队列尾部
     *
     * @param accompaniment 待添加的伴奏
     * @return 添加是否成功
     */
    public boolean addToOrderQueue(Accompaniment accompaniment) {
        // At 100 songs the song is not stored and false is returned; the caller must handle the
        // refusal.
        if (getOrderCount() >= MAX_QUEUE_SIZE) {
            return false;
        }
        AccToSing accSung = new AccToSing(accompaniment);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "加入点歌队列:" + accompaniment.getSongName());
        }
        // A positive timestamp places the song after all earlier positive entries and after every
        // negated entry written by the move-to-top methods.
        accSung.setOrderTime(System.currentTimeMillis());
        AccAppDatabase.getInstance().getAccToSingDao().insert(accSung);
        return true;
    }

    /**
     * 将已经唱完的歌曲添加到已唱队列尾部
     *
     * @param accompaniment 待添加的伴奏
     */
    public void addToSungQueue(Accompaniment accompaniment) {
        if (getSungCount() >= MAX_QUEUE_SIZE) {
            // The sung queue is kept at the cap by deleting the entry findEarliest returns before
            // inserting. For example, at 100 entries one is removed and the new one brings the
            // count back to 100.
            AccompanimentInfo info = AccAppDatabase.getInstance().getAccSungDao().findEarliest();
            AccAppDatabase.getInstance().getAccSungDao().deleteByAccId(info.getAccId());
        }
        AccSung accompanimentInfo = new AccSung(accompaniment);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "加入已唱队列:" + accompaniment.getSongName());
        }
        accompanimentInfo.setSungTime(System.currentTimeMillis());
        AccAppDatabase.getInstance().getAccSungDao().insert(accompanimentInfo);
    }

    /**
     * 置顶已点队列的某首歌曲
     *
     * @param accompaniment 需要置顶的伴奏
     */
    public void moveToTop(Accompaniment accompaniment) {
        // The song is deleted first so that it is not left at its old position when the new row is
        // inserted.
        AccAppDatabase.getInstance().getAccToSingDao().deleteByAccId(accompaniment.getAccId());
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "topAccToSing accompaniment, deal with Dao");
        }
        AccToSing accSung = new AccToSing(accompaniment);
        // Negating the time puts the song ahead of every positive entry. A later move also beats
        // an earlier one: moved at 1000 it gets -1000, and another song moved at 2000 gets -2000,
        // which sorts first.
        accSung.setOrderTime(-System.currentTimeMillis());
        AccAppDatabase.getInstance().getAccToSingDao().insert(accSung);
    }

    public int getSungCount() {
        return AccAppDatabase.getInstance().getAccSungDao().countAll();
    }

    /**
     * 获取已点队列歌曲
     */
    public Observable<List<Accompaniment>> getOrderedAccompaniments() {
        // Each list emitted by the DAO query is turned into a new list of Accompaniment objects in
        // the same order.
        return AccAppDatabase.getInstance()
                .getAccToSingDao()
                .findAllAsc()
                .toObservable()
                .map(accsInfos -> {
                    List<Accompaniment> list = new ArrayList<>();
                    for (AccToSing data : accsInfos) {
                        list.add(data.toAccompaniment());
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "获取已点队列:" + data.getSongName() + ", orderTime: " + data.getOrderTime());
                        }
                    }
                    return list;
                });
    }

    public int getOrderCount() {
        return AccAppDatabase.getInstance().getAccToSingDao().countAll();
    }

    /**
     * @return 获取已点队列中的第一首歌曲，如果已点队列为空，返回空
     */
    public Accompaniment getNextAccompaniment() {
        // Returns null when the order queue is empty, so callers must check before playing.
        AccompanimentInfo info = AccAppDatabase.getInstance().getAccToSingDao().findEarliest();
        return info != null ? info.toAccompaniment() : null;
    }

    /**
     * @return 已点队列是否为空
     */
    public boolean isOrderQueueEmpty() {
        // Emptiness is tested by fetching one row instead of counting rows.
        return AccAppDatabase.getInstance().getAccToSingDao().findFirst() == null;
    }

    /**
     * 在已点队列中随机打乱歌曲顺序
     */
    @SuppressLint("CheckResult")
    public Observable<List<Accompaniment>> shuffleOrderQueue() {
        // The database work runs inside map, so it happens on the subscriber's scheduler each time
        // the query emits, not when this method is called.
        return AccAppDatabase.getInstance().getAccToSingDao().findAllAsc().toObservable().map(allQueue -> {
            Collections.shuffle(allQueue);
            // All rows are removed and then reinserted with new times, so the stored order follows
            // the shuffled list. Any earlier negated top times are replaced.
            AccAppDatabase.getInstance().getAccToSingDao().deleteAll();
            int index = 0;
            for (AccToSing data : allQueue) {
                index++;
                // Times are now+1, now+2, …, so each is unique and ascending in shuffled order.
                // For example, with now = 5000, three songs get 5001, 5002 and 5003.
                data.setOrderTime(System.currentTimeMillis() + index);
            }
            AccAppDatabase.getInstance().getAccToSingDao().insertAll(allQueue.toArray(new AccToSing[0]));
            List<Accompaniment> accompaniments = new ArrayList<>();
            for (AccToSing data : allQueue) {
                accompaniments.add(data.toAccompaniment());
            }
            return accompaniments;
        });
    }

    /**
     * 查询所有已唱歌曲
     *
     * @return 已唱队列歌曲
     */
    public Observable<List<Accompaniment>> getSungAccompaniments() {
        return AccAppDatabase.getInstance()
                .getAccSungDao()
                .findAllAsc()
                .toObservable()
                .map(new Function<List<AccSung>, List<Accompaniment>>() {
                    @Override
                    public List<Accompaniment> apply(List<AccSung> accompanimentEntities) {
                        List<Accompaniment> list = new ArrayList<>();
                        for (AccSung data : accompanimentEntities) {
                            list.add(data.toAccompaniment());
                        }
                        return list;
                    }
                });
    }

    /**
     * 根据位置置顶已点队列中的歌曲到第一首
     */
    public void moveToTopAt(int i) {
        // Only the first i+1 rows are needed to reach position i. For example, with i = 2 three
        // rows are fetched and the third is moved.
        List<AccToSing> accompanimentEntities =
                AccAppDatabase.getInstance().getAccToSingDao().findEarliestLimit(i + 1);
        // An index past the end of the queue does nothing.
        if (i < accompanimentEntities.size()) {
            AccToSing topAccToSing = accompanimentEntities.get(i);
            if (topAccToSing != null) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "topAccToSing, deal with Dao index: " + i);
                }
                AccAppDatabase.getInstance().getAccToSingDao().deleteByAccId(topAccToSing.getAccId());
                // The row is reinserted with a negated time so it becomes the first song, exactly
                // as in moveToTop.
                topAccToSing.setOrderTime(-System.currentTimeMillis());
                AccAppDatabase.getInstance().getAccToSingDao().insert(topAccToSing);
            }
        }
    }

    /**
     * 将已点队列中指定位置的歌曲置顶，并把新的歌曲插入到它前面的第一首
     */
    public void replaceAt(Accompaniment accompaniment, int i) {
        List<AccToSing> accompanimentEntities =
                AccAppDatabase.getInstance().getAccToSingDao().findEarliestLimit(i + 1);
        if (i < accompanimentEntities.size()) {
            AccToSing topAccToSing = accompanimentEntities.get(i);
            if (topAccToSing != null) {
                AccAppDatabase.getInstance().getAccToSingDao().deleteByAccId(topAccToSing.getAccId());
                // The existing song gets one more than the new song's negated time, so the new
                // song sorts just ahead of it. For example, at 1000 the moved song gets -999 and
                // the new song gets -1000, giving the order: new, moved, then the rest.
                topAccToSing.setOrderTime(-System.currentTimeMillis() + 1);
                AccAppDatabase.getInstance().getAccToSingDao().insert(topAccToSing);

                // The new song bypasses the MAX_QUEUE_SIZE check done in addToOrderQueue.
                AccToSing accSung = new AccToSing(accompaniment);
                accSung.setOrderTime(-System.currentTimeMillis());
                AccAppDatabase.getInstance().getAccToSingDao().insert(accSung);
            }
        }
    }

    /**
     * 从已点歌单中移除一首伴奏
     */
    public void removeFromOrderQueue(String accId) {
        AccAppDatabase.getInstance().getAccToSingDao().deleteByAccId(accId);
    }

    /**
     * 清空已点队列
     */
    public void clearOrderQueue() {
        AccAppDatabase.getInstance().getAccToSingDao().deleteAll();
    }

    /**
     * 从已唱歌单中移除一首伴奏
     */
    public void removeFromSungQueue(String accId) {
        AccAppDatabase.getInstance().getAccSungDao().deleteByAccId(accId);
    }

    /**
     * 清空已唱队列
     */
    public void clearSungQueue() {
        AccAppDatabase.getInstance().getAccSungDao().deleteAll();
    }

}
