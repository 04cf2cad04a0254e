package app.main.module.core.rx;

import app.base.util.ThreadHelper;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 调度器：ui / main 为主线程，io，work 为后台线程池，newTimerThread 每次一个新线程（给计时用）
 */
public final class RxSchedulers {

    private static final Scheduler WORK = Schedulers.from(ThreadHelper.getBackgroundExecutor());

    private RxSchedulers() {
    }

    public static Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler work() {
        return WORK;
    }

    public static Scheduler newTimerThread() {
        return Schedulers.newThread();
    }
}
