/*
 * Receives an upload task's progress and then its final result.
 */
package upload;

public interface UploadCallback2 {

    void onProgress(int progress);

    void onComplete(UploadResult result);

}
