/*
 * Holds two long duration constants, 200 and 400.
 */
package app.ktv.player.anim;

public final class FocusTiming {

    public static final long DURATION_SHORT = 200L;

    public static final long DURATION_LONG = 400L;
}
