package com.dalsaria.dbmusic.business.widget.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class PagerAdapter extends FragmentStatePagerAdapter {
/**
 * @param fm       the FragmentManager for interacting with fragments associated with this adapter.
 * @param behavior determines if only the current fragment is in the Lifecycle.RESUMED state.
 */
public PagerAdapter(@NonNull FragmentManager fm, int behavior) {
    super(fm, behavior);
}


    /**
     * Routes through getPageWidth, so a subclass override of getPageWidth applies here too.
     */
    public float pageWidthAt(int position) {
            return getPageWidth(position);
    }
    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }
}
