package app.cache.expiring;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A token entry gives back the token and the name it was made or set with. */
@RunWith(RobolectricTestRunner.class)
public class TokenEntryTest {

    @Test
    public void tokenIsTheGivenToken() {
        TokenEntry entry = new TokenEntry("tk-1", "living room", "s", "l");
        assertEquals("tk-1", entry.getToken());
        entry.setToken("tk-2");
        assertEquals("tk-2", entry.getToken());
        assertEquals("tk-2", entry.token);
    }

    @Test
    public void nameIsTheGivenName() {
        TokenEntry entry = new TokenEntry("tk-1", "living room", "s", "l");
        assertEquals("living room", entry.getName());
        entry.setName("bedroom");
        assertEquals("bedroom", entry.getName());
        assertEquals("bedroom", entry.name);
    }
}
