/*
 * Immutable value holding a player status as source, type, code and an optional message. Instances
 * are compared, hashed and printed by all four fields, so two states with equal fields are
 * interchangeable in equality checks and as map keys. copy builds a new state from explicit
 * values, while copy$default and the masked constructor fill in fields chosen by bit flags.
 */
package app.ktv.player.playback.state;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * ktv状态
 */
public final class KtvPlayerState {
    public final int source;
    public final int type;
    public final int code;
    @Nullable
    public final String msg;

    public KtvPlayerState(int source, int type, int code, @Nullable String msg) {
        this.source = source;
        this.type = type;
        this.code = code;
        this.msg = msg;
    }

    @NotNull
    public final KtvPlayerState copy(int source, int type, int code, @Nullable String msg) {
        return new KtvPlayerState(source, type, code, msg);
    }

    // mask 中置位的参数取当前对象的值
    public static KtvPlayerState copy$default(KtvPlayerState state, int source, int type, int code,
        String msg, int mask, Object unused) {
        // Mask bits pick which fields are kept from state: 1 for source, 2 for type, 4 for code
        // and 8 for msg. Example: mask 5 keeps state's source and code and takes type and msg from
        // the arguments.
        if ((mask & 1) != 0) {
            source = state.source;
        }

        if ((mask & 2) != 0) {
            type = state.type;
        }

        if ((mask & 4) != 0) {
            code = state.code;
        }

        if ((mask & 8) != 0) {
            msg = state.msg;
        }

        return state.copy(source, type, code, msg);
    }

    /**
     * The read accessors return the same fields as the get accessors below.
     */
    public final int readSource() {
        return this.source;
    }

    public final int readType() {
        return this.type;
    }

    public final int readCode() {
        return this.code;
    }

    @Nullable
    public final String readMsg() {
        return this.msg;
    }

    // mask 中置位时 type 缺省为 -1，msg 缺省为空串
    public KtvPlayerState(int source, int type, int code, String msg, int mask,
        DefaultConstructorMarker marker) {
        // Bits 1 and 4 are ignored here, so source and code always come from the arguments.
        this(source, (mask & 2) != 0 ? -1 : type, code, (mask & 8) != 0 ? "" : msg);
    }

    public final int getSource() {
        return this.source;
    }

    public final int getType() {
        return this.type;
    }

    public final int getCode() {
        return this.code;
    }

    @Nullable
    public final String getMsg() {
        return this.msg;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof KtvPlayerState) {
            KtvPlayerState state = (KtvPlayerState) other;
            if (this.source == state.source && this.type == state.type && this.code == state.code
                && Intrinsics.areEqual((Object) this.msg, (Object) state.msg)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31, and a null msg counts as 0. Example: source 1,
        // type 2, code 3 and msg null give ((1*31+2)*31+3)*31 = 31806; large values wrap on int
        // overflow.
        int result = ((this.source * 31 + this.type) * 31 + this.code) * 31;
        String message = this.msg;
        return result + (message != null ? message.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "KtvPlayerState(source=" + this.source + ", type=" + this.type + ", code="
            + this.code + ", msg=" + this.msg + ")";
    }
}
