/*
 * A MultiTypeAdapter subclass that registers no item types and adds two non-null accessors for a
 * type name and a type description.
 */
package com.dalsaria.dbmusic.ktv.ui.type.adapter;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;

import org.jetbrains.annotations.NotNull;

public class KtvTypeOneAdapter extends MultiTypeAdapter {

    @NotNull
    public String getTypeName() {
        return "";
    }

    @NotNull
    public String getTypeDesc() {
        return "";
    }

}
