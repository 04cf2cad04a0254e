package com.dalsaria.dbmusic.model.http.entity.set;

import java.io.Serializable;

/**
 * 常见问题: 标题和说明(说明按 HTML 显示)
 */
public class QuestionCommonBean implements Serializable {

    public String title;
    public String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
