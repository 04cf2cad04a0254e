/*
 * MV variant of the preview countdown dialog. It has no song and uses MV wording for both the
 * title and the counting button. isMv returns true, so an automatic close is reported as "ad_mv".
 */
package com.dalsaria.dbmusic.model.home;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import app.ui.anim.ResourceUtils;
import app.util.call.ParamAction;

public class AuditionMvDialog extends AuditionDialog {

    public static AuditionMvDialog newInstance(Context context, ParamAction<Boolean> bool) {
        return new AuditionMvDialog(context, bool);
    }

    public AuditionMvDialog(@NonNull Context context, ParamAction<Boolean> bool) {
        super(context, null, bool);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        exitButton.setTextMsg("开通会员看完整MV");
    }

    @Override
    public <T extends HomeBaseItem> void bindData(T dialog) {
        super.bindData(dialog);

        titleView.setText("正在播放MV试看片段，开通会员即可看完整MV");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelOffset(36));
    }

    /**
     * Overridden so that every countdown tick keeps the MV label instead of the song label from
     * the parent.
     */
    @Override
    public void updateButtonText(int remainingSeconds) {
        exitButton.setTextMsg("" +
                "开通会员看完整MV"
                + "(" + remainingSeconds + ")");
    }

    @Override
    public boolean isMv() {
        return true;
    }
}
