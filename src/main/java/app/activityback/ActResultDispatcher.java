/*
 * Gives a FragmentActivity one headless fragment, found or added under a fixed tag, and forwards
 * start-for-result requests with their listener to it. The constructor does the lookup, so
 * startForResult can be called as soon as construction returns. Building a second dispatcher on
 * the same activity reuses the fragment already there.
 */
package app.activityback;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenderex.activiyback.OnActResultEventDispatcherFragment;

public class ActResultDispatcher {


    public static interface ActResultListener {
        void onResult(int requestCode, int resultCode, Intent data);
    }


    public OnActResultEventDispatcherFragment fragment;

    public ActResultDispatcher(FragmentActivity activity) {
        fragment = findOrAddFragment(activity);
    }


    private OnActResultEventDispatcherFragment findOrAddFragment(FragmentActivity activity) {

        FragmentManager fm = activity.getSupportFragmentManager();

        OnActResultEventDispatcherFragment fragment = findFragment(fm);
        if (fragment == null) {
            fragment = new OnActResultEventDispatcherFragment();
            fm.beginTransaction()
                    .add(fragment, "on_act_result_event_dispatcher")
                    .commitAllowingStateLoss();
            // Runs the add now, so the fragment is attached before the constructor returns rather
            // than on a later main-loop pass.
            fm.executePendingTransactions();
        }

        return fragment;
    }

    private OnActResultEventDispatcherFragment findFragment(FragmentManager fm) {
        return (OnActResultEventDispatcherFragment) fm.findFragmentByTag("on_act_result_event_dispatcher");
    }


    public void startForResult(Intent intent, ActResultListener listener) {
        fragment.startActivityWithCallback(intent, listener);
    }


}
