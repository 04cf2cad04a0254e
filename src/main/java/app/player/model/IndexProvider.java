/*
 * Declares one method through which an object reports an integer index.
 */
package app.player.model;

public interface IndexProvider {
    int getIndex();
}
