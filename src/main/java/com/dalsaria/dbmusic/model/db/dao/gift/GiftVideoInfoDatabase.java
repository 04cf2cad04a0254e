package com.dalsaria.dbmusic.model.db.dao.gift;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dalsaria.dbmusic.model.db.pojo.GiftVideoInfo;

import app.db.gift.GiftVideoDao;
import app.db.gift.GiftVideoDaoProvider;

/**
 * 礼物视频数据库 (gift_video.db). It is built without migrations.
 */
@Database(entities = {GiftVideoInfo.class}, version = 1, exportSchema = false)
public abstract class GiftVideoInfoDatabase extends RoomDatabase implements GiftVideoDaoProvider {

    public abstract GiftVideoDao giftVideoDao();

    @Override
    public GiftVideoDao getGiftVideoDao() {
        return giftVideoDao();
    }
}
