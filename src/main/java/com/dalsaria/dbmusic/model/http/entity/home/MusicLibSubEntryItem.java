/*
 * Creates a home-list item already tagged with type 68 through setType.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import java.io.Serializable;

public class MusicLibSubEntryItem extends HomeBaseItem implements Serializable {
    public MusicLibSubEntryItem() {
        // 音乐库子入口条目类型
        setType(68);
    }
}
