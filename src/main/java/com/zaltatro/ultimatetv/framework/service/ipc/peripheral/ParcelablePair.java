package com.zaltatro.ultimatetv.framework.service.ipc.peripheral;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * An immutable pair that can cross a process boundary: a is the first value and b the second.
 * Both values are written with Parcel.writeValue, so each must be a type Parcel can write.
 */
public class ParcelablePair<F, S> implements Parcelable {
    public final F a;
    public final S b;

    public ParcelablePair(F a, S b) {
        this.a = a;
        this.b = b;
    }

    public static <F, S> ParcelablePair<F, S> a(F a, S b) {
        return new ParcelablePair<>(a, b);
    }

    @SuppressWarnings("unchecked")
    protected ParcelablePair(Parcel in) {
        ClassLoader loader = ParcelablePair.class.getClassLoader();
        this.a = (F) in.readValue(loader);
        this.b = (S) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(a);
        dest.writeValue(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParcelablePair> CREATOR = new Creator<ParcelablePair>() {
        @Override
        public ParcelablePair createFromParcel(Parcel in) {
            return new ParcelablePair(in);
        }

        @Override
        public ParcelablePair[] newArray(int size) {
            return new ParcelablePair[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParcelablePair)) {
            return false;
        }
        ParcelablePair<?, ?> other = (ParcelablePair<?, ?>) o;
        return Objects.equals(a, other.a) && Objects.equals(b, other.b);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(a) ^ Objects.hashCode(b);
    }
}
