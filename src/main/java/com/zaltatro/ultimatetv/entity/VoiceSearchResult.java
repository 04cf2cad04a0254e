package com.zaltatro.ultimatetv.entity;

/**
 * The songs a voice search found. It is a song list, so the form-source and page mappers apply to it.
 */
public class VoiceSearchResult extends SongList {
}
