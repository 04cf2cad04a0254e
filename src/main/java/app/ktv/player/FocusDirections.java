/*
 * Contract for views that try to take focus leftward or upward and report success.
 */
package app.ktv.player;

public interface FocusDirections {
    boolean leftRequestFocus();

    boolean upRequestFocus();
}
