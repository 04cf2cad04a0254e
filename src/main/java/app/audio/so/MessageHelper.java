/*
 * Each showMessage overload funnels into the four-argument form and fills any missing link or
 * listener with null. The context-free form takes its context from ContextProvider.
 */
package app.audio.so;

import android.content.Context;

import com.zaltatro.ultimatetv.ContextProvider;

public class MessageHelper {
    public static void showMessage(String message) {
        showMessage(ContextProvider.get().getContext(), message);
    }

    public static void showMessage(Context context, String message) {
        showMessage(context, message, null, null);
    }

    public static void showMessage(Context context, String message, String link) {
        showMessage(context, message, link, null);
    }

    public static void showMessage(Context context, String message, SoDownloader.CompletionListener listener) {
        showMessage(context, message, null, listener);
    }

    /**
     * This target form's body performs no action.
     */
    public static void showMessage(Context context, String message, String link, SoDownloader.CompletionListener listener) {
    }
}
