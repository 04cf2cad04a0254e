/*
 * Configures the Gamma page state layouts in one builder chain: a new object of each layout class
 * is added as a callback, one class is named as the default, and commit closes the chain. The work
 * lives in a companion function, so no PageStateLayouts instance is needed.
 */
package app.helper

import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutLoginError
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutActivationError
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutBgLoading
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutListenLoading
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoCollectSongListError
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoHistory
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoLoveData
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoLoveMVData
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoLoveSingerData
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoRelate
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSearchData
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongEmpty
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongEmptySelfBuild
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongError
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongListEmpty
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutOrderEmpty
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutUsbEmpty
import com.zenderex.gamma.core.Gamma

class PageStateLayouts {
    companion object {

        // Registers every page state layout, with LayoutLoading as the default one
        fun registerAll() {
            // Each call builds every layout object afresh and runs the whole chain again, since
            // nothing guards against a repeat. The default is named by class rather than by
            // object, and LayoutLoading is also added as a callback below, so the default points
            // at a registered layout. LayoutBgLoading and LayoutListenLoading are separate
            // callbacks from LayoutLoading and are not the default.
            Gamma.beginBuilder()
                    .addCallback(LayoutEmpty())
                    .addCallback(LayoutLoading())
                    .addCallback(LayoutError())
                    .addCallback(LayoutUsbEmpty())
                    .addCallback(LayoutNoSongListEmpty())
                    .addCallback(LayoutNoCollectSongListError())
                    .addCallback(LayoutNoSongError())
                    .addCallback(LayoutNetError())
                    .addCallback(LayoutLoginError())
                    .addCallback(LayoutNoSongEmpty())
                    .addCallback(LayoutOrderEmpty())
                    .addCallback(LayoutNoRelate())
                    .addCallback(LayoutNoHistory())
                    .addCallback(LayoutNoSearchData())
                    .addCallback(LayoutListenLoading())
                    .addCallback(LayoutNoSongEmptySelfBuild())
                    .addCallback(LayoutNoLoveData())
                    .addCallback(LayoutNoLoveMVData())
                    .addCallback(LayoutNoLoveSingerData())
                    .addCallback(LayoutActivationError())
                    .addCallback(LayoutBgLoading())
                    .setDefaultCallback(LayoutLoading::class.java)
                    .commit()
        }
    }
}
