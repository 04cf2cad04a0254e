/*
 * Turns one home-page item object into its concrete HomeBaseItem subclass in two passes. A plain
 * Gson from GsonFactory reads it as the declared type only to learn getType(). The adapter Gson
 * from GsonHolder then parses the same JSON again as the class that resolveItemClass maps that
 * type to. A JsonSyntaxException in the second pass yields a HomeErrorStringItem holding the
 * exception message and the raw JSON, so a malformed item comes back as an error item instead of
 * an exception.
 */
package app.cache.adapter;

import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceBanner;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceFiveRectangleRecommend;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBackTopItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeErrorStringItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRound;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFourRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvSingle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLeaderBoardBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLeaderRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeOneRectangleBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSingle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSmallFiveRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSmallPrefecture;
import com.dalsaria.dbmusic.model.http.entity.home.HomeThreeRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTransceiverBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTwoRectangle;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

import app.cache.GsonHolder;
import app.util.json.GsonFactory;

public class HomeItemDeserializer implements JsonDeserializer<HomeBaseItem> {

    /**
     * 返回Item类型
     */
    private Class<? extends HomeBaseItem> resolveItemClass(int type) {
        // Codes 1 to 11 and 69 to 73 are mapped, e.g. 5 gives HomeThreeRectangle. Gaps such as 12
        // or 68, and any unknown code, fall to HomeErrorStringItem, so a new item kind needs its
        // own case here.
        switch (type) {
            case 1: {
                return ChoiceBanner.class;
            }
            case 2: {
                return HomeFiveRectangle.class;
            }
            case 3: {
                return ChoiceFiveRectangleRecommend.class;
            }
            case 4: {
                return HomeFiveRound.class;
            }
            case 5: {
                return HomeThreeRectangle.class;
            }
            case 6: {
                return HomeOneRectangleBean.class;
            }
            case 7: {
                return HomeTwoRectangle.class;
            }
            case 8: {
                return HomeLeaderBoardBean.class;
            }
            case 9: {
                return HomeLeaderRectangle.class;
            }
            case 10: {
                return HomeTransceiverBean.class;
            }
            case 11: {
                return HomeSingle.class;
            }

            case 69: {
                return HomeBackTopItem.class;
            }
            case 70: {
                return HomeSmallFiveRectangle.class;
            }
            case 71: {
                return HomeFourRectangle.class;
            }
            case 72: {
                return HomeSmallPrefecture.class;
            }
            case 73: {
                return HomeKtvSingle.class;
            }
            default: {
                return HomeErrorStringItem.class;
            }
        }
    }

    @Override
    public HomeBaseItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Only getType() of this first-pass object is used; the object itself is replaced on the
        // next line.
        HomeBaseItem item = GsonFactory.getGson().fromJson(json, typeOfT);
        try {
            // The second pass parses the full item JSON, not a sub-element, so the subclass sees
            // every field, type included.
            item = GsonHolder.getAdapterGson().fromJson(json, resolveItemClass(item.getType()));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            HomeErrorStringItem errorStringItem = new HomeErrorStringItem();
            // The error text is the exception message, a newline, then this item's raw JSON.
            errorStringItem.setMsg(e.getMessage() + "\n" + json);
            item = errorStringItem;
        }
        return item;
    }
}
