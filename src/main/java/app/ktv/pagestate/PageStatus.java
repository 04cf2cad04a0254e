/*
 * Value holder that pairs a page state code with an error code, written in the style of a Kotlin
 * data class with component accessors, copy, equals, hashCode and toString. Equality and the hash
 * both use the two fields. Because the fields are public and mutable, changing an instance that is
 * already stored in a hash-based collection also changes its hash.
 */
package app.ktv.pagestate;

import com.dalsaria.dbmusic.base.PageState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PageStatus {
    public int code;

    public int  errorCode;

    public PageStatus(@PageState  int code, int errorCode) {
        this.code = code;
        this.errorCode =errorCode;

    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final int component1() {
        return code;
    }

    public final int component2() {
        return errorCode;
    }

    /**
     * Defaults constructor: when bit 2 of the mask is set, the errorCode argument is replaced by
     * 0, so mask 2 with errorCode 5 gives 0. The code argument is always kept, and the marker is
     * not read.
     */
    public PageStatus( int code,int errorCode, int mask, DefaultConstructorMarker marker) {
        this(code, (mask & 2) != 0 ? 0 : errorCode);
    }

    public static PageStatus copy$default(PageStatus state, int cod, int err, int mask, Object ignored) {
        // Bit 1 takes the code from the given state and bit 2 takes its errorCode, so mask 3
        // yields a copy equal to the state passed in.
        if ((mask & 1) != 0) {
            cod = state.code;
        }

        if ((mask & 2) != 0) {
            err = state.errorCode;
        }

        return state.copy( cod, err);
    }

    public final int getCode() {
        return this.code;
    }

    @NotNull
    public final PageStatus copy(@PageState int code, int errorCode) {
        return new PageStatus(code, errorCode);
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof PageStatus) {
                PageStatus state = (PageStatus)other;
                if (this.code == state.code && this.errorCode == state.errorCode) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return this.code * 31 + this.errorCode;
    }

    @Override
    @NotNull
    public String toString() {
        return "State(code=" + this.code + ", errorCode=" + this.errorCode + ")";
    }
}
