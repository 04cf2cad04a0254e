package app.lib.common.view;

import android.content.Context;
import android.view.ViewGroup;

import com.wangjie.seizerecyclerview.BaseViewHolder;

/**
 * Base of the key-aware list views: keeps the context it was made with, and each subclass makes
 * its item holders in createViewHolder(ViewGroup).
 */
public abstract class BaseView {
    protected final Context context;

    public BaseView(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder createViewHolder(ViewGroup group);
}
