/*
 * Collects MV playback result codes that sit outside the player's own codes: errors, trial versus
 * full playback, failed info lookup and decryption outcomes. Extending OnErrorEventListener puts
 * these constants next to that listener's members. MvEventHandler uses -1 to release resources and
 * sends -1111 when MV info cannot be fetched.
 */
package app.mv.handler;

import com.dalsaria.dbmusic.playerbase.event.OnErrorEventListener;

/**
 * 非官方状态码统一处理归类
 */
public interface MvPlayerCodes extends OnErrorEventListener {
    int CODE_MINUS_ONE = -1;
    int CODE_200003 = 200003; // 版权，蓝牙等被拦截
    int CODE_1000 = 1000; // 获取播放地址为空
    int CODE_1001 = 1001; // 调sdk切换码率失败
    int CODE_200302 = 200302; // 地址播放失败
    int CODE_200006 = 200006; // 加载超时

    int CODE_ZERO = 0; // 播放试看
    int CODE_200001 = 200001; // 播放正片

    int CODE_MINUS_1111 = -1111; // mv信息获取异常
    int CODE_MINUS_11111 = -11111; // mv控制器中切换码率时的特征结果

    int CODE_MINUS_15 = -15; // 加密码率解密：报403或者303，播放一段一段的试看
    int CODE_MINUS_21 = -21; // 加密码率解密：直接出结果，播放一段一段的试看
    int CODE_MINUS_12 = -12; // 加密码率解密：报404或者未知异常，重试一次
    int CODE_MINUS_20 = -20; // 加密码率解密：结果中含有tip字段，使用高码率重试
    int CODE_MINUS_13 = -13; // 加密码率解密：报非302，直接Error
    int CODE_MINUS_14 = -14; // 加密码率解密：报302，使用加密接口188
    // 加密码率解密：解密104时，路由查询ori到100路由404时，播放一段一段的试看
    int CODE_MINUS_16 = -16;

    int CODE_200004 = 200004; // 加密码率解密：报404，重试一次
}
