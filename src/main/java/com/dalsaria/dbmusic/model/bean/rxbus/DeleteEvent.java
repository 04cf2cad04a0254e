package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * 删除了自建歌单
 */
public class DeleteEvent implements Serializable {

    public String collectId;

    public DeleteEvent(String collectId) {
        this.collectId = collectId;
    }

    public String getCollectId() {
        return collectId;
    }
}
