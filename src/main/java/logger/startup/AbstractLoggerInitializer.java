/*
 * Registers log adapters with LogFacade. When isEnabled() is true only a SinkLogAdapter is added;
 * otherwise a ProviderLogAdapter is added first, then a SinkLogAdapter. It then starts a
 * background HandlerThread.
 */
package logger.startup;

import android.os.HandlerThread;

import u.h.g.LogFacade;
import u.h.g.LogHandler;
import logger.adapter.ProviderLogAdapter;
import logger.adapter.SinkLogAdapter;

public abstract class AbstractLoggerInitializer implements LoggerInitializer {


    @Override
    public void init() {
        if (isEnabled()) {
            LogFacade.addAdapter(new SinkLogAdapter());
        } else {
            LogFacade.addAdapter(new ProviderLogAdapter());
            LogFacade.addAdapter(new SinkLogAdapter());
        }

        HandlerThread handlerThread = new HandlerThread("Pallas_garbage");
        handlerThread.start();
        // getLooper waits until the started thread has prepared its looper, which is why start()
        // must come first.
        LogHandler handler = new LogHandler(handlerThread.getLooper());
        handler.sendEmptyMessage(0);
    }
}
