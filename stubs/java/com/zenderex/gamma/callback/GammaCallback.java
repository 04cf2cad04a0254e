// Stand-in for the LoadSir page-state library (its Callback class), under the package name the code uses.
package com.zenderex.gamma.callback;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One page state. Its view is inflated from onCreateView() on first use; a click on it goes to
 * onReloadEvent and, unless that consumes it, to the OnReloadListener.
 */
public abstract class GammaCallback implements Serializable {

    private transient View rootView;
    private transient Context context;
    protected transient OnReloadListener onReloadListener;

    public GammaCallback() {
    }

    public GammaCallback(View view, Context context, OnReloadListener onReloadListener) {
        setCallback(view, context, onReloadListener);
    }

    public GammaCallback setCallback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
        return this;
    }

    public View getRootView() {
        if (rootView == null && context != null) {
            int layoutId = onCreateView();
            if (layoutId == 0) {
                return null;
            }
            final View view = LayoutInflater.from(context).inflate(layoutId, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!onReloadEvent(context, view) && onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                }
            });
            rootView = view;
            onViewCreate(context, view);
        }
        return rootView;
    }

    /** A fresh copy of this prototype, so every registered page has its own views and state. */
    public GammaCallback copy() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(this);
            out.close();
            return (GammaCallback) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            try {
                return getClass().getDeclaredConstructor().newInstance();
            } catch (Exception e2) {
                return this;
            }
        }
    }

    public boolean getSuccessVisible() {
        return false;
    }

    protected abstract int onCreateView();

    protected void onViewCreate(Context context, View view) {
    }

    /** Return true to consume a click on this page instead of passing it to the reload listener. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    public void onAttach(Context context, View view) {
    }

    /** Called by the layout when this page is shown; readOnlyArgs is an empty, read-only Bundle. */
    public void onAttach(Context context, View view, Bundle readOnlyArgs) {
        onAttach(context, view);
    }

    public void onDetach() {
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
