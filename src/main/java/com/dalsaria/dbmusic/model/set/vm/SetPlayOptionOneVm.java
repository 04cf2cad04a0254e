/*
 * Pairs a list of option rows with the type of the current position, on top of
 * SetPlayOptionBaseVm. It is Serializable, so anything placed in data has to be serializable as
 * well. SetPlayOptionVm is.
 */
package com.dalsaria.dbmusic.model.set.vm;

import java.io.Serializable;
import java.util.List;

/**
 * 设置播放设置vm
 */

public class SetPlayOptionOneVm extends SetPlayOptionBaseVm implements Serializable {
    /**
     * The option rows. This stays null until setData is called.
     */
    public List<SetPlayOptionVm> data;
    public String currentPositionType; // 当前位置的类型

    public String getCurrentPositionType() {
        return currentPositionType;
    }

    public List<SetPlayOptionVm> getData() {
        return data;
    }

    public void setCurrentPositionType(String currentPositionType) {
        this.currentPositionType = currentPositionType;
    }

    public void setData(List<SetPlayOptionVm> data) {
        this.data = data;
    }
}
