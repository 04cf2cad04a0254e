/*
 * Wraps android.media.audiofx.Virtualizer through the reflective base class.
 */
package app.audio.effect;

public class VirtualizerEffect extends ReflectiveAudioEffect {
    public VirtualizerEffect(int priority, int audioSession) {
        super("android.media.audiofx.Virtualizer", priority, audioSession);
    }
}
