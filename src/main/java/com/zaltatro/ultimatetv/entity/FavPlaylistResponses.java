package com.zaltatro.ultimatetv.entity;

/**
 * The user's favourite playlists.
 * The gateway reply is passed on as a whole; the app reads none of its fields yet.
 */
public class FavPlaylistResponses {
}
