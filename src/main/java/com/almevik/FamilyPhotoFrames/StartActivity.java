/*
 * Starting screen. The frame button opens the gallery picker and passes the chosen photo's file
 * path to FramePicture under the "SELECTED_PHOTO" extra. Any other click opens PhotoActivity.
 */
package com.almevik.FamilyPhotoFrames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.almevik.FamilyPhotoFrames.imageview.StorageUtils;

import ru.syneno.PhotoActivity;

public class StartActivity extends Activity implements View.OnClickListener {

	private static final int PICK_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		findViewById(R.id.frame_a_photo).setOnClickListener(this);
		findViewById(R.id.draw_on_a_photo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.frame_a_photo) {
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
		} else {
			startActivity(new Intent(this, PhotoActivity.class));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted, and a cancelled pick or missing data leaves this screen
		// open. The path can be null when StorageUtils cannot resolve the uri.
		if (resultCode == RESULT_OK && data != null) {
			Intent intent = new Intent(this, FramePicture.class);
			intent.putExtra("SELECTED_PHOTO",
					StorageUtils.getPathFromUri(data.getData(), this));
			startActivity(intent);
			// FramePicture's back key starts this screen anew
			finish();
		}
	}
}
