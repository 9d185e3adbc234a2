/*
 * Composes a framed photo: one base picture sits under a selectable frame overlay, and the user
 * can stack more pictures and text images on top as draggable layers, then save or share the
 * result as a JPEG. onCreate finds the photo path in the launching intent, loads it in the
 * background into the base CollageView, and prepares the panels and an interstitial ad. onClick
 * handles every button; the frame and text buttons show the ad first when one is loaded and carry
 * on in onAdClosed. Layers come back through onActivityResult and are kept in customView in the
 * order they were added, so removal can target the newest or a specific one. The dustbin's screen
 * bounds are kept in public static fields, and the instance is published through frame_pic.
 */
package com.almevik.FamilyPhotoFrames;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.almevik.FamilyPhotoFrames.Interface.DeleteListener;
import com.almevik.FamilyPhotoFrames.Interface.DeleteViewListener;
import com.almevik.FamilyPhotoFrames.imageview.AppConfigs;
import com.almevik.FamilyPhotoFrames.imageview.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FramePicture extends Activity implements View.OnClickListener,
		DeleteListener {

	/**
	 * btn_frame1 to btn_frame15 each pick one frame drawable, btn_frame opens the frame panel,
	 * add_more picks another photo, and btn_delete removes layers.
	 */
	Button btn_frame, btn_text, btn_save, btn_frame1, btn_frame2,
			btn_frame3, btn_frame4, btn_frame5, btn_frame6, btn_frame7,
			btn_frame8, btn_frame9, btn_frame10, btn_frame11, btn_frame12,
			add_more, btn_share, btn_frame13, btn_frame14, btn_frame15,
			btn_delete;
	Bitmap btm, nor_btm;
	Animation slideUp, slideDown;
	LinearLayout main_panel;
	RelativeLayout frame_panel;
	/**
	 * Added layers in insertion order; the base photo view is never in this list, so neither
	 * delete path can remove it.
	 */
	List<CollageView> customView;
	private ImageView[] texts;
	LinearLayout footer;

	CollageView view, view2;
	/**
	 * output_uri points to a cache-directory file with the same name as the selected photo.
	 */
	private Uri selected_uri, output_uri;
	private String selected_photo, edited_photo;
	RelativeLayout framelayout, contentla;
	private OpenBitmapAsyncTask openTask;
	private ProgressDialog progress;
	String[] sep;
	ImageView frame_view, title;
	ProgressBar progress_bar;
	/**
	 * Counts the text layers added through onActivityResult.
	 */
	int i = 0;

	/**
	 * ShowPannel and HidePannel act only on MAIN and FRAME; any other value falls to their default
	 * cases and changes nothing.
	 */
	private enum PANEL {
		MAIN, FRAME, EFFECT
	}

	/**
	 * Set by the save button and read by share, so it stays null until the first save in this
	 * activity instance.
	 */
	File file;

	/**
	 * Assigned in onCreate, so it refers to the most recently created instance.
	 */
	public static FramePicture frame_pic;
	private String newFolder = "/FamilyPhotoFrames";
	private String extStorageDirectory = Environment
			.getExternalStorageDirectory().toString();

	ViewGroup currentPanel;

	/**
	 * The slideDown listener reads this to decide which panel to reveal, so callers must set it
	 * before calling HidePannel.
	 */
	private PANEL current_pannel;

	public static DeleteViewListener del_view;
	/**
	 * Screen position and size of the dustbin button, refreshed each time EnableListener(true)
	 * runs.
	 */
	public static float DEL_X, DEL_Y;
	public static float DEL_W, DEL_H;
	InterstitialAd mInterstitialAd;

	private File saveLocation;

	/**
	 * Removes one given layer from both the layout and customView; if the view is not in the list,
	 * List.remove(Object) leaves the list unchanged. Then the normal dustbin icon is restored.
	 */
	@Override
	public void DeleteView(View view) {
		framelayout.removeView(view);
		customView.remove(view);
		btn_delete.setBackgroundResource(R.drawable.dustbin);

	}

	/**
	 * Switches the dustbin to its pressed image while a dragged view hovers over it.
	 */
	@Override
	public void HoverView() {
		btn_delete.setBackgroundResource(R.drawable.dustbinpressed);

	}

	/**
	 * When enabled, the dustbin is shown and its bounds are captured; if it has never been laid
	 * out, width and height read as 0. Disabling resets the icon and hides the button.
	 */
	@Override
	public void EnableListener(boolean enable) {
		if (enable) {
			btn_delete.setVisibility(View.VISIBLE);
			int[] del_coordinates = new int[2];
			btn_delete.getLocationOnScreen(del_coordinates);
			DEL_X = del_coordinates[0];
			DEL_Y = del_coordinates[1];
			DEL_W = btn_delete.getWidth();
			DEL_H = btn_delete.getHeight();
		} else {

			btn_delete.setBackgroundResource(R.drawable.dustbin);
			btn_delete.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame_plus_picture);
		// Published before any other setup so that code holding the static reference sees this
		// instance.
		frame_pic = this;
		customView = new ArrayList<CollageView>();
		initialize();

		// The first ad load is requested here so that an ad may be ready by the first frame or
		// text click.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		requestNewInterstitial();

		Intent receiveIntent = getIntent();
		String receiveAction = receiveIntent.getAction();
		String receiveType = receiveIntent.getType();

		if (Intent.ACTION_SEND.equals(receiveAction)) { // receive image
			if (receiveType.startsWith("image/")
					|| receiveType.startsWith("*/*")) {

				Bundle extras = receiveIntent.getExtras();
				if (extras != null) {
					if (extras.containsKey(Intent.EXTRA_STREAM)) {
						Uri receiveUri = (Uri) extras
								.get(Intent.EXTRA_STREAM);

						selected_photo = StorageUtils.getPathFromUri(
								receiveUri, FramePicture.this);
					}
				}
			}
		} else if (receiveAction != null
				&& (receiveAction.equals(Intent.ACTION_VIEW)
						|| receiveAction.equals(Intent.ACTION_EDIT) || receiveAction
							.equals(Intent.ACTION_PICK))) {
			Uri receiveUri = receiveIntent.getData();
			if (receiveUri != null) {
				selected_photo = StorageUtils.getPathFromUri(receiveUri,
						FramePicture.this);
			}
		} else {
			Bundle extras = getIntent().getExtras();
			selected_photo = extras.getString("SELECTED_PHOTO");

		}

		view = (CollageView) findViewById(R.id.imageview1);
		// Images are loaded only for a non-null, non-empty path, otherwise the base view is left
		// as it is.
		if (selected_photo != null && !selected_photo.equals("")) {
			File select_f = new File(selected_photo);
			selected_uri = Uri.fromFile(select_f);
			// Keeps the original file name under the cache directory; for example, a.jpg in DCIM
			// becomes <cache>/a.jpg.
			edited_photo = StorageUtils.getCacheDirectory().getPath() + "/"
					+ select_f.getName();
			File edited_f = new File(edited_photo);
			output_uri = Uri.fromFile(edited_f);

			// The task decodes the file at the device's width and height and puts the result into
			// the base view asynchronously.
			openTask = new OpenBitmapAsyncTask.Builder(this, selected_photo)
					.setImageView(view)
					.setRequestSize(AppConfigs.getInstance().deviceWidth,
							AppConfigs.getInstance().deviceHeight)
					.setProgress(progress).build();

			openTask.execute();

			Log.v("Selected", selected_photo);

		}

		slideDown = AnimationUtils.loadAnimation(this, R.anim.disappear);
		slideUp = AnimationUtils.loadAnimation(this, R.anim.appear);

		// Chains the panel swap: when a hide animation ends, the panel named by current_pannel
		// slides up. Hiding MAIN while current_pannel is FRAME therefore reveals the frame panel.
		slideDown.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				ShowPannel(current_pannel);
			}
		});

		frame_panel = (RelativeLayout) findViewById(R.id.frame_pannel);
		main_panel = (LinearLayout) findViewById(R.id.mpanel);

		currentPanel = main_panel;

		current_pannel = PANEL.MAIN;

		view.setOnTouchListener(new MultiTouchListener());
		frame_view = (ImageView) findViewById(R.id.frame_imageview);
		// Frame 6 is the default overlay until the user picks another one.
		frame_view.setBackgroundResource(R.drawable.frame6);
		view.setImageBitmap(btm);
		// This is the container that receives the layers and is captured on save, so it must be
		// looked up before any result or save can arrive.
		framelayout = (RelativeLayout) findViewById(R.id.fram_linear_layout);

	}

	/**
	 * Must run after setContentView; it looks up every button and routes all their clicks to
	 * onClick.
	 */
	private void initialize() {
		texts = new ImageView[5];
		footer = (LinearLayout) findViewById(R.id.footer);

		btn_frame = (Button) findViewById(R.id.frame);
		btn_save = (Button) findViewById(R.id.save);
		btn_delete = (Button) findViewById(R.id.btn_delete);
		btn_text = (Button) findViewById(R.id.text);
		add_more = (Button) findViewById(R.id.addmore);
		btn_share = (Button) findViewById(R.id.share);
		btn_frame1 = (Button) findViewById(R.id.frame1);
		btn_frame2 = (Button) findViewById(R.id.frame2);
		btn_frame3 = (Button) findViewById(R.id.frame3);
		btn_frame4 = (Button) findViewById(R.id.frame4);
		btn_frame5 = (Button) findViewById(R.id.frame5);
		btn_frame6 = (Button) findViewById(R.id.frame6);

		btn_frame7 = (Button) findViewById(R.id.frame7);
		btn_frame8 = (Button) findViewById(R.id.frame8);
		btn_frame9 = (Button) findViewById(R.id.frame9);
		btn_frame10 = (Button) findViewById(R.id.frame10);
		btn_frame11 = (Button) findViewById(R.id.frame11);
		btn_frame12 = (Button) findViewById(R.id.frame12);

		btn_frame13 = (Button) findViewById(R.id.frame13);
		btn_frame14 = (Button) findViewById(R.id.frame14);
		btn_frame15 = (Button) findViewById(R.id.frame15);

		btn_delete.setOnClickListener(this);
		btn_frame.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		btn_text.setOnClickListener(this);
		btn_frame1.setOnClickListener(this);
		btn_frame2.setOnClickListener(this);
		btn_frame3.setOnClickListener(this);
		btn_frame4.setOnClickListener(this);
		btn_frame5.setOnClickListener(this);
		btn_frame6.setOnClickListener(this);

		btn_frame7.setOnClickListener(this);
		btn_frame8.setOnClickListener(this);
		btn_frame9.setOnClickListener(this);
		btn_frame10.setOnClickListener(this);
		btn_frame11.setOnClickListener(this);
		btn_frame12.setOnClickListener(this);

		btn_frame13.setOnClickListener(this);
		btn_frame14.setOnClickListener(this);
		btn_frame15.setOnClickListener(this);
		add_more.setOnClickListener(this);
	}

	/**
	 * Draws the whole layout onto a new RGB_565 bitmap, which has no alpha, so the output is
	 * opaque. The image is then scaled to frame_view's size and written as JPEG at quality 100 to
	 * saveLocation. Either I/O error shows a toast instead of propagating.
	 */
	private void saveToFile() {
		try {

			Bitmap images = Bitmap.createBitmap(framelayout.getWidth(),

			framelayout.getHeight(), Bitmap.Config.RGB_565);

			Canvas can = new Canvas(images);

			framelayout.draw(can);

			// Without filtering, scaling samples the nearest pixels; for example, a 1080x1400
			// layout drawn into a 1000x1300 frame view is shrunk to 1000x1300.
			images = Bitmap.createScaledBitmap(images, frame_view.getWidth(),
					frame_view.getHeight(), false);

			FileOutputStream fileOutputStream = new FileOutputStream(
					saveLocation);
			images.compress(Bitmap.CompressFormat.JPEG, 100,
					fileOutputStream);

			fileOutputStream.flush();
			fileOutputStream.close();
			Log.v("File Saved to", saveLocation.getPath());

			Toast.makeText(getBaseContext(), saveLocation.getPath(),
					Toast.LENGTH_LONG).show();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(), "Error Saving Image Check SD card!",
			Toast.LENGTH_LONG).show();

		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(), "Error Saving Image Check SD card!",
			Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * From MAIN it returns to StartActivity and ends this screen. From FRAME it sets MAIN first,
	 * so the slideDown end listener brings the main panel back. Any other panel ignores back.
	 */
	@Override
	public void onBackPressed() {

		if (current_pannel == PANEL.MAIN) {

			Intent i = new Intent(FramePicture.this, StartActivity.class);
			startActivity(i);
			finish();
			super.finish();
		} else if (current_pannel == PANEL.FRAME) {
			current_pannel = PANEL.MAIN;
			HidePannel(PANEL.FRAME);
		}

	}

	public static boolean isSdPresent() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		// Removes the most recently added layer; with no layers it does nothing.
		case R.id.btn_delete:
			if (!customView.isEmpty()) {
				framelayout.removeView(customView.get(customView.size() - 1));
				customView.remove(customView.size() - 1);
			}
			break;
		// Each frame button sets its drawable as background and clears the src bitmap, so only the
		// new frame shows.
		case R.id.frame1:
			frame_view.setBackgroundResource(R.drawable.frame1);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;
		case R.id.frame2:
			frame_view.setBackgroundResource(R.drawable.frame2);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;
		case R.id.frame3:
			frame_view.setBackgroundResource(R.drawable.frame3);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;
		case R.id.frame4:
			frame_view.setBackgroundResource(R.drawable.frame4);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;
		case R.id.frame5:
			frame_view.setBackgroundResource(R.drawable.frame5);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;
		case R.id.frame6:
			frame_view.setBackgroundResource(R.drawable.frame6);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;
		case R.id.frame7:
			frame_view.setBackgroundResource(R.drawable.frame7);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;
		case R.id.frame8:
			frame_view.setBackgroundResource(R.drawable.frame8);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;
		case R.id.frame9:
			frame_view.setBackgroundResource(R.drawable.frame9);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;
		case R.id.frame10:
			frame_view.setBackgroundResource(R.drawable.frame10);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;
		case R.id.frame11:
			frame_view.setBackgroundResource(R.drawable.frame11);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame12:
			frame_view.setBackgroundResource(R.drawable.frame12);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;
		case R.id.frame13:
			frame_view.setBackgroundResource(R.drawable.frame13);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;
		case R.id.frame14:
			frame_view.setBackgroundResource(R.drawable.frame14);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;
		case R.id.frame15:
			frame_view.setBackgroundResource(R.drawable.frame15);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;
		// Opens the media picker for images; request code 156 is matched in onActivityResult.
		case R.id.addmore:

			Intent intentPick = new Intent();
			intentPick.setData(Uri
					.parse("content://media/external/images/media"));
			intentPick.setAction(Intent.ACTION_PICK);

			startActivityForResult(intentPick, 156);
			break;

		case R.id.frame:

			// A loaded ad is shown and the panel switch waits for onAdClosed, which also loads the
			// next ad; otherwise the switch happens at once. The listener is set on every click,
			// replacing the previous one.
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				current_pannel = PANEL.FRAME;
				HidePannel(PANEL.MAIN);
			}
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					current_pannel = PANEL.FRAME;
					HidePannel(PANEL.MAIN);
					requestNewInterstitial();
				}
			});
			break;
		case R.id.text:
			// Same ad gating as the frame button, but the continuation opens TextActivity with
			// request code 101.
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				Intent intent = new Intent(FramePicture.this,
						TextActivity.class);
				startActivityForResult(intent, 101);
			}
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					Intent intent = new Intent(getApplication(),
							TextActivity.class);

					startActivityForResult(intent, 101);

					requestNewInterstitial();
				}
			});
			break;

		case R.id.save:
			String currentFolderPath;
			// Uses a folder on external storage when it is mounted, otherwise a folder under the
			// app's private files directory.
			if (isSdPresent()) {
				File folder = new File(extStorageDirectory + newFolder);

				if (!folder.exists()) {
					folder.mkdirs();
				}
				currentFolderPath = extStorageDirectory + newFolder;

			} else {

				try {
					File myNewFolder = new File(getFilesDir() + newFolder);
					if (!myNewFolder.exists()) {

						myNewFolder.mkdir();
					}

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							"Desire folder in sd card not found",
							Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}

				currentFolderPath = getFilesDir() + newFolder;

			}

			// create unique image name using current date and time
			Calendar currentDate = Calendar.getInstance();

			// H is not zero-padded, and the name changes only once per second, so two saves within
			// one second share a file name.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMMddHmmss");

			String dateNow = formatter.format(currentDate.getTime());
			file = new File(currentFolderPath + "/" + dateNow + ".9.JPEG");

			try {

				FileOutputStream fos = new FileOutputStream(file);

				// The drawing cache is copied with createBitmap before it is disabled, because
				// turning the cache off discards the cached bitmap.
				framelayout.setDrawingCacheEnabled(true);
				Bitmap bitmap = Bitmap.createBitmap(framelayout
						.getDrawingCache());
				framelayout.setDrawingCacheEnabled(false);

				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();
				Toast.makeText(
						getApplicationContext(),
						"Successfully saved" + currentFolderPath,
						Toast.LENGTH_LONG).show();

			} catch (FileNotFoundException e) {
				Toast.makeText(getApplicationContext(), "Error",
						Toast.LENGTH_LONG).show();

			} catch (IOException e) {
				e.printStackTrace();
			}
			break;

		case R.id.share:
			try {
				// Before any save, file is null, so Uri.fromFile throws; the catch turns that into
				// a "Save Image First!" toast.
				Uri imageUri = Uri.fromFile(file);
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
				shareIntent.setType("image/jpeg");
				startActivity(Intent.createChooser(shareIntent, "Share Image"));

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getBaseContext(), "Save Image First!",
						Toast.LENGTH_SHORT).show();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Makes the panel visible and plays the slide-up animation; it runs from the slideDown end
	 * listener.
	 */
	private void ShowPannel(PANEL panel) {
		switch (panel) {

		case MAIN:

			main_panel.setVisibility(View.VISIBLE);

			main_panel.startAnimation(slideUp);

			break;

		case FRAME:

			frame_panel.setVisibility(View.VISIBLE);

			frame_panel.startAnimation(slideUp);

			break;
		default:
			break;
		}
	}

	/**
	 * Starts the slide-down animation and sets GONE at once; the end listener then shows whichever
	 * panel current_pannel names.
	 */
	private void HidePannel(PANEL panel) {
		switch (panel) {

		case MAIN:

			main_panel.startAnimation(slideDown);
			main_panel.setVisibility(View.GONE);

			break;

		case FRAME:
			frame_panel.startAnimation(slideDown);
			frame_panel.setVisibility(View.GONE);
			break;

		default:

			break;
		}
	}

	/**
	 * Builds a new request and loads a fresh ad, because a shown interstitial cannot be shown
	 * again; it runs at startup and after each ad closes.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Wraps the static TextActivity.btmobject in a new touch-movable layer. Index -1 appends
		// it as the last child, so it draws above everything, the frame included.
		case 101:
			// text screen was left without text
			if (resultCode != RESULT_OK) {
				break;
			}
			final CollageView view = new CollageView(getBaseContext());
			view.setImageBitmap(TextActivity.btmobject);
			view.setOnTouchListener(new MultiTouchListener());
			framelayout.addView(view, -1,
					new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT));
			customView.add(view);
			i++;
			break;
		case 156:
			// picker was cancelled
			if (data == null) {
				break;
			}
			Uri selectedPhoto = data.getData();
			String filePath = StorageUtils.getPathFromUri(selectedPhoto,
					FramePicture.this);

			// The layer is added right away, and its bitmap arrives when the background task
			// finishes.
			final CollageView newImage = new CollageView(getBaseContext());

			OpenBitmapAsyncTask task = new OpenBitmapAsyncTask.Builder(this, filePath)
					.setImageView(newImage)
					.setRequestSize(AppConfigs.getInstance().deviceWidth,
							AppConfigs.getInstance().deviceHeight)
					.setProgress(progress).build();

			task.execute();
			newImage.setOnTouchListener(new MultiTouchListener());
			// Inserting at childCount - 1 puts the picture just below the current last child, so
			// that child stays on top.
			framelayout.addView(newImage, framelayout.getChildCount() - 1);
			customView.add(newImage);
			break;
		default:
			break;
		}
	}
}
