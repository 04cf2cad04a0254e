package lib.music.app.model.scheduler;

import app.base.util.ThreadHelper;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 应用用到的调度器：主线程、io、默认后台线程池
 */
public final class AppSchedulers {

    private static final Scheduler DEFAULT = Schedulers.from(ThreadHelper.getDefaultExecutor());

    private AppSchedulers() {
    }

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler defaultScheduler() {
        return DEFAULT;
    }
}
