/*
 * List adapter that also holds a selected position, starting at -1.
 */
package com.dalsaria.dbmusic.ktv.ui.list.adapter

class KtvSelectListAdapter: KtvListAdapter() {
    var selectedPosition = -1
}
