package lib.app.core.player.receiver;

/**
 * Shared values of the covers of one player. A listener is told about the keys it names in
 * {@link OnValueUpdateListener#getValueKeys()} each time one of them is put.
 */
public interface ValueGroup {

    interface OnValueUpdateListener {

        String[] getValueKeys();

        void onValueUpdate(String key, Object value);
    }
}
