/*
 * Creates DefaultUploader instances tied to this factory. Each uploader reads the factory's hook
 * when it starts, so setting a new hook affects later uploads.
 */
package upload;

/**
 * 默认上传器的工厂类
 */
public class DefaultUploaderFactory implements Uploader.UploaderFactory {

    public RequestHook interceptor;

    @Override
    public Uploader create(UploadRequest request) {
        return new DefaultUploader(this, request);
    }

    public void setInterceptor(RequestHook interceptor) {
        this.interceptor = interceptor;
    }

    public RequestHook getInterceptor() {
        return this.interceptor;
    }
}
