/*
 * Contract for opening the KTV search page from a context.
 */
package app.ktv.search;

import android.content.Context;

public interface SearchNavigator {
    void openSearch(Context context);
}
