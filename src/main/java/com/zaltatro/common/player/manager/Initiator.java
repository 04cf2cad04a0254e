/*
 * Describes who started playback as a bit-flag type plus a name and an extra string, with a
 * separate label slot. Instances come from create or ofType, are duplicated with copy, and move
 * through a Parcel or JSON. Each of these paths carries only type, name and extra. A zero type
 * counts as empty, and the JSON helpers then fall back to a caller-supplied default.
 */
package com.zaltatro.common.player.manager;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Initiator implements Parcelable {
    public static final long FLAG_BIT_0 = (long) 0x1;
    public static final long FLAG_BIT_1 = (long) 0x1 << 1;
    public static final long FLAG_BIT_2 = (long) 0x1 << 2;

    public static final long FLAG_BIT_10 = (long) 0x1 << 10;
    public static final long FLAG_BIT_11 = (long) 0x1 << 11;
    public static final long FLAG_BIT_12 = (long) 0x1 << 12;
    public static final long FLAG_BIT_13 = (long) 0x1 << 13;
    public static final long FLAG_BIT_14 = (long) 0x1 << 14;
    public static final long FLAG_BIT_15 = (long) 0x1 << 15;

    public static final long FLAG_BIT_20 = (long) 0x1 << 20;
    public static final long FLAG_BIT_21 = (long) 0x1 << 21;
    public static final long FLAG_BIT_22 = (long) 0x1 << 22;
    public static final long FLAG_BIT_23 = (long) 0x1 << 23;
    public static final long FLAG_BIT_24 = (long) 0x1 << 24;
    public static final long FLAG_BIT_25 = (long) 0x1 << 25;
    public static final long FLAG_BIT_26 = (long) 0x1 << 26;
    public static final long FLAG_BIT_27 = (long) 0x1 << 27;
    public static final long FLAG_BIT_28 = (long) 0x1 << 28;
    public static final long FLAG_BIT_29 = (long) 0x1 << 29;
    public static final long FLAG_BIT_30 = (long) 0x1 << 30;
    /**
     * Each flag is shifted as a long, so FLAG_BIT_31 is 2147483648 rather than the negative int
     * that a plain 1 << 31 would give.
     */
    public static final long FLAG_BIT_31 = (long) 0x1 << 31;

    public long type;
    public String name;
    public String extra;

    public String getLabel() {
        // Returns null until setLabel stores something; the label lives only in values, so copy,
        // the parcel and JSON all drop it.
        return (String) values[0];
    }

    /**
     * Returns this so the call can be chained after create.
     */
    public Initiator setLabel(String label) {
        values[0] = label;
        return this;
    }

    // Slot 0 holds the label
    public Object[] values = new Object[2];

    /*---*/
    public Initiator() {}

    public static Initiator ofType(long type) {
        return create(type, null);
    }

    public static Initiator create(long type, String name) {
        Initiator rs = new Initiator();
        rs.type = type;
        rs.name = name;
        return rs;
    }

    public Initiator copy() {
        Initiator rs = create(this.type, this.name);
        rs.extra = this.extra;
        return rs;
    }

    public void reset() {
    }

    public boolean isDefaultType() {
        // An exact match, not a bit test: FLAG_BIT_10 | FLAG_BIT_11 is 3072, not 1024, so it is
        // not the default.
        return type == FLAG_BIT_10;
    }

    public boolean isEmpty() {
        return type == 0;
    }

    @Override
    public String toString() {
        return "[" + type + "; " + name + "; " + extra + "]";
    }

    /*---*/
    public Initiator(Parcel in) {
        // Reads in the order writeToParcel writes; changing either side misaligns every field.
        type = in.readLong();
        name = in.readString();
        extra = in.readString();
    }

    public static final Creator<Initiator> CREATOR = new Creator<Initiator>() {
        @Override
        public Initiator createFromParcel(Parcel in) {
            return new Initiator(in);
        }

        @Override
        public Initiator[] newArray(int size) {
            return new Initiator[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(type);
        dest.writeString(name);
        dest.writeString(extra);
    }

    public static Initiator fromJson(JSONObject jsonObject, Initiator defaultInitiator) {
        Initiator o = new Initiator();
        if (jsonObject != null) {
            // Missing keys give 0 for the type and an empty string for name and extra.
            o.type = jsonObject.optLong("a");
            o.name = jsonObject.optString("d");
            o.extra = jsonObject.optString("c");
        }
        // The fallback replaces all three fields, so a name read from JSON is dropped when the
        // type is 0; with a null default the fields stay as read.
        if (jsonObject == null || o.isEmpty()) {
            o.copyFrom(defaultInitiator);
        }
        return o;
    }

    public static JSONObject toJson(Initiator object, Initiator defaultInitiator) {
        JSONObject rs = new JSONObject();
        try {
            // Mirrors fromJson: a null or zero-type object is written as the default, so reading
            // it back with the same default gives the default again.
            if (object == null || object.isEmpty()) {
                rs.put("a", defaultInitiator.type);
                rs.put("d", defaultInitiator.name);
                rs.put("c", defaultInitiator.extra);
            } else {
                rs.put("a", object.type);
                rs.put("d", object.name);
                rs.put("c", object.extra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rs;
    }

    public void copyFrom(Initiator o) {
        // A null source leaves this instance unchanged.
        if (o != null) {
            type = o.type;
            name = o.name;
            extra = o.extra;
        }
    }
}
