package app.util.json;

import com.google.gson.Gson;

import app.cache.GsonHolder;

/**
 * The Gson the JSON deserializers parse with: a plain one without the app's type adapters, so a
 * deserializer that calls it never calls back into itself.
 */
public final class GsonFactory {

    private GsonFactory() {
    }

    public static Gson getGson() {
        return GsonHolder.getPlainGson();
    }
}
