/*
 * Declares pause, resume and release operations for driving a component's lifecycle.
 */
package app.transceiver.fragment.contract;

public interface LifecycleHandler {
    void pause();
    void resume();
    void release();
}
