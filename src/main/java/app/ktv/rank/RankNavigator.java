/*
 * Contract for opening the KTV rank pages, either a default page or one chosen by id.
 */
package app.ktv.rank;

import android.content.Context;

public interface RankNavigator {
    void openRankList(Context context);

    void openRankListById(Context context, String id);

    void openRankSongs(Context context);

    void openRankSongsById(Context context, String id);
}
