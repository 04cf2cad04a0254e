// Stand-in for the LoadSir page-state library (its LoadSir entry class), under the package name the code uses.
package com.zenderex.gamma.core;

import com.zenderex.gamma.callback.GammaCallback;

import java.util.ArrayList;
import java.util.List;

/** Registers pages; the default instance uses the callbacks given to beginBuilder()...commit(). */
public class Gamma {

    private static volatile Gamma defaultInstance;
    private Builder builder;

    private Gamma(Builder builder) {
        this.builder = builder;
    }

    public static Gamma getDefault() {
        if (defaultInstance == null) {
            synchronized (Gamma.class) {
                if (defaultInstance == null) {
                    defaultInstance = new Gamma(new Builder());
                }
            }
        }
        return defaultInstance;
    }

    /** The setup this instance registers pages with. */
    public Builder builder() {
        return builder;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public LoadService register(Object target) {
        return register(target, null);
    }

    public LoadService register(Object target, GammaCallback.OnReloadListener onReloadListener) {
        return new LoadService<>(target, onReloadListener, builder);
    }

    public static class Builder {
        private final List<GammaCallback> callbacks = new ArrayList<>();
        private Class<? extends GammaCallback> defaultCallback;

        public Builder addCallback(GammaCallback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends GammaCallback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        List<GammaCallback> getCallbacks() {
            return callbacks;
        }

        Class<? extends GammaCallback> getDefaultCallback() {
            return defaultCallback;
        }

        /** Makes this the setup of getDefault(). */
        public void commit() {
            getDefault().builder = this;
        }

        public Gamma build() {
            return new Gamma(this);
        }
    }
}
