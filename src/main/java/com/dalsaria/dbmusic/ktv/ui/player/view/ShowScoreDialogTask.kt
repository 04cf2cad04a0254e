/*
 * Hides the MV surface, then either shows a score dialog or calls next() on the view at once. The
 * dialog appears only when the view model's init type is 0 and the stored score switch is on. Its
 * confirm, cancel and dismiss handlers each hold this task to reach the view.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvScoreDialog
import com.zaltatro.ultimatetv.UltimateKtvPlayer

import app.core.ModelManager

/**
 * 显示分数对话框任务
 * 根据播放器状态和缓存的开关状态，决定是切换下一首还是显示分数对话框
 */
class ShowScoreDialogTask(val view: KtvPlayerBusinessView) : Runnable {
    /**
     * 执行显示分数对话框任务
     * 检查播放状态和分数开关，决定显示分数对话框或直接切换歌曲
     */
    override fun run() {
        ViewHelper.setInvisible(view.mBinding.glsvMv)
        // A null init type value also skips the dialog and goes straight to next().
        val mkvPlayState = view.ktvPlayerViewModel.initTypeLiveData.value
        // 播放状态为 0 时检查分数开关
        if (mkvPlayState == 0) {
            if (ModelManager.getInstance().storage.isScoreState) {
                val ultimateKtvPlayer = UltimateKtvPlayer.getInstance()
                val rankingScore = ultimateKtvPlayer.scoreLevel
                val score = ultimateKtvPlayer.totalScore
                val dialog = KtvScoreDialog.newInstance(view.context, rankingScore, score)
                dialog.setConfirmCallback(ScoreDialogNextAction(dialog, this))
                dialog.setCancelCallback(ScoreDialogReplayAction(dialog, this))
                dialog.setOnDismissListener(ScoreDialogDismissListener(this))
                dialog.show()
                // Returning here leaves the follow-up step to the dialog's handlers.
                return
            }
        }
        view.next()
    }
}
