/*
 * Calls replay() on the task's view, then clears the dismiss listener so that dismissing does not
 * also trigger next().
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvScoreDialog

import app.util.call.Action

class ScoreDialogReplayAction(
    private val dialog: KtvScoreDialog,
    private val task: ShowScoreDialogTask
) : Action {
    override fun call() {
        task.view.replay()
        dialog.setOnDismissListener(null)
        dialog.dismiss()
    }
}
