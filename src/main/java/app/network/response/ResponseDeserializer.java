/*
 * Decodes a JSON API reply into the requested type in one of three ways: full deserialization, an
 * empty success, or a Response carrying only an error code and message. Non-empty object or array
 * data is deserialized whole, and empty data gives Response.success(null). Scalar or absent data
 * is first tried as a whole object. Otherwise the code and message are read from several
 * alternative field names.
 */
package app.network.response;

import app.cache.adapter.BooleanTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zaltatro.ultimatetv.api.model.Response;

import java.lang.reflect.Type;

public class ResponseDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Response response = new Response();
        if (json.isJsonObject()) {
            JsonElement jsonElement = json.getAsJsonObject().get("data");
            BooleanTypeAdapter booleanAdapter = new BooleanTypeAdapter();
            // This inner Gson registers only the boolean adapter, so deserializing the whole
            // object with it does not re-enter this deserializer.
            Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, booleanAdapter).create();
            if (jsonElement != null && (jsonElement.isJsonObject() || jsonElement.isJsonArray())) {
                // Emptiness is checked on the serialized text, so {"data":{}} and {"data":[]} both
                // become a success with null data.
                if (!"{}".equals(jsonElement.toString()) && !"[]".equals(jsonElement.toString())) {
                    return gson.fromJson(json, typeOfT);
                } else {
                    return Response.success(null);
                }
            } else {
                if (jsonElement != null) {
                    try {
                        return gson.fromJson(json, typeOfT);
                    } catch (JsonParseException e) {
                        // fall through to the error code and message below
                    }
                }
                // Field names are tried in a fixed order. For {"errcode":3,"code":5,"msg":"x"} the
                // code is 3 and the message "x". With none of the known fields present, the code
                // stays -1 and the message stays empty.
                int code = -1;
                String errorMsg = "";
                if (json.getAsJsonObject().has("error_code")) {
                    code = json.getAsJsonObject().get("error_code").getAsInt();
                } else if (json.getAsJsonObject().has("errcode")) {
                    code = json.getAsJsonObject().get("errcode").getAsInt();
                } else if (json.getAsJsonObject().has("code")) {
                    code = json.getAsJsonObject().get("code").getAsInt();
                }
                if (json.getAsJsonObject().has("error_msg")) {
                    errorMsg = json.getAsJsonObject().get("error_msg").getAsString();
                } else if (json.getAsJsonObject().has("msg")) {
                    errorMsg = json.getAsJsonObject().get("msg").getAsString();
                } else if (json.getAsJsonObject().has("error")) {
                    errorMsg = json.getAsJsonObject().get("error").getAsString();
                } else if (json.getAsJsonObject().has("message")) {
                    errorMsg = json.getAsJsonObject().get("message").getAsString();
                }
                response.setCode(code);
                response.setMsg(errorMsg);
            }
            return response;
        } else {
            // A top-level array, primitive or JSON null cannot carry code fields, so it gets code
            // -1 and a fixed message.
            response.setCode(-1);
            response.setMsg("未知错误");
            return response;
        }
    }

}
