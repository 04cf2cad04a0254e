package com.dalsaria.background.drawable;

import android.graphics.drawable.Drawable;

/**
 * One way of turning the background attributes of a view into a drawable.
 */
public interface ICreateDrawable {

    Drawable create() throws Exception;
}
