/*
 * Holds two shared Gson instances, built once when the class loads. One uses Gson's defaults; the
 * other comes from createGsonBuilder, which adds deserializers for HomeBaseItem and
 * AdExitProxyHttpResponse plus exclusion strategies for each direction. The cache code reads and
 * writes each model with the same instance.
 */
package app.cache;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.common.AdExitProxyHttpResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.cache.adapter.AdExitProxyDeserializer;
import app.cache.adapter.HomeItemDeserializer;
import common.json.strategy.DeserializeExclusionStrategy;
import common.json.strategy.SerializeExclusionStrategy;

public class GsonHolder {

    public static Gson adapterGson;
    public static final Gson plainGson;

    static {
        plainGson = new GsonBuilder().create();
        adapterGson = createGsonBuilder().create();
    }


    /**
     * Returns a new builder on each call, so callers can add settings without affecting
     * adapterGson.
     */
    public static GsonBuilder createGsonBuilder() {

        return new GsonBuilder()
                .registerTypeAdapter(HomeBaseItem.class, new HomeItemDeserializer())
                .registerTypeAdapter(AdExitProxyHttpResponse.class, new AdExitProxyDeserializer())
                .addSerializationExclusionStrategy(new SerializeExclusionStrategy())
                .addDeserializationExclusionStrategy(new DeserializeExclusionStrategy());
    }

    public static Gson getAdapterGson() {
        return adapterGson;
    }

    public static Gson getPlainGson() {
        return plainGson;
    }
}
