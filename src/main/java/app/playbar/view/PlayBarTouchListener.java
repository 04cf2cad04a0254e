/*
 * Combines key-event handling and View touch handling, plus a hook for binding to a
 * FragmentActivity.
 */
package app.playbar.view;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.key.KeyEventHandler;

public  interface PlayBarTouchListener extends KeyEventHandler, View.OnTouchListener {
    void attachToActivity( FragmentActivity activity);
}
