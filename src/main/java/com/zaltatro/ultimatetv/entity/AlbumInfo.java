package com.zaltatro.ultimatetv.entity;

/**
 * An album's songs, one page at a time. It is a song list, so the form-source and page mappers apply to it.
 */
public class AlbumInfo extends SongList {
}
