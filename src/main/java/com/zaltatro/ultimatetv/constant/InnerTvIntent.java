/*
 * Collects the Intent action strings and extra keys that the SDK broadcasts between its own
 * services and components. They cover audio-focus loss, login changes, downloads of feature, gift
 * and filter files, EQ and recording events, headset control, opus upload, service creation, and
 * binder death or connection. The actions use two prefix styles: one starts with
 * com.zaltatro.ultimatetv.action., the other with the Constants.TVAPP text. A receiver matches
 * only when it uses the exact constant.
 */
package com.zaltatro.ultimatetv.constant;

/**
 * <p>SDK内部使用Intent</p>
 */
public class InnerTvIntent {
    /**
     * Unlike the other fields, this one is not final, so code may reassign it at runtime. A sender
     * and a receiver only agree if both read the same current value.
     */
    public static String ACTION_KTV_AUDIO_FOCUS_LOSS = "com.zaltatro.ultimatetv.action.audio_focus_loss";  //音频焦点丢失
    public static final String ACTION_MESSAGE = "kgtvsdk.com.kugou.ultimatetv.action.new.message"; //广播消息
    /**
     * This is the internal counterpart of TvIntent.ACTION_LOGIN_MODIFIED. The two strings differ
     * only by the _internal suffix, so they are separate actions that are filtered separately.
     */
    public static final String ACTION_LOGIN_MODIFIED_INTERNAL = "com.zaltatro.ultimatetv.action.login_modified_internal"; //登录态发生变化

    // 下载实时任务
    public static final String ACTION_DOWNLOAD = "com.zaltatro.ultimatetv.action.download";
    // 辅助包文件下载
    public static final String ACTION_TV_FEATURE_FILE_DOWNLOAD = "com.zaltatro.ultimatetv.action.feature_file_download";
    // 礼物资源文件下载
    public static final String ACTION_TV_GIFT_RESOURCE_FILE_DOWNLOAD = "com.zaltatro.ultimatetv.action.gift_resource_file_download";
    // 视频滤镜资源文件下载
    public static final String ACTION_TV_VIDEO_FILTER_FILE_DOWNLOAD = "com.zaltatro.ultimatetv.action.video_resource_file_download";

    /**
     * The string ends in my_detail_info_change, which does not match the field name, so filters
     * must reference this constant and not rebuild the string from the name.
     */
    public static final String ACTION_TV_PLAYER_DETAIL_INFO_CHANGE = "com.zaltatro.ultimatetv.action.my_detail_info_change";


    // EQ切换 | ACTION_EQ_MODE_CHANGE
    public static final String ACTION_EQ_MODE_CHANGE = "com.zaltatro.ultimatetv.action.eq.mode.change";

    /**
     * This value does not follow the ultimatetv action naming of its neighbours, so it should be
     * matched only through this constant.
     */
    public static final String ACTION_RECORD_UI_CHANGE = "kgtvsdk.com.kugou.hw.adv.bt.update.ui";

    //作品录制完毕跳转
    public static final String ACTION_RECORD_DONE = "kgtvsdk.com.kugou.ultimatetv.action.record.done.jump";

    // 我的作品Hash数据更新 | ACTION_UPDATE_LOCAL_SONG_OPUS_HASH
    public static final String ACTION_UPDATE_LOCAL_SONG_OPUS_HASH = "com.zaltatro.ultimatetv.action.localsong.update.opushash";

    // 耳机控制的广播
    public static final String ACTION_TV_HEADSET_CONTROL = "kgtvsdk.com.kugou.ultimatetv.action.action_headset_control";
    // 耳机双击动作
    public static final String HEADSET_DOUBLE_CLICK_ACTION = "kgtvsdk.headset_double_click_action";


    // 上传用户作品
    public static final String ACTION_TV_USER_OPUS_UPLOAD = "kgtvsdk.com.kugou.ultimatetv.action.user_opus_upload";


    public static final String ACTION_CHAT_MSG_REQ_NET_FINISH = "com.zaltatro.ultimatetv.action.chat.msg.req.net.finish";

    // KtvService创建
    public static final String ACTION_TV_SERVICE_CREATE = "kgtvsdk.com.kugou.ultimatetv.action.service_create";
    // SongService创建
    public static final String ACTION_TV_SONG_SERVICE_CREATE = "kgtvsdk.com.kugou.ultimatetv.action.song_service_create";

    /**
     * 通知相关的Key
     */
    public static final String KEY_FROM_NOTIFICATION = "key_from_notification";
    /**
     * These are extra names placed on an Intent, not actions, so they belong in putExtra and
     * getExtra calls, not in an IntentFilter.
     */
    public static final String KEY_IS_MEDIA_NOTIFICATION = "key_is_media_notification";

    /**
     * IBinder死亡广播通知
     */
    public static final String ACTION_IBINDER_REMOTE_DIED = "com.zaltatro.ultimatetv.action.ibinder_remote_died";
    /**
     * KtvService连接成功
     */
    public static final String ACTION_KTVSERVICE_CONNECTED = "com.zaltatro.ultimatetv.action.ktvservice_connected";
}
