package com.zaltatro.ultimatetv.framework.service.entity;

/**
 * Connection information of one song held by a playlist player (BasePlayer.musicConInfos); the
 * code reads no member of it.
 */
public class MusicConInfo {
}
