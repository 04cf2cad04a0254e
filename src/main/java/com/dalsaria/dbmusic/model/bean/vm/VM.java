package com.dalsaria.dbmusic.model.bean.vm;

/**
 * 包装一个数据对象（pojo）的视图模型
 *
 * @param <M> 被包装的数据类型
 */
public class VM<M> {
    public M model;

    public VM(M model) {
        this.model = model;
    }

    public M getModel() {
        return model;
    }

    /**
     * @return 列表中的视图类型，默认 0
     */
    public int getViewType() {
        return 0;
    }
}
