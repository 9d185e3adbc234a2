/*
 * Moves a view with one finger and scales and rotates it with two, measuring everything in parent
 * coordinates. When a drag is released over the dustbin rectangle given by FramePicture's DEL_
 * fields, the view is deleted. Each event is compared with the position, span and angle saved from
 * the previous one. FramePicture.frame_pic is told when a touch starts, when a drag hovers over
 * the dustbin and when the touch ends.
 */
package com.almevik.FamilyPhotoFrames;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {
	private float lastX, lastY, lastSpan, lastAngle;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// the fingers in the parent's coordinates, whatever the piece's move,
		// scale and rotation
		float[] p = new float[event.getPointerCount() * 2];
		for (int i = 0; i < event.getPointerCount(); i++) {
			p[2 * i] = event.getX(i);
			p[2 * i + 1] = event.getY(i);
		}
		view.getMatrix().mapPoints(p);
		// When the first finger lifts while another stays down, the second finger's point is
		// saved, so the next one-finger move, where that finger is index 0, starts without a jump.
		int finger = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
				&& event.getActionIndex() == 0 ? 2 : 0;
		float x = p[finger], y = p[finger + 1], span = 0, angle = 0;
		if (p.length > 2) {
			span = (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
			angle = (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
		}
		// Uses raw screen coordinates, with the rectangle's edges counted as inside.
		boolean overDustbin = event.getRawX() >= FramePicture.DEL_X
				&& event.getRawX() <= FramePicture.DEL_X + FramePicture.DEL_W
				&& event.getRawY() >= FramePicture.DEL_Y
				&& event.getRawY() <= FramePicture.DEL_Y + FramePicture.DEL_H;

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			FramePicture.frame_pic.EnableListener(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (p.length > 2) {
				// Span is 0 after any one-finger event, so this check avoids dividing by zero; a
				// change from span 100 to 150 grows the scale by 1.5.
				if (lastSpan > 0) {
					view.setScaleX(view.getScaleX() * span / lastSpan);
					view.setScaleY(view.getScaleY() * span / lastSpan);
				}
				view.setRotation(view.getRotation() + angle - lastAngle);
			} else {
				view.setTranslationX(view.getTranslationX() + x - lastX);
				view.setTranslationY(view.getTranslationY() + y - lastY);
				if (overDustbin) {
					FramePicture.frame_pic.HoverView();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (overDustbin) {
				FramePicture.frame_pic.DeleteView(view);
			}
			FramePicture.frame_pic.EnableListener(false);
			break;
		}
		// These are saved after every action, including pointer down and up, so the next move
		// measures its change from this event.
		lastX = x;
		lastY = y;
		lastSpan = span;
		lastAngle = angle;
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}
}
