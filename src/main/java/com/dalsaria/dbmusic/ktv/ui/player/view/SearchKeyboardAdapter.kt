/*
 * Multi-type adapter that also holds a mutable position passed at construction.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter

class SearchKeyboardAdapter(var position: Int) : MultiTypeAdapter()
