/*
 * A view model that holds a three-string info record and a loading flag as LiveData. Screens
 * subscribe through the observe methods with a lifecycle owner and push values through the
 * setters. setValue requires calls on the main thread.
 */
package com.dalsaria.dbmusic.model.my.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class MyLoveInfoVm extends AndroidViewModel {
    public MutableLiveData<String[]> infoData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    public MyLoveInfoVm(@NonNull Application application) {
        super(application);
    }


    public void observeLoading(@NonNull LifecycleOwner owner, @NonNull Observer<Boolean> observer) {
        loadingState.observe(owner,observer);
    }

    public void observeInfo(@NonNull LifecycleOwner owner, @NonNull Observer<String[]> observer) {
        infoData.observe(owner,observer);
    }

    /**
     * Packs the three strings in argument order into a new array, so observers always receive a
     * length-3 array whose entries may be null.
     */
    public void setInfo(String o1, String o2, String o3) {
        infoData.setValue(new String[]{o1,o2,o3});
    }

    public boolean isLoading() {
        // Before the first setLoading call the value is null, which is reported as false.
        return loadingState.getValue() == null ? false : loadingState.getValue();
    }

    public void setLoading(boolean loading) {
        loadingState.setValue(loading);
    }

    public String getEmptyText() {
        return "";
    }
}
