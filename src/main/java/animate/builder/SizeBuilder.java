/*
 * Configures layout-size animations with a 180 ms default and a target width of 50 and height of
 * 100, stored as value1 and value2 of a SizeAction. The single-value setter is rejected because
 * width and height are set separately.
 */
package animate.builder;

import androidx.annotation.NonNull;

import animate.builder.action.SizeAction;
import animate.path.AnimatorPath;

public class SizeBuilder extends AnimatorBuilder {

    public SizeBuilder() {
        super();
        setDuration(180);
        setValues(50.0f, 100.0f);
    }

    public AnimatorBuilder setValues(float width,float height) {
        path.action.value1 = width;
        path.action.value2 = height;
        return this;
    }

    @NonNull
    @Override
    public AnimatorPath createPath() {
        AnimatorPath path = new AnimatorPath();
        int resId = 0x2019012;

        path.animatorType = resId;
        path.action = new SizeAction();
        return path;
    }

    @Override
    public AnimatorBuilder setValue2(float targetValue) {
        throw new RuntimeException("please use setTranslationX & setTranslationY");
    }
}
