package logger.startup;

/**
 * Implementations choose, through isEnabled, which adapters init registers.
 */
public interface LoggerInitializer {

    /**
     * 为 true 时只注册 SinkLogAdapter
     */
    boolean isEnabled();

    /**
     * 注册日志 Adapter 并启动后台 HandlerThread
     */
    void init();

}
