package com.dalsaria.dbmusic.playerbase.event;

/**
 * Bundle keys of the player events.
 */
public final class EventKey {

    public static final String INT_DATA = "int_data";
    public static final String STRING_DATA = "string_data";
    public static final String SERIALIZABLE_DATA = "serializable_data";
    public static final String INT_ARG1 = "int_arg1";
    public static final String INT_ARG2 = "int_arg2";
    public static final String INT_ARG3 = "int_arg3";
    public static final String INT_ARG4 = "int_arg4";

    private EventKey() {
    }
}
