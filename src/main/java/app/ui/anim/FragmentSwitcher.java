/*
 * Shows fragments by tag in a FragmentManager and creates them through a caller-supplied provider
 * when they are absent. switchToFragment looks the tag up and calls addFragmentIfAbsent to add a
 * new fragment into the provider's container with fade animations. It then shows that fragment,
 * hides the others and reports it through selectFragment. replaceFragment skips the lookup and
 * swaps in a newly created fragment. The public methods are static synchronized on the class, so
 * these calls run one at a time across threads.
 */
package app.ui.anim;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.ui.R;

import app.core.utils.FragmentUtils;

public final class FragmentSwitcher {
    /**
     * Caller hooks: context() gives the container view id, createFragment builds the fragment for
     * a tag, and selectFragment is called after that fragment has been shown.
     */
    public interface ContextProvider2 {
        @IdRes
        Integer context();

        BaseFragment createFragment(String tag);

        void selectFragment(Fragment fragment);
    }

    /**
     * The inner block locks the same class monitor that the synchronized method already holds;
     * Java monitors are reentrant, so this does not deadlock. The boolean is forwarded unchanged.
     */
    public static synchronized void showFragment(@NonNull FragmentActivity fragmentActivity, String tag, boolean z, @Nullable ContextProvider2 provider2) {
        synchronized (FragmentSwitcher.class) {
            switchToFragment(fragmentActivity.getSupportFragmentManager(), tag, z, provider2);
        }
    }

    public static synchronized void showFragment(@NonNull FragmentManager fragmentManager,
                                                 String tag, @Nullable ContextProvider2 provider2) {
        synchronized (FragmentSwitcher.class) {
            switchToFragment(fragmentManager, tag, false, provider2);
        }
    }

    public static synchronized void addFragmentIfAbsent(FragmentManager fragmentManager, String tag, boolean z,
                                                        @Nullable ContextProvider2 provider2) {
        // Nothing is added when the tag is already present, when there is no provider, or when
        // createFragment returns null.
        if (FragmentUtils.findFragment(fragmentManager, tag) == null && provider2 != null) {
            BaseFragment fragment = provider2.createFragment(tag);
            if (fragment != null) {
                FragmentUtils.add(fragmentManager, fragment, provider2.context().intValue(), tag, R.anim.alpha_in, R.anim.alpha_out);
            }
        }
        // This runs even when nothing was added.
        FragmentUtils.executePendingTransactions(fragmentManager);
    }

    /**
     * 不存在时先添加，再显示该 fragment 并回调 selectFragment
     */
    public static synchronized void switchToFragment(FragmentManager fragmentManager, String tag, boolean z, @Nullable ContextProvider2 provider2) {
        try {
            if (FragmentUtils.findFragment(fragmentManager, tag) == null) {
                addFragmentIfAbsent(fragmentManager, tag, z, provider2);
            }
            Fragment fragment = FragmentUtils.findFragment(fragmentManager, tag);
            // The fragment is shown only once it is attached. With a null provider it is still
            // shown, but no callback is made.
            if (fragment != null && fragment.isAdded()) {
                FragmentUtils.showHide(fragment, FragmentUtils.getFragments(fragmentManager));
                if (provider2 != null) {
                    provider2.selectFragment(fragment);
                }
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so the caller gets no signal that the switch
            // did not happen.
            e.printStackTrace();
        }
    }

    public static synchronized void replaceFragment(FragmentManager fragmentManager, String tag, @Nullable ContextProvider2 provider2) {
        try {
            // A new fragment is created on every call whether or not one with this tag already
            // exists. Any exception, including one from a null provider, ends up in the catch
            // below.
            BaseFragment fragment = provider2.createFragment(tag);
            FragmentUtils.replace(fragmentManager, fragment, provider2.context().intValue(), tag);
            provider2.selectFragment(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
