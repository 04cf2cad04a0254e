package app.download.file;

import android.os.IInterface;
import android.os.RemoteException;

import com.zaltatro.ultimatetv.framework.filemanager.entity.KGDownloadingInfo;

/**
 * A (possibly remote) listener of download jobs; records are keyed by its binder.
 */
public interface DownloadListener extends IInterface {

    void onProgress(long jobId, KGDownloadingInfo downloadingInfo) throws RemoteException;

    void onStateChanged(long jobId, KGDownloadingInfo downloadingInfo, int error) throws RemoteException;
}
