// Stand-in for the serialize-side Gson exclusion strategy that comes with the GsonExclude annotation
// (the "dal request" Gson configuration library, not served from Maven Central): Gson skips, when
// writing, every field marked @GsonExclude whose serialize() is true.
package common.json.strategy;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.wangjiegulu.dal.request.gson.configuration.GsonExclude;

public class SerializeExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        GsonExclude exclude = f.getAnnotation(GsonExclude.class);
        return exclude != null && exclude.serialize();
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
