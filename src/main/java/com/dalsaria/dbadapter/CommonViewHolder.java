/*
 * Wraps an item view for RecyclerView and offers chained setters. Each setter looks up a child by
 * id through findView and returns the holder. findView caches lookups in viewCache, a SparseArray
 * of weak references keyed by view id. It redoes findViewById on rootView when an entry is missing
 * or its view has been collected, and cacheView lets callers seed that cache directly.
 */
package com.dalsaria.dbadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public final class CommonViewHolder extends RecyclerView.ViewHolder {

    /**
     * Same view as itemView; findView searches under it.
     */
    public View rootView;
    /**
     * Keys are view ids; the weak references keep the cache from holding views alive by itself.
     */
    public final SparseArray<WeakReference<View>> viewCache;

    public CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false so RecyclerView adds the view itself, while parent still supplies
        // the layout params.
        this(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public static CommonViewHolder create(Context context, ViewGroup parent, int layoutId) {
        return new CommonViewHolder(context, parent, layoutId);
    }

    public static CommonViewHolder fromView(View view) {
        return new CommonViewHolder(view);
    }

    public CommonViewHolder(@NonNull View itemView) {
        super(itemView);
        rootView = itemView;
        viewCache = new SparseArray<>();
    }

    public CommonViewHolder setText2(int viewId, CharSequence value) {
        // Each setter requires viewId to exist under rootView; otherwise findView returns null and
        // the call throws NullPointerException.
        TextView textView = findView(viewId);
        textView.setText(value);
        return this;
    }


    public CommonViewHolder setTextColor2(int viewId, @ColorInt int color) {
        TextView view = findView(viewId);
        view.setTextColor(color);
        return this;
    }

    public CommonViewHolder setTextColorRes(int viewId, @ColorRes int colorRes) {
        TextView view = findView(viewId);
        // Resolves the color through the view's Resources, without a theme.
        view.setTextColor(view.getContext().getResources().getColor(colorRes));
        return this;
    }

    public CommonViewHolder setImageDrawable2(int viewId, Drawable drawable) {
        ImageView view = findView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public CommonViewHolder setImageResource2(int viewId, @DrawableRes int imgResId) {
        ImageView view = findView(viewId);
        view.setImageResource(imgResId);
        return this;
    }

    public CommonViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
        ImageView view = findView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public CommonViewHolder setBackgroundRes(int viewId, @DrawableRes int backgroundRes) {
        View view = findView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public CommonViewHolder setBackgroundColor2(int viewId, @ColorInt int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public CommonViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public CommonViewHolder setOnKeyListener2(int viewId, View.OnKeyListener listener) {
        View view = findView(viewId);
        view.setOnKeyListener(listener);
        return this;
    }

    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    /**
     * A miss or a cleared reference triggers findViewById. If the id is absent, a reference to
     * null is stored and the lookup repeats on the next call. The cast is unchecked, so asking for
     * the wrong view type fails with ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        WeakReference<View> viewWeakReference = viewCache.get(viewId);
        if (viewWeakReference == null || viewWeakReference.get() == null) {
            viewWeakReference = new WeakReference<>(rootView.findViewById(viewId));
            viewCache.put(viewId, viewWeakReference);
        }
        return (T) viewWeakReference.get();
    }

    public <T extends View> void cacheView(View view){
        // Keyed by view.getId(), replacing any entry for that id, so views that share an id
        // overwrite each other.
        viewCache.put(view.getId(),new WeakReference<>(view));
    }
}
