package app.rx;

/**
 * 一次性 Rx 任务（Single 或 Observable）的观察者基类，钩子与 {@link HttpObserver} 相同
 */
public class BaseTask<T> extends HttpObserver<T> {
}
