/*
 * Declares the transceiver module's single entry point, which creates its non-null tab fragment.
 */
package app.transceiver;

import androidx.annotation.NonNull;

import app.module.fragment.FragmentTab;

public interface TransceiverEntryProvider {
    @NonNull
    FragmentTab createFragment();
}
