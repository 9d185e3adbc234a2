/*
 * Robolectric tests of the drawing flow. They cover StartActivity opening PhotoActivity,
 * PhotoActivity's pick and fitting, and PictureActivity's strokes, undo and redo, eraser, palette,
 * intensity and stroke dialogs, save, share, settings folder, save-as, clear-all and back key.
 * draw() builds the common start: a blue photo picked in PhotoActivity and the PictureActivity it
 * launches. Helpers draw a stroke, sample pixels from the view or saved files, and compare them
 * with FrameEditorTest.near. Dialog settings are changed through the SeekBars or EditText in the
 * latest AlertDialog.
 */
package ru.syneno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.almevik.FamilyPhotoFrames.FrameEditorTest.near;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.almevik.FamilyPhotoFrames.FrameEditorTest;
import com.almevik.FamilyPhotoFrames.StartActivity;
import com.almevik.Familyframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class DrawingTest {

	/**
	 * Kept so a test can feed PictureActivity's result back to the PhotoActivity that launched it.
	 */
	PhotoActivity photoActivity;

	/** PhotoActivity with a blue photo picked, and the PictureActivity that it opens. */
	PictureActivity draw() throws IOException {
		photoActivity = Robolectric.setupActivity(PhotoActivity.class);
		ShadowActivity shadow = shadowOf(photoActivity);
		// The picker result makes PhotoActivity decode, show and start PictureActivity, which is
		// then built from the next started intent.
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(FrameEditorTest.photo(Color.BLUE)));
		return Robolectric.buildActivity(PictureActivity.class, shadow.getNextStartedActivity()).setup().get();
	}

	/** A red stroke across the middle of the drawing. */
	static void stroke(PictureActivity picture) {
		// All three points lie on one horizontal line at half the view's height, from x 20 to 300,
		// so x 160 falls well inside the stroke.
		float y = picture.drawView.getHeight() / 2;
		picture.drawView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, y, 0));
		picture.drawView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 160, y, 0));
		picture.drawView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, y, 0));
		picture.drawView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, y, 0));
	}

	/** The saved picture holds the blue photo with the red stroke across it. */
	static void assertPhotoWithStroke(File file) {
		Bitmap saved = BitmapFactory.decodeFile(file.getPath());
		int middle = saved.getHeight() / 2;
		// At 160 px across the pixel lies on the stroke, while 60 px lower only the blue photo
		// shows.
		assertTrue(near(Color.RED, saved.getPixel(160, middle)));
		assertTrue(near(Color.BLUE, saved.getPixel(160, middle + 60)));
	}

	/** The drawing's pixel on the stroke's line, or that many pixels below it. */
	static int onStroke(PictureActivity picture, int below) {
		Bitmap shot = Bitmap.createBitmap(picture.drawView.getWidth(), picture.drawView.getHeight(), Bitmap.Config.ARGB_8888);
		// Renders the view's current state, so undo, redo and clear show in the sample without any
		// saving.
		picture.drawView.draw(new Canvas(shot));
		return shot.getPixel(160, shot.getHeight() / 2 + below);
	}

	static File folder(String name) {
		// The name is joined by string concatenation, so it needs its leading slash, just as the
		// folder preference does.
		return new File(Environment.getExternalStorageDirectory() + name);
	}

	static AlertDialog clickForDialog(PictureActivity picture, int button) {
		picture.findViewById(button).performClick();
		// Relies on the click opening its dialog synchronously; otherwise an older latest dialog
		// would come back.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs whatever the button click posted before the test checks the outcome.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static SeekBar bar(AlertDialog dialog, int index) {
		// The index is a position among the children of the dialog's custom view.
		return (SeekBar) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(index);
	}

	@Test
	public void startOpensPhotoActivityWhosePickedPhotoIsFittedToTheScreen() throws IOException {
		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		start.findViewById(com.almevik.FamilyPhotoFrames.R.id.draw_on_a_photo).performClick();
		Intent intent = shadowOf(start).getNextStartedActivity();
		assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
		PhotoActivity cancelled = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
		// A cancelled pick finishes PhotoActivity without starting anything else.
		shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertTrue(cancelled.isFinishing());

		PictureActivity picture = draw();
		assertTrue(near(Color.BLUE, PhotoActivity.baseBmp.getPixel(100, 75)));
		// The 200x150 photo comes back scaled to 320x240, keeping its 4:3 shape.
		assertEquals(320, picture.backgroundBitmap.getWidth());
		assertEquals(240, picture.backgroundBitmap.getHeight());
	}

	@Test
	public void strokesDrawAndUndoRedoTakeThemAwayAndBack() throws IOException {
		PictureActivity picture = draw();
		assertTrue(near(Color.BLUE, onStroke(picture, 0)));
		stroke(picture);
		assertTrue(near(Color.RED, onStroke(picture, 0)));
		picture.findViewById(R.id.button_back).performClick();
		assertTrue(near(Color.BLUE, onStroke(picture, 0)));
		// The second back has nothing left to undo, and forward then still restores the stroke.
		picture.findViewById(R.id.button_back).performClick();
		picture.findViewById(R.id.button_forward).performClick();
		assertTrue(near(Color.RED, onStroke(picture, 0)));
	}

	@Test
	public void eraserTogglesPaintingInTheCleanColour() throws IOException {
		PictureActivity picture = draw();
		picture.findViewById(R.id.button_Clear).performClick();
		assertTrue(picture.erase);
		stroke(picture);
		// white at the intensity's alpha 200 over the blue photo
		assertEquals(200, Color.green(onStroke(picture, 0)), 8);
		// A second click turns erasing off, so the next stroke is red again.
		picture.findViewById(R.id.button_Clear).performClick();
		assertFalse(picture.erase);
		stroke(picture);
		assertTrue(near(Color.RED, onStroke(picture, 0)));
	}

	@Test
	public void paletteOkSetsTheColourAndCancelKeepsIt() throws IOException {
		PictureActivity picture = draw();
		AlertDialog dialog = clickForDialog(picture, R.id.button_palette);
		bar(dialog, 1).setProgress(0);
		bar(dialog, 2).setProgress(255);
		// Bar 1 at 0 and bar 2 at 255, on top of the dialog's starting values, must give
		// Color.GREEN on OK.
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Color.GREEN, picture.color);
		dialog = clickForDialog(picture, R.id.button_palette);
		bar(dialog, 3).setProgress(255);
		// Cancel discards the change to bar 3 and keeps the green.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Color.GREEN, picture.color);
	}

	@Test
	public void intensityAndStrokeDialogsSetAlphaAndWidth() throws IOException {
		PictureActivity picture = draw();
		AlertDialog dialog = clickForDialog(picture, R.id.button_intens);
		bar(dialog, 0).setProgress(50);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog = clickForDialog(picture, R.id.button_stroke);
		// The sample 12 px below the line must still land on this widened stroke.
		bar(dialog, 0).setProgress(30);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		stroke(picture);
		// red at alpha 100 of 255 over the blue photo, 12 pixels off the line
		int pixel = onStroke(picture, 12);
		assertEquals(100, Color.red(pixel), 8);
		// Red at alpha 100/255 over blue gives red 100 and blue 255 − 100 = 155.
		assertEquals(155, Color.blue(pixel), 8);
	}

	@Test
	public void saveWritesTempPngThatPhotoActivityShows() throws IOException {
		PictureActivity picture = draw();
		stroke(picture);
		picture.findViewById(R.id.button_save).performClick();
		// RESULT_FIRST_USER is the code that makes PhotoActivity reload temp.png.
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(picture).getResultCode());
		assertTrue(picture.isFinishing());
		File temp = new File(folder("/PhotoEditor/"), "temp.png");
		assertPhotoWithStroke(temp);

		Intent again = shadowOf(photoActivity).getNextStartedActivityForResult().intent;
		// Feeding the save result back makes PhotoActivity reload temp.png into baseBmp, which now
		// holds the red stroke.
		shadowOf(photoActivity).receiveResult(again, Activity.RESULT_FIRST_USER, null);
		assertTrue(near(Color.RED, PhotoActivity.baseBmp.getPixel(160, PhotoActivity.baseBmp.getHeight() / 2)));
	}

	@Test
	public void shareWritesMyPhotoArtAndOpensAChooser() throws IOException {
		PictureActivity picture = draw();
		stroke(picture);
		picture.findViewById(R.id.button_share).performClick();
		// Share writes MyPhotoArt.png under /PhotoArt/, while save writes temp.png under
		// /PhotoEditor/.
		File art = new File(folder("/PhotoArt/"), "MyPhotoArt.png");
		assertPhotoWithStroke(art);
		Intent chooser = shadowOf(picture).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(art), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void folderSettingIsWhereSaveAndShareWrite() throws IOException {
		PictureActivity picture = draw();
		picture.findViewById(R.id.button_settings).performClick();
		Intent intent = shadowOf(picture).getNextStartedActivity();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		((EditTextPreference) settings.findPreference("folder")).setText("/Family/");

		// A fresh draw() makes PhotoActivity read the changed folder preference and create that
		// folder.
		picture = draw();
		assertTrue(folder("/Family/").isDirectory());
		stroke(picture);
		picture.findViewById(R.id.button_share).performClick();
		assertPhotoWithStroke(new File(folder("/Family/"), "MyPhotoArt.png"));
		// Save follows the folder setting too.
		picture.findViewById(R.id.button_save).performClick();
		assertPhotoWithStroke(new File(folder("/Family/"), "temp.png"));
	}

	@Test
	public void saveAsClearAllBackKeyAndDrawableLookup() throws IOException {
		PictureActivity picture = draw();
		stroke(picture);
		// showSave is called directly; the first child of its dialog's custom view is the file
		// name field.
		picture.showSave();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText("Grandpa");
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertPhotoWithStroke(new File(folder("/PhotoArt/"), "Grandpa.png"));

		// Dialog 1 acts as clear-all: after OK, the stroke line shows blue again.
		picture.showDialog(1);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(near(Color.BLUE, onStroke(picture, 0)));

		// getDrawable turns a drawable's resource name into its id.
		assertEquals(R.drawable.bgmain, PictureActivity.getDrawable(picture, "bgmain"));
		assertFalse(picture.isFinishing());
		// The back key finishes PictureActivity directly.
		picture.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(picture.isFinishing());
	}
}
