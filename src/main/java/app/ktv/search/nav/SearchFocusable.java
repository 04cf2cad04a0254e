/*
 * Lets the search page take focus, or move its focus back to the top.
 */
package app.ktv.search.nav;

public interface SearchFocusable {
    boolean requestFocus();

    void moveFocusToTop();
}
