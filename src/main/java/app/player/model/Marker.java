/*
 * Empty interface with no methods, so it only tags the types that implement it.
 */
package app.player.model;

public interface Marker {
}
