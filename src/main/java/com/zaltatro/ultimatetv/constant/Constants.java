/*
 * String constants shared across the SDK: two process-name suffixes, a label for an unknown
 * source, a short prefix string, and one app id for each product edition (TV, Vbox, car,
 * operator).
 */
package com.zaltatro.ultimatetv.constant;

/**
 * Description:常量类
 */
public class Constants {

    // 进程常量
    public static final String PROCESS_NAME_CRASH_SUFFIX = ".crash";
    public static final String PROCESS_NAME_SUPPORT_SUFFIX = ".kgsupport";


    public final static String UNKNOW_SOURCE = "未知来源";

    /**
     * The same text starts several action strings in InnerTvIntent, for example ACTION_MESSAGE and
     * ACTION_RECORD_DONE.
     */
    public static final String TVAPP = "kgtvsdk.";

    // TV版的appid
    public static final String KGMUSIC_APPID_TV = "YOUR_APPID_TV";
    // Vbox版的appid
    public static final String KGMUSIC_APPID_VBOX = "YOUR_APPID_VBOX";
    // 车载版的appid
    public static final String KGMUSIC_APPID_CAR = "YOUR_APPID_CAR";
    // 运营版的appid
    public static final String KGMUSIC_APPID_TVOPERATOR = "YOUR_APPID_TVOPERATOR";//电视运营版


}
