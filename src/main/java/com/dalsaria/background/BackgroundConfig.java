/*
 * Unmodifiable list of filter names built through Builder, seeded with the contents
 * DEFAULT_FILTER_NAME has when the Builder is created.
 */
package com.dalsaria.background;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BackgroundConfig {

    public static final List<String> DEFAULT_FILTER_NAME = new ArrayList<>();
    public List<String> mFilterName = Collections.unmodifiableList(DEFAULT_FILTER_NAME);

    private BackgroundConfig(Builder builder) {
        // Copies before wrapping, so names added to the Builder after builder() don't change this
        // config.
        mFilterName = Collections.unmodifiableList(new ArrayList<>(builder.mFilterName));
    }

    /**
     * Returns the shared mutable list; additions show up in Builders created afterwards.
     */
    public static List<String> getDefaultFilterName() {
        return DEFAULT_FILTER_NAME;
    }

    public List<String> getFilterName() {
        return mFilterName;
    }

    public static class Builder {

        private final List<String> mFilterName = new ArrayList<>(DEFAULT_FILTER_NAME);

        public  Builder addFilterName(String filterName) {
            mFilterName.add(filterName);
            return this;
        }

        public BackgroundConfig builder() {
            return new BackgroundConfig(this);
        }
    }
}
