/*
 * Collects the action and key strings used to tag playback events, plus one shared static slot for
 * the current playback details. Only the constants and that holder are defined here. Senders and
 * receivers must match these exact string values.
 */
package app.mv.player2;

import com.zaltatro.ultimatetv.framework.entity.MV;

public class MvPlayerActions {
    /**
     * Some values carry a dotted prefix and others do not, so receivers must compare the full
     * string as written.
     */
    public static final String ACTION_MV_PREPARED = "mv_prepared_action";
    public static final String ACTION_MV_OPEN_FILE = "kgtvsdk.mv_open_file_action";
    public static final String ACTION_MV_OPEN_FILE_SUCCESS = "kgtvsdk.mv_open_file_success_action";
    public static final String ACTION_MV_OPEN_FILE_FAILED = "kgtvsdk.mv_open_file_failed_action";
    public static final String ACTION_MV_PLAY = "kgtvsdk.mv_play_action";
    public static final String ACTION_MV_PAUSE = "kgtvsdk.mv_pause_action";
    public static final String ACTION_MV_PLAY_COMPLETE = "mv_play_complete_action";
    public static final String ACTION_MV_PLAY_ERROR = "mv_play_error_action";
    public static final String ACTION_MV_VIDEO_SIZE_CHANGE = "mv_video_size_change_action";
    public static final String ACTION_MV_BUFFERING_UPDATE = "mv_buffering_update_action";
    public static final String ACTION_MV_PAUSE_WHEN_BUFFERING = "kgtvsdk.mv_pause_when_buffering";
    public static final String ACTION_MV_SEEK_COMPLETE = "mv_seek_complete_action";
    public static final String ACTION_MV_VIDEO_NOT_SUPPORTED = "kgtvsdk.mv_video_not support_action";
    public static final String ACTION_MV_PHONE_RESUME_PLAY = "kgtvsdk.mv_phone_resum_mvplay";
    public static final String ACTION_MV_HEADSET_OFF_PAUSE_PLAY = "kgtvsdk.mv_headsetoff_pause_mvplay";
    public static final String ACTION_MV_CACHE_NOT_ENOUGH_PLAY = "kgtvsdk.mv_cachenotenough_mvplay";
    public static final String KEY_NOT_ENOUGH_FILE_SIZE = "key_not_enough_file_size";
    public static final String ACTION_MV_CACHE_DOWNLOAD_SUCCEED = "kgtvsdk.mv_play_cache_download_succeed";
    public static final String KEY_INIT_SURFACE_VISIBLE = "init_mv_resetsurfacevisible";
    /**
     * Public, static and mutable: this is null until assigned and shared by all code in the
     * process, with no synchronization here.
     */
    public static MvPlaybackInfo currentInfo;

    /**
     * Groups a playback item with a position and two flags, set through the constructor or by
     * direct field writes.
     */
    public static class MvPlaybackInfo {
        public MV mv;
        public int position;
        public boolean resumeOnReady;
        public boolean pausedByHeadset;

        /**
         * Stores each argument as given; the MV reference is kept, not copied.
         */
        public MvPlaybackInfo(MV mv, int position, boolean resumeOnReady, boolean pausedByHeadset) {
            this.mv = mv;
            this.position = position;
            this.resumeOnReady = resumeOnReady;
            this.pausedByHeadset = pausedByHeadset;
        }
    }
}
