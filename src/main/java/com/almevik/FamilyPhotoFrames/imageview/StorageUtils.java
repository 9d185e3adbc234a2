/*
 * Resolves a picked image uri to a file path. File uris give their path directly; other uris go
 * through the media store's DATA column. Also names a fixed cache folder under external storage.
 */
package com.almevik.FamilyPhotoFrames.imageview;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class StorageUtils {

	public static String getPathFromUri(Uri uri, Context context) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		// The result is null when the query returns no cursor or no rows.
		return path;
	}

	public static File getCacheDirectory() {
		return new File(Environment.getExternalStorageDirectory(),
				"Android/data/com.almevik.Familyframe/cache");
	}
}
