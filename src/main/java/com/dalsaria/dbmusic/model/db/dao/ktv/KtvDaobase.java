/*
 * Declares the Room database over KtvSongBean rows at schema version 3 and exposes its song DAO
 * through KtvSongDaoProvider, whose getKtvSongDao just returns getSongDao.
 */
package com.dalsaria.dbmusic.model.db.dao.ktv;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import app.db.ktv.KtvSongBaseDao;
import app.db.ktv.KtvSongDao;
import app.db.ktv.KtvSongDaoProvider;

@Database(entities = {KtvSongBean.class}, version = 3, exportSchema = false)
public abstract class KtvDaobase extends RoomDatabase implements KtvSongDaoProvider {

    public abstract KtvSongDao getSongDao();

    @Override
    public KtvSongBaseDao getKtvSongDao() {
        return getSongDao();
    }
}
