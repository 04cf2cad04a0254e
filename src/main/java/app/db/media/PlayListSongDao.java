/*
 * Implements MediaDao over a Room database that holds three tables: `song`, `playlist` and
 * `history_record`. The constructor builds one reusable statement adapter for each kind of write.
 * Every public write opens a transaction, runs its adapter, marks success and ends the transaction
 * in a finally block, so an exception rolls the change back. The two playlist reads work in three
 * steps: they query `playlist`, turn each non-null id into a key with an empty song list, call
 * fetchSongsOfPlayLists to fill those lists from `song` rows whose play_list_id matches, then walk
 * the playlist cursor again to pair each playlist with its list. Every public method first asserts
 * that no suspending transaction is active.
 */
package app.db.media;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalsaria.dbmusic.model.db.pojo.HistoryRecordBean;
import com.dalsaria.dbmusic.model.db.pojo.PlayListAndSongMap;
import com.dalsaria.dbmusic.model.db.pojo.PlayListBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One DAO object serves songs, playlists and history. Its fields are built once in the constructor
 * and then reused by every call, so the statements are prepared from the same adapter objects each
 * time.
 */
@SuppressWarnings("unchecked")
public final class PlayListSongDao implements MediaDao {
    /**
     * The one database that every adapter was built against. Each public method begins and ends
     * its transaction on it, and fetchSongsOfPlayLists queries it inside the caller's transaction.
     */
    public final RoomDatabase database;

    /**
     * Writes all 26 song columns with INSERT OR REPLACE, so a row that conflicts on a unique key
     * is replaced instead of making the insert fail. insertSong and insertSongs use it.
     */
    public final EntityInsertionAdapter<SongBean> songInsertionAdapter;

    /**
     * Inserts or replaces a playlist row. insertPlayList uses it and returns the new row id.
     */
    public final EntityInsertionAdapter<PlayListBean> playListInsertionAdapter;

    /**
     * Inserts or replaces a history row. insert(HistoryRecordBean) uses it and returns the row id.
     */
    public final EntityInsertionAdapter<HistoryRecordBean> historyRecordInsertionAdapter;

    /**
     * Deletes song rows matched only by song_id. deleteSongs uses it; every other field of the
     * bean is ignored.
     */
    public final EntityDeletionOrUpdateAdapter<SongBean> songDeletionAdapter;

    /**
     * Rewrites every song column of the row whose song_id equals the bean's song id. updateSong
     * and updateSongs use it.
     */
    public final EntityDeletionOrUpdateAdapter<SongBean> songUpdateAdapter;

    /**
     * Rewrites every column of the playlist row whose id equals the bean's id. updatePlayList uses
     * it.
     */
    public final EntityDeletionOrUpdateAdapter<PlayListBean> playListUpdateAdapter;

    /**
     * A shared statement that deletes every history row. clear acquires it and must release it
     * after use.
     */
    public final SharedSQLiteStatement clearHistoryStatement;

    /**
     * Binds each adapter to __db. Each adapter holds only its SQL text and a bind routine that
     * maps bean getters to 1-based parameter positions. No statement runs here.
     */
    public PlayListSongDao(RoomDatabase __db) {
        this.database = __db;
        this.songInsertionAdapter = new EntityInsertionAdapter<SongBean>(__db) {
            @Override
            public String createQuery() {
                // Column order fixes the parameter positions. The 26 columns line up one-to-one
                // with bind indices 1 to 26 below, so adding or reordering a column means changing
                // both places together.
                return "INSERT OR REPLACE INTO `song` (`img`,`album_id`,`album_img`,`album_img_medium`,`album_img_mini`,`album_img_small`,`album_name`,`singer_id`,`singer_img`,`singer_name`,`song_id`,`song_name`,`playableCode`,`tryPlayable`,`duration`,`play_list_id`,`orderIndex`,`source_id`,`source_api`,`is_vip_song`,`mv_id`,`pageFrom`,`fromId`,`fromTitle`,`fromType`,`listType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the 26 placeholders in column order. Each nullable string is checked first
            // because bindString rejects null, and a missing value must be stored as SQL NULL
            // instead.
            @Override
            public void bind(SupportSQLiteStatement stmt, SongBean value) {
                // Indices 1 to 12 are strings and get the null check; index 13 onward mixes
                // numbers and strings.
                if (value.getImg() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getImg());
                }
                if (value.getAlbum_id() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAlbum_id());
                }
                if (value.getAlbum_img() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAlbum_img());
                }
                if (value.getAlbum_img_medium() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAlbum_img_medium());
                }
                if (value.getAlbum_img_mini() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAlbum_img_mini());
                }
                if (value.getAlbum_img_small() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAlbum_img_small());
                }
                if (value.getAlbum_name() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAlbum_name());
                }
                if (value.getSingerId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSingerId());
                }
                if (value.getSingerImg() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getSingerImg());
                }
                if (value.getSingerName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSingerName());
                }
                if (value.getSongId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getSongId());
                }
                if (value.getSongName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getSongName());
                }
                // Indices 13 to 17 are bound with bindLong and no null check, so these getters
                // must always yield a number. Int values are widened to long here.
                stmt.bindLong(13, value.getPlayableCode());
                stmt.bindLong(14, value.getTryPlayable());
                stmt.bindLong(15, value.getDuration());
                stmt.bindLong(16, value.getPlayListId());
                stmt.bindLong(17, value.getOrderIndex());
                // Source id and source api are nullable text and take the same null check as the
                // earlier strings.
                if (value.getSourceId() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getSourceId());
                }
                if (value.getSourceApi() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getSourceApi());
                }
                // Index 20 is numeric like 13 to 17 and is bound without a null check.
                stmt.bindLong(20, value.getIsVipSong());
                // Indices 21 to 26 are the remaining nullable strings, each bound as NULL when
                // absent.
                if (value.getMvId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getMvId());
                }
                if (value.getPageFrom() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getPageFrom());
                }
                if (value.getFromId() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getFromId());
                }
                if (value.getFromTitle() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getFromTitle());
                }
                if (value.getFromType() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getFromType());
                }
                if (value.getListType() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getListType());
                }
            }
        };
        this.playListInsertionAdapter = new EntityInsertionAdapter<PlayListBean>(__db) {
            @Override
            public String createQuery() {
                // The id column is bound from the bean at position 1. The row id returned by
                // insertAndReturnId therefore comes from the row that holds that id.
                return "INSERT OR REPLACE INTO `playlist` (`id`,`song_id`,`play_list_type`,`play_list_data`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlayListBean value) {
                // The id is bound as a long with no null check. Song id and playlist data are
                // nullable text, and the playlist type is numeric.
                stmt.bindLong(1, value.getId());
                if (value.getSongId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSongId());
                }
                stmt.bindLong(3, value.getPlayListType());
                if (value.getPlayListData() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPlayListData());
                }
            }
        };
        this.historyRecordInsertionAdapter = new EntityInsertionAdapter<HistoryRecordBean>(__db) {
            @Override
            public String createQuery() {
                // Eleven columns map to positions 1 to 11 in this order. The column names mix
                // snake case and camel case, and getAll reads them back under exactly these names.
                return "INSERT OR REPLACE INTO `history_record` (`song_id`,`songName`,`singerId`,`singerName`,`playingTime`,`duration`,`source_api`,`source_id`,`lvt`,`playType`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Mostly nullable strings. Position 6 is numeric and bound as a double, and position 9
            // is bound as a long.
            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryRecordBean value) {
                if (value.getSongId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getSongId());
                }
                if (value.getSongName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSongName());
                }
                if (value.getSingerId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSingerId());
                }
                if (value.getSingerName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSingerName());
                }
                if (value.getPlayingTime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPlayingTime());
                }
                // Duration is written as a double, but getAll reads it back with getFloat, so only
                // float precision survives the round trip.
                stmt.bindDouble(6, value.getDuration());
                if (value.getSource_api() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSource_api());
                }
                if (value.getSource_id() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSource_id());
                }
                // Bound as a long with no null check, so the getter must always produce a value.
                stmt.bindLong(9, value.getLvt());
                if (value.getPlayType() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getPlayType());
                }
                if (value.getTime() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getTime());
                }
            }
        };
        this.songDeletionAdapter = new EntityDeletionOrUpdateAdapter<SongBean>(__db) {
            @Override
            public String createQuery() {
                // Only song_id identifies the row. With a null song id the WHERE becomes `song_id
                // = NULL`, which is never true in SQL, so nothing is deleted.
                return "DELETE FROM `song` WHERE `song_id` = ?";
            }

            // Binds only the single key parameter. Every other property of the bean is irrelevant
            // to the delete.
            @Override
            public void bind(SupportSQLiteStatement stmt, SongBean value) {
                if (value.getSongId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getSongId());
                }
            }
        };
        this.songUpdateAdapter = new EntityDeletionOrUpdateAdapter<SongBean>(__db) {
            @Override
            public String createQuery() {
                // There are 26 SET parameters plus one WHERE parameter, 27 in all. OR REPLACE
                // means that if the new values collide with another row's unique key, SQLite
                // removes that other row instead of failing the update.
                return "UPDATE OR REPLACE `song` SET `img` = ?,`album_id` = ?,`album_img` = ?,`album_img_medium` = ?,`album_img_mini` = ?,`album_img_small` = ?,`album_name` = ?,`singer_id` = ?,`singer_img` = ?,`singer_name` = ?,`song_id` = ?,`song_name` = ?,`playableCode` = ?,`tryPlayable` = ?,`duration` = ?,`play_list_id` = ?,`orderIndex` = ?,`source_id` = ?,`source_api` = ?,`is_vip_song` = ?,`mv_id` = ?,`pageFrom` = ?,`fromId` = ?,`fromTitle` = ?,`fromType` = ?,`listType` = ? WHERE `song_id` = ?";
            }

            // Positions 1 to 26 repeat the insert binding exactly. Position 27, bound last,
            // selects the row to update.
            @Override
            public void bind(SupportSQLiteStatement stmt, SongBean value) {
                if (value.getImg() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getImg());
                }
                if (value.getAlbum_id() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAlbum_id());
                }
                if (value.getAlbum_img() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAlbum_img());
                }
                if (value.getAlbum_img_medium() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAlbum_img_medium());
                }
                if (value.getAlbum_img_mini() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAlbum_img_mini());
                }
                if (value.getAlbum_img_small() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAlbum_img_small());
                }
                if (value.getAlbum_name() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAlbum_name());
                }
                if (value.getSingerId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSingerId());
                }
                if (value.getSingerImg() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getSingerImg());
                }
                if (value.getSingerName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSingerName());
                }
                if (value.getSongId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getSongId());
                }
                if (value.getSongName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getSongName());
                }
                // Positions 13 to 17 are numeric and bound without null checks, just as in the
                // insert adapter.
                stmt.bindLong(13, value.getPlayableCode());
                stmt.bindLong(14, value.getTryPlayable());
                stmt.bindLong(15, value.getDuration());
                stmt.bindLong(16, value.getPlayListId());
                stmt.bindLong(17, value.getOrderIndex());
                if (value.getSourceId() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getSourceId());
                }
                if (value.getSourceApi() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getSourceApi());
                }
                stmt.bindLong(20, value.getIsVipSong());
                if (value.getMvId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getMvId());
                }
                if (value.getPageFrom() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getPageFrom());
                }
                if (value.getFromId() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getFromId());
                }
                if (value.getFromTitle() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getFromTitle());
                }
                if (value.getFromType() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getFromType());
                }
                if (value.getListType() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getListType());
                }
                // The WHERE key comes from the same getter as position 11. The statement therefore
                // rewrites the row's song_id to the value it already has and cannot move a row to
                // a new id.
                if (value.getSongId() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getSongId());
                }
            }
        };
        this.playListUpdateAdapter = new EntityDeletionOrUpdateAdapter<PlayListBean>(__db) {
            @Override
            public String createQuery() {
                // The id is both set and used as the key. Parameters 1 and 5 carry the same value,
                // so the id itself never changes through this statement.
                return "UPDATE OR REPLACE `playlist` SET `id` = ?,`song_id` = ?,`play_list_type` = ?,`play_list_data` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlayListBean value) {
                stmt.bindLong(1, value.getId());
                if (value.getSongId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSongId());
                }
                stmt.bindLong(3, value.getPlayListType());
                if (value.getPlayListData() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPlayListData());
                }
                // Position 5 is the WHERE key, taken from the same id as position 1.
                stmt.bindLong(5, value.getId());
            }
        };
        this.clearHistoryStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes every history row unconditionally. The statement text has no parameters,
                // so nothing is bound before it runs.
                return "DELETE FROM history_record";
            }
        };
    }

    /**
     * Inserts one history record in its own transaction and returns the row id that
     * insertAndReturnId reports for it.
     */
    @Override
    public long insert(HistoryRecordBean bean) {
        // Room refuses a blocking call while a suspending transaction is open on this thread.
        // Every public method here starts with this check.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long _result = historyRecordInsertionAdapter.insertAndReturnId(bean);
            // Success must be marked before the finally block runs endTransaction. If the insert
            // throws, this line is skipped and endTransaction rolls the insert back instead of
            // committing it.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts or replaces a single song inside its own transaction.
     */
    @Override
    public void insertSong(SongBean bean) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            songInsertionAdapter.insert(bean);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes each listed song by song_id. handleMultiple runs the delete once per element inside
     * one transaction, so either all deletions commit or none do. An empty list commits nothing.
     */
    @Override
    public void deleteSongs(List<SongBean> bean) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            songDeletionAdapter.handleMultiple(bean);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates each listed song by its song_id in a single transaction. A song with no matching row
     * changes nothing and causes no error.
     */
    @Override
    public void updateSongs(List<SongBean> bean) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            songUpdateAdapter.handleMultiple(bean);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts or replaces the whole list in one transaction. A failure partway through rolls back
     * the songs already written in this call.
     */
    @Override
    public void insertSongs(List<SongBean> bean) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            songInsertionAdapter.insert(bean);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns one PlayListAndSongMap per playlist row, each paired with its songs. It makes two
     * cursor passes around a single batched song lookup, so it needs two queries in total rather
     * than one song query per playlist.
     */
    @Override
    public List<PlayListAndSongMap> getAllPlayListsWithSongs() {
        // Has no WHERE or ORDER BY, so every playlist row is returned in whatever order SQLite
        // yields.
        final String _sql = "SELECT * FROM playlist";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // A single transaction spans both the playlist query and the song query inside
        // fetchSongsOfPlayLists, so both reads see the same database state.
        database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(database, _statement, true, null);
            try {
                // The OrThrow variant fails fast if the `playlist` table lacks an expected column,
                // instead of reading from index -1.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
                final int _cursorIndexOfPlayListType = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_type");
                final int _cursorIndexOfPlayListData = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_data");
                // Maps each playlist id to the list that fetchSongsOfPlayLists will fill. The
                // second pass looks the same lists up again by id.
                final LongSparseArray<ArrayList<SongBean>> _collectionSongBean = new LongSparseArray<ArrayList<SongBean>>();
                // First pass: it only registers keys, one empty list per distinct non-null id. A
                // row with a null id gets no entry.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<SongBean> _tmpSongBeanCollection = _collectionSongBean.get(_tmpKey);
                        // If two rows carry the same id, the second finds the list already present
                        // and both share it.
                        if (_tmpSongBeanCollection == null) {
                            _tmpSongBeanCollection = new ArrayList<SongBean>();
                            _collectionSongBean.put(_tmpKey, _tmpSongBeanCollection);
                        }
                    }
                }
                // Rewinds to before the first row, so the moveToNext loop below starts again at
                // row 0.
                _cursor.moveToPosition(-1);
                // Fills every list in the map in place. This must happen before the second pass
                // reads the lists.
                fetchSongsOfPlayLists(_collectionSongBean);
                // Presizes the result to the number of playlist rows; each row adds exactly one
                // entry.
                final List<PlayListAndSongMap> _result = new ArrayList<PlayListAndSongMap>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final PlayListBean _item;
                    // A row whose four columns are all NULL yields a null PlayListBean, but it
                    // still gets an entry in the result.
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSongId) && _cursor.isNull(_cursorIndexOfPlayListType) && _cursor.isNull(_cursorIndexOfPlayListData)) {
                        _item = null;
                    } else {
                        _item = new PlayListBean();
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _item.setSongId(_cursor.getString(_cursorIndexOfSongId));
                        _item.setPlayListType(_cursor.getInt(_cursorIndexOfPlayListType));
                        _item.setPlayListData(_cursor.getString(_cursorIndexOfPlayListData));
                    }
                    ArrayList<SongBean> _tmpSongBeanCollection_1 = null;
                    // Finds the song list filled for this row's id. A null id skips the lookup.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                        _tmpSongBeanCollection_1 = _collectionSongBean.get(_tmpKey_1);
                    }
                    // Guarantees a non-null list, so a playlist with no songs, or with a null id,
                    // gets an empty list rather than null.
                    if (_tmpSongBeanCollection_1 == null) {
                        _tmpSongBeanCollection_1 = new ArrayList<SongBean>();
                    }
                    final PlayListAndSongMap _tmpObject;
                    _tmpObject = new PlayListAndSongMap();
                    _tmpObject.setPlayListBean(_item);
                    _tmpObject.setSongBean(_tmpSongBeanCollection_1);
                    _result.add(_tmpObject);
                }
                // The read committed nothing, but success is marked so that endTransaction
                // finishes normally.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed and the query released even if mapping throws. Both happen
                // before the outer finally ends the transaction.
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates a single song by its song_id in its own transaction. If no row has that id, nothing
     * changes.
     */
    @Override
    public void updateSong(SongBean bean) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            songUpdateAdapter.handle(bean);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts or replaces a playlist and returns the row id that insertAndReturnId reports for it.
     */
    @Override
    public long insertPlayList(PlayListBean bean) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long _result = playListInsertionAdapter.insertAndReturnId(bean);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Rewrites the playlist row whose id matches the bean's id, in its own transaction.
     */
    @Override
    public void updatePlayList(PlayListBean bean) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            playListUpdateAdapter.handle(bean);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Loads every history row into new HistoryRecordBean objects. There is no ORDER BY, so callers
     * cannot rely on row order.
     */
    @Override
    public List<HistoryRecordBean> getAll() {
        final String _sql = "SELECT * FROM history_record";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // A transaction wraps the read, as it does in the playlist reads, and success is marked
        // before the transaction ends.
        database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
                // Each lookup throws if a column is missing. The names must match the ones used by
                // historyRecordInsertionAdapter.
                final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
                final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
                final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
                final int _cursorIndexOfPlayingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playingTime");
                final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                final int _cursorIndexOfSourceApi = CursorUtil.getColumnIndexOrThrow(_cursor, "source_api");
                final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
                final int _cursorIndexOfLvt = CursorUtil.getColumnIndexOrThrow(_cursor, "lvt");
                final int _cursorIndexOfPlayType = CursorUtil.getColumnIndexOrThrow(_cursor, "playType");
                final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                // Presized to the row count. An empty table yields an empty list, never null.
                final List<HistoryRecordBean> _result = new ArrayList<HistoryRecordBean>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final HistoryRecordBean _item;
                    _item = new HistoryRecordBean();
                    _item.setSongId(_cursor.getString(_cursorIndexOfSongId));
                    _item.setSongName(_cursor.getString(_cursorIndexOfSongName));
                    _item.setSingerId(_cursor.getString(_cursorIndexOfSingerId));
                    _item.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
                    _item.setPlayingTime(_cursor.getString(_cursorIndexOfPlayingTime));
                    // Read as a float even though it was written with bindDouble.
                    _item.setDuration(_cursor.getFloat(_cursorIndexOfDuration));
                    _item.setSource_api(_cursor.getString(_cursorIndexOfSourceApi));
                    _item.setSource_id(_cursor.getString(_cursorIndexOfSourceId));
                    // Read as a long to match the bindLong used when writing.
                    _item.setLvt(_cursor.getLong(_cursorIndexOfLvt));
                    _item.setPlayType(_cursor.getString(_cursorIndexOfPlayType));
                    _item.setTime(_cursor.getString(_cursorIndexOfTime));
                    _result.add(_item);
                }
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Empties the history table in one transaction, using the shared statement.
     */
    @Override
    public void clear() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released only after it ends,
        // in the finally block, so it returns to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = clearHistoryStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearHistoryStatement.release(_stmt);
        }
    }

    /**
     * Loads the playlist whose id equals the argument, with its songs. Returns null when no row
     * matches, including when id is null, because `id = NULL` never matches.
     */
    @Override
    public PlayListAndSongMap getPlayListWithSongs(String id) {
        final String _sql = "SELECT * FROM playlist WHERE id= ?";
        // One bind slot for the single placeholder in the query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id must go through bindNull because bindString rejects null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        database.assertNotSuspendingTransaction();
        // As in getAllPlayListsWithSongs, one transaction covers the playlist query and the song
        // lookup.
        database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(database, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
                final int _cursorIndexOfPlayListType = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_type");
                final int _cursorIndexOfPlayListData = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_data");
                final LongSparseArray<ArrayList<SongBean>> _collectionSongBean = new LongSparseArray<ArrayList<SongBean>>();
                // Registers the id of every matched row, even though only the first row is turned
                // into a result below.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<SongBean> _tmpSongBeanCollection = _collectionSongBean.get(_tmpKey);
                        if (_tmpSongBeanCollection == null) {
                            _tmpSongBeanCollection = new ArrayList<SongBean>();
                            _collectionSongBean.put(_tmpKey, _tmpSongBeanCollection);
                        }
                    }
                }
                // Rewinds so that moveToFirst below reads the first matched row afresh.
                _cursor.moveToPosition(-1);
                // Fills the song lists for every registered id before the first row is mapped.
                fetchSongsOfPlayLists(_collectionSongBean);
                final PlayListAndSongMap _result;
                // Only the first matching row is used. When the cursor is empty, the method skips
                // to the else branch and returns null.
                if (_cursor.moveToFirst()) {
                    final PlayListBean _item;
                    // A first row with all four columns NULL gives a result whose playlist bean is
                    // null but whose song list is still set.
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSongId) && _cursor.isNull(_cursorIndexOfPlayListType) && _cursor.isNull(_cursorIndexOfPlayListData)) {
                        _item = null;
                    } else {
                        _item = new PlayListBean();
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _item.setSongId(_cursor.getString(_cursorIndexOfSongId));
                        _item.setPlayListType(_cursor.getInt(_cursorIndexOfPlayListType));
                        _item.setPlayListData(_cursor.getString(_cursorIndexOfPlayListData));
                    }
                    ArrayList<SongBean> _tmpSongBeanCollection_1 = null;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                        _tmpSongBeanCollection_1 = _collectionSongBean.get(_tmpKey_1);
                    }
                    // Falls back to an empty list, so the song list is never null when a result is
                    // returned.
                    if (_tmpSongBeanCollection_1 == null) {
                        _tmpSongBeanCollection_1 = new ArrayList<SongBean>();
                    }
                    _result = new PlayListAndSongMap();
                    _result.setPlayListBean(_item);
                    _result.setSongBean(_tmpSongBeanCollection_1);
                } else {
                    // No playlist row matched the id.
                    _result = null;
                }
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Fills each list in _map, in place, with the songs whose play_list_id equals that list's key.
     * It returns nothing; callers read the same list objects afterwards. It opens no transaction
     * of its own and relies on the caller's.
     */
    private void fetchSongsOfPlayLists(final LongSparseArray<ArrayList<SongBean>> _map) {
        // With no keys the method returns before building a query, so `IN ()` is never produced.
        if (_map.isEmpty()) {
            return;
        }
        // Too many keys for one query: split into chunks within SQLite's bind parameter limit.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // A chunk map sized to the bind limit. It holds the caller's own list objects, so
            // songs added by the recursive call land in the lists the caller will read.
            LongSparseArray<ArrayList<SongBean>> _tmpInnerMap = new LongSparseArray<ArrayList<SongBean>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // Copies key and list by position. keyAt and valueAt walk the sparse array in
                // ascending key order.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // When a chunk reaches the limit, it is queried and then replaced by a fresh one.
                // For example, with a limit of 999 and 2000 keys, the chunks hold 999, then 999,
                // then 2 keys.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fetchSongsOfPlayLists(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<SongBean>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Queries the final partial chunk, here the last 2 keys. The check skips this call
            // when the key count is an exact multiple of the limit.
            if (_tmpIndex > 0) {
                fetchSongsOfPlayLists(_tmpInnerMap);
            }
            // Returns so the full map is never queried at once.
            return;
        }
        // Builds one SELECT whose IN list has a placeholder for each key. The map is at most the
        // bind limit in size here, so the statement stays within the limit.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `img`,`album_id`,`album_img`,`album_img_medium`,`album_img_mini`,`album_img_small`,`album_name`,`singer_id`,`singer_img`,`singer_name`,`song_id`,`song_name`,`playableCode`,`tryPlayable`,`duration`,`play_list_id`,`orderIndex`,`source_id`,`source_api`,`is_vip_song`,`mv_id`,`pageFrom`,`fromId`,`fromTitle`,`fromType`,`listType` FROM `song` WHERE `play_list_id` IN (");
        final int _inputSize = _map.size();
        // Appends one placeholder per key, separated by commas; for example 3 keys give `?,?,?`.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The query has no other parameters, so the argument count equals the number of keys.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds keys in the sparse array's order to positions 1 to n, matching the placeholders
        // one for one.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Runs without its own transaction. Both callers invoke this inside theirs.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // getColumnIndex returns -1 instead of throwing. If the key column is absent, no song
            // can be matched to a list, so the method returns with every list still empty.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "play_list_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Every song column is optional from here on. A missing column leaves that bean
            // property at its default rather than failing.
            final int _cursorIndexOfImg = CursorUtil.getColumnIndex(_cursor, "img");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndex(_cursor, "album_id");
            final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndex(_cursor, "album_img");
            final int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndex(_cursor, "album_img_medium");
            final int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndex(_cursor, "album_img_mini");
            final int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndex(_cursor, "album_img_small");
            final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndex(_cursor, "album_name");
            final int _cursorIndexOfSingerId = CursorUtil.getColumnIndex(_cursor, "singer_id");
            final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndex(_cursor, "singer_img");
            final int _cursorIndexOfSingerName = CursorUtil.getColumnIndex(_cursor, "singer_name");
            final int _cursorIndexOfSongId = CursorUtil.getColumnIndex(_cursor, "song_id");
            final int _cursorIndexOfSongName = CursorUtil.getColumnIndex(_cursor, "song_name");
            final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndex(_cursor, "playableCode");
            final int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndex(_cursor, "tryPlayable");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(_cursor, "duration");
            final int _cursorIndexOfPlayListId = CursorUtil.getColumnIndex(_cursor, "play_list_id");
            final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndex(_cursor, "orderIndex");
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndex(_cursor, "source_id");
            final int _cursorIndexOfSourceApi = CursorUtil.getColumnIndex(_cursor, "source_api");
            final int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndex(_cursor, "is_vip_song");
            final int _cursorIndexOfMvId = CursorUtil.getColumnIndex(_cursor, "mv_id");
            final int _cursorIndexOfPageFrom = CursorUtil.getColumnIndex(_cursor, "pageFrom");
            final int _cursorIndexOfFromId = CursorUtil.getColumnIndex(_cursor, "fromId");
            final int _cursorIndexOfFromTitle = CursorUtil.getColumnIndex(_cursor, "fromTitle");
            final int _cursorIndexOfFromType = CursorUtil.getColumnIndex(_cursor, "fromType");
            final int _cursorIndexOfListType = CursorUtil.getColumnIndex(_cursor, "listType");
            while (_cursor.moveToNext()) {
                // Rows with a NULL play_list_id cannot belong to any requested playlist and are
                // skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // Looks up the list for this key. A null result means the row's key was not
                    // requested, and the row is dropped.
                    final ArrayList<SongBean> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final SongBean _item_1;
                        // A fresh bean per row. Each field below is set only if its column was
                        // found.
                        _item_1 = new SongBean();
                        if (_cursorIndexOfImg != -1) {
                            _item_1.setImg(_cursor.getString(_cursorIndexOfImg));
                        }
                        if (_cursorIndexOfAlbumId != -1) {
                            _item_1.setAlbum_id(_cursor.getString(_cursorIndexOfAlbumId));
                        }
                        if (_cursorIndexOfAlbumImg != -1) {
                            _item_1.setAlbum_img(_cursor.getString(_cursorIndexOfAlbumImg));
                        }
                        if (_cursorIndexOfAlbumImgMedium != -1) {
                            _item_1.setAlbum_img_medium(_cursor.getString(_cursorIndexOfAlbumImgMedium));
                        }
                        if (_cursorIndexOfAlbumImgMini != -1) {
                            _item_1.setAlbum_img_mini(_cursor.getString(_cursorIndexOfAlbumImgMini));
                        }
                        if (_cursorIndexOfAlbumImgSmall != -1) {
                            _item_1.setAlbum_img_small(_cursor.getString(_cursorIndexOfAlbumImgSmall));
                        }
                        if (_cursorIndexOfAlbumName != -1) {
                            _item_1.setAlbum_name(_cursor.getString(_cursorIndexOfAlbumName));
                        }
                        if (_cursorIndexOfSingerId != -1) {
                            _item_1.setSingerId(_cursor.getString(_cursorIndexOfSingerId));
                        }
                        if (_cursorIndexOfSingerImg != -1) {
                            _item_1.setSingerImg(_cursor.getString(_cursorIndexOfSingerImg));
                        }
                        if (_cursorIndexOfSingerName != -1) {
                            _item_1.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
                        }
                        if (_cursorIndexOfSongId != -1) {
                            _item_1.setSongId(_cursor.getString(_cursorIndexOfSongId));
                        }
                        if (_cursorIndexOfSongName != -1) {
                            _item_1.setSongName(_cursor.getString(_cursorIndexOfSongName));
                        }
                        if (_cursorIndexOfPlayableCode != -1) {
                            // Numeric columns are read with getInt or getLong to match how the
                            // insert adapter bound them.
                            _item_1.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                        }
                        if (_cursorIndexOfTryPlayable != -1) {
                            _item_1.setTryPlayable(_cursor.getInt(_cursorIndexOfTryPlayable));
                        }
                        if (_cursorIndexOfDuration != -1) {
                            _item_1.setDuration(_cursor.getLong(_cursorIndexOfDuration));
                        }
                        if (_cursorIndexOfPlayListId != -1) {
                            _item_1.setPlayListId(_cursor.getLong(_cursorIndexOfPlayListId));
                        }
                        if (_cursorIndexOfOrderIndex != -1) {
                            _item_1.setOrderIndex(_cursor.getInt(_cursorIndexOfOrderIndex));
                        }
                        if (_cursorIndexOfSourceId != -1) {
                            _item_1.setSourceId(_cursor.getString(_cursorIndexOfSourceId));
                        }
                        if (_cursorIndexOfSourceApi != -1) {
                            _item_1.setSourceApi(_cursor.getString(_cursorIndexOfSourceApi));
                        }
                        if (_cursorIndexOfIsVipSong != -1) {
                            _item_1.setIsVipSong(_cursor.getInt(_cursorIndexOfIsVipSong));
                        }
                        if (_cursorIndexOfMvId != -1) {
                            _item_1.setMvId(_cursor.getString(_cursorIndexOfMvId));
                        }
                        if (_cursorIndexOfPageFrom != -1) {
                            _item_1.setPageFrom(_cursor.getString(_cursorIndexOfPageFrom));
                        }
                        if (_cursorIndexOfFromId != -1) {
                            _item_1.setFromId(_cursor.getString(_cursorIndexOfFromId));
                        }
                        if (_cursorIndexOfFromTitle != -1) {
                            _item_1.setFromTitle(_cursor.getString(_cursorIndexOfFromTitle));
                        }
                        if (_cursorIndexOfFromType != -1) {
                            _item_1.setFromType(_cursor.getString(_cursorIndexOfFromType));
                        }
                        if (_cursorIndexOfListType != -1) {
                            _item_1.setListType(_cursor.getString(_cursorIndexOfListType));
                        }
                        // Appends in cursor order. The SELECT has no ORDER BY, so orderIndex is
                        // loaded but not used to sort the list.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // Closes the cursor even if building a bean throws. The query object acquired above is
            // not released in this finally block.
            _cursor.close();
        }
    }
}
