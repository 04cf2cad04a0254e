package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * 携带一个数据的通用事件
 *
 * @param <T> 数据类型
 */
public class RxEvent<T> implements Serializable {

    public T t;

    public RxEvent(T t) {
        this.t = t;
    }
}
