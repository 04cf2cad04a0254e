/*
 * Moves the given song to the top through the app's model manager; rows use it as their collect
 * action.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment.search

import app.ktv.AppContainer
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean

object SongCollectAction : (KtvSongBean) -> Unit {
    override fun invoke(song: KtvSongBean) {
        AppContainer.getInstance().getModelManager().moveToTop(song)
    }
}
