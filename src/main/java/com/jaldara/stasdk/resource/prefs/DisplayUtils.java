/*
 * Reads screen metrics from the context's resources and converts dp to pixels.
 */
package com.jaldara.stasdk.resource.prefs;

import android.content.Context;

/**
 * Screen size and density of the current configuration, in pixels.
 */
public class DisplayUtils {

	public static int dip2px(Context context, float dp) {
		// Rounds to nearest by adding 0.5 before truncating: 50 dp at density 2.75 is 137.5 + 0.5,
		// giving 138 px.
		return (int) (dp * getDensity(context) + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}
