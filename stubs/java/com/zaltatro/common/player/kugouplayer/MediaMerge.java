/*
 * Stand-in for the vendor audio engine's native media merger (joins, trims and extracts recorded pieces in
 * native code). Only its listener types are used by the app.
 */
package com.zaltatro.common.player.kugouplayer;

public class MediaMerge {

    public interface MergeSegmentListener {
        void onCompletion(MediaMerge merge, int code);

        void onUpdate(MediaMerge merge, int progress);
    }

    public interface TrimListener {
        void onCompletion(int code);

        void onError(int code);

        void onUpdate(int progress);
    }
}
