package com.dalsaria.background;

import android.view.View;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

/**
 * Applies the layout background attributes (see BackgroundFactory) to every inflated view, except
 * views of the configured classes or their subclasses, which apply them in their constructors.
 */
public class BackgroundInterceptor implements Interceptor {

    public final BackgroundConfig config;

    public BackgroundInterceptor(BackgroundConfig config) {
        this.config = config;
    }

    @Override
    public InflateResult intercept(Chain chain) {
        InflateResult result = chain.proceed(chain.request());
        View view = result.view();
        if (view != null && !isFiltered(view.getClass())) {
            BackgroundFactory.setViewBackground(result.context(), result.attrs(), view);
        }
        return result;
    }

    private boolean isFiltered(Class<?> viewClass) {
        for (Class<?> c = viewClass; c != null && c != View.class; c = c.getSuperclass()) {
            if (config.getFilterName().contains(c.getName())) {
                return true;
            }
        }
        return false;
    }
}
