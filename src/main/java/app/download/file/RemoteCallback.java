package app.download.file;

import android.os.RemoteException;

import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;

/**
 * A client told of each file download's start, end, conversion, failure and stop, with the file's
 * record.
 */
public interface RemoteCallback {

    void onStarted(String fileKey, KGFile kgFile, int type, int priority) throws RemoteException;

    void onFinished(String fileKey, KGFile kgFile, int type, int priority, int extra) throws RemoteException;

    void onConverting(String fileKey, KGFile kgFile, int type, int priority) throws RemoteException;

    void onFailed(String fileKey, KGFile kgFile, int type, int priority, int errorCode, int extra) throws RemoteException;

    void onStop(String fileKey, KGFile kgFile, int type, int extra) throws RemoteException;
}
