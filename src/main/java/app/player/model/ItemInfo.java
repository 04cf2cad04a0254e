/*
 * Plain mutable holder of an integer id and a name.
 */
package app.player.model;

public class ItemInfo {
    public int id;
    public String name;
}
