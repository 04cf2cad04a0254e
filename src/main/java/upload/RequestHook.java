/*
 * Lets a caller change an upload request just before it is sent.
 */
package upload;

public interface RequestHook {

    void onPrepare(UploadRequest request);

}
