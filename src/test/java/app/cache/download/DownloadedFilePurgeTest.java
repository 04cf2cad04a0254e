package app.cache.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zaltatro.ultimatetv.data.FileAppDatabase;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFileDownloadInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * When a sign-in is handed to the vendor SDK, its refresh first purges the vendor file database
 * (DownloadQueue.purgeInvalid): a song file that exists with a finished download record (state 1) is kept and
 * read back whole; one whose file is gone is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadedFilePurgeTest {

    @After
    public void clearFileDb() {
        FileAppDatabase.getInstance().getKGFileDao().deleteAll(); // later tests' sign-ins find no files of this one
        FileAppDatabase.getInstance().getKGFileDownloadInfoDao().deleteAll();
        FileAppDatabase.instance = null;
    }

    @Test
    public void keepsFinishedFilesAndDropsMissingOnes() throws Exception {
        FileAppDatabase.instance = null; // this application's file.db, not one an earlier test opened
        File song = new File(RuntimeEnvironment.getApplication().getFilesDir(), "song-7.mp3");
        Files.write(song.toPath(), new byte[]{1, 2, 3});
        long kept = store("k7", "7", song.getPath());
        long gone = store("k8", "8", song.getPath() + ".missing");

        List<KGFile> left = DownloadQueue.getInstance().purgeInvalid();

        KGFile file = left.stream().filter(f -> f.getFileId() == kept).findFirst().orElseThrow(AssertionError::new);
        assertEquals("7", file.getSongId());
        assertEquals(song.getPath(), file.getFilePath());
        assertEquals(3, file.getPlayCode());
        assertNull(FileAppDatabase.getInstance().getKGFileDao().findByFileId(gone));
    }

    /** Stores a song file (new id) and its finished download record, as the download engine does. */
    private static long store(String key, String songId, String path) {
        KGFile file = new KGFile();
        file.setFileKey(key);
        file.setSongId(songId);
        file.setFilePath(path);
        file.setFileType(2);
        file.setPlayCode(3);
        long id = FileAppDatabase.getInstance().getKGFileDao().insert(file);
        KGFileDownloadInfo info = new KGFileDownloadInfo();
        info.setFileId(id);
        info.setFileKey(key);
        info.setTempPath(path);
        info.setDownloadState(1);
        FileAppDatabase.getInstance().getKGFileDownloadInfoDao().insert(info);
        return id;
    }
}
