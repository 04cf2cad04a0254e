package app.player.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Values shared between the app's process and the vendor service's: once each side's
 * store has the other's binder, a value written with sync on one side is read on the other; a
 * write without sync stays local, and a store with no peer keeps its own values.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessValueSyncTest {

    @Test
    public void syncedWritesReachThePeerAndLocalOnesDoNot() throws Exception {
        PreferenceCacheImpl fore = new PreferenceCacheImpl();
        PreferenceCacheImpl support = new PreferenceCacheImpl();
        assertFalse(fore.isAvailable());
        fore.setString(true, "user", "alone");
        assertEquals("alone", fore.getString("user"));

        fore.onBinderReceived(support.asBinder());
        support.onBinderReceived(fore.asBinder());
        fore.onBinderReceived(null);
        assertTrue(fore.isAvailable());

        fore.setInt(true, "decoder", 3);
        support.setString(true, "user", "u8");
        support.setLong(false, "local", 9L);
        assertEquals(3, support.getInt("decoder"));
        assertEquals("u8", fore.getString("user"));
        assertEquals(9L, support.getLong("local"));
        fore.setBoolean(true, "vip", false);
        assertFalse(support.getBoolean("vip"));
        support.remove(true, "decoder");
        try {
            fore.getInt("decoder");
            throw new AssertionError("removed value still read");
        } catch (NullPointerException | ClassCastException expected) {
            // a missing value has no int
        }
        try {
            fore.getLong("local");
            throw new AssertionError("unsynced value reached the peer");
        } catch (NullPointerException | ClassCastException expected) {
            // it stayed on its own side
        }
    }
}
