package com.dalsaria.dbmusic.base.ktv;

/**
 * ktv 菜单类型
 */
@Deprecated
public @interface KtvMenuTypeOperate {
    /**
     * Values 1 to 3 are also used by KtvMenuOperate keys.
     */
    int CONSOLE = 0x01;   // 点歌台
    int SONGSTATION = 0x02;   // 云点歌台
    int MIKE = 0x03;    // 话筒
}
