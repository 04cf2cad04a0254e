/*
 * Holds one guide operation type string, marked with KtvGuideOperate, in the style of a Kotlin
 * data class. It has accessors, copy and copy$default. Equality and the hash code depend only on
 * the type string. Its text form uses the name KtvPlayGuideData.
 */
package app.ktv.guide.data;

import com.dalsaria.dbmusic.base.ktv.KtvGuideOperate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class PlayGuideData  {

    @NotNull
    public final String type;

    public PlayGuideData(@KtvGuideOperate @NotNull String type) {
        // A null type fails here with Kotlin's parameter check, so the field is set only to a
        // non-null string.
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.type = type;
    }

    @NotNull
    public final String component1() {
        return this.type;
    }

    // Bit 0 of the mask keeps the current type instead of the given one.
    public static PlayGuideData copy$default(PlayGuideData playGuideData, String type, int mask, Object obj) {
        // A mask of 1 keeps the current type. A mask of 0 uses the given type, which copy then
        // checks for null again.
        if ((mask & 1) != 0) {
            type = playGuideData.type;
        }
        return playGuideData.copy(type);
    }

    @NotNull
    public final String getType() {
        return this.type;
    }

    @NotNull
    public final PlayGuideData copy(@KtvGuideOperate @NotNull String type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        return new PlayGuideData(type);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            // Any other PlayGuideData with an equal type string counts as equal.
            return (obj instanceof PlayGuideData) && Intrinsics.areEqual(this.type, ((PlayGuideData) obj).type);
        }
        return true;
    }

    @Override
    public int hashCode() {
        if (this.type != null) {
            return this.type.hashCode();
        }
        return 0;
    }

    @Override
    @NotNull
    public String toString() {
        return "KtvPlayGuideData(type=" + this.type + ")";
    }
}
