/*
 * Configures scale animations and the pivot they scale around. The constructor sets 180 ms and
 * puts 1.2 into both action values. onApply places the View's pivot according to pivotMode each
 * time the base builder prepares a play or start. The pivot fields live on the builder rather than
 * on the path, so a copied path does not carry them.
 */
package animate.builder;

import android.view.View;

import androidx.annotation.NonNull;

import animate.path.AnimatorPath;

import com.zenderex.pandora.impl.action.ScaleAction;

public class ScaleBuilder extends AnimatorBuilder {

    public static final int PIVOT_MODE_NONE = 0;
    public static final int PIVOT_MODE_CENTER = 1;
    public static final int PIVOT_MODE_LEFT = 2;
    public static final int PIVOT_MODE_CUSTOM = 3;
    /**
     * Defaults to 0, PIVOT_MODE_NONE, so without a call to setPivotMode the pivot is the top-left
     * corner.
     */
    public int pivotMode;
    public Integer pivotX;
    public Integer pivotY;

    public ScaleBuilder() {
        super();
        setDuration(180);
        setValue2(1.2f);
    }

    public AnimatorBuilder setValues(float scaleX, float scaleY) {
        path.action.value1 = scaleX;
        path.action.value2 = scaleY;
        return this;
    }

    @NonNull
    @Override
    public AnimatorPath createPath() {
        AnimatorPath path = new AnimatorPath();
        int resId = 0x2019010;

        path.animatorType = resId;
        path.action = new ScaleAction();
        return path;
    }

    public ScaleBuilder setPivotMode(int pivotMode) {
        this.pivotMode = pivotMode;
        return this;
    }

    public ScaleBuilder setPivot(Integer pivotX, Integer pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        return this;
    }

    @Override
    public void onApply(View params) {
        super.onApply(params);
        switch (pivotMode) {
            case PIVOT_MODE_NONE:
                params.setPivotX(0);
                params.setPivotY(0);
                break;
            case PIVOT_MODE_CENTER:
                // Uses the size at apply time, and integer division drops the half, so a width of
                // 101 gives pivot 50.
                params.setPivotX(params.getWidth() / 2);
                params.setPivotY(params.getHeight() / 2);
                break;
            case PIVOT_MODE_LEFT:
                params.setPivotX(0);
                params.setPivotY(params.getHeight() / 2);
                break;
            case PIVOT_MODE_CUSTOM:
                // A null coordinate leaves that axis's existing pivot unchanged.
                if (pivotX != null) {
                    params.setPivotX(pivotX);
                }

                if (pivotY != null) {
                    params.setPivotY(pivotY);
                }
                break;
            default:
                break;
        }
    }
}
