package app.audio.engine;

import android.os.IInterface;

/**
 * Callback the KTV service is handed with a token binding (KtvServiceUtil.bindCallback). The app
 * only passes it through; the service side defines what it reports.
 */
public interface KtvTokenCallback extends IInterface {
}
