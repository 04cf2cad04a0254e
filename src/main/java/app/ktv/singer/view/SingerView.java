/*
 * A page controller for the singer screen that can also switch a loading state on or off.
 */
package app.ktv.singer.view;

import app.module.fragment.FragmentPageController;

public interface SingerView extends FragmentPageController {
    void setLoadingState(boolean loading);
}
