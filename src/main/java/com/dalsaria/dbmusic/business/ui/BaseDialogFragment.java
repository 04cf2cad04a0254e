/*
 * Base for full-screen dialog fragments. onCreate applies the full-screen style, and show falls
 * back to a manual add committed with state loss allowed when the normal show throws.
 */
package com.dalsaria.dbmusic.business.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseDialogFragment extends DialogFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.Dialog_FullScreen);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // If super.show throws, for example after the host's state has been saved, the fragment is
        // still added and shown, but that commit may be lost if the state is restored.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }


}
