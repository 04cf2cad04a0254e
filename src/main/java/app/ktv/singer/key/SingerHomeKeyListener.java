package app.ktv.singer.key;

import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.ktv.ui.singer.ui.KtvSingerHomeFragmentV2;

import app.ui.anim.KeyEvents;

/**
 * Up moves focus to the letter row when it is visible, otherwise to the singer type row. Back
 * hands focus to the activity.
 */
public class SingerHomeKeyListener implements View.OnKeyListener {
    public final KtvSingerHomeFragmentV2 fragment;

    public SingerHomeKeyListener(KtvSingerHomeFragmentV2 ktvSingerHomeFragmentV2) {
        this.fragment = ktvSingerHomeFragmentV2;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (KeyEvents.isKeyDown(keyEvent)) {
            if (KeyEvents.isDpadUp(i)) {
                ViewHelper.requestFocusDeep((this.fragment.mViewBinding.fragmentTransceiverAlphabet.getVisibility() == View.VISIBLE) ? this.fragment.mViewBinding.fragmentTransceiverAlphabet : this.fragment.mViewBinding.fragmentSingerRv);
                return true;
            } else if (KeyEvents.isBackKey(i)) {
                return this.fragment.activityRequestFocus();
            }
        }
        // Every other key, and every key-up, is consumed here, which blocks default focus
        // movement.
        return true;
    }
}
