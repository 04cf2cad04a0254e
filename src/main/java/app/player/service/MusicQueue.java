package app.player.service;

import android.content.res.Resources;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import app.player.util.QueueUtil;

/**
 * Holds the play queue as QueueItems plus metadata keyed by media id. Every queued media id must
 * have a map entry, or notifyCurrentMetadataChanged throws. Ids are unique because each queue is
 * rebuilt from the map's values.
 */
public class MusicQueue {
    public static final String TAG = "MusicQueue";

    public interface QueueListener {

        void onQueueUpdated(String title, List<MediaSessionCompat.QueueItem> newQueue);

        void onPlayMetadata(MediaMetadataCompat metadata);

        void onMetadataChanged(MediaMetadataCompat metadata);

        void onQueueEmpty();
    }

    public static final int INVALID_INDEX = -1;

    public Resources resources;
    public QueueListener listener;

    // 播放队列
    public List<MediaSessionCompat.QueueItem> queueItems;
    // key为mediaId value为MediaMetadataCompat
    public LinkedHashMap<String, MediaMetadataCompat> metadataById;
    // 当前播放下标
    public int currentIndex;
    public String queueKey;
    /**
     * The map and queue from before the last setQueue. They let setCurrentIndex still report the
     * previously current track after it has left the queue.
     */
    public LinkedHashMap<String, MediaMetadataCompat> previousMetadataById;
    public List<MediaSessionCompat.QueueItem> previousQueue;
    public int lastIndex;
    /**
     * One-shot override. The next forward computeNextIndex uses it, and every call to
     * computeNextIndex clears it.
     */
    public int forcedIndex = INVALID_INDEX;
    /**
     * Set after one jump back to the start while skipping restricted tracks. Hitting the end again
     * returns INVALID_INDEX instead of looping forever.
     */
    public boolean wrapped;

    public MusicQueue(@NonNull Resources resources, @NonNull QueueListener queueListener) {
        this.listener = queueListener;
        this.resources = resources;

        // applyQueue replaces this list, so the synchronized wrapper covers only the queue held
        // before the first setQueue.
        queueItems = Collections.synchronizedList(new ArrayList<MediaSessionCompat.QueueItem>());
        metadataById = new LinkedHashMap<>();
        currentIndex = 0;
        previousMetadataById = new LinkedHashMap<>();
    }


    /**
     * An out-of-range current index means an empty or invalid position and is reported as
     * onQueueEmpty.
     */
    private void notifyCurrentMetadataChanged() {
        MediaSessionCompat.QueueItem queueItem = getCurrentQueueItem();
        if (queueItem == null) {
            listener.onQueueEmpty();
            return;
        }
        String musicId = queueItem.getDescription().getMediaId();
        MediaMetadataCompat metadata = metadataById.get(musicId);
        if (metadata == null) {
            throw new IllegalArgumentException("Invalid musicId " + musicId);
        }
        listener.onMetadataChanged(metadata);
    }

    /**
     * An id already queued is ignored. Otherwise the track is appended and the whole queue
     * rebuilt. When nothing is current, -1 is passed and applyQueue turns it into 0.
     */
    public void addToQueue(MediaMetadataCompat metadata) {
        String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);

        int dateBaseId = QueueUtil.indexOfMediaId(queueItems, mediaId);
        //如果存在就直接返回
        if (dateBaseId != -1) {
            return;
        }

        //表明当前正在播放任务
        int currentIndex = getCurrentMetadata() != null ? this.currentIndex : -1;
        List<MediaMetadataCompat> mediaMetadataCompatList = QueueUtil.toMetadataList(metadataById, queueItems);
        mediaMetadataCompatList.add(metadata);
        setQueue(queueKey, mediaMetadataCompatList, currentIndex);
    }

    /**
     * Moves or inserts the track so it plays next, and always returns true. Example: [A,B,C,D]
     * with current 1 (B). Inserting D gives [A,B,D,C], current 1. Inserting A removes it to
     * [B,C,D], adds it at 1 to [B,A,C,D], and current drops to 0, still B.
     */
    public boolean insertMetadata(MediaMetadataCompat metadata) throws Exception {
        String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);

        int dateBaseId = QueueUtil.indexOfMediaId(queueItems, mediaId);

        // 如果数据库里存在
        if (dateBaseId != -1) {
            MediaSessionCompat.QueueItem queueItem = getCurrentQueueItem();
            // 准备加入的音乐正在播放
            if (queueItem != null && TextUtils
                    .equals(queueItem.getDescription().getMediaId(), mediaId)) {
                return true;
            }

            List<MediaMetadataCompat> mediaMetadataCompatList = QueueUtil.toMetadataList(metadataById, queueItems);
            MediaMetadataCompat dateBaseMetadata = metadataById.get(mediaId);

            mediaMetadataCompatList.remove(dateBaseId);
            if (dateBaseId > currentIndex) {
                mediaMetadataCompatList.add(currentIndex + 1, dateBaseMetadata);
                setQueue(queueKey, mediaMetadataCompatList, currentIndex);
            } else if (dateBaseId < currentIndex) {
                mediaMetadataCompatList.add(currentIndex, dateBaseMetadata);
                currentIndex--;
                setQueue(queueKey, mediaMetadataCompatList, currentIndex);
            }

        } else {
            MediaSessionCompat.QueueItem queueItem = getCurrentQueueItem();
            List<MediaMetadataCompat> mediaMetadataCompatList = QueueUtil.toMetadataList(metadataById, queueItems);
            // With nothing current, the track goes at the end. currentIndex is passed unchanged,
            // and applyQueue resets it to 0 when out of range.
            if (queueItem == null) {
                if (mediaMetadataCompatList.isEmpty()) {
                    mediaMetadataCompatList.add(0, metadata);
                } else {
                    mediaMetadataCompatList.add(mediaMetadataCompatList.size(), metadata);
                }
                setQueue(queueKey, mediaMetadataCompatList, currentIndex);
            } else {
                mediaMetadataCompatList.add(currentIndex + 1, metadata);
                setQueue(queueKey, mediaMetadataCompatList, currentIndex);
            }
        }
        return true;
    }

    /**
     * Only tracks already queued are updated. Map entry and queue item are replaced in place, with
     * no listener call and no index change.
     */
    public void updateMetadata(MediaMetadataCompat metadata) {
        String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        int dateBaseId = QueueUtil.indexOfMediaId(queueItems, mediaId);
        //如果不存在就返回
        if (INVALID_INDEX == dateBaseId) {
            return;
        }
        metadataById.put(mediaId, metadata);
        QueueUtil.replaceQueueItem(metadata, queueItems, dateBaseId);
    }


    /**
     * The previous queue is checked first because lastIndex was taken against it.
     */
    public MediaSessionCompat.QueueItem getLastQueueItem() {
        if (QueueUtil.isValidIndex(lastIndex, previousQueue)) {
            return getQueueItemAt(lastIndex, previousQueue);
        }
        if (QueueUtil.isValidIndex(lastIndex, queueItems)) {
            return getQueueItemAt(lastIndex, queueItems);
        }
        return null;
    }


    /**
     * True when fewer than 5 items remain, counting the current one. Example: size 20, index 16
     * gives 4 < 5, so true.
     */
    public boolean isQueueNearEnd() {
        return queueItems != null && queueItems.size() - currentIndex < 5;
    }


    /**
     * An out-of-range index returns false and changes nothing. Otherwise the old current track is
     * reported through onPlayMetadata. Its metadata is looked up in the current map first, then
     * the previous map, since setQueue may have dropped it.
     */
    private boolean setCurrentIndex(int index) {
        if (QueueUtil.isValidIndex(index, queueItems)) {
            lastIndex = currentIndex;
            XLog.i("MusicQueue setCurrentQueueIndex mLastIndex=" + lastIndex);
            currentIndex = index;
            MediaSessionCompat.QueueItem queueItem = getLastQueueItem();
            if (queueItem != null) {
                String queueMediaId = queueItem.getDescription().getMediaId();
                MediaMetadataCompat metadata = metadataById.get(queueMediaId);
                if (metadata == null) {
                    metadata = previousMetadataById.get(queueMediaId);
                }
                listener.onPlayMetadata(metadata);
            }

            // Clear only after the lookup above, which may need the previous snapshot.
            previousMetadataById.clear();
            previousQueue = null;
            lastIndex = INVALID_INDEX;
            // As index changed, notify listener to update their "now playing" state
            notifyCurrentMetadataChanged();

            notifyCurrentMetadataChanged();
            return true;
        }
        return false;
    }

    /**
     * Prepends every current track to the caller's list, which must be mutable. A repeated id
     * keeps its first position in the LinkedHashMap but takes the later metadata.
     */
    public void refreshQueue(List<MediaMetadataCompat> metadataList) {
        //刷新队列
        if (metadataById != null) {
            metadataList.addAll(0, metadataById.values());
        }
        setQueue(queueKey, metadataList, currentIndex);
    }

    /**
     * The old map is snapshotted before being rebuilt. Duplicate ids collapse to one queue item:
     * [A1,B,A2] gives [A(A2),B].
     */
    public void setQueue(String newQueueKey, List<MediaMetadataCompat> metadataList, int index) {
        previousMetadataById.clear();
        previousMetadataById.putAll(metadataById);
        metadataById.clear();
        for (MediaMetadataCompat metadata : metadataList) {
            String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            metadataById.put(mediaId, metadata);
        }
        List<MediaSessionCompat.QueueItem> newQueue = QueueUtil.toQueueItems(metadataById.values());
        applyQueue(newQueueKey, newQueue, index);
    }

    /**
     * Null for an out-of-range index or an id missing from the map.
     */
    public MediaMetadataCompat getMetadataAt(int index) {
        MediaSessionCompat.QueueItem queueItem = getQueueItemAt(index, queueItems);
        if (queueItem == null) {
            return null;
        }
        String musicId = queueItem.getDescription().getMediaId();
        return metadataById.get(musicId);
    }

    /**
     * Unknown ids are ignored. PLAY_TIME is in whole seconds: 1700000000123 ms becomes 1700000000.
     */
    public void updatePlayTime(String musicId) {
        MediaMetadataCompat oldMetadata = metadataById.get(musicId);
        if (oldMetadata == null) {
            return;
        }
        XLog.i(TAG + " updateMediaMetadataCompatByPlayTime musicId=" + musicId);
        MediaMetadataCompat newMetadata = new MediaMetadataCompat.Builder(oldMetadata).putLong("PLAY_TIME",
                System.currentTimeMillis() / 1000).build();
        metadataById.put(musicId, newMetadata);

        // notify listener to update their "now playing" state
        notifyCurrentMetadataChanged();
    }

    public String getSource(boolean isHttpSupported, String musicId) {
        return resolveSource(isHttpSupported, musicId, true);
    }

    /**
     * Null when the id is not in the current map; otherwise the SOURCE value, which may itself be
     * null.
     */
    public String resolveSource(boolean isHttpSupported, String musicId, boolean fallbackToHttp) {
        MediaMetadataCompat metadata = metadataById.get(musicId);
        if (metadata == null) {
            return null;
        }

        String source = metadata.getString("SOURCE");
        return source;
    }

    private boolean isRepeatOne(String vipType, boolean vipStatus) {
        return TextUtils.equals(vipType, String.valueOf(3));
    }

    /**
     * PAY_TYPE "0" or "3" is unrestricted; any other value, null included, is restricted.
     */
    private boolean isVipRestricted(String vipType, boolean vipStatus) {
        if (TextUtils.equals(vipType, String.valueOf(0))) {
            return false;
        }
        return !isRepeatOne(vipType, vipStatus);
    }

    /**
     * previousQueue must be captured before the swap. setCurrentIndex runs before queueKey and
     * onQueueUpdated, so listeners learn the new current track first. On an empty queue index 0 is
     * rejected and only onQueueUpdated fires.
     */
    private void applyQueue(String newQueueKey, List<MediaSessionCompat.QueueItem> newQueue, int index) {

        previousQueue = queueItems;
        queueItems = newQueue;
        if (!QueueUtil.isValidIndex(index, queueItems)) {
            index = 0;
        }
        setCurrentIndex(index);
        queueKey = newQueueKey;
        listener.onQueueUpdated(newQueueKey, queueItems);
    }

    public MediaSessionCompat.QueueItem getCurrentQueueItem() {
        return getQueueItemAt(currentIndex, queueItems);
    }

    /**
     * True only when RESET_SOURCE is exactly "ok"; unknown ids give false.
     */
    public boolean isSourceReset(String musicId) {
        MediaMetadataCompat metadata = metadataById.get(musicId);
        if (metadata == null) {
            return false;
        }
        return TextUtils.equals(metadata.getString("RESET_SOURCE"), "ok");
    }


    /**
     * Restricted tracks are always skipped here. Returns false and keeps the current track when no
     * playable index exists.
     */
    public boolean skipQueue(SkipOptions skipOptions) {
        skipOptions.setSkipVipCheck(false);
        //从每次当前的地方开始+1
        skipOptions.setTargetIndex(currentIndex);
        int index = computeNextIndex(skipOptions);
        if (index > INVALID_INDEX) {
            XLog.i(TAG + " skipQueuePosition index=" + index);
            setCurrentIndex(index);
            return true;
        }
        return false;
    }

    /**
     * A copy in queue order; changing it leaves the map untouched.
     */
    public List<MediaMetadataCompat> getAllMetadata() {
        if (metadataById == null) {
            return Collections.emptyList();
        }
        List<MediaMetadataCompat> metadataList = new ArrayList<>(metadataById.size());
        for (MediaMetadataCompat metadata : metadataById.values()) {
            metadataList.add(metadata);
        }
        return metadataList;
    }


    /**
     * The current track is re-found by id after removal, so currentIndex follows it when an
     * earlier item goes. Nothing is removed while no track is current, and listeners are not
     * notified.
     */
    public void removeMetadata(String mediaId) {
        int mediaIndex = QueueUtil.indexOfMediaId(queueItems, mediaId);
        if (mediaIndex == -1) {
            return;
        }
        try {
            //如果删除的正在播放的歌曲
            MediaSessionCompat.QueueItem queueItem = getCurrentQueueItem();
            if (queueItem != null) {
                String queueMediaId = queueItem.getDescription().getMediaId();
                metadataById.remove(mediaId);
                queueItems.remove(mediaIndex);
                currentIndex = QueueUtil.indexOfMediaId(queueItems, queueMediaId);
            }
        } catch (IndexOutOfBoundsException e) {
            // ignore
        }
    }

    /**
     * Null for any out-of-range index or a null queue.
     */
    public MediaSessionCompat.QueueItem getQueueItemAt(int index, List<MediaSessionCompat.QueueItem> queue) {
        if (!QueueUtil.isValidIndex(index, queue)) {
            return null;
        }
        return queue.get(index);
    }

    /**
     * Returns false when the id resolves to no valid index.
     */
    public boolean setCurrentQueueItem(long queueId) {
        int index = QueueUtil.indexOfQueueId(queueItems, queueId);
        XLog.i(TAG + " setCurrentQueueItem index=" + index + ", queueId=" + queueId);
        return setCurrentIndex(index);
    }

    public MediaMetadataCompat getCurrentMetadata() {
        return getMetadataAt(currentIndex);
    }


    public int getNextIndex(SkipOptions skipOptions) {
        return computeNextIndex(skipOptions);
    }

    /**
     * Mode 3 picks a random index from 1 to size-1 (size 1 gives 0, size 0 gives -1). Mode 2 wraps
     * once: size 5, current 4, step 1 gives 0, and current 0, step -1 gives 4. Mode 1 with
     * autoAdvance repeats the current track, and without it behaves as mode 0. Other modes add
     * step with no wrap.
     */
    public int computeNextIndex(SkipOptions skipOptions) {
        int step = SkipOptions.getStep(skipOptions);
        int nextIndex = SkipOptions.getMode(skipOptions);
        boolean autoAdvance = SkipOptions.isAutoAdvance(skipOptions);
        boolean isVipSupport = SkipOptions.isVipEnabled(skipOptions);
        boolean skipVipCheck = SkipOptions.isSkipVipCheck(skipOptions);
        boolean isReverse = SkipOptions.isReversed(skipOptions);
        int index;

        // The forced index is taken only for forward steps, but any call clears it.
        if (step > 0 && forcedIndex >= 0) {
            index = forcedIndex;
            setForcedIndex(INVALID_INDEX);
            return index;
        }
        setForcedIndex(INVALID_INDEX);

        int queueSize = queueItems.size();
        if (nextIndex == 3) {
            index = (int) (Math.random() * (queueSize - 1) + 1);
            if (index >= queueItems.size()) {
                index = queueItems.size() - 1;
            }
        } else if (nextIndex == 2) {
            index = currentIndex + step;
            if (index < 0) {
                index = queueSize + index;
            } else if (index >= queueSize) {
                index = index - queueSize;
            }
        } else if (nextIndex == 1) {
            if (!autoAdvance) {
                SkipOptions tempSkipOptions = SkipOptions
                        .create()
                        .setReversed(isReverse)
                        .setMode(0)
                        .setStep(step)
                        .setAutoAdvance(false)
                        .setVipEnabled(isVipSupport)
                        .setSkipVipCheck(skipVipCheck);

                return computeNextIndex(tempSkipOptions);
            }
            index = currentIndex;
        } else {
            index = currentIndex + (step);
        }


        // With skipVipCheck true, the index is returned unchecked, even out of range. A restricted
        // track with no MV id is skipped by growing step by one and recursing. Example: current 2,
        // step 1, track 3 restricted gives step 2 and index 4.
        if (!skipVipCheck) {
            if (!QueueUtil.isValidIndex(index, queueItems)) {
                return INVALID_INDEX;
            }
            MediaMetadataCompat queueMetadata = getMetadataAt(index);
            if (queueMetadata != null) {
                String freeType = queueMetadata.getString("PAY_TYPE");
                XLog.i(TAG, "------freeType--->" + freeType + "-----isVip----->" + isVipSupport);
                if (isVipRestricted(freeType, isVipSupport) && TextUtils.isEmpty(queueMetadata.getString("MV"))) {
                    // Moving backward from index 0 has nowhere left to go.
                    if (step < 0 && index == 0) {
                        return INVALID_INDEX;
                    }

                    boolean add = true;
                    if (step > 0 && index == queueItems.size() - 1) {

                        if (wrapped) {
                            wrapped = false;
                            return INVALID_INDEX;
                        }
                        // At the last item the step becomes -currentIndex, so mode 0 lands on
                        // index 0.
                        step = 0 - currentIndex;
                        wrapped = true;
                        add = false;
                    }
                    if (add) {
                        if (step < 0) {
                            step = step - 1;
                        } else {
                            step = step + 1;
                        }
                    }
                    SkipOptions tempSkipOptions = SkipOptions
                            .create()
                            .setMode(nextIndex)
                            .setStep(step)
                            .setAutoAdvance(autoAdvance)
                            .setVipEnabled(isVipSupport)
                            .setReversed(isReverse)
                            .setSkipVipCheck(skipVipCheck);
                    return computeNextIndex(tempSkipOptions);
                }
            }
        }
        // Finding a playable index resets wrapped for the next search.
        wrapped = false;
        return index;
    }

    /**
     * An unknown id with metadata is appended, then selected. An unknown id with null metadata
     * returns false.
     */
    public boolean setCurrentMediaId(String musicId, MediaMetadataCompat metadata) {
        int index = QueueUtil.indexOfMediaId(queueItems, musicId);
        if (index == -1 && metadata != null) {
            addToQueue(metadata);
            index = QueueUtil.indexOfMediaId(queueItems, musicId);
        }
        XLog.i(TAG + " setCurrentQueueItem " + "index=" + lastIndex + "," + "mediaId=" + musicId);
        return setCurrentIndex(index);
    }


    /**
     * Fields default to zero or false, so create() alone means mode 0, step 0, with the
     * restriction check on.
     */
    public static class SkipOptions {
        public boolean skipVipCheck;
        public boolean vipEnabled;
        public int step;
        public boolean reversed;
        public int mode;
        public boolean autoAdvance;
        public int targetIndex = INVALID_INDEX;

        public static int getStep(SkipOptions skipOptions) {
            return skipOptions.step;
        }

        public static int getMode(SkipOptions skipOptions) {
            return skipOptions.mode;
        }

        public static boolean isAutoAdvance(SkipOptions skipOptions) {
            return skipOptions.autoAdvance;
        }

        public static boolean isVipEnabled(SkipOptions skipOptions) {
            return skipOptions.vipEnabled;
        }

        public static boolean isSkipVipCheck(SkipOptions skipOptions) {
            return skipOptions.skipVipCheck;
        }

        public static boolean isReversed(SkipOptions skipOptions) {
            return skipOptions.reversed;
        }

        public int getTargetIndex() {
            return targetIndex;
        }

        public void setTargetIndex(int targetIndex) {
            this.targetIndex = targetIndex;
        }

        public SkipOptions setSkipVipCheck(boolean skipVipCheck) {
            this.skipVipCheck = skipVipCheck;
            return this;
        }

        public SkipOptions setVipEnabled(boolean vipEnabled) {
            this.vipEnabled = vipEnabled;
            return this;
        }

        public SkipOptions setStep(int step) {
            this.step = step;
            return this;
        }

        public SkipOptions setReversed(boolean reversed) {
            this.reversed = reversed;
            return this;
        }

        public SkipOptions setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public static SkipOptions create() {
            return new SkipOptions();
        }

        public SkipOptions setAutoAdvance(boolean autoAdvance) {
            this.autoAdvance = autoAdvance;
            return this;
        }


    }

    public void setForcedIndex(int index) {
        this.forcedIndex = index;
    }
}
