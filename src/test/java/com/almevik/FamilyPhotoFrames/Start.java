/*
 * A screenshot test with no assertions. It passes as long as StartActivity sets up, lays out,
 * draws and writes the image without throwing.
 */
package com.almevik.FamilyPhotoFrames;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.IOException;

/** Starts the app's launcher, StartActivity, and draws its window to target/start.png. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws IOException {
		View window = Robolectric.setupActivity(StartActivity.class).getWindow().getDecorView();
		// The bitmap matches the decor view as laid out by setupActivity; a zero width or height
		// would make createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		// The relative path resolves against the working directory, so the target folder must
		// already exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
