package app.compress;

import java.io.File;

/**
 * Progress of compressing one picture.
 */
public interface CompressListener {

    void onStart();

    /**
     * The compressed file; the source itself when nothing needed compressing.
     */
    void onSuccess(File file);

    void onError(Throwable e);
}
