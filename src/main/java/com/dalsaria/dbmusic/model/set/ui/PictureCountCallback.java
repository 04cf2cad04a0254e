/*
 * Rx task that receives the list of custom pictures loaded by the binder's picture check. At least
 * three pictures marks the binder as uploaded and applies screen type 4 through the dialog; fewer,
 * or an error while no upload was recorded, shows the "upload at least 3 pictures" toast. The
 * subscription is handed to the dialog's presenter.
 */
package com.dalsaria.dbmusic.model.set.ui;

import com.dalsaria.dbmusic.R;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.List;

import app.ui.util.ToastHelper;
import app.ui.anim.ResourceUtils;
import app.rx.BaseTask;
import io.reactivex.disposables.Disposable;

/* package */ class PictureCountCallback extends BaseTask<List<String>> {

    protected final ScreensaverTypeItemBinder binder;

    protected PictureCountCallback(ScreensaverTypeItemBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onSubscribeCompat(Disposable d) {
        // Registers the subscription with the presenter through addDisposable.
        ScreensaverTypeItemBinder.getPresenter(binder).addDisposable(d);
    }

    @Override
    public void onErrorCompat(RxCompatException e) {
        // checkPictureCount resets the flag to false before loading, so an error after a fresh
        // check toasts unless onNextCompat has already set the flag.
        if (!ScreensaverTypeItemBinder.isPicturesUploaded(binder)) {
            ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.please_upload_3_pictures_at_least));
        }
    }

    @Override
    public void onNextCompat(List<String> pictures) {
        // With 3 or more pictures the type is applied; for example, 2 pictures leaves the flag
        // false and shows the toast.
        if (pictures.size() >= 3) {
            ScreensaverTypeItemBinder.setPicturesUploaded(binder, true);
            ScreensaverTypeVideoDialog.chooseScreenTypeOf(binder.dialog, 4);
        } else {
            ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.please_upload_3_pictures_at_least));
        }
    }
}
