/*
 * Shared singleton Action whose call() does nothing, for callbacks that need no work.
 */
package com.dalsaria.dbmusic.model.vip.ui

import app.util.call.Action

internal class EmptyCallback private constructor() : Action {
    override fun call() {
    }

    companion object {
        val instance = EmptyCallback()
    }
}
