/*
 * Declares the square module's entry points: starting the custom playlist screen from a Context
 * and creating a non-null tab fragment.
 */
package app.square;

import android.content.Context;

import androidx.annotation.NonNull;

import app.module.fragment.FragmentTab;

public interface SquareEntryProvider {
    void startCustomPlaylist(Context context);

    @NonNull
    FragmentTab createFragment();
}
