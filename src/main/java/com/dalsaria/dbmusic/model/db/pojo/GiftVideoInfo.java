/*
 * Room row in gift_video_info holding a gift video's name, md5 and several URL and local path
 * pairs.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "gift_video_info")
public class GiftVideoInfo {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    public String url;
    public String path;
    public String md5;
    public String low_url;
    public String low_path;
    public String sound_url;
    public String sound_path;

}
