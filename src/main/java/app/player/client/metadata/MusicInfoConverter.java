/*
 * Builds MediaMetadataCompat objects from IMusicInfo values and reads media ids out of
 * media-session queues. toMetadataList applies toMetadata to each entry in turn. extractMediaIds
 * and getQueueMediaIds use the same filter: the first on a queue it is given, the second on the
 * queue held by MusicManager's instance. getCurrentQueueIndex finds that instance's current media
 * id within the same queue.
 */
package app.player.client.metadata;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import com.dalsaria.dbmusic.player.client.model.IMusicInfo;

import java.util.ArrayList;
import java.util.List;

import app.player.client.MusicManager;

/**
 * Converts {@link IMusicInfo} into {@link MediaMetadataCompat} and extracts
 * media ids from queue lists.
 */
public class MusicInfoConverter {

    /**
     * Convert a library {@link IMusicInfo} into a {@link MediaMetadataCompat}.
     */
    public static MediaMetadataCompat toMetadata(IMusicInfo musicInfo) {
        // Fields are copied one to one with two duplications: the artist fills both the artist and
        // author keys, and the source fills both the media URI key and the custom SOURCE key.
        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, musicInfo.getMediaId())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, musicInfo.getAlbum())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, musicInfo.getArtist())
                .putString(MediaMetadataCompat.METADATA_KEY_AUTHOR, musicInfo.getArtist())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, musicInfo.getDescription())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, musicInfo.getDuration())
                .putString(MediaMetadataCompat.METADATA_KEY_GENRE, musicInfo.getGenre())
                .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, musicInfo.getArtUrl())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, musicInfo.getAlbumArtUrl())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, musicInfo.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, musicInfo.getSource())
                // custom keys carried through playback
                .putString("PAY_TYPE", musicInfo.freeType())
                .putString("MV", musicInfo.mvId())
                .putString("SOURCE", musicInfo.getSource())
                .putString("RESET_SOURCE", musicInfo.getResetSource())
                .putString("SINGER_ID", musicInfo.getSingerId())
                .putString("LYRICS", musicInfo.getLyrics())
                .build();
    }

    /**
     * Convert a list of library {@link IMusicInfo} into metadata list.
     */
    public static <T extends IMusicInfo> ArrayList<MediaMetadataCompat> toMetadataList(List<T> appMusicInfoList) {
        // The list is sized to the input and filled in input order, so each result index matches
        // its source index.
        ArrayList<MediaMetadataCompat> metadatas = new ArrayList<>(appMusicInfoList.size());
        for (T info : appMusicInfoList) {
            metadatas.add(toMetadata(info));
        }
        return metadatas;
    }

    /**
     * Extract the media-id strings from a queue list, skipping any whose
     * description or media-id is empty.
     */
    public static List<String> extractMediaIds(List<MediaSessionCompat.QueueItem> queueItems) {
        // A null queue gives a new empty list rather than null, so the result can be iterated
        // without a check.
        if (queueItems == null) {
            return new ArrayList<>();
        }

        List<String> appMusicInfoList = new ArrayList<>();
        // An item is kept only if it has a description whose media id is non-empty; for ids [a,
        // "", a] the result is [a, a], with order and duplicates kept.
        for (MediaSessionCompat.QueueItem queueItem : queueItems) {
            if (queueItem.getDescription() != null) {
                String queueMediaId = queueItem.getDescription().getMediaId();
                if (!TextUtils.isEmpty(queueMediaId)) {
                    appMusicInfoList.add(queueMediaId);
                }
            }
        }

        return appMusicInfoList;
    }

    /**
     * Media-ids of the current queue of {@link MusicManager}.
     */
    public static List<String> getQueueMediaIds() {
        // Same filtering as extractMediaIds, applied to the manager's current queue.
        List<MediaSessionCompat.QueueItem> queueItems = MusicManager.getInstance().getQueue();
        if (queueItems == null) {
            return new ArrayList<>();
        }

        List<String> appMusicInfoList = new ArrayList<>();
        for (MediaSessionCompat.QueueItem queueItem : queueItems) {
            if (queueItem.getDescription() != null) {
                String queueMediaId = queueItem.getDescription().getMediaId();
                if (!TextUtils.isEmpty(queueMediaId)) {
                    appMusicInfoList.add(queueMediaId);
                }
            }
        }

        return appMusicInfoList;
    }

    /**
     * Index of the currently-playing music within the queue, -1 when not
     * found.
     */
    public static int getCurrentQueueIndex() {
        List<MediaSessionCompat.QueueItem> queueItems = MusicManager.getInstance().getQueue();
        String mediaId = MusicManager.getInstance().getCurrentPlayMediaId();

        // With no current media id the method returns -1 before the queue is read.
        if (TextUtils.isEmpty(mediaId)) {
            return -1;
        }

        final int size = queueItems.size();
        // The scan returns the first matching position: with queue ids [a, b, a] and current id a
        // the result is 0, and no match leaves -1.
        for (int i = 0; i < size; i++) {
            MediaSessionCompat.QueueItem queueItem = queueItems.get(i);
            String queueMediaId = queueItem.getDescription().getMediaId();
            if (!TextUtils.isEmpty(queueMediaId) && TextUtils.equals(queueMediaId, mediaId)) {
                return i;
            }
        }
        return -1;
    }
}
