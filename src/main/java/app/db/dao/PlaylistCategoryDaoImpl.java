/*
 * Implements playlist category storage on a Room database with explicit SQL. Each write wraps its
 * statements in one transaction that commits only if every row succeeds. Each read runs a pooled
 * query, copies every cursor row into a new PlaylistCategoryBean, and releases the cursor and the
 * query in finally. A bean maps onto four columns, with its operation type stored in is_default;
 * the filtered reads compare that column against 2 or 3. The insertion, deletion and delete-all
 * statements are built once in the constructor and reused by every call.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaylistCategoryDaoImpl implements PlaylistCategoryDao {
  // Shared by every adapter and statement below, so all their work runs in this database's
  // transactions.
  public final RoomDatabase __db;

  // Holds the compiled insert-or-replace statement and binds one bean per execution.
  public final EntityInsertionAdapter<PlaylistCategoryBean> __insertionAdapterOfPlaylistCategoryBean;

  // Deletes by category_id alone; other bean fields play no part in the match.
  public final EntityDeletionOrUpdateAdapter<PlaylistCategoryBean> __deletionAdapterOfPlaylistCategoryBean;

  // A single reusable DELETE statement; each use must acquire it and then release it.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PlaylistCategoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaylistCategoryBean = new EntityInsertionAdapter<PlaylistCategoryBean>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the bind indexes in bind below: 1 is_default, 2 category_id, 3
        // category_name, 4 sort.
        return "INSERT OR REPLACE INTO `playlist_category` (`is_default`,`category_id`,`category_name`,`sort`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistCategoryBean value) {
        // The operation type goes into is_default. A bean with operation type 2, id 7, null name
        // and sort 1 binds 2, 7, NULL, 1, and getDefaultCategories returns it later, not
        // getNonDefaultCategories.
        stmt.bindLong(1, value.getOperation_type());
        stmt.bindLong(2, value.getCategory_id());
        // A null name must go through bindNull, since bindString rejects null.
        if (value.getCategory_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory_name());
        }
        stmt.bindLong(4, value.getSort());
      }
    };
    this.__deletionAdapterOfPlaylistCategoryBean = new EntityDeletionOrUpdateAdapter<PlaylistCategoryBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `playlist_category` WHERE `category_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistCategoryBean value) {
        stmt.bindLong(1, value.getCategory_id());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM playlist_category";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<PlaylistCategoryBean> categoryBeans) {
    // A blocking call; Room asserts it is not being made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so a failure partway through leaves none of the rows
    // written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlaylistCategoryBean.insert(categoryBeans);
      // Marks the commit; if insert throws, this step is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PlaylistCategoryBean... categoryBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Executes the delete once per bean; a bean with no matching category_id changes nothing,
      // and an empty argument commits an empty transaction.
      __deletionAdapterOfPlaylistCategoryBean.handleMultiple(categoryBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<PlaylistCategoryBean> getAll() {
    final String _sql = "SELECT * FROM playlist_category ORDER BY sort ASC";
    // A pooled query with zero bind arguments; it must be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // False tells DBUtil not to copy the cursor, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Resolves the column positions by name once rather than per row, and throws if the table
      // lacks a column.
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<PlaylistCategoryBean> _result = new ArrayList<PlaylistCategoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlaylistCategoryBean _item;
        _item = new PlaylistCategoryBean();
        // is_default is read back into the operation type, mirroring the insert binding.
        _item.setOperation_type(_cursor.getInt(_cursorIndexOfIsDefault));
        _item.setCategory_id(_cursor.getInt(_cursorIndexOfCategoryId));
        // getString returns null for a NULL name, matching the bindNull on insert.
        _item.setCategory_name(_cursor.getString(_cursorIndexOfCategoryName));
        _item.setSort(_cursor.getInt(_cursorIndexOfSort));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlaylistCategoryBean> getNonDefaultCategories() {
    // Keeps every row whose is_default is not 2, including rows with 3, which getSpecialCategories
    // also returns.
    final String _sql = "SELECT * FROM playlist_category Where is_default!=2 ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final List<PlaylistCategoryBean> _result = new ArrayList<PlaylistCategoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlaylistCategoryBean _item;
        _item = new PlaylistCategoryBean();
        _item.setOperation_type(_cursor.getInt(_cursorIndexOfIsDefault));
        _item.setCategory_id(_cursor.getInt(_cursorIndexOfCategoryId));
        _item.setCategory_name(_cursor.getString(_cursorIndexOfCategoryName));
        _item.setSort(_cursor.getInt(_cursorIndexOfSort));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlaylistCategoryBean> getDefaultCategories() {
    // Same mapping as getAll, restricted to rows whose is_default equals 2.
    final String _sql = "SELECT * FROM playlist_category Where is_default==2 ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final List<PlaylistCategoryBean> _result = new ArrayList<PlaylistCategoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlaylistCategoryBean _item;
        _item = new PlaylistCategoryBean();
        _item.setOperation_type(_cursor.getInt(_cursorIndexOfIsDefault));
        _item.setCategory_id(_cursor.getInt(_cursorIndexOfCategoryId));
        _item.setCategory_name(_cursor.getString(_cursorIndexOfCategoryName));
        _item.setSort(_cursor.getInt(_cursorIndexOfSort));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlaylistCategoryBean> getSpecialCategories() {
    // Restricted to is_default equal to 3 and ordered by sort like the other reads; rows with
    // equal sort come back in no fixed order.
    final String _sql = "SELECT * FROM playlist_category Where is_default==3 ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final List<PlaylistCategoryBean> _result = new ArrayList<PlaylistCategoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlaylistCategoryBean _item;
        _item = new PlaylistCategoryBean();
        _item.setOperation_type(_cursor.getInt(_cursorIndexOfIsDefault));
        _item.setCategory_id(_cursor.getInt(_cursorIndexOfCategoryId));
        _item.setCategory_name(_cursor.getString(_cursorIndexOfCategoryName));
        _item.setSort(_cursor.getInt(_cursorIndexOfSort));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
