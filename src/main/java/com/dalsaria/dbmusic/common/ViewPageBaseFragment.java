/*
 * Fragment base for pager pages that turns visibility hints into onUserVisible and onUserInvisible
 * hooks, but only once onCreate has run.
 */
package com.dalsaria.dbmusic.common;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.ui.BaseFragment;

public class ViewPageBaseFragment extends BaseFragment {
    public boolean created = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before onCreate are dropped without calling either hook; created is
        // never reset afterwards.
        if (!created) {
            return;
        }
        if (isVisibleToUser) {
            onUserVisible();
        } else {
            onUserInvisible();
        }
    }

    public void onUserVisible() {

    }

    public void onUserInvisible() {

    }
}
