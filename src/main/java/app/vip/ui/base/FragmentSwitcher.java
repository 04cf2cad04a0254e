/*
 * Contract with one method for switching the shown fragment.
 */
package app.vip.ui.base;

public interface FragmentSwitcher {
    void switchFragment();
}
