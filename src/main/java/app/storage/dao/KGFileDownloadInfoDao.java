/*
 * Declares the Room queries for the kgfiledownloadinfo table. They cover an insert that replaces
 * on conflict, lookups by fileId or fileKey, a bulk read and delete, and updates keyed by fileId.
 */
package app.storage.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFileDownloadInfo;

import java.util.List;

@Dao
public interface KGFileDownloadInfoDao {

    // Room 会先检查数据库中是否已存在相同主键的实体，如果存在，则替换新的实体；如果不存在，则插入新的实体。
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(KGFileDownloadInfo info);

    /**
     * Returns null when no row has this fileId.
     */
    @Query("SELECT * FROM kgfiledownloadinfo WHERE fileId = :fileId")
    KGFileDownloadInfo getByFileId(long fileId);

    @Query("SELECT * FROM kgfiledownloadinfo WHERE fileKey = :fileKey")
    KGFileDownloadInfo getByFileKey(String fileKey);

    @Query("SELECT * FROM kgfiledownloadinfo")
    List<KGFileDownloadInfo> getAll();


    @Delete
    void delete(KGFileDownloadInfo info);

    @Query("DELETE FROM kgfiledownloadinfo")
    void deleteAll();

    /**
     * The state and tempPath are always set together, so a caller that changes only the state must
     * pass the current path again.
     */
    @Query("UPDATE kgfiledownloadinfo SET downloadState = :downloadState, tempPath = :path WHERE fileId = :fileId ")
    void updateDownloadState(long fileId, int downloadState, String path);

    /**
     * Progress and total size change in one statement, so no reader sees one new value without the
     * other.
     */
    @Query("UPDATE kgfiledownloadinfo SET downloadSize = :downloadSize, fileSize= :fileSize WHERE fileId = :fileId ")
    void updateDownloadSizeAndFileSize(long fileId, long downloadSize, long fileSize);

    @Query("UPDATE kgfiledownloadinfo SET tempPath = :tempPath WHERE fileId = :fileId ")
    void updateTempPath(long fileId, String tempPath);

    /**
     * Changes nothing if no row has the given fileId.
     */
    @Query("UPDATE kgfiledownloadinfo SET downloadUrl = :downloadUrl, fileSize = :fileSize  WHERE fileId = :fileId ")
    void updateDownloadUrlAndSize(long fileId, String downloadUrl, long fileSize);
}
