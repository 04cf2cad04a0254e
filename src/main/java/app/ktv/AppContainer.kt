/*
 * Keeps one process-wide AppContainer, built under a lock on the first getInstance call. It in
 * turn builds each navigator, player, jump handler and the order repository on its first request,
 * and returns that same object afterwards. Each getter's return type, not its name, shows what it
 * gives: getAppPresenter, for instance, returns the KtvListNavigatorImpl.
 */
package app.ktv

import app.core.ModelManager
import app.ktv.jump.ContextJumpHandler
import app.ktv.jump.KtvTypeJumpHandler
import app.ktv.player.list.KtvListNavigator
import app.ktv.player.list.KtvListNavigatorImpl
import app.ktv.player.playback.KtvSongPlayer
import app.ktv.player.playback.KtvSongPlayerImpl
import app.ktv.rank.RankNavigator
import app.ktv.rank.RankNavigatorImpl
import app.ktv.search.SearchNavigator
import app.ktv.search.SearchNavigatorImpl
import app.ktv.singer.SingerNavigator
import app.ktv.singer.SingerNavigatorImpl

class AppContainer private constructor() {

    companion object {
        private val instanceLazy: Lazy<AppContainer> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppContainer() }
        @JvmStatic
        fun getInstance(): AppContainer = instanceLazy.value
    }

    /**
     * Kotlin's plain lazy defaults to the synchronized mode, so concurrent first calls to a getter
     * still share one object.
     */
    private val historyPresenterLazy = lazy { KtvListNavigatorImpl() }
    private val appPresenterLazy = lazy { KtvSongPlayerImpl() }
    private val ratingPresenterLazy = lazy { KtvTypeJumpHandler() }
    private val playerPresenterLazy = lazy { SearchNavigatorImpl() }
    private val songPresenterLazy = lazy { SingerNavigatorImpl() }
    private val searchPresenterLazy = lazy { RankNavigatorImpl() }
    /**
     * The repository reads ModelManager's favoriteStore only on the first getModelManager call, so
     * ModelManager must be ready by then.
     */
    private val modelManagerLazy = lazy { KtvOrderRepository(ModelManager.getInstance().favoriteStore) }

    fun getAppPresenter(): KtvListNavigator {
        return historyPresenterLazy.value
    }

    fun getHistoryPresenter(): KtvSongPlayer {
        return appPresenterLazy.value
    }

    fun getSongPresenter(): ContextJumpHandler {
        return ratingPresenterLazy.value
    }

    fun getRatingPresenter(): SearchNavigator {
        return playerPresenterLazy.value
    }

    fun getSearchPresenter(): SingerNavigator {
        return songPresenterLazy.value
    }

    fun getPlayerPresenter(): RankNavigator {
        return searchPresenterLazy.value
    }

    fun getModelManager(): KtvOrderRepository {
        return modelManagerLazy.value
    }
}
