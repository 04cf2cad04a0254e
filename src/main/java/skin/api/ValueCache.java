/*
 * Store from an int key to any object; the appliers key it by resource id.
 */
package skin.api;

public interface ValueCache {
    void put(int key, Object value);

    Object get(int key);
}
