package app.main.module.core.rx;

import app.base.util.ThreadHelper;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 调度器：ui / main 为主线程，io，work 为后台线程池，newTimerThread 为计时用的单独线程（周期任务按固定频率跑，取消时不会再往已关闭的线程上排下一次）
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
        return Schedulers.single();
    }
}
