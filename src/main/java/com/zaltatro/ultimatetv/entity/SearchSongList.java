package com.zaltatro.ultimatetv.entity;

/**
 * A page of song search results. It is a song list, so the form-source and page mappers apply to it.
 */
public class SearchSongList extends SongList {
}
