/*
 * Runs its stored request as a background upload task and reports through the callback given to
 * execute2.
 */
package upload;

public class DefaultUploader implements Uploader {

    public final DefaultUploaderFactory factory;
    public UploadRequest request;

    /**
     * 任务执行的参数
     */
    public final class UploadParams {

        public UploadCallback2 callback;

        public UploadRequest request;

        public RequestHook interceptor;

        public UploadParams(UploadCallback2 callback, UploadRequest request, RequestHook interceptor) {
            this.callback = callback;
            this.request = request;
            this.interceptor = interceptor;
        }
    }


    public DefaultUploader(DefaultUploaderFactory factory, UploadRequest request) {
        this.factory = factory;
        this.request = request;
    }


    @Override
    public void execute2(UploadCallback2 callback) {
        UploadAsyncTask task = new UploadAsyncTask();
        // Each call makes a new task, since an AsyncTask runs only once. The factory's hook is
        // read at this moment, so a hook set after creation still applies.
        task.execute(new UploadParams(callback, request, this.factory.getInterceptor()));
    }
}
