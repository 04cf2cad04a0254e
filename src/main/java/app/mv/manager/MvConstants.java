/*
 * Groups the MV player's shared constants: event codes that extend the base codes, data keys for
 * bundles and view group values, and keys that name cover layers. MvEventHandler dispatches on
 * EventCodes and publishes results under DataKeys. CoverLayerFactory and MvScreenSaverManager
 * register covers under CoverKeys. The two empty nested interfaces declare nothing.
 */
package app.mv.manager;

import app.config.player.event.BaseDataKeys;
import app.config.player.event.BaseEventCodes;

public interface MvConstants {

    interface EventCodes extends BaseEventCodes {

        /**
         * MvScreenSaverManager handles -100, -104 and -111 as plain numbers equal to these
         * constants, so changing a value here does not change its behaviour.
         */
        int EVENT_MINUS_100 = -100; // MV控制浮层显示的交互
        int EVENT_MINUS_101 = -101; // 开始切换码率(弹码率列表)
        int EVENT_1130 = 1130; // 更新渲染并重播
        int EVENT_1131 = 1131; // 释放MV资源
        int EVENT_MINUS_104 = -104; // 重置倒计时(首次进入)
        int EVENT_MINUS_111 = -111; // 轻量级释放资源
        int EVENT_MINUS_1113 = -1113; // 更新码率列表


        int EVENT_MINUS_1124 = -1124; // MV刷新任务开始
        int EVENT_MINUS_1125 = -1125; // MV刷新任务结束

        int EVENT_MINUS_1120 = -1120; // MV不是无损
        int EVENT_MINUS_1121 = -1121; // 用来提示用户可以升级尊享
        int EVENT_MINUS_1116 = -1116; // 设置MV图像质量类型

        /**
         * Shares the value -1111 with MvPlayerCodes.CODE_MINUS_1111, which MvEventHandler sends on
         * an MV info failure.
         */
        int EVENT_MINUS_1111 = -1111;
        int EVENT_MINUS_1112 = -1112;
        int EVENT_MINUS_1118 = -1118;
        int EVENT_MINUS_1119 = -1119; // MV刷新的请求
        int EVENT_MINUS_1114 = -1114; // MV信息请求
    }

    interface DataKeys extends BaseDataKeys {
        String DATA_SOURCE = "data_source"; // 需要播放的地址
        String NETWORK_RESOURCE = "network_resource";
        String ERROR_SHOW = "error_show"; // 报错显示信息
        String MV_ID = "mv_id";
        String COLLECT_STATE = "mv_collect_state"; // mv收藏状态
        String ERROR_CODE = "mv_error_code"; // mv错误编码
        /**
         * Published with an array of true, the quality and the int_arg1 state.
         */
        String SWITCH_QUALITY_STATE = "mv_switch_quality_state";
        /**
         * Value is an array of the MV id, empty if unknown, and the sorted quality list.
         */
        String PICTURE_QUALITY_LIST = "mv_picture_quality_list"; // MV码率列表
        String PICTURE_QUALITY = "mv_picture_quality"; // MV码率
        String MV_INFO = "mv_info"; // MV信息
        /**
         * Read from DataSource extras by MvTrialChecker; only a "true" string marks a trial.
         */
        String HAVE_A_TRY = "mv_have_a_try"; // 是否为试看标志
        String MV_DEFAULT = "mv_default"; // MV默认值
        String FORM_SOURCE = "mv_form_source"; //MV的来源
        /**
         * Value is an array of the tester limit tips, the expire tips and the int_arg1 argument.
         */
        String REFRESH = "mv_refresh";
        String REFRESH_INFO = "mv_refresh_INFO";
        String MSG = "mv_msg";
        String SWITCH_DECODER = "mv_switch_decoder";
    }

    interface CoverKeys {
        String CONTROLLER_COVER = "mv_controller_cover";
        String CLOSE_COVER = "close_cover";
        String TITLE_COVER = "mv_title_cover";
        String EVENT_COVER = "mv_event_cover";
        String LOADING_COVER = "mv_loading_cover";
        String ERROR_COVER = "mv_error_cover";
        String GESTURE_COVER = "gesture_cover";
        String COMPLETE_COVER = "complete_cover";
        String NEXT_PLAY_COVER = "mv_next_play_cover";
        String SCREENSAVER_COVER = "screensaver_cover";
    }

    interface MvEmptyTags {

    }

    interface MvEmptyKeys {

    }
}
