package app.log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that is a download's hash-source policy: 0 is the strongest, 3 the weakest; the
 * engine takes the smallest over all jobs of one file.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface HashSourcePolicy {
}
