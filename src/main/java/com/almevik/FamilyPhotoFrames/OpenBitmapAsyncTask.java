/*
 * Decodes an image file off the UI thread at a reduced size, then puts the result into an optional
 * ImageView, with an optional progress dialog open while it runs. The Builder collects the path,
 * target view, requested size and dialog, and build() copies them into the task's final fields.
 * Once the task is executed, onPreExecute shows the dialog, doInBackground decodes, and
 * onPostExecute sets the bitmap and dismisses the dialog.
 */
package com.almevik.FamilyPhotoFrames;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

public class OpenBitmapAsyncTask extends AsyncTask<Void, Void, Bitmap> {
	private final String path;
	private final ImageView imageView;
	private final int width, height;
	private final ProgressDialog progress;

	private OpenBitmapAsyncTask(Builder builder) {
		path = builder.path;
		imageView = builder.imageView;
		width = builder.width;
		height = builder.height;
		progress = builder.progress;
	}

	@Override
	protected void onPreExecute() {
		if (progress != null) {
			progress.show();
		}
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the photo's dimensions into outWidth and outHeight, without
		// allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// sample down while the photo stays at least the requested size
		while (options.outWidth / (options.inSampleSize * 2) >= width
				&& options.outHeight / (options.inSampleSize * 2) >= height) {
			// Doubling keeps the factor a power of two. For example, 4000x3000 requested at
			// 1000x750 goes 1, 2, 4 and stops there, because 4000/8 = 500 is below 1000.
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
		if (progress != null) {
			progress.dismiss();
		}
	}

	public static class Builder {
		private final String path;
		private ImageView imageView;
		private int width, height;
		private ProgressDialog progress;

		public Builder(Context context, String path) {
			this.path = path;
		}

		public Builder setImageView(ImageView imageView) {
			this.imageView = imageView;
			return this;
		}

		public Builder setRequestSize(int width, int height) {
			this.width = width;
			this.height = height;
			return this;
		}

		public Builder setProgress(ProgressDialog progress) {
			this.progress = progress;
			return this;
		}

		public OpenBitmapAsyncTask build() {
			return new OpenBitmapAsyncTask(this);
		}
	}
}
