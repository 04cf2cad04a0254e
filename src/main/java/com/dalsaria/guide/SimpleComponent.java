/*
 * Holds one dismissal listener for a component and forwards onDismiss calls to it.
 */
package com.dalsaria.guide;

public abstract class SimpleComponent implements Component {
    public OnDismissListener onDismissListener;

    public void onDismiss() {
        // With no listener set, dismissal is silently ignored.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
