/*
 * An empty KtvSearchRecommendPresenter subclass that RecommendFragment gets through viewModels.
 */
package com.dalsaria.dbmusic.ktv.ui.search.fragment

import android.app.Application
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchRecommendPresenter

class RecommendPresenter(app: Application) : KtvSearchRecommendPresenter(app)
