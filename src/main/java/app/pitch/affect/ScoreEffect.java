/*
 * Implemented by the particle and total-score effects: callers set a position, add points that
 * start animations, and call draw each frame with a time and a drawing callback.
 */
package app.pitch.affect;

import android.graphics.Canvas;
import android.view.animation.Animation;

import com.zaltatro.ultimatetv.widgets.pitch.ISongPointDoing;

/**
 * 得分动画效果接口
 */
public interface ScoreEffect {

    boolean isActive();

    void clear();

    void release();

    void addPoint(float x, float y, boolean showInView);

    void setPosition(float x, float y);

    void draw(Canvas canvas, long time, ISongPointDoing iSongPointDoing);

    void setAnimationListener(Animation.AnimationListener animationListener);
}
