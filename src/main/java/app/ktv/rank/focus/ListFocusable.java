/*
 * Lets a caller ask whether the list page may take focus right now.
 */
package app.ktv.rank.focus;

public interface ListFocusable {
    boolean whetherTheListPageCanGetFocus();
}
