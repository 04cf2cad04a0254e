/*
 * Holds the selected index as LiveData, starting at 0, together with a list of TransceiverBean
 * items that screens can share.
 */
package com.dalsaria.dbmusic.model.transceiver.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;

import java.util.List;

public class TransceiverPlayVm extends AndroidViewModel {


    public final MutableLiveData<Integer> positionData = new MutableLiveData<>();

    public List<TransceiverBean> transceiverList;

    public TransceiverPlayVm(@NonNull Application application) {
        super(application);
        // LiveData setValue must be called on the main thread, so this constructor and setPosition
        // must both run there.
        positionData.setValue(0);
    }

    public void setPosition(int position) {
        positionData.setValue(position);
    }

    public List<TransceiverBean> getTransceiverList() {
        return transceiverList;
    }

    public LiveData<Integer> getPositionData() {
        return positionData;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getTransceiverList.
     */
    public void setTransceiverList(List<TransceiverBean> transceiverList) {
        this.transceiverList = transceiverList;
    }
}
