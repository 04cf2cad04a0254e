/*
 * Exposes three operations (set a boolean, set an int, read an int) that run either in this
 * process or through EngineRelay. create() picks the implementation: LocalProcessController runs
 * the operations directly and, as an EngineHandle, decodes action codes arriving with a Bundle.
 * RemoteProcessController packs arguments into a Bundle under "in0" and sends them with
 * REMOTE_CODE and an ACTION_* code. The two set operations go out through EngineRelay.post and
 * read nothing back. The read uses EngineRelay.call and then takes "out0" from the same Bundle,
 * which the local handler fills.
 */
package app.player.control;

import app.player.engine.ipc.client.relay.EngineHandle;
import app.player.engine.ipc.client.relay.EngineRelay;
import app.service.ipc.ServiceNotFoundException;

import android.os.Bundle;
import android.os.RemoteException;

import com.zaltatro.common.player.kugouplayer.JniGlobal;
import com.zaltatro.common.player.kugouplayer.LibraryManager;
import com.zaltatro.ultimatetv.util.KGLog;

public abstract class ProcessController {
    public static final int ACTION_SET_BOOL = 1;
    public static final int ACTION_SET_INT = 2;
    public static final int ACTION_GET_INT = 3;
    /**
     * Identifies this controller to EngineRelay; create() and every relay call in the remote class
     * pass it, so both sides depend on the same value.
     */
    public static final int REMOTE_CODE = 2004;

    public static ProcessController create() {
        if (EngineRelay.isLocal(REMOTE_CODE)) {
            return new LocalProcessController();
        }
        return new RemoteProcessController();
    }

    public EngineHandle asBinder() {
        // Valid only on LocalProcessController, the one subclass implementing EngineHandle; on
        // RemoteProcessController the cast throws ClassCastException.
        return (EngineHandle) this;
    }

    public abstract void setBoolValue(boolean value);

    public abstract void setIntValue(int value);

    public abstract int intValue();

    public static class LocalProcessController extends ProcessController implements EngineHandle {
        public LocalProcessController() {
        }

        @Override
        public void handleAction(int action, Bundle bundle) {
            if (action == ProcessController.ACTION_SET_BOOL) {
                setBoolValue(bundle.getBoolean("in0"));
            } else if (action == ProcessController.ACTION_SET_INT) {
                setIntValue(bundle.getInt("in0"));
            } else if (action == ProcessController.ACTION_GET_INT) {
                bundle.putInt("out0", intValue());
            }
        }

        @Override
        public int intValue() {
            // Reports Thread.activeCount(), the estimated number of live threads in the current
            // thread's group.
            return Thread.activeCount();
        }

        @Override
        public void setBoolValue(boolean value) {
            // Runs on a new thread. True loads the native library and then calls
            // JniGlobal.makeNativeCrash(null); false dereferences a null String, so a
            // NullPointerException is thrown uncaught on that thread.
            new Thread(() -> {
                if (value) {
                    LibraryManager.loadLibrary();
                    JniGlobal.makeNativeCrash(null);
                } else {
                    ((String) null).getBytes();
                }
            }).start();
        }

        @Override
        public void setIntValue(int value) {
            KGLog.onFlagBackProcess(value);
        }
    }

    public static class RemoteProcessController extends ProcessController {
        public RemoteProcessController() {
        }

        @Override
        public void setBoolValue(boolean value) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("in0", value);
            EngineRelay.post(ProcessController.REMOTE_CODE, ProcessController.ACTION_SET_BOOL, bundle);
        }

        @Override
        public int intValue() {
            Bundle bundle = new Bundle();
            // Stays -1 when the service is missing or the remote call fails, so callers get -1
            // instead of an exception.
            int value = -1;
            try {
                EngineRelay.call(ProcessController.REMOTE_CODE, ProcessController.ACTION_GET_INT, bundle);
                value = bundle.getInt("out0");
            } catch (ServiceNotFoundException | RemoteException e) {
                e.printStackTrace();
            }
            return value;
        }

        @Override
        public void setIntValue(int value) {
            Bundle bundle = new Bundle();
            bundle.putInt("in0", value);
            EngineRelay.post(ProcessController.REMOTE_CODE, ProcessController.ACTION_SET_INT, bundle);
        }
    }
}
