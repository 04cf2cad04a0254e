/*
 * Reads pointer coordinates and ids from a MotionEvent. A static block uses reflection once, at
 * class load, to check whether MotionEvent has getPointerId(int), and stores the result in
 * sPointerIdSupported. Each Compat method then either forwards to the multi-pointer API through
 * MotionEventImpl or falls back to single-pointer behaviour, where the only pointer has id 0 and
 * index 0. The constants split an action value into its action code and pointer index.
 */
package app.ui.gesture;

import android.view.MotionEvent;

public class MotionEventCompat2 {
    /**
     * Written only by the static initializer below; read by every Compat method.
     */
    public static boolean sPointerIdSupported;

    /**
     * Direct pass-throughs to the multi-pointer MotionEvent methods, called only when
     * sPointerIdSupported is true.
     */
    public static class MotionEventImpl {
        public static int findPointerIndex(MotionEvent event, int pointerId) {
            return event.findPointerIndex(pointerId);
        }

        public static int getPointerId(MotionEvent event, int index) {
            return event.getPointerId(index);
        }

        public static float getX(MotionEvent event, int pointerIndex) {
            return event.getX(pointerIndex);
        }

        public static float getY(MotionEvent event, int pointerIndex) {
            return event.getY(pointerIndex);
        }
    }

    // Detect whether MotionEvent offers the multi-pointer methods
    static {
        try {
            MotionEvent.class.getMethod("getPointerId", int.class);
            sPointerIdSupported = true;
        } catch (NoSuchMethodException e) {
            sPointerIdSupported = false;
        }
    }

    public static float getXCompat(MotionEvent event, int pointerIndex) {
        float ret;
        if (sPointerIdSupported) {
            ret = MotionEventImpl.getX(event, pointerIndex);
        } else {
            // Without multi-pointer support pointerIndex is ignored and the primary pointer's X is
            // returned; getYCompat does the same for Y.
            ret = event.getX();
        }
        return ret;
    }

    public static float getYCompat(MotionEvent event, int pointerIndex) {
        float ret;
        if (sPointerIdSupported) {
            ret = MotionEventImpl.getY(event, pointerIndex);
        } else {
            ret = event.getY();
        }
        return ret;
    }

    public static int getPointerIdCompat(MotionEvent event, int pointerIndex) {
        // Without support every pointer reports id 0, matching the single pointer assumed by
        // findPointerIndexCompat.
        int ret = 0;
        if (sPointerIdSupported) {
            ret = MotionEventImpl.getPointerId(event, pointerIndex);
        }
        return ret;
    }

    public static int findPointerIndexCompat(MotionEvent event, int pointerId) {
        int index;
        if (sPointerIdSupported) {
            index = MotionEventImpl.findPointerIndex(event, pointerId);
        } else {
            // Only id 0 exists in the fallback, so any other id gives -1, the same not-found value
            // findPointerIndex uses.
            index = pointerId == 0 ? 0 : -1;
        }
        return index;
    }

    /**
     * The index of a pointer-up action is (action & ACTION_POINTER_INDEX_MASK) >>
     * ACTION_POINTER_INDEX_SHIFT. For example, action 0x0106 masks to 0x06, which is
     * ACTION_POINTER_UP, and its pointer index is 1.
     */
    public static final int ACTION_MASK             = 0xff;
    public static final int ACTION_POINTER_UP       = 0x6;
    public static final int ACTION_POINTER_INDEX_MASK  = 0xff00;
    public static final int ACTION_POINTER_INDEX_SHIFT = 8;
}
