package com.zaltatro.ultimatetv.entity;

/**
 * The MV categories.
 * The gateway reply is passed on as a whole; the app reads none of its fields yet.
 */
public class MvCategoryList {
}
