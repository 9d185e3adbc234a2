/*
 * Callbacks to delete a view, signal a hover, and switch listening on or off.
 */
package com.almevik.FamilyPhotoFrames.Interface;

import android.view.View;

public interface DeleteListener {
	void DeleteView(View view);

	void HoverView();

	void EnableListener(boolean enable);
}
