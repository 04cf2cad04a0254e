/*
 * Contract for animating RecyclerView items being added or removed. The With variants also take a
 * ViewPropertyAnimatorListener to receive animation callbacks.
 */
package app.anim;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item变动动画的接口
 */
public interface ItemAnimation {

    void animateRemove(RecyclerView.ViewHolder holder);

    void animateRemoveWith(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

    void animateAdd(RecyclerView.ViewHolder holder);

    void animateAddWith(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);
}
