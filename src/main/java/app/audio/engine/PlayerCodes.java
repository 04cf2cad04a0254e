/*
 * Declares public integer constants: nine codes numbered 3001 through 3009, plus ERROR_BASE at
 * 10000 and EVENT_BASE at 20000.
 */
package app.audio.engine;

public class PlayerCodes {
    public static final int CODE_3001 = 3001;

    public static final int CODE_3002 = 3002;

    public static final int CODE_3003 = 3003;

    public static final int CODE_3004 = 3004;

    public static final int CODE_3005 = 3005;

    public static final int CODE_3006 = 3006;

    public static final int CODE_3007 = 3007;

    public static final int CODE_3008 = 3008;

    public static final int CODE_3009 = 3009;

    public static final int ERROR_BASE = 10000;

    public static final int EVENT_BASE = 20000;


}
