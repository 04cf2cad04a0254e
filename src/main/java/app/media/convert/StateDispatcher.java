/*
 * Fans out state payloads to registered listeners by routing every send, register and unregister
 * through one DispatchHandler instead of changing the listener collections directly. Senders wrap
 * what, arg1, arg2 and text in a Payload and post it under OP_DISPATCH. handleInstruction then
 * calls the subclass's notifyListener for each local listener and for each Binder-keyed remote
 * listener, and after that calls onPayload. Both collections are guarded by the lock on listeners,
 * which clearListeners also takes.
 */
package app.media.convert;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.messaging.InstructionHandler;
import app.messaging.PooledMessage;

import com.zaltatro.ultimatetv.util.KGLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class StateDispatcher<T> {

    public static final String TAG = "StateDispatcher";

    /**
     * Carries one dispatch. The one-argument constructor leaves arg1 and arg2 at 0 and text null,
     * so listeners get the same shape from every send variant.
     */
    public static class Payload {
        public int what;
        public int arg1;
        public int arg2;
        public String text;

        public Payload(int what) {
            this.what = what;
        }

        public Payload(int what, int arg1, int arg2, String text) {
            this.what = what;
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.text = text;
        }
    }

    /**
     * Each send method allocates a fresh Payload and posts it, so no two dispatches from these
     * methods share a payload.
     */
    public void sendWhat(int what) {
        handler.obtainInstruction(DispatchHandler.OP_DISPATCH, new Payload(what)).sendToTarget();
    }

    public void sendArgs(int what, int arg1, int arg2) {
        handler.obtainInstruction(DispatchHandler.OP_DISPATCH, new Payload(what, arg1, arg2, null)).sendToTarget();
    }

    public void sendArgsText(int what, int arg1, int arg2, String text) {
        handler.obtainInstruction(DispatchHandler.OP_DISPATCH, new Payload(what, arg1, arg2, text)).sendToTarget();
    }

    /**
     * Registration is not applied here; it takes effect only when handleInstruction processes the
     * OP_REGISTER instruction.
     */
    public void register(T listener) {
        handler.obtainInstruction(DispatchHandler.OP_REGISTER, listener).sendToTarget();
    }

    public void unregister(T listener) {
        handler.obtainInstruction(DispatchHandler.OP_UNREGISTER, listener).sendToTarget();
    }

    // 将一次分发的数据交给单个监听者
    public abstract void notifyListener(T listener, Payload payload) throws RemoteException;

    /**
     * Hook called once per dispatch after the lock is released. It runs even when no listener is
     * registered, and is empty by default.
     */
    public void onPayload(Payload payload){

    }

    // 消息指令对应指令号定义
    public class DispatchHandler extends InstructionHandler {
        public static final int OP_DISPATCH = 0x1000;
        public static final int OP_REGISTER = 0x1001;
        public static final int OP_UNREGISTER = 0x1002;

        public DispatchHandler(String tag) {
            super(tag);
        }

        /**
         * The (T) casts are unchecked because instruction.obj is untyped. Within this class,
         * register and unregister are the only senders of these opcodes, and their parameter type
         * keeps obj a T.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void handleInstruction(PooledMessage instruction) {
            switch (instruction.what) {
                case OP_DISPATCH: {
                    Payload payload = (Payload) instruction.obj;
                    synchronized (listeners) {
                        for (T listener : listeners) {
                            // A RemoteException from one listener is caught and printed, so the
                            // remaining listeners still get the payload. Other exceptions are not
                            // caught.
                            try {
                                notifyListener(listener, payload);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }

                        // Remote listeners are read through their Binder key, and the null check
                        // skips a key that maps to null.
                        for (IBinder binder : binderListeners.keySet()) {
                            try {
                                T listener = binderListeners.get(binder);
                                if (listener != null) {
                                    notifyListener(listener, payload);
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    onPayload(payload);
                    break;
                }
                case OP_REGISTER:
                    synchronized (listeners) {
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "add listener:" + instruction.obj);
                        }
                        if (instruction.obj instanceof IInterface) { //远程情况下通过Binder为key进行注册
                            IBinder binder = ((IInterface) instruction.obj).asBinder();
                            binderListeners.put(binder, (T) instruction.obj);
                        } else {
                            if (!listeners.contains(instruction.obj)) {  //防止少数情况下多次注册，通知回调多次
                                listeners.add((T) instruction.obj);
                            }
                        }
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "listeners:size=" + (binderListeners.size() + listeners.size()));
                        }
                    }
                    break;
                case OP_UNREGISTER:
                    synchronized (listeners) {
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "remove listener:" + instruction.obj);
                        }
                        // Removal by Binder key also works when the proxy passed here is a
                        // different object from the registered one, as long as both wrap the same
                        // Binder.
                        if (instruction.obj instanceof IInterface) {
                            IBinder binder = ((IInterface) instruction.obj).asBinder();
                            binderListeners.remove(binder);
                        } else {
                            listeners.remove(instruction.obj);
                        }
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "listeners:size=" + (binderListeners.size() + listeners.size()));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Non-static inner handler, so handleInstruction can reach this dispatcher's listeners,
     * binderListeners and notifyListener.
     */
    public DispatchHandler handler = new DispatchHandler(TAG);

    /**
     * Local listeners in registration order. This list is also the monitor that guards both itself
     * and binderListeners.
     */
    public List<T> listeners = new ArrayList<>();

    public HashMap<IBinder, T> binderListeners = new HashMap<>();  //远程情况下通过Binder为key进行注册




    /**
     * Calls the handler's removeCallbacksAndInstructions with a null token first, then empties
     * both collections under the same lock the handler uses.
     */
    public void clearListeners() {
        handler.removeCallbacksAndInstructions(null);
        synchronized (listeners) {
            listeners.clear();
            binderListeners.clear();
        }
    }
}
