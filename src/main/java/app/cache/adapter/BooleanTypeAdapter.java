/*
 * Gson adapter that reads a Boolean from a JSON boolean, number or string and writes it back as
 * the integer 1 or 0.
 */
package app.cache.adapter;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    /**
     * Null or empty gives false, and "true" in any case gives true. Any other string is true
     * unless it is exactly "0" or is "false" in any case.
     */
    public static boolean parseBoolean(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return (value.equalsIgnoreCase("true") || (!value.equals("0") && !value.equalsIgnoreCase("false")));
    }

    public static int booleanToInt(Boolean b) {
        // Both null and false give 0, so write never emits a JSON null or a JSON boolean.
        return b != null && b ? 1 : 0;
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(booleanToInt(value));
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                // Any nonzero integer, e.g. 2 or -1, reads as true; JsonReader.nextInt throws for
                // a number that is not an int, such as 1.5.
                return !(in.nextInt() == 0);
            case STRING:
                // For example "yes" gives true, while "0", "FALSE" and "" give false.
                return parseBoolean(in.nextString());
            case NULL:
                in.nextNull();
                // A JSON null stays null rather than becoming false, unlike an empty string.
                return null;
            default:
                // Arrays, objects and any other token are rejected with a JsonParseException.
                throw new JsonParseException("Expected BOOLEAN or NUMBER but was " + token);
        }
    }
}
