/*
 * Callback reporting which position was selected, given as an index.
 */
package app.view;

public interface OnIndexSelectedListener {
    void onIndexSelected(int position);
}
