package com.zaltatro.ultimatetv.entity;

/**
 * The accompaniment categories.
 * The gateway reply is passed on as a whole; the app reads none of its fields yet.
 */
public class AccCategoryList {
}
