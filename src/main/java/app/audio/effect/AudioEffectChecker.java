/*
 * Queries the device's installed audio effects and records, in static flags, whether either of two
 * effect type UUIDs is present and whether a match comes from a fixed implementor string.
 * scanEffects fills the flags, and the has* getters only read them, so the getters report false
 * until a scan has run. Flags are only ever set to true and are never cleared, so results from
 * repeated scans accumulate.
 */
package app.audio.effect;

import android.media.audiofx.AudioEffect;

import java.lang.reflect.Method;
import java.util.UUID;

public class AudioEffectChecker {
    public static final String FIRST_EFFECT_UUID = "0634f220-ddd4-11db-a0fc-0002a5d5c51b";
    public static final String SECOND_EFFECT_UUID = "37cc2c00-dddd-11db-8577-0002a5d5c51b";
    public static final String QUALCOMM_IMPLEMENTOR = "Qualcomm Technologies, Inc.";
    public static final int EFFECT_ID_ONE = 1;
    public static final int EFFECT_ID_TWO = 2;
    public static final int EFFECT_ID_THREE = 3;
    public static final int EFFECT_ID_FOUR = 4;

    public static boolean firstEffectFound;
    public static boolean firstEffectQualcomm;
    public static boolean secondEffectFound;
    public static boolean secondEffectQualcomm;

    /**
     * Calls the static AudioEffect.queryEffects through reflection and reads each descriptor's
     * public type and implementor fields the same way. Any exception or error ends the scan
     * silently and keeps whatever flags were already set.
     */
    public static void scanEffects() {
        try {
            Class cls_Effect = Class.forName("android.media.audiofx.AudioEffect");
            Method m = cls_Effect.getDeclaredMethod("queryEffects");
            AudioEffect.Descriptor[] effects =  (AudioEffect.Descriptor[]) m.invoke(cls_Effect);
            for (AudioEffect.Descriptor descriptor : effects) {
                UUID u = (UUID) descriptor.getClass().getField("type").get(descriptor);
                String implementor = (String) descriptor.getClass().getField("implementor").get(descriptor);
                // UUIDs are compared as lower-case strings. Because of the else-if, a descriptor
                // counts toward at most one of the two types.
                if (u.toString().toLowerCase().equals(FIRST_EFFECT_UUID)) {
                    firstEffectFound = true;
                    // The implementor match is exact and case-sensitive.
                    if (implementor.equals(QUALCOMM_IMPLEMENTOR)) {
                        firstEffectQualcomm = true;
                    }
                } else if (u.toString().toLowerCase().equals(SECOND_EFFECT_UUID)) {
                    secondEffectFound = true;
                    if (implementor.equals(QUALCOMM_IMPLEMENTOR)) {
                        secondEffectQualcomm = true;
                    }
                }
            }
        } catch (Exception | Error e) {

        }
    }

    /**
     * True if either type was found with the matching implementor.
     */
    public static boolean hasQualcommEffect() {
        return firstEffectQualcomm || secondEffectQualcomm;
    }

    public static boolean hasFirstEffect() {
        return firstEffectFound;
    }

    public static boolean hasSecondEffect() {
        return secondEffectFound;
    }
}
