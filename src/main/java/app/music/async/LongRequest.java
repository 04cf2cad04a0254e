package app.music.async;

/**
 * A request whose result is a long value.
 */
public class LongRequest {

    /** Receives the long result of a finished request. */
    public interface SuccessListener {
        void onSuccess(long value);
    }
}
