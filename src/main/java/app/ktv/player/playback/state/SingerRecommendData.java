/*
 * Immutable holder of a singer list, with value equality, hashing and a copy helper all built on
 * that list. The constructor stores the given list reference without copying it. Later changes to
 * the caller's list therefore show through getSingerList and getSingers, which both return that
 * list.
 */
package app.ktv.player.playback.state;

import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * 推荐列表
 */
public final class SingerRecommendData {

    @NotNull
    public final List<SingerBean> singers;

    public SingerRecommendData(@NotNull List<? extends SingerBean> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.singers = (List<SingerBean>) data;
    }

    @NotNull
    public final List<SingerBean> getSingerList() {
        return this.singers;
    }

    @NotNull
    public final List<SingerBean> getSingers() {
        return this.singers;
    }

    @NotNull
    public final SingerRecommendData copy(@NotNull List<? extends SingerBean> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        return new SingerRecommendData(data);
    }

    // mask 中置位时取当前列表
    public static SingerRecommendData copy$default(SingerRecommendData source, List list, int mask,
        Object unused) {
        // Bit 1 of mask keeps the current list; otherwise the passed list is used, and a null list
        // throws because copy checks it.
        if ((mask & 1) != 0) {
            list = source.singers;
        }

        return source.copy(list);
    }

    @Override
    @NotNull
    public String toString() {
        return "SearchRecommendSingerData(data=" + this.singers + ")";
    }

    @Override
    public int hashCode() {
        List<SingerBean> list = this.singers;
        return list != null ? list.hashCode() : 0;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof SingerRecommendData) {
            SingerRecommendData data = (SingerRecommendData) other;
            // Equality and hashCode delegate to the list, so two holders whose lists are equal are
            // themselves equal.
            if (Intrinsics.areEqual(this.singers, data.singers)) {
                return true;
            }
        }

        return false;
    }
}
