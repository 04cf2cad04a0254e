package com.zaltatro.ultimatetv.entity;

/**
 * A content slot of a page.
 * The gateway reply is passed on as a whole; the app reads none of its fields yet.
 */
public class Slot {
}
