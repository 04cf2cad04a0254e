package com.zaltatro.ultimatetv.util;

import androidx.annotation.Keep;

import java.util.Collection;

/**
 * Collection helpers.
 */
@Keep
public class CollectionUtil {

    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
