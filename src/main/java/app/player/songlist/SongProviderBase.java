/*
 * Base for song providers: it lazily creates one PlayGate and returns that same sink on every
 * createSink call.
 */
package app.player.songlist;

import app.paging.BaseDataSource;
import app.paging.ItemSink;

public class SongProviderBase<T> extends BaseDataSource<T> {

    public ItemSink playGate;

    @Override
    public ItemSink createSink() {
        if (playGate == null) {
            playGate = new PlayGate<T>();
        }

        return playGate;
    }

}
