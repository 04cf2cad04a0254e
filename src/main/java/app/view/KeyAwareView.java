/*
 * Abstract base view that only stores an optional key interceptor and an index selection listener
 * for subclasses to call. Both fields start null.
 */
package app.view;

import android.content.Context;

import app.lib.common.view.BaseView;

public abstract class KeyAwareView extends BaseView {
    public OnIndexSelectedListener indexListener;
    public OnKeyInterceptor keyInterceptor;

    public KeyAwareView(Context context) {
        super(context);
    }

    public void setKeyInterceptor(OnKeyInterceptor listener) {
        this.keyInterceptor = listener;
    }

    public void setIndexListener(OnIndexSelectedListener listener) {
        this.indexListener = listener;
    }
}
