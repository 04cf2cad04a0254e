/*
 * Base fragment with empty page-state hooks, a shared loading dialog and directional enter and
 * exit animations. onRequestFinish closes the hosting activity. The direction field, set before a
 * fragment transaction, selects a MoveAnimation for values 1 to 4; any other value, including the
 * default -1, uses the standard animation.
 */
package com.dalsaria.dbmusic.business.ui;

import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalsaria.dbmusic.business.helper.anim.MoveAnimation;
import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.zenderex.loading.dialog.LoadingDialog;

import app.ui.dialog.LoadingDialogProvider;

public class BaseFragment extends Fragment implements PageStateViewer, LoadViewer {

    /**
     * Length of each move animation in milliseconds.
     */
    public static final long DURATION = 300;

    /**
     * -1 means no custom animation; values 1 to 4 select a MoveAnimation direction.
     */
    public int direction = -1;

    @Override
    public void onRequestPageError(int backCode) {
    }

    @Override
    public void onRequestPageSuccess() {
    }

    @Override
    public void cancelLoadingDialog() {
        LoadingDialog.cancel();
    }

    @Override
    public void showLoadingDialog() {
        // Uses getContext, which is null when the fragment is not attached, so call this only
        // while attached.
        LoadingDialog.install(getContext(), new LoadingDialogProvider()).show();
    }

    @Override
    public void onRequestLoading() {

    }

    @Override
    public void onRequestPageEmpty() {

    }

    @Override
    public void onRequestPageNetError() {

    }

    @Override
    public void onRequestFinish() {
        // The null check covers a fragment that is already detached from its activity.
        if (getActivity() != null) getActivity().finish();
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Each direction from 1 to 4 passes its own number to MoveAnimation.create with a 300 ms
        // duration. On enter, alpha goes from 0.3 to 1.0, and on exit from 1.0 to 0.3; for
        // example, direction 2 on exit gives create(2, false, 300) fading from 1.0 to 0.3.
        switch (direction) {
            case 1:
                return MoveAnimation
                        .create(1, enter, DURATION)
                        .setAlphaRange(enter ? 0.3f : 1.0f, enter ? 1.0f : 0.3f);
            case 2:
                return MoveAnimation
                        .create(2, enter, DURATION)
                        .setAlphaRange(enter ? 0.3f : 1.0f, enter ? 1.0f : 0.3f);
            case 3:
                return MoveAnimation
                        .create(3, enter, DURATION)
                        .setAlphaRange(enter ? 0.3f : 1.0f, enter ? 1.0f : 0.3f);
            case 4:
                return MoveAnimation
                        .create(4, enter, DURATION)
                        .setAlphaRange(enter ? 0.3f : 1.0f, enter ? 1.0f : 0.3f);
            default:
                return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }
}
