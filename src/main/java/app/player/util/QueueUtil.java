/*
 * Converts between media metadata and media session queue items and looks items up by position.
 * Queue ids are assigned as consecutive integers from a start value, and replaceQueueItem reuses
 * the list index as the id, so ids match positions when the list was built with start 0.
 */
package app.player.util;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class QueueUtil {
    public static final String TAG = "QueueUtil";
    /**
     * Returns the position, not the queue id, of the first match, or -1; mediaId must not be null
     * since equals is called on it.
     */
    public static int indexOfMediaId(Iterable<MediaSessionCompat.QueueItem> queue, String mediaId) {
        int result = 0;
        for (MediaSessionCompat.QueueItem item : queue) {
            if (mediaId.equals(item.getDescription().getMediaId())) {
                return result;
            }
            result++;
        }
        return -1;
    }

    /**
     * Also returns a position, found by comparing queue ids.
     */
    public static int indexOfQueueId(Iterable<MediaSessionCompat.QueueItem> queue, long queueId) {
        int result = 0;
        for (MediaSessionCompat.QueueItem item : queue) {
            if (queueId == item.getQueueId()) {
                return result;
            }
            result++;
        }
        return -1;
    }

    public static List<MediaSessionCompat.QueueItem> toQueueItems(Iterable<MediaMetadataCompat> queue) {
        List<MediaSessionCompat.QueueItem> result = new ArrayList<>();
        return toQueueItems(queue, 0);
    }

    public static List<MediaSessionCompat.QueueItem> toQueueItems(Iterable<MediaMetadataCompat> queue, int startIndex) {
        List<MediaSessionCompat.QueueItem> result = new ArrayList<>();
        // Ids count up from startIndex: startIndex 5 with three items gives ids 5, 6 and 7.
        int queueId = startIndex;
        for (MediaMetadataCompat item : queue) {
            MediaSessionCompat.QueueItem qi = new MediaSessionCompat.QueueItem(item.getDescription(), queueId++);
            result.add(qi);
        }
        return result;
    }

    public static List<MediaMetadataCompat> toMetadataList(LinkedHashMap<String, MediaMetadataCompat> current, Iterable<MediaSessionCompat.QueueItem> queue) {
        List<MediaMetadataCompat> result = new ArrayList<>();
        for (MediaSessionCompat.QueueItem item : queue) {
            // Items whose media id has no entry in current are dropped, so the result can be
            // shorter than the queue.
            MediaMetadataCompat md = current.get(item.getDescription().getMediaId());
            if (md != null)
                result.add(md);
        }
        return result;
    }

    public static void replaceQueueItem(MediaMetadataCompat metadata,
                                        List<MediaSessionCompat.QueueItem> queue,
                                        int index) {
        // The index becomes the new item's queue id; check it with isValidIndex first, since set
        // throws when it is out of range.
        MediaSessionCompat.QueueItem item =
                new MediaSessionCompat.QueueItem(metadata.getDescription(), index);
        queue.set(index, item);
    }

    public static boolean isValidIndex(int index, List<MediaSessionCompat.QueueItem> queue) {
        return queue != null && index >= 0 && index < queue.size();
    }
}
