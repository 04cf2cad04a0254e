package app.ktv.guide.data;

import com.dalsaria.dbmusic.base.ktv.KtvGuideOperate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable holder of one guide operation type. Two instances are equal exactly when their type
 * strings are equal.
 */
public final class PlayGuideData  {

    @NotNull
    public final String type;

    public PlayGuideData(@KtvGuideOperate @NotNull String str) {
        Intrinsics.checkParameterIsNotNull(str, "type");
        this.type = str;
    }

    @NotNull
    public final String component1() {
        return this.type;
    }

    // Bit 0 of the mask keeps the current type instead of the given one.
    public static PlayGuideData copy$default(PlayGuideData playGuideData, String str, int i, Object obj) {
        if ((i & 1) != 0) {
            str = playGuideData.type;
        }
        return playGuideData.copy(str);
    }

    @NotNull
    public final String getType() {
        return this.type;
    }

    @NotNull
    public final PlayGuideData copy(@KtvGuideOperate @NotNull String str) {
        Intrinsics.checkParameterIsNotNull(str, "type");
        return new PlayGuideData(str);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // The same instance is always equal; otherwise only another PlayGuideData with an equal
        // type matches.
        if (this != obj) {
            return (obj instanceof PlayGuideData) && Intrinsics.areEqual((Object) this.type, (Object) ((PlayGuideData) obj).type);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash follows the type string so it agrees with equals; a null type hashes to 0.
        String str = this.type;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    @NotNull
    public String toString() {
        return "KtvPlayGuideData(type=" + this.type + ")";
    }
}
