/*
 * Callback interface that reports a chosen text together with its position.
 */
package app.callback;

public interface OnTextSelectListener {
    void onTextSelected(String text, int position);
}
