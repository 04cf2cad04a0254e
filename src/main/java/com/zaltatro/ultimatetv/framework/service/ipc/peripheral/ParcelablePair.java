package com.zaltatro.ultimatetv.framework.service.ipc.peripheral;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * An immutable pair, first and second, that can cross a process boundary.
 * Both values are written with Parcel.writeValue, so each must be a type Parcel can write.
 */
public class ParcelablePair<F, S> implements Parcelable {
    public final F first;
    public final S second;

    public ParcelablePair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <F, S> ParcelablePair<F, S> create(F first, S second) {
        return new ParcelablePair<>(first, second);
    }

    @SuppressWarnings("unchecked")
    protected ParcelablePair(Parcel in) {
        ClassLoader loader = ParcelablePair.class.getClassLoader();
        this.first = (F) in.readValue(loader);
        this.second = (S) in.readValue(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(first);
        dest.writeValue(second);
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
        return Objects.equals(first, other.first) && Objects.equals(second, other.second);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(first) ^ Objects.hashCode(second);
    }
}
