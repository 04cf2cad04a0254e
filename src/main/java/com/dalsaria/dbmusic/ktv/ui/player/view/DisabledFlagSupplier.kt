/*
 * A shared supplier that always returns false when invoked.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

object DisabledFlagSupplier : () -> Boolean {
    override fun invoke(): Boolean = false
}
