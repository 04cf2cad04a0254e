package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

public class CollectMvEvent implements Serializable {

    public String mvId;
    public boolean isCollection;

    public CollectMvEvent(String mvId, boolean isCollection) {
        this.mvId = mvId;
        this.isCollection = isCollection;
    }

    public String getMvId() {
        return mvId;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }
}
