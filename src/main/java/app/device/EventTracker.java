/*
 * Sends user navigation and playback analytics events, reporting each one to both MobclickAgent
 * and TCAgent with the same event ID and attribute map. Every method fetches the Context from
 * AppContextHolder at call time and builds a fresh HashMap, so no state is shared between calls.
 * Grid-position methods turn zero-based row and column indexes into a one-based "row_column"
 * string, while the player and error methods use caller-supplied text as the attribute key itself.
 */
package app.device;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import app.common.AppContextHolder;

public class EventTracker {

    /**
     * 排行榜导航点击位置，position = 行_列（从1开始计数）
     */
    public static void trackChartsNav(int big, int small) {
        // Both indexes are shifted by one, so big = 0, small = 2 gives "1_3"; any int is accepted
        // as is.
        String contents = (big + 1) + "_" + (small + 1);
        HashMap<String, String> map = new HashMap<>();
        map.put("position", contents);
        MobclickAgent.onEvent(AppContextHolder.getContext(), "dbyy_nav_charts", map);
        // TCAgent's second string is its label; here the event ID is repeated there, and the same
        // map is passed.
        TCAgent.onEvent(AppContextHolder.getContext(), "dbyy_nav_charts", "dbyy_nav_charts", map);
    }

    /**
     * 我的 导航，content 为点击的内容
     */
    public static void trackMineNav(String content) {
    	// Records the given text under the fixed key "content"; a null value is put into the
    	// HashMap as is.
    	HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        MobclickAgent.onEvent(AppContextHolder.getContext(), "dbyy_nav_mine", map);
        TCAgent.onEvent(AppContextHolder.getContext(), "dbyy_nav_mine", "dbyy_nav_mine", map);
    }

    /**
     * 练歌房导航点击位置，position = 行_列（从1开始计数）
     */
    public static void trackKtvNav(int big, int small) {
        // Same one-based position encoding as trackChartsNav, sent under the KTV navigation event.
        String contents = (big + 1) + "_" + (small + 1);
        HashMap<String, String> map = new HashMap<>();
        map.put("position", contents);
        MobclickAgent.onEvent(AppContextHolder.getContext(), "dbyy_nav_ktv", map);
        TCAgent.onEvent(AppContextHolder.getContext(), "dbyy_nav_ktv", "dbyy_nav_ktv", map);
    }

    /**
     * MV 导航点击位置，position = 行_列（从1开始计数）
     */
    public static void trackMvNav(int big, int small) {
        // Same position format; only the event ID differs.
        String contents = (big + 1) + "_" + (small + 1);
        HashMap<String, String> map = new HashMap<>();
        map.put("position", contents);
        MobclickAgent.onEvent(AppContextHolder.getContext(), "dbyy_nav_mv", map);
        TCAgent.onEvent(AppContextHolder.getContext(), "dbyy_nav_mv", "dbyy_nav_mv", map);
    }

    /**
     * 歌单导航，songlist_type 为歌单类型
     */
    public static void trackSonglistNav(String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("songlist_type", content);
        MobclickAgent.onEvent(AppContextHolder.getContext(), "dbyy_nav_songlist", map);
        TCAgent.onEvent(AppContextHolder.getContext(), "dbyy_nav_songlist", "dbyy_nav_songlist", map);
    }

    /**
     * 精选导航点击位置，position = 行_列（从1开始计数）
     */
    public static void trackFeaturedNav(int big, int small) {
        String contents = (big + 1) + "_" + (small + 1);
        HashMap<String, String> map = new HashMap<>();
        map.put("position", contents);
        MobclickAgent.onEvent(AppContextHolder.getContext(), "dbyy_nav_featured", map);
        TCAgent.onEvent(AppContextHolder.getContext(), "dbyy_nav_featured", "dbyy_nav_featured", map);
    }

    /**
     * 搜索推荐点击位置，position = 行_列（从1开始计数）
     */
    public static void trackSearchRecommend(int big, int small) {
        // Search recommendation clicks reuse the grid encoding, e.g. big = 1, small = 0 gives
        // "2_1".
        String contents = (big + 1) + "_" + (small + 1);
        HashMap<String, String> map = new HashMap<>();
        map.put("position", contents);
        MobclickAgent.onEvent(AppContextHolder.getContext(), "dbyy_search_recommend", map);
        TCAgent.onEvent(AppContextHolder.getContext(), "dbyy_search_recommend", "dbyy_search_recommend", map);
    }

    /**
     * 播放器导航
     */
    public static void trackPlayerNav() {
        // No attributes are attached: both SDKs receive only the event ID, TCAgent with the ID
        // again as its label.
        MobclickAgent.onEvent(AppContextHolder.getContext(), "dbyy_nav_player");
        TCAgent.onEvent(AppContextHolder.getContext(), "dbyy_nav_player", "dbyy_nav_player");
    }

    /**
     * 电台导航，radio_name 为电台名
     */
    public static void trackRadioNav(String content) {
    	HashMap<String, String> map = new HashMap<>();
        map.put("radio_name", content);
        MobclickAgent.onEvent(AppContextHolder.getContext(), "dbyy_nav_radio", map);
        TCAgent.onEvent(AppContextHolder.getContext(), "dbyy_nav_radio", "dbyy_nav_radio", map);
    }

    /**
     * 歌手导航，singer_name 为歌手名
     */
    public static void trackSingerNav(String content) {
        HashMap<String, String> map = new HashMap<>();
        // The singer name passes through unmodified; no trimming or length limit is applied here.
        map.put("singer_name", content);
        MobclickAgent.onEvent(AppContextHolder.getContext(), "dbyy_nav_singer", map);
        TCAgent.onEvent(AppContextHolder.getContext(), "dbyy_nav_singer", "dbyy_nav_singer", map);
    }

    /**
     * 伴唱播放，content 为上报的键，version 为对应的值
     */
    public static void trackAccPlayer(String content, String version) {
        HashMap<String, String> map = new HashMap<>();
        // The caller chooses the key: trackAccPlayer("version", "2.1") sends {version=2.1}, so
        // each call carries exactly one attribute whose name varies.
        map.put(content, version);
        MobclickAgent.onEvent(AppContextHolder.getContext(), "dbyy_acc_player", map);
        TCAgent.onEvent(AppContextHolder.getContext(), "dbyy_acc_player", "dbyy_acc_player", map);
    }

    /**
     * 搜索导航
     */
    public static void trackSearchNav(){
    	// Like trackPlayerNav, this event carries no attribute map.
    	MobclickAgent.onEvent(AppContextHolder.getContext(), "dbyy_nav_search");
    	TCAgent.onEvent(AppContextHolder.getContext(), "dbyy_nav_search", "dbyy_nav_search");
    }

    /**
     * 歌曲播放，content 为上报的键，version 为对应的值
     */
    public static void trackMusicPlayer(String content, String version) {
        HashMap<String, String> map = new HashMap<>();
        // Same single-entry map as trackAccPlayer, sent under the music player event ID.
        map.put(content, version);
        MobclickAgent.onEvent(AppContextHolder.getContext(), "dbyy_music_player", map);
        TCAgent.onEvent(AppContextHolder.getContext(), "dbyy_music_player", "dbyy_music_player", map);
    }

    /**
     * 视频播放，content 为上报的键，version 为对应的值
     */
    public static void trackVideoPlayer(String content, String version) {
        HashMap<String, String> map = new HashMap<>();
        // Video playback counterpart of trackMusicPlayer with its own event ID.
        map.put(content, version);
        MobclickAgent.onEvent(AppContextHolder.getContext(), "dbyy_video_player", map);
        TCAgent.onEvent(AppContextHolder.getContext(), "dbyy_video_player", "dbyy_video_player", map);
    }

    /**
     * 激活失败，activate 为上报的内容
     */
    public static void trackActivateFail(String activate) {
        HashMap<String, String> map = new HashMap<>();
        // Failure detail goes under the fixed key "activate", unlike the player methods, whose key
        // is a parameter.
        map.put("activate", activate);
        MobclickAgent.onEvent(AppContextHolder.getContext(), "dbyy_activate_fail", map);
        TCAgent.onEvent(AppContextHolder.getContext(), "dbyy_activate_fail", "dbyy_activate_fail", map);
    }

    /**
     * 播放酷狗音乐出错，error_type 为上报的键，type 为对应的值
     */
    public static void trackKugouError(String error_type, String type) {
        HashMap<String, String> map = new HashMap<>();
        // The error category named by error_type becomes the key, so reports with different types
        // land under different attribute names of one event.
        map.put(error_type, type);
        MobclickAgent.onEvent(AppContextHolder.getContext(), "dbyy_kugou_error", map);
        TCAgent.onEvent(AppContextHolder.getContext(), "dbyy_kugou_error", "dbyy_kugou_error", map);
    }
}
