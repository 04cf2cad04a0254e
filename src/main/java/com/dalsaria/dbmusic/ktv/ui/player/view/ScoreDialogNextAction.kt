/*
 * Calls next() on the task's view, then drops the dismiss listener before dismissing, so next()
 * runs only once.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvScoreDialog

import app.util.call.Action

class ScoreDialogNextAction(
    private val dialog: KtvScoreDialog,
    private val task: ShowScoreDialogTask
) : Action {
    override fun call() {
        task.view.next()
        dialog.setOnDismissListener(null)
        dialog.dismiss()
    }
}
