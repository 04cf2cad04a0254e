/*
 * Field-less item type that EmptyPlaylistAdapter renders as its no-data row.
 */
package app.square.model;

public class EmptyPlaylistBean {
}
