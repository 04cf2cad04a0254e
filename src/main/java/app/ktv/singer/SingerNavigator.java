/*
 * Contract for opening the KTV singer list page from a context.
 */
package app.ktv.singer;

import android.content.Context;

public interface SingerNavigator {
    void openSingerList(Context context);
}
