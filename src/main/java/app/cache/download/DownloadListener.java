package app.cache.download;

/**
 * HttpDownloader reports progress as a percentage and sends 100 right before onSuccess.
 */
public interface DownloadListener {

    /**
     * 下载开始
     */
    void onStart();

    /**
     * 下载进度
     *
     * @param progress 进度百分比
     */
    void onProgress(int progress);

    /**
     * 下载完成
     *
     * @param filePath 文件保存路径
     */
    void onSuccess(String filePath);

    /**
     * 下载失败
     *
     * @param errorMsg 错误信息
     */
    void onError(String errorMsg);

}
