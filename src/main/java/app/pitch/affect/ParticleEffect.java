/*
 * Keeps a list of short-lived star particles and draws them on a Canvas. Each addPoint creates a
 * ParticleAnimation from the point, the values last given to setPosition and a rotating index.
 * Each draw advances every particle to the given time, applies its matrix and alpha, and asks the
 * ISongPointDoing callback to paint it. A particle is dropped once its animation ends. The lock is
 * taken by clear and by draw, so the list is not emptied while draw walks it.
 */
package app.pitch.affect;

import android.graphics.Canvas;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.score.effect.animation.ParticleAnimation;

import com.zaltatro.ultimatetv.widgets.pitch.ISongPointDoing;

import java.util.ArrayList;
import java.util.List;

/**
 * 粒子得分动画效果
 */
public class ParticleEffect implements ScoreEffect {
    /*粒子集合*/
    public List<ParticleAnimation> particles;
    /**
     * Passed to each new particle and advanced through 0, 1, 2, 3 and back to 0, so successive
     * particles aim their vertical drift at successive bands of a third of the height.
     */
    public int index = 0;
    /**
     * Reused for every particle on every frame. draw clears it before each update because
     * ParticleAnimation.update post-translates onto its matrix instead of replacing it.
     */
    public Transformation mTransformation;
    /*作为粒子动画的宽高传入*/
    public float mPivotX;
    public float mPivotY;

    public final Object lock = new Object();

    public ParticleEffect() {
        mTransformation = new Transformation();
        particles = new ArrayList<>();
    }

    @Override
    public boolean isActive() {
        return particles.size() > 0;
    }

    @Override
    public void clear() {
        synchronized (lock) {
            if (particles != null) {
                particles.clear();
            }
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void addPoint(float v, float v1, boolean showInView) {
        // mPivotX and mPivotY go in as the particle's width and height, so setPosition should run
        // before points are added, or the drift is computed from a width and height of 0.
        ParticleAnimation mParticle = new ParticleAnimation(v, v1, mPivotX, mPivotY, index, showInView);
        particles.add(mParticle);
        if (++index >= 4) {
            index = 0;
        }
    }

    @Override
    public void setPosition(float x, float y) {
        mPivotX = x;
        mPivotY = y;
    }

    @Override
    public void draw(Canvas canvas, long time, ISongPointDoing iSongPointDoing) {
        if (particles.size() == 0) {
            return;
        }
        synchronized (lock) {
            // Checked again under the lock because clear may have emptied the list after the
            // unlocked check.
            if (particles.size() == 0) {
                return;
            }
            // Walks backwards so remove(i) only shifts elements already visited. A particle whose
            // update reports it has finished is still drawn once, at its final transform, before
            // it is removed.
            for (int i = particles.size() - 1; i >= 0; i--) {
                ParticleAnimation particle = particles.get(i);
                mTransformation.clear();
                boolean isRunning = particle.update(time, mTransformation);
                canvas.save();
                canvas.concat(mTransformation.getMatrix());
                iSongPointDoing.doingStarDraw((canvas), particle.pivotX, particle.pivotY, mTransformation.getAlpha(), particle.type);
                canvas.restore();
                if (!isRunning) {
                    particles.remove(i);
                }
            }
        }
    }

    @Override
    public void setAnimationListener(Animation.AnimationListener animationListener) {
    }
}
