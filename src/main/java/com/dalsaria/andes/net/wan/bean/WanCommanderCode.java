/*
 * Groups string command codes by category in nested constant holders, meant for the value field of
 * WanCommanderData, while WanCommanderType names the category in its command field. Codes are
 * compared as text, so "5" and "05" would not match. Across all holders every code is distinct:
 * Operation codes are one or two digits, Tool codes three digits, App codes four digits, and the
 * Message code is a word.
 */
package com.dalsaria.andes.net.wan.bean;

import java.io.Serializable;

/**
 * 数据定义
 */
public final class WanCommanderCode implements Serializable {

    /**
     * Declares no codes.
     */
    public final static class JumpConfig implements Serializable {
    }

    /**
     * 工具
     */
    public final static class WanCommanderTOOL implements Serializable {
        /**
         * Tool codes run from "101" to "113"; "106" is not assigned.
         */
        public final static String FIND_CONTROL = "101";
        public final static String OPEN_SETTING = "102";
        public final static String AUTO_FOCUS = "103";
        public final static String MANUAL_CORRECTION = "104";
        public final static String EXCHANGE_PROJECTOR_MODE = "105";
        public final static String EXCHANGE_CHILD_MODE = "107";
        public final static String POWER_OFF = "108";
        public final static String ONE_KEY_CLEAN = "109";
        public final static String GET_DEVICE_INFO = "110";
        public final static String SCREENSHOT_AND_UPLOAD = "111";
        public final static String GET_CURRENT_PROJECT_MODE = "112";
        public static final String GET_CURRENT_LAUNCHER_MODE = "113";
    }

    /**
     * 应用
     */
    public final static class App implements Serializable {
        /**
         * Four-digit codes, so they never match a Tool or Operation code.
         */
        public final static String DOWNLOAD_INSTALL_OR_OPEN_APP = "1000";
        public final static String UNINSTALL_APP = "1001";
        public final static String GET_INSTALLED_APP = "1002";
    }

    /**
     * 消息
     */
    public final static class Message implements Serializable {
        /**
         * Unlike the other codes, this value is a word rather than a number.
         */
        public final static String UDPATE_MESSAGE = "getlist";
    }

    /**
     * 远程操作
     */
    public final static class WanCommanderOperation implements Serializable {
        /**
         * Remote-key codes "1" to "14"; in WanClient, SPC_CONTROL_VOICE under the Operation
         * command makes params be read as Base64 bytes.
         */
        public final static String UP = "1";
        public final static String DOWN = "2";
        public final static String LEFT = "3";
        public final static String RIGHT = "4";
        public final static String OK = "5";
        public final static String BACK = "6";
        public final static String HOME = "7";
        public final static String MENU = "8";
        public final static String VOLUMN_ADD = "9";
        public final static String VOLUMN_MINUS = "10";
        public final static String POWER = "11";
        //侧键
        public static final String SIDE = "12";
        public final static String VOICE = "13";
        public final static String SPC_CONTROL_VOICE = "14";
    }
}
