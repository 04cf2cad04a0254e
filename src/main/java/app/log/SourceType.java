package app.log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that names where a downloaded file comes from (the file record's source type).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SourceType {
}
