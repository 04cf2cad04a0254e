/*
 * Adapter for the ordered song list; removeSong deletes a song through the model manager and then
 * drops its row, found by song id.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import app.ktv.AppContainer
import app.util.collection.CollectionSearch
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean

class OrderedListAdapter : MultiTypeAdapter() {

  /**
   * Returns the position of the first KtvSongBean with this id, or -1 when the list is empty or
   * nothing matches.
   */
  fun findIndexById(id: Long): Int =
    if (items.size <= 0) -1 else {
      CollectionSearch.findWithIndex(id, items, SongIdMatcher)?.key?.toInt() ?: -1
    }

  object SongIdMatcher : CollectionSearch.Matcher2<Long, Any> {
    override fun matches(target: Long?, t: Any?): Boolean =
      t is KtvSongBean && target != null && target == t.id
  }

  fun removeSong(it: KtvSongBean) {
    // The delete through the model manager runs even when the song has no row in this list.
    AppContainer.getInstance().getModelManager().deleteSong(it.id)
    val index = findIndexById(it.id)
    if (index >= 0) {
      items.removeAt(index)
      notifyItemRemoved(index)
      // Rebinds every row after the removed one, since their positions moved. With 5 items and
      // index 1 removed, itemCount is 4, so rows 1 to 3 are rebound.
      notifyItemRangeChanged(index, (itemCount - index).coerceAtLeast(0))
    }
  }

}
