/*
 * Holds a token with its name, secret and label, stamped at construction with the boot-relative
 * clock so callers can tell when it has gone stale.
 */
package app.cache.expiring;

import android.os.SystemClock;

public class TokenEntry {

    public String token;
    public String name;
    public String secret;
    public String label;
    /**
     * Milliseconds from SystemClock.elapsedRealtime(), which counts from boot, includes deep sleep
     * and does not move when the wall clock is changed. No setter refreshes it, so editing an
     * entry's fields does not extend its life.
     */
    public long createdAt;

    public TokenEntry(String token, String name, String secret, String label) {
        this.token = token;
        this.name = name;
        this.secret = secret;
        this.label = label;
        this.createdAt = SystemClock.elapsedRealtime();
    }

    public String getToken() {
        return this.token;
    }

    public String getName() {
        return this.name;
    }

    public String getSecret() {
        return this.secret;
    }

    public String getLabel() {
        return this.label;
    }

    // Entries are considered stale five seconds after creation
    public boolean isExpired() {
        // The comparison is strict. For an entry created at 10000 ms, a reading of 15000 is still
        // fresh and 15001 is expired.
        return SystemClock.elapsedRealtime() - this.createdAt > 5000L;
    }

    public void setToken(String value) {
        this.token = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setSecret(String value) {
        this.secret = value;
    }

    public void setLabel(String value) {
        this.label = value;
    }
}
