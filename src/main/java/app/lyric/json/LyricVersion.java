/*
 * Enum with three constants: Origin, Translation and Transliteration.
 */
package app.lyric.json;

public enum LyricVersion {
    Origin,
    Translation,
    Transliteration
}
