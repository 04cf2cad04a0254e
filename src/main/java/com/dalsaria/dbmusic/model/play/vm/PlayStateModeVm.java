/*
 * ViewModel for the play screen's first entry. initFromIntent reads two flag strings and a type
 * from the Intent, builds a SongDataFactorys, asks it for the data source of that type and
 * restores the source's state from the extras. currentSong is shared through LiveData, so screens
 * observe and update the same song. onCleared releases the factory.
 */
package com.dalsaria.dbmusic.model.play.vm;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;

import app.paging.DataSource2;

/**
 * 保存 播放界面必要信息
 * 第一次进入数据源
 */
public class PlayStateModeVm extends AndroidViewModel {

    public SongDataFactorys songDataFactory;
    public DataSource2<SongBean> dataSource;
    public String forciblyMv;
    public String forciblySongMusic;
    /**
     * Holds null until a song is set. setCurrentSong uses setValue for main-thread callers, while
     * postCurrentSong uses postValue, whose value appears only after the main thread processes it.
     */
    public MutableLiveData<SongBean> currentSong = new MutableLiveData<>();

    public PlayStateModeVm(@NonNull Application application) {
        super(application);
    }

    public void setCurrentSong(SongBean currentSong) {
        this.currentSong.setValue(currentSong);
    }

    public void postCurrentSong(SongBean song) {
        this.currentSong.postValue(song);
    }

    public void observeSong(LifecycleOwner owner, Observer<SongBean> observer) {
        currentSong.observe(owner, observer);
    }

    public void removeSongObserver(Observer<SongBean> observer){
        currentSong.removeObserver(observer);
    }

    public SongBean getCurrentSong() {
        return currentSong.getValue();
    }

    /**
     * 初始的歌曲播放
     *
     * @param intent intent
     */
    public boolean initFromIntent(Intent intent) {
        forciblySongMusic = intent.getStringExtra("isForciblySongMusic");
        forciblyMv = intent.getStringExtra("isForciblyMv");
        // Defaults to 0 when the Intent carries no type.
        int type = intent.getIntExtra("type", 0);
        songDataFactory = new SongDataFactorys();
        // An IllegalArgumentException from creation or restore leaves dataSource null, so the
        // method returns false; other exceptions propagate.
        try {
            dataSource = songDataFactory.createData(type);
            dataSource.restoreState(intent.getExtras());
        } catch (IllegalArgumentException e) {
            dataSource = null;
        }
        return null != dataSource;
    }

    public String getForciblyMv() {
        return forciblyMv;
    }

    public void setForciblyMv(String forciblyMv) {
        this.forciblyMv = forciblyMv;
    }

    public String getForciblySongMusic() {
        return forciblySongMusic;
    }

    public void setForciblySongMusic(String forciblySongMusic) {
        this.forciblySongMusic = forciblySongMusic;
    }

    public DataSource2<SongBean> getDataSource() {
        return dataSource;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The factory exists only if initFromIntent ran.
        if (null != songDataFactory) {
            songDataFactory.releaseAll();
        }
    }

}
