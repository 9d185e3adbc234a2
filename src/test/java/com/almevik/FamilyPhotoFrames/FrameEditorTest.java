/*
 * Robolectric tests of the photo-frame editor. They cover StartActivity's pick, FramePicture
 * opening shared photos, the frame strip, text and photo pieces, touch gestures, delete, save,
 * share and the scroll listener. Tests drive activities with clicks, activity results and
 * synthetic MotionEvents, then check views, toasts and started intents. AsyncTasks run through a
 * custom executor that holds photo decoding until decode() releases it, so a test can see a view
 * both before and after its photo appears. Photos are solid-colour JPEGs on external storage,
 * compared by colour with near().
 */
package com.almevik.FamilyPhotoFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.common.util.concurrent.Uninterruptibles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FrameEditorTest {

	/** Photos decode in the background once decode() lets them, or after 5 s if the UI thread waits for them. */
	CountDownLatch decodeNow = new CountDownLatch(1);
	/**
	 * These are the threads the executor starts; decode() joins them so every held task has
	 * finished before the main looper is drained.
	 */
	final List<Thread> decoding = new ArrayList<>();

	@Before
	public void holdDecoding() {
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			// The latch is captured at submission because decode() replaces the field. A task
			// submitted after a release therefore waits for the next decode() instead of running
			// at once.
			CountDownLatch latch = decodeNow;
			Thread thread = new Thread(() -> {
				// awaitUninterruptibly ignores interrupts, so the wait ends only when the latch is
				// released or the timeout passes.
				Uninterruptibles.awaitUninterruptibly(latch, 5, TimeUnit.SECONDS);
				task.run();
			});
			decoding.add(thread);
			thread.start();
		});
	}

	/** The photos being opened finish decoding and show. */
	@After
	public void decode() {
		// Counting down frees every thread holding the old latch. The fresh latch then holds any
		// task started later until the next call.
		decodeNow.countDown();
		decodeNow = new CountDownLatch(1);
		// Joining guarantees doInBackground has returned. onPostExecute is posted to the paused
		// main looper, so idle() must run afterwards for the bitmap to reach its view.
		decoding.forEach(Uninterruptibles::joinUninterruptibly);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A 200x150 JPEG of one colour, handed over as a file:// Uri. */
	public static Uri photo(int color) throws IOException {
		// The size is 200x150, so (100, 75) is the centre pixel that tests sample.
		Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		// Every call overwrites the same photo.jpg, so two calls in one test share one file
		// holding the last colour.
		File file = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return Uri.fromFile(file);
	}

	FramePicture open(Intent intent) {
		// setup() runs create, start and resume, which starts the photo's decoding. decode() lets
		// it finish, so the returned frame already shows the photo.
		FramePicture frame = Robolectric.buildActivity(FramePicture.class, intent).setup().get();
		decode();
		return frame;
	}

	FramePicture open() throws IOException {
		return open(new Intent().putExtra("SELECTED_PHOTO", photo(Color.RED).getPath()));
	}

	static void idle() {
		// Advances the paused main looper by one second, running anything posted with a delay up
		// to that long.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static Bitmap shown(View view) {
		// Requires an ImageView whose drawable is a BitmapDrawable; anything else makes the casts
		// or the call throw.
		return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
	}

	static ViewGroup pieces(FramePicture frame) {
		// The container holding the photo pieces together with the frame image.
		return (ViewGroup) frame.findViewById(R.id.fram_linear_layout);
	}

	/** A touch event with one finger per x, y pair. */
	static MotionEvent touch(int action, float... xy) {
		// Integer division means an odd trailing coordinate is ignored.
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < properties.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids follow index order, so a finger keeps its id across events built with
			// the same pair order.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Down time and event time are 0 and precision is 1. For POINTER_DOWN or POINTER_UP, the
		// caller must pack the pointer index into action.
		return MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Whether a pixel of a decoded JPEG or PNG is the colour, give or take a little. */
	public static boolean near(int color, int pixel) {
		// Each channel may differ by under 40 to absorb compression error. For example, 0xFFFF0000
		// against 0xFFF01208 differs by 15, 18 and 8, so it passes.
		return Math.abs(Color.red(color) - Color.red(pixel)) < 40 && Math.abs(Color.green(color) - Color.green(pixel)) < 40
				&& Math.abs(Color.blue(color) - Color.blue(pixel)) < 40;
	}

	@Test
	public void startPicksPhotoAndFramePictureShowsItUnderFrame6() throws IOException {
		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		ShadowActivity shadow = shadowOf(start);
		// The pick is answered with receiveResult on the same intent. A cancel starts nothing and
		// leaves StartActivity open.
		start.findViewById(R.id.frame_a_photo).performClick();
		Intent pick = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());
		assertFalse(start.isFinishing());

		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(Color.RED)));
		FramePicture frame = Robolectric.buildActivity(FramePicture.class, shadow.getNextStartedActivity()).setup().get();
		// Decoding is still held by the latch here, so the image view has no bitmap yet.
		assertNull(shown(frame.findViewById(R.id.imageview1)));
		decode();
		assertTrue(near(Color.RED, shown(frame.findViewById(R.id.imageview1)).getPixel(100, 75)));
		assertEquals(R.drawable.frame6, shadowOf(frame.findViewById(R.id.frame_imageview).getBackground()).getCreatedFromResId());
	}

	@Test
	public void photoSharedFromAnotherAppOpensInFramePicture() throws IOException {
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo(Color.RED));
		// ACTION_SEND with EXTRA_STREAM and ACTION_VIEW with data must both put the photo in the
		// same image view.
		assertTrue(near(Color.RED, shown(open(send).findViewById(R.id.imageview1)).getPixel(10, 10)));
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(photo(Color.RED), "image/jpeg");
		assertTrue(near(Color.RED, shown(open(view).findViewById(R.id.imageview1)).getPixel(10, 10)));
	}

	@Test
	public void frameButtonShowsStripWhoseButtonsSetTheFrameAndBackReturns() throws IOException {
		FramePicture frame = open();
		View main = frame.findViewById(R.id.mpanel), strip = frame.findViewById(R.id.frame_pannel);
		frame.findViewById(R.id.frame).performClick();
		// Panel visibility is checked only after the looper has run for a second.
		idle();
		assertEquals(View.GONE, main.getVisibility());
		assertEquals(View.VISIBLE, strip.getVisibility());
		frame.findViewById(R.id.frame12).performClick();
		assertEquals(R.drawable.frame12, shadowOf(frame.findViewById(R.id.frame_imageview).getBackground()).getCreatedFromResId());
		// While the strip is showing, back closes it instead of leaving the activity.
		frame.onBackPressed();
		idle();
		assertEquals(View.GONE, strip.getVisibility());
		assertEquals(View.VISIBLE, main.getVisibility());
		assertFalse(frame.isFinishing());
	}

	@Test
	public void textComesBackAsAPieceAndEmptyTextIsRefused() throws IOException {
		FramePicture frame = open();
		int before = pieces(frame).getChildCount();
		frame.findViewById(R.id.text).performClick();
		Intent intent = shadowOf(frame).getNextStartedActivity();
		TextActivity text = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
		text.findViewById(R.id.done).performClick();
		assertEquals("Type some text first", ShadowToast.getTextOfLatestToast());
		assertFalse(text.isFinishing());
		// backing out of the text screen adds nothing
		shadowOf(frame).receiveResult(intent, Activity.RESULT_CANCELED, null);
		assertEquals(before, pieces(frame).getChildCount());

		((EditText) text.findViewById(R.id.text_input)).setText("Grandma");
		text.findViewById(R.id.done).performClick();
		assertTrue(text.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
		// A null result intent is passed, yet the new piece must show TextActivity.btmobject
		// itself, placed at index before.
		shadowOf(frame).receiveResult(intent, Activity.RESULT_OK, null);
		View piece = pieces(frame).getChildAt(before);
		assertSame(TextActivity.btmobject, shown(piece));
		// The text bitmap is expected to be wider than tall, as one line of text renders.
		assertTrue(TextActivity.btmobject.getWidth() > TextActivity.btmobject.getHeight());
	}

	@Test
	public void addMoreAddsThePickedPhotoUnderTheFrame() throws IOException {
		FramePicture frame = open();
		ViewGroup pieces = pieces(frame);
		frame.findViewById(R.id.addmore).performClick();
		Intent pick = shadowOf(frame).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(frame).receiveResult(pick, Activity.RESULT_CANCELED, null);
		// Before any add there are two children: the first photo and the frame image.
		assertEquals(2, pieces.getChildCount());
		shadowOf(frame).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(Color.RED)));
		assertEquals(3, pieces.getChildCount());
		// The added photo goes in at index 1, below the frame, and stays blank until decode() lets
		// its task run.
		assertNull(((ImageView) pieces.getChildAt(1)).getDrawable());
		decode();
		assertTrue(near(Color.RED, shown(pieces.getChildAt(1)).getPixel(5, 5)));
		assertSame(frame.findViewById(R.id.frame_imageview), pieces.getChildAt(2));
	}

	@Test
	public void pieceMovesScalesRotatesAndIsDeletedOnTheDustbin() throws IOException {
		FramePicture frame = open();
		View piece = frame.findViewById(R.id.imageview1), dustbin = frame.findViewById(R.id.btn_delete);
		// The dustbin is visible only while a piece is being touched.
		piece.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		assertEquals(View.VISIBLE, dustbin.getVisibility());
		piece.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
		// One finger moving from (10, 10) to (40, 30) translates the piece by the same (30, 20).
		assertEquals(30, piece.getTranslationX(), 0.01);
		assertEquals(20, piece.getTranslationY(), 0.01);
		// The second finger goes down as pointer index 1, 100 px to the right of the first.
		piece.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 40, 30, 140, 30));
		// Moving it to 200 px straight below the first doubles the finger span from 100 to 200. It
		// also turns the line between the fingers from 0 to 90 degrees.
		piece.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30, 40, 230));
		assertEquals(2, piece.getScaleX(), 0.01);
		assertEquals(90, piece.getRotation(), 0.01);
		piece.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 40, 30, 40, 230));
		piece.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 230));
		assertEquals(View.INVISIBLE, dustbin.getVisibility());
		assertSame(pieces(frame), piece.getParent());

		piece.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		// This is the centre of the dustbin rectangle built from FramePicture's DEL_ constants.
		// Dragging onto it swaps in the pressed drawable, and releasing there detaches the piece.
		float x = FramePicture.DEL_X + FramePicture.DEL_W / 2, y = FramePicture.DEL_Y + FramePicture.DEL_H / 2;
		piece.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y));
		assertEquals(R.drawable.dustbinpressed, shadowOf(dustbin.getBackground()).getCreatedFromResId());
		piece.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
		assertNull(piece.getParent());
		assertEquals(View.INVISIBLE, dustbin.getVisibility());
	}

	@Test
	public void deleteButtonRemovesTheLastAddedPiece() throws IOException {
		FramePicture frame = open();
		ViewGroup pieces = pieces(frame);
		frame.findViewById(R.id.text).performClick();
		// No TextActivity runs in this test, so the bitmap it would leave is set by hand.
		TextActivity.btmobject = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
		shadowOf(frame).receiveResult(shadowOf(frame).getNextStartedActivity(), Activity.RESULT_OK, null);
		frame.findViewById(R.id.addmore).performClick();
		shadowOf(frame).receiveResult(shadowOf(frame).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo(Color.RED)));
		// The expected indexes show that child order is not the order of adding.
		View text = pieces.getChildAt(3), added = pieces.getChildAt(2);
		// Each press removes the most recently added piece, whatever its index. Two presses leave
		// only the original two children.
		frame.findViewById(R.id.btn_delete).performClick();
		assertNull(added.getParent());
		assertSame(pieces, text.getParent());
		frame.findViewById(R.id.btn_delete).performClick();
		assertNull(text.getParent());
		assertEquals(2, pieces.getChildCount());
	}

	@Test
	public void saveWritesTheFramedPhotoAndShareSendsIt() throws IOException {
		// Saving needs mounted external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FramePicture frame = open();
		// Sharing before any save only shows a toast and starts nothing.
		frame.findViewById(R.id.share).performClick();
		assertEquals("Save Image First!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(frame).getNextStartedActivity());

		frame.findViewById(R.id.save).performClick();
		File folder = new File(Environment.getExternalStorageDirectory(), "FamilyPhotoFrames");
		File[] saved = folder.listFiles();
		// Exactly one file is written into FamilyPhotoFrames on external storage.
		assertEquals(1, saved.length);
		assertEquals("Successfully saved" + folder, ShadowToast.getTextOfLatestToast());
		Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
		assertTrue(near(Color.RED, jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2)));
		// The centre shows the red photo, while a pixel 3 px in from the left edge must match the
		// frame colour 0xFF2980B9.
		assertTrue(near(0xFF2980B9, jpeg.getPixel(3, jpeg.getHeight() / 2)));

		frame.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(frame).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(saved[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("image/jpeg", send.getType());
	}

	@Test
	public void backOnTheMainPanelReturnsToStart() throws IOException {
		FramePicture frame = open();
		frame.onBackPressed();
		// On the main panel, back starts StartActivity and finishes the frame.
		assertEquals(StartActivity.class.getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
		assertTrue(frame.isFinishing());
	}

	@Test
	public void scrollViewTellsItsListenerOfEachScroll() throws IOException {
		FramePicture frame = open();
		frame.findViewById(R.id.frame).performClick();
		idle();
		// The scroll view is the first child of the frame strip panel.
		LDObservableScrollView strip = (LDObservableScrollView) ((ViewGroup) frame.findViewById(R.id.frame_pannel)).getChildAt(0);
		final int[] scrolled = new int[2];
		strip.setScrollViewListener(new LDObservableScrollView.LDObservableScrollViewListener() {
			@Override
			public void onScrollChanged(LDObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
				scrolled[0] = l;
				// Both the new and old offsets are recorded, so the test can check that each
				// scroll reports the previous one.
				scrolled[1] = oldl;
			}
		});
		strip.scrollTo(100, 0);
		assertEquals(100, scrolled[0]);
		strip.scrollTo(150, 0);
		assertEquals(150, scrolled[0]);
		// The second scroll reports 100, the first scroll's offset, as its old value.
		assertEquals(100, scrolled[1]);
	}
}
