/*
 * Room type converters that store string and SingerPhoto lists as JSON text and java.sql.Date
 * values as epoch milliseconds. Each pair of methods is meant to round-trip the other.
 */
package app.storage.converter;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.ultimatetv.entity.SingerPhoto;

import java.lang.reflect.Type;
import java.sql.Date;
import java.util.Collections;
import java.util.List;

public class RoomConverters {

    /**
     * Gson writes a null list as the text "null", which jsonToList reads back as null, not as an
     * empty list.
     */
    @TypeConverter
    public String listToJson(List<String> list) {
        return new Gson().toJson(list);
    }

    @TypeConverter
    public String singerPhotoListToJson(List<SingerPhoto> list) {
        return new Gson().toJson(list);
    }

    @TypeConverter
    public List<String> jsonToList(String json) {
        // Null or empty column text yields an immutable empty list, so callers must not add to the
        // result.
        if (TextUtils.isEmpty(json)) {
            return Collections.emptyList();
        }
        Type listType = new TypeToken<List<String>>() {}.getType();
        return new Gson().fromJson(json, listType);
    }

    @TypeConverter
    public List<SingerPhoto> jsonToSingerPhotoList(String json) {
        if (TextUtils.isEmpty(json)) {
            return Collections.emptyList();
        }
        Type listType = new TypeToken<List<SingerPhoto>>() {}.getType();
        return new Gson().fromJson(json, listType);
    }

    /**
     * Null maps to null in both directions. Otherwise, for example, 0 becomes the epoch instant
     * and converts back to 0.
     */
    @TypeConverter
    public static Date longToDate(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToLong(Date value) {
        return value == null ? null : value.getTime();
    }
}
