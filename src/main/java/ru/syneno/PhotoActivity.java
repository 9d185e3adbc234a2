/*
 * Lets the user pick a gallery photo, shows it full-screen and opens PictureActivity on it,
 * keeping the current bitmap in the public static baseBmp. onCreate creates the settings folder
 * and starts the picker. A picked image is decoded, shown and sent straight to drawing. A
 * cancelled or unreadable pick finishes the activity. When drawing returns RESULT_FIRST_USER,
 * temp.png is reloaded and shown, and tapping the image opens drawing again.
 */
package ru.syneno;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;

public class PhotoActivity extends Activity {

	public static Bitmap baseBmp;
	private static final int PICK_PHOTO = 1, DRAW = 2;
	private ImageView image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		folder().mkdirs();
		image = new ImageView(this);
		image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				draw();
			}
		});
		setContentView(image);
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
	}

	// where PictureActivity saves temp.png
	private File folder() {
		// The "folder" preference, default /PhotoEditor/, is appended to the storage path as a
		// plain string, so the value needs its leading slash.
		return new File(Environment.getExternalStorageDirectory()
				+ PreferenceManager.getDefaultSharedPreferences(this).getString("folder", "/PhotoEditor/"));
	}

	private void show(Bitmap bitmap) {
		baseBmp = bitmap;
		image.setImageBitmap(bitmap);
	}

	private void draw() {
		startActivityForResult(new Intent(this, PictureActivity.class), DRAW);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Drawing results return here, so only picker results reach the decoding below; any other
		// drawing result leaves the shown bitmap unchanged.
		if (requestCode == DRAW) {
			if (resultCode == RESULT_FIRST_USER) {
				show(BitmapFactory.decodeFile(new File(folder(), "temp.png").getPath()));
			}
			return;
		}
		Bitmap bitmap = null;
		if (resultCode == RESULT_OK && data != null) {
			try {
				bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		if (bitmap == null) {
			finish();
			return;
		}
		show(bitmap);
		draw();
	}
}
