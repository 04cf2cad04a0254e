package base.common.support.callback;

/**
 * A callback with two results (MvHelper, RefreshRunnable).
 */
public interface BiCallback<A, B> {
    void call(A a, B b);
}
