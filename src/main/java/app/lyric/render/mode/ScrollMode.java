/*
 * Three scroll-mode choices as plain constants, with no fields or methods.
 */
package app.lyric.render.mode;

public enum ScrollMode {
    NORMAL,
    MARQUEE,
    CUSTOM
}
