/*
 * Starts an upload with a callback; the factory makes one uploader per request.
 */
package upload;

public interface Uploader {

    void execute2(UploadCallback2 callback);

    /**
     * 抽象工厂接口
     */
    interface UploaderFactory {

        Uploader create(UploadRequest request);

    }
}
