package app.download.file;

import static org.junit.Assert.assertEquals;

import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStatusInfo;
import com.zaltatro.common.filemanager.downloadengine.Engine;
import com.zaltatro.ultimatetv.data.FileAppDatabase;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.download.DownloadState;
import app.screens.BackendCase;

/**
 * Song files downloaded one after another through FileDownloadManager.addDownload (as the vendor SDK's download
 * queue does): each download's listener hears its own file through to success and then no more, neither when the
 * file is asked for again (already downloaded, answered at once) nor when the next file downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadListenerTest extends BackendCase {

    @After
    public void clearFileDb() {
        FileAppDatabase.getInstance().getKGFileDao().deleteAll(); // later tests find no files of this one
        FileAppDatabase.getInstance().getKGFileDownloadInfoDao().deleteAll();
        FileAppDatabase.instance = null;
    }

    @Test
    public void finishedDownloadsListenerHearsNoLaterDownload() {
        FileAppDatabase.instance = null; // this application's file.db, not one an earlier test opened
        List<String> first = new CopyOnWriteArrayList<>();
        List<String> again = new CopyOnWriteArrayList<>();
        List<String> second = new CopyOnWriteArrayList<>();
        KGFile a = file("tone_a.wav", 9001);
        FileDownloadManager.getInstance().addDownload(a, listener(first));
        String done = a.getFileId() + " " + DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED;
        await("the first file downloaded and recorded", () -> first.contains(done)
                && FileAppDatabase.getInstance().getKGFileDownloadInfoDao().getByFileKey("k9001").getState() == 1);
        FileDownloadManager.getInstance().addDownload(file("tone_a.wav", 9001), listener(again));
        assertEquals("[" + done + "]", again.toString());

        KGFile b = file("tone_b.wav", 9002);
        FileDownloadManager.getInstance().addDownload(b, listener(second));
        await("the second file downloaded", () -> second.contains(b.getFileId() + " " + DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED));
        assertEquals("[" + a.getFileId() + " " + DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING + ", " + a.getFileId() + ", " + done + "]",
                first.toString());
        assertEquals("[" + done + "]", again.toString());
    }

    /** A song file of the stand-in's media, to be saved in the app's files. */
    private KGFile file(String name, int songId) {
        KGFile file = new KGFile();
        file.setSongId(String.valueOf(songId));
        file.setFileKey("k" + songId);
        file.setFileUrl(server.url() + "/media/" + name);
        file.setFilePath(new File(RuntimeEnvironment.getApplication().getFilesDir(), name).getPath());
        file.setFileType(2);
        return file;
    }

    /** Notes each state event as "key state" and each progress event as "key". */
    private static Engine.Listener listener(List<String> got) {
        return new Engine.Listener() {
            @Override public void onDownloadStateChanged(String key, DownloadStateInfo info) { got.add(key + " " + info.getDownloadState()); }
            @Override public void onDownloadStatusChanged(String key, DownloadStatusInfo info) { got.add(key); }
            @Override public void onPeerIdChanged(long peerId) { }
            @Override public void onNotify(String key) { }
            @Override public boolean isBlocked(String key) { return false; }
            @Override public boolean isPaused() { return false; }
            @Override public boolean isLimited(String key) { return false; }
        };
    }
}
