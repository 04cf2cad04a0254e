package com.dalsaria.dbmusic.model.bean.vm;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 包装一个 model 的 VM 基类
 */
public class VM<T> implements Serializable {

    @NonNull
    private T model;

    public VM(@NonNull T model) {
        this.model = model;
    }

    @NonNull
    public T getModel() {
        return model;
    }

    public void setModel(@NonNull T model) {
        this.model = model;
    }
}
