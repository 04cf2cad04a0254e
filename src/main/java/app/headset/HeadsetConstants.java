/*
 * Holds the command names and intent keys for headset control broadcasts: an intent with
 * ACTION_HEADSET_CONTROL carries one of the COMMAND_ values under EXTRA_COMMAND, plus keycode and
 * key owner extras.
 */
package app.headset;

public class HeadsetConstants {

    public static final String COMMAND_TOGGLE_PAUSE = "togglepause";
    public static final String COMMAND_STOP = "stop";
    public static final String COMMAND_PLAY = "play";
    public static final String COMMAND_PAUSE = "pause";
    public static final String COMMAND_PREVIOUS = "previous";
    public static final String COMMAND_NEXT = "next";

    public static final String ACTION_HEADSET_CONTROL = "kgtvsdk" + ".com.zaltatro.android.action_headset_control";

    // Keys that can be used in Intents received in the ACTION_HEADSET_CONTROL:
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_KEYCODE = "keycode";
    public static final String EXTRA_KEY_OWNER = "key_owner";
}
