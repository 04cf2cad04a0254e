/*
 * Adds an empty-list callback to the multi-type adapter, fired by removeItem.
 */
package com.dalsaria.dbmusic.ktv.ui.list.adapter

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter

open class KtvListAdapter: MultiTypeAdapter() {
    private var onEmptyListener: () -> Unit = {}

    fun setOnEmptyListener(listener: () -> Unit) {
        onEmptyListener = listener
    }

    fun removeItem(index: Int) {
        getItems().removeAt(index)
        if (getItems().size == 0) {
            onEmptyListener.invoke()
        } else if (getItems().size == 1 && getItems().get(0) is String) {
            onEmptyListener.invoke()
        }
    }

}
