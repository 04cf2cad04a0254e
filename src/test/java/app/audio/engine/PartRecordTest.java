package app.audio.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zaltatro.common.player.kugouplayer.FileSegment;
import com.zaltatro.common.player.kugouplayer.RecordController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

/**
 * A part take paused at a point and restarted further on: the span between is listed once, as a piece without a file,
 * and the recorder records the next piece over the same accompaniment into the same take.
 */
@RunWith(RobolectricTestRunner.class)
public class PartRecordTest {

    @Test
    public void aPartTakeRestartedAfterItsPauseRecordsOn() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ktv");
        dir.mkdirs();
        File accompany = new File(dir, "accompany.mp3");
        Files.write(accompany.toPath(), new byte[16]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(accompany.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        RecordPlayer recorder = RecordPlayer.getInstance();
        recorder.startRecord(accompany.getPath(), 0L, 0L, new File(dir, "take.m4a").getPath(), 1);
        recorder.pausePartRecord(4000);

        recorder.restartPartRecord(5000, true);

        int gaps = 0;
        for (FileSegment segment : recorder.segments) {
            if (segment.path == null) gaps++;
        }
        assertEquals("the span between is listed once", 1, gaps);
        assertNotNull("a new piece is open", recorder.currentSegment);
        assertEquals(dir.getPath(), new File(recorder.currentSegment.path).getParent());
        assertEquals(RecordController.KRECORDER_STATUS_RECORDING, recorder.getRecordState());
    }
}
