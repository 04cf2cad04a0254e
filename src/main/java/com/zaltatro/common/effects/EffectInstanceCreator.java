/*
 * Loads a native library on first use and has it build an effect from a type code and two
 * byte-array parameter blocks, returning its long handle, or 0 if the library could not load.
 */
package com.zaltatro.common.effects;

import android.content.Context;

public class EffectInstanceCreator {
	public static final int BASS = 1;
	public static final int SURROUND = 2;
	public static final int VIRTUALIZER = 16;
	/**
	 * Stays false after a failed load, so every later call retries loading the library.
	 */
	public static boolean viperLoaded = false;

	public static long createEffect(Context context, int effectType, byte[] firstParams, byte[] secondParams) {
		// Load the native library lazily; returns 0 when it is unavailable
		if (!viperLoaded)
			try {
				System.loadLibrary("viper");
				viperLoaded = true;
			} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		if (viperLoaded)
			return createEffectInstance(context, effectType, firstParams, secondParams);
		// A result of 0 means no library was loaded and no effect was created.
		return 0L;
	}

	public static native long createEffectInstance(Object context, int effectType, byte[] firstParams, byte[] secondParams);
}
