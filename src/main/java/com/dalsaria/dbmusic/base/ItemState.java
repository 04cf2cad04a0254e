package com.dalsaria.dbmusic.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention only, but the String constants are inlined into callers at compile time.
 * Changing a value needs callers to be recompiled. The values are the literal text that gets
 * reported. They are all distinct, and new ones should stay distinct.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ItemState {

    //音乐库子入口
    String MUSIC_LIB_SUB_ENTRY = "乐库子入口";

    //方图推荐位
    String RECTANGLE = "方图推荐位";

    //圆形推荐位
    String CIRCLE = "圆形推荐位";

    //一分图
    String ONE = "一分图";

    //二分图
    String TWO = "二分图";

    //三分图
    String THREE = "三分图";

    //四分图
    String FOUR_RECTANGLE = "四分图";

    //歌手五分图
    String SINGNER = "歌手5分图";

    //排行榜五分图
    String LEADERBOARDFIVE = "排行榜5分图";

    //电台五分图
    String TRANSCEIVERFIVE = "电台5分图";

    //歌单五分图
    String SQUAREFIVE = "歌单广场5分图";

    //排行榜
    String LEADERBOARDTWO = "排行榜2分图";

    //单曲
    String SINGLE = "单曲";

    //小的方图推荐位
    String SMALL_RECTANGLE = "小的方图推荐位";

    //专区
    String PREFECTURE = "专区";

    //小型专区
    String SAMLL_PREFECTURE = "小型专区";

    //我的歌手收藏
    String SINGER_MYLOVE = "我的歌手收藏";

    // Banner
    String BANNER = "banner";

    //我的MV收藏
    String MV_MYLOVE = "我的MV收藏";

    //接口提示需要VIP
    String VIP_INTERFACE_NEED = "接口提示需要VIP";
    //播放页弹出的试听的弹窗
    String VIP_MUSIC_PLAY_AUDITION_POPUP = "播放页弹出的试听的弹窗";
    //播放页选中音质
    String VIP_MUSIC_PLAY_SOUND_QUALITY = "播放页选中音质";
    // 蝰蛇音效的弹窗
    String VIP_MUSIC_PLAY_VIP_POPUP = "蝰蛇音效的弹窗";
    // VIP的弹窗
    String VIP_VIP_POPUP = "VIP的弹窗";
    // MV VIP弹窗
    String VIP_MV_VIP_POPUP = "MV VIP的弹窗";
    // 歌词秀选中弹窗
    String VIP_SCREENSAVER_POPUP = "歌词秀选中弹窗";
    // 我的会员
    String VIP_MY_MEMBER = "我的会员入口";
    // 用户信息
    String VIP_USER_INFO = "用户信息入口";
    // MV画质选择的弹窗
    String VIP_MV_QUALITY_POPUP = "mv画质选择的弹窗";
    // KTV 播放跳转入口
    String VIP_KTV_PLAY = "KTV 播放跳转入口";

}
