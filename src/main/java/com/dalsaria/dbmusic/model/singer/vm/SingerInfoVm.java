/*
 * Android view model that keeps a singer's id and name as public fields with plain getters and
 * setters, held for the life of the view model rather than of a single view.
 */
package com.dalsaria.dbmusic.model.singer.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class SingerInfoVm extends AndroidViewModel {

    public String singerId;
    public String singerName;

    public SingerInfoVm(@NonNull Application application) {
        super(application);
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public String getSingerId() {
        return singerId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }
}
