/*
 * Holds a RecyclerView.RecycledViewPool in a ViewModel so the pool lasts as long as that
 * ViewModel. onCleared drops the reference, so a later get returns null.
 */
package com.dalsaria.dbmusic.model.home.vm;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewVm extends ViewModel {

    public RecyclerView.RecycledViewPool recycledViewPool;

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return recycledViewPool;
    }

    public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        recycledViewPool = null;
    }
}
