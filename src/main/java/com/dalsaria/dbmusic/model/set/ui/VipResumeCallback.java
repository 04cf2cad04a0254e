/*
 * Result callback for the VIP page opened from the binder's item selection. It resumes the preview
 * paused before the page opened and then checks membership again. Only a valid normal-VIP user
 * gets the type applied, through the picture check for type 4 or directly for any other type.
 */
package com.dalsaria.dbmusic.model.set.ui;

import app.core.MusicPermissions;
import app.util.call.ParamAction;
import app.mv.manager.MvScreenSaverManager;

// resumes the preview and applies the type only when the user is a logged-in VIP
/* package */ class VipResumeCallback implements ParamAction<Boolean> {

    private final ScreensaverTypeItemBinder binder;
    private final int screenType;

    VipResumeCallback(ScreensaverTypeItemBinder binder, int screenType) {
        this.binder = binder;
        this.screenType = screenType;
    }

    @Override
    public void call(Boolean isMember) {
        // Resumes before the checks, so the preview continues even when the user did not become a
        // member.
        MvScreenSaverManager.getInstance().resume();
        // Membership is read again from MusicPermissions on return from the VIP page.
        if (!MusicPermissions.isCurrentUserValid()) {
            return;
        }
        if (!MusicPermissions.isCurrentNormalVip()) {
            return;
        }
        // Type 4 still needs at least 3 uploaded pictures after the VIP check.
        if (screenType == 4) {
            ScreensaverTypeItemBinder.checkPictureCount(this.binder, screenType);
        } else {
            ScreensaverTypeVideoDialog.chooseScreenTypeOf(binder.dialog, screenType);
        }
    }
}
