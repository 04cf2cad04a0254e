/*
 * Calls next() on the task's view whenever the score dialog is dismissed by any path.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.DialogInterface

class ScoreDialogDismissListener(
    private val task: ShowScoreDialogTask
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        task.view.next()
    }
}
