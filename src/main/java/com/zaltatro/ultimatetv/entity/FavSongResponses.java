package com.zaltatro.ultimatetv.entity;

/**
 * The songs in a user's favourites.
 * The gateway reply is passed on as a whole; the app reads none of its fields yet.
 */
public class FavSongResponses {
}
