/*
 * Stores and loads KGFile records in one SQLite table through Room, with each of the nineteen
 * entity properties mapped to a column of the same name. The constructor builds an insert adapter,
 * a delete-by-id adapter and six reusable UPDATE/DELETE statements. Each write method runs its
 * adapter or statement inside its own transaction and then hands the statement back. Each read
 * method runs a SELECT * query, resolves column indexes once and copies rows into new KGFile
 * objects, either all rows into a list or only the first row for single lookups. All methods block
 * the calling thread and share the database handle given to the constructor.
 */
package app.storage.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides the database handle, the only state kept between calls is in the adapters and statement
 * holders below. Every row value is read from or written to the database on each call, so two
 * calls never see a stale in-memory copy made here.
 */
public final class FileDaoImpl implements KGFileDao {
	/**
	 * Opens and ends every transaction in this class and runs every query. It is also passed to
	 * each adapter and statement so that they compile against the same database.
	 */
	public final RoomDatabase database;

	/**
	 * Writes every column of a KGFile in one statement. Only insert uses it, so it is the one path
	 * that can create a row; the update statements below only change columns of rows that already
	 * exist.
	 */
	public final EntityInsertionAdapter<KGFile> insertionAdapter;

	/**
	 * Although the adapter type can also update, the only query it is given is a DELETE keyed by
	 * fileId. Only delete uses it.
	 */
	public final EntityDeletionOrUpdateAdapter<KGFile> deletionAdapter;

	/**
	 * Holds one compiled statement that is acquired for a single call and released in that call's
	 * finally block, so the next call can reuse the compiled form. If release were skipped, later
	 * calls would have to compile a fresh statement. The same rule applies to the four holders
	 * after it.
	 */
	public final SharedSQLiteStatement updateDownloadSizeStatement;

	/**
	 * Sets filePath for one fileId. The path may be bound as NULL.
	 */
	public final SharedSQLiteStatement updateFilePathStatement;

	/**
	 * Sets playCode for one fileId.
	 */
	public final SharedSQLiteStatement updatePlayCodeStatement;

	/**
	 * Sets fileUrl and fileSize together in one statement, so the two columns change in the same
	 * write.
	 */
	public final SharedSQLiteStatement updateUrlAndSizeStatement;

	/**
	 * Removes every row in the table.
	 */
	public final SharedSQLiteStatement deleteAllStatement;

	/**
	 * Removes only the rows whose fileType is 2. It pairs with the fileType=2 filters in the read
	 * queries further down.
	 */
	public final SharedSQLiteStatement deleteVideoStatement;

	/**
	 * Only creates the query holders. createQuery is not called here, and no SQL runs until a
	 * holder is first acquired or an adapter first handles an entity.
	 */
	public FileDaoImpl(RoomDatabase database) {
		this.database = database;
		this.insertionAdapter = new EntityInsertionAdapter<KGFile>(database) {
			@Override
			public String createQuery() {
				// With OR REPLACE, a row that conflicts on a key is removed and replaced by the
				// new one, so insert also acts as a full overwrite of an existing fileId.
				// nullif(?, 0) sends NULL instead of a fileId of 0. If the table uses an integer
				// primary key, the database then picks the id itself. Example: a new entity with
				// fileId 0 is stored under the next free row id.
				return "INSERT OR REPLACE INTO `KGFile` (`fileId`,`fileKey`,`fileType`,`filePath`,`fileUrl`,`fileSize`,`fileHash`,`songId`,`songName`,`singerImg`,`qualityType`,`duration`,`albumId`,`albumName`,`albumImg`,`queueType`,`downloadSize`,`playCode`,`classId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, KGFile value) {
				// The positions 1 to 19 must follow the column list in the query above exactly.
				// Moving a column in the query without renumbering these binds would store values
				// in the wrong columns.
				statement.bindLong(1, value.getFileId());
				// Each String column is checked for null and sent through bindNull, because
				// bindString takes a non-null value. A null property is stored as SQL NULL, not as
				// text.
				if (value.getFileKey() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.getFileKey());
				}
				// Primitive int and long properties are bound with bindLong and need no null
				// check. An int such as fileType is widened to long.
				statement.bindLong(3, value.getFileType());
				if (value.getFilePath() == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, value.getFilePath());
				}
				if (value.getFileUrl() == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, value.getFileUrl());
				}
				statement.bindLong(6, value.getFileSize());
				if (value.getFileHash() == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, value.getFileHash());
				}
				if (value.getSongId() == null) {
					statement.bindNull(8);
				} else {
					statement.bindString(8, value.getSongId());
				}
				if (value.getSongName() == null) {
					statement.bindNull(9);
				} else {
					statement.bindString(9, value.getSongName());
				}
				if (value.getSingerImg() == null) {
					statement.bindNull(10);
				} else {
					statement.bindString(10, value.getSingerImg());
				}
				statement.bindLong(11, value.getQualityType());
				statement.bindLong(12, value.getDuration());
				if (value.getAlbumId() == null) {
					statement.bindNull(13);
				} else {
					statement.bindString(13, value.getAlbumId());
				}
				if (value.getAlbumName() == null) {
					statement.bindNull(14);
				} else {
					statement.bindString(14, value.getAlbumName());
				}
				if (value.getAlbumImg() == null) {
					statement.bindNull(15);
				} else {
					statement.bindString(15, value.getAlbumImg());
				}
				if (value.getQueueType() == null) {
					statement.bindNull(16);
				} else {
					statement.bindString(16, value.getQueueType());
				}
				// The last three positions (downloadSize, playCode, classId) are also primitives
				// and always get a numeric value, even when that value is 0.
				statement.bindLong(17, value.getDownloadSize());
				statement.bindLong(18, value.getPlayCode());
				statement.bindLong(19, value.getClassId());
			}
		};
		this.deletionAdapter = new EntityDeletionOrUpdateAdapter<KGFile>(database) {
			@Override
			public String createQuery() {
				// The row to delete is chosen by fileId alone, so the fileType of the passed
				// entity does not matter.
				return "DELETE FROM `KGFile` WHERE `fileId` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, KGFile value) {
				// Only the id is bound. The other fields of the passed entity are ignored, so an
				// object holding only the right fileId is enough to delete that row.
				statement.bindLong(1, value.getFileId());
			}
		};
		this.updateDownloadSizeStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				// The first placeholder is the new downloadSize and the second is the fileId.
				// Callers must bind in that order, which is the reverse of the parameter order of
				// updateDownloadSize.
				final String query = "UPDATE kgfile SET downloadSize = ? WHERE fileId = ? ";
				return query;
			}
		};
		this.updateFilePathStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				// The first placeholder is the path, which may be NULL, and the second is the
				// fileId. The table name is lower case here, but SQLite matches table names
				// without regard to case, so this is the same KGFile table.
				final String query = "UPDATE kgfile SET filePath = ? WHERE fileId = ? ";
				return query;
			}
		};
		this.updatePlayCodeStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				// Binding order is the playCode first, then the fileId.
				final String query = "UPDATE kgfile SET playCode = ? WHERE fileId = ? ";
				return query;
			}
		};
		this.updateUrlAndSizeStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				// There are three placeholders, in this order: fileUrl, fileSize, fileId. Both
				// columns come from a single call, so a caller cannot change one of them through
				// this statement without supplying the other.
				final String query = "UPDATE kgfile SET fileUrl = ?, fileSize = ?  WHERE fileId = ? ";
				return query;
			}
		};
		this.deleteAllStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				// There is no WHERE clause, so this empties the table whatever the fileType.
				final String query = "DELETE FROM kgFile";
				return query;
			}
		};
		this.deleteVideoStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				// The literal 2 is the same value used by getFilesOfTypeTwo, getBySongId and
				// getByFileId. Changing it here alone would make deletions and lookups disagree
				// about which rows they cover.
				final String query = "DELETE FROM kgFile WHERE fileType=2";
				return query;
			}
		};
	}

	@Override
	public void delete(KGFile kgFile) {
		// Room's guard fails at once if this blocking call is made inside a suspending
		// transaction, before any work starts. Every method in this class checks this first.
		database.assertNotSuspendingTransaction();
		// The transaction commits only if setTransactionSuccessful is reached. If handle throws,
		// endTransaction in the finally block rolls the delete back and the exception propagates.
		database.beginTransaction();
		try {
			// handle returns the number of rows deleted, which is discarded here. Deleting an id
			// that is not in the table is a silent no-op.
			deletionAdapter.handle(kgFile);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public long insert(KGFile kgFile) {
		database.assertNotSuspendingTransaction();
		database.beginTransaction();
		try {
			// insertAndReturnId returns the row id SQLite gives to the inserted row. The entity
			// passed in is not updated here. Example: inserting an entity whose fileId is 0 may
			// return 5, but the object still holds 0, so callers that need the key must use the
			// return value.
			long _result = insertionAdapter.insertAndReturnId(kgFile);
			database.setTransactionSuccessful();
			// The return sits inside try, so the finally block still ends the transaction after
			// the id has been computed and before the caller receives it.
			return _result;
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public List<KGFile> getFilesOfTypeTwo() {
		// Only rows whose fileType is 2 are returned. There is no ORDER BY, so the order of the
		// list is whatever SQLite yields.
		final String _sql = "SELECT * FROM kgfile WHERE  fileType=2";
		// Takes a pooled query object sized for zero arguments. It must go back to the pool
		// through release, which the finally block below does.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		database.assertNotSuspendingTransaction();
		// The read opens no transaction of its own. It sees whatever has been committed when the
		// query runs.
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			// Column indexes are looked up by name once, before the loop, so the position of each
			// column in SELECT * does not matter. A missing column throws here, before any row is
			// read.
			final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
			final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
			final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
			final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
			final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
			final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
			final int _cursorIndexOfFileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "fileHash");
			final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
			final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
			final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
			final int _cursorIndexOfQualityType = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityType");
			final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
			final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
			final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
			final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
			final int _cursorIndexOfQueueType = CursorUtil.getColumnIndexOrThrow(_cursor, "queueType");
			final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
			final int _cursorIndexOfPlayCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playCode");
			final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
			// The list is pre-sized to the row count. When nothing matches, an empty list is
			// returned, never null.
			final List<KGFile> _result = new ArrayList<KGFile>(_cursor.getCount());
			// The cursor starts before the first row, so moveToNext both advances the cursor and
			// ends the loop after the last row.
			while(_cursor.moveToNext()) {
				final KGFile _item;
				_item = new KGFile();
				final long _tmpFileId;
				// Primitive columns are read with getLong or getInt and no null check. On the
				// Android SQLite cursor a NULL in these columns comes back as 0.
				_tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
				_item.setFileId(_tmpFileId);
				// Nullable text columns are checked with isNull first, so a NULL stays null on the
				// entity instead of being turned into some other value.
				if (_cursor.isNull(_cursorIndexOfFileKey)) {
					_item.setFileKey(null);
				} else {
					_item.setFileKey(_cursor.getString(_cursorIndexOfFileKey));
				}
				final int _tmpFileType;
				_tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
				_item.setFileType(_tmpFileType);
				if (_cursor.isNull(_cursorIndexOfFilePath)) {
					_item.setFilePath(null);
				} else {
					_item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
				}
				if (_cursor.isNull(_cursorIndexOfFileUrl)) {
					_item.setFileUrl(null);
				} else {
					_item.setFileUrl(_cursor.getString(_cursorIndexOfFileUrl));
				}
				final long _tmpFileSize;
				_tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
				_item.setFileSize(_tmpFileSize);
				if (_cursor.isNull(_cursorIndexOfFileHash)) {
					_item.setFileHash(null);
				} else {
					_item.setFileHash(_cursor.getString(_cursorIndexOfFileHash));
				}
				if (_cursor.isNull(_cursorIndexOfSongId)) {
					_item.setSongId(null);
				} else {
					_item.setSongId(_cursor.getString(_cursorIndexOfSongId));
				}
				if (_cursor.isNull(_cursorIndexOfSongName)) {
					_item.setSongName(null);
				} else {
					_item.setSongName(_cursor.getString(_cursorIndexOfSongName));
				}
				if (_cursor.isNull(_cursorIndexOfSingerImg)) {
					_item.setSingerImg(null);
				} else {
					_item.setSingerImg(_cursor.getString(_cursorIndexOfSingerImg));
				}
				final int _tmpQualityType;
				_tmpQualityType = _cursor.getInt(_cursorIndexOfQualityType);
				_item.setQualityType(_tmpQualityType);
				final int _tmpDuration;
				_tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
				_item.setDuration(_tmpDuration);
				if (_cursor.isNull(_cursorIndexOfAlbumId)) {
					_item.setAlbumId(null);
				} else {
					_item.setAlbumId(_cursor.getString(_cursorIndexOfAlbumId));
				}
				if (_cursor.isNull(_cursorIndexOfAlbumName)) {
					_item.setAlbumName(null);
				} else {
					_item.setAlbumName(_cursor.getString(_cursorIndexOfAlbumName));
				}
				if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
					_item.setAlbumImg(null);
				} else {
					_item.setAlbumImg(_cursor.getString(_cursorIndexOfAlbumImg));
				}
				if (_cursor.isNull(_cursorIndexOfQueueType)) {
					_item.setQueueType(null);
				} else {
					_item.setQueueType(_cursor.getString(_cursorIndexOfQueueType));
				}
				final long _tmpDownloadSize;
				_tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
				_item.setDownloadSize(_tmpDownloadSize);
				final int _tmpPlayCode;
				_tmpPlayCode = _cursor.getInt(_cursorIndexOfPlayCode);
				_item.setPlayCode(_tmpPlayCode);
				final int _tmpClassId;
				_tmpClassId = _cursor.getInt(_cursorIndexOfClassId);
				_item.setClassId(_tmpClassId);
				// Each row becomes its own new KGFile. Changing an object in the returned list
				// does not write anything back to the database.
				_result.add(_item);
			}
			return _result;
		} finally {
			// The cursor is closed before the pooled query is released, and both steps sit in
			// finally. A failure while mapping a row still frees both.
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public void deleteFilesOfTypeTwo() {
		// The guard runs before the statement is acquired, so a call that fails the check never
		// takes a statement from the holder.
		database.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = deleteVideoStatement.acquire();
		database.beginTransaction();
		try {
			// executeUpdateDelete returns how many rows were removed. The count is dropped, so
			// callers cannot tell whether any rows with fileType 2 existed.
			_stmt.executeUpdateDelete();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			// The statement is released only after the transaction has ended, and it is released
			// even when the delete throws.
			deleteVideoStatement.release(_stmt);
		}
	}

	@Override
	public void updateDownloadSize(long fileId, long downloadSize) {
		database.assertNotSuspendingTransaction();
		// The holder hands back its cached compiled statement. Binding into it overwrites any
		// values left from an earlier call.
		final SupportSQLiteStatement _stmt = updateDownloadSizeStatement.acquire();
		int _argIndex = 1;
		// downloadSize goes to position 1 and fileId to position 2, matching the SET-then-WHERE
		// order of the query. Example: updateDownloadSize(7, 1024) sets downloadSize to 1024 on
		// the row whose fileId is 7.
		_stmt.bindLong(_argIndex, downloadSize);
		_argIndex = 2;
		_stmt.bindLong(_argIndex, fileId);
		database.beginTransaction();
		try {
			// If no row has that fileId, nothing changes and no error is raised. The affected-row
			// count is ignored.
			_stmt.executeUpdateDelete();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			updateDownloadSizeStatement.release(_stmt);
		}
	}

	@Override
	public List<KGFile> getAll() {
		// Returns every row of any fileType, in no guaranteed order. The mapping is the same as in
		// getFilesOfTypeTwo.
		final String _sql = "SELECT * FROM kgfile";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
			final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
			final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
			final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
			final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
			final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
			final int _cursorIndexOfFileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "fileHash");
			final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
			final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
			final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
			final int _cursorIndexOfQualityType = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityType");
			final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
			final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
			final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
			final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
			final int _cursorIndexOfQueueType = CursorUtil.getColumnIndexOrThrow(_cursor, "queueType");
			final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
			final int _cursorIndexOfPlayCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playCode");
			final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
			// An empty table gives an empty list.
			final List<KGFile> _result = new ArrayList<KGFile>(_cursor.getCount());
			while(_cursor.moveToNext()) {
				final KGFile _item;
				_item = new KGFile();
				final long _tmpFileId;
				_tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
				_item.setFileId(_tmpFileId);
				if (_cursor.isNull(_cursorIndexOfFileKey)) {
					_item.setFileKey(null);
				} else {
					_item.setFileKey(_cursor.getString(_cursorIndexOfFileKey));
				}
				final int _tmpFileType;
				_tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
				_item.setFileType(_tmpFileType);
				if (_cursor.isNull(_cursorIndexOfFilePath)) {
					_item.setFilePath(null);
				} else {
					_item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
				}
				if (_cursor.isNull(_cursorIndexOfFileUrl)) {
					_item.setFileUrl(null);
				} else {
					_item.setFileUrl(_cursor.getString(_cursorIndexOfFileUrl));
				}
				final long _tmpFileSize;
				_tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
				_item.setFileSize(_tmpFileSize);
				if (_cursor.isNull(_cursorIndexOfFileHash)) {
					_item.setFileHash(null);
				} else {
					_item.setFileHash(_cursor.getString(_cursorIndexOfFileHash));
				}
				if (_cursor.isNull(_cursorIndexOfSongId)) {
					_item.setSongId(null);
				} else {
					_item.setSongId(_cursor.getString(_cursorIndexOfSongId));
				}
				if (_cursor.isNull(_cursorIndexOfSongName)) {
					_item.setSongName(null);
				} else {
					_item.setSongName(_cursor.getString(_cursorIndexOfSongName));
				}
				if (_cursor.isNull(_cursorIndexOfSingerImg)) {
					_item.setSingerImg(null);
				} else {
					_item.setSingerImg(_cursor.getString(_cursorIndexOfSingerImg));
				}
				final int _tmpQualityType;
				_tmpQualityType = _cursor.getInt(_cursorIndexOfQualityType);
				_item.setQualityType(_tmpQualityType);
				final int _tmpDuration;
				_tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
				_item.setDuration(_tmpDuration);
				if (_cursor.isNull(_cursorIndexOfAlbumId)) {
					_item.setAlbumId(null);
				} else {
					_item.setAlbumId(_cursor.getString(_cursorIndexOfAlbumId));
				}
				if (_cursor.isNull(_cursorIndexOfAlbumName)) {
					_item.setAlbumName(null);
				} else {
					_item.setAlbumName(_cursor.getString(_cursorIndexOfAlbumName));
				}
				if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
					_item.setAlbumImg(null);
				} else {
					_item.setAlbumImg(_cursor.getString(_cursorIndexOfAlbumImg));
				}
				if (_cursor.isNull(_cursorIndexOfQueueType)) {
					_item.setQueueType(null);
				} else {
					_item.setQueueType(_cursor.getString(_cursorIndexOfQueueType));
				}
				final long _tmpDownloadSize;
				_tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
				_item.setDownloadSize(_tmpDownloadSize);
				final int _tmpPlayCode;
				_tmpPlayCode = _cursor.getInt(_cursorIndexOfPlayCode);
				_item.setPlayCode(_tmpPlayCode);
				final int _tmpClassId;
				_tmpClassId = _cursor.getInt(_cursorIndexOfClassId);
				_item.setClassId(_tmpClassId);
				// The list holds one independent KGFile per row. Changes to these objects are not
				// written back.
				_result.add(_item);
			}
			return _result;
		} finally {
			// The cleanup in finally matches getFilesOfTypeTwo, so the cursor and the pooled query
			// are freed even on error.
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public void updateFilePath(long fileId, String path) {
		// The guard is checked before the statement is acquired, as in the other write methods.
		database.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = updateFilePathStatement.acquire();
		int _argIndex = 1;
		// A null path is bound as SQL NULL, so passing null clears filePath for that row instead
		// of failing.
		if (path == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, path);
		}
		_argIndex = 2;
		// The fileId fills the WHERE placeholder. If no row has that id, the call changes nothing.
		_stmt.bindLong(_argIndex, fileId);
		database.beginTransaction();
		try {
			// The update runs in its own transaction. If it throws, endTransaction rolls it back
			// and the exception reaches the caller.
			_stmt.executeUpdateDelete();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			updateFilePathStatement.release(_stmt);
		}
	}

	@Override
	public void updatePlayCode(long fileId, int playCode) {
		database.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = updatePlayCodeStatement.acquire();
		int _argIndex = 1;
		// The int playCode is widened to long for binding. Example: updatePlayCode(3, 200) sets
		// playCode to 200 on the row whose fileId is 3.
		_stmt.bindLong(_argIndex, playCode);
		_argIndex = 2;
		_stmt.bindLong(_argIndex, fileId);
		database.beginTransaction();
		try {
			// The affected-row count is ignored, so an unknown fileId is a silent no-op.
			_stmt.executeUpdateDelete();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			updatePlayCodeStatement.release(_stmt);
		}
	}

	@Override
	public void updateFileUrlAndSize(long fileId, String fileUrl, long downloadSize) {
		database.assertNotSuspendingTransaction();
		// The second parameter is written to the fileSize column, not to downloadSize. Example:
		// updateFileUrlAndSize(9, url, 4096) sets fileUrl to url and fileSize to 4096 on the row
		// whose fileId is 9.
		final SupportSQLiteStatement _stmt = updateUrlAndSizeStatement.acquire();
		int _argIndex = 1;
		// A null fileUrl is bound as SQL NULL and clears the column, while fileSize is still
		// written.
		if (fileUrl == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, fileUrl);
		}
		_argIndex = 2;
		_stmt.bindLong(_argIndex, downloadSize);
		_argIndex = 3;
		// The fileId takes the third placeholder, after the two SET values.
		_stmt.bindLong(_argIndex, fileId);
		database.beginTransaction();
		try {
			// Both columns change in one statement inside one transaction, so a failure leaves
			// neither of them changed.
			_stmt.executeUpdateDelete();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			updateUrlAndSizeStatement.release(_stmt);
		}
	}

	@Override
	public void deleteAll() {
		database.assertNotSuspendingTransaction();
		// This is the only method that removes every row whatever its fileType. It uses the same
		// acquire, transaction and release order as the other writes.
		final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
		database.beginTransaction();
		try {
			// The number of rows removed is discarded. An already empty table is not an error.
			_stmt.executeUpdateDelete();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			deleteAllStatement.release(_stmt);
		}
	}

	@Override
	public KGFile getBySongId(String songId) {
		// Both conditions must hold: a row whose songId matches but whose fileType is not 2 is not
		// returned. No ORDER BY is given, so when several rows match, which one is used is not
		// fixed.
		final String _sql = "SELECT * FROM kgfile WHERE songId = ? and fileType=2";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		// A null songId is bound as NULL. In SQL, songId = NULL is never true, so a null argument
		// always yields a null result, even if rows with a NULL songId exist.
		if (songId == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, songId);
		}
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
			final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
			final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
			final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
			final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
			final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
			final int _cursorIndexOfFileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "fileHash");
			final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
			final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
			final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
			final int _cursorIndexOfQualityType = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityType");
			final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
			final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
			final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
			final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
			final int _cursorIndexOfQueueType = CursorUtil.getColumnIndexOrThrow(_cursor, "queueType");
			final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
			final int _cursorIndexOfPlayCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playCode");
			final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
			final KGFile _result;
			// Only the first row is mapped and any further matches are ignored. When no row
			// matches, the method returns null, so callers must check for null.
			if(_cursor.moveToFirst()) {
				_result = new KGFile();
				final long _tmpFileId;
				_tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
				_result.setFileId(_tmpFileId);
				if (_cursor.isNull(_cursorIndexOfFileKey)) {
					_result.setFileKey(null);
				} else {
					_result.setFileKey(_cursor.getString(_cursorIndexOfFileKey));
				}
				final int _tmpFileType;
				_tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
				_result.setFileType(_tmpFileType);
				if (_cursor.isNull(_cursorIndexOfFilePath)) {
					_result.setFilePath(null);
				} else {
					_result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
				}
				if (_cursor.isNull(_cursorIndexOfFileUrl)) {
					_result.setFileUrl(null);
				} else {
					_result.setFileUrl(_cursor.getString(_cursorIndexOfFileUrl));
				}
				final long _tmpFileSize;
				_tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
				_result.setFileSize(_tmpFileSize);
				if (_cursor.isNull(_cursorIndexOfFileHash)) {
					_result.setFileHash(null);
				} else {
					_result.setFileHash(_cursor.getString(_cursorIndexOfFileHash));
				}
				if (_cursor.isNull(_cursorIndexOfSongId)) {
					_result.setSongId(null);
				} else {
					_result.setSongId(_cursor.getString(_cursorIndexOfSongId));
				}
				if (_cursor.isNull(_cursorIndexOfSongName)) {
					_result.setSongName(null);
				} else {
					_result.setSongName(_cursor.getString(_cursorIndexOfSongName));
				}
				if (_cursor.isNull(_cursorIndexOfSingerImg)) {
					_result.setSingerImg(null);
				} else {
					_result.setSingerImg(_cursor.getString(_cursorIndexOfSingerImg));
				}
				final int _tmpQualityType;
				_tmpQualityType = _cursor.getInt(_cursorIndexOfQualityType);
				_result.setQualityType(_tmpQualityType);
				final int _tmpDuration;
				_tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
				_result.setDuration(_tmpDuration);
				if (_cursor.isNull(_cursorIndexOfAlbumId)) {
					_result.setAlbumId(null);
				} else {
					_result.setAlbumId(_cursor.getString(_cursorIndexOfAlbumId));
				}
				if (_cursor.isNull(_cursorIndexOfAlbumName)) {
					_result.setAlbumName(null);
				} else {
					_result.setAlbumName(_cursor.getString(_cursorIndexOfAlbumName));
				}
				if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
					_result.setAlbumImg(null);
				} else {
					_result.setAlbumImg(_cursor.getString(_cursorIndexOfAlbumImg));
				}
				if (_cursor.isNull(_cursorIndexOfQueueType)) {
					_result.setQueueType(null);
				} else {
					_result.setQueueType(_cursor.getString(_cursorIndexOfQueueType));
				}
				final long _tmpDownloadSize;
				_tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
				_result.setDownloadSize(_tmpDownloadSize);
				final int _tmpPlayCode;
				_tmpPlayCode = _cursor.getInt(_cursorIndexOfPlayCode);
				_result.setPlayCode(_tmpPlayCode);
				final int _tmpClassId;
				_tmpClassId = _cursor.getInt(_cursorIndexOfClassId);
				_result.setClassId(_tmpClassId);
			} else {
				// Reached when the query returns no rows.
				_result = null;
			}
			return _result;
		} finally {
			// The cursor and the pooled query are freed whether a row was found, not found, or
			// mapping failed.
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public KGFile findByFileId(long fileId) {
		// Matches on fileId alone, whatever the fileType. This is the difference from getByFileId
		// below.
		final String _sql = "SELECT * FROM kgfile WHERE fileId = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		// The fileId is bound as a long. No nullif is applied here, so an id of 0 is looked up as
		// 0.
		_statement.bindLong(_argIndex, fileId);
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
			final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
			final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
			final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
			final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
			final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
			final int _cursorIndexOfFileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "fileHash");
			final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
			final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
			final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
			final int _cursorIndexOfQualityType = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityType");
			final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
			final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
			final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
			final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
			final int _cursorIndexOfQueueType = CursorUtil.getColumnIndexOrThrow(_cursor, "queueType");
			final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
			final int _cursorIndexOfPlayCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playCode");
			final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
			final KGFile _result;
			// At most one row is mapped. If fileId is unique, as a key would be, there is never
			// more than one match.
			if(_cursor.moveToFirst()) {
				_result = new KGFile();
				final long _tmpFileId;
				_tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
				_result.setFileId(_tmpFileId);
				if (_cursor.isNull(_cursorIndexOfFileKey)) {
					_result.setFileKey(null);
				} else {
					_result.setFileKey(_cursor.getString(_cursorIndexOfFileKey));
				}
				final int _tmpFileType;
				_tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
				_result.setFileType(_tmpFileType);
				if (_cursor.isNull(_cursorIndexOfFilePath)) {
					_result.setFilePath(null);
				} else {
					_result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
				}
				if (_cursor.isNull(_cursorIndexOfFileUrl)) {
					_result.setFileUrl(null);
				} else {
					_result.setFileUrl(_cursor.getString(_cursorIndexOfFileUrl));
				}
				final long _tmpFileSize;
				_tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
				_result.setFileSize(_tmpFileSize);
				if (_cursor.isNull(_cursorIndexOfFileHash)) {
					_result.setFileHash(null);
				} else {
					_result.setFileHash(_cursor.getString(_cursorIndexOfFileHash));
				}
				if (_cursor.isNull(_cursorIndexOfSongId)) {
					_result.setSongId(null);
				} else {
					_result.setSongId(_cursor.getString(_cursorIndexOfSongId));
				}
				if (_cursor.isNull(_cursorIndexOfSongName)) {
					_result.setSongName(null);
				} else {
					_result.setSongName(_cursor.getString(_cursorIndexOfSongName));
				}
				if (_cursor.isNull(_cursorIndexOfSingerImg)) {
					_result.setSingerImg(null);
				} else {
					_result.setSingerImg(_cursor.getString(_cursorIndexOfSingerImg));
				}
				final int _tmpQualityType;
				_tmpQualityType = _cursor.getInt(_cursorIndexOfQualityType);
				_result.setQualityType(_tmpQualityType);
				final int _tmpDuration;
				_tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
				_result.setDuration(_tmpDuration);
				if (_cursor.isNull(_cursorIndexOfAlbumId)) {
					_result.setAlbumId(null);
				} else {
					_result.setAlbumId(_cursor.getString(_cursorIndexOfAlbumId));
				}
				if (_cursor.isNull(_cursorIndexOfAlbumName)) {
					_result.setAlbumName(null);
				} else {
					_result.setAlbumName(_cursor.getString(_cursorIndexOfAlbumName));
				}
				if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
					_result.setAlbumImg(null);
				} else {
					_result.setAlbumImg(_cursor.getString(_cursorIndexOfAlbumImg));
				}
				if (_cursor.isNull(_cursorIndexOfQueueType)) {
					_result.setQueueType(null);
				} else {
					_result.setQueueType(_cursor.getString(_cursorIndexOfQueueType));
				}
				final long _tmpDownloadSize;
				_tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
				_result.setDownloadSize(_tmpDownloadSize);
				final int _tmpPlayCode;
				_tmpPlayCode = _cursor.getInt(_cursorIndexOfPlayCode);
				_result.setPlayCode(_tmpPlayCode);
				final int _tmpClassId;
				_tmpClassId = _cursor.getInt(_cursorIndexOfClassId);
				_result.setClassId(_tmpClassId);
			} else {
				// A null result means no row has this fileId.
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public KGFile getByFileId(long fileId) {
		// A row with this fileId but a fileType other than 2 is treated as absent. Example: a row
		// with fileId 4 and fileType 1 makes getByFileId(4) return null, while findByFileId(4)
		// returns it.
		final String _sql = "SELECT * FROM kgfile WHERE fileId = ? and fileType=2";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, fileId);
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
			final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
			final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
			final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
			final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
			final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
			final int _cursorIndexOfFileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "fileHash");
			final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
			final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
			final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
			final int _cursorIndexOfQualityType = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityType");
			final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
			final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
			final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
			final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
			final int _cursorIndexOfQueueType = CursorUtil.getColumnIndexOrThrow(_cursor, "queueType");
			final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
			final int _cursorIndexOfPlayCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playCode");
			final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
			final KGFile _result;
			// The row is mapped only if the query returned one. Otherwise the method falls through
			// to the null result below.
			if(_cursor.moveToFirst()) {
				_result = new KGFile();
				final long _tmpFileId;
				_tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
				_result.setFileId(_tmpFileId);
				if (_cursor.isNull(_cursorIndexOfFileKey)) {
					_result.setFileKey(null);
				} else {
					_result.setFileKey(_cursor.getString(_cursorIndexOfFileKey));
				}
				final int _tmpFileType;
				_tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
				_result.setFileType(_tmpFileType);
				if (_cursor.isNull(_cursorIndexOfFilePath)) {
					_result.setFilePath(null);
				} else {
					_result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
				}
				if (_cursor.isNull(_cursorIndexOfFileUrl)) {
					_result.setFileUrl(null);
				} else {
					_result.setFileUrl(_cursor.getString(_cursorIndexOfFileUrl));
				}
				final long _tmpFileSize;
				_tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
				_result.setFileSize(_tmpFileSize);
				if (_cursor.isNull(_cursorIndexOfFileHash)) {
					_result.setFileHash(null);
				} else {
					_result.setFileHash(_cursor.getString(_cursorIndexOfFileHash));
				}
				if (_cursor.isNull(_cursorIndexOfSongId)) {
					_result.setSongId(null);
				} else {
					_result.setSongId(_cursor.getString(_cursorIndexOfSongId));
				}
				if (_cursor.isNull(_cursorIndexOfSongName)) {
					_result.setSongName(null);
				} else {
					_result.setSongName(_cursor.getString(_cursorIndexOfSongName));
				}
				if (_cursor.isNull(_cursorIndexOfSingerImg)) {
					_result.setSingerImg(null);
				} else {
					_result.setSingerImg(_cursor.getString(_cursorIndexOfSingerImg));
				}
				final int _tmpQualityType;
				_tmpQualityType = _cursor.getInt(_cursorIndexOfQualityType);
				_result.setQualityType(_tmpQualityType);
				final int _tmpDuration;
				_tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
				_result.setDuration(_tmpDuration);
				if (_cursor.isNull(_cursorIndexOfAlbumId)) {
					_result.setAlbumId(null);
				} else {
					_result.setAlbumId(_cursor.getString(_cursorIndexOfAlbumId));
				}
				if (_cursor.isNull(_cursorIndexOfAlbumName)) {
					_result.setAlbumName(null);
				} else {
					_result.setAlbumName(_cursor.getString(_cursorIndexOfAlbumName));
				}
				if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
					_result.setAlbumImg(null);
				} else {
					_result.setAlbumImg(_cursor.getString(_cursorIndexOfAlbumImg));
				}
				if (_cursor.isNull(_cursorIndexOfQueueType)) {
					_result.setQueueType(null);
				} else {
					_result.setQueueType(_cursor.getString(_cursorIndexOfQueueType));
				}
				final long _tmpDownloadSize;
				_tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
				_result.setDownloadSize(_tmpDownloadSize);
				final int _tmpPlayCode;
				_tmpPlayCode = _cursor.getInt(_cursorIndexOfPlayCode);
				_result.setPlayCode(_tmpPlayCode);
				final int _tmpClassId;
				_tmpClassId = _cursor.getInt(_cursorIndexOfClassId);
				_result.setClassId(_tmpClassId);
			} else {
				// A null result covers both cases: no row with this id, and a row with this id
				// whose fileType is not 2.
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public KGFile getByFileKey(String fileKey) {
		// There is no fileType filter. Several rows may share a fileKey, and then only the first
		// one SQLite yields is returned.
		final String _sql = "SELECT * FROM kgfile WHERE fileKey = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		// As with songId, a null fileKey is bound as NULL and compared with =, which matches
		// nothing, so null always leads to a null result.
		if (fileKey == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, fileKey);
		}
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
			final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
			final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
			final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
			final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
			final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
			final int _cursorIndexOfFileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "fileHash");
			final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
			final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
			final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
			final int _cursorIndexOfQualityType = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityType");
			final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
			final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
			final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
			final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
			final int _cursorIndexOfQueueType = CursorUtil.getColumnIndexOrThrow(_cursor, "queueType");
			final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
			final int _cursorIndexOfPlayCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playCode");
			final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "classId");
			final KGFile _result;
			// The same single-row mapping as in the other lookups: one new KGFile from the first
			// row, or null when there is none.
			if(_cursor.moveToFirst()) {
				_result = new KGFile();
				final long _tmpFileId;
				_tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
				_result.setFileId(_tmpFileId);
				if (_cursor.isNull(_cursorIndexOfFileKey)) {
					_result.setFileKey(null);
				} else {
					_result.setFileKey(_cursor.getString(_cursorIndexOfFileKey));
				}
				final int _tmpFileType;
				_tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
				_result.setFileType(_tmpFileType);
				if (_cursor.isNull(_cursorIndexOfFilePath)) {
					_result.setFilePath(null);
				} else {
					_result.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
				}
				if (_cursor.isNull(_cursorIndexOfFileUrl)) {
					_result.setFileUrl(null);
				} else {
					_result.setFileUrl(_cursor.getString(_cursorIndexOfFileUrl));
				}
				final long _tmpFileSize;
				_tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
				_result.setFileSize(_tmpFileSize);
				if (_cursor.isNull(_cursorIndexOfFileHash)) {
					_result.setFileHash(null);
				} else {
					_result.setFileHash(_cursor.getString(_cursorIndexOfFileHash));
				}
				if (_cursor.isNull(_cursorIndexOfSongId)) {
					_result.setSongId(null);
				} else {
					_result.setSongId(_cursor.getString(_cursorIndexOfSongId));
				}
				if (_cursor.isNull(_cursorIndexOfSongName)) {
					_result.setSongName(null);
				} else {
					_result.setSongName(_cursor.getString(_cursorIndexOfSongName));
				}
				if (_cursor.isNull(_cursorIndexOfSingerImg)) {
					_result.setSingerImg(null);
				} else {
					_result.setSingerImg(_cursor.getString(_cursorIndexOfSingerImg));
				}
				final int _tmpQualityType;
				_tmpQualityType = _cursor.getInt(_cursorIndexOfQualityType);
				_result.setQualityType(_tmpQualityType);
				final int _tmpDuration;
				_tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
				_result.setDuration(_tmpDuration);
				if (_cursor.isNull(_cursorIndexOfAlbumId)) {
					_result.setAlbumId(null);
				} else {
					_result.setAlbumId(_cursor.getString(_cursorIndexOfAlbumId));
				}
				if (_cursor.isNull(_cursorIndexOfAlbumName)) {
					_result.setAlbumName(null);
				} else {
					_result.setAlbumName(_cursor.getString(_cursorIndexOfAlbumName));
				}
				if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
					_result.setAlbumImg(null);
				} else {
					_result.setAlbumImg(_cursor.getString(_cursorIndexOfAlbumImg));
				}
				if (_cursor.isNull(_cursorIndexOfQueueType)) {
					_result.setQueueType(null);
				} else {
					_result.setQueueType(_cursor.getString(_cursorIndexOfQueueType));
				}
				final long _tmpDownloadSize;
				_tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
				_result.setDownloadSize(_tmpDownloadSize);
				final int _tmpPlayCode;
				_tmpPlayCode = _cursor.getInt(_cursorIndexOfPlayCode);
				_result.setPlayCode(_tmpPlayCode);
				final int _tmpClassId;
				_tmpClassId = _cursor.getInt(_cursorIndexOfClassId);
				_result.setClassId(_tmpClassId);
			} else {
				// Returned when no row has this fileKey, or when the key passed in was null.
				_result = null;
			}
			return _result;
		} finally {
			// The cursor is closed and the pooled query returned in finally, in the same order as
			// in every other read method in this class.
			_cursor.close();
			_statement.release();
		}
	}
}
