/*
 * Deserializes an ad-exit response in two passes. A plain Gson from GsonFactory first reads the
 * whole object so that the numeric type inside "data" is known. The adapter Gson from GsonHolder
 * then re-reads "data" as the HomeBaseItem subclass that resolveAdItemClass picks for that type. A
 * JsonSyntaxException in the second pass replaces the response with a fresh one whose data is a
 * HomeErrorStringItem holding the message and the raw JSON.
 */
package app.cache.adapter;

import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceFiveRectangleRecommend;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeErrorStringItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeOneRectangleBean;
import com.dalsaria.dbmusic.model.http.response.common.AdExitProxyHttpResponse;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

import app.cache.GsonHolder;
import app.util.json.GsonFactory;

public class AdExitProxyDeserializer implements JsonDeserializer<AdExitProxyHttpResponse> {

    /**
     * 返回Item类型
     */
    private Class<? extends HomeBaseItem> resolveAdItemClass(int adType) {
        // Type 100 maps to HomeOneRectangleBean and 101 to ChoiceFiveRectangleRecommend; any other
        // value, such as 0, gives HomeErrorStringItem rather than an error.
        switch (adType) {
            case 100: {
                return HomeOneRectangleBean.class;
            }
            case 101: {
                return ChoiceFiveRectangleRecommend.class;
            }
            default: {
                return HomeErrorStringItem.class;
            }
        }
    }

    @Override
    public AdExitProxyHttpResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        AdExitProxyHttpResponse homeAdResponse = GsonFactory.getGson().fromJson(json, typeOfT);
        try {
            if (json.getAsJsonObject().has("data")) {
                JsonElement result = json.getAsJsonObject().get("data");
                // getData() still holds the first-pass result, so its getType() chooses the class
                // used to parse the same "data" element again.
                homeAdResponse.setData(GsonHolder.getAdapterGson().fromJson(result, resolveAdItemClass(homeAdResponse.getData().getType())));
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // The message is the exception text, a newline, then the raw JSON; the fresh response
            // keeps no other field read in the first pass.
            HomeErrorStringItem errorStringItem = new HomeErrorStringItem();
            errorStringItem.setMsg(e.getMessage() + "\n" + json);
            homeAdResponse = new AdExitProxyHttpResponse();
            homeAdResponse.setData(errorStringItem);
        }
        return homeAdResponse;
    }
}
