package app.cache2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Scheduler;

/**
 * 按类型 id 登记调度器的创建函数；每类调度器第一次 get 时创建，之后复用同一个
 */
public final class CacheRegistry {

    private static final CacheRegistry INSTANCE = new CacheRegistry();

    private final Map<Integer, Factory> factories = new ConcurrentHashMap<>();
    private final Map<Integer, Scheduler> schedulers = new ConcurrentHashMap<>();

    private CacheRegistry() {
    }

    public static CacheRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(int type, Factory factory) {
        factories.put(type, factory);
        schedulers.remove(type);
    }

    /**
     * 没登记过的类型为 null
     */
    public Scheduler get(int type) {
        Scheduler scheduler = schedulers.get(type);
        if (scheduler == null) {
            synchronized (this) {
                scheduler = schedulers.get(type);
                Factory factory = factories.get(type);
                if (scheduler == null && factory != null) {
                    scheduler = factory.create();
                    schedulers.put(type, scheduler);
                }
            }
        }
        return scheduler;
    }

    public interface Factory {
        Scheduler create();
    }
}
