// Stand-in for the deserialize-side Gson exclusion strategy that comes with the GsonExclude annotation
// (the "dal request" Gson configuration library, not served from Maven Central): Gson skips, when
// reading, every field marked @GsonExclude whose deserialize() is true.
package common.json.strategy;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.wangjiegulu.dal.request.gson.configuration.GsonExclude;

public class DeserializeExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        GsonExclude exclude = f.getAnnotation(GsonExclude.class);
        return exclude != null && exclude.deserialize();
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
