/*
 * Configures fade animations: the constructor sets a 500 ms duration and fades from 1.0 to 0.5.
 * createPath gives each template its own AlphaAction and a fixed type number, which
 * AnimatorBuilder uses as the View tag key.
 */
package animate.builder;

import androidx.annotation.NonNull;

import animate.builder.action.AlphaAction;
import animate.path.AnimatorPath;

public class AlphaBuilder extends AnimatorBuilder {

    public AlphaBuilder() {
        super();

        setDuration(500);
        setValues(1.0f,0.5f);
    }

    public AnimatorBuilder setValues(float value1, float value2) {
        path.action.value1 = value1;
        path.action.value2 = value2;
        return this;
    }

    @NonNull
    @Override
    public AnimatorPath createPath() {
        AnimatorPath path = new AnimatorPath();
        int resId = 0x2019009;

        path.animatorType = resId;
        path.action = new AlphaAction();
        return path;
    }

    @Override
    public AnimatorBuilder setValue2(float targetValue) {
        // Both alpha values have to be given together through setValues.
        throw new RuntimeException("please use setOriginValue & setEndValue");
    }
}
