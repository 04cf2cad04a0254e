package com.dalsaria.dbadapter.adapter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of items of any classes, for a {@link MultiTypeAdapter}.
 */
public class Items extends ArrayList<Object> {

    public Items() {
        super();
    }

    public Items(int initialCapacity) {
        super(initialCapacity);
    }

    public Items(@NonNull Collection<?> c) {
        super(c);
    }
}
