/*
 * Declares the Room queries for the kgfile table. They cover an insert that replaces on conflict,
 * lookups by fileId, fileKey or songId, bulk reads and deletes, and updates to single columns
 * keyed by fileId. Several queries narrow their results to rows whose fileType is 2.
 */
package app.storage.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;

import java.util.List;

@Dao
public interface KGFileDao {

    // Room 会先检查数据库中是否已存在相同主键的实体，如果存在，则替换新的实体；如果不存在，则插入新的实体。
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(KGFile file);

    /**
     * Matches on fileId whatever the fileType, unlike getByFileId.
     */
    @Query("SELECT * FROM kgfile WHERE fileId = :fileId")
    KGFile findByFileId(long fileId);

    /**
     * Returns null when a row with this fileId exists but its fileType is not 2.
     */
    @Query("SELECT * FROM kgfile WHERE fileId = :fileId and fileType=2")
    KGFile getByFileId(long fileId);

    @Query("SELECT * FROM kgfile WHERE fileKey = :fileKey")
    KGFile getByFileKey(String fileKey);

    /**
     * Returns one entity, so if several type-2 rows share a songId, only one of them comes back.
     */
    @Query("SELECT * FROM kgfile WHERE songId = :songId and fileType=2")
    KGFile getBySongId(String songId);

    @Query("SELECT * FROM kgfile")
    List<KGFile> getAll();


    @Delete
    void delete(KGFile file);

    @Query("SELECT * FROM kgfile WHERE  fileType=2")
    List<KGFile> getFilesOfTypeTwo();

    // 删除所有文件
    @Query("DELETE FROM kgFile")
    void deleteAll();

    /**
     * Each update sets only the named columns of the row with that fileId and does nothing if
     * there is no such row.
     */
    @Query("UPDATE kgfile SET playCode = :playCode WHERE fileId = :fileId ")
    void updatePlayCode(long fileId, int playCode);

    @Query("UPDATE kgfile SET downloadSize = :downloadSize WHERE fileId = :fileId ")
    void updateDownloadSize(long fileId, long downloadSize);

    @Query("UPDATE kgfile SET filePath = :filePath WHERE fileId = :fileId ")
    void updateFilePath(long fileId, String filePath);

    @Query("UPDATE kgfile SET fileUrl = :fileUrl, fileSize = :fileSize  WHERE fileId = :fileId ")
    void updateFileUrlAndSize(long fileId, String fileUrl, long fileSize);

    @Query("DELETE FROM kgFile WHERE fileType=2")
    void deleteFilesOfTypeTwo();
}
