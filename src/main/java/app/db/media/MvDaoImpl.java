/*
 * Persists and reads MvBean rows in the mv table for MvDao. The constructor builds an INSERT OR
 * REPLACE adapter and a delete-by-mv_id adapter over the given RoomDatabase. insertAll and delete
 * each handle a whole list inside one transaction, and getAll maps every row to a new MvBean.
 * observeAll wraps the same query in LiveData that reruns whenever the mv table changes. The ten
 * columns keep one order across the insert SQL, the bind indexes and the cursor reads, and every
 * column is handled as a nullable string.
 */
package app.db.media;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MvDaoImpl implements MvDao {
    /**
     * Database shared by both adapters and every query in this class.
     */
    public final RoomDatabase __db;

    /**
     * Reused by insertAll for every element of the passed list.
     */
    public final EntityInsertionAdapter<MvBean> __insertionAdapterOfMvBean;

    /**
     * Used only by delete. It identifies rows by mv_id alone.
     */
    public final EntityDeletionOrUpdateAdapter<MvBean> __deletionAdapterOfMvBean;

    public MvDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMvBean = new EntityInsertionAdapter<MvBean>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, an item that clashes with a stored row on a unique or primary
                // key replaces that row instead of failing the whole batch.
                return "INSERT OR REPLACE INTO `mv` (`mv_id`,`mv_name`,`mv_img`,`singer_name`,`singer_id`,`hasAcc`,`mv_enjoy`,`formSource`,`accompany_id`,`song_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MvBean value) {
                if (value.getMv_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMv_id());
                }
                if (value.getMv_name() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMv_name());
                }
                if (value.getMv_img() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMv_img());
                }
                if (value.getSinger_name() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSinger_name());
                }
                if (value.getSinger_id() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSinger_id());
                }
                if (value.getHasAcc() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getHasAcc());
                }
                if (value.getMvEnjoy() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getMvEnjoy());
                }
                if (value.getFormSource() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFormSource());
                }
                if (value.getAccompanyId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAccompanyId());
                }
                if (value.getSongId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSongId());
                }
            }
        };
        this.__deletionAdapterOfMvBean = new EntityDeletionOrUpdateAdapter<MvBean>(__db) {
            @Override
            public String createQuery() {
                // Only mv_id is compared, so the other fields of the passed object need not match
                // the stored row.
                return "DELETE FROM `mv` WHERE `mv_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MvBean value) {
                // A null mv_id binds NULL, and mv_id = NULL is never true in SQL, so such an item
                // deletes nothing.
                if (value.getMv_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMv_id());
                }
            }
        };
    }

    @Override
    public void insertAll(final List<MvBean> mv) {
        // Refuses to open this blocking transaction from inside a suspending one.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Every item goes through one transaction. If any insert throws,
            // setTransactionSuccessful is skipped and the whole list rolls back. An empty list
            // commits with no writes.
            __insertionAdapterOfMvBean.insert(mv);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final List<MvBean> mv) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deletes each item in turn. Items with no matching row are passed over without error,
            // and the count of deleted rows is discarded.
            __deletionAdapterOfMvBean.handleMultiple(mv);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<MvBean> getAll() {
        final String _sql = "SELECT * FROM mv";
        // No argument slots, since the query has no parameters. The statement comes from Room's
        // pool and is released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once per query, not once per row. A missing column
            // throws here, before any bean is built.
            final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mv_id");
            final int _cursorIndexOfMvName = CursorUtil.getColumnIndexOrThrow(_cursor, "mv_name");
            final int _cursorIndexOfMvImg = CursorUtil.getColumnIndexOrThrow(_cursor, "mv_img");
            final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singer_name");
            final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singer_id");
            final int _cursorIndexOfHasAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAcc");
            final int _cursorIndexOfMvEnjoy = CursorUtil.getColumnIndexOrThrow(_cursor, "mv_enjoy");
            final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
            final int _cursorIndexOfAccompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "accompany_id");
            final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
            // Sized from the row count. An empty table yields an empty list, never null.
            final List<MvBean> _result = new ArrayList<MvBean>(_cursor.getCount());
            // Each row builds a fresh MvBean and copies all ten columns through the setters. A
            // NULL column comes back as a null string.
            while(_cursor.moveToNext()) {
                final MvBean _item;
                _item = new MvBean();
                final String _tmpMv_id;
                _tmpMv_id = _cursor.getString(_cursorIndexOfMvId);
                _item.setMv_id(_tmpMv_id);
                final String _tmpMv_name;
                _tmpMv_name = _cursor.getString(_cursorIndexOfMvName);
                _item.setMv_name(_tmpMv_name);
                final String _tmpMv_img;
                _tmpMv_img = _cursor.getString(_cursorIndexOfMvImg);
                _item.setMv_img(_tmpMv_img);
                final String _tmpSinger_name;
                _tmpSinger_name = _cursor.getString(_cursorIndexOfSingerName);
                _item.setSinger_name(_tmpSinger_name);
                final String _tmpSinger_id;
                _tmpSinger_id = _cursor.getString(_cursorIndexOfSingerId);
                _item.setSinger_id(_tmpSinger_id);
                final String _tmpHasAcc;
                _tmpHasAcc = _cursor.getString(_cursorIndexOfHasAcc);
                _item.setHasAcc(_tmpHasAcc);
                final String _tmpMvEnjoy;
                _tmpMvEnjoy = _cursor.getString(_cursorIndexOfMvEnjoy);
                _item.setMvEnjoy(_tmpMvEnjoy);
                final String _tmpFormSource;
                _tmpFormSource = _cursor.getString(_cursorIndexOfFormSource);
                _item.setFormSource(_tmpFormSource);
                final String _tmpAccId;
                _tmpAccId = _cursor.getString(_cursorIndexOfAccompanyId);
                _item.setAccompanyId(_tmpAccId);
                final String _tmpSong_id;
                _tmpSong_id = _cursor.getString(_cursorIndexOfSongId);
                _item.setSongId(_tmpSong_id);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement returns to the pool, including when
            // mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<MvBean>> observeAll() {
        final String _sql = "SELECT * FROM mv";
        // Unlike in getAll, this statement is not released after one run. The Callable reuses it
        // on every refresh, and only finalize releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The tracker watches only the mv table, and false means the query runs outside a
        // transaction. While the LiveData has observers, a write to mv, such as insertAll or
        // delete, runs the Callable again and delivers the new list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"mv"}, false, new Callable<List<MvBean>>() {
            @Override
            public List<MvBean> call() throws Exception {
                // Called once per refresh. Each call opens and closes its own cursor and leaves
                // the shared statement open for the next call.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mv_id");
                    final int _cursorIndexOfMvName = CursorUtil.getColumnIndexOrThrow(_cursor, "mv_name");
                    final int _cursorIndexOfMvImg = CursorUtil.getColumnIndexOrThrow(_cursor, "mv_img");
                    final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singer_name");
                    final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singer_id");
                    final int _cursorIndexOfHasAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAcc");
                    final int _cursorIndexOfMvEnjoy = CursorUtil.getColumnIndexOrThrow(_cursor, "mv_enjoy");
                    final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
                    final int _cursorIndexOfAccompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "accompany_id");
                    final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
                    // Same mapping as getAll. Each table change rebuilds all of it into a new list
                    // rather than changing the old one.
                    final List<MvBean> _result = new ArrayList<MvBean>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final MvBean _item;
                        _item = new MvBean();
                        final String _tmpMv_id;
                        _tmpMv_id = _cursor.getString(_cursorIndexOfMvId);
                        _item.setMv_id(_tmpMv_id);
                        final String _tmpMv_name;
                        _tmpMv_name = _cursor.getString(_cursorIndexOfMvName);
                        _item.setMv_name(_tmpMv_name);
                        final String _tmpMv_img;
                        _tmpMv_img = _cursor.getString(_cursorIndexOfMvImg);
                        _item.setMv_img(_tmpMv_img);
                        final String _tmpSinger_name;
                        _tmpSinger_name = _cursor.getString(_cursorIndexOfSingerName);
                        _item.setSinger_name(_tmpSinger_name);
                        final String _tmpSinger_id;
                        _tmpSinger_id = _cursor.getString(_cursorIndexOfSingerId);
                        _item.setSinger_id(_tmpSinger_id);
                        final String _tmpHasAcc;
                        _tmpHasAcc = _cursor.getString(_cursorIndexOfHasAcc);
                        _item.setHasAcc(_tmpHasAcc);
                        final String _tmpMvEnjoy;
                        _tmpMvEnjoy = _cursor.getString(_cursorIndexOfMvEnjoy);
                        _item.setMvEnjoy(_tmpMvEnjoy);
                        final String _tmpFormSource;
                        _tmpFormSource = _cursor.getString(_cursorIndexOfFormSource);
                        _item.setFormSource(_tmpFormSource);
                        final String _tmpAccId;
                        _tmpAccId = _cursor.getString(_cursorIndexOfAccompanyId);
                        _item.setAccompanyId(_tmpAccId);
                        final String _tmpSong_id;
                        _tmpSong_id = _cursor.getString(_cursorIndexOfSongId);
                        _item.setSongId(_tmpSong_id);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here, because the statement must survive for later
                    // refreshes.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
