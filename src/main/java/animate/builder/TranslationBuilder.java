/*
 * Configures translation animations with a 180 ms default and a target of 50 on x and 100 on y,
 * held in a TranslationAction. Both axes must be given together through setValues, and the
 * single-value setter throws.
 */
package animate.builder;

import androidx.annotation.NonNull;

import animate.builder.action.TranslationAction;
import animate.path.AnimatorPath;

public class TranslationBuilder extends AnimatorBuilder {

	public TranslationBuilder() {
		super();
		setDuration(180);
		setValues(50.0f,100.0f);
	}

	public AnimatorBuilder setValues(float translationX, float translationY) {
		path.action.value1 = translationX;
		path.action.value2 = translationY;
		return this;
	}

	@NonNull
	@Override
	public AnimatorPath createPath() {
		AnimatorPath path = new AnimatorPath();
		int resId = 0x2019011;

		path.animatorType = resId;
		path.action = new TranslationAction();
		return path;
	}

	@Override
	public AnimatorBuilder setValue2(float targetValue) {
		throw new RuntimeException("please use setValue(float translationX, float translationY)");
	}
}
