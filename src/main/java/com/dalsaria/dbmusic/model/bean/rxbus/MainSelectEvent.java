package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * 主页选中的菜单项
 */
public class MainSelectEvent implements Serializable {

    public int position;

    public MainSelectEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
