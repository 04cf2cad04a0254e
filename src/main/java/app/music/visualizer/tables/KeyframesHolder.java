/*
 * Declares an outer class whose only member is an empty nested class.
 */
package app.music.visualizer.tables;

public class KeyframesHolder {

    public static class Placeholder {}
}
