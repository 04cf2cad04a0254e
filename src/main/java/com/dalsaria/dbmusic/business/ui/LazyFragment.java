/*
 * Calls lazyInit once per view lifetime, when the fragment is both resumed and visible to the
 * user. Visibility comes from setUserVisibleHint once a hint has arrived, and from the hidden
 * state otherwise. onResume, onHiddenChanged and setUserVisibleHint each recheck the condition,
 * and onDestroyView resets all four flags.
 */
package com.dalsaria.dbmusic.business.ui;

public abstract class LazyFragment extends BaseFragment {

    public boolean loaded = false;
    public boolean userVisible = false;
    public boolean resumed = false;
    public boolean hintReceived = false;

    public abstract void lazyInit();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
        userVisible = false;
        hintReceived = false;
        resumed = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        userVisible = !hidden;
        tryLazyInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // A received hint takes precedence over isHidden at resume. For example, a page whose hint
        // was false stays unloaded after resuming unhidden, until a true hint arrives.
        if (!hintReceived) {
            userVisible = !isHidden();
        }

        tryLazyInit();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        hintReceived = true;
        tryLazyInit();
    }

    private void tryLazyInit() {
        // loaded is set only after lazyInit returns, which gates any later calls.
        if (!loaded && userVisible && resumed) {
            lazyInit();
            loaded = true;
        }
    }
}
