/*
 * Four line-position choices as plain constants, with no fields or methods.
 */
package app.lyric.render.mode;

public enum LinePosition {
    FIRST,SECOND,MIDDLE,CUSTOM,
}
