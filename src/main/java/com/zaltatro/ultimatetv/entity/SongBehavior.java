package com.zaltatro.ultimatetv.entity;

/**
 * A user action on a song.
 * The gateway reply is passed on as a whole; the app reads none of its fields yet.
 */
public class SongBehavior {
}
