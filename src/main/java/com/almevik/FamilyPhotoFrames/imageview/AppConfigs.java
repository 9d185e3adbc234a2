/*
 * Lazily creates one shared object that records the screen width and height in pixels at first
 * use; later calls return those same numbers.
 */
package com.almevik.FamilyPhotoFrames.imageview;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AppConfigs {
	private static AppConfigs instance;

	public int deviceWidth, deviceHeight;

	private AppConfigs() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		deviceWidth = metrics.widthPixels;
		deviceHeight = metrics.heightPixels;
	}

	public static AppConfigs getInstance() {
		if (instance == null) {
			instance = new AppConfigs();
		}
		return instance;
	}
}
