/*
 * Uses the same find-or-add pattern as the activity-result dispatcher, with its own tag and
 * fragment type, so both can sit on one activity. subscribe hands an event listener and a result
 * listener to that fragment. Its ActResultListener is a separate type from the one in
 * ActResultDispatcher despite the matching signature, so instances of one cannot be passed as the
 * other.
 */
package app.activityback;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenderex.activiyback.OnAnyEventDispatcherFragment;

public class AnyEventDispatcher {


    public static interface ActResultListener {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    public static interface AnyEventListener {
        void onEvent();
    }


    public OnAnyEventDispatcherFragment fragment;

    public AnyEventDispatcher(FragmentActivity activity) {
        fragment = findOrAddFragment(activity);
    }


    private OnAnyEventDispatcherFragment findOrAddFragment(FragmentActivity activity) {

        FragmentManager fm = activity.getSupportFragmentManager();

        OnAnyEventDispatcherFragment fragment = findFragment(fm);
        if (fragment == null) {
            fragment = new OnAnyEventDispatcherFragment();
            fm.beginTransaction()
                    .add(fragment, "on_any_event_dispatcher")
                    .commitAllowingStateLoss();
            // Attaches the new fragment immediately so subscribe works right after construction.
            fm.executePendingTransactions();
        }

        return fragment;
    }

    private OnAnyEventDispatcherFragment findFragment(FragmentManager fm) {
        return (OnAnyEventDispatcherFragment) fm.findFragmentByTag("on_any_event_dispatcher");
    }

    public void subscribe(AnyEventListener eventListener, ActResultListener onActResultListener) {
        fragment.startEventWithCallback(eventListener, onActResultListener);
    }


}
