/*
 * Implements TransceiverEntryProvider by returning TransceiverHomeFragment.newInstance() as the
 * tab fragment.
 */
package app.transceiver;

import com.dalsaria.dbmusic.model.transceiver.ui.fragment.TransceiverHomeFragment;

import app.module.fragment.FragmentTab;

public class TransceiverEntryProviderImpl implements TransceiverEntryProvider {

    @Override
    public FragmentTab createFragment() {
        return TransceiverHomeFragment.newInstance();
    }
}
