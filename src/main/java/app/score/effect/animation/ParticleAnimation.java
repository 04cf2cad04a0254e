/*
 * Computes one particle's transform and alpha from the animation clock. initParticle picks a
 * random shape type, scale, rotation, duration and drift offset. update then maps elapsed time to
 * a rotation and scale about the pivot, a drift translation and a fade. A single random t drives
 * both drift axes, so a particle's horizontal and vertical travel are tied together.
 */
package app.score.effect.animation;

import android.graphics.Matrix;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import app.ktv.anim.SquareInterpolator;

import java.util.Random;

/**
 * 粒子动画
 */

public class ParticleAnimation extends EffectAnimation {
    /** 粒子在运动的偏移量,粒子通过initParticle方法随机产生*/
    public Matrix matrix;
    public float driftY;
    public float driftX;
    public float scale;
    public int rotation;
    /**动画播放时间，从而得到插值器中对应的插值*/
    public int duration;
    /**粒子形状*/
    public int type;
    /**插值器*/
    public SquareInterpolator interpolator;
    public Random mRandom;

    /**
     * index selects the vertical band used for driftY; width and height feed only the drift
     * offsets.
     */
    public ParticleAnimation(float pivotX, float pivotY, float width, float height, int index, boolean compact) {
        super(pivotX, pivotY, width, height, compact);

        mRandom = new Random();
        interpolator = new SquareInterpolator();
        matrix = new Matrix();
        initParticle(index);
    }

    public void reinit(float pivotX, float pivotY, float width, float height, int index, int model) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.viewWidth = width;
        this.viewHeight = height;
        initParticle(index);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * 初始化一个粒子
     * 范围参数随机生成
     */
    private void initParticle(int index) {
        // Compact particles take one of three types and a final scale of 1.0 to 1.4, and rotation
        // stays 0 because only the other branch sets it. Other particles get a scale of 0.5 to 1.0
        // and a rotation of 0 to 179 degrees.
        if (compact) {
            /*星星形状：三角形，菱形，圆形*/
            type = 0 + mRandom.nextInt(3);
            /*缩放*/
            scale = (10 + mRandom.nextInt(5)) * 1.0f / 10;
        } else {
            /*星星颜色：紫色，橙色，绿色，黄色（尖）*/
            int p = mRandom.nextInt(20);
            // p runs from 0 to 19. Values 10–12 give type 0 and 13–15 give type 1 (3 in 20 each),
            // 16–19 give type 3 (4 in 20), and 0–9 give type 2 (half of all particles).
            if (13 > p && p >= 10) {
                type = 0;
            } else if (16 > p && p >= 13) {
                type = 1;
            } else if (19 >= p && p >= 16) {
                type = 3;
            } else {
                type = 2;
            }
            /*缩放*/
            scale = (5 + mRandom.nextInt(6)) * 1.0f / 10;
            /*旋转角度*/
            rotation = mRandom.nextInt(180);
        }

        /*开始时间*/
        startTime = AnimationUtils.currentAnimationTimeMillis();
        /*动画播放时间，范围（800~1200）毫秒*/
        duration = mRandom.nextInt(1200);
        // nextInt(1200) yields 0..1199, and any value below 800 is raised to 800. Durations
        // therefore run from 800 to 1199 ms, with exactly 800 chosen two times in three.
        if (duration < 800)
            duration = 800;

        /*y轴偏移量*/
        float t = mRandom.nextFloat();
        // The target height is (index + t) thirds of viewHeight, stored relative to the pivot. For
        // example, index 1, t 0.5, viewHeight 300 and pivotY 200 give 150 - 200 = -50, an upward
        // drift of 50.
        driftY = ((index + t) * viewHeight / 3) - pivotY;

        /*x轴偏移量，粒子会分布在x轴viewWidth的[0.5~0.8]区间内*/
        driftX = -viewWidth * (0.5f + 0.3f * t);

        running = true;
    }

    @Override
    public boolean update(long millis, Transformation transformation) {
        // Drift is post-translated onto the matrix already held by transformation, so the caller
        // must clear it first.
        Matrix transMatrix = transformation.getMatrix();
        /*时间比例[0~1]*/
        float interpolatedTime = (millis - startTime) * 1.0f / duration;
        /*控制插值不超出[0,1]区间*/
        if (interpolatedTime < 0)
            interpolatedTime = 0;
        if (interpolatedTime > 1f)
            interpolatedTime = 1;
        // Captured now because interpolatedTime is reused below for the fade. The particle stops
        // running once the elapsed time reaches duration.
        boolean scaling = interpolatedTime < 1;
        /**
         * 粒子转换过程分两步：
         * 1、粒子在原地旋转、缩放。
         * 2、粒子自身运动，并逐渐透明。
         */
        matrix.reset();
        // Translating to the origin, rotating, scaling and translating back makes rotation and
        // scale happen about the pivot rather than the canvas origin.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postRotate(rotation);
        if (compact) {
            float value = interpolatedTime;
           // Compact particles grow linearly from scale 1 at the start to their chosen scale at
           // the end.
           matrix.postScale(1 + (scale - 1) * value, 1 + (scale - 1) * value);
        } else {
            matrix.postScale(scale, scale);
        }
        matrix.postTranslate(pivotX, pivotY);

        /*粒子自身位移动画：
        调用interpolator插值器获取插值，乘偏移量得到位移距离。
        */
        if (driftY > 0) {
            // For downward drift the vertical axis follows the interpolator and the horizontal
            // axis is linear. Otherwise the horizontal axis takes the interpolator and the
            // vertical axis is linear.
            transMatrix.postTranslate(driftX * interpolatedTime,
                    driftY * interpolator.getInterpolation(interpolatedTime));
        } else {
            transMatrix.postTranslate(driftX * interpolator.getInterpolation(interpolatedTime),
                    driftY * interpolatedTime);
        }
        /*先应用粒子自身的旋转缩放*/
        transMatrix.preConcat(matrix);

        /*透明度动画：
        从开始动画后的0.5秒到播放结束，完成透明度转换。
        */
        long timeThreshold = 500;
        // The fade starts 500 ms after the start time. With duration 1000, at 750 ms elapsed this
        // gives 250 / 500 = 0.5, so alpha is 1 - 0.4 = 0.6. Alpha bottoms out at 0.2 and never
        // reaches full transparency.
        interpolatedTime = (millis - (startTime + timeThreshold)) * 1.0f / (duration - timeThreshold);
        if (interpolatedTime < 0) {
            interpolatedTime = 0;
        }
        /*控制插值不超出[0,1]区间*/
        if (interpolatedTime > 1f) {
            interpolatedTime = 1;
        }
        transformation.setAlpha(1 - interpolatedTime * 0.8f);
        running = scaling;
        return scaling;
    }

    @Override
    public void reset() {

    }
}
