/*
 * Supplies song list sources with one lazily created PlayGate sink, which createSink reuses while
 * the field stays set.
 */
package app.player.songlist;

import app.paging.ItemSink;
import app.paging.PageDataSource;

/**
 * 歌曲列表源的基类
 */
public abstract class BaseSongListSource<T> extends PageDataSource<T> {

    public ItemSink<T> dataSource;

    @Override
    public ItemSink<T> createSink() {
        if (dataSource == null) {
            dataSource = new PlayGate<>();
        }
        return dataSource;
    }

}
