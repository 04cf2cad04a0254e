/*
 * Maps animation progress t to t squared, easing in from a slow start.
 */
package app.ktv.anim;

import android.view.animation.Interpolator;

public class SquareInterpolator implements Interpolator {
	@Override
	public float getInterpolation(float input) {
		return input * input;
	}
}
