/*
 * Unchecked exception that carries only a message.
 */
package app.audio.so;

public class SoLoadException extends RuntimeException {
    public SoLoadException(String message) {
        super(message);
    }
}
