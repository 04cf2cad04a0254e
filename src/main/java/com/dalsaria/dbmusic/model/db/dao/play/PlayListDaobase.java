/*
 * Declares the Room database for the PlayListBean, SongBean, HistoryRecordBean and MvBean entities
 * at schema version 6, the end version of the play migrations. Room generates the two abstract DAO
 * getters, and the provider methods hand those same objects out through the provider interfaces.
 */
package com.dalsaria.dbmusic.model.db.dao.play;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dalsaria.dbmusic.model.db.pojo.HistoryRecordBean;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.db.pojo.PlayListBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.db.media.HistoryDao;
import app.db.media.HistoryDaoProvider;
import app.db.media.MediaDao;
import app.db.media.MvBaseDao;
import app.db.media.MvDao;
import app.db.media.MvDaoProvider;
import app.db.media.PlayListDao;
import app.db.media.PlayListDaoProvider;

/**
 * With exportSchema false, no schema file is written. Raising version needs a migration path that
 * reaches the new number.
 */
@Database(entities = {
        PlayListBean.class,
        SongBean.class,
        HistoryRecordBean.class,
        MvBean.class,
},
        exportSchema = false,
        version = 6
)
public abstract class PlayListDaobase extends RoomDatabase implements PlayListDaoProvider, HistoryDaoProvider, MvDaoProvider {

    public abstract MvDao getSongBaseDao();

    @Override
    public MvBaseDao getMvDao() {
        return getSongBaseDao();
    }

    public abstract MediaDao getPlayDao();

    @Override
    public HistoryDao getHistoryDao() {
        return getPlayDao();
    }

    @Override
    public PlayListDao getPlayListDao() {
        return getPlayDao();
    }
}
