/*
 * Runnable that starts the cover view's entry animation when run.
 */
package com.dalsaria.dbmusic.model.mv.ui

import com.dalsaria.dbmusic.model.play.view.CoverView2

class CoverAnimRunnable(private val cover: CoverView2) : Runnable {

    override fun run() {
        cover.doInAnim()
    }

}
