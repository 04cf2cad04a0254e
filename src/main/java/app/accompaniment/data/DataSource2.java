/*
 * Empty marker interface implemented by both the repository and its local cache.
 */
package app.accompaniment.data;

public interface DataSource2 {
}
