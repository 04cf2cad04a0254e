/*
 * Empty final class with no fields or methods.
 */
package app.ktv.player.list.title;

public final class KtvListPlaceholder {
}
