/*
 * Defines the integer result codes the SDK hands back to callers. Small negative codes (-1 to -18)
 * mark local or client-side failures. Codes in the 200000 range mark API-side outcomes, such as
 * parameter and system errors, QR-code login states and verification-code states. Several
 * deprecated names hold the same values as their CODE_-prefixed replacements.
 * getThrowableErrorCode turns a caught exception into one of these codes, folding network-type
 * failures into CODE_NET_EXCEPTION.
 */
package com.zaltatro.ultimatetv.constant;

import androidx.annotation.Keep;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * <p>对外接口返回错误码</p>
 */
@Keep
public class ErrorCode {

    /**
     * 接口回调码
     */
    public static final int CODE_SUCCESS = 0;//成功
    public static final int CODE_FAILED = -1;//失败
    public static final int CODE_NOT_INIT = -2;//KGTVApi未初始化
    public static final int CODE_NO_PERMISSION = -3; //没有权限
    /**
     * Its comment gives the same meaning as THE_REMAINING_NUMBER_OF_DIRECT_CHARGE_IS_0, but the
     * value differs (-4 vs 200200), so a check written against one value will not match the other.
     */
    public static final int CODE_NO_FREE_NUMBER = -4;// 直充次数不足
    public static final int CODE_ACC_URL_NULL = -5;// 伴奏信息url为空
    public static final int CODE_MV_URL_NULL = -6;// mv获取不到.
    public static final int CODE_FORM_SOURCE_ERROR = -7;  // 无效的fromSourceType
    public static final int CODE_ACC_NEXT_ERROR = -8;   // 无效的递进关系
    public static final int CODE_NET_EXCEPTION = -9;    // 网络异常
    public static final int CODE_NEED_LOGIN = -10;      // 需要登录
    public static final int CODE_ACC_NOT_SUPPORT_ADDFAV=-11;    //伴奏不支持收藏
    public static final int CODE_ACC_ID_NULL=-12;    //accId为空
    public static final int CODE_ACC_COLLECT_FAILED_NOT_PUBLISH = -13;   // 机友作品，访问已发布作品的收藏接口认为是不存在的伴奏
    public static final int CODE_ACC_LOAD_HQ_FAILED_AUTO_SWITCH = -14;   // 高品下载失败，自动转SQ品下载，
    public static final int CODE_LIVE_URL_NULL = -15; // 获取不到可播的直播CDN点播url
    /**
     * The numbering jumps from -15 to -18, so -16 and -17 are not assigned in this class.
     */
    public static final int CODE_PARAMS_INVALID = -18; // 请求参数无效
    public static final int AUTHENTICATION_INFORMATION_OUT_OF_DATE_OR_WRONG = 200003; // 认证信息过期或错误
    public static final int CODE_DEVICE_NOTACTIVATE = 200004; // 	888直充-设备未激活
    public static final int SYSTEM_ERROR = 200006; // 系统错误
    public static final int NO_RIGHT_TO_CALL_THIS_INTERFACE = 200007;//无权调用此接口
    /**
     * Each deprecated alias equals its CODE_ counterpart, for example ACC_NOT_SUPPORT_ADDFAV ==
     * CODE_ACC_NOT_SUPPORT_ADDFAV == -11, so comparisons give the same result whichever name a
     * caller uses.
     */
    @Deprecated
    public static final int ACC_NOT_SUPPORT_ADDFAV = -11;   // 伴奏不支持收藏
    @Deprecated
    public static final int ACC_ID_NULL = -12;   // accId为空
    @Deprecated
    public static final int ACC_COLLECT_FAILED_NOT_PUBLISH = -13;   // 机友作品，访问已发布作品的收藏接口认为是不存在的伴奏
    @Deprecated
    public static final int NEED_LOGIN = -10;      // 需要登录
    @Deprecated
    public static final int NET_EXCEPTION = -9;    // 网络异常

    // 其他错误码: 接口错误返回码
    // 200000: 未定义错误码
    public static final int UNDEFINED_ERROR_CODE =  200000;
    // 200001: 参数有误
    public static final int PARAMETER_ERROR = 200001;
    // 200002: 系统忙
    public static final int SYSTEM_BUSY = 200002;

    // 扫码登录结果
    // 200300: 未扫码
    public static final int QR_CODE_NOT_SCANNED = 200300;
    // 200301: 已扫码，未确认
    public static final int QR_CODE_SCAN_CODE_NOT_CONFIRMED = 200301;
    // 200302: 二维码过期
    public static final int QR_CODE_EXPIRED = 200302;
    // 200303: 二维码扫描失败
    public static final int QR_CODE_SCAN_FAILED = 200303;

    //
    // 验证码错误码
    // 200401: 验证码失效
    public static final int VERTIFICATION_CODE_LOSE_EFFICACY = 200401;
    // 200402: 验证码无效
    public static final int VERTIFICATION_CODE_IS_INVALID = 200402;

    /**
     * 888直充 -- 直充次数不足.
     */
    public static final int THE_REMAINING_NUMBER_OF_DIRECT_CHARGE_IS_0 = 200200;

    /**
     * <p>获取异常对应的错误码</p>
     *
     * @param throwable 异常
     */
    public static int getThrowableErrorCode(Throwable throwable) {
        // Every branch except the last returns CODE_NET_EXCEPTION, so the order of checks never
        // changes the result. SocketTimeoutException is also an InterruptedIOException, and
        // ConnectException and NoRouteToHostException are both SocketExceptions, yet each of them
        // still maps to -9.
        if (throwable instanceof SocketTimeoutException) {
            return CODE_NET_EXCEPTION;

        } else if (throwable instanceof UnknownHostException) {
            return CODE_NET_EXCEPTION;

        } else if (throwable instanceof NoRouteToHostException) {
            return CODE_NET_EXCEPTION;

        } else if (throwable instanceof ConnectException) {
            return CODE_NET_EXCEPTION;

        } else if (throwable instanceof InterruptedIOException) {
            return CODE_NET_EXCEPTION;

        } else if (throwable instanceof SocketException) {
            return CODE_NET_EXCEPTION;

        } else {
            // Reached for any other throwable, including null, because instanceof is false for
            // null. A plain IOException or a RuntimeException therefore yields CODE_FAILED (-1),
            // not the network code.
            return CODE_FAILED;
        }
    }

}
