package app.audio.engine.remote.player.control.ipc.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.audio.engine.remote.player.control.ipc.AudioFocusRequest2;
import app.audio.engine.remote.player.control.ipc.PlayerOwnerListener;

/**
 * Service side of the play-control binder, in the form the AIDL compiler gives a Stub: the owner
 * stack (push, pop, remove, current owner and its listeners) and the member list (register,
 * unregister, stop/pause/resume the others, pause all). onTransact turns each call coming over
 * the binder into the matching method.
 */
public abstract class PlayControlStub extends Binder implements IInterface {
    static final String DESCRIPTOR = "app.audio.engine.remote.player.control.ipc.service.PlayControlStub";
    static final int TRANSACTION_getCurrentOwner = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_unregisterOwnerListener = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_registerOwnerListener = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_registerMember = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_unregisterMember = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_stopOthers = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_pauseOthers = IBinder.FIRST_CALL_TRANSACTION + 6;
    static final int TRANSACTION_resumeOthers = IBinder.FIRST_CALL_TRANSACTION + 7;
    static final int TRANSACTION_removeOwner = IBinder.FIRST_CALL_TRANSACTION + 8;
    static final int TRANSACTION_popOwner = IBinder.FIRST_CALL_TRANSACTION + 9;
    static final int TRANSACTION_pushOwner = IBinder.FIRST_CALL_TRANSACTION + 10;
    static final int TRANSACTION_pauseAll = IBinder.FIRST_CALL_TRANSACTION + 11;

    public PlayControlStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public abstract int getCurrentOwner() throws RemoteException;

    public abstract void unregisterOwnerListener(PlayerOwnerListener listener) throws RemoteException;

    public abstract void registerOwnerListener(PlayerOwnerListener listener) throws RemoteException;

    public abstract void registerMember(AudioFocusRequest2 member) throws RemoteException;

    public abstract void unregisterMember(AudioFocusRequest2 member) throws RemoteException;

    public abstract void stopOthers(AudioFocusRequest2 caller) throws RemoteException;

    public abstract void pauseOthers(AudioFocusRequest2 caller) throws RemoteException;

    public abstract void resumeOthers(AudioFocusRequest2 caller) throws RemoteException;

    public abstract void removeOwner(int owner) throws RemoteException;

    public abstract void popOwner() throws RemoteException;

    public abstract void pushOwner(int owner) throws RemoteException;

    public abstract void pauseAll() throws RemoteException;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code < TRANSACTION_getCurrentOwner || code > TRANSACTION_pauseAll) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case TRANSACTION_getCurrentOwner:
                int owner = getCurrentOwner();
                reply.writeNoException();
                reply.writeInt(owner);
                return true;
            case TRANSACTION_unregisterOwnerListener:
                unregisterOwnerListener(PlayerOwnerListener.Stub.asInterface(data.readStrongBinder()));
                break;
            case TRANSACTION_registerOwnerListener:
                registerOwnerListener(PlayerOwnerListener.Stub.asInterface(data.readStrongBinder()));
                break;
            case TRANSACTION_registerMember:
                registerMember(AudioFocusRequest2.Stub.asInterface(data.readStrongBinder()));
                break;
            case TRANSACTION_unregisterMember:
                unregisterMember(AudioFocusRequest2.Stub.asInterface(data.readStrongBinder()));
                break;
            case TRANSACTION_stopOthers:
                stopOthers(AudioFocusRequest2.Stub.asInterface(data.readStrongBinder()));
                break;
            case TRANSACTION_pauseOthers:
                pauseOthers(AudioFocusRequest2.Stub.asInterface(data.readStrongBinder()));
                break;
            case TRANSACTION_resumeOthers:
                resumeOthers(AudioFocusRequest2.Stub.asInterface(data.readStrongBinder()));
                break;
            case TRANSACTION_removeOwner:
                removeOwner(data.readInt());
                break;
            case TRANSACTION_popOwner:
                popOwner();
                break;
            case TRANSACTION_pushOwner:
                pushOwner(data.readInt());
                break;
            default:
                pauseAll();
                break;
        }
        reply.writeNoException();
        return true;
    }
}
