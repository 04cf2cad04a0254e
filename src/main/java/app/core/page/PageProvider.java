package app.core.page;

import android.content.Context;

/**
 * Opens a web page (purchase links, service agreements) inside the app.
 */
public interface PageProvider {

    void open(Context context, String url);

    void openUrl(Context context, String url);

    void openWebPage(Context context, String url);
}
