/*
 * Holds a list of KTV songs in the style of a Kotlin data class. It reads the list through
 * component1 or getSongs and builds new instances through copy or copy$default. Equality and the
 * hash code depend only on the list, so two holders over equal lists compare equal and hash alike.
 */
package app.ktv.guide.data;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class OrderedListData {

    @NotNull
    public final List<KtvSongBean> songs;

    public OrderedListData(@NotNull List<? extends KtvSongBean> list) {
        // Kotlin's parameter check throws on a null list before anything is stored. The list is
        // then cast and kept as the same reference.
        Intrinsics.checkParameterIsNotNull(list, "ist");
        this.songs = (List<KtvSongBean>) list;
    }

    @NotNull
    public final List<KtvSongBean> component1() {
        return this.songs;
    }

    // Bit 0 of the mask keeps the current list instead of the given one.
    public static OrderedListData copy$default(OrderedListData orderedListData, List list, int mask, Object obj) {
        // A mask of 1 reuses this holder's songs, and the given list is ignored. A mask of 0
        // passes the given list on to copy.
        if ((mask & 1) != 0) {
            list = orderedListData.songs;
        }
        return orderedListData.copy(list);
    }

    @NotNull
    public final List<KtvSongBean> getSongs() {
        return this.songs;
    }

    @NotNull
    public final OrderedListData copy(@NotNull List<? extends KtvSongBean> list) {
        Intrinsics.checkParameterIsNotNull(list, "ist");
        return new OrderedListData(list);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            // Falls back to list equality through areEqual when the two objects are different
            // instances. An object of any other type is never equal.
            return (obj instanceof OrderedListData) && Intrinsics.areEqual(this.songs, ((OrderedListData) obj).songs);
        }
        return true;
    }

    @Override
    public int hashCode() {
        if (this.songs != null) {
            return this.songs.hashCode();
        }
        return 0;
    }

    @Override
    @NotNull
    public String toString() {
        return "OrderedListData(ist=" + this.songs + ")";
    }
}
