/*
 * Wraps android.media.audiofx.BassBoost through the reflective base class.
 */
package app.audio.effect;

public class BassBoostEffect2 extends ReflectiveAudioEffect {
    public BassBoostEffect2(int priority, int audioSession) {
        super("android.media.audiofx.BassBoost", priority, audioSession);
    }
}
