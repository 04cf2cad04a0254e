/*
 * Declares a keyed binder registry as an IInterface. Binders are added or registered, looked up by
 * string key with an autoManage flag, and readiness and per-key updates are pushed to
 * StateListener and StringListener subscribers. The listener and readiness methods declare
 * IllegalAccessException, while the binder methods declare RemoteException.
 */
package app.playback.service.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBinderService extends IInterface {

    IBinder checkService(String key, boolean autoManage) throws RemoteException;



    void addStateListener(StateListener listener) throws IllegalAccessException;
    void addStringListener(StringListener listener) throws IllegalAccessException;


    void registerNames(String[] keys, boolean autoManage) throws RemoteException;

    IBinder waitForService(String key, boolean autoManage) throws RemoteException;

    boolean isProcessReady() throws IllegalAccessException;

    void addBinder(String key, IBinder service, boolean autoManage) throws RemoteException;

    IBinder getService(String key, boolean autoManage) throws RemoteException;

    void registerBinder(IBinder binderService, boolean autoManage) throws RemoteException;


}
