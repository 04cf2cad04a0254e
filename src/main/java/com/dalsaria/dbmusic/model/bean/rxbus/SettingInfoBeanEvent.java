package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * 设置信息有更新
 */
public class SettingInfoBeanEvent implements Serializable {

    public SettingInfoBeanEvent() {
    }
}
