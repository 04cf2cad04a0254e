package com.dalsaria.dbmusic.model.bean.everyday;

import java.io.Serializable;

/**
 * 歌曲列表表头: 歌曲, 歌手, 专辑三列的标题
 */
public class SongListTitleBean implements Serializable {

    public String title1;
    public String title2;
    public String title3;

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getTitle3() {
        return title3;
    }

    public void setTitle3(String title3) {
        this.title3 = title3;
    }
}
