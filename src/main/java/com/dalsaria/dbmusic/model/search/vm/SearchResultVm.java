/*
 * Android ViewModel exposing two LiveData strings, a search keyword set on the main thread and a
 * result that may be posted from any thread.
 */
package com.dalsaria.dbmusic.model.search.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class SearchResultVm extends AndroidViewModel {
    public MutableLiveData<String> resultData = new MutableLiveData<>();
    public MutableLiveData<String> keywordData = new MutableLiveData<>();

    public SearchResultVm(@NonNull Application application) {
        super(application);
    }

    /**
     * postValue may be called off the main thread; observers get the value later on the main
     * thread, and if several values are posted before then, only the last is delivered.
     */
    public void postResult(String keyWord) {
        resultData.postValue(keyWord);
    }

    /**
     * setValue must run on the main thread and notifies active observers at once.
     */
    public void setKeyword(String keyWord) {
        this.keywordData.setValue(keyWord);
    }

    public MutableLiveData<String> getKeywordData() {
        return keywordData;
    }

    public MutableLiveData<String> getResultData() {
        return resultData;
    }
}
