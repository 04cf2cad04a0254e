package app.core.utils;

import androidx.annotation.AnimRes;
import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * FragmentManager 上按 tag 增、找、替换、显示 / 隐藏 fragment
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    public static Fragment findFragment(FragmentManager fragmentManager, String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    public static List<Fragment> getFragments(FragmentManager fragmentManager) {
        return fragmentManager.getFragments();
    }

    public static void add(FragmentManager fragmentManager, Fragment fragment, @IdRes int containerId, String tag,
                           @AnimRes int enterAnim, @AnimRes int exitAnim) {
        fragmentManager.beginTransaction()
                .setCustomAnimations(enterAnim, exitAnim)
                .add(containerId, fragment, tag)
                .commitAllowingStateLoss();
    }

    public static void replace(FragmentManager fragmentManager, Fragment fragment, @IdRes int containerId, String tag) {
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, tag)
                .commitAllowingStateLoss();
    }

    public static void executePendingTransactions(FragmentManager fragmentManager) {
        fragmentManager.executePendingTransactions();
    }

    /**
     * 显示 show，隐藏 hide 中其余同一 FragmentManager 的 fragment
     */
    public static void showHide(Fragment show, List<Fragment> hide) {
        FragmentManager fragmentManager = show.getParentFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : hide) {
            if (fragment != show && fragment.getParentFragmentManager() == fragmentManager) {
                transaction.hide(fragment);
            }
        }
        transaction.show(show).commitAllowingStateLoss();
    }
}
