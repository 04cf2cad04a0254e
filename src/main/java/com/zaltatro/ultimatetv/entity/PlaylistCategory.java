package com.zaltatro.ultimatetv.entity;

/**
 * A playlist category.
 * The gateway reply is passed on as a whole; the app reads none of its fields yet.
 */
public class PlaylistCategory {
}
