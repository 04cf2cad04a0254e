/*
 * Runs the subclass's lazyInit once per view lifetime, on the first onResume where the fragment is
 * not hidden. Both onDestroyView and onDestroy clear the flag, so the next resume initialises
 * again.
 */
package com.dalsaria.dbmusic.business.ui;

import com.dalsaria.dblog.XLog;

public abstract class AbsViewPageLazyBaseFragment extends BaseFragment {

    public boolean isLoaded = false;

    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void onResume() {
        super.onResume();
        XLog.i("onResume:" + this);
        // A hidden fragment skips initialisation here, and only a later onResume checks again.
        if (!isLoaded() && !isHidden()) {
            XLog.i("lazyInit" + this);
            lazyInit();
            isLoaded = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isLoaded = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoaded = false;
    }


    public abstract void lazyInit();

}
