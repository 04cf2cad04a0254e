package com.zaltatro.ultimatetv.entity;

/**
 * The list of all singers.
 * The gateway reply is passed on as a whole; the app reads none of its fields yet.
 */
public class AllSingerList {
}
