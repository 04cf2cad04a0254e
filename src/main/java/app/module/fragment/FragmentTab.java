/*
 * A page hosted as a tab: it exposes focus, reset, a title, an id and the Fragment that backs it.
 */
package app.module.fragment;

import androidx.fragment.app.Fragment;

public interface FragmentTab {

    boolean requestFocus();

    void reset();

    String getFragmentTitle();

    int getFragmentId();

    //请求获取子页面

    Fragment requestBaseFragment();

}
